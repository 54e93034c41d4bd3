/*
 * Renders the segment J detail records of one payment batch, one record per parcel in the DTO, all
 * into a single LineWriterPagCobEscritural keyed by the bearer code. toString walks the parcel
 * list. Before writing each record it calls atribuiValoresTitulos, which overwrites the three
 * shared value fields. The columns that follow read those fields, so that call must stay first in
 * the loop body. The batch number, bearer, remittance and economic index all come from the same
 * DTO.
 */
package com.belrifen.antara.financeiro.pagar.pagamentoEscritural;

import com.belrifen.antara.financeiro.LineWriterPagCobEscritural;
import com.belrifen.antara.financeiro.RegistroPagCobEscritural;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

import java.util.List;

public class PagForRegisterDetalheJ extends RegistroPagCobEscritural{

    /**
     * Parcels taken from the DTO at construction; toString emits one record per element, in list
     * order.
     */
    private List<TituloParcelaPagar> listTitulosPagar;
    private IndiceEconomico indice;
    /**
     * Per-parcel working values, rewritten by atribuiValoresTitulos for each parcel, so during
     * toString they hold only the current parcel's amounts.
     */
    private Double vlTitulo;
    private Double vlDescontoAcrescimo;
    private Double vlPagamento;
    private SegmentoDetalheDTO dto;

    public PagForRegisterDetalheJ(SegmentoDetalheDTO p_dto){
        dto = p_dto;
        indice = dto.indice();
        listTitulosPagar = dto.titulos();

    }

    @Override
    public String getIdentificador() {
        return "DL";
    }

    @Override
    public String toString(){
        LineWriterPagCobEscritural writer = new LineWriterPagCobEscritural(dto.portador().getCdPortador());

        // Sequence number within the batch, starting at 1: with three parcels the records are
        // numbered 1, 2 and 3.
        Integer index = 1;
        for (TituloParcelaPagar parcelaPagar : listTitulosPagar) {

            atribuiValoresTitulos(parcelaPagar);
            writer.appendColumn(EscrituralHelper.formatNumeric(dto.portador().getCdPortador(), 3),""); // Portador do pagamento - Exigência do Banco
            writer.appendColumn(dto.getLote(),""); // Numero do lote
            writer.appendColumn(EscrituralHelper.formatNumeric("3", 1),"3"); // Tipo do registro
            writer.appendColumn(EscrituralHelper.formatNumeric(index, 5),""); // numero sequencial por distribuicao
            writer.appendColumn(EscrituralHelper.formatText("J", 1),"J"); // Código Segmento do registro detalhe
            // The remittance's movement type and instruction are written when present; when either
            // is null, the default "7" or "23" is written instead.
            String dmTipoMovimento = dto.remessaPagamento().getDmTipoMovimento() != null ? dto.remessaPagamento().getDmTipoMovimento() : "7";
            writer.appendColumn(EscrituralHelper.formatText(dmTipoMovimento, 1),""); // Tipo de movimento
            String dmInstrucaoMovimento = dto.remessaPagamento().getDmInstrucaoMovimento()!=null ? dto.remessaPagamento().getDmInstrucaoMovimento() : "23";
            writer.appendColumn(EscrituralHelper.formatText(dmInstrucaoMovimento, 2),""); // Código da Instrução para Movimento
            writer.appendColumn(EscrituralHelper.formatNumeric(parcelaPagar.getTxBarra(),44),""); // Código de Barras - 44 posições
            writer.appendColumn(EscrituralHelper.formatText(parcelaPagar.getTituloPagar().getFornecedor().getNmRazaoSocial(),30),""); // Nome do Sacado
            writer.appendColumn(EscrituralHelper.formatLocalDate(parcelaPagar.getDtVencimento(),8),""); // Data de vencimento do titulo
            writer.appendColumn(EscrituralHelper.formatNumeric(vlTitulo,15),""); // 8(13) V99
            // The signed adjustment is split across two columns. A negative value such as -12.50
            // goes to the abatement column with 0 in the additions column. A positive value goes
            // to the additions column with 0 in the other, and zero writes 0 in both.
            Double vlDespesaCobranca = (vlDescontoAcrescimo < 0 ) ? vlDescontoAcrescimo : 0; // VALOR DE ABATIMENTO ou DESPESAS
            writer.appendColumn(EscrituralHelper.formatNumeric(vlDespesaCobranca,15),""); // 8(13) V99
            Double vlJurosAcrescimos = (vlDescontoAcrescimo > 0 )  ? vlDescontoAcrescimo : 0; // VALOR DE DESCONTO OU ACRESCIMOS
            writer.appendColumn(EscrituralHelper.formatNumeric(vlJurosAcrescimos,15),""); // 8(13) V99
            // The payment date column repeats the parcel's due date.
            writer.appendColumn(EscrituralHelper.formatLocalDate(parcelaPagar.getDtVencimento(),8),""); // Data de Pagameno
            writer.appendColumn(EscrituralHelper.formatNumeric(vlPagamento,15),""); // 8(13) V99: Valor efetivo a ser pago (Valor * juros/ decrescido as despesas e acrescidodas correcoes e multas)
            writer.appendColumn(EscrituralHelper.formatNumeric(0,15),""); // 8(13) V99
            writer.appendColumn(EscrituralHelper.formatText(parcelaPagar.getIdTituloParcelaPagar().toString(),20),""); // Seu numero - 20 caracteres
            writer.appendColumn(EscrituralHelper.formatText(parcelaPagar.getTituloPagar().getNrTituloFornecedor().toString(),20),""); // Nosso numero - 20 caracteres
            writer.appendColumn(EscrituralHelper.formatNumeric("09",2),""); // Moeda Valor
            writer.appendColumn(EscrituralHelper.formatText(" ",6),""); // Uso FEBRABAN / CNAB
            writer.appendColumn(EscrituralHelper.formatText(" ",10),""); // Ocorrencias para retorno

            // The delimiter goes only between records: with three parcels it is added after the
            // first and second, not after the third.
            if(index < listTitulosPagar.size()){
                writer.addDelimitador();
            }
            index++;
        }

        return writer.toString();
    }

    /**
     * Parcels with entries in getTitulosParcelasPagarIdx get their face value and
     * discount/addition computed against the DTO's economic index; the others use the plain
     * getters. The amount to pay is the saldo computed with the index in both cases, the same
     * value the trailer sums.
     */
    private void atribuiValoresTitulos(TituloParcelaPagar parcelaPagar) {
        if (parcelaPagar.getTitulosParcelasPagarIdx() != null && parcelaPagar.getTitulosParcelasPagarIdx().size() != 0 ){
            vlTitulo = parcelaPagar.getVlTitulo(indice);
            vlDescontoAcrescimo = parcelaPagar.getVlDescontoAcrescimo(indice);
            vlPagamento = parcelaPagar.getSaldoTitulo(indice);
        }else{
            vlTitulo = parcelaPagar.getVlTitulo();
            vlDescontoAcrescimo = parcelaPagar.getVlDescontoAcrescimo();
            vlPagamento = parcelaPagar.getSaldoTitulo(indice);
        }
    }


}
