/*
 * Holds one classification item of a model: name, integration code, position nrOrdem, discard
 * flag, audit data and a list of ModeloClassificacaoProduto entries, each with a size range.
 * getModeloClassificacaoProduto scans that list for the first product whose size covers a given
 * area. Every setter fires a change event through a shared PropertyChangeSupport. Equality and
 * hash use only the id. Ordering uses nrOrdem, and upNrOrdem and downNrOrdem swap positions with
 * the adjacent item found through the parent model's getItemByNrOrdem.
 */
package com.belrifen.antara.classificacao.domain;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Entidade que representa um item classificatório configurado por modelo de classificacao.
 */
public class ModeloClassificacaoItem implements Serializable, Comparable<ModeloClassificacaoItem> {

	private Long idModeloClassificacaoItem;
	private String nomeClassificacao;
	private String cdIntegracao;
	private Integer nrOrdem;
	/**
	 * Starts as FALSE rather than null, so a new item reads as not discarded until the flag is
	 * set.
	 */
	private Boolean descarte = Boolean.FALSE;
	private String usuarioStamp;
	private Date dataStamp;
	/**
	 * Stays null until setProdutos or addProduto is called; addProduto creates the list the first
	 * time it is needed.
	 */
	private List<ModeloClassificacaoProduto> produtos;

	private ModeloClassificacao modeloClassificacao;

	/**
	 * Shared by every setter as the event source for this item.
	 */
	private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Long getIdModeloClassificacaoItem() {
		return idModeloClassificacaoItem;
	}

	public void setIdModeloClassificacaoItem(Long idModeloClassificacaoItem) {
		final Object oldValue = this.idModeloClassificacaoItem;
		this.idModeloClassificacaoItem = idModeloClassificacaoItem;
		changeSupport.firePropertyChange("idModeloClassificacaoItem", oldValue, idModeloClassificacaoItem);
	}

	public String getNomeClassificacao() {
		return nomeClassificacao;
	}

	public void setNomeClassificacao(String nomeClassificacao) {
		final Object oldValue = this.nomeClassificacao;
		this.nomeClassificacao = nomeClassificacao;
		changeSupport.firePropertyChange("nomeClassificacao", oldValue, nomeClassificacao);
	}

	public String getCdIntegracao() {
		return cdIntegracao;
	}

	public void setCdIntegracao(String cdIntegracao) {
		final Object oldValue = this.cdIntegracao;
		this.cdIntegracao = cdIntegracao;
		changeSupport.firePropertyChange("cdIntegracao", oldValue, cdIntegracao);
	}

	public Integer getNrOrdem() {
		return nrOrdem;
	}

	public void setNrOrdem(Integer nrOrdem) {
		final Object oldValue = this.nrOrdem;
		this.nrOrdem = nrOrdem;
		changeSupport.firePropertyChange("nrOrdem", oldValue, nrOrdem);
	}

	public Boolean getDescarte() {
		return descarte;
	}

