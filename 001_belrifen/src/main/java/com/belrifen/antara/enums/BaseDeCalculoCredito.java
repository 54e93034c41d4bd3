/*
 * Catalogue of credit calculation base types keyed by the two-digit codes "01" to "18". Each code
 * is paired with a label resolved through DefaultMessages once, when the enum class initialises,
 * and that text stays fixed from then on. toString prefixes the label with its code, and value
 * turns a code back into its constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Arrays;

public enum BaseDeCalculoCredito implements EnumDomain{

    AQUISICAO_DE_BENS_PARA_REVENDA("01", DefaultMessages.get("AQUISICAO_DE_BENS_PARA_REVENDA")),
    AQUISICAO_DE_BENS_UTILIZADOS_COMO_INSUMO("02", DefaultMessages.get("AQUISICAO_DE_BENS_UTILIZADOS_COMO_INSUMO")),
    AQUISICAO_DE_SERVICOS_UTILIZADOS_COMO_INSUMO("03", DefaultMessages.get("AQUISICAO_DE_SERVICOS_UTILIZADOS_COMO_INSUMO")),
    ENERGIA_ELETRICA_E_TERMICA("04", DefaultMessages.get("ENERGIA_ELETRICA_E_TERMICA")),
    ALUGUEIS_DE_PREDIOS("05", DefaultMessages.get("ALUGUEIS_DE_PREDIOS")),
    ALUGUEIS_DE_MAQUINAS_E_EQUIPAMENTOS("06", DefaultMessages.get("ALUGUEIS_DE_MAQUINAS_E_EQUIPAMENTOS")),
    ARMAZENAGEM_DE_MERCADORIA_E_FRETE_OPER_VENDA("07", DefaultMessages.get("ARMAZENAGEM_DE_MERCADORIA_E_FRETE_OPER_VENDA")),
    /**
     * The label is read from the key CONTRAPRESTACOES_DE_ARRENDAMENTO_MERCANTIL, which differs
     * from this constant's name, so a search by constant name will not find its message key.
     */
    CONTRAPRESTACAO_DE_ARMAZENAMENTO_MERCANTIL("08", DefaultMessages.get("CONTRAPRESTACOES_DE_ARRENDAMENTO_MERCANTIL")),
    BENS_INCORPORADOS_AO_ATIVO_IMOBILIZADO_DEPRECIACAO("09", DefaultMessages.get("BENS_INCORPORADOS_AO_ATIVO_IMOBILIZADO_DEPRECIACAO")),
    BENS_INCORPORADOS_AO_ATIVO_IMOBILIZADO_AQUISICAO("10", DefaultMessages.get("BENS_INCORPORADOS_AO_ATIVO_IMOBILIZADO_AQUISICAO")),
    AMORTIZACAO_DE_EDIFICACOES_E_BEM_FEITORIA_EM_IMOVEIS("11", DefaultMessages.get("AMORTIZACAO_DE_EDIFICACOES_E_BEM_FEITORIA_EM_IMOVEIS")),
    DEVOLUCAO_DE_VENDAS_SUJEITA_A_INCIDENCIA_NAO_CUMULATIVA("12", DefaultMessages.get("DEVOLUCAO_DE_VENDAS_SUJEITA_A_INCIDENCIA_NAO_CUMULATIVA")),
    OUTRAS_OPERACOES_COM_DIREITO_A_CREDITO("13", DefaultMessages.get("OUTRAS_OPERACOES_COM_DIREITO_A_CREDITO")),
    ATIVIDADE_DE_TRANSPORTE_SUBCONTRATACAO("14", DefaultMessages.get("ATIVIDADE_DE_TRANSPORTE_SUBCONTRATACAO")),
    /**
     * Codes 15 and 16 build their label from two message keys joined by a single space.
     */
    ATIVIDADE_IMOBILIARIA_CUSTO_INCORRIDO_DE_UNIDADE_IMOBILIARIA("15",
            DefaultMessages.get("ATIVIDADE_IMOBILIARIA") + " " + DefaultMessages.get("CUSTO_INCORRIDO_DE_UNIDADE_IMOBILIARIA")),
    ATIVIDADE_IMOBILIARIA_CUSTO_ORCADO_DE_UNIDADE_NAO_CONCLUIDA("16",
            DefaultMessages.get("ATIVIDADE_IMOBILIARIA") + " " + DefaultMessages.get("CUSTO_ORCADO_DE_UNIDADE_NAO_CONCLUIDA")),
    PRESTACAO_DE_SERVICOS_DE_LIMPEZA_CONSERVACAO_E_MANUTENCAO("17",
            DefaultMessages.get("PRESTACAO_DE_SERVICOS_DE_LIMPEZA_CONSERVACAO_E_MANUTENCAO")),
    ESTOQUE_DE_ABERTURA_DE_BENS("18", DefaultMessages.get("ESTOQUE_DE_ABERTURA_DE_BENS")),
    ;
    /**
     * Codes are zero-padded strings and value() matches them exactly, so "4" returns null while
     * "04" returns ENERGIA_ELETRICA_E_TERMICA.
     */
    private String value;
    private String meaning;

    BaseDeCalculoCredito(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // For example, ENERGIA_ELETRICA_E_TERMICA prints as "04 - " followed by its resolved
        // label.
        return value +" - "+ meaning;
    }

    public static BaseDeCalculoCredito value(String value) {
        // Null returns null without streaming; otherwise the first constant whose code equals the
        // argument is returned, or null if none does.
        if (value != null) {
            return Arrays.stream(values()).filter(constant -> constant.getValue().equals(value)).findFirst().orElse(null);
        }
        return null;
    }
}
