// Stand-in for Forge's ParallelDispatchEvent (the host): only the members this mod calls.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class ParallelDispatchEvent extends Event implements IModBusEvent {
    private final List<Runnable> work = new ArrayList<>();

    protected ParallelDispatchEvent() {
    }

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
