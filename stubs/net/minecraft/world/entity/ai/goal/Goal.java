// Stand-in for Minecraft.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    public abstract boolean canUse();

    public boolean canContinueToUse() { return this.canUse(); }
    public boolean requiresUpdateEveryTick() { return false; }

    public void start() {
    }

    public void stop() {
    }

    public void tick() {
    }

    /** Flags are not modelled: no other goal competes with the mod's on a piglin here. */
    public void setFlags(EnumSet<Flag> flags) {
    }

    public enum Flag {
        MOVE,
        LOOK
    }
}
