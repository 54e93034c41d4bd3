/*
 * Writes the ICMSSN102 group with only the orig and CSOSN elements from ICMSSN, as parseAddInfo
 * adds nothing.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.Icms;
import com.belrifen.antara.fiscal.nota.IcmsSt;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

public class ICMSSN102 extends ICMSSN {

    public ICMSSN102(Icms icms, IcmsSt icmsSt) {
        super(icms,icmsSt);
    }
    @Override
    protected void parseAddInfo(XMLParser parser) {}

    @Override
    protected String getICMSSNCode() {
        return "ICMSSN102";
    }

}
