/*
 * Loads a LoteExpediente with its MarcaFornecedor and its first matching PlanoCargaItem into a
 * DTO, and saves edits made to that DTO. load reloads the lot from the DAO and finds plan items
 * through PlanoCargaFacade. save runs the validation stack first, writes the brand onto the lot
 * and persists it. It then either links the lot to the DTO's plan item or, when the DTO has no
 * item, detaches the lot from plans through the unlink service.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.industrial.classificacao.domain.MarcaFornecedor;
import com.belrifen.antara.materiais.comprascouro.dao.LoteExpedienteMarcaFornecedorDAO;
import com.belrifen.antara.materiais.comprascouro.services.DesvinculaLoteExpedientePlanoCargaService;
import com.belrifen.antara.transporte.portaria.bo.PlanoCargaFacade;
import com.belrifen.antara.util.compartilhado.AntaraValidationServerHandler;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class LoteExpedienteMarcaFornecedorFacade {

	@Resource
	LoteExpedienteMarcaFornecedorDAO loteExpedienteMarcaFornecedorDAO;

	@Resource(name="planoCargaFacadeImpl")
	PlanoCargaFacade planoCargaFacade;

	@Resource
	AntaraValidationServerHandler antaraValidationServerHandler;

	@Resource
	DesvinculaLoteExpedientePlanoCargaService desvinculaLoteExpedientePlanoCargaService;

	public LoteExpedienteMarcaFornecedorDTO load(LoteExpediente loteExpediente){
		// The argument only supplies the id; the DTO is built from the freshly loaded entity.
		loteExpediente = loteExpedienteMarcaFornecedorDAO.getLoteExpediente(loteExpediente.getIdLoteExpediente());

		LoteExpedienteMarcaFornecedorDTO dto = new LoteExpedienteMarcaFornecedorDTO();
		dto.setLoteExpediente(loteExpediente);
		dto.setMarcaFornecedor(loteExpediente.getMarcaFornecedor());
		dto.setLoteExpediente(loteExpediente);
		// Null when no plan item refers to the lot.
		dto.setPlanoCargaItem(findPlanoCargaItem(loteExpediente));
		return dto;
	}

	/**
	 * Only the first item the facade returns is used, and an empty result gives null.
	 */
	private PlanoCargaItem findPlanoCargaItem(LoteExpediente loteExpediente) {
		List<PlanoCargaItem> planos = planoCargaFacade.queryByLoteExpediente(loteExpediente);
		if (!planos.isEmpty()) {
			return planos.get(0);
		} else {
			return null;
		}
	}

	/**
	 * Validation comes first, so a plan item already bound to another lot stops the save before
	 * the lot is written; the lot write and the plan write run under one AntaraTransactional call.
	 */
	@AntaraTransactional
	public void save(LoteExpedienteMarcaFornecedorDTO dto) {
		valida(dto);

		dto.aplicaMarcaFornecedorNoExpediente();
		loteExpedienteMarcaFornecedorDAO.save(dto.getLoteExpediente());

		// With no plan item in the DTO, the lot is detached through the unlink service rather than
		// left linked to a previous plan.
		if (dto.getPlanoCargaItem()!=null) {
			dto.aplicaLoteExpedienteNoPlanoCargaItem();
			planoCargaFacade.save(dto.getPlanoCargaItem());
		} else {
			desvinculaLoteExpedientePlanoCargaService.desvincula(dto.getLoteExpediente());
		}
	}

	private void valida(LoteExpedienteMarcaFornecedorDTO dto) {
		antaraValidationServerHandler.handleValidation(new LoteExpedienteMarcaFornecedorValidationStack(dto));
	}

	public MarcaFornecedor buscaMarcaFornecedorPorCodigo(String cdMarcaFornecedor) {
		return loteExpedienteMarcaFornecedorDAO.searchByCdMarcaFornecedor(cdMarcaFornecedor);
	}
}
