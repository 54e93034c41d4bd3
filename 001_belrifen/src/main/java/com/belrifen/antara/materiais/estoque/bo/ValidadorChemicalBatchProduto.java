/*
 * Rejects a chemical batch whose supplier lot number is blank when the product is flagged to use
 * supplier lots; a null batch, or a product whose flag is null or NAO, passes without any check.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import org.apache.commons.lang.StringUtils;

public class ValidadorChemicalBatchProduto {
	public void verificaChemicalBatch(Produto produto, ChemicalBatch chemicalBatch){
		if (chemicalBatch == null) {
			return;
		}
		
		// A null flag counts as not required, so only a set flag other than NAO makes the supplier
		// lot mandatory.
		if (produto.getDmUtilizaLoteFornecedor() == null || 
				produto.getDmUtilizaLoteFornecedor() == SimNao.NAO) {
			return;
		}
		
		//Se for obrigatório:
		if (StringUtils.isBlank(chemicalBatch.getNrLoteFornecedor())) {
			I18nMessage message = I18nMessage.create();
			//<produto>: lote do fornecedor é obrigatório
			message.concat(produto.toFormattedString()).concat(": ").concatI18n("X_IS_REQUIRED").withI18n("LOTE_FORNECEDOR");
			throw new BusinessRuntimeInternationalizedException(message);
		}
	}
}
