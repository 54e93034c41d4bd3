/*
 * Describes one item of a by-product devaluation: the header it belongs to, an artigo and a
 * produto, a percentage, a quantity, the devaluation method and audit stamps. As in the header,
 * each setter records the previous value, assigns the new one, then fires a property change named
 * after the property. This lets listeners bound through add/removePropertyChangeListener track
 * edits. Two query methods read the method field to tell whether the item devalues by percentage
 * or by value.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.PercentualValor;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class DesvalorizacaoSubProdutoItem implements Serializable  {

	private Integer idDesvalorizacaoSubProdutoItem;

	private DesvalorizacaoSubProduto desvalorizacaoSubProduto;

	private DetalheCaracteristica artigo;

	private Produto produto;

	private Double vlPorcentagemDesvalorizacao;

	private Double qtDesvalorizar;

	private PercentualValor dmMetodoDesvalorizacao;

	private String usuarioStamp;

	private Date dataStamp;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdDesvalorizacaoSubProdutoItem() {
		return idDesvalorizacaoSubProdutoItem;
	}

	public void setIdDesvalorizacaoSubProdutoItem(Integer idDesvalorizacaoSubProdutoItem) {
		Object oldValue = this.idDesvalorizacaoSubProdutoItem;
		this.idDesvalorizacaoSubProdutoItem = idDesvalorizacaoSubProdutoItem;
		changeSupport.firePropertyChange("idDesvalorizacaoSubProdutoItem", oldValue, idDesvalorizacaoSubProdutoItem);
	}

	public DesvalorizacaoSubProduto getDesvalorizacaoSubProduto() {
		return desvalorizacaoSubProduto;
	}

	/**
	 * Sets only the item's side of the link. The header's itens list is not updated here.
	 */
	public void setDesvalorizacaoSubProduto(DesvalorizacaoSubProduto desvalorizacaoSubProduto) {
		Object oldValue = this.desvalorizacaoSubProduto;
		this.desvalorizacaoSubProduto = desvalorizacaoSubProduto;
		changeSupport.firePropertyChange("desvalorizacaoSubProduto", oldValue, desvalorizacaoSubProduto);
	}

	public DetalheCaracteristica getArtigo() {
		return artigo;
	}

	public void setArtigo(DetalheCaracteristica artigo) {
		Object oldValue = this.artigo;
		this.artigo = artigo;
		changeSupport.firePropertyChange("artigo", oldValue, artigo);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public Double getVlPorcentagemDesvalorizacao() {
		return vlPorcentagemDesvalorizacao;
	}

	/**
	 * Stores the percentage as a boxed Double, so null is allowed and is passed to listeners
	 * unchanged. No range check is made, so negative values or values over 100 are stored as
	 * given.
	 */
	public void setVlPorcentagemDesvalorizacao(Double vlPorcentagemDesvalorizacao) {
		Object oldValue = this.vlPorcentagemDesvalorizacao;
		this.vlPorcentagemDesvalorizacao = vlPorcentagemDesvalorizacao;
		changeSupport.firePropertyChange("vlPorcentagemDesvalorizacao", oldValue, vlPorcentagemDesvalorizacao);
	}

	public Double getQtDesvalorizar() {
		return qtDesvalorizar;
	}

	public void setQtDesvalorizar(Double qtDesvalorizar) {
		Object oldValue = this.qtDesvalorizar;
		this.qtDesvalorizar = qtDesvalorizar;
		changeSupport.firePropertyChange("qtDesvalorizar", oldValue, qtDesvalorizar);
	}

	public PercentualValor getDmMetodoDesvalorizacao() {
		return dmMetodoDesvalorizacao;
	}

	/**
	 * This field drives the two possui... checks below. Changing it fires "dmMetodoDesvalorizacao"
	 * like the other setters.
	 */
	public void setDmMetodoDesvalorizacao(PercentualValor dmMetodoDesvalorizacao) {
		Object oldValue = this.dmMetodoDesvalorizacao;
		this.dmMetodoDesvalorizacao = dmMetodoDesvalorizacao;
		changeSupport.firePropertyChange("dmMetodoDesvalorizacao", oldValue, dmMetodoDesvalorizacao);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
	 * Compares enum constants by identity, which is exact for enums. When no method is set (null),
	 * both this method and possuiDesvalorizacaoPorValor return false.
	 */
	public boolean possuiDesvalorizacaoPercentual() {
		return PercentualValor.PERCENTUAL == getDmMetodoDesvalorizacao();
	}

	/**
	 * True only for PercentualValor.VALOR. Because the field holds a single constant, this check
	 * and the percentage check can never both be true for one item.
	 */
	public boolean possuiDesvalorizacaoPorValor() {
		return PercentualValor.VALOR == getDmMetodoDesvalorizacao();
	}
	
}
