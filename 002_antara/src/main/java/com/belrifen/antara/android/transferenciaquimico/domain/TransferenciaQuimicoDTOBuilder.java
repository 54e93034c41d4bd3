/*
 * Assembles the server-side TransferenciaQuimicoDTO from a chemical transfer sent by the Android
 * client. It loads the product, the origin and destination batches and the stock suggestion by the
 * ids in the request. The locations and the operation come from the suggestion's transfer
 * operation. The transfer date is always today, and the user stamp is the user name from the
 * request.
 */
package com.belrifen.antara.android.transferenciaquimico.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.batch.dao.ChemicalBatchDAO;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.bo.ProdutoBO;
import com.belrifen.antara.materiais.estoque.bo.SugestaoOperacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.SugestaoOperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.TransferenciaQuimicoDTO;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class TransferenciaQuimicoDTOBuilder {
	
	@Resource
	private ProdutoBO produtoBO;
	
	@Resource(name="chemicalBatchDAOImpl")
	private ChemicalBatchDAO chemicalBatchDAO; 
	
	@Resource
	private SugestaoOperacaoEstoqueBO sugestaoOperacaoEstoqueBO;
	
	
	public TransferenciaQuimicoDTO build(
			AndroidTransferenciaQuimicoDTO androidDTO, Empresa empresa){
		
		
		Produto produto = produtoBO.get(androidDTO.getCdProduto());
		
		
		ChemicalBatch chemicalBatchOrigem = chemicalBatchDAO.load(androidDTO.getIdBatchOrigem());
		
		
		//Seta mesmo lote Origem caso nao possua lote destino
		ChemicalBatch chemicalBatchDestino = null;
		// Without a destination batch id, the origin batch is loaded a second time, so both fields
		// refer to the same batch.
		if(null != androidDTO.getIdBatchDestino()){
			chemicalBatchDestino = chemicalBatchDAO.load(androidDTO.getIdBatchDestino());
		}else{
			chemicalBatchDestino = chemicalBatchDAO.load(androidDTO.getIdBatchOrigem());
		}
		
		SugestaoOperacaoEstoque sugestaoOperacaoEstoque = sugestaoOperacaoEstoqueBO.get(androidDTO.getIdSugestao());
		
		
		//Locais de origem e destino vem da operacao de transferencia da sugestao
		OperacaoEstoque operacaoTransfer = sugestaoOperacaoEstoque.getOperacaoEstoqueTransferencia();
		
		
		TransferenciaQuimicoDTO dto = new TransferenciaQuimicoDTO();
		
		dto.setLocalizacaoEstoqueOrigem(operacaoTransfer.getLocalizacaoOrigem());
		dto.setLocalizacaoEstoqueDestino(operacaoTransfer.getLocalizacaoDestino());
		dto.setOperacaoEstoque(operacaoTransfer);
		
		dto.setChemicalBatchOrigem(chemicalBatchOrigem);		
		dto.setChemicalBatchDestino(chemicalBatchDestino);
		dto.setProduto(produto);
		dto.setQuantidade(androidDTO.getQuantidade());
		dto.setQuantidadeGer(androidDTO.getQuantidadeGer());
		dto.setEmpresa(empresa);
		// Takes the server's current date in the JVM default time zone and ignores any date on the
		// client.
		dto.setDtTransferencia(new LocalDate());
		dto.setUsuarioStamp(androidDTO.getNmUsuario());
		
		
		
		
		
		return dto;
	}

}
