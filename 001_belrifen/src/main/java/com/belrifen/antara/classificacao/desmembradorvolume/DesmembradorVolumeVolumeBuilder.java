/*
 * Builds, or reuses, the destination volume for one split item and moves the item's weighing onto
 * it. If the item's DTO already carries a saved volume, that volume and the weight record cached
 * on the DTO are reused and the item's weights are summed in. Otherwise the DTO is turned into a
 * saved volume, and its weight record is found or created and then cached on the DTO, so a later
 * call with the same DTO takes the reuse path. When the item has a weighing, both paths end by
 * taking the item's weight off the original volume's record.
 */
package com.belrifen.antara.classificacao.desmembradorvolume;

import com.belrifen.antara.classificacao.domain.DesmembradorVolume;
import com.belrifen.antara.classificacao.domain.DesmembradorVolumeItem;
import com.belrifen.antara.industrial.consumo.cliente.PesoVolumeDao;
import com.belrifen.antara.industrial.consumo.domain.PesoVolume;
import com.belrifen.antara.industrial.expedicao.bo.VolumeTransformer;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

@AntaraService
public class DesmembradorVolumeVolumeBuilder {

    @Resource
    protected VolumeTransformer volumeTransformer;

    @Resource
    protected PesoVolumeDao pesoVolumeDao;

    @Resource
    protected DaoManager dao;

    /**
     * The volume is always set on the item before returning, which the stock movement builders
     * rely on for the document number.
     */
    public Volume buildNovoVolumeDeVolumeDTO(DesmembradorVolumeItem item){
        if (item.getVolumeDTO().getSavedVolume()!=null){
            Volume v = item.getVolumeDTO().getSavedVolume();
            item.setVolume(v);

            PesoVolume pesoVolume = item.getVolumeDTO().getSavedPesoVolume();

            // Weights change only when a cached weight record exists and the item was weighed;
            // otherwise the reused volume is returned untouched.
            if (pesoVolume != null && item.possuiPesagem()){
                // Sums the item's weights into the cached totals, e.g. net 10.5 plus 2.25 gives
                // 12.75.
                pesoVolume.setPesoLiquido(DecimalUtil.somar(4, pesoVolume.getPesoLiquido(), item.getPesoLiquido()));
                pesoVolume.setPesoBruto(DecimalUtil.somar(4, pesoVolume.getPesoBruto(), item.getPesoBruto()));

                item.setPesoVolume(pesoVolume);

                removePesoFromPesoVolumeOrigem(item);
            }

            return v;
        }else{
            // The stamp is copied onto the DTO before the transform so the saved volume carries
            // the split's user.
            item.getVolumeDTO().setUsuarioStamp(item.getUsuarioStamp());
            Volume v = volumeTransformer.transformToSavedVolume(item.getVolumeDTO());

            item.setVolume(v);

            if (item.possuiPesagem()) {
                PesoVolume pesoVolume = pesoVolumeDao.getPesoVolume(v);
                    if (pesoVolume != null) {
                        item.setPesoVolume(pesoVolume);
                        addPesoToPesoVolumeExistente(pesoVolume, item);
                    }else{
                        buildNewPesoVolume(item, v);
                    }
                // Caches the record on the DTO so a later call with this DTO sums into it instead
                // of looking it up again.
                item.getVolumeDTO().setSavedPesoVolume(item.getPesoVolume());

                removePesoFromPesoVolumeOrigem(item);
            }

            // Flush runs only on this branch, so the new volume and weight writes reach the
            // database before the volume is returned.
            dao.flush();

            return v;
        }
    }

    /**
     * Creates the weight record for a volume that has none: the tare is the packaging weight of
     * the DTO, the date is the split date, and the record is saved and attached to the item.
     */
    protected void buildNewPesoVolume(DesmembradorVolumeItem item, Volume novoVolume) {
        DesmembradorVolume md = item.getDesmembradorVolume();

        PesoVolume pesoVolume = new PesoVolume();
        pesoVolume.setBalanca(item.getBalanca());
        pesoVolume.setDtPesagem(md.getDtDesmembramento());
        pesoVolume.setEmpresa(md.getEmpresa());
        pesoVolume.setPesoBruto(item.getPesoBruto());
        pesoVolume.setPesoLiquido(item.getPesoLiquido());
        pesoVolume.setPesoTara(item.getVolumeDTO().getEmbalagem().getVlPeso());
        pesoVolume.setProduto(item.getProduto());
        pesoVolume.setUsuarioStamp(md.getUsuarioStamp());
        pesoVolume.setVolume(novoVolume);

        dao.save(pesoVolume);

        item.setPesoVolume(pesoVolume);
    }

    /**
     * Adds the item's net weight onto both totals of the volume's existing record; this changes
     * the in-memory record only and saves nothing.
     */
    protected void addPesoToPesoVolumeExistente(PesoVolume pesoVolume, DesmembradorVolumeItem item) {
        pesoVolume.setPesoBruto(DecimalUtil.somar(4,
                pesoVolume.getPesoBruto(), item.getPesoLiquido()));

        pesoVolume.setPesoLiquido(DecimalUtil.somar(4,
                pesoVolume.getPesoLiquido(), item.getPesoLiquido()));

        item.setPesoVolume(pesoVolume);
    }

    /**
     * Looks up the weight record of the split's original volume and does nothing if it has none.
     */
    protected void removePesoFromPesoVolumeOrigem(DesmembradorVolumeItem item) {
        PesoVolume pesoVolumeOrigem = pesoVolumeDao.getPesoVolume(item.getDesmembradorVolume().getVolumeOriginal());
        if (pesoVolumeOrigem != null){

            Double ppl = pesoVolumeOrigem.getPesoLiquido();
            ppl = DecimalUtil.subtrair(4, ppl, item.getPesoLiquido());

            Double pp = pesoVolumeOrigem.getPesoBruto();

            // When the remaining net weight or the current gross weight is not positive, both are
            // reset to zero, e.g. net 5 minus item 8 gives -3 and both become 0; with net 20,
            // gross 22 and item 8 they become 12 and 14.
            if (ppl <= 0 || pp <= 0){
                ppl = 0d;
                pp = 0d;
            }else
                pp = DecimalUtil.subtrair(4, pp, item.getPesoLiquido());


            pesoVolumeOrigem.setPesoBruto(pp);
            pesoVolumeOrigem.setPesoLiquido(ppl);

            dao.save(pesoVolumeOrigem);
        }
    }
}
