/*
 * Exposes three POST endpoints for the Android chemical-batch transfer flow: listing stock
 * operation suggestions, looking up a batch for a chosen suggestion, and saving a transfer. The
 * lookup combines the suggestion's origin location, the batch record and the product with the
 * largest balance into a ChemicalBatchResult. It also reports an older batch when the transformer
 * service says that batch should be taken. Saving builds a TransferenciaQuimicoDTO from the
 * Android payload and the company, then hands it to the transformer service. Inside the try
 * blocks, failures come back as error RequestResults rather than propagating.
 */
package com.belrifen.antara.android.transferenciaquimico;

import com.belrifen.antara.android.domain.DefaultRequestFilter;
import com.belrifen.antara.android.geral.controllers.SugestaoOperacaoEstoqueController;
import com.belrifen.antara.android.transferenciaquimico.domain.AndroidTransferenciaQuimicoDTO;
import com.belrifen.antara.android.transferenciaquimico.domain.ChemicalBatchDTO;
import com.belrifen.antara.android.transferenciaquimico.domain.ChemicalBatchResult;
import com.belrifen.antara.android.transferenciaquimico.domain.TransferenciaQuimicoDTOBuilder;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.batch.dao.ChemicalBatchDAO;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.bo.SugestaoOperacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.dao.TransferenciaQuimicoDAO;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.SugestaoOperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.TransferenciaQuimicoDTO;
import com.belrifen.antara.materiais.estoque.service.TransferenciaQuimicoTransformerService;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;
import com.belrifen.antara.system.request.RequestResult;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.hibernate.OpenSessionInView;

import javax.annotation.Resource;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@AntaraService
public class TransferenciaBatchQuimicoController {

	@Resource
	private TransferenciaQuimicoTransformerService trChemicalService;
	@Resource
	private TransferenciaQuimicoDTOBuilder transferenciaQuimicoDTOBuilder;
	@Resource
	private SugestaoOperacaoEstoqueBO sugestaoOperacaoEstoqueBO;
	@Resource
	private EmpresaBO empresaBO;
	@Resource
	private ChemicalBatchDAO chemicalBatchDAO;
	@Resource
	private TransferenciaQuimicoDAO transferenciaQuimicoDAO;
	@Resource
	private SugestaoOperacaoEstoqueController sugestaoOperacaoEstoqueController;

	@OpenSessionInView
	@RequestMapping(value = "/transferenciaBatchQuimicoController/getSugestoesOperacaoEstoque", method = RequestMethod.POST, consumes = MediaType.APPLICATION_JSON_VALUE)
	public RequestResult getSugestoesOperacaoEstoque(
			@RequestBody DefaultRequestFilter filter) {

		// Delegates entirely to the shared suggestion controller, so the listing rules live there.
		return sugestaoOperacaoEstoqueController
				.getSugestoesOperacaoEstoque(filter);
	}

	@OpenSessionInView
	@RequestMapping(value = "/transferenciaBatchQuimicoController/selectBatch", method = RequestMethod.POST, consumes = MediaType.APPLICATION_JSON_VALUE)
	@ResponseBody
	public RequestResult getInfosDoBatch(@RequestBody ChemicalBatchDTO filter) {
		// The suggestion lookup and the walk to its origin location run before the try block, so a
		// missing suggestion or operation escapes as an exception instead of becoming an error
		// result.
		SugestaoOperacaoEstoque sugestaoOperacaoEstoque = sugestaoOperacaoEstoqueBO
				.get(filter.getIdSugestao());

		LocalizacaoEstoque localizacaoOrigem = sugestaoOperacaoEstoque
				.getOperacaoEstoquePreenchida().getLocalizacaoOrigem();

		// Stores the origin on the filter so that the balance query and the oldest-batch query
		// below both receive it; the field is @JsonIgnore, so only this line sets it.
		filter.setLocalEstoqueOrigem(localizacaoOrigem);
		ChemicalBatch chemicalBatch = chemicalBatchDAO.load(filter
				.getIdBatch());
		try {
			// A missing batch raises a business exception; the catch below turns its message into
			// an error result.
			if (chemicalBatch == null) {
				I18nMessage message = I18nMessage.create();
				throw new BusinessRuntimeException(message.concatI18n(
						"X_INFORMADO_NAO_EXISTE").withI18n(
						"BATCH_QUIMICO").end());
			}
			SaldoProdutoDTO saldoProdutoDTO = trChemicalService
					.getProdutoMaiorSaldo(filter);
			// The chosen product code is written onto the filter before getBatchMaisAntigo, so
			// that later query receives the same product as the balance lookup.
			filter.setCdProduto(saldoProdutoDTO.getProduto().getCdProduto());

			ChemicalBatchResult chemicalBatchResult = new ChemicalBatchResult();

			chemicalBatchResult.atualizaBatch(chemicalBatch);
			chemicalBatchResult.setQtSaldoBatch(saldoProdutoDTO.getQtEstoque());
			chemicalBatchResult.setCdProduto(saldoProdutoDTO.getProduto()
					.getCdProduto());

			chemicalBatchResult.setNmProduto(saldoProdutoDTO.getProduto()
					.getNmProduto());

			chemicalBatchResult
					.setQtSaldoGer(saldoProdutoDTO.getQtEstoqueGer());
			
			ChemicalBatch batchMaisAntigo = transferenciaQuimicoDAO.getBatchMaisAntigo(filter);
			// The older batch is formatted only when the service approves it; otherwise
			// batchMaisAntigo is left unset in the response.
			if (trChemicalService.shouldTakeTheOlderChemicalBatch(chemicalBatch, batchMaisAntigo)) {
				chemicalBatchResult.setBatchMaisAntigo(batchMaisAntigo.toFormattedString());
			}
			return RequestResult.createResult(chemicalBatchResult);
		} catch (Exception e) {
			// Every exception from the try block, including the not-found one above, becomes an
			// error result that carries only its message.
			return RequestResult.createErrorResult(e.getMessage());
		}

	}

	@OpenSessionInView
	@RequestMapping(value = "/transferenciaBatchQuimicoController/saveTransferencia", method = RequestMethod.POST, consumes = MediaType.APPLICATION_JSON_VALUE)
	@ResponseBody
	public RequestResult saveTransferencia(
			@RequestBody AndroidTransferenciaQuimicoDTO androidDTO) {

		try {
			Empresa empresa = empresaBO.get(androidDTO.getCdEmpresa());
			TransferenciaQuimicoDTO dto = transferenciaQuimicoDTOBuilder
					.build(androidDTO, empresa);
			trChemicalService.save(dto);
		} catch (Exception e) {
			// When the exception wraps another, the inner exception's message is reported;
			// otherwise the outer one's message is used.
			if (e.getCause() != null) {
				return RequestResult.createErrorResult(e.getCause()
						.getMessage());
			}
			return RequestResult.createErrorResult(e.getMessage());
		}

		// Reached only when the company lookup, the build and the save all finished without an
		// exception.
		return RequestResult.createResult(true);
	}

}
