/*
 * Pairs a Pessoa with an integer code held in cdPessoaCodina and gives the pair its own id.
 * Setters store the value and fire PropertyChangeEvents to the listeners registered on this
 * instance. equals and hashCode use idClienteDePara only, and toString prints the two integers but
 * not the Pessoa.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class ClienteDePara implements Serializable{

	private Integer idClienteDePara;
	private Pessoa pessoa;
	private Integer cdPessoaCodina;

	/**
	 * Holds the listeners for this instance only. An event is skipped when the old and new values
	 * are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);


	public void addPropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	public Integer getIdClienteDePara() {
		return this.idClienteDePara;
	}
	public void setIdClienteDePara(final Integer idClienteDePara) {
		final Integer oldValue = this.idClienteDePara;
		this.idClienteDePara = idClienteDePara;
		changeSupport.firePropertyChange("idClienteDePara", oldValue, idClienteDePara);
	}

	public Pessoa getPessoa() {
		return this.pessoa;
	}
	/**
	 * Replacing the Pessoa fires an event carrying both references, but it does not change
	 * equality, which depends only on the id.
	 */
	public void setPessoa(final Pessoa pessoa) {
		final Pessoa oldValue = this.pessoa;
		this.pessoa = pessoa;
		changeSupport.firePropertyChange("pessoa", oldValue, pessoa);
	}

	public Integer getCdPessoaCodina() {
		return this.cdPessoaCodina;
	}
	public void setCdPessoaCodina(final Integer cdPessoaCodina) {
		final Integer oldValue = this.cdPessoaCodina;
		this.cdPessoaCodina = cdPessoaCodina;
		changeSupport.firePropertyChange("cdPessoaCodina", oldValue, cdPessoaCodina);
	}


	/**
	 * Equal only when both ids are present and equal; a missing id on either side makes distinct
	 * instances unequal.
	 */
	@Override
	public boolean equals(final Object o) {

		if (this == o) {
			return true;
		}
		if (null == o) {
			return false;
		}
		if (!(o instanceof ClienteDePara)) {
			return false;
		}
		final ClienteDePara castedObj = (ClienteDePara) o;
		if(idClienteDePara != null && castedObj.getIdClienteDePara() != null){
			return idClienteDePara.equals(castedObj.getIdClienteDePara());
		}
		return false;

	}
	/**
	 * Built from the class name and the id alone, matching equals.
	 */
	@Override
    public int hashCode() {
        return BeanUtils.calculateHashcode(getClass().getName(),
                                           idClienteDePara);
    }



	/**
	 * Leaves out pessoa, so printing never calls Pessoa.toString. The trailing empty append has no
	 * effect.
	 */
	@Override
	public String toString() {
		final StringBuffer buffer = new StringBuffer();

		buffer.append("ClienteDePara:");
		buffer.append(" idClienteDePara: ");
		buffer.append(idClienteDePara);
		buffer.append(" cdPessoaCodina: ");
		buffer.append(cdPessoaCodina);
		buffer.append("");

		return buffer.toString();
	}

}
