// Stand-in for Minecraft's OptionalDispenseItemBehavior (the host): only the members this mod calls.
package net.minecraft.core.dispenser;

public class OptionalDispenseItemBehavior extends DefaultDispenseItemBehavior {
    public OptionalDispenseItemBehavior() {
    }
    public void m_123573_(boolean p0) {
    }
}
