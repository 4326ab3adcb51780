// Stand-in for the Minecraft 1.20.1 / Forge 47 API, not their code.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.EventPriority;

/** Forge's bus over net.neoforged:bus, which does the dispatch. */
public class EventBus implements IEventBus {
    private final net.neoforged.bus.api.IEventBus bus = BusBuilder.builder().build();

    @Override public <T extends Event> void addListener(Consumer<T> listener) { bus.addListener(listener); }

    @Override @SuppressWarnings({"unchecked", "rawtypes"})
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        for (Method method : (statics ? (Class<?>) target : target.getClass()).getMethods()) {
            // Forge also rejects a method that doesn't take exactly one Event parameter; this stub
            // checks neither.
            if (!method.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(method.getModifiers()) != statics) continue;
            Class eventType = method.getParameterTypes()[0];
            // Every listener gets NORMAL priority and skips canceled events, while Forge reads
            // both from the annotation.
            bus.addListener(EventPriority.NORMAL, false, eventType, event -> {
                try {
                    method.invoke(statics ? null : target, event);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
                }
            });
        }
    }

    @Override public <T extends Event> T post(T event) { return bus.post(event); }
}
