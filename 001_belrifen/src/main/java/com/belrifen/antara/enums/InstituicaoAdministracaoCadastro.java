/*
 * Enumerates the bodies that can hold a cadastral registration: four federal bodies coded "01" to
 * "04", one constant per federative unit with its two-letter code, and
 * SEM_INSCRICAO_CADASTRAL_EM_OUTRA_ENTIDADE coded "00". Each constant has a code, which getValue
 * returns, and a display text, which toString returns. The static instituicaoAdministracaoCadastro
 * method passes every constant and a label for each to a new Domain.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Declaration order sets the ordinals and the order of values(). The "00" constant comes last even
 * though its code sorts first, so code order and ordinal order differ.
 */
public enum InstituicaoAdministracaoCadastro implements EnumDomain {
    /**
     * Each display text is fetched from DefaultMessages once, when the enum class is initialized,
     * and kept in meaning. Anything DefaultMessages.get returns later does not reach toString.
     */
    BANCO_CENTRAL(("01"), (DefaultMessages.get("BANCO_CENTRAL"))),
    SUPERINTENDENCIA_DE_SEGUROS_PRIVADOS(("02"), (DefaultMessages.get("SUPERINTENDENCIA_DE_SEGUROS_PRIVADOS"))),
    COMISSAO_DE_VALORES_MOBILIARIOS(("03"), (DefaultMessages.get("COMISSAO_DE_VALORES_MOBILIARIOS"))),
    AGENCIA_NACIONAL_DE_TRANSPORTES_TERRESTRES(("04"), (DefaultMessages.get("AGENCIA_NACIONAL_DE_TRANSPORTES_TERRESTRES"))),
    /**
     * From here to TOCANTINS the codes are the two-letter abbreviations of the federative units,
     * 27 constants in all.
     */
    ACRE(("AC"), (DefaultMessages.get("ACRE"))),
    ALAGOAS(("AL"), (DefaultMessages.get("ALAGOAS"))),
    AMAZONAS(("AM"), (DefaultMessages.get("AMAZONAS"))),
    AMAPA(("AP"), (DefaultMessages.get("AMAPA"))),
    BAHIA(("BA"), (DefaultMessages.get("BAHIA"))),
    DISTRITO_FEDERAL(("DF"), (DefaultMessages.get("DISTRITO_FEDERAL"))),
    CEARA(("CE"), (DefaultMessages.get("CEARA"))),
    ESPIRITO_SANTO(("ES"), (DefaultMessages.get("ESPIRITO_SANTO"))),
    GOIAS(("GO"), (DefaultMessages.get("GOIAS"))),
    MARANHAO(("MA"), (DefaultMessages.get("MARANHAO"))),
    MATO_GROSSO(("MT"), (DefaultMessages.get("MATO_GROSSO"))),
    MATO_GROSSO_DO_SUL(("MS"), (DefaultMessages.get("MATO_GROSSO_DO_SUL"))),
    MINAS_GERAIS(("MG"), (DefaultMessages.get("MINAS_GERAIS"))),
    PARAH(("PA"), (DefaultMessages.get("PARAH"))),
    PARAIBA(("PB"), (DefaultMessages.get("PARAIBA"))),
    PERNAMBUCO(("PE"), (DefaultMessages.get("PERNAMBUCO"))),
    PARANA(("PR"), (DefaultMessages.get("PARANA"))),
    PIAUI(("PI"), (DefaultMessages.get("PIAUI"))),
    RIO_DE_JANEIRO(("RJ"), (DefaultMessages.get("RIO_DE_JANEIRO"))),
    RIO_GRANDE_DO_NORTE(("RN"), (DefaultMessages.get("RIO_GRANDE_DO_NORTE"))),
    RIO_GRANDE_DO_SUL(("RS"), (DefaultMessages.get("RIO_GRANDE_DO_SUL"))),
    RORAIMA(("RR"), (DefaultMessages.get("RORAIMA"))),
    RONDONIA(("RO"), (DefaultMessages.get("RONDONIA"))),
    SANTA_CATARINA(("SC"), (DefaultMessages.get("SANTA_CATARINA"))),
    SERGIPE(("SE"), (DefaultMessages.get("SERGIPE"))),
    SAO_PAULO(("SP"), (DefaultMessages.get("SAO_PAULO"))),
    TOCANTINS(("TO"), (DefaultMessages.get("TOCANTINS"))),
    SEM_INSCRICAO_CADASTRAL_EM_OUTRA_ENTIDADE(("00"), (DefaultMessages.get("SEM_INSCRICAO_CADASTRAL_EM_OUTRA_ENTIDADE")));

