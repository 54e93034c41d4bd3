/*
 * Container-managed service, registered under FACTORY_NAME, that builds an
 * InformacaoNFReferenciada for a nota. It hands over both injected BOs so the constructor can read
 * either the supplier side or the client side.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.util.NFeFactory;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.antara.materiais.recebimento.bo.NotaFornecedorBO;
import com.belrifen.antara.venda.faturamento.bo.NotaClienteBO;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class InformacaoNFReferenciavelFactory implements NFeFactory<NotaFiscal> {
	

	@Resource
	private NotaClienteBO notaClienteBO;
	
	@Resource
	private NotaFornecedorBO notaFornecedorBO;
	
	public static final String FACTORY_NAME = "informacaoNFReferenciavelFactory";
	
	@Override
	public NfeXML create(NotaFiscal notaFiscalSaida) {
		// References are loaded right here; any failure reaches the caller as a RuntimeException
		// from this call.
		return new InformacaoNFReferenciada( notaFiscalSaida, this.notaClienteBO, this.notaFornecedorBO);
	}
}
