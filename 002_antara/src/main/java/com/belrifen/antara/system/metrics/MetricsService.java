/*
 * Exposes the processes that ProcessMetricsManager reports as running through GET /api/metrics/.
 * Each one is wrapped in a MetricsView, which Spring serializes into the response body with HTTP
 * status 200.
 */
package com.belrifen.antara.system.metrics;

import com.belrifen.system.metrics.ProcessMetricsManager;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class MetricsService {
    @RequestMapping(value = "/api/metrics/", method = RequestMethod.GET)
    public ResponseEntity<List<MetricsView>> getData() {
        ProcessMetricsManager.Process[] runningProcesses = ProcessMetricsManager.getRunningProcesses();
        // An empty snapshot yields an empty list rather than an error.
        List<MetricsView> list = Arrays.stream(runningProcesses).map(MetricsView::new).collect(Collectors.toList());
        return new ResponseEntity<>(list, HttpStatus.OK);
    }
}
