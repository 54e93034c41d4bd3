/*
 * Builds and runs the HQL reports on production orders: order position, position at third parties,
 * late orders, and closed-order items. Each query method builds a StringBuffer of HQL and, in
 * step, a positional parameter list from a ReportContext or a filter, then runs it through
 * DaoManager.query into ResumoPorOperacaoView or OrdemProducaoRepDTO beans. Range-style code
 * filters come from HQLRangeParser, which adds clause text but no bound parameters. Two of the
 * ResumoPorOperacaoView methods also post-process their rows. They fill in order observations with
 * a second lookup when dao.supportDistinctText() is false, and they initialise opening-item
 * batches when tipoRelatorio is "4".
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.enums.AberturaEntregaEnum;
import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.SituacaoOPPosicaoOPEnum;
import com.belrifen.antara.enums.SituacaoOrdemProducaoEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducaoRepDTO;
import com.belrifen.antara.industrial.ordemproducao.report.MovimentoEncerramentoOPFilter;
import com.belrifen.antara.industrial.ordemproducao.report.ResumoPorOperacaoView;
import com.belrifen.antara.materiais.estoque.batch.BatchInitializer;
import com.belrifen.antara.materiais.estoque.batch.BatchInitializerFactory;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.system.report.ReportContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

/**
 * Each query method builds its HQL text and parameter list in local variables on every call, so
 * concurrent calls do not share query state through them; only the injected collaborators are
 * shared.
 */
@AntaraRepository
public class PosicaoOrdemProducaoDAO {

    /**
     * Runs every main query and answers supportDistinctText(), which decides whether observation
     * text is selected inline or looked up afterwards.
     */
    @Resource private DaoManager dao;
    /**
     * Used only for the follow-up observation lookup. Its find call receives the id set together
     * with a query whose in-list holds a <set> placeholder.
     */
    @Resource private SessionQueryHelperService queryHelperService;
    
    Map<String, Object> parameters = new HashMap<String, Object>();
    
