/*
 * Keeps one export invoice's shipment-tracking row: its identity, its parties, its tracking
 * milestone dates and its money totals, with derived figures computed each time they are read.
 * Most setters save the old value, assign the new one and fire an event through the shared
 * PropertyChangeSupport, so registered listeners see each change. Invoice notes are merged in one
 * at a time through add(). Each merge widens the date range, adds to the note totals, rebuilds the
 * commission and appends to comma-joined note and proforma lists, with two sets skipping numbers
 * already seen. Setting dtReal or transitTime recomputes the expected port arrival date.
 * applyChangesTo writes the editable tracking fields back onto the domain entity.
 */
package com.belrifen.antara.venda.exportacao.dto;

import com.belrifen.antara.enums.StatusAcompanhamentoEmbarque;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.exportacao.domain.AcompanhamentoEmbarqueExportacao;
import com.belrifen.domain.EnumDomain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.joda.time.LocalDate;

public class AcompanhamentoEmbarqueExportacaoView implements Serializable {

	private Integer idInvoice; 
	private Integer nrInvoice;
	private String dmAirSea;
	private Integer cdPessoaCliente;
	private String nmCliente;
	private String nmProdutor;
	private String nmExportador;
	private String nmContatoCliente;
	private String txPO;

	private String nrProforma;
	private String dmIncoterm;
	private String nmPorto;
	private String nmPais;
	private Integer nrNF;
	/**
	 * Set only through its own setter; the comma-joined note list that add() builds goes into
	 * notasFiscais instead.
	 */
	private String nrosNFsVinculadas;
	private String nmCondicaoPagamento;
	private String nmFormaPagamento;
	private Double vlTotalInvoice;
	private String validacaoValoresTotais;
	private Double vlTaxaFaturamento;
	private Double vlComissao;
	private String nmRepresentante;
	private String txObservacoes;
	
	private Integer transitTime;
	private String txVessel;
	private String txCNT;
	private String txBL;
	private String txRE;
	private String txDDE;
	private String txCourier;
	
	
	private LocalDate dtAberturaInvoice;
	private LocalDate exFactoryDate;
	private LocalDate dtFechamentoInvoice;
	private LocalDate dtRealChegadaPortoAeroporto;
	private LocalDate dtPrevisto;
	private LocalDate dtReal;
	private LocalDate dtPrevistaChegadaPorto;
	private LocalDate dtRealChegadaPorto;
	private LocalDate dtRealChegadaCliente;
	private LocalDate dtSaidaCourier;
	private LocalDate dtChegadaCourier;
	
	
	private String usuarioStamp;
	/**
	 * Built up by adicionaNota as note numbers joined by ", ", in the order the notes are first
	 * added; it stays null until the first note is added.
	 */
	private String notasFiscais;
	
	/**
	 * These four totals start at 0.0 so that the first adicionaNota call can add to them, and
	 * getTaxaFaturamentoMedio can compare vlTotalNota, without a null. vlTotalInvoice has no such
	 * default, so it must be set before the derived money getters or add() run.
	 */
	private Double vlTotalNota = 0.0;
	private Double vlFreteInternacionalMoedaEstrangeira = 0.0;
	private Double vlSeguroMoedaEstrangeira = 0.0;
	private Double vlDescontoMoedaEstrangeira = 0.0;
	private String nrInvoiceExibicao;
	
	private Integer idIndiceEconomico;
	private String nmIndiceEconomico;
	
	
	/**
	 * Holds the note numbers already merged, so adding the same note twice leaves the text list
	 * and the totals unchanged. A null number is stored like any other, so only the first note
	 * without a number is counted.
	 */
	private Set<Integer> notas = new HashSet<Integer>();
	/**
	 * Holds the proforma numbers already appended to nrProforma, so each number appears at most
	 * once in that string.
	 */
	private Set<String> proformas = new HashSet<String>();
	
