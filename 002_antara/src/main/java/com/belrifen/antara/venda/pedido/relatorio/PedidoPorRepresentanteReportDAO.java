/*
 * Builds and runs HQL queries for the order reports grouped by representative, client, article,
 * week or date, returning projected view rows or fully loaded ItemPedido entities. Each main query
 * method writes its select and joins into a StringBuffer, calls montaWherePedidoReport to add the
 * filter-driven conditions, then appends its own grouping and ordering. It runs the text through
 * DaoManager with filter.getParameters() supplying the named parameters. Three helper queries take
 * a set of item ids and run through SessionQueryHelperService with an in-list marker, each
 * returning per-item extras keyed by idItemPedido. The two client-week methods fetch entities and
 * then force their lazy associations through initializeItemPedido.
 */
package com.belrifen.antara.venda.pedido.relatorio;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.antara.venda.pedido.dto.ResumoPedidoPorDataView;
import com.belrifen.antara.venda.pedido.report.PedidoReportView;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class PedidoPorRepresentanteReportDAO {

	/**
	 * Runs the queries whose conditions come from the report filter, and forces lazy loading in
	 * initializeItemPedido.
	 */
	@Resource private DaoManager dao;

	/**
	 * Runs the queries restricted to a caller-supplied set of item ids.
	 */
	@Resource private SessionQueryHelperService sessionQueryHelperService;

	/**
	 * Returns one row per item price index entry, joined to route and descriptive data, for the
	 * layouts that break by representative, client, article or article group. The where clause
	 * comes from montaWherePedidoReport, and the break type selects the sort order.
	 */
	public List<PedidoPorRepresentanteRepView> buildHqlPedidoPorRepresentanteDiversosLayouts(PedidoPorRepresentanteReportFilter filter) {

		StringBuffer hql = new StringBuffer();
		hql.append("select pedi.idPedido as idPedido ");
		hql.append("      ,itpe.idItemPedido as idItemPedido ");
		hql.append("      ,empr.cdEmpresa as cdEmpresa ");
		hql.append("      ,emfa.cdEmpresa as cdEmpresaFabricacao ");
		hql.append("      ,pedi.nrPedido as nrPedido ");
		hql.append("      ,pedi.nrAno as nrAno ");
		hql.append("      ,pedi.dtEmissao as dtEmissao ");
		hql.append("      ,pedi.nrPedidoCliente as nrPedidoAgente ");
		hql.append("      ,pedi.dmSituacao as dmSituacao ");
		hql.append("      ,pedi.peImposto as peImposto ");
		hql.append("      ,inec.idIndiceEconomico as idIndiceEconomico ");
		hql.append("      ,inec.nmIndiceEconomico as nmIndiceEconomico ");
		hql.append("      ,tipe.cdSigla as cdSigla ");
		hql.append("      ,tipe.nmTipoPedido as nmTipoPedido ");
		hql.append("      ,clie.cdPessoa as cdCliente ");
		hql.append("      ,clie.nmFantasia as nmCliente ");
		hql.append("      ,repr.cdPessoa as cdRepresentante ");
		hql.append("      ,repr.nmFantasia as nmRepresentante ");
		hql.append("      ,cast(peob.txObservacao as string) as txObservacaoPedi ");
		hql.append("      ,itpe.sqItemPedido as sqItemPedido ");
		hql.append("      ,itpe.qtPedido as qtPedido ");
		hql.append("      ,itpe.dtEntrega as dtEntrega ");
		hql.append("      ,itpe.dtLiberacaoIndustrial as dtLiberacaoIndustrial ");
		hql.append("      ,itpe.txArtigoCliente as txArtigoCliente ");
		hql.append("      ,itpe.txCorCliente as txCorCliente ");
		hql.append("      ,anba.nmDetalheCaracteristica as nmAnimalBase ");
		hql.append("      ,espe.cdDetalheCaracteristica as cdEstadoPele ");
		hql.append("      ,espe.nmDetalheCaracteristica as nmEstadoPele ");
		hql.append("      ,arti.cdDetalheCaracteristica as cdArtigo ");
		hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append("      ,arpa.idDetalheCaracteristica as idArtigoPai ");
		hql.append("      ,arpa.cdDetalheCaracteristica as cdArtigoPai ");
		hql.append("      ,arpa.nmDetalheCaracteristica as nmArtigoPai ");
		hql.append("      ,cor.nmDetalheCaracteristica as nmCor ");
		hql.append("      ,esfi.nmDetalheCaracteristica as nmEspessuraFinal ");
		hql.append("      ,tiac.cdDetalheCaracteristica as cdTipoAcabado ");
		hql.append("      ,tiac.nmDetalheCaracteristica as nmTipoAcabado ");
		hql.append("      ,itpe.nrPedidoCliente as nrPedidoCliente ");
		hql.append("      ,itpe.txObservacao as txObservacaoItpe ");
		hql.append("      ,itpe.dmTipoAtendimento as dmTipoAtendimento ");
		hql.append("      ,itpe.txModeloCliente as txModeloCliente ");
		hql.append("      ,itpe.dtDeadLine as dtDeadLine ");
		hql.append("      ,itpe.dmSituacao as dmSituacaoItpe ");
		hql.append("      ,itpx.vlUnitario as vlUnitario ");
		hql.append("      ,itpx.idItemPedidoIdx as idItemPedidoIdx ");
		hql.append("	  ,unme.idUnidadeMedida as idUnidadeMedida ");
		hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("      ,pais.nmPais as nmPais ");
		hql.append("      ,cart.cdCartela as cdCartela ");
		hql.append("      ,roip.sqRoteiroItemPedido as sqRoteiroItemPedido ");
		hql.append("      ,roip.qtAtendidaPedido as qtAtendidaPedido ");
		
		// The query starts at ItemPedidoIdx, so an item appears once for each of its index entries
		// until the inec2 = inec condition below narrows them.
		hql.append(" from ItemPedidoIdx as itpx ");
		hql.append(" inner join itpx.itemPedido as itpe ");
		hql.append(" inner join itpe.pedido as pedi ");
		hql.append(" inner join itpx.parametroIndexador as pain ");
		hql.append(" inner join pain.indiceEconomico inec2 ");
		hql.append(" left join itpe.artigo as arti ");
		hql.append(" left join arti.detalheCaracteristicaPai as arpa ");
		// A left join to a collection, so an item with several routes yields one row per route; an
		// item without routes keeps a single row with null route columns.
		hql.append(" left join itpe.roteirosItensPedidos as roip ");
		hql.append(" left join roip.empresaFabricacao as emfa ");
		hql.append(" inner join pedi.tipoPedido tipe ");
		hql.append(" inner join pedi.cliente clie ");
		hql.append(" inner join pedi.empresa empr ");
		hql.append(" left join pedi.representante repr ");
		hql.append(" left join pedi.observacao peob ");
		hql.append(" left join pedi.indiceEconomico inec ");
		hql.append(" left join itpe.estadoPele espe ");
		hql.append(" left join itpe.unidadeMedida unme ");
		hql.append(" left join itpe.cor cor ");
		hql.append(" left join itpe.espessuraFinal esfi ");
		hql.append(" left join itpe.tipoAcabado tiac ");
		hql.append(" left join itpe.cartela cart ");
		hql.append(" left join itpe.animalBase anba ");
		hql.append(" left join itpe.pais pais ");

		montaWherePedidoReport(filter, hql, false);

		// Added after the filter conditions, so it needs the where clause already started by
		// montaWherePedidoReport. It keeps only the index entry whose economic index equals the
		// order's own index. Orders with no index never satisfy this equality.
		hql.append(" and inec2 = inec ");
		// The sort follows the report break. In the simplified analytic layout, the ARTIGO and
		// GRUPO_ARTIGO breaks still sort by client first. Any other break value appends no order
		// by at all.
		if(filter.getQuebraRelatorio() == QuebraRelatorioPedidoPorRepresentante.REPRESENTANTE){
			hql.append(" order by repr.nmFantasia, clie.nmFantasia, arti.nmDetalheCaracteristica, pedi.nrPedido, tipe.cdSigla, pedi.nrAno DESC, itpe.sqItemPedido ");
		}else if(filter.getQuebraRelatorio() == QuebraRelatorioPedidoPorRepresentante.CLIENTE){
			hql.append(" order by clie.nmFantasia, arti.nmDetalheCaracteristica, pedi.nrPedido, tipe.cdSigla, pedi.nrAno DESC, itpe.sqItemPedido ");
		}else if(filter.getQuebraRelatorio() == QuebraRelatorioPedidoPorRepresentante.ARTIGO){
			if(filter.getTipoRelatorio() == TipoRelatorio.ANALITICO_SIMPLIFICADO){
				hql.append(" order by clie.nmFantasia, arti.nmDetalheCaracteristica, pedi.nrPedido, tipe.cdSigla, pedi.nrAno DESC, itpe.sqItemPedido ");
			}else{
				hql.append(" order by arti.nmDetalheCaracteristica, pedi.nrPedido, tipe.cdSigla, pedi.nrAno DESC, itpe.sqItemPedido ");
			}
		}else if(filter.getQuebraRelatorio() == QuebraRelatorioPedidoPorRepresentante.GRUPO_ARTIGO){
			if(filter.getTipoRelatorio() == TipoRelatorio.ANALITICO_SIMPLIFICADO){
				hql.append(" order by clie.nmFantasia, arti.nmDetalheCaracteristica, pedi.nrPedido, tipe.cdSigla, pedi.nrAno DESC, itpe.sqItemPedido ");
			}else{
				hql.append(" order by arpa.nmDetalheCaracteristica, pedi.nrPedido, tipe.cdSigla, pedi.nrAno DESC, itpe.sqItemPedido ");
			}
		}

		// Every :name placeholder written by montaWherePedidoReport has to be present in
		// filter.getParameters(), which is passed here as the named-parameter map.
		List<PedidoPorRepresentanteRepView> result = dao.namedQuery(PedidoPorRepresentanteRepView.class, hql.toString(), filter.getParameters());
		return result;
	}

	/**
	 * Appends the where clause that all the filter-based queries share. It refers to the aliases
	 * pedi, itpe and roip, so each caller must declare them. When joinsMovi is true it also refers
	 * to movi. Each filter field that is null or blank adds no condition.
	 */
	private void montaWherePedidoReport(PedidoPorRepresentanteReportFilter filter, StringBuffer hql, boolean joinsMovi) {
		// A condition that is always true, so every later condition can begin with "and" no matter
		// which filters are set.
		hql.append("where 1 = 1 ");
		if (filter.getDtInicial() != null) {
			// For the week breaks the date range is required: these branches reference both
			// :dtInicial and :dtFinal whatever dtFinal holds.
			if(filter.getQuebraRelatorio() == QuebraRelatorioPedidoPorRepresentante.CLIENTE_SEMANA || filter.getQuebraRelatorio() == QuebraRelatorioPedidoPorRepresentante.SEMANA_CLIENTE){
				if(filter.getTipoFiltroData() == TipoFiltroData.DATA_MOVIMENTO){
					// The movi alias is joined only by the queries that fetch movimentosPedidos,
					// which pass joinsMovi. The other queries test the movements through a subquery.
					if(joinsMovi){
						hql.append(" and movi.dtMovimento between :dtInicial and :dtFinal ");
					}else{
						hql.append(" and exists (select mope from MovimentoPedido as mope where mope.itemPedido = itpe ");
						hql.append("	and mope.dtMovimento between :dtInicial and :dtFinal) ");
					}
				}else{
					// Filters on an effective date. It uses the confirmation date when the item
					// has one, and the delivery date otherwise. For example, an item confirmed
					// inside the range but delivered after it is included, while an unconfirmed
					// item is judged by its delivery date alone.
					hql.append(" and ((itpe.dtConfirmacaoPedido is not null ");
					hql.append("	and itpe.dtConfirmacaoPedido between :dtInicial and :dtFinal) ");
					hql.append("  or (itpe.dtConfirmacaoPedido is null ");
					hql.append("	and itpe.dtEntrega between :dtInicial and :dtFinal) ");
					hql.append(" ) ");
				}
			}else{
				// With an end date the chosen column must fall between the two dates. Without one,
				// the column must equal the start date exactly. A TipoFiltroData outside the three
				// listed values adds no date condition here.
				if (filter.getDtFinal() != null) {
					if(filter.getTipoFiltroData() == TipoFiltroData.DATA_EMISSAO){
						hql.append(" and pedi.dtEmissao between :dtInicial and :dtFinal ");
					}else if(filter.getTipoFiltroData() == TipoFiltroData.DATA_ENTREGA){
						hql.append(" and itpe.dtEntrega between :dtInicial and :dtFinal ");
					}else if(filter.getTipoFiltroData() == TipoFiltroData.DATA_DEAD_LINE){
						hql.append(" and itpe.dtDeadLine between :dtInicial and :dtFinal ");
					}
				} else {
					if(filter.getTipoFiltroData() == TipoFiltroData.DATA_EMISSAO){
						hql.append(" and pedi.dtEmissao = :dtInicial ");
					}else if(filter.getTipoFiltroData() == TipoFiltroData.DATA_ENTREGA){
						hql.append(" and itpe.dtEntrega = :dtInicial ");
					}else if(filter.getTipoFiltroData() == TipoFiltroData.DATA_DEAD_LINE){
						hql.append(" and itpe.dtDeadLine = :dtInicial ");
					}
				}
			}
		}
		if (filter.getNrPedido() != null) {
			hql.append(" and pedi.nrPedido = :nrPedido ");
		}
		if (filter.getNrPedidoAgente() != null) {
			hql.append(" and pedi.nrPedidoCliente = :nrPedidoAgente ");
		}
		if (filter.getNrPedidoCliente() != null) {
			hql.append(" and itpe.nrPedidoCliente = :nrPedidoCliente ");
		}
		if (filter.getNrNotaFiscal() != null) {
			hql.append(" and itpe.nrNotaFiscal = :nrNotaFiscal ");
		}
		if (filter.getRepresentante() != null) {
			hql.append(" and pedi.representante.cdPessoa = :cdRepresentante ");
		}
		// HQLRangeParser turns the code list string into a condition on pedi.tipoPedido. A blank
		// list skips the restriction.
		if(StringUtils.isNotBlank(filter.getCdsTiposPedidos())){
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("pedi.tipoPedido", filter.getCdsTiposPedidos(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		if (filter.getCliente() != null) {
			hql.append(" and pedi.cliente.cdPessoa = :cdCliente ");
		}
		// getContatoCliente() is dereferenced without a null check, so the filter has to return a
		// contact object; only its id decides whether the condition applies.
		if (filter.getContatoCliente().getIdContatoPessoa() != null) {
			hql.append(" and pedi.clienteContato.idContatoPessoa = :idContatoCliente ");
		}
		if (filter.getCompanhia() != null) {
			hql.append(" and pedi.companhia.idCompanhia = :idCompanhia ");
		}
		if (filter.getArtigo() != null) {
			hql.append(" and itpe.artigo.idDetalheCaracteristica = :idArtigo ");
		}
		if (filter.getCor() != null) {
			hql.append(" and itpe.cor.idDetalheCaracteristica = :idCor ");
		}
		if (filter.getEstadoPele() != null) {
			hql.append(" and itpe.estadoPele.idDetalheCaracteristica = :idEstadoPele ");
		}
		if (filter.getTamanho() != null) {
			hql.append(" and itpe.tamanho.idDetalheCaracteristica = :idTamanho ");
		}
		if (filter.getAnimalBase() != null) {
			hql.append(" and itpe.animalBase.idDetalheCaracteristica = :idAnimalBase ");
		}
		if (filter.getTipoAcabado() != null) {
			hql.append(" and itpe.tipoAcabado.idDetalheCaracteristica = :idTipoAcabado ");
		}
		if (filter.getModulacao() != null) {
			hql.append(" and itpe.modulacao.idModulacao = :idModulacao ");
		}
		if (filter.getPais() != null) {
			hql.append(" and itpe.pais.idPais = :idPais ");
		}
		if (filter.getZonaVenda() != null) {
			hql.append(" and pedi.representante.zonaVenda.idZonaVenda = :idZonaVenda ");
		}
		if (filter.getClienteEntrega() != null) {
			hql.append(" and pedi.clienteEntrega.cdPessoa = :cdClienteEntrega ");
		}
		if (filter.getEmpresa() != null) {
			hql.append(" and pedi.empresa.cdEmpresa = :cdEmpresa ");
		}
		// This condition and the situation conditions below refer to roip, which is why every
		// query that calls this method left-joins roteirosItensPedidos.
		if (filter.getEmpresaFabricacao() != null) {
			hql.append(" and roip.empresaFabricacao.cdEmpresa = :cdEmpresaFabricacao ");
		}

		// Situation pairs the item status with the route status. The "roip is null" clause keeps
		// items that have no route. ABERTOS_MOVIMENTADO adds to the open rule that the route has a
		// served quantity above zero. CANCELADOS checks the item alone.
		if (filter.getSituacao() != null) {
			if (filter.getSituacao() == Situacao.ABERTOS || filter.getSituacao() == Situacao.ABERTOS_MOVIMENTADO) {
				hql.append(" and itpe.dmSituacao = '0' and (roip is null or roip.dmSituacao = '0') ");
				if (filter.getSituacao() == Situacao.ABERTOS_MOVIMENTADO) {
					hql.append("  and (roip is null or roip.qtAtendidaPedido > 0 ) ");
				}
			} else if (filter.getSituacao() == Situacao.ENCERRADOS) {
				hql.append(" and itpe.dmSituacao = '1' and (roip is null or roip.dmSituacao = '1') ");
			} else if (filter.getSituacao() == Situacao.CANCELADOS) {
				hql.append(" and itpe.dmSituacao = '9' ");
			}else if (filter.getSituacao() == Situacao.ABERTOS_E_ENCERRADOS) {
				hql.append(" and ((itpe.dmSituacao = '0' and (roip is null or roip.dmSituacao = '0')) ");
				hql.append("       or ( itpe.dmSituacao = '1' and (roip is null or roip.dmSituacao = '1')) ) ");
			} 
		}
		// PRE_PEDIDO matches order type '1'. The other three options require type '2' and differ
		// by the release flags. Not released has every flag 'N'. Released has the commercial,
		// financial and direction flags 'S' with industrial release still 'N'. Confirmed has all
		// four flags 'S'.
		if(filter.getTipoFiltroPedido() != null){
			if(filter.getTipoFiltroPedido() == TipoPedidoFiltro.PRE_PEDIDO){
				hql.append(" and pedi.dmTipoPedido = '1' ");
			}else if(filter.getTipoFiltroPedido() == TipoPedidoFiltro.PEDIDO_NAO_LIBERADO){
				hql.append(" and pedi.dmTipoPedido = '2' ");
				hql.append(" and pedi.dmLiberacaoComercial = 'N' ");
				hql.append(" and pedi.dmLiberacaoFinanceira = 'N' ");
				hql.append(" and pedi.dmLiberacaoDirecao = 'N' ");
				hql.append(" and itpe.dmLiberacaoIndustrial = 'N' ");
			}else if(filter.getTipoFiltroPedido() == TipoPedidoFiltro.PEDIDO_LIBERADO){
				hql.append(" and pedi.dmTipoPedido = '2' ");
				hql.append(" and pedi.dmLiberacaoComercial = 'S' ");
				hql.append(" and pedi.dmLiberacaoFinanceira = 'S' ");
				hql.append(" and pedi.dmLiberacaoDirecao = 'S' ");
				hql.append(" and itpe.dmLiberacaoIndustrial = 'N' ");
			}else if(filter.getTipoFiltroPedido() == TipoPedidoFiltro.PEDIDO_CONFIRMADO){
				hql.append(" and pedi.dmTipoPedido = '2' ");
				hql.append(" and pedi.dmLiberacaoComercial = 'S' ");
				hql.append(" and pedi.dmLiberacaoFinanceira = 'S' ");
				hql.append(" and pedi.dmLiberacaoDirecao = 'S' ");
				hql.append(" and itpe.dmLiberacaoIndustrial = 'S' ");
			}
		}
	}

	/**
	 * For each item in idsItensPedidos, finds the latest planned date among the schedules of the
	 * production orders linked to its routes through PedidoOp. Only routes whose manufacturing
	 * company has code cdEmpresa count. All the joins are inner, so items without a linked,
	 * scheduled order are absent from the result rather than returned with a null date.
	 */
	public List<PedidoPorRepresentanteRepView> queryMaiorDataProgramacaoRoteiro(Set<Integer> idsItensPedidos, Integer cdEmpresa) {
		Map<String,Object> params = new HashMap<String,Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select itpe.idItemPedido as idItemPedido ");
		hql.append("      ,max(prog.dtPrevista) as dtPrevista ");
		hql.append("from PedidoOp peop ");
		hql.append("inner join peop.roteiroItemPedido roip ");
		hql.append("inner join roip.empresaFabricacao as emfa ");
		hql.append("inner join roip.itemPedido itpe ");
		hql.append("inner join peop.ordemProducao orpr ");
		hql.append("inner join orpr.programacoes prog ");
		// The <set> marker is passed with idsItensPedidos to the helper, which supplies the id
		// list for this in clause.
		hql.append("where itpe.idItemPedido in (<set>) ");
		hql.append("  and emfa.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", cdEmpresa);
		hql.append("group by itpe.idItemPedido ");
		hql.append("order by itpe.idItemPedido ");
		List<PedidoPorRepresentanteRepView> result = sessionQueryHelperService.find(PedidoPorRepresentanteRepView.class, hql.toString(), params, idsItensPedidos);
		return result;
	}

	/**
	 * Sums qtMovimento per item over movements of types '4', '5' and '6' only, giving one row per
	 * item ordered by id. Items with no movement of those types produce no row.
	 */
	public List<PedidoPorRepresentanteRepView> queryTotalMovimentosPedidos(Set<Integer> idsItensPedidos) {
		Map<String,Object> params = new HashMap<String,Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select itpe.idItemPedido as idItemPedido ");
		hql.append("      ,sum(mope.qtMovimento) as qtMovimento ");
		hql.append("from MovimentoPedido as mope ");
		hql.append("inner join mope.itemPedido as itpe ");
		hql.append("where itpe.idItemPedido in (<set>) ");
		hql.append("  and mope.dmTipoMovimentoPedido in ('4','5','6') ");
		hql.append("group by itpe.idItemPedido ");
		hql.append("order by itpe.idItemPedido ");
		List<PedidoPorRepresentanteRepView> result = sessionQueryHelperService.find(PedidoPorRepresentanteRepView.class, hql.toString(), params, idsItensPedidos);
		return result;
	}

	/**
	 * Lists the price modulation rows of each item for one economic index. The join to
	 * modulacoesItensPedidos is a left join, so an item with several modulations gives several
	 * rows and one with none gives a single row with null modulation fields. The where conditions
	 * on itpe and inec discard rows where those left joins found nothing.
	 */
	public List<PedidoPorRepresentanteModulacacaoRepView> queryModulacoesPrecoPedido(Set<Integer> idsItensPedidos, Integer idIndiceEconomico) {
		Map<String,Object> params = new HashMap<String,Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select itpe.idItemPedido as idItemPedido ");
		hql.append("      ,tama.cdDetalheCaracteristica as cdTamanho ");
		hql.append("      ,qual.cdDetalheCaracteristica as cdQualidade ");
		hql.append("      ,moip.idModulacaoItemPedido as idModulacaoItemPedido ");
		hql.append("      ,moip.peModulacao as peModulacao ");
		hql.append("      ,moip.vlModulacao as vlModulacao ");
		hql.append("      ,itpi.vlUnitario as vlUnitario ");
		hql.append("      ,clas.cdDetalheCaracteristica as cdClasse ");
		hql.append("      ,clas.nmDetalheCaracteristica as nmClasse ");
		hql.append("      ,modu.cdModulacao as cdModulacao ");
		hql.append("from ItemPedidoIdx as itpi ");
		hql.append("left join itpi.itemPedido as itpe ");
		hql.append("left join itpi.parametroIndexador as pain ");
		hql.append("left join pain.indiceEconomico as inec ");
		hql.append("left join itpe.modulacoesItensPedidos as moip ");
		hql.append("left join itpe.tamanho as tama ");
		hql.append("left join itpe.qualidade as qual ");
		hql.append("left join itpe.modulacao as modu ");
		hql.append("left join moip.classe as clas ");
		hql.append("where itpe.idItemPedido in (<set>) ");
		hql.append("  and inec.idIndiceEconomico = :idIndiceEconomico ");
		params.put("idIndiceEconomico", idIndiceEconomico);
		hql.append("order by itpe.idItemPedido ");
		List<PedidoPorRepresentanteModulacacaoRepView> result = sessionQueryHelperService.find(PedidoPorRepresentanteModulacacaoRepView.class, hql.toString(), params, idsItensPedidos);
		return result;
	}

	/**
	 * Totals the ordered quantity per date and unit of measure. For example, two items on the same
	 * date in the same unit with quantities 10 and 5 give one row with quantity 15.
	 */
	public List<ResumoPedidoPorDataView> reportResumoPedidoPorData(PedidoPorRepresentanteReportFilter filter) {

		// Emission date is the default, so a null TipoFiltroData or any value other than delivery
		// or deadline groups by the order's emission date.
		String tipoData = "pedi.dtEmissao";
		if(filter.getTipoFiltroData() == TipoFiltroData.DATA_ENTREGA){
			tipoData = "itpe.dtEntrega";
		}else if(filter.getTipoFiltroData() == TipoFiltroData.DATA_DEAD_LINE){
			tipoData = "itpe.dtDeadLine";
		}

		StringBuffer hql = new StringBuffer();
		hql.append("select ").append(tipoData).append(" as data ");
		hql.append("	, unme.idUnidadeMedida          as idUnidadeMedida ");
		hql.append("	, sum( itpe.qtPedido )          as quantidade ");

		hql.append("from ItemPedido itpe ");
		hql.append(" inner join itpe.pedido pedi ");
		hql.append(" inner join itpe.unidadeMedida unme ");
		// Declared only so the shared where clause can refer to roip; no route column is selected.
		hql.append(" left join itpe.roteirosItensPedidos as roip ");

		montaWherePedidoReport(filter, hql, false);

		// The chosen date expression is reused for select, group by and order by, so the three
		// always agree.
		hql.append(" group by ").append(tipoData);
		hql.append("        , unme.idUnidadeMedida ");
		hql.append(" order by ").append(tipoData);

		List<ResumoPedidoPorDataView> queryList = dao.namedQuery(ResumoPedidoPorDataView.class, hql.toString(), filter.getParameters());

		return queryList;
	}

	/**
	 * Aggregates ordered and served quantities per article, article group, finish type and unit,
	 * with the grouping and order chosen by the report break.
	 */
	public List<PedidoReportView> reportPedidoPorArtigo(PedidoPorRepresentanteReportFilter filter) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		hql.append("select arti.idDetalheCaracteristica as idArtigo ");
		hql.append("	,arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append("	,grar.idDetalheCaracteristica as idPaiArtigo ");
		hql.append("	,grar.nmDetalheCaracteristica as nmPaiArtigo ");
		hql.append("	,tiac.idDetalheCaracteristica as idTipoAcabado ");
		hql.append("	,tiac.nmDetalheCaracteristica as nmTipoAcabado ");
		hql.append("	,unme.idUnidadeMedida as idUnidadeMedidaItemPedido ");
		hql.append("	,unme.cdUnidadeMedida as cdUnidadeMedidaItemPedido ");
		hql.append("	,sum(itpe.qtPedido) as qtPedidoUniMedItemPedido ");
		// The CASE counts an item without a route as 0.0 served, rather than letting a null route
		// value pass into the sum.
		hql.append("    ,sum(CASE WHEN roip is null THEN 0.0 ELSE roip.qtAtendidaPedido END) as qtAtendidaPedido ");
		// Only the SEMANA_MES break selects the delivery and emission dates.
		if(filter.getQuebraRelatorio() == QuebraRelatorioPedidoPorRepresentante.SEMANA_MES){
			hql.append("	,itpe.dtEntrega as dtEntrega ");
			hql.append("	,pedi.dtEmissao as dtEmissao ");
		}

		hql.append("from ItemPedido as itpe ");
		hql.append(" inner join itpe.pedido as pedi ");
		hql.append(" left join itpe.roteirosItensPedidos as roip ");
		hql.append(" left join itpe.tipoAcabado as tiac ");
		hql.append(" left join itpe.artigo as arti ");
		hql.append(" left join arti.detalheCaracteristicaPai as grar ");
		hql.append(" left join itpe.unidadeMedida as unme ");

		montaWherePedidoReport(filter, hql, false);

		// The SEMANA_MES and SEMANA_CLIENTE branch also groups by qtPedido, dtEntrega and
		// dtEmissao, so its rows are split per distinct quantity and date instead of per article
		// alone. That branch orders only when the date filter is emission or delivery.
		if(filter.getQuebraRelatorio() != null){
			if(filter.getQuebraRelatorio() == QuebraRelatorioPedidoPorRepresentante.GRUPO_ARTIGO_TIPO_DE_ACABAMENTO){
				hql.append(" group by grar.idDetalheCaracteristica, tiac.idDetalheCaracteristica, arti.idDetalheCaracteristica, ");
				hql.append(" 		arti.nmDetalheCaracteristica, grar.nmDetalheCaracteristica, tiac.nmDetalheCaracteristica, unme.idUnidadeMedida, unme.cdUnidadeMedida ");
				hql.append(" order by grar.nmDetalheCaracteristica, tiac.idDetalheCaracteristica, grar.idDetalheCaracteristica, arti.idDetalheCaracteristica ");
			}else if(filter.getQuebraRelatorio() == QuebraRelatorioPedidoPorRepresentante.ARTIGO_TIPO_DE_ACABAMENTO){
				hql.append(" group by arti.idDetalheCaracteristica, tiac.idDetalheCaracteristica, tiac.nmDetalheCaracteristica, grar.idDetalheCaracteristica, grar.nmDetalheCaracteristica, ");
				hql.append(" 		arti.nmDetalheCaracteristica, unme.idUnidadeMedida, unme.cdUnidadeMedida ");
				hql.append(" order by arti.nmDetalheCaracteristica, tiac.idDetalheCaracteristica, grar.idDetalheCaracteristica, arti.idDetalheCaracteristica ");
			}else if(filter.getQuebraRelatorio() == QuebraRelatorioPedidoPorRepresentante.SEMANA_MES ||
					filter.getQuebraRelatorio() == QuebraRelatorioPedidoPorRepresentante.SEMANA_CLIENTE){
				hql.append(" group by arti.idDetalheCaracteristica, arti.nmDetalheCaracteristica ,grar.idDetalheCaracteristica ,grar.nmDetalheCaracteristica, tiac.idDetalheCaracteristica");
				hql.append(" ,tiac.nmDetalheCaracteristica, unme.idUnidadeMedida, unme.cdUnidadeMedida, itpe.qtPedido, itpe.dtEntrega, pedi.dtEmissao ");
				if(filter.getTipoFiltroData() == TipoFiltroData.DATA_EMISSAO){
					hql.append(" order by pedi.dtEmissao ASC ");
				}else if(filter.getTipoFiltroData() == TipoFiltroData.DATA_ENTREGA){
					hql.append(" order by itpe.dtEntrega ASC ");
				}
			}
		}

		List<PedidoReportView> pedidos =  dao.namedQuery(PedidoReportView.class, hql.toString(), filter.getParameters());
		return pedidos;
	}

	/**
	 * Loads the items with their movements for the client-week and week-client layouts. It then
	 * initializes their associations and re-sorts them in memory. The inner fetch join on
	 * movimentosPedidos leaves out items that have no movement.
	 */
	public List<ItemPedido> queryPedidoPorClienteSemana(final PedidoPorRepresentanteReportFilter filter) {
		StringBuffer hql = new StringBuffer();
		hql.append("select itpe as itemPedido ");
		hql.append(" from ItemPedido as itpe ");
		hql.append(" inner join fetch itpe.pedido as pedi ");
		hql.append(" inner join fetch itpe.movimentosPedidos as movi ");
		hql.append(" inner join pedi.cliente as clie ");
		hql.append(" left join fetch itpe.cor as cor ");
		hql.append(" left join fetch itpe.artigo as arti ");
		hql.append(" left join fetch itpe.espessuraFinal as esfi ");
		hql.append(" left join fetch itpe.tipoAcabado as tiac ");
		hql.append(" left join fetch itpe.unidadeMedida as unme ");
		hql.append(" left join itpe.roteirosItensPedidos as roip ");

		// Passing true lets the movement date filter test the fetched movi alias directly instead
		// of using a subquery.
		montaWherePedidoReport(filter, hql, true);
		// Each break branch ends its expression list with a comma so that pedi.nrPedido,
		// itpe.sqItemPedido can always follow. Other breaks sort by those two columns only.
		hql.append(" order by ");

		if(filter.getQuebraRelatorio() == QuebraRelatorioPedidoPorRepresentante.CLIENTE_SEMANA){
			hql.append(" clie.nmFantasia, ");
			hql.append("  CASE WHEN itpe.dtConfirmacaoPedido IS NOT NULL ");
			hql.append("  	THEN itpe.dtConfirmacaoPedido ");
			hql.append("  	ELSE itpe.dtEntrega END, ");
		}else if(filter.getQuebraRelatorio() == QuebraRelatorioPedidoPorRepresentante.SEMANA_CLIENTE){
			hql.append("  CASE WHEN itpe.dtConfirmacaoPedido IS NOT NULL ");
			hql.append("  	THEN itpe.dtConfirmacaoPedido ");
			hql.append("  	ELSE itpe.dtEntrega END ");
			hql.append(" ,clie.nmFantasia, ");
		}
		hql.append(" pedi.nrPedido, itpe.sqItemPedido ");

		List<ItemPedido> result = dao.namedQuery(ItemPedido.class, hql.toString(), filter.getParameters());

		// Runs after the query, which forces every association the report reads while the entities
		// are still attached.
		for (ItemPedido itemPedido : result) {
			initializeItemPedido(itemPedido);
		}

		// Re-sorts in Java by the same keys as the order by, using the entity values. The
		// comparator reads filter, which is why the parameter is final. For breaks other than the
		// two week ones it returns 0, and Collections.sort is stable, so the database order stays.
		Collections.sort(result, new Comparator<ItemPedido>() {

			@Override
			public int compare(ItemPedido o1, ItemPedido o2) {
				if(filter.getQuebraRelatorio() == QuebraRelatorioPedidoPorRepresentante.CLIENTE_SEMANA){
					Pessoa cliente1 = o1.getPedido().getCliente();
					Pessoa cliente2 = o2.getPedido().getCliente();

					// When client names are equal, confirmation dates decide if both items have
					// one; otherwise delivery dates decide if both have one. If neither pair is
					// complete, the name comparison below returns 0. For example, one confirmed
					// item and one unconfirmed item of the same client are ordered by delivery
					// date.
					if(cliente1.getNmFantasia().equals(cliente2.getNmFantasia())){
						if(o1.getDtConfirmacaoPedido() != null && o2.getDtConfirmacaoPedido() != null ){
							return o1.getDtConfirmacaoPedido().compareTo(o2.getDtConfirmacaoPedido());
						}else if(o1.getDtEntrega() != null && o2.getDtEntrega() != null){
							return o1.getDtEntrega().compareTo(o2.getDtEntrega());
						}
					}
					return cliente1.getNmFantasia().compareTo(cliente2.getNmFantasia());
				}else if(filter.getQuebraRelatorio() == QuebraRelatorioPedidoPorRepresentante.SEMANA_CLIENTE){
					// Dates are compared first. Only when the chosen pair of dates is equal, or no
					// pair is complete, does the client name decide.
					if(o1.getDtConfirmacaoPedido() != null && o2.getDtConfirmacaoPedido() != null ){
						if(!o1.getDtConfirmacaoPedido().equals(o2.getDtConfirmacaoPedido())){
							return o1.getDtConfirmacaoPedido().compareTo(o2.getDtConfirmacaoPedido());
						}
					}else if(o1.getDtEntrega() != null && o2.getDtEntrega() != null ){
						if(!o1.getDtEntrega().equals(o2.getDtEntrega())){
							return o1.getDtEntrega().compareTo(o2.getDtEntrega());
						}
					}
					return o1.getPedido().getCliente().getNmFantasia().compareTo(o2.getPedido().getCliente().getNmFantasia());
				}
				return 0;
			}
		});

		return result;
	}

	/**
	 * Runs the same query as queryPedidoPorClienteSemana and initializes each item, but keeps the
	 * database order without the in-memory sort. It also uses the namedQuery overload that takes
	 * no result class.
	 */
	public List<ItemPedido> reportQueryPedidoPorClienteSemana(PedidoPorRepresentanteReportFilter filter) {
		StringBuffer hql = new StringBuffer();
		hql.append("select itpe as itemPedido ");
		hql.append(" from ItemPedido as itpe ");
		hql.append(" inner join fetch itpe.pedido as pedi ");
		hql.append(" inner join fetch itpe.movimentosPedidos as movi ");
		hql.append(" inner join pedi.cliente as clie ");
		hql.append(" left join fetch itpe.cor as cor ");
		hql.append(" left join fetch itpe.artigo as arti ");
		hql.append(" left join fetch itpe.espessuraFinal as esfi ");
		hql.append(" left join fetch itpe.tipoAcabado as tiac ");
		hql.append(" left join fetch itpe.unidadeMedida as unme ");
		hql.append(" left join itpe.roteirosItensPedidos as roip ");

		montaWherePedidoReport(filter, hql, true);
		hql.append(" order by ");

		if(filter.getQuebraRelatorio() == QuebraRelatorioPedidoPorRepresentante.CLIENTE_SEMANA){
			hql.append(" clie.nmFantasia, ");
			hql.append("  CASE WHEN itpe.dtConfirmacaoPedido IS NOT NULL ");
			hql.append("  	THEN itpe.dtConfirmacaoPedido ");
			hql.append("  	ELSE itpe.dtEntrega END, ");
		}else if(filter.getQuebraRelatorio() == QuebraRelatorioPedidoPorRepresentante.SEMANA_CLIENTE){
			hql.append("  CASE WHEN itpe.dtConfirmacaoPedido IS NOT NULL ");
			hql.append("  	THEN itpe.dtConfirmacaoPedido ");
			hql.append("  	ELSE itpe.dtEntrega END ");
			hql.append(" ,clie.nmFantasia, ");
		}
		hql.append(" pedi.nrPedido, itpe.sqItemPedido ");
		List<ItemPedido> result = dao.namedQuery(hql.toString(), filter.getParameters());

		for (ItemPedido itemPedido : result) {
			initializeItemPedido(itemPedido);
		}

		return result;
	}

	/**
	 * Forces loading of the order, its type and client, the item's descriptive attributes, its
	 * units, its routes and, for each route, the linked production orders with their operational
	 * steps, operations and schedules. Each collection is initialized before the loop that walks
	 * it.
	 */
	private void initializeItemPedido(ItemPedido itemPedido) {
		dao.initialize(itemPedido.getPedido());
		dao.initialize(itemPedido.getPedido().getTipoPedido());
		dao.initialize(itemPedido.getPedido().getCliente());
		dao.initialize(itemPedido.getCor());
		dao.initialize(itemPedido.getArtigo());
		dao.initialize(itemPedido.getEspessuraFinal());
		dao.initialize(itemPedido.getTipoAcabado());
		dao.initialize(itemPedido.getUnidadeMedida());
		dao.initialize(itemPedido.getUnidadeMedidaGer());
		dao.initialize(itemPedido.getRoteirosItensPedidos());
		for (RoteiroItemPedido roip : itemPedido.getRoteirosItensPedidos()) {
			dao.initialize(roip.getPedidosOp());
			for (PedidoOp peop : roip.getPedidosOp()) {
				dao.initialize(peop.getOrdemProducao());
				// The production order of a PedidoOp may be null, so its operational steps and
				// schedules are touched only when one exists.
				if(peop.getOrdemProducao() != null){
					dao.initialize(peop.getOrdemProducao().getOperacionais());
					for (OpOperacional opop : peop.getOrdemProducao().getOperacionais()) {
						dao.initialize(opop.getOperacao());
					}
					dao.initialize(peop.getOrdemProducao().getProgramacoes());
				}
			}
		}
	}
}
