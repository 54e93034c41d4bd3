/*
 * Checks whether a receivable installment or a customer movement may be removed, throwing on the
 * first rule broken. An installment must have a registration date after the receivables closing
 * date. Its situation must equal the ABERTO value, and no collection remittance may be linked to
 * it. A non-reversed movement must have a launch date after that same closing date.
 */
package com.belrifen.antara.financeiro.receber;

import com.belrifen.antara.enums.SituacaoTituloParcelaPagarEnum;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.bo.RemessaTituloReceberBO;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.venda.faturamento.validation.exception.TituloRemetidoAoBancoException;

public class BasicExclusaoTituloReceberValidation implements ExclusaoTituloReceberValidation {
    private ParametroFinanceiro parametroFinanceiro;
    private RemessaTituloReceberBO remessaTituloReceberBO;

    public BasicExclusaoTituloReceberValidation(ParametroFinanceiro parametroFinanceiro,
                                                RemessaTituloReceberBO remessaTituloReceberBO) {
        this.parametroFinanceiro = parametroFinanceiro;
        this.remessaTituloReceberBO = remessaTituloReceberBO;
    }

    @Override
    public void validaExclusaoParcela(TituloParcelaReceber parcela) {
        // Rejects a registration date on or before the closing date. If closing is day D, an
        // installment registered on D fails and one registered on D+1 passes.
        if (parametroFinanceiro.getDtEncerraContasReceber().isAfter(parcela.getDtCadastro())
                || parametroFinanceiro.getDtEncerraContasReceber().isEqual(parcela.getDtCadastro())) {
            throw new BusinessRuntimeException("DATA_DEVE_SER_MAIOR_QUE_DATA_ENCERRA_CONTAS_RECEBER", true);
        }

        // Any other situation, including null, is rejected, since the constant's value is the
        // receiver of equals.
        if (!SituacaoTituloParcelaPagarEnum.ABERTO.getValue().equals(parcela.getDmSituacao())) {
            throw new BusinessRuntimeException("TITULO_RECEBER_COM_LIQUIDACAO_PARCIAL_OU_TOTAL", true);
        }

        // The remittance lookup runs last, only for installments that passed the date and
        // situation checks.
        RemessaCobranca remessaCobranca = this.remessaTituloReceberBO.buscaRemessaVinculadaTitulo(parcela);
        if (remessaCobranca != null) {
            // The exception carries both the installment and the linked remittance.
            throw new TituloRemetidoAoBancoException(parcela, remessaCobranca);
        }
    }

    @Override
    public void validateMovimentoCliente(MovimentoCliente movimentoCliente) {
        // Only movements flagged N are checked, so reversed ones and those with a null flag pass.
        // The rest fail when dated on or before the closing date, the same boundary as for
        // installments.
        if ("N".equals(movimentoCliente.getDmLancamentoEstornado()) && (movimentoCliente.getDtLancamento().isBefore(parametroFinanceiro.getDtEncerraContasReceber())
                || movimentoCliente.getDtLancamento().isEqual(parametroFinanceiro.getDtEncerraContasReceber()))) {
            throw new BusinessRuntimeException("DATA_DEVE_SER_MAIOR_QUE_DATA_ENCERRA_CONTAS_RECEBER", true);
        }
    }
}
