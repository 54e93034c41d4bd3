/*
 * Bundles a list of order cost views with summary figures: the quantity over all orders, the
 * quantity over the filtered orders, a peOPsFiltradas figure and a flag for whether some orders
 * were excluded. It only stores what a caller sets; nothing here computes the figures or checks
 * them against the list.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import java.io.Serializable;
import java.util.List;

public class CustoIntegradoOrdemProducaoViewHelper implements Serializable {

	private List<CustoIntegradoOrdemProducaoView> resultList;
	private Double qtTodasOPs;
	private Double qtOPsFiltradas;
	private boolean hasOPsExcluidas;
	private Double peOPsFiltradas;

	public CustoIntegradoOrdemProducaoViewHelper() {

	}

	public void setQtOPsFiltradas(Double qtOPsFiltradas) {
		this.qtOPsFiltradas = qtOPsFiltradas;
	}

	public void setQtTodasOPs(Double qtTodasOPs) {
		this.qtTodasOPs = qtTodasOPs;
	}

	public void setResultList(List<CustoIntegradoOrdemProducaoView> resultList) {
		this.resultList = resultList;
	}

	public List<CustoIntegradoOrdemProducaoView> getResultList() {
		return resultList;
	}

	public Double getQtTodasOPs() {
		return qtTodasOPs;
	}

	public Double getQtOPsFiltradas() {
		return qtOPsFiltradas;
	}

	public void setHasOPsExcluidas(boolean hasOPsExcluidas) {
		this.hasOPsExcluidas = hasOPsExcluidas;
	}

	/**
	 * Because the name has no is or get prefix, JavaBeans introspection and expression languages
	 * do not expose this flag as a property.
	 */
	public boolean hasOPsExcluidas() {
		return hasOPsExcluidas;
	}

	public void setPeOPsFiltradas(Double peOPsFiltradas) {
		this.peOPsFiltradas = peOPsFiltradas;
	}

	public Double getPeOPsFiltradas() {
		return peOPsFiltradas;
	}

}
