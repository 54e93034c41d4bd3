/*
 * Pairs a Pessoa with an Integer code held in cdPessoaCodina, under its own id. Each setter
 * updates its field and then fires a bound property event through one shared
 * PropertyChangeSupport. Equality and hashing depend only on idFornecedorDePara.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class FornecedorDePara implements Serializable {

	private java.lang.Integer idFornecedorDePara;

	private Pessoa pessoa;

	private java.lang.Integer cdPessoaCodina;

	/**
	 * There is one listener registry per instance. Events carry the field's own name, which is the
	 * name that property-specific listeners match on.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public FornecedorDePara() {
	}

	public java.lang.Integer getIdFornecedorDePara() {
		return idFornecedorDePara;
	}

	public void setIdFornecedorDePara(java.lang.Integer idFornecedorDePara) {
		java.lang.Integer oldValue = this.idFornecedorDePara;
		this.idFornecedorDePara = idFornecedorDePara;
		this.changeSupport.firePropertyChange("idFornecedorDePara", oldValue,
				idFornecedorDePara);
	}

	public Pessoa getPessoa() {
		return pessoa;
	}

	public void setPessoa(Pessoa pessoa) {
		Pessoa oldValue = this.pessoa;
		this.pessoa = pessoa;
		this.changeSupport.firePropertyChange("pessoa", oldValue, pessoa);
	}

	public java.lang.Integer getCdPessoaCodina() {
		return cdPessoaCodina;
	}

	public void setCdPessoaCodina(java.lang.Integer cdPessoaCodina) {
		java.lang.Integer oldValue = this.cdPessoaCodina;
		this.cdPessoaCodina = cdPessoaCodina;
		this.changeSupport.firePropertyChange("cdPessoaCodina", oldValue,
				cdPessoaCodina);
	}

	@Override
	public boolean equals(Object o) {

		if (this == o) {
			return true;
		}

		if (o == null) {
			return false;
		}

		if (!(o instanceof FornecedorDePara)) {
			return false;
		}

		FornecedorDePara castedObj = (FornecedorDePara) o;

		// When either id is null, the objects are unequal unless they are the same reference, so
		// new records equal only themselves.
		if (idFornecedorDePara != null
				&& castedObj.getIdFornecedorDePara() != null) {
			return idFornecedorDePara.equals(castedObj.getIdFornecedorDePara());
		}

		return false;
	}

	@Override
	public int hashCode() {
		// Built from the class name and the same id that equals uses, so objects that equals
		// treats as equal get the same inputs here.
		return BeanUtils.calculateHashcode(getClass().getName(),
				this.idFornecedorDePara);
	}

	@Override
	public String toString() {

		StringBuffer buffer = new StringBuffer();

		// Omits pessoa, and the final append of an empty string adds nothing. For id 3 and code
		// 120 the text reads "FornecedorDePara: idFornecedorDePara: 3 cdPessoaCodina: 120".
		buffer.append("FornecedorDePara:");
		buffer.append(" idFornecedorDePara: ");
		buffer.append(this.idFornecedorDePara);
		buffer.append(" cdPessoaCodina: ");
		buffer.append(this.cdPessoaCodina);
		buffer.append("");
		return buffer.toString();
	}

}
