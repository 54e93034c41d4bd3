package com.belrifen.antara.venda.prospeccao.service.chemical;

import com.belrifen.antara.enums.PeriodoSemanalMensalEnum;
import com.belrifen.antara.venda.prospeccao.domain.ChemicalNecessity;
import com.belrifen.antara.venda.prospeccao.domain.ChemicalNecessityRepView;
import com.belrifen.antara.venda.prospeccao.domain.ChemicalNecessityStep;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessity;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

/**
 * Entry point that brings together the consumption, incoming, stock, minimum stock, currency and
 * supplier steps of a chemical necessity.
 */
@AntaraService
public class ChemicalNecessityFacade {

	@Resource
	private DaoManager dao;
	
	//dependencies	
	
	@Resource
	private ChemicalNecessityConsumoService chemicalNecessityConsumoService;
	
	@Resource
	private ChemicalNecessityIncomingService chemicalNecessityIncomingService;

	@Resource
	private ChemicalNecessityStockService chemicalNecessityStockService;

	@Resource
	private ChemicalNecessityMoneyService chemicalNecessityMoneyService;
	
	@Resource
	private ChemicalNecessitySupplierService chemicalNecessitySupplierService; 
	
	@Resource
	private ChemicalNecessityReportService reportService;
	
	@Resource
	private ChemicalNecessityService chemicalNecessityService;
	
	@Resource
	private ChemicalNecessityEstoqueMinimoService chemicalNecessityEstoqueMinimoService;

	
	
	public List<ChemicalNecessityRepView> getReport(Integer idChemicalNecessity) {
		return this.reportService.getReport(idChemicalNecessity);
	}
	

	public List<ChemicalNecessityStep> gerarChemicalNecessity(ChemicalNecessity chemicalNecessity) {
		//-----pega novamente o leather necessity

		chemicalNecessity.setLeatherNecessity(this.dao.load(LeatherNecessity.class, chemicalNecessity.getLeatherNecessity().getIdLeatherNecessity()));
		
		//-----faz o consumo do leather necessity por step
		
		List<ChemicalNecessityStep> chemicalNecessitySteps = this.chemicalNecessityConsumoService.gerarChemicalNecessitySteps(chemicalNecessity);
		
		
		//----cria o summary, faz o consumo do summary com o incoming, com o estoque e com o estoque minimo
		
		ChemicalNecessityStep summaryStep = this.criaSummaryStep(chemicalNecessity, chemicalNecessitySteps);
		
		//-----aplica os valores por moeda no summary step

		this.chemicalNecessityMoneyService.applyProdutoValorMoeda(chemicalNecessity, summaryStep);

		//-----atualiza os fornecedores, depois do consumo de tudo
		
		this.chemicalNecessitySupplierService.updateSupplier(summaryStep, chemicalNecessity);

		//acrescenta o summary no chemicalNecessitySteps depois de atualizar o supplier
		chemicalNecessitySteps.add(summaryStep);

		return chemicalNecessitySteps;
	}


	private ChemicalNecessityStep criaSummaryStep(ChemicalNecessity chemicalNecessity,
			List<ChemicalNecessityStep> chemicalNecessitySteps) {
		
		LeatherNecessity leatherNecessity = chemicalNecessity.getLeatherNecessity();
		PeriodoSemanalMensalEnum tipoPeriodo = leatherNecessity.getTipoPeriodo();
		
		//-----cria o summary a partir dos steps
		
		ChemicalNecessitySummaryService chemicalNecessitySummaryService = new ChemicalNecessitySummaryService(tipoPeriodo);
		
		ChemicalNecessityStep summaryStep = chemicalNecessitySummaryService.createSummary(chemicalNecessitySteps);
		
		
		//-----faz o consumo da quantidade incoming por periodo
		
		this.chemicalNecessityIncomingService.updateIncoming(summaryStep, tipoPeriodo, chemicalNecessity.getEmpresa());
		
		
		//-----faz o consumo da quantidade estoque por periodo
		
		this.chemicalNecessityStockService.updateStock(summaryStep, chemicalNecessity.getEmpresa());
		

		//-----faz o consumo do estoque minimo
		
		this.chemicalNecessityEstoqueMinimoService.updateEstoqueMinimo(summaryStep, chemicalNecessity);
		
		
		//-----calcula as total quantity, stock needed, etc
		new ChemicalNecessitySummaryCalculator().calc(summaryStep);
		
		
		return summaryStep;
	}


	//basicos
	
	
	public List<ChemicalNecessity> query(ChemicalNecessity example) {
		return this.chemicalNecessityService.query(example);
	}
	
	public ChemicalNecessity load(Integer id) {
		return this.chemicalNecessityService.load(id);
	}

	/**
	 * Checks uniqueness before saving.
	 */
	public ChemicalNecessity save(ChemicalNecessity chemical) {
		this.chemicalNecessityService.validaUnicidade(chemical);
		return this.chemicalNecessityService.save(chemical);
	}
	
	public void delete(ChemicalNecessity bean){
		this.chemicalNecessityService.delete(bean);
	}
		
}
