/*
 * Builds and runs the HQL for a production-order yield and shrinkage report, with results returned
 * as the view class passed to each query. The first query reads order header data, summed
 * opening-item quantities and the order's own intermediate quantities. It filters by a date range
 * on a chosen date column plus optional range filters. The second query sums closing-item
 * quantities for a given set of order ids, and the third reads the number and supplier of one
 * expediente. Both report queries return idOrdemProducao, so their rows can be matched per order.
 */
package com.belrifen.antara.industrial.qualidade.reports;

import com.belrifen.antara.enums.TipoDataQuebraMetragem;
import com.belrifen.antara.industrial.ordemproducao.domain.DadosComplementaresExpedienteView;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class RendimentoQuebraMetragemDAO {
	/**
	 * Runs the queries that bind named parameters from a map: the opening-quantity query and the
	 * expediente lookup.
	 */
	@Resource
	private DaoManager dao;
	/**
	 * Used only for the closing-quantity query, whose HQL has a <set> placeholder in its in-list
	 * next to the id set passed along with it.
	 */
	@Resource
	private SessionQueryHelperService sessionQueryHelperService;
	
	/**
	 * Groups opening items per order, so qtPrincipalInicial and qtGerencialInicial are sums over
	 * the order's items in each product unit pair. The intermediate columns are read straight from
	 * the order. dtEstoque fills both dtInicial and dtIntermediaria, and unmeOp's id fills both
	 * idUnidadeMedidaOP and idUnidadeMedidaIntermediaria. Inner joins drop orders lacking a
	 * cliente, artigo, cor, letraAno, empresa, type or either unit. Left joins keep orders with no
	 * batch, procedencia, thickness item or linked pedido, leaving those columns null.
	 */
	public List<RendimentoQuebraMetragemRepView> buscaQuantidadesIniciaisEIntermediarias(QuebraMetragemFilter filter) {
		HQLRangeParser parser = new HQLRangeParser();
		Map<String, Object> parameters = new HashMap<>();
		StringBuilder hql = new StringBuilder();
		// The where 1=1 lets every later condition, fixed or optional, start with "and" without
		// tracking whether it is the first.
		hql
			.append("select orpr.idOrdemProducao as idOrdemProducao ") 
			.append(", orpr.nrOrdemProducao as nrOrdemProducao ") 
			.append(", empr.cdLetraEmpresa as cdLetraEmpresa ")
			.append(", lean.txLetraAno as txLetraAno ")
			.append(", tiop.cdTipoOrdemProducao as cdTipoOP ")
			.append(", orpr.dtEncerramento as dtFinal ") 
			.append(", arti.idDetalheCaracteristica as idArtigo ")	
			.append(", arti.cdDetalheCaracteristica as cdArtigo ")
			.append(", arti.nmDetalheCaracteristica as nmArtigo ")
			.append(", cor.cdDetalheCaracteristica as cdCor ")
			.append(", cor.nmDetalheCaracteristica as nmCor   ")  
			.append(", orpr.qtRecorteExp as qtRecorteFinal ") 
			.append(", unmeOp.cdUnidadeMedida as cdUnidadeMedidaOP ") 
			.append(", unmeOp.idUnidadeMedida as idUnidadeMedidaOP ") 
			.append(", pedi.nrAno as nrAno ") 
			.append(", pedi.nrPedido as nrPedido ")
			.append(", itpe.sqItemPedido as sqItemPedido ")
			.append(", ftei.peQuebraRendimento as peQuebraRendimento ") 
			.append(", orpr.dtEstoque as dtInicial ")
			.append(", orpr.qtRecorteIni as qtRecorteInicial ") 
			.append(", sum( itab.quantidade ) as qtPrincipalInicial ") 
			.append(", unmeIt.idUnidadeMedida as idUnidadeMedidaInicial ")
			.append(", sum( itab.quantidadeGer ) as qtGerencialInicial ") 
			.append(", unmegIt.idUnidadeMedida as idUnidadeMedidaGerInicial ") 
			.append(", orpr.dtEstoque as dtIntermediaria ")  
			.append(", orpr.qtPrincipal as qtPrincipalIntermediaria ") 
			.append(", unmeOp.idUnidadeMedida as idUnidadeMedidaIntermediaria ") 
			.append(", orpr.qtGerencial as qtGerencialIntermediaria ") 
			.append(", unmegOp.idUnidadeMedida as idUnidadeMedidaGerIntermediaria ") 
			.append(", orpr.qtRecorteSemi as qtRecorteIntermediaria ")
			.append("from ItemAberturaOP itab ") 
			.append("left join itab.batch itabBa ") 
			.append("inner join itab.produto prod ") 
			.append("inner join prod.unidadeMedida unmeIt ") 
			.append("inner join prod.unidadeMedidaGerencial unmegIt ") 
			.append("inner join itab.aberturaOP abert ") 
			.append("inner join abert.ordemProducao orpr ")
			.append("left join orpr.procedencia proc ")
			.append("inner join orpr.cliente pess ") 
			.append("inner join orpr.artigo arti ") 
			.append("inner join orpr.cor cor ") 
			.append("inner join orpr.letraAno lean ") 
			.append("inner join orpr.empresa empr ") 
			.append("inner join orpr.tipoOrdemProducao tiop ") 
			.append("inner join orpr.unidadeMedida unmeOp ") 
			.append("inner join orpr.unidadeMedidaGer unmegOp ") 
			.append("left join orpr.ftEspessuraItem as ftei ") 
			.append("left join orpr.pedidosOp as peop ")
			.append("left join peop.roteiroItemPedido as roip ")
			.append("left join roip.itemPedido as itpe ") 
			.append("left join itpe.pedido as pedi ")
			.append("where 1=1 ")
			.append(" and orpr.dmSituacao in ('0', '1') ");
		// Chooses the column the date range applies to: INICIO uses dtEntrada, MEDICAO_SEMI uses
		// dtMedicaoSemi, and any other value, including a null tipoData, falls through to
		// dtEncerramento.
		if(TipoDataQuebraMetragem.INICIO.equals(filter.getTipoData())) {
			hql.append(" and orpr.dtEntrada ");
		}
		else if(TipoDataQuebraMetragem.MEDICAO_SEMI.equals(filter.getTipoData())) {
			hql.append(" and orpr.dtMedicaoSemi ");
		}
		else {
			hql.append(" and orpr.dtEncerramento ");
		}
		// Both dates are always bound, and between includes both ends of the range.
		hql.append(" between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDataInicial());
		parameters.put("dtFinal", filter.getDataFinal());
		// CAMPOS OPCIONAIS PARA APLICAR O FILTRO
		if (StringUtils.isNotEmpty(filter.getNrOrdemProducao())) {
			// Each optional filter gets a fresh parser, so its fragment holds only the condition
			// on that one column. The column name and the filter's range text go through
			// HQLRangeParser rather than being concatenated into the query.
			parser = new HQLRangeParser();
			parser.parse("orpr.nrOrdemProducao", filter.getNrOrdemProducao(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		if(StringUtils.isNotEmpty(filter.getNrExpediente())) {
			// Keeps an opening item only if its batch is traced through BatchRastreabilidade to an
			// expediente whose number matches the range. The subquery is correlated through batr =
			// itabBa, so items with no batch can never match and drop out while this filter is
			// set.
			hql.append("and exists (select 1 ");
			hql.append("from BatchRastreabilidade bara "); 
			hql.append("inner join bara.batch as batr ");
			hql.append("left join bara.loteExpediente loex ");
			hql.append("left join loex.expediente expe ");
			hql.append("where batr = itabBa ");
			parser = new HQLRangeParser();
			parser.parse("expe.nrExpediente", filter.getNrExpediente(), true);
			hql.append(" and ").append(parser.hql()).append(" ) ");
		}
		if (StringUtils.isNotEmpty(filter.getIdsProcedencias())) {
			parser = new HQLRangeParser();
			parser.parse("proc.idProcedencia", filter.getIdsProcedencias(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		if(StringUtils.isNotEmpty(filter.getNrPedido())) {
			parser = new HQLRangeParser();
			parser.parse("pedi.nrPedido", filter.getNrPedido(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		if(StringUtils.isNotEmpty(filter.getCdsPessoas())) {
			parser = new HQLRangeParser();
			parser.parse("pess.cdPessoa", filter.getCdsPessoas(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		if(StringUtils.isNotEmpty(filter.getCdsArtigos())) {
			parser = new HQLRangeParser();
			parser.parse("arti.cdDetalheCaracteristica", filter.getCdsArtigos(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		if(StringUtils.isNotEmpty(filter.getCdsCores())) {
			parser = new HQLRangeParser();
			parser.parse("cor.cdDetalheCaracteristica", filter.getCdsCores(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		if(StringUtils.isNotEmpty(filter.getCdsTiposOrdensProducoes())) {
			parser = new HQLRangeParser();
			parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTiposOrdensProducoes(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		if(filter.getTipoFaseOP() != null) {
			// The phase filter is bound as a parameter using the enum's getValue, not its name.
			hql.append("  and orpr.dmTipoFaseOp = :dmTipoFaseOp ");
			parameters.put("dmTipoFaseOp", filter.getTipoFaseOP().getValue());
		}
		// Keeps orders with no pedido link, or only the link with the lowest PedidoOp id. An order
		// linked through PedidoOp ids 7 and 9 therefore yields rows only for link 7, rather than
		// duplicating its sums per link.
		hql.append("  and (peop is null or peop.idPedidoOp = (select min(peop1.idPedidoOp) ")
			.append("                                          from PedidoOp as peop1 ")
			.append("                                          inner join peop1.ordemProducao as orpr2  ")
			.append("                                          where orpr2.idOrdemProducao = orpr.idOrdemProducao)) ");
		// GROUP BY
		hql.append(" group by orpr.idOrdemProducao ") 
			.append(", orpr.nrOrdemProducao ")
			.append(", empr.cdLetraEmpresa ")
			.append(", lean.txLetraAno ")
			.append(", tiop.cdTipoOrdemProducao ")
			.append(", orpr.dtEncerramento ")
			.append(", arti.idDetalheCaracteristica ")
			.append(", arti.cdDetalheCaracteristica ")
			.append(", arti.nmDetalheCaracteristica ") 
			.append(", cor.cdDetalheCaracteristica ") 
			.append(", cor.nmDetalheCaracteristica ")
			.append(", orpr.qtRecorteExp ") 
			.append(", unmeOp.cdUnidadeMedida ") 
			.append(", unmeOp.idUnidadeMedida ")
			.append(", pedi.nrAno ") 
			.append(", pedi.nrPedido ") 
			.append(", itpe.sqItemPedido ")
			.append(", ftei.peQuebraRendimento ")
			.append(", orpr.dtEstoque ") 
			.append(", orpr.qtRecorteIni ")
			.append(", unmeIt.idUnidadeMedida ") 
			.append(", unmegIt.idUnidadeMedida ") 
			// INTERMEDIARIA
			.append(", orpr.dtEstoque ")  
			.append(", orpr.qtPrincipal ")
			.append(", unmeOp.idUnidadeMedida ") 
			.append(", orpr.qtGerencial ") 
			.append(", unmegOp.idUnidadeMedida ") 
			.append(", orpr.qtRecorteSemi ");
		// The group by above repeats every non-aggregated select column. dtEstoque and unmeOp's id
		// appear twice because each is selected under two aliases. Adding a select column without
		// adding it there would break the grouping.
		return dao.namedQuery(RendimentoQuebraMetragemRepView.class, hql.toString(), parameters);
	}
	/**
	 * Sums closing-item quantities per order, counting only closings whose dmSituacao is 'N'. It
	 * groups by the order's unit and the product's units, so an order whose closing items use two
	 * product units returns two rows. Rows are sorted by order id.
	 */
	public List<RendimentoQuebraMetragemRepView> buscaQuantidadesEncerradas(Set<Integer> idsOps) {
		StringBuffer hql = new StringBuffer();
		hql.append("select orpr.idOrdemProducao as idOrdemProducao ")
			.append(", unmeOp.idUnidadeMedida as idUnidadeMedidaOP ")
			.append(", sum( item.quantidade ) as qtPrincipalFinal ")
			.append(", unme.idUnidadeMedida as idUnidadeMedidaFinal ") 
			.append(", sum( item.quantidadeGerencial ) as qtGerencialFinal ")
			.append(", unmeg.idUnidadeMedida as idUnidadeMedidaGerFinal ")  
			.append("from ItemEncerramentoOP item ") 
			.append("inner join item.encerramentoOP ence ") 
			.append("inner join ence.ordemProducaoBatch orba ") 
			.append("inner join orba.ordemProducao orpr ") 
			.append("inner join orpr.unidadeMedida unmeOp ")
			.append("inner join item.produto prod ") 
			.append("inner join prod.unidadeMedida unme ") 
			.append("inner join prod.unidadeMedidaGerencial unmeg ") 
			.append("where ence.dmSituacao = 'N' ") 
			.append(" and orpr.idOrdemProducao in (<set>) ") 
			.append(" group by orpr.idOrdemProducao ") 
			.append(", unmeOp.idUnidadeMedida ")
			.append(", unme.idUnidadeMedida ") 
			.append(", unmeg.idUnidadeMedida ")
			.append("order by orpr.idOrdemProducao ");
			return sessionQueryHelperService.find(RendimentoQuebraMetragemRepView.class, hql.toString(), idsOps);
	}
	
	/**
	 * Returns the number plus supplier code and name of one expediente. Because the supplier join
	 * is inner, an expediente without a pessoaFornecedor yields an empty list.
	 */
	public List<DadosComplementaresExpedienteView> getDadosComplementaresExpediente(Integer idExpediente) {
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select  ");
		hql.append("   expe.nrExpediente as nrExpediente ");
		hql.append(" , forne.cdPessoa as cdFornecedorExpediente ");
		hql.append(" , forne.nmRazaoSocial as nmFornecedorExpediente ");
		hql.append(" from Expediente as expe ");
		hql.append(" inner join expe.pessoaFornecedor as forne ");  
		// The id passed with this clause is the value toNamedParameters hands to the query for
		// idExpedienteFilter.
		hql.append(" where expe.idExpediente = :idExpedienteFilter ", idExpediente);
		List<DadosComplementaresExpedienteView> found = dao.namedQuery(DadosComplementaresExpedienteView.class, hql.toString(), hql.toNamedParameters());
		return found;
	}
}
