/*
 * Links a Pessoa to a UsuarioAntara and records audit stamps, in a bean whose setters notify
 * PropertyChangeListeners. equals and hashCode depend only on idClienteUsuario. Two links between
 * the same Pessoa and user are therefore unequal when their ids differ or either id is null.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ClienteUsuario implements Serializable{

	private Integer idClienteUsuario;
	private Pessoa pessoa;
	private UsuarioAntara usuarioAntara;
	private Date dataStamp;
	private String usuarioStamp;

	/**
	 * One listener registry per link. Events are dropped when the old and new values are equal and
	 * non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);


	public void addPropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	public Integer getIdClienteUsuario() {
		return this.idClienteUsuario;
	}
	public void setIdClienteUsuario(final Integer idClienteUsuario) {
		final Integer oldValue = this.idClienteUsuario;
		this.idClienteUsuario = idClienteUsuario;
		changeSupport.firePropertyChange("idClienteUsuario", oldValue, idClienteUsuario);
	}

	public Pessoa getPessoa() {
		return this.pessoa;
	}
	public void setPessoa(final Pessoa pessoa) {
		final Pessoa oldValue = this.pessoa;
		this.pessoa = pessoa;
		changeSupport.firePropertyChange("pessoa", oldValue, pessoa);
	}

	public UsuarioAntara getUsuarioAntara() {
		return this.usuarioAntara;
	}
	/**
	 * Fires an event carrying both the previous and the new user reference, so listeners can tell
	 * which user the link moved from.
	 */
	public void setUsuarioAntara(final UsuarioAntara usuarioAntara) {
		final UsuarioAntara oldValue = this.usuarioAntara;
		this.usuarioAntara = usuarioAntara;
		changeSupport.firePropertyChange("usuarioAntara", oldValue, usuarioAntara);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}
	public void setDataStamp(final Date dataStamp) {
		final Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}
	public void setUsuarioStamp(final String usuarioStamp) {
		final String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}


	/**
	 * Computed from the class name and the id only, consistent with equals.
	 */
	@Override
    public int hashCode() {
        return BeanUtils.calculateHashcode(getClass().getName(),
                                           idClienteUsuario);
    }

	/**
	 * Only the ids are compared. The linked Pessoa and UsuarioAntara play no part, and a null id
	 * on either side gives false unless both references are the same object.
	 */
	@Override
	public boolean equals(final Object o) {

		if (this == o) {
			return true;
		}
		if (null == o) {
			return false;
		}
		if (!(o instanceof ClienteUsuario)) {
			return false;
		}
		final ClienteUsuario castedObj = (ClienteUsuario) o;
		if(idClienteUsuario != null && castedObj.getIdClienteUsuario() != null){
			return idClienteUsuario.equals(castedObj.getIdClienteUsuario());
		}
		return false;

	}

	/**
	 * Prints the id and both stamps but neither linked object, so toString is not called on Pessoa
	 * or UsuarioAntara.
	 */
	@Override
	public String toString() {
		final StringBuffer buffer = new StringBuffer();

		buffer.append("[ClienteUsuario:");
		buffer.append(" idClienteUsuario: ");
		buffer.append(idClienteUsuario);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append("]");

		return buffer.toString();
	}

}
