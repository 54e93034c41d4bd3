/*
 * Plain search modes for expedientes, with no code or label attached.
 */
package com.belrifen.antara.enums;

public enum TipoPesquisaExpediente {

	OP_FASE_2_3,
	OP_FASE_1_4,
	LOTE_EXPEDIENTE;
	
}
