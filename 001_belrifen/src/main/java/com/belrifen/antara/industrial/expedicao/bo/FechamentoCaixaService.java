/*
 * Closes a box assembly through the base class's close flow. It validates with a new validator and
 * builds a volume grouping from the assembly, which it hands to the grouping service. It may also
 * move the box's volume to a chosen deposit position, and then it marks the assembly closed and
 * saves it. The balance-loading and order-volume link hooks are empty here.
 */
package com.belrifen.antara.industrial.expedicao.bo;

import com.belrifen.antara.classificacao.agrupadorvolume.AgrupadorVolumeServiceFacade;
import com.belrifen.antara.classificacao.domain.AgrupadorVolume;
import com.belrifen.antara.enums.SituacaoCaixa;
import com.belrifen.antara.industrial.expedicao.bean.MontagemCaixa;
import com.belrifen.antara.industrial.expedicao.bean.MontagemCaixaDTO;
import com.belrifen.antara.industrial.expedicao.dao.VolumeDAO;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.domain.PosicaoDeposito;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class FechamentoCaixaService extends AbstractMontagemCaixaService {

    @Resource
    private AgrupadorVolumeServiceFacade agrupadorVolumeServiceFacade;

    @Resource(name = "montagemCaixaDAOImpl")
    private MontagemCaixaDAO montagemCaixaDAO;

    @Resource(name = "volumeDAOImpl")
    private VolumeDAO volumeDAO;

    /**
     * These setters let the grouping facade and the assembly DAO be set outside resource
     * injection. The volume DAO has no setter.
     */
    public void setAgrupadorVolumeServiceFacade(AgrupadorVolumeServiceFacade agrupadorVolumeServiceFacade) {
        this.agrupadorVolumeServiceFacade = agrupadorVolumeServiceFacade;
    }

    public void setMontagemCaixaDAO(MontagemCaixaDAO montagemCaixaDAO) {
        this.montagemCaixaDAO = montagemCaixaDAO;
    }

    @Override
    void validarMontagemCaixa(MontagemCaixa montagemCaixa) {
        // A new validator is built on every call and given the same DAO that this service holds.
        ValidadorMontagemCaixa validador = new ValidadorMontagemCaixa();
        validador.setMontagemCaixaDAO(montagemCaixaDAO);

        validador.validate(montagemCaixa);
    }

    @Override
    void carregaSaldoDosVolumes(MontagemCaixa montagemCaixa) {

    }

    @Override
    void avaliaVinculoPedidoVolume(MontagemCaixa montagemCaixa) {

    }

    @Override
    void avaliaAgrupamentoVolume(MontagemCaixaDTO montagemCaixaDTO) {
        AgrupadorVolumesMontagemCaixaBuilder builder = new AgrupadorVolumesMontagemCaixaBuilder();
        AgrupadorVolume bean = builder.build(montagemCaixaDTO.getMontagemCaixa());

        // The grouping is attached to the assembly before grouping runs, so it is saved with the
        // assembly in the last step. A later cancellation reaches it through getAgrupadorVolume.
        montagemCaixaDTO.getMontagemCaixa().setAgrupadorVolume(bean);

        agrupadorVolumeServiceFacade.agruparVolumes(bean);
    }

    @Override
    void salvarMontagemCaixa(MontagemCaixa montagemCaixa) {
        montagemCaixa.setDmSituacao(SituacaoCaixa.FECHADA);
        montagemCaixaDAO.saveMontagemCaixa(montagemCaixa);
    }

    @Override
    void configuraPosicaoDepositoAoVolume(MontagemCaixaDTO montagemCaixaDTO) {
        MontagemCaixa montagemCaixa = montagemCaixaDTO.getMontagemCaixa();
        PosicaoDeposito posicaoDeposito = montagemCaixaDTO.getPosicaoDeposito();

        // Nothing changes unless the box has a volume and a deposit position is given. The volume
        // is reloaded by id, so the position is set on the stored entity rather than on the
        // instance the assembly holds.
        if ( montagemCaixa.getVolume() != null && posicaoDeposito != null) {
            Volume volume = volumeDAO.getVolume(montagemCaixa.getVolume().getIdVolume());
            volume.setPosicaoDeposito(posicaoDeposito);
            volumeDAO.saveVolume(volume);
        }
    }
}
