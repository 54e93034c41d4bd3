package com.belrifen.antara.financeiro.report;

/**
 * Informações exibidas para o usuário agrupadas por banco
 *
 */
public interface InfoByBank {
    /**
     * Values returned by getType, which tell fund rows apart from CDB rows.
     */
    public static final String FUNDO = "fundo";
    public static final String CDB = "CDB";

    /**
     * @return Nome do banco emissor/intermediador
     */
    public String getNmFantasiaBanco();

    public String getNmRazaoSocialBanco();

    /**
     * @return Qual o valor atual do investimento
     */
    public Double getVlSaldoAtual();

    /**
     * @return Tipo de investimento
     * */
    public String getType();
}
