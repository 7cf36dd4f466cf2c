// Stand-in for Forge's FMLClientSetupEvent (the host): client set-up; work queued here runs once the event is done.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
