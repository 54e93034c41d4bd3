/*
 * Maps two-character codes describing how a collection title was settled or written off onto
 * constants holding the code and a description. value finds a constant by case-insensitive code
 * match and throws CobrancaEscrituralException for any other code. toString returns the
 * description, and isRejeitada never reports a rejection.
 */
package com.belrifen.antara.enums;

import com.belrifen.antara.financeiro.receber.exceptions.CobrancaEscrituralException;
import com.belrifen.domain.EnumDomain;

public enum  MotivoRetornoRemessaCobrancaTipoC implements OptionReject {
    LIQUIDACAO_NORMAL("00","Liquidacao normal"),
    POR_SALDO("01","Por Saldo"),
    POR_CONTA("02","Por Conta"),
    LIQUIDACAO_GUICHE_CAIXA_DINHEIRO("03","Liquidacao no Guiche de Caixa em Dinheiro"),
    COMPENSACAO_ELETRONICA("04","Compensacao Eletronica"),
    COMPENSACAO_CONVENCIONAL("05","Compensacao Convencional"),
    POR_MEIO_ELETRONICO("06","Por Meio Eletronico"),
    APOS_FERIADO_LOCAL("07","Apos Feriado Local"),
    EM_CARTORIO("08","Em Cartorio"),
    COMANDADA_BANCO("09","Comandada Banco"),
    COMANDADA_CLIENTE_ARQUIVO("10","Comandada Cliente Arquivo"),
    COMANDADA_CLIENTE_ONLINE("11","Comandada Cliente On-line"),
    DECURSO_PRAZO_CLIENTE("12","Decurso Prazo - Cliente"),
    DECURSO_PRAZO_BANCO("13","Decurso Prazo - Banco"),
    PROTESTADO("14","Protestado"),
    TITULO_EXCLUIDO("15","Titulo Excluido"),
    /**
     * Codes jump from "15" to "30", so value("20") finds no constant and throws. The list then
     * ends with the alphanumeric "AA".
     */
    LIQUIDACAO_GUICHE_CAIXA_CHEQUE("30","Liquidacao no Guiche de Caixa em Cheque"),
    LIQUIDACAO_BANCO_CORRESPONDENTE("31","Liquidacao em banco correspondente"),
    LIQUIDACAO_TERMINAL_AUTO_ATENDIMENTO("32","Liquidacao Terminal de Auto-Atendimento"),
    LIQUIDACAO_INTERNET("33","Liquidacao na Internet (Home banking)"),
    LIQUIDADO_OFFICE_BANKING("34","Liquidado Office Banking"),
    LIQUIDADO_CORRESPONDENTE_DINHEIRO("35","Liquidado Correspondente em Dinheiro"),
    LIQUIDACAO_CORRESPONDENTE_CHEQUE("36","Liquidado Correspondente em Cheque"),
    LIQUIDADO_MEIO_CENTRAL_ATENDIMENTO("37","Liquidado por meio de Central de Atendimento (Telefone)"),
    BAIXA_POR_PAGAMENTO("AA","Baixa por pagamento");

    private String value;
    private String meaning;

    MotivoRetornoRemessaCobrancaTipoC(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    /**
     * Same linear, case-insensitive search as the other code enums. For example, value("aa")
     * returns BAIXA_POR_PAGAMENTO, and a null argument fails with NullPointerException.
     */
    public static MotivoRetornoRemessaCobrancaTipoC value(String value) {
        MotivoRetornoRemessaCobrancaTipoC[] ocorrenciasRetornos = MotivoRetornoRemessaCobrancaTipoC.values();

        for(MotivoRetornoRemessaCobrancaTipoC ocorrenciaRetorno : ocorrenciasRetornos) {
            if (value.equalsIgnoreCase(ocorrenciaRetorno.getValue())) {
                return ocorrenciaRetorno;
            }
        }

        throw new CobrancaEscrituralException("Codigo Ocorrencia Tipo C invalido: " + value);
    }

    @Override
    public String toString() {
        return this.meaning;
    }

    @Override
    public boolean isRejeitada(EnumDomain enumDomain) {
        // Null and arguments of other types return false here as well, so the result is false for
        // every argument.
        if (!(enumDomain instanceof MotivoRetornoRemessaCobrancaTipoC)){
            return false;
        }
        return false;
    }

}
