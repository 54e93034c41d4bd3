/*
 * Maps each four-digit occurrence code about a payer ("sacado") to a fixed Portuguese description,
 * and resolves codes read from elsewhere back to constants through value(String). The first two
 * digits group the codes: 01 for merchandise, 02 for invoices and orders, 03 for due dates and
 * payment dates, 04 for addresses, 05 for discounts, interest and fees, and 06 for the payer's
 * situation and how the title is being handled. getValue returns the code and toString returns the
 * description.
 */
package com.belrifen.antara.enums;

import com.belrifen.antara.financeiro.receber.exceptions.CobrancaEscrituralException;
import com.belrifen.domain.EnumDomain;

public enum CodigoOcorrenciaSacado implements EnumDomain {

    /**
     * Group 01, codes 0101 to 0109: merchandise not received, late, damaged, incomplete, returned
     * or not matching the order or invoice.
     */
    SACADO_ALEGA_QUE_NAO_RECEBEU_MERCADORIA("0101", "Sacado alega que nao recebeu a mercadoria"),
    SACADO_ALEGA_QUE_MERCADORIA_CHEGOU_ATRASADA("0102", "Sacado alega que a mercadoria chegou atrasada"),
    SACADO_ALEGA_MERCADORIA_CHEGOU_AVARIADA("0103", "Sacado alega que a mercadoria chegou avariada"),
    SACADO_ALEGA_MERCADORIA_NAO_CONFERE_COM_PEDIDO("0104", "Sacado alega que a mercadoria nao confere com o pedido"),
    SACADO_ALEGA_MERCADORIA_CHEGOU_INCOMPLETA("0105", "Sacado alega que a mercadoria chegou incompleta"),
    SACADO_ALEGA_MERCADORIA_ESTA_DISPOSICAO_CEDENTE("0106", "Sacado alega que a mercadoria esta a disposicao do cedente"),
    SACADO_ALEGA_DEVOLUCAO_MERCADORIA("0107", "Sacado alega que devolveu a mercadoria"),
    SACADO_ALEGA_MERCADORIA_ESTA_DESACORDO_COM_NOTA_FISCAL("0108", "Sacado alega que a mercadoria esta em desacordo com a Nota Fiscal"),
    SACADO_ALEGA_QUE_NADA_DEVE_OU_COMPROU("0109", "Sacado alega que nada deve ou comprou"),

    /**
     * Group 02, codes 0201 to 0208: invoice, order or duplicate cancelled, missing, wrong or
     * billed improperly.
     */
    SACADO_ALEGA_QUE_NAO_RECEBEU_FATURA("0201", "Sacado alega que nao recebeu a fatura"),
    SACADO_ALEGA_PEDIDO_CANCELADO("0202", "Sacado alega que o pedido de compra foi cancelado"),
    SACADO_ALEGA_QUE_DUPLICATA_FOI_CANCELADA("0203", "Sacado alega que a duplicata foi cancelada"),
    SACADO_ALEGA_NAO_TER_RECEBIDO_MERCADORIA_NF_FATURA("0204", "Sacado alega nao ter recebido a mercadoria, nota fiscal, fatura"),
    SACADO_ALEGA_QUE_DUPLICATA_FATURA_ESTA_INCORRETA("0205", "Sacado alega que a duplicata/fatura esta incorreta"),
    SACADO_ALEGA_VALOR_INCORRETO("0206", "Sacado alega que o valor esta incorreto"),
    SACADO_ALEGA_FATURAMENTO_INDEVIDO("0207", "Sacado alega que o faturamento e' indevido"),
    SACADO_ALEGA_QUE_NAO_LOCALIZOU_PEDIDO_COMPRA("0208", "Sacado alega que nao localizou o pedido de compra"),

    /**
     * Group 03, codes 0301 to 0306. Each description ends in a colon and a space, so any text
     * concatenated after toString follows the colon directly.
     */
    SACADO_ALEGA_QUE_VENCIMENTO_CORRETO_E("0301", "Sacado alega que o vencimento correto e': "),
    SACADO_SOLICITA_PRORROGACAO_VENCIMENTO_PARA("0302", "Sacado solicita a prorrogacao do vencimento para: "),
    SACADO_ALEGA_ACEITA_SE_VENCIMENTO_FOR_PRORROGADO_PARA("0303", "Sacado aceita se o vencimento prorrogado para: "),
    SACADO_ALEGA_QUE_PAGARA_TITULO_EM("0304", "Sacado alega que pagara o titulo em: "),
    SACADO_PAGOU_TITULO_DIRETAMENTE_CEDENTE_EM("0305", "Sacado pagou o titulo diretamente ao cedente em: "),
    SACADO_PAGARA_TITULO_DIRETAMENTE_CEDENTE_EM("0306", "Sacado pagara o titulo diretamente ao cedente em: "),

