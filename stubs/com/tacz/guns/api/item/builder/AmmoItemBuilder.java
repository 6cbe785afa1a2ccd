// Replaces TACZ for this build.
package com.tacz.guns.api.item.builder;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class AmmoItemBuilder {
    public static final Item AMMO = new Item();
    public static final String AMMO_ID = "AmmoId";

    private ResourceLocation ammoId;
    private int count = 1;

    private AmmoItemBuilder() {
    }

    public static AmmoItemBuilder create() { return new AmmoItemBuilder(); }

    public AmmoItemBuilder setId(ResourceLocation ammoId) {
        this.ammoId = ammoId;
        return this;
    }

    public AmmoItemBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    public ItemStack build() {
        ItemStack ammo = new ItemStack(AMMO, this.count);
        ammo.getTag().putString(AMMO_ID, this.ammoId.toString());
        return ammo;
    }
}
