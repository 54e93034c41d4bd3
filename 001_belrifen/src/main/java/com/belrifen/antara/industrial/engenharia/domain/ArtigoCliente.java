/*
 * Holds one client article: its id, name, owning person, situation code and audit stamp fields.
 * Each setter stores the new value and then reports the change through the shared changeSupport,
 * so listeners added with addPropertyChangeListener get the old and new values. Equality and
 * hashing use only idArtigoCliente, so two instances with the same id count as the same article
 * whatever their other fields hold.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ArtigoCliente implements Serializable {
	// fields
	@LookupFilter(maxLenght = 5)
	private Integer idArtigoCliente;
	@LookupProperty(maxLenght = 60)
	private String nmArtigoCliente;
	
	private Pessoa pessoa;
	private String dmSituacao;
	private Date dataStamp;
	private String usuarioStamp;
	/**
	 * Created with this bean as the event source and shared by every setter, so each listener
	 * hears about changes to any property.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public String getNmArtigoCliente() {
		return nmArtigoCliente;
	}
	
	public void setNmArtigoCliente(String nmArtigoCliente) {
		// The old value is read before the assignment so the event can carry both values;
		// PropertyChangeSupport does not fire when the old and new values are equal and non-null,
		// so setting the same name twice notifies once.
		String oldValue = this.nmArtigoCliente;
		this.nmArtigoCliente = nmArtigoCliente;
		changeSupport.firePropertyChange("nmArtigoCliente", oldValue, nmArtigoCliente);
	}

	/**
	 * Access method for usuarioStamp.
	 */

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * Setter method for usuarioStamp.
	 * 
	 * @param aUsuarioStamp
	 *            the new value for usuarioStamp
	 */
	public void setUsuarioStamp(String aUsuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = aUsuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, aUsuarioStamp);
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	/**
	 * Access method for dataStamp.
	 * 
	 * @return the current value of dataStamp
	 */

	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * Setter method for dataStamp.
	 * 
	 * @param aDataStamp
	 *            the new value for dataStamp
	 */
	public void setDataStamp(Date aDataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = aDataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, aDataStamp);
	}

	public Pessoa getPessoa() {
		return pessoa;
	}

	public void setPessoa(Pessoa pessoa) {
		Pessoa oldValue = this.pessoa;
		this.pessoa = pessoa;
		changeSupport.firePropertyChange("pessoa", oldValue, pessoa);
	}

	public Integer getIdArtigoCliente() {
		return idArtigoCliente;
	}

	public void setIdArtigoCliente(Integer idArtigoCliente) {
		Integer oldValue = this.idArtigoCliente;
		this.idArtigoCliente = idArtigoCliente;
		changeSupport.firePropertyChange("idArtigoCliente", oldValue, idArtigoCliente);
	}
	
	/**
	 * Equal only when the same reference or when both ids are non-null and equal, so two unsaved
	 * beans with null ids never match each other.
	 */
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if ((o instanceof ArtigoCliente) == false) {
			return false;
		}
		ArtigoCliente castedObj = (ArtigoCliente) o;
		// A null id on either side gives false; for example, ids 7 and null are unequal, and so
		// are null and null on distinct objects.
		if (idArtigoCliente == null || castedObj.getIdArtigoCliente() == null) {
			return false;
		}
		return idArtigoCliente.equals(castedObj.getIdArtigoCliente());
	}

	public int hashCode() {
		// Uses only the class name and the id, which are the fields equals relies on, so beans
		// with equal ids are given the same inputs.
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.idArtigoCliente);
	}

	/**
	 * Lists the id, name, stamp and situation fields; pessoa is left out of the text.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[ArtigoCliente:");
		buffer.append(" idArtigoCliente: ");
		buffer.append(this.idArtigoCliente);
		buffer.append(" nmArtigoCliente: ");
		buffer.append(this.nmArtigoCliente);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append(" dmSituacao: ");
		buffer.append(this.dmSituacao);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append("]");
		return buffer.toString();
	}

}
