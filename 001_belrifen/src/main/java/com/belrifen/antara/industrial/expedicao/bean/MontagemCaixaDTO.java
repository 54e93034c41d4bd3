/*
 * Wraps one MontagemCaixa together with a deposit position and a reopening movement date. Its own
 * change support reports when the wrapped bean, position or date is replaced. Changes made inside
 * the wrapped bean are not relayed here. Listeners must be registered on that bean directly.
 */
package com.belrifen.antara.industrial.expedicao.bean;

import com.belrifen.antara.materiais.estoque.domain.PosicaoDeposito;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class MontagemCaixaDTO implements Serializable {

	private LocalDate dtMovimentoReaberturaCaixa;
	private MontagemCaixa montagemCaixa;
	private PosicaoDeposito posicaoDeposito;

	/**
	 * Keeps the reference it is given, and a null bean is accepted.
	 */
	public MontagemCaixaDTO(MontagemCaixa bean) {
		this.montagemCaixa = bean;

	}

	/**
	 * Protected, so subclasses can fire their own property events through the same support.
	 */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public LocalDate getDtMovimentoReaberturaCaixa() {
		return dtMovimentoReaberturaCaixa;
	}

	public void setDtMovimentoReaberturaCaixa(LocalDate dtMovimentoReaberturaCaixa) {
		Object oldValue = this.dtMovimentoReaberturaCaixa;
		this.dtMovimentoReaberturaCaixa = dtMovimentoReaberturaCaixa;
		this.changeSupport.firePropertyChange("dtMovimentoReaberturaCaixa", oldValue, dtMovimentoReaberturaCaixa);
	}

	public MontagemCaixa getMontagemCaixa() {
		return montagemCaixa;
	}

	/**
	 * Swapping in another bean fires an event here. It does not move listeners registered on the
	 * old bean.
	 */
	public void setMontagemCaixa(MontagemCaixa montagemCaixa) {
		Object oldValue = this.montagemCaixa;
		this.montagemCaixa = montagemCaixa;
		changeSupport.firePropertyChange("montagemCaixa", oldValue, montagemCaixa);
	}

	public PosicaoDeposito getPosicaoDeposito() {
		return posicaoDeposito;
	}

	public void setPosicaoDeposito(PosicaoDeposito posicaoDeposito) {
		Object oldValue = this.posicaoDeposito;
		this.posicaoDeposito = posicaoDeposito;
		changeSupport.firePropertyChange("posicaoDeposito", oldValue, posicaoDeposito);
	}

	/**
	 * Static factory that does the same work as the constructor.
	 */
	public static MontagemCaixaDTO create(MontagemCaixa bean) {
		return new MontagemCaixaDTO(bean);
	}
}
