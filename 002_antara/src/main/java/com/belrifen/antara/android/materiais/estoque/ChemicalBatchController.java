/*
 * Serves HTTP GET endpoints for a mobile client that check a chemical batch, load it, or load it
 * with its stock balance by id. Each handler loads the batch through ChemicalBatchDAO and answers
 * with a RequestResult. The balance variant also resolves a stock location through
 * LocalizacaoEstoqueBO and queries SaldoChemicalBatchDAO with a filter built from the batch and
 * that location. No handler lets an exception escape: each one catches Exception and turns it into
 * an error RequestResult.
 */
package com.belrifen.antara.android.materiais.estoque;

import com.belrifen.antara.android.transferenciaquimico.domain.ChemicalBatchResult;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.materiais.estoque.batch.dao.ChemicalBatchDAO;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.SaldoChemicalBatchProdutoDTO;
import com.belrifen.antara.materiais.estoque.bo.LocalizacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.dao.SaldoChemicalBatchDAO;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.dto.ConsultaSaldoChemicalBatchFilter;
import com.belrifen.antara.system.request.RequestResult;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.hibernate.OpenSessionInView;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@AntaraService
public class ChemicalBatchController {

	@Resource
	private LocalizacaoEstoqueBO localizacaoEstoqueBO;
	
	@Resource
	private ChemicalBatchDAO chemicalBatchDAO;
	
	@Resource
	private SaldoChemicalBatchDAO saldoChemicalBatchDAO;

	
	/**
	 * Answers true only when the batch exists and its company code equals cdEmpresa.
	 * Integer.equals compares values, so a batch of company 7 checked with 7 gives true and
	 * checked with 8 gives false. A missing batch gives false, not an error.
	 */
	@OpenSessionInView
	@RequestMapping(value="/chemicalBatch/validate/{id}/fromEmpresa/{cdEmpresa}", method = RequestMethod.GET)
	public @ResponseBody RequestResult validateChemicalBatch(@PathVariable("id") Long id, @PathVariable("cdEmpresa") Integer cdEmpresa) {
		RequestResult result;
		try {
			ChemicalBatch chemicalBatch = chemicalBatchDAO.load(id);
			result = RequestResult.createResult(chemicalBatch != null && chemicalBatch.getEmpresa().getCdEmpresa().equals(cdEmpresa));
		} catch (Exception e) {
			// Unlike load and loadComSaldo, this handler uses e.toString() as the error text, so
			// the text carries the exception class name as well as its message.
			e.printStackTrace();
			result = RequestResult.createErrorResult(e.toString());
		}
		return result;
	}
	
	@OpenSessionInView
	@RequestMapping(value="/chemicalBatch/load/{id}", method = RequestMethod.GET)
	public @ResponseBody RequestResult load(@PathVariable("id") Long id) {
		RequestResult result; 
		
		try {
			ChemicalBatch chemicalBatch = this.chemicalBatchDAO.load(id);
			// A missing id becomes a translated business error, which the catch below returns as
			// an error result.
			if (chemicalBatch == null) {
				throw new BusinessRuntimeException(I18nMessage.create().concatI18n("X_INFORMADO_NAO_EXISTE").withI18n("BATCH_QUIMICO").end().getResult());
			}
			ChemicalBatchResult chemicalBatchResult = new ChemicalBatchResult();
			chemicalBatchResult.atualizaBatch(chemicalBatch);
			
			result = RequestResult.createResult(chemicalBatchResult);
			
		} catch (Exception e) {
			result = RequestResult.createErrorResult(e.getMessage());
		}
		
		return result;
	}
	
	@OpenSessionInView
	@RequestMapping(value="/chemicalBatch/loadWithBalance/{idChemicalBatch}/from/{idLocalizacaoEstoque}", method = RequestMethod.GET)
	public @ResponseBody RequestResult loadComSaldo(@PathVariable("idChemicalBatch") Long idChemicalBatch,
	                                                @PathVariable("idLocalizacaoEstoque") Integer idLocalizacaoEstoque) {
		RequestResult result; 
		
		try {
			ChemicalBatch chemicalBatch = this.chemicalBatchDAO.load(idChemicalBatch);
			// Any exception from this lookup, or from reading the location further down, ends in
			// the catch as an error result.
			LocalizacaoEstoque localizacaoEstoque = this.localizacaoEstoqueBO.get(idLocalizacaoEstoque);
			if (chemicalBatch == null) {
				throw new BusinessRuntimeException(I18nMessage.create().concatI18n("X_INFORMADO_NAO_EXISTE").withI18n("BATCH_QUIMICO").end().getResult());
			}
			
			ChemicalBatchResult chemicalBatchResult = new ChemicalBatchResult();
			chemicalBatchResult.atualizaBatch(chemicalBatch);
			
			// Busca os saldos
			ConsultaSaldoChemicalBatchFilter filter = new ConsultaSaldoChemicalBatchFilter();
			// The balance query is narrowed to this one location, this batch and the batch's own
			// company.
			filter.setCdsLocalizacaoEstoque(localizacaoEstoque.getCdLocalizacaoEstoque());
			filter.setChemicalBatch(chemicalBatch);
			filter.setEmpresa(chemicalBatch.getEmpresa());
			List<SaldoChemicalBatchProdutoDTO> saldos = this.saldoChemicalBatchDAO.getSaldosComProdutos(filter);
			// There are three outcomes. No balance rows leaves the product and quantity unset in
			// the response. Exactly one row fills them. Two or more rows raise an exception, which
			// the catch converts into an error result with that message.
			if(!saldos.isEmpty()) {
				if(saldos.size() > 1) {
					throw new IllegalArgumentException("Chemical batch contains multiple balances."); 
				} else {
					// Preenche as informações de saldo
					SaldoChemicalBatchProdutoDTO saldo = saldos.get(0);
					chemicalBatchResult.setCdProduto(saldo.getProduto().getCdProduto());
					chemicalBatchResult.setNmProduto(saldo.getProduto().getNmProduto());
					chemicalBatchResult.setQtSaldoBatch(saldo.getQuantidadeGer());
				}
			}
			
			result = RequestResult.createResult(chemicalBatchResult);
			
		} catch (Exception e) {
			result = RequestResult.createErrorResult(e.getMessage());
		}
		
		return result;
	}
}
