/*
 * Three validation levels coded "U", "S" and "N"; toString resolves each stored message key
 * through DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoValidacaoVinculoPedidoVolumeEnum implements EnumDomain {
    
    PRODUTO_SUPERIOR("U", "PRODUTO_SUPERIOR"),
    /**
     * PRODUTO uses the message key MESMO_PRODUTO, so its label is looked up under that key rather
     * than under the constant's own name.
     */
    PRODUTO("S", "MESMO_PRODUTO"),
    SEM_VALIDACAO("N", "SEM_VALIDACAO"); 
    
    private String value;
    
    private String meaningKey;

    private TipoValidacaoVinculoPedidoVolumeEnum(String value, String meaningKey) {
        this.value = value;
        this.meaningKey = meaningKey;
    }
    
    
    
    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return DefaultMessages.get(this.meaningKey);
    }
    
}
