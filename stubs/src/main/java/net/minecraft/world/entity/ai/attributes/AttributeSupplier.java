// Stand-in for Minecraft's AttributeSupplier (the host): the attributes (with base values) an entity type starts with.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeSupplier {
    private final Map<Attribute, Double> baseValues;

    private AttributeSupplier(Map<Attribute, Double> baseValues) {
        this.baseValues = Map.copyOf(baseValues);
    }

    public static AttributeSupplier.Builder m_22244_() {
        return new Builder();
    }

    /** Fresh attribute instances for one entity. */
    public Map<Attribute, AttributeInstance> createInstances() {
        Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();
        baseValues.forEach((attribute, base) -> {
            AttributeInstance instance = new AttributeInstance(attribute);
            instance.m_22100_(base);
            instances.put(attribute, instance);
        });
        return instances;
    }

    public static class Builder {
        private final Map<Attribute, Double> baseValues = new LinkedHashMap<>();

        public Builder() {
        }

        public AttributeSupplier.Builder m_22266_(Attribute attribute) {
            baseValues.put(attribute, attribute.m_22082_());
            return this;
        }

        public AttributeSupplier.Builder m_22268_(Attribute attribute, double base) {
            baseValues.put(attribute, base);
            return this;
        }

        /**
         * Building copies the map, so this builder stays usable afterwards, whereas Minecraft's
         * builder refuses further changes once built.
         */
        public AttributeSupplier m_22265_() {
            return new AttributeSupplier(baseValues);
        }
    }
}
