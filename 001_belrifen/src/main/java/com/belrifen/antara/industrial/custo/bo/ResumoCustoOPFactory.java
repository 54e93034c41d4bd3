/*
 * Totals cost-view rows into a ResumoCustoOP, adding each row's average cost, replacement price
 * and last-purchase values to one bucket. The list factory makes an empty summary and feeds every
 * row to the two-argument update, which turns on grouping by exit cost type. The three-argument
 * update picks the bucket from the exit type when grouping applies. Otherwise it picks from the
 * cost type and, for operational rows, the operational value type. Rows whose type matches no case
 * add nothing.
 */
package com.belrifen.antara.industrial.custo.bo;

import com.belrifen.antara.industrial.custo.domain.ResumoCustoOP;
import com.belrifen.antara.industrial.custo.report.CustoOrdemProducaoView;

import java.util.List;

public class ResumoCustoOPFactory {

	/**
	 * An empty list returns a new summary with nothing added; a null list throws when the loop
	 * starts.
	 */
	public static ResumoCustoOP createResumoCustoOPFromCustosOrdemProducaoView(List<CustoOrdemProducaoView> custosOrdemProducaoView) {
		ResumoCustoOP resumoCustoOP = new ResumoCustoOP();
		for (CustoOrdemProducaoView custoOrdemProducaoView : custosOrdemProducaoView) {
			updateValoresNoResumoCustoOP(resumoCustoOP, custoOrdemProducaoView);
		}
		return resumoCustoOP;
	}

	/**
	 * Defaults agruparCustoSaida to true, the mode the list factory always uses.
	 */
	public static void updateValoresNoResumoCustoOP(ResumoCustoOP resumoCustoOP, CustoOrdemProducaoView custoOrdemProducaoView) {
		updateValoresNoResumoCustoOP(resumoCustoOP, custoOrdemProducaoView, true);
	}

