package com.belrifen.antara.materiais.recebimento.bo;

import com.belrifen.antara.fiscal.nota.PagamentoNotaFornecedorTransporteFilter;
import com.belrifen.antara.fiscal.nota.PagamentoNotaFornecedorTransporteReportViewer;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.dao.BOTemplate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

/**
 * Builds the supplier-invoice payment report. Invoices with a transport note and invoices without
 * one are queried separately and then merged.
 */
public class NotaFornecedorBO extends BOTemplate {

   
    @Resource
    private IndiceEconomicoBO indiceEconomicoBO;

    
    /**
     * Both queries must return rows sorted by invoice number and then payment date. The
     * post-processing steps compare each row only with the row before it.
     */
    @SuppressWarnings("unchecked")
    public List<PagamentoNotaFornecedorTransporteReportViewer> getPagamentosNotasFornecedoresTransportes(PagamentoNotaFornecedorTransporteFilter filter)
    {
        StringBuffer hqlCTtransp = new StringBuffer(); 
        StringBuffer hqlSTransp = new StringBuffer();
        // Each params list must get its values in the same order as the '?' placeholders in its
        // query. A value appended out of step binds to the wrong condition.
        List<Object> paramsCT = new ArrayList<Object>();
        List<Object> paramsST = new ArrayList<Object>();
        
        hqlCTtransp.append("select nofo.nrNotaFiscalFornecedor as nrNotaFiscalFornecedor ");
        hqlCTtransp.append(",nofo.dtEmissao as dtEmissao ");
        hqlCTtransp.append(",nofo.dtRecebimento as dtEntrada ");
        hqlCTtransp.append(",nofoIdx.vlNota as vlContabil ");
        hqlCTtransp.append(",tipp.dtPagamento as dtPagamento ");
        hqlCTtransp.append(",tipp.vlPago as vlPago ");
        hqlCTtransp.append(",emit.nmRazaoSocial as beneficiario ");
        hqlCTtransp.append(",emit.dmCnpjCpf as cpfCnpjBene ");
        hqlCTtransp.append(",nofoTransp.nrNotaFiscalFornecedor as nrConhecTransp ");
        hqlCTtransp.append(",emitTransp.nmRazaoSocial as transportadora ");
        hqlCTtransp.append(",emitTransp.dmCnpjCpf as cpfCnpjTransp ");
        hqlCTtransp.append(",tippTransp.dtVencimento as dtPagtoTransp ");
        hqlCTtransp.append(",tippTransp.vlTitulo as vlPagoPagar ");
        hqlCTtransp.append("from NotaFornecedor as nofo ");
        hqlCTtransp.append("inner join nofo.notasFornecedoresIdx as nofoIdx ");
        hqlCTtransp.append("inner join nofo.itensNotasFornecedores as itnf ");
        hqlCTtransp.append("inner join itnf.itemNaturezaOperacao as itno ");
        hqlCTtransp.append("inner join nofoIdx.parametroIndexador as painNofo ");
        hqlCTtransp.append("inner join painNofo.indiceEconomico as inecNofo ");
        hqlCTtransp.append("inner join nofo.emitente as emit ");
        hqlCTtransp.append("inner join nofo.especieNotaFiscal as esnf ");
        hqlCTtransp.append("inner join nofo.empresa as empr ");
        hqlCTtransp.append("inner join nofo.titulosNotasFornecedores as tinf ");
        hqlCTtransp.append("inner join tinf.tituloPagar as tipa ");
        hqlCTtransp.append("inner join tipa.titulosParcelasPagar as tipp, ");
        // Cross join with a second NotaFornecedor. The "nofr = nofo" condition later keeps only
        // pairs where the transport note's rateio includes the supplier invoice.
        hqlCTtransp.append("NotaFornecedor as nofoTransp ");
        hqlCTtransp.append("inner join nofoTransp.notasFornecedoresIdx as nofoTranspIdx ");
        hqlCTtransp.append("inner join nofoTranspIdx.parametroIndexador as painTranspNofo ");
        hqlCTtransp.append("inner join painTranspNofo.indiceEconomico as inecTranspNofo ");
        hqlCTtransp.append("inner join nofoTransp.emitente as emitTransp ");
        hqlCTtransp.append("inner join nofoTransp.especieNotaFiscal as esnfTransp ");
        hqlCTtransp.append("inner join nofoTransp.empresa as emprTransp ");
        hqlCTtransp.append("inner join nofoTransp.titulosNotasFornecedores as tinfTransp ");
        hqlCTtransp.append("inner join tinfTransp.tituloPagar as tipaTransp ");
        hqlCTtransp.append("inner join tipaTransp.titulosParcelasPagar as tippTransp ");
        hqlCTtransp.append("inner join nofoTransp.notasFornecedoresRateios as nofr ");
        hqlCTtransp.append("where (nofo.dmSituacao = '0' or nofo.dmSituacao = '1') ");
        hqlCTtransp.append("and (nofoTransp.dmSituacao = '0' or nofoTransp.dmSituacao = '1') ");
        // Species '3' marks the transport-note side of the pair.
        hqlCTtransp.append("and esnfTransp.cdEspecieNotaFiscal = '3' ");
        hqlCTtransp.append("and nofo.dtEmissao between ? and ? ");
        paramsCT.add(filter.getDtInicioEmissao());
        paramsCT.add(filter.getDtFimEmissao());
        
        // The optional supplier filter goes here, after the two date parameters. In the second
        // query it comes before the dates, so each params list follows its own query's placeholder
        // order.
        if (filter.getFornecedor() != null)
        {
            hqlCTtransp.append("and emit.cdPessoa = ? ");
            paramsCT.add(filter.getFornecedor().getCdPessoa());
        }
        hqlCTtransp.append("and nofr = nofo ");
        hqlCTtransp.append("and tipp.dmSituacao = '2' ");
        // Both sides of the pair are restricted to the company's economic index and to the same
        // company, so each takes its own pair of parameters.
        hqlCTtransp.append("and inecNofo.idIndiceEconomico = ? ");
        paramsCT.add(indiceEconomicoBO.get(filter.getEmpresa()).getIdIndiceEconomico());
        hqlCTtransp.append("and empr.cdEmpresa = ? ");
        paramsCT.add(filter.getEmpresa().getCdEmpresa());
        hqlCTtransp.append("and inecTranspNofo.idIndiceEconomico = ? ");
        paramsCT.add(indiceEconomicoBO.get(filter.getEmpresa()).getIdIndiceEconomico());
        hqlCTtransp.append("and emprTransp.cdEmpresa = ? ");
        paramsCT.add(filter.getEmpresa().getCdEmpresa());
        // Grouping on every selected column collapses the duplicate rows produced by the item
        // joins (itnf, itno). One row is left per invoice installment and transport installment.
        hqlCTtransp.append("group by nofo.nrNotaFiscalFornecedor ");
        hqlCTtransp.append(",nofo.dtEmissao  ");
        hqlCTtransp.append(",nofo.dtRecebimento ");
        hqlCTtransp.append(",nofoIdx.vlNota  ");
        hqlCTtransp.append(",tipp.dtPagamento ");
        hqlCTtransp.append(",tipp.vlPago  ");
        hqlCTtransp.append(",emit.nmRazaoSocial ");
        hqlCTtransp.append(",emit.dmCnpjCpf ");
        hqlCTtransp.append(",nofoTransp.nrNotaFiscalFornecedor ");
        hqlCTtransp.append(",emitTransp.nmRazaoSocial ");
        hqlCTtransp.append(",emitTransp.dmCnpjCpf ");
        hqlCTtransp.append(",tippTransp.dtVencimento ");
        hqlCTtransp.append(",tippTransp.vlTitulo  ");
        hqlCTtransp.append("order by nofo.nrNotaFiscalFornecedor, tipp.dtPagamento ");
        
        hqlSTransp.append("select nofo.nrNotaFiscalFornecedor as nrNotaFiscalFornecedor ");
        hqlSTransp.append(",nofo.dtEmissao as dtEmissao ");
        hqlSTransp.append(",nofo.dtRecebimento as dtEntrada ");
        hqlSTransp.append(",nofoIdx.vlNota as vlContabil ");
        hqlSTransp.append(",tipp.dtPagamento as dtPagamento ");
        hqlSTransp.append(",tipp.vlPago as vlPago ");
        hqlSTransp.append(",emit.nmRazaoSocial as beneficiario ");
        hqlSTransp.append(",emit.dmCnpjCpf as cpfCnpjBene ");
        hqlSTransp.append("from NotaFornecedor as nofo ");
        hqlSTransp.append("inner join nofo.notasFornecedoresIdx as nofoIdx ");
        hqlSTransp.append("inner join nofo.itensNotasFornecedores as itnf ");
        hqlSTransp.append("inner join itnf.itemNaturezaOperacao as itno ");
        hqlSTransp.append("inner join nofoIdx.parametroIndexador as painNofo ");
        hqlSTransp.append("inner join painNofo.indiceEconomico as inecNofo ");
        hqlSTransp.append("inner join nofo.emitente as emit ");
        hqlSTransp.append("inner join nofo.especieNotaFiscal as esnf ");
        hqlSTransp.append("inner join nofo.empresa as empr ");
        hqlSTransp.append("inner join nofo.titulosNotasFornecedores as tinf ");
        hqlSTransp.append("inner join tinf.tituloPagar as tipa ");
        hqlSTransp.append("inner join tipa.titulosParcelasPagar as tipp ");
        hqlSTransp.append("where (nofo.dmSituacao = '0' or nofo.dmSituacao = '1') ");
        // Rows here are non-transport invoices. The NOT IN below also drops invoices that appear
        // in any transport note's rateio, so the two lists do not share invoices.
        hqlSTransp.append("and esnf.cdEspecieNotaFiscal <> '3' ");
        hqlSTransp.append("and tipp.dmSituacao = '2' ");
        if (filter.getFornecedor() != null)
        {
            hqlSTransp.append("and emit.cdPessoa = ? ");
            paramsST.add(filter.getFornecedor().getCdPessoa());
        }
        // Unlike the first query, the supplier parameter is added before the dates here.
        hqlSTransp.append("and nofo.dtEmissao between ? and ? ");
        paramsST.add(filter.getDtInicioEmissao());
        paramsST.add(filter.getDtFimEmissao());
        hqlSTransp.append("and inecNofo.idIndiceEconomico = ? ");
        paramsST.add(indiceEconomicoBO.get(filter.getEmpresa()).getIdIndiceEconomico());
        hqlSTransp.append("and empr.cdEmpresa = ? ");
        paramsST.add(filter.getEmpresa().getCdEmpresa());
        hqlSTransp.append("and nofo.idNotaFornecedor  ");
        hqlSTransp.append("not in(select nofr.idNotaFornecedor ");
        hqlSTransp.append("from NotaFornecedor as nofoTransp ");
        hqlSTransp.append("inner join nofoTransp.notasFornecedoresIdx as nofoTranspIdx ");
        hqlSTransp.append("inner join nofoTranspIdx.parametroIndexador as painTranspNofo ");
        hqlSTransp.append("inner join painTranspNofo.indiceEconomico as inecTranspNofo ");
        hqlSTransp.append("inner join nofoTransp.emitente as emitTransp ");
        hqlSTransp.append("inner join nofoTransp.especieNotaFiscal as esnfTransp ");
        hqlSTransp.append("inner join nofoTransp.empresa as emprTransp ");
        hqlSTransp.append("inner join nofoTransp.titulosNotasFornecedores as tinfTransp ");
        hqlSTransp.append("inner join tinfTransp.tituloPagar as tipaTransp ");
        hqlSTransp.append("inner join tipaTransp.titulosParcelasPagar as tippTransp ");
        hqlSTransp.append("inner join nofoTransp.notasFornecedoresRateios as nofr ");
        hqlSTransp.append("where (nofoTransp.dmSituacao = '0' or nofoTransp.dmSituacao = '1') ");
        hqlSTransp.append("and esnfTransp.cdEspecieNotaFiscal = '3' ");
        hqlSTransp.append("and inecTranspNofo.idIndiceEconomico = ? ");
        paramsST.add(indiceEconomicoBO.get(filter.getEmpresa()).getIdIndiceEconomico());
        hqlSTransp.append("and emprTransp.cdEmpresa = ? ");
        paramsST.add(filter.getEmpresa().getCdEmpresa());
        hqlSTransp.append(") ");
        hqlSTransp.append("group by nofo.nrNotaFiscalFornecedor ");
        hqlSTransp.append(",nofo.dtEmissao  ");
        hqlSTransp.append(",nofo.dtRecebimento ");
        hqlSTransp.append(",nofoIdx.vlNota  ");
        hqlSTransp.append(",tipp.dtPagamento ");
        hqlSTransp.append(",tipp.vlPago  ");
        hqlSTransp.append(",emit.nmRazaoSocial ");
        hqlSTransp.append(",emit.dmCnpjCpf ");
        hqlSTransp.append("order by nofo.nrNotaFiscalFornecedor, tipp.dtPagamento ");

        
        
        // The first list holds invoices with transport, the second holds those without. The second
        // list is added first, and each list keeps its own query ordering.
        List<PagamentoNotaFornecedorTransporteReportViewer> listComTransporte = dao.query(PagamentoNotaFornecedorTransporteReportViewer.class, hqlCTtransp.toString(),paramsCT.toArray());
        List<PagamentoNotaFornecedorTransporteReportViewer> listSemTransporte = dao.query(PagamentoNotaFornecedorTransporteReportViewer.class, hqlSTransp.toString(),paramsST.toArray());
    	List<PagamentoNotaFornecedorTransporteReportViewer> listPagamentoNotas = new ArrayList<PagamentoNotaFornecedorTransporteReportViewer>();
    	listPagamentoNotas.addAll(listSemTransporte);
    	listPagamentoNotas.addAll(listComTransporte);
    	
    	
    	// Order matters. The two totals must run before the cleanup step, because that step nulls
    	// the invoice number, vlContabil, nrConhecTransp and vlPagoPagar. The totals read those
    	// values, and a null invoice number would fail at equals().
    	listPagamentoNotas = setVlNotaTotalPorFornecedor(listPagamentoNotas);
    	listPagamentoNotas = setVlTransportePorFornecedor(listPagamentoNotas);
    	listPagamentoNotas = limpaDadosDaNotaComMaisDeUmaParcela(listPagamentoNotas);
    	
    	// Collections.sort is stable. Within one beneficiary, rows keep the merged order: invoices
    	// without transport first, then invoices with transport, each sorted by number and payment
    	// date. A null beneficiario throws here.
    	listPagamentoNotas = ordenaPorBeneficiario(listPagamentoNotas);

        return listPagamentoNotas;
    }
    
