/*
 * Keeps the supplier-to-product links (FornecedorProduto) and answers the purchasing queries built
 * on them: the preferred supplier for a product, the supplier's own product code, the item nature
 * by tax id, and prices in effect at a given time. Most reads build HQL through the shared
 * DaoManager and then force-load the associations the caller will read. Writes go through save and
 * delete, which keep the price versions in FornecedorProdutoVersaoService in step with each link.
 * The report path may add pending-order and stock quantities to each link with two extra aggregate
 * queries keyed by product code.
 */
package com.belrifen.antara.materiais.compras.bo;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.OpcaoOrdem;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoRelatorioFornecedorProduto;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.Message;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.compras.domain.CotacaoFornecedor;
import com.belrifen.antara.materiais.compras.domain.FornecedorProduto;
import com.belrifen.antara.materiais.compras.domain.FornecedorProdutoFilter;
import com.belrifen.antara.materiais.compras.domain.FornecedorProdutoVersao;
import com.belrifen.antara.materiais.compras.domain.services.FornecedorProdutoVersaoService;
import com.belrifen.antara.materiais.estoque.bo.ProdutoValorMoedaBO;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoque.domain.ValorPrincipalGerencial;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.lookup.compartilhado.LookupContext;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDateTime;

public class FornecedorProdutoBO {

	/**
	 * Used only by saveTabelaPrecos, to push a link's price into the product price table.
	 */
	@Resource
	private ProdutoValorMoedaBO produtoValorMoedaBO;

	@Resource
	private DaoManager dao;

	/**
	 * Holds the dated price versions of each link; save updates them, delete removes them and
	 * getPreco reads the one in effect.
	 */
	@Resource
	private FornecedorProdutoVersaoService fornecedorProdutoVersaoService;

	/**
	 * Each association that is set is force-loaded on every returned link, so callers can read
	 * product, supplier, index, unit and package without a further load.
	 */
	public List<FornecedorProduto> queryByExampleInitialized(final FornecedorProduto example) throws AntaraException {
		List<FornecedorProduto> result = dao.queryByExample(FornecedorProduto.class, example, new String[] { "idFornecedorProduto" });
		if (CollectionsUtil.isNotEmpty(result)) {
			for (final FornecedorProduto fornecedorProduto : result) {
				if (fornecedorProduto.getProduto() != null) {
					dao.initialize(fornecedorProduto.getProduto());
				}
				if (fornecedorProduto.getFornecedor() != null) {
					dao.initialize(fornecedorProduto.getFornecedor());
				}
				if (fornecedorProduto.getIndiceEconomico() != null) {
					dao.initialize(fornecedorProduto.getIndiceEconomico());
				}
				if (fornecedorProduto.getUnidadeMedida() != null) {
					dao.initialize(fornecedorProduto.getUnidadeMedida());
				}
				if (fornecedorProduto.getEmbalagem() != null) {
					dao.initialize(fornecedorProduto.getEmbalagem());
				}
			}
		}
		return result;
	}

	/**
	 * Passing null for both code sets takes the unbatched branch of the three-argument overload:
	 * one query with only the example's filters.
	 */
	public List<FornecedorProduto> queryByExample(final FornecedorProduto example) throws AntaraException {
		return queryByExample(example, null, null);
	}

	/**
	 * A null product drops the product filter and a null structure drops the structure filter, so
	 * a call with both null ranks every link. Returns null when nothing matches.
	 */
	public FornecedorProduto getFornecedorPreferencial(final Produto produto, final EstruturaGerencial estruturaGerencial) {

		final List<Object> params = new ArrayList<>();

		final StringBuilder hql = new StringBuilder();
		hql.append("select fopr ");
		hql.append("from FornecedorProduto as fopr ");
		hql.append("inner join fopr.produto as prod ");
		hql.append("left join fopr.estruturaGerencial as esge ");
		hql.append("where 1 = 1 ");
		
		if (produto != null) {
			hql.append("  and prod.cdProduto = ? ");
			params.add(produto.getCdProduto());
		}
		
		if (estruturaGerencial != null) {
			hql.append("  and (esge is null or esge.idEstruturaGerencial = ?) ");
			params.add(estruturaGerencial.getIdEstruturaGerencial());
		}
		// With DESC, a row bound to the given structure sorts ahead of rows where esge is null, so
		// the first row takes the structure-specific entry over the generic one. Within each
		// group, dmFornecedorPreferencial sorts descending, so the preferred flag comes first.
		hql.append("order by esge.idEstruturaGerencial DESC, fopr.dmFornecedorPreferencial DESC ");

		final List<FornecedorProduto> fornecedoresProdutos = dao.query(hql.toString(), params.toArray());
		
		// Only the first row of the ordered list is used; its structure and that structure's type
		// are loaded too when present.
		if (CollectionsUtil.isNotEmpty(fornecedoresProdutos)) {
			FornecedorProduto fornecedorProduto = fornecedoresProdutos.get(0);
			dao.initialize(fornecedorProduto.getProduto());
			dao.initialize(fornecedorProduto.getFornecedor());
			if (fornecedorProduto.getIndiceEconomico() != null) {
				dao.initialize(fornecedorProduto.getIndiceEconomico());
			}
			if (fornecedorProduto.getUnidadeMedida() != null) {
				dao.initialize(fornecedorProduto.getUnidadeMedida());
			}
			if (fornecedorProduto.getEmbalagem() != null) {
				dao.initialize(fornecedorProduto.getEmbalagem());
			}
			if (fornecedorProduto.getEstruturaGerencial() != null) {
				dao.initialize(fornecedorProduto.getEstruturaGerencial());
				dao.initialize(fornecedorProduto.getEstruturaGerencial().getTipoEstrutura());
			}
			return fornecedorProduto;
		}
		return null;
	}

