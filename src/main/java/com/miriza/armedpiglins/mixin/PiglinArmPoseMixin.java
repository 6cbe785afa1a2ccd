/*
 * Rewrites the arm pose a piglin reports after vanilla has computed it, so a piglin carrying a gun
 * in its main hand poses as if aiming a crossbow.
 */
package com.miriza.armedpiglins.mixin;

import com.tacz.guns.api.item.IGun;

import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.monster.piglin.PiglinArmPose;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Piglin.class)
public abstract class PiglinArmPoseMixin {
    // Piglins that would otherwise use the default pose hold a gun like a crossbow
    @Inject(method = "getArmPose", at = @At("RETURN"), cancellable = true)
    private void armedpiglins$holdGunLikeCrossbow(CallbackInfoReturnable<PiglinArmPose> cir) {
        // Any non-default pose, such as admiring or melee attacking, is kept as vanilla chose it.
        if (cir.getReturnValue() != PiglinArmPose.DEFAULT) {
            return;
        }
        // The double cast compiles because Mixin merges this class into Piglin, so this is the
        // piglin itself.
        Piglin self = (Piglin) (Object) this;
        // Null means the main-hand stack is not a gun, so the default pose is returned unchanged.
        if (IGun.getIGunOrNull(self.getMainHandItem()) != null) {
            cir.setReturnValue(PiglinArmPose.CROSSBOW_HOLD);
        }
    }
}
