/*
 * Holds the criteria for a report that pairs samples with orders: the company, items, code lists,
 * date ranges and other selections for each side. Each setter stores the new value and then
 * reports the old and new values through one shared PropertyChangeSupport. Listeners added with
 * addPropertyChangeListener therefore hear about changes to any criterion.
 */
package com.belrifen.antara.venda.prospeccao.report;

import com.belrifen.antara.enums.VisitaFilterEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class AmostraPedidoRepFilter implements Serializable {

	private Empresa empresa;
	private ItemPedido itemAmostra;
	private ItemPedido itemPedido;
	/**
	 * Raw strings holding representative and client codes for the sample side and the order side;
	 * this class neither parses nor checks them.
	 */
	private String cdsRepresentantesAmostras;
	private String cdsRepresentantesPedidos;
	private String cdsClientesAmostras;
	private String cdsClientesPedidos;
	/**
	 * Two independent date ranges, one for samples and one for orders; no setter checks that a
	 * start date comes before its end date.
	 */
	private LocalDate dtInicialAmostra;
	private LocalDate dtFinalAmostra;
	private LocalDate dtInicialPedido;
	private LocalDate dtFinalPedido;
	private IndiceEconomico indiceEconomico;
	private VisitaFilterEnum visitaFilter;
	private UnidadeMedida unidadeMedida;
	
	/**
	 * Created with this bean as the event source. It holds the listeners and dispatches the event
	 * fired by every setter.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * Listeners registered here hear about all properties. PropertyChangeSupport drops an event
	 * when the old and new values are equal and non-null.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {changeSupport.addPropertyChangeListener(l);}
	public void removePropertyChangeListener(PropertyChangeListener l) {changeSupport.removePropertyChangeListener(l);}
	public Empresa getEmpresa() {
		return empresa;
	}
	public void setEmpresa(Empresa empresa) {
		// The old value is captured before assignment so that the event carries both values. For
		// example, changing empresa from null to a company fires one event with old value null,
		// while setting an equal company again fires none.
		Object oldValue = this.empresa;
		this.empresa = empresa;
		// This property name string has to stay equal to the field name, because listeners
		// registered for a named property match on it. Nothing ties the two together at compile
		// time.
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	public String getCdsRepresentantesAmostras() {
		return cdsRepresentantesAmostras;
	}
	public void setCdsRepresentantesAmostras(String cdsRepresentantesAmostras) {
		Object oldValue = this.cdsRepresentantesAmostras;
		this.cdsRepresentantesAmostras = cdsRepresentantesAmostras;
		changeSupport.firePropertyChange("cdsRepresentantesAmostras", oldValue, cdsRepresentantesAmostras);
	}
	public String getCdsRepresentantesPedidos() {
		return cdsRepresentantesPedidos;
	}
	public void setCdsRepresentantesPedidos(String cdsRepresentantesPedidos) {
		Object oldValue = this.cdsRepresentantesPedidos;
		this.cdsRepresentantesPedidos = cdsRepresentantesPedidos;
		changeSupport.firePropertyChange("cdsRepresentantesPedidos", oldValue, cdsRepresentantesPedidos);
	}
	public String getCdsClientesAmostras() {
		return cdsClientesAmostras;
	}
	public void setCdsClientesAmostras(String cdsClientesAmostras) {
		Object oldValue = this.cdsClientesAmostras;
		this.cdsClientesAmostras = cdsClientesAmostras;
		changeSupport.firePropertyChange("cdsClientesAmostras", oldValue, cdsClientesAmostras);
	}
	public String getCdsClientesPedidos() {
		return cdsClientesPedidos;
	}
	public void setCdsClientesPedidos(String cdsClientesPedidos) {
		Object oldValue = this.cdsClientesPedidos;
		this.cdsClientesPedidos = cdsClientesPedidos;
		changeSupport.firePropertyChange("cdsClientesPedidos", oldValue, cdsClientesPedidos);
	}
	public LocalDate getDtInicialAmostra() {
		return dtInicialAmostra;
	}
	public void setDtInicialAmostra(LocalDate dtInicialAmostra) {
		Object oldValue = this.dtInicialAmostra;
		this.dtInicialAmostra = dtInicialAmostra;
		changeSupport.firePropertyChange("dtInicialAmostra", oldValue, dtInicialAmostra);
	}
	public LocalDate getDtFinalAmostra() {
		return dtFinalAmostra;
	}
	public void setDtFinalAmostra(LocalDate dtFinalAmostra) {
		Object oldValue = this.dtFinalAmostra;
		this.dtFinalAmostra = dtFinalAmostra;
		changeSupport.firePropertyChange("dtFinalAmostra", oldValue, dtFinalAmostra);
	}
	public LocalDate getDtInicialPedido() {
		return dtInicialPedido;
	}
	public void setDtInicialPedido(LocalDate dtInicialPedido) {
		Object oldValue = this.dtInicialPedido;
		this.dtInicialPedido = dtInicialPedido;
		changeSupport.firePropertyChange("dtInicialPedido", oldValue, dtInicialPedido);
	}
	public LocalDate getDtFinalPedido() {
		return dtFinalPedido;
	}
	public void setDtFinalPedido(LocalDate dtFinalPedido) {
		Object oldValue = this.dtFinalPedido;
		this.dtFinalPedido = dtFinalPedido;
		changeSupport.firePropertyChange("dtFinalPedido", oldValue, dtFinalPedido);
	}
	public ItemPedido getItemAmostra() {
		return itemAmostra;
	}
	/**
	 * itemAmostra and itemPedido share the ItemPedido type, so the property name in the event is
	 * the only thing that tells listeners which side changed.
	 */
	public void setItemAmostra(ItemPedido itemAmostra) {
		Object oldValue = this.itemAmostra;
		this.itemAmostra = itemAmostra;
		changeSupport.firePropertyChange("itemAmostra", oldValue, itemAmostra);
	}
	public ItemPedido getItemPedido() {
		return itemPedido;
	}
	public void setItemPedido(ItemPedido itemPedido) {
		Object oldValue = this.itemPedido;
		this.itemPedido = itemPedido;
		changeSupport.firePropertyChange("itemPedido", oldValue, itemPedido);
	}
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}
	public VisitaFilterEnum getVisitaFilter() {
		return visitaFilter;
	}
	public void setVisitaFilter(VisitaFilterEnum visitaFilter) {
		Object oldValue = this.visitaFilter;
		this.visitaFilter = visitaFilter;
		changeSupport.firePropertyChange("visitaFilter", oldValue, visitaFilter);
	}
	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}
	/**
	 * Follows the same capture, assign, fire order as every other setter; any new criterion should
	 * keep that order so listeners stay in step with the fields.
	 */
	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

}
