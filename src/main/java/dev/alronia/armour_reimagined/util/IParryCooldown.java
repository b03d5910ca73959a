/*
 * Declares a getter and setter for a long parry time value.
 */
package dev.alronia.armour_reimagined.util;

public interface IParryCooldown {
	long armour_reimagined$getLastParryTime();
	void armour_reimagined$setLastParryTime(long time);
}
