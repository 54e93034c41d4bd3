/*
 * Tests how the check printing step rewrites accounting history. Two pre-entries of one accounting
 * origin are reached through the bank movement found for the check: one history text carries
 * "CH-100" and the other has no such marker. Every collaborator of the facade is a Mockito mock,
 * placed into its private field by name with ReflectionTestUtils. Printing with number 101 must
 * turn the first text into "CH-101" and leave the second unchanged.
 */
package com.belrifen.antara.financeiro.tesouraria;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.contabil.contabilidade.SistemaOrigemPreLancamentoService;
import com.belrifen.antara.contabil.contabilidade.domain.ComplementoHistorico;
import com.belrifen.antara.contabil.contabilidade.domain.HistoricoPadrao;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.financeiro.bo.MovimentoBancarioBO;
import com.belrifen.antara.financeiro.bo.TalaoChequeBO;
import com.belrifen.antara.financeiro.domain.TalaoCheque;
import com.belrifen.antara.financeiro.tesouraria.bo.ChequeEmitidoBO;
import com.belrifen.antara.financeiro.tesouraria.domain.ChequeEmitido;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancarioReport;
import com.belrifen.dao.DaoManager;

import java.util.Arrays;

import org.junit.Test;
import org.mockito.Mockito;
import org.springframework.test.util.ReflectionTestUtils;

public class EmissaoLiquidacaoChequeFacadeTest {

	@Test
	public void impressaoTrocaONumeroDoHistoricoENaoEstragaHistoricoSemMarcador() throws Exception {
		PreLancamentoContabil comNumero = preLancamento("PAGTO CH-100 FORNECEDOR");
		PreLancamentoContabil semMarcador = preLancamento("PAGTO FORNECEDOR");
		OrigemPreLancamento origem = new OrigemPreLancamento();
		// Both pre-entries hang off one origin, and the bank movement below carries that origin.
		origem.setPreLancamentosContabeis(Arrays.asList(comNumero, semMarcador));
		MovimentoBancario moba = new MovimentoBancario();
		moba.setOrigemPreLancamento(origem);
		ChequeEmitido cheque = new ChequeEmitido();
		TalaoCheque talao = new TalaoCheque();

		EmissaoLiquidacaoChequeFacade facade = new EmissaoLiquidacaoChequeFacade();
		DaoManager dao = Mockito.mock(DaoManager.class);
		// These stubs match the literal null ids that the facade call passes; a call with any
		// other argument would get Mockito's default answer, null.
		Mockito.when(dao.load(TalaoCheque.class, null)).thenReturn(talao);
		ChequeEmitidoBO chequeEmitidoBO = Mockito.mock(ChequeEmitidoBO.class);
		Mockito.when(chequeEmitidoBO.get(null)).thenReturn(cheque);
		TalaoChequeBO talaoChequeBO = Mockito.mock(TalaoChequeBO.class);
		// The highest number of the checkbook is set to 200, above the 101 printed here.
		Mockito.when(talaoChequeBO.getMaiorNumeroTalaoCheque(talao)).thenReturn(200);
		MovimentoBancarioBO movimentoBancarioBO = Mockito.mock(MovimentoBancarioBO.class);
		Mockito.when(movimentoBancarioBO.buscaMovimentoBancario(cheque, null, null)).thenReturn(moba);
		// Names must match the facade's private field names; ReflectionTestUtils throws when no
		// such field exists.
		ReflectionTestUtils.setField(facade, "dao", dao);
		ReflectionTestUtils.setField(facade, "chequeEmitidoBO", chequeEmitidoBO);
		ReflectionTestUtils.setField(facade, "talaoChequeBO", talaoChequeBO);
		ReflectionTestUtils.setField(facade, "movimentoBancarioBO", movimentoBancarioBO);
		// The builder and the origin service are bare mocks: their calls return defaults and are
		// not verified.
		ReflectionTestUtils.setField(facade, "origemPreLancamentoChequeEmitidoBuilder", Mockito.mock(OrigemPreLancamentoChequeEmitidoBuilder.class));
		ReflectionTestUtils.setField(facade, "sistemaOrigemPreLancamentoService", Mockito.mock(SistemaOrigemPreLancamentoService.class));

		// Besides a new report, the call passes three null ids that match the stubs, the check
		// number 101 and the checkbook.
		facade.atualizaChequeEOrigemParaImpressao(new MovimentoBancarioReport(), null, null, null, 101, talao);

		assertEquals("PAGTO CH-101 FORNECEDOR", comNumero.getTxHistorico());
		// A text without the CH- marker must come back exactly as it was.
		assertEquals("PAGTO FORNECEDOR", semMarcador.getTxHistorico());
	}

	/**
	 * Builds a pre-entry whose standard history carries complement id 21; only the history text
	 * differs between the two pre-entries.
	 */
	private PreLancamentoContabil preLancamento(String txHistorico) {
		ComplementoHistorico complemento = new ComplementoHistorico();
		complemento.setIdComplHistorico(21);
		HistoricoPadrao historico = new HistoricoPadrao();
		historico.setComplementoHistorico(complemento);
		PreLancamentoContabil preLancamento = new PreLancamentoContabil();
		preLancamento.setHistoricoPadrao(historico);
		preLancamento.setTxHistorico(txHistorico);
		return preLancamento;
	}
}