    private List<PagamentoNotaFornecedorTransporteReportViewer> ordenaPorBeneficiario(List<PagamentoNotaFornecedorTransporteReportViewer> list)
    {
        Collections.sort(list, new Comparator<PagamentoNotaFornecedorTransporteReportViewer>() {

            @Override
            public int compare(PagamentoNotaFornecedorTransporteReportViewer o1, PagamentoNotaFornecedorTransporteReportViewer o2) {
                PagamentoNotaFornecedorTransporteReportViewer bean1 = o1;
                PagamentoNotaFornecedorTransporteReportViewer bean2 = o2;

                return bean1.getBeneficiario().compareTo(bean2.getBeneficiario());
            }
        });
        return list;
    }
    
    /**
     * Sums vlContabil once per invoice for each beneficiary CNPJ/CPF, then copies the sum to every
     * row of that beneficiary. Example: invoice 10 has two installment rows at 500 and invoice 11
     * has one row at 300, all for the same CNPJ. Each row gets 800, not 1300.
     */
    private List<PagamentoNotaFornecedorTransporteReportViewer> setVlNotaTotalPorFornecedor(List<PagamentoNotaFornecedorTransporteReportViewer> listPagamentoNotas)
    {
    	// This placeholder only serves as the "previous row" for the first row, so the first row
    	// is always compared against a bean with no data set.
    	PagamentoNotaFornecedorTransporteReportViewer beanAnterior = new PagamentoNotaFornecedorTransporteReportViewer();
    	HashMap<String, Double> totais = new HashMap<String, Double>();
	    for (PagamentoNotaFornecedorTransporteReportViewer bean : listPagamentoNotas)
	    {
	    	Double totalFornecedor = 0.0;
	    	// An invoice counts only when its number differs from the row just before it. Repeated
	    	// installments are skipped only if they are adjacent. The same number reappearing
	    	// later is counted again.
	    	if (!bean.getNrNotaFiscalFornecedor().equals(beanAnterior.getNrNotaFiscalFornecedor()))
	    	{
		    	totalFornecedor = totais.get(bean.getCpfCnpjBene()) == null ? Double.valueOf(0.0) : totais.get(bean.getCpfCnpjBene());
	    		// DecimalUtil.somar takes the scale as its third argument, here 2 decimal places.
	    		totais.put(bean.getCpfCnpjBene(), DecimalUtil.somar(totalFornecedor, bean.getVlContabil(), 2));
	    	}
	    	beanAnterior = bean;
	    }
	    for (PagamentoNotaFornecedorTransporteReportViewer bean : listPagamentoNotas)
	    {
	   		bean.setVlNotaPorFornec(totais.get(bean.getCpfCnpjBene()));
	    }
	    return listPagamentoNotas;
    }
    
