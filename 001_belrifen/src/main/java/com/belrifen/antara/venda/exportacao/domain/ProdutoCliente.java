/*
 * Bean that links a Pessoa held as cliente and an Empresa to a Produto, and carries the strings
 * nmProdutoCliente, cdProdutoCliente, nmArtigoCliente and nmCorCliente plus user and time stamps.
 * Each setter first stores the new value and then publishes the old and new values through one
 * shared PropertyChangeSupport, so registered listeners hear about changes. Identity rests only on
 * idProdutoCliente: equals and hashCode both read it, so a bean without an id matches only itself.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ProdutoCliente implements Serializable {

	@LookupFilter(maxLenght=10)
	private Integer idProdutoCliente;

	private Pessoa cliente;

	private Produto produto;

	@LookupProperty(maxLenght = 150)
	private String nmProdutoCliente;

	private String cdProdutoCliente;

	private String nmArtigoCliente;

	private String nmCorCliente;

	private Empresa empresa;

	private String usuarioStamp;

	private Date dataStamp;


	/**
	 * Created with this bean as the event source. When PropertyChangeSupport is serialized it
	 * writes only the listeners that are themselves Serializable, so any other listeners are gone
	 * after the bean is deserialized.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Listeners added here receive events for every property, because this class has no
	 * per-property overload; they can filter on getPropertyName.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(
			PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	/**
	 * Two beans are equal only when both ids are non-null and equal. If either id is null the
	 * result is false unless o is this same reference, so two unsaved beans with identical fields
	 * are unequal. The instanceof check already rejects null, so the null test above it is only a
	 * shortcut.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null) return false;
		if (!(o instanceof ProdutoCliente)) return false;
		ProdutoCliente castedObj = (ProdutoCliente) o;
		if (this.getIdProdutoCliente() != null && castedObj.getIdProdutoCliente() != null) return this.getIdProdutoCliente().equals(castedObj.getIdProdutoCliente());
		return false;
	}

	/**
	 * Equal beans share an id, so building the hash from the class name and the id keeps hashCode
	 * consistent with equals.
	 */
	@Override
	public int hashCode() {
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.getIdProdutoCliente());
	}

	public Integer getIdProdutoCliente() {
		return idProdutoCliente;
	}

	/**
	 * PropertyChangeSupport sends no event when the old and new values are equal and non-null, so
	 * setting the same id twice notifies only once, while null to null still fires.
	 */
	public void setIdProdutoCliente(Integer idProdutoCliente) {
		Object oldValue = this.idProdutoCliente;
		this.idProdutoCliente = idProdutoCliente;
		changeSupport.firePropertyChange("idProdutoCliente", oldValue, idProdutoCliente);
	}

	public Pessoa getCliente() {
		return cliente;
	}
	/**
	 * Every setter follows the same order: assign, then fire. Listeners that call the getters
	 * during the event therefore already see the new value.
	 */
	public void setCliente(Pessoa cliente) {
		Object oldValue = this.cliente;
		this.cliente = cliente;
		changeSupport.firePropertyChange("cliente", oldValue, cliente);
	}
	public Produto getProduto() {
		return produto;
	}
	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}
	public String getNmProdutoCliente() {
		return nmProdutoCliente;
	}
	public void setNmProdutoCliente(String nmProdutoCliente) {
		Object oldValue = this.nmProdutoCliente;
		this.nmProdutoCliente = nmProdutoCliente;
		changeSupport.firePropertyChange("nmProdutoCliente", oldValue, nmProdutoCliente);
	}
	public Empresa getEmpresa() {
		return empresa;
	}
	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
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

	public String getNmArtigoCliente() {
		return nmArtigoCliente;
	}

	public void setNmArtigoCliente(String nmArtigoCliente) {
		Object oldValue = this.nmArtigoCliente;
		this.nmArtigoCliente = nmArtigoCliente;
		changeSupport.firePropertyChange("nmArtigoCliente", oldValue, nmArtigoCliente);
	}

	public String getNmCorCliente() {
		return nmCorCliente;
	}

	public void setNmCorCliente(String nmCorCliente) {
		Object oldValue = this.nmCorCliente;
		this.nmCorCliente = nmCorCliente;
		changeSupport.firePropertyChange("nmCorCliente", oldValue, nmCorCliente);
	}

	public String getCdProdutoCliente() {
		return cdProdutoCliente;
	}

	public void setCdProdutoCliente(String cdProdutoCliente) {
		Object oldValue = this.cdProdutoCliente;
		this.cdProdutoCliente = cdProdutoCliente;
		changeSupport.firePropertyChange("cdProdutoCliente", oldValue, cdProdutoCliente);
	}

}
