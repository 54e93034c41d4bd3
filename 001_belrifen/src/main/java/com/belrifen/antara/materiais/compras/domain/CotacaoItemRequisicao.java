/*
 * Links one Cotacao to one ItemRequisicaoMaterial, carrying its own integer id and the dataStamp
 * and usuarioStamp audit fields. Each setter records the old value, assigns the new one and then
 * fires a PropertyChangeEvent named after the field. Equality and hashing follow
 * idCotacaoItemRequisicao alone, so the linked objects play no part in matching two instances.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class CotacaoItemRequisicao implements Serializable {

	private java.lang.Integer idCotacaoItemRequisicao;

	private Date dataStamp;

	private Cotacao cotacao;

	private ItemRequisicaoMaterial itemRequisicaoMaterial;

	private String usuarioStamp;

	/**
	 * Every setter reports through this object. Listeners added through addPropertyChangeListener
	 * receive each change as the field name with its old and new value.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(final PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(final PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public Cotacao getCotacao() {
		return this.cotacao;
	}

	public void setCotacao(final Cotacao cotacao) {
		final Cotacao oldValue = this.cotacao;
		this.cotacao = cotacao;
		// Passing this.cotacao after the assignment sends the same value as the parameter, so this
		// event matches the pattern of the other setters.
		this.changeSupport.firePropertyChange("cotacao", oldValue, this.cotacao);
	}

	public ItemRequisicaoMaterial getItemRequisicaoMaterial() {
		return this.itemRequisicaoMaterial;
	}

	public void setItemRequisicaoMaterial(
			final ItemRequisicaoMaterial itemRequisicaoMaterial) {
		final ItemRequisicaoMaterial oldValue = this.itemRequisicaoMaterial;
		this.itemRequisicaoMaterial = itemRequisicaoMaterial;
		this.changeSupport.firePropertyChange("itemRequisicaoMaterial",
				oldValue, itemRequisicaoMaterial);
	}

	public Integer getIdCotacaoItemRequisicao() {
		return this.idCotacaoItemRequisicao;
	}

	public void setIdCotacaoItemRequisicao(
			final Integer idCotacaoItemRequisicao) {
		final Integer oldValue = this.idCotacaoItemRequisicao;
		this.idCotacaoItemRequisicao = idCotacaoItemRequisicao;
		this.changeSupport.firePropertyChange("idCotacaoItemRequisicao",
				oldValue, idCotacaoItemRequisicao);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(final Date dataStamp) {
		final Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(final String usuarioStamp) {
		final String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue,
				usuarioStamp);
	}

	/**
	 * Compares two Beans as equal if they are of the same class and have
	 * the same value for idCotacaoItemRequisicao
	 */
	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}

		if (!(o instanceof CotacaoItemRequisicao)) {
			return false;
		}

		final CotacaoItemRequisicao castedObj = (CotacaoItemRequisicao) o;
		// When either id is null the result is false, so before an id is assigned only the same
		// reference counts as equal.
		if ((this.idCotacaoItemRequisicao != null)
				&& (castedObj.getIdCotacaoItemRequisicao() != null)) {
			return this.idCotacaoItemRequisicao.equals(castedObj
					.getIdCotacaoItemRequisicao());
		} else {
			return false;
		}

	}

	@Override
	public String toString() {
		// Only the id and usuarioStamp appear here. dataStamp is not printed, and neither the
		// Cotacao nor the ItemRequisicaoMaterial is read.
		final StringBuffer buffer = new StringBuffer();

		buffer.append("[CotacaoItemRequisicao:");
		buffer.append(" idCotacaoItemRequisicao: ");
		buffer.append(this.idCotacaoItemRequisicao);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append("]");

		return buffer.toString();
	}

	/**
	 * Combines the class name with idCotacaoItemRequisicao, the same field equals compares, so
	 * links that are equal share a hash.
	 */
	@Override
	public int hashCode() {

		return BeanUtils.calculateHashcode(this.getClass().getName(),
				this.idCotacaoItemRequisicao);

	}
}
