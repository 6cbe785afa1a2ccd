// Replaces TACZ for this build.
package com.tacz.guns.api.item.builder;

import com.tacz.guns.api.item.gun.FireMode;
import com.tacz.guns.item.GunItem;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** A gun stack with exactly the values set: empty magazine and barrel, no dummy ammo, UNKNOWN mode unless set. */
public final class GunItemBuilder {
    private static final GunItem GUN = GunItem.INSTANCE;
    private final ItemStack gun = new ItemStack(GUN, 1);

    private GunItemBuilder() {
    }

    public static GunItemBuilder create() { return new GunItemBuilder(); }

    public GunItemBuilder setId(ResourceLocation gunId) {
        GUN.setGunId(this.gun, gunId);
        return this;
    }

    public GunItemBuilder setAmmoCount(int ammoCount) {
        GUN.setCurrentAmmoCount(this.gun, ammoCount);
        return this;
    }

    public GunItemBuilder setFireMode(FireMode fireMode) {
        GUN.setFireMode(this.gun, fireMode);
        return this;
    }

    public GunItemBuilder setAmmoInBarrel(boolean ammoInBarrel) {
        GUN.setBulletInBarrel(this.gun, ammoInBarrel);
        return this;
    }

    public ItemStack build(RegistryAccess registryAccess) { return this.gun; }
}
