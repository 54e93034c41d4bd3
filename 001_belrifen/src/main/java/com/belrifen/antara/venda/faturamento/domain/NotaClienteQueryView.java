/*
 * Carries one row of a customer invoice listing: id, invoice number, series, kind name, customer
 * name and issue date, plus user and date stamps. Each setter stores its value and then fires a
 * property change through its own PropertyChangeSupport, so registered listeners learn of it.
 * getTxDtEmissao turns the issue date into display text. The class declares no equals or hashCode,
 * so instances compare by object identity.
 */
package com.belrifen.antara.venda.faturamento.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class NotaClienteQueryView implements Serializable {
    
	private Integer idNotaCliente;
	private Integer nrNotaFiscalCliente;
	private String nrSerie;
	private String nmEspecieNotaFiscal;
	private String nmCliente;
	/**
	 * A Joda LocalDate holds a date with no time of day or zone, unlike the java.util.Date kept in
	 * dataStamp.
	 */
	private LocalDate dtEmissao;
    //control fields
    private String usuarioStamp;
    private Date dataStamp;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l){
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l){
        this.changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdNotaCliente() {
		return idNotaCliente;
	}
	public void setIdNotaCliente(Integer idNotaCliente) {
		// Typed as Object because firePropertyChange takes Object values. It is captured before
		// the write, as in every setter here.
		Object oldValue = this.idNotaCliente;
		this.idNotaCliente = idNotaCliente;
		this.changeSupport.firePropertyChange("idNotaCliente", oldValue, idNotaCliente);
	}
	public Integer getNrNotaFiscalCliente() {
		return nrNotaFiscalCliente;
	}
	public void setNrNotaFiscalCliente(Integer nrNotaFiscalCliente) {
		Object oldValue = this.nrNotaFiscalCliente;
		this.nrNotaFiscalCliente = nrNotaFiscalCliente;
		this.changeSupport.firePropertyChange("nrNotaFiscalCliente", oldValue, nrNotaFiscalCliente);
	}
	public String getNrSerie() {
		return nrSerie;
	}
	public void setNrSerie(String nrSerie) {
		Object oldValue = this.nrSerie;
		this.nrSerie = nrSerie;
		this.changeSupport.firePropertyChange("nrSerie", oldValue, nrSerie);
	}
	public String getNmEspecieNotaFiscal() {
		return nmEspecieNotaFiscal;
	}
	public void setNmEspecieNotaFiscal(String nmEspecieNotaFiscal) {
		Object oldValue = this.nmEspecieNotaFiscal;
		this.nmEspecieNotaFiscal = nmEspecieNotaFiscal;
		this.changeSupport.firePropertyChange("nmEspecieNotaFiscal", oldValue, nmEspecieNotaFiscal);
	}
	public LocalDate getDtEmissao() {
		return dtEmissao;
	}
	public void setDtEmissao(LocalDate dtEmissao) {
		LocalDate oldValue = this.dtEmissao;
		this.dtEmissao = dtEmissao;
		this.changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);
	}
	public void setNmCliente(String nmCliente) {
		Object oldValue = this.nmCliente;
		this.nmCliente = nmCliente;
		this.changeSupport.firePropertyChange("nmCliente", oldValue, nmCliente);
	}
	public String getNmCliente() {
		return nmCliente;
	}
	
    public Date getDataStamp() {
        return dataStamp;
    }
    public void setDataStamp(Date dataStamp) {
        Object oldValue =  this.dataStamp;
        this.dataStamp = dataStamp;
        // Passes the field after assignment, which is the same value as the parameter.
        this.changeSupport.firePropertyChange("dataStamp", oldValue, this.dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }
    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue =  this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.changeSupport.firePropertyChange("usuarioStamp", oldValue, this.usuarioStamp);
    }
    
    /**
     * Returns an empty string when no date is set. Otherwise Joda's short date style is used with
     * the default locale, so the same date can print day-first under one locale and month-first
     * under another.
     */
    public String getTxDtEmissao() {
    	return this.getDtEmissao() == null ? "" : DateTimeFormat.shortDate().print(this.getDtEmissao());
    }





}
