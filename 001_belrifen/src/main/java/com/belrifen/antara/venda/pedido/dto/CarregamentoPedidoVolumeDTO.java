/*
 * Carries the data of one order volume shown as a selectable row, and implements
 * CheckTableInterface for the selection flag. Every setter stores the new value and then fires a
 * property-change event with the old and new values, so listeners added through
 * addPropertyChangeListener see each edit. PropertyChangeSupport skips the event when old and new
 * are equal and non-null. No setter checks its input, so nulls are stored as given.
 */
package com.belrifen.antara.venda.pedido.dto;

import com.belrifen.antara.geral.domain.CheckTableInterface;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class CarregamentoPedidoVolumeDTO implements Serializable, CheckTableInterface {

    private Integer nrPedido;
    private Integer idPedido;
    private Integer idVolume;
    private String  nmTipoPedido;
    private String nmCliente;
    /**
     * Joda-Time LocalDate, a date with no time of day or time zone.
     */
    private LocalDate dtEntrega;
    /**
     * Selection flag read and written through CheckTableInterface. It starts out null in this
     * class.
     */
    private String dmSelecionada;
    /**
     * Kept apart from idVolume. Both can be set, and nothing here keeps the two in step.
     */
    private List<Integer> idsVolume;
    private Integer sqItemPedido;
    

      /**
     * Representa a classe que vai propagar a mensagem aos observadores
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    /**
     * Adiciona um observador que será notificado sobre mensagens
     * @param l Novo Observador
     */
    public void addPropertyChangeListener(
            PropertyChangeListener l) {
        // The listener is added without a property name, so it receives events for every property
        // of this row.
        this.changeSupport.addPropertyChangeListener(l);
    }
    
    /**
     * Ramove um observador que foi previamente adicionado
     * @param l Observador que sera removido
     */
    public void removePropertyChangeListener(
            PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }
    
    
    public Integer getNrPedido() {
        return nrPedido;
    }

    public void setNrPedido(Integer nrPedido) {
        // The old value is captured before the assignment so the event reports the prior value.
        // Reading it afterwards would pass two equal values, and PropertyChangeSupport would drop
        // the event.
        Object oldValue = this.nrPedido;
        this.nrPedido = nrPedido;
        this.changeSupport.firePropertyChange("nrPedido", oldValue, this.nrPedido);
    }
    
    public Integer getIdPedido() {
	return idPedido;
    }

    public void setIdPedido(Integer idPedido) {
        Object oldValue = this.idPedido;
        this.idPedido = idPedido;
        this.changeSupport.firePropertyChange("idPedido", oldValue, this.idPedido);
    }

    public Integer getIdVolume() {
        return idVolume;
    }

    public void setIdVolume(Integer idVolume) {
        Object oldValue = this.idVolume;
        this.idVolume = idVolume;
        this.changeSupport.firePropertyChange("idVolume", oldValue, this.idVolume);
    }
    
    
    public String getNmTipoPedido() {
        return nmTipoPedido;
    }

    public void setNmTipoPedido(String nmTipoPedido) {
        Object oldValue = this.nmTipoPedido;
        this.nmTipoPedido = nmTipoPedido;
        this.changeSupport.firePropertyChange("nmTipoPedido", oldValue, this.nmTipoPedido);
    }
    
    public String getNmCliente() {
	return nmCliente;
    }

    public void setNmCliente(String nmCliente) {
        Object oldValue = this.nmCliente;
        this.nmCliente = nmCliente;
        this.changeSupport.firePropertyChange("nmCliente", oldValue, this.nmCliente);
    }

    public LocalDate getDtEntrega() {
        return dtEntrega;
    }

    public void setDtEntrega(LocalDate dtEntrega) {
        Object oldValue = this.dtEntrega;
        this.dtEntrega = dtEntrega;
        this.changeSupport.firePropertyChange("dtEntrega", oldValue, this.dtEntrega);
    }

    @Override
    public String getDmSelecionada() {
        return dmSelecionada;
    }

    @Override
    public void setDmSelecionada( String dmSelecionada) {
    	Object oldValue = this.dmSelecionada;
        this.dmSelecionada = dmSelecionada;
        this.changeSupport.firePropertyChange("dmSelecionada", oldValue, this.dmSelecionada);
    }

    public List<Integer> getIdsVolume() {
        return idsVolume;
    }

    public void setIdsVolume(List<Integer> idsVolume) {
        // The list is stored by reference, so later changes the caller makes to that list fire no
        // event.
        Object oldValue = this.idsVolume;
        this.idsVolume = idsVolume;
        this.changeSupport.firePropertyChange("idsVolume", oldValue, this.idsVolume);
    }

	public void setSqItemPedido(Integer sqItemPedido) {
		Object oldValue = this.sqItemPedido;
        this.sqItemPedido = sqItemPedido;
        // Passes the parameter rather than the field as the new value. After the assignment both
        // hold the same reference.
        this.changeSupport.firePropertyChange("sqItemPedido", oldValue, sqItemPedido);
	}

	public Integer getSqItemPedido() {
		return sqItemPedido;
	}

}
