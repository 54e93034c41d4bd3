/*
 * Links an origin Produto to a destination Produto, with an id and audit stamps, as a JavaBean
 * whose setters fire property-change events named after each field. Identity rests on
 * idProdutoConversao: equals compares only the ids, and hashCode passes the class name and id to
 * BeanUtils.calculateHashcode. toString prints the id and stamps but neither product.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

@SuppressWarnings("serial")
public class ProdutoConversao implements Serializable {

	private Integer idProdutoConversao;
	private Produto produtoOrigem;
	private Produto produtoDestino;
	
	private String usuarioStamp;

	private Date dataStamp;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public ProdutoConversao() {
	}

	public Integer getIdProdutoConversao() {
		return idProdutoConversao;
	}

	public void setIdProdutoConversao(Integer idProdutoConversao) {
		Object oldValue = this.idProdutoConversao;
		this.idProdutoConversao = idProdutoConversao;
		changeSupport.firePropertyChange("idProdutoConversao", oldValue,
				idProdutoConversao);
	}

	public Produto getProdutoOrigem() {
		return produtoOrigem;
	}

	public void setProdutoOrigem(Produto produtoOrigem) {
		Object oldValue = this.produtoOrigem;
		this.produtoOrigem = produtoOrigem;
		changeSupport.firePropertyChange("produtoOrigem", oldValue,
				produtoOrigem);
	}

	public Produto getProdutoDestino() {
		return produtoDestino;
	}

	public void setProdutoDestino(Produto produtoDestino) {
		Object oldValue = this.produtoDestino;
		this.produtoDestino = produtoDestino;
		changeSupport.firePropertyChange("produtoDestino", oldValue,
				produtoDestino);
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

	@Override
	public int hashCode() {
		// Only the class name and id go into the hash, so changing either product leaves it
		// unchanged, while assigning an id after the object is in a hash set changes it.
		return BeanUtils.calculateHashcode(this.getClass().getName(),
				this.idProdutoConversao);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof ProdutoConversao))
			return false;
		ProdutoConversao castedObj = (ProdutoConversao) o;
		// If either id is null, the result is false, so two unsaved conversions with the same
		// products are never equal unless they are the same instance.
		if ((this.idProdutoConversao == null)
				|| (castedObj.getIdProdutoConversao() == null))
			return false;
		else
			return (this.idProdutoConversao.equals(castedObj
					.getIdProdutoConversao()));
	}

	/**
	 * The products are left out, so printing does not render related Produto objects. Example with
	 * only the id 7 set: "[ProdutoConversao: idProdutoConversao: 7 usuarioStamp: null dataStamp:
	 * null]".
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[ProdutoConversao:");
		buffer.append(" idProdutoConversao: ");
		buffer.append(this.idProdutoConversao);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append("]");
		return buffer.toString();
	}
}
