/*
 * Backs a mobile receiving flow for volumes shipped on a romaneio, in three POST steps.
 * getVolumesRecebimento lists the romaneio's volumes with their current grouped balances at the
 * source location of a stock operation suggestion. getConferenciasVolumeRomameio checks a scanned
 * barcode against the romaneio. efetivar builds a RecebimentoRomaneioTransfer with one item per
 * accepted volume and passes it to RecebimentoTransferService. The romaneio id and suggestion id
 * travel from the first response back into efetivar through RecebimentoVolumeListDTO.
 */
package com.belrifen.antara.android.palletreceiving;

import com.belrifen.antara.android.boardingchecking.domain.ConferenciaVolumeRomaneioValidateDTO;
import com.belrifen.antara.android.domain.RomaneioRequestDTO;
import com.belrifen.antara.android.palletreceiving.domain.RecebimentoVolumeDTO;
import com.belrifen.antara.android.palletreceiving.domain.RecebimentoVolumeListDTO;
import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.bo.VolumeBarcodeReader;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeDTO;
import com.belrifen.antara.materiais.estoque.domain.SugestaoOperacaoEstoque;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoVolumeFilter;
import com.belrifen.antara.system.request.RequestResult;
import com.belrifen.antara.venda.romaneio.bo.RecebimentoTransferService;
import com.belrifen.antara.venda.romaneio.bo.RomaneioBO;
import com.belrifen.antara.venda.romaneio.domain.RecebimentoRomaneioTransfer;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.antara.venda.romaneio.domain.RomaneioVolume;
import com.belrifen.antara.venda.romaneio.dto.RecebimentoTransferItem;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.OpenSessionInView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Controller para o recebimento de volumes via romaneio.
 */
@RestController
@AntaraService
public class TransferPalletReceiving {


	@Resource
	private RomaneioBO romaneioBO;
	
	/**
	 * Injected by bean name, so this field takes the bean called saldoProdutoDAOImpl rather than
	 * one chosen by type.
	 */
	@Resource(name="saldoProdutoDAOImpl")
	private SaldoProdutoDAO saldoProdutoDAO;

	@Resource
	private VolumeBarcodeReader barcodeReader;

	@Resource
	private EmpresaBO empresaBO;

	/**
	 * Generic DAO, used here only to load SugestaoOperacaoEstoque by id.
	 */
	@Resource
	private DaoManager dao;

	@Resource
	private RecebimentoTransferService recebimentoTransferService;


	@OpenSessionInView
	@RequestMapping(value="/palletReceiving/getVolumesRecebimento", method = RequestMethod.POST, consumes = MediaType.APPLICATION_JSON_VALUE)
	public @ResponseBody RequestResult getVolumesRecebimento(@RequestBody RomaneioRequestDTO dto) {
		Romaneio romaneio = romaneioBO.get(dto.getIdRomaneio());
		SugestaoOperacaoEstoque sugestaoOperacaoEstoque = dao.get(SugestaoOperacaoEstoque.class, dto.getIdSugestaoOperacaoEstoque());

		// A romaneio that already has a non-cancelled receipt is refused before any balance is
		// read, so it cannot be listed for receiving a second time.
		if(recebimentoTransferService.existeRecebimentoNaoCanceladoRomaneio(romaneio.getIdRomaneio())) {
			return RequestResult.createErrorResult(I18nMessage.create().concatI18n("ROMANEIO_JA_RECEBIDO").end().getResult());
		}
		// Flattens every item's romaneio volumes into one Set, so a volume that equals another
		// under Volume.equals is kept only once in the filter.
		Set<Volume> volumesRomaneio = romaneio.getRomaneiosItens()
				.stream()
				.flatMap(roit -> roit.getRomaneiosVolumes().stream())
				.map(rovo -> rovo.getVolume()).collect(Collectors.toSet());

		ConsultaSaldoVolumeFilter filter = new ConsultaSaldoVolumeFilter();
		Empresa empresaSaldo = empresaBO.get(dto.getCdEmpresa());
		filter.setEmpresa(empresaSaldo);
		// Balances are taken as of today's date, at the origin location of the suggestion's exit
		// operation, for the company sent by the client.
		filter.setDtSaldo(new LocalDate());
		filter.setVolumes(volumesRomaneio);
		filter.setLocalizacaoEstoqueOrigem(sugestaoOperacaoEstoque.getOperacaoEstoqueSaida().getLocalizacaoOrigem());
		List<SaldoVolumeDTO>saldosVolumes = saldoProdutoDAO.getSaldosVolumesAgrupados(filter);
		
		RecebimentoVolumeListDTO convertToResultDTO = convertToResultDTO(romaneio, sugestaoOperacaoEstoque, saldosVolumes);
		return RequestResult.createResult(convertToResultDTO);

	}

