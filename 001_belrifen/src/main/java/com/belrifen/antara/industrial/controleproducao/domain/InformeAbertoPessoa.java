/*
 * A serializable bean that links an InformeAberto to a Pessoa and carries an id plus a date and
 * user stamp. Every setter keeps the previous value, stores the new one and then fires a property
 * change named after the field through the shared changeSupport. Registered listeners therefore
 * see both the old and the new value. toString prints the id and the person's code.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class InformeAbertoPessoa implements Serializable {
	private Integer idInformeAbertoPessoa;
	private Date dataStamp;
	private InformeAberto informeAberto;
	private Pessoa pessoa;
	private String usuarioStamp;
	/**
	 * Serialized along with the bean; PropertyChangeSupport writes out only the listeners that are
	 * themselves Serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		// PropertyChangeSupport skips the event when old and new are equal and non-null, so
		// setting the same date again does not notify listeners, while a null-to-null change still
		// fires.
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public Integer getIdInformeAbertoPessoa() {
		return this.idInformeAbertoPessoa;
	}

	public void setIdInformeAbertoPessoa(Integer idInformeAbertoPessoa) {
		Integer oldValue = this.idInformeAbertoPessoa;
		this.idInformeAbertoPessoa = idInformeAbertoPessoa;
		changeSupport.firePropertyChange("idInformeAbertoPessoa", oldValue,
				idInformeAbertoPessoa);
	}

	public InformeAberto getInformeAberto() {
		return this.informeAberto;
	}

	public void setInformeAberto(InformeAberto informeAberto) {
		InformeAberto oldValue = this.informeAberto;
		this.informeAberto = informeAberto;
		changeSupport.firePropertyChange("informeAberto", oldValue,
				informeAberto);
	}

	public Pessoa getPessoa() {
		return this.pessoa;
	}

	public void setPessoa(Pessoa pessoa) {
		Pessoa oldValue = this.pessoa;
		this.pessoa = pessoa;
		changeSupport.firePropertyChange("pessoa", oldValue, pessoa);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[InformeAbertoPessoa:");
		buffer.append(this.idInformeAbertoPessoa);
		buffer.append(" Operador:");
		// Guards a missing person, and StringBuffer writes the text null for a null argument
		// instead of throwing, e.g. "[InformeAbertoPessoa:7 Operador:null]"; a null id prints the
		// same way.
		buffer.append(this.pessoa == null ? null : this.pessoa.getCdPessoa());
		buffer.append("]");
		return buffer.toString();
	}
}
