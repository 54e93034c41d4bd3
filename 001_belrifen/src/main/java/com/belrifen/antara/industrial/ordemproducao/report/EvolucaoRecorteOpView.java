/*
 * Row of one article's movements: its code and name, three movement dates each paired with a
 * recorte quantity, and a real weight; Lombok generates the accessors.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import lombok.Getter;
import lombok.Setter;

import org.joda.time.LocalDate;

@Getter
@Setter
public class EvolucaoRecorteOpView {

    private String cdArtigo;
    private String nmArtigo;
    private LocalDate dtMovimentoInicial;
    private LocalDate dtMovimentoIntermediario;
    private LocalDate dtMovimentoFinal;
    private Double qtRecorteInicial;
    private Double qtRecorteIntermediario;
    private Double qtRecorteFinal;
    private Double vlPesoReal;

}
