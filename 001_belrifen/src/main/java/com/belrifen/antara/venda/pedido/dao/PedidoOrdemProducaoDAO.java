/*
 * Data access for the links between order items and production orders (PedidoOrdemProducao), built
 * on the injected DaoManager. Each query is assembled as an HQL string starting with "where 1 =
 * 1", so every optional filter can be appended as an "and" clause, and the positional values are
 * added to a list in the same order as their "?" markers. buscaPedidosVinculo and
 * pesquisaOpsDisponiveis initialize the associations that callers read after the query.
 * pesquisaOpsDisponiveis wraps each unlinked production order in a new link to the given item,
 * which save can then persist, while queryPedidosOrdensProducoes fills a report view through
 * column aliases.
 */
package com.belrifen.antara.venda.pedido.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.PesquisaOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.UsuarioTipoOrdemProducao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.PedidoOrdemProducao;
import com.belrifen.antara.venda.pedido.dto.PedidoOrdemProducaoFilter;
import com.belrifen.antara.venda.pedido.dto.PedidoOrdemProducaoRepView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class PedidoOrdemProducaoDAO {

	/**
	 * Injected by the container; every query, save, delete and initialize in this class goes
	 * through it.
	 */
	@Resource
	private DaoManager dao;
	
	/**
	 * Returns every link row for one order item, or an empty or null result as given by the
	 * DaoManager when none exist.
	 */
	public List<PedidoOrdemProducao> buscaPedidosVinculo(ItemPedido itemPedido) {
		
		if (itemPedido == null) {
			// A null item is rejected before any HQL is built, since its id is the only
			// restriction of the query.
			throw new AntaraException("OrdemProducao ou itemPedido deve ser informado");
		}
		
		// Montando a HQL
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select peop from PedidoOrdemProducao peop ");
		hql.append(" inner join peop.ordemProducao orpr ");
		hql.append(" inner join peop.itemPedido itpe ");
		hql.append(" where 1 = 1 ");
		
		// Uses a named parameter, so the values go in a map rather than the positional list used
		// by the other queries.
		hql.append(" and itpe.idItemPedido = :idItemPedido ");
		parameters.put("idItemPedido", itemPedido.getIdItemPedido());
		
		List<PedidoOrdemProducao> queryResult = this.dao.namedQuery(hql.toString(), parameters);
		
		// Inicializando os objetos associados
		if ( CollectionsUtil.isNotEmpty(queryResult) ) {
			for (PedidoOrdemProducao pedidoOrdemProducao : queryResult) {
				// Walks item, roteiros, pedido with its empresa, tipo and cliente, and the
				// production order with its related entities, so callers can read all of them from
				// each returned link.
				this.dao.initialize(pedidoOrdemProducao.getItemPedido());
				this.dao.initialize(pedidoOrdemProducao.getItemPedido().getRoteirosItensPedidos());
				this.dao.initialize(pedidoOrdemProducao.getItemPedido().getPedido());
				this.dao.initialize(pedidoOrdemProducao.getItemPedido().getPedido().getEmpresa());
				this.dao.initialize(pedidoOrdemProducao.getItemPedido().getPedido().getTipoPedido());
				this.dao.initialize(pedidoOrdemProducao.getItemPedido().getPedido().getCliente());
				this.dao.initialize(pedidoOrdemProducao.getOrdemProducao());
				this.dao.initialize(pedidoOrdemProducao.getOrdemProducao().getCliente());
				this.dao.initialize(pedidoOrdemProducao.getOrdemProducao().getLetraAno());
				this.dao.initialize(pedidoOrdemProducao.getOrdemProducao().getTipoOrdemProducao());
				this.dao.initialize(pedidoOrdemProducao.getOrdemProducao().getEmpresa());
				this.dao.initialize(pedidoOrdemProducao.getOrdemProducao().getUnidadeMedida());
				this.dao.initialize(pedidoOrdemProducao.getOrdemProducao().getUnidadeMedidaGer());
			}
		}
		
		return queryResult;
		
	}
	
	/**
	 * Returns the same instance that was passed in, after handing it to the DaoManager.
	 */
	public PedidoOrdemProducao save(PedidoOrdemProducao bean) {
		this.dao.save(bean);
		return bean;
	}
	
	public void delete(PedidoOrdemProducao bean) {
		this.dao.delete(bean);
	}
	
	/**
	 * Lista de OPxPedidos, tally para geral de pedidos, seguinte 
	 * os filtros
	 * 
	 * @param filter
	 * @return
	 */
	public List<PedidoOrdemProducaoRepView> queryPedidosOrdensProducoes(PedidoOrdemProducaoFilter filter) {

		// Array com todos os parametros da clausula where
		List<Object> params = new ArrayList<Object>();

		// Computed once because it decides both the extra joins to the raw-material items and the
		// matching code filter; the two must agree or mp would be undefined.
		boolean filtrarMateriaPrima = StringUtils.isNotBlank(filter.getCdsMateriasPrimas());

		StringBuffer hql = new StringBuffer();

		// The joins through the opening items can return one row per raw material of an order, and
		// distinct folds those repeats back into one row.
		hql.append("select distinct ");
		hql.append("	  orpr as ordemProducao ");
		hql.append("	, unmp.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("	, unmg.cdUnidadeMedida as cdUnidadeMedidaGerencial ");
		hql.append("	, clie as cliente ");
		hql.append("	, itpe as itemPedido ");
		hql.append("	, ting as tingimento ");
		hql.append(" from PedidoOrdemProducao peop ");
		hql.append(" inner join peop.ordemProducao as orpr ");
		hql.append(" inner join orpr.unidadeMedida as unmp ");
		hql.append(" inner join orpr.unidadeMedidaGer as unmg ");
		hql.append(" inner join orpr.cliente as clie ");
		hql.append(" inner join orpr.produto as prod ");
		// Left join, so orders without a tingimento still appear, with a null tingimento in the
		// view.
		hql.append(" left  join orpr.tingimento as ting ");
		hql.append(" inner join peop.itemPedido as itpe ");
		if ( filtrarMateriaPrima ) {
			hql.append(" inner join orpr.aberturaOP as abop ");
			hql.append(" inner join abop.itensAbertura as itab ");
			hql.append(" inner join itab.produto as mp ");
		}
		hql.append(" where 1=1 ");

		if (filter.getDtPrevistaCurtimento() != null){
			hql.append(" and orpr.dtCurtimento = ? ");
			params.add(filter.getDtPrevistaCurtimento());
		}

		if (filter.getOrdemProducao() != null) {
			hql.append(" and orpr.idOrdemProducao = ? ");
			params.add(filter.getOrdemProducao().getIdOrdemProducao());
		}

		if ( filtrarMateriaPrima ) {
			// Appends a restriction of mp.cdProduto to the codes in the text; no positional value
			// is added, so params stays in step with the "?" markers.
			HQLUtil.hugeInHQLAdicionandoAspas(filter.getCdsMateriasPrimas(), "mp.cdProduto", hql);
		}
		
		if (filter.getUnidadeMedida() != null) {
			hql.append(" and unmp.idUnidadeMedida = ? ");
			params.add(filter.getUnidadeMedida().getIdUnidadeMedida());
		}

		if (filter.getQtPrincipal() != null) {
			hql.append(" and orpr.qtPrincipal = ? ");
			params.add(filter.getQtPrincipal());
		}

		if (filter.getUnidadeMedidaGerencial() != null) {
			hql.append(" and unmg.idUnidadeMedida = ? ");
			params.add(filter.getUnidadeMedidaGerencial().getIdUnidadeMedida());
		}

		if (filter.getQtGerencial() != null) {
			hql.append(" and orpr.qtGerencial = ? ");
			params.add(filter.getQtGerencial());
		}

		if ( StringUtils.isNotBlank(filter.getCdsClientes()) ) {
			HQLUtil.hugeInHQLAdicionandoAspas(filter.getCdsClientes(), "clie.cdPessoa", hql);
		}

		if ( StringUtils.isNotBlank(filter.getDmSituacaoOP()) ) {
			// A new parser for each call, so no earlier range leaks into this clause.
			com.belrifen.dao.range.HQLRangeParser parser = new com.belrifen.dao.range.HQLRangeParser();	
			parser.parse("orpr.dmSituacao", filter.getDmSituacaoOP(), false);
			hql.append(" and ").append(parser.hql());			
		}

		if (filter.getItemPedido() != null) {
			hql.append(" and itpe.idItemPedido = ? ");
			params.add(filter.getItemPedido().getIdItemPedido());
		}

		// The product-code filter is applied only when the filter asks for characteristics and its
		// product list is not empty.
		if ( filter.filtrarCaracteristicas() && CollectionsUtil.isNotEmpty(filter.getProdutos()) ) {
			HQLUtil.hugeInHQLAdicionandoAspas(filter.getCdsProdutos(), "prod.cdProduto", hql);
		}

		// The select aliases (ordemProducao, cdUnidadeMedida, cliente, and so on) name the
		// properties of PedidoOrdemProducaoRepView that the results are written to.
		List<PedidoOrdemProducaoRepView> queryResult = this.dao.query(PedidoOrdemProducaoRepView.class, hql.toString(), params.toArray());

		for (PedidoOrdemProducaoRepView view : queryResult) {

			if (view.getOrdemProducao() != null) {
				this.dao.initialize(view.getOrdemProducao().toFormatedString());
			}
			if (view.getItemPedido() != null) {
				this.dao.initialize(view.getItemPedido().toFormattedString());
			}

		}

		return queryResult;

	}
	
	/**
	 * Lista as ops disponiveis para vinculo a classe ItemPedido (Wizard de
	 * alocacao de op's em modulacao e pedido e tally de pedidos x ops)
	 * 
	 * @param bean
	 * @return
	 */
	public List<PedidoOrdemProducao> pesquisaOpsDisponiveis(ItemPedido itemPedido, PesquisaOrdemProducao bean) {

		// Empty on entry; also returned as is when the user's allowed type list holds no ids.
		List<PedidoOrdemProducao> result = new ArrayList<PedidoOrdemProducao>();
		List<Object> parameters = new ArrayList<Object>();

		StringBuilder hql = new StringBuilder("");

		hql.append("select orpr ");
		hql.append("from OrdemProducao as orpr ");
		hql.append("inner join orpr.empresa as empr ");
		hql.append("inner join orpr.letraAno as lean ");
		hql.append("inner join orpr.cliente clie ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		// Left join, so orders with no programming row are still candidates.
		hql.append("left join orpr.programacoes as oppr ");
		hql.append("where 1 = 1 ");

		// One parser instance serves both the package-type clause and the situation clause further
		// down.
		HQLRangeParser parser = new HQLRangeParser();

		// DM Tipo Pacote
		if (bean.getDmTipoPacote() != null) {
			// OR operator: any of the listed package types matches.
			parser.parse("tiop.dmTipoPacote", bean.getDmTipoPacote(), false, HQLRangeParser.Operator.OR);
			hql.append(" and ").append(parser.hql()).append(" ");

		}

		if (bean.getNrOrdemProducao() != null) {
			hql.append(" and orpr.nrOrdemProducao = ? ");
			parameters.add(bean.getNrOrdemProducao());
		}

		if (bean.getEmpresa() != null) {
			hql.append(" and orpr.empresa.cdEmpresa = ? ");
			parameters.add(bean.getEmpresa().getCdEmpresa());
		}

		if (bean.getCliente() != null) {
			hql.append(" and clie.cdPessoa = ? ");
			parameters.add(bean.getCliente().getCdPessoa());
		}

		if (bean.getListUsuarioTipoOp() != null) {

			Set<Integer> ids = new HashSet<Integer>();

			for (UsuarioTipoOrdemProducao usuarioTipoOp : bean.getListUsuarioTipoOp()) {
				// A set, so a type listed more than once appears once in the in-list.
				ids.add(usuarioTipoOp.getTipoOrdemProducao().getIdTipoOrdemProducao());
			}

			// The type ids are integers joined into the HQL as a literal list, e.g. {3, 7} gives
			// "in (3,7)". An empty user list matches no OP.
			if (ids.isEmpty()) {
				return result;
			}
			hql.append(" and tiop.idTipoOrdemProducao in ("
					+ ids.toString().replaceAll(" ", "").replace("[", "").replace("]", "") + ") ");

		}

		if (bean.getUnidadeMedida() != null) {
			hql.append(" and orpr.unidadeMedida = ? ");
			parameters.add(bean.getUnidadeMedida());
		}

		if (bean.getUnidadeMedidaGer() != null) {
			hql.append(" and orpr.unidadeMedidaGer = ? ");
			parameters.add(bean.getUnidadeMedidaGer());
		}

		if (bean.getLetraAno() != null) {
			hql.append(" and orpr.letraAno = ? ");
			parameters.add(bean.getLetraAno());
		}

		if (bean.getTipoOrdemProducao() != null) {
			hql.append(" and orpr.tipoOrdemProducao = ? ");
			parameters.add(bean.getTipoOrdemProducao());
		}

		if (bean.getDmTipoFaseOp() != null) {

			// Splits a comma-separated list of phases and binds each one as its own parameter; for
			// example "'A', 'B'" becomes "in ( ?, ?)" with the values A and B, and a doubled quote
			// inside the quotes becomes a single one.
			String[] fases = String.valueOf(bean.getDmTipoFaseOp()).split(",");
			hql.append(" and orpr.dmTipoFaseOp in ( ");
			for (int i = 0; i < fases.length; i++) {
				String fase = fases[i].trim();
				if (fase.length() >= 2 && fase.startsWith("'") && fase.endsWith("'")) {
					fase = fase.substring(1, fase.length() - 1).replace("''", "'");
				}
				hql.append(i == 0 ? "?" : ", ?");
				parameters.add(fase);
			}
			hql.append(") ");

		}

		if (bean.getDmSituacao() != null) {

			parser.parse("orpr.dmSituacao", bean.getDmSituacao(), false);
			hql.append("      and " + parser.hql());

		}

		// The start date is added before the end date, so the two values line up with "between ?
		// and ?"; without an end date the start must match exactly.
		if (bean.getDtEmissaoInicial() != null) {
			parameters.add(bean.getDtEmissaoInicial());
			if (bean.getDtEmissaoFinal() != null) {
				hql.append(" and orpr.dtEntrada between ? and ? ");
				parameters.add(bean.getDtEmissaoFinal());
			} else {
				hql.append(" and orpr.dtEntrada = ? ");
			}
		}

		// Keeps, for each order, only the join row holding its highest programming sequence, so an
		// order with several programmings yields one row; orders with none pass through "oppr is
		// null".
		hql.append(" and (oppr is null or oppr.sqOpProgramacao = (select max(oppr1.sqOpProgramacao) ");
		hql.append("                       from OpProgramacao as oppr1 ");
		hql.append("                       where oppr1.ordemProducao.idOrdemProducao = orpr.idOrdemProducao)) ");

		if (bean.getDmProgramada() != null) {
			// True requires some programming with a point set and a forecast date on the latest
			// programming; false requires that no programming has a point set.
			if (bean.getDmProgramada()) {
				hql.append(
						" and exists(select oppr from OpProgramacao oppr where oppr.ordemProducao = orpr and oppr.pontoProgramacao is not null)");
				hql.append(" and oppr.dtPrevista is not null ");
			} else {
				hql.append(
						" and not exists(select oppr from OpProgramacao oppr where oppr.ordemProducao = orpr and oppr.pontoProgramacao is not null)");

			}
		}

		// A blank composition type is treated like null and adds no filter.
		if (bean.getDmTipoComposicao() != null && !"".equals(bean.getDmTipoComposicao())) {

			hql.append(
					" and exists(select opop from OpOperacional opop where opop.ordemProducao = orpr and opop.composicao.dmTipoComposicao = ? )");
			parameters.add(bean.getDmTipoComposicao());

		}

		if (bean.getProduto() != null) {
			hql.append(" and orpr.produto = ? ");
			parameters.add(bean.getProduto());
		}

		if (bean.getAnimalBase() != null) {
			hql.append(" and orpr.animalBase = ? ");
			parameters.add(bean.getAnimalBase());
		}

		if (bean.getArtigo() != null) {
			hql.append(" and orpr.artigo = ? ");
			parameters.add(bean.getArtigo());
		}

		if (bean.getCor() != null) {
			hql.append(" and orpr.cor = ? ");
			parameters.add(bean.getCor());
		}

		if (StringUtils.isNotBlank(bean.getNrContrato())) {
			hql.append(" and orpr.nrContrato like ? ");
			// The contract number matches anywhere in the field, for example "12" matches
			// "A-1234".
			parameters.add('%' + bean.getNrContrato() + '%');
		}
		
		// Orders already linked to any order item are excluded, so only free orders are offered.
		hql.append(" and not exists ( select 1 from PedidoOrdemProducao peop inner join peop.ordemProducao as op where op = orpr) ");

		// Ordenation clause
		hql.append(" order by orpr.nrOrdemProducao asc , orpr.letraAno.nrAno desc");

		String hqlString = hql.toString();

		List<Object> list = dao.query(hqlString, parameters.toArray());

		if (CollectionsUtil.isNotEmpty(list)) {
			for (Object object : list) {

				// Each row is the selected OrdemProducao; its listed associations are initialized
				// before it is wrapped.
				OrdemProducao ordemProducao = initializeOP((OrdemProducao) object);

				// The new link is not saved here; every result points to the same itemPedido
				// passed by the caller.
				PedidoOrdemProducao pedidoOrdemProducao = new PedidoOrdemProducao();
				pedidoOrdemProducao.setItemPedido(itemPedido);
				pedidoOrdemProducao.setOrdemProducao(ordemProducao);

				result.add(pedidoOrdemProducao);

			}
		}

		return result;
	}


	/**
	 * Inicializa bean
	 * 
	 * @param ordemProducao
	 * @return
	 */
	private OrdemProducao initializeOP(OrdemProducao ordemProducao) {

		// Initializes the order itself and then the empresa, letraAno, tipo, both unidades and
		// cliente, the associations a caller of pesquisaOpsDisponiveis may read.
		this.dao.initialize(ordemProducao);

		this.dao.initialize(ordemProducao.getEmpresa());

		this.dao.initialize(ordemProducao.getLetraAno());

		this.dao.initialize(ordemProducao.getTipoOrdemProducao());

		this.dao.initialize(ordemProducao.getUnidadeMedida());

		this.dao.initialize(ordemProducao.getUnidadeMedidaGer());

		this.dao.initialize(ordemProducao.getCliente());

		return ordemProducao;
	}


	
}
