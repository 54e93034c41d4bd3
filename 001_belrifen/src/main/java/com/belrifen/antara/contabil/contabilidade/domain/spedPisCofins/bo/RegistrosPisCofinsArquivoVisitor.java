/*
 * Counts how many lines of each record identifier a file will contain and reports them as
 * RegistrosArquivo entries for the record-count lines. visit counts a block's opening identifier,
 * lets the block send its children back through accept, then counts its closing identifier, so
 * children are counted between the two. Any other record counts once. getRegistros adds the 9900
 * count and returns the entries in the order RecordsOrder defines.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.bo;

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

public class RegistrosPisCofinsArquivoVisitor implements RegistroVisitor {
  private SortedMap<String, Counter> types;

  public RegistrosPisCofinsArquivoVisitor() {
    types = new TreeMap<String, RegistrosPisCofinsArquivoVisitor.Counter>(new RecordsOrder());
  }

  @Override
  public void visit(Registro registro) {
    if(registro instanceof AbstractBloco){
      AbstractBloco bloco = (AbstractBloco) registro;
      incrementType(bloco.getIdentificadorAbertura());
      bloco.accept(this);
      incrementType(bloco.getIdentificadorEncerramento());
    }else{
      incrementType(registro.getIdentificador());
    }
  }

  private void incrementType(String identificador){
    if(!types.containsKey(identificador)){
      types.put(identificador, new Counter());
    }
    types.get(identificador).increment();
  }

  @Override
  public List<RegistrosArquivo> getRegistros() {
    List<RegistrosArquivo> registros = new ArrayList<>();

    // O registro 9900 tem uma linha por tipo de registro, incluindo ele mesmo
    if(!types.containsKey("9900")){
      // Example: with 0000, 0001 and 0990 counted, 9900 gets 4, one per existing type plus its
      // own; a repeated call finds 9900 already present and sets types.size(), which is the same
      // 4.
      types.put("9900", new Counter(types.size() + 1));
    } else {
      types.put("9900", new Counter(types.size()));
    }

    for (Map.Entry<String, Counter> entry : types.entrySet()) {
      registros.add(new RegistrosArquivo(entry.getKey(), entry.getValue().getTotal()));
    }
    return registros;
  }

  // Ordena os registros pelo bloco e depois pelo número do registro
  class RecordsOrder implements Comparator<String>{
    private Map<String, Integer> order;

    public RecordsOrder() {
      order = new HashMap<String, Integer>();
      order.put("0", 0);
      order.put("A", 1);
      order.put("C", 2);
      order.put("D", 3);
      order.put("F", 4);
      order.put("M", 5);
      order.put("P", 6);
      order.put("1", 7);
      order.put("9", 8);
    }

    /**
     * When both identifiers share their first character, the rest is compared as a number, so C100
     * sorts before C170. Otherwise the block order from the map decides, putting 0 first and 9
     * last. Identifiers must start with a mapped character and continue with digits.
     */
    @Override
    public int compare(String o1, String o2) {
      String prefix1 = o1.substring(0, 1);
      String prefix2 = o2.substring(0, 1);

      if(prefix1.equals(prefix2)){
        Integer sufix1 = Integer.valueOf(o1.substring(1));
        Integer sufix2 = Integer.valueOf(o2.substring(1));
        return sufix1.compareTo(sufix2);
      }
      return order.get(prefix1).compareTo(order.get(prefix2));
    }
  }

  class Counter{
    private int total;

    public Counter() {
      this.total = 0;
    }

    public Counter(int totalStart) {
      this.total = totalStart;
    }

    void increment(){
      total++;
    }

    int getTotal(){
      return total;
    }
  }
}