	/**
	 * Pesquisa em lotes de mil fornecedores ou produtos
	 */
	public List<FornecedorProduto> queryByExample(final FornecedorProduto example, final Set<String> setProdutos, final Set<Integer> setFornecedores) throws AntaraException {

		// Batch results are appended in batch order, and each batch is sorted only within itself
		// by product then supplier code.
		final List<FornecedorProduto> fornecedoresProdutos = new ArrayList<FornecedorProduto>();

		// A non-null product set takes priority, and the supplier set is then ignored. An empty
		// set runs no query and returns an empty list, unlike null, which queries without a code
		// filter.
		if (setProdutos != null) {

			final List<String> milProdutos = new ArrayList<String>(setProdutos);
			StringBuffer buffer = new StringBuffer();
			int quebra = 0;

			for (int i = 0; i < milProdutos.size(); i++) {
				quebra++;
				// Each code is quoted and any single quote is doubled, so O'X becomes 'O''X' in
				// the IN list.
				buffer.append("'" + StringUtils.replace(milProdutos.get(i), "'", "''") + "',");
				// A batch is flushed at 1000 codes or at the last code, so 2500 codes give three
				// queries of 1000, 1000 and 500.
				if (quebra == 1000 || i + 1 == milProdutos.size()) {
					// Drops the trailing comma left by the append, turning 'A','B', into 'A','B'.
					final String newSetProdutos = buffer.replace(buffer.length() - 1, buffer.length(), "").toString();
					fornecedoresProdutos.addAll(queryByExampleMilProdutos(example, newSetProdutos, null));
					quebra = 0;
					buffer = new StringBuffer();
				}
			}

		}
		else if (setFornecedores != null) {
			// Supplier codes are integers and go into the IN list unquoted.
			final List<Integer> milFornecedores = new ArrayList<Integer>(setFornecedores);
			StringBuffer buffer = new StringBuffer();
			int quebra = 0;

			for (int i = 0; i < milFornecedores.size(); i++) {
				quebra++;
				buffer.append(milFornecedores.get(i) + ",");
				if (quebra == 1000 || i + 1 == milFornecedores.size()) {
					final String newSetFornecedores = buffer.replace(buffer.length() - 1, buffer.length(), "").toString();
					fornecedoresProdutos.addAll(queryByExampleMilProdutos(example, null, newSetFornecedores));
					quebra = 0;
					buffer = new StringBuffer();
				}
			}

		}
		else {
			fornecedoresProdutos.addAll(queryByExampleMilProdutos(example, null, null));
		}

		return fornecedoresProdutos;

	}

	/**
	 * The two code arguments are inserted verbatim into IN clauses, so callers must pass a ready
	 * comma-separated list, quoted for products. A null argument leaves that filter out.
	 */
	public List<FornecedorProduto> queryByExampleMilProdutos(final FornecedorProduto example, final String setProdutos, final String setFornecedores) throws AntaraException {
		final List<Object> params = new ArrayList<Object>();
		final StringBuilder hql = new StringBuilder();
		hql.append("select fopr ");
		hql.append("from FornecedorProduto as fopr ");
		hql.append("inner join fetch fopr.produto as prod ");
		hql.append("inner join fetch fopr.fornecedor as forn ");

		// createWhere adds the example's conditions and their positional parameters; the IN
		// filters below begin with "and", so they follow on from that clause.
		hql.append(dao.createWhere(FornecedorProduto.class, example, "fopr", params));

		if (setProdutos != null) {
			hql.append("  and prod.cdProduto in (" + setProdutos + ") ");
		}
		if (setFornecedores != null) {
			hql.append("  and forn.cdPessoa in (" + setFornecedores + ") ");
		}

		hql.append("order by prod.cdProduto, forn.cdPessoa ");

		final List<FornecedorProduto> result = dao.query(hql.toString(), params.toArray());

		// The supplier's payment condition is loaded only when set.
		for (FornecedorProduto fornecedorProduto : result) {
			dao.initialize(fornecedorProduto.getProduto());
			dao.initialize(fornecedorProduto.getFornecedor());
			if (fornecedorProduto.getFornecedor().getCondicaoPagamento() != null) {
				dao.initialize(fornecedorProduto.getFornecedor().getCondicaoPagamento());
			}
		}
		return result;
	}

