/*
 * Two grouping choices, tax classification "CF" or operation nature "NO", with labels translated
 * once when the class is initialized.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum QuebraNcmCfOp implements EnumDomain {



   CLASSIFICACAO_FISCAL("CF", DefaultMessages.get("CLASSIFICACAO_FISCAL")),
   NATUREZA_OPERACAO("NO", DefaultMessages.get("NATUREZA_OPERACAO"));


   private String value;
   private String meaning;

   QuebraNcmCfOp(String value, String meaning) {
      this.value = value;
      this.meaning = meaning;
   }

   @Override
   public String getValue() {
      return value;
   }

   public String toString(){
      return meaning;
   }

   /**
    * Builds a Domain from both constants and a label array in the same order; these labels are
    * looked up at call time, whereas toString returns the ones stored at class initialization.
    */
   public static Domain analiticoSintetico(){
      QuebraNcmCfOp[] enums = new QuebraNcmCfOp[]{
          CLASSIFICACAO_FISCAL,
          NATUREZA_OPERACAO
      };
      String [] strings = new String[]{
          DefaultMessages.get("CLASSIFICACAO_FISCAL"),
          DefaultMessages.get("NATUREZA_OPERACAO")
      };

      Domain domain = new Domain( enums,strings);

      return domain;
   }

}
