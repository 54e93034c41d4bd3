package com.belrifen.antara.util.compartilhado;

/**
 * Two modes, each naming which value is checked against the other.
 */
public enum TipoValidacaoValorUnitario {

	VALOR_UNITARIO_PELO_VALOR_TOTAL,
	VALOR_TOTAL_PELO_VALOR_UNITARIO;

}
