/*
 * Data access for records that tie product groups to a company's stock closing, plus lookups of
 * the product groups themselves. Each method builds a Hibernate DetachedCriteria, an HQL string or
 * a direct get and hands it to the injected DaoManager, which does the querying, saving and
 * deleting.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.GrupoProdutoFechamentoEstoque;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

@AntaraService
public class GrupoProdutoFechamentoEstoqueDAO {

	@Resource
	private DaoManager dao;
	
	public List<GrupoProdutoFechamentoEstoque> loadGruposProdutosFechamentoEstoque(Empresa empresa){
		DetachedCriteria criteria = DetachedCriteria.forClass(GrupoProdutoFechamentoEstoque.class);
		criteria.add(Restrictions.eq("empresa", empresa));
		return dao.findByDetachedCriteria(criteria);
	}
	
	/**
	 * Selects product groups whose dmSituacao is "A" and whose nrNivel is 1, with no company
	 * filter, unlike the closing records.
	 */
	public List<GrupoProduto> loadAllGruposProdutosPrimeiroNivel(){
		DetachedCriteria criteria = DetachedCriteria.forClass(GrupoProduto.class);
		criteria.add(Restrictions.eq("dmSituacao","A"));
		criteria.add(Restrictions.eq("nrNivel",new Integer(1)));
		return dao.findByDetachedCriteria(criteria);
	}
	
	public void deleteAllGruposProdutosFechamentoFrom(Empresa empresa){
		// Bulk HQL delete of all the company's closing records; the single positional parameter is
		// passed as a one-element Object array built from the list.
		dao.delete(" delete from GrupoProdutoFechamentoEstoque where empresa = ? ", Arrays.asList(empresa).toArray());
	}
	
	public GrupoProduto getGrupoProduto(Integer cdGrupoProduto){
		return dao.get(GrupoProduto.class, cdGrupoProduto);
	}

	/**
	 * Joins each closing record to its product group and matches any of the given edited structure
	 * codes within the company, expecting at most one record back.
	 */
	public GrupoProdutoFechamentoEstoque findGrupoProduto(Set<String> possiveisCdsEstruturadosEditados, Empresa empresa) {
		DetachedCriteria criteria = DetachedCriteria.forClass(GrupoProdutoFechamentoEstoque.class);
		criteria.add(Restrictions.eq("empresa", empresa));
		criteria.createAlias("grupoProduto", "grpr");
		criteria.add(Restrictions.in("grpr.cdEstruturaEditado", possiveisCdsEstruturadosEditados));
		return (GrupoProdutoFechamentoEstoque)dao.uniqueResultByDetachedCriteria(criteria);
	}

	public void saveFechamento(GrupoProdutoFechamentoEstoque grupoProdutoFechamentoEstoque) {
		dao.save(grupoProdutoFechamentoEstoque);
		
	}

}
