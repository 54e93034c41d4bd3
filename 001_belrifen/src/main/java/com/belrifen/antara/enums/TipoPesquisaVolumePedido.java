/*
 * Offers three volume-search filters, coded "VC", "VS" and "TD": volumes linked to an order,
 * volumes not linked, or all. It exposes them as a Domain with matching labels, and toString
 * returns the label resolved at class initialization.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoPesquisaVolumePedido implements EnumDomain {

    VOLUMES_COM_VINCULO_PEDIDO("VC", DefaultMessages.get("VOLUME_COM_VINCULO_PEDIDO")), VOLUMES_SEM_VINCULO_PEDIDO("VS", DefaultMessages.get("VOLUME_SEM_VINCULO_PEDIDO")), TODOS("TD", DefaultMessages.get("TODOS"));

    private String value;
    private String meaning;

    private TipoPesquisaVolumePedido(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * Builds a fresh Domain on each call; the label array must stay in the same order as the
     * constant array.
     */
    public static Domain tipoPesquisaVolumePedido(){
        return new Domain(new TipoPesquisaVolumePedido[]{
                VOLUMES_COM_VINCULO_PEDIDO,
                VOLUMES_SEM_VINCULO_PEDIDO,
                TODOS
        }, new String[]{
                DefaultMessages.get("VOLUME_COM_VINCULO_PEDIDO"),
                DefaultMessages.get("VOLUME_SEM_VINCULO_PEDIDO"),
                DefaultMessages.get("TODOS")
        });
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return meaning;
    }

}
