/*
 * Holds a payment text, a name, audit user and timestamp, an owning Invoice and a list of
 * InvoiceTermoItem as a mutable JavaBean. Each setter reports its change to registered listeners
 * through one shared PropertyChangeSupport, and the event carries the field's name with its old
 * and new values. Listeners are added and removed through the two delegating methods. Equality and
 * hashing rest only on the id, so two instances with the same non-null id match even when every
 * other field differs.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class InvoiceTermoPagamento implements Serializable{

    private Integer idInvoiceTermoPagamento;
    private Invoice invoice;
    private String txInvoiceTermoPagamento;
    private String nmBeneficiario;
    private Date dataStamp;
    private String usuarioStamp;
    private List<InvoiceTermoItem> invoicesTermosItens; 

    /**
     * Created per instance with this bean as the event source. The field is not transient, so it
     * is serialized together with the bean's fields.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(
            PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    
    public Integer getIdInvoiceTermoPagamento() {
        return idInvoiceTermoPagamento;
    }
    /**
     * Like every setter here, this stores the value first and then fires. PropertyChangeSupport
     * skips the event when old and new are equal and non-null, so setting 7 twice notifies once,
     * while null to null still fires.
     */
    public void setIdInvoiceTermoPagamento(Integer idInvoiceTermoPagamento) {
        Integer oldValue = this.idInvoiceTermoPagamento;
        this.idInvoiceTermoPagamento = idInvoiceTermoPagamento;
        changeSupport.firePropertyChange("idInvoiceTermoPagamento", oldValue, idInvoiceTermoPagamento);
    }
    public Invoice getInvoice() {
        return invoice;
    }
    public void setInvoice(Invoice invoice) {
        Invoice oldValue = this.invoice;
        this.invoice = invoice;
        changeSupport.firePropertyChange("invoice", oldValue, invoice);
    }
    public String getTxInvoiceTermoPagamento() {
        return txInvoiceTermoPagamento;
    }
    public void setTxInvoiceTermoPagamento(String txInvoiceTermoPagamento) {
        String oldValue = this.txInvoiceTermoPagamento;
        this.txInvoiceTermoPagamento = txInvoiceTermoPagamento;
        changeSupport.firePropertyChange("txInvoiceTermoPagamento", oldValue, txInvoiceTermoPagamento);
    }
    public String getNmBeneficiario() {
        return nmBeneficiario;
    }
    public void setNmBeneficiario(String nmBeneficiario) {
        String oldValue = this.nmBeneficiario;
        this.nmBeneficiario = nmBeneficiario;
        changeSupport.firePropertyChange("nmBeneficiario", oldValue, nmBeneficiario);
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
    /**
     * Returns the stored list itself, so adding or removing items through it fires no event; only
     * replacing it through the setter does.
     */
    public List<InvoiceTermoItem> getInvoicesTermosItens() {
        return invoicesTermosItens;
    }
    public void setInvoicesTermosItens(
            List<InvoiceTermoItem> invoicesTermosItens) {
        // List equality compares contents, so passing a different list with the same items in the
        // same order fires nothing.
        List<InvoiceTermoItem> oldValue = this.invoicesTermosItens;
        this.invoicesTermosItens = invoicesTermosItens;
        changeSupport.firePropertyChange("invoicesTermosItens", oldValue, invoicesTermosItens);
    }
    
    /**
     * The hash depends only on the class name and the id, which keeps it consistent with equals.
     * As a result, the hash changes when setIdInvoiceTermoPagamento is called.
     */
    public int hashCode() {		
		return BeanUtils.calculateHashcode(this.getClass().getName(), idInvoiceTermoPagamento);
	}
	
	// if equals(...) is overridden, hashCode() must be too.
	public boolean equals(Object o) {
    
        if (this == o) return true;

		if ( o == null) return false;

		if ( !(o instanceof InvoiceTermoPagamento) ) return false;

		InvoiceTermoPagamento castedObj = (InvoiceTermoPagamento)o;
		// An instance without an id equals only itself, which the first check catches. For
		// example, two new terms that both have null ids are never equal.
		if ( (this.idInvoiceTermoPagamento == null) || (castedObj.getIdInvoiceTermoPagamento() == null) ) return false;
			return (this.idInvoiceTermoPagamento.equals(castedObj.getIdInvoiceTermoPagamento()) );
	}
		
	/**
	 * Prints only the scalar fields and leaves out the invoice and the item list.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		
		buffer.append("[InvoiceTermoPagamento:");
		buffer.append(" idInvoiceTermoPagamento: ");
		buffer.append(idInvoiceTermoPagamento);
		buffer.append(" txInvoiceTermoPagamento: ");
		buffer.append(txInvoiceTermoPagamento);
		buffer.append(" nmBeneficiario: ");
		buffer.append(nmBeneficiario);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append("]");
        
		return buffer.toString();
	}

}
