/*
 * Reads detail lines of a 400-character return file by cutting fixed character ranges for the
 * document number, nosso numero, reason-code block and collection expense, and turns the movement
 * code into flags and descriptive text. The movement code comes from the inherited
 * getCodigoMovimentoRetorno, and the reason width, the reason table, the confirmed-baixa flag, the
 * expense flag and the code description all branch on it. The private enum CodigoRetornoItau maps
 * each known movement code to a description and a baixa-confirmed flag. One nested class per
 * rejection-type movement code keeps a static map from reason code to text, filled on its first
 * lookup. Reason blocks are cut into 4-character pieces for movement codes 24, 25 and 57 and into
 * 2-character pieces otherwise, which matches the key width of the tables for those codes.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.service;

import com.belrifen.business.annotation.AntaraService;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Supplies the bank-specific field positions and code tables for the abstract 400-column return
 * builder. The overrides call inherited helpers (getCodigoMovimentoRetorno, montaValor,
 * montaDescricaoMotivoRetorno) that are not defined in this class.
 */
@AntaraService
public class RetornoRemessaCobrancaItau400Builder extends RetornoRemessaCobranca400BuilderAbstract {

    /**
     * The line must have at least 126 characters, or substring throws
     * StringIndexOutOfBoundsException. A null line throws NullPointerException, and the same holds
     * for every field reader below.
     */
    @Override
    public String getNumeroDoDocumento(String linha) {
        // Document number taken from the 10 characters at positions 116 to 125 of the 400-character
        // line, with padding trimmed.
        return linha.substring(116,126).trim();
    }

    /**
     * The line must reach at least 70 characters. Because nothing is trimmed, any padding inside
     * the 8-character field is part of the value that callers compare or store.
     */
    @Override
    public String getNossoNumero(String linha) {
        // Nosso numero is the 8 characters at positions 62 to 69, returned untrimmed.
        return linha.substring(62, 70);
    }

    @Override
    public String getCodigosMotivosOcorrencias(String linha) {
        // Returns the raw 8-character block at 0-based positions 377 to 384, untrimmed. It packs
        // either four 2-digit or two 4-digit reason codes, and splitPeloCodigo separates them
        // according to the movement code. The line must have at least 385 characters.
        return linha.substring(377, 385);
    }

    @Override
    public Double getValorDespesaCobranca(String linha) {
        // The expense field covers positions 175 to 187 and reaches montaValor as an 11-character
        // leading part and a 2-character trailing part, so the split point is fixed at 186. The
        // line must have at least 188 characters.
        return montaValor(linha.substring(175, 186), linha.substring(186, 188));
    }

    @Override
    public String getDsMotivosOcorrencias(String linha) {
        // Delegates entirely to the inherited montaDescricaoMotivoRetorno. The reason handling
        // that this class adds is in the splitPeloCodigo and buscaDescricaoPeloCodigoRetorno
        // overrides below.
        return montaDescricaoMotivoRetorno(linha);
    }

    @Override
    protected String[] splitPeloCodigo(String linha) {
        // The comparison below uses this value without trimming or padding. Only an exact "24",
        // "25" or "57" selects 4-character pieces; any other value, including a code with
        // surrounding spaces, gets the 2-character split.
        String codigoMovimentoRetorno = getCodigoMovimentoRetorno(linha);
        String codigosMotivosOcorrencias = getCodigosMotivosOcorrencias(linha);
        // Os codigos 24, 25 e 57 trazem motivos de 4 digitos; os demais, de 2 digitos
        if ("24".equals(codigoMovimentoRetorno) || "25".equals(codigoMovimentoRetorno) || "57".equals(codigoMovimentoRetorno)) {
            // The lookbehind with \G splits after every 4 characters counted from the end of the
            // previous match, so "16103111" becomes ["1610", "3111"]. These are the key widths
            // used by the code-24, code-25 and code-57 tables.
            return codigosMotivosOcorrencias.split("(?<=\\G.{4})");
        } else {
            // Same split with 2-character pieces, so "03110000" becomes ["03", "11", "00", "00"].
            // No table here has a "00" key, so filler pieces look up to null.
            return codigosMotivosOcorrencias.split("(?<=\\G.{2})");
        }
    }

    /**
     * Picks the reason table from the movement code and looks the reason up in it. Both
     * comparisons are exact string matches, so the movement code must arrive as the two characters
     * read from the line, and the reason must already be cut to the table's key width.
     */
    @Override
    protected String buscaDescricaoPeloCodigoRetorno(String codigoMotivo, String codigoRetorno) {
        if ("03".equals(codigoRetorno)) {
            return MotivosRetornoCodigo03.getDescricaoMotivo(codigoMotivo);
        } else if ("17".equals(codigoRetorno)) {
            return MotivosRetornoCodigo17.getDescricaoMotivo(codigoMotivo);
        } else if ("16".equals(codigoRetorno)) {
            return MotivosRetornoCodigo16.getDescricaoMotivo(codigoMotivo);
        } else if ("15".equals(codigoRetorno)) {
            return MotivosRetornoCodigo15.getDescricaoMotivo(codigoMotivo);
        } else if ("18".equals(codigoRetorno)) {
            return MotivosRetornoCodigo18.getDescricaoMotivo(codigoMotivo);
        } else if ("25".equals(codigoRetorno)) {
            // Movement codes 25, 24 and 57 lead to tables with 4-character keys, which matches the
            // width splitPeloCodigo chooses for the same three codes.
            return MotivosRetornoCodigo25.getDescricaoMotivo(codigoMotivo);
        } else if ("24".equals(codigoRetorno)) {
            return MotivosRetornoCodigo24.getDescricaoMotivo(codigoMotivo);
        } else if ("57".equals(codigoRetorno)) {
            return MotivosRetornoCodigo57.getDescricaoMotivo(codigoMotivo);
        } else if ("69".equals(codigoRetorno)) {
            // Code 69 uses a table with 2-character keys and depends on the default 2-character
            // split.
            return MotivosRetornoCodigo69.getDescricaoMotivo(codigoMotivo);
        }
        // Movement codes without a reason table, such as "02" or "06", give null here. A known
        // code with an unlisted reason also gives null, through the map lookup.
        return null;
    }

    @Override
    public Boolean isBaixaConfirmada(String linha) {
        // The enum lookup trims and zero-pads the code, and any code missing from
        // CodigoRetornoItau counts as not confirmed. The primitive result is boxed, so this method
        // never returns null.
        return CodigoRetornoItau.isBaixaConfirmada(getCodigoMovimentoRetorno(linha));
    }

