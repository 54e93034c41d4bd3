/*
 * Chooses which unit-price strategy fills invoice items for a company, based on that company's
 * ParametroRomaneio. It returns the invoice-quotation strategy when the quotation origin is
 * NOTA_CLIENTE, and the order strategy otherwise.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.enums.OrigemCotacaoNotaClienteRomaneio;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.venda.romaneio.domain.ParametroRomaneio;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class NotaClienteRomaneioValorUnitarioFactory {
	
	@Resource
	private NotaClienteRomaneioValorUnitarioCotacaoNota 
							notaClienteRomaneioValorUnitarioCotacaoNota;
	
	@Resource
	private NotaClienteRomaneioValorUnitarioPedido 
							notaClienteRomaneioValorUnitarioPedido;
	
	@Resource
	private ParametroRomaneioBO parametroRomaneioBO;

	public NotaClienteRomaneioValorUnitarioService build(Empresa empresa) {
		ParametroRomaneio parametroRomaneio = this.parametroRomaneioBO.get(empresa);
		
		// Any other origin value, including null, falls through to the order-based strategy.
		if (OrigemCotacaoNotaClienteRomaneio.NOTA_CLIENTE == 
				parametroRomaneio.getDataOrigemCotacaoNotaClienteRomaneio())
			return this.notaClienteRomaneioValorUnitarioCotacaoNota;
		
		return this.notaClienteRomaneioValorUnitarioPedido;
	}
	
}
