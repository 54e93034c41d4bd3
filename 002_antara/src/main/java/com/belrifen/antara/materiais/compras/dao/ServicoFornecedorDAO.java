/*
 * Saves, deletes, loads and queries ServicoFornecedor records, and checks that a service product
 * is registered only once per company. Most reads run their results through initialize before
 * returning them, so the record is returned fully loaded. initialize loads the record, its
 * company, its service product and that product's unit, and then every detail characteristic,
 * product group and price row, each with its own references. pesquisaServicoFornecedor picks the
 * single record that fits a service, a supplier and a final product. It returns null when none
 * fits and throws a BusinessRuleException listing the candidates when several fit.
 */
package com.belrifen.antara.materiais.compras.dao;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.compras.domain.ServicoFornecedor;
import com.belrifen.antara.materiais.compras.domain.ServicoFornecedorDetalheCaracteristica;
import com.belrifen.antara.materiais.compras.domain.ServicoFornecedorGrupoProduto;
import com.belrifen.antara.materiais.compras.domain.ServicoFornecedorPreco;
import com.belrifen.antara.materiais.compras.domain.ServicoFornecedorPrecoFilter;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

@AntaraRepository
public class ServicoFornecedorDAO {

	@Resource
	private DaoManager dao;
	
	public void save (ServicoFornecedor servicoFornecedor){
		dao.save(servicoFornecedor);
	}
	
	public void delete (ServicoFornecedor servicoFornecedor){
		dao.delete(servicoFornecedor);
	}
	
	/**
	 * Unlike load, this returns the entity without initializing its associations.
	 */
	public ServicoFornecedor get (Integer idServicoFornecedor){
		return dao.get(ServicoFornecedor.class, idServicoFornecedor);
	}
	
	/**
	 * Only the argument's id is used; the entity is fetched again and its associations are loaded
	 * before it is returned.
	 */
	public ServicoFornecedor load(ServicoFornecedor servicoFornecedor){
		ServicoFornecedor bean = dao.load(ServicoFornecedor.class, servicoFornecedor.getIdServicoFornecedor());
		
		initialize(bean);
		
		return bean;
	}
	
	/**
	 * Every matching record is initialized, so each result's full association graph is loaded.
	 */
	public List<ServicoFornecedor> queryByExample (ServicoFornecedor servicoFornecedor){
		List<ServicoFornecedor> result = dao.queryByExample(ServicoFornecedor.class, servicoFornecedor);
		
		for(ServicoFornecedor bean : result) {
			initialize(bean);
		}
		
		return result;
	}
	
	/**
	 * getProdutoServico() must be non-null here because its unit of measure is read directly. Each
	 * of the three child collections is walked only when CollectionsUtil reports it non-empty.
	 */
	private void initialize(ServicoFornecedor bean) {
		dao.initialize(bean);
		dao.initialize(bean.getEmpresa());
		dao.initialize(bean.getProdutoServico());
		dao.initialize(bean.getProdutoServico().getUnidadeMedida());
		
		List<ServicoFornecedorDetalheCaracteristica> detalhesCaracteristicas = bean.getServicosFornecedoresDetalhesCaracteristicas();
		List<ServicoFornecedorGrupoProduto> gruposProdutos = bean.getServicosFornecedoresGruposProdutos();
		List<ServicoFornecedorPreco> precosFornecedores = bean.getServicosFornecedoresPrecos();
		
		if (CollectionsUtil.isNotEmpty(detalhesCaracteristicas)){
			for (ServicoFornecedorDetalheCaracteristica servicoFornecedorDetalheCaracteristica : detalhesCaracteristicas) {
				initializeServicoFornecedorDetalheCaracteristica(servicoFornecedorDetalheCaracteristica);
			}
		}
		
		if (CollectionsUtil.isNotEmpty(gruposProdutos)){
			for (ServicoFornecedorGrupoProduto servicoFornecedorGrupoProduto : gruposProdutos) {
				initializeServicoFornecedorGrupoProduto(servicoFornecedorGrupoProduto);
			}
		}
		
		if (CollectionsUtil.isNotEmpty(precosFornecedores)){
			for (ServicoFornecedorPreco servicoFornecedorPreco : precosFornecedores) {
				initializeServicoFornecedorPreco(servicoFornecedorPreco);
			}
		}
	}

	private void initializeServicoFornecedorPreco(ServicoFornecedorPreco servicoFornecedorPreco) {
		dao.initialize(servicoFornecedorPreco);
		dao.initialize(servicoFornecedorPreco.getFornecedor());
		dao.initialize(servicoFornecedorPreco.getIndiceEconomico());
	}

	private void initializeServicoFornecedorGrupoProduto(ServicoFornecedorGrupoProduto servicoFornecedorGrupoProduto) {
		dao.initialize(servicoFornecedorGrupoProduto);
		dao.initialize(servicoFornecedorGrupoProduto.getGrupoProduto());
	}

	private void initializeServicoFornecedorDetalheCaracteristica(ServicoFornecedorDetalheCaracteristica servicoFornecedorDetalheCaracteristica) {
		dao.initialize(servicoFornecedorDetalheCaracteristica);
		dao.initialize(servicoFornecedorDetalheCaracteristica.getCaracteristica());
		dao.initialize(servicoFornecedorDetalheCaracteristica.getDetalheCaracteristica());
	}

