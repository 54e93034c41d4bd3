/*
 * Event-send response contract, extended with the key of the affected NF-e.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.retEvento.NFeRetEnvEventoInterface;

public interface RetEnvEventoInterface extends NFeRetEnvEventoInterface {

	public abstract String getChaveNfe();

}
