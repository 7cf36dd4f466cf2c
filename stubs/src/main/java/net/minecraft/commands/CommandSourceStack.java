// Stand-in for Minecraft's CommandSourceStack (the host): only the members this mod calls.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    protected CommandSourceStack() {
    }
    public boolean m_6761_(int p0) {
        return false;
    }
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        return null;
    }
}
