package com.belrifen.comm.scale;

/* Stand-in for the weighing-scale communication library's scale models; the server only names them (no device is read here). */
public enum ScaleModel {
	TEST,
	ALFA_3101C,
	BALANCA_RB,
	CAS_ECB,
	DIGITRON,
	DIGITRON_UL,
	DIGITRON_UL2,
	EXCELL,
	MINGXIN_1,
	OHAUS_CD11,
	OHAUS_DEFENDER,
	OHAUS_RANGER,
	SATURNO_SB_5000_II,
	SATURNO_SBR_140,
	TECNOLOGICAS_EL05,
	TECNOLOGICAS_EL05B,
	TECNOLOGICAS_NC3M,
	TOLEDO_8540,
	TOLEDO_9091,
	TOLEDO_9094,
	TOLEDO_9096,
	URANO_12,
	XK_3119_M_LED
}
