package com.belrifen.antara.enums;

/**
 * Three plain constants, with no code or label attached to them.
 */
public enum TipoRealocacao {
	REALOCADO, REALOCADO_DATA_DIFERENTE, NAO_REALOCADO;
}
