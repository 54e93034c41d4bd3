/*
 * Supplies principal and gerencial unit codes and quantities for totalling.
 */
package com.belrifen.antara.geral.domain;

public interface Totalizavel {
	String getCdUnidadeMedida();
	String getCdUnidadeMedidaGerencial();
	Double getQuantidade();
	Double getQuantidadeGerencial();
}
