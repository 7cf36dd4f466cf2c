// Stand-in for Minecraft's CrashReport (the host): a titled crash with its exception and detail sections.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class CrashReport {
    private final String title;
    private final Throwable exception;
    private final List<CrashReportCategory> categories = new ArrayList<>();

    public CrashReport(String title, Throwable exception) {
        this.title = title;
        this.exception = exception;
    }

    // forThrowable
    public static CrashReport m_127521_(Throwable exception, String title) {
        return exception instanceof ReportedException reported ? reported.m_134761_() : new CrashReport(title, exception);
    }

    // addCategory: a new section of detail lines
    public CrashReportCategory m_127514_(String name) {
        CrashReportCategory category = new CrashReportCategory(name);
        categories.add(category);
        return category;
    }

    // getTitle
    public String m_127511_() {
        return title;
    }

    // getException
    public Throwable m_127524_() {
        return exception;
    }

    // getFriendlyReport: the title, the exception and every section as text
    public String m_127526_() {
        StringBuilder text = new StringBuilder("---- Crash Report ----\nDescription: ").append(title).append("\n\n").append(exception).append('\n');
        for (CrashReportCategory category : categories) {
            category.appendTo(text);
        }
        return text.toString();
    }
}
