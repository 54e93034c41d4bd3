/*
 * Creates the identification block for a note after loading the ParametroNFe of the note's company
 * through ParametroNFeBO.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.bo.ParametroNFeBO;
import com.belrifen.antara.fiscal.nota.nfe.util.NFeFactory;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class IdentificacaoNotaEletronicaFactory implements NFeFactory<NotaFiscal> {

	@Resource private ParametroNFeBO parametroNFeBO;
	
	/**
	 * Name under which this factory is looked up in the factory registry.
	 */
	public static final String FACTORY_NAME = "identificacaoNotaEletronicaFactory";
	
	@Override
	public NfeXML create(NotaFiscal notaFiscal) {
		
		ParametroNFe parametroNFe;
		// The checked AntaraException is rethrown unchecked with only its message, so callers of
		// create need no throws clause.
		try {
			parametroNFe = parametroNFeBO.get(notaFiscal.getEmpresa().getCdEmpresa());
		} catch (AntaraException e) {
			throw new RuntimeException(e.getMessage());
		}
		
		return new IdentificacaoNotaEletronica(notaFiscal, parametroNFe);
	}
}
