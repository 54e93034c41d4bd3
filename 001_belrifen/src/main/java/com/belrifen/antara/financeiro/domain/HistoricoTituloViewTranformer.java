package com.belrifen.antara.financeiro.domain;

import com.belrifen.antara.financeiro.fluxocaixa.domain.ContaFluxo;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns HistoricoTitulo entities into HistoricoTituloView rows, copying preformatted text and
 * choosing an account description by a fallback chain.
 */
public class HistoricoTituloViewTranformer {

    /**
     * Builds a new list in input order, with one view per entry. An empty input gives an empty
     * list, while a null input throws at forEach.
     */
    public List<HistoricoTituloView> trasformer(List<HistoricoTitulo> historicoTitulos) {

        List<HistoricoTituloView> historicoTitulosView = new ArrayList<>();
        historicoTitulos.forEach((HistoricoTitulo hiti) -> {
            historicoTitulosView.add(createView(hiti));
        });
        return historicoTitulosView;
    }


    private HistoricoTituloView createView(HistoricoTitulo hiti) {

        HistoricoTituloView view = new HistoricoTituloView();
        view.setComandoFormat(hiti.getComandoFormat());
        view.setContaFluxoFormat(getContaFluxoFormatted(hiti));
        view.setDtFormatted(hiti.getDtFormatted());
        view.setDtStampFormatted(hiti.getDtStampFormatted());
        view.setNrTituloParcela(hiti.getNrTituloParcela());
        view.setObsHistoricoTitulo(hiti.getObsHistoricoTitulo());
        view.setPessoaFormatted(hiti.getPessoaFormatted());
        view.setPortadorFormat(hiti.getPortadorFormat());
        view.setTipoTitulo(hiti.getTipoTitulo());
        return view;
    }


    /**
     * Picks the account text in priority order. First comes the entry's own contaFluxo, using its
     * preformatted text. Next is the destination account of its eventoFinanceiro. Only when there
     * is no eventoFinanceiro does it try the event of the payable parcel's opening movement.
     * Otherwise it returns "".
     */
    private String getContaFluxoFormatted(HistoricoTitulo hiti) {

        if (hiti.getContaFluxo() != null) {
            return hiti.getContaFluxoFormat();
        } else {
            // This is an if/else-if, so an entry that has an eventoFinanceiro with a null
            // destination returns "" without trying the parcel path.
            if (hiti.getEventoFinanceiro() != null) {
                ContaFluxo contaFluxoDestino = hiti.getEventoFinanceiro().getContaFluxoDestino();
                if (contaFluxoDestino != null) {
                    // Builds "id - name"; for example, id 12 and name "Caixa" give "12 - Caixa".
                    return contaFluxoDestino.getIdContaFluxo() + " - " + contaFluxoDestino.getNmContaFluxo();
                }
            } else if (hiti.getTituloParcelaPagar() != null && hiti.getTituloParcelaPagar().getMovimentoAbertura() != null) {

                MovimentoFornecedor movimentoAbertura = hiti.getTituloParcelaPagar().getMovimentoAbertura();
                ContaFluxo contaFluxoDestino = movimentoAbertura.getEventoFinanceiro().getContaFluxoDestino();
                if (contaFluxoDestino != null) {
                    return contaFluxoDestino.getIdContaFluxo() + " - " + contaFluxoDestino.getNmContaFluxo();
                }
            }
        }

        return "";

    }


}
