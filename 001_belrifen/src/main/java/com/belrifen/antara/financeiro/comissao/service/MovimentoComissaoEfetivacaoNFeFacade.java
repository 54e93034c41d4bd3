/*
 * Transactional entry point that creates commission movements when an invoice is finalized. The
 * validator decides whether to go on; if it does, each receivable title linked to the invoice is
 * reloaded and passed in turn to MovimentoComissaoEfetivacaoNFeService.
 */
package com.belrifen.antara.financeiro.comissao.service;

import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.TituloNotaCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class MovimentoComissaoEfetivacaoNFeFacade {

    @Resource
    protected MovimentoComissaoEfetivacaoNFeValidate movimentoComissaoEfetivacaoNFeValidate;

    @Resource
    protected MovimentoComissaoEfetivacaoNFeService movimentoComissaoEfetivacaoNFeService;

    @Resource
    protected DaoManager dao;

    /**
     * REQUIRED joins the caller's transaction or starts one, so all titles are handled inside one
     * transaction.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void movimentarComissao(NotaCliente notaCliente) {

        if (movimentoComissaoEfetivacaoNFeValidate.deveMovimentarComissoes(notaCliente) == false) {

            return;
        }

        for (TituloNotaCliente tituloNotaCliente : notaCliente.getTitulosNotasClientes()) {

            TituloReceber tituloReceber = tituloNotaCliente.getTituloReceber();
            // Reloads the title by its id through DaoManager; the loaded instance, not the one
            // reached through the invoice, goes to the service.
            tituloReceber = dao.load(TituloReceber.class, tituloReceber.getIdTituloReceber());

            movimentoComissaoEfetivacaoNFeService.movimentarComissao(tituloReceber);
        }
    }
}
