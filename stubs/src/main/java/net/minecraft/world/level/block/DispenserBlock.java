// Stand-in for Minecraft's DispenserBlock (the host): only the members this mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.dispenser.DispenseItemBehavior;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class DispenserBlock extends BaseEntityBlock {
    public static final DirectionProperty f_52659_ = null;
    protected DispenserBlock() {
    }
    public static void m_52672_(ItemLike p0, DispenseItemBehavior p1) {
    }
}
