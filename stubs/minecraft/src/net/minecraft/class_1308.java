// Stand-in for Minecraft's MobEntity (class_1308): a mob that walks to its target and attacks it
// within reach.
package net.minecraft;

public class class_1308 extends class_1309 {
	private class_1309 target;
	private float forwardSpeed;
	private float sidewaysSpeed;
	private int attackCooldown;

	public class_1308(class_1299<? extends class_1308> entityType, class_1937 world) {
		super(entityType, world);
	}

	public void setTarget(class_1309 target) {
		this.target = target;
	}

	public float getForwardSpeed() {
		return forwardSpeed;
	}

	public float getSidewaysSpeed() {
		return sidewaysSpeed;
	}

	/** setForwardSpeed */
	public void method_5930(float forwardSpeed) {
		this.forwardSpeed = forwardSpeed;
	}

	/** setSidewaysSpeed */
	public void method_5938(float sidewaysSpeed) {
		this.sidewaysSpeed = sidewaysSpeed;
	}

	@Override
	public void method_5773() {
		super.method_5773();
		if (!method_37908().field_9236) this.method_5958();
	}

	/** mobTick: walks toward the target, and attacks it within reach once a second. */
	protected void method_5958() {
		if (attackCooldown > 0) attackCooldown--;
		if (target == null || !target.method_5805()) return;
		class_243 toTarget = target.method_19538().method_1020(method_19538());
		method_5930((float) method_26825(class_5134.field_23719));
		method_5938(0.0F);
		class_243 step = new class_243(toTarget.field_1352, 0, toTarget.field_1350).method_1029().method_1021(forwardSpeed);
		setPosition(method_23317() + step.field_1352, method_23318(), method_23321() + step.field_1350);
		double reach = method_5864().getWidth() * 2.0F * method_5864().getWidth() * 2.0F + target.method_5864().getWidth();
		if (attackCooldown <= 0 && method_19538().method_1025(target.method_19538()) <= reach) {
			attackCooldown = 20;
			this.method_6121(target);
		}
	}

	/** tryAttack: hits the target with the mob's attack damage. */
	@Override
	public boolean method_6121(class_1297 target) {
		return target.method_5643(method_48923().mobAttack(this), (float) method_26825(class_5134.field_23721));
	}
}
