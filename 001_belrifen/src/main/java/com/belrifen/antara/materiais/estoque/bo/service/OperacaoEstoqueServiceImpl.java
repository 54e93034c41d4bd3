/*
 * Implements the operation queries by delegating to the operation DAO, except for the location
 * lookup, which can answer without a query.
 */
package com.belrifen.antara.materiais.estoque.bo.service;

import com.belrifen.antara.materiais.estoque.bo.dao.OperacaoEstoqueDAO;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.business.annotation.AntaraService;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class OperacaoEstoqueServiceImpl implements OperacaoEstoqueService
{
    @Resource
    protected OperacaoEstoqueDAO operacaoEstoqueDAO;

    @Override
    public List<OperacaoEstoque> operacoesComDestinoEm(LocalizacaoEstoque localizacaoEstoque)
    {
        // Both operation lookups return the DAO's list as is.
        return operacaoEstoqueDAO.findOperacoesComDestinoEm(localizacaoEstoque);
    }

    @Override
    public List<OperacaoEstoque> operacoesComOrigemEm(LocalizacaoEstoque localizacaoEstoque)
    {
        final List<OperacaoEstoque> result = operacaoEstoqueDAO.findOperacoesComOrigemEm(localizacaoEstoque);
        return result;
    }

    @Override
    public List<LocalizacaoEstoque> localizacoesOrigemDestinoPara(OperacaoEstoque operacaoEstoque)
    {
        // An analytical location is returned alone as a one-element fixed-size list. Any other
        // location is expanded by the DAO to the locations below it.
        if (operacaoEstoque.getlocalizacaoEntradaOuSaida().isAnalitica())
        {
            return Arrays.asList(operacaoEstoque.getlocalizacaoEntradaOuSaida());
        } else
        {
            return operacaoEstoqueDAO.findLocalizacoesDownFrom(operacaoEstoque.getlocalizacaoEntradaOuSaida());
        }
    }
}
