/*
 * Company-level settings for leather necessity: the number of phases, three SimNao switches (firm
 * orders, estimated time to deliver, use of sale price in the sales forecast), plus an id and
 * audit stamps. It has no logic of its own. Each setter stores the new value and then fires a
 * PropertyChangeEvent named after the field through changeSupport, while getters are plain reads.
 * Listeners registered with addPropertyChangeListener therefore see every change made through the
 * setters, but none made by other means.
 */
package com.belrifen.antara.venda.prospeccao.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ParametroLeatherNecessity implements Serializable{
	
	
	
	private Integer idParametroLeatherNecessity;
	private Empresa empresa;
	private Date dataStamp;
	private String usuarioStamp;
	/**
	 * Phase count, with no bounds enforced here; null, zero and negative values are stored as
	 * given.
	 */
	private Integer nroFases;
    /**
     * The three switches are boxed SimNao and start as null, which is neither SIM nor NAO until a
     * setter runs.
     */
    private SimNao considerarPedidosFirmes;	
    private SimNao considerarEstimatedTimeToDeliver;
    private SimNao utilizaPrecoDeVendaNaPrevisaoDeVenda;
    /**
     * Created per instance with this object as the event source. An event whose old and new values
     * are equal and non-null is dropped, so setting the same value again notifies no one.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * PropertyChangeSupport does not de-duplicate listeners: adding the same listener twice means
     * it is notified twice, and each removal takes out one registration.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }
    
	/** Getter Method */
	public SimNao getConsiderarEstimatedTimeToDeliver() {
		return this.considerarEstimatedTimeToDeliver;
	}
	/** Getter Method */
	public SimNao getConsiderarPedidosFirmes() {
		return this.considerarPedidosFirmes;
	}
	/** Getter Method */
	public Empresa getEmpresa() {
		return this.empresa;
	}
	/** Getter Method */
	public Date getDataStamp() {
		return this.dataStamp;
	}
	/** Getter Method */
	public Integer getIdParametroLeatherNecessity() {
		return this.idParametroLeatherNecessity;
	}
	/** Getter Method */
	public Integer getNroFases() {
		return this.nroFases;
	}
	/** Getter Method */
	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}
	/** Setter Method */
	public void setConsiderarEstimatedTimeToDeliver(SimNao considerarEstimatedTimeToDeliver) {
		// The event's new value is read back from the field after assignment, so it equals the
		// argument. The property name string is what listeners filter on, so renaming the field
		// means renaming this string as well; the same holds for every setter below.
		Object oldValue = this.considerarEstimatedTimeToDeliver;
	    this.considerarEstimatedTimeToDeliver = considerarEstimatedTimeToDeliver;
	    changeSupport.firePropertyChange("considerarEstimatedTimeToDeliver", oldValue, this.considerarEstimatedTimeToDeliver);
	}
	/** Setter Method */
	public void setConsiderarPedidosFirmes(SimNao considerarPedidosFirmes) {
		Object oldValue = this.considerarPedidosFirmes;
	    this.considerarPedidosFirmes = considerarPedidosFirmes;
	    changeSupport.firePropertyChange("considerarPedidosFirmes", oldValue, this.considerarPedidosFirmes);
	}
    
	/** Getter Method */
	public SimNao getUtilizaPrecoDeVendaNaPrevisaoDeVenda() {
		return this.utilizaPrecoDeVendaNaPrevisaoDeVenda;
	}
	/** Setter Method */
	public void setUtilizaPrecoDeVendaNaPrevisaoDeVenda(SimNao utilizaPrecoDeVendaNaPrevisaoDeVenda) {
		Object oldValue = this.utilizaPrecoDeVendaNaPrevisaoDeVenda;
	   this.utilizaPrecoDeVendaNaPrevisaoDeVenda = utilizaPrecoDeVendaNaPrevisaoDeVenda;
	    changeSupport.firePropertyChange("utilizaPrecoDeVendaNaPrevisaoDeVenda", oldValue, this.utilizaPrecoDeVendaNaPrevisaoDeVenda);
	}
	/** Setter Method */
	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
	    this.dataStamp = dataStamp;
	    changeSupport.firePropertyChange("dataStamp", oldValue, this.dataStamp);
	}
	/** Setter Method */
	public void setNroFases(Integer nroFases) {
		// Changing from null to 3 phases fires one event with old value null and new value 3;
		// calling again with 3 fires nothing.
		Object oldValue = this.nroFases;
	    this.nroFases = nroFases;
	    changeSupport.firePropertyChange("nroFases", oldValue, this.nroFases);
	}
	/** Setter Method */
	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
	    this.usuarioStamp = usuarioStamp;
	    changeSupport.firePropertyChange("usuarioStamp", oldValue, this.usuarioStamp);
	}

	/** Setter Method */
	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
	    this.empresa = empresa;
	    changeSupport.firePropertyChange("empresa", oldValue, this.empresa);
	}

	/** Setter Method */
	public void setIdParametroLeatherNecessity(Integer idParametroLeatherNecessity) {
		Object oldValue = this.idParametroLeatherNecessity;
	    this.idParametroLeatherNecessity = idParametroLeatherNecessity;
	    changeSupport.firePropertyChange("idParametroLeatherNecessity", oldValue, this.idParametroLeatherNecessity);
	}
    

    
    

}
