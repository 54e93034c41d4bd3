/*
 * Enumerates seven price bases, each with a short code such as "M" or "CIM" and a message key.
 * Labels come from three places: the Domain built by tipoPreco, toString's switch, and
 * getMeaning(Locale). The first two use the same substitute keys for four constants, while
 * getMeaning always uses the stored key. value maps a stored code back to its constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoPreco implements EnumDomain{
    PRECO_MEDIO("M","PRECO_MEDIO"),
    PRECO_REPOSICAO("R","PRECO_REPOSICAO"),
    PRECO_ULTIMA_COMPRA("U","PRECO_ULTIMA_COMPRA"),
    PRECO_PEDIDO("P","PRECO_PEDIDO"),
    PRECO_LISTA("L","PRECO_LISTA"),
    CUSTO_INTEGRADO_MEDIO("CIM","CUSTO_INTEGRADO_MEDIO"),
    BENEFICIAMENTO("BE","BENEFICIAMENTO");

    private String value;
    private String meaning;

    private TipoPreco(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * Label order mirrors constant order, so PRECO_PEDIDO, fourth, is labelled with the
     * PEDIDO_VENDA text rather than its own key.
     */
    public static Domain tipoPreco(){
        return new Domain(new TipoPreco[]{
                PRECO_MEDIO,
                PRECO_REPOSICAO,
                PRECO_ULTIMA_COMPRA,
                PRECO_PEDIDO,
                PRECO_LISTA,
                CUSTO_INTEGRADO_MEDIO,
                BENEFICIAMENTO
        },new String[]{
                DefaultMessages.get("PRECO_MEDIO"),
                DefaultMessages.get("VALOR_REPOSICAO"),
                DefaultMessages.get("VALOR_ULTIMA_COMPRA"),
                DefaultMessages.get("PEDIDO_VENDA"),
                DefaultMessages.get("PRECO_VENDA"),
                DefaultMessages.get("CUSTO_INTEGRADO_MEDIO"),
                DefaultMessages.get("BENEFICIAMENTO")
        });
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Four constants display under other keys, PRECO_REPOSICAO as VALOR_REPOSICAO for
        // instance; CUSTO_INTEGRADO_MEDIO has a case that resolves the same key as the default
        // would.
        switch (this) {
            case PRECO_REPOSICAO:
                return DefaultMessages.get("VALOR_REPOSICAO");
            case PRECO_ULTIMA_COMPRA:
                return DefaultMessages.get("VALOR_ULTIMA_COMPRA");
            case PRECO_PEDIDO:
                return DefaultMessages.get("PEDIDO_VENDA");
            case PRECO_LISTA:
                return DefaultMessages.get("PRECO_VENDA");
            case CUSTO_INTEGRADO_MEDIO:
                return DefaultMessages.get("CUSTO_INTEGRADO_MEDIO");
            default:
                return DefaultMessages.get(this.meaning);
        }
    }

    /**
     * Unlike toString, this translates the stored key with the given locale, so PRECO_LISTA yields
     * the PRECO_LISTA text, not PRECO_VENDA.
     */
    public String getMeaning(Locale locale) {
        return DefaultMessages.get(this.meaning, locale);
    }

    /**
     * Linear scan comparing codes exactly: "m" does not match "M", and an unknown or null code
     * returns null.
     */
    public static TipoPreco value(String value){
        for(TipoPreco objEnum:TipoPreco.values()){
            if(objEnum.getValue().equals(value)){
                return objEnum;
            }
        }
        return null;
    }
}
