/*
 * Builds block 5 from a list of FCI entries: an opening record, one record per entry in list
 * order, then a closing record carrying the block's record count. An empty list is rejected with
 * BusinessRuleException before anything is added.
 */
package com.belrifen.antara.fiscal.domain;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.util.List;

class Bloco5 extends AbstractBloco 
{
	private Bloco5 (List<InformacaoFCI> fcis)
	{
		if (CollectionsUtil.isEmpty(fcis)) 
			throw new BusinessRuleException("N\ufffdo foram encontrados produtos para gerar o arquivo.");
		registros.add(createAbertura());
		for (InformacaoFCI fichaConteudoImportacao : fcis) 
		{
			registros.add(createMercadoria(fichaConteudoImportacao));
		}
		registros.add(createEncerramento());
	}
	
	private Registro createAbertura() 
	{
		return Registro5001.create();
	}
	
	private Registro createMercadoria (InformacaoFCI fichaConteudoImportacao) 
	{
		return Registro5020.create(fichaConteudoImportacao);
	}
	
	private Registro createEncerramento ()
	{
		// Contador.total accepts every record, and this runs before the closing record is added,
		// so the +1 counts it: with three entries, opening plus three items give 4 and the closing
		// gets 5.
		return Registro5990.create(contar(Contador.total()) + 1);
	}

	public static Bloco5 create(List<InformacaoFCI> fcis)
	{
		return new Bloco5(fcis);
	}
}
