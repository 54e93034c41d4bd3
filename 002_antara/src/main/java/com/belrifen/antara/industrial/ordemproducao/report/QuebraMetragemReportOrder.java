/*
 * Sorts quebra-metragem rows in place according to the report type held by the filter given at
 * construction. order first applies a type-specific sort for the article or article-group
 * synthetic reports. It then runs a second step chosen by novoTipoRelatorioExpediente.
 * Collections.sort is stable, so whenever that second step sorts, it sets the final order, and the
 * earlier order survives only among rows it treats as equal.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.QuebraMetragemReportEnum;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraMetragemRep;
import com.belrifen.antara.industrial.qualidade.reports.QuebraMetragemFilter;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class QuebraMetragemReportOrder {

    /**
     * Supplies the report type and the novoTipoRelatorioExpediente flag that decide every sort
     * below.
     */
    private QuebraMetragemFilter filter;


    public QuebraMetragemReportOrder(QuebraMetragemFilter filter) {
        this.filter = filter;
    }

    public void order(List<QuebraMetragemRep> result) {

        QuebraMetragemReportEnum tipoRelatorio = filter.getTipoRelatorio();

        if (QuebraMetragemReportEnum.SINTETICO_ARTIGO_2.equals(tipoRelatorio)) {
            ordenacaoOpcaoSinteticoArtigo2(result);
        } else if (QuebraMetragemReportEnum.SINTETICO_GRUPO_ARTIGO.equals(tipoRelatorio)) {
            Collections.sort(result, new Comparator<QuebraMetragemRep>() {
                @Override
                public int compare(QuebraMetragemRep o1, QuebraMetragemRep o2) {
                    // Rows without a group code go last: for example, o1 null and o2 set returns
                    // 1, which places o1 after o2. Rows in the same group are ordered by entry
                    // date, which must then be non-null.
                    if (o1.getCdGrupoArtigo() == null) {
                        return o2.getCdGrupoArtigo() == null ? 0 : 1;
                    }
                    if (o2.getCdGrupoArtigo() == null) {
                        return -1;
                    }
                    if (o1.getCdGrupoArtigo().equals(o2.getCdGrupoArtigo())) {
                        return o1.getDtEntrada().compareTo(o2.getDtEntrada());
                    }
                    return o1.getCdGrupoArtigo().compareTo(o2.getCdGrupoArtigo());
                }
            });
        }


        // For SINTETICO_ARTIGO_2 this repeats the article sort already done above. For any other
        // type the helper does nothing, so the first step's order stands.
        if (!filter.novoTipoRelatorioExpediente()) {
            ordenacaoOpcaoSinteticoArtigo2(result);
        } else {
            QuebraMetragemReportEnum dmTipoRelatorio = filter.getTipoRelatorio();
            // The key depends on the type: person code for CLIENTE_OP, article code for ARTIGO_OP,
            // animal base code for ANIMAL_BASE_OP, and the expediente supplier code for every
            // other type. Keys are compared without null checks, so every row needs a non-null key
            // here.
            Collections.sort(result, new Comparator<QuebraMetragemRep>() {
                @Override
                public int compare(QuebraMetragemRep o1, QuebraMetragemRep o2) {
                    if (QuebraMetragemReportEnum.CLIENTE_OP.equals(dmTipoRelatorio))
                        return o1.getCdPessoa().compareTo(o2.getCdPessoa());
                    if (QuebraMetragemReportEnum.ARTIGO_OP.equals(dmTipoRelatorio))
                        return o1.getCdArtigo().compareTo(o2.getCdArtigo());
                    if (QuebraMetragemReportEnum.ANIMAL_BASE_OP.equals(dmTipoRelatorio))
                        return o1.getCdAnimalBase().compareTo(o2.getCdAnimalBase());
                    return o1.getCdFornecedorExpediente().compareTo(o2.getCdFornecedorExpediente());
                }
            });
        }
    }

    /**
     * Sorts by article code with nulls last and ties broken by entry date, and does nothing unless
     * the filter's type is SINTETICO_ARTIGO_2.
     */
    private void ordenacaoOpcaoSinteticoArtigo2(List<QuebraMetragemRep> list) {
        if (QuebraMetragemReportEnum.SINTETICO_ARTIGO_2.equals(filter.getTipoRelatorio())) {

            Collections.sort(list, new Comparator<QuebraMetragemRep>() {
                @Override
                public int compare(QuebraMetragemRep o1, QuebraMetragemRep o2) {
                    if (o1.getCdArtigo() == null) {
                        return o2.getCdArtigo() == null ? 0 : 1;
                    }
                    if (o2.getCdArtigo() == null) {
                        return -1;
                    }
                    if (o1.getCdArtigo().equals(o2.getCdArtigo())) {
                        return o1.getDtEntrada().compareTo(o2.getDtEntrada());
                    }

                    return o1.getCdArtigo().compareTo(o2.getCdArtigo());

                }
            });

        }
    }

}
