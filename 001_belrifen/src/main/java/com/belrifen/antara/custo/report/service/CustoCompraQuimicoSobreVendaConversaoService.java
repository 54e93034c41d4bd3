/*
 * Converts each DTO quantity in place into the management unit of measure chosen in the filter,
 * using the conversion-factor business object.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.industrial.custo.report.CustoCompraQuimicosSobreVendasFilter;
import com.belrifen.antara.industrial.custo.report.CustoQuimicoSobreVendasDTO;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class CustoCompraQuimicoSobreVendaConversaoService {
	
	@Resource
	private FatorConversaoBO fatorConversaoBO;
	
	public CustoCompraQuimicoSobreVendaConversaoService(){}
	
	/**
	 * Changes the DTOs of the given list and returns nothing. Rows already in the target unit are
	 * left as they are. The filter's unit and every DTO unit id must be non-null, or the lookups
	 * above throw a NullPointerException.
	 */
	public void converteQuantidades(List<CustoQuimicoSobreVendasDTO> custosQuimicosSobreVendaDtos, CustoCompraQuimicosSobreVendasFilter filter){
		
		UnidadeMedida unidadeMedida = filter.getUnidadeMedidaGerencial();
		Integer idUnidadeMedidaSaida = unidadeMedida.getIdUnidadeMedida();
		
		for(CustoQuimicoSobreVendasDTO custoQuimicoSobreVendasDTO: custosQuimicosSobreVendaDtos){
			Integer idUnidadeMedidaEntrada = custoQuimicoSobreVendasDTO.getIdUnidadeMedida();
			if(!idUnidadeMedidaEntrada.equals(idUnidadeMedidaSaida)){
				// Default for a missing factor: a row in unit 3 with target unit 7 and no 3-to-7
				// factor ends with quantity 0, so it adds nothing to the totals.
				Number qtConvertido = 0d;
				if(this.fatorConversaoBO.existeFatorConversao(idUnidadeMedidaEntrada, unidadeMedida.getIdUnidadeMedida())){
					qtConvertido = this.fatorConversaoBO.converteValores(idUnidadeMedidaEntrada,idUnidadeMedidaSaida,  custoQuimicoSobreVendasDTO.getQuantidade());
				}
				custoQuimicoSobreVendasDTO.setQuantidade(qtConvertido);
			}
		}
	}

}
