/*
 * Passes each CustoLogisticoDestino call straight to the injected DAO, with no checks or changes
 * of its own; save and delete carry @AntaraTransactional, while load and getByExample do not.
 */
package com.belrifen.antara.transporte.domain;

import com.belrifen.antara.transporte.dao.CustoLogisticoDestinoDAO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class CustoLogisticoDestinoService {

    @Resource
    protected CustoLogisticoDestinoDAO custoLogisticoDestinoDAO;

    @AntaraTransactional
    public void save(CustoLogisticoDestino custoLogisticoDestino) {
        custoLogisticoDestinoDAO.save(custoLogisticoDestino);
    }

    @AntaraTransactional
    public void delete(CustoLogisticoDestino custoLogisticoDestino) {
        custoLogisticoDestinoDAO.delete(custoLogisticoDestino);
    }

    public CustoLogisticoDestino load(Integer id) {
        return custoLogisticoDestinoDAO.load(id);
    }

    public List<CustoLogisticoDestino> getByExample(CustoLogisticoDestino example) {
        return custoLogisticoDestinoDAO.queryByExample(example);
    }

}