	public static void updateValoresNoResumoCustoOP(ResumoCustoOP resumoCustoOP, CustoOrdemProducaoView custoOrdemProducaoView, boolean agruparCustoSaida) {
		// When grouping is on and the row has an exit type, that type alone decides the bucket and
		// tipoCusto is never read. Example: a CLASSIFICACAO row with tipoCusto MATERIA_PRIMA and
		// average cost 10 adds 10 to the Transferido average with grouping. With agruparCustoSaida
		// false, the same 10 goes to the MateriaPrima average instead.
		if (agruparCustoSaida && custoOrdemProducaoView.getTipoCustoSaida() != null) {
			switch (custoOrdemProducaoView.getTipoCustoSaida()) {
			// Two exit types feed the Transferido totals and DESCLASSIFICACAO feeds the
			// Desclassificacao totals; any other exit type adds nothing.
			case ENCERRAMENTO_OP:
			case CLASSIFICACAO:
				// Each case unboxes the three values with doubleValue(), so a null value in the
				// row throws NullPointerException.
				resumoCustoOP.addVlCustoMedioTransferido(custoOrdemProducaoView.getVlCustoMedio().doubleValue());
				resumoCustoOP.addVlPrecoReposicaoTransferido(custoOrdemProducaoView.getVlCustoPrecoReposicao().doubleValue());
				resumoCustoOP.addVlUltimaCompraTransferido(custoOrdemProducaoView.getVlCustoUltimaCompra().doubleValue());
				break;
			case DESCLASSIFICACAO:
				resumoCustoOP.addVlCustoMedioDesclassificacao(custoOrdemProducaoView.getVlCustoMedio().doubleValue());
				resumoCustoOP.addVlPrecoReposicaoDesclassificacao(custoOrdemProducaoView.getVlCustoPrecoReposicao().doubleValue());
				resumoCustoOP.addVlUltimaCompraDesclassificacao(custoOrdemProducaoView.getVlCustoUltimaCompra().doubleValue());
				break;
			}
		} else {
			// Reached when grouping is off or the row has no exit type; a null tipoCusto here
			// throws NullPointerException from the switch.
			switch (custoOrdemProducaoView.getTipoCusto()) {
			// These eight cost types all share the MateriaPrima totals, so the summary does not
			// tell them apart.
			case MATERIA_PRIMA:
			case IMPOSTO:
			case COMISSAO:
			case TRANSPORTE:
			case OUTRAS_DESPESAS:
			case CUSTO_BANCARIO:
			case IMPORTACAO:
			case DESCONTO:
				resumoCustoOP.addVlCustoMedioMateriaPrima(custoOrdemProducaoView.getVlCustoMedio().doubleValue());
				resumoCustoOP.addVlPrecoReposicaoMateriaPrima(custoOrdemProducaoView.getVlCustoPrecoReposicao().doubleValue());
				resumoCustoOP.addVlUltimaCompraMateriaPrima(custoOrdemProducaoView.getVlCustoUltimaCompra().doubleValue());
				break;
			case OPERACIONAL:
				// A null operational value type is counted as direct operational cost in the else
				// branch. A non-null type outside the four listed adds nothing.
				if (custoOrdemProducaoView.getTipoValorCustoOperacional() != null) {
					switch (custoOrdemProducaoView.getTipoValorCustoOperacional()) {
					case MAO_DE_OBRA_DIRETA:
					case OUTRAS_VARIAVEIS:
						resumoCustoOP.addVlCustoMedioOperacional(custoOrdemProducaoView.getVlCustoMedio().doubleValue());
						resumoCustoOP.addVlPrecoReposicaoOperacional(custoOrdemProducaoView.getVlCustoPrecoReposicao().doubleValue());
						resumoCustoOP.addVlUltimaCompraOperacional(custoOrdemProducaoView.getVlCustoUltimaCompra().doubleValue());
						break;
					case MAO_DE_OBRA_INDIRETA:
					case GASTOS_GERAIS_FABRICACAO:
						resumoCustoOP.addVlCustoMedioOperacionalIndireto(custoOrdemProducaoView.getVlCustoMedio().doubleValue());
						resumoCustoOP.addVlPrecoReposicaoOperacionalIndireto(custoOrdemProducaoView.getVlCustoPrecoReposicao().doubleValue());
						resumoCustoOP.addVlUltimaCompraOperacionalIndireto(custoOrdemProducaoView.getVlCustoUltimaCompra().doubleValue());
						break;
					}
				} else {
					resumoCustoOP.addVlCustoMedioOperacional(custoOrdemProducaoView.getVlCustoMedio().doubleValue());
					resumoCustoOP.addVlPrecoReposicaoOperacional(custoOrdemProducaoView.getVlCustoPrecoReposicao().doubleValue());
					resumoCustoOP.addVlUltimaCompraOperacional(custoOrdemProducaoView.getVlCustoUltimaCompra().doubleValue());
				}
				break;
			case ACABAMENTO:
				resumoCustoOP.addVlCustoMedioAcabamento(custoOrdemProducaoView.getVlCustoMedio().doubleValue());
				resumoCustoOP.addVlPrecoReposicaoAcabamento(custoOrdemProducaoView.getVlCustoPrecoReposicao().doubleValue());
				resumoCustoOP.addVlUltimaCompraAcabamento(custoOrdemProducaoView.getVlCustoUltimaCompra().doubleValue());
				break;
			case BENEFICIAMENTO:
				resumoCustoOP.addVlCustoMedioBeneficiamento(custoOrdemProducaoView.getVlCustoMedio().doubleValue());
				resumoCustoOP.addVlPrecoReposicaoBeneficiamento(custoOrdemProducaoView.getVlCustoPrecoReposicao().doubleValue());
				resumoCustoOP.addVlUltimaCompraBeneficiamento(custoOrdemProducaoView.getVlCustoUltimaCompra().doubleValue());
				break;
			case RECURTIMENTO:
				resumoCustoOP.addVlCustoMedioRecurtimento(custoOrdemProducaoView.getVlCustoMedio().doubleValue());
				resumoCustoOP.addVlPrecoReposicaoRecurtimento(custoOrdemProducaoView.getVlCustoPrecoReposicao().doubleValue());
				resumoCustoOP.addVlUltimaCompraRecurtimento(custoOrdemProducaoView.getVlCustoUltimaCompra().doubleValue());
				break;
			case SUB_PRODUTO:
				resumoCustoOP.addVlCustoMedioSubProduto(custoOrdemProducaoView.getVlCustoMedio().doubleValue());
				resumoCustoOP.addVlPrecoReposicaoSubProduto(custoOrdemProducaoView.getVlCustoPrecoReposicao().doubleValue());
				resumoCustoOP.addVlUltimaCompraSubProduto(custoOrdemProducaoView.getVlCustoUltimaCompra().doubleValue());
				break;
			// Both devaluation kinds share one Desvalorizacao bucket, kept apart from the
			// DesvalorizacaoDesclassificacao bucket below.
			case DESVALORIZACAO_TARIFA_COMPRA:
			case DESVALORIZACAO_POR_RATEIO_CUSTO_FASE:
				resumoCustoOP.addVlCustoMedioDesvalorizacao(custoOrdemProducaoView.getVlCustoMedio().doubleValue());
				resumoCustoOP.addVlPrecoReposicaoDesvalorizacao(custoOrdemProducaoView.getVlCustoPrecoReposicao().doubleValue());
				resumoCustoOP.addVlUltimaCompraDesvalorizacao(custoOrdemProducaoView.getVlCustoUltimaCompra().doubleValue());
				break;
			case DESVALORIZACAO_DESCLASSIFICACAO:
				resumoCustoOP.addVlCustoMedioDesvalorizacaoDesclassificacao(custoOrdemProducaoView.getVlCustoMedio().doubleValue());
				resumoCustoOP.addVlPrecoReposicaoDesvalorizacaoDesclassificacao(custoOrdemProducaoView.getVlCustoPrecoReposicao().doubleValue());
				resumoCustoOP.addVlUltimaCompraDesvalorizacaoDesclassificacao(custoOrdemProducaoView.getVlCustoUltimaCompra().doubleValue());
				break;
			}
		}
	}
}
