/*
 * Picks the XML form for a referenced document. Models that ModeloDocumento.isNFe accepts get
 * NFeReferenciada, and every other model gets NFReferenciada with its refNF layout.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.enums.ModeloDocumento;
import com.belrifen.antara.fiscal.escritafiscal.domain.DocumentoFiscalReferenciado;
import com.belrifen.antara.fiscal.nota.nfe.util.NFeFactory;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.business.annotation.AntaraService;

@AntaraService("NFReferenciavelFactory")
public class NFReferenciavelFactory implements NFeFactory<DocumentoFiscalReferenciado> {

    public static final String FACTORY_NAME = "NFReferenciavelFactory";


    @Override
    public NfeXML create(DocumentoFiscalReferenciado documentoFiscalReferenciado) {

        // A null document fails here with a NullPointerException.
        if (ModeloDocumento.isNFe(documentoFiscalReferenciado.getModeloDocumento())) {
            return new NFeReferenciada(documentoFiscalReferenciado);
        } else {
            return new NFReferenciada(documentoFiscalReferenciado);
        }
    }

}
