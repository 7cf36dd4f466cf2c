// Stand-in for Minecraft's TamableAnimal (the host): only the members this mod calls.
package net.minecraft.world.entity;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import java.util.UUID;

public class TamableAnimal extends Animal implements OwnableEntity {
    protected TamableAnimal() {
    }
    protected TamableAnimal(EntityType<? extends TamableAnimal> p0, Level p1) {
    }
    public UUID m_21805_() {
        return null;
    }
    public void m_21816_(UUID p0) {
    }
    public boolean m_21824_() {
        return false;
    }
    public boolean m_21827_() {
        return false;
    }
    public void m_21828_(Player p0) {
    }
    public boolean m_21830_(LivingEntity p0) {
        return false;
    }
    public void m_21839_(boolean p0) {
    }
    public LivingEntity m_269323_() {
        return null;
    }
    public void m_7105_(boolean p0) {
    }
}