	public List<FornecedorProduto> lookupQuery(final LookupContext context) throws AntaraException {

		final StringBuffer hql = new StringBuffer("select fornecedorProduto from FornecedorProduto as fornecedorProduto ");
		hql.append("where 1 = 1");

		return dao.lookupQuery(hql.toString(), context);
	}

	/**
	 * Rows come ordered by the preferred flag descending, and the loop keeps just the first one
	 * and loads its supplier. An empty result returns null.
	 */
	public FornecedorProduto retornaFornecedorProduto(final Produto produto) throws AntaraException {
		final StringBuffer hql = new StringBuffer("select fopr from FornecedorProduto as fopr ");
		hql.append("where fopr.produto = ? ");
		hql.append("order by fopr.dmFornecedorPreferencial desc ");
		FornecedorProduto fornecedorProduto = null;
		final List<FornecedorProduto> result = dao.query(hql.toString(), produto);

		for (Iterator iterator = result.iterator(); iterator.hasNext();) {
			FornecedorProduto fornecedorProdutoFor = (FornecedorProduto) iterator.next();
			dao.initialize(fornecedorProdutoFor.getFornecedor());
			fornecedorProduto = fornecedorProdutoFor;
			break;
		}

		return fornecedorProduto;
	}

	/**
	 * Supplier, product and company are always filtered. The economic index filter applies only
	 * when its id is given, and every association on each result is loaded before returning.
	 */
	public List<FornecedorProduto> getSugestaoFornecedorProduto(final Integer cdPessoa, final String cdProduto, final Integer cdEmpresa, final Integer idIndiceEconomico) throws AntaraException {

		final StringBuilder hql = new StringBuilder();
		final List<Object> params = new ArrayList<>();
		
		hql.append("select fopr ");
		hql.append("from FornecedorProduto fopr ");
		hql.append("inner join fetch fopr.fornecedor as forn ");
		hql.append("inner join fetch fopr.produto as prod ");
		hql.append("inner join fetch prod.produtosEmpresas as prem ");
		hql.append("inner join fetch prem.empresa as empr ");
		hql.append("inner join fopr.indiceEconomico as inec ");
		hql.append("left join fetch fopr.indiceEconomico ");
		hql.append("left join fetch fopr.unidadeMedida ");
		hql.append("left join fetch fopr.embalagem ");

		hql.append("where fopr.fornecedor.cdPessoa = ? ");
		params.add(cdPessoa);

		hql.append("and prod.cdProduto = ? ");
		params.add(cdProduto);

		hql.append("and empr.cdEmpresa = ? ");
		params.add(cdEmpresa);

		if (idIndiceEconomico != null) {
			hql.append("and inec.idIndiceEconomico = ? ");
			params.add(idIndiceEconomico);			
		}

		final List<FornecedorProduto> list = dao.query(hql.toString(), params.toArray());

		for (FornecedorProduto fornecedorProduto : list) {
			dao.initialize(fornecedorProduto.getProduto());
			dao.initialize(fornecedorProduto.getUnidadeMedida());
			dao.initialize(fornecedorProduto.getIndiceEconomico());
			dao.initialize(fornecedorProduto.getFornecedor());
			dao.initialize(fornecedorProduto.getEmbalagem());
		}

		return list;
	}

	/**
	 * Returns true when at least one link exists for the person as supplier, and false for zero or
	 * a null count.
	 */
	public Boolean verificaSeExisteRegistroParaPessoaIndicada(final Integer cdPessoa) throws AntaraException {

		final StringBuilder hql = new StringBuilder();
		final List<Object> params = new ArrayList<>();

		hql.append("select count(fornecedor) ");
		hql.append("from FornecedorProduto as fopr ");
		hql.append("where fopr.fornecedor.cdPessoa = ? ");
		params.add(cdPessoa);

		Long result = (Long) dao.uniqueResult(hql.toString(), params.toArray());

		if (result != null && result.intValue() > 0) {
			return true;
		}

		return false;
	}

