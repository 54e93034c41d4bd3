/*
 * A plain serializable row of quantities for one article. It holds principal and Ger quantities
 * with their unit codes, the Apontada counterparts, a parallel set of totals, a count of OPs and a
 * nested list of rows of the same type. Getters and setters only store and return values, with no
 * events or checks. Identity rests on the article name and the two unit codes alone, so rows can
 * be compared or grouped by article and unit even when their quantities differ.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import java.io.Serializable;
import java.util.List;

public class InformeDiarioArtigoView implements Serializable {
	private String nmArtigo;
	private String cdUnidadeMedida;
	private String cdUnidadeMedidaGer;
	private Number quantidade;
	private Number quantidadeGer;
	private Number quantidadeApontada;
	private Number quantidadeGerApontada;
	private Number quantidadeTotal;
	private Number quantidadeGerTotal;
	private Number quantidadeApontadaTotal;
	private Number quantidadeGerApontadaTotal;
	private String cdUnidadeMedidaTotal;
	private String cdUnidadeMedidaGerTotal;
	private Number quantidadeDeOps;
	
	/**
	 * Child rows of the same type; the setter keeps the reference it is given, so the caller and
	 * this row share the same list.
	 */
	private List<InformeDiarioArtigoView> theList;

	public Number getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(Number quantidade) {
		this.quantidade = quantidade;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public Number getQuantidadeGer() {
		return quantidadeGer;
	}

	public void setQuantidadeGer(Number quantidadeGer) {
		this.quantidadeGer = quantidadeGer;
	}

	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}
	
	public Number getQuantidadeApontada() {
		return quantidadeApontada;
	}

	public void setQuantidadeApontada(Number quantidadeApontada) {
		this.quantidadeApontada = quantidadeApontada;
	}

	public Number getQuantidadeGerApontada() {
		return quantidadeGerApontada;
	}

	public void setQuantidadeGerApontada(Number quantidadeGerApontada) {
		this.quantidadeGerApontada = quantidadeGerApontada;
	}

	public String getNmArtigo() {
		return nmArtigo;
	}

	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}

	public void setTheList(List<InformeDiarioArtigoView> theList) {
		this.theList = theList;
	}

	public List<InformeDiarioArtigoView> getTheList() {
		return theList;
	}
	
	public Number getQuantidadeDeOps() {
		return quantidadeDeOps;
	}

	public void setQuantidadeDeOps(Number quantidadeDeOps) {
		this.quantidadeDeOps = quantidadeDeOps;
	}

	public Number getQuantidadeTotal() {
		return quantidadeTotal;
	}

	public void setQuantidadeTotal(Number quantidadeTotal) {
		this.quantidadeTotal = quantidadeTotal;
	}

	public Number getQuantidadeGerTotal() {
		return quantidadeGerTotal;
	}

	public void setQuantidadeGerTotal(Number quantidadeGerTotal) {
		this.quantidadeGerTotal = quantidadeGerTotal;
	}

	public Number getQuantidadeApontadaTotal() {
		return quantidadeApontadaTotal;
	}

	public void setQuantidadeApontadaTotal(Number quantidadeApontadaTotal) {
		this.quantidadeApontadaTotal = quantidadeApontadaTotal;
	}

	public Number getQuantidadeGerApontadaTotal() {
		return quantidadeGerApontadaTotal;
	}

	public void setQuantidadeGerApontadaTotal(Number quantidadeGerApontadaTotal) {
		this.quantidadeGerApontadaTotal = quantidadeGerApontadaTotal;
	}

	public String getCdUnidadeMedidaTotal() {
		return cdUnidadeMedidaTotal;
	}

	public void setCdUnidadeMedidaTotal(String cdUnidadeMedidaTotal) {
		this.cdUnidadeMedidaTotal = cdUnidadeMedidaTotal;
	}

	public String getCdUnidadeMedidaGerTotal() {
		return cdUnidadeMedidaGerTotal;
	}

	public void setCdUnidadeMedidaGerTotal(String cdUnidadeMedidaGerTotal) {
		this.cdUnidadeMedidaGerTotal = cdUnidadeMedidaGerTotal;
	}

	/**
	 * Combines only cdUnidadeMedida, cdUnidadeMedidaGer and nmArtigo, matching equals; with all
	 * three null the result is 31*(31*(31*1)) = 29791. Changing any of these fields while the row
	 * is held in a HashSet or used as a HashMap key leaves it in the wrong bucket.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((cdUnidadeMedida == null) ? 0 : cdUnidadeMedida.hashCode());
		result = prime
				* result
				+ ((cdUnidadeMedidaGer == null) ? 0 : cdUnidadeMedidaGer
						.hashCode());
		result = prime * result + ((nmArtigo == null) ? 0 : nmArtigo.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses an exact class match rather than instanceof, so an instance of a subclass never
		// equals a base instance, even with the same keys.
		if (getClass() != obj.getClass())
			return false;
		// Each key field is compared null-safely: two nulls count as equal, and one null against a
		// value counts as different. Quantities, totals and theList are ignored, so rows with
		// different amounts for the same article and units are equal.
		InformeDiarioArtigoView other = (InformeDiarioArtigoView) obj;
		if (cdUnidadeMedida == null) {
			if (other.cdUnidadeMedida != null)
				return false;
		} else if (!cdUnidadeMedida.equals(other.cdUnidadeMedida))
			return false;
		if (cdUnidadeMedidaGer == null) {
			if (other.cdUnidadeMedidaGer != null)
				return false;
		} else if (!cdUnidadeMedidaGer.equals(other.cdUnidadeMedidaGer))
			return false;
		if (nmArtigo == null) {
			if (other.nmArtigo != null)
				return false;
		} else if (!nmArtigo.equals(other.nmArtigo))
			return false;
		return true;
	}
}
