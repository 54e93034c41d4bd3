/*
 * Holds a group of bound properties (dates, domain references, numbers, a yes/no flag and a string
 * of ids) and reports each change to registered listeners through one shared
 * PropertyChangeSupport. Every setter follows the same order: it keeps the old value, assigns the
 * field, then fires an event named after the property. Listeners that read the getter during the
 * event therefore see the new value. No property is derived from another or validated here.
 */
package com.belrifen.antara.venda.pedido.app.desktop;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.domain.Companhia;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.venda.pedido.domain.TipoPedido;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ItemPedidoLiberacaoIndustrialPesquisaView implements Serializable {

	private LocalDate dtInicial;

	private LocalDate dtFinal;

	private Produto produto;

	private Pessoa cliente;

	private TipoPedido tipoPedido;

	private DetalheCaracteristica artigo;

	private DetalheCaracteristica tipoAcabado;

	private DetalheCaracteristica cor;

	private Companhia companhia;
	
	private Integer nrAno;
	
	private Integer nrSequencia;
	
	private Integer nrPedido;
	
	private SimNao dmLiberada;
	
	private Empresa empresa;
	
	private String idsTiposPedidos;

	/**
	 * One support instance serves all properties. It is built with this bean as the event source,
	 * so listeners get this object from getSource().
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * A listener added here receives events for every property.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	/**
	 * A listener added under a name receives only events fired with exactly that property name,
	 * such as "dtInicial" in setDtInicial.
	 */
	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(propertyName, listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	/**
	 * Removal must use the same name the listener was added with, or the listener stays
	 * registered.
	 */
	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(propertyName, listener);
	}

	public LocalDate getDtInicial() {
		return this.dtInicial;
	}

	/**
	 * PropertyChangeSupport skips the event when the old and new values are equal and non-null, so
	 * setting the same date twice notifies once.
	 */
	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;

		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return this.dtFinal;
	}

	/**
	 * Stored independently of dtInicial. Any ordering between the two dates is left to callers.
	 */
	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;

		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public Produto getProduto() {
		return this.produto;
	}

	public void setProduto(Produto produto) {
		Object oldValue = this.produto;

		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public Pessoa getCliente() {
		return this.cliente;
	}

	public void setCliente(Pessoa cliente) {
		Object oldValue = this.cliente;

		this.cliente = cliente;
		changeSupport.firePropertyChange("cliente", oldValue, cliente);
	}

	public TipoPedido getTipoPedido() {
		return this.tipoPedido;
	}

	public void setTipoPedido(TipoPedido tipoPedido) {
		Object oldValue = this.tipoPedido;

		this.tipoPedido = tipoPedido;
		changeSupport.firePropertyChange("tipoPedido", oldValue, tipoPedido);
	}

	public DetalheCaracteristica getArtigo() {
		return this.artigo;
	}

	public void setArtigo(DetalheCaracteristica artigo) {
		Object oldValue = this.artigo;

		this.artigo = artigo;
		changeSupport.firePropertyChange("artigo", oldValue, artigo);
	}

	public DetalheCaracteristica getTipoAcabado() {
		return this.tipoAcabado;
	}

	public void setTipoAcabado(DetalheCaracteristica tipoAcabado) {
		Object oldValue = this.tipoAcabado;

		this.tipoAcabado = tipoAcabado;
		changeSupport.firePropertyChange("tipoAcabado", oldValue, tipoAcabado);
	}

	public DetalheCaracteristica getCor() {
		return this.cor;
	}

	public void setCor(DetalheCaracteristica cor) {
		Object oldValue = this.cor;

		this.cor = cor;
		changeSupport.firePropertyChange("cor", oldValue, cor);
	}

	public Companhia getCompanhia() {
		return this.companhia;
	}

	public void setCompanhia(Companhia companhia) {
		Object oldValue = this.companhia;
		
		this.companhia = companhia;
		changeSupport.firePropertyChange("companhia", oldValue, companhia);
	}
	
	public Integer getNrAno() {
		return nrAno;
	}

	public void setNrAno(Integer nrAno) {
		Object oldValue = this.nrAno;
		
		this.nrAno = nrAno;
		changeSupport.firePropertyChange("nrAno", oldValue, nrAno);
	}
	
	public Integer getNrSequencia() {
		return nrSequencia;
	}

	public void setNrSequencia(Integer nrSequencia) {
		Object oldValue = this.nrSequencia;
		
		this.nrSequencia = nrSequencia;
		changeSupport.firePropertyChange("nrSequencia", oldValue, nrSequencia);
	}
	
	public SimNao getDmLiberada() {
		return dmLiberada;
	}

	/**
	 * Null is accepted like any SimNao value and fires an event with the previous value as the old
	 * value.
	 */
	public void setDmLiberada(SimNao dmLiberada) {
		Object oldValue = this.dmLiberada;
		
		this.dmLiberada = dmLiberada;
		changeSupport.firePropertyChange("dmLiberada", oldValue, dmLiberada);
	}
	
	public Integer getNrPedido() {
		return nrPedido;
	}

	/**
	 * nrPedido, nrAno and nrSequencia are separate Integer fields. Setting one never changes the
	 * others.
	 */
	public void setNrPedido(Integer nrPedido) {
		Object oldValue = this.nrPedido;
		
		this.nrPedido = nrPedido;
		changeSupport.firePropertyChange("nrPedido", oldValue, nrPedido);
	}
	
	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	
	public String getIdsTiposPedidos() {
		return idsTiposPedidos;
	}

	/**
	 * Stored as one string exactly as given; its format is not parsed here.
	 */
	public void setIdsTiposPedidos(String idsTiposPedidos) {
		Object oldValue = this.idsTiposPedidos;
		
		this.idsTiposPedidos = idsTiposPedidos;
		changeSupport.firePropertyChange("idsTiposPedidos", oldValue, idsTiposPedidos);
	}
}
