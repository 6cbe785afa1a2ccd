// Replaces TACZ for this build.
package com.tacz.guns.resource.index;

import com.tacz.guns.api.item.gun.FireMode;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class GunData {
    private final ResourceLocation ammoId;
    private final int ammoAmount;
    private final List<FireMode> fireModeSet;

    public GunData(ResourceLocation ammoId, int ammoAmount, List<FireMode> fireModeSet) {
        this.ammoId = ammoId;
        this.ammoAmount = ammoAmount;
        this.fireModeSet = fireModeSet;
    }

    public ResourceLocation getAmmoId() { return this.ammoId; }
    public int getAmmoAmount() { return this.ammoAmount; }
    public List<FireMode> getFireModeSet() { return this.fireModeSet; }
}
