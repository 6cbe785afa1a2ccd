package com.miriza.armedpiglins;

import com.miriza.armedpiglins.ai.GunAttackGoal;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.builder.AmmoItemBuilder;
import com.tacz.guns.api.item.builder.GunItemBuilder;
import com.tacz.guns.api.item.gun.FireMode;
import com.tacz.guns.resource.index.CommonGunIndex;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

/**
 * Piglin side of the integration. Piglins are vanilla entities, so we hook:
 * <ul>
 *   <li>{@link EntityJoinLevelEvent} — (one-time) roll for a fresh gun, and make
 *       sure any gun-holding piglin has the gun AI goal.</li>
 *   <li>{@link LivingDropsEvent} — maybe drop the held gun and/or ammo.</li>
 * </ul>
 */
public final class PiglinGunEvents {

    /**
     * Dummy ammo reserve given to freshly built piglin guns. The mag itself
     * can run dry mid-fight, so {@link GunAttackGoal} also calls operator.reload().
     */
    private static final int AMMO_RESERVE = 9999;

    /** NBT flag so we only roll for a gun once per piglin (join events also fire on reload). */
    private static final String PROCESSED_TAG = "armedpiglins_processed";

    private PiglinGunEvents() {
    }

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof Piglin piglin)) {
            return;
        }
        Level level = event.getLevel();
        if (level.isClientSide) {
            return;
        }

        // One-time per piglin: roll for a random gun.
        if (!piglin.getPersistentData().getBoolean(PROCESSED_TAG)) {
            // Set before rolling so a failed roll or missing gun is also final; later joins never
            // retry.
            piglin.getPersistentData().putBoolean(PROCESSED_TAG, true);
            int chance = Config.SPAWN_CHANCE.get();
            RandomSource rng = piglin.getRandom();
            // nextInt(100) is 0..99, so 100 always passes and 0 is skipped outright.
            if (chance > 0 && rng.nextInt(100) < chance) {
                ItemStack gun = makeRandomGun(level, rng);
                if (gun != null) {
                    piglin.setItemSlot(EquipmentSlot.MAINHAND, gun);
                    // Zero vanilla drop chance so the gun, with its dummy reserve, never drops
                    // through vanilla; onLivingDrops builds a separate copy instead.
                    piglin.setDropChance(EquipmentSlot.MAINHAND, 0.0F);
                    // Keeps armed piglins from zombifying in the Overworld and losing the gun AI.
                    piglin.setImmuneToZombification(true);
                }
            }
        }

        // Guarantee the gun AI whenever a piglin has a gun in hand
        // (covers freshly-rolled spawns, reloads, and any piglin given a gun by another source).
        if (IGun.getIGunOrNull(piglin.getMainHandItem()) != null) {
            ensureGunGoal(piglin);
        }
    }

    /**
     * Adds the gun AI goal at runtime, unless the piglin already has one.
     */
    private static void ensureGunGoal(Piglin piglin) {
        // Avoids stacking duplicate goals when the entity joins a level more than once in a
        // session.
        boolean alreadyHasGoal = piglin.goalSelector.getAvailableGoals().stream()
                .anyMatch(goal -> goal.getGoal() instanceof GunAttackGoal);
        if (!alreadyHasGoal) {
            // Priority 2, and the goal claims MOVE and LOOK while it runs.
            piglin.goalSelector.addGoal(2, new GunAttackGoal(piglin));
        }
    }

    /**
     * Builds a fresh TACZ gun ItemStack with a full magazine, chosen from the
     * configured {@link Config#GUNS} list (or all registered TACZ guns if empty),
     * with {@link #AMMO_RESERVE} dummy ammo. Returns {@code null} if no gun can
     * be determined.
     */
    private static ItemStack makeRandomGun(Level level, RandomSource rng) {
        ResourceLocation gunId = pickGunId(rng);
        if (gunId == null) {
            return null;
        }
        Optional<CommonGunIndex> indexOpt = TimelessAPI.getCommonGunIndex(gunId);
        if (indexOpt.isEmpty()) {
            return null;
        }
        CommonGunIndex index = indexOpt.get();

        // At least 1 round even if the gun data reports zero or less.
        int magSize = Math.max(1, index.getGunData().getAmmoAmount());
        ItemStack gun = GunItemBuilder.create()
                .setId(gunId)
                .setAmmoCount(magSize)
                .setFireMode(firstFireMode(index))
                .build(level.registryAccess());

        IGun iGun = IGun.getIGunOrNull(gun);
        if (iGun != null) {
            // Max is set before the current amount, likely so the current value is not capped by
            // an older, lower max.
            iGun.setMaxDummyAmmoAmount(gun, AMMO_RESERVE);
            iGun.setDummyAmmoAmount(gun, AMMO_RESERVE);
        }
        return gun;
    }

    /** First known fire mode the gun supports, or SEMI if none. */
    private static FireMode firstFireMode(CommonGunIndex index) {
        List<FireMode> modes = index.getGunData().getFireModeSet();
        if (modes != null) {
            for (FireMode mode : modes) {
                if (mode != FireMode.UNKNOWN) {
                    return mode;
                }
            }
        }
        return FireMode.SEMI;
    }

    /**
     * Picks a gun ID per spawn. Uses the configured {@code armed_piglins.guns}
     * list if non-empty (entries not registered in this instance are skipped);
     * otherwise — or if none of the configured guns are valid — falls back to a
     * uniformly random TACZ gun from Timeless' index. Null if nothing's available.
     */
    private static ResourceLocation pickGunId(RandomSource rng) {
        List<? extends String> configured = Config.GUNS.get();
        if (configured != null && !configured.isEmpty()) {
            List<ResourceLocation> valid = new ArrayList<>();
            for (String entry : configured) {
                ResourceLocation rl = ResourceLocation.tryParse(entry);
                // Skips syntactically valid IDs for guns not loaded in this instance.
                if (rl != null && TimelessAPI.getCommonGunIndex(rl).isPresent()) {
                    valid.add(rl);
                }
            }
            if (!valid.isEmpty()) {
                return valid.get(rng.nextInt(valid.size()));
            }
            // Reached only when a non-empty list had no usable entries.
            ArmedPiglins.LOGGER.warn("[ArmedPiglins] None of the configured guns {} are registered; using all guns instead.", configured);
        }

        var all = TimelessAPI.getAllCommonGunIndex();
        if (all == null || all.isEmpty()) {
            ArmedPiglins.LOGGER.warn("[ArmedPiglins] No TACZ guns registered — nothing to give.");
            return null;
        }
        // Copied into a list so an entry can be picked by index.
        List<Map.Entry<ResourceLocation, CommonGunIndex>> list = new ArrayList<>(all);
        return list.get(rng.nextInt(list.size())).getKey();
    }

    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        if (!(event.getEntity() instanceof Piglin piglin)) {
            return;
        }
        ItemStack hand = piglin.getMainHandItem();
        IGun iGun = IGun.getIGunOrNull(hand);
        if (iGun == null) {
            // Only piglins holding a TACZ gun get extra drops.
            return;
        }
        Level level = piglin.level();
        RandomSource rng = piglin.getRandom();

        ResourceLocation gunId = iGun.getGunId(hand);
        // May be empty if the gun is no longer registered; the gun can still drop, but ammo
        // cannot.
        Optional<CommonGunIndex> indexOpt = TimelessAPI.getCommonGunIndex(gunId);

        // Independent rolls: a piglin can drop the gun, the ammo, both, or neither.
        if (rollPercent(rng, Config.DROP_CHANCE.get())) {
            FireMode mode = iGun.getFireMode(hand);
            // Falls back to the gun data's first mode, then SEMI, when the held stack has no
            // usable mode.
            if (mode == null || mode == FireMode.UNKNOWN) {
                mode = indexOpt.map(PiglinGunEvents::firstFireMode).orElse(FireMode.SEMI);
            }
            // Clean instance: current mag + chamber state, no dummy reserve.
            ItemStack clean = GunItemBuilder.create()
                    .setId(gunId)
                    .setAmmoCount(iGun.getCurrentAmmoCount(hand))
                    .setFireMode(mode)
                    .setAmmoInBarrel(iGun.hasBulletInBarrel(hand))
                    .build(level.registryAccess());
            // Pick-up delay set in addDrop matches vanilla item tosses.
            addDrop(event, level, piglin, clean);
        }

        // Rolled even when the gun drop failed; both chances are independent.
        if (rollPercent(rng, Config.AMMO_DROP_CHANCE.get()) && indexOpt.isPresent()) {
            ResourceLocation ammoId = indexOpt.get().getGunData().getAmmoId();
            if (ammoId != null) {
                ItemStack ammo = AmmoItemBuilder.create().setId(ammoId).setCount(Config.rollAmmoDropAmount(rng)).build();
                addDrop(event, level, piglin, ammo);
            }
        }
    }

    /** Chance-of-{@code percent} roll; 0 disables, >=100 always passes. */
    private static boolean rollPercent(RandomSource rng, int percent) {
        // percent <= 0 never passes; 100 or more always passes since nextInt(100) tops out at 99.
        return percent > 0 && rng.nextInt(100) < percent;
    }

    private static void addDrop(LivingDropsEvent event, Level level, Piglin piglin, ItemStack stack) {
        ItemEntity drop = new ItemEntity(level, piglin.getX(), piglin.getY(), piglin.getZ(), stack);
        drop.setDefaultPickUpDelay();
        event.getDrops().add(drop);
    }
}