	/**
	 * Used by every setter that fires an event, with this view as the event source. Standard
	 * PropertyChangeSupport serialization writes only the listeners that are themselves
	 * Serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener listener){
		changeSupport.addPropertyChangeListener(listener);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener listener){
		changeSupport.removePropertyChangeListener(listener);
	}

	/**
	 * Status is taken from the latest milestone that has a date, checked from last to first. A
	 * delivery date to the client wins even if earlier dates are empty. When only the opening date
	 * is set, ABERTO is returned; with no date at all, EnumDomain.NULL is returned cast to the enum type.
	 */
	public StatusAcompanhamentoEmbarque getDmStatus() {
		if(getDtRealChegadaCliente() != null) return StatusAcompanhamentoEmbarque.ENTREGUE_CLIENTE;
		if(getDtRealChegadaPorto() != null) return StatusAcompanhamentoEmbarque.ENTREGUE_PORTO;
		if(getDtRealChegadaPortoAeroporto() != null) return StatusAcompanhamentoEmbarque.EMBARCADO;
		if(getDtFechamentoInvoice() != null) return StatusAcompanhamentoEmbarque.EMITIDA;
		// ABERTO is returned when the invoice has an opening date and no later milestone.
		if(getDtAberturaInvoice() != null) return StatusAcompanhamentoEmbarque.ABERTO;
		return (StatusAcompanhamentoEmbarque) EnumDomain.NULL;
	}

	public String getNrosNFsVinculadas() {
		return nrosNFsVinculadas;
	}

	public Integer getCdPessoaCliente() {
		return cdPessoaCliente;
	}

	public void setCdPessoaCliente(Integer cdPessoaCliente) {
		// The old value is read before the assignment so the event carries both values. Standard
		// PropertyChangeSupport sends no event when the old and new values are equal and non-null.
		Object oldValue = this.cdPessoaCliente;
		this.cdPessoaCliente = cdPessoaCliente;
		changeSupport.firePropertyChange("cdPessoaCliente", oldValue, cdPessoaCliente);
	}

	public void setNrosNFsVinculadas(String nrosNFsVinculadas) {
		Object oldValue = this.nrosNFsVinculadas;
		this.nrosNFsVinculadas = nrosNFsVinculadas;
		changeSupport.firePropertyChange("nrosNFsVinculadas", oldValue, nrosNFsVinculadas);
	}

	public Integer getNrInvoice() {
		return nrInvoice;
	}
	
	public String getNmFormaPagamento() {
		return nmFormaPagamento;
	}

	public void setNmFormaPagamento(String nmFormaPagamento) {
		Object oldValue = this.nmFormaPagamento;
		this.nmFormaPagamento = nmFormaPagamento;
		changeSupport.firePropertyChange("nmFormaPagamento", oldValue, nmFormaPagamento);
	}

	public void setNrInvoice(Integer nrInvoice) {
		Object oldValue = this.nrInvoice;
		this.nrInvoice = nrInvoice;
		changeSupport.firePropertyChange("nrInvoice", oldValue, nrInvoice);
	}

	public String getDmAirSea() {
		return dmAirSea;
	}

	public void setDmAirSea(String dmAirSea) {
		Object oldValue = this.dmAirSea;
		this.dmAirSea = dmAirSea;
		changeSupport.firePropertyChange("dmAirSea", oldValue, dmAirSea);
	}

	public String getNmCliente() {
		return nmCliente;
	}

	public void setNmCliente(String nmCliente) {
		Object oldValue = this.nmCliente;
		this.nmCliente = nmCliente;
		changeSupport.firePropertyChange("nmCliente", oldValue, nmCliente);
	}

	public String getNmProdutor() {
		return nmProdutor;
	}

	public void setNmProdutor(String nmProdutor) {
		Object oldValue = this.nmProdutor;
		this.nmProdutor = nmProdutor;
		changeSupport.firePropertyChange("nmProdutor", oldValue, nmProdutor);
	}

