/*
 * Origins of accounting entries, each with a numeric-string code, a message key for its label and,
 * for some, an enum class whose constants list the value kinds that origin can carry. value turns
 * a stored code back into a constant and toString builds the display label. contemValores must be
 * checked before getValores, which reads the enum class's constants. Codes are not contiguous:
 * they run 1, 2, 6 to 23, then 40, 98, 99, 123, 666 and 700.
 */
package com.belrifen.antara.enums;

import com.belrifen.antara.contabil.contabilidade.valor.ChequeEmitidoValorContabil;
import com.belrifen.antara.contabil.contabilidade.valor.ConsumoQuimicoValorContabil;
import com.belrifen.antara.contabil.contabilidade.valor.FinanciamentoContabil;
import com.belrifen.antara.contabil.contabilidade.valor.MovimentoBancarioValorContabil;
import com.belrifen.antara.contabil.contabilidade.valor.MovimentoClienteValorContabil;
import com.belrifen.antara.contabil.contabilidade.valor.MovimentoFornecedorValorContabil;
import com.belrifen.antara.contabil.contabilidade.valor.MovimentoImobilizadoValorContabil;
import com.belrifen.antara.contabil.contabilidade.valor.MovimentoValorFluxoValorContabil;
import com.belrifen.antara.contabil.contabilidade.valor.NotaClienteValorContabil;
import com.belrifen.antara.contabil.contabilidade.valor.NotaFornecedorValorContabil;
import com.belrifen.antara.contabil.contabilidade.valor.PagamentoDiversoValorContabil;
import com.belrifen.antara.contabil.contabilidade.valor.TransferenciaEstoqueNotas;
import com.belrifen.antara.contabil.contabilidade.valor.TransporteValorContabil;
import com.belrifen.antara.enums.custo.TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Arrays;
import java.util.List;

public enum OrigemContabilEnum implements EnumDomain {
    /**
     * Constants declared without a class get a null enumValoresClass through the two-argument
     * constructor.
     */
    CONTABILIDADE_1("1", "CONTABILIDADE"),
    NOTA_ENTRADA_2("2", "NOTA_ENTRADA", NotaFornecedorValorContabil.class),
    NOTA_CLIENTE_6("6", "NOTA_CLIENTE", NotaClienteValorContabil.class),
    CONTAS_A_PAGAR_7("7", "CONTAS_A_PAGAR", MovimentoFornecedorValorContabil.class),
    CONTAS_A_RECEBER_8("8", "CONTAS_A_RECEBER", MovimentoClienteValorContabil.class),
    TESOURARIA_9("9", "TESOURARIA", MovimentoBancarioValorContabil.class),
    CONTRATO_CAMBIO_10("10", "CONTRATO_CAMBIO"),
    APURACAO_PISCOFINS_11("11", "APURACAO_PIS COFINS"),
    TRANSPORTES_12("12", "TRANSPORTES", TransporteValorContabil.class),
    CHEQUES_EMITIDOS_13("13", "CHEQUES_EMITIDOS", ChequeEmitidoValorContabil.class),
    FLUXO_CAIXA_14("14", "FLUXO_CAIXA", MovimentoValorFluxoValorContabil.class),
    PAGAMENTOS_DIVERSOS_15("15", "PAGAMENTO_DIVERSOS", PagamentoDiversoValorContabil.class),
    IMOBILIZADO_16("16", "IMOBILIZADO", MovimentoImobilizadoValorContabil.class),
    VARIACAO_CAMBIAL_PAGAR_17("17", "VARIACAO_CAMBIAL_PAGAR"),
    VARIACAO_CAMBIAL_RECEBER_18("18", "VARIACAO_CAMBIAL_RECEBER"),
    VARIACAO_CAMBIAL_TESOURARIA_19("19", "VARIACAO_CAMBIAL_TESOURARIA"),
    INTEGRACAO_20("20", "INTEGRACAO"),
    APLICACAO_CDB_21("21", "APLICACAO_CDB", AplicacaoCDBContabil.class),
    FUNDO_INVESTIMENTO_22("22", "FUNDO_INVESTIMENTO", FundoInvestimentoContabil.class),
    FINANCIAMENTO_23("23", "FINANCIAMENTO", FinanciamentoContabil.class),
    IMPORTACAO_FOLHA_PAGTO_40("40", "IMPORTACAO_FOLHA"),
    IMPORTACAO_DADOS_98("98", "IMPORTACAO_DADOS"),
    ENCERRAMENTO_99("99", "ENCERRAMENTO"),
    CONSUMO_QUIMICO_123("123", "CONSUMO_QUIMICO", ConsumoQuimicoValorContabil.class),
    CUSTO_INTEGRADO_FISCAL_666("666", "CUSTO_INTEGRADO_FISCAL", TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum.class),
    TRANSFERENCIA_ESTOQUE_NOTAS_700("700", "TRANSFERENCIA_ESTOQUE_NOTAS", TransferenciaEstoqueNotas.class),
    ;

