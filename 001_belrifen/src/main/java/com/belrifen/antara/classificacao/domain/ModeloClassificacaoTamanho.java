/*
 * Describes one size range of a classification model as a bound bean whose setters fire
 * property-change events. cover tests an area against the range, treating a null end as unbounded;
 * TAMANHO_MINIMO_SORT orders ranges by minimum with null first; range builds the label that
 * toString also returns. Equality rests on the database id alone.
 */
package com.belrifen.antara.classificacao.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;

/**
 * A size range (area from tamanhoMinimo to tamanhoMaximo) of a classification model, with the
 * number of hides a volume of that size holds.
 */
public class ModeloClassificacaoTamanho implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long idModeloClassificacaoTamanho;
	private ModeloClassificacao modeloClassificacao;
	/**
	 * Both bounds are inclusive in cover; null means no bound on that side.
	 */
	private Double tamanhoMinimo;
	private Double tamanhoMaximo;
	private Integer quantidadePeles;
	private String usuarioStamp;
	private Date dataStamp;

	/**
	 * Transient: not serialized and null after reading back; getChangeSupport rebuilds it, and
	 * earlier listeners are lost.
	 */
	private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		getChangeSupport().addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		getChangeSupport().removePropertyChangeListener(l);
	}

	protected PropertyChangeSupport getChangeSupport() {
		if (changeSupport == null)
			changeSupport = new PropertyChangeSupport(this);
		return changeSupport;
	}

	public Long getIdModeloClassificacaoTamanho() {
		return idModeloClassificacaoTamanho;
	}

	public void setIdModeloClassificacaoTamanho(Long idModeloClassificacaoTamanho) {
		Object oldValue = this.idModeloClassificacaoTamanho;
		this.idModeloClassificacaoTamanho = idModeloClassificacaoTamanho;
		getChangeSupport().firePropertyChange("idModeloClassificacaoTamanho", oldValue, idModeloClassificacaoTamanho);
	}

	public ModeloClassificacao getModeloClassificacao() {
		return modeloClassificacao;
	}

	public void setModeloClassificacao(ModeloClassificacao modeloClassificacao) {
		Object oldValue = this.modeloClassificacao;
		this.modeloClassificacao = modeloClassificacao;
		getChangeSupport().firePropertyChange("modeloClassificacao", oldValue, modeloClassificacao);
	}

	public Double getTamanhoMinimo() {
		return tamanhoMinimo;
	}

	public void setTamanhoMinimo(Double tamanhoMinimo) {
		Object oldValue = this.tamanhoMinimo;
		this.tamanhoMinimo = tamanhoMinimo;
		getChangeSupport().firePropertyChange("tamanhoMinimo", oldValue, tamanhoMinimo);
	}

	public Double getTamanhoMaximo() {
		return tamanhoMaximo;
	}

	public void setTamanhoMaximo(Double tamanhoMaximo) {
		Object oldValue = this.tamanhoMaximo;
		this.tamanhoMaximo = tamanhoMaximo;
		getChangeSupport().firePropertyChange("tamanhoMaximo", oldValue, tamanhoMaximo);
	}

	public Integer getQuantidadePeles() {
		return quantidadePeles;
	}

	public void setQuantidadePeles(Integer quantidadePeles) {
		Object oldValue = this.quantidadePeles;
		this.quantidadePeles = quantidadePeles;
		getChangeSupport().firePropertyChange("quantidadePeles", oldValue, quantidadePeles);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		getChangeSupport().firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		getChangeSupport().firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
	 * Orders sizes by their minimum; sizes without a minimum come first.
	 */
	public static final Comparator<ModeloClassificacaoTamanho> TAMANHO_MINIMO_SORT = new Comparator<ModeloClassificacaoTamanho>() {
		@Override
		public int compare(ModeloClassificacaoTamanho o1, ModeloClassificacaoTamanho o2) {
			Double min1 = o1.getTamanhoMinimo();
			Double min2 = o2.getTamanhoMinimo();
			// A null minimum sorts before any number and ties with another null; e.g. minima null,
			// 2.0, 1.5 sort as null, 1.5, 2.0.
			if (min1 == null) {
				return min2 == null ? 0 : -1;
			}
			// Double.compareTo orders non-null minima numerically; equal minima compare as 0, so a
			// stable sort such as Collections.sort keeps their prior order.
			return min2 == null ? 1 : min1.compareTo(min2);
		}
	};

	/**
	 * True when the area lies within the range, both ends included; an open end does not limit.
	 */
	public boolean cover(Double qtArea) {
		// A missing area is never covered, even by a range open at both ends.
		if (qtArea == null) {
			return false;
		}
		// Example: with 1.5 to 2.0, areas 1.5 and 2.0 are covered and 2.01 is not; with a null
		// maximum any area from 1.5 up is covered.
		return (tamanhoMinimo == null || qtArea.doubleValue() >= tamanhoMinimo.doubleValue())
				&& (tamanhoMaximo == null || qtArea.doubleValue() <= tamanhoMaximo.doubleValue());
	}

	/**
	 * The range as shown to the user, e.g. "1.5 - 2.0".
	 */
	public String range() {
		// An open end prints as empty text, so a range with only a minimum of 1.5 shows as "1.5 -
		// "; Double.toString prints a whole 2 as 2.0.
		return (tamanhoMinimo == null ? "" : tamanhoMinimo.toString()) + " - " + (tamanhoMaximo == null ? "" : tamanhoMaximo.toString());
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof ModeloClassificacaoTamanho)) {
			return false;
		}
		final ModeloClassificacaoTamanho castedObj = (ModeloClassificacaoTamanho) o;
		// A range without an id equals only itself.
		if (this.getIdModeloClassificacaoTamanho() == null || castedObj.getIdModeloClassificacaoTamanho() == null) {
			return false;
		}
		return this.getIdModeloClassificacaoTamanho().equals(castedObj.getIdModeloClassificacaoTamanho());
	}

	@Override
	public int hashCode() {
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.idModeloClassificacaoTamanho);
	}

	@Override
	public String toString() {
		// Any list or renderer that calls toString shows the range label.
		return range();
	}
}
