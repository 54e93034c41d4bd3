package com.belrifen.comunicadorSefaz.integration;

/* Stand-in for a result type of the SEFAZ communicator's ManifestoDestinatario web service; the program fills and reads none of its fields. */
public class ConsultaNotaFiscalResult {
}
