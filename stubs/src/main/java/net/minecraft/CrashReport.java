// Stand-in for Minecraft's CrashReport (the host): only the members this mod calls.
package net.minecraft;

public class CrashReport {
    protected CrashReport() {
    }
    public CrashReportCategory m_127514_(String p0) {
        return null;
    }
    public static CrashReport m_127521_(Throwable p0, String p1) {
        return null;
    }
}
