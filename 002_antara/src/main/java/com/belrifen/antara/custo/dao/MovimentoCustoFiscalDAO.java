/*
 * Data access for fiscal cost movements: saving and flushing them, deleting every movement
 * generated by a cost run, finding documents in a run's period that have no movement yet, and
 * summing signed movement values per cost type for a batch. Every method hands HQL plus positional
 * or named parameters to the injected DaoManager. Balances are computed the same way throughout:
 * movements with sentido 'E' add their value and any other sentido subtracts it. After saves,
 * flush pushes pending changes to the database so that the queries issued through the same
 * DaoManager can see them.
 */
package com.belrifen.antara.custo.dao;

import com.belrifen.antara.custo.domain.GeradorCustoIntegradoFiscal;
import com.belrifen.antara.custo.domain.MovimentoCustoFiscal;
import com.belrifen.antara.custo.domain.SaldoCustoFiscal;
import com.belrifen.antara.custo.domain.TipoCustoIntegradoFiscal;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaOrdemProducao;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

@AntaraRepository
public class MovimentoCustoFiscalDAO {

	@Resource
	private DaoManager dao;

	public void save(MovimentoCustoFiscal movimento) {
		dao.save(movimento);
	}

	public void flush() {
		dao.flush();
	}

	/**
	 * Deletes in two passes. The first pass removes only the run's movements that point at another
	 * movement through movimentoReferenciado. The second pass removes whatever is left, so a
	 * movement still referenced by another row of the same run is deleted only after the rows that
	 * point at it are gone.
	 */
	public void deleteMovimentosFromGerador(GeradorCustoIntegradoFiscal gerador) {

		StringBuffer hql = new StringBuffer();
		hql.append("delete from MovimentoCustoFiscal where movimentoReferenciado is not null and id in ( ");
		hql.append("	select mocf.idMovimentoCustoFiscal from MovimentoCustoFiscal mocf ");
		hql.append("	inner join mocf.geradorCustoIntegradoFiscal gera ");
		hql.append("	where gera.idGeradorCustoIntegradoFiscal = ? ");
		hql.append(") ");
		dao.delete(hql.toString(), new Object[] { gerador.getIdGeradorCustoIntegradoFiscal() });

		hql = new StringBuffer();
		hql.append("delete from MovimentoCustoFiscal where id in ( ");
		hql.append("	select mocf.idMovimentoCustoFiscal from MovimentoCustoFiscal mocf ");
		hql.append("	inner join mocf.geradorCustoIntegradoFiscal gera ");
		hql.append("	where gera.idGeradorCustoIntegradoFiscal = ? ");
		hql.append(") ");
		dao.delete(hql.toString(), new Object[] { gerador.getIdGeradorCustoIntegradoFiscal() });
	}

	/**
	 * Returns the documents in the run's period that are not yet tied to a movement of this run,
	 * ordered by date and time. Only the listed document types with dmSituacao 'N' are considered.
	 * The exclusion subquery reaches the run through apropriacao and its configuration instance,
	 * not through the movement's own gerador link.
	 */
	public List<Documento> queryDocumentosNaoMovimentados(final GeradorCustoIntegradoFiscal gerador) {

		List<Object> params = new ArrayList<>();
		StringBuffer hql = new StringBuffer();
		hql.append("select docu from Documento docu ");
		hql.append("where docu.dtHr between ? and ? ");
		// The period is widened to whole days: from 00:00:00.000 of the initial day to
		// 23:59:59.999 of the final day, both ends inclusive under between.
		params.add(gerador.getDtInicial().toLocalDateTime(new LocalTime(0, 0, 0, 0)));
		params.add(gerador.getDtFinal().toLocalDateTime(new LocalTime(23, 59, 59, 999)));

		// Filtra pelos documentos listados
		hql.append(" and docu.dmTipoDocumento in ('ABO', 'DES', 'ENC', 'AGV', 'DEV', 'CLV', 'MAV', 'NCL', 'ROM', 'NFO', 'REQ') ");

		hql.append(" and docu.dmSituacao = 'N' ");

		hql.append("and docu.idDocumento not in( ");
		hql.append("	select docu2.idDocumento from MovimentoCustoFiscal mcfi ");
		hql.append("	inner join mcfi.documento docu2 ");
		hql.append("	inner join mcfi.apropriacao apro ");
		hql.append("	inner join apro.instanciaConfiguracaoCustoIntegradoFiscal inco ");
		hql.append("	inner join inco.geradorCustoIntegradoFiscal gera ");
		hql.append("	where gera.idGeradorCustoIntegradoFiscal = ? ");
		params.add(gerador.getIdGeradorCustoIntegradoFiscal());
		hql.append(")  ");
		hql.append(" order by docu.dtHr ");

		List<Documento> documentos = dao.query(hql.toString(), params.toArray());

		return documentos;
	}

