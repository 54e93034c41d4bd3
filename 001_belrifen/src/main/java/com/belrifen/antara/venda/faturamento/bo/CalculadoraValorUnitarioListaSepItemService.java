/*
 * Computes the unit value of a transfer separation list item from the kind of batch it references.
 * Expedition-lot batches use the lot's unit value for the given economic index. Production-order
 * and volume batches use a weighted average cost, read from the batch's cost movements and rounded
 * to four decimals. Any other batch yields zero.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.ordemproducao.dao.ExpedienteOPDAO;
import com.belrifen.antara.materiais.comprascouro.domain.ListaSeparacaoTransferenciaItem;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

@AntaraService
public class CalculadoraValorUnitarioListaSepItemService {

	@Resource
	protected DaoManager dao;

	@Resource
	private ExpedienteOPDAO expedienteOPDAO;

	public Double calcular(ListaSeparacaoTransferenciaItem bean,
			IndiceEconomico indiceEconomico) {
		// instanceof is false for null, so an item without a batch falls through to zero.
		if (bean.getBatch() instanceof LoteExpedienteBatch) {

			return ((LoteExpedienteBatch) bean.getBatch()).getLoteExpediente()
					.getVlUnitarioIndexador(indiceEconomico);

		} else if ((bean.getBatch() instanceof OrdemProducaoBatch)) {

			return calcularValorBatch(bean.getBatch());

		} else if (bean.getBatch() instanceof VolumeBatch) {

			return calcularValorBatch(bean.getBatch());

		} else {
			return 0d;
		}

	}

	private Double calcularValorBatch(Batch batch) {

		Double vlCustoMedio = getVlCustoMedio(batch);

		return DecimalUtil.roundDouble(vlCustoMedio, 4);
	}

	// custo médio das entradas do batch, sem os tipos de custo 15, 16 e 17
	private Double getVlCustoMedio(Batch batch) {

		StringBuffer hql = new StringBuffer();

		// Summed cost over summed quantity weights each entry by its quantity: costs 100 and 50 on
		// quantities 10 and 40 give 150 / 50 = 3.
		hql.append(" select sum(mlcu.valorCustoMedio) / sum(mlcu.qtMovimentoGer) ");
		hql.append(" from MovimentoLoteCusto mlcu ");
		hql.append(" inner join mlcu.loteCusto locu ");
		hql.append(" inner join locu.batch batc ");

		// Only entry movements count.
		hql.append(" where mlcu.sentido = 'E' ");
		hql.append(" and mlcu.tipoCusto not in ('15', '16', '17') ");
		hql.append(" and batc.idBatch = ? ");

		Number number = (Number) dao.uniqueResult(hql.toString(),
				batch.getIdBatch());

		// The sum is null when no row matches, so zero is returned instead.
		return number == null ? 0d : number.doubleValue();

	}
}
