/*
 * Builds the receipt-query bean for an electronic note from its identification, with a fixed
 * namespace and version 2.0.
 */
package com.belrifen.antara.fiscal.nota.nfe.xstream.factory;

import com.belrifen.antara.fiscal.nota.nfe.IdentificacaoNotaEletronica;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.XAntaraConsReciNFe;

public class AntaraConsReciNFeFactory {

    public static XAntaraConsReciNFe create(IdentificacaoNotaEletronica identificacaoNotaEletronica) {
        // A null identification yields null rather than an empty bean, so callers must check the
        // result.
        if (identificacaoNotaEletronica != null) {
            XAntaraConsReciNFe antaraConsReciNFe = getInstance();
            antaraConsReciNFe.setXmlns("http://www.vendor.example/nfe");
            antaraConsReciNFe.setVersao(2.0);
            antaraConsReciNFe.setTpAmb(identificacaoNotaEletronica.getTipoAmbiente().getTpAmb());
            // The document number goes through intValue() before being wrapped in a Long.
            antaraConsReciNFe.setNrNotaFiscal(new Long(identificacaoNotaEletronica.getNumeroDocumento().intValue()));

            return antaraConsReciNFe;
        }
        return null;
    }

    private static XAntaraConsReciNFe getInstance() {
        return new XAntaraConsReciNFe();
    }

}
