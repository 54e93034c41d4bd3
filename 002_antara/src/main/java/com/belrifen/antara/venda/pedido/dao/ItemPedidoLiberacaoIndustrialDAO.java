/*
 * Builds and runs one HQL query that lists order items for the industrial-release search and
 * returns rows as ItemPedidoQuery. query starts from a fixed select, join and where block. It then
 * adds an optional clause for each filled field of the search view, putting each bound value into
 * a shared parameter map under the name its clause uses. The finished text and map go to
 * DaoManager.namedQuery in one call. The view's empresa is read in every call, so it must be set.
 */
package com.belrifen.antara.venda.pedido.dao;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.venda.pedido.app.desktop.ItemPedidoLiberacaoIndustrialPesquisaView;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoQuery;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
@SuppressWarnings(value = { "all" })
public class ItemPedidoLiberacaoIndustrialDAO {

	// Injected through @Resource; query uses it only to run the finished HQL.
	@Resource
	private DaoManager dao;

	// Rows come ordered by order number, then item sequence. distinct drops repeated rows from the
	// one-to-many left joins when all their projected columns agree.
	public List<ItemPedidoQuery> query(ItemPedidoLiberacaoIndustrialPesquisaView view) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		// The aliases label the projected columns passed to namedQuery together with
		// ItemPedidoQuery.class.
		hql.append("select distinct itpe.idItemPedido as idItemPedido ");
		hql.append("      ,itpr.cdProduto as cdProduto ");
		hql.append("      ,itpr.nmProduto as nmProduto ");
		hql.append("      ,pedi.nrPedido as nrPedido ");
		// The order-level nrPedidoCliente is exposed as nrPedidoRepresentante, which leaves the
		// nrPedidoCliente alias for the item-level value on the next line.
		hql.append("      ,pedi.nrPedidoCliente as nrPedidoRepresentante ");
		hql.append("      ,itpe.nrPedidoCliente as nrPedidoCliente ");
		hql.append("      ,itpe.sqItemPedido as sqItemPedido ");
		hql.append("      ,clie.cdPessoa as cdCliente ");
		hql.append("      ,clie.nmFantasia as nmFantasia ");
		hql.append("      ,itar.nmDetalheCaracteristica as nmArtigo ");
		hql.append("      ,itta.nmDetalheCaracteristica as cdTipoAcabado ");
		hql.append("      ,itco.cdDetalheCaracteristica as cdCor ");
		hql.append("      ,itco.nmDetalheCaracteristica as nmCor ");
		hql.append("      ,itpe.txCorCliente as txCorCliente ");
		hql.append("      ,clas.nmDetalheCaracteristica as nmClasse ");
		hql.append("      ,mocl.nmDetalheCaracteristica as nmModulo ");
		hql.append("      ,anba.nmDetalheCaracteristica as nmAnimalBase ");
		hql.append("      ,pais.nmPais as nmPais ");
		hql.append("      ,tama.nmDetalheCaracteristica as cdTamanho ");
		hql.append("      ,itpe.dtEntrega as dtEntrega ");
		hql.append("      ,itpe.qtPedido as qtPedido  ");
		hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("      ,comp.nmCompanhia as nmCompanhia ");
		hql.append("      ,itpe.txModeloCliente as txModeloCliente ");
		hql.append("      ,empr.cdEmpresa as cdEmpresa ");
		hql.append("      ,cart.cdCartela as cdCartela ");
		hql.append("      ,inec.idIndiceEconomico as idIndiceEconomico ");
		hql.append("      ,itpe.dmLiberacaoIndustrial as dmLiberacaoIndustrial ");
		hql.append("      ,itpe.dtLiberacaoIndustrial as dtLiberacaoIndustrial ");
		hql.append("      ,orpr.idOrdemProducao as idOrdemProducao ");
		hql.append("      ,itpe.dmSituacaoLiberacao as dmSituacaoLiberacao ");

		hql.append("      ,tipe.idTipoPedido as idTipoPedido ");
		hql.append("      ,tipe.nmTipoPedido as nmTipoPedido ");

		hql.append("from ItemPedido as itpe ");

		// Inner joins drop any item whose order lacks a tipoPedido, cliente or empresa, or whose
		// empresa has no empresaMatriz. The other associations are left joins, so missing optional
		// data gives nulls instead of removing the item.
		hql.append("inner join itpe.pedido as pedi ");
		hql.append("inner join pedi.tipoPedido as tipe ");
		hql.append("inner join pedi.cliente as clie ");

		hql.append("left join pedi.companhia as comp ");
		hql.append("left join pedi.representante as repr ");
		hql.append("inner join pedi.empresa as empr ");
		hql.append("left join pedi.indiceEconomico as inec ");
		hql.append("inner join empr.empresaMatriz emprM ");

