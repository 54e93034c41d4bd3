/*
 * Gathers ICMS figures for one GIAFilter and hands them to a layout builder: gerarGuia feeds
 * GIABuilder, gerarGuiaRS feeds GIARSBuilder with the GIA DAO and annex codes, and gerarGuiaPR
 * feeds GIAPRBuilder. Each entry point reads apuration values from escritaFiscalBO and CFOP totals
 * from apuracaoIcmsReportService. It queries with a filter copied from the GIAFilter that excludes
 * cancelled documents. The first two entry points also load per-state totals and sort both lists
 * by CFOP before building.
 */
package com.belrifen.antara.fiscal.escritafiscal.GIA;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.fiscal.escritafiscal.GIA.PR.GIAPRBuilder;
import com.belrifen.antara.fiscal.escritafiscal.GIA.RS.CodigoAnexosGIARS;
import com.belrifen.antara.fiscal.escritafiscal.GIA.RS.GIARSBuilder;
import com.belrifen.antara.fiscal.escritafiscal.GIA.dao.GIADao;
import com.belrifen.antara.fiscal.escritafiscal.GIA.domain.DadoAnexoGIARSService;
import com.belrifen.antara.fiscal.escritafiscal.bo.EscritaFiscalBO;
import com.belrifen.antara.fiscal.escritafiscal.domain.Apuracao;
import com.belrifen.antara.fiscal.escritafiscal.domain.EscritaFiscalFilter;
import com.belrifen.antara.fiscal.escritafiscal.domain.ValorApuracao;
import com.belrifen.antara.fiscal.escritafiscal.service.ApuracaoIcmsReportService;
import com.belrifen.business.annotation.AntaraService;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class GIAService {

    @Resource
    private EscritaFiscalBO escritaFiscalBO;

    @Resource
    private GIADao gIADao;


    @Resource
    private DadoAnexoGIARSService dadoAnexoGIARSService;


    @Resource
    private ApuracaoIcmsReportService apuracaoIcmsReportService;

    public String gerarGuia(GIAFilter giaFilter) throws AntaraException {

    	ValorApuracao valorApuracao = escritaFiscalBO.getValorApuracao(giaFilter);
        List<Apuracao> apuracoesCFOP = apuracaoIcmsReportService.getApuracao(buildEscritaFiscalFilter(giaFilter));
        // Sorting sets the order in which CFOP details are written; the per-state list is sorted
        // the same way.
        sortList(apuracoesCFOP);
        List<Apuracao> apuracoesCFOPEstado = apuracaoIcmsReportService.getApuracaoPorEstado(buildEscritaFiscalFilter(giaFilter));
        
        sortList(apuracoesCFOPEstado);
        
        return gerarGIA(giaFilter, valorApuracao, apuracoesCFOP, apuracoesCFOPEstado);
    }

    private void sortList(List<Apuracao> list) {
        Collections.sort(list, new Comparator<Apuracao>() {
            @Override
            public int compare(Apuracao o1, Apuracao o2) {
                // Plain String comparison, so codes of equal length such as 1102 and 5102 sort
                // numerically. A null CFOP throws NullPointerException, and the list is sorted in
                // place.
                return o1.getCfop().compareTo(o2.getCfop());
            }
        });
    }

    private String gerarGIA(GIAFilter giaFilter, ValorApuracao valorApuracao, List<Apuracao> apuracoesCFOP, List<Apuracao> apuracoesCFOPEstado) throws AntaraException {
        return new GIABuilder().geraGIA(apuracoesCFOP, valorApuracao, giaFilter, apuracoesCFOPEstado);
    }

    private EscritaFiscalFilter buildEscritaFiscalFilter(GIAFilter giaFilter) {
        // A new filter is built on each call. Only the dates, the company and the exclusion of
        // cancelled documents carry over; other GIAFilter fields do not.
        EscritaFiscalFilter escritaFiscalFilter = new EscritaFiscalFilter();
        escritaFiscalFilter.setDtEmissaoDe(giaFilter.getDtEmissaoDe());
        escritaFiscalFilter.setDtEmissaoAte(giaFilter.getDtEmissaoAte());
        escritaFiscalFilter.setEmpresa(giaFilter.getEmpresa());
        escritaFiscalFilter.setComCanceladas(SimNao.NAO);
        return escritaFiscalFilter;
    }
    
    public String gerarGuiaRS(GIAFilter giaFilter) throws AntaraException {
		giaFilter.setCdsTextoApuracao(Arrays.asList("11,19,28,29"));
    	Map<Integer, ValorApuracao> valoresApuracoesMap = getMapValoresApuracoes(giaFilter);
    	
    	List<Apuracao> apuracoesCFOP = apuracaoIcmsReportService.getApuracao(buildEscritaFiscalFilter(giaFilter));
        sortList(apuracoesCFOP);
        List<Apuracao> apuracoesCFOPEstado = apuracaoIcmsReportService.getApuracaoPorEstado(buildEscritaFiscalFilter(giaFilter));
        sortList(apuracoesCFOPEstado);
        CodigoAnexosGIARS codigosParaAnexosGIARS = dadoAnexoGIARSService.getCodigosParaAnexosGIARS();
        // The DAO and annex codes are supplied through the chained inject and with calls before
        // geraGIARS builds the text that is returned.
        return new GIARSBuilder().inject(gIADao).with(codigosParaAnexosGIARS).geraGIARS(apuracoesCFOP, valoresApuracoesMap, giaFilter, apuracoesCFOPEstado);
	}
	
	private Map<Integer, ValorApuracao> getMapValoresApuracoes(GIAFilter giaFilter) {
		Map<Integer, ValorApuracao> result = new HashMap<Integer, ValorApuracao>();
		
		List<ValorApuracao> valoresApuracoes = escritaFiscalBO.getValoresApuracoes(giaFilter);
		for (ValorApuracao valorApuracao : valoresApuracoes) {
			// Keyed by text code. If two values share a code, the later one in the list replaces
			// the earlier, and a lookup of a code absent from the list returns null.
			result.put(valorApuracao.getCdTextoApuracao(), valorApuracao);
		}
		
		return result;
	}
	
	public List<String> gerarGuiaPR(GIAFilter giaFilter) throws AntaraException {
    	List<ValorApuracao> valoresApuracoes = escritaFiscalBO.getValoresApuracoes(giaFilter);
        // The PR path passes the values as a list, adds no per-state totals and leaves the CFOP
        // rows in the order the report service returns them.
        List<Apuracao> apuracoes = apuracaoIcmsReportService.getApuracao(buildEscritaFiscalFilter(giaFilter));
        return gerarGIAPR(giaFilter, valoresApuracoes, apuracoes);
    }
	
	private List<String> gerarGIAPR(GIAFilter giaFilter, List<ValorApuracao> valoresApuracoes, List<Apuracao> apuracoes) throws AntaraException {
		return new GIAPRBuilder().geraGIA(apuracoes, valoresApuracoes, giaFilter);
	}

}
