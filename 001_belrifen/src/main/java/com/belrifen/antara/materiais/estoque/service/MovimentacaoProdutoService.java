/*
 * Records product movements and their reversals, each inside one transactional call, and passes
 * the result on to the document processor.
 */
package com.belrifen.antara.materiais.estoque.service;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.documento.service.DocumentoService;
import com.belrifen.antara.documento.service.ProcessadorDocumento;
import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.materiais.estoque.dao.MovimentacaoProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.MovimentacaoProduto;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

@AntaraService
public class MovimentacaoProdutoService  {

	@Resource
	protected MovimentacaoProdutoDAO movimentacaoProdutoDAO;
	
	@Resource
	private DocumentoService documentoService;
	
	@Resource
	private ProcessadorDocumento processadorDocumento;
	
	@AntaraTransactional
	public void movimentarProduto(MovimentacaoProduto movimentacaoProduto) {
		// The movement is saved first, and then its document is obtained and sent for generation;
		// all three steps share this method's transaction.
		movimentacaoProdutoDAO.save(movimentacaoProduto);
		
		Documento documento = documentoService.getDocumentoFrom(movimentacaoProduto);
		
		processadorDocumento.processarGeracao(documento);
	}
	
	@AntaraTransactional
	public void estornarMovimentacaoProduto(MovimentacaoProduto movimentacaoProduto) {
		// Reversal does not delete anything: the situation is set to CANCELADO and saved, and
		// cancellation processing then receives the movement itself rather than a document.
		movimentacaoProduto.setDmSituacao(NormalCancelado.CANCELADO);
		movimentacaoProdutoDAO.save(movimentacaoProduto);
		
		processadorDocumento.processarCancelamento(movimentacaoProduto);
	}	
	
}
