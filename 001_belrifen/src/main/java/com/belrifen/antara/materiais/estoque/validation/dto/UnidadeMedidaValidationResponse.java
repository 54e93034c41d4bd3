/*
 * Result of a unit comparison, declared from best to worst, because verify keeps the highest
 * ordinal.
 */
package com.belrifen.antara.materiais.estoque.validation.dto;

public enum UnidadeMedidaValidationResponse {
	SAME,
	CONVERTIBLE, NON_CONVERTIBLE;
}
