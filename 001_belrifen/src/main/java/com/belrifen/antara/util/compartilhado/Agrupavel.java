/*
 * Contract for items merged by key: somar adds another item into this one.
 */
package com.belrifen.antara.util.compartilhado;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;

public interface Agrupavel <T>{
      
      public void somar(T outro);
      
      public GenericKey getKey();
    
}
