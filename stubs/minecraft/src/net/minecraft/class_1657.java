// Stand-in for Minecraft's PlayerEntity (class_1657): exhaustion, attacking, shield wear and
// disabling, item cooldowns, mining speed and the action bar.
package net.minecraft;

public class class_1657 extends class_1309 {
	private final class_1796 itemCooldownManager = new class_1796();
	private float exhaustion;
	private int lastAttackedTicks;
	private class_2561 actionBar;

	public class_1657(class_1937 world) {
		super(class_1299.PLAYER, world);
	}

	public class_1796 getItemCooldownManager() {
		return itemCooldownManager;
	}

	public float getExhaustion() {
		return exhaustion;
	}

	/** The last text shown on the action bar, or null. */
	public class_2561 getActionBar() {
		return actionBar;
	}

	@Override
	public void method_5773() {
		super.method_5773();
		lastAttackedTicks++;
		itemCooldownManager.update();
	}

	@Override
	public boolean method_5643(class_1282 source, float amount) {
		if (amount == 0.0F) return false;
		return super.method_5643(source, amount);
	}

	@Override
	protected void method_6074(class_1282 source, float amount) {
		this.method_7322(0.1F);
		super.method_6074(source, amount);
	}

	@Override
	public float method_6029() {
		return super.method_6029();
	}

	@Override
	protected void method_5652(class_2487 nbt) {
		super.method_5652(nbt);
	}

	@Override
	protected void method_5749(class_2487 nbt) {
		super.method_5749(nbt);
	}

	@Override
	public class_3419 method_5634() {
		return class_3419.field_15248;
	}

	/** addExhaustion */
	public void method_7322(float exhaustion) {
		if (!method_37908().field_9236) this.exhaustion += exhaustion;
	}

	/** How far the attack has recharged, from 0 to 1. */
	public float getAttackCooldownProgress(float baseTime) {
		float ticksPerAttack = (float) (20.0 / method_26825(class_5134.field_23723));
		return Math.max(0.0F, Math.min(1.0F, (lastAttackedTicks + baseTime) / ticksPerAttack));
	}

	/** attack: hits the target with the attack damage, half again on a critical hit. */
	public void method_7324(class_1297 target) {
		float f = (float) method_26825(class_5134.field_23721);
		boolean bl = getAttackCooldownProgress(0.5F) > 0.9F;
		lastAttackedTicks = 0;
		boolean bl2 = bl && method_5624();
		boolean bl3 = bl && field_6017 > 0.0F && !method_24828() && !method_6101() && !method_5799()
				&& !method_6059(class_1294.field_5919) && !method_5765() && target instanceof class_1309 && !method_5624();
		if (bl3) f *= 1.5F;
		boolean hit = target.method_5643(method_48923().method_48802(this), f);
		if (hit && target instanceof class_1309 living) {
			if (bl2) {
				double yaw = Math.toRadians(method_36454());
				living.method_6005(0.5, Math.sin(yaw), -Math.cos(yaw));
				setSprinting(false);
			}
			class_1799 stack = method_6047();
			stack.method_7909().postHit(stack, living, this);
		}
	}

	/** disableShield: the shield cools down for 100 ticks and is lowered. */
	public void method_7284(boolean sprinting) {
		getItemCooldownManager().method_7906(class_1802.SHIELD, 100);
		this.method_6075();
	}

	/** damageShield: hits of 3 or more wear the raised shield by 1 + floor(amount). */
	@Override
	protected void method_6056(float amount) {
		class_1799 shield = method_6030();
		if (!(shield.method_7909() instanceof class_1819) || amount < 3.0F) return;
		class_1268 hand = method_6058();
		shield.method_7956(1 + class_3532.method_15375(amount), this, p -> p.method_20236(hand));
		if (shield.method_7960()) {
			method_6075();
			method_5783(class_3417.field_15239, 0.8F, 0.8F + method_37908().field_9229.method_43057() * 0.4F);
		}
	}

	/** getBlockBreakingSpeed: the main-hand tool's speed. */
	public float method_7351(class_2680 block) {
		class_1799 stack = method_6047();
		return stack.method_7909().getMiningSpeedMultiplier(stack, block);
	}

	/** sendMessage: overlay text goes to the action bar. */
	public void method_7353(class_2561 message, boolean overlay) {
		if (overlay) actionBar = message;
	}
}
