/*
 * Writes a list of cost records into two stores. Leather costs become purchase tariffs with a new
 * released version, and chemical costs become per-product currency values. integration sends each
 * record to a save method chosen by TipoCusto. Each save method looks up an existing row by
 * example, locks it if one is found, fills in its fields and passes it to the matching BO to save.
 * Both index values come from indiceEconomicoBO.getCotacaoAnterior for today's date.
 */
package com.belrifen.antara.custo.integracao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.comprascouro.bo.TarifaCompraBO;
import com.belrifen.antara.materiais.comprascouro.domain.ItemTarifaCompra;
import com.belrifen.antara.materiais.comprascouro.domain.TarifaCompra;
import com.belrifen.antara.materiais.comprascouro.domain.TarifaCompraVersao;
import com.belrifen.antara.materiais.estoque.bo.ProdutoValorMoedaBO;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoValorMoeda;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoque.integracao.CustoDTO;
import com.belrifen.antara.materiais.estoque.integracao.TipoCusto;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.joda.time.LocalDate;
import org.springframework.dao.IncorrectResultSizeDataAccessException;
import org.springframework.dao.support.DataAccessUtils;
import org.springframework.transaction.annotation.Propagation;

public class IntegracaoCustoCouroQuimicoBO {

	private Logger log = Logger.getLogger(IntegracaoCustoCouroQuimicoBO.class);
	
	@Resource(name = "dao")
	private DaoManager dao;
	
	@Resource
	private IntegracaoCustoQuimicoDAO integracaoQuimicoDAO;
	
	@Resource
	private IntegracaoCustoCouroDAO integracaoCouroDAO;
	
	@Resource
	private IntegracaoParametroIndexadorDAO integracaoParametroIndexadorDAO;
	
	@Resource(name = "IndiceEconomicoBO")
	private IndiceEconomicoBO indiceEconomicoBO;
	
	@Resource(name = "ProdutoValorMoedaBO")
	private ProdutoValorMoedaBO produtoValorMoedaBO;
	
	@Resource(name = "TarifaCompraBO")
	private TarifaCompraBO tarifaCompraBO;
	
