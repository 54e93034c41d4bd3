/*
 * Enumerates the report column kinds. Each constant pairs a four-digit code with a display label
 * that is assembled during class initialization from a numeric prefix and one or more message
 * keys. value(String) maps a code back to its constant, getValue returns the code for the
 * EnumDomain contract, and toString returns the label through its getResult call.
 */
package com.belrifen.antara.gerencial.report;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.domain.EnumDomain;

/**
 * Constants are declared in code order, and value(String) walks values() in that same order. Since
 * every code is distinct, the order affects only how long a lookup takes, not which constant it
 * finds.
 */
public enum ColumnType implements EnumDomain {

    /**
     * Each constant passes its code and a label whose literal prefix repeats the code without
     * leading zeros, so 0001 gets "1 - " followed by the text for the key given to concatI18n.
     * Keep prefix and code in step when adding a constant.
     */
    EXPEDIENTE_QT_PRINCIPAL("0001", I18nMessage.create().concat("1 - ")
            .concatI18n("EXPEDIENTE_QTDE_PRINCIPAL").end()),

    PLANO_CARGA_PESO_ESCORRIDO("0002", I18nMessage.create().concat("2 - ")
            .concatI18n("PLANO_CARGA_PESO_ESCORRIDO").end()),

    SALDO_ESTOQUE_QT_PRINCIPAL("0003", I18nMessage.create().concat("3 - ")
            .concatI18n("SALDO_DE_ESTOQUE_QTDE_PRINCIPAL").end()),

    /**
     * A label can chain several pieces before end(). Here the key text is followed by a literal "
     * (", a second key and ")", giving "4 - <first> (<second>)".
     */
    QT_PRINCIPAL_ABERTURA_OP_MP("0004", I18nMessage.create()
            .concat("4 - ").concatI18n("QTDE_PRINCIPAL_ABERTURA_OP").concat(" (").concatI18n("MATERIA_PRIMA").concat(")")
            .end()),

    /**
     * Same pattern as 0004 except for the first key. 0041 and 0042 reuse these two first keys with
     * a different key inside the brackets, so the bracketed part is what tells those pairs apart
     * in the label.
     */
    QT_GERENCIAL_ABERTURA_OP_MP("0005", I18nMessage.create()
            .concat("5 - ").concatI18n("QTDE_GERENCIAL_ABERTURA_OP").concat(" (").concatI18n("MATERIA_PRIMA").concat(")")
            .end()),

    QT_PRINCIPAL_ENCERRAMENTO_OP("0006", I18nMessage.create().concat("6 - ")
            .concatI18n("QTDE_PRINCIPAL_ENCERRAMENTO_OP").end()),

    QT_GERENCIAL_ENCERRAMENTO_OP("0007", I18nMessage.create().concat("7 - ")
            .concatI18n("QTDE_GERENCIAL_ENCERRAMENTO_OP").end()),

    RENDIMENTO_SF_KG("0008", I18nMessage.create().concat("8 - ").concatI18n("RENDIMENTO_SF_KG").end()),

    RENDIMENTO_SF_KG_PE("0009", I18nMessage.create().concat("9 - ").concatI18n("RENDIMENTO_SF_KG_PE").end()),

    PESO_REAL_ENTRADA("0010", I18nMessage.create().concat("10 - ").concatI18n("PESO_REAL_ENTRADA").end()),

    /**
     * Joins two keys with a single literal space instead of brackets; 0012, 0045 and 0046 have the
     * same two-key shape.
     */
    QT_PRINCIPAL_PACKING_LIST("0011", I18nMessage.create().concat("11 - ")
            .concatI18n("QTDE_PRINCIPAL").concat(" ").concatI18n("ROMANEIO").end()),

    QT_GERENCIAL_PACKING_LIST("0012", I18nMessage.create().concat("12 - ")
            .concatI18n("QTDE_GERENCIAL").concat(" ").concatI18n("ROMANEIO").end()),

    RENDIMENTO_MEDIO_SEMI("0013", I18nMessage.create().concat("13 - ").concatI18n("RENDIMENTO_MEDIO_SEMI").end()),

    PLANO_CARGA_QT_PRINCIPAL("0014", I18nMessage.create().concat("14 - ")
            .concatI18n("PLANO_CARGA_QTDE_PRINCIPAL").end()),

