/*
 * Produces the batch trailer record (record type "5") for the same DTO the detail records use. The
 * caller supplies the record count for the batch. The total amount is recomputed here from the
 * DTO's parcels using the same saldo the detail records write as the amount to pay, so the two
 * agree.
 */
package com.belrifen.antara.financeiro.pagar.pagamentoEscritural;

import com.belrifen.antara.financeiro.LineWriterPagCobEscritural;
import com.belrifen.antara.financeiro.RegistroPagCobEscritural;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

import java.util.List;

public class PagForRegisterLoteTrailer extends RegistroPagCobEscritural{

    private List<TituloParcelaPagar> listTitulosPagar;
    private SegmentoDetalheDTO dto;
    private int size;

    /**
     * p_qtdRegistrosNoLote is written exactly as given; this class does not count records itself.
     */
    public PagForRegisterLoteTrailer(SegmentoDetalheDTO p_dto, int p_qtdRegistrosNoLote){
        dto = p_dto;
        listTitulosPagar = dto.titulos();
        size = p_qtdRegistrosNoLote;
    }

    @Override
    public String getIdentificador() {
        return "TL";
    }

    @Override
    public String toString(){
        LineWriterPagCobEscritural writer = new LineWriterPagCobEscritural(dto.portador().getCdPortador());

        // The total is computed before any column is written and is used only in the amount
        // column.
        Double vlTotal = somaValorTotalTitulos();

        writer.appendColumn(EscrituralHelper.formatNumeric(dto.portador().getCdPortador(),3),""); // Código do portador
        writer.appendColumn(dto.getLote(),""); // Lote de serviço
        writer.appendColumn(EscrituralHelper.formatNumeric("5",1),"5"); // Tipo do registro
        writer.appendColumn(EscrituralHelper.formatText(" ",9),""); // Uso exclusivo FEBRABAN
        writer.appendColumn(EscrituralHelper.formatNumeric(size,6),"");// Qtd de registros no lote
        writer.appendColumn(EscrituralHelper.formatNumeric(vlTotal,18),""); // Soma dos valores dos titulos  8(16) V99
        writer.appendColumn(EscrituralHelper.formatNumeric(0,18),""); //  8(16) V99
        writer.appendColumn(EscrituralHelper.formatNumeric(0,6),"");
        writer.appendColumn(EscrituralHelper.formatText(" ",165),"");// Uso exclusivo CNAB
        writer.appendColumn(EscrituralHelper.formatText(" ",10),"");// Refencia aviso
        return writer.toString();
    }

    /**
     * Sums the saldo of every parcel computed with the DTO's economic index, accumulating through
     * DecimalUtil.somar with 2 as its last argument. An empty list gives 0.0, and two parcels with
     * saldos 100.10 and 49.90 give 150.00.
     */
    private Double somaValorTotalTitulos() {
        Double vlTotal = 0.0;
        IndiceEconomico indice = dto.indice();
        for (TituloParcelaPagar parcelaPagar : listTitulosPagar) {
            Double vlTitulo = 0.0;
            if(parcelaPagar.getTitulosParcelasPagarIdx() != null && parcelaPagar.getTitulosParcelasPagarIdx().size() != 0 ){
                vlTitulo = parcelaPagar.getSaldoTitulo(indice);
            }else{
                vlTitulo = parcelaPagar.getSaldoTitulo(indice);
            }
            vlTotal = DecimalUtil.somar(vlTotal,vlTitulo,2);
        }
        return vlTotal;
    }


}
