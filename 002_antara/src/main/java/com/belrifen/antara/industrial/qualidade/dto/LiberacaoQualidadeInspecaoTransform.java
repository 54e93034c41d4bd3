/*
 * Builds the quality release DTO from an order, an open report or an order opening, and picks the
 * path by the runtime type of the value. An order, and each order or operation linked to a report,
 * is reloaded through the DAO by its id before it reaches the DTO. An order opening goes to the
 * DTO factory as it is.
 */
package com.belrifen.antara.industrial.qualidade.dto;

import com.belrifen.antara.industrial.controleproducao.domain.InformeAberto;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAbertoOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.qualidade.domain.LiberacaoQualidadeInspecaoDTO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

@AntaraService
public class LiberacaoQualidadeInspecaoTransform {

	@Resource
	private DaoManager dao;
	
	public LiberacaoQualidadeInspecaoDTO transform(Object value) {
		if (value instanceof OrdemProducao) {
			OrdemProducao opLoad = loadOp((OrdemProducao) value);
			return LiberacaoQualidadeInspecaoDTO.fromOp(opLoad);
		} else if (value instanceof InformeAberto) {
			return createDTOFromInforme((InformeAberto) value);
		} else if (value instanceof AberturaOP) {
			return LiberacaoQualidadeInspecaoDTO.fromAberturaOp((AberturaOP) value);
		} else {
			return new LiberacaoQualidadeInspecaoDTO();
		}
	}

	private LiberacaoQualidadeInspecaoDTO createDTOFromInforme(InformeAberto value) {
		LiberacaoQualidadeInspecaoDTO liberacaoQualidadeInspecaoDTO = new LiberacaoQualidadeInspecaoDTO();

		// The report's own order and operation are added first, then one order and one operation
		// for each linked entry, so the DTO receives them in that order.
		liberacaoQualidadeInspecaoDTO.addOrdemProducao(loadOp(value.getOrdemProducao()));
		liberacaoQualidadeInspecaoDTO.addOpOperacional(loadOpOperacional(value.getOpOperacional()));

		for (InformeAbertoOrdemProducao informeOp : value.getInformesAbertosOrdensProducoes()) {
			liberacaoQualidadeInspecaoDTO.addOrdemProducao(loadOp(informeOp.getOrdemProducao()));
			liberacaoQualidadeInspecaoDTO.addOpOperacional(loadOpOperacional(informeOp.getOpOperacional()));
		}

		return liberacaoQualidadeInspecaoDTO;
	}
	
	private OrdemProducao loadOp(OrdemProducao op) {
		// With no object or no id nothing is loaded and null is returned, and the caller passes
		// that null on to the DTO as it is.
		if (op != null && op.getIdOrdemProducao() != null) {
			return dao.load(OrdemProducao.class, op.getIdOrdemProducao());
		} else {
			return null;
		}
	}

	private OpOperacional loadOpOperacional(OpOperacional opOperacional) {
		if (opOperacional != null && opOperacional.getIdOpOperacional() != null) {
			return dao.load(OpOperacional.class, opOperacional.getIdOpOperacional());
		} else {
			return null;
		}
	}
}
