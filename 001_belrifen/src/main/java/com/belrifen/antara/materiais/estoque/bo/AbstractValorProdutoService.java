/*
 * Keeps a product's per-company, per-economic-index value records in step with a stock movement.
 * atualizarValoresProduto loads the product and runs dao.initialize on each record's company,
 * unit, indexer parameter and index. It then creates any record the movement's currency lines call
 * for but the product lacks, and only after that hands off to the subclass's execute. Subclasses
 * can call atualizarCustoMedio to write average costs from a Balance into the company's records,
 * versioning each record that already has an id. The DAO, version service and factory are injected
 * through @Resource or the two setters.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.materiais.estoque.bo.saldo.Balance;
import com.belrifen.antara.materiais.estoque.bo.saldo.Saldo;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.MovimentoCompraMoeda;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueMoeda;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoValorMoeda;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoPorIndiceEconomicoDTO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public abstract class AbstractValorProdutoService implements ValorProdutoService {

	@Resource
	protected DaoManager dao;
	
	public void setProdutoValorMoedaFactory(ProdutoValorMoedaFactory produtoValorMoedaFactory) {
		this.produtoValorMoedaFactory = produtoValorMoedaFactory;
	}
	
	public void setDao(DaoManager dao) {
		this.dao = dao;
	}
	
	@Resource
	protected ProdutoValorMoedaVersaoService produtoValorMoedaVersaoService;
	
		
	@Resource(name = "produtoValorMoedaFactoryImpl")
	private ProdutoValorMoedaFactory produtoValorMoedaFactory;

	@Resource(name = "saldoProdutoDAOImpl")
	protected SaldoProdutoDAO saldoProdutoDAO;
	
	protected void atualizarCustoMedio(Produto produto,
			Empresa empresa,
			Balance balance) throws AntaraException {
		
		// Starts from the caller's balance and is replaced only when the product group costs by
		// location, so that the average is taken from the product's balance across locations
		// rather than from one location.
		Balance saldoSemLocalizacao = balance;
		//Se o custo por localização do grupo do produto é sim
		if(SimNao.SIM.equals(produto.getGrupoProduto().getDmCustoPorLocalizacao())){
			//Recuperar os saldos do produto sem levar em consideração a localização
			SaldoProdutoPorIndiceEconomicoDTO saldosProdutosPorIndice = saldoProdutoDAO.getSaldoValorProdutoPorIndice(empresa,produto, new LocalDate(), null, null);
			//Recompor o saldo a partir dos saldos por índice
			saldoSemLocalizacao = Saldo.fromSaldoProdutoPorIndice(saldosProdutosPorIndice);
		}
		
		List<ProdutoValorMoeda> produtosValoresMoedasEmpresa = produto.getProdutosValoresMoedas(empresa);
		for (ProdutoValorMoeda produtoValorMoedaEmpresa : produtosValoresMoedasEmpresa) {
			IndiceEconomico indiceEconomico = produtoValorMoedaEmpresa.getParametroIndexador().getIndiceEconomico();
			Double vlCustoMedio;
			
			// Records kept in the product's main unit take the balance's average cost for their
			// index. Records in any other unit divide the index value by the secondary quantity
			// instead, and a secondary quantity of zero or less yields 0.
			if(produtoValorMoedaEmpresa.getUnidadeMedida().equals(produto.getUnidadeMedida())){
				vlCustoMedio = saldoSemLocalizacao.getAverageCost(indiceEconomico);
			}else{
				vlCustoMedio = saldoSemLocalizacao.getSecondaryQuantity() > 0 ? DecimalUtil.dividir(saldoSemLocalizacao.getValue(indiceEconomico), saldoSemLocalizacao.getSecondaryQuantity(), 6) : 0d;
			}
			// A non-positive cost leaves the record untouched, so a zero secondary quantity never
			// overwrites an earlier cost; records without an id are only changed in memory here
			// and get no version entry.
			if (vlCustoMedio > 0) {
				produtoValorMoedaEmpresa.setVlCustoMedio(vlCustoMedio);		
				if (produtoValorMoedaEmpresa.getIdProdutoValorMoeda() != null) {
					produtoValorMoedaVersaoService.updateVersao(produtoValorMoedaEmpresa, getDataHoraAtual());
				}
			}
		}
	}
	private LocalDateTime getDataHoraAtual() {
		return new LocalDateTime();
	}
	
	public abstract void execute(MovimentoEstoque movimentoEstoque, Balance balance);	
	
	@Override
	public void atualizarValoresProduto(MovimentoEstoque movimentoEstoque, Balance balance) {
		// The product is reloaded through the DAO by its code instead of using the movement's
		// instance, and the loop runs dao.initialize on each record's associations before the
		// records are checked and extended below.
		Produto produto = dao.load(Produto.class, movimentoEstoque.getProduto().getCdProduto());
		for (ProdutoValorMoeda prvm : produto.getProdutosValoresMoedas()) {
			dao.initialize(prvm.getEmpresa());
			dao.initialize(prvm.getUnidadeMedida());
			dao.initialize(prvm.getParametroIndexador());
			dao.initialize(prvm.getParametroIndexador().getIndiceEconomico());
		}
		Empresa empresa = movimentoEstoque.getLocalizacaoEstoque().getEmpresa();
		// Must run before execute so that the subclass finds a record for each index the movement
		// uses.
		atualizarIndicesEconomicosProdutosValoresMoedas(movimentoEstoque, produto, empresa);
		execute(movimentoEstoque,balance);
	}

	protected void atualizarIndicesEconomicosProdutosValoresMoedas(MovimentoEstoque movimentoEstoque, Produto produto, Empresa empresa) {
		if (movimentoEstoque.getMovimentosEstoquesMoedas() != null) {
			for (MovimentoEstoqueMoeda movimentoEstoqueMoeda : movimentoEstoque.getMovimentosEstoquesMoedas()) {
				criaEAdicionaProdutoValorMoeda(movimentoEstoque, produto, movimentoEstoqueMoeda.getParametroIndexador(), empresa);
			}
		}
		if (movimentoEstoque.getMovimentosComprasMoedas() != null) {
			for (MovimentoCompraMoeda movimentoCompraMoeda : movimentoEstoque.getMovimentosComprasMoedas()) {
				criaEAdicionaProdutoValorMoeda(movimentoEstoque, produto, movimentoCompraMoeda.getParametroIndexador(), empresa);
			}
		}
	}

	private void criaEAdicionaProdutoValorMoeda(MovimentoEstoque movimentoEstoque, Produto produto, ParametroIndexador parametroIndexador,
			Empresa empresa) {
		// Each indexer is checked twice, once against the product's main unit and once against its
		// managerial unit, and the factory builds only the record that is missing.
		if (!produto.possuiValorMoeda(empresa, parametroIndexador.getIndiceEconomico(), produto.getUnidadeMedida())) {
			ProdutoValorMoeda produtoValorMoeda = produtoValorMoedaFactory.criarProdutoValorMoeda(movimentoEstoque,parametroIndexador);
			produto.addProdutoValorMoeda(produtoValorMoeda);
		}
		if (!produto.possuiValorMoeda(empresa, parametroIndexador.getIndiceEconomico(), produto.getUnidadeMedidaGerencial())) {
			ProdutoValorMoeda produtoValorMoedaGer = produtoValorMoedaFactory.criarProdutoValorMoedaGer(movimentoEstoque,parametroIndexador);
			produto.addProdutoValorMoeda(produtoValorMoedaGer);
		}
	}


}
