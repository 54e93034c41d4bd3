/*
 * Holds one child entry of an MlcRateio: a link back to its parent, an EstruturaGerencial and a
 * Double peBase, plus audit stamps. Every setter fires a PropertyChangeEvent named after its
 * field. The parent link is normally set by MlcRateio.addMlcRateioItem, and identity for equals
 * and hashCode rests only on idMlcRateioItem.
 */
package com.belrifen.antara.contabil.mlc.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class MlcRateioItem implements Serializable {

	private Integer idMlcRateioItem;
	/**
	 * Back-reference to the owning record; MlcRateio.addMlcRateioItem sets it, while
	 * MlcRateio.setMlcRateiosItens does not.
	 */
	private MlcRateio mlcRateio;
	private EstruturaGerencial estruturaGerencial;
	/**
	 * Nullable, with no range check in this class; whatever is set passes unchanged to listeners.
	 */
	private Double peBase;
	private String usuarioStamp;
	private Date dataStamp;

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

	public void setPeBase(Double peBase) {
		Double oldValue = this.peBase;
		this.peBase = peBase;
		changeSupport.firePropertyChange("peBase", oldValue, peBase);
	}

	public Integer getIdMlcRateioItem() {
		return idMlcRateioItem;
	}

	public void setIdMlcRateioItem(Integer idMlcRateioItem) {
		Integer oldValue = this.idMlcRateioItem;
		this.idMlcRateioItem = idMlcRateioItem;
		changeSupport.firePropertyChange("idMlcRateioItem", oldValue, idMlcRateioItem);
	}

	
	public EstruturaGerencial getEstruturaGerencial() {
		return estruturaGerencial;
	}

	public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
		EstruturaGerencial oldValue = this.estruturaGerencial;
		this.estruturaGerencial = estruturaGerencial;
		changeSupport.firePropertyChange("estruturaGerencial", oldValue, estruturaGerencial);
	}
	
	
	/**
	 * Empty string when estruturaGerencial is null, otherwise that object's description; no event
	 * is fired under this derived name.
	 */
	public String getDsEstruturaGerencial()
	{
		return this.getEstruturaGerencial() == null ? "" : getEstruturaGerencial().getDsEstruturaGerencial();
	}

	public MlcRateio getMlcRateio() {
		return mlcRateio;
	}

	public void setMlcRateio(MlcRateio mlcRateio) {
		MlcRateio oldValue = this.mlcRateio;
		this.mlcRateio = mlcRateio;
		changeSupport.firePropertyChange("mlcRateio", oldValue, mlcRateio);
	}

	
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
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
	 * Same id-only rule as MlcRateio: false whenever either idMlcRateioItem is null, unless both
	 * references are the same object.
	 */
	@Override
	public boolean equals(Object o) {

		if (this == o) {
			return true;
		}

		if (o == null) {
			return false;
		}

		if (!(o instanceof MlcRateioItem)) {
			return false;
		}

		MlcRateioItem castedObj = (MlcRateioItem) o;

		if (this.idMlcRateioItem != null && castedObj.getIdMlcRateioItem() != null) {
			return this.idMlcRateioItem.equals(castedObj.getIdMlcRateioItem());
		}

		return false;
	}

	/**
	 * Class name plus id only, consistent with equals.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), idMlcRateioItem);
	}

	/**
	 * Omits mlcRateio and estruturaGerencial, so printing an item never prints its parent.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(" idMlcRateioItem: ").append(this.idMlcRateioItem);
		buffer.append(" peBase: ").append(this.peBase);
		buffer.append(" usuarioStamp: ").append(this.usuarioStamp);
		buffer.append(" dataStamp: ").append(this.dataStamp).append("]");
		return buffer.toString();
	}
}
