/*
 * Covers rules that hold apart from any tier's mastery. Right-clicking armour fails unless
 * allowed, and putting on a piece gives short Mining Fatigue and Slowness. A player with no armour
 * hits harder and faster but takes more from arrows and weapon hits. A set of mixed materials, or
 * one with an empty slot, loses 30% of its armour, toughness and knockback resistance. Client-side
 * players get neither the bonus nor the penalty. penalised reads the swap effects, and wearMixed
 * builds the mixed set used twice.
 */
package dev.alronia.armour_reimagined;

import static net.minecraft.class_1304.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.alronia.armour_reimagined.config.MasteryConfig;

import net.minecraft.*;

import org.junit.jupiter.api.Test;

/** Equip rules, the armourless mastery and the mixed-set penalty. */
class EquipRulesTest extends Game {
	static final class_1320 DAMAGE = class_5134.field_23721, SPEED = class_5134.field_23723, ARMOR = class_5134.field_23724;

	static MasteryConfig config() {
		return MasteryConfig.get();
	}

	static boolean penalised(class_1309 e) {
		// Either swap effect counts, so false means no penalty at all.
		return e.method_6059(class_1294.field_5909) || e.method_6059(class_1294.field_5901);
	}

	/** Iron helmet, chestplate and leggings with netherite boots: armour 16, toughness 3, knockback resistance 0.1. */
	static void wearMixed(class_1309 e) {
		wear(e, "minecraft:iron");
		// Netherite boots in place of iron ones leave a mixed set of three iron pieces and one
		// netherite.
		e.equipStack(field_6166, stack("minecraft:netherite_boots"));
	}

	@Test
	void rightClickingArmourFailsUnlessAllowed() {
		class_1657 p = player();
		class_1799 chest = stack("minecraft:iron_chestplate");
		p.setStackInHand(class_1268.MAIN_HAND, chest);
		// By default right-click equip is off: the use returns FAIL and the chest slot stays
		// empty.
		assertEquals(class_1271.Result.FAIL, chest.method_7909().method_7836(world, p, class_1268.MAIN_HAND).getResult());
		assertTrue(p.method_6118(field_6174).method_7960());

		config().disableRightClickEquip = false;
		chest.method_7909().method_7836(world, p, class_1268.MAIN_HAND);
		// Once allowed, the same stack object ends up in the chest slot.
		assertSame(chest, p.method_6118(field_6174));
	}

	@Test
	void swappingArmourGivesFatigueAndSlowness() {
		class_1657 p = player();
		p.equipStack(field_6169, stack("minecraft:iron_helmet"));
		for (class_1291 effect : new class_1291[]{class_1294.field_5901, class_1294.field_5909}) {
			assertEquals(100, p.method_6112(effect).method_5584());
			assertEquals(0, p.method_6112(effect).method_5578());
		}
	}

	@Test
	void noSwapPenaltyForTheSameItemAHandAClientOrWhenOff() {
		class_1657 p = player();
		p.equipStack(field_6169, stack("minecraft:iron_helmet"));
		// Clears the first penalty so that only later equips could show one.
		p.method_6016(class_1294.field_5901);
		p.method_6016(class_1294.field_5909);
		// The same item type again in the same slot gives no penalty, and neither does a sword in
		// the main hand.
		p.equipStack(field_6169, stack("minecraft:iron_helmet"));
		p.equipStack(field_6173, stack("minecraft:iron_sword"));
		assertFalse(penalised(p));

		// A world built with true stands for the client side, where equipping gives no penalty.
		class_1657 client = new class_1657(new class_1937(true));
		client.equipStack(field_6169, stack("minecraft:iron_helmet"));
		assertFalse(penalised(client));

		config().enableArmorSwapPenalty = false;
		// With the swap penalty off, a new chestplate adds nothing.
		p.equipStack(field_6174, stack("minecraft:iron_chestplate"));
		assertFalse(penalised(p));
	}

