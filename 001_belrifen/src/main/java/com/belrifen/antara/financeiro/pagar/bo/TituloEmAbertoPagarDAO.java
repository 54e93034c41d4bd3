/*
 * Declares the single operation that turns an open-payables filter into a list of
 * TituloEmAbertoPagarView report rows.
 */
package com.belrifen.antara.financeiro.pagar.bo;

import com.belrifen.antara.financeiro.pagar.domain.TituloEmAbertoPagarFilter;
import com.belrifen.antara.financeiro.pagar.domain.TituloEmAbertoPagarView;

import java.util.List;

public interface TituloEmAbertoPagarDAO {
	
	public List<TituloEmAbertoPagarView> reportManager(TituloEmAbertoPagarFilter filter);

}
