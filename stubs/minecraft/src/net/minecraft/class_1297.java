// Stand-in for Minecraft's Entity (class_1297): position, velocity, movement flags, fire time and
// the save/load of custom data.
package net.minecraft;

import java.util.List;
import java.util.UUID;

public abstract class class_1297 {
	private final class_1299<?> type;
	private final class_1937 world;
	private final UUID uuid = UUID.randomUUID();
	private class_243 pos = class_243.ZERO;
	private class_243 velocity = class_243.ZERO;
	private boolean onGround = true;
	private boolean sneaking;
	private boolean sprinting;
	private boolean touchingWater;
	private boolean invisible;
	private int fireTicks;
	private float yaw;

	/** age */
	public int field_6012;
	/** fallDistance */
	public float field_6017;
	/** velocityModified */
	public boolean field_6037;

	protected class_1297(class_1299<?> type, class_1937 world) {
		this.type = type;
		this.world = world;
	}

	/** tick */
	public void method_5773() {
		field_6012++;
	}

	/** damage: a plain entity takes no damage. */
	public boolean method_5643(class_1282 source, float amount) {
		return false;
	}

	/** writeCustomDataToNbt */
	protected abstract void method_5652(class_2487 nbt);

	/** readCustomDataFromNbt */
	protected abstract void method_5749(class_2487 nbt);

	/** Saves the entity: all of it goes through its custom data. */
	public class_2487 writeNbt(class_2487 nbt) {
		method_5652(nbt);
		return nbt;
	}

	public void readNbt(class_2487 nbt) {
		method_5749(nbt);
	}

	/** getArmorItems */
	public Iterable<class_1799> method_5661() {
		return List.of();
	}

	/** getType */
	public class_1299<?> method_5864() {
		return type;
	}

	/** getWorld */
	public class_1937 method_37908() {
		return world;
	}

	/** getDamageSources */
	public class_8109 method_48923() {
		return world.getDamageSources();
	}

	/** getUuid */
	public UUID method_5667() {
		return uuid;
	}

	/** getPos */
	public class_243 method_19538() {
		return pos;
	}

	public void setPosition(double x, double y, double z) {
		pos = new class_243(x, y, z);
	}

	/** getX */
	public double method_23317() {
		return pos.field_1352;
	}

	/** getY */
	public double method_23318() {
		return pos.field_1351;
	}

	/** getZ */
	public double method_23321() {
		return pos.field_1350;
	}

	/** getHeight */
	public float method_17682() {
		return type.getHeight();
	}

	/** getBoundingBox */
	public class_238 method_5829() {
		double half = type.getWidth() / 2.0;
		return new class_238(pos.field_1352 - half, pos.field_1351, pos.field_1350 - half, pos.field_1352 + half, pos.field_1351 + type.getHeight(), pos.field_1350 + half);
	}

	/** distanceTo */
	public float method_5739(class_1297 entity) {
		return (float) Math.sqrt(pos.method_1025(entity.pos));
	}

	/** getVelocity */
	public class_243 method_18798() {
		return velocity;
	}

	/** setVelocity */
	public void method_18800(double x, double y, double z) {
		velocity = new class_243(x, y, z);
	}

	public void addVelocity(double x, double y, double z) {
		velocity = velocity.add(x, y, z);
	}

	/** getYaw */
	public float method_36454() {
		return yaw;
	}

	public void setYaw(float yaw) {
		this.yaw = yaw;
	}

	/** isOnGround */
	public boolean method_24828() {
		return onGround;
	}

	public void setOnGround(boolean onGround) {
		this.onGround = onGround;
	}

	/** isSneaking */
	public boolean method_5715() {
		return sneaking;
	}

	public void setSneaking(boolean sneaking) {
		this.sneaking = sneaking;
	}

	/** isSprinting */
	public boolean method_5624() {
		return sprinting;
	}

	public void setSprinting(boolean sprinting) {
		this.sprinting = sprinting;
	}

	/** isTouchingWater */
	public boolean method_5799() {
		return touchingWater;
	}

	public void setTouchingWater(boolean touchingWater) {
		this.touchingWater = touchingWater;
	}

	/** isInvisible */
	public boolean method_5767() {
		return invisible;
	}

	public void setInvisible(boolean invisible) {
		this.invisible = invisible;
	}

	/** getFireTicks */
	public int method_20802() {
		return fireTicks;
	}

	/** setFireTicks */
	public void method_20803(int fireTicks) {
		this.fireTicks = fireTicks;
	}

	/** hasVehicle: nothing rides anything in the stand-in. */
	public boolean method_5765() {
		return false;
	}

	/** isTeammate: the stand-in has no teams. */
	public boolean method_5722(class_1297 other) {
		return false;
	}

	/** isAlive */
	public boolean method_5805() {
		return true;
	}

	/** getSoundCategory */
	public class_3419 method_5634() {
		return class_3419.NEUTRAL;
	}

	/** playSound: heard from the entity's position. */
	public void method_5783(class_3414 sound, float volume, float pitch) {
		world.method_43128(null, method_23317(), method_23318(), method_23321(), sound, method_5634(), volume, pitch);
	}

	/** animateDamage: only a client draws it. */
	public void method_5879(float yaw) {
	}

	/** pushAwayFrom: the two entities push each other apart. */
	public void method_5697(class_1297 entity) {
		double dx = entity.method_23317() - method_23317();
		double dz = entity.method_23321() - method_23321();
		double distance = Math.max(Math.abs(dx), Math.abs(dz));
		if (distance < 0.01) return;
		distance = Math.sqrt(distance);
		dx = dx / distance * Math.min(1.0, 1.0 / distance) * 0.05;
		dz = dz / distance * Math.min(1.0, 1.0 / distance) * 0.05;
		addVelocity(-dx, 0, -dz);
		entity.addVelocity(dx, 0, dz);
	}
}
