/*
 * Holds the search criteria for a semi-finished average-cost query: a date range, three code
 * strings, a company and a cost-value type. Each setter keeps the previous value, stores the new
 * one and then reports the change through one shared PropertyChangeSupport. A bound screen or
 * other listener therefore learns of each edit, but only if it registered before the edit, because
 * past events are not replayed.
 */
package com.belrifen.antara.industrial.classificacao.domain;

import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * <p>
 * Essa classe faz parte do submódulo <strong>Classificação</strong>
 *
 */
public class CustoMedioSemiAcabadoFilter implements Serializable {

    private LocalDate dtInicial;
    private LocalDate dtFinal;
    /**
     * Held as one plain String, so any splitting into separate codes is done by the code that
     * reads it; the same holds for cdsFornecedores and cdsArtigos.
     */
    private String cdsAnimaisBases;
    private String cdsFornecedores;
    private String cdsArtigos;
    private Empresa empresa;
    private TipoValorCusto dmTipoValorCusto;

    /**
     * Built during construction with this filter as the event source, so it exists before any
     * setter can run. When the filter is serialized, PropertyChangeSupport writes only the
     * listeners that are themselves Serializable.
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
        // The old value must be read before the assignment. PropertyChangeSupport drops an event
        // whose old and new values are equal and non-null, so reading it afterwards would silence
        // every change. Example: setting dtInicial from null to a date fires an event, while
        // setting an equal date again fires nothing.
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public String getCdsAnimaisBases() {
        return cdsAnimaisBases;
    }

    public void setCdsAnimaisBases(String cdsAnimaisBases) {
        Object oldValue = this.cdsAnimaisBases;
        this.cdsAnimaisBases = cdsAnimaisBases;
        changeSupport.firePropertyChange("cdsAnimaisBases", oldValue, cdsAnimaisBases);
    }

    public String getCdsFornecedores() {
        return cdsFornecedores;
    }

    public void setCdsFornecedores(String cdsFornecedores) {
        Object oldValue = this.cdsFornecedores;
        this.cdsFornecedores = cdsFornecedores;
        changeSupport.firePropertyChange("cdsFornecedores", oldValue, cdsFornecedores);
    }

    public String getCdsArtigos() {
        return cdsArtigos;
    }

    public void setCdsArtigos(String cdsArtigos) {
        Object oldValue = this.cdsArtigos;
        this.cdsArtigos = cdsArtigos;
        changeSupport.firePropertyChange("cdsArtigos", oldValue, cdsArtigos);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public TipoValorCusto getDmTipoValorCusto() {
        return dmTipoValorCusto;
    }

    public void setDmTipoValorCusto(TipoValorCusto dmTipoValorCusto) {
        Object oldValue = this.dmTipoValorCusto;
        this.dmTipoValorCusto = dmTipoValorCusto;
        changeSupport.firePropertyChange("dmTipoValorCusto", oldValue, dmTipoValorCusto);
    }
}