    /**
     * Codes are distinct across constants, but no method here maps a code back to its constant. To
     * find one, scan values() and compare getValue.
     */
    private String value;
    private String meaning;

    private InstituicaoAdministracaoCadastro(final String value, final String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * Builds a new Domain on every call from two parallel arrays in declaration order, so position
     * i of each array belongs to the same constant. Unlike toString, these labels are looked up
     * again on each call. Adding a constant means inserting it at the same position in both
     * arrays, or the pairing shifts.
     */
    public static Domain instituicaoAdministracaoCadastro () {
        return new Domain(
                new InstituicaoAdministracaoCadastro[] {
                        BANCO_CENTRAL,
                        SUPERINTENDENCIA_DE_SEGUROS_PRIVADOS,
                        COMISSAO_DE_VALORES_MOBILIARIOS,
                        AGENCIA_NACIONAL_DE_TRANSPORTES_TERRESTRES,
                        ACRE,
                        ALAGOAS,
                        AMAZONAS,
                        AMAPA,
                        BAHIA,
                        DISTRITO_FEDERAL,
                        CEARA,
                        ESPIRITO_SANTO,
                        GOIAS,
                        MARANHAO,
                        MATO_GROSSO,
                        MATO_GROSSO_DO_SUL,
                        MINAS_GERAIS,
                        PARAH,
                        PARAIBA,
                        PERNAMBUCO,
                        PARANA,
                        PIAUI,
                        RIO_DE_JANEIRO,
                        RIO_GRANDE_DO_NORTE,
                        RIO_GRANDE_DO_SUL,
                        RORAIMA,
                        RONDONIA,
                        SANTA_CATARINA,
                        SERGIPE,
                        SAO_PAULO,
                        TOCANTINS,
                        SEM_INSCRICAO_CADASTRAL_EM_OUTRA_ENTIDADE
                },
                new String[] {
                        DefaultMessages.get("BANCO_CENTRAL"),
                        DefaultMessages.get("SUPERINTENDENCIA_DE_SEGUROS_PRIVADOS"),
                        DefaultMessages.get("COMISSAO_DE_VALORES_MOBILIARIOS"),
                        DefaultMessages.get("AGENCIA_NACIONAL_DE_TRANSPORTES_TERRESTRES"),
                        DefaultMessages.get("ACRE"),
                        DefaultMessages.get("ALAGOAS"),
                        DefaultMessages.get("AMAZONAS"),
                        DefaultMessages.get("AMAPA"),
                        DefaultMessages.get("BAHIA"),
                        DefaultMessages.get("DISTRITO_FEDERAL"),
                        DefaultMessages.get("CEARA"),
                        DefaultMessages.get("ESPIRITO_SANTO"),
                        DefaultMessages.get("GOIAS"),
                        DefaultMessages.get("MARANHAO"),
                        DefaultMessages.get("MATO_GROSSO"),
                        DefaultMessages.get("MATO_GROSSO_DO_SUL"),
                        DefaultMessages.get("MINAS_GERAIS"),
                        DefaultMessages.get("PARAH"),
                        DefaultMessages.get("PARAIBA"),
                        DefaultMessages.get("PERNAMBUCO"),
                        DefaultMessages.get("PARANA"),
                        DefaultMessages.get("PIAUI"),
                        DefaultMessages.get("RIO_DE_JANEIRO"),
                        DefaultMessages.get("RIO_GRANDE_DO_NORTE"),
                        DefaultMessages.get("RIO_GRANDE_DO_SUL"),
                        DefaultMessages.get("RORAIMA"),
                        DefaultMessages.get("RONDONIA"),
                        DefaultMessages.get("SANTA_CATARINA"),
                        DefaultMessages.get("SERGIPE"),
                        DefaultMessages.get("SAO_PAULO"),
                        DefaultMessages.get("TOCANTINS"),
                        DefaultMessages.get("SEM_INSCRICAO_CADASTRAL_EM_OUTRA_ENTIDADE")
                });
    }

    /**
     * Returns the stored code, for example "SP" for SAO_PAULO or "00" for the last constant.
     */
    public String getValue() {
        return this.value;
    }

    /**
     * Returns the text fixed at class initialization, not the enum name; name() is what yields an
     * identifier such as "SAO_PAULO".
     */
    public String toString() {
        return this.meaning;
    }

}
