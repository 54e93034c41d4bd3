/*
 * Mutable data carrier, extending RegisterDto, describing one product: code, NCM number, unit of
 * measure, name, registration date, structure code, resupply days and category. Values go in and
 * out only through plain getters and setters, with no validation.
 */
package com.belrifen.antara.masterdata.produto;

import com.belrifen.antara.masterdata.RegisterDto;

import java.util.Date;

public class ProdutoDto extends RegisterDto {

	private String cdProduto;

	/**
	 * Primitive long, so an unset NCM reads as 0 rather than null.
	 */
	private long nrNcm;

	private String cdUnidadeMedida;

	private String nmProduto;

	/**
	 * The getter and setter pass the same Date instance through, so changing the returned object
	 * changes this DTO's value.
	 */
	private Date dtCadastro;

	private String cdEstrutura;

	/**
	 * Primitive int, so an unset value reads as 0 days.
	 */
	private int nrDiasRessuprimento;

	private String dmCategoriaProduto;

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public long getNrNcm() {
		return nrNcm;
	}

	public void setNrNcm(long nrNcm) {
		this.nrNcm = nrNcm;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}

	public Date getDtCadastro() {
		return dtCadastro;
	}

	public void setDtCadastro(Date dtCadastro) {
		this.dtCadastro = dtCadastro;
	}

	public String getCdEstrutura() {
		return cdEstrutura;
	}

	public void setCdEstrutura(String cdEstrutura) {
		this.cdEstrutura = cdEstrutura;
	}

	public int getNrDiasRessuprimento() {
		return nrDiasRessuprimento;
	}

	public void setNrDiasRessuprimento(int nrDiasRessuprimento) {
		this.nrDiasRessuprimento = nrDiasRessuprimento;
	}

	public String getDmCategoriaProduto() {
		return dmCategoriaProduto;
	}

	public void setDmCategoriaProduto(String dmCategoriaProduto) {
		this.dmCategoriaProduto = dmCategoriaProduto;
	}

}
