/*
 * Backs a mobile bin-location flow for leather materials: one endpoint checks that a scanned bin
 * identifier resolves to a PosicaoDeposito, another reads a volume barcode for a company and
 * returns its details, and a third stores a PosicaoVolume linking a volume to a bin. Each catches
 * any exception and answers with a generic i18n error result instead of an HTTP failure.
 */
package com.belrifen.antara.android.leathermaterialsbinlocation;

import com.belrifen.antara.android.domain.BinLocationRequestDTO;
import com.belrifen.antara.android.domain.VolumeRequestDTO;
import com.belrifen.antara.android.leathermaterialsbinlocation.domain.LeatherMaterialBinLocationDTO;
import com.belrifen.antara.android.service.VolumeRequestService;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.industrial.expedicao.bo.VolumeBarcodeReader;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.bo.service.PosicaoDepositoService;
import com.belrifen.antara.materiais.estoque.domain.PosicaoDeposito;
import com.belrifen.antara.materiais.estoque.domain.PosicaoVolume;
import com.belrifen.antara.system.request.RequestResult;
import com.belrifen.antara.util.barcode.BarcodeObject;
import com.belrifen.antara.util.barcode.BarcodeObjectFactory;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.hibernate.OpenSessionInView;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@AntaraService
public class LeatherMaterialBinLocationController {

	@Resource
	private VolumeRequestService volumeService;
	@Resource
	private PosicaoDepositoService service;
	@Resource
	private VolumeBarcodeReader barcodeReader;
	@Resource
	private EmpresaBO empresaBO;

	@OpenSessionInView
	@RequestMapping(value = "/leatherMaterialBinLocationController/binLocationInput", method = RequestMethod.POST, consumes = "application/json")
	public @ResponseBody RequestResult getBinLocationResponse(@RequestBody BinLocationRequestDTO binLocationDTO) {
		try {
			// The barcode factory resolves the identifier; a result whose get() is null means no
			// bin matched.
			BarcodeObject<PosicaoDeposito> obj = BarcodeObjectFactory.create().create(binLocationDTO.getIdentifier());
			if (obj.get() == null) {
				return RequestResult.createErrorResult(I18nMessage.create().concatI18n("NENHUM_REGISTRO_ENCONTRADO").end().getResult());
			}
		} catch (Exception e) {
			return RequestResult.createErrorResult(I18nMessage.create().concatI18n("ERRO_INESPERADO_CONTATAR_SUPORTE").end().getResult());
		}
		// On success the request DTO is echoed back unchanged; nothing is saved here.
		return RequestResult.createResult(binLocationDTO);
	}

	@OpenSessionInView
	@RequestMapping(value = "/leatherMaterialBinLocationController/volumeInput", method = RequestMethod.POST, consumes = "application/json")
	public @ResponseBody RequestResult getVolumeResponse(@RequestBody VolumeRequestDTO volumeRequestDTO) {

		// This default is replaced by the service result, or the method returns before using it.
		VolumeRequestDTO dto = new VolumeRequestDTO();
		try {
			// The company is loaded from the request's code and handed to the barcode reader with
			// the raw barcode text.
			Volume volume = barcodeReader.readBarcodeVolumeTacho(volumeRequestDTO.getTxVolumeBarcode(), empresaBO.get(volumeRequestDTO.getCdEmpresa()));
			if (volume == null) {
				return RequestResult.createErrorResult(I18nMessage.create().concatI18n("REGISTRO_NAO_EXISTENTE").end().getResult());
			}
			// The service may return null, which the final check turns into a not-found error.
			dto = volumeService.getVolumeRest(volume.getIdVolume());
		} catch (Exception e) {
			e.printStackTrace();
			return RequestResult.createErrorResult(I18nMessage.create().concatI18n("ERRO_INESPERADO_CONTATAR_SUPORTE").end().getResult());
		}
		return dto == null ? RequestResult.createErrorResult(I18nMessage.create().concatI18n("NENHUM_REGISTRO_ENCONTRADO").end().getResult()) : RequestResult.createResult(dto);
	}

	@OpenSessionInView
	@RequestMapping(value = "/leatherMaterialBinLocationController/transferInput", method = RequestMethod.POST, consumes = "application/json")
	public @ResponseBody RequestResult getTransferBatch(@RequestBody LeatherMaterialBinLocationDTO transferDTO) {
		try {
			// The identifier is resolved here to reject unknown bins before saving, and again
			// inside buildPosicaoVolume.
			BarcodeObject<PosicaoDeposito> obj = BarcodeObjectFactory.create().create(transferDTO.getPosicaoDepositoIdentifier());
			if (obj.get() == null) {
				return RequestResult.createErrorResult(I18nMessage.create().concatI18n("NENHUM_REGISTRO_ENCONTRADO").end().getResult());
			}
			// The save is stamped with the user sent by the client.
			service.save(buildPosicaoVolume(transferDTO), transferDTO.getUsuarioStamp());

		} catch (Exception e) {
			// Failures in the lookup or the save all map to the same generic error.
			return RequestResult.createErrorResult(I18nMessage.create().concatI18n("ERRO_INESPERADO_CONTATAR_SUPORTE").end().getResult());
		}
		return RequestResult.createResult(transferDTO);
	}

	/**
	 * Builds an unsaved PosicaoVolume from the volume id and a fresh resolution of the bin
	 * identifier; the caller persists it.
	 */
	private PosicaoVolume buildPosicaoVolume(LeatherMaterialBinLocationDTO dto) {
		PosicaoVolume posicaoVolume = new PosicaoVolume();
		posicaoVolume.setVolume(volumeService.getVolume(dto.getIdVolume()));

		BarcodeObject<PosicaoDeposito> obj = BarcodeObjectFactory.create().create(dto.getPosicaoDepositoIdentifier());
		posicaoVolume.setPosicaoDeposito(obj.get());
		return posicaoVolume;
	}
}
