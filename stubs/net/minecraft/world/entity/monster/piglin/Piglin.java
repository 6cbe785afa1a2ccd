// Stand-in for Minecraft.
package net.minecraft.world.entity.monster.piglin;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.level.Level;

public class Piglin extends LivingEntity {
    public final GoalSelector goalSelector = new GoalSelector();
    private final Brain brain = new Brain();
    private final PathNavigation navigation = new PathNavigation();
    private final LookControl lookControl = new LookControl();
    private final Sensing sensing = new Sensing();
    private float mainHandDropChance = 0.085F;
    private LivingEntity target;
    private boolean aggressive;
    private boolean immuneToZombification;

    public Piglin(Level level) { super(level); }
    public LivingEntity getTarget() { return this.target; }
    public void setTarget(LivingEntity target) { this.target = target; }
    public Brain getBrain() { return this.brain; }
    public PathNavigation getNavigation() { return this.navigation; }
    public LookControl getLookControl() { return this.lookControl; }
    public Sensing getSensing() { return this.sensing; }
    public boolean isAggressive() { return this.aggressive; }
    public void setAggressive(boolean aggressive) { this.aggressive = aggressive; }
    /**
     * One chance is shared by every slot here; Minecraft keeps a separate chance per slot.
     */
    public float getDropChance(EquipmentSlot slot) { return this.mainHandDropChance; }
    public void setDropChance(EquipmentSlot slot, float chance) { this.mainHandDropChance = chance; }
    public boolean isImmuneToZombification() { return this.immuneToZombification; }
    public void setImmuneToZombification(boolean immune) { this.immuneToZombification = immune; }
    /**
     * Always DEFAULT here; Minecraft's piglin picks its pose from its state and the item it holds.
     */
    public PiglinArmPose getArmPose() { return PiglinArmPose.DEFAULT; }

    public static class Brain {
        private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();

        @SuppressWarnings("unchecked")
        public <U> Optional<U> getMemory(MemoryModuleType<U> type) {
            return Optional.ofNullable((U) this.memories.get(type));
        }

        public <U> void setMemory(MemoryModuleType<U> type, U value) { this.memories.put(type, value); }
    }

    /** Keeps what the piglin is heading for; no path finding. */
    public static class PathNavigation {
        private LivingEntity movingTo;

        /**
         * Speed is ignored and the move always takes; Minecraft's moveTo returns whether a path
         * was found.
         */
        public void moveTo(LivingEntity target, double speed) { this.movingTo = target; }
        public void stop() { this.movingTo = null; }
        public LivingEntity getMovingTo() { return this.movingTo; }
    }

    public static class LookControl {
        private LivingEntity lookingAt;

        /**
         * The turn limits are ignored; Minecraft turns the head at most that far per tick.
         */
        public void setLookAt(LivingEntity target, float maxYawChange, float maxPitchChange) {
            this.lookingAt = target;
        }

        public LivingEntity getLookingAt() { return this.lookingAt; }
    }

    /** The engine's ray cast is not rebuilt: line of sight is a flag the caller sets, true by default. */
    public static class Sensing {
        private boolean lineOfSight = true;

        public boolean hasLineOfSight(LivingEntity target) { return this.lineOfSight; }
        public void setLineOfSight(boolean lineOfSight) { this.lineOfSight = lineOfSight; }
    }
}
