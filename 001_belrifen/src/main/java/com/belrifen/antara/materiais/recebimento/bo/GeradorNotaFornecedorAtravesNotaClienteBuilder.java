/*
 * Builds a supplier note (NotaFornecedor) with its items and indexers from a customer note that is
 * already printed, and fills default status fields on a note read from XML. criaNotaFornecedor
 * checks the parameter, reads the company's material parameters and economic index from the
 * repository, and fills the header. criaItensNotaFornecedor takes that generated note and has the
 * factory create one item per customer item. Each item is linked back to its customer item and its
 * index values are copied. Indexers for the note come from the factory, keyed by company and entry
 * date.
 */
package com.belrifen.antara.materiais.recebimento.bo;

import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.ParametroMaterial;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFiscalFornecedorCliente;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorIdx;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorGeneratorParameter;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

@AntaraService("GeradorNotaFornecedorAtravesNotaClienteBuilder")
public class GeradorNotaFornecedorAtravesNotaClienteBuilder implements GeradorNotaFornecedorBuilder {


	/**
	 * The repository supplies per-company ParametroMaterial and IndiceEconomico. The factory
	 * creates default items and note indexers.
	 */
	@Resource(name="geradorNotaFornecedorRepositoryImpl")
	private GeradorNotaFornecedorRepository repository;
	@Resource(name="geradorNotaFornecedorFactoryImpl")
	private GeradorNotaFornecedorFactory factory;

	/**
	 * Checks run in a fixed order and throw on the first failure, so only one missing field is
	 * reported at a time.
	 */
	private void validateParameters(NotaFornecedorGeneratorParameter parameter) throws  BusinessRuleException {
		
		if (parameter.getEmpresaNotaFornecedor()==null){
			throw new BusinessRuleException("Empresa da Nota Fornecedor deve ser informada");
		}
		if (parameter.getEmitente()==null){
			throw new BusinessRuleException("O Emitente deve ser informado");
		}
		if (parameter.getCondicaoPagamento()==null){
			throw new BusinessRuleException("Condicao de pagamento deve ser informada");			
		}
		if (parameter.getTipoNota()==null){
			throw new BusinessRuleException("Tipo da Nota deve ser informado");			
		}
		if (parameter.getDtEntrada()==null){
			throw new BusinessRuleException("Data da Nota deve ser informada");			
		}
		
		if (parameter.getItemNaturezaProprio()==null){
			throw new BusinessRuleException("CFOP deve ser informada");		
		}
		
		if (parameter.getEventoFinanceiro()==null){
			throw new BusinessRuleException("Evento Financeiro deve ser informado");		
		}
		
		if (parameter.getUsuarioAntara()==null){
			throw new BusinessRuleException("Usuario Antara deve ser setado");		
		}		

		
		if (parameter.getNotaCliente()==null){
			throw new BusinessRuleException("Nota cliente deve ser informada");	
		}
		
		// Written as "1".equals so that a null situation is rejected instead of throwing
		// NullPointerException; any value other than "1" fails.
		if (!"1".equals(parameter.getNotaCliente().getDmSituacao())){
			throw new BusinessRuleException("Nota Cliente deve estar impressa");	
		}
		
	}

