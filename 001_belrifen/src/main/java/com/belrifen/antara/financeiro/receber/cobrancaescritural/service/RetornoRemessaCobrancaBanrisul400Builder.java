/*
 * Turns one detail line of a Banrisul 400-column return file into field values by cutting fixed
 * character ranges out of the line. Amounts are built by the inherited montaValor from paired
 * sub-fields, and the movement code is taken by the inherited getCodigoMovimentoRetorno. That code
 * is resolved through the nested CodigoRetornoBanrisul enum, which gives its description and
 * whether it confirms a write-off. The reason-code block is cut into two-character codes, each
 * looked up in MotivosRejeicaoBanrisul, so the shared montaDescricaoMotivoRetorno can build the
 * reasons text.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.service;

import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class RetornoRemessaCobrancaBanrisul400Builder extends RetornoRemessaCobranca400BuilderAbstract {

    /**
     * Zero-based range 116 to 126 gives 10 characters, columns 117 to 126 of the line, trimmed of
     * padding.
     */
    @Override
    public String getNumeroDoDocumento(String linha) {
        return linha.substring(116, 126).trim();
    }

    @Override
    public String getNossoNumero(String linha) {
        return linha.substring(126, 146).trim();
    }

    @Override
    public String getCodigosMotivosOcorrencias(String linha) {
        return linha.substring(382, 392);
    }

    @Override
    public Double getValorDespesaCobranca(String linha) {
        return montaValor(linha.substring(175, 186), linha.substring(186, 188));
    }

    @Override
    protected Double getVlOutrasDespesas(String linha) {
        return montaValor(linha.substring(188, 199), linha.substring(199, 201));
    }

    @Override
    public String getDsMotivosOcorrencias(String linha) {
        return montaDescricaoMotivoRetorno(linha);
    }

    @Override
    public Boolean isBaixaConfirmada(String linha) {
        return CodigoRetornoBanrisul.isBaixaConfirmada(getCodigoMovimentoRetorno(linha));
    }

    @Override
    protected Double getVlLancamentoMovimentoCliente(String linha) {
        Double vlMovimentoBancario = super.getVlMovimentoBancario(linha);
        return DecimalUtil.somar(vlMovimentoBancario, getVlOutrasDespesas(linha), 8);
    }

    @Override
    protected Double getVlMovimentoBancario(String linha) {
        Double vlMovimentoBancario = super.getVlMovimentoBancario(linha);
        return DecimalUtil.somar(vlMovimentoBancario, getVlJuros(linha), 2);
    }

    @Override
    public String getDsCodigoRetorno(String linha) {
        CodigoRetornoBanrisul codigoRetorno = CodigoRetornoBanrisul.getCodigoRetorno(getCodigoMovimentoRetorno(linha));
        if (codigoRetorno != null) {
            return codigoRetorno.toString();
        }
        return null;
    }

    @Override
    public Boolean isMovimentoDespesa(String linha) {
        return false;
    }

    @Override
    protected String buscaDescricaoPeloCodigoRetorno(String codigoMotivo, String codigoRetorno) {
        return MotivosRejeicaoBanrisul.getDescricaoMotivo(codigoMotivo);
    }

    @Override
    protected String[] splitPeloCodigo(String linha) {
        String codigosMotivosOcorrencias = getCodigosMotivosOcorrencias(linha);
        return codigosMotivosOcorrencias.split("(?<=\\G.{2})");
    }


    /**
     * Maps two-digit movement codes to a description and a write-off flag. Lookups compare the
     * codigo field, never the constant name, so CODIGO_01 answers to "02". The flag is true only
     * for 06, 07, 08, 15 and 31.
     */
    private static enum CodigoRetornoBanrisul {

        CODIGO_01("02", false, "CONFIRMACAO DE ENTRADA."),
        CODIGO_03("03", false, "ENTRADA REJEITADA."),
        CODIGO_04("04", false, "BAIXA DE TITULO LIQUIDADO POR EDITAL."),
        CODIGO_06("06", true, "LIQUIDACAO NORMAL."),
        CODIGO_07("07", true, "LIQUIDACAO PARCIAL."),
        CODIGO_08("08", true, "BAIXA POR PAGAMENTO, LIQUIDACAO PELO SALDO."),
        CODIGO_09("09", false, "DEVOLUCAO AUTOMATICA."),
        CODIGO_10("10", false, "BAIXADO CONFORME INSTRUCOES."),
        CODIGO_11("11", false, "ARQUIVO LEVANTAMENTO."),
        CODIGO_12("12", false, "CONCESSAO DE ABATIMENTO."),
        CODIGO_13("13", false, "CANCELAMENTO DE ABATIMENTO."),
        CODIGO_14("14", false, "VENCIMENTO ALTERADO."),
        CODIGO_15("15", true, "PAGAMENTO EM CARTORIO."),
        CODIGO_16("16", false, "ALTERACAO DE DADOS."),
        CODIGO_18("18", false, "ALTERACAO DE INSTRUCOES."),
        CODIGO_19("19", false, "CONFIRMACAO DE INSTRUCAO PROTESTO."),
        CODIGO_20("20", false, "CONFIRMACAO DE INSTRUCAO PARA SUSTAR PROTESTO."),
        CODIGO_21("21", false, "AGUARDANDO AUTORIZACAO PARA PROTESTO POR EDITAL."),
        CODIGO_22("22", false, "PROTESTO SUSTADO POR ALTERACAO DE VENCIMENTO E PRAZO DE CARTORIO."),
        CODIGO_23("23", false, "CONFIRMACAO DA ENTRADA EM CARTORIO."),
        CODIGO_24("24", false, "ALTERACOES DE DADOS DO SACADOR."),
        CODIGO_25("25", false, "DEVOLUCAO, LIQUIDADO ANTERIORMENTE."),
        CODIGO_26("26", false, "DEVOLVIDO PELO CARTORIO – ERRO DE INFORMACAO."),
        CODIGO_30("30", false, "COBRANCA A CREDITAR (LIQUIDACAO EM TRANSITO)."),
        CODIGO_31("31", true, "TITULO EM TRANSITO PAGO EM CARTORIO."),
        CODIGO_32("32", false, "REEMBOLSO E TRANSFERENCIA DESCONTO E VENDOR OU CARTEIRA EM GARANTIA."),
        CODIGO_33("33", false, "REEMBOLSO E DEVOLUCAO DESCONTO E VENDOR."),
        CODIGO_34("34", false, "REEMBOLSO NAO EFETUADO POR FALTA DE SALDO."),
        CODIGO_40("40", false, "BAIXA DE TITULOS PROTESTADOS."),
        CODIGO_41("41", false, "DESPESA DE APONTE"),
        CODIGO_42("42", false, "ALTERACAO DE TITULO."),
        CODIGO_43("43", false, "RELACAO DE TITULOS."),
        CODIGO_44("44", false, "MANUTENCAO MENSAL."),
        CODIGO_45("45", false, "SUSTACAO DE CARTORIO E ENVIO DE TITULO A CARTORIO."),
        CODIGO_46("46", false, "FORNECIMENTO DE FORMULARIO PRE-IMPRESSO."),
        CODIGO_47("47", false, "CONFIRMACAO DE ENTRADA."),
        CODIGO_68("68", false, "ACERTO DOS DADOS DO RATEIO DE CREDITO."),
        CODIGO_69("69", false, "CANCELAMENTO DOS DADOS DO RATEIO.");

        private CodigoRetornoBanrisul(String codigo, Boolean baixaConfirmada, String descricao) {
            this.codigo = codigo;
            this.baixaConfirmada = baixaConfirmada;
            this.descricao = descricao;
        }

        @Override
        public String toString() {
            return this.descricao;
        }

        private final String codigo;
        private final String descricao;
        private final Boolean baixaConfirmada;

        /**
         * An unknown code counts as not confirmed rather than failing.
         */
        public static boolean isBaixaConfirmada(String codigo) {
            CodigoRetornoBanrisul codigoRetorno = getCodigoRetorno(codigo);
            if (codigoRetorno != null) {
                return codigoRetorno.baixaConfirmada;
            }
            return false;
        }

        public static CodigoRetornoBanrisul getCodigoRetorno(String codigo) {

            // Trims, then left-pads with '0' to two characters, so "6 " becomes "06" and matches
            // LIQUIDACAO NORMAL. A null code throws on trim.
            codigo = StringUtils.leftPad(codigo.trim(), 2, '0');

            // Linear scan in declaration order; the first constant whose codigo equals the padded
            // value wins.
            for (CodigoRetornoBanrisul codigoRetorno : values()) {

                if (codigoRetorno.codigo.equals(codigo)) {
                    return codigoRetorno;
                }
            }

            return null;
        }
    }

    /**
     * Lookup table from two-digit rejection reason codes to their descriptions.
     */
    private static class MotivosRejeicaoBanrisul {

        /**
         * Starts empty and is filled lazily by getDescricaoMotivo; populaMap overwrites keys with
         * the same values if called again.
         */
        private static Map<String, String> ocorrencias = new HashMap<>();

        public static void populaMap() {
            ocorrencias.put("01", "CODIGO DO BANCO INVALIDO.");
            ocorrencias.put("02", "AGENCIA/CONTA/NUMERO DE CONTROLE – INVALIDO COBRANCA PARTILHADA.");
            ocorrencias.put("04", "CODIGO DO MOVIMENTO NAO PERMITIDO PARA A CARTEIRA.");
            ocorrencias.put("05", "CODIGO DO MOVIMENTO INVALIDO.");
            ocorrencias.put("08", "NOSSO NUMERO INVALIDO.");
            ocorrencias.put("09", "NOSSO NUMERO DUPLICADO.");
            ocorrencias.put("10", "CARTEIRA INVALIDA.");
            ocorrencias.put("15", "CARACTERISTICAS DA COBRANCA INCOMPATIVEIS.");
            ocorrencias.put("16", "DATA DE VENCIMENTO INVALIDA.");
            ocorrencias.put("17", "DATA DE VENCIMENTO ANTERIOR A DATA DE EMISSAO.");
            ocorrencias.put("18", "VENCIMENTO FORA DO PRAZO DE OPERACAO.");
            ocorrencias.put("20", "VALOR DO TITULO INVALIDO (NAO NUMERICO).");
            ocorrencias.put("21", "ESPECIE DO TITULO INVALIDA (ARQUIVO DE REGISTRO).");
            ocorrencias.put("23", "ACEITE INVALIDO – VERIFICA CONTEUDO VALIDO.");
            ocorrencias.put("24", "DATA DE EMISSAO INVALIDA – VERIFICA SE A DATA E NUMERICA E SE ESTA NO FORMATO VALIDO.");
            ocorrencias.put("25", "DATA DE EMISSAO POSTERIOR A DATA DE PROCESSAMENTO.");
            ocorrencias.put("26", "CODIGO DE JUROS DE MORA INVALIDO.");
            ocorrencias.put("27", "VALOR/TAXA DE JUROS DE MORA INVALIDO.");
            ocorrencias.put("28", "CODIGO DO DESCONTO INVALIDO.");
            ocorrencias.put("29", "VALOR DO DESCONTO MAIOR OU IGUAL AO VALOR DO TITULO.");
            ocorrencias.put("30", "DESCONTO A CONCEDER NAO CONFERE.");
            ocorrencias.put("32", "VALOR DE IOF INVALIDO.");
            ocorrencias.put("33", "VALOR DO ABATIMENTO INVALIDO.");
            ocorrencias.put("34", "VALOR DO ABATIMENTO MAIOR OU IGUAL AO VALOR DO TITULO.");
            ocorrencias.put("37", "CODIGO PARA PROTESTO INVALIDO.");
            ocorrencias.put("38", "PRAZO PARA PROTESTO INVALIDO.");
            ocorrencias.put("39", "PEDIDO DE PROTESTO NAO PERMITIDO PARA O TITULO.");
            ocorrencias.put("40", "TITULO COM ORDEM DE PROTESTO EMITIDA.");
            ocorrencias.put("41", "PEDIDO DE CANCELAMENTO/SUSTACAO DE PROTESTO INVALIDO.");
            ocorrencias.put("42", "CODIGO PARA BAIXA/DEVOLUCAO OU INSTRUCAO INVALIDO.");
            ocorrencias.put("43", "PRAZO PARA BAIXA/DEVOLUCAO INVALIDO – SE O CODIGO E 1 VERIFICA SE O CAMPO PRAZO E NUMERICO.");
            ocorrencias.put("44", "CODIGO DA MOEDA INVALIDO");
            ocorrencias.put("45", "NOME DO PAGADOR INVALIDO OU ALTERACAO DO PAGADOR NAO PERMITIDA.");
            ocorrencias.put("46", "TIPO/NUMERO DE INSCRICAO DO PAGADOR INVALIDO.");
            ocorrencias.put("47", "ENDERECO NAO INFORMADO OU ALTERACAO DE ENDERECO NAO PERMITIDA.");
            ocorrencias.put("48", "CEP INVALIDO OU ALTERACAO DE CEP NAO PERMITIDA.");
            ocorrencias.put("49", "CEP SEM PRACA DE COBRANCA OU ALTERACAO DE CIDADE NAO PERMITIDA.");
            ocorrencias.put("50", "CEP REFERENTE A UM BANCO CORRESPONDENTE.");
            ocorrencias.put("52", "UNIDADE DE FEDERACAO INVALIDA OU ALTERACAO DE UF NAO PERMITIDA.");
            ocorrencias.put("53", "TIPO/NUMERO DE INSCRICAO DO SACADOR/AVALISTA INVALIDO.");
            ocorrencias.put("54", "SACADOR/AVALISTA NAO INFORMADO – PARA ESPECIE AD O NOME DO SACADOR E OBRIGATORIO.");
            ocorrencias.put("57", "CODIGO DA MULTA INVALIDO.");
            ocorrencias.put("58", "DATA DA MULTA INVALIDA");
            ocorrencias.put("59", "VALOR/PERCENTUAL DA MULTA INVALIDO.");
            ocorrencias.put("60", "MOVIMENTO PARA TITULO NAO CADASTRADO – ALTERACAO OU DEVOLUCAO.");
            ocorrencias.put("62", "TIPO DE IMPRESSAO INVALIDO.");
            ocorrencias.put("63", "ENTRADA PARA TITULO JA CADASTRADO.");
            ocorrencias.put("79", "DATA DE JUROS DE MORA INVALIDO.");
            ocorrencias.put("80", "DATA DO DESCONTO INVALIDA.");
            ocorrencias.put("83", "TIPO/NUMERO DE INSCRICAO DO SACADOR INVALIDO.");
            ocorrencias.put("84", "SACADOR NAO INFORMADO.");
            ocorrencias.put("86", "SEU NUMERO INVALIDO.");
        }

        public static String getDescricaoMotivo(String codigo) {
            // Fills the map on the first lookup. The codes are not padded or trimmed, so a key
            // must match exactly, such as "08", and "00" returns null.
            if (ocorrencias.isEmpty()) populaMap();
            return MotivosRejeicaoBanrisul.ocorrencias.get(codigo);
        }

    }
}
