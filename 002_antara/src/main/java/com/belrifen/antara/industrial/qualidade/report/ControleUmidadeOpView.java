/*
 * Holds one report row as plain properties: sector, machine and employee codes and names;
 * production-order and lot details; a collection date; and a peUmidade value. Setters only store
 * values. getTxDataColeta and getNrSemanaAbate derive text and a week number from dataColeta on
 * each call instead of keeping state. toString shows only nmSetor and nrLote.
 */
package com.belrifen.antara.industrial.qualidade.report;

import com.belrifen.antara.util.compartilhado.DateUtils;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class ControleUmidadeOpView implements Serializable{

	
	/**
	 * Filtro
	 */
	private Integer cdSetor;
	private String nmSetor;
	/**
	 * The machine code is a String, while the sector and employee codes are Integers.
	 */
	private String cdMaquina;
	private String nmMaquina;
	private Integer cdFuncionario;
	private String nmFuncionario;
	
	/**
	 * Lote
	 */
	private Integer idOrdemProducao;
	/**
	 * nrOrdemProducao and nrAno are separate numbers; txOrdemProducao is a text form set on its
	 * own, not derived from them.
	 */
	private Integer nrOrdemProducao;
	private Integer nrAno;
	private String txOrdemProducao;
	private String txObservacao;
	private LocalDate dataColeta;
	private String nrLote;
	private String txMarca;
	private String txFulao;
	private String nmFornecedorOrigem;
	
	/**
	 * Umidade
	 */
	private Double peUmidade = 0.0;

	/**
	 * Get's and Setter's
	 */
	public Integer getCdSetor() {
		return cdSetor;
	}
	
	public void setCdSetor(Integer cdSetor) {
		this.cdSetor = cdSetor;
	}
	
	public String getNmSetor() {
		return nmSetor;
	}
	
	public void setNmSetor(String nmSetor) {
		this.nmSetor = nmSetor;
	}
	
	public String getCdMaquina() {
		return cdMaquina;
	}
	
	public void setCdMaquina(String cdMaquina) {
		this.cdMaquina = cdMaquina;
	}
	
	public String getNmMaquina() {
		return nmMaquina;
	}
	
	public void setNmMaquina(String nmMaquina) {
		this.nmMaquina = nmMaquina;
	}
	
	public Integer getCdFuncionario() {
		return cdFuncionario;
	}
	
	public void setCdFuncionario(Integer cdFuncionario) {
		this.cdFuncionario = cdFuncionario;
	}
	
	public String getNmFuncionario() {
		return nmFuncionario;
	}
	
	public void setNmFuncionario(String nmFuncionario) {
		this.nmFuncionario = nmFuncionario;
	}
	
	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}
	
	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}
	
	public LocalDate getDataColeta() {
		return dataColeta;
	}
	
	public void setDataColeta(LocalDate dataColeta) {
		this.dataColeta = dataColeta;
	}
	
	/**
	 * Returns 0.0 rather than null when no value was set, because the field starts at 0.0; calling
	 * setPeUmidade(null) still makes it null.
	 */
	public Double getPeUmidade() {
		return peUmidade;
	}
	
	public void setPeUmidade(Double peUmidade) {
		this.peUmidade = peUmidade;
	}
	
	public String getTxOrdemProducao() {
		return txOrdemProducao;
	}
	
	public void setTxOrdemProducao(String txOrdemProducao) {
		this.txOrdemProducao = txOrdemProducao;
	}
	
	public String getTxObservacao() {
		return txObservacao;
	}
	
	public void setTxObservacao(String txObservacao) {
		this.txObservacao = txObservacao;
	}
	
	public String getTxFulao() {
		return txFulao;
	}
	
	public void setTxFulao(String txFulao) {
		this.txFulao = txFulao;
	}
	
	public String getNrLote() {
		return nrLote;
	}
	
	public void setNrLote(String nrLote) {
		this.nrLote = nrLote;
	}
	
	public String getNmFornecedorOrigem() {
		return nmFornecedorOrigem;
	}
	
	public void setNmFornecedorOrigem(String nmFornecedorOrigem) {
		this.nmFornecedorOrigem = nmFornecedorOrigem;
	}
	
	public String getTxMarca() {
		return txMarca;
	}
	
	public void setTxMarca(String txMarca) {
		this.txMarca = txMarca;
	}
	
	public Integer getNrOrdemProducao() {
		return nrOrdemProducao;
	}
	
	public void setNrOrdemProducao(Integer nrOrdemProducao) {
		this.nrOrdemProducao = nrOrdemProducao;
	}
	
	public Integer getNrAno() {
		return nrAno;
	}
	
	public void setNrAno(Integer nrAno) {
		this.nrAno = nrAno;
	}
	
	public String getTxDataColeta() {
		// Formats with Joda-Time's medium date style for the default locale, so the text depends
		// on the locale and is recomputed on every call.
		return DateTimeFormat.mediumDate().print(getDataColeta());
	}

    public Integer getNrSemanaAbate(){
        // A null collection date gives null instead of calling DateUtils.buscaNrSemanaAno.
        return getDataColeta() == null ? null: DateUtils.buscaNrSemanaAno(getDataColeta());
    }
	
	@Override
	public String toString() {
		// With nmSetor "Acab" and nrLote null, the result is [ControleUmidadeOpView: nmSetor: Acab
		// nrLote: null], because StringBuffer appends a null String as the text null.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[ControleUmidadeOpView:");
		buffer.append(" nmSetor: ");
		buffer.append(this.nmSetor);
		buffer.append(" nrLote: ");
		buffer.append(this.nrLote);
		buffer.append("]");
		return buffer.toString();
	}
	
}
