/*
 * Builds the rows for the commission-by-representative report from DAO results, in one variant
 * based on titles and one based on invoices. Each DAO row takes the filter's IRRF percentage and
 * report model value and is then emitted four times, once per report column: the original instance
 * plus three BeanUtils copies, so the result has four times the DAO row count. Before any copies
 * are taken, the invoice variant first clears repeated quantities and then repeated values, in DAO
 * order. Both variants end by sorting on a padded string key whose last part is the column tag.
 */
package com.belrifen.antara.financeiro.receber.report;

import com.belrifen.antara.financeiro.receber.domain.AnaliseComissaoRepresentanteFilter;
import com.belrifen.antara.financeiro.receber.domain.AnaliseComissaoRepresentanteRepView;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService("AnaliseComissaoPorRepresentanteReportService")
public class AnaliseComissaoPorRepresentanteReportService {

    /**
     * Both public methods read only from this DAO. The class keeps no other state, so separate
     * calls do not depend on each other.
     */
    @Resource
    private AnaliseComissaoPorRepresentanteReportDAO reportDAO;

    public List<AnaliseComissaoRepresentanteRepView> getComissoes(AnaliseComissaoRepresentanteFilter bean) {

        // The returned rows are changed in place and reused: the first result entry for each row
        // is this same instance, not a copy.
        List<AnaliseComissaoRepresentanteRepView> listComissoesRepresentantes = reportDAO.getComissoesTitulos(bean);
        List<AnaliseComissaoRepresentanteRepView> result = new ArrayList<>();

        for(AnaliseComissaoRepresentanteRepView view: listComissoesRepresentantes){

            // These are set before the copies are made, so the copies start from an object that
            // already holds them. bean.getModelo() must be non-null here.
            view.setPeIrrf(bean.getPeIrrf());
            view.setDmTipoRelatorio(bean.getModelo().getValue());

            // Uma cópia do registro para cada coluna do relatório (3, 4, 2, 1)
            view.setIdentificaColuna(AnaliseComissaoRepresentanteRepView.IRRF);
            result.add(view);

            // The copy gets its column tag only after BeanUtils.copy runs, because the copy would
            // otherwise pick up the IRRF tag from the original.
            AnaliseComissaoRepresentanteRepView view2 = new AnaliseComissaoRepresentanteRepView();
            BeanUtils.copy(view, view2);
            view2.setIdentificaColuna(AnaliseComissaoRepresentanteRepView.QUANTIDADE);
            result.add(view2);

            AnaliseComissaoRepresentanteRepView view3 = new AnaliseComissaoRepresentanteRepView();
            BeanUtils.copy(view, view3);
            view3.setIdentificaColuna(AnaliseComissaoRepresentanteRepView.VL_COMISSAO);
            result.add(view3);

            AnaliseComissaoRepresentanteRepView view4 = new AnaliseComissaoRepresentanteRepView();
            BeanUtils.copy(view, view4);
            view4.setIdentificaColuna(AnaliseComissaoRepresentanteRepView.VL_FATURADO);
            result.add(view4);
        }
        // Orders by representative, client, duplicate number, date and then column tag by
        // comparing concatenated 50-character fields. Left-padding the representative code makes
        // shorter numbers sort first: 7 becomes 49 spaces plus '7' and 12 becomes 48 spaces plus
        // '12', and at the 49th character a space sorts before '1'. A null representative becomes
        // all spaces and sorts ahead of every code.
        Collections.sort(result, new Comparator<AnaliseComissaoRepresentanteRepView>() {
            @Override
            public int compare(AnaliseComissaoRepresentanteRepView o1, AnaliseComissaoRepresentanteRepView o2) {

                String str1 = StrUtil.lpad(o1.getCdRepresentante() != null ? o1.getCdRepresentante().toString() : "", 50, " ");
                str1 += StrUtil.lpad(o1.getNmCliente(), 50, " ");
                str1 += StrUtil.rpad(o1.getNumeroDuplicata(), 50, " ");
                // toString is called on getData() and on the column tag, so every row needs both
                // to be non-null or the sort throws.
                str1 += StrUtil.rpad(o1.getData().toString(), 50, " ");
                str1 += o1.getIdentificaColuna().toString();

                String str2 = StrUtil.lpad(o2.getCdRepresentante() != null ? o2.getCdRepresentante().toString() : "", 50, " ");
                str2 += StrUtil.lpad(o2.getNmCliente(), 50, " ");
                str2 += StrUtil.rpad(o2.getNumeroDuplicata(), 50, " ");
                str2 += StrUtil.rpad(o2.getData().toString(), 50, " ");
                str2 += o2.getIdentificaColuna().toString();

                return str1.compareTo(str2);

            }
        });
        return result;
    }

