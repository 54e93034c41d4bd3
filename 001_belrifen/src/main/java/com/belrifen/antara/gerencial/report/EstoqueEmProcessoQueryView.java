/*
 * Carries rows from the HQL queries that feed the work-in-process columns, either per-date
 * balances with their unit or per-order report dates. Each query fills only the fields it selects.
 */
package com.belrifen.antara.gerencial.report;

import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class EstoqueEmProcessoQueryView implements Serializable {
	private LocalDate dtSaldo;
	private Double qtSaldoEstoque;
	private Integer idUnidadeMedida;
	private Date dtInformeMaqInicial;
	private Date dtInformeMaqFinal;
	private Integer idOrdemProducao;
	
	public LocalDate getDtSaldo() {
		return this.dtSaldo;
	}
	public void setDtSaldo(LocalDate dtSaldo) {
		this.dtSaldo = dtSaldo;
	}
	public Double getQtSaldoEstoque() {
		return qtSaldoEstoque;
	}
	public void setQtSaldoEstoque(Double qtSaldoEstoque) {
		this.qtSaldoEstoque = qtSaldoEstoque;
	}
	/**
	 * These accessors read and write the idUnidadeMedida field, which holds the unit the summed
	 * quantity is expressed in.
	 */
	public Integer getIdUnidadeMedidaGer() {
		return idUnidadeMedida;
	}
	public void setIdUnidadeMedidaGer(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}
	
	public Date getDtInformeMaqInicial() {
		return dtInformeMaqInicial;
	}

	public void setDtInformeMaqInicial(Date dtInformeMaqInicial) {
		this.dtInformeMaqInicial = dtInformeMaqInicial;
	}

	public Date getDtInformeMaqFinal() {
		return dtInformeMaqFinal;
	}

	public void setDtInformeMaqFinal(Date dtInformeMaqFinal) {
		this.dtInformeMaqFinal = dtInformeMaqFinal;
	}

	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}
}
