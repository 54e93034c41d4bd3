/*
 * Records one row for each finished process. When activated, it adds itself to
 * ProcessMetricsManager's listeners. Each processStopped callback turns the process's service,
 * method, context, times and sizes into a ServerResponseDataSet, which DaoManager saves.
 * Deactivating removes it from the listeners, and the active flag only mirrors the last call.
 */
package com.belrifen.antara.util.service;

import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.system.AntaraContext;
import com.belrifen.system.ServerResponseRegisterer;
import com.belrifen.system.log.request.domain.ServerResponseDataSet;
import com.belrifen.system.metrics.ProcessMetricsListener;
import com.belrifen.system.metrics.ProcessMetricsManager;

import java.util.Date;

import javax.annotation.Resource;

@AntaraService
public class ServerResponseDataSetService implements ServerResponseRegisterer, ProcessMetricsListener {

    @Resource
    DaoManager dao;

    private boolean active = false;

    /**
     * Builds the entity directly from the arguments and saves it through save, so both entry
     * points persist records the same way.
     */
    public void register(String serviceName, String methodName, AntaraContext antaraContext, Date requestTimeStamp, Date responseTimeStamp, int requestSize, int responseSize) {
        save(new ServerResponseDataSet(serviceName, methodName, antaraContext, requestTimeStamp, responseTimeStamp, requestSize, responseSize));
    }

    public void save(ServerResponseDataSet entity) {
        dao.save(entity);
    }

    @Override
    public void activate(boolean activate) {
        if (activate) {
            ProcessMetricsManager.addListener(this);
        } else {
            ProcessMetricsManager.removeListener(this);
        }
        // Set after the listener list has been updated, so isActive reports the last requested
        // state.
        active = activate;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void processStarted(ProcessMetricsManager.Process process) {
        //Nothing by now
    }

    @Override
    public void processStopped(ProcessMetricsManager.Process process) {
        int requestSize = process.getRequestSize();
        int responseSize = process.getResponseSize();
        // Start and stop times are epoch-millisecond values wrapped in Date. The process context
        // is stored as the AntaraContext of the record.
        register(process.getService(), process.getMethod(), process.getContext(), new Date(process.getStartTime()), new Date(process.getStopTime()), requestSize, responseSize);
    }
}
