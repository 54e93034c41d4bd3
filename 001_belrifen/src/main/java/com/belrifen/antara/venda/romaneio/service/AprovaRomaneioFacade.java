/*
 * Reloads the Romaneio by id through DaoManager and, only when its situation code is "0", moves it
 * to "2" and saves it with RomaneioBO.saveWithoutIntegration; any other situation leaves it
 * untouched.
 */
package com.belrifen.antara.venda.romaneio.service;

import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.venda.romaneio.bo.RomaneioBO;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

@AntaraService
public class AprovaRomaneioFacade {

	@Resource
	private RomaneioBO romaneioBO;
	
	@Resource
	private DaoManager dao;
	
	@IntegrationPoint(value="Romaneio", methodAlias="aprovar")
	public void aprovar(Romaneio romaneio) {
		
		// Only the id of the argument is used, so the check and the update run on the stored
		// state, not on whatever the caller sent.
		Romaneio romaneioCarregado = dao.load(Romaneio.class, romaneio.getIdRomaneio());
		
		if("0".equals(romaneioCarregado.getDmSituacao())) {
			romaneioCarregado.setDmSituacao("2");
			romaneioBO.saveWithoutIntegration(romaneioCarregado);
		}
		
	}
	
	
	
}
