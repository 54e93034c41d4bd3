/*
 * Books a beneficiamento's value into its production order's cost lot as a value-only entry of
 * beneficiamento cost, dated by the beneficiamento. Each resulting cost movement is linked to the
 * beneficiamento, its operation and its opOperacional.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.custo.domain.LoteCusto;
import com.belrifen.antara.custo.domain.MovimentoLoteCusto;
import com.belrifen.antara.custo.dto.BeneficiamentoCustoIntegrado;
import com.belrifen.antara.custo.dto.CustoMoedaDTO;
import com.belrifen.antara.custo.service.MovimentadorCustoIntegrado.Contexto;
import com.belrifen.antara.enums.custo.TipoCusto;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.business.annotation.AntaraService;

import java.math.BigDecimal;

import org.joda.time.LocalDate;

/**
 * Third-party processing (beneficiamento) of a production order: its value enters the order's lot
 * as beneficiamento cost on the date of the processing.
 */
@AntaraService("custoIntegradoBeneficiamentoService")
public class CustoIntegradoBeneficiamentoService extends AbstractCustoIntegradoGeracaoService<BeneficiamentoCustoIntegrado> {

	@Override
	protected void gerar(BeneficiamentoCustoIntegrado beneficiamento, Contexto contexto) {
		LoteCusto lote = movimentador.getLoteCusto(beneficiamento.getOrdemProducao());
		// With no lot or no value, nothing is entered; the base class has already removed the
		// document's earlier movements, so none remain.
		if (lote == null || beneficiamento.getValorBeneficiamento() == null) {
			return;
		}
		// valueOf goes through the double's shortest text form, so 12.5 stays 12.5 rather than its
		// binary expansion.
		BigDecimal valor = BigDecimal.valueOf(beneficiamento.getValorBeneficiamento());
		CustoMoedaDTO valores = new CustoMoedaDTO();
		valores.setValorCustoMedio(valor);
		valores.setValorPrecoReposicao(valor);
		valores.setValorUltimaCompra(valor);
		valores.setValorFiscal(valor);
		// The same value fills every valuation, and zero quantities leave the lot's quantity
		// unchanged.
		movimentador.entrada(lote, TipoCusto.BENEFICIAMENTO, null, 0d, 0d, valores, contexto);
	}

	@Override
	protected LocalDate getDtMovimento(BeneficiamentoCustoIntegrado beneficiamento) {
		// A null date falls back to the document's date.
		return beneficiamento.getDtMovimento();
	}

	@Override
	protected void vincular(BeneficiamentoCustoIntegrado beneficiamento, MovimentoLoteCusto movimento, MovimentoEstoque saida,
			MovimentoEstoque entrada) {
		movimento.setBeneficiamento(beneficiamento);
		movimento.setOperacao(beneficiamento.getOperacao());
		movimento.setOpOperacional(beneficiamento.getOpOperacional());
	}

}
