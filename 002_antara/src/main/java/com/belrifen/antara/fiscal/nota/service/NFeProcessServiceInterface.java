/*
 * Contract for reprocessing one invoice under the given NF-e parameters; file errors propagate as
 * IOException.
 */
package com.belrifen.antara.fiscal.nota.service;

import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.ParametroNFe;

import java.io.IOException;

public interface NFeProcessServiceInterface {
	
	void reprocess( ParametroNFe parametroNFe, NotaFiscal notaFiscal ) throws IOException;

}
