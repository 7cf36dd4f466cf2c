// Stand-in for Minecraft's EntityDataSerializers (the host): the serializer kinds entity data uses.
package net.minecraft.network.syncher;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Pose;

import java.util.Optional;
import java.util.UUID;

public class EntityDataSerializers {
    /**
     * These are empty markers with no read, write or copy, which Minecraft's serializers provide.
     */
    public static final EntityDataSerializer<Byte> f_135027_ = new EntityDataSerializer<>() { };
    public static final EntityDataSerializer<Integer> f_135028_ = new EntityDataSerializer<>() { };
    public static final EntityDataSerializer<Float> f_135029_ = new EntityDataSerializer<>() { };
    public static final EntityDataSerializer<String> f_135030_ = new EntityDataSerializer<>() { };
    public static final EntityDataSerializer<Optional<Component>> f_135032_ = new EntityDataSerializer<>() { };
    public static final EntityDataSerializer<Pose> f_135033_ = new EntityDataSerializer<>() { };
    public static final EntityDataSerializer<Boolean> f_135035_ = new EntityDataSerializer<>() { };
    public static final EntityDataSerializer<Optional<UUID>> f_135041_ = new EntityDataSerializer<>() { };

    private EntityDataSerializers() {
    }
}
