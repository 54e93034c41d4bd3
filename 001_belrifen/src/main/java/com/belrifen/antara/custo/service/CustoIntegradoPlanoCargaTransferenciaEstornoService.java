/*
 * Reversal of a load plan transfer runs through the base reversal service, finding its document
 * with the same helper as the generation service so both act on one document: that of the first
 * parameter's plan item, or null for an empty list.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.transporte.portaria.dto.PlanoCargaTransferenciaParameters;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

/**
 * Reverses the cost of a load plan transfer (the document of its plan item).
 */
@AntaraService("custoIntegradoPlanoCargaTransferenciaEstornoService")
public class CustoIntegradoPlanoCargaTransferenciaEstornoService extends AbstractCustoIntegradoEstornoService<List<PlanoCargaTransferenciaParameters>> {

	@Override
	protected Documento getDocumento(List<PlanoCargaTransferenciaParameters> parametros) {
		return CustoIntegradoPlanoCargaTransferenciaService.getDocumentoPlanoCarga(documentoService, parametros);
	}

}
