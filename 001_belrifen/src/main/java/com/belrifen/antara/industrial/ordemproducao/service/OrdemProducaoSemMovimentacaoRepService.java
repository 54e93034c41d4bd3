/*
 * Builds the rows of the report of production orders without movement. validar first checks that
 * the filter has a company, entry date, day count and both units. The rows come from the DAO, and
 * rows below the filter's day count are dropped. Each kept row has its principal and managerial
 * quantities converted into the filter's units and gets the article, thickness and colour
 * characteristic names copied in. The rows are then sorted by a comparator built from the same
 * filter. validar must run first because the loop reads filter.getNrDias() and both filter units
 * without null checks.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.ordemproducao.dao.OrdemProducaoSemMovimentacaoRepDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducaoSemMovimentacaoFilter;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducaoSemMovimentacaoRepDTO;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;

@AntaraService
public class OrdemProducaoSemMovimentacaoRepService {
    @Resource
    protected OrdemProducaoSemMovimentacaoRepDAO ordemProducaoSemMovimentacaoRepDAO;
    @Resource
    protected FatorConversaoBO fatorConversaoBO;

    public List<OrdemProducaoSemMovimentacaoRepDTO> reportOrdemProducaoSemMovimentacao(OrdemProducaoSemMovimentacaoFilter filter) {
        this.validar(filter);

        List<OrdemProducaoSemMovimentacaoRepDTO> result = ordemProducaoSemMovimentacaoRepDAO.queryOrdemProducaoSemMovimentacao(filter);

        if (CollectionUtils.isEmpty(result)) {
            // A null or empty DAO result gives a new mutable empty list instead of the DAO's own
            // value.
            return new ArrayList<>();
        }

        // Rows to drop are gathered here and removed after the loop, because removing from result
        // while a for-each walks it could throw ConcurrentModificationException.
        List<OrdemProducaoSemMovimentacaoRepDTO> remover = new ArrayList<>();
        for (OrdemProducaoSemMovimentacaoRepDTO dto : result) {
            // calcularNrDias is called before getNrDias is read, so the comparison below uses this
            // row's day count.
            dto.calcularNrDias();

            // Only rows strictly below the threshold are dropped: with a filter of 30, a row with
            // 30 stays and a row with 29 is removed.
            if (dto.getNrDias() < filter.getNrDias()) {
                remover.add(dto);
                continue;
            }

            // The principal quantity goes from the row's own unit to the filter's main unit, and
            // the unit code is replaced to match, so all kept rows report in one unit.
            dto.setOrprQtPrincipal(
                fatorConversaoBO.getValorConvertido(
                    dto.getUnmeIdUnidadeMedida(),
                    filter.getUnidadeMedida().getIdUnidadeMedida(),
                    dto.getOrprQtPrincipal()
                )
            );
            dto.setUnmeCdUnidadeMedida(filter.getUnidadeMedida().getCdUnidadeMedida());

            // The managerial quantity and its unit code are handled the same way, using the
            // filter's managerial unit.
            dto.setOrprQtGerencial(
                fatorConversaoBO.getValorConvertido(
                    dto.getUnmgIdUnidadeMedida(),
                    filter.getUnidadeMedidaGer().getIdUnidadeMedida(),
                    dto.getOrprQtGerencial()
                )
            );
            dto.setUnmgCdUnidadeMedida(filter.getUnidadeMedidaGer().getCdUnidadeMedida());

            // A missing article, thickness or colour becomes an empty string, but the row's
            // product itself must be non-null.
            dto.setArtiNmDetalheCaracteristica(dto.getProduto().getArtigo() != null ? dto.getProduto().getArtigo().getNmDetalheCaracteristica() : "");
            dto.setEspeNmDetalheCaracteristica(dto.getProduto().getEspessura() != null ? dto.getProduto().getEspessura().getNmDetalheCaracteristica() : "");
            dto.setCorNmDetalheCaracteristica(dto.getProduto().getCor() != null ? dto.getProduto().getCor().getNmDetalheCaracteristica() : "");
        }

        result.removeAll(remover);

        // Sorting runs after removal, so only kept rows are ordered.
        Collections.sort(result, new OrdemProducaoSemMovimentacaoRepDTOComparator(filter));

        return result;
    }

    /**
     * The first missing field throws, in the order company, entry date, day count, main unit,
     * managerial unit, so one message names one field.
     */
    private void validar(OrdemProducaoSemMovimentacaoFilter filter) {
        if (filter.getEmpresa() == null) {
            throw new BusinessRuleException(
                I18nMessage.create()
                    .concatI18n("EMPRESA").concat(" ")
                    .concatI18n("DEVE_SER_PREENCHIDO")
                    .end()
            );
        }

        if (filter.getDtEntrada() == null) {
            throw new BusinessRuleException(
                I18nMessage.create()
                    .concatI18n("DT_ENTRADA").concat(" ")
                    .concatI18n("ATE")
                    .concatI18n("DEVE_SER_PREENCHIDO")
                    .end()
            );
        }

        if (filter.getNrDias() == null) {
            throw new BusinessRuleException(
                I18nMessage.create()
                    .concatI18n("NR_DIAS").concat(" ")
                    .concatI18n("DEVE_SER_PREENCHIDO")
                    .end()
            );
        }

        if (filter.getUnidadeMedida() == null) {
            throw new BusinessRuleException(
                I18nMessage.create()
                    .concatI18n("UNIDADE_MEDIDA").concat(" ")
                    .concatI18n("DEVE_SER_PREENCHIDO")
                    .end()
            );
        }

        if (filter.getUnidadeMedidaGer() == null) {
            throw new BusinessRuleException(
                I18nMessage.create()
                    .concatI18n("UNIDADE_MEDIDA_GERENCIAL").concat(" ")
                    .concatI18n("DEVE_SER_PREENCHIDO")
                    .end()
            );
        }
    }
}
