/*
 * Holds invoice-item search criteria, with the emission window preset to the last 60 days: the
 * constructor sets the end to today and the start 60 days earlier through the bound setters. Only
 * some properties are bound. The dates, invoice, item sequence, number, type and year fire change
 * events, while cliente, empresa and indiceEconomico are plain fields that notify no listener.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class PesquisaInvoiceItem implements Serializable
{
	private LocalDate dtEmissaoInicial;
	private LocalDate dtEmissaoFinal;
	private Invoice invoice;
	private Empresa empresa;
	private Pessoa cliente;
	private String nrInvoice;
	private String dmTipoInvoice;
	private Integer nrAno;
	private Integer sqInvoiceItem;
	private IndiceEconomico indiceEconomico;
	
	
	/**
	 * Field initializers such as changeSupport run before this body, so the setters it calls
	 * already have a notifier; no listener exists yet, so no one is told.
	 */
	public PesquisaInvoiceItem()
	{
		// If today is day 100 of a year, the window runs from day 40 to day 100.
		LocalDate ld = new LocalDate();
		
		setDtEmissaoFinal(ld);
		setDtEmissaoInicial(ld.minusDays(60));
	}
	
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);


    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
	
	
    
    public LocalDate getDtEmissaoFinal()
    {
    	return this.dtEmissaoFinal;
    }
    
    public LocalDate getDtEmissaoInicial()
    {
    	return this.dtEmissaoInicial;
    }
    
    public void setDtEmissaoFinal(LocalDate date)
    {
    	LocalDate oldValue = dtEmissaoFinal;
    	this.dtEmissaoFinal = date;
        changeSupport.firePropertyChange("dtEmissaoFinal", oldValue, this.dtEmissaoFinal);
    }
    
    public void setDtEmissaoInicial(LocalDate date)
    {
    	LocalDate oldValue = dtEmissaoInicial;
    	this.dtEmissaoInicial = date;
        changeSupport.firePropertyChange("dtEmissaoInicial", oldValue, this.dtEmissaoInicial);
    }
    
    
    
    public Invoice getInvoice()
    {
    	return this.invoice;
    }
    
    /**
     * The no-event check uses Invoice's equals, so a different object that compares equal is
     * stored without an event.
     */
    public void setInvoice(Invoice invoice)
    {
    	Invoice oldValue = this.invoice;
        this.invoice = invoice;
        
    	changeSupport.firePropertyChange("invoice", oldValue, invoice);
    }

	public Pessoa getCliente() {
		return cliente;
	}

	/**
	 * No event fires here, so a form bound to cliente does not see changes made in code; the same
	 * holds for empresa and indiceEconomico.
	 */
	public void setCliente(Pessoa cliente) {
		this.cliente = cliente;
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}

	public Integer getSqInvoiceItem() {
		return sqInvoiceItem;
	}

	public void setSqInvoiceItem(Integer sqInvoiceItem) {
		Integer oldValue = this.sqInvoiceItem;
		this.sqInvoiceItem = sqInvoiceItem;
		changeSupport.firePropertyChange("sqInvoiceItem", oldValue, sqInvoiceItem);
		
	}
	
	public String getNrInvoice()
	{
		return this.nrInvoice;
	}
	
	public void setNrInvoice(String nrInvoice)
	{
		String oldValue = this.nrInvoice;
		this.nrInvoice = nrInvoice;
		changeSupport.firePropertyChange("nrInvoice", oldValue, nrInvoice);
	}

	public String getDmTipoInvoice() {
		return dmTipoInvoice;
	}

	public void setDmTipoInvoice(String dmTipoInvoice) {
		String oldValue = this.dmTipoInvoice;
		
		this.dmTipoInvoice = dmTipoInvoice;
		changeSupport.firePropertyChange("dmTipoInvoice", oldValue, dmTipoInvoice);
	}

	public Integer getNrAno() {
		return nrAno;
	}

	/**
	 * Boxed, so null is accepted; moving from a set year to null fires an event with the old year.
	 */
	public void setNrAno(Integer nrAno) {
		Integer oldValue = this.nrAno;
		
		this.nrAno = nrAno;
		changeSupport.firePropertyChange("nrAno", oldValue, nrAno);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		this.indiceEconomico = indiceEconomico;
	}

	
	
	
}
