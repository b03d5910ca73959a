/*
 * Checks the leather, copper, chainmail and iron masteries by equipping a set and then reading
 * exhaustion, health lost, attributes and effects against the values of an unbuffed player. It
 * also checks that each bonus goes when a piece is missing or misplaced, or when a toggle is off.
 * Toggles are changed on the shared MasteryConfig instance, and the change takes effect at once.
 * Game reloads the defaults before the next test. The static block registers copper pieces, so
 * wear can find "minecraft:copper" and "mymod:copper" pieces.
 */
package dev.alronia.armour_reimagined;

import static net.minecraft.class_1304.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.alronia.armour_reimagined.config.MasteryConfig;

import net.minecraft.*;

import org.junit.jupiter.api.Test;

/** The leather, copper, chainmail and iron masteries, each worn as a full set. */
class MasteryTest extends Game {
	/**
	 * Attribute keys read through method_26825. The plain player reads 0.1 for MOVE, and the
	 * assertions scale that base by each mastery's factor.
	 */
	static final class_1320 MOVE = class_5134.field_23719, DAMAGE = class_5134.field_23721, SPEED = class_5134.field_23723;

	static {
		// Copper is not vanilla in 1.20.1: a mod registers it.
		class_1304[] slots = {field_6169, field_6174, field_6172, field_6166};
		String[] pieces = {"helmet", "chestplate", "leggings", "boots"};
		// The "mymod" namespace lets copperNeedsListedModsPiecesInTheirSlotsAndItsToggles test a
		// copper set that counts only once its mod id is listed.
		for (String mod : new String[]{"minecraft", "mymod"}) {
			for (int i = 0; i < 4; i++) {
				class_2960 id = new class_2960(mod, "copper_" + pieces[i]);
				// An item is registered only under a free id, so a piece that already exists is
				// kept and the same id is never registered twice.
				if (class_7923.field_41178.method_10223(id) == null) {
					// The pieces and slots arrays are paired by index, so each piece is built for
					// its own slot, with class_1740.IRON as its material.
					class_2378.method_10230(class_7923.field_41178, id, new class_1738(class_1740.IRON, slots[i]));
				}
			}
		}
	}

	/**
	 * This returns the live instance, so writing a field changes behaviour at once without a
	 * reload.
	 */
	static MasteryConfig config() {
		return MasteryConfig.get();
	}

	/**
	 * It reads from the current world, so it is only valid after Game's per-test setup.
	 */
	class_8109 sources() {
		return world.getDamageSources();
	}

	/** Adds exhaustion 1 and returns what was added. */
	static float exhaust(class_1657 p) {
		// The value is a difference, so exhaustion left by earlier steps does not matter. With no
		// scaling the result is 1, which makes the return value the multiplier itself, for example
		// 1.1 for copper.
		float before = p.getExhaustion();
		p.method_7322(1);
		return p.getExhaustion() - before;
	}

	/** Hits the player and returns the health lost. */
	static float hurt(class_1657 p, class_1282 source, float amount) {
		// It returns 0 when the hit is negated, deflected or blocked.
		float before = p.method_6032();
		p.method_5643(source, amount);
		return before - p.method_6032();
	}

	// Leather

