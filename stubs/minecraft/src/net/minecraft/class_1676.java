// Stand-in for Minecraft's ProjectileEntity (class_1676): a projectile such as an arrow, with the
// entity that shot it.
package net.minecraft;

public class class_1676 extends class_1297 {
	private class_1297 owner;

	public class_1676(class_1299<? extends class_1676> type, class_1937 world) {
		super(type, world);
	}

	public class_1297 getOwner() {
		return owner;
	}

	public void setOwner(class_1297 owner) {
		this.owner = owner;
	}

	@Override
	protected void method_5652(class_2487 nbt) {
	}

	@Override
	protected void method_5749(class_2487 nbt) {
	}
}
