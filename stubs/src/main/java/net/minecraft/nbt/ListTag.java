// Stand-in for Minecraft's ListTag (the host): only the members this mod calls.
package net.minecraft.nbt;

public class ListTag extends CollectionTag<Tag> {
    public ListTag() {
    }
    public CompoundTag m_128728_(int p0) {
        return null;
    }
}
