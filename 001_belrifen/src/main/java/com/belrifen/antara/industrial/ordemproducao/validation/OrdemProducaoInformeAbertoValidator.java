/*
 * Blocks closing a production order that still has open reports, when the blocking setting applies
 * to it. It is both a validator and a stack holding only itself, so it can be run alone or passed
 * where a stack is expected. It asks the blocking service first and queries for open reports only
 * when blocking is on.
 */
package com.belrifen.antara.industrial.ordemproducao.validation;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

public class OrdemProducaoInformeAbertoValidator implements AntaraValidator, AntaraValidationStack {

    @Resource
    protected OrdemProducaoBO ordemProducaoBO;

    @Resource
    protected BloqueioInformeAbertoEmOrdemProducaoEncerradaCheckerService bloqueioInformeAbertoEmOrdemProducaoEncerradaService;

    private final Empresa empresa;
    private final OrdemProducao ordemProducao;

    public OrdemProducaoInformeAbertoValidator(Empresa empresa, OrdemProducao ordemProducao) {
        this.empresa = empresa;
        this.ordemProducao = ordemProducao;
    }

    @Override
    public void validate(AntaraValidationResult result) {
        //nao faz validacao: fluxo retorna que nao eh para bloquear encerramento
        if (!bloqueioInformeAbertoEmOrdemProducaoEncerradaService.bloquearEncerramentoComInformeAberto(ordemProducao, empresa)) {
            return;
        }

        // The query uses the order's id, so the order must already have one.
        if (ordemProducaoBO.possuiApontamentosEmAberto(ordemProducao.getIdOrdemProducao())) {
            I18nMessage error = I18nMessage.create().concatI18n("ORDEM_PRODUCAO_NAO_PODE_SER_ENCERRADA_COM_INFORME_ABERTO").end();
            result.addError(error);
        }
    }

	@Override
	public List<AntaraValidator> getValidators() {
		// Returns a fixed-size list with this instance as its only validator.
		return Arrays.asList(this);
	}
}
