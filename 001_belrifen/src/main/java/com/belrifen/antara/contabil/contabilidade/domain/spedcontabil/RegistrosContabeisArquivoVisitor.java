/*
 * Counts the record lines of each identifier and turns the counts into 9900 records. For a block,
 * visit counts its opening identifier, runs the block's accept with this visitor, then counts its
 * closing identifier; any other record adds one to its own identifier. getRegistros must run after
 * all visits, and it emits the keys in RecordsOrder order.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import com.belrifen.antara.contabil.contabilidade.domain.sped.AbstractBloco;
import com.belrifen.antara.util.financeiro.Registro;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class RegistrosContabeisArquivoVisitor implements RegistroVisitor {

	private SortedMap<String, Counter> types = new TreeMap<>(new RecordsOrder());

	@Override
	public void visit(Registro registro) {
		if (registro instanceof AbstractBloco) {
			AbstractBloco bloco = (AbstractBloco) registro;
			incrementType(bloco.getIdentificadorAbertura());
			bloco.accept(this);
			incrementType(bloco.getIdentificadorEncerramento());
		} else {
			incrementType(registro.getIdentificador());
		}
	}

	/**
	 * Incrementa registros.
	 * 
	 * @param identificador
	 *            do registro.
	 */
	private void incrementType(String identificador) {
		if (!types.containsKey(identificador)) {
			types.put(identificador, new Counter());
		}

		types.get(identificador).increment();
	}

	@Override
	public List<RegistrosArquivo> getRegistros() {
		List<RegistrosArquivo> registros = new ArrayList<RegistrosArquivo>();
		// The 9900 count is the number of distinct keys, including 9900 itself; for example, with
		// keys 0000, I001 and I990 it is set to 4. If 9900 is already a key, its visit count is
		// replaced by the size, which already includes it, so a second call gives the same total.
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

	class Counter {
		private int total = 0;

		void increment() {
			++total;
		}

		int getTotal() {
			return total;
		}

		public Counter() {
			super();
		}

		public Counter(int totalStart) {
			super();
			this.total = totalStart;
		}

	}

	class RecordsOrder implements Comparator<String> {
		private Map<String, Integer> order = new HashMap<>();

		public RecordsOrder() {
			order.put("0", 0);
			order.put("I", 1);
			order.put("J", 2);
			order.put("9", 3);
		}

		@Override
		public int compare(String o1, String o2) {
			// Keys sort by their first character, ranked 0, I, J, 9, then by the rest read as an
			// integer, so I051 comes before I200 because 51 < 200. Any other first character, or a
			// rest that is not a number, makes the comparison throw. Keys whose rest parses to the
			// same number share one map entry.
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
}
