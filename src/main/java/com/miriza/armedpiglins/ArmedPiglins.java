package com.miriza.armedpiglins;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

/**
 * Mod entrypoint. Piglins are vanilla entities, so all gun behaviour is hooked
 * onto vanilla piglin lifecycle events in {@link PiglinGunEvents} — there is no
 * custom entity. Requires TACZ (tacz) at runtime for actual gun items/logic.
 */
@Mod(ArmedPiglins.MODID)
public class ArmedPiglins {
    public static final String MODID = "armedpiglins";
    public static final Logger LOGGER = LogUtils.getLogger();

    public ArmedPiglins(IEventBus modEventBus, ModContainer modContainer) {
        // Gun hooks are static methods, so the class itself is registered on the game event bus
        // rather than an instance.
        NeoForge.EVENT_BUS.register(PiglinGunEvents.class);
        // COMMON config, so the same spawn, drop and aim values apply on both logical sides.
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        LOGGER.info("Armed Piglins loaded — piglins will pack TACZ heat.");
    }
}
