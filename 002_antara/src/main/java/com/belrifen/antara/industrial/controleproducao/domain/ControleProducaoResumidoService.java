/*
 * Returns the summarized production-control rows by passing the filter straight to
 * ControleProducaoResumidoDAO.query and returning its list unchanged.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.industrial.controleproducao.dao.ControleProducaoResumidoDAO;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ControleProducaoResumidoService {

    @Resource
    private ControleProducaoResumidoDAO controleProducaoResumidoDAO;

    public List<ControleProducaoResumidoView> getResult(ControleProducaoFilter filter) {
        List<ControleProducaoResumidoView> result = this.controleProducaoResumidoDAO.query(filter);
        return result;
    }

}
