/*
 * Cancellation counterpart of the volume grouping cost handler: same lookup and null check from
 * the base class, but the grouping goes to the bean named
 * custoIntegradoAgrupadorVolumeEstornoService.
 */
package com.belrifen.antara.documento.handlers.agrupadorVolume;

import com.belrifen.antara.classificacao.domain.AgrupadorVolume;
import com.belrifen.antara.custo.service.CustoIntegradoService;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class DocumentoHandlerAgrupamentoVolumeCustoIntegradoCancelamento extends AbstractDocumentoHandlerAgrupamentoVolume {

    @Resource(name = "custoIntegradoAgrupadorVolumeEstornoService")
    protected CustoIntegradoService<AgrupadorVolume> custoIntegradoService;


    @Override
    protected CustoIntegradoService<AgrupadorVolume> getCustoIntegradoService() {
        return custoIntegradoService;
    }
}
