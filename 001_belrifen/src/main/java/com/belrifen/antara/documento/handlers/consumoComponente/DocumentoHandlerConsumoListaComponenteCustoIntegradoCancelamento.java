/*
 * Cancellation counterpart of the OUTROS_COMPONENTES consumption cost handler. It has the same
 * lookup and category filter, but the consumption goes to the bean named
 * custoIntegradoExclusaoConsumoListaComponenteService.
 */
package com.belrifen.antara.documento.handlers.consumoComponente;

import com.belrifen.antara.custo.service.CustoIntegradoService;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.documento.handlers.DocumentoHandlerCustoIntegrado;
import com.belrifen.antara.enums.CategoriaListaComponente;
import com.belrifen.antara.industrial.consumo.domain.ConsumoListaComponente;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class DocumentoHandlerConsumoListaComponenteCustoIntegradoCancelamento extends DocumentoHandlerCustoIntegrado<ConsumoListaComponente>{

    @Resource(name = "custoIntegradoExclusaoConsumoListaComponenteService")
    protected CustoIntegradoService<ConsumoListaComponente> custoIntegradoService;


    /**
     * Replaces the inherited handle so the category is checked before the exclusion service is
     * reached.
     */
    @Override
    public void handle(Documento documento) {
        final ConsumoListaComponente consumo = documentoDAO.getSource(getGeradorDeCustoClass(), documento.getIdSource());

        // Only OUTROS_COMPONENTES consumptions pass; EMBALAGENS ones are reversed by
        // DocumentoHandlerConsumoListaEmbalagemCancelamento instead.
        if(consumo.getCategoriaConsumo()== CategoriaListaComponente.OUTROS_COMPONENTES)
            getCustoIntegradoService().execute(consumo);
    }

    @Override
    protected CustoIntegradoService<ConsumoListaComponente> getCustoIntegradoService() {
        return custoIntegradoService;
    }

    @Override
    protected Class<ConsumoListaComponente> getGeradorDeCustoClass() {
        return ConsumoListaComponente.class;
    }
}
