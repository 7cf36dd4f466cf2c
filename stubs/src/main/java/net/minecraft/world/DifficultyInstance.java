// Stand-in for Minecraft's DifficultyInstance (the host): only the members this mod calls.
package net.minecraft.world;

public class DifficultyInstance {
    protected DifficultyInstance() {
    }
}
