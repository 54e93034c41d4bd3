/*
 * Common type for the IE renderings, letting factories return shared constants or computed values.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;

public interface InscricaoEstadual extends NfeXML{
	
}
