/*
 * Implements the ModeloClassificacao queries with Hibernate on top of GenericDAOHibernate.
 * getForScreen loads a model and its associations, and findReportData builds an HQL report with
 * optional filters. The open-classification check looks at volume classifications first and
 * production-order classifications second. The two lookups return the first match or null.
 * findByExample takes a DaoManager from XMLBusinessFactory and filters by company separately from
 * the other example fields.
 */
package com.belrifen.antara.classificacao.dao;

import com.belrifen.antara.classificacao.domain.ModeloClassificacao;
import com.belrifen.antara.classificacao.domain.ModeloClassificacaoDefeito;
import com.belrifen.antara.classificacao.domain.ModeloClassificacaoItem;
import com.belrifen.antara.classificacao.domain.ModeloClassificacaoProduto;
import com.belrifen.antara.classificacao.domain.ProdutoPermitidoModeloClassificacao;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOrdemProducao;
import com.belrifen.antara.classificacao.report.ModeloClassificacaoReportView;
import com.belrifen.antara.enums.StatusClassificacao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.classificacao.domain.ClassificacaoVolume;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.GenericDAOHibernate;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.system.XMLBusinessFactory;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;
import org.springframework.dao.support.DataAccessUtils;
import org.springframework.orm.hibernate3.HibernateCallback;

@AntaraRepository
@SuppressWarnings("unchecked")
public class ModeloClassificacaoDAOImpl extends GenericDAOHibernate<ModeloClassificacao, Long> implements ModeloClassificacaoDAO {

	/**
	 * Passes the entity class to the generic base class for its id-based operations.
	 */
	public ModeloClassificacaoDAOImpl() {
		super(ModeloClassificacao.class);
	}

	/**
	 * The model from super.get is used right away by the loops, which load each item product's
	 * group and units plus the company, sizes, packaging and other references.
	 */
	@Override
	public ModeloClassificacao getForScreen( Long id ) {

		ModeloClassificacao modeloClassificacao = super.get(id);

		for (ModeloClassificacaoItem item : modeloClassificacao.getItens()) {
			for (ModeloClassificacaoProduto produto : item.getProdutos()) {
				Hibernate.initialize(produto.getProdutoClassificado().getGrupoProduto());
				Hibernate.initialize(produto.getProdutoClassificado().getUnidadeMedida());
				Hibernate.initialize(produto.getProdutoClassificado().getUnidadeMedidaGerencial());
				Hibernate.initialize(produto.getModeloClassificacaoProdutoGerConfiguracao());
			}

		}

		Hibernate.initialize(modeloClassificacao.getEmpresa());
		Hibernate.initialize(modeloClassificacao.getTamanhos());
		Hibernate.initialize(modeloClassificacao.getEmbalagem());
		Hibernate.initialize(modeloClassificacao.getGrupoClassificacao());
		Hibernate.initialize(modeloClassificacao.getMarcaFornecedorPadrao());
		Hibernate.initialize(modeloClassificacao.getModeloClassificacaoGerConfiguracao());
		Hibernate.initialize(modeloClassificacao.getUnidadeMedidaEntrada());
		// The defects and their characteristic details are loaded only when the list is non-empty.
		if(CollectionsUtil.isNotEmpty(modeloClassificacao.getDefeitos())) {
			Hibernate.initialize(modeloClassificacao.getDefeitos());
			for(ModeloClassificacaoDefeito defeito : modeloClassificacao.getDefeitos()) {
				Hibernate.initialize(defeito);
				Hibernate.initialize(defeito.getDetalheCaracteristicaDefeito());
			}
		}
		
		// The allowed products are looped over with no emptiness check, unlike the defects.
		for(ProdutoPermitidoModeloClassificacao produtoPermitido : modeloClassificacao.getProdutosPermitidos()) {
			Hibernate.initialize(produtoPermitido);
			Hibernate.initialize(produtoPermitido.getProduto());
		}
		return modeloClassificacao;

	}

