// Replaces TACZ for this build.
package com.tacz.guns.api.item;

import com.tacz.guns.api.item.gun.FireMode;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface IGun {
    /** The stack's item when it is a gun, else null. */
    static IGun getIGunOrNull(ItemStack stack) { return stack.getItem() instanceof IGun gun ? gun : null; }

    ResourceLocation getGunId(ItemStack gun);

    FireMode getFireMode(ItemStack gun);

    int getCurrentAmmoCount(ItemStack gun);

    boolean hasBulletInBarrel(ItemStack gun);

    void setMaxDummyAmmoAmount(ItemStack gun, int amount);

    void setDummyAmmoAmount(ItemStack gun, int amount);
}
