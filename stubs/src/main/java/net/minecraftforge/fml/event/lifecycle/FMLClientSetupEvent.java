// Stand-in for Forge's FMLClientSetupEvent (the host): client set-up; work queued here runs once the event is done.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

public class FMLClientSetupEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable runnable) {
        work.add(runnable);
        return CompletableFuture.completedFuture(null);
    }

    /** Host only: runs the queued work in order. */
    public void runQueuedWork() {
        work.forEach(Runnable::run);
        work.clear();
    }
}
