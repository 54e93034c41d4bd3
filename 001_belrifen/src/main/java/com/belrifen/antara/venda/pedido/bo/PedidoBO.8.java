package com.belrifen.antara.venda.pedido.bo;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.MultiLiberacaoIndustrialPedidoException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.venda.pedido.domain.EmissaoPedidoVenda;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoIdx;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoQuery;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.antara.venda.pedido.domain.PedidoVendaReportFilter;
import com.belrifen.antara.venda.pedido.domain.PedidoVendaReportView;
import com.belrifen.antara.venda.pedido.report.ValorUnitarioPedidoReportView;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.transactional.annotation.AntaraTransactional;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

public class PedidoBO extends BOTemplate {
	
	/**
	 * Traz os dados pedidos com valores manutenidos ao indexador base.
	 *
	 * @param idOrdensProducoes
	 * @param idIndiceEconomico
	 * @return
	 * @throws AntaraException
	 */
	public List<ValorUnitarioPedidoReportView> buscaDadosPedidos( Set<Integer> idOrdensProducoes, Integer idIndiceEconomico ) throws AntaraException{

		HashMap<String, Object> parameters = new HashMap();
		StringBuffer hql = new StringBuffer();

		hql.append( "select orpr.idOrdemProducao as idOrdemProducao " );
		hql.append( "      ,itpx.vlUnitario as vlUnitario " );
		hql.append( "      ,pedi.nrPedido as nrPedido " );
		hql.append( "      ,tipe.cdSigla as cdSigla " );
		hql.append( "      ,itpe.sqItemPedido as sqItemPedido " );
		hql.append( "      ,unme.idUnidadeMedida as idUnidadeMedida " );
		hql.append( "from PedidoOp as peop " );
		hql.append( "inner join peop.roteiroItemPedido as roip " );
		hql.append( "inner join roip.itemPedido as itpe " );
		hql.append( "inner join itpe.pedido as pedi " );
		hql.append( "inner join itpe.unidadeMedida as unme " );
		hql.append( "inner join pedi.tipoPedido as tipe " );
		hql.append( "inner join itpe.itensPedidosIdx as itpx " );
		hql.append( "inner join itpx.parametroIndexador as pain " );
		hql.append( "inner join pain.indiceEconomico as inec " );
		hql.append( "inner join peop.ordemProducao as orpr " );
		hql.append( "where inec.idIndiceEconomico = :idIndiceEconomico " );
		parameters.put("idIndiceEconomico",idIndiceEconomico);

		// With a null set no production order filter is applied and every order for the index is
		// returned; hugeInHQL takes the id list and the parameter map so large sets of ids can be
		// bound.
		if(idOrdensProducoes != null) {
			HQLUtil.hugeInHQL(new ArrayList(idOrdensProducoes),"orpr.idOrdemProducao",hql,parameters);
		}

		hql.append( "order by orpr.idOrdemProducao, pedi.nrPedido " );

		return dao.namedQuery(ValorUnitarioPedidoReportView.class, hql.toString(), parameters );
	}
	
