/*
 * Builds and runs an HQL report that sums packed volume quantities per order item on effected
 * Romaneio records, returning typed AnaliseResultado rows. When no single order is chosen and the
 * result type is RESULTADO_PEDIDO, reportList first calls getIdsRoteirosItensPedidos to find item
 * ids. It stores them under a session helper id and limits the main query with a subselect on
 * SessionQueryHelper. getParserFiltros adds the client, order type, article, colour and thickness
 * conditions. After the query returns, the helper rows for that id are deleted.
 */
package com.belrifen.antara.industrial.custo.bo;

import com.belrifen.antara.enums.AnaliseResultadoPedidoTipoResultadoEnum;
import com.belrifen.antara.industrial.custo.domain.AnaliseResultado;
import com.belrifen.antara.industrial.custo.domain.AnaliseResultadoPedidoFilter;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashSet;
import java.util.List;

import javax.annotation.Resource;

/**
 * Report DAO bound to AnaliseResultadoPedidoFilter; its DaoManager runs the queries and its
 * SessionQueryHelperService holds temporary id lists.
 */
@AntaraRepository
public class AnaliseResultadoCarregamentoReportDAOImpl implements AnaliseResultadoReportDAO<AnaliseResultadoPedidoFilter>
{
	@Resource
	private DaoManager dao;
	@Resource
	private SessionQueryHelperService sessionQueryHelperService;


