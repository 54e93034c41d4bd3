package com.belrifen.comm.measure;

/* Stand-in for the measuring-machine communication library's machine models; the server only names them (no device is read here). */
public enum MeasureMachineModel {
	NBN_MS_408_E,
	FEGMI_FM_1101
}
