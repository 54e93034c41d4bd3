/*
 * Produces the classification label report for the volumes in the context's "idsVolumes"
 * parameter. It uses the default grouper, the same one the A5 dispatch label builds, without the
 * declassification DAO. Balances are grouped, an optional "LOGO_IMPRESSAO" icon is exposed as the
 * image "CLIENTE_LOGO", and the grouped rows fill the template directly.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.consumo.cliente.PesoVolumeDao;
import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaService;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchLocalizacaoDTO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.report.GenericReport;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.system.report.ReportContext;

import java.util.List;
import java.util.Set;

import javax.annotation.Resource;
import javax.swing.ImageIcon;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

@AntaraService
public class ClassificacaoVolumeMarfrigReport implements GenericReport {
	
	@Resource
	private ConversorUnidadeMedidaService conversorUnidadeMedidaService;
	@Resource
	private EtiquetaClassificacaoDAO etiquetaClassificacaoDAO;
	@Resource(name="ParametroIndustrialBO")
	private ParametroIndustrialBO parametroIndustrialBO;
	@Resource
	private ReportServer reportServer;
	@Resource(name = "pesoVolumeDao")
	private PesoVolumeDao pesoVolumeDao;
	
	@Override
	public JasperPrint print(ReportContext context) throws AntaraException {
		Empresa empresa = context.getEmpresaLogada();
		ParametroIndustrial parametroIndustrial = parametroIndustrialBO.get(empresa, true);
		UnidadeMedida unidadeMedidaM2 = parametroIndustrial.getUnidadeMedidaM2();
		UnidadeMedida unidadeMedidaP2 = parametroIndustrial.getUnidadeMedidaP2();
		// A fresh local grouper per call keeps each print's balances separate; units come from the
		// company settings loaded above.
		AgrupadorEtiquetaClassificacao agrupador = new DefaultAgrupadorEtiquetaClassificacao(etiquetaClassificacaoDAO, pesoVolumeDao, conversorUnidadeMedidaService, unidadeMedidaP2, unidadeMedidaM2);
		@SuppressWarnings("unchecked")
		Set<Integer> idsVolumes = (Set<Integer>) context.getParameterValue("idsVolumes");
		List<SaldoVolumeBatchLocalizacaoDTO> saldosVolumesBatchDTO = etiquetaClassificacaoDAO.getSaldosVolumesBatchDTO(idsVolumes);
		// Null or empty balance lists skip grouping, and the report then fills from whatever
		// getResult returns.
		if ((saldosVolumesBatchDTO != null) && saldosVolumesBatchDTO.size() > 0) {
			for(SaldoVolumeBatchLocalizacaoDTO saldo : saldosVolumesBatchDTO){
				agrupador.add(saldo, null);
			}
		}
		
		List<EtiquetaClassificacaoWebBlueCrustRepView> result = agrupador.getResult();

		// A non-null LOGO_IMPRESSAO must be an ImageIcon, or the cast fails with
		// ClassCastException.
		if(context.getParameterValue("LOGO_IMPRESSAO") != null) {
			context.putParameter("CLIENTE_LOGO", ((ImageIcon)context.getParameterValue("LOGO_IMPRESSAO")).getImage());
		}

		JasperReport report = reportServer.getReport("etiquetaClassificacaoMarfrig.jasper");
		try {
			// JRException becomes a RuntimeException, and the template's own orientation is kept.
			return JasperFillManager.fillReport(report, context.getParameters(), new JRBeanCollectionDataSource(result));
		} catch (JRException e) {
			throw new RuntimeException(e);
		}
		
	}

	@Override
	public String getName() {
		return "Classificacao Volume Marfrig";
	}	
}
