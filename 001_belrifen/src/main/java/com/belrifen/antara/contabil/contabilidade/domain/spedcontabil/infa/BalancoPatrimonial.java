/*
 * Read-only view of one balance-sheet line: an aggregation code with its level, group indicator
 * and description, plus period-end and opening totals, each paired with a balance-situation
 * indicator, all exposed as strings.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil.infa;

import java.io.Serializable;

public interface BalancoPatrimonial extends Serializable {
	public String getCodigoAglutinacaoContas();
	public String getNivelCodigoAglutinacao();
	public String getIndicadorGrupoBalanco();
	public String getDescricaoCodigoAglutinacao();
	public String getValorTotalCodigoAglutinacaoBalancoPatrimonialNoPeriodo();
	public String getIndicadorSituacaoSaldo();
	public String getValorTotalCodigoAglutinacaoBalancoPatrimonialInicial();
	public String getIndicadorSituacaoSaldoInicial();
}
