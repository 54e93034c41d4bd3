/*
 * Builds the romaneio report. print first loads the shared parameters into the ReportContext:
 * subreport templates, logos, locale, bundles and server time. It then picks the implementation
 * for the logged company and fills either the packing or the no-packing template. Client-specific
 * subclasses are looked up by getCdClienteSh in a lazily built map, and any other company uses
 * this instance. The packing path fills from RomaneioPackingRepView beans. The other path fetches
 * RomaneioItem rows from romaneioBO, passes them through romaneioUtil.calculaMedias and feeds them
 * in via a RomaneioRepTable. Both default paths throw BusinessRuleException when no rows come
 * back.
 */
package com.belrifen.antara.venda.romaneio.report;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.ClienteSHConstants;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.report.GenericReport;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.venda.romaneio.bo.RomaneioBO;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.antara.venda.romaneio.domain.RomaneioItem;
import com.belrifen.antara.venda.romaneio.service.RomaneioUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.resources.Resources;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.system.report.ReportContext;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;

@AntaraService("RomaneioReportDefault")
public class RomaneioReportDefault implements GenericReport{

	@Resource
	protected ReportServer reportServer;
	
	@Resource(name="RomaneioBO")
	protected RomaneioBO romaneioBO;
	
	@Resource
	protected RomaneioUtil romaneioUtil;
	
	@Resource
	protected RomaneioPackingReportService romaneioPackingReportService;
	
	/**
	 * Maps a client code to its report instance; it stays null until getGenericReports first runs.
	 */
	private Map<Integer, RomaneioReportDefault> clientReports;
	
	@Override
	public JasperPrint print(ReportContext context) throws AntaraException {
		try{
			Empresa empresa = context.getEmpresaLogada();
			// ROMANEIO must be set by the caller; IS_PACKING may be absent, and absent or false
			// selects printWithoutPacking.
			Romaneio romaneio = (Romaneio)context.getParameterValue("ROMANEIO");
			Boolean isPacking = (Boolean)context.getParameterValue("IS_PACKING");
			
			// These puts must come before the dispatch below, because every fill method, overrides
			// included, passes context.getParameters() to JasperFillManager.
			context.putParameter("SUBREPORT_VOLUMES", reportServer.getReport("romaneioFechamentoCargaSubRep.jasper"));
			context.putParameter("SUBREPORT_CARACTERISTICAS", reportServer.getReport("romaneioFechamentoCargaSubCaracteristicasRep.jasper"));
			context.putParameter("ANTARA_LOGO", Resources.getAntaraLogo());
			context.putParameter("CLIENTE_LOGO", context.getLogoClienteSH());
			context.putParameter("ANTARA_PROGRAMA", context.getIdPrograma());
			// REPORT_RESOURCE_BUNDLE and REPORT_LOCALE are JasperReports built-in parameter names;
			// the same bundle is also exposed as MESSAGES.
			context.putParameter("REPORT_RESOURCE_BUNDLE", DefaultMessages.getResource(context.getLocale()));
			context.putParameter("REPORT_LOCALE", context.getLocale());
			context.putParameter("MESSAGES", DefaultMessages.getResource(context.getLocale()));
			context.putParameter("SERVER_DATETIME", DateUtils.convertData(DateUtils.convertString(Calendar.getInstance().getTime(), false, true)));
			
			return (isPacking != null && isPacking) ? 
					get(empresa).printWithPacking(context,romaneio) :
			       get(empresa).printWithoutPacking(context,romaneio);
		} catch (JRException e) {
			// A JRException is rethrown unchecked, built from its localized message and its cause.
			throw new RuntimeException(e.getLocalizedMessage(), e.getCause());
		}
	}
	
	/********** REPORT MODELLO ROMANEIO **************/

	public JasperPrint printWithPacking(ReportContext context, Romaneio romaneio) throws JRException{
		// Rows are ordered by cdUnidadeMedida, then cdUnidadeMedidaGer, then cliente, before the
		// empty check.
		List<RomaneioPackingRepView> list = CollectionsUtil.sortByFields(romaneioPackingReportService.getReportList(romaneio), "cdUnidadeMedida", "cdUnidadeMedidaGer", "cliente");
		if(CollectionsUtil.isEmpty(list)){
			throw new BusinessRuleException("DADOS_NAO_ENCONTRADOS", true);
		}
		return JasperFillManager.fillReport(reportServer.getReport("packingRomaneioRep.jasper"), context.getParameters(),
			new JRBeanCollectionDataSource(list));
	}
	
	public JasperPrint printWithoutPacking(ReportContext context, Romaneio romaneio) throws JRException{
		// A missing IS_PRODUTO_FROM_ITEM counts as false.
		List<RomaneioItem> list = romaneioBO.reportQueryCaracteristicasRomaneio(romaneio, 
				(context.getParameterValue("IS_PRODUTO_FROM_ITEM") != null && (Boolean)context.getParameterValue("IS_PRODUTO_FROM_ITEM")));
		if(CollectionsUtil.isEmpty(list)){
			throw new BusinessRuleException("DADOS_NAO_ENCONTRADOS", true);
		}
		
		list = romaneioUtil.calculaMedias(list, context.getEmpresaLogada());
		
		RomaneioRepTable view = new RomaneioRepTable();
		view.setData(list);
		return JasperFillManager.fillReport(reportServer.getReport("romaneioFechamentoCargaRep.jasper"), context.getParameters(),
				new JRTableModelDataSource(view));
	}
/********** FIM REPORT MODELLO ROMANEIO **************/
	
	protected Map<Integer, RomaneioReportDefault> getGenericReports(){
		// Built on first call and reused afterwards. The subclass is created through
		// XMLBusinessFactory by its @AntaraService name, so a new client-specific report needs an
		// entry here.
		if(clientReports == null){
			clientReports = new HashMap<Integer, RomaneioReportDefault>();
			clientReports.put(ClienteSHConstants.CD_CAPITAL_JOY, (RomaneioReportDefault)XMLBusinessFactory.create("RomaneioReportCapitalJoy"));
		}
		return clientReports;
	}
	
	protected RomaneioReportDefault get(Empresa empresa){
		// A company code with no entry falls back to this instance.
		RomaneioReportDefault report = getGenericReports().get(empresa.getCdClienteSh());
		return (report == null ? this : report);
	}
	
	@Override
	public String getName() {
		// Matches this class's @AntaraService name.
		return "RomaneioReportDefault";
	}


}
