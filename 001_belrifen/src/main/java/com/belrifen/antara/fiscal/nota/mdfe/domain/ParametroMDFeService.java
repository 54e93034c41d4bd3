/*
 * Looks up the MDF-e parameters of a company through the DAO, keyed by the company code alone.
 */
package com.belrifen.antara.fiscal.nota.mdfe.domain;

import com.belrifen.antara.fiscal.nota.mdfe.dao.ParametroMDFeDAO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

/**
 * Reads the MDF-e parameters of a company.
 */
@AntaraService
public class ParametroMDFeService {

	@Resource
	private ParametroMDFeDAO parametroMDFeDAO;

	/**
	 * Reads the company code before calling the DAO, so a null empresa fails here.
	 */
	public ParametroMDFe get(Empresa empresa) {
		return parametroMDFeDAO.get(empresa.getCdEmpresa());
	}
}
