/*
 * Holds the parameters of one cost routine run as a bean in which every setter stores its new
 * value and then reports the change to registered listeners, giving the property name, the old
 * value and the new value. The three SimNao fields can be read raw through their getters or as
 * booleans through the helper methods. Listeners only see changes made after they are registered
 * through addPropertyChangeListener.
 */
package com.belrifen.antara.custo.dto;

import com.belrifen.antara.enums.SimNao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class RotinaCustoDTO implements Serializable {

	private Integer cdEmpresa;
	private LocalDate dtInicial;
	private Integer idOrdemProducao;
	private SimNao dmExcluirMovimentosExistentes;
	private SimNao dmExecutarRotinaIndependente;
	private SimNao dmExecutarRotinaNasDatas;
	private Integer quantidadeDiasDuracaoTransacao;

	/**
	 * All setters share this support, and every event names this bean as its source.
	 * PropertyChangeSupport fires no event when the old and new values are equal and non-null, so
	 * setting the same value twice notifies listeners only once.
	 */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	/**
	 * The listener receives events for every property; nothing here filters by name.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		// The old value is read before the assignment so that the event carries both values. For
		// example, changing cdEmpresa from 1 to 2 fires ("cdEmpresa", 1, 2).
		final Object oldValue = this.cdEmpresa;
		this.cdEmpresa = cdEmpresa;
		// The property name strings in these calls must match the field names, because listeners
		// tell properties apart only by these strings.
		changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
	}

	public LocalDate getDtInicial() {
		return this.dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		final Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		final Object oldValue = this.idOrdemProducao;
		this.idOrdemProducao = idOrdemProducao;
		changeSupport.firePropertyChange("idOrdemProducao", oldValue,
				idOrdemProducao);
	}

	public SimNao getDmExcluirMovimentosExistentes() {
		return dmExcluirMovimentosExistentes;
	}

	public void setDmExcluirMovimentosExistentes(
			SimNao dmExcluirMovimentosExistentes) {
		final Object oldValue = this.dmExcluirMovimentosExistentes;
		this.dmExcluirMovimentosExistentes = dmExcluirMovimentosExistentes;
		changeSupport.firePropertyChange("dmExcluirMovimentosExistentes",
				oldValue, dmExcluirMovimentosExistentes);
	}

	/**
	 * Compares identity with SimNao.SIM, so both NAO and an unset null field give false.
	 */
	public boolean excluirMovimentosExistentes() {
		return (SimNao.SIM == getDmExcluirMovimentosExistentes());
	}

	public SimNao getDmExecutarRotinaIndependente() {
		return dmExecutarRotinaIndependente;
	}

	public void setDmExecutarRotinaIndependente(
			SimNao dmExecutarRotinaIndependente) {
		final Object oldValue = this.dmExecutarRotinaIndependente;
		this.dmExecutarRotinaIndependente = dmExecutarRotinaIndependente;
		changeSupport.firePropertyChange("dmExecutarRotinaIndependente",
				oldValue, dmExecutarRotinaIndependente);
	}

	/**
	 * Like excluirMovimentosExistentes, this is true only for SIM, and null counts as false.
	 */
	public boolean executarRotinaIndependente() {
		return (SimNao.SIM == getDmExecutarRotinaIndependente());
	}

	public SimNao getDmExecutarRotinaNasDatas() {
		return dmExecutarRotinaNasDatas;
	}

	public void setDmExecutarRotinaNasDatas(SimNao dmExecutarRotinaNasDatas) {
		final Object oldValue = this.dmExecutarRotinaNasDatas;
		this.dmExecutarRotinaNasDatas = dmExecutarRotinaNasDatas;
		changeSupport.firePropertyChange("dmExecutarRotinaNasDatas", oldValue,
				dmExecutarRotinaNasDatas);
	}

	/**
	 * True only for SIM, and a null field gives false.
	 */
	public boolean executarRotinaNasDatas() {
		return (SimNao.SIM == getDmExecutarRotinaNasDatas());
	}

	public Integer getQuantidadeDiasDuracaoTransacao() {
		return quantidadeDiasDuracaoTransacao;
	}

	public void setQuantidadeDiasDuracaoTransacao(
			Integer quantidadeDiasDuracaoTransacao) {
		final Object oldValue = this.quantidadeDiasDuracaoTransacao;
		this.quantidadeDiasDuracaoTransacao = quantidadeDiasDuracaoTransacao;
		changeSupport.firePropertyChange("quantidadeDiasDuracaoTransacao",
				oldValue, quantidadeDiasDuracaoTransacao);
	}
}
