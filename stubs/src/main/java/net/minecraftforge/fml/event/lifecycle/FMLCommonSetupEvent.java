// Stand-in for Forge's FMLCommonSetupEvent (the host): work queued here runs once setup ends.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
