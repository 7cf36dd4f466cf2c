// Stand-in for Minecraft's Entity (the host): only the members this mod calls.
package net.minecraft.world.entity;

import net.minecraft.CrashReportCategory;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.Nameable;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;

import java.util.List;
import java.util.UUID;

public abstract class Entity implements Nameable, CommandSource {
    public float f_19789_;
    public double f_19790_;
    public double f_19791_;
    public double f_19792_;
    public boolean f_19794_;
    protected RandomSource f_19796_;
    public int f_19797_;
    public int f_19802_;
    protected SynchedEntityData f_19804_;
    public boolean f_19811_;
    public double f_19854_;
    public double f_19855_;
    public double f_19856_;
    public float f_19859_;
    public boolean f_19862_;
    protected Entity() {
    }
    public Entity(EntityType<?> p0, Level p1) {
    }
    public boolean m_142535_(float p0, float p1, DamageSource p2) {
        return false;
    }
    public void m_142687_(Entity.RemovalReason p0) {
    }
    public void m_146870_() {
    }
    public float m_146908_() {
        return 0.0F;
    }
    public float m_146909_() {
        return 0.0F;
    }
    public void m_146922_(float p0) {
    }
    public void m_146926_(float p0) {
    }
    public int m_19879_() {
        return 0;
    }
    public void m_19890_(double p0, double p1, double p2, float p3, float p4) {
    }
    public void m_19920_(float p0, Vec3 p1) {
    }
    public ItemEntity m_20000_(ItemLike p0, int p1) {
        return null;
    }
    public void m_20011_(AABB p0) {
    }
    public boolean m_20068_() {
        return false;
    }
    public boolean m_20069_() {
        return false;
    }
    public Pose m_20089_() {
        return null;
    }
    public boolean m_20096_() {
        return false;
    }
    protected void m_20101_() {
    }
    public UUID m_20148_() {
        return null;
    }
    public void m_20153_() {
    }
    public Vec3 m_20154_() {
        return null;
    }
    public boolean m_20159_() {
        return false;
    }
    public boolean m_20160_() {
        return false;
    }
    public Vec3 m_20182_() {
        return null;
    }
    public BlockPos m_20183_() {
        return null;
    }
    public Vec3 m_20184_() {
        return null;
    }
    public double m_20185_() {
        return 0.0D;
    }
    public double m_20186_() {
        return 0.0D;
    }
    public double m_20189_() {
        return 0.0D;
    }
    public AABB m_20191_() {
        return null;
    }
    public float m_20192_() {
        return 0.0F;
    }
    public List<Entity> m_20197_() {
        return new java.util.ArrayList<>();
    }
    public Entity m_20202_() {
        return null;
    }
    public float m_20205_() {
        return 0.0F;
    }
    public float m_20206_() {
        return 0.0F;
    }
    public boolean m_20223_(CompoundTag p0) {
        return false;
    }
    public double m_20238_(Vec3 p0) {
        return 0.0D;
    }
    public CompoundTag m_20240_(CompoundTag p0) {
        return null;
    }
    public void m_20242_(boolean p0) {
    }
    public void m_20256_(Vec3 p0) {
    }
    public void m_20258_(CompoundTag p0) {
    }
    public double m_20275_(double p0, double p1, double p2) {
        return 0.0D;
    }
    public double m_20280_(Entity p0) {
        return 0.0D;
    }
    public Vec3 m_20299_(float p0) {
        return null;
    }
    public void m_20334_(double p0, double p1, double p2) {
    }
    public void m_20359_(Entity p0) {
    }
    public void m_213846_(Component p0) {
    }
    public boolean m_213877_() {
        return false;
    }
    public DamageSources m_269291_() {
        return null;
    }
    public void m_269505_(List<SynchedEntityData.DataValue<?>> p0) {
    }
    public ItemEntity m_5552_(ItemStack p0, float p1) {
        return null;
    }
    public SoundSource m_5720_() {
        return null;
    }
    public void m_5834_() {
    }
    public void m_6034_(double p0, double p1, double p2) {
    }
    public void m_6075_() {
    }
    public boolean m_6084_() {
        return false;
    }
    public EntityType<?> m_6095_() {
        return null;
    }
    public InteractionResult m_6096_(Player p0, InteractionHand p1) {
        return null;
    }
    public boolean m_6144_() {
        return false;
    }
    public void m_6210_() {
    }
    public Direction m_6350_() {
        return null;
    }
    public boolean m_6469_(DamageSource p0, float p1) {
        return false;
    }
    public void m_6478_(MoverType p0, Vec3 p1) {
    }
    public void m_6593_(Component p0) {
    }
    public boolean m_6673_(DamageSource p0) {
        return false;
    }
    public LivingEntity m_6688_() {
        return null;
    }
    public InteractionResult m_7111_(Player p0, Vec3 p1, InteractionHand p2) {
        return null;
    }
    public boolean m_7307_(Entity p0) {
        return false;
    }
    public void m_7350_(EntityDataAccessor<?> p0) {
    }
    protected abstract void m_7378_(CompoundTag p0);
    protected abstract void m_7380_(CompoundTag p0);
    public void m_7618_(EntityAnchorArgument.Anchor p0, Vec3 p1) {
    }
    public void m_7678_(double p0, double p1, double p2, float p3, float p4) {
    }
    public Component m_7755_() {
        return null;
    }
    public Component m_7770_() {
        return null;
    }
    public void m_7976_(CrashReportCategory p0) {
    }
    public boolean m_7998_(Entity p0, boolean p1) {
        return false;
    }
    public boolean m_8077_() {
        return false;
    }
    protected abstract void m_8097_();
    public void m_8119_() {
    }
    public void m_8127_() {
    }
    public Level m_9236_() {
        return null;
    }
    public void onAddedToWorld() {
    }
    public void revive() {
    }
    public PartEntity<?>[] getParts() {
        return null;
    }
    public boolean isMultipartEntity() {
        return false;
    }
    public boolean m_142391_() {
        return false;
    }
    public Packet<ClientGamePacketListener> m_5654_() {
        return null;
    }
    public boolean m_5829_() {
        return false;
    }
    public boolean m_6087_() {
        return false;
    }
    public boolean m_6094_() {
        return false;
    }
    public float m_6143_() {
        return 0.0F;
    }
    public EntityDimensions m_6972_(Pose p0) {
        return null;
    }
    public boolean m_7306_(Entity p0) {
        return false;
    }
    public void m_7334_(Entity p0) {
    }
    public boolean m_7337_(Entity p0) {
        return false;
    }

    public enum RemovalReason {
        DISCARDED;

    }

}
