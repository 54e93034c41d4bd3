/*
 * Handles the inversion case for a volume grouping without extending the shared base class. It
 * loads the AgrupadorVolume by the document's source id through the general DaoManager rather than
 * DocumentoDAO.getSource, then runs the service named custoIntegradoAgrupadorVolumeInversaoService
 * on it.
 */
package com.belrifen.antara.documento.handlers.agrupadorVolume;

import com.belrifen.antara.classificacao.domain.AgrupadorVolume;
import com.belrifen.antara.custo.service.CustoIntegradoService;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.documento.handlers.DocumentoHandler;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

@AntaraService
public class DocumentoHandlerAgrupamentoVolumeCustoIntegradoInversao implements DocumentoHandler{

    @Resource(name = "custoIntegradoAgrupadorVolumeInversaoService")
    protected CustoIntegradoService<AgrupadorVolume> custoIntegradoService;

    @Resource
    protected DaoManager dao;

    @Override
    public void handle(Documento documento) {

        final AgrupadorVolume agrupadorVolume = dao.get(AgrupadorVolume.class,documento.getIdSource().longValue());

        // If no grouping is found for that id, nothing is run.
        if(agrupadorVolume!=null) {
            custoIntegradoService.execute(agrupadorVolume);
        }
    }
}
