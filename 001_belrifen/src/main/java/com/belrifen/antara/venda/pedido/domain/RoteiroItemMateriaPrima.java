/*
 * Represents one raw-material line attached to a RoteiroItemPedido as a serializable bean. It
 * describes the material through several DetalheCaracteristica values, a Produto, peMateriaPrima
 * and a note. Setters fire bound property events through changeSupport, with the field name as the
 * property name. Identity rests on idRoteiroItemMateriaPrima alone: equals and hashCode both use
 * it, and toString prints only the scalar fields.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Date;

public class RoteiroItemMateriaPrima implements java.io.Serializable {

	private Integer idRoteiroItemMateriaPrima;
	/**
	 * Link to the owning route item; it plays no part in equals, hashCode or toString.
	 */
	private RoteiroItemPedido roteiroItemPedido;
	private DetalheCaracteristica classe;
	private DetalheCaracteristica tamanho;
	private DetalheCaracteristica subTipo;
	private DetalheCaracteristica tipoPelo;
	/**
	 * The only numeric field; toString prints it, but nothing here checks its range, so null or
	 * negative values are accepted.
	 */
	private Double peMateriaPrima;
	private String txObservacao;
	private Produto produto;

	private Date dataStamp;
	private String usuarioStamp;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) { changeSupport.addPropertyChangeListener(l); }
	public void removePropertyChangeListener(PropertyChangeListener l) { changeSupport.removePropertyChangeListener(l); }
	
	public Integer getIdRoteiroItemMateriaPrima() {
		return idRoteiroItemMateriaPrima;
	}

	public void setIdRoteiroItemMateriaPrima(Integer idRoteiroItemMateriaPrima) {
		Integer oldValue = this.idRoteiroItemMateriaPrima;
		this.idRoteiroItemMateriaPrima = idRoteiroItemMateriaPrima;
		changeSupport.firePropertyChange("idRoteiroItemMateriaPrima", oldValue, idRoteiroItemMateriaPrima);
	}

	public RoteiroItemPedido getRoteiroItemPedido() {
		return roteiroItemPedido;
	}

	public void setRoteiroItemPedido(RoteiroItemPedido roteiroItemPedido) {
		RoteiroItemPedido oldValue = this.roteiroItemPedido;
		this.roteiroItemPedido = roteiroItemPedido;
		changeSupport.firePropertyChange("roteiroItemPedido", oldValue, roteiroItemPedido);
	}

	public DetalheCaracteristica getClasse() {
		return classe;
	}

	public void setClasse(DetalheCaracteristica classe) {
		DetalheCaracteristica oldValue = this.classe;
		this.classe = classe;
		changeSupport.firePropertyChange("classe", oldValue, classe);
	}

	public DetalheCaracteristica getTamanho() {
		return tamanho;
	}

	public void setTamanho(DetalheCaracteristica tamanho) {
		DetalheCaracteristica oldValue = this.tamanho;
		this.tamanho = tamanho;
		changeSupport.firePropertyChange("tamanho", oldValue, tamanho);
	}

	public DetalheCaracteristica getSubTipo() {
		return subTipo;
	}

	public void setSubTipo(DetalheCaracteristica subTipo) {
		DetalheCaracteristica oldValue = this.subTipo;
		this.subTipo = subTipo;
		changeSupport.firePropertyChange("subTipo", oldValue, subTipo);
	}

	public DetalheCaracteristica getTipoPelo() {
		return tipoPelo;
	}

	public void setTipoPelo(DetalheCaracteristica tipoPelo) {
		DetalheCaracteristica oldValue = this.tipoPelo;
		this.tipoPelo = tipoPelo;
		changeSupport.firePropertyChange("tipoPelo", oldValue, tipoPelo);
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

	public Double getPeMateriaPrima() {
		return peMateriaPrima;
	}

	public void setPeMateriaPrima(Double peMateriaPrima) {
		Double oldValue = this.peMateriaPrima;
		this.peMateriaPrima = peMateriaPrima;
		changeSupport.firePropertyChange("peMateriaPrima", oldValue, peMateriaPrima);
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		String oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}
	
	/**
	 * Built from the class name and the id, the same id that equals compares, so two equal objects
	 * give BeanUtils.calculateHashcode the same inputs; the result can change once the id is set.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(this.getClass().getName(), idRoteiroItemMateriaPrima);
	}

	/**
	 * Equality is by id only: two objects with ids 7 and 7 are equal whatever their other fields,
	 * while any object whose id is still null equals only itself.
	 */
	public boolean equals(Object o) {
		if (this == o)
			return true;

		if (o == null)
			return false;

		// instanceof lets a subclass instance compare equal to a base instance with the same id.
		if (!(o instanceof RoteiroItemMateriaPrima))
			return false;

		else {
			RoteiroItemMateriaPrima castedObj = (RoteiroItemMateriaPrima) o;
			// Ids 7 and null, or null and null, skip this branch and fall through to false.
			if (this.idRoteiroItemMateriaPrima != null && castedObj.getIdRoteiroItemMateriaPrima() != null)
				return this.idRoteiroItemMateriaPrima.equals(castedObj.getIdRoteiroItemMateriaPrima());
		}

		return false;
	}

	/**
	 * Prints only the scalar fields and stamps; the parent, the characteristics and produto are
	 * left out, and unset fields appear as null, e.g. [RoteiroItemMateriaPrima:
	 * idRoteiroItemMateriaPrima: null peMateriaPrima: null ...].
	 */
	public String toString() {

		StringBuffer buffer = new StringBuffer();

		buffer.append("[");
		buffer.append("RoteiroItemMateriaPrima");

		buffer.append(":");
		buffer.append(" idRoteiroItemMateriaPrima: ");
		buffer.append(this.idRoteiroItemMateriaPrima);

		buffer.append(" peMateriaPrima: ");
		buffer.append(this.peMateriaPrima);

		buffer.append(" txObservacao: ");
		buffer.append(this.txObservacao);

		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);

		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);

		buffer.append("]");
		
		return buffer.toString();
	}

	public Produto getProduto() {
		return produto;
	}

	/**
	 * Like every setter here, fires only when the old and new products differ by equals or either
	 * one is null.
	 */
	public void setProduto(Produto produto) {
		Produto oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}
}
