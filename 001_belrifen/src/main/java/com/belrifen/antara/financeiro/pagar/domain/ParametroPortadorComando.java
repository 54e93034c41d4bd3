package com.belrifen.antara.financeiro.pagar.domain;

import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.enums.TipoServico;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.geral.domain.ModalidadePagamento;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Bound-property bean like ParametroPagamentoEscritural. Identity for equals and hashCode is the
 * pair idContaCorrente plus cdModalidadePagamento only.
 */
public class ParametroPortadorComando implements Serializable {

	/**
	 * Used as part of the identity in equals and hashCode; changing it while the object sits in a
	 * HashSet or HashMap leaves it in the wrong bucket.
	 */
	private Integer idContaCorrente;
	/**
	 * Second identity key. Kept apart from modalidadePagamento, and nothing here keeps the code
	 * and the object in step.
	 */
	private String cdModalidadePagamento;
	private ModalidadePagamento modalidadePagamento;
	private SugestaoContabil sugestaoContabil;
	private EventoFinanceiro eventoFinanceiro;
	/**
	 * Back reference to the owning parameter set. toString, equals and hashCode leave it out, so
	 * they cannot recurse through the parent's list.
	 */
	private ParametroPagamentoEscritural parametroPagamentoEscritural;

	private String txComando1;
	private String txComando2;
	private TipoServico dmTipoServico;
	private String dmTipoMovimento;
	private String dmInstrucaoMovimento;
	private Date dataStamp;
	private String usuarioStamp;

	/** The change support. */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Adds the property change listener.
	 *
	 * @param l the l
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	/**
	 * Removes the property change listener.
	 *
	 * @param l the l
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Gets the id conta corrente.
	 *
	 * @return the id conta corrente
	 */
	public Integer getIdContaCorrente() {
		return idContaCorrente;
	}

	/**
	 * Sets the id conta corrente.
	 *
	 * @param idContaCorrente the new id conta corrente
	 */
	public void setIdContaCorrente(Integer idContaCorrente) {
		Integer oldValue = this.idContaCorrente;
		this.idContaCorrente = idContaCorrente;
		changeSupport.firePropertyChange("idContaCorrente", oldValue, idContaCorrente);
	}

	public ModalidadePagamento getModalidadePagamento() {
		return modalidadePagamento;
	}

	public void setModalidadePagamento(ModalidadePagamento modalidadePagamento) {
		ModalidadePagamento oldValue = this.modalidadePagamento;
		this.modalidadePagamento = modalidadePagamento;
		changeSupport.firePropertyChange("modalidadePagamento", oldValue, modalidadePagamento);
	}

	public SugestaoContabil getSugestaoContabil() {
		return sugestaoContabil;
	}

	public void setSugestaoContabil(SugestaoContabil sugestaoContabil) {
		SugestaoContabil oldValue = this.sugestaoContabil;
		this.sugestaoContabil = sugestaoContabil;
		changeSupport.firePropertyChange("sugestaoContabil", oldValue, sugestaoContabil);
	}
	
	public EventoFinanceiro getEventoFinanceiro() {
		return eventoFinanceiro;
	}

