/*
 * Validates an asset by running the item validator on each of its items and gathering every
 * failure into one BusinessRuleException, so all item problems are reported together instead of
 * stopping at the first.
 */
package com.belrifen.antara.contabil.imobilizado.bo;

import com.belrifen.antara.contabil.imobilizado.domain.Imobilizado;
import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizado;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import javax.annotation.Resource;

@AntaraService
public class ValidadorImobilizado {

	@Resource
	protected ValidadorItemImobilizado validadorItemImobilizado;
	
	public boolean validar(Imobilizado imobilizado) {
		StringBuilder errorMessages = new StringBuilder();
		
		validarItens(imobilizado, errorMessages);
		
		
		if(errorMessages.length() > 1) {
			throw new BusinessRuleException(errorMessages.toString());
		}
		return true;
	}

	private void validarItens(Imobilizado imobilizado, StringBuilder errorMessages) {
		if(CollectionsUtil.isEmpty(imobilizado.getItensImobilizados())) {
			// With no items, only this message is recorded and item validation is skipped.
			errorMessages.append(DefaultMessages.get("CADASTRO_DEVE_POSSUIR_PELO_MENOS_UM_ITEM")).append("\n");
			return;
		}
		
		for(ItemImobilizado item : imobilizado.getItensImobilizados()) {
			try {
				validadorItemImobilizado.validar(item);			
			} catch (Throwable e) {
				errorMessages.append(DefaultMessages.get("ITEM"))
					.append(" " ).append(item.getSqItemImobilizado())
					.append(" - ").append(e.getLocalizedMessage())
					.append("\n");
			}
		}
	}
	
}
