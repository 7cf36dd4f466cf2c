// Stand-in for Forge's FMLCommonSetupEvent (the host): work queued here runs once setup ends.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable runnable) {
        work.add(runnable);
        return CompletableFuture.completedFuture(null);
    }

    /** Host only: runs the queued work in order, as Forge does on the main thread. */
    public void runQueuedWork() {
        work.forEach(Runnable::run);
        work.clear();
    }
}
