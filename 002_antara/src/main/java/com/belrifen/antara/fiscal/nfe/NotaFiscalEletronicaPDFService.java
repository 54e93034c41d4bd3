/*
 * Contract for obtaining the DANFE of an electronic invoice as bytes, described by a request
 * object.
 */
package com.belrifen.antara.fiscal.nfe;

import com.belrifen.antara.fiscal.dto.NotaFiscalEletronicaDanfeRequest;

public interface NotaFiscalEletronicaPDFService {

    byte[] getDANFE(final NotaFiscalEletronicaDanfeRequest danfeRequest) throws Exception;

}
