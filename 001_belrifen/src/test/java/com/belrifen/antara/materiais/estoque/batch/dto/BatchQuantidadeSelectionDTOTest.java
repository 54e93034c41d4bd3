/*
 * Unit tests that walk one DTO through successive balance and selection values and check each
 * validation result, including the default state right after construction.
 */
package com.belrifen.antara.materiais.estoque.batch.dto;

import org.junit.Assert;
import org.junit.Test;

public class BatchQuantidadeSelectionDTOTest {

	@Test
	public void test_Validar_Saldo_Suficiente() {
		BatchQuantidadeSelectionDTO dto = new BatchQuantidadeSelectionDTO();

		// Nothing is set yet, so the balance is null and the check passes by default.
		Assert.assertTrue(dto.validarSaldoSuficiente());

		dto.setQtSaldo(10d);
		dto.setQtSelecionada(9d);
		Assert.assertTrue(dto.validarSaldoSuficiente());

		dto.setQtSaldo(10d);
		dto.setQtSelecionada(10d);
		Assert.assertTrue(dto.validarSaldoSuficiente());
		
		dto.setQtSaldo(10d);
		dto.setQtSelecionada(11d);
		Assert.assertFalse(dto.validarSaldoSuficiente());
		
	}

	@Test
	public void test_Validar_Saldo_Gerencial_Suficiente() {
		BatchQuantidadeSelectionDTO dto = new BatchQuantidadeSelectionDTO();

		Assert.assertTrue(dto.validarSaldoGerencialSuficiente());

		dto.setQtSaldoGerencial(10d);
		dto.setQtSelecionadaGerencial(9d);
		Assert.assertTrue(dto.validarSaldoGerencialSuficiente());

		dto.setQtSaldoGerencial(10d);
		dto.setQtSelecionadaGerencial(10d);
		Assert.assertTrue(dto.validarSaldoGerencialSuficiente());
		
		dto.setQtSaldoGerencial(10d);
		dto.setQtSelecionadaGerencial(11d);
		Assert.assertFalse(dto.validarSaldoGerencialSuficiente());
		
	}

	@Test
	public void test_Validar_Quantidades_Principal_E_Gerencial() {
		BatchQuantidadeSelectionDTO dto = new BatchQuantidadeSelectionDTO();

		// On a fresh DTO the balances are unset and the selections are 0.0, and the check is
		// expected to pass.
		Assert.assertTrue(dto.validarQuantidadesPrincipalEGerencial());

		// Ambos Preenchidos Corretamente
		dto.setQtSaldo(10d);
		dto.setQtSelecionada(10d);
		dto.setQtSaldoGerencial(20d);
		dto.setQtSelecionadaGerencial(20d);
		Assert.assertTrue(dto.validarQuantidadesPrincipalEGerencial());

		// Ambos Preenchidos Incorretamente
		dto.setQtSaldo(10d);
		dto.setQtSelecionada(10d);
		dto.setQtSaldoGerencial(20d);
		dto.setQtSelecionadaGerencial(19d);
		// The main remainder is 10 - 10 = 0 but the managerial one is 20 - 19 = 1, so only one
		// side reaches zero and the check fails.
		Assert.assertFalse(dto.validarQuantidadesPrincipalEGerencial());

		// Apenas o saldo gerencial zerado
		dto.setQtSaldo(10d);
		dto.setQtSelecionada(9d);
		dto.setQtSaldoGerencial(20d);
		dto.setQtSelecionadaGerencial(20d);
		// The managerial remainder is 20 - 20 = 0 while the main one is 10 - 9 = 1, so the check
		// fails for the mirror-image reason.
		Assert.assertFalse(dto.validarQuantidadesPrincipalEGerencial());
	}

}
