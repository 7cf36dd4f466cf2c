// Stand-in for Minecraft's ReportedException (the host): only the members this mod calls.
package net.minecraft;

public class ReportedException extends RuntimeException {
    protected ReportedException() {
    }
    public ReportedException(CrashReport p0) {
    }
}
