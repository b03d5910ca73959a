/*
 * Checks the netherite mastery, whose state turns on stillness. In the first 40 ticks the player
 * counts as mobile: attack speed 4.4, damage 0.9, and arrows deflected by chance. After standing
 * still past that, ground is claimed with a sound: attack speed 4, damage 1.1, no push either way,
 * and no shield. Moving, or taking a piece off, releases the claim with another sound. The hurt,
 * left, attack and fall helpers come from the other mastery tests.
 */
package dev.alronia.armour_reimagined;

import static dev.alronia.armour_reimagined.BronzeMasteryTest.hurt;
import static dev.alronia.armour_reimagined.BronzeMasteryTest.left;
import static dev.alronia.armour_reimagined.DiamondMasteryTest.attack;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.alronia.armour_reimagined.config.MasteryConfig;

import net.minecraft.*;

import org.junit.jupiter.api.Test;

class NetheriteMasteryTest extends Game {
	/**
	 * This returns the most recent sound in the world's played list. An empty list throws.
	 */
	class_3414 lastSound() {
		return world.getPlayedSounds().get(world.getPlayedSounds().size() - 1).sound();
	}

	double attackSpeed(class_1657 p) {
		return p.method_26825(class_5134.field_23723);
	}

	/**
	 * It overwrites whatever is in field_6171, then uses the off hand. The result is true only
	 * when the use reports FAIL and nothing is being used afterwards.
	 */
	static boolean shieldUseFails(class_1657 p) {
		p.equipStack(class_1304.field_6171, stack("minecraft:shield"));
		return class_1802.SHIELD.method_7836(p.method_37908(), p, class_1268.OFF_HAND).getResult() == class_1271.Result.FAIL && !p.isUsingItem();
	}

	@Test
	void fullNetheriteSetClaimsGroundWhenStillAndIsNimbleWhenMoving() {
		MasteryConfig config = MasteryConfig.get();
		config.netheriteMobileProjectileDeflectionChance = 1;
		class_8109 d = world.getDamageSources();
		class_1657 p = player();
		wear(p, "minecraft:netherite");
		class_1308 zombie = mob(class_1299.ZOMBIE, 1);
		class_1308 skeleton = mob(class_1299.SKELETON, 3);
		class_1282 arrow = d.arrow(new class_1676(class_1299.ARROW, world), skeleton);
		tick(40);
		// Still, but for 40 ticks only after the first: mobile
		assertEquals(0.1F * 0.87F, p.method_6029(), 1e-7);
		// The mobile attack speed is 4 × 1.1 = 4.4.
		assertEquals(4.4, attackSpeed(p), 1e-9);
		assertEquals(0.9, attack(p, zombie), 1e-6);
		// At deflection chance 1 the arrow is refused: the call returns false and health stays 20.
		assertFalse(p.method_5643(arrow, 4));
		assertEquals(20, p.method_6032());
		config.netheriteMobileProjectileDeflectionChance = 0;
		assertEquals(left(p, 4), hurt(p, arrow, 4), 1e-5);
		// The arrow that lands leaves the player with no velocity.
		assertEquals(0, p.method_18798().method_1027());
		// Fire damage is taken to 0, while 10 lava damage is worked out as 3.
		assertEquals(0, hurt(p, d.onFire(), 2));
		assertEquals(left(p, 3), hurt(p, d.lava(), 10), 1e-5);
		assertTrue(shieldUseFails(p));

		tick(1);
		// Claimed after 2 s still
		assertEquals(class_3417.field_14703, lastSound());
		assertEquals(4, attackSpeed(p), 1e-9);
		assertEquals(1.1, attack(p, zombie), 1e-6);
		// A critical hit gets the claimed bonus once.
		DiamondMasteryTest.fall(p, true);
		tick(5);
		assertEquals(1.1 * 1.5, attack(p, zombie), 1e-6);
		DiamondMasteryTest.fall(p, false);
		p.equipStack(class_1304.field_6173, stack("minecraft:bow"));
		// With a bow in hand the claimed bonus is not applied, and the attack gives 1.
		assertEquals(1, attack(p, zombie), 1e-6);
		config.netheriteMobileProjectileDeflectionChance = 1;
		// Once ground is claimed, even chance 1 does not deflect. The hit comes out as left(p,
		// 4.6F) rather than 4.
		assertEquals(left(p, 4.6F), hurt(p, arrow, 4), 1e-5);
		p.method_18800(0, 0, 0);
		zombie.method_18800(0, 0, 0);
		// Velocities start at zero, the zombie hits, and each side pushes the other. Both stay at
		// zero, so a claimed wearer neither takes nor gives knockback or push.
		zombie.method_6121(p);
		p.method_5697(zombie);
		zombie.method_5697(p);
		assertEquals(0, p.method_18798().method_1027());
		assertEquals(0, zombie.method_18798().method_1027());

		p.setPosition(0, 0, 1);
		tick(1);
		assertEquals(class_3417.field_19344, lastSound());
		assertEquals(4.4, attackSpeed(p), 1e-9);
		tick(14 * 20 - 1);
		assertEquals(4.4, attackSpeed(p), 1e-9);
		tick(1);
		assertEquals(4, attackSpeed(p), 1e-9);
		assertEquals(class_3417.field_14703, lastSound());
	}

