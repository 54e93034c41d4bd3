package com.belrifen.antara.setup;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.dao.GenericDAO;

public interface AntaraSetupDAO extends GenericDAO<AntaraSetup, Integer> {

	/**
	 * Finds the setup owned by the given company, at most one per company.
	 */
	public AntaraSetup findByEmpresa(Empresa empresa);

	/**
	 * Template (Empresa = Nulo) com todas as configurações.
	 */
	public AntaraSetup getTemplate();

}
