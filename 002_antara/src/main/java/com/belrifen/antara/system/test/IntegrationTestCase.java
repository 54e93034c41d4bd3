/*
 * Base for integration tests that JUnit runs through RemoteTestRunner, where dao is filled by
 * injection, not by the test. Before every test, loadObjects reads a fixed set of rows by key into
 * protected fields that subclasses use as shared fixtures. Because the fields are reassigned
 * before each test, one test's reassignment of a field does not reach the next test.
 */
package com.belrifen.antara.system.test;

import com.remote.tester.runner.RemoteTestRunner;
import com.belrifen.antara.geral.domain.Agenciador;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

import org.junit.Before;
import org.junit.runner.RunWith;

@RunWith(RemoteTestRunner.class)
public class IntegrationTestCase {
	/**
	 * Must be set before loadObjects runs; TestInjector autowires it when a Spring context has
	 * been published.
	 */
	@Resource
	protected DaoManager dao;
	
	protected Empresa empresa;
	protected Pessoa funcionario;
	protected ParametroIndexador parametroIndexador;
	protected IndiceEconomico indiceEconomico;
	protected OperacaoEstoque operacaoEstoqueEntrada;
	protected OperacaoEstoque operacaoEstoqueSaida;
	protected OperacaoEstoque operacaoEstoqueTransferencia;
	protected Produto produtoCouroControladoPorBatch;
	protected Produto produtoCouroNaoControladoPorBatch;
	protected Produto produtoOutros;
	protected Agenciador agenciador;
	protected Pais pais;
	protected String usuarioStamp;

	@Before
	public void loadObjects() {

		// Each lookup expects a row with exactly this key in the test database, so every test here
		// depends on that data existing.
		this.empresa                          = dao.get(Empresa.class, 1);
        this.funcionario                      = dao.get(Pessoa.class, 29419);
        
        this.indiceEconomico                  = dao.get(IndiceEconomico.class, 1);
        this.parametroIndexador               = dao.get(ParametroIndexador.class, 1);
        
        this.operacaoEstoqueEntrada           = dao.get(OperacaoEstoque.class, 1);
        this.operacaoEstoqueSaida             = dao.get(OperacaoEstoque.class, 231);
        this.operacaoEstoqueTransferencia     = dao.get(OperacaoEstoque.class, 432);
        
        this.produtoCouroControladoPorBatch    = dao.get(Produto.class, "TESTICULO");
        this.produtoCouroNaoControladoPorBatch = dao.get(Produto.class, "TESTICULO3");
        this.produtoOutros                    = dao.get(Produto.class, "1");
        
        this.agenciador                       = dao.get(Agenciador.class, 7);
        this.pais                             = dao.get(Pais.class, 1);
        // A plain text value, not loaded from the database.
        this.usuarioStamp                     = "test-operator";
	}
}
