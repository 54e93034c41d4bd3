/*
 * Holds the result of a stock query as a bindable bean: the movement rows plus opening and closing
 * quantities, managerial quantities, balances and unit values. Every setter saves the old value,
 * assigns the new one, and fires a PropertyChangeEvent named after the field through the shared
 * changeSupport. Listeners registered with addPropertyChangeListener therefore see each change.
 */
package com.belrifen.antara.materiais.estoque;

import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueView;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConsultaEstoqueDTO implements Serializable 
{
	private List<MovimentoEstoqueView> movimentosEstoquesView;
	/**
	 * Numeric fields start at 0.0, so getters return zero instead of null before any setter runs;
	 * a setter can still store null.
	 */
	private Double qtInicial = 0.0;
	private Double qtInicialGer = 0.0;
	private Double qtFinal = 0.0;
	private Double qtFinalGer = 0.0;
	private Double vlSaldoInicial = 0.0;
	private Double vlSaldoFinal = 0.0;
	private Double vlUnitarioInicial = 0.0;
	private Double vlUnitarioFinal = 0.0;
	

	
	/**
	 * This DTO is the event source, and a listener added twice is notified twice.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		this.changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l)
	{
		this.changeSupport.removePropertyChangeListener(l);
	}
	
	public Double getQtInicial() 
	{
		return qtInicial;
	}

	public void setQtInicial(Double qtInicial) 
	{
		Object oldValue = this.qtInicial;
		this.qtInicial = qtInicial;
		// PropertyChangeSupport skips the event when the old and new values are equal and
		// non-null. Setting 5.0 over 5.0 notifies nobody, while setting 5.0 over null does.
		this.changeSupport.firePropertyChange("qtInicial", oldValue, qtInicial);
	}

	public Double getQtInicialGer() 
	{
		return qtInicialGer;
	}

	public void setQtInicialGer(Double qtInicialGer) 
	{
		Object oldValue = this.qtInicialGer;
		this.qtInicialGer = qtInicialGer;
		this.changeSupport.firePropertyChange("qtInicialGer", oldValue, qtInicialGer);
	}

	public Double getQtFinal() 
	{
		return qtFinal;
	}

	public void setQtFinal(Double qtFinal) 
	{
		Object oldValue = this.qtFinal;
		this.qtFinal = qtFinal;
		this.changeSupport.firePropertyChange("qtFinal", oldValue, qtFinal);
	}

	public Double getQtFinalGer() 
	{
		return qtFinalGer;
	}

	
	public void setQtFinalGer(Double qtFinalGer) 
	{
		Object oldValue = this.qtFinalGer;
		this.qtFinalGer = qtFinalGer;
		this.changeSupport.firePropertyChange("qtFinalGer", oldValue, qtFinalGer);
	}
	
	public void setMovimentosEstoquesView(List<MovimentoEstoqueView> movimentosEstoquesView) 
	{
		Object oldValue = this.movimentosEstoquesView;
		this.movimentosEstoquesView = movimentosEstoquesView;
		// Replacing the list fires one event; later changes made to the returned list fire none.
		this.changeSupport.firePropertyChange("movimentosEstoquesView", oldValue, movimentosEstoquesView);
	}
	
	/**
	 * Returns the live list, not a copy. It is null until it is set or until the first
	 * addMovimentoEstoqueView call.
	 */
	public List<MovimentoEstoqueView> getMovimentosEstoquesView() 
	{
		return movimentosEstoquesView;
	}
	
	
	/**
	 * Creates the list on first use, and only that creation fires movimentosEstoquesView, with
	 * null as the old value. Each appended row fires no event, so listeners learn of the list
	 * object but not of its later growth.
	 */
	public void addMovimentoEstoqueView(MovimentoEstoqueView movimentoEstoqueView) 
	{
		if (getMovimentosEstoquesView() == null)
		{
			setMovimentosEstoquesView(new ArrayList<MovimentoEstoqueView>());
		}
		
		getMovimentosEstoquesView().add(movimentoEstoqueView);
	}

	public Double getVlSaldoInicial() {
		return vlSaldoInicial;
	}

	public void setVlSaldoInicial(Double vlSaldoInicial) {
		final Double oldValue = this.vlSaldoInicial ;
		this.vlSaldoInicial = vlSaldoInicial;
		this.changeSupport.firePropertyChange("vlSaldoInicial", oldValue, vlSaldoInicial);  
	}

	public Double getVlSaldoFinal() {
		return vlSaldoFinal;
	}

	public void setVlSaldoFinal(Double vlSaldoFinal) {
		final Double oldValue = this.vlSaldoFinal ;
		this.vlSaldoFinal = vlSaldoFinal;
		this.changeSupport.firePropertyChange("vlSaldoFinal", oldValue, vlSaldoFinal);  
	}

	public Double getVlUnitarioInicial() {
		return vlUnitarioInicial;
	}

	public void setVlUnitarioInicial(Double vlUnitarioInicial) {
		final Double oldValue = this.vlUnitarioInicial;
		this.vlUnitarioInicial = vlUnitarioInicial;
		this.changeSupport.firePropertyChange("vlUnitarioInicial", oldValue, vlUnitarioInicial);  
	}

	public Double getVlUnitarioFinal() {
		return vlUnitarioFinal;
	}

	public void setVlUnitarioFinal(Double vlUnitarioFinal) {
		final Double oldValue = this.vlUnitarioFinal ;
		this.vlUnitarioFinal = vlUnitarioFinal;
		this.changeSupport.firePropertyChange("vlUnitarioFinal", oldValue, vlUnitarioFinal);
	}
}
