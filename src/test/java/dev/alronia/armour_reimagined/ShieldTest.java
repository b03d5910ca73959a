/*
 * Checks the reworked shield. A raised shield usually takes a partial block: 20% gets through and
 * it loses durability. Raised within 15 ticks, and outside a 140-tick cooldown, it parries
 * instead: heal, stun and knockback. Axes, listed weapons and tools can disable it and bring
 * Reeling; arrows are fully blocked unless Punch rules let them through. Each test gets a fresh
 * player and a zombie with attack damage 10, made after Game's own setup, which JUnit runs first.
 */
package dev.alronia.armour_reimagined;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.alronia.armour_reimagined.config.MasteryConfig;
import dev.alronia.armour_reimagined.config.ShieldConfig;
import dev.alronia.armour_reimagined.effect.ReelingEffect;
import dev.alronia.armour_reimagined.effect.StunnedEffect;
import dev.alronia.armour_reimagined.util.IParryCooldown;

import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1893;
import net.minecraft.class_2487;
import net.minecraft.class_3417;
import net.minecraft.class_5134;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ShieldTest extends Game {
	private class_1657 player;
	private class_1308 zombie;

	@BeforeEach
	void scene() {
		player = player();
		zombie = mob(class_1299.ZOMBIE, 1);
		// With base damage 10, a partial block costs 2 health.
		zombie.method_5996(class_5134.field_23721).setBaseValue(10);
	}

	/** Puts a shield in the main hand, raises it with a use, and holds it up for the ticks. */
	private class_1799 raiseShield(class_1309 holder, int ticks) {
		class_1799 shield = stack("minecraft:shield");
		holder.equipStack(class_1304.field_6173, shield);
		// A player raises the shield by using the item, a mob by setting its hand. The ticks after
		// that set how long it was held, which decides parry or partial block.
		if (holder instanceof class_1657 p) class_1802.SHIELD.method_7836(world, p, class_1268.MAIN_HAND);
		else holder.setCurrentHand(class_1268.MAIN_HAND);
		tick(ticks);
		return shield;
	}

	private boolean shieldBlockSoundPlayed() {
		// Any play in the test counts, not only the last sound.
		return world.getPlayedSounds().stream().anyMatch(s -> s.sound() == class_3417.field_15150);
	}

	@Test
	void partialBlockWearsTheShieldAndLetsAFifthThrough() {
		class_1799 shield = raiseShield(player, 30);
		assertTrue(zombie.method_6121(player));
		// 10 damage, a fifth through, is 2 lost. The shield takes 11 damage.
		assertEquals(18, player.method_6032(), 1e-4);
		assertEquals(11, shield.getDamage());
		assertTrue(shieldBlockSoundPlayed());
	}

	@Test
	void partialBlockRules() {
		class_1799 shield = raiseShield(player, 30);
		zombie.method_5996(class_5134.field_23721).setBaseValue(2.5);
		zombie.method_6121(player);
		// Under 3 raw damage, 2.5 still lets a fifth through, 0.5, but costs no durability.
		assertEquals(0, shield.getDamage(), "under 3 raw damage the shield keeps its durability");
		assertEquals(19.5, player.method_6032(), 1e-4);

		// At 330 damage, a 10 hit breaks the shield and gives Reeling to the holder.
		shield.setDamage(330);
		zombie.method_5996(class_5134.field_23721).setBaseValue(10);
		zombie.method_6121(player);
		assertTrue(shield.method_7960(), "a worn-out shield breaks");
		assertFalse(player.isUsingItem());
		assertTrue(player.method_6059(ReelingEffect.INSTANCE));
	}

	@Test
	void aBlockingMobTakesTheSamePartialBlock() {
		// Off, so the player's unarmoured attack deals its base 10 for the check.
		MasteryConfig.get().armourlessMasteryEnabled = false;
		player.method_5996(class_5134.field_23721).setBaseValue(10);
		class_1799 shield = raiseShield(zombie, 30);
		player.method_7324(zombie);
		assertEquals(18, zombie.method_6032(), 1e-4);
		assertEquals(11, shield.getDamage());
		assertTrue(shieldBlockSoundPlayed());
	}

	@Test
	void parryHealsStunsAndKnocksTheAttackerAway() {
		raiseShield(player, 10);
		world.setTime(200);
		player.method_6033(10);
		// This is a parry: the hit returns false, health goes from 10 to 14, the zombie at x 1 is
		// stunned for 60 ticks and pushed to +x, and time 200 is stored.
		assertFalse(zombie.method_6121(player));
		assertEquals(14, player.method_6032(), 1e-4);
		assertEquals(60, zombie.method_6112(StunnedEffect.INSTANCE).method_5584());
		assertTrue(zombie.method_18798().field_1352 > 0, "knocked away from the player");
		assertEquals(200, ((IParryCooldown) player).armour_reimagined$getLastParryTime());

		// A second hit inside the cooldown is a partial block, with the time left on the action bar.
		player.method_5643(world.getDamageSources().mobAttack(zombie), 10);
		assertEquals(12, player.method_6032(), 1e-4);
		// The cooldown is 140 ticks, 7 s, from time 200. At 230 it has 140 − 30 = 110 ticks left,
		// shown as 5.5s.
		assertEquals("Parry Cooldown: 7.0s", player.getActionBar().getString());
		world.setTime(210);
		player.method_5643(world.getDamageSources().mobAttack(zombie), 1);
		// At 210, less than a second after the last message, the bar is not updated.
		assertEquals("Parry Cooldown: 7.0s", player.getActionBar().getString(), "at most once a second");
		world.setTime(230);
		player.method_5643(world.getDamageSources().mobAttack(zombie), 1);
		assertEquals("Parry Cooldown: 5.5s", player.getActionBar().getString());
	}

	@Test
	void parryRules() {
		raiseShield(player, 15);
		// The stored time starts at 0, so with a 140-tick cooldown the first parry is possible
		// only from time 140.
		world.setTime(139);
		zombie.method_6121(player);
		assertFalse(zombie.method_6059(StunnedEffect.INSTANCE), "the first parry needs world time 140");
		world.setTime(140);
		class_1308 second = mob(class_1299.ZOMBIE, -1);
		second.method_6121(player);
		assertTrue(second.method_6059(StunnedEffect.INSTANCE), "a 15-tick raise is inside the 0.75 s window");

		class_1657 blocker = player();
		// Raised for 16 ticks, the shield is outside the 15-tick window.
		raiseShield(blocker, 16);
		world.setTime(1000);
		zombie.method_6121(blocker);
		assertEquals(18, blocker.method_6032(), 1e-4, "past the window the hit is a partial block");

		class_1657 target = player();
		raiseShield(target, 10);
		class_1657 attacker = player();
		attacker.method_7324(target);
		assertFalse(attacker.method_6059(StunnedEffect.INSTANCE), "a player attacker is never parried");
		assertTrue(target.method_6032() < 20);

		// Mobs are excluded by entity id.
		ShieldConfig.get().parryExcludedMobs.add("minecraft:zombie");
		class_1657 excluded = player();
		raiseShield(excluded, 10);
		class_1308 third = mob(class_1299.ZOMBIE, 2);
		third.method_5996(class_5134.field_23721).setBaseValue(10);
		third.method_6121(excluded);
		assertFalse(third.method_6059(StunnedEffect.INSTANCE), "an excluded mob is never parried");
		assertEquals(18, excluded.method_6032(), 1e-4);
	}

	@Test
	void aStunnedMobNeitherMovesNorAttacksUntilTheEffectRunsOut() {
		zombie.method_5996(class_5134.field_23721).setBaseValue(1);
		zombie.setTarget(player);
		zombie.method_6092(new class_1293(StunnedEffect.INSTANCE, 60, 0));
		// A stunned zombie's attack returns false.
		assertFalse(zombie.method_6121(player));
		tick(1);
		assertEquals(0, zombie.getForwardSpeed());
		assertEquals(0, zombie.getSidewaysSpeed());
		assertEquals(0, zombie.method_26825(class_5134.field_23719));
		// After one tick, the movement inputs and move attribute read 0 and the zombie is still at
		// x 1.
		assertEquals(1, zombie.method_23317(), 1e-9);
		tick(58);
		// By 59 ticks in, the player is unhurt.
		assertEquals(20, player.method_6032());
		tick(2);
		assertFalse(zombie.method_6059(StunnedEffect.INSTANCE));
		assertEquals(0.1, zombie.method_26825(class_5134.field_23719), 1e-9);
		// By 61 ticks the 60-tick effect has gone, the move attribute is back to 0.1, and the
		// zombie has hit again.
		assertTrue(player.method_6032() < 20, "attacks again once the effect ran out");
	}

	@Test
	void anAxeDisablesTheShieldAndBringsReeling() {
		MasteryConfig.get().armourlessMasteryEnabled = false;
		raiseShield(player, 30);
		zombie.equipStack(class_1304.field_6173, stack("minecraft:iron_axe"));
		assertTrue(zombie.method_6121(player));
		// An axe hit puts the shield on a 100-tick cooldown and lowers it. The 18 lands in full,
		// and Reeling lasts 80 ticks.
		assertEquals(100, player.getItemCooldownManager().getCooldownTicks(class_1802.SHIELD));
		assertFalse(player.method_6039());
		assertEquals(20 - 18, player.method_6032(), 1e-4, "the hit of 18 lands unreduced");
		assertEquals(80, player.method_6112(ReelingEffect.INSTANCE).method_5584());
	}

	@Test
	void weaponAndToolDisableChances() {
		// Weapon chances are keyed by item id.
		ShieldConfig.get().customWeaponDisableChances.put("minecraft:iron_sword", 1.0f);
		raiseShield(player, 30);
		zombie.equipStack(class_1304.field_6173, stack("minecraft:iron_sword"));
		zombie.method_6121(player);
		assertTrue(player.method_6059(ReelingEffect.INSTANCE), "a listed weapon at 1.0 disables");

		ShieldConfig.get().globalToolDisableChance = 1;
		class_1657 second = player();
		raiseShield(second, 30);
		zombie.equipStack(class_1304.field_6173, stack("minecraft:iron_shovel"));
		zombie.method_6121(second);
		// With the global tool chance at 1, the unlisted shovel disables the shield.
		assertFalse(second.method_6039(), "any tool at 1.0 disables");

		ShieldConfig.get().globalToolDisableChance = 0;
		class_1657 third = player();
		class_1799 shield = raiseShield(third, 30);
		zombie.method_6121(third);
		// At 0 the shield stays up and takes a partial block, so it loses durability.
		assertTrue(third.method_6039(), "at 0 the hit is a partial block");
		assertTrue(shield.getDamage() > 0);
	}

	private boolean shoot(class_1309 shooter, int punch, double speed, class_1657 target) {
		// No arrow is added to the world. A 6-damage arrow hit from shooter, with velocity speed
		// along x, goes straight to target. The return value is the damage call's result, true
		// when the hit lands.
		class_1799 bow = stack("minecraft:bow");
		if (punch > 0) bow.addEnchantment(class_1893.field_9116, punch);
		shooter.equipStack(class_1304.field_6173, bow);
		class_1676 arrow = new class_1676(class_1299.ARROW, world);
		arrow.setOwner(shooter);
		arrow.method_18800(speed, 0, 0);
		return target.method_5643(world.getDamageSources().arrow(arrow, shooter), 6);
	}

	@Test
	void anArrowIsFullyBlocked() {
		raiseShield(player, 30);
		assertFalse(shoot(mob(class_1299.SKELETON, 5), 0, 1.5, player));
		assertEquals(20, player.method_6032());
	}

	@Test
	void projectileRules() {
		ShieldConfig.get().punchIEnchantmentDisableShieldChance = 0;
		ShieldConfig.get().punchIIEnchantmentDisableShieldChance = 0;
		class_1308 skeleton = mob(class_1299.SKELETON, 5);
		raiseShield(player, 30);
		assertTrue(shoot(skeleton, 1, 1.5, player), "a Punch I arrow gets through");
		assertTrue(player.method_6039());
		assertTrue(shoot(skeleton, 2, 1.5, player), "a Punch II arrow gets through");
		// At speed 0.4 a Punch II arrow stays blocked, and so does one the blocker shot itself.
		assertFalse(shoot(skeleton, 2, 0.4, player), "a slow arrow stays blocked");
		assertFalse(shoot(player, 2, 1.5, player), "the blocker's own arrow stays blocked");
		ShieldConfig.get().punchEnchamentDisableShieldToBlockProjectile = false;
		assertFalse(shoot(skeleton, 1, 1.5, player), "Punch I pierces only with the setting on");

		ShieldConfig.get().punchIEnchantmentDisableShieldChance = 1;
		assertTrue(shoot(skeleton, 1, 1.5, player));
		assertEquals(100, player.getItemCooldownManager().getCooldownTicks(class_1802.SHIELD), "Punch I at chance 1 disables");
	}

	@Test
	void reelingSlowsAndFlattensJumps() {
		player.method_6092(new class_1293(ReelingEffect.INSTANCE, 80, 0));
		// Reeling brings method_6029 to 0.064.
		assertEquals(0.064, player.method_6029(), 1e-6);
		player.method_18800(0.3, 0, 0.2);
		player.method_6043();
		assertEquals(0, player.method_18798().field_1352);
		// A jump under Reeling clears x and z velocity and sets y to 0.315.
		assertEquals(0.315, player.method_18798().field_1351, 1e-9);
		assertEquals(0, player.method_18798().field_1350);
	}

	@Test
	void theLastParryTimeIsSavedAndLoaded() {
		((IParryCooldown) player).armour_reimagined$setLastParryTime(1234);
		class_2487 nbt = player.writeNbt(new class_2487());
		// The time is stored under "ArmourReimaginedLastParry".
		assertEquals(1234, nbt.method_10537("ArmourReimaginedLastParry"));
		class_1657 loaded = player();
		loaded.readNbt(nbt);
		assertEquals(1234, ((IParryCooldown) loaded).armour_reimagined$getLastParryTime());
		class_1657 fresh = player();
		fresh.readNbt(new class_2487());
		// With no key, the time reads 0, so a loaded player's first parry again needs world time
		// 140.
		assertEquals(0, ((IParryCooldown) fresh).armour_reimagined$getLastParryTime());
	}

	@Test
	void switchedOff() {
		ShieldConfig.get().enabled = false;
		raiseShield(player, 30);
		// Turned off, the shield blocks fully: the hit returns false and no health is lost.
		assertFalse(zombie.method_6121(player), "the plain game's full block");
		assertEquals(20, player.method_6032());

		ShieldConfig.get().enabled = true;
		ShieldConfig.get().reelingEnabled = false;
		zombie.equipStack(class_1304.field_6173, stack("minecraft:iron_axe"));
		zombie.method_6121(player);
		// With Reeling off, the axe still lowers the shield but no effect is given.
		assertFalse(player.method_6039());
		assertNull(player.method_6112(ReelingEffect.INSTANCE));
	}
}
