/*
 * Builds and runs HQL searches that list order items or their production routings, and loads
 * single orders, items or routings with their related data filled in.
 * pesquisaRoteirosOuItensPedidos picks a routing-level or item-level select by classRetorno, adds
 * the shared joins, then appends one optional filter per bean field while filling a parameter list
 * in placeholder order. The three load methods fetch-join the main associations in one query, take
 * the first row, and pass it to the private initialize overloads. Those overloads walk further
 * associations through the shared DaoManager, and each one handles one level: routing, item or
 * order.
 */
package com.belrifen.antara.venda.pedido.dao;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.CategoriaProdutoEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.financeiro.comissao.domain.ComissaoRepresentanteItem;
import com.belrifen.antara.financeiro.comissao.domain.ComissaoRepresentanteVersao;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.ged.domain.PedidoVendaDocumentoInterface;
import com.belrifen.antara.industrial.engenharia.domain.Cartela;
import com.belrifen.antara.materiais.estoque.bo.dao.DetalheCaracteristicaInitializer;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoComissaoItem;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoComissaoRepresentante;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoIdx;
import com.belrifen.antara.venda.pedido.domain.ModulacaoItemPedido;
import com.belrifen.antara.venda.pedido.domain.ModulacaoItemPedidoIdx;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.PedidoObservacao;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.antara.venda.pedido.domain.PedidoTransporte;
import com.belrifen.antara.venda.pedido.domain.PesquisaItemPedido;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedidoInitialize;
import com.belrifen.antara.venda.pedido.domain.RoteiroProducao;
import com.belrifen.antara.venda.pedido.dto.PesquisaItemPedidoView;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

/**
 * Stateless apart from the injected DaoManager, which every query and initialization in this class
 * goes through.
 */
@AntaraRepository
public class PesquisaItemPedidoLookupDAO {

	@Resource
	private DaoManager dao;

