/*
 * Exposes three JSON POST endpoints for checking a romaneio's volumes: one lists the romaneio's
 * check records, one validates a scanned volume barcode against the romaneio, and one marks
 * submitted volumes as CONFERIDO and saves them. Each runs under @OpenSessionInView, works through
 * the injected service and business objects, and wraps its outcome in a RequestResult, with
 * rejected cases returned as error results built from translated message keys.
 * verificaVolumeRomaneio returns the resolved idVolume that efetivar later matches against the
 * romaneio's records.
 */
package com.belrifen.antara.android.boardingchecking;

import com.belrifen.antara.android.boardingchecking.domain.ConferenciaVolumeRomaneioDTO;
import com.belrifen.antara.android.boardingchecking.domain.ConferenciaVolumeRomaneioListDTO;
import com.belrifen.antara.android.boardingchecking.domain.ConferenciaVolumeRomaneioValidateDTO;
import com.belrifen.antara.android.domain.RomaneioRequestDTO;
import com.belrifen.antara.enums.SituacaoConferenciaVolumeRomaneioEnum;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.industrial.expedicao.bo.VolumeBarcodeReader;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.system.request.RequestResult;
import com.belrifen.antara.venda.romaneio.bo.RomaneioBO;
import com.belrifen.antara.venda.romaneio.domain.ConferenciaVolumeRomaneio;
import com.belrifen.antara.venda.romaneio.domain.ConferenciaVolumeRomaneioService;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.hibernate.OpenSessionInView;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@AntaraService
public class BoardingCheckingController {

    @Resource
    private ConferenciaVolumeRomaneioService conferenciaVolumeRomaneioService;

    @Resource
    private VolumeBarcodeReader barcodeReader;

    @Resource
    private EmpresaBO empresaBO;

    @Resource
    private RomaneioBO romaneioBO;

    @OpenSessionInView
    @RequestMapping(value = "/boardingChecking/efetivar", method = RequestMethod.POST,
            consumes = "application/json")
    @ResponseBody
    public RequestResult efetivar(@RequestBody ConferenciaVolumeRomaneioListDTO conferenciaVolumeRomaneioListDTO) {
       // Any exception in this block, such as a submitted idVolume with no matching record
       // (findFirst().get() throws NoSuchElementException) or a null idVolume, becomes an error
       // result carrying e.toString(), and saveConferencia is not reached.
       try {
            // The whole loaded list, including records not named in the request, is passed to
            // saveConferencia afterwards.
            List<ConferenciaVolumeRomaneio> conferenciasVolumeRomaneio =
                    conferenciaVolumeRomaneioService.carregaRomaneio(conferenciaVolumeRomaneioListDTO.getIdRomaneio());

            List<ConferenciaVolumeRomaneioDTO> dtoList = conferenciaVolumeRomaneioListDTO.getList();
            for(ConferenciaVolumeRomaneioDTO dto : dtoList) {
                Integer idVolume = dto.getIdVolume();
                // If several records share a volume id, only the first in the loaded order is
                // updated.
                ConferenciaVolumeRomaneio conferenciaVolumeRomaneio =
                        conferenciasVolumeRomaneio
                        .stream()
                        .filter(conferencia -> idVolume.equals(conferencia.getVolume().getIdVolume()))
                        .findFirst()
                        .get();

                conferenciaVolumeRomaneio.setSituacao(SituacaoConferenciaVolumeRomaneioEnum.CONFERIDO);
                // Every updated record gets the single usuarioStamp of the request.
                conferenciaVolumeRomaneio.setUsuarioStamp(conferenciaVolumeRomaneioListDTO.getUsuarioStamp());
            }

            conferenciaVolumeRomaneioService.saveConferencia(conferenciasVolumeRomaneio);
        } catch (Exception e) {
            return RequestResult.createErrorResult(e.toString());
        }

        return RequestResult.createResult(conferenciaVolumeRomaneioListDTO);
    }