	@Override
	public List<AnaliseResultado> reportList(AnaliseResultadoPedidoFilter filter)
	{
		// One id is fetched up front so that the insert, the subselect and the final delete all
		// use the same helper rows.
		String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();

		HQLBuilder hql = new HQLBuilder();

		List<Integer> listIdsItensPedidos = null;

		// In this case the caller gets null, not an empty list, when the pre-query finds no item
		// ids, and the main query is never built.
		if (filter.getPedido() == null && filter.getDmAnaliseResultadoPedidoTipoResultado() == AnaliseResultadoPedidoTipoResultadoEnum.RESULTADO_PEDIDO)
		{
			listIdsItensPedidos = getIdsRoteirosItensPedidos(filter);

			if (CollectionsUtil.isEmpty(listIdsItensPedidos))
				return null;
		}

		hql.append("select emmp.cdEmpresa               as cdEmpresa         ");
		hql.append("      ,clie.nmFantasia              as nmFantasiaCliente ");
		hql.append("      ,arti.nmDetalheCaracteristica as nmArtigoNf        ");
		hql.append("      ,cor.nmDetalheCaracteristica  as nmCorNf           ");
		hql.append("      ,esfi.nmDetalheCaracteristica as nmEspessura       ");
		// Joins order number, year, type name and item sequence with dashes; for example, 150, 24,
		// "VD" and 3 give "150-24-VD-3".
		hql.append("\t  ,(trim(str(pedi.nrPedido)) || '-' || trim(str(pedi.nrAno)) || '-' || tipe.nmTipoPedido || '-' || trim(str(itpe.sqItemPedido))) as txPedidoVenda   ");
		hql.append("      ,itpe.qtPedido                as qtPrincipalNf     ");
		hql.append("      ,itpe.qtPedidoGer             as qtGerencialNf     ");
		// The two sums add up every PedidoVolume row that falls in one group of the group by
		// clause below.
		hql.append("      ,SUM(pevo.qtPrincipal)        as qtPrincipalOpRep  ");
		hql.append("      ,SUM(pevo.qtGerencial)     as qtExpedicaoOp     ");
		
		// When values are hidden, the constant 0 still fills vlUnitarioNf, so each row has the
		// same columns either way. Items with no index row get 0 through coalesce.
		if (filter.isExibirValoresItensPedidos())
			hql.append("  ,coalesce(itpx.vlUnitario, 0D) as vlUnitarioNf ");
		else
			hql.append("  ,0D as vlUnitarioNf ");

		hql.append("      ,unme.idUnidadeMedida as idUnidadeMedidaGerencialNf ");
		
		// The filter's value is written into the query text through toString, not bound as a
		// parameter. A null getVlUnitarioGastosMensais throws here.
		hql.append("      ,batc                 as batch ");
		//Inclui o valor unitario dos gastos mensais
		hql.append("      ,").append(filter.getVlUnitarioGastosMensais().toString()).append(" as vlGastosMensais ");

		// The cost type is repeated as a quoted constant in every row.
		String value = filter.getDmTipoValorCusto().getValue();
		hql.append("      ,'").append(value).append("' as dmTipoValorCusto ");
		
		
		// Romaneio and PedidoVolume are linked only by the where condition that matches
		// rovo.volume to batc.volume.
		hql.append(" from Romaneio roma, PedidoVolume \tas pevo ");
		hql.append(" inner join pevo.volumeBatch \t\tas batc ");
		hql.append(" inner join roma.romaneiosItens \tas roit ");
		hql.append(" inner join roit.romaneiosVolumes \tas rovo ");
		hql.append(" inner join pevo.roteiroItemPedido \tas roit ");
		hql.append(" inner join roit.itemPedido \t\tas itpe ");
		hql.append(" inner join itpe.pedido \t\t\tas pedi ");
		hql.append(" inner join itpe.unidadeMedida      as unme ");
		hql.append(" inner join pedi.tipoPedido         as tipe ");
		hql.append(" inner join pedi.cliente            as clie ");
		hql.append(" inner join pedi.empresa            as emmp ");
		hql.append(" left join itpe.itensPedidosIdx     as itpx ");
		hql.append(" left join itpx.parametroIndexador  as pain ");
		hql.append(" left join pain.indiceEconomico     as inec ");
		hql.append(" left join itpe.artigo              as arti ");
		hql.append(" left join itpe.espessuraFinal      as esfi ");
		hql.append(" left join itpe.cor                 as cor  ");
		hql.append(" where rovo.volume = batc.volume ");
		hql.append("  and emmp.cdEmpresa = :cdEmpresa ", filter.getEmpresa().getCdEmpresa());
		// Because of the left joins, an item with no index row still passes. An item with index
		// rows passes only through the filter's economic index.
		hql.append("  and (itpx is null or inec.idIndiceEconomico = :idIndiceEconomico) ", filter.getIndiceEconomico().getIdIndiceEconomico());
		
		hql.append(" and roma.dmEfetivado = 'S' ");
		
		// Only the monthly result limits by emission date; the per-order result gets its date
		// range from the movement dates in the pre-query.
		if (filter.getDmAnaliseResultadoPedidoTipoResultado() == AnaliseResultadoPedidoTipoResultadoEnum.RESULTADO_MES)
		{
			hql.append("  and roma.dtEmissao between :dtInicial ", filter.getDtInicio());
			hql.append("  and :dtFinal ", filter.getDtFim());
		}

		// A chosen order overrides the id list, so the helper rows are neither created nor used in
		// that case.
		if (filter.getPedido() != null)
			hql.append("  and pedi.idPedido = :idPedido ", filter.getPedido().getIdPedido());
		else if (filter.getDmAnaliseResultadoPedidoTipoResultado() == AnaliseResultadoPedidoTipoResultadoEnum.RESULTADO_PEDIDO)
		{
			// The HashSet drops repeated ids before they are inserted under the session id.
			sessionQueryHelperService.createIdentifierNumeric(sessionQueryHelperID, new HashSet<>(listIdsItensPedidos));

			hql.append("  and itpe.idItemPedido in ( select seqh.identifierNumeric ");
			hql.append("                         from SessionQueryHelper seqh  ");
			hql.append("                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ", sessionQueryHelperID);			
		}

		// Appends the range conditions, each prefixed with " and ", so they continue this where
		// clause.
		hql.append(getParserFiltros(filter));

		// Every selected expression that is not summed must appear here, including the fields of
		// the batc entity added at the end. cdLetraEmpresa is grouped although it is not selected.
		hql.append(" group by emmp.cdEmpresa ");
		hql.append("      ,clie.nmFantasia ");
		hql.append("      ,arti.nmDetalheCaracteristica ");
		hql.append("      ,cor.nmDetalheCaracteristica ");
		hql.append("      ,esfi.nmDetalheCaracteristica ");
		hql.append("\t  ,pedi.nrPedido ");
		hql.append("\t  ,pedi.nrAno ");
		hql.append("\t  ,tipe.nmTipoPedido ");
		hql.append("\t  ,itpe.sqItemPedido ");
		hql.append("      ,itpe.qtPedido ");
		hql.append("      ,itpe.qtPedidoGer ");
		hql.append("      ,itpx.vlUnitario ");
		hql.append("\t  ,emmp.cdLetraEmpresa ");
		hql.append("      ,unme.idUnidadeMedida ");
		hql.append("\t  ,").append(dao.createGroupByForBean(VolumeBatch.class,"batc"));
		
		
		hql.append(" order by emmp.cdEmpresa ");
		hql.append("      ,clie.nmFantasia ");
		hql.append("      ,arti.nmDetalheCaracteristica ");
		hql.append("      ,cor.nmDetalheCaracteristica ");
		hql.append("      ,esfi.nmDetalheCaracteristica ");
		hql.append("\t  ,pedi.nrPedido ");
		hql.append("\t  ,pedi.nrAno ");
		hql.append("\t  ,tipe.nmTipoPedido ");
		hql.append("\t  ,itpe.sqItemPedido ");
		hql.append("      ,itpe.qtPedido ");
		hql.append("      ,itpe.qtPedidoGer ");
		hql.append("      ,itpx.vlUnitario ");
		hql.append("      ,unme.idUnidadeMedida ");
		
		List<AnaliseResultado> result = dao.namedQuery(AnaliseResultado.class, hql.toString(), hql.toNamedParameters());

		// Runs whether or not any ids were inserted for this session id.
		sessionQueryHelperService.delete(sessionQueryHelperID);

		return result;
	}