    /**
     * The clauses are assembled in a fixed order because every "?" is positional, and the value
     * for each one is added to params right after its clause. For example, with dataAtual set, the
     * default date mode and idPedido 7, params is [dataAtual, cdEmpresa, dataInicial, dataFinal,
     * 7], and report type 8 adds today's date last. Moving a clause without moving its params.add
     * shifts every later binding.
     */
    public List<ResumoPorOperacaoView> searchPosicaoOrdemProducao(ReportContext context) throws AntaraException {
    	
    	HQLRangeParser parser = new HQLRangeParser();
        // empresa must be present in the context, since its getCdEmpresa() is called
        // unconditionally when the company filter is bound.
        Empresa empresa = (Empresa) context.getParameterValue("empresa");

        List<Object> params = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer();
        
        // The distinct collapses rows that repeat because of the to-many joins (order items,
        // opening items), but only when every selected column matches. Adding a column that
        // differs per joined row brings the duplicates back.
        hql.append("select distinct orpr.nrOrdemProducao as orprNrOrdemProducao ");
        hql.append("      ,orpr.dtEmbarque as orprDtEmbarque ");
        hql.append("      ,orpr.dtEntrada as orprDtEntrada ");
        hql.append("      ,orpr.qtPrincipal as orprQtPrincipal ");
        hql.append("      ,orpr.qtGerencial as orprQtGerencial ");
        hql.append("      ,orpr.qtExpedicao as orprQtExpedicao ");
        hql.append("      ,orpr.qtDesclassificada as orprQtDesclassificada ");
        hql.append("      ,orpr.qtFator as orprQtFator ");
        hql.append("      ,orpr.qtFatorReal as orprQtFatorReal ");
        hql.append("      ,orpr.nrPrioridade as orprNrPrioridade ");
        hql.append("      ,clie.cdPessoa as clieCdPessoa ");
        hql.append("      ,clie.nmFantasia as clieNmFantasia ");
        hql.append("      ,orpr.qtExpedicaoGer as orprQtExpedicaoGer ");
        hql.append("      ,orpr.qtDesclassificadaGer as orprQtDesclassificadaGer ");
        hql.append("      ,pedi.nrPedido as pediNrPedido ");
        hql.append("      ,repr.cdPessoa as reprCdPessoa ");
        hql.append("      ,repr.nmFantasia as reprNmFantasia ");
        hql.append("      ,orpr.dmSituacao as orprDmSituacao ");
        hql.append("      ,tipe.cdSigla as tipeCdSigla ");
        hql.append("      ,itpe.sqItemPedido as itpeSqItemPedido ");
        hql.append("      ,arti.cdDetalheCaracteristica as orprCdArtigo ");
        hql.append("      ,arti.nmDetalheCaracteristica as orprNmArtigo ");
        hql.append("      ,unme.cdUnidadeMedida as orprCdUnidadeMedida ");
        hql.append("      ,unmeg.cdUnidadeMedida as orprCdUnidadeMedidaGer ");
        hql.append("      ,cor.cdDetalheCaracteristica as orprCdCor ");
        hql.append("      ,cor.nmDetalheCaracteristica as orprNmCor ");
        hql.append("      ,esfi.cdDetalheCaracteristica as orprCdEspessura ");
        hql.append("      ,esfi.nmDetalheCaracteristica as orprNmEspessura ");
        hql.append("      ,anba.cdDetalheCaracteristica as orprCdAnimalBase ");
        hql.append("      ,anba.nmDetalheCaracteristica as orprNmAnimalBase ");
        hql.append("      ,comp.cdPessoa as compCdPessoa ");
        hql.append("      ,comp.nmFantasia as compNmFantasia ");
        hql.append("      ,proc.nmProcedencia as procNmProcedencia ");
        hql.append("      ,itpe.nrPedidoCliente as itpeNrPedidoCliente ");
        hql.append("      ,itpe.nrNotaFiscal as itpeNrNotaFiscal ");
        hql.append("      ,roip.qtAtendidaPedido as roipQtAtendidaPedido ");
        hql.append("      ,roip.qtAtendidaPedidoGer as roipQtAtendidaPedidoGer ");
        hql.append("      ,itpe.qtPedido as itpeQtPedido ");
        hql.append("      ,itpe.qtPedidoGer as itpeQtPedidoGer ");
        hql.append("      ,itpe.dtEntrega as itpeDtEntrega ");
        
        // When the DAO reports that it cannot take text in a distinct select, this column and its
        // join are left out. The observation is then filled in after the query, keyed by
        // orprIdOrdemProducao.
        if (dao.supportDistinctText()) {
        	hql.append("      ,opob.txObservacao as txObservacao ");
        }
        // The order id is always selected, because the observation merge after the query matches
        // observations to rows by this value.
        hql.append("      ,orpr.idOrdemProducao as orprIdOrdemProducao ");
        hql.append("      ,lean.txLetraAno as leanTxLetraAno ");
        hql.append("      ,empr.cdLetraEmpresa as emprCdLetraEmpresa ");
        hql.append("      ,tiop.cdTipoOrdemProducao as tiopCdTipoOrdemProducao ");
        hql.append("      ,orpr.dtEstoque as orprDtEstoque ");
        hql.append("      ,orpr.qtCorteGer as orprQtCorteGer ");
   		hql.append("      ,compa.nmCompanhia as compaNmCompanhia ");
   		
        // Report type "4" adds product, unit and opening-item columns, plus the Batch entity
        // itself. Each row then stands for one opening item, and the batch is initialised after
        // the query.
        if ("4".equals(context.getParameterValue("tipoRelatorio"))) {
        	 hql.append("  ,prod.cdProduto as orprCdProduto ");
        	 hql.append("  ,prod.nmProduto as orprNmProduto ");
        	 hql.append("  ,batch as itabBatch ");
        	 hql.append("  ,itab.quantidade as itabQuantidade ");
        	 hql.append("  ,itab.quantidadeGer as itabQuantidadeGer ");
        	 hql.append("  ,itab.quantidadeGer as itabQuantidadeGer ");
        	 hql.append("  ,prum.cdUnidadeMedida as prodCdUnidadeMedida ");
        	  hql.append("  ,prumg.cdUnidadeMedida as prodCdUnidadeMedidaGer ");
        }
        
        // The delay-reason columns refer to the moat alias, which exists only through the theta
        // join that is added for report types "8" and "9".
        if ("8".equals(context.getParameterValue("tipoRelatorio")) || "9".equals(context.getParameterValue("tipoRelatorio"))) {
        	hql.append(", moat.cdMotivoAtraso as moatCdMotivoAtraso ");
			hql.append(", moat.nmMotivoAtraso as moatNmMotivoAtraso ");
			hql.append(", moat.idMotivoAtraso as moatIdMotivoAtraso ");
        }
        
        // Inner joins drop orders that have no type, operational flow or year letter. Everything
        // reached through the order-to-item chain is a left join, so orders without any linked
        // sales item still appear, with null item and sales-order columns.
        hql.append("from OrdemProducao as orpr ");
        hql.append("inner join orpr.tipoOrdemProducao as tiop ");
        hql.append("left join orpr.cliente as clie ");
        hql.append("inner join orpr.fluxoOperacional as flop ");
        hql.append("inner join orpr.letraAno as lean ");
        hql.append("left join orpr.pedidosOp as peop ");
        hql.append("left join peop.roteiroItemPedido as roip ");
        hql.append("left join roip.itemPedido as itpe ");
        hql.append("left join itpe.pedido as pedi ");
        hql.append("left join pedi.representante as repr ");
        hql.append("left join pedi.tipoPedido as tipe ");
        
        
        hql.append("left join orpr.artigo as arti ");
        hql.append("left join orpr.unidadeMedida as unme ");
        hql.append("left join orpr.unidadeMedidaGer as unmeg ");
        hql.append("left join orpr.cor as cor ");
        hql.append("left join orpr.espessuraFinal as esfi ");
        hql.append("left join pedi.comprador as comp ");
        hql.append("left join orpr.procedencia as proc ");
        hql.append("left join orpr.animalBase as anba ");
        hql.append("left join orpr.empresa as empr ");
        hql.append("left join orpr.companhia as compa "); 
        hql.append("left join pedi.representante as repr ");
        if (dao.supportDistinctText()) {
        	hql.append("left join orpr.ordemProducaoObservacao as opob ");
        }
        
        // Type "4" uses inner joins to the opening and its items, so in that mode orders with no
        // opening item are excluded. Every row returned then carries a non-null batch for the
        // initialisation loop.
        if ("4".equals(context.getParameterValue("tipoRelatorio"))) {
            hql.append("left join orpr.produto prod ");
            hql.append("left join prod.unidadeMedida prum ");
            hql.append("left join prod.unidadeMedidaGerencial prumg ");
        	hql.append("inner join orpr.aberturaOP abop ");
            hql.append("inner join abop.itensAbertura itab ");
            hql.append("inner join itab.batch as batch ");
        }
        if ("8".equals(context.getParameterValue("tipoRelatorio")) || "9".equals(context.getParameterValue("tipoRelatorio"))) {
        	// OpMotivoAtraso is added as a comma (theta) join, with its correlation placed in the
        	// where clause. Each order therefore yields one row per delay reason, and orders that
        	// have none are excluded.
        	hql.append(", OpMotivoAtraso as opma inner join opma.motivoAtraso as moat ");
        	hql.append(" where opma.ordemProducao.idOrdemProducao = orpr.idOrdemProducao ");
        } else {
        	 // Both branches open the where clause, so every later condition can start with "and"
        	 // no matter which filters apply.
        	 hql.append(" where 1=1 ");
        }

        
        
       // Because itpe comes from a left join, this comparison is not true when the order has no
       // item, so such orders are dropped whenever dataAtual is given.
       if (context.getParameterValue("dataAtual") != null) {
            hql.append(" and itpe.dtEntrega < ? ");
            params.add((LocalDate) context.getParameterValue("dataAtual"));
        }
        
        // The company filter is always applied, and its value is bound right after the optional
        // dataAtual value.
        hql.append(" and empr.cdEmpresa = ? ");
        
        params.add(empresa.getCdEmpresa());
        
        // Only DATA_ABERTURA filters on the entry date. Any other value, including null, filters
        // on the shipping date. Both branches bind dataInicial and dataFinal in that order.
        if (AberturaEntregaEnum.DATA_ABERTURA.equals(context.getParameterValue("tipoPesquisaData"))) {
            hql.append("  and orpr.dtEntrada between ? and ? ");
            params.add(context.getParameterValue("dataInicial"));
            params.add(context.getParameterValue("dataFinal"));
        } else {
            hql.append("  and orpr.dtEmbarque between ? and ? ");
            params.add((LocalDate) context.getParameterValue("dataInicial"));
            params.add((LocalDate) context.getParameterValue("dataFinal"));
        }
        
        // Each SituacaoOrdemProducaoEnum constant maps to a fixed dmSituacao code, and OP_PRE_OP
        // matches two codes. A non-null value that matches no branch adds no situation filter.
        if (context.getParameterValue("situacaoOp") != null) {
        	if (SituacaoOrdemProducaoEnum.ABERTA.equals(context.getParameterValue("situacaoOp"))) {
                hql.append(" and orpr.dmSituacao = '0' ");
            } else if (SituacaoOrdemProducaoEnum.ENCERRADA.equals(context.getParameterValue("situacaoOp"))) {
                hql.append(" and orpr.dmSituacao = '1' ");
            } else if (SituacaoOrdemProducaoEnum.CANCELADA.equals(context.getParameterValue("situacaoOp"))) {
                hql.append(" and orpr.dmSituacao = '2' ");
            } else if (SituacaoOrdemProducaoEnum.PRE_OP.equals(context.getParameterValue("situacaoOp"))) {
                hql.append(" and orpr.dmSituacao = '3' ");
            } else if (SituacaoOrdemProducaoEnum.OP_PRE_OP.equals(context.getParameterValue("situacaoOp"))) {
                hql.append(" and orpr.dmSituacao in ('0','3') ");
            } else if (SituacaoOrdemProducaoEnum.DESCLASSIFICADA.equals(context.getParameterValue("situacaoOp"))) {
                hql.append(" and orpr.dmSituacao = '5' ");
            }
        }
        
        // Each code filter uses a fresh HQLRangeParser and adds its generated clause as literal
        // text. No value goes into params, so these filters never change the positional binding
        // order.
        if ((String) context.getParameterValue("cliente") != null && !((String) context.getParameterValue("cliente")).equals("")) {
            parser = new HQLRangeParser();
            parser.parse("clie.cdPessoa", (String) context.getParameterValue("cliente"), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        
        if ((String) context.getParameterValue("representante") != null && !((String) context.getParameterValue("representante")).equals("")) {
            parser = new HQLRangeParser();
            parser.parse("repr.cdPessoa", (String) context.getParameterValue("representante"), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        
        if ((String) context.getParameterValue("artigo") != null && !((String) context.getParameterValue("artigo")).equals("")) {
            parser = new HQLRangeParser();
            parser.parse("arti.cdDetalheCaracteristica", (String) context.getParameterValue("artigo"), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        
        if ((String) context.getParameterValue("cor") != null && !((String) context.getParameterValue("cor")).equals("")) {
            parser = new HQLRangeParser();
            parser.parse("cor.cdDetalheCaracteristica", (String) context.getParameterValue("cor"), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        
        if ((String) context.getParameterValue("espessuraFinal") != null && !((String) context.getParameterValue("espessuraFinal")).equals("")) {
            parser = new HQLRangeParser();
            parser.parse("esfi.cdDetalheCaracteristica", (String) context.getParameterValue("espessuraFinal"), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        
        if ((String) context.getParameterValue("tipoOP") != null && !((String) context.getParameterValue("tipoOP")).equals("")) {
            parser = new HQLRangeParser();
            parser.parse("tiop.cdTipoOrdemProducao", (String) context.getParameterValue("tipoOP"), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        
        if ((String) context.getParameterValue("fluxo") != null && !((String) context.getParameterValue("fluxo")).equals("")) {
            parser = new HQLRangeParser();
            parser.parse("flop.idFluxoOperacional", (String) context.getParameterValue("fluxo"), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        
        // This parameter is cast to Integer, so a value of any other type in the context throws
        // ClassCastException. idPedido has the same rule.
        if ((Integer) context.getParameterValue("idOrdemProducao") != null) {
            hql.append(" and orpr.idOrdemProducao = ? ");
            params.add((Integer) context.getParameterValue("idOrdemProducao"));
        }
        
        if ((Integer) context.getParameterValue("idPedido") != null) {
            hql.append(" and pedi.idPedido = ? ");
            params.add((Integer) context.getParameterValue("idPedido"));
        }
        
        // Unlike the other string filters, this one checks for null before the cast, without a
        // cast inside the check.
        if (context.getParameterValue("nrOrdemProducao") != null && !((String) context.getParameterValue("nrOrdemProducao")).equals("")) {
            
        	parser = new HQLRangeParser();
            parser.parse("orpr.nrOrdemProducao", (String) context.getParameterValue("nrOrdemProducao"), true);
            hql.append(" and ").append(parser.hql()).append(" ");
            
        }
        
        if (context.getParameterValue("nrPedido") != null && !((String) context.getParameterValue("nrPedido")).equals("")) {
            parser = new HQLRangeParser();
            parser.parse("pedi.nrPedido", (String) context.getParameterValue("nrPedido"), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        
        if ((String) context.getParameterValue("nrPedidoCliente") != null && !((String) context.getParameterValue("nrPedidoCliente")).equals("")) {
            // nrPedidoCliente is the only filter here built with the two-argument parser
            // constructor. The other filters use the default one.
            parser = new HQLRangeParser(true, true);
            parser.parse("itpe.nrPedidoCliente", (String) context.getParameterValue("nrPedidoCliente"), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        
        if ((String) context.getParameterValue("animalBase") != null && !((String) context.getParameterValue("animalBase")).equals("")) {
            parser = new HQLRangeParser();
            parser.parse("anba.cdDetalheCaracteristica", (String) context.getParameterValue("animalBase"), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        
        // StringUtils.isNotEmpty covers both the null check and the empty check that the other
        // filters write out by hand.
        String cdsCompradores = (String) context.getParameterValue("comprador");
        if (StringUtils.isNotEmpty(cdsCompradores)){
            parser = new HQLRangeParser();
            parser.parse("comp.cdPessoa", cdsCompradores, true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        // This keeps, for each order, only the PedidoOp with the highest id, or orders with no
        // PedidoOp at all. Each order is therefore reported through a single item chain. An order
        // linked through ids 10 and 12 keeps only the row joined through 12.
        hql.append(" and (peop is null or peop.idPedidoOp = ");
        hql.append("             (select max(peop1.idPedidoOp) ");
        hql.append("              from PedidoOp as peop1 ");
        hql.append("              inner join peop1.ordemProducao as orpr2 ");
        hql.append("              where orpr2.idOrdemProducao = orpr.idOrdemProducao)) ");
        
        // Report type "8" keeps orders with no stop reason and no OpMotivoAtraso row. The shipping
        // date must also be later than the item delivery date, or there must be no shipping date
        // and today's date must be later than the delivery date.
        if ("8".equals(context.getParameterValue("tipoRelatorio"))) {
        	hql.append(" and orpr.motivoParada is null ");
        	hql.append(" and not exists ( select opma from OpMotivoAtraso as opma where opma.ordemProducao.idOrdemProducao = orpr.idOrdemProducao  )");
        	
        	
        	hql.append(" and ( ");
        	// Data de embarque maior do q entrega 
        	hql.append(" orpr.dtEmbarque > itpe.dtEntrega ");
        	hql.append(" or ( orpr.dtEmbarque is null and ? > itpe.dtEntrega ) ");
        	
            // Today's date is bound here for the "?" in the clause above. It must remain the last
            // parameter, because no later clause adds one.
            params.add(new LocalDate());
            
            // Prioridades:
            // 1 - OP com data de embarque maior que a entrega
            // 2 - OP com nenhuma data de embarque informada, e a data de entrega menor que a data atual
            hql.append(" ) ");
        }
        
            
        
        // queryOrder is parsed with Integer.parseInt, so a non-numeric string throws
        // NumberFormatException. Null means no order by. Case 7 sorts by moat, which is joined
        // only for report types "8" and "9". The default case repeats the case 1 ordering.
        if ((String) context.getParameterValue("queryOrder") != null) {
            switch(Integer.parseInt((String)context.getParameterValue("queryOrder"))) {
                case 1:
                    hql.append(" order by clie.nmFantasia, arti.nmDetalheCaracteristica, cor.nmDetalheCaracteristica, orpr.dtEmbarque ");
                    break;
                case 2:
                    hql.append(" order by arti.nmDetalheCaracteristica, arti.cdDetalheCaracteristica, orpr.dtEmbarque, orpr.nrPrioridade, orpr.nrOrdemProducao ");
                    break;
                case 3:
                    hql.append(" order by orpr.dtEmbarque, clie.nmFantasia, orpr.nrPrioridade, orpr.nrOrdemProducao  ");
                    break;
                case 4:
                    hql.append(" order by anba.nmDetalheCaracteristica, orpr.nrPrioridade, orpr.nrOrdemProducao ");
                    break;
                case 5:
                    hql.append(" order by arti.nmDetalheCaracteristica, esfi.nmDetalheCaracteristica, cor.nmDetalheCaracteristica ");
                    break;
                case 6:
                    hql.append(" order by tiop.cdTipoOrdemProducao ");
                    break;
                case 7:
                    hql.append(" order by moat.cdMotivoAtraso, tiop.cdTipoOrdemProducao, orpr.nrOrdemProducao ");
                    break;
                default:
                    hql.append(" order by clie.nmFantasia, arti.nmDetalheCaracteristica, cor.nmDetalheCaracteristica, orpr.dtEmbarque ");
                    break;

            }
        }
        
        // params.toArray() binds the values in the order they were added, which matches the
        // left-to-right order of the "?" marks in hql.
        List<ResumoPorOperacaoView> result = dao.query(ResumoPorOperacaoView.class, hql.toString(), params.toArray());
        
        // The second lookup runs only when the observation was left out of the main query. It
        // collects the distinct order ids from the rows and fetches the non-null observations for
        // them.
        if (!dao.supportDistinctText()) {
        	// Busca as observacoes das OPs em consulta separada
        	Set<Integer> idsOrdemProducao = result.stream().map(ResumoPorOperacaoView::getOrprIdOrdemProducao).collect(Collectors.toSet());
        	String query = "select o.idOrdemProducao as orprIdOrdemProducao, o.txObservacao as txObservacao from OrdemProducaoObservacao o where o.idOrdemProducao in (<set>) and o.txObservacao is not null ";
        	
        	List<ResumoPorOperacaoView> observacoes = queryHelperService.find(ResumoPorOperacaoView.class, query, idsOrdemProducao);
        	// key: id da OP, value: observacao
        	Map<Integer, String> observacoesMap = observacoes.stream().collect(Collectors.toMap(ResumoPorOperacaoView::getOrprIdOrdemProducao, ResumoPorOperacaoView::getTxObservacao));
        	// Every row is overwritten: rows whose order has no observation are set to null. Rows
        	// with ids 5 and 9, and an observation only for 5, leave row 9 with null.
        	result.forEach(i -> i.setTxObservacao(observacoesMap.get(i.getOrprIdOrdemProducao())));
        }
        
        // Inicializa os batches dos itens de abertura
        if ("4".equals(context.getParameterValue("tipoRelatorio"))) {
	        // In type "4" the inner join on itab.batch guarantees each row has a batch. The
	        // factory picks an initializer for that batch, and it is run on it before the list is
	        // returned.
	        for (ResumoPorOperacaoView resumoPorOperacaoView : result) {
				Batch batch = resumoPorOperacaoView.getItabBatch();
				BatchInitializer batchInitializer = BatchInitializerFactory.getInitializer(batch);
				batchInitializer.initialize(batch);
			}
        }
        
        return result;
    }

    /**
     * Pesquisa OPs encerradas
     */
	public List<OrdemProducaoRepDTO> searchOpEncerradas(MovimentoEncerramentoOPFilter filter) {
		// Returns one row per closed-order item, unlike the order-level reports. All joins from
		// the item up to the company and the client are inner joins, so items missing any of these
		// links are skipped. Parameters are bound in this order: dtInicial, dtFinal, the optional
		// nrOrdemProducao, then cdEmpresa last.
		StringBuffer hql = new StringBuffer();
		
		List<Object> params = new ArrayList<Object>();
		    
		hql.append( "select ieop.idItemEncerramentoOP as idItemEncerramentoOP ");
		hql.append( ",prod.cdProduto as cdProduto ");
		hql.append( ",prod.nmProduto as nmProduto ");
		hql.append( ",unme.idUnidadeMedida as idUnMedida ");
		hql.append( ",unme.cdUnidadeMedida as cdUnMedida ");
		hql.append( ",unmg.idUnidadeMedida as idUnMedidaGer ");
		hql.append( ",unmg.cdUnidadeMedida as cdUnMedidaGer ");
		hql.append( ",ieop.quantidade as qtPrincipal ");
		hql.append( ",ieop.quantidadeGerencial as qtGerencial ");
		hql.append( ",decaArti.nmDetalheCaracteristica as artigo ");
		hql.append( ",decaArti.cdDetalheCaracteristica as cdArtigo ");
		hql.append( ",decaCor.nmDetalheCaracteristica as cor ");
		hql.append( ",decaCor.cdDetalheCaracteristica as cdCor ");
		hql.append( ",enop.dtEncerramento as dtEncerramentoOp ");
		hql.append( ",clie.cdPessoa as cdCliente ");
		hql.append( ",clie.nmRazaoSocial as nmCliente ");
		hql.append( ",lean.txLetraAno as txLetraAno ");
		hql.append( ",empr.cdLetraEmpresa as cdLetraEmpresa ");
		hql.append( ",tiop.cdTipoOrdemProducao as cdTipoOrdemProducao  ");
		hql.append( ",orpr.nrOrdemProducao as nrOrdemProducao  ");
		hql.append( ",orpr.idOrdemProducao as idOrdemProducao  ");

		// The chain goes from item to closing, to order batch, to production order. The client,
		// product and both product units are inner joins, so an item whose product lacks either
		// unit is not returned.
		hql.append( "from ItemEncerramentoOP as ieop ");
		hql.append( "inner join ieop.encerramentoOP as enop ");
		hql.append( "inner join enop.ordemProducaoBatch as batc ");
		hql.append( "inner join batc.ordemProducao as orpr ");
		hql.append( "inner join orpr.letraAno as lean  ");
		hql.append( "inner join orpr.tipoOrdemProducao as tiop "); 
		hql.append( "inner join orpr.empresa as empr ");
		hql.append( "inner join orpr.cliente as clie ");
		hql.append( "inner join ieop.produto as prod ");
		// Each characteristic alias joins its own pass over the product detail list, restricted
		// by its own characteristic id in the "with" clause. Only a product with several details
		// of one characteristic can return several rows per item.
		hql.append( "left join prod.produtosDetalhes as prdeArti with prdeArti.caracteristica.idCaracteristica = 4 ");
		hql.append( "left join prdeArti.detalheCaracteristica as decaArti ");
		hql.append( "left join prod.produtosDetalhes as prdeCor with prdeCor.caracteristica.idCaracteristica = 14 ");
		hql.append( "left join prdeCor.detalheCaracteristica as decaCor ");
		hql.append( "inner join prod.unidadeMedida as unme ");
		hql.append( "inner join prod.unidadeMedidaGerencial as unmg ");
		
		// Only closing records with dmSituacao 'N' are read.
		hql.append( "where enop.dmSituacao = 'N' ");
		
		
		// A situation other than ENCERRADA or ABERTA_ENCERRAMENTO, including null, adds no
		// order-situation filter.
		if (SituacaoOPPosicaoOPEnum.ENCERRADA.equals(filter.getSituacao()))
			hql.append( "and orpr.dmSituacao = '1' ");
		if (SituacaoOPPosicaoOPEnum.ABERTA_ENCERRAMENTO.equals(filter.getSituacao()))
			hql.append( "and orpr.dmSituacao = '0' ");
		
		// The two date bounds are bound right here, ahead of any optional parameters.
		hql.append( "and enop.dtEncerramento between ? and ? " );
		params.add(filter.getDtInicial());
		params.add(filter.getDtFinal());
		// An exact match on the order number, unlike the range parser that the context-based
		// reports use for this field.
		if (filter.getNrOrdemProducao() != null) {
			hql.append(" and orpr.nrOrdemProducao = ? ");
			params.add(filter.getNrOrdemProducao());
		}

		// A single parser instance is shared by the client and type filters that follow.
		HQLRangeParser parser = new HQLRangeParser(); 
		
		if (filter.getCdsClientes() != null && !"".equals(filter.getCdsClientes())) {
			parser.parse("clie.cdPessoa", filter.getCdsClientes(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		if (filter.getCdsTiposOPs() != null && !"".equals(filter.getCdsTiposOPs())) {
			parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTiposOPs(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		// Each characteristic filter adds its own product subquery through appendDetalheSearch.
		// None of them binds a parameter.
		if (filter.getCdsArtigos() != null && !"".equals(filter.getCdsArtigos())) {
			appendDetalheSearch(hql, filter.getCdsArtigos(), CaracteristicaEnum.ARTIGO);
		}
		
		if (filter.getCdsAnimaisBases() != null && !"".equals(filter.getCdsAnimaisBases())) {
			appendDetalheSearch(hql, filter.getCdsAnimaisBases(), CaracteristicaEnum.ANIMAL_BASE);
		}
		
		if (filter.getCdsCores() != null && !"".equals(filter.getCdsCores())) {
			appendDetalheSearch(hql, filter.getCdsCores(), CaracteristicaEnum.COR);
		}
		
		// The company value is added after every other parameter because this is the last "?"
		// clause appended.
		hql.append(" and empr.cdEmpresa = ? ");
        params.add(filter.getEmpresa().getCdEmpresa());
		
		// Rows are sorted only by item id, which follows the order the items were stored in.
		hql.append("order by ieop.idItemEncerramentoOP ");
		
		return dao.query(OrdemProducaoRepDTO.class, hql.toString(), params.toArray());
	}
	
	/**
	 * Appends "and prod.cdProduto in (...)", so the query being built must already define the
	 * alias prod. The subquery finds products that have a detail of the given characteristic whose
	 * code matches the clause HQLRangeParser produces from cdCaracteristica. The characteristic id
	 * is concatenated into the text rather than bound, so the caller's parameter list is
	 * untouched. With ARTIGO and COR both set, a product must satisfy both subqueries.
	 */
	public void appendDetalheSearch(StringBuffer hql, String cdCaracteristica, CaracteristicaEnum caracteristica) {
		HQLRangeParser parser = new HQLRangeParser(); 
		hql.append(" and prod.cdProduto in ");
		hql.append(" (select prod2.cdProduto from ProdutoDetalhe as prde2 ");
		hql.append(" inner join prde2.produto as prod2 ");
		hql.append(" inner join prde2.detalheCaracteristica as deca2 ");
		hql.append(" inner join prde2.caracteristica as cara2 ");
		// getIdCaracteristica() is written into the HQL through string concatenation.
		hql.append(" where cara2.idCaracteristica = " + caracteristica.getIdCaracteristica() + " ");
			parser.parse("deca2.cdDetalheCaracteristica", cdCaracteristica, false);
		hql.append(" and " + parser.hql() + " ) ");
	}

	
	/**
     * Relatorio de OPs em atraso
     */
    public List<ResumoPorOperacaoView> reportOPAtraso(ReportContext context)
            throws AntaraException {

        // Starts from OpOperacional rather than from the order. The where clause then pins each
        // order to its current operational step and current programming row, and to the linked
        // item with the earliest delivery date. situacaoOp is compared with the strings "0" to
        // "5", not with the enum used by the other reports, so callers must pass a string here.
        // Parameters are bound in this order: cdEmpresa, the optional dataAtual, dataInicial,
        // dataFinal, idOrdemProducao, idPedido.
        HQLRangeParser parser = new HQLRangeParser();
        Empresa empresa = (Empresa) context.getParameterValue("empresa");
        
        List<Object> params = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer();

        // As in the position report, distinct removes duplicates that come from the joins, and the
        // observation column appears only when distinct text is supported.
        hql.append("select distinct orpr.nrOrdemProducao as orprNrOrdemProducao ");
        hql.append("      ,orpr.dtEmbarque as orprDtEmbarque ");
        hql.append("      ,orpr.dtEntrada as orprDtEntrada ");
        hql.append("      ,orpr.qtPrincipal as orprQtPrincipal ");
        hql.append("      ,orpr.qtGerencial as orprQtGerencial ");
        hql.append("      ,orpr.qtExpedicao as orprQtExpedicao ");
        hql.append("      ,orpr.qtExpedicaoGer as orprQtExpedicaoGer ");
        hql.append("      ,orpr.qtDesclassificada as orprQtDesclassificada ");
        hql.append("      ,orpr.qtFator as orprQtFator ");
        hql.append("      ,orpr.dmSituacao as orprDmSituacao ");
        hql.append("      ,orpr.nrPrioridade as orprNrPrioridade ");
        hql.append("      ,clie.cdPessoa as clieCdPessoa ");
        hql.append("      ,clie.nmFantasia as clieNmFantasia ");
        hql.append("      ,pedi.nrPedido as pediNrPedido ");
        hql.append("      ,tipe.cdSigla as tipeCdSigla ");
        hql.append("      ,itpe.sqItemPedido as itpeSqItemPedido ");
        hql.append("      ,arti.cdDetalheCaracteristica as orprCdArtigo ");
        hql.append("      ,arti.nmDetalheCaracteristica as orprNmArtigo ");
        hql.append("      ,unme.cdUnidadeMedida as orprCdUnidadeMedida ");
        hql.append("      ,unmeg.cdUnidadeMedida as orprCdUnidadeMedidaGer ");
        hql.append("      ,cor.cdDetalheCaracteristica as orprCdCor ");
        hql.append("      ,cor.nmDetalheCaracteristica as orprNmCor ");
        hql.append("      ,esfi.cdDetalheCaracteristica as orprCdEspessura ");
        hql.append("      ,esfi.nmDetalheCaracteristica as orprNmEspessura ");
        hql.append("      ,anba.cdDetalheCaracteristica as orprCdAnimalBase ");
        hql.append("      ,anba.nmDetalheCaracteristica as orprNmAnimalBase ");
        hql.append("      ,comp.cdPessoa as compCdPessoa ");
        hql.append("      ,comp.nmFantasia as compNmFantasia ");
        hql.append("      ,proc.nmProcedencia as procNmProcedencia ");
        hql.append("      ,itpe.nrPedidoCliente as itpeNrPedidoCliente ");
        hql.append("      ,itpe.nrNotaFiscal as itpeNrNotaFiscal ");
        hql.append("      ,roip.qtAtendidaPedido as roipQtAtendidaPedido ");
        hql.append("      ,roip.qtAtendidaPedidoGer as roipQtAtendidaPedidoGer ");
        hql.append("      ,itpe.qtPedido as itpeQtPedido ");
        hql.append("      ,itpe.qtPedidoGer as itpeQtPedidoGer ");
        hql.append("      ,itpe.dtEntrega as itpeDtEntrega ");
        
        if (dao.supportDistinctText()) {
        	hql.append("      ,opob.txObservacao as txObservacao ");
        }
        
        hql.append("      ,orpr.dtEncerramento as orprDtEncerramento ");
        hql.append("      ,orpr.idOrdemProducao as orprIdOrdemProducao ");

        // oper2 is the operation of the OpOperacional row, which the where clause restricts to the
        // order's current step. The operacao filter applies to it.
        hql.append("      ,oper2.cdOperacao as operCdOperacao ");
        hql.append("      ,oper2.nmOperacao as operNmOperacaoEmpresa ");
        hql.append("      ,lean.txLetraAno as leanTxLetraAno ");
        hql.append("      ,empr.cdLetraEmpresa as emprCdLetraEmpresa ");
        hql.append("      ,tiop.cdTipoOrdemProducao as tiopCdTipoOrdemProducao ");
        hql.append("      ,tiop.nmTipoOrdemProducao as tiopNmTipoOrdemProducao ");
        
        // Data prevista da programacao
        hql.append("      ,prog.dtPrevista as progDtPrevista ");
        hql.append("      ,orpr.dtEstoque as orprDtEstoque ");
        
        // The delay-reason columns need moat, which is joined only for report types "8" and "9".
        if ("8".equals(context.getParameterValue("tipoRelatorio")) || "9".equals(context.getParameterValue("tipoRelatorio"))) {
        	hql.append(", moat.cdMotivoAtraso as moatCdMotivoAtraso ");
			hql.append(", moat.nmMotivoAtraso as moatNmMotivoAtraso ");
			hql.append(", moat.idMotivoAtraso as moatIdMotivoAtraso ");
        }
        
        // Type "4" adds the opening-item and batch columns. The batch is initialised after the
        // query, in the same way as in the position report.
        if ("4".equals(context.getParameterValue("tipoRelatorio"))) {
        	 hql.append("  ,prod.cdProduto as orprCdProduto ");
        	 hql.append("  ,prod.nmProduto as orprNmProduto ");
        	 hql.append("  ,batch as itabBatch ");
        	 hql.append("  ,itab.quantidade as itabQuantidade ");
        	 hql.append("  ,itab.quantidadeGer as itabQuantidadeGer ");
        	 hql.append("  ,itab.quantidadeGer as itabQuantidadeGer ");
        	 hql.append("  ,prum.cdUnidadeMedida as prodCdUnidadeMedida ");
        	  hql.append("  ,prumg.cdUnidadeMedida as prodCdUnidadeMedidaGer ");
        }
        
        // A production order has one row per operational step at this point, and the
        // sqOpOperacional condition later cuts that down to the current step.
        hql.append("from OpOperacional as opop ");
        hql.append("inner join opop.ordemProducao as orpr ");
        hql.append("inner join orpr.tipoOrdemProducao as tiop ");
        hql.append("left join orpr.cliente as clie ");
        hql.append("inner join orpr.fluxoOperacional as flop ");
        hql.append("inner join orpr.letraAno as lean ");
        hql.append("inner join opop.operacao as oper2 ");
        
        // An inner join, so orders with no programming row are not reported.
        hql.append("inner join orpr.programacoes prog ");
        
        hql.append("left join prog.pontoProgramacao as popr ");
        
        // Setor de origem
        hql.append("left join prog.operacao as seto ");
        
        // A second inner-joined alias of the same programming operation. seto is its left-joined
        // twin, and it is the one used by the setor filter.
        hql.append("inner join prog.operacao as oper ");  
        
        hql.append("left join orpr.pedidosOp as peop ");
        
        hql.append("left join peop.roteiroItemPedido as roip ");
        hql.append("left join roip.itemPedido as itpe ");
        hql.append("left join itpe.pedido as pedi ");
       
        hql.append("left join pedi.tipoPedido as tipe ");
        
        hql.append("left join orpr.artigo as arti ");
        hql.append("left join orpr.unidadeMedida as unme ");
        hql.append("left join orpr.unidadeMedidaGer as unmeg ");
        hql.append("left join orpr.cor as cor ");
        hql.append("left join orpr.espessuraFinal as esfi ");
        // Here the buyer is taken from the order itself, whereas the position reports take it from
        // the sales order. No buyer filter is applied in this method.
        hql.append("left join orpr.comprador as comp ");
        hql.append("left join orpr.procedencia as proc ");
        hql.append("left join orpr.animalBase as anba ");
        hql.append("left join orpr.empresa as empr ");
        if (dao.supportDistinctText()) {
        	hql.append("left join orpr.ordemProducaoObservacao as opob ");
        }
        
        hql.append("left join pedi.representante as repr ");
        
        if ("4".equals(context.getParameterValue("tipoRelatorio"))) {
            hql.append("left join orpr.produto prod ");
            hql.append("left join prod.unidadeMedida prum ");
            hql.append("left join prod.unidadeMedidaGerencial prumg ");
        	hql.append("inner join orpr.aberturaOP abop ");
            hql.append("inner join abop.itensAbertura itab ");
            hql.append("inner join itab.batch as batch ");
        }
        // The same theta join and where opening as in the position report: with reason types, one
        // row per delay reason; otherwise "where 1=1" so that later clauses can start with "and".
        if ("8".equals(context.getParameterValue("tipoRelatorio")) || "9".equals(context.getParameterValue("tipoRelatorio"))) {
        	hql.append(", OpMotivoAtraso as opma inner join opma.motivoAtraso as moat ");
        	hql.append(" where opma.ordemProducao.idOrdemProducao = orpr.idOrdemProducao ");
        } else {
        	 hql.append(" where 1=1 ");
        }
        // The company value is bound first here, ahead of the optional dataAtual value.
        hql.append(" and empr.cdEmpresa = ? ");
        
        params.add(empresa.getCdEmpresa());       
        
        // This clause is skipped when situacaoOp is "1". Otherwise an order counts as late when
        // its item delivery date is before dataAtual, or when the latest planned date among its
        // programming rows is after that delivery date.
        if (context.getParameterValue("dataAtual") != null && ! "1".equals(context.getParameterValue("situacaoOp"))) {
        	hql.append(" and ( itpe.dtEntrega < ? ");
        	params.add((LocalDate) context.getParameterValue("dataAtual"));
        	 hql.append(" OR (select max ( opprog.dtPrevista )  ");
             hql.append("   \t from OpProgramacao as opprog  ");
            hql.append("   \t inner join opprog.ordemProducao ordemp  ");
            hql.append("   \t where ordemp.idOrdemProducao  = orpr.idOrdemProducao) > itpe.dtEntrega  )");
        }
        
        // Keeps only the programming row whose sequence equals the order's current one, so
        // prog.dtPrevista is the current planned date.
        hql.append("and prog.sqOpProgramacao = orpr.sqOpProgramacao ");
        
        // Keeps only the operational step the order is currently on, which removes the per-step
        // rows produced by the from clause.
        hql.append("and opop.sqOpOperacional = orpr.sqOpOperacional ");
        
        	// Orders with no item pass. Otherwise only the item chain whose delivery date equals
        	// the earliest delivery date among the order's linked items is kept. For items due on
        	// D1 and D2 with D1 earlier, only the D1 row is kept. If several items share that
        	// earliest date, all of them are kept.
        	hql.append("and (itpe is null or (itpe is not null and itpe.dtEntrega = ( select min( item.dtEntrega )  ");
        	hql.append("\t\t\t\tfrom PedidoOp as pdop  ");
        	hql.append("\t\t\t\tinner join pdop.roteiroItemPedido rtip  ");
        	hql.append("\t\t\t\tinner join rtip.itemPedido item  ");
        	hql.append("\t\t\t\tinner join pdop.ordemProducao ordem ");
        	hql.append("\t\t\t\twhere ordem.idOrdemProducao = orpr.idOrdemProducao ");
        	hql.append("\t\t\t) ) ) ");
        	
        // Only DATA_ABERTURA filters on the entry date. Any other value filters on the shipping
        // date, and each branch binds its two bounds.
        if (AberturaEntregaEnum.DATA_ABERTURA.equals(context.getParameterValue("tipoPesquisaData"))) {
            hql.append("  and orpr.dtEntrada between ? and ? ");
            params.add((LocalDate)context.getParameterValue("dataInicial"));
            params.add((LocalDate)context.getParameterValue("dataFinal"));
        } else {
            hql.append("  and orpr.dtEmbarque between ? and ? ");
            params.add((LocalDate)context.getParameterValue("dataInicial"));
            params.add((LocalDate)context.getParameterValue("dataFinal"));
        }
        
        // With "1", closed orders count as late only when the delivery date is before the closing
        // date. This takes the place of the dataAtual test that is skipped for "1". Values outside
        // "0" to "5" add no filter.
        if (context.getParameterValue("situacaoOp") != null) {
            if ("0".equals(context.getParameterValue("situacaoOp"))) {
                hql.append(" and orpr.dmSituacao = '0' ");
            } else if ("1".equals(context.getParameterValue("situacaoOp"))) {
                hql.append(" and orpr.dmSituacao = '1' ");
                
                // Op atrasada encerrada se data de entrega do pedido e menor 
                // do que data de encerramento.
                hql.append(" and itpe.dtEntrega < orpr.dtEncerramento ");
            } else if ("2".equals(context.getParameterValue("situacaoOp"))) {
                hql.append(" and orpr.dmSituacao = '2' ");
            } else if ("3".equals(context.getParameterValue("situacaoOp"))) {
                hql.append(" and orpr.dmSituacao = '3' ");
            } else if ("4".equals(context.getParameterValue("situacaoOp"))) {
                hql.append(" and orpr.dmSituacao in ('0','3') ");
            } else if ("5".equals(context.getParameterValue("situacaoOp"))) {
                hql.append(" and orpr.dmSituacao = '5' ");
            }
        }

        if ((String) context.getParameterValue("cliente") != null && !((String) context.getParameterValue("cliente")).equals("")) {
            parser = new HQLRangeParser();
            parser.parse("clie.cdPessoa", (String) context.getParameterValue("cliente"), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        if ((String) context.getParameterValue("representante") != null && !((String) context.getParameterValue("representante")).equals("")) {
            parser = new HQLRangeParser();
            parser.parse("repr.cdPessoa", (String) context.getParameterValue("representante"), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        if ((String) context.getParameterValue("artigo") != null && !((String) context.getParameterValue("artigo")).equals("")) {
            parser = new HQLRangeParser();
            parser.parse("arti.cdDetalheCaracteristica", (String) context.getParameterValue("artigo"), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        if ((String) context.getParameterValue("cor") != null && !((String) context.getParameterValue("cor")).equals("")) {
            parser = new HQLRangeParser();
            parser.parse("cor.cdDetalheCaracteristica", (String) context.getParameterValue("cor"), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        if ((String) context.getParameterValue("tipoOP") != null && !((String) context.getParameterValue("tipoOP")).equals("")) {
            parser = new HQLRangeParser();
            parser.parse("tiop.cdTipoOrdemProducao", (String) context.getParameterValue("tipoOP"), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        
        // The operation filter applies to the current-step operation oper2, not to the programming
        // operation.
        if ((String) context.getParameterValue("operacao") != null && !((String) context.getParameterValue("operacao")).equals("")) {
            parser = new HQLRangeParser();
            parser.parse("oper2.cdOperacao", (String)context.getParameterValue("operacao"), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        if ((String) context.getParameterValue("fluxo") != null && !((String) context.getParameterValue("fluxo")).equals("")) {
            parser = new HQLRangeParser();
            parser.parse("flop.idFluxoOperacional", (String) context.getParameterValue("fluxo"), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        if ((Integer) context.getParameterValue("idOrdemProducao") != null) {
            hql.append(" and orpr.idOrdemProducao = ? ");
            params.add((Integer) context.getParameterValue("idOrdemProducao"));
        }
        
        // isNotBlank also skips a value that holds only whitespace, which the plain equals("")
        // checks elsewhere would let through to the parser.
        if (StringUtils.isNotBlank((String) context.getParameterValue("nrOrdemProducao"))) {
            parser = new HQLRangeParser();
            parser.parse(" orpr.nrOrdemProducao", (String) context.getParameterValue("nrOrdemProducao"), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        
        if ((Integer) context.getParameterValue("idPedido") != null) {
            hql.append(" and pedi.idPedido = ? ");
            params.add((Integer) context.getParameterValue("idPedido"));
        }
        
        if (context.getParameterValue("nrPedido") != null && !((String) context.getParameterValue("nrPedido")).equals("")) {
            parser = new HQLRangeParser();
            parser.parse("pedi.nrPedido", (String) context.getParameterValue("nrPedido"), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        
        if ((String) context.getParameterValue("animalBase") != null && !((String) context.getParameterValue("animalBase")).equals("")) {
            parser = new HQLRangeParser();
            parser.parse("anba.cdDetalheCaracteristica", (String) context.getParameterValue("animalBase"), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }        
        
        // The sector filter matches the programming operation through the left-joined alias seto.
        if ((String) context.getParameterValue("setor") != null && !((String) context.getParameterValue("setor")).equals("")) {
            parser = new HQLRangeParser();
            parser.parse("seto.cdOperacao", (String) context.getParameterValue("setor"), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        
        // Report type "7" excludes orders that have a stop reason or any delay-reason row.
        if ("7".equals(context.getParameterValue("tipoRelatorio"))) {
        	hql.append(" and orpr.motivoParada is null ");
        	hql.append(" and not exists ( select opma from OpMotivoAtraso as opma where opma.ordemProducao.idOrdemProducao = orpr.idOrdemProducao  )");
        }
    
        List<ResumoPorOperacaoView> result = dao.query(ResumoPorOperacaoView.class, hql.toString(), params.toArray());
        
        // The same follow-up observation lookup as in the position report. It needs at most one
        // observation row per order id, or toMap throws, and rows with no observation get null.
        if (!dao.supportDistinctText()) {
        	// Busca as observacoes das OPs em consulta separada
        	Set<Integer> idsOrdemProducao = result.stream().map(ResumoPorOperacaoView::getOrprIdOrdemProducao).collect(Collectors.toSet());
        	String query = "select o.idOrdemProducao as orprIdOrdemProducao, o.txObservacao as txObservacao from OrdemProducaoObservacao o where o.idOrdemProducao in (<set>) and o.txObservacao is not null ";
        	
        	List<ResumoPorOperacaoView> observacoes = queryHelperService.find(ResumoPorOperacaoView.class, query, idsOrdemProducao);
        	// key: id da OP, value: observacao
        	Map<Integer, String> observacoesMap = observacoes.stream().collect(Collectors.toMap(ResumoPorOperacaoView::getOrprIdOrdemProducao, ResumoPorOperacaoView::getTxObservacao));
        	result.forEach(i -> i.setTxObservacao(observacoesMap.get(i.getOrprIdOrdemProducao())));
        }
        
        // Inicializa os batches dos itens de abertura
        if ("4".equals(context.getParameterValue("tipoRelatorio"))) {
	        // In type "4" each row has a batch, because of the inner join on itab.batch, and each
	        // batch is initialised through the initializer the factory returns for it.
	        for (ResumoPorOperacaoView resumoPorOperacaoView : result) {
				Batch batch = resumoPorOperacaoView.getItabBatch();
				BatchInitializer batchInitializer = BatchInitializerFactory.getInitializer(batch);
				batchInitializer.initialize(batch);
			}
        }
        
        return result;
    }
    
	/**
	 * Lists orders sent out for processing by third parties, one row per processing item linked to
	 * an order batch. There is no distinct, so repeated links repeat rows. All joins from the
	 * processing item up to the order, client, article, base animal and type are inner joins; the
	 * sales-order chain is left-joined. Neither the observation nor the batch post-processing runs
	 * here, even though the batch is selected.
	 */
	public List<ResumoPorOperacaoView> searchPosicaoOrdemProducaoEmTerceiros(ReportContext context) {
		
		HQLRangeParser parser = new HQLRangeParser();
        // empresa must be present, because its code is always bound as the first parameter.
        Empresa empresa = (Empresa) context.getParameterValue("empresa");

        List<Object> params = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer();
        
        hql.append("select bene.nrNotaFiscal as beneNrNotaFiscal ");
        hql.append("      ,bene.nrSerie as beneNrSerie ");
        hql.append("      ,bene.dtBeneficiamento as beneDtBeneficiamento ");
        hql.append("      ,pebe.nmFantasia as pebeNmFantasia ");
        hql.append("      ,clie.cdPessoa as clieCdPessoa ");
        hql.append("      ,clie.nmFantasia as clieNmFantasia ");
        hql.append("      ,pedi.nrPedido as pediNrPedido ");
        hql.append("      ,tipe.cdSigla as tipeCdSigla ");
        hql.append("      ,itpe.sqItemPedido as itpeSqItemPedido ");
        hql.append("      ,orpr.idOrdemProducao as orprIdOrdemProducao ");
        hql.append("      ,orpr.nrOrdemProducao as orprNrOrdemProducao ");
        hql.append("      ,orpr.dmSituacao as orprDmSituacao ");
        hql.append("      ,lean.txLetraAno as leanTxLetraAno ");
        hql.append("      ,empr.cdLetraEmpresa as emprCdLetraEmpresa ");
        hql.append("      ,tiop.cdTipoOrdemProducao as tiopCdTipoOrdemProducao ");
        hql.append("      ,arti.cdDetalheCaracteristica as orprCdArtigo ");
        hql.append("      ,arti.nmDetalheCaracteristica as orprNmArtigo ");
        hql.append("      ,cor.cdDetalheCaracteristica as orprCdCor ");
        hql.append("      ,cor.nmDetalheCaracteristica as orprNmCor ");
        hql.append("      ,esfi.cdDetalheCaracteristica as orprCdEspessura ");
        hql.append("      ,esfi.nmDetalheCaracteristica as orprNmEspessura ");
        hql.append("      ,anba.cdDetalheCaracteristica as orprCdAnimalBase ");
        hql.append("      ,anba.nmDetalheCaracteristica as orprNmAnimalBase ");
        hql.append("      ,unme.cdUnidadeMedida as orprCdUnidadeMedida ");
        hql.append("      ,unge.cdUnidadeMedida as orprCdUnidadeMedidaGer ");
        // The Batch entity is returned as itopBatch without initialisation.
        hql.append("      ,batc as itopBatch ");
        
        // The path runs from processing item, to customer note item, to the note-to-order links,
        // to the batch. Both the order and the product come from that batch, and the units of
        // measure are the batch product's, not the order's.
        hql.append("from ItemBeneficiamento itbe ");
        hql.append("inner join itbe.beneficiamento as bene ");
        hql.append("inner join bene.pessoaBeneficiador as pebe ");
        hql.append("inner join itbe.itemNotaCliente itnf ");
        hql.append("inner join itnf.itensNotasOrdensProducoes as itop ");
        hql.append("inner join itop.batch batc ");
        hql.append("inner join batc.produto as bapr ");
        hql.append("inner join batc.ordemProducao orpr ");
        hql.append("inner join orpr.fluxoOperacional as flop ");
        hql.append("inner join orpr.letraAno as lean "); 
        hql.append("inner join orpr.empresa as empr ");
        hql.append("inner join orpr.cliente clie ");
        hql.append("inner join orpr.artigo arti ");
        hql.append("inner join orpr.animalBase as anba ");		
        hql.append("inner join orpr.tipoOrdemProducao as tiop ");		  
        hql.append("inner join bapr.unidadeMedida as unme ");
        hql.append("inner join bapr.unidadeMedidaGerencial as unge ");
        hql.append("left join orpr.cor as cor ");
        hql.append("left join orpr.espessuraFinal esfi ");
        hql.append("left join orpr.pedidosOp peop ");
        hql.append("left join peop.roteiroItemPedido roit ");
        hql.append("left join roit.itemPedido itpe ");
        hql.append("left join itpe.pedido pedi ");
        hql.append("left join pedi.tipoPedido as tipe ");
        hql.append("left join pedi.representante as repr ");
        hql.append("left join pedi.comprador as comp ");
        
        // Only processing records with the type code 'E' and situation 'A' are read.
        hql.append("where bene.dmTipoBeneficiamento = 'E' ");
        hql.append("and bene.dmSituacao  = 'A' ");
        
        hql.append(" and empr.cdEmpresa = ? ");
        
        params.add(empresa.getCdEmpresa());
        
        // A comparison on the left-joined item drops orders with no item whenever dataAtual is
        // given.
        if (context.getParameterValue("dataAtual") != null) {
            hql.append(" and itpe.dtEntrega < ? ");
            params.add((LocalDate) context.getParameterValue("dataAtual"));
        }
        
        // Outside DATA_ABERTURA, including null, the date range applies to the processing date
        // rather than to the shipping date.
        if (AberturaEntregaEnum.DATA_ABERTURA.equals(context.getParameterValue("tipoPesquisaData"))) {
            hql.append("  and orpr.dtEntrada between ? and ? ");
            params.add(context.getParameterValue("dataInicial"));
            params.add(context.getParameterValue("dataFinal"));
        } else {
            hql.append("  and bene.dtBeneficiamento between ? and ? ");
            params.add((LocalDate) context.getParameterValue("dataInicial"));
            params.add((LocalDate) context.getParameterValue("dataFinal"));
        }
        
        // The same enum-to-code mapping as in the position report. A value that matches no branch
        // adds nothing.
        if (context.getParameterValue("situacaoOp") != null) {
        	if (SituacaoOrdemProducaoEnum.ABERTA.equals(context.getParameterValue("situacaoOp"))) {
                hql.append(" and orpr.dmSituacao = '0' ");
            } else if (SituacaoOrdemProducaoEnum.ENCERRADA.equals(context.getParameterValue("situacaoOp"))) {
                hql.append(" and orpr.dmSituacao = '1' ");
            } else if (SituacaoOrdemProducaoEnum.CANCELADA.equals(context.getParameterValue("situacaoOp"))) {
                hql.append(" and orpr.dmSituacao = '2' ");
            } else if (SituacaoOrdemProducaoEnum.PRE_OP.equals(context.getParameterValue("situacaoOp"))) {
                hql.append(" and orpr.dmSituacao = '3' ");
            } else if (SituacaoOrdemProducaoEnum.OP_PRE_OP.equals(context.getParameterValue("situacaoOp"))) {
                hql.append(" and orpr.dmSituacao in ('0','3') ");
            } else if (SituacaoOrdemProducaoEnum.DESCLASSIFICADA.equals(context.getParameterValue("situacaoOp"))) {
                hql.append(" and orpr.dmSituacao = '5' ");
            }
        }
        
        // Each code filter uses a fresh parser and adds literal clause text, so the parameter
        // order stays as company, dataAtual, the two date bounds, then the optional ids.
        if ((String) context.getParameterValue("cliente") != null && !((String) context.getParameterValue("cliente")).equals("")) {
            parser = new HQLRangeParser();
            parser.parse("clie.cdPessoa", (String) context.getParameterValue("cliente"), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        
        if ((String) context.getParameterValue("representante") != null && !((String) context.getParameterValue("representante")).equals("")) {
            parser = new HQLRangeParser();
            parser.parse("repr.cdPessoa", (String) context.getParameterValue("representante"), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        
        if ((String) context.getParameterValue("artigo") != null && !((String) context.getParameterValue("artigo")).equals("")) {
            parser = new HQLRangeParser();
            parser.parse("arti.cdDetalheCaracteristica", (String) context.getParameterValue("artigo"), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        
        if ((String) context.getParameterValue("cor") != null && !((String) context.getParameterValue("cor")).equals("")) {
            parser = new HQLRangeParser();
            parser.parse("cor.cdDetalheCaracteristica", (String) context.getParameterValue("cor"), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
                
        if ((String) context.getParameterValue("tipoOP") != null && !((String) context.getParameterValue("tipoOP")).equals("")) {
            parser = new HQLRangeParser();
            parser.parse("tiop.cdTipoOrdemProducao", (String) context.getParameterValue("tipoOP"), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        
        if ((String) context.getParameterValue("fluxo") != null && !((String) context.getParameterValue("fluxo")).equals("")) {
            parser = new HQLRangeParser();
            parser.parse("flop.idFluxoOperacional", (String) context.getParameterValue("fluxo"), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        
        if ((Integer) context.getParameterValue("idOrdemProducao") != null) {
            hql.append(" and orpr.idOrdemProducao = ? ");
            params.add((Integer) context.getParameterValue("idOrdemProducao"));
        }
        
        if ((Integer) context.getParameterValue("idPedido") != null) {
            hql.append(" and pedi.idPedido = ? ");
            params.add((Integer) context.getParameterValue("idPedido"));
        }
        
        if (context.getParameterValue("nrOrdemProducao") != null && !((String) context.getParameterValue("nrOrdemProducao")).equals("")) {
            parser = new HQLRangeParser();
            parser.parse("orpr.nrOrdemProducao", (String) context.getParameterValue("nrOrdemProducao"), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        
        if (context.getParameterValue("nrPedido") != null && !((String) context.getParameterValue("nrPedido")).equals("")) {
            parser = new HQLRangeParser();
            parser.parse("pedi.nrPedido", (String) context.getParameterValue("nrPedido"), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        
        // Here nrPedidoCliente uses the default parser constructor, while the position report uses
        // the two-argument one.
        if ((String) context.getParameterValue("nrPedidoCliente") != null && !((String) context.getParameterValue("nrPedidoCliente")).equals("")) {
            parser = new HQLRangeParser();
            parser.parse("itpe.nrPedidoCliente", (String) context.getParameterValue("nrPedidoCliente"), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        
        String cdsCompradores = (String) context.getParameterValue("comprador");
        if (StringUtils.isNotEmpty(cdsCompradores)){
            parser = new HQLRangeParser();
            parser.parse("comp.cdPessoa", cdsCompradores, true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        
        // This keeps only the latest PedidoOp per order, or orders with none, so that each order
        // is reported through a single sales item chain.
        hql.append(" and (peop is null or peop.idPedidoOp = ");
        hql.append("             (select max(peop1.idPedidoOp) ");
        hql.append("              from PedidoOp as peop1 ");
        hql.append("              inner join peop1.ordemProducao as orpr2 ");
        hql.append("              where orpr2.idOrdemProducao = orpr.idOrdemProducao)) ");
        
        // Report type "9" adds the lateness test and binds today's date last. Here there is no
        // OpMotivoAtraso join, so only the not-exists exclusion uses that table.
        if ("9".equals(context.getParameterValue("tipoRelatorio"))) {
        	hql.append(" and orpr.motivoParada is null ");
        	hql.append(" and not exists ( select opma from OpMotivoAtraso as opma where opma.ordemProducao.idOrdemProducao = orpr.idOrdemProducao  )");
        	hql.append(" and ( ");
        	hql.append(" orpr.dtEmbarque > itpe.dtEntrega ");
        	hql.append(" or ( orpr.dtEmbarque is null and ? > itpe.dtEntrega ) ");
            params.add(new LocalDate());
            hql.append(" ) ");
        }
                    
        // Case 3 sorts by the processing date. Case 7 here does not use any delay-reason alias.
        // The default adds no order by, so an unknown number leaves the rows in the order the
        // database returns them, and a non-numeric string throws NumberFormatException.
        if ((String) context.getParameterValue("queryOrder") != null) {
            switch(Integer.parseInt((String)context.getParameterValue("queryOrder"))) {
                case 1:
                    hql.append(" order by clie.nmFantasia, arti.nmDetalheCaracteristica, cor.nmDetalheCaracteristica, orpr.dtEmbarque ");
                    break;
                case 2:
                    hql.append(" order by arti.nmDetalheCaracteristica, arti.cdDetalheCaracteristica, orpr.dtEmbarque, orpr.nrPrioridade, orpr.nrOrdemProducao ");
                    break;
                case 3:
                    hql.append(" order by bene.dtBeneficiamento, clie.nmFantasia, orpr.nrPrioridade, orpr.nrOrdemProducao  ");
                    break;
                case 4:
                    hql.append(" order by anba.nmDetalheCaracteristica, orpr.nrPrioridade, orpr.nrOrdemProducao ");
                    break;
                case 5:
                    hql.append(" order by arti.nmDetalheCaracteristica, esfi.nmDetalheCaracteristica, cor.nmDetalheCaracteristica ");
                    break;
                case 6:
                    hql.append(" order by tiop.cdTipoOrdemProducao ");
                    break;
                case 7:
                    hql.append(" order by tiop.cdTipoOrdemProducao, orpr.nrOrdemProducao ");
                    break;
                default:
                    break;

            }
        }
        
        // The result is returned as queried, with no observation lookup and no batch
        // initialisation.
        List<ResumoPorOperacaoView> result = dao.query(ResumoPorOperacaoView.class, hql.toString(), params.toArray());
        return result;
	}
    
}