	public NotaFornecedor criaNotaFornecedor(NotaFornecedorGeneratorParameter parameter) throws AntaraException {
		
		// Validation comes before the repository reads, so a rejected parameter causes no lookups.
		validateParameters(parameter);
		
		ParametroMaterial parametroMaterial = repository.getParametroMaterial(parameter.getEmpresaNotaFornecedor());
		IndiceEconomico indiceEmpresa = repository.getIndiceEconomico(parameter.getEmpresaNotaFornecedor());
		
		NotaFornecedor notaFornecedor = new NotaFornecedor();
		notaFornecedor.setaValoresPadroes();
		// Number and series come from the customer note. The series is null when the customer note
		// has no SerieNotaFiscal.
		notaFornecedor.setNrNotaFiscalFornecedor(parameter.getNotaCliente().getNrNotaFiscal());
		notaFornecedor.setNrSerieFornecedor(parameter.getNotaCliente().getSerieNotaFiscal()!=null? parameter.getNotaCliente().getSerieNotaFiscal().getNrSerie(): null);
		notaFornecedor.setCondicaoPagamento(parameter.getCondicaoPagamento());
		
		notaFornecedor.setTipoNota(parameter.getTipoNota());
		notaFornecedor.setDmExportado(null);
		notaFornecedor.setDmLancamentoEfetivado("S");
		notaFornecedor.setDmNotaLiberada("N");
		notaFornecedor.setDmSituacao("0");
		notaFornecedor.setDmTipoMoeda("N");
		notaFornecedor.setRateioVlDescAcresc(SimNao.NAO);
		notaFornecedor.setNrChaveNfe(parameter.getNrChaveNFe());
		
		notaFornecedor.setEmitente(parameter.getEmitente());
		notaFornecedor.setDtEmissao(parameter.getNotaCliente().getDtEmissao());
		notaFornecedor.setDtEstoque(null);
		notaFornecedor.setDtExportado(null);
		notaFornecedor.setDtImpressaoAp(null);
		notaFornecedor.setDtLiberacao(null);
		notaFornecedor.setDtRecebimento(parameter.getDtEntrada());
		notaFornecedor.setDtSaida(null);
		notaFornecedor.setEmpresa(parameter.getEmpresaNotaFornecedor());
		//especie nota fiscal
		if (parameter.getEspecieNotaFiscal() != null){
			notaFornecedor.setEspecieNotaFiscal(parameter.getEspecieNotaFiscal());
		}else{
			notaFornecedor.setEspecieNotaFiscal(parametroMaterial!=null? parametroMaterial.getEspecieNotaFiscal(): null);
		}
		
		notaFornecedor.setEventoFinanceiro(parameter.getEventoFinanceiro());
		// Uses the company's own economic index with a factor of 1.0, set below.
		notaFornecedor.setIndiceEconomico(indiceEmpresa);
		notaFornecedor.setUsuarioStamp(parameter.getUsuarioAntara().getNmUsuario());
		
		// Situation, lancamento and liberada are set again here to the same values set above.
		notaFornecedor.setQtVolumes(new Integer(0));
		notaFornecedor.setDmSituacao("0");
		notaFornecedor.setDmLancamentoEfetivado("S");
		notaFornecedor.setDmSituacaoBeneficiamento("A");
		notaFornecedor.setDmNotaLiberada("N");
		notaFornecedor.setPeDiferencaAliquotaIcms(new Double(0.0));
		notaFornecedor.setVlIndEconomico(new Double(1.0));
		
		notaFornecedor.trimUK();
		
		// The note's ICMS percentage always comes from the proprio nature, even when a terceiro
		// nature is also given.
		Double peIcms = parameter.getItemNaturezaProprio().getPeIcms();
		notaFornecedor.setPeIcms(peIcms);
		
		return notaFornecedor;
	}
	
