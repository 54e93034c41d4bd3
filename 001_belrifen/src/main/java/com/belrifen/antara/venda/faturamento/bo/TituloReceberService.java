/*
 * Validates that the installments of an invoice's receivable titles add up to its invoiced amount,
 * then persists a receivable title. saveTituloReceber reads the invoiced value in the invoice's
 * own economic index. When that value is nonzero, it walks every installment of every title linked
 * to the invoice. In the title's own index it copies values onto each installment, and in the
 * invoice's index it totals them. If the two-decimal totals differ, it throws before anything is
 * saved.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaRecebIdx;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.TituloNotaCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.math.BigDecimal;

import javax.annotation.Resource;

@AntaraService
public class TituloReceberService {
	@Resource
	protected DaoManager dao;

	public void saveTituloReceber(NotaCliente notaCliente, TituloReceber tituloReceber){
		IndiceEconomico indiceEconomicoFaturamento = notaCliente.getIndiceEconomico();
		Double vlFaturado = notaCliente.getNotaClienteIdx(indiceEconomicoFaturamento).getVlFaturado();
		if(DecimalUtil.isValorDiferente(vlFaturado, 0D, 0D)){
			// Running total in the invoice's index: each installment adds its title value and
			// subtracts its discount, with 2 passed as the scale. Example: installments 100.00 and
			// 50.00 with a 5.00 discount give 145.00.
			Double vlTitulo = 0D;
			for(TituloNotaCliente tituloNotaCliente : notaCliente.getTitulosNotasClientes()){
				IndiceEconomico indiceEconomicoFinanceiro = tituloNotaCliente.getTituloReceber().getIndiceEconomico();
				for(TituloParcelaReceber tituloParcelaReceber : tituloNotaCliente.getTituloReceber().getTitulosParcelasReceber()){
					dao.flush();
					// Values are taken from the index of the title that owns the installment,
					// which may differ from the invoice's index used for the total below.
					TituloParcelaRecebIdx parcelaIdxIndiceTitulo = tituloParcelaReceber.getTituloParcelaRecebIdx(indiceEconomicoFinanceiro);
					tituloParcelaReceber.setVlTitulo(parcelaIdxIndiceTitulo.getVlTitulo());
					// Service and sale amounts are overwritten with the full title value, but only
					// when the index row already has a nonzero amount of that kind.
					if(DecimalUtil.isValorDiferente(parcelaIdxIndiceTitulo.getVlFaturaServico(), 0D, 0D)){
						tituloParcelaReceber.setVlFaturaServico(parcelaIdxIndiceTitulo.getVlTitulo());
					}
					if(DecimalUtil.isValorDiferente(parcelaIdxIndiceTitulo.getVlFaturaVenda(), 0D, 0D)){
						tituloParcelaReceber.setVlFaturaVenda(parcelaIdxIndiceTitulo.getVlTitulo());
					}

					TituloParcelaRecebIdx parcelaIdxIndiceNota = tituloParcelaReceber.getTituloParcelaRecebIdx(indiceEconomicoFaturamento);

					vlTitulo = DecimalUtil.somar(2, vlTitulo, parcelaIdxIndiceNota.getVlTitulo());
					vlTitulo = DecimalUtil.subtrair(vlTitulo, parcelaIdxIndiceNota.getVlDesconto(), 2);
				}
			}
			// BigDecimal(double) keeps the exact binary value before rounding to 2 places with
			// HALF_DOWN, so 0.125 becomes 0.12. Both sides are rounded alike before comparing.
			BigDecimal valor1 = new BigDecimal(vlTitulo.doubleValue()).setScale(2, BigDecimal.ROUND_HALF_DOWN);
			BigDecimal valor2 = new BigDecimal(vlFaturado.doubleValue()).setScale(2, BigDecimal.ROUND_HALF_DOWN);
			if(valor1.compareTo(valor2) != 0){
				I18nMessage message = I18nMessage.create();
				message.concatI18n("SOMA_DAS_PARCELAS_DEVE_SER_IGUAL_AO_VALOR_FATURADO_DA_NOTA").concat("\n");
				message.concatI18n("TITULO").concat(": ").concat(valor1.toString()).concat("\n");
				message.concatI18n("FATURA").concat(": ").concat(valor2.toString()).concat("\n").end();
				throw new BusinessRuntimeInternationalizedException(message);
			}
		}

		// Flushing before and after the save pushes pending changes, including the installment
		// values set above, to the database in that order.
		dao.flush();
		dao.save(tituloReceber);
		dao.flush();

	}
}
