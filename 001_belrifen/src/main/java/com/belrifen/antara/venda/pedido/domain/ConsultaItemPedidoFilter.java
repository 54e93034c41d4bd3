/*
 * A mutable JavaBean holds the criteria for a query over order items: a company, a date range and
 * a selector enum, clients, order numbers, product characteristics, an economic index, display
 * unit and several free-text code or status strings. Each setter stores its value and then
 * publishes the change through one shared PropertyChangeSupport, so registered listeners track
 * every edit. Nothing here runs a query; isValid is the only logic, and it enforces that an index
 * and an ordered period are present by throwing BusinessRuleException instead of returning false.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.enums.EmissaoConfirmadaEntregaEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.domain.Companhia;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.validation.ValidationHelper;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Serializable, so the changeSupport field is written too; PropertyChangeSupport serializes only
 * the listeners that are themselves Serializable, so other listeners are not present after
 * deserialization.
 */
public class ConsultaItemPedidoFilter implements Serializable {

    private Empresa empresa;
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    /**
     * Not examined by isValid, so it may still be null when validation passes.
     */
    private EmissaoConfirmadaEntregaEnum qualDataFiltrar;
    private Pessoa cliente;
    private Pessoa clienteFaturamento;
    /**
     * Kept as a raw String; no splitting or format check is done in this class.
     */
    private String cdsTiposPedidos;
    private Produto produto;
    private Integer nrAno;
    private Integer nrPedido;
    private Integer sqItemPedido;
    private DetalheCaracteristica artigo;
    private DetalheCaracteristica cor;
    private DetalheCaracteristica tipoAcabado;
    private DetalheCaracteristica espessura;
    private Companhia companhia;
    /**
     * Null is accepted and stored like any other value; no default is assigned.
     */
    private SimNao dmPossuiLiberacaoIndustrial;
    private IndiceEconomico indiceEconomico;
    private String cdsCodigosUtilizados;
    private UnidadeMedida unidadeMedidaVisualizacao;
    private String dmSituacaoItemPedido;
    private String nrPedidoCliente;
    private Pessoa pessoaResponsavelPedido;

    public EmissaoConfirmadaEntregaEnum getQualDataFiltrar() {
        return qualDataFiltrar;
    }

    public void setQualDataFiltrar(EmissaoConfirmadaEntregaEnum qualDataFiltrar) {
        // The previous value is captured before assignment so the event can carry both;
        // PropertyChangeSupport fires nothing when old and new are equal and non-null, so setting
        // the same enum constant twice notifies listeners once.
        EmissaoConfirmadaEntregaEnum oldValue = this.qualDataFiltrar;
        this.qualDataFiltrar = qualDataFiltrar;
        this.changeSupport.firePropertyChange("qualDataFiltrar", oldValue, qualDataFiltrar);
    }

    public Pessoa getPessoaResponsavelPedido() {
        return pessoaResponsavelPedido;
    }

    public void setPessoaResponsavelPedido(Pessoa pessoaResponsavelPedido) {
        // Same store-then-fire sequence as every setter: the field is updated before listeners
        // run, so a listener reading the getter already sees the new value.
        Pessoa oldValue = this.pessoaResponsavelPedido;
        this.pessoaResponsavelPedido = pessoaResponsavelPedido;
        this.changeSupport.firePropertyChange("pessoaResponsavelPedido", oldValue, pessoaResponsavelPedido);
    }
    
