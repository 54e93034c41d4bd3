/*
 * Enumerates a fixed set of coded entries, each pairing a numeric code string with a message key,
 * and converts between those codes, the constants and human-readable labels. value(String) maps a
 * code to its constant by scanning every constant, and getValue() goes the other way. toString
 * builds a label from a code prefix followed by text fetched through DefaultMessages.get. It uses
 * keys chosen per constant in a switch or, for constants with no case there, the constant's own
 * meaning key. Each constant holds only the two strings set by its constructor, and nothing else
 * is shared.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Implements EnumDomain. The code returned by getValue is the key callers pass to value(String),
 * while the built-in valueOf(String) and name() still work on constant names such as
 * A003_PEDIDO_COMPRA, not on codes.
 */
public enum TipoMailEnum implements EnumDomain {

    /**
     * Each constant's first argument is its lookup code and the second its fallback message key.
     * Codes must stay distinct across constants, because value(String) returns the first match in
     * declaration order and a duplicate code would hide the later constant.
     */
    A000_ERRO_SISTEMA("000", "ERRO_SISTEMA"),
    A001_LIBERACAO_PEDIDO("001", "LIBERACAO_PEDIDO"),
    A002_EMISSAO_CANCELAMENTO_PEDIDO("002", "EMISSAO_CANCELAMENTO_PEDIDO"),
    A003_PEDIDO_COMPRA("003", "PEDIDO_COMPRA"),
    A004_RELATORIO_PEDIDO_POR_CLIENTE("004", "RELATORIO_PEDIDO_POR_CLIENTE"),
    A005_RESERVA_DE_PRODUTOS("005", "RESERVA_DE_PRODUTOS"),
    A006_EXCLUSAO_PEDIDO("006", "EXCLUSAO_PEDIDO"),
    A007_NOTA_FISCAL_REPRESENTANTE("007", "NOTA_FISCAL_REPRESENTANTE"),
    A008_RELATORIO_FATURAMENTO_SEMANAL("008", "RELATORIO_FATURAMENTO_SEMANAL"),
    A009_TARIFA_NAO_ENCONTRADA("009", "TARIFA_NAO_ENCONTRADA"),
    /**
     * Code "15" is a different string from "015" below, so value("15") returns this constant and
     * value("015") returns A015_BENEF_ALTERA_PESSOA_PROCEDENCIA; matching compares exact text, not
     * numbers.
     */
    A15_EFETIVACAO_PESAGEM_SMARTAN("15", "FETIVACAO_PESAGEM_SMARTAN"),
    /**
     * Declaration order is not code order: this constant and A15 sit between 009 and 010, which
     * affects values() iteration and ordinal() but not lookup by code.
     */
    A315_DESCLASSIFICACAO("315", "DESCLASSIFICACAO"),
    A010_ESTOQUE_MAXIMO_MINIMO("010", "ESTOQUE_MAXIMO_MINIMO"),
    A011_ALTERACAO_DATA_CONFIRMACAO_PEDIDO("011", "ALTERACAO_DATA_CONFIRMACAO_PEDIDO"),
    A012_MUDANCA_PARAM_EST_NEGATIVO("012", "MUDANCA_PARAM_EST_NEGATIVO"),
    A013_INTEGRACAO_PEDIDO_VENDA("013", "INTEGRACAO_PEDIDO_VENDA"),
    A014_ABERTURA_ESTOQUE("014", "ABERTURA_ESTOQUE"),
    A015_BENEF_ALTERA_PESSOA_PROCEDENCIA("015", "BENEF_ALTERA_PESSOA_PROCEDENCIA"),
    A016_ENCERRAMENTO_VIAGEM("016", "ENCERRAMENTO_VIAGEM"),
    A017_ERRO_MEDIDORA("017", "ERRO_MEDIDORA"),
    A018_CLASSIFICACAO_DIARIA("018", "CLASSIFICACAO_DIARIA"),
    A019_CUSTO_PESAGEM_POR_ARTIGO("019", "CUSTO_PESAGEM_POR_ARTIGO"),
    A020_REPORT_ROMANEIO_OPCAO_1("020", "REPORT_ROMANEIO_OPCAO_1"),
    A021_REPORT_ROMANEIO_OPCAO_2("021", "REPORT_ROMANEIO_OPCAO_2"),
    A022_REPORT_ROMANEIO_OPCAO_3("022", "REPORT_ROMANEIO_OPCAO_3"),
    A023_RESUMO_EXPEDIENTE("023", "RESUMO_EXPEDIENTE"),
    A024_ENCER_OP_SEM_PESAGEM_EFETIVADA("024", "ENCER_OP_SEM_PESAGEM_EFETIVADA"),
    A025_ESTOQUE_MATERIA_PRIMA_SEM_VALORIZ("025", "ESTOQUE_MATERIA_PRIMA_SEM_VALORIZ"),
    A026_TOLERANCIA_DESCLASSIFICACAO_OP("026", "TOLERANCIA_DESCLASSIFICACAO_OP"),
    A027_COMPRA_PENDENTES("027", "COMPRA_PENDENTES"),
    A028_EVENTO_MANUTENCAO("028", "EVENTO_MANUTENCAO"),
    A029_LOTE_OBSERVADO("029", "LOTE_OBSERVADO"),
    A030_CUSTO_OPERACIONAL_INEXISTENTE("030", "CUSTO_OPERACIONAL_INEXISTENTE"),
    A031_NOMENCLATOR_INEXISTENTE("031", "A031_NOMENCLATOR_INEXISTENTE"),
    A032_PRODUTIVIDADE_POR_MAQUINA("032", "A032_PRODUTIVIDADE_POR_MAQUINA"),
    A033_INFORME_PRODUCAO_DIARIO("033", "A033_INFORME_PRODUCAO_DIARIO"),
    A034_ESCALA_ABATE("034", "A034_ESCALA_ABATE"),
    A035_PRODUTO_VALOR_MOEDA_INEXISTENTE("035", "A035_PRODUTO_VALOR_MOEDA_INEXISTENTE"),
    A036_EXCLUSAO_PESAGEM("036", "A032_EXCLUSAO_PESAGEM"),
    A037_EXCLUSAO_MISTURA("037", "A033_EXCLUSAO_MISTURA"),
    A038_EXCLUSAO_ORDEM_PRODUCAO("038", "A034_EXCLUSAO_ORDEM_PRODUCAO"),
    A039_ALTERACAO_DATAS_ENCERRAMENTO("039", "ALTERACAO_DATAS_ENCERRAMENTO"),
    A040_DIVERGENCIA_CONDICAO_PGTO_NOTA_PEDIDO_VENDA("040", "DIVERGENCIA_CONDICAO_PGTO_NOTA_PEDIDO_VENDA"),
    A041_DIVERGENCIA_PRECO_NOTA_PEDIDO_VENDA("041", "DIVERGENCIA_PRECO_NOTA_PEDIDO_VENDA"),
    A042_DIVERGENCIA_FRETE_NOTA_PEDIDO_VENDA("042", "DIVERGENCIA_FRETE_NOTA_PEDIDO_VENDA"),
    A043_RENDIMENTO_COURO_ACABADO("043", "RENDIMENTO_COURO_ACABADO"),
    A044_FECHAMENTO_ORDEM_PRODUCAO("044", "FECHAMENTO_ORDEM_PRODUCAO"),
    A045_SALDO_PEDIDO_LIBERACAO_PRE_OP("045", "SALDO_PEDIDO_LIBERACAO_PRE_OP"),
    A046_SALDO_PEDIDO_ENCERRAMENTO_OP("046", "SALDO_PEDIDO_ENCERRAMENTO_OP"),
    A047_AUTORIZACAO_PE_DESCARTE("047", "AUTORIZACAO_PE_DESCARTE"),
    A048_INFORME_NOTIFICACAO_RENDIMENTO("048", "INFORME_NOTIFICACAO_RENDIMENTO"),
    A049_CONTROLE_TEMPO_SEM_UTILIZACAO_ARTIGO("049", "A049_CONTROLE_TEMPO_SEM_UTILIZACAO_ARTIGO"),

