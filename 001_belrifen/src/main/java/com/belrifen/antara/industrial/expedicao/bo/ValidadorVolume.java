/*
 * Decides whether a volume is free for use, throwing BusinessRuntimeInternationalizedException
 * when it is tied to a pedido, a lista de separação or a romaneio. validarVolume runs the pedido
 * check first, then the lista de separação check, then the romaneio check, so the first conflict
 * found is the one reported. validarInclusaoEmVolumeExistente finds an existing volume by its
 * unique key, applies the packaging's single-product rule and then runs the same checks. The other
 * public methods answer single questions by delegating to PedidoVolumeDAO or VolumeBO, without
 * throwing.
 */
package com.belrifen.antara.industrial.expedicao.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.batch.dao.BatchDAO;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.venda.pedido.bo.PedidoVolumeDAO;
import com.belrifen.antara.venda.romaneio.bo.ListaSeparacaoBO;
import com.belrifen.antara.venda.romaneio.bo.RomaneioBO;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ValidadorVolume {

    @Resource(name = "batchDAOImpl")
    protected BatchDAO batchDAO;

    @Resource(name = "VolumeBO")
    protected VolumeBO volumeBO;

    @Resource(name = "ListaSeparacaoBO")
    protected ListaSeparacaoBO listaSeparacaoBO;

    @Resource(name = "RomaneioBO")
    protected RomaneioBO romaneioBO;

    @Resource(name = "pedidoVolumeDAOImpl")
    protected PedidoVolumeDAO pedidoVolumeDAO;

    public void validarVolume(Volume volume) {
        // Runs the full check with a null company. validarInclusaoEmVolumeExistente also takes
        // this path.
        validarVolume(volume, null);
    }

    public void validarVolume(Volume volume, Empresa empresa) {
        validarNotInItemPedido(volume, empresa);
        validarVolumeListaRomaneio(volume);
    }

    /**
     * Uses the DAO overload that takes no company. Unlike validarNotInItemPedido, it makes no
     * exception for devolvido volumes.
     */
    public boolean volumeNotInItemPedido(Volume vol) {
        return !pedidoVolumeDAO.volumePossuiVinculoPedido(vol);
    }

    public boolean volumeVinculadoAMultiplosPedidos(Volume vol) {
        return pedidoVolumeDAO.volumeVinculadoAVariosPedidos(vol);
    }

    public void validarVolumeListaRomaneio(Volume volume) {
        validarNotInListaSeparacao(volume);
        validarNotInRomaneio(volume);
    }

    public void validarInclusaoEmVolumeExistente(Empresa empresa, Integer nrAno, Long nrVolume, Embalagem embalagem, Produto produto) {

        // The volume is looked up by number, year, company and packaging. Only the first batch
        // returned is used for the product check below.
        List<VolumeBatch> volumesBatch = volumeBO.getBatchesByVolumeUK(nrVolume, nrAno, empresa, embalagem);

        if (volumesBatch == null || volumesBatch.size() == 0) {

            throw new BusinessRuntimeInternationalizedException(
                    I18nMessage.create().
                            concatI18n("VOLUME_X_NAO_LOCALIZADO")
                            .with((nrAno != null ? (nrAno.toString()) : "") + " " + nrVolume + " " + embalagem.toFormattedString())
                            .concatI18n("OU").concatI18n("NAO_EXISTE").end()
            );
        }

        Volume volumeBatchExistente = volumesBatch.get(0).getVolume();

        // When the packaging does not allow several pedidos, the volume must already hold the
        // requested product. Any other packaging skips this test.
        if (embalagem.getDmPermiteVariosPedidos() == SimNao.NAO && !volumesBatch.get(0).getProduto().equals(produto)) {

            throw new BusinessRuntimeInternationalizedException(
                    I18nMessage.create().concatI18n("VOLUME_X_SOMENTE_PODE_CONTER_PRODUTO_Y")
                            .with(volumesBatch.get(0).getVolume().toFormatedString()).with(volumesBatch.get(0).getProduto().toFormattedString()).end()
            );
        }
        validarVolume(volumeBatchExistente);

    }

    private void validarNotInListaSeparacao(Volume volume) {
        if (listaSeparacaoBO.isInListaSeparacao(volume)) {
            throw new BusinessRuntimeInternationalizedException(
                    I18nMessage.create().concatI18n("VOLUME_X_PERTENCE_A_LISTA_SEPARACAO").with(volume.toFormatedString()).end()
            );
        }
    }

    private void validarNotInRomaneio(Volume volume) {
        if (!volume.volumeIsDevolvido()) {
            //Volumes devolvidos nao sao verificados quanto ao vinculo com romaneio
            Romaneio romaneioVinculado = romaneioBO.getRomaneioVinculado(volume);
            if (romaneioVinculado != null) {
                throw new BusinessRuntimeInternationalizedException(
                        I18nMessage.create().concatI18n("O_VOLUME_X_POSSUI_VINCULO_COM_X_X")
                                .with(volume.toFormatedString()).withI18n("ROMANEIO").with(romaneioVinculado.getNrRomaneio().toString()).end()
                );
            }
        }

    }

    private void validarNotInItemPedido(Volume volume, Empresa empresa) {
        // As in validarNotInRomaneio, a devolvido volume is never reported as tied to a pedido.
        // The lista de separação check makes no such exception.
        if (!volume.volumeIsDevolvido() && pedidoVolumeDAO.volumePossuiVinculoPedido(volume, empresa)) {
            throw new BusinessRuntimeInternationalizedException(
                    I18nMessage.create().concatI18n("VOLUME_X_PERTENCE_A_PEDIDO").with(volume.toFormatedString()).end()
            );
        }
    }

    /**
     * Delegates to VolumeBO by volume id and company code rather than by Volume, and returns the
     * answer instead of throwing.
     */
    public boolean volumeExisteEmListaSeparacao(Integer idVolume, Integer cdEmpresa) {
        return volumeBO.verificaVolumeEmListaSeparacao(idVolume, cdEmpresa);
    }
}
