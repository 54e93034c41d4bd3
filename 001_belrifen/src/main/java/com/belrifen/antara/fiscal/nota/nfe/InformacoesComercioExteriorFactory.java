/*
 * Stateless service, registered under FACTORY_NAME, that wraps a transport record in
 * InformacoesComercioExterior; all reading happens in that constructor.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.NotaFiscalTransporte;
import com.belrifen.antara.fiscal.nota.nfe.util.NFeFactory;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class InformacoesComercioExteriorFactory implements NFeFactory<NotaFiscalTransporte> {

	public static final String FACTORY_NAME = "informacoesComercioExteriorFactory";

	@Override
	public NfeXML create(NotaFiscalTransporte notaFiscalTransporte) {
		
		return new InformacoesComercioExterior(notaFiscalTransporte);
	}

}