    /**
     * Group 04, codes 0401 to 0409: the payer or the address could not be found, was incomplete or
     * has changed.
     */
    SACADO_NAO_FOI_LOCALIZADO_CONFIRMAR_ENDERECO("0401", "Sacado nao foi localizado, confirmar endereco "),
    SACADO_SE_MUDOU_TRANFERIU_DOMICILIO("0402", "Sacado mudou-se, transferiu de domicilio"),
    SACADO_NAO_RECEBE_NO_ENDERECO_INDICADO("0403", "Sacado nao recebe no endereco indicado"),
    SACADO_DESCONHECIDO_LOCAL("0404", "Sacado desconhecido no local"),
    SACADO_RESIDE_FORA_PERIMETRO("0405", "Sacado reside fora do perimetro"),
    SACADO_COM_ENDERECO_INCOMPLETO("0406", "Sacado com endereco incompleto"),
    NAO_FOI_LOCALIZADO_NUMERO_CONSTANTE_NO_ENDERECO_TITULO("0407", "Nao foi localizado o numero constante no endereco do titulo "),
    ENDERECO_NAO_LOCALIZADO("0408", "Endereco nao localizado/nao consta nos guias da cidade"),
    ENDERECO_SACADO_ALTERADO_PARA("0409", "Endereco do sacado alterado para: "),

    /**
     * Group 05, codes 0501 to 0505: discounts or rebates, and refusal to pay interest or fees.
     */
    SACADO_ALEGA_DESCONTO_ABATIMENTO_DE("0501", "Sacado alega que tem desconto ou abatimento de:"),
    SACADO_SOLICITA_DESCONTO_ABATIMENTO_DE("0502", "Sacado solicita desconto ou abatimento de: "),
    SACADO_SOLICITA_DISPENSA_JUROS_MORA("0503", "Sacado solicita dispensa dos juros de mora"),
    SACADO_SE_RECUSA_PAGAR_JUROS("0504", "Sacado se recusa a pagar juros"),
    SACADO_SE_RECUSA_PAGAR_COMISSAO_PERMANENCIA("0505", "Sacado se recusa a pagar comissao de permanencia"),

    /**
     * Group 06 starts here, covering the payer's legal or practical situation.
     */
    SACADO_ESTA_EM_REGIME_CONCORDATA("0601", "Sacado esta em regime de concordata"),
    SACADO_ESTA_EM_REGIME_FALENCIA("0602", "Sacado esta em regime de falencia"),
    SACADO_ALEGA_MANTEM_ENTENDIMENTOS_COM_SACADOR("0603", "Sacado alega que mantem entendimentos com sacador"),
    SACADO_ESTA_EM_ENTENDIMENTOS_COM_CEDENTE("0604", "Sacado esta em entendimentos com o cedente"),
    SACADO_ESTA_VIAJANDO("0605", "Sacado esta viajando"),
    SACADO_SE_RECUSOU_ACEITAR_TITULO("0606", "Sacado recusou-se a aceitar o titulo"),
    SACADO_SUSTOU_PROTESTO("0607", "Sacado sustou protesto judicialmente"),
    
    /**
     * Codes 0608 to 0617 keep the 06 prefix but describe handling of the title by employees,
     * correspondents and the notary office rather than a claim by the payer.
     */
    EMPREGADO_SE_RECUSOU_RECEBER_TITULO("0608", "Empregado recusou-se a receber titulo"),
    TITULO_REAPRESENTADO_SACADO("0609", "Titulo reapresentado ao sacado"),
    ESTAMOS_NOS_DIRIGINDO_AO_NOSSO_CORRESPONDENTE("0610", "Estamos nos dirigindo ao nosso correspondente"),
    CORRESPONDENTE_NAO_SE_INTERESSA_PELO_PROTESTO("0611", "Correspondente nao se interessa pelo protesto"),
    SACADO_NAO_ATENDE_AOS_AVISOS_DE_NOSSOS_CORRESPONDENTES("0612", "Sacado nao atende aos avisos de nossos correspondentes"),
    TITULO_ESTA_SENDO_ENCAMINHADO_AO_CORRESPONDENTE("0613", "Titulo esta sendo encaminhado ao correspondente"),
    ENTREGA_FRANCO_DE_PAGAMENTO_AO_SACADO("0614", "Entrega franco de pagamento ao sacado"),
    ENTREGA_FRANCO_DE_PAGAMENTO_AO_REPRESENTANTE("0615", "Entrega franco de pagamento ao representante"),
    ENTREGA_FRANCO_DE_PAGAMENTO_E_DIFICIL("0616", "Entrega franco de pagamento e' dificil"),
    TITULO_RECUSADO_PELO_CARTORIO("0617", "Titulo recusado pelo cartorio");
    
    /**
     * The code as written in the record, always four digits; it is compared as a whole string in
     * value(String).
     */
    private String value;
    /**
     * The readable description, returned unchanged by toString.
     */
    private String meaning;

    private CodigoOcorrenciaSacado(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * Scans the constants in declaration order and returns the first whose code equals the
     * argument, ignoring case. The argument must not be null, because equalsIgnoreCase is called
     * on it. The whole string must match, so "0305" gives
     * SACADO_PAGOU_TITULO_DIRETAMENTE_CEDENTE_EM, but "305" or " 0305" matches nothing.
     */
    public static CodigoOcorrenciaSacado value(String value) {
        CodigoOcorrenciaSacado[] ocorrenciasRetornos = CodigoOcorrenciaSacado.values();
        for (CodigoOcorrenciaSacado ocorrenciaRetorno : ocorrenciasRetornos) {
            if (value.equalsIgnoreCase(ocorrenciaRetorno.getValue())) {
                return ocorrenciaRetorno;
            }
        }
        // An unknown code is an error here, not a null result, and the message carries the
        // rejected input.
        throw new CobrancaEscrituralException("Ocorrencia Sacado invalida: " + value);
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return meaning;
    }

}
