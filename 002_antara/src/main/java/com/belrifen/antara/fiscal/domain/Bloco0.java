/*
 * Builds block 0 for one company: identification, opening, company registration data and closing
 * records, added in that order to the inherited record list.
 */
package com.belrifen.antara.fiscal.domain;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;

class Bloco0 extends AbstractBloco 
{
	private Empresa empresa;
	
	private Bloco0(Empresa empresa) 
	{
		this.empresa = empresa;
		// The check runs before any record is built, so the two create methods that read empresa
		// never see null.
		if (empresa == null)
			throw new BusinessRuleException("Empresa é obrigatória");
		registros.add(createIdentificacaoContribuinte());
		registros.add(createAbertura());
		registros.add(createDadosCadastraisContribuinte());
		registros.add(createEncerramento());
	}

	private Registro createEncerramento ()
	{
		// 4 is the count of records the constructor adds, this closing record included.
		return Registro0990.create(4);
	}

	private Registro createDadosCadastraisContribuinte() 
	{
		return Registro0010.create(empresa);
	}

	private Registro createIdentificacaoContribuinte() 
	{
		return Registro0000.create(empresa);
	}

	private Registro createAbertura () 
	{
		return Registro0001.create();
	}

	public static Bloco create(Empresa empresa) 
	{
		return new Bloco0(empresa);
	}
}
