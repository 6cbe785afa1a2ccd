// Stand-in for Minecraft.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private final int count;
    /**
     * getTag never gives null here; Minecraft gives null for an untagged stack.
     */
    private final CompoundTag tag = new CompoundTag();

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() { return this.item; }
    public int getCount() { return this.count; }
    public boolean isEmpty() { return this.item == null || this.count <= 0; }
    public CompoundTag getTag() { return this.tag; }
}
