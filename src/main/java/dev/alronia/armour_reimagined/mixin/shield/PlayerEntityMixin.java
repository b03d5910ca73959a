/*
 * Adds a per-player last-parry tick to the player class through IParryCooldown. The shield parry
 * code reads it to enforce its cooldown and writes it on a successful parry. The value is saved
 * and loaded with the player's custom NBT data under one key.
 */
package dev.alronia.armour_reimagined.mixin.shield;

import dev.alronia.armour_reimagined.util.IParryCooldown;

import net.minecraft.class_1657;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public class PlayerEntityMixin implements IParryCooldown {
    /**
     * Stays zero until a parry happens or a saved value is loaded.
     */
    @Unique
    private long lastParryTime = 0;

    @Override
    public long armour_reimagined$getLastParryTime() {
        return lastParryTime;
    }

    @Override
    public void armour_reimagined$setLastParryTime(long time) {
        this.lastParryTime = time;
    }

    @Inject(method = "writeCustomDataToNbt", at = @At("HEAD"))
    private void injectWriteNbt(class_2487 nbt, CallbackInfo ci) {
        nbt.method_10544("ArmourReimaginedLastParry", lastParryTime);
    }

    @Inject(method = "readCustomDataFromNbt", at = @At("HEAD"))
    private void injectReadNbt(class_2487 nbt, CallbackInfo ci) {
        // Read only when the key exists, so data saved without it keeps the current value.
        if (nbt.method_10545("ArmourReimaginedLastParry")) {
            this.lastParryTime = nbt.method_10537("ArmourReimaginedLastParry");
        }
    }
}
