// Stand-in for Minecraft's CameraType (the host): the perspective.
package net.minecraft.client;

public enum CameraType {
    FIRST_PERSON, THIRD_PERSON_BACK, THIRD_PERSON_FRONT;

    /** isFirstPerson. */
    public boolean m_90612_() {
        return this == FIRST_PERSON;
    }

    /** cycle: the next perspective (F5). */
    public CameraType m_90614_() {
        return values()[(ordinal() + 1) % values().length];
    }
}
