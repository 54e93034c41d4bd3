/*
 * Implements ParametroVendaServer by delegating lookup and saving to ParametroVendaDAO, adding one
 * variant that turns a missing record into an exception.
 */
package com.belrifen.antara.venda.faturamento.service;

import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.venda.faturamento.bo.ParametroVendaServer;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class ParametroVendaService implements ParametroVendaServer {

    @Resource
    private ParametroVendaDAO parametroVendaDAO;

    public ParametroVenda get(Empresa empresa){
        return parametroVendaDAO.get(empresa);
    }

    /**
     * For callers that cannot proceed without sales parameters: a null from get becomes a
     * BusinessRuntimeException keyed EMPRESA_NAO_POSSUI_PARAMETRO_VENDA instead of reaching them.
     */
    public ParametroVenda getThrowingException(Empresa empresa){
        ParametroVenda parametroVenda = this.get(empresa);
        if(parametroVenda == null){
            throw new BusinessRuntimeException("EMPRESA_NAO_POSSUI_PARAMETRO_VENDA", true);
        }else{
            return parametroVenda;
        }
    }

    public void save(ParametroVenda parametroVenda) {
        parametroVendaDAO.save(parametroVenda);
    }

}
