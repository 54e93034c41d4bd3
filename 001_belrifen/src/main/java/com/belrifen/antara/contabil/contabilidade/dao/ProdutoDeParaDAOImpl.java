/*
 * Hibernate-backed ProdutoDePara persistence. Saving first runs the duplicate check, which counts
 * other rows with the same code and company code and throws a business exception when any exist.
 * Every read path (by id, by code and company, by example) passes its results through initialize,
 * so the empresa and produto associations are loaded before the entity is returned.
 * getLastProdutoDeParaId reports the highest stored id, or 0 when there is none.
 */
package com.belrifen.antara.contabil.contabilidade.dao;

import com.belrifen.antara.contabil.contabilidade.domain.ProdutoDePara;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.Message;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.bo.ProdutoInitializer;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;

import java.util.List;

import org.hibernate.FetchMode;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

@AntaraService
public class ProdutoDeParaDAOImpl extends HibernateDaoManager implements ProdutoDeParaDAO {

	@Override
	public ProdutoDePara save(ProdutoDePara produto) {
		// With throwException true, isValid either throws on a duplicate or returns true, so the
		// save runs whenever no exception is raised.
		if(this.isValid(produto, true)) {
			super.save(produto);
		}
		return produto;
	}

	@Override
	public void delete(ProdutoDePara produto) {
		super.delete(produto);
	}

	@Override
	public List<ProdutoDePara> queryByExample(ProdutoDePara example) {
		List<ProdutoDePara> result = super.queryByExample(ProdutoDePara.class, example);
		if(CollectionsUtil.isNotEmpty(result)) {
			for(ProdutoDePara produto : result) {
				this.initialize(produto);
			}
		}
		return result;
	}

	@Override
	public ProdutoDePara get(Integer id) {
		ProdutoDePara result = super.get(ProdutoDePara.class, id);
		// initialize ignores null, so an unknown id simply returns null.
		this.initialize(result);
		return result;
	}

	@Override
	public ProdutoDePara get(String cdProdutoDePara, Empresa empresa) {
		DetachedCriteria criteria = this.getUniqueProdutoDeParaCriteria(cdProdutoDePara, empresa);
		ProdutoDePara result = super.uniqueResultByDetachedCriteria(criteria);
		this.initialize(result);
		return result;
	}

	 @Override
	public Integer getLastProdutoDeParaId() {
	    DetachedCriteria criteria = DetachedCriteria.forClass(ProdutoDePara.class, "prdp");
	    criteria.setProjection(Projections.max("prdp.idProdutoDePara"));
	    Number result = super.uniqueResultByDetachedCriteria(criteria);
	    // max over an empty table yields null, which becomes 0.
	    return result == null ? 0 : result.intValue();
	  }

	@Override
	public boolean isValid(ProdutoDePara produto, boolean throwException) {
		// The check counts every row with the same code and company, excluding the record's
		// own id when it is already stored.
		DetachedCriteria criteria = this.getUniqueProdutoDeParaCriteria(produto.getCdProdutoDePara(), produto.getEmpresa());
		if(produto.getIdProdutoDePara() != null) {
			criteria.add(Restrictions.ne("prdp.idProdutoDePara", produto.getIdProdutoDePara()));
		}
		criteria.setProjection(Projections.count("prdp.idProdutoDePara"));
		Number result = super.uniqueResultByDetachedCriteria(criteria);
		// Examples: a new record (id null) with one stored row sharing code and company counts 1
		// and throws, or returns false when throwException is false. Editing record 7 whose only
		// match is itself counts 0 and passes.
		if(result != null && result.longValue() != 0 && throwException) {
			Message message = I18nMessage.create()
					.concatI18n("PRODUTO_DE_PARA")
					.concat(" ")
					.concatI18n("JA_CADASTRADO_PARA_ESTA_EMPRESA_E_CODIGO_PRODUTO");
			throw new BusinessRuntimeInternationalizedException(message.end());
		}
		return result == null || result.longValue() == 0;
	}

	@SuppressWarnings("unchecked")
	private DetachedCriteria getUniqueProdutoDeParaCriteria(String cdProdutoDePara, Empresa empresa){
		DetachedCriteria criteria = DetachedCriteria.forClass(ProdutoDePara.class, "prdp");
		criteria.setFetchMode("prdp.empresa", FetchMode.JOIN);
		criteria.createAlias("prdp.empresa", "empr");
		criteria.add(Restrictions.eq("prdp.cdProdutoDePara", cdProdutoDePara));
		criteria.add(Restrictions.eq("empr.cdEmpresa", empresa.getCdEmpresa()));
		return criteria;
	}

	@Override
	public void initialize(ProdutoDePara produto) {
		// Null-safe, so the read methods can pass lookups that found nothing.
		if(produto != null){
			super.initialize(produto.getEmpresa());
			if(produto.getProduto() != null) {
				ProdutoInitializer.initialize(produto.getProduto());
			}
		}
	}
}
