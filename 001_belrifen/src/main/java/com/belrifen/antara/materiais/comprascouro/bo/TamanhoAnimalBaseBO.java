/*
 * Manages TamanhoAnimalBase records that link a product to an animal base, a size and a unit of
 * measure, together with a hide quantity. get, getByProduto and queryByExample initialize the
 * product, both characteristic details and the unit before returning. queryByExampleInitial
 * instead projects flat columns into TamanhoAnimalBaseQueryView. retornaQtPeles reads the hide
 * quantity for an active animal base, size and unit combination, and validaUnicidade checks that
 * no other record shares the same animal base, size and product.
 */
package com.belrifen.antara.materiais.comprascouro.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.comprascouro.domain.TamanhoAnimalBase;
import com.belrifen.antara.materiais.comprascouro.domain.TamanhoAnimalBaseQueryView;
import com.belrifen.dao.BOTemplate;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

public class TamanhoAnimalBaseBO extends BOTemplate {
	
	public TamanhoAnimalBase get(Integer id) throws AntaraException {
		TamanhoAnimalBase result = dao.load(TamanhoAnimalBase.class, id);
		dao.initialize(result.getProduto());
		this.initializeDetalhe(result.getAnimalBase());
		this.initializeDetalhe(result.getTamanho());
		dao.initialize(result.getUnidadeMedida());
		return result;
	}
	
	/**
	 * Filters on the product code through the produto association path. With several matches, only
	 * the first in the DAO's returned order is initialized and returned; with none, the method
	 * returns null.
	 */
	public TamanhoAnimalBase getByProduto(String cdProduto) throws AntaraException {
		DetachedCriteria criteria = DetachedCriteria.forClass(TamanhoAnimalBase.class);	
		criteria.add(Restrictions.eq("produto.cdProduto", cdProduto));
		
		List<TamanhoAnimalBase> result = dao.findByDetachedCriteria(criteria);
		
		if (result.isEmpty()) {
			return null;
		}
		
		TamanhoAnimalBase tab = result.get(0);
		dao.initialize(tab.getProduto());		
		this.initializeDetalhe(tab.getAnimalBase());
		this.initializeDetalhe(tab.getTamanho());
		dao.initialize(tab.getUnidadeMedida());
		
		return tab;		
	}

	/**
	 * Left joins keep records whose animal base, size, unit or product is absent, leaving those
	 * columns null in the view. The WHERE clause and its named parameters come from the DAO's
	 * example-based builder under the taab alias, which fills params.
	 */
	@SuppressWarnings("unchecked")
	public List<TamanhoAnimalBaseQueryView> queryByExampleInitial(TamanhoAnimalBase example) throws AntaraException {
		Map<String, Object> params = new HashMap<>();
		
		StringBuffer hql = new StringBuffer();
		hql.append("select taab.idTamanhoAnimalBase as idTamanhoAnimalBase ");
		hql.append("      ,tama.cdDetalheCaracteristica as cdTamanho ");
		hql.append("      ,anba.cdDetalheCaracteristica as cdAnimalBase ");
		hql.append("      ,taab.nmTamanhoAnimalBase as nmTamanhoAnimalBase ");
		hql.append("      ,prod.cdProduto as cdProduto ");
		hql.append("      ,prod.nmProduto as nmProduto ");
		
		hql.append("from TamanhoAnimalBase as taab ");
		hql.append("left join taab.animalBase as anba ");
		hql.append("left join taab.tamanho as tama ");
		hql.append("left join taab.unidadeMedida as unme ");
		hql.append("left join taab.produto as prod ");
		hql.append(dao.createWhereNamed(TamanhoAnimalBase.class, example, "taab", params));
		
		return dao.namedQuery(TamanhoAnimalBaseQueryView.class, hql.toString(), params);
	}

