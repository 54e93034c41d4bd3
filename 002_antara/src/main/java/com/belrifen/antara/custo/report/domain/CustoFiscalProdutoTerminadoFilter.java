/*
 * Holds the criteria for a finished product cost report as a bound bean: start and end dates,
 * company and product group code strings, and a report type. Each setter reads the old value
 * before assigning, so the event it fires carries both values. PropertyChangeSupport stays silent
 * when old and new are equal and non-null. Unlike the processing filter, this one has no movement
 * type.
 */
package com.belrifen.antara.custo.report.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.joda.time.LocalDate;

public class CustoFiscalProdutoTerminadoFilter implements CustoFiscalProdutoRepFilter {
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private String cdsEmpresas;
    private String cdsGruposProdutos;
    private TipoRelatorioCustoFiscalProdutoTerminadoEnum tipoRelatorio;

    /**
     * Listeners get this filter as the event source. Listeners that are not Serializable are left
     * out when the filter is serialized.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    /**
     * The only getter that CustoFiscalProdutoRepFilter requires.
     */
    @Override
    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public String getCdsEmpresas() {
        return cdsEmpresas;
    }

    public void setCdsEmpresas(String cdsEmpresas) {
        Object oldValue = this.cdsEmpresas;
        this.cdsEmpresas = cdsEmpresas;
        changeSupport.firePropertyChange("cdsEmpresas", oldValue, cdsEmpresas);
    }

    public String getCdsGruposProdutos() {
        return cdsGruposProdutos;
    }

    public void setCdsGruposProdutos(String cdsGruposProdutos) {
        Object oldValue = this.cdsGruposProdutos;
        this.cdsGruposProdutos = cdsGruposProdutos;
        changeSupport.firePropertyChange("cdsGruposProdutos", oldValue, cdsGruposProdutos);
    }

    public TipoRelatorioCustoFiscalProdutoTerminadoEnum getTipoRelatorio() {
        return tipoRelatorio;
    }

    public void setTipoRelatorio(TipoRelatorioCustoFiscalProdutoTerminadoEnum tipoRelatorio) {
        Object oldValue = this.tipoRelatorio;
        this.tipoRelatorio = tipoRelatorio;
        // Listeners tell properties apart only by this name string, so it must change if the
        // property is renamed.
        changeSupport.firePropertyChange("tipoRelatorio", oldValue, tipoRelatorio);
    }
}
