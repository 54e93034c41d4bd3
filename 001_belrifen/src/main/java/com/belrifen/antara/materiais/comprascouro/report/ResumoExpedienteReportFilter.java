/*
 * Holds the criteria for an expediente summary report: a date range, chosen lots, an economic
 * index, an order number, a company, several code lists kept as plain strings, a grouping choice,
 * a unit, a status, a program number and a supplier filter. Every setter stores its value and
 * reports the change through one shared PropertyChangeSupport, so registered listeners see each
 * update. The possui* methods tell a caller which optional criteria are filled in. The final two
 * getters turn the chosen lots into a comma-joined list of expediente numbers or a set of lot ids.
 */
package com.belrifen.antara.materiais.comprascouro.report;

import com.belrifen.antara.enums.ExpedienteLoteExpediente;
import com.belrifen.antara.enums.NormalEstorno;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

/**
 * Plain bean with listener support; no validation links fields, so dtInicial may be later than
 * dtFinal, and callers decide how unset criteria are treated.
 */
public class ResumoExpedienteReportFilter implements Serializable{

    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private List<LoteExpediente> lotesExpedientes;
    private IndiceEconomico indiceEconomico;
    private Long nrPedidoCompraCouro;
    private Empresa empresa;
    private String cdsAnimaisBase;
    private String cdsPaises;
    private String cdsCaracteristicasPeles;
    private String cdsEstadosPeles;
    private String cdsFornecedores;
    private String cdsOperacoesEstoques;
    private QuebraResumoExpediente quebra;
    /**
     * Read by converteParaM2, which is true only for METROS_QUADRADOS.
     */
    private UnidadeP2M2 unidade;
    private NormalEstorno situacao;
    private String nrPrograma;
    private ExpedienteLoteExpediente filtroFornecedor;

    /**
     * Shared by every setter; events carry this filter as their source.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Listeners added here are told of changes made through any setter from then on, including
     * setClientLocale.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    private Locale clientLocale;

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public Locale getClientLocale() {
        return clientLocale;
    }

    public void setClientLocale(Locale clientLocale) {
        // Java evaluates arguments left to right, so the old value is read before the assignment
        // stores the new one, letting one statement both update the field and pass old and new
        // values to the event. PropertyChangeSupport sends no event when both values are equal and
        // non-null.
        changeSupport.firePropertyChange("clientLocale", this.clientLocale, this.clientLocale = clientLocale);
    }

    public void setDtInicial(LocalDate dtInicial) {
        changeSupport.firePropertyChange("dtInicial", this.dtInicial, this.dtInicial = dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        changeSupport.firePropertyChange("dtFinal", this.dtFinal, this.dtFinal = dtFinal);
    }

    public List<LoteExpediente> getLotesExpedientes() {
        return lotesExpedientes;
    }

    public void setLotesExpedientes(List<LoteExpediente> lotesExpedientes) {
        // The list is kept by reference, so adding to or removing from it later fires no event.
        // Because List equality compares contents, setting a different list with the same elements
        // also fires none.
        changeSupport.firePropertyChange("lotesExpedientes", this.lotesExpedientes, this.lotesExpedientes = lotesExpedientes);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        changeSupport.firePropertyChange("indiceEconomico", this.indiceEconomico, this.indiceEconomico = indiceEconomico);
    }

    public Long getNrPedidoCompraCouro() {
        return nrPedidoCompraCouro;
    }

    public void setNrPedidoCompraCouro(Long nrPedidoCompraCouro) {
        changeSupport.firePropertyChange("nrPedidoCompraCouro", this.nrPedidoCompraCouro, this.nrPedidoCompraCouro = nrPedidoCompraCouro);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        changeSupport.firePropertyChange("empresa", this.empresa, this.empresa = empresa);
    }

    public String getCdsAnimaisBase() {
        return cdsAnimaisBase;
    }

    public void setCdsAnimaisBase(String cdsAnimaisBase) {
        changeSupport.firePropertyChange("cdsAnimaisBase", this.cdsAnimaisBase, this.cdsAnimaisBase = cdsAnimaisBase);
    }

    public String getCdsPaises() {
        return cdsPaises;
    }

    public void setCdsPaises(String cdsPaises) {
        changeSupport.firePropertyChange("cdsPaises", this.cdsPaises, this.cdsPaises = cdsPaises);
    }

    public String getCdsCaracteristicasPeles() {
        return cdsCaracteristicasPeles;
    }

    public void setCdsCaracteristicasPeles(String cdsCaracteristicasPeles) {
        changeSupport.firePropertyChange("cdsCaracteristicasPeles", this.cdsCaracteristicasPeles, this.cdsCaracteristicasPeles = cdsCaracteristicasPeles);
    }

    public String getCdsEstadosPeles() {
        return cdsEstadosPeles;
    }

    public void setCdsEstadosPeles(String cdsEstadosPeles) {
        changeSupport.firePropertyChange("cdsEstadosPeles", this.cdsEstadosPeles, this.cdsEstadosPeles = cdsEstadosPeles);
    }

    public String getCdsFornecedores() {
        return cdsFornecedores;
    }

    public void setCdsFornecedores(String cdsFornecedores) {
        changeSupport.firePropertyChange("cdsFornecedores", this.cdsFornecedores, this.cdsFornecedores = cdsFornecedores);
    }

    public String getCdsOperacoesEstoques() {
        return cdsOperacoesEstoques;
    }

    public void setCdsOperacoesEstoques(String cdsOperacoesEstoques) {
        changeSupport.firePropertyChange("cdsOperacoesEstoques", this.cdsOperacoesEstoques, this.cdsOperacoesEstoques = cdsOperacoesEstoques);
    }

    public QuebraResumoExpediente getQuebra() {
        return quebra;
    }

    public void setQuebra(QuebraResumoExpediente quebra) {
        changeSupport.firePropertyChange("quebra", this.quebra, this.quebra = quebra);
    }

    public UnidadeP2M2 getUnidade() {
        return unidade;
    }

    public void setUnidade(UnidadeP2M2 unidade) {
        changeSupport.firePropertyChange("unidade", this.unidade, this.unidade = unidade);
    }

    public NormalEstorno getSituacao() {
        return situacao;
    }

    public void setSituacao(NormalEstorno situacao) {
        changeSupport.firePropertyChange("situacao", this.situacao, this.situacao = situacao);
    }

    /**
     * The possui* checks report whether a criterion is set, without reading its value.
     */
    public boolean possuiSituacao() {
        return this.situacao != null;
    }

