/*
 * Enumerates cost types by numeric-string code, each with a message key. Text is translated for
 * the default locale or for a given locale.
 */
package com.belrifen.antara.enums.custo;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoCusto implements EnumDomain {

	DESCONTO( "0", "DESCONTO" ),
    MATERIA_PRIMA( "1", "MATERIA_PRIMA" ),
    COMISSAO( "2", "COMISSAO" ),
    CUSTO_BANCARIO( "3", "CUSTO_BANCARIO" ),
    IMPORTACAO( "4", "IMPORTACAO" ),
    OUTRAS_DESPESAS( "5", "OUTRAS_DESPESAS" ),
    TRANSPORTE( "6", "TRANSPORTE" ),
    SUB_PRODUTO( "7", "SUB_PRODUTO" ),
    CORTE( "8", "CORTE" ),
    IMPOSTO( "9", "IMPOSTO" ),
    /**
     * Codes jump from "9" to "11", since no constant uses "10". Codes are strings, so comparing
     * them as text puts "11" before "9".
     */
    OPERACIONAL( "11", "OPERACIONAL" ),
    BENEFICIAMENTO( "12", "BENEFICIAMENTO" ),
    RECURTIMENTO( "13", "RECURTIMENTO" ),
    ACABAMENTO( "14", "ACABAMENTO" ),
    /**
     * Several message keys differ from their constant names, for example
     * DESVALORIZACAO_DE_DESCLASSIFICACAO here, so the key cannot be derived from name().
     */
    DESVALORIZACAO_DESCLASSIFICACAO( "15", "DESVALORIZACAO_DE_DESCLASSIFICACAO" ),
    DESVALORIZACAO_POR_RATEIO_CUSTO_FASE( "16", "DESVALORIZACAO_POR_RATEIO_CUSTO_FASE" ),
    DESVALORIZACAO_TARIFA_COMPRA( "17", "DESVALORIZACAO_POR_TARIFA_DE_COMPRA" ),
    CONSUMO_LISTA_COMPONENTE( "18", "CONSUMO_LISTA_DE_COMPONENTE" );
    
    private final String meaning;
    private final String value;

    TipoCusto( String value, String meaning ) {
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * Reads Locale.getDefault() on each call and delegates to the locale-aware overload, so the
     * text follows changes to the default locale.
     */
    @Override
    public String toString() {
        return this.toString(Locale.getDefault());
    }
    
    /**
     * Looks up the stored message key for the given locale through DefaultMessages.
     */
    public String toString(Locale locale) {
        return DefaultMessages.get(this.meaning, locale);
    }

    @Override
    public String getValue() {
        return value;
    }
}