    CARREGAMENTO_QT_PRINCIPAL_DT_AJUSTADA("0015", I18nMessage.create().concat("15 - ")
            .concatI18n("CARREGAMENTO_QTDE_PRINCIPAL_DATA_AJUSTADA").end()),

    CARREGAMENTO_QT_GERENCIAL_DT_AJUSTADA("0016", I18nMessage.create().concat("16 - ")
            .concatI18n("CARREGAMENTO_QTDE_GERENCIAL_DATA_AJUSTADA").end()),

    INFORME_ABERTO_QT_PRINCIPAL_DT_AJUSTADA("0017", I18nMessage.create().concat("17 - ")
            .concatI18n("INFORME_ABERTO_QTDE_PRINCIPAL_DATA_AJUSTADA").end()),

    INFORME_ABERTO_QT_GERENCIAL_DT_AJUSTADA("0018", I18nMessage.create().concat("18 - ")
            .concatI18n("INFORME_ABERTO_QTDE_GERENCIAL_DATA_AJUSTADA").end()),

    INFORME_ABERTO_KG_OP_DT_AJUSTADA("0019", I18nMessage.create().concat("19 - ")
            .concatI18n("INFORME_ABERTO_KG_OP_DATA_AJUSTADA").end()),

    INFORME_QT_PRINCIPAL_DT_AJUSTADA("0020", I18nMessage.create().concat("20 - ")
            .concatI18n("INFORME_QTDE_PRINCIPAL_DATA_AJUSTADA").end()),

    INFORME_QT_GERENCIAL_DT_AJUSTADA("0021", I18nMessage.create().concat("21 - ")
            .concatI18n("INFORME_QTDE_GERENCIAL_DATA_AJUSTADA").end()),

    INFORME_KG_OP_DT_AJUSTADA("0022", I18nMessage.create().concat("22 - ")
            .concatI18n("INFORME_KG_OP_DT_AJUSTADA").end()),

    QT_PRINCIPAL_ENCERRAMENTO_OP_DT_AJUSTADA("0023", I18nMessage.create()
            .concat("23 - ").concatI18n("QTDE_PRINCIPAL_ENCERRAMENTO_OP_DATA_AJUSTADA").end()),

    QT_GERENCIAL_ENCERRAMENTO_OP_DT_AJUSTADA("0024", I18nMessage.create()
            .concat("24 - ").concatI18n("QTDE_GERENCIAL_ENCERRAMENTO_OP_DATA_AJUSTADA").end()),

    QT_GERENCIAL_EXPEDIENTE("0025", I18nMessage.create().concat("25 - ")
            .concatI18n("QTDE_GERENCIAL_EXPEDIENTE").end()),

    QT_PRINCIPAL_SUBPRODUTO("0026", I18nMessage.create()
            .concat("26 - ").concatI18n("QTDE_PRINCIPAL_SUB_PRODUTO").end()),

    QT_GERENCIAL_SUBPRODUTO("0027", I18nMessage.create()
            .concat("27 - ").concatI18n("QTDE_GERENCIAL_SUB_PRODUTO").end()),

    /**
     * 0028 and 0029 both use the key INDISPONIVEL, so apart from their "28 - " and "29 - "
     * prefixes the two labels are identical and only the code separates them.
     */
    QT_PRINCIPAL_ROMANEIO("0028", I18nMessage.create().concat("28 - ")
            .concatI18n("INDISPONIVEL").end()),

    QT_GERENCIAL_ROMANEIO("0029", I18nMessage.create().concat("29 - ")
            .concatI18n("INDISPONIVEL").end()),

    CLASSIFICACAO_PELES_QT_PRINCIPAL("0030", I18nMessage.create().concat("30 - ")
            .concatI18n("CLASSIFICACAO_PELES_QTDE_PRINCIPAL").end()),

    CLASSIFICACAO_PELES_QT_GERENCIAL("0031", I18nMessage.create().concat("31 - ")
            .concatI18n("CLASSIFICACAO_PELES_QTDE_GERENCIAL").end()),

    QT_PRINCIPAL_MEDICAO_PACOTE("0032", I18nMessage.create().concat("32 - ")
            .concatI18n("QTDE_PRINCIPAL_MEDICAO_PACOTE").end()),

