// Stand-in for Minecraft's CommandSource (the host): only the members this mod calls.
package net.minecraft.commands;

public interface CommandSource {
}