    @Override
    public Boolean isMovimentoDespesa(String linha) {
        String codigoRetorno = getCodigoMovimentoRetorno(linha);
        // Only movement codes "28" and "40" count as expense entries, and the test is an exact
        // string comparison with no trimming or padding, unlike the enum lookup used by
        // isBaixaConfirmada. Other tariff or custas codes in the enum, such as "26" or "33", are
        // not treated as expenses by this method.
        return "28".equals(codigoRetorno) || "40".equals(codigoRetorno);
    }

    @Override
    public String getDsCodigoRetorno(String linha) {
        // Unlike isMovimentoDespesa, this path goes through getCodigoRetorno, so a code read as
        // "6" or " 6" still resolves to the "06" constant.
        CodigoRetornoItau codigoRetorno = CodigoRetornoItau.getCodigoRetorno(getCodigoMovimentoRetorno(linha));
        if (codigoRetorno != null) {
            // The enum's toString returns the description text, so for code "06" this yields
            // "LIQUIDACAO NORMAL.".
            return codigoRetorno.toString();
        }
        // An unknown movement code gives null rather than a placeholder text.
        return null;
    }

    /**
     * Known movement codes, each with its description and a flag for whether the movement counts
     * as a confirmed baixa. Codes 03, 15, 16, 17, 18, 24, 25, 57 and 69 carry false, and every
     * other constant carries true. Codes missing from the sequence, such as "01", "22" or "31",
     * resolve to null through getCodigoRetorno.
     */
    private enum CodigoRetornoItau {
        /**
         * Constructor arguments come in the order code, confirmation flag, description, which
         * differs from the field declaration order below.
         */
        CODIGO_02("02", true, "ENTRADA CONFIRMADA."),
        CODIGO_03("03", false, "ENTRADA REJEITADA (NOTA 20 - TABELA 1)."),
        CODIGO_04("04", true, "ALTERACAO DE DADOS - NOVA ENTRADA."),
        CODIGO_05("05", true, "ALTERACAO DE DADOS - BAIXA."),
        CODIGO_06("06", true, "LIQUIDACAO NORMAL."),
        CODIGO_07("07", true, "LIQUIDACAO PARCIAL - COBRANCA INTELIGENTE (B2B)."),
        CODIGO_08("08", true, "LIQUIDACAO EM CARTORIO."),
        CODIGO_09("09", true, "BAIXA SIMPLES."),
        CODIGO_10("10", true, "BAIXA POR TER SIDO LIQUIDADO."),
        CODIGO_11("11", true, "EM SER (SO NO RETORNO MENSAL)."),
        CODIGO_12("12", true, "ABATIMENTO CONCEDIDO."),
        CODIGO_13("13", true, "ABATIMENTO CANCELADO."),
        CODIGO_14("14", true, "VENCIMENTO ALTERADO."),
        CODIGO_15("15", false, "BAIXAS REJEITADAS."),
        CODIGO_16("16", false, "INSTRUCOES REJEITADAS."),
        CODIGO_17("17", false, "ALTERACAO DE DADOS REJEITADOS."),
        CODIGO_18("18", false, "COBRANCA CONTRATUAL - INSTRUCOES/ALTERACOES REJEITADAS/PENDENTES."),
        CODIGO_19("19", true, "CONFIRMA RECEBIMENTO DE INSTRUCAO DE PROTESTO."),
        CODIGO_20("20", true, "CONFIRMA RECEBIMENTO DE INSTRUCAO DE SUSTACAO DE PROTESTO /TARIFA."),
        CODIGO_21("21", true, "CONFIRMA RECEBIMENTO DE INSTRUCAO DE NAO PROTESTAR."),
        CODIGO_23("23", true, "TITULO ENVIADO A CARTORIO/TARIFA."),
        CODIGO_24("24", false, "INSTRUCAO DE PROTESTO REJEITADA / SUSTADA / PENDENTE."),
        CODIGO_25("25", false, "ALEGACOES DO SACADO."),
        CODIGO_26("26", true, "TARIFA DE AVISO DE COBRANCA."),
        CODIGO_27("27", true, "TARIFA DE EXTRATO POSICAO (B40X)."),
        CODIGO_28("28", true, "TARIFA DE RELACAO DAS LIQUIDACOES."),
        CODIGO_29("29", true, "TARIFA DE MANUTENCAO DE TITULOS VENCIDOS."),
        CODIGO_30("30", true, "DEBITO MENSAL DE TARIFAS (PARA ENTRADAS E BAIXAS)."),
        CODIGO_32("32", true, "BAIXA POR TER SIDO PROTESTADO."),
        CODIGO_33("33", true, "CUSTAS DE PROTESTO."),
        CODIGO_34("34", true, "CUSTAS DE SUSTACAO."),
        CODIGO_35("35", true, "CUSTAS DE CARTORIO DISTRIBUIDOR."),
        CODIGO_36("36", true, "CUSTAS DE EDITAL."),
        CODIGO_37("37", true, "TARIFA DE EMISSAO DE BOLETO/TARIFA DE ENVIO DE DUPLICATA."),
        CODIGO_38("38", true, "TARIFA DE INSTRUCAO."),
        CODIGO_39("39", true, "TARIFA DE OCORRENCIAS."),
        CODIGO_40("40", true, "TARIFA MENSAL DE EMISSAO DE BOLETO/TARIFA MENSAL DE ENVIO DE DUPLICATA."),
        CODIGO_41("41", true, "DEBITO MENSAL DE TARIFAS - EXTRATO DE POSICAO (B4EP/B4OX)."),
        CODIGO_42("42", true, "DEBITO MENSAL DE TARIFAS - OUTRAS INSTRUCOES."),
        CODIGO_43("43", true, "DEBITO MENSAL DE TARIFAS - MANUTENCAO DE TITULOS VENCIDOS."),
        CODIGO_44("44", true, "DEBITO MENSAL DE TARIFAS - OUTRAS OCORRENCIAS."),
        CODIGO_45("45", true, "DEBITO MENSAL DE TARIFAS - PROTESTO."),
        CODIGO_46("46", true, "DEBITO MENSAL DE TARIFAS - SUSTACAO DE PROTESTO."),
        CODIGO_47("47", true, "BAIXA COM TRANSFERENCIA PARA DESCONTO."),
        CODIGO_48("48", true, "CUSTAS DE SUSTACAO JUDICIAL."),
        CODIGO_51("51", true, "TARIFA MENSAL REF A ENTRADAS BANCOS CORRESPONDENTES NA CARTEIRA."),
        CODIGO_52("52", true, "TARIFA MENSAL BAIXAS NA CARTEIRA."),
        CODIGO_53("53", true, "TARIFA MENSAL BAIXAS EM BANCOS CORRESPONDENTES NA CARTEIRA."),
        CODIGO_54("54", true, "TARIFA MENSAL DE LIQUIDACOES NA CARTEIRA."),
        CODIGO_55("55", true, "TARIFA MENSAL DE LIQUIDACOES EM BANCOS CORRESPONDENTES NA CARTEIRA."),
        CODIGO_56("56", true, "CUSTAS DE IRREGULARIDADE."),
        CODIGO_57("57", false, "INSTRUCAO CANCELADA."),
        CODIGO_59("59", true, "BAIXA POR CREDITO EM C/C ATRAVES DO SISPAG."),
        CODIGO_60("60", true, "ENTRADA REJEITADA CARNE (NOTA 20 - TABELA 1)."),
        CODIGO_61("61", true, "TARIFA EMISSAO AVISO DE MOVIMENTACAO DE TITULOS (2154)."),
        CODIGO_62("62", true, "DEBITO MENSAL DE TARIFA - AVISO DE MOVIMENTACAO DE TITULOS (2154)."),
        CODIGO_63("63", true, "TITULO SUSTADO JUDICIALMENTE."),
        CODIGO_64("64", true, "ENTRADA CONFIRMADA COM RATEIO DE CREDITO."),
        CODIGO_69("69", false, "CHEQUE DEVOLVIDO."),
        CODIGO_71("71", true, "ENTRADA REGISTRADA, AGUARDANDO AVALIACAO."),
        CODIGO_72("72", true, "BAIXA POR CREDITO EM C/C ATRAVES DO SISPAG SEM TITULO CORRESPONDENTE."),
        /**
         * Confirmation is set per constant and does not follow the description wording: this code
         * carries true even though its text mentions entries not accepted.
         */
        CODIGO_73("73", true, "CONFIRMACAO DE ENTRADA NA COBRANCA SIMPLES - ENTRADA NAO ACEITA NA COBRANCA CONTRATUAL."),
        CODIGO_76("76", true, "CHEQUE COMPENSADO.")
        ;

