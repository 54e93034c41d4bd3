/*
 * Persists and reads ProdutoEntradaSaidaEncerramentoMW records through the injected DaoManager.
 * The reading methods pass every bean through initialize, so its input product, units and
 * output-size items are loaded before it is returned. Two criteria queries key on produtoEntrada:
 * one counts other records for the same input product, which the service uses to reject
 * duplicates, and one fetches the single record for a product.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.industrial.ordemproducao.domain.ProdutoEntradaSaidaEncerramentoMW;
import com.belrifen.antara.industrial.ordemproducao.domain.ProdutoSaidaTamanhoEncerramentoMW;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.List;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

@AntaraRepository
public class ProdutoEntradaSaidaEncerramentoMWDAO {

	@Resource
	private DaoManager dao;

	public void save(ProdutoEntradaSaidaEncerramentoMW bean) {
		dao.save(bean);
	}

	public void delete(ProdutoEntradaSaidaEncerramentoMW bean) {
		dao.delete(bean);
	}

	/**
	 * Only the id of the passed bean is used; the returned instance is a freshly loaded,
	 * initialized one.
	 */
	public ProdutoEntradaSaidaEncerramentoMW load(ProdutoEntradaSaidaEncerramentoMW bean) {
		ProdutoEntradaSaidaEncerramentoMW loaded = dao.load(ProdutoEntradaSaidaEncerramentoMW.class, bean.getIdProdutoEntradaSaidaEncerramentoMW());
		initialize(loaded);
		return loaded;
	}

	public ProdutoEntradaSaidaEncerramentoMW get(Integer idProdutoEntradaSaidaEncerramentoMW) {
		ProdutoEntradaSaidaEncerramentoMW bean = dao.get(ProdutoEntradaSaidaEncerramentoMW.class, idProdutoEntradaSaidaEncerramentoMW);
		initialize(bean);
		return bean;
	}

	public List<ProdutoEntradaSaidaEncerramentoMW> queryByExample(ProdutoEntradaSaidaEncerramentoMW example) {
		List<ProdutoEntradaSaidaEncerramentoMW> result = dao.queryByExample(ProdutoEntradaSaidaEncerramentoMW.class, example);
		for (ProdutoEntradaSaidaEncerramentoMW produtoEntradaSaidaEncerramentoMW : result) {
			initialize(produtoEntradaSaidaEncerramentoMW);
		}
		return result;
	}

	/**
	 * Touches the bean, its input product and that product's managerial unit, its unit, and each
	 * output-size item with its output product. It needs produtoEntrada and the item list to be
	 * non-null.
	 */
	private void initialize(ProdutoEntradaSaidaEncerramentoMW bean) {
		dao.initialize(bean);
		dao.initialize(bean.getProdutoEntrada());
		dao.initialize(bean.getProdutoEntrada().getUnidadeMedidaGerencial());
		dao.initialize(bean.getUnidadeMedida());
		List<ProdutoSaidaTamanhoEncerramentoMW> itens = bean.getProdutosSaidaTamanhosEncerramentoMW();
		for (ProdutoSaidaTamanhoEncerramentoMW item : itens) {
			dao.initialize(item);
			dao.initialize(item.getProdutoSaida());
		}
	}
	
	/**
	 * Counts records with the same input product, excluding the bean itself when it already has an
	 * id, so re-saving an existing record does not count as a duplicate. For example, a new bean
	 * (id null) whose product already has one record gives count 1 and returns true.
	 */
	public boolean existeProdutoEntradaSaidaEncerramentoMW(ProdutoEntradaSaidaEncerramentoMW prodEntradaSaidaEncerramentoMW){
		DetachedCriteria criteria = DetachedCriteria.forClass(ProdutoEntradaSaidaEncerramentoMW.class);
		criteria.add(Restrictions.eq("produtoEntrada", prodEntradaSaidaEncerramentoMW.getProdutoEntrada()));
		if(prodEntradaSaidaEncerramentoMW.getIdProdutoEntradaSaidaEncerramentoMW() != null)
			criteria.add(Restrictions.ne("id", prodEntradaSaidaEncerramentoMW.getIdProdutoEntradaSaidaEncerramentoMW()));
		// The rowCount projection turns the unique result into a Number instead of an entity.
		criteria.setProjection(Projections.rowCount());
		Number count = (Number) dao.uniqueResultByDetachedCriteria(criteria);
		return count.intValue() > 0;
	}
	
	/**
	 * Uses a unique-result lookup, so it relies on each input product having at most one record,
	 * the rule enforced when the service saves.
	 */
	public ProdutoEntradaSaidaEncerramentoMW findForProduto(Produto produto) {
		DetachedCriteria criteria = DetachedCriteria.forClass(ProdutoEntradaSaidaEncerramentoMW.class);
		criteria.add(Restrictions.eq("produtoEntrada", produto));
	
		return (ProdutoEntradaSaidaEncerramentoMW)dao.uniqueResultByDetachedCriteria(criteria);
    }
	

}
