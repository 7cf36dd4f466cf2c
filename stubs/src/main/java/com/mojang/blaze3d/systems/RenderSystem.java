// Stand-in for Minecraft's RenderSystem (the host): the render thread's queue and texture binding; no GL.
package com.mojang.blaze3d.systems;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.mojang.blaze3d.pipeline.RenderCall;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

public class RenderSystem {
    private static final Queue<RenderCall> QUEUE = new ConcurrentLinkedQueue<>();
    private static volatile Thread renderThread;

    private RenderSystem() {
    }

    /** The client's thread becomes the render thread. */
    public static void initRenderThread() {
        renderThread = Thread.currentThread();
    }

    public static boolean isOnRenderThreadOrInit() {
        return renderThread == null || Thread.currentThread() == renderThread;
    }

    /** recordRenderCall: runs on the render thread at the next frame. */
    public static void recordRenderCall(RenderCall call) {
        QUEUE.add(call);
    }

    /** Runs the recorded calls (at the start of each frame). */
    public static void replayQueue() {
        RenderCall call;
        while ((call = QUEUE.poll()) != null) {
            call.execute();
        }
    }

    /** setShaderTexture: binds a texture to a unit; the texture manager finds it (or logs it missing). */
    public static void setShaderTexture(int unit, ResourceLocation texture) {
        Minecraft.m_91087_().m_91097_().m_118506_(texture);
    }
}
