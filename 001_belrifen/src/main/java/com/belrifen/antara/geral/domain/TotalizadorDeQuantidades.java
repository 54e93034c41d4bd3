/*
 * Accumulates Totalizavel items into one overall QuantidadeTotal and into two maps that total per
 * unit code, one keyed by the principal unit and one by the gerencial unit. Items enter through
 * addItensTotalizaveis, or through setItensTotalizaveis, which clears everything first. Each item
 * passes through addItemTotalizavel, which updates the list, the overall total, the two
 * unit-equality flags and both maps, in that order. The flags start as SIM and are afterwards
 * copied from the overall QuantidadeTotal rather than computed here.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.antara.enums.SimNao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TotalizadorDeQuantidades implements Serializable {
	private QuantidadeTotal quantidadeTotal;
	private SimNao dmUnidadesIguaisQuantidadePrincipal;
	private SimNao dmUnidadesIguaisQuantidadeGerencial;
	private List<Totalizavel> itensTotalizaveis;
	private Map<String, QuantidadeTotal> quantidadesPorUnidadeMedidaPrincipal;
	private Map<String, QuantidadeTotal> quantidadesPorUnidadeMedidaGerencial;

	public TotalizadorDeQuantidades() {
		itensTotalizaveis = new ArrayList<Totalizavel>();
		quantidadesPorUnidadeMedidaPrincipal = new HashMap<String, QuantidadeTotal>();
		quantidadesPorUnidadeMedidaGerencial = new HashMap<String, QuantidadeTotal>();
		quantidadeTotal = new QuantidadeTotal();

		dmUnidadesIguaisQuantidadePrincipal = SimNao.SIM;
		dmUnidadesIguaisQuantidadeGerencial = SimNao.SIM;
	}

	/**
	 * Field initializers run before the constructor body whatever their position in the source, so
	 * this exists as soon as construction ends.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public SimNao getDmUnidadesIguaisQuantidadePrincipal() {
		return dmUnidadesIguaisQuantidadePrincipal;
	}

	public void setDmUnidadesIguaisQuantidadePrincipal(
			SimNao dmUnidadesIguaisQuantidadePrincipal) {
		SimNao oldValue = this.dmUnidadesIguaisQuantidadePrincipal;
		this.dmUnidadesIguaisQuantidadePrincipal = dmUnidadesIguaisQuantidadePrincipal;
		changeSupport.firePropertyChange(
				"dmUnidadesIguaisQuantidadePrincipal", oldValue,
				dmUnidadesIguaisQuantidadePrincipal);
	}

	public SimNao getDmUnidadesIguaisQuantidadeGerencial() {
		return dmUnidadesIguaisQuantidadeGerencial;
	}

	public void setDmUnidadesIguaisQuantidadeGerencial(
			SimNao dmUnidadesIguaisQuantidadeGerencial) {
		SimNao oldValue = this.dmUnidadesIguaisQuantidadeGerencial;
		this.dmUnidadesIguaisQuantidadeGerencial = dmUnidadesIguaisQuantidadeGerencial;
		changeSupport.firePropertyChange(
				"dmUnidadesIguaisQuantidadeGerencial", oldValue,
				dmUnidadesIguaisQuantidadeGerencial);
	}

	/**
	 * Returns the live map, not a copy, so changes made by a caller alter this totaliser's state.
	 */
	public Map<String, QuantidadeTotal> getQuantidadesPorUnidadeMedidaPrincipal() {
		return quantidadesPorUnidadeMedidaPrincipal;
	}

	public Map<String, QuantidadeTotal> getQuantidadesPorUnidadeMedidaGerencial() {
		return quantidadesPorUnidadeMedidaGerencial;
	}

	/**
	 * Restores the state of a fresh instance: empties the list and both maps, resets the overall
	 * total through resetQuantidades and puts both flags back to SIM directly, without firing
	 * change events.
	 */
	public void clearItensTotalizaveis() {
		itensTotalizaveis.clear();
		quantidadesPorUnidadeMedidaPrincipal.clear();
		quantidadesPorUnidadeMedidaGerencial.clear();
		quantidadeTotal.resetQuantidades();

		dmUnidadesIguaisQuantidadePrincipal = SimNao.SIM;
		dmUnidadesIguaisQuantidadeGerencial = SimNao.SIM;
	}

	public void addItensTotalizaveis(
			Collection<? extends Totalizavel> itensTotalizaveis) {
		for (Totalizavel totalizavel : itensTotalizaveis) {
			addItemTotalizavel(totalizavel);
		}
	}

	protected void addItemTotalizavel(Totalizavel totalizavel) {
		this.itensTotalizaveis.add(totalizavel);
		this.quantidadeTotal.addQuantidades(totalizavel);
		// Must follow addQuantidades so that the flags reflect the total that now includes this
		// item.
		refreshAlteracoesNasUnidadesDeMedida();
		addQuantidadePorUnidadeMedida(totalizavel);
	}

	/**
	 * Assigns the fields directly rather than through the setters, so listeners receive no event
	 * when a flag changes here.
	 */
	private void refreshAlteracoesNasUnidadesDeMedida() {
		this.dmUnidadesIguaisQuantidadePrincipal = quantidadeTotal
				.getDmUnidadesIguaisQuantidadePrincipal();
		this.dmUnidadesIguaisQuantidadeGerencial = quantidadeTotal
				.getDmUnidadesIguaisQuantidadeGerencial();
	}

	protected void addQuantidadePorUnidadeMedida(Totalizavel totalizavel) {
		addQuantidadePorUnidadeMedida(totalizavel,
				totalizavel.getCdUnidadeMedida(),
				quantidadesPorUnidadeMedidaPrincipal);

		addQuantidadePorUnidadeMedida(totalizavel,
				totalizavel.getCdUnidadeMedidaGerencial(),
				quantidadesPorUnidadeMedidaGerencial);
	}

	/**
	 * The first item for a unit code seeds a new QuantidadeTotal from that item, and later items
	 * add into it. With units KG, KG and UN the map ends with two entries, KG holding both KG
	 * items. HashMap accepts a null key, so items without a unit code share one null-keyed entry.
	 */
	private void addQuantidadePorUnidadeMedida(Totalizavel totalizavel,
			String cdUnidadeMedida,
			Map<String, QuantidadeTotal> quantidadesPorUnidadeMedida) {
		QuantidadeTotal quantidadeTotal = quantidadesPorUnidadeMedida
				.get(cdUnidadeMedida);

		if (quantidadeTotal == null) {
			quantidadeTotal = QuantidadeTotal.getFromTotalizavel(totalizavel);
		} else {
			quantidadeTotal.addQuantidades(totalizavel);
		}

		quantidadesPorUnidadeMedida.put(cdUnidadeMedida, quantidadeTotal);
	}

	public void setItensTotalizaveis(
			Collection<? extends Totalizavel> itensTotalizaveis) {
		clearItensTotalizaveis();
		addItensTotalizaveis(itensTotalizaveis);
	}

	public QuantidadeTotal getQuantidadeTotal() {
		return quantidadeTotal;
	}

}
