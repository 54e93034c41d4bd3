/*
 * Holds one batch together with its available balances and the quantities picked from it, each in
 * a main and a managerial measure. It notifies registered PropertyChangeListeners whenever a
 * setter changes a value. The three validar methods read only the four quantities: two check each
 * picked amount against its balance, and the third checks that the main and managerial remainders
 * reach zero together. Listeners must be added through addPropertyChangeListener to see any event,
 * and the constructor's own events fire before anyone can register.
 */
package com.belrifen.antara.materiais.estoque.batch.dto;

import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class BatchQuantidadeSelectionDTO implements Serializable {

	private Batch batch;
	private Double qtSaldo;
	private Double qtSaldoGerencial;
	private Double qtSelecionada;
	private Double qtSelecionadaGerencial;
	/**
	 * Created with the DTO as event source, so every event names this object;
	 * PropertyChangeSupport skips firing when the old and new values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Both selected quantities start at 0.0 rather than null, so the remainders in
	 * validarQuantidadesPrincipalEGerencial are computed from an actual selection; the balances
	 * stay null until set.
	 */
	public BatchQuantidadeSelectionDTO() {
		setQtSelecionada(0.0);
		setQtSelecionadaGerencial(0.0);
	}

	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		Object oldValue = this.batch;
		this.batch = batch;
		changeSupport.firePropertyChange("batch", oldValue, batch);
	}

	public Double getQtSaldo() {
		return qtSaldo;
	}

	public void setQtSaldo(Double qtSaldo) {
		Object oldValue = this.qtSaldo;
		this.qtSaldo = qtSaldo;
		changeSupport.firePropertyChange("qtSaldo", oldValue, qtSaldo);
	}

	public Double getQtSaldoGerencial() {
		return qtSaldoGerencial;
	}

	public void setQtSaldoGerencial(Double qtSaldoGerencial) {
		Object oldValue = this.qtSaldoGerencial;
		this.qtSaldoGerencial = qtSaldoGerencial;
		changeSupport.firePropertyChange("qtSaldoGerencial", oldValue,
				qtSaldoGerencial);
	}

	public Double getQtSelecionada() {
		return qtSelecionada;
	}

	public void setQtSelecionada(Double qtSelecionada) {
		Object oldValue = this.qtSelecionada;
		this.qtSelecionada = qtSelecionada;
		changeSupport.firePropertyChange("qtSelecionada", oldValue,
				qtSelecionada);
	}

	public Double getQtSelecionadaGerencial() {
		return qtSelecionadaGerencial;
	}

	public void setQtSelecionadaGerencial(Double qtSelecionadaGerencial) {
		Object oldValue = this.qtSelecionadaGerencial;
		this.qtSelecionadaGerencial = qtSelecionadaGerencial;
		changeSupport.firePropertyChange("qtSelecionadaGerencial", oldValue,
				qtSelecionadaGerencial);
	}

	public PropertyChangeSupport getChangeSupport() {
		return changeSupport;
	}

	public void setChangeSupport(PropertyChangeSupport changeSupport) {
		Object oldValue = this.changeSupport;
		this.changeSupport = changeSupport;
		changeSupport.firePropertyChange("changeSupport", oldValue,
				changeSupport);
	}

	/**
	 * 
	 * @return boolean
	 * 
	 *         Verifica se a quantidade selecionada não é maior que a saldo atual
	 *         do batch
	 * 
	 * 
	 */
	public boolean validarSaldoSuficiente() {
		// When either value is null the check cannot be made and it passes; otherwise an equal
		// selection is accepted, so 10 of 10 passes and 11 of 10 fails.
		if (getQtSelecionada() != null && getQtSaldo() != null) {
			return getQtSelecionada() <= getQtSaldo();
		}

		return true;
	}

	/**
	 * 
	 * @return boolean
	 * 
	 *         Verifica se a quantidade selecionada gerencial não é maior que o
	 *         saldo gerencial atual do batch
	 * 
	 * 
	 */
	public boolean validarSaldoGerencialSuficiente() {
		if (getQtSelecionadaGerencial() != null && getQtSaldoGerencial() != null) {
			return getQtSelecionadaGerencial() <= getQtSaldoGerencial();
		}

		return true;
	}

	/**
	 * 
	 * @return boolean
	 * 
	 *         Valida se os saldos restantes principal e gerencial ficam zerados
	 *         em ambos ou em nenhum dos dois
	 * 
	 * 
	 */
	public boolean validarQuantidadesPrincipalEGerencial() {
		Double saldoPrincipal = DecimalUtil.subtrair(4,getQtSaldo(), getQtSelecionada());
		Double saldoGerencial = DecimalUtil.subtrair(4,getQtSaldoGerencial(), getQtSelecionadaGerencial());

		// Double.equals is an exact comparison, so only a remainder of exactly 0.0 counts as
		// zeroed. For example, 10 - 10 = 0 with 20 - 19 = 1 returns false, while both zero or both
		// non-zero return true.
		if ((saldoPrincipal.equals(0d) && !saldoGerencial.equals(0d))
				|| (saldoGerencial.equals(0d) && !saldoPrincipal.equals(0d))) {
			return false;
		}
		return true;
	}
}
