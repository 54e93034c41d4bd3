/*
 * Sorts assessment lines first by their debit/credit flag compared as strings, then by a rank per
 * text code: codes 1 and 3 rank 1, codes 2 and 4 rank Integer.MAX_VALUE, and other codes rank as
 * their own number. Example: within one flag, codes 2, 5, 1 sort as 1, 5, 2.
 */
package com.belrifen.antara.fiscal.report;

import com.belrifen.antara.fiscal.dto.ValorApuracaoView;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class ValorApuracaoPisCofinsOrder implements Comparator<ValorApuracaoView> {

	private Map<Integer, Integer> orders;
	
	public ValorApuracaoPisCofinsOrder() {
		this.orders = new HashMap<>();
		this.orders.put(1, 1);
		this.orders.put(3, 1);
		this.orders.put(2, Integer.MAX_VALUE);
		this.orders.put(4, Integer.MAX_VALUE);
	}
	
	@Override
	public int compare(ValorApuracaoView o1, ValorApuracaoView o2) {
		int compared = o1.getDmDebitoCredito().compareTo(o2.getDmDebitoCredito());
		
		if (compared == 0) {
			Integer i1 = (this.orders.containsKey(o1.getCdTextoApuracao())) ? this.orders.get(o1.getCdTextoApuracao()) : o1.getCdTextoApuracao();			
			Integer i2 = (this.orders.containsKey(o2.getCdTextoApuracao())) ? this.orders.get(o2.getCdTextoApuracao()) : o2.getCdTextoApuracao();
			compared = i1.compareTo(i2);			
		}

		return compared;		
	}

}
