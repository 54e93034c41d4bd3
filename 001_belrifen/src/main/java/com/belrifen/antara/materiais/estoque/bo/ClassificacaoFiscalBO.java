/*
 * Reads and maintains tax classifications, keyed by NCM number, and their detail rows, which tie a
 * classification to an animal base, a skin state and a product. Lookups load an entity through the
 * shared dao and then call dao.initialize on the associations a caller will read. The detail query
 * for notes pulls those associations in through fetch joins instead. Two count queries back the
 * checks before a save or delete: that no other classification uses the same NCM, and that no
 * fiscal entry item points at the classification. Saves and deletes are single dao calls marked
 * @AntaraTransactional.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEntradaEscrita;
import com.belrifen.antara.materiais.estoque.domain.ClassificacaoFiscal;
import com.belrifen.antara.materiais.estoque.domain.ClassificacaoFiscalDetalhe;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.FatorConversaoUnidadeTributavelClassificacaoFiscal;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

/**
 * Bo utilizado para o cadastro simples de Classificação Fiscal
 * 
 */
public class ClassificacaoFiscalBO extends BOTemplate {

	/**
	 * Consulta de objeto unico
	 * 
	 * @param idClassificacao
	 */
	public ClassificacaoFiscal get(Integer idClassificacao) throws AntaraException {
		// A null from load is returned as is. Otherwise the detail list, the taxable unit and the
		// origin unit of each conversion factor are initialized, and the emptiness checks skip
		// collections with no elements.
		ClassificacaoFiscal classificacaoFiscal = this.dao.load(ClassificacaoFiscal.class, idClassificacao);
		if (classificacaoFiscal != null) {
			if (CollectionsUtil.isNotEmpty(classificacaoFiscal.getDetalhamentos()))
				dao.initialize(classificacaoFiscal.getDetalhamentos());
			dao.initialize(classificacaoFiscal.getUnidadeMedidaTributavel());
			if (CollectionsUtil.isNotEmpty(classificacaoFiscal.getFatoresConversaoUnidadeTributavel())) {
				for (FatorConversaoUnidadeTributavelClassificacaoFiscal fator : classificacaoFiscal.getFatoresConversaoUnidadeTributavel()) {
					dao.initialize(fator.getUnidadeOrigem());
				}
			}
		}
		return classificacaoFiscal;
	}

	/**
	 * Buscar uma classificação fiscal por NCM
	 * 
	 * @param nrNcm - Número da NCM
	 * @return - Classificação
	 */
	public ClassificacaoFiscal getClassificacaoFiscalByNrNcm(String nrNcm) {
		// A null, empty or whitespace-only NCM returns null without running a query.
		if (StringUtils.isBlank(nrNcm)) {
			return null;
		}
		String hql = "select clas from ClassificacaoFiscal as clas where clas.nrNcm = ? ";
		List<ClassificacaoFiscal> result = dao.query(hql, nrNcm);
		// Returns the first row the query yields, or null when none match; any further rows with
		// the same NCM are ignored.
		return result.stream().findFirst().orElse(null);
	}

	/**
	 * Consulta de objeto unico
	 * 
	 * @param idClassificacao
	 */
	public ClassificacaoFiscalDetalhe getClassificacaoFiscalDetalhe(Integer idClassificacao)
			throws AntaraException {
		ClassificacaoFiscalDetalhe detalhe = this.dao.load(ClassificacaoFiscalDetalhe.class,
				idClassificacao);
		// The id must name an existing detail, since detalhe is dereferenced at once. The two
		// characteristic references go through initializeDetalhe, and the classification and
		// product go through dao.initialize.
		this.initializeDetalhe(detalhe.getAnimalBase());
		this.initializeDetalhe(detalhe.getEstadoPele());
		dao.initialize(detalhe.getClassificacaoFiscal());
		dao.initialize(detalhe.getProduto());
		return detalhe;
	}

	public List<ClassificacaoFiscal> queryByExample(ClassificacaoFiscal example)
			throws AntaraException {
		// Delegates to the dao's example query, with nrNcm named in its property array.
		return this.dao.queryByExample(ClassificacaoFiscal.class, example,
				new String[] { "nrNcm" });
	}

	public List<ClassificacaoFiscalDetalhe> queryByExampleClassificacaoFiscalDetalhe(
			ClassificacaoFiscalDetalhe example) throws AntaraException {

		StringBuffer hql = new StringBuffer("");
		List<Object> params = new ArrayList<Object>();

		hql.append("select clfd ");
		hql.append("from ClassificacaoFiscalDetalhe as clfd ");
		hql.append("inner join fetch clfd.classificacaoFiscal as clfi ");
		hql.append("inner join fetch clfd.animalBase as anba ");
		hql.append("inner join fetch clfd.estadoPele as espe ");
		hql.append("inner join fetch clfd.produto as prod ");
		hql.append(this.dao.createWhere(ClassificacaoFiscalDetalhe.class, example, "clfd", params));

		// The returned rows come from the dao's example query on the example object itself.
		List<ClassificacaoFiscalDetalhe> result = dao.queryByExample(ClassificacaoFiscalDetalhe.class, example);
		
		if (result != null) {
			// For every row, the characteristic references, the classification, the product with
			// both its units and each of its product details are initialized, so all of them are
			// loaded when the list is returned.
			for (ClassificacaoFiscalDetalhe classificacaoFiscalDetalhe : result) {
				this.initializeDetalhe(classificacaoFiscalDetalhe.getAnimalBase());
				this.initializeDetalhe(classificacaoFiscalDetalhe.getEstadoPele());
				dao.initialize(classificacaoFiscalDetalhe.getClassificacaoFiscal());
				dao.initialize(classificacaoFiscalDetalhe.getProduto());
				dao.initialize(classificacaoFiscalDetalhe.getProduto().getUnidadeMedida());
				dao.initialize(classificacaoFiscalDetalhe.getProduto().getUnidadeMedidaGerencial());
				for (ProdutoDetalhe produtoDetalhe : classificacaoFiscalDetalhe.getProduto().getProdutosDetalhes()) {
					dao.initialize(produtoDetalhe);
				}
			}
		}
		
		return result;
	}

