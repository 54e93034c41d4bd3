/*
 * Reads and writes ProdutoImagem rows through the injected DaoManager, either by building HQL with
 * optional filters or by Hibernate criteria. Query and load results have their produto and empresa
 * associations passed to dao.initialize before they are returned, so callers can use those
 * associations after the call.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.materiais.estoque.domain.ProdutoImagem;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.hibernate.FetchMode;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

@AntaraRepository
public class ProdutoImagemDAO  {
	
	@Resource
	private DaoManager dao;
	
	
	
	
	public void save(ProdutoImagem produtoImagem) {
		
		dao.save(produtoImagem);
		
		
	}
	
	public List<ProdutoImagem> query(ProdutoImagem example){
		
		StringBuilder hql = new StringBuilder();
		HashMap<String, Object> params = new HashMap<String, Object>();
		
		hql.append("select prim from ProdutoImagem prim ");
		hql.append("inner join fetch prim.empresa empr ");
		hql.append("inner join fetch prim.produto prod ");
		
		// The always-true 1=1 lets each optional filter below start with "and" whichever filters
		// apply; a null empresa, a null produto or an empty nmImage adds no condition.
		hql.append("where 1=1 ");
		
		if(example.getEmpresa() != null){
			hql.append(" and empr.cdEmpresa = :cdEmpresa ");
			params.put("cdEmpresa", example.getEmpresa().getCdEmpresa());
		}
		
		if(example.getProduto() != null){
			hql.append("and prod.cdProduto = :cdProduto ");
			params.put("cdProduto", example.getProduto().getCdProduto());
		}
		
		if(StringUtils.isNotEmpty(example.getNmImage())){
			
			hql.append("and prim.nmImage like :urlImagem ");
			params.put("urlImagem", getFilterNmImage(example));
			
		}
		
		
		List<ProdutoImagem> result = dao.namedQuery(hql.toString(), params);
		
		for(ProdutoImagem produtoImagem : result){
			initialize(produtoImagem);
		}
		
		return result;
	}




	/**
	 * Builds the like pattern from the name up to its first dot, so "foto.png" becomes "%foto%"
	 * and matches any stored name containing "foto", such as "foto_P10.png".
	 */
	private String getFilterNmImage(ProdutoImagem example) {
		String imageName = example.getNmImage().split("\\.")[0];
		return "%".concat(imageName).concat("%");
	}
	
	private void initialize(ProdutoImagem produtoImagem) {
		
		this.dao.initialize(produtoImagem.getProduto());
		this.dao.initialize(produtoImagem.getEmpresa());
	}
	
	
	
	public ProdutoImagem load(Integer idProdutoImagem){
		
		ProdutoImagem beanLoad = dao.load(ProdutoImagem.class, idProdutoImagem);
		initialize(beanLoad);
		
		return beanLoad;
	}

	
	
	
	public void delete(ProdutoImagem bean){
		
		dao.delete(bean);
	}

	
	
	public ProdutoImagem getProdutoImagemFromProduto(String cdProduto){
		
		DetachedCriteria criteria = DetachedCriteria.forClass(ProdutoImagem.class);
		criteria.setFetchMode("produto", FetchMode.JOIN);
		criteria.add(Restrictions.eq("produto.cdProduto", cdProduto));
		
		ProdutoImagem ftImagem = (ProdutoImagem) dao.uniqueResultByDetachedCriteria(criteria);
		
		return ftImagem;
	}

	/**
	 * Returns the name currently stored for the bean's id, not the name set on the bean itself;
	 * the loaded instance is handed to dao.evict before its name is read and returned.
	 */
	public String getNmImage(ProdutoImagem bean) {
		
		ProdutoImagem beanOld = dao.load(ProdutoImagem.class, bean.getIdProdutoImagem());
		dao.evict(beanOld);
		
		return beanOld.getNmImage();
		
	}
	
	
	

}
