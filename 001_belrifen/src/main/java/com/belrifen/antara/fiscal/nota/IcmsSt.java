/*
 * Holds the ICMS substitution data of one invoice item: the ST base reduction percent, the added
 * value margin percent and the ST base modality. It also keeps an item link and stamp fields,
 * beside the rate, base and value inherited from ImpostoItemNotaFiscal. Every setter in this class
 * stores the new value and fires a change event named after the field. The class does no
 * calculation and only carries values for other code to read.
 */
package com.belrifen.antara.fiscal.nota;

import com.belrifen.antara.enums.ModalidadeBaseSubstituicaoTributaria;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Date;

public class IcmsSt extends ImpostoItemNotaFiscal {

	private Date dataStamp;
	private String usuarioStamp;
	private Integer idItemNotaFiscal;
	private ItemNotaFiscal itemNotaFiscal;
	private Double percentualReducaoST;
	private Double percentualMargemValorAdicionadoIcmsST;
	private ModalidadeBaseSubstituicaoTributaria modalidadeBaseST;
	
	/**
	 * This is its own support, apart from the base class one, and the add and remove methods below
	 * override the inherited ones. Listeners added here are not told of peAliquota, vlBaseCalculo
	 * or vlImposto changes, which fire on the support returned by getChangeSupport().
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
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	public Double getPercentualMargemValorAdicionadoIcmsST() {
		return percentualMargemValorAdicionadoIcmsST;
	}
	
	/**
	 * PropertyChangeSupport fires no event when the old and new values are equal and non-null.
	 */
	public void setPercentualMargemValorAdicionadoIcmsST(
			Double percentualMargemValorAdicionadoIcmsST) {
		Double oldValue = this.percentualMargemValorAdicionadoIcmsST;
		this.percentualMargemValorAdicionadoIcmsST = percentualMargemValorAdicionadoIcmsST;
		changeSupport.firePropertyChange("percentualMargemValorAdicionadoIcmsST", oldValue, percentualMargemValorAdicionadoIcmsST);
	}
	
	public Double getPercentualReducaoST() {
		return percentualReducaoST;
	}
	public void setPercentualReducaoST(Double percentualReducaoST) {
		Double oldValue = this.percentualReducaoST;
		this.percentualReducaoST = percentualReducaoST;
		changeSupport.firePropertyChange("percentualReducaoST", oldValue, percentualReducaoST);
	}
	public ModalidadeBaseSubstituicaoTributaria getModalidadeBaseST() {
		return modalidadeBaseST;
	}
	
	public void setModalidadeBaseST(
			ModalidadeBaseSubstituicaoTributaria modalidadeBaseST) {
		ModalidadeBaseSubstituicaoTributaria oldValue = this.modalidadeBaseST;
		this.modalidadeBaseST = modalidadeBaseST;
		changeSupport.firePropertyChange("modalidadeBaseST", oldValue, modalidadeBaseST);
	}
	public void setItemNotaFiscal(ItemNotaFiscal itemNotaFiscal) {
		ItemNotaFiscal oldValue = this.itemNotaFiscal;
		this.itemNotaFiscal = itemNotaFiscal;
		changeSupport.firePropertyChange("itemNotaFiscal", oldValue, itemNotaFiscal);
	}
	@Override
	public ItemNotaFiscal getItemNotaFiscal() {
		return itemNotaFiscal;
	}
	/**
	 * The id and the ItemNotaFiscal reference are separate fields, and setting one leaves the
	 * other unchanged.
	 */
	public void setIdItemNotaFiscal(Integer idItemNotaFiscal) {
		Integer oldValue = this.idItemNotaFiscal;
		this.idItemNotaFiscal = idItemNotaFiscal;
		changeSupport.firePropertyChange("idItemNotaFiscal", oldValue, idItemNotaFiscal);
	}
	public Integer getIdItemNotaFiscal() {
		return idItemNotaFiscal;
	}
	
	
}
