/*
 * Integration test on FinanceiroIntegrationTestCase, which supplies dao, empresa, hoje, tipoPlano,
 * real, usuarioStamp and criaParametroContabil. The test saves a source system, two accounts and a
 * numbering group that lists that source. It then has sistemaOrigemPreLancamentoService generate
 * one origin at a time, each holding a balanced debit and credit pair. After each origin it builds
 * a batch with lote and saves it through LoteLancamentoContabilService. The fields origemSistema,
 * caixa and fornecedores are set in the test and read by the helpers, so origem must not run
 * before they are filled.
 */
package com.belrifen.antara.contabil.contabilidade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.belrifen.antara.contabil.contabilidade.bo.OrigemPreLancamentoBO;
import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.contabilidade.domain.GrupoNumeracaoLoteLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.GrupoNumeracaoLoteLancamentoItem;
import com.belrifen.antara.contabil.contabilidade.domain.LancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.LoteLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.LoteLancamentoContabilItem;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemSistema;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.service.LoteLancamentoContabilService;
import com.belrifen.antara.enums.NormalEncerramento;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.enums.OrigemContabilEnum;
import com.belrifen.antara.enums.TipoNumeracao;
import com.belrifen.antara.financeiro.FinanceiroIntegrationTestCase;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * Accounting: pre-entries from a source system are gathered into accounting batches; each batch
 * takes the next number of its numbering group and turns its pre-entries into entries.
 */
public class LoteLancamentoContabilIT extends FinanceiroIntegrationTestCase {

	@Resource
	private SistemaOrigemPreLancamentoService sistemaOrigemPreLancamentoService;
	@Resource
	private OrigemPreLancamentoBO origemPreLancamentoBO;
	@Resource
	private LoteLancamentoContabilService loteLancamentoContabilService;

	/**
	 * Shared between the test and the origem and preLancamento helpers; all three are set once at
	 * the start of the test.
	 */
	private OrigemSistema origemSistema;
	private ContaContabil caixa;
	private ContaContabil fornecedores;

	@Test
	public void exportaPreLancamentosEmLotesNumerados() throws Exception {
		// Called before any other accounting data is created.
		criaParametroContabil();
		origemSistema = new OrigemSistema();
		origemSistema.setNmOrigemSistema("CONTAS A PAGAR");
		origemSistema.setOrigemContabil(OrigemContabilEnum.CONTAS_A_PAGAR_7);
		dao.save(origemSistema);
		caixa = conta(111, "CAIXA");
		fornecedores = conta(211, "FORNECEDORES");
		// Group 1 of the company for the current year, with monthly numbering; lote points every
		// batch at it.
		GrupoNumeracaoLoteLancamento grupo = new GrupoNumeracaoLoteLancamento();
		grupo.setEmpresa(empresa);
		grupo.setAno(hoje.getYear());
		grupo.setCodigo(1);
		grupo.setDescricao("DIARIO");
		grupo.setSigla("DI");
		grupo.setTipoNumeracao(TipoNumeracao.MENSAL);
		// The group's single item names origemSistema, the source of every origin this test
		// generates.
		GrupoNumeracaoLoteLancamentoItem grupoItem = new GrupoNumeracaoLoteLancamentoItem();
		grupoItem.setGrupoNumeracaoLoteLancamento(grupo);
		grupoItem.setOrigemSistema(origemSistema);
		// List.of alone gives an immutable list; wrapping it in an ArrayList gives a collection
		// that can be changed later.
		grupo.setGrupoNumeracaoLoteItens(new ArrayList<>(List.of(grupoItem)));
		dao.save(grupo);

		sistemaOrigemPreLancamentoService.gerarOrigemPreLancamento(origem(250D));
		// The lookup inside lote finds only the new origin of 250, so the batch gets exactly one
		// item.
		LoteLancamentoContabil primeiro = lote(grupo);
		assertEquals(1, primeiro.getLoteLancamentoContabilItens().size());
		loteLancamentoContabilService.save(primeiro);

		sistemaOrigemPreLancamentoService.gerarOrigemPreLancamento(origem(80D));
		// The origin of 250 already belongs to primeiro, so only the new origin of 80 is offered
		// here.
		LoteLancamentoContabil segundo = lote(grupo);
		assertEquals(1, segundo.getLoteLancamentoContabilItens().size());
		loteLancamentoContabilService.save(segundo);
		// Flushing writes the pending rows, and clearing the session detaches every entity, so the
		// load below reads from the database.
		dao.flush();
		dao.clearSession();

		// The numbers are read from the objects that save filled in: two batches of one group take
		// 1 and then 2.
		assertEquals(Integer.valueOf(1), primeiro.getNroLancamento());
		assertEquals(Integer.valueOf(2), segundo.getNroLancamento());
		LoteLancamentoContabil salvo = loteLancamentoContabilService.load(segundo.getIdLoteLancamentoContabil());
		// The client reads the batch after the call's session has ended.
		dao.clearSession();
		// The single origin of segundo carries a debit and a credit of 80 each, so the batch holds
		// two entries, both for 80 and dated today.
		assertEquals(2, salvo.getLancamentosContabeisEmLote().size());
		for (int i = 0; i < 2; i++) {
			LancamentoContabil lancamento = salvo.getLancamentosContabeisEmLote().get(i).getLancamentoContabil();
			assertEquals(80D, lancamento.getVlLancamento(), 0.001);
			assertEquals(hoje, lancamento.getDtLancamento());
		}

		// An origin already in a batch is not offered again, and a batch with no origin is refused.
		LoteLancamentoContabil vazio = lote(grupo);
		assertTrue(vazio.getLoteLancamentoContabilItens().isEmpty());
		// save must throw a BusinessRuleException; fail() runs only if it returns normally. The
		// message is compared with the resolved text of the message key.
		try {
			loteLancamentoContabilService.save(vazio);
			fail();
		} catch (BusinessRuleException e) {
			assertTrue(e.getMessage().contains(DefaultMessages.get("DEVE_POSSUIR_ORIGEM_PRE_LANCAMENTO_VINCULADA")));
		}
	}

