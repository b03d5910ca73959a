/*
 * Checks the bronze armour mastery, which only works with a full set of four bronze pieces.
 * Incoming damage is scaled by its source before armour applies, sword damage and movement speed
 * go down, and attack speed and knockback resistance go up. Each part leaves again when its
 * toggle, the set or the sword goes. A static block registers the bronze items before any test
 * runs. hurt and left give the measured and the expected health loss, so each factor is checked
 * against the wearer's own armour. measure equips a sword, ticks once so the modifiers refresh,
 * then hits a zombie.
 */
package dev.alronia.armour_reimagined;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.alronia.armour_reimagined.config.MasteryConfig;

import java.util.List;

import net.minecraft.*;

import org.junit.jupiter.api.Test;

class BronzeMasteryTest extends Game {
	static {
		// Uses the IRON material, so the bronze pieces carry the same armour values as vanilla
		// iron and differ from it only by their id.
		registerSet("bronze", "bronze", class_1740.IRON);
	}

	/** Registers "<ns>:<prefix>_helmet" ... "_boots" once per run, as a mod would. */
	static void registerSet(String ns, String prefix, class_1740 material) {
		String[] pieces = {"helmet", "chestplate", "leggings", "boots"};
		class_1304[] slots = {class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166};
		// The two arrays are index-aligned: pieces[i] is worn in slots[i], from helmet to boots.
		for (int i = 0; i < 4; i++) {
			class_2960 id = new class_2960(ns, prefix + "_" + pieces[i]);
			// Skips an id that is already registered, so a second call in the same run leaves the
			// first registration in place. EnderiumMasteryTest calls this too, with its own
			// namespace.
			if (class_7923.field_41178.method_10223(id) == null) class_2378.method_10230(class_7923.field_41178, id, new class_1738(material, slots[i]));
		}
	}

	/** Health the entity loses to the hit, from full health. */
	static float hurt(class_1309 e, class_1282 source, float amount) {
		// Resets to 20 health first, so each call measures from the same start and earlier hits in
		// the test do not carry over.
		e.method_6033(20);
		e.method_5643(source, amount);
		return 20 - e.method_6032();
	}

	/** The damage left after the entity's own armour, as with no mastery. */
	static float left(class_1309 e, float amount) {
		// Applies the vanilla armour formula to the entity's armour value and toughness attribute.
		// A test can then write an expected loss as left(e, scaled amount) without restating
		// armour numbers.
		return class_1280.method_5496(amount, e.method_6096(), (float) e.method_26825(class_5134.field_23725));
	}

	@Test
	void fullBronzeSetTradesSpeedAndFireForSwordControlAndImpactResistance() {
		class_1657 p = player();
		wear(p, "bronze:bronze");
		class_8109 d = world.getDamageSources();
		class_1282[] sources = {d.lava(), d.inFire(), d.fall(), d.explosion(null, null), d.arrow(new class_1676(class_1299.ARROW, world), null)};
		// factors[i] is the mastery multiplier expected for sources[i], applied before armour.
		// Lava and fire get 1.2, fall 1.15, explosion and arrow 0.85. Lava at 10 is therefore
		// expected to cost left(p, 12).
		float[] factors = {1.2F, 1.2F, 1.15F, 0.85F, 0.85F};
		for (int i = 0; i < sources.length; i++) {
			assertEquals(left(p, 10 * factors[i]), hurt(p, sources[i], 10), 1e-5, sources[i].toString());
		}
		// Expected values: the iron sword's 6 damage cut 15% to 5.1, attack speed 1.6 raised 10%
		// to 1.76, knockback resistance 0.15, and speed 0.1 cut 7.5% to 0.0925.
		assertArrayEquals(new double[]{6 * 0.85, 1.6 * 1.1, 0.15, 0.1 * 0.925}, measure(p), 1e-6);
		// A critical sword hit is reduced once.
		DiamondMasteryTest.fall(p, true);
		// Waiting lets the attack cooldown recover so the falling hit counts as critical: 6 × 0.85
		// × 1.5 = 7.65.
		tick(20);
		assertEquals(6 * 0.85 * 1.5, DiamondMasteryTest.attack(p, mob(class_1299.ZOMBIE, 1)), 1e-5);
	}

	/** Puts a sword in hand, ticks, hits a zombie: damage, attack speed, knockback resistance, speed. */
	double[] measure(class_1657 p) {
		// One tick after equipping lets the set's sword-dependent modifiers apply before they are
		// read.
		p.equipStack(class_1304.field_6173, stack("minecraft:iron_sword"));
		tick(1);
		class_1308 zombie = mob(class_1299.ZOMBIE, 1);
		p.method_7324(zombie);
		// The order is fixed: damage the zombie took from 20 health, attack speed, knockback
		// resistance, movement speed. Every caller compares against arrays in this order.
		return new double[]{20 - zombie.method_6032(), p.method_26825(class_5134.field_23723), p.method_26825(class_5134.field_23718), p.method_6029()};
	}

