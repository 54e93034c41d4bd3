/*
 * Wraps one order row for a weekly per-client report and derives production progress from the held
 * OrdemProducao. The four references are set independently through plain setters that fire no
 * events. Only ordemProducao feeds the derived getters, which walk its programacoes and
 * operacionais lists in their stored order. Every derived getter except getQtPelesDesclassificadas
 * returns null when no ordem is set, while that one returns 0.
 */
package com.belrifen.antara.venda.pedido.report;

import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class PedidoClienteSemanaView implements Serializable {
    private Pedido pedido;
    private OrdemProducao ordemProducao;
    private ItemPedido itemPedido;
    private PedidoOp pedidoOp;


    public Pedido getPedido() {
        return pedido;
    }

    public void setPedido(Pedido pedido) {
        this.pedido = pedido;
    }

    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }

    public void setOrdemProducao(OrdemProducao ordemProducao) {
        this.ordemProducao = ordemProducao;
    }

    public ItemPedido getItemPedido() {
        return itemPedido;
    }

    public void setItemPedido(ItemPedido itemPedido) {
        this.itemPedido = itemPedido;
    }


    public PedidoOp getPedidoOp() {
        return pedidoOp;
    }

    public void setPedidoOp(PedidoOp pedidoOp) {
        this.pedidoOp = pedidoOp;
    }

    /**
     * Takes the element at size() - 1, so "last" means last in the list's own order, and the ordem
     * needs at least one programacao present.
     */
    public OpProgramacao getUltimaProgramacao(){
        if( ordemProducao == null ){
            return null;
        }
        return ordemProducao.getProgramacoes().get(ordemProducao.getProgramacoes().size() -1 );
    }
    public LocalDate getDtRealizadaUltimaProgramacao(){
        if( ordemProducao == null ){
            return null;
        }
        // The last programacao is fetched twice, once for the null test and once for the
        // conversion to a Joda LocalDate; a missing realized date yields null.
        return getUltimaProgramacao().getDtRealizada() ==null ? null:
                getUltimaProgramacao().getDtRealizada().toLocalDate();
    }
    public LocalDate getDtPrevistaUltimaProgramacao(){
        if( ordemProducao == null ){
            return null;
        }
        return getUltimaProgramacao().getDtPrevista() ==null ? null:
                getUltimaProgramacao().getDtPrevista().toLocalDate();
    }
    public String getProximaOperacao(){
        if( ordemProducao == null ){
            return null;
        }
        String proximaOperacao = null;
        // Every pass overwrites proximaOperacao, so only the final operacional decides the result:
        // its operation name if it has no realized date, otherwise null; an empty list also gives
        // null.
        for( OpOperacional opOperacional: ordemProducao.getOperacionais() ){
            if( opOperacional.getDtRealizado() == null ){
                proximaOperacao = opOperacional.getOperacao().getNmOperacao();
            }else{
                proximaOperacao = null;
            }
        }
        return proximaOperacao;
    }

    public LocalDate getUltimaDataTrabalhada(){
        if( ordemProducao == null ){
            return null;
        }
        LocalDate ultimaDataTrabalhada = null;
        // Keeps the realized date of the latest entry, in list order, that has one; e.g. dates on
        // entries 1 and 3 give entry 3's date, and no realized entry gives null.
        for( OpProgramacao opProgramacao: ordemProducao.getProgramacoes() ){

            if( opProgramacao.getDtRealizada() != null){
                ultimaDataTrabalhada = opProgramacao.getDtRealizada().toLocalDate();
            }

        }
        return ultimaDataTrabalhada;
    }


    public Integer getDiasPrevistosTrabalho(){

        if( ordemProducao == null ){
            return null;
        }

        Integer dias = 0;
        // A realized programacao resets the total, so only unrealized entries after the last
        // realized one count. Example: [realized, 3, 2] gives 5; [2, realized, 4] gives 4. Null or
        // non-positive day counts are skipped and an empty list gives 0.
        for( OpProgramacao programacao: ordemProducao.getProgramacoes() ){

            if( programacao.getDtRealizada() == null ) {
                if ( programacao.getNrDiasPrevisto() != null &&programacao.getNrDiasPrevisto()  > 0) {
                   dias = dias + programacao.getNrDiasPrevisto();
                }
            }else{
                dias = 0;
            }

        }
        return dias;

    }

    public Integer getQtPelesDesclassificadas(){

        if( ordemProducao == null ){
            return 0;
        }

        // intValue() narrows the quantity, dropping any fractional part the underlying number
        // carries.
        return ordemProducao.getQtDesclassificada().intValue();


    }

}