	/**
	 * Runs inside a HibernateCallback to get a Session. The query aliases must match
	 * ModeloClassificacaoReportView properties, because aliasToBean fills the view by name.
	 */
	@Override
	public List<ModeloClassificacaoReportView> findReportData( final ModeloClassificacao comparator ) {

		return this.getHibernateTemplate().execute(new HibernateCallback<List<ModeloClassificacaoReportView>>() {
			public List<ModeloClassificacaoReportView> doInHibernate( Session session ) throws HibernateException, SQLException {

				List<Object> params = new ArrayList<Object>();

				StringBuilder hql = new StringBuilder();
				hql.append("select m.idModeloClassificacao as idModeloClassificacao, ");
				hql.append("   m.nomeModeloClassificacao as nomeModelo, ");
				hql.append("   m.dataValidadeInicial as dataValidadeInicial, ");
				hql.append("   m.dataValidadeFinal as dataValidadeFinal, ");
				hql.append("   m.situacao as situacao, ");
				hql.append("   m.aceitaDecimais as aceitaDecimais, ");
				hql.append("   i.nomeClassificacao as nomeClassificacao, ");
				hql.append("   pr.nmProduto as nomeProdutoClassificado, ");
				hql.append("   pr.cdProduto as codigoProdutoClassificado, ");
				hql.append("   t.tamanhoMinimo as tamanhoMinimo, ");
				hql.append("   t.tamanhoMaximo as tamanhoMaximo ");
				hql.append(" from ModeloClassificacao as m ");
				// The left join keeps models without a company. The inner joins drop models with
				// no item, product, size or classified product.
				hql.append(" left  join m.empresa as empr ");
				hql.append(" inner join m.itens as i ");
				hql.append(" inner join i.produtos as p ");
				hql.append(" inner join p.tamanho as t ");
				hql.append(" inner join p.produtoClassificado as pr ");
				hql.append(" where 1=1 ");
				if (StringUtils.isNotBlank(comparator.getNomeModeloClassificacao())) {
					// The name is bound as given, with no wildcards added, so a partial match
					// depends on the caller including the wildcards.
					hql.append(" and m.nomeModeloClassificacao like ? ");
					params.add(comparator.getNomeModeloClassificacao());
				}
				if (comparator.getDataValidadeFinal() != null) {
					hql.append(" and m.dataValidadeFinal = ? ");
					params.add(comparator.getDataValidadeFinal());
				}
				if (comparator.getDataValidadeInicial() != null) {
					hql.append(" and m.dataValidadeInicial = ? ");
					params.add(comparator.getDataValidadeInicial());
				}
				if (comparator.getSituacao() != null) {
					hql.append(" and m.situacao = ? ");
					params.add(comparator.getSituacao());
				}
				if (comparator.getEmpresa() != null) {
					// With a company filter, models with no company still match, along with models
					// of that company.
					hql.append(" and (empr is null or empr.cdEmpresa = ?) ");
					params.add(comparator.getEmpresa().getCdEmpresa());
				}
				hql.append(" order by m.nomeModeloClassificacao, m.dataValidadeInicial, m.dataValidadeFinal, t.tamanhoMinimo ");
				Query query = session.createQuery(hql.toString());
				query.setResultTransformer(Transformers.aliasToBean(ModeloClassificacaoReportView.class));
				// Index i of params matches the i-th "?" placeholder, because both are added in
				// the same branch.
				for (int i = 0; i < params.size(); i++) {
					query.setParameter(i, params.get(i));
				}

				return query.list();
			}
		});
	}

	/**
	 * Returns true on the first open ClassificacaoVolume for the model and skips the second count.
	 * Otherwise it counts open ClassificacaoOrdemProducao rows, whose status property is named
	 * dmStatusClassificacao.
	 */
	@Override
	public boolean existeClassificacaoAbertaComModelo( ModeloClassificacao bean ) {

		DetachedCriteria criteria = DetachedCriteria.forClass(ClassificacaoVolume.class);
		criteria.add(Restrictions.eq("modeloClassificacao", bean));
		criteria.add(Restrictions.eq("statusClassificacao", StatusClassificacao.ABERTO));
		criteria.setProjection(Projections.rowCount());

		// The rowCount projection gives one row, read as a Long.
		Long count = (Long) DataAccessUtils.uniqueResult(getHibernateTemplate().findByCriteria(criteria));

		if (count > 0) {
			return true;
		}

		criteria = DetachedCriteria.forClass(ClassificacaoOrdemProducao.class);
		criteria.add(Restrictions.eq("modeloClassificacao", bean));
		criteria.add(Restrictions.eq("dmStatusClassificacao", StatusClassificacao.ABERTO));
		criteria.setProjection(Projections.rowCount());

		count = (Long) DataAccessUtils.uniqueResult(getHibernateTemplate().findByCriteria(criteria));

		return count > 0;
	}