	/**
	 * After 41 still ticks: attack speed, damage dealt bare-handed, health lost to 2 on-fire and
	 * 10 lava damage, speed, 1 if the shield can't be used.
	 */
	double[] measure(class_1657 p) {
		// The zombie is spawned before the 41 still ticks, so any claim already holds when it is
		// hit.
		class_1308 zombie = mob(class_1299.ZOMBIE, 1);
		tick(41);
		class_8109 d = world.getDamageSources();
		return new double[]{attackSpeed(p), attack(p, zombie), hurt(p, d.onFire(), 2), hurt(p, d.lava(), 10), p.method_6029(), shieldUseFails(p) ? 1 : 0};
	}

	@Test
	void aSetMissingAPieceDoesNothingAndTakingAPieceOffReleasesTheClaim() {
		class_1657 p = player();
		wear(p, "minecraft:netherite");
		p.equipStack(class_1304.field_6166, class_1799.EMPTY);
		double[] values = measure(p);
		// Without boots every value is plain, the shield included.
		assertArrayEquals(new double[]{4, 1, left(p, 2), left(p, 10), 0.1, 0}, values, 1e-6);

		p = player();
		wear(p, "minecraft:netherite");
		measure(p);
		p.equipStack(class_1304.field_6166, class_1799.EMPTY);
		tick(1);
		// Taking boots off after a claim plays the release sound on the next tick.
		assertEquals(class_3417.field_19344, lastSound());
	}

	@Test
	void eachToggleTurnsOffItsPart() {
		MasteryConfig config = MasteryConfig.get();
		config.netheriteClaimGroundEnabled = false;
		config.netheriteGraveDensityEnabled = false;
		class_1657 p = player();
		wear(p, "minecraft:netherite");
		double[] values = measure(p);
		// With these two off, the values stay mobile after 41 still ticks, fire does no damage,
		// and the shield can be used.
		assertArrayEquals(new double[]{4.4, 0.9, 0, left(p, 3), 0.087, 0}, values, 1e-6);

		config.netheriteClaimGroundEnabled = config.netheriteGraveDensityEnabled = true;
		config.netheriteFireResilientEnabled = false;
		config.netheriteGraveDensityDisableShield = false;
		p = player();
		wear(p, "minecraft:netherite");
		values = measure(p);
		// The claim holds, but fire and lava hurt as plain. Speed stays at 0.087 while claimed,
		// and the shield can be used.
		assertArrayEquals(new double[]{4, 1.1, left(p, 2), left(p, 10), 0.087, 0}, values, 1e-6);

		config.netheriteFireResilientEnabled = true;
		config.netheriteGraveDensityDisableShield = true;
		config.netheriteMasteryEnabled = false;
		p = player();
		wear(p, "minecraft:netherite");
		values = measure(p);
		assertArrayEquals(new double[]{4, 1, left(p, 2), left(p, 10), 0.1, 0}, values, 1e-6);

		// Switched off while worn, the set's modifier leaves too.
		config.netheriteMasteryEnabled = true;
		// p still wears the set from the pass above, so the mobile modifier returns after a tick.
		tick(1);
		assertEquals(4.4, attackSpeed(p), 1e-9);
		config.netheriteMasteryEnabled = false;
		tick(1);
		assertEquals(4, attackSpeed(p), 1e-9);
	}
}
