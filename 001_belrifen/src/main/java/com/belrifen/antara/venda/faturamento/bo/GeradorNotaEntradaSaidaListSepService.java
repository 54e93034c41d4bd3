/*
 * Creates the stock-transfer invoices for a separation list held in a
 * NotaEntradaSaidaListSepTransferencia bean: an outgoing client note and an incoming supplier
 * note. buildNotaCliente loads the products of the list items, has the builder put an outgoing
 * note on the bean, computes its taxes, builds its receivable title, and saves it.
 * buildNotaEntrada builds the supplier note, stamps the NF-e access key on it and saves it. In
 * both paths the saved note is stored back on the bean. Depending on the NF-e flag and print
 * setting, saving goes through the mixed NF-e BO, NotaClienteBO or NotaFornecedorFacadeBO. The
 * last two are created by name through XMLBusinessFactory instead of being injected.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.fiscal.nota.bo.NotaFiscalClienteMixBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.comprascouro.domain.ListaSeparacaoTransferenciaItem;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.recebimento.bo.NotaFornecedorFacadeBO;
import com.belrifen.antara.materiais.recebimento.domain.NotaEntradaSaidaListSepTransferencia;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class GeradorNotaEntradaSaidaListSepService {

    @Resource
    private GeraNotaEntradaSaidaListSepBuilder builder;
    
    @Resource
    private DaoManager dao;
    
    @Resource
    private NotaFiscalClienteMixBO notaFiscalClienteMixBO;
    
    @Resource
    private TituloReceberGeneratorService tituloReceberGeneratorService;

    @Resource
	private ImpostoNotaClienteGeneratorService impostoNotaClienteGeneratorService;
    
    /**
     * Not injected; filled on first use by getNotaClienteBO, and likewise for
     * notaFornecedorFacadeBO below.
     */
    private NotaClienteBO notaClienteBO;
    
    private NotaFornecedorFacadeBO notaFornecedorFacadeBO;
	
	
	/**
	 * Order matters: products are loaded before the builder reads the items, taxes and title are
	 * generated on the note the builder placed on the bean, and saving comes last.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
    public void buildNotaCliente(NotaEntradaSaidaListSepTransferencia bean) {
    	this.loadObjects(bean);
    	this.builder.buildNotaSaida(bean);
    	this.impostoNotaClienteGeneratorService.geraNotaClienteImpostoIdx(bean);
    	this.tituloReceberGeneratorService.buildTitulo(bean.getNotaCliente());
    	this.saveNotaCliente(bean);
	}

	@AntaraTransactional
	public void buildNotaEntrada(NotaEntradaSaidaListSepTransferencia bean, String chaveNFe) {
    	NotaFornecedor notaFornecedor = this.builder.buildNotaEntrada(bean);
    	notaFornecedor.setNrChaveNfe(chaveNFe);
    	this.saveNotaFornecedor(bean, notaFornecedor);
    }

    
	private void saveNotaCliente(NotaEntradaSaidaListSepTransferencia bean) {
		NotaCliente notaCliente = bean.getNotaCliente();
		IndiceEconomico indiceEconomico = notaCliente.getIndiceEconomico();
		TituloReceber tituloReceber = notaCliente.getTituloReceber();
		// Obtained before the branch, so the BO is created on first call even when the NF-e path
		// is taken.
		NotaClienteBO notaClienteBO = this.getNotaClienteBO();			
		// NF-e notes go through the mixed BO and the others through NotaClienteBO, both with the
		// same arguments. The returned note replaces the bean's note.
		if(bean.isNFe()){
			notaCliente = notaFiscalClienteMixBO.save(notaCliente, tituloReceber, null, null, 
					null, indiceEconomico, false);	
		}else{
			notaCliente = notaClienteBO.save(notaCliente, tituloReceber, 
					null, null, null, indiceEconomico, false);	
		}
		bean.setNotaCliente(notaCliente);
	}

	

	private void saveNotaFornecedor(NotaEntradaSaidaListSepTransferencia bean,
			NotaFornecedor notaFornecedor) {
		String dmImprime = bean.getTipoNota().getDmImprime();
		IndiceEconomico indiceEconomico = notaFornecedor.getIndiceEconomico();
		UsuarioAntara usuarioAntara = bean.getUsuarioAntara();
		
		// The mixed BO is used only when the note type prints ("S") and the bean is NF-e; "N" with
		// NF-e, or a null dmImprime, goes to the facade.
		if("S".equals(dmImprime) && bean.isNFe()){
			notaFiscalClienteMixBO.save(notaFornecedor, indiceEconomico, false, usuarioAntara);
		}else{
			NotaFornecedorFacadeBO notaFornecedorFacadeBO = this.getNotaFornecedorFacadeBO();
			notaFornecedorFacadeBO.save(notaFornecedor, indiceEconomico, false, usuarioAntara);
		}		
		bean.setNotaFornecedor(notaFornecedor);
	}

	private void loadObjects(NotaEntradaSaidaListSepTransferencia bean) {
    	// Swaps each item's product for the one loaded by its code; an item without a product
    	// throws here.
    	for (ListaSeparacaoTransferenciaItem listaSeparacaoTransferenciaItem : bean.getListaSepItens()) {
    		listaSeparacaoTransferenciaItem.setProduto(
    				this.dao.load(Produto.class, listaSeparacaoTransferenciaItem.getProduto().getCdProduto()));
		}
	}
	
	/**
	 * The first call creates the BO by name and later calls reuse the cached instance.
	 */
	public NotaClienteBO getNotaClienteBO() {
        if (notaClienteBO == null) {
        	notaClienteBO = (NotaClienteBO) XMLBusinessFactory.create("NotaClienteBO");
        }
        return notaClienteBO;
    }
	
	public NotaFornecedorFacadeBO getNotaFornecedorFacadeBO() {
        if (notaFornecedorFacadeBO == null) {
        	notaFornecedorFacadeBO = (NotaFornecedorFacadeBO) XMLBusinessFactory.create("NotaFornecedorFacadeBO");
        }
        return notaFornecedorFacadeBO;
    }
}