        /**
         * Two-character, zero-padded code matched by getCodigoRetorno. The lookup returns the
         * first equal constant, so each value must stay unique.
         */
        private final String codigo;
        /**
         * Returned by toString, so getDsCodigoRetorno passes this text straight to callers.
         */
        private final String descricao;
        /**
         * Declared as a boxed Boolean, but every constant passes a literal true or false, so
         * unboxing in isBaixaConfirmada never meets null.
         */
        private final Boolean baixaConfirmada;

        CodigoRetornoItau(final String codigo, final Boolean baixaConfirmada, final String descricao) {
            this.codigo = codigo;
            this.baixaConfirmada = baixaConfirmada;
            this.descricao = descricao;
        }

        @Override
        public String toString() {
            // Returns the description instead of the constant name, and getDsCodigoRetorno depends
            // on this. name() still gives the constant name, such as CODIGO_06.
            return descricao;
        }

        /**
         * An unknown code gives false, not an exception, so this method alone cannot tell an
         * unknown code from a rejection code such as "03".
         */
        public static boolean isBaixaConfirmada(final String codigo) {
            CodigoRetornoItau codigoRetorno = getCodigoRetorno(codigo);
            if (codigoRetorno != null) {
                return codigoRetorno.baixaConfirmada;
            }
            return false;
        }

        public static CodigoRetornoItau getCodigoRetorno(String codigo) {
            // Trims, then left-pads to two characters with '0', so "6" and " 6" both become "06".
            // A value already two or more characters long is left unchanged, so "006" matches
            // nothing. A null code makes trim throw NullPointerException.
            codigo = StringUtils.leftPad(codigo.trim(), 2, '0');
            // Linear scan over all constants on every call; the order of declaration decides the
            // result only if two constants shared a code.
            for (CodigoRetornoItau codigoRetornoBradesco: values()) {
                if (codigoRetornoBradesco.codigo.equals(codigo)) {
                    return codigoRetornoBradesco;
                }
            }
            // No match returns null, and both getDsCodigoRetorno and isBaixaConfirmada check for
            // that before using the result.
            return null;
        }
    }

    /**
     * Motivo de Ocorrência.
     * Para rejeição da entrada (Código 03).
     */
    private static class MotivosRetornoCodigo03 {

        /**
         * Static table shared by all callers, mapping 2-digit reason codes to texts for movement
         * code 03. It starts empty, and the first getDescricaoMotivo call fills it through
         * populaMap; later calls reuse it.
         */
        private static Map<String, String> ocorrencias = new HashMap<>();

