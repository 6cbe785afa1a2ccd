// Replaces TACZ for this build.
package com.tacz.guns.api.entity;

public enum ShootResult {
    SUCCESS,
    NO_AMMO,
    NEED_BOLT,
    NOT_DRAW
}
