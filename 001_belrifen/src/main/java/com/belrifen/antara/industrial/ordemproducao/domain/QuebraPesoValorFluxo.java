/*
 * Joins a QuebraPesoEndosso to a ValorFluxo under its own id, with the user and date stamps of the
 * record. Every setter reports the old and new value to registered listeners through one
 * PropertyChangeSupport. Equality and hash rely on the id alone, so two separate instances match
 * only once both carry the same non-null id.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxo;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class QuebraPesoValorFluxo  implements Serializable {
	// Fields
	private Integer idQuebraPesoValorFluxo;	 
	private QuebraPesoEndosso quebraPesoEndosso;
	private ValorFluxo valorFluxo;
	private String usuarioStamp;
	private Date dataStamp;
	/**
	 * Created per instance with this bean as the event source; listeners attached through
	 * addPropertyChangeListener receive every setter's change, and unchanged non-null values raise
	 * no event.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public QuebraPesoValorFluxo() {
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
       changeSupport.removePropertyChangeListener(l);
    }



	/**
	 * @return the idQuebraPesoValorFluxo
	 */
	public Integer getIdQuebraPesoValorFluxo() {
		return idQuebraPesoValorFluxo;
	}
	/**
	 * @param idQuebraPesoValorFluxo the idQuebraPesoValorFluxo to set
	 */
	public void setIdQuebraPesoValorFluxo(Integer idQuebraPesoValorFluxo) {
		Integer oldValue = this.idQuebraPesoValorFluxo;
		this.idQuebraPesoValorFluxo = idQuebraPesoValorFluxo;
		changeSupport.firePropertyChange("idQuebraPesoValorFluxo", oldValue, idQuebraPesoValorFluxo);
	}
	/**
	 * @return the quebraPesoEndosso
	 */
	public QuebraPesoEndosso getQuebraPesoEndosso() {
		return quebraPesoEndosso;
	}
	/**
	 * @param quebraPEndosso the quebraPesoEndosso to set
	 */
	public void setQuebraPesoEndosso(QuebraPesoEndosso quebraPEndosso) {
		QuebraPesoEndosso oldValue = this.quebraPesoEndosso;
		this.quebraPesoEndosso = quebraPEndosso;
		// The new value is read back from the field after assignment, so the event carries exactly
		// what the parameter supplied.
		changeSupport.firePropertyChange("quebraPesoEndosso", oldValue, quebraPesoEndosso);
	}
	/**
	 * @return the valorFluxo
	 */
	public ValorFluxo getValorFluxo() {
		return valorFluxo;
	}
	/**
	 * @param valorFluxo the valorFluxo to set
	 */
	public void setValorFluxo(ValorFluxo valorFluxo) {
		ValorFluxo oldValue = this.valorFluxo;
		this.valorFluxo = valorFluxo;
		changeSupport.firePropertyChange("valorFluxo", oldValue, valorFluxo);
	}
	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	/**
	 * @return the usuarioStamp
	 */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	/**
	 * @param usuarioStamp the usuarioStamp to set
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * The class name and the id are the only inputs, matching equals, which looks at the id and
	 * nothing else; changing the id after insertion into a hash-based collection leaves the entry
	 * under its old hash.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), 
				idQuebraPesoValorFluxo);
	}

	/**
	 * Returns false whenever either id is null, so an unsaved record equals only itself, even
	 * against another record with the same QuebraPesoEndosso and ValorFluxo.
	 */
	public boolean equals(Object o) {

		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}

		if (o instanceof QuebraPesoValorFluxo) {
			QuebraPesoValorFluxo castedObj = (QuebraPesoValorFluxo) o;

			if ((this.idQuebraPesoValorFluxo != null)
					&& (castedObj.getIdQuebraPesoValorFluxo() != null)) {
				return (this.idQuebraPesoValorFluxo.equals(castedObj
						.getIdQuebraPesoValorFluxo()));
			}
		}
		return false;
	}

	/**
	 * Prints the id and the two stamps after a "[QuebraPeso:" prefix; the linked QuebraPesoEndosso
	 * and ValorFluxo are left out.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[QuebraPeso:");
		buffer.append(" idQuebraPesoValorFluxo:");
		buffer.append(idQuebraPesoValorFluxo);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append("]");
		return buffer.toString();
	}
}
