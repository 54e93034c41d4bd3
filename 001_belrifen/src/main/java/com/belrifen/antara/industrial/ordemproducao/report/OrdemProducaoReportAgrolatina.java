/*
 * Builds a production-order print from the orders that ImpressaoOrdemProducaoReportBO selects for
 * the report context, then fills a JasperReports template with them. print works in a fixed order.
 * It first builds the data: it runs the BO's three generate steps, fetches operational, request
 * and note lists for all orders in one batch, and binds each order to its share of those lists and
 * to its own entry movements. Then it loads the main template and seven subreports through
 * ReportServer into the context, and only then fills. The context parameter map is shared state:
 * every putParameter call adds to the map that fillReport reads at the end.
 * getMovimentoItemEntradaOp is the only user of the DaoManager, and print calls it once per order,
 * so an n-order print runs n extra HQL queries.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.bo.ImpressaoOrdemProducaoReportBO;
import com.belrifen.antara.industrial.ordemproducao.bo.MovimentoItemEntradaOp;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.report.GenericReport;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.report.ReportContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Registered as a service under the annotation's key and reached through the GenericReport
 * contract of print and getName.
 */
@AntaraService("OrdemProducaoReportAgrolatina")
public class OrdemProducaoReportAgrolatina implements GenericReport {

    /**
     * Injected; supplies the order list and every preparation step that print runs before filling.
     */
    @Resource
    private ImpressaoOrdemProducaoReportBO impressaoOrdemProducaoBO;

    /**
     * Injected; loads the compiled .jasper main template and subreports by file name.
     */
    @Resource
    private ReportServer reportServer;

    /**
     * Injected; used only by getMovimentoItemEntradaOp, to build part of the group-by clause and
     * to run the HQL.
     */
    @Resource
    private DaoManager dao;

	@Override
	public JasperPrint print(ReportContext context) {
		// The rest of print works on this same list: the calls and setters below act on its
		// elements, and the list itself becomes the report's data source.
		List<OrdemProducaoReportView> listOrdensProducoes = impressaoOrdemProducaoBO.listOrdensProducoesQuery(context, false);
        // Preparation runs only for a non-null, non-empty list; otherwise print goes straight to
        // the templates and fills with the list as returned.
        if( listOrdensProducoes != null && listOrdensProducoes.size() > 0){
        	// print ignores any return value of these three calls and relies on them acting on the
        	// list they receive.
        	impressaoOrdemProducaoBO.generateMateriasPrimas(listOrdensProducoes);
			impressaoOrdemProducaoBO.generateClassificacoesFinais(listOrdensProducoes);
			impressaoOrdemProducaoBO.generateProdutosFromFichaTecnica(listOrdensProducoes);

			// The ids are collected once, so that each of the three lists below is fetched in a
			// single call covering all orders rather than once per order; each call gets its own
			// ArrayList copy of the set.
			Set<Integer> idsOrdensProducoes = impressaoOrdemProducaoBO.getIdsOrdensProducoes(listOrdensProducoes);
			List<OPOperacionalReportView> listOperacionais = impressaoOrdemProducaoBO.createImpressaoOpOperacional(new ArrayList<>(idsOrdensProducoes));
			List<OPPedidoReportView> listPedidosOp = impressaoOrdemProducaoBO.createImpressaoOpPedidoOpConac(new ArrayList<>(idsOrdensProducoes));
			List<OPObservacaoReportView> listObservacoes = impressaoOrdemProducaoBO.createImpressaoOpObservacao(new ArrayList<>(idsOrdensProducoes));

			for (OrdemProducaoReportView ordemProducaoReportView : listOrdensProducoes) {

				// This issues one HQL query per order, keyed by the order id and company code. The
				// raw List cast drops the wildcard element type of the returned list so it can be
				// passed to the setter; the cast is unchecked.
				ordemProducaoReportView.setListMovimentoItemEntradaOp((List) getMovimentoItemEntradaOp(ordemProducaoReportView.getIdOrdemProducao(), ordemProducaoReportView.getCdEmpresa()));

				// filterForBinding takes a list built for all orders and picks the entries for
				// this order, so the three shared lists must be complete before the loop starts.
				ordemProducaoReportView.setListOperacionais(impressaoOrdemProducaoBO.filterForBinding(ordemProducaoReportView, listOperacionais));
				ordemProducaoReportView.setListPedidosOp(impressaoOrdemProducaoBO.filterForBinding(ordemProducaoReportView, listPedidosOp));
				ordemProducaoReportView.setListObservacoes(impressaoOrdemProducaoBO.filterForBinding(ordemProducaoReportView, listObservacoes));

			}
		}


        //Obtem o Report Principal
        JasperReport report = reportServer.getReport("ordemProducaoFase23AgrolatinaRep.jasper");

        //Adiciona o Subreports
        context.putParameter("SUBREPORT_OP_OPERACIONAL", reportServer.getReport("opOperacionalSub23AgrolatinaRep.jasper"));
        // Each subreport is loaded again on every print and stored under the parameter name
        // through which fillReport hands it to the template.
        context.putParameter("SUBREPORT_PEDIDO_OP", reportServer.getReport("pedidoOpSub23AgrolatinaRep.jasper"));
        context.putParameter("SUBREPORT_ITEM_MOVIMENTO_COURO", reportServer.getReport("itemMovimentoCouroSubAgrolatinaRep.jasper"));
        context.putParameter("SUBREPORT_OP_OBSERVACAO", reportServer.getReport("opObservacaoAgrolatinaRep.jasper"));
        context.putParameter("SUBREPORT_MATERIA_PRIMA", reportServer.getReport("opMateriaPrimaAgrolatinaSubRep.jasper"));
        context.putParameter("SUBREPORT_CLASSIFICACAO_FINAL", reportServer.getReport("opClassificacaoFinalAgrolatinaSubRep.jasper"));
        context.putParameter("SUBREPORT_PRODUTO", reportServer.getReport("opProdutoFinalAgrolatinaSubRep.jasper"));

        //Parametros Padrao
        context.putParameter("REPORT_RESOURCE_BUNDLE", DefaultMessages.getResource(context.getLocale()));
        // REPORT_LOCALE and REPORT_RESOURCE_BUNDLE are built-in JasperReports parameters, so the
        // engine formats values and resolves $R{} keys with the context locale; MESSAGES carries
        // the same bundle under a custom name.
        context.putParameter("REPORT_LOCALE", context.getLocale());
        context.putParameter("MESSAGES", DefaultMessages.getResource(context.getLocale()));

        //Data/Hora local
        context.putParameter("DATA_LOCAL", DateTimeFormat.shortDate().print(new LocalDate()));
        // Joda's short styles without withLocale use the JVM default locale, and both values come
        // from the server clock when print runs, not from the context.
        context.putParameter("HORA_LOCAL", DateTimeFormat.shortTime().print(new LocalDateTime()));


        try {
            // Each element of listOrdensProducoes becomes one record of the main report.
            return JasperFillManager.fillReport(report, context.getParameters(), new JRBeanCollectionDataSource(listOrdensProducoes));
        } catch (JRException e) {
            // print declares no checked exception, so a fill failure is rethrown unchecked with
            // the JRException as its cause.
            throw new RuntimeException(e);
        }
	}