        /**
         * Only puts entries and never clears, so a second call overwrites the same keys with the
         * same values and leaves the map unchanged.
         */
        public static void populaMap() {
            ocorrencias.put("03", "NAO FOI POSSIVEL ATRIBUIR A AGENCIA PELO CEP OU CEP INVALIDO.");
            ocorrencias.put("04", "SIGLA DO ESTADO INVALIDA.");
            ocorrencias.put("05", "PRAZO DA OPERACAO MENOR QUE PRAZO MINIMO OU MAIOR QUE O MAXIMO.");
            ocorrencias.put("07", "VALOR DO TITULO MAIOR QUE 10.000.000,00.");
            ocorrencias.put("08", "NAO INFORMADO OU DESLOCADO.");
            ocorrencias.put("09", "AGENCIA ENCERRADA.");
            ocorrencias.put("10", "NAO INFORMADO OU DESLOCADO.");
            ocorrencias.put("11", "CEP NAO NUMERICO.");
            ocorrencias.put("12", "NOME NAO INFORMADO OU DESLOCADO (BANCOS CORRESPONDENTES).");
            ocorrencias.put("13", "CEP INCOMPATIVEL COM A SIGLA DO ESTADO.");
            ocorrencias.put("14", "NOSSO NUMERO JA REGISTRADO NO CADASTRO DO BANCO OU FORA DA FAIXA.");
            ocorrencias.put("15", "NOSSO NUMERO EM DUPLICIDADE NO MESMO MOVIMENTO.");
            ocorrencias.put("18", "DATA DE ENTRADA INVALIDA PARA OPERAR COM ESTA CARTEIRA.");
            ocorrencias.put("19", "OCORRENCIA INVALIDA.");
            ocorrencias.put("21", "CARTEIRA NAO ACEITA DEPOSITARIA CORRESPONDENTE / ESTADO DA AGENCIA DIFERENTE DO ESTADO DO SACADO / AG. COBRADORA NAO CONSTA NO CADASTRO OU ENCERRANDO.");
            ocorrencias.put("22", "CARTEIRA NAO PERMITIDA (NECESSARIO CADASTRAR FAIXA LIVRE).");
            ocorrencias.put("26", "AGENCIA/CONTA NAO LIBERADA PARA OPERAR COM COBRANCA.");
            ocorrencias.put("27", "CNPJ DO CEDENTE INAPTO.");
            ocorrencias.put("29", "CATEGORIA DA CONTA INVALIDA.");
            ocorrencias.put("30", "ENTRADAS BLOQUEADAS, CONTA SUSPENSA EM COBRANCA.");
            ocorrencias.put("31", "CONTA NAO TEM PERMISSAO PARA PROTESTAR (CONTATE SEU GERENTE).");
            ocorrencias.put("35", "IOF MAIOR QUE 5%.");
            ocorrencias.put("36", "QUANTIDADE DE MOEDA INCOMPATIVEL COM VALOR DO TITULO.");
            ocorrencias.put("37", "NAO NUMERICO OU IGUAL A ZEROS.");
            ocorrencias.put("42", "NOSSO NUMERO FORA DE FAIXA.");
            ocorrencias.put("52", "EMPRESA NAO ACEITA BANCO CORRESPONDENTE.");
            ocorrencias.put("53", "EMPRESA NAO ACEITA BANCO CORRESPONDENTE - COBRANCA MENSAGEM.");
            ocorrencias.put("54", "BANCO CORRESPONDENTE - TITULO COM VENCIMENTO INFERIOR A 15 DIAS.");
            ocorrencias.put("55", "CEP NAO PERTENCE A DEPOSITARIA INFORMADA.");
            ocorrencias.put("56", "VENCTO SUPERIOR A 180 DIAS DA DATA DE ENTRADA.");
            ocorrencias.put("57", "CEP SO DEPOSITARIA BCO DO BRASIL COM VENCTO INFERIOR A 8 DIAS.");
            ocorrencias.put("60", "VALOR DO ABATIMENTO INVALIDO.");
            ocorrencias.put("61", "JUROS DE MORA MAIOR QUE O PERMITIDO.");
            ocorrencias.put("63", "VALOR DA IMPORTANCIA POR DIA DE DESCONTO (IDD) NAO PERMITIDO.");
            ocorrencias.put("64", "DATA DE EMISSAO DO TITULO INVALIDA.");
            ocorrencias.put("65", "TAXA INVALIDA (VENDOR).");
            ocorrencias.put("66", "INVALIDA/FORA DE PRAZO DE OPERACAO (MINIMO OU MAXIMO).");
            ocorrencias.put("67", "VALOR DO TITULO/QUANTIDADE DE MOEDA INVALIDO.");
            ocorrencias.put("68", "CARTEIRA INVALIDA.");
            ocorrencias.put("69", "CARTEIRA INVALIDA PARA TITULOS COM RATEIO DE CREDITO.");
            ocorrencias.put("70", "CEDENTE NAO CADASTRADO PARA FAZER RATEIO DE CREDITO.");
            ocorrencias.put("78", "DUPLICIDADE DE AGENCIA/CONTA BENEFICIARIA DO RATEIO DE CREDITO.");
            ocorrencias.put("80", "QUANTIDADE DE CONTAS BENEFICIARIAS DO RATEIO MAIOR DO QUE O PERMITIDO (MAXIMO DE 30 CONTAS POR TITULO).");
            ocorrencias.put("81", "CONTA PARA RATEIO DE CREDITO INVALIDA / NAO PERTENCE AO ITAU.");
            ocorrencias.put("82", "DESCONTO/ABATIMENTO NAO PERMITIDO PARA TITULOS COM RATEIO DE CREDITO.");
            ocorrencias.put("83", "VALOR DO TITULO MENOR QUE A SOMA DOS VALORES ESTIPULADOS PARA RATEIO.");
            ocorrencias.put("84", "AGENCIA/CONTA BENEFICIARIA DO RATEIO E A CENTRALIZADORA DE CREDITO DO CEDENTE.");
            ocorrencias.put("85", "AGENCIA/CONTA DO CEDENTE E CONTRATUAL / RATEIO DE CREDITO NAO PERMITIDO.");
            ocorrencias.put("86", "CODIGO DO TIPO DE VALOR INVALIDO / NAO PREVISTO PARA TITULOS COM RATEIO DE CREDITO.");
            ocorrencias.put("87", "REGISTRO TIPO 4 SEM INFORMACAO DE AGENCIAS/CONTAS BENEFICIARIAS DO RATEIO.");
            ocorrencias.put("90", "COBRANCA MENSAGEM - NUMERO DA LINHA DA MENSAGEM INVALIDO.");
            ocorrencias.put("97", "COBRANCA MENSAGEM SEM MENSAGEM (SO DE CAMPOS FIXOS), POREM COM REGISTRO DO TIPO 7 OU 8.");
            ocorrencias.put("98", "REGISTRO MENSAGEM SEM FLASH CADASTRADO OU FLASH INFORMADO DIFERENTE DO CADASTRADO.");
            ocorrencias.put("99", "CONTA DE COBRANCA COM FLASH CADASTRADO E SEM REGISTRO DE MENSAGEM CORRESPONDENTE.");

            // Codes 91 to 96 are added after 99 in a separate block. Insertion order has no
            // effect, since entries are only read by key.
            ocorrencias.put("91", "DAC AGENCIA / CONTA CORRENTE INVALIDO.");
            ocorrencias.put("92","DAC AGENCIA/CONTA/CARTEIRA/NOSSO NUMERO INVALIDO.");
            ocorrencias.put("93", "SIGLA ESTADO INVALIDA.");
            ocorrencias.put("94", "SIGLA ESTADA INCOMPATIVEL COM CEP DO SACADO.");
            ocorrencias.put("95", "CEP DO SACADO NAO NUMERICO OU INVALIDO.");
            ocorrencias.put("96", "ENDERECO / NOME / CIDADE SACADO INVALIDO");
        }

        public static String getDescricaoMotivo(final String codigo) {
            // Emptiness is the only fill-once marker: once populaMap has put at least one entry,
            // the map is never refilled.
            if (ocorrencias.isEmpty()) {
                populaMap();
            }
            // The key must match exactly, leading zero included, so "3" finds nothing while "03"
            // finds the CEP message. An unknown or null code returns null, since HashMap.get
            // accepts a null key.
            return ocorrencias.get(codigo);
        }
    }

    /**
     * Para rejeição da confirmação de baixa (Código 15)
     */
    private static class MotivosRetornoCodigo15 {

        /**
         * Reason table for movement code 15 (rejected baixas), keyed by 2-digit codes and filled
         * on first lookup in the same way as the code-03 table.
         */
        private static Map<String, String> ocorrencias = new HashMap<>();

