// Stand-in for Minecraft's GsonHelper (the host): only the members this mod calls.
package net.minecraft.util;

import com.google.gson.JsonObject;

public class GsonHelper {
    protected GsonHelper() {
    }
    public static int m_13824_(JsonObject p0, String p1, int p2) {
        return 0;
    }
    public static JsonObject m_13930_(JsonObject p0, String p1) {
        return null;
    }
}