	public String getNmExportador() {
		return nmExportador;
	}

	public void setNmExportador(String nmExportador) {
		Object oldValue = this.nmExportador;
		this.nmExportador = nmExportador;
		changeSupport.firePropertyChange("nmExportador", oldValue, nmExportador);
	}

	public String getNmContatoCliente() {
		return nmContatoCliente;
	}

	public void setNmContatoCliente(String nmContatoCliente) {
		Object oldValue = this.nmContatoCliente;
		this.nmContatoCliente = nmContatoCliente;
		changeSupport.firePropertyChange("nmContatoCliente", oldValue, nmContatoCliente);
	}

	public String getTxPO() {
		return txPO;
	}

	public void setTxPO(String txPO) {
		Object oldValue = this.txPO;
		this.txPO = txPO;
		changeSupport.firePropertyChange("txPO", oldValue, txPO);
	}

	public String getNrProforma() {
		return nrProforma;
	}

	public void setNrProforma(String nrProforma) {
		Object oldValue = this.nrProforma;
		this.nrProforma = nrProforma;
		changeSupport.firePropertyChange("nrProforma", oldValue, nrProforma);
	}

	public String getDmIncoterm() {
		return dmIncoterm;
	}

	public void setDmIncoterm(String dmIncoterm) {
		Object oldValue = this.dmIncoterm;
		this.dmIncoterm = dmIncoterm;
		changeSupport.firePropertyChange("dmIncoterm", oldValue, dmIncoterm);
	}

	public String getNmPorto() {
		return nmPorto;
	}

	public void setNmPorto(String nmPorto) {
		Object oldValue = this.nmPorto;
		this.nmPorto = nmPorto;
		changeSupport.firePropertyChange("nmPorto", oldValue, nmPorto);
	}

	public String getNmPais() {
		return nmPais;
	}

	public void setNmPais(String nmPais) {
		Object oldValue = this.nmPais;
		this.nmPais = nmPais;
		changeSupport.firePropertyChange("nmPais", oldValue, nmPais);
	}

	public Integer getNrNF() {
		return nrNF;
	}

	public void setNrNF(Integer nrNF) {
		Object oldValue = this.nrNF;
		this.nrNF = nrNF;
		changeSupport.firePropertyChange("nrNF", oldValue, nrNF);
	}

	public LocalDate getDtAberturaInvoice() {
		return dtAberturaInvoice;
	}

	public void setDtAberturaInvoice(LocalDate dtAberturaInvoice) {
		Object oldValue = this.dtAberturaInvoice;
		this.dtAberturaInvoice = dtAberturaInvoice;
		changeSupport.firePropertyChange("dtAberturaInvoice", oldValue, dtAberturaInvoice);
	}

	public LocalDate getExFactoryDate() {
		return exFactoryDate;
	}

	public void setExFactoryDate(LocalDate exFactoryDate) {
		Object oldValue = this.exFactoryDate;
		this.exFactoryDate = exFactoryDate;
		changeSupport.firePropertyChange("exFactoryDate", oldValue, exFactoryDate);
	}

	public LocalDate getDtFechamentoInvoice() {
		return dtFechamentoInvoice;
	}

	public void setDtFechamentoInvoice(LocalDate dtFechamentoInvoice) {
		Object oldValue = this.dtFechamentoInvoice;
		this.dtFechamentoInvoice = dtFechamentoInvoice;
		changeSupport.firePropertyChange("dtFechamentoInvoice", oldValue, dtFechamentoInvoice);
	}

	public LocalDate getDtPrevisto() {
		return dtPrevisto;
	}

	public void setDtPrevisto(LocalDate dtPrevisto) {
		Object oldValue = this.dtPrevisto;
		this.dtPrevisto = dtPrevisto;
		changeSupport.firePropertyChange("dtPrevisto", oldValue, dtPrevisto);
	}

	public LocalDate getDtReal() {
		return dtReal;
	}