	/**
	 * Returns one view row per routing when classRetorno is RoteiroItemPedido.class, otherwise one
	 * row per item joined to its routings (left joined, so items without routings still appear).
	 * Only non-null, and for strings non-empty, bean fields become filters. Filters are combined
	 * with and, and routing mode sorts by order number, item sequence and routing sequence.
	 */
	public List<PesquisaItemPedidoView> pesquisaRoteirosOuItensPedidos(PesquisaItemPedido bean, Class<?> classRetorno){
		
		// Positional values for every ? in hql; each add must happen in the same order its
		// placeholder is appended, including those in the select-list subqueries.
		List<Object> parameters = new ArrayList<>();
		StringBuffer hql = new StringBuffer();
		// Routing mode also selects generated quantities, customer colour text, delivery customer
		// and the characteristic names taken from item-level joins added further down.
		if(classRetorno == RoteiroItemPedido.class){
			hql.append("select roit.idRoteiroItemPedido as idRoteiroItemPedido");
			hql.append("      ,roit.dmSituacao as dmSituacaoRoteiro ");
			hql.append("      ,roit.qtRoteiro as qtRoteiro ");
			hql.append("      ,roit.qtAtendidaPedido as qtAtendidaPedido ");
			hql.append("      ,roit.qtRoteiroGer as qtRoteiroGer ");
			hql.append("      ,roit.qtAtendidaPedidoGer as qtAtendidaPedidoGer ");
			hql.append("      ,pedi.nrPedido as nrPedido ");
			hql.append("      ,pedi.nrPedidoCliente as nrPedidoCliente ");
			hql.append("      ,tipe.nmTipoPedido as nmTipoPedido ");
			hql.append("      ,clie.nmFantasia as nmCliente ");
			hql.append("      ,clen.nmFantasia as nmClienteEntrega ");
			hql.append("      ,itpe.sqItemPedido as sqItemPedido ");
			hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
			hql.append("      ,cor.nmDetalheCaracteristica as nmCor ");
			hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ");
			hql.append("      ,tiac.nmDetalheCaracteristica as nmTipoAcabado ");
			hql.append("      ,roit.sqRoteiroItemPedido as sqRoteiroItemPedido ");
			hql.append("      ,emfa.nmFantasia as nmEmpresaFabricacao ");
			hql.append("      ,pedi.dtEmissao as dtEmissaoPedido ");
			hql.append("      ,itpe.nrPedidoCliente as nrPedidoClienteItemPedido ");
			hql.append("      ,itpe.txCorCliente as txCorCliente ");
			hql.append("      ,unge.cdUnidadeMedida as cdUnidadeMedidaGer ");
			hql.append("      ,faini.nmFaseProducao as nmFaseProducaoInicial ");
			hql.append("      ,fafi.nmFaseProducao as nmFaseProducaoFinal ");
			hql.append("      ,coalesce(prod.nmProduto, prodItem.nmProduto) as nmProduto ");
			// Correlated subqueries read the size and class characteristic from the routing's
			// product, or the item's product when the routing has none; max() turns several
			// matching details into one value, and no match gives null.
			hql.append(" , (select ");
			hql.append("    max(ideca.nmDetalheCaracteristica) ");
			hql.append("    from Produto as iprod ");
			hql.append("    inner join iprod.produtosDetalhes as iprde ");
			hql.append("    inner join iprde.caracteristica as icara ");
			hql.append("    inner join iprde.detalheCaracteristica as ideca ");
			hql.append("    where iprod = coalesce(prod, prodItem) ");
			hql.append("    and icara.idCaracteristica=?) as nmTamanho ");
			// Added before any where-clause value because this placeholder appears earlier in the
			// final text; the class parameter below follows for the same reason.
			parameters.add(CaracteristicaEnum.TAMANHO.getIdCaracteristica());
			hql.append(" , (select ");
			hql.append("    max(jdeca.nmDetalheCaracteristica) ");
			hql.append("    from Produto as jprod ");
			hql.append("    inner join jprod.produtosDetalhes as jprde ");
			hql.append("    inner join jprde.caracteristica as jcara ");
			hql.append("    inner join jprde.detalheCaracteristica as jdeca ");
			hql.append("    where jprod = coalesce(prod, prodItem)");
			hql.append("    and jcara.idCaracteristica=?) as nmClasse ");
			parameters.add(CaracteristicaEnum.CLASSE.getIdCaracteristica());
			hql.append("from RoteiroItemPedido as roit ");
			hql.append("inner join roit.itemPedido as itpe ");
			// The OP join is inner, so once an OP filter is requested only routings linked to at
			// least one PedidoOp can match; without a filter the join is left out and no routing
			// is dropped.
			if(bean.getIdOrdemProducao() != null || bean.getOrdemProducao() != null) {
				hql.append("inner join roit.pedidosOp as peop ");
			}
			if(bean.getOrdemProducao() != null) {
				hql.append("inner join peop.ordemProducao as orpr ");
			}
		}else{
			// Item mode reports the item quantity and order year instead of routing quantities,
			// and dmSituacaoRoteiro here is taken from the item's situation.
			hql.append("select itpe.idItemPedido as idItemPedido ");
			hql.append("      ,empr.nmFantasia as nmEmpresa "); 
			hql.append("      ,tipe.nmTipoPedido as nmTipoPedido ");
			hql.append("      ,pedi.nrAno as nrAnoPedido ");
			hql.append("      ,pedi.nrPedido as nrPedido ");
			hql.append("      ,pedi.nrPedidoCliente as nrPedidoCliente ");
			hql.append("      ,itpe.nrPedidoCliente as nrPedidoClienteItemPedido ");
			hql.append("      ,clie.nmFantasia as nmCliente ");
			hql.append("      ,itpe.sqItemPedido as sqItemPedido ");
			hql.append("      ,roit.qtAtendidaPedido as qtAtendidaPedido ");
			hql.append("      ,itpe.qtPedido as qtItemPedido ");
			hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
			hql.append("      ,itpe.dmSituacao as dmSituacaoRoteiro ");
			hql.append("      ,faini.nmFaseProducao as nmFaseProducaoInicial ");
			hql.append("      ,fafi.nmFaseProducao as nmFaseProducaoFinal ");
			hql.append("      ,coalesce(prod.nmProduto, prodItem.nmProduto) as nmProduto ");
			hql.append("from ItemPedido as itpe ");
			// Left joins keep items without routings; in that case roit, emfa and the phase
			// aliases are null in the row.
			hql.append("left join itpe.roteirosItensPedidos as roit ");
			hql.append("left join roit.empresaFabricacao as emfa ");
		}
		// Common joins for both modes: the alias names itpe, roit, pedi, clie and empr must exist
		// in both branches because the filters below use them without knowing the mode.
		hql.append("left join roit.faseProducaoInicial as faini ");
		hql.append("left join roit.faseProducaoFinal as fafi ");
		hql.append("inner join itpe.pedido as pedi ");
		hql.append("inner join itpe.unidadeMedida as unme ");
		hql.append("left join itpe.unidadeMedidaGer as unge ");
		hql.append("inner join pedi.tipoPedido as tipe ");
		hql.append("inner join pedi.cliente as clie ");
		hql.append("inner join pedi.empresa as empr ");
		// Two product aliases so the select can prefer the routing's product and fall back to the
		// item's product through coalesce.
		hql.append("left join roit.produto as prod ");
		hql.append("left join itpe.produto as prodItem ");
		// A null classRetorno runs the item branch above and also gets these descriptive joins;
		// ItemPedido.class gets neither, so its select must not use cor, arti, tiac or clen.
		if(classRetorno == RoteiroItemPedido.class || classRetorno == null)
		{
			// emfa is already joined in the item query branch
			if(classRetorno == RoteiroItemPedido.class) {
				// In routing mode emfa is added only here, after the shared joins, and the filters
				// on emfa below depend on it.
				hql.append("left join roit.empresaFabricacao as emfa ");
			}
			hql.append("left join itpe.cor as cor ");
			hql.append("left join itpe.artigo as arti ");
			hql.append("left join itpe.tipoAcabado as tiac ");
			hql.append("left join pedi.clienteEntrega as clen ");
		}
		// Always-true start so every later filter can be appended uniformly as " and ...".
		hql.append(" where 1 = 1 ");
	
		// Retira os roteiros marcados para baixa do pedido por OP
		if(bean.isSomenteBaixaPedidoOPNao()) {
			// A null flag counts as not marked, so routings with no value stay in the result.
			hql.append(" and ( roit.dmBaixaPedidoPorOP IS NULL OR roit.dmBaixaPedidoPorOP <> 'S' ) ");
		}
		
		// The same situation range is applied to the order, the item and, in routing mode, the
		// routing, so all levels must satisfy it. The parser's text is appended directly and
		// nothing is added to parameters here, so later placeholder positions are unaffected.
		if(bean.getDmSituacao() != null && !"".equals(bean.getDmSituacao())){
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("pedi.dmSituacao", bean.getDmSituacao(), false);
			hql.append(" and " + parser.hql());
			
			parser = new HQLRangeParser();
			parser.parse("itpe.dmSituacao", bean.getDmSituacao(), false);
			hql.append(" and " + parser.hql());
			if(classRetorno == RoteiroItemPedido.class){
				parser = new HQLRangeParser();
				parser.parse("roit.dmSituacao", bean.getDmSituacao(), false);
				hql.append(" and " + parser.hql());
			}
		}
		// Exact match on the item situation, separate from and combinable with the range above.
		if(bean.getDmSituacaoItemPedido() != null){
			hql.append(" and itpe.dmSituacao = ? ");
			parameters.add(bean.getDmSituacaoItemPedido());
		}
		if(classRetorno == RoteiroItemPedido.class){
			if(bean.getDmLiberacaoIndustrial() != null){
				// Items served with dmTipoAtendimento 'F' must have the requested routing
				// liberation; items with 'E' pass regardless of it, and any other value is
				// excluded whenever this filter is active.
				hql.append(" and ((itpe.dmTipoAtendimento = 'F' and roit.dmLiberacaoIndustrial = ?) or (itpe.dmTipoAtendimento = 'E')) ");
				parameters.add(bean.getDmLiberacaoIndustrial());
			}
		
			if(bean.getEmpresaFabricacao() != null){
				hql.append(" and emfa.cdEmpresa = ? ");
				parameters.add(bean.getEmpresaFabricacao().getCdEmpresa());
			}
		
			// idOrdemProducao wins when both are set; the OrdemProducao object is only consulted
			// when the id is null. Either way the peop join added at the top is present.
			if(bean.getIdOrdemProducao() != null) {
				hql.append(" and peop.ordemProducao.idOrdemProducao = ? ");
				parameters.add(bean.getIdOrdemProducao());
			} else if (bean.getOrdemProducao() != null){
				hql.append(" and peop.ordemProducao.idOrdemProducao = ? ");
				parameters.add(bean.getOrdemProducao().getIdOrdemProducao());
			}
			
			// The value goes to like unchanged; no wildcards are added here, so without a %
			// supplied by the caller this matches exactly.
			if(bean.getNrPedidoCliente() != null && !bean.getNrPedidoCliente().isEmpty()) {
				hql.append(" and itpe.nrPedidoCliente like ? ");
				parameters.add(bean.getNrPedidoCliente());
			}
		}
		
		if(classRetorno == ItemPedido.class){
			if(bean.getEmpresaFabricacao() != null){
				// With a factory company given, items without any routing are excluded, and only
				// rows whose routing is made by that company remain.
				hql.append(" and (roit is not null and emfa.cdEmpresa = ?) ");
				parameters.add(bean.getEmpresaFabricacao().getCdEmpresa());
			}else{
				// Without a factory company, an item is kept if it has no routing, or for each
				// routing made by the order's own company; routings made elsewhere drop out as
				// rows.
				hql.append(" and (roit is null or (roit is not null and emfa.cdEmpresa = empr.cdEmpresa)) ");
			}
		}

		// A final date without an initial date is ignored. Initial only gives an exact-date match;
		// both give an inclusive between, for example 01 to 10 of a month matches both ends.
		if(bean.getDtEmissaoInicial() != null){
			// Added before the branch because the initial date is the first ? in both forms of the
			// condition.
			parameters.add(bean.getDtEmissaoInicial());
			if(bean.getDtEmissaoFinal() != null){
				hql.append(" and pedi.dtEmissao between ? and ? ");
				parameters.add(bean.getDtEmissaoFinal());
			}
			else{
				hql.append(" and pedi.dtEmissao = ? ");
			}
		}
		if(bean.getEmpresaPedido() != null){
			hql.append(" and empr.cdEmpresa = ? ");
			parameters.add(bean.getEmpresaPedido().getCdEmpresa());
		}
		if(bean.getClienteFaturamento() != null){
			hql.append(" and pedi.clienteFaturamento.id = ? ");
			parameters.add(bean.getClienteFaturamento().getCdPessoa());
		}
		if(bean.getCliente() != null){
			hql.append(" and clie.cdPessoa = ? ");
			parameters.add(bean.getCliente().getCdPessoa());
		}
		if(bean.getRepresentante() != null) {
			hql.append(" and pedi.representante.cdPessoa = ? ");			
			parameters.add(bean.getRepresentante().getCdPessoa());
		}
		if(bean.getNrPedido() != null){
			hql.append(" and pedi.nrPedido = ? ");
			parameters.add(bean.getNrPedido());
		}
		if(bean.getTipoPedido() != null){
			hql.append(" and tipe.idTipoPedido = ? ");
			parameters.add(bean.getTipoPedido().getIdTipoPedido());
		}
		// The agent number filters the order-level customer number with like, again without added
		// wildcards.
		if(bean.getNrPedidoAgente() != null && !"".equals(bean.getNrPedidoAgente())){
			hql.append(" and pedi.nrPedidoCliente like ? ");
			parameters.add(bean.getNrPedidoAgente());
		}
		if(bean.getArtigo() != null){
			hql.append(" and itpe.artigo.idDetalheCaracteristica = ? ");
			parameters.add(bean.getArtigo().getIdDetalheCaracteristica());
		}
		if(bean.getTxArtigoCliente() != null && !"".equals(bean.getTxArtigoCliente())){
			hql.append(" and itpe.txArtigoCliente = ? ");
			parameters.add(bean.getTxArtigoCliente());
		}
		if(bean.getCor() != null){
			hql.append(" and itpe.cor.idDetalheCaracteristica = ? ");
			parameters.add(bean.getCor().getIdDetalheCaracteristica());
		}
		if(bean.getDmTipoPedidoRetrabalho() != null && "S".equals(bean.getDmTipoPedidoRetrabalho())){
			// With the flag "S", items whose itemPedidoOrigem is set are excluded; the subquery is
			// correlated to the current item, so it only tests that item itself.
			hql.append(" and itpe.idItemPedido not in (select itpe1.idItemPedido from ItemPedido as itpe1 where itpe1.itemPedidoOrigem is not null and itpe1 = itpe) ");
		}
		if (null != bean.getFaseProducaoInicial()) {
			hql.append(" and faini = ? ");
			parameters.add(bean.getFaseProducaoInicial());
		}
		if (null != bean.getFaseProducaoFinal()) {
			hql.append(" and fafi = ? ");
			parameters.add(bean.getFaseProducaoFinal());
		}
		if (bean.getIdPedido() != null) {
			hql.append(" and pedi.idPedido = ? ");
			parameters.add(bean.getIdPedido());
		}
		// Builds one placeholder per category, e.g. two categories give "in ( ?, ? )" with both
		// enum values appended in list order.
		if (CollectionsUtil.isNotEmpty(bean.getCategoriasProdutos())) {
			StringBuilder categorias = new StringBuilder();
			for(CategoriaProdutoEnum categoria : bean.getCategoriasProdutos()) {
				if(categorias.length() > 0) categorias.append(", ");
				categorias.append("?");
				parameters.add(categoria);
			}
			hql.append(" and itpe.dmCategoriaProduto in ( ")
			.append(categorias.toString())
			.append(" ) ");
		}

		// Only routing mode is ordered; item mode returns rows in whatever order the database
		// yields.
		if(classRetorno == RoteiroItemPedido.class){
			hql.append(" order by pedi.nrPedido, itpe.sqItemPedido, roit.sqRoteiroItemPedido ASC ");
		}
		// Parameters are handed over as an array in the order collected above.
		List<PesquisaItemPedidoView> result = dao.query(PesquisaItemPedidoView.class, hql.toString(), parameters.toArray());


		return result;
	}
	
