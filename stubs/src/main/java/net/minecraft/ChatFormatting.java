// Stand-in for Minecraft's ChatFormatting (the host): only the members this mod calls.
package net.minecraft;

public enum ChatFormatting {
    DARK_GREEN, GRAY;

}