	/**
	 * Builds the batch without saving it. Company, date, plan and group are set before the lookup,
	 * because the lookup receives the batch itself, and each origin it offers becomes one item.
	 */
	private LoteLancamentoContabil lote(GrupoNumeracaoLoteLancamento grupo) {
		LoteLancamentoContabil lote = new LoteLancamentoContabil();
		lote.setEmpresa(empresa);
		lote.setDtLancamento(hoje);
		lote.setTipoPlano(tipoPlano);
		lote.setGrupoNumeracaoLoteLancamento(grupo);
		lote.setDescricao("PAGAMENTOS DO DIA");
		lote.setTipoLancamento(NormalEncerramento.NORMAL);
		lote.setUsuarioStamp(usuarioStamp);
		List<LoteLancamentoContabilItem> itens = new ArrayList<>();
		for (OrigemPreLancamento origem : loteLancamentoContabilService.buscaOrigensPreLancamentos(lote)) {
			LoteLancamentoContabilItem item = new LoteLancamentoContabilItem();
			item.setLoteLancamentoContabil(lote);
			item.setOrigemPreLancamento(origem);
			item.setUsuarioStamp(usuarioStamp);
			itens.add(item);
		}
		lote.setLoteLancamentoContabilItens(itens);
		return lote;
	}

	/**
	 * Builds an unsaved origin, marked as effected with "S", that gerarOrigemPreLancamento stores.
	 * Its pair is a debit on fornecedores (sequence 1) and a credit on caixa (sequence 2) for the
	 * same value, so the origin balances.
	 */
	private OrigemPreLancamento origem(Double valor) {
		OrigemPreLancamento origem = new OrigemPreLancamento();
		origem.setEmpresa(empresa);
		origem.setOrigemSistema(origemSistema);
		origem.setDtOrigPreLanc(hoje);
		origem.setIndiceEconomico(real);
		origem.setDmLancamentoEfetivado("S");
		origem.setDmTipoLancamento(NormalEncerramento.NORMAL);
		origem.setUsuarioStamp(usuarioStamp);
		PreLancamentoContabil partida = preLancamento(origem, 1, fornecedores, "D", valor, null);
		PreLancamentoContabil contraPartida = preLancamento(origem, 2, caixa, "C", valor, partida);
		origem.setPreLancamentosContabeis(new ArrayList<>(List.of(partida, contraPartida)));
		return origem;
	}

	private PreLancamentoContabil preLancamento(OrigemPreLancamento origem, int sq, ContaContabil conta, String debitoCredito, Double valor,
			PreLancamentoContabil partida) {
		PreLancamentoContabil preLancamento = new PreLancamentoContabil();
		// The first entry of the pair has no partner and takes type "P"; the second points at the
		// first and takes "C".
		preLancamento.setDmTipoLancamento(partida == null ? "P" : "C");
		preLancamento.setPreLancamentoContabilOrigem(partida);
		preLancamento.setDmAcumula("N");
		preLancamento.setOrigemPreLancamento(origem);
		preLancamento.setEmpresa(empresa);
		preLancamento.setSqPreLancamentoContabil(sq);
		preLancamento.setContaContabil(conta);
		preLancamento.setTpDebitoCredito(debitoCredito);
		preLancamento.setVlLancamento(valor);
		preLancamento.setTxHistorico("PAGAMENTO NF-4711");
		preLancamento.setUsuarioStamp(usuarioStamp);
		// Called after every other field is set, so the BO gets the fully filled entry, along with
		// the company and the real index.
		preLancamento.setPreLancamentosContabeisIdx(origemPreLancamentoBO.alimentaPreLancamentoContabilIdx(preLancamento, empresa, real));
		return preLancamento;
	}

	/**
	 * Saves an analytic ("A") account at level 3 whose structure code is the code as text, so 111
	 * gives "111".
	 */
	private ContaContabil conta(int codigo, String nome) {
		ContaContabil conta = new ContaContabil();
		conta.setCdConta(codigo);
		conta.setDsConta(nome);
		conta.setCdEstruturaConta(String.valueOf(codigo));
		conta.setNrNivel(3);
		conta.setTpAnaliticaSintetica("A");
		conta.setTpEstruturaGerencial("N");
		conta.setTipoPlano(tipoPlano);
		dao.save(conta);
		return conta;
	}
}
