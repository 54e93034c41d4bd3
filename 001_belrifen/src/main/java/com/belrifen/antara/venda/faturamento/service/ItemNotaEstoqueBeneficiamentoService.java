/*
 * Converts between stock processing records and their DTOs in both directions. Going from DTO to
 * record, each EstoqueBeneficiamentoDTO gets its batch and product loaded by id and code through
 * the DAO. It also takes the note item, transfer and user stamp from the shared
 * ItemNotaEstoqueBeneficiamentoInterface. Going from row to DTO, the rows of a customer note's
 * transfer movements are loaded or supplied. Their quantities are replaced by the batch balance at
 * the row's location whenever that balance can be found.
 */
package com.belrifen.antara.venda.faturamento.service;

import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoLocalDTO;
import com.belrifen.antara.venda.faturamento.dao.ItemNotaEstoqueBeneficiamentoDAO;
import com.belrifen.antara.venda.faturamento.domain.EstoqueBeneficiamento;
import com.belrifen.antara.venda.faturamento.domain.EstoqueBeneficiamentoDTO;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ItemNotaEstoqueBeneficiamentoService {

	@Resource
	protected ItemNotaEstoqueBeneficiamentoDAO beneficiamentoDAO;


	/**
	 * Builds one new record per DTO in the same order; an empty list gives an empty result.
	 */
	public List<EstoqueBeneficiamento> geraEstoquesBeneficiamentos(List<EstoqueBeneficiamentoDTO> dtos, ItemNotaEstoqueBeneficiamentoInterface itemNotaEstoqueBeneficiamentoInterface) {
		List<EstoqueBeneficiamento> result = new ArrayList<>();

		for (EstoqueBeneficiamentoDTO estoqueDTO : dtos) {
			result.add(transformDtoToBean(estoqueDTO, itemNotaEstoqueBeneficiamentoInterface));
		}

		return result;
	}

	private EstoqueBeneficiamento transformDtoToBean(EstoqueBeneficiamentoDTO estoqueDTO, ItemNotaEstoqueBeneficiamentoInterface itemNotaEstoqueBeneficiamentoInterface) {
		EstoqueBeneficiamento bean = new EstoqueBeneficiamento();

		// The batch is optional, so without an id the record keeps no batch. The product lookup
		// below still runs on the DTO's product code every time.
		if (estoqueDTO.getIdBatch() != null) {
			bean.setBatch(beneficiamentoDAO.getBatch(estoqueDTO.getIdBatch()));
		}
		bean.setItemNotaCliente(itemNotaEstoqueBeneficiamentoInterface.getItemNotaCliente());
		bean.setProduto(beneficiamentoDAO.getProduto(estoqueDTO.getCdProduto()));
		bean.setQtGerencial(estoqueDTO.getQtGerencial());
		bean.setQtPrincipal(estoqueDTO.getQtPrincipal());
		bean.setTransferenciaEstoque(itemNotaEstoqueBeneficiamentoInterface.getTransferenciaEstoque());
		bean.setUsuarioStamp(itemNotaEstoqueBeneficiamentoInterface.getUsuarioStamp());
		bean.modify(Boolean.TRUE);

		return bean;
	}

	public List<EstoqueBeneficiamentoDTO> geraEstoquesBeneficiamentosDTOs(List<ItemNotaClienteBeneficiamentoDTO> estoquesBeneficiamentos) {
		List<EstoqueBeneficiamentoDTO> result = new ArrayList<>();

		for (ItemNotaClienteBeneficiamentoDTO estoqueBeneficiamento : estoquesBeneficiamentos) {
			EstoqueBeneficiamentoDTO beneficiamentoDto = transformBeanToDto(estoqueBeneficiamento);
			result.add(beneficiamentoDto);
		}

		return result;
	}

	/**
	 * Quantities come from the balance when it exists and from the row otherwise. A batch at a
	 * known location reports its stock totals, while a row without a batch or location keeps its
	 * own qtGerencial and qtPrincipal. The product must be non-null because its code and name are
	 * read directly.
	 */
	private EstoqueBeneficiamentoDTO transformBeanToDto(ItemNotaClienteBeneficiamentoDTO estoqueBeneficiamento) {
		SaldoProdutoLocalDTO saldoDto = buscaSaldoBatch(estoqueBeneficiamento);
		Produto produto = estoqueBeneficiamento.getProduto();
		Batch batch = estoqueBeneficiamento.getBatch();

		EstoqueBeneficiamentoDTO dto = new EstoqueBeneficiamentoDTO();
		dto.setCdProduto(produto.getCdProduto());
		dto.setNmProduto(produto.getNmProduto());
		dto.setIdBatch(batch != null ? batch.getIdBatch() : null);
		dto.setTxBatch(batch != null ? batch.toFormattedString() : null);
		dto.setQtGerencial(saldoDto != null ? saldoDto.getQtEstoqueGer() : estoqueBeneficiamento.getQtGerencial());
		dto.setQtPrincipal(saldoDto != null ? saldoDto.getQtEstoque() : estoqueBeneficiamento.getQtPrincipal());

		return dto;
	}

	/**
	 * Returns null when the row has no batch or no balance location. Otherwise it returns whatever
	 * the DAO finds for that batch id and location id.
	 */
	private SaldoProdutoLocalDTO buscaSaldoBatch(ItemNotaClienteBeneficiamentoDTO estoqueBeneficiamento) {

		if (estoqueBeneficiamento.getBatch() != null) {
			LocalizacaoEstoque localizacaoOrigem = estoqueBeneficiamento.getLocalizacaoEstoqueSaldo();

			if (localizacaoOrigem != null) {
				return beneficiamentoDAO.buscaSaldoBatch(estoqueBeneficiamento.getBatch().getIdBatch(), localizacaoOrigem.getIdLocalizacaoEstoque());
			}
		}

		return null;
	}

	/**
	 * Loads the transfer movement rows of the given customer note and converts them with the list
	 * overload above.
	 */
	public List<EstoqueBeneficiamentoDTO> geraEstoquesBeneficiamentosDTOs(Integer idNotaCliente) {
		List<ItemNotaClienteBeneficiamentoDTO> result = beneficiamentoDAO.buscaMovimentosEstoquesDeTransferencia(idNotaCliente);

		return geraEstoquesBeneficiamentosDTOs(result);
	}

}
