// Replaces TACZ for this build.
package com.tacz.guns.api.item.gun;

public enum FireMode {
    AUTO,
    SEMI,
    BURST,
    UNKNOWN
}
