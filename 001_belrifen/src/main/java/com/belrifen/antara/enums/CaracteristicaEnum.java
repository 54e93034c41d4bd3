/*
 * Maps product characteristics to numeric ids, and gives each one a name string and a label. The
 * id is the key that getCaracteristicaEnum searches by, while getValue returns the name, for
 * example "COR" for the constant with id 14. Labels come from DefaultMessages once, when the enum
 * is initialised.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum CaracteristicaEnum implements EnumDomain {


    /**
     * Ids are neither sequential nor in constant order: AGRUPACAO is 62 and ARTIGO is 4, so an
     * ordinal never tells you an id.
     */
    AGRUPACAO(62, "AGRUPACAO", DefaultMessages.get("AGRUPACAO")),
    ANIMAL_BASE(56, "ANIMAL_BASE", DefaultMessages.get("ANIMAL_BASE")),
    ARTIGO(4, "ARTIGO", DefaultMessages.get("ARTIGO")),
    BRILHO(16, "BRILHO", DefaultMessages.get("BRILHO")),
    CARACTERISTICA_PELE(80, "CARACTERISTICA_PELE", DefaultMessages.get("CARACTERISTICA_PELE")),
    CLASSE(60, "CLASSE", DefaultMessages.get("CLASSE")),
    CLASSIFICACAO(2, "CLASSIFICACAO", DefaultMessages.get("CLASSIFICACAO")),
    CONSERVACAO_PELE(59, "CONSERVACAO_PELE", DefaultMessages.get("CONSERVACAO_PELE")),
    COR(14, "COR", DefaultMessages.get("COR")),
    COR_FUNDO(90, "COR_FUNDO", DefaultMessages.get("COR_FUNDO")),
    DEFEITO(64, "DEFEITO", DefaultMessages.get("DEFEITO")),
    ESPESSURA(5, "ESPESSURA", DefaultMessages.get("ESPESSURA")),
    ESTADO_PELE(53, "ESTADO_PELE", DefaultMessages.get("ESTADO_PELE")),
    ESTAMPA(82, "ESTAMPA", DefaultMessages.get("ESTAMPA")),
    FIXACAO(87, "FIXACAO", DefaultMessages.get("FIXACAO")),
    GRUPO_ANIMAL(67, "GRUPO_ANIMAL", DefaultMessages.get("GRUPO_ANIMAL")),
    GRUPO_ARTIGO(76, "GRUPO_ARTIGO", DefaultMessages.get("GRUPO_ARTIGO")),
    GRUPO_SUB_TIPO(97, "GRUPO_SUB_TIPO", DefaultMessages.get("GRUPO_SUB_TIPO")),
    GRUPO_TAMANHO(68, "GRUPO_TAMANHO", DefaultMessages.get("GRUPO_TAMANHO")),
    GRUPO_TRABALHO_MANUT(95, "GRUPO_TRABALHO_MANUT", DefaultMessages.get("GRUPO_TRABALHO_MANUT")),
    LUZ(99, "LUZ", DefaultMessages.get("LUZ")),
    MEDIDA(58, "MEDIDA", DefaultMessages.get("MEDIDA")),
    MODULO_CLASSE(69, "MODULO_CLASSE", DefaultMessages.get("MODULO_CLASSE")),
    PIGMENTO(78, "PIGMENTO", DefaultMessages.get("PIGMENTO")),
    QUALIDADE(93, "QUALIDADE", DefaultMessages.get("QUALIDADE")),
    SUB_AGRUPACAO(63, "SUB_AGRUPACAO", DefaultMessages.get("SUB_AGRUPACAO")),
    SUB_CARAC_PELE(92, "SUB_CARAC_PELE", DefaultMessages.get("SUB_CARAC_PELE")),
    SUB_TIPO(84, "SUB_TIPO", DefaultMessages.get("SUB_TIPO")),
    TAMANHO(88, "TAMANHO", DefaultMessages.get("TAMANHO")),
    TINGIMENTO(18, "TINGIMENTO", DefaultMessages.get("TINGIMENTO")),
    TIPO_ACABADO(70, "TIPO_ACABADO", DefaultMessages.get("TIPO_ACABADO")),
    TIPO_PELO(85, "TIPO_PELO", DefaultMessages.get("TIPO_PELO")),
    TONALIDADE(19, "TONALIDADE", DefaultMessages.get("TONALIDADE")),
    TOQUE(15, "TOQUE", DefaultMessages.get("TOQUE")),
    TRABALHO_MANUTENCAO(96, "TRABALHO_MANUTENCAO", DefaultMessages.get("TRABALHO_MANUTENCAO")),
    UBICACAO(94, "UBICACAO", DefaultMessages.get("UBICACAO"));

    private String meaning;
    private String value;
    /**
     * Stored as Integer, so the lookup below compares it through its string form.
     */
    private Integer idCaracteristica;

    /**
     * Returns the name string, which equals the constant name, not the numeric id.
     */
    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return meaning;
    }

    /**
     * Arguments come in the order id, value, meaning, unlike the two-argument enums where the code
     * comes first.
     */
    CaracteristicaEnum(Integer idCaracteristica, String value, String meaning) {
        this.idCaracteristica = idCaracteristica;
        this.value = value;
        this.meaning = meaning;
    }

    public Integer getIdCaracteristica() {
        return idCaracteristica;
    }

    /**
     * Takes the id as text and compares it with Integer.toString, so "14" finds COR while " 14" or
     * "014" do not.
     */
    public static CaracteristicaEnum getCaracteristicaEnum(String idCaracteristica){
        // Holds null, which is returned when no id matches; a null argument also ends there, since
        // equals(null) is false.
        final CaracteristicaEnum objectEnum = null;
        for(CaracteristicaEnum caracteristicaEnum : CaracteristicaEnum.values()){
            // Constants are checked in declaration order and the first match is returned; all 36
            // ids are distinct, so at most one can match.
            if(caracteristicaEnum.getIdCaracteristica().toString().equals(idCaracteristica)){
                return caracteristicaEnum;
            }
        }
        return objectEnum;
    }

}
