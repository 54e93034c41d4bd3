/*
 * Represents one grid row: a demonstrativo and its columns, kept in the order they were added.
 * addColuna both appends the column and links it back to this row, and the service relies on that
 * link through coluna.getRow(). getColumns exposes the same live list as getColunas.
 */
package com.belrifen.antara.contabil.demonstrativo.app.desktop;

import com.belrifen.antara.contabil.contabilidade.report.ConsultaOrcamentoRowView;
import com.belrifen.antara.contabil.demonstrativo.domain.Demonstrativo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.joda.time.LocalDate;

public class ConsultaPlanejamentoEstrategicoPrevistoRealizadoView
    implements ConsultaOrcamentoRowView<ConsultaPlanejamentoEstrategicoPrevistoRealizadoColumnView>,
      Serializable {

  private Demonstrativo demonstrativo;
  private List<ConsultaPlanejamentoEstrategicoPrevistoRealizadoColumnView> colunas =
      new ArrayList<>();

  public Demonstrativo getDemonstrativo() {
    return demonstrativo;
  }

  public void setDemonstrativo(Demonstrativo demonstrativo) {
    this.demonstrativo = demonstrativo;
  }

  public List<ConsultaPlanejamentoEstrategicoPrevistoRealizadoColumnView> getColunas() {
    return colunas;
  }

  public Optional<ConsultaPlanejamentoEstrategicoPrevistoRealizadoColumnView>
      getColuna(LocalDate mes) {
    // Matches by exact date equality, so the date must be a period start as produced by the same
    // grouping; with duplicate dates, findAny may return either column.
    return colunas.stream().filter(coluna -> coluna.getDtColuna().equals(mes)).findAny();
  }

  public void addColuna(ConsultaPlanejamentoEstrategicoPrevistoRealizadoColumnView coluna) {
    getColunas().add(coluna);
    // The back-reference is set on every add; without it, column.getRow() would fail during
    // formula evaluation.
    coluna.setRow(this);
  }

  @Override
  public String getRowTitle() {
    // The title is the edited structure code and the name joined by a space.
    return demonstrativo.getCdEstruturaEditado() + " " + demonstrativo.getNmDemonstrativo();
  }

  @Override
  public List<ConsultaPlanejamentoEstrategicoPrevistoRealizadoColumnView> getColumns() {
    return getColunas();
  }
}
