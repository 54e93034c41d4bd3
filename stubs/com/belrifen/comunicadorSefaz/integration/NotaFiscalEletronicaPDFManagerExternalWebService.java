package com.belrifen.comunicadorSefaz.integration;

import javax.jws.WebService;

/* Stand-in for the SEFAZ communicator's web service interface for the DANFE (PDF) of an NF-e (the program gets it as a bean, a CXF client: see ComunicadorSefazClients). */
@WebService
public interface NotaFiscalEletronicaPDFManagerExternalWebService {

	NotaFiscalEletronicaPDFResult getDanfe(NotaFiscalEletronicaPDFRequest request);
}
