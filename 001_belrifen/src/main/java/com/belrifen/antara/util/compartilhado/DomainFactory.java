/*
 * Builds the fixed code lists that the application offers as choices, each returned as a Domain
 * made from a code array and a label array that line up by position. Nearly every static method
 * allocates both arrays and a new Domain on each call, and fetches most labels through
 * DefaultMessages.get at that moment. A few methods use literal labels, several pass the work to
 * enum types, and charsets lists the JVM's charset names. The class has no fields and cannot be
 * instantiated, so no state is shared and the methods may be called in any order.
 */
package com.belrifen.antara.util.compartilhado;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.DebitoCredito;
import com.belrifen.antara.enums.EntradaSaidaTransferencia;
import com.belrifen.antara.enums.OperacaoMaquinaEnum;
import com.belrifen.antara.enums.OrigemMovimentoEstoque;
import com.belrifen.antara.enums.SiglaFreteEnum;
import com.belrifen.antara.enums.TipoEstruturaGerencialEnum;
import com.belrifen.antara.enums.TipoMovimentoEstoque;
import com.belrifen.antara.enums.TipoPedido;
import com.belrifen.domain.Domain;
import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Application domains.
 *
 */
public class DomainFactory implements Serializable {

    /**
     * Private so that no instance is ever created and the class only holds static factories; with
     * no fields, Serializable has nothing to carry.
     */
    private DomainFactory() {
        /**
         * Unused
         */
    }

    /**
     * Code S pairs with the SIM message and N with NAO, because entry i of the code array meets
     * entry i of the label array; simNaoTodos repeats this pair and adds T.
     */
    public static Domain simNao() {
        return new Domain(new String[] { "S", "N" }, new String[] {
            DefaultMessages.get("SIM"),
            DefaultMessages.get("NAO") });
    }

    /**
     * Three single-letter codes; any reordering must touch both arrays together, or a stored P
     * would start showing the REGULAR label.
     */
    public static Domain grupoTamanho() {
        return new Domain(
            new String[] { "P", "R", "E" },
            new String[] {
                DefaultMessages.get("PEQUENA"),
                DefaultMessages.get("REGULAR"),
                DefaultMessages.get("ESPECIAL") });
    }

    /**
     * Six codes whose labels are message keys describing how a number is composed; the last code,
     * L, maps to the longest composed key.
     */
    public static Domain numeroOrdemProducao() {
        return new Domain(
            new String[] { "T", "A", "P", "S", "M", "L" },
            new String[] {
                DefaultMessages.get("TIPO_OP"),
                DefaultMessages.get("ANO"),
                DefaultMessages.get("ANO_TIPO_OP"),
                DefaultMessages.get("SISTEMA"),
                DefaultMessages.get("MANUAL"),
                DefaultMessages.get("LETRA_ANO_TIPO_OP_ESPECIAL") });
    }

    /**
     * Each label is built from its own code, the literal " - " and one or more messages, so code 3
     * reads as the code, the NACIONAL text, the COM_IMPORTACAO text and the literal bounds "> 40%"
     * and "<= 70%" joined by the lower-cased E message.
     */
    public static Domain origemProduto() {
        return new Domain(
            new String[] { "0", "1", "2", "3", "4", "5", "6", "7", "8" },
            new String[] {
                "0 - " + DefaultMessages.get("NACIONAL"),
                "1 - " + DefaultMessages.get("ESTRANGEIRA_IMP_DIRETA"),
                "2 - " + DefaultMessages.get("ESTRANGEIRA_ADQ_MERC_NACIONAL"),
                "3 - " + DefaultMessages.get("NACIONAL") + " - " + DefaultMessages.get("COM_IMPORTACAO") + " > 40% " + DefaultMessages.get("E").toLowerCase() + " <= 70%",
                "4 - " + DefaultMessages.get("NACIONAL") + " - " + DefaultMessages.get("COM_PRODUCAO_EM_CONFORMIDADE_COM_OS_PROCESSOS_PRODUTIVOS_BASICOS"),
                "5 - " + DefaultMessages.get("NACIONAL") + " - " + DefaultMessages.get("COM_IMPORTACAO") + " <= 40%",
                "6 - " + DefaultMessages.get("ESTRANGEIRA_IMP_DIRETA") + ", " + DefaultMessages.get("SEM_SIMILAR_NACIONAL_CONSTANTE_EM_LISTA_DE_RESOLUCAO_CAMEX") + " " + DefaultMessages.get("E").toLowerCase() + " " + DefaultMessages.get("GAS_NATURAL"),
                "7 - " + DefaultMessages.get("ESTRANGEIRA")+ " - " + DefaultMessages.get("ADQ_MERCADO_INTERNO") + ", " + DefaultMessages.get("SEM_SIMILAR_NACIONAL_CONSTANTE_EM_LISTA_DE_RESOLUCAO_CAMEX") + " " + DefaultMessages.get("E").toLowerCase() + " " + DefaultMessages.get("GAS_NATURAL"),
                "8 - " + DefaultMessages.get("NACIONAL") + " - " + DefaultMessages.get("COM_IMPORTACAO") + " > 70%"
            });
    }

    /**
     * Code N is paired with the NENHUM message, which gives callers an explicit "none" choice
     * instead of a missing value.
     */
    public static Domain materialUtilizado() {
        return new Domain(
            new String[] { "M", "D", "N" },
            new String[] {
                DefaultMessages.get("MATERIA_PRIMA"),
                DefaultMessages.get("MATERIAIS_DIVERSOS"),
                DefaultMessages.get("NENHUM") });
    }

    /**
     * Two codes, O and P; the same pair of labels, with N instead of O, appears in tipoTurno.
     */
    public static Domain tipoOperacao() {
        return new Domain(new String[] { "O", "P" },
            new String[] {
                DefaultMessages.get("OPERACIONAL"),
                DefaultMessages.get("PROGRAMACAO") });
    }

    /**
     * The codes are the multipliers themselves written as text, so parsing code "100" yields 100
     * and pairs with the CENTENA label.
     */
    public static Domain tipoDezenaCentenaMilhar() {
        return new Domain(new String[] { "10", "100", "1000" },
            new String[] {
                DefaultMessages.get("DEZENA"),
                DefaultMessages.get("CENTENA"),
                DefaultMessages.get("MILHAR") });
    }

    /**
     * Code M shares the MANUAL message with other lists, so editing that message changes several
     * lists at once.
     */
    public static Domain formaAdicao() {
        return new Domain(new String[] { "M", "T", "A" },
            new String[] {
                DefaultMessages.get("MANUAL"),
                DefaultMessages.get("TINA"),
                DefaultMessages.get("AUTOMATICO") });
    }

    public static Domain indexador() {
        return new Domain(new String[] { "P", "I" }, new String[] {
            DefaultMessages.get("PROJETADO"),
            DefaultMessages.get("INFORMADO") });
    }

    /**
     * Only codes 2 and 3 are offered, the same codes that codigoIcms pairs with its ISENTO and
     * OUTROS labels, though the keys looked up here are the plain ISENTO and OUTROS.
     */
    public static Domain codigoReducaoIcms() {
        return new Domain(new String[] { "2", "3" }, new String[] {
            DefaultMessages.get("ISENTO"),
            DefaultMessages.get("OUTROS") });
    }

    /**
     * Codes 1 to 3 have the same shape as codigoIpi and differ only in the message keys, ICMS_
     * versus IPI_.
     */
    public static Domain codigoIcms() {
        return new Domain(new String[] { "1", "2", "3" },
            new String[] {
                DefaultMessages.get("ICMS_TRIBUTADO"),
                DefaultMessages.get("ICMS_ISENTO"),
                DefaultMessages.get("ICMS_OUTROS") });
    }

    /**
     * Built the same way as codigoIcms, with the IPI_ message keys.
     */
    public static Domain codigoIpi() {
        return new Domain(new String[] { "1", "2", "3" },
            new String[] {
                DefaultMessages.get("IPI_TRIBUTADO"),
                DefaultMessages.get("IPI_ISENTO"),
                DefaultMessages.get("IPI_OUTROS") });
    }

    /**
     * Five operation codes; tipoOperacaoFiscalReport keeps the same codes and labels except C, so
     * the two lists must change together.
     */
    public static Domain tipoOperacaoFiscal() {
        return new Domain(new String[] { "C", "D", "V", "O", "T" },
            new String[] {
                DefaultMessages.get("COMPRA"),
                DefaultMessages.get("DEVOLUCAO"),
                DefaultMessages.get("VENDA"),
                DefaultMessages.get("OUTROS"),
                DefaultMessages.get("TRANSFERENCIA") });
    }

    /**
     * A and P select the FRETE_PAGAR and FRETE_PAGO messages; siglaFrete gets its list from an
     * enum type instead.
     */
    public static Domain tipoFrete() {
        return new Domain(new String[] { "A", "P" },
            new String[] {
                DefaultMessages.get("FRETE_PAGAR"),
                DefaultMessages.get("FRETE_PAGO") });
    }

    /**
     * Returns whatever SiglaFreteEnum.getDomain gives, so the codes and labels are defined in that
     * enum type and not here.
     */
    public static Domain siglaFrete() {
        return SiglaFreteEnum.getDomain();
    }

    /**
     * Codes 0, 1 and 9 leave gaps that later codes may fill; situacaoPedidoAbreviado uses the same
     * three codes with short labels.
     */
    public static Domain situacaoPedido() {
        return new Domain(new String[] { "0", "1", "9" },
            new String[] {
                DefaultMessages.get("PEDIDO_ABERTO"),
                DefaultMessages.get("PEDIDO_ENCERRADO"),
                DefaultMessages.get("PEDIDO_CANCELADO") });
    }

    /**
     * Same codes as situacaoPedido but looked up with short keys, so A_, E and C must stay aligned
     * with aberto, encerrado and cancelado in that order.
     */
    public static Domain situacaoPedidoAbreviado() {
        return new Domain(new String[] { "0", "1", "9" },
            new String[] {
                DefaultMessages.get("A_"),
                DefaultMessages.get("E"),
                DefaultMessages.get("C") });
    }