        public static void populaMap() {
            ocorrencias.put("01", "CARTEIRA/No. NUMERO NAO NUMERICO.");
            ocorrencias.put("04", "NOSSO NUMERO EM DUPLICIDADE NUM MESMO MOVIMENTO.");
            ocorrencias.put("05", "SOLICITACAO DE BAIXA PARA TITULO JA BAIXADO OU LIQUIDADO.");
            ocorrencias.put("06", "SOLICITACAO DE BAIXA PARA TITULO NAO REGISTRADO NO SISTEMA.");
            ocorrencias.put("07", "COBRANCA PRAZO CURTO - SOLICITACAO DE BAIXA P/ TITULO NAO REGISTRADO NO SISTEMA.");
            ocorrencias.put("08", "SOLICITACAO DE BAIXA PARA TITULO EM FLOATING.");
            ocorrencias.put("10", "VALOR DO TITULO FAZ PARTE DE GARANTIA DE EMPRESTIMO.");
            ocorrencias.put("11", "PAGO ATRAVES DO SISPAG POR CREDITO EM C/C E NAO BAIXADO.");
        }

        public static String getDescricaoMotivo(final String codigo) {
            if (ocorrencias.isEmpty()) {
                populaMap();
            }
            // Example: under movement 15 the block "05000000" splits into "05", "00", "00", "00".
            // Only "05" resolves here, to the already-baixado message, and the three "00" pieces
            // give null.
            return ocorrencias.get(codigo);
        }
    }

    /**
     * Para rejeição da instrução (Código 16).
     */
    private static class MotivosRetornoCodigo16 {

        /**
         * Reason table for movement code 16 (rejected instructions), with 2-digit keys that match
         * the default 2-character split.
         */
        private static Map<String, String> ocorrencias = new HashMap<>();

        public static void populaMap() {
            ocorrencias.put("01", "INSTRUCAO/OCORRENCIA NAO EXISTENTE.");
            ocorrencias.put("03", "CONTA NAO TEM PERMISSAO PARA PROTESTAR (CONTATE SEU GERENTE).");
            ocorrencias.put("06", "NOSSO NUMERO IGUAL A ZEROS.");
            ocorrencias.put("09", "CNPJ/CPF DO SACADOR/AVALISTA INVALIDO.");
            ocorrencias.put("10", "VALOR DO ABATIMENTO IGUAL OU MAIOR QUE O VALOR DO TITULO.");
            ocorrencias.put("11", "SEGUNDA INSTRUCAO/OCORRENCIA NAO EXISTENTE.");
            ocorrencias.put("14", "REGISTRO EM DUPLICIDADE.");
            ocorrencias.put("15", "CNPJ/CPF INFORMADO SEM NOME DO SACADOR/AVALISTA.");
            ocorrencias.put("19", "VALOR DO ABATIMENTO MAIOR QUE 90% DO VALOR DO TITULO.");
            ocorrencias.put("21", "TITULO NAO REGISTRADO NO SISTEMA.");
            ocorrencias.put("22", "TITULO BAIXADO OU LIQUIDADO.");
            ocorrencias.put("23", "INSTRUCAO NAO ACEITA POR TER SIDO EMITIDO ULTIMO AVISO AO SACADO.");
            ocorrencias.put("24", "INSTRUCAO INCOMPATIVEL - EXISTE INSTRUCAO DE PROTESTO PARA O TITULO.");
            ocorrencias.put("25", "INSTRUCAO INCOMPATIVEL - NAO EXISTE INSTRUCAO DE PROTESTO PARA O TITULO.");
            ocorrencias.put("26", "INSTRUCAO NAO ACEITA POR JA TER SIDO EMITIDA A ORDEM DE PROTESTO AO CARTORIO.");
            ocorrencias.put("27", "INSTRUCAO NAO ACEITA POR NAO TER SIDO EMITIDA A ORDEM DE PROTESTO AO CARTORIO.");
            ocorrencias.put("28", "JA EXISTE UMA MESMA INSTRUCAO CADASTRADA ANTERIORMENTE PARA O TITULO.");
            ocorrencias.put("29", "VALOR LIQUIDO + VALOR DO ABATIMENTO DIFERENTE DO VALOR DO TITULO REGISTRADO.");
            ocorrencias.put("30", "EXISTE UMA INSTRUCAO DE NAO PROTESTAR ATIVA PARA O TITULO.");
            ocorrencias.put("31", "EXISTE UMA OCORRENCIA DO SACADO QUE BLOQUEIA A INSTRUCAO.");
            ocorrencias.put("32", "DEPOSITARIA DO TITULO = 9999 OU CARTEIRA NAO ACEITA PROTESTO.");
            ocorrencias.put("33", "ALTERACAO DE VENCIMENTO IGUAL A REGISTRADA NO SISTEMA OU QUE TORNA O TITULO VENCIDO.");
            ocorrencias.put("34", "INSTRUCAO DE EMISSAO DE AVISO DE COBRANCA PARA TITULO VENCIDO ANTES DO VENCIMENTO.");
            ocorrencias.put("35", "SOLICITACAO DE CANCELAMENTO DE INSTRUCAO INEXISTENTE.");
            ocorrencias.put("36", "TITULO SOFRENDO ALTERACAO DE CONTROLE (AGENCIA/CONTA/CARTEIRA/NOSSO NUMERO).");
            ocorrencias.put("37", "INSTRUCAO NAO PERMITIDA PARA A CARTEIRA.");
            ocorrencias.put("38", "INSTRUCAO NAO PERMITIDA PARA TITULO COM RATEIO DE CREDITO.");
        }

        public static String getDescricaoMotivo(final String codigo) {
            if (ocorrencias.isEmpty()) {
                populaMap();
            }
            // A reason that only appears in another table, such as "02" from the code-17 table,
            // gives null here, because each movement code reads only its own map.
            return ocorrencias.get(codigo);
        }
    }

    /**
     * Para rejeição da alteração dos dados (Código 17).
     */
    private static class MotivosRetornoCodigo17 {

        /**
         * Reason table for movement code 17 (rejected data changes), with 2-digit keys and filled
         * lazily like the others.
         */
        private static Map<String, String> ocorrencias = new HashMap<>();

