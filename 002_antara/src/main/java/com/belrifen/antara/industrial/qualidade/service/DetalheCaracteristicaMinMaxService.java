/*
 * Passes save, delete, query-by-example, load and get calls for min/max characteristic details
 * straight to its DAO and adds no logic of its own.
 */
package com.belrifen.antara.industrial.qualidade.service;

import com.belrifen.antara.industrial.qualidade.dao.DetalheCaracteristicaMinMaxDAO;
import com.belrifen.antara.industrial.qualidade.domain.DetalheCaracteristicaMinMax;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class DetalheCaracteristicaMinMaxService {
    @Resource
    private DetalheCaracteristicaMinMaxDAO detalheCaracteristicaMinMaxDAO;

    public void save(DetalheCaracteristicaMinMax detcarMinMax) {
        detalheCaracteristicaMinMaxDAO.save(detcarMinMax);
    }

    public void delete(DetalheCaracteristicaMinMax detcarMinMax) {
        detalheCaracteristicaMinMaxDAO.delete(detcarMinMax);
    }

    public List<DetalheCaracteristicaMinMax> queryByExample(DetalheCaracteristicaMinMax bean) {
        return detalheCaracteristicaMinMaxDAO.queryByExample(bean);
    }

    public DetalheCaracteristicaMinMax load(DetalheCaracteristicaMinMax bean) {
        return detalheCaracteristicaMinMaxDAO.load(bean);
    }
    
    /**
     * Lookup by id. InspecaoDetalheCaracteristicaGraphicBuilder uses it to fetch the registered
     * limits of an inspection.
     */
    public DetalheCaracteristicaMinMax get(Integer idDetalheCaracteristicaMinMax) {
    	return detalheCaracteristicaMinMaxDAO.get(idDetalheCaracteristicaMinMax);
    }
}
