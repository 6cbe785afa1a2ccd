// Replaces TACZ for this build.
package com.tacz.guns.resource.index;

public class CommonGunIndex {
    private final GunData gunData;

    public CommonGunIndex(GunData gunData) { this.gunData = gunData; }
    public GunData getGunData() { return this.gunData; }
}
