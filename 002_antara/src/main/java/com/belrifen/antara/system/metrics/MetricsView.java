/*
 * A read-only adapter around one ProcessMetricsManager.Process that forwards each accessor to the
 * wrapped process. Its package-private constructor means only classes in this package, such as
 * MetricsService, can create it.
 */
package com.belrifen.antara.system.metrics;

import com.belrifen.system.metrics.ProcessMetricsManager;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.apache.commons.lang.ObjectUtils;

public class MetricsView {
    /**
     * This is the live process object; every getter reads from it at call time, so values reflect
     * its state when serialized.
     */
    private ProcessMetricsManager.Process process;

    MetricsView(ProcessMetricsManager.Process process) {
        this.process = process;
    }

    public long totalTimeElapsed() {
        return process.totalTimeElapsed();
    }

    public long currentTimeElapsed() {
        return process.currentTimeElapsed();
    }

    public long getStartTime() {
        return process.getStartTime();
    }

    public long getStopTime() {
        return process.getStopTime();
    }

    public String getThreadName() {
        return process.getThreadName();
    }

    public int getRequestSize() {
        return process.getRequestSize();
    }

    public int getResponseSize() {
        return process.getResponseSize();
    }

    public String getUsername() {
        return process.getUsername();
    }

    public String getLocale() {
        return process.getLocale();
    }

    public String getMethod() {
        return process.getMethod();
    }

    public Object[] getParameters() {
        // Each parameter is converted with commons-lang ObjectUtils.toString, which turns null
        // into an empty string, so the view exposes text instead of the raw argument objects.
        return Arrays.stream(process.getParameters()).map(ObjectUtils::toString).collect(Collectors.toList()).toArray();
    }

    public String getService() {
        return process.getService();
    }
}
