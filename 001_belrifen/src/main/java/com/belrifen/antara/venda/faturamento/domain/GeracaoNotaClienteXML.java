/*
 * Mutable bean carrying an Integer id and five String fields, one of them dmSelecionada, which
 * CheckTableInterface requires. Every setter stores its value and then fires a java.beans change
 * event named after the field. Listeners added through addPropertyChangeListener therefore see
 * each edit, including changes to dmSelecionada.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class GeracaoNotaClienteXML implements Serializable, CheckTableInterface{

	private Integer idNotaCliente;
	private String nrNotaFiscalCliente;
	private String txChaveNFe;
	private String nmCaminhoXmlNota;
	private String txObservacao;
	private String dmSelecionada;
	
	/**
	 * The bean is the event source, and listeners registered here are shared by all six setters.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdNotaCliente() {
		return idNotaCliente;
	}

	public void setIdNotaCliente(Integer idNotaCliente) {
		// Integer.equals compares values, so changing idNotaCliente from 7 to 7 fires nothing,
		// while 7 to null or null to null fires.
		Integer oldValue = this.idNotaCliente;
		this.idNotaCliente = idNotaCliente;
		changeSupport.firePropertyChange("idNotaCliente",oldValue,idNotaCliente);
	}

	public String getNrNotaFiscalCliente() {
		return nrNotaFiscalCliente;
	}

	public void setNrNotaFiscalCliente(String nrNotaFiscalCliente) {
		String oldValue = this.nrNotaFiscalCliente;
		this.nrNotaFiscalCliente = nrNotaFiscalCliente;
		changeSupport.firePropertyChange("nrNotaFiscalCliente",oldValue,nrNotaFiscalCliente);
	}

	public String getTxChaveNFe() {
		return txChaveNFe;
	}

	public void setTxChaveNFe(String txChaveNFe) {
		String oldValue = this.txChaveNFe;
		this.txChaveNFe = txChaveNFe;
		changeSupport.firePropertyChange("txChaveNFe",oldValue,txChaveNFe);
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		Object oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao",oldValue,txObservacao);
	}

	public String getNmCaminhoXmlNota() {
		return nmCaminhoXmlNota;
	}

	public void setNmCaminhoXmlNota(String nmCaminhoXmlNota) {
		String oldValue = this.nmCaminhoXmlNota;
		this.nmCaminhoXmlNota = nmCaminhoXmlNota;
		changeSupport.firePropertyChange("nmCaminhoXmlNota",oldValue,nmCaminhoXmlNota);
	}

	/**
	 * Part of the CheckTableInterface contract. The value is stored as given with no check of its
	 * content, and the fired event lets bound components follow changes to it.
	 */
	@Override
	public void setDmSelecionada(String dmSelecionada) {
		String oldValue = this.dmSelecionada;
		this.dmSelecionada = dmSelecionada;
		changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
		
	}

	@Override
	public String getDmSelecionada() {
		return this.dmSelecionada;
		
	}
	
	
	
	
	
}