    private String value;
    private String meaning;
    /**
     * Null for origins without value kinds; otherwise an enum type, so getEnumConstants returns
     * its constants in declaration order.
     */
    private final Class<? extends Enum<?>> enumValoresClass;

    OrigemContabilEnum(String value, String meaning) {
        this(value, meaning, null);
    }

    OrigemContabilEnum(String value, String meaning, Class<? extends Enum<?>> enumValoresClass) {
        this.value = value;
        this.meaning = meaning;
        this.enumValoresClass = enumValoresClass;
    }

    public String getValue() {
        return value;
    }

    public String toString() {
        // Most constants show the single label of their key. The cases below join two or three
        // translated keys instead: for example, VARIACAO_CAMBIAL_PAGAR_17 shows the
        // VARIACAO_CAMBIAL label, then " - ", then the CONTAS_A_PAGAR label.
        switch (this) {
            case APURACAO_PISCOFINS_11:
                // The meaning key "APURACAO_PIS COFINS" is not looked up here; the label is built
                // from the APURACAO, PIS and COFINS keys.
                return DefaultMessages.get("APURACAO") + " - " + DefaultMessages.get("PIS") + " " + DefaultMessages.get("COFINS");
            case PAGAMENTOS_DIVERSOS_15:
                return DefaultMessages.get("PAGAMENTO") + " - " + DefaultMessages.get("DIVERSOS");
            case VARIACAO_CAMBIAL_PAGAR_17:
                return DefaultMessages.get("VARIACAO_CAMBIAL") + " - " + DefaultMessages.get("CONTAS_A_PAGAR");
            case VARIACAO_CAMBIAL_RECEBER_18:
                return DefaultMessages.get("VARIACAO_CAMBIAL") + " - " + DefaultMessages.get("CONTAS_A_RECEBER");
            case VARIACAO_CAMBIAL_TESOURARIA_19:
                return DefaultMessages.get("VARIACAO_CAMBIAL") + " - " + DefaultMessages.get("TESOURARIA");
            case IMPORTACAO_FOLHA_PAGTO_40:
                return DefaultMessages.get("IMPORTACAO") + " - " + DefaultMessages.get("FOLHA");
            case IMPORTACAO_DADOS_98:
                return DefaultMessages.get("IMPORTACAO") + " - " + DefaultMessages.get("DADOS");
            case CONSUMO_QUIMICO_123:
                // The label comes from CONSUMO and CUSTO_MEDIO, not from the CONSUMO_QUIMICO key
                // stored as meaning.
                return DefaultMessages.get("CONSUMO") + " - " + DefaultMessages.get("CUSTO_MEDIO");
            default:
                return DefaultMessages.get(meaning);
        }
    }

    public static OrigemContabilEnum value(String value) {
        // Linear scan with exact String comparison, so "02" or " 2" does not match code "2";
        // unknown codes and null return null.
        for (OrigemContabilEnum objEnum : OrigemContabilEnum.values()) {
            if (objEnum.getValue().equals(value)) {
                return objEnum;
            }
        }
        return null;
    }

    public boolean contemValores() {
        // True only for constants built with an enum class; callers test this before calling
        // getValores.
        return enumValoresClass != null;
    }

    public List<? extends Enum<?>> getValores() {
        // Requires contemValores to be true, since it dereferences enumValoresClass. The result is
        // a fixed-size view from Arrays.asList; for example, IMOBILIZADO_16 yields the constants
        // of MovimentoImobilizadoValorContabil.
        return Arrays.asList(enumValoresClass.getEnumConstants());
    }
}
