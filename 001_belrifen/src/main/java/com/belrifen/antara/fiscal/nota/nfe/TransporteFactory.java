/*
 * Factory exposed as an AntaraService under the name in FACTORY_NAME. Each create call returns a
 * new Transporte for the given NotaFiscal, and the factory keeps no state of its own.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.util.NFeFactory;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class TransporteFactory implements NFeFactory<NotaFiscal> {

	public static final String FACTORY_NAME = "transporteFactory";

	@Override
	public NfeXML create(NotaFiscal notaFiscalSaida) {
		return new Transporte(notaFiscalSaida);
	}
}
