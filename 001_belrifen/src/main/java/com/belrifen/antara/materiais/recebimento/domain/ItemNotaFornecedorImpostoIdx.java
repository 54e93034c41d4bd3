/*
 * Holds one indexed tax line of a supplier invoice item: rate, tax amount, calculation base, the
 * Imposto and the ParametroIndexador, with rate, base and amount exposed through
 * ItemNotaFiscalImpostoIdxItf. It has no change events. Identity rests only on the tax and indexer
 * pair, so two lines with the same pair but different amounts count as equal, and only one of them
 * is kept in a set.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaFiscalImpostoIdxItf;

import java.io.Serializable;

public class ItemNotaFornecedorImpostoIdx implements Serializable,ItemNotaFiscalImpostoIdxItf {

	private Double peImposto;
	private Double vlImposto;
	private Double vlBaseCalculo;
	private ParametroIndexador parametroIndexador;
	private Imposto imposto;

	/* (non-Javadoc)
	 * @see com.belrifen.antara.venda.faturamento.domain.ItemNotaFiscalImpostoIdxItf#getPeImposto()
	 */
	@Override
	public Double getPeImposto() {
		return peImposto;
	}
	public void setPeImposto(Double peImposto) {
		this.peImposto = peImposto;
	}
	/* (non-Javadoc)
	 * @see com.belrifen.antara.venda.faturamento.domain.ItemNotaFiscalImpostoIdxItf#getVlBaseCalculo()
	 */
	@Override
	public Double getVlBaseCalculo() {
		return vlBaseCalculo;
	}
	public void setVlBaseCalculo(Double vlBaseCalculo) {
		this.vlBaseCalculo = vlBaseCalculo;
	}

	public Imposto getImposto() {
		return imposto;
	}
	public void setImposto(Imposto imposto) {
		this.imposto = imposto;
	}
	public ParametroIndexador getParametroIndexador() {
		return parametroIndexador;
	}
	public void setParametroIndexador(ParametroIndexador parametroIndexador) {
		this.parametroIndexador = parametroIndexador;
	}
	@Override
	public Double getVlImposto() {
		return vlImposto;
	}
	public void setVlImposto(Double vlImposto) {
		this.vlImposto = vlImposto;
	}
	
	
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Only imposto and parametroIndexador feed the hash, matching equals. With both null the
		// result is 31 * (31 * 1 + 0) + 0 = 961. Changing either field while the object sits in a
		// hash-based collection changes its hash.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((imposto == null) ? 0 : imposto.hashCode());
		result = prime * result
				+ ((parametroIndexador == null) ? 0 : parametroIndexador
						.hashCode());
		return result;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses exact class comparison, so an instance of a subclass is never equal to an instance
		// of this class.
		if (getClass() != obj.getClass())
			return false;
		ItemNotaFornecedorImpostoIdx other = (ItemNotaFornecedorImpostoIdx) obj;
		// A null tax matches only a null tax. The indexer check below follows the same rule.
		if (imposto == null) {
			if (other.imposto != null)
				return false;
		} else if (!imposto.equals(other.imposto))
			return false;
		if (parametroIndexador == null) {
			if (other.parametroIndexador != null)
				return false;
		} else if (!parametroIndexador.equals(other.parametroIndexador))
			return false;
		return true;
	}
	
}
