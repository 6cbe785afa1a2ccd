// Replaces TACZ for this build.
package com.tacz.guns.item;

import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.gun.FireMode;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** The gun item: keeps a gun's id, fire mode, magazine, barrel and dummy ammo in the stack's own data. */
public class GunItem extends Item implements IGun {
    public static final GunItem INSTANCE = new GunItem();

    private static final String GUN_ID = "GunId";
    private static final String FIRE_MODE = "GunFireMode";
    private static final String AMMO_COUNT = "GunCurrentAmmoCount";
    private static final String BULLET_IN_BARREL = "HasBulletInBarrel";
    private static final String DUMMY_AMMO = "DummyAmmo";
    private static final String MAX_DUMMY_AMMO = "MaxDummyAmmo";

    @Override
    public ResourceLocation getGunId(ItemStack gun) { return ResourceLocation.tryParse(gun.getTag().getString(GUN_ID)); }
    public void setGunId(ItemStack gun, ResourceLocation gunId) { gun.getTag().putString(GUN_ID, gunId.toString()); }

    @Override
    public FireMode getFireMode(ItemStack gun) {
        String mode = gun.getTag().getString(FIRE_MODE);
        return mode.isEmpty() ? FireMode.UNKNOWN : FireMode.valueOf(mode);
    }

    public void setFireMode(ItemStack gun, FireMode mode) { gun.getTag().putString(FIRE_MODE, mode.name()); }
    @Override
    public int getCurrentAmmoCount(ItemStack gun) { return gun.getTag().getInt(AMMO_COUNT); }
    public void setCurrentAmmoCount(ItemStack gun, int count) { gun.getTag().putInt(AMMO_COUNT, count); }
    @Override
    public boolean hasBulletInBarrel(ItemStack gun) { return gun.getTag().getBoolean(BULLET_IN_BARREL); }
    public void setBulletInBarrel(ItemStack gun, boolean bullet) { gun.getTag().putBoolean(BULLET_IN_BARREL, bullet); }
    public int getDummyAmmoAmount(ItemStack gun) { return gun.getTag().getInt(DUMMY_AMMO); }
    @Override
    public void setMaxDummyAmmoAmount(ItemStack gun, int amount) { gun.getTag().putInt(MAX_DUMMY_AMMO, amount); }

    /** Capped at the gun's maximum dummy ammo. */
    @Override
    public void setDummyAmmoAmount(ItemStack gun, int amount) {
        gun.getTag().putInt(DUMMY_AMMO, Math.max(0, Math.min(amount, gun.getTag().getInt(MAX_DUMMY_AMMO))));
    }
}