        public static void populaMap() {
            ocorrencias.put("02", "AGENCIA COBRADORA INVALIDA OU COM O MESMO CONTEUDO.");
            ocorrencias.put("04", "SIGLA DO ESTADO INVALIDA.");
            ocorrencias.put("05", "DATA DE VENCIMENTO INVALIDA OU COM O MESMO CONTEUDO.");
            ocorrencias.put("06", "VALOR DO TITULO COM OUTRA ALTERACAO SIMULTANEA.");
            ocorrencias.put("08", "NOME DO SACADO COM O MESMO CONTEUDO.");
            ocorrencias.put("09", "AGENCIA/CONTA INCORRETA.");
            ocorrencias.put("11", "CEP INVALIDO.");
            ocorrencias.put("13", "SEU NUMERO COM O MESMO CONTEUDO.");
            ocorrencias.put("16", "ABATIMENTO/ALTERACAO DO VALOR DO TITULO OU SOLICITACAO DE BAIXA BLOQUEADA.");
            ocorrencias.put("20", "ESPECIE INVALIDA.");
            ocorrencias.put("21", "AGENCIA COBRADORA NAO CONSTA NO CADASTRO DE DEPOSITARIA OU EM ENCERRAMENTO.");
            ocorrencias.put("23", "DATA DE EMISSAO DO TITULO INVALIDA OU COM MESMO CONTEUDO.");
            ocorrencias.put("41", "CAMPO ACEITE INVALIDO OU COM MESMO CONTEUDO.");
            ocorrencias.put("42", "ALTERACAO INVALIDA PARA TITULO VENCIDO.");
            ocorrencias.put("43", "ALTERACAO BLOQUEADA - VENCIMENTO JA ALTERADO.");
            ocorrencias.put("53", "INSTRUCAO COM O MESMO CONTEUDO.");
            ocorrencias.put("54", "DATA VENCIMENTO PARA BANCOS CORRESPONDENTES INFERIOR AO ACEITO PELO BANCO.");
            ocorrencias.put("55", "ALTERACOES IGUAIS PARA O MESMO CONTROLE (AGENCIA/CONTA/CARTEIRA/NOSSO NUMERO).");
            ocorrencias.put("56", "CNPJ/CPF INVALIDO NAO NUMERICO OU ZERADO.");
            ocorrencias.put("57", "PRAZO DE VENCIMENTO INFERIOR A 15 DIAS.");
            ocorrencias.put("60", "VALOR DE IOF - ALTERACAO NAO PERMITIDA PARA CARTEIRAS DE N.S. - MOEDA VARIAVEL.");
            ocorrencias.put("61", "TITULO JA BAIXADO OU LIQUIDADO OU NAO EXISTE TITULO CORRESPONDENTE NO SISTEMA.");
            ocorrencias.put("66", "ALTERACAO NAO PERMITIDA PARA CARTEIRAS DE NOTAS DE SEGUROS - MOEDA VARIAVEL.");
            ocorrencias.put("81", "ALTERACAO BLOQUEADA - TITULO COM PROTESTO.");
            ocorrencias.put("87", "ALTERACAO BLOQUEADA - TITULO COM RATEIO DE CREDITO.");
        }

        public static String getDescricaoMotivo(final String codigo) {
            if (ocorrencias.isEmpty()) {
                populaMap();
            }
            // Several keys here, such as "05", "08" and "13", stand for a change that repeats the
            // value already registered, so the same reason code can mean something else in another
            // table.
            return ocorrencias.get(codigo);
        }
    }

    /**
     * Para rejeição da instrução (Código 18).
     */
    private static class MotivosRetornoCodigo18 {

        /**
         * Reason table for movement code 18. Key "16" has nearly the same text as key "16" in the
         * code-17 table, but the two maps are independent, and which one applies depends only on
         * the movement code passed to buscaDescricaoPeloCodigoRetorno.
         */
        private static Map<String, String> ocorrencias = new HashMap<>();

        public static void populaMap() {
            ocorrencias.put("16", "ABATIMENTO/ALTERACAO DO VALOR DO TITULO OU SOLICITACAO DE BAIXA BLOQUEADOS.");
            ocorrencias.put("40", "NAO APROVADA DEVIDO AO IMPACTO NA ELEGIBILIDADE DE GARANTIAS.");
            ocorrencias.put("41", "AUTOMATICAMENTE REJEITADA.");
            ocorrencias.put("42", "CONFIRMA RECEBIMENTO DE INSTRUCAO - PENDENTE DE ANALISE.");
        }

        public static String getDescricaoMotivo(final String codigo) {
            if (ocorrencias.isEmpty()) {
                populaMap();
            }
            // Movement 18 gets the 2-character split, so a block such as "40410000" looks up "40",
            // "41", "00", "00" here, and only the first two resolve.
            return ocorrencias.get(codigo);
        }
    }

    /**
     * Para rejeição da instrução de protesto (Código 24).
     */
    private static class MotivosRetornoCodigo24 {

        /**
         * Reason table for movement code 24, with 4-character keys that match the 4-character
         * split splitPeloCodigo applies to code 24. A 2-character key would never be looked up in
         * this map.
         */
        private static Map<String, String> ocorrencias = new HashMap<>();

        public static void populaMap() {
            ocorrencias.put("1610", "DOCUMENTACAO SOLICITADA AO CEDENTE.");
            ocorrencias.put("3111", "SUSTACAO SOLICITADA AG. CEDENTE.");
            ocorrencias.put("3160", "NOME DO SACADO INCOMPLETO/INCORRETO.");
            ocorrencias.put("3186", "NOME DO SACADOR INCOMPLETO/INCORRETO.");
            ocorrencias.put("3228", "ATOS DA CORREGEDORIA ESTADUAL.");
            ocorrencias.put("3244", "PROTESTO SUSTADO / CEDENTE NAO ENTREGOU A DOCUMENTACAO.");
            ocorrencias.put("3269", "DATA DE EMISSAO DO TITULO INVALIDA / IRREGULAR.");
            ocorrencias.put("3285", "PRACA NAO ATENDIDA PELA REDE BANCARIA.");
            ocorrencias.put("3301", "CNPJ/CPF DO SACADO INVALIDO / INCORRETO.");
            ocorrencias.put("3319", "SACADOR/AVALISTA E PESSOA FISICA.");
            ocorrencias.put("3327", "CEP DO SACADO INCORRETO.");
            ocorrencias.put("3335", "DEPOSITARIA INCOMPATIVEL COM CEP DO SACADO.");
            ocorrencias.put("3343", "CNPJ/CPF SACADOR INVALIDO / INCORRETO.");
            ocorrencias.put("3350", "ENDERECO DO SACADO INSUFICIENTE.");
            ocorrencias.put("3368", "PRACA PAGTO INCOMPATIVEL COM ENDERECO.");
            ocorrencias.put("3376", "FALTA NUMERO/ESPECIE DO TITULO.");
            ocorrencias.put("3384", "TITULO ACEITO S/ ASSINATURA DO SACADOR.");
            ocorrencias.put("3392", "TITULO ACEITO S/ ENDOSSO CEDENTE OU IRREGULAR.");
            ocorrencias.put("3400", "TITULO SEM LOCAL OU DATA DE EMISSAO.");
            ocorrencias.put("3418", "TITULO ACEITO COM VALOR EXTENSO DIFERENTE DO NUMERICO.");
            ocorrencias.put("3426", "TITULO ACEITO DEFINIR ESPECIE DA DUPLICATA.");
            ocorrencias.put("3434", "DATA EMISSAO POSTERIOR AO VENCIMENTO.");
            ocorrencias.put("3442", "TITULO ACEITO DOCUMENTO NAO PROTESTAVEL.");
            ocorrencias.put("3459", "TITULO ACEITO EXTENSO VENCIMENTO IRREGULAR.");
            ocorrencias.put("3467", "TITULO ACEITO FALTA NOME FAVORECIDO.");
            ocorrencias.put("3475", "TITULO ACEITO FALTA PRACA DE PAGAMENTO.");
            ocorrencias.put("3483", "TITULO ACEITO FALTA CPF ASSINANTE CHEQUE.");
            ocorrencias.put("3491", "FALTA NUMERO DO TITULO (SEU NUMERO).");
            ocorrencias.put("3509", "CARTORIO DA PRACA COM ATIVIDADE SUSPENSA.");
            ocorrencias.put("3814", "SACADO APRESENTOU QUITACAO DO TITULO.");
            ocorrencias.put("3822", "SACADO IRA NEGOCIAR COM CEDENTE.");
            ocorrencias.put("3830", "CPF INCOMPATIVEL COM A ESPECIE DO TITULO.");
            ocorrencias.put("3848", "TITULO DE OUTRA JURISDICAO TERRITORIAL.");
            ocorrencias.put("3855", "TITULO COM EMISSAO ANTERIOR A CONCORDATA DO SACADO.");
            ocorrencias.put("3863", "SACADO CONSTA NA LISTA DE FALENCIA.");
            ocorrencias.put("3871", "APRESENTANTE NAO ACEITA PUBLICACAO DE EDITAL.");
            ocorrencias.put("3889", "CARTORIO COM PROBLEMAS OPERACIONAIS.");
            ocorrencias.put("3921", "ESPECIE NAO PROTESTAVEL NO ESTADO.");
            ocorrencias.put("3939", "FALTA ENDERECO OU DOCUMENTO DO SACADOR AVALISTA.");
        }

