/*
 * Produces the DIME text for a company and month, and stores or loads tables 80 to 84 through
 * DimeDAO. gerarApuracao first puts the company's accounting parameters on the filter. It then
 * gathers the apuração values and the month's CFOP totals, both overall and by state, sorts each
 * list by CFOP and hands them all to DIMEBuilder.
 */
package com.belrifen.antara.fiscal.escritafiscal.DIME;

import com.belrifen.antara.contabil.contabilidade.bo.ParametroContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.fiscal.escritafiscal.DIME.domain.DIMEAnualBean;
import com.belrifen.antara.fiscal.escritafiscal.DIME.domain.DIMEQuadro80Bean;
import com.belrifen.antara.fiscal.escritafiscal.DIME.domain.DIMEQuadro81Bean;
import com.belrifen.antara.fiscal.escritafiscal.DIME.domain.DIMEQuadro82Bean;
import com.belrifen.antara.fiscal.escritafiscal.DIME.domain.DIMEQuadro83Bean;
import com.belrifen.antara.fiscal.escritafiscal.DIME.domain.DIMEQuadro84Bean;
import com.belrifen.antara.fiscal.escritafiscal.DIME.service.DimeDAO;
import com.belrifen.antara.fiscal.escritafiscal.bo.EscritaFiscalBO;
import com.belrifen.antara.fiscal.escritafiscal.bo.EscritaFiscalReportBO;
import com.belrifen.antara.fiscal.escritafiscal.domain.Apuracao;
import com.belrifen.antara.fiscal.escritafiscal.domain.EscritaFiscalFilter;
import com.belrifen.antara.fiscal.escritafiscal.domain.ValorApuracao;
import com.belrifen.antara.fiscal.escritafiscal.service.ApuracaoIcmsReportService;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class DIMEService {
	@Resource
	private EscritaFiscalReportBO escritaFiscalReportBO;
	@Resource
	private EscritaFiscalBO escritaFiscalBO;
	@Resource
	private ParametroContabilBO parametroContabilBO;
	@Resource(name = "dimeDAOImpl")
	private DimeDAO dimeDAO;
	@Resource
	private ApuracaoIcmsReportService apuracaoIcmsReportService;

	public String gerarApuracao(DIMEFilter dimeFilter) throws AntaraException {
		ParametroContabil parametroContabil = parametroContabilBO.get(dimeFilter.getEmpresa());
		// The filter carries these parameters into getValorApuracao and DIMEBuilder, which receive
		// the same object.
		dimeFilter.setParametroContabil(parametroContabil);
		ValorApuracao valorApuracao = escritaFiscalBO.getValorApuracao(dimeFilter);
		// Each query gets its own filter built from dimeFilter, and each list is sorted in place
		// before use.
		List<Apuracao> apuracoesCFOP = apuracaoIcmsReportService.getApuracao(buildEscritaFiscalFilter(dimeFilter));
		sortList(apuracoesCFOP);
		List<Apuracao> apuracoesCFOPEstado = apuracaoIcmsReportService.getApuracaoPorEstado(buildEscritaFiscalFilter(dimeFilter));
		sortList(apuracoesCFOPEstado);

		return gerarDIME(dimeFilter, valorApuracao, apuracoesCFOP, apuracoesCFOPEstado);
	}

	private void sortList(List<Apuracao> list) {
		Collections.sort(list, new Comparator<Apuracao>() {
			public int compare(Apuracao o1, Apuracao o2) {
				// Sorts ascending by the CFOP's natural ordering, so the builder receives rows in
				// CFOP order.
				return o1.getCfop().compareTo(o2.getCfop());
			}
		});
	}

	private String gerarDIME(DIMEFilter filter, ValorApuracao valorApuracao, List<Apuracao> apuracoesCFOP, List<Apuracao> apuracoesCFOPEstado) throws AntaraException {
		return new DIMEBuilder().gerar(apuracoesCFOP, valorApuracao, filter, apuracoesCFOPEstado);
	}

	private EscritaFiscalFilter buildEscritaFiscalFilter(DIMEFilter filter) {
		EscritaFiscalFilter escritaFiscalFilter = new EscritaFiscalFilter();
		// The range covers the whole month containing dtEmissaoApuracao, from its first to its
		// last day, and SimNao.NAO leaves cancelled documents out.
		escritaFiscalFilter.setDtEmissaoDe(DateUtils.primeiroDiaMesLocalDate(filter.getDtEmissaoApuracao()));
		escritaFiscalFilter.setDtEmissaoAte(DateUtils.ultimoDiaMesLocalDate(filter.getDtEmissaoApuracao()));
		escritaFiscalFilter.setEmpresa(filter.getEmpresa());
		escritaFiscalFilter.setComCanceladas(SimNao.NAO);

		return escritaFiscalFilter;
	}

	public void saveQuadros(DIMEAnualBean bean) {
		DIMEQuadro80Bean quadro80 = bean.getQuadro80();
		DIMEQuadro81Bean quadro81 = bean.getQuadro81();
		DIMEQuadro82Bean quadro82 = bean.getQuadro82();
		DIMEQuadro83Bean quadro83 = bean.getQuadro83();
		DIMEQuadro84Bean quadro84 = bean.getQuadro84();

		// The five tables are saved one after another, in order 80 to 84, each by a separate DAO
		// call.
		dimeDAO.saveQuadro(quadro80);
		dimeDAO.saveQuadro(quadro81);
		dimeDAO.saveQuadro(quadro82);
		dimeDAO.saveQuadro(quadro83);
		dimeDAO.saveQuadro(quadro84);
	}

	public DIMEAnualBean load(LocalDate primeiroDiaMes) {
		// primeiroDiaMes is passed to the DAO as given.
		return dimeDAO.load(primeiroDiaMes);
	}

}
