/*
 * Finds the contingency emission form for an invoice from the state of its company's city. It
 * loads the company with its IBGE state, turns the state id into an NFeUF, and hands that to
 * SefazVirtualFormaEmissaoFactory.
 */
package com.belrifen.antara.fiscal.nota.service;

import com.belrifen.antara.enums.NFeUF;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.FormaEmissao;
import com.belrifen.antara.fiscal.nota.nfe.factory.SefazVirtualFormaEmissaoFactory;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class FormaEmissaoContigenciaService {
	
	@Resource
	protected EmpresaBO empresaBO;
	
	protected SefazVirtualFormaEmissaoFactory sefazVirtualFormaEmissaoFactory = new SefazVirtualFormaEmissaoFactory();
	
	
	public FormaEmissao extractFormaEmissaoEmContigenciaSVN(NotaFiscal notaFiscal) {
		Empresa empresa = empresaBO.loadEmpresaInicializaEstadoIbge(notaFiscal.getEmpresa().getCdEmpresa());
		// The IBGE state id is turned into a string before the lookup; a unit the factory does not
		// map makes make throw IllegalArgumentException.
		NFeUF nFeUF = NFeUF.getNFeUFFromValue(empresa
				.getCidade()
				.getMunicipioIbge()
				.getEstadoIbge().getIdEstadoIbge().toString());
		FormaEmissao formaEmissao = sefazVirtualFormaEmissaoFactory.make(nFeUF);
		return formaEmissao;
	}

}
