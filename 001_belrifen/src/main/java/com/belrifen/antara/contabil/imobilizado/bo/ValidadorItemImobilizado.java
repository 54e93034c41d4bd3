/*
 * Validates a single asset item by checking which economic indices the index BO reports as having
 * no value on the item's acquisition date. Any such index makes validar throw one
 * BusinessRuleException holding one line per index.
 */
package com.belrifen.antara.contabil.imobilizado.bo;

import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizado;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.format.DateTimeFormat;

@AntaraService
public class ValidadorItemImobilizado {

	@Resource
	protected IndiceEconomicoBO indiceEconomicoBO;
	
	@Resource
	protected DaoManager dao;
	
	public boolean validar(ItemImobilizado item) {
		StringBuilder errorMessages = new StringBuilder();
		
		
		validarExistenciaDeValorIndiceEconomico(item, errorMessages);

		
		// Errors are gathered first so that a single exception carries every missing index; with
		// none, true is returned.
		if(errorMessages.length() > 1) {
			throw new BusinessRuleException(errorMessages.toString());
		}
		return true;
	}

	private void validarExistenciaDeValorIndiceEconomico(ItemImobilizado item, StringBuilder errorMessages) {

		List<IndiceEconomico> indicesEconomicosSemValorNaData = indiceEconomicoBO.getIndicesEconomicosSemValorNaData(item.getDtAquisicaoNovoItemImobilizado());
		if(CollectionsUtil.isNotEmpty(indicesEconomicosSemValorNaData)) {
			for(IndiceEconomico	indiceEconomico : indicesEconomicosSemValorNaData){
				// The acquisition date is printed in Joda's short format for the default locale
				// and, together with the index name, fills the two placeholders of the localized
				// message.
				String dtAsString = DateTimeFormat.shortDate().print(item.getDtAquisicaoNovoItemImobilizado());
				String message = DefaultMessages.formatMessage(
						DefaultMessages.get("VALOR_INDICE_ECONOMICO_NAO_ENCONTRADO_PARA_INDICE_ECONOMICO_X_NA_DATA_Y"), 
						new String[] {indiceEconomico.getNmIndiceEconomico(), dtAsString});
				
				errorMessages.append(message).append("\n");
			}
		}
	}
	

}
