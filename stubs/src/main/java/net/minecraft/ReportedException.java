// Stand-in for Minecraft's ReportedException (the host): an exception that carries a crash report.
package net.minecraft;

public class ReportedException extends RuntimeException {
    private final CrashReport report;

    public ReportedException(CrashReport report) {
        super(report.m_127511_(), report.m_127524_());
        this.report = report;
    }

    // getReport
    public CrashReport m_134761_() {
        return report;
    }

    @Override
    public String getMessage() {
        return report.m_127526_();
    }
}
