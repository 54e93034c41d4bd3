/*
 * Logs every process whose total elapsed time exceeds a threshold in milliseconds. At bean
 * start-up, register reads that threshold from the antara_metrics_timeout environment variable. It
 * falls back to five minutes when the value is not numeric, and only then subscribes to
 * ProcessMetricsManager. This way the threshold is set before any stop event reaches
 * processStopped.
 */
package com.belrifen.antara.system.metrics;

import com.belrifen.antara.util.ServerEnvironmentFacade;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.system.metrics.ProcessMetricsListener;
import com.belrifen.system.metrics.ProcessMetricsManager;

import java.util.Arrays;
import java.util.Date;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.apache.commons.lang.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@AntaraService
public class RegisterLongMethods implements ProcessMetricsListener {
    private Logger logger = LoggerFactory.getLogger(RegisterLongMethods.class);
    @Resource private ServerEnvironmentFacade environmentFacade;
    private static final long FIVE_MINUTES = 1000 * 60 * 5; // 5 minutos
    private static final String METHOD_TIMEOUT = "antara_metrics_timeout";
    /**
     * The value stays -1 until register runs.
     */
    private long maxElapsedTime = -1;

    @PostConstruct
    public void register() {
        String methodTimeout = environmentFacade.getVariableValue(METHOD_TIMEOUT);
        if (NumberUtils.isNumber(methodTimeout)) {
            maxElapsedTime = Long.parseLong(methodTimeout);
        } else {
            // FIVE_MINUTES is 1000 * 60 * 5 = 300000 ms.
            maxElapsedTime = FIVE_MINUTES;
        }
        ProcessMetricsManager.addListener(this);
    }

    @Override
    public void processStarted(ProcessMetricsManager.Process process) {

    }

    @Override
    public void processStopped(ProcessMetricsManager.Process process) {
        // The comparison is strict. With a threshold of 300000, a run of 300000 ms is not logged,
        // while a run of 300001 ms is.
        if (process.totalTimeElapsed() > maxElapsedTime) {
            String parameters = Arrays.toString(process.getParameters());
            logger.info(">>> The method {}.{} took {} millis to finish. It was started by {} at {} and finished at {}.\n" +
                            " The parameters are: {}",
                    process.getService(), process.getMethod(), process.totalTimeElapsed(), process.getUsername(),

                    new Date(process.getStartTime()), new Date(process.getStopTime()), parameters);
        }
    }
}
