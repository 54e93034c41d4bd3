/*
 * Exposes five JSON POST endpoints for chemical stock-taking. They list a company's audits,
 * resolve a scanned bin-location barcode to its id, load a chemical batch together with its audit
 * detail, save a physical count, and list the counts a user has logged. Every handler delegates to
 * ChemicalStockTakingService and wraps the outcome in a RequestResult, converting exceptions
 * caught inside its try block into error results. Some handlers replace the failure with a generic
 * support message, while others pass the exception's own message to the client.
 */
package com.belrifen.antara.android.chemicalstocktaking;

import com.belrifen.antara.android.chemicalstocktaking.domain.ChemicalStockAuditBeanDTO;
import com.belrifen.antara.android.chemicalstocktaking.domain.ChemicalStockAuditListDTO;
import com.belrifen.antara.android.chemicalstocktaking.domain.ChemicalStockTakingLogListDTO;
import com.belrifen.antara.android.chemicalstocktaking.service.ChemicalStockTakingService;
import com.belrifen.antara.android.domain.BinLocationRequestDTO;
import com.belrifen.antara.android.domain.DefaultRequestFilter;
import com.belrifen.antara.android.transferenciaquimico.domain.ChemicalBatchResult;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.domain.PosicaoDeposito;
import com.belrifen.antara.system.request.RequestResult;
import com.belrifen.antara.util.barcode.BarcodeObject;
import com.belrifen.antara.util.barcode.BarcodeObjectFactory;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.hibernate.OpenSessionInView;
import com.belrifen.resources.DefaultMessages;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@AntaraService
public class ChemicalStockTakingController {

    /**
     * Single collaborator shared by all handlers; the controller keeps no other state.
     */
    @Resource
    private ChemicalStockTakingService chemicalStockTakingService;

    @OpenSessionInView
    @RequestMapping(value = "/chemicalStockTaking/getStockAudits", method = RequestMethod.POST, consumes = {"application/json"} )
    @ResponseBody
    public RequestResult getStockAudits(@RequestBody DefaultRequestFilter filter){
        // The value stays null only when the call throws, and that path returns early, so
        // createResult always receives the service's result.
        ChemicalStockAuditListDTO dto = null;
        try {
            dto = chemicalStockTakingService.getAuditList(filter);
        }catch (Exception e){
            // The exception detail is hidden behind the generic ERRO_INESPERADO_CONTATAR_SUPORTE
            // message.
            return RequestResult.createErrorResult(I18nMessage.create().concatI18n("ERRO_INESPERADO_CONTATAR_SUPORTE").end().getResult());
        }

        return RequestResult.createResult(dto);
    }


    @OpenSessionInView
    @RequestMapping(value = "/chemicalStockTaking/binLocationInput", method = RequestMethod.POST, consumes = {"application/json"} )
    @ResponseBody
    public RequestResult getBinLocationResponse(@RequestBody BinLocationRequestDTO binLocationDTO){
        BarcodeObject<PosicaoDeposito> obj = null;

        try {
            // The inner try returns the barcode parser's own message, such as for a malformed
            // code, while the outer try turns any later failure into the generic support message.
            try {
                obj = BarcodeObjectFactory.create().create(binLocationDTO.getIdentifier());
            } catch (Exception e) {
                return RequestResult.createErrorResult(e.getMessage());
            }

            // A code that parses but resolves to no PosicaoDeposito is reported as an invalid
            // barcode.
            if (obj.get() != null) {
                // The identifier is overwritten in place with the numeric bin id, so the client
                // sends the scanned code and gets the same DTO back with, for example, "42" in
                // identifier.
                binLocationDTO.setIdentifier(obj.get().getIdPosicaoDeposito().toString());
                return RequestResult.createResult(binLocationDTO);
            }else{
                return RequestResult.createErrorResult(DefaultMessages.get("CODIGO_BARRAS_INVALIDO"));
            }
        }catch (Exception e){
            return RequestResult.createErrorResult(I18nMessage.create().concatI18n("ERRO_INESPERADO_CONTATAR_SUPORTE").end().getResult());
        }
    }

    @OpenSessionInView
    @RequestMapping(value = "/chemicalStockTaking/selectBatch", method = RequestMethod.POST, consumes = {"application/json"})
    @ResponseBody
    public RequestResult getInfosDoBatch(@RequestBody ChemicalStockAuditBeanDTO filter) {
        ChemicalBatchResult result;
        // Loads the batch by id before the try block is entered.
        ChemicalBatch chemicalBatch = chemicalStockTakingService.loadChemicalBatch(filter.getIdChemicalBatch());

        try {
            // A missing batch becomes a BusinessRuntimeException, and its translated message
            // reaches the client through the catch below.
            if (chemicalBatch == null) throw new BusinessRuntimeException(I18nMessage.create().concatI18n("X_INFORMADO_NAO_EXISTE").withI18n("BATCH_QUIMICO").end().getResult());
            // The order matters: the result is first built from the batch, and the audit detail
            // then overwrites its balance and current bin when a detail exists.
            result = chemicalStockTakingService.getTransformedChemicalBatchResult(chemicalBatch, filter);
            chemicalStockTakingService.fillInventoryDetailBatch(result, filter);

            return RequestResult.createResult(result);
        } catch (Exception e) {
            return RequestResult.createErrorResult(e.getMessage());
        }
    }


    @OpenSessionInView
    @RequestMapping(value = "/chemicalStockTaking/saveForLog", method = RequestMethod.POST, consumes = {"application/json"} )
    @ResponseBody
    public RequestResult save(@RequestBody ChemicalStockAuditBeanDTO dto){
        try {
            // On failure, the service's exception message is passed through unchanged.
            chemicalStockTakingService.save(dto);
        }catch (Exception e){
            return RequestResult.createErrorResult(e.getMessage());
        }

        // On success, the request DTO is echoed back as the result.
        return RequestResult.createResult(dto);
    }


    @OpenSessionInView
    @RequestMapping(value = "/chemicalStockTaking/listLog", method = RequestMethod.POST, consumes = {"application/json"} )
    @ResponseBody
    public RequestResult getLogList(@RequestBody ChemicalStockAuditBeanDTO dto){
        ChemicalStockTakingLogListDTO logResult = null;

        try {
            logResult = chemicalStockTakingService.getLogForAudit(dto);
        }catch (Exception e){
            return RequestResult.createErrorResult(I18nMessage.create().concatI18n("ERRO_INESPERADO_CONTATAR_SUPORTE").end().getResult());
        }

        // A null log is reported as "no records found" rather than as an empty success.
        return logResult == null  ? RequestResult.createErrorResult(I18nMessage.create().concatI18n("NENHUM_REGISTRO_ENCONTRADO").end().getResult()) : RequestResult.createResult(logResult);
    }

}
