package com.belrifen.comunicadorSefaz.integration;

import javax.jws.WebService;

/* Stand-in for the SEFAZ communicator's web service interface for the recipient's manifest and the download of NF-e (the program gets it as a bean, a CXF client: see ComunicadorSefazClients). */
@WebService
public interface ManifestoDestinatarioExternalWebService {

	ConsultaNotaFiscalResult consultar(ConsultaNotaFiscalRequest request);

	EventoManifestoDestinatarioResult executarEvento(EventoManifestoDestinatarioRequest request);

	DownloadNotaFiscalResult downloadNotaFiscal(DownloadNotaFiscalRequest request);
}
