/*
 * Builds a JasperReports print of stock balances grouped by a break code. print reads a
 * SaldoGrupoProdutoFilter from the context and asks the DAO for four row sets: start-of-day
 * balances, period entries, period exits and end-of-day balances. createListaEnquadramento merges
 * rows that share a break code into one EnquadramentoReportView each, orderGroup sorts those
 * views, and the compiled report is filled with them. prepareReportParameters writes the filter's
 * labels, formatted dates, messages and a cross subreport into the same ReportContext and returns
 * that context's parameter map, so the context is both the input and the parameter source of one
 * print call.
 */
package com.belrifen.antara.materiais.estoque.enquadramento.service;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.estoque.enquadramento.dao.SaldoGrupoProdutoRepDAO;
import com.belrifen.antara.materiais.estoque.enquadramento.domain.SaldoGrupoProdutoFilter;
import com.belrifen.antara.materiais.estoque.enquadramento.report.AbstractSaldoGrupoProdutoView;
import com.belrifen.antara.materiais.estoque.enquadramento.report.EnquadramentoReportView;
import com.belrifen.antara.report.GenericReport;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.report.ReportContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.joda.time.format.DateTimeFormat;

public class EnquadramentoEstoqueReportService implements GenericReport {

    /**
     * Set only through the setter below, and print uses it without a check, so it must be set
     * before print runs.
     */
    private SaldoGrupoProdutoRepDAO saldoGrupoProdutoRepDAO;
    
    /**
     * Supplies both compiled reports, the main one in print and the cross subreport in
     * prepareReportParameters.
     */
    @Resource
    private ReportServer reportServer;

    public void setSaldoGrupoProdutoRepDAO(SaldoGrupoProdutoRepDAO saldoGrupoProdutoRepDAO) {
        this.saldoGrupoProdutoRepDAO = saldoGrupoProdutoRepDAO;
    }
    
    @Override
    public JasperPrint print(ReportContext context) throws AntaraException {
        try {
            SaldoGrupoProdutoFilter filter = (SaldoGrupoProdutoFilter) context.getParameterValue("filter");

            List<AbstractSaldoGrupoProdutoView> saldosGruposProdutos = new ArrayList<AbstractSaldoGrupoProdutoView>();
            // The four result sets go into one list in this order, so each group later receives
            // its rows as start balances, entries, exits, then end balances.
            saldosGruposProdutos.addAll(saldoGrupoProdutoRepDAO.getSaldosGruposProdutosInicioDia(filter));
            saldosGruposProdutos.addAll(saldoGrupoProdutoRepDAO.getEntradasGruposProdutosPeriodo(filter));
            saldosGruposProdutos.addAll(saldoGrupoProdutoRepDAO.getSaidasGruposProdutosPeriodo(filter));
            saldosGruposProdutos.addAll(saldoGrupoProdutoRepDAO.getSaldosGruposProdutosFimDia(filter));
            
            List<EnquadramentoReportView> enquadramentosViews = createListaEnquadramento(saldosGruposProdutos);
            
            // Needed because createListaEnquadramento builds its list from HashMap values, which
            // come back in no defined order.
            this.orderGroup(enquadramentosViews);
            
            JasperReport jasper = reportServer.getReport("enquadramentoEstoqueQuimicoRep.jasper");
            return JasperFillManager.fillReport(jasper, this.prepareReportParameters(context), new JRBeanCollectionDataSource(enquadramentosViews));
        } catch (Exception e) {
            e.printStackTrace();
            throw new AntaraException(e.getMessage());
        }
    }
    
