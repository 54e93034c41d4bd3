/*
 * Aggregates daily classification volume per brand, class and unit without taking the supplier
 * note into account. Rows from the DAO query are merged by key into ClassificacaoDiariaVolumeCross
 * objects. The merged list is stored in the filter and sorted by names before the filter is
 * returned.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class ClassificacaoDiaMarcaFornecedorSemNotaReportService {

    @Resource
    private ClassificacaoDiariaReportDAO classificacaoDiariaReportDAO;

    public ClassificacaoDiariaReportFilter getClassificacaoDiariaMarcaFornecedorSemNotaFornecedor(ClassificacaoDiariaReportFilter filter) {
        Map<String, ClassificacaoDiariaVolumeCross> mapCross = new HashMap<>();
        List<ClassificacaoDiariaReportDTO> listClassificacao = this.classificacaoDiariaReportDAO.queryClassificacaoVolumeMarcaFornecedorSemNotaFornecedor(filter);

        // When the query returns nothing, classificacoesCross is neither replaced nor sorted.
        if (CollectionsUtil.isNotEmpty(listClassificacao)) {
            ClassificacaoDiariaVolumeCross cross = null;

            for (ClassificacaoDiariaReportDTO dto : listClassificacao) {
                String key = montaChaveClassificacaoMarcaFornecedorSemNotaFornecedor(dto);

                // The key holds no note id, so rows from several notes merge into one entry, and
                // nrNotaFornecedor keeps only the first row's value.
                if ((cross = mapCross.get(key)) == null) {
                    cross = new ClassificacaoDiariaVolumeCross();
                    cross.setCdUnidadeMedidaClassificado(dto.getCdUnidadeMedidaClassificado());
                    cross.setNmMarcaFornecedor(dto.getNmMarcaFornecedor());
                    cross.setNrNotaFornecedor(dto.getNrNotaFiscal());
                    cross.setQtClassificado(dto.getQtClassificado().doubleValue());
                    cross.setNmClasse(dto.getNmClasse());
                } else {
                    cross.setQtClassificado(DecimalUtil.somar(cross.getQtClassificado(), dto.getQtClassificado(), 6));
                }

                mapCross.put(key, cross);
            }

            filter.setClassificacoesCross(new ArrayList<>(mapCross.values()));

            // Sorts in place the list just stored in the filter, replacing the undefined HashMap
            // order with one based on brand name, class name and unit.
            Collections.sort(filter.getClassificacoesCross(), new Comparator<ClassificacaoDiariaVolumeCross>() {
                @Override
                public int compare(ClassificacaoDiariaVolumeCross o1, ClassificacaoDiariaVolumeCross o2) {
                    // The fields are joined with no separator, so the comparison can cross field
                    // boundaries: brand "AB" with class "C" against brand "A" with class "BD"
                    // compares "ABC" with "ABD". A null name becomes the text "null".
                    String st1 = o1.getNmMarcaFornecedor() + o1.getNmClasse() + o1.getCdUnidadeMedidaClassificado();
                    String st2 = o2.getNmMarcaFornecedor() + o2.getNmClasse() + o2.getCdUnidadeMedidaClassificado();

                    return st1.compareTo(st2);
                }
            });
        }

        return filter;
    }

    private String montaChaveClassificacaoMarcaFornecedorSemNotaFornecedor(ClassificacaoDiariaReportDTO dto) {
        // The fixed widths of 18, 10 and 3 keep the three parts apart; a null id throws
        // NullPointerException at toString.
        return StringUtils.leftPad(dto.getIdMarcaFornecedor().toString(), 18, '0') + StringUtils.leftPad(dto.getIdClasse().toString(), 10, '0') +
                StringUtils.leftPad(dto.getCdUnidadeMedidaClassificado(), 3, '0');
    }
}
