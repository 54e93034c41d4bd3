/*
 * Reads, validates, saves and deletes budget groups (GrupoOrcamento) through the injected
 * DaoManager, and builds HQL reports over purchase orders. The read methods share one pattern: run
 * the query, then pass each group's company, both user groups, economic index and item list, plus
 * every item's group and product group, to dao.initialize before returning. The two order reports
 * build an HQL string and a parameter map side by side, adding a clause only when its filter value
 * is set, and map the grouped rows onto GrupoOrcamentoPedido. getQtComprasPendentes sums the open
 * quantity of scheduled deliveries for a similar filter.
 */
package com.belrifen.antara.materiais.compras.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.compras.domain.GrupoOrcamento;
import com.belrifen.antara.materiais.compras.domain.GrupoOrcamentoFilter;
import com.belrifen.antara.materiais.compras.domain.GrupoOrcamentoItem;
import com.belrifen.antara.materiais.compras.domain.GrupoOrcamentoPedido;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class GrupoOrcamentoBO {

	@Resource
	private DaoManager dao;

	/**
	 * Returns null when no group has the given id; otherwise its associations and each item's
	 * links go through dao.initialize before it is returned.
	 */
	public GrupoOrcamento get(Integer id) {
		GrupoOrcamento grupo= dao.get(GrupoOrcamento.class, id);
		if ( grupo!= null ) {
			dao.initialize(grupo.getEmpresa());
			dao.initialize(grupo.getGrupoUsuario());
			dao.initialize(grupo.getGrupoUsuarioMaster());
			dao.initialize(grupo.getIndiceEconomico());
			dao.initialize(grupo.getLista());
			// The list is checked for null after being initialized, so a group without an item
			// list is returned without touching any items.
			if ( grupo.getLista()!= null ) {
				for( GrupoOrcamentoItem item: grupo.getLista() ) {
					dao.initialize(item.getGrupoOrcamento());
					dao.initialize(item.getGrupoProduto());
				}
			}
		}
		return grupo;
	}

	/**
	 * Passado um materiais.compras.GrupoOrcamento, valida se foi utilizado uma chave duplicada
	 * @param grupo
	 * @return true se não esta duplicado no banco e false se esta duplicado
	 */
	public boolean registroValido(GrupoOrcamento grupo) {
		StringBuffer hql= new StringBuffer();
		HashMap<String, Object> param= new HashMap<String, Object>();
		hql.append("select count(gror) "); 
		hql.append("from GrupoOrcamento as gror ");
		hql.append("where 1=1 ");
		// The count does not exclude the group being checked, so a group already stored with the
		// same code and year also makes this method return false.
		hql.append("and gror.cdGrupoOrcamento = :codigo ");
		param.put("codigo", grupo.getCdGrupoOrcamento());
		hql.append("and gror.nrAno = :ano ");
		param.put("ano", grupo.getNrAno());
		Long cont= (Long) dao.uniqueNamedQuery(hql.toString(), param);
		// A null count is treated as no match and returns true; any count of 1 or more returns
		// false.
		if ( cont!= null && cont!= 0 )
			return false;
		else
			return true;
	}

	/**
	 * Passado um materiais.compras.GrupoOrcamento, salva caso tenha sido passado algo
	 * @param grupo
	 */
	public void save(GrupoOrcamento grupo) {
		// A null group is ignored rather than passed to the DAO.
		if ( grupo!= null ) {
			dao.save(grupo);
		}
	}

	/**
	 * Matches groups against the example through the DAO, then initializes the same associations
	 * as get() on each result.
	 */
	public List<GrupoOrcamento> queryByExample(GrupoOrcamento example) {
		List<GrupoOrcamento> lista= dao.queryByExample(GrupoOrcamento.class, example);
		for( GrupoOrcamento grupo: lista ) {
			dao.initialize(grupo.getEmpresa());
			dao.initialize(grupo.getGrupoUsuario());
			dao.initialize(grupo.getGrupoUsuarioMaster());
			dao.initialize(grupo.getIndiceEconomico());
			dao.initialize(grupo.getLista());
			if ( grupo.getLista()!= null ) {
				for( GrupoOrcamentoItem item: grupo.getLista() ) {
					dao.initialize(item.getGrupoOrcamento());
					dao.initialize(item.getGrupoProduto());
				}
			}
		}
		return lista;
	}	

	public List<GrupoOrcamento> build(GrupoOrcamento example) {
		StringBuilder hql= new StringBuilder();
		HashMap<String, Object> param= new HashMap<String, Object>();
		hql.append("select gror " );
		hql.append(" from GrupoOrcamento as gror " );
		hql.append(" where 1=1 " );
		// Only the example's id is used: with a null id the where clause stays at 1=1 and every
		// group is returned, and the example's other fields never reach the query.
		if ( example.getIdGrupoOrcamento()!= null ) {
			hql.append("and gror.idGrupoOrcamento = :id ");
			param.put("id", example.getIdGrupoOrcamento());
		}
		List<GrupoOrcamento> lista= dao.namedQuery(hql.toString(), param);
		for( GrupoOrcamento grupo: lista ) {
			dao.initialize(grupo.getEmpresa());
			dao.initialize(grupo.getGrupoUsuario());
			dao.initialize(grupo.getGrupoUsuarioMaster());
			dao.initialize(grupo.getIndiceEconomico());
			dao.initialize(grupo.getLista());
			if ( grupo.getLista()!= null ) {
				for( GrupoOrcamentoItem item: grupo.getLista() ) {
					dao.initialize(item.getGrupoOrcamento());
					dao.initialize(item.getGrupoProduto());
				}
			}
		}
		return lista;
	}

	public void delete(GrupoOrcamento grupo) {
		// A null group is ignored rather than passed to the DAO.
		if ( grupo!= null ) {
			dao.delete(grupo);
		}
	}

	/**
	 * Traz a lista de pedidos de compras, agrupados por mes, grupo de produto e produtos
	 * @param filter
	 * @return
	 * @throws AntaraException 
	 */
	public List<GrupoOrcamentoPedido> getPedidosComprasOutros(GrupoOrcamentoFilter filter) throws AntaraException {
		HashMap<String, Object> params= new HashMap<String, Object>();
		StringBuffer hql= new StringBuffer();
		hql.append("select  ");
		hql.append("	 month(peco.dtEmissao) as mesPedido  ");
		hql.append("	,prod.cdProduto as cdProduto ");
		hql.append("	,prod.nmProduto as nmProduto ");
		hql.append("	,grpr.cdGrupoProduto as cdGrupoProduto ");
		hql.append("	,grpr.nmGrupoProduto as nmGrupoProduto ");
		hql.append("	,unid.cdUnidadeMedida as cdUnidadeMedida ");
		// Each movement row adds to one pair of columns by its type: 'A' to qtMovimento and
		// vlUnitario, 'R' to qtEntregas and vlEntregas, and any other type adds zero. The value
		// columns hold unit price times quantity, so a type 'A' movement of 10 units at 2.5 adds
		// 10 to qtMovimento and 25 to vlUnitario.
		hql.append("	,sum(CASE WHEN movi.dmTipoMovimento = 'A' THEN  (movi.qtMovimento) ELSE 0 END ) as qtMovimento ");
		hql.append("	,sum(CASE WHEN movi.dmTipoMovimento = 'A' THEN  (moix.vlUnitario * movi.qtMovimento) ELSE 0 END ) as vlUnitario ");
		hql.append("	,sum(CASE WHEN movi.dmTipoMovimento = 'R' THEN  (movi.qtMovimento) ELSE 0 END ) as qtEntregas ");
		hql.append("	,sum(CASE WHEN movi.dmTipoMovimento = 'R' THEN  (moix.vlUnitario * movi.qtMovimento) ELSE 0 END ) as vlEntregas\t ");
		hql.append("from PedidoCompra as peco ");
		hql.append("left join peco.pessoaFornecedor as pcpf ");
		hql.append("left join peco.pessoaFuncionario as pcom ");
		hql.append("left join peco.indiceEconomico as pcie ");
		hql.append("left join peco.empresaPagadora as pcep ");
		// Inner joins drop any order without items, movements, indexed values or products, and
		// the exists check below drops an item without deliveries. Deliveries are not joined, so
		// movement rows are not repeated once per delivery.
		hql.append("inner join peco.itensPedidosCompras as item ");
		hql.append("inner join item.movtosPedidosCompras as movi ");
		hql.append("inner join movi.movtosPedidosComprasIdx as moix "); 
		hql.append("inner join moix.parametroIndexador as pamo ");
		hql.append("inner join pamo.indiceEconomico as inmo ");
		hql.append("inner join item.produto as prod ");
		hql.append("inner join prod.unidadeMedida as unid \t ");
		hql.append("inner join prod.grupoProduto as grpr ");
		hql.append("where 1=1 ");
		// Category 'C' products are left out here, while getPedidosComprasCouros takes only those,
		// so the two reports split the products between them.
		hql.append(" and prod.dmCategoriaProduto <> 'C' ");
		hql.append(" and exists elements(item.entregasPedidosCompras) ");
		hql.append(" and peco.empresa = :empresa ");
		params.put("empresa", filter.getEmpresa());
		// The date range applies only when both ends are set; with either end missing, orders of
		// every date are counted.
		if ( filter.getDtInicial()!= null && filter.getDtFinal()!= null ) {
			hql.append(" and peco.dtEmissao between :dtInicial and :dtFinal ");
			params.put("dtInicial", filter.getDtInicial());
			params.put("dtFinal", filter.getDtFinal());
		}
		// The supplier and product-group lists are skipped only when null or exactly empty; a
		// string of spaces still goes to the parser, unlike in getListaGrupoOrcamento, which trims
		// first.
		if ( filter.getIdsFornecedores() != null && !"".equals(filter.getIdsFornecedores()) ) {
			HQLRangeParser parser= new HQLRangeParser();
			parser.parse("pcpf.cdPessoa", filter.getIdsFornecedores(), true);
			hql.append(" and ").append( parser.hql() ).append(" ");
		}
		if ( filter.getIdsGrupoProdutos()!= null && !"".equals(filter.getIdsGrupoProdutos()) ) {
			HQLRangeParser parser= new HQLRangeParser();
			parser.parse("grpr.cdGrupoProduto", filter.getIdsGrupoProdutos(), true);
			hql.append(" and ").append( parser.hql() ).append(" ");
		}
		// caso seja a mesma moeda do pedido entao traz os itens que forem nulos e do indice economico do filtro.
		// caso nao seja sera filtrado apenas do indice economico indicado
		if ( filter.getIndiceEconomicoPedidos()!= null ) {
			// This branch reads the currency of the presentation index and of the company's
			// country, so a filter with an order index also needs a presentation index and a
			// company whose city, state and country lead to a currency.
			if ( filter.getEmpresa().getCidade().getUnidadeFederativa().getPais().getMoeda().getCdMoeda()
										.equals(filter.getIndiceEconomicoApresentacao().getMoeda().getCdMoeda()) ) {
				// pcie comes from a left join, so the null test keeps orders that have no economic
				// index of their own.
				hql.append(" and (pcie is null or pcie.idIndiceEconomico = :indiceEconomico ) ");
			} else {
				hql.append(" and pcie.idIndiceEconomico = :indiceEconomico ");
			}
			params.put("indiceEconomico", filter.getIndiceEconomicoPedidos().getIdIndiceEconomico() );
		}
		// filtra pelo indice economico do indexador de apresentacao
		if ( filter.getIndiceEconomicoApresentacao() != null ) {
			hql.append(" and inmo.idIndiceEconomico = :indiceEconomicoApresentacao ");
			params.put("indiceEconomicoApresentacao", filter.getIndiceEconomicoApresentacao().getIdIndiceEconomico() );
		}
		// Rows are grouped by month number only, not year, so a range over two years adds, for
		// instance, both Marches into one row with mesPedido 3.
		hql.append("group by ");
		hql.append("	 month(peco.dtEmissao) ");
		hql.append("	,prod.cdProduto  ");
		hql.append("	,prod.nmProduto  ");
		hql.append("	,grpr.cdGrupoProduto ");
		hql.append("	,grpr.nmGrupoProduto  ");
		hql.append("	,unid.cdUnidadeMedida  ");
		hql.append("order by  ");
		hql.append("	 month(peco.dtEmissao) ");
		hql.append("	,grpr.cdGrupoProduto ");
		hql.append("	,grpr.nmGrupoProduto  ");
		hql.append("	,prod.cdProduto  ");
		hql.append("	,prod.nmProduto ");
		// Rows come back as GrupoOrcamentoPedido objects, ordered by month, then product group,
		// then product.
		return dao.namedQuery(GrupoOrcamentoPedido.class, hql.toString(), params);
	}

	/**
	 * Retorna a quantidade pendente de entrega dos pedidos de compras para os filtros passados
	 * @param filter
	 * @return
	 */
	public Double getQtComprasPendentes(GrupoOrcamentoFilter filter) {
		// The open quantity per delivery is ordered minus delivered minus in delivery: 100
		// ordered, 60 delivered and 15 in delivery leave 25. Only items and orders in situation
		// '0' count, and only deliveries whose expected date falls in the range.
		Map<String, Object> params= new HashMap<String, Object>();
		HQLRangeParser parser= new HQLRangeParser();
		StringBuffer hql= new StringBuffer();
		hql.append("select ");
		hql.append("      sum(etpc.qtPedido - etpc.qtAtendida - etpc.qtEmAtendimento) ");
		hql.append("from EntregaPedidoCompra as etpc ");
		hql.append("inner join etpc.itemPedidoCompra as itpc ");
		hql.append("inner join itpc.pedidoCompra as peco ");
		hql.append("inner join peco.pessoaFornecedor as forn ");
		hql.append("inner join itpc.produto as prod ");
		hql.append("where 1=1 ");
		hql.append("and peco.empresa = :empresaLogada ");
		params.put("empresaLogada", filter.getEmpresa() );
		hql.append("and itpc.dmSituacao = '0' ");
		hql.append("and peco.dmSituacao = '0' ");
		// Unlike the reports, both dates are always bound here, so the filter must carry both of
		// them.
		hql.append("and etpc.dtEntregaPrevista between :dtInicial and :dtFinal ");
		params.put("dtInicial", filter.getDtInicial() );
		params.put("dtFinal", filter.getDtFinal() );
		// Both ranges go into one parser and its hql() is appended once, after the second parse;
		// neither list is checked for null or empty here, unlike in the report methods.
		parser.parse("prod.cdProduto", filter.getListaProdutos(), false);
		parser.parse("forn.cdPessoa", filter.getIdsFornecedores(), true);
		hql.append(" and ").append( parser.hql() ).append(" ");
		Double valor= (Double) dao.uniqueNamedQuery(hql.toString(), params);
		// An SQL sum over no rows is null, which is turned into 0.0 so the caller always gets a
		// number.
		if ( valor== null ) {
			return new Double(0);
		} else {
			return valor;
		}
	}

	/**
	 * Traz a lista de abrangencias para os filtros passados
	 * @param idsGrupoOrcamento
	 * @param idsGruposProdutos
	 * @return
	 */
	public List<GrupoOrcamento> getListaGrupoOrcamento(String idsGrupoOrcamento, String idsGruposProdutos) {
		// params stays empty because both filters are written into the HQL by the parser.
		HashMap<String, Object> params= new HashMap<String, Object>();
		HQLRangeParser parser= new HQLRangeParser();
		StringBuffer hql= new StringBuffer();
		// distinct is needed because joining the items repeats a group once per item; the inner
		// join also leaves out groups with no items.
		hql.append("select distinct gror ");
		hql.append("from GrupoOrcamento as gror ");
		hql.append("inner join gror.lista as item ");
		hql.append("inner join item.grupoProduto as grpr ");
		hql.append("where 1=1 ");
		// Null or blank id strings, including strings of spaces, add no condition; with both
		// blank, every group that has items is returned.
		if ( idsGrupoOrcamento != null && !"".equals( idsGrupoOrcamento.trim() ) ) {
			parser.parse("gror.idGrupoOrcamento", idsGrupoOrcamento, true);
			hql.append(" and ").append( parser.hql() ).append(" ");
		}
		if ( idsGruposProdutos != null && !"".equals( idsGruposProdutos.trim() ) ) {
			// Groups are matched by their id, but product groups by their code cdGrupoProduto.
			parser.parse("grpr.cdGrupoProduto", idsGruposProdutos, false);
			hql.append(" and ").append( parser.hql() ).append(" ");
		}
		List<GrupoOrcamento> lista= dao.namedQuery(hql.toString(), params);
		// An empty result is returned before the initialization loop.
		if ( CollectionsUtil.isEmpty(lista) ) {
			return lista;
		}
		for( GrupoOrcamento grupo: lista ) {
			dao.initialize(grupo.getEmpresa());
			dao.initialize(grupo.getGrupoUsuario());
			dao.initialize(grupo.getGrupoUsuarioMaster());
			dao.initialize(grupo.getIndiceEconomico());
			dao.initialize(grupo.getLista());
			if ( grupo.getLista()!= null ) {
				for( GrupoOrcamentoItem item: grupo.getLista() ) {
					dao.initialize(item.getGrupoOrcamento());
					dao.initialize(item.getGrupoProduto());
				}
			}
		}
		return lista;
	}
	
	/**
	 * Traz a lista de pedidos de compras, agrupados por mes, grupo de produto e produtos
	 * @param filter
	 * @return
	 * @throws AntaraException 
	 */
	public List<GrupoOrcamentoPedido> getPedidosComprasCouros(GrupoOrcamentoFilter filter) throws AntaraException {
		// Same report shape as getPedidosComprasOutros, but for category 'C' products and starting
		// from leather-order movements: the month comes from the order date, the company from the
		// movement and the supplier from the movement's lot.
		HashMap<String, Object> params= new HashMap<String, Object>();
		StringBuffer hql= new StringBuffer();
		hql.append("select \t  ");
		hql.append("	 month(pedi.dtPedidoCompraCouro) as mesPedido ");
		hql.append("	,prod.cdProduto as cdProduto  ");
		hql.append("	,prod.nmProduto as nmProduto  ");
		hql.append("	,grpr.cdGrupoProduto as cdGrupoProduto  ");
		hql.append("	,grpr.nmGrupoProduto as nmGrupoProduto  ");
		hql.append("	,unid.cdUnidadeMedida as cdUnidadeMedida  ");
		hql.append("	,sum(CASE WHEN mope.dmTipoMovimento = 'A' THEN  (mope.qtMovimento) ELSE 0 END ) as qtMovimento ");
		hql.append("	,sum(CASE WHEN mope.dmTipoMovimento = 'A' THEN  (iidx.vlUnitario * mope.qtMovimento) ELSE 0 END ) as vlUnitario ");
		hql.append("	,sum(CASE WHEN mope.dmTipoMovimento = 'R' THEN  (mope.qtMovimento) ELSE 0 END ) as qtEntregas ");
		hql.append("	,sum(CASE WHEN mope.dmTipoMovimento = 'R' THEN  (iidx.vlUnitario * mope.qtMovimento) ELSE 0 END ) as vlEntregas\t ");
		hql.append("from MovimentoPedidoCompraCouro as mope ");
		hql.append("inner join mope.empresa as empr ");
		// Inner joins drop movements with no lot, and items with no indexed values or product; the
		// supplier filter reads the lot's supplier, not the order's.
		hql.append("inner join mope.loteExpediente as loex ");
		hql.append("inner join loex.pessoaFornecedor as forn ");
		hql.append("inner join mope.itemPedidoCompraCouro as item ");
		hql.append("inner join item.pedidoCompraCouro as pedi ");
		// Left join, so the null test below keeps orders that have no economic index.
		hql.append("left join pedi.indiceEconomico as inpe ");
		// Indexed values hang off the item, not the movement, so when an item has several of them,
		// each movement is counted once for every one that passes the filters.
		hql.append("inner join item.itensPedidosComprasCourosIdx as iidx ");
		hql.append("inner join iidx.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inde ");
		hql.append("inner join item.produto as prod ");
		hql.append("inner join prod.unidadeMedida as unid ");
		hql.append("inner join prod.grupoProduto as grpr ");
		hql.append("where 1=1 ");
		hql.append(" and prod.dmCategoriaProduto = 'C' ");
		hql.append(" and empr = :empresa ");
		params.put("empresa", filter.getEmpresa() );
		if ( filter.getDtInicial()!= null && filter.getDtFinal()!= null ) {
			hql.append(" and pedi.dtPedidoCompraCouro between :dtInicial and :dtFinal ");
			params.put("dtInicial", filter.getDtInicial());
			params.put("dtFinal", filter.getDtFinal());
		}
		if ( filter.getIdsFornecedores() != null && !"".equals(filter.getIdsFornecedores()) ) {
			HQLRangeParser parser= new HQLRangeParser();
			parser.parse("forn.cdPessoa", filter.getIdsFornecedores(), true);
			hql.append(" and ").append( parser.hql() ).append(" ");
		}
		if ( filter.getIdsGrupoProdutos()!= null && !"".equals(filter.getIdsGrupoProdutos()) ) {
			HQLRangeParser parser= new HQLRangeParser();
			parser.parse("grpr.cdGrupoProduto", filter.getIdsGrupoProdutos(), true);
			hql.append(" and ").append( parser.hql() ).append(" ");
		}
		// caso seja a mesma moeda do pedido entao traz os itens que forem nulos e do indice economico do filtro.
		// caso nao seja sera filtrado apenas do indice economico indicado
		if ( filter.getIndiceEconomicoPedidos()!= null ) {
			// As in getPedidosComprasOutros, this reads the presentation index's currency, so that
			// index must be set whenever the order index is.
			if ( filter.getEmpresa().getCidade().getUnidadeFederativa().getPais().getMoeda().getCdMoeda()
										.equals(filter.getIndiceEconomicoApresentacao().getMoeda().getCdMoeda()) ) {
				hql.append(" and (inpe is null or inpe.idIndiceEconomico = :indiceEconomico ) ");
			} else {
				hql.append(" and inpe.idIndiceEconomico = :indiceEconomico ");
			}
			params.put("indiceEconomico", filter.getIndiceEconomicoPedidos().getIdIndiceEconomico() );
		}
		// filtra pelo indice economico do indexador de apresentacao
		if ( filter.getIndiceEconomicoApresentacao() != null ) {
			hql.append(" and inde.idIndiceEconomico = :indiceEconomicoApresentacao ");
			params.put("indiceEconomicoApresentacao", filter.getIndiceEconomicoApresentacao().getIdIndiceEconomico() );
		}
		// Grouped by month number only, so the same month of different years falls into one row.
		hql.append("group by ");
		hql.append("	 month(pedi.dtPedidoCompraCouro) ");
		hql.append("	,prod.cdProduto  ");
		hql.append("	,prod.nmProduto  ");
		hql.append("	,grpr.cdGrupoProduto ");
		hql.append("	,grpr.nmGrupoProduto  ");
		hql.append("	,unid.cdUnidadeMedida  ");
		hql.append("order by  ");
		hql.append("	 month(pedi.dtPedidoCompraCouro) ");
		hql.append("	,grpr.cdGrupoProduto ");
		hql.append("	,grpr.nmGrupoProduto  ");
		hql.append("	,prod.cdProduto  ");
		hql.append("	,prod.nmProduto ");
		return dao.namedQuery(GrupoOrcamentoPedido.class, hql.toString(), params);
	}

}
