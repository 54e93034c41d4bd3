package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import org.joda.time.LocalDate;

/**
 * Chave composta pela conta contábil e pela data de lançamento.
 */
public class ContaDataLancamentoKey {

	private Integer idContaContabil;
	private LocalDate dtLancamento;
	
	/**
	 * @param lancamentoContabilSpedView lançamento de onde são lidas a conta e a data
	 */
	public ContaDataLancamentoKey(LancamentoContabilSpedView lancamentoContabilSpedView) {
		this.idContaContabil = lancamentoContabilSpedView.getIdContaContabil();
		this.dtLancamento = lancamentoContabilSpedView.getDtLancamento();
	}

	/**
	 * @return the idContaContabil
	 */
	public Integer getIdContaContabil() {
		return idContaContabil;
	}

	/**
	 * @return the dtLancamento
	 */
	public LocalDate getDtLancamento() {
		return dtLancamento;
	}
	
	/**
	 * Equal only when both fields are non-null here; a key with a null field is not even equal to
	 * itself, so such keys cannot be found again in a HashMap.
	 */
	@Override
	public boolean equals(Object obj) {
		if(obj instanceof ContaDataLancamentoKey){
			ContaDataLancamentoKey key = ((ContaDataLancamentoKey)obj);
			// A non-null date compared with a null date in the other key throws
			// NullPointerException.
			if(this.idContaContabil != null && this.dtLancamento != null
					&& this.dtLancamento.compareTo(key.getDtLancamento()) == 0
					&& this.getIdContaContabil().compareTo(key.getIdContaContabil()) == 0){
				return true;
			}
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		// Null fields contribute 1; the sum stays consistent with equals for fully populated keys.
		return (this.dtLancamento == null?1:this.dtLancamento.hashCode())+(this.idContaContabil == null?1:this.idContaContabil.hashCode());
	}
	
}
