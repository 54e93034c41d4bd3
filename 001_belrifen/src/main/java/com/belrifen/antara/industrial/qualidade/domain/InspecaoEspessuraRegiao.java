/*
 * Groups the thickness readings taken at one leather region within an InspecaoEspessura: it
 * records its position (sequencia), the RegiaoCouroDetalhe measured and the list of
 * InspecaoEspessuraItem readings. addInspecaoEspessuraItem links each reading back to this region
 * and getInspecaoEspessuraItem finds one by its sqNota. Persisted properties fire
 * PropertyChangeSupport events, while the chart and grupoRegiaoZona used for reporting are plain
 * fields. Several getters walk regiaoCouroDetalhe to its RegiaoZonaCouro to produce null-safe
 * names and group descriptions for reports.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.sf.jasperreports.renderers.JCommonDrawableRenderer;

import org.jfree.chart.JFreeChart;

public class InspecaoEspessuraRegiao implements Serializable {

	private Integer idInspecaoEspessuraRegiao;

	/**
	 * Owning inspection, normally set by InspecaoEspessura.addInspecaoEspessuraRegiao.
	 */
	private InspecaoEspessura inspecaoEspessura;

	/**
	 * Position of the region; InspecaoEspessuraItem pads it to two digits when labelling its
	 * readings.
	 */
	private Integer sequencia;

	private RegiaoCouroDetalhe regiaoCouroDetalhe;

	private String usuarioStamp;

	private Date dataStamp;

	private List<InspecaoEspessuraItem> inspecoesEspessurasItens;

	private JFreeChart graficoToReport;

	/**
	 * Group set directly, separate from the group reachable through regiaoCouroDetalhe that
	 * getGrupoRegiaoZonaFromRegiaoCouroDetalhe returns; its setter fires no event.
	 */
	private GrupoRegiaoZona grupoRegiaoZona;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdInspecaoEspessuraRegiao() {
		return idInspecaoEspessuraRegiao;
	}

	public void setIdInspecaoEspessuraRegiao(Integer idInspecaoEspessuraRegiao) {
		Integer oldValue = this.idInspecaoEspessuraRegiao;
		this.idInspecaoEspessuraRegiao = idInspecaoEspessuraRegiao;
		changeSupport.firePropertyChange("idInspecaoEspessuraRegiao", oldValue, idInspecaoEspessuraRegiao);
	}

	public InspecaoEspessura getInspecaoEspessura() {
		return inspecaoEspessura;
	}

	public void setInspecaoEspessura(InspecaoEspessura inspecaoEspessura) {
		InspecaoEspessura oldValue = this.inspecaoEspessura;
		this.inspecaoEspessura = inspecaoEspessura;
		changeSupport.firePropertyChange("inspecaoEspessura", oldValue, inspecaoEspessura);
	}

	public RegiaoCouroDetalhe getRegiaoCouroDetalhe() {
		return regiaoCouroDetalhe;
	}

	public void setRegiaoCouroDetalhe(RegiaoCouroDetalhe regiaoCouroDetalhe) {
		RegiaoCouroDetalhe oldValue = this.regiaoCouroDetalhe;
		this.regiaoCouroDetalhe = regiaoCouroDetalhe;
		changeSupport.firePropertyChange("regiaoCouroDetalhe", oldValue, regiaoCouroDetalhe);
	}

	public Integer getSequencia() {
		return sequencia;
	}

	public void setSequencia(Integer sequencia) {
		Integer oldValue = this.sequencia;
		this.sequencia = sequencia;
		changeSupport.firePropertyChange("sequencia", oldValue, sequencia);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public List<InspecaoEspessuraItem> getInspecoesEspessurasItens() {
		return inspecoesEspessurasItens;
	}

	public void setInspecoesEspessurasItens(List<InspecaoEspessuraItem> inspecoesEspessurasItens) {
		List<InspecaoEspessuraItem> oldValue = this.inspecoesEspessurasItens;
		this.inspecoesEspessurasItens = inspecoesEspessurasItens;
		changeSupport.firePropertyChange("inspecoesEspessurasItens", oldValue, inspecoesEspessurasItens);
	}

	@Override
	public String toString() {
		// Leaves out the parent inspection and the items, so printing a region does not recurse
		// into InspecaoEspessura or the readings.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[");
		buffer.append("InspecaoEspessuraRegiao" + ":");
		buffer.append(" idInspecaoEspessuraRegiao: ");
		buffer.append(idInspecaoEspessuraRegiao);
		buffer.append(" sequencia: ");
		buffer.append(sequencia);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append("]");
		return buffer.toString();
	}

	public String getTxRegiaoCouroDetalhe() {
		// Only regiaoCouroDetalhe itself is checked for null; once a detail is set, its
		// RegiaoZonaCouro is expected to be present because it is dereferenced directly.
		return getRegiaoCouroDetalhe() == null ? "" : getRegiaoCouroDetalhe().getRegiaoZonaCouro().getNmRegiaoZonaCouro();
	}

	public GrupoRegiaoZona getGrupoRegiaoZonaFromRegiaoCouroDetalhe() {
		return getRegiaoCouroDetalhe() == null ? null : getRegiaoCouroDetalhe().getRegiaoZonaCouro().getGrupoRegiaoZona();
	}

	public String getTxGrupoRegiaoZonaFromRegiaoCouroDetalhe() {
		// Calls getGrupoRegiaoZonaFromRegiaoCouroDetalhe twice, once to test for null and once to
		// read the description; a missing detail or group gives an empty string.
		return getGrupoRegiaoZonaFromRegiaoCouroDetalhe() == null ? "" : getGrupoRegiaoZonaFromRegiaoCouroDetalhe().getDescricao();
	}

	public void setGraficoToReport(JFreeChart graficoToReport) {
		this.graficoToReport = graficoToReport;
	}

	public JCommonDrawableRenderer getGraficoToReport() {
		// Wraps the stored chart in a new renderer on each call so a report image field can draw
		// it.
		return new JCommonDrawableRenderer(graficoToReport);
	}

	public GrupoRegiaoZona getGrupoRegiaoZona() {
		return grupoRegiaoZona;
	}

	public void setGrupoRegiaoZona(GrupoRegiaoZona grupoRegiaoZona) {
		this.grupoRegiaoZona = grupoRegiaoZona;
	}

	public String getTxGrupoRegiaoZona() {
		// Describes the directly set group, not the one derived from the region detail.
		return getGrupoRegiaoZona() == null ? "" : getGrupoRegiaoZona().getDescricao();
	}

	public void addInspecaoEspessuraItem(InspecaoEspessuraItem inspecaoEspessuraItem) {
		// Because of the lazy creation, the list is null until the first item is added or a list
		// is set.
		if (this.inspecoesEspessurasItens == null) {
			this.inspecoesEspessurasItens = new ArrayList<InspecaoEspessuraItem>();
		}
		// The back-reference is set before adding, so the item's getTxRegiaoZonaCouro can reach
		// this region's sequence and name.
		inspecaoEspessuraItem.setInspecaoEspessuraRegiao(this);
		this.inspecoesEspessurasItens.add(inspecaoEspessuraItem);
	}

	public InspecaoEspessuraItem getInspecaoEspessuraItem(int sequencia) {
		// Returns null when CollectionsUtil.isEmpty reports that there are no items.
		if (CollectionsUtil.isEmpty(inspecoesEspessurasItens)) {
            return null;
        }
        for (InspecaoEspessuraItem inspecaoEspessuraItem:inspecoesEspessurasItens) {
            // getSqNota() is unboxed for the comparison with the int argument, so matching is
            // numeric; the first item with that number is returned, and null when none matches.
            if (inspecaoEspessuraItem.getSqNota()==sequencia) {
                return inspecaoEspessuraItem;
            }
        }
		return null;
	}
}
