/*
 * Finds the TipoStatusNFeEnum whose value equals the given status string by scanning the constants
 * in order; returns null when none matches.
 */
package com.belrifen.antara.fiscal.nota.nfe.service;

import com.belrifen.antara.enums.TipoStatusNFeEnum;

public class StringToTipoStatusNFeTransform {

    public TipoStatusNFeEnum transform(String cStat){

        for (TipoStatusNFeEnum tipoStatusNFeEnum : TipoStatusNFeEnum.values()) {
            if(tipoStatusNFeEnum.getValue().equals(cStat)){
                return tipoStatusNFeEnum;
            }
        }
        return null;
    }

}