		hql.append("left join itpe.tamanhoAnimalBase as taab ");
		hql.append("left join itpe.unidadeMedida as unme ");

		hql.append("left join itpe.animalBase as anba ");
		hql.append("left join itpe.modulo as mocl ");
		// modulacoesItensPedidos is a collection, so an item can appear once per modulation; a
		// min() condition further down keeps one.
		hql.append("left join itpe.modulacoesItensPedidos as moip ");
		hql.append("left join moip.classe as clas ");
		hql.append("left join itpe.tamanho as tama ");
		hql.append("left join itpe.pais as pais ");
		hql.append("left join itpe.produto as itpr ");
		hql.append("left join itpe.artigo as itar ");
		hql.append("left join itpe.cor as itco ");
		hql.append("left join itpe.tipoAcabado as itta ");

		hql.append("left join itpe.cartela as cart ");

		// Routes and their production orders also multiply rows per item; the min() condition
		// below keeps one production order per route.
		hql.append("left join itpe.roteirosItensPedidos as roteiro ");
		hql.append("left join roteiro.empresaFabricacao as emfa ");

		hql.append("left join roteiro.pedidosOp as peop ");
		hql.append("left join peop.ordemProducao as orpr ");

		// Fixed filters: attendance type 'F', situation '0' on both order and item, and the
		// order's commercial, financial and direction flags all 'S'.
		hql.append("where itpe.dmTipoAtendimento = 'F' ");
		hql.append("and pedi.dmSituacao = '0' ");
		hql.append("and itpe.dmSituacao = '0' ");
		hql.append("and pedi.dmLiberacaoComercial = 'S' ");
		hql.append("and pedi.dmLiberacaoFinanceira = 'S' ");
		hql.append("and pedi.dmLiberacaoDirecao = 'S' ");
		// A null release status counts as eligible; any status other than NL or LP excludes the
		// item.
		hql.append("and (itpe.dmSituacaoLiberacao is null or itpe.dmSituacaoLiberacao in ('NL','LP') ) ");
		// Keeps an item if at least one of its production orders has situation '3', or if it has
		// no PedidoOp at all. An item whose production orders all have other situations is
		// dropped.
		hql.append("and (exists (from PedidoOp as peop ");
		hql.append("\t\t\t inner join peop.roteiroItemPedido roip ");
		hql.append("\t\t\t inner join peop.ordemProducao op ");
		hql.append("\t\t\t inner join roip.itemPedido roim ");
		hql.append("\t\t\t where roim = itpe ");
		hql.append("\t\t\t and op.dmSituacao = '3' ) ");
		hql.append("\t or not exists (from PedidoOp as peop ");
		hql.append("\t \t\t\t    inner join peop.roteiroItemPedido roip ");
		hql.append("\t \t\t\t    inner join roip.itemPedido as roit ");
		hql.append("\t \t\t\t    where roit = itpe ) ");
		hql.append("\t) ");

		// For each route only the row with its lowest idOrdemProducao survives, and rows with no
		// production order pass. Example: a route linked to orders 40 and 52 keeps only the row
		// for 40.
		hql.append(" and (orpr is null or orpr.idOrdemProducao = (select min(orpr1.idOrdemProducao) ");
		hql.append("                       from PedidoOp as peop1 ");
		hql.append("                       inner join peop1.ordemProducao as orpr1 ");
		hql.append("                       inner join peop1.roteiroItemPedido as roip1 ");
		hql.append("                       where roip1 = roteiro)) ");

		// Same reduction for modulations: the minimum is taken over the item's modulations that
		// have a classe, so nmClasse comes from a single modulation.
		hql.append(" and (moip is null or moip.idModulacaoItemPedido = (select min(moip1.idModulacaoItemPedido) ");
		hql.append("                       from ModulacaoItemPedido as moip1 ");
		hql.append("                       inner join moip1.itemPedido as itpe1 ");
		hql.append("                       inner join moip1.classe as clas1 ");
		hql.append("                       where itpe1 = itpe )) ");

		// Orders whose type requires critical analysis need at least one AnaliseCritica with
		// dmConcluido 'S'; other order types pass without one.
		hql.append(" AND (tipe.dmExigeAnaliseCritica = 'N' OR ");
		hql.append(" \tEXISTS ( FROM AnaliseCritica anacri ");
		hql.append("\t\t\t\tINNER JOIN anacri.pedido pedi2 ");
		hql.append("\t\t\t WHERE anacri.dmConcluido = 'S' ");
		hql.append("\t\t\t\tAND pedi2 = pedi ");
		hql.append("\t  )    )  ");

