/*
 * Turns a document into a cost run for its volume grouping: handle loads the AgrupadorVolume whose
 * id is the document's source id and passes it to the service a subclass returns from
 * getCustoIntegradoService. Subclasses differ only in which service bean that is.
 */
package com.belrifen.antara.documento.handlers.agrupadorVolume;

import com.belrifen.antara.classificacao.domain.AgrupadorVolume;
import com.belrifen.antara.custo.service.CustoIntegradoService;
import com.belrifen.antara.documento.dao.DocumentoDAO;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.documento.handlers.DocumentoHandler;

import javax.annotation.Resource;

public abstract class AbstractDocumentoHandlerAgrupamentoVolume implements DocumentoHandler {


    @Resource
    protected DocumentoDAO documentoDAO;


    @Override
    public void handle(Documento documento) {
        AgrupadorVolume agrupadorVolume = documentoDAO.getSource(AgrupadorVolume.class, documento.getIdSource().longValue());
        // When no grouping exists for that id, handling ends quietly and no service is called.
        if(agrupadorVolume!=null) {
            getCustoIntegradoService().execute(agrupadorVolume);
        }
    }

    protected abstract CustoIntegradoService<AgrupadorVolume> getCustoIntegradoService();
}