	/**
	 * Finds classified products of models that list the raw material (matched by cdProduto) and
	 * have an item with the given classification name. The first row is returned as a two-element
	 * array {Produto, ModeloClassificacao}, or null when nothing matches.
	 */
	@Override
	public Object[] getProdutoClassificadoEModeloClassificacao( Produto materiaPrima, String nmClassificacao ) {

		List<Object> param = new ArrayList<Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select mcpr.produtoClassificado, mocl from ModeloClassificacaoMateriaPrima as mcmp ");
		hql.append("inner join mcmp.materiaPrima as prod ");
		hql.append("inner join mcmp.modeloClassificacao as mocl ");
		hql.append("inner join mocl.itens as mcit ");
		hql.append("inner join mcit.produtos as mcpr ");
		hql.append("where 1=1  ");
		hql.append("and mcit.nomeClassificacao = ? ");
		param.add(nmClassificacao);
		hql.append("and prod.cdProduto = ? ");
		param.add(materiaPrima.getCdProduto());

		List<Object[]> queryResult = getHibernateTemplate().find(hql.toString(), param.toArray());

		if (CollectionsUtil.isNotEmpty(queryResult)) {
			Object[] primeiroResultado = queryResult.get(0);
			Produto produto = (Produto) primeiroResultado[0];
			initialize(produto.toFormattedString());

			ModeloClassificacao modeloClassificacao = (ModeloClassificacao) primeiroResultado[1];

			return new Object[] { produto, modeloClassificacao };
		}

		return null;
	}

	/**
	 * Links the production order's product to a raw material by equal cdProduto and returns the
	 * first matching model, or null when there is none.
	 */
	@Override
	public ModeloClassificacao queryModeloClassificacaoDoProdutoDaOP(Integer idOrdemProducao) {
		StringBuffer hql = new StringBuffer();
		hql.append("select mocl from OrdemProducao orpr ");
		hql.append("inner join orpr.produto prod ");
		hql.append(", ModeloClassificacaoMateriaPrima mcmp ");
		hql.append("inner join mcmp.materiaPrima mapr ");
		hql.append("inner join mcmp.modeloClassificacao mocl ");
		hql.append("where mapr.cdProduto = prod.cdProduto ");
		hql.append("and orpr.idOrdemProducao = ? ");

		List<ModeloClassificacao> queryResult = find(hql.toString(), idOrdemProducao);

		if (CollectionsUtil.isNotEmpty(queryResult)) {
			return queryResult.get(0);
		}
		
		return null;
	}

	/**
	 * The company is removed from the example before createWhere, so it is not used as an exact
	 * match. It is filtered afterwards with a clause that also accepts models without a company.
	 * The bean's empresa stays null after the call.
	 */
	@Override
	public List<ModeloClassificacao> findByExample(ModeloClassificacao bean) throws AntaraException {
		DaoManager dao = (DaoManager) XMLBusinessFactory.create("dao");
		Empresa empresa = bean.getEmpresa();
		bean.setEmpresa(null);
		List<Object> parameters = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer("");
		hql.append("select mocl ");
		hql.append("from ModeloClassificacao as mocl ");
		hql.append("left join mocl.empresa as empr ");
		hql.append(dao.createWhere(ModeloClassificacao.class, bean, "mocl", parameters));
		if (empresa != null) { 
    		hql.append(" and (empr is null or empr.cdEmpresa = ?) ");
    		parameters.add(empresa.getCdEmpresa()); 
    	}
		// Results are ordered by ascending model id.
		hql.append(" order by mocl.idModeloClassificacao asc ");
		return dao.query(hql.toString(), parameters.toArray());
	}

}
