/*
 * Models one state row of the weekly grid as seven cells, one per weekday, and sends each DTO to
 * the cell of its weekday. Destination DTOs are placed by delivery date and origin DTOs by start
 * date.
 */
package com.belrifen.antara.materiais.estoquefuturo.view;

import com.belrifen.antara.materiais.estoquefuturo.report.view.PlanoEstoqueFuturoDto;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class LinhaPlanoEstoqueFuturo implements Serializable {
    private String estadoPele;
    private CelulaPlanoEstoqueFuturo[] celulasPlanosEstoquesFuturos = new CelulaPlanoEstoqueFuturo[7];

    /**
     * Cell i starts with the date data plus i days, while DTOs are placed by weekday with Sunday
     * at index 0. The starting dates therefore match the placement only when data is a Sunday.
     */
    public LinhaPlanoEstoqueFuturo(String estadoPele, LocalDate data) {
        setEstadoPele(estadoPele) ;
        LocalDate dtCelula = data;
        for (int i = 0; i < 7; i++) {
            celulasPlanosEstoquesFuturos[i] = new CelulaPlanoEstoqueFuturo(estadoPele, dtCelula);
            dtCelula = dtCelula.plusDays(1);
        }
    }

    public String getEstadoPele() {
      return estadoPele;
    }

    public void setEstadoPele(String estadoPele) {
      this.estadoPele = estadoPele;
    }

    public void addPlanoEstoqueFuturoDto(PlanoEstoqueFuturoDto planoDTO) {
        int posicaoCelula = getDiaSemana(planoDTO);
        celulasPlanosEstoquesFuturos[posicaoCelula].addPlanoEstoqueFuturoDto(planoDTO);
    }

    public void addPlanoEstoqueFuturoOrigemDto(PlanoEstoqueFuturoDto planoDTO) {
        int posicaoCelula = getDiaSemanaOrigem(planoDTO);
        celulasPlanosEstoquesFuturos[posicaoCelula].addPlanoEstoqueFuturoOrigemDto(planoDTO);
    }

    /**
     * Joda numbers Monday as 1 and Sunday as 7. Sunday is folded to 0 so every result fits the
     * 0..6 array; for example, a Wednesday delivery goes to cell 3.
     */
    private int getDiaSemana(PlanoEstoqueFuturoDto planoDTO) {
        LocalDate date = planoDTO.getDtEntrega();
        int dayOfWeek = date.getDayOfWeek() == 7 ? 0 : date.getDayOfWeek();
        return dayOfWeek;
    }

    private int getDiaSemanaOrigem(PlanoEstoqueFuturoDto planoDTO) {
        LocalDate date = planoDTO.getDtInicio();
        int dayOfWeek = date.getDayOfWeek() == 7 ? 0 : date.getDayOfWeek();
        return dayOfWeek;
    }

    /**
     * Any index outside 0..6 throws ArrayIndexOutOfBoundsException.
     */
    public CelulaPlanoEstoqueFuturo getCelula(int y) {
        return celulasPlanosEstoquesFuturos[y];
    }
    
   
}
