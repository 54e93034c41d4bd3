/*
 * Four export-permission layout types, each pairing a digit code from "0" to "3" with a message
 * key. tipoPermissaoTransito builds a Domain from all four constants and their translated labels.
 * value maps a stored code back to its constant, and toString shows the translated label.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoLayoutPermissaoExportacao implements EnumDomain{

        SALADO("0", "SALGADO"),
        SEMI("1", "SEMI"),
        TERMINADOS("2","ACABADO"),
        DESCARNES("3","APARAS");


        private String value;

        private String meaning;

        TipoLayoutPermissaoExportacao(String value, String meaning) {
                this.value = value;
                this.meaning = meaning;
        }

        /**
         * The constant array and the label array are passed in the same order, so position i in
         * each refers to the same type. Adding a constant means adding it and its label at the
         * same index.
         */
        public static Domain tipoPermissaoTransito() {
            return new Domain(new TipoLayoutPermissaoExportacao[]{SALADO, SEMI, TERMINADOS, DESCARNES}, 
            		new String[]{DefaultMessages.get("SALGADO"), DefaultMessages.get("SEMI"), DefaultMessages.get("ACABADO"), 
            				     DefaultMessages.get("APARAS")});
        }

        @Override
        public String getValue() {
                return value;
        }

        @Override
        public String toString() {
                return DefaultMessages.get(meaning);
        }

        /**
         * Scans the constants in declaration order and returns the first whose code equals the
         * argument; for example, "2" gives TERMINADOS. An unknown code or null returns null,
         * because String.equals(null) is false.
         */
        public static TipoLayoutPermissaoExportacao value(String value) {
                for (TipoLayoutPermissaoExportacao objEnum : values()) {
                        if (objEnum.getValue().equals(value)) {
                                return objEnum;
                        }
                }
                return null;
        }

}
