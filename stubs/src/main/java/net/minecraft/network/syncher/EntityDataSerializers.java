// Stand-in for Minecraft's EntityDataSerializers (the host): only the members this mod calls.
package net.minecraft.network.syncher;

import java.util.Optional;
import java.util.UUID;

public class EntityDataSerializers {
    public static final EntityDataSerializer<Byte> f_135027_ = null;
    public static final EntityDataSerializer<Integer> f_135028_ = null;
    public static final EntityDataSerializer<Float> f_135029_ = null;
    public static final EntityDataSerializer<String> f_135030_ = null;
    public static final EntityDataSerializer<Boolean> f_135035_ = null;
    public static final EntityDataSerializer<Optional<UUID>> f_135041_ = null;
    protected EntityDataSerializers() {
    }
}
