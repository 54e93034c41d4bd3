/*
 * Carries the criteria for a billing-classification-per-scenario report: a date range, product
 * codes as one string, a company, a cost-value type, an economic-index calculation type, a
 * presentation unit of measure and a locale. Every setter stores its value and fires a property
 * change through the shared PropertyChangeSupport. No method here checks nulls or ranges, so
 * whoever reads the filter must handle a missing value or a dtInicio later than dtFinal.
 */
package com.belrifen.antara.venda.faturamento.report;

import com.belrifen.antara.enums.TipoCalculoIndiceEconomico;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Locale;

import org.joda.time.LocalDate;

public class FaturamentoClassificacaoPorCenarioFilter implements Serializable {

    private LocalDate dtInicio;
    private LocalDate dtFinal;
    /**
     * Kept as a single String; this class neither splits nor validates it.
     */
    private String cdProdutos;
    private Empresa empresa;
    private TipoValorCusto tipoValorCusto;
    private TipoCalculoIndiceEconomico dmTipoCalculoIndiceEconomico;
    private UnidadeMedida unidadeMedidaApresentacao;
    /**
     * Events carry property names spelled exactly like the fields, for example "dtInicio".
     * Changing one of those strings breaks any listener keyed on it.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    /**
     * Like every other field except changeSupport, it stays null until its setter is called.
     */
    private Locale locale;
    
    
    public FaturamentoClassificacaoPorCenarioFilter() {
        super();
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public LocalDate getDtInicio() {
        return dtInicio;
    }

    /**
     * Setting the value already stored fires nothing when that value is non-null. Setting null
     * over null still fires an event.
     */
    public void setDtInicio(LocalDate dtInicio) {
        LocalDate oldValue = this.dtInicio;
        this.dtInicio = dtInicio;
        changeSupport.firePropertyChange("dtInicio", oldValue, dtInicio);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        LocalDate oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public String getCdProdutos() {
        return cdProdutos;
    }

    public void setCdProdutos(String cdProdutos) {
        String oldValue = this.cdProdutos;
        this.cdProdutos = cdProdutos;
        changeSupport.firePropertyChange("cdProdutos", oldValue, cdProdutos);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public void setTipoValorCusto(TipoValorCusto tipoValorCusto) {
        TipoValorCusto oldValue = this.tipoValorCusto;
        this.tipoValorCusto = tipoValorCusto;
        changeSupport.firePropertyChange("tipoValorCusto", oldValue, tipoValorCusto);
    }

    public TipoValorCusto getTipoValorCusto() {
        return tipoValorCusto;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        Locale oldValue = this.locale;
        this.locale = locale;
        changeSupport.firePropertyChange("locale", oldValue, locale);
    }

    public void setDmTipoCalculoIndiceEconomico(TipoCalculoIndiceEconomico dmTipoCalculoIndiceEconomico) {
        TipoCalculoIndiceEconomico oldValue = this.dmTipoCalculoIndiceEconomico;
        this.dmTipoCalculoIndiceEconomico = dmTipoCalculoIndiceEconomico;
        changeSupport.firePropertyChange("dmTipoCalculoIndiceEconomico", oldValue, dmTipoCalculoIndiceEconomico);
    }

    public TipoCalculoIndiceEconomico getDmTipoCalculoIndiceEconomico() {
        return dmTipoCalculoIndiceEconomico;
    }

 
    
    /**
     * Only the reference changes; the UnidadeMedida object stays shared with the caller.
     */
    public void setUnidadeMedidaApresentacao(UnidadeMedida unidadeMedidaApresentacao) {
        UnidadeMedida oldValue = this.unidadeMedidaApresentacao;
        this.unidadeMedidaApresentacao = unidadeMedidaApresentacao;
        changeSupport.firePropertyChange("unidadeMedidaApresentacao", oldValue, unidadeMedidaApresentacao);
    }

    public UnidadeMedida getUnidadeMedidaApresentacao() {
        return unidadeMedidaApresentacao;
    }
}
