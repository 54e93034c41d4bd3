/*
 * Holds the criteria for a processing cost report as a bound bean: start and end dates, company
 * and product group code strings, movement type and report type. Each setter keeps the previous
 * value, assigns the new one, then fires an event named after the property to registered
 * PropertyChangeListeners. PropertyChangeSupport does not fire when old and new are equal and
 * non-null, so setting the same value again notifies no one. Only getDtFinal is required by
 * CustoFiscalProdutoRepFilter.
 */
package com.belrifen.antara.custo.report.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.joda.time.LocalDate;

public class CustoFiscalProdutoProcessamentoFilter implements CustoFiscalProdutoRepFilter {
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private String cdsEmpresas;
    private String cdsGruposProdutos;
    private TipoMovimentoCustoFiscalProdutoProcessamentoEnum tipoMovimento;
    private TipoRelatorioCustoFiscalProdutoProcessamentoEnum tipoRelatorio;

    /**
     * Built with this filter as the event source, so listeners get this filter from getSource().
     * When the filter is serialized, PropertyChangeSupport writes only the listeners that are
     * themselves Serializable.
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
        // The old value must be read before the assignment so the event can carry both values;
        // swapping the two lines would report the new value as the old one. The other setters
        // follow the same order.
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    /**
     * The single method of CustoFiscalProdutoRepFilter; the other getters are reachable only
     * through this concrete type.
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

    public TipoRelatorioCustoFiscalProdutoProcessamentoEnum getTipoRelatorio() {
        return tipoRelatorio;
    }

    public void setTipoRelatorio(TipoRelatorioCustoFiscalProdutoProcessamentoEnum tipoRelatorio) {
        Object oldValue = this.tipoRelatorio;
        this.tipoRelatorio = tipoRelatorio;
        changeSupport.firePropertyChange("tipoRelatorio", oldValue, tipoRelatorio);
    }

    public TipoMovimentoCustoFiscalProdutoProcessamentoEnum getTipoMovimento() {
        return tipoMovimento;
    }

    public void setTipoMovimento(TipoMovimentoCustoFiscalProdutoProcessamentoEnum tipoMovimento) {
        Object oldValue = this.tipoMovimento;
        this.tipoMovimento = tipoMovimento;
        changeSupport.firePropertyChange("tipoMovimento", oldValue, tipoMovimento);
    }
}