	/**
	 * Consulta de itens de pedido para liberacao Industrial.
	 *
	 * @param liberada - Filter DmLiberacaoIndustrial
	 * @throws AntaraException
	 */
	public List<ItemPedidoQuery> queryItemPedidoLibInd(
			LocalDate dtEmissaoInicial
			, LocalDate dtEmissaoFinal
			, Integer cdCliente
			, Integer idTipoPedido
			, Integer nrAno
			, Integer nrPedido
			, Integer sqItemPedido
			, Integer idArtigo
			, Integer idCor
			, String liberada
			, Integer cdEmpresaLogada
			, Integer idTipoAcabado
			, Integer idCompanhia
			, String cdProduto
	) throws AntaraException {
		List<Object> params = new ArrayList();
		StringBuffer hql = new StringBuffer();
		hql.append( "select distinct itpe.idItemPedido as idItemPedido ");
		hql.append( "      ,itpr.cdProduto as cdProduto ");
		hql.append( "      ,itpr.nmProduto as nmProduto ");
		hql.append( "      ,pedi.nrPedido as nrPedido ");
		hql.append( "      ,pedi.nrPedidoCliente as nrPedidoRepresentante ");
		hql.append( "      ,itpe.nrPedidoCliente as nrPedidoCliente ");
		hql.append( "      ,itpe.sqItemPedido as sqItemPedido ");
		hql.append( "      ,clie.cdPessoa as cdCliente ");
		hql.append( "      ,clie.nmFantasia as nmFantasia ");
		hql.append( "      ,itar.nmDetalheCaracteristica as nmArtigo ");
		hql.append( "      ,itta.nmDetalheCaracteristica as cdTipoAcabado ");
		hql.append( "      ,itco.nmDetalheCaracteristica as nmCor ");
		hql.append( "      ,itpe.txCorCliente as txCorCliente ");
		hql.append( "      ,clas.nmDetalheCaracteristica as nmClasse ");
		hql.append( "      ,mocl.nmDetalheCaracteristica as nmModulo ");
		hql.append( "      ,anba.nmDetalheCaracteristica as nmAnimalBase ");
		hql.append( "      ,pais.nmPais as nmPais ");
		hql.append( "      ,tama.nmDetalheCaracteristica as cdTamanho ");
		hql.append( "      ,itpe.dtEntrega as dtEntrega ");
		hql.append( "      ,itpe.qtPedido as qtPedido  ");
		hql.append( "      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append( "      ,comp.nmCompanhia as nmCompanhia ");
		hql.append( "      ,itpe.txModeloCliente as txModeloCliente ");
		hql.append( "      ,empr.cdEmpresa as cdEmpresa ");
		hql.append( "      ,cart.cdCartela as cdCartela ");
		hql.append( "      ,inec.idIndiceEconomico as idIndiceEconomico ");
		hql.append( "      ,itpe.dmLiberacaoIndustrial as dmLiberacaoIndustrial ");
		hql.append( "      ,itpe.dtLiberacaoIndustrial as dtLiberacaoIndustrial ");
		hql.append( "      ,orpr.idOrdemProducao as idOrdemProducao ");
		hql.append( "      ,itpe.dmSituacaoLiberacao as dmSituacaoLiberacao ");
		hql.append( "      ,tipe.idTipoPedido as idTipoPedido ");
		hql.append( "from ItemPedido as itpe ");
		hql.append( "inner join itpe.pedido as pedi ");
		hql.append( "inner join pedi.tipoPedido as tipe ");
		hql.append( "inner join pedi.cliente as clie ");
		hql.append( "left join pedi.companhia as comp ");
		hql.append( "left join pedi.representante as repr ");
		hql.append( "inner join pedi.empresa as empr ");
		hql.append( "left join pedi.indiceEconomico as inec ");
		hql.append( "inner join empr.empresaMatriz emprM ");
		hql.append( "left join itpe.tamanhoAnimalBase as taab ");
		hql.append( "left join itpe.unidadeMedida as unme ");
		hql.append( "left join itpe.animalBase as anba ");
		hql.append( "left join itpe.modulo as mocl ");
		hql.append( "left join itpe.modulacoesItensPedidos as moip ");
		hql.append( "left join moip.classe as clas ");
		hql.append( "left join itpe.tamanho as tama ");
		hql.append( "left join itpe.pais as pais ");
		hql.append( "left join itpe.produto as itpr ");
		hql.append( "left join itpe.artigo as itar ");
		hql.append( "left join itpe.cor as itco ");
		hql.append( "left join itpe.tipoAcabado as itta ");
		hql.append( "left join itpe.cartela as cart ");
		hql.append( "left join itpe.roteirosItensPedidos as roteiro ");
		hql.append( "left join roteiro.empresaFabricacao as emfa ");
		hql.append( "left join roteiro.pedidosOp as peop ");
		hql.append( "left join peop.ordemProducao as orpr ");
		hql.append( "where itpe.dmTipoAtendimento = 'F' " );
		hql.append( "and pedi.dmSituacao = '0' " );
		hql.append( "and itpe.dmSituacao = '0' " );
		hql.append( "and pedi.dmLiberacaoComercial = 'S' " );
		hql.append( "and pedi.dmLiberacaoFinanceira = 'S' " );
		hql.append( "and pedi.dmLiberacaoDirecao = 'S' " );
		hql.append( "and (itpe.dmSituacaoLiberacao is null or itpe.dmSituacaoLiberacao in ('NL','LP') ) " );
		// An item qualifies when one of its production orders is in situation '3', or when it has
		// no production order at all.
		hql.append( "and (exists (from PedidoOp as peop ");
		hql.append( "			 inner join peop.roteiroItemPedido roip ");
		hql.append( "			 inner join peop.ordemProducao op ");
		hql.append( "			 inner join roip.itemPedido roim ");
		hql.append( "			 where roim = itpe ");
		hql.append( "			 and op.dmSituacao = '3' ) ");
		hql.append( "	 or not exists (from PedidoOp as peop ");
		hql.append( "	 			    inner join peop.roteiroItemPedido roip ");
		hql.append( "	 			    inner join roip.itemPedido as roit ");
		hql.append( "	 			    where roit = itpe ) ");
		hql.append( "	) ");
		// An item can reach several production orders through its routing; keeping only the lowest
		// order id per routing stops the left joins from multiplying rows, and items with no order
		// still pass through the null branch.
		hql.append( " and (orpr is null or orpr.idOrdemProducao = (select min(orpr1.idOrdemProducao) ");
		hql.append( "                       from PedidoOp as peop1 " );
		hql.append( "                       inner join peop1.ordemProducao as orpr1 " );
		hql.append( "                       inner join peop1.roteiroItemPedido as roip1 " );
		hql.append( "                       where roip1 = roteiro)) " );
		// Same de-duplication for modulations: only the modulation with the lowest id is kept, so
		// each item shows one class; items without modulation pass through the null branch.
		hql.append( " and (moip is null or moip.idModulacaoItemPedido = (select min(moip1.idModulacaoItemPedido) ");
		hql.append( "                       from ModulacaoItemPedido as moip1 " );
		hql.append( "                       inner join moip1.itemPedido as itpe1 " );
		hql.append( "                       inner join moip1.classe as clas1 " );
		hql.append( "                       where itpe1 = itpe )) " );

		// Each optional filter appends its clause and its value together, so the order of the
		// placeholders always matches the order in params.
		if ( sqItemPedido != null ){
			hql.append( "and itpe.sqItemPedido = ? ");
			params.add(sqItemPedido);
		}
		if ( idArtigo != null ){
			hql.append( "and itar.idDetalheCaracteristica = ? ");
			params.add(idArtigo);
		}
		if ( idCor != null ){
			hql.append( "and itco.idDetalheCaracteristica = ? ");
			params.add(idCor);
		}
		if ( idTipoAcabado != null ){
			hql.append( "and itta.idDetalheCaracteristica = ? ");
			params.add(idTipoAcabado);
		}
		// Only "S" and "N" restrict the result; null, blank or any other value adds no release
		// filter. For "N" the logged company code is bound even when it is null.
		if ( liberada != null
				&& !liberada.trim().equals("")
				&& "S".equals(liberada) ){
			hql.append( "and itpe.dmLiberacaoIndustrial = 'S' and roteiro.dmLiberacaoIndustrial = 'S' ");
		}
		else if ( "N".equals(liberada) ){
			// Not released means the item is 'N', or the item is 'S' with a date but its routing
			// is missing or not released for the logged company as manufacturer.
			hql.append( "and (itpe.dmLiberacaoIndustrial = 'N' or ");
			hql.append( "     (itpe.dmLiberacaoIndustrial = 'S' and itpe.dtLiberacaoIndustrial is not null and ");
			hql.append( "       (roteiro is null or ");
			hql.append( "       (roteiro.dmLiberacaoIndustrial = 'N'  and emfa.cdEmpresa = ?) ");
			hql.append( "        ) ");
			hql.append( "      ) ");
			hql.append( "    ) ");
			params.add(cdEmpresaLogada);
		}
		if ( cdCliente != null ){
			hql.append( "and clie.cdPessoa = ? ");
			params.add(cdCliente);
		}
		if ( idTipoPedido != null ){
			hql.append( "and tipe.idTipoPedido = ? ");
			params.add( idTipoPedido );
		}
		if ( nrAno != null ){
			hql.append( "and pedi.nrAno = ? ");
			params.add( nrAno );
		}
		if ( idCompanhia != null ){
			hql.append( "and comp.idCompanhia = ? ");
			params.add( idCompanhia );
		}
		if ( nrPedido != null ){
			hql.append( "and pedi.nrPedido = ? ");
			params.add(nrPedido);
		}
		if ( cdProduto != null ) {
			hql.append( "and itpr.cdProduto = ? ");
			params.add(cdProduto);
		}
		// A start date alone matches that exact emission day; an end date alone adds no date
		// filter.
		if ( dtEmissaoInicial != null && dtEmissaoFinal != null ){
			hql.append("and pedi.dtEmissao between ? and ? ");
			params.add(dtEmissaoInicial);
			params.add(dtEmissaoFinal);
		}
		else if ( dtEmissaoInicial!= null && dtEmissaoFinal == null ){
			hql.append("and pedi.dtEmissao = ? ");
			params.add(dtEmissaoInicial);
		}
		// Rows pass when the logged company is the order's company, the manufacturing company of
		// the routing or the parent company of the order's company; the code is added three times,
		// once for each placeholder.
		if ( cdEmpresaLogada != null ){
			hql.append("and (empr.cdEmpresa = ? or emfa.cdEmpresa = ? or emprM.cdEmpresa = ?) ");
			params.add(cdEmpresaLogada);
			params.add(cdEmpresaLogada);
			params.add(cdEmpresaLogada);
		}

		hql.append("order by pedi.nrPedido, itpe.sqItemPedido ");

		List<ItemPedidoQuery> result = dao.query(ItemPedidoQuery.class, hql.toString(), params.toArray() );
		return result;
	}
	
	/**
	 * Busca o indexador do item de pedido para o indice economico informado.
	 *
	 * @param idItemPedido
	 * @param idIndiceEconomico
	 * @return
	 * @throws AntaraException
	 */
	public ItemPedidoIdx getItemPedidoIdx( Integer idItemPedido, Integer idIndiceEconomico ) throws AntaraException {
		List<Object> params = new ArrayList();
		StringBuffer hql = new StringBuffer();
		hql.append( "select itpi ");
		hql.append( "from ItemPedidoIdx as itpi " );
		hql.append( "inner join fetch itpi.parametroIndexador as pain " );
		hql.append( "inner join fetch pain.indiceEconomico as inec " );
		hql.append( "inner join fetch itpi.itemPedido as itpe " );
		hql.append( "where itpe.idItemPedido = ? " );
		params.add(idItemPedido);
		hql.append( "  and inec.idIndiceEconomico = ? " );
		params.add(idIndiceEconomico);

		// Returns the first match, or null when the item has no entry for that index.
		List<ItemPedidoIdx> result = dao.query(hql.toString(), params.toArray() );

		if ( result != null && result.size() > 0 )
			return result.get( 0 );

		return null;
	}
	
	
	/**
	 * Lista de itens pedidos não pode ser nula.
	 *
	 * @param itensPedidosQuery
	 * @throws AntaraException
	 */
	public List<ItemPedido> getItensPedidosFromItensPedidosQuery( List<ItemPedidoQuery> itensPedidosQuery ) throws AntaraException{
		// Stays null only on the path that throws, so a caller that gets a result always gets a
		// list.
		List<ItemPedido> itensPedidos = null;

		// If any of the items is already marked as in use, none of them is loaded and an exception
		// listing those items is thrown; otherwise the items are loaded and then registered
		// through putItemPedido.
		if ( ! isUsedItemPedido( itensPedidosQuery ) ){
			// A set, so an item that appears in several query rows is loaded once.
			Set<Integer> setIdItensPedidos = new HashSet();

			for ( ItemPedidoQuery itemPedidoQuery : itensPedidosQuery )
				setIdItensPedidos.add( itemPedidoQuery.getIdItemPedido() );

			itensPedidos = buscaItemPedidoInicializadoLibInd( setIdItensPedidos );

			putItemPedido( itensPedidos );
		}
		else {
			List<ItemPedidoQuery> itensInUse = new ArrayList();
			for ( ItemPedidoQuery itemPedidoQuery : containsItensPedidos(itensPedidosQuery) )
				itensInUse.add( itemPedidoQuery );
			
			MultiLiberacaoIndustrialPedidoException.create().with( itensInUse ).throwException();
		}

		return itensPedidos;
	}
	
	/**
	 * Pega o ultimo numero dentro do ano solicitado.
	 *
	 * @param empresa
	 * @param ano
	 * @return
	 * @throws AntaraException
	 */
	public Integer getLastNumber( Empresa empresa, Integer ano ) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		List<Integer> params = new ArrayList();

		hql.append("select max(pedido.nrPedido) from Pedido as pedido ");
		hql.append("where pedido.empresa.cdEmpresa = ? "); params.add(empresa.getCdEmpresa());
		hql.append("and   pedido.nrAno = ? "); params.add(ano);

		// max returns null when the company has no order in the year, and that is turned into 0,
		// so the next number starts at 1.
		Number result = (Number)dao.uniqueResult(hql.toString(), params.toArray());
		if ( result != null )
			return result.intValue();

		return new Integer(0);
	}
	
