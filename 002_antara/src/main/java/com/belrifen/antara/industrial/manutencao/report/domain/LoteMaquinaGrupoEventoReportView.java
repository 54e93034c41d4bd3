/*
 * Flat, serializable row of the maintenance-batch report. It holds the machine, the event group
 * and the event, plus the time, periodicity and tool data of the link. The DAO fills it by
 * matching query aliases to these properties.
 */
package com.belrifen.antara.industrial.manutencao.report.domain;

import com.belrifen.antara.enums.PeriodicidadeEnum;

import java.io.Serializable;

/**
 * One instance per machine-group-event link. Machine and group fields repeat across rows of the
 * same machine and group.
 */
public class LoteMaquinaGrupoEventoReportView implements Serializable {
	/**
	 * The id, code and name triples below come from the machine, the event group and the event
	 * joined by the report query.
	 */
	private Integer idMaquina;
	private String cdMaquina;
	private String nmMaquina;
	private Integer idGrupoEventoManutencao;
	private String cdGrupoEventoManutencao;
	private String nmGrupoEventoManutencao;
	private Integer idEventoManutencao;
	private String cdEventoManutencao;
	private String nmEventoManutencao;
	/**
	 * Instruction text of the event, copied from the event record rather than from the link.
	 */
	private String txInstrucao;
	/**
	 * Per-link duration in minutes, taken from the machine-event link rather than from the event
	 * itself.
	 */
	private Integer minutos;
	/**
	 * Typed as an enum, so the query's periodicidade column must map to a PeriodicidadeEnum
	 * constant.
	 */
	private PeriodicidadeEnum periodicidade;
	/**
	 * Holds the link's observacao column, renamed by the query alias.
	 */
	private String ferramenta;
	
	public Integer getIdMaquina() {
		return idMaquina;
	}
	public void setIdMaquina(Integer idMaquina) {
		this.idMaquina = idMaquina;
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
	public Integer getIdGrupoEventoManutencao() {
		return idGrupoEventoManutencao;
	}
	public void setIdGrupoEventoManutencao(Integer idGrupoEventoManutencao) {
		this.idGrupoEventoManutencao = idGrupoEventoManutencao;
	}
	public String getCdGrupoEventoManutencao() {
		return cdGrupoEventoManutencao;
	}
	public void setCdGrupoEventoManutencao(String cdGrupoEventoManutencao) {
		this.cdGrupoEventoManutencao = cdGrupoEventoManutencao;
	}
	public String getNmGrupoEventoManutencao() {
		return nmGrupoEventoManutencao;
	}
	public void setNmGrupoEventoManutencao(String nmGrupoEventoManutencao) {
		this.nmGrupoEventoManutencao = nmGrupoEventoManutencao;
	}
	public Integer getIdEventoManutencao() {
		return idEventoManutencao;
	}
	public void setIdEventoManutencao(Integer idEventoManutencao) {
		this.idEventoManutencao = idEventoManutencao;
	}
	public String getCdEventoManutencao() {
		return cdEventoManutencao;
	}
	public void setCdEventoManutencao(String cdEventoManutencao) {
		this.cdEventoManutencao = cdEventoManutencao;
	}
	public String getNmEventoManutencao() {
		return nmEventoManutencao;
	}
	public void setNmEventoManutencao(String nmEventoManutencao) {
		this.nmEventoManutencao = nmEventoManutencao;
	}
	public String getTxInstrucao() {
		return txInstrucao;
	}
	public void setTxInstrucao(String txInstrucao) {
		this.txInstrucao = txInstrucao;
	}
	public Integer getMinutos() {
		return minutos;
	}
	public void setMinutos(Integer minutos) {
		this.minutos = minutos;
	}
	public PeriodicidadeEnum getPeriodicidade() {
		return periodicidade;
	}
	public void setPeriodicidade(PeriodicidadeEnum periodicidade) {
		this.periodicidade = periodicidade;
	}
	public String getFerramenta() {
		return ferramenta;
	}
	public void setFerramenta(String ferramenta) {
		this.ferramenta = ferramenta;
	}

}
