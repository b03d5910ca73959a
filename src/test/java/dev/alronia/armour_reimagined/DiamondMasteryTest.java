/*
 * Checks the diamond armour mastery. A full set lowers speed and makes explosions hit harder, and
 * critical hits taken are cut by 20%. The wearer's critical hits count the target's armour as
 * lower. Every third mob hit starts micro-cracks that drain health over 60 ticks, and a hit taken
 * at low health grants Cold Focus. measure runs one fixed scenario and returns six numbers, and
 * none gives what that scenario yields without mastery. attack and fall are static so
 * BronzeMasteryTest can reuse them.
 */
package dev.alronia.armour_reimagined;

import static dev.alronia.armour_reimagined.BronzeMasteryTest.left;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import dev.alronia.armour_reimagined.config.MasteryConfig;

import net.minecraft.*;

import org.junit.jupiter.api.Test;

class DiamondMasteryTest extends Game {
	static void fall(class_1297 e, boolean falling) {
		// A fall distance of 1 and being off the ground is the state a critical hit needs. false
		// puts the entity back on the ground.
		e.field_6017 = falling ? 1 : 0;
		e.setOnGround(!falling);
	}

	/**
	 * With a sword in hand: speed; health lost to a 4 explosion; to micro-cracks in the 60 ticks
	 * after three mob hits; to a sword-wielding player's critical hit; damage of the wearer's
	 * critical hit on a zombie in iron armour (15); 1 if a fall to 13.75 health gave Resistance.
	 */
	double[] measure(class_1657 p) {
		class_8109 d = world.getDamageSources();
		class_1657 a = player();
		a.setPosition(1, 0, 0);
		a.equipStack(class_1304.field_6173, stack("minecraft:iron_sword"));
		a.equipStack(class_1304.field_6169, stack("minecraft:iron_helmet"));
		class_1308 zombie = mob(class_1299.ZOMBIE, 2);
		wear(zombie, "minecraft:iron");
		p.equipStack(class_1304.field_6173, stack("minecraft:iron_sword"));
		tick(1);
		// A 4-damage explosion from full health. With the set it is scaled to 6 before armour.
		double explosion = BronzeMasteryTest.hurt(p, d.explosion(null, null), 4);
		// Three mob hits of 1 from one zombie make the third hit that cracks. Health is then
		// reset, so only the drain over the 60 ticks shows.
		for (int i = 0; i < 3; i++) p.method_5643(d.mobAttack(zombie), 1);
		p.method_6033(20);
		tick(60);
		double cracks = 20 - p.method_6032();
		fall(a, true);
		p.method_6033(20);
		// A falling attacker with a sword lands a critical 6 × 1.5 = 9 on the wearer.
		a.method_7324(p);
		double critTaken = 20 - p.method_6032();
		fall(p, true);
		// The wearer's own falling hit on the zombie in full iron (15 armour) is the fifth value.
		p.method_7324(zombie);
		p.method_6033(15);
		// From 15 health a hit of 5 leaves 10. The last value records whether that hit gave
		// Resistance.
		p.method_5643(d.method_48830(), 5);
		return new double[]{p.method_6029(), explosion, cracks, critTaken, 20 - zombie.method_6032(), p.method_6059(class_1294.field_5907) ? 1 : 0};
	}

	double[] none(class_1657 p) {
		// Without mastery: speed 0.1, explosion and critical-hit losses from armour alone, no
		// cracks, the zombie's full 15 armour, and no Resistance.
		return new double[]{0.1, left(p, 4), 0, left(p, 9), class_1280.method_5496(9, 15, 0), 0};
	}

