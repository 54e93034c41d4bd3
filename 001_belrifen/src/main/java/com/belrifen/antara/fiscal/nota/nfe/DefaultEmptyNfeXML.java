/*
 * NfeXML that renders nothing, adding no markup inside a parent.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;

public class DefaultEmptyNfeXML implements NfeXML {
    @Override
    public String toXML() {
        return "";
    }
}
