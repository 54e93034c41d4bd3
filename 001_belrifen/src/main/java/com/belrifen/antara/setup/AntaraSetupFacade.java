package com.belrifen.antara.setup;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class AntaraSetupFacade {

	@Resource(name = "antaraSetupDAOHibernate")
	private AntaraSetupDAO antaraSetupDAO;

	/**
	 * Buscar as configurações da empresa. Caso não exista é criado uma cópia do template
	 *
	 * @param empresa
	 * @return configurações da empresa
	 */
	public AntaraSetup findOrCreate(Empresa empresa) {
		// If the company has no setup and no template row exists either, create throws
		// NullPointerException.
		AntaraSetup setup = this.antaraSetupDAO.findByEmpresa(empresa);
		if (setup == null) {
			// se nulo então é criado a partir do template
			setup = AntaraSetup.create(empresa, this.antaraSetupDAO.getTemplate());
			// Saved so later calls find this setup instead of copying the template again.
			this.antaraSetupDAO.save(setup);
		}

		return setup;
	}

	public void setAntaraSetupDAO(AntaraSetupDAO antaraSetupDAO) {
		this.antaraSetupDAO = antaraSetupDAO;
	}

}
