/*
 * JSON POST endpoints for the chemical batch and bin location flow. chemicalBatchInput looks up a
 * batch through ChemicalBatchRequestService. binLocationInput only checks that a barcode resolves
 * to a PosicaoDeposito. transferInput resolves the destination bin, builds a
 * PosicaoChemicalBatchDTO from the batch's located balances and saves it. Each endpoint catches
 * any exception and returns the ERRO_INESPERADO_CONTATAR_SUPORTE error, and returns
 * NENHUM_REGISTRO_ENCONTRADO when a lookup finds nothing.
 */
package com.belrifen.antara.android.chemicalbatchbinlocation;

import com.belrifen.antara.android.chemicalbatchbinlocation.domain.ChemicalBatchBinLocationTransferDTO;
import com.belrifen.antara.android.chemicalbatchbinlocation.domain.ChemicalBatchRequestDTO;
import com.belrifen.antara.android.domain.BinLocationRequestDTO;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.materiais.estoque.batch.bo.ChemicalBatchService;
import com.belrifen.antara.materiais.estoque.bo.dao.PosicaoDepositoDAO;
import com.belrifen.antara.materiais.estoque.domain.PosicaoChemicalBatchDTO;
import com.belrifen.antara.materiais.estoque.domain.PosicaoChemicalBatchItemView;
import com.belrifen.antara.materiais.estoque.domain.PosicaoDeposito;
import com.belrifen.antara.materiais.estoque.dto.ConsultaSaldoChemicalBatchFilter;
import com.belrifen.antara.materiais.estoque.service.PosicaoChemicalBatchService;
import com.belrifen.antara.system.request.RequestResult;
import com.belrifen.antara.util.barcode.BarcodeObject;
import com.belrifen.antara.util.barcode.BarcodeObjectFactory;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.hibernate.OpenSessionInView;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@AntaraService
public class ChemicalBatchBinLocationController {

    @Resource
    private ChemicalBatchRequestService chemicalService ;
    @Resource
    private PosicaoChemicalBatchService posicaoChemicalBatchService;
    @Resource
    protected PosicaoDepositoDAO posicaoDepositoDAO;
    @Resource
    private ChemicalBatchService chemicalBatchService;

    @OpenSessionInView
    @RequestMapping(value = "/chemicalBatchBinLocationController/chemicalBatchInput", method = RequestMethod.POST ,consumes = MediaType.APPLICATION_JSON_VALUE)
    @ResponseBody
    public RequestResult getChemicalBatchResponse(@RequestBody ChemicalBatchRequestDTO chemicalBatchRequestDTO) {
        ChemicalBatchRequestDTO dto = new ChemicalBatchRequestDTO();
        try {
            dto = chemicalService.getChemicalBatch(chemicalBatchRequestDTO);
        } catch (Exception e) {
            // The exception is discarded, and the client receives only the generic message key.
            return RequestResult.createErrorResult(I18nMessage.create().concatI18n("ERRO_INESPERADO_CONTATAR_SUPORTE").end().getResult());
        }
        // A null result from the service becomes the not-found error. Otherwise the looked-up DTO
        // is wrapped as a success result.
        return dto == null ? RequestResult.createErrorResult(I18nMessage.create().concatI18n("NENHUM_REGISTRO_ENCONTRADO").end().getResult()) : RequestResult.createResult(dto);
    }

    @OpenSessionInView
    @RequestMapping(value = "/chemicalBatchBinLocationController/binLocationInput", method = RequestMethod.POST ,consumes = MediaType.APPLICATION_JSON_VALUE)
    @ResponseBody
    public RequestResult getBinLocationResponse(@RequestBody BinLocationRequestDTO binLocationDTO) {
        try {
            // The factory turns the identifier text into a barcode object. A null from get() means
            // no PosicaoDeposito matched, which is reported as not-found.
            BarcodeObject<PosicaoDeposito> obj = BarcodeObjectFactory.create().create(binLocationDTO.getIdentifier());
            if(obj.get() == null) return RequestResult.createErrorResult(I18nMessage.create().concatI18n("NENHUM_REGISTRO_ENCONTRADO").end().getResult());
        } catch (Exception e) {
            return RequestResult.createErrorResult(I18nMessage.create().concatI18n("ERRO_INESPERADO_CONTATAR_SUPORTE").end().getResult());
        }
        // On success the request DTO is echoed back unchanged; the resolved PosicaoDeposito is not
        // returned.
        return RequestResult.createResult(binLocationDTO);
    }
    @OpenSessionInView
    @RequestMapping(value = "/chemicalBatchBinLocationController/transferInput", method = RequestMethod.POST ,consumes = MediaType.APPLICATION_JSON_VALUE)
    @ResponseBody
    public RequestResult getTransferBatch(@RequestBody ChemicalBatchBinLocationTransferDTO transferDTO) {
        try {
            // The bin is resolved here first, so an unknown bin returns not-found before any DTO
            // is built or saved.
            BarcodeObject<PosicaoDeposito> obj = BarcodeObjectFactory.create().create(transferDTO.getBinLocationIdentifier());
            PosicaoDeposito bean = obj.get();
            if(bean == null) return RequestResult.createErrorResult(I18nMessage.create().concatI18n("NENHUM_REGISTRO_ENCONTRADO").end().getResult());
            PosicaoChemicalBatchDTO dto = buildPosicaoChemicalBatch(transferDTO);
            // Reached only when the bin exists. Any exception from building or saving is reported
            // as the generic error.
            posicaoChemicalBatchService.save(dto);
        } catch (Exception e) {
            return RequestResult.createErrorResult(I18nMessage.create().concatI18n("ERRO_INESPERADO_CONTATAR_SUPORTE").end().getResult());
        }
        return RequestResult.createResult(transferDTO);
    }

    /**
     * Builds the transfer DTO in order. It loads the batch by id, sets the resolved bin as
     * destination, uses the batch and its empresa as the filter for locations with balance, marks
     * each location as selected, and copies usuarioStamp.
     */
    private PosicaoChemicalBatchDTO buildPosicaoChemicalBatch(ChemicalBatchBinLocationTransferDTO dto) {
        // The identifier is resolved a second time here; the caller's bean is not passed in.
        BarcodeObject<PosicaoDeposito> obj = BarcodeObjectFactory.create().create(dto.getBinLocationIdentifier());
        PosicaoDeposito bean = obj.get();
        ConsultaSaldoChemicalBatchFilter filter = new ConsultaSaldoChemicalBatchFilter();
        PosicaoChemicalBatchDTO posicaoChemicalDto = new PosicaoChemicalBatchDTO();
        posicaoChemicalDto.setChemicalBatch(chemicalBatchService.loadSemInitialize(dto.getIdChemicalBatch()));
        posicaoChemicalDto.setPosicaoDepositoDestino(bean);
        filter.setChemicalBatch(posicaoChemicalDto.getChemicalBatch());
        // The empresa comes from the loaded batch. If the load yields null, this line throws, and
        // getTransferBatch reports the generic error.
        filter.setEmpresa(filter.getChemicalBatch().getEmpresa());
        List<PosicaoChemicalBatchItemView> itens = posicaoChemicalBatchService.getLocaisComSaldo(filter);
        // Each returned location gets dmSelecionado "S", so every location with balance is
        // included. For example, three locations give three selected items, and an empty result
        // gives an empty list.
        itens.forEach(o-> o.setDmSelecionado("S"));
        posicaoChemicalDto.setPosicaoChemicalBatchItemViewList(itens);
        posicaoChemicalDto.setUsuarioStamp(dto.getUsuarioStamp());
        return posicaoChemicalDto;
    }
}
