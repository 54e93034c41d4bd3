/*
 * Holds the search criteria for the purchase order edit log as a serializable bean: date range,
 * company, program and two strings of order codes, together with the list of edits found. Each
 * setter fires a property change with the old and new values to the registered listeners.
 */
package com.belrifen.antara.materiais.compras.util;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.compras.domain.LogEdicaoPedidoCompra;
import com.belrifen.antara.usuario.domain.Programa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class LogEdicaoFilter implements Serializable {

	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private Empresa empresa;
	private Programa programa;
	/**
	 * The order codes are kept as plain strings; this bean does not parse or check their format.
	 */
	private String cdsPedidosCompras;
	private String cdsPedidosComprasCouro;
	/**
	 * The result list is stored by reference. Changing it in place and setting the same list again
	 * fires no event, because PropertyChangeSupport treats equal non-null values as no change.
	 */
	private List<LogEdicaoPedidoCompra> edicoes;

	/**
	 * This is the source of every event fired by the setters, with this bean as the event source.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		// The old value is read first so listeners can compare it with the new start date.
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Programa getPrograma() {
		return programa;
	}

	public void setPrograma(Programa programa) {
		Object oldValue = this.programa;
		this.programa = programa;
		changeSupport.firePropertyChange("programa", oldValue, programa);
	}

	public List<LogEdicaoPedidoCompra> getEdicoes() {
		return edicoes;
	}

	public void setEdicoes(List<LogEdicaoPedidoCompra> edicoes) {
		Object oldValue = this.edicoes;
		this.edicoes = edicoes;
		changeSupport.firePropertyChange("edicoes", oldValue, edicoes);
	}

	public String getCdsPedidosComprasCouro() {
		return cdsPedidosComprasCouro;
	}

	/**
	 * The couro code string has its own property name, so listeners can tell its changes apart
	 * from changes to cdsPedidosCompras.
	 */
	public void setCdsPedidosComprasCouro(String cdsPedidosComprasCouro) {
		Object oldValue = this.cdsPedidosComprasCouro;
		this.cdsPedidosComprasCouro = cdsPedidosComprasCouro;
		changeSupport.firePropertyChange("cdsPedidosComprasCouro", oldValue, cdsPedidosComprasCouro);
	}

	public String getCdsPedidosCompras() {
		return cdsPedidosCompras;
	}

	public void setCdsPedidosCompras(String cdsPedidosCompras) {
		Object oldValue = this.cdsPedidosCompras;
		this.cdsPedidosCompras = cdsPedidosCompras;
		changeSupport.firePropertyChange("cdsPedidosCompras", oldValue, cdsPedidosCompras);
	}
}
