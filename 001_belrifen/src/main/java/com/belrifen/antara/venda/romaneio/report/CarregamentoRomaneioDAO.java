package com.belrifen.antara.venda.romaneio.report;

import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.venda.romaneio.dto.CarregamentoFilterDTO;
import com.belrifen.antara.venda.romaneio.dto.CarregamentoRomaneioReportView;

import java.util.List;

public interface CarregamentoRomaneioDAO {

	/**
	 * Busca os romaneios para emissão do relatório de forma analítica
	 * @param filter 
	 * @return Lista de dados romaneio
	 */
	public List<CarregamentoRomaneioReportView> reportQueryAnaliticoRomaneio(
			CarregamentoFilterDTO filter);
	
	/**
	 * Busca os romaneios para emissão do relatório de forma sintética
	 * @param filter 
	 * @return Lista de dados romaneio
	 */
	public List<CarregamentoRomaneioReportView> reportQuerySinteticoRomaneio(
			CarregamentoFilterDTO filter);
	
	/**
	 * Returns a String, not a boolean; what the text holds is left to the implementation.
	 */
	public String verificaExistenciaVolumeEmCarregamento(Volume volume);

	/**
	 * Takes the same filter as the analytic and synthetic queries.
	 */
	public List<CarregamentoRomaneioReportView> reportQueryPackingList(
			CarregamentoFilterDTO filter);
		
}