    public List<AnaliseComissaoRepresentanteRepView> getComissoesNotas(AnaliseComissaoRepresentanteFilter bean) {
        List<AnaliseComissaoRepresentanteRepView> result = new ArrayList<>();

        // Both passes run on the DAO list before expansion. For each key, the first row in DAO
        // order keeps its numbers, so changing the query's ordering changes which row shows them.
        List<AnaliseComissaoRepresentanteRepView> listComissoesRepresentantes = reportDAO.getComissoesNota(bean);
        zeraQtdeMesmaNotaUnme(listComissoesRepresentantes);
        zeraValoresMesmoRegistroUnmeDiferente(listComissoesRepresentantes);

        for (AnaliseComissaoRepresentanteRepView view : listComissoesRepresentantes) {
            view.setDmTipoRelatorio(bean.getModelo().getValue());
            view.setPeIrrf(bean.getPeIrrf());
            // Uma cópia do registro para cada coluna do relatório (3, 4, 2, 1)
            view.setIdentificaColuna(AnaliseComissaoRepresentanteRepView.IRRF);
            result.add(view);

            AnaliseComissaoRepresentanteRepView view2 = new AnaliseComissaoRepresentanteRepView();
            BeanUtils.copy(view, view2);
            view2.setIdentificaColuna(AnaliseComissaoRepresentanteRepView.QUANTIDADE);
            result.add(view2);

            AnaliseComissaoRepresentanteRepView view3 = new AnaliseComissaoRepresentanteRepView();
            BeanUtils.copy(view, view3);
            view3.setIdentificaColuna(AnaliseComissaoRepresentanteRepView.VL_COMISSAO);
            result.add(view3);

            AnaliseComissaoRepresentanteRepView view4 = new AnaliseComissaoRepresentanteRepView();
            BeanUtils.copy(view, view4);
            view4.setIdentificaColuna(AnaliseComissaoRepresentanteRepView.VL_FATURADO);
            result.add(view4);
        }
        // Uses the same key as the title variant, but with the due date in place of the row date,
        // so every row here needs a non-null due date.
        Collections.sort(result, new Comparator<AnaliseComissaoRepresentanteRepView>() {
            @Override
            public int compare(AnaliseComissaoRepresentanteRepView o1, AnaliseComissaoRepresentanteRepView o2) {

                String str1 = StrUtil.lpad(o1.getCdRepresentante() != null ? o1.getCdRepresentante().toString() : "", 50, " ");
                str1 += StrUtil.lpad(o1.getNmCliente(), 50, " ");
                str1 += StrUtil.rpad(o1.getNumeroDuplicata(), 50, " ");
                str1 += StrUtil.rpad(o1.getDtVencimento().toString(), 50, " ");
                str1 += o1.getIdentificaColuna().toString();

                String str2 = StrUtil.lpad(o2.getCdRepresentante() != null ? o2.getCdRepresentante().toString() : "", 50, " ");
                str2 += StrUtil.lpad(o2.getNmCliente(), 50, " ");
                str2 += StrUtil.rpad(o2.getNumeroDuplicata(), 50, " ");
                str2 += StrUtil.rpad(o2.getDtVencimento().toString(), 50, " ");
                str2 += o2.getIdentificaColuna().toString();

                return str1.compareTo(str2);

            }
        });
        return result;
    }

    // Registros repetidos (mesmo identificador) não devem repetir os valores: só o primeiro mantém os valores
    protected void zeraValoresMesmoRegistroUnmeDiferente(List<AnaliseComissaoRepresentanteRepView> listComissoesRepresentantes) {
        // Example: keys A, B, A, A leave the first A and B intact and call zeraValores on the last
        // two. An empty list does nothing.
        Set<String> identificadorRegistro = new HashSet<>();
        for (AnaliseComissaoRepresentanteRepView analiseComissao : listComissoesRepresentantes) {
            String identifier = analiseComissao.buildKeyIdentifier();
            if (identificadorRegistro.contains(identifier)) {
                analiseComissao.zeraValores();
            }
            identificadorRegistro.add(identifier);
        }
    }

    // Quando a mesma nota/unidade de medida aparece mais de uma vez, a quantidade só aparece
    // para o primeiro item
    protected void zeraQtdeMesmaNotaUnme(List<AnaliseComissaoRepresentanteRepView> listComissoesRepresentantes) {
        // Works like the value pass but only sets quantidade to 0.0. buildKeyUnme is called twice
        // per row, so it must return the same key both times.
        Set<String> nrNotaCdUnme = new HashSet<>();
        for (AnaliseComissaoRepresentanteRepView analiseComissao : listComissoesRepresentantes) {
            if (nrNotaCdUnme.contains(analiseComissao.buildKeyUnme())) {
                analiseComissao.setQuantidade(0.0);
            }
            nrNotaCdUnme.add(analiseComissao.buildKeyUnme());
        }
    }

}
