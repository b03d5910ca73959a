// Stand-in for Minecraft's LivingEntity (class_1309): attributes, health, status effects, equipment,
// item use and the damage, blocking and knockback flows.
package net.minecraft;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
	private final Map<class_1320, class_1324> attributes = new LinkedHashMap<>();
	private final Map<class_1291, class_1293> effects = new LinkedHashMap<>();
	private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
	private final class_5819 random = new class_5819();
	private class_1799 activeItemStack = class_1799.EMPTY;
	private class_1268 activeHand = class_1268.MAIN_HAND;
	private int itemUseTime;
	private boolean jumping;
	private float health;

	protected class_1309(class_1299<? extends class_1309> entityType, class_1937 world) {
		super(entityType, world);
		for (class_1320 attribute : List.of(class_5134.GENERIC_MAX_HEALTH, class_5134.field_23718, class_5134.field_23719,
				class_5134.field_23721, class_5134.field_23723, class_5134.field_23724, class_5134.field_23725)) {
			attributes.put(attribute, new class_1324(attribute));
		}
		health = method_6063();
	}

	// Attributes

	/** getAttributeInstance */
	public class_1324 method_5996(class_1320 attribute) {
		return attributes.get(attribute);
	}

	/** getAttributeValue */
	public double method_26825(class_1320 attribute) {
		return attributes.get(attribute).getValue();
	}

	/** getArmor */
	public int method_6096() {
		return (int) Math.floor(method_26825(class_5134.field_23724));
	}

	/** getMovementSpeed */
	public float method_6029() {
		return (float) method_26825(class_5134.field_23719) * (method_5715() ? 0.3F : 1.0F);
	}

	// Health

	/** getHealth */
	public float method_6032() {
		return health;
	}

	/** setHealth */
	public void method_6033(float health) {
		this.health = Math.max(0.0F, Math.min(health, method_6063()));
	}

	/** getMaxHealth */
	public float method_6063() {
		return (float) method_26825(class_5134.GENERIC_MAX_HEALTH);
	}

	/** heal */
	public void method_6025(float amount) {
		if (health > 0.0F) method_6033(health + amount);
	}

	@Override
	public boolean method_5805() {
		return health > 0.0F;
	}

	// Status effects

	/** addStatusEffect */
	public final boolean method_6092(class_1293 effect) {
		return method_37222(effect, null);
	}

	/** addStatusEffect: stores or replaces the effect and puts its attribute modifiers on. */
	public boolean method_37222(class_1293 effect, class_1297 source) {
		class_1293 old = effects.put(effect.method_5579(), effect);
		if (old != null) old.method_5579().onRemoved(this);
		effect.method_5579().onApplied(this, effect.method_5578());
		return true;
	}

	/** removeStatusEffect */
	public boolean method_6016(class_1291 type) {
		class_1293 removed = effects.remove(type);
		if (removed != null) type.onRemoved(this);
		return removed != null;
	}

	/** hasStatusEffect */
	public boolean method_6059(class_1291 type) {
		return effects.containsKey(type);
	}

	/** getStatusEffect */
	public class_1293 method_6112(class_1291 type) {
		return effects.get(type);
	}

	/** getStatusEffects */
	public Collection<class_1293> method_6026() {
		return effects.values();
	}

	// Equipment

	/** getEquippedStack */
	public class_1799 method_6118(class_1304 slot) {
		return equipment.getOrDefault(slot, class_1799.EMPTY);
	}

	/** Puts the stack in the slot, moves the attribute modifiers over, then calls onEquipStack. */
	public void equipStack(class_1304 slot, class_1799 stack) {
		class_1799 old = method_6118(slot);
		equipment.put(slot, stack);
		old.method_7926(slot).forEach((attribute, modifier) -> method_5996(attribute).method_6200(modifier.getId()));
		stack.method_7926(slot).forEach((attribute, modifier) -> method_5996(attribute).method_26835(modifier));
		method_6116(slot, old, stack);
	}

	/** onEquipStack: the game plays the equip sound here; the stand-in has nothing to do. */
	public void method_6116(class_1304 slot, class_1799 oldStack, class_1799 newStack) {
	}

	/** getArmorItems: feet, legs, chest, head. */
	@Override
	public Iterable<class_1799> method_5661() {
		return List.of(method_6118(class_1304.field_6166), method_6118(class_1304.field_6172), method_6118(class_1304.field_6174), method_6118(class_1304.field_6169));
	}

	/** getArmorVisibility: the share of armour slots that hold something. */
	public float method_18396() {
		int worn = 0;
		for (class_1799 stack : method_5661()) {
			if (!stack.method_7960()) worn++;
		}
		return worn / 4.0F;
	}

	/** getStackInHand */
	public class_1799 method_5998(class_1268 hand) {
		return method_6118(hand == class_1268.MAIN_HAND ? class_1304.field_6173 : class_1304.field_6171);
	}

	public void setStackInHand(class_1268 hand, class_1799 stack) {
		equipStack(hand == class_1268.MAIN_HAND ? class_1304.field_6173 : class_1304.field_6171, stack);
	}

	/** getMainHandStack */
	public class_1799 method_6047() {
		return method_6118(class_1304.field_6173);
	}

	/** getOffHandStack */
	public class_1799 method_6079() {
		return method_6118(class_1304.field_6171);
	}

	// Item use

	/** Starts using the stack in the hand, as when a shield is raised. */
	public void setCurrentHand(class_1268 hand) {
		activeItemStack = method_5998(hand);
		activeHand = hand;
		itemUseTime = 0;
	}

	public boolean isUsingItem() {
		return !activeItemStack.method_7960();
	}

	/** getActiveItem */
	public class_1799 method_6030() {
		return activeItemStack;
	}

	/** getActiveHand */
	public class_1268 method_6058() {
		return activeHand;
	}

	/** getItemUseTime: ticks since the item was first used. */
	public int method_6048() {
		return isUsingItem() ? itemUseTime : 0;
	}

	/** stopUsingItem */
	public void method_6075() {
		activeItemStack = class_1799.EMPTY;
		itemUseTime = 0;
	}

	/** isBlocking: a shield held up for 5 ticks or more. */
	public boolean method_6039() {
		return isUsingItem() && activeItemStack.method_7909() instanceof class_1819 && itemUseTime >= 5;
	}

	/** blockedByShield */
	public boolean method_6061(class_1282 source) {
		return method_6039();
	}

	/** damageShield: only a player's shield wears. */
	protected void method_6056(float amount) {
	}

	/** sendToolBreakStatus: only a client shows it. */
	public void method_20236(class_1268 hand) {
	}

	// Damage

	/** damage: returns whether the hit was not blocked. */
	@Override
	public boolean method_5643(class_1282 source, float amount) {
		if (method_37908().field_9236 || health <= 0.0F) return false;
		boolean blocked = false;
		if (amount > 0.0F && method_6061(source)) {
			this.method_6056(amount);
			amount = 0.0F;
			blocked = true;
		}
		this.method_6074(source, amount);
		class_1297 attacker = source.method_5529();
		if (!blocked && attacker != null) {
			this.method_6005(0.4, attacker.method_23317() - method_23317(), attacker.method_23321() - method_23321());
		}
		return !blocked;
	}

	/** applyDamage: armour, then Resistance, then the health is set. */
	protected void method_6074(class_1282 source, float amount) {
		amount = this.method_6132(source, amount);
		class_1293 resistance = method_6112(class_1294.field_5907);
		if (resistance != null) {
			amount = Math.max(amount * (25 - (resistance.method_5578() + 1) * 5) / 25.0F, 0.0F);
		}
		this.method_6033(method_6032() - amount);
	}

	/** applyArmorToDamage */
	protected float method_6132(class_1282 source, float amount) {
		return class_1280.method_5496(amount, (float) this.method_6096(), (float) method_26825(class_5134.field_23725));
	}

	/** takeKnockback: pushed away from (x, z), less by the knockback resistance. */
	public void method_6005(double strength, double x, double z) {
		strength *= 1.0 - method_26825(class_5134.field_23718);
		if (strength <= 0.0) return;
		field_6037 = true;
		class_243 velocity = method_18798();
		class_243 push = new class_243(x, 0.0, z).method_1029().method_1021(strength);
		method_18800(velocity.field_1352 / 2.0 - push.field_1352,
				method_24828() ? Math.min(0.4, velocity.field_1351 / 2.0 + strength) : velocity.field_1351,
				velocity.field_1350 / 2.0 - push.field_1350);
	}

	/** tryAttack: a plain living entity does not attack. */
	public boolean method_6121(class_1297 target) {
		return false;
	}

	// Movement

	/** jump */
	public void method_6043() {
		class_243 velocity = method_18798();
		method_18800(velocity.field_1352, 0.42, velocity.field_1350);
	}

	/** setJumping */
	public void method_6100(boolean jumping) {
		this.jumping = jumping;
	}

	/** isClimbing: the stand-in has no ladders or vines. */
	public boolean method_6101() {
		return false;
	}

	/** getRandom */
	public class_5819 method_6051() {
		return random;
	}

	@Override
	public void method_5697(class_1297 entity) {
		super.method_5697(entity);
	}

	/** getAttackDistanceScalingFactor: how far off a mob notices this entity. */
	public double method_18390(class_1297 entity) {
		double d = method_5715() ? 0.8 : 1.0;
		if (method_5767()) d *= 0.7 * Math.max(method_18396(), 0.1F);
		return d;
	}

	// Tick and save

	/** tick: effects count down and run out, item use time counts up. */
	@Override
	public void method_5773() {
		super.method_5773();
		for (class_1293 effect : List.copyOf(effects.values())) {
			if (!effect.update()) method_6016(effect.method_5579());
		}
		if (isUsingItem()) itemUseTime++;
	}

	@Override
	protected void method_5652(class_2487 nbt) {
		nbt.putFloat("Health", health);
	}

	@Override
	protected void method_5749(class_2487 nbt) {
		if (nbt.method_10545("Health")) health = nbt.getFloat("Health");
	}
}
