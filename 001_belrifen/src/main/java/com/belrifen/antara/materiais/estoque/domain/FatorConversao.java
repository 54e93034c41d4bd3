/*
 * Serializable conversion factor between an input and an output UnidadeMedida, where vlFator is
 * the multiplier from input to output. Every setter notifies registered PropertyChangeListeners
 * through one shared PropertyChangeSupport. Equality and hashing rest only on idFatorConversao.
 * consegueConverter tells whether the factor links two unit codes in either direction, and
 * converteEm then applies it, multiplying toward the output unit and dividing toward the input
 * unit.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class FatorConversao implements Serializable {
	private Integer idFatorConversao;
	private UnidadeMedida unidadeMedidaEntrada;
	private UnidadeMedida unidadeMedidaSaida;
	private Double vlFator;
	private String usuarioStamp;
	private Date dataStamp;

	/**
	 * One support object per instance, with this as the event source. PropertyChangeSupport skips
	 * the event when the old and new values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	public void addPropertyChangeListener(PropertyChangeListener l) {changeSupport.addPropertyChangeListener(l);}
	public void removePropertyChangeListener(PropertyChangeListener l) {changeSupport.removePropertyChangeListener(l);}



	public Integer getIdFatorConversao() {
	   return idFatorConversao;
	}
	public void setIdFatorConversao(Integer idFatorConversao) {
		Integer oldValue = this.idFatorConversao;
		this.idFatorConversao = idFatorConversao;
		changeSupport.firePropertyChange("idFatorConversao", oldValue, idFatorConversao);
	}
	public UnidadeMedida getUnidadeMedidaEntrada() {
	   return unidadeMedidaEntrada;
	}
	public void setUnidadeMedidaEntrada(UnidadeMedida unidadeMedidaEntrada) {
		UnidadeMedida oldValue = this.unidadeMedidaEntrada;
		this.unidadeMedidaEntrada = unidadeMedidaEntrada;
		changeSupport.firePropertyChange("unidadeMedidaEntrada", oldValue, unidadeMedidaEntrada);
	}
	public UnidadeMedida getUnidadeMedidaSaida() {
	   return unidadeMedidaSaida;
	}
	public void setUnidadeMedidaSaida(UnidadeMedida unidadeMedidaSaida) {
		UnidadeMedida oldValue = this.unidadeMedidaSaida;
		this.unidadeMedidaSaida = unidadeMedidaSaida;
		changeSupport.firePropertyChange("unidadeMedidaSaida", oldValue, unidadeMedidaSaida);
	}
	public Double getVlFator() {
	   return vlFator;
	}
	public void setVlFator(Double vlFator) {
		Double oldValue = this.vlFator;
		this.vlFator = vlFator;
		changeSupport.firePropertyChange("vlFator", oldValue, vlFator);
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

	/**
	 * Built from the class name and idFatorConversao only, which matches equals, since equals also
	 * looks only at the id.
	 */
	public int hashCode() {
	 	return BeanUtils.calculateHashcode(getClass().getName(), idFatorConversao);
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (o == null) {
			return false;
		}

	   if (!(o instanceof FatorConversao)) {
			return false;
		}

	    FatorConversao castedObj = (FatorConversao)o;

		// Two instances are equal only when both ids are non-null and match. Two distinct
		// instances with null ids are never equal, even when their units and factor are identical.
		if ((idFatorConversao != null) && (castedObj.getIdFatorConversao() != null)) {
			return idFatorConversao.equals(castedObj.getIdFatorConversao());
		}
		return false;
    }

    public String toString() {
		 StringBuffer buffer = new StringBuffer();
		 buffer.append("[").append(FatorConversao.class.getSimpleName()).append(":");
		 buffer.append(" idFatorConversao: ").append(this.idFatorConversao);
		 buffer.append(" vlFator: ").append(this.vlFator);
		 buffer.append("]");
		 return buffer.toString();
	}

	/**
	 * Compares the two codes against the stored units in both orientations, so units KG and M2
	 * accept both (KG, M2) and (M2, KG). Both units, and their codes, must be set, or the calls
	 * below throw NullPointerException.
	 */
	public boolean consegueConverter(String cdUnidadeMedidaEntrada, String cdUnidadeMedidaSaida) {
		if( this.unidadeMedidaEntrada.getCdUnidadeMedida().equals(cdUnidadeMedidaEntrada)
		&& 	this.unidadeMedidaSaida.getCdUnidadeMedida().equals(cdUnidadeMedidaSaida)) {
			return true;
		}
		else if( this.unidadeMedidaSaida.getCdUnidadeMedida().equals(cdUnidadeMedidaEntrada)
		&& 	     this.unidadeMedidaEntrada.getCdUnidadeMedida().equals(cdUnidadeMedidaSaida)) {
			return true;
		}
		else
			return false;
	}


	/**
	 * The output unit is checked first. With vlFator 2.5 and quantidade 4, asking for the output
	 * code multiplies to 10 and asking for the input code divides to 1.6, each through DecimalUtil
	 * with 8 passed along. Any other code returns null, and if both units share a code the
	 * multiply branch always wins.
	 */
	public Double converteEm(String cdUnidadeMedidaSaida, Double quantidade) {

		if( this.unidadeMedidaSaida.getCdUnidadeMedida().equals(cdUnidadeMedidaSaida)) {
			return DecimalUtil.multiplicar(
					8,
					quantidade,
					this.vlFator
			);
		}
		else if( this.unidadeMedidaEntrada.getCdUnidadeMedida().equals(cdUnidadeMedidaSaida)) {
			return DecimalUtil.dividir(
					quantidade,
					this.vlFator,
					8
			);
		}
		else
			return null;

	}
}