    A050_RELATORIO_DESCLASSIFICACAO("050","A050_RELATORIO_DESCLASSIFICACAO"),
    A051_ENCERRAMENTOS_OPS_RIBEIRA("051", "A051_ENCERRAMENTOS_OPS_RIBEIRA"),
    A052_ENCERRAMENTOS_OPS_ACABAMENTO("052", "A052_ENCERRAMENTOS_OPS_ACABAMENTO"),
    A053_FATURAS_DE_PELE("053", "A053_FATURAS_DE_PELE"),
    A054_QUEBRA_METRAGEM("054", "A054_QUEBRA_METRAGEM"),
    A055_RELATORIO_DE_CUSTO_POR_ORDEM_PRODUCAO("055", "A055_CONSULTA_CUSTO_OP"),
    A056_RELATORIO_DE_TEMPO_EXECUCAO_PRODUCAO("056", "A056_TEMPO_EXECUCAO_PRODUCAO"),
    A057_RELATORIO_MEDICAO_PACOTE_DIARIA("057", "A057_MEDICAO_PACOTE_DIARIA"),
    A058_RELATORIO_RENDIMENTO_KG_AREA("058", "A058_RENDIMENTO_KG_AREA"),
    A059_RELATORIO_CLASSIFICACAO_PELE_WET_BLUE("059", "A059_CLASSIFICACAO_PELE_WET_BLUE"),
    A060_RELATORIO_DESCLASSIFICACAO_AGENDADA(  "060", "A060_RELATORIO_AGENDADA"),
    A061_LIBERACAO_PRE_OP_COM_FT_DESATUALIZADA("061","LIBERACAO_PRE_OP_COM_FT_DESATUALIZADA"),
    A062_ATUALIZACAO_FT_PRE_OP("062","ATUALIZACAO_FT_PRE_OP"),
    A063_EMAIL_DOCUMENTOS_GED_A_EXPIRAR_VALIDADE("063", "EMAIL_DOCUMENTOS_GED_A_EXPIRAR_VALIDADE"),
    A064_ENVIAR_ORDEM_SERVICO_MANUTENCAO("064","A064_ENVIAR_ORDEM_SERVICO_MANUTENCAO"),
    A065_ALERTAR_OP_X_OPERACAO("065", "A065_ALERTAR_OP_X_OPERACAO"),
    A066_ALTERACAO_FICHA_TECNICA_CONFIG_ABERTURA_OP("066", "A066_ALTERACAO_FICHA_TECNICA_CONFIG_ABERTURA_OP"),
    A067_ESTOQUE_MAXIMO_MINIMO_COM_PEDIDO_COMPRA("067", "ESTOQUE_MAXIMO_MINIMO_COM_PEDIDO_COMPRA"),
    A068_FORNECEDOR_PRODUTO_SEM_PRECO("068", "FORNECEDOR_PRODUTO_SEM_PRECO_DEFINIDO"),
    A069_ESTORNO_EFETIVACAO_ROMANEIO("069","ESTORNO_EFETIVACAO_ROMANEIO"),
    A070_CLASSIFICACAO_APROVEITAMENTO_CORTE_GRADING("070", "A070_CLASSIFICACAO_APROVEITAMENTO_CORTE_GRADING");

