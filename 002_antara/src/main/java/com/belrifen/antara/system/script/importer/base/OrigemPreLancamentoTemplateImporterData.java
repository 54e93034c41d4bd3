/*
 * Template origemPreLancamentoTemplate for the origemPreLancamento script: it fixes five of the
 * script's required domain columns to values taken from enum constants and sets nothing else.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.enums.NormalCanceladoEstornado;
import com.belrifen.antara.enums.NormalEncerramento;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoMoedaEnum;
import com.belrifen.antara.system.script.importer.ImporterBusinessTemplate;

public class OrigemPreLancamentoTemplateImporterData extends  AbstractTemplateImporterData{
    @Override
    protected String getScriptName() {
        return "origemPreLancamento";
    }

    @Override
    protected String getTemplateName() {
        return "origemPreLancamentoTemplate";
    }

    @Override
    protected ImporterBusinessTemplate createTemplate(ImporterBusinessTemplateBuilder builder) {


        // Each value comes from an enum's getValue. The enum classes are the same ones the script
        // uses as domains, except for dmAcumula: its script domain is the name simNao, while its
        // value here comes from SimNao.NAO. tpDebitoCredito is the only domain column of the
        // script that is not fixed.
        return  builder
                .withFixedField("dmLancamentoEfetivado", SimNao.SIM.getValue())
                .withFixedField("dmTipoMoeda", TipoMoedaEnum.NACIONAL.getValue())
                .withFixedField("dmTipoLancamento", NormalEncerramento.NORMAL.getValue())
                .withFixedField("situacao", NormalCanceladoEstornado.NORMAL.getValue())
                .withFixedField("dmAcumula", SimNao.NAO.getValue())
                .build();


    }
}