	@Test
	void armourlessHitsHarderAndFasterAndTakesMoreFromArrowsAndWeapons() {
		class_1657 p = player();
		tick(1);
		// With no armour, attack damage is 3 instead of 1 and attack speed 4.48 instead of 4
		// (×1.12).
		assertEquals(3, p.method_26825(DAMAGE), 1e-9);
		assertEquals(4.48, p.method_26825(SPEED), 1e-9);

		p.method_5643(world.getDamageSources().arrow(new class_1676(class_1299.ARROW, world), null), 5);
		// The arrow's 5 costs 7, so arrows are taken at 1.4×.
		assertEquals(13, p.method_6032(), 1e-4);
		class_1308 zombie = mob(class_1299.ZOMBIE, 1);
		zombie.equipStack(field_6173, stack("minecraft:iron_sword"));
		zombie.method_6121(p); // 6 x 1.15
		// 13 - 6.9 = 6.1.
		assertEquals(6.1, p.method_6032(), 1e-4);

		// Any armour piece, even leather, ends the bonuses after a tick.
		p.equipStack(field_6169, stack("minecraft:leather_helmet"));
		tick(1);
		assertEquals(1, p.method_26825(DAMAGE), 1e-9);
		assertEquals(4, p.method_26825(SPEED), 1e-9);
	}

	@Test
	void armourlessNeedsTheMasteryNoArmourAndAWeapon() {
		class_1657 p = player();
		class_1282 arrow = world.getDamageSources().arrow(new class_1676(class_1299.ARROW, world), null);
		tick(1);
		config().armourlessMasteryEnabled = false;
		tick(1);
		// With the mastery off the attributes revert on the next tick, and the arrow's 5 costs
		// just 5.
		assertEquals(1, p.method_26825(DAMAGE), 1e-9);
		assertEquals(4, p.method_26825(SPEED), 1e-9);
		p.method_5643(arrow, 5);
		assertEquals(15, p.method_6032(), 1e-4);

		config().armourlessMasteryEnabled = true;
		mob(class_1299.ZOMBIE, 1).method_6121(p); // bare-handed
		// A bare-handed hit costs 1, unscaled, since only weapon hits are raised.
		assertEquals(14, p.method_6032(), 1e-4);
		wear(p, "minecraft:iron");
		tick(1);
		p.method_5643(arrow, 10);
		// In full iron the arrow meets normal armour only.
		assertEquals(14 - class_1280.method_5496(10, 15, 0), p.method_6032(), 1e-4);
	}

	@Test
	void mixedSetLosesThirtyPercentOfItsDefenceUntilTheSetIsFull() {
		class_1657 p = player();
		wearMixed(p);
		tick(1);
		// 16 × 0.7 = 11.2 armour, 3 × 0.7 = 2.1 toughness and 0.1 × 0.7 = 0.07 knockback
		// resistance.
		assertEquals(16 * 0.7, p.method_26825(ARMOR), 1e-9);
		assertEquals(3 * 0.7, p.method_26825(class_5134.field_23725), 1e-6);
		assertEquals(0.1 * 0.7, p.method_26825(class_5134.field_23718), 1e-6);

		p.equipStack(field_6166, stack("minecraft:iron_boots"));
		tick(1);
		// Full iron gives 15 with no cut, so the penalty lifts once the set matches.
		assertEquals(15, p.method_26825(ARMOR), 1e-9);
	}

	@Test
	void setPenaltyCountsAnEmptySlotFollowsTheConfigAndLiftsWhenOff() {
		class_1657 p = player();
		wear(p, "minecraft:iron");
		p.equipStack(field_6166, class_1799.EMPTY);
		tick(1);
		// An empty boots slot counts as a mismatch: 13 × 0.7 = 9.1.
		assertEquals(13 * 0.7, p.method_26825(ARMOR), 1e-9);
		config().armourSetPenaltyValue = 0.5;
		tick(1);
		// The new value applies on the next tick without re-equipping, leaving half of 13.
		assertEquals(6.5, p.method_26825(ARMOR), 1e-9);
		config().enableArmourSetPenalty = false;
		tick(1);
		assertEquals(13, p.method_26825(ARMOR), 1e-9);
	}

	@Test
	void clientPlayersGetNeitherArmourlessBonusNorSetPenalty() {
		class_1937 client = new class_1937(true);
		class_1657 p = new class_1657(client);
		client.spawnEntity(p);
		// Ticking the client world runs an update in which a server-side player would get the
		// bonus. Damage stays 1 and the mixed set keeps its full 16 armour.
		client.tick();
		assertEquals(1, p.method_26825(DAMAGE), 1e-9);
		wearMixed(p);
		client.tick();
		assertEquals(16, p.method_26825(ARMOR), 1e-9);
	}
}
