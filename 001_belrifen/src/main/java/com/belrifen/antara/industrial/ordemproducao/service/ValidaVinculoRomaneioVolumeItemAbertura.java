/*
 * Checks that none of the volumes used as batches by the items of a production-order opening is
 * already linked to an order, a picking list (lista de separação) or a romaneio. validate first
 * collects the distinct volumes from items whose batch is of VOLUME type. It then runs all three
 * lookups on each volume. Every lookup that finds a link adds an i18n error to the shared result
 * rather than throwing, so one call reports every conflict. The opening is fixed at construction,
 * and the three lookup collaborators are injected by resource name.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.enums.BatchType;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.venda.pedido.bo.PedidoVolumeDAO;
import com.belrifen.antara.venda.romaneio.bo.ListaSeparacaoBO;
import com.belrifen.antara.venda.romaneio.bo.RomaneioBO;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Resource;

public class ValidaVinculoRomaneioVolumeItemAbertura implements AntaraValidator {


    @Resource(name="pedidoVolumeDAOImpl")
    PedidoVolumeDAO pedidoVolumeDAO;
    @Resource(name="ListaSeparacaoBO")
    ListaSeparacaoBO listaSeparacaoBO;
    @Resource(name="RomaneioBO")
    RomaneioBO romaneioBO;

    private AberturaOP aberturaOP;

    public ValidaVinculoRomaneioVolumeItemAbertura(AberturaOP aberturaOP){

        this.aberturaOP=aberturaOP;
    }

    @Override
    public void validate(AntaraValidationResult result) {
        // A HashSet lets a volume reached through several items be checked once, to the extent
        // that Volume's equals/hashCode treat those instances as equal; an opening with no
        // qualifying items yields an empty set and no errors.
        Set<Volume> volumes=extraiVolumes();
        for (Volume volume : volumes) {
            // The checks are independent and all run, so a single volume can add up to three
            // errors to the result.
            validarNotInItemPedido(volume,result);
            validarNotInListaSeparacao(volume,result);
            validarNotInRomaneio(volume,result);
        }
    }

    private Set<Volume> extraiVolumes(){
        Set<Volume> volumes=new HashSet<>();
        for (ItemAberturaOP itemAberturaOP : aberturaOP.getItensAbertura()) {
            Batch batch=itemAberturaOP.getBatch();
            // Items without a batch, or with a batch of another type, are skipped; the cast below
            // relies on a VOLUME-type batch being a VolumeBatch.
            if(batch!=null && batch.getType()== BatchType.VOLUME){
                Volume volume=((VolumeBatch)batch).getVolume();
                volumes.add(volume);
            }
        }
        return volumes;
    }

    private void validarNotInItemPedido(Volume volume, AntaraValidationResult result){
            if(pedidoVolumeDAO.volumePossuiVinculoPedido(volume)){
                result.addError(
                        I18nMessage.create()
                        .concatI18n("VOLUME_X_PERTENCE_A_PEDIDO")
                        .with(volume.toFormatedString()).end()
                );
            }
        }

        private void validarNotInListaSeparacao(Volume volume,AntaraValidationResult result){
            if(listaSeparacaoBO.isInListaSeparacao(volume)){
               result.addError(
                       I18nMessage.create()
                               .concatI18n("VOLUME_X_PERTENCE_A_LISTA_SEPARACAO")
                               .with(volume.toFormatedString()).end()
               );
            }
        }

        private void validarNotInRomaneio(Volume volume,AntaraValidationResult result){
            // The linked romaneio itself is fetched, not a flag, because its number goes into the
            // message; null means the volume has no romaneio link.
            Romaneio romaneioVinculado= romaneioBO.getRomaneioVinculado(volume);
            if(romaneioVinculado!=null){
                result.addError(
                        I18nMessage.create()
                        .concatI18n("O_VOLUME_X_POSSUI_VINCULO_COM_X_X").with(volume.toFormatedString())
                        .withI18n("ROMANEIO")
                        .with(romaneioVinculado.getNrRomaneio().toString()).end()
                );
            }
        }
}
