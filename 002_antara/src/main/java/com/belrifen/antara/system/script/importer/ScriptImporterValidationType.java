/*
 * Lists the kinds of validation rule, each with a one-letter stored code and a translatable
 * description.
 */
package com.belrifen.antara.system.script.importer;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.domain.EnumDomain;

public enum ScriptImporterValidationType implements EnumDomain {

    NOT_NULL("N"        , I18nMessage.create()
                                     .concat("Not Null")
                                     .end()),
    BEAN("B"             , I18nMessage.create()
                                      .concat("Bean")
                                      .end())
    ;


    private String value;
    private I18nMessage meaning;

    private ScriptImporterValidationType(String value, I18nMessage meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * Returns the stored code, such as "N" for NOT_NULL; ScriptImporterValueObjectFactory matches
     * enum constants by this value.
     */
    @Override
    public String getValue() {
        return value;
    }

    /**
     * Returns the message text rather than the constant name.
     */
    @Override
    public String toString() {
        return meaning.getResult();
    }
}