	public List<NotaFornecedorIdx> criaNotasFornecedoresIdx(NotaFornecedorGeneratorParameter parameter) throws AntaraException {
		// Indexers depend only on company and entry date. The NotaFornecedor overload passes
		// empresa and dtRecebimento, which criaNotaFornecedor sets from these same two values.
		List<NotaFornecedorIdx> notasIdx = factory.criaIndexadores(parameter.getEmpresaNotaFornecedor(),parameter.getDtEntrada());
		return notasIdx;
	}
	
	
	public List<ItemNotaFornecedor> criaItensNotaFornecedor(NotaFornecedorGeneratorParameter parameter, NotaFornecedor notaGerada) throws AntaraException {
		
		List<ItemNotaFornecedor> itens = new ArrayList<ItemNotaFornecedor>();
		
		NotaCliente notaCliente = parameter.getNotaCliente();
		
		List<ItemNotaCliente> listItensNotaCliente = notaCliente.getItensNotasClientes();
		// Sorts the customer note's own list in place by sqItemNota, so supplier items are created
		// in sequence order. Every item needs a non-null sqItemNota.
		Collections.sort(listItensNotaCliente, new Comparator<ItemNotaCliente>() {
			@Override
			public int compare(ItemNotaCliente o1, ItemNotaCliente o2) {
				return o1.getSqItemNota().compareTo(o2.getSqItemNota());
			}
		});
		
		for (ItemNotaCliente itemNotaCliente: listItensNotaCliente){
			// Each customer item gives one factory-default supplier item for the generated note,
			// already set up with the proprio nature.
			ItemNotaFornecedor itemNotaFornecedor = factory.criaItemNotaFornecedorDefault(notaGerada,parameter.getItemNaturezaProprio());
			
			itemNotaFornecedor.setUsuaIdLancamentoEfetivado(parameter.getUsuarioAntara().getIdUsuario());
			itemNotaFornecedor.setDmLancamentoEfetivado("S");
			itemNotaFornecedor.setTxItem(itemNotaCliente.getTxItem());
					
			itemNotaFornecedor.setProduto(itemNotaCliente.getProduto());	
			itemNotaFornecedor.setClassificacaoFiscal(itemNotaCliente.getClassificacaoFiscal());

			itemNotaFornecedor.setUnidadeMedida(itemNotaCliente.getUnidadeMedida());
			itemNotaFornecedor.setUnidadeMedidaGerencial(itemNotaCliente.getUnidadeMedidaGer());
			

			itemNotaFornecedor.setQtItem(itemNotaCliente.getQtItem());
			// Stock quantities start equal to the received quantities, both normal and gerencial.
			itemNotaFornecedor.setQtEstoque(itemNotaFornecedor.getQtItem());
			itemNotaFornecedor.setQtItemGerencial(itemNotaCliente.getQtItemGer());
			itemNotaFornecedor.setQtEstoqueGer(itemNotaFornecedor.getQtItemGerencial());
			
			// The terceiro branch is taken only when the parameter has a terceiro nature and the
			// customer item's stock operation comes from a TERCEIRO location. Then ICMS reduction,
			// accounting suggestion, stock operation and the nature itself come from it. Otherwise
			// only the accounting suggestion and stock operation are taken from the proprio
			// nature.
			if (parameter.getItemNaturezaTerceiro() != null && ProprioTerceiro.TERCEIRO.equals(itemNotaCliente.getOperacaoEstoque().getLocalizacaoOrigem().getProprioTerceiro())){
				itemNotaFornecedor.setPeReducaoIcms(parameter.getItemNaturezaTerceiro().getPeReducaoIcms());
				itemNotaFornecedor.setSugestaoContabil(parameter.getItemNaturezaTerceiro().getSugestaoContabil());
				itemNotaFornecedor.setOperacaoEstoque(parameter.getItemNaturezaTerceiro().getOperacaoEstoque());
				itemNotaFornecedor.setItemNaturezaOperacao(parameter.getItemNaturezaTerceiro());	
			}else{
				itemNotaFornecedor.setSugestaoContabil(parameter.getItemNaturezaProprio().getSugestaoContabil());
				itemNotaFornecedor.setOperacaoEstoque(parameter.getItemNaturezaProprio().getOperacaoEstoque());
			}
			itemNotaFornecedor.setVlFrete(new Double(0.0));
			// Fresh collections. The link list gets exactly the one record made by criaItemNFFC.
			itemNotaFornecedor.setItensNotasFiscasFornecedoresClientes(new ArrayList<ItemNotaFiscalFornecedorCliente>());
			itemNotaFornecedor.getItensNotasFiscasFornecedoresClientes().addAll(this.criaItemNFFC(itemNotaFornecedor, itemNotaCliente));
			itemNotaFornecedor.setEstoquesItensNotasFornecedores(new ArrayList<>());
			itemNotaFornecedor.setOperacoesImportacoes(new ArrayList<>());
			itens.add(itemNotaFornecedor);
			// Runs after the item is added; it fills the indexers the factory already attached to
			// the item.
			this.configuraValoresItensNotasFornecedoresIdx(parameter, itemNotaFornecedor, itemNotaCliente);
		}
		
		
		return itens;
	}
	
	/**
	 * Builds the single record linking the supplier item to its source customer item, copying
	 * quantities, units and leather counts. The stamp user is the supplier item's if set,
	 * otherwise the customer item's.
	 */
	private List<ItemNotaFiscalFornecedorCliente> criaItemNFFC(ItemNotaFornecedor itemNotaFornecedor, ItemNotaCliente itemNotaCliente){
		List<ItemNotaFiscalFornecedorCliente> result = new ArrayList<ItemNotaFiscalFornecedorCliente>();
		 ItemNotaFiscalFornecedorCliente itemNotaFiscalFornecedorCliente = new ItemNotaFiscalFornecedorCliente();
		 itemNotaFiscalFornecedorCliente.setItemNotaCliente(itemNotaCliente);
		 itemNotaFiscalFornecedorCliente.setQtItem(itemNotaCliente.getQtItem());
		 itemNotaFiscalFornecedorCliente.setQtItemGer(itemNotaCliente.getQtItemGer());
		 itemNotaFiscalFornecedorCliente.setUnidadeMedida(itemNotaCliente.getUnidadeMedida());
		 itemNotaFiscalFornecedorCliente.setUnidadeMedidaGer(itemNotaCliente.getUnidadeMedidaGer());
		 itemNotaFiscalFornecedorCliente.setQtPesQuadrados(itemNotaCliente.getQtPesQuadrados());
		 itemNotaFiscalFornecedorCliente.setQtPeles(itemNotaCliente.getQtPeles());
		 itemNotaFiscalFornecedorCliente.setItemNotaFornecedor(itemNotaFornecedor);
		 itemNotaFiscalFornecedorCliente.setUsuarioStamp(itemNotaFornecedor.getUsuarioStamp()!=null? itemNotaFornecedor.getUsuarioStamp() :itemNotaCliente.getUsuarioStamp());
		 result.add(itemNotaFiscalFornecedorCliente);
		 return result;
	}
	
