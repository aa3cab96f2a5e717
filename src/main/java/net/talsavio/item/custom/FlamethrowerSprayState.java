/*
 * Keeps, per player UUID, the spray ticks counted since start in one static map that every caller
 * shares; having a key means the player is spraying.
 */
package net.talsavio.item.custom;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FlamethrowerSprayState {
    private static final Map<UUID, Integer> SPRAYING = new HashMap<>();

    public static void start(UUID playerId) {
        SPRAYING.put(playerId, 0);
    }

    public static boolean isSpraying(UUID playerId) {
        return SPRAYING.containsKey(playerId);
    }

    public static int tick(UUID playerId) {
        // merge adds 1 and returns the new count; for an absent id it inserts 1.
        return SPRAYING.merge(playerId, 1, Integer::sum);
    }

    public static void stop(UUID playerId) {
        SPRAYING.remove(playerId);
    }
}
