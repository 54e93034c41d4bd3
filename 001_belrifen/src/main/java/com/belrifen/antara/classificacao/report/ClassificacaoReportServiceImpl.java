/*
 * Builds classification labels for stock volumes, either as label rows or as a filled Jasper
 * report. Volume ids come from pre-volume ids resolved through the label DAO plus an optional
 * single volume id. For label rows, the industrial parameters supply the square metre and square
 * foot units, a grouping strategy is built, and each balance row of the volumes is fed to it in
 * sorted order. For the report path, the ids are placed in the report context and printing goes to
 * the company's configured generic report. The class also decides which report type applies to a
 * company and program.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.exceptions.BusinessRuntimeException;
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
import com.belrifen.antara.report.Printer;
import com.belrifen.antara.report.PrinterBO;
import com.belrifen.antara.report.ReportType;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.report.ReportContext;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JasperPrint;

@AntaraService
public class ClassificacaoReportServiceImpl implements ClassificacaoReportService {

	/**
	 * Shared by both grouping strategies and used directly to resolve pre-volumes, balances and
	 * package measurements.
	 */
	@Resource(name="etiquetaClassificacaoDAOImpl")
	private EtiquetaClassificacaoDAO etiquetaClassificacaoDAO;
	
	@Resource
	private ClassificacaoVolumeReportFacade classificacaoVolumeReportFacade;
	
	@Resource(name="ParametroIndustrialBO")
	private ParametroIndustrialBO parametroIndustrialBO;
	
	@Resource
	private ConversorUnidadeMedidaService conversorUnidadeMedidaService;
	
	@Resource
	private PrinterBO printerBO;
	
	@Resource(name="pesoVolumeDao")
	private PesoVolumeDao pesoVolumeDao;
	
	@Override
	public JasperPrint generateEtiquetasForPreVolumes(ReportContext context) {
		// Pre-volume ids arrive untyped in the context; the cast trusts the caller to have stored
		// a set of integers.
		Set<Integer> idsPreVolumes = (Set<Integer>)context.getParameterValue("idsPreVolumes");
		
		// A HashSet removes duplicates, so a volume reached both through a pre-volume and through
		// idVolume is labelled once.
		Set<Integer> idsVolumes = new HashSet<Integer>();
		// The DAO is only queried when there are pre-volumes; a null or empty set leaves the id
		// set empty.
		if(idsPreVolumes != null && idsPreVolumes.size() > 0)
			idsVolumes.addAll(etiquetaClassificacaoDAO.getIdsVolumesFrom(idsPreVolumes));
		
		Integer idVolume = (Integer)context.getParameterValue("idVolume");
		if (idVolume != null)
			idsVolumes.add(idVolume);
		
		// Reports filled from this context read the merged ids under this key, as the Arlei pallet
		// report does when it loads balances.
		context.putParameter("idsVolumes", idsVolumes);

		// Printing needs a generic report configured for the logged company; without one the
		// method ends in the business exception below.
		if(classificacaoVolumeReportFacade.empresaPossuiParametroReport(context.getEmpresaLogada()) ){
			ReportOption[] genericReportParameter = classificacaoVolumeReportFacade.getOptions(context.getEmpresaLogada());
			
			// Only the first configured report option is used to produce the print.
			return classificacaoVolumeReportFacade.getReport(context, genericReportParameter[0]);
		}
			
		// The message joins two translated texts, the missing-parameter notice and the word for
		// volume, separated by a colon.
		throw new BusinessRuntimeException(DefaultMessages.get("PARAMETRO_NAO_CADASTRADO_NOS_PARAMETROS_REPORTS")+": "+DefaultMessages.get("VOLUME"));
	}

	@Override
	public List<EtiquetaClassificacaoWebBlueCrustRepView> createTagsForPreVolumes(Set<Integer> idsPreVolumes, Integer idVolume, Empresa empresa){
		// Same id merge as the report path, but taken from arguments instead of the report
		// context.
		Set<Integer> idsVolumes = new HashSet<Integer>();
		
		if(idsPreVolumes != null && idsPreVolumes.size() > 0)
			idsVolumes.addAll(etiquetaClassificacaoDAO.getIdsVolumesFrom(idsPreVolumes));

		if (idVolume != null)
			idsVolumes.add(idVolume);

		// Pre-volume labels always use the default grouping, which converts to the configured area
		// units rather than the product's own unit.
		return createTagsForVolumes(empresa, idsVolumes, false);		
	}
	
	@Override
	public List<EtiquetaClassificacaoWebBlueCrustRepView> createTagsForVolumes(Empresa empresa, Set<Integer> idsVolumes, boolean useUnmeProduto){

		// Both area units come from the company's industrial parameters and are handed to the
		// default grouping for conversions.
		ParametroIndustrial parametroIndustrial = parametroIndustrialBO.get(empresa, true);
		UnidadeMedida unidadeMedidaM2 = parametroIndustrial.getUnidadeMedidaM2();
		UnidadeMedida unidadeMedidaP2 = parametroIndustrial.getUnidadeMedidaP2(); 
		
		AgrupadorEtiquetaClassificacao agrupador = createAgrupador(useUnmeProduto, unidadeMedidaP2, unidadeMedidaM2);
		
		// All balance rows of the volumes are loaded in one query before grouping.
		List<SaldoVolumeBatchLocalizacaoDTO> saldosVolumesBatchDTO = etiquetaClassificacaoDAO.getSaldosVolumesBatchDTO(idsVolumes);
		
		// Sorting comes before grouping, so the grouping sees each volume's rows together, largest
		// quantity first.
		sortByVolumesEQuantidades(saldosVolumesBatchDTO);
		
		if(saldosVolumesBatchDTO != null && saldosVolumesBatchDTO.size() > 0){
			for (SaldoVolumeBatchLocalizacaoDTO saldo : saldosVolumesBatchDTO) {
				VolumeBatch volumeBatch = saldo.getVolumeBatch();
				MedicaoPacote medicaoPacote = null;
				
				// The package measurement is looked up per row by volume id; rows without a volume
				// pass null to the grouping.
				if(volumeBatch != null && volumeBatch.getVolume() != null)
					medicaoPacote = etiquetaClassificacaoDAO.getMedicaoPacoteVinculadoAoVolume(volumeBatch.getVolume().getIdVolume());
									
				agrupador.add(saldo, medicaoPacote);
			}
			
		}			
		
		// The grouping decides how rows collapse into labels; this method only feeds it and
		// returns what it built.
		return agrupador.getResult();
	}

	/**
	 * Sorts the list in place. Example: (vol 5, qty 10), (vol 3, qty 2), (vol 5, qty 20) becomes
	 * vol 3/2, vol 5/20, vol 5/10.
	 */
	private void sortByVolumesEQuantidades(List<SaldoVolumeBatchLocalizacaoDTO> saldosVolumesBatchDTO) {
		// ordena por volume crescente e, dentro do mesmo volume, por quantidade principal decrescente
		Collections.sort(saldosVolumesBatchDTO, new Comparator<SaldoVolumeBatchLocalizacaoDTO>() {
			@Override
			public int compare(SaldoVolumeBatchLocalizacaoDTO o1, SaldoVolumeBatchLocalizacaoDTO o2) {
				Integer idVolume1 = o1.getVolumeBatch().getVolume().getIdVolume();
				Integer idVolume2 = o2.getVolumeBatch().getVolume().getIdVolume();
				Double qtPrincipal1 = o1.getQtPrincipal();
				Double qtPrincipal2 = o2.getQtPrincipal();    
				int comparedVolumes = idVolume1.compareTo(idVolume2);
				// The operands are reversed here on purpose, which gives descending quantity.
				int comparedQuantities = qtPrincipal2.compareTo(qtPrincipal1);
				
				// Quantity only breaks ties between rows of the same volume.
				return comparedVolumes != 0 ? comparedVolumes : comparedQuantities;
			}
		});
	}
	
	/**
	 * With useUnmeProduto the product's unit is used and the area units are not needed; otherwise
	 * the default grouping receives the converter and both units.
	 */
	private AgrupadorEtiquetaClassificacao createAgrupador(boolean useUnmeProduto, UnidadeMedida unidadeMedidaP2, UnidadeMedida unidadeMedidaM2) {
		if(useUnmeProduto)
			return new AgrupadorEtiquetaClassificacaoUsandoUnidadeMedidaProduto(etiquetaClassificacaoDAO, pesoVolumeDao);
		else
			return new DefaultAgrupadorEtiquetaClassificacao(etiquetaClassificacaoDAO, pesoVolumeDao, conversorUnidadeMedidaService, unidadeMedidaP2, unidadeMedidaM2);
	}

	@Override
	public ReportType getReportTypeFor(Empresa empresa, String cdPrograma) {
		// A printer registered for company and program takes precedence over any generic report
		// setting.
		if(printerBO.existsPrinterFor(empresa.getCdEmpresa(), cdPrograma))
			return ReportType.CUSTOM_TAG;
		
		if(classificacaoVolumeReportFacade.empresaPossuiParametroReport(empresa))
			return ReportType.GENERIC_REPORT;
		
		// Fallback when neither a printer nor a generic report parameter exists.
		return ReportType.DEFAULT;
	}

	@Override
	public List<Printer> getAvaliablePrinters(Empresa empresa, String cdPrograma) {
		// Printers are looked up by company code and program code, the same key used for the
		// report type decision.
		return printerBO.getPrintersFor(empresa.getCdEmpresa(), cdPrograma);
	}
}