    /**
     * Sums the transport value once per transport note for each beneficiary. Rows without
     * transport have a null nrConhecTransp and add nothing. A beneficiary with no transport row at
     * all gets null, not zero.
     */
    private List<PagamentoNotaFornecedorTransporteReportViewer> setVlTransportePorFornecedor(List<PagamentoNotaFornecedorTransporteReportViewer> listPagamentoNotas)
    {
    	PagamentoNotaFornecedorTransporteReportViewer beanAnterior = new PagamentoNotaFornecedorTransporteReportViewer();
    	HashMap<String, Double> totais = new HashMap<String, Double>();
	    for (PagamentoNotaFornecedorTransporteReportViewer bean : listPagamentoNotas)
	    {
	    	Double totalFornecedor = 0.0;
	    	// Adjacent rows with the same transport-note number are counted once. Example: note 55
	    	// at 120 spans three installment rows of one invoice, so 120 is added once.
	    	if (bean.getNrConhecTransp() != null && !bean.getNrConhecTransp().equals(beanAnterior.getNrConhecTransp()))
	    	{
		    	totalFornecedor = totais.get(bean.getCpfCnpjBene()) == null ? Double.valueOf(0.0) : totais.get(bean.getCpfCnpjBene());
	    		totais.put(bean.getCpfCnpjBene(), DecimalUtil.somar(totalFornecedor, bean.getVlPagoPagar(), 2));
	    	}
	    	beanAnterior = bean;
	    }
	    for (PagamentoNotaFornecedorTransporteReportViewer bean : listPagamentoNotas)
	    {
	   		bean.setVlTranspPorFornec(totais.get(bean.getCpfCnpjBene()));
	    }
	    return listPagamentoNotas;
    }
    
