/*
 * Collects timing samples, counters and per-tick server durations into static maps and lists while
 * system properties switch profiling on, then turns them into one log line per scenario. Callers
 * pair start with record (or call recordNanos and count directly) and bracket each server tick
 * with serverTickStart and serverTickEnd. A run sits between beginScenario, which wipes all
 * collected state and snapshots memory and GC totals, and finishScenario, which reports deltas
 * against that snapshot. When disabled, every entry point returns at once and nothing is stored.
 */
package com.fenvivo.poisondragons.event;

import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PoisonDragonProfiler {
    private static final Logger LOGGER = LoggerFactory.getLogger(PoisonDragonProfiler.class);
    private static final Map<String, Sample> SAMPLES = new HashMap<>();
    private static final Map<String, Long> COUNTERS = new HashMap<>();
    private static final List<Long> SERVER_TICK_NANOS = new ArrayList<>();
    private static long serverTickStartNanos;
    private static String scenario = "none";
    private static long scenarioStartNanos;
    private static long usedMemoryStart;
    private static long gcCountStart;
    private static long gcTimeStart;

    private PoisonDragonProfiler() {
    }

    /**
     * Read on every call, so changing either property at runtime takes effect at once; "phase9" on
     * the validation property or true on the profile flag turns profiling on.
     */
    public static boolean enabled() {
        return "phase9".equals(System.getProperty("poison_dragons.runtime_validation"))
                || Boolean.getBoolean("poison_dragons.phase9_profile");
    }

    /**
     * 0 doubles as the "not profiling" marker that record checks, so a timer started while
     * disabled is never recorded even if profiling turns on before record runs.
     */
    public static long start() {
        return enabled() ? System.nanoTime() : 0L;
    }

    public static void record(String key, long startNanos) {
        if (startNanos == 0L || !enabled()) {
            return;
        }
        recordNanos(key, System.nanoTime() - startNanos);
    }

    /**
     * Negative durations are dropped; each key keeps a running total and a call count.
     */
    public static void recordNanos(String key, long nanos) {
        if (!enabled() || nanos < 0L) {
            return;
        }
        SAMPLES.computeIfAbsent(key, ignored -> new Sample()).add(nanos);
    }

    public static void count(String key) {
        count(key, 1L);
    }

    /**
     * Amounts add up per key, so count(k, 3) after count(k) leaves 4.
     */
    public static void count(String key, long amount) {
        if (!enabled()) {
            return;
        }
        COUNTERS.merge(key, amount, Long::sum);
    }

    /**
     * Clearing first keeps results from an earlier scenario out of this one's report.
     */
    public static void beginScenario(String name) {
        if (!enabled()) {
            return;
        }
        SAMPLES.clear();
        COUNTERS.clear();
        SERVER_TICK_NANOS.clear();
        serverTickStartNanos = 0L;
        scenario = name;
        scenarioStartNanos = System.nanoTime();
        usedMemoryStart = usedMemory();
        gcCountStart = gcCount();
        gcTimeStart = gcTime();
    }

    public static void serverTickStart() {
        if (!enabled()) {
            return;
        }
        serverTickStartNanos = System.nanoTime();
    }

    /**
     * Ignored unless a start is pending; resetting to 0 means a second end without a new start
     * adds no sample.
     */
    public static void serverTickEnd() {
        if (!enabled() || serverTickStartNanos == 0L) {
            return;
        }
        SERVER_TICK_NANOS.add(System.nanoTime() - serverTickStartNanos);
        serverTickStartNanos = 0L;
    }

    public static String finishScenario(int dragonCount, int partCount, int ticks) {
        if (!enabled()) {
            return "";
        }

        // Clamped to at least 1 ns so the elapsed time is always positive; wallMspt divides by
        // ticks, with 0 ticks treated as 1.
        long elapsed = Math.max(1L, System.nanoTime() - scenarioStartNanos);
        // Can be negative when collection freed more than the run allocated.
        long usedMemoryDelta = usedMemory() - usedMemoryStart;
        long gcCountDelta = gcCount() - gcCountStart;
        long gcTimeDelta = gcTime() - gcTimeStart;
        StringBuilder builder = new StringBuilder();
        builder.append("PD_PHASE9_SCENARIO")
                .append(" name=").append(scenario)
                .append(" ticks=").append(ticks)
                .append(" dragons=").append(dragonCount)
                .append(" parts=").append(partCount)
                .append(" elapsedMs=").append(formatMs(elapsed))
                .append(" wallMspt=").append(formatMs(elapsed / Math.max(1, ticks)))
                .append(" serverProcessing=").append(serverProcessingSummary())
                .append(" usedMemoryDeltaMB=").append(String.format(Locale.ROOT, "%.2f", usedMemoryDelta / 1048576.0D))
                .append(" gcCountDelta=").append(gcCountDelta)
                .append(" gcTimeDeltaMs=").append(gcTimeDelta)
                .append(" counters=").append(countersSummary())
                .append(" top=").append(topSummary());
        LOGGER.info(builder.toString());
        return builder.toString();
    }

    public static String topSummary() {
        List<Map.Entry<String, Sample>> entries = new ArrayList<>(SAMPLES.entrySet());
        // Sorted by total time, largest first; the percentage below uses the sum over all keys,
        // not just the 12 shown.
        entries.sort(Comparator.comparingLong((Map.Entry<String, Sample> entry) -> entry.getValue().totalNanos).reversed());
        long total = entries.stream().mapToLong(entry -> entry.getValue().totalNanos).sum();
        StringBuilder builder = new StringBuilder("[");
        int limit = Math.min(12, entries.size());
        for (int i = 0; i < limit; i++) {
            Map.Entry<String, Sample> entry = entries.get(i);
            Sample sample = entry.getValue();
            if (i > 0) {
                builder.append("; ");
            }
            double pct = total == 0L ? 0.0D : sample.totalNanos * 100.0D / total;
            // Example: 3,000,000 ns over 4 calls gives avgUs 750.000.
            builder.append(entry.getKey())
                    .append("{totalMs=").append(formatMs(sample.totalNanos))
                    .append(",calls=").append(sample.calls)
                    .append(",avgUs=").append(String.format(Locale.ROOT, "%.3f", sample.totalNanos / Math.max(1.0D, sample.calls) / 1000.0D))
                    .append(",pct=").append(String.format(Locale.ROOT, "%.2f", pct))
                    .append("}");
        }
        builder.append("]");
        return builder.toString();
    }

    private static String serverProcessingSummary() {
        if (SERVER_TICK_NANOS.isEmpty()) {
            return "[]";
        }
        // Copied before sorting so the recorded tick order stays intact.
        List<Long> sorted = new ArrayList<>(SERVER_TICK_NANOS);
        sorted.sort(Long::compareTo);
        long total = 0L;
        long max = 0L;
        for (long nanos : sorted) {
            total += nanos;
            max = Math.max(max, nanos);
        }
        return "[samples=" + sorted.size()
                + ",meanMs=" + formatMs(total / Math.max(1, sorted.size()))
                + ",p50Ms=" + formatMs(percentile(sorted, 0.50D))
                + ",p95Ms=" + formatMs(percentile(sorted, 0.95D))
                + ",p99Ms=" + formatMs(percentile(sorted, 0.99D))
                + ",maxMs=" + formatMs(max)
                + "]";
    }

    /**
     * Nearest-rank percentile on an ascending list: with 10 samples, 0.50 gives index ceil(5) - 1
     * = 4 (the fifth smallest) and 0.99 gives ceil(9.9) - 1 = 9, the largest; the index is clamped
     * into the list, and the caller ensures the list is non-empty.
     */
    private static long percentile(List<Long> sorted, double percentile) {
        int index = (int) Math.ceil(percentile * sorted.size()) - 1;
        return sorted.get(Math.max(0, Math.min(sorted.size() - 1, index)));
    }

    private static String countersSummary() {
        List<Map.Entry<String, Long>> entries = new ArrayList<>(COUNTERS.entrySet());
        // Keys are sorted by name so the output order is stable between runs.
        entries.sort(Map.Entry.comparingByKey());
        StringBuilder builder = new StringBuilder("[");
        for (int i = 0; i < entries.size(); i++) {
            Map.Entry<String, Long> entry = entries.get(i);
            if (i > 0) {
                builder.append("; ");
            }
            builder.append(entry.getKey())
                    .append("=").append(entry.getValue());
        }
        builder.append("]");
        return builder.toString();
    }

    private static String formatMs(long nanos) {
        // Example: 1,500,000 ns prints as 1.500.
        return String.format(Locale.ROOT, "%.3f", nanos / 1_000_000.0D);
    }

    private static long usedMemory() {
        Runtime runtime = Runtime.getRuntime();
        return runtime.totalMemory() - runtime.freeMemory();
    }

    private static long gcCount() {
        long count = 0L;
        for (GarbageCollectorMXBean bean : ManagementFactory.getGarbageCollectorMXBeans()) {
            // The library reports -1 when a collector has no count, so only positive values are
            // summed.
            long value = bean.getCollectionCount();
            if (value > 0L) {
                count += value;
            }
        }
        return count;
    }

    private static long gcTime() {
        long time = 0L;
        for (GarbageCollectorMXBean bean : ManagementFactory.getGarbageCollectorMXBeans()) {
            // Same filtering as gcCount, applied to accumulated collection time in milliseconds.
            long value = bean.getCollectionTime();
            if (value > 0L) {
                time += value;
            }
        }
        return time;
    }

    /**
     * Running total of nanoseconds and number of recorded calls for one key.
     */
    private static final class Sample {
        private long totalNanos;
        private long calls;

        private void add(long nanos) {
            this.totalNanos += nanos;
            this.calls++;
        }
    }
}
