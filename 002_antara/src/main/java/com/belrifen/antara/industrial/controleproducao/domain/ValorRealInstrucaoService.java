/*
 * Returns the views for a filter by delegating directly to ValorRealInstrucaoDAO.queryList. The
 * DAO field is filled by container injection through @Resource, so buildList needs a managed
 * instance.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.industrial.controleproducao.dao.ValorRealInstrucaoDAO;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ValorRealInstrucaoService {

    @Resource
    private ValorRealInstrucaoDAO valorRealInstrucaoDAO;


    public List<ValorRealInstrucaoView> buildList(ValorRealInstrucaoFilter filter) {
        return this.valorRealInstrucaoDAO.queryList(filter);
    }
}