    private Map<String, Object> prepareReportParameters(ReportContext context) {
        SaldoGrupoProdutoFilter filter = (SaldoGrupoProdutoFilter) context.getParameterValue("filter");

        // getEmpresa is dereferenced directly, so the filter must have a company; the optional
        // filters below turn into null parameters when unset.
        context.putParameter("CD_EMPRESA_LOGADA", filter.getEmpresa().getCdEmpresa());
        context.putParameter("NM_EMPRESA_LOGADA", filter.getEmpresa().getNmFantasia());
        context.putParameter("LOCALIZACAO_ESTOQUE", filter.getLocalizacaoEstoque() != null ? filter.getLocalizacaoEstoque().toFormatedString() : null);
        context.putParameter("GRUPO_PRODUTO", filter.getGrupoProduto() != null ? filter.getGrupoProduto().getNmGrupoProduto() : null);
        context.putParameter("PRODUTO", filter.getProduto() != null ? filter.getProduto().toFormattedString() : null);
        context.putParameter("INDICE_ECONOMICO", filter.getIndiceEconomico() != null ? filter.getIndiceEconomico().getNmIndiceEconomico() : null);
        context.putParameter("DT_INICIAL", DateTimeFormat.shortDate().print(filter.getDtSaldoInicio()));
        context.putParameter("DT_FINAL", DateTimeFormat.shortDate().print(filter.getDtSaldoFim()));
        context.putParameter("TIPO_RELATORIO", filter.getTipoQuebraRelatorio().toString());
        context.putParameter("MESSAGES", DefaultMessages.getResource(context.getLocale()));

        // The subreport is loaded again on each call and handed to the main report as a parameter.
        context.putParameter("SUBREPORT_CROSS", reportServer.getReport("enquadramentoEstoqueQuimicoCrossRep.jasper"));

        Map<String, Object> subReportParametersMap = new HashMap<String, Object>();
        // Values are printed in the subreport only when no stock location filter was chosen.
        subReportParametersMap.put("imprimirValores",  filter.getLocalizacaoEstoque() == null);
        context.putParameter("SUB_REPORT_PARAMETERS_MAP", subReportParametersMap);

        // Returns the context's own map, so every parameter put above, plus whatever the caller
        // already placed there, reaches fillReport.
        return context.getParameters();
    }

    @Override
    public String getName() {
	return "Enquadramento Estoque Service";
    }
    
    /**
     * Groups rows by getCdQuebra, and the group name comes from the first row seen with that code.
     * For example, rows with codes "10", "2", "10" give two views, where "10" holds its two rows
     * in list order.
     */
    protected List<EnquadramentoReportView> createListaEnquadramento(List<AbstractSaldoGrupoProdutoView> saldosGruposProdutos) {
        HashMap<String, EnquadramentoReportView> mapGruposProdutosOrigem = new HashMap<String, EnquadramentoReportView>();
        
        for (AbstractSaldoGrupoProdutoView saldoGrupoProdutoView : saldosGruposProdutos) {
            EnquadramentoReportView view = mapGruposProdutosOrigem.get(saldoGrupoProdutoView.getCdQuebra());
            
            if (view == null) {
        	view = new EnquadramentoReportView();
        	view.setCdQuebra(saldoGrupoProdutoView.getCdQuebra());
        	view.setNmQuebra(saldoGrupoProdutoView.getNmQuebra());
        	mapGruposProdutosOrigem.put(saldoGrupoProdutoView.getCdQuebra(), view);
            }
            
            view.addSaldoGrupoProdutoView(saldoGrupoProdutoView);
        }
        
        return new ArrayList<EnquadramentoReportView>(mapGruposProdutosOrigem.values());
    }
    
    /**
     * Sorts in place, comparing codes as integers when both parse, so "2" comes before "10". When
     * either code does not parse, it falls back to string order, so "10" vs "A1" places "10"
     * first.
     */
    private void orderGroup(List<EnquadramentoReportView> gruposProdutosViews) {
	Collections.sort(gruposProdutosViews , new Comparator<EnquadramentoReportView>(){
	    @Override
	    public int compare(EnquadramentoReportView view1, EnquadramentoReportView view2) {
		Integer cd1 = 0;
		Integer cd2 = 0;
		try {
		    cd1 = Integer.parseInt(view1.getCdQuebra());
		    cd2 = Integer.parseInt(view2.getCdQuebra());
		    return cd1.compareTo(cd2);
		} catch (final NumberFormatException e) {
		    return view1.getCdQuebra().compareTo(view2.getCdQuebra());
		}
	    }
        });
    }
}