    QT_GERENCIAL_MEDICAO_PACOTE("0033", I18nMessage.create()
            .concat("33 - ").concatI18n("QTDE_GERENCIAL_MEDICAO_PACOTE").end()),

    PLANO_CARGA_PESO_BRUTO("0034", I18nMessage.create()
            .concat("34 - ").concatI18n("PLANO_CARGA_PESO_BRUTO").end()),

    PEDIDOS_CADASTRADOS("0035", I18nMessage.create()
            .concat("35 - ").concatI18n("PEDIDOS_CADASTRADOS").end()),

    INFORME_QT_PRINCIPAL("0036", I18nMessage.create()
            .concat("36 - ").concatI18n("INFORME_QTDE_PRINCIPAL").end()),
    INFORME_QT_GERENCIAL("0037", I18nMessage.create()
            .concat("37 - ").concatI18n("INFORME_QTDE_GERENCIAL").end()),

    ESTOQUE_EM_PROCESSO_POR_OPERACOES("0038", I18nMessage.create()
            .concat("38 - ").concatI18n("ESTOQUE_EM_PROCESSO_POR_OPERACOES").end()),

    ESTOQUE_EM_PROCESSO_POR_MAQUINAS("0039", I18nMessage.create()
            .concat("39 - ").concatI18n("ESTOQUE_EM_PROCESSO_POR_MAQUINAS").end()),


    LEAD_TIME_PROGRAMACAO("0040", I18nMessage.create()
            .concat("40 - ").concatI18n("LEAD_TIME_PROGRAMACAO").end()),

    QT_PRINCIPAL_ABERTURA_OP_PROD_ELAB("0041", I18nMessage.create()
            .concat("41 - ").concatI18n("QTDE_PRINCIPAL_ABERTURA_OP").concat(" (")
            .concatI18n("PRODUTO_EM_ELABORACAO").concat(")")
            .end()),

    QT_GERENCIAL_ABERTURA_OP_PROD_ELAB("0042", I18nMessage.create()
            .concat("42 - ").concatI18n("QTDE_GERENCIAL_ABERTURA_OP").concat(" (")
            .concatI18n("PRODUTO_EM_ELABORACAO").concat(")")
            .end()),

    QT_DESCLASSIFICADOS_UN_PRINCIPAL("0043", I18nMessage.create()
            .concat("43 - ").concatI18n("DESCLASSIFICADOS_QTDE_PRINCIPAL").end()),

    QT_DESCLASSIFICADOS_UN_GERENCIAL("0044", I18nMessage.create()
            .concat("44 - ").concatI18n("DESCLASSIFICADOS_QTDE_GERENCIAL").end()),

    INFORME_PRODUCAO_X_MAQUINA_QT_PRINCIPAL("0045", I18nMessage.create()
            .concat("45 - ").concatI18n("INFORME_PRODUCAO_X_MAQUINA").concat(" ").concatI18n("QTDE_PRINCIPAL").end()),

    INFORME_PRODUCAO_X_MAQUINA_QT_GERENCIAL("0046", I18nMessage.create()
            .concat("46 - ").concatI18n("INFORME_PRODUCAO_X_MAQUINA").concat(" ").concatI18n("QTDE_GERENCIAL").end()),

    PERCENTUAL_EFIFICENCIA_POR_MAQUINA("0047", I18nMessage.create()
            .concat("47 - ").concatI18n("PERCENTUAL_EFICIENCIA_POR_MAQUINA").end()),

    PERCENTUAL_PRODUTIVIDADE_POR_MAQUINA("0048", I18nMessage.create()
            .concat("48 - ").concatI18n("PERCENTUAL_PRODUTIVIDADE_POR_MAQUINA").end()),

    MINUTOS_DE_PARADA("0049", I18nMessage.create()
            .concat("49 - ").concatI18n("MINUTOS_DE_PARADA").end()),

    SALDO_ESTOQUE_QT_GERENCIAL("0050", I18nMessage.create()
            .concat("50 - ").concatI18n("SALDO_ESTOQUE_QTDE_GERENCIAL").end()),

