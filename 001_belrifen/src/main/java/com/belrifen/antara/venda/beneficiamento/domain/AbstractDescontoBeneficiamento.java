/*
 * Adds up, for each beneficiamento item id, the quantity and the managerial quantity of the
 * movements given to addAll, and records the ids of the movements that already have one.
 * Subclasses feed movements in through addAll, and callers then read the totals with
 * quantidadeDesconto and quantidadeGerencialDesconto. emptyDescontos resets the totals but leaves
 * the id list untouched.
 */
package com.belrifen.antara.venda.beneficiamento.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractDescontoBeneficiamento implements Serializable {

    /**
     * Keyed by idItemBeneficiamento; HashMap allows a null key, so all items without an id share
     * one entry.
     */
    private Map<Integer, QuantidadeDesconto> descontos = new HashMap<>();
    /**
     * Ids are added in input order and are not deduplicated; movements without an id are left out.
     */
    private List<Integer> idsMovimentosBeneficiamentos = new ArrayList<>();

    protected void addAll( List<MovimentoBeneficiamento> movimentos ) {

        // Null or empty input changes nothing.
        if( movimentos != null && movimentos.size() > 0 ) {

            for( MovimentoBeneficiamento movimentoBeneficiamento : movimentos ) {

                calculaValoresDescontos( movimentoBeneficiamento );

                if( movimentoBeneficiamento.getIdMovimentoBeneficiamento() != null ) { 
                    this.idsMovimentosBeneficiamentos.add( movimentoBeneficiamento.getIdMovimentoBeneficiamento() );
                }
            }

        }
    }

    private void calculaValoresDescontos( MovimentoBeneficiamento movimentoBeneficiamento ) {

        final Integer idItemBeneficiamento = movimentoBeneficiamento.getItemBeneficiamento().getIdItemBeneficiamento();

        // A null quantity counts as 0; the movement must point to a non-null item.
        final double qtMovimentoGer = movimentoBeneficiamento.getQtMovimentoGer() != null ? movimentoBeneficiamento.getQtMovimentoGer().doubleValue() : 0;
        final double qtMovimento = movimentoBeneficiamento.getQtMovimento() != null ? movimentoBeneficiamento.getQtMovimento().doubleValue() : 0;

        if( !this.descontos.containsKey( movimentoBeneficiamento.getItemBeneficiamento().getIdItemBeneficiamento() ) ) {
            // Example: two movements for item 7, with quantities 3 and 2 and managerial quantities
            // 1.5 and 0.5, first create the entry (3, 1.5) and then raise it to (5, 2.0). The
            // new-movement flag comes only from the first movement seen for that item.
            this.descontos.put( idItemBeneficiamento, new QuantidadeDesconto( qtMovimento, qtMovimentoGer, movimentoBeneficiamento.getIdMovimentoBeneficiamento() == null ) );
        }
        else {

            this.descontos.get( idItemBeneficiamento ).adicionaQuantidade( qtMovimento );
            this.descontos.get( idItemBeneficiamento ).adicionaQuantidadeGer( qtMovimentoGer );
        }

    }

    public Double quantidadeDesconto( Integer idItemBeneficiamento ) {

        QuantidadeDesconto quantidadeDesconto = this.descontos.get( idItemBeneficiamento );
        // The int 0 widens to double and is boxed, so an unknown id gives 0.0, never null.
        return quantidadeDesconto == null ? 0 : quantidadeDesconto.getQuantidade();
    }
    
    public Double quantidadeGerencialDesconto( Integer idItemBeneficiamento ) {

        QuantidadeDesconto quantidadeDesconto = this.descontos.get( idItemBeneficiamento );
        return quantidadeDesconto == null ? 0 : quantidadeDesconto.getQuantidadeGer();
    }

    public List<Integer> getIdsMovimentosBeneficiamentos() {
        // Returns the live list, so changes the caller makes to it show up here.
        return this.idsMovimentosBeneficiamentos;
    }

    public void emptyDescontos() {

        this.descontos.clear();
    }

    class QuantidadeDesconto implements Serializable {

        private double quantidade;

        private double quantidadeGer;

        private boolean isNewMovimento;

        public QuantidadeDesconto( double quantidade, double quantidadeGer, boolean isNewMovimento ) {
            this.quantidade = quantidade;
            this.quantidadeGer = quantidadeGer;
            this.isNewMovimento = isNewMovimento;
        }

        public void adicionaQuantidade( Double quantidade ) {
            this.quantidade += quantidade;
        }

        public void adicionaQuantidadeGer( Double quantidadeGer ) {
            this.quantidadeGer += quantidadeGer;
        }

        public double getQuantidade() {
            return this.quantidade;
        }

        public double getQuantidadeGer() {
            return this.quantidadeGer;
        }

        public boolean isNewMovimento() {
            return this.isNewMovimento;
        }
    }
}
