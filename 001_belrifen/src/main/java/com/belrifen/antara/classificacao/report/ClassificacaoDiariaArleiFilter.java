/*
 * Carries the filter choices for a daily classification report and tells listeners when they
 * change. The choices are the date range, the cds* code strings, company, production order, filter
 * and chart type, consolidation flag, report parameters and two units of measure. Each setter
 * saves the old value, stores the new one and fires a java.beans property change event named after
 * the field, so a bound screen or other listener can follow edits. Getters just return the stored
 * value, and nothing here checks the values or their consistency with each other, such as dtInicio
 * falling before dtFinal.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.enums.ProducaoProvaEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.controleproducao.domain.ParametroInforme;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.enums.TipoGraficoRelatorioClassificacaoDiariaArlei;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ClassificacaoDiariaArleiFilter implements Serializable {

    private LocalDate dtInicio;

    private LocalDate dtFinal;

    /**
     * The cds* fields are kept as raw strings; this class neither parses nor validates their
     * content, so their format is up to the code that fills and reads them.
     */
    private String cdsTipoOP;

    private String cdsArtigos;

    private String cdsClasses;

    private String cdsTamanhos;

    private String cdsTurnos;

    private Empresa empresa;

    private OrdemProducao ordemProducao;

    private ProducaoProvaEnum dmTipoFiltro;

    private TipoGraficoRelatorioClassificacaoDiariaArlei dmTipoGrafico;

    private ParametroInforme parametroInforme;

    private SimNao dmConsolidado;

    private UnidadeMedida unidadeMedidaPele;

    private UnidadeMedida unidadeMedidaP2;

    /**
     * Created with this filter as the event source, so every event reports this object; every
     * setter fires through it, so it must not be null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Registers a listener for all properties; PropertyChangeSupport sends no event when the old
     * and new values are equal and non-null, so setting the same value twice notifies only once.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public LocalDate getDtInicio() {
        return dtInicio;
    }

    public void setDtInicio(LocalDate dtInicio) {
        // The old value is read before the assignment, because reading it afterwards would make
        // old and new equal and the event would be dropped; every setter below follows the same
        // three steps.
        final Object oldValue = this.dtInicio;
        this.dtInicio = dtInicio;
        // Listeners match on this property name string, so renaming the field without changing the
        // string leaves listeners keyed on the old name without events.
        changeSupport.firePropertyChange("dtInicio", oldValue, dtInicio);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        final Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public String getCdsTipoOP() {
        return cdsTipoOP;
    }

    public void setCdsTipoOP(String cdsTipoOP) {
        final Object oldValue = this.cdsTipoOP;
        this.cdsTipoOP = cdsTipoOP;
        changeSupport.firePropertyChange("cdsTipoOP", oldValue, cdsTipoOP);
    }

    public String getCdsArtigos() {
        return cdsArtigos;
    }

    public void setCdsArtigos(String cdsArtigos) {
        final Object oldValue = this.cdsArtigos;
        this.cdsArtigos = cdsArtigos;
        changeSupport.firePropertyChange("cdsArtigos", oldValue, cdsArtigos);
    }

    public String getCdsClasses() {
        return cdsClasses;
    }

    public void setCdsClasses(String cdsClasses) {
        final Object oldValue = this.cdsClasses;
        this.cdsClasses = cdsClasses;
        changeSupport.firePropertyChange("cdsClasses", oldValue, cdsClasses);
    }

    public String getCdsTamanhos() {
        return cdsTamanhos;
    }

    public void setCdsTamanhos(String cdsTamanhos) {
        final Object oldValue = this.cdsTamanhos;
        this.cdsTamanhos = cdsTamanhos;
        changeSupport.firePropertyChange("cdsTamanhos", oldValue, cdsTamanhos);
    }

    public String getCdsTurnos() {
        return cdsTurnos;
    }

    public void setCdsTurnos(String cdsTurnos) {
        final Object oldValue = this.cdsTurnos;
        this.cdsTurnos = cdsTurnos;
        changeSupport.firePropertyChange("cdsTurnos", oldValue, cdsTurnos);
    }

    public PropertyChangeSupport getChangeSupport() {
        return changeSupport;
    }

    /**
     * The event is fired through the newly assigned support object, so only listeners already
     * registered on that object receive it; listeners held by the replaced object are not carried
     * over.
     */
    public void setChangeSupport(PropertyChangeSupport changeSupport) {
        final Object oldValue = this.changeSupport;
        this.changeSupport = changeSupport;
        changeSupport.firePropertyChange("changeSupport", oldValue, changeSupport);
    }

    public void setParametroInforme(ParametroInforme parametroInforme) {
        final Object oldValue = this.parametroInforme;
        this.parametroInforme = parametroInforme;
        changeSupport.firePropertyChange("parametroInforme",oldValue, parametroInforme);

    }

    public ParametroInforme getParametroInforme() {
        return parametroInforme;
    }



    public void setEmpresa(Empresa empresa) {
        final Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);

    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setDmTipoFiltro(ProducaoProvaEnum dmTipoFiltro) {
        final ProducaoProvaEnum oldValue = this.dmTipoFiltro;
        this.dmTipoFiltro = dmTipoFiltro;
        changeSupport.firePropertyChange("dmTipoFiltro", oldValue, dmTipoFiltro);
    }

    public ProducaoProvaEnum getDmTipoFiltro() {
        return dmTipoFiltro;
    }

    public void setOrdemProducao(OrdemProducao ordemProducao) {
        final OrdemProducao oldValue = this.ordemProducao;
        this.ordemProducao = ordemProducao;
        changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
    }

    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }


    public void setDmConsolidado(SimNao dmConsolidado) {
        final SimNao oldValue = this.dmConsolidado;
        this.dmConsolidado = dmConsolidado;
        changeSupport.firePropertyChange("dmConsolidado", oldValue, dmConsolidado);

    }

    public SimNao getDmConsolidado() {
        return dmConsolidado;
    }

    public TipoGraficoRelatorioClassificacaoDiariaArlei getDmTipoGrafico() {
        return dmTipoGrafico;
    }

    public void setDmTipoGrafico(TipoGraficoRelatorioClassificacaoDiariaArlei dmTipoGrafico) {
        final TipoGraficoRelatorioClassificacaoDiariaArlei oldValue = this.dmTipoGrafico;
        this.dmTipoGrafico = dmTipoGrafico;
        changeSupport.firePropertyChange("dmTipoGrafico", oldValue, dmTipoGrafico);
    }

    public UnidadeMedida getUnidadeMedidaPele() {
        return unidadeMedidaPele;
    }

    /**
     * The parameter name differs from the field, but the event is still named unidadeMedidaPele,
     * matching the getter and setter pair, so bean listeners resolve it.
     */
    public void setUnidadeMedidaPele(UnidadeMedida unidadeMedida) {
        final Object oldValue = this.unidadeMedidaPele;
        this.unidadeMedidaPele = unidadeMedida;
        changeSupport.firePropertyChange("unidadeMedidaPele", oldValue, unidadeMedida);
    }

    public UnidadeMedida getUnidadeMedidaP2() {
        return unidadeMedidaP2;
    }

    /**
     * Fires under unidadeMedidaP2 only, independent of unidadeMedidaPele; setting one never
     * changes or notifies the other.
     */
    public void setUnidadeMedidaP2(UnidadeMedida unidadeMedida) {
        final Object oldValue = this.unidadeMedidaP2;
        this.unidadeMedidaP2 = unidadeMedida;
        changeSupport.firePropertyChange("unidadeMedidaP2", oldValue, unidadeMedida);
    }
}
