/*
 * Produces the operation sections of the credit-accumulation record from outgoing invoices. build
 * wraps the OperacaoSaidaBuilder result in a new OperacaoPrestacao. buildNormal configures an
 * OperacaoSaidaNormalBuilder with the injected tax and supplier-invoice services and returns its
 * per-item records.
 */
package com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.build;

import com.belrifen.antara.fiscal.escritafiscal.bo.ImpostoBO;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.CreditoAcumuladoDomain;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.OperacaoPrestacao;
import com.belrifen.antara.materiais.recebimento.bo.NotaFornecedorBO;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class OperacaoPrestacaoBuilder {

    @Resource
    private OperacaoSaidaBuilder operacaoSaidaBuilder;

    @Resource
    private ImpostoBO impostoBO;

    @Resource
    private NotaFornecedorBO notaFornecedorBO;

    public OperacaoPrestacao build(List<NotaClienteIdx> notasSaida, CreditoAcumuladoDomain creditoAcumuladoDomain){
        OperacaoPrestacao operacaoPrestacao = new OperacaoPrestacao();
        // The new operacaoPrestacao is passed to the outgoing builder before its list is set, so
        // that builder receives a parent that has no outgoing operations yet.
        operacaoPrestacao.setOperacoesSaida(operacaoSaidaBuilder.build( operacaoPrestacao, notasSaida, creditoAcumuladoDomain));
        return operacaoPrestacao;
    }

    public List<OperacaoPrestacaoItem> buildNormal(List<NotaClienteIdx> notasSaida, CreditoAcumuladoDomain creditoAcumuladoDomain){
        // Each call starts from create with this domain and attaches impostoBO and
        // notaFornecedorBO before building from the invoices.
        return OperacaoSaidaNormalBuilder.create(creditoAcumuladoDomain).with(impostoBO).with(notaFornecedorBO).build(notasSaida);
    }
}
