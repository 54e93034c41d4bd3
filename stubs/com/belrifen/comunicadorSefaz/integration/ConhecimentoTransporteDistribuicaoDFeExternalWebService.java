package com.belrifen.comunicadorSefaz.integration;

import javax.jws.WebService;

/* Stand-in for the SEFAZ communicator's web service interface for the distribution of CT-e to the parties (the program gets it as a bean, a CXF client: see ComunicadorSefazClients). */
@WebService
public interface ConhecimentoTransporteDistribuicaoDFeExternalWebService {

	ConsultaConhecimentoTransporteDistribuicaoDFeResult consultar(ConsultaConhecimentoTransporteDistribuicaoDFeRequest request);

	DownloadConhecimentoTransporteDistribuicaoDFeResult downloadXML(DownloadConhecimentoTransporteDistribuicaoDFeRequest request);
}
