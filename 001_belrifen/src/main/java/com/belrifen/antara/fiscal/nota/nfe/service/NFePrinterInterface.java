package com.belrifen.antara.fiscal.nota.nfe.service;

import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.ParametroNFe;

/**
 * Prepares printing of a note with the given NF-e parameters.
 */
public interface NFePrinterInterface {

    void createNFePrinter(NotaFiscal notaFiscal, ParametroNFe parametroNFe);
}
