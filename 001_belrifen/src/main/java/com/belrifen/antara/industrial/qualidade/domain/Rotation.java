/*
 * Lists four rotation steps, each with a domain code, a localized label built from the degree
 * count and the GRAUS message key, and the same angle in radians.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.domain.EnumDomain;

public enum Rotation implements EnumDomain {
    NONE("1", I18nMessage.create().concat("0 ").concatI18n("GRAUS").end(),0),
    /**
     * π/2 is about 1.5708 radians; CW_270 below uses 3π/2, about 4.7124.
     */
    CW_90("2",I18nMessage.create().concat("90 ").concatI18n("GRAUS").end(),Math.PI / 2),
    CW_180("3",I18nMessage.create().concat("180 ").concatI18n("GRAUS").end(),Math.PI),
    CW_270("4",I18nMessage.create().concat("270 ").concatI18n("GRAUS").end(),(3 * Math.PI) / 2);

    private final double radians;
    private final I18nMessage meaning;

    private final String value;

    private Rotation(String value,I18nMessage meaning, double radians) {
        this.value = value;
        this.meaning = meaning;
        this.radians = radians;
    }

    public String getValue() {
        return this.value;
    }

    public double getRadians() {
        return this.radians;
    }



	/**
	 * Shows the localized label, e.g. "90 " followed by the GRAUS text.
	 */
	@Override
	public String toString() {
		return meaning.getResult();
	}
}
