/*
 * Receives a tracked Process when its thread starts or stops it.
 */
package com.belrifen.system.metrics;

public interface ProcessMetricsListener 
{
	void processStarted(ProcessMetricsManager.Process p);
	
	void processStopped(ProcessMetricsManager.Process p);

}
