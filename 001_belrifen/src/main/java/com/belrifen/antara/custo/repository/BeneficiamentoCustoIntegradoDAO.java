/*
 * Saves, deletes and queries BeneficiamentoCustoIntegrado records and the MovimentoLoteCusto rows
 * linked to them, all through the injected DaoManager. The query methods build HQL text with
 * positional ? placeholders and pass a matching list of values. The lookup by id and both
 * example-based queries pass every result through initializeBeneficiamento, so the report's
 * associations are loaded before the result is returned. The movement queries and the lookup by
 * nota fornecedor return rows just as the query yields them.
 */
package com.belrifen.antara.custo.repository;

import com.belrifen.antara.custo.domain.MovimentoLoteCusto;
import com.belrifen.antara.custo.dto.BeneficiamentoCustoIntegrado;
import com.belrifen.antara.custo.dto.BeneficiamentoCustoIntegradoFilter;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class BeneficiamentoCustoIntegradoDAO {
	
	/**
	 * Injected by the container through javax.annotation.Resource. Every method delegates
	 * persistence and queries to it, so it must be set before any call.
	 */
	@Resource
	private DaoManager dao;
	
	@AntaraTransactional
	public void save(BeneficiamentoCustoIntegrado beneficiamento) {
		this.dao.save(beneficiamento);
	}
	
	@AntaraTransactional
	public void saveAll(final List<BeneficiamentoCustoIntegrado> beneficiamentos) {
		// Saves in list order, one call per element. An empty list does nothing, and a null list
		// throws NullPointerException in the loop.
		for (final BeneficiamentoCustoIntegrado beneficiamentoCustoIntegrado : beneficiamentos) {
			this.save(beneficiamentoCustoIntegrado);
		}
	}

	@AntaraTransactional
	public void estornaMovimentoBeneficiamento(final BeneficiamentoCustoIntegrado beneficiamento) {
		// Deletes only the given record through the DAO manager; the MovimentoLoteCusto rows that
		// point to it are not touched in this method.
		this.dao.delete(beneficiamento);
	}

	public BeneficiamentoCustoIntegrado getBeneficiamentoCustoIntegrado(Integer idBeneficiamentoCustoIntegrado) {
		BeneficiamentoCustoIntegrado beneficiamento = this.dao.get(BeneficiamentoCustoIntegrado.class,
				idBeneficiamentoCustoIntegrado);
		
		// Loads the report associations before returning. This fails if the stored record has no
		// operacao, as initializeBeneficiamento requires one.
		this.initializeBeneficiamento(beneficiamento);
		
		return beneficiamento;
	}
	
	public List<BeneficiamentoCustoIntegrado> queryByExampleFilter(BeneficiamentoCustoIntegradoFilter filter) {
		final List<Object> parameters = new ArrayList<Object>();
		final StringBuilder hql = new StringBuilder();
		
		hql.append("select beci from BeneficiamentoCustoIntegrado beci ");
		
		// The inner join drops every beneficiamento without an ordem de produção, which limits the
		// result to those that came from an OP. initializeBeneficiamento skips a missing ordem.
		if (filter.getSomenteOriginarioDeOP()) {
			hql.append(" inner join beci.ordemProducao orpr ");
		}
		
		hql.append(this.dao.createWhere(BeneficiamentoCustoIntegrado.class, filter.getBeneficiamentoCustoIntegrado(), "beci",
				parameters));
		
		if (null != filter.getDtInicial()) {
			// The date bounds are appended with "and", so they rely on createWhere having already
			// opened a where clause. Each value is added to parameters right after its ? is
			// appended, which keeps the positional order matched. Both bounds are inclusive: a
			// movement dated exactly on dtInicial or dtFinal is kept.
			hql.append(" and beci.dtMovimento >= ?");
			parameters.add(filter.getDtInicial());
		}
		
		if (null != filter.getDtFinal()) {
			hql.append(" and beci.dtMovimento <= ? ");
			parameters.add(filter.getDtFinal());
		}
		
		// Every row of this result is initialized below, so a single row without operacao makes
		// the whole call fail.
		final List<BeneficiamentoCustoIntegrado> queryResult = this.dao.query(hql.toString(), parameters.toArray());
		
		for (BeneficiamentoCustoIntegrado beneficiamento : queryResult) {
			this.initializeBeneficiamento(beneficiamento);
		}
		
		return queryResult;
	}
	

	public List<BeneficiamentoCustoIntegrado> queryByExample(BeneficiamentoCustoIntegrado example,
			boolean somenteOriginarioDeOP) {
		final List<Object> parameters = new ArrayList<Object>();
		final StringBuilder hql = new StringBuilder();
		
		// Runs the same query as queryByExampleFilter without the date bounds; the boolean takes
		// the place of the filter's somenteOriginarioDeOP.
		hql.append("select beci from BeneficiamentoCustoIntegrado beci ");
		
		if (somenteOriginarioDeOP) {
			hql.append(" inner join beci.ordemProducao orpr ");
		}
		
		hql.append(this.dao.createWhere(BeneficiamentoCustoIntegrado.class, example, "beci", parameters));
		
		final List<BeneficiamentoCustoIntegrado> queryResult = this.dao.query(hql.toString(), parameters.toArray());
		
		for (BeneficiamentoCustoIntegrado beneficiamento : queryResult) {
			this.initializeBeneficiamento(beneficiamento);
		}
		
		return queryResult;
	}
	
	/**
	 * Obtém os movimentos {@link MovimentoLoteCusto} do custo que originaram o {@link BeneficiamentoCustoIntegrado}
	 * 
	 * @param beneficiamento
	 * @return lista de {@link MovimentoLoteCusto} 
	 */
	public List<MovimentoLoteCusto> getMovimentoLoteCustoFromBeneficiamento(
			BeneficiamentoCustoIntegrado beneficiamento) {
		final StringBuilder hql = new StringBuilder();
		hql.append(" select mlcu from MovimentoLoteCusto mlcu ");
		hql.append(" inner join mlcu.beneficiamento bene ");
		// The id of the given beneficiamento is the only parameter. A null argument throws before
		// the query runs.
		hql.append(" where bene.idBeneficiamentoCustoIntegrado = ? ");

		final List<MovimentoLoteCusto> queryResult = this.dao.query(hql.toString(), beneficiamento
				.getIdBeneficiamentoCustoIntegrado());

		return queryResult;
	}
	
	/**
	 * Obtém os movimentos {@link MovimentoLoteCusto} ENTRADAS que não tiveram {@link BeneficiamentoCustoIntegrado} gerados.
	 * 
	 * @return lista de {@link MovimentoLoteCusto}
	 */
	public List<MovimentoLoteCusto> getMovimentosFromBeneficiamentosNaoGerados() {
		final StringBuilder hql = new StringBuilder();
		hql.append("select mlcu from MovimentoLoteCusto mlcu ");
		// All four conditions must hold: the fixed tipoCusto and sentido codes, no
		// origemMovimentoHeranca, and no beneficiamento linked yet. A row drops out of this result
		// once a beneficiamento is set on it.
		hql.append("where mlcu.tipoCusto = '12' ");
		hql.append("and mlcu.origemMovimentoHeranca is null ");
		hql.append("and mlcu.sentido = 'E' ");
		hql.append("and mlcu.beneficiamento is null ");
		
		final List<MovimentoLoteCusto> queryResult = this.dao.query(hql.toString());
		
		return queryResult;
	}
	
	/**
	 * Touches each association the report shows so it is loaded before the result leaves the
	 * repository. The call fails if operacao is null; a missing ordemProducao is skipped. Because
	 * of that, every result of the query methods must carry an operacao.
	 */
	private void initializeBeneficiamento(BeneficiamentoCustoIntegrado beneficiamento) {
		this.dao.initialize(beneficiamento.getEmpresa());
		this.dao.initialize(beneficiamento.getIndiceEconomico());
		this.dao.initialize(beneficiamento.getOperacao().toFormattedString());
		this.dao.initialize(beneficiamento.getOpOperacional());
		
		OrdemProducao ordemProducao = beneficiamento.getOrdemProducao();
		if (ordemProducao != null) {
			this.dao.initialize(ordemProducao.toFormatedString());
			this.dao.initialize(ordemProducao.getAnimalBase());
			this.dao.initialize(ordemProducao.getUnidadeMedida());
			this.dao.initialize(ordemProducao.getUnidadeMedidaGer());
		}
	}

	public List<BeneficiamentoCustoIntegrado> queryBeneficiamentosCustoIntegrado(final NotaFornecedor notaFornecedor) {
		final StringBuffer hql = new StringBuffer();
		// distinct keeps each beneficiamento once. Unlike the other lookups, these results skip
		// initializeBeneficiamento, so associations the report reads may still be unloaded.
		// notaFornecedor must be non-null.
		hql.append("select distinct beci ");
		hql.append(" from BeneficiamentoCustoIntegrado beci ");
		hql.append(" where beci.notaFornecedor.id = ? ");

		final List<BeneficiamentoCustoIntegrado> queryResult = this.dao.query(hql.toString(),
				notaFornecedor.getIdNotaFornecedor());

		return queryResult;
	}

}