	/**
	 * Loads one item with its order, the order's company, customer and type, and the item's
	 * characteristic and unit associations in one query, then fills deeper associations. Returns
	 * null when no item has that id.
	 */
	public ItemPedido loadItemPedido(Serializable idItemPedido) {
		
		StringBuilder hql = new StringBuilder();
		hql.append("select itpe ");
		hql.append("from ItemPedido as itpe ");
		hql.append("inner join fetch itpe.pedido as pedi ");
		hql.append("inner join fetch pedi.empresa ");
		hql.append("inner join fetch pedi.cliente ");
		hql.append("inner join fetch pedi.tipoPedido ");
		hql.append("left join fetch pedi.clienteEntrega ");
		hql.append("left join fetch itpe.cor ");
		hql.append("left join fetch itpe.artigo ");
		hql.append("left join fetch itpe.tipoAcabado ");
		hql.append("left join fetch itpe.tamanho ");
		hql.append("left join fetch itpe.qualidade ");
		hql.append("left join fetch itpe.animalBase ");
		hql.append("left join fetch itpe.espessuraFinal ");
		hql.append("left join fetch itpe.produto prod ");
		hql.append("left join fetch prod.classificacaoFiscal ");
		hql.append("left join fetch itpe.unidadeMedida ");
		hql.append("left join fetch itpe.unidadeMedidaGer ");
		hql.append("where itpe.idItemPedido = ? ");
		
		// The filter is on the primary key and no collection is fetch-joined, so at most one item
		// is expected.
		List<ItemPedido> result = dao.query(hql.toString(), idItemPedido);
		
		if(CollectionsUtil.isEmpty(result)) {
			return null;
		}
		
		ItemPedido itemPedido = result.get(0);
		
		// Item first, then its order; the order pass also goes over all sibling items and their
		// movements.
		initialize(itemPedido);
		initialize(itemPedido.getPedido());
		
		return itemPedido;
	}
	
