/*
 * Overrides only the packing variant of the default romaneio report. It loads the same
 * RomaneioPackingRepView rows, sorts them by cliente and then by nrVolume, and fills
 * packingRomaneioCJRep.jasper. The default's print reaches this instance through its client map,
 * so the shared parameters are already in the context.
 */
package com.belrifen.antara.venda.romaneio.report;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.system.report.ReportContext;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

@AntaraService("RomaneioReportCapitalJoy")
public class RomaneioReportCapitalJoy extends RomaneioReportDefault{

	@Override
	public JasperPrint printWithPacking(ReportContext context, Romaneio romaneio) throws JRException{
		List<RomaneioPackingRepView> queryReportPacking = romaneioPackingReportService.getReportList(romaneio);
		// Unlike the default, an empty list is not rejected; the template is filled with no rows.
		if(CollectionsUtil.isNotEmpty(queryReportPacking)){
			ordenaRelatorio(queryReportPacking);
		}
		return JasperFillManager.fillReport(reportServer.getReport("packingRomaneioCJRep.jasper"), context.getParameters(),
				new JRBeanCollectionDataSource(queryReportPacking));
	}
	
	private void ordenaRelatorio(List<RomaneioPackingRepView> queryReportPacking){
		// Sorts in place, so the service's list itself is reordered: (B,1), (A,2), (A,1) become
		// (A,1), (A,2), (B,1).
		Collections.sort(queryReportPacking, new Comparator<RomaneioPackingRepView>() {
			@Override
			public int compare(RomaneioPackingRepView o1, RomaneioPackingRepView o2) {
				int result = o1.getCliente().compareTo(o2.getCliente());
				if(result == 0){
					result = o1.getNrVolume().compareTo(o2.getNrVolume());
				}
				return result;
			}
		});
	}
}