	@Test
	void fullLeatherIsStealthyAgileClumsyAndFlammable() {
		class_1657 p = player();
		wear(p, "minecraft:leather");
		class_1308 zombie = mob(class_1299.ZOMBIE, 5);
		assertEquals(0.8, p.method_18390(zombie), 1e-6);
		p.setSneaking(true);
		p.setInvisible(true);
		// With sneaking and invisibility both on, the detection value is 0.8 × 0.7 × 0.8 = 0.448.
		assertEquals(0.8 * 0.7 * 0.8, p.method_18390(zombie), 1e-6);
		// The no-mastery check gives 0.1 × 0.3 = 0.03, so the set doubles this value to 0.06.
		assertEquals(0.1 * 0.6, p.method_6029(), 1e-6);

		p.setSprinting(true);
		assertEquals(0.5, exhaust(p), 1e-6);
		p.setSprinting(false);
		p.method_20803(100);
		// With the set, a 2-damage burn is worked out as 3 damage against 7 armour.
		assertEquals(class_1280.method_5496(3, 7, 0), hurt(p, sources().onFire(), 2), 1e-5);
		// The burn of 100 set just above is raised to 150 by its first hit.
		assertEquals(150, p.method_20802());
		// A burn is lengthened once, on its first hit; the next burn is lengthened again.
		hurt(p, sources().onFire(), 2);
		assertEquals(150, p.method_20802());
		// The burn is cleared and one tick is run, so the next 100 counts as a new burn and is
		// raised again.
		p.method_20803(0);
		tick(1);
		p.method_20803(100);
		hurt(p, sources().onFire(), 2);
		assertEquals(150, p.method_20802());
		// Only the 0.5 from sprinting is there; without the mastery, the fire hit adds 0.1, as
		// assertNoLeatherMastery shows.
		assertEquals(0.5, p.getExhaustion(), 1e-6); // none from the damage
		assertEquals(0.9, p.method_7351(new class_2680()), 1e-6);

		tick(1);
		// The modifier is applied on a tick, so it shows only after one has run: 4 × 0.95 = 3.8.
		// Removing the helmet restores 4 only after the next tick.
		assertEquals(4 * 0.95, p.method_26825(SPEED), 1e-9);
		p.equipStack(field_6169, class_1799.EMPTY);
		tick(1);
		assertEquals(4, p.method_26825(SPEED), 1e-9);
	}

	/** Sneaking and sprinting: everything as without the mastery. */
	void assertNoLeatherMastery(class_1657 p, class_1308 zombie) {
		// This expects p to be sneaking and sprinting and zombie to be 5 blocks along x. It also
		// adds exhaustion and health loss to p, so the values shift between calls.
		assertEquals(0.8, p.method_18390(zombie), 1e-6);
		assertEquals(0.1 * 0.3, p.method_6029(), 1e-6);
		assertEquals(1, exhaust(p), 1e-6);
		assertEquals(1, p.method_7351(new class_2680()), 1e-6);
		float exhaustion = p.getExhaustion();
		assertEquals(class_1280.method_5496(2, p.method_6096(), 0), hurt(p, sources().inFire(), 2), 1e-5);
		assertEquals(exhaustion + 0.1, p.getExhaustion(), 1e-6);
	}

	@Test
	void leatherNeedsFourLeatherPiecesTheMasteryAndItsToggles() {
		class_1657 p = player();
		wear(p, "minecraft:leather");
		// An iron helmet in place of the leather one breaks the set.
		p.equipStack(field_6169, stack("minecraft:iron_helmet"));
		p.setSneaking(true);
		p.setSprinting(true);
		class_1308 zombie = mob(class_1299.ZOMBIE, 5);
		assertNoLeatherMastery(p, zombie);
		p.equipStack(field_6169, stack("minecraft:leather_helmet"));
		tick(1);
		// The mastery is switched off between ticks, so the checks below show that the per-hit and
		// per-query bonuses read the toggle directly.
		config().leatherMasteryEnabled = false;
		assertNoLeatherMastery(p, zombie);
		tick(1);
		// After one tick with the mastery off, the SPEED modifier has gone.
		assertEquals(4, p.method_26825(SPEED), 1e-9);

		config().leatherMasteryEnabled = true;
		// With the mastery on and these two sub-toggles off, the detection, speed and exhaustion
		// values are plain; the fire and mining parts are not checked here.
		config().leatherSilentHunterEnabled = false;
		config().leatherAgileEnabled = false;
		assertEquals(0.8, p.method_18390(zombie), 1e-6);
		assertEquals(0.1 * 0.3, p.method_6029(), 1e-6);
		assertEquals(1, exhaust(p), 1e-6);
	}

	// Copper

