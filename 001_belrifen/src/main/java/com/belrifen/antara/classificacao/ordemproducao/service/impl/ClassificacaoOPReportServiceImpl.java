/*
 * Builds volume label reports and classification report data. generateEtiquetasForPreVolumes
 * collects volume ids from pre-volume ids plus an optional single volume id and stores them in the
 * context as "idsVolumes". It then either delegates to the company's generic report facade or
 * fills the default Jasper continuous-label layout from volume views, deduplicated by volume and
 * sorted by volume number. createTagsForVolumes feeds each balance row and its linked
 * MedicaoPacote into an AgrupadorEtiquetaClassificacaoOP configured with the company's m2 and p2
 * units. getSubtotalOpOrigemReportData loads a session's pallets and attaches each pele's area
 * converted to m2 and p2.
 */
package com.belrifen.antara.classificacao.ordemproducao.service.impl;

import com.belrifen.antara.classificacao.ordemproducao.dao.ClassificacaoOrdemProducaoReportDAO;
import com.belrifen.antara.classificacao.ordemproducao.dao.EtiquetaClassificacaoOPDAO;
import com.belrifen.antara.classificacao.ordemproducao.dto.DadoClassificacaoOPPelePreVolumeDto;
import com.belrifen.antara.classificacao.ordemproducao.dto.PeleSubtotalOpOrigemClassificacaoOpDto;
import com.belrifen.antara.classificacao.ordemproducao.dto.SubtotalOpOrigemClassificacaoOpDto;
import com.belrifen.antara.classificacao.ordemproducao.report.AgrupadorEtiquetaClassificacaoOP;
import com.belrifen.antara.classificacao.ordemproducao.service.ClassificacaoOPReportService;
import com.belrifen.antara.classificacao.report.ClassificacaoVolumeReportFacade;
import com.belrifen.antara.classificacao.report.EtiquetaClassificacaoWebBlueCrustRepView;
import com.belrifen.antara.classificacao.report.ImpressaoEtiquetaClassificacaoView;
import com.belrifen.antara.classificacao.service.ImpressaoEtiquetasClassificacaoService;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.report.ReportOption;
import com.belrifen.antara.industrial.consumo.cliente.PesoVolumeDao;
import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaService;
import com.belrifen.antara.industrial.medicao.domain.MedicaoPacote;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchLocalizacaoDTO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoVolumeFilter;
import com.belrifen.antara.report.Printer;
import com.belrifen.antara.report.PrinterBO;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.antara.report.ReportType;
import com.belrifen.antara.util.compartilhado.BasicComparator;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.report.ReportContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.joda.time.LocalDate;

@AntaraService
public class ClassificacaoOPReportServiceImpl implements ClassificacaoOPReportService {

	@Resource
	private EtiquetaClassificacaoOPDAO etiquetaClassificacaoOPDAO;

	@Resource
	private ClassificacaoVolumeReportFacade classificacaoVolumeReportFacade;

	@Resource(name = "ParametroIndustrialBO")
	private ParametroIndustrialBO parametroIndustrialBO;

	@Resource
	private ConversorUnidadeMedidaService conversorUnidadeMedidaService;

	@Resource
	private PrinterBO printerBO;

	@Resource(name = "pesoVolumeDao")
	private PesoVolumeDao pesoVolumeDao;

	@Resource
	private ClassificacaoOrdemProducaoReportDAO classificacaoOrdemProducaoReportDAO;
	
	@Resource(name="impressaoEtiquetasClassificacaoService")
	private ImpressaoEtiquetasClassificacaoService impressaoEtiquetasClassificacaoService;
	
	@Resource
	private ReportServer reportServer;

