// Stand-in for Minecraft's ItemStack (class_1799): an item with its count, wear and enchantments.
package net.minecraft;

import com.google.common.collect.Multimap;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public final class class_1799 {
	public static final class_1799 EMPTY = new class_1799(null, 0);

	private final class_1792 item;
	private int count;
	private int damage;
	private final Map<class_1887, Integer> enchantments = new HashMap<>();

	public class_1799(class_1792 item) {
		this(item, 1);
	}

	public class_1799(class_1792 item, int count) {
		this.item = item;
		this.count = count;
	}

	/** getItem: air for an empty stack. */
	public class_1792 method_7909() {
		return method_7960() ? class_1802.AIR : item;
	}

	/** isEmpty */
	public boolean method_7960() {
		return item == null || item == class_1802.AIR || count <= 0;
	}

	public int getDamage() {
		return damage;
	}

	public void setDamage(int damage) {
		this.damage = damage;
	}

	public int getMaxDamage() {
		return method_7909().getMaxDamage();
	}

	public Map<class_1887, Integer> getEnchantments() {
		return enchantments;
	}

	public void addEnchantment(class_1887 enchantment, int level) {
		enchantments.put(enchantment, level);
	}

	/** getAttributeModifiers */
	public Multimap<class_1320, class_1322> method_7926(class_1304 slot) {
		return method_7909().getAttributeModifiers(slot);
	}

	/** isIn */
	public boolean method_31573(class_6862<class_1792> tag) {
		return tag.contains(method_7909());
	}

	/**
	 * damage: wears the stack on the server; once the wear reaches the item's most, the callback
	 * runs and the stack breaks.
	 */
	public <T extends class_1309> void method_7956(int amount, T entity, Consumer<T> breakCallback) {
		if (entity.method_37908().field_9236 || getMaxDamage() <= 0) return;
		damage += amount;
		if (damage >= getMaxDamage()) {
			breakCallback.accept(entity);
			count--;
			damage = 0;
		}
	}

	@Override
	public String toString() {
		return count + " " + method_7909();
	}
}
