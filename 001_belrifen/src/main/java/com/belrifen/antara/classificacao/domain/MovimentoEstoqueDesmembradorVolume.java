/*
 * Links one item of a volume split to one stock movement, with the user and date stamps of the
 * link, as a bean whose setters notify java.beans listeners. Each setter keeps the old value,
 * stores the new one, then fires an event named after the property through getChangeSupport, which
 * rebuilds the support when it is missing. Identity rests on the id alone: equals and hashCode
 * both read it.
 */
package com.belrifen.antara.classificacao.domain;

import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Link between an item of a volume split and a stock movement (entry or exit) it generated.
 */
public class MovimentoEstoqueDesmembradorVolume implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long idMovimentoEstoqueDesmembradorVolume;
	private DesmembradorVolumeItem desmembradorVolumeItem;
	private MovimentoEstoque movimentoEstoque;
	private String usuarioStamp;
	private Date dataStamp;

	/**
	 * Transient, so the listener list is not serialized and the field is null after
	 * deserialization; that is why every access goes through getChangeSupport instead of the
	 * field.
	 */
	private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		getChangeSupport().addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		getChangeSupport().removePropertyChangeListener(l);
	}

	/**
	 * Creates the support on first use when the field is null, so add, remove and the setters
	 * never meet a null.
	 */
	protected PropertyChangeSupport getChangeSupport() {
		if (changeSupport == null)
			changeSupport = new PropertyChangeSupport(this);
		return changeSupport;
	}

	public Long getIdMovimentoEstoqueDesmembradorVolume() {
		return idMovimentoEstoqueDesmembradorVolume;
	}

	public void setIdMovimentoEstoqueDesmembradorVolume(Long idMovimentoEstoqueDesmembradorVolume) {
		Object oldValue = this.idMovimentoEstoqueDesmembradorVolume;
		this.idMovimentoEstoqueDesmembradorVolume = idMovimentoEstoqueDesmembradorVolume;
		// Fired after the assignment so a listener reading the bean sees the new id; java.beans
		// sends no event when old and new are equal and non-null.
		getChangeSupport().firePropertyChange("idMovimentoEstoqueDesmembradorVolume", oldValue, idMovimentoEstoqueDesmembradorVolume);
	}

	public DesmembradorVolumeItem getDesmembradorVolumeItem() {
		return desmembradorVolumeItem;
	}

	public void setDesmembradorVolumeItem(DesmembradorVolumeItem desmembradorVolumeItem) {
		Object oldValue = this.desmembradorVolumeItem;
		this.desmembradorVolumeItem = desmembradorVolumeItem;
		getChangeSupport().firePropertyChange("desmembradorVolumeItem", oldValue, desmembradorVolumeItem);
	}

	public MovimentoEstoque getMovimentoEstoque() {
		return movimentoEstoque;
	}

	public void setMovimentoEstoque(MovimentoEstoque movimentoEstoque) {
		Object oldValue = this.movimentoEstoque;
		this.movimentoEstoque = movimentoEstoque;
		getChangeSupport().firePropertyChange("movimentoEstoque", oldValue, movimentoEstoque);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		getChangeSupport().firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		getChangeSupport().firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof MovimentoEstoqueDesmembradorVolume)) {
			return false;
		}
		MovimentoEstoqueDesmembradorVolume castedObj = (MovimentoEstoqueDesmembradorVolume) o;
		// Two distinct instances without an id are never equal, even to each other, so unsaved
		// objects stay distinct in a set.
		if (this.getIdMovimentoEstoqueDesmembradorVolume() == null || castedObj.getIdMovimentoEstoqueDesmembradorVolume() == null) {
			return false;
		}
		return this.getIdMovimentoEstoqueDesmembradorVolume().equals(castedObj.getIdMovimentoEstoqueDesmembradorVolume());
	}

	@Override
	public int hashCode() {
		// Passes the class name and the id, the same field equals compares; keep both methods on
		// the same fields if either changes.
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.getIdMovimentoEstoqueDesmembradorVolume());
	}
}
