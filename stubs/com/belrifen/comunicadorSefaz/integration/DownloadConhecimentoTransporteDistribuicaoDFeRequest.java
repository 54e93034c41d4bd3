package com.belrifen.comunicadorSefaz.integration;

/* Stand-in for a request type of the SEFAZ communicator's ConhecimentoTransporteDistribuicaoDFe web service; the program fills and reads none of its fields. */
public class DownloadConhecimentoTransporteDistribuicaoDFeRequest {
}