	/**
	 * Pega o ultimo numero de pedido da empresa.
	 *
	 * @param empresa
	 * @return
	 * @throws AntaraException
	 */
	public Integer getLastNumber( Empresa empresa ) throws AntaraException {
		// Same as the yearly version but across all years of the company.
		StringBuffer hql = new StringBuffer();
		List<Integer> params = new ArrayList();

		hql.append("select max(pedido.nrPedido) from Pedido as pedido ");
		hql.append("where pedido.empresa.cdEmpresa = ? "); params.add(empresa.getCdEmpresa());

		Number result = (Number)dao.uniqueResult(hql.toString(), params.toArray());
		if ( result != null )
			return result.intValue();

		return new Integer(0);
	}
	
	/**
	 * Pesquisa pedidos de venda pelo filtro e carrega os movimentos de cada item.
	 *
	 * @param filter
	 * @return
	 * @throws AntaraException
	 */
	public List<PedidoVendaReportView> queryPedidoVendaRepFrm( PedidoVendaReportFilter filter ) throws AntaraException {

		List<PedidoVendaReportView> listResult = queryBuscaPedidoVendas( filter );

		// Assigning to the loop variable does not change the list; the effect comes from setList
		// on the same object.
		for( PedidoVendaReportView pedidoVendaReportView : listResult ){
			pedidoVendaReportView = buscaMovimentosPedidoVendaReportView( pedidoVendaReportView);
		}

		inicializaPedidoVendaReportView( listResult );

		return listResult;
	}