    public boolean possuiCdsPaises() {
        // isNotEmpty treats both null and "" as unset, but a string of spaces counts as set.
        return StringUtils.isNotEmpty(this.cdsPaises);
    }

    public boolean possuiCdsCaracteristicasPeles() {
        return StringUtils.isNotEmpty(this.cdsCaracteristicasPeles);
    }

    public boolean possuiCdsEstadosPeles() {
        return StringUtils.isNotEmpty(this.cdsEstadosPeles);
    }

    public boolean possuiNrPedidoCompraCouro() {
        // Only null counts as unset here; zero counts as a given order number.
        return this.nrPedidoCompraCouro != null;
    }

    public boolean possuiExpediente() {
        return CollectionsUtil.isNotEmpty(this.lotesExpedientes);
    }

    public boolean possuiCdsAnimaisBase() {
        return StringUtils.isNotEmpty(this.cdsAnimaisBase);
    }

    public boolean possuiCdsFornecedores() {
        return StringUtils.isNotEmpty(this.cdsFornecedores);
    }

    public boolean possuiCdsOperacoesEstoques() {
        return StringUtils.isNotEmpty(this.cdsOperacoesEstoques);
    }

    public boolean converteParaM2() {
        // Calling equals on the constant makes a null unidade yield false rather than throw. Any
        // other unit also yields false, which means no conversion.
        return UnidadeP2M2.METROS_QUADRADOS.equals(this.unidade);
    }

    public void setNrPrograma(String nrPrograma) {
        changeSupport.firePropertyChange("nrPrograma", this.nrPrograma, this.nrPrograma = nrPrograma);
    }

    public String getNrPrograma() {
        return nrPrograma;
    }

    public void setFiltroFornecedor(ExpedienteLoteExpediente filtroFornecedor) {
        changeSupport.firePropertyChange("filtroFornecedor", this.filtroFornecedor, this.filtroFornecedor = filtroFornecedor);
    }

    public ExpedienteLoteExpediente getFiltroFornecedor() {
        return filtroFornecedor;
    }

    /**
     * A null list gives null, but an empty list gives "" because joining no elements yields an
     * empty string.
     */
    public String getNrsExpedientes() {
        if (lotesExpedientes == null) {
            return null;
        }
        // Each lot adds its expediente's number in list order. For example, lots whose expedientes
        // are numbered 12, 15 and 12 give "12,15,12", since repeated numbers are kept.
        return lotesExpedientes.stream()
                .<String>map(loex -> String.valueOf(loex.getExpediente().getNrExpediente()))
                .collect(Collectors.joining(","));
    }

    public Set<Integer> getIdsLotesExpedientes() {
        // A null list gives null and an empty list gives an empty set, so callers can tell an
        // unset list from an empty one.
        if (lotesExpedientes == null) {
            return null;
        }
        // Collecting into a Set drops repeated ids and keeps no order. For example, lots with ids
        // 7, 3 and 7 give a set holding only 3 and 7.
        return lotesExpedientes.stream()
                .map(LoteExpediente::getIdLoteExpediente)
                .collect(Collectors.toSet());
    }
}
