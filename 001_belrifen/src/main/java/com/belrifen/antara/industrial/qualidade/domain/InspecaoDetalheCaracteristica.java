/*
 * Holds one characteristic-detail inspection as a bean extending Inspecao, linking it to a leather
 * zone, a min/max detail, a BrilhoUmidadeAddEnum type and a list of per-region child records. Each
 * setter reads the old value, assigns the new one and then fires a property change carrying both,
 * so bound listeners see every change. The fields ending in ToReport hold a chart and prepared
 * item, group and total lists that are only stored and read back for report output. Child regions
 * are attached through addInspecaoDetalheCaracteristicaRegiao, which sets each region's parent
 * link as it appends.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.enums.BrilhoUmidadeAddEnum;

import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import net.sf.jasperreports.renderers.JCommonDrawableRenderer;

import org.jfree.chart.JFreeChart;

public class InspecaoDetalheCaracteristica extends Inspecao {

    private Integer idInspecaoDetalheCaracteristica;
    private ZonaCouroDetalhe zonaCouro;
    private DetalheCaracteristicaMinMax detalheCaracteristicaMinMax;
    private BrilhoUmidadeAddEnum tipoInspecaoDetalheCaracteristica;
    /**
     * Stays null until the first setter call or the first addInspecaoDetalheCaracteristicaRegiao;
     * regions added through that method point back to this object.
     */
    private List<InspecaoDetalheCaracteristicaRegiao> inspecoesDestalhesCaracteristicasRegioes;
    /**
     * Stored as a JFreeChart, but the getter returns a JCommonDrawableRenderer, so the getter and
     * setter of this property use different types.
     */
    private JFreeChart graficoToReport;
    private List<InspecaoDetalheCaracteristicaRegiaoItem> inspecoesDetalhesCaracteristicasItensToReport;
    /**
     * The field name starts with a capital letter and is used without "this.", but its accessors
     * and its event name use the lowercase property name
     * "inspecoesDetalhesCaracteristicasGruposToReport".
     */
    private List<InspecaoDetalheCaracteristicaRegiao> InspecoesDetalhesCaracteristicasGruposToReport;
    private List<InspecaoDetalheCaracteristicaRegiaoItem> inspecoesDetalhesTotaisToReport;

    /**
     * Has no add helper, so callers must supply the whole list through the setter.
     */
    private List<InspecaoRegiaoDetalheCaracteristica> inspecoesRegioesDetalhesCaracteristicas;

    public Integer getIdInspecaoDetalheCaracteristica() {
        return idInspecaoDetalheCaracteristica;
    }

    public void setIdInspecaoDetalheCaracteristica(Integer idInspecaoDetalheCaracteristica) {
        // The old value has to be captured before the assignment, or the event would carry the new
        // value twice; PropertyChangeSupport sends nothing when the old and new values are equal
        // and non-null.
        PropertyChangeSupport changeSupport = getChangeSupport();
        Integer oldIdInspecaoDetalheCaracteristica = this.idInspecaoDetalheCaracteristica;
        this.idInspecaoDetalheCaracteristica = idInspecaoDetalheCaracteristica;
        changeSupport.firePropertyChange("idInspecaoDetalheCaracteristica", oldIdInspecaoDetalheCaracteristica, idInspecaoDetalheCaracteristica);
    }

    public ZonaCouroDetalhe getZonaCouro() {
        return zonaCouro;
    }

    public void setZonaCouro(ZonaCouroDetalhe zonaCouro) {
        PropertyChangeSupport changeSupport = getChangeSupport();
        ZonaCouroDetalhe oldZonaCouro = this.zonaCouro;
        this.zonaCouro = zonaCouro;
        changeSupport.firePropertyChange("zonaCouro", oldZonaCouro, zonaCouro);
    }

    public DetalheCaracteristicaMinMax getDetalheCaracteristicaMinMax() {
        return detalheCaracteristicaMinMax;
    }

    public void setDetalheCaracteristicaMinMax(DetalheCaracteristicaMinMax detalheCaracteristicaMinMax) {
        PropertyChangeSupport changeSupport = getChangeSupport();
        DetalheCaracteristicaMinMax oldDetalheCaracteristicaMinMax = this.detalheCaracteristicaMinMax;
        this.detalheCaracteristicaMinMax = detalheCaracteristicaMinMax;
        changeSupport.firePropertyChange("detalheCaracteristicaMinMax", oldDetalheCaracteristicaMinMax, detalheCaracteristicaMinMax);
    }

    public BrilhoUmidadeAddEnum getTipoInspecaoDetalheCaracteristica() {
        return tipoInspecaoDetalheCaracteristica;
    }

    public void setTipoInspecaoDetalheCaracteristica(BrilhoUmidadeAddEnum tipoInspecaoDetalheCaracteristica) {
        PropertyChangeSupport changeSupport = getChangeSupport();
        BrilhoUmidadeAddEnum oldTipoInspecaoDetalheCaracteristica = this.tipoInspecaoDetalheCaracteristica;
        this.tipoInspecaoDetalheCaracteristica = tipoInspecaoDetalheCaracteristica;
        changeSupport.firePropertyChange("tipoInspecaoDetalheCaracteristica", oldTipoInspecaoDetalheCaracteristica, tipoInspecaoDetalheCaracteristica);
    }

    public List<InspecaoDetalheCaracteristicaRegiao> getInspecoesDestalhesCaracteristicasRegioes() {
        return inspecoesDestalhesCaracteristicasRegioes;
    }

    public void setInspecoesDestalhesCaracteristicasRegioes(List<InspecaoDetalheCaracteristicaRegiao> inspecoesDestalhesCaracteristicasRegioes) {
        PropertyChangeSupport changeSupport = getChangeSupport();
        List<InspecaoDetalheCaracteristicaRegiao> oldInspecoesDestalhesCaracteristicasRegioes = this.inspecoesDestalhesCaracteristicasRegioes;
        this.inspecoesDestalhesCaracteristicasRegioes = inspecoesDestalhesCaracteristicasRegioes;
        changeSupport.firePropertyChange("inspecoesDestalhesCaracteristicasRegioes", oldInspecoesDestalhesCaracteristicasRegioes, inspecoesDestalhesCaracteristicasRegioes);
    }

    public JCommonDrawableRenderer getGraficoToReport() {
        // Builds a new renderer around the currently stored chart on every call, so two calls
        // return two different objects; reading this property fires no event.
        return new JCommonDrawableRenderer(graficoToReport);
    }

    public void setGraficoToReport(JFreeChart graficoToReport) {
        PropertyChangeSupport changeSupport = getChangeSupport();
        JFreeChart oldGraficoToReport = this.graficoToReport;
        this.graficoToReport = graficoToReport;
        changeSupport.firePropertyChange("graficoToReport", oldGraficoToReport, graficoToReport);
    }

    public List<InspecaoDetalheCaracteristicaRegiaoItem> getInspecoesDetalhesCaracteristicasItensToReport() {
        return inspecoesDetalhesCaracteristicasItensToReport;
    }

    public void setInspecoesDetalhesCaracteristicasItensToReport(List<InspecaoDetalheCaracteristicaRegiaoItem> inspecoesDetalhesCaracteristicasItensToReport) {
        PropertyChangeSupport changeSupport = getChangeSupport();
        List<InspecaoDetalheCaracteristicaRegiaoItem> oldInspecoesDetalhesCaracteristicasItensToReport = this.inspecoesDetalhesCaracteristicasItensToReport;
        this.inspecoesDetalhesCaracteristicasItensToReport = inspecoesDetalhesCaracteristicasItensToReport;
        changeSupport.firePropertyChange("inspecoesDetalhesCaracteristicasItensToReport", oldInspecoesDetalhesCaracteristicasItensToReport, inspecoesDetalhesCaracteristicasItensToReport);
    }

    public List<InspecaoDetalheCaracteristicaRegiao> getInspecoesDetalhesCaracteristicasGruposToReport() {
        return InspecoesDetalhesCaracteristicasGruposToReport;
    }

    public void setInspecoesDetalhesCaracteristicasGruposToReport(List<InspecaoDetalheCaracteristicaRegiao> inspecoesDetalhesCaracteristicasGruposToReport) {
        PropertyChangeSupport changeSupport = getChangeSupport();
        // The old list is read before it is overwritten so that the event can report both lists.
        List<InspecaoDetalheCaracteristicaRegiao> oldInspecoesDetalhesCaracteristicasGruposToReport = InspecoesDetalhesCaracteristicasGruposToReport;
        InspecoesDetalhesCaracteristicasGruposToReport = inspecoesDetalhesCaracteristicasGruposToReport;
        changeSupport.firePropertyChange("inspecoesDetalhesCaracteristicasGruposToReport", oldInspecoesDetalhesCaracteristicasGruposToReport, inspecoesDetalhesCaracteristicasGruposToReport);
    }

    public List<InspecaoDetalheCaracteristicaRegiaoItem> getInspecoesDetalhesTotaisToReport() {
        return inspecoesDetalhesTotaisToReport;
    }

    public void setInspecoesDetalhesTotaisToReport(List<InspecaoDetalheCaracteristicaRegiaoItem> inspecoesDetalhesTotaisToReport) {
        PropertyChangeSupport changeSupport = getChangeSupport();
        List<InspecaoDetalheCaracteristicaRegiaoItem> oldInspecoesDetalhesTotaisToReport = this.inspecoesDetalhesTotaisToReport;
        this.inspecoesDetalhesTotaisToReport = inspecoesDetalhesTotaisToReport;
        changeSupport.firePropertyChange("inspecoesDetalhesTotaisToReport", oldInspecoesDetalhesTotaisToReport, inspecoesDetalhesTotaisToReport);
    }

    public List<InspecaoRegiaoDetalheCaracteristica> getInspecoesRegioesDetalhesCaracteristicas() {
        return inspecoesRegioesDetalhesCaracteristicas;
    }

    public void setInspecoesRegioesDetalhesCaracteristicas(List<InspecaoRegiaoDetalheCaracteristica> inspecoesRegioesDetalhesCaracteristicas) {
        List<InspecaoRegiaoDetalheCaracteristica> oldInspecoesRegioesDetalhesCaracteristicas = this.inspecoesRegioesDetalhesCaracteristicas;
        this.inspecoesRegioesDetalhesCaracteristicas = inspecoesRegioesDetalhesCaracteristicas;
        // Reads the changeSupport field visible from Inspecao directly rather than through
        // getChangeSupport(), unlike the other setters in this class.
        changeSupport.firePropertyChange("inspecoesRegioesDetalhesCaracteristicas", oldInspecoesRegioesDetalhesCaracteristicas, inspecoesRegioesDetalhesCaracteristicas);
    }

    public String getDetalheCaracteristicaMinMaxFormattedString() {
        // Requires detalheCaracteristicaMinMax to be set; if it is null the call throws a
        // NullPointerException instead of returning an empty string.
        return this.getDetalheCaracteristicaMinMax().toFormattedString();
    }

    public String getZonaCouroFormattedString() {
        // Requires zonaCouro to be set; a null zone throws a NullPointerException.
        return this.getZonaCouro().toFormattedString();
    }

    /**
     * Appends a region and makes it point back to this inspection; it does not check for
     * duplicates, so adding the same region twice lists it twice.
     */
    public void addInspecaoDetalheCaracteristicaRegiao(InspecaoDetalheCaracteristicaRegiao inspecaoDetalheCaracteristicaRegiao) {
        // The list is created through the setter and not by direct assignment, so listeners get a
        // change event from null to the new empty list.
        if (this.getInspecoesDestalhesCaracteristicasRegioes() == null) {
            this.setInspecoesDestalhesCaracteristicasRegioes(new ArrayList<>());
        }
        // The back-reference is set before the append; the append itself fires no event because
        // only the list's contents change.
        inspecaoDetalheCaracteristicaRegiao.setInspecaoDetalheCaracteristica(this);
        this.getInspecoesDestalhesCaracteristicasRegioes().add(inspecaoDetalheCaracteristicaRegiao);
    }

}
