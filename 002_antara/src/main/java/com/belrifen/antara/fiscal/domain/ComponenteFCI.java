/*
 * Holds one component of an FCI calculation: product, unit value, imported percentage and
 * consumption, with derived cost and imported-portion values. Changes reach two kinds of listener:
 * java.beans listeners through changeSupport on every setter, and java.util.Observer instances,
 * which are told when unit value, percentage or consumption change but not when the product does.
 * Observers are called even when the new value equals the old one, while bean events are then
 * skipped.
 */
package com.belrifen.antara.fiscal.domain;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

public class ComponenteFCI implements Serializable
{
	private Produto produto;
	private Double vlUnitario;
	private Double peImportado;
	private Double consumo;

	private List<Observer> observers = new ArrayList<Observer>();
	
	public ComponenteFCI()
	{
		
	}
	
	/**
	 * Copies product, percentage and unit value from the ficha once; later edits to the ficha do
	 * not reach this component, and no events fire here.
	 */
	public ComponenteFCI(double consumo, FichaConteudoImportacao fichaConteudoImportacao)
	{
		this.consumo = consumo;
		this.produto = fichaConteudoImportacao.getProduto();
		this.peImportado = fichaConteudoImportacao.getPeImportado();
		this.vlUnitario = fichaConteudoImportacao.getVlUnitario();
	}
	
	/**
	 * Field initializers run before any constructor body, so changeSupport exists even though it
	 * is declared after the constructors.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(java.beans.PropertyChangeListener listener)
	{
	    changeSupport.addPropertyChangeListener(listener);
	}
	
	public void removePropertyChangeListener(java.beans.PropertyChangeListener listener)
	{
	    changeSupport.removePropertyChangeListener(listener);
	}	
	
	public Produto getProduto()
	{
		return produto;
	}

	public void setProduto(Produto produto)
	{
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public Double getVlUnitario()
	{
		return vlUnitario;
	}

	public void setVlUnitario(Double vlUnitario)
	{
		Object oldValue = this.vlUnitario;
		this.vlUnitario = vlUnitario;
		changeSupport.firePropertyChange("vlUnitario", oldValue, vlUnitario);
		changeAndNotify();
	}

	private void changeAndNotify()
	{
		notifyObservers();
	}
	
    private synchronized void notifyObservers() 
    {
        for(Observer observer : observers)
        {
            // Both arguments are null, so an observer cannot tell which property changed and must
            // re-read the values it needs.
            observer.update(null, null);
        }
    }

	public Double getPeImportado()
	{
		return peImportado;
	}

	public void setPeImportado(Double peImportado)
	{
		Object oldValue = this.peImportado;
		this.peImportado = peImportado;
		changeSupport.firePropertyChange("peImportado", oldValue, peImportado);
		changeAndNotify();		
	}
	
	public Double getConsumo()
	{
		return consumo;
	}

	public void setConsumo(Double consumo)
	{
		Object oldValue = this.consumo;
		this.consumo = consumo;
		changeSupport.firePropertyChange("consumo", oldValue, consumo);
		changeAndNotify();
	}

	/**
	 * Cost times imported percentage; e.g. consumo 2 and vlUnitario 10 give a cost of 20, and a
	 * peImportado of 0.5 then gives 10.
	 */
	public Double getVlParcImportado()
	{
		return DecimalUtil.multiplicar(4, getVlCusto(), getPeImportado());
	}

	public Double getVlCusto()
	{
		return DecimalUtil.multiplicar(4, getConsumo(), getVlUnitario()); 
	}

	public synchronized void addObserver(Observer observer) 
	{
		observers.add(observer);
	}
}
