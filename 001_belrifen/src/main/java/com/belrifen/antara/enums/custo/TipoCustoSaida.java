/*
 * Enumerates the operations that produce an outgoing cost entry, each with a one-letter code and a
 * message key translated by toString.
 */
package com.belrifen.antara.enums.custo;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoCustoSaida implements EnumDomain {

	DESCLASSIFICACAO( "D", "DESCLASSIFICACAO" ),
    CLASSIFICACAO( "C", "CLASSIFICACAO" ),
    ENCERRAMENTO_OP( "E", "ENCERRAMENTO_ORDEM_PRODUCAO" ),
    LIBERACAO_PRE_OP( "L", "LIBERACAO_PRE_OP" ),
    CLASSIFICACAO_WET_BLUE( "W", "CLASSIFICACAO_WET_BLUE" ),
    /**
     * Constant names and keys diverge here and below: MANUTENCAO_PRODUTO uses MANUTENCAO, and the
     * volume grouping and splitting entries use AGRUPACAO and DESMEMBRAMENTO.
     */
    MANUTENCAO_PRODUTO( "P", "MANUTENCAO" ),
    AGRUPADOR_DE_VOLUME("A", "AGRUPACAO"),
    DESMEMBRADOR_DE_VOLUME("M", "DESMEMBRAMENTO"),
    EFETIVACAO_ROMANEIO("R", "EFETIVACAO_ROMANEIO"),
    RECEBIMENTO_PALETE("B", "RECEBIMENTO_PALETE"),
    NOTA_CLIENTE("N", "NOTA_CLIENTE"),
    PLANO_CARGA_TRANSFERENCIA("T", "PLANO_CARGA_TRANSFERENCIA");
    
    private final String meaning;
    private final String value;

    TipoCustoSaida( String value, String meaning ) {
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * Translates the key on every call with DefaultMessages' default lookup.
     */
    @Override
    public String toString() {
        return DefaultMessages.get(this.meaning);
    }

	
    @Override
    public String getValue() {
        return value;
    }
    
}
