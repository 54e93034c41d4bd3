/*
 * Factory that wraps an Issqn in ISSQN for the XML. A null Issqn yields DefaultEmptyNfeXML instead
 * of failing.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.Issqn;
import com.belrifen.antara.fiscal.nota.nfe.util.NFeFactory;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.business.annotation.AntaraService;

@AntaraService("IssqnNfeFactory")
public class IssqnNfeFactory implements NFeFactory<Issqn> {

    public static final String FACTORY_NAME = "IssqnNfeFactory";

    @Override
    public NfeXML create(Issqn issqn) {
        if (issqn == null) {
            return new DefaultEmptyNfeXML();
        }
        return new ISSQN(issqn);
    }

}
