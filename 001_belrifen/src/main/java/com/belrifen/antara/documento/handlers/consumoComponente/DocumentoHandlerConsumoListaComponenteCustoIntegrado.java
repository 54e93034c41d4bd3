/*
 * Runs integrated cost only for component-list consumptions in the OUTROS_COMPONENTES category.
 * The EMBALAGENS category is handled by DocumentoHandlerConsumoListaEmbalagem, which loads the
 * same consumption class.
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
public class DocumentoHandlerConsumoListaComponenteCustoIntegrado extends DocumentoHandlerCustoIntegrado<ConsumoListaComponente> {

    @Resource(name = "custoIntegradoConsumoListaComponenteService")
    protected CustoIntegradoService<ConsumoListaComponente> custoIntegradoService;

    /**
     * Overrides handle to put a category filter in front of the service call. The consumption is
     * loaded with the class from getGeradorDeCustoClass and the document's source id.
     */
    @Override
    public void handle(Documento documento) {
        final ConsumoListaComponente consumo = documentoDAO.getSource(getGeradorDeCustoClass(), documento.getIdSource());

        // Any other category, including EMBALAGENS, ends the call with nothing run; the if has no
        // braces, so it guards only the next statement.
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
