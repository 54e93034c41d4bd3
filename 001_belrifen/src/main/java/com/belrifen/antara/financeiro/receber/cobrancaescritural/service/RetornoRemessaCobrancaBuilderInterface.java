/*
 * Declares the per-line field extractors a return builder exposes, from document number and bank
 * number to description and write-off flag, each taking a single record line as a string despite
 * the parameter name.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.service;

import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;

public interface RetornoRemessaCobrancaBuilderInterface {

    public String getNumeroDoDocumento(String arquivo);

    public String getNossoNumero(String arquivo);

    public String getCodigosMotivosOcorrencias(String arquivo);

    public Double getValorDespesaCobranca(String arquivo);

    public String getDsMotivosOcorrencias(String arquivo);

    public Boolean isBaixaConfirmada(String arquivo);

    public String getDsCodigoRetorno(String arquivo);

    public Boolean isMovimentoDespesa(String arquivo);

    /**
     * Resolves the receivable installment that the line refers to.
     */
    public TituloParcelaReceber getTituloParcela(String arquivo);


}
