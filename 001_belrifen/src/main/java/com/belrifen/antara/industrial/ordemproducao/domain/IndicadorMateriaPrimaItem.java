/*
 * Mutable bean for one line of an IndicadorMateriaPrima, holding a Produto, two quantity fields,
 * two UnidadeMedida fields and an observation text. As in the parent, every setter stores the new
 * value and then fires a PropertyChangeEvent named after the field. The parent link is written by
 * IndicadorMateriaPrima.addIndicadorMateriaPrimaItem.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class IndicadorMateriaPrimaItem implements Serializable {

	private Integer idIndicadorMateriaPrimaItem;

	private Date dataStamp;

	private String usuarioStamp;

	/**
	 * Back-reference to the owning indicator. Setting it directly does not add this item to the
	 * parent's list, so use the parent's add method to keep both sides in step.
	 */
	private IndicadorMateriaPrima indicadorMateriaPrima;

	private Produto produto;

	private UnidadeMedida unidadeMedida;

	private UnidadeMedida unidadeMedidaGer;

	/**
	 * Both quantities are Double and may be null. Each setter changes only its own field, so
	 * neither quantity nor either unit is derived from another here.
	 */
	private Double quantidade;

	private Double quantidadeGer;

	private String txObservacao;

	/**
	 * Fires only on a real change by equals. setQuantidade(2.0) while 2.0 is already held sends
	 * nothing, but null to null still fires, because the null check comes before equals.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}


	public Date getDataStamp() {
		return dataStamp;
	}
	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public IndicadorMateriaPrima getIndicadorMateriaPrima() {
		return this.indicadorMateriaPrima;
	}
	public void setIndicadorMateriaPrima(IndicadorMateriaPrima indicadorMateriaPrima) {
		Object oldValue = this.indicadorMateriaPrima;
		this.indicadorMateriaPrima = indicadorMateriaPrima;
		changeSupport.firePropertyChange("indicadorMateriaPrima", oldValue, indicadorMateriaPrima);
	}

	public Produto getProduto() {
		return this.produto;
	}
	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public UnidadeMedida getUnidadeMedida() {
		return this.unidadeMedida;
	}
	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	public UnidadeMedida getUnidadeMedidaGer() {
		return this.unidadeMedidaGer;
	}
	public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
		Object oldValue = this.unidadeMedidaGer;
		this.unidadeMedidaGer = unidadeMedidaGer;
		changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, unidadeMedidaGer);
	}

	public Double getQuantidade() {
		return this.quantidade;
	}
	public void setQuantidade(Double quantidade) {
		// The old value must be read before the assignment; swapping these lines would report the
		// new value as both old and new, and no event would fire.
		Object oldValue = this.quantidade;
		this.quantidade = quantidade;
		changeSupport.firePropertyChange("quantidade", oldValue, quantidade);
	}

	public Double getQuantidadeGer() {
		return this.quantidadeGer;
	}
	public void setQuantidadeGer(Double quantidadeGer) {
		Object oldValue = this.quantidadeGer;
		this.quantidadeGer = quantidadeGer;
		changeSupport.firePropertyChange("quantidadeGer", oldValue, quantidadeGer);
	}


	public Integer getIdIndicadorMateriaPrimaItem() {
		return this.idIndicadorMateriaPrimaItem;
	}
	/**
	 * Identifier changes are broadcast like any other property, so listeners also see the id being
	 * assigned.
	 */
	public void setIdIndicadorMateriaPrimaItem(Integer idIndicadorMateriaPrimaItem) {
		Object oldValue = this.idIndicadorMateriaPrimaItem;
		this.idIndicadorMateriaPrimaItem = idIndicadorMateriaPrimaItem;
		changeSupport.firePropertyChange("idIndicadorMateriaPrimaItem", oldValue, idIndicadorMateriaPrimaItem);
	}

	public String getTxObservacao() {
		return this.txObservacao;
	}
	public void setTxObservacao(String txObservacao) {
		Object oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}

}
