/*
 * Holds the sold-products cost report criteria: period dates, company and product-group code
 * strings, and the grouping level. Each setter stores the new value and then tells registered
 * PropertyChangeListeners, so a bound form or screen can react to each change.
 */
package com.belrifen.antara.custo.report.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.joda.time.LocalDate;

public class CustoProdutoVendidoFilter implements CustoFiscalProdutoRepFilter {
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private String cdsEmpresas;
    private String cdsGruposProdutos;
    private TipoRelatorioCustoProdutoVendidoEnum tipoRelatorio;

    /**
     * Listener registry with this filter as the event source. Listeners must be added through
     * addPropertyChangeListener before any setter runs to hear that change.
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
        // The old value is captured before assignment so the event carries both values.
        // PropertyChangeSupport fires nothing when old and new are equal and non-null, so setting
        // the same date twice notifies only once.
        final Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        // The event fires after the field is updated, so a listener calling getDtInicial already
        // sees the new date. The property name string must match what listeners filter on.
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    @Override
    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        final Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public String getCdsEmpresas() {
        return cdsEmpresas;
    }

    public void setCdsEmpresas(String cdsEmpresas) {
        final Object oldValue = this.cdsEmpresas;
        this.cdsEmpresas = cdsEmpresas;
        changeSupport.firePropertyChange("cdsEmpresas", oldValue, cdsEmpresas);
    }

    public String getCdsGruposProdutos() {
        return cdsGruposProdutos;
    }

    public void setCdsGruposProdutos(String cdsGruposProdutos) {
        final Object oldValue = this.cdsGruposProdutos;
        this.cdsGruposProdutos = cdsGruposProdutos;
        changeSupport.firePropertyChange("cdsGruposProdutos", oldValue, cdsGruposProdutos);
    }

    public TipoRelatorioCustoProdutoVendidoEnum getTipoRelatorio() {
        return tipoRelatorio;
    }

    public void setTipoRelatorio(TipoRelatorioCustoProdutoVendidoEnum tipoRelatorio) {
        final Object oldValue = this.tipoRelatorio;
        this.tipoRelatorio = tipoRelatorio;
        changeSupport.firePropertyChange("tipoRelatorio", oldValue, tipoRelatorio);
    }


}
