/*
 * Chooses between DFC and GI output by the filter's type code. Code "21" loads Q22 items and
 * per-CFOP tallies and passes them to DFCBuilder. Code "31" loads per-state tallies and passes
 * them to GIBuilder. Before either builder runs, the tallies are sorted by CFOP, and each query
 * filter copies only the emission dates and the company.
 */
package com.belrifen.antara.fiscal.escritafiscal;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.fiscal.escritafiscal.bo.EscritaFiscalBO;
import com.belrifen.antara.fiscal.escritafiscal.bo.EscritaFiscalReportBO;
import com.belrifen.antara.fiscal.escritafiscal.domain.Apuracao;
import com.belrifen.antara.fiscal.escritafiscal.domain.DFCFilter;
import com.belrifen.antara.fiscal.escritafiscal.domain.DFCQ22Viewer;
import com.belrifen.antara.fiscal.escritafiscal.domain.EscritaFiscalFilter;
import com.belrifen.antara.fiscal.escritafiscal.service.ApuracaoIcmsReportService;
import com.belrifen.business.annotation.AntaraService;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
@Deprecated
public class DFCeGIService {

    @Resource
    private EscritaFiscalReportBO escritaFiscalReportBO;

    @Resource
    private EscritaFiscalBO escritaFiscalBO;

    @Resource
    private ApuracaoIcmsReportService apuracaoIcmsReportService;

    public String gerarDFC(DFCFilter dfcFilter) throws AntaraException {

        // Calling equals on the constant means a null type code does not throw here; it falls
        // through to the BusinessRuleException branch.
        if("21".equals(dfcFilter.getDmTipoDfc())) {
            List<DFCQ22Viewer> dfcsQ22 = escritaFiscalBO.getItemEntradaEscrita(dfcFilter);

            List<Apuracao> apuracoesCFOP = apuracaoIcmsReportService.getApuracao(buildEscritaFiscalFilter(dfcFilter));

            sortList(apuracoesCFOP);
            return gerarDFC(dfcFilter, apuracoesCFOP, dfcsQ22);

        }else if("31".equals(dfcFilter.getDmTipoDfc())){

            List<Apuracao> apuracoesEstadoCfop = apuracaoIcmsReportService.getApuracaoPorEstado(buildEscritaFiscalFilter(dfcFilter));

            sortList(apuracoesEstadoCfop);
            return gerarGI(dfcFilter, apuracoesEstadoCfop);

        }else {
            throw new BusinessRuleException("Escolha a opcao DFC Normal ou GI Normal.");
        }

    }

    /**
     * CFOPs are compared as strings, which matches numeric order only for equal lengths: "1102"
     * precedes "5101", but "999" follows "1101". A null CFOP throws NullPointerException.
     */
    private void sortList(List<Apuracao> list) {

        Collections.sort(list, new Comparator<Apuracao>() {

            @Override
            public int compare(final Apuracao o1, final Apuracao o2) {
                return o1.getCfop().compareTo(o2.getCfop());
            }
        });
    }

    private String gerarGI(DFCFilter dfcFilter, List<Apuracao> apuracoesEstado) throws AntaraException {
        return new GIBuilder().geraGI(dfcFilter, apuracoesEstado);
    }

    private String gerarDFC(DFCFilter dfcFilter, List<Apuracao> apuracoesCFOP, List<DFCQ22Viewer> dfcsQ22) throws AntaraException {
        return new DFCBuilder().geraDFC(dfcFilter, apuracoesCFOP, dfcsQ22);
    }

    /**
     * Only the dates and the company are copied, so every other field of the new filter keeps its
     * default.
     */
    private EscritaFiscalFilter buildEscritaFiscalFilter(DFCFilter dfcFilter) {
        EscritaFiscalFilter escritaFiscalFilter = new EscritaFiscalFilter();
        escritaFiscalFilter.setDtEmissaoDe(dfcFilter.getDtEmissaoDe());
        escritaFiscalFilter.setDtEmissaoAte(dfcFilter.getDtEmissaoAte());
        escritaFiscalFilter.setEmpresa(dfcFilter.getEmpresa());
        return escritaFiscalFilter;
    }
}
