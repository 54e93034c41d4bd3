/*
 * Creates a NotaReferenciadaProdutorRural from a DocumentoFiscalReferenciado; FACTORY_NAME is the
 * name under which this NFeFactory is registered.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.escritafiscal.domain.DocumentoFiscalReferenciado;
import com.belrifen.antara.fiscal.nota.nfe.util.NFeFactory;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class NotaReferenciadaProdutorRuralFactory implements NFeFactory<DocumentoFiscalReferenciado> {

    public static final String FACTORY_NAME = "notaReferenciadaProdutorRuralFactory";

    @Override
    public NfeXML create(DocumentoFiscalReferenciado documentoFiscal) {
        return new NotaReferenciadaProdutorRural(documentoFiscal);
    }
}
