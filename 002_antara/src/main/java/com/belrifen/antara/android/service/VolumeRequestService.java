/*
 * Serves volume lookups and assigns a volume to a storage position through a JSON web service. The
 * lookups pass straight through to VolumeDepositoDAO or VolumeBO. updateVolumeDeposito loads the
 * volume and the deposit position by id and resolves the company. It then runs the position check
 * and saves a new PosicaoVolume that links the two.
 */
package com.belrifen.antara.android.service;

import com.belrifen.antara.android.dao.VolumeDepositoDAO;
import com.belrifen.antara.android.domain.AutoCompleteRequestDTO;
import com.belrifen.antara.android.domain.VolumeDepositoRequestDTO;
import com.belrifen.antara.android.domain.VolumeRequestDTO;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.bo.VolumeBO;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.bo.service.PosicaoDepositoService;
import com.belrifen.antara.materiais.estoque.domain.PosicaoVolume;
import com.belrifen.antara.system.request.JsonWebService;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
@JsonWebService()
public class VolumeRequestService {

    @Resource
    private VolumeDepositoDAO volumeDepositoDAO;


    @Resource
    private PosicaoDepositoService posicaoDepositoService;

    @Resource(name="EmpresaBO")
    private EmpresaBO empresaBO;

    @Resource(name="VolumeBO")
    private VolumeBO volumeBO;

    public VolumeRequestDTO getVolumeRest(VolumeRequestDTO volumeRest) {
        return volumeDepositoDAO.getVolumeRest(volumeRest);
    }

    /**
     * Builds a query DTO with the given id in the third constructor slot and null in the other
     * three, so the DAO lookup gets only that id to go on.
     */
    public VolumeRequestDTO getVolumeRest(Integer idVolume) {
        return volumeDepositoDAO.getVolumeRest(new VolumeRequestDTO(null, null, idVolume,null));
    }

    public Volume getVolume(Integer idVolume) {
        return volumeBO.get(idVolume);
    }

    public List<VolumeRequestDTO> getVolumesValidos(AutoCompleteRequestDTO autoCompleteRest) {
        return volumeDepositoDAO.getNrVolumesValidos(autoCompleteRest);
    }

    /**
     * Returns true once the save completes; a failure while loading, checking or saving surfaces
     * as an exception, never as a false result.
     */
    public boolean updateVolumeDeposito(VolumeDepositoRequestDTO volumeDepositoRequestDTO) throws Exception {
        try {

            PosicaoVolume posicaoVolume = new PosicaoVolume();
            posicaoVolume.setVolume(volumeDepositoDAO.loadVolume(volumeDepositoRequestDTO.getIdVolume()));
            posicaoVolume.setPosicaoDeposito(volumeDepositoDAO.loadPosicaoDeposito(volumeDepositoRequestDTO.getIdPosicaoDeposito()));
            Empresa empresa = empresaBO.get(volumeDepositoRequestDTO.getCdEmpresa());
            // The check runs before the save, so if it throws, the PosicaoVolume is not saved.
            posicaoDepositoService.verificaVolumes(posicaoVolume.getPosicaoDeposito(),empresa);
            // The user stamped on the loaded volume is passed as the saving user; if loadVolume
            // returned null, this dereference throws a NullPointerException.
            posicaoDepositoService.save(posicaoVolume, posicaoVolume.getVolume().getUsuarioStamp());

        } catch (Exception e) {
            throw e;
        }
        return true;
    }

}
