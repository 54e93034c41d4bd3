/*
 * Keeps the data of one ChequeCompraCouro (date, check book, buyer, number, status, value, note
 * and audit stamp) as a bean whose setters store a value and fire an event named after the
 * property. The current account is not stored but read through the check book, so setTalaoCheque
 * is the only way to change it. Three predicates gate estorno, movement and cancellation on the
 * stored status. The display getters build text from the buyer, the account's agency and portador,
 * the date and the status; most of them require those objects to be set.
 */
package com.belrifen.antara.financeiro.tesouraria.domain;

import com.belrifen.antara.enums.SituacaoChequeCompraCouroEnum;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.domain.TalaoCheque;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.Portador;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class ChequeCompraCouro implements Serializable {
	
	private Integer idChequeCompraCouro;
	private LocalDate dtChequeCompraCouro;
	private TalaoCheque talaoCheque;
	private Pessoa compradorCouro;
	private Integer nrCheque;
	private SituacaoChequeCompraCouroEnum dmSituacao;
	private String txObservacao;
	private Double vlCheque;
	private String usuarioStamp;
	private Date dataStamp;
	/**
	 * Events carry this bean as source and are not sent when old and new values are equal and
	 * non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);

	}
	
	public Integer getIdChequeCompraCouro() {
		return idChequeCompraCouro;
	}

	public void setIdChequeCompraCouro(Integer idChequeCompraCouro) {
		Object oldValue = this.idChequeCompraCouro;
		this.idChequeCompraCouro = idChequeCompraCouro;
		changeSupport.firePropertyChange("idChequeCompraCouro", oldValue, idChequeCompraCouro);
	}

	public LocalDate getDtChequeCompraCouro() {
		return dtChequeCompraCouro;
	}

	public void setDtChequeCompraCouro(LocalDate dtChequeCompraCouro) {
		Object oldValue = this.dtChequeCompraCouro;
		this.dtChequeCompraCouro = dtChequeCompraCouro;
		changeSupport.firePropertyChange("dtChequeCompraCouro", oldValue, dtChequeCompraCouro);
	}

	public ContaCorrente getContaCorrente() {
		// Returns null when no check book is set. Because there is no setter, the account always
		// follows the check book, and no contaCorrente event fires when it changes.
		return this.talaoCheque==null ? null : this.talaoCheque.getContaCorrente();
	}
	
	public Pessoa getCompradorCouro() {
		return compradorCouro;
	}

	public void setCompradorCouro(Pessoa compradorCouro) {
		Object oldValue = this.compradorCouro;
		this.compradorCouro = compradorCouro;
		changeSupport.firePropertyChange("compradorCouro", oldValue, compradorCouro);
	}

	public Integer getNrCheque() {
		return nrCheque;
	}

	public void setNrCheque(Integer nrCheque) {
		Object oldValue = this.nrCheque;
		this.nrCheque = nrCheque;
		changeSupport.firePropertyChange("nrCheque", oldValue, nrCheque);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	
	public void setDmSituacao(SituacaoChequeCompraCouroEnum dmSituacao) {
		Object oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	public SituacaoChequeCompraCouroEnum getDmSituacao() {
		return dmSituacao;
	}

	public void setVlCheque(Double vlCheque) {
		Object oldValue = this.vlCheque;
		this.vlCheque = vlCheque;
		changeSupport.firePropertyChange("vlCheque", oldValue, vlCheque);
	}

	public Double getVlCheque() {
		return vlCheque;
	}

	public void setTxObservacao(String txObservacao) {
		Object oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue,txObservacao);
	}

	public String getTxObservacao() {
		return txObservacao;
	}
	
	/**
	 * Only EMITIDO allows estorno. With a null status all three predicates return false, because
	 * equals is called on the enum constant and receives null.
	 */
	public boolean possivelEstornar(){
		return SituacaoChequeCompraCouroEnum.EMITIDO.equals(this.dmSituacao);
	}
	
	/**
	 * Movement is allowed only while the status is PENDENTE.
	 */
	public boolean possivelMovimentar(){
		return SituacaoChequeCompraCouroEnum.PENDENTE.equals(this.dmSituacao);
	}
	
	/**
	 * Cancellation accepts PENDENTE or ESTORNADO, so an EMITIDO check returns false here while
	 * possivelEstornar returns true.
	 */
	public boolean possivelCancelar(){
		return SituacaoChequeCompraCouroEnum.PENDENTE.equals(this.dmSituacao) || SituacaoChequeCompraCouroEnum.ESTORNADO.equals(this.dmSituacao);
	}
	
	public String getNmComprador(){
		// Requires a buyer; for example code 15 with fantasy name "Curtume Sul" gives "15-Curtume
		// Sul".
		return compradorCouro.getCdPessoa()+ "-"+compradorCouro.getNmFantasia();
	}
	
	public String getDtCheque(){
		// Formats the date in Joda's short style for the default locale, so the text changes with
		// the locale.
		return  DateTimeFormat.shortDate().print(this.dtChequeCompraCouro);
	}
	
	public String getNmPortador(){
		// Requires a check book whose account has an agency and a portador; with no check book
		// getContaCorrente returns null and this call fails. Portador code 3 with fantasy name
		// "Banco Sul" gives "3-Banco Sul".
		Portador portador = this.getContaCorrente().getAgencia().getPortador();
		return portador.getCdPortador()+ "-"+portador.getNmFantasia();
	}
	
	public String getNmAgencia(){
		// Same precondition as getNmPortador; the text comes from the agency's formatted code.
		return this.getContaCorrente().getAgencia().getCodigoAgenciaFormatado();
	}
	
	public String getNmConta(){
		return this.getContaCorrente().getNrContaCorrenteFormatado();
	}
	
	public Integer getCdComprador(){
		// Returns the raw code without the name; a null buyer makes this call fail.
		return compradorCouro.getCdPessoa();
	}
	
	public String getNmSituacao(){
		// Looks up the stored status among the options of situacaoDomain and returns that option's
		// meaning as text.
		return SituacaoChequeCompraCouroEnum.situacaoDomain().getDomainOption(dmSituacao).getMeaning().toString();
	}

	public TalaoCheque getTalaoCheque() {
		return talaoCheque;
	}

	public void setTalaoCheque(TalaoCheque talaoCheque) {
		// Replacing the check book also changes what getContaCorrente and the display getters
		// built on it return.
		Object oldValue = this.talaoCheque;
		this.talaoCheque = talaoCheque;
		this.changeSupport.firePropertyChange("talaoCheque", oldValue, talaoCheque);
	}

}