	@Test
	void fullCopperBuildsMomentumAndConductsMagic() {
		class_1657 p = player();
		wear(p, "minecraft:copper");
		// The full copper set scales exhaustion by 1.1.
		assertEquals(1.1, exhaust(p), 1e-6);
		p.setSprinting(true);
		tick(10);
		assertEquals(0.1 * 1.025, p.method_26825(MOVE), 1e-7);
		tick(200);
		assertEquals(0.1 * 1.35, p.method_26825(MOVE), 1e-7);
		assertEquals(class_1280.method_5496(6, 15, 0), hurt(p, sources().magic(), 4), 1e-5);
		assertEquals(0.1, p.method_26825(MOVE), 1e-9);
		tick(1);
		assertEquals(0.1 * 1.0025, p.method_26825(MOVE), 1e-7);
		p.setSprinting(false);
		tick(1);
		// When sprinting stops, the bonus is removed on the next tick.
		assertEquals(0.1, p.method_26825(MOVE), 1e-9);
	}

	@Test
	void everyThirdSwordHitShocksUpToThreeOthersInRange() {
		class_1657 p = player();
		wear(p, "minecraft:copper");
		p.equipStack(field_6173, stack("minecraft:iron_sword"));
		class_1308 target = mob(class_1299.ZOMBIE, 1), corner = mob(class_1299.ZOMBIE, 3.2);
		corner.setPosition(3.2, 0, 3.2); // in the box, but farther than range + 1
		// The mobs stand at x −1, 2, −2, 3 and 9. Only the first three are shocked.
		class_1308[] others = {mob(class_1299.ZOMBIE, -1), mob(class_1299.ZOMBIE, 2), mob(class_1299.ZOMBIE, -2), mob(class_1299.ZOMBIE, 3), mob(class_1299.ZOMBIE, 9)};
		p.method_7324(target);
		// After two sword hits no shock has happened yet, so the count must reach three first.
		p.method_7324(target);
		assertEquals(20, others[0].method_6032());
		p.method_7324(target);
		float[] health = new float[others.length];
		for (int i = 0; i < others.length; i++) health[i] = others[i].method_6032();
		assertArrayEquals(new float[]{17, 17, 17, 20, 20}, health); // (5 + 1) x 0.5 each
		assertEquals(20, corner.method_6032());
		// 20 − 2 = 18 is three hits of 6, so the target gets no shock damage on top.
		assertEquals(2, target.method_6032());
		// The shock never reaches the wearer.
		assertEquals(20, p.method_6032());
	}

	@Test
	void overchargeCountsOnlySwordHits() {
		class_1657 p = player();
		wear(p, "minecraft:copper");
		class_1308 target = mob(class_1299.ZOMBIE, 1), other = mob(class_1299.ZOMBIE, 2);
		p.equipStack(field_6173, stack("minecraft:iron_sword"));
		// The order is sword, axe, axe, sword, sword. The axe hits neither count nor reset, so the
		// third sword hit, on the fifth swing, shocks.
		p.method_7324(target);
		p.equipStack(field_6173, stack("minecraft:iron_axe"));
		p.method_7324(target);
		p.method_7324(target);
		p.equipStack(field_6173, stack("minecraft:iron_sword"));
		p.method_7324(target);
		assertEquals(20, other.method_6032());
		p.method_7324(target);
		assertEquals(17, other.method_6032());
	}

	@Test
	void copperNeedsListedModsPiecesInTheirSlotsAndItsToggles() {
		class_1657 p = player();
		wear(p, "mymod:copper");
		// The mymod pieces count only once "mymod" is in copperArmorModIds.
		assertEquals(1, exhaust(p), 1e-6);
		config().copperArmorModIds.add("mymod");
		assertEquals(1.1, exhaust(p), 1e-6);
		// A helmet in the chestplate slot breaks the set even though every piece is copper.
		p.equipStack(field_6174, stack("mymod:copper_helmet"));
		assertEquals(1, exhaust(p), 1e-6);

		p.equipStack(field_6174, stack("mymod:copper_chestplate"));
		p.setSprinting(true);
		tick(5);
		// Momentum has been built for 5 ticks. Turning the toggle off drops it on the next tick.
		config().copperMomentumEnabled = false;
		tick(1);
		assertEquals(0.1, p.method_26825(MOVE), 1e-9);
		config().copperMasteryEnabled = false;
		// With the whole mastery off, exhaustion and magic damage are back to plain.
		assertEquals(1, exhaust(p), 1e-6);
		assertEquals(class_1280.method_5496(4, 15, 0), hurt(p, sources().magic(), 4), 1e-5);
	}

