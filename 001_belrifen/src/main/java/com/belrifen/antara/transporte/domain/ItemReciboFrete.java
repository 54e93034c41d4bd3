/*
 * Describes one line of a freight receipt: invoice number, date, quantity with its unit of
 * measure, description and amount, plus a back-reference to the owning ReciboFrete and audit stamp
 * fields. Every setter stores the value and fires a property change event through one shared
 * PropertyChangeSupport, so a bound editor sees each edit. Unlike the closing entity, the getters
 * return fields as stored, so qtdItem and vlItem may be null.
 */
package com.belrifen.antara.transporte.domain;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class ItemReciboFrete implements Serializable {

	private Integer idItemReciboFrete;
	/**
	 * The audit stamp uses java.util.Date while the item date uses Joda LocalDate, so the two
	 * cannot be swapped without conversion.
	 */
	private Date dataStamp;
	private String usuarioStamp;
	private String nrNotaFiscal;
	private LocalDate data;
	private Double qtdItem;
	private UnidadeMedida unidadeMedida;
	private String descricao;
	private Double vlItem;
	private ReciboFrete reciboFrete;

	/**
	 * Listeners registered here receive events from all setters. No event is sent when a property
	 * is set to an equal non-null value.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public String getNrNotaFiscal() {
		return nrNotaFiscal;
	}

	public void setNrNotaFiscal(String nrNotaFiscal) {
		Object oldValue = this.nrNotaFiscal;
		this.nrNotaFiscal = nrNotaFiscal;
		changeSupport.firePropertyChange("nrNotaFiscal", oldValue, nrNotaFiscal);
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		Object oldValue = this.data;
		this.data = data;
		changeSupport.firePropertyChange("data", oldValue, data);
	}

	public Double getQtdItem() {
		return qtdItem;
	}

	public void setQtdItem(Double qtdItem) {
		Object oldValue = this.qtdItem;
		this.qtdItem = qtdItem;
		changeSupport.firePropertyChange("qtdItem", oldValue, qtdItem);
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		Object oldValue = this.descricao;
		this.descricao = descricao;
		changeSupport.firePropertyChange("descricao", oldValue, descricao);
	}

	public Double getVlItem() {
		return vlItem;
	}

	public void setVlItem(Double vlItem) {
		Object oldValue = this.vlItem;
		this.vlItem = vlItem;
		changeSupport.firePropertyChange("vlItem", oldValue, vlItem);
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

	public Integer getIdItemReciboFrete() {
		return idItemReciboFrete;
	}

	/**
	 * Listeners match on the event name idItemReciboFrete, so renaming the field must keep this
	 * string in step.
	 */
	public void setIdItemReciboFrete(Integer idItemReciboFrete) {
		Object oldValue = this.idItemReciboFrete;
		this.idItemReciboFrete = idItemReciboFrete;
		changeSupport.firePropertyChange("idItemReciboFrete", oldValue, idItemReciboFrete);
	}

	public ReciboFrete getReciboFrete() {
		return reciboFrete;
	}

	/**
	 * This only updates the item's own reference; nothing here touches the ReciboFrete object.
	 */
	public void setReciboFrete(ReciboFrete reciboFrete) {
		Object oldValue = this.reciboFrete;
		this.reciboFrete = reciboFrete;
		changeSupport.firePropertyChange("reciboFrete", oldValue, reciboFrete);
	}
}
