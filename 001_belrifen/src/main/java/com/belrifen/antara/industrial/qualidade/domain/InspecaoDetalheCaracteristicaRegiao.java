/*
 * Models one leather region inside a characteristic-detail inspection, with its parent inspection,
 * a sequence number, the region detail, user and date stamps, a report chart and a list of graded
 * items. Every setter fires a property change through this object's own PropertyChangeSupport, and
 * listeners are registered with addPropertyChangeListener and removePropertyChangeListener. Text
 * getters derive display strings by walking from the region detail to its zone region, returning
 * an empty string when no region detail is set. Items are attached with
 * addInspecaoDetalheCaracteristicaRegiaoItem and found again by their sqNota with
 * getInspecaoDetalheCaracteristicaRegiaoItem.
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

public class InspecaoDetalheCaracteristicaRegiao implements Serializable {

    private Integer idInspecaoDetalheCaracteristicaRegiao;
    /**
     * Back-reference that InspecaoDetalheCaracteristica.addInspecaoDetalheCaracteristicaRegiao
     * sets when it appends this region.
     */
    private InspecaoDetalheCaracteristica inspecaoDetalheCaracteristica;
    /**
     * Items read this value through getSqRegiaoZonaCouro to prefix their region text, so a null
     * sequence makes that call throw.
     */
    private Integer sequencia;
    private RegiaoCouroDetalhe regiaoCouroDetalhe;
    private String usuarioStamp;
    private Date dataStamp;
    private List<InspecaoDetalheCaracteristicaRegiaoItem> inspecoesDetalhesCaracteristicasItens;
    private JFreeChart graficoToReport;
    /**
     * This stored group is separate from the group derived by
     * getGrupoRegiaoZonaFromRegiaoCouroDetalhe; neither one updates the other.
     */
    private GrupoRegiaoZona grupoRegiaoZona;

    /**
     * Created per instance with this object as the event source; it is not shared with the parent
     * inspection or with the items.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdInspecaoDetalheCaracteristicaRegiao() {
        return idInspecaoDetalheCaracteristicaRegiao;
    }

    public void setIdInspecaoDetalheCaracteristicaRegiao(Integer idInspecaoDetalheCaracteristicaRegiao) {
        // The setters copy the field into a local and capture the old value before assigning, so
        // the event carries both the old and the new value.
        PropertyChangeSupport changeSupport = this.changeSupport;
        Integer oldIdInspecaoDetalheCaracteristicaRegiao = this.idInspecaoDetalheCaracteristicaRegiao;
        this.idInspecaoDetalheCaracteristicaRegiao = idInspecaoDetalheCaracteristicaRegiao;
        changeSupport.firePropertyChange("idInspecaoDetalheCaracteristicaRegiao", oldIdInspecaoDetalheCaracteristicaRegiao, idInspecaoDetalheCaracteristicaRegiao);
    }

    public InspecaoDetalheCaracteristica getInspecaoDetalheCaracteristica() {
        return inspecaoDetalheCaracteristica;
    }

    public void setInspecaoDetalheCaracteristica(InspecaoDetalheCaracteristica inspecaoDetalheCaracteristica) {
        PropertyChangeSupport changeSupport = this.changeSupport;
        InspecaoDetalheCaracteristica oldInspecaoDetalheCaracteristica = this.inspecaoDetalheCaracteristica;
        this.inspecaoDetalheCaracteristica = inspecaoDetalheCaracteristica;
        changeSupport.firePropertyChange("inspecaoDetalheCaracteristica", oldInspecaoDetalheCaracteristica, inspecaoDetalheCaracteristica);
    }

    public Integer getSequencia() {
        return sequencia;
    }

    public void setSequencia(Integer sequencia) {
        PropertyChangeSupport changeSupport = this.changeSupport;
        Integer oldSequencia = this.sequencia;
        this.sequencia = sequencia;
        changeSupport.firePropertyChange("sequencia", oldSequencia, sequencia);
    }

    public RegiaoCouroDetalhe getRegiaoCouroDetalhe() {
        return regiaoCouroDetalhe;
    }

    public void setRegiaoCouroDetalhe(RegiaoCouroDetalhe regiaoCouroDetalhe) {
        PropertyChangeSupport changeSupport = this.changeSupport;
        RegiaoCouroDetalhe oldRegiaoCouroDetalhe = this.regiaoCouroDetalhe;
        this.regiaoCouroDetalhe = regiaoCouroDetalhe;
        changeSupport.firePropertyChange("regiaoCouroDetalhe", oldRegiaoCouroDetalhe, regiaoCouroDetalhe);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        PropertyChangeSupport changeSupport = this.changeSupport;
        String oldUsuarioStamp = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldUsuarioStamp, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        PropertyChangeSupport changeSupport = this.changeSupport;
        Date oldDataStamp = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldDataStamp, dataStamp);
    }

    public List<InspecaoDetalheCaracteristicaRegiaoItem> getInspecoesDetalhesCaracteristicasItens() {
        return inspecoesDetalhesCaracteristicasItens;
    }

    public void setInspecoesDetalhesCaracteristicasItens(List<InspecaoDetalheCaracteristicaRegiaoItem> inspecoesDetalhesCaracteristicasItens) {
        PropertyChangeSupport changeSupport = this.changeSupport;
        List<InspecaoDetalheCaracteristicaRegiaoItem> oldInspecoesDetalhesCaracteristicasItens = this.inspecoesDetalhesCaracteristicasItens;
        this.inspecoesDetalhesCaracteristicasItens = inspecoesDetalhesCaracteristicasItens;
        changeSupport.firePropertyChange("inspecoesDetalhesCaracteristicasItens", oldInspecoesDetalhesCaracteristicasItens, inspecoesDetalhesCaracteristicasItens);
    }

    public JCommonDrawableRenderer getGraficoToReport() {
        // Returns a new renderer around the stored chart on every call; the setter takes a
        // JFreeChart, so the two accessors use different types.
        return new JCommonDrawableRenderer(graficoToReport);
    }

    public void setGraficoToReport(JFreeChart graficoToReport) {
        PropertyChangeSupport changeSupport = this.changeSupport;
        JFreeChart oldGraficoToReport = this.graficoToReport;
        this.graficoToReport = graficoToReport;
        changeSupport.firePropertyChange("graficoToReport", oldGraficoToReport, graficoToReport);
    }

    public GrupoRegiaoZona getGrupoRegiaoZona() {
        return grupoRegiaoZona;
    }

    public void setGrupoRegiaoZona(GrupoRegiaoZona grupoRegiaoZona) {
        PropertyChangeSupport changeSupport = this.changeSupport;
        GrupoRegiaoZona oldGrupoRegiaoZona = this.grupoRegiaoZona;
        this.grupoRegiaoZona = grupoRegiaoZona;
        changeSupport.firePropertyChange("grupoRegiaoZona", oldGrupoRegiaoZona, grupoRegiaoZona);
    }

    public String getTxRegiaoCouroDetalhe() {
        // Returns an empty string when there is no region detail; otherwise getRegiaoZonaCouro()
        // must be non-null, or the call throws.
        return getRegiaoCouroDetalhe() == null ? "" : getRegiaoCouroDetalhe().getRegiaoZonaCouro().getNmRegiaoZonaCouro();
    }

    public GrupoRegiaoZona getGrupoRegiaoZonaFromRegiaoCouroDetalhe() {
        // Derives the group from the region detail's zone region and ignores the grupoRegiaoZona
        // field.
        return getRegiaoCouroDetalhe() == null ? null : getRegiaoCouroDetalhe().getRegiaoZonaCouro().getGrupoRegiaoZona();
    }

    public String getTxGrupoRegiaoZonaFromRegiaoCouroDetalhe() {
        // Calls the derivation twice, once for the null test and once to read the description; for
        // example, with no region detail it returns an empty string.
        return getGrupoRegiaoZonaFromRegiaoCouroDetalhe() == null ? "" : getGrupoRegiaoZonaFromRegiaoCouroDetalhe().getDescricao();
    }

    public InspecaoDetalheCaracteristicaRegiaoItem getInspecaoDetalheCaracteristicaRegiaoItem(int sequencia) {
        // Returns null when CollectionsUtil.isEmpty reports the item list empty, otherwise the
        // first item whose sqNota equals sequencia, in list order; for example, with items of
        // sqNota 1, 2, 3 and sequencia 2 it returns the second item. An item with a null sqNota
        // throws when the filter reaches it.
        return CollectionsUtil.isEmpty(getInspecoesDetalhesCaracteristicasItens()) ?
                null : this.getInspecoesDetalhesCaracteristicasItens().stream().filter(item -> item.getSqNota().intValue() == sequencia).findFirst().orElse(null);
    }

    public void addInspecaoDetalheCaracteristicaRegiaoItem(
            InspecaoDetalheCaracteristicaRegiaoItem inspecaoDetalheCaracteristicaRegiaoItem) {
        // The list is created through the setter so that listeners receive a change event from
        // null to the new list.
        if (getInspecoesDetalhesCaracteristicasItens() == null) {
            setInspecoesDetalhesCaracteristicasItens(new ArrayList<>());
        }
        // Sets the item's back-reference before appending; duplicates are not checked, and the
        // append fires no event.
        inspecaoDetalheCaracteristicaRegiaoItem.setInspecaoDetalheCaracteristicaRegiao(this);
        this.getInspecoesDetalhesCaracteristicasItens().add(inspecaoDetalheCaracteristicaRegiaoItem);
    }

}