	public List<ClassificacaoFiscalDetalhe> queryByExampleClassificacaoFiscalDetalheParaNota(
			ClassificacaoFiscalDetalhe example) throws AntaraException {

		StringBuffer hql = new StringBuffer("");
		List<Object> params = new ArrayList<Object>();

		hql.append("select clfd ");
		hql.append("from ClassificacaoFiscalDetalhe as clfd ");
		hql.append("inner join fetch clfd.classificacaoFiscal as clfi ");
		hql.append("inner join fetch clfd.animalBase as anba ");
		hql.append("inner join fetch clfd.estadoPele as espe ");
		hql.append("inner join fetch clfd.produto as prod ");
		// Fetch joins on the product's two units load them in the same query, so no per-row
		// initialize follows. Being inner joins, they also drop any detail that lacks one of these
		// associations.
		hql.append("inner join fetch prod.unidadeMedida ");
		hql.append("inner join fetch prod.unidadeMedidaGerencial ");
		// createWhere turns the example's fields into the where clause under the clfd alias and
		// appends the matching values to params, in the order the query below binds them.
		hql.append(this.dao.createWhere(ClassificacaoFiscalDetalhe.class, example, "clfd", params));

		List<ClassificacaoFiscalDetalhe> result = this.dao.query(hql.toString(), params.toArray());

		return result;
	}

	public Produto getProduto(DetalheCaracteristica animalBase, DetalheCaracteristica estadoPele)
			throws PersistenceMechanismException {
		// Searches by example with only the animal base and skin state set. Only the first match
		// is used, and its product is reloaded by code; null comes back when nothing matches.
		ClassificacaoFiscalDetalhe classFiscal = new ClassificacaoFiscalDetalhe();
		classFiscal.setAnimalBase(animalBase);
		classFiscal.setEstadoPele(estadoPele);
		List<ClassificacaoFiscalDetalhe> result = this.dao.queryByExample(
				ClassificacaoFiscalDetalhe.class, classFiscal);
		if (result != null && result.size() > 0)
			return this.dao.load(Produto.class, result.get(0).getProduto().getCdProduto());
		return null;
	}

	/**
	 * A validação vai deixar passar na seguinte situação: -Chave única a
	 * classificação fiscal
	 * 
	 * @param classificacaoFiscal
	 * @throws PersistenceMechanismException
	 */
	public boolean verificaUnicidadeNR_NCM(ClassificacaoFiscal classificacaoFiscal)
			throws PersistenceMechanismException {
		// Counts classifications sharing this NCM, excluding the record's own id once it has one.
		// Example: editing id 7, whose NCM only id 7 holds, counts 0 and returns true; a new
		// record with the NCM of id 7 counts 1 and returns false.
		DetachedCriteria criteria = DetachedCriteria.forClass(ClassificacaoFiscal.class);
		criteria.setProjection(Projections.count("idClassificacaoFiscal"));
		criteria.add(Restrictions.eq("nrNcm", classificacaoFiscal.getNrNcm()));
		if (classificacaoFiscal.getIdClassificacaoFiscal() != null) {
			criteria.add(Restrictions.ne("idClassificacaoFiscal",
					classificacaoFiscal.getIdClassificacaoFiscal()));
		}
		Number count = (Number) dao.uniqueResultByDetachedCriteria(criteria);
		return (count == null || count.intValue() == 0);
	}

	public Boolean isDeletable(ClassificacaoFiscal bean) {
		// Counts fiscal entry items that reference this classification; true only when the count
		// is 0 or the query yields null.
		DetachedCriteria criteria = DetachedCriteria.forClass(ItemEntradaEscrita.class, "itne");
		criteria.add(Restrictions.eq("itne.classificacaoFiscal", bean));
		criteria.setProjection(Projections.count("itne.idItemEntradaEscrita"));
		Number result = (Number) this.dao.uniqueResultByDetachedCriteria(criteria);
		return (result == null || result.intValue() == 0);
	}


	@AntaraTransactional
	public void save(ClassificacaoFiscal classificacaoFiscal) {
		this.dao.save(classificacaoFiscal);
	}


	@AntaraTransactional
	public void delete(ClassificacaoFiscal classificacaoFiscal) {
		this.dao.delete(classificacaoFiscal);
	}


	/**
	 * Método utilizado para o save do objeto {@link ClassificacaoFiscalDetalhe}
	 * 
	 * @param bean
	 *            {@link ClassificacaoFiscalDetalhe}
	 */
	@AntaraTransactional
	public void save(ClassificacaoFiscalDetalhe bean) {
		dao.save(bean);
	}


	/**
	 * Método utilizado para o delete do objeto {@link ClassificacaoFiscalDetalhe}
	 * 
	 * @param bean
	 *            {@link ClassificacaoFiscalDetalhe}
	 */
	@AntaraTransactional
	public void delete(ClassificacaoFiscalDetalhe bean) {
		dao.delete(bean);
	}


}