	public void configuraValoresItensNotasFornecedoresIdx(NotaFornecedorGeneratorParameter parameter, ItemNotaFornecedor itemNotaFornecedor, ItemNotaCliente itemNotaCliente) throws AntaraException {
		// Each supplier item indexer is matched to the customer item indexer with the same
		// IndiceEconomico. If no match is found, that indexer keeps the factory's values.
		for (ItemNotaFornecedorIdx itemNotaFornecedorIdx: itemNotaFornecedor.getItensNotasFornecedoresIdx()){
			
			itemNotaFornecedorIdx.setItemNotaFornecedor(itemNotaFornecedor);
			
			// Each supplier indexer must have a non-null ParametroIndexador.
			ItemNotaClienteIdx itemNotaClienteIdx = itemNotaCliente.getItensNotasClientesIdx(itemNotaFornecedorIdx.getParametroIndexador().getIndiceEconomico());
			
			//Entrada de notas fornecedores possui indexadores diferente da nota cliente
			if (itemNotaClienteIdx!=null){
				itemNotaFornecedorIdx.setVlPrecoUnitario(itemNotaClienteIdx.getVlUnitario());
				itemNotaFornecedorIdx.setVlItem(itemNotaClienteIdx.getVlItem());
				itemNotaFornecedorIdx.setVlDescontoAcrescimo(itemNotaClienteIdx.getVlDescontoAcrescimo());
				itemNotaFornecedorIdx.setVlFrete(itemNotaClienteIdx.getVlFrete());
				itemNotaFornecedorIdx.setVlIndEconomico(itemNotaClienteIdx.getVlIndEconomico());
			}
		}
	}

	@Override
	public List<NotaFornecedorIdx> criaNotasFornecedoresIdx(NotaFornecedor notaGerada) throws AntaraException {
		// The indexer inputs are read from the note, so empresa and dtRecebimento must already be
		// set.
		List<NotaFornecedorIdx> notasIdx = factory.criaIndexadores(notaGerada.getEmpresa(),notaGerada.getDtRecebimento());
		return notasIdx;
	}

	@Override
	public NotaFornecedor geraNotaFornecedorApartirXml(NotaFornecedor notaFornecedor) {
				
		IndiceEconomico indiceEmpresa = repository.getIndiceEconomico(notaFornecedor.getEmpresa());
		
		notaFornecedor.setDmExportado(null);
		notaFornecedor.setDmLancamentoEfetivado("S");
		notaFornecedor.setDmNotaLiberada("N");
		notaFornecedor.setDmSituacao("0");
		notaFornecedor.setDmTipoMoeda("N");
		notaFornecedor.setRateioVlDescAcresc(SimNao.NAO);
		notaFornecedor.setDtEstoque(null);
		notaFornecedor.setDtExportado(null);
		notaFornecedor.setDtImpressaoAp(null);
		notaFornecedor.setDtLiberacao(null);
		notaFornecedor.setDtSaida(null);
		notaFornecedor.setIndiceEconomico(indiceEmpresa);
		
		notaFornecedor.setDmSituacao("0");
		notaFornecedor.setDmLancamentoEfetivado("S");
		notaFornecedor.setDmSituacaoBeneficiamento("A");
		notaFornecedor.setDmNotaLiberada("N");
		notaFornecedor.setPeDiferencaAliquotaIcms(new Double(0.0));
		notaFornecedor.setVlIndEconomico(new Double(1.0));
		
		notaFornecedor.trimUK();
		
		return notaFornecedor;
	}
	
}
