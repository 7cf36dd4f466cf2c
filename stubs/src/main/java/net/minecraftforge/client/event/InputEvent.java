// Stand-in for Forge's InputEvent (the host): only the members this mod calls.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {
    protected InputEvent() {
    }

    public static class InteractionKeyMappingTriggered extends InputEvent {
        protected InteractionKeyMappingTriggered() {
        }
        public boolean isUseItem() {
            return false;
        }
        public void setSwingHand(boolean p0) {
        }
    }


    public static class MouseButton extends InputEvent {
        protected MouseButton() {
        }
        public int getAction() {
            return 0;
        }
        public int getButton() {
            return 0;
        }

        public static class Pre extends InputEvent.MouseButton {
            protected Pre() {
            }
        }

    }

}
