/*
 * Adapts one Balancete row to BalancoPatrimonial. Each getter reads a single balancete field, and
 * monetary values pass through SpedHelper.formatDecimal before becoming strings. Amounts always
 * come from the positive saldo getters, and the debit or credit sign is exposed separately through
 * the saldo-sign methods.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.contabil.contabilidade.domain.spedcontabil.infa.BalancoPatrimonial;
import com.belrifen.antara.contabil.contabilidade.util.Balancete;

/**
 * Balanço Patrimonial Baseado no Balancete.
 */
public class BalancoPatrimonialBalancete implements BalancoPatrimonial {

	private Balancete balancete;
	
	public BalancoPatrimonialBalancete(Balancete balancete) {
		this.balancete = balancete;
	}

	@Override
	public String getIndicadorSituacaoSaldo() {
		return this.balancete.getSinalSaldoFinal();
	}

	@Override
	public String getValorTotalCodigoAglutinacaoBalancoPatrimonialNoPeriodo() {
		// The amount is the absolute final balance; pair it with getIndicadorSituacaoSaldo for
		// direction.
		return String.valueOf(SpedHelper.formatDecimal(this.balancete.getVlSaldoFinalPositivo()));
	}

	@Override
	public String getDescricaoCodigoAglutinacao() {
		return this.balancete.getDsContaContabil();
	}

	@Override
	public String getNivelCodigoAglutinacao() {
		// Throws NullPointerException when the balancete has no level.
		return this.balancete.getNrNivel().toString();
	}

	@Override
	public String getCodigoAglutinacaoContas() {
		return String.valueOf(this.balancete.getCdEstrututraConta());
	}

	@Override
	public String getIndicadorGrupoBalanco() {
		// Maps group A to "1" and P to "2"; any other code, null included, is returned unchanged,
		// so "R" stays "R".
		String tpGrupoConta = this.balancete.getTpGrupoConta();
		if("A".equals(tpGrupoConta)) {
			return "1";
		}
		if("P".equals(tpGrupoConta)) {
			return "2";
		}
		return tpGrupoConta;
	}
	
	@Override
	public String getValorTotalCodigoAglutinacaoBalancoPatrimonialInicial() {
		return String.valueOf(SpedHelper.formatDecimal(this.balancete.getVlSaldoInicialPositivo()));
	}

	@Override
	public String getIndicadorSituacaoSaldoInicial() {
		return this.balancete.getSinalSaldoInicial();
	}

}
