/*
 * Saves signatories into the accounting parameters, builds two-level asset and liability accounts,
 * and posts two debit-credit pairs. It first expects generation of the ECD to be refused for lack
 * of SPED parameters. After adding those parameters along with the company's municipality, state
 * and CNPJ, the generated file must hold the I200 and I250 records and the account and balance
 * records. Record counts come from matching a newline followed by the record tag.
 */
package com.belrifen.antara.contabil.contabilidade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.belrifen.antara.contabil.contabilidade.bo.LancamentoContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.contabilidade.domain.ContaEmpresa;
import com.belrifen.antara.contabil.contabilidade.domain.LancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.LancamentoContabilIdx;
import com.belrifen.antara.contabil.contabilidade.domain.NaturezaConta;
import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.contabil.contabilidade.domain.sped.ParametroSped;
import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedFilter;
import com.belrifen.antara.contabil.contabilidade.domain.spedcontabil.SpedContabil;
import com.belrifen.antara.enums.DescricaoFuncaoSignatario;
import com.belrifen.antara.enums.FormaEscrituracao;
import com.belrifen.antara.enums.LayoutSped;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.financeiro.FinanceiroIntegrationTestCase;
import com.belrifen.antara.geral.domain.EstadoIbge;
import com.belrifen.antara.geral.domain.MunicipioIbge;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * SPED contábil (ECD): the entries of the period become I200/I250 records of the digital book.
 */
public class SpedContabilIT extends FinanceiroIntegrationTestCase {

	@Resource
	private SpedContabil spedContabil;
	@Resource
	private LancamentoContabilBO lancamentoContabilBO;

	@Test
	public void geraLivroDiarioComOsLancamentosDoPeriodo() throws Exception {
		// The contador and diretor signatories are saved with their functions before any
		// generation is attempted.
		ParametroContabil parametroContabil = criaParametroContabil();
		parametroContabil.setNoContador("JOAO CONTADOR");
		parametroContabil.setDsCpfContador("11144477735");
		parametroContabil.setCdFuncaoContador(DescricaoFuncaoSignatario.CONTADOR);
		parametroContabil.setNoDiretor("MARIA DIRETORA");
		parametroContabil.setDsDocDiretor("22255588846");
		parametroContabil.setCdFuncaoDiretor(DescricaoFuncaoSignatario.DIRETOR);
		dao.save(parametroContabil);
		// Each conta call with a null origin creates a level-1 synthetic parent. CAIXA hangs under
		// ATIVO, and FORNECEDORES under PASSIVO.
		ContaContabil caixa = conta(111, "1.1", "CAIXA", conta(1, "1", "ATIVO", null));
		ContaContabil fornecedores = conta(211, "2.1", "FORNECEDORES", conta(2, "2", "PASSIVO", null));
		List<LancamentoContabil> lancamentos = new ArrayList<>();
		// Each value yields a debit on suppliers and a credit on cash that points to that debit as
		// its origin. Two values make four entries, hence 2 I200 and 4 I250 records.
		for (double valor : new double[] { 250D, 80D }) {
			LancamentoContabil partida = lancamento(fornecedores, "D", "P", valor, null);
			lancamentos.add(partida);
			lancamentos.add(lancamento(caixa, "C", "C", valor, partida));
		}
		lancamentoContabilBO.saveLancamentos(lancamentos, null);

		SpedFilter filter = new SpedFilter();
		filter.setEmpresa(empresa);
		filter.setCdsEmpresas(String.valueOf(empresa.getCdEmpresa()));
		filter.setListaEmpresas(List.of(empresa));
		filter.setDtInicioPeriodo(hoje.dayOfMonth().withMinimumValue());
		filter.setDtFimPeriodo(hoje.dayOfMonth().withMaximumValue());
		filter.setTipoPlano(tipoPlano);
		filter.setDmFormaEscrituracao(FormaEscrituracao.LIVRO_DIARIO);
		// Without the company's SPED parameters the file is refused.
		try {
			spedContabil.gerarSped(filter);
			fail();
		} catch (BusinessRuleException e) {
			assertTrue(e.getMessage().contains("Deve existir parametro Sped"));
		}

		// The state, municipality, CNPJ and SPED parameters are added only after the refusal, and
		// are flushed and cleared before the second generation.
		EstadoIbge estado = new EstadoIbge();
		estado.setIdEstadoIbge(43);
		estado.setCdEstadoIbge("RS");
		dao.save(estado);
		MunicipioIbge municipio = new MunicipioIbge();
		municipio.setIdMunicipioIbge(4314902);
		municipio.setCdMunicipioIbge("4314902");
		municipio.setNmMunicipioIbge("PORTO ALEGRE");
		municipio.setEstadoIbge(estado);
		dao.save(municipio);
		empresa.getCidade().setMunicipioIbge(municipio);
		empresa.setNrCnpjCpf("12345678000195");
		ParametroSped parametroSped = new ParametroSped();
		parametroSped.setEmpresa(empresa);
		parametroSped.setCdEmpresa(empresa.getCdEmpresa());
		parametroSped.setLeiauteContabil(LayoutSped.UM_PONTO_ZERO);
		parametroSped.setNrOrdemInstEscrit(1);
		parametroSped.setNmNaturezaLivro("DIARIO GERAL");
		parametroSped.setUsuarioStamp(usuarioStamp);
		dao.save(parametroSped);
		dao.flush();
		dao.clearSession();

		String arquivo = spedContabil.gerarSped(filter).toString();
		// two entries, each a debit and a credit line, and both accounts' balances
		assertEquals(arquivo, 2, arquivo.split("\n\\|I200\\|", -1).length - 1);
		assertEquals(arquivo, 4, arquivo.split("\n\\|I250\\|", -1).length - 1);
		assertTrue(arquivo, arquivo.contains("|I050|"));
		// 11 is CAIXA's structure "1.1" without its dot, credited 80,00 with a decimal comma.
		assertTrue(arquivo, arquivo.contains("|I250|11||80,00|C|"));
		// For FORNECEDORES (21), the debits of 250 and 80 sum to 330,00. With an opening of 0,00
		// and no credits, this leaves a debit balance of 330,00.
		assertTrue(arquivo, arquivo.contains("|I155|21||0,00|C|330,00|0,00|330,00|D|"));
		assertTrue(arquivo, arquivo.contains("|J100|"));
	}

