/*
 * Exposes two JSON POST endpoints that book stock movements of a chemical batch through
 * ChemicalConsumptionService: one consumes a quantity and the other transfers it. Both run with an
 * open Hibernate session. Any exception becomes an error RequestResult carrying e.toString()
 * instead of propagating. After a consumption, the balance left at the origin location is queried
 * again and returned to the caller.
 */
package com.belrifen.antara.android.consumptionagainstcostcenter;

import com.belrifen.antara.android.consumptionagainstcostcenter.domain.ChemicalConsumptionDTO;
import com.belrifen.antara.android.consumptionagainstcostcenter.domain.ChemicalConsumptionService;
import com.belrifen.antara.materiais.estoque.batch.dao.ChemicalBatchDAO;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.SaldoChemicalBatchProdutoDTO;
import com.belrifen.antara.materiais.estoque.bo.SugestaoOperacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.dao.SaldoChemicalBatchDAO;
import com.belrifen.antara.materiais.estoque.domain.SugestaoOperacaoEstoque;
import com.belrifen.antara.materiais.estoque.dto.ConsultaSaldoChemicalBatchFilter;
import com.belrifen.antara.system.request.RequestResult;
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
public class ConsumptionAgainstCostCenterController {

	@Resource
	private ChemicalConsumptionService chemicalConsumptionService;
	@Resource
	private ChemicalBatchDAO chemicalBatchDAO;
	@Resource
	private SaldoChemicalBatchDAO saldoChemicalBatchDAO;
	@Resource
	private SugestaoOperacaoEstoqueBO sugestaoOperacaoEstoqueBO;
	
	@OpenSessionInView
	@RequestMapping(value = "/consumptionAgainstCostCenter/consume", method = RequestMethod.POST, consumes = MediaType.APPLICATION_JSON_VALUE)
	public @ResponseBody RequestResult consumeChemical(@RequestBody ChemicalConsumptionDTO dto){
		try{
			chemicalConsumptionService.consume(dto);
			// getQtdeRestanteBatch runs only after consume has returned, so it reads the balance
			// after the requisition is saved. A failure in this lookup still lands in the catch
			// below.
			return RequestResult.createResult(getQtdeRestanteBatch(dto));
		} catch(Exception e){
			e.printStackTrace();
			return RequestResult.createErrorResult(e.toString());
		}
	}
	
	/**
	 * Builds the same filter the service uses: the batch, its company and the origin location of
	 * the suggestion's outgoing operation. It then returns the general quantity of the first
	 * balance row. Unlike the service's lookup, finding no row is not an error: it yields 0.0.
	 */
	private Double getQtdeRestanteBatch(ChemicalConsumptionDTO dto){
		SugestaoOperacaoEstoque sugestaoOperacaoEstoque = sugestaoOperacaoEstoqueBO.get(dto.getIdSugestaoOperacaoEstoque());
		ChemicalBatch chemicalBatch = chemicalBatchDAO.load(dto.getIdChemicalBatch());

		ConsultaSaldoChemicalBatchFilter filter = new ConsultaSaldoChemicalBatchFilter();
		filter.setCdsLocalizacaoEstoque(sugestaoOperacaoEstoque.getOperacaoEstoqueSaida().getLocalizacaoOrigem().getCdLocalizacaoEstoque());
		filter.setChemicalBatch(chemicalBatch);
		filter.setEmpresa(chemicalBatch.getEmpresa());
		List<SaldoChemicalBatchProdutoDTO> saldos = saldoChemicalBatchDAO.getSaldosComProdutos(filter);
		// Only the first row is read; any further rows are ignored.
		if(!saldos.isEmpty()){
			return saldos.get(0).getQuantidadeGer();
		}
		return Double.valueOf(0.0);
	}
	
	@OpenSessionInView
	@RequestMapping(value = "/consumptionAgainstCostCenter/transfer", method = RequestMethod.POST, consumes = MediaType.APPLICATION_JSON_VALUE)
	public @ResponseBody RequestResult transferChemical(@RequestBody ChemicalConsumptionDTO dto){
		try{
			chemicalConsumptionService.transfer(dto);
			// On success the transfer endpoint returns a fixed true rather than a remaining
			// quantity.
			return RequestResult.createResult(true);
		} catch(Exception e){
			e.printStackTrace();
			return RequestResult.createErrorResult(e.toString());
		}
	}
}
