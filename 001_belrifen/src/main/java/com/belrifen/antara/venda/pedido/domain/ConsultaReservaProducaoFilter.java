/*
 * Holds the criteria for a query of production reservations: a period, references to a client, a
 * company and four DetalheCaracteristica values, two String codes, and five more pairs of initial
 * and final dates. Each setter saves the previous value, assigns the new one, then fires an event
 * named after the field through the shared PropertyChangeSupport, keeping bound components and
 * other listeners in step with the filter. No pair of dates is validated, ordered or defaulted,
 * and every criterion starts as null.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.domain.Companhia;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ConsultaReservaProducaoFilter implements Serializable{
	
	private LocalDate dtInicialPeriodo;
	private LocalDate dtFinalPeriodo;
	private Pessoa cliente;
	/**
	 * artigo, cor, tipoAcabado and animalBase share the type DetalheCaracteristica, so a mixed-up
	 * setter call still compiles; listeners tell them apart only by the property name each setter
	 * passes.
	 */
	private DetalheCaracteristica artigo;
	private DetalheCaracteristica cor;
	private DetalheCaracteristica tipoAcabado;
	private DetalheCaracteristica animalBase;

	/**
	 * Held by reference like the other objects here, so changes made later to that Companhia show
	 * through this filter without any event.
	 */
	private Companhia companhia;
	private String dmCartela;
	
	/**
	 * The dates from here on come in initial/final pairs, each end a separate property with its
	 * own event; filling a range fires two events, and a listener may see one end set while the
	 * other is still null.
	 */
	private LocalDate dtInicialEntrega;
	private LocalDate dtFinalEntrega;

	private LocalDate dtInicialDeadLine;
	private LocalDate dtFinalDeadLine;
	
	private LocalDate dtInicialAprovaCancela;
	private LocalDate dtFinalAprovaCancela;

	private LocalDate dtInicialDeadLineEntregaCartela;
	private LocalDate dtFinalDeadLineEntregaCartela;
	
	private LocalDate dtInicialDeadLineEntregaAmostra;
	private LocalDate dtFinalDeadLineEntregaAmostra;
	
	private String dmSituacao;
	
	/**
	 * Created with this filter as the event source; being Serializable itself, it is written out
	 * with the filter's fields.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Listeners run synchronously inside each setter on the calling thread, once per registration.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	/**
	 * Drops one registration; unknown or null listeners are ignored.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public String getDmCartela() {
		return dmCartela;
	}
	
	/**
	 * dmCartela and dmSituacao are plain Strings, so any text, including empty, is stored; setting
	 * a string equal to the current one fires no event.
	 */
	public void setDmCartela(String dmCartela) {
		Object oldValue = this.dmCartela;
		this.dmCartela = dmCartela;
		changeSupport.firePropertyChange("dmCartela", oldValue, this.dmCartela);
	}
	
	public DetalheCaracteristica getAnimalBase() {
		return animalBase;
	}
	
	/**
	 * The event fires after the assignment, so a listener that calls getAnimalBase() reads the new
	 * value.
	 */
	public void setAnimalBase(DetalheCaracteristica animalBase) {
		Object oldValue = this.animalBase;
		this.animalBase = animalBase;
		changeSupport.firePropertyChange("animalBase", oldValue, this.animalBase);
	}
	
	public LocalDate getDtInicialPeriodo() {
		return dtInicialPeriodo;
	}
	
	public LocalDate getDtFinalPeriodo() {
		return dtFinalPeriodo;
	}
	
	public Pessoa getCliente() {
		return cliente;
	}
	
	public DetalheCaracteristica getArtigo() {
		return artigo;
	}
	
	public DetalheCaracteristica getCor() {
		return cor;
	}
	
	public DetalheCaracteristica getTipoAcabado() {
		return tipoAcabado;
	}

	public Companhia getCompanhia() {
		return companhia;
	}
	
	public LocalDate getDtInicialEntrega() {
		return dtInicialEntrega;
	}
	
	public LocalDate getDtFinalEntrega() {
		return dtFinalEntrega;
	}
	
	public LocalDate getDtInicialDeadLine() {
		return dtInicialDeadLine;
	}
	
	public LocalDate getDtFinalDeadLine() {
		return dtFinalDeadLine;
	}
	
	public LocalDate getDtInicialAprovaCancela() {
		return dtInicialAprovaCancela;
	}
	
	public LocalDate getDtFinalAprovaCancela() {
		return dtFinalAprovaCancela;
	}
	
	public LocalDate getDtInicialDeadLineEntregaCartela() {
		return dtInicialDeadLineEntregaCartela;
	}
	
	public LocalDate getDtFinalDeadLineEntregaCartela() {
		return dtFinalDeadLineEntregaCartela;
	}
	
	public LocalDate getDtInicialDeadLineEntregaAmostra() {
		return dtInicialDeadLineEntregaAmostra;
	}
	
	public LocalDate getDtFinalDeadLineEntregaAmostra() {
		return dtFinalDeadLineEntregaAmostra;
	}
	
	public String getDmSituacao() {
		return dmSituacao;
	}

	/**
	 * Example: with dtInicialPeriodo null, setting a date fires old null and that date; setting an
	 * equal LocalDate again fires nothing, since LocalDate compares by value.
	 */
	public void setDtInicialPeriodo(LocalDate dtInicialPeriodo) {
		Object oldValue = this.dtInicialPeriodo;
		this.dtInicialPeriodo = dtInicialPeriodo;
		changeSupport.firePropertyChange("dtInicialPeriodo", oldValue, this.dtInicialPeriodo);
	}

	public void setDtFinalPeriodo(LocalDate dtFinalPeriodo) {
		Object oldValue = this.dtFinalPeriodo;
		this.dtFinalPeriodo = dtFinalPeriodo;
		changeSupport.firePropertyChange("dtFinalPeriodo", oldValue, this.dtFinalPeriodo);
	}

	/**
	 * Whether re-setting an equal Pessoa fires depends on Pessoa.equals; null over null still
	 * fires, since PropertyChangeSupport skips only equal non-null pairs.
	 */
	public void setCliente(Pessoa cliente) {
		Object oldValue = this.cliente;
		this.cliente = cliente;
		changeSupport.firePropertyChange("cliente", oldValue, this.cliente);
	}

	public void setArtigo(DetalheCaracteristica artigo) {
		Object oldValue = this.artigo;
		this.artigo = artigo;
		changeSupport.firePropertyChange("artigo", oldValue, this.artigo);
	}

	public void setCor(DetalheCaracteristica cor) {
		Object oldValue = this.cor;
		this.cor = cor;
		changeSupport.firePropertyChange("cor", oldValue, this.cor);
	}

	public void setTipoAcabado(DetalheCaracteristica tipoAcabado) {
		Object oldValue = this.tipoAcabado;
		this.tipoAcabado = tipoAcabado;
		changeSupport.firePropertyChange("tipoAcabado", oldValue, this.tipoAcabado);
	}
	
	public void setCompanhia(Companhia companhia) {
		Object oldValue = this.companhia;
		this.companhia = companhia;
		changeSupport.firePropertyChange("companhia", oldValue, this.companhia);
	}

	public void setDtInicialEntrega(LocalDate dtInicialEntrega) {
		Object oldValue = this.dtInicialEntrega;
		this.dtInicialEntrega = dtInicialEntrega;
		changeSupport.firePropertyChange("dtInicialEntrega", oldValue, this.dtInicialEntrega);
	}

	public void setDtFinalEntrega(LocalDate dtFinalEntrega) {
		Object oldValue = this.dtFinalEntrega;
		this.dtFinalEntrega = dtFinalEntrega;
		changeSupport.firePropertyChange("dtFinalEntrega", oldValue, this.dtFinalEntrega);
	}

	/**
	 * Saving the old value first matters: after the assignment the field already holds the new
	 * date, so the event would carry two equal values and be skipped.
	 */
	public void setDtInicialDeadLine(LocalDate dtInicialDeadLine) {
		Object oldValue = this.dtInicialDeadLine;
		this.dtInicialDeadLine = dtInicialDeadLine;
		changeSupport.firePropertyChange("dtInicialDeadLine", oldValue, this.dtInicialDeadLine);
	}

	public void setDtFinalDeadLine(LocalDate dtFinalDeadLine) {
		Object oldValue = this.dtFinalDeadLine;
		this.dtFinalDeadLine = dtFinalDeadLine;
		changeSupport.firePropertyChange("dtFinalDeadLine", oldValue, this.dtFinalDeadLine);
	}

	public void setDtInicialAprovaCancela(LocalDate dtInicialAprovaCancela) {
		Object oldValue = this.dtInicialAprovaCancela;
		this.dtInicialAprovaCancela = dtInicialAprovaCancela;
		changeSupport.firePropertyChange("dtInicialAprovaCancela", oldValue, this.dtInicialAprovaCancela);
	}

	public void setDtFinalAprovaCancela(LocalDate dtFinalAprovaCancela) {
		Object oldValue = this.dtFinalAprovaCancela;
		this.dtFinalAprovaCancela = dtFinalAprovaCancela;
		changeSupport.firePropertyChange("dtFinalAprovaCancela", oldValue, this.dtFinalAprovaCancela);
	}
	
	public void setDtInicialDeadLineEntregaCartela(LocalDate dtInicialDeadLineEntregaCartela) {
		Object oldValue = this.dtInicialDeadLineEntregaCartela;
		this.dtInicialDeadLineEntregaCartela = dtInicialDeadLineEntregaCartela;
		changeSupport.firePropertyChange("dtInicialDeadLineEntregaCartela", oldValue, this.dtInicialDeadLineEntregaCartela);
	}
	
	public void setDtFinalDeadLineEntregaCartela(LocalDate dtFinalDeadLineEntregaCartela) {
		Object oldValue = this.dtFinalDeadLineEntregaCartela;
		this.dtFinalDeadLineEntregaCartela = dtFinalDeadLineEntregaCartela;
		changeSupport.firePropertyChange("dtFinalDeadLineEntregaCartela", oldValue, this.dtFinalDeadLineEntregaCartela);
	}

	public void setDtInicialDeadLineEntregaAmostra(LocalDate dtInicialDeadLineEntregaAmostra) {
		Object oldValue = this.dtInicialDeadLineEntregaAmostra;
		this.dtInicialDeadLineEntregaAmostra = dtInicialDeadLineEntregaAmostra;
		changeSupport.firePropertyChange("dtInicialDeadLineEntregaAmostra", oldValue, this.dtInicialDeadLineEntregaAmostra);
	}

	public void setDtFinalDeadLineEntregaAmostra(LocalDate dtFinalDeadLineEntregaAmostra) {
		Object oldValue = this.dtFinalDeadLineEntregaAmostra;
		this.dtFinalDeadLineEntregaAmostra = dtFinalDeadLineEntregaAmostra;
		changeSupport.firePropertyChange("dtFinalDeadLineEntregaAmostra", oldValue, this.dtFinalDeadLineEntregaAmostra);
	}

	/**
	 * Like every setter here it accepts null, which fires an event whenever the field held a value
	 * before.
	 */
	public void setDmSituacao(String dmSituacao) {
		Object oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, this.dmSituacao);
	}
}
