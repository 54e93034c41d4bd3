/*
 * Base for the materials integration tests. Before each test it creates a chain of registers, if
 * the produto field is still null, and stores the pieces subclasses need in static fields. Each
 * parent is saved before the rows that refer to it. Subclasses then build on these fields together
 * with the inherited dao and empresa.
 */
package com.belrifen.antara.materiais;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Cidade;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Moeda;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.UnidadeFederativa;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.ClassificacaoFiscal;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.ParametroMaterial;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoEmpresa;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.system.test.IntegrationTestCase;

import java.util.ArrayList;

import org.joda.time.LocalDate;
import org.junit.Before;

/**
 * The materials jobs' common data for company 1: its city, time zone and currency, one economic
 * index quoted 1.0 today, the materials parameters, a unit, a product group, an NCM, a stock (and
 * PEPS) controlled product released to the company, a stock location, an entry and an exit
 * operation and a supplier. The server runs all methods of a test class in one rolled-back
 * transaction, so they are created once per class.
 */
public abstract class MateriaisTestCase extends IntegrationTestCase {

	/**
	 * Fixed 14-digit CNPJ stored on the supplier Pessoa, kept as a constant so subclasses can
	 * compare against it.
	 */
	protected static final String CNPJ_FORNECEDOR = "12345678000195";

	/**
	 * Static, so values set by the first setup stay visible to later tests that skip creation.
	 */
	protected static IndiceEconomico indice;
	protected static UnidadeMedida unidade;
	protected static Produto produto;
	protected static LocalizacaoEstoque localizacao;
	protected static OperacaoEstoque entrada;
	protected static OperacaoEstoque saida;
	protected static Pessoa fornecedor;

	@Before
	public void criaCadastrosMateriais() {
		// produto doubles as the guard: while it is null the whole chain is created; afterwards
		// every test reuses the static fields.
		if (produto == null) {
			criaCadastros();
		}
		// Each test starts with a clear session, as a call from the client does.
		dao.flush();
		// Flushed first so pending saves are written before the session is cleared, instead of
		// being dropped with it.
		dao.clearSession();
	}

