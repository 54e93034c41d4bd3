package com.belrifen.antara.financeiro.receber.comissao;

import com.belrifen.antara.enums.TipoPagamentoComissao;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteComissao;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class ComissaoFactory {

    @Resource
    private ComissaoFaturamento comissaoFaturamento;

    @Resource
    private ComissaoRecebimento comissaoRecebimento;

    /**
     * Only RECEBIMENTO ("R") selects payment on receipt; any other value, null included, falls back
     * to payment on billing.
     */
    public AbstractComissao createComissaoProcessor(MovimentoClienteComissao movimentoClienteComissao) {
        // The constant comes first so a null payment mode does not throw.
        if (TipoPagamentoComissao.RECEBIMENTO.equals(movimentoClienteComissao.getDmPagamentoComissao())) {
            return comissaoRecebimento;
        }
        return comissaoFaturamento;
    }

}
