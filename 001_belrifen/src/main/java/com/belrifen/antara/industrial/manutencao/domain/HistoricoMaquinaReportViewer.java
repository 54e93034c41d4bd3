/*
 * Plain mutable bean: each field is a nullable reference type, set through its setter with no
 * checks or conversion, so a column left unset just makes its getter return null. It implements
 * Serializable without a serialVersionUID, so the JVM derives one from the class shape, and adding
 * or renaming a field changes it.
 */
package com.belrifen.antara.industrial.manutencao.domain;

import com.belrifen.antara.enums.Manutencao;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

/**
 * One row of the machine history reports: a labour movement or a service order, filled from the
 * query aliases.
 */
public class HistoricoMaquinaReportViewer implements Serializable {

	/**
	 * idOrdemServico and nrOrdemServico are separate Integer fields, and neither is derived from
	 * the other.
	 */
	private Integer idOrdemServico;
	private Integer nrOrdemServico;
	/**
	 * dtInicial and dtFinal hold date and time with no time zone (Joda LocalDateTime), while
	 * dtRequisicao holds only a date; nothing here checks that dtFinal comes after dtInicial.
	 */
	private LocalDateTime dtInicial;
	private LocalDateTime dtFinal;
	private LocalDate dtRequisicao;
	private Integer cdPessoa;
	private String nmPessoa;
	/**
	 * cdMaquina is a String code while cdPessoa is an Integer, so keep these types when mapping
	 * query columns.
	 */
	private String cdMaquina;
	private String nmMaquina;
	/**
	 * Holds a Manutencao constant, or null when unset.
	 */
	private Manutencao manutencao;
	private String txObservacao;

	public Integer getIdOrdemServico() {
		return idOrdemServico;
	}

	public void setIdOrdemServico(Integer idOrdemServico) {
		this.idOrdemServico = idOrdemServico;
	}

	public Integer getNrOrdemServico() {
		return nrOrdemServico;
	}

	public void setNrOrdemServico(Integer nrOrdemServico) {
		this.nrOrdemServico = nrOrdemServico;
	}

	public LocalDateTime getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDateTime dtInicial) {
		this.dtInicial = dtInicial;
	}

	public LocalDateTime getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDateTime dtFinal) {
		this.dtFinal = dtFinal;
	}

	public LocalDate getDtRequisicao() {
		return dtRequisicao;
	}

	public void setDtRequisicao(LocalDate dtRequisicao) {
		this.dtRequisicao = dtRequisicao;
	}

	public Integer getCdPessoa() {
		return cdPessoa;
	}

	public void setCdPessoa(Integer cdPessoa) {
		this.cdPessoa = cdPessoa;
	}

	public String getNmPessoa() {
		return nmPessoa;
	}

	public void setNmPessoa(String nmPessoa) {
		this.nmPessoa = nmPessoa;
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

	public Manutencao getManutencao() {
		return manutencao;
	}

	public void setManutencao(Manutencao manutencao) {
		this.manutencao = manutencao;
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		this.txObservacao = txObservacao;
	}
}
