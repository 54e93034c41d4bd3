/*
 * Holds a moisture-control inspection record: an identifier, the machine it refers to and a
 * moisture value. These sit on top of the fields and the changeSupport object inherited from
 * Inspecao. Each setter saves the old value, assigns the new one and then fires a property change,
 * so bound listeners receive both values.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.industrial.formulacao.domain.Maquina;

import java.io.Serializable;

@SuppressWarnings("serial")
public class ControleUmidade extends Inspecao implements Serializable {

	private Integer idControleUmidade;
	private Maquina maquina;
	private Double peUmidade;

	public Integer getIdControleUmidade() {
		return idControleUmidade;
	}

	public void setIdControleUmidade(Integer idControleUmidade) {
		Object oldValue = this.idControleUmidade;
		this.idControleUmidade = idControleUmidade;
		changeSupport.firePropertyChange("idControleUmidade", oldValue, idControleUmidade);
	}

	public Double getPeUmidade() {
		return peUmidade;
	}

	public void setPeUmidade(Double peUmidade) {
		Object oldValue = this.peUmidade;
		this.peUmidade = peUmidade;
		changeSupport.firePropertyChange("peUmidade", oldValue, peUmidade);
	}

	public Maquina getMaquina() {
		return maquina;
	}

	public void setMaquina(Maquina maquina) {
		Object oldValue = this.maquina;
		this.maquina = maquina;
		changeSupport.firePropertyChange("maquina", oldValue, maquina);
	}

	/**
	 * Prints the id and the inherited collection date and stamps. The machine and the moisture
	 * value are not included in the text.
	 */
	public String toString() {
		StringBuffer out = new StringBuffer();
		out.append("[ControleUmidade:");
		out.append(" idControleUmidade: ");
		out.append(this.idControleUmidade);
		out.append(" dataColeta: ");
		out.append(this.getDataColeta());
		out.append(" usuarioStamp: ");
		out.append(this.getUsuarioStamp());
		out.append(" dataStamp: ");
		out.append(this.getDataStamp());
		out.append("]");
		return out.toString();
	}
	
}