    /**
     * Lookup code compared by value(String) and used as the prefix in the default toString branch;
     * it is assigned only in the constructor.
     */
    private String value;
    /**
     * Message key handed to DefaultMessages.get, but read only in the default toString branch.
     * Constants with an explicit case never use it, so editing it for such a constant changes
     * nothing visible through toString.
     */
    private String meaning;

    /**
     * Enum constructors are implicitly private. It runs once per constant when the enum class
     * initializes and stores both strings as given, without checking them.
     */
    private TipoMailEnum (String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * Returns the raw code, e.g. "003" for A003_PEDIDO_COMPRA, with no message lookup, so unlike
     * toString its result does not depend on DefaultMessages.
     */
    public String getValue() {
        return value;
    }

    /**
     * Overrides Enum.toString, so string concatenation and logging of a constant show this label
     * rather than the constant name. The label is rebuilt on every call with one or more
     * DefaultMessages.get calls, so its text follows whatever that lookup returns at that moment.
     */
    public String toString(){
        // Cases give explicit labels, often joining several message keys. A040 to A044, A047, A068
        // and A069 have no case and reach the default branch. A new constant needs no case unless
        // its label should differ from its code plus the text for its meaning key.
        switch (this){
            case A000_ERRO_SISTEMA: return "000-"+DefaultMessages.get("ERRO_SISTEMA");
            case A001_LIBERACAO_PEDIDO: return "001-"+DefaultMessages.get("LIBERACAO_PEDIDO");
            case A002_EMISSAO_CANCELAMENTO_PEDIDO: return "002-"+DefaultMessages.get("EMISSAO_CANCELAMENTO_PEDIDO");
            case A003_PEDIDO_COMPRA: return "003-"+DefaultMessages.get("PEDIDO_COMPRA");
            // Example of a composed label: A004 yields "004-", then the text for RELATORIO, a
            // hyphen, and the text for PEDIDO_POR_CLIENTE. That takes two lookups per call, and
            // the meaning key is not used.
            case A004_RELATORIO_PEDIDO_POR_CLIENTE: return "004-"+DefaultMessages.get("RELATORIO")+"-"+DefaultMessages.get("PEDIDO_POR_CLIENTE");
            case A005_RESERVA_DE_PRODUTOS: return "005-"+DefaultMessages.get("RESERVA_DE_PRODUTOS");
            case A006_EXCLUSAO_PEDIDO: return "006-"+DefaultMessages.get("EXCLUSAO_PEDIDO");
            case A007_NOTA_FISCAL_REPRESENTANTE: return "007-"+DefaultMessages.get("NOTA_FISCAL")+"-"+DefaultMessages.get("REPRESENTANTE");
            case A008_RELATORIO_FATURAMENTO_SEMANAL: return "008-"+DefaultMessages.get("RELATORIO")+"-"+DefaultMessages.get("FATURAMENTO_SEMANAL");
            case A009_TARIFA_NAO_ENCONTRADA: return "009-"+DefaultMessages.get("TARIFA")+"-"+DefaultMessages.get("NAO_ENCONTRADA");
            case A15_EFETIVACAO_PESAGEM_SMARTAN: return " 15-"+DefaultMessages.get("EFETIVACAO_PESAGEM")+"-"+DefaultMessages.get("INTEGRACAO");
            case A315_DESCLASSIFICACAO: return "315-"+DefaultMessages.get("DESCLASSIFICACAO");
            case A010_ESTOQUE_MAXIMO_MINIMO: return "010-"+DefaultMessages.get("ESTOQUE_MAXIMO")+"-"+DefaultMessages.get("MINIMO");
            case A011_ALTERACAO_DATA_CONFIRMACAO_PEDIDO: return "011-"+DefaultMessages.get("ALTERACAO_DATA_CONFIRMACAO_PEDIDO");
            case A012_MUDANCA_PARAM_EST_NEGATIVO: return "012-"+DefaultMessages.get("NAO_UTILIZADO")+" -> "+DefaultMessages.get("ULTIMA_ALTERACAO")+": "+DefaultMessages.get("PARAMETRO")+"-"+DefaultMessages.get("PERMITE_SALDO_NEGATIVO");
            case A013_INTEGRACAO_PEDIDO_VENDA: return "013-"+DefaultMessages.get("INTEGRACAO")+" - "+ DefaultMessages.get("PEDIDO_VENDA");
            case A014_ABERTURA_ESTOQUE: return "014-"+DefaultMessages.get("NAO_UTILIZADO")+" -> "+DefaultMessages.get("ABERTURA_ESTOQUE");
            case A015_BENEF_ALTERA_PESSOA_PROCEDENCIA: return "015-"+DefaultMessages.get("ULTIMA_ALTERACAO")+": "+DefaultMessages.get("BENEFICIAMENTO")+"-"+DefaultMessages.get("PESSOA")+"-"+DefaultMessages.get("PROCEDENCIA");
            case A016_ENCERRAMENTO_VIAGEM: return"016-"+DefaultMessages.get("ENCERRAMENTO")+" - "+DefaultMessages.get("VIAGEM");
            case A017_ERRO_MEDIDORA: return "017-"+DefaultMessages.get("ERRO")+" - "+DefaultMessages.get("MEDIDORA");
            case A018_CLASSIFICACAO_DIARIA: return "018-"+DefaultMessages.get("CLASSIFICACAO_DIARIA");
            case A019_CUSTO_PESAGEM_POR_ARTIGO: return "019-"+DefaultMessages.get("CUSTO_PESAGEM_POR_ARTIGO");
            // The three romaneio options make the same lookups and differ only in the literal
            // digit appended after the OPCAO text; A021, for instance, ends in " 2".
            case A020_REPORT_ROMANEIO_OPCAO_1: return "020-"+DefaultMessages.get("RELATORIO")+": "+DefaultMessages.get("ROMANEIO")+" - "+DefaultMessages.get("OPCAO")+" 1";
            case A021_REPORT_ROMANEIO_OPCAO_2: return "021-"+DefaultMessages.get("RELATORIO")+": "+DefaultMessages.get("ROMANEIO")+" - "+DefaultMessages.get("OPCAO")+" 2";
            case A022_REPORT_ROMANEIO_OPCAO_3: return "022-"+DefaultMessages.get("RELATORIO")+": "+DefaultMessages.get("ROMANEIO")+" - "+DefaultMessages.get("OPCAO")+" 3";
            case A023_RESUMO_EXPEDIENTE: return "023-"+DefaultMessages.get("RELATORIO")+": "+DefaultMessages.get("RESUMO")+" - "+DefaultMessages.get("EXPEDIENTE");
            case A024_ENCER_OP_SEM_PESAGEM_EFETIVADA: return "024-"+DefaultMessages.get("ENCERRAMENTO_OP")+" - "+DefaultMessages.get("SEM_PESAGEM_EFETIVADA");
            case A025_ESTOQUE_MATERIA_PRIMA_SEM_VALORIZ: return "025-"+DefaultMessages.get("ESTOQUE_MATERIA_PRIMA")+" - "+DefaultMessages.get("SEM")+" - "+DefaultMessages.get("VALORIZACAO_ESTOQUE");
            case A026_TOLERANCIA_DESCLASSIFICACAO_OP: return "026-"+DefaultMessages.get("TOLERANCIA")+" - "+DefaultMessages.get("DESCLASSIFICACAO_OP");
            case A027_COMPRA_PENDENTES: return "027-"+DefaultMessages.get("RELATORIO_DE")+" "+DefaultMessages.get("COMPRAS_PENDENTES");
            case A028_EVENTO_MANUTENCAO: return "028-"+DefaultMessages.get("EVENTO_PARADA")+" "+DefaultMessages.get("EVENTO_MANUTENCAO");
            case A029_LOTE_OBSERVADO: return "029-"+DefaultMessages.get("LOTE_OBSERVADO");
            case A030_CUSTO_OPERACIONAL_INEXISTENTE: return "030-"+DefaultMessages.get("CUSTO_OPERACIONAL")+" "+DefaultMessages.get("NAO_ENCONTRADO");
            case A031_NOMENCLATOR_INEXISTENTE: return "031-"+DefaultMessages.get("NOMENCLATOR")+" "+DefaultMessages.get("NAO_ENCONTRADO");
            case A032_PRODUTIVIDADE_POR_MAQUINA: return "032-"+DefaultMessages.get("PRODUTIVIDADE")+" "+DefaultMessages.get("POR_MAQUINA");
            case A033_INFORME_PRODUCAO_DIARIO: return "033-"+DefaultMessages.get("INFORME_PRODUCAO")+" "+DefaultMessages.get("DIARIO");
            case A034_ESCALA_ABATE: return "034-"+DefaultMessages.get("ESCALA_ABATE");
            case A035_PRODUTO_VALOR_MOEDA_INEXISTENTE: return "035-"+DefaultMessages.get("PRODUTO_VALOR_MOEDA")+" "+DefaultMessages.get("NAO_ENCONTRADO");
            case A036_EXCLUSAO_PESAGEM: return "032-"+DefaultMessages.get("EXCLUSAO")+" "+DefaultMessages.get("PESAGEM");
            case A037_EXCLUSAO_MISTURA: return "033-"+DefaultMessages.get("EXCLUSAO")+" "+DefaultMessages.get("MISTURA");
            case A038_EXCLUSAO_ORDEM_PRODUCAO: return "034-"+DefaultMessages.get("EXCLUSAO")+" "+DefaultMessages.get("ORDEM_PRODUCAO");
            case A039_ALTERACAO_DATAS_ENCERRAMENTO: return "039-"+DefaultMessages.get("ALTERACAO")+" "+DefaultMessages.get("DATA_ENCERRAMENTO");
            case A045_SALDO_PEDIDO_LIBERACAO_PRE_OP: return "045-"+DefaultMessages.get("SALDO_PEDIDO")+" - "+DefaultMessages.get("LIBERACAO_PRE_OP");
            case A046_SALDO_PEDIDO_ENCERRAMENTO_OP: return "046-"+DefaultMessages.get("SALDO_PEDIDO")+" - "+DefaultMessages.get("ENCERRAMENTO_OP");
            case A048_INFORME_NOTIFICACAO_RENDIMENTO: return "048-"+DefaultMessages.get("INFORME_NOTIFICACAO_RENDIMENTO");
            case A049_CONTROLE_TEMPO_SEM_UTILIZACAO_ARTIGO: return "049-"+DefaultMessages.get("CONTROLE_TEMPO_SEM_UTILIZACAO_ARTIGO");
            case A050_RELATORIO_DESCLASSIFICACAO: return "050-"+DefaultMessages.get("RELATORIO")+" - "+DefaultMessages.get("DESCLASSIFICACAO");
            // Cases 051 to 059 put spaces around the hyphen after the code (" - "), unlike the
            // bare "-" used by most other cases, so anything that splits a label to recover its
            // code has to handle both forms.
            case A051_ENCERRAMENTOS_OPS_RIBEIRA: return "051 - " + DefaultMessages.get("ENCERRAMENTOS_OPS_DE_RIBEIRA_EMAIL");
            case A052_ENCERRAMENTOS_OPS_ACABAMENTO: return "052 - " + DefaultMessages.get("ENCERRAMENTOS_OPS_ACABAMENTOS_EMAIL");
            case A053_FATURAS_DE_PELE: return "053 - " + DefaultMessages.get("FATURAS_DE_PELE");
            case A054_QUEBRA_METRAGEM: return "054 - " + DefaultMessages.get("QUEBRA_METRAGEM");
            case A055_RELATORIO_DE_CUSTO_POR_ORDEM_PRODUCAO: return "055 - " + DefaultMessages.get("RELATORIO_DE_CUSTO_POR_ORDEM_PRODUCAO");
            case A056_RELATORIO_DE_TEMPO_EXECUCAO_PRODUCAO: return "056 - " + DefaultMessages.get("RELATORIO")+" - "+DefaultMessages.get("TEMPO_EXECUCAO_PRODUCAO");
            case A057_RELATORIO_MEDICAO_PACOTE_DIARIA: return "057 - " + DefaultMessages.get("MEDICAO_PACOTE_DIARIA");
            case A058_RELATORIO_RENDIMENTO_KG_AREA: return "058 - " + DefaultMessages.get("RENDIMENTO_KG_AREA");
            case A059_RELATORIO_CLASSIFICACAO_PELE_WET_BLUE: return "059 - " + DefaultMessages.get("RELATORIO")+" - "+DefaultMessages.get("CLASSIFICACAO_PELE_WET_BLUE");
            case A060_RELATORIO_DESCLASSIFICACAO_AGENDADA:  return "060-"+DefaultMessages.get("RELATORIO")+" - "+DefaultMessages.get("DESCLASSIFICACAO")+" - "+DefaultMessages.get("AGENDAMENTO");
            case A061_LIBERACAO_PRE_OP_COM_FT_DESATUALIZADA: return "061-"+DefaultMessages.get("LIBERACAO_PRE_OP_COM_FT_DESATUALIZADA");
            case A062_ATUALIZACAO_FT_PRE_OP: return "062-"+ DefaultMessages.get("ATUALIZACAO_FT_PRE_OP");
            case A063_EMAIL_DOCUMENTOS_GED_A_EXPIRAR_VALIDADE: return "063-"+ DefaultMessages.get("EMAIL_DOCUMENTOS_GED_A_EXPIRAR_VALIDADE");
            case A064_ENVIAR_ORDEM_SERVICO_MANUTENCAO: return "064-"+DefaultMessages.get("ENVIAR_ORDEM_SERVICO_MANUTENCAO");
            case A065_ALERTAR_OP_X_OPERACAO: return DefaultMessages.get("A065_ALERTAR_OP_X_OPERACAO");
            case A066_ALTERACAO_FICHA_TECNICA_CONFIG_ABERTURA_OP : return "066-"+DefaultMessages.get("A066_ALTERACAO_FICHA_TECNICA_CONFIG_ABERTURA_OP");
            case A067_ESTOQUE_MAXIMO_MINIMO_COM_PEDIDO_COMPRA: return "067-"+DefaultMessages.get("ESTOQUE_MAXIMO")+"-"+DefaultMessages.get("MINIMO")+" + "+DefaultMessages.get("PEDIDO_COMPRA");
            case A070_CLASSIFICACAO_APROVEITAMENTO_CORTE_GRADING: return "070-"+DefaultMessages.get("A070_CLASSIFICACAO_APROVEITAMENTO_CORTE_GRADING");
            // Fallback for constants without a case: the code, a hyphen, then the text for the
            // meaning key. For A047 this gives "047-" followed by the text DefaultMessages returns
            // for AUTORIZACAO_PE_DESCARTE.
            default: return value+"-"+DefaultMessages.get(meaning);
        }
    }

    /**
     * Maps a code back to its constant by linear search. This is separate from the built-in
     * valueOf(String), which takes the constant name and throws when nothing matches.
     */
    public static TipoMailEnum value(String value)
    {
        // values() returns a new array on each call, so every lookup allocates and walks the
        // constants in declaration order, going through all of them when the code is absent.
        for( TipoMailEnum mailEnum : TipoMailEnum.values() ) {
            // equals is called on the stored code, not on the argument, so a null argument does
            // not throw: no code equals null, the loop finishes, and null is returned. Matching is
            // exact, so "3" or " 003" finds nothing.
            if( mailEnum.getValue().equals( value ) ){
                return mailEnum;
            }
        }
        // No match yields null rather than an exception, so callers must check for it;
        // value("999") returns null, as does value(null).
        return null;
    }

}
