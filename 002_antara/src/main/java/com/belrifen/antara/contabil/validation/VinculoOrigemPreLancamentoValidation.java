/*
 * Rejects a pre-posting origin that other records still point to. It asks the validator service,
 * by the origin's id, for counts of linked cash-flow values, of invoice items on the customer and
 * supplier sides, and of customer, bank and supplier movements. It adds one error per category
 * found. The three groups are checked independently, so one origin can collect up to three errors.
 */
package com.belrifen.antara.contabil.validation;

import com.belrifen.antara.contabil.contabilidade.ValidadorOrigemPreLancamentoService;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import javax.annotation.Resource;

public class VinculoOrigemPreLancamentoValidation implements AntaraValidator{

    @Resource
    protected ValidadorOrigemPreLancamentoService validadorOrigemPreLancamentoService;
    private final OrigemPreLancamento origemPreLancamento;

    public VinculoOrigemPreLancamentoValidation(OrigemPreLancamento origemPreLancamento) {
        this.origemPreLancamento = origemPreLancamento;
    }

    @Override
    public void validate(AntaraValidationResult result) {

        Integer movimentosValoresFluxosOrigemPrelacamento = validadorOrigemPreLancamentoService.getMovimentosValoresFluxosOrigemPrelacamento(origemPreLancamento.getIdOrigemPreLancamento());
        // Any positive count is a link; zero passes.
        if (movimentosValoresFluxosOrigemPrelacamento > 0) {
            result.addError("EXISTE_VALOR_FLUXO_VINCULADO_ORIGEM_PRE_LANCAMENTO");
        }

        final Integer linhasNotaCliente = validadorOrigemPreLancamentoService.getItensNotasOrigemPrelacamento(origemPreLancamento.getIdOrigemPreLancamento());
		final Integer linhasNotaFornecedor = validadorOrigemPreLancamentoService.getItensNotasOrigemPrelacamentoFornecedor(origemPreLancamento.getIdOrigemPreLancamento());
        // Either side is enough: a supplier invoice item with no customer one still raises the
        // single invoice error.
        if ((linhasNotaFornecedor>0) || (linhasNotaCliente>0)) {
            result.addError("EXISTE_NOTA_FISCAL_VINCULADO_ORIGEM_PRE_LANCAMENTO");
        }

        final Integer linhasMovimento = validadorOrigemPreLancamentoService.getMovimentosClientesOrigemPrelacamento(origemPreLancamento.getIdOrigemPreLancamento());
        final Integer movimentosBancariosOrigemPrelacamento = validadorOrigemPreLancamentoService.getMovimentosBancariosOrigemPrelacamento(origemPreLancamento.getIdOrigemPreLancamento());
        final Integer movimentoFornecedorOrigemPrelacamento = validadorOrigemPreLancamentoService.getMovimentoFornecedorOrigemPrelacamento(origemPreLancamento.getIdOrigemPreLancamento());

        // The three movement counts share one message, so the error does not say which kind of
        // movement was found.
        if ((movimentosBancariosOrigemPrelacamento>0) || (movimentoFornecedorOrigemPrelacamento > 0) || (linhasMovimento > 0)) {
            result.addError("EXISTE_MOVIMENTO_VINCULADO_ORIGEM_PRE_LANCAMENTO");
        }
    }

}
