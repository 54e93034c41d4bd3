/*
 * Counts how many lines of each record identifier a visited file produces, then turns those counts
 * into RegistrosArquivo entries sorted by block and number. visit must be called for every record
 * before getRegistros, which adds or overwrites the 9900 entry; calling getRegistros again reuses
 * the same map.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfcont;

import com.belrifen.antara.contabil.contabilidade.domain.sped.AbstractBloco;
import com.belrifen.antara.contabil.contabilidade.domain.spedcontabil.RegistroVisitor;
import com.belrifen.antara.contabil.contabilidade.domain.spedcontabil.RegistrosArquivo;
import com.belrifen.antara.util.financeiro.Registro;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class RegistrosFContArquivosVisitor implements RegistroVisitor {
	
	private SortedMap<String, Counter> types = new TreeMap<>(new RecordsOrder());

	@Override
	public void visit(Registro registro) {
		// A block counts its opening identifier, hands this visitor to accept, then counts its
		// closing identifier, so whatever accept reports back is tallied between the two.
		if (registro instanceof AbstractBloco) {
			AbstractBloco bloco = (AbstractBloco) registro;
			this.incrementType(bloco.getIdentificadorAbertura());
			bloco.accept(this);
			this.incrementType(bloco.getIdentificadorEncerramento());
		} else {
			incrementType(registro.getIdentificador());
		}
	}

	private void incrementType(String identificador) {
		if (!types.containsKey(identificador)) {
			types.put(identificador, new Counter());
		}
		types.get(identificador).increment();
	}
	
	public List<RegistrosArquivo> getRegistros() {
		List<RegistrosArquivo> registros = new ArrayList<>();
		// 9900 gets one line per distinct identifier, itself included: with 0000, I155 and 9999
		// present it is absent, so its count is 3 + 1 = 4; if it is already present, size()
		// already includes it and any earlier tally is replaced.
		if (!types.containsKey("9900")) {
			types.put("9900", new Counter(types.size() + 1));
		} else {
			types.put("9900", new Counter(types.size()));
		}
		for (Map.Entry<String, Counter> entry : types.entrySet()) {
			registros.add(new RegistrosArquivo(entry.getKey(), entry.getValue().getTotal()));
		}
		return registros;
	}

	/* Ordena os registros pelo bloco (primeiro caractere: 0, I, J, M, 9)
	   e, dentro do mesmo bloco, pelo número que segue. */
	class RecordsOrder implements Comparator<String> {
		
		private Map<String, Integer> order = new HashMap<>();
				
		public RecordsOrder() {
			order.put("0",0);  
			order.put("I",1);  
			order.put("J",2);  
			order.put("M",3);  
			order.put("9",4);  
		}

		@Override
		public int compare(String o1, String o2) {
			String prefix1 = o1.substring(0, 1);
			String prefix2 = o2.substring(0, 1);
			
			if (prefix1.equals(prefix2)) {
				Integer sufix1 = Integer.valueOf(o1.substring(1));
				Integer sufix2 = Integer.valueOf(o2.substring(1));
				return sufix1.compareTo(sufix2);				
			}
			
			return order.get(prefix1).compareTo(order.get(prefix2));
		}
	}
	
	class Counter {
		
		private int total = 0;

		void increment() {
			total++;
		}

		int getTotal() {
			return total;
		}
		
		public Counter() {
			
		}
		
		public Counter(int totalStart) {
			total = totalStart;
		}
	}
}
