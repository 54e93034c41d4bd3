/*
 * Copies a statement type with all its statements and their account lines into a new object graph,
 * then saves it through the type service. The public copiar validates and loads the source by its
 * code, clones the type, clones each statement and each account line, and finally relinks the
 * origin references among the copied statements. The DTO supplies the new description, and its
 * user stamp is set on every cloned object. Identifiers and child lists are cleared on each clone,
 * so the copies share no keys or child lists with the source.
 */
package com.belrifen.antara.contabil.service;

import com.belrifen.antara.contabil.demonstrativo.domain.Demonstrativo;
import com.belrifen.antara.contabil.demonstrativo.domain.DemonstrativoConta;
import com.belrifen.antara.contabil.demonstrativo.domain.TipoDemonstrativo;
import com.belrifen.antara.contabil.domain.CopiaDemonstrativoContabilDTO;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.util.BeanUtils;
import com.belrifen.validation.ValidationHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class CopiaDemonstrativoContabilService {

	@Resource
	protected DaoManager dao;

	@Resource
	protected TipoDemonstrativoContabilService tipoDemonstrativoContabilService;

	/**
	 * Faz cópia do tipo de demonstrativo informado no DTO, incluindo seus
	 * demonstrativos e contas, e salva o novo tipo.
	 * Tipo demonstrativo origem obrigatório.
	 */
	public TipoDemonstrativo copiar(CopiaDemonstrativoContabilDTO dto) {
		TipoDemonstrativo tipoDemonstrativo = loadTipoDemonstrativo(dto);
		TipoDemonstrativo novoTipo = copiar(dto, tipoDemonstrativo);
		tipoDemonstrativoContabilService.save(novoTipo);
		return novoTipo;
	}

	/**
	 * Retorna tipo demonstrativo da origem, pesquisado pelo Id.
	 */
	private TipoDemonstrativo loadTipoDemonstrativo(CopiaDemonstrativoContabilDTO dto) {
		// A null DTO, a missing origin type or a missing code all fail with the same
		// required-field message before any lookup is made.
		if (dto == null || dto.getTipoDemonstrativoOrigem() == null
		        || dto.getTipoDemonstrativoOrigem().getCdTipoDemonstrativo() == null) {
			throw new AntaraException(ValidationHelper.requiredMessage(DefaultMessages.get("TIPO_DEMONSTRATIVO")));
		}

		TipoDemonstrativo tipoDemonstrativo = dao.get(TipoDemonstrativo.class,
		        dto.getTipoDemonstrativoOrigem().getCdTipoDemonstrativo());
		// An unknown code fails with the same message as a missing one.
		if (tipoDemonstrativo == null) {
			throw new AntaraException(ValidationHelper.requiredMessage(DefaultMessages.get("TIPO_DEMONSTRATIVO")));
		}

		return tipoDemonstrativo;
	}

	/**
	 * Faz a clonagem do tipo de demonstrativo e dos seus demonstrativos.
	 */
	private TipoDemonstrativo copiar(CopiaDemonstrativoContabilDTO dto, TipoDemonstrativo tipoDemonstrativo) {
		// clonagem do objeto
		TipoDemonstrativo novoTipo = BeanUtils.cloneBean(tipoDemonstrativo);
		// The clone must not keep the source's code, and its statement list is emptied so it is
		// rebuilt only from fresh copies through addDemonstrativo.
		novoTipo.setCdTipoDemonstrativo(null);
		novoTipo.setDemonstrativos(null);
		novoTipo.setDsTipoDemonstrativo(dto.getDsTipoDemonstrativo());
		novoTipo.setUsuarioStamp(dto.getUsuarioStamp());

		// não existe demonstrativos
		if (!tipoDemonstrativo.hasDemonstrativos()) {
			return novoTipo;
		}

		// clonagem demonstrativos
		Map<Integer, Demonstrativo> demonstrativoPorId = new HashMap<>();
		// Each source statement id is mapped to its copy so origin links can be redirected once
		// every copy exists.
		for (Demonstrativo demonstrativo : tipoDemonstrativo.getDemonstrativos()) {
			Demonstrativo novoDemonstrativo = copiar(dto, demonstrativo);
			novoTipo.addDemonstrativo(novoDemonstrativo);
			// Example: source statements 10 and 11, where 11 has origin 10, give the map {10→copy
			// of 10, 11→copy of 11}.
			demonstrativoPorId.put(demonstrativo.getIdDemonstrativo(), novoDemonstrativo);
		}

		// atualiza demonstrativo origem
		updateDemonstrativosOrigem(novoTipo.getDemonstrativos(), demonstrativoPorId);

		return novoTipo;
	}

	/**
	 * Faz a clonagem dos itens do demonstrativo.
	 */
	private Demonstrativo copiar(CopiaDemonstrativoContabilDTO dto, Demonstrativo demonstrativo) {
		// clonagem do objeto
		Demonstrativo novoDemonstrativo = BeanUtils.cloneBean(demonstrativo);
		// The cleared id and account list mirror the handling of the type, so the account list
		// holds only the copies added below.
		novoDemonstrativo.setIdDemonstrativo(null);
		novoDemonstrativo.setDemonstrativosContas(null);
		novoDemonstrativo.setUsuarioStamp(dto.getUsuarioStamp());

		// não existe itens
		if (!demonstrativo.hasDemonstrativosContas()) {
			return novoDemonstrativo;
		}

		// clonagem de demonstrativo conta
		for (DemonstrativoConta demonstrativoConta : demonstrativo.getDemonstrativosContas()) {
			// Each account line is cloned, its id is cleared, it is stamped with the DTO user and
			// it is attached to the new statement.
			DemonstrativoConta novoDemonstrativoConta = BeanUtils.cloneBean(demonstrativoConta);
			novoDemonstrativoConta.setIdDemonstrativoConta(null);
			novoDemonstrativoConta.setUsuarioStamp(dto.getUsuarioStamp());
			novoDemonstrativo.addDemonstrativoConta(novoDemonstrativoConta);
		}

		return novoDemonstrativo;
	}

	/**
	 * Atualização da origem dos demonstrativos clonados.
	 */
	private void updateDemonstrativosOrigem(List<Demonstrativo> result, Map<Integer, Demonstrativo> demonstrativoPorId) {
		for (Demonstrativo demonstrativo : result) {
			// Statements without an origin keep a null origin.
			if (demonstrativo.getDemonstrativoOrigem() == null) {
				continue;
			}

			Integer id = demonstrativo.getDemonstrativoOrigem().getIdDemonstrativo();
			// If the origin's id is not a key in the map, get returns null and the copy loses its
			// origin link; otherwise, as in the example, the copy of 11 now points to the copy of
			// 10.
			Demonstrativo demonstrativoOrigem = demonstrativoPorId.get(id);
			demonstrativo.setDemonstrativoOrigem(demonstrativoOrigem);
		}
	}

}
