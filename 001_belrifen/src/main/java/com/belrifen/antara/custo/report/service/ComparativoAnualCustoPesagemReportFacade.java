/*
 * Builds the annual weighing cost comparison. A monthly cost list is fetched, then annual costs
 * and annual costs at current price are attached to the monthly entries they equal. The result is
 * sorted by article, thickness and color. The service is called three times in a fixed order, and
 * each call's duration is printed to standard output. Annual entries that match no monthly entry
 * are dropped, and a monthly entry with no match gets nothing added.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.custo.report.filter.ComparativoAnualCustoPesagemFilter;
import com.belrifen.antara.custo.report.view.ComparativoAnualCustoPesagemRepView;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.business.annotation.AntaraService;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ComparativoAnualCustoPesagemReportFacade {

    @Resource
    protected ComparativoAnulaCustoPesagemReportService comparativoAnulaCustoPesagemReportService;

    public List<ComparativoAnualCustoPesagemRepView> createReportList(ComparativoAnualCustoPesagemFilter filter) {
        long tempo = System.currentTimeMillis();
        List<ComparativoAnualCustoPesagemRepView> custosPesagensMensais = comparativoAnulaCustoPesagemReportService.constroiListaMensal(filter);
        System.out.println(String.format("Tempo custos mensais: %s", System.currentTimeMillis() - tempo));
        tempo = System.currentTimeMillis();
        List<ComparativoAnualCustoPesagemRepView> custosAnuais = comparativoAnulaCustoPesagemReportService.constroiListaAnual(filter);
        System.out.println(String.format("Tempo custos anuais: %s", System.currentTimeMillis() - tempo));
        for (ComparativoAnualCustoPesagemRepView custoPesagemMensal : custosPesagensMensais) {
            Iterator<ComparativoAnualCustoPesagemRepView> iterator = custosAnuais.iterator();
            while (iterator.hasNext()) {
                ComparativoAnualCustoPesagemRepView custoPesagemAnual = iterator.next();
                // Matching relies on the view's equals. There is no break, so every annual entry
                // equal to this monthly one is attached, and removal keeps it from being scanned
                // again for later monthly entries.
                if (custoPesagemMensal.equals(custoPesagemAnual)) {
                    custoPesagemMensal.addCustoPesagemAnual(custoPesagemAnual.getCustoPesagemAnoComparado());
                    iterator.remove();
                }
            }
        }
        tempo = System.currentTimeMillis();
        List<ComparativoAnualCustoPesagemRepView> custosAnuaisPeloPrecoAtual = comparativoAnulaCustoPesagemReportService.constroiListaAnualPeloPrecoAtual(filter);
        System.out.println(String.format("Tempo custos anuais pelo preco atual: %s", (System.currentTimeMillis() - tempo)));
        for (ComparativoAnualCustoPesagemRepView custoPesagemMensal : custosPesagensMensais) {
            Iterator<ComparativoAnualCustoPesagemRepView> iterator = custosAnuaisPeloPrecoAtual.iterator();
            while (iterator.hasNext()) {
                ComparativoAnualCustoPesagemRepView custoPesagemAnual = iterator.next();
                // Same equality match as the first pass, but the value goes into the current-price
                // slot instead.
                if (custoPesagemMensal.equals(custoPesagemAnual)) {
                    custoPesagemMensal.addCustoPesagemAnualCustoAtualizado(custoPesagemAnual.getCustoPesagemAnoComparado());
                    iterator.remove();
                }
            }
        }
        ordenarLista(custosPesagensMensais);
        return custosPesagensMensais;
    }

    private void ordenarLista(List<ComparativoAnualCustoPesagemRepView> custosPesagensMensais) {
        Collections.sort(custosPesagensMensais, new Comparator<ComparativoAnualCustoPesagemRepView>() {

            @Override
            public int compare(ComparativoAnualCustoPesagemRepView o1, ComparativoAnualCustoPesagemRepView o2) {
                // Ties fall through to the next key. Entries (article 1, thickness 2, color 5) and
                // (1, 2, 3) tie on article and thickness, so color decides and the second one
                // sorts first.
                int result = o1.getIdArtigo().compareTo(o2.getIdArtigo());
                if (result == 0) {
                    result = o1.getIdEspessura().compareTo(o2.getIdEspessura());
                    if (result == 0) {
                        result = o1.getIdCor().compareTo(o2.getIdCor());
                    }
                }
                return result;
            }
        });
    }

    /**
     * Pure delegation to the report service, which looks up colors by the filter's color codes.
     */
    public List<DetalheCaracteristica> pesquisaCores(ComparativoAnualCustoPesagemFilter filter) {
        return comparativoAnulaCustoPesagemReportService.pesquisaCores(filter);
    }

}
