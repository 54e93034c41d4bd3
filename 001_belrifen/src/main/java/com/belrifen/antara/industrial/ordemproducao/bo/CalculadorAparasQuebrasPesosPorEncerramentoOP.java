/*
 * Spreads an order-closing trim quantity over the break-weight records of every raw lot traced in
 * the order's batch, in proportion to each lot's percentage share. Each lot's share goes through a
 * rateador built for order closing, and that lot's records are then persisted.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.TipoApara;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPeso;
import com.belrifen.antara.industrial.ordemproducao.domain.quebraPeso.CalculadorAparasQuebrasPesos;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.List;

public class CalculadorAparasQuebrasPesosPorEncerramentoOP extends CalculadorAparasQuebrasPesos {

	@Override
	protected void calcularAparas(AparasInfo aparasInfo, TipoApara tipoAparaAtualizar)
	{
		Batch batchOPGeradoraDoSubProduto = aparasInfo.getOrdemProducao().getAberturaOP().getOrdemProducaoBatch();
		
		for (BatchRastreabilidade rastreabilidade : batchOPGeradoraDoSubProduto.getRastreabilidade())
		{
			List<QuebraPeso> quebrasPesos = quebraPesoDAO.getQuebrasPesos(rastreabilidade.getLoteExpediente());
			
			if ( quebrasPesos.size() > 0)
			{
				// The lot percentage becomes a fraction that scales the trim total:
				// peLoteExpediente 25 and quantidade 400 give 0.25 and then 100.000, both rounded
				// to three decimals.
				double peLote = DecimalUtil.dividir(rastreabilidade.getPeLoteExpediente(), 100, 3);
				double qtAparasRateada = DecimalUtil.multiplicar(peLote, aparasInfo.getQuantidade(), 3);
				
				RateadorAparasQuebrasPesos rateadorQuebraPeso = CalculadorAparasQuebraPesoHelper
						.criaRateadorEncerramentoOP(parametroEncerramentoOP, estorno);
				
				rateadorQuebraPeso.ratearVlAparasParaQuebrasPesos(qtAparasRateada, quebrasPesos,
						tipoAparaAtualizar);
				
				persistQuebrasPesos(quebrasPesos);
			}
		}
	}
}
