/*
 * Turns a configured commission movement builder into a MovimentoComissaoRepresentante, attaches
 * it to the receivable title and saves the title through the DAO; a null builder is ignored.
 */
package com.belrifen.antara.financeiro.comissao.service;

import com.belrifen.antara.financeiro.comissao.domain.MovimentoComissaoRepresentanteBuilderInterface;
import com.belrifen.antara.financeiro.receber.domain.MovimentoComissaoRepresentante;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

@AntaraService
public class GeradorMovimentoComissaoService {

    @Resource
    protected DaoManager dao;

    public void gerarMovimentosComissoes(MovimentoComissaoRepresentanteBuilderInterface movimentoComissaoRepresentanteBuilderInterface, TituloReceber tituloReceber) {

        if (movimentoComissaoRepresentanteBuilderInterface == null) {
            return;
        }

        MovimentoComissaoRepresentante movimentoComissaoRepresentante = movimentoComissaoRepresentanteBuilderInterface.build();

        tituloReceber.addMovimentoComissaoRepresentante(movimentoComissaoRepresentante);

        // The title is saved on every call, so a title with several commissions is saved once per
        // movement added.
        dao.save(tituloReceber);
    }
}