	/**
	 * If the context carries neither "idsPreVolumes" nor "idVolume", an empty id set is stored and
	 * used for the report.
	 */
	@Override
	public JasperPrint generateEtiquetasForPreVolumes(ReportContext context) {


		//BUSCA OS IDS DE VOLUMES
		Set<Long> idsPreVolumes = (Set<Long>) context.getParameterValue("idsPreVolumes");
		Set<Integer> idsVolumes = new HashSet<Integer>();

		// The DAO is queried only for a non-null, non-empty pre-volume set.
		if(idsPreVolumes!=null && idsPreVolumes.size() > 0){
			idsVolumes.addAll(etiquetaClassificacaoOPDAO.getIdsVolumesFrom(idsPreVolumes));
		}

		// Both sources are merged into one HashSet, which drops repeats. Pre-volumes yielding {5,
		// 7} plus idVolume 7 give {5, 7}.
		Integer idVolume = (Integer) context.getParameterValue("idVolume");
		if(idVolume!=null){
			idsVolumes.add(idVolume);
		}

		// The set is put into the context before the branch, so the generic report also receives
		// it through the context.
		context.putParameter("idsVolumes", idsVolumes);

		//GERA RELATORIO CUSTOMIZADO ATRAVES DE LAYOUT ESTENDIDO
		if(classificacaoVolumeReportFacade.empresaPossuiParametroReport(context.getEmpresaLogada())){

			// Only the first option returned by the facade is used to build the report.
			ReportOption[] genericReportParameter = classificacaoVolumeReportFacade.getOptions(context.getEmpresaLogada());
			return classificacaoVolumeReportFacade.getReport(context, genericReportParameter[0]);

		}

		//USA O LAYOUT DEFAULT E DADOS DE INDUSTRIAL
		return getEtiquetaVolumeDefault(context, idsVolumes);

	}


	/**
	 * This is the default path. The volume views are filtered by company, current date and the
	 * collected volume ids, then reduced to one view per volume and ordered before filling.
	 */
	private JasperPrint getEtiquetaVolumeDefault(ReportContext context, Set<Integer> idsVolumes) {

		ConsultaSaldoVolumeFilter filter = buildFilter(context, idsVolumes);

		List<ImpressaoEtiquetaClassificacaoView> listVolumes = this.impressaoEtiquetasClassificacaoService.getVolumes(filter);
		
		Map<String, ImpressaoEtiquetaClassificacaoView> group = new HashMap<String, ImpressaoEtiquetaClassificacaoView>();
		groupByIdVolume(listVolumes, group);
		// HashMap values come back in no defined order, which is why the list is sorted right
		// after.
		listVolumes = new ArrayList<ImpressaoEtiquetaClassificacaoView>(group.values());
		
		sortByNrVolume(listVolumes);
		
		//GERA RELATORIO CONTINUO PADRAO PARA ETIQUETAS DE VOLUME
		context.putParameter("REPORT_RESOURCE_BUNDLE", DefaultMessages.getResource());
		
		JasperReport report = reportServer.getReport("etiquetaContinuaVolume.jasper");
		
		// The checked JRException is wrapped in a RuntimeException, so the method signature stays
		// free of checked exceptions.
		try {
			return JasperFillManager.fillReport(report, context.getParameters(), new JRBeanCollectionDataSource(listVolumes));
		} catch (JRException e) {
			throw new RuntimeException(e);
		}
		

		
	}
	
	/**
	 * The key is idVolume as text, and the first view for a volume wins. Rows with ids 3, 3 and 4
	 * leave two entries, and the entry for 3 is the first row seen.
	 */
	private void groupByIdVolume(List<ImpressaoEtiquetaClassificacaoView> listVolumes, Map<String, ImpressaoEtiquetaClassificacaoView> group) {
		for (ImpressaoEtiquetaClassificacaoView view : listVolumes) {
			String key = view.getIdVolume().toString();
			if(!group.containsKey(key)){
				group.put(key, view);
			}
		}
	}
	
	/**
	 * Both sides are wrapped in BasicComparator on nrVolume, and the sort order follows
	 * BasicComparator's compareTo.
	 */
	private void sortByNrVolume(List<ImpressaoEtiquetaClassificacaoView> list) {
		Collections.sort(list, new Comparator<ImpressaoEtiquetaClassificacaoView>() {
			@Override
			public int compare(ImpressaoEtiquetaClassificacaoView o1, ImpressaoEtiquetaClassificacaoView o2) {
				BasicComparator bc1 = new BasicComparator().addValue(o1.getVolume().getNrVolume());
				BasicComparator bc2 = new BasicComparator().addValue(o2.getVolume().getNrVolume());
				return bc1.compareTo(bc2);
			}
		});
	}

