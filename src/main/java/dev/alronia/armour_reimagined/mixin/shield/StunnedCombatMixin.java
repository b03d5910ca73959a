package dev.alronia.armour_reimagined.mixin.shield;

import dev.alronia.armour_reimagined.effect.StunnedEffect;

import net.minecraft.class_1297;
import net.minecraft.class_1308;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * The cast through Object at the start of each handler is needed because this mixin class is not a
 * MobEntity subtype at compile time.
 */
@Mixin(class_1308.class)
public abstract class StunnedCombatMixin {

	/**
	 * cancellable = true lets setReturnValue(false) skip the whole method, so a stunned mob's
	 * attack reports failure.
	 */
	@Inject(method = "tryAttack", at = @At("HEAD"), cancellable = true)
	private void onTryAttack(class_1297 target, CallbackInfoReturnable<Boolean> cir) {
		class_1308 self = (class_1308) (Object) this;
		if (self.method_6059(StunnedEffect.INSTANCE)) {
			cir.setReturnValue(false);
		}
	}

	@Inject(method = "mobTick", at = @At("HEAD"), cancellable = true)
	private void stopAiLogicWhenStunned(CallbackInfo ci) {
		class_1308 self = (class_1308) (Object) this;
		if (self.method_6059(StunnedEffect.INSTANCE)) {
			// Reset before cancelling, since the skipped body no longer touches these values.
			self.method_5938(0f);
			self.method_5930(0f);
			self.method_6100(false);
			ci.cancel();
		}
	}
}
