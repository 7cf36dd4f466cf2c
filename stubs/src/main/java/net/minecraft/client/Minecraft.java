// Stand-in for Minecraft's client (the host): runs in the launcher's process beside the integrated server (--client):
// a client level kept in step with the server, the client tick events, one frame a tick drawn through the registered
// renderers into counting buffers, key mappings pressed by typed lines, and menu screens.
package net.minecraft.client;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Minecraft {
    private static final Logger LOGGER = LoggerFactory.getLogger(Minecraft.class);
    /** The GUI size of the default 854x480 window at GUI scale 2. */
    private static final int GUI_WIDTH = 427;
    private static final int GUI_HEIGHT = 240;
    private static final int FULL_BRIGHT = 0xF000F0;
    private static volatile Minecraft instance;
    public final ParticleEngine f_91061_ = new ParticleEngine();
    public final Font f_91062_ = new Font();
    public final Options f_91066_ = new Options();
    public MultiPlayerGameMode f_91072_;
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public HitResult f_91077_;
    public Screen f_91080_;
    private final TextureManager textureManager = new TextureManager();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    /** The client's own commands (RegisterClientCommandsEvent), filled on joining a world. */
    public CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    /** The partial tick of the frame drawn after each tick: halfway to the next. */
    private final float frameTime = 0.5F;
    /** Vertices drawn in the last frame, by render type ("particle" for the particles). */
    public Map<String, Integer> lastFrame = new TreeMap<>();
    /** What the open screen drew in the last frame (GuiGraphics lines). */
    public List<String> lastScreenDrawing = List.of();
    private boolean screenLogged;

    /** getInstance: the running client, or null on a dedicated server. */
    public static Minecraft m_91087_() {
        return instance;
    }

    /** What Forge's client start fires on the mod buses: key mappings, client set-up, renderers, then their layers. */
    public static Minecraft load(Consumer<Event> postToMods) {
        Minecraft minecraft = new Minecraft();
        instance = minecraft;
        postToMods.accept(new RegisterKeyMappingsEvent(new java.util.ArrayList<>()));
        FMLClientSetupEvent setup = new FMLClientSetupEvent();
        postToMods.accept(setup);
        setup.runQueuedWork();
        Map<EntityType<?>, EntityRendererProvider<?>> providers = new HashMap<>();
        postToMods.accept(new EntityRenderersEvent.RegisterRenderers(providers));
        minecraft.entityRenderDispatcher.createRenderers(providers);
        postToMods.accept(new EntityRenderersEvent.AddLayers(minecraft.entityRenderDispatcher.renderers));
        return minecraft;
    }

    /** Joins the integrated server's world as its first player: a client level, the local player, its connection. */
    public void join(MinecraftServer server) {
        ServerPlayer serverPlayer = server.getPlayers().get(0);
        f_91073_ = new ClientLevel(serverPlayer.m_284548_());
        f_91074_ = new LocalPlayer(f_91073_, serverPlayer.m_36316_());
        f_91074_.f_108617_ = new ClientPacketListener(this, server, serverPlayer);
        f_91072_ = new MultiPlayerGameMode(f_91074_.f_108617_);
        f_91080_ = null;
        commands = new CommandDispatcher<>();
        MinecraftForge.EVENT_BUS.post(new RegisterClientCommandsEvent(commands));
        f_91074_.f_108617_.handleServerState();
    }

    /** One client tick (what the server sent, the tick events, entities, particles), then one frame. */
    public void runTick() {
        RenderSystem.initRenderThread();
        f_91074_.f_108617_.handleServerState();
        // The movement keys are the local player's input; a riding player's goes to the server, as the player-input packet does.
        f_91074_.f_20900_ = impulse(f_91066_.f_92086_, f_91066_.f_92088_);
        f_91074_.f_20902_ = impulse(f_91066_.f_92085_, f_91066_.f_92087_);
        if (f_91074_.m_20159_()) {
            f_91074_.f_108617_.sendPlayerInput(f_91074_.f_20900_, f_91074_.f_20902_);
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        f_91073_.tickEntities(f_91074_.f_108617_);
        f_91061_.m_107388_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        renderFrame();
    }

    /** 1 while only the first key is held, -1 while only the second is, else 0. */
    private static float impulse(KeyMapping positive, KeyMapping negative) {
        return (positive.m_90857_() ? 1.0F : 0.0F) - (negative.m_90857_() ? 1.0F : 0.0F);
    }

    /** One frame: every client entity (not the player itself in first person) relative to the camera, the particles, the screen. */
    private void renderFrame() {
        RenderSystem.replayQueue();
        Camera camera = entityRenderDispatcher.f_114358_;
        boolean firstPerson = f_91066_.m_92176_().m_90612_();
        camera.m_90575_(f_91074_, !firstPerson, frameTime);
        Vec3 cam = camera.m_90583_();
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        PoseStack poseStack = new PoseStack();
        for (Entity entity : f_91073_.m_104735_()) {
            if (entity == f_91074_ && firstPerson) {
                continue;
            }
            double x = entity.f_19790_ + (entity.m_20185_() - entity.f_19790_) * frameTime - cam.f_82479_;
            double y = entity.f_19791_ + (entity.m_20186_() - entity.f_19791_) * frameTime - cam.f_82480_;
            double z = entity.f_19792_ + (entity.m_20189_() - entity.f_19792_) * frameTime - cam.f_82481_;
            float yaw = entity.f_19859_ + (entity.m_146908_() - entity.f_19859_) * frameTime;
            entityRenderDispatcher.m_114384_(entity, x, y, z, yaw, frameTime, poseStack, buffers, FULL_BRIGHT);
        }
        Map<String, Integer> drawn = new TreeMap<>();
        f_91061_.m_107336_(camera, frameTime);
        drawn.put("particle", Tesselator.m_85913_().takeDrawnVertices());
        if (f_91080_ != null) {
            GuiGraphics graphics = new GuiGraphics(this, buffers);
            f_91080_.m_88315_(graphics, GUI_WIDTH / 2, GUI_HEIGHT / 2, frameTime);
            lastScreenDrawing = graphics.drawn;
            if (!screenLogged) {
                screenLogged = true;
                LOGGER.info("Screen {} drew: {}", f_91080_.getClass().getSimpleName(), String.join("; ", graphics.drawn));
            }
        }
        buffers.m_109911_(drawn);
        lastFrame = drawn;
    }

    /** setScreen: shows the screen (laid out in the window), or none; with none the player's own inventory menu is back. */
    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        screenLogged = false;
        lastScreenDrawing = List.of();
        if (screen == null) {
            f_91074_.f_36096_ = f_91074_.f_36095_;
            return;
        }
        LOGGER.info("Opened screen {} \"{}\"", screen.getClass().getSimpleName(), screen.m_96636_().getString());
        screen.m_6575_(this, GUI_WIDTH, GUI_HEIGHT);
    }

    /**
     * A key mapping pressed or released by name (the console's `key` line); false for an unknown name. The use key is
     * the right mouse button: MouseButton.Pre may keep the press from the game; a press in the world then fires
     * InteractionKeyMappingTriggered (the held item's own use is the console's `use` line). F5 cycles the camera.
     */
    public boolean pressKey(String name, boolean down) {
        KeyMapping key = KeyMapping.byName(name);
        if (key == null) {
            return false;
        }
        if (key == f_91066_.f_92095_ && MinecraftForge.EVENT_BUS.post(new InputEvent.MouseButton.Pre(1, down ? 1 : 0))) {
            return true;
        }
        boolean pressed = down && !key.m_90857_();
        key.m_7249_(down);
        if (pressed && key == f_91066_.f_92095_ && f_91080_ == null) {
            MinecraftForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(1, key, InteractionHand.MAIN_HAND));
        }
        if (pressed && key == f_91066_.f_92103_) {
            f_91066_.m_92157_(f_91066_.m_92176_().m_90614_());
        }
        return true;
    }

    /** getTextureManager. */
    public TextureManager m_91097_() {
        return textureManager;
    }

    /** getEntityRenderDispatcher. */
    public EntityRenderDispatcher m_91290_() {
        return entityRenderDispatcher;
    }

    /** getFrameTime: the partial tick of the frame. */
    public float m_91296_() {
        return frameTime;
    }
}
