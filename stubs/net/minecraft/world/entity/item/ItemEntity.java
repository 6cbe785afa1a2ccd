// Stand-in for Minecraft.
package net.minecraft.world.entity.item;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity {
    private final ItemStack item;

    /**
     * Ignores level and position, unlike Minecraft's.
     */
    public ItemEntity(Level level, double x, double y, double z, ItemStack item) { this.item = item; }
    public ItemStack getItem() { return this.item; }

    /** Pick-up is not modelled. */
    public void setDefaultPickUpDelay() {
    }
}