    @OpenSessionInView
    @RequestMapping(value = "/boardingChecking/verificaVolumeRomaneio", method = RequestMethod.POST,
            consumes = "application/json")
    @ResponseBody
    public RequestResult getConferenciasVolumeRomameio(@RequestBody ConferenciaVolumeRomaneioValidateDTO dto) {
        // Resolves the scanned barcode within the company loaded from cdEmpresa; a null result is
        // reported as REGISTRO_NAO_EXISTENTE.
        Volume volume = barcodeReader.readBarcodeVolumeTacho(dto.getTxVolumeBarcode(), empresaBO.get(dto.getCdEmpresa()));

        if (volume == null) {
            return RequestResult.createErrorResult(I18nMessage.create().concatI18n("REGISTRO_NAO_EXISTENTE").end().getResult());
        }

        // Verifica se o volume pertence ao romaneio informado
        boolean isVolumeFromRomaneio = romaneioBO.isVolumeFromRomaneio(dto.getIdRomaneio(), volume.getIdVolume());

        // On a match, the resolved id is written into the request DTO and the same DTO is returned
        // to the client.
        if (isVolumeFromRomaneio) {
            dto.setIdVolume(volume.getIdVolume());
            return RequestResult.createResult(dto);
        }

        // Caso nao esteja vinculado ao romaneio em questao,
        // eh retornada mensagens caso esteja em outro romaneio
        if (romaneioBO.isInRomaneio(volume, dto.getIdRomaneio())) {
            return RequestResult.createErrorResult(I18nMessage.create().concatI18n("VOLUME_JA_ESTA_SENDO_USADO_EM_OUTRO_ROMANEIO").end().getResult());
        }

        // Reached when the volume exists but is neither in this romaneio nor flagged by
        // isInRomaneio.
        return RequestResult.createErrorResult(I18nMessage.create().concatI18n("VOLUME_NAO_CORRESPONDE_COM_ROMANEIO").end().getResult());
    }

    @OpenSessionInView
    @RequestMapping(value = "/boardingChecking/getConferenciasVolumeRomameio", method = RequestMethod.POST,
            consumes = "application/json")
    @ResponseBody
    public RequestResult getConferenciasVolumeRomameio(@RequestBody RomaneioRequestDTO dto) {
        List<ConferenciaVolumeRomaneio> conferenciasVolumeRomaneio = conferenciaVolumeRomaneioService.carregaRomaneio(dto.getIdRomaneio());

        // Se todos os volumes do romaneio ja foram conferidos retorna erro
        if (!conferenciasVolumeRomaneio.stream().filter(con -> SituacaoConferenciaVolumeRomaneioEnum.NAO_CONFERIDO.equals(con.getSituacao())).findAny().isPresent()) {
            return RequestResult.createErrorResult(I18nMessage.create().concatI18n("ESTES_VOLUMES_JA_FORAM_CONFERIDOS").end().getResult());
        }

        ConferenciaVolumeRomaneioListDTO resultDTO = convertToResultDTO(conferenciasVolumeRomaneio);
        return RequestResult.createResult(resultDTO);
    }

    /**
     * Appends one DTO per record in the loaded order; idRomaneio on the result is rewritten on
     * each pass, so the last record's romaneio wins.
     */
    private ConferenciaVolumeRomaneioListDTO convertToResultDTO(List<ConferenciaVolumeRomaneio> conferenciasVolumeRomaneio) {
        ConferenciaVolumeRomaneioListDTO dto = new ConferenciaVolumeRomaneioListDTO();

        for (ConferenciaVolumeRomaneio conferencia : conferenciasVolumeRomaneio) {
            Romaneio romaneio = conferencia.getRomaneio();
            Volume volume = conferencia.getVolume();

            ConferenciaVolumeRomaneioDTO conferenciaDTO = new ConferenciaVolumeRomaneioDTO();
            conferenciaDTO.setIdConferenciaVolumeRomaneio(conferencia.getId());
            conferenciaDTO.setIdRomaneio(romaneio.getIdRomaneio());
            conferenciaDTO.setIdVolume(volume.getIdVolume());
            conferenciaDTO.setNrVolume(volume.getNrVolume());
            conferenciaDTO.setQtPrincipal(conferencia.getQtPrincipal());
            conferenciaDTO.setQtGerencial(conferencia.getQtGerencial());
            // A record with a null situacao throws NullPointerException here, and nothing in this
            // method catches it.
            conferenciaDTO.setDmSituacao(conferencia.getSituacao().getValue());

            dto.setIdRomaneio(romaneio.getIdRomaneio());
            dto.getList().add(conferenciaDTO);
        }
        return dto;
    }
}
