/*
 * Stateless service, registered under FACTORY_NAME, that passes the collection data, possibly
 * null, straight to InformacoesPagamentoNFe.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.nfe.util.NFeFactory;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class InformacoesPagamentoNFeFactory implements NFeFactory<DadosCobranca> {
	
	public static final String FACTORY_NAME = "informacoesPagamentoNFeFactory";

	@Override
	public NfeXML create(DadosCobranca dadosCobranca) {
		return new InformacoesPagamentoNFe(dadosCobranca);
	}

}
