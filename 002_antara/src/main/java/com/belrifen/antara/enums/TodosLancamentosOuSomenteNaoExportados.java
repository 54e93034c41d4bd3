/*
 * Choice between listing all entries and only those not yet exported, with the codes "1" and "2".
 * The static factory builds a Domain of both constants with translated labels, and value converts
 * a stored code back to its constant. toString and getMeaning render the label.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TodosLancamentosOuSomenteNaoExportados implements EnumDomain{

	 	TODOS_OS_LANCAMENTOS("1", "TODOS_OS_LANCAMENTOS"),
        SOMENTE_NAO_EXPORTADOS("2", "SOMENTE_NAO_EXPORTADOS");


        private String value;

        private String meaning;

        TodosLancamentosOuSomenteNaoExportados(String value, String meaning) {
                this.value = value;
                this.meaning = meaning;
        }

        /**
         * Constants and labels are passed in the same order, so each label sits at its constant's
         * index.
         */
        public static Domain todosLancamentosOuSomenteNaoExportados() {
            return new Domain(new TodosLancamentosOuSomenteNaoExportados[]{TODOS_OS_LANCAMENTOS, SOMENTE_NAO_EXPORTADOS}, 
            		new String[]{DefaultMessages.get("TODOS_OS_LANCAMENTOS"), DefaultMessages.get("SOMENTE_NAO_EXPORTADOS")});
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
         * Gives the same label as toString, but for an explicit locale instead of the default.
         */
        public String getMeaning(Locale locale) {
            return DefaultMessages.get(meaning, locale);
        }

        /**
         * Returns the first constant whose code equals the argument; for example, "2" gives
         * SOMENTE_NAO_EXPORTADOS. Unknown codes and null give null.
         */
        public static TodosLancamentosOuSomenteNaoExportados value(String value) {
                for (TodosLancamentosOuSomenteNaoExportados objEnum : values()) {
                        if (objEnum.getValue().equals(value)) {
                                return objEnum;
                        }
                }
                return null;
        }

}
