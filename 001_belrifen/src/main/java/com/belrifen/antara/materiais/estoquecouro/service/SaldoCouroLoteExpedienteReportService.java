/*
 * Builds the leather-stock-by-supplier report. The DAO returns the shipment-lot balances matching
 * the filter, and each balance is mapped to an EstoqueCouroFornecedorDTO with product, color,
 * origin, contract, supplier, quantities, average and shipment date. The report entry point then
 * sorts that list by product or supplier code, according to the filter's grouping.
 */
package com.belrifen.antara.materiais.estoquecouro.service;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.dao.SaldoCouroLoteExpedienteReportDAO;
import com.belrifen.antara.materiais.estoque.domain.SaldoLoteExpedienteDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.ConsultaSaldoCouroExpediente;
import com.belrifen.antara.materiais.estoquecouro.domain.EstoqueCouroFornecedorDTO;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.ObjectUtils;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

@AntaraService
public class SaldoCouroLoteExpedienteReportService {

	@Resource
	private SaldoCouroLoteExpedienteReportDAO reportDAO;

	public SaldoCouroLoteExpedienteReportService() {
	}

	/**
	 * Gera uma lista de EstoqueCouroFornecedorDTO para o relatório de Estoque de
	 * Couro por Fornecedor
	 * 
	 * @throws AntaraException
	 */
	public List<EstoqueCouroFornecedorDTO> getEstoqueCouroFornecedorReport(
			ConsultaSaldoCouroExpediente filter) throws AntaraException {

		// buscar estoque
		List<EstoqueCouroFornecedorDTO> estoques = getEstoqueCouroFornecedor(filter);

		// ordenar pelo tipoQuebraProdutoFornecedor
		orderToReport(filter, estoques);

		return estoques;

	}

	/**
	 * The comparator only orders rows when grouping is PRODUTO or FORNECEDOR. For any other value,
	 * including null, every pair compares equal and the stable sort keeps the DAO's order.
	 * Collections.sort reorders the given list in place, which is why the report method returns
	 * the same list it passed in.
	 */
	private void orderToReport(final ConsultaSaldoCouroExpediente filter,
			List<EstoqueCouroFornecedorDTO> estoque) {
		Collections.sort(estoque, new Comparator<EstoqueCouroFornecedorDTO>() {

			@Override
			public int compare(final EstoqueCouroFornecedorDTO o1,
					final EstoqueCouroFornecedorDTO o2) {
				int result = 0;
				if (ConsultaSaldoCouroExpediente.TipoQuebraProdutoFornecedor.PRODUTO == filter
						.getTipoQuebraProdutoFornecedor()) {
					// Rows with a null code sort after all rows with a code and keep their
					// relative order, since the sort is stable.
					result = ObjectUtils.compare(o1.getCdProduto(), o2.getCdProduto(), true);
				} else if (ConsultaSaldoCouroExpediente.TipoQuebraProdutoFornecedor.FORNECEDOR == filter
						.getTipoQuebraProdutoFornecedor()) {
					result = ObjectUtils.compare(o1.getCdFornecedor(), o2.getCdFornecedor(), true);
				}
				return result;
			}
		});
	}

	/**
	 * Gera uma lista de EstoqueCouroFornecedorDTO para o relatório de Estoque de
	 * Couro por Fornecedor
	 * 
	 * @throws AntaraException
	 */
	public List<EstoqueCouroFornecedorDTO> getEstoqueCouroFornecedor(
			ConsultaSaldoCouroExpediente consultaSaldoCouroExpediente)
			throws AntaraException {

		// Mapped entries keep the order in which the DAO returned the balances.
		List<EstoqueCouroFornecedorDTO> estoque = new ArrayList<EstoqueCouroFornecedorDTO>();

		List<SaldoLoteExpedienteDTO> saldos = getSaldosLotesExpedientes(consultaSaldoCouroExpediente);
		for (SaldoLoteExpedienteDTO saldoLoteExpedienteDTO : saldos) {
			estoque.add(toEstoqueCouroFornecedorDTO(saldoLoteExpedienteDTO));
		}
		return estoque;
	}

	private EstoqueCouroFornecedorDTO toEstoqueCouroFornecedorDTO(
			SaldoLoteExpedienteDTO saldoLoteExpedienteDTO)
	{
		// The lot comes from the balance's shipment-lot batch, and the product, contract, supplier
		// and date are all read from it.
		LoteExpediente loteExpediente = saldoLoteExpedienteDTO
				.getLoteExpedienteBatch().getLoteExpediente();
		EstoqueCouroFornecedorDTO dto = new EstoqueCouroFornecedorDTO();
		dto.setProduto(loteExpediente.getProduto());
		// TODO verificar caracteristica origem 102 e cor 103, se não mudar
		// adicionar os valores como colunas de banco
		dto.setCor(loteExpediente.getProduto() != null ? loteExpediente
				.getProduto().getDetalheCaracteristica(
						Integer.valueOf(103)) : null);
		// Like the color above, the origin stays null when the lot has no product.
		dto.setOrigem(loteExpediente.getProduto() != null ? loteExpediente
				.getProduto().getDetalheCaracteristica(
						Integer.valueOf(102)) : null);
		dto.setNrContratoLote(loteExpediente.getNrContrato());
		// The supplier always comes from the shipment, without first checking the lot's own
		// supplier.
		dto.setFornecedor(loteExpediente.getExpediente()
				.getPessoaFornecedor());
		dto.setQtQuilosLote(saldoLoteExpedienteDTO.getQtGerencial());
		dto.setQtPecasLote(saldoLoteExpedienteDTO.getQtPrincipal());
		
		// The average is kilos per piece, so 1200 kg over 40 pieces gives 30.0. With zero pieces
		// the double division yields Infinity, or NaN when the kilos are also zero, instead of
		// throwing.
		dto.setMedia(dto.getQtQuilosLote().doubleValue() / dto.getQtPecasLote().doubleValue());
		
		// The date is printed in Joda's short style, whose layout depends on the formatter's
		// locale.
		DateTimeFormatter dtf = DateTimeFormat.shortDate();
		
		dto.setDtExpediente(dtf.print(loteExpediente.getExpediente().getDtExpediente()));
		
		return dto;
		
	
	}
	

	/**
	 * Public passthrough that returns the DAO's balances unmapped and unsorted.
	 */
	public List<SaldoLoteExpedienteDTO> getSaldosLotesExpedientes(final ConsultaSaldoCouroExpediente consultaSaldoCouroExpediente) {
		List<SaldoLoteExpedienteDTO> saldos = reportDAO.getSaldosLotesExpedientes(consultaSaldoCouroExpediente);
		return saldos;
	}

}
