/*
 * Pairs a UsuarioAntara with a Programa, keyed by idSenhaUsuarioPrograma and stamped with a user
 * name and a date. Setters follow the bound-property pattern: store the new value, then send old
 * and new to listeners added through addPropertyChangeListener. equals and hashCode rely only on
 * the id, so an entry with no id yet is equal only to itself.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.antara.usuario.domain.Programa;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class SenhaUsuarioPrograma implements Serializable
{
	/**
	 * Nao apagar a changeSupport
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l)
	{
		this.changeSupport.removePropertyChangeListener(l);
	}

	

	/**
	 * The only field read by equals and hashCode; usuarioAntara and programa do not take part in
	 * identity.
	 */
	private java.lang.Integer idSenhaUsuarioPrograma;
	private UsuarioAntara usuarioAntara;
	private Programa programa;
	
	private java.util.Date dataStamp;
	
	private java.lang.String usuarioStamp;
	

	public java.lang.Integer getIdSenhaUsuarioPrograma() {
		return this.idSenhaUsuarioPrograma;
	}

	public void setIdSenhaUsuarioPrograma(java.lang.Integer idSenhaUsuarioPrograma) {
		java.lang.Integer oldValue = this.idSenhaUsuarioPrograma;
		this.idSenhaUsuarioPrograma = idSenhaUsuarioPrograma;
		changeSupport.firePropertyChange("idSenhaUsuarioPrograma", oldValue, idSenhaUsuarioPrograma);
	}

	public UsuarioAntara getUsuarioAntara() {
		return usuarioAntara;
	}

	public void setUsuarioAntara(UsuarioAntara usuarioAntara) {
		UsuarioAntara oldValue = this.usuarioAntara;
		this.usuarioAntara = usuarioAntara;
		changeSupport.firePropertyChange("usuarioAntara", oldValue, usuarioAntara);
	}

	public Programa getPrograma() {
		return programa;
	}

	public void setPrograma(Programa programa) {
		Programa oldValue = this.programa;
		this.programa = programa;
		// Fires even when a different Programa instance that is equal to the old one is set? No:
		// PropertyChangeSupport compares with equals, so an equal non-null replacement sends no
		// event.
		changeSupport.firePropertyChange("programa", oldValue, programa);
	}

	public java.util.Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(java.util.Date dataStamp) {
		java.util.Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public java.lang.String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(java.lang.String usuarioStamp) {
		java.lang.String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	@Override
	public int hashCode()
	{
		
		// Only the class name and the id feed the hash, so changing the user or program pairing
		// never changes the hash input.
		return BeanUtils.calculateHashcode(this.getClass().getName(),idSenhaUsuarioPrograma);
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object o)
	{

		if (this == o)
		{
			return true;
		}

		if (o == null)
		{
			return false;
		}

		if (!(o instanceof SenhaUsuarioPrograma))
		{
			return false;
		}

		SenhaUsuarioPrograma castedObj = (SenhaUsuarioPrograma) o;
        // Needs both ids non-null; two new entries for the same user and program, each with a null
        // id, compare as false.
        if ((this.idSenhaUsuarioPrograma != null) && (castedObj.getIdSenhaUsuarioPrograma() != null))
		{
			return this.idSenhaUsuarioPrograma.equals(castedObj.getIdSenhaUsuarioPrograma());
		}

		return false;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		// Labels are appended with no spaces between them, so values run into the next label, for
		// example [SenhaUsuarioPrograma:idSenhaUsuarioPrograma:12dataStamp:nullusuarioStamp:null];
		// usuarioAntara and programa are not printed.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[SenhaUsuarioPrograma:");
		buffer.append("idSenhaUsuarioPrograma:");
		buffer.append(idSenhaUsuarioPrograma);
		buffer.append("dataStamp:");
		buffer.append(dataStamp);
		buffer.append("usuarioStamp:");
		buffer.append(usuarioStamp);
		
		
		buffer.append("]");
		return buffer.toString();

	}

}
