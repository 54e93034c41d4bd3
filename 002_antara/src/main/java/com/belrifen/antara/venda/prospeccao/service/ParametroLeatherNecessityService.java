/*
 * Looks up the leather-necessity parameters for a company by delegating straight to
 * ParametroLeatherNecessityDAO.get, with no checks or changes of its own.
 */
package com.belrifen.antara.venda.prospeccao.service;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.venda.prospeccao.dao.ParametroLeatherNecessityDAO;
import com.belrifen.antara.venda.prospeccao.domain.ParametroLeatherNecessity;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class ParametroLeatherNecessityService {

    @Resource
    private ParametroLeatherNecessityDAO parametroLeatherNecessityDAO;

    public ParametroLeatherNecessity get(Empresa empresa){
        return parametroLeatherNecessityDAO.get(empresa);
    }
}
