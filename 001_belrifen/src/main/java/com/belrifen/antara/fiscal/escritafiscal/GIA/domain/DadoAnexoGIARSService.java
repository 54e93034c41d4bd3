/*
 * Service facade over DadoAnexoGIARSDAO. save, queryByExample, load and delete pass straight
 * through, and the annex-code lookup is built from every stored row.
 */
package com.belrifen.antara.fiscal.escritafiscal.GIA.domain;

import com.belrifen.antara.fiscal.escritafiscal.GIA.RS.CodigoAnexosGIARS;
import com.belrifen.antara.fiscal.escritafiscal.GIA.dao.DadoAnexoGIARSDAO;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class DadoAnexoGIARSService {

    @Resource
    private DadoAnexoGIARSDAO dadoAnexoGIARSDAO;

    public void save(DadoAnexoGIARS bean) {
        dadoAnexoGIARSDAO.save(bean);
    }

    public List<DadoAnexoGIARS> queryByExample(DadoAnexoGIARS bean) {
        return dadoAnexoGIARSDAO.queryByExample(bean);
    }

    public DadoAnexoGIARS load(Integer idDadoAnexoGIARS) {
        return dadoAnexoGIARSDAO.load(idDadoAnexoGIARS);
    }

    public void delete(DadoAnexoGIARS bean) {
        dadoAnexoGIARSDAO.delete(bean);
    }

    /**
     * Loads all rows with findAll, not queryByExample, so natures are not initialized here. The
     * rows are handed to CodigoAnexosGIARS.create().fill to build the returned object.
     */
    public CodigoAnexosGIARS getCodigosParaAnexosGIARS() {
        List<DadoAnexoGIARS> dados = dadoAnexoGIARSDAO.findAll();
        CodigoAnexosGIARS codigoAnexosGIARS = CodigoAnexosGIARS.create().fill(dados);
        return codigoAnexosGIARS;
    }
}
