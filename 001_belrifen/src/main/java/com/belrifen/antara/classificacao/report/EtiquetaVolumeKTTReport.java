/*
 * Fills the continuous KTT volume label report. A filter is taken from the context or built from
 * the logged company and the volume ids there. The service's label rows are then merged so that
 * each volume, or each volume and product pair, gives one row with summed quantities. The merged
 * rows are sorted by volume number and passed as a bean data source to the Jasper template,
 * together with the context parameters.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.classificacao.service.ImpressaoEtiquetasClassificacaoService;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoVolumeFilter;
import com.belrifen.antara.report.GenericReport;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.system.report.ReportContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

@AntaraService
public class EtiquetaVolumeKTTReport implements GenericReport {
	
	@Resource
	private ReportServer reportServer;
	@Resource(name = "impressaoEtiquetasClassificacaoService")
	private ImpressaoEtiquetasClassificacaoService service;
	
	@Override
	public JasperPrint print(ReportContext context) throws AntaraException {
		ConsultaSaldoVolumeFilter filter = (ConsultaSaldoVolumeFilter) context.getParameterValue("filter");
		
		// Without a caller-supplied filter, the filter is built from the context and product
		// grouping is switched on. With a filter, the existing IMPRIME_PRODUTO parameter decides.
		if (filter == null) {
			filter = new ConsultaSaldoVolumeFilter();
			filter.setEmpresa(context.getEmpresaLogada());
			filter.setIdVolume((Integer) context.getParameterValue("idVolume"));
			filter.setIdsVolumes((Set<Integer>) context.getParameterValue("idsVolumes"));
			
			context.putParameter("IMPRIME_PRODUTO", new Boolean(true));
		}
		
		JasperReport report = this.reportServer.getReport("etiquetaContinuaVolumeKTT.jasper");
		
		List<ImpressaoEtiquetaClassificacaoView> list = service.getVolumes(filter);
		Map<String,ImpressaoEtiquetaClassificacaoView> group = new HashMap<String, ImpressaoEtiquetaClassificacaoView>();
		
		// A missing IMPRIME_PRODUTO counts as false, so the rows are then merged per volume only.
		if (context.getParameterValue("IMPRIME_PRODUTO") != null && (Boolean) context.getParameterValue("IMPRIME_PRODUTO")) {
			groupByIdVolumeProduto(list, group);
		} else {
			groupByIdVolume(list, group);
		}
		
		list = new ArrayList<ImpressaoEtiquetaClassificacaoView>(group.values());
		
		// Values taken from the HashMap come out in no set order, so sorting here gives the label
		// sequence.
		sortByNrVolume(list);
		
		try {
			return JasperFillManager.fillReport(report, context.getParameters(), new JRBeanCollectionDataSource(list));
		} catch (JRException e) {
			// Fill failures from Jasper are rethrown unchecked rather than as AntaraException.
			throw new RuntimeException(e);
		}
	}

	private void sortByNrVolume(List<ImpressaoEtiquetaClassificacaoView> list) {
		Collections.sort(list, new Comparator<ImpressaoEtiquetaClassificacaoView>() {
			@Override
			public int compare(ImpressaoEtiquetaClassificacaoView impressao1, ImpressaoEtiquetaClassificacaoView impressao2) {
				
				return impressao1.getVolume().getNrVolume().compareTo(impressao2.getVolume().getNrVolume());
			}
		});
	}

	/**
	 * The first row seen for each volume id is kept and receives the quantities of later rows. Two
	 * rows of 3 and 4 merge into 7, written into the object the service returned.
	 */
	private void groupByIdVolume(List<ImpressaoEtiquetaClassificacaoView> list,
			Map<String, ImpressaoEtiquetaClassificacaoView> group) {
		for (ImpressaoEtiquetaClassificacaoView view : list) {
			String key = view.getIdVolume().toString();
			
			if (group.containsKey(key)) {
				ImpressaoEtiquetaClassificacaoView cached = group.get(key);
				
				cached.setQtGerencial(view.getQtGerencial() + cached.getQtGerencial());
				cached.setQtPrincipal(view.getQtPrincipal() + cached.getQtPrincipal());
			} else {
				group.put(key, view);
			}
		}
	}

	private void groupByIdVolumeProduto(List<ImpressaoEtiquetaClassificacaoView> list,
			Map<String, ImpressaoEtiquetaClassificacaoView> group) {
		for (ImpressaoEtiquetaClassificacaoView view : list) {
			// The key joins the id and the product code with a separator that the numeric id never
			// contains, so distinct volume/product pairs always give distinct keys.
			String key = view.getIdVolume() + "|" + view.getCdProduto();
			
			if (group.containsKey(key)) {
				ImpressaoEtiquetaClassificacaoView cached = group.get(key);
				
				cached.setQtGerencial(view.getQtGerencial() + cached.getQtGerencial());
				cached.setQtPrincipal(view.getQtPrincipal() + cached.getQtPrincipal());
			} else {
				// Only the first row of each pair is checked, and it is the only one kept for that
				// pair.
				validaLimpaPesoBruto(list, view);
				
				group.put(key, view);
			}
		}
	}

	/**
	 * Clears the gross weight when the same volume has rows for any other product anywhere in the
	 * list. For a volume with products A and B, both kept rows lose the weight, while a
	 * single-product volume keeps it.
	 */
	private void validaLimpaPesoBruto(List<ImpressaoEtiquetaClassificacaoView> list, ImpressaoEtiquetaClassificacaoView view) {
		int i = 0;
		for (ImpressaoEtiquetaClassificacaoView view2 : list) {
			if (view2.getIdVolume().equals(view.getIdVolume()) && !view.getCdProduto().equals(view2.getCdProduto())) {
				i++;
			}
		}
		if(i > 0) {
			view.setPesoBruto(null);
		}
	}
	
	@Override
	public String getName() {
		return "EtiquetaVolumeKTTReport";
	}
}
