/*
 * Checks that every production order used by a report in progress may still take it, first the
 * report's main order and then each order in its order rows. For each order the situation code is
 * read by a query, and an i18n error is added to the shared result for the blocking codes. Once
 * the result holds any error, no further orders are checked. getValidators exposes this object as
 * its own one-element validation stack.
 */
package com.belrifen.antara.industrial.controleproducao.bo;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAberto;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAbertoOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.validation.BloqueioInformeAbertoEmOrdemProducaoEncerradaCheckerService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

public class InformeAbertoSituacaoOPValidator implements AntaraValidator, AntaraValidationStack{
	@Resource
	protected DaoManager dao;
	@Resource protected BloqueioInformeAbertoEmOrdemProducaoEncerradaCheckerService bloqueioInformeAbertoEmOrdemProducaoEncerradaService;
	
	private final InformeAberto informeAberto;
	
	public InformeAbertoSituacaoOPValidator(final InformeAberto informeAberto) {
		this.informeAberto = informeAberto;
	}
	
	@Override
	public void validate(AntaraValidationResult result) {
		// The main order is checked before the order rows, so its error, if any, is the one
		// reported.
		validarSituacaoOP(informeAberto.getOrdemProducao(), result);
		if (CollectionsUtil.isEmpty(informeAberto.getInformesAbertosOrdensProducoes())) {
			return;
		}
		for (InformeAbertoOrdemProducao informeOrdemProducao : informeAberto.getInformesAbertosOrdensProducoes()) {
			validarSituacaoOP(informeOrdemProducao.getOrdemProducao(), result);
		}
	}
	
	private void validarSituacaoOP(OrdemProducao ordemProducao, AntaraValidationResult result) {
		// Once the result has an error, later orders are not even queried. For example, a main
		// order with "3" passes, a first row with "2" adds the CANCELADA error, and a second row
		// with "5" is skipped. The same holds if the result already had errors before validate.
		if (result.hasErrors()) return;
		
		if (ordemProducao == null) return;
		
		String situacaoOP = getSituacaoOP(ordemProducao.getIdOrdemProducao());
		
		// situacoes que nunca bloqueiam o uso da OP
		if("0".equals(situacaoOP)) return;
		if("3".equals(situacaoOP)) return;
		if("4".equals(situacaoOP)) return;
		if("6".equals(situacaoOP)) return;
		
		// "2" adds its error unconditionally, while "1" and "5" below add theirs only when the
		// blocking service answers true for this order and the report's company.
		if("2".equals(situacaoOP)){
			I18nMessage error = I18nMessage.create()
					.concatI18n("ORDEM_PRODUCAO_COM_SITUACAO_X_NAO_PODE_SER_UTILIZADA")
					.withI18n("CANCELADA")
					.end();
			result.addError(error);
		}

		if("1".equals(situacaoOP) && bloqueioInformeAbertoEmOrdemProducaoEncerradaService.bloquearEncerramentoComInformeAberto(ordemProducao, informeAberto.getEmpresa())){
			I18nMessage error = I18nMessage.create()
					.concatI18n("ORDEM_PRODUCAO_COM_SITUACAO_X_NAO_PODE_SER_UTILIZADA")
					.withI18n("ENCERRADA")
					.end();
			result.addError(error);
		}

		if("5".equals(situacaoOP) && bloqueioInformeAbertoEmOrdemProducaoEncerradaService.bloquearEncerramentoComInformeAberto(ordemProducao, informeAberto.getEmpresa())){
			I18nMessage error = I18nMessage.create()
					.concatI18n("ORDEM_PRODUCAO_COM_SITUACAO_X_NAO_PODE_SER_UTILIZADA")
					.withI18n("DESCLASSIFICADA")
					.end();
			result.addError(error);
		}
	}
	
	private String getSituacaoOP(Integer idOrdemProducao) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("idOP", idOrdemProducao);
		
		// A null situation matches none of the codes above, so no error is added for that order.
		String result = (String)dao.uniqueNamedQuery("select orpr.dmSituacao from OrdemProducao orpr where orpr.id = :idOP", params);
		return result;
	}

	@Override
	public List<AntaraValidator> getValidators() {
		return Arrays.asList(new AntaraValidator[]{this});
	}


}
