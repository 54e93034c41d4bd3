package com.belrifen.comunicadorSefaz.integration;

import javax.jws.WebService;

/* Stand-in for the SEFAZ communicator's web service interface for taxpayer registration look-ups (the program gets it as a bean, a CXF client: see ComunicadorSefazClients). */
@WebService
public interface ConsultaCadastroExternalWebService {

	ConsultaCadastroResult consultar(ConsultaCadastroRequest request);
}