	// Chainmail

	@Test
	void fullChainmailIsDextrousQuickAndDodgesBlowsButNotArrows() {
		class_1657 p = player();
		wear(p, "minecraft:chainmail");
		// A chance of 1 makes the melee negation certain, so the zombie hit below must do nothing.
		config().chainmailNegateMeleeDamageChance = 1;
		p.equipStack(field_6173, stack("minecraft:iron_shovel"));
		tick(300);
		// After 300 ticks the effect is still on, at amplifier 0 with at least 120 ticks left.
		assertEquals(0, p.method_6112(class_1294.field_5917).method_5578());
		assertTrue(p.method_6112(class_1294.field_5917).method_5584() >= 120);
		// With a shovel in hand: move ×1.075, attack damage 4.5 × 1.1 = 4.95, attack speed 1.0 ×
		// 1.1 = 1.1.
		assertEquals(0.1 * 1.075, p.method_26825(MOVE), 1e-9);
		assertEquals(4.5 * 1.1, p.method_26825(DAMAGE), 1e-6);
		assertEquals(1.0 * 1.1, p.method_26825(SPEED), 1e-6);

		class_1308 zombie = mob(class_1299.ZOMBIE, 1);
		zombie.method_6121(p);
		assertEquals(20, p.method_6032());
		class_1676 arrow = new class_1676(class_1299.ARROW, world);
		assertEquals(class_1280.method_5496(10, 7, 0), hurt(p, sources().arrow(arrow, zombie), 10), 1e-5); // armour 12 x 0.65
		// Only melee is negated. Explosion, fire and magic hits each still take some health.
		for (class_1282 source : new class_1282[]{sources().explosion(null, zombie), sources().inFire(), sources().magic()}) {
			assertTrue(hurt(p, source, 2) > 0, source.toString());
		}

		class_1799 shield = stack("minecraft:shield");
		p.setStackInHand(class_1268.OFF_HAND, shield);
		// Wearing the set stops the shield from being raised: the use fails and no item is in use.
		assertEquals(class_1271.Result.FAIL, shield.method_7909().method_7836(world, p, class_1268.OFF_HAND).getResult());
		assertFalse(p.isUsingItem());
	}

	@Test
	void chainmailToolBonusFollowsTheHand() {
		class_1657 p = player();
		wear(p, "minecraft:chainmail");
		p.equipStack(field_6173, stack("minecraft:iron_hoe"));
		tick(1);
		// The hoe's attack speed of 3 gets the ×1.1 bonus. The sword's 1.6 and 6 stay unscaled, so
		// the bonus follows the tool in hand and is not granted to swords.
		assertEquals(3 * 1.1, p.method_26825(SPEED), 1e-6);
		p.equipStack(field_6173, stack("minecraft:iron_sword"));
		tick(1);
		assertEquals(1.6, p.method_26825(SPEED), 1e-6);
		assertEquals(6, p.method_26825(DAMAGE), 1e-6);

		// Switched off while worn, the set's modifiers leave too.
		p.equipStack(field_6173, stack("minecraft:iron_shovel"));
		tick(1);
		config().chainmailMasteryEnabled = false;
		tick(1);
		assertArrayEquals(new double[]{0.1, 4.5, 1}, new double[]{p.method_26825(MOVE), p.method_26825(DAMAGE), p.method_26825(SPEED)}, 1e-6);
	}

