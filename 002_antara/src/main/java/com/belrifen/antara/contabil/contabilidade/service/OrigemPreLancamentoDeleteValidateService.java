/*
 * Answers whether a set of origins may be deleted under accounting batch control. When the
 * company's accounting parameter does not control batches, the answer is true without loading
 * anything. Otherwise every origin must pass a check based on the reversal type of the numbering
 * group it is linked to.
 */
package com.belrifen.antara.contabil.contabilidade.service;

import com.belrifen.antara.contabil.contabilidade.bo.ParametroContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.GrupoNumeracaoLoteLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoEstorno;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.AntaraValidationServerHandler;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class OrigemPreLancamentoDeleteValidateService {

    @Resource
    protected GrupoNumeracaoLoteLancamentoService grupoNumeracaoLoteService;
    @Resource
    protected ParametroContabilBO parametroContabilBO;
    @Resource
    protected OrigemPreLancamentoService origemPreLancamentoService;
    @Resource
    protected AntaraValidationServerHandler antaraValidationServerHandler;

    public Boolean canDeleteAllOrigens(List<Integer> idsOrigensPreLancamentos, Empresa empresa) {
        if (SimNao.NAO.equals(parametroContabilBO.get(empresa).getControlaLoteContabil())) {
            return true;
        }
        List<OrigemPreLancamento> origensPreLancamentos = origemPreLancamentoService.loadOrigensPreLancamentos(idsOrigensPreLancamentos);
        return validateDeleteLoteContabil(origensPreLancamentos);
    }

    /**
     * The loop stops at the first origin that fails, so later origins are not looked up at all. An
     * empty list yields true.
     */
    private Boolean validateDeleteLoteContabil(List<OrigemPreLancamento> origensPreLancamentos) {
        for (OrigemPreLancamento origemPreLancamento : origensPreLancamentos) {
            if (!canDeleteOrigem(origemPreLancamento)) {
                return false;
            }
        }
        return true;
    }

    private Boolean canDeleteOrigem(OrigemPreLancamento origemPreLancamento) {
        // A missing linked numbering group is an error rather than a false answer, and it is
        // raised even when earlier origins already passed.
        GrupoNumeracaoLoteLancamento grupoNroLoteLancamento = grupoNumeracaoLoteService.getGrupoNumeracaoVinculo(origemPreLancamento);

        if (grupoNroLoteLancamento != null) {
            TipoEstorno tipoEstorno = grupoNroLoteLancamento.getTipoEstorno();
            return canDelete(origemPreLancamento, tipoEstorno);
        } else {
            throw new BusinessRuleException("PARAMETRO_CONTABIL_EXIGI_CADASTRO_PARA_GRUPO_NUMERACAO_LOTE_LANCAMENTO", true);
        }
    }

    /**
     * && binds tighter than ||, so the first test reads: not posted, or NAO_CONTROLA and not
     * exported. For example, a posted, unexported origin with NAO_CONTROLA gives true, while a
     * posted and exported one with NAO_CONTROLA falls through to false. With AO_EXPORTAR the
     * answer depends on export alone, and any other type gives false once the origin is posted.
     */
    private boolean canDelete(OrigemPreLancamento origem, TipoEstorno tipoEstorno) {
        if (!origem.isLancamentoEfetivado() || tipoEstorno == TipoEstorno.NAO_CONTROLA && !origem.isLancamentoExportado()) {
            return true;
        } else if (tipoEstorno == TipoEstorno.AO_EXPORTAR) {
            return !origem.isLancamentoExportado();
        }
        return false;
    }

}
