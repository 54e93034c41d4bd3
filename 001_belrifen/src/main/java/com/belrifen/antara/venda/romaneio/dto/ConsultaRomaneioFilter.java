/*
 * Carries the criteria of a romaneio query: client and company codes, emission, release, delivery,
 * arrival and shipment date ranges, release situations, order and invoice numbers, order types,
 * economic indices, a header text and display flags. Every setter replaces its field and then
 * fires a change event through one shared PropertyChangeSupport, so listeners stay in step with
 * each edit. Listeners can register for all properties or for one named property. The filtraData
 * methods tell a consumer whether a date range is complete enough to apply; the two release checks
 * also call isLiberado on the matching situation, so that situation must be set before calling
 * them. No method here checks that a start date comes before its end date.
 */
package com.belrifen.antara.venda.romaneio.dto;

import com.belrifen.antara.enums.SituacaoLiberacao;
import com.belrifen.antara.enums.TipoPesquisaConsultaRomaneio;
import com.belrifen.antara.enums.TipoVinculoRomaneioConsultaRomaneioEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.engenharia.domain.Companhia;
import com.belrifen.antara.venda.pedido.domain.TipoPedido;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class ConsultaRomaneioFilter implements Serializable {

    /**
     * Shared by every setter and created in the constructor, so it is never null once the object
     * exists.
     */
    private PropertyChangeSupport pcs;

    public ConsultaRomaneioFilter() {
        pcs = new PropertyChangeSupport(this);
    }

    /**
     * Receives events from all setters, one event per setter call whose old and new values differ.
     */
    public void addPropertyChangeListener(PropertyChangeListener pcl) {
        pcs.addPropertyChangeListener(pcl);
    }

    public void removePropertyChangeListener(PropertyChangeListener pcl) {
        pcs.removePropertyChangeListener(pcl);
    }

    /**
     * Receives events for one property only. The name must match the literal string that
     * property's setter passes, such as "dtInicialEmissao", or the listener never fires.
     */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener pcl) {
        pcs.addPropertyChangeListener(propertyName, pcl);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener pcl) {
        pcs.removePropertyChangeListener(propertyName, pcl);
    }

    /**
     * Defaults to an empty string rather than null, so callers can test or append to it without a
     * null check; the format of the codes inside it is not defined in this class.
     */
    private String cdsClientes = "";

    public String getCdsClientes() {
        return cdsClientes;
    }

    public void setCdsClientes(String cdsClientes) {
        Object oldValue = this.cdsClientes;
        this.cdsClientes = cdsClientes;
        pcs.firePropertyChange("cdsClientes", oldValue, cdsClientes);
    }

    /**
     * This list and the ids string below are separate fields, and setting one never updates the
     * other, so a caller that needs both in step must set both.
     */
    private List<Companhia> companhias;

    public List<Companhia> getCompanhias() {
        return companhias;
    }

    public void setCompanhias(List<Companhia> companhias) {
        Object oldValue = this.companhias;
        this.companhias = companhias;
        pcs.firePropertyChange("companhias", oldValue, companhias);
    }

    private String idsCompanhias = "";

    public String getIdsCompanhias() {
        return idsCompanhias;
    }

    public void setIdsCompanhias(String idsCompanhias) {
        Object oldValue = this.idsCompanhias;
        this.idsCompanhias = idsCompanhias;
        pcs.firePropertyChange("idsCompanhias", oldValue, idsCompanhias);
    }

    /**
     * Each date criterion is a start/end pair of Joda LocalDate values with no time of day, and
     * both ends stay null until set.
     */
    private LocalDate dtInicialEmissao;

    private LocalDate dtFinalEmissao;

    private LocalDate dtInicialLibFinanceira;

    private LocalDate dtFinalLibFinanceira;

    private LocalDate dtInicialLibComercial;

    private LocalDate dtFinalLibComercial;

    private LocalDate dtInicialEntrega;

    private LocalDate dtFinalEntrega;

    private LocalDate dtPrevistaChegadaInicial;

    private LocalDate dtPrevistaChegadaFinal;

    private LocalDate dtEmbarqueInicial;

    private LocalDate dtEmbarqueFinal;

    /**
     * These two situations start null; the release filter checks below dereference them, so they
     * need values before those checks run.
     */
    private SituacaoLiberacao situacaoLibFinanceira;

    private SituacaoLiberacao situacaoLibComercial;

    private TipoPesquisaConsultaRomaneio tipoPesquisa;

    private String dmControleRomaneio;

    private TipoPedido tipoPedido;

    /**
     * Like the company ids, this string starts empty and is kept apart from the tiposPedidos list;
     * neither setter touches the other field.
     */
    private String idsTiposPedidos = "";

    private List<TipoPedido> tiposPedidos;

    /**
     * Order, customer order and invoice numbers start null; only the customer order number is a
     * String, so it can hold non-numeric text.
     */
    private Integer nrPedido;

    private String nrPedidoCliente;

    private Integer nrNotaFiscalCliente;

    private IndiceEconomico indiceEconomico;

    /**
     * Independent of indiceEconomico; setting one leaves the other unchanged.
     */
    private IndiceEconomico indiceEconomicoApresentacao;

    private String txCabecalho;

    /**
     * The only Boolean fields with defaults: mostraValores starts true and the next flag starts
     * false, so both getters return non-null values before any setter runs. Either can still be
     * set to null later.
     */
    private Boolean mostraValores = true;

    private Boolean dataEntregueItemPedidoMaiorQueAtual = false;

    private String dmSituacaoRomaneio;

    private Integer nrRomaneio;

    private Integer nrDeliverySheet;

    private Empresa empresa;

    private TipoVinculoRomaneioConsultaRomaneioEnum dmTipoVinculoRomaneio;

    /**
     * Same order as every setter here: keep the old value, assign, then fire, so a listener
     * reading the getter during the event sees the new value.
     */
    public void setDmTipoVinculoRomaneio(TipoVinculoRomaneioConsultaRomaneioEnum dmTipoVinculoRomaneio) {
        Object oldValue = this.dmTipoVinculoRomaneio;
        this.dmTipoVinculoRomaneio = dmTipoVinculoRomaneio;
        pcs.firePropertyChange("dmTipoVinculoRomaneio", oldValue, dmTipoVinculoRomaneio);

    }

    public TipoVinculoRomaneioConsultaRomaneioEnum getDmTipoVinculoRomaneio() {
        return dmTipoVinculoRomaneio;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        pcs.firePropertyChange("empresa", oldValue, empresa);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setIndiceEconomicoApresentacao(IndiceEconomico indiceEconomicoApresentacao) {
        Object oldValue = this.indiceEconomicoApresentacao;
        this.indiceEconomicoApresentacao = indiceEconomicoApresentacao;
        pcs.firePropertyChange("indiceEconomicoApresentacao", oldValue, indiceEconomicoApresentacao);
    }

    public IndiceEconomico getIndiceEconomicoApresentacao() {
        return indiceEconomicoApresentacao;
    }

    public String getIdsTiposPedidos() {
        return idsTiposPedidos;
    }

    public void setIdsTiposPedidos(String idsTiposPedidos) {
        Object oldValue = this.idsTiposPedidos;
        this.idsTiposPedidos = idsTiposPedidos;
        pcs.firePropertyChange("idsTiposPedidos", oldValue, idsTiposPedidos);
    }

    public List<TipoPedido> getTiposPedidos() {
        return tiposPedidos;
    }

    public void setTiposPedidos(List<TipoPedido> tiposPedidos) {
        Object oldValue = this.tiposPedidos;
        this.tiposPedidos = tiposPedidos;
        pcs.firePropertyChange("tiposPedidos", oldValue, tiposPedidos);
    }

    public LocalDate getDtInicialEmissao() {
        return dtInicialEmissao;
    }

    /**
     * An event is suppressed only when old and new are equal and non-null. Setting the same date
     * twice notifies once, but setting null over an existing null still fires an event.
     */
    public void setDtInicialEmissao(LocalDate dtInicialEmissao) {
        Object oldValue = this.dtInicialEmissao;
        this.dtInicialEmissao = dtInicialEmissao;
        pcs.firePropertyChange("dtInicialEmissao", oldValue, dtInicialEmissao);
    }

    public LocalDate getDtFinalEmissao() {
        return dtFinalEmissao;
    }

    public void setDtFinalEmissao(LocalDate dtFinalEmissao) {
        Object oldValue = this.dtFinalEmissao;
        this.dtFinalEmissao = dtFinalEmissao;
        pcs.firePropertyChange("dtFinalEmissao", oldValue, dtFinalEmissao);
    }

    public LocalDate getDtInicialLibFinanceira() {
        return dtInicialLibFinanceira;
    }

    public void setDtInicialLibFinanceira(LocalDate dtInicialLibFinanceira) {
        Object oldValue = this.dtInicialLibFinanceira;
        this.dtInicialLibFinanceira = dtInicialLibFinanceira;
        pcs.firePropertyChange("dtInicialLibFinanceira", oldValue, dtInicialLibFinanceira);
    }

    public LocalDate getDtFinalLibFinanceira() {
        return dtFinalLibFinanceira;
    }

    public void setDtFinalLibFinanceira(LocalDate dtFinalLibFinanceira) {
        Object oldValue = this.dtFinalLibFinanceira;
        this.dtFinalLibFinanceira = dtFinalLibFinanceira;
        pcs.firePropertyChange("dtFinalLibFinanceira", oldValue, dtFinalLibFinanceira);
    }

    public LocalDate getDtInicialLibComercial() {
        return dtInicialLibComercial;
    }

    public void setDtInicialLibComercial(LocalDate dtInicialLibComercial) {
        Object oldValue = this.dtInicialLibComercial;
        this.dtInicialLibComercial = dtInicialLibComercial;
        pcs.firePropertyChange("dtInicialLibComercial", oldValue, dtInicialLibComercial);
    }

    public LocalDate getDtFinalLibComercial() {
        return dtFinalLibComercial;
    }

    public void setDtFinalLibComercial(LocalDate dtFinalLibComercial) {
        Object oldValue = this.dtFinalLibComercial;
        this.dtFinalLibComercial = dtFinalLibComercial;
        pcs.firePropertyChange("dtFinalLibComercial", oldValue, dtFinalLibComercial);
    }

    public LocalDate getDtInicialEntrega() {
        return dtInicialEntrega;
    }

    public void setDtInicialEntrega(LocalDate dtInicialEntrega) {
        Object oldValue = this.dtInicialEntrega;
        this.dtInicialEntrega = dtInicialEntrega;
        pcs.firePropertyChange("dtInicialEntrega", oldValue, dtInicialEntrega);
    }

    public LocalDate getDtFinalEntrega() {
        return dtFinalEntrega;
    }

    public void setDtFinalEntrega(LocalDate dtFinalEntrega) {
        Object oldValue = this.dtFinalEntrega;
        this.dtFinalEntrega = dtFinalEntrega;
        pcs.firePropertyChange("dtFinalEntrega", oldValue, dtFinalEntrega);
    }

    public LocalDate getDtPrevistaChegadaInicial() {
        return dtPrevistaChegadaInicial;
    }

    public void setDtPrevistaChegadaInicial(LocalDate dtPrevistaChegadaInicial) {
        Object oldValue = this.dtPrevistaChegadaInicial;
        this.dtPrevistaChegadaInicial = dtPrevistaChegadaInicial;
        pcs.firePropertyChange("dtPrevistaChegadaInicial", oldValue, dtPrevistaChegadaInicial);
    }

    public LocalDate getDtPrevistaChegadaFinal() {
        return dtPrevistaChegadaFinal;
    }

    public void setDtPrevistaChegadaFinal(LocalDate dtPrevistaChegadaFinal) {
        Object oldValue = this.dtPrevistaChegadaFinal;
        this.dtPrevistaChegadaFinal = dtPrevistaChegadaFinal;
        pcs.firePropertyChange("dtPrevistaChegadaFinal", oldValue, dtPrevistaChegadaFinal);
    }

    public LocalDate getDtEmbarqueInicial() {
        return dtEmbarqueInicial;
    }

    public void setDtEmbarqueInicial(LocalDate dtEmbarqueInicial) {
        Object oldValue = this.dtEmbarqueInicial;
        this.dtEmbarqueInicial = dtEmbarqueInicial;
        pcs.firePropertyChange("dtEmbarqueInicial", oldValue, dtEmbarqueInicial);
    }

    public LocalDate getDtEmbarqueFinal() {
        return dtEmbarqueFinal;
    }

    public void setDtEmbarqueFinal(LocalDate dtEmbarqueFinal) {
        Object oldValue = this.dtEmbarqueFinal;
        this.dtEmbarqueFinal = dtEmbarqueFinal;
        pcs.firePropertyChange("dtEmbarqueFinal", oldValue, dtEmbarqueFinal);
    }

    public Integer getNrPedido() {
        return nrPedido;
    }

    public void setNrPedido(Integer nrPedido) {
        Object oldValue = this.nrPedido;
        this.nrPedido = nrPedido;
        pcs.firePropertyChange("nrPedido", oldValue, nrPedido);
    }

    public String getNrPedidoCliente() {
        return nrPedidoCliente;
    }

    public void setNrPedidoCliente(String nrPedidoCliente) {
        Object oldValue = this.nrPedidoCliente;
        this.nrPedidoCliente = nrPedidoCliente;
        pcs.firePropertyChange("nrPedidoCliente", oldValue, nrPedidoCliente);
    }

    public Integer getNrNotaFiscalCliente() {
        return nrNotaFiscalCliente;
    }

    public void setNrNotaFiscalCliente(Integer nrNotaFiscalCliente) {
        Object oldValue = this.nrNotaFiscalCliente;
        this.nrNotaFiscalCliente = nrNotaFiscalCliente;
        pcs.firePropertyChange("nrNotaFiscalCliente", oldValue, nrNotaFiscalCliente);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        pcs.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public String getTxCabecalho() {
        return txCabecalho;
    }

    public void setTxCabecalho(String txCabecalho) {
        Object oldValue = this.txCabecalho;
        this.txCabecalho = txCabecalho;
        pcs.firePropertyChange("txCabecalho", oldValue, txCabecalho);
    }

    public Boolean getMostraValores() {
        return mostraValores;
    }

    public void setMostraValores(Boolean mostraValores) {
        Object oldValue = this.mostraValores;
        this.mostraValores = mostraValores;
        pcs.firePropertyChange("mostraValores", oldValue, mostraValores);
    }

    public Boolean getDataEntregueItemPedidoMaiorQueAtual() {
        return dataEntregueItemPedidoMaiorQueAtual;
    }

    public void setDataEntregueItemPedidoMaiorQueAtual(Boolean dataEntregueItemPedidoMaiorQueAtual) {
        Object oldValue = this.dataEntregueItemPedidoMaiorQueAtual;
        this.dataEntregueItemPedidoMaiorQueAtual = dataEntregueItemPedidoMaiorQueAtual;
        pcs.firePropertyChange("dataEntregueItemPedidoMaiorQueAtual", oldValue, dataEntregueItemPedidoMaiorQueAtual);
    }

    public SituacaoLiberacao getSituacaoLibFinanceira() {
        return situacaoLibFinanceira;
    }

    public void setSituacaoLibFinanceira(SituacaoLiberacao situacaoLibFinanceira) {
        Object oldValue = this.situacaoLibFinanceira;
        this.situacaoLibFinanceira = situacaoLibFinanceira;
        pcs.firePropertyChange("situacaoLibFinanceira", oldValue, situacaoLibFinanceira);
    }

    public SituacaoLiberacao getSituacaoLibComercial() {
        return situacaoLibComercial;
    }

    public void setSituacaoLibComercial(SituacaoLiberacao situacaoLibComercial) {
        Object oldValue = this.situacaoLibComercial;
        this.situacaoLibComercial = situacaoLibComercial;
        pcs.firePropertyChange("situacaoLibComercial", oldValue, situacaoLibComercial);
    }

    /**
     * True only when both ends are non-null. A range with only the start date set gives false, so
     * that range is reported as not applicable rather than open-ended.
     */
    public boolean filtraDataEmissao() {
        return dtInicialEmissao != null && dtFinalEmissao != null;
    }

    public boolean filtraDataLibFinanceira() {
        // The && chain evaluates isLiberado first, so situacaoLibFinanceira must be non-null or
        // the call throws. With both dates set but a situation that is not released, the result is
        // false and the dates are ignored.
        return situacaoLibFinanceira.isLiberado() && dtInicialLibFinanceira != null && dtFinalLibFinanceira != null;
    }

    public boolean filtraDataLibComercial() {
        // Same rule for the commercial release: situacaoLibComercial must be set, must report
        // isLiberado, and both commercial dates must be non-null.
        return situacaoLibComercial.isLiberado() && dtInicialLibComercial != null && dtFinalLibComercial != null;
    }

    /**
     * Like the emission check, this needs both delivery dates. The arrival and shipment pairs have
     * no such check here and are read only through their getters.
     */
    public boolean filtraDataEntrega() {
        return dtInicialEntrega != null && dtFinalEntrega != null;
    }

    public String getDmSituacaoRomaneio() {
        return dmSituacaoRomaneio;
    }

    public void setDmSituacaoRomaneio(String dmSituacaoRomaneio) {
        Object oldValue = this.dmSituacaoRomaneio;
        this.dmSituacaoRomaneio = dmSituacaoRomaneio;
        // Passes the field after assignment, which by then holds the argument, so the event
        // carries the same old and new values as the other setters.
        pcs.firePropertyChange("dmSituacaoRomaneio", oldValue, this.dmSituacaoRomaneio);
    }

    public Integer getNrRomaneio() {
        return nrRomaneio;
    }

    public void setNrRomaneio(Integer nrRomaneio) {
        Object oldValue = this.nrRomaneio;
        this.nrRomaneio = nrRomaneio;
        // Same pattern as above; the field already equals the argument when the event fires.
        pcs.firePropertyChange("nrRomaneio", oldValue, this.nrRomaneio);
    }

    public Integer getNrDeliverySheet() {
        return nrDeliverySheet;
    }

    public void setNrDeliverySheet(Integer nrDeliverySheet) {
        Object oldValue = this.nrDeliverySheet;
        this.nrDeliverySheet = nrDeliverySheet;
        pcs.firePropertyChange("nrDeliverySheet", oldValue, nrDeliverySheet);
    }

    public TipoPesquisaConsultaRomaneio getTipoPesquisa() {
        return tipoPesquisa;
    }

    /**
     * The search type starts null, and setting it changes no other field; any effect on other
     * criteria is left to listeners or callers.
     */
    public void setTipoPesquisa(TipoPesquisaConsultaRomaneio tipoPesquisa) {
        Object oldValue = this.tipoPesquisa;
        this.tipoPesquisa = tipoPesquisa;
        pcs.firePropertyChange("tipoPesquisa", oldValue, tipoPesquisa);
    }

    public String getDmControleRomaneio() {
        return dmControleRomaneio;
    }

    public void setDmControleRomaneio(String dmControleRomaneio) {
        Object oldValue = this.dmControleRomaneio;
        this.dmControleRomaneio = dmControleRomaneio;
        pcs.firePropertyChange("dmControleRomaneio", oldValue, dmControleRomaneio);
    }

    public TipoPedido getTipoPedido() {
        return tipoPedido;
    }

    public void setTipoPedido(TipoPedido tipoPedido) {
        Object oldValue = this.tipoPedido;
        this.tipoPedido = tipoPedido;
        pcs.firePropertyChange("tipoPedido", oldValue, tipoPedido);
    }
}
