package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.geral.dao.VersaoDAO;
import com.belrifen.antara.geral.service.VersaoServiceTemplate;
import com.belrifen.antara.materiais.estoque.dao.ProdutoValorMoedaVersaoDAO;
import com.belrifen.antara.materiais.estoque.domain.ProdutoValorMoeda;
import com.belrifen.antara.materiais.estoque.domain.ProdutoValorMoedaVersao;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

/**
 * Serviço responsável em criar versões para alterações de <code>ProdutoValorMoeda</code>.
 */
@AntaraService
public class ProdutoValorMoedaVersaoService extends VersaoServiceTemplate<ProdutoValorMoeda, ProdutoValorMoedaVersao> {

	@Resource
	protected ProdutoValorMoedaVersaoDAO produtoValorMoedaVersaoDAO;
	@Resource
	protected DaoManager dao;

	/**
	 * Gera a primeira versão da história do objeto informado com os dados "antigos" do objeto.
	 */
	@Override
	protected ProdutoValorMoedaVersao gerarPrimeiraVersao(ProdutoValorMoeda produtoValorMoeda) {
		// Built from the incoming object before the reload, so it holds the new values.
		ProdutoValorMoedaVersao novaVersao = new ProdutoValorMoedaVersao(produtoValorMoeda);
		// Reloads the stored state so it can be compared with the incoming values.
		produtoValorMoeda = dao.get(ProdutoValorMoeda.class, produtoValorMoeda.getIdProdutoValorMoeda());
		ProdutoValorMoedaVersao primeiraVersao = null;
		// A version of the old data is produced only when something changed and the stored
		// vlReposicao is not zero; otherwise null is returned.
		if (novaVersao.isDifferent(produtoValorMoeda) && DecimalUtil.isValorDiferente(produtoValorMoeda.getVlReposicao(), 0d, 0d)) {
			primeiraVersao = new ProdutoValorMoedaVersao(produtoValorMoeda);
		}

		// Detaches the reloaded instance so it does not stay in the session next to the caller's
		// object.
		dao.evict(produtoValorMoeda);
		return primeiraVersao;
	}

	/**
	 * Retorna uma instancia de <code>VersaoDAO</code> da classe de versão do objeto em questão.
	 * @return Instância do DAO da classe de versão.
	 */
	@Override
	protected VersaoDAO<ProdutoValorMoedaVersao, ProdutoValorMoeda> getVersaoDAO() {
		return produtoValorMoedaVersaoDAO;
	}

	/**
	 * Cria uma instância da classe de versão utilizando como parâmetro inicial o objeto em questão.
	 * @param versionavel Classe que terá versões.
	 * @return Objeto de versão instanciado.
	 */
	@Override
	protected ProdutoValorMoedaVersao createVersaoInstance(ProdutoValorMoeda versionavel) {
		return new ProdutoValorMoedaVersao(versionavel);
	}

	/**
	 * Retorna a classe que terá controles de versão.
	 * @return Classe que terá controles de versão.
	 */
	@Override
	protected Class<?> getVersionavelClass() {
		return ProdutoValorMoedaVersao.class;
	}

	/**
	 * Retorna se deve criar controles de versão para o objeto.
	 * @return Se deve criar controles de versão para o objeto.
	 */
	@Override
	protected boolean controlarVersoes(ProdutoValorMoeda versionavel) {
		// Versions are kept for every ProdutoValorMoeda.
		return true;
	}

}