	@Test
	void chainmailNeedsAFullSetAndTheMastery() {
		config().chainmailNegateMeleeDamageChance = 1;
		// Off, so removing a piece adds no penalty effect of its own to the checks.
		config().enableArmorSwapPenalty = false;
		for (boolean fullSet : new boolean[]{false, true}) {
			// The first pass has the mastery on but the helmet missing; the second has a full set
			// with the mastery off. Both must give plain values.
			config().chainmailMasteryEnabled = !fullSet;
			class_1657 p = player();
			wear(p, "minecraft:chainmail");
			if (!fullSet) p.equipStack(field_6169, class_1799.EMPTY);
			tick(1);
			assertNull(p.method_6112(class_1294.field_5917));
			assertEquals(0.1, p.method_26825(MOVE), 1e-9);
			class_1308 zombie = mob(class_1299.ZOMBIE, 1);
			// Even at chance 1, the 1-damage mob hit lands against the current armour.
			assertEquals(class_1280.method_5496(1, p.method_6096(), 0), hurt(p, sources().mobAttack(zombie), 1), 1e-5);
			class_1799 shield = stack("minecraft:shield");
			p.setStackInHand(class_1268.OFF_HAND, shield);
			shield.method_7909().method_7836(world, p, class_1268.OFF_HAND);
			assertTrue(p.isUsingItem());
		}
	}

	// Iron

	@Test
	void fullIronGripsHoldsGroundAndRusts() {
		// A chance of 1 makes the durability save certain, so the sword's damage stays 0.
		config().ironReinforcedGripUnbreakingChance = 1;
		class_1657 p = player();
		wear(p, "minecraft:iron");
		class_1799 sword = stack("minecraft:iron_sword");
		p.equipStack(field_6173, sword);
		p.method_7324(mob(class_1299.ZOMBIE, 1));
		assertEquals(0, sword.getDamage());

		p.equipStack(field_6173, stack("minecraft:iron_axe"));
		p.setTouchingWater(true);
		tick(41);
		// With the axe, after 41 ticks touching water, the results are: attack speed 0.9 × 1.1,
		// field_23718 at 0.3, move 0.095, and field_5909 at amplifier 1 with 160 − 41 = 119 ticks
		// left.
		assertEquals(0.9 * 1.1, p.method_26825(SPEED), 1e-6);
		assertEquals(0.3, p.method_26825(class_5134.field_23718), 1e-9);
		assertEquals(0.1 * 0.95, p.method_26825(MOVE), 1e-9);
		assertEquals(1, p.method_6112(class_1294.field_5909).method_5578());
		assertEquals(160 - 41, p.method_6112(class_1294.field_5909).method_5584());
		tick(1);
		// One tick later the duration reads 159, so the effect was put back at 160 and ticked
		// once.
		assertEquals(159, p.method_6112(class_1294.field_5909).method_5584());

		p.setSprinting(true);
		assertEquals(1.12, exhaust(p), 1e-6);
		p.setSprinting(false);
		// A fall of 10 is worked out as 8.5 damage against 15 armour.
		assertEquals(class_1280.method_5496(8.5F, 15, 0), hurt(p, sources().fall(), 10), 1e-5);
	}

	@Test
	void ironNeedsAFullSetAndTheMastery() {
		config().ironReinforcedGripUnbreakingChance = 1;
		config().enableArmorSwapPenalty = false;
		for (boolean fullSet : new boolean[]{false, true}) {
			config().ironMasteryEnabled = !fullSet;
			class_1657 p = player();
			wear(p, "minecraft:iron");
			if (!fullSet) p.equipStack(field_6169, stack("minecraft:leather_helmet"));
			class_1799 sword = stack("minecraft:iron_sword");
			p.equipStack(field_6173, sword);
			p.method_7324(mob(class_1299.ZOMBIE, 1));
			// Without the mastery, the hit costs the sword 1 durability.
			assertEquals(1, sword.getDamage());
			p.setTouchingWater(true);
			p.setSprinting(true);
			tick(1);
			assertNull(p.method_6112(class_1294.field_5909));
			assertEquals(0.1, p.method_26825(MOVE), 1e-9);
			assertEquals(1, exhaust(p), 1e-6);
		}

		// Switched off while worn, the set's modifiers leave too.
		config().ironMasteryEnabled = true;
		class_1657 p = player();
		wear(p, "minecraft:iron");
		p.equipStack(field_6173, stack("minecraft:iron_axe"));
		tick(1);
		config().ironMasteryEnabled = false;
		tick(1);
		assertArrayEquals(new double[]{0.9, 0, 0.1}, new double[]{p.method_26825(SPEED), p.method_26825(class_5134.field_23718), p.method_26825(MOVE)}, 1e-6);
	}
}
