/*
 * Carries the criteria for a query of pending orders as a bean whose properties can be bound to
 * inputs. Each setter stores the value and then reports old and new values through one
 * PropertyChangeSupport. Criteria come as dates, numbers and strings, as references to other
 * domain objects, and as SimNao and AnaliticoSintetico values. The class only holds them and never
 * checks one against another. Any criterion not yet set reads as null.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pais;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ConsultaPedidosPendentesFilter 
	implements Serializable {

	private Empresa empresa;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private String cdClientes;
	private Integer nrPedido;
	private Integer sqItemPedido;
	private String idTiposPedidos;
	private String cdArtigos;
	private String cdGruposArtigos;
	private String situacaoPedido;
	private String tipoRelatorio;
	private IndiceEconomico indiceEconomico;
	private String tipoMercado;
	private AnaliticoSintetico analiticoSintetico;
	private Pais pais;
	private SimNao dmZerarPedidosNegativos;
	
	/**
	 * Events name this filter as their source, and every setter passes its field's own name, so a
	 * listener can switch on getPropertyName() to know which criterion changed.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * A registered listener is called once per registration for each change fired by any setter
	 * below.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	/**
	 * Drops one registration; removing a listener that was never added does nothing.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public Empresa getEmpresa() {
		return empresa;
	}
	
	/**
	 * Whether setting an Empresa equal to the current one stays silent depends on Empresa.equals;
	 * with identity equality, only passing the same instance fires nothing.
	 */
	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, this.empresa);
	}
	
	public LocalDate getDtInicial() {
		return dtInicial;
	}
	
	/**
	 * Stored exactly as given, with no check against dtFinal; an equal LocalDate fires no event
	 * because LocalDate compares by value.
	 */
	public void setDtInicial(LocalDate dtInicial) {
		LocalDate oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, this.dtInicial);
	}
	
	public LocalDate getDtFinal() {
		return dtFinal;
	}
	
	public void setDtFinal(LocalDate dtFinal) {
		LocalDate oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, this.dtFinal);
	}
	
	public String getCdClientes() {
		return cdClientes;
	}
	
	/**
	 * Strings compare by content, so setting a text equal to the current one fires nothing, while
	 * any difference, even trailing spaces, fires an event.
	 */
	public void setCdClientes(String cdClientes) {
		String oldValue = this.cdClientes;
		this.cdClientes = cdClientes;
		changeSupport.firePropertyChange("cdClientes", oldValue, this.cdClientes);
	}
	
	public Integer getNrPedido() {
		return nrPedido;
	}
	
	/**
	 * Example: nrPedido 7 replaced by another Integer 7 is silent even if the two are distinct
	 * objects; replacing 7 with 8 fires old 7 and new 8.
	 */
	public void setNrPedido(Integer nrPedido) {
		Integer oldValue = this.nrPedido;
		this.nrPedido = nrPedido;
		changeSupport.firePropertyChange("nrPedido", oldValue, this.nrPedido);
	}
	
	public Integer getSqItemPedido() {
		return sqItemPedido;
	}
	
	public void setSqItemPedido(Integer sqItemPedido) {
		Integer oldValue = this.sqItemPedido;
		this.sqItemPedido = sqItemPedido;
		changeSupport.firePropertyChange("sqItemPedido", oldValue, this.sqItemPedido);
	}
	
	public String getIdTiposPedidos() {
		return idTiposPedidos;
	}
	
	public void setIdTiposPedidos(String idTiposPedidos) {
		String oldValue = this.idTiposPedidos;
		this.idTiposPedidos = idTiposPedidos;
		changeSupport.firePropertyChange("idTiposPedidos", oldValue, this.idTiposPedidos);
	}
	
	public String getCdArtigos() {
		return cdArtigos;
	}
	
	public void setCdArtigos(String cdArtigos) {
		String oldValue = this.cdArtigos;
		this.cdArtigos = cdArtigos;
		changeSupport.firePropertyChange("cdArtigos", oldValue, this.cdArtigos);
	}
	
	public String getSituacaoPedido() {
		return situacaoPedido;
	}
	
	public void setSituacaoPedido(String situacaoPedido) {
		String oldValue = this.situacaoPedido;
		this.situacaoPedido = situacaoPedido;
		changeSupport.firePropertyChange("situacaoPedido", oldValue, this.situacaoPedido);
	}
	
	public String getTipoRelatorio() {
		return tipoRelatorio;
	}
	
	public void setTipoRelatorio(String tipoRelatorio) {
		String oldValue = this.tipoRelatorio;
		this.tipoRelatorio = tipoRelatorio;
		changeSupport.firePropertyChange("tipoRelatorio", oldValue, this.tipoRelatorio);
	}
	
	/**
	 * The reference is kept, not copied, so later changes made inside the IndiceEconomico object
	 * are seen through this filter without any event.
	 */
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, this.indiceEconomico);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setTipoMercado(String tipoMercado) {
		String oldValue = this.tipoMercado;
		this.tipoMercado = tipoMercado;
		changeSupport.firePropertyChange("tipoMercado", oldValue, this.tipoMercado);
	}

	public String getTipoMercado() {
		return tipoMercado;
	}

	/**
	 * As with Empresa, whether an equal Pais fires depends on how Pais defines equals.
	 */
	public void setPais(Pais pais) {
		Pais oldValue = this.pais;
		this.pais = pais;
		changeSupport.firePropertyChange("pais", oldValue, this.pais);
	}

	public Pais getPais() {
		return pais;
	}

	/**
	 * Setting the value already held fires nothing, as long as both old and new values are
	 * non-null.
	 */
	public void setAnaliticoSintetico(AnaliticoSintetico analiticoSintetico) {
		AnaliticoSintetico oldValue = this.analiticoSintetico;
		this.analiticoSintetico = analiticoSintetico;
		changeSupport.firePropertyChange("analiticoSintetico", oldValue, this.analiticoSintetico);
	}

	public AnaliticoSintetico getAnaliticoSintetico() {
		return analiticoSintetico;
	}
	
	public String getCdGruposArtigos() {
		return cdGruposArtigos;
	}
	
	/**
	 * The old value is saved first; swapping these two lines would hand equal values to
	 * firePropertyChange and the change would go unreported.
	 */
	public void setCdGruposArtigos(String cdGruposArtigos) {
		Object oldValue = this.cdGruposArtigos;
		this.cdGruposArtigos = cdGruposArtigos;
		changeSupport.firePropertyChange("cdGruposArtigos", oldValue, this.cdGruposArtigos);
	}

	public SimNao getDmZerarPedidosNegativos() {
		return dmZerarPedidosNegativos;
	}
	
	/**
	 * Some setters hold the old value as Object and others as the field type; firePropertyChange
	 * takes Object, so both send the same event.
	 */
	public void setDmZerarPedidosNegativos(SimNao dmZerarPedidosNegativos) {
		Object oldValue = this.dmZerarPedidosNegativos;
		this.dmZerarPedidosNegativos = dmZerarPedidosNegativos;
		changeSupport.firePropertyChange("dmZerarPedidosNegativos", oldValue, this.dmZerarPedidosNegativos);
	}

}