	public List<TamanhoAnimalBase> queryByExample(TamanhoAnimalBase example) throws AntaraException {
		List<Object> params = new ArrayList<>();
		
		StringBuffer hql = new StringBuffer();
		hql.append("select taab ");
		hql.append("from TamanhoAnimalBase as taab ");
		hql.append("left join fetch taab.animalBase as anba ");
		hql.append("left join fetch taab.tamanho as tama ");
		hql.append("left join fetch taab.unidadeMedida as unme ");
		hql.append("left join fetch taab.produto as prod ");
		hql.append(dao.createWhere(TamanhoAnimalBase.class, example, "taab", params));
		
		// The returned list comes from the DAO's example query, and each entry then has its four
		// associations initialized.
		List<TamanhoAnimalBase> result = dao.queryByExample(TamanhoAnimalBase.class, example);
		
		if (result != null) {
			for (TamanhoAnimalBase tamanho : result) {
				this.initializeDetalhe(tamanho.getAnimalBase());
				this.initializeDetalhe(tamanho.getTamanho());
				dao.initialize(tamanho.getUnidadeMedida());
				dao.initialize(tamanho.getProduto());				
			}			
		}
				
		return result;
	}
	
	/**
	 * Returns the quantity from the first matching row, or 0 when no active row matches. For
	 * example, a matching row with qtPele 12 gives 12.0, and no row gives 0.0.
	 */
	public Double retornaQtPeles(Integer idAnimalBase, Integer idTamanho,Integer idUnidadeMedida) throws AntaraException{
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<>();
		hql.append("select taab ");
		hql.append("from TamanhoAnimalBase as taab ");
		hql.append("left join taab.animalBase as anba ");
		hql.append("left join taab.tamanho as tama ");
		hql.append("left join taab.unidadeMedida as unme ");		
		
		// Only rows whose dmSituacao is 'A' are considered, and the three positional parameters
		// below follow the order of the placeholders.
		hql.append("where taab.dmSituacao = 'A' ");
		hql.append("  and anba.idDetalheCaracteristica = ? ");
		hql.append("  and tama.idDetalheCaracteristica = ? ");
		hql.append("  and unme.idUnidadeMedida = ? ");
		
		params.add(idAnimalBase);
		params.add(idTamanho);
		params.add(idUnidadeMedida);
		
		double valor = 0;
		
		List<TamanhoAnimalBase> list = dao.query(hql.toString(), params.toArray());
		
		Iterator iterator = list.iterator();
		if (iterator.hasNext()) {
			TamanhoAnimalBase tamanhoAnimalBase = (TamanhoAnimalBase) iterator
					.next();
			valor = tamanhoAnimalBase.getQtPele();
		}
		
		return valor ;
	}
	
	@AntaraTransactional
	public void save(TamanhoAnimalBase bean) {
		dao.save(bean);
	}
	
	@AntaraTransactional
	public void delete(TamanhoAnimalBase bean) {
		dao.delete(bean);
	}
	
	/**
	 * Adds a condition only for each association that is set on the bean, so a bean with all three
	 * null matches every record.
	 */
	public boolean validaUnicidade(TamanhoAnimalBase bean) {
		StringBuilder hql = new StringBuilder();
		Map<String, Object> parameters = new HashMap<String, Object>();		
		
		hql.append(" select tab.idTamanhoAnimalBase ");
		hql.append(" from TamanhoAnimalBase tab ");
		hql.append(" left join tab.animalBase as  anba ");
		hql.append(" left join tab.tamanho as ta ");
		hql.append(" left join tab.produto as prod ");

		hql.append(" where 1 = 1 ");

		if (bean.getAnimalBase() != null) {
			hql.append(" and anba = :detalheCaracteristica ");
			parameters.put("detalheCaracteristica", bean.getAnimalBase());
		}

		if (bean.getTamanho() != null) {
			hql.append(" and ta = :tamanho ");
			parameters.put("tamanho", bean.getTamanho());
		}

		if (bean.getProduto() != null) {
			hql.append(" and prod = :produto ");
			parameters.put("produto", bean.getProduto());
		}

		// The result is read as a single id or null. For example, when editing record 7 the query
		// finds 7 and the check passes, while a new bean with a null id that finds 7 fails.
		Integer result = (Integer) dao.uniqueNamedQuery(hql.toString(), parameters);
		// Único se não existe registro ou se o registro encontrado é o próprio bean
		return (result == null) ? true : result.equals(bean.getIdTamanhoAnimalBase());
	}
	
}
