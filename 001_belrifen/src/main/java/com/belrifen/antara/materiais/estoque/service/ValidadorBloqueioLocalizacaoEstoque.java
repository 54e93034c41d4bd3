/*
 * Rejects a stock movement as one of the ValidadorMovimentoEstoque checks whenever
 * BloqueioLocalizacaoEstoqueDAO reports any block for it.
 */
package com.belrifen.antara.materiais.estoque.service;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.materiais.estoque.bo.ValidadorMovimentoEstoque;
import com.belrifen.antara.materiais.estoque.dao.BloqueioLocalizacaoEstoqueDAO;
import com.belrifen.antara.materiais.estoque.domain.BloqueioLocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ValidadorBloqueioLocalizacaoEstoque implements ValidadorMovimentoEstoque {

    @Resource
    protected BloqueioLocalizacaoEstoqueDAO bloqueioEstoqueDAO;

    @Override
    public void validar(MovimentoEstoque movimentoEstoque) {

        // The DAO receives the whole movement, so which fields select blocks is decided there.
        List<BloqueioLocalizacaoEstoque> bloqueiosLocalizacaoEstoque = bloqueioEstoqueDAO.findBloqueiosLocalizacaoEstoque(movimentoEstoque);

        // An empty list lets the movement pass. Otherwise only the first block is reported:
        // BloqueioEstoqueMesagemBuilderFactory picks the builder for that block's
        // DmMotivoBloqueioEstoque, and the message is raised as
        // BusinessRuntimeInternationalizedException.
        if (!bloqueiosLocalizacaoEstoque.isEmpty()) {

            BloqueioLocalizacaoEstoque bloqueioLocalizacaoEstoque = bloqueiosLocalizacaoEstoque.get(0);

            BloqueioEstoqueMesagemBuilder messageBuilder = BloqueioEstoqueMesagemBuilderFactory.build(bloqueioLocalizacaoEstoque.getDmMotivoBloqueioEstoque());

            I18nMessage error = messageBuilder.create(bloqueioLocalizacaoEstoque);
            throw new BusinessRuntimeInternationalizedException(error);
        }
    }

}