	/**
	 * With an id set in the filter's link, only that id is matched. Otherwise the example's
	 * conditions apply, plus a structure type filter when no specific structure is given. In both
	 * cases the product must have situation 'A'.
	 */
	public List<FornecedorProduto> reportFornecedorProduto(final FornecedorProdutoFilter filter) throws AntaraException {
		final Map<String, Object> params = new HashMap<>();
		final StringBuffer hql = new StringBuffer();

		hql.append("select fopr ");
		hql.append("from FornecedorProduto fopr ");
		hql.append("inner join fetch fopr.fornecedor forn ");
		hql.append("inner join fetch fopr.produto prod ");
		hql.append("left join fetch fopr.indiceEconomico inec ");
		hql.append("left join fetch fopr.unidadeMedida unme ");
		hql.append("left join fetch fopr.embalagem emba ");
		
		hql.append("left join fetch fopr.estruturaGerencial as esge ");
		hql.append("left join fetch esge.tipoEstrutura as ties ");
		
		hql.append("left join fetch fopr.itemNatureza itna ");
		hql.append("left join fetch itna.naturezaOperacao naop ");

		// The id branch ignores every other field of the filter's link, including the structure
		// type.
		if (filter.getFornecedorProduto().getIdFornecedorProduto() != null) {
			hql.append("where fopr.idFornecedorProduto = :idFornecedorProduto ");
			params.put("idFornecedorProduto", filter.getFornecedorProduto().getIdFornecedorProduto());
		}
		else {
			hql.append(dao.createWhereNamed(FornecedorProduto.class, filter.getFornecedorProduto(), "fopr", params));
			
			// The type filter is used only when the example names no structure, so a concrete
			// structure takes precedence over its type.
			if (filter.getFornecedorProduto().getEstruturaGerencial() == null && filter.getTipoEstruturaGerencial() != null) {
				hql.append("  and ties.cdTipoEstrutura = :cdTipoEstrutura ");
				params.put("cdTipoEstrutura", filter.getTipoEstruturaGerencial().getCdTipoEstrutura());	
			}
		}
		
		// This condition begins with "and", so it follows on from either branch's where clause.
		hql.append("  and prod.dmSituacao = 'A' ");

		// Any other ordering option, including null, leaves the query without an order by.
		if (OpcaoOrdem.POR_FORNECEDOR == filter.getOpcaoOrdem()) {
			hql.append("order by forn.nmFantasia, prod.nmProduto ");
		}
		else if (OpcaoOrdem.POR_CODIGO_ARTIGO == filter.getOpcaoOrdem()) {
			hql.append("order by prod.cdProduto ");
		}
		else if (OpcaoOrdem.POR_DESCRICAO == filter.getOpcaoOrdem()) {
			hql.append("order by prod.nmProduto ");
		}

		final List<FornecedorProduto> result = dao.namedQuery(hql.toString(), params);

		if (CollectionsUtil.isNotEmpty(result)) {
			// Only the TIPO_2 report pays for the two aggregate queries; both use the same quoted
			// list of the distinct product codes in the result.
			if (TipoRelatorioFornecedorProduto.TIPO_2 == filter.getTipoRelatorio()) {

				final StringBuffer cdProdutos = retornaProdutosFornecedorProduto(result);
				populaQtdePedidoFornecedorProduto(result, cdProdutos);
				populaQtdeProdutoEmEstoqueFornecedorProduto(result, cdProdutos);
			}
			// Runs for every non-empty result, whatever the report type.
			populaNaturezaOperacao(result);
		}

		return result;
	}

	/**
	 * Copies the operation nature of each link's item nature onto the link, so the report reads it
	 * directly; links without an item nature are left as they are.
	 */
	private void populaNaturezaOperacao(final List<FornecedorProduto> result) {
		
		result.forEach(f -> {
			if (f.getItemNatureza() != null) {
				f.setNaturezaOperacao(f.getItemNatureza().getNaturezaOperacao());
			}
		});
	}

	/**
	 * Product codes are deduplicated through a HashSet of Produto, so their order in the list
	 * follows the set's iteration order. Each code is quoted and any single quote is doubled, with
	 * commas only between codes.
	 */
	private StringBuffer retornaProdutosFornecedorProduto(final List<FornecedorProduto> result) {
		final Set<Produto> produtos = new HashSet<Produto>();

		for (final FornecedorProduto fopr : result) {
			produtos.add(fopr.getProduto());
		}

		final StringBuffer cdProdutos = new StringBuffer();

		for (final Iterator iterator = produtos.iterator(); iterator.hasNext();) {
			final Produto produto = (Produto) iterator.next();
			cdProdutos.append("'" + StringUtils.replace(produto.getCdProduto(), "'", "''") + "'");
			if (iterator.hasNext()) {
				cdProdutos.append(",");
			}
		}

		return cdProdutos;
	}

