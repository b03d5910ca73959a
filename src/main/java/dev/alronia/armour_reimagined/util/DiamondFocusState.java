/*
 * Holds four static concurrent maps keyed by UUID, two with Long values and two with Integer
 * values; nothing here adds, reads or clears entries.
 */
package dev.alronia.armour_reimagined.util;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class DiamondFocusState {
	public static final Map<UUID, Long> COOLDOWN = new ConcurrentHashMap<>();
	public static final Map<UUID, Long> BUFF_END = new ConcurrentHashMap<>();
	public static final Map<UUID, Integer> MICRO_CRACK_HITS = new ConcurrentHashMap<>();
	public static final Map<UUID, Integer> MICRO_CRACK_TICKS = new ConcurrentHashMap<>();
}