	/**
	 * Returns the distinct item ids that have movements of type '4' or '5' linked to a Romaneio
	 * item, within the company and the date range.
	 */
	private List<Integer> getIdsRoteirosItensPedidos(AnaliseResultadoPedidoFilter filter)
	{
		HQLBuilder hql = new HQLBuilder();

		hql.append("select distinct itpe.idItemPedido ");
		hql.append("from MovimentoPedido as mope ");
		hql.append("inner join mope.itemPedido as itpe ");
		hql.append("inner join mope.empresa as empr ");
		hql.append("where mope.dmTipoMovimentoPedido in ('4','5') ");
		hql.append("  and mope.romaneioItem is not null ");
		hql.append("  and empr.cdEmpresa = :cdEmpresa ", filter.getEmpresa().getCdEmpresa());
		hql.append("  and mope.dtMovimento between :dtInicial ", filter.getDtInicio());
		hql.append("  and :dtFinal ", filter.getDtFim());

		return dao.namedQuery(hql.toString(), hql.toNamedParameters());
	}

	private String getParserFiltros(AnaliseResultadoPedidoFilter filter)
	{
		// Each parse call adds one column's condition from the filter's code list to the parser.
		// The combined text comes back from parser.hql().
		StringBuffer hql = new StringBuffer();
		HQLRangeParser parser = new HQLRangeParser();

		parser.parse("clie.cdPessoa", filter.getCdsClientes(), false);
		parser.parse("tipe.idTipoPedido", filter.getCdsTiposPedidos(), false);
		parser.parse("arti.cdDetalheCaracteristica", filter.getCdsArtigos(), false);
		parser.parse("cor.cdDetalheCaracteristica", filter.getCdsCores(), false);
		parser.parse("esfi.cdDetalheCaracteristica", filter.getCdsEspessuras(), false);

		hql.append(" and ").append(parser.hql());

		return hql.toString();
	}
}
