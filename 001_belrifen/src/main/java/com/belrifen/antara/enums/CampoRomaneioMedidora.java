/*
 * Enumerates the fields a measuring machine's packing list can carry, each with a two-letter code
 * and a label fetched once when the enum is initialised. campoRomaneioMedidora builds a Domain of
 * selectable fields for callers.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum CampoRomaneioMedidora implements EnumDomain{

    CLIENTE("CL", DefaultMessages.get("CLIENTE")),
    ARTIGO("AR", DefaultMessages.get("ARTIGO")),
    COR("CO", DefaultMessages.get("COR")),
    ESPESSURA("ES", DefaultMessages.get("ESPESSURA")),
    NUM_PEDIDO("NP", DefaultMessages.get("NUMERO_PEDIDO")),
    NUM_OP("NO", DefaultMessages.get("NUMERO_OP")),
    OBSERVACAO("OB", DefaultMessages.get("OBSERVACAO")),
    PRODUTO("PR" ,DefaultMessages.get("PRODUTO")),
    CLASSE("CS", DefaultMessages.get("CLASSE"));

    private String value;
    private String meaning;


    CampoRomaneioMedidora(String value, String meaning){
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString(){
        return this.meaning;
    }

    public static Domain campoRomaneioMedidora(){
        // Passes eight constants and a label array in the same order; CLASSE is not included, so
        // it is absent from this Domain even though its code CS exists. The labels are fetched
        // again here rather than taken from the constants.
        return new Domain(new CampoRomaneioMedidora[]{CLIENTE, ARTIGO, COR, ESPESSURA, NUM_PEDIDO, NUM_OP, OBSERVACAO, PRODUTO}, new String[]{DefaultMessages.get("CLIENTE"), DefaultMessages.get("ARTIGO"), DefaultMessages.get("COR"), DefaultMessages.get("ESPESSURA"), DefaultMessages.get("NUMERO_PEDIDO"), DefaultMessages.get("NUMERO_OP"),DefaultMessages.get("OBSERVACAO"), DefaultMessages.get("PRODUTO")});
    }
}
