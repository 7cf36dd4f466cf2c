// Stand-in for Forge's RegisterClientCommandsEvent (the host): only the members this mod calls.
package net.minecraftforge.client.event;

import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.commands.CommandSourceStack;
import net.minecraftforge.eventbus.api.Event;

public class RegisterClientCommandsEvent extends Event {
    protected RegisterClientCommandsEvent() {
    }
    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return null;
    }
}
