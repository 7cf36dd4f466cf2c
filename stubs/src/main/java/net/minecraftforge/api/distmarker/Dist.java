// Stand-in for Forge's Dist (the host): which side a class or subscriber belongs to.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
