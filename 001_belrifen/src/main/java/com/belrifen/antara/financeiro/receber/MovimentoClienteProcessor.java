/*
 * Validates a customer movement and recalculates the state of its receivable parcel before handing
 * the movement to a strategy. processarMovimento always runs the validation first, then the parcel
 * update, then the strategy, so the strategy sees the parcel already updated. The parcel balance
 * is rebuilt from all of its non-reversed movements. For that reason, the movement being processed
 * must already be in the parcel's list.
 */
package com.belrifen.antara.financeiro.receber;

import com.belrifen.antara.enums.SituacaoTituloParcelaPagarEnum;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteIdx;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.financeiro.receber.exceptions.LiquidacaoException;
import com.belrifen.antara.financeiro.validation.ValidadorDataVariacaoCambial;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.List;

import org.joda.time.LocalDate;

public class MovimentoClienteProcessor {

	private final ParametroFinanceiro parametroFinanceiro;
	private final ValidadorDataVariacaoCambial validadorDataVariacaoCambial;
	
	public MovimentoClienteProcessor(ValidadorDataVariacaoCambial validadorDataVariacaoCambial,
			ParametroFinanceiro parametroFinanceiro) {
		this.validadorDataVariacaoCambial = validadorDataVariacaoCambial;
		this.parametroFinanceiro = parametroFinanceiro;
	}

	public void processarMovimento(MovimentoCliente movimentoCliente,
			MovimentoClienteStrategy strategy) {
		
		validaMovimento(movimentoCliente);
		atualizarEstadoTitulo(movimentoCliente.getTituloParcelaReceber());

		strategy.process(movimentoCliente);
	}

	private void validaMovimento(MovimentoCliente movimentoCliente) {

		// Reversed movements skip every check; only live ones must fall after the receivables
		// closing date.
		if ("N".equals(movimentoCliente.getDmLancamentoEstornado())) {
			if (parametroFinanceiro.getDtEncerraContasReceber() == null) {
				// A missing closing date blocks any live movement.
				throw new BusinessRuleException(
						"PARAMETRO_FINANCEIRO_NAO_POSSUI_DATA_ENCERRAMENTO_CONTAS_RECEBER", true);
			} else if (movimentoCliente.getDtLancamento().isBefore(parametroFinanceiro.getDtEncerraContasReceber())
					|| movimentoCliente.getDtLancamento().isEqual(parametroFinanceiro.getDtEncerraContasReceber())) {
				// Equal dates also fail: a launch on the closing day itself is rejected, and one
				// on the following day passes.
				throw new LiquidacaoException("DATA_DEVE_SER_MAIOR_QUE_DATA_ENCERRA_CONTAS_RECEBER", true);
			}
			// Movements whose event is flagged as exchange variation skip the exchange-date
			// validation.
			if (!"S".equals(movimentoCliente.getEventoFinanceiro().getDmVariacaoCambial())) {
				validadorDataVariacaoCambial.validateMovimentoCliente(movimentoCliente, false);	
			}
		}

	}

	private void atualizarEstadoTitulo(TituloParcelaReceber tituloParcelaReceber) {
		List<MovimentoCliente> listaMovimentos = tituloParcelaReceber.getMovimentosClientes();

		MovimentoCliente ultimoMovimentoCredito = null;
		double saldoTitulo = 0.0d;
		double debito = 0.0d;		
		// Each amount is read in the title's index when the movement has an entry for that index,
		// and from the movement's own value otherwise.
		IndiceEconomico indiceEconomico = tituloParcelaReceber.getTituloReceber().getIndiceEconomico();
		
		for (MovimentoCliente movimentoCliente : listaMovimentos) {
			if ( "N".equals( movimentoCliente.getDmLancamentoEstornado() ) ) {
				MovimentoClienteIdx movimentoClienteIdx = movimentoCliente.getMovimentoClienteIdx(indiceEconomico);
				if ("D".equals(movimentoCliente.getDmDebitoCredito())) {
					if ( movimentoClienteIdx != null ){
						// Debits raise both the balance and the debit total, rounded to two
						// places.
						saldoTitulo = DecimalUtil.somar(saldoTitulo, movimentoClienteIdx.getVlLancamento(), 2);
						debito = DecimalUtil.somar(debito, movimentoClienteIdx.getVlLancamento(), 2);
					} else {
						saldoTitulo = DecimalUtil.somar(saldoTitulo, movimentoCliente.getVlLancamento(), 2);
						debito = DecimalUtil.somar(debito, movimentoCliente.getVlLancamento(), 2);
					}
				} else if ("C".equals(movimentoCliente.getDmDebitoCredito())) {
					// Keeps the credit with the latest launch date; a later credit with no date
					// never replaces it.
					if (ultimoMovimentoCredito != null) {
						if (movimentoCliente.getDtLancamento() != null) {
							if (movimentoCliente.getDtLancamento().isAfter(ultimoMovimentoCredito.getDtLancamento())) {
								ultimoMovimentoCredito = movimentoCliente;
							}
						}
					} else {
						ultimoMovimentoCredito = movimentoCliente;
					}
					if ( movimentoClienteIdx != null ){
						saldoTitulo = DecimalUtil.subtrair(saldoTitulo, movimentoClienteIdx.getVlLancamento(), 2);
					} else {
						saldoTitulo = DecimalUtil.subtrair(saldoTitulo, movimentoCliente.getVlLancamento(), 2);
					}
				}
			}
		}

		// For example, debits of 100 and credits of 40 give a balance of 60 against a debit of
		// 100, so the parcel is partly paid. Credits of 100 give 0, so it is paid in full and
		// dated by the last credit. With no credits the balance equals the debit, so it stays
		// open.
		if (saldoTitulo == 0.0d) {
			tituloParcelaReceber.setDmSituacao( SituacaoTituloParcelaPagarEnum.PAGO_TOTAL.getValue() );

			// With no credit, the payment date falls back to today.
			tituloParcelaReceber.setDtPagamento((ultimoMovimentoCredito != null) ? ultimoMovimentoCredito.getDtLancamento() : new LocalDate());
		} else if (saldoTitulo == debito) {
			tituloParcelaReceber.setDmSituacao( SituacaoTituloParcelaPagarEnum.ABERTO.getValue() );
			tituloParcelaReceber.setDtPagamento(null);
		} else {
			tituloParcelaReceber.setDmSituacao( SituacaoTituloParcelaPagarEnum.PAGO_PARCIAL.getValue() );
			tituloParcelaReceber.setDtPagamento(null);
		}
	}

}
