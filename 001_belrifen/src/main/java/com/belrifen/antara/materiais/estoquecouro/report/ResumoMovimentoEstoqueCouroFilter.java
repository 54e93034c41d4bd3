/*
 * Holds the criteria for the leather stock movement summary and reports each change to registered
 * PropertyChangeListeners. Every setter keeps the old value, assigns the new one, then fires an
 * event named after the property, so bound screens see each update. toFormattedEmpresa builds the
 * company label from the selected empresa.
 */
package com.belrifen.antara.materiais.estoquecouro.report;

import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ResumoMovimentoEstoqueCouroFilter implements Serializable {

	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private String operacaoEstoque;
	private String dmTipoMovimentoEstoque;
	private String dmMovimentoEstoque;
	private Empresa empresa;
	
	/**
	 * One support object per filter; listeners added here receive the events fired by all six
	 * setters.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * @return the dtInicial
	 */
	public LocalDate getDtInicial() {
		return dtInicial;
	}

	/**
	 * @param dtInicial
	 *            the dtInicial to set
	 */
	public void setDtInicial(LocalDate dtInicial) {
		// The old value is read before assignment so the event carries the real previous value;
		// PropertyChangeSupport fires nothing when old and new are equal and non-null.
		LocalDate oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		// The property name string must match what listeners check for, so renaming the field
		// needs this literal changed too.
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	/**
	 * @return the dtFinal
	 */
	public LocalDate getDtFinal() {
		return dtFinal;
	}

	/**
	 * @param dtFinal
	 *            the dtFinal to set
	 */
	public void setDtFinal(LocalDate dtFinal) {
		LocalDate oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		// Same pattern: capture, assign, fire under the name "dtFinal".
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	/**
	 * @return the operacaoEstoque
	 */
	public String getOperacaoEstoque() {
		return operacaoEstoque;
	}

	/**
	 * @param operacaoEstoque
	 *            the operacaoEstoque to set
	 */
	public void setOperacaoEstoque(String operacaoEstoque) {
		String oldValue = this.operacaoEstoque;
		this.operacaoEstoque = operacaoEstoque;
		// Setting the same operation string again fires no event, since old and new are equal.
		changeSupport.firePropertyChange("operacaoEstoque", oldValue, operacaoEstoque);
	}

	/**
	 * @return the dmTipoMovimentoEstoque
	 */
	public String getDmTipoMovimentoEstoque() {
		return dmTipoMovimentoEstoque;
	}

	/**
	 * @param dmTipoMovimentoEstoque
	 *            the dmTipoMovimentoEstoque to set
	 */
	public void setDmTipoMovimentoEstoque(String dmTipoMovimentoEstoque) {
		String oldValue = this.dmTipoMovimentoEstoque;
		this.dmTipoMovimentoEstoque = dmTipoMovimentoEstoque;
		// Listeners keyed on "dmTipoMovimentoEstoque" react here.
		changeSupport.firePropertyChange("dmTipoMovimentoEstoque", oldValue, dmTipoMovimentoEstoque);
	}
	
	/**
	 * @return the dmMovimentoEstoque
	 */
	public String getDmMovimentoEstoque() {
		return dmMovimentoEstoque;
	}

	/**
	 * @param dmMovimentoEstoque the dmMovimentoEstoque to set
	 */
	public void setDmMovimentoEstoque(String dmMovimentoEstoque) {
		String oldValue = this.dmMovimentoEstoque;
		this.dmMovimentoEstoque = dmMovimentoEstoque;
		// Fires under "dmMovimentoEstoque", a separate property from the movement type above.
		changeSupport.firePropertyChange("dmMovimentoEstoque", oldValue, dmMovimentoEstoque);
	}

	/**
	 * @return the empresa
	 */
	public Empresa getEmpresa() {
		return empresa;
	}
	
	/**
	 * @param empresa the empresa to set
	 */
	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		// Equality of Empresa decides whether the event fires, as PropertyChangeSupport compares
		// old and new with equals.
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	
	/**
	 * Needs empresa set first, otherwise getEmpresa() returns null and this throws
	 * NullPointerException; for code 1 the label is "1 - " followed by the fantasy name.
	 */
	public String toFormattedEmpresa(){
		return getEmpresa().getCdEmpresa().toString().concat(" - ").concat(getEmpresa().getNmFantasia());
	}
}
