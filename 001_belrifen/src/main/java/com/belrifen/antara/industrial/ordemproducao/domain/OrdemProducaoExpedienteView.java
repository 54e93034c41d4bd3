/*
 * Carries one row of the production order expediente report, with the order's identity parts,
 * names for display, dates, weight and package quantities, and the batch traceability entries
 * linked to that order. Setters fill it and the report reads it. The date getters return formatted
 * text rather than the stored LocalDate, and getToStringOP joins the order number parts into one
 * label.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class OrdemProducaoExpedienteView implements Serializable {
	
	private String nmAnimalBase;
	private LocalDate dtAbertura;
	private LocalDate dtMedicao;
	private Double qtGerencial;
	private String cdUnidadeMedida;
	/**
	 * Stored alongside cdUnidadeMedida; nothing in this class keeps the id and the code in step.
	 */
	private Integer idUnidadeMedida;
	private Double kgSaldo;
	private Double kgExpedicao;
	private Double qtPacote;
	private Double kgFulao;
	private Double kgAcabamento;
	private String nmCliente;
	private String nmArtigo;
	private String nmCor;
	private Integer nrOrdemProducao;
	private String cdLetraEmpresa;
	private String txLetraAno;
	private String cdTipoOrdemProducao;
	private Integer idOrdemProducao;
	/**
	 * Kept as the list passed in. The report reads it through getRastreabilidades, and an empty or
	 * null list is not checked here.
	 */
	private List<BatchRastreabilidade> rastreabilidades;
	
	
	public String getNmAnimalBase() {
		return nmAnimalBase;
	}
	public void setNmAnimalBase(String nmAnimalBase) {
		this.nmAnimalBase = nmAnimalBase;
	}
	/**
	 * Joins the four identity parts with hyphens without null checks, so an unset part prints as
	 * "null", for example "123-A-null-P".
	 */
	public String getToStringOP(){
		return nrOrdemProducao+"-"+cdLetraEmpresa+"-"+txLetraAno+"-"+cdTipoOrdemProducao;
	}
	/**
	 * The getter returns text while the setter takes a LocalDate: the short date in the default
	 * locale, or "" when the date is unset.
	 */
	public String getDtAbertura() {
		if(dtAbertura != null){
			return DateTimeFormat.shortDate().print(dtAbertura);
		}
		return "";
	}
	public void setDtAbertura(LocalDate dtAbertura) {
		this.dtAbertura = dtAbertura;
	}
	public Double getQtGerencial() {
		return qtGerencial;
	}
	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}
	public Double getKgSaldo() {
		return kgSaldo;
	}
	public void setKgSaldo(Double kgSaldo) {
		this.kgSaldo = kgSaldo;
	}
	/**
	 * Same formatting rule as getDtAbertura: short date in the default locale, or "" when
	 * dtMedicao is null.
	 */
	public String getDtMedicao() {
		if(dtMedicao != null){
			return DateTimeFormat.shortDate().print(dtMedicao);
		}
		return "";
	}
	public void setDtMedicao(LocalDate dtMedicao) {
		this.dtMedicao = dtMedicao;
	}
	public Double getKgExpedicao() {
		return kgExpedicao;
	}
	public void setKgExpedicao(Double kgExpedicao) {
		this.kgExpedicao = kgExpedicao;
	}
	public Double getQtPacote() {
		return qtPacote;
	}
	public void setQtPacote(Double qtPacote) {
		this.qtPacote = qtPacote;
	}
	public Double getKgFulao() {
		return kgFulao;
	}
	public void setKgFulao(Double kgFulao) {
		this.kgFulao = kgFulao;
	}
	public Double getKgAcabamento() {
		return kgAcabamento;
	}
	public void setKgAcabamento(Double kgAcabamento) {
		this.kgAcabamento = kgAcabamento;
	}
	public String getNmCliente() {
		return nmCliente;
	}
	public void setNmCliente(String nmCliente) {
		this.nmCliente = nmCliente;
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
	/**
	 * The order's id is held apart from the displayed number parts below and is not used by
	 * getToStringOP.
	 */
	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}
	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}
	public void setRastreabilidades(List<BatchRastreabilidade> rastreabilidades) {
		this.rastreabilidades = rastreabilidades;
	}
	public List<BatchRastreabilidade> getRastreabilidades() {
		return rastreabilidades;
	}
	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}
	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}
	public void setNrOrdemProducao(Integer nrOrdemProducao) {
		this.nrOrdemProducao = nrOrdemProducao;
	}
	public void setCdLetraEmpresa(String cdLetraEmpresa) {
		this.cdLetraEmpresa = cdLetraEmpresa;
	}
	public void setTxLetraAno(String txLetraAno) {
		this.txLetraAno = txLetraAno;
	}
	public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
		this.cdTipoOrdemProducao = cdTipoOrdemProducao;
	}
	public Integer getNrOrdemProducao() {
		return nrOrdemProducao;
	}
	public String getCdLetraEmpresa() {
		return cdLetraEmpresa;
	}
	public String getTxLetraAno() {
		return txLetraAno;
	}
	public String getCdTipoOrdemProducao() {
		return cdTipoOrdemProducao;
	}
	
	
}
