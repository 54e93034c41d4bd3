/*
 * Tells a totalizer how to read a bean: its SUM, SUB or NONE policy, its two quantities and its
 * two unit codes.
 */
package com.belrifen.antara.materiais.estoquecouro.util;

public interface TotalizadorStrategy<T> {
	
	public AgrupadorUnidadeMedidaPolicy getPolicy(T bean);
	public Number getQuantidadePrincipal(T bean);
	public Number getQuantidadeGerencial(T bean);
	public String getCdUnidadeMedidaPrincipal(T bean);
	public String getCdUnidadeMedidaGerencial(T bean);
}
