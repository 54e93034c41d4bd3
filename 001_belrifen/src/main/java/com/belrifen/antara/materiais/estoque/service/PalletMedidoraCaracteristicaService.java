/*
 * Resolves size characteristic details by code for the pallet measuring flow, caching each hit in
 * the caller's buffer. The buffer's map is checked first. On a miss, the detail is queried under
 * the TAMANHO characteristic and stored, so later calls with the same buffer and code skip the
 * query.
 */
package com.belrifen.antara.materiais.estoque.service;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.estoque.bo.DetalheCaracteristicaBO;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import javax.annotation.Resource;

@AntaraService
public class PalletMedidoraCaracteristicaService {

	@Resource
	protected DetalheCaracteristicaBO detalheCaracteristicaBO; 
	
	public DetalheCaracteristica getDetalheCaracteristicaTamanhoFromCdDetalheCaracteristica(PalletMedidoraTransformerBuffer buffer, String cdDetalheCaracteristica) {
		
		if (buffer.getDetalhesCaracteristicasTamanhoByCdDetalheCaracteristica().containsKey(cdDetalheCaracteristica)) {
			return buffer.getDetalhesCaracteristicasTamanhoByCdDetalheCaracteristica().get(cdDetalheCaracteristica);
		}
		
		DetalheCaracteristica detalheCaracteristicaTamanho = detalheCaracteristicaBO.getDetalheCaracteristicaByCd(CaracteristicaEnum.TAMANHO, cdDetalheCaracteristica);
		if (detalheCaracteristicaTamanho != null) {
			buffer.getDetalhesCaracteristicasTamanhoByCdDetalheCaracteristica().put(cdDetalheCaracteristica, detalheCaracteristicaTamanho);
			return detalheCaracteristicaTamanho;
		} 
		
		// Codes with no detail are not cached, so each such call queries again and throws a
		// message naming the code and the localized size characteristic.
		throw new AntaraException(DefaultMessages.formatMessage(
				DefaultMessages.get("NAO_ENCONTRADO_DETALHE_COM_CODIGO_X_NA_CARACTERISTICA_Y"), 
				new String[] {cdDetalheCaracteristica, 
				DefaultMessages.get("TAMANHO")}));
	}	
	
}