	/**
	 * Loads one order by id with company, customer, type and delivery customer fetch-joined;
	 * returns null when nothing matches.
	 */
	public Pedido loadPedido(Integer idPedido) {
		
		StringBuilder hql = new StringBuilder();
		hql.append("select pedi ");
		hql.append("from Pedido as pedi ");
		hql.append("inner join fetch pedi.empresa ");
		hql.append("inner join fetch pedi.cliente ");
		hql.append("inner join fetch pedi.tipoPedido ");
		hql.append("left join fetch pedi.clienteEntrega ");
		hql.append("where pedi.id = ? ");
		
		List<Pedido> result = dao.query(hql.toString(), idPedido);
		
		if(CollectionsUtil.isEmpty(result)) {
			return null;
		}
		
		Pedido pedido = result.get(0);
		
		initialize(pedido);
		
		return pedido;
	}
	
	/**
	 * Loads a routing with its item, the item's full routing set and the order, then runs this
	 * class's initializers followed by the caller-supplied one. Because company, customer, type,
	 * factory company and the item's routings are inner fetch joins, a routing lacking any of them
	 * is not found and null is returned.
	 */
	public RoteiroItemPedido loadRoteiroItemPedido(Serializable idRoteiroItemPedido
			, RoteiroItemPedidoInitialize roteiroItemPedidoInitialize
			) throws PersistenceMechanismException, AntaraException {
		
		StringBuilder hql = new StringBuilder();
		hql.append("select roip ");
		hql.append("from RoteiroItemPedido as roip ");
		hql.append("inner join fetch roip.itemPedido as itpe ");
		// Fetching the routing collection can repeat the same routing once per sibling routing in
		// the result list; only the first element is used below.
		hql.append("inner join fetch itpe.roteirosItensPedidos ");
		hql.append("inner join fetch itpe.pedido as pedi ");
		hql.append("inner join fetch pedi.empresa ");
		hql.append("inner join fetch pedi.cliente ");
		hql.append("inner join fetch pedi.tipoPedido ");
		hql.append("inner join fetch roip.empresaFabricacao ");
		hql.append("left join fetch roip.tamanhoAnimalBase ");
		hql.append("left join fetch roip.ftEspessuraItem ");
		hql.append("left join fetch pedi.clienteEntrega ");
		hql.append("left join fetch itpe.estadoPele ");
		hql.append("left join fetch itpe.cor ");
		hql.append("left join fetch itpe.artigo ");
		hql.append("left join fetch itpe.tipoAcabado ");
		hql.append("left join fetch itpe.tamanho ");
		hql.append("left join fetch itpe.qualidade ");
		hql.append("left join fetch itpe.animalBase ");
		hql.append("left join fetch itpe.espessuraFinal ");
		hql.append("left join fetch itpe.produto ");
		hql.append("left join fetch itpe.produtoCliente ");
		hql.append("left join fetch itpe.unidadeMedida ");
		hql.append("left join fetch itpe.unidadeMedidaGer ");
		hql.append("left join fetch pedi.comprador ");
		hql.append("where roip.idRoteiroItemPedido = ? ");

		List<RoteiroItemPedido> result = dao.query(hql.toString(), idRoteiroItemPedido);
		
		if(CollectionsUtil.isEmpty(result)) {
			return null;
		}
		
		// All rows refer to the same routing because the filter is on its id.
		RoteiroItemPedido roteiroItemPedido = result.get(0);
		
		initialize(roteiroItemPedido);
		initialize(roteiroItemPedido.getItemPedido());
		initialize(roteiroItemPedido.getItemPedido().getPedido());
		// Runs last, after the DAO's own initialization; it must be non-null whenever a routing is
		// found.
		roteiroItemPedidoInitialize.initialize(roteiroItemPedido);
		
		return roteiroItemPedido;
	}
	
