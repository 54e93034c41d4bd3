/*
 * Bean linking an ItemNotaFornecedor and a Produto with two string flags, dmConferida and
 * dmReimpressa, plus the user and date audit stamp. Each setter stores its value and then fires a
 * bound property change through changeSupport, so listeners see every update made through the
 * setters. Identity in equals and hashCode rests solely on idEtiquetaItemNotaFornecedor.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class EtiquetaItemNotaFornecedor implements Serializable {

	private Integer idEtiquetaItemNotaFornecedor;

	private ItemNotaFornecedor itemNotaFornecedor;

	/**
	 * Kept as free strings; nothing in this class checks which values the two flags may take.
	 */
	private String dmConferida;

	private String dmReimpressa;

	private Date dataStamp;

	private String usuarioStamp;
	
	private Produto produto;

	/**
	 * PropertyChangeSupport skips the event when old and new values are equal and non-null, so
	 * repeating a value notifies nobody.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	/**
	 * Only listeners for all properties can be registered; each receives every setter's event.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public String getDmConferida() {
		return this.dmConferida;
	}

	public String getDmReimpressa() {
		return this.dmReimpressa;
	}

	public Integer getIdEtiquetaItemNotaFornecedor() {
		return this.idEtiquetaItemNotaFornecedor;
	}

	public ItemNotaFornecedor getItemNotaFornecedor() {
		return this.itemNotaFornecedor;
	}

	public Produto getProduto() {
		return this.produto;
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public void setDmConferida(String dmConferida) {
		String oldValue = this.dmConferida;
		this.dmConferida = dmConferida;
		changeSupport.firePropertyChange("dmConferida", oldValue, dmConferida);
	}

	public void setDmReimpressa(String dmReimpressa) {
		String oldValue = this.dmReimpressa;
		this.dmReimpressa = dmReimpressa;
		changeSupport.firePropertyChange("dmReimpressa", oldValue, dmReimpressa);
	}

	public void setIdEtiquetaItemNotaFornecedor(Integer idEtiquetaItemNotaFornecedor) {
		Integer oldValue = this.idEtiquetaItemNotaFornecedor;
		this.idEtiquetaItemNotaFornecedor = idEtiquetaItemNotaFornecedor;
		changeSupport.firePropertyChange("idEtiquetaItemNotaFornecedor",
				oldValue, idEtiquetaItemNotaFornecedor);
	}

	public void setItemNotaFornecedor(ItemNotaFornecedor itemNotaFornecedor) {
		ItemNotaFornecedor oldValue = this.itemNotaFornecedor;
		this.itemNotaFornecedor = itemNotaFornecedor;
		changeSupport.firePropertyChange("itemNotaFornecedor", oldValue,
				itemNotaFornecedor);
	}

	public void setProduto(Produto produto) {
		Produto oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue,
				usuarioStamp);
	}

	/**
	 * Equality rests on the id alone; two instances with null ids are equal only when they are the
	 * same reference.
	 */
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof EtiquetaItemNotaFornecedor)) {
			return false;
		}
		EtiquetaItemNotaFornecedor castedObj = (EtiquetaItemNotaFornecedor) o;

		if (this.idEtiquetaItemNotaFornecedor != null && castedObj.getIdEtiquetaItemNotaFornecedor() != null) {
			return idEtiquetaItemNotaFornecedor.equals(castedObj
					.getIdEtiquetaItemNotaFornecedor());
		}
		return false;
	}

	/**
	 * Unlike the scalar fields, itemNotaFornecedor and produto are appended through their own
	 * toString.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[EtiquetaItemNotaFornecedor:");

		buffer.append(" idEtiquetaItemNotaFornecedor: ").append(
				idEtiquetaItemNotaFornecedor);

		buffer.append(" itemNotaFornecedor: ").append(itemNotaFornecedor);

		buffer.append(" dmConferida: ").append(dmConferida);

		buffer.append(" dmReimpressa: ").append(dmReimpressa);

		buffer.append(" dataStamp: ").append(dataStamp);

		buffer.append(" usuarioStamp: ").append(usuarioStamp);

		buffer.append(" produto: ").append(produto);

		buffer.append("]");

		return buffer.toString();
	}

	/**
	 * Computed from the class name and id, matching equals; assigning an id changes the hash code.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(),
				idEtiquetaItemNotaFornecedor);
	}

}
