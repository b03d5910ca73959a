/*
 * Checks the enderium mastery on pieces registered with the netherite material. A full set applies
 * long Slowness, Weakness, Unluck and Mining Fatigue, slows movement, adds to exhaustion and stops
 * shield blocking. The effects are refreshed on a schedule and again after the player is reloaded.
 * burdens reads the four effects as amplifier and duration pairs, and measure appends speed,
 * exhaustion and whether a shield blocks. NONE holds what a wearer without the set measures.
 */
package dev.alronia.armour_reimagined;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.alronia.armour_reimagined.config.MasteryConfig;

import java.util.Arrays;
import java.util.List;

import net.minecraft.*;

import org.junit.jupiter.api.Test;

class EnderiumMasteryTest extends Game {
	/**
	 * The order of this list sets each effect's pair position in burdens().
	 */
	static final List<class_1291> BURDENS = List.of(class_1294.field_5909, class_1294.field_5911, class_1294.field_5908, class_1294.field_5901);

	static {
		// The namespace must be one the enderium mod-id list accepts by default, or the set would
		// not be recognised.
		BronzeMasteryTest.registerSet("majruszsdifficulty", "enderium", class_1740.NETHERITE);
	}

	/** Amplifier and duration of Slowness, Weakness, Unluck and Mining Fatigue; -1 for one not on. */
	static double[] burdens(class_1309 e) {
		// Two slots per effect: values[2i] is the amplifier and values[2i+1] the duration, with -1
		// in both when the effect is not active.
		double[] values = new double[8];
		for (int i = 0; i < 4; i++) {
			class_1293 effect = e.method_6112(BURDENS.get(i));
			values[2 * i] = effect == null ? -1 : effect.method_5578();
			values[2 * i + 1] = effect == null ? -1 : effect.method_5584();
		}
		return values;
	}

	/** burdens, then speed, exhaustion from 1 added, 1 if a shield raised for 5 ticks blocks. */
	double[] measure(class_1657 p) {
		// Copies the eight burden values into an array of 11, leaving three slots for speed,
		// exhaustion and blocking.
		double[] values = Arrays.copyOf(burdens(p), 11);
		// Adds 1 exhaustion, which the set is expected to raise to 1.15.
		p.method_7322(1);
		p.equipStack(class_1304.field_6171, stack("minecraft:shield"));
		// Raises the off-hand shield. After 5 ticks it would normally be blocking.
		class_1802.SHIELD.method_7836(world, p, class_1268.OFF_HAND);
		tick(5);
		values[8] = p.method_6029();
		values[9] = p.getExhaustion();
		values[10] = p.method_6039() ? 1 : 0;
		return values;
	}

	@Test
	void fullEnderiumSetWeighsTheWearerDown() {
		class_1657 p = player();
		wear(p, "majruszsdifficulty:enderium");
		// With the full set, Slowness has amplifier 3 and Weakness 4, both for 6000 ticks, Unluck
		// has 1 for 2400 and Mining Fatigue 0 for 1200. Speed is 0.06, exhaustion 1.15, and the
		// shield does not block.
		assertArrayEquals(new double[]{3, 6000, 4, 6000, 1, 2400, 0, 1200, 0.06, 1.15, 0}, measure(p), 1e-6);
		tick(116); // refreshed when the age was 0 and 120
		// Age 121 (5 ticks in measure plus 116): 5999 is one tick after the refresh at 120. Mining
		// Fatigue was not refreshed, so it has run down to 1200 - 121.
		assertArrayEquals(new double[]{3, 5999, 4, 5999, 1, 2399, 0, 1200 - 121}, burdens(p));
		tick(180); // and 240; Mining Fatigue at 300
		// Age 301: 5939 is 61 ticks after the refresh at 240, and Mining Fatigue reads 1199 one
		// tick after its refresh at 300.
		assertArrayEquals(new double[]{3, 5939, 4, 5939, 1, 2339, 0, 1199}, burdens(p));
		BURDENS.forEach(p::method_6016);
		// With the effects removed, writing and reading the player's NBT must reapply all four at
		// full duration.
		p.readNbt(p.writeNbt(new class_2487()));
		assertArrayEquals(new double[]{3, 6000, 4, 6000, 1, 2400, 0, 1200}, burdens(p));
	}

	@Test
	void airSwimOnlyWhereAnAirSwimEffectIsRegistered() {
		class_2960 id = new class_2960("mysticpotions", "air_swim");
		class_1291 airSwim = class_7923.field_41174.method_10223(id);
		// The registry is shared by the whole run, so only a run that has not registered it yet
		// can see it missing.
		if (airSwim == null) {
			class_1657 p = player();
			wear(p, "majruszsdifficulty:enderium");
			// Without the effect registered, only the four burdens are active.
			assertEquals(BURDENS.size(), p.method_6026().size());
			// Registers a bare effect under the id so that the set can find it.
			airSwim = class_2378.method_10230(class_7923.field_41174, id, new class_1291(class_4081.field_18271, 0) {});
		}
		class_1657 p = player();
		wear(p, "majruszsdifficulty:enderium");
		assertEquals(0, p.method_6112(airSwim).method_5578());
		// The air swim effect is applied at amplifier 0 for 200 ticks.
		assertEquals(10 * 20, p.method_6112(airSwim).method_5584());
	}

	/**
	 * Without the set only the armour swap penalty shows: Slowness and Mining Fatigue at 0 for 100
	 * ticks, no Weakness or Unluck, speed 0.1, exhaustion 1, and the shield blocks.
	 */
	static final double[] NONE = {0, 100, -1, -1, -1, -1, 0, 100, 0.1, 1, 1};

	@Test
	void aSetMissingAPieceDoesNothing() {
		class_1657 p = player();
		p.equipStack(class_1304.field_6169, stack("majruszsdifficulty:enderium_helmet"));
		p.equipStack(class_1304.field_6174, stack("majruszsdifficulty:enderium_chestplate"));
		p.equipStack(class_1304.field_6172, stack("majruszsdifficulty:enderium_leggings"));
		assertArrayEquals(NONE, measure(p), 1e-6);
	}

	@Test
	void eachToggleTurnsOffItsPart() {
		MasteryConfig config = MasteryConfig.get();
		config.enderiumHeavyBurdenEnabled = config.enderiumUnluckyEnabled = false;
		class_1657 p = player();
		wear(p, "majruszsdifficulty:enderium");
		// With Heavy Burden and Unlucky off, Slowness shows only the 100-tick swap penalty and
		// Weakness and Unluck are absent. Mining Fatigue, speed, exhaustion and the blocked shield
		// remain.
		assertArrayEquals(new double[]{0, 100, -1, -1, -1, -1, 0, 1200, 0.06, 1.15, 0}, measure(p), 1e-6);

		config.enderiumHeavyBurdenEnabled = config.enderiumUnluckyEnabled = true;
		config.enderiumMiningFatigueEnabled = config.enderiumDisableShield = false;
		p = player();
		wear(p, "majruszsdifficulty:enderium");
		// With Mining Fatigue and the shield toggle off, Fatigue falls back to the swap penalty's
		// 100 ticks and the shield blocks again.
		assertArrayEquals(new double[]{3, 6000, 4, 6000, 1, 2400, 0, 100, 0.06, 1.15, 1}, measure(p), 1e-6);

		config.enderiumMiningFatigueEnabled = config.enderiumDisableShield = true;
		config.enderiumMasteryEnabled = false;
		p = player();
		wear(p, "majruszsdifficulty:enderium");
		assertArrayEquals(NONE, measure(p), 1e-6);
	}
}
