package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import com.belrifen.antara.geral.domain.IndiceEconomico;

/**
 * Record I250 written from one view row instead of a full LancamentoContabil; the value of the
 * row is already in the index it was read in.
 */
public class PartidaLancamentoView extends PartidaLancamento {

	private LancamentoContabilSpedView lancamento;

	public PartidaLancamentoView(LancamentoContabilSpedView lancamento, IndiceEconomico indice) {
		this.lancamento = lancamento;
		this.cdEstruturaConta = lancamento.getCdEstruturaConta();
		this.vlLancamento = lancamento.getVlLancamento();
		this.tpDebitoCredito = lancamento.getTpDebitoCredito();
	}

	/**
	 * The row's own text when non-blank, otherwise the standard history description, without the
	 * line breaks and tabs that would break the record.
	 */
	@Override
	protected String carregaTxHistorico() {
		String txHistorico = lancamento.getTxHistorico();
		// Text made only of spaces also falls back; the standard description is used as is, even
		// if blank.
		if (txHistorico == null || txHistorico.trim().isEmpty()) {
			txHistorico = lancamento.getDsHistoricoPadrao();
		}
		if (txHistorico == null) {
			return "";
		}
		// Breaks are removed, not replaced by spaces: "Pgto\r\nNF 12" becomes "PgtoNF 12".
		return txHistorico.replaceAll("\r", "").replaceAll("\t", "").replaceAll("\n", "");
	}
}
