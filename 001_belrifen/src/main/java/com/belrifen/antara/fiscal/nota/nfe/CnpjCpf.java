/*
 * Marker type for NfeXML elements that carry a taxpayer number, implemented here by Cnpj.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;

public interface CnpjCpf extends NfeXML {

}
