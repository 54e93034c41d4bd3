/*
 * REST endpoints for leather stock taking. A client first lists the open audits, then checks a
 * scanned bin barcode and a scanned volume barcode, and finally posts both with the audit id to
 * record the reading. It can then fetch its own log for that audit. Each endpoint runs inside an
 * open session, and any exception becomes the generic support-error message.
 */
package com.belrifen.antara.android.leathermaterialstocktaking.service;

import com.belrifen.antara.android.domain.BinLocationRequestDTO;
import com.belrifen.antara.android.domain.DefaultRequestFilter;
import com.belrifen.antara.android.domain.VolumeRequestDTO;
import com.belrifen.antara.android.leathermaterialstocktaking.domain.LeatherMaterialStockTakingDTO;
import com.belrifen.antara.android.leathermaterialstocktaking.domain.LeatherStockTakingLogListDTO;
import com.belrifen.antara.android.leathermaterialstocktaking.domain.StockAuditListDTO;
import com.belrifen.antara.android.service.VolumeRequestService;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.industrial.expedicao.bo.VolumeBarcodeReader;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.domain.PosicaoDeposito;
import com.belrifen.antara.materiais.estoquecouro.domain.BinLocationInventory;
import com.belrifen.antara.materiais.estoquecouro.domain.BinLocationInventoryDetail;
import com.belrifen.antara.materiais.estoquecouro.domain.BinLocationInventoryDetailFilter;
import com.belrifen.antara.system.request.RequestResult;
import com.belrifen.antara.usuario.bo.UsuarioAntaraBO;
import com.belrifen.antara.util.barcode.BarcodeObject;
import com.belrifen.antara.util.barcode.BarcodeObjectFactory;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.hibernate.OpenSessionInView;

import javax.annotation.Resource;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@AntaraService
public class LeatherMaterialStockTakingController {

	/**
	 * Besides its methods, the service's public binLocationInventoryDAO field is used directly
	 * when a new detail is saved.
	 */
	@Resource
	private StockAuditService stockAuditService;

	@Resource
	private VolumeRequestService volumeService;

	/**
	 * Turns the request's user stamp into the user stored on the inventory.
	 */
	@Resource
	private UsuarioAntaraBO usuarioAntara;

	@Resource
	private VolumeBarcodeReader barcodeReader;

	@Resource
	private EmpresaBO empresaBO;

	/**
	 * Returns the open audits for the filter's company.
	 */
	@OpenSessionInView
	@RequestMapping(value = "/leatherMaterialStockTaking/getStockAudits", method = RequestMethod.POST, consumes = MediaType.APPLICATION_JSON_VALUE)
	public @ResponseBody RequestResult getStockAudits(@RequestBody DefaultRequestFilter filter) {
		StockAuditListDTO dto = null;
		try {
			dto = stockAuditService.getStockAuditList(filter);
		} catch (Exception e) {
			// Every failure collapses to the same support message, and the cause is not logged.
			return RequestResult.createErrorResult(I18nMessage.create().concatI18n("ERRO_INESPERADO_CONTATAR_SUPORTE").end().getResult());
		}

		return RequestResult.createResult(dto);
	}

	/**
	 * Checks that a scanned identifier resolves to a deposit position, without saving anything.
	 */
	@OpenSessionInView
	@RequestMapping(value = "/leatherMaterialStockTakingController/binLocationInput", method = RequestMethod.POST, consumes = MediaType.APPLICATION_JSON_VALUE)
	public @ResponseBody RequestResult getBinLocationResponse(@RequestBody BinLocationRequestDTO binLocationDTO) {

		try {
			// The factory parses the identifier into a typed object; a null get() means no
			// position matched.
			BarcodeObject<PosicaoDeposito> obj = BarcodeObjectFactory.create().create(binLocationDTO.getIdentifier());
			if (obj.get() == null) {
				return RequestResult.createErrorResult(I18nMessage.create().concatI18n("NENHUM_REGISTRO_ENCONTRADO").end().getResult());
			}

		} catch (Exception e) {
			return RequestResult.createErrorResult(I18nMessage.create().concatI18n("ERRO_INESPERADO_CONTATAR_SUPORTE").end().getResult());
		}

		// On success the request body is echoed back unchanged.
		return RequestResult.createResult(binLocationDTO);
	}