	/**
	 * Computes net stock per product from all stock movements and writes it onto every link of
	 * that product. Products with no movements keep whatever quantity the link already had.
	 */
	private void populaQtdeProdutoEmEstoqueFornecedorProduto(final List<FornecedorProduto> result, final StringBuffer cdProdutos) {

		final StringBuffer hql = new StringBuffer();
		hql.append("select prod.cdProduto");
		// Only movements whose dmAtualizaQtde is 'S' count: 'E' adds and 'S' subtracts. For
		// example, E 10 and S 3 with the flag set, plus E 5 without it, sum to 7.
		hql.append(", sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("\t\t\tEND) ");
		hql.append("\t\tELSE 0 ");
		hql.append("\t\tEND) ");
		hql.append("from MovimentoEstoque as moes ");
		hql.append("inner join moes.produto as prod ");
		hql.append("inner join moes.localizacaoEstoque as loes ");
		hql.append("inner join loes.empresa as empr ");
		hql.append("where 1 = 1 ");
		hql.append("and prod.cdProduto in (" + cdProdutos.toString() + ") ");

		hql.append("group by prod.cdProduto ");
		hql.append("order by prod.cdProduto ");

		// Each row is [product code, summed quantity]; the sum is read as a Double when stored.
		final List<Object[]> listQtProdutoEmEstoque = dao.find(hql.toString());

		if (listQtProdutoEmEstoque != null && listQtProdutoEmEstoque.size() > 0) {

			for (final Iterator iterator = listQtProdutoEmEstoque.iterator(); iterator.hasNext();) {
				final Object[] obj = (Object[]) iterator.next();

				// A product may be linked to several suppliers, so each row is written to every
				// matching link rather than to the first one.
				for (final FornecedorProduto fopr : result) {
					if (fopr.getProduto().getCdProduto().equals(obj[0])) {
						fopr.setQtdeProdutoEmEstoque((Double) obj[1]);
					}
				}
			}
		}

	}

	/**
	 * Sums the quantity still open on purchase deliveries per product and writes it onto every
	 * link of that product. Links for products with no open delivery keep their previous value.
	 */
	private void populaQtdePedidoFornecedorProduto(final List<FornecedorProduto> result, final StringBuffer cdProdutos) {

		final StringBuffer hql = new StringBuffer();
		hql.append("select prod.cdProduto ");
		// Open quantity per delivery is ordered minus served minus in service; for example 100 -
		// 40 - 10 = 50.
		hql.append(" ,sum (epco.qtPedido - epco.qtAtendida - epco.qtEmAtendimento)  ");
		hql.append("from EntregaPedidoCompra as epco ");
		hql.append("inner join epco.itemPedidoCompra as itpc ");
		hql.append("inner join itpc.produto as prod ");
		hql.append("inner join itpc.pedidoCompra as peco ");
		hql.append("where 1 = 1 ");
		hql.append("and prod.cdProduto in (" + cdProdutos.toString() + ") ");
		// Only orders and items with situation code '0' are counted.
		hql.append("and peco.dmSituacao = '0' ");
		hql.append("and itpc.dmSituacao = '0' ");

		hql.append("group by prod.cdProduto ");
		hql.append("order by prod.cdProduto ");

		final List<Object[]> listQtPedidoByProduto = dao.find(hql.toString());

		if (listQtPedidoByProduto != null && listQtPedidoByProduto.size() > 0) {

			for (final Iterator iterator = listQtPedidoByProduto.iterator(); iterator.hasNext();) {
				final Object[] obj = (Object[]) iterator.next();

				for (final FornecedorProduto fopr : result) {
					if (fopr.getProduto().getCdProduto().equals(obj[0])) {
						fopr.setQtdePedido((Double) obj[1]);
					}
				}
			}
		}

	}

	/**
	 * Runs in one transaction: the price table is updated first, using the product's own unit of
	 * measure, then save versions and stores the link.
	 */
	@AntaraTransactional
	public void saveTabelaPrecos(final FornecedorProduto fornecedorProduto, final Empresa empresa) {
		final UnidadeMedida unidadeMedida = fornecedorProduto.getProduto().getUnidadeMedida();

		produtoValorMoedaBO.atualizaTabelaFromFornecedorProduto(fornecedorProduto, empresa, unidadeMedida);

		save(fornecedorProduto);
	}

	/**
	 * Finds the product that a supplier, identified by its CNPJ/CPF, lists under its own code. An
	 * empty code returns null without querying.
	 */
	public Produto getFornecedorProduto(final String cdProduto, final String cnpjCpf) {
		if (StringUtils.isEmpty(cdProduto)) {
			return null;
		}

		final List<Object> params = new ArrayList<Object>();
		final StringBuffer hql = new StringBuffer();

		hql.append(" select prod ");
		hql.append(" from FornecedorProduto as fopr ");
		hql.append(" inner join fopr.fornecedor as forn ");
		hql.append(" inner join fopr.produto as prod ");
		hql.append(" where fopr.cdProdutoFornecedor = ? ");
		params.add(cdProduto);
		hql.append(" and forn.dmCnpjCpf = ? ");
		params.add(cnpjCpf);

		// The match is read as a single result, the product itself rather than the link.
		return (Produto) dao.uniqueResult(hql.toString(), params.toArray());
	}