	/**
	 * Busca os movimentos do item do pedido.
	 */
	@AntaraTransactional(propagation= Propagation.REQUIRED)
	private PedidoVendaReportView buscaMovimentosPedidoVendaReportView( PedidoVendaReportView pedidoVendaReportView ) throws AntaraException {

		StringBuffer hql = new StringBuffer();
		hql.append("select mope ");
		hql.append(" from MovimentoPedido as mope ");
		hql.append(" inner join mope.itemPedido as itpe ");
		hql.append(" inner join itpe.pedido as pedi ");
		hql.append(" where pedi.idPedido  = ? ");
		hql.append(" and itpe.idItemPedido  = ? ");

		List<MovimentoPedido> movimentos = dao.query(hql.toString(), pedidoVendaReportView.getIdPedido(), pedidoVendaReportView.getIdItemPedido());
		pedidoVendaReportView.setList(movimentos);

		return pedidoVendaReportView;
	}

	/**
	 * Busca pedidos para emissao conforme o filtro.
	 * @param filter
	 * @return
	 * @throws AntaraException
	 */
	public List<EmissaoPedidoVenda> pesquisaPedidos( PedidoVendaReportFilter filter ) throws AntaraException {

		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList();
		hql.append("select  pedi as pedido ");
		hql.append("        ,indiceEconomico as indiceEconomico ");
		hql.append("        ,clie.txEmail as txEmail ");
		hql.append(" from Pedido pedi ");
		hql.append(" inner join pedi.empresa empr ");
		hql.append(" inner join pedi.tipoPedido tipe ");
		hql.append(" inner join pedi.cliente clie ");
		// Inner join, so orders without a representative never appear, even when no representative
		// filter is set.
		hql.append(" inner join pedi.representante repr ");
		// tipe is joined twice, inner and left; the inner join already drops orders without an
		// order type.
		hql.append(" left join pedi.tipoPedido as tipe ");
		hql.append(" left join pedi.indiceEconomico as indiceEconomico ");
		hql.append(" where 1 = 1 ");
		if ( filter.getCliente() != null ){
			hql.append(" and clie = ? ");
			params.add(filter.getCliente());
		}
		if ( filter.getRepresentante() != null ){
			hql.append(" and repr = ? ");
			params.add(filter.getRepresentante());
		}
		// The date range applies only when both dates are set; one date alone is ignored.
		if ( filter.getDtInicial() != null && filter.getDtFinal() != null ){
			hql.append(" and pedi.dtEmissao between ?  and ?  ");
			params.add( filter.getDtInicial() );
			params.add( filter.getDtFinal() );
		}
		if ( filter.getTipoPedido() != null ){
			hql.append(" and tipe.idTipoPedido = ? ");
			params.add(filter.getTipoPedido().getIdTipoPedido());
		}
		if ( filter.getIndiceEconomico() != null ){
			hql.append(" and indiceEconomico = ? ");
			params.add(filter.getIndiceEconomico());
		}
		// The number filter text is turned into a condition by HQLRangeParser; nothing is added to
		// params here, so the parser's hql must not contain placeholders.
		if ( filter.getNrPedido() != null && ! filter.getNrPedido().isEmpty()){
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("pedi.nrPedido", filter.getNrPedido(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		hql.append(" order by tipe.idTipoPedido, pedi.nrPedido ");

		List<EmissaoPedidoVenda> result = dao.query(EmissaoPedidoVenda.class, hql.toString(), params.toArray() );


		// Initializes the order and its company, customer and representative so they can be read
		// after the session is closed.
		for ( EmissaoPedidoVenda emissaoPedidoVenda : result ){
			dao.initialize(emissaoPedidoVenda.getPedido());
			dao.initialize(emissaoPedidoVenda.getPedido().getEmpresa());
			dao.initialize(emissaoPedidoVenda.getPedido().getCliente());
			dao.initialize(emissaoPedidoVenda.getPedido().getRepresentante());
		}

		return result;
	}
	
}
