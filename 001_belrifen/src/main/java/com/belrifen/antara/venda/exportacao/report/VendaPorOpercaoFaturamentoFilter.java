/*
 * Holds a report filter as a JavaBean. Each setter stores the new value and then reports the old
 * and new values to listeners through the one shared changeSupport instance. Listeners join with
 * addPropertyChangeListener and hear only changes made after they were added. The code getters
 * turn an unset (null) field into an empty string. The date, number, object and dm/cob getters
 * return the field exactly as stored, null included.
 */
package com.belrifen.antara.venda.exportacao.report;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Serializable, so changeSupport is written along with the filter; PropertyChangeSupport keeps
 * only those listeners that are themselves Serializable.
 */
public class VendaPorOpercaoFaturamentoFilter implements Serializable {

    /**
     * Integer rather than int, so a year that was never set stays null, and getAno returns that
     * null unchanged.
     */
    private Integer ano;
    /**
     * Nothing here checks that dtInicial falls on or before dtFinal; any ordering rule must be
     * kept by the code that fills or reads the filter.
     */
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    /**
     * Kept as a single String; it is not parsed or split here, and its getter hands it back as
     * given or as an empty string.
     */
    private String cdsOperacoesFaturamento;
    private String cdEmpresa;
    private String cdGrupoCliente;
    private String cdCliente;
    private String cdCompanhia;
    private String cdTransportador;
    private String cdProduto;
    private String cdGrupoProduto;
    private String cdCidade;
    private String cdEstado;
    private String cdPais;
    private UnidadeMedida uniMed;
    private IndiceEconomico indiceEconomico;
    private TipoOperacaoFiscal dmTipoOperacao;

    /**
     * Unlike the cd fields, these strings get no empty-string default in their getters, so readers
     * must allow for null.
     */
    private String dmTipoPeriodo;
    private String dmTipoReport;
    private String cobSomaValor;
    private String cobSomaQuantidade;
    private SimNao cobImpostos;

    /**
     * Built with this bean as the event source, so every event's getSource() is the filter; all
     * setters fire through this field, so replacing it changes who hears later changes.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Registers with whichever support object is current; a listener added before setChangeSupport
     * stays on the old support and hears nothing after the swap.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    /**
     * Exposes the live support object, so callers can also register per-property listeners on it
     * or fire events of their own through it.
     */
    public PropertyChangeSupport getChangeSupport() {
        return this.changeSupport;
    }

    /**
     * @param changeSupport
     *            the changeSupport to set
     */
    public void setChangeSupport(PropertyChangeSupport changeSupport) {
        Object oldValue = this.changeSupport;
        this.changeSupport = changeSupport;
        // The event goes out on the new support, so only listeners already on it hear of the swap;
        // the argument is dereferenced here, so it must not be null.
        changeSupport.firePropertyChange("changeSupport", oldValue, changeSupport);
    }

    /**
     * @return the ano
     */
    public Integer getAno() {
        return ano;
    }

    /**
     * @param ano
     *            the ano to set
     */
    public void setAno(Integer ano) {
        Object oldValue = this.ano;
        this.ano = ano;
        // PropertyChangeSupport skips the event when the old and new values are equal and
        // non-null, so calling setAno(2020) twice fires only once, while setting null over null
        // still fires.
        changeSupport.firePropertyChange("ano", oldValue, ano);
    }

    /**
     * @return the dtInicial
     */
    public LocalDate getDtInicial() {
        return dtInicial;
    }

