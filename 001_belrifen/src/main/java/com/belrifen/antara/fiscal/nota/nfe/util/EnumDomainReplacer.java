/*
 * Substitutes an EnumDomain's getValue text for the placeholder; any other value, including null,
 * yields null, which XMLParser.parse drops as blank.
 */
package com.belrifen.antara.fiscal.nota.nfe.util;

import com.belrifen.domain.EnumDomain;

public class EnumDomainReplacer extends SimpleReplacer {

    @Override
    public String replace(String originalText, String toReplace, Object replacement) {
        if (replacement instanceof EnumDomain ) {
            String value = ((EnumDomain) replacement).getValue();
            return super.replace(originalText, toReplace, value);
        }

        return null;
    }
}
