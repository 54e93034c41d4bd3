/*
 * Service factory that loads the ParametroNFe for the nota's company code through the injected
 * ParametroNFeBO and pairs it with the nota in a new InformacoesAdicionais.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.bo.ParametroNFeBO;
import com.belrifen.antara.fiscal.nota.nfe.util.NFeFactory;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class InformacoesAdicionaisFactory implements NFeFactory<NotaFiscal> {


	@Resource
	ParametroNFeBO parametroNFeBO;
	
	public static final String FACTORY_NAME = "informacoesAdicionaisFactory";
	

	@Override
	public NfeXML create(NotaFiscal notaFiscal) {
		// Parameters are fetched on every call, so the nota and its empresa must both be non-null.
		ParametroNFe parametroNFe = this.parametroNFeBO.get(notaFiscal.getEmpresa().getCdEmpresa());
		return new InformacoesAdicionais( notaFiscal, parametroNFe);
	}
}
