package com.belrifen.antara.industrial.qualidade.report;

import java.io.Serializable;
import java.util.List;

import net.sf.jasperreports.renderers.JCommonDrawableRenderer;

import org.jfree.chart.JFreeChart;

/**
 * Humidity control report group of one sector: its production orders and the humidity chart of
 * them.
 */
public class ControleUmidadeSetorView implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer cdSetor;
	private String nmSetor;
	private List<ControleUmidadeOpView> listOps;
	/**
	 * The field holds the chart itself, and the getter wraps it in a renderer for the report.
	 */
	private JFreeChart grafico;

	public Integer getCdSetor() {
		return cdSetor;
	}

	public void setCdSetor(Integer cdSetor) {
		this.cdSetor = cdSetor;
	}

	public String getNmSetor() {
		return nmSetor;
	}

	public void setNmSetor(String nmSetor) {
		this.nmSetor = nmSetor;
	}

	public List<ControleUmidadeOpView> getListOps() {
		return listOps;
	}

	public void setListOps(List<ControleUmidadeOpView> listOps) {
		this.listOps = listOps;
	}

	/**
	 * The chart as the report draws it.
	 */
	public JCommonDrawableRenderer getGrafico() {
		// A new renderer on every call, all wrapping the same chart. Because the getter type
		// differs from the setter's, bean introspection does not pair them, and grafico shows as a
		// read-only renderer property.
		return new JCommonDrawableRenderer(this.grafico);
	}

	public void setGrafico(JFreeChart grafico) {
		this.grafico = grafico;
	}
}
