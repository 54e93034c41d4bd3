package com.belrifen.antara.industrial.ordemproducao.enums;

/**
 * The step at which a quality release (physical tests, inspections) may block: production
 * reporting, closing the production order, or releasing the raw material.
 */
public enum TipoBloqueioQualidade {

	/**
	 * No code or message key: toString gives the bare constant name.
	 */
	APONTAMENTO,
	ENCERRAMENTO,
	LIBERACAO_MATERIA_PRIMA
}
