/*
 * Cancellation counterpart of DocumentoHandlerConsumoListaEmbalagem, with the same lookup and
 * category filter. For EMBALAGENS consumptions it calls
 * ConsumoListaEmbalagemEstornoService.excluiVolumeCustoEmbalagem rather than generating cost.
 */
package com.belrifen.antara.documento.handlers.consumoComponente;

import com.belrifen.antara.documento.dao.DocumentoDAO;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.documento.handlers.DocumentoHandler;
import com.belrifen.antara.enums.CategoriaListaComponente;
import com.belrifen.antara.industrial.consumo.domain.ConsumoListaComponente;
import com.belrifen.antara.industrial.consumo.service.ConsumoListaEmbalagemEstornoService;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class DocumentoHandlerConsumoListaEmbalagemCancelamento implements DocumentoHandler{

    @Resource
    private ConsumoListaEmbalagemEstornoService consumoListaEmbalagemEstornoService;

    @Resource
    private DocumentoDAO documentoDAO;

    @Override
    public void handle(Documento documento) {
        final ConsumoListaComponente consumoListaComponente =
                documentoDAO.getSource(ConsumoListaComponente.class, documento.getIdSource());

        // Any category other than EMBALAGENS returns before the estorno service is touched,
        // mirroring the filter in the generating handler.
        if(consumoListaComponente.getCategoriaConsumo()!= CategoriaListaComponente.EMBALAGENS){
            return;
        }

        consumoListaEmbalagemEstornoService.excluiVolumeCustoEmbalagem(consumoListaComponente);
    }
}