        public static String getDescricaoMotivo(final String codigo) {
            if (ocorrencias.isEmpty()) {
                populaMap();
            }
            // Example: the block "32283111" splits into "3228" and "3111", and both resolve here.
            // If the movement code were read as anything but exactly "24", the same block would be
            // cut into 2-character pieces and reach no table with matching keys.
            return ocorrencias.get(codigo);
        }
    }

    /**
     * Para alegações do Sacado (Código 25).
     */
    private static class MotivosRetornoCodigo25 {

        /**
         * Alegacoes table for movement code 25, with 4-character keys. Like the code-24 table, it
         * relies on splitPeloCodigo cutting the block for code 25 into 4-character pieces.
         */
        private static Map<String, String> ocorrencias = new HashMap<>();

        public static void populaMap() {
            // Some texts, such as this one and keys "1461" to "1503", end in a colon and a period;
            // getDescricaoMotivo returns them unchanged, with nothing appended.
            ocorrencias.put("1313", "SOLICITA A PRORROGACAO DO VENCIMENTO PARA:.");
            ocorrencias.put("1321", "SOLICITA A DISPENSA DOS JUROS DE MORA.");
            ocorrencias.put("1339", "NAO RECEBEU A MERCADORIA.");
            ocorrencias.put("1347", "A MERCADORIA CHEGOU ATRASADA.");
            ocorrencias.put("1354", "A MERCADORIA CHEGOU AVARIADA.");
            ocorrencias.put("1362", "A MERCADORIA CHEGOU INCOMPLETA.");
            ocorrencias.put("1370", "A MERCADORIA NAO CONFERE COM O PEDIDO.");
            ocorrencias.put("1388", "A MERCADORIA ESTA A DISPOSICAO.");
            ocorrencias.put("1396", "DEVOLVEU A MERCADORIA.");
            ocorrencias.put("1404", "NAO RECEBEU A FATURA.");
            ocorrencias.put("1412", "A FATURA ESTA EM DESACORDO COM A NOTA FISCAL.");
            ocorrencias.put("1420", "O PEDIDO DE COMPRA FOI CANCELADO.");
            ocorrencias.put("1438", "A DUPLICATA FOI CANCELADA.");
            ocorrencias.put("1446", "QUE NADA DEVE OU COMPROU.");
            ocorrencias.put("1453", "QUE MANTEM ENTENDIMENTOS COM O SACADOR.");
            ocorrencias.put("1461", "QUE PAGARA O TITULO EM:.");
            ocorrencias.put("1479", "QUE PAGOU O TITULO DIRETAMENTE AO CEDENTE EM:.");
            ocorrencias.put("1487", "QUE PAGARA O TITULO DIRETAMENTE AO CEDENTE EM:.");
            ocorrencias.put("1495", "QUE O VENCIMENTO CORRETO E:.");
            ocorrencias.put("1503", "QUE TEM DESCONTO OU ABATIMENTO DE:.");
            ocorrencias.put("1719", "SACADO NAO FOI LOCALIZADO; CONFIRMAR ENDERECO.");
            ocorrencias.put("1727", "SACADO ESTA EM REGIME DE CONCORDATA.");
            ocorrencias.put("1735", "SACADO ESTA EM REGIME DE FALENCIA.");
            ocorrencias.put("1750", "SACADO SE RECUSA A PAGAR JUROS BANCARIOS.");
            ocorrencias.put("1768", "SACADO SE RECUSA A PAGAR COMISSAO DE PERMANENCIA.");
            ocorrencias.put("1776", "NAO FOI POSSIVEL A ENTREGA DO BOLETO AO SACADO.");
            ocorrencias.put("1784", "BOLETO NAO ENTREGUE, MUDOU-SE / DESCONHECIDO.");
            ocorrencias.put("1792", "BOLETO NAO ENTREGUE, CEP ERRADO / INCOMPLETO.");
            ocorrencias.put("1800", "BOLETO NAO ENTREGUE, NUMERO NAO EXISTE/ENDERECO INCOMPLETO.");
            ocorrencias.put("1818", "BOLETO NAO RETIRADO PELO SACADO. REENVIADO PELO CORREIO PARA CARTEIRAS COM EMISSAO PELO BANCO.");
            ocorrencias.put("1826", "ENDERECO DE E-MAIL INVALIDO/COBRANCA MENSAGEM. BOLETO ENVIADO PELO CORREIO.");
            ocorrencias.put("1834", "BOLETO DDA, DIVIDA RECONHECIDA PELO SACADO.");
            ocorrencias.put("1842", "BOLETO DDA, DIVIDA NAO RECONHECIDA PELO SACADO.");
        }