	private ConsultaSaldoVolumeFilter buildFilter(ReportContext context, Set<Integer> idsVolumes) {
		ConsultaSaldoVolumeFilter filter = new ConsultaSaldoVolumeFilter();
		filter.setEmpresa(context.getEmpresaLogada());
		// A new joda LocalDate is today's date, so the balance is taken as of the day the label is
		// printed.
		filter.setDtSaldo(new LocalDate());
		filter.setIdsVolumes(idsVolumes);
		return filter;
	}

	/**
	 * Product units are not used here. A null or empty pre-volume set still reaches
	 * createTagsForVolumes as an empty id set.
	 */
	@Override
	public List<EtiquetaClassificacaoWebBlueCrustRepView> createTagsForPreVolumes(Set<Long> idsPreVolumes, Empresa empresa) {
		Set<Integer> idsVolumes = new HashSet<>();

		if(idsPreVolumes!=null && idsPreVolumes.size() > 0){
			idsVolumes.addAll(etiquetaClassificacaoOPDAO.getIdsVolumesFrom(idsPreVolumes));
		}

		return createTagsForVolumes(empresa, idsVolumes, false);
	}

	@Override
	public List<EtiquetaClassificacaoWebBlueCrustRepView> createTagsForVolumes(Empresa empresa, Set<Integer> idsVolumes, boolean useUnmeProduto) {
		ParametroIndustrial parametroIndustrial = parametroIndustrialBO.get(empresa, true);

		UnidadeMedida unidadeMedidaM2 = parametroIndustrial.getUnidadeMedidaM2();
		UnidadeMedida unidadeMedidaP2 = parametroIndustrial.getUnidadeMedidaP2();

		// The agrupador accumulates every add call and produces the final tag list through
		// getResult.
		AgrupadorEtiquetaClassificacaoOP agrupador = new AgrupadorEtiquetaClassificacaoOP(etiquetaClassificacaoOPDAO,
																						  conversorUnidadeMedidaService,
																		   				  pesoVolumeDao,
																		   				  unidadeMedidaP2,
																		   				  unidadeMedidaM2,
																		   				  useUnmeProduto);

		List<SaldoVolumeBatchLocalizacaoDTO> saldosVolumesBatchDTO = etiquetaClassificacaoOPDAO.getSaldosVolumesBatchDTO(idsVolumes);

		// A null or empty balance list skips the loop, so getResult is called with nothing added.
		if(saldosVolumesBatchDTO != null && saldosVolumesBatchDTO.size() > 0) {
			for(SaldoVolumeBatchLocalizacaoDTO saldo : saldosVolumesBatchDTO) {
				VolumeBatch volumeBatch = saldo.getVolumeBatch();
				// medicaoPacote stays null when the balance has no batch or the batch has no
				// volume, and the agrupador receives that null.
				MedicaoPacote medicaoPacote = null;
				if(volumeBatch != null && volumeBatch.getVolume() != null){
					medicaoPacote = etiquetaClassificacaoOPDAO.getMedicaoPacoteVinculadoAoVolume(volumeBatch.getVolume().getIdVolume());
				}
				agrupador.add(saldo, medicaoPacote);
			}
		}
		return agrupador.getResult();
	}

	/**
	 * The checks run in priority order. A company with both a printer for the program and a report
	 * parameter gets CUSTOM_TAG, and DEFAULT applies only when neither exists.
	 */
	@Override
	public ReportType getReportTypeFor(Empresa empresa, String cdPrograma) {

		if(printerBO.existsPrinterFor(empresa.getCdEmpresa(),cdPrograma)){
			return ReportType.CUSTOM_TAG;
		}

		if(classificacaoVolumeReportFacade.empresaPossuiParametroReport(empresa)){
			return ReportType.GENERIC_REPORT;
		}

		return ReportType.DEFAULT;
	}

