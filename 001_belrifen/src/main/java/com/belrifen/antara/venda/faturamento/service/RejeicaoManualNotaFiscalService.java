/*
 * Marks an outgoing or incoming fiscal note as manually rejected after undoing the release of the
 * client or supplier note linked to it. rejeitarNotaFiscal reloads the note by id through
 * DaoManager according to its concrete subtype and runs the matching private path. It then sets
 * the fixed justification text and the REJEITADA status and saves, all under @AntaraTransactional.
 * Both paths build a nullify definition from a factory, using the note's usuarioStamp and a
 * type-specific pre-posting extractor.
 */
package com.belrifen.antara.venda.faturamento.service;

import com.belrifen.antara.contabil.contabilidade.dto.OrigemPreLancamentoDefinitionDTO;
import com.belrifen.antara.contabil.contabilidade.extractor.OrigemPreLancamentoExtractorInterface;
import com.belrifen.antara.contabil.contabilidade.factory.OrigemDefinitionDTOFactoryInterface;
import com.belrifen.antara.enums.SituacaoNFe;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.NotaFiscalEntrada;
import com.belrifen.antara.fiscal.nota.NotaFiscalSaida;
import com.belrifen.antara.materiais.recebimento.bo.NotaFornecedorBO;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.venda.faturamento.bo.NotaClienteBO;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

@AntaraService
public class RejeicaoManualNotaFiscalService {

	@Resource
	private DaoManager dao;
	
	/**
	 * Both factory fields inject the same bean name; only the generic type used at each call
	 * differs.
	 */
	@Resource(name = "origemDefintionDTOFactoryService")
	private OrigemDefinitionDTOFactoryInterface<NotaCliente> origemDefinitionDTOFactoryNotaCliente;

	@Resource(name = "origemDefintionDTOFactoryService")
	private OrigemDefinitionDTOFactoryInterface<NotaFornecedor> origemDefinitionDTOFactoryNotaFornecedor;  
	
	@Resource(name = "origemPreLancamentoNotaFornecedorExtractor")
	private OrigemPreLancamentoExtractorInterface<NotaFornecedor> origemPreLancamentoNotaFornecedorExtractor;
	
	@Resource(name = "origemPreLancamentoNotaClienteExtractor")
	private OrigemPreLancamentoExtractorInterface<NotaCliente> origemPreLancamentoNotaClienteExtractor;
	


	@Resource
	protected NotaClienteBO notaClienteBO; 
	
	@Resource
	protected NotaFornecedorBO notaFornecedorBO;
	
	
	@AntaraTransactional
	public void rejeitarNotaFiscal(NotaFiscal notaFiscal){
		if (notaFiscal instanceof NotaFiscalSaida) {
			
			// Reloading by id means the later setters and save act on the persisted entity, not on
			// the caller's instance. A note of neither subtype skips reloading and is marked and
			// saved as passed.
			notaFiscal = dao.load(NotaFiscalSaida.class, notaFiscal.getIdNotaFiscal());
			
			// The client path declares Exception, so any failure, checked or not, is rewrapped as
			// BusinessRuleException with its message and cause. The supplier path is called
			// without this wrapping.
			try {
				this.anulaLiberacaoNotaCliente(notaFiscal);
			} catch (Exception e) {
				throw new BusinessRuleException(e.getMessage(), e);
			}
		
		} else if (notaFiscal instanceof NotaFiscalEntrada) {
			notaFiscal = dao.load(NotaFiscalEntrada.class, notaFiscal.getIdNotaFiscal());
			this.anulaLiberacaoNotaFornecedor(notaFiscal);
		}
		
		notaFiscal.setTxJustificativaRejeicao("Nota rejeitada manualmente");
		notaFiscal.setSituacaoNFe(SituacaoNFe.REJEITADA);
		dao.save(notaFiscal);
	}
	
	
	
	private void anulaLiberacaoNotaFornecedor(NotaFiscal notaFiscal) {
		// The supplier note is looked up with the fiscal note's id as its key.
		NotaFornecedor notaFornecedor = notaFornecedorBO.getNotaFornecedorSemInitialize(notaFiscal.getIdNotaFiscal());
		// Only a note flagged "S" (released) is annulled with code "A". Situation "0" is set and
		// saved in every case.
		if ("S".equals(notaFornecedor.getDmNotaLiberada())) {
			notaFornecedorBO.excluiAnulaNotaEntrada(notaFornecedor.getIdNotaFornecedor(), "A", this.createDefinitionNullify(notaFornecedor));
		}
		notaFornecedor.setDmSituacao("0");
		dao.save(notaFornecedor);
	}

	private OrigemPreLancamentoDefinitionDTO<?> createDefinitionNullify(NotaFornecedor notaFornecedor) {
		return origemDefinitionDTOFactoryNotaFornecedor.createNullifyDefinition(notaFornecedor, notaFornecedor.getUsuarioStamp(), origemPreLancamentoNotaFornecedorExtractor);
	}	


	private void anulaLiberacaoNotaCliente(NotaFiscal notaFiscal) throws Exception {

		NotaCliente notaCliente = notaClienteBO.getNotaClienteSemInitialize(notaFiscal.getIdNotaFiscal());
		// The client note is always sent for cancellation with code "A", and no release flag is
		// checked.
		notaClienteBO.solicitarCancelamentoNotaCliente(notaCliente, "A", this.createNullifyDefinition(notaCliente));
	
	}

	private OrigemPreLancamentoDefinitionDTO<?> createNullifyDefinition(NotaCliente notaCliente) {
		return origemDefinitionDTOFactoryNotaCliente.createNullifyDefinition(notaCliente, notaCliente.getUsuarioStamp(), origemPreLancamentoNotaClienteExtractor);
	}	


	
}
