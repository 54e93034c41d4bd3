/*
 * Holds one row of consumption totals that pairs a synthetic and an analytic product group, each
 * with a code and a name, with a level, a consumed value and a consumed quantity. Every setter
 * stores the new value and then reports the change through the shared PropertyChangeSupport, so
 * registered listeners receive both the old and the new value. Equality and hash code look only at
 * the two group codes. Two rows for the same pair of groups therefore compare equal whatever their
 * names, level or totals.
 */
package com.belrifen.antara.materiais.estoque.dto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class ConsumoLiquidoPorLinhaDTO implements Serializable {

	private Integer cdGrupoProdutoSintetico;

	private String nmGrupoProdutoSintetico;

	private Integer cdGrupoProdutoAnalitico;

	private String nmGrupoProdutoAnalitico;

	private Integer nrNivel;

	/**
	 * Starts at zero rather than null, so a row whose setVlConsumo was never called reports 0.0
	 * instead of null.
	 */
	private Double vlConsumo = 0D;

	/**
	 * Same zero default as vlConsumo, for the quantity.
	 */
	private Double qtConsumo = 0D;
	
	private String dmAnaliticoSintetico;
	
	private Integer quebra;

	/**
	 * Uses this instance as the event source and is shared by every setter below; listeners added
	 * through addPropertyChangeListener hear about every property of the row.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public Double getVlConsumo() {
		return vlConsumo;
	}

	public void setVlConsumo(Double vlConsumo) {
		// The old value is captured before assignment so the event carries both values;
		// firePropertyChange sends nothing when old and new are equal and non-null, so setting 5.0
		// over 5.0 notifies no one.
		Double oldValue = this.vlConsumo;
		this.vlConsumo = vlConsumo;
		changeSupport.firePropertyChange("vlConsumo", oldValue, vlConsumo);
	}

	public Double getQtConsumo() {
		return qtConsumo;
	}

	public void setQtConsumo(Double qtConsumo) {
		Double oldValue = this.qtConsumo;
		this.qtConsumo = qtConsumo;
		changeSupport.firePropertyChange("qtConsumo", oldValue, qtConsumo);
	}

	public Integer getCdGrupoProdutoSintetico() {
		return cdGrupoProdutoSintetico;
	}

	public void setCdGrupoProdutoSintetico(Integer cdGrupoProdutoSintetico) {
		Integer oldValue = this.cdGrupoProdutoSintetico;
		this.cdGrupoProdutoSintetico = cdGrupoProdutoSintetico;
		changeSupport.firePropertyChange("cdGrupoProdutoSintetico", oldValue,
				cdGrupoProdutoSintetico);
	}

	public String getNmGrupoProdutoSintetico() {
		return nmGrupoProdutoSintetico;
	}

	public void setNmGrupoProdutoSintetico(String nmGrupoProdutoSintetico) {
		String oldValue = this.nmGrupoProdutoSintetico;
		this.nmGrupoProdutoSintetico = nmGrupoProdutoSintetico;
		changeSupport.firePropertyChange("nmGrupoProdutoSintetico", oldValue,
				nmGrupoProdutoSintetico);
	}

	public Integer getCdGrupoProdutoAnalitico() {
		return cdGrupoProdutoAnalitico;
	}

	public void setCdGrupoProdutoAnalitico(Integer cdGrupoProdutoAnalitico) {
		Integer oldValue = this.cdGrupoProdutoAnalitico;
		this.cdGrupoProdutoAnalitico = cdGrupoProdutoAnalitico;
		changeSupport.firePropertyChange("cdGrupoProdutoAnalitico", oldValue,
				cdGrupoProdutoAnalitico);
	}

	public String getNmGrupoProdutoAnalitico() {
		return nmGrupoProdutoAnalitico;
	}

	public void setNmGrupoProdutoAnalitico(String nmGrupoProdutoAnalitico) {
		String oldValue = this.nmGrupoProdutoAnalitico;
		this.nmGrupoProdutoAnalitico = nmGrupoProdutoAnalitico;
		changeSupport.firePropertyChange("nmGrupoProdutoAnalitico", oldValue,
				nmGrupoProdutoAnalitico);
	}

	public Integer getNrNivel() {
		return nrNivel;
	}

	public void setNrNivel(Integer nrNivel) {
		Integer oldValue = this.nrNivel;
		this.nrNivel = nrNivel;
		changeSupport.firePropertyChange("nrNivel", oldValue, nrNivel);
	}

	public String getDmAnaliticoSintetico() {
		return dmAnaliticoSintetico;
	}

	public void setDmAnaliticoSintetico(String dmAnaliticoSintetico) {
		String oldValue = this.dmAnaliticoSintetico;
		this.dmAnaliticoSintetico = dmAnaliticoSintetico;
		changeSupport.firePropertyChange("dmAnaliticoSintetico", oldValue, dmAnaliticoSintetico);
	}

	public Integer getQuebra() {
		return quebra;
	}

	public void setQuebra(Integer quebra) {
		Integer oldValue = this.quebra;
		this.quebra = quebra;
		changeSupport.firePropertyChange("quebra", oldValue, quebra);
	}
	
	/**
	 * Mixes only the two group codes, matching equals; a null code adds 0. Example: analytic 2 and
	 * synthetic null give 31 * (31 * 1 + 2) + 0 = 1023.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((cdGrupoProdutoAnalitico == null) ? 0
						: cdGrupoProdutoAnalitico.hashCode());
		result = prime
				* result
				+ ((cdGrupoProdutoSintetico == null) ? 0
						: cdGrupoProdutoSintetico.hashCode());

		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Compares exact classes, so an instance of a subclass never equals a plain row even with
		// the same codes.
		if (getClass() != obj.getClass()) {
			return false;
		}
		ConsumoLiquidoPorLinhaDTO other = (ConsumoLiquidoPorLinhaDTO) obj;
		// Null-safe comparison: two null analytic codes count as equal, while null against a value
		// does not.
		if (cdGrupoProdutoAnalitico == null) {
			if (other.cdGrupoProdutoAnalitico != null)
				return false;
		} else if (!cdGrupoProdutoAnalitico
				.equals(other.cdGrupoProdutoAnalitico))
			return false;
		// Same null-safe rule for the synthetic code; only when both codes match does the method
		// reach true.
		if (cdGrupoProdutoSintetico == null) {
			if (other.cdGrupoProdutoSintetico != null)
				return false;
		} else if (!cdGrupoProdutoSintetico
				.equals(other.cdGrupoProdutoSintetico))
			return false;
		return true;
	}

}