	public void setDtReal(LocalDate dtReal) {
		Object oldValue = this.dtReal;
		this.dtReal = dtReal;
		changeSupport.firePropertyChange("dtReal", oldValue, dtReal);
		// After the dtReal event fires, the expected port arrival date is recomputed, so listeners
		// get a second event for dtPrevistaChegadaPorto when it changes.
		updateDtPrevistaChegadaPorto();
	}
	

	public Integer getTransitTime() {
		return transitTime;
	}

	public void setTransitTime(Integer transitTime) {
		Object oldValue = this.transitTime;
		this.transitTime = transitTime;
		changeSupport.firePropertyChange("transitTime", oldValue, transitTime);
		// Same follow-up as setDtReal: a new transit time moves the expected port arrival date
		// when dtReal is also set.
		updateDtPrevistaChegadaPorto();
	}
	
	public LocalDate getDtRealChegadaCliente() {
		return dtRealChegadaCliente;
	}

	public void setDtRealChegadaCliente(LocalDate dtRealChegadaCliente) {
		Object oldValue = this.dtRealChegadaCliente;
		this.dtRealChegadaCliente = dtRealChegadaCliente;
		changeSupport.firePropertyChange("dtRealChegadaCliente", oldValue, dtRealChegadaCliente);
	}

	public String getTxVessel() {
		return txVessel;
	}

	public void setTxVessel(String txVessel) {
		Object oldValue = this.txVessel;
		this.txVessel = txVessel;
		changeSupport.firePropertyChange("txVessel", oldValue, txVessel);
	}

	public String getTxCNT() {
		return txCNT;
	}

	public void setTxCNT(String txCNT) {
		Object oldValue = this.txCNT;
		this.txCNT = txCNT;
		changeSupport.firePropertyChange("txCNT", oldValue, txCNT);
	}

	public String getTxBL() {
		return txBL;
	}

	public void setTxBL(String txBL) {
		Object oldValue = this.txBL;
		this.txBL = txBL;
		changeSupport.firePropertyChange("txBL", oldValue, txBL);
	}

	public String getTxRE() {
		return txRE;
	}

	public void setTxRE(String txRE) {
		Object oldValue = this.txRE;
		this.txRE = txRE;
		changeSupport.firePropertyChange("txRE", oldValue, txRE);
	}

	public String getTxDDE() {
		return txDDE;
	}

	public void setTxDDE(String txDDE) {
		Object oldValue = this.txDDE;
		this.txDDE = txDDE;
		changeSupport.firePropertyChange("txDDE", oldValue, txDDE);
	}

	public String getTxCourier() {
		return txCourier;
	}

	public void setTxCourier(String txCourier) {
		Object oldValue = this.txCourier;
		this.txCourier = txCourier;
		changeSupport.firePropertyChange("txCourier", oldValue, txCourier);
	}

	public LocalDate getDtSaidaCourier() {
		return dtSaidaCourier;
	}

	public void setDtSaidaCourier(LocalDate dtSaidaCourier) {
		Object oldValue = this.dtSaidaCourier;
		this.dtSaidaCourier = dtSaidaCourier;
		changeSupport.firePropertyChange("dtSaidaCourier", oldValue, dtSaidaCourier);
	}

	public LocalDate getDtChegadaCourier() {
		return dtChegadaCourier;
	}

	public void setDtChegadaCourier(LocalDate dtChegadaCourier) {
		Object oldValue = this.dtChegadaCourier;
		this.dtChegadaCourier = dtChegadaCourier;
		changeSupport.firePropertyChange("dtChegadaCourier", oldValue, dtChegadaCourier);
	}

	public String getNmCondicaoPagamento() {
		return nmCondicaoPagamento;
	}

	public void setNmCondicaoPagamento(String nmCondicaoPagamento) {
		Object oldValue = this.nmCondicaoPagamento;
		this.nmCondicaoPagamento = nmCondicaoPagamento;
		changeSupport.firePropertyChange("nmCondicaoPagamento", oldValue, nmCondicaoPagamento);
	}

