/*
 * Links a Pessoa to a UsuarioAntara under its own integer id, with user and date stamps. Every
 * setter assigns its field and then fires a property change through the shared changeSupport, so
 * listeners see the old and new value of each edit. equals and hashCode look only at
 * idRepresentanteUsuario.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class RepresentanteUsuario implements Serializable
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

	private java.lang.Integer idRepresentanteUsuario;
	private Pessoa pessoa;
	private UsuarioAntara usuarioAntara;
	private java.util.Date dataStamp;

	private String usuarioStamp;

	public java.lang.Integer getIdRepresentanteUsuario()
	{
		return this.idRepresentanteUsuario;
	}

	public void setIdRepresentanteUsuario(java.lang.Integer idRepresentanteUsuario)
	{
		java.lang.Integer oldValue = this.idRepresentanteUsuario;
		this.idRepresentanteUsuario = idRepresentanteUsuario;
		changeSupport.firePropertyChange("idRepresentanteUsuario", oldValue, idRepresentanteUsuario);
	}

	public Pessoa getPessoa() {
		return pessoa;
	}

	public void setPessoa(Pessoa pessoa) {
		Pessoa oldValue = this.pessoa;
		this.pessoa = pessoa;
		// The event fires after the field is set, so a listener reading getPessoa inside the
		// callback already sees the new person.
		changeSupport.firePropertyChange("pessoa", oldValue, pessoa);
	}

	public UsuarioAntara getUsuarioAntara() {
		return usuarioAntara;
	}

	public void setUsuarioAntara(UsuarioAntara usuarioAntara) {
		UsuarioAntara oldValue = this.usuarioAntara;
		this.usuarioAntara = usuarioAntara;
		changeSupport.firePropertyChange("usuarioAntara", oldValue, usuarioAntara);
	}



	public java.util.Date getDataStamp()
	{
		return this.dataStamp;
	}

	public void setDataStamp(java.util.Date dataStamp)
	{
		java.util.Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp()
	{
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp)
	{
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	@Override
	public int hashCode()
	{
		// Only the class name and idRepresentanteUsuario feed the hash, so relinking pessoa or
		// usuarioAntara never changes the hash input.
		return BeanUtils.calculateHashcode(getClass().getName(),idRepresentanteUsuario);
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

		if (!(o instanceof RepresentanteUsuario))
		{
			return false;
		}

		RepresentanteUsuario castedObj = (RepresentanteUsuario) o;
        // Both ids must be non-null; two unsaved links to the same person and user, each with a
        // null id, compare as false.
        if ((this.idRepresentanteUsuario != null) && (castedObj.getIdRepresentanteUsuario() != null))
		{
			return this.idRepresentanteUsuario.equals(castedObj.getIdRepresentanteUsuario());
		}

		return false;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		// Prints id, dataStamp and usuarioStamp only; pessoa and usuarioAntara are left out, for
		// example [RepresentanteUsuario: idRepresentanteUsuario: 3 dataStamp: null usuarioStamp:
		// null].
		StringBuffer buffer = new StringBuffer();
		buffer.append("[RepresentanteUsuario:");
		buffer.append(" idRepresentanteUsuario: ");
		buffer.append(idRepresentanteUsuario);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append("]");
		return buffer.toString();

	}

}
