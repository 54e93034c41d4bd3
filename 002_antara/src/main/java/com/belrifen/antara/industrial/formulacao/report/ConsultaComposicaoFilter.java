/*
 * Holds the selection criteria for a composition query as a bean whose setters announce each
 * change to registered listeners. Listeners added through addPropertyChangeListener receive an
 * event naming the property, with its previous and new value. The event fires after the field is
 * already updated. The criteria combine company, composition, formula, product, country,
 * production phase and operation with six characteristic details, and the class is Serializable.
 */
package com.belrifen.antara.industrial.formulacao.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.industrial.engenharia.domain.FaseProducao;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.formulacao.domain.Composicao;
import com.belrifen.antara.industrial.formulacao.domain.Formula;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class ConsultaComposicaoFilter implements Serializable {

	// PROPERTIES ------------------------------------------------------------

	private Empresa empresa;
	private Composicao composicao;
	private Formula formula;
	private Produto produto;
	private Pais pais;
	private FaseProducao faseProducao;
	private Operacao operacao;

	/**
	 * Six criteria share the DetalheCaracteristica type. Events and accessors tell them apart only
	 * by property name.
	 */
	private DetalheCaracteristica animalBase;
	private DetalheCaracteristica artigo;
	private DetalheCaracteristica cor;
	private DetalheCaracteristica espessuraFinal;
	private DetalheCaracteristica tipoAcabado;
	private DetalheCaracteristica tonalidade;

	/**
	 * This bean is the event source. PropertyChangeSupport skips the event when the old and new
	 * values are equal and not null, so setting the same object twice notifies listeners only
	 * once.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	// PUBLIC ----------------------------------------------------------------

	public void addPropertyChangeListener(PropertyChangeListener l) {
		// Listeners are registered for all properties rather than a single named one, so each
		// listener must check the event's property name to know which criterion changed.
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	// ACESSORES -------------------------------------------------------------

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		// The old value is captured before the assignment so the event can carry both values.
		// Because the field changes first, a listener that calls the getter while handling the
		// event already sees the new value.
		java.lang.Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Composicao getComposicao() {
		return composicao;
	}

	public void setComposicao(Composicao composicao) {
		java.lang.Object oldValue = this.composicao;
		this.composicao = composicao;
		changeSupport.firePropertyChange("composicao", oldValue, composicao);
	}

	public Formula getFormula() {
		return formula;
	}

	public void setFormula(Formula formula) {
		java.lang.Object oldValue = this.formula;
		this.formula = formula;
		changeSupport.firePropertyChange("formula", oldValue, formula);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		java.lang.Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public Pais getPais() {
		return pais;
	}

	public void setPais(Pais pais) {
		java.lang.Object oldValue = this.pais;
		this.pais = pais;
		changeSupport.firePropertyChange("pais", oldValue, pais);
	}

	public FaseProducao getFaseProducao() {
		return faseProducao;
	}

	public void setFaseProducao(FaseProducao faseProducao) {
		java.lang.Object oldValue = this.faseProducao;
		this.faseProducao = faseProducao;
		changeSupport.firePropertyChange("faseProducao", oldValue, faseProducao);
	}

	public Operacao getOperacao() {
		return operacao;
	}

	public void setOperacao(Operacao operacao) {
		java.lang.Object oldValue = this.operacao;
		this.operacao = operacao;
		changeSupport.firePropertyChange("operacao", oldValue, operacao);
	}

	public DetalheCaracteristica getAnimalBase() {
		return animalBase;
	}

	public void setAnimalBase(DetalheCaracteristica animalBase) {
		java.lang.Object oldValue = this.animalBase;
		this.animalBase = animalBase;
		changeSupport.firePropertyChange("animalBase", oldValue, animalBase);
	}

	public DetalheCaracteristica getArtigo() {
		return artigo;
	}

	public void setArtigo(DetalheCaracteristica artigo) {
		java.lang.Object oldValue = this.artigo;
		this.artigo = artigo;
		changeSupport.firePropertyChange("artigo", oldValue, artigo);
	}

	public DetalheCaracteristica getCor() {
		return cor;
	}

	public void setCor(DetalheCaracteristica cor) {
		java.lang.Object oldValue = this.cor;
		this.cor = cor;
		changeSupport.firePropertyChange("cor", oldValue, cor);
	}

	public DetalheCaracteristica getEspessuraFinal() {
		return espessuraFinal;
	}

	public void setEspessuraFinal(DetalheCaracteristica espessuraFinal) {
		java.lang.Object oldValue = this.espessuraFinal;
		this.espessuraFinal = espessuraFinal;
		// The property names passed to firePropertyChange are literal strings matching the field
		// names. Renaming a field needs its string changed as well, or listeners keyed on the old
		// name stop receiving it.
		changeSupport.firePropertyChange("espessuraFinal", oldValue,
				espessuraFinal);
	}

	public DetalheCaracteristica getTipoAcabado() {
		return tipoAcabado;
	}

	public void setTipoAcabado(DetalheCaracteristica tipoAcabado) {
		java.lang.Object oldValue = this.tipoAcabado;
		this.tipoAcabado = tipoAcabado;
		changeSupport.firePropertyChange("tipoAcabado", oldValue, tipoAcabado);
	}

	public DetalheCaracteristica getTonalidade() {
		return tonalidade;
	}

	/**
	 * Passing null clears this criterion and still fires an event, unless the field was already
	 * null.
	 */
	public void setTonalidade(DetalheCaracteristica tonalidade) {
		java.lang.Object oldValue = this.tonalidade;
		this.tonalidade = tonalidade;
		changeSupport.firePropertyChange("tonalidade", oldValue, tonalidade);
	}
}
