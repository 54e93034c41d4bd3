/*
 * Builds the analytic electricity-note record for one incoming fiscal item from the item's product
 * and nature, adding an ICMS tax situation derived from product and taxation only when the item
 * carries a taxation.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.domain.Tributacao;
import com.belrifen.antara.materiais.estoque.domain.Produto;

public class RegistroAnaliticoNotaEnergiaEletricaFactory {

	public RegistroAnaliticoNotaEnergiaEletrica createFor(ItemEntradaEscrita itemEntradaEscrita) {
		Tributacao tributacao = itemEntradaEscrita.getTributacao();
		Produto produto = itemEntradaEscrita.getProduto();
		ItemNatureza itemNatureza = itemEntradaEscrita.getItemNatureza();

		// Without a taxation no tax situation can be derived, so the two-argument constructor is
		// used instead.
		if (tributacao != null) {
			return new RegistroAnaliticoNotaEnergiaEletrica(produto, 
															itemNatureza, 
															SpedHelper.getSituacaoTributariaIcms(produto, tributacao));
		}
		return new RegistroAnaliticoNotaEnergiaEletrica(produto, itemNatureza);
	}

}
