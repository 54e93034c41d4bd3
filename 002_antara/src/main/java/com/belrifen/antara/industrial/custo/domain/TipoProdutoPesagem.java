/*
 * Lists the weighing item types, each with the string code that the weighing query's CASE returns
 * and a message key used for display text.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoProdutoPesagem implements EnumDomain  {

    PRODUTO_ADICIONAL("1", "PRODUTO_ADICIONADO"),
    PRODUTO_NAO_UTILIZADO("2", "PRODUTO_NAO_UTILIZADO"),
    PRODUTO_ALTERADO("3", "PRODUTO_SUBSTITUIDO"),
    PRODUTO_NORMAL("4", "PRODUTO_ORIGINAL");

    private String value;
    private String meaning;

    /**
     * meaning is a message key, resolved in toString(Locale) through DefaultMessages.
     */
    TipoProdutoPesagem( String value, String meaning )
    {
        this.value   = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue(){
        return this.value;
    }


    @Override
    public String toString() {
        // Uses the JVM default locale.
        return this.toString(Locale.getDefault());
    }

    public String toString( final Locale locale ) {
        return DefaultMessages.get( this.meaning, locale );
    }

    /**
     * Matches the code against each value in turn. A null or unknown code matches nothing and
     * returns null.
     */
    public static TipoProdutoPesagem getTipoProdutoPesagem(String reference) {
        for (TipoProdutoPesagem tipoProdutoPesagem : values()){
            if (tipoProdutoPesagem.getValue().equals(reference)){
                return tipoProdutoPesagem;
            }
        }
        return null;
    }
}
