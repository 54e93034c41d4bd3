/*
 * Holds the selection criteria for a query over production orders: a date range, situation and
 * fabrication codes, a company, an AberturaLiberacaoCurtimento value, and String criteria for
 * clients, finish types, order types, articles, fixations, order numbers, colours and observation
 * types. Each setter swaps the field and fires a change event named after the property through one
 * PropertyChangeSupport, so a form bound to the filter stays in step as values change. The class
 * only stores values and does no validation or parsing.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.AberturaLiberacaoCurtimento;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class OpTipoFabricacaoFilter
    implements Serializable
{

    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private String dmSituacao;
    private String dmFabricacao;
    private Empresa empresa;
    /**
     * tipoData is an enum, so setting the same constant again fires no event.
     */
    private AberturaLiberacaoCurtimento tipoData;
    /**
     * The cds and nrs fields keep the text exactly as given; no splitting, trimming or checking is
     * done here.
     */
    private String cdsCliente;
    private String cdsTipoAcabado;
    private String cdsTipoOp;
    private String cdsArtigo;
    private String cdsFixacao;
    private String nrsOrdemProducao;
    private String cdsCor;
    private String cdsTipoObs;


    /**
     * Every setter shares this object with the filter as the event source; only Serializable
     * listeners survive when the filter is serialized.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Registers a listener for every property at once; registration for a single property is not
     * exposed here.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }


    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        // The old value is read before the assignment so the event reports the real transition; if
        // dtInicial is moved past dtFinal, nothing here rejects it.
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        this.changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        this.changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
        Object oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        this.changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }

    public String getDmFabricacao() {
        return dmFabricacao;
    }

    public void setDmFabricacao(String dmFabricacao) {
        Object oldValue = this.dmFabricacao;
        this.dmFabricacao = dmFabricacao;
        this.changeSupport.firePropertyChange("dmFabricacao", oldValue, dmFabricacao);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        // Whether a new Empresa counts as a change depends on Empresa.equals: if it reports the
        // new value equal to the previous one, no event fires, even for a different instance.
        Object oldValue = this.empresa;
        this.empresa = empresa;
        this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public AberturaLiberacaoCurtimento getTipoData() {
        return tipoData;
    }

    public void setTipoData(AberturaLiberacaoCurtimento tipoData) {
        Object oldValue = this.tipoData;
        this.tipoData = tipoData;
        this.changeSupport.firePropertyChange("tipoData", oldValue, tipoData);
    }

    public String getCdsCliente() {
        return cdsCliente;
    }

    public void setCdsCliente(String cdsCliente) {
        Object oldValue = this.cdsCliente;
        this.cdsCliente = cdsCliente;
        this.changeSupport.firePropertyChange("cdsCliente", oldValue, cdsCliente);
    }

    public String getCdsTipoAcabado() {
        return cdsTipoAcabado;
    }

    public void setCdsTipoAcabado(String cdsTipoAcabado) {
        Object oldValue = this.cdsTipoAcabado;
        this.cdsTipoAcabado = cdsTipoAcabado;
        this.changeSupport.firePropertyChange("cdsTipoAcabado", oldValue, cdsTipoAcabado);
    }

    public String getCdsTipoOp() {
        return cdsTipoOp;
    }

    public void setCdsTipoOp(String cdsTipoOp) {
        Object oldValue = this.cdsTipoOp;
        this.cdsTipoOp = cdsTipoOp;
        this.changeSupport.firePropertyChange("cdsTipoOp", oldValue, cdsTipoOp);
    }

    public String getCdsArtigo() {
        return cdsArtigo;
    }

    public void setCdsArtigo(String cdsArtigo) {
        Object oldValue = this.cdsArtigo;
        this.cdsArtigo = cdsArtigo;
        this.changeSupport.firePropertyChange("cdsArtigo", oldValue, cdsArtigo);
    }

    public String getCdsFixacao() {
        return cdsFixacao;
    }

    public void setCdsFixacao(String cdsFixacao) {
        Object oldValue = this.cdsFixacao;
        this.cdsFixacao = cdsFixacao;
        this.changeSupport.firePropertyChange("cdsFixacao", oldValue, cdsFixacao);
    }

    public String getNrsOrdemProducao() {
        return nrsOrdemProducao;
    }

    public void setNrsOrdemProducao(String nrsOrdemProducao) {
        // The event is skipped only for equal non-null values, so setting null over an existing
        // null still fires an event.
        Object oldValue = this.nrsOrdemProducao;
        this.nrsOrdemProducao = nrsOrdemProducao;
        this.changeSupport.firePropertyChange("nrsOrdemProducao", oldValue, nrsOrdemProducao);
    }

    public String getCdsCor() {
        return cdsCor;
    }

    public void setCdsCor(String cdsCor) {
        Object oldValue = this.cdsCor;
        this.cdsCor = cdsCor;
        this.changeSupport.firePropertyChange("cdsCor", oldValue, cdsCor);
    }

    public String getCdsTipoObs() {
        return cdsTipoObs;
    }

    public void setCdsTipoObs(String cdsTipoObs) {
        Object oldValue = this.cdsTipoObs;
        this.cdsTipoObs = cdsTipoObs;
        this.changeSupport.firePropertyChange("cdsTipoObs", oldValue, cdsTipoObs);
    }
}
