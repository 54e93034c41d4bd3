/*
 * Generates packaging cost for volumes when a document's source is a component-list consumption of
 * category EMBALAGENS. That consumption is handed to
 * ConsumoListaEmbalagemService.gerarCustoEmbalagemVolume.
 */
package com.belrifen.antara.documento.handlers.consumoComponente;

import com.belrifen.antara.documento.dao.DocumentoDAO;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.documento.handlers.DocumentoHandler;
import com.belrifen.antara.enums.CategoriaListaComponente;
import com.belrifen.antara.industrial.consumo.domain.ConsumoListaComponente;
import com.belrifen.antara.industrial.consumo.service.ConsumoListaEmbalagemService;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class DocumentoHandlerConsumoListaEmbalagem implements DocumentoHandler {

    @Resource
    private ConsumoListaEmbalagemService consumoListaEmbalagemService;

    @Resource
    private DocumentoDAO documentoDAO;

    @Override
    public void handle(Documento documento) {

        // Same lookup as the OUTROS_COMPONENTES handlers, so one consumption id can reach both
        // kinds of handler, each acting only on its own category.
        final ConsumoListaComponente consumoListaComponente =
                documentoDAO.getSource(ConsumoListaComponente.class, documento.getIdSource());

        // Other categories return early; OUTROS_COMPONENTES consumptions go through the
        // integrated-cost handler instead.
        if(consumoListaComponente.getCategoriaConsumo()!= CategoriaListaComponente.EMBALAGENS){
            return;
        }

        consumoListaEmbalagemService.gerarCustoEmbalagemVolume(consumoListaComponente);

    }
}
