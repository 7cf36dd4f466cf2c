// Stand-in for Forge's InputEvent (the host): mouse buttons and key mappings that trigger interactions.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.eventbus.api.Event;

public abstract class InputEvent extends Event {
    /** A use/attack/pick key pressed in the world; cancel to stop the interaction. */
    public static class InteractionKeyMappingTriggered extends InputEvent {
        private final KeyMapping keyMapping;
        private boolean swingHand = true;

        /** button: the mouse button (or -1 for a key); hand: the hand it acts with. */
        public InteractionKeyMappingTriggered(int button, KeyMapping keyMapping, InteractionHand hand) {
            this.keyMapping = keyMapping;
        }

        public boolean isUseItem() {
            return keyMapping == Minecraft.m_91087_().f_91066_.f_92095_;
        }

        public boolean shouldSwingHand() {
            return swingHand;
        }

        public void setSwingHand(boolean swingHand) {
            this.swingHand = swingHand;
        }
    }

    /** A mouse button pressed (action 1), repeated (2) or released (0). */
    public abstract static class MouseButton extends InputEvent {
        private final int button;
        private final int action;

        protected MouseButton(int button, int action) {
            this.button = button;
            this.action = action;
        }

        public int getAction() {
            return action;
        }

        public int getButton() {
            return button;
        }

        /** Before the game handles the button; cancel to keep it from the game. */
        public static class Pre extends InputEvent.MouseButton {
            public Pre(int button, int action) {
                super(button, action);
            }
        }
    }
}
