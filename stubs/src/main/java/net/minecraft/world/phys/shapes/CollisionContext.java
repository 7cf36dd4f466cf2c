// Stand-in for Minecraft's CollisionContext (the host): who asks for a block shape (no entity-specific shapes here).
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    /** empty — a context with no entity. */
    static CollisionContext m_82749_() {
        return Empty.INSTANCE;
    }

    final class Empty implements CollisionContext {
        private static final Empty INSTANCE = new Empty();

        private Empty() {
        }
    }
}
