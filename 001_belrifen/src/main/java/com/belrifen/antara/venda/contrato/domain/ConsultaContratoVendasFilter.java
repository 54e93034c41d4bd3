/*
 * Carries the criteria for the sales-contract query whose rows are ConsultaContratoVendas. It has
 * single-value fields for contract number, type, client, product and status, plus start/end pairs
 * for emission date, delivery date, priority and cdExp. Every setter fires a PropertyChangeEvent
 * through the shared PropertyChangeSupport after storing the value, so a bound form and this bean
 * stay in step. Nothing here reads the criteria; they are only stored for whatever builds the
 * query.
 */
package com.belrifen.antara.venda.contrato.domain;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ConsultaContratoVendasFilter implements Serializable {
	
	private String nrContrato;
	private String dmTipoContrato;
	/**
	 * Client and product are held as Pessoa and Produto objects, whereas ConsultaContratoVendas
	 * rows carry only codes and names for them.
	 */
	private Pessoa cliente;
	/**
	 * Each range is two independent fields. The setters accept each bound on its own and never
	 * compare them, so either end may stay null.
	 */
	private LocalDate dtInicialEmissao;
	private LocalDate dtFinalEmissao;
	private LocalDate dtInicialEntrega;
	private LocalDate dtFinalEntrega;
	private Produto produto;
	/**
	 * Stored as a raw code String, like dmTipoContrato; the filter has no formatted getter for it.
	 */
	private String dmStatus;
	private Integer nrPrioridadeInicial;
	private Integer nrPrioridadeFinal;
	private Integer cdExpInicial;
	private Integer cdExpFinal;
	
	/**
	 * Created with the filter as the event source, and every setter fires through it. Equal
	 * non-null old and new values produce no event.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public String getNrContrato() {
		return nrContrato;
	}

	/**
	 * Kept as a String, the same type as nrContratoVendas on the result rows, so no numeric
	 * conversion happens on the way in.
	 */
	public void setNrContrato(String nrContrato) {
		Object oldValue = this.nrContrato;
		this.nrContrato = nrContrato;
		changeSupport.firePropertyChange("nrContrato", oldValue, nrContrato);
	}

	public String getDmTipoContrato() {
		return dmTipoContrato;
	}

	public void setDmTipoContrato(String dmTipoContrato) {
		Object oldValue = this.dmTipoContrato;
		this.dmTipoContrato = dmTipoContrato;
		changeSupport.firePropertyChange("dmTipoContrato", oldValue,
				dmTipoContrato);
	}

	public Pessoa getCliente() {
		return cliente;
	}

	public void setCliente(Pessoa cliente) {
		Object oldValue = this.cliente;
		this.cliente = cliente;
		changeSupport.firePropertyChange("cliente", oldValue, cliente);
	}

	public LocalDate getDtInicialEmissao() {
		return dtInicialEmissao;
	}

	public void setDtInicialEmissao(LocalDate dtInicialEmissao) {
		Object oldValue = this.dtInicialEmissao;
		this.dtInicialEmissao = dtInicialEmissao;
		changeSupport.firePropertyChange("dtInicialEmissao", oldValue,
				dtInicialEmissao);
	}

	public LocalDate getDtFinalEmissao() {
		return dtFinalEmissao;
	}

	public void setDtFinalEmissao(LocalDate dtFinalEmissao) {
		Object oldValue = this.dtFinalEmissao;
		this.dtFinalEmissao = dtFinalEmissao;
		changeSupport.firePropertyChange("dtFinalEmissao", oldValue,
				dtFinalEmissao);
	}

	public LocalDate getDtInicialEntrega() {
		return dtInicialEntrega;
	}

	public void setDtInicialEntrega(LocalDate dtInicialEntrega) {
		Object oldValue = this.dtInicialEntrega;
		this.dtInicialEntrega = dtInicialEntrega;
		changeSupport.firePropertyChange("dtInicialEntrega", oldValue,
				dtInicialEntrega);
	}

	public LocalDate getDtFinalEntrega() {
		return dtFinalEntrega;
	}

	public void setDtFinalEntrega(LocalDate dtFinalEntrega) {
		Object oldValue = this.dtFinalEntrega;
		this.dtFinalEntrega = dtFinalEntrega;
		changeSupport.firePropertyChange("dtFinalEntrega", oldValue,
				dtFinalEntrega);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public String getDmStatus() {
		return dmStatus;
	}

	public void setDmStatus(String dmStatus) {
		Object oldValue = this.dmStatus;
		this.dmStatus = dmStatus;
		changeSupport.firePropertyChange("dmStatus", oldValue, dmStatus);
	}

	public Integer getNrPrioridadeInicial() {
		return nrPrioridadeInicial;
	}

	public void setNrPrioridadeInicial(Integer nrPrioridadeInicial) {
		Object oldValue = this.nrPrioridadeInicial;
		this.nrPrioridadeInicial = nrPrioridadeInicial;
		changeSupport.firePropertyChange("nrPrioridadeInicial", oldValue, nrPrioridadeInicial);
	}

	public Integer getNrPrioridadeFinal() {
		return nrPrioridadeFinal;
	}

	public void setNrPrioridadeFinal(Integer nrPrioridadeFinal) {
		Object oldValue = this.nrPrioridadeFinal;
		this.nrPrioridadeFinal = nrPrioridadeFinal;
		changeSupport.firePropertyChange("nrPrioridadeFinal", oldValue, nrPrioridadeFinal);
	}

	public Integer getCdExpInicial() {
		return cdExpInicial;
	}

	/**
	 * Fires with this.cdExpInicial, which holds the new argument after the assignment, so the
	 * event carries the same values as in the other setters.
	 */
	public void setCdExpInicial(Integer cdExpInicial) {
		Object oldValue = this.cdExpInicial;
		this.cdExpInicial = cdExpInicial;
		changeSupport.firePropertyChange("cdExpInicial", oldValue, this.cdExpInicial);
	}

	public Integer getCdExpFinal() {
		return cdExpFinal;
	}

	/**
	 * Works like setCdExpInicial, but for the upper bound. For example, going from null to 10
	 * fires an event with old null and new 10.
	 */
	public void setCdExpFinal(Integer cdExpFinal) {
		Object oldValue = this.cdExpFinal;
		this.cdExpFinal = cdExpFinal;
		changeSupport.firePropertyChange("cdExpFinal", oldValue, this.cdExpFinal);
	}

}
