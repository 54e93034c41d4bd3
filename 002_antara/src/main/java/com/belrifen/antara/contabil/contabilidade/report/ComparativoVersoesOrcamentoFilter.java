/*
 * Carries the criteria for comparing two budget versions: a month-year code, the base and compared
 * budgets, a display mode for values or percentages, and a plan type. Each setter publishes its
 * change to registered listeners.
 */
package com.belrifen.antara.contabil.contabilidade.report;

import com.belrifen.antara.contabil.contabilidade.domain.Orcamento;
import com.belrifen.antara.contabil.contabilidade.domain.TipoPlano;
import com.belrifen.antara.enums.OrcamentoApresentacaoValorPercentual;

import java.io.Serializable;

public class ComparativoVersoesOrcamentoFilter implements Serializable {

	private Integer cdMesAno;
	private Orcamento versaoBase;
	private Orcamento versaoComparada;
	private OrcamentoApresentacaoValorPercentual orcamentoApresentacaoValorPercentual;
	private TipoPlano tipoPlano;
	/**
	 * Marked transient so listeners are not serialized; after deserialization the field is null,
	 * because field initializers do not run then, and getChangeSupport recreates it.
	 */
	private transient java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);

	public final void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
		getChangeSupport().addPropertyChangeListener(l);
	}

	public final void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
		getChangeSupport().removePropertyChangeListener(l);
	}

	/**
	 * Every access goes through here instead of the field so a deserialized filter gets a fresh
	 * support object before use; being protected and final, subclasses can fire events but cannot
	 * replace the lazy creation.
	 */
	protected final java.beans.PropertyChangeSupport getChangeSupport() {
		if (changeSupport == null) {
			changeSupport = new java.beans.PropertyChangeSupport(this);
		}
		return changeSupport;
	}

	public Integer getCdMesAno() {
		return cdMesAno;
	}

	/**
	 * The old value is captured before the assignment; equal non-null values fire no event.
	 */
	public void setCdMesAno(Integer cdMesAno) {
		Object oldValue = this.cdMesAno;
		this.cdMesAno = cdMesAno;
		getChangeSupport().firePropertyChange("cdMesAno", oldValue, cdMesAno);
	}

	public Orcamento getVersaoBase() {
		return versaoBase;
	}

	public void setVersaoBase(Orcamento versaoBase) {
		Object oldValue = this.versaoBase;
		this.versaoBase = versaoBase;
		getChangeSupport().firePropertyChange("versaoBase", oldValue, versaoBase);
	}

	public Orcamento getVersaoComparada() {
		return versaoComparada;
	}

	public void setVersaoComparada(Orcamento versaoComparada) {
		Object oldValue = this.versaoComparada;
		this.versaoComparada = versaoComparada;
		getChangeSupport().firePropertyChange("versaoComparada", oldValue, versaoComparada);
	}

	public OrcamentoApresentacaoValorPercentual getOrcamentoApresentacaoValorPercentual() {
		return orcamentoApresentacaoValorPercentual;
	}

	public void setOrcamentoApresentacaoValorPercentual(OrcamentoApresentacaoValorPercentual orcamentoApresentacaoValorPercentual) {
		Object oldValue = this.orcamentoApresentacaoValorPercentual;
		this.orcamentoApresentacaoValorPercentual = orcamentoApresentacaoValorPercentual;
		getChangeSupport().firePropertyChange("orcamentoApresentacaoValorPercentual", oldValue, orcamentoApresentacaoValorPercentual);
	}

	public TipoPlano getTipoPlano() {
		return tipoPlano;
	}

	/**
	 * tipoPlano follows the same rule, and listeners added before serialization are gone after it.
	 */
	public void setTipoPlano(TipoPlano tipoPlano) {
		Object oldValue = this.tipoPlano;
		this.tipoPlano = tipoPlano;
		getChangeSupport().firePropertyChange("tipoPlano", oldValue, tipoPlano);
	}
}
