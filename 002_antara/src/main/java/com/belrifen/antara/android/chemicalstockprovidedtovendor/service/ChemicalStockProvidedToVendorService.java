/*
 * Acts as a thin facade that the controller and transformer call for lookups and for saving a
 * send-to-vendor record. Most methods forward one argument to a single business object or DAO and
 * return its result unchanged. getParametroVenda chains two lookups, resolving the company first
 * and then its sales parameters. save hands the assembled record to
 * envioBeneficiadorService.enviarParaBeneficiador.
 */
package com.belrifen.antara.android.chemicalstockprovidedtovendor.service;

import com.belrifen.antara.android.chemicalbatchbinlocation.ChemicalBatchRequestService;
import com.belrifen.antara.android.chemicalstockprovidedtovendor.domain.ChemicalStockProvidedToVendorDTO;
import com.belrifen.antara.android.domain.PessoaRequestDTO;
import com.belrifen.antara.android.service.PessoaRequestService;
import com.belrifen.antara.android.transferenciaquimico.domain.ChemicalBatchDTO;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.batch.bo.ChemicalBatchService;
import com.belrifen.antara.materiais.estoque.batch.dao.ChemicalBatchDAO;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.bo.SugestaoOperacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.dao.SaldoChemicalBatchDAO;
import com.belrifen.antara.materiais.estoque.domain.SugestaoOperacaoEstoque;
import com.belrifen.antara.materiais.estoque.service.TransferenciaQuimicoTransformerService;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;
import com.belrifen.antara.usuario.bo.ProgramaBO;
import com.belrifen.antara.usuario.domain.Programa;
import com.belrifen.antara.venda.beneficiamento.bo.EnvioBeneficiadorService;
import com.belrifen.antara.venda.beneficiamento.domain.EnvioBeneficiador;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.antara.venda.faturamento.service.ParametroVendaBO;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class ChemicalStockProvidedToVendorService {
	
	
	@Resource
	private EnvioBeneficiadorService envioBeneficiadorService;
	
	@Resource
	private ChemicalBatchRequestService chemicalService;
	
	@Resource
	private ChemicalBatchService chemicalBatchService;
	
	@Resource
	private TransferenciaQuimicoTransformerService transferenciaQuimicoTransformerService;
	
	@Resource
	private SugestaoOperacaoEstoqueBO sugestaoOperacaoEstoqueBO;
	
	@Resource
	private ProgramaBO programaBO;
	
	@Resource
	private EmpresaBO empresaBO;
	
	@Resource
	private ChemicalBatchDAO chemicalBatchDAO;
	
	@Resource
	private ParametroVendaBO parametroVendaBO;
	
	@Resource
	private SaldoChemicalBatchDAO saldoChemicalBatchDAO;
	
	@Resource
	private PessoaRequestService pessoaRequestService;
	
	
	

	/**
	 * Forwards the code to pessoaRequestService; the controller treats a null return as not found.
	 */
	public PessoaRequestDTO getFornecedorDTO(Integer cdPessoa){
		return this.pessoaRequestService.getDTO(cdPessoa);
		
		
	}
	
	public Empresa findEmpresa(Integer cdEmpresa){
		return this.empresaBO.get(cdEmpresa);
		 
	}
	
	public Programa findPrograma(String cdPrograma){
		return this.programaBO.findByCode(cdPrograma);
		
	}

	/**
	 * Called by both the controller and the transformer; the transformer checks the result for
	 * null.
	 */
	public SugestaoOperacaoEstoque getSugestaoOperacaoEstoque(Integer id) {
		return sugestaoOperacaoEstoqueBO.get(id);
	}
	
	/**
	 * The controller checks this result for null and reports a missing batch.
	 */
	public ChemicalBatch loadChemicalBatch(Long id){
		return chemicalBatchDAO.load(id);
	}

	/**
	 * The filter must already carry the origin location; the controller sets it from the
	 * suggestion's filled operation before calling.
	 */
	public  SaldoProdutoDTO getProdutoMaiorSaldoChemicalBatch(ChemicalBatchDTO filter){
		
		return this.transferenciaQuimicoTransformerService.getProdutoMaiorSaldo(filter);
		
	}
	
	
	/**
	 * Resolves the company from cdEmpresa and passes it to the sales-parameter lookup, so each
	 * call repeats both lookups.
	 */
	public ParametroVenda getParametroVenda(ChemicalStockProvidedToVendorDTO filter){
		return this.parametroVendaBO.get(this.empresaBO.get(filter.getCdEmpresa()));
	}
	
	/**
	 * The two extra arguments are always passed as null in this flow.
	 */
	public void save(EnvioBeneficiador bean){
		
		this.envioBeneficiadorService.enviarParaBeneficiador(bean, null, null);
	}

	
	
}
