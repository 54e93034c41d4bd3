/*
 * Tracks, for one product of the volume being split, its starting balance and its running balance
 * in both quantity units, as a bound bean whose setters fire property-change events. The original
 * fields change only through their setters, and resetQuantidades copies them into the saldo fields
 * to restore the starting point. Equality rests on the database id alone, as in
 * DesmembradorVolumeItem.
 */
package com.belrifen.antara.classificacao.domain;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * A product held by the volume being split: its balance before the split (original) and what is
 * left after the items typed so far (saldo).
 */
public class DesmembradorVolumeOrigem implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long idDesmembradorVolumeOrigem;
	private DesmembradorVolume desmembradorVolume;
	private Produto produto;
	/**
	 * Starting balance in the principal and gerencial units; resetQuantidades reads these two
	 * back.
	 */
	private Double qtPrincipalOriginal;
	private Double qtGerencialOriginal;
	/**
	 * Running balance; nothing in this class lowers it, so whoever takes quantity from the origin
	 * must keep it in step with the items.
	 */
	private Double qtPrincipalSaldo;
	private Double qtGerencialSaldo;
	private String usuarioStamp;
	private Date dataStamp;

	/**
	 * Transient: it is not serialized and is null after reading back, so getChangeSupport rebuilds
	 * it and earlier listeners are lost.
	 */
	private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		getChangeSupport().addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		getChangeSupport().removePropertyChangeListener(l);
	}

	/**
	 * All listener methods and setters use this getter, so none meets the null field after
	 * deserialization.
	 */
	protected PropertyChangeSupport getChangeSupport() {
		if (changeSupport == null)
			changeSupport = new PropertyChangeSupport(this);
		return changeSupport;
	}

	public Long getIdDesmembradorVolumeOrigem() {
		return idDesmembradorVolumeOrigem;
	}

	public void setIdDesmembradorVolumeOrigem(Long idDesmembradorVolumeOrigem) {
		Object oldValue = this.idDesmembradorVolumeOrigem;
		this.idDesmembradorVolumeOrigem = idDesmembradorVolumeOrigem;
		getChangeSupport().firePropertyChange("idDesmembradorVolumeOrigem", oldValue, idDesmembradorVolumeOrigem);
	}

	public DesmembradorVolume getDesmembradorVolume() {
		return desmembradorVolume;
	}

	public void setDesmembradorVolume(DesmembradorVolume desmembradorVolume) {
		Object oldValue = this.desmembradorVolume;
		this.desmembradorVolume = desmembradorVolume;
		getChangeSupport().firePropertyChange("desmembradorVolume", oldValue, desmembradorVolume);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		getChangeSupport().firePropertyChange("produto", oldValue, produto);
	}

	public Double getQtPrincipalOriginal() {
		return qtPrincipalOriginal;
	}

	public void setQtPrincipalOriginal(Double qtPrincipalOriginal) {
		Object oldValue = this.qtPrincipalOriginal;
		this.qtPrincipalOriginal = qtPrincipalOriginal;
		getChangeSupport().firePropertyChange("qtPrincipalOriginal", oldValue, qtPrincipalOriginal);
	}

	public Double getQtGerencialOriginal() {
		return qtGerencialOriginal;
	}

	public void setQtGerencialOriginal(Double qtGerencialOriginal) {
		Object oldValue = this.qtGerencialOriginal;
		this.qtGerencialOriginal = qtGerencialOriginal;
		getChangeSupport().firePropertyChange("qtGerencialOriginal", oldValue, qtGerencialOriginal);
	}

	public Double getQtPrincipalSaldo() {
		return qtPrincipalSaldo;
	}

	public void setQtPrincipalSaldo(Double qtPrincipalSaldo) {
		Object oldValue = this.qtPrincipalSaldo;
		this.qtPrincipalSaldo = qtPrincipalSaldo;
		getChangeSupport().firePropertyChange("qtPrincipalSaldo", oldValue, qtPrincipalSaldo);
	}

	public Double getQtGerencialSaldo() {
		return qtGerencialSaldo;
	}

	public void setQtGerencialSaldo(Double qtGerencialSaldo) {
		Object oldValue = this.qtGerencialSaldo;
		this.qtGerencialSaldo = qtGerencialSaldo;
		getChangeSupport().firePropertyChange("qtGerencialSaldo", oldValue, qtGerencialSaldo);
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
	 * Nothing split yet: the balance is the whole original quantity.
	 */
	public void resetQuantidades() {
		// Each copy goes through a setter, so listeners see the reset: with original 50 and saldo
		// 20, qtPrincipalSaldo returns to 50 and fires one event, while a saldo already equal to
		// its original fires none. A null original makes the saldo null.
		setQtPrincipalSaldo(getQtPrincipalOriginal());
		setQtGerencialSaldo(getQtGerencialOriginal());
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof DesmembradorVolumeOrigem)) {
			return false;
		}
		DesmembradorVolumeOrigem castedObj = (DesmembradorVolumeOrigem) o;
		// An origin without an id equals only itself, so unsaved rows never match each other.
		if (this.getIdDesmembradorVolumeOrigem() == null || castedObj.getIdDesmembradorVolumeOrigem() == null) {
			return false;
		}
		return this.getIdDesmembradorVolumeOrigem().equals(castedObj.getIdDesmembradorVolumeOrigem());
	}

	@Override
	public int hashCode() {
		// Built from the class name and the id, agreeing with equals for rows that have an id.
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.getIdDesmembradorVolumeOrigem());
	}
}
