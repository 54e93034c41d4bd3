/*
 * Holds the outcome of the billing result analysis as two lists of report rows: one for rows with
 * the filter's unit of measure and one for rows without it. Both lists start empty. The add
 * methods append through the getters, so whichever list a setter installed is the one that grows.
 */
package com.belrifen.antara.venda.faturamento.report.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AnaliseResultadoFaturamentoResult implements Serializable {

	
	private List<AnaliseResultadoFaturamentoRepView> viewsComUnidadeMedidaDoFiltro;
	
	private List<AnaliseResultadoFaturamentoRepView> viewsSemUnidadeMedidaDoFiltro;

	
	/**
	 * Creating both lists here lets the add methods work on a new instance without any prior set
	 * call.
	 */
	public AnaliseResultadoFaturamentoResult() {
		viewsComUnidadeMedidaDoFiltro = new ArrayList<AnaliseResultadoFaturamentoRepView>();
		viewsSemUnidadeMedidaDoFiltro = new ArrayList<AnaliseResultadoFaturamentoRepView>();
	}
	

	public List<AnaliseResultadoFaturamentoRepView> getViewsComUnidadeMedidaDoFiltro() {
		return viewsComUnidadeMedidaDoFiltro;
	}


	/**
	 * Keeps the given list object itself; passing null makes addViewComUnidadeMedidaDoFiltro throw
	 * NullPointerException.
	 */
	public void setViewsComUnidadeMedidaDoFiltro(
			List<AnaliseResultadoFaturamentoRepView> viewsComUnidadeMedidaDoFiltro) {
		this.viewsComUnidadeMedidaDoFiltro = viewsComUnidadeMedidaDoFiltro;
	}
	
	public void addViewComUnidadeMedidaDoFiltro(AnaliseResultadoFaturamentoRepView view) {
		getViewsComUnidadeMedidaDoFiltro().add(view);
	}


	public List<AnaliseResultadoFaturamentoRepView> getViewsSemUnidadeMedidaDoFiltro() {
		return viewsSemUnidadeMedidaDoFiltro;
	}


	/**
	 * Same as the other setter: the given list is kept as is, and null breaks
	 * addViewSemUnidadeMedidaDoFiltro.
	 */
	public void setViewsSemUnidadeMedidaDoFiltro(
			List<AnaliseResultadoFaturamentoRepView> viewsSemUnidadeMedidaDoFiltro) {
		this.viewsSemUnidadeMedidaDoFiltro = viewsSemUnidadeMedidaDoFiltro;
	}
	
	public void addViewSemUnidadeMedidaDoFiltro(AnaliseResultadoFaturamentoRepView view) {
		getViewsSemUnidadeMedidaDoFiltro().add(view);
	}
}
