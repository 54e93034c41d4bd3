/*
 * Holds one leather-release inspection as an Inspecao subclass, adding an id, a yes/no flag, a
 * list of SolturaItem readings and a chart for reporting. Setters report changes through the
 * changeSupport inherited from Inspecao. The chart is stored as set and is wrapped for reporting
 * only when it is read.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.enums.SimNao;

import java.io.Serializable;
import java.util.List;

import net.sf.jasperreports.renderers.JCommonDrawableRenderer;

import org.jfree.chart.JFreeChart;

public class SolturaCouro extends Inspecao implements Serializable {

	private Integer idSolturaCouro;
	private SimNao dmOkSemNotas;

	/**
	 * Items point back here through SolturaItem.getSolturaCouro. This list is not created lazily,
	 * so it stays null until set.
	 */
	private List<SolturaItem> solturasItens;

	private JFreeChart grafico;

	public Integer getIdSolturaCouro() {
		return idSolturaCouro;
	}

	public void setIdSolturaCouro(Integer idSolturaCouro) {
		Object oldValue = this.idSolturaCouro;
		this.idSolturaCouro = idSolturaCouro;
		changeSupport.firePropertyChange("idSolturaCouro", oldValue, idSolturaCouro);
	}

	public SimNao getDmOkSemNotas() {
		return dmOkSemNotas;
	}

	public void setDmOkSemNotas(SimNao dmOkSemNotas) {
		Object oldValue = this.dmOkSemNotas;
		this.dmOkSemNotas = dmOkSemNotas;
		changeSupport.firePropertyChange("dmOkSemNotas", oldValue, dmOkSemNotas);
	}

	public List<SolturaItem> getSolturasItens() {
		return solturasItens;
	}

	public void setSolturasItens(List<SolturaItem> solturasItens) {
		Object oldValue = this.solturasItens;
		this.solturasItens = solturasItens;
		changeSupport.firePropertyChange("solturasItens", oldValue, solturasItens);
	}	

	/**
	 * Combines this class's own id with audit fields read through inherited getters. The items,
	 * the flag and the chart are left out.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[SolturaCouro:");
		buffer.append(" idSolturaCouro: ");
		buffer.append(idSolturaCouro);
		buffer.append(" dataColeta: ");
		buffer.append(this.getDataColeta());
		buffer.append(" usuarioStamp: ");
		buffer.append(this.getUsuarioStamp());
		buffer.append(" dataStamp: ");
		buffer.append(this.getDataStamp());
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * Unlike the other setters, this one fires no property change.
	 */
	public void setGrafico(JFreeChart grafico) {
		this.grafico = grafico;
	}

	/**
	 * Builds a new JasperReports renderer around the stored chart on every call, so a report
	 * reading this property draws the chart that was last set.
	 */
	public JCommonDrawableRenderer getGrafico() {
		return new JCommonDrawableRenderer(this.grafico);
	}

}
