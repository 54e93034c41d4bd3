/*
 * Maps the two-character codes of a second category of return occurrences, which name fees and
 * costs charged on a collection title, onto constants holding a code and a description. value
 * scans for a case-insensitive code match and throws CobrancaEscrituralException otherwise, and
 * toString yields the description. Codes overlap with the other two code enums; for example, "00"
 * here is DEBITO_TARIFAS_CUSTOS. The caller must therefore pick the enum that matches the code's
 * category.
 */
package com.belrifen.antara.enums;

import com.belrifen.antara.financeiro.receber.exceptions.CobrancaEscrituralException;
import com.belrifen.domain.EnumDomain;

public enum MotivoRetornoRemessaCobrancaTipoB implements OptionReject {

    DEBITO_TARIFAS_CUSTOS("00","Debito de tarifas e custos"),
    TARIFA_EXTRATO_POSICAO("01","Tarifa de Extrato de Posicao"),
    TARIFA_MANUTENCAO_TITULO_VENCIDO("02","Tarifa de Manutencao de Titulo Vencido"),
    TARIFA_SUSTENTACAO("03","Tarifa de Sustacao"),
    TARIFA_PROTESTO("04","Tarifa de Protesto"),
    TARIFA_OUTRA_INSTRUCOES("05","Tarifa de Outras Instrucoes"),
    TARIFAS_OUTRAS_OCORRENCIAS("06","Tarifa de Outras Ocorrencias"),
    TARIFA_ENVIO_DUPLICATA_SACAD0("07","Tarifa de Envio de Duplicata ao Sacado"),
    CUSTAS_PROTESTO("08","Custas de Protesto"),
    CUSTAS_SUSTACAO_PROTESTO("09","Custas de Sustacao de Protesto"),
    CUSTA_CARTORIO_DISTRIBUIDOR("10","Custas de Cartorio Distribuidor"),
    CUSTAS_EDITAL("11","Custas de Edital"),
    TARIFA_SOBRE_DEVOLUCAO_TITULO_VENCIDO("12","Tarifa Sobre Devolucao de Titulo Vencido"),
    TARIFA_SOBRE_REGISTRO_COBRADO_BAIXA_LIQUIDACAO("13","Tarifa Sobre Registro Cobrada na Baixa/Liquidacao"),
    TARIFA_SOBRE_REAPRESENTACAO_AUTOMATICA("14","Tarifa Sobre Reapresentacao Automatica"),
    TARIFA_SOBRE_RATEIRO_CREDITO("15","Tarifa Sobre Rateio de Credito"),
    TARIFA_SOBRE_INFORMACOES_VIA_FAX("16","Tarifa Sobre Informacoes Via Fax"),
    TARIFA_SOBRE_PRORROGACAO_VENCIMENTO("17","Tarifa Sobre Prorrogacao de Vencimento"),
    TARIFA_SOBRE_ALTERACAO_ABATIMENTO_DESCONTO("18","Tarifa Sobre Alteracao de Abatimento/Desconto"),
    TARIFA_SOBRE_ARQUIVO_MENSAC("19","Tarifa Sobre Arquivo mensal (Em Ser)"),
    TARIFA_SOBRE_EMISSAO_BLOQUETO_PRE_EMITIDO_PELO_BANCO("20","Tarifa Sobre Emissao de Bloqueto Pre-Emitido pelo Banco"),
    /**
     * The list ends with the alphanumeric "AA" after the numeric run "00" to "20", so codes stay
     * strings, and "aa" also matches.
     */
    TARIFA_DE_FORMULARIO_PRE_IMPRESSO("AA","Tarifa de formulario Pre-Impresso");

    /**
     * Code and description are set once in the constructor, and value searches on the code.
     */
    private String value;
    private String meaning;

    MotivoRetornoRemessaCobrancaTipoB(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;

    }


    @Override
    public String getValue() {
        return this.value;
    }

    /**
     * Same linear, case-insensitive search as the other code enums. Example: value("15") returns
     * TARIFA_SOBRE_RATEIRO_CREDITO, while value("21") throws.
     */
    public static MotivoRetornoRemessaCobrancaTipoB value(String value) {
        MotivoRetornoRemessaCobrancaTipoB[] ocorrenciasRetornos = MotivoRetornoRemessaCobrancaTipoB.values();

        for(MotivoRetornoRemessaCobrancaTipoB ocorrenciaRetorno : ocorrenciasRetornos) {
            if (value.equalsIgnoreCase(ocorrenciaRetorno.getValue())) {
                return ocorrenciaRetorno;
            }
        }

        throw new CobrancaEscrituralException("Codigo Ocorrencia Tipo B Invalido: " + value);
    }

    @Override
    public String toString() {
        return this.meaning;
    }

    @Override
    public boolean isRejeitada(EnumDomain enumDomain) {
        // Never reports a rejection: both branches return false for any argument, including null.
        if (!(enumDomain instanceof MotivoRetornoRemessaCobrancaTipoB)){
            return false;
        }

        return false;
    }

}
