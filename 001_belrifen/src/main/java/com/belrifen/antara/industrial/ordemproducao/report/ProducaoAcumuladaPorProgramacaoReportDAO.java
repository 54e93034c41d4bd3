/*
 * Builds HQL report queries over production orders and their realized schedulings (programacoes)
 * from a ProducaoAcumuladaPorProgramacaoFilter, and runs them through the injected DaoManager.
 * reportQueryAnalitico returns one row per order and scheduling, with client, article, color,
 * thickness, quantities and the product entity. reportQuerySintetico sums order quantities per
 * operation and unit pair, optionally split by parent article or by realization day.
 * subReportQueryAnalitico takes a set of order ids and returns their linked order items, each row
 * carrying idOrdemProducao. The two report queries apply the same date window, company and
 * code-range conditions.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.TipoQuebraRelatorioProgramacao;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.LocalDateTime;

@AntaraRepository
public class ProducaoAcumuladaPorProgramacaoReportDAO {

	@Resource
	private DaoManager	dao;
	
	

		/**
		 * Every non-null criterion string goes to one HQLRangeParser. The parser's combined text
		 * is appended after the fixed date and company conditions.
		 */
		public List<ProducaoAcumuladaPorProgramacaoView> reportQueryAnalitico(ProducaoAcumuladaPorProgramacaoFilter filter){
		HQLRangeParser parser = new HQLRangeParser();
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		
		
			hql.append("select orpr.idOrdemProducao as idOrdemProducao ");
			hql.append("      ,prog.sqOpProgramacao as sqOpProgramacao ");
			hql.append("      ,oper.cdOperacao as cdOperacao ");
			hql.append("      ,oper.nmOperacao as nmOperacao ");
			hql.append("      ,clie.cdPessoa as cdCliente "); 
			hql.append("      ,clie.nmRazaoSocial as nmCliente ");
			hql.append("      ,clie.nmFantasia as nmFantasiaCliente ");
            hql.append("      ,tiop.nmTipoOrdemProducao as nmTipoOP ");
            hql.append("      ,orpr.nrOrdemProducao as nrOrdemProducao ");
            hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ");
            hql.append("      ,arti.cdDetalheCaracteristica as cdArtigo ");
            hql.append("      ,pai.nmDetalheCaracteristica as nmArtigoPai ");
            hql.append("      ,pai.cdDetalheCaracteristica as cdArtigoPai ");
            hql.append("      ,cor.nmDetalheCaracteristica as nmCor ");
            hql.append("      ,esfi.nmDetalheCaracteristica as nmEspessuraFinal ");
            hql.append("      ,orpr.qtPrincipal as qtPrincipal ");
            hql.append("      ,orpr.qtGerencial as qtGerencial ");
            hql.append("      ,umPR.cdUnidadeMedida as cdUnidadePrincipal ");
            hql.append("      ,umGE.cdUnidadeMedida as cdUnidadeGerencial ");
            hql.append("      ,prog.dtRealizada as dtRealizada ");
            hql.append("      ,orpr.dtEmbarque as dtEmbarque ");
            // The whole product entity is selected, which is why the group by has to list its
            // columns through createGroupByForBean.
            hql.append("      ,prod as produtoOP ");
            		
			
			
			
			// Inner joins drop any order that lacks a type, client, color, final thickness or
			// either unit. Only the parent article is a left join, so articles without a parent
			// still appear, with null nmArtigoPai and cdArtigoPai.
			hql.append("from OrdemProducao as orpr ");
			hql.append("inner join orpr.tipoOrdemProducao as tiop ");
			hql.append("inner join orpr.cliente as clie ");   
			hql.append("inner join orpr.artigo as arti ");
			hql.append("left join arti.detalheCaracteristicaPai as pai ");
			hql.append("inner join orpr.cor as cor ");
		    hql.append("inner join orpr.espessuraFinal esfi ");
		    hql.append("inner join orpr.unidadeMedida as umPR ");
		    hql.append("inner join orpr.unidadeMedidaGer as umGE ");
			hql.append("inner join orpr.empresa as empr ");
			hql.append("inner join orpr.tipoOrdemProducao as tiop	 ");
			// Joining programacoes gives one row per scheduling of the order. oper is that
			// scheduling's operation, and it is the column the operation filter and the ordering
			// use.
			hql.append("inner join orpr.programacoes as prog ");
			hql.append("inner join prog.operacao as oper ");
			// The operacionais join selects nothing. It keeps only orders with at least one
			// operacional and repeats each row once per operacional, and the group by folds those
			// copies back into one row.
			hql.append("inner join orpr.operacionais as opop ");
			hql.append("inner join opop.operacao as opope ");
			
			 hql.append("inner join orpr.produto as prod ");
			
			// '1 = 1' lets every later condition start with 'and'.
			hql.append("where 1 = 1 ");
			hql.append("and prog.dtRealizada is not null ");
			hql.append("and prog.dtRealizada between :dtInicial and :dtFinal ") ;
			// The start bound is midnight of dtInicial. Converting through java.util.Date and back
			// to LocalDateTime keeps the same local fields.
			parameters.put("dtInicial", LocalDateTime.fromDateFields(filter.getDtInicial().toDateTimeAtStartOfDay().toDate()));
			// The end bound is dtFinal at 23:59:59, built as start of day plus 23 h, 59 min and 59
			// s. Because between is inclusive, a scheduling realized at 18:30 on the final day is
			// counted.
			parameters.put("dtFinal", LocalDateTime.fromDateFields(filter.getDtFinal().toDateTimeAtStartOfDay().plusHours(23).plusMinutes(59).plusSeconds(59).toDate()));
			hql.append("and empr.cdEmpresa = :cdEmpresa ");
			parameters.put("cdEmpresa", filter.getEmpresaLogada().getCdEmpresa());
			
			
			
			
					
					
			
			// Each non-null code string adds one condition on the named column to the parser. A
			// null string skips that criterion entirely.
			if (filter.getCdsPessoas() != null) {
				parser.parse("clie.cdPessoa", filter.getCdsPessoas(), true);
			}
			
			if (filter.getCdsOrdemProducao() != null) {
				parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsOrdemProducao(), false);
			}
			
			if (filter.getCdsDetalheCaracteristica() != null) {
				parser.parse("arti.cdDetalheCaracteristica", filter.getCdsDetalheCaracteristica(), false);
			}
			
			
			if (filter.getCdsDemaisOperacao() != null) { // CAMPO PAI AO INVES DE FILHO
				parser.parse("oper.cdOperacao", filter.getCdsDemaisOperacao(), true);
			}

		

			// The parser's conditions are joined to the fixed ones with 'and'. Only dtInicial,
			// dtFinal and cdEmpresa go into the parameters map, so the range conditions travel
			// inside the HQL text.
			hql.append(" and ").append(parser.hql())
					.append(" ");
			
			// Every non-aggregated selected column is listed here. Grouping therefore only
			// collapses rows that match on all of them, such as the copies made by the
			// operacionais join.
			hql.append("group by ");
			hql.append("  \t orpr.idOrdemProducao ");
			hql.append(" \t,prog.sqOpProgramacao "); // DÚVIDA QUANTO AO AGRUPAMENTO PELA SQOPPROGRAMACAO, POIS ASSIM SERÁ MOSTRADO TODAS AS LINHAS SEM AGRUPAR
			hql.append(" \t,oper.cdOperacao ");
			hql.append("\t,oper.nmOperacao ");
			hql.append("\t,clie.cdPessoa ");
			hql.append("\t,clie.nmRazaoSocial ");
			hql.append("\t,clie.nmFantasia ");
			
			hql.append("\t,tiop.nmTipoOrdemProducao ");
	        hql.append("\t,orpr.nrOrdemProducao ");
	        hql.append("\t,arti.nmDetalheCaracteristica ");
	        hql.append("\t,arti.cdDetalheCaracteristica ");
	        hql.append("\t,pai.nmDetalheCaracteristica ");
	        hql.append("\t,pai.cdDetalheCaracteristica ");
	        
	        hql.append("\t,cor.nmDetalheCaracteristica ");
            hql.append("\t,esfi.nmDetalheCaracteristica ");
            hql.append("\t,orpr.qtPrincipal ");
            hql.append("\t,orpr.qtGerencial ");
            hql.append("\t,umPR.cdUnidadeMedida ");
            hql.append("\t,umGE.cdUnidadeMedida ");
            hql.append("\t,prog.dtRealizada ");
            hql.append("\t,orpr.dtEmbarque ");
            // Expands the prod alias into the grouping columns that DaoManager builds for Produto,
            // matching the entity selected as produtoOP.
            hql.append("    ,").append(dao.createGroupByForBean(Produto.class, "prod")); 
	        
			
		
			
			
			
				
		
			hql.append(" order by ");
			
			
			
			// Break types are compared through their toString values. With CARACTERISTICA_ARTIGO
			// the parent article name comes first in the ordering, so rows appear in blocks per
			// parent article, then by operation, client and order number.
			if (TipoQuebraRelatorioProgramacao.CARACTERISTICA_ARTIGO.toString().equals(filter.getQuebraRelatorioProgramacao().toString())) {
				hql.append("	pai.nmDetalheCaracteristica, ");
			}
			hql.append("     oper.cdOperacao ");
			hql.append("	,clie.cdPessoa ");
			hql.append("    ,orpr.nrOrdemProducao ");
			
			
			
			
			List<ProducaoAcumuladaPorProgramacaoView> result = dao.namedQuery(ProducaoAcumuladaPorProgramacaoView.class,hql.toString(), parameters);


			return result;
			
	}

		/**
		 * Fetches the order items linked to the given orders through pedidosOp, roteiroItemPedido
		 * and itemPedido. Every join is inner, so an order with no linked item yields no row, and
		 * neither does an item missing either unit, its order, client or order type. An order
		 * linked to three items gives three rows with the same idOrdemProducao.
		 */
		public List<ProducaoAcumuladaPorProgramacaoSubView> subReportQueryAnalitico(Set<Integer> idsOrdensProducoes){
			 
			Map<String,Object> param=new HashMap<String,Object>();
			StringBuffer hql = new StringBuffer();
			hql.append("select orpr.idOrdemProducao as idOrdemProducao ");
			hql.append("      ,tipe.nmTipoPedido as nmTipoPedido ");
			hql.append("      ,pedi.nrPedido as nrPedido ");
			hql.append("      ,itpe.sqItemPedido as sqItemPedido ");
			hql.append("      ,pecli.cdPessoa as cdPessoaPedido ");
			hql.append("      ,pecli.nmRazaoSocial as nmPessoaPedido ");
		
			hql.append("      ,itpe.qtPedido as qtPedido ");
			hql.append("      ,itpe.qtPedidoGer as qtPedidoGer ");
			hql.append("      ,umip.cdUnidadeMedida as cdUnidadeMedidaItem ");
			hql.append("      ,umgip.cdUnidadeMedida as cdUnidadeMedidaItemGer ");
			hql.append("from OrdemProducao as orpr ");
			hql.append("inner join orpr.pedidosOp as peop ");
			hql.append("inner join peop.roteiroItemPedido as roip  ");
			hql.append("inner join roip.itemPedido as itpe  ");
			hql.append("inner join itpe.unidadeMedida as umip ");
			hql.append("inner join itpe.unidadeMedidaGer as umgip ");
			hql.append("inner join itpe.pedido as pedi  ");
			
			hql.append("inner join pedi.cliente as pecli  ");
			hql.append("inner join pedi.tipoPedido as tipe  ");
			
			
			hql.append("where 1 = 1 ");
			
			
			
			
			// The whole set is bound to the single :ids parameter as the in list.
			hql.append("and orpr.idOrdemProducao in ( :ids ) ");
			param.put("ids", idsOrdensProducoes);
			
			
			List<ProducaoAcumuladaPorProgramacaoSubView> resultSubView = dao.namedQuery(ProducaoAcumuladaPorProgramacaoSubView.class,hql.toString(), param);
			
			return resultSubView;
	}

		
		
		/**
		 * Returns aggregated rows rather than one row per scheduling. The select, group by and
		 * order by all branch on the same break type, which keeps their column lists aligned.
		 */
		public List<ProducaoAcumuladaPorProgramacaoView> reportQuerySintetico(ProducaoAcumuladaPorProgramacaoFilter filter){
			HQLRangeParser parser = new HQLRangeParser();
			Map<String, Object> parameters = new HashMap<String, Object>();
			StringBuffer hql = new StringBuffer();
			
			
			
				
				hql.append("select  ");
				hql.append("       oper.cdOperacao as cdOperacao ");
				hql.append("      ,oper.nmOperacao as nmOperacao ");
				
				// CARACTERISTICA_ARTIGO adds the parent article to the select, and the same two
				// columns are added to the group by below.
				if (TipoQuebraRelatorioProgramacao.CARACTERISTICA_ARTIGO.toString().equals(filter.getQuebraRelatorioProgramacao().toString())) {
				hql.append("      ,pai.nmDetalheCaracteristica as nmArtigoPai ");
				hql.append("      ,pai.cdDetalheCaracteristica as cdArtigoPai ");
				}
				// Grouping by the unit pair keeps quantities in different units from being summed
				// together. For example, orders of one operation in two principal units give two
				// rows.
				hql.append("      ,umPR.cdUnidadeMedida as cdUnidadePrincipal ");
				hql.append("      ,umGE.cdUnidadeMedida as cdUnidadeGerencial ");
				// PROGRAMACAO splits the sums per calendar day of realization, returned as
				// separate day, month and year values.
				if (TipoQuebraRelatorioProgramacao.PROGRAMACAO.toString().equals(filter.getQuebraRelatorioProgramacao().toString())) {
				hql.append("      ,day(prog.dtRealizada) as dtRealizadaDia ");
				hql.append("      ,month(prog.dtRealizada) as dtRealizadaMes ");
				hql.append("      ,year(prog.dtRealizada) as dtRealizadaAno ");
				}
				// Each matching scheduling row adds its order's full quantities. An order with two
				// schedulings of one operation, both realized in the period, counts twice in that
				// operation's total.
				hql.append("      ,sum(orpr.qtPrincipal) as qtPrincipal ");
	            hql.append("      ,sum(orpr.qtGerencial) as qtGerencial ");
	            
				
				
				// There is no cor, espessuraFinal, operacionais or produto join here, so orders
				// lacking color or thickness are still summed, unlike in the analytic query.
				hql.append("from OrdemProducao as orpr ");
				hql.append("inner join orpr.artigo as arti  ");
		        hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		        hql.append("inner join orpr.cliente as clie ");
		        hql.append("left join arti.detalheCaracteristicaPai as pai ");
		        hql.append("inner join orpr.unidadeMedida as umPR ");
		        hql.append("inner join orpr.unidadeMedidaGer as umGE ");
				
				hql.append("inner join orpr.empresa as empr ");
				hql.append("inner join orpr.programacoes as prog ");
				hql.append("inner join prog.operacao as oper ");
				
				
				hql.append("where 1 = 1 ");
				hql.append("and prog.dtRealizada is not null ");
				hql.append("and prog.dtRealizada between :dtInicial and :dtFinal ") ;
				parameters.put("dtInicial", LocalDateTime.fromDateFields(filter.getDtInicial().toDateTimeAtStartOfDay().toDate()));
				parameters.put("dtFinal", LocalDateTime.fromDateFields(filter.getDtFinal().toDateTimeAtStartOfDay().plusHours(23).plusMinutes(59).plusSeconds(59).toDate()));
				hql.append("and empr.cdEmpresa = :cdEmpresa ");
				parameters.put("cdEmpresa", filter.getEmpresaLogada().getCdEmpresa());
				
				
				
				
						
						
				
				if (filter.getCdsPessoas() != null) {
					parser.parse("clie.cdPessoa", filter.getCdsPessoas(), true);
				}
				
				if (filter.getCdsOrdemProducao() != null) {
					parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsOrdemProducao(), false);
				}
				
				if (filter.getCdsDetalheCaracteristica() != null) {
					parser.parse("arti.cdDetalheCaracteristica", filter.getCdsDetalheCaracteristica(), false);
				}
				
				
				if (filter.getCdsDemaisOperacao() != null) { // CAMPO PAI AO INVES DE FILHO
					parser.parse("oper.cdOperacao", filter.getCdsDemaisOperacao(), true);
				}

				
				
				hql.append(" and ").append(parser.hql())
						.append(" ");
				
				
				hql.append("group by ");
				hql.append("       oper.cdOperacao ");
				hql.append("      ,oper.nmOperacao ");
				
				if (TipoQuebraRelatorioProgramacao.CARACTERISTICA_ARTIGO.toString().equals(filter.getQuebraRelatorioProgramacao().toString())) {
				hql.append("      ,pai.nmDetalheCaracteristica ");
				hql.append("      ,pai.cdDetalheCaracteristica ");
				}
				
				hql.append("      ,umPR.cdUnidadeMedida ");
				hql.append("      ,umGE.cdUnidadeMedida ");
				
				if (TipoQuebraRelatorioProgramacao.PROGRAMACAO.toString().equals(filter.getQuebraRelatorioProgramacao().toString())) {
				hql.append("      ,day(prog.dtRealizada) ");
				hql.append("      ,month(prog.dtRealizada) ");
				hql.append("      ,year(prog.dtRealizada) ");
				}
				
				// Only the CARACTERISTICA_ARTIGO break gets an order by, on operation code and
				// then parent article code. Other breaks return rows in whatever order the
				// database produces.
				if (TipoQuebraRelatorioProgramacao.CARACTERISTICA_ARTIGO.toString().equals(filter.getQuebraRelatorioProgramacao().toString())) {
				hql.append("order by ");
				hql.append("       oper.cdOperacao ");
				hql.append("      ,pai.cdDetalheCaracteristica ");
				
				}
				
				List<ProducaoAcumuladaPorProgramacaoView> result = dao.namedQuery(ProducaoAcumuladaPorProgramacaoView.class,hql.toString(), parameters);


				return result;
				
			} 
		

		
}
