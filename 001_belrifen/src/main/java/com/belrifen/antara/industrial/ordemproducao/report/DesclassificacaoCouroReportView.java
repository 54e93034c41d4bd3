/*
 * Holds the data for a leather declassification report: the date range, the declassified and
 * rejected piece counts, and a JFreeChart that the report reads through getGrafico.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import java.io.Serializable;

import net.sf.jasperreports.renderers.JCommonDrawableRenderer;

import org.jfree.chart.JFreeChart;
import org.joda.time.LocalDate;

public class DesclassificacaoCouroReportView implements Serializable {

	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private Double qtPecasDesc;
	private Double qtPecasRejeitadas;
	/**
	 * Kept as a JFreeChart and only wrapped for JasperReports when getGrafico is called.
	 */
	private JFreeChart chart;

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		this.dtInicial = dtInicial;
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		this.dtFinal = dtFinal;
	}

	public Double getQtPecasDesc() {
		return qtPecasDesc;
	}

	public void setQtPecasDesc(Double qtPecasDesc) {
		this.qtPecasDesc = qtPecasDesc;
	}

	public Double getQtPecasRejeitadas() {
		return qtPecasRejeitadas;
	}

	public void setQtPecasRejeitadas(Double qtPecasRejeitadas) {
		this.qtPecasRejeitadas = qtPecasRejeitadas;
	}

	public JFreeChart getChart() {
		return chart;
	}

	public void setChart(JFreeChart chart) {
		this.chart = chart;
	}

	/**
	 * Builds a new JCommonDrawableRenderer around the chart on every call, so the report can draw
	 * it as an image; with no chart set it returns null.
	 */
	public JCommonDrawableRenderer getGrafico() {
		return getChart() == null ? null
				: new JCommonDrawableRenderer(getChart());
	}
}
