/*
 * Runs the HQL reads and writes for orders excluded from integrated cost, all through the shared
 * DaoManager. buscaIdsOrdensProducoes picks the ids of production orders closed in a date window.
 * Those ids are then passed to buscaOpsExcluidas to find which of them already have an exclusion
 * record. The save and delete methods persist or remove single exclusion records chosen by the
 * caller.
 */
package com.belrifen.antara.industrial.custo.dao;

import com.belrifen.antara.industrial.custo.domain.ExclusaoOPsSemCustoIntegradoFilter;
import com.belrifen.antara.industrial.custo.domain.OrdemProducaoExcluidaCustoIntegrado;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class ExclusaoOPsSemCustoIntegradoDAO {
	
	@Resource
	private DaoManager dao;
	
	/**
	 * Only the optional filters that are non-null add a condition, and each pushes its value right
	 * after its text. This keeps the positional values in the same order as the '?' marks. The two
	 * closing dates are always bound first and are required by the query.
	 */
	public List<Integer> buscaIdsOrdensProducoes(ExclusaoOPsSemCustoIntegradoFilter filter) {
		StringBuilder hql = new StringBuilder();
		List<Object> param = new ArrayList<Object>();
		hql.append("select orpr.idOrdemProducao ");
		hql.append("from OrdemProducao orpr ");
		hql.append("where 1=1 ");
		hql.append("and orpr.dmSituacao = '1'");
		hql.append("and orpr.dtEncerramento between ? and ? ");
		param.add(filter.getDtInicial());
		param.add(filter.getDtFinal());
		
		if (filter.getArtigo() != null) {
			hql.append(" and orpr.artigo.idDetalheCaracteristica = ? ");
			param.add(filter.getArtigo().getIdDetalheCaracteristica());
		}
		
		if (filter.getCliente() != null) {
			hql.append(" and orpr.cliente.cdPessoa = ? ");
			param.add(filter.getCliente().getCdPessoa());
		}
		
		if (filter.getProduto() != null) {
			hql.append(" and orpr.produto.cdProduto = ? ");
			param.add(filter.getProduto().getCdProduto());
		}
		
		if (filter.getTipoOrdemProducao() != null) {
			hql.append(" AND orpr.tipoOrdemProducao.cdTipoOrdemProducao = ? ");
			param.add(filter.getTipoOrdemProducao().getCdTipoOrdemProducao());
		}
		return dao.query(hql.toString(), param.toArray());
	}

	/**
	 * Returns the excluded orders whose production order ids are in the given list.
	 */
	public List<OrdemProducaoExcluidaCustoIntegrado> buscaOpsExcluidas(List<Integer> idsOrdensProducoes) {
		StringBuffer hql = new StringBuffer();
		hql.append(" select a ");
		hql.append(" from OrdemProducaoExcluidaCustoIntegrado a ");
		hql.append(" where 1=1 ");
		// The parser builds a condition on a.idOrdemProducao from the id list, and it is joined to
		// the query with 'and'.
		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("a.idOrdemProducao", idsOrdensProducoes, true);
		hql.append(" and ").append(parser.hql());
		
		// The named-parameter map is empty, so no named values are bound and the parser's text
		// runs as it was built.
		return dao.namedQuery(hql.toString(), new HashMap());
	}
	
	/**
	 * Has no conditions and returns the order id of every exclusion record.
	 */
	public List<Integer> buscaIdsOpsExcluidas() {
		StringBuffer hql = new StringBuffer();
		hql.append(" select a.idOrdemProducao ");
		hql.append(" from OrdemProducaoExcluidaCustoIntegrado a ");
		hql.append(" where 1=1 ");
		return dao.namedQuery(hql.toString(), new HashMap());
	}
	
	public void delete(OrdemProducaoExcluidaCustoIntegrado ordemProducaoExcluida) {
		dao.delete(ordemProducaoExcluida);
	}

	public void save(OrdemProducaoExcluidaCustoIntegrado ordemProducaoExcluida) {
		dao.save(ordemProducaoExcluida);
	}
}