		// Each filled view field appends an 'and' clause and binds its value under the matching
		// name; an unset field leaves that column unfiltered.
		if (view.getNrSequencia() != null) {
			hql.append("and itpe.sqItemPedido = :sqItemPedido ");
			parameters.put("sqItemPedido", view.getNrSequencia());
		}
		if (view.getArtigo() != null) {
			hql.append("and itar.idDetalheCaracteristica = :idArtigo ");
			parameters.put("idArtigo", view.getArtigo().getIdDetalheCaracteristica());
		}
		if (view.getCor() != null) {
			hql.append("and itco.idDetalheCaracteristica = :idCor ");
			parameters.put("idCor", view.getCor().getIdDetalheCaracteristica());
		}
		if (view.getTipoAcabado() != null) {
			hql.append("and itta.idDetalheCaracteristica = :idTipoAcabado ");
			parameters.put("idTipoAcabado", view.getTipoAcabado().getIdDetalheCaracteristica());
		}

		// SIM needs both the item and the route released; because it compares roteiro columns,
		// items with no route fall out.
		if (SimNao.SIM.equals(view.getDmLiberada())) {
			hql.append("and itpe.dmLiberacaoIndustrial = 'S' and roteiro.dmLiberacaoIndustrial = 'S' ");
		} else if (SimNao.NAO.equals(view.getDmLiberada())) {
			hql.append("and (itpe.dmLiberacaoIndustrial = 'N' or ");
			hql.append("     (itpe.dmLiberacaoIndustrial = 'S' and itpe.dtLiberacaoIndustrial is not null and ");
			hql.append("       (roteiro is null or ");
			hql.append("       (roteiro.dmLiberacaoIndustrial = 'N'  and emfa.cdEmpresa = :cdEmpresa) ");
			hql.append("        ) ");
			hql.append("      ) ");
			hql.append("    ) ");
			parameters.put("cdEmpresa", view.getEmpresa().getCdEmpresa());
		}

		if (view.getCliente() != null) {
			hql.append("and clie.cdPessoa = :cdCliente ");
			parameters.put("cdCliente", view.getCliente().getCdPessoa());
		}
		if (view.getTipoPedido() != null) {
			hql.append("and tipe.idTipoPedido = :idTipoPedido ");
			parameters.put("idTipoPedido", view.getTipoPedido().getIdTipoPedido());
		}
		if (view.getNrAno() != null) {
			hql.append("and pedi.nrAno = :nrAno ");
			parameters.put("nrAno", view.getNrAno());
		}
		if (view.getCompanhia() != null) {
			hql.append("and comp.idCompanhia = :idCompanhia ");
			parameters.put("idCompanhia", view.getCompanhia().getIdCompanhia());
		}
		if (view.getNrPedido() != null) {
			hql.append("and pedi.nrPedido = :nrPedido ");
			parameters.put("nrPedido", view.getNrPedido());
		}
		if (view.getProduto() != null) {
			hql.append("and itpr.cdProduto = :cdProduto ");
			parameters.put("cdProduto", view.getProduto().getCdProduto());
		}
		// With both dates the emission date must lie in the inclusive range; with only the start
		// date it must equal that date; a final date alone is ignored.
		if (view.getDtInicial() != null && view.getDtFinal() != null) {
			hql.append("and pedi.dtEmissao between :dtInicial and :dtFinal ");
			parameters.put("dtInicial", view.getDtInicial());
			parameters.put("dtFinal", view.getDtFinal());
		} else if (view.getDtInicial() != null && view.getDtFinal() == null) {
			hql.append("and pedi.dtEmissao = :dtInicial ");
			parameters.put("dtInicial", view.getDtInicial());
		}
		
		// HQLRangeParser turns the non-blank idsTiposPedidos text into a condition on
		// tipe.idTipoPedido, which goes into the query text rather than being bound as a
		// parameter.
		if(StringUtils.isNotBlank(view.getIdsTiposPedidos())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse( "tipe.idTipoPedido", view.getIdsTiposPedidos(), true );
			hql.append(" and " ).append(parser.hql()).append(" ");				
		}

		// Required company scope: an item is kept when the view's empresa is the order's company,
		// a route's manufacturing company, or the order company's matriz.
		hql.append("and (empr.cdEmpresa = :cdEmpresa or emfa.cdEmpresa = :cdEmpresa or emprM.cdEmpresa = :cdEmpresa) ");
		parameters.put("cdEmpresa", view.getEmpresa().getCdEmpresa());

		hql.append("order by pedi.nrPedido, itpe.sqItemPedido ");

		// Every named parameter appended above has a matching entry in the map passed here.
		return dao.namedQuery(ItemPedidoQuery.class, hql.toString(), parameters);
	}

}
