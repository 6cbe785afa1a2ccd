// Stand-in for Minecraft.
package net.minecraft.world.level;

import net.minecraft.core.RegistryAccess;

public class Level {
    public final boolean isClientSide;

    public Level(boolean clientSide) { this.isClientSide = clientSide; }
    /**
     * Always empty registries, unlike Minecraft.
     */
    public RegistryAccess registryAccess() { return RegistryAccess.EMPTY; }
}
