/*
 * Holds the criteria for an inspection query as a bound bean: a date range, order type codes, a
 * production order, a lot, a company and a cost value type. Each setter stores the new value and
 * then fires a PropertyChangeEvent named after the field, carrying the old and new values.
 * Listeners registered through addPropertyChangeListener therefore see every change. The event
 * name strings must match the field names for a listener that filters by property to react.
 */
package com.belrifen.antara.industrial.classificacao.domain;

import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class CrustInspectionFilter implements Serializable {

    private LocalDate dtInicial;
    private LocalDate dtFinal;
    /**
     * Order type codes held as a single String. Nothing here parses or checks its content.
     */
    private String cdsTiposOrdensProducoes;
    private OrdemProducao ordemProducao;
    private LoteExpediente loteExpediente;
    private Empresa empresa;
    private TipoValorCusto dmTipoValorCusto;

    /**
     * Created per instance with this as the event source. PropertyChangeSupport fires nothing when
     * the old and new values are equal and non-null, so setting the same value twice notifies only
     * once. When serialized, it keeps only the listeners that are Serializable.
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
        LocalDate oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        // The field is assigned before firing, so a listener that calls getDtInicial inside its
        // callback already sees the new value.
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        LocalDate oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public String getCdsTiposOrdensProducoes() {
        return cdsTiposOrdensProducoes;
    }

    public void setCdsTiposOrdensProducoes(String cdsTiposOrdensProducoes) {
        String oldValue = this.cdsTiposOrdensProducoes;
        this.cdsTiposOrdensProducoes = cdsTiposOrdensProducoes;
        changeSupport.firePropertyChange("cdsTiposOrdensProducoes", oldValue, cdsTiposOrdensProducoes);
    }

    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }

    public void setOrdemProducao(OrdemProducao ordemProducao) {
        OrdemProducao oldValue = this.ordemProducao;
        this.ordemProducao = ordemProducao;
        changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
    }

    public LoteExpediente getLoteExpediente() {
        return loteExpediente;
    }

    public void setLoteExpediente(LoteExpediente loteExpediente) {
        LoteExpediente oldValue = this.loteExpediente;
        this.loteExpediente = loteExpediente;
        changeSupport.firePropertyChange("loteExpediente", oldValue, loteExpediente);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public TipoValorCusto getDmTipoValorCusto() {
        return dmTipoValorCusto;
    }

    public void setDmTipoValorCusto(TipoValorCusto dmTipoValorCusto) {
        TipoValorCusto oldValue = this.dmTipoValorCusto;
        this.dmTipoValorCusto = dmTipoValorCusto;
        changeSupport.firePropertyChange("dmTipoValorCusto", oldValue, dmTipoValorCusto);
    }

}