        public static String getDescricaoMotivo(final String codigo) {
            if (ocorrencias.isEmpty()) {
                populaMap();
            }
            // Only the reason code is looked up; the line contents that follow the colon-ending
            // texts are not read or added by this class.
            return ocorrencias.get(codigo);
        }
    }

    /**
     * Para Instrução Cancelada pelo Código 57
     */
    private static class MotivosRetornoCodigo57 {

        /**
         * Cancelled-instruction table for movement code 57, with 4-character keys, since code 57
         * is one of the three codes that get the 4-character split.
         */
        private static Map<String, String> ocorrencias = new HashMap<>();

        public static void populaMap() {
            ocorrencias.put("1156", "NAO PROTESTAR");
            ocorrencias.put("2261", "DISPENSAR JUROS/COMISSAO DE PERMANENCIA");
        }

        public static String getDescricaoMotivo(final String codigo) {
            if (ocorrencias.isEmpty()) {
                populaMap();
            }
            // A block with a single real code, such as "11560000", splits into "1156" and "0000";
            // the second piece has no entry and gives null.
            return ocorrencias.get(codigo);
        }
    }

    /**
     * Para cheque devolvido (Código 69).
     */
    private static class MotivosRetornoCodigo69 {

        /**
         * Returned-cheque table for movement code 69, with 2-character keys. Code 69 is not in
         * splitPeloCodigo's 4-character list, so its block is cut into 2-character pieces that
         * match these keys.
         */
        private static Map<String, String> ocorrencias = new HashMap<>();

        public static void populaMap() {
            ocorrencias.put("11", "CHEQUE SEM FUNDOS - PRIMEIRA APRESENTACAO.");
            ocorrencias.put("12", "CHEQUE SEM FUNDOS - SEGUNDA APRESENTACAO.");
            ocorrencias.put("13", "CONTA ENCERRADA.");
            ocorrencias.put("14", "PRATICA ESPURIA.");
            ocorrencias.put("20", "FOLHA DE CHEQUE CANCELADA POR SOLICITACAO DO CORRENTISTA.");
            ocorrencias.put("21", "CONTRA-ORDEM (OU REVOGACAO) OU OPOSICAO (OU SUSTACAO) AO PAGAMENTO PELO EMITENTE OU PELO PORTADOR.");
            ocorrencias.put("22", "DIVERGENCIA OU INSUFICIENCIA DE ASSINATURA.");
            ocorrencias.put("23", "CHEQUES EMITIDOS POR ENTIDADES E ORGAOS DA ADMINISTRACAO PUBLICA FEDERAL DIRETA E INDIRETA, EM DESACORDO COM OS REQUISITOS CONSTANTES DO ARTIGO 74, PARAG. 2o., DO DECRETO-LEI No. 200, DE 25.02.1967.");
            ocorrencias.put("24", "BLOQUEIO JUDICIAL OU DETERMINACAO DO BANCO CENTRAL DO BRASIL.");
            ocorrencias.put("25", "CANCELAMENTO DE TALONARIO PELO BANCO SACADO.");
            ocorrencias.put("28", "CONTRA-ORDEM (OU REVOGACAO) OU OPOSICAO (OU SUSTACAO) AO PAGAMENTO OCASIONADA POR FURTO OU ROUBO.");
            ocorrencias.put("29", "CHEQUE BLOQUEADO POR FALTA DE CONFIRMACAO DO RECEBIMENTO DO TALONARIO PELO CORRENTISTA.");
            ocorrencias.put("30", "FURTO OU ROUBO DE MALOTES.");
            ocorrencias.put("31", "ERRO FORMAL (SEM DATA DE EMISSAO, COM O MES GRAFADO NUMERICAMENTE, AUSENCIA DE ASSINATURA, NAO-REGISTRO DO VALOR POR EXTENSO).");
            ocorrencias.put("32", "AUSENCIA OU IRREGULARIDADE NA APLICACAO DO CARIMBO DE COMPENSACAO.");
            ocorrencias.put("33", "DIVERGENCIA DE ENDOSSO.");
            ocorrencias.put("34", "CHEQUE APRESENTADO POR ESTABELECIMENTO BANCARIO QUE NAO O INDICADO NO CRUZAMENTO EM PRETO, SEM O ENDOSSO-MANDATO.");
            ocorrencias.put("35", "CHEQUE FRAUDADO, EMITIDO SEM PREVIO CONTROLE OU RESPONSABILIDADE DO ESTABELECIMENTO BANCARIO (CHEQUE UNIVERSAL), OU AINDA COM ADULTERACAO DA PRACA SACADA.");
            ocorrencias.put("36", "CHEQUE EMITIDO COM MAIS DE UM ENDOSSO.");
            ocorrencias.put("40", "MOEDA INVALIDA.");
            ocorrencias.put("41", "CHEQUE APRESENTADO A BANCO QUE NAO O SACADO.");
            ocorrencias.put("42", "CHEQUE NAO-COMPENSAVEL NA SESSAO OU SISTEMA DE COMPENSACAO EM QUE FOI APRESENTADO.");
            ocorrencias.put("43", "CHEQUE, DEVOLVIDO ANTERIORMENTE PELOS MOTIVOS 21, 22, 23, 24, 31 OU 34, NAO-PASSIVEL DE REAPRESENTACAO EM VIRTUDE DE PERSISTIR O MOTIVO DA DEVOLUCAO.");
            ocorrencias.put("44", "CHEQUE PRESCRITO.");
            ocorrencias.put("45", "CHEQUE EMITIDO POR ENTIDADE OBRIGADA A REALIZAR MOVIMENTACAO E UTILIZACAO DE RECURSOS FINANCEIROS DO TESOURO NACIONAL MEDIANTE ORDEM BANCARIA.");
            ocorrencias.put("48", "CHEQUE DE VALOR SUPERIOR AO ESTABELECIDO, EMITIDO SEM A IDENTIFICACAO DO BENEFICIARIO, DEVENDO SER DEVOLVIDO A QUALQUER TEMPO.");
            ocorrencias.put("49", "REMESSA NULA, CARACTERIZADA PELA REAPRESENTACAO DE CHEQUE DEVOLVIDO PELOS MOTIVOS 12, 13, 14, 20, 25, 28, 30, 35, 43, 44 E 45, PODENDO A SUA DEVOLUCAO OCORRER A QUALQUER TEMPO.");
        }

        public static String getDescricaoMotivo(final String codigo) {
            if (ocorrencias.isEmpty()) {
                populaMap();
            }
            // Example: the block "11120000" under movement 69 gives "11" and "12", both found
            // here, plus two "00" pieces that give null. The map is filled once on the first call
            // and reused afterwards.
            return ocorrencias.get(codigo);
        }
    }
}
