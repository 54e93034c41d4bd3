/*
 * Lists the reasons for ICMS tax relief, each pairing the code string returned by getValue with a
 * readable label returned by toString, so storage and display draw on one constant.
 */
package com.belrifen.antara.enums.nfe;

import com.belrifen.domain.EnumDomain;

public enum MotivoDesoneracaoICMS implements EnumDomain {

    TAXI("1", "1 - Táxi"),
    PRODUTOR_AGRUPECUARIO("3", "3 - Produtor Agropecuário"),
    FROTISTA_LOCADORA("4", "4 - Frotista/Locadora"),
    DIPLOMATICO_CONSULTAR("5", "5 - Diplomático/Consular"),
    UTILITARIOS_E_MOTOCICLETAS("6", "6 - Utilitários e Motocicletas da Amazônia Ocidental e Áreas de Livre Comércio (Resolução 714/88 e 790/94 – CONTRAN e suas alterações)"),
    SUFRAMA("7", "7 - SUFRAMA"),
    VENDA_ORGAO_PUBLICO("8", "8 - Venda a Órgão Público"),
    OUTROS("9", "9 - Outros. (NT 2011/004)"),
    DEFICIENTE_CONDUTOR("10", "10 - Deficiente Condutor (Convênio ICMS 38/12)"),
    DEFICIENTE_NAO_CONDUTOR("11", "11 - Deficiente Não Condutor (Convênio ICMS 38/12)");

    private String value;
    private String meaning;

    MotivoDesoneracaoICMS(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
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