    /**
     * @param dtInicial
     *            the dtInicial to set
     */
    public void setDtInicial(LocalDate dtInicial) {
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        // LocalDate compares by value, so setting a date equal to the current one fires nothing.
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    /**
     * @return the dtFinal
     */
    public LocalDate getDtFinal() {
        return dtFinal;
    }

    /**
     * @param dtFinal
     *            the dtFinal to set
     */
    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public String getCdsOperacoesFaturamento() {
        // Null is reported as an empty string, but the field itself stays null: if it was never
        // set, this returns "", yet setCdsOperacoesFaturamento("") still fires an event whose old
        // value is null.
        return cdsOperacoesFaturamento != null ? cdsOperacoesFaturamento : "";
    }

    /**
     * @param cdsOperacoesFaturamento
     *            the cdsOperacoesFaturamento to set
     */
    public void setCdsOperacoesFaturamento(String cdsOperacoesFaturamento) {
        Object oldValue = this.cdsOperacoesFaturamento;
        // Stores the argument as given, null included; the empty-string substitution happens only
        // in the getter.
        this.cdsOperacoesFaturamento = cdsOperacoesFaturamento;
        changeSupport.firePropertyChange("cdsOperacoesFaturamento", oldValue, cdsOperacoesFaturamento);
    }

    public String getCdEmpresa() {
        // Because every cd getter applies the same null-to-empty rule, a caller can test these
        // codes with isEmpty() without a separate null check.
        return cdEmpresa != null ? cdEmpresa : "";
    }

    /**
     * @param cdEmpresa
     *            the cdEmpresa to set
     */
    public void setCdEmpresa(String cdEmpresa) {
        Object oldValue = this.cdEmpresa;
        this.cdEmpresa = cdEmpresa;
        changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
    }

    public String getCdGrupoCliente() {
        return cdGrupoCliente != null ? cdGrupoCliente : "";
    }

    /**
     * @param cdGrupoCliente
     *            the cdGrupoCliente to set
     */
    public void setCdGrupoCliente(String cdGrupoCliente) {
        Object oldValue = this.cdGrupoCliente;
        this.cdGrupoCliente = cdGrupoCliente;
        changeSupport.firePropertyChange("cdGrupoCliente", oldValue, cdGrupoCliente);
    }

    public String getCdCliente() {
        return cdCliente != null ? cdCliente : "";
    }

    /**
     * @param cdCliente
     *            the cdCliente to set
     */
    public void setCdCliente(String cdCliente) {
        Object oldValue = this.cdCliente;
        this.cdCliente = cdCliente;
        changeSupport.firePropertyChange("cdCliente", oldValue, cdCliente);
    }

    public String getCdCompanhia() {
        return cdCompanhia != null ? cdCompanhia : "";
    }

    /**
     * @param cdCompanhia
     *            the cdCompanhia to set
     */
    public void setCdCompanhia(String cdCompanhia) {
        Object oldValue = this.cdCompanhia;
        this.cdCompanhia = cdCompanhia;
        changeSupport.firePropertyChange("cdCompanhia", oldValue, cdCompanhia);
    }

    public String getCdTransportador() {
        return cdTransportador != null ? cdTransportador : "";
    }

    /**
     * @param cdTransportador
     *            the cdTransportador to set
     */
    public void setCdTransportador(String cdTransportador) {
        Object oldValue = this.cdTransportador;
        this.cdTransportador = cdTransportador;
        changeSupport.firePropertyChange("cdTransportador", oldValue, cdTransportador);
    }

    public String getCdProduto() {
        return cdProduto != null ? cdProduto : "";
    }

    /**
     * @param cdProduto
     *            the cdProduto to set
     */
    public void setCdProduto(String cdProduto) {
        Object oldValue = this.cdProduto;
        this.cdProduto = cdProduto;
        changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
    }

    public String getCdGrupoProduto() {
        return cdGrupoProduto != null ? cdGrupoProduto : "";
    }

    /**
     * @param cdGrupoProduto
     *            the cdGrupoProduto to set
     */
    public void setCdGrupoProduto(String cdGrupoProduto) {
        Object oldValue = this.cdGrupoProduto;
        this.cdGrupoProduto = cdGrupoProduto;
        changeSupport.firePropertyChange("cdGrupoProduto", oldValue, cdGrupoProduto);
    }

    public String getCdCidade() {
        return cdCidade != null ? cdCidade : "";
    }

    /**
     * @param cdCidade
     *            the cdCidade to set
     */
    public void setCdCidade(String cdCidade) {
        Object oldValue = this.cdCidade;
        this.cdCidade = cdCidade;
        changeSupport.firePropertyChange("cdCidade", oldValue, cdCidade);
    }

    public String getCdEstado() {
        return cdEstado != null ? cdEstado : "";
    }

    /**
     * @param cdEstado
     *            the cdEstado to set
     */
    public void setCdEstado(String cdEstado) {
        Object oldValue = this.cdEstado;
        this.cdEstado = cdEstado;
        changeSupport.firePropertyChange("cdEstado", oldValue, cdEstado);
    }

    public String getCdPais() {
        return cdPais != null ? cdPais : "";
    }

    /**
     * @param cdPais
     *            the cdPais to set
     */
    public void setCdPais(String cdPais) {
        Object oldValue = this.cdPais;
        this.cdPais = cdPais;
        changeSupport.firePropertyChange("cdPais", oldValue, cdPais);
    }

    /**
     * @return the uniMed
     */
    public UnidadeMedida getUniMed() {
        // Returns null until a unit is set; unlike the code getters there is no default here.
        return uniMed;
    }

    /**
     * @param uniMed
     *            the uniMed to set
     */
    public void setUniMed(UnidadeMedida uniMed) {
        Object oldValue = this.uniMed;
        this.uniMed = uniMed;
        changeSupport.firePropertyChange("uniMed", oldValue, uniMed);
    }

    /**
     * @return the indiceEconomico
     */
    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    /**
     * @param indiceEconomico
     *            the indiceEconomico to set
     */
    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        // Fires with the object references, so whether an equal IndiceEconomico suppresses the
        // event depends on that type's equals.
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    /**
     * @return the dmTipoOperacao
     */
    public TipoOperacaoFiscal getDmTipoOperacao() {
        return dmTipoOperacao;
    }

    /**
     * @param dmTipoOperacao
     *            the dmTipoOperacao to set
     */
    public void setDmTipoOperacao(TipoOperacaoFiscal dmTipoOperacao) {
        Object oldValue = this.dmTipoOperacao;
        this.dmTipoOperacao = dmTipoOperacao;
        // Setting a value that equals the current one fires nothing, by the same rule as the other
        // setters.
        changeSupport.firePropertyChange("dmTipoOperacao", oldValue, dmTipoOperacao);
    }

    /**
     * @return the dmTipoPeriodo
     */
    public String getDmTipoPeriodo() {
        return dmTipoPeriodo;
    }

    /**
     * @param dmTipoPeriodo
     *            the dmTipoPeriodo to set
     */
    public void setDmTipoPeriodo(String dmTipoPeriodo) {
        Object oldValue = this.dmTipoPeriodo;
        this.dmTipoPeriodo = dmTipoPeriodo;
        changeSupport.firePropertyChange("dmTipoPeriodo", oldValue, dmTipoPeriodo);
    }

    /**
     * @return the dmTipoReport
     */
    public String getDmTipoReport() {
        return dmTipoReport;
    }

    /**
     * @param dmTipoReport
     *            the dmTipoReport to set
     */
    public void setDmTipoReport(String dmTipoReport) {
        Object oldValue = this.dmTipoReport;
        this.dmTipoReport = dmTipoReport;
        changeSupport.firePropertyChange("dmTipoReport", oldValue, dmTipoReport);
    }

    /**
     * @return the cobSomaValor
     */
    public String getCobSomaValor() {
        return cobSomaValor;
    }

    /**
     * @param cobSomaValor
     *            the cobSomaValor to set
     */
    public void setCobSomaValor(String cobSomaValor) {
        Object oldValue = this.cobSomaValor;
        this.cobSomaValor = cobSomaValor;
        // The string is stored without checking its contents; any allowed set of values is up to
        // the callers.
        changeSupport.firePropertyChange("cobSomaValor", oldValue, cobSomaValor);
    }

    /**
     * @return the cobSomaQuantidade
     */
    public String getCobSomaQuantidade() {
        return cobSomaQuantidade;
    }

    /**
     * @param cobSomaQuantidade
     *            the cobSomaQuantidade to set
     */
    public void setCobSomaQuantidade(String cobSomaQuantidade) {
        Object oldValue = this.cobSomaQuantidade;
        this.cobSomaQuantidade = cobSomaQuantidade;
        changeSupport.firePropertyChange("cobSomaQuantidade", oldValue, cobSomaQuantidade);
    }

    /**
     * @return the cobImpostos
     */
    public SimNao getCobImpostos() {
        return cobImpostos;
    }

    /**
     * @param cobImpostos
     *            the cobImpostos to set
     */
    public void setCobImpostos(SimNao cobImpostos) {
        Object oldValue = this.cobImpostos;
        this.cobImpostos = cobImpostos;
        // Like the other setters, this fires only after the field is written, so a listener that
        // calls getCobImpostos() inside its handler already sees the new value.
        changeSupport.firePropertyChange("cobImpostos", oldValue, cobImpostos);
    }

}
