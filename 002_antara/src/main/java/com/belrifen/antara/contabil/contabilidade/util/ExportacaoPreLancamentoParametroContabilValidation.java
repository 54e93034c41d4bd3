/*
 * Rejects the export of pre-lançamentos when the logged company's accounting parameters set lote
 * control to SIM, reporting PARAMETRO_CONTABIL_CONTROLA_LOTE_CONTABIL. parametroContabilBO is
 * injected by name through @Resource. With a null company the check is skipped and no error is
 * added.
 */
package com.belrifen.antara.contabil.contabilidade.util;

import com.belrifen.antara.contabil.contabilidade.bo.ParametroContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import javax.annotation.Resource;

public class ExportacaoPreLancamentoParametroContabilValidation implements AntaraValidator {

    @Resource(name = "ParametroContabilBO")
    protected ParametroContabilBO parametroContabilBO;

    private final Empresa empresaLogada;

    public ExportacaoPreLancamentoParametroContabilValidation(Empresa empresaLogada){
        this.empresaLogada = empresaLogada;
    }

    @Override
    public void validate(AntaraValidationResult result) {
        if (empresaLogada != null){
            ParametroContabil parametroContabil = parametroContabilBO.get(empresaLogada);
            if(SimNao.SIM.equals(parametroContabil.getControlaLoteContabil())){
                result.addError("PARAMETRO_CONTABIL_CONTROLA_LOTE_CONTABIL");
            }
        }
    }
}
