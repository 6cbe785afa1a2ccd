// Stand-in for NeoForge.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;

public class EntityJoinLevelEvent extends Event {
    /**
     * LivingEntity only, unlike NeoForge, whose event carries any Entity.
     */
    private final LivingEntity entity;
    private final Level level;

    public EntityJoinLevelEvent(LivingEntity entity, Level level) {
        this.entity = entity;
        this.level = level;
    }

    public LivingEntity getEntity() { return this.entity; }
    public Level getLevel() { return this.level; }
}