	public Double getVlTotalInvoice() {
		return vlTotalInvoice;
	}

	public void setVlTotalInvoice(Double vlTotalInvoice) {
		Object oldValue = this.vlTotalInvoice;
		this.vlTotalInvoice = vlTotalInvoice;
		changeSupport.firePropertyChange("vlTotalInvoice", oldValue, vlTotalInvoice);
	}

	public String getValidacaoValoresTotais() {
		return validacaoValoresTotais;
	}

	public void setValidacaoValoresTotais(String validacaoValoresTotais) {
		Object oldValue = this.validacaoValoresTotais;
		this.validacaoValoresTotais = validacaoValoresTotais;
		changeSupport.firePropertyChange("validacaoValoresTotais", oldValue, validacaoValoresTotais);
	}

	public Double getVlTaxaFaturamento() {
		return vlTaxaFaturamento;
	}

	public void setVlTaxaFaturamento(Double vlTaxaFaturamento) {
		Object oldValue = this.vlTaxaFaturamento;
		this.vlTaxaFaturamento = vlTaxaFaturamento;
		changeSupport.firePropertyChange("vlTaxaFaturamento", oldValue, vlTaxaFaturamento);
	}

	public Double getVlComissao() {
		return vlComissao;
	}

	public void setVlComissao(Double vlComissao) {
		Object oldValue = this.vlComissao;
		this.vlComissao = vlComissao;
		changeSupport.firePropertyChange("vlComissao", oldValue, vlComissao);
	}

	public String getNmRepresentante() {
		return nmRepresentante;
	}

	public void setNmRepresentante(String nmRepresentante) {
		Object oldValue = this.nmRepresentante;
		this.nmRepresentante = nmRepresentante;
		changeSupport.firePropertyChange("nmRepresentante", oldValue, nmRepresentante);
	}

	public String getTxObservacoes() {
		return txObservacoes;
	}

	public void setTxObservacoes(String txObservacoes) {
		Object oldValue = this.txObservacoes;
		this.txObservacoes = txObservacoes;
		changeSupport.firePropertyChange("txObservacoes", oldValue, txObservacoes);
	}

	public LocalDate getDtRealChegadaPorto() {
		return dtRealChegadaPorto;
	}

	public void setDtRealChegadaPorto(LocalDate dtRealChegadaPorto) {
		Object oldValue = this.dtRealChegadaPorto;
		this.dtRealChegadaPorto = dtRealChegadaPorto;
		changeSupport.firePropertyChange("dtRealChegadaPorto", oldValue, dtRealChegadaPorto);
	}

	public LocalDate getDtPrevistaChegadaPorto() {
		return dtPrevistaChegadaPorto;
	}

	public void setDtPrevistaChegadaPorto(LocalDate dtPrevistaChegadaPorto) {
		Object oldValue = this.dtPrevistaChegadaPorto;
		this.dtPrevistaChegadaPorto = dtPrevistaChegadaPorto;
		changeSupport.firePropertyChange("dtPrevistaChegadaPorto", oldValue, dtPrevistaChegadaPorto);
	}

	public LocalDate getDtRealChegadaPortoAeroporto() {
		return dtRealChegadaPortoAeroporto;
	}

