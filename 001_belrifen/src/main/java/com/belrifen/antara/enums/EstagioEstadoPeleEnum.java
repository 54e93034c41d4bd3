/*
 * Three stages whose text is the translated "ESTAGIO" label followed by a Roman numeral, for
 * example "… II" for code "2". The text is built once, when the constants are created. The class
 * also offers a Domain of all three stages and a lookup by code.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum EstagioEstadoPeleEnum implements EnumDomain{
    ESTAGIO1("1",DefaultMessages.get("ESTAGIO") + " I"),
    ESTAGIO2("2",DefaultMessages.get("ESTAGIO") + " II"),
    ESTAGIO3("3",DefaultMessages.get("ESTAGIO") + " III");

    private String value;
    private String meaning;

    EstagioEstadoPeleEnum(String value, String meaning){
        this.value = value;
        this.meaning = meaning;
    }

    public static Domain descricaoEstagio() {
        // Rebuilds the same three labels with new lookups instead of reusing each constant's
        // stored meaning. If the label format changes, it must be changed both here and in the
        // constant declarations.
        return new Domain(new EstagioEstadoPeleEnum[] {ESTAGIO1, ESTAGIO2, ESTAGIO3},
                new String[] {DefaultMessages.get("ESTAGIO") + " I",
                        DefaultMessages.get("ESTAGIO") + " II",
                        DefaultMessages.get("ESTAGIO") + " III"});
    }

    public String getValue() { return value; }

    /*
     * (non-Javadoc)
     *
     * @see com.belrifen.domain.EnumDomain#toString() O meaning já vem traduzido
     */
    public String toString(){
        return meaning;
    }

    public static EstagioEstadoPeleEnum value(String value){
        // Linear scan over the codes. Null or any code outside "1" to "3" returns null.
        for(EstagioEstadoPeleEnum objEnum : values()){
            if(objEnum.getValue().equals(value)){
                return objEnum;
            }
        }
        return null;
    }
}