	/**
	 * Builds one RecebimentoVolumeDTO per balance row, so a volume with no row in saldosVolumes is
	 * not listed. Every row gets the same romaneio id. The list header carries the romaneio and
	 * suggestion ids that efetivar later reads back.
	 */
	private RecebimentoVolumeListDTO convertToResultDTO(Romaneio romaneio,
			SugestaoOperacaoEstoque sugestaoOperacaoEstoque, List<SaldoVolumeDTO> saldosVolumes) {
		RecebimentoVolumeListDTO dto = new RecebimentoVolumeListDTO();
		
		for (SaldoVolumeDTO saldoVolumeDTO : saldosVolumes) {
			RecebimentoVolumeDTO recebimentoDTO = new RecebimentoVolumeDTO();
			recebimentoDTO.setIdRomaneio(romaneio.getIdRomaneio());
			recebimentoDTO.setIdVolume(saldoVolumeDTO.getVolume().getIdVolume());
			recebimentoDTO.setNrVolume(saldoVolumeDTO.getVolume().getNrVolume());
			recebimentoDTO.setQtPrincipal(saldoVolumeDTO.getQtPrincipal());
			recebimentoDTO.setQtGerencial(saldoVolumeDTO.getQtGerencial());

			dto.getList().add(recebimentoDTO);
		}
		dto.setIdRomaneio(romaneio.getIdRomaneio());
		dto.setIdSugestaoOperacaoEstoque(sugestaoOperacaoEstoque.getIdSugestaoOperEstoque());
		return dto;
	}

	@OpenSessionInView
	@RequestMapping(value="/palletReceiving/verificaVolumeRomaneio", method = RequestMethod.POST, consumes = MediaType.APPLICATION_JSON_VALUE)
	public @ResponseBody RequestResult getConferenciasVolumeRomameio(@RequestBody ConferenciaVolumeRomaneioValidateDTO dto) {

		// The barcode is read in the context of the client's company. A null result means no
		// volume matched, and it is reported as a missing record.
		Volume volume = barcodeReader.readBarcodeVolumeTacho(dto.getTxVolumeBarcode(), empresaBO.get(dto.getCdEmpresa()));
		if(volume == null) {
			return RequestResult.createErrorResult(I18nMessage.create().concatI18n("REGISTRO_NAO_EXISTENTE").end().getResult());
		}
		// Membership in this romaneio is checked first. Only when that check fails does
		// isInRomaneio decide the error: when it returns true, the client gets the "used in
		// another romaneio" error, and otherwise the mismatch error.
		boolean isVolumeFromRomaneio = romaneioBO.isVolumeFromRomaneio(dto.getIdRomaneio(), volume.getIdVolume());
		if(isVolumeFromRomaneio) {
			//Preenche volume para devolver para o front;
			dto.setIdVolume(volume.getIdVolume());
			// On success the request DTO itself is returned, with the resolved volume id filled
			// in.
			return RequestResult.createResult(dto);
		}else if(romaneioBO.isInRomaneio(volume, dto.getIdRomaneio())) {
			return RequestResult.createErrorResult(I18nMessage.create().concatI18n("VOLUME_JA_ESTA_SENDO_USADO_EM_OUTRO_ROMANEIO").end().getResult());
		}
		return RequestResult.createErrorResult(I18nMessage.create().concatI18n("VOLUME_NAO_CORRESPONDE_COM_ROMANEIO").end().getResult());
	}

