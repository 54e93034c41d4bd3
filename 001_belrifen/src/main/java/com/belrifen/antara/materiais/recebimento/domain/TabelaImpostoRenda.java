/*
 * A serializable bean that holds an Integer id, four Double values and a user/date stamp, and
 * tells registered listeners whenever a setter replaces a value. Every setter reads the old value,
 * stores the new one and only then fires the event through the shared PropertyChangeSupport, so a
 * listener that calls a getter sees the new value. Identity is the id alone: equals and hashCode
 * both ignore every other field.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class TabelaImpostoRenda implements Serializable {
	private Integer idTabelaImpostoRenda;
	private Double vlBaseIrrfInicial;
	private Double vlBaseIrrfFinal;
	private Double peIrrf;
	private Double vlDeducaoIrrf;
	private String usuarioStamp;
	private Date dataStamp;
	/**
	 * Built once in the constructor with this bean as the event source; listener registration and
	 * every setter go through it.
	 */
	private PropertyChangeSupport changeSupport;

	public TabelaImpostoRenda() {
		changeSupport = new PropertyChangeSupport(this);
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdTabelaImpostoRenda() {
		return idTabelaImpostoRenda;
	}

	public void setIdTabelaImpostoRenda(Integer idTabelaImpostoRenda) {
		Integer oldValue = this.idTabelaImpostoRenda;
		this.idTabelaImpostoRenda = idTabelaImpostoRenda;
		// PropertyChangeSupport sends no event when the old and new values are equal and non-null,
		// so setting the same id twice notifies listeners only once.
		changeSupport.firePropertyChange("idTabelaImpostoRenda", oldValue,
				this.idTabelaImpostoRenda);
	}

	public Double getVlBaseIrrfInicial() {
		return vlBaseIrrfInicial;
	}

	public void setVlBaseIrrfInicial(Double vlBaseIrrfInicial) {
		Double oldValue = this.vlBaseIrrfInicial;
		this.vlBaseIrrfInicial = vlBaseIrrfInicial;
		changeSupport.firePropertyChange("vlBaseIrrfInicial", oldValue,
				this.vlBaseIrrfInicial);
	}

	public Double getVlBaseIrrfFinal() {
		return vlBaseIrrfFinal;
	}

	public void setVlBaseIrrfFinal(Double vlBaseIrrfFinal) {
		Double oldValue = this.vlBaseIrrfFinal;
		this.vlBaseIrrfFinal = vlBaseIrrfFinal;
		changeSupport.firePropertyChange("vlBaseIrrfFinal", oldValue,
				this.vlBaseIrrfFinal);
	}

	public Double getPeIrrf() {
		return peIrrf;
	}

	public void setPeIrrf(Double peIrrf) {
		Double oldValue = this.peIrrf;
		this.peIrrf = peIrrf;
		changeSupport.firePropertyChange("peIrrf", oldValue, this.peIrrf);
	}

	public Double getVlDeducaoIrrf() {
		return vlDeducaoIrrf;
	}

	public void setVlDeducaoIrrf(Double vlDeducaoIrrf) {
		Double oldValue = this.vlDeducaoIrrf;
		this.vlDeducaoIrrf = vlDeducaoIrrf;
		changeSupport.firePropertyChange("vlDeducaoIrrf", oldValue,
				this.vlDeducaoIrrf);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof TabelaImpostoRenda))
			return false;

		TabelaImpostoRenda castedObj = (TabelaImpostoRenda) o;

		// Two instances match only when both ids are set and equal; if either id is null the
		// result is false, so two distinct beans with null ids are never equal, though a bean
		// still equals itself through the identity check above.
		if ((this.idTabelaImpostoRenda != null)
				&& (castedObj.getIdTabelaImpostoRenda() != null))
			return this.idTabelaImpostoRenda.equals(castedObj
					.getIdTabelaImpostoRenda());
		else {
			return false;
		}
	}

	public String toString() {
		// String concatenation turns a null field into the text null instead of failing.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[TabelaImpostoRenda:");
		buffer.append(" idTabelaImpostoRenda: " + this.idTabelaImpostoRenda);
		buffer.append(" vlBaseIrrfInicial: " + this.vlBaseIrrfInicial);
		buffer.append(" vlBaseIrrfFinal: " + this.vlBaseIrrfFinal);
		buffer.append(" peIrrf: " + this.peIrrf);
		buffer.append(" vlDeducaoIrrf: " + this.vlDeducaoIrrf);
		buffer.append(" dataStamp: " + this.dataStamp);
		buffer.append(" usuarioStamp: " + this.usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * Built from the class name and the id only, the same field equals compares, so beans that are
	 * equal give the same hash.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(),
				idTabelaImpostoRenda);
	}
}
