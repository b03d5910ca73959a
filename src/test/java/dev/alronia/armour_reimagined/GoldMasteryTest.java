package dev.alronia.armour_reimagined;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.alronia.armour_reimagined.config.MasteryConfig;

import net.minecraft.*;

import org.junit.jupiter.api.Test;

class GoldMasteryTest extends Game {
	@Test
	void fullGoldenSetLengthensBoonsPiercesArmourLeechesAndPurgesWhenTakenOff() {
		class_1657 p = player();
		wear(p, "minecraft:golden");
		p.method_6092(new class_1293(class_1294.field_5908, 200));
		assertEquals(200, p.method_6112(class_1294.field_5908).method_5584());
		// Extension, dealt to 15 armour as to 11.25, 15% of it healed, then the purge.
		float dealt = class_1280.method_5496(6, 15 * 0.75F, 0);
		assertArrayEquals(new double[]{200 + 4 * 60 * 20, dealt, dealt * 0.15, 0, 1}, measure(p), 1e-5);
		assertTrue(p.method_6059(class_1294.field_5908));
		for (class_1291 debuff : new class_1291[]{class_1294.field_5909, class_1294.field_5911}) {
			assertEquals(1, p.method_6112(debuff).method_5578());
			assertEquals(45 * 20 - 1, p.method_6112(debuff).method_5584()); // one tick has run since
		}
		tick(1);
		assertEquals(45 * 20 - 2, p.method_6112(class_1294.field_5909).method_5584());
	}

	/**
	 * Gives Speed for 200 ticks, hits a zombie in iron armour with a sword from 10 health, then
	 * takes the chestplate off: Speed's duration, damage dealt, health healed, whether Speed is
	 * still on after the next tick, Slowness's amplifier.
	 */
	double[] measure(class_1657 p) {
		p.equipStack(class_1304.field_6173, stack("minecraft:iron_sword"));
		p.method_6092(new class_1293(class_1294.SPEED, 200));
		double speed = p.method_6112(class_1294.SPEED).method_5584();
		class_1308 zombie = mob(class_1299.ZOMBIE, 1);
		wear(zombie, "minecraft:iron");
		p.method_6033(10);
		p.method_7324(zombie);
		double healed = p.method_6032() - 10;
		tick(1);
		p.equipStack(class_1304.field_6174, class_1799.EMPTY);
		tick(1);
		return new double[]{speed, 20 - zombie.method_6032(), healed, p.method_6059(class_1294.SPEED) ? 1 : 0, p.method_6112(class_1294.field_5909).method_5578()};
	}

	/** The plain values: no extension, full armour, no heal, Speed kept, the swap's Slowness I. */
	static final double[] NONE = {200, class_1280.method_5496(6, 15, 0), 0, 1, 0};

	@Test
	void aSetMissingAPieceOrWithAPieceInTheWrongSlotDoesNothing() {
		class_1657 missing = player();
		wear(missing, "minecraft:golden");
		missing.equipStack(class_1304.field_6169, class_1799.EMPTY);
		assertArrayEquals(NONE, measure(missing), 1e-5);

		class_1657 misplaced = player();
		wear(misplaced, "minecraft:golden");
		misplaced.equipStack(class_1304.field_6169, stack("minecraft:golden_boots"));
		assertArrayEquals(NONE, measure(misplaced), 1e-5);
	}

	@Test
	void eachToggleTurnsOffItsPart() {
		MasteryConfig config = MasteryConfig.get();
		float dealt = class_1280.method_5496(6, 15 * 0.75F, 0);
		config.goldGoldenLeechEnabled = false;
		config.goldThePurgeEnabled = false;
		class_1657 p = player();
		wear(p, "minecraft:golden");
		assertArrayEquals(new double[]{5000, dealt, 0, 1, 0}, measure(p), 1e-5);

		config.goldGoldenLeechEnabled = true;
		config.goldThePurgeEnabled = true;
		config.goldAlchemicalFocusEnabled = false;
		p = player();
		wear(p, "minecraft:golden");
		assertArrayEquals(new double[]{200, NONE[1], NONE[1] * 0.15, 0, 1}, measure(p), 1e-5);

		config.goldAlchemicalFocusEnabled = true;
		config.goldMasteryEnabled = false;
		p = player();
		wear(p, "minecraft:golden");
		assertArrayEquals(NONE, measure(p), 1e-5);
		assertFalse(p.method_6059(class_1294.field_5911));
	}
}