	/**
	 * Resolves a scanned volume barcode for the given company into the volume data the client
	 * displays.
	 */
	@OpenSessionInView
	@RequestMapping(value = "/leatherMaterialStockTakingController/volumeInput", method = RequestMethod.POST, consumes = MediaType.APPLICATION_JSON_VALUE)
	public @ResponseBody RequestResult getVolumeResponse(@RequestBody VolumeRequestDTO volumeRequestDTO) {

		VolumeRequestDTO dto = new VolumeRequestDTO();
		try {
			// The company is looked up by the request's cdEmpresa, so the same barcode may resolve
			// differently per company.
			Volume volume = barcodeReader.readBarcodeVolumeTacho(volumeRequestDTO.getTxVolumeBarcode(), empresaBO.get(volumeRequestDTO.getCdEmpresa()));
			if (volume == null)
				return RequestResult.createErrorResult(I18nMessage.create().concatI18n("REGISTRO_NAO_EXISTENTE").end().getResult());
			dto = volumeService.getVolumeRest(volume.getIdVolume());
		} catch (Exception e) {
			return RequestResult.createErrorResult(I18nMessage.create().concatI18n("ERRO_INESPERADO_CONTATAR_SUPORTE").end().getResult());
		}

		return dto == null ? RequestResult.createErrorResult(I18nMessage.create().concatI18n("NENHUM_REGISTRO_ENCONTRADO").end().getResult()) : RequestResult.createResult(dto);
	}

	/**
	 * Records one volume reading at a bin for an audit. The bin barcode is resolved first, then
	 * turned into a filter together with the volume and the audit. The matching inventory detail
	 * is loaded and stamped, and then it is saved.
	 */
	@OpenSessionInView
	@RequestMapping(value = "/leatherMaterialStockTakingController/transactionInput", method = RequestMethod.POST, consumes = MediaType.APPLICATION_JSON_VALUE)
	public @ResponseBody RequestResult getFullResponse(@RequestBody LeatherMaterialStockTakingDTO dto) {
		try {
			// The bin is re-resolved here rather than trusted from the earlier binLocationInput
			// call, since the client may post any identifier.
			BarcodeObject<PosicaoDeposito> obj = BarcodeObjectFactory.create().create(dto.getBinLocationIdentifier());
			if (obj.get() == null) {
				return RequestResult.createErrorResult(I18nMessage.create().concatI18n("NENHUM_REGISTRO_ENCONTRADO").end().getResult());
			}

			// Transforma para um filtro
			BinLocationInventoryDetailFilter filter = stockAuditService.buildFilter(dto, obj.get());

			// Monta o log para posteriormente ser salvo.
			BinLocationInventoryDetail detail = stockAuditService.transformForLog(filter,dto);

			if (detail == null) {
				return RequestResult.createErrorResult(I18nMessage.create().concatI18n("NENHUM_REGISTRO_ENCONTRADO").end().getResult());
			}
			
			
			// A detail with no id is new, so it is first added to its inventory, which is saved
			// with the user. saveLog below then runs for both new and existing details.
			if(null == detail.getIdBinLocationInventoryDetail()){
				// The inventory is reloaded by id rather than taken from the detail, so the
				// details collection it extends is the DAO's instance.
				BinLocationInventory inventory = stockAuditService.binLocationInventoryDAO.get(detail.getBinLocationInventory().getIdBinLocationInventory());
				inventory.setCdPrograma("1844");
				inventory.getDetails().add(detail);
				inventory.setUsuarioAntara(usuarioAntara.get(dto.getUsuarioStamp()));
				stockAuditService.binLocationInventoryDAO.saveInventory(inventory);
			}
			stockAuditService.saveLog(detail);

		} catch (Exception e) {
			// Unlike the other endpoints, this one prints the stack trace before returning the
			// generic error.
			e.printStackTrace();
			return RequestResult.createErrorResult(I18nMessage.create().concatI18n("ERRO_INESPERADO_CONTATAR_SUPORTE").end().getResult());
		}

		// The response echoes the posted DTO, not the saved detail.
		return dto == null ? RequestResult.createErrorResult(I18nMessage.create().concatI18n("NENHUM_REGISTRO_ENCONTRADO").end().getResult()) : RequestResult.createResult(dto);
	}

	/**
	 * Returns the calling user's readings for one audit, newest first.
	 */
	@OpenSessionInView
	@RequestMapping(value = "/leatherMaterialStockTakingController/listLog", method = RequestMethod.POST, consumes = MediaType.APPLICATION_JSON_VALUE)
	public @ResponseBody RequestResult getLogList(@RequestBody LeatherMaterialStockTakingDTO dto) {
		LeatherStockTakingLogListDTO logResult = null;
		try {
			logResult = stockAuditService.getLogForAudit(dto);
		} catch (Exception e) {
			return RequestResult.createErrorResult(I18nMessage.create().concatI18n("ERRO_INESPERADO_CONTATAR_SUPORTE").end().getResult());
		}

		// getLogForAudit always builds a new wrapper, so this check only tests that wrapper, not
		// whether any rows came back.
		return logResult == null ? RequestResult.createErrorResult(I18nMessage.create().concatI18n("NENHUM_REGISTRO_ENCONTRADO").end().getResult()) : RequestResult.createResult(logResult);
	}

}
