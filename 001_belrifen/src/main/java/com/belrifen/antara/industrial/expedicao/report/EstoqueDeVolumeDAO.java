/*
 * Declares the single query behind the volume stock report, driven by an EstoqueDeVolumeFilter.
 */
package com.belrifen.antara.industrial.expedicao.report;

import java.util.List;

public interface EstoqueDeVolumeDAO {
	
	public List<EstoqueDeVolumeReportView> reportQueryVolumes(EstoqueDeVolumeFilter filter);
}
