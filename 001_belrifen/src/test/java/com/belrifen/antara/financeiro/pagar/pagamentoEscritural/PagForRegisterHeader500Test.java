/*
 * Builds the 500-column header of a payment file for a company with an 11-digit CPF and checks the
 * payer fields.
 */
package com.belrifen.antara.financeiro.pagar.pagamentoEscritural;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.financeiro.pagar.domain.ParametroPagamentoEscritural;
import com.belrifen.antara.financeiro.pagar.domain.RemessaPagamento;
import com.belrifen.antara.geral.domain.Empresa;

import org.junit.Test;

public class PagForRegisterHeader500Test {

	@Test
	public void pagadorComCpfGravaOsNoveDigitosDaRaiz() {
		Empresa empresa = new Empresa();
		empresa.setNrCnpjCpf("12345678909");
		empresa.setNmRazaoSocial("EMPRESA");
		RemessaPagamento remessa = new RemessaPagamento();
		remessa.setNrRemessa(1);
		ParametroPagamentoEscritural parametro = new ParametroPagamentoEscritural();
		parametro.setNrContratoBanco("1");

		String header = new PagForRegisterHeader500(empresa, remessa, parametro).toString();

		// Index 9 holds 1 for this payer; the 15 characters from index 10 hold the root 123456789,
		// four zeros and the check digits 09 of 12345678909.
		assertEquals("1", header.substring(9, 10));
		assertEquals("123456789000009", header.substring(10, 25));
	}
}