	@Override
	public List<Printer> getAvaliablePrinters(Empresa empresa, String cdPrograma) {
		return printerBO.getPrintersFor(empresa.getCdEmpresa(),cdPrograma);
	}
	
	/**
	 * Each pallet DTO is filled in place with its peles, and the same list is returned.
	 */
	@Override
	public List<SubtotalOpOrigemClassificacaoOpDto> getSubtotalOpOrigemReportData(Integer idSessaoClassificacaoOrdemProducao, Empresa empresa) {

		List<SubtotalOpOrigemClassificacaoOpDto> palletsByIdSessao = classificacaoOrdemProducaoReportDAO.getPalletsByIdSessao(idSessaoClassificacaoOrdemProducao);
		ParametroIndustrial parametroIndustrial = parametroIndustrialBO.get(empresa);

		for (SubtotalOpOrigemClassificacaoOpDto subtotalOpOrigemClassificacaoOpDto : palletsByIdSessao) {
			createPelesDto(subtotalOpOrigemClassificacaoOpDto, parametroIndustrial);
		}

		return palletsByIdSessao;

	}

	/**
	 * The m2 and p2 units are copied onto the pallet DTO inside the loop, so a pallet with no
	 * peles keeps them unset.
	 */
	private void createPelesDto(SubtotalOpOrigemClassificacaoOpDto subtotalOpOrigemClassificacaoOpDto, ParametroIndustrial parametroIndustrial) {

		UnidadeMedida unidadeMedidaM2 = parametroIndustrial.getUnidadeMedidaM2();
		UnidadeMedida unidadeMedidaP2 = parametroIndustrial.getUnidadeMedidaP2();

		List<DadoClassificacaoOPPelePreVolumeDto> peles = classificacaoOrdemProducaoReportDAO.getPelesByIdClassificacaoOpPreVolume(subtotalOpOrigemClassificacaoOpDto.getIdClassificacaoOPPreVolume());
		for (DadoClassificacaoOPPelePreVolumeDto dadoClassificacaoOPPelePreVolumeDto : peles) {

			subtotalOpOrigemClassificacaoOpDto.setUnidadeMedidaM2(unidadeMedidaM2);
			subtotalOpOrigemClassificacaoOpDto.setUnidadeMedidaP2(unidadeMedidaP2);

			PeleSubtotalOpOrigemClassificacaoOpDto pele = new PeleSubtotalOpOrigemClassificacaoOpDto();
			pele.setSqPele(dadoClassificacaoOPPelePreVolumeDto.getSqPele());

			// qtArea is kept in the pele's own unit, while the m2 and p2 figures are converted
			// from it.
			Double qtAreaPele = dadoClassificacaoOPPelePreVolumeDto.getQtArea();
			UnidadeMedida unidadeMedidaGerPele = dadoClassificacaoOPPelePreVolumeDto.getUnidadeMedidaGer();

			pele.setQtArea(qtAreaPele);

			// A quantity stays 0.0 when no conversion factor exists. A pele whose unit converts to
			// m2 but not to p2 gets a real qtM2 and qtP2 0.0.
			Double qtM2 = 0.0;
			if (conversorUnidadeMedidaService.existeFatorConversao(unidadeMedidaGerPele, unidadeMedidaM2)){
				qtM2 = conversorUnidadeMedidaService.valorConvertido(unidadeMedidaGerPele, unidadeMedidaM2, qtAreaPele).doubleValue();
			}
			pele.setQtM2(qtM2);

			Double qtP2 = 0.0;
			if (conversorUnidadeMedidaService.existeFatorConversao(unidadeMedidaGerPele, unidadeMedidaP2)){
				qtP2 = conversorUnidadeMedidaService.valorConvertido(unidadeMedidaGerPele, unidadeMedidaP2, qtAreaPele).doubleValue();
			}
			pele.setQtP2(qtP2);

			subtotalOpOrigemClassificacaoOpDto.addPele(pele);

		}

	}

}
