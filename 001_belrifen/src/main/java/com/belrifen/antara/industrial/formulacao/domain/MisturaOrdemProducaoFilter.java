/*
 * Holds a set of criteria values: a date range, a production order, a formula mix, two situations,
 * an artigo, a matizador, an empresa, an economic index and a cost type. It does so as a JavaBean
 * that notifies PropertyChangeListeners of every change. It holds no logic. Each setter captures
 * the old value, assigns the new one, and fires an event named after the field, so registered
 * listeners see each edit as it happens.
 */
package com.belrifen.antara.industrial.formulacao.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.consumo.domain.MisturaFormula;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class MisturaOrdemProducaoFilter implements Serializable {

	/**
	 * Nothing here relates dtInicial to dtFinal: either may be null, and a start date after the
	 * end date is accepted as given. Joda LocalDate is immutable, so storing the reference shares
	 * no mutable state.
	 */
	private LocalDate          dtInicial;
	private LocalDate          dtFinal;
	private OrdemProducao      ordemProducao;
	private MisturaFormula     misturaFormula;
	/**
	 * dmSituacaoOP and dmTipoValorCusto are plain Strings, unlike the SimNao-typed
	 * dmSituacaoMistura, so any text is stored without checking.
	 */
	private String dmSituacaoOP;
	private SimNao             dmSituacaoMistura;
	private DetalheCaracteristica          artigo;
	private Pessoa matizador;
	private Empresa            empresa;
	private IndiceEconomico indiceEconomico;
	private String dmTipoValorCusto;

	/**
	 * Listeners added here get events from every setter below. PropertyChangeSupport skips the
	 * event when the old and new values are equal and non-null, so setting the same Empresa
	 * instance again is silent.
	 */
	public void addPropertyChangeListener(final PropertyChangeListener l) { changeSupport.addPropertyChangeListener(l); }

	public void removePropertyChangeListener(final PropertyChangeListener l) { changeSupport.removePropertyChangeListener(l); }

	/**
	 * It is declared after the listener methods, but it is initialized at construction along with
	 * the other field initializers, so it exists before any method can run. This bean is the
	 * source of every event.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	/**
	 * The old value is read before the assignment so the event reports the transition, for example
	 * from null to the chosen date.
	 */
	public void setDtInicial(LocalDate dtInicial) {
		final Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		final Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(final OrdemProducao ordemProducao) {
		final Object oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
	}


	public String getDmSituacaoOP() {
		return dmSituacaoOP;
	}

	public void setDmSituacaoOP(final String dmSituacaoOP) {
		final Object oldValue = this.dmSituacaoOP;
		this.dmSituacaoOP = dmSituacaoOP;
		changeSupport.firePropertyChange("dmSituacaoOP", oldValue, dmSituacaoOP);
	}

	public DetalheCaracteristica getArtigo() {
		return artigo;
	}

	public void setArtigo(final DetalheCaracteristica artigo) {
		final Object oldValue = this.artigo;
		this.artigo = artigo;
		changeSupport.firePropertyChange("artigo", oldValue, artigo);
	}

	public Pessoa getMatizador() {
		return matizador;
	}

	public void setMatizador(final Pessoa matizador) {
		final Object oldValue = this.matizador;
		this.matizador = matizador;
		changeSupport.firePropertyChange("matizador", oldValue, matizador);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(final Empresa empresa) {
		final Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public MisturaFormula getMisturaFormula() {
		return misturaFormula;
	}

	public void setMisturaFormula(final MisturaFormula misturaFormula) {
		final Object oldValue = this.misturaFormula;
		this.misturaFormula = misturaFormula;
		changeSupport.firePropertyChange("misturaFormula", oldValue, misturaFormula);
	}

	public SimNao getDmSituacaoMistura() {
		return dmSituacaoMistura;
	}

	public void setDmSituacaoMistura(final SimNao dmSituacaoMistura) {
		final Object oldValue = this.dmSituacaoMistura;
		this.dmSituacaoMistura = dmSituacaoMistura;
		changeSupport.firePropertyChange("dmSituacaoMistura", oldValue, dmSituacaoMistura);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(final IndiceEconomico indiceEconomico) {
		final Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public String getDmTipoValorCusto() {
		return dmTipoValorCusto;
	}

	public void setDmTipoValorCusto(String dmTipoValorCusto) {
		final Object oldValue = this.dmTipoValorCusto;
		this.dmTipoValorCusto = dmTipoValorCusto;
		changeSupport.firePropertyChange("dmTipoValorCusto", oldValue, dmTipoValorCusto);
	}
}
