/*
 * Records a visit made to a customer: the customer and the salesperson (both Pessoa), the company,
 * the visit date and time, notes, audit stamps, and the VisitaPedido entries linked to the visit.
 * Each setter stores the value and then fires a bound-property event through the instance's
 * changeSupport, so listeners registered with addPropertyChangeListener follow each change made
 * through the setters. The getters return the fields as they are, with no defaults, so any of them
 * can return null, including the list.
 */
package com.belrifen.antara.venda.prospeccao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

public class VisitaCliente implements Serializable{
    /**
     * PropertyName: idVisitaCliente
     */
    private Integer idVisitaCliente;
    /**
     * PropertyName: cliente
     */
    private Pessoa cliente;
    /**
     * PropertyName: vendedor
     */
    private Pessoa vendedor;
    /**
     * PropertyName: empresa
     */
    private Empresa empresa;
    /**
     * PropertyName: dtVisita
     */
    private LocalDate dtVisita;
    /**
     * PropertyName: hrVisita
     */
    private LocalTime hrVisita;
    /**
     * PropertyName: txObservacao
     */
    private String txObservacao;

    
    /**
     * PropertyName: usuarioStamp
     */
    private String usuarioStamp;
    /**
     * PropertyName: dataStamp
     */
    private Date dataStamp;
    
    /**
     * PropertyName: visitasPedidos
     */
    private List<VisitaPedido> visitasPedidos;

    /**
     * Created per instance with the entity as event source; listeners added here are notified by
     * every setter.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * A null listener is ignored by PropertyChangeSupport and raises no exception.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Removes one registration of the listener; an unregistered or null listener is ignored.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    
    /**
     * Get propriedade: idVisitaCliente
     */
    public Integer getIdVisitaCliente() {
		return idVisitaCliente;
    }
    
    /**
     * Set propriedade: idVisitaCliente
     */
    public void setIdVisitaCliente(Integer idVisitaCliente) {
		Object oldValue = this.idVisitaCliente;
		this.idVisitaCliente = idVisitaCliente;
		// No event is sent when the old and new ids are equal and non-null, so setting the same id
		// again notifies no one.
		changeSupport.firePropertyChange("idVisitaCliente", oldValue, idVisitaCliente);
    }
    
    /**
     * Get propriedade: cliente
     */
    public Pessoa getCliente() {
		return cliente;
    }
    
    /**
     * Set propriedade: cliente
     */
    public void setCliente(Pessoa cliente) {
		Object oldValue = this.cliente;
		this.cliente = cliente;
		// Customer and salesperson share the Pessoa type; only the property name in the event
		// tells them apart.
		changeSupport.firePropertyChange("cliente", oldValue, cliente);
    }
    
    /**
     * Get propriedade: vendedor
     */
    public Pessoa getVendedor() {
		return vendedor;
    }
    
    /**
     * Set propriedade: vendedor
     */
    public void setVendedor(Pessoa vendedor) {
		Object oldValue = this.vendedor;
		this.vendedor = vendedor;
		changeSupport.firePropertyChange("vendedor", oldValue, vendedor);
    }
    
    /**
     * Get propriedade: dtVisita
     */
    public LocalDate getDtVisita() {
		return dtVisita;
    }
    
    /**
     * Set propriedade: dtVisita
     */
    public void setDtVisita(LocalDate dtVisita) {
		Object oldValue = this.dtVisita;
		this.dtVisita = dtVisita;
		// The date and time of the visit are kept in separate fields (LocalDate and LocalTime),
		// neither with a time zone, and each fires its own event.
		changeSupport.firePropertyChange("dtVisita", oldValue, dtVisita);
    }
    
    /**
     * Get propriedade: hrVisita
     */
    public LocalTime getHrVisita() {
		return hrVisita;
    }
    
    /**
     * Set propriedade: hrVisita
     */
    public void setHrVisita(LocalTime hrVisita) {
		Object oldValue = this.hrVisita;
		this.hrVisita = hrVisita;
		changeSupport.firePropertyChange("hrVisita", oldValue, hrVisita);
    }
    
    /**
     * Get propriedade: usuarioStamp
     */
    public String getUsuarioStamp() {
		return usuarioStamp;
    }
    
    /**
     * Set propriedade: usuarioStamp
     */
    public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }
    
    /**
     * Get propriedade: dataStamp
     */
    public Date getDataStamp() {
		return dataStamp;
    }
    
    /**
     * Set propriedade: dataStamp
     */
    public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		// java.util.Date is mutable and the reference is stored as given, so changing that Date
		// object later alters this record without any event.
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }
    
    /**
     * Get propriedade: visitasPedidos
     */
    public List<VisitaPedido> getVisitasPedidos() {
		// Unlike the forecast version's item list, this list is not created lazily, so callers
		// must handle null.
		return visitasPedidos;
    }
    
    /**
     * Set propriedade: visitasPedidos
     */
    public void setVisitasPedidos(List<VisitaPedido> visitasPedidos) {
		Object oldValue = this.visitasPedidos;
		// Stores the caller's list without copying; adding or removing entries in that list
		// afterwards fires no event.
		this.visitasPedidos = visitasPedidos;
		changeSupport.firePropertyChange("visitasPedidos", oldValue, visitasPedidos);
    }
    
    /**
     * Get propriedade: empresa
     */
    public Empresa getEmpresa() {
		return empresa;
    }
    
    /**
     * Set propriedade: empresa
     */
    public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		// The event for "empresa" carries the previous and new Empresa objects.
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }
    
    /**
     * Get propriedade: txObservacao
     */
    public String getTxObservacao() {
		return txObservacao;
    }
    
    /**
     * Set propriedade: txObservacao
     */
    public void setTxObservacao(String txObservacao) {
		Object oldValue = this.txObservacao;
		// Notes are stored as given, with no trimming or length check, and each change is
		// announced as "txObservacao".
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
    }
    
}
