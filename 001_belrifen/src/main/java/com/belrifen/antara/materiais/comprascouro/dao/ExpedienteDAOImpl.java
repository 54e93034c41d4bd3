/*
 * Saves Expediente records and runs HQL queries about their lots, covering outgoing stock
 * movements, entry balances and the data for apportioning additional values. saveExpediente saves
 * the expediente and then saves the origin batch of each lot whose batch is of VOLUME type.
 * existeMovimentoNormalDeSaidaDoLote picks one of two count queries according to the lot's
 * dmEstoqueVolume flag. The balance queries sum signed amounts, where 'E' movements add and 'S'
 * movements subtract. Queries run through the inherited HibernateDaoManager helpers, except the
 * set-bound one, which goes through SessionQueryHelperService.
 */
package com.belrifen.antara.materiais.comprascouro.dao;

import com.belrifen.antara.enums.BatchType;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.dto.ManutencaoExpedienteDto;
import com.belrifen.antara.materiais.comprascouro.report.DadosParaRateioValoresAdicionaisExpedienteDTO;
import com.belrifen.antara.materiais.estoque.batch.dao.BatchDAO;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraRepository
public class ExpedienteDAOImpl extends HibernateDaoManager implements
		ExpedienteDAO {

	/**
	 * Used only by saveExpediente, to save the origin batches of volume lots.
	 */
	@Resource(name = "batchDAOImpl")
	private BatchDAO batchDAO;

	/**
	 * Used only by getDadosParaRateioValoresAdicionaisExpediente, whose query takes a set of ids.
	 */
	@Resource
	private SessionQueryHelperService sessionQueryHelperService;

	@Override
	@AntaraTransactional
	public void saveExpediente(Expediente expediente) {

		// The expediente is saved before the loop. Batches of any type other than VOLUME are not
		// saved here.
		save(expediente);
		for (LoteExpediente lote : expediente.getLotesExpedientes()) {

			Batch batch = lote.getBatch();
			// The cast below depends on this type check. A batch whose type is null throws at this
			// comparison.
			if (batch.getType().equals(BatchType.VOLUME)) {
				batchDAO.saveBatch(((VolumeBatch) batch).getBatchOrigem());
			}
		}
	}

	@Override
	public boolean existeMovimentoNormalDeSaidaDoLote(LoteExpediente lote) {

		Number count = null;

		// The constant-first equals makes a null flag fall through to the query for lots without
		// volume, just like any value other than "S".
		if ("S".equals(lote.getDmEstoqueVolume())) {
			count = existeMovimentoNormalDeSaidaDoLoteComVolume(lote);
		} else {
			count = existeMovimentoNormalDeSaidaDoLoteSemVolume(lote);
		}

		// A null count is treated the same as zero. For example, 0 gives false and 3 gives true.
		return (count != null && count.intValue() > 0);
	}

	/*
	 * Quando o lote possui volume estoque existe a seguinte linha de orgiem de
	 * volume: BatchOrigem -> VolumeBatch -> Batch -> MovimentoEstoque.
	 */
	private Number existeMovimentoNormalDeSaidaDoLoteComVolume(
			LoteExpediente lote) {

		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<String, Object>();

		// Counts movements with situation 'N' and direction 'S' whose batch's origin batch belongs
		// to the lot.
		hql.append(" select count(moes) ");
		hql.append(" from MovimentoEstoque as moes ");
		hql.append(" inner join moes.batch as batc ");
		hql.append(" inner join batc.batchOrigem baor ");
		hql.append(" inner join baor.loteExpediente as loex ");
		hql.append(" where moes.dmSituacao = 'N' ");
		hql.append(" and moes.dmMovimento = 'S' ");
		hql.append("and loex.idLoteExpediente = :idLoteExpediente ");

		parameters.put("idLoteExpediente", lote.getIdLoteExpediente());

		// The parameter map is bound by name to :idLoteExpediente.
		Number count = (Number) uniqueNamedQuery(hql.toString(), parameters);

		return count;
	}

	/*
	 * Quando o lote nao possui volume estoque existe a seguinte linha de
	 * orgiem: Batch -> MovimentoEstoque.
	 */
	private Number existeMovimentoNormalDeSaidaDoLoteSemVolume(
			LoteExpediente lote) {

		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<String, Object>();

		// Uses the same filters as the query for lots with volume, but the lot is reached directly
		// from the movement's batch.
		hql.append("select count(moes) ");
		hql.append("from MovimentoEstoque as moes ");
		hql.append("inner join moes.batch as batc ");
		hql.append("inner join batc.loteExpediente as loex ");
		hql.append("where moes.dmSituacao = 'N' ");
		hql.append("and moes.dmMovimento = 'S' ");
		hql.append("and loex.idLoteExpediente = :idLoteExpediente ");

		parameters.put("idLoteExpediente", lote.getIdLoteExpediente());

		Number count = (Number) uniqueNamedQuery(hql.toString(), parameters);

		return count;

	}

	@Override
	public ManutencaoExpedienteDto getSaldoDeEntrada(Integer idLoteExpediente) {

		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<String, Object>();

		/*
		 * Quantidade
		 * 
		 * Soma as quantidades (qtMovimento e qtMovimentoGer) dos movimentos
		 * de estoque que atualizam a qtde, exceto os de origem '18'
		 * (dmOrigemMovimento <> '18').
		 */
		hql.append("select sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		// Entries add qtMovimento and outputs subtract it. Rows whose dmAtualizaQtde is not 'S'
		// add 0. For example, entries of 100 and 30 and an output of 20 give 110.
		hql.append("\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("\t\t\tEND) ");
		hql.append("\t\tELSE 0 ");
		hql.append("\t\tEND) as quantidade ");

		hql.append("\t,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		// Applies the same signed rule to qtMovimentoGer, so that total is kept in step with the
		// first one.
		hql.append("\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
		hql.append("\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
		hql.append("\t\t\tEND) ");
		hql.append("\t\tELSE 0 ");
		hql.append("\t\tEND) as quantidadeGer ");

		hql.append("from MovimentoEstoqueLoteExpediente mele ");
		hql.append("inner join mele.movimentoEstoque as moes ");
		hql.append("inner join mele.loteExpediente as loex ");
		hql.append("where moes.dmSituacao = 'N' ");
		hql.append("and moes.dmOrigemMovimento <> '18' ");
		hql.append("and loex.idLoteExpediente = :idLoteExpediente ");

		parameters.put("idLoteExpediente", idLoteExpediente);

		// With no group by, this query returns exactly one row, which is mapped by the aliases
		// quantidade and quantidadeGer. If no movement matches, the SQL sums are null.
		return (ManutencaoExpedienteDto) uniqueNamedQuery(
				ManutencaoExpedienteDto.class, hql.toString(), parameters);
	}

	@Override
	public List<ManutencaoExpedienteDto> getSaldoDeValorEntrada(
			Integer idLoteExpediente) {

		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<String, Object>();

		/*
		 * Valor
		 * 
		 * Soma, por indice economico, o valor (vlMovimento) dos movimentos de
		 * estoque que atualizam o valor, exceto os de origem '18'
		 * (dmOrigemMovimento <> '18').
		 */
		hql.append("select sum(CASE WHEN moes.dmAtualizaValor = 'S' ");
		// The left joins keep movements that have no currency rows. Those movements fall under a
		// null idIndiceEconomico and add nothing to the sum.
		hql.append("\t\t\tTHEN(CASE WHEN moes.dmMovimento = 'E' THEN (moem.vlMovimento) ");
		hql.append("\t\t\t   \tWHEN moes.dmMovimento = 'S' THEN - (moem.vlMovimento) ");
		hql.append("\t\t\tEND) ");
		hql.append("\t\tELSE 0 ");
		hql.append("\t\tEND) as vlMoeda ");

		hql.append("\t,inec.idIndiceEconomico as idIndiceEconomico ");

		hql.append("from MovimentoEstoqueLoteExpediente mele ");
		hql.append("inner join mele.movimentoEstoque as moes ");
		hql.append("left join moes.movimentosEstoquesMoedas as moem ");
		hql.append("left join moem.parametroIndexador as pain ");
		hql.append("left join pain.indiceEconomico as inec ");
		hql.append("inner join mele.loteExpediente as loex ");
		hql.append("where moes.dmSituacao = 'N' ");
		hql.append("and moes.dmOrigemMovimento <> '18' ");
		hql.append("and loex.idLoteExpediente = :idLoteExpediente ");
		parameters.put("idLoteExpediente", idLoteExpediente);
		// The group by is appended after the parameter is bound, because it has to follow the
		// where clause. One DTO comes back per index; for example, values in two indices give two
		// entries.
		hql.append(" group by inec.idIndiceEconomico ");

		return namedQuery(ManutencaoExpedienteDto.class, hql.toString(),
				parameters);
	}

	@Override
	public LoteExpediente getLoteExpedienteByNrContrato(String nrContrato) {
		List<Object> param = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select loex from LoteExpediente as loex ");
		hql.append("inner join loex.expediente as expe ");
		// The constant condition lets each later filter begin with "and".
		hql.append("where 1 = 1 ");
		hql.append("and expe.dmSituacao = 'N' ");
		// The positional placeholder is bound by the order of the param list.
		hql.append("and loex.nrContrato = ? ");

		param.add(nrContrato);

		List<LoteExpediente> queryResult = query(hql.toString(),
				param.toArray());
		// When several lots share the contract number, only the first one returned is used, and
		// the query sets no order.
		if (CollectionsUtil.isNotEmpty(queryResult)) {
			LoteExpediente loteExpediente = queryResult.get(0);
			// A lot without a produto throws here before it is returned.
			initialize(loteExpediente.getProduto().toFormattedString());
			return loteExpediente;
		}
		// Returned when no lot with situation 'N' matches the contract number.
		return null;
	}

	@Override
	public List<DadosParaRateioValoresAdicionaisExpedienteDTO> getDadosParaRateioValoresAdicionaisExpediente(
			Set<Integer> idsExpedientes, IndiceEconomico indiceEconomico) {

		StringBuffer hql = new StringBuffer();
		Map<String, Object> params = new HashMap<String, Object>();

		// Returns one row per lot-index entry, paired with its expediente's index entry. Lot
		// totals and expediente totals are read side by side for apportioning.
		hql.append("select expe.idExpediente as idExpediente ");
		hql.append("      ,expe.qtPeles as qtPelesExpediente ");
		hql.append("      ,exix.vlTotal as vlExpediente ");
		hql.append("      ,exix.vlComissao as vlComissao ");
		hql.append("      ,exix.vlCustoBancario as vlCustoBancario ");
		hql.append("      ,exix.vlImportacao as vlImportacao ");
		hql.append("      ,exix.vlOutrasDespesas as vlOutrasDespesas ");
		hql.append("      ,exix.vlTransporte as vlTransporte ");
		hql.append("      ,loix.vlTotal as vlLoteExpediente ");
		hql.append("      ,loex.qtPeles as qtPelesLoteExpediente ");
		hql.append("      ,loex.idLoteExpediente as idLoteExpediente ");
		hql.append("from LoteExpedienteIdx as loix ");
		hql.append("inner join loix.loteExpediente as loex ");
		hql.append("inner join loex.expediente expe ");
		hql.append("inner join loix.parametroIndexador as pale ");
		hql.append("inner join pale.indiceEconomico as idle ");
		hql.append("inner join expe.expedientesIdx as exix ");
		hql.append("inner join exix.parametroIndexador as paex ");
		hql.append("inner join paex.indiceEconomico as ieex ");
		// The first condition pairs lot and expediente index rows on the same economic index, and
		// the second restricts that index to the given parameter.
		hql.append("where idle.idIndiceEconomico = ieex.idIndiceEconomico ");
		hql.append("and idle = :indiceEconomicoParam ");
		params.put("indiceEconomicoParam", indiceEconomico);

		// The <set> token stays literal in the HQL, and idsExpedientes is passed to find together
		// with it.
		hql.append("and expe.idExpediente in (<set>) ");
		// The ordering keeps the lots of one expediente together, in sequence order.
		hql.append(" order by expe.nrExpediente, loex.sqLoteExpediente ");

		List<DadosParaRateioValoresAdicionaisExpedienteDTO> result = sessionQueryHelperService
				.find(DadosParaRateioValoresAdicionaisExpedienteDTO.class,
						hql.toString(), params, idsExpedientes);

		return result;
	}

}
