// Replaces TACZ for this build.
package com.tacz.guns.api.entity;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.item.GunItem;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Supplier;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/** One per entity, kept in a map. Draw, fire and reload times are not modelled. */
public final class IGunOperator {
    private static final GunItem GUN = GunItem.INSTANCE;
    private static final Map<LivingEntity, IGunOperator> OPERATORS = new WeakHashMap<>();

    private Supplier<ItemStack> drawn;
    private boolean aiming;
    private int shots;
    private int bolts;
    private int reloads;
    private float lastPitch;
    private float lastYaw;

    private IGunOperator() {
    }

    public static IGunOperator fromLivingEntity(LivingEntity entity) {
        // Here a weak map hands out one operator per entity, while in TACZ every LivingEntity is
        // itself the operator and this method only casts it.
        return OPERATORS.computeIfAbsent(entity, e -> new IGunOperator());
    }

    public void draw(Supplier<ItemStack> gunSupplier) { this.drawn = gunSupplier; }
    public void aim(boolean aim) { this.aiming = aim; }

    /** Fires the round in the barrel, then chambers the next one from the magazine. */
    public ShootResult shoot(Supplier<Float> pitch, Supplier<Float> yaw) {
        ItemStack gun = this.drawnGun();
        if (gun == null) return ShootResult.NOT_DRAW;
        if (!GUN.hasBulletInBarrel(gun)) {
            return GUN.getCurrentAmmoCount(gun) > 0 ? ShootResult.NEED_BOLT : ShootResult.NO_AMMO;
        }
        this.lastPitch = pitch.get();
        this.lastYaw = yaw.get();
        this.shots++;
        GUN.setBulletInBarrel(gun, false);
        chamber(gun);
        return ShootResult.SUCCESS;
    }

    public void bolt() {
        ItemStack gun = this.drawnGun();
        if (gun != null && chamber(gun)) this.bolts++;
    }

    /** Fills the magazine up to the gun data's size from the dummy ammo. */
    public void reload() {
        ItemStack gun = this.drawnGun();
        if (gun == null) return;
        int current = GUN.getCurrentAmmoCount(gun);
        int dummy = GUN.getDummyAmmoAmount(gun);
        int rounds = TimelessAPI.getCommonGunIndex(GUN.getGunId(gun))
                .map(index -> Math.min(index.getGunData().getAmmoAmount() - current, dummy))
                .orElse(0);
        if (rounds > 0) {
            GUN.setCurrentAmmoCount(gun, current + rounds);
            GUN.setDummyAmmoAmount(gun, dummy - rounds);
            this.reloads++;
        }
    }

    private ItemStack drawnGun() {
        ItemStack gun = this.drawn == null ? null : this.drawn.get();
        return gun != null && gun.getItem() instanceof GunItem ? gun : null;
    }

    private static boolean chamber(ItemStack gun) {
        int ammo = GUN.getCurrentAmmoCount(gun);
        if (GUN.hasBulletInBarrel(gun) || ammo <= 0) return false;
        GUN.setCurrentAmmoCount(gun, ammo - 1);
        GUN.setBulletInBarrel(gun, true);
        return true;
    }

    public boolean isAiming() { return this.aiming; }
    public int getShots() { return this.shots; }
    public int getBolts() { return this.bolts; }
    public int getReloads() { return this.reloads; }
    public float getLastPitch() { return this.lastPitch; }
    public float getLastYaw() { return this.lastYaw; }
}
