/*
 * Passes the filter straight to the injected DAO and returns its rows unchanged.
 */
package com.belrifen.antara.industrial.expedicao.report;

import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class EstoqueDeVolumeReportFacade {

	@Resource private EstoqueDeVolumeDAO estoqueDeVolumeDAO;

	/**
	 * Get Report Data
	 */
	public List<EstoqueDeVolumeReportView> getReportData(EstoqueDeVolumeFilter filter) {
		List<EstoqueDeVolumeReportView> result = estoqueDeVolumeDAO.reportQueryVolumes(filter);
		return result;
	}

}
