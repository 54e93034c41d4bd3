/*
 * Builds a C101 line holding three totals summed over a note's items: FCP for the destination
 * state, plus interstate ICMS for the destination state and for the sender state. Either
 * constructor passes its item list and three getter references to one generic summing method.
 * toString then writes the three totals after the identifier.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemSaidaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaSaidaEscrita;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

import java.util.List;
import java.util.function.Function;

public class NotaFiscalInformacaoComplementarConsumidorFinalNaoContribuinte implements Registro {

	private static final long serialVersionUID = 1L;

	private Double vlFcpUfDestino;
	private Double vlIcmsUfDestino;
	private Double vlIcmsUfRemetente;

	/**
	 * Method references let the single summing loop read inbound items, and the outbound
	 * constructor does the same with its own item type.
	 */
	public NotaFiscalInformacaoComplementarConsumidorFinalNaoContribuinte(NotaEntradaEscrita notaEntrada) {
		somaValoresItens(notaEntrada.getItensEntradasEscritas(), ItemEntradaEscrita::getvFCPUFDest, ItemEntradaEscrita::getvICMSUFDest,
				ItemEntradaEscrita::getvICMSUFRemet);
	}

	public NotaFiscalInformacaoComplementarConsumidorFinalNaoContribuinte(NotaSaidaEscrita notaSaidaEscrita) {
		somaValoresItens(notaSaidaEscrita.getItensSaidasEscritas(), ItemSaidaEscrita::getvFCPUFDest, ItemSaidaEscrita::getvICMSUFDest,
				ItemSaidaEscrita::getvICMSUFRemet);
	}

	/**
	 * Each total starts as null, and each item's value is folded into it through DecimalUtil.somar
	 * in list order. With an empty item list the three fields remain null when toString formats
	 * them.
	 */
	private <T> void somaValoresItens(List<T> itens, Function<T, Double> fcp, Function<T, Double> icmsUfDest, Function<T, Double> icmsUfRemet) {

		itens.forEach(item -> {
			this.vlFcpUfDestino = DecimalUtil.somar(this.vlFcpUfDestino, fcp.apply(item));
			this.vlIcmsUfDestino = DecimalUtil.somar(this.vlIcmsUfDestino, icmsUfDest.apply(item));
			this.vlIcmsUfRemetente = DecimalUtil.somar(this.vlIcmsUfRemetente, icmsUfRemet.apply(item));
		});
	}

	@Override
	public String getIdentificador() {
		return "C101";
	}

	@Override
	public String toString() {
		LineWriter lineWriter = SpedHelper.createWriter();

		// Column order is fixed by the layout: identifier first, then FCP destination, ICMS
		// destination and ICMS sender.
		lineWriter.appendColumn(getIdentificador())// REG Texto fixo contendo "C101"
				.appendColumn(SpedHelper.formatDecimal(vlFcpUfDestino))// VL_FCP_UF_DEST Valor total do Fundo de Combate à Pobreza (FCP) da UF de destino
				.appendColumn(SpedHelper.formatDecimal(vlIcmsUfDestino))// VL_ICMS_UF_DEST Valor total do ICMS interestadual para a UF de destino
				.appendColumn(SpedHelper.formatDecimal(vlIcmsUfRemetente));// VL_ICMS_UF_REMET Valor total do ICMS interestadual para a UF do remetente

		return lineWriter.toString();
	}
}
