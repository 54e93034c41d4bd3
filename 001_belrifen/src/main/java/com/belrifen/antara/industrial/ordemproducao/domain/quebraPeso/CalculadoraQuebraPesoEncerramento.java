/*
 * Computes the figures the closing updaters record as aparas and forwards each apara to a
 * CalculadorAparasQuebrasPesos. calculaPda and calculaQuantidadePda sum item quantities for
 * products listed in the closing parameter. calculaPesoGordura derives a fat weight from the
 * opening quantity, the subproducts and the PDA. calcularAparas builds the apara calculator lazily
 * from the first DTO it receives and reuses it afterwards.
 */
package com.belrifen.antara.industrial.ordemproducao.domain.quebraPeso;

import com.belrifen.antara.enums.TipoApara;
import com.belrifen.antara.industrial.ordemproducao.bo.AparasInfo;
import com.belrifen.antara.industrial.ordemproducao.bo.SubProdutoBO;
import com.belrifen.antara.industrial.ordemproducao.dao.QuebraPesoDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.EncerramentoOPProduto;
import com.belrifen.antara.industrial.ordemproducao.domain.EncerramentoOpQuebraPesoDTO;
import com.belrifen.antara.industrial.ordemproducao.domain.SubProduto;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.List;

public class CalculadoraQuebraPesoEncerramento {

	private CalculadorAparasQuebrasPesos calculador;
	private SubProdutoBO subProdutoBO;
	
	
	public CalculadoraQuebraPesoEncerramento(SubProdutoBO subProdutoBO,QuebraPesoDAO quebraPesoDAO) {
		this.subProdutoBO =subProdutoBO;
	}
	
	public void calcularAparas(EncerramentoOpQuebraPesoDTO dto, AparasInfo aparas,TipoApara couroPesoPda) {
		// Once built, the calculator keeps the parameter and reversal flag of the first DTO; later
		// DTOs only supply the apara and its type.
		if (calculador == null) {
			calculador = EncerramentoQuebraPesoCalculadorBuilder.createCalculadorAparas(dto);
		}
		calculador.calcularAparas(aparas, couroPesoPda);
	}

	public Double calculaPda(List<ItemEncerramentoOP> itensEncerramentosOp, List<EncerramentoOPProduto> encerramentosOpProduto) {
		Double pda = 0.0;
		for (ItemEncerramentoOP item : itensEncerramentosOp) {
			for (EncerramentoOPProduto encerramentoOPProduto : encerramentosOpProduto) {
				// An item counts once per configured entry with an equal product, and only when
				// its gerencial unit's tipo is "P". For example, items A (gerencial 10.5, tipo P)
				// and B (gerencial 3, other tipo) with A configured give 10.5.
				if (item.getProduto().equals(encerramentoOPProduto.getProduto())
						&& "P".equals(item.getProduto().getUnidadeMedidaGerencial().getDmTipoMedida())) {
					pda = DecimalUtil.somar(pda, item.getQuantidadeGerencial(), 4);
				}
			}
		}
		return pda;
	}
	
	private Double calculaValorSubProduto(EncerramentoOP encerramentoOP) {
		Double vlAparas = 0.0;
		// A null or empty subproduct list yields 0.0; amounts are summed with four-decimal
		// rounding.
		List<SubProduto> list = subProdutoBO.getSubProdutoFromOP(encerramentoOP.getOrdemProducao());
		if (list != null && list.size() > 0) {
			for (SubProduto subProduto : list) {
				vlAparas = DecimalUtil.somar(vlAparas, subProduto.getQtGerencial(), 4);
			}
		}
		return vlAparas;
	}

	public Double calculaPesoGordura(EncerramentoOpQuebraPesoDTO dto) {
		Double pesoGordura = 0.0;
		Double vlAparas = calculaValorSubProduto(dto.getEncerramentoOP());
		Double pda = calculaPda(dto.getItensEncerramentosFromOp(),dto.getParametroEncerramentoOP().getEncerramentoOPProduto());
		for (ItemEncerramentoOP item : dto.getItensEncerramentosFromOp()) {
			for (EncerramentoOPProduto encerramentoOPProduto : dto.getParametroEncerramentoOP().getEncerramentoOPProduto()) {
				// Every match assigns the same value, so the result is the opening's gerencial
				// quantity minus the sum of subproducts and PDA when any item matches, and 0.0
				// otherwise. For example, opening 100, subproducts 12.5 + 7.5 and PDA 30 give 100
				// - 50 = 50.
				if (item.getProduto().equals(encerramentoOPProduto.getProduto())) {
					pesoGordura = DecimalUtil.subtrair(dto.getEncerramentoOP().getOrdemProducao().getAberturaOP().getQtGerencial(),
							DecimalUtil.somar(vlAparas, pda, 4), 4);
				}
			}
		}
		return pesoGordura;
	}

	
	
	public Double calculaQuantidadePda(List<ItemEncerramentoOP> itensEncerramentosOps, List<EncerramentoOPProduto> encerramentosOpProduto) {
		Double qtPda = 0.0;
		for (ItemEncerramentoOP item : itensEncerramentosOps) {
			// Uses the same filter as calculaPda but sums the principal quantity instead of the
			// gerencial one.
			for (EncerramentoOPProduto encerramentoOPProduto : encerramentosOpProduto) {
				if (item.getProduto().equals(encerramentoOPProduto.getProduto())
						&& "P".equals(item.getProduto().getUnidadeMedidaGerencial().getDmTipoMedida())) {
					qtPda = DecimalUtil.somar(qtPda, item.getQuantidade(), 4);
				}
			}
		}
		return qtPda;
	}
}
