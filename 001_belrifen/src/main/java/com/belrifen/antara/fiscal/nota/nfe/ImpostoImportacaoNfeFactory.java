/*
 * Maps an ImpostoImportacao to NfeXML: NfeImpostoImportacao when present and DefaultEmptyNfeXML
 * for null, so callers such as Imposto never receive null.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.ImpostoImportacao;
import com.belrifen.antara.fiscal.nota.nfe.util.NFeFactory;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.business.annotation.AntaraService;

	/**
	 * The service name matches FACTORY_NAME, the key Imposto passes to Registry.createFactory.
	 */
	@AntaraService("ImpostoImportacaoNfeFactory")
	public class ImpostoImportacaoNfeFactory implements NFeFactory<ImpostoImportacao> {
		public static final String FACTORY_NAME = "ImpostoImportacaoNfeFactory";
		
		@Override
		public NfeXML create(ImpostoImportacao impostoImportacao) {
			NfeXML nfeXML;
			if (impostoImportacao != null ) {
				nfeXML = new NfeImpostoImportacao(impostoImportacao);
			} else {
				nfeXML = new DefaultEmptyNfeXML();
			}
			return nfeXML;
		}
	}
