/*
 * Handles trim that comes from a single expedition lot. The whole quantity is spread over that
 * lot's break-weight records by a rateador built from both parameter sets and the estorno flag,
 * and then the records are persisted.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.TipoApara;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPeso;
import com.belrifen.antara.industrial.ordemproducao.domain.quebraPeso.CalculadorAparasQuebrasPesos;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;

import java.util.List;

public class CalculadorAparasQuebrasPesosPorLote extends CalculadorAparasQuebrasPesos {

	@Override
	protected void calcularAparas(AparasInfo aparasInfo, TipoApara tipoAparaAtualizar)
	{
		LoteExpediente loteGeradorDoSubProduto = aparasInfo.getLoteExpediente();
	
		List<QuebraPeso> quebrasPesos = quebraPesoDAO.getQuebrasPesos(loteGeradorDoSubProduto);
		
		// A lot with no break-weight records is skipped, so nothing is rated or saved.
		if ( quebrasPesos.size() > 0)
		{
			RateadorAparasQuebrasPesos rateadorQuebraPeso = CalculadorAparasQuebraPesoHelper
					.criaRateadorAparasQuebrasPesos(parametroQuebraPeso, parametroEncerramentoOP, estorno);
			
			rateadorQuebraPeso.ratearVlAparasParaQuebrasPesos(aparasInfo.getQuantidade().doubleValue(), quebrasPesos,
					tipoAparaAtualizar);
			
			persistQuebrasPesos(quebrasPesos);
		}
	}
}