	@OpenSessionInView
	@RequestMapping(value="/palletReceiving/efetivar", method = RequestMethod.POST, consumes = MediaType.APPLICATION_JSON_VALUE)
	public @ResponseBody RequestResult efetivar(@RequestBody RecebimentoVolumeListDTO dtoList) {
		
		// These two lookups run outside the try, so any exception they throw is not turned into an
		// error result here.
		Romaneio romaneio = romaneioBO.get(dtoList.getIdRomaneio());
		SugestaoOperacaoEstoque sugestaoOperacaoEstoque = dao.get(SugestaoOperacaoEstoque.class, dtoList.getIdSugestaoOperacaoEstoque());
		
		try {
			RecebimentoRomaneioTransfer recebimentoRomaneioTransfer = new RecebimentoRomaneioTransfer();

			Empresa empresaRecebimento = empresaBO.get(dtoList.getCdEmpresa());
			recebimentoRomaneioTransfer.setEmpresa(empresaRecebimento);
			// Each receipt is stamped with today's date and starts in the NORMAL situation. The
			// receipt and each of its items take usuarioStamp from the same request value.
			recebimentoRomaneioTransfer.setDtRecebimentoRomaneioTransfer(new LocalDate());
			recebimentoRomaneioTransfer.setDmSituacao(NormalCancelado.NORMAL);
			recebimentoRomaneioTransfer.setUsuarioStamp(dtoList.getUsuarioStamp());

			recebimentoRomaneioTransfer.setRomaneio(romaneio);
			// The origin comes from the suggestion's exit operation and the destination from its
			// entry operation, so the suggestion decides both stock movements.
			recebimentoRomaneioTransfer.setOperacaoEstoqueSaida(sugestaoOperacaoEstoque.getOperacaoEstoqueSaida());
			recebimentoRomaneioTransfer.setLocalizacaoEstoqueOrigem(sugestaoOperacaoEstoque.getOperacaoEstoqueSaida().getLocalizacaoOrigem());
			recebimentoRomaneioTransfer.setOperacaoEstoqueEntrada(sugestaoOperacaoEstoque.getOperacaoEstoqueEntrada());
			recebimentoRomaneioTransfer.setLocalizacaoEstoqueDestino(sugestaoOperacaoEstoque.getOperacaoEstoqueEntrada().getLocalizacaoDestino());
			
			recebimentoRomaneioTransfer.setItens(new ArrayList<RecebimentoTransferItem>());
			
			// Each DTO is matched to the romaneio volume with the same volume id. If none matches,
			// findFirst().get() throws NoSuchElementException, which the catch returns as an error
			// built from e.toString().
			for (RecebimentoVolumeDTO dto : dtoList.getList()) {
				RomaneioVolume romaneioVolume = romaneio.getRomaneiosItens()
						.stream()
						.flatMap(roit -> roit.getRomaneiosVolumes().stream())
						.filter(rovo -> rovo.getVolume().getIdVolume().equals(dto.getIdVolume())).findFirst().get();
				
				RecebimentoTransferItem item = new RecebimentoTransferItem(romaneioVolume);
				item.setUsuarioStamp(dtoList.getUsuarioStamp());
				// Each item points back to its parent receipt and is added to the parent's list,
				// so both sides are linked before the service runs.
				item.setRecebimentoRomaneioTransfer(recebimentoRomaneioTransfer);
				recebimentoRomaneioTransfer.getItens().add(item);
			}

			recebimentoTransferService.executeRecebimento(recebimentoRomaneioTransfer);

		} catch (Exception e) {
			e.printStackTrace();
			return RequestResult.createErrorResult(e.toString());
		}
		// On success the request body is echoed back as the result.
		return RequestResult.createResult(dtoList);

	}

}
