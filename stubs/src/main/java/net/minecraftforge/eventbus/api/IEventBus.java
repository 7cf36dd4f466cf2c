// Stand-in for Forge's IEventBus (the host): handlers by annotation or by lambda, and posting.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Registers the static handlers of a Class, or the instance handlers of any other object. */
    void register(Object target);

    /** A lambda or method reference; its event type is the one it accepts. */
    <T extends Event> void addListener(Consumer<T> consumer);

    <T extends Event> void addListener(Class<T> eventType, Consumer<T> consumer);

    /** Calls every handler whose event type the event is; true when the event ends cancelled. */
    boolean post(Event event);
}