    MINUTOS_DISPONIVEIS_PONTO_PROGRAMACAO("0051", I18nMessage.create()
            .concat("51 - ").concatI18n("MINUTOS_DISPONIVEIS_PONTO_PROGRAMACAO").end()),

    RENDIMENTO_INDICADOR_QUEBRA_METRAGEM_IN_CR("0052", I18nMessage.create()
            .concat("52 - ").concatI18n("RENDIMENTO_INDICADOR_QUEBRA_METRAGEM_IN_CR").end()),

    RENDIMENTO_INDICADOR_QUEBRA_METRAGEM_CR_EX("0053", I18nMessage.create()
            .concat("53 - ").concatI18n("RENDIMENTO_INDICADOR_QUEBRA_METRAGEM_CR_EX").end()),

    RENDIMENTO_INDICADOR_QUEBRA_METRAGEM_IN_EX("0054", I18nMessage.create()
            .concat("54 - ").concatI18n("RENDIMENTO_INDICADOR_QUEBRA_METRAGEM_IN_EX").end()),

    SALDO_GERENCIAL_OP("0055", I18nMessage.create()
            .concat("55 - ").concatI18n("SALDO_GERENCIAL_DA_OP").end()),


    /**
     * 0056 to 0058 build each label as key, literal ": ", key, all with RECORTE as the first key,
     * e.g. "56 - <RECORTE text>: <VALORES_INICIAIS text>".
     */
    RECORTE_VALORES_INICIAIS("0056", I18nMessage.create()
            .concat("56 - ").concatI18n("RECORTE").concat(": ").concatI18n("VALORES_INICIAIS").end()),

    RECORTE_VALORES_INTERMEDIARIOS("0057", I18nMessage.create()
            .concat("57 - ").concatI18n("RECORTE").concat(": ").concatI18n("VALORES_INTERMEDIARIOS").end()),

    RECORTE_VALORES_FINAIS("0058", I18nMessage.create()
            .concat("58 - ").concatI18n("RECORTE").concat(": ").concatI18n("VALORES_FINAIS").end()),

    MINUTOS_FLUXO_OPERACIONAL_NAO_RETRABALHO("0059", I18nMessage.create()
            .concat("59 - ").concatI18n("MINUTOS_FLUXO_OPERACIONAL_NAO_RETRABALHO").end()),

    MINUTOS_FLUXO_OPERACIONAL_RETRABALHO("0060", I18nMessage.create()
            .concat("60 - ").concatI18n("MINUTOS_FLUXO_OPERACIONAL_RETRABALHO").end()),

    /**
     * FORMULA breaks the sequence with code 0999 and prefix "999 - ", leaving room after 0060 for
     * more numbered columns. Any new code must differ from it, because value(String) returns the
     * first match.
     */
    FORMULA("0999", I18nMessage.create().concat("999 - ").concatI18n("FORMULA").end());

    /**
     * The code that getValue returns and that value(String) matches against; set once, in the
     * constructor.
     */
    private String value;
    /**
     * Label built at initialization and read by toString. Every caller shares it, since each enum
     * constant exists only once.
     */
    private I18nMessage meaning;

    /**
     * Runs once per constant during class initialization, so the I18nMessage chains above are also
     * evaluated only then.
     */
    ColumnType(String code, I18nMessage description) {
        this.value = code;
        this.meaning = description;
    }

    /**
     * Linear scan over all constants using equals, so the match is exact and case-sensitive:
     * "0001" finds EXPEDIENTE_QT_PRINCIPAL, while "1" or " 0001" find nothing.
     */
    public static ColumnType value(String code) {
        for (ColumnType type : ColumnType.values()) {
            // code is the receiver of equals, so a null argument throws NullPointerException on
            // the first comparison.
            if (code.equals(type.value)) {
                return type;
            }
        }
        // An unknown code yields null rather than an exception, so callers must check the result.
        return null;
    }

    /**
     * Returns the label text via getResult instead of the constant name, so string concatenation
     * and logging show the label. Use name() or getValue for a stable identifier.
     */
    @Override
    public String toString() {
        return meaning.getResult();
    }

    /**
     * Satisfies EnumDomain with the four-digit code, the inverse of value(String).
     */
    @Override
    public String getValue() {
        return this.value;
    }

}
