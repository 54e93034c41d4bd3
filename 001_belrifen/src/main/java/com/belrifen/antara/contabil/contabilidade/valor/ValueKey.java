/*
 * Composite key under which a formula result is stored and later found again, combining value,
 * ledger account, standard history, debit/credit flag and apportionment type. One constructor
 * takes the fields from a suggestion line plus an already resolved account, and another takes them
 * from a pre-entry, so both sides of the lookup build keys from the same five fields. equals and
 * hashCode cover all five fields and treat two nulls as equal.
 */
package com.belrifen.antara.contabil.contabilidade.valor;

import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.contabilidade.domain.HistoricoPadrao;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabilConta;
import com.belrifen.antara.contabil.contabilidade.domain.TipoRateio;
import com.belrifen.antara.contabil.contabilidade.domain.ValorContabil;

public class ValueKey {

	private ValorContabil valorContabil;
	private ContaContabil contaContabil;
	private HistoricoPadrao historicoPadrao;
    private String debitoCredito;
    private TipoRateio tipoRateio;

	/**
	 * Leaves tipoRateio null, so these keys equal only keys whose apportionment type is also null.
	 */
	public ValueKey(ValorContabil valorContabil, ContaContabil contaContabil, HistoricoPadrao historicoPadrao,String debitoCredito) {

		this.valorContabil = valorContabil;
		this.contaContabil = contaContabil;
		this.historicoPadrao = historicoPadrao;
        this.debitoCredito = debitoCredito;
	}

    /**
     * The account is passed in rather than read from the line because a line may have no fixed
     * account, and the caller then resolves one from the source.
     */
    public ValueKey(SugestaoContabilConta sugestaoContabilConta , ContaContabil contaContabil) {

        this.valorContabil = sugestaoContabilConta.getValorContabil();
        this.contaContabil = contaContabil;
        this.historicoPadrao = sugestaoContabilConta.getHistoricoPadrao();
        this.debitoCredito = sugestaoContabilConta.getDmDebitoCredito();
        this.tipoRateio = sugestaoContabilConta.getTipoRateio();
    }

    public ValueKey(PreLancamentoContabil preLancamentoContabil) {

        this.valorContabil = preLancamentoContabil.getValorContabil();
        this.contaContabil = preLancamentoContabil.getContaContabil();
        this.historicoPadrao = preLancamentoContabil.getHistoricoPadrao();
        this.debitoCredito = preLancamentoContabil.getTpDebitoCredito();
        this.tipoRateio = preLancamentoContabil.getTipoRateio();

    }

	/**
	 * Uses a 31-based hash over the five fields, with null counting as 0. With all fields null the
	 * steps give 31, 961, 29791, 923521 and finally 28629151. The fields used here must stay the
	 * same as those compared in equals.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((contaContabil == null) ? 0 : contaContabil.hashCode());
		result = prime * result
				+ ((debitoCredito == null) ? 0 : debitoCredito.hashCode());
		result = prime * result
				+ ((historicoPadrao == null) ? 0 : historicoPadrao.hashCode());
		result = prime * result
				+ ((valorContabil == null) ? 0 : valorContabil.hashCode());
		result = prime * result
				+ ((tipoRateio == null) ? 0 : tipoRateio.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Compares the exact class, so an instance of a subclass never equals a ValueKey.
		if (getClass() != obj.getClass())
			return false;
		ValueKey other = (ValueKey) obj;
		if (contaContabil == null) {
			if (other.contaContabil != null)
				return false;
		} else if (!contaContabil.equals(other.contaContabil))
			return false;
		if (debitoCredito == null) {
			if (other.debitoCredito != null)
				return false;
		} else if (!debitoCredito.equals(other.debitoCredito))
			return false;
		if (historicoPadrao == null) {
			if (other.historicoPadrao != null)
				return false;
		} else if (!historicoPadrao.equals(other.historicoPadrao))
			return false;
		if (valorContabil == null) {
			if (other.valorContabil != null)
				return false;
		} else if (!valorContabil.equals(other.valorContabil))
			return false;
		if (tipoRateio == null) {
			if (other.tipoRateio != null)
				return false;
		} else if (!tipoRateio.equals(other.tipoRateio))
			return false;
		return true;
	}

}
