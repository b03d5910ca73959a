/*
 * Reworks shield blocking for living entities by hooking points of one damage call in order. The
 * damage HEAD resets per-hit state. blockedByShield then chooses between a full block, a parry, an
 * unblocked hit and a partial block. applyDamage finally reduces partial-block damage for
 * non-players. The choice is passed on through the ThreadLocal values in ShieldState and the
 * per-entity tempParrySuccess field. A parry keeps the block result true and is acted on where
 * damage calls damageShield, which runs the heal, stun, knockback, particles and sound.
 */
package dev.alronia.armour_reimagined.mixin.shield;

import dev.alronia.armour_reimagined.config.ShieldConfig;
import dev.alronia.armour_reimagined.effect.StunnedEffect;
import dev.alronia.armour_reimagined.util.IParryCooldown;
import dev.alronia.armour_reimagined.util.ShieldState;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1743;
import net.minecraft.class_1799;
import net.minecraft.class_1819;
import net.minecraft.class_1831;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_7923;
import net.minecraft.class_8103;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class ShieldLivingEntityMixin {

    @Shadow public abstract int method_6048();
    @Shadow public abstract void method_6075();
    @Shadow public abstract class_1799 method_6030();

    /**
     * Set only when blockedByShield accepts a parry. It is read at the damageShield call of the
     * same damage call and cleared at the next damage HEAD.
     */
    @Unique private boolean tempParrySuccess = false;
    /**
     * World tick of the last cooldown message, used to send messages only when they are more than
     * 20 ticks apart.
     */
    @Unique private long lastParryMessageTime = 0;

    @Inject(method = "damage", at = @At("HEAD"))
    private void resetShieldState(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // Clearing here matters because the ThreadLocal values otherwise keep the previous hit's
        // result on this thread. RAW_DAMAGE keeps the incoming amount before any reduction, for
        // the shield durability check.
        this.tempParrySuccess = false;
        ShieldState.IS_PARTIAL_BLOCK.set(false);
        ShieldState.RAW_DAMAGE.set(amount);
    }

    /**
     * Intercepts the shield block logic.
     */
    @Inject(method = "blockedByShield", at = @At("RETURN"), cancellable = true)
    private void determineBlockOutcome(class_1282 source, CallbackInfoReturnable<Boolean> cir) {
        // Only hits that the normal check already counted as blocked are reworked; a false result
        // passes through unchanged.
        if (!cir.getReturnValue()) return;

        ShieldConfig config = ShieldConfig.get();
        if (!config.enabled) return;

        class_1309 self = (class_1309) (Object) this;
        class_1297 attacker = source.method_5529();

        // 1. Axe Disabling Logic
        if (attacker instanceof class_1309 livingAttacker && self instanceof class_1657 player) {
            class_1799 weapon = livingAttacker.method_6047();
            boolean shouldDisable = false;

            // Check Axe (Always Disable)
            if (config.axeIgnoreShield && weapon.method_7909() instanceof class_1743) {
                shouldDisable = true;
            }
            // Check Custom Config / Global Tool Chance
            else if (!source.method_48789(class_8103.field_42247)) { // Skip if projectile
                float disableChance = 0.0f;
                class_2960 key = class_7923.field_41178.method_10221(weapon.method_7909());
                String itemId = key != null ? key.toString() : "";
                
                if (config.customWeaponDisableChances.containsKey(itemId)) {
                    disableChance = config.customWeaponDisableChances.get(itemId).floatValue();
                } else if (weapon.method_7909() instanceof class_1831) {
                    // Apply global tool chance to any other tool
                    disableChance = config.globalToolDisableChance;
                }

                if (disableChance > 0 && ThreadLocalRandom.current().nextFloat() < disableChance) {
                    shouldDisable = true;
                }
            }

            if (shouldDisable) {
                System.out.println("[ArmourDebug] Shield Disabling via Logic (Axe/Config)");
                // Disable shield, which also triggers Reeling
                player.method_7284(true);
                cir.setReturnValue(false);
                return;
            }
        }

        // 2. Projectile Logic
        if (source.method_48789(class_8103.field_42247)) {
            if (config.shieldCompletelyBlockProjectile) {
                // Low Velocity check
                class_1297 projectile = source.method_5526();
                // A projectile whose velocity's method_1027 is under 0.2 stays fully blocked.
                if (projectile != null && projectile.method_18798().method_1027() < 0.2) return;

                // Owner check
                if (attacker instanceof class_1309 livingAttacker) {
                    // A projectile fired by the defender itself stays blocked.
                    if (attacker == self || attacker.method_5667().equals(self.method_5667())) return;

                    // Punch Logic
                    int punchLevel = Math.max(
                            class_1890.method_8225(class_1893.field_9116, livingAttacker.method_6047()),
                            class_1890.method_8225(class_1893.field_9116, livingAttacker.method_6079())
                    );

                    // A punchLevel of 2 or more always pierces; level 1 pierces only when
                    // punchEnchamentDisableShieldToBlockProjectile is set. The disable roll below
                    // runs first, so a successful roll disables a player's shield even when the
                    // projectile would pierce anyway.
                    boolean pierces = punchLevel >= 2 || (punchLevel >= 1 && config.punchEnchamentDisableShieldToBlockProjectile);

                    float disableChance = 0.0f;
                    if (punchLevel >= 2) disableChance = config.punchIIEnchantmentDisableShieldChance;
                    else if (punchLevel == 1) disableChance = config.punchIEnchantmentDisableShieldChance;

                    if (disableChance > 0 && ThreadLocalRandom.current().nextFloat() < disableChance) {
                        if (self instanceof class_1657 player) player.method_7284(true);
                        cir.setReturnValue(false);
                        return;
                    }

                    if (pierces) {
                        cir.setReturnValue(false);
                        return;
                    }
                }
            }
            return;
        }

        // 3. Parry Logic
        if (self instanceof class_1657 player && attacker instanceof class_1309 livingAttacker) {
            // Use time is counted in ticks and converted to seconds, so 8 ticks is 0.4 s, which is
            // inside a 0.5 s window.
            float useSeconds = this.method_6048() / 20.0f;
            boolean isWithinWindow = useSeconds <= config.shieldParryWindowSeconds;

            class_2960 key = class_7923.field_41177.method_10221(livingAttacker.method_5864());
            // Player attackers, and mobs whose entity type id is listed in parryExcludedMobs,
            // never parry; they fall through to a partial block.
            boolean allowed = !(livingAttacker instanceof class_1657);
            if (allowed && !config.parryExcludedMobs.contains(key != null ? key.toString() : "")) {

                long currentTime = player.method_37908().method_8510();

                // Accessor call
                long lastParry = ((IParryCooldown) player).armour_reimagined$getLastParryTime();
                // The cooldown is configured in seconds, so 3 gives 60 ticks. With the last parry
                // at tick 1000, a parry at tick 1059 is refused and one at tick 1060 succeeds.
                long cooldownTicks = config.shieldParryCooldown * 20L;

                if (isWithinWindow) {
                    if (currentTime >= (lastParry + cooldownTicks)) {
                        // Returning here keeps the block result true, so damage continues into the
                        // damageShield call, where onVanillaBlockPath applies the parry effects.
                        this.tempParrySuccess = true;
                        return;
                    } else {
                        if (!player.method_37908().field_9236) {
                            if (currentTime - lastParryMessageTime > 20L) {
                                // Seconds left until the cooldown ends, e.g. (1000 + 60 - 1040) /
                                // 20 = 1.0 s.
                                float timeLeft = ((lastParry + cooldownTicks) - currentTime) / 20.0f;
                                // Shown on the action bar
                                player.method_7353(class_2561.method_43470(String.format("Parry Cooldown: %.1fs", timeLeft)).method_27692(class_124.field_1061), true);
                                lastParryMessageTime = currentTime;
                            }
                        }
                    }
                }
            }
        }

        // Default: Partial / Regular Block
        ShieldState.IS_PARTIAL_BLOCK.set(true);
        // Every remaining case becomes a partial block, including a parry attempt outside the
        // window or on cooldown. It is reported as not blocked, and the damage is cut later in
        // applyDamage.
        cir.setReturnValue(false);
    }

    /**
     * Handles VANILLA PATH PARRY.
     */
    @Inject(method = "damage", at = @At(value = "INVOKE", target = "Lnet/minecraft/entity/LivingEntity;damageShield(F)V"))
    private void onVanillaBlockPath(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // Relies on tempParrySuccess having been set by blockedByShield within this same damage
        // call.
        if (this.tempParrySuccess) {
            class_1309 self = (class_1309) (Object) this;
            if (self instanceof class_1657 player) {
                ShieldConfig config = ShieldConfig.get();

                // 1. Set Cooldown using Accessor
                ((IParryCooldown) player).armour_reimagined$setLastParryTime(player.method_37908().method_8510());

                // 2. Heal Player
                if (config.shieldParryHeartHeal > 0) {
                    // The heal is configured in hearts and doubled into health points, so 1.5
                    // hearts heals 3.
                    player.method_6025(config.shieldParryHeartHeal * 2.0f);
                }

                // The stun duration is configured in seconds and passed as seconds × 20 ticks.
                class_1297 attacker = source.method_5529();
                if (attacker instanceof class_1309 livingAttacker) {
                    // Stun Attacker
                    livingAttacker.method_6092(new class_1293(StunnedEffect.INSTANCE, config.stunnedEffectDuration * 20, 0, false, true));

                    // Knockback Attacker
                    class_243 push = livingAttacker.method_19538().method_1020(player.method_19538()).method_1029().method_1021(config.shieldParryKnockback);
                    // push points from the player to the attacker and is scaled by
                    // shieldParryKnockback. Its first and third components are negated for
                    // method_6005, which also receives shieldParryKnockback as its strength.
                    livingAttacker.method_6005(config.shieldParryKnockback, -push.field_1352, -push.field_1350);
                    livingAttacker.field_6037 = true;
                }

                // Particles
                if (player.method_37908() instanceof class_3218 serverWorld) {
                    // Particles are spawned only through a class_3218 world, while the sound below
                    // is played in any world.
                    serverWorld.method_14199(class_2398.field_17430, player.method_23317(), player.method_23318() + 1.5, player.method_23321(), 5, 0.2, 0.2, 0.2, 0.05);
                }
                // Pitch is 0.65 plus up to 0.2 times a float from the world's random source.
                player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15150, player.method_5634(), 1.0f, 0.65f + (player.method_37908().field_9229.method_43057() * 0.2f));
            }
        }
    }

    @ModifyVariable(method = "applyDamage", at = @At("HEAD"), argsOnly = true)
    private float modifyAppliedDamage(float amount) {
        // Reads the partial-block flag set by blockedByShield earlier in the same damage call on
        // this thread.
        if (ShieldState.IS_PARTIAL_BLOCK.get()) {
            class_1309 self = (class_1309) (Object) this;
            if (self instanceof class_1657) return amount; // Handled in ShieldPlayerEntityMixin

            // Non-player logic
            ShieldConfig config = ShieldConfig.get();
            class_1799 activeItem = this.method_6030();
            float rawDamage = ShieldState.RAW_DAMAGE.get();

            // Shield durability is hit only when the pre-reduction damage is at least 3 and the
            // active item is class_1819. Smaller hits still get the damage cut below.
            if (rawDamage >= 3.0f && activeItem.method_7909() instanceof class_1819) {
                int damage = 1 + class_3532.method_15375(rawDamage);
                activeItem.method_7956(damage, self, (p) -> p.method_20236(self.method_6058()));
                if (activeItem.method_7960()) {
                    self.method_5783(class_3417.field_15239, 0.8f, 0.8f + ThreadLocalRandom.current().nextFloat() * 0.4f);
                    this.method_6075();
                }
            }
            self.method_37908().method_43128(null, self.method_23317(), self.method_23318(), self.method_23321(), class_3417.field_15150, self.method_5634(), 1.0f, 0.8f + ThreadLocalRandom.current().nextFloat() * 0.4f);
            // Removes the blocked share: amount 10 with damageBlockedRatio 0.6 returns 4, and a
            // ratio of 1 blocks everything.
            return amount - (amount * config.damageBlockedRatio);
        }
        return amount;
    }
}
