/*
 * A JavaBean linking an ItemNotaCliente, an Empresa and an IndiceEconomico with strings, a year,
 * three Double fields, two Joda LocalDates and audit user and timestamp. Each setter keeps the
 * previous value as an Object, assigns the new one and fires a PropertyChangeEvent named after the
 * field through one PropertyChangeSupport. Listeners added through addPropertyChangeListener
 * therefore see every change whose old and new values differ. The class overrides neither equals,
 * hashCode nor toString, so two instances are equal only when they are the same object, whatever
 * idNumeroExportacao holds.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class NumeroExportacao implements Serializable{
	
	private Integer idNumeroExportacao;
	
	private ItemNotaCliente itemNotaCliente;
	
	private Empresa empresa;
	
	private IndiceEconomico indiceEconomico;
	
	private String nrExportacao;
	
	private Integer nrAno;
	
	private Double vlIndiceEconomico;
	
	private String nrEmbarque;
	
	private LocalDate dtEmissao;
	
	private LocalDate dtEmbarque;
	
	private Double nrContainer;
	
	private Double nrPallet;
	
	private String nmFormaPagamento;
	
	private String usuarioStamp;
	
	private Date dataStamp;
	
	/**
	 * Per-instance support with this bean as the event source. Being in a non-transient field, it
	 * is serialized with the bean.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * Listeners registered here receive events from every setter. Adding the same listener twice
	 * makes it receive each event twice.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Removes one registration, so a listener added twice must be removed twice. Removing a
     * listener that was never added does nothing.
     */
    public void removePropertyChangeListener(
            PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

	public Empresa getEmpresa() {
		return empresa;
	}

	public String getNrExportacao() {
		return nrExportacao;
	}

	public Integer getNrAno() {
		return nrAno;
	}

	public Double getVlIndiceEconomico() {
		return vlIndiceEconomico;
	}

	public String getNrEmbarque() {
		return nrEmbarque;
	}

	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	public LocalDate getDtEmbarque() {
		return dtEmbarque;
	}

	public Double getNrContainer() {
		return nrContainer;
	}

	public String getNmFormaPagamento() {
		return nmFormaPagamento;
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * Typing oldValue as Object does not change the event, because firePropertyChange takes
	 * Objects. The event is skipped when old and new are equal and non-null, so setting the same
	 * Empresa again is silent.
	 */
	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public void setNrExportacao(String nrExportacao) {
		Object oldValue = this.nrExportacao;
		this.nrExportacao = nrExportacao;
        changeSupport.firePropertyChange("nrExportacao", oldValue, nrExportacao);
	}

	/**
	 * Integer values compare with equals, so changing nrAno from 12 to 12 fires nothing, while
	 * changing it from null to 12 fires.
	 */
	public void setNrAno(Integer nrAno) {
		Object oldValue = this.nrAno;
		this.nrAno = nrAno;
        changeSupport.firePropertyChange("nrAno", oldValue, nrAno);
	}

	public void setVlIndiceEconomico(Double vlIndiceEconomico) {
		Object oldValue = this.vlIndiceEconomico;
		this.vlIndiceEconomico = vlIndiceEconomico;
        changeSupport.firePropertyChange("vlIndiceEconomico", oldValue, vlIndiceEconomico);
	}

	public void setNrEmbarque(String nrEmbarque) {
		Object oldValue = this.nrEmbarque;
		this.nrEmbarque = nrEmbarque;
        changeSupport.firePropertyChange("nrEmbarque", oldValue, nrEmbarque);
	}

	public void setDtEmissao(LocalDate dtEmissao) {
		Object oldValue = this.dtEmissao;
		this.dtEmissao = dtEmissao;
        changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);
	}

	public void setDtEmbarque(LocalDate dtEmbarque) {
		Object oldValue = this.dtEmbarque;
		this.dtEmbarque = dtEmbarque;
        changeSupport.firePropertyChange("dtEmbarque", oldValue, dtEmbarque);
	}

	/**
	 * The count is stored as a Double, so 3.0 to 3.0 fires nothing. Double.equals treats 0.0 and
	 * -0.0 as different, so that change does fire.
	 */
	public void setNrContainer(Double nrContainer) {
		Object oldValue = this.nrContainer;
		this.nrContainer = nrContainer;
        changeSupport.firePropertyChange("nrContainer", oldValue, nrContainer);
	}

	public void setNmFormaPagamento(String nmFormaPagamento) {
		Object oldValue = this.nmFormaPagamento;
		this.nmFormaPagamento = nmFormaPagamento;
        changeSupport.firePropertyChange("nmFormaPagamento", oldValue, nmFormaPagamento);
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public ItemNotaCliente getItemNotaCliente() {
		return itemNotaCliente;
	}

	/**
	 * Only this side of the link changes; nothing here updates the ItemNotaCliente.
	 */
	public void setItemNotaCliente(ItemNotaCliente itemNotaCliente) {
		Object oldValue = this.itemNotaCliente;
		this.itemNotaCliente = itemNotaCliente;
        changeSupport.firePropertyChange("itemNotaCliente", oldValue, itemNotaCliente);
		
	}

	public Integer getIdNumeroExportacao() {
		return idNumeroExportacao;
	}

	/**
	 * The id is ordinary state with its own event. Because equality is by object identity, setting
	 * the same id on two instances does not make them equal.
	 */
	public void setIdNumeroExportacao(Integer idNumeroExportacao) {
		Object oldValue = this.idNumeroExportacao;
		this.idNumeroExportacao = idNumeroExportacao;
        changeSupport.firePropertyChange("idNumeroExportacao", oldValue, idNumeroExportacao);
	}

    public Double getNrPallet() {
        return nrPallet;
    }

    /**
     * Follows the same store-then-fire pattern as the other setters, firing under the name
     * nrPallet.
     */
    public void setNrPallet(Double nrPallet) {
        Object oldValue = this.nrPallet;
        this.nrPallet = nrPallet;
        changeSupport.firePropertyChange("nrPallet", oldValue, nrPallet);
    }

}
