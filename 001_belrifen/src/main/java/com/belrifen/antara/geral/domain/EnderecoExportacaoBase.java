/*
 * Serializable export-address bean holding an address type, a location name, four free address
 * lines, contact, phone and fax, an order id and an audit stamp. Setters record the previous
 * value, assign and then fire a property-change event named after the field through a protected
 * PropertyChangeSupport, which subclasses can use for properties of their own. setIdPedido is the
 * one setter that fires nothing. hashCode mixes the runtime class name with idInvoiceEndereco,
 * while equals stays Object's identity check.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class EnderecoExportacaoBase implements Serializable {

    /**
     * ID do endereço de invoice
     */
    private Integer idInvoiceEndereco;
    
    /**
     * Tipo do enderço (BILL, SHIP, INBD, OUTBD)
     */
    private String dmTipoEndereco;
    
    /**
     * Nome do endereço/localização, ou o nome d aempresa
     */
    private String nmInvoiceEndereco;
    
    /**
     * Nome do endereço ou logradouro
     */
    private String nmAddress1;
    
    /**
     * Nome do numero do endereço ou complemento
     */
    private String nmAddress2;
    
    /**
     * Nome do bairro
     */
    private String nmAddress3;
    
    /**
     * Nome da cidade
     */
    private String nmAddress4;
    
    /**
     * Data e hora da inclusão ou alteração do registro
     */
    private Date dataStamp;
    
    /**
     * Nome do usuário que realizou a inclusão ou alteração do registro
     */
    private String usuarioStamp;
    
    /**
     * Nome do contato da empresa de cliente
     */
    private String nmContato;
    
    /**
     * Telefone da empresa de cliente
     */
    private String txTelefone;
    
    /**
     * FAX da empresa de cliente
     */
    private String txFax;
    
    /**
     * ID do pedido referente a invoice
     */
    private Integer idPedido;
    
    /**
     * Protected and created with this as source, so a subclass instance fires its own events
     * through the same support and the same listener list.
     */
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /** Adiciona um listener de alterações de propriedades
     * @param l listener */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        // A listener added here receives every named property event; the same listener added twice
        // is notified twice per change.
        changeSupport.addPropertyChangeListener(l);
    }

    /** Remove um listener de alterações de propriedades
     * @param l listener */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdInvoiceEndereco() {
        return idInvoiceEndereco;
    }

    public void setIdInvoiceEndereco(Integer idInvoiceEndereco) {
        // Captured before overwriting the field; reading it after the assignment would make old
        // and new identical and suppress the event.
        final Integer oldValue = this.idInvoiceEndereco;
        this.idInvoiceEndereco = idInvoiceEndereco;
        // PropertyChangeSupport skips the event when both values are non-null and equal: e.g. 10
        // over null fires, 10 over 10 does not.
        changeSupport.firePropertyChange("idInvoiceEndereco", oldValue, this.idInvoiceEndereco);
    }

    public String getDmTipoEndereco() {
        return dmTipoEndereco;
    }

    public void setDmTipoEndereco(String dmTipoEndereco) {
        // The value is stored as given, with no check against BILL, SHIP, INBD or OUTBD, so any
        // string, null or empty is accepted.
        final String oldValue = this.dmTipoEndereco;
        this.dmTipoEndereco = dmTipoEndereco;
        changeSupport.firePropertyChange("dmTipoEndereco", oldValue, this.dmTipoEndereco);
    }

    public String getNmInvoiceEndereco() {
        return nmInvoiceEndereco;
    }

    public void setNmInvoiceEndereco(String nmInvoiceEndereco) {
        final String oldValue = this.nmInvoiceEndereco;
        this.nmInvoiceEndereco = nmInvoiceEndereco;
        changeSupport.firePropertyChange("nmInvoiceEndereco", oldValue, this.nmInvoiceEndereco);
    }

    public String getNmAddress1() {
        return nmAddress1;
    }

    public void setNmAddress1(String nmAddress1) {
        // nmAddress1 through nmAddress4 are independent slots; nothing here joins, orders or
        // requires them.
        final String oldValue = this.nmAddress1;
        this.nmAddress1 = nmAddress1;
        changeSupport.firePropertyChange("nmAddress1", oldValue, this.nmAddress1);
    }

    public String getNmAddress2() {
        return nmAddress2;
    }

    public void setNmAddress2(String nmAddress2) {
        final String oldValue = this.nmAddress2;
        this.nmAddress2 = nmAddress2;
        changeSupport.firePropertyChange("nmAddress2", oldValue, this.nmAddress2);
    }

    public String getNmAddress3() {
        return nmAddress3;
    }

    public void setNmAddress3(String nmAddress3) {
        final String oldValue = this.nmAddress3;
        this.nmAddress3 = nmAddress3;
        changeSupport.firePropertyChange("nmAddress3", oldValue, this.nmAddress3);
    }

    public String getNmAddress4() {
        return nmAddress4;
    }

    public void setNmAddress4(String nmAddress4) {
        final String oldValue = this.nmAddress4;
        this.nmAddress4 = nmAddress4;
        changeSupport.firePropertyChange("nmAddress4", oldValue, this.nmAddress4);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        final Date oldValue = this.dataStamp;
        // Keeps the caller's Date reference, so later changes to that Date object alter this field
        // without notifying listeners.
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, this.dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        final String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, this.usuarioStamp);
    }

    public String getNmContato() {
        return nmContato;
    }

    public void setNmContato(String nmContato) {
        final String oldValue = this.nmContato;
        this.nmContato = nmContato;
        changeSupport.firePropertyChange("nmContato", oldValue, this.nmContato);
    }

    public String getTxFax() {
        return txFax;
    }

    public void setTxFax(String txFax) {
        final String oldValue = this.txFax;
        this.txFax = txFax;
        changeSupport.firePropertyChange("txFax", oldValue, this.txFax);
    }

    public String getTxTelefone() {
        return txTelefone;
    }

    public void setTxTelefone(String txTelefone) {
        final String oldValue = this.txTelefone;
        this.txTelefone = txTelefone;
        changeSupport.firePropertyChange("txTelefone", oldValue, this.txTelefone);
    }

    /**
     * Método que implementa o hashCode
     */
    @Override
    public int hashCode() {
        // Hashes from the runtime class name plus idInvoiceEndereco, so a subclass instance with
        // the same id feeds a different name in; changing idInvoiceEndereco changes the hash, so
        // change it only while the object is outside hash-based collections.
        return BeanUtils.calculateHashcode(this.getClass().getName(), idInvoiceEndereco);
    }

    public void setIdPedido(Integer idPedido) {
        // Assigns without firing a property-change event, so listeners are not told when idPedido
        // changes.
        this.idPedido = idPedido;
    }

    public Integer getIdPedido() {
        return idPedido;
    }
}
