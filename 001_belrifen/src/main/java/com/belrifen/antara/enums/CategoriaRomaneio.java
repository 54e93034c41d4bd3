/*
 * Tells a packing list apart from a loading record by the codes R and C. Labels are fetched once
 * when the enum is initialised, and categoriaRomaneio offers both options in a Domain.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum CategoriaRomaneio implements EnumDomain {

    ROMANEIO("R", DefaultMessages.get("ROMANEIO")) ,
    CARREGAMENTO("C", DefaultMessages.get("CARREGAMENTO"))
    ;
    private String value;
    private String meaning;

    CategoriaRomaneio(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public static Domain categoriaRomaneio(){
        // Fetches the labels again instead of reading the stored ones, and lists them in the same
        // order as the constants.
        return new Domain(
                new CategoriaRomaneio[] {
                        ROMANEIO,
                        CARREGAMENTO},
                new String[] {
                        DefaultMessages.get("ROMANEIO"),
                        DefaultMessages.get("CARREGAMENTO")
                });
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString(){
        // Returns the text stored when the enum was initialised, not a fresh lookup.
        return this.meaning;
    }


}