	/**
	 * Records that are neither couro nor quimico are skipped without logging. Any failure is
	 * logged and rethrown as a RuntimeException carrying only the message, so this method either
	 * returns true or throws, and never returns false.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public boolean integration(List<CustoDTO> custos) {

		boolean hasMergedAll = false;
		
		log.info("Iniciando integracao de lista de custo. Quantidade de custos a inserir/atualizar: " + custos.size());

		try {
			
			for (CustoDTO custo : custos) {
				if (custo.getTipoCusto() == TipoCusto.couro) {
					this.saveCouro(custo);
				} else if (custo.getTipoCusto() == TipoCusto.quimico) {
					this.saveQuimico(custo);
				}
			}
			
		} catch (Exception e) {
			log.error(e, e);
			throw new RuntimeException(e.getMessage());
		}

		hasMergedAll = true;
		
		return hasMergedAll;
	}

	private void saveCouro(CustoDTO custo) throws AntaraException {

		// This tariff first serves as the query example for relaodCouro. If no stored tariff
		// matches, the same object becomes the new tariff to insert.
		TarifaCompra tarifaCompra = new TarifaCompra();

		tarifaCompra.setEmpresa(dao.createProxy(Empresa.class, custo.getCdEmpresa()));
		
		ItemTarifaCompra itemTarifaCompra = new ItemTarifaCompra();
		itemTarifaCompra.setProduto(dao.createProxy(Produto.class, custo.getCdProduto()));

		TarifaCompraVersao tarifaCompraVersao = new TarifaCompraVersao();
		tarifaCompraVersao.addItem(itemTarifaCompra);
		
		List<TarifaCompraVersao> tarifasComprasVersoes = new ArrayList<TarifaCompraVersao>(); 
		tarifasComprasVersoes.add(tarifaCompraVersao);
		
		tarifaCompra.setTarifasComprasVersoes(tarifasComprasVersoes);
		
		tarifaCompra = this.relaodCouro(tarifaCompra);

		// Only a tariff that is already stored (one with an id) is locked before it is changed.
		if (tarifaCompra.getIdTarifaCompra() != null) {
			dao.lock(tarifaCompra);
		}

		if (tarifaCompra.getIdTarifaCompra() == null) {
			log.info("Inserindo novo custo de produto couro");
		} else {
			log.info("Atualizando custo de produto couro [ID: " + tarifaCompra.getIdTarifaCompra() +"]");
		}

		tarifaCompra.setNrAno(custo.getNrAno());
		tarifaCompra.setUnidadeMedida(integracaoCouroDAO.createProxy(UnidadeMedida.class, itemTarifaCompra.getProduto().getUnidadeMedida().getIdUnidadeMedida()));
		tarifaCompra.setIndiceEconomico(integracaoQuimicoDAO.createProxy(IndiceEconomico.class, custo.getIdIndiceEconomico()));
		// The index value is the quotation that getCotacaoAnterior returns for the tariff's index
		// and today's date.
		tarifaCompra.setVlIndexador(indiceEconomicoBO.getCotacaoAnterior(tarifaCompra.getIndiceEconomico().getIdIndiceEconomico(), new LocalDate()).getVlIndEconomico());
		tarifaCompra.setUsuarioStamp("Integration");
		
		itemTarifaCompra.setNrSequencia(1);
		itemTarifaCompra.setTarifaCompraVersao(tarifaCompraVersao);
		// grupo animal e modulo classe fixos no detalhe de caracteristica 1
		itemTarifaCompra.setGrupoAnimal(integracaoCouroDAO.createProxy(DetalheCaracteristica.class, 1));
		itemTarifaCompra.setModuloClasse(integracaoCouroDAO.createProxy(DetalheCaracteristica.class, 1));
		itemTarifaCompra.setNrOrdem(1);
		itemTarifaCompra.setUsuarioStamp("Integration");
		itemTarifaCompra.setVlPreco(custo.getVlPreco());
		
		// For a stored tariff, criarVersao builds from the last version and replaces the local
		// version. The item is then added only if that version already has an id. For a new
		// tariff, the version created above already holds the item and is given number 1 with
		// today's creation date, so the check below skips adding the item a second time.
		if (tarifaCompra.getIdTarifaCompra() != null) {
			tarifaCompraVersao = tarifaCompraBO.criarVersao(tarifaCompra.getUltimaVersao());
		} else {
			tarifaCompraVersao.setNrVersao(1);
			tarifaCompraVersao.setDtCriacao(new LocalDate());
		}
		
		if (tarifaCompraVersao.getIdTarifaCompraVersao() != null) {
			tarifaCompraVersao.addItem(itemTarifaCompra);
		}
		// The version is marked released with "S" and linked back to its tariff before novaVersao
		// attaches it.
		tarifaCompraVersao.setDmLiberado("S");
		tarifaCompraVersao.setTarifaCompra(tarifaCompra);
		tarifaCompraVersao.setUsuarioStamp("Integration");
		
		tarifaCompra.novaVersao(tarifaCompraVersao);

		tarifaCompraBO.save(tarifaCompra);
		
	}

	private void saveQuimico(CustoDTO custo) throws AntaraException {
		
		// The example carries only the company and the product, so the lookup finds that product's
		// row for that company.
		ProdutoValorMoeda produtoValorMoeda = new ProdutoValorMoeda();

		produtoValorMoeda.setEmpresa(integracaoQuimicoDAO.createProxy(Empresa.class, custo.getCdEmpresa()));
		produtoValorMoeda.setProduto(integracaoQuimicoDAO.createProxy(Produto.class, custo.getCdProduto()));
		
		produtoValorMoeda = this.reloadQuimico(produtoValorMoeda);

		if (produtoValorMoeda.getIdProdutoValorMoeda() != null) {
			dao.lock(produtoValorMoeda);
		}
		
		if (produtoValorMoeda.getIdProdutoValorMoeda() == null) {
			log.info("Inserindo novo custo de produto quimico");
		} else {
			log.info("Atualizando custo de produto quimico [ID: " + produtoValorMoeda.getIdProdutoValorMoeda() +"]");
		}
		
		// The parameter is found through the record's economic index, and the index value further
		// below is read through this parameter's own index.
		produtoValorMoeda.setParametroIndexador(integracaoParametroIndexadorDAO.loadParametroIndexador(integracaoQuimicoDAO.createProxy(IndiceEconomico.class, custo.getIdIndiceEconomico())));
		produtoValorMoeda.setDtIndEconomico(new LocalDate());
		produtoValorMoeda.setDmOrigemAtualizacao("I");
		produtoValorMoeda.setUsuarioStamp("Integration");
		produtoValorMoeda.setVlIndEconomico(indiceEconomicoBO.getCotacaoAnterior(produtoValorMoeda.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico(), new LocalDate()).getVlIndEconomico());
		// The replacement value is also copied into the list price, the last purchase value and
		// the special price. The cash price is set to zero and the last purchase date to today.
		produtoValorMoeda.setVlReposicao(custo.getVlReposicao());
		produtoValorMoeda.setVlPrecoLista(custo.getVlReposicao());
		produtoValorMoeda.setVlUltimaCompra(custo.getVlReposicao());
		produtoValorMoeda.setDtUltimaCompra(new LocalDate());
		produtoValorMoeda.setVlPrecoAVista(0d);
		produtoValorMoeda.setVlPrecoEspecial(custo.getVlReposicao());
		produtoValorMoeda.setDtUltimaCompra(new LocalDate());
		
		produtoValorMoedaBO.save(produtoValorMoeda);
		
	}

	/**
	 * Applies the same newest-stamp rule as the DAO method of the same name, but queries through
	 * the dao manager.
	 */
	private TarifaCompra relaodCouro(TarifaCompra tarifaCompra) throws PersistenceMechanismException {

		List<TarifaCompra> result = dao.queryByExample(TarifaCompra.class, tarifaCompra);

		if (result != null && !result.isEmpty()) {
			tarifaCompra = result.get(0);
			for (TarifaCompra tarifa : result) {
				if (tarifa.getDataStamp().after(tarifaCompra.getDataStamp())) {
					tarifaCompra = tarifa;
				}
			}
		}

		return tarifaCompra;
	}

	/**
	 * DataAccessUtils.uniqueResult gives null when nothing matches, and the argument is then
	 * returned unchanged. It throws IncorrectResultSizeDataAccessException when more than one row
	 * matches, and integration then turns that into a RuntimeException.
	 */
	private ProdutoValorMoeda reloadQuimico(ProdutoValorMoeda produtoValorMoeda) throws IncorrectResultSizeDataAccessException, PersistenceMechanismException {

		Object result = DataAccessUtils.uniqueResult(dao.queryByExample(ProdutoValorMoeda.class, produtoValorMoeda));

		if (result != null) {
			produtoValorMoeda = (ProdutoValorMoeda) result;
		}

		return produtoValorMoeda;
	}
	
}
