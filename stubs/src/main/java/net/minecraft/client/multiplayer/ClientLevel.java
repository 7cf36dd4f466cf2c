// Stand-in for Minecraft's ClientLevel (the host): the client's copy of the world: the server's blocks (as chunk
// data would bring them), its own copies of the entities, ticked on the client side.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
    private final Level world;

    public ClientLevel(Level world) {
        super(world.m_46472_(), true);
        this.world = world;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return world.m_8055_(pos);
    }

    /** entitiesForRendering: every entity the client holds. */
    public Iterable<Entity> m_104735_() {
        List<Entity> live = new ArrayList<>();
        for (Entity entity : entities) {
            if (!entity.m_213877_()) {
                live.add(entity);
            }
        }
        return live;
    }

    /** tickEntities: the world's time, then each entity (its passengers after it) moved as the server says and ticked. */
    public void tickEntities(ClientPacketListener connection) {
        gameTime = world.m_46467_();
        dayTime = world.m_46468_();
        for (Entity entity : new ArrayList<>(entities)) {
            if (!entity.m_213877_() && !entity.m_20159_()) {
                tick(entity, null, connection);
            }
        }
        purgeRemoved();
    }

    private void tick(Entity entity, Entity vehicle, ClientPacketListener connection) {
        if (vehicle != null && (entity.m_213877_() || entity.m_20202_() != vehicle)) {
            entity.m_8127_();
            return;
        }
        connection.moveToServerPosition(entity);
        entity.f_19797_++;
        if (vehicle == null) {
            entity.m_8119_();
        } else {
            entity.m_6083_();
        }
        for (Entity passenger : new ArrayList<>(entity.m_20197_())) {
            tick(passenger, entity, connection);
        }
    }
}
