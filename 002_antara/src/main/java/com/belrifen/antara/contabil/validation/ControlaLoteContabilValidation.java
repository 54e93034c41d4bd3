/*
 * When the company's accounting parameters turn lot control on, checks that every pre-posting
 * origin has a lot numbering group linked to it. The parameters are read once, from the first
 * origin's company, and applied to all origins in the list.
 */
package com.belrifen.antara.contabil.validation;

import com.belrifen.antara.contabil.contabilidade.bo.ParametroContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.GrupoNumeracaoLoteLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.contabil.contabilidade.service.GrupoNumeracaoLoteLancamentoService;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

public class ControlaLoteContabilValidation implements AntaraValidator{

    @Resource(name = "ParametroContabilBO")
    protected ParametroContabilBO parametroContabilBO;
    @Resource
    protected GrupoNumeracaoLoteLancamentoService grupoLoteLancamentoService;
    /**
     * Must not be empty, since validate reads the company from element 0.
     */
    private final List<OrigemPreLancamento> origensPreLancamentos;

    public ControlaLoteContabilValidation(OrigemPreLancamento origemPreLancamento) {
        // Wraps a single origin in a fixed-size one-element list so validate handles both
        // constructors the same way.
        this.origensPreLancamentos = Arrays.asList(origemPreLancamento);
    }

    public ControlaLoteContabilValidation(List<OrigemPreLancamento> origensPreLancamentos) {
        this.origensPreLancamentos = origensPreLancamentos;
    }

    @Override
    public void validate(AntaraValidationResult result) {
        final ParametroContabil parametroContabil = parametroContabilBO.get(origensPreLancamentos.get(0).getEmpresa());

        // Calling equals on SIM avoids a NullPointerException when the flag is unset. Any value
        // other than SIM skips the check.
        if (SimNao.SIM.equals(parametroContabil.getControlaLoteContabil())) {
            for (OrigemPreLancamento origemPreLancamento : origensPreLancamentos) {
                GrupoNumeracaoLoteLancamento grupoNroLoteLancamento = grupoLoteLancamentoService.getGrupoNumeracaoVinculo(origemPreLancamento);
                if (grupoNroLoteLancamento == null) {
                    // One error is added per origin without a group, so two unlinked origins add
                    // the same message twice.
                    result.addError("PARAMETRO_CONTABIL_EXIGI_CADASTRO_PARA_GRUPO_NUMERACAO_LOTE_LANCAMENTO");
                }
            }
        }

    }

}
