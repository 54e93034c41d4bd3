/*
 * Carries one order item's figures: its number, year and ids, the principal quantity, the quantity
 * already fulfilled and the quantity in progress, each with a unit, plus a converted in-progress
 * total and a selection flag from CheckTableInterface. Every setter keeps the old value, stores
 * the new one and fires a PropertyChangeEvent named after the field, so registered listeners
 * follow each change. The two soma methods add into the in-progress totals through those same
 * setters, so each addition also notifies listeners.
 */
package com.belrifen.antara.venda.romaneio.dto;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class PedidosFromCarregamentoDTO implements Serializable, CheckTableInterface {

	private Integer nrPedido;
	private Integer nrAnoPedido;
	private Double qtPrincipal;
	private Double qtPrincipalAtendida;
	private Double qtPrincipalEmAtendimento;
	/**
	 * Selection flag required by CheckTableInterface; unlike RecebimentoTransferItem it starts as
	 * null, not "N".
	 */
	private String dmSelecionada;
	private Integer idItemPedido;
	private Integer sqItemPedido;
	private UnidadeMedida unidadeMedidaPrincipalEmAtendimento;
	private UnidadeMedida unidadeMedidaPrincipalAtendida;
	private UnidadeMedida unidadeMedidaPrincipal;
	/**
	 * Running total kept beside qtPrincipalEmAtendimento; it changes only through its own setter
	 * and somaQtPrincipalEmAtendimentoConvertida, and is never derived from the other total here.
	 */
	private Double qtPrincipalEmAtendimentoConvertida;
	/**
	 * Spelled unidadeMeidaPedido; the fired events carry the same spelling, so a listener that
	 * switches on the property name must match it.
	 */
	private UnidadeMedida unidadeMeidaPedido;

	public Integer getNrPedido() {
		return nrPedido;
	}

	public void setNrPedido(Integer nrPedido) {
		Object oldValue = this.nrPedido;
		this.nrPedido = nrPedido;
		// PropertyChangeSupport skips the event when old and new are equal and non-null, so
		// setting 5 over 5 notifies nobody, while null over null still fires.
		changeSupport.firePropertyChange("nrPedido", oldValue, this.nrPedido);
	}

	public Integer getNrAnoPedido() {
		return nrAnoPedido;
	}

	public void setNrAnoPedido(Integer nrAnoPedido) {
		Object oldValue = this.nrAnoPedido;
		this.nrAnoPedido = nrAnoPedido;
		changeSupport.firePropertyChange("nrAnoPedido", oldValue, this.nrAnoPedido);
	}

	public Double getQtPrincipal() {
		return qtPrincipal;
	}

	public void setQtPrincipal(Double qtPrincipal) {
		Object oldValue = this.qtPrincipal;
		this.qtPrincipal = qtPrincipal;
		changeSupport.firePropertyChange("qtPrincipal", oldValue, this.qtPrincipal);
	}

	public Double getQtPrincipalAtendida() {
		return qtPrincipalAtendida;
	}

	public void setQtPrincipalAtendida(Double qtPrincipalAtendida) {
		Object oldValue = this.qtPrincipalAtendida;
		this.qtPrincipalAtendida = qtPrincipalAtendida;
		changeSupport.firePropertyChange("qtPrincipalAtendida", oldValue, this.qtPrincipalAtendida);
	}

	@Override
	public String getDmSelecionada() {
		return dmSelecionada;
	}

	@Override
	public void setDmSelecionada(String dmSelecionada) {
		Object oldValue = this.dmSelecionada;
		this.dmSelecionada = dmSelecionada;
		changeSupport.firePropertyChange("dmSelecionada", oldValue, this.dmSelecionada);
	}

	/**
	 * Field initializers run when the object is created, so this is ready before the first setter
	 * call even though it is declared below the setters.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public void setQtPrincipalEmAtendimento(Double qtPrincipalEmAtendimento) {
		Object oldValue = this.qtPrincipalEmAtendimento;
		this.qtPrincipalEmAtendimento = qtPrincipalEmAtendimento;
		changeSupport.firePropertyChange("qtPrincipalEmAtendimento", oldValue, this.qtPrincipalEmAtendimento);
	}

	public void somaQtPrincipalEmAtendimento(Double qtde){
		// Adds qtde to the current in-progress total through DecimalUtil.somar, passing 4 as its
		// last argument, and stores the result through the setter so listeners get one
		// qtPrincipalEmAtendimento event with the old total and the new sum.
		setQtPrincipalEmAtendimento(DecimalUtil.somar(getQtPrincipalEmAtendimento(), qtde, 4));
	}

	public Double getQtPrincipalEmAtendimento() {
		return qtPrincipalEmAtendimento;
	}

	public void setIdItemPedido(Integer idItemPedido) {
		Object oldValue = this.idItemPedido;
		this.idItemPedido = idItemPedido;
		// Passes the parameter rather than the field as the new value; both are equal after the
		// assignment, so the event is the same.
		changeSupport.firePropertyChange("idItemPedido", oldValue, idItemPedido);
	}

	public Integer getIdItemPedido() {
		return idItemPedido;
	}

	public void setSqItemPedido(Integer sqItemPedido) {
		Object oldValue = this.sqItemPedido;
		this.sqItemPedido = sqItemPedido;
		changeSupport.firePropertyChange("sqItemPedido", oldValue, sqItemPedido);
	}

	public Integer getSqItemPedido() {
		return sqItemPedido;
	}

	public UnidadeMedida getUnidadeMedidaPrincipalEmAtendimento() {
		return unidadeMedidaPrincipalEmAtendimento;
	}

	public void setUnidadeMedidaPrincipalEmAtendimento(UnidadeMedida unidadeMedidaPrincipalEmAtendimento) {
		Object oldValue = this.unidadeMedidaPrincipalEmAtendimento;
		this.unidadeMedidaPrincipalEmAtendimento = unidadeMedidaPrincipalEmAtendimento;
		changeSupport.firePropertyChange("unidadeMedidaPrincipalEmAtendimento", oldValue, unidadeMedidaPrincipalEmAtendimento);
	}

	public UnidadeMedida getUnidadeMedidaPrincipalAtendida() {
		return unidadeMedidaPrincipalAtendida;
	}

	public void setUnidadeMedidaPrincipalAtendida(UnidadeMedida unidadeMedidaPrincipalAtendida) {
		Object oldValue = this.unidadeMedidaPrincipalAtendida;
		this.unidadeMedidaPrincipalAtendida = unidadeMedidaPrincipalAtendida;
		changeSupport.firePropertyChange("unidadeMedidaPrincipalAtendida", oldValue, unidadeMedidaPrincipalAtendida);
	}

	public UnidadeMedida getUnidadeMedidaPrincipal() {
		return unidadeMedidaPrincipal;
	}

	public void setUnidadeMedidaPrincipal(UnidadeMedida unidadeMedidaPrincipal) {
		Object oldValue = this.unidadeMedidaPrincipal;
		this.unidadeMedidaPrincipal = unidadeMedidaPrincipal;
		changeSupport.firePropertyChange("unidadeMedidaPrincipal", oldValue, unidadeMedidaPrincipal);
	}

	public Double getQtPrincipalEmAtendimentoConvertida() {
		return qtPrincipalEmAtendimentoConvertida;
	}

	public void setQtPrincipalEmAtendimentoConvertida(Double qtPrincipalEmAtendimentoConvertida) {
		Object oldValue = this.qtPrincipalEmAtendimentoConvertida;
		this.qtPrincipalEmAtendimentoConvertida = qtPrincipalEmAtendimentoConvertida;
		changeSupport.firePropertyChange("qtPrincipalEmAtendimentoConvertida", oldValue, qtPrincipalEmAtendimentoConvertida);
	}

	public void somaQtPrincipalEmAtendimentoConvertida(Double qtde){
		// Same accumulation as somaQtPrincipalEmAtendimento, but it passes 3 instead of 4 to
		// DecimalUtil.somar, so the two totals are summed with different arguments.
		setQtPrincipalEmAtendimentoConvertida(DecimalUtil.somar(getQtPrincipalEmAtendimentoConvertida(), qtde, 3));
	}

	public UnidadeMedida getUnidadeMeidaPedido() {
		return unidadeMeidaPedido;
	}

	public void setUnidadeMeidaPedido(UnidadeMedida unidadeMeidaPedido) {
		Object oldValue = this.unidadeMeidaPedido;
		this.unidadeMeidaPedido = unidadeMeidaPedido;
		changeSupport.firePropertyChange("unidadeMeidaPedido", oldValue, unidadeMeidaPedido);
	}
}