	@Test
	void aSetMissingAPieceOrWithAPieceInTheWrongSlotOrUnderAnUnlistedModDoesNothing() {
		// Plain values with no bonus: iron sword damage 6, attack speed 1.6, no knockback
		// resistance, speed 0.1.
		double[] none = {6, 1.6, 0, 0.1};
		class_1657 missing = player();
		wear(missing, "bronze:bronze");
		// Emptying the boots slot leaves three pieces, which is not a set.
		missing.equipStack(class_1304.field_6166, class_1799.EMPTY);
		assertArrayEquals(none, measure(missing), 1e-6);
		assertEquals(left(missing, 10), hurt(missing, world.getDamageSources().lava(), 10), 1e-5);

		class_1657 misplaced = player();
		wear(misplaced, "bronze:bronze");
		// A helmet in the boots slot still makes four bronze items, but they are not each in their
		// own slot, and that must not count as a set.
		misplaced.equipStack(class_1304.field_6166, stack("bronze:bronze_helmet"));
		assertArrayEquals(none, measure(misplaced), 1e-6);

		// Restricting bronze to the minecraft namespace makes the pieces under the bronze
		// namespace unrecognised, even as a full set.
		MasteryConfig.get().bronzeArmorModIds = List.of("minecraft");
		class_1657 unlisted = player();
		wear(unlisted, "bronze:bronze");
		assertArrayEquals(none, measure(unlisted), 1e-6);
		assertEquals(left(unlisted, 10), hurt(unlisted, world.getDamageSources().explosion(null, null), 10), 1e-5);
	}

	@Test
	void swordBonusesNeedASwordInHandAndAllBonusesLeaveWithTheSet() {
		class_1657 p = player();
		wear(p, "bronze:bronze");
		measure(p);
		// With an axe the sword bonuses must go but the set bonus stays.
		p.equipStack(class_1304.field_6173, stack("minecraft:iron_axe"));
		tick(1);
		// The iron axe gives 4 - 3.1 = 0.9 attack speed with no 10% boost. The 0.15 knockback
		// resistance belongs to the set and stays.
		assertEquals(4 - 3.1, p.method_26825(class_5134.field_23723), 1e-6);
		assertEquals(0.15, p.method_26825(class_5134.field_23718), 1e-9);
		class_1308 zombie = mob(class_1299.ZOMBIE, 1);
		p.method_7324(zombie);
		// The axe's 9 damage is not cut, since the 15% reduction applies only to swords.
		assertEquals(9, 20 - zombie.method_6032(), 1e-6);

		p.equipStack(class_1304.field_6173, stack("minecraft:iron_sword"));
		// Removing the helmet breaks the set. Even with a sword back in hand, both attributes
		// return to vanilla after a tick.
		p.equipStack(class_1304.field_6169, class_1799.EMPTY);
		tick(1);
		assertEquals(1.6, p.method_26825(class_5134.field_23723), 1e-6);
		assertEquals(0, p.method_26825(class_5134.field_23718), 1e-9);
	}

	@Test
	void eachToggleTurnsOffItsPart() {
		MasteryConfig config = MasteryConfig.get();
		config.bronzeReinforcedAlloyPaddingEnabled = false;
		class_1657 p = player();
		wear(p, "bronze:bronze");
		// With padding off, sword damage, attack speed and knockback resistance are plain. The
		// speed cut stays, and lava still costs left(p, 12), so the fire weakness is not part of
		// the padding.
		assertArrayEquals(new double[]{6, 1.6, 0, 0.1 * 0.925}, measure(p), 1e-6);
		assertEquals(left(p, 12), hurt(p, world.getDamageSources().lava(), 10), 1e-5);

		config.bronzeReinforcedAlloyPaddingEnabled = true;
		config.bronzeImpactAnchorEnabled = false;
		// Damage scaling is read at hit time, so the toggle applies to an already-equipped player
		// without a tick. Explosions go back to an unreduced 10.
		assertEquals(left(p, 10), hurt(p, world.getDamageSources().explosion(null, null), 10), 1e-5);
		// Falls still take the 1.15 factor (11.5) with the anchor off, so the fall increase is not
		// part of the anchor.
		assertEquals(left(p, 11.5F), hurt(p, world.getDamageSources().fall(), 10), 1e-5);

		config.bronzeMasteryEnabled = false;
		class_1657 off = player();
		wear(off, "bronze:bronze");
		// With the master switch off, a fresh player in the set gets all the vanilla values and
		// unscaled lava.
		assertArrayEquals(new double[]{6, 1.6, 0, 0.1}, measure(off), 1e-6);
		assertEquals(left(off, 10), hurt(off, world.getDamageSources().lava(), 10), 1e-5);

		// Switched off while worn, the set's modifiers leave too.
		config.bronzeMasteryEnabled = true;
		// measure applies the modifiers while mastery is on. The tick after disabling must then
		// remove them from a player who is still wearing the set.
		measure(off);
		config.bronzeMasteryEnabled = false;
		tick(1);
		assertEquals(1.6, off.method_26825(class_5134.field_23723), 1e-6);
		assertEquals(0, off.method_26825(class_5134.field_23718), 1e-9);
	}
}