    /**
     * Declared after some setters but initialized during construction, before any setter can run;
     * `this` as the source means every event reports this filter instance.
     */
    private PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);

    /**
     * A listener registered here hears every property of this filter; PropertyChangeSupport allows
     * duplicates, so adding the same listener twice delivers each event twice.
     */
    public void addPropertyChangeListener(final PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Removes one registration of the listener; a listener that was never added is ignored without
     * error.
     */
    public void removePropertyChangeListener(final PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    /**
     * Changing either date does not re-validate the range; ordering is checked only when isValid
     * is called.
     */
    public void setDtInicial(LocalDate dtInicial) {
        LocalDate oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        this.changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        LocalDate oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        this.changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public Pessoa getCliente() {
        return cliente;
    }

    public void setCliente(Pessoa cliente) {
        Pessoa oldValue = this.cliente;
        this.cliente = cliente;
        this.changeSupport.firePropertyChange("cliente", oldValue, cliente);
    }

    public Pessoa getClienteFaturamento() {
        return clienteFaturamento;
    }

    public void setClienteFaturamento(Pessoa clienteFaturamento) {
        Pessoa oldValue = this.clienteFaturamento;
        this.clienteFaturamento = clienteFaturamento;
        this.changeSupport.firePropertyChange("clienteFaturamento", oldValue, clienteFaturamento);
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        Produto oldValue = this.produto;
        this.produto = produto;
        this.changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    public Integer getNrAno() {
        return nrAno;
    }

    /**
     * The Integer values are compared with equals, so going from 5 to a different Integer object
     * holding 5 fires no event, while 5 to null does.
     */
    public void setNrAno(Integer nrAno) {
        Integer oldValue = this.nrAno;
        this.nrAno = nrAno;
        this.changeSupport.firePropertyChange("nrAno", oldValue, nrAno);
    }

    public Integer getNrPedido() {
        return nrPedido;
    }

    public void setNrPedido(Integer nrPedido) {
        Integer oldValue = this.nrPedido;
        this.nrPedido = nrPedido;
        this.changeSupport.firePropertyChange("nrPedido", oldValue, nrPedido);
    }

    public Integer getSqItemPedido() {
        return sqItemPedido;
    }

    /**
     * Null clears the item sequence; no range or sign check is applied here.
     */
    public void setSqItemPedido(Integer sqItemPedido) {
        Integer oldValue = this.sqItemPedido;
        this.sqItemPedido = sqItemPedido;
        this.changeSupport.firePropertyChange("sqItemPedido", oldValue, sqItemPedido);
    }

    public DetalheCaracteristica getArtigo() {
        return artigo;
    }

    /**
     * The four characteristic setters all take DetalheCaracteristica, so nothing in the type stops
     * a value meant for one slot from being set in another.
     */
    public void setArtigo(DetalheCaracteristica artigo) {
        DetalheCaracteristica oldValue = this.artigo;
        this.artigo = artigo;
        this.changeSupport.firePropertyChange("artigo", oldValue, artigo);
    }

    public DetalheCaracteristica getCor() {
        return cor;
    }

    public void setCor(DetalheCaracteristica cor) {
        DetalheCaracteristica oldValue = this.cor;
        this.cor = cor;
        this.changeSupport.firePropertyChange("cor", oldValue, cor);
    }

    public DetalheCaracteristica getTipoAcabado() {
        return tipoAcabado;
    }

    public void setTipoAcabado(DetalheCaracteristica tipoAcabado) {
        DetalheCaracteristica oldValue = this.tipoAcabado;
        this.tipoAcabado = tipoAcabado;
        this.changeSupport.firePropertyChange("tipoAcabado", oldValue, tipoAcabado);
    }

    public DetalheCaracteristica getEspessura() {
        return espessura;
    }

    public void setEspessura(DetalheCaracteristica espessura) {
        DetalheCaracteristica oldValue = this.espessura;
        this.espessura = espessura;
        this.changeSupport.firePropertyChange("espessura", oldValue, espessura);
    }

    public Companhia getCompanhia() {
        return companhia;
    }

    public void setCompanhia(Companhia companhia) {
        Companhia oldValue = this.companhia;
        this.companhia = companhia;
        this.changeSupport.firePropertyChange("companhia", oldValue, companhia);
    }

    public SimNao getDmPossuiLiberacaoIndustrial() {
        return dmPossuiLiberacaoIndustrial;
    }

    public void setDmPossuiLiberacaoIndustrial(SimNao dmPossuiLiberacaoIndustrial) {
        SimNao oldValue = this.dmPossuiLiberacaoIndustrial;
        this.dmPossuiLiberacaoIndustrial = dmPossuiLiberacaoIndustrial;
        this.changeSupport.firePropertyChange("dmPossuiLiberacaoIndustrial", oldValue, dmPossuiLiberacaoIndustrial);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        IndiceEconomico oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        this.changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    /**
     * Never returns false: it either returns true or throws. Checks run in a fixed order and stop
     * at the first failure, so with both the index and dtInicial null only the index message is
     * raised.
     */
    public boolean isValid() {
        if (this.getIndiceEconomico() == null) {
            throw new BusinessRuleException(ValidationHelper.requiredMessage(DefaultMessages.get("INDICE_ECONOMICO")));
        }
        // The period check runs only after the index is known to be present.
        return this.possuiPeriodoValido();
    }

    /**
     * Both null checks come first because the comparison below calls isBefore on dtFinal and would
     * otherwise fail with a NullPointerException.
     */
    private boolean possuiPeriodoValido() {
        if (this.getDtInicial() == null) {
            throw new BusinessRuleException(ValidationHelper.requiredMessage(DefaultMessages.get("DATA_INICIAL")));
        }

        if (this.getDtFinal() == null) {
            throw new BusinessRuleException(ValidationHelper.requiredMessage(DefaultMessages.get("DATA_FINAL")));
        }

        // isBefore is strict, so equal dates pass: a range from the 10th to the 10th is valid,
        // while dtFinal on the 9th with dtInicial on the 10th throws.
        if (this.getDtFinal().isBefore(this.getDtInicial())) {
            throw new BusinessRuleException(DefaultMessages.get("DATA_FINAL_DEVE_SER_MAIOR_QUE_DATA_INICIAL"));
        }

        // Reached only when both dates exist and the final one is not earlier than the initial
        // one.
        return true;
    }

    public UnidadeMedida getUnidadeMedidaVisualizacao() {
        return unidadeMedidaVisualizacao;
    }

    /**
     * Not part of validation; whatever unit is set, including null, is stored and announced
     * unchanged.
     */
    public void setUnidadeMedidaVisualizacao(UnidadeMedida unidadeMedidaVisualizacao) {
        UnidadeMedida oldValue = this.unidadeMedidaVisualizacao;
        this.unidadeMedidaVisualizacao = unidadeMedidaVisualizacao;
        this.changeSupport.firePropertyChange("unidadeMedidaVisualizacao", oldValue, unidadeMedidaVisualizacao);
    }

    public String getDmSituacaoItemPedido() {
        return dmSituacaoItemPedido;
    }

    /**
     * Status is a free String with no check against allowed values, and an empty string counts as
     * a change from null.
     */
    public void setDmSituacaoItemPedido(String dmSituacaoItemPedido) {
        String oldValue = this.dmSituacaoItemPedido;
        this.dmSituacaoItemPedido = dmSituacaoItemPedido;
        this.changeSupport.firePropertyChange("dmSituacaoItemPedido", oldValue, dmSituacaoItemPedido);
    }

    public String getNrPedidoCliente() {
        return nrPedidoCliente;
    }

    /**
     * Stored as text rather than a number, so leading zeros or letters are kept exactly as
     * entered.
     */
    public void setNrPedidoCliente(String nrPedidoCliente) {
        String oldValue = this.nrPedidoCliente;
        this.nrPedidoCliente = nrPedidoCliente;
        this.changeSupport.firePropertyChange("nrPedidoCliente", oldValue, nrPedidoCliente);
    }

    public String getCdsTiposPedidos() {
        return cdsTiposPedidos;
    }

    /**
     * Old and new strings are compared with equals, so reassigning an identical string raises no
     * event.
     */
    public void setCdsTiposPedidos(String cdsTiposPedidos) {
        String oldValue = this.cdsTiposPedidos;
        this.cdsTiposPedidos = cdsTiposPedidos;
        this.changeSupport.firePropertyChange("cdsTiposPedidos", oldValue, cdsTiposPedidos);
    }

    public String getCdsCodigosUtilizados() {
        return cdsCodigosUtilizados;
    }

    /**
     * Last bound property; like the others it fires under its own field name, which listeners use
     * to tell the properties apart.
     */
    public void setCdsCodigosUtilizados(String cdsCodigosUtilizados) {
        String oldValue = this.cdsCodigosUtilizados;
        this.cdsCodigosUtilizados = cdsCodigosUtilizados;
        this.changeSupport.firePropertyChange("cdsCodigosUtilizados", oldValue, cdsCodigosUtilizados);
    }

}
