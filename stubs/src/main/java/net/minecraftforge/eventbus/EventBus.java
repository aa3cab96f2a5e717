// Stand-in for Forge EventBus: delivers events in registration order to listeners whose event type matches; a cancelled event goes no further.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Listener(Class<?> type, Consumer<Event> call, Set<Class<?>> misses) {}
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    @Override public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> cls = isClass ? (Class<?>) target : target.getClass();
        for (Method m : cls.getMethods()) {
            if (!m.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(m.getModifiers()) != isClass) continue;
            Class<?>[] params = m.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0]))
                throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent but does not take exactly one Event");
            Object receiver = isClass ? null : target;
            listeners.add(new Listener(params[0], e -> invoke(m, receiver, e), null));
        }
    }

    private static void invoke(Method m, Object receiver, Event e) {
        try {
            m.setAccessible(true);
            m.invoke(receiver, e);
        } catch (InvocationTargetException ex) {
            if (ex.getCause() instanceof RuntimeException re) throw re;
            if (ex.getCause() instanceof Error err) throw err;
            throw new RuntimeException(ex.getCause());
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
    }

    // The event type of a lambda or method reference is not visible by reflection: the listener is offered each event
    // class once and skipped for good for a class its own cast rejects.
    @SuppressWarnings("unchecked")
    @Override public <T extends Event> void addListener(Consumer<T> consumer) {
        listeners.add(new Listener(null, (Consumer<Event>) consumer, ConcurrentHashMap.newKeySet()));
    }

    /**
     * Listeners run in registration order with no priorities, and once the event is cancelled no
     * later listener sees it; Forge's bus orders listeners by EventPriority and still delivers a
     * cancelled event to listeners that ask to receive cancelled events.
     */
    @Override public boolean post(Event event) {
        for (Listener l : listeners) {
            if (event.isCanceled()) break;
            if (l.type != null) {
                if (l.type.isInstance(event)) l.call.accept(event);
            } else if (!l.misses.contains(event.getClass())) {
                try {
                    l.call.accept(event);
                } catch (ClassCastException ex) {
                    StackTraceElement[] st = ex.getStackTrace();
                    if (st.length == 0 || !(st[0].getClassName().equals(EventBus.class.getName()) || st[0].getClassName().contains("$$Lambda"))) throw ex;
                    l.misses.add(event.getClass());
                }
            }
        }
        return event.isCanceled();
    }
}
