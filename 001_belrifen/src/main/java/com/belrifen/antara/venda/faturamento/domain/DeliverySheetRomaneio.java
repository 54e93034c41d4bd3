/*
 * Holds one row joining a DeliverySheet to a Romaneio, with its own id and a stamp of when and by
 * whom it was recorded. Each setter stores the new value and then reports the old and new values
 * through one shared PropertyChangeSupport. Listeners added with addPropertyChangeListener
 * therefore see every change made through the setters, but not changes made to the fields
 * directly.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Link of a packing list (romaneio) to the delivery sheet that ships it.
 */
public class DeliverySheetRomaneio implements Serializable {

	private Integer idDeliverySheetRomaneio;
	private DeliverySheet deliverySheet;
	private Romaneio romaneio;
	private Date dataStamp;
	private String usuarioStamp;

	/**
	 * Shared by all setters. It sends no event when the old and new values are equal and non-null,
	 * so setting the same romaneio twice notifies listeners only once.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdDeliverySheetRomaneio() {
		return idDeliverySheetRomaneio;
	}

	public void setIdDeliverySheetRomaneio(Integer idDeliverySheetRomaneio) {
		// The old value is read before the assignment so the event carries both states. Read
		// afterwards, it would equal the new value and the change would be dropped as no change.
		Integer oldValue = this.idDeliverySheetRomaneio;
		this.idDeliverySheetRomaneio = idDeliverySheetRomaneio;
		changeSupport.firePropertyChange("idDeliverySheetRomaneio", oldValue, idDeliverySheetRomaneio);
	}

	public DeliverySheet getDeliverySheet() {
		return deliverySheet;
	}

	public void setDeliverySheet(DeliverySheet deliverySheet) {
		DeliverySheet oldValue = this.deliverySheet;
		this.deliverySheet = deliverySheet;
		changeSupport.firePropertyChange("deliverySheet", oldValue, deliverySheet);
	}

	public Romaneio getRomaneio() {
		return romaneio;
	}

	public void setRomaneio(Romaneio romaneio) {
		Romaneio oldValue = this.romaneio;
		this.romaneio = romaneio;
		changeSupport.firePropertyChange("romaneio", oldValue, romaneio);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
}
