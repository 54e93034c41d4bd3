/*
 * Bean for one commission percentage tied to a pair of day counts and owned by an
 * ItemNotaClienteComissaoRepresentante. Each setter stores the value and then fires a property
 * change with the old and new value through changeSupport, so listeners see every change. equals
 * and hashCode use only the id, and the bean stores whatever values it is given.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Item de comissão de um {@link ItemNotaClienteComissaoRepresentante}.
 */
public class ItemNotaClienteComissaoItem implements Serializable {
	
	private Integer idItemNotaClienteComissaoItem;
	/**
	 * Owning representative row. Setting it does not add this item to any collection on that
	 * owner.
	 */
	private ItemNotaClienteComissaoRepresentante itemNotaClienteComissaoRepresentante;
	private Double peComissao;
	/**
	 * Lower and upper day counts, stored as given, so this bean accepts a null or reversed pair.
	 */
	private Integer nrDiasInicial;
	private Integer nrDiasFinal;
	private String usuarioStamp;
	private Date dataStamp;

	/**
	 * Created per instance with this bean as the event source; each setter notifies listeners
	 * synchronously.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdItemNotaClienteComissaoItem() {
		return this.idItemNotaClienteComissaoItem;
	}

	public void setIdItemNotaClienteComissaoItem(Integer idItemNotaClienteComissaoItem) {
		Integer oldValue = this.idItemNotaClienteComissaoItem;
		this.idItemNotaClienteComissaoItem = idItemNotaClienteComissaoItem;
		changeSupport.firePropertyChange("idItemNotaClienteComissaoItem", oldValue, idItemNotaClienteComissaoItem);
	}

	public ItemNotaClienteComissaoRepresentante getItemNotaClienteComissaoRepresentante() {
		return this.itemNotaClienteComissaoRepresentante;
	}

	public void setItemNotaClienteComissaoRepresentante(
			ItemNotaClienteComissaoRepresentante itemNotaClienteComissaoRepresentante) {
		// Old values are held as Object because firePropertyChange takes Object arguments. No
		// event fires when the old and new values are equal and non-null.
		Object oldValue = this.itemNotaClienteComissaoRepresentante;
		this.itemNotaClienteComissaoRepresentante = itemNotaClienteComissaoRepresentante;
		changeSupport.firePropertyChange("itemNotaClienteComissaoRepresentante", oldValue,
				itemNotaClienteComissaoRepresentante);
	}

	public Double getPeComissao() {
		return this.peComissao;
	}

	public void setPeComissao(Double peComissao) {
		Object oldValue = this.peComissao;
		this.peComissao = peComissao;
		changeSupport.firePropertyChange("peComissao", oldValue, peComissao);
	}

	public Integer getNrDiasInicial() {
		return this.nrDiasInicial;
	}

	public void setNrDiasInicial(Integer nrDiasInicial) {
		Object oldValue = this.nrDiasInicial;
		this.nrDiasInicial = nrDiasInicial;
		changeSupport.firePropertyChange("nrDiasInicial", oldValue, nrDiasInicial);
	}

	public Integer getNrDiasFinal() {
		return this.nrDiasFinal;
	}

	public void setNrDiasFinal(Integer nrDiasFinal) {
		Object oldValue = this.nrDiasFinal;
		this.nrDiasFinal = nrDiasFinal;
		changeSupport.firePropertyChange("nrDiasFinal", oldValue, nrDiasFinal);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	@Override
	public int hashCode() {
		// Only the id feeds the hash, in step with equals.
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.getIdItemNotaClienteComissaoItem());
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;

		if (o == null)
			return false;

		if (!(o instanceof ItemNotaClienteComissaoItem))
			return false;

		ItemNotaClienteComissaoItem castedObj = (ItemNotaClienteComissaoItem) o;
		// Items whose id is null are never equal to another instance, only to themselves through
		// the identity check.
		if (this.getIdItemNotaClienteComissaoItem() != null
				&& castedObj.getIdItemNotaClienteComissaoItem() != null) {
			return this.getIdItemNotaClienteComissaoItem().equals(castedObj.getIdItemNotaClienteComissaoItem());
		} else {
			return false;
		}
	}
	
	
}
