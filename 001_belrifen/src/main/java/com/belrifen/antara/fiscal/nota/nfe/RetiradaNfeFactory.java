/*
 * Picks the retirada group for a NotaFiscal: a RetiradaNfe built from its emitter pick-up address
 * when possuiLocalRetiradaEmitente is true, and a DefaultEmptyNfeXML otherwise.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.util.NFeFactory;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;

public class RetiradaNfeFactory implements NFeFactory<NotaFiscal> {

	@Override
	public NfeXML create(NotaFiscal notaFiscal) {
		if (!notaFiscal.possuiLocalRetiradaEmitente())
			return new DefaultEmptyNfeXML();

		return new RetiradaNfe(notaFiscal.getLocalRetiradaEmitente());
	}
}
