/*
 * Sorts a list of account suggestions in place by entry type, in descending order.
 */
package com.belrifen.antara.contabil.contabilidade.util;

import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabilConta;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OrdenaSugestaoContaContabil {
	
	public static void orderList(List<SugestaoContabilConta> sugestoesContabeis){
		Collections.sort(sugestoesContabeis, new Comparator<SugestaoContabilConta>(){
	        public int compare(SugestaoContabilConta sug1, SugestaoContabilConta sug2){
	          // Reversing the arguments makes the order descending; a null type on either side
	          // makes the comparison throw.
	          return sug2.getDmTipoLancamento().compareTo(sug1.getDmTipoLancamento());
	        }
	   });
	}

}