	/**
	 * Counts other records with the same service product and company. When the argument already
	 * has an id, that record is excluded, so editing a record does not count it as its own
	 * duplicate. Any count above zero throws BusinessRuleException.
	 */
	public void validaServicoFornecedorExistenteEmpresa(ServicoFornecedor servicoFornecedor) {
		DetachedCriteria criteria = DetachedCriteria.forClass(ServicoFornecedor.class);
		criteria.add(Restrictions.eq("produtoServico", servicoFornecedor.getProdutoServico()));
		criteria.add(Restrictions.eq("empresa", servicoFornecedor.getEmpresa()));
		if (servicoFornecedor.getIdServicoFornecedor() != null) {
			criteria.add(Restrictions.ne("id", servicoFornecedor.getIdServicoFornecedor()));
		}
		criteria.setProjection(Projections.rowCount());
		
		Number count = (Number) dao.uniqueResultByDetachedCriteria(criteria);
		
		if (count.intValue() > 0) {
			throw new BusinessRuleException(I18nMessage.create().concatI18n("SERVICO_JA_CADASTRADO_PARA_EMPRESA").end().getResult());
		}
	}
	
	/**
	 * Returns the record for the service and company, or null. Associations are loaded only when
	 * initialize is true and a record was found.
	 */
	public ServicoFornecedor findForServicoEmpresa(Produto servico, Empresa empresa, Boolean initialize) {
		DetachedCriteria criteria = DetachedCriteria.forClass(ServicoFornecedor.class);
		criteria.add(Restrictions.eq("produtoServico", servico));
		criteria.add(Restrictions.eq("empresa", empresa));
		
		ServicoFornecedor uniqueResultByDetachedCriteria = (ServicoFornecedor) dao.uniqueResultByDetachedCriteria(criteria);
		if (initialize && uniqueResultByDetachedCriteria != null) {
			initialize(uniqueResultByDetachedCriteria);
		}
		return uniqueResultByDetachedCriteria;
	}
	
	/**
	 * The filter's empresa, produtoFinalOP with its group, servico and fornecedor are all
	 * dereferenced, so each must be non-null.
	 */
	public ServicoFornecedor pesquisaServicoFornecedor(ServicoFornecedorPrecoFilter filter) {
		Produto produtoFinalOP = filter.getProdutoFinalOP();
		HQLBuilder hql = new HQLBuilder();
		
		// distinct keeps a record from appearing once per joined price row.
		hql.append("select distinct sefo ");
		
		hql.append("from ServicoFornecedor sefo ");
		hql.append("inner join sefo.produtoServico servico ");
		// Because this is an inner join, a record with no price rows never matches.
		hql.append("inner join sefo.servicosFornecedoresPrecos sfpr ");
		hql.append("left join sfpr.fornecedor forn ");
		
		// The always-true condition lets every following condition start with "and".
		hql.append("where 1=1 ");
		
		hql.append("and sefo.empresa.cdEmpresa = :cdEmpresa ", filter.getEmpresa().getCdEmpresa());
		
		// A record with no group restriction matches any product; otherwise one of its groups must
		// equal the final product's group.
		hql.append("and (size(sefo.servicosFornecedoresGruposProdutos) = 0  ");
		hql.append("     or exists(select 1  ");
		hql.append("               from ServicoFornecedorGrupoProduto sfg  ");
		hql.append("               where sfg.servicoFornecedor = sefo  ");
		hql.append("               and sfg.grupoProduto.cdGrupoProduto = :cdGrupoProduto)) ", produtoFinalOP.getGrupoProduto().getCdGrupoProduto());
		
		// Characteristics work the same way: an empty list matches, otherwise at least one of the
		// record's detail characteristics must also appear among the final product's
		// ProdutoDetalhe rows.
		hql.append("and (size(sefo.servicosFornecedoresDetalhesCaracteristicas) = 0  ");
		hql.append("     or exists(select 1  ");
		hql.append("               from ServicoFornecedorDetalheCaracteristica sfd, ProdutoDetalhe pd  ");
		hql.append("               where sfd.servicoFornecedor = sefo  ");
		hql.append("               and sfd.detalheCaracteristica.idDetalheCaracteristica = pd.detalheCaracteristica.idDetalheCaracteristica ");
		hql.append("               and pd.produto.cdProduto = :cdProduto)) ", produtoFinalOP.getCdProduto());
		
		hql.append("and servico.cdProduto = :cdServico ", filter.getServico().getCdProduto());
		
		// A price row with no supplier matches any supplier; for example, a record whose only
		// price has a null fornecedor is returned for every supplier in the filter.
		hql.append("and (forn.cdPessoa = :cdFornecedor or forn is null)", filter.getFornecedor().getCdPessoa());
		
		List<ServicoFornecedor> result = dao.namedQuery(hql.toString(), hql.toNamedParameters());

		// An empty result gives null. More than one result throws an exception whose message names
		// the final product and then lists each candidate service on its own line.
		if (CollectionsUtil.isEmpty(result)) {
			return null;
		} else if (result.size() > 1) {
			I18nMessage message = I18nMessage.create();
			message.concatI18n("ENCONTRADO_MAIS_DE_UM_SERVICO_FORNECEDO_PARA_O_PRODUTO_X").with(produtoFinalOP.toFormattedString()).concat("\n");
			for (ServicoFornecedor servicoFornecedor : result) {
				message.concatI18n("SERVICO").concat(":").concat(servicoFornecedor.getProdutoServico().toFormattedString()).concat("\n");
			}
			throw new BusinessRuleException(message);
		}
		// Exactly one record matched, so it is initialized before it is returned.
		ServicoFornecedor servicoFornecedor = result.get(0);
		initialize(servicoFornecedor);
		
		return servicoFornecedor;
	}
}