	public void setDescarte(Boolean descarte) {
		final Object oldValue = this.descarte;
		this.descarte = descarte;
		changeSupport.firePropertyChange("descarte", oldValue, descarte);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		final Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		final Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public ModeloClassificacao getModeloClassificacao() {
		return modeloClassificacao;
	}

	public void setModeloClassificacao(ModeloClassificacao modeloClassificacao) {
		final Object oldValue = this.modeloClassificacao;
		this.modeloClassificacao = modeloClassificacao;
		changeSupport.firePropertyChange("modeloClassificacao", oldValue, modeloClassificacao);
	}

	public List<ModeloClassificacaoProduto> getProdutos() {
		return produtos;
	}

	public void setProdutos(List<ModeloClassificacaoProduto> produtos) {
		final Object oldValue = this.produtos;
		this.produtos = produtos;
		changeSupport.firePropertyChange("produtos", oldValue, produtos);
	}

	public void addProduto(ModeloClassificacaoProduto produto) {
		if (this.getProdutos() == null) {
			// The empty list is created through the setter, so listeners get a "produtos" event
			// from null to the empty list. Later additions change the list in place and fire no
			// event.
			setProdutos(new ArrayList<ModeloClassificacaoProduto>());
		}
		// The back-reference is set before the add, so the product already points to this item
		// when it enters the list. A null produto throws here, before the list is touched.
		produto.setModeloClassificacaoItem(this);
		this.getProdutos().add(produto);
	}

	/**
	 * Retorna o produto classificado pelo modelo de acordo com a área.
	 * 
	 * @param qtArea
	 *            Quantidade de área enviada pelo produto.
	 */
	public ModeloClassificacaoProduto getModeloClassificacaoProduto(Double qtArea) {
		// Returns null at once when CollectionsUtil.isEmpty reports no products, without entering
		// the loop.
		if (CollectionsUtil.isEmpty(this.getProdutos())) {
			return null;
		}
		for (ModeloClassificacaoProduto modeloProduto : this.getProdutos()) {
			// Products are tested in list order and the first whose size covers the area wins, so
			// if ranges overlap the earlier entry hides the later one. A product with a null
			// tamanho throws NullPointerException here.
			if (modeloProduto.getTamanho().cover(qtArea)) {
				return modeloProduto;
			}
		}
		// No product's range covers the area, so callers must handle a null result.
		return null;
	}

	/**
	 * @see java.lang.Object#equals(Object)
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		// Check for correct type in order to typecast
		if (!(o instanceof ModeloClassificacaoItem)) {
			return false;
		}
		final ModeloClassificacaoItem castedObj = (ModeloClassificacaoItem) o;
		// Check object identifiers for null
		if (this.getIdModeloClassificacaoItem() == null || castedObj.getIdModeloClassificacaoItem() == null) {
			// A null id on either side means the objects are not equal, so new items that have not
			// been saved are only equal to themselves.
			return false;
		} else {
			return this.getIdModeloClassificacaoItem().equals(castedObj.getIdModeloClassificacaoItem());
		}
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Derived from the class name and the id, matching the single field that equals compares.
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.idModeloClassificacaoItem);
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {

		final StringBuffer buffer = new StringBuffer();
		// The labels are appended one after another with no separator between a value and the next
		// label. cdIntegracao, descarte, the products and the model are left out.
		buffer.append("[ModeloClassificacaoItem: ").append("idModeloClassificacaoItem: ")
				.append(this.idModeloClassificacaoItem).append("nomeClassificacao: ")
				.append(this.nomeClassificacao).append("nrOrdem: ").append(this.nrOrdem)
				.append("usuarioStamp: ").append(this.usuarioStamp).append("dataStamp: ")
				.append(this.dataStamp).append("]");
		return buffer.toString();
	}

	/**
	 * Dirime um UP de item
	 */
	public void upNrOrdem() {
		// Troca a ordem para seu vizinho
		ModeloClassificacaoItem modeloClassificacaoItem = getModeloClassificacao().getItemByNrOrdem(
				nrOrdem - 1);
		// Needs a parent model and a non-null nrOrdem. Example: this is at 2 and an item exists at
		// 1; that item becomes 2 and this one becomes 1. The neighbour is updated first, while
		// nrOrdem still holds the old value.
		if (modeloClassificacaoItem != null) {
			modeloClassificacaoItem.setNrOrdem(nrOrdem);
			this.setNrOrdem(nrOrdem - 1);
		}
	}

	/**
	 * Dirime um DOWN de item
	 */
	public void downNrOrdem() {
		// Troca a ordem para seu vizinho
		ModeloClassificacaoItem modeloClassificacaoItem = getModeloClassificacao().getItemByNrOrdem(
				nrOrdem + 1);
		// Example: this is at 2 and an item exists at 3; that item becomes 2 and this one becomes
		// 3. At the last position no neighbour is found and nothing changes.
		if (modeloClassificacaoItem != null) {
			modeloClassificacaoItem.setNrOrdem(nrOrdem);
			this.setNrOrdem(nrOrdem + 1);
		}
	}

	/**
	 * Ordena
	 */
	@Override
	public int compareTo(ModeloClassificacaoItem o) {
		// A null nrOrdem on either side throws NullPointerException. The ordering is by position
		// only and does not use the id that equals compares.
		return this.getNrOrdem().compareTo(o.getNrOrdem());
	}

}
