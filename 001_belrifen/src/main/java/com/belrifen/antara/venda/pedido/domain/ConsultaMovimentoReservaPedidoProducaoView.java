/*
 * Holds one row of a query result about production reservation movements of an order, as nullable
 * properties read by getters and written by setters that announce each change. Every setter saves
 * the previous value, stores the new one, then passes both to the shared PropertyChangeSupport, so
 * a listener that calls the getter sees the updated field. No constructor logic exists, so every
 * field starts as null until set.
 */
package com.belrifen.antara.venda.pedido.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ConsultaMovimentoReservaPedidoProducaoView implements Serializable{
	
	private Integer nrAno;
	private String nrPedidoCliente;
	private String nrReservaPedidoProducao;
	private String nmFantasia;
	private Integer nrPedido;
	private Integer sqItemPedido;
	private Integer sqReservaItemProducao;
	private LocalDate dtEmissao;
	private String dmTipoMovimentoPedido;
	private Double qtPedidos;
		
	/**
	 * Created with this row as the event source; PropertyChangeSupport is itself Serializable, so
	 * it is written out along with the fields.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Listeners run synchronously inside each setter, on the thread that calls it; adding the same
	 * listener twice makes it receive every event twice.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	/**
	 * Removes one registration of the listener; a null listener or one never added is ignored
	 * without an exception.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public String getNrReservaPedidoProducao() {
		return nrReservaPedidoProducao;
	}
	
	public void setNrReservaPedidoProducao(String nrReservaPedidoProducao) {
		// The old value must be read before the assignment; read afterwards, old and new would be
		// equal and PropertyChangeSupport would drop the event.
		Object oldValue = this.nrReservaPedidoProducao;
		this.nrReservaPedidoProducao = nrReservaPedidoProducao;
		// No event is sent when old and new are equal and non-null, so a listener hears only real
		// changes plus null-to-null writes.
		changeSupport.firePropertyChange("nrReservaPedidoProducao", oldValue, this.nrReservaPedidoProducao);
	}
	
	public Integer getNrAno() {
		return nrAno;
	}
	
	public String getNrPedidoCliente() {
		return nrPedidoCliente;
	}
	
	public String getNmFantasia() {
		return nmFantasia;
	}
	
	public Integer getNrPedido() {
		return nrPedido;
	}
	
	public Integer getSqItemPedido() {
		return sqItemPedido;
	}
	
	public Integer getSqReservaItemProducao() {
		return sqReservaItemProducao;
	}
	
	public LocalDate getDtEmissao() {
		return dtEmissao;
	}
	
	public String getDmTipoMovimentoPedido() {
		return dmTipoMovimentoPedido;
	}
	
	public Double getQtPedidos() {
		return qtPedidos;
	}
	
	/**
	 * Example: on a fresh row setNrAno(5) fires old null and new 5; a second setNrAno(5) fires
	 * nothing, since Integer compares by value; setNrAno(null) then fires old 5 and new null.
	 */
	public void setNrAno(Integer nrAno) {
		Object oldValue = this.nrAno;
		this.nrAno = nrAno;
		changeSupport.firePropertyChange("nrAno", oldValue, this.nrAno);
	}
	
	public void setNrPedidoCliente(String nrPedidoCliente) {
		Object oldValue = this.nrPedidoCliente;
		this.nrPedidoCliente = nrPedidoCliente;
		changeSupport.firePropertyChange("nrPedidoCliente", oldValue, this.nrPedidoCliente);
	}
	
	public void setNmFantasia(String nmFantasia) {
		Object oldValue = this.nmFantasia;
		this.nmFantasia = nmFantasia;
		changeSupport.firePropertyChange("nmFantasia", oldValue, this.nmFantasia);
	}
	
	public void setNrPedido(Integer nrPedido) {
		Object oldValue = this.nrPedido;
		this.nrPedido = nrPedido;
		changeSupport.firePropertyChange("nrPedido", oldValue, this.nrPedido);
	}
	
	public void setSqItemPedido(Integer sqItemPedido) {
		Object oldValue = this.sqItemPedido;
		this.sqItemPedido = sqItemPedido;
		changeSupport.firePropertyChange("sqItemPedido", oldValue, this.sqItemPedido);
	}
	
	public void setSqReservaItemProducao(Integer sqReservaItemProducao) {
		Object oldValue = this.sqReservaItemProducao;
		this.sqReservaItemProducao = sqReservaItemProducao;
		changeSupport.firePropertyChange("sqReservaItemProducao", oldValue, this.sqReservaItemProducao);
	}
	
	public void setDtEmissao(LocalDate dtEmissao) {
		Object oldValue = this.dtEmissao;
		this.dtEmissao = dtEmissao;
		changeSupport.firePropertyChange("dtEmissao", oldValue, this.dtEmissao);
	}
	
	public void setDmTipoMovimentoPedido(String dmTipoMovimentoPedido) {
		Object oldValue = this.dmTipoMovimentoPedido;
		this.dmTipoMovimentoPedido = dmTipoMovimentoPedido;
		changeSupport.firePropertyChange("dmTipoMovimentoPedido", oldValue, this.dmTipoMovimentoPedido);
	}
	
	/**
	 * Double.equals compares bit patterns, so replacing 0.0 with -0.0 fires an event, while
	 * replacing NaN with NaN does not.
	 */
	public void setQtPedidos(Double qtPedidos) {
		Object oldValue = this.qtPedidos;
		this.qtPedidos = qtPedidos;
		changeSupport.firePropertyChange("qtPedidos", oldValue, this.qtPedidos);
	}

}
