/*
 * Romaneio operations for stock conference and reporting. Efetivar conferência reloads the
 * romaneio and creates one stock volume movement per romaneio volume from a suggested operation
 * pair. It then sets the romaneio's situação and saves it in a single transaction. Helper checks
 * compare a volume's current location or balance against a suggestion or a location id. The
 * packing report is enriched with each volume's integrated average cost. The romaneio report is
 * generated from a company-specific option or the default report, exported to a temporary PDF, and
 * e-mailed.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.bo.ReportFacade;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.report.ReportOption;
import com.belrifen.antara.industrial.expedicao.bo.VolumeBO;
import com.belrifen.antara.industrial.expedicao.dao.VolumeBatchDataDAO;
import com.belrifen.antara.industrial.expedicao.dao.VolumeDAO;
import com.belrifen.antara.industrial.expedicao.domain.MovimentoVolume;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.estoque.bo.LocalizacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.ConsultaEstoqueFilter;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.SugestaoOperacaoEstoque;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;
import com.belrifen.antara.report.GenericReport;
import com.belrifen.antara.usuario.bo.UsuarioAntaraBO;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.antara.util.compartilhado.FileUtils;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.antara.venda.romaneio.domain.RomaneioItem;
import com.belrifen.antara.venda.romaneio.domain.RomaneioVolume;
import com.belrifen.antara.venda.romaneio.dto.ConferenciaVolumeDTO;
import com.belrifen.antara.venda.romaneio.report.RomaneioPackingRepView;
import com.belrifen.antara.venda.romaneio.report.RomaneioPackingReportService;
import com.belrifen.antara.venda.romaneio.report.RomaneioVolumeCustoIntegradoReportDTO;
import com.belrifen.antara.venda.romaneio.service.RomaneioUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.OpenSessionInView;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.report.ReportContext;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.joda.time.LocalDate;

@AntaraService
public class RomaneioService {

	@Resource(name = "saldoProdutoDAOImpl")
	SaldoProdutoDAO saldoProdutoDAO;

	@Resource(name = "LocalizacaoEstoqueBO")
	LocalizacaoEstoqueBO localizacaoEstoqueBO;

	@Resource(name = "VolumeBO")
	VolumeBO volumeBO;
	
	@Resource(name="volumeDAOImpl")
	private VolumeDAO volumeDAO;
	
	@Resource(name = "volumeBatchDataDAOImpl")
	VolumeBatchDataDAO volumeBatchDataDAO;
	
	@Resource(name = "RomaneioBO")
	RomaneioBO romaneioBO;

	@Resource
	private RomaneioPackingReportService romaneioPackingReportService;

	@Resource
	private EmpresaBO empresaBO;

	@Resource
	private UsuarioAntaraBO usuarioAntaraBO;
	
	@Resource
	private RomaneioUtil romaneioUtil;

	@Resource(name = "romaneioReportFacade")
	private ReportFacade reportFacade;

	@Resource(name="RomaneioReportDefault")
	private GenericReport defaultRomaneioReport;
	
	@Resource
	private DaoManager dao;

	@Resource
	private Email mailService;

	public RomaneioService() {
	}

	/**
	 * Delegates straight to the balance DAO with the given volume ids.
	 */
	public List<ConferenciaVolumeDTO> getTableDto(Set<Integer> idsVolumes) {
		return saldoProdutoDAO.getConferenciaVolumeRomaneioDTO(idsVolumes);
	}

	public String getNmLocalizacaoFromVolume(Volume volume, Empresa empresaLogada, LocalDate dtMovimento) {
		LocalizacaoEstoque local = getLocalizacaoFromVolume(volume, empresaLogada, dtMovimento );
		// An empty string stands in for a volume that has no resolvable location.
		return local == null ? "" : local.getNmLocalizacaoEstoque();
	}
	public LocalizacaoEstoque getLocalizacaoFromVolume(Volume volume, Empresa empresaLogada, LocalDate dtMovimento ) {
		return localizacaoEstoqueBO.getFromVolume(volume, empresaLogada, dtMovimento );
	}

	/**
	 * Para cada volume do romaneio item:
	 *  1- Cria um movimento de volume com as operações de estoque da sugestão
	 *  2- Adiciona ao romaneioVolume
	 * Ao final, atualiza a situação do romaneio e o salva.
	 */
	@IntegrationPoint(value = "ConferenciaRomaneio", methodAlias = "efetivaConferenciaRomaneio")
	@AntaraTransactional
	public void efetivarConferencia(Romaneio romaneio, SugestaoOperacaoEstoque sugestaoOperacaoEstoque,
			UsuarioAntara usuarioAntara) {
		// The romaneio is reloaded by id, so the items and volumes walked below come from
		// persistence and the caller's instance is not modified.
		romaneio = this.dao.load(Romaneio.class, romaneio.getIdRomaneio());
		// The situação and user are set before the movements are built; all of it is persisted by
		// the save at the end.
		romaneio.setDmSituacao("7");
		romaneio.setUsuarioStamp(usuarioAntara.getNmUsuario());
		for (RomaneioItem romaneioItem : romaneio.getRomaneiosItens()) {
			for (RomaneioVolume romaneioVolume : romaneioItem.getRomaneiosVolumes()) {
				MovimentoVolume movimentoVolume = new MovimentoVolume();
				// The area goes from the gerencial quantity and the hide count from the item
				// quantity.
				movimentoVolume.setQtArea(romaneioVolume.getQtGerencial());
				movimentoVolume.setQtPeles(romaneioVolume.getQtItem());
				movimentoVolume.setVolume(romaneioVolume.getVolume());
				movimentoVolume.setOperacaoEstoqueSaida(sugestaoOperacaoEstoque.getOperacaoEstoqueSaida());
				// The origin location is resolved per volume as of today, not the romaneio's
				// emission date.
				movimentoVolume
						.setLocalizacaoEstoqueOrigem(getLocalizacaoFromVolume(romaneioVolume.getVolume(),
								romaneio.getEmpresa(), new LocalDate()));
				OperacaoEstoque operacaoEstoqueEntrada = sugestaoOperacaoEstoque.getOperacaoEstoqueEntrada();
				// The entry operation is optional; without it the movement has only an exit side
				// and no destination location.
				if (operacaoEstoqueEntrada != null) {
					movimentoVolume.setOperacaoEstoqueEntrada(operacaoEstoqueEntrada);
					movimentoVolume
							.setLocalizacaoEstoqueDestino(sugestaoOperacaoEstoque.getOperacaoEstoqueEntrada().getLocalizacaoDestino());
				}
				movimentoVolume.setDtMovimento(new LocalDate());
				movimentoVolume.setUsuarioStamp(usuarioAntara.getNmUsuario());
				this.volumeBO.save(movimentoVolume,romaneio.getEmpresa());
				// Linking the movement to its romaneio volume lets the final romaneio save carry
				// the association.
				romaneioVolume.addMovimentoVolume(movimentoVolume);
			}
		}
		this.romaneioBO.save(romaneio);
	}

	/**
	 * Returns true only when the volume has a current location whose id equals one of the analytic
	 * locations returned for the suggestion's exit origin. A volume with no location, or no id
	 * match, gives false.
	 */
	public Boolean verificaLocalizacaoVolume(Volume volume, SugestaoOperacaoEstoque sugestao, Empresa empresa, LocalDate dtMovimento ) {
		LocalizacaoEstoque localizacaoVolume = getLocalizacaoFromVolume(volume, empresa, dtMovimento);
		if (localizacaoVolume != null) {
			List<LocalizacaoEstoque> listLocalizacoes = new ArrayList<>();
			listLocalizacoes.add(sugestao.getOperacaoEstoqueSaida().getLocalizacaoOrigem());
			// The list is replaced by the lookup's result, so the match is made only against the
			// locations that call returns.
			listLocalizacoes = localizacaoEstoqueBO.getLocalizacoesEstoquesAnaliticas(listLocalizacoes);
			for (LocalizacaoEstoque localizacaoSugestao : listLocalizacoes) {
				if (localizacaoVolume.getIdLocalizacaoEstoque().equals(localizacaoSugestao.getIdLocalizacaoEstoque())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns true only when a balance record exists for the volume at that location as of today
	 * and its stock quantity is above zero; zero or negative gives false.
	 */
	public boolean verificaSaldoLocalizacao(Volume volume, Integer idLocalizacaoEstoque) {
		ConsultaEstoqueFilter filter = new ConsultaEstoqueFilter();
		filter.setVolume(volume);
		filter.setLocalizacaoEstoque(this.localizacaoEstoqueBO.get(idLocalizacaoEstoque));
		SaldoProdutoDTO saldoDto = this.saldoProdutoDAO.buscaSaldoQuantidade(filter, new LocalDate());
		return saldoDto != null && saldoDto.getQtEstoque() > 0;
	}

	/**
	 * Fills each report row's total cost and unit average cost from the integrated-cost query;
	 * rows with no matching cost entry keep whatever the report service set.
	 */
	public List<RomaneioPackingRepView> getReportRomaneio(Romaneio romaneio){
		List<RomaneioPackingRepView> result = romaneioPackingReportService.getReportList(romaneio);
		if(CollectionsUtil.isNotEmpty(result)) {
			// Ids are collected into a set so a single cost query covers every volume, even when a
			// volume appears on several rows.
			Set<Integer> idsVolumes = getIdsVolumes(result);
			List<RomaneioVolumeCustoIntegradoReportDTO> custos = volumeDAO.getVolumesCustoIntegrado(romaneio.getEmpresa(), idsVolumes);
			for(RomaneioPackingRepView view : result) {
				
				// A linear search per row, stopping at the first cost entry with the same volume
				// id.
				for(RomaneioVolumeCustoIntegradoReportDTO dto : custos) {
					if(view.getVolume().getIdVolume().equals(dto.getIdVolume())) {
						view.setValorTotalCusto(dto.getValorCustoMedio().doubleValue());
						// The unit cost is the average cost over the gerencial quantity to 6
						// decimals; for example, 500 over 20 gives 25.
						view.setPrecoUnitarioCustoMedio(DecimalUtil.dividir(dto.getValorCustoMedio(), view.getQtGerencial(), 6));
						break;
					}
				}
			}
		}

		return result;

	}

	private Set<Integer> getIdsVolumes(List<RomaneioPackingRepView> result) {
		Set<Integer> ids = new HashSet<>();
		for(RomaneioPackingRepView view : result) {
			ids.add(view.getVolume().getIdVolume());			
		}
		return ids;
	}

	@OpenSessionInView
	public void sendMail(Integer cdEmpresa, Integer idUsuario) {
		sendMail(empresaBO.get(cdEmpresa), usuarioAntaraBO.loadUsuarioAntara(idUsuario));
	}
	
	public void sendMail(Empresa empresa, UsuarioAntara usuario) {
		// The code "675" prefixes the mail subject and is also passed to the report context
		// builder.
		final String tc = "675";
		String subject = tc +"-"+DefaultMessages.get("RELATORIO_DE") +" "+ DefaultMessages.get("ROMANEIO");
		try {
			// A transient romaneio carrying only today's emission date is used to build the report
			// context; it is not saved.
			Romaneio romaneio = new Romaneio();
			romaneio.setDtEmissao(new LocalDate());

			ReportContext context = romaneioUtil.buildReportContext(empresa, romaneio, tc);

			String tempFile = FileUtils.createTempFile("-", "pdf", empresa.getNmFantasia(), subject).toString();
			JasperExportManager.exportReportToPdfFile(this.generateReport(context), tempFile);
			mailService.enviaMail(empresa, usuario, TipoMailEnum.A020_REPORT_ROMANEIO_OPCAO_1, subject, tempFile, subject, null);
		} catch (Exception e) {
			subject = subject + ": " + e.getLocalizedMessage();
			mailService.enviaMail(empresa, usuario, TipoMailEnum.A020_REPORT_ROMANEIO_OPCAO_1, subject, null, subject, null);
			throw e instanceof RuntimeException ? (RuntimeException)e :new BusinessRuleException(e.getLocalizedMessage(), e.getCause());
		}
		
	}

	public JasperPrint generateReport(ReportContext context) {
		// A company with a report parameter gets the first of its configured options; any other
		// company gets the default romaneio report.
		if (this.reportFacade.empresaPossuiParametroReport(context.getEmpresaLogada())) {
			ReportOption[] options = this.reportFacade.getOptions(context.getEmpresaLogada());
			return this.reportFacade.getReport(context, options[0]);
		} else
			return this.defaultRomaneioReport.print(context);
	}
	

}
