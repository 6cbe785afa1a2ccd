// Stand-in for Minecraft.
package net.minecraft.world.entity.monster.piglin;

public enum PiglinArmPose {
    DEFAULT,
    CROSSBOW_HOLD
}
