/*
 * Strategy contract that recalculates the given price formation by changing it in place.
 */
package com.belrifen.antara.formacaoPrecoVenda.service;

import com.belrifen.antara.formacaoPrecoVenda.domain.FormacaoPrecoVenda;

public interface FormadorPrecoVenda {

	public void updateFormacaoPrecoVenda(FormacaoPrecoVenda formacaoPrecoVenda);

}
