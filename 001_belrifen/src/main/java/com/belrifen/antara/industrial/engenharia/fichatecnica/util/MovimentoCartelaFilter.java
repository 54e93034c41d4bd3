/*
 * Holds the selection criteria of a MovimentoCartela search as bound properties. Each setter
 * stores the new value and then fires a property change event named after the field, so listeners
 * registered through addPropertyChangeListener see each change with its old and new values. The
 * class keeps no other logic, and any criterion left null is unset.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.util;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.domain.Cartela;
import com.belrifen.antara.industrial.engenharia.domain.Companhia;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class MovimentoCartelaFilter implements Serializable {
 
	/**
	 * Each criterion starts null until its setter is called.
	 */
	private Empresa empresa;
	private Cartela cartela;
	/**
	 * Retirada and devolucao criteria come as Inicio and Fim date pairs, each settable on its own.
	 */
	private LocalDate dtRetiradaInicio;
	private LocalDate dtRetiradaFim;
	private LocalDate dtDevolucaoInicio;
	private LocalDate dtDevolucaoFim;
	/**
	 * Three fields share the Pessoa type; the event name is what tells listeners which one
	 * changed.
	 */
	private Pessoa cliente;
	private Pessoa funcionarioRetirada;
	private Pessoa funcionarioDevolucao;
	private Companhia companhia;
	private DetalheCaracteristica artigo;
	private DetalheCaracteristica cor;
	   
	/**
	 * Built with this object as event source; PropertyChangeSupport is serializable and writes
	 * only listeners that are themselves Serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Listeners are notified of changes to every property; no per-property registration is offered
	 * here.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
	  changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
	  changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * @return the empresa
	 */
	public Empresa getEmpresa() {
		return empresa;
	}
	
	/**
	 * @param empresa the empresa to set
	 */
	public void setEmpresa(Empresa empresa) {
		// The old value is captured before the assignment so the event reports the transition;
		// PropertyChangeSupport fires nothing when old and new are equal and non-null.
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		// The name string must match what listeners check for, since it is not derived from the
		// field.
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	
	
	/**
	 * @return the cartela
	 */
	public Cartela getCartela() {
		return cartela;
	}

	public void setCartela(Cartela cartela) {
		// Same capture, assign and fire order as setEmpresa.
		Cartela oldValue = this.cartela;
		this.cartela = cartela;
		changeSupport.firePropertyChange("cartela", oldValue, cartela);
	}

	/**
	 * @return the dtRetiradaInicio
	 */
	public LocalDate getDtRetiradaInicio() {
		return dtRetiradaInicio;
	}

	public void setDtRetiradaInicio(LocalDate dtRetiradaInicio) {
		// Setting the same date again causes no event, because equal non-null values are filtered.
		LocalDate oldValue = this.dtRetiradaInicio;
		this.dtRetiradaInicio = dtRetiradaInicio;
		changeSupport.firePropertyChange("dtRetiradaInicio", oldValue, dtRetiradaInicio);
	}

	/**
	 * @return the dtRetiradaFim
	 */
	public LocalDate getDtRetiradaFim() {
		return dtRetiradaFim;
	}

	public void setDtRetiradaFim(LocalDate dtRetiradaFim) {
		LocalDate oldValue = this.dtRetiradaFim;
		this.dtRetiradaFim = dtRetiradaFim;
		changeSupport.firePropertyChange("dtRetiradaFim", oldValue, dtRetiradaFim);
	}

	/**
	 * @return the dtDevolucaoInicio
	 */
	public LocalDate getDtDevolucaoInicio() {
		return dtDevolucaoInicio;
	}

	public void setDtDevolucaoInicio(LocalDate dtDevolucaoInicio) {
		LocalDate oldValue = this.dtDevolucaoInicio;
		this.dtDevolucaoInicio = dtDevolucaoInicio;
		changeSupport.firePropertyChange("dtDevolucaoInicio", oldValue, dtDevolucaoInicio);
	}

	/**
	 * @return the dtDevolucaoFim
	 */
	public LocalDate getDtDevolucaoFim() {
		return dtDevolucaoFim;
	}

	public void setDtDevolucaoFim(LocalDate dtDevolucaoFim) {
		// Clearing with null fires an event even if the value was already null, since only equal
		// non-null values are filtered.
		LocalDate oldValue = this.dtDevolucaoFim;
		this.dtDevolucaoFim = dtDevolucaoFim;
		changeSupport.firePropertyChange("dtDevolucaoFim", oldValue, dtDevolucaoFim);
	}

	/**
	 * @return the companhia
	 */
	public Companhia getCompanhia() {
		return companhia;
	}

	public void setCompanhia(Companhia companhia) {
		Companhia oldValue = this.companhia;
		this.companhia = companhia;
		changeSupport.firePropertyChange("companhia", oldValue, companhia);
	}

	/**
	 * @return the cliente
	 */
	public Pessoa getCliente() {
		return cliente;
	}

	public void setCliente(Pessoa cliente) {
		Pessoa oldValue = this.cliente;
		this.cliente = cliente;
		changeSupport.firePropertyChange("cliente", oldValue, cliente);
	}

	/**
	 * @return the funcionarioRetirada
	 */
	public Pessoa getFuncionarioRetirada() {
		return funcionarioRetirada;
	}

	public void setFuncionarioRetirada(Pessoa funcionarioRetirada) {
		Pessoa oldValue = this.funcionarioRetirada;
		this.funcionarioRetirada = funcionarioRetirada;
		changeSupport.firePropertyChange("funcionarioRetirada", oldValue, funcionarioRetirada);
	}

	/**
	 * @return the funcionarioDevolucao
	 */
	public Pessoa getFuncionarioDevolucao() {
		return funcionarioDevolucao;
	}

	public void setFuncionarioDevolucao(Pessoa funcionarioDevolucao) {
		Pessoa oldValue = this.funcionarioDevolucao;
		this.funcionarioDevolucao = funcionarioDevolucao;
		changeSupport.firePropertyChange("funcionarioDevolucao", oldValue, funcionarioDevolucao);
	}

	/**
	 * @return the artigo
	 */
	public DetalheCaracteristica getArtigo() {
		return artigo;
	}

	public void setArtigo(DetalheCaracteristica artigo) {
		DetalheCaracteristica oldValue = this.artigo;
		this.artigo = artigo;
		// artigo and cor share DetalheCaracteristica, so listeners must tell them apart by the
		// property name.
		changeSupport.firePropertyChange("artigo", oldValue, artigo);
	}

	/**
	 * @return the cor
	 */
	public DetalheCaracteristica getCor() {
		return cor;
	}

	public void setCor(DetalheCaracteristica cor) {
		DetalheCaracteristica oldValue = this.cor;
		this.cor = cor;
		// Each of the twelve setters fires at most one event per call.
		changeSupport.firePropertyChange("cor", oldValue, cor);
	}

}
