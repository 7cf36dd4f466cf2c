// Stand-in for Minecraft's CrashReportCategory (the host): only the members this mod calls.
package net.minecraft;

public class CrashReportCategory {
    protected CrashReportCategory() {
    }
    public CrashReportCategory m_128159_(String p0, Object p1) {
        return null;
    }
}
