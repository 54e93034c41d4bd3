/*
 * Converts between client payloads and domain objects. It builds a ChemicalBatchResult from a
 * loaded batch and its balance, and it assembles a send-to-vendor record with exactly one item
 * from the request DTO. Building the record pulls the suggestion, sales parameters, supplier,
 * company, product and batch through the service and business objects, so every lookup runs before
 * the controller saves. The item's operation and locations come from the suggestion, while
 * quantity and user stamp are copied from the request.
 */
package com.belrifen.antara.android.chemicalstockprovidedtovendor.service;

import com.belrifen.antara.android.chemicalstockprovidedtovendor.domain.ChemicalStockProvidedToVendorDTO;
import com.belrifen.antara.android.transferenciaquimico.domain.ChemicalBatchResult;
import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.bo.PessoaBO;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.bo.ProdutoBO;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.SugestaoOperacaoEstoque;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;
import com.belrifen.antara.venda.beneficiamento.domain.EnvioBeneficiador;
import com.belrifen.antara.venda.beneficiamento.domain.EnvioBeneficiadorItem;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class ChemicalStockProvidedToVendorTransformer {
	
	@Resource
	private ChemicalStockProvidedToVendorService service;
	
	@Resource
	private ProdutoBO prodBO;
	
	@Resource
	private PessoaBO pessoaBO;
	
	/**
	 * Requires a non-null balance that has a product. atualizaBatch copies the batch fields first,
	 * then the balance quantity, product code and name, and managerial quantity are overlaid from
	 * the balance.
	 */
	public ChemicalBatchResult getChemicalBatchResult(ChemicalBatch chemicalBatch, SaldoProdutoDTO saldoProdutoDTO) {

		ChemicalBatchResult chemicalBatchResult = new ChemicalBatchResult();
		
		chemicalBatchResult.atualizaBatch(chemicalBatch);
			
		chemicalBatchResult.setQtSaldoBatch(saldoProdutoDTO.getQtEstoque());
		
		chemicalBatchResult.setCdProduto(saldoProdutoDTO.getProduto().getCdProduto());
		
		chemicalBatchResult.setNmProduto(saldoProdutoDTO.getProduto().getNmProduto());
		
		chemicalBatchResult.setQtSaldoGer(saldoProdutoDTO.getQtEstoqueGer());
		
		return chemicalBatchResult;
	}

	
	public EnvioBeneficiador transformEnvioBeneficiador(ChemicalStockProvidedToVendorDTO dto){
		
		
		// A missing suggestion leaves the item without an operation or locations; see the null
		// check below.
		SugestaoOperacaoEstoque sugestaoOperacaoEstoque = this.service.getSugestaoOperacaoEstoque(dto.getIdSugestaoOperacaoEstoque());
		
		EnvioBeneficiador bean = new EnvioBeneficiador();
		
		//data do documento
		bean.setDtDocumento(new LocalDate());
		
		//Funcionario padrao nos parametros de venda 
		
		if(null == service.getParametroVenda(dto).getFuncionarioPadrao()){
			// Stops before the supplier, company, product and batch lookups when the sales
			// parameters lack a default employee. The else branch calls getParametroVenda again,
			// which repeats both lookups.
			throw new BusinessRuleException(DefaultMessages.get("ERROR_NEED_DEFAULT_EMPLOYEE_IN_SALES_PARAMETERS"));
		}
		else{
			bean.setFuncionario(service.getParametroVenda(dto).getFuncionarioPadrao());
		}
		// Seta o fornecedor do request na pessoa 
		bean.setFornecedor(pessoaBO.get(dto.getCdPessoaFornecedor()));
		
		//normal
		bean.setDmSituacao(NormalCancelado.NORMAL);
		
		//usuario stamp
		bean.setUsuarioStamp(dto.getUsuarioStamp());
		
		
		// The company is resolved from the same cdEmpresa used for the sales parameters above.
		bean.setEmpresa(service.findEmpresa(dto.getCdEmpresa()));
		
			
		//Items do Envio do Provisionamento
		EnvioBeneficiadorItem item = new EnvioBeneficiadorItem();
		
		// Example: a suggestion with a transfer operation uses it, and one with only an exit
		// operation uses that. The origin is copied only when its dmAnaliticoSintetico is "A", and
		// the destination only for a transfer whose destination isAnalitica.
		if (sugestaoOperacaoEstoque!= null) {
		
			// Usa a operacao de transferencia da sugestao; caso nao exista, usa a de saida
			if(sugestaoOperacaoEstoque.getOperacaoEstoqueTransferencia() != null){
				item.setOperacaoEnvio(sugestaoOperacaoEstoque.getOperacaoEstoqueTransferencia());
			}else {
				item.setOperacaoEnvio(sugestaoOperacaoEstoque.getOperacaoEstoqueSaida());
			}
				
			
				// Se a localizacao de origem da operacao for analitica, seta no campo localizacao do produto
				if(item.getOperacaoEnvio().getLocalizacaoOrigem() !=null && "A".equals(item.getOperacaoEnvio().getLocalizacaoOrigem().getDmAnaliticoSintetico())){
					
					item.setLocalizacaoEstoque(item.getOperacaoEnvio().getLocalizacaoOrigem());
					
				}
				
				if (item.getOperacaoEnvio().isTransferencia()) { //se e uma operacao de transferencia tambem seta
																// a localizacao de destino analitica no item
					LocalizacaoEstoque localizacaoDestino = item.getOperacaoEnvio().getLocalizacaoDestino();
					if ((localizacaoDestino != null) && localizacaoDestino.isAnalitica()){
						item.setLocalizacaoEstoqueDestino(localizacaoDestino);
					}
				} 
			
		}
		
		// The item points back to its parent before the list is attached, so both sides of the
		// relation are set.
		item.setEnvioBeneficiador(bean);
		
		item.setProdutoDoChemicalBatch(this.prodBO.load(dto.getCdProduto()));
		
		item.setQuantidadeGerencial(dto.getQuantidade());
		
		// The single requested quantity fills both quantity fields; for example, 12.5 sent gives
		// 12.5 managerial and 12.5 principal.
		item.setQuantidadePrincipal(dto.getQuantidade());
		
		item.setUsuarioStamp(bean.getUsuarioStamp());
		
		// new Long unboxes the Integer id, so a null idChemicalBatch throws NullPointerException
		// here.
		item.setChemicalBatch(this.service.loadChemicalBatch(new Long(dto.getIdChemicalBatch())));
		

		List<EnvioBeneficiadorItem> list = new ArrayList<EnvioBeneficiadorItem>();
		
		list.add(item);
		
		bean.setItems(list);
		
		return bean;
	
	}
}
