// Stand-in for Minecraft's Attributes (the host): only the members this mod calls.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final Attribute f_22276_ = null;
    public static final Attribute f_22277_ = null;
    public static final Attribute f_22279_ = null;
    public static final Attribute f_22280_ = null;
    public static final Attribute f_22281_ = null;
    public static final Attribute f_22283_ = null;
    public static final Attribute f_22284_ = null;
    protected Attributes() {
    }
}
