/*
 * Writes the ICMSSN101 group: the shared orig and CSOSN, then the credit rate and credit value,
 * taken from the Icms rate and tax value.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.Icms;
import com.belrifen.antara.fiscal.nota.IcmsSt;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

public class ICMSSN101 extends ICMSSN {

    /**
     * Initialized after the ICMSSN constructor has stored icms.
     */
    protected Double pCredSN = getPCredSN();
    protected Double vCredICMSSN = getVCredICMSSN();

    public ICMSSN101(Icms icms, IcmsSt icmsSt) {
        super(icms,icmsSt);
    }
    @Override
    protected void parseAddInfo(XMLParser parser) {
        parser.tag("<pCredSN>${pCredSN}</pCredSN>",2);
        parser.tag("<vCredICMSSN>${vCredICMSSN}</vCredICMSSN>",2);
    }
    @Override
    protected String getICMSSNCode() {
        return "ICMSSN101";
    }
}
