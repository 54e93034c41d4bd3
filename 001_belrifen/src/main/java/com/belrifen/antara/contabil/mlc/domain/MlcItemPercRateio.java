/*
 * Serializable bean for one item of an MlcPercentualRateio: it links an EstruturaGerencial to a
 * Double peBase and keeps an audit user and date. Each setter assigns the value and then announces
 * the old and new values through a single PropertyChangeSupport, while equality and hashing depend
 * only on the id.
 */
package com.belrifen.antara.contabil.mlc.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class MlcItemPercRateio implements Serializable {

	private Integer idMlcItemPercRateio;
	private MlcPercentualRateio mlcPercentualRateio;
	private EstruturaGerencial estruturaGerencial;
	/**
	 * Nullable Double. No range is enforced here, so any value, including null or a negative
	 * number, is accepted and broadcast.
	 */
	private Double peBase;
	private String usuarioStamp;
	private Date dataStamp;
	
	/**
	 * Source of every change event this bean sends; equal non-null old and new values produce no
	 * event.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public Double getPeBase() {
		return peBase;
	}

	/**
	 * Reads the previous value first so listeners receive the pair, e.g. 25.0 then 30.0. Setting
	 * 25.0 a second time fires nothing.
	 */
	public void setPeBase(Double peBase) {
		Double oldValue = this.peBase;
		this.peBase = peBase;
		changeSupport.firePropertyChange("peBase", oldValue, peBase);
	}

	public Integer getIdMlcItemPercRateio() {
		return idMlcItemPercRateio;
	}

	public void setIdMlcItemPercRateio(Integer idMlcItemPercRateio) {
		Integer oldValue = this.idMlcItemPercRateio;
		this.idMlcItemPercRateio = idMlcItemPercRateio;
		changeSupport.firePropertyChange("idMlcItemPercRateio", oldValue, idMlcItemPercRateio);
	}

	public EstruturaGerencial getEstruturaGerencial() {
		return estruturaGerencial;
	}

	public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
		EstruturaGerencial oldValue = this.estruturaGerencial;
		this.estruturaGerencial = estruturaGerencial;
		changeSupport.firePropertyChange("estruturaGerencial", oldValue, estruturaGerencial);
	}

	public MlcPercentualRateio getMlcPercentualRateio() {
		return mlcPercentualRateio;
	}

	public void setMlcPercentualRateio(MlcPercentualRateio mlcPercentualRateio) {
		MlcPercentualRateio oldValue = this.mlcPercentualRateio;
		this.mlcPercentualRateio = mlcPercentualRateio;
		changeSupport.firePropertyChange("mlcPercentualRateio", oldValue, mlcPercentualRateio);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuario) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuario;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuario);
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
	 * Two items are equal if they are the same instance or have matching non-null ids; an item
	 * with a null id equals only itself.
	 */
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if ((o instanceof MlcItemPercRateio)) {
			MlcItemPercRateio castedObj = (MlcItemPercRateio) o;
			if (this.idMlcItemPercRateio != null
					&& castedObj.getIdMlcItemPercRateio() != null) {
				return this.idMlcItemPercRateio.equals(castedObj
						.getIdMlcItemPercRateio());
			}
		}
		return false;
	}

	public int hashCode() {

		// Hash derives from the class name plus the id, matching the id-only rule in equals.
		return BeanUtils.calculateHashcode(getClass().getName(),
				this.idMlcItemPercRateio);
	}

	/**
	 * Omits the parent and the EstruturaGerencial, printing only the id, peBase and audit fields.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(" idMlcItemPercRateio: ").append(idMlcItemPercRateio);
		buffer.append(" peBase: ").append(peBase);
		buffer.append(" usuarioStamp: ").append(usuarioStamp);
		buffer.append(" dataStamp: ").append(dataStamp);
		buffer.append("]");
		return buffer.toString();
	}

}
