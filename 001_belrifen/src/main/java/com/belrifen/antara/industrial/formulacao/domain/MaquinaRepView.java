/*
 * A serializable bean of seven nullable fields, each with a plain getter and setter. Unlike
 * Maquina, it fires no property-change events and has no equals or hashCode, so instances compare
 * by identity.
 */
package com.belrifen.antara.industrial.formulacao.domain;

import java.io.Serializable;

/**
 * Classe MaquinaRepView. 
 */
public class MaquinaRepView implements Serializable {

	private Integer idMaquina;
	private String cdMaquina;
	private String nmMaquina;
	/**
	 * The estrutura gerencial is held as a plain Integer code plus its description text in the
	 * next field, not as an EstruturaGerencial reference.
	 */
	private Integer cdEstruturaGerencial;
	private String dsEstruturaGerencial;
	private Double qtCapacidade;
	private String cdUnidadeMedida;
	
	public void setCdMaquina(final String col){
		this.cdMaquina = col;
	}
	public void setNmMaquina(final String col){
		this.nmMaquina = col;
	}
	public void setCdEstruturaGerencial(final Integer col){
		this.cdEstruturaGerencial = col;
	}
	public void setDsEstruturaGerencial(final String col){
		this.dsEstruturaGerencial = col;
	}
	public void setQtCapacidade(final Double col){
		this.qtCapacidade = col;
	}
	public void setCdUnidadeMedida(final String col){
		this.cdUnidadeMedida = col;
	}
	public String getCdMaquina(){
		return this.cdMaquina;
	}
	public String getNmMaquina(){
		return this.nmMaquina;
	}
	public Integer getCdEstruturaGerencial(){
		return this.cdEstruturaGerencial;
	}
	public String getDsEstruturaGerencial(){
		return this.dsEstruturaGerencial;
	}
	public Double getQtCapacidade(){
		return this.qtCapacidade;
	}
	public String getCdUnidadeMedida(){
		return this.cdUnidadeMedida;
	}
	/**
	 * @param idMaquina the idMaquina to set
	 */
	public void setIdMaquina(Integer idMaquina) {
		this.idMaquina = idMaquina;
	}
	/**
	 * @return the idMaquina
	 */
	public Integer getIdMaquina() {
		return idMaquina;
	}
}
