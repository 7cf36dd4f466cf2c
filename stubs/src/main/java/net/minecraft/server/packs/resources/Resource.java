// Stand-in for Minecraft's Resource (the host): only the members this mod calls.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;

public class Resource {
    protected Resource() {
    }
    public InputStream m_215507_() throws IOException {
        return null;
    }
}
