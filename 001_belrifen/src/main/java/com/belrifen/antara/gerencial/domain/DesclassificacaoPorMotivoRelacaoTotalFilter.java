/*
 * Holds the filter choices for the disqualification-against-total chart: a company, a date range
 * and a reason. It is a plain bean with no checks, so a missing company or a start date after the
 * end date is not caught here. It defines no equals or hashCode.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.MotivoDesclassificacao;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Company, period and (optional) reason of the disqualification-against-total chart.
 */
public class DesclassificacaoPorMotivoRelacaoTotalFilter implements Serializable {

	private Empresa empresa;
	/**
	 * Joda LocalDate carries no time, so the period is bounded by whole days.
	 */
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	/**
	 * A null reason means no reason was chosen.
	 */
	private MotivoDesclassificacao motivoDesclassificacao;

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		this.dtInicial = dtInicial;
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		this.dtFinal = dtFinal;
	}

	public MotivoDesclassificacao getMotivoDesclassificacao() {
		return motivoDesclassificacao;
	}

	public void setMotivoDesclassificacao(MotivoDesclassificacao motivoDesclassificacao) {
		this.motivoDesclassificacao = motivoDesclassificacao;
	}
}
