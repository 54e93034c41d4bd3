/*
 * Holds one row of the regularization report for a classification session: volume, table, model,
 * classifier, period and two movement quantities with their units, plus that session's log
 * entries. The service builds the rows through the DAO, attaches logs with addLog and then sorts
 * the rows by session id. The formatted date getters print with the Joda short date style.
 */
package com.belrifen.antara.industrial.classificacao.report;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * 
 * Classe utilizada para montagem do relatório de regularizacao das classificacoes
 * 
 */
public class RegularizacaoClassificacaoRepView implements Serializable {

	/**
	 * The service calls equals and compareTo on this id to match logs and to sort rows, so it must
	 * be non-null on every row the DAO returns.
	 */
	private Integer idSessaoClassificacao;
	private Long nrVolumeEmClassificacao;
	private Integer nrAno;
	private String nmEmbalabem;
	private Integer idMesa;
	private String nmMesa;
	private Long idModelo;
	private String nmModelo;
	private Integer cdClassificador;
	private String nmClassificador;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	/**
	 * Each quantity has its own unit code: cdUnidadeMedida goes with qtMovimento, and
	 * cdUnidadeMedidaGer goes with qtMovimentoGer.
	 */
	private String cdUnidadeMedida;
	private Double qtMovimento;
	private String cdUnidadeMedidaGer;
	private Double qtMovimentoGer;

	/**
	 * Stays null until setLogs or addLog runs, so getLogs returns null, not an empty list, for a
	 * row that matched no log.
	 */
	private List<LogClassificacaoRepView> logs;

	public List<LogClassificacaoRepView> getLogs() {
		return logs;
	}

	public void setLogs(List<LogClassificacaoRepView> logs) {
		this.logs = logs;
	}

	public Integer getIdSessaoClassificacao() {
		return idSessaoClassificacao;
	}

	public void setIdSessaoClassificacao(Integer idSessaoClassificacao) {
		this.idSessaoClassificacao = idSessaoClassificacao;
	}

	public Long getNrVolumeEmClassificacao() {
		return nrVolumeEmClassificacao;
	}

	public void setNrVolumeEmClassificacao(Long nrVolumeEmClassificacao) {
		this.nrVolumeEmClassificacao = nrVolumeEmClassificacao;
	}

	public Integer getNrAno() {
		return nrAno;
	}

	public void setNrAno(Integer nrAno) {
		this.nrAno = nrAno;
	}

	public String getNmEmbalabem() {
		return nmEmbalabem;
	}

	public void setNmEmbalabem(String nmEmbalabem) {
		this.nmEmbalabem = nmEmbalabem;
	}

	public Integer getIdMesa() {
		return idMesa;
	}

	public void setIdMesa(Integer idMesa) {
		this.idMesa = idMesa;
	}

	public String getNmMesa() {
		return nmMesa;
	}

	public void setNmMesa(String nmMesa) {
		this.nmMesa = nmMesa;
	}

	public Long getIdModelo() {
		return idModelo;
	}

	public void setIdModelo(Long idModelo) {
		this.idModelo = idModelo;
	}

	public String getNmModelo() {
		return nmModelo;
	}

	public void setNmModelo(String nmModelo) {
		this.nmModelo = nmModelo;
	}

	public Integer getCdClassificador() {
		return cdClassificador;
	}

	public void setCdClassificador(Integer cdClassificador) {
		this.cdClassificador = cdClassificador;
	}

	public String getNmClassificador() {
		return nmClassificador;
	}

	public void setNmClassificador(String nmClassificador) {
		this.nmClassificador = nmClassificador;
	}

	public void addLog(LogClassificacaoRepView log) {
		// The list is created on the first addLog, so only rows that receive at least one log hold
		// a list.
		if (this.logs == null) {
			this.logs = new ArrayList<LogClassificacaoRepView>();
		}
		this.logs.add(log);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		this.dtFinal = dtFinal;
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		this.dtInicial = dtInicial;
	}

	public String getDtInicialFormatted() {
		return DateTimeFormat.shortDate().print(dtInicial);
	}

	public String getDtFinalFormatted() {
		// A row with no final date yields null text instead of a formatted date.
		return dtFinal != null ? DateTimeFormat.shortDate().print(dtFinal) : null;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public Double getQtMovimento() {
		return qtMovimento;
	}

	public void setQtMovimento(Double qtMovimento) {
		this.qtMovimento = qtMovimento;
	}

	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}

	public Double getQtMovimentoGer() {
		return qtMovimentoGer;
	}

	public void setQtMovimentoGer(Double qtMovimentoGer) {
		this.qtMovimentoGer = qtMovimentoGer;
	}

}