	/**
	 * Like the lookup above but returns the link itself, the first one when several match. The
	 * item nature is optional and is initialized only when present.
	 */
	public FornecedorProduto pesquisaFornecedorProduto(final String cdProduto, final String cnpjCpf) {
		// An empty code returns null without querying.
		if (StringUtils.isEmpty(cdProduto)) {
			return null;
		}
		final HQLBuilder hql = new HQLBuilder();

		hql.append("select fopr ");
		hql.append("from FornecedorProduto as fopr ");
		hql.append("inner join fopr.fornecedor as forn ");
		hql.append("inner join fopr.produto as prod ");
		hql.append("where fopr.cdProdutoFornecedor = :cdProdutoFornecedor ", cdProduto);
		hql.append("and forn.dmCnpjCpf = :cnpj ", cnpjCpf);

		// No order is given, so when several links match, which one comes first is decided by the
		// database.
		List<FornecedorProduto> result = dao.namedQuery(hql.toString(), hql.toNamedParameters());

		if (CollectionsUtil.isNotEmpty(result)) {
			final FornecedorProduto fornecedorProduto = result.get(0);

			dao.initialize(fornecedorProduto.getProduto());
			if (fornecedorProduto.getItemNatureza() != null) {
				dao.initialize(fornecedorProduto.getItemNatureza());
				dao.initialize(fornecedorProduto.getItemNatureza().getNaturezaOperacao());
			}
			
			return fornecedorProduto;
		}

		return null;
	}

	/**
	 * A null product or a null supplier drops that filter. The first supplier code returned is
	 * used, or null when none match; with no order by, which one comes first is not fixed.
	 */
	public String getCdProdutoFornecedor(final Produto produto, final Pessoa pessoaEmitente) {
		final StringBuilder hql = new StringBuilder();
		final Map<String, Object> map = new HashMap<>();
		
		hql.append("select fopr.cdProdutoFornecedor from FornecedorProduto fopr ");
		hql.append("inner join fopr.fornecedor forn ");
		hql.append("inner join fopr.produto prod ");
		hql.append("where 1=1 ");
		
		if (pessoaEmitente != null) {
			hql.append("and forn.cdPessoa = :cdPessoa ");
			map.put("cdPessoa", pessoaEmitente.getCdPessoa());
		}
		if (produto != null) {
			hql.append("and prod.cdProduto = :cdProduto ");
			map.put("cdProduto", produto.getCdProduto());
		}

		final List<String> cdsProdutosFornecedor = dao.namedQuery(hql.toString(), map);
		
		return CollectionsUtil.isEmpty(cdsProdutosFornecedor) ? null : cdsProdutosFornecedor.get(0);
	}

	/**
	 * Reads the item nature set on the link for the given tax id and product and loads its
	 * operation nature, and its accounting suggestion and taxation when present.
	 */
	public ItemNatureza getItemNaturezaByCnpjProduto(final String cnpjEmitente, final Produto produto) {
		final Map<String, Object> map = new HashMap<String, Object>();
		final StringBuffer hql = new StringBuffer();

		hql.append("select fopro.itemNatureza ");
		hql.append("from FornecedorProduto fopro ");
		hql.append("inner join fopro.fornecedor as forn ");
		hql.append("inner join fopro.produto as prod ");
		hql.append("where forn.dmCnpjCpf = :cnpj ");
		hql.append("and prod.cdProduto = :cdProduto ");
		map.put("cnpj", cnpjEmitente);
		map.put("cdProduto", produto.getCdProduto());

		final ItemNatureza item = (ItemNatureza) dao.uniqueNamedQuery(hql.toString(), map);

		// An item without an operation nature is treated like a missing one.
		if (item != null && null != item.getNaturezaOperacao()) {
			dao.initialize(item.getNaturezaOperacao());
			if (null != item.getSugestaoContabil()) {
				dao.initialize(item.getSugestaoContabil());
			}
			if (item.getTributacao() != null) {
				dao.initialize(item.getTributacao());
			}
			return item;
		}
		else {
			// Both cases fail with a business error naming the product code, so callers never get
			// null here.
			Message message = I18nMessage.create().concatI18n("PRODUTO").concat(": ").concat(produto.getCdProduto()).concatI18n("DEVE_INFORMAR_CFOP_NO_PROGRAMA_538");
			throw new BusinessRuntimeInternationalizedException(message.end());
		}
	}

