/*
 * Serializable bean that carries one flat row of production order traceability data, with no logic
 * beyond plain getters and setters. Field prefixes such as orpr, loex, rast, expe and empr match
 * the entity aliases used in the RastreabilidadeMateriaPrimaOPDAO query, and each is followed by
 * the property name.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import java.io.Serializable;

public class RastreabilidadeOrdemProducaoView implements Serializable {

	private Integer orprIdOrdemProducao;
	private Integer loexIdLoteExpediente;
	/**
	 * Long, like the batch id that the DAO's carregaBatch takes, while the other ids here are
	 * Integer.
	 */
	private Long rastIdBatchRastreabilidade;
	/**
	 * Shares its name with rast.peLoteExpediente, which the DAO's query treats as a percentage by
	 * dividing it by 100.
	 */
	private Double rastPeLoteExpediente;
	private Integer expeIdExpediente;
	private Long expeNrExpediente;
	private Integer expeNrAno;
	private Integer loexSqLoteExpediente;
	private String emprCdLetraEmpresa;
	/**
	 * Two quantities, each paired with unit fields by prefix. The unme fields go with
	 * orprQtPrincipal and the unmg fields with orprQtGerencial, and their id fields are declared
	 * at the end.
	 */
	private Double orprQtPrincipal;
	private String unmeCdUnidadeMedida;
	private Double orprQtGerencial;
	private String unmgCdUnidadeMedida;
	private Integer unmeIdUnidadeMedida;
	private Integer unmgIdUnidadeMedida;
	
	/**
	 * Accessors only read and write their field. None validates or converts, so nulls pass through
	 * unchanged.
	 */
	public Integer getOrprIdOrdemProducao() {
		return orprIdOrdemProducao;
	}
	public void setOrprIdOrdemProducao(Integer orprIdOrdemProducao) {
		this.orprIdOrdemProducao = orprIdOrdemProducao;
	}
	public Integer getLoexIdLoteExpediente() {
		return loexIdLoteExpediente;
	}
	public void setLoexIdLoteExpediente(Integer loexIdLoteExpediente) {
		this.loexIdLoteExpediente = loexIdLoteExpediente;
	}
	public Long getRastIdBatchRastreabilidade() {
		return rastIdBatchRastreabilidade;
	}
	public void setRastIdBatchRastreabilidade(Long rastIdBatchRastreabilidade) {
		this.rastIdBatchRastreabilidade = rastIdBatchRastreabilidade;
	}
	public Double getRastPeLoteExpediente() {
		return rastPeLoteExpediente;
	}
	public void setRastPeLoteExpediente(Double rastPeLoteExpediente) {
		this.rastPeLoteExpediente = rastPeLoteExpediente;
	}
	public Integer getExpeIdExpediente() {
		return expeIdExpediente;
	}
	public void setExpeIdExpediente(Integer expeIdExpediente) {
		this.expeIdExpediente = expeIdExpediente;
	}
	public Long getExpeNrExpediente() {
		return expeNrExpediente;
	}
	public void setExpeNrExpediente(Long expeNrExpediente) {
		this.expeNrExpediente = expeNrExpediente;
	}
	public Integer getExpeNrAno() {
		return expeNrAno;
	}
	public void setExpeNrAno(Integer expeNrAno) {
		this.expeNrAno = expeNrAno;
	}
	public Integer getLoexSqLoteExpediente() {
		return loexSqLoteExpediente;
	}
	public void setLoexSqLoteExpediente(Integer loexSqLoteExpediente) {
		this.loexSqLoteExpediente = loexSqLoteExpediente;
	}
	public String getEmprCdLetraEmpresa() {
		return emprCdLetraEmpresa;
	}
	public void setEmprCdLetraEmpresa(String emprCdLetraEmpresa) {
		this.emprCdLetraEmpresa = emprCdLetraEmpresa;
	}
	public Double getOrprQtPrincipal() {
		return orprQtPrincipal;
	}
	public void setOrprQtPrincipal(Double orprQtPrincipal) {
		this.orprQtPrincipal = orprQtPrincipal;
	}
	public String getUnmeCdUnidadeMedida() {
		return unmeCdUnidadeMedida;
	}
	public void setUnmeCdUnidadeMedida(String unmeCdUnidadeMedida) {
		this.unmeCdUnidadeMedida = unmeCdUnidadeMedida;
	}
	public Double getOrprQtGerencial() {
		return orprQtGerencial;
	}
	public void setOrprQtGerencial(Double orprQtGerencial) {
		this.orprQtGerencial = orprQtGerencial;
	}
	public String getUnmgCdUnidadeMedida() {
		return unmgCdUnidadeMedida;
	}
	public void setUnmgCdUnidadeMedida(String unmgCdUnidadeMedida) {
		this.unmgCdUnidadeMedida = unmgCdUnidadeMedida;
	}
	public Integer getUnmeIdUnidadeMedida() {
		return unmeIdUnidadeMedida;
	}
	public void setUnmeIdUnidadeMedida(Integer unmeIdUnidadeMedida) {
		this.unmeIdUnidadeMedida = unmeIdUnidadeMedida;
	}
	public Integer getUnmgIdUnidadeMedida() {
		return unmgIdUnidadeMedida;
	}
	public void setUnmgIdUnidadeMedida(Integer unmgIdUnidadeMedida) {
		this.unmgIdUnidadeMedida = unmgIdUnidadeMedida;
	}

}
