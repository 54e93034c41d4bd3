/*
 * Reads and writes product quantity suggestions and their history through the injected DaoManager,
 * using HQL strings with positional parameters. Each lookup passes the loaded suggestions through
 * initialize, which loads the product's unit of measure, its managerial unit and the history list,
 * and copies both units onto the suggestion. The two existe methods back uniqueness checks: one
 * suggestion per product code, and one history entry per suggestion and version timestamp. Each
 * check excludes the record being tested when that record already has an id.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.SugestaoQuantidadeProduto;
import com.belrifen.antara.materiais.estoque.domain.SugestaoQuantidadeProdutoHistorico;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class SugestaoQuantidadeProdutoDAO
{
	
	@Resource
	private DaoManager dao;
	
	public void save(SugestaoQuantidadeProduto sugestaoQuantidadeProduto)
	{
		dao.save(sugestaoQuantidadeProduto);
	}
	
	public SugestaoQuantidadeProduto get(Integer id)
	{
		SugestaoQuantidadeProduto sugestaoQuantidadeProduto = dao.get(SugestaoQuantidadeProduto.class, id);
		initialize(sugestaoQuantidadeProduto);
		return sugestaoQuantidadeProduto;
	}
	
	public SugestaoQuantidadeProduto get(Produto produto)
	{
		StringBuilder hql = new StringBuilder();
		hql.append("select suqp from SugestaoQuantidadeProduto suqp ");
		hql.append(" inner join suqp.produto prod ");
		hql.append(" where prod.cdProduto = ? ");
		// Expects at most one suggestion per product code, the same rule existeSugestaoEquivalente
		// checks. When there is no matching row, the result is null.
		SugestaoQuantidadeProduto result = (SugestaoQuantidadeProduto) dao.uniqueResult(hql.toString(), produto.getCdProduto());
		if(result != null)
		{
			initialize(result);
			// Only this lookup evicts its result after initializing it; get by id and
			// queryByExample do not.
			dao.evict(result);
		}
		return result;
	}
	
	private void initialize(SugestaoQuantidadeProduto sugestaoQuantidadeProduto)
	{
		Produto produto = sugestaoQuantidadeProduto.getProduto();
		dao.initialize(produto.toFormattedString());
		dao.initialize(produto.getUnidadeMedida());
		// The units are copied from the product, so on every load the suggestion's own unit fields
		// are replaced with the product's units.
		sugestaoQuantidadeProduto.setUnidadeMedida(produto.getUnidadeMedida());
		dao.initialize(produto.getUnidadeMedidaGerencial());
		sugestaoQuantidadeProduto.setUnidadeMedidaGerencial(produto.getUnidadeMedidaGerencial());
		
		List<SugestaoQuantidadeProdutoHistorico> historicos = sugestaoQuantidadeProduto.getHistoricos();
		// The list is loaded first and then each entry. A null list would throw
		// NullPointerException in the loop.
		dao.initialize(historicos);
		for (SugestaoQuantidadeProdutoHistorico historico : historicos)
		{
			dao.initialize(historico);
		}
	}
	
	public List<SugestaoQuantidadeProduto> queryByExample(SugestaoQuantidadeProduto example)
	{
		List<Object> params = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();
		hql.append("select suqp from SugestaoQuantidadeProduto suqp ");
		hql.append(" inner join suqp.produto prod ");
		hql.append(" inner join prod.unidadeMedida umpr ");
		hql.append(" inner join prod.unidadeMedidaGerencial umge ");
		// The 1=1 clause lets every optional condition start with "and". For example, an example
		// with a product and a managerial unit yields two conditions and params [cdProduto,
		// idUnidadeMedida], in the same order as the placeholders.
		hql.append(" where 1=1 ");
		if(example.getProduto() != null)
		{
			hql.append(" and prod.cdProduto = ? ");
			params.add(example.getProduto().getCdProduto());
		}
		if(example.getUnidadeMedida() != null)
		{
			hql.append(" and umpr.idUnidadeMedida = ? ");
			params.add(example.getUnidadeMedida().getIdUnidadeMedida());
		}
		if(example.getUnidadeMedidaGerencial() != null)
		{
			hql.append(" and umge.idUnidadeMedida = ? ");
			params.add(example.getUnidadeMedidaGerencial().getIdUnidadeMedida());
		}
		hql.append(" order by prod.cdProduto ");
		// Every row returned is initialized, so a large result also loads the units and histories
		// of all its rows.
		List<SugestaoQuantidadeProduto> queryResult = dao.query(hql.toString(), params.toArray());
		for (SugestaoQuantidadeProduto sugestaoQuantidadeProduto : queryResult)
		{
			initialize(sugestaoQuantidadeProduto);
		}
		return queryResult;
	}
	
	public void delete(SugestaoQuantidadeProduto sugestaoQuantidadeProduto)
	{
		dao.delete(sugestaoQuantidadeProduto);
	}
	
	public boolean existeSugestaoEquivalente(SugestaoQuantidadeProduto sugestaoQuantidadeProduto)
	{
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		hql.append("select 1 from SugestaoQuantidadeProduto suqp ");
		hql.append("inner join suqp.produto prod ");
		hql.append("where prod.cdProduto = ? ");
		params.add(sugestaoQuantidadeProduto.getProduto().getCdProduto());
		
		// When the suggestion already has an id, that row is excluded, so an existing suggestion
		// does not match itself. A new suggestion with a null id matches any row for its product.
		if(sugestaoQuantidadeProduto.getIdSugestaoQuantidadeProduto() != null)
		{
			hql.append("and suqp.idSugestaoQuantidadeProduto <> ? ");
			params.add(sugestaoQuantidadeProduto.getIdSugestaoQuantidadeProduto());
		}
		Number result = (Number) dao.uniqueResult(hql.toString(), params.toArray());
		return result != null;
	}
	
	public boolean existeHistoricoEquivalente(SugestaoQuantidadeProdutoHistorico historico)
	{
		
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		
		// A history whose suggestion has no id yet cannot have a stored equivalent, so the method
		// returns false without querying. A null suggestion would throw NullPointerException here.
		if(historico.getSugestaoQuantidadeProduto().getIdSugestaoQuantidadeProduto() == null)
		{
			return false;
		}
		
		hql.append("select 1 from SugestaoQuantidadeProdutoHistorico sqph ");
		hql.append("inner join sqph.sugestaoQuantidadeProduto suqp ");
		hql.append("where suqp.idSugestaoQuantidadeProduto = ? ");
		params.add(historico.getSugestaoQuantidadeProduto().getIdSugestaoQuantidadeProduto());
		
		// Two history entries are equivalent when they have the same suggestion and the same
		// dtHrVersao; the entry's own id is excluded as in existeSugestaoEquivalente.
		hql.append(" and sqph.dtHrVersao = ? ");
		params.add(historico.getDtHrVersao());
		
		if(historico.getIdSugestaoQuantidadeProdutoHistorico() != null)
		{
			hql.append("and sqph.idSugestaoQuantidadeProdutoHistorico <> ? ");
			params.add(historico.getIdSugestaoQuantidadeProdutoHistorico());
		}
		Number result = (Number) dao.uniqueResult(hql.toString(), params.toArray());
		return result != null;
	}
}
