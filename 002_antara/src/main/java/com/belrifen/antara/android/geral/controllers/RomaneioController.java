/*
 * Finds one romaneio by its id or, failing that, by its number within a company, and returns a
 * summary DTO wrapped in RequestResult, or an i18n error when neither lookup finds it.
 */
package com.belrifen.antara.android.geral.controllers;

import com.belrifen.antara.android.domain.RomaneioRequestDTO;
import com.belrifen.antara.android.domain.RomaneioResultDTO;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.system.request.RequestResult;
import com.belrifen.antara.venda.romaneio.bo.RomaneioBO;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.hibernate.OpenSessionInView;

import javax.annotation.Resource;

import org.joda.time.format.DateTimeFormat;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@AntaraService
public class RomaneioController {

	@Resource
	private RomaneioBO romaneioBO;

	@OpenSessionInView
	@RequestMapping(value = "/romaneio/get", method = RequestMethod.POST, consumes = "application/json")
	public @ResponseBody RequestResult getSugestoesOperacaoEstoque(@RequestBody RomaneioRequestDTO romaneioRequestDTO) {
		Romaneio romaneio = null;

		// The id takes priority; a null id skips the first lookup entirely.
		if (romaneioRequestDTO.getIdRomaneio() != null) {
			romaneio = romaneioBO.get(romaneioRequestDTO.getIdRomaneio());
		}

		// Also reached when an id was given but found nothing, so a stale id with a valid number
		// and company still resolves.
		if (null == romaneio) {
			romaneio = romaneioBO.getByNrRomaneio(romaneioRequestDTO.getNrRomaneio(), romaneioRequestDTO.getCdEmpresa());
		}

		if (romaneio != null) {
			RomaneioResultDTO resultDTO = createResultDTO(romaneio);
			return RequestResult.createResult(resultDTO);
		}
		// Not-found is reported as an error result, not as an HTTP error.
		return RequestResult.createErrorResult(I18nMessage.create().concatI18n("REGISTRO_NAO_EXISTENTE").end().getResult());
	}

	/**
	 * getCliente() must not be null, since its code and fantasy name are both read from it.
	 */
	private RomaneioResultDTO createResultDTO(Romaneio romaneio) {
		RomaneioResultDTO dto = new RomaneioResultDTO();
		dto.setIdRomaneio(romaneio.getIdRomaneio());
		dto.setNrRomaneio(romaneio.getNrRomaneio());
		// The emission date is printed in Joda's short-date style for the server's default locale,
		// not the caller's.
		dto.setDtEmissaoFormatted(DateTimeFormat.shortDate().print(romaneio.getDtEmissao()));
		dto.setCdCliente(romaneio.getCliente().getCdPessoa());
		dto.setNmFantasiaCliente(romaneio.getCliente().getNmFantasia());
		dto.setDmSituacao(romaneio.getDmSituacao());
		return dto;
	}

}
