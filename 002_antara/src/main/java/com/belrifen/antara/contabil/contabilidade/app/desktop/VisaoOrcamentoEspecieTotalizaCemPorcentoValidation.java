/*
 * Checks that, in a budget view, every species row with a positive total has percentages summing
 * to exactly 100. It adds at most one error to the result, listing the species names below 100 and
 * above 100 separately, comma-joined.
 */
package com.belrifen.antara.contabil.contabilidade.app.desktop;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.Message;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;

/**
 * Tipo de validação utilizado para verificar se os percentuais de cada
 * Espécie Gerencial com valor totalizam cem por cento.
 */
public class VisaoOrcamentoEspecieTotalizaCemPorcentoValidation implements AntaraValidator {

    private VisaoOrcamento visaoOrcamento;

    public VisaoOrcamentoEspecieTotalizaCemPorcentoValidation(VisaoOrcamento visaoOrcamento){
        this.visaoOrcamento = visaoOrcamento;
    }

    @Override
    public void validate(AntaraValidationResult result) {
        
        List<VisaoOrcamentoRow> rowsIncorretos = visaoOrcamento.getRows().stream()
            .filter(row -> row.getValorTotal() > 0 
                            && row.getPorcentagemTotal() != 100)
            .collect(Collectors.toList());
        
        if (!rowsIncorretos.isEmpty()){

            String especiesAbaixoCemPorcento = rowsIncorretos.stream()
                .filter(row -> row.getPorcentagemTotal() < 100)
                .map(row -> row.getEspecieGerencial().getNoEspGer())
                .collect(Collectors.joining(","));

            String especiesAcimaCemPorcento = rowsIncorretos.stream()
                .filter(row -> row.getPorcentagemTotal() > 100)
                .map(row -> row.getEspecieGerencial().getNoEspGer())
                .collect(Collectors.joining(","));

            Message msg = I18nMessage.create()
                .concatI18n("TOTAL_DEVE_FECHAR_CEM_PORCENTO").concat("\n");
                
            // Each part is added only when at least one name was collected, so a view whose wrong
            // rows are all below 100 shows just the first list.
            if (StringUtils.isNotBlank(especiesAbaixoCemPorcento)) {
                msg.concatI18n("SEGUINTES_ESPECIES_ESTAO_ABAIXO_DE_CEM_PORCENTO")
                    .with(especiesAbaixoCemPorcento);
            }
            if (StringUtils.isNotBlank(especiesAcimaCemPorcento)) {
                msg.concatI18n("SEGUINTES_ESPECIES_ESTAO_ACIMA_DE_CEM_PORCENTO")
                    .with(especiesAcimaCemPorcento);
            }
            
            // A single error covers every wrong row.
            result.addError(msg.end());
        }
    }
}
