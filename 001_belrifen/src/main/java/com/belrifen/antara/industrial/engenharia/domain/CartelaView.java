/*
 * Extends Cartela with display-name fields and a company code and name, so one object can carry a
 * Cartela together with readable labels for its related records. Unlike the other beans here,
 * these setters only assign the field and fire no property-change events.
 */
package com.belrifen.antara.industrial.engenharia.domain;

public class CartelaView extends Cartela {

	private String nmCliente;
	private String nmTipoCartela;
	private String nmArtigo;
	private String nmCor;
	private String nmArtigoCliente;
	private String nmTipoAcabado;
	private String nmBrilho;
	private String nmFixacao;
	private String nmPigmento;
	private String nmEspessura;

	/**
	 * cdEmpresa is the only non-String field this class adds and may be null, since it is a boxed
	 * Integer.
	 */
	private Integer cdEmpresa;
	private String nmEmpresa;

	public String getNmCliente() {
		return nmCliente;
	}

	public void setNmCliente(String nmCliente) {
		this.nmCliente = nmCliente;
	}

	public String getNmTipoCartela() {
		return nmTipoCartela;
	}

	public void setNmTipoCartela(String nmTipoCartela) {
		this.nmTipoCartela = nmTipoCartela;
	}

	public String getNmArtigo() {
		return nmArtigo;
	}

	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}

	public String getNmCor() {
		return nmCor;
	}

	public void setNmCor(String nmCor) {
		this.nmCor = nmCor;
	}

	public String getNmArtigoCliente() {
		return nmArtigoCliente;
	}

	public void setNmArtigoCliente(String nmArtigoCliente) {
		this.nmArtigoCliente = nmArtigoCliente;
	}

	public String getNmTipoAcabado() {
		return nmTipoAcabado;
	}

	public void setNmTipoAcabado(String nmTipoAcabado) {
		this.nmTipoAcabado = nmTipoAcabado;
	}

	public String getNmBrilho() {
		return nmBrilho;
	}

	public void setNmBrilho(String nmBrilho) {
		this.nmBrilho = nmBrilho;
	}

	public String getNmFixacao() {
		return nmFixacao;
	}

	public void setNmFixacao(String nmFixacao) {
		this.nmFixacao = nmFixacao;
	}

	public String getNmPigmento() {
		return nmPigmento;
	}

	public void setNmPigmento(String nmPigmento) {
		this.nmPigmento = nmPigmento;
	}

	public String getNmEspessura() {
		return nmEspessura;
	}

	public void setNmEspessura(String nmEspessura) {
		this.nmEspessura = nmEspessura;
	}

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}

	public String getNmEmpresa() {
		return nmEmpresa;
	}

	public void setNmEmpresa(String nmEmpresa) {
		this.nmEmpresa = nmEmpresa;
	}
}
