// Stand-in for Minecraft.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity {
    private final Level level;
    private final RandomSource random = RandomSource.create();
    private final CompoundTag persistentData = new CompoundTag();
    private ItemStack mainHand = ItemStack.EMPTY;
    private double x;
    private double y;
    private double z;
    private boolean alive = true;

    public LivingEntity(Level level) { this.level = level; }
    public Level level() { return this.level; }
    public RandomSource getRandom() { return this.random; }
    public CompoundTag getPersistentData() { return this.persistentData; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() { return this.x; }
    public double getY() { return this.y; }
    public double getZ() { return this.z; }
    /**
     * A fixed 1.62 for every entity; Minecraft derives eye height from the entity's size.
     */
    public double getEyeY() { return this.y + 1.62D; }

    public double distanceToSqr(LivingEntity other) {
        double dx = this.x - other.x;
        double dy = this.y - other.y;
        double dz = this.z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean isAlive() { return this.alive; }
    /**
     * Only clears the alive flag; Minecraft's kill deals damage, so death and drops follow.
     */
    public void kill() { this.alive = false; }
    public ItemStack getMainHandItem() { return this.mainHand; }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { this.mainHand = stack; }
}
