/*
 * Counts how often each record identifier occurs, keyed in a TreeMap sorted by RecordsOrder, and
 * turns the counts into RegistrosArquivo entries. For an AbstractBloco, visit counts the opening
 * identifier, lets the block walk its contents with this same visitor, then counts the closing
 * identifier. Any other record counts once under its own identifier. getRegistros belongs after
 * all visits, since it sizes the 9900 entry from the identifiers seen so far.
 */
package com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.build.bloco;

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
 * Conta as ocorrencias de cada tipo de registro do arquivo de Credito Acumulado.
 */
public class RegistrosCreditoAcumuladoArquivoVisitor implements RegistroVisitor {

    private SortedMap<String, Counter> types = new TreeMap<>(new RecordsOrder());

    public RegistrosCreditoAcumuladoArquivoVisitor() {
    }

    @Override
    public void visit(Registro registro) {
        if( registro instanceof AbstractBloco) {
            AbstractBloco bloco = (AbstractBloco)registro;
            //inicio de bloco
            this.incrementType(bloco.getIdentificadorAbertura());

            // Passing this visitor lets the nested records reach visit and be counted between the
            // block's opening and closing.
            bloco.accept(this);

            //final de bloco
            this.incrementType(bloco.getIdentificadorEncerramento());
        } else {
            this.incrementType(registro.getIdentificador());
        }
    }

    private void incrementType(String identificador) {
        if( !this.types.containsKey(identificador) ) {
            this.types.put(identificador, new Counter());
        }

        this.types.get(identificador).increment();
    }

    @Override
    public List<RegistrosArquivo> getRegistros() {
        List<RegistrosArquivo> registros = new ArrayList<RegistrosArquivo>();

        // The 9900 entry holds the number of distinct identifiers, itself included. With 0000,
        // 0150 and 5330 seen and no 9900 yet, it is stored as 4; when 9900 is already a key, size
        // already includes it. Each call replaces the 9900 counter rather than adding to it.
        if( !this.types.containsKey("9900") ) {
            this.types.put("9900", new Counter(this.types.size()+1));
        } else {
            this.types.put("9900", new Counter(this.types.size()));
        }

        for (Map.Entry<String, Counter> entry : this.types.entrySet()) {
            registros.add(new RegistrosArquivo(entry.getKey(), entry.getValue().getTotal()));
        }

        return registros;
    }


    class RecordsOrder implements Comparator<String> {
        private Map<String, Integer> order;
        public RecordsOrder() {
            this.order = new HashMap<>();

            this.order.put("0", 0);
            this.order.put("5", 1);
            this.order.put("9", 2);
        }

        @Override
        public int compare(String o1, String o2) {
            // The first character is ranked through the order map as 0, then 5, then 9. When it
            // matches, the rest is compared as an integer, so 0150 sorts after 0001 and before
            // 5330. When first characters differ, both must be 0, 5 or 9; otherwise order.get
            // yields null and compare throws.
            String prefix1 = o1.substring(0,1);
            String prefix2 = o2.substring(0,1);

            if( prefix1.equals(prefix2) ) {
                Integer sufix1 = Integer.valueOf(o1.substring(1));
                Integer sufix2 = Integer.valueOf(o2.substring(1));

                return sufix1.compareTo(sufix2);
            }

            return this.order.get(prefix1).compareTo(this.order.get(prefix2));
        }

    }

    class Counter {

        private int total = 0;

        void increment() {
            this.total++;
        }

        int getTotal() {
            return total;
        }

        public Counter() {
        }

        public Counter(int total) {
            this.total = total;
        }
    }

}
