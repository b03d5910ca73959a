/*
 * Holds four static concurrent maps keyed by UUID, with Long, class_243 and Boolean values, shared
 * across the process; ConcurrentHashMap rejects null keys and values.
 */
package dev.alronia.armour_reimagined.util;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_243;

public class NetheriteClaimState {
	public static final Map<UUID, Long> STAND_START_TIME = new ConcurrentHashMap<>();
	public static final Map<UUID, class_243> LAST_POS = new ConcurrentHashMap<>();
	public static final Map<UUID, Boolean> IS_CLAIMED = new ConcurrentHashMap<>();
	public static final Map<UUID, Long> COOLDOWN = new ConcurrentHashMap<>();
}
