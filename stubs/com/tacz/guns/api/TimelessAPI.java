// Replaces TACZ for this build.
package com.tacz.guns.api;

import com.tacz.guns.resource.index.CommonGunIndex;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public final class TimelessAPI {
    private static final Map<ResourceLocation, CommonGunIndex> GUNS = new LinkedHashMap<>();

    private TimelessAPI() {
    }

    /** TACZ's way in from its gun packs: a pack replaces the guns before it. */
    public static void loadGunPack(Map<ResourceLocation, CommonGunIndex> pack) {
        GUNS.clear();
        GUNS.putAll(pack);
    }

    public static Optional<CommonGunIndex> getCommonGunIndex(ResourceLocation gunId) {
        return Optional.ofNullable(GUNS.get(gunId));
    }

    public static Set<Map.Entry<ResourceLocation, CommonGunIndex>> getAllCommonGunIndex() { return GUNS.entrySet(); }
}
