/*
 * Carries the analysed results, their projected totals and the results without analysis to the
 * report. AnaliseResultadoBuilder.buildReportResult fills it through the setters.
 */
package com.belrifen.antara.industrial.custo.report;

import com.belrifen.antara.industrial.custo.domain.AnaliseResultado;
import com.belrifen.antara.industrial.custo.domain.ProjecaoAnaliseResultadoGerencial;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AnaliseResultadoGerencialRepView implements Serializable{

	/**
	 * Has no default, so it stays null until setListAnaliseResultado is called.
	 */
	private List<AnaliseResultado> listAnaliseResultado;
	
	private ProjecaoAnaliseResultadoGerencial projecaoAnaliseResultadoGerencial;
	
	private List<AnaliseResultado> listSemAnalise = new ArrayList<AnaliseResultado>();
	
	/**
	 * @return the projecaoAnaliseResultadoGerencial
	 */
	public ProjecaoAnaliseResultadoGerencial getProjecaoAnaliseResultadoGerencial() {
		return projecaoAnaliseResultadoGerencial;
	}

	/**
	 * @param projecaoAnaliseResultadoGerencial the projecaoAnaliseResultadoGerencial to set
	 */
	public void setProjecaoAnaliseResultadoGerencial(
			ProjecaoAnaliseResultadoGerencial projecaoAnaliseResultadoGerencial) {
		this.projecaoAnaliseResultadoGerencial = projecaoAnaliseResultadoGerencial;
	}

	/**
	 * @return the listAnaliseResultado
	 */
	public List<AnaliseResultado> getListAnaliseResultado() {
		return listAnaliseResultado;
	}

	/**
	 * @param listAnaliseResultado the listAnaliseResultado to set
	 */
	public void setListAnaliseResultado(
			List<AnaliseResultado> listAnaliseResultado) {
		this.listAnaliseResultado = listAnaliseResultado;
	}

	/**
	 * @param listSemAnalise the listSemAnalise to set
	 */
	public void setListSemAnalise(List<AnaliseResultado> listSemAnalise) {
		this.listSemAnalise = listSemAnalise;
	}

	/**
	 * @return the listSemAnalise
	 */
	public List<AnaliseResultado> getListSemAnalise() {
		// Replaces a null list, such as one passed to the builder's three-argument constructor,
		// with an empty list. The report then always receives a list for the results without
		// analysis.
		if(listSemAnalise == null) listSemAnalise = new ArrayList<AnaliseResultado>();
		return listSemAnalise;
	}


}
