/*
 * Builds a landscape A5 label report for a set of volumes. It loads the company's industrial
 * parameters to get two units of measure and feeds each volume batch balance into the default
 * grouper. Each grouped label then becomes a view carrying creation time, supplier text and a
 * sub-list of production orders. That view list is the bean data source of the main template,
 * while two subreport templates and a server timestamp travel as context parameters. The context
 * must hold "idsVolumes"; "ordemProducao" and "observacao" are optional and decide the supplier
 * text.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.classificacao.domain.ClassificacaoVolumeArleiSubView;
import com.belrifen.antara.classificacao.domain.ClassificacaoVolumeArleiView;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.consumo.cliente.PesoVolumeDao;
import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaService;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchLocalizacaoDTO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.report.GenericReport;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.system.report.ReportContext;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.type.OrientationEnum;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class ClassificacaoVolumeArleiReportA5Expedicao implements GenericReport {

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
		// The grouper is a local object, so balances from one print never leak into another; the
		// P2 and M2 units come from the parameters fetched just above.
		AgrupadorEtiquetaClassificacao agrupador = new DefaultAgrupadorEtiquetaClassificacao(etiquetaClassificacaoDAO, pesoVolumeDao, conversorUnidadeMedidaService, unidadeMedidaP2, unidadeMedidaM2);
		@SuppressWarnings("unchecked")
		Set<Integer> idsVolumes = (Set<Integer>) context.getParameterValue("idsVolumes");
		List<SaldoVolumeBatchLocalizacaoDTO> saldosVolumesBatchDTO = etiquetaClassificacaoDAO.getSaldosVolumesBatchDTO(idsVolumes);
		// A null or empty balance list skips grouping, and getResult is then read with nothing
		// added.
		if ((saldosVolumesBatchDTO != null) && (saldosVolumesBatchDTO.size() > 0)) {
			for(SaldoVolumeBatchLocalizacaoDTO saldo : saldosVolumesBatchDTO){
				agrupador.add(saldo, null);
			}
		}
		
		List<EtiquetaClassificacaoWebBlueCrustRepView> result = agrupador.getResult();		
		JasperReport report = reportServer.getReport("etiquetaClassificacaoArleiA5Expedicao.jasper");
		// Both _DIR parameters hold compiled JasperReport objects from the report server, not
		// directory paths; the main template reads them from the parameter map.
		context.putParameter("SUBREPORT_DIR", reportServer.getReport("etiquetaClassificacaoArleiSubRep.jasper"));
		context.putParameter("SUBREPORT_OBSERVACAO_DIR", reportServer.getReport("etiquetaClassificacaoArleiObservacoesSubRep.jasper"));
        // The current time is converted to a string and back through DateUtils, so the parameter
        // carries the server time in the form that round trip yields.
        context.putParameter("SERVER_DATETIME", DateUtils.convertData(DateUtils.convertString(Calendar.getInstance().getTime(), false, true)));
        List<ClassificacaoVolumeArleiView> list = new ArrayList<>();
		for(EtiquetaClassificacaoWebBlueCrustRepView etiqueta : result){
			ClassificacaoVolumeArleiView view = createView(etiqueta, context);
			list.add(view);
		}
		JasperPrint fillReport;
		try {
			fillReport = JasperFillManager.fillReport(report, context.getParameters(), new JRBeanCollectionDataSource(list));
			// Landscape is set on the filled print, whatever orientation the template declares.
			fillReport.setOrientation(OrientationEnum.LANDSCAPE);
		} catch (JRException e) {
			// JRException is wrapped unchecked, so callers get a RuntimeException rather than an
			// AntaraException.
			throw new RuntimeException(e);
		}
		return fillReport;
	}

	private ClassificacaoVolumeArleiView createView(EtiquetaClassificacaoWebBlueCrustRepView etiqueta, ReportContext context) {
		ClassificacaoVolumeArleiView view = new ClassificacaoVolumeArleiView();
		// Two decimals with grouping, e.g. 1234.5 becomes "1,234.50"; the separators follow the
		// default locale. The managerial quantity must be non-null for format to accept it.
		DecimalFormat df = new DecimalFormat("#,##0.00");
		view.setBarcode(etiqueta.getBarcode());
		view.setFulaoDestino("");
		
		Integer idVolume = etiqueta.getIdVolume();
		String nrVolume = etiqueta.getNrVolume();
		view.setHoraCriacao(getHoraCriacaoVolume(idVolume));
		view.setNmProduto(etiqueta.getProduto());
		view.setNrPallet(nrVolume);
		view.setQuantidadeGerencial(df.format(etiqueta.getQtGerencial()));
		// The principal quantity is truncated to an integer, e.g. 12.9 prints as "12"; a null
		// quantity yields an empty string.
		view.setQuantidadePrincipal(etiqueta.getQtPrincipal() != null ? etiqueta.getQtPrincipal().intValue() + "" : "");
		view.setSubList(createSubList(nrVolume, idVolume));
		view.setUnidadeMedidaGerencial(etiqueta.getCdUnidadeMedidaGerencial());
		view.setUnidadeMedidaPrincipal(etiqueta.getCdUnidadeMedidaPrincipal());
		view.setTxObservacaoImpressao(etiqueta.getTxObservacaoImpressao() == null ? "" : etiqueta.getTxObservacaoImpressao());
		
		// Supplier text depends on the order in the context. For type codes "01" or "02" it is
		// looked up per volume, which requires nrVolume to parse as a long, or parseLong throws
		// NumberFormatException. Any other type uses the "observacao" parameter. With no order or
		// no type, it stays unset until the closing-observation step.
		OrdemProducao ordemProducao = (OrdemProducao) context.getParameterValue("ordemProducao");
		if (ordemProducao != null && ordemProducao.getTipoOrdemProducao() != null) {
			if("01".equals(ordemProducao.getTipoOrdemProducao().getCdTipoOrdemProducao())
					|| "02".equals(ordemProducao.getTipoOrdemProducao().getCdTipoOrdemProducao())) {
				view.setNmFornecedores(etiquetaClassificacaoDAO.getFornecedoresVolume(idVolume, Long.parseLong(nrVolume)));
			} else {
				String parameterValue = (String) context.getParameterValue("observacao");
				view.setNmFornecedores(parameterValue == null ? "" : parameterValue);
			}
		}
		// The closing observation is appended after a line break; if no supplier text was set, the
		// result starts with that break, e.g. "\nTEXT".
		if(StringUtils.isNotEmpty(etiqueta.getTxObservacaoEncerramentoOP())){
			view.setNmFornecedores((view.getNmFornecedores() == null ? "" : view.getNmFornecedores()) 
			+"\n"+etiqueta.getTxObservacaoEncerramentoOP());
		}
		return view;
	}

	/**
	 * The DAO already returns the creation time as text, so no formatting is applied here.
	 */
	private String getHoraCriacaoVolume(Integer idVolume) {
		return etiquetaClassificacaoDAO.getDataCriacaoVolume(idVolume);
	}

	private List<ClassificacaoVolumeArleiSubView> createSubList(String palletNr, Integer idVolume) {
		List<OrdemProducao> ordemProducoes = etiquetaClassificacaoDAO.getOrdemProducoes(idVolume);
		List<ClassificacaoVolumeArleiSubView> subView = new ArrayList<ClassificacaoVolumeArleiSubView>();
		
		// Each linked production order becomes one sub-row; null entries are skipped, so the
		// sub-list can be shorter than the DAO result.
		for (OrdemProducao ordemProducao : ordemProducoes) {
			if (ordemProducao != null) {
				ClassificacaoVolumeArleiSubView view = new ClassificacaoVolumeArleiSubView();
				view.setObservacoes(ordemProducao);
				view.setNrOpOrigem(ordemProducao.toFormatedString());
				subView.add(view);
			}
		}

		return subView;
	}

	@Override
	public String getName() {
		return "Etiqueta Expedi\uFFFDn Volume A5";
	}

}