	/**
	 * Loads the routing's OP type, phases, thickness, factory company, skin state, animal base
	 * size and movements through dao.initialize.
	 */
	private void initialize(RoteiroItemPedido roteiroItemPedido) {
		this.dao.initialize(roteiroItemPedido.getTipoOrdemProducao());
		this.dao.initialize(roteiroItemPedido.getFaseProducaoInicial());
		this.dao.initialize(roteiroItemPedido.getFaseProducaoFinal());
		this.dao.initialize(roteiroItemPedido.getFtEspessuraItem());
		this.dao.initialize(roteiroItemPedido.getEmpresaFabricacao());
		this.dao.initialize(roteiroItemPedido.getEstadoPele());
		this.dao.initialize(roteiroItemPedido.getTamanhoAnimalBase());
		this.dao.initialize(roteiroItemPedido.getMovimentosPedidos());
		this.dao.initialize(roteiroItemPedido.getMovimentosPedidos());
	}
	
	/**
	 * Loads the item's deeper graph: units, tolerance, characteristic details, tax nature,
	 * movements with their routings and OPs, indexers, routings, modulations, card, commissions
	 * and production routing. Only itemNatureza, its operacaoEstoque, produto, cartela,
	 * comissaoRepresentanteVersao and roteiroProducao are checked for null; the collections are
	 * iterated directly.
	 */
	private void initialize(ItemPedido itemPedido) {

		this.dao.initialize(itemPedido.getUnidadeMedida());
		this.dao.initialize(itemPedido.getUnidadeMedidaGer());
		this.dao.initialize(itemPedido.getToleranciaPedido());		
		
		// One DetalheCaracteristicaInitializer is reused for the item's details, the modulation
		// classes and the card's article and colour.
		DetalheCaracteristicaInitializer dcInitializer = new DetalheCaracteristicaInitializer();
		
		dcInitializer.initializeDetalhe(itemPedido.getCor());
		dcInitializer.initializeDetalhe(itemPedido.getArtigo());
		dcInitializer.initializeDetalhe(itemPedido.getTipoAcabado());
		dcInitializer.initializeDetalhe(itemPedido.getTamanho());
		dcInitializer.initializeDetalhe(itemPedido.getQualidade());
		dcInitializer.initializeDetalhe(itemPedido.getAnimalBase());
		dcInitializer.initializeDetalhe(itemPedido.getEspessuraFinal());
		dcInitializer.initializeDetalhe(itemPedido.getEstadoPele());
		dcInitializer.initializeProdutoDetalhe(itemPedido.getProduto());
		
		// Stock-operation locations are loaded only when the nature has a stock operation.
		ItemNatureza itemNatureza = itemPedido.getItemNatureza();
		if(itemNatureza != null) {
			this.dao.initialize(itemNatureza.getNaturezaOperacao());
			this.dao.initialize(itemNatureza.getSugestaoContabil());
			this.dao.initialize(itemNatureza.getTextoGeral());
			if(itemNatureza.getOperacaoEstoque() != null) {
				this.dao.initialize(itemNatureza.getOperacaoEstoque());
				this.dao.initialize(itemNatureza.getOperacaoEstoque().getLocalizacaoOrigem());
				this.dao.initialize(itemNatureza.getOperacaoEstoque().getLocalizacaoDestino());
			}
		}

		// For each movement tied to a routing, loads that routing, its PedidoOp links and each
		// linked OP with its closings; every PedidoOp reached here is expected to carry an
		// OrdemProducao.
		for(MovimentoPedido movimentoPedido : itemPedido.getMovimentosPedidos()) {
			if(movimentoPedido.getRoteiroItemPedido() != null) {
				this.dao.initialize(movimentoPedido.getRoteiroItemPedido());
				this.dao.initialize(movimentoPedido.getRoteiroItemPedido().getPedidosOp());
				for(PedidoOp pedidoOp : movimentoPedido.getRoteiroItemPedido().getPedidosOp()) {
					this.dao.initialize(pedidoOp.getOrdemProducao());
					this.dao.initialize(pedidoOp.getOrdemProducao().getOpFechamentos());
				}
			}
		}

		if(itemPedido.getProduto() != null){
			this.dao.initialize(itemPedido.getProduto().getClassificacaoFiscal());
		}

		// Each index row is expected to have a parametroIndexador; its economic index is what gets
		// loaded.
		for(ItemPedidoIdx itemPedidoIdx : itemPedido.getItensPedidosIdx()) {
			this.dao.initialize(itemPedidoIdx.getParametroIndexador().getIndiceEconomico());
		}

		// Loads phases, product and OP links of every routing of the item, and for each OP its own
		// PedidoOp list.
		for(RoteiroItemPedido roteiroItemPedido : itemPedido.getRoteirosItensPedidos()) {
			this.dao.initialize(roteiroItemPedido.getFaseProducaoInicial());
			this.dao.initialize(roteiroItemPedido.getFaseProducaoFinal());
			this.dao.initialize(roteiroItemPedido.getPedidosOp());
			this.dao.initialize(roteiroItemPedido.getProduto());
			for(PedidoOp pedidoOp : roteiroItemPedido.getPedidosOp()) {
				this.dao.initialize(pedidoOp.getOrdemProducao());
				this.dao.initialize(pedidoOp.getOrdemProducao().getPedidosOp());
			}
		}
		
		// Each modulation is loaded, then its class detail and every index entry.
		for(ModulacaoItemPedido modulacaoItemPedido : itemPedido.getModulacoesItensPedidos()) {
			this.dao.initialize(modulacaoItemPedido);
			dcInitializer.initializeDetalhe(modulacaoItemPedido.getClasse());
			for(ModulacaoItemPedidoIdx idx : modulacaoItemPedido.getModulacoesItensPedidosIdx()) {
				this.dao.initialize(idx);
			}
		}
		
		Cartela cartela = itemPedido.getCartela();
		if(cartela != null) {
			this.dao.initialize(cartela.getPessoa());
			this.dao.initialize(cartela.getTipoCartela());
			dcInitializer.initializeDetalhe(cartela.getArtigo());
			dcInitializer.initializeDetalhe(cartela.getCor());
		}
		
		// For each representative commission, loads the representative, the commission version
		// with its item rules, and the item's commission lines.
		for(ItemPedidoComissaoRepresentante itemPedidoComissaoRepresentante : itemPedido.getItensPedidosComissoesRepresentantes()) {
			this.dao.initialize(itemPedidoComissaoRepresentante);
			this.dao.initialize(itemPedidoComissaoRepresentante.getRepresentante());
			
			ComissaoRepresentanteVersao comissaoRepresentanteVersao = itemPedidoComissaoRepresentante.getComissaoRepresentanteVersao();
			
			this.dao.initialize(comissaoRepresentanteVersao);
			
			// The version's item list is read only when both the version and the list are
			// non-null.
			if(comissaoRepresentanteVersao != null && comissaoRepresentanteVersao.getComissoesRepresentantesItens() != null) {
				for(ComissaoRepresentanteItem comissaoRepresentanteItem : comissaoRepresentanteVersao.getComissoesRepresentantesItens()) {
					this.dao.initialize(comissaoRepresentanteItem);
				}
			}
			
			// Skipped when the list is null or empty.
			List<ItemPedidoComissaoItem> itensPedidosComissoesItens = itemPedidoComissaoRepresentante.getItensPedidosComissoesItens();
			
			if(CollectionsUtil.isNotEmpty(itensPedidosComissoesItens)) {
				for(ItemPedidoComissaoItem itemPedidoComissaoItem : itensPedidosComissoesItens) {
					this.dao.initialize(itemPedidoComissaoItem);
				}
			}
		}
		
		// Production routing and its items are loaded only when the item has one.
		RoteiroProducao roteiroProducao = itemPedido.getRoteiroProducao();
		if(roteiroProducao != null) {
			this.dao.initialize(roteiroProducao);
			this.dao.initialize(roteiroProducao.getItensRoteiro());
		}
		
	}
	
