/*
 * Spreads trim generated by a production order over the raw lots traced in that order's batch.
 * Each lot's share is its percentage of the trim quantity, rated over the lot's break-weight
 * records by a rateador built from both parameter sets, and persisted lot by lot.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.TipoApara;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPeso;
import com.belrifen.antara.industrial.ordemproducao.domain.quebraPeso.CalculadorAparasQuebrasPesos;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.List;

public class CalculadorAparasQuebrasPesosPorOp extends CalculadorAparasQuebrasPesos {

	@Override
	protected void calcularAparas(AparasInfo aparasInfo, TipoApara tipoAparaAtualizar)
	{
		// A missing info, order or abertura makes the method a no-op instead of failing.
		if ( aparasInfo != null && aparasInfo.getOrdemProducao() != null && 
				aparasInfo.getOrdemProducao().getAberturaOP() != null)
		{
			Batch batchOPGeradoraDoSubProduto = aparasInfo.getOrdemProducao().getAberturaOP().getOrdemProducaoBatch();
			
			for (BatchRastreabilidade rastreabilidade : batchOPGeradoraDoSubProduto.getRastreabilidade())
			{
				List<QuebraPeso> quebrasPesos = quebraPesoDAO.getQuebrasPesos(rastreabilidade.getLoteExpediente());
				
				if ( quebrasPesos.size() > 0)
				{
					// For example, peLoteExpediente 40 with quantidade 250 yields 0.4 and a rated
					// share of 100.000, each step rounded to three decimals.
					double peLote = DecimalUtil.dividir(rastreabilidade.getPeLoteExpediente(), 100, 3);
					double qtAparasRateada = DecimalUtil.multiplicar(peLote, aparasInfo.getQuantidade(), 3);
					
					RateadorAparasQuebrasPesos rateadorQuebraPeso = CalculadorAparasQuebraPesoHelper
							.criaRateadorAparasQuebrasPesos(parametroQuebraPeso, parametroEncerramentoOP, estorno);
					
					rateadorQuebraPeso.ratearVlAparasParaQuebrasPesos(qtAparasRateada, quebrasPesos,
							tipoAparaAtualizar);
					
					persistQuebrasPesos(quebrasPesos);
				}
			}
		}
	}
}