	public void setDtRealChegadaPortoAeroporto(LocalDate dtRealChegadaPortoAeroporto) {
		Object oldValue = this.dtRealChegadaPortoAeroporto;
		this.dtRealChegadaPortoAeroporto = dtRealChegadaPortoAeroporto;
		changeSupport.firePropertyChange("dtRealChegadaPortoAeroporto", oldValue, dtRealChegadaPortoAeroporto);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Integer getIdInvoice() {
		return idInvoice;
	}

	public void setIdInvoice(Integer idInvoice) {
		Object oldValue = this.idInvoice;
		this.idInvoice = idInvoice;
		changeSupport.firePropertyChange("idInvoice", oldValue, idInvoice);
	}

	/**
	 * Fires no property event, unlike most setters. Here only adicionaNota calls it, as it appends
	 * each new note number.
	 */
	protected void setNotasFiscais(String notasFiscais) {
		this.notasFiscais = notasFiscais;
	}
	
	public String getNotasFiscais(){
		return this.notasFiscais;
	}

	public Double getVlTotalNota() {
		return vlTotalNota;
	}

	public void setVlTotalNota(Double vlTotalNota) {
		Object oldValue = this.vlTotalNota;
		this.vlTotalNota = vlTotalNota;
		changeSupport.firePropertyChange("vlTotalNota", oldValue, vlTotalNota);
	}

	public Double getVlFreteInternacionalMoedaEstrangeira() {
		return vlFreteInternacionalMoedaEstrangeira;
	}

	public void setVlFreteInternacionalMoedaEstrangeira(Double vlFreteInternacionalMoedaEstrangeira) {
		Object oldValue = this.vlFreteInternacionalMoedaEstrangeira;
		this.vlFreteInternacionalMoedaEstrangeira = vlFreteInternacionalMoedaEstrangeira;
		changeSupport.firePropertyChange("vlFreteInternacionalMoedaEstrangeira", oldValue, vlFreteInternacionalMoedaEstrangeira);
	}

	public Double getVlSeguroMoedaEstrangeira() {
		return vlSeguroMoedaEstrangeira;
	}

	public void setVlSeguroMoedaEstrangeira(Double vlSeguroMoedaEstrangeira) {
		Object oldValue = this.vlSeguroMoedaEstrangeira;
		this.vlSeguroMoedaEstrangeira = vlSeguroMoedaEstrangeira;
		changeSupport.firePropertyChange("vlSeguroMoedaEstrangeira", oldValue, vlSeguroMoedaEstrangeira);
	}

	public Double getVlDescontoMoedaEstrangeira() {
		return vlDescontoMoedaEstrangeira;
	}

	public void setVlDescontoMoedaEstrangeira(Double vlDescontoMoedaEstrangeira) {
		Object oldValue = this.vlDescontoMoedaEstrangeira;
		this.vlDescontoMoedaEstrangeira = vlDescontoMoedaEstrangeira;
		changeSupport.firePropertyChange("vlDescontoMoedaEstrangeira", oldValue, vlDescontoMoedaEstrangeira);
	}

	public String getNrInvoiceExibicao() {
		return nrInvoiceExibicao;
	}

	public void setNrInvoiceExibicao(String nrInvoiceExibicao) {
		Object oldValue = this.nrInvoiceExibicao;
		this.nrInvoiceExibicao = nrInvoiceExibicao;
		changeSupport.firePropertyChange("nrInvoiceExibicao", oldValue, nrInvoiceExibicao);
	}

	public Double getTaxaFaturamentoMedio(){
		// The invoice total is checked first and the note total second. Either one being zero
		// returns 0.0 instead of dividing. Both reads need vlTotalInvoice and vlTotalNota to be
		// non-null.
		if (getVlTotalInvoice().equals(0.0)){
			return 0.0;
		}
		
		// para nao dar problema do Divisao por Zero 
		if (getVlTotalNota().equals(0.0)){
			return 0.0;
		}
		
		// Divides the invoice total with discount by the summed note totals, using precision
		// argument 15. Example: invoice 1000, discount 50, note total 5250 gives 1050 / 5250 =
		// 0.2.
		return DecimalUtil.dividir(getVlTotalInvoiceComDesconto(), getVlTotalNota(), 15);
	}
	
	public Double getTaxaFaturamentoMedioMoedaEstrangeira(){
		if (getVlTotalInvoice().equals(0.0)){
			return 0.0;
		}
		
		// para nao dar problema do Divisao por Zero 
		if (getVlTotalNota().equals(0.0)){
			return 0.0;
		}
		
		// Inverse of getTaxaFaturamentoMedio: the note total divided by the invoice total with
		// discount. With the same numbers this is 5250 / 1050 = 5.
		return DecimalUtil.dividir(getVlTotalNota(), getVlTotalInvoiceComDesconto(), 15);
	}
	
	public Double getVlTotalInvoiceComDesconto(){
		// The discount is added to the invoice total, not subtracted, with DecimalUtil precision
		// argument 2. Example: 1000 plus 50 gives 1050.
		return DecimalUtil.somar(2, getVlTotalInvoice(), getVlDescontoMoedaEstrangeira());
	}
	
	public Double getVlTotalLiquido(){
		// Starts from the invoice total with discount and subtracts the accumulated insurance and
		// international freight. Example: 1050 minus 20 insurance minus 30 freight gives 1000.
		// This value is the commission base in adicionaNota.
		return DecimalUtil.subtrair(4, getVlTotalInvoiceComDesconto(), getVlSeguroMoedaEstrangeira(), getVlFreteInternacionalMoedaEstrangeira());
	}
	/**
	 * Runs only when both dtReal and transitTime are set; otherwise the current forecast is kept.
	 * It goes through the public setter so listeners are told. Example: a transit time of 20 puts
	 * the forecast 20 days after dtReal.
	 */
	private void updateDtPrevistaChegadaPorto() {
		if (getDtReal() != null && getTransitTime() != null){
			setDtPrevistaChegadaPorto(getDtReal().plusDays(getTransitTime()));
		}
	}

	/**
	 * Copies back only the tracking fields: the milestone dates, the transit time, the courier
	 * data, DDE, the notes text and the user stamp. The other fields of this view are left off the
	 * entity, and so is the computed dtPrevistaChegadaPorto.
	 */
	public void applyChangesTo(AcompanhamentoEmbarqueExportacao acompanhamentoEmbarque) {
		acompanhamentoEmbarque.setDtRealChegadaPortoAeroporto(getDtRealChegadaPortoAeroporto());
		acompanhamentoEmbarque.setDtPrevisto(getDtPrevisto());
		acompanhamentoEmbarque.setDtReal(getDtReal());
		acompanhamentoEmbarque.setTransitTime(getTransitTime());
		acompanhamentoEmbarque.setDtRealChegadaPorto(getDtRealChegadaPorto());
		acompanhamentoEmbarque.setDtRealChegadaCliente(getDtRealChegadaCliente());
		
		acompanhamentoEmbarque.setTxCourier(getTxCourier());
		acompanhamentoEmbarque.setTxDDE(getTxDDE());
		acompanhamentoEmbarque.setDtSaidaCourier(getDtSaidaCourier());
		acompanhamentoEmbarque.setDtChegadaCourier(getDtChegadaCourier());
		acompanhamentoEmbarque.setTxObservacoes(getTxObservacoes());
		acompanhamentoEmbarque.setUsuarioStamp(getUsuarioStamp());
	}
	
	/**
	 * Merges one note into this invoice row. The payment condition, contact, representative and PO
	 * are simply overwritten, so the last note added decides them. The steps run in this order:
	 * dates first, then note totals and commission, then the proforma list.
	 */
	public void add(NotaFiscalAcompanhamentoEmbarqueView viewNota) {
		setNmCondicaoPagamento(viewNota.getNmCondicaoPagamento());
		setNmContatoCliente(viewNota.getNmContatoCliente());
		setNmRepresentante(viewNota.getNmRepresentante());
		setTxPO(viewNota.getTxPOdoItemPedido());
		alteraDatas(viewNota.getDtEmissao());
		adicionaNota(viewNota);
		adicionaProforma(viewNota.getNrProforma());
	}
	
	private void alteraDatas(LocalDate dtEmissao) {
		// Keeps the earliest emission date as the opening date and the latest as the ex-factory
		// date. Example: notes issued on day 3 and then on day 10 leave the opening date at day 3
		// and the ex-factory date at day 10. Either date is set straight away when it is still
		// null.
		if (getDtAberturaInvoice() == null || getDtAberturaInvoice().isAfter(dtEmissao)) {
			setDtAberturaInvoice(dtEmissao);
		}
		// isBefore here, against isAfter above, is what makes the ex-factory date keep the latest
		// emission date.
		if (getExFactoryDate() == null || getExFactoryDate().isBefore(dtEmissao)) {
			setExFactoryDate(dtEmissao);
		}
	}
	
	private void adicionaNota(NotaFiscalAcompanhamentoEmbarqueView viewNota) {
		// Each note is handled once per NF number. The first note starts the text, with an empty
		// string when its number is null, and later ones append ", number". Example: notes 101 and
		// 102 give "101, 102".
		if (!notas.contains(viewNota.getNrNF())){
			if (getNotasFiscais() == null){
				setNotasFiscais((viewNota.getNrNF() == null) ? "" :viewNota.getNrNF().toString());
			}else{
				setNotasFiscais(getNotasFiscais() + ", " + viewNota.getNrNF());
			}

			// Missing insurance or freight counts as zero, but the note value itself is passed to
			// DecimalUtil as it is.
			double vlSeguro = (viewNota.getVlSeguro() != null) ? viewNota.getVlSeguro(): 0.0;
			double vlFrete = (viewNota.getVlFrete() != null) ? viewNota.getVlFrete(): 0.0;
			// Each new note adds its value, freight and insurance to the running totals, with
			// DecimalUtil precision argument 4.
			setVlTotalNota(DecimalUtil.somar(4, viewNota.getVlNota(), getVlTotalNota()));
			setVlFreteInternacionalMoedaEstrangeira(DecimalUtil.somar(4, vlFrete, getVlFreteInternacionalMoedaEstrangeira()));
			setVlSeguroMoedaEstrangeira(DecimalUtil.somar(4, vlSeguro, getVlSeguroMoedaEstrangeira()));
			// The commission is recomputed, not accumulated. It uses the net total after this
			// note's freight and insurance have been added, rounded to 2 places, times the note's
			// percentage divided by 100. Example: net 1000 and 5 percent give 1000 × 0.05 = 50.
			// The last note that carries a percentage sets the final value.
			if (viewNota.getPeComissao() != null){
				double base = DecimalUtil.arredondar(getVlTotalLiquido(), 2);
				setVlComissao(DecimalUtil.multiplicar(4, base, DecimalUtil.dividir(viewNota.getPeComissao(), 100.0, 4)));
			}
			// The number is recorded only after the totals are updated, so a repeat of the same
			// note skips this whole block.
			notas.add(viewNota.getNrNF());
		}
	}
	
	private void adicionaProforma(String nrProforma) {
		// The first proforma becomes the value and later distinct ones are appended after ", ".
		// Example: P1, P1, P2 gives "P1, P2".
		if (!proformas.contains(nrProforma)){
			if (getNrProforma() == null){
				setNrProforma(nrProforma);
			}else{
				setNrProforma(getNrProforma()+ ", " +nrProforma);
			}
			proformas.add(nrProforma);
		}
	}

	/**
	 * Plain assignment with no property event, while setNmIndiceEconomico below does fire one.
	 */
	public void setIdIndiceEconomico(Integer idIndiceEconomico) {
		this.idIndiceEconomico = idIndiceEconomico;
	}

	public Integer getIdIndiceEconomico() {
		return idIndiceEconomico;
	}

	public String getNmIndiceEconomico() {
		return nmIndiceEconomico;
	}

	public void setNmIndiceEconomico(String nmIndiceEconomico) {
		Object oldValue = this.nmIndiceEconomico;
		this.nmIndiceEconomico = nmIndiceEconomico;
		changeSupport.firePropertyChange("nmIndiceEconomico", oldValue, nmIndiceEconomico);
	}

}
