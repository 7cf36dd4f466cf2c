// Stand-in for Minecraft's DamageSource (the host): a damage type with the direct and the responsible entity.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

import java.util.Set;

public class DamageSource {
    private final ResourceKey<DamageType> type;
    private final Entity directEntity;
    private final Entity causingEntity;

    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) {
        this(type.m_203543_().orElse(null), directEntity, causingEntity);
    }

    public DamageSource(ResourceKey<DamageType> type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    /**
     * Membership comes from the fixed DamageTypeTags.MEMBERS map, not from loaded tag data as in
     * Minecraft.
     */
    public boolean m_269533_(TagKey<DamageType> tag) {
        Set<ResourceKey<DamageType>> members = DamageTypeTags.MEMBERS.get(tag);
        return members != null && members.contains(type);
    }

    public boolean m_276093_(ResourceKey<DamageType> key) {
        return key.equals(type);
    }

    public Entity m_7639_() {
        return causingEntity;
    }

    public Entity m_7640_() {
        return directEntity;
    }

    /** getMsgId: the type's path, used in death messages. */
    public String m_19385_() {
        // Returns the key's path, where Minecraft returns the type's own message id.
        return type == null ? "generic" : type.m_135782_().m_135815_();
    }

    @Override
    public String toString() {
        return "DamageSource (" + m_19385_() + ")";
    }
}
