package com.belrifen.antara.integration.inbound.fichatecnica;

import javax.jws.WebService;

/* Stand-in (client side) for the port interface of the partner's FichaTecnicaService web service; the peer that answers it is FichaTecnicaPeer. */
@WebService(name = "FichaTecnicaService", targetNamespace = "http://fichatecnica.inbound.integration.antara.belrifen.com/")
public interface FichaTecnicaService {

	Result save(BomDTO bom);
}
