/*
 * Plugs the bean named custoIntegradoAgrupadorVolumeService into the inherited handle flow, so the
 * loaded volume grouping is run through the normal integrated-cost service.
 */
package com.belrifen.antara.documento.handlers.agrupadorVolume;

import com.belrifen.antara.classificacao.domain.AgrupadorVolume;
import com.belrifen.antara.custo.service.CustoIntegradoService;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class DocumentoHandlerAgrupamentoVolumeCustoIntegrado extends AbstractDocumentoHandlerAgrupamentoVolume {

    @Resource(name = "custoIntegradoAgrupadorVolumeService")
    protected CustoIntegradoService<AgrupadorVolume> custoIntegradoService;


    @Override
    protected CustoIntegradoService<AgrupadorVolume> getCustoIntegradoService() {
        return custoIntegradoService;
    }
}
