// Stand-in for Minecraft's Mob (the host): only the members this mod calls.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class Mob extends LivingEntity {
    protected GoalSelector f_21345_;
    protected GoalSelector f_21346_;
    protected Mob() {
    }
    protected Mob(EntityType<? extends Mob> p0, Level p1) {
    }
    public void m_21409_(EquipmentSlot p0, float p1) {
    }
    public void m_21446_(BlockPos p0, int p1) {
    }
    public boolean m_21525_() {
        return false;
    }
    public void m_21530_() {
    }
    public BlockPos m_21534_() {
        return null;
    }
    public static AttributeSupplier.Builder m_21552_() {
        return null;
    }
    public void m_21557_(boolean p0) {
    }
    public LookControl m_21563_() {
        return null;
    }
    public MoveControl m_21566_() {
        return null;
    }
    public PathNavigation m_21573_() {
        return null;
    }
    public LivingEntity m_5448_() {
        return null;
    }
    protected InteractionResult m_6071_(Player p0, InteractionHand p1) {
        return null;
    }
    public SpawnGroupData m_6518_(ServerLevelAccessor p0, DifficultyInstance p1, MobSpawnType p2, SpawnGroupData p3, CompoundTag p4) {
        return null;
    }
    public void m_6710_(LivingEntity p0) {
    }
    public boolean m_6785_(double p0) {
        return false;
    }
    public boolean m_8023_() {
        return false;
    }
    protected void m_8099_() {
    }
    public ItemStack m_6844_(EquipmentSlot p0) {
        return null;
    }
    public void m_8061_(EquipmentSlot p0, ItemStack p1) {
    }
    public HumanoidArm m_5737_() {
        return null;
    }
    public Iterable<ItemStack> m_6168_() {
        return new java.util.ArrayList<>();
    }
    protected void m_7378_(CompoundTag p0) {
    }
    protected void m_7380_(CompoundTag p0) {
    }
    protected void m_8097_() {
    }
}
