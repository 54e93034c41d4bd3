/*
 * Saves pre-posting origins and answers questions about them: which numbers to assign on save,
 * which removal applies when batches are not controlled, and whether an origin can be edited.
 * Loads go through the origin DAO, and the edit rule also looks up the linked numbering group.
 */
package com.belrifen.antara.contabil.contabilidade.service;

import com.belrifen.antara.contabil.contabilidade.dao.GrupoNumeracaoLoteLancamentoDAO;
import com.belrifen.antara.contabil.contabilidade.dao.OrigemPreLancamentoDAO;
import com.belrifen.antara.contabil.contabilidade.domain.GrupoNumeracaoLoteLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.enums.CancelarEstornarDeletarAnular;
import com.belrifen.antara.enums.NormalCanceladoEstornado;
import com.belrifen.antara.enums.TipoEstorno;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class OrigemPreLancamentoService {

    @Resource
    private OrigemPreLancamentoDAO origemPreLancamentoDAO;

    @Resource
    protected GrupoNumeracaoLoteLancamentoDAO grupoNumeracaoLoteLancamentoDAO;

    @AntaraTransactional
    public void saveAndUpdateNrOrigemLanc(OrigemPreLancamento origemPreLancamento) {
        // Both numbers are asked of the DAO with the origin itself and set on it before the row is
        // written.
        origemPreLancamento.setNrOrigPreLanc(origemPreLancamentoDAO.getNextNumber(origemPreLancamento));
        origemPreLancamento.setNrLancamentoMes(origemPreLancamentoDAO.getNextNumberLancamento(origemPreLancamento));
        origemPreLancamentoDAO.save(origemPreLancamento);
    }

    @AntaraTransactional
    public void save(OrigemPreLancamento origemPreLancamento) {
        origemPreLancamentoDAO.save(origemPreLancamento);
    }

    public List<OrigemPreLancamento> loadOrigensPreLancamentos(List<Integer> idsOrigens){
        List<OrigemPreLancamento> origensLoad = new ArrayList<OrigemPreLancamento>();
        // Origins load one by one in id order, so duplicate ids give duplicate entries.
        for (Integer idOrigemPreLancamento : idsOrigens) {
            origensLoad.add(origemPreLancamentoDAO.load(idOrigemPreLancamento));
        }
        return origensLoad;
    }
    public CancelarEstornarDeletarAnular getTipoCancelamentoSemControleLote(List<Integer> idsOrigens){
        List<OrigemPreLancamento> loadOrigensPreLancamentos = loadOrigensPreLancamentos(idsOrigens);
        // Returns ANULAR as soon as any loaded origin is effective. An empty id list, or one with
        // no effective origin, gives DELETAR.
        for(OrigemPreLancamento origemPreLancamento : loadOrigensPreLancamentos){
            if (origemPreLancamento.isLancamentoEfetivado()){
                return CancelarEstornarDeletarAnular.ANULAR;
            }
        }
        return CancelarEstornarDeletarAnular.DELETAR;
    }

    public Boolean canEditOrigemPreLancamento(OrigemPreLancamento origemPreLancamento) {
        // An exported origin, or any situation other than NORMAL, cannot be edited.
        if(origemPreLancamento.getDtExportado()==null && NormalCanceladoEstornado.NORMAL.equals(origemPreLancamento.getSituacao())){
            GrupoNumeracaoLoteLancamento grupoNumeracaoLote = grupoNumeracaoLoteLancamentoDAO.getGrupoNumeracaoVinculado(origemPreLancamento);
            // Example: an effective origin (flag other than "N") whose group has `tipoEstorno`
            // AO_EFETIVAR gives false. With no group, a flag of "N" or any other `tipoEstorno`, it
            // gives true.
            return grupoNumeracaoLote == null || "N".equals(origemPreLancamento.getDmLancamentoEfetivado()) || grupoNumeracaoLote.getTipoEstorno()!=TipoEstorno.AO_EFETIVAR;
        }
       return Boolean.FALSE;
    }
}
