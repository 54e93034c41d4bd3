package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.domain.Tributacao;
import com.belrifen.antara.materiais.estoque.domain.Produto;

/**
 * Cria o registro analítico de comunicação a partir de um item de entrada,
 * usando a tributação do item para o CST quando disponível.
 */
public class RegistroAnaliticoDocumentosNotaComunicacaoFactory {

	public RegistroAnaliticoDocumentosNotaComunicacao 
		createFor(ItemEntradaEscrita itemEntradaEscrita) {
		
		Tributacao   tributacao   = itemEntradaEscrita.getTributacao();
		Produto      produto      = itemEntradaEscrita.getProduto();
		ItemNatureza itemNatureza = itemEntradaEscrita.getItemNatureza();
		
		// A CST from the item's own taxation takes precedence; without it the CST comes from the
		// product and nature.
		if (tributacao != null ) {
			return new RegistroAnaliticoDocumentosNotaComunicacao(produto,itemNatureza,
					SpedHelper.getSituacaoTributariaIcms(produto,tributacao));	
		}
		return new RegistroAnaliticoDocumentosNotaComunicacao(produto, itemNatureza);
	}

}