    /**
     * Blanks the invoice and transport columns on every row after the first one for the same
     * invoice. Each invoice's data is then shown once, above its remaining payment rows.
     */
    private List<PagamentoNotaFornecedorTransporteReportViewer> limpaDadosDaNotaComMaisDeUmaParcela(List<PagamentoNotaFornecedorTransporteReportViewer> listPagamentoNotas)
    {
    	// Starts at "" so that the first row's number never matches and the first row is kept.
    	String nrNotaBeanAnterior = "";
    	for (PagamentoNotaFornecedorTransporteReportViewer bean : listPagamentoNotas)
    	{
    		if (bean.getNrNotaFiscalFornecedor().equals(nrNotaBeanAnterior))
    		{
    			// The saved number stays the same while its row is blanked. This lets the third
    			// and later installments of the same invoice also match and be cleared.
    			nrNotaBeanAnterior = bean.getNrNotaFiscalFornecedor();
    			bean.setNrNotaFiscalFornecedor(null);
    			bean.setVlContabil(null);
    			bean.setDtEmissao(null);
    			bean.setDtEntrada(null);
    			bean.setNrConhecTransp(null);
    			bean.setTransportadora(null);
    			bean.setCpfCnpjTransp(null);
    			bean.setDtPagtoTransp(null);
    			bean.setVlPagoPagar(null);
    		}
    		else
    		{
    			nrNotaBeanAnterior = bean.getNrNotaFiscalFornecedor();
    		}
    	}
    	return listPagamentoNotas;
    }
}
