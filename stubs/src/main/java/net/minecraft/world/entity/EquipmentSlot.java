// Stand-in for Minecraft's EquipmentSlot (the host): only the members this mod calls.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD;

    public String m_20751_() {
        return null;
    }
}
