/*
 * Prints A4 classification labels for pallets as a landscape Jasper report with three subreports.
 * Volume ids are read from the report context, their balances are grouped into label rows by the
 * default grouping with the company's area units, and each label becomes a view. The view also
 * gets the last movement time, source production orders, leather types and supplier or observation
 * text, each fetched per volume through the label DAO.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.classificacao.domain.ClassificacaoVolumeArleiSubView;
import com.belrifen.antara.classificacao.domain.ClassificacaoVolumeArleiTipoCouroSubView;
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
public class ClassificacaoVolumeArleiReport implements GenericReport {
	
	@Resource
	private ConversorUnidadeMedidaService conversorUnidadeMedidaService;
	
	@Resource
	private EtiquetaClassificacaoDAO etiquetaClassificacaoDAO;
	
	@Resource(name="ParametroIndustrialBO")
	private ParametroIndustrialBO parametroIndustrialBO;
	
	@Resource
	private ReportServer reportServer;
	
	@Resource(name="pesoVolumeDao")
	private PesoVolumeDao pesoVolumeDao;

	@Override
	public JasperPrint print(ReportContext context) throws AntaraException {
		Empresa empresa = context.getEmpresaLogada();
		// Area units come from the company's industrial parameters, as in the label service, so
		// both paths convert quantities the same way.
		ParametroIndustrial parametroIndustrial = parametroIndustrialBO.get(empresa, true);
		UnidadeMedida unidadeMedidaM2 = parametroIndustrial.getUnidadeMedidaM2();
		UnidadeMedida unidadeMedidaP2 = parametroIndustrial.getUnidadeMedidaP2();
		
		AgrupadorEtiquetaClassificacao agrupador = new DefaultAgrupadorEtiquetaClassificacao(etiquetaClassificacaoDAO,
				pesoVolumeDao, conversorUnidadeMedidaService, unidadeMedidaP2, unidadeMedidaM2);
		
		// Expects the id set that the label service stores under this key before printing.
		Set<Integer> idsVolumes = (Set<Integer>)context.getParameterValue("idsVolumes");
		List<SaldoVolumeBatchLocalizacaoDTO> saldosVolumesBatchDTO = etiquetaClassificacaoDAO.getSaldosVolumesBatchDTO(idsVolumes);
		
		if(saldosVolumesBatchDTO != null && saldosVolumesBatchDTO.size() > 0){
			for (SaldoVolumeBatchLocalizacaoDTO saldo : saldosVolumesBatchDTO) {
				// No package measurement is passed and the rows are not sorted first, unlike the
				// label service path.
				agrupador.add(saldo, null);
			}
		}		
		
		List<EtiquetaClassificacaoWebBlueCrustRepView> result = agrupador.getResult();
		
		JasperReport report = reportServer.getReport("etiquetaClassificacaoArlei.jasper");
		
		// The subreport parameters carry compiled report objects fetched from the report server,
		// not folder paths.
		context.putParameter("SUBREPORT_DIR", reportServer.getReport("etiquetaClassificacaoArleiSubRep.jasper"));
		context.putParameter("SUBREPORT_OBSERVACAO_DIR", reportServer.getReport("etiquetaClassificacaoArleiObservacoesSubRep.jasper"));
		context.putParameter("SUBREPORT_TIPO_COURO_DIR", reportServer.getReport("etiquetaClassificacaoArleiTipoCouroSubRep.jasper"));
		// Timestamp printed on the labels, the current server time passed through DateUtils
		// conversions.
		context.putParameter("SERVER_DATETIME", DateUtils.convertData(DateUtils.convertString(Calendar.getInstance().getTime(), false, true)));
				
		List<ClassificacaoVolumeArleiView> list = new ArrayList<ClassificacaoVolumeArleiView>();
		
		// One view per grouped label, in the order the grouping returned them.
		for(EtiquetaClassificacaoWebBlueCrustRepView etiqueta : result){
			ClassificacaoVolumeArleiView view = createView(etiqueta, context);
			
			list.add(view);
		}
		
		try {
			JasperPrint fillReport = JasperFillManager.fillReport(report, context.getParameters(), new JRBeanCollectionDataSource(list));
			// Orientation is set on the filled print, after filling, so it applies to the output.
			fillReport.setOrientation(OrientationEnum.LANDSCAPE);
			
			return fillReport;
		} catch (JRException e) {
			throw new RuntimeException(e);
		}		
	}

	private ClassificacaoVolumeArleiView createView(EtiquetaClassificacaoWebBlueCrustRepView etiqueta, ReportContext context){
		ClassificacaoVolumeArleiView view = new ClassificacaoVolumeArleiView();
		// Example: a managerial quantity of 1234.5 prints as "1,234.50" under an English default
		// locale.
		DecimalFormat df = new DecimalFormat("#,##0.00");
		view.setBarcode(etiqueta.getBarcode());
		// Always blank on this label.
		view.setFulaoDestino("");
		
		Integer idVolume = etiqueta.getIdVolume();
		String nrVolume = etiqueta.getNrVolume();
		
		view.setHoraUltimaMovimentacao(getHoraUltimaMovimentacaoVolume(idVolume));
		view.setNmProduto(etiqueta.getProduto());
		view.setNrPallet(nrVolume);
		view.setQuantidadeGerencial(df.format(etiqueta.getQtGerencial()));
		// The main quantity is truncated to a whole number, so 12.9 prints as "12"; null prints as
		// an empty string.
		view.setQuantidadePrincipal((etiqueta.getQtPrincipal() != null) ? etiqueta.getQtPrincipal().intValue()+"" : "");
		view.setSubList(createSubList(nrVolume, idVolume));
		// The volume number must be numeric text here, since Long.parseLong throws
		// NumberFormatException on anything else.
		view.setListTipoCouro(createListTipoCouro(Long.parseLong(nrVolume), idVolume));
		view.setUnidadeMedidaGerencial(etiqueta.getCdUnidadeMedidaGerencial());
		view.setUnidadeMedidaPrincipal(etiqueta.getCdUnidadeMedidaPrincipal());
		view.setTxObservacaoImpressao(etiqueta.getTxObservacaoImpressao() == null ? "" : etiqueta.getTxObservacaoImpressao());

		OrdemProducao ordemProducao = (OrdemProducao)context.getParameterValue("ordemProducao");
		if(ordemProducao != null && ordemProducao.getTipoOrdemProducao() != null){
			// tipos "01" e "02" usam os fornecedores do volume; os demais, a observacao informada
			if("01".equals(ordemProducao.getTipoOrdemProducao().getCdTipoOrdemProducao()) ||
					"02".equals(ordemProducao.getTipoOrdemProducao().getCdTipoOrdemProducao())){
				// Supplier names come from the DAO, keyed by both volume id and numeric volume
				// number.
				view.setNmFornecedores(etiquetaClassificacaoDAO.getFornecedoresVolume(idVolume, Long.parseLong(nrVolume)));				
			}else{
				// Other order types print the caller's observation parameter in the supplier
				// field, or nothing if it is absent.
				String parameterValue = (String)context.getParameterValue("observacao");
				view.setNmFornecedores(parameterValue == null ? "" : parameterValue);
			}
		}
		
		// The closing observation of the production order is appended on a new line; with
		// suppliers "A" and observation "B" the field becomes "A\nB", and without suppliers it
		// starts with the line break.
		if(StringUtils.isNotEmpty(etiqueta.getTxObservacaoEncerramentoOP())){
			view.setNmFornecedores( (view.getNmFornecedores() == null ? "" : view.getNmFornecedores()) );
			view.setNmFornecedores(view.getNmFornecedores() + '\n'+etiqueta.getTxObservacaoEncerramentoOP());
		}
		
		return view;
	}
	
	private List<ClassificacaoVolumeArleiTipoCouroSubView> createListTipoCouro(Long nrVolume, Integer idVolume){
		// Leather-type rows for the subreport, fetched by volume number and id.
		return etiquetaClassificacaoDAO.getTiposCouros(nrVolume, idVolume);
	}
	
	private String getHoraUltimaMovimentacaoVolume(Integer idVolume){
		// The DAO returns the last movement already as text, stored as is in the view.
		return etiquetaClassificacaoDAO.getDataUltimaMovimentacaoVolume(idVolume);
	}
	
	private List<ClassificacaoVolumeArleiSubView> createSubList(String palletNr, Integer idVolume){
		// Null entries in the returned order list are skipped, so each subreport row has a
		// production order.
		List<OrdemProducao> ordemProducoes = etiquetaClassificacaoDAO.getOrdemProducoes(idVolume);
		
		List<ClassificacaoVolumeArleiSubView> subView = new ArrayList<ClassificacaoVolumeArleiSubView>();
		
		for (OrdemProducao ordemProducao : ordemProducoes) {
			if(ordemProducao != null){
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
		// Display name for this generic report.
		return "Etiqueta Pallet Rebajado A4";
	}

}
