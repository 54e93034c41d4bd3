/*
 * Holds one return command record for a Portador: an id, a short code, a name, a status and audit
 * stamps, all exposed as JavaBean properties. Each setter stores the new value first and then
 * notifies any listeners registered through addPropertyChangeListener. Identity rests only on
 * idComandoRetorno: equals and hashCode ignore every other field.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain;

import com.belrifen.antara.geral.domain.Portador;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ComandoRetorno implements Serializable {
	private Integer idComandoRetorno;
	private Portador portador;
	@LookupFilter(maxLenght=2)
	private String cdComando;
	@LookupProperty(maxLenght=30)
	private String nmComando;
	private String dmSituacao;
	private Date dataStamp;
	private String usuarioStamp;
	/**
	 * Each instance has one support object, which keeps the listeners and fires events with this
	 * bean as the source. It is created with the instance, so listeners can be added right after
	 * construction.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public ComandoRetorno() {
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdComandoRetorno() {
		return this.idComandoRetorno;
	}

	/**
	 * As in every setter here, the old value is read before the field is overwritten so the event
	 * carries both values. PropertyChangeSupport fires nothing when the old and new values are
	 * equal and non-null, so setting the same id twice notifies listeners once.
	 */
	public void setIdComandoRetorno(Integer idComandoRetorno) {
		Integer oldValue = this.idComandoRetorno;
		this.idComandoRetorno = idComandoRetorno;
		this.changeSupport.firePropertyChange("idComandoRetorno", oldValue, idComandoRetorno);
	}

	public Portador getPortador() {
		return this.portador;
	}

	public void setPortador(Portador portador) {
		Portador oldValue = this.portador;
		this.portador = portador;
		this.changeSupport.firePropertyChange("portador", oldValue, portador);
	}

	public String getCdComando() {
		return this.cdComando;
	}

	public void setCdComando(String cdComando) {
		String oldValue = this.cdComando;
		this.cdComando = cdComando;
		this.changeSupport.firePropertyChange("cdComando", oldValue, cdComando);
	}

	public String getNmComando() {
		return this.nmComando;
	}

	public void setNmComando(String nmComando) {
		String oldValue = this.nmComando;
		this.nmComando = nmComando;
		this.changeSupport.firePropertyChange("nmComando", oldValue, nmComando);
	}

	public String getDmSituacao() {
		return this.dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		this.changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	@Override
	public int hashCode() {
		// Combines only the class name and the id, so instances with equal ids get the same hash.
		// A null id still yields a hash without throwing.
		return BeanUtils.calculateHashcode(getClass().getName(), idComandoRetorno);
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (o == null) {
			return false;
		}

		if (!(o instanceof ComandoRetorno)) {
			return false;
		}

		final ComandoRetorno castedObj = (ComandoRetorno) o;

		// Two distinct instances are equal only when both ids are non-null and match. An unsaved
		// instance with a null id equals nothing but itself.
		if ((this.idComandoRetorno == null) || (castedObj.getIdComandoRetorno() == null)) {
			return false;
		}
		else {
			return this.idComandoRetorno.equals(castedObj.getIdComandoRetorno());
		}
	}
	
	/**
	 * Omits portador and the listener support. Null fields print as "null".
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer(); 
		buffer.append("[ComandoRetorno:");
		buffer.append(" idComandoRetorno: ");
		buffer.append(this.idComandoRetorno);
		buffer.append(" cdComando: ");
		buffer.append(this.cdComando);
		buffer.append(" nmComando: ");
		buffer.append(this.nmComando);
		buffer.append(" dmSituacao: ");
		buffer.append(this.dmSituacao);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}
}
