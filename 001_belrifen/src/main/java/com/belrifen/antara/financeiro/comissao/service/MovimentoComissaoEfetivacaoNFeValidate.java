/*
 * Decides whether finalizing an invoice should create commission movements. The answer is true
 * only when all of these hold: the invoice has titles, every title's receivable has at least one
 * representative commission, the financial event exists and does not set commission to NAO, and
 * the company's sales parameters exist and pay commission on FATURAMENTO.
 */
package com.belrifen.antara.financeiro.comissao.service;

import com.belrifen.antara.enums.ConsideraComissao;
import com.belrifen.antara.enums.TipoPagamentoComissao;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.bo.ParametroVendaServer;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.antara.venda.faturamento.domain.TituloNotaCliente;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class MovimentoComissaoEfetivacaoNFeValidate {

    @Resource(name = "parametroVendaService")
    protected ParametroVendaServer parametroVendaServer;

    public boolean deveMovimentarComissoes(NotaCliente notaCliente) {

        List<TituloNotaCliente> titulosNotasClientes = notaCliente.getTitulosNotasClientes();

        if (CollectionsUtil.isEmpty(titulosNotasClientes)) {

            return false;
        }

        for (TituloNotaCliente tituloNotaCliente : titulosNotasClientes) {

            TituloReceber tituloReceber = tituloNotaCliente.getTituloReceber();

            // A single title without representative commissions blocks the whole invoice.
            if (CollectionsUtil.isEmpty(tituloReceber.getTitulosReceberComissoesRepresentantes())) {

                return false;
            }
        }

        EventoFinanceiro eventoFinanceiro = notaCliente.getEventoFinanceiro();

        if (eventoFinanceiro == null || ConsideraComissao.NAO == eventoFinanceiro.getConsideraComissao()) {

            return false;
        }

        Empresa empresa = notaCliente.getEmpresa();
        // Sales parameters are looked up for the invoice's company; a null result leads to false.
        ParametroVenda parametroVenda = parametroVendaServer.get(empresa);

        if (parametroVenda != null && TipoPagamentoComissao.FATURAMENTO == parametroVenda.getTipoPagamentoComissao()) {

            return true;
        }

        return false;
    }
}
