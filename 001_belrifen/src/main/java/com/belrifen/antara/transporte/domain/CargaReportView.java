/*
 * Read-only row of a cargo report, exposing receipt and weighing timestamps, party and product
 * names, weights, and manual-weighing markers as Strings, so any implementing type can feed the
 * same report.
 */
package com.belrifen.antara.transporte.domain;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public interface CargaReportView {

	public LocalDateTime getDtRecebimento();

	/**
	 * Date-only counterpart of getDtRecebimento.
	 */
	public LocalDate getDtRecebimentoSemHorario();

	public LocalDateTime getDtPesoBruto();

	public LocalDateTime getDtPesoEscorrido();

	public LocalDateTime getDtPesoTara();

	public String getNmPessoaFornecedor();

	public String getNmPessoaTransportador();

	public String getNmProduto();

	public Double getPesoBruto();

	public Double getPesoEscorrido();

	public Double getPesoTara();

	public Double getPesoLiquido();

	public Double getPesoAguaSangue();

	public String getDmPesagemManualBruto();

	public String getDmPesagemManualEscorrido();

	public String getDmPesagemManualTara();

	public String getOrdemSentido();

	public String getSituacao();

	public String getNrOrdemProducao();

	public String getNrNotaFiscal();

}
