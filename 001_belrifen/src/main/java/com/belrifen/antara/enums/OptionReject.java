/*
 * Contract for deciding whether an EnumDomain option is rejected. OPTION is a ready instance that
 * rejects nothing and whose getValue returns null.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;

public interface OptionReject extends EnumDomain {

    public static final OptionReject OPTION = new OptionReject() {
        @Override
        public boolean isRejeitada(EnumDomain enumDomain) {
            return false;
        }

        @Override
        public String getValue() {
            return null;
        }
    };

    public boolean isRejeitada(EnumDomain enumDomain);

}
