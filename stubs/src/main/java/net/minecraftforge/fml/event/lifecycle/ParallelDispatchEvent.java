// Stand-in for Forge's ParallelDispatchEvent (the host): only the members this mod calls.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class ParallelDispatchEvent extends Event implements IModBusEvent {
    protected ParallelDispatchEvent() {
    }
}
