package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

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

/**
 * Counts how many lines of each record type are written, including block opening and closing
 * records, to produce the 9900 totals.
 */
public class RegistrosFiscaisArquivoVisitor implements RegistroVisitor {
	private SortedMap<String, Counter> types = new TreeMap<>(new RecordsOrder());

	@Override
	public void visit(Registro registro) {
		if (registro instanceof AbstractBloco) {
			AbstractBloco bloco = (AbstractBloco) registro;
			
			// Opening is counted before the block's children and closing after, so both delimiters
			// of every visited block are counted.
			incrementType(bloco.getIdentificadorAbertura());			
			bloco.accept(this);
			incrementType(bloco.getIdentificadorEncerramento());
			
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

	@Override
	public List<RegistrosArquivo> getRegistros() {
		List<RegistrosArquivo> registros = new ArrayList<>();
		
		// One 9900 line is produced for each record type, including 9900 itself; if 9900 has not
		// yet been counted, its own entry is added to the size. Example: 12 types without 9900
		// gives a 9900 total of 13.
		if (!types.containsKey("9900")) {
			// This must run after all visits, since the total is taken from the number of distinct
			// types at that moment.
			types.put("9900", new Counter(types.size() + 1));
		} else {
			types.put("9900", new Counter(types.size()));
		}
		
		for (Map.Entry<String, Counter> entry : types.entrySet()) {
			registros.add(new RegistrosArquivo(entry.getKey(), entry.getValue().getTotal()));
		}
		return registros;
	}
	
	/*  Os registros devem ser distribuídos da seguinte forma:
	
	    Registro Bloco 0 – o total de registros correspondentes ao Bloco 0;
	    Registro Bloco C – o total correspondente ao Bloco C;
	    Registro Bloco D – o total correspondente ao Bloco D;
	    Registro Bloco E – o total correspondente ao Bloco E;
	    Registro Bloco G – o total correspondente ao Bloco G;
	    Registro Bloco H – o total correspondente ao Bloco H;
	    Registro Bloco K – o total correspondente ao Bloco K;
	    Registro Bloco 1 – o total correspondente ao Bloco 1;
	    Registro Bloco 9 – o total correspondente ao Bloco 9, incluindo o registro 9900.
     */
	class RecordsOrder implements Comparator<String> {
		private Map<String, Integer> order = new HashMap<>();

		public RecordsOrder() {
			order.put("0", 0);
			order.put("C", 1);
			order.put("D", 2);
			order.put("E", 3);
			order.put("G", 4);
			order.put("H", 5);
			order.put("K", 6);
			order.put("1", 7);
			order.put("9", 8);
		}

		/**
		 * Orders by block letter first, then by the numeric suffix within a block, so "C100"
		 * precedes "C120" and "C1000" follows both. A prefix missing from the map throws a
		 * NullPointerException, and a non-numeric suffix throws a NumberFormatException.
		 */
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

	/**
	 * Mutable per-type total; the starting-value constructor lets the 9900 total be set directly.
	 */
	class Counter {
		private int total = 0;

		void increment() {
			this.total++;
		}

		int getTotal() {
			return total;
		}

		public Counter() {
			super();
		}

		public Counter(int totalStart) {
			this.total = totalStart;
		}
	}

}
