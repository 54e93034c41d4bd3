/*
 * Holds one thickness inspection: its leather zone, the thickness stage, the per-region readings
 * and, apart from these persisted values, a chart and lists prepared for a JasperReports report.
 * Setters of the persisted properties fire events through changeSupport, which is inherited from
 * Inspecao, while the report-only setters just store their value. Regions are attached through
 * addInspecaoEspessuraRegiao, which also points each region back at this inspection, and each
 * region in turn owns its measured items. The getIsEspessura flags and getZonaCouroFormattedString
 * turn the stage and zone into null-safe values a report or form can bind to.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.enums.Espessura;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.sf.jasperreports.renderers.JCommonDrawableRenderer;

import org.jfree.chart.JFreeChart;

public class InspecaoEspessura extends Inspecao implements Serializable{

	private Integer idInspecaoEspessura;

	private ZonaCouroDetalhe zonaCouro;

	private Espessura tipoEspessura;

	/**
	 * Regions of this inspection; the field stays null until a region is added or a list is set,
	 * so callers reading it must allow for null.
	 */
	private List<InspecaoEspessuraRegiao> inspecoesEspessurasRegioes;

	/**
	 * The chart is kept as a JFreeChart and handed out only wrapped in a renderer by
	 * getGraficoToReport; setting it fires no property change.
	 */
	private JFreeChart graficoToReport;

	/**
	 * Report-only lists filled by whoever prepares the report; nothing in this class derives them
	 * from inspecoesEspessurasRegioes or keeps them in step with it.
	 */
	private List<InspecaoEspessuraItem> inspecoesEspessurasItensToReport;

	private List<InspecaoEspessuraRegiao> inspecoesEspessurasGruposToReport;

	private List<InspecaoEspessuraItem> inspecoesEspessurasTotaisToReport;

	private List<InspecaoRegiaoEspessura> inspecoesRegioesEspessuras;

	public Integer getIdInspecaoEspessura() {
		return idInspecaoEspessura;
	}

	public void setIdInspecaoEspessura(Integer idInspecaoEspessura) {
		Integer oldValue = this.idInspecaoEspessura;
		this.idInspecaoEspessura = idInspecaoEspessura;
		// PropertyChangeSupport skips the event when old and new values are equal and non-null, so
		// setting the same id twice notifies listeners once.
		changeSupport.firePropertyChange("idInspecaoEspessura", oldValue, idInspecaoEspessura);
	}

	public ZonaCouroDetalhe getZonaCouro() {
		return zonaCouro;
	}

	public void setZonaCouro(ZonaCouroDetalhe zonaCouro) {
		ZonaCouroDetalhe oldValue = this.zonaCouro;
		this.zonaCouro = zonaCouro;
		changeSupport.firePropertyChange("zonaCouro", oldValue, zonaCouro);
	}

	public Espessura getTipoEspessura() {
		return tipoEspessura;
	}

	public void setTipoEspessura(Espessura tipoEspessura) {
		Espessura oldValue = this.tipoEspessura;
		this.tipoEspessura = tipoEspessura;
		changeSupport.firePropertyChange("tipoEspessura", oldValue, tipoEspessura);
	}

	public List<InspecaoEspessuraRegiao> getInspecoesEspessurasRegioes() {
		return inspecoesEspessurasRegioes;
	}

	public void setInspecoesEspessurasRegioes(List<InspecaoEspessuraRegiao> inspecoesEspessurasRegioes) {
		List<InspecaoEspessuraRegiao> oldValue = this.inspecoesEspessurasRegioes;
		this.inspecoesEspessurasRegioes = inspecoesEspessurasRegioes;
		changeSupport.firePropertyChange("inspecoesEspessurasRegioes", oldValue, inspecoesEspessurasRegioes);
	}

	@Override
	public String toString() {
		// Prints its own id plus the collection date and audit stamps read from Inspecao; zone,
		// stage and lists are left out, so toString never walks the region graph.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[");
		buffer.append("InspecaoEspessura" + ":");
		buffer.append(" idInspecaoEspessura: ");
		buffer.append(idInspecaoEspessura);
		buffer.append(" dataColeta: ");
		buffer.append(getDataColeta());
		buffer.append(" usuarioStamp: ");
		buffer.append(getUsuarioStamp());
		buffer.append(" dataStamp: ");
		buffer.append(getDataStamp());
		buffer.append("]");
		return buffer.toString();
	}

	public void setGraficoToReport(JFreeChart graficoToReport) {
		this.graficoToReport = graficoToReport;
	}

	/**
	 * A new renderer is built around the stored chart on every call, so the getter returns a
	 * different type than the setter takes; a null chart is handed to the renderer as is.
	 */
	public JCommonDrawableRenderer getGraficoToReport() {
		return new JCommonDrawableRenderer(graficoToReport);
	}

	public List<InspecaoEspessuraItem> getInspecoesEspessurasItensToReport() {
		return inspecoesEspessurasItensToReport;
	}

	public void setInspecoesEspessurasItensToReport(List<InspecaoEspessuraItem> inspecoesEspessurasItensToReport) {
		this.inspecoesEspessurasItensToReport = inspecoesEspessurasItensToReport;
	}

	public List<InspecaoEspessuraRegiao> getInspecoesEspessurasGruposToReport() {
		return inspecoesEspessurasGruposToReport;
	}

	public void setInspecoesEspessurasGruposToReport(List<InspecaoEspessuraRegiao> inspecoesEspessurasGruposToReport) {
		this.inspecoesEspessurasGruposToReport = inspecoesEspessurasGruposToReport;
	}

	public List<InspecaoEspessuraItem> getInspecoesEspessurasTotaisToReport() {
		return inspecoesEspessurasTotaisToReport;
	}

	public void setInspecoesEspessurasTotaisToReport(List<InspecaoEspessuraItem> inspecoesEspessurasTotaisToReport) {
		this.inspecoesEspessurasTotaisToReport = inspecoesEspessurasTotaisToReport;
	}

	public String getZonaCouroFormattedString() {
		// Gives an empty string instead of null when no zone is set, so a report text field prints
		// nothing.
		return getZonaCouro() == null ? "" : getZonaCouro().toFormattedString();
	}

	/**
	 * True only when the stage equals INICIAL; a null stage yields FALSE, as in the three sibling
	 * getters for DIVISAO, SEMI and FINAL, so at most one of the four is TRUE at a time.
	 */
	public Boolean getIsEspessuraInicial() {
		if (getTipoEspessura() != null && getTipoEspessura().equals(Espessura.INICIAL)) {
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	public Boolean getIsEspessuraDivisao() {
		if (getTipoEspessura() != null && getTipoEspessura().equals(Espessura.DIVISAO)) {
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	public Boolean getIsEspessuraSemi() {
		if (getTipoEspessura() != null && getTipoEspessura().equals(Espessura.SEMI)) {
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	public Boolean getIsEspessuraFinal() {
		if (getTipoEspessura() != null && getTipoEspessura().equals(Espessura.FINAL)) {
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	public List<InspecaoRegiaoEspessura> getInspecoesRegioesEspessuras() {
		return inspecoesRegioesEspessuras;
	}

	public void setInspecoesRegioesEspessuras(List<InspecaoRegiaoEspessura> inspecoesRegioesEspessuras) {
		List<InspecaoRegiaoEspessura> oldValue = this.inspecoesRegioesEspessuras;
		this.inspecoesRegioesEspessuras = inspecoesRegioesEspessuras;
		changeSupport.firePropertyChange("inspecoesRegioesEspessuras", oldValue, inspecoesRegioesEspessuras);
	}

	/**
	 * Creates the list on first use and sets the region's back-reference before adding it, so the
	 * region's getInspecaoEspessura() returns this inspection; no change event fires for the list,
	 * and adding the same region twice stores it twice.
	 */
	public void addInspecaoEspessuraRegiao(InspecaoEspessuraRegiao inspecaoEspessuraRegiao) {
		if (this.inspecoesEspessurasRegioes == null) {
			this.inspecoesEspessurasRegioes = new ArrayList<InspecaoEspessuraRegiao>();
		}
		inspecaoEspessuraRegiao.setInspecaoEspessura(this);
		this.inspecoesEspessurasRegioes.add(inspecaoEspessuraRegiao);
	}
}