	@Override
	public String getName() {
		// A fixed display name, unaffected by the templates that print loads.
		return "Ordem Producao Verdania";
	}

   /**
    * Returns, for one order of one company, the items of its aberturas whose dmSituacao is 'N'.
    * Item quantities are summed per item product, item stock operation and source, alongside the
    * abertura's own quantities, batch, product, operation and the order's color. If there are no
    * such aberturas, the result has no rows.
    */
   public List<? extends MovimentoItemEntradaOp> getMovimentoItemEntradaOp(Integer idOP, Integer cdEmpresa) throws AntaraException {

	   HashMap<String, Object> parameters = new HashMap<>();
	   // Each fragment ends with spaces so that adjacent clauses stay separated when they are
	   // concatenated.
	   StringBuffer hql = new StringBuffer();
	   
	   hql.append("select sum(itab.quantidade)  as qtPrincipalItem").append("  ");
	   hql.append("        ,sum(itab.quantidadeGer) as qtGerencialItem").append("  ");
	   hql.append("        ,orpr.idOrdemProducao as idOrdemProducao").append("  ");
	   hql.append("        ,itpr.nmProduto as nmProdutoItem ");
	   hql.append("        ,itpr.cdProduto as cdProdutoItem ");
	   hql.append("        ,itun.cdUnidadeMedida as unidadeMedidaItem ");
	   hql.append("        ,itung.cdUnidadeMedida as unidadeMedidaGerItem ");
	   hql.append("        ,oper1.idOperacaoEstoque as idOperacaoEstoqueSaida ");
	   hql.append("        ,oper1.nmOperacaoEstoque as nmOperacaoEstoqueSaida ");
	   // origem labels the item's source by the first non-null link, tested in order: opor, then
	   // voor, then leor. Each branch joins its fields with hyphens; for example, an opor-linked
	   // batch gives nrOrdemProducao, cdLetraEmpresa, txLetraAno and cdTipoOrdemProducao in that
	   // order. An item with no batch, or with a batch that has none of the three links, gets a
	   // null origem.
	   hql.append("	       , case ");
	   hql.append("	           when opor.idOrdemProducao is not null then concat(opor.nrOrdemProducao, '-', empr.cdLetraEmpresa , '-' , lean.txLetraAno , '-' , tiop.cdTipoOrdemProducao)  ");
	   hql.append(" 	       when voor.idVolume is not null then concat(voor.nrVolume, '-', voor.nrAno, '-', emba.nmEmbalagem)  ");
	   hql.append("	           when leor.idLoteExpediente is not null then concat(expe.nrExpediente, '-' , expe.nrAno, '-', exem.cdLetraEmpresa, '-', leor.sqLoteExpediente) ");
	   hql.append("	         end as origem	 ");
	   hql.append("        ,abop.qtPrincipal as qtPrincipal "); 
	   hql.append("        ,abop.qtGerencial as qtGerencial "); 
	   // abbt selects the whole OrdemProducaoBatch entity, which is why all of its columns must
	   // also appear in the group by.
	   hql.append("        ,abbt as batchEntrada "); 
	   hql.append("        ,prod.cdProduto as cdProduto  ");
	   hql.append("        ,prod.nmProduto as nmProduto  ");
	   hql.append("        ,oper.idOperacaoEstoque as idOperacaoEstoque ");
	   hql.append("        ,oper.nmOperacaoEstoque as nmOperacaoEstoque ");
	   hql.append("        ,cor1.cdDetalheCaracteristica as cdCorEntrada");
	   hql.append("        ,cor1.nmDetalheCaracteristica as nmCorEntrada ");
	   hql.append(" from AberturaOP abop  ");
	   hql.append(" inner join abop.itensAbertura itab ");
	   hql.append(" inner join abop.ordemProducao orpr ");
	   // Left joins keep orders with no color and items with no batch; the inner joins drop any
	   // item that lacks a product, unit of measure, managerial unit or stock operation.
	   hql.append("  left join orpr.cor as cor1 ");
	   hql.append(" inner join abop.ordemProducaoBatch as abbt ");
	   hql.append(" inner join abop.operacaoEstoque as oper ");
	   hql.append(" inner join abbt.produto prod  ");
	   hql.append(" inner join itab.produto itpr ");
	   hql.append(" inner join itpr.unidadeMedida itun ");
	   hql.append(" inner join itpr.unidadeMedidaGerencial itung ");
	   hql.append(" inner join itab.operacaoEstoque oper1 ");
	   hql.append("  left join itab.batch batc ");
	   hql.append("  left join batc.ordemProducao opor ");
	   hql.append("  left join opor.empresa empr ");
	   hql.append("  left join opor.letraAno lean ");
	   hql.append("  left join opor.tipoOrdemProducao tiop ");
	   hql.append("  left join batc.volume voor ");
	   hql.append("  left join voor.embalagem emba ");
	   hql.append("  left join batc.loteExpediente leor ");
	   hql.append("  left join leor.expediente expe ");
	   hql.append("  left join expe.empresa exem ");	   
	   // Company and order id are bound as named parameters, not concatenated into the text.
	   hql.append(" where abop.dmSituacao = 'N' ");
	   hql.append("   and orpr.empresa.cdEmpresa = :empresa ");
	   parameters.put("empresa", cdEmpresa);
	   hql.append("   and orpr.id = :idOrdemProducao ");
	   parameters.put("idOrdemProducao", idOP);
	   // Every selected value that is not aggregated is listed here, including the ids tested by
	   // the case expression, so that only quantidade and quantidadeGer are summed. For example,
	   // two items with the same product, operation and source holding 10 and 5 collapse into one
	   // row with qtPrincipalItem 15.
	   hql.append(" group by orpr.idOrdemProducao ");
	   hql.append("        ,itpr.nmProduto ");
	   hql.append("        ,itpr.cdProduto ");
	   hql.append("        ,abop.qtPrincipal  ");
	   hql.append("        ,abop.qtGerencial  ");
	   hql.append("        ,itun.cdUnidadeMedida ");
	   hql.append("        ,itung.cdUnidadeMedida ");
	   hql.append("        ,oper1.idOperacaoEstoque ");
	   hql.append("        ,oper1.nmOperacaoEstoque ");
	   hql.append("        ,opor.idOrdemProducao ");
	   hql.append("        ,opor.nrOrdemProducao ");
	   hql.append("        ,empr.cdLetraEmpresa ");
	   hql.append("        ,lean.txLetraAno ");
	   hql.append("        ,tiop.cdTipoOrdemProducao ");
	   hql.append("        ,voor.idVolume ");
	   hql.append("        ,voor.nrVolume ");
	   hql.append("        ,voor.nrAno ");
	   hql.append("        ,emba.nmEmbalagem ");
	   hql.append("        ,leor.idLoteExpediente ");
	   hql.append("        ,expe.nrExpediente ");
	   hql.append("        ,expe.nrAno ");
	   hql.append("        ,exem.cdLetraEmpresa ");
	   hql.append("        ,leor.sqLoteExpediente ");
	   hql.append("        ,prod.cdProduto   ");
	   hql.append("        ,prod.nmProduto   ");
	   hql.append("        ,oper.idOperacaoEstoque  ");
	   hql.append("        ,oper.nmOperacaoEstoque  ");
	   hql.append("        ,cor1.cdDetalheCaracteristica ");
	   hql.append("        ,cor1.nmDetalheCaracteristica ");
	   // createGroupByForBean supplies the abbt columns that complete the list for the selected
	   // entity.
	   hql.append("        ,").append(dao.createGroupByForBean(OrdemProducaoBatch.class, "abbt"));
	   // The rows are mapped to the result class given as the first argument, and print binds them
	   // to the matching order.
	   return dao.namedQuery(MateriaPrimaOPAgrolatina.class, hql.toString(), parameters);
   }
}
