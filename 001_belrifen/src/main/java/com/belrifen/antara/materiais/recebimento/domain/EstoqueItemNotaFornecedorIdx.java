/*
 * Holds one indexed value of an EstoqueItemNotaFornecedor: the stock value and the economic-index
 * value recorded under a ParametroIndexador, plus audit stamps. It is the element type of the
 * owner's indexadores list, and the owner's getIndexador picks one by comparing the economic-index
 * id of its parameter. Setters fire bound property changes, and getVlMovimento and
 * getVlIndEconomico read the same fields as getVlEstoque and getVlIndiceEconomico.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.geral.domain.InterfaceIdx;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.util.component.IdxUpdater;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class EstoqueItemNotaFornecedorIdx implements Serializable , InterfaceIdx {

	private Integer idEstoqueItemNotaFornecedorIdx;

	/**
	 * Back-reference to the owning entry, whose indexadores list holds this object.
	 */
	private EstoqueItemNotaFornecedor estoqueItemNotaFornecedor;

	/**
	 * getIndexador on the owner reads getIndiceEconomico from this parameter, so it must be set
	 * for that lookup to work.
	 */
	private ParametroIndexador parametroIndexador;

	@IdxUpdater
	private Double vlEstoque;

	private Double vlIndiceEconomico;

	private Date dataStamp;

	private String usuarioStamp;
	
	/**
	 * Only listeners for all properties can be registered here; there is no per-property variant
	 * as on the owner class.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public EstoqueItemNotaFornecedor getEstoqueItemNotaFornecedor() {
		return this.estoqueItemNotaFornecedor;
	}

	public Integer getIdEstoqueItemNotaFornecedorIdx() {
		return this.idEstoqueItemNotaFornecedorIdx;
	}

	public ParametroIndexador getParametroIndexador() {
		return this.parametroIndexador;
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public Double getVlEstoque() {
		return this.vlEstoque;
	}

	public Double getVlIndiceEconomico() {
		return this.vlIndiceEconomico;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public void setEstoqueItemNotaFornecedor(
			EstoqueItemNotaFornecedor estoqueItemNotaFornecedor) {
		EstoqueItemNotaFornecedor oldValue = this.estoqueItemNotaFornecedor;
		this.estoqueItemNotaFornecedor = estoqueItemNotaFornecedor;
		changeSupport.firePropertyChange("estoqueItemNotaFornecedor",
				oldValue, estoqueItemNotaFornecedor);
	}

	public void setIdEstoqueItemNotaFornecedorIdx(
			Integer idEstoqueItemNotaFornecedorIdx) {
		Integer oldValue = this.idEstoqueItemNotaFornecedorIdx;
		this.idEstoqueItemNotaFornecedorIdx = idEstoqueItemNotaFornecedorIdx;
		changeSupport.firePropertyChange("idEstoqueItemNotaFornecedorIdx",
				oldValue, idEstoqueItemNotaFornecedorIdx);
	}

	public void setParametroIndexador(ParametroIndexador parametroIndexador) {
		ParametroIndexador oldValue = this.parametroIndexador;
		this.parametroIndexador = parametroIndexador;
		changeSupport.firePropertyChange("parametroIndexador", oldValue,
				parametroIndexador);
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue,
				usuarioStamp);
	}

	public void setVlEstoque(Double vlEstoque) {
		Double oldValue = this.vlEstoque;
		this.vlEstoque = vlEstoque;
		changeSupport.firePropertyChange("vlEstoque", oldValue, vlEstoque);
	}

	public void setVlIndiceEconomico(Double vlIndiceEconomico) {
		Double oldValue = this.vlIndiceEconomico;
		this.vlIndiceEconomico = vlIndiceEconomico;
		changeSupport.firePropertyChange("vlIndiceEconomico", oldValue,
				vlIndiceEconomico);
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
		if (!(o instanceof EstoqueItemNotaFornecedorIdx)) {
			return false;
		}
		EstoqueItemNotaFornecedorIdx castedObj = (EstoqueItemNotaFornecedorIdx) o;

		if (this.idEstoqueItemNotaFornecedorIdx != null && castedObj.getIdEstoqueItemNotaFornecedorIdx() != null) {
			return idEstoqueItemNotaFornecedorIdx.equals(castedObj
					.getIdEstoqueItemNotaFornecedorIdx());
		}
		return false;
	}

	/**
	 * Embeds the owner's toString, which prints only scalar fields, so the output cannot recurse
	 * back into this object.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[EstoqueItemNotaFornecedor:");

		buffer.append(" idEstoqueItemNotaFornecedorIdx: ").append(
				idEstoqueItemNotaFornecedorIdx);

		buffer.append(" estoqueItemNotaFornecedor: ").append(
				estoqueItemNotaFornecedor);

		buffer.append(" parametroIndexador: ").append(
				parametroIndexador);

		buffer.append(" vlEstoque: ").append(vlEstoque);

		buffer.append(" vlIndiceEconomico: ").append(vlIndiceEconomico);

		buffer.append(" dataStamp: ").append(dataStamp);

		buffer.append(" usuarioStamp: ").append(usuarioStamp);

		buffer.append("]");

		return buffer.toString();
	}

	/**
	 * Computed from the class name and id, consistent with equals; assigning an id changes the
	 * hash code.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(),
				idEstoqueItemNotaFornecedorIdx);
	}

	public Double getVlIndEconomico() {
		return this.getVlIndiceEconomico();
	}

	/**
	 * Delegates to setVlIndiceEconomico, so the change event is fired under the name
	 * "vlIndiceEconomico".
	 */
	public void setVlIndEconomico(Double d) {
		this.setVlIndiceEconomico(d);
	}

	/**
	 * Reads the field directly, so it returns the same value as getVlEstoque.
	 */
	public Double getVlMovimento() {
		return this.vlEstoque;
	}
	
}
