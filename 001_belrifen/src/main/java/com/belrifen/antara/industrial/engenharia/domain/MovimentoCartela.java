/*
 * Holds one movement of a Cartela as a JavaBean: a retirada side and a devolucao side, each with a
 * date, a date-time, a Pessoa and an observation text, plus the Empresa and two audit stamps.
 * Every setter stores the new value first and then reports it through one shared
 * PropertyChangeSupport, so a listener reading the bean during the event already sees the new
 * value. Equality and hashing rest only on idMovimentoCartela, so an instance whose id is still
 * null is equal only to itself.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public class MovimentoCartela implements Serializable {

	// PRIMARY KEY
	private Integer idMovimentoCartela;

	// Attributes
	private Cartela cartela;
	private Empresa empresa;
	private Pessoa funcionarioRetirada;
	private Pessoa funcionarioDevolucao;
	/**
	 * The date and the date-time of the retirada are separate fields, so setting one never updates
	 * the other, and callers must keep them consistent themselves; the devolucao pair works the
	 * same way.
	 */
	private LocalDate dtRetirada;
	private LocalDateTime hrRetirada;
	private String txObservacaoRetirada;
	private LocalDate dtDevolucao;
	private LocalDateTime hrDevolucao;
	private String txObservacaoDevolucao;

	// AUDITORIA
	private Date dataStamp;
	private String usuarioStamp;

	/**
	 * Each instance owns its own support object with itself as the event source, so listeners
	 * never cross between instances.
	 */
	@SuppressWarnings("unused")
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * A listener added here is told about every setter below; registering the same listener twice
	 * makes it receive each event twice.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	/**
	 * Removes one registration of the listener; a listener that was never added is ignored.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdMovimentoCartela() {
		return idMovimentoCartela;
	}

	public void setIdMovimentoCartela(Integer idMovimentoCartela) {
		// The previous value is captured before assignment so the event carries both values;
		// firePropertyChange sends nothing when old and new are equal and non-null, so setting id
		// 5 over id 5 notifies no one, while null over null still fires.
		Integer oldValue = this.idMovimentoCartela;
		this.idMovimentoCartela = idMovimentoCartela;
		changeSupport.firePropertyChange("idMovimentoCartela", oldValue, idMovimentoCartela);
	}

	public Cartela getCartela() {
		return cartela;
	}

	public void setCartela(Cartela cartela) {
		// Whether an event fires depends on Cartela's own equals, because the support object
		// compares old and new with it.
		Cartela oldValue = this.cartela;
		this.cartela = cartela;
		changeSupport.firePropertyChange("cartela", oldValue, cartela);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public LocalDate getDtRetirada() {
		return dtRetirada;
	}

	public void setDtRetirada(LocalDate dtRetirada) {
		LocalDate oldValue = this.dtRetirada;
		this.dtRetirada = dtRetirada;
		changeSupport.firePropertyChange("dtRetirada", oldValue, dtRetirada);
	}

	public LocalDate getDtDevolucao() {
		return dtDevolucao;
	}

	public void setDtDevolucao(LocalDate dtDevolucao) {
		LocalDate oldValue = this.dtDevolucao;
		this.dtDevolucao = dtDevolucao;
		changeSupport.firePropertyChange("dtDevolucao", oldValue, dtDevolucao);
	}

	public LocalDateTime getHrRetirada() {
		return hrRetirada;
	}

	public void setHrRetirada(LocalDateTime hrRetirada) {
		LocalDateTime oldValue = this.hrRetirada;
		this.hrRetirada = hrRetirada;
		changeSupport.firePropertyChange("hrRetirada", oldValue, hrRetirada);
	}

	public LocalDateTime getHrDevolucao() {
		return hrDevolucao;
	}

	public void setHrDevolucao(LocalDateTime hrDevolucao) {
		LocalDateTime oldValue = this.hrDevolucao;
		this.hrDevolucao = hrDevolucao;
		changeSupport.firePropertyChange("hrDevolucao", oldValue, hrDevolucao);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public String getTxObservacaoRetirada() {
		return txObservacaoRetirada;
	}

	public void setTxObservacaoRetirada(String txObservacaoRetirada) {
		String oldValue = this.txObservacaoRetirada;
		this.txObservacaoRetirada = txObservacaoRetirada;
		changeSupport.firePropertyChange("txObservacaoRetirada", oldValue, txObservacaoRetirada);
	}

	public String getTxObservacaoDevolucao() {
		return txObservacaoDevolucao;
	}

	public void setTxObservacaoDevolucao(String txObservacaoDevolucao) {
		String oldValue = this.txObservacaoDevolucao;
		this.txObservacaoDevolucao = txObservacaoDevolucao;
		changeSupport.firePropertyChange("txObservacaoDevolucao", oldValue, txObservacaoDevolucao);
	}

	public Pessoa getFuncionarioRetirada() {
		return funcionarioRetirada;
	}

	public void setFuncionarioRetirada(Pessoa funcionarioRetirada) {
		Pessoa oldValue = this.funcionarioRetirada;
		this.funcionarioRetirada = funcionarioRetirada;
		changeSupport.firePropertyChange("funcionarioRetirada", oldValue, funcionarioRetirada);
	}

	public Pessoa getFuncionarioDevolucao() {
		return funcionarioDevolucao;
	}

	public void setFuncionarioDevolucao(Pessoa funcionarioDevolucao) {
		Pessoa oldValue = this.funcionarioDevolucao;
		this.funcionarioDevolucao = funcionarioDevolucao;
		changeSupport.firePropertyChange("funcionarioDevolucao", oldValue, funcionarioDevolucao);
	}
	
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * The audit stamps are ordinary properties; nothing in this class fills them, so they stay
	 * null until a caller sets them.
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		// instanceof admits subclasses, so a subclass instance with the same id also compares
		// equal.
		if (!(o instanceof MovimentoCartela))
			return false;
		MovimentoCartela castedObj = (MovimentoCartela) o;
		// Both ids must be non-null to match: ids 7 and 7 give true, ids 7 and 8 give false, and a
		// null id on either side falls through to false.
		if (idMovimentoCartela != null) {
			if (castedObj.getIdMovimentoCartela() != null) {
				return idMovimentoCartela.equals(castedObj.getIdMovimentoCartela());
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
        // The runtime class name and the id are both fed to the hash, so two instances equal by id
        // share a hash as long as they are of the same class.
        return BeanUtils.calculateHashcode(getClass().getName(), idMovimentoCartela);
	}

	@Override
	public String toString() {
		// Only this bean's own scalar and audit fields are printed; the Cartela, Empresa and both
		// Pessoa references are left out, and null fields print as "null".
		StringBuffer buffer = new StringBuffer();
		buffer.append("[");
		buffer.append("MovimentoCartela");
		buffer.append(":");
		buffer.append(" idMovimentoCartela: ");
		buffer.append(idMovimentoCartela);
		buffer.append(" dtRetirada: ");
		buffer.append(dtRetirada);
		buffer.append(" hrRetirada: ");
		buffer.append(hrRetirada);
		buffer.append(" txObservacaoRetirada: ");
		buffer.append(txObservacaoRetirada);
		buffer.append(" dtDevolucao: ");
		buffer.append(dtDevolucao);
		buffer.append(" hrDevolucao: ");
		buffer.append(hrDevolucao);
		buffer.append(" txObservacaoDevolucao: ");
		buffer.append(txObservacaoDevolucao);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append("]");
		return buffer.toString();
	}

}
