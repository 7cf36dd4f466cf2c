/*
 * Carries a rider's input from client to server and applies it to a poison dragon. decode reads
 * the two fields in the order encode writes them. handle queues a task that finds the dragon by id
 * and checks three things: the sender rides and controls it, it passes the m_21830_ check the
 * trace calls ownerValid, and the squared distance is at most 1024. Only then does it set breath,
 * flight and hover state from the bits. Each branch can log a PD_SERVER_BREATH_TRACE line when the
 * poison_dragons.breath_trace system property is true.
 */
package com.fenvivo.poisondragons.network;

import com.fenvivo.poisondragons.entity.PoisonDragonEntity;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public record ServerboundDragonControlPacket(int dragonId, byte controlState) {
    private static final Logger LOGGER = LoggerFactory.getLogger(ServerboundDragonControlPacket.class);

    public static void encode(ServerboundDragonControlPacket packet, FriendlyByteBuf buffer) {
        // Field order here must match decode, which reads dragonId first and controlState second.
        buffer.m_130130_(packet.dragonId);
        buffer.writeByte(packet.controlState);
    }

    public static ServerboundDragonControlPacket decode(FriendlyByteBuf buffer) {
        return new ServerboundDragonControlPacket(buffer.m_130242_(), buffer.readByte());
    }

    /**
     * The packet is marked handled on every path, but the checks and effects run later inside the
     * queued task, not during this call.
     */
    public static void handle(ServerboundDragonControlPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        ServerPlayer sender = context.getSender();
        // A null sender means no player sent it, so there is no rider to check and the packet is
        // dropped after an optional trace.
        if (sender == null) {
            if (isBreathTraceEnabled()) {
                LOGGER.info("PD_SERVER_BREATH_TRACE packet dragon={} state={} sender=null", packet.dragonId, packet.controlState);
            }
            context.setPacketHandled(true);
            return;
        }

        context.enqueueWork(() -> {
            // A stale or wrong id resolves to null or to another entity type and ends in the
            // not_poison_dragon rejection.
            Entity entity = sender.m_9236_().m_6815_(packet.dragonId);
            if (!(entity instanceof PoisonDragonEntity dragon)) {
                if (isBreathTraceEnabled()) {
                    LOGGER.info("PD_SERVER_BREATH_TRACE packet dragon={} state={} sender={} resolved={} rejected=not_poison_dragon",
                            packet.dragonId, packet.controlState, sender.m_19879_(), entity == null ? "null" : entity.getClass().getName());
                }
                return;
            }
            // Both directions are checked: the sender's m_20202_ must be this dragon and the
            // dragon's m_6688_ must be the sender, so a rider that is not the controller is
            // refused.
            if (sender.m_20202_() != dragon || dragon.m_6688_() != sender) {
                if (isBreathTraceEnabled()) {
                    LOGGER.info("PD_SERVER_BREATH_TRACE packet dragon={} state={} sender={} rejected=not_controlling vehicle={} controller={}",
                            packet.dragonId,
                            packet.controlState,
                            sender.m_19879_(),
                            sender.m_20202_() == null ? -1 : sender.m_20202_().m_19879_(),
                            dragon.m_6688_() == null ? -1 : dragon.m_6688_().m_19879_());
                }
                return;
            }
            // The limit is a squared distance, so 32 * 32 = 1024 means a 32-block radius; a rider
            // 40 blocks away gives 1600 and is refused.
            if (!dragon.m_21830_(sender) || sender.m_20280_(dragon) > 32.0D * 32.0D) {
                if (isBreathTraceEnabled()) {
                    LOGGER.info("PD_SERVER_BREATH_TRACE packet dragon={} state={} sender={} rejected=owner_or_distance ownerValid={} distanceSqr={}",
                            packet.dragonId,
                            packet.controlState,
                            sender.m_19879_(),
                            dragon.m_21830_(sender),
                            sender.m_20280_(dragon));
                }
                return;
            }

            // Control bits: 1 = breath strike, 2 = ascend, 4 = descend
            boolean strike = (packet.controlState & 1) != 0;
            if (isBreathTraceEnabled()) {
                LOGGER.info("PD_SERVER_BREATH_TRACE packet dragon={} state={} sender={} accepted=true strike={} beforeBreathing={}",
                        packet.dragonId,
                        packet.controlState,
                        sender.m_19879_(),
                        strike,
                        dragon.isBreathingFire());
            }
            // The raw byte is stored whole, then breathing is set from bit 1 alone, so a state of
            // 0 turns breath off.
            dragon.setControlState(packet.controlState);
            dragon.setBreathingFire(strike);

            boolean ascend = (packet.controlState & 2) != 0;
            boolean descend = (packet.controlState & 4) != 0;
            // Flight input only takes effect at dragon stage 3 or higher. Example: state 2 sets
            // ascend only, so flying and hovering become true. State 6 sets both bits, so hovering
            // is false and 0.18 is subtracted from the dragon's vertical motion.
            if ((ascend || descend) && dragon.getDragonStage() >= 3) {
                dragon.setFlying(true);
                dragon.setHovering(ascend && !descend);
                if (descend) {
                    dragon.m_20256_(dragon.m_20184_().m_82520_(0.0D, -0.18D, 0.0D));
                }
            } else if (dragon.m_20096_()) {
                // With no usable flight input, the flags are cleared only while m_20096_ is true,
                // so a dragon that is not on that branch keeps its flying and hovering flags when
                // the keys are released.
                dragon.setFlying(false);
                dragon.setHovering(false);
            }

            // riderShootFire runs after setBreathingFire(true), so it sees the breathing flag
            // already set by this packet.
            if (strike) {
                dragon.riderShootFire(sender);
                if (isBreathTraceEnabled()) {
                    LOGGER.info("PD_SERVER_BREATH_TRACE riderShootFire dragon={} sender={} afterBreathing={}",
                            dragon.m_19879_(), sender.m_19879_(), dragon.isBreathingFire());
                }
            }
        });
        context.setPacketHandled(true);
    }

    private static boolean isBreathTraceEnabled() {
        // Boolean.getBoolean is true only when the JVM property equals "true", ignoring case. It
        // is read on each call, so tracing can be switched on or off at runtime.
        return Boolean.getBoolean("poison_dragons.breath_trace");
    }
}
