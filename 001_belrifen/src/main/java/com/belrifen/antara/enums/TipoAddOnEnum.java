/*
 * Two add-on kinds, each stored as a one-letter code; toString resolves the message key with the
 * default lookup, and getMeaning resolves it for a given locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum  TipoAddOnEnum implements EnumDomain {

    ADDON("A", "ADDON"),
    ADDON_DRY("D", "ADDON_DRY");

    private String value;
    private String meaning;

    TipoAddOnEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        // The key is looked up on each call, not stored as resolved text.
        return DefaultMessages.get(meaning);
    }

    public String getMeaning(Locale locale) {
        return DefaultMessages.get(meaning, locale);
    }
}
