/*
 * Contract for a machine-specific exporter. exportar takes no input, so the DTO must be set first,
 * which the factory does before returning an exporter.
 */
package com.belrifen.antara.industrial.medicao.service;

import com.belrifen.antara.industrial.medicao.dto.ArquivoConfiguracaoMedidoraDTO;
import com.belrifen.antara.industrial.medicao.dto.ExportacaoOpMedidoraDTO;

public interface ExportadorOpMedidora {
	
	ArquivoConfiguracaoMedidoraDTO exportar();
	
	void setExportacaoOpMedidoraDTO(ExportacaoOpMedidoraDTO exportacaoOpMedidoraDTO);
	
}
