/*
 * Holds one valuation value and ordering number for a DetalheCaracteristica kept as estadoPele,
 * linked to a ValorizacaoEstoqueVersao, with audit stamp fields. Each setter stores its value and
 * fires a property change event under the field's name through this object's own
 * PropertyChangeSupport. Equality and hashing rest on idValorizacaoEstoqEstado alone.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ValorizacaoEstoqueEstadoPele implements Serializable {

	/**
	 * Listeners added here receive every setter's event. No event goes out when old and new values
	 * are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	private Integer idValorizacaoEstoqEstado;
	private ValorizacaoEstoqueVersao valorizacaoEstoqueVersao;
	private DetalheCaracteristica estadoPele;
	private Integer nrOrdem;
	private Double vlValorizacao;
	private Date dataStamp;
	private String usuarioStamp;

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdValorizacaoEstoqEstado() {
		return this.idValorizacaoEstoqEstado;
	}

	public void setIdValorizacaoEstoqEstado(Integer idValorizacaoEstoqEstado) {
		Integer oldValue = this.idValorizacaoEstoqEstado;
		this.idValorizacaoEstoqEstado = idValorizacaoEstoqEstado;
		changeSupport.firePropertyChange("idValorizacaoEstoqEstado", oldValue, idValorizacaoEstoqEstado);
	}

	public ValorizacaoEstoqueVersao getValorizacaoEstoqueVersao() {
		return this.valorizacaoEstoqueVersao;
	}

	/**
	 * Sets only this side of the link; nothing in this class adds the object to any collection
	 * held by the version.
	 */
	public void setValorizacaoEstoqueVersao(ValorizacaoEstoqueVersao valorizacaoEstoqueVersao) {
		ValorizacaoEstoqueVersao oldValue = this.valorizacaoEstoqueVersao;
		this.valorizacaoEstoqueVersao = valorizacaoEstoqueVersao;
		changeSupport.firePropertyChange("valorizacaoEstoqueVersao", oldValue, valorizacaoEstoqueVersao);
	}

	public DetalheCaracteristica getEstadoPele() {
		return this.estadoPele;
	}

	public void setEstadoPele(DetalheCaracteristica estadoPele) {
		DetalheCaracteristica oldValue = this.estadoPele;
		this.estadoPele = estadoPele;
		changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);
	}

	public Integer getNrOrdem() {
		return this.nrOrdem;
	}

	public void setNrOrdem(Integer nrOrdem) {
		Integer oldValue = this.nrOrdem;
		this.nrOrdem = nrOrdem;
		changeSupport.firePropertyChange("nrOrdem", oldValue, nrOrdem);
	}

	public Double getVlValorizacao() {
		return this.vlValorizacao;
	}

	public void setVlValorizacao(Double vlValorizacao) {
		Double oldValue = this.vlValorizacao;
		this.vlValorizacao = vlValorizacao;
		changeSupport.firePropertyChange("vlValorizacao", oldValue, vlValorizacao);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * Uses only the id, so two unsaved instances share a hash while equals still tells them apart.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), idValorizacaoEstoqEstado);
	}

	public boolean equals(Object o) {

		if (this == o)
			return true;

		if (o == null)
			return false;

		if (!(o instanceof ValorizacaoEstoqueEstadoPele))
			return false;

		ValorizacaoEstoqueEstadoPele castedObj = (ValorizacaoEstoqueEstadoPele) o;

		// Objects lacking an id are equal only to themselves, through the identity check at the
		// top.
		if ((this.idValorizacaoEstoqEstado == null) || (castedObj.getIdValorizacaoEstoqEstado() == null))
			return false;

		return this.idValorizacaoEstoqEstado.equals(castedObj.getIdValorizacaoEstoqEstado());

	}

	/**
	 * Labels and values are appended with no separator, for example
	 * "[ValorizacaoEstoqueEstadoPele:idValorizacaoEstoqEstado:5nrOrdem:1...". The version and
	 * estadoPele links are left out of the text.
	 */
	public String toString() {

		StringBuffer buffer = new StringBuffer();

		buffer.append("[ValorizacaoEstoqueEstadoPele:");
		buffer.append("idValorizacaoEstoqEstado:");
		buffer.append(this.idValorizacaoEstoqEstado);
		buffer.append("nrOrdem:");
		buffer.append(this.nrOrdem);
		buffer.append("vlValorizacao:");
		buffer.append(this.vlValorizacao);

		buffer.append("dataStamp:");
		buffer.append(this.dataStamp);
		buffer.append("usuarioStamp:");
		buffer.append(this.usuarioStamp);
		buffer.append("]");

		return buffer.toString();

	}

}
