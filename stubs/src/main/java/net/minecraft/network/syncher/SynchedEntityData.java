// Stand-in for Minecraft's SynchedEntityData (the host): an entity's synched values by slot, with dirty tracking.
package net.minecraft.network.syncher;

import net.minecraft.world.entity.Entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class SynchedEntityData {
    /** Highest slot id handed out per entity class; a subclass continues after its nearest superclass. */
    private static final Map<Class<?>, Integer> LAST_ID = new HashMap<>();

    private final Entity entity;
    /**
     * No lock guards these items here, unlike Minecraft's read-write lock.
     */
    private final Map<Integer, DataItem<?>> items = new TreeMap<>();
    private boolean dirty;

    public SynchedEntityData(Entity entity) {
        this.entity = entity;
    }

    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        int id = 0;
        if (LAST_ID.containsKey(owner)) {
            id = LAST_ID.get(owner) + 1;
        } else {
            for (Class<?> c = owner.getSuperclass(); c != null; c = c.getSuperclass()) {
                if (LAST_ID.containsKey(c)) {
                    id = LAST_ID.get(c) + 1;
                    break;
                }
            }
        }
        // Ids have no upper bound here; Minecraft throws for an id above 254.
        LAST_ID.put(owner, id);
        return new EntityDataAccessor<>(id, serializer);
    }

    public <T> void m_135372_(EntityDataAccessor<T> accessor, T value) {
        if (items.containsKey(accessor.m_135015_())) {
            throw new IllegalArgumentException("Duplicate id value for " + accessor.m_135015_() + " in " + entity.getClass().getName());
        }
        items.put(accessor.m_135015_(), new DataItem<>(accessor, value));
    }

    public <T> T m_135370_(EntityDataAccessor<T> accessor) {
        return item(accessor).value;
    }

    public <T> void m_135381_(EntityDataAccessor<T> accessor, T value) {
        DataItem<T> item = item(accessor);
        if (!Objects.equals(item.value, value)) {
            item.value = value;
            item.dirty = true;
            dirty = true;
            entity.m_7350_(accessor);
        }
    }

    /** packDirty: the changed values, clearing their dirty marks; null when nothing changed. */
    public List<DataValue<?>> m_135378_() {
        if (!dirty) {
            return null;
        }
        List<DataValue<?>> values = new ArrayList<>();
        for (DataItem<?> item : items.values()) {
            if (item.dirty) {
                item.dirty = false;
                values.add(item.pack());
            }
        }
        dirty = false;
        return values;
    }

    /** getNonDefaultValues: values that differ from their defined default (for a spawn), or null. */
    public List<DataValue<?>> m_252804_() {
        List<DataValue<?>> values = null;
        for (DataItem<?> item : items.values()) {
            if (!Objects.equals(item.value, item.initial)) {
                if (values == null) {
                    values = new ArrayList<>();
                }
                values.add(item.pack());
            }
        }
        return values;
    }

    /** assignValues: apply values received from the other side, then tell the entity. */
    @SuppressWarnings("unchecked")
    public void m_135356_(List<DataValue<?>> values) {
        for (DataValue<?> value : values) {
            DataItem<Object> item = (DataItem<Object>) items.get(value.f_252469_());
            // Equal values skip the per-slot callback here, while Minecraft calls it for every
            // known slot and rejects a value whose serializer does not match.
            if (item != null && !Objects.equals(item.value, value.f_252525_())) {
                item.value = value.f_252525_();
                entity.m_7350_(item.accessor);
            }
        }
        entity.m_269505_(values);
    }

    @SuppressWarnings("unchecked")
    private <T> DataItem<T> item(EntityDataAccessor<T> accessor) {
        DataItem<T> item = (DataItem<T>) items.get(accessor.m_135015_());
        if (item == null) {
            throw new IllegalArgumentException("Unknown data id " + accessor.m_135015_() + " for " + entity.getClass().getName());
        }
        return item;
    }

    private static final class DataItem<T> {
        final EntityDataAccessor<T> accessor;
        final T initial;
        T value;
        boolean dirty;

        DataItem(EntityDataAccessor<T> accessor, T value) {
            this.accessor = accessor;
            this.initial = value;
            this.value = value;
        }

        DataValue<T> pack() {
            return new DataValue<>(accessor.m_135015_(), accessor.m_135016_(), value);
        }
    }

    /** One slot's value as sent between sides (a record in vanilla: id, serializer, value). */
    public static class DataValue<T> {
        private final int id;
        private final T value;

        /**
         * The serializer argument is not kept, so this value lacks the serializer accessor and
         * write method Minecraft's has.
         */
        public DataValue(int id, EntityDataSerializer<T> serializer, T value) {
            this.id = id;
            this.value = value;
        }

        public int f_252469_() {
            return id;
        }

        public T f_252525_() {
            return value;
        }
    }
}
