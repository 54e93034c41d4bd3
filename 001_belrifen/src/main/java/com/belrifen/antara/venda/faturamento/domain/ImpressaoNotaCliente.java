/*
 * Holds one client invoice row for printing or selection, combining references to the full
 * NotaCliente and Empresa with flattened columns such as number, series, issue date, value,
 * client, carrier, driver, city, email and representative. Every setter saves the old value,
 * assigns the new one and fires a change event through one shared PropertyChangeSupport, so
 * listeners added with addPropertyChangeListener see each edit. Identity rests on idNotaCliente:
 * equals compares it only when both sides have one, and hashCode is built from the class name and
 * that id.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ImpressaoNotaCliente implements Serializable, CheckTableInterface {
	
	/**
	 * Full invoice object kept alongside the flattened columns below; it takes no part in equals,
	 * hashCode or toString.
	 */
	private NotaCliente notaCliente;
	private Empresa empresa;
	
	private String nrSerieNotaFiscal;
    
    /**
     * Read and written through the CheckTableInterface overrides, so it is the one field that
     * interface code reaches without knowing this class.
     */
    private String dmSelecionada;
    private String dmSituacao;
    /**
     * The only field used by equals and hashCode; while it is null the instance is equal to
     * nothing but itself.
     */
    private Integer idNotaCliente;
    private Integer nrNotaFiscalCliente;
    private LocalDate dtEmissao;
    private Double vlNota;
    
    /**
     * Held and bound like the others but left out of toString.
     */
    private Integer   cdCliente; 
    private String    nmRazaoSocial;
    private String    nmRazaoSocialTransp;
    private String    nmMotorista;
    private String    nmCidade;
    private String    txEmail;
    private String    nmRepresentante;
    
    /**
     * One support object serves every setter, with this bean as the event source; each event names
     * its property by a string literal that must match the property name or listeners keyed on
     * that name miss it.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    public void addPropertyChangeListener(PropertyChangeListener l){
        changeSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(PropertyChangeListener l){
        changeSupport.removePropertyChangeListener(l);
    }
    
	public Empresa getEmpresa() {
		return empresa;
	}
	/**
	 * Reads the old value before assigning so the event carries both values; PropertyChangeSupport
	 * drops the event when both are non-null and equal, but fires when either is null, so setting
	 * null over null still notifies.
	 */
	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	
	public NotaCliente getNotaCliente() {
		return notaCliente;
	}
	/**
	 * Replacing the invoice reference does not refresh idNotaCliente or the other flattened
	 * columns; those change only through their own setters.
	 */
	public void setNotaCliente(NotaCliente notaCliente) {
		NotaCliente oldValue = this.notaCliente;
		this.notaCliente = notaCliente;
		changeSupport.firePropertyChange("notaCliente", oldValue, notaCliente);
	}
	
    public String getNrSerieNotaFiscal() {
		return nrSerieNotaFiscal;
	}
	public void setNrSerieNotaFiscal(String nrSerieNotaFiscal) {
		String oldValue = this.nrSerieNotaFiscal;
		this.nrSerieNotaFiscal = nrSerieNotaFiscal;
		changeSupport.firePropertyChange("nrSerieNotaFiscal", oldValue, nrSerieNotaFiscal);
	}
	@Override
	public String getDmSelecionada() {
        return this.dmSelecionada;
    }
    /**
     * Listeners watching "dmSelecionada" see selection changes made through the interface the same
     * way as direct calls.
     */
    @Override
    public void setDmSelecionada(String dmSelecionada) {
    	String oldValue = this.dmSelecionada;
        this.dmSelecionada = dmSelecionada;
        changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
    }
    public String getDmSituacao() {
        return this.dmSituacao;
    }
    public void setDmSituacao(String dmSituacao) {
    	String oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }
	public Integer getIdNotaCliente() {
		return idNotaCliente;
	}
	public void setIdNotaCliente(Integer idNotaCliente) {
		Integer oldValue = this.idNotaCliente;
		this.idNotaCliente = idNotaCliente;
		changeSupport.firePropertyChange("idNotaCliente", oldValue, idNotaCliente);
	}
	public Integer getNrNotaFiscalCliente() {
		return nrNotaFiscalCliente;
	}
	public void setNrNotaFiscalCliente(Integer nrNotaFiscalCliente) {
		Integer oldValue = this.nrNotaFiscalCliente;
		this.nrNotaFiscalCliente = nrNotaFiscalCliente;
		changeSupport.firePropertyChange("nrNotaFiscalCliente", oldValue, nrNotaFiscalCliente);
	}
	public LocalDate getDtEmissao() {
		return dtEmissao;
	}
	public void setDtEmissao(LocalDate dtEmissao) {
		LocalDate oldValue = this.dtEmissao;
		this.dtEmissao = dtEmissao;
		changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);
	}
	public Double getVlNota() {
		return vlNota;
	}
	/**
	 * Boxed Double, so an unset value stays null and toString prints "null" instead of zero.
	 */
	public void setVlNota(Double vlNota) {
		Double oldValue = this.vlNota;
		this.vlNota = vlNota;
		changeSupport.firePropertyChange("vlNota", oldValue, vlNota);
	}
	
	public String getNmRazaoSocial() {
		return nmRazaoSocial;
	}
	public void setNmRazaoSocial(String nmRazaoSocial) {
		String oldValue = this.nmRazaoSocial;
		this.nmRazaoSocial = nmRazaoSocial;
		changeSupport.firePropertyChange("nmRazaoSocial", oldValue, nmRazaoSocial);
	}
	public String getNmRazaoSocialTransp() {
		return nmRazaoSocialTransp;
	}
	public void setNmRazaoSocialTransp(String nmRazaoSocialTransp) {
		String oldValue = this.nmRazaoSocialTransp;
		this.nmRazaoSocialTransp = nmRazaoSocialTransp;
		changeSupport.firePropertyChange("nmRazaoSocialTransp", oldValue, nmRazaoSocialTransp);
	}
	public String getNmMotorista() {
		return nmMotorista;
	}
	public void setNmMotorista(String nmMotorista) {
		String oldValue = this.nmMotorista;
		this.nmMotorista = nmMotorista;
		changeSupport.firePropertyChange("nmMotorista", oldValue, nmMotorista);
	}
	public String getNmCidade() {
		return nmCidade;
	}
	public void setNmCidade(String nmCidade) {
		String oldValue = this.nmCidade;
		this.nmCidade = nmCidade;
		changeSupport.firePropertyChange("nmCidade", oldValue, nmCidade);
	}
	public String getTxEmail() {
		return txEmail;
	}
	public void setTxEmail(String txEmail) {
		String oldValue = this.txEmail;
		this.txEmail = txEmail;
		changeSupport.firePropertyChange("txEmail", oldValue, txEmail);
	}
	public String getNmRepresentante() {
		return nmRepresentante;
	}
	public void setNmRepresentante(String nmRepresentante) {
		String oldValue = this.nmRepresentante;
		this.nmRepresentante = nmRepresentante;
		changeSupport.firePropertyChange("nmRepresentante", oldValue, nmRepresentante);
	}
	public Integer getCdCliente() {
		return cdCliente;
	}
	/**
	 * Old value is typed Object here, unlike the other setters, which does not change the event.
	 */
	public void setCdCliente(Integer cdCliente) {
		Object oldValue = this.cdCliente;
        this.cdCliente = cdCliente;
        changeSupport.firePropertyChange("cdCliente", oldValue, cdCliente);
	}
	@Override
	public boolean equals(Object o) {
        // The reference check keeps equals reflexive even when idNotaCliente is null, which the id
        // test below would otherwise reject.
        if (this == o) {
        	return true;
        }

        if (o == null) {
        	return false;
        }
        
        // Also accepts subclasses, since instanceof passes them.
        if (!(o instanceof ImpressaoNotaCliente)) {
        	return false;
        }
        ImpressaoNotaCliente castedObj = (ImpressaoNotaCliente) o;
        // Both ids must be present: two unsaved rows with identical fields but null ids compare
        // unequal, while rows with id 10 and 10 compare equal whatever their other columns hold.
        if (this.idNotaCliente != null && castedObj.getIdNotaCliente() != null) {
        	return this.idNotaCliente.equals(castedObj.getIdNotaCliente());
        } else {
        	return false;
        }
    }

    @Override
    public String toString(){
    	// Prints ids, series, date, status, selection, value and the name columns in a fixed
    	// order; cdCliente, notaCliente and empresa are not printed.
    	StringBuffer buffer = new StringBuffer();
        buffer.append("[ImpressaoNotaCliente:");
        buffer.append(" idNotaCliente: ");
        buffer.append(this.idNotaCliente);
        buffer.append(" nrNotaFiscalCliente: ");
        buffer.append(this.nrNotaFiscalCliente);
        buffer.append(" nrSerieNotaFiscal: ");
        buffer.append(this.nrSerieNotaFiscal);
        buffer.append(" dtEmissao: ");
        buffer.append(this.dtEmissao);
        buffer.append(" dmSituacao: ");
        buffer.append(this.dmSituacao);
        buffer.append(" dmSelecionada: ");
        buffer.append(this.dmSelecionada);
        buffer.append(" vlNota: ");
        buffer.append(this.vlNota);
        buffer.append(" nmRazaoSocial: ");
        buffer.append(this.nmRazaoSocial);
        buffer.append(" nmRazaoSocialTransp: ");
        buffer.append(this.nmRazaoSocialTransp);
        buffer.append(" nmMotorista: ");
        buffer.append(this.nmMotorista);
        buffer.append(" nmCidade: ");
        buffer.append(this.nmCidade);
        buffer.append(" txEmail: ");
        buffer.append(this.txEmail);
        buffer.append(" nmRepresentante: ");
        buffer.append(this.nmRepresentante);
        buffer.append("]");
        return buffer.toString();
    }  
    
    @Override
    public int hashCode(){
    	// Uses only the class name and idNotaCliente, so any two objects equal by id share a hash;
    	// a null id is still passed through.
    	return BeanUtils.calculateHashcode(getClass().getName(), idNotaCliente);
    }
}
