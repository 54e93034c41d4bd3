/*
 * Finds where a volume is already linked, returning rows typed as subclasses of VinculoVolumeDTO.
 * One query looks in effective romaneios (dmEfetivado 'S'); the other looks in volume groupers
 * (AgrupadorVolume) that hold the volume as an item. Both read the volume id from the argument, so
 * the volume must be non-null.
 */
package com.belrifen.antara.industrial.expedicao.dao;

import com.belrifen.antara.industrial.expedicao.domain.VinculoVolumeAgrupadorDTO;
import com.belrifen.antara.industrial.expedicao.domain.VinculoVolumeDTO;
import com.belrifen.antara.industrial.expedicao.domain.VinculoVolumeRomaneioDTO;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class VinculoVolumeDAO
{
    @Resource
    private DaoManager dao;

    /**
     * Passing a value as the second argument to HQLBuilder.append records it under :idVolume, and
     * toNamedParameters hands it to namedQuery. Non-effective romaneios are ignored, and a volume
     * listed in several romaneio items yields one row per item.
     */
    public List<? extends VinculoVolumeDTO> vinculoRomaneio(Volume volume)
    {
                HQLBuilder hql = new HQLBuilder();
                hql.append(" SELECT volu.idVolume as idVolume ")
                   .append("\t\t,volu.nrVolume as nrVolume ")
                   .append("\t\t,roma.idRomaneio as idRomaneio ")
                   .append("\t\t,roma.nrRomaneio as nrRomaneio ")
                   .append(" FROM Romaneio roma ")
                   .append(" INNER JOIN roma.romaneiosItens roit ")
                   .append(" INNER JOIN roit.romaneiosVolumes rovo ")
                   .append(" INNER JOIN rovo.volume volu ")
                   .append(" WHERE volu.idVolume = :idVolume ", volume.getIdVolume())
                       .append(" AND roma.dmEfetivado = 'S' ");
                return dao.namedQuery(VinculoVolumeRomaneioDTO.class, hql.toString(), hql.toNamedParameters());

    }
    
    /**
     * The grouper's own volume (volAgrup) is joined separately from the item volume being
     * searched, so nrVolumeAgrupado holds the grouping volume's number, not the searched one's.
     */
    public List<? extends VinculoVolumeDTO> vinculoAgrupador(Volume volume)
    {
                HQLBuilder hql = new HQLBuilder();
                hql.append(" SELECT volu.idVolume as idVolume ")
                   .append("\t\t,volu.nrVolume as nrVolume ")
                   .append("\t\t,agvo.idAgrupadorVolume as idAgrupadorVolume ")
                   .append("\t\t,volAgrup.nrVolume as nrVolumeAgrupado ")
                   .append(" FROM AgrupadorVolume agvo ")
                   .append(" INNER JOIN agvo.volume volAgrup ")
                   .append(" INNER JOIN agvo.itens item ")
                   .append(" INNER JOIN item.volume volu ")
                   .append(" WHERE volu.idVolume = :idVolume ", volume.getIdVolume());
                return dao.namedQuery(VinculoVolumeAgrupadorDTO.class, hql.toString(), hql.toNamedParameters());
    }

}
