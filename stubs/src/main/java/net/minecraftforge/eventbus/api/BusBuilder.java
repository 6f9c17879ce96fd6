// Stand-in for Forge's BusBuilder: makes an event bus that dispatches by event type, in priority order, with cancellation.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

public final class BusBuilder {
    private BusBuilder() {
    }

    public static BusBuilder builder() { return new BusBuilder(); }

    public IEventBus build() { return new Bus(); }

    private static final class Bus implements IEventBus {
        private record Listener(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> call) { }

        private final List<Listener> listeners = new ArrayList<>();

        @Override
        public void register(Object target) {
            // Registering the same target twice adds its listeners twice, so each runs twice per
            // post, whereas Forge ignores a repeated register.
            boolean statics = target instanceof Class<?>;
            Class<?> owner = statics ? (Class<?>) target : target.getClass();
            for (Method method : owner.getMethods()) {
                SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
                if (subscribe == null || Modifier.isStatic(method.getModifiers()) != statics) continue;
                // A subscribed method with no parameter fails here with
                // ArrayIndexOutOfBoundsException, and one whose parameter is not an Event is still
                // added; Forge rejects both with IllegalArgumentException.
                Class<?> type = method.getParameterTypes()[0];
                add(new Listener(type, subscribe.priority(), subscribe.receiveCanceled(), event -> {
                    try {
                        method.invoke(statics ? null : target, event);
                    } catch (InvocationTargetException e) {
                        if (e.getCause() instanceof RuntimeException r) throw r;
                        if (e.getCause() instanceof Error r) throw r;
                        throw new IllegalStateException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }));
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer) {
            add(new Listener(eventType, priority, receiveCancelled, (Consumer<Event>) consumer));
        }

        private synchronized void add(Listener listener) {
            listeners.add(listener);
            listeners.sort(Comparator.comparing(Listener::priority));
        }

        @Override
        public boolean post(Event event) {
            List<Listener> snapshot;
            synchronized (this) {
                snapshot = List.copyOf(listeners);
            }
            for (Listener listener : snapshot) {
                if (!listener.type().isInstance(event)) continue;
                if (event.isCanceled() && !listener.receiveCanceled()) continue;
                listener.call().accept(event);
            }
            return event.isCanceled();
        }
    }
}
