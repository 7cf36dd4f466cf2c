// Stand-in for Forge's IModBusEvent (the host): only the members this mod calls.
package net.minecraftforge.fml.event;

public interface IModBusEvent {
}
