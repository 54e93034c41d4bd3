/*
 * Sums a product's ComponenteFCI items into a unit cost, an imported portion and the imported
 * ratio. It observes each added component through java.util.Observer. When a component notifies,
 * update recalculates the three totals and fires them as property changes, so a bound view
 * refreshes. Components must be added through adicionaConsumo to be observed.
 */
package com.belrifen.antara.fiscal.domain;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ValorFCI implements Observer, Serializable {

	private Produto produto;
	private List<ComponenteFCI> itens;

	public ValorFCI() {
	}

	/**
	 * Field initializers run before any constructor body, so changeSupport already exists when
	 * setProduto fires its event here.
	 */
	public ValorFCI(final Produto produto) {
		this.setProduto(produto);
	}

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(final PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(final PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public void addPropertyChangeListener(final String propertyName, final PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(propertyName, l);
	}

	public void removePropertyChangeListener(final String propertyName, final PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(propertyName, l);
	}

	public Produto getProduto() {
		return this.produto;
	}

	/**
	 * Example: components costing 60 and 40 with imported parts 30 and 10 give a unit value of
	 * 100, an imported value of 40 and a ratio of 0.4. A zero unit value, including an empty item
	 * list, returns 0 so that no division by zero occurs.
	 */
	public Double getPeImportado() {
		if (this.getVlUnitario() != 0) {
			return DecimalUtil.dividir(this.getVlParcImportado(), this.getVlUnitario(), 4);
		} else {
			return 0d;
		}
	}

	/**
	 * Each component's cost is added with 8 decimals and only the final sum is rounded to 4, so
	 * rounding errors do not build up per item.
	 */
	public Double getVlUnitario() {
		Double vlUnitario = 0d;

		for (final ComponenteFCI componenteFCI : this.getItens()) {
			vlUnitario = DecimalUtil.somar(8, componenteFCI.getVlCusto(), vlUnitario);
		}

		return DecimalUtil.arredondar(vlUnitario, 4);
	}

	public void setProduto(final Produto produto) {
		final Produto oldValue = this.produto;
		this.produto = produto;
		this.changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public Double getVlParcImportado() {
		Double vlParcImportado = 0d;

		for (final ComponenteFCI componenteFCI : this.getItens()) {
			vlParcImportado = DecimalUtil.somar(8, componenteFCI.getVlParcImportado(), vlParcImportado);
		}

		return DecimalUtil.arredondar(vlParcImportado, 4);
	}

	/**
	 * Creates the list lazily and returns the live list; adding to it directly skips the observer
	 * registration done by adicionaConsumo.
	 */
	public List<ComponenteFCI> getItens() {
		if (this.itens == null) {
			return this.itens = new ArrayList<>();
		}

		return this.itens;
	}

	public void adicionaConsumo(final ComponenteFCI componenteFCI) {
		this.getItens().add(componenteFCI);
		componenteFCI.addObserver(this);
	}

	@Override
	public void update(final Observable o, final Object arg) {
		// The old value is a fixed Integer 0, which never equals the Double result, so these
		// events always fire; listeners should read only the new value.
		this.changeSupport.firePropertyChange("vlParcImportado", 0, this.getVlParcImportado());
		this.changeSupport.firePropertyChange("peImportado", 0, this.getPeImportado());
		this.changeSupport.firePropertyChange("vlUnitario", 0, this.getVlUnitario());
	}
}
