/*
 * Pairs one ContaCorrente with one SugestaoContabil under its own Integer id, together with a user
 * string and a timestamp, in a serializable bean. Each setter stores the new value and then passes
 * the old and new values to one shared PropertyChangeSupport. Listeners registered through
 * addPropertyChangeListener therefore see each change under the field's name. Equality and hashing
 * rest on the id alone, so instances only compare meaningfully once an id is assigned.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

@SuppressWarnings("serial")
public class ContaCorrenteSugestaoContabil implements Serializable {

	private Integer idContaCorrenteSugestaoContabil;
	private Date dataStamp;
	private ContaCorrente contaCorrente;
	private SugestaoContabil sugestaoContabil;
	private String usuarioStamp;	
	
	/**
	 * Owned by this instance and never handed out. By the java.beans rules it fires no event when
	 * the old and new values are equal and non-null, so setting an equal value again is silent,
	 * while a change from null to null still fires.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	
	public SugestaoContabil getSugestaoContabil() {
		return sugestaoContabil;
	}

	public void setSugestaoContabil(final SugestaoContabil sugestaoContabil) {

		// The old value has to be captured before the assignment; reading the field afterwards
		// would report the new value twice.
		final SugestaoContabil oldValue = this.sugestaoContabil;
		this.sugestaoContabil = sugestaoContabil;
		changeSupport.firePropertyChange("sugestaoContabil", oldValue, sugestaoContabil);
	
	}	

	public ContaCorrente getContaCorrente() {
		return contaCorrente;
	}

	public void setContaCorrente(final ContaCorrente contaCorrente) {

		final ContaCorrente oldValue = this.contaCorrente;
		this.contaCorrente = contaCorrente;
		changeSupport.firePropertyChange("contaCorrente", oldValue, contaCorrente);
	
	}

	public Integer getIdContaCorrenteSugestaoContabil() {
		return idContaCorrenteSugestaoContabil;
	}

	public void setIdContaCorrenteSugestaoContabil(final Integer idContaCorrenteSugestaoContabil) {

		final Integer oldValue = this.idContaCorrenteSugestaoContabil;
		this.idContaCorrenteSugestaoContabil = idContaCorrenteSugestaoContabil;
		changeSupport.firePropertyChange("idContaCorrenteSugestaoContabil", oldValue, idContaCorrenteSugestaoContabil);
	
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(final Date dataStamp) {

		final Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(final String usuarioStamp) {

		final String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof ContaCorrenteSugestaoContabil)) {
			return false;
		}
		final ContaCorrenteSugestaoContabil castedObj = (ContaCorrenteSugestaoContabil) o;
		// The result is false if either id is null, so two unsaved instances are never equal even
		// when every other field matches. Because instanceof is used, a subclass instance with the
		// same id also counts as equal.
		if (idContaCorrenteSugestaoContabil != null && castedObj.getIdContaCorrenteSugestaoContabil() != null)
			return idContaCorrenteSugestaoContabil.equals(castedObj.getIdContaCorrenteSugestaoContabil());
		else
			return false;
	}

	@Override
	public int hashCode() {

		// The only inputs are the class name and the id, so the associations and stamp fields
		// never affect the hash.
		return BeanUtils.calculateHashcode(getClass().getName(), idContaCorrenteSugestaoContabil);

	}

	@Override
	public String toString() {
		// Only the id and the stamp fields are printed, so toString is never called on the
		// ContaCorrente or SugestaoContabil references.
		final StringBuffer buffer = new StringBuffer();
		buffer.append("[ContaCorrenteSugestaoContabil:");
		buffer.append(" idContaCorrenteSugestaoContabil: ");
		buffer.append(idContaCorrenteSugestaoContabil);

		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}

}
