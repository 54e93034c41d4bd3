/*
 * Fills the cheque-printing report for the "EmissaoChequeAPMuller" service from a ReportContext
 * whose parameters carry the cheque list under "result" and a ChequesEmitidosFilter under
 * "serverFilter". print adds the message bundles and the receipt subreport, stores the filter in a
 * field, and then does one of two things. It fills one layout once, or, when one-page-per-font
 * printing is requested with a font list, it fills the layout once per font and merges the prints.
 * defineReport reads that stored filter, so it is only meaningful after print has set it.
 */
package com.belrifen.antara.financeiro.bo;

import com.belrifen.antara.enums.TipoDeImpressaoCheque;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.IdentificaPortador;
import com.belrifen.antara.financeiro.report.ChequesEmitidosFilter;
import com.belrifen.antara.financeiro.tesouraria.report.ChequesEmitidosView;
import com.belrifen.antara.report.GenericReport;
import com.belrifen.antara.report.JasperReportsUtil;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.report.ReportContext;

import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.apache.commons.lang.StringUtils;

@AntaraService(value="EmissaoChequeAPMuller")
public class EmissaoChequeAPMuller implements GenericReport {

	@Resource
	private ReportServer reportServer;
	
	/**
	 * Set by each print call and read by defineReport; print is synchronized, so one call cannot
	 * replace the filter while another is still choosing its layout.
	 */
	private ChequesEmitidosFilter filter;
	
	@Override
	public synchronized JasperPrint print(ReportContext context) throws AntaraException {
		try{
			// The same bundle goes under both keys: MESSAGES for explicit lookups, and
			// REPORT_RESOURCE_BUNDLE, the standard JasperReports parameter that drives $R{}
			// expressions.
			context.putParameter("MESSAGES", DefaultMessages.getResource(context.getLocale()));
			context.putParameter("REPORT_RESOURCE_BUNDLE", DefaultMessages.getResource(context.getLocale()));
			// Both subreport parameters receive the same compiled file.
			context.putParameter("SUB_REPORT_TITULOS_CHEQUE", reportServer.getReport("chequeReciboCopiaSubRep.jasper"));
			context.putParameter("SUB_REPORT_TITULOS_COPIA_CHEQUE", reportServer.getReport("chequeReciboCopiaSubRep.jasper"));
			// The parameter map must be a HashMap; any other Map fails this cast, which, like
			// every exception in this method, leaves as an AntaraException.
			HashMap<String, Object> map = (HashMap<String, Object>) context.getParameters();
			List<ChequesEmitidosView> movimentos = (List<ChequesEmitidosView>) map.get("result");
			filter = (ChequesEmitidosFilter) map.get("serverFilter");
			// Stops here because defineReport reads movimentos.get(0) and needs at least one
			// entry.
			if (CollectionsUtil.isEmpty(movimentos)) {
				throw new BusinessRuleException("DADOS_NAO_ENCONTRADOS", true);
			}
			// One-page-per-font runs only when the flag is a true Boolean and FONTS is a non-empty
			// List of Font; otherwise a single fill uses the layout's own fonts.
			Object printOnePerFont = context.getParameterValue("PRINT_ONE_PAGE_PER_FONT");
			Object fonts = context.getParameterValue("FONTS"); 
			if (printOnePerFont != null && (boolean)printOnePerFont
					&& fonts != null && CollectionsUtil.isNotEmpty((List<Font>)fonts)) {
				return printOnePagePerFont(movimentos, context.getParameters(), (List<Font>)fonts);
			}
			return JasperFillManager.fillReport(defineReport(movimentos), context.getParameters(), 
					new JRBeanCollectionDataSource(movimentos));			
		} catch (Exception e) {
			// Wraps everything, including the BusinessRuleException for no data, so callers only
			// ever see AntaraException.
			throw new AntaraException(e);
		}
	}
	
	/**
	 * Fills the same cheque list once per font and joins the results. FONT_NAME is set before each
	 * fill, so a font named X at size 12 puts "Fonte: X#12" into that fill's parameters. The
	 * layout is looked up again and its fonts replaced before filling. Two fonts yield two prints,
	 * which go to unionPages; removeEmptyPages then trims the merged print.
	 */
	private JasperPrint printOnePagePerFont(List<ChequesEmitidosView> movimentos, Map<String, Object> parameters, List<Font> fonts) throws Exception {
		List<JasperPrint> jasperPrints = new ArrayList<>();
		for (Font font : fonts) {
			parameters.put("FONT_NAME", String.format("Fonte: %s#%s", font.getFontName(), font.getSize()));
			JasperReport report = defineReport(movimentos);
			JasperReportsUtil.replaceFontAndSize(font, report);
			JasperPrint jasperPrint = JasperFillManager.fillReport(report, parameters, new JRBeanCollectionDataSource(movimentos));
			jasperPrints.add(jasperPrint);
		}
		JasperPrint finalReport = JasperReportsUtil.unionPages(jasperPrints.toArray(new JasperPrint[jasperPrints.size()]));
		JasperReportsUtil.removeEmptyPages(finalReport);
		return finalReport;
	}
	
	/**
	 * A filter-supplied report file wins only when dmTipoRelatorio is neither REIMPRESSAO_CHEQUE
	 * nor EMISSAO_CHEQUE and the file name is non-empty. Otherwise the first cheque's cdPortador
	 * picks a bank-specific layout through the IdentificaPortador checks, tested in this order,
	 * falling back to the generic APMuller layout when none matches. Only the first entry is
	 * consulted, so a list with mixed portadores uses one layout for all.
	 */
	private JasperReport defineReport(List<ChequesEmitidosView> movimentos) {
		ChequesEmitidosView mov  = movimentos.get(0);
		if (	TipoDeImpressaoCheque.REIMPRESSAO_CHEQUE != filter.getDmTipoRelatorio() 
		        	&& TipoDeImpressaoCheque.EMISSAO_CHEQUE != filter.getDmTipoRelatorio()
		        	&& StringUtils.isNotEmpty(filter.getReportFile()) ) {
			return reportServer.getReport(filter.getReportFile());
		} else if (IdentificaPortador.isBancoBrasil(mov.getCdPortador())) {
    		return reportServer.getReport("chequeEmissaoBancoBrasilAPMullerRep.jasper");
        } else if (IdentificaPortador.isBanrisul(mov.getCdPortador())) {
    		return reportServer.getReport("chequeEmissaoBanrisulAPMullerRep.jasper");
        } else if (IdentificaPortador.isItau(mov.getCdPortador())) {
    		return reportServer.getReport("chequeEmissaoItauAPMullerRep.jasper");
        } else if (IdentificaPortador.isCaixa(mov.getCdPortador())) {
    		return reportServer.getReport("chequeEmissaoCaixaAPMullerRep.jasper");
        } else {
    		return reportServer.getReport("chequeEmissaoAPMullerRep.jasper");
        }
	}
	
	@Override
	public String getName() {
		return "EmissaoChequeAPMuller";
	}

}