    /**
     * Six transport codes; the code T is paired with the BY_CARIER key, spelled exactly as it
     * stands, so the message bundle must use that spelling.
     */
    public static Domain viaTransporte() {
        return new Domain(new String[] { "R", "M", "A", "F", "U", "T" },
            new String[] {
                DefaultMessages.get("RODOVIARIO"),
                DefaultMessages.get("MARITIMO"),
                DefaultMessages.get("AEREO"),
                DefaultMessages.get("FERROVIARIO"),
                DefaultMessages.get("MULTI_MODAL"),
                DefaultMessages.get("BY_CARIER") });
    }

    /**
     * D and C pair with DEVEDORA and CREDORA; lancamentoDiarioAuxiliar uses the same two codes
     * with the DEBITO and CREDITO messages.
     */
    public static Domain devedoraCredora() {
        return new Domain(new String[] { "D", "C" },
            new String[] {
                DefaultMessages.get("DEVEDORA"),
                DefaultMessages.get("CREDORA") });
    }

    /**
     * R, D and O pair with RECEITA, DESPESA and OUTRAS in that order.
     */
    public static Domain identificacaoFluxo() {
        return new Domain(new String[] { "R", "D", "O" },
            new String[] {
                DefaultMessages.get("RECEITA"),
                DefaultMessages.get("DESPESA"),
                DefaultMessages.get("OUTRAS") });
    }

    /**
     * Identical codes and labels to tipoSistema; the two build separate Domain objects and neither
     * calls the other.
     */
    public static Domain identificacaoSistema() {
        return new Domain(new String[] { "R", "P", "F" },
            new String[] {
                DefaultMessages.get("RECEBER"),
                DefaultMessages.get("PAGAR"),
                DefaultMessages.get("FLUXO") });
    }

    /**
     * Six codes where R pairs with FRETE, not with RECEBER as in identificacaoSistema, so the same
     * code means different things across lists.
     */
    public static Domain identificacaoPagar() {
        return new Domain(new String[] { "P", "F", "O", "D", "R", "S" },
            new String[] {
                DefaultMessages.get("PAGAR"),
                DefaultMessages.get("FLUXO"),
                DefaultMessages.get("OUTROS"),
                DefaultMessages.get("DESCONTO"),
                DefaultMessages.get("FRETE"),
                DefaultMessages.get("SEGURO") });
    }

    /**
     * Same D and C codes as devedoraCredora, paired with the DEBITO and CREDITO messages.
     */
    public static Domain lancamentoDiarioAuxiliar() {
        return new Domain(new String[] { "D", "C" },
            new String[] {
                DefaultMessages.get("DEBITO"),
                DefaultMessages.get("CREDITO") });
    }

    /**
     * Same content as identificacaoSistema, built afresh on each call.
     */
    public static Domain tipoSistema() {
        return new Domain(new String[] { "R", "P", "F" },
            new String[] {
                DefaultMessages.get("RECEBER"),
                DefaultMessages.get("PAGAR"),
                DefaultMessages.get("FLUXO") });
    }

    /**
     * E, B and T pair with ENTRADA, BAIXA and TRANSFERENCIA.
     */
    public static Domain tipoMovimento() {
        return new Domain(new String[] { "E", "B", "T" },
            new String[] {
                DefaultMessages.get("ENTRADA"),
                DefaultMessages.get("BAIXA"),
                DefaultMessages.get("TRANSFERENCIA") });
    }

    /**
     * Gets its list from OrigemMovimentoEstoque.domain, so the codes live in that enum type.
     */
    public static Domain origemMovimentoEstoque() {
        return OrigemMovimentoEstoque.domain();
    }

    /**
     * N, C and E pair with NORMAL, CANCELADO and ESTORNO.
     */
    public static Domain situacaoMovimentoEstoque() {
        return new Domain(new String[] { "N", "C", "E" },
            new String[] {
                DefaultMessages.get("NORMAL"),
                DefaultMessages.get("CANCELADO"),
                DefaultMessages.get("ESTORNO") });
    }

    @Deprecated
    public static Domain origemAtualizacao() {
        // Two codes, M and I, labelled MOVIMENTO and INFORMADO.
        return new Domain(new String[] { "M", "I" },
            new String[] {
                DefaultMessages.get("MOVIMENTO"),
                DefaultMessages.get("INFORMADO") });
    }

    /**
     * Code A, not C, carries the CALEIRO label because C is already taken by CURTIMENTO.
     */
    public static Domain tipoFulao() {
        return new Domain(new String[] { "A", "C", "R" },
            new String[] {
                DefaultMessages.get("CALEIRO"),
                DefaultMessages.get("CURTIMENTO"),
                DefaultMessages.get("RECURTIMENTO") });
    }

    public static Domain valorGiaB() {
        return new Domain(new String[] {
            "1",
            "2",
            "3",
            "4",
            "5",
            "6",
            "7",
            "8",
            "9",
            "10",
            "11",
            "12",
            "13",
            "14",
            "15",
            "16",
            "17",
            "18",
            "19",
            "20",
            "21",
            "22",
            "23",
            "24",
            "25",
            "26",
            "27",
            "28",
            "29",
            "30",
            "31",
            "32" },
            new String[] {
                "Nenhum",
                "E",
                "O", "O+E",
                "I", "I+E", "I+O", "I+O+E",
                "BC", "BC+E", "BC+O", "BC+O+E", "BC+I", "BC+I+E", "BC+I+O", "BC+I+O+E",
                "VC", "VC+E", "VC+O", "VC+O+E", "VC+I", "VC+I+E", "VC+I+O", "VC+I+O+E", "VC+BC", "VC+BC+E", "VC+BC+O", "VC+BC+O+E", "VC+BC+I", "VC+BC+I+E", "VC+BC+I+O",
                "Todos" });
    }

    /**
     * Nineteen numbered report groups; the message keys contain characters such as "/", "(" and
     * ")", so the bundle entries must use exactly those keys.
     */
    public static Domain grupoRelatorio() {
        return new Domain(
            new String[] {
                "1",
                "2",
                "3",
                "4",
                "5",
                "6",
                "7",
                "8",
                "9",
                "10",
                "11",
                "12",
                "13",
                "14",
                "15",
                "16",
                "17",
                "18",
                "19" },
            new String[] {
                DefaultMessages.get("COURO_M_INTERNO"),
                DefaultMessages.get("COURO_M_EXTERNO"),
                DefaultMessages.get("BENEFICIAMENTO"),
                DefaultMessages.get("RASPA"),
                DefaultMessages.get("OSSOS"),
                DefaultMessages.get("OLEINA"),
                DefaultMessages.get("ESTEARINA_/_SEBO"),
                DefaultMessages.get("TANINO_LIQUIDO"),
                DefaultMessages.get("TANINO_PO"),
                DefaultMessages.get("OUTROS"),
                DefaultMessages.get("A_PARTIR_DE_SALGADO_/_PIQUELADO"),
                DefaultMessages.get("A_PARTIR_DE_COURO_SEMI_ACABADO"),
                DefaultMessages.get("A_PARTIR_DE_COURO_WET_BLUE"),
                DefaultMessages.get("EXPORTACAO"),
                DefaultMessages.get("VENDA_(MERCADO_INTERNO)"),
                DefaultMessages.get("QUEBRA_DE_FULAO"),
                DefaultMessages.get("VENDA_(MERCADO_INTERNO_APARA)"),
                DefaultMessages.get("VENDA_(MERCADO_INTERNO_OLEINA)"),
                DefaultMessages.get("VENDA_(MERCADO_INTERNO_CALCADO)") });
    }

    /**
     * Code 1 combines the labels of codes 3 and 2 through the key VALOR_CONTABIL_+_OBSERVACAO,
     * which is a separate message and not built from the other two.
     */
    public static Domain valorFiscal() {
        return new Domain(new String[] { "1", "2", "3" },
            new String[] {
                DefaultMessages.get("VALOR_CONTABIL_+_OBSERVACAO"),
                DefaultMessages.get("OBSERVACAO"),
                DefaultMessages.get("VALOR_CONTABIL") });
    }

    /**
     * Code n pairs with the literal label COMn for n from 1 to 6, so the stored value is the
     * digit, not the port name.
     */
    public static Domain portaCom() {
        return new Domain(new String[] { "1", "2", "3", "4", "5", "6" }, new String[] { "COM1", "COM2", "COM3",
            "COM4", "COM5", "COM6" });
    }