	/**
	 * A null batch gives an empty list without querying. Otherwise there is one row per cost type
	 * holding the signed sum for that type; for example, E 100 and S 30 give 70. The aliases valor
	 * and tipoCustoIntegradoFiscal name the columns that are read into SaldoCustoFiscal.
	 */
	public List<SaldoCustoFiscal> getSaldoCustoFiscalFromBatch(Batch batch) {
		if (batch == null) {
			return Collections.emptyList();
		}

		List<Object> params = new ArrayList<>();
		StringBuffer hql = new StringBuffer();
		hql.append("select  ");
		hql.append("  sum(case when mcfi.sentido = 'E' then mcfi.vlMovimento else -mcfi.vlMovimento end) as valor ");
		hql.append(", mcfi.tipoCustoIntegradoFiscal as tipoCustoIntegradoFiscal ");
		hql.append("from MovimentoCustoFiscal mcfi ");
		hql.append("where mcfi.batch.id = ? ");
		params.add(batch.getIdBatch());
		hql.append("group by mcfi.tipoCustoIntegradoFiscal ");

		List<SaldoCustoFiscal> queryResult = dao.query(SaldoCustoFiscal.class, hql.toString(),
				params.toArray());

		return queryResult;

	}

	/**
	 * Same signed sum as getSaldoCustoFiscalFromBatch, but only for movements whose document is
	 * dated up to the end of dtFinal. The inner join on documento leaves out movements without a
	 * document. There is no null guard, so a null batch fails at batch.getIdBatch().
	 */
	@SuppressWarnings("unchecked")
	public Map<TipoCustoIntegradoFiscal, Double> querySaldoFromMovimentoCustoFiscal(Batch batch, LocalDate dtFinal) {

		HQLBuilder hql = new HQLBuilder();
		hql.append("select mcfi.tipoCustoIntegradoFiscal ");
		hql.append(" ,sum(case when mcfi.sentido = 'E' then mcfi.vlMovimento else -mcfi.vlMovimento end) ");
		hql.append(" from MovimentoCustoFiscal mcfi ");
		hql.append(" inner join mcfi.documento docu ");
		hql.append(" inner join mcfi.batch batc ");
		hql.append(" where batc.idBatch = :idBatch ", batch.getIdBatch());

		// Inclui no filtro somente os movimentos ate o fim do dia da data final
		hql.append(" and docu.dtHr <= :dtFinal ",
				DateUtils.convertLocalDateToLocalDateTime(dtFinal).plusDays(1).minusSeconds(1));

		hql.append(" group by mcfi.tipoCustoIntegradoFiscal ");

		List<Object[]> queryResult = dao.namedQuery(hql.toString(), hql.toNamedParameters());

		// A cost type with no matching movements is absent from the map rather than mapped to
		// zero; a null query result gives an empty map.
		Map<TipoCustoIntegradoFiscal, Double> result = new HashMap<TipoCustoIntegradoFiscal, Double>();
		if (queryResult != null) {
			for (Object[] objects : queryResult) {
				result.put((TipoCustoIntegradoFiscal) objects[0], (Double) objects[1]);
			}
		}

		return result;
	}

	/**
	 * Returns the outgoing ('S') movements of the item's batch whose document is an 'NCL' whose
	 * idSource is the item's client invoice item id. It returns an empty list when the item, its
	 * batch or its client invoice item is null.
	 */
	@SuppressWarnings("unchecked")
	public List<MovimentoCustoFiscal> queryMovimentosSaidaFromItemNotaOrdemProducao(
			ItemNotaOrdemProducao itemNotaOrdemProducao) {
		if (itemNotaOrdemProducao == null || itemNotaOrdemProducao.getBatch() == null
				|| itemNotaOrdemProducao.getItemNotaCliente() == null) {
			return Collections.emptyList();
		}

		List<Object> param = new ArrayList<>();
		StringBuffer hql = new StringBuffer();
		hql.append("select mcfi from MovimentoCustoFiscal mcfi ");
		hql.append("inner join mcfi.batch batc ");
		hql.append("inner join mcfi.documento docu ");
		hql.append("where batc.idBatch = ? ");
		param.add(itemNotaOrdemProducao.getBatch().getIdBatch());
		hql.append("and mcfi.sentido = 'S' ");
		hql.append("and docu.dmTipoDocumento = 'NCL' ");
		hql.append("and docu.idSource = ? ");
		param.add(itemNotaOrdemProducao.getItemNotaCliente().getIdItemNotaCliente());

		List<MovimentoCustoFiscal> query = dao.query(hql.toString(), param.toArray());

		return query;
	}

}
