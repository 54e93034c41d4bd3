/*
 * Lists the batches of one volume that still hold positive stock, with their balance in the main
 * and the managerial unit. Movements are summed per batch, adding quantities whose dmMovimento is
 * 'E' and subtracting every other movement, and each returned batch and its product are
 * initialized before the list is handed back.
 */
package com.belrifen.antara.materiais.estoque.batch.dao;

import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.dto.BatchQuantidadeSelectionDTO;
import com.belrifen.antara.materiais.estoque.batch.dto.BatchQuantidadeSelectionFilter;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class BatchQuantidadeSelectionDAO {

	@Resource
	private DaoManager dao;

	public List<BatchQuantidadeSelectionDTO> queryBatchesComSaldo(BatchQuantidadeSelectionFilter filter) {

		// With no volume there is nothing to filter on, so an empty list is returned without
		// querying.
		if (filter.getVolume() == null) {
			return new ArrayList<BatchQuantidadeSelectionDTO>();
		}

		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select  ");
		hql.append("\t  batc as batch ");
		hql.append("\t, sum(case when moes.dmMovimento = 'E' then moes.qtMovimento else -moes.qtMovimento end) as qtSaldo ");
		hql.append("\t, sum(case when moes.dmMovimento = 'E' then moes.qtMovimentoGer else -moes.qtMovimentoGer end) as qtSaldoGerencial ");
		hql.append("from MovimentoEstoque moes ");
		hql.append("inner join moes.batch batc ");
		hql.append("inner join batc.volume volu ");

		hql.append("where volu.idVolume = ? ");
		params.add(filter.getVolume().getIdVolume());

		// Grouping by the columns generated for the Batch bean lets the whole batch entity be
		// selected next to the aggregated sums.
		hql.append("group by ").append(dao.createGroupByForBean(Batch.class, "batc"));
		// Only the main-unit balance is filtered: entries of 10 and an exit of 10 give 0 and drop
		// the batch, whatever the managerial sum is.
		hql.append("having sum(case when moes.dmMovimento = 'E' then moes.qtMovimento else -moes.qtMovimento end) > 0 ");

		List<BatchQuantidadeSelectionDTO> queryResult = dao.query(BatchQuantidadeSelectionDTO.class, hql.toString(), params.toArray());

		// For every row, initialize is called on the batch's formatted string, its product's
		// formatted string and both product units.
		for (BatchQuantidadeSelectionDTO dto : queryResult) {
			Batch batch = dto.getBatch();
			dao.initialize(batch.toFormattedString());

			Produto produto = batch.getProduto();
			dao.initialize(produto.toFormattedString());
			dao.initialize(produto.getUnidadeMedida());
			dao.initialize(produto.getUnidadeMedidaGerencial());
		}

		return queryResult;
	}

}
