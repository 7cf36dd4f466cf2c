// Stand-in for Minecraft's DamageType (the host): a kind of damage (message id and hunger cost).
package net.minecraft.world.damagesource;

public class DamageType {
    private final String msgId;
    private final float exhaustion;

    public DamageType(String msgId, float exhaustion) {
        this.msgId = msgId;
        this.exhaustion = exhaustion;
    }

    public String f_268677_() {
        return msgId;
    }

    public float f_268488_() {
        return exhaustion;
    }
}
