/*
 * Holds a payment remittance as a bound JavaBean. Each setter except setDataStamp keeps the old
 * value, stores the new one and fires a change named after the field through one shared
 * PropertyChangeSupport. Identity is idRemessaPagamento alone, read by both equals and hashCode,
 * so two instances loaded separately with the same id are equal and hash alike. The class holds no
 * collection of its installments or movements. The link classes point back at it, and vlRemessa is
 * stored as set rather than summed from them.
 */
package com.belrifen.antara.financeiro.pagar.domain;

import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.enums.SituacaoRemessa;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.geral.domain.ModalidadePagamento;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

/**
 * Payment remittance (PagFor) sent to the bank of contaCorrente; the payable installments and bank
 * movements it pays are linked through RemessaTituloPagar and RemessaMovimentoBancario.
 */
public class RemessaPagamento implements Serializable {

	private Integer idRemessaPagamento;
	/**
	 * nrRemessa is kept apart from idRemessaPagamento. Because equals uses only the id, two
	 * remittances that share a number but not an id are unequal.
	 */
	private Integer nrRemessa;
	private LocalDate dtRemessa;
	private Double vlRemessa;
	/**
	 * Takes a SituacaoRemessa constant. This class imposes no order of transitions, so any state
	 * can be set from any other.
	 */
	private SituacaoRemessa dmSituacao;
	/**
	 * dmTitular, txComando1, dmTipoMovimento and dmInstrucaoMovimento are free Strings. None of
	 * them is validated here or derived from contaCorrente or modalidadePagamento.
	 */
	private String dmTitular;
	/**
	 * Referenced objects are stored by reference, so later edits to that ContaCorrente show here
	 * without firing an event.
	 */
	private ContaCorrente contaCorrente;
	private EventoFinanceiro eventoFinanceiro;
	private SugestaoContabil sugestaoContabil;
	private ModalidadePagamento modalidadePagamento;
	private String txComando1;
	private String dmTipoMovimento;
	private String dmInstrucaoMovimento;
	private Date dataStamp;
	private String usuarioStamp;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) { changeSupport.addPropertyChangeListener(l); }
	public void removePropertyChangeListener(PropertyChangeListener l) { changeSupport.removePropertyChangeListener(l); }

	public Integer getIdRemessaPagamento() {
		return idRemessaPagamento;
	}

	public void setIdRemessaPagamento(Integer idRemessaPagamento) {
		Integer oldValue = this.idRemessaPagamento;
		this.idRemessaPagamento = idRemessaPagamento;
		changeSupport.firePropertyChange("idRemessaPagamento", oldValue, idRemessaPagamento);
	}

	public Integer getNrRemessa() {
		return nrRemessa;
	}

	public void setNrRemessa(Integer nrRemessa) {
		Integer oldValue = this.nrRemessa;
		this.nrRemessa = nrRemessa;
		changeSupport.firePropertyChange("nrRemessa", oldValue, nrRemessa);
	}

	public LocalDate getDtRemessa() {
		return dtRemessa;
	}

	public void setDtRemessa(LocalDate dtRemessa) {
		LocalDate oldValue = this.dtRemessa;
		this.dtRemessa = dtRemessa;
		changeSupport.firePropertyChange("dtRemessa", oldValue, dtRemessa);
	}

	public Double getVlRemessa() {
		return vlRemessa;
	}

	public void setVlRemessa(Double vlRemessa) {
		// Setting the same Double value again fires nothing, because firePropertyChange compares
		// old and new with equals.
		Double oldValue = this.vlRemessa;
		this.vlRemessa = vlRemessa;
		changeSupport.firePropertyChange("vlRemessa", oldValue, vlRemessa);
	}

	public SituacaoRemessa getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(SituacaoRemessa dmSituacao) {
		SituacaoRemessa oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	public String getDmTitular() {
		return dmTitular;
	}

	public void setDmTitular(String dmTitular) {
		String oldValue = this.dmTitular;
		this.dmTitular = dmTitular;
		changeSupport.firePropertyChange("dmTitular", oldValue, dmTitular);
	}

	public ContaCorrente getContaCorrente() {
		return contaCorrente;
	}

	public void setContaCorrente(ContaCorrente contaCorrente) {
		ContaCorrente oldValue = this.contaCorrente;
		this.contaCorrente = contaCorrente;
		changeSupport.firePropertyChange("contaCorrente", oldValue, contaCorrente);
	}

	public EventoFinanceiro getEventoFinanceiro() {
		return eventoFinanceiro;
	}

	public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro) {
		EventoFinanceiro oldValue = this.eventoFinanceiro;
		this.eventoFinanceiro = eventoFinanceiro;
		changeSupport.firePropertyChange("eventoFinanceiro", oldValue, eventoFinanceiro);
	}

	public SugestaoContabil getSugestaoContabil() {
		return sugestaoContabil;
	}

	public void setSugestaoContabil(SugestaoContabil sugestaoContabil) {
		SugestaoContabil oldValue = this.sugestaoContabil;
		this.sugestaoContabil = sugestaoContabil;
		changeSupport.firePropertyChange("sugestaoContabil", oldValue, sugestaoContabil);
	}

	public ModalidadePagamento getModalidadePagamento() {
		return modalidadePagamento;
	}

	public void setModalidadePagamento(ModalidadePagamento modalidadePagamento) {
		ModalidadePagamento oldValue = this.modalidadePagamento;
		this.modalidadePagamento = modalidadePagamento;
		changeSupport.firePropertyChange("modalidadePagamento", oldValue, modalidadePagamento);
	}

	public String getTxComando1() {
		return txComando1;
	}

	public void setTxComando1(String txComando1) {
		String oldValue = this.txComando1;
		this.txComando1 = txComando1;
		changeSupport.firePropertyChange("txComando1", oldValue, txComando1);
	}

	public String getDmTipoMovimento() {
		return dmTipoMovimento;
	}

	public void setDmTipoMovimento(String dmTipoMovimento) {
		String oldValue = this.dmTipoMovimento;
		this.dmTipoMovimento = dmTipoMovimento;
		changeSupport.firePropertyChange("dmTipoMovimento", oldValue, dmTipoMovimento);
	}

	public String getDmInstrucaoMovimento() {
		return dmInstrucaoMovimento;
	}

	public void setDmInstrucaoMovimento(String dmInstrucaoMovimento) {
		String oldValue = this.dmInstrucaoMovimento;
		this.dmInstrucaoMovimento = dmInstrucaoMovimento;
		changeSupport.firePropertyChange("dmInstrucaoMovimento", oldValue, dmInstrucaoMovimento);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		// Assigned without firing, so listeners never hear of dataStamp changes, while
		// setUsuarioStamp below does notify them.
		this.dataStamp = dataStamp;
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public int hashCode() {
		// The hash comes from the class name and idRemessaPagamento, the same id that equals
		// compares, so equal remittances share a hash code.
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.idRemessaPagamento);
	}

	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof RemessaPagamento)) return false;
		RemessaPagamento other = (RemessaPagamento) obj;
		// When either id is null, only the same instance is equal, so distinct unsaved remittances
		// placed in a HashSet are kept as separate entries.
		if (this.idRemessaPagamento == null || other.getIdRemessaPagamento() == null) return false;
		return this.idRemessaPagamento.equals(other.getIdRemessaPagamento());
	}
}
