/*
 * Turns a payable title installment into the opening supplier movement, recorded as an effective,
 * unreversed credit. It also builds that movement's indexed value rows from the installment's own
 * indexed rows and appends the new movement to the installment's movement list, so the input
 * object is changed.
 */
package com.belrifen.antara.financeiro.pagar;

import com.belrifen.antara.enums.DebitoCredito;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorIdx;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagarIdx;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Builder para montar o MovimentoFornecedor de Abertura
 */
public class MovimentoFornecedorAberturaBuilder extends AbstractMovimentoFornecedorBuilder {

    public MovimentoFornecedorAberturaBuilder(IndiceEconomico indiceEconomico) {
        super(indiceEconomico);
    }

    @Override
    protected MovimentoFornecedor criaMovimento(Object input) {
        TituloParcelaPagar tituloParcelaPagar = (TituloParcelaPagar)input;
        MovimentoFornecedor movimento = new MovimentoFornecedor();

        movimento.setIndiceEconomico(indiceEconomico);
        movimento.setTituloParcelaPagar(tituloParcelaPagar);
        movimento.setObservacao(tituloParcelaPagar.getTxObservacao());
        // The launch date comes from the installment's entry date, while the flow and processing
        // dates are set to the day the movement is built.
        movimento.setDtLancamento(tituloParcelaPagar.getDtEntrada());
        movimento.setDtFluxo(new LocalDate());
        movimento.setDtProcessamento(new LocalDate());
        movimento.setDmNotaDuplicata("D");
        movimento.setDmLancamentoEstornado("N");
        movimento.setDmLancamentoEfetivado("S");
        movimento.setUsuarioStamp(tituloParcelaPagar.getUsuarioStamp());
        movimento.setUsuaIdLancamentoEfetivado(1);
        movimento.setDmConfirmaExportacao("N");
        // The sequence is counted before the movement is appended below: two existing movements
        // give 3, and a null list gives 1.
        movimento.setSqMovimentoFornecedor(tituloParcelaPagar.getMovimentosFornecedores() != null ?
                tituloParcelaPagar.getMovimentosFornecedores().size() + 1 : 1);
        movimento.setDmDebitoCredito(DebitoCredito.CREDITO);
        movimento.setEventoFinanceiro(tituloParcelaPagar.getEventoFinanceiro());
        movimento.setContaFluxo(tituloParcelaPagar.getContaFluxo());
        // Both branches of this expression yield the installment's own suggestion, so it is copied
        // as is, null included.
        movimento.setSugestaoContabil(tituloParcelaPagar.getSugestaoContabil() == null
                ? null
                : tituloParcelaPagar.getSugestaoContabil());
        movimento.setMovimentosFornecedoresIdx(configuraValoresIdx(tituloParcelaPagar.getTitulosParcelasPagarIdx()));

        // The new movement is added to the installment's existing list, or a new list holding only
        // it is attached when none exists.
        if(tituloParcelaPagar.getMovimentosFornecedores() != null){
            ((TituloParcelaPagar) input).getMovimentosFornecedores().add(movimento);
        }else{
            List<MovimentoFornecedor> movimentos = new ArrayList<MovimentoFornecedor>();
            movimentos.add(movimento);
            ((TituloParcelaPagar) input).setMovimentosFornecedores(movimentos);
        }

        return movimento;
    }

    /**
     * Configura o movimento idx
     * @param titulosParcelasPagarIdx
     */
    private List<MovimentoFornecedorIdx> configuraValoresIdx(List<TituloParcelaPagarIdx> titulosParcelasPagarIdx){
        // Produces one movement row per installment row. A null list throws NullPointerException,
        // and an empty list yields an empty result.
        ArrayList<MovimentoFornecedorIdx> movimentoFornecedorIdx = new ArrayList<MovimentoFornecedorIdx>();

        for (TituloParcelaPagarIdx parcelaPagarIdx : titulosParcelasPagarIdx) {
            MovimentoFornecedorIdx movimentoIdx = new MovimentoFornecedorIdx();
            // The sign of vlDescontoAcrescimo picks the field: -15 gives discount 15 and surcharge
            // 0, while +15 gives surcharge 15 and discount 0.
            Double vlDesconto = parcelaPagarIdx.getVlDescontoAcrescimo() < 0 ? Math.abs(parcelaPagarIdx.getVlDescontoAcrescimo()) : 0D;
            Double vlAcrescimo = parcelaPagarIdx.getVlDescontoAcrescimo() > 0 ? parcelaPagarIdx.getVlDescontoAcrescimo() : 0D;

            movimentoIdx.setVlDesconto(vlDesconto);
            movimentoIdx.setVlAcrescimo(vlAcrescimo);
            // Interest, other expenses, paid amount and both variations all start at zero on the
            // opening movement.
            movimentoIdx.setVlJuro(0D);
            movimentoIdx.setVlOutrasDespesas(0D);
            movimentoIdx.setVlPago(0D);
            movimentoIdx.setVlVariacaoAtiva(0D);
            movimentoIdx.setVlVariacaoPassiva(0D);
            // Example: a title value of 100 with vlDescontoAcrescimo -15 gives 100 + 0 - 15 = 85.
            movimentoIdx.setVlLancamento(parcelaPagarIdx.getVlTitulo() + vlAcrescimo - vlDesconto);
            movimentoIdx.setVlImposto(parcelaPagarIdx.getVlImposto());
            movimentoIdx.setVlIndEconomico(parcelaPagarIdx.getVlIndEconomico());
            movimentoIdx.setVlRetencao(parcelaPagarIdx.getVlRetencao());
            movimentoIdx.setParametroIndexador(parcelaPagarIdx.getParametroIndexador());
            movimentoIdx.setUsuarioStamp(parcelaPagarIdx.getUsuarioStamp());
            movimentoFornecedorIdx.add(movimentoIdx);
        }
        return movimentoFornecedorIdx;
    }
}