	public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro) {
		EventoFinanceiro oldValue = this.eventoFinanceiro;
		this.eventoFinanceiro = eventoFinanceiro;
		changeSupport.firePropertyChange("eventoFinanceiro", oldValue, eventoFinanceiro);
	}

	public ParametroPagamentoEscritural getParametroPagamentoEscritural() {
		return parametroPagamentoEscritural;
	}

	public void setParametroPagamentoEscritural(ParametroPagamentoEscritural parametroPagamentoEscritural) {
		ParametroPagamentoEscritural oldValue = this.parametroPagamentoEscritural;
		this.parametroPagamentoEscritural = parametroPagamentoEscritural;
		changeSupport.firePropertyChange("parametroPagamentoEscritural", oldValue, parametroPagamentoEscritural);
	}
	

	/**
	 * Gets the cd modalidade pagamento.
	 *
	 * @return the cd modalidade pagamento
	 */
	public String getCdModalidadePagamento() {
		return cdModalidadePagamento;
	}

	/**
	 * Sets the cd modalidade pagamento.
	 *
	 * @param cdModalidadePagamento the new cd modalidade pagamento
	 */
	public void setCdModalidadePagamento(String cdModalidadePagamento) {
		String oldValue = this.cdModalidadePagamento;
		this.cdModalidadePagamento = cdModalidadePagamento;
		changeSupport.firePropertyChange("cdModalidadePagamento", oldValue, cdModalidadePagamento);
	}

	/**
	 * Gets the tx comando1.
	 *
	 * @return the tx comando1
	 */
	public String getTxComando1() {
		return txComando1;
	}

	/**
	 * Sets the tx comando1.
	 *
	 * @param txComando1 the new tx comando1
	 */
	public void setTxComando1(String txComando1) {
		String oldValue = this.txComando1;
		this.txComando1 = txComando1;
		changeSupport.firePropertyChange("txComando1", oldValue, txComando1);
	}

	/**
	 * Gets the tx comando2.
	 *
	 * @return the tx comando2
	 */
	public String getTxComando2() {
		return txComando2;
	}

	/**
	 * Sets the tx comando2.
	 *
	 * @param txComando2 the new tx comando2
	 */
	public void setTxComando2(String txComando2) {
		String oldValue = this.txComando2;
		this.txComando2 = txComando2;
		changeSupport.firePropertyChange("txComando2", oldValue, txComando2);
	}

	/**
	 * Gets the dm tipo servico.
	 *
	 * @return the dm tipo servico
	 */
	public TipoServico getDmTipoServico() {
		return dmTipoServico;
	}

	/**
	 * Sets the dm tipo servico.
	 *
	 * @param dmTipoServico the new dm tipo servico
	 */
	public void setDmTipoServico(TipoServico dmTipoServico) {
		TipoServico oldValue = this.dmTipoServico;
		this.dmTipoServico = dmTipoServico;
		changeSupport.firePropertyChange("dmTipoServico", oldValue, dmTipoServico);
	}

	/**
	 * Gets the dm tipo movimento.
	 *
	 * @return the dm tipo movimento
	 */
	public String getDmTipoMovimento() {
		return dmTipoMovimento;
	}

	/**
	 * Sets the dm tipo movimento.
	 *
	 * @param dmTipoMovimento the new dm tipo movimento
	 */
	public void setDmTipoMovimento(String dmTipoMovimento) {
		// oldValue is typed Object, but the event carries the same values as a String variable
		// would.
		Object oldValue = this.dmTipoMovimento;
		this.dmTipoMovimento = dmTipoMovimento;
		changeSupport.firePropertyChange("dmTipoMovimento", oldValue, dmTipoMovimento);
	}

	/**
	 * Gets the dm instrucao movimento.
	 *
	 * @return the dm instrucao movimento
	 */
	public String getDmInstrucaoMovimento() {
		return dmInstrucaoMovimento;
	}

	/**
	 * Sets the dm instrucao movimento.
	 *
	 * @param dmInstrucaoMovimento the new dm instrucao movimento
	 */
	public void setDmInstrucaoMovimento(String dmInstrucaoMovimento) {
		Object oldValue = this.dmInstrucaoMovimento;
		this.dmInstrucaoMovimento = dmInstrucaoMovimento;
		changeSupport.firePropertyChange("dmInstrucaoMovimento", oldValue, dmInstrucaoMovimento);
	}

	/**
	 * Gets the data stamp.
	 *
	 * @return the data stamp
	 */
	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * Sets the data stamp.
	 *
	 * @param dataStamp the new data stamp
	 */
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
	 * Gets the usuario stamp.
	 *
	 * @return the usuario stamp
	 */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * Sets the usuario stamp.
	 *
	 * @param usuarioStamp the new usuario stamp
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * Equals.
	 *
	 * @param obj the obj
	 * @return true, if successful
	 */
	public boolean equals(Object obj) {
		// Checks run in order: same reference, null, type, then the keys. The instanceof test also
		// accepts subclasses.
		if (obj == this)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof ParametroPortadorComando))
			return false;
		ParametroPortadorComando castedObj = (ParametroPortadorComando) obj;
		// If either object lacks either key it equals no other object, only itself, through the
		// reference check above. Two unsaved instances with null keys are therefore always
		// distinct.
		if (idContaCorrente == null || castedObj.getIdContaCorrente() == null ||
				cdModalidadePagamento == null || castedObj.getCdModalidadePagamento() == null)
			return false;
		else
			return idContaCorrente.equals(castedObj.getIdContaCorrente())
					&& cdModalidadePagamento.equals(castedObj.getCdModalidadePagamento());
	}

	/**
	 * Hash code.
	 *
	 * @return the int
	 */
	public int hashCode() {
		// Standard 31-multiplier hash over the two keys, with null counted as 0. Equal objects
		// always have both keys non-null and equal, so they hash alike. For example, with both
		// keys null the hash is 1*31*31 = 961.
		int hashCode = 1;
		hashCode = hashCode * 31 + (idContaCorrente == null ? 0 : idContaCorrente.hashCode());
		hashCode = hashCode * 31 + (cdModalidadePagamento == null ? 0 : cdModalidadePagamento.hashCode());
		return hashCode;
	}

	/**
	 * To string.
	 *
	 * @return the java.lang. string
	 */
	public String toString() {
		// Prints only selected fields and never the linked objects, which keeps the output short
		// and non-recursive.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[ParametroPortadorComando:");
		buffer.append(" cdModalidadePagamento: ");
		buffer.append(cdModalidadePagamento);
		buffer.append(" dmTipoServico: ");
		buffer.append(dmTipoServico);
		buffer.append(" txComando1: ");
		buffer.append(txComando1);
		buffer.append(" txComando2: ");
		buffer.append(txComando2);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}

}
