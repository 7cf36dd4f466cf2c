// Stand-in for Minecraft's AttributeInstance (the host): one entity's value of an attribute: base plus modifiers.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Takes no change callback, unlike Minecraft's constructor, so changes here notify nothing.
 */
public class AttributeInstance {
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final Set<UUID> permanent = new HashSet<>();
    private double baseValue;

    public AttributeInstance(Attribute attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.m_22082_();
    }

    public void m_22100_(double value) {
        this.baseValue = value;
    }

    public double m_22115_() {
        return baseValue;
    }

    public void m_22118_(AttributeModifier modifier) {
        m_22125_(modifier);
        permanent.add(modifier.m_22209_());
    }

    public void m_22125_(AttributeModifier modifier) {
        if (modifiers.containsKey(modifier.m_22209_())) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
        modifiers.put(modifier.m_22209_(), modifier);
    }

    public void m_22120_(UUID id) {
        modifiers.remove(id);
        permanent.remove(id);
    }

    public boolean m_22109_(AttributeModifier modifier) {
        return modifiers.containsKey(modifier.m_22209_());
    }

    /** getValue: base, plus additions, plus base-multiplied parts, times each total multiplier, clamped. */
    public double m_22135_() {
        // The value is worked out anew on every call, whereas Minecraft's AttributeInstance caches
        // it and recomputes only after a change marks it dirty.
        double value = baseValue;
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.m_22217_() == AttributeModifier.Operation.ADDITION) {
                value += modifier.m_22218_();
            }
        }
        double total = value;
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE) {
                total += value * modifier.m_22218_();
            }
        }
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL) {
                total *= 1.0D + modifier.m_22218_();
            }
        }
        return attribute.m_6740_(total);
    }

    /** save: base value and permanent modifiers. */
    public CompoundTag m_22136_() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Name", String.valueOf(Attributes.REGISTRY.getKey(attribute)));
        tag.m_128347_("Base", baseValue);
        ListTag list = new ListTag();
        for (AttributeModifier modifier : modifiers.values()) {
            if (permanent.contains(modifier.m_22209_())) {
                list.add(modifier.m_22219_());
            }
        }
        if (!list.isEmpty()) {
            tag.m_128365_("Modifiers", list);
        }
        return tag;
    }

    /** load: base value and permanent modifiers replace the current ones. */
    public void m_22153_(CompoundTag tag) {
        this.baseValue = tag.m_128459_("Base");
        for (UUID id : new ArrayList<>(permanent)) {
            m_22120_(id);
        }
        ListTag list = tag.m_128437_("Modifiers", 10);
        for (int i = 0; i < list.size(); i++) {
            AttributeModifier modifier = AttributeModifier.m_22212_(list.m_128728_(i));
            m_22120_(modifier.m_22209_());
            m_22118_(modifier);
        }
    }
}
