/*
 * Bound-property bean of search criteria. It holds five date ranges, each an Inicial/Final pair
 * (dtPrevisaoPagamento, dataVencimento, dataEmissao, dataCheque, dataPreDatado), plus valorTitulo,
 * numeroTitulo, fornecedor, tipoOperacaoBanco, empresa, eventoFinanceiro and situacaoCheque. Every
 * setter follows the same order: remember the old value, assign the field, then fire a
 * PropertyChangeEvent named after the field through the shared changeSupport. Listeners therefore
 * find the new value already stored when the event arrives. No field is validated, and each end of
 * a range may be null on its own.
 */
package com.belrifen.antara.financeiro.report;

import com.belrifen.antara.enums.SituacaoChequeEnum;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.tesouraria.domain.TipoOperacaoBanco;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class EmissaoLiquidacaoChequeFilter implements Serializable {
	
	/**
	 * Each range is held as two separate fields with no ordering enforced between them, so a
	 * caller can set a Final date earlier than its Inicial one.
	 */
	private LocalDate dtPrevisaoPagamentoInicial;
	
	private LocalDate dtPrevisaoPagamentoFinal;
	
	private LocalDate dataVencimentoFinal;
	
	private LocalDate dataEmissaoInicial;
	
	private LocalDate dataVencimentoInicial;
	
	private LocalDate dataEmissaoFinal;
	
	private LocalDate dataChequeInicial;
	
	private LocalDate dataChequeFinal;
	
	private LocalDate dataPreDatadoInicial;
	
	private LocalDate dataPreDatadoFinal;
	
	/**
	 * A Double rather than a double, so null can stand for no value chosen. The event is skipped
	 * when the new value equals the old one by Double.equals, which, for example, treats 0.0 and
	 * -0.0 as different and so fires on that switch.
	 */
	private Double valorTitulo;
	
	private String numeroTitulo;
	
	private Pessoa fornecedor;
	
	private TipoOperacaoBanco tipoOperacaoBanco;
	
	private Empresa empresa;
	
	private EventoFinanceiro eventoFinanceiro;
	
	private SituacaoChequeEnum situacaoCheque;
	
	/**
	 * This filter is the source of every event. PropertyChangeSupport suppresses an event only
	 * when the old and new values are equal and non-null, so a change from null to null still
	 * notifies listeners.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	
	


	/**
	 * A listener registered here receives events for all properties, not just one.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}


	/**
	 * Each call removes one registration, so a listener that was added twice must be removed
	 * twice.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	
	
	
	
	
	public LocalDate getDtPrevisaoPagamentoInicial() {
		return dtPrevisaoPagamentoInicial;
	}




	public void setDtPrevisaoPagamentoInicial(LocalDate dtPrevisaoPagamentoInicial) {
		Object oldValue = this.dtPrevisaoPagamentoInicial;
		this.dtPrevisaoPagamentoInicial = dtPrevisaoPagamentoInicial;
		changeSupport.firePropertyChange("dtPrevisaoPagamentoInicial", oldValue, this.dtPrevisaoPagamentoInicial);
	}




	public LocalDate getDtPrevisaoPagamentoFinal() {
		return dtPrevisaoPagamentoFinal;
	}




	public void setDtPrevisaoPagamentoFinal(LocalDate dtPrevisaoPagamentoFinal) {
		Object oldValue = this.dtPrevisaoPagamentoFinal;
		this.dtPrevisaoPagamentoFinal = dtPrevisaoPagamentoFinal;
		changeSupport.firePropertyChange("dtPrevisaoPagamentoFinal", oldValue, this.dtPrevisaoPagamentoFinal);
	}




	public LocalDate getDataVencimentoFinal() {
		return dataVencimentoFinal;
	}




	/**
	 * Assigning before firing matters: a listener that calls getDataVencimentoFinal during the
	 * event already gets the new date.
	 */
	public void setDataVencimentoFinal(LocalDate dataVencimentoFinal) {
		Object oldValue = this.dataVencimentoFinal;
		this.dataVencimentoFinal = dataVencimentoFinal;
		changeSupport.firePropertyChange("dataVencimentoFinal", oldValue, this.dataVencimentoFinal);
	}




	public LocalDate getDataEmissaoInicial() {
		return dataEmissaoInicial;
	}




	public void setDataEmissaoInicial(LocalDate dataEmissaoInicial) {
		Object oldValue = this.dataEmissaoInicial;
		this.dataEmissaoInicial = dataEmissaoInicial;
		changeSupport.firePropertyChange("dataEmissaoInicial", oldValue, this.dataEmissaoInicial);
	}




	public LocalDate getDataVencimentoInicial() {
		return dataVencimentoInicial;
	}




	public void setDataVencimentoInicial(LocalDate dataVencimentoInicial) {
		Object oldValue = this.dataVencimentoInicial;
		this.dataVencimentoInicial = dataVencimentoInicial;
		changeSupport.firePropertyChange("dataVencimentoInicial", oldValue, this.dataVencimentoInicial);
	}




	public LocalDate getDataEmissaoFinal() {
		return dataEmissaoFinal;
	}




	public void setDataEmissaoFinal(LocalDate dataEmissaoFinal) {
		Object oldValue = this.dataEmissaoFinal;
		this.dataEmissaoFinal = dataEmissaoFinal;
		changeSupport.firePropertyChange("dataEmissaoFinal", oldValue, this.dataEmissaoFinal);
	}




	public String getNumeroTitulo() {
		return numeroTitulo;
	}




	/**
	 * Values are compared with String.equals, so replacing the string with an equal one, even a
	 * different instance, fires no event.
	 */
	public void setNumeroTitulo(String numeroTitulo) {
		Object oldValue = this.numeroTitulo;
		this.numeroTitulo = numeroTitulo;
		changeSupport.firePropertyChange("numeroTitulo", oldValue, this.numeroTitulo);
	}




	public Pessoa getFornecedor() {
		return fornecedor;
	}




	/**
	 * Whether setting a fornecedor again fires an event depends on how Pessoa defines equals,
	 * because PropertyChangeSupport compares the values with it.
	 */
	public void setFornecedor(Pessoa fornecedor) {
		Object oldValue = this.fornecedor;
		this.fornecedor = fornecedor;
		changeSupport.firePropertyChange("fornecedor", oldValue, this.fornecedor);
	}




	public TipoOperacaoBanco getTipoOperacaoBanco() {
		return tipoOperacaoBanco;
	}




	public void setTipoOperacaoBanco(TipoOperacaoBanco tipoOperacaoBanco) {
		Object oldValue = this.tipoOperacaoBanco;
		this.tipoOperacaoBanco = tipoOperacaoBanco;
		changeSupport.firePropertyChange("tipoOperacaoBanco", oldValue, this.tipoOperacaoBanco);
	}




	public Empresa getEmpresa() {
		return empresa;
	}




	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, this.empresa);
	}




	public EventoFinanceiro getEventoFinanceiro() {
		return eventoFinanceiro;
	}




	public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro) {
		Object oldValue = this.eventoFinanceiro;
		this.eventoFinanceiro = eventoFinanceiro;
		changeSupport.firePropertyChange("eventoFinanceiro", oldValue, this.eventoFinanceiro);
	}


	
	public LocalDate getDataChequeInicial() {
		return dataChequeInicial;
	}




	/**
	 * The dataCheque pair is separate from the dataEmissao pair, and setting one range leaves the
	 * others untouched.
	 */
	public void setDataChequeInicial(LocalDate dataChequeInicial) {
		Object oldValue = this.dataChequeInicial;
		this.dataChequeInicial = dataChequeInicial;
		changeSupport.firePropertyChange("dataChequeInicial", oldValue, this.dataChequeInicial);
	}




	public LocalDate getDataChequeFinal() {
		return dataChequeFinal;
	}




	public void setDataChequeFinal(LocalDate dataChequeFinal) {
		Object oldValue = this.dataChequeFinal;
		this.dataChequeFinal = dataChequeFinal;
		changeSupport.firePropertyChange("dataChequeFinal", oldValue, this.dataChequeFinal);
	}




	public LocalDate getDataPreDatadoInicial() {
		return dataPreDatadoInicial;
	}




	public void setDataPreDatadoInicial(LocalDate dataPreDatadoInicial) {
		Object oldValue = this.dataPreDatadoInicial;
		this.dataPreDatadoInicial = dataPreDatadoInicial;
		changeSupport.firePropertyChange("dataPreDatadoInicial", oldValue, this.dataPreDatadoInicial);
	}




	public LocalDate getDataPreDatadoFinal() {
		return dataPreDatadoFinal;
	}




	public void setDataPreDatadoFinal(LocalDate dataPreDatadoFinal) {
		Object oldValue = this.dataPreDatadoFinal;
		this.dataPreDatadoFinal = dataPreDatadoFinal;
		changeSupport.firePropertyChange("dataPreDatadoFinal", oldValue, this.dataPreDatadoFinal);
	}

	
	public Double getValorTitulo() {
		return valorTitulo;
	}

	
	public void setValorTitulo(Double valorTitulo) {
		Object oldValue = this.valorTitulo;
		this.valorTitulo = valorTitulo;
		changeSupport.firePropertyChange("valorTitulo", oldValue, this.valorTitulo);
	}


	
	public SituacaoChequeEnum getSituacaoCheque() {
		return situacaoCheque;
	}


	
	/**
	 * Enum constants compare by identity, so only choosing a different SituacaoChequeEnum
	 * constant, or switching to or from null, notifies listeners.
	 */
	public void setSituacaoCheque(SituacaoChequeEnum situacaoCheque) {
		Object oldValue = this.situacaoCheque;
		this.situacaoCheque = situacaoCheque;
		changeSupport.firePropertyChange("situacaoCheque", oldValue, this.situacaoCheque);
	}
	
	
	
	
	

}
