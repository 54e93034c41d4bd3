/*
 * Binds the shared integrated-cost handler to ManutencaoVolumeBatch. Its two overrides give the
 * base class the cost service bean named custoIntegradoManutencaoVolumeService and
 * ManutencaoVolumeBatch as the class of the cost source.
 */
package com.belrifen.antara.documento.handlers.manutencaoVolume;

import com.belrifen.antara.custo.service.CustoIntegradoService;
import com.belrifen.antara.documento.handlers.DocumentoHandlerCustoIntegrado;
import com.belrifen.antara.industrial.expedicao.domain.ManutencaoVolumeBatch;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class DocumentoHandlerManutencaoVolumeCustoIntegrado extends DocumentoHandlerCustoIntegrado<ManutencaoVolumeBatch> {

    /**
     * Selected by bean name, not only by generic type. If no bean carries this name, injection
     * fails when the container wires the handler.
     */
    @Resource(name = "custoIntegradoManutencaoVolumeService")
    protected CustoIntegradoService<ManutencaoVolumeBatch> custoIntegradoService;

    @Override
    protected CustoIntegradoService<ManutencaoVolumeBatch> getCustoIntegradoService() {
        return custoIntegradoService;
    }

    @Override
    protected Class<ManutencaoVolumeBatch> getGeradorDeCustoClass() {
        return ManutencaoVolumeBatch.class;
    }
}
