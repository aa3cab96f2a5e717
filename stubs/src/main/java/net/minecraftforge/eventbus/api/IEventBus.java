// Stand-in for Forge IEventBus: listeners by event type; post delivers an event and tells if it was cancelled.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    void register(Object target);
    <T extends Event> void addListener(Consumer<T> consumer);
    boolean post(Event event);
}
