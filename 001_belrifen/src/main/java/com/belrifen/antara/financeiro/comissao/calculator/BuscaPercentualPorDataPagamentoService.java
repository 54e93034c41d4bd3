/*
 * Looks up a commission percentage from the day ranges of a receivable title's commission items.
 * The constructor captures the item list once. getPercentual turns the gap between the emission
 * date and the client movement date into a day count, as DateUtils computes it, and returns the
 * percentage of the first item whose inclusive range contains it, or null when none does.
 */
package com.belrifen.antara.financeiro.comissao.calculator;

import com.belrifen.antara.financeiro.receber.domain.TituloReceberComissaoItem;
import com.belrifen.antara.financeiro.receber.domain.TituloReceberComissaoRepresentante;
import com.belrifen.antara.util.compartilhado.DateUtils;

import java.util.List;

import org.joda.time.LocalDate;

public class BuscaPercentualPorDataPagamentoService {
	private List<TituloReceberComissaoItem> comissoesItens;

	public BuscaPercentualPorDataPagamentoService(final TituloReceberComissaoRepresentante tituloReceberComissaoRepresentante) {
		this.comissoesItens = tituloReceberComissaoRepresentante.getTitulosReceberComissoesItens();
	}
	
	public Double getPercentual(final LocalDate dtMovimentoCliente, final LocalDate dtEmissaoTitulo) {
		final Integer diferencaEmDias = this.buscaDiferencaEmDias(dtMovimentoCliente, dtEmissaoTitulo);
		for (TituloReceberComissaoItem tituloReceberComissaoItem : this.comissoesItens) {
			if (tituloReceberComissaoItem.getNrDiasInicial() <= diferencaEmDias && tituloReceberComissaoItem.getNrDiasFinal() >= diferencaEmDias) {
				return tituloReceberComissaoItem.getPeComissao();
			}
		}
		return null;
	}
	

	private Integer buscaDiferencaEmDias(final LocalDate dtMovimentoCliente,final LocalDate dtEmissaoTitulo) {
		// A movement dated before the emission counts as day 0, so an early payment falls in
		// whichever range starts at 0.
		if (dtMovimentoCliente.isBefore(dtEmissaoTitulo)) {
			return 0;
		}		
		return DateUtils.diferencaEmDias(dtEmissaoTitulo, dtMovimentoCliente);
	}		
}
