// Stand-in for Minecraft's CrashReportCategory (the host): a named section of a crash report.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class CrashReportCategory {
    private final String title;
    private final Map<String, String> details = new LinkedHashMap<>();

    public CrashReportCategory(String title) {
        this.title = title;
    }

    // setDetail
    public CrashReportCategory m_128159_(String name, Object value) {
        // A repeated name overwrites its value here; Minecraft keeps each entry.
        details.put(name, String.valueOf(value));
        return this;
    }

    void appendTo(StringBuilder text) {
        text.append("\n-- ").append(title).append(" --\nDetails:\n");
        details.forEach((name, value) -> text.append('\t').append(name).append(": ").append(value).append('\n'));
    }
}
