// Stand-in for Minecraft's DefaultAttributes (the host): each living entity type's attribute supplier.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class DefaultAttributes {
    /** Filled by the host from EntityAttributeCreationEvent, and here with the vanilla types the host makes. */
    public static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    static {
        // The static block registers only five types, whereas Minecraft's table covers every
        // vanilla living entity type; a type absent from the map gives null.
        SUPPLIERS.put(EntityType.f_20532_, LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0D).m_22268_(Attributes.f_22279_, 0.1D).m_22266_(Attributes.f_22283_).m_22265_());
        SUPPLIERS.put(EntityType.f_20529_, LivingEntity.m_21183_().m_22265_());
        SUPPLIERS.put(EntityType.f_20510_, Mob.m_21552_().m_22268_(Attributes.f_22276_, 10.0D).m_22268_(Attributes.f_22279_, 0.25D).m_22265_());
        AttributeSupplier zombie = Mob.m_21552_().m_22268_(Attributes.f_22277_, 35.0D).m_22268_(Attributes.f_22279_, 0.23D)
                .m_22268_(Attributes.f_22281_, 3.0D).m_22268_(Attributes.f_22284_, 2.0D).m_22265_();
        SUPPLIERS.put(EntityType.f_20501_, zombie);
        SUPPLIERS.put(EntityType.f_20458_, zombie);
    }

    private DefaultAttributes() {
    }

    public static AttributeSupplier m_22297_(EntityType<? extends LivingEntity> type) {
        return SUPPLIERS.get(type);
    }
}
