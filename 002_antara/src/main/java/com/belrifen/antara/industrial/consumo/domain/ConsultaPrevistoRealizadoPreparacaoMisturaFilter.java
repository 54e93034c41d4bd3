/*
 * Holds the criteria of a planned-versus-actual mixture preparation search. The criteria are
 * company, date range, mixture formula, operation, economic index, article, colour and a
 * cost-value type. Each setter stores the value and then fires a PropertyChangeEvent with old and
 * new values to registered listeners. This lets a bound screen follow the criteria. No validation
 * or defaults are applied, so unset criteria stay null.
 */
package com.belrifen.antara.industrial.consumo.domain;

import com.belrifen.antara.enums.TipoCustoValor;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ConsultaPrevistoRealizadoPreparacaoMisturaFilter implements Serializable {

	private Empresa empresa;
	/**
	 * The two dates are independent. The bean never checks that the range is ordered.
	 */
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private MisturaFormula misturaFormula;
	private Operacao operacao;
	private IndiceEconomico indiceEconomico;
	/**
	 * Article and colour have the same type but separate fields and event names.
	 */
	private DetalheCaracteristica artigo;
	private DetalheCaracteristica cor;
	private TipoCustoValor replacementValue;
	/**
	 * Uses the filter itself as the event source. On serialization only listeners that are
	 * serializable are written.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);


	/**
	 * Listeners hear every change made through the setters, keyed by the property name string.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	/**
	 * The old value is read before assignment so the event reports both. Equal non-null values
	 * produce no event.
	 */
	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa",oldValue,empresa);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial",oldValue,dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal",oldValue,dtFinal);
	}

	public MisturaFormula getMisturaFormula() {
		return misturaFormula;
	}

	public void setMisturaFormula(MisturaFormula misturaFormula) {
		Object oldValue = this.misturaFormula;
		this.misturaFormula = misturaFormula;
		changeSupport.firePropertyChange("misturaFormula",oldValue,misturaFormula);
	}

	public Operacao getOperacao() {
		return operacao;
	}

	public void setOperacao(Operacao operacao) {
		Object oldValue = this.operacao;
		this.operacao = operacao;
		changeSupport.firePropertyChange("operacao",oldValue,operacao);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico",oldValue,indiceEconomico);
	}

	public TipoCustoValor getReplacementValue() {
		return replacementValue;
	}

	/**
	 * Changes the cost-value type used by the search. The event name must stay "replacementValue"
	 * for listeners that filter on it.
	 */
	public void setReplacementValue(TipoCustoValor replacementValue) {
		Object oldValue = this.replacementValue;
		this.replacementValue = replacementValue;
		changeSupport.firePropertyChange("replacementValue",oldValue,replacementValue);
	}

	public DetalheCaracteristica getArtigo() {
		return artigo;
	}

	public DetalheCaracteristica getCor() {
		return cor;
	}

	public void setArtigo(DetalheCaracteristica artigo) {
		Object oldValue = this.artigo;
		this.artigo = artigo;
		changeSupport.firePropertyChange("artigo",oldValue,artigo);
	}

	/**
	 * Clearing the colour with null fires an event from the previous colour to null.
	 */
	public void setCor(DetalheCaracteristica cor) {
		Object oldValue = this.cor;
		this.cor = cor;
		changeSupport.firePropertyChange("cor",oldValue,cor);
	}
}
