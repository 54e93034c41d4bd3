/*
 * Records one stock movement generated by a volume grouping, as a bound bean whose setters fire
 * property-change events through a lazily rebuilt PropertyChangeSupport. It ties an
 * AgrupadorVolume to a MovimentoEstoque and, optionally, to a destination VolumeBatch. Equality
 * and hash use only the database id, so unsaved links equal only themselves.
 */
package com.belrifen.antara.classificacao.domain;

import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Link between a volume grouping and a stock movement it generated; an exit of a source batch may
 * point to the batch it was grouped into.
 */
public class MovimentoEstoqueAgrupadorVolume implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long idMovimentoEstoqueAgrupadorVolume;
	private AgrupadorVolume agrupadorVolume;
	private MovimentoEstoque movimentoEstoque;
	/**
	 * Nothing here requires it, so it can stay null for movements with no destination batch.
	 */
	private VolumeBatch batchDestino;
	private String usuarioStamp;
	private Date dataStamp;

	/**
	 * Transient: not serialized and null after reading back, so getChangeSupport rebuilds it and
	 * listeners registered earlier are lost.
	 */
	private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		getChangeSupport().addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		getChangeSupport().removePropertyChangeListener(l);
	}

	/**
	 * Every listener method and setter uses this getter, so none meets the null field.
	 */
	protected PropertyChangeSupport getChangeSupport() {
		if (changeSupport == null)
			changeSupport = new PropertyChangeSupport(this);
		return changeSupport;
	}

	public Long getIdMovimentoEstoqueAgrupadorVolume() {
		return idMovimentoEstoqueAgrupadorVolume;
	}

	public void setIdMovimentoEstoqueAgrupadorVolume(Long idMovimentoEstoqueAgrupadorVolume) {
		Object oldValue = this.idMovimentoEstoqueAgrupadorVolume;
		this.idMovimentoEstoqueAgrupadorVolume = idMovimentoEstoqueAgrupadorVolume;
		// PropertyChangeSupport fires nothing when old and new values are equal and non-null; the
		// same holds for every setter here.
		getChangeSupport().firePropertyChange("idMovimentoEstoqueAgrupadorVolume", oldValue, idMovimentoEstoqueAgrupadorVolume);
	}

	public AgrupadorVolume getAgrupadorVolume() {
		return agrupadorVolume;
	}

	public void setAgrupadorVolume(AgrupadorVolume agrupadorVolume) {
		Object oldValue = this.agrupadorVolume;
		this.agrupadorVolume = agrupadorVolume;
		getChangeSupport().firePropertyChange("agrupadorVolume", oldValue, agrupadorVolume);
	}

	public MovimentoEstoque getMovimentoEstoque() {
		return movimentoEstoque;
	}

	public void setMovimentoEstoque(MovimentoEstoque movimentoEstoque) {
		Object oldValue = this.movimentoEstoque;
		this.movimentoEstoque = movimentoEstoque;
		getChangeSupport().firePropertyChange("movimentoEstoque", oldValue, movimentoEstoque);
	}

	public VolumeBatch getBatchDestino() {
		return batchDestino;
	}

	public void setBatchDestino(VolumeBatch batchDestino) {
		Object oldValue = this.batchDestino;
		this.batchDestino = batchDestino;
		getChangeSupport().firePropertyChange("batchDestino", oldValue, batchDestino);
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

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof MovimentoEstoqueAgrupadorVolume)) {
			return false;
		}
		MovimentoEstoqueAgrupadorVolume castedObj = (MovimentoEstoqueAgrupadorVolume) o;
		// A link without an id equals only itself, so two unsaved links are both kept in a
		// HashSet.
		if (this.getIdMovimentoEstoqueAgrupadorVolume() == null || castedObj.getIdMovimentoEstoqueAgrupadorVolume() == null) {
			return false;
		}
		return this.getIdMovimentoEstoqueAgrupadorVolume().equals(castedObj.getIdMovimentoEstoqueAgrupadorVolume());
	}

	@Override
	public int hashCode() {
		// Built from the class name and the id, agreeing with equals once the id is set.
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.getIdMovimentoEstoqueAgrupadorVolume());
	}
}