	/**
	 * Loads the order's company, customers, type, items, payment terms, transport, the customer's
	 * invoice addresses, observations with their type and user, and attached documents.
	 */
	private void initialize(Pedido pedido) {
		this.dao.initialize(pedido.getEmpresa());
		this.dao.initialize(pedido.getCliente());
		this.dao.initialize(pedido.getTipoPedido());
		this.dao.initialize(pedido.getClienteEntrega());
		this.dao.initialize(pedido.getItensPedidos());
		this.dao.initialize(pedido.getModalidadePagamento());
		this.dao.initialize(pedido.getClienteEntrega());

		// Payment instalments are loaded only when a payment condition is set.
		if (pedido.getCondicaoPagamento() != null) {
			this.dao.initialize(pedido.getCondicaoPagamento());
			this.dao.initialize(pedido.getCondicaoPagamento().getParcelasCondicoesPagtos());
		}

		this.dao.initialize(pedido.getItensPedidos());
		// Loads the movements of every item of the order, not only the item that led here.
		for (ItemPedido itemPedidoDoPedido : pedido.getItensPedidos()) {
			this.dao.initialize(itemPedidoDoPedido.getMovimentosPedidos());
		}

		PedidoTransporte pedidoTransporteBasico = pedido.getPedidoTransporteBasico();
		if (pedidoTransporteBasico != null) {
			this.dao.initialize(pedidoTransporteBasico.getTransportadora());
			this.dao.initialize(pedidoTransporteBasico.getTipoFrete());
		}

		// Invoice addresses belong to the customer, so they are read only when a customer is
		// present.
		if (pedido.getCliente() != null) {
			this.dao.initialize(pedido.getCliente().getInvoicesEnderecosPessoas());
		}

		// Each observation's type and the user it records are loaded for every observation.
		for(PedidoObservacao pedidoObservacao : pedido.getPedidosObservacoes()) {
			this.dao.initialize(pedidoObservacao.getTipoObservacao());
			this.dao.initialize(pedidoObservacao.getUsuarioStamp());
		}

		// Each sales document linked to the order is loaded one by one.
		for(PedidoVendaDocumentoInterface documento : pedido.getPedidosVendasDocumentos()) {
			this.dao.initialize(documento);
		}		
	}

}
