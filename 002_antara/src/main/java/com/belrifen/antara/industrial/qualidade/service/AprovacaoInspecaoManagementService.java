/*
 * Decides, after an inspection, whether an automatic quality approval should be created. apply
 * acts only on an inspection whose operational step has a quality release. It reloads that release
 * and requires an approved result for each configured inspection type. It also requires that no
 * accepted approval exists yet for the step, and then delegates creation to
 * AprovacaoInspecaoService.generate.
 */
package com.belrifen.antara.industrial.qualidade.service;

import com.belrifen.antara.industrial.qualidade.domain.Inspecao;
import com.belrifen.antara.industrial.qualidade.domain.LiberacaoQualidade;
import com.belrifen.antara.industrial.qualidade.domain.LiberacaoQualidadeItem;
import com.belrifen.antara.industrial.qualidade.domain.LiberacaoQualidadeTipo;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

@AntaraService
public class AprovacaoInspecaoManagementService {

	@Resource
	private AprovacaoInspecaoService aprovacaoInspecaoService;
	@Resource
	private DaoManager dao;

	@IntegrationPoint(value = "AprovacaoInspecaoManagementService", methodAlias = "apply")
	public void apply(Inspecao inspecao) {

		// only inspections tied to an operation with a quality release are approved
		if (inspecao.getOpOperacional() != null && inspecao.getOpOperacional().getLiberacaoQualidade() != null) {
			LiberacaoQualidade libQualidade = this.dao.load(LiberacaoQualidade.class, inspecao.getOpOperacional().getLiberacaoQualidade().getIdLiberacaoQualidade());
			boolean todosTiposInspecaoAprovados = this.deveGerarAprovacaoQualidade(inspecao, libQualidade);
			// Stops a second accepted approval from being generated for the same operational step.
			boolean naoExisteAprovacaoInspecaoAceite = this.aprovacaoInspecaoService.getAprovacaoInspecaoComAceite(inspecao.getOpOperacional()) == null;
			if (todosTiposInspecaoAprovados && naoExisteAprovacaoInspecaoAceite) {
				this.aprovacaoInspecaoService.generate(inspecao);
			}
		}
	}
	/**
	 * Returns true only if every item of every release type has an approved result; a release with
	 * no types or items yields true. The && short-circuits, so after the first miss no further
	 * existsAprovado calls are made.
	 */
	public boolean deveGerarAprovacaoQualidade(Inspecao inspecao, LiberacaoQualidade libQualidade) {
		boolean allItemsApproved = true;
		for (LiberacaoQualidadeTipo libQualidadeTipo : libQualidade.getLiberacoesQualidadesTipos()) {
			for (LiberacaoQualidadeItem libQualidadeItem : libQualidadeTipo.getLiberacoesQualidadesItens()) {
				allItemsApproved = allItemsApproved && this.aprovacaoInspecaoService.existsAprovado(inspecao, libQualidadeItem.getConfiguracaoTipoInspecao());
			}
		}
		return allItemsApproved;
	}
}
