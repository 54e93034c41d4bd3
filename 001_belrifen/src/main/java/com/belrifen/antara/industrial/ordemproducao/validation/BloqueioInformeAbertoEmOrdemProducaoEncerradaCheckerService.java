/*
 * Decides whether a production order may be closed while it still has open reports. The setting on
 * the order's type wins; the company-wide ParametroOrdemProducao is used only when the type leaves
 * it empty. Only an explicit SIM blocks, so a null from both sources allows the closing.
 */
package com.belrifen.antara.industrial.ordemproducao.validation;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroOrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class BloqueioInformeAbertoEmOrdemProducaoEncerradaCheckerService {

    @Resource
    protected DaoManager dao;
    @Resource
    protected ParametroOrdemProducaoBO parametroOrdemProducaoBO;

    public boolean bloquearEncerramentoComInformeAberto(OrdemProducao ordemProducao, Empresa empresa) {
        SimNao dmBloqueia = getDmBloqueiaEncerramentoComInformeAberto(ordemProducao.getTipoOrdemProducao());
        if (dmBloqueia == null) {
            ParametroOrdemProducao parametroOrdemProducao = parametroOrdemProducaoBO.get(empresa);
            if (parametroOrdemProducao != null) {
                dmBloqueia = parametroOrdemProducao.getDmBloqueiaEncerramentoComInformeAberto();
            }
        }
        return SimNao.SIM == dmBloqueia;
    }

    /**
     * Reads just the flag column for the type's id, rather than the whole entity, from the order's
     * TipoOrdemProducao.
     */
    private SimNao getDmBloqueiaEncerramentoComInformeAberto(TipoOrdemProducao tipoOrdemProducao) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("idTipoOP", tipoOrdemProducao.getIdTipoOrdemProducao());
        SimNao result = (SimNao) dao.uniqueNamedQuery(
                "select tiop.dmBloqueiaEncerramentoComInformeAberto "
                + "from TipoOrdemProducao tiop "
                + "where tiop.id = :idTipoOP",
                params
        );
        return result;
    }
}
