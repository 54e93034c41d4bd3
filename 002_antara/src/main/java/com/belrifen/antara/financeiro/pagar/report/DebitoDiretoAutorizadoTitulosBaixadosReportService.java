/*
 * Turns an authorised direct debit view into report rows, one per listed title, in the order the
 * titles are returned. The settlement date and the account's index acronym are read once before
 * the loop and copied into each row. Each parcel is reloaded through DaoManager by its id, so its
 * title, due date and indexed value come from the loaded entity. An empty title list yields an
 * empty list.
 */
package com.belrifen.antara.financeiro.pagar.report;

import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.pagar.service.DebitoDiretoAutorizadoTituloView;
import com.belrifen.antara.financeiro.pagar.service.DebitoDiretoAutorizadoView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class DebitoDiretoAutorizadoTitulosBaixadosReportService {

    @Resource
    private DaoManager dao;

    public List<DebitoDiretoAutorizadoTituloBaixadoReportView> generateReportTitulosBaixados(DebitoDiretoAutorizadoView debitoDiretoAutorizado ) {
        List<DebitoDiretoAutorizadoTituloBaixadoReportView> result = new ArrayList<>();

        // Formatted once as dd/MM/yyyy, since every parcel in the debit shares the same settlement
        // date.
        String dtLiquidacao = debitoDiretoAutorizado.getDtLiquidacao().toString("dd/MM/yyyy");
        String siglaIndiceEconomico = debitoDiretoAutorizado.getContaCorrente().getIndiceEconomico().getNmSiglaIndiceEconomico();

        for(DebitoDiretoAutorizadoTituloView tituloView : debitoDiretoAutorizado.getTitulos()){
            TituloParcelaPagar parcela = tituloView.getParcela();
            // Replaces the view's parcel with the one loaded by id, so the title, due date and
            // index rows read below come from the loaded entity rather than from the instance
            // carried in the view.
            parcela = dao.load(TituloParcelaPagar.class, parcela.getIdTituloParcelaPagar());
            DebitoDiretoAutorizadoTituloBaixadoReportView reportView = new DebitoDiretoAutorizadoTituloBaixadoReportView();
            reportView.setNrTituloParcela(parcela.toFormattedString());
            reportView.setDtEmissaoTitulo(parcela.getTituloPagar().getDtEmissao().toString("dd/MM/yyyy"));
            reportView.setDtVencimentoParcela(parcela.getDtVencimento().toString("dd/MM/yyyy"));
            // Picks the parcel's value row for the account's economic index, so the amount is in
            // the same index whose acronym is printed beside it.
            reportView.setVlParcela(parcela.getTituloParcelaPagarIdx(debitoDiretoAutorizado.getContaCorrente().getIndiceEconomico()).getVlTitulo());
            reportView.setDtLiquidacao(dtLiquidacao);
            reportView.setIndiceEconomico(siglaIndiceEconomico);
            result.add(reportView);
        }

        return result;
    }
}
