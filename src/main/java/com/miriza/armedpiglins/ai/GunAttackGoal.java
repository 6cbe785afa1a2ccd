package com.miriza.armedpiglins.ai;

import com.miriza.armedpiglins.Config;
import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.entity.ShootResult;
import com.tacz.guns.api.item.IGun;

import java.util.EnumSet;

import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.monster.piglin.Piglin;

/**
 * Piglin gun AI: no flee, melee, or horde behaviour — it purely draws the
 * piglin's own held TACZ gun, steers to its current target, and fires.
 */
public class GunAttackGoal extends Goal {

    private static final double DESIRED_RANGE = 12.0D;
    /**
     * 12 blocks squared = 144, compared with distanceToSqr to avoid a square root.
     */
    private static final double DESIRED_RANGE_SQR = DESIRED_RANGE * DESIRED_RANGE;
    private static final float RAD_TO_DEG = (float) (180.0D / Math.PI);

    private final Piglin mob;

    public GunAttackGoal(Piglin mob) {
        this.mob = mob;
        // MOVE and LOOK flags stop other goals using those controls from running alongside this
        // one.
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    private LivingEntity target() {
        // Piglins aggro via the Brain (player proximity / hurt-by / angry piglins),
        // so look beyond the single LivingEntity.getTarget() field and fall back
        // to the ATTACK_TARGET brain memory.
        LivingEntity target = this.mob.getTarget();
        if (target != null) {
            return target;
        }
        // Brain memory covers piglin anger that never sets the goal-based target field.
        return this.mob.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET).orElse(null);
    }

    @Override
    public boolean canUse() {
        LivingEntity target = this.target();
        return target != null
                && target.isAlive()
                && IGun.getIGunOrNull(this.mob.getMainHandItem()) != null;
    }

    @Override
    public boolean canContinueToUse() {
        return this.canUse();
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        // Aim and fire run every tick instead of every other tick.
        return true;
    }

    @Override
    public void start() {
        // The stack is read through a supplier, so later draws pick up whatever is in hand then.
        IGunOperator.fromLivingEntity(this.mob).draw(this.mob::getMainHandItem);
        this.mob.setAggressive(true);
    }

    @Override
    public void stop() {
        // Drops aim on stop so the piglin does not stay in aim pose with no target.
        IGunOperator.fromLivingEntity(this.mob).aim(false);
        this.mob.setAggressive(false);
        this.mob.getNavigation().stop();
    }

    @Override
    public void tick() {
        LivingEntity target = this.target();
        if (target == null) {
            return;
        }
        this.mob.getLookControl().setLookAt(target, 30.0F, 30.0F);

        // Only fire at a target it can actually see, so the piglin can't
        // aim/shoot through walls.
        boolean canSee = this.mob.getSensing().hasLineOfSight(target);
        double distSqr = this.mob.distanceToSqr(target);
        // Moves when out of range or blind; stands still only with sight and within 12 blocks.
        if (!canSee || distSqr > DESIRED_RANGE_SQR) {
            // Chase until a clear LoS shot is possible...
            this.mob.getNavigation().moveTo(target, 1.0D);
        } else {
            // ...then stand and fire (within range AND with a sightline): hold position.
            this.mob.getNavigation().stop();
        }
        if (!canSee) {
            // No clear line of sight — don't aim or shoot, keep trying to close the gap.
            IGunOperator.fromLivingEntity(this.mob).aim(false);
            return;
        }

        IGunOperator operator = IGunOperator.fromLivingEntity(this.mob);
        // Aim is set only after a line-of-sight check, so hidden targets are never aimed at.
        operator.aim(true);

        double dx = target.getX() - this.mob.getX();
        double dy = target.getEyeY() - this.mob.getEyeY();
        double dz = target.getZ() - this.mob.getZ();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        // atan2(dz, dx) is measured from +X; minus 90 converts to Minecraft yaw, where 0 faces +Z.
        // Target straight at +Z: atan2(1,0)=90, yaw 0.
        float baseYaw = (float) Mth.atan2(dz, dx) * RAD_TO_DEG - 90.0F;
        // Negated because Minecraft pitch is positive looking down; target above gives negative
        // pitch.
        float basePitch = (float) (-Mth.atan2(dy, horizontal) * RAD_TO_DEG);

        // Imperfect aim: jitter yaw/pitch by up to ±Config.SPREAD_DEGREES each shot.
        float spread = Config.SPREAD_DEGREES.get().floatValue();
        RandomSource rng = this.mob.getRandom();
        // Maps nextFloat 0..1 to -spread..+spread, e.g. spread 15 gives -15 to +15 degrees.
        float yawError = (rng.nextFloat() - 0.5F) * 2.0F * spread;
        float pitchError = (rng.nextFloat() - 0.5F) * 2.0F * spread;
        float yaw = Mth.wrapDegrees(baseYaw + yawError);
        // Pitch is left unclamped.
        float pitch = basePitch + pitchError;

        // Angles are captured as final locals so the suppliers see this tick's values.
        ShootResult result = operator.shoot(() -> pitch, () -> yaw);
        switch (result) {
            // Reload draws from the dummy reserve set at spawn when the magazine empties.
            case NO_AMMO -> operator.reload();
            case NEED_BOLT -> operator.bolt();
            case NOT_DRAW -> operator.draw(this.mob::getMainHandItem);
            default -> {
                // Other results need no follow-up.
            }
        }
    }
}
