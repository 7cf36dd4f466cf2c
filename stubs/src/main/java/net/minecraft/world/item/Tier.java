// Stand-in for Minecraft's Tier (the host): only the members this mod calls.
package net.minecraft.world.item;

import net.minecraft.world.item.crafting.Ingredient;

public interface Tier {
    Ingredient m_6282_();
    int m_6601_();
    int m_6604_();
    int m_6609_();
    float m_6624_();
    float m_6631_();
}