	/**
	 * Saves in dependency order: moeda before pais, pais before uf and indice, uf before cidade,
	 * and cidade before the supplier. empresa only gets its city and time zone in memory and is
	 * not passed to dao.save here.
	 */
	private void criaCadastros() {
		Moeda moeda = new Moeda();
		moeda.setCdMoeda("986");
		moeda.setNmMoeda("REAL");
		moeda.setNmSiglaMoeda("R$");
		dao.save(moeda);
		Pais pais = new Pais();
		pais.setCdPais("1058");
		pais.setNmPais("BRASIL");
		pais.setMoeda(moeda);
		dao.save(pais);
		UnidadeFederativa uf = new UnidadeFederativa();
		uf.setCdUnidadeFederativa("RS");
		uf.setNmUnidadeFederativa("RIO GRANDE DO SUL");
		uf.setPais(pais);
		dao.save(uf);
		Cidade cidade = new Cidade();
		cidade.setCdCidade("4307708");
		cidade.setNmCidade("ESTEIO");
		cidade.setUnidadeFederativa(uf);
		dao.save(cidade);
		empresa.setCidade(cidade);
		empresa.setTimeZone("America/Sao_Paulo");

		indice = new IndiceEconomico();
		indice.setNmIndiceEconomico("REAL");
		indice.setNmSiglaIndiceEconomico("R$");
		indice.setMoeda(moeda);
		indice.setPais(pais);
		dao.save(indice);
		// The quotation repeats the index id next to the index object and is dated with new
		// LocalDate(), the day setup runs, with value 1.0.
		ValorIndiceEconomico cotacao = new ValorIndiceEconomico();
		cotacao.setIdIndiceEconomico(indice.getIdIndiceEconomico());
		cotacao.setIndiceEconomico(indice);
		cotacao.setDtValorIndEconomico(new LocalDate());
		cotacao.setVlIndEconomico(1d);
		dao.save(cotacao);
		ParametroIndexador indexador = new ParametroIndexador();
		indexador.setEmpresa(empresa);
		indexador.setIndiceEconomico(indice);
		indexador.setDmSituacao("A");
		dao.save(indexador);

		ParametroMaterial parametroMaterial = new ParametroMaterial();
		parametroMaterial.setCdEmpresa(empresa.getCdEmpresa());
		parametroMaterial.setEmpresa(empresa);
		parametroMaterial.setNrDiasRetroativo(30);
		dao.save(parametroMaterial);

		unidade = new UnidadeMedida();
		unidade.setCdUnidadeMedida("KG");
		unidade.setNmUnidadeMedida("QUILO");
		unidade.setDmAceitaDecimais("S");
		unidade.setNrDigitoDecimal(3);
		dao.save(unidade);
		GrupoProduto grupo = new GrupoProduto();
		grupo.setNmGrupoProduto("QUIMICOS");
		grupo.setDmSituacao("A");
		grupo.setDmAnaliticoSintetico("A");
		grupo.setCdEstrutura("01");
		grupo.setCdEstruturaEditado("01");
		grupo.setNrNivel(1);
		dao.save(grupo);
		ClassificacaoFiscal ncm = new ClassificacaoFiscal();
		ncm.setNrNcm("28332500");
		ncm.setNmClassificacaoFiscal("SULFATOS DE CROMO");
		ncm.setPeIpi(0d);
		dao.save(ncm);
		// Flags S for stock and PEPS control, with batch control off. The single ProdutoEmpresa
		// row ties the product to empresa and is attached through a new list before the one save
		// of produto.
		produto = new Produto();
		produto.setCdProduto("IT-CROMO");
		produto.setNmProduto("SULFATO DE CROMO");
		produto.setDmSituacao("A");
		produto.setDmCategoriaProduto("Q");
		produto.setDmControlaEstoque("S");
		produto.setDmControlaPeps("S");
		produto.setDmControlaBatch(SimNao.NAO);
		produto.setGrupoProduto(grupo);
		produto.setClassificacaoFiscal(ncm);
		produto.setUnidadeMedida(unidade);
		produto.setUnidadeMedidaGerencial(unidade);
		ProdutoEmpresa produtoEmpresa = new ProdutoEmpresa();
		produtoEmpresa.setProduto(produto);
		produtoEmpresa.setEmpresa(empresa);
		produto.setProdutosEmpresas(new ArrayList<ProdutoEmpresa>());
		produto.getProdutosEmpresas().add(produtoEmpresa);
		dao.save(produto);

		localizacao = new LocalizacaoEstoque();
		localizacao.setCdLocalizacaoEstoque("01");
		localizacao.setNmLocalizacaoEstoque("ALMOXARIFADO");
		localizacao.setEmpresa(empresa);
		localizacao.setDmSituacao("A");
		localizacao.setDmAnaliticoSintetico("A");
		dao.save(localizacao);
		// The two operations differ only in name and movement: E gets type 5, S gets type 2.
		entrada = operacao("ENTRADA POR AJUSTE", "E");
		saida = operacao("SAIDA PARA CONSUMO", "S");

		fornecedor = new Pessoa();
		fornecedor.setNmRazaoSocial("QUIMICA FORNECEDORA LTDA");
		fornecedor.setDmSituacaoPessoa("A");
		fornecedor.setDmCnpjCpf(CNPJ_FORNECEDOR);
		fornecedor.setCidade(cidade);
		dao.save(fornecedor);
	}

	/**
	 * Builds and saves an active stock operation for empresa that updates both quantity and value.
	 * Any movement other than E, such as S, gets type code 2.
	 */
	private OperacaoEstoque operacao(String nome, String dmMovimento) {
		OperacaoEstoque operacao = new OperacaoEstoque();
		operacao.setNmOperacaoEstoque(nome);
		operacao.setDmMovimento(dmMovimento);
		operacao.setDmTipoMovimento("E".equals(dmMovimento) ? "5" : "2");
		operacao.setDmAtualizaQtde("S");
		operacao.setDmAtualizaValor("S");
		operacao.setDmSituacao("A");
		operacao.setEmpresa(empresa);
		dao.save(operacao);
		return operacao;
	}
}
