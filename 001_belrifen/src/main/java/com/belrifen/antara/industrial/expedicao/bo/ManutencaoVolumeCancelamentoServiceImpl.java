/*
 * Cancels a volume maintenance identified by the id in the DTO. If the maintenance is still in
 * normal state, the inbound and outbound stock movements of each of its batches are cancelled. The
 * maintenance is then marked cancelled and saved, and after that each batch's documents are
 * cancelled. A maintenance that is already cancelled raises a business rule error instead.
 */
package com.belrifen.antara.industrial.expedicao.bo;

import com.belrifen.antara.documento.service.DocumentoService;
import com.belrifen.antara.documento.service.ProcessadorDocumento;
import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.expedicao.domain.ManutencaoVolume;
import com.belrifen.antara.industrial.expedicao.domain.ManutencaoVolumeBatch;
import com.belrifen.antara.industrial.expedicao.dto.ManutencaoVolumeDTO;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueService;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class ManutencaoVolumeCancelamentoServiceImpl  implements ManutencaoVolumeService{

    @Resource
    protected DocumentoService documentoService;

    @Resource
    protected MovimentoEstoqueService movimentoEstoqueService;

    @Resource(name = "manutencaoVolumeDAOImpl")
    protected ManutencaoVolumeDAO manutencaoVolumeDAO;

    @Resource
    protected ProcessadorDocumento processadorDocumento;

    @Override
    public void execute(ManutencaoVolumeDTO bean) {

        // Only the id is read from the DTO, so the state check reflects the stored record rather
        // than what the caller passed in.
        ManutencaoVolume carregado = manutencaoVolumeDAO.load(bean.getIdManutencaoVolume());
        if(carregado.getDmSituacao() == NormalCancelado.NORMAL){
                estornaMovimentosEstoque(carregado);
                updateManutencaoEstornada(carregado);
                cancelaDocumentos(carregado);


        }else{
            throw new BusinessRuleException("ESTE_MOVIMENTO_JA_FOI_ESTORNADO", true);
        }


    }

    private void estornaMovimentosEstoque(ManutencaoVolume bean) {
        // Both movements of each batch are cancelled, entry first and then exit.
        for (ManutencaoVolumeBatch manutencaoVolumeBatch : bean.getManutencaoVolumeBatches()) {
            movimentoEstoqueService.cancelarMovimentoEstoque(manutencaoVolumeBatch.getMovimentoEstoqueEntrada());
            movimentoEstoqueService.cancelarMovimentoEstoque(manutencaoVolumeBatch.getMovimentoEstoqueSaida());
        }
    }

    private void updateManutencaoEstornada(ManutencaoVolume bean) {
        bean.setDmSituacao(NormalCancelado.CANCELADO);
        manutencaoVolumeDAO.save(bean);

    }

    private void cancelaDocumentos(ManutencaoVolume bean) {

        for (ManutencaoVolumeBatch manutencaoVolumeBatch : bean.getManutencaoVolumeBatches()) {
            processadorDocumento.processarCancelamento(manutencaoVolumeBatch);
        }

    }
}