	private LancamentoContabil lancamento(ContaContabil conta, String debitoCredito, String tpPartida, double valor, LancamentoContabil origem) throws Exception {
		LancamentoContabil lancamento = new LancamentoContabil();
		lancamento.setEmpresa(empresa);
		lancamento.setContaContabil(conta);
		lancamento.setDtLancamento(hoje);
		// Year times 100 plus month, so the month fills the last two digits: month 7 ends in 07.
		lancamento.setNrAnoMes(hoje.getYear() * 100 + hoje.getMonthOfYear());
		lancamento.setTpDebitoCredito(debitoCredito);
		lancamento.setTpPartida(tpPartida);
		lancamento.setLancamentoContabilOrigem(origem);
		lancamento.setVlLancamento(valor);
		lancamento.setIndiceEconomico(real);
		lancamento.setTxHistorico("PAGAMENTO NF-4711");
		lancamento.setDmLancamentoEfetivado("S");
		lancamento.setUsuarioStamp(usuarioStamp);
		// The business object builds the index rows for the value; each is pointed back at this
		// entry before the list is attached.
		List<LancamentoContabilIdx> idxs = lancamentoContabilBO.createLancamentoContabilIdx(empresa, hoje, valor, real);
		idxs.forEach(idx -> idx.setLancamentoContabil(lancamento));
		lancamento.setLancamentosContabeisIdx(idxs);
		lancamento.setAlterado();
		return lancamento;
	}

	/** An asset (1) or liability (2) account; without an origin it is the synthetic level 1. */
	private ContaContabil conta(int codigo, String estrutura, String nome, ContaContabil origem) {
		// For example, conta(211, "2.1", ..., passivo) gives structure "21", level 2, analytic
		// "A", credit nature "C" and a liability account. An edited structure starting with "1"
		// instead gives debit nature and an asset account.
		boolean ativo = estrutura.startsWith("1");
		ContaContabil conta = new ContaContabil();
		conta.setCdConta(codigo);
		conta.setDsConta(nome);
		conta.setCdEstruturaConta(estrutura.replace(".", ""));
		conta.setCdEstruturaEditado(estrutura);
		conta.setContaContabilOrigem(origem);
		conta.setNrNivel(origem == null ? 1 : 2);
		conta.setTpAnaliticaSintetica(origem == null ? "S" : "A");
		conta.setTpDevedorCredor(ativo ? "D" : "C");
		conta.setNaturezaConta(ativo ? NaturezaConta.CONTA_DE_ATIVO : NaturezaConta.CONTA_DE_PASSIVO);
		conta.setTpEstruturaGerencial("N");
		conta.setTipoPlano(tipoPlano);
		ContaEmpresa contaEmpresa = new ContaEmpresa();
		contaEmpresa.setContaContabil(conta);
		contaEmpresa.setEmpresa(empresa);
		// The account carries its single company link in a mutable list.
		conta.setContasEmpresas(new ArrayList<>(List.of(contaEmpresa)));
		dao.save(conta);
		return conta;
	}
}
