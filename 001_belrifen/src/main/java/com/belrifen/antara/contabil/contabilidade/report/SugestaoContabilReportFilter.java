/*
 * Holds the criteria for a SugestaoContabil report: one SugestaoContabil, one OrigemSistema, and
 * four enum-typed options of types AtivoInativo, SimNao, AnaliticoSintetico and
 * AlfabeticaNumerica. It is a bean with bound properties: each setter keeps the previous value,
 * assigns the new one, then fires an event named after the field through a shared
 * PropertyChangeSupport. Unlike the amount fields of a report row, nothing here has a default, so
 * each getter returns null until its setter runs.
 */
package com.belrifen.antara.contabil.contabilidade.report;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemSistema;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.enums.AlfabeticaNumerica;
import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.SimNao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class SugestaoContabilReportFilter implements Serializable {

    /**
     * Whether setting an equivalent SugestaoContabil or OrigemSistema fires an event depends on
     * those classes' equals, since PropertyChangeSupport suppresses events for equal non-null
     * values.
     */
    private SugestaoContabil sugestaoContabil;
    private OrigemSistema origemSistema;
    private AtivoInativo dmSituacao;
    private SimNao dmLancaContabilidade;
    private AnaliticoSintetico dmTipoRelatorio;
    private AlfabeticaNumerica dmOrdenacao;

    /**
     * Created per instance with this filter as the event source; all six setters report through
     * it.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

	/**
	 * @return a dmLancaContabilidade
	 */
	public SimNao getDmLancaContabilidade() {
		return dmLancaContabilidade;
	}

	/**
	 * @param dmLancaContabilidade
	 *            a dmLancaContabilidade to set
	 */
	public void setDmLancaContabilidade(SimNao dmLancaContabilidade) {
		// The old value is held as Object because firePropertyChange takes Object arguments, and
		// no typed use of it is needed.
		Object oldValue = this.dmLancaContabilidade;
		this.dmLancaContabilidade = dmLancaContabilidade;
		this.changeSupport.firePropertyChange("dmLancaContabilidade", oldValue, dmLancaContabilidade);
	}

	/**
	 * @return a origemSistema
	 */
	public OrigemSistema getOrigemSistema() {
		return origemSistema;
	}

	/**
	 * @param origemSistema
	 *            a origemSistema to set
	 */
	public void setOrigemSistema(OrigemSistema origemSistema) {
		// Only the reference is swapped; changes made later inside the same OrigemSistema object
		// fire nothing here.
		Object oldValue = this.origemSistema;
		this.origemSistema = origemSistema;
		this.changeSupport.firePropertyChange("origemSistema", oldValue, origemSistema);
	}

	/**
	 * @return a dmSituacao
	 */
	public AtivoInativo getDmSituacao() {
		return dmSituacao;
	}

	/**
	 * @param dmSituacao
	 *            a dmSituacao to set
	 */
	public void setDmSituacao(AtivoInativo dmSituacao) {
		Object oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		this.changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	/**
	 * @return a sugestaoContabil
	 */
	public SugestaoContabil getSugestaoContabil() {
		return sugestaoContabil;
	}

	/**
	 * @param sugestaoContabil
	 *            a sugestaoContabil to set
	 */
	public void setSugestaoContabil(SugestaoContabil sugestaoContabil) {
		Object oldValue = this.sugestaoContabil;
		this.sugestaoContabil = sugestaoContabil;
		this.changeSupport.firePropertyChange("sugestaoContabil", oldValue, sugestaoContabil);
	}

	/**
	 * @return a dmTipoRelatorio
	 */
	public AnaliticoSintetico getDmTipoRelatorio() {
		return dmTipoRelatorio;
	}

	/**
	 * @param dmTipoRelatorio
	 *            a dmTipoRelatorio to set
	 */
	public void setDmTipoRelatorio(AnaliticoSintetico dmTipoRelatorio) {
		Object oldValue = this.dmTipoRelatorio;
		this.dmTipoRelatorio = dmTipoRelatorio;
		this.changeSupport.firePropertyChange("dmTipoRelatorio", oldValue, dmTipoRelatorio);
	}

	/**
	 * @return a dmOrdenacao
	 */
	public AlfabeticaNumerica getDmOrdenacao() {
		return dmOrdenacao;
	}

	/**
	 * @param dmOrdenacao
	 *            a dmOrdenacao to set
	 */
	public void setDmOrdenacao(AlfabeticaNumerica dmOrdenacao) {
		// Like the other setters, a null argument is stored and reported as the new value, and the
		// event is skipped only when old and new are equal and non-null.
		Object oldValue = this.dmOrdenacao;
		this.dmOrdenacao = dmOrdenacao;
		this.changeSupport.firePropertyChange("dmOrdenacao", oldValue, dmOrdenacao);
	}

}
