/*
 * Filled by SincoContabilService.gerarSincoContabil, which stores the three generated texts here:
 * accounting entries, monthly balances and chart of accounts.
 */
package com.belrifen.antara.fiscal.sincoContabil;

import java.io.Serializable;

/**
 * Epobject para encapsular todos os arquivos gerados pelo opção Sinco Contábil
 */
public class ArquivoSincoContabil implements Serializable {

    /**
     * Each field holds the concatenated toString output of one record type. An empty string means
     * no record qualified, not that generation failed.
     */
    private String arquivoLancamentosContabeis;
    private String arquivoSaldosMensais;
    private String arquivoPlanoContas;

    public String getArquivoLancamentosContabeis() {
        return arquivoLancamentosContabeis;
    }

    public void setArquivoLancamentosContabeis(String arquivoLancamentosContabeis) {
        this.arquivoLancamentosContabeis = arquivoLancamentosContabeis;
    }

    public String getArquivoSaldosMensais() {
        return arquivoSaldosMensais;
    }

    public void setArquivoSaldosMensais(String arquivoSaldosMensais) {
        this.arquivoSaldosMensais = arquivoSaldosMensais;
    }

    public String getArquivoPlanoContas() {
        return arquivoPlanoContas;
    }

    public void setArquivoPlanoContas(String arquivoPlanoContas) {
        this.arquivoPlanoContas = arquivoPlanoContas;
    }
}