	@Test
	void fullDiamondSetDispersesCritsButCracksAndFocusesWhenHurt() {
		class_1657 p = player();
		wear(p, "minecraft:diamond");
		double[] values = measure(p);
		// Diamond values: speed 0.09, the explosion as 6, cracks as three hits of 1, the critical
		// 9 cut to 7.2, the zombie's armour counted as 13.5, and Resistance given.
		assertArrayEquals(new double[]{0.09, left(p, 6), 3 * left(p, 1), left(p, 9 * 0.8F), class_1280.method_5496(9, 13.5F, 0), 1}, values, 1e-5);
		// Cold Focus: Resistance I for 4 s; for 3 s +1 damage and every hit critical, on the ground too.
		long start = world.method_8510();
		// Amplifier 0 is Resistance I, and 80 ticks are 4 s.
		assertEquals(0, p.method_6112(class_1294.field_5907).method_5578());
		assertEquals(80, p.method_6112(class_1294.field_5907).method_5584());
		fall(p, false);
		class_1308 zombie = mob(class_1299.ZOMBIE, 1);
		// Standing on the ground the hit is still critical: (6 + 1) × 1.5 = 10.5.
		assertEquals(7 * 1.5F, attack(p, zombie), 1e-5);
		tick(60);
		// Sixty ticks later the 3 s window has closed and the hit is a plain 6.
		assertEquals(6, attack(p, zombie), 1e-5);
		p.method_6016(class_1294.field_5907);
		p.method_5643(world.getDamageSources().method_48830(), 1);
		// Resistance is removed and the player is hurt again at once, but no new Resistance comes,
		// so Cold Focus does not retrigger right away.
		assertNull(p.method_6112(class_1294.field_5907));
		world.setTime(start + 20 * 20);
		p.method_5643(world.getDamageSources().method_48830(), 1);
		// Twenty seconds later the next hit grants 80 ticks of Resistance again.
		assertEquals(80, p.method_6112(class_1294.field_5907).method_5584());

		// Micro-cracks never take health below 1.
		for (int i = 0; i < 3; i++) p.method_5643(world.getDamageSources().mobAttack(zombie), 1);
		// 1.5 health is less than the cracks would drain, yet health stops at 1.
		p.method_6033(1.5F);
		tick(60);
		assertEquals(1, p.method_6032());
	}

	@Test
	void onlyCriticalHitsAreDispersedAndOnlyAThirdHitCracks() {
		class_1657 p = player();
		wear(p, "minecraft:diamond");
		class_1657 a = player();
		a.setPosition(1, 0, 0);
		a.equipStack(class_1304.field_6173, stack("minecraft:iron_sword"));
		a.equipStack(class_1304.field_6169, stack("minecraft:iron_helmet"));
		p.equipStack(class_1304.field_6173, stack("minecraft:iron_sword"));
		class_1308 zombie = mob(class_1299.ZOMBIE, 2);
		wear(zombie, "minecraft:iron");
		// Waiting refills the attack cooldown for both players.
		tick(20);
		// Neither hit is critical; with the zombie's, two hits with an attacker: no cracks.
		assertEquals(left(p, 6), attack(a, p), 1e-5);
		// The wearer's non-critical hit meets the zombie's full 15 armour.
		assertEquals(class_1280.method_5496(6, 15, 0), attack(p, zombie), 1e-5);
		p.method_5643(world.getDamageSources().mobAttack(zombie), 1);
		p.method_6033(20);
		tick(60);
		assertEquals(20, p.method_6032());

		// A falling player's arrow and a falling sprinter's blow are no critical hits either.
		fall(a, true);
		fall(p, true);
		class_1676 arrow = new class_1676(class_1299.ARROW, world);
		// Arrow damage meets plain armour both ways: nothing is dispersed on the wearer, and the
		// zombie's armour is not cut.
		assertEquals(left(p, 10), BronzeMasteryTest.hurt(p, world.getDamageSources().arrow(arrow, a), 10), 1e-5);
		assertEquals(class_1280.method_5496(10, 15, 0), BronzeMasteryTest.hurt(zombie, world.getDamageSources().arrow(arrow, p), 10), 1e-5);
		// Sprinting makes the falling blow non-critical, so it again costs left(p, 6).
		a.setSprinting(true);
		assertEquals(left(p, 6), attack(a, p), 1e-5);
	}

	@Test
	void aSetMissingAPieceDoesNothing() {
		class_1657 p = player();
		wear(p, "minecraft:diamond");
		p.equipStack(class_1304.field_6166, class_1799.EMPTY);
		double[] values = measure(p);
		// Without boots the whole scenario matches none exactly.
		assertArrayEquals(none(p), values, 1e-5);
	}

	@Test
	void eachToggleTurnsOffItsPart() {
		MasteryConfig config = MasteryConfig.get();
		config.diamondStressDisperseEnabled = config.diamondMicroCrackEnabled = config.diamondColdFocusEnabled = false;
		class_1657 p = player();
		wear(p, "minecraft:diamond");
		double[] values = measure(p);
		// With all three parts off, only the 0.09 speed and the 1.5× explosion remain, so those
		// belong to the set itself.
		assertArrayEquals(new double[]{0.09, left(p, 6), 0, left(p, 9), class_1280.method_5496(9, 15, 0), 0}, values, 1e-5);

		config.diamondStressDisperseEnabled = config.diamondMicroCrackEnabled = config.diamondColdFocusEnabled = true;
		config.diamondMasteryEnabled = false;
		p = player();
		wear(p, "minecraft:diamond");
		values = measure(p);
		// The master switch removes those as well.
		assertArrayEquals(none(p), values, 1e-5);
	}

	static float attack(class_1657 p, class_1309 target) {
		// Restores the target to full health first, so the loss comes from this hit alone.
		target.method_6033(20);
		p.method_7324(target);
		return 20 - target.method_6032();
	}
}