    /**
     * The stored code is a position and not the speed: code "3" stands for 19200 and code "9" for
     * 256000, so callers must look the label up to get the rate.
     */
    public static Domain baudRate() {
        return new Domain(new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9" }, new String[] { "9600",
            "14400", "19200", "38400", "56000", "57600", "115200", "128000", "256000" });
    }

    /**
     * Codes 1 to 3 map to the literal parity names NONE, ODD and EVEN.
     */
    public static Domain paridade() {
        return new Domain(new String[] { "1", "2", "3" }, new String[] { "NONE", "ODD", "EVEN" });
    }

    /**
     * Code 2 is labelled "1,5" with a comma, so parsing that label as a number under a dot-decimal
     * format would fail; the code itself stays an integer.
     */
    public static Domain stopBits() {
        return new Domain(new String[] { "1", "2", "3" }, new String[] { "1", "1,5", "2" });
    }

    /**
     * Code 1 means 7 data bits and code 2 means 8, so the code never equals the bit count.
     */
    public static Domain dataBits() {
        return new Domain(new String[] { "1", "2" }, new String[] { "7", "8" });
    }

    /**
     * Code S pairs with SEM_VALIDACAO, alongside the F, J and E person types.
     */
    public static Domain identificaPessoa() {
        return new Domain(new String[] { "S", "F", "J", "E" },
            new String[] {
                DefaultMessages.get("SEM_VALIDACAO"),
                DefaultMessages.get("FISICA"),
                DefaultMessages.get("JURIDICA"),
                DefaultMessages.get("ESTRANGEIRA") });
    }

    /**
     * Two account types, C and P, with message labels.
     */
    public static Domain tipoContaBancaria() {
        return new Domain(new String[] { "C", "P" }, new String[] {
            DefaultMessages.get("CONTA_CORRENTE"), DefaultMessages.get("POUPANCA") });
    }

    /**
     * N, M, C and F pair with NORMAL, MOROSO, CONCORDATA and FALIDO.
     */
    public static Domain situacaoFinanceira() {
        return new Domain(new String[] { "N", "M", "C", "F" },
            new String[] {
                DefaultMessages.get("NORMAL"),
                DefaultMessages.get("MOROSO"),
                DefaultMessages.get("CONCORDATA"),
                DefaultMessages.get("FALIDO") });
    }

    /**
     * R and F pair with RECEBIMENTO and FATURAMENTO.
     */
    public static Domain comissao() {
        return new Domain(new String[] { "R", "F" },
            new String[] {
                DefaultMessages.get("RECEBIMENTO"),
                DefaultMessages.get("FATURAMENTO") });
    }

    /**
     * Codes are initials of the labels; P is used for SEPARADO because S is taken by SOLTEIRO.
     */
    public static Domain estadoCivil() {
        return new Domain(new String[] { "C", "P", "S", "V" },
            new String[] {
                DefaultMessages.get("CASADO"),
                DefaultMessages.get("SEPARADO"),
                DefaultMessages.get("SOLTEIRO"),
                DefaultMessages.get("VIUVO") });
    }

    /**
     * M and F pair with MASCULINO and FEMININO.
     */
    public static Domain sexo() {
        return new Domain(new String[] { "M", "F" },
            new String[] {
                DefaultMessages.get("MASCULINO"),
                DefaultMessages.get("FEMININO") });
    }

    /**
     * A, F and R pair with ARMAZENISTA, FABRICANTE and RECEBEDOR.
     */
    public static Domain tipoAgenciador() {
        return new Domain(new String[] { "A", "F", "R" },
            new String[] {
                DefaultMessages.get("ARMAZENISTA"),
                DefaultMessages.get("FABRICANTE"),
                DefaultMessages.get("RECEBEDOR") });
    }

    /**
     * Code A pairs with AMBOS, meaning both of the other two choices.
     */
    public static Domain tipoNomenclator() {
        return new Domain(new String[] { "C", "T", "A" },
            new String[] {
                DefaultMessages.get("CLASSE"),
                DefaultMessages.get("TAMANHO"),
                DefaultMessages.get("AMBOS") });
    }

    /**
     * A and F pair with ACABAMENTO and FULAO.
     */
    public static Domain tipoComposicao() {
        return new Domain(new String[] { "A", "F" },
            new String[] {
                DefaultMessages.get("ACABAMENTO"),
                DefaultMessages.get("FULAO") });
    }

    /**
     * Five machine kinds; F reuses the FULAO message that tipoComposicao and tipoOperacaoMaquina
     * also use.
     */
    public static Domain tipoMaquina() {
        return new Domain(new String[] { "N", "F", "S", "M", "B" },
            new String[] {
                DefaultMessages.get("NORMAL"),
                DefaultMessages.get("FULAO"),
                DefaultMessages.get("SECADOR_AEREO"),
                DefaultMessages.get("MEDIDORA"),
                DefaultMessages.get("BALANCA") });
    }

    /**
     * Codes here are separate from the operacaoMaquina list, which comes from OperacaoMaquinaEnum.
     */
    public static Domain tipoOperacaoMaquina() {
        return new Domain(new String[] { "A", "C", "F", "P", "M" },
            new String[] {
                DefaultMessages.get("AGUA"),
                DefaultMessages.get("CONTROLE"),
                DefaultMessages.get("FULAO"),
                DefaultMessages.get("PRODUTO_QUIMICO"),
                DefaultMessages.get("MARCADOR") });
    }

    /**
     * S, L, G and P pair with SOLIDO, LIQUIDO, GAS and PASTOSO.
     */
    public static Domain apresentacao() {
        return new Domain(new String[] { "S", "L", "G", "P" },
            new String[] {
                DefaultMessages.get("SOLIDO"),
                DefaultMessages.get("LIQUIDO"),
                DefaultMessages.get("GAS"),
                DefaultMessages.get("PASTOSO") });
    }

    /**
     * Two-letter codes PN and ES, so a column that stores them needs room for two characters.
     */
    public static Domain partidas() {
        return new Domain(new String[] { "PN", "ES" },
            new String[] {
                DefaultMessages.get("PARTIDA_NOVA"),
                DefaultMessages.get("PARTIDA_ESTOQUE") });
    }

    /**
     * Two-letter codes RC and VE paired with the two RENDIMENTO messages.
     */
    public static Domain rendimento() {
        return new Domain(new String[] { "RC", "VE" },
            new String[] {
                DefaultMessages.get("RENDIMENTO_COMPRA"),
                DefaultMessages.get("RENDIMENTO_VENDA") });
    }

    /**
     * N and T pair with NORMAL and TRANSFERENCIA_DE_ICMS.
     */
    public static Domain tipoParcela() {
        return new Domain(new String[] { "N", "T" },
            new String[] {
                DefaultMessages.get("NORMAL"),
                DefaultMessages.get("TRANSFERENCIA_DE_ICMS") });
    }

    /**
     * Code E pairs with AMOSTRAGEM, so the code letter does not follow the label.
     */
    public static Domain tipoRecepcao() {
        return new Domain(new String[] { "C", "E" },
            new String[] {
                DefaultMessages.get("COMPLETO"),
                DefaultMessages.get("AMOSTRAGEM") });
    }

    /**
     * Same A, M and F labels as the matching codes in viaTransporte, but T here means TERRESTRE,
     * not the last viaTransporte entry.
     */
    public static Domain modal() {
        return new Domain(new String[] { "A", "M", "T", "F" },
            new String[] {
                DefaultMessages.get("AEREO"),
                DefaultMessages.get("MARITIMO"),
                DefaultMessages.get("TERRESTRE"),
                DefaultMessages.get("FERROVIARIO") });
    }

    /**
     * V and P pair with VENDA and PRODUCAO.
     */
    public static Domain tipoModulacao() {
        return new Domain(new String[] { "V", "P" },
            new String[] {
                DefaultMessages.get("VENDA"),
                DefaultMessages.get("PRODUCAO") });
    }

    /**
     * O and D pair with ORIGEM and DESTINO.
     */
    public static Domain localInspecao() {
        return new Domain(new String[] { "O", "D" },
            new String[] {
                DefaultMessages.get("ORIGEM"),
                DefaultMessages.get("DESTINO") });
    }

    /**
     * S and C pair with SEM_FORRO and COM_FORRO.
     */
    public static Domain forro() {
        return new Domain(new String[] { "S", "C" },
            new String[] {
                DefaultMessages.get("SEM_FORRO"),
                DefaultMessages.get("COM_FORRO") });
    }

    /**
     * P and E pair with PAIS and EXPORTACAO.
     */
    public static Domain tipoZona() {
        return new Domain(new String[] { "P", "E" },
            new String[] {
                DefaultMessages.get("PAIS"),
                DefaultMessages.get("EXPORTACAO") });
    }

    /**
     * Code 4 pairs with FASE_I_CURTIMENTO, so phase numbers and codes only match for 1 to 3.
     */
    public static Domain tipoFaseOp() {
        return new Domain(new String[] { "1", "2", "3", "4" },
            new String[] {
                DefaultMessages.get("FASE_I"),
                DefaultMessages.get("FASE_II"),
                DefaultMessages.get("FASE_III"),
                DefaultMessages.get("FASE_I_CURTIMENTO") });
    }

    /**
     * Code 1 pairs with NAO_UTILIZADO, so a package type must be chosen even when none applies.
     */
    public static Domain tipoPacote() {
        return new Domain(new String[] { "1", "2", "3" },
            new String[] {
                DefaultMessages.get("NAO_UTILIZADO"),
                DefaultMessages.get("PACOTE"),
                DefaultMessages.get("PELE_A_PELE") });
    }

    /**
     * A two-entry subset of tipoFaseOp holding codes 2 and 3 with the same labels; keep the two in
     * step.
     */
    public static Domain tipoFaseOp23() {
        return new Domain(new String[] { "2", "3" },
            new String[] {
                DefaultMessages.get("FASE_II"),
                DefaultMessages.get("FASE_III") });
    }

    /**
     * A, B and P pair with AMBOS, BANCOS and PRODUCAO.
     */
    public static Domain tipoFeriado() {
        return new Domain(new String[] { "A", "B", "P" },
            new String[] {
                DefaultMessages.get("AMBOS"),
                DefaultMessages.get("BANCOS"),
                DefaultMessages.get("PRODUCAO") });
    }

    /**
     * F and E pair with FABRICAR and ESTOQUE.
     */
    public static Domain tipoAtendimento() {
        return new Domain(new String[] { "F", "E" },
            new String[] {
                DefaultMessages.get("FABRICAR"),
                DefaultMessages.get("ESTOQUE") });
    }

    /**
     * Four codes, with N for NORMAL and P for PRIMEIRA_PRODUCAO_INDUSTRIAL.
     */
    public static Domain fabricacao() {
        return new Domain(new String[] { "R", "D", "N", "P" },
            new String[] {
                DefaultMessages.get("RECONVERSAO"),
                DefaultMessages.get("DEFEITUOSO"),
                DefaultMessages.get("NORMAL"),
                DefaultMessages.get("PRIMEIRA_PRODUCAO_INDUSTRIAL") });
    }

    /**
     * Seven states numbered 0 to 6 with labels ABERTA through PRE_OP in code order.
     */
    public static Domain situacaoOrdemProducao() {
        return new Domain(new String[] { "0", "1", "2", "3", "4", "5", "6" },
            new String[] {
                DefaultMessages.get("ABERTA"),
                DefaultMessages.get("ENCERRADA"),
                DefaultMessages.get("CANCELADA"),
                DefaultMessages.get("PREVISTA"),
                DefaultMessages.get("CONFIRMADA"),
                DefaultMessages.get("DESCLASSIFICADA"),
                DefaultMessages.get("PRE_OP") });
    }

    /**
     * Five codes with 4 absent; here code 3 pairs with PRE_OP and code 5 with DESCLASSIFICADA.
     */
    public static Domain dmSituacaoOrdemProducao() {
        return new Domain(new String[] { "0", "1", "2", "3", "5" },
            new String[] {
                DefaultMessages.get("ABERTA"),
                DefaultMessages.get("ENCERRADA"),
                DefaultMessages.get("CANCELADA"),
                DefaultMessages.get("PRE_OP"),
                DefaultMessages.get("DESCLASSIFICADA") });
    }

    /**
     * Keeps only codes 0 and 3 with the same labels that dmSituacaoOrdemProducao gives them.
     */
    public static Domain dmSituacaoProgramacaoTurnoDia() {
        return new Domain(new String[] { "0", "3" },
            new String[] {
                DefaultMessages.get("ABERTA"), DefaultMessages.get("PRE_OP") });
    }

    /**
     * S, V and N pair with SERVICO, VENDA and SEM_COMISSAO.
     */
    public static Domain tipoValorComissao() {
        return new Domain(new String[] { "S", "V", "N" },
            new String[] {
                DefaultMessages.get("SERVICO"),
                DefaultMessages.get("VENDA"),
                DefaultMessages.get("SEM_COMISSAO") });
    }

    /**
     * B and L pair with BRUTO and LIQUIDO.
     */
    public static Domain valorComissao() {
        return new Domain(new String[] { "B", "L" },
            new String[] {
                DefaultMessages.get("BRUTO"),
                DefaultMessages.get("LIQUIDO") });
    }

    /**
     * Codes 1 to 7 pair with the keys DIA_SEMANA_1 to DIA_SEMANA_7, so the code number is also the
     * suffix of its message key.
     */
    public static Domain diasDaSemana() {
        return new Domain(new String[] { "1", "2", "3", "4", "5", "6", "7" },
            new String[] {
                DefaultMessages.get("DIA_SEMANA_1"),
                DefaultMessages.get("DIA_SEMANA_2"),
                DefaultMessages.get("DIA_SEMANA_3"),
                DefaultMessages.get("DIA_SEMANA_4"),
                DefaultMessages.get("DIA_SEMANA_5"),
                DefaultMessages.get("DIA_SEMANA_6"),
                DefaultMessages.get("DIA_SEMANA_7") });
    }

    /**
     * Codes mix numbers and letters, and "11" comes after the four L codes, so the fifteenth
     * label, CANCELAMENTO_SALDO, belongs to "11" and not to position 11.
     */
    public static Domain tipoMovimentoPedido() {
        return new Domain(new String[] {
            "1",
            "2",
            "3",
            "4",
            "5",
            "6",
            "7",
            "8",
            "9",
            "10",
            "L",
            "LI",
            "LC",
            "LF",
            "11" },
            new String[] {
                DefaultMessages.get("ABERTURA_PEDIDO"),
                DefaultMessages.get("ENTRADA_POR_TRANSFERENCIA"),
                DefaultMessages.get("LIBERADO_PARA_FATURAMENTO"),
                DefaultMessages.get("PEDIDO_FATURADO"),
                DefaultMessages.get("PEDIDO_ENCERRADO"),
                DefaultMessages.get("PEDIDO_TRANSFERIDO"),
                DefaultMessages.get("PEDIDO_ALTERADO"),
                DefaultMessages.get("CANCELAMENTO_LIBERACAO_INDUSTRIAL"),
                DefaultMessages.get("PEDIDO_CANCELADO"),
                DefaultMessages.get("SEM_QUANTIDADE"),
                DefaultMessages.get("LOG"),
                DefaultMessages.get("LIBERACAO_INDUSTRIAL"),
                DefaultMessages.get("LIBERACAO_COMERCIAL"),
                DefaultMessages.get("LIBERACAO_FINANCEIRO"),
                DefaultMessages.get("CANCELAMENTO_SALDO") });
    }

    /**
     * N, S and C pair with NENHUM, SIMPLES and COMPOSTO.
     */
    public static Domain calculoJuros() {
        return new Domain(new String[] { "N", "S", "C" },
            new String[] {
                DefaultMessages.get("NENHUM"),
                DefaultMessages.get("SIMPLES"),
                DefaultMessages.get("COMPOSTO") });
    }

    /**
     * Codes 1 and 2 pick the contract date or the last day of the month before the due date.
     */
    public static Domain dataFinanceiroContrato() {
        return new Domain(new String[] { "1", "2" },
            new String[] {
                DefaultMessages.get("DATA_DO_CONTRATO"),
                DefaultMessages.get("ULTIMO_DIA_MES_ANTERIOR_DO_VENCIMENTO") });
    }

    /**
     * Code N pairs with NAO for no exchange variation, beside M and A for monthly and yearly.
     */
    public static Domain variacaoCambial() {
        return new Domain(new String[] { "M", "A", "N" },
            new String[] {
                DefaultMessages.get("MENSAL"),
                DefaultMessages.get("ANUAL"),
                DefaultMessages.get("NAO") });
    }

    /**
     * F and E pair with FATURAR and ENVIAR.
     */
    public static Domain tipoClienteEntrega() {
        return new Domain(new String[] { "F", "E" },
            new String[] {
                DefaultMessages.get("FATURAR"),
                DefaultMessages.get("ENVIAR") });
    }

    /**
     * Same codes and labels as situacaoCotacao; each is built on its own, so changes must be made
     * to both.
     */
    public static Domain situacaoRequisicao() {
        return new Domain(new String[] { "A", "L", "G", "C" },
            new String[] {
                DefaultMessages.get("ABERTA"),
                DefaultMessages.get("LIBERADA"),
                DefaultMessages.get("GERADA"),
                DefaultMessages.get("CANCELADA") });
    }

    /**
     * Same content as situacaoRequisicao.
     */
    public static Domain situacaoCotacao() {
        return new Domain(new String[] { "A", "L", "G", "C" },
            new String[] {
                DefaultMessages.get("ABERTA"),
                DefaultMessages.get("LIBERADA"),
                DefaultMessages.get("GERADA"),
                DefaultMessages.get("CANCELADA") });
    }

    /**
     * Eight numbered supplier note types with labels from FORNECEDOR to IMPORTACAO in code order.
     */
    public static Domain tipoNotaFornecedor() {
        return new Domain(new String[] {
            "1",
            "2",
            "3",
            "4",
            "5",
            "6",
            "7",
            "8" },
            new String[] {
                DefaultMessages.get("FORNECEDOR"),
                DefaultMessages.get("DIVERSA"),
                DefaultMessages.get("COMPLEMENTAR"),
                DefaultMessages.get("DEVOLUCAO"),
                DefaultMessages.get("PRODUTOR"),
                DefaultMessages.get("COURO"),
                DefaultMessages.get("SERVICOS"),
                DefaultMessages.get("IMPORTACAO") });
    }

    /**
     * N and S pair with NORMAL and SERVICOS.
     */
    public static Domain tipoNotaFiscal() {
        return new Domain(new String[] { "N", "S" },
            new String[] {
                DefaultMessages.get("NORMAL"),
                DefaultMessages.get("SERVICOS") });
    }

    /**
     * Codes 1 to 4 choose the scheduling unit: PELES, AREA, QUILOS or MINUTOS.
     */
    public static Domain tipoProgramacao() {
        return new Domain(new String[] { "1", "2", "3", "4" },
            new String[] {
                DefaultMessages.get("PELES"),
                DefaultMessages.get("AREA"),
                DefaultMessages.get("QUILOS"),
                DefaultMessages.get("MINUTOS") });
    }

    /**
     * P and C pair with PARTIDA and CONTRA_PARTIDA.
     */
    public static Domain tipoLancamento() {
        return new Domain(new String[] { "P", "C" },
            new String[] {
                DefaultMessages.get("PARTIDA"),
                DefaultMessages.get("CONTRA_PARTIDA") });
    }

    /**
     * Five frequencies from yearly to monthly, each keyed by its initial letter.
     */
    public static Domain frequencia() {
        return new Domain(new String[] { "A", "S", "T", "B", "M" },
            new String[] {
                DefaultMessages.get("ANUAL"),
                DefaultMessages.get("SEMESTRAL"),
                DefaultMessages.get("TRIMESTRAL"),
                DefaultMessages.get("BIMESTRAL"),
                DefaultMessages.get("MENSAL") });
    }

    /**
     * Six numbered tax regimes; codes 2 to 5 all carry LUCRO_REAL variants and code 6 is
     * LUCRO_PRESUMIDO.
     */
    public static Domain formaTributacao() {
        return new Domain(new String[] { "1", "2", "3", "4", "5", "6" },
            new String[] {
                DefaultMessages.get("SIMPLES"),
                DefaultMessages.get("LUCRO_REAL"),
                DefaultMessages.get("LUCRO_REAL_TRIMESTRAL"),
                DefaultMessages.get("LUCRO_REAL_ANUAL"),
                DefaultMessages.get("LUCRO_REAL_MENSAL"),
                DefaultMessages.get("LUCRO_PRESUMIDO") });
    }

    /**
     * Adds code 3 to the 0, 1 and 9 codes of situacaoPedido, labelled with the item-level
     * ITEM_CANCELADO_SALDO message.
     */
    public static Domain situacaoPedidoCompra() {
        return new Domain(new String[] { "0", "1", "3", "9" },
            new String[] {
                DefaultMessages.get("PEDIDO_ABERTO"),
                DefaultMessages.get("PEDIDO_ENCERRADO"),
                DefaultMessages.get("ITEM_CANCELADO_SALDO"),
                DefaultMessages.get("PEDIDO_CANCELADO") });
    }

    /**
     * Uses the same four codes as situacaoPedidoCompra with item-level labels, so order and item
     * states share one coding.
     */
    public static Domain situacaoItemPedidoCompra() {
        return new Domain(new String[] { "0", "1", "3", "9" },
            new String[] {
                DefaultMessages.get("ITEM_PEDIDO_ABERTO"),
                DefaultMessages.get("ITEM_PEDIDO_ENCERRADO"),
                DefaultMessages.get("ITEM_CANCELADO_SALDO"),
                DefaultMessages.get("ITEM_PEDIDO_CANCELADO") });
    }

    /**
     * C, N and V pair with COMPROR, NORMAL and VENDOR.
     */
    public static Domain tipoPedidoCompra() {
        return new Domain(new String[] { "C", "N", "V" },
            new String[] {
                DefaultMessages.get("COMPROR"),
                DefaultMessages.get("NORMAL"),
                DefaultMessages.get("VENDOR") });
    }

    /**
     * Five codes where C is CANCELAMENTO and S is CANCELAMENTO_SALDO, so the two cancel kinds stay
     * apart.
     */
    public static Domain tipoMovimentoCompra() {
        return new Domain(new String[] { "C", "A", "R", "S", "M" },
            new String[] {
                DefaultMessages.get("CANCELAMENTO"),
                DefaultMessages.get("ABERTURA"),
                DefaultMessages.get("RECEBIMENTO"),
                DefaultMessages.get("CANCELAMENTO_SALDO"),
                DefaultMessages.get("MANUTENCAO") });
    }

    /**
     * P, V and B pair with PERCENTUAL, BASE_VALOR and BASE_RATEIO.
     */
    public static Domain tipoCriterioRateio() {
        return new Domain(new String[] { "P", "V", "B" },
            new String[] {
                DefaultMessages.get("PERCENTUAL"),
                DefaultMessages.get("BASE_VALOR"),
                DefaultMessages.get("BASE_RATEIO") });
    }

    /**
     * Five phone kinds; X pairs with TELEX and C with CELULAR.
     */
    public static Domain tipoTelefone() {
        return new Domain(new String[] { "T", "F", "X", "C", "R" },
            new String[] {
                DefaultMessages.get("TELEFONE"),
                DefaultMessages.get("FAX"),
                DefaultMessages.get("TELEX"),
                DefaultMessages.get("CELULAR"),
                DefaultMessages.get("RESIDENCIAL") });
    }

    /**
     * M and A pair with DIA_DO_MES and SEMANA_DO_MES, beside S for a weekday.
     */
    public static Domain tipoDiaPagamento() {
        return new Domain(new String[] { "S", "M", "A" },
            new String[] {
                DefaultMessages.get("DIA_DA_SEMANA"),
                DefaultMessages.get("DIA_DO_MES"),
                DefaultMessages.get("SEMANA_DO_MES") });
    }

    /**
     * The trailing comma after "6" is allowed in a Java array initializer and adds no element, so
     * both arrays still hold six entries.
     */
    public static Domain descricaoCor() {
        return new Domain(new String[] { "1", "2", "3", "4", "5", "6", },
            new String[] {
                DefaultMessages.get("VERMELHO"),
                DefaultMessages.get("VERDE"),
                DefaultMessages.get("LARANJA"),
                DefaultMessages.get("AMARELO"),
                DefaultMessages.get("AZUL"),
                DefaultMessages.get("PRETO") });
    }

    /**
     * Nine person roles; U is FUNCIONARIO because F is taken by FORNECEDOR, and D is DESPACHANTE
     * because E is ENTREGA.
     */
    public static Domain tipoPessoa() {
        return new Domain(new String[] { "C", "U", "R", "F", "T", "A", "B", "E", "D" },
            new String[] {
                DefaultMessages.get("CLIENTE"),
                DefaultMessages.get("FUNCIONARIO"),
                DefaultMessages.get("REPRESENTANTE"),
                DefaultMessages.get("FORNECEDOR"),
                DefaultMessages.get("TRANSPORTADOR"),
                DefaultMessages.get("AVALISTA"),
                DefaultMessages.get("COBRADOR"),
                DefaultMessages.get("ENTREGA"),
                DefaultMessages.get("DESPACHANTE") });
    }

    /**
     * S, P and N pair with VENCEDORA, PERDEDORA and NAO_ANALISADA.
     */
    public static Domain cotacao() {
        return new Domain(new String[] { "S", "P", "N" },
            new String[] {
                DefaultMessages.get("VENCEDORA"),
                DefaultMessages.get("PERDEDORA"),
                DefaultMessages.get("NAO_ANALISADA") });
    }

    /**
     * A, P and R pair with ATIVO, PASSIVO and RESULTADO.
     */
    public static Domain tipoGrupoConta() {
        return new Domain(new String[] { "A", "P", "R" },
            new String[] {
                DefaultMessages.get("ATIVO"),
                DefaultMessages.get("PASSIVO"),
                DefaultMessages.get("RESULTADO") });
    }

    /**
     * Code X pairs with CAIXA because C is taken by CLIENTE; N pairs with NENHUM.
     */
    public static Domain tipoContaContabil() {
        return new Domain(new String[] { "X", "C", "F", "R", "N" },
            new String[] {
                DefaultMessages.get("CAIXA"),
                DefaultMessages.get("CLIENTE"),
                DefaultMessages.get("FORNECEDOR"),
                DefaultMessages.get("RESULTADO"),
                DefaultMessages.get("NENHUM") });
    }

    /**
     * P and U pair with PREVISTO and URGENTE.
     */
    public static Domain diaProgramacao() {
        return new Domain(new String[] { "P", "U" },
            new String[] {
                DefaultMessages.get("PREVISTO"),
                DefaultMessages.get("URGENTE") });
    }

    /**
     * Codes 0, 1 and 9 pair with NAO_IMPRESSA, IMPRESSA and CANCELADA, the same spacing as
     * situacaoPedido.
     */
    public static Domain situacaoNota() {
        return new Domain(new String[] { "0", "1", "9" },
            new String[] {
                DefaultMessages.get("NAO_IMPRESSA"),
                DefaultMessages.get("IMPRESSA"),
                DefaultMessages.get("CANCELADA") });
    }

    /**
     * Six customer note types numbered 1 to 6 in label order.
     */
    public static Domain tipoNotaCliente() {
        return new Domain(new String[] { "1", "2", "3", "4", "5", "6" },
            new String[] {
                DefaultMessages.get("NORMAL"),
                DefaultMessages.get("COMPLEMENTAR"),
                DefaultMessages.get("DRAWBACK"),
                DefaultMessages.get("SALDO_CREDOR"),
                DefaultMessages.get("TRANSF_ICMS"),
                DefaultMessages.get("ALBARA") });
    }

    /**
     * Code 1 means the note number equals the invoice number and code 2 means it differs.
     */
    public static Domain tipoNumeracaoNota() {
        return new Domain(new String[] { "1", "2" },
            new String[] {
                DefaultMessages.get("NOTA_IGUAL_A_FATURA"),
                DefaultMessages.get("NOTA_DIFERENTE_DA_FATURA") });
    }

    /**
     * N and A pair with NUMERICA and ALFABETICA.
     */
    public static Domain tipoParcelaNota() {
        return new Domain(new String[] { "N", "A" },
            new String[] {
                DefaultMessages.get("NUMERICA"),
                DefaultMessages.get("ALFABETICA") });
    }

    /**
     * P and N pair with POSITIVO and NEGATIVO.
     */
    public static Domain positivoNegativo() {
        return new Domain(new String[] { "P", "N" },
            new String[] {
                DefaultMessages.get("POSITIVO"),
                DefaultMessages.get("NEGATIVO") });
    }

    /**
     * Codes 1 to 8 pair with short message keys, the last one being the single-letter key F.
     */
    public static Domain siglaEvento() {
        return new Domain(new String[] { "1", "2", "3", "4", "5", "6", "7", "8" },
            new String[] {
                DefaultMessages.get("TMS"),
                DefaultMessages.get("TMH"),
                DefaultMessages.get("TMN"),
                DefaultMessages.get("TMA"),
                DefaultMessages.get("TMZ"),
                DefaultMessages.get("TMX"),
                DefaultMessages.get("TMP"),
                DefaultMessages.get("F") });
    }

    /**
     * P, T and F pair with PARCIAL, TOTAL and FINAL.
     */
    public static Domain tipoEncerramentoInforme() {
        return new Domain(new String[] { "P", "T", "F" },
            new String[] {
                DefaultMessages.get("PARCIAL"),
                DefaultMessages.get("TOTAL"),
                DefaultMessages.get("FINAL") });
    }

    /**
     * Only code 0 is looked up through DefaultMessages; codes 1 to 8 carry literal labels that are
     * shown untranslated.
     */
    public static Domain fabricanteMedidora() {
        return new Domain(new String[] { "0", "1", "2", "3", "4", "5", "6", "7", "8" },
            new String[] {
                DefaultMessages.get("OUTROS"),
                "METRIXER v.1",
                "MASTER v.1",
                "NBN v.1",
                "SELIN v.1",
                "GER LOTTO",
                "NBN v.11.2",
                "NBN v.11.5",
                "MASTER v.2" });
    }

    /**
     * Four numbered cost bases from 0 to 3; tipoValorCustoConsumo holds the same codes and labels.
     */
    public static Domain tipoValorCustoDemonstrativo() {
        return new Domain(new String[] { "0", "1", "2", "3" },
            new String[] {
                DefaultMessages.get("CUSTO_MOVIMENTO"),
                DefaultMessages.get("CUSTO_MEDIO"),
                DefaultMessages.get("VALOR_REPOSICAO"),
                DefaultMessages.get("VALOR_ULTIMA_COMPRA") });
    }

    /**
     * Codes 1 to 3 pair with PEDIDO_VENDA, INVOICE and NOTA_FISCAL.
     */
    public static Domain origemPrecoVenda() {
        return new Domain(new String[] { "1", "2", "3" },
            new String[] {
                DefaultMessages.get("PEDIDO_VENDA"),
                DefaultMessages.get("INVOICE"),
                DefaultMessages.get("NOTA_FISCAL") });
    }

    /**
     * Same content as tipoValorCustoDemonstrativo, built separately.
     */
    public static Domain tipoValorCustoConsumo() {
        return new Domain(new String[] { "0", "1", "2", "3" },
            new String[] {
                DefaultMessages.get("CUSTO_MOVIMENTO"),
                DefaultMessages.get("CUSTO_MEDIO"),
                DefaultMessages.get("VALOR_REPOSICAO"),
                DefaultMessages.get("VALOR_ULTIMA_COMPRA") });
    }

    /**
     * Code A pairs with POLICIA_FEDERAL_E_EXERCITO, the combination of codes E and F.
     */
    public static Domain consumoControlado() {
        return new Domain(new String[] { "N", "E", "F", "A" },
            new String[] {
                DefaultMessages.get("NAO"),
                DefaultMessages.get("EXERCITO"),
                DefaultMessages.get("POLICIA_FEDERAL"),
                DefaultMessages.get("POLICIA_FEDERAL_E_EXERCITO") });
    }

    /**
     * A and E pair with ABERTO and ENCERRADO.
     */
    public static Domain abertoEncerrado() {
        return new Domain(new String[] { "A", "E" },
            new String[] {
                DefaultMessages.get("ABERTO"),
                DefaultMessages.get("ENCERRADO") });
    }

    /**
     * Code 1 values by the raw material cost and code 2 spreads it over the classified items.
     */
    public static Domain formaValorMP() {
        return new Domain(new String[] { "1", "2" },
            new String[] {
                DefaultMessages.get("PELO_CUSTO_DA_MATERIA_PRIMA"),
                DefaultMessages.get("RATEADO_PELOS_CLASSIFICADOS") });
    }

    public static Domain situacaoPedidoSimplificado() {
        return new Domain(new String[] { "0", "1", "9", "ALL" },
            new String[] {
                DefaultMessages.get("ABERTO"),
                DefaultMessages.get("ENCERRADO"),
                DefaultMessages.get("CANCELADO"),
                DefaultMessages.get("TODOS") });
    }

    /**
     * T and P pair with TOTAL and PARCIAL.
     */
    public static Domain tipoPassagem() {
        return new Domain(new String[] { "T", "P" },
            new String[] {
                DefaultMessages.get("TOTAL"),
                DefaultMessages.get("PARCIAL") });
    }

    /**
     * C and P pair with COMERCIAL and PROFORMA.
     */
    public static Domain tipoInvoice() {
        return new Domain(new String[] { "C", "P" },
            new String[] {
                DefaultMessages.get("COMERCIAL"),
                DefaultMessages.get("PROFORMA") });
    }

    /**
     * Eight address roles; L is ALSO_NOTIFY because N is taken by NOTIFY, and D is DOCUMENTS.
     */
    public static Domain tipoInvoiceEndereco() {
        return new Domain(new String[] { "C", "N", "L", "A", "E", "S", "B", "D" },
            new String[] {
                DefaultMessages.get("CONSIGNED"),
                DefaultMessages.get("NOTIFY"),
                DefaultMessages.get("ALSO_NOTIFY"),
                DefaultMessages.get("APPLICANT"),
                DefaultMessages.get("DELIVERY"),
                DefaultMessages.get("SELLER"),
                DefaultMessages.get("BANK"),
                DefaultMessages.get("DOCUMENTS") });
    }

    /**
     * P, D and E pair with PROPRIO, DE_TERCEIRO and EM_TERCEIRO; tipoBeneficiamento reuses the D
     * and E pairs.
     */
    public static Domain tipoEstoque() {
        return new Domain(new String[] { "P", "D", "E" },
            new String[] {
                DefaultMessages.get("PROPRIO"),
                DefaultMessages.get("DE_TERCEIRO"),
                DefaultMessages.get("EM_TERCEIRO") });
    }

    /**
     * C and O pair with COURO and OUTROS.
     */
    public static Domain controleEstoque() {
        return new Domain(new String[] { "C", "O" },
            new String[] {
                DefaultMessages.get("COURO"),
                DefaultMessages.get("OUTROS") });
    }

    /**
     * Code 3 is absent, so the codes run 0, 1, 2, 4 and 5; origemPrecoParametro keeps only 2 and 4
     * with the same labels.
     */
    public static Domain origemPreco() {
        return new Domain(new String[] { "0", "1", "2", "4", "5" },
            new String[] {
                DefaultMessages.get("NOTA_FISCAL"),
                DefaultMessages.get("PEDIDO_VENDA"),
                DefaultMessages.get("TARIFA_VENDA"),
                DefaultMessages.get("VALORIZACAO_ESTOQUE"),
                DefaultMessages.get("MANUAL") });
    }

    /**
     * A subset of origemPreco limited to codes 2 and 4.
     */
    public static Domain origemPrecoParametro() {
        return new Domain(new String[] { "2", "4" },
            new String[] {
                DefaultMessages.get("TARIFA_VENDA"),
                DefaultMessages.get("VALORIZACAO_ESTOQUE") });
    }

    /**
     * tipoOperacaoFiscal without code C, keeping the same labels for D, V, O and T.
     */
    public static Domain tipoOperacaoFiscalReport() {
        return new Domain(new String[] { "D", "V", "O", "T" },
            new String[] {
                DefaultMessages.get("DEVOLUCAO"),
                DefaultMessages.get("VENDA"),
                DefaultMessages.get("OUTROS"),
                DefaultMessages.get("TRANSFERENCIA") });
    }

    /**
     * Code 3 label joins the OPERACAO_ESTOQUE and GRUPO messages with a hyphen, so it starts with
     * the same text as code 1.
     */
    public static Domain tipoRelatorioEstoqueGeralFabricacao() {
        return new Domain(new String[] { "1", "2", "3" },
            new String[] {
                DefaultMessages.get("OPERACAO_ESTOQUE"),
                DefaultMessages.get("LOCALIZACAO_ESTOQUE"),
                DefaultMessages.get("OPERACAO_ESTOQUE") + "-" + DefaultMessages.get("GRUPO") });
    }

    /**
     * A and R pair with ADICIONAR and REMOVER.
     */
    public static Domain adicionarRemover() {
        return new Domain(new String[] { "A", "R" },
            new String[] {
                DefaultMessages.get("ADICIONAR"),
                DefaultMessages.get("REMOVER") });
    }

    public static Domain opcaoDesvioOpFechamento() {
        return new Domain(new String[] { "0", "1", "2" },
            new String[] {
                DefaultMessages.get("TODOS"),
                DefaultMessages.get("VENDA"),
                DefaultMessages.get("TRANSFERENCIA") });
    }

    /**
     * A subset of tipoMovimentoPedido with the same code to label pairs; "9" is listed before "8",
     * and the labels follow that order, so code 9 still reads PEDIDO_CANCELADO.
     */
    public static Domain tipoMovimentoPedidoEncerrado() {
        return new Domain(new String[] { "1", "2", "4", "5", "6", "9", "8", "10" },
            new String[] {
                DefaultMessages.get("ABERTURA_PEDIDO"),
                DefaultMessages.get("ENTRADA_POR_TRANSFERENCIA"),
                DefaultMessages.get("PEDIDO_FATURADO"),
                DefaultMessages.get("PEDIDO_ENCERRADO"),
                DefaultMessages.get("PEDIDO_TRANSFERIDO"),
                DefaultMessages.get("PEDIDO_CANCELADO"),
                DefaultMessages.get("CANCELAMENTO_LIBERACAO_INDUSTRIAL"),
                DefaultMessages.get("SEM_QUANTIDADE") });
    }

    /**
     * D and M pair with DIARIO and MENSAL.
     */
    public static Domain formaAplicacao() {
        return new Domain(new String[] { "D", "M" },
            new String[] {
                DefaultMessages.get("DIARIO"),
                DefaultMessages.get("MENSAL") });
    }

    /**
     * Codes 1 and 9 pair with NORMAL and CANCELADA.
     */
    public static Domain situacaoNotaEscrita() {
        return new Domain(new String[] { "1", "9" },
            new String[] {
                DefaultMessages.get("NORMAL"),
                DefaultMessages.get("CANCELADA") });
    }

    /**
     * Codes 0 to 2 pair with ABERTO, PAGO_PARCIAL and PAGO_TOTAL; situacaoValorFluxo adds a
     * CANCELADO code 3.
     */
    public static Domain situacaoTitulo() {
        return new Domain(new String[] { "0", "1", "2" },
            new String[] {
                DefaultMessages.get("ABERTO"),
                DefaultMessages.get("PAGO_PARCIAL"),
                DefaultMessages.get("PAGO_TOTAL") });
    }

    public static Domain tipoSaldoDemonstrativo() {
        return new Domain(new String[] { "I", "F", "D", "C", "M" },
            new String[] {
                DefaultMessages.get("SALDO_INICIAL"),
                DefaultMessages.get("SALDO_FINAL"),
                DefaultMessages.get("DEBITO"),
                DefaultMessages.get("CREDITO"),
                DefaultMessages.get("MOVIMENTO") });
    }

    /**
     * Codes 1 and 2 choose a report without or with grouping breaks.
     */
    public static Domain quebraRelatorio() {
        return new Domain(new String[] { "1", "2" },
            new String[] {
                DefaultMessages.get("SEM_QUEBRA"),
                DefaultMessages.get("COM_QUEBRA") });
    }

    /**
     * Each label is a chain of messages joined by " -> ", and each code drops the first step of
     * the previous one: code 1 has three steps, code 2 two and code 3 one.
     */
    public static Domain tipoPesquisaClassificados() {
        return new Domain(new String[] { "1", "2", "3" },
            new String[] {
                DefaultMessages.get("OPS_DERIVADAS") + " -> " + DefaultMessages.get("OPS_GERADAS") + " -> " + DefaultMessages.get("CLASSIFICADOS_EXPEDIENTE"),
                DefaultMessages.get("OPS_GERADAS") + " -> " + DefaultMessages.get("CLASSIFICADOS_EXPEDIENTE"),
                DefaultMessages.get("CLASSIFICADOS_EXPEDIENTE") });
    }

    public static Domain tipoInspecao() {
        return new Domain(new String[] { "F", "I" },
            new String[] {
                DefaultMessages.get("FORNECEDOR"),
                DefaultMessages.get("INTERNO") });
    }

    /**
     * N and T pair with NORMAL and TRANSFERENCIA.
     */
    public static Domain tipoTalaoCheque() {
        return new Domain(new String[] { "N", "T" },
            new String[] {
                DefaultMessages.get("NORMAL"), DefaultMessages.get("TRANSFERENCIA") });
    }

    /**
     * R and V pair with ROMANEIO and VOLUME.
     */
    public static Domain romaneioVolume() {
        return new Domain(new String[] { "R", "V" },
            new String[] { DefaultMessages.get("ROMANEIO"), DefaultMessages.get("VOLUME") });
    }

    /**
     * Same D and E pairs as in tipoEstoque, without the P code.
     */
    public static Domain tipoBeneficiamento() {
        return new Domain(new String[] { "D", "E" },
            new String[] {
                DefaultMessages.get("DE_TERCEIRO"),
                DefaultMessages.get("EM_TERCEIRO") });
    }

    /**
     * Seven numbered states; code 5, APROVADO, comes after RECUSADO and CANCELADO, so codes do not
     * follow the approval order.
     */
    public static Domain situacaoQuebraPeso() {
        return new Domain(new String[] { "0", "1", "2", "3", "4", "5", "6" },
            new String[] {
                DefaultMessages.get("PREVISTO"),
                DefaultMessages.get("PRE_APROVADO"),
                DefaultMessages.get("EM_APROVACAO"),
                DefaultMessages.get("RECUSADO"),
                DefaultMessages.get("CANCELADO"),
                DefaultMessages.get("APROVADO"),
                DefaultMessages.get("EXPORTADO") });
    }

    /**
     * R and P pair with RECEBER and PAGAR, the same pairs as identificacaoSistema without F.
     */
    public static Domain tipoFluxo() {
        return new Domain(new String[] { "R", "P" },
            new String[] { DefaultMessages.get("RECEBER"), DefaultMessages.get("PAGAR") });
    }

    /**
     * N and D pair with NOTA and DUPLICATA.
     */
    public static Domain notaDuplicata() {
        return new Domain(new String[] { "N", "D" },
            new String[] { DefaultMessages.get("NOTA"), DefaultMessages.get("DUPLICATA") });
    }

    public static Domain tipoTrabalho2() {
        return new Domain(new String[] { "D", "I" },
            new String[] {
                DefaultMessages.get("DIRETO"), DefaultMessages.get("INDIRETO") });
    }

    /**
     * Codes 0 to 2 match situacaoTitulo except that code 0 is NAO_PAGO, and code 3 adds CANCELADO.
     */
    public static Domain situacaoValorFluxo() {
        return new Domain(new String[] { "0", "1", "2", "3" },
            new String[] {
                DefaultMessages.get("NAO_PAGO"),
                DefaultMessages.get("PAGO_PARCIAL"),
                DefaultMessages.get("PAGO_TOTAL"),
                DefaultMessages.get("CANCELADO") });
    }

    public static Domain tipoRelatorioCusto() {
        return new Domain(new String[] { "E", "T" },
            new String[] {
                DefaultMessages.get("SOMENTE_EFETIVADOS"),
                DefaultMessages.get("TODOS") });
    }

    /**
     * Code 4 pairs with TODAS and is listed last, after the 0, 1 and 9 states.
     */
    public static Domain situacaoNotaCliente() {
        return new Domain(new String[] { "0", "1", "9", "4" },
            new String[] {
                DefaultMessages.get("NAO_FATURADAS"),
                DefaultMessages.get("FATURADAS"),
                DefaultMessages.get("CANCELADAS"),
                DefaultMessages.get("TODAS") });
    }

    /**
     * Codes 1 to 3 pair with three cost bases; tipoPrecoCustoComCustoMovimento extends this list.
     */
    public static Domain tipoPrecoCusto() {
        return new Domain(new String[] { "1", "2", "3" },
            new String[] {
                DefaultMessages.get("CUSTO_MEDIO"),
                DefaultMessages.get("VALOR_REPOSICAO"),
                DefaultMessages.get("VALOR_ULTIMA_COMPRA") });
    }

    /**
     * Keeps codes 1 to 3 from tipoPrecoCusto and adds M1 to M3, whose labels put MOVIMENTO_ESTOQUE
     * and " - " before the same three bases; M2 reads as the movement prefix plus VALOR_REPOSICAO.
     */
    public static Domain tipoPrecoCustoComCustoMovimento() {
        return new Domain(new String[] {
            "1",
            "2",
            "3",
            "M1", "M2", "M3" },
            new String[] {
                DefaultMessages.get("CUSTO_MEDIO"),
                DefaultMessages.get("VALOR_REPOSICAO"),
                DefaultMessages.get("VALOR_ULTIMA_COMPRA"),
                DefaultMessages.get("MOVIMENTO_ESTOQUE") + " - " + DefaultMessages.get("CUSTO_MEDIO"),
                DefaultMessages.get("MOVIMENTO_ESTOQUE") + " - " + DefaultMessages.get("VALOR_REPOSICAO"),
                DefaultMessages.get("MOVIMENTO_ESTOQUE") + " - " + DefaultMessages.get("VALOR_ULTIMA_COMPRA") });
    }

    /**
     * C pairs with MATERIA_PRIMA, Q with QUIMICO and O with OUTROS.
     */
    public static Domain categoriaProduto() {
        return new Domain(new String[] { "C", "Q", "O" },
            new String[] {
                DefaultMessages.get("MATERIA_PRIMA"),
                DefaultMessages.get("QUIMICO"),
                DefaultMessages.get("OUTROS") });
    }

    /**
     * Six kinds of measure; P is PESO and Q is PECA.
     */
    public static Domain tipoMedida() {
        return new Domain(new String[] { "A", "V", "C", "T", "P", "Q" },
            new String[] {
                DefaultMessages.get("AREA"),
                DefaultMessages.get("VOLUME"),
                DefaultMessages.get("COMPRIMENTO"),
                DefaultMessages.get("TEMPO"),
                DefaultMessages.get("PESO"),
                DefaultMessages.get("PECA") });
    }

    /**
     * Codes and labels are the same literal texts and are never passed through DefaultMessages.
     */
    public static Domain dmCusto() {
        return new Domain(new String[] { "1", "2", "3", "X" }, new String[] { "1", "2", "3", "X" });
    }

    /**
     * Ten letters, A to J, pair in order with the time-bank criteria from MAQUINA to
     * UNIDADE_MEDIDA_PRINCIPAL.
     */
    public static Domain bancoTempo() {
        return new Domain(new String[] { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J" }, new String[] {
            DefaultMessages.get("MAQUINA"),
            DefaultMessages.get("OPERACAO"),
            DefaultMessages.get("ANIMAL_BASE"),
            DefaultMessages.get("ARTIGO"),
            DefaultMessages.get("ESPESSURA"),
            DefaultMessages.get("ITEM_GRUPO_TAMANHO_PRIMA"),
            DefaultMessages.get("GRUPO_ANIMAL"),
            DefaultMessages.get("GRUPO_ARTIGO"),
            DefaultMessages.get("NUMERO_FUNCIONARIOS"),
            DefaultMessages.get("UNIDADE_MEDIDA_PRINCIPAL") });
    }

    /**
     * L and N serve as both code and label, with no message lookup.
     */
    public static Domain categoriaItem() {
        return new Domain(new String[] { "L", "N" }, new String[] { "L", "N" });
    }

    /**
     * Adds code T for TOTAL to the D and C pairs of lancamentoDiarioAuxiliar.
     */
    public static Domain debitoCreditoTotalApuracao() {
        return new Domain(new String[] { "D", "C", "T" },
            new String[] {
                DefaultMessages.get("DEBITO"), DefaultMessages.get("CREDITO"), DefaultMessages.get("TOTAL") });
    }

    /**
     * Codes 1 and 2 group the report by FORNECEDOR or PRODUTO.
     */
    public static Domain tipoRelatorioComposicao() {
        return new Domain(new String[] { "1", "2" }, new String[] {
            DefaultMessages.get("FORNECEDOR"), DefaultMessages.get("PRODUTO") });
    }

    /**
     * Code 0 pairs with RESUMIDO and code 1 with COMPLETO.
     */
    public static Domain resumidoCompleto() {
        return new Domain(new String[] { "0", "1" }, new String[] {
            DefaultMessages.get("RESUMIDO"), DefaultMessages.get("COMPLETO") });
    }

    /**
     * Five states; Z pairs with NAO_REALIZADA, separate from N for not started.
     */
    public static Domain statusOpOperacional() {
        return new Domain(new String[] { "N", "I", "P", "E", "Z" },
            new String[] {
                DefaultMessages.get("NAO_INICIADA"),
                DefaultMessages.get("EM_PROCESSO"),
                DefaultMessages.get("PARADA"),
                DefaultMessages.get("ENCERRADA"),
                DefaultMessages.get("NAO_REALIZADA") });
    }

    /**
     * Codes 1 to 12 are the month numbers, so code "3" pairs with MARCO.
     */
    public static Domain mesesAno() {
        return new Domain(new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12" },
            new String[] {
                DefaultMessages.get("JANEIRO"),
                DefaultMessages.get("FEVEREIRO"),
                DefaultMessages.get("MARCO"),
                DefaultMessages.get("ABRIL"),
                DefaultMessages.get("MAIO"),
                DefaultMessages.get("JUNHO"),
                DefaultMessages.get("JULHO"),
                DefaultMessages.get("AGOSTO"),
                DefaultMessages.get("SETEMBRO"),
                DefaultMessages.get("OUTUBRO"),
                DefaultMessages.get("NOVEMBRO"),
                DefaultMessages.get("DEZEMBRO") });
    }

    public static Domain simNaoTodos() {
        return new Domain(new String[] { "S", "N", "T" },
            new String[] {
                DefaultMessages.get("SIM"), DefaultMessages.get("NAO"), DefaultMessages.get("TODOS") });
    }

    /**
     * Code 0 pairs with TODAS_OP, 1 with open and 2 with closed orders.
     */
    public static Domain situacaoOpPedidoVersusOP() {
        return new Domain(new String[] { "0", "1", "2" },
            new String[] {
                DefaultMessages.get("TODAS_OP"),
                DefaultMessages.get("OP_ABERTAS"),
                DefaultMessages.get("OP_ENCERRADAS") });
    }

    /**
     * Only code 0 is a message lookup; codes 1 to 6 use literal labels that are not translated.
     */
    public static Domain fabricanteBalanca() {
        return new Domain(
            new String[] { "0", "1", "2", "3", "4", "5", "6" },
            new String[] {
                DefaultMessages.get("OUTROS"),
                "Toledo",
                "Mercurio (Tecnologicas)",
                "OHaus",
                "Urano",
                "Digitron",
                "Alfa" });
    }

    /**
     * Codes 0 and 1 pick the unit value with or without tax.
     */
    public static Domain tipoValorUltimaCompra() {
        return new Domain(
            new String[] { "0", "1" },
            new String[] {
                DefaultMessages.get("VALOR_UNITARIO"),
                DefaultMessages.get("VALOR_SEM_IMPOSTO") });
    }

    /**
     * I, F and S pair with ITEM_PEDIDO, FICHA_TECNICA and SEM_CARTELA.
     */
    public static Domain tipoOrigemCartela() {
        return new Domain(
            new String[] { "I", "F", "S" },
            new String[] {
                DefaultMessages.get("ITEM_PEDIDO"),
                DefaultMessages.get("FICHA_TECNICA"),
                DefaultMessages.get("SEM_CARTELA") });
    }

    /**
     * Two-letter codes; the CC label joins the GRUPO_PRODUTO and CENTRO_CUSTO messages with " / ",
     * so it extends the GP label.
     */
    public static Domain tipoContabilizacao() {
        return new Domain(
            new String[] { "GP", "CC" },
            new String[] {
                DefaultMessages.get("GRUPO_PRODUTO"),
                DefaultMessages.get("GRUPO_PRODUTO") + " / " + DefaultMessages.get("CENTRO_CUSTO") });
    }

    /**
     * Four two-letter state codes, each paired with the message of that state's name.
     */
    public static Domain estadoGIA() {
        return new Domain(
            new String[] { "PI", "PR", "RS", "SP" },
            new String[] {
                DefaultMessages.get("PIAUI"),
                DefaultMessages.get("PARANA"),
                DefaultMessages.get("RIO_GRANDE_DO_SUL"),
                DefaultMessages.get("SAO_PAULO") });
    }

    public static Domain tipoDescNaturezaOperacao() {
        return new Domain(
            new String[] { "N", "I" },
            new String[] {
                DefaultMessages.get("NATUREZA_OPERACAO"),
                DefaultMessages.get("ITEM_NATUREZA") });
    }

    /**
     * A, E and M pair with ABERTO, LIQUIDADO and MOVIMENTADO.
     */
    public static Domain tipoPesquisaTitulo() {
        return new Domain(
            new String[] { "A", "E", "M" },
            new String[] {
                DefaultMessages.get("ABERTO"),
                DefaultMessages.get("LIQUIDADO"),
                DefaultMessages.get("MOVIMENTADO") });
    }

    /**
     * N and C pair with NORMAL and CUSTO_MATERIA_PRIMA.
     */
    public static Domain tipoIndiceMensal() {
        return new Domain(
            new String[] { "N", "C" },
            new String[] {
                DefaultMessages.get("NORMAL"),
                DefaultMessages.get("CUSTO_MATERIA_PRIMA") });
    }

    /**
     * The trailing comma in the label array adds no element, so both arrays hold two entries.
     */
    public static Domain origemCalculoImposto() {
        return new Domain(
            new String[] { "I", "L" },
            new String[] {
                DefaultMessages.get("POR_ITEM_NOTA_FORNECEDOR"),
                DefaultMessages.get("POR_LOTE_EXPEDIENTE"), });
    }

    /**
     * Same labels as tipoOperacao, with N in place of O.
     */
    public static Domain tipoTurno() {
        return new Domain(
            new String[] { "N", "P" },
            new String[] {
                DefaultMessages.get("NORMAL"),
                DefaultMessages.get("PROGRAMACAO") });
    }

    /**
     * N and R pair with NORMAL and RETRABALHO.
     */
    public static Domain tipoPedidoNormalRetrabalho() {
        return new Domain(
            new String[] { "N", "R" },
            new String[] {
                DefaultMessages.get("NORMAL"),
                DefaultMessages.get("RETRABALHO") });
    }

    public static Domain tipoMercadoInternoExterno() {
        return new Domain(
            new String[] { "I", "E" },
            new String[] {
                DefaultMessages.get("MERCADO_INTERNO"),
                DefaultMessages.get("MERCADO_EXTERNO") });
    }

    /**
     * Codes 1 to 3 pair with PENDENTES, APROVADO and CANCELADO.
     */
    public static Domain tipoInquiry() {
        return new Domain(
            new String[] { "1", "2", "3" },
            new String[] {
                DefaultMessages.get("PENDENTES"),
                DefaultMessages.get("APROVADO"),
                DefaultMessages.get("CANCELADO") });
    }

    /**
     * Code 4, EM_ANDAMENTO, is listed last although it sits between open and closed in meaning.
     */
    public static Domain situacaoContratoVendas() {
        return new Domain(
            new String[] { "1", "2", "3", "4" },
            new String[] {
                DefaultMessages.get("ABERTO"),
                DefaultMessages.get("ENCERRADO"),
                DefaultMessages.get("CANCELADO"),
                DefaultMessages.get("EM_ANDAMENTO") });
    }

    /**
     * Labels 2 to 4 join the TIPO, ANO and NUMERO messages with " / "; code 4 shows all three, and
     * code 5 is MANUAL.
     */
    public static Domain numeroContratoVenda() {
        return new Domain(
            new String[] { "1", "2", "3", "4", "5" },
            new String[] {
                DefaultMessages.get("NUMERO"),
                DefaultMessages.get("TIPO") + " / " + DefaultMessages.get("NUMERO"),
                DefaultMessages.get("ANO") + " / " + DefaultMessages.get("NUMERO"),
                DefaultMessages.get("TIPO") + " / " + DefaultMessages.get("ANO") + " / " + DefaultMessages.get("NUMERO"),
                DefaultMessages.get("MANUAL") });
    }

    /**
     * Codes 1 to 3 pair with the three CUSTO_INTEGRADO messages.
     */
    public static Domain tipoValorCustoIntegrado() {
        return new Domain(
            new String[] { "1", "2", "3" },
            new String[] {
                DefaultMessages.get("CUSTO_INTEGRADO_MEDIO"),
                DefaultMessages.get("CUSTO_INTEGRADO_PRECO_REPOSICAO"),
                DefaultMessages.get("CUSTO_INTEGRADO_VALOR_ULTIMA_COMPRA") });
    }

    /**
     * Domain of the charset names available in the JVM; value and meaning are the same name.
     */
    public static Domain charsets() {
        // Charset.availableCharsets returns a map sorted by canonical name, so the names come out
        // in that alphabetical order.
        Map<String, Charset> availableCharsets =
            Charset.availableCharsets();
        // The values are copied into a list that is only used for the loop below.
        List<Charset> availableCharsetsAsList =
            new ArrayList<Charset>(availableCharsets.values());
        List<String> charsetsNames = new ArrayList<String>();
        for (Charset charset : availableCharsetsAsList) {
            // name() gives the canonical name, which is also the key of the map entry.
            charsetsNames.add(charset.name());
        }
        // With an array of the exact size passed in, toArray fills and returns that same array.
        String[] valuesMeanings = charsetsNames.toArray(new String[charsetsNames
            .size()]);
        // The one array serves as both codes and labels, so each code is shown as itself, for
        // example UTF-8 pairs with UTF-8.
        return new Domain(valuesMeanings, valuesMeanings);
    }

    /**
     * N and S pair with NOVO_PEDIDO and MODIFICACAO_PEDIDO.
     */
    public static Domain pedidoAlterado() {
        return new Domain(new String[] { "N", "S" },
            new String[] {
                DefaultMessages.get("NOVO_PEDIDO"),
                DefaultMessages.get("MODIFICACAO_PEDIDO") });
    }

    /**
     * Delegates to OperacaoMaquinaEnum; tipoOperacaoMaquina above is a separate list built here.
     */
    public static Domain operacaoMaquina() {
        return OperacaoMaquinaEnum.operacaoMaquina();
    }

    /**
     * The codes come from EntradaSaidaTransferencia.movimentoEstoque, not from tipoMovimento in
     * this class.
     */
    public static Domain movimentoEstoque() {
        return EntradaSaidaTransferencia.movimentoEstoque();
    }

    /**
     * Passes through the list built by TipoMovimentoEstoque.
     */
    public static Domain tipoMovimentoEstoque() {
        return TipoMovimentoEstoque.tipoMovimentoEstoqueDomain();
    }

    /**
     * Tipo Estrutura Gerencial Enum
     */
    public static Domain tipoEstruturaGerencial() {
        // Passes through the list built by TipoEstruturaGerencialEnum.
        return TipoEstruturaGerencialEnum.tipoEstruturaGerencial();
    }

    /**
     * M and G pair with MANUAL and GERADA_MRP.
     */
    public static Domain tipoRequisicao() {
        return new Domain(new String[] { "M", "G" },
            new String[] {
                DefaultMessages.get("MANUAL"),
                DefaultMessages.get("GERADA_MRP") });
    }

    /**
     * P pairs with DATA_PAGAMENTO and N with DATA_ENTRADA, so the code letter does not follow the
     * label.
     */
    public static Domain tipoRecolhimentoIrrf() {
        return new Domain(new String[] { "P", "N" },
            new String[] {
                DefaultMessages.get("DATA_PAGAMENTO"),
                DefaultMessages.get("DATA_ENTRADA") });
    }

    /**
     * Passes through the list built by TipoPedido; tipoPedidoCompra and tipoPedidoNormalRetrabalho
     * are separate lists built here.
     */
    public static Domain tipoPedido() {
        return TipoPedido.tipoPedido();
    }

    /**
     * Code 1 pairs with PES_QUADRADOS and code 2 with METROS_QUADRADOS.
     */
    public static Domain tipoUnidadeMedida() {
        return new Domain(new String[] { "1" , "2" },
            new String[] {
                DefaultMessages.get("PES_QUADRADOS"),
                DefaultMessages.get("METROS_QUADRADOS") });
    }

    /**
     * A and W pair with ATE_ACABADO and ATE_WET_BLUE.
     */
    public static Domain tipoFichaTecnica() {
        return new Domain(new String[] { "A" , "W" },
            new String[] {
                DefaultMessages.get("ATE_ACABADO"),
                DefaultMessages.get("ATE_WET_BLUE") });
    }

    /**
     * Use AnaliticoSintetico
     *
     * @deprecated
     */
    @Deprecated
    public static Domain analiticoSintetico() {
        // Returns whatever AnaliticoSintetico.analiticoSinteticoDomain gives, so callers can
        // switch to that method with no change in content.
        return AnaliticoSintetico.analiticoSinteticoDomain();
    }

    /**
     * Use DebitoCredito
     *
     * @deprecated
     */
    @Deprecated
    public static Domain debitoCredito() {
        // Returns whatever DebitoCredito.debitoCreditoDomain gives; lancamentoDiarioAuxiliar
        // builds its own D and C list here.
        return DebitoCredito.debitoCreditoDomain();
    }

    /**
     * Use AtivoInativo
     *
     * @deprecated
     */
    @Deprecated
    public static Domain ativoInativo() {
        // Returns whatever AtivoInativo.ativoInativoDomain gives, with no change.
        return AtivoInativo.ativoInativoDomain();
    }

}
