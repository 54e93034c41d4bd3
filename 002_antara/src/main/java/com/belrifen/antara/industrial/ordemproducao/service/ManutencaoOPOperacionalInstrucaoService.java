/*
 * Supports editing the operational instructions of a production order. The query method loads
 * instruction rows for one order. The save method walks the rows of a maintenance header and
 * persists, in a single transaction, only those flagged as changed. Each saved instruction is
 * stamped with the user recorded on the header, not on the row.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.industrial.ordemproducao.dao.ManutecaoOPOperacionalInstrucaoDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.ManutencaoOPOperacionalInstrucao;
import com.belrifen.antara.industrial.ordemproducao.domain.ManutencaoOPOperacionalInstrucaoItem;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperInstrucao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ManutencaoOPOperacionalInstrucaoService {

    @Resource
    private ManutecaoOPOperacionalInstrucaoDAO manutecaoOPOperacionalInstrucaoDAO;

    public List<ManutencaoOPOperacionalInstrucaoItem> queryManutencao(OrdemProducao ordemProducao) {
        return manutecaoOPOperacionalInstrucaoDAO.pesquisaInstrucoesParaManutencao(ordemProducao);
    }

    @AntaraTransactional
    public void salvar(ManutencaoOPOperacionalInstrucao manutencaoOPOperacionalInstrucao) {
        for (ManutencaoOPOperacionalInstrucaoItem manutencaoOPOperacionalInstrucaoItem : manutencaoOPOperacionalInstrucao.getManutencoesOPOperacionaisInstrucoesView()) {
            // Rows not flagged as changed are skipped, so their instructions are neither stamped
            // nor saved.
            if (manutencaoOPOperacionalInstrucaoItem.getAlterado()) {
                OpOperInstrucao opOperInstrucao = manutencaoOPOperacionalInstrucaoItem.getInstrucao();
                // The header's user stamp overwrites whatever stamp the instruction carried before
                // it is saved.
                opOperInstrucao.setUsuarioStamp(manutencaoOPOperacionalInstrucao.getUsuarioStamp());
                manutecaoOPOperacionalInstrucaoDAO.save(opOperInstrucao);
            }

        }
    }


}
