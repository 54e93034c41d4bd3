/*
 * Plain serializable holder for one point of a quality-index series: the index value and its
 * target value, both kept as generic Numbers, plus the date they refer to.
 */
package com.belrifen.antara.industrial.qualidade.reports;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class TipoIndiceQualidadeReportView implements Serializable{

	private Number vlIndice;
	private Number vlMeta;
	private LocalDate dtIndice;
	
	public LocalDate getDtIndice() {
		return dtIndice;
	}
	public void setDtIndice(LocalDate dtIndice) {
		this.dtIndice = dtIndice;
	}
	public Number getVlMeta() {
		return vlMeta;
	}
	/**
	 * The argument is stored as the target value, so what callers pass in here is what getVlMeta
	 * returns.
	 */
	public void setVlMeta(Number medVlIndice) {
		this.vlMeta = medVlIndice;
	}
	public Number getVlIndice() {
		return vlIndice;
	}
	public void setVlIndice(Number vlIndice) {
		this.vlIndice = vlIndice;
	}
	
}