	/**
	 * All four values are matched by entity equality in one unique-result query.
	 */
	public FornecedorProduto findByFornecedorAndProdutoAndUnidadeMedidaAndIndiceEconomico(final Pessoa fornecedor, final Produto produto, final UnidadeMedida unidadeMedida, final IndiceEconomico indiceEconomico) {

		final Map<String, Object> map = new HashMap<String, Object>();
		final StringBuffer hql = new StringBuffer();

		hql.append("select fopro from FornecedorProduto fopro ");
		hql.append("where fopro.fornecedor = :fornecedor  ");
		hql.append("and fopro.indiceEconomico = :indiceEconomico ");
		hql.append("and fopro.produto = :produto ");
		hql.append("and fopro.unidadeMedida = :unidadeMedida ");

		map.put("fornecedor", fornecedor);
		map.put("produto", produto);
		map.put("unidadeMedida", unidadeMedida);
		map.put("indiceEconomico", indiceEconomico);

		return (FornecedorProduto) dao.uniqueNamedQuery(hql.toString(), map);
	}

	/**
	 * Fornecedor, produto and empresa must be non-null, as their codes are read directly. The join
	 * through produtosEmpresas keeps only products linked to the given company.
	 */
	public FornecedorProduto getFornecedorProduto(final Produto produto, final Pessoa fornecedor, final Empresa empresa) {

		final HQLBuilder hql = new HQLBuilder();

		hql.append(" select fopr ");
		hql.append(" from FornecedorProduto fopr ");
		hql.append(" inner join fopr.fornecedor as forn ");
		hql.append(" inner join fopr.produto as prod ");
		hql.append(" inner join prod.produtosEmpresas as prem ");
		hql.append(" inner join prem.empresa as empr ");

		hql.append(" where fopr.fornecedor.cdPessoa = :cdFornecedor ", fornecedor.getCdPessoa());
		hql.append(" and prod.cdProduto = :cdProduto ", produto.getCdProduto());
		hql.append(" and empr.cdEmpresa = :cdEmpresa ", empresa.getCdEmpresa());

		final List<FornecedorProduto> result = dao.namedQuery(hql.toString(), hql.toNamedParameters());

		// findAny may return any one of several matches; null when there are none.
		return CollectionsUtil.isNotEmpty(result) ? result.stream().findAny().get() : null;
	}

	/**
	 * Lists every link of the supplier whose product is linked to the company, loading product,
	 * supplier, and item nature with its operation nature when set.
	 */
	public List<FornecedorProduto> getFornecedoresProdutos(final Pessoa fornecedor, final Empresa empresa) {

		final HQLBuilder hql = new HQLBuilder();

		hql.append(" SELECT fopr ");
		hql.append(" FROM FornecedorProduto fopr ");
		hql.append(" \tINNER JOIN fopr.fornecedor forn ");
		hql.append(" \tINNER JOIN fopr.produto prod ");
		hql.append(" \tINNER JOIN prod.produtosEmpresas prem ");
		hql.append(" \tINNER JOIN prem.empresa empr ");
		hql.append(" WHERE fopr.fornecedor.cdPessoa = :cdFornecedor ", fornecedor.getCdPessoa());
		hql.append(" \tAND empr.cdEmpresa = :cdEmpresa ", empresa.getCdEmpresa());

		final List<FornecedorProduto> result = dao.namedQuery(hql.toString(), hql.toNamedParameters());

		for (FornecedorProduto fornecedorProduto : result) {
			dao.initialize(fornecedorProduto);
			dao.initialize(fornecedorProduto.getProduto());
			dao.initialize(fornecedorProduto.getFornecedor());
			final ItemNatureza itemNatureza = fornecedorProduto.getItemNatureza();
			if (itemNatureza != null) {
				dao.initialize(itemNatureza);
				dao.initialize(itemNatureza.getNaturezaOperacao());
			}
		}

		return result;
	}

	/**
	 * Creates or updates the link for the quote's product, supplier and company, setting the
	 * supplier's product code from the quote.
	 */
	public void insertOrUpdate(final CotacaoFornecedor cotacaoFornecedor, final String usuarioStamp) {

		final Produto produto = cotacaoFornecedor.getCotacao().getProduto();
		final Pessoa fornecedor = cotacaoFornecedor.getFornecedor();
		final String codFornecedorProduto = cotacaoFornecedor.getCodFornecedorProduto();
		final Empresa empresa = cotacaoFornecedor.getCotacao().getEmpresa();

		FornecedorProduto fornecedorProduto = getFornecedorProduto(produto, fornecedor, empresa);

		// A new link starts with price 0.0, standard quantity 1, active, marked as preferred, and
		// stamped with the given user. An existing link keeps all of its other fields.
		if (fornecedorProduto == null) {
			fornecedorProduto = new FornecedorProduto();
			fornecedorProduto.setProduto(produto);
			fornecedorProduto.setFornecedor(fornecedor);
			fornecedorProduto.setVlPreco(0.0);
			fornecedorProduto.setQtPadrao(Double.valueOf(1));
			fornecedorProduto.setDmSituacao(AtivoInativo.ATIVO);
			fornecedorProduto.setDmFornecedorPreferencial(SimNao.SIM.getValue());
			fornecedorProduto.setUsuarioStamp(usuarioStamp);
		}

		fornecedorProduto.setCdProdutoFornecedor(codFornecedorProduto);

		// Stores the link through the DAO directly rather than through save, so no price version
		// is updated here.
		dao.save(fornecedorProduto);
	}
	
