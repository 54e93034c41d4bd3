/*
 * Stores and fetches ProdutoSimilar links between two products through the injected DaoManager,
 * initializing both linked products on each loaded or queried result so they can be used after the
 * call.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.estoque.domain.ProdutoSimilar;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.hibernate.HibernateException;

@AntaraRepository
public class ProdutoSimilarDAO {


	@Resource
	private DaoManager dao;

	public void save(ProdutoSimilar produtoSimilar){
		dao.save(produtoSimilar);
	}

	public void delete(ProdutoSimilar obj) throws AntaraException, HibernateException {
		dao.delete(obj);
	}

	public List<ProdutoSimilar> queryByExample(ProdutoSimilar example) throws AntaraException {
		List<ProdutoSimilar> result = dao.queryByExample(ProdutoSimilar.class, example, new String[]{"produto"});
		
		for(ProdutoSimilar produtoSimilar : result){
			initialize(produtoSimilar);
		}
		
		return result;
	}

	public ProdutoSimilar load(Integer id) throws AntaraException {
		ProdutoSimilar result = dao.load(ProdutoSimilar.class, id);
		initialize(result);
		
		return result;
	}

	private void initialize(ProdutoSimilar produtoSimilar) {
		
		// Guards against null so that callers can pass a result that may be absent.
		if (produtoSimilar == null)
			return;
		
		dao.initialize(produtoSimilar.getProduto());
		dao.initialize(produtoSimilar.getProdutoSimilar());
	}



	// Looks up the pair in either direction
	public ProdutoSimilar getProdutoSimilar(String cdProduto, String cdProdutoSimilar) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		
		hql.append(" select prsi ");
		hql.append(" from ProdutoSimilar prsi ");
		
		hql.append(" where ");
		// Parameters are bound by position, so each add below must follow the order of the ?
		// marks: the first branch matches cdProduto stored as produto, the second matches it
		// stored as produtoSimilar.
		hql.append(" ( prsi.produtoSimilar.id = ? and prsi.produto.id = ? )  ");
		params.add(cdProdutoSimilar);
		params.add(cdProduto);
		
		hql.append(" or ");
		hql.append(" ( prsi.produto.id = ? and prsi.produtoSimilar.id = ? )  ");
		params.add(cdProdutoSimilar);
		params.add(cdProduto);
	 
		hql.append(" order by prsi.id ");
		
		// Ordering by id and reading at most one row from offset 0 returns the link with the
		// lowest id when both directions are stored; no match gives null.
		List<ProdutoSimilar> queryResult = dao.query(hql.toString(), params.toArray(), 0, 1);
		
		if(queryResult.size() > 0) {
			ProdutoSimilar produtoSimilar = queryResult.get(0);
			initialize(produtoSimilar);
			return produtoSimilar;
		}else {
			return null;
		}
		
	}
	
	
	
}
