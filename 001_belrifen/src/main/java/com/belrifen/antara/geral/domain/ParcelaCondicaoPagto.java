/*
 * Describes one installment of a payment condition and links back to that condition.
 * eUltimaParcela walks the condition's whole installment list to decide whether this one is last,
 * so it needs that back-reference and list to be loaded. Equality and hashing follow the database
 * id once it is set and fall back to object identity before then.
 */
package com.belrifen.antara.geral.domain;

import java.io.Serializable;

/**
 * Installment of a payment condition: its sequence, term in days, share of the total (percent)
 * and installment type.
 */
public class ParcelaCondicaoPagto implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer idParcelaCondicaoPagto;
	private CondicaoPagamento condicaoPagamento;
	private Integer sqParcela;
	private Integer nrPrazo;
	/**
	 * A Double percentage, so shares that should add to 100 may differ from it by rounding.
	 */
	private Double peParcela;
	private String dmTipoParcela;

	/**
	 * True for the installment with the highest sequence of its payment condition.
	 */
	public boolean eUltimaParcela() {
		// Returns false when the sequence or the sibling list can't be read: no condition, no
		// list, or no own sequence.
		if (condicaoPagamento == null || condicaoPagamento.getParcelasCondicoesPagtos() == null || sqParcela == null) {
			return false;
		}
		// Scans every sibling, including this one. With sequences 1, 2, 3, the installment with 3
		// gives true and the one with 2 gives false. An empty list also gives true.
		for (ParcelaCondicaoPagto parcela : condicaoPagamento.getParcelasCondicoesPagtos()) {
			// The comparison is strict, so installments that share the highest sequence each count
			// as last. Siblings with a null sequence are skipped.
			if (parcela.getSqParcela() != null && parcela.getSqParcela() > sqParcela) {
				return false;
			}
		}
		return true;
	}

	public Integer getIdParcelaCondicaoPagto() {
		return idParcelaCondicaoPagto;
	}

	public void setIdParcelaCondicaoPagto(Integer idParcelaCondicaoPagto) {
		this.idParcelaCondicaoPagto = idParcelaCondicaoPagto;
	}

	public CondicaoPagamento getCondicaoPagamento() {
		return condicaoPagamento;
	}

	public void setCondicaoPagamento(CondicaoPagamento condicaoPagamento) {
		this.condicaoPagamento = condicaoPagamento;
	}

	public Integer getSqParcela() {
		return sqParcela;
	}

	public void setSqParcela(Integer sqParcela) {
		this.sqParcela = sqParcela;
	}

	public Integer getNrPrazo() {
		return nrPrazo;
	}

	public void setNrPrazo(Integer nrPrazo) {
		this.nrPrazo = nrPrazo;
	}

	public Double getPeParcela() {
		return peParcela;
	}

	public void setPeParcela(Double peParcela) {
		this.peParcela = peParcela;
	}

	public String getDmTipoParcela() {
		return dmTipoParcela;
	}

	public void setDmTipoParcela(String dmTipoParcela) {
		this.dmTipoParcela = dmTipoParcela;
	}

	@Override
	public int hashCode() {
		// Before an id is assigned the identity hash is used, and the id's hash afterwards.
		return idParcelaCondicaoPagto == null ? System.identityHashCode(this) : idParcelaCondicaoPagto.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// An unsaved instance (null id) equals only itself; saved ones are equal when their ids
		// are equal.
		if (!(obj instanceof ParcelaCondicaoPagto) || idParcelaCondicaoPagto == null) {
			return false;
		}
		return idParcelaCondicaoPagto.equals(((ParcelaCondicaoPagto) obj).getIdParcelaCondicaoPagto());
	}
}
