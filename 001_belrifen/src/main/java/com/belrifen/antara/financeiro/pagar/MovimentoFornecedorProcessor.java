/*
 * Checks a supplier payable movement, recomputes its installment's situation from all the
 * installment's movements, then hands the movement to a caller-chosen strategy, in that order. The
 * constructor values are shared by every call: indiceEconomico picks the indexed amount summed per
 * movement. parametroFinanceiro and indiceEmpresa serve only the date checks.
 */
package com.belrifen.antara.financeiro.pagar;

import com.belrifen.antara.enums.DebitoCredito;
import com.belrifen.antara.enums.SituacaoTituloParcelaPagarEnum;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.financeiro.DataVariacaoCambialValidator;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorIdx;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.pagar.exceptions.ParcelaPagarInvalidaException;
import com.belrifen.antara.financeiro.validation.EncerramentoFinanceiroValidator;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.resources.DefaultMessages;

import java.util.List;

import org.joda.time.LocalDate;

public class MovimentoFornecedorProcessor {

	/**
	 * Index used to pick, per movement, the indexed entry whose vlLancamento replaces the
	 * movement's own amount in atualizarEstadoTitulo.
	 */
	private final IndiceEconomico indiceEconomico;
	private final ParametroFinanceiro parametroFinanceiro;

	private IndiceEconomico indiceEmpresa;

	public MovimentoFornecedorProcessor(IndiceEconomico indiceEconomico, IndiceEconomico indiceEmpresa, ParametroFinanceiro parametroFinanceiro) {
		this.indiceEconomico = indiceEconomico;
		this.indiceEmpresa = indiceEmpresa;
		this.parametroFinanceiro = parametroFinanceiro;
	}

	/**
	 * Validation throws before the title is touched; the strategy runs last and sees the
	 * recomputed situation and payment date.
	 */
	public void processarMovimento(MovimentoFornecedor movimentoFornecedor, MovimentoFornecedorStrategy strategy) {
		validaMovimento(movimentoFornecedor);
		atualizarEstadoTitulo(movimentoFornecedor.getTituloParcelaPagar());
		strategy.process(movimentoFornecedor);
	}

	private void validaMovimento (MovimentoFornecedor movimentoFornecedor) {

		// Only movements flagged "N" (not reversed) are checked; any other flag, null included,
		// skips all checks below.
		if("N".equals(movimentoFornecedor.getDmLancamentoEstornado())) {
			// isBefore lets a movement dated on the entry date itself pass; only earlier dates are
			// rejected.
			if (movimentoFornecedor.getDtLancamento().isBefore(movimentoFornecedor.getTituloParcelaPagar().getDtEntrada())) {
				throw new ParcelaPagarInvalidaException(movimentoFornecedor.getTituloParcelaPagar(),
						DefaultMessages.get("DATA_MOVIMENTO") + " " + DefaultMessages.get("DEVE_SER_MAIOR_QUE") + " " +
								DefaultMessages.get("DATA_ENTRADA") + " " + DefaultMessages.get("TITULO") + " " +
								DefaultMessages.get("PARCELA") + " " + DefaultMessages.get("PAGAR"));
			}

			if(parametroFinanceiro.getDtEncerraContasPagar() == null) {
				throw new BusinessRuleException("PARAMETRO_FINANCEIRO_NAO_POSSUI_DATA_ENCERRAMENTO_CONTAS_RECEBER",true);
			}

			EncerramentoFinanceiroValidator.validateEncerramentoContasAPagar(movimentoFornecedor, parametroFinanceiro);

			// Events flagged "S" skip the exchange-variation date check; every other event runs
			// it.
			if (!"S".equals(movimentoFornecedor.getEventoFinanceiro().getDmVariacaoCambial())) {
				new DataVariacaoCambialValidator(parametroFinanceiro, indiceEmpresa).validate(movimentoFornecedor, false);
			}
		}
	}

	public void atualizarEstadoTitulo(TituloParcelaPagar tituloParcelaPagar) {

		List<MovimentoFornecedor> listaMovimentos = tituloParcelaPagar.getMovimentosFornecedores();

		MovimentoFornecedor ultimoMovimentoDebito = null;
		double saldoTitulo = 0;
		double credito = 0;

		for(MovimentoFornecedor movimentoFornecedor : listaMovimentos) {
			if ("N".equals(movimentoFornecedor.getDmLancamentoEstornado())) {

				// The indexed entry for indiceEconomico, when present, supplies the amount instead
				// of the movement's own vlLancamento.
				MovimentoFornecedorIdx movimentoFornecedorIdx = movimentoFornecedor.getMovimentoFornecedorIdx(indiceEconomico);

				if (movimentoFornecedor.getDmDebitoCredito().equals(DebitoCredito.CREDITO)) {
					if(movimentoFornecedorIdx != null) {
	                    saldoTitulo = DecimalUtil.somar(saldoTitulo, movimentoFornecedorIdx.getVlLancamento(), 2);
	                    credito = DecimalUtil.somar(credito, movimentoFornecedorIdx.getVlLancamento(), 2);
					} else {
	                    saldoTitulo = DecimalUtil.somar(saldoTitulo, movimentoFornecedor.getVlLancamento(), 2);
	                    credito = DecimalUtil.somar(credito, movimentoFornecedor.getVlLancamento(), 2);
					}
				} else if  (movimentoFornecedor.getDmDebitoCredito().equals(DebitoCredito.DEBITO )) {

					// The first debit is kept as is; a later one replaces it only when dated
					// strictly after, so ties keep the earlier one in list order.
					if (ultimoMovimentoDebito != null) {
						if (movimentoFornecedor.getDtLancamento() != null && movimentoFornecedor.getDtLancamento().isAfter(ultimoMovimentoDebito.getDtLancamento())) {
							ultimoMovimentoDebito = movimentoFornecedor;
						}
					} else {
						ultimoMovimentoDebito = movimentoFornecedor;
					}

					if(movimentoFornecedorIdx != null) {
	                    saldoTitulo = DecimalUtil.subtrair(saldoTitulo, movimentoFornecedorIdx.getVlLancamento(), 2);
					} else {
	                    saldoTitulo = DecimalUtil.subtrair(saldoTitulo, movimentoFornecedor.getVlLancamento(), 2);
					}
				}
			}
		}

		// Credits 100 and debits 100 give 0, so PAGO_TOTAL dated by the latest debit; with no
		// counted movements the balance is also 0 and today's date is used.
		if(saldoTitulo == 0.0) {
			tituloParcelaPagar.setDmSituacao(SituacaoTituloParcelaPagarEnum.PAGO_TOTAL.getValue());
			tituloParcelaPagar.setDtPagamento(ultimoMovimentoDebito != null ? ultimoMovimentoDebito.getDtLancamento() : new LocalDate());
		} else if(saldoTitulo == credito) {
			tituloParcelaPagar.setDmSituacao(SituacaoTituloParcelaPagarEnum.ABERTO.getValue());
			tituloParcelaPagar.setDtPagamento(null);
		} else {
			tituloParcelaPagar.setDmSituacao(SituacaoTituloParcelaPagarEnum.PAGO_PARCIAL.getValue());
			tituloParcelaPagar.setDtPagamento(null);
		}
	}

}
