/*
 * Exposes three JSON POST endpoints, each answering with a RequestResult: one saves a
 * send-to-vendor record, one looks up a person by code, and one loads a chemical batch with its
 * stock balance at an origin location. Each handler hands lookups and saving to the service and
 * uses the transformer to turn request DTOs into domain objects or results. A failure caught
 * inside a handler comes back as an error result carrying the exception message instead of
 * propagating.
 */
package com.belrifen.antara.android.chemicalstockprovidedtovendor;

import com.belrifen.antara.android.chemicalstockprovidedtovendor.domain.ChemicalStockProvidedToVendorDTO;
import com.belrifen.antara.android.chemicalstockprovidedtovendor.service.ChemicalStockProvidedToVendorService;
import com.belrifen.antara.android.chemicalstockprovidedtovendor.service.ChemicalStockProvidedToVendorTransformer;
import com.belrifen.antara.android.domain.PessoaRequestDTO;
import com.belrifen.antara.android.transferenciaquimico.domain.ChemicalBatchDTO;
import com.belrifen.antara.android.transferenciaquimico.domain.ChemicalBatchResult;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.SugestaoOperacaoEstoque;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;
import com.belrifen.antara.system.request.RequestResult;
import com.belrifen.antara.venda.beneficiamento.domain.EnvioBeneficiador;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.hibernate.OpenSessionInView;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@AntaraService
public class ChemicalStockProvidedToVendorController {
	
	
	@Resource
	private ChemicalStockProvidedToVendorService service;
	
	@Resource
	private ChemicalStockProvidedToVendorTransformer transformer;
	
	
	@OpenSessionInView
	@RequestMapping(value = "/chemicalStockProvidedToVendorController/saveInput", method = RequestMethod.POST, consumes = "application/json")
	public @ResponseBody RequestResult getSaveRequest(@RequestBody ChemicalStockProvidedToVendorDTO filter) {

		// The DTO is converted before the try block. An exception thrown while building the bean,
		// such as the missing default employee check in the transformer, is therefore not turned
		// into an error result here.
		EnvioBeneficiador bean = transformer.transformEnvioBeneficiador(filter);
		
		try {
			this.service.save(bean);
		} catch (Exception e) {
			
			// A failure while saving is reported only through its exception message.
			return RequestResult.createErrorResult(e.getMessage());
		} 
		
		// On success the response echoes the original request DTO, not the built bean.
		return RequestResult.createResult(filter);
	}
	
	@OpenSessionInView
	@RequestMapping(value = "/chemicalStockProvidedToVendorController/getPessoaFuncionario", method = RequestMethod.POST, consumes = "application/json")
	public @ResponseBody RequestResult getPessoaFuncionario(@RequestBody PessoaRequestDTO filter) {
		
		// Only the request's cdPessoa is used for the lookup; other filter fields are ignored.
		PessoaRequestDTO dto = this.service.getFornecedorDTO(filter.getCdPessoa());
		
		if(dto == null){
			// A null DTO means no person exists for the code. It is reported with the localized
			// X_INFORMADO_NAO_EXISTE message filled with the FUNCIONARIO label.
			return RequestResult.createErrorResult(I18nMessage.create().concatI18n("X_INFORMADO_NAO_EXISTE").withI18n("FUNCIONARIO").end().getResult());
		}
		
		return RequestResult.createResult(dto);
	}
	
	
	
	/**
	 * The suggestion is resolved first because its filled operation supplies the origin location.
	 * That location is written into the filter before the balance query, which reads it from the
	 * filter. The suggestion and batch lookups run before the try, so exceptions from them are not
	 * converted into error results.
	 */
	@OpenSessionInView
	@RequestMapping(value = "/chemicalStockProvidedToVendorController/selectBatch", method = RequestMethod.POST, consumes = "application/json")
	public @ResponseBody RequestResult getInfosDoBatch(@RequestBody ChemicalBatchDTO filter) {
		
		// primeiro recupero a sugestao de operacao estoque enviada no request
		SugestaoOperacaoEstoque sugestaoOperacaoEstoque = this.service.getSugestaoOperacaoEstoque(filter.getIdSugestao());		
	
		// recupero local de origem do estoque informado no operacao estoque para resgatar o saldo de estoque daquela localizacao
		LocalizacaoEstoque localizacaoOrigem = sugestaoOperacaoEstoque.getOperacaoEstoquePreenchida().getLocalizacaoOrigem();
			
		// seto no filter o local de estoque 
		filter.setLocalEstoqueOrigem(localizacaoOrigem);
		
		//depois carrego os atributos do batch enviado pelo request
		ChemicalBatch chemicalBatch = service.loadChemicalBatch(filter.getIdBatch());
		
		try {
			
			// A missing batch is raised inside the try, so it returns as an error result with the
			// localized message instead of reaching the transformer.
			if (chemicalBatch == null) {				
				throw new BusinessRuntimeException(I18nMessage.create().concatI18n("X_INFORMADO_NAO_EXISTE").withI18n("BATCH_QUIMICO").end().getResult());					
			}
			
			//recuperar o saldo do batch informado no local de origem
			SaldoProdutoDTO saldoProdutoDTO = service.getProdutoMaiorSaldoChemicalBatch(filter);
			
			// monta o result 
			ChemicalBatchResult result = transformer.getChemicalBatchResult(chemicalBatch, saldoProdutoDTO);
			
			return RequestResult.createResult(result);
			
		}catch(Exception e){
			// Any exception here, including the batch-not-found one above, is returned with only
			// its message.
			return RequestResult.createErrorResult(e.getMessage());
		
		}
		
	}
	
	
}
