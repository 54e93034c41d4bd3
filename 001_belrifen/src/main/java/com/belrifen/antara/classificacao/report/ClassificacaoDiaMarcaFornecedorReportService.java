/*
 * Builds daily classification volume per supplier. It asks ClassificacaoDiariaReportDAO for rows
 * matching the filter and merges rows that share a key into one ClassificacaoDiariaVolumeCross. It
 * then writes the merged list back into the same filter, which it also returns. The key layout
 * depends on the filter's dmFornecedorBeneficiador.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.enums.MarcaFornecedorBeneficiadorEnum;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class ClassificacaoDiaMarcaFornecedorReportService {

    @Resource
    private ClassificacaoDiariaReportDAO classificacaoDiariaReportDAO;

    public ClassificacaoDiariaReportFilter getClassificacaoDiariaMarcaFornecedor(ClassificacaoDiariaReportFilter filter) {
        Map<String, ClassificacaoDiariaVolumeCross> mapCross = new HashMap<>();

        List<ClassificacaoDiariaReportDTO> listClassificacao = this.classificacaoDiariaReportDAO.queryClassificacaoVolumeFornecedor(filter);

        // On an empty or null result classificacoesCross is left untouched, so it keeps whatever
        // the filter already held.
        if (CollectionsUtil.isNotEmpty(listClassificacao)) {
            ClassificacaoDiariaVolumeCross cross = null;
            for (ClassificacaoDiariaReportDTO dto : listClassificacao) {
                String key = montaChaveClassificacao(dto, filter);
                // The first row of a key supplies every descriptive field, including qtNota; later
                // rows with that key only add their qtClassificado, through DecimalUtil.somar with
                // 6 as its last argument.
                if ((cross = mapCross.get(key)) == null) {
                    cross = new ClassificacaoDiariaVolumeCross();
                    cross.setDtNotaFornecedor(dto.getDtEmissaoNota());
                    cross.setCdUnidadeMedidaClassificado(dto.getCdUnidadeMedidaClassificado());
                    cross.setNmMarcaFornecedor(dto.getNmMarcaFornecedor());
                    cross.setNrNotaFornecedor(dto.getNrNotaFiscal());
                    cross.setQtClassificado(dto.getQtClassificado().doubleValue());
                    cross.setQuantidadeNota(dto.getQtNota());
                    cross.setNrOrdemProducao(dto.getOrdemProducaoFormattedString());
                    cross.setNmClasse(dto.getNmClasse());
                } else {
                    cross.setQtClassificado(DecimalUtil.somar(cross.getQtClassificado(), dto.getQtClassificado(), 6));
                }

                mapCross.put(key, cross);
            }
            // The list is built from HashMap values, so its order is not defined.
            filter.setClassificacoesCross(new ArrayList<>(mapCross.values()));
        }

        return filter;
    }

    private String montaChaveClassificacao(ClassificacaoDiariaReportDTO dto, ClassificacaoDiariaReportFilter filter) {
        // Each part is left-padded to a fixed width so the joined parts cannot run together. For
        // note 42, brand 7, class 3 and unit "KG" the key is 00000042, 000000000000000007,
        // 0000000003 and 0KG joined. leftPad never truncates, so a longer value shifts the parts
        // after it.
        if (MarcaFornecedorBeneficiadorEnum.MARCA_FORNECEDOR.equals(filter.getDmFornecedorBeneficiador()))
            return StringUtils.leftPad(dto.getIdNotaFornecedor().toString(), 8, '0') + StringUtils.leftPad(dto.getIdMarcaFornecedor().toString(), 18, '0') +
                    StringUtils.leftPad(dto.getIdClasse().toString(), 10, '0') + StringUtils.leftPad(dto.getCdUnidadeMedidaClassificado(), 3, '0');

        return montaChaveQtClassificado(dto) + StringUtils.leftPad(dto.getIdClasse().toString(), 10, '0');

    }

    /**
     * Builds the key for the other mode from note, supplier code, production order and unit; the
     * caller then appends the class. The unit comes from getUnidadeMedidaClassificacao, not from
     * getCdUnidadeMedidaClassificado.
     */
    private String montaChaveQtClassificado(ClassificacaoDiariaReportDTO dto) {
        return StringUtils.leftPad(dto.getIdNotaFornecedor().toString(), 8, '0') + StringUtils.leftPad(dto.getCdFornecedor().toString(), 10, '0') +
                StringUtils.leftPad(dto.getIdOrdemProducao().toString(), 10, '0') + StringUtils.leftPad(dto.getUnidadeMedidaClassificacao().getCdUnidadeMedida(), 3, '0');
    }
}
