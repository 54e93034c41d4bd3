/*
 * Collects the criteria for a nota fiscal query, along with two Double totals. The criteria are a
 * date range, a client, a company, a natureza de operação, a batch, an ItemNotaCliente and four
 * DetalheCaracteristica values (artigo, cor, classe and tamanho). Each setter fires a
 * PropertyChangeEvent named after its field, so bound code can react as single criteria change.
 * The class neither validates nor combines the criteria, and it accepts null for each one.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.fiscal.escritafiscal.domain.NaturezaOperacao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ConsultaNotaFiscalOPFilter implements Serializable {

	/**
	 * These two totals are stored with the criteria rather than computed here. They change only
	 * through their setters, which notify listeners like the other properties.
	 */
	private Double qtPelesGeral;
	private Double qtGerencialGeral;
	private ItemNotaCliente itemNotaCliente;
	private Batch batch;
	/**
	 * Joda LocalDate values carry no time of day, so the range bounds are whole dates. Nothing
	 * here checks that dtInicial is not after dtFinal.
	 */
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private Pessoa cliente;
	/**
	 * The four characteristic criteria share one type, DetalheCaracteristica. They are told apart
	 * only by their field and by the event name.
	 */
	private DetalheCaracteristica artigo;
	private DetalheCaracteristica cor;
	private DetalheCaracteristica classe;
	private DetalheCaracteristica tamanho;
	private NaturezaOperacao naturezaOperacao;
	private Empresa empresa;

	/**
	 * Event source for all setters. It sends nothing when the old and new values are equal and
	 * non-null, so setting the same date twice notifies listeners only once.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Only the all-properties form of registration is offered, so a listener sees every change and
	 * must check the event's property name itself.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);	
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);	
	}
	
	public Double getQtPelesGeral() {
		return qtPelesGeral;
	}

	public void setQtPelesGeral(Double qtPelesGeral) {
		Double oldValue = this.qtPelesGeral;
		this.qtPelesGeral = qtPelesGeral;
		changeSupport.firePropertyChange("qtPelesGeral", oldValue, qtPelesGeral);
	}

	public Double getQtGerencialGeral() {
		return qtGerencialGeral;
	}

	public void setQtGerencialGeral(Double qtGerencialGeral) {
		Double oldValue = this.qtGerencialGeral;
		this.qtGerencialGeral = qtGerencialGeral;
		changeSupport.firePropertyChange("qtGerencialGeral", oldValue, qtGerencialGeral);
	}

	public ItemNotaCliente getItemNotaCliente() {
		return itemNotaCliente;
	}

	public void setItemNotaCliente(ItemNotaCliente itemNotaCliente) {
		ItemNotaCliente oldValue = this.itemNotaCliente;
		this.itemNotaCliente = itemNotaCliente;
		changeSupport.firePropertyChange("itemNotaCliente", oldValue, itemNotaCliente);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	/**
	 * Fires "dtInicial" with the previous and new dates. Moving from null to a date always fires,
	 * because the old value is null.
	 */
	public void setDtInicial(LocalDate dtInicial) {
		LocalDate oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		LocalDate oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public Pessoa getCliente() {
		return cliente;
	}

	public void setCliente(Pessoa cliente) {
		Pessoa oldValue = this.cliente;
		this.cliente = cliente;
		changeSupport.firePropertyChange("cliente", oldValue, cliente);
	}

	public DetalheCaracteristica getArtigo() {
		return artigo;
	}

	public void setArtigo(DetalheCaracteristica artigo) {
		DetalheCaracteristica oldValue = this.artigo;
		this.artigo = artigo;
		changeSupport.firePropertyChange("artigo", oldValue, artigo);
	}

	public DetalheCaracteristica getCor() {
		return cor;
	}

	public void setCor(DetalheCaracteristica cor) {
		DetalheCaracteristica oldValue = this.cor;
		this.cor = cor;
		changeSupport.firePropertyChange("cor", oldValue, cor);
	}

	public DetalheCaracteristica getClasse() {
		return classe;
	}

	public void setClasse(DetalheCaracteristica classe) {
		DetalheCaracteristica oldValue = this.classe;
		this.classe = classe;
		changeSupport.firePropertyChange("classe", oldValue, classe);
	}

	public DetalheCaracteristica getTamanho() {
		return tamanho;
	}

	public void setTamanho(DetalheCaracteristica tamanho) {
		DetalheCaracteristica oldValue = this.tamanho;
		this.tamanho = tamanho;
		changeSupport.firePropertyChange("tamanho", oldValue, tamanho);
	}

	public NaturezaOperacao getNaturezaOperacao() {
		return naturezaOperacao;
	}

	public void setNaturezaOperacao(NaturezaOperacao naturezaOperacao) {
		NaturezaOperacao oldValue = this.naturezaOperacao;
		this.naturezaOperacao = naturezaOperacao;
		changeSupport.firePropertyChange("naturezaOperacao", oldValue, naturezaOperacao);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	
	/**
	 * Follows the same pattern as the other setters and fires under the name "batch".
	 */
	public void setBatch(Batch batch) {
		Batch oldValue = this.batch;
		this.batch = batch;
		changeSupport.firePropertyChange("batch", oldValue, batch);
	}

	public Batch getBatch() {
		return this.batch;
	}

}
