// Stand-in for Minecraft GameEvent: a named world event (vibrations are not simulated).
package net.minecraft.world.level.gameevent;
public record GameEvent(String name) {
    public static final GameEvent f_157810_ = new GameEvent("entity_place");
}
