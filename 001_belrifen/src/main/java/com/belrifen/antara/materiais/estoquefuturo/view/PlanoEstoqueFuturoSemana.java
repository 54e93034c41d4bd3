/*
 * Builds the weekly plan grid: DTOs inside the filter's week become rows keyed by state, each row
 * with seven day cells. The week must be set through inicializaDatas before DTOs are tested
 * against it, and addPlanoEstoqueFuturoDto does this itself. Destination DTOs are also kept in a
 * flat set, while origin DTOs live only in their rows. The grid is read by row index and column
 * through getLinhas and getCelula.
 */
package com.belrifen.antara.materiais.estoquefuturo.view;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoquefuturo.report.filter.PlanoEstoqueFuturoFilter;
import com.belrifen.antara.materiais.estoquefuturo.report.view.PlanoEstoqueFuturoDto;
import com.belrifen.ui.usability.SemanaAno;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.joda.time.LocalDate;

@SuppressWarnings("serial")
public class PlanoEstoqueFuturoSemana implements Serializable {
  private Empresa empresa;
  /**
   * Sorted by state name, so row indexes follow the alphabetical order of the keys.
   */
  private Map<String, LinhaPlanoEstoqueFuturo> linhasPlanos;
  private SemanaAno week;
  private boolean hasSelection = false;
  private Set<PlanoEstoqueFuturoDto> planos = new HashSet<PlanoEstoqueFuturoDto>();

  
  public PlanoEstoqueFuturoSemana() {
    linhasPlanos = new TreeMap<String, LinhaPlanoEstoqueFuturo>();
  }

  public void addPlanoEstoqueFuturoDto(PlanoEstoqueFuturoDto planoDTO, PlanoEstoqueFuturoFilter filter) {
    String tpPele = planoDTO.getEstadoPele();
    String tpPeleOrigem = planoDTO.getEstadoPeleOrigem();
    //Inicializa a Data de início da Semana
    inicializaDatas(filter.getDtInicio());
    //Tratamento para linha de origem 
    if(planoDTO.isOrigem()){
      if(week.contains(planoDTO.getDtInicio()) ){
        if(tpPeleOrigem!=null){
          if (!linhasPlanos.containsKey(tpPeleOrigem)) {
            LinhaPlanoEstoqueFuturo linhaPlanoEstoqueFuturo = new LinhaPlanoEstoqueFuturo(tpPeleOrigem, getDataInicial()); 
            linhasPlanos.put(tpPeleOrigem, linhaPlanoEstoqueFuturo);
          }
          linhasPlanos.get(tpPeleOrigem).addPlanoEstoqueFuturoOrigemDto(planoDTO);
        }
      }
    }else{
      if (week.contains(planoDTO.getDtEntrega())) {
        //Adiciona o plano nos planos
        planos.add(planoDTO);
        if(tpPele!=null){
          if (!linhasPlanos.containsKey(tpPele)) {
            LinhaPlanoEstoqueFuturo linhaPlanoEstoqueFuturo = new LinhaPlanoEstoqueFuturo(tpPele, getDataInicial()); 
            linhasPlanos.put(tpPele, linhaPlanoEstoqueFuturo);
          }
          linhasPlanos.get(tpPele).addPlanoEstoqueFuturoDto(planoDTO);
        }
      }
    }
    
  }

  /**
   * Only the first call sets the week and later dates are ignored, so the grid stays on one week.
   */
  public void inicializaDatas(LocalDate dtInicio){
    if(week==null){
      week = SemanaAno.fromLocalDate(dtInicio);
    }
  }
  public LocalDate getDataInicial() {
    return week == null?null:week.getDtInicial();
  }

  public LocalDate getDataFinal() {
    return week == null?null:week.getDtFinal();
  }

  /**
   * A copy of the keys in sorted order; an index into it is the y used by getCelula.
   */
  public List<String> getLinhas() {
    return Collections.unmodifiableList(new ArrayList<String>(linhasPlanos.keySet()));
  }

  /**
   * Walks the rows in key order and calls next y+1 times, so y=2 returns the third row. A y at or
   * beyond the row count throws NoSuchElementException.
   */
  public CelulaPlanoEstoqueFuturo getCelula(int x, int y) {
    Iterator<LinhaPlanoEstoqueFuturo> iterator = linhasPlanos.values().iterator();
    LinhaPlanoEstoqueFuturo linha = null;
    for (; y >= 0; y--) 
      linha = iterator.next();
    return linha.getCelula(x);
  }

  
  public void setHasSelection(boolean hasSelection) {
    this.hasSelection = hasSelection;
  }

  public boolean hasSelection() {
    return hasSelection;
  }
  
	public Set<PlanoEstoqueFuturoDto> getPlanosEstoquesFuturosDTO() {
		return planos;
	  }

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}
  
}
