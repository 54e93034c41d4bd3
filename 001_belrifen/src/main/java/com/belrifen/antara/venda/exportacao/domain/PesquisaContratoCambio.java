/*
 * Holds search criteria for exchange contracts as bound JavaBean properties, with the
 * emission-date window preset to the last 60 days. The constructor sets both bounds through the
 * setters. Field initializers, changeSupport included, run before the constructor body wherever
 * they sit in the source, so the notifier already exists by then. No listener can be registered
 * yet, so those first events reach no one. Every setter reads the old value, assigns the new one,
 * then fires.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class PesquisaContratoCambio implements Serializable
{
	private LocalDate dtEmissaoInicial;
	private LocalDate dtEmissaoFinal;
	private Pessoa cliente;
	private String nrContratoCambio;
	private TipoContratoCambio tipoContratoCambio;
	private Empresa empresa;
	/**
	 * Situation is kept as a free string; no value is checked here.
	 */
	private String dmSituacao;
	
	public PesquisaContratoCambio()
	{
		// Today in the default time zone. The start is derived from the end, so with an end on day
		// 100 of a year the start falls on day 40.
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
	
	

    public Pessoa getCliente()
    {
    	return cliente;
    }
    
    public void setCliente(Pessoa cliente)
    {
    	Pessoa oldValue = this.cliente;
        this.cliente = cliente;
        changeSupport.firePropertyChange("cliente", oldValue, cliente);
    }
    
    public LocalDate getDtEmissaoFinal()
    {
    	return this.dtEmissaoFinal;
    }
    
    public void setDtEmissaoFinal(LocalDate date)
    {
    	// The old value is captured before the assignment so the event carries both values; equal
    	// non-null dates fire no event.
    	LocalDate oldValue = dtEmissaoFinal;
    	this.dtEmissaoFinal = date;
        changeSupport.firePropertyChange("dtEmissaoFinal", oldValue, this.dtEmissaoFinal);
    }
    
    public LocalDate getDtEmissaoInicial()
    {
    	return this.dtEmissaoInicial;
    }
    
    public void setDtEmissaoInicial(LocalDate date)
    {
    	LocalDate oldValue = dtEmissaoInicial;
    	this.dtEmissaoInicial = date;
        changeSupport.firePropertyChange("dtEmissaoInicial", oldValue, this.dtEmissaoInicial);
    }
    
    public String getNrContratoCambio()
    {
    	return this.nrContratoCambio;
    }
    
    public void setNrContratoCambio(String nrContratoCambio)
    {
    	String oldValue = this.nrContratoCambio;
        this.nrContratoCambio = nrContratoCambio;
        changeSupport.firePropertyChange("nrContratoCambio", oldValue, nrContratoCambio);
    	
    }
    
    
	public TipoContratoCambio getTipoContratoCambio() {
		return tipoContratoCambio;
	}
	public void setTipoContratoCambio(TipoContratoCambio tipoContratoCambio) 
	{
		TipoContratoCambio oldValue = this.tipoContratoCambio;
		this.tipoContratoCambio = tipoContratoCambio;
        changeSupport.firePropertyChange("tipoContratoCambio", oldValue, tipoContratoCambio);
		
	}
	
	public Empresa getEmpresa() {
		return empresa;
	}
	public void setEmpresa(Empresa empresa) {
		
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, this.empresa);
		
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, this.dmSituacao);
	}
	
    

}
