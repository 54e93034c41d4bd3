package com.belrifen.antara.contabil.contabilidade.bo;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.dao.BOTemplate;

import org.joda.time.LocalDate;

/**
 * Camada de Negócios para a Escrituração Fiscal Digital
 */
public class EscrituracaoFiscalDigitalBO extends BOTemplate {
    /**
     * Gera o Arquivo para a Escrituração Fiscal Digital (EFD).
     * Ainda não implementado: retorna sempre null.
     *
     * @param empresa
     * @param periodoInicial
     * @param periodoFinal
     * @param flagFinalidade
     *
     * @return null
     */
    public byte[] geraEFD(Empresa empresa,
                          LocalDate periodoInicial,
                          LocalDate periodoFinal,
                          boolean flagFinalidade) {

        // TODO implementar a lógica de trabalho
        
        return null;
    }
}
