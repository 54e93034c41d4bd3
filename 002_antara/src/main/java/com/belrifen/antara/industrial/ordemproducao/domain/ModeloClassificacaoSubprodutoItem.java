/*
 * Represents one item of a subproduct classification model: its identifier, parent model, name,
 * product, audit stamps and an optional extension object typed by a marker interface. Setters
 * store the value and then fire a PropertyChangeEvent with the old and new values. Equality and
 * hashing rest on the identifier alone, so only items that have an identifier can equal another
 * instance.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Domain for Modelo Classificacao Subproduto Item
 * 
 */

public class ModeloClassificacaoSubprodutoItem implements Serializable {

	/**
	 * Drives equals and hashCode. Changing it while the item sits in a hash-based collection moves
	 * its hash and leaves the entry unreachable by lookup.
	 */
	private Integer idModeloClassificaoSubprodutoItem;

	private ModeloClassificacaoSubproduto modeloClassificacaoSubproduto;

	private String nmModeloClassificacaoSubprodutoItem;

	private Produto produto;

	private Date dataStamp;

	private String usuarioStamp;
	
	/**
	 * Typed by an empty marker interface that extends Serializable, so any implementation of it
	 * can be attached here.
	 */
	private ModeloClassificacaoSubprodutoItemExtension extension;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(final PropertyChangeListener l) {

		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(final PropertyChangeListener l) {

		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdModeloClassificaoSubprodutoItem() {

		return idModeloClassificaoSubprodutoItem;
	}

	public void setIdModeloClassificaoSubprodutoItem(
			final Integer idModeloClassificaoSubprodutoItem) {

		Object oldValue = this.idModeloClassificaoSubprodutoItem;
		this.idModeloClassificaoSubprodutoItem = idModeloClassificaoSubprodutoItem;
		changeSupport.firePropertyChange("idModeloClassificaoSubprodutoItem",
				oldValue, idModeloClassificaoSubprodutoItem);
	}

	public ModeloClassificacaoSubproduto getModeloClassificacaoSubproduto() {

		return modeloClassificacaoSubproduto;
	}

	public void setModeloClassificacaoSubproduto(
			final ModeloClassificacaoSubproduto modeloClassificacaoSubproduto) {

		Object oldValue = this.modeloClassificacaoSubproduto;
		this.modeloClassificacaoSubproduto = modeloClassificacaoSubproduto;
		changeSupport.firePropertyChange("modeloClassificacaoSubproduto",
				oldValue, modeloClassificacaoSubproduto);
	}

	public String getNmModeloClassificacaoSubprodutoItem() {

		return nmModeloClassificacaoSubprodutoItem;
	}

	public void setNmModeloClassificacaoSubprodutoItem(
			final String nmModeloClassificacaoSubprodutoItem) {

		Object oldValue = this.nmModeloClassificacaoSubprodutoItem;
		this.nmModeloClassificacaoSubprodutoItem = nmModeloClassificacaoSubprodutoItem;
		changeSupport.firePropertyChange(
				"nmModeloClassificacaoSubprodutoItem", oldValue,
				nmModeloClassificacaoSubprodutoItem);
	}

	public Produto getProduto() {

		return produto;
	}

	public void setProduto(final Produto produto) {

		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public Date getDataStamp() {

		return dataStamp;
	}

	public void setDataStamp(final Date dataStamp) {

		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {

		return usuarioStamp;
	}

	public void setUsuarioStamp(final String usuarioStamp) {

		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * Instances of subclasses pass the instanceof test below, so a subclass item can equal a base
	 * item that has the same id.
	 */
	public boolean equals(final Object o) {

		if (this == o) {
			return true;
		}

		if (o == null) {
			return false;
		}

		if (!(o instanceof ModeloClassificacaoSubprodutoItem)) {
			return false;
		}

		final ModeloClassificacaoSubprodutoItem castedObj = (ModeloClassificacaoSubprodutoItem) o;

		// Both ids must be present. Two new items with null ids are never equal, even if every
		// other field matches, while an item still equals itself through the identity check above.
		// For example, ids 7 and 7 are equal, but 7 and null are not.
		if (this.idModeloClassificaoSubprodutoItem != null
				&& castedObj.idModeloClassificaoSubprodutoItem != null) {
			return this.idModeloClassificaoSubprodutoItem
					.equals(castedObj.idModeloClassificaoSubprodutoItem);
		} else {
			return false;
		}
	}

	public int hashCode() {

		// Combines the runtime class name with the id through BeanUtils, so the hash changes
		// whenever the id is set.
		return BeanUtils.calculateHashcode(this.getClass().getName(),
				idModeloClassificaoSubprodutoItem);
	}

	public ModeloClassificacaoSubprodutoItemExtension getExtension() {
		return extension;
	}

	public void setExtension(ModeloClassificacaoSubprodutoItemExtension extension) {
		Object oldValue = this.extension;
		this.extension = extension;
		changeSupport.firePropertyChange("extension", oldValue, extension);
	}
	
	


}
