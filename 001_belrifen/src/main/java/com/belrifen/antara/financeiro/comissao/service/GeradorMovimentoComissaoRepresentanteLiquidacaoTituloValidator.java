/*
 * Decides whether a client movement should produce commission movements. It checks in turn for an
 * installment, for representative commissions on its title, for a financial event and for sales
 * parameters of the title's company, then matches the event's commission setting to the company's
 * commission payment type.
 */
package com.belrifen.antara.financeiro.comissao.service;

import com.belrifen.antara.enums.ConsideraComissao;
import com.belrifen.antara.enums.TipoPagamentoComissao;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.bo.ParametroVendaServer;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class GeradorMovimentoComissaoRepresentanteLiquidacaoTituloValidator {

    @Resource(name = "parametroVendaService")
    protected ParametroVendaServer parametroVendaServer;

    public Boolean deveGerarMovimentoComissao(MovimentoCliente movimentoCliente) {

        /**
         *
         * Só gera movimento se o título possuir comissões de representantes e o evento financeiro
         * for compatível com o tipo de pagamento de comissão da empresa.
         *
         */

        TituloParcelaReceber tituloParcelaReceber = movimentoCliente.getTituloParcelaReceber();

        if(tituloParcelaReceber == null){
            return false;
        }

        TituloReceber tituloReceber = tituloParcelaReceber.getTituloReceber();

        if (CollectionsUtil.isEmpty(tituloReceber.getTitulosReceberComissoesRepresentantes())) {
            return false;
        }

        EventoFinanceiro eventoFinanceiro = movimentoCliente.getEventoFinanceiro();

        if (eventoFinanceiro == null) {
            return false;
        }

        // Sales parameters are looked up for the title's company, and without them no movement is
        // generated.
        ParametroVenda parametroVenda = parametroVendaServer.get(tituloReceber.getEmpresa());

        if (parametroVenda == null) {
            return false;
        }

        // When the company pays commission on receipt, the event must be marked SIM, and any other
        // setting stops generation.
        if (!(ConsideraComissao.SIM == (eventoFinanceiro.getConsideraComissao()) || !(TipoPagamentoComissao.RECEBIMENTO == parametroVenda.getTipoPagamentoComissao()))) {
            return false;
        }

        // When payment is on invoicing, the event must be marked DEDUZ; other payment types pass
        // both checks.
        if (!(ConsideraComissao.DEDUZ == (eventoFinanceiro.getConsideraComissao()) || !(TipoPagamentoComissao.FATURAMENTO == parametroVenda.getTipoPagamentoComissao()))) {
            return false;
        }

        return true;
    }
}