	/**
	 * Removes the link's price versions before the link itself, in one transaction.
	 */
	@AntaraTransactional
	public void delete(final FornecedorProduto fornecedorProduto) {
		fornecedorProdutoVersaoService.deleteVersoes(fornecedorProduto);
		dao.delete(fornecedorProduto);
	}

	/**
	 * A new link is saved and flushed before the version service is called, so the row is already
	 * written when updateVersao receives it. The link is then saved again after the version
	 * update.
	 */
	@AntaraTransactional
	public void save(final FornecedorProduto fornecedorProduto) {
		if (fornecedorProduto.getIdFornecedorProduto() == null) {
			dao.save(fornecedorProduto);
			dao.flush();
		}
		fornecedorProdutoVersaoService.updateVersao(fornecedorProduto, new LocalDateTime());
		dao.save(fornecedorProduto);
	}

	/**
	 * Returns null when no link matches. Otherwise it returns a value object whose principal and
	 * managerial prices are set only when the link's unit matches the product's main or managerial
	 * unit. If neither matches, both stay unset.
	 */
	public ValorPrincipalGerencial getPreco(final Empresa empresa, final Pessoa fornecedor, final Produto produto, final IndiceEconomico indiceEconomico, final LocalDateTime dtHr) {

		final List<FornecedorProduto> fornecedoresProdutos = queryFornecedoresProdutos(fornecedor, produto, indiceEconomico);

		if (CollectionsUtil.isEmpty(fornecedoresProdutos)) {
			return null;
		}

		// The lookup is ordered by id, so the link with the lowest id is used when several match.
		FornecedorProduto fornecedorProduto = fornecedoresProdutos.get(0);
		UnidadeMedida unidadeMedida = fornecedorProduto.getUnidadeMedida();

		// A version in effect at dtHr supplies the unit price; without one, the link's own unit
		// price is used.
		FornecedorProdutoVersao versao = fornecedorProdutoVersaoService.getVersaoEmVigorNaDataHora(fornecedorProduto, dtHr);

		ValorPrincipalGerencial result = new ValorPrincipalGerencial();

		if (versao != null) {
			// The two checks are independent; when the product's main and managerial units are the
			// same as the link's unit, both values get the same price.
			if (produto.getUnidadeMedida().equals(unidadeMedida)) {
				result.setVlPrincipal(versao.getVlPrecoUnitario());
			}

			if (produto.getUnidadeMedidaGerencial().equals(unidadeMedida)) {
				result.setVlGerencial(versao.getVlPrecoUnitario());
			}
		}
		else {
			if (produto.getUnidadeMedida().equals(unidadeMedida)) {
				result.setVlPrincipal(fornecedorProduto.getVlPrecoUnitario());
			}

			if (produto.getUnidadeMedidaGerencial().equals(unidadeMedida)) {
				result.setVlGerencial(fornecedorProduto.getVlPrecoUnitario());
			}
		}

		return result;
	}

	/**
	 * A null argument is passed as a null value to appendNullable; each condition compares the
	 * association's id with the related code.
	 */
	private List<FornecedorProduto> queryFornecedoresProdutos(final Pessoa fornecedor, final Produto produto, final IndiceEconomico indiceEconomico) {
		final HQLBuilder hql = new HQLBuilder();

		hql.append(" select fopr from FornecedorProduto fopr ");
		hql.append(" where 1=1 ");
		hql.appendNullable(" and fopr.fornecedor.id = :cdFornecedor", fornecedor != null ? fornecedor.getCdPessoa() : null);
		hql.appendNullable(" and fopr.produto.id = :cdProduto", produto != null ? produto.getCdProduto() : null);
		hql.appendNullable(" and fopr.indiceEconomico.id = :idIndiceEconomico", indiceEconomico != null ? indiceEconomico.getIdIndiceEconomico() : null);
		hql.append(" order by fopr.id ");

		final List<FornecedorProduto> result = dao.namedQuery(hql.toString(), hql.toNamedParameters());

		return result;
	}

}
