/*
 * Saves an OperacaoFaturamento through its DAO only after the DAO's uniqueness check on it returns
 * true, and otherwise raises a BusinessRuleException with the CODIGO_JA_UTILIZADO message; delete
 * goes straight to the DAO.
 */
package com.belrifen.antara.venda.faturamento.service;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.venda.faturamento.dao.OperacaoFaturamentoDAO;
import com.belrifen.antara.venda.faturamento.domain.OperacaoFaturamento;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import javax.annotation.Resource;

@AntaraService
public class OperacaoFaturamentoService {

    @Resource
    protected OperacaoFaturamentoDAO operacaoFaturamentoDao;

    public void save(OperacaoFaturamento of){
        // The check runs before save, so a rejected entity never reaches the DAO's save.
        boolean cdunico = operacaoFaturamentoDao.verificarUnicidadeCd(of);
        if(cdunico) {
            operacaoFaturamentoDao.save(of);
        } else {
            throw new BusinessRuleException(DefaultMessages.get("CODIGO_JA_UTILIZADO"));
        }
    }

    public void delete(OperacaoFaturamento of){
        operacaoFaturamentoDao.delete(of);
    }


}
