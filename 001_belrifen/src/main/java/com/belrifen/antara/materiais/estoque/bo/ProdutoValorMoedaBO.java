/*
 * Business object for ProdutoValorMoeda rows, each holding a product's monetary values
 * (replacement, last purchase, average cost, list, cash and special price) for one company, unit
 * of measure and economic index reached through a ParametroIndexador. Most methods build HQL in a
 * buffer alongside a positional or named parameter collection, run it through the inherited dao
 * and then initialize the associations their callers read. Inserts and updates in this class go
 * through save, which registers a version through produtoValorMoedaVersaoService; delete removes
 * those versions before the row, and getValorReposicao reads them back by date. Batch copies
 * between indices, supplier-driven price updates and unit or currency conversions are delegated to
 * ParametroIndexadorBO, IndiceEconomicoBO and FatorConversaoBO.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.custo.repository.MovimentoLoteCustoRepository;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.formacaoPrecoVenda.domain.FormacaoPrecoVenda;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.service.VersaoServiceTemplate;
import com.belrifen.antara.materiais.compras.domain.FornecedorProduto;
import com.belrifen.antara.materiais.compras.domain.ValorUnitarioDTO;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoValorMoeda;
import com.belrifen.antara.materiais.estoque.domain.ProdutoValorMoedaEmLoteFilter;
import com.belrifen.antara.materiais.estoque.domain.ProdutoValorMoedaSearch;
import com.belrifen.antara.materiais.estoque.domain.ProdutoValorMoedaVersao;
import com.belrifen.antara.materiais.estoque.domain.ProdutoValorMoedaView;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoque.report.ProdutoValorMoedaRepFilter;
import com.belrifen.antara.materiais.estoque.report.ProdutoValorMoedaRepView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.transactional.annotation.AntaraTransactional;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.springframework.transaction.annotation.Propagation;

/**
 * The unchecked warnings come from dao.query and dao.namedQuery results being assigned directly to
 * typed lists throughout the class.
 */
@SuppressWarnings("unchecked")
public class ProdutoValorMoedaBO extends BOTemplate<ProdutoValorMoeda> {

	/**
	 * Resolves the ParametroIndexador for a company code and economic index id; used when new rows
	 * are created in batch or from a supplier product.
	 */
	@Resource
	private ParametroIndexadorBO parametroIndexadorBO;

	/**
	 * Converts a price between two economic indices at a date; used by the supplier-driven update
	 * and creation paths.
	 */
	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;

	/**
	 * Builds the new rows created from a supplier product, one per ParametroIndexador of the
	 * company.
	 */
	@Resource
	private ProdutoValorMoedaFactory produtoValorMoedaFactory;

	@Resource
	protected MovimentoLoteCustoRepository movimentoLoteCustoRepository;

	/**
	 * Keeps the version history of each row: save calls updateVersao, delete calls deleteVersoes,
	 * and getValorReposicao asks for the version in force at a date and time.
	 */
	@Resource(name = "produtoValorMoedaVersaoService")
	protected VersaoServiceTemplate<ProdutoValorMoeda, ProdutoValorMoedaVersao> produtoValorMoedaVersaoService;

	/**
	 * Supplies the units a given unit can be converted to and converts unit values between units,
	 * for the fallback in getFirstConsultaUnidadeConversivel.
	 */
	@Resource(name = "FatorConversaoBO")
	protected FatorConversaoBO fatorConversaoBO;


	/**
	 * Same as get(id, false).
	 */
	public ProdutoValorMoeda get(Integer id){
		return get(id, false);
	}

	/**
	 * Loads the row by id, defaults a null average cost to 0.0 and initializes the company, the
	 * index behind the ParametroIndexador, the product's unit and the row's own unit so callers
	 * can read them; the boolean argument is not read in this body.
	 */
	public ProdutoValorMoeda get(Integer id, boolean loadDadosCustoIntegrado){

		ProdutoValorMoeda result = dao.load(ProdutoValorMoeda.class, id);
		// Runs before the initializations, so even a row stored without average cost reaches the
		// caller with 0.0 instead of null.
		this.atualizaValorCustoMedio(result);
		this.dao.initialize(result.getEmpresa());
		this.dao.initialize(result.getParametroIndexador().getIndiceEconomico());
		this.dao.initialize(result.getProduto().getUnidadeMedida());
		this.dao.initialize(result.getUnidadeMedida());

		return result;
	}


	/**
	 * Only fills a missing value: a non-null average cost, including 0.0, is left as is. Used by
	 * get and by the batch copy when a new destination row is built.
	 */
	public void atualizaValorCustoMedio(ProdutoValorMoeda produtoValorMoeda){
		if(produtoValorMoeda.getVlCustoMedio() == null){
			produtoValorMoeda.setVlCustoMedio( new Double(0.0));
		}
	}

	/**
	 * Same query with no product-situation filter.
	 */
	public List<ProdutoValorMoedaView> queryByExample(ProdutoValorMoeda example,Integer idIndiceEconomico, List<GrupoProduto> gruposProdutos)
	throws PersistenceMechanismException {
		return queryByExample(example, idIndiceEconomico, gruposProdutos, null);
	}

	/**
	 * Filters by the example's filled fields plus optional index id, product situation and
	 * product-group prefixes, returning views ordered by product code, unit code and index id with
	 * their product, units and index initialized.
	 */
	public List<ProdutoValorMoedaView> queryByExample(ProdutoValorMoeda example,Integer idIndiceEconomico, List<GrupoProduto> gruposProdutos, String dmSituacao)
	throws PersistenceMechanismException {


		List<Object> param = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select pvmo.produto as produto "); 
		hql.append("      ,pvmo.parametroIndexador as parametroIndexador "); 
		hql.append("      ,pvmo.vlReposicao as vlReposicao "); 
		hql.append("      ,pvmo.vlPrecoLista as vlPrecoLista "); 
		hql.append("      ,pvmo.vlIndEconomico as vlIndEconomico "); 
		hql.append("      ,pvmo.vlPrecoAVista as vlPrecoAVista "); 
		hql.append("      ,pvmo.vlPrecoEspecial as vlPrecoEspecial "); 
		hql.append("      ,pvmo.vlUltimaCompra as vlUltimaCompra "); 
		hql.append("      ,pvmo.vlCustoMedio as vlCustoMedio "); 
		hql.append("      ,pvmo.dtIndEconomico as dtIndEconomico");
		hql.append("      ,pvmo.dmOrigemAtualizacao as dmOrigemAtualizacao "); 
		hql.append("      ,pvmo.idProdutoValorMoeda as idProdutoValorMoeda "); 
		hql.append("      ,pvmo.usuarioStamp as usuarioStamp "); 
		hql.append("      ,pvmo.dataStamp as dataStamp "); 
		hql.append("      ,pvmo.empresa as empresa "); 
		hql.append("      ,pvmo.unidadeMedida as unidadeMedida "); 
		hql.append("from ProdutoValorMoeda as pvmo ");
		hql.append("inner join pvmo.produto as prod ");
		hql.append("inner join pvmo.unidadeMedida as unme ");
		hql.append("inner join prod.grupoProduto as grpr ");
		hql.append("inner join pvmo.parametroIndexador pain ");
		hql.append("inner join pain.indiceEconomico as inec ");

		// The where clause built from the example comes first; every later condition is appended
		// with a leading "and", so they rely on that clause already being present.
		hql.append(this.dao.createWhere(ProdutoValorMoeda.class, example, "pvmo", param));


		// A null index id leaves all indices in the result.
		if(idIndiceEconomico != null){
			hql.append("and inec.idIndiceEconomico = ? ");
			param.add(idIndiceEconomico);
		}
		// Both null and the empty string skip the situation filter.
		if(dmSituacao != null && !"".equals(dmSituacao) ){
			hql.append("and prod.dmSituacao = ? ");
			param.add(dmSituacao);
		}

		// Each group matches by prefix of its edited structure code, so a group also matches all
		// of its subgroups. With two groups coded "01" and "02" the text becomes " and (
		// grpr.cdEstruturaEditado like ? or  grpr.cdEstruturaEditado like ? ) " with parameters
		// "01%" and "02%"; a single group gives " and (  grpr.cdEstruturaEditado like ? ) ".
		if(gruposProdutos != null && gruposProdutos.size() > 0){

			hql.append(" and ( ");
			int count =0;
			for(GrupoProduto grpr :gruposProdutos){
				count++;

				// The closing parenthesis is written only with the last group; the parameter is
				// added in the same iteration, so placeholders and values stay in the same order.
				if(isUltimo(gruposProdutos.size(), count)){
					hql.append(" grpr.cdEstruturaEditado like ? ) ");
				}else{					
					hql.append(" grpr.cdEstruturaEditado like ? or ");
				}
				param.add(grpr.getCdEstruturaEditado() + "%");

			}

		}

		// Order is fixed regardless of the filters: product code, then unit code, then index id.
		hql.append(" order by prod.cdProduto, unme.cdUnidadeMedida, inec.idIndiceEconomico ");

		List<ProdutoValorMoedaView> result = this.dao.query(ProdutoValorMoedaView.class, hql.toString(),
				param.toArray());


		// The views carry entity references, so the product, both of its units, the row's unit and
		// the index are initialized here for use by callers.
		if(result != null  && result.size() > 0){
			for (ProdutoValorMoedaView produtoValorMoeda : result) {
				this.dao.initialize(produtoValorMoeda.getProduto());
				this.dao.initialize(produtoValorMoeda.getParametroIndexador().getIndiceEconomico());
				this.dao.initialize(produtoValorMoeda.getProduto().getUnidadeMedida());
				this.dao.initialize(produtoValorMoeda.getProduto().getUnidadeMedidaGerencial());
				this.dao.initialize(produtoValorMoeda.getUnidadeMedida());

			}
		}

		return result;

	}


	/**
	 * Report variant of queryByExample: same example, index and group filters, no situation
	 * filter, and it projects flat columns (including product name and code, the index's plural
	 * currency name and the unit code) into ProdutoValorMoedaRepView, so nothing needs
	 * initializing afterwards.
	 */
	public List<ProdutoValorMoedaRepView> reportListProdutoValorMoeda(ProdutoValorMoeda example,Integer idIndiceEconomico, List<GrupoProduto> gruposProdutos){


		List<Object> param = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select pvmo.vlReposicao as vlReposicao "); 
		hql.append("      ,pvmo.vlPrecoLista as vlPrecoLista "); 
		hql.append("      ,pvmo.vlIndEconomico as vlIndEconomico ");  
		hql.append("      ,pvmo.vlPrecoEspecial as vlPrecoEspecial "); 
		hql.append("      ,pvmo.vlUltimaCompra as vlUltimaCompra "); 
		hql.append("      ,pvmo.vlCustoMedio as vlCustoMedio "); 
		hql.append("      ,pvmo.dtIndEconomico as dtIndEconomico");
		hql.append("      ,pvmo.dmOrigemAtualizacao as dmOrigemAtualizacao "); 
		hql.append("      ,pvmo.idProdutoValorMoeda as idProdutoValorMoeda "); 
		hql.append("      ,pvmo.dtUltimaCompra as dtUltimaCompra "); 
		hql.append("      ,prod.nmProduto as nmProduto "); 
		hql.append("      ,prod.cdProduto as cdProduto ");
		hql.append("      ,inec.nmMoedaPlural as nmIndiceEconomico");
		hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("from ProdutoValorMoeda as pvmo ");
		hql.append("inner join pvmo.produto as prod ");
		hql.append("inner join pvmo.unidadeMedida as unme ");
		hql.append("inner join prod.grupoProduto as grpr ");
		hql.append("inner join pvmo.parametroIndexador pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("inner join pvmo.empresa as empr ");
		// The extra join on empresa does not add a condition of its own here; the example's clause
		// and the filters below do the filtering.
		hql.append(this.dao.createWhere(ProdutoValorMoeda.class, example, "pvmo", param));


		if(idIndiceEconomico != null){
			hql.append("and inec.idIndiceEconomico = ? ");
			param.add(idIndiceEconomico);
		}

		// Same prefix OR-group as in queryByExample: one "like ?" per group with value code + "%",
		// the last one closing the parenthesis.
		if(gruposProdutos != null && gruposProdutos.size() > 0){

			hql.append(" and ( ");
			int count =0;
			for(GrupoProduto grpr :gruposProdutos){
				count++;

				if(isUltimo(gruposProdutos.size(), count)){
					hql.append(" grpr.cdEstruturaEditado like ? ) ");
				}else{					
					hql.append(" grpr.cdEstruturaEditado like ? or ");
				}
				param.add(grpr.getCdEstruturaEditado() + "%");

			}

		}

		hql.append(" order by prod.cdProduto, unme.cdUnidadeMedida, inec.idIndiceEconomico ");

		List<ProdutoValorMoedaRepView> result = this.dao.query(ProdutoValorMoedaRepView.class, hql.toString(),
				param.toArray());

		return result;

	}

	/**
	 * True only on the last iteration of the group loops, where the OR list must be closed instead
	 * of continued.
	 */
	private boolean isUltimo(int size, int count) {
		return size == count;
	}

	/**
	 * Delegates to reportListProdutoValorMoeda, whose projection already includes dtUltimaCompra.
	 */
	public List<ProdutoValorMoedaRepView> queryProdutoValorMoedaComDtUltimaCompraReport(ProdutoValorMoeda example,Integer idIndiceEconomico, List<GrupoProduto> gruposProdutos){

		return  reportListProdutoValorMoeda(example, idIndiceEconomico, gruposProdutos);

	}

	/**
	 * Pesquisa os ProdutoValorMoeda da empresa, do produto e da unidade de medida
	 * @param empresa
	 * @param produto
	 * @param unidadeMedida
	 * @throws PersistenceMechanismException
	 * @return list
	 */
	public List<ProdutoValorMoeda> getAll(Empresa empresa,Produto produto, UnidadeMedida unidadeMedida) throws PersistenceMechanismException{

		// The cast picks the ParametroIndexador overload; a bare null would match both
		// four-argument getAll overloads and not compile.
		return getAll(empresa, produto, (ParametroIndexador) null, unidadeMedida);
	}


	/**
	 * Company and product are always filtered by code; parametro and unit are added only when
	 * non-null. Empresa and produto are dereferenced without a check. Each row's index and product
	 * are initialized before returning.
	 */
	public List<ProdutoValorMoeda> getAll(Empresa empresa,Produto produto, ParametroIndexador parametro, UnidadeMedida unidadeMedida) throws PersistenceMechanismException{
		List<Object> param = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select pvmo from ProdutoValorMoeda as pvmo ");
		hql.append(" inner join pvmo.unidadeMedida as unme ");
		hql.append("where pvmo.empresa.cdEmpresa = ? ");
		param.add(empresa.getCdEmpresa());
		hql.append("  and pvmo.produto.cdProduto = ? ");
		param.add(produto.getCdProduto());

		// This compares the whole ParametroIndexador entity as a parameter, not an id.
		if(parametro != null){
			hql.append(" and pvmo.parametroIndexador = ? ");
			param.add(parametro);
		}

		if(unidadeMedida != null){
			hql.append("  and unme.idUnidadeMedida = ? ");
			param.add(unidadeMedida.getIdUnidadeMedida());
		}

		// No order by clause, so callers that take the first element get whatever order the
		// database returns.
		List<ProdutoValorMoeda> result = this.dao.query(hql.toString(),	param.toArray());

		for (ProdutoValorMoeda produtoValorMoeda : result) {

			this.dao.initialize(produtoValorMoeda.getParametroIndexador().getIndiceEconomico());
			this.dao.initialize(produtoValorMoeda.getProduto());


		}

		return result;

	}

	/**
	 * Like the ParametroIndexador overload but filtering by the economic index id reached through
	 * the ParametroIndexador; this is the lookup behind getFirst and getValorReposicao.
	 */
	public List<ProdutoValorMoeda> getAll(Empresa empresa,Produto produto, IndiceEconomico indiceEconomico, UnidadeMedida unidadeMedida) throws PersistenceMechanismException{
		// Fails fast with IllegalArgumentException instead of a NullPointerException while the
		// parameters are bound.
		if (empresa == null || produto == null) {
			throw new IllegalArgumentException("Parametros obrigatorios nao informados");
		}
		List<Object> param = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select pvmo from ProdutoValorMoeda as pvmo ");
		hql.append(" inner join pvmo.unidadeMedida as unme "); 
		// These inner joins drop rows with no ParametroIndexador or economic index even when no
		// index filter is given.
		hql.append(" inner join pvmo.parametroIndexador as pain ");
		hql.append(" inner join pain.indiceEconomico as inec ");

	
		hql.append("where pvmo.empresa.cdEmpresa = ? ");
		param.add(empresa.getCdEmpresa());
		hql.append("  and pvmo.produto.cdProduto = ? ");
		param.add(produto.getCdProduto());

		if (indiceEconomico != null) {
		    hql.append(" and inec.idIndiceEconomico = ? ");
		    param.add(indiceEconomico.getIdIndiceEconomico());
		}

		if(unidadeMedida != null){
			hql.append("  and unme.idUnidadeMedida = ? ");
			param.add(unidadeMedida.getIdUnidadeMedida());
		}

		List<ProdutoValorMoeda> result = this.dao.query(hql.toString(),	param.toArray());

		for (ProdutoValorMoeda produtoValorMoeda : result) {

		dao.initialize(produtoValorMoeda.getParametroIndexador().getIndiceEconomico());
			dao.initialize(produtoValorMoeda.getProduto());

		}

		return result;

	}


	/**
	 * Tries the exact unit first; if getFirst throws AntaraException, it walks the units the
	 * requested one converts to, in the order fatorConversaoBO returns them, and returns the first
	 * row found with its replacement value converted into the requested unit. For a request in
	 * unit A where only a row in unit B exists, the row for B comes back with vlReposicao
	 * expressed per unit A, while its own unidadeMedida stays B. If no unit works, the same
	 * message key as getFirst is thrown.
	 */
	public ProdutoValorMoeda getFirstConsultaUnidadeConversivel(Empresa empresa,Produto produto, IndiceEconomico indiceEconomico, UnidadeMedida unidadeMedida) {
	   try{
	      return getFirst(empresa, produto, indiceEconomico, unidadeMedida);
	   }catch(AntaraException e){
	      // unidadeMedida is dereferenced here, so the fallback needs a non-null unit.
	      List<UnidadeMedida> unidadesConversiveis = fatorConversaoBO.getUnmePossivelConverter(unidadeMedida.getIdUnidadeMedida());
	      for(UnidadeMedida unidadeMedidaConversivel : unidadesConversiveis){
	         try{
	            ProdutoValorMoeda produtoValorMoedaConversivel = getFirst(empresa, produto, indiceEconomico, unidadeMedidaConversivel);
	            // Evicted before its replacement value is overwritten, so the converted figure
	            // stays in the returned object and is not written back to the unit-B row by the
	            // session.
	            dao.evict(produtoValorMoedaConversivel);
	            // Converts from the found row's unit to the requested unit, using the found row's
	            // current replacement value.
	            Double vlReposicaoConvertido = fatorConversaoBO.converteValorUnitario(produtoValorMoedaConversivel.getUnidadeMedida(), unidadeMedida, produtoValorMoedaConversivel.getVlReposicao());
	            produtoValorMoedaConversivel.setVlReposicao(vlReposicaoConvertido);
	            return produtoValorMoedaConversivel;
	         }catch(AntaraException e1){
	            // tenta a proxima unidade conversivel
	         }
	      }

	      // Reached only after every convertible unit also failed, or when there were none.
	      throw new AntaraException(DefaultMessages.formatMessage(DefaultMessages.get("PRODUTO_X_SEM_PRODUTO_VALOR_MOEDA_PARA_UNIDADE_MEDIDA_Y"), new String[]{produto.toFormattedString(), unidadeMedida.getCdUnidadeMedida()}));
	   }
	}


	/**
	 * Id-based lookup where each null argument drops its condition; with all four null it returns
	 * the row with the highest id overall. Returns null instead of throwing when nothing matches.
	 */
	public ProdutoValorMoeda getFirst(Integer cdEmpresa,String cdProduto, Integer idUnidadeMedida, Integer idIndiceEconomico) {
		StringBuilder hql = new StringBuilder();
		List<Object> param = new ArrayList<Object>();
		hql.append(" select pvmo from ProdutoValorMoeda as pvmo ");
		hql.append(" inner join pvmo.parametroIndexador as pain ");
		// "1=1" lets each optional condition start with "and" whether or not earlier ones were
		// added.
		hql.append("where 1=1 ");

		if (cdEmpresa != null) {
			hql.append("and pvmo.empresa.id = ? ");
			param.add(cdEmpresa);
		}
		if (cdProduto != null) {
			hql.append("  and pvmo.produto.id = ? ");
			param.add(cdProduto);
		}
		if (idUnidadeMedida != null) {
			hql.append("  and pvmo.unidadeMedida.id = ? ");
			param.add(idUnidadeMedida);
		}


		if (idIndiceEconomico != null) {
			hql.append(" and pain.indiceEconomico.id = ? ");
			param.add(idIndiceEconomico);
		}
		
		// Descending id with a page of size one picks the row with the highest id among the
		// matches.
		hql.append(" order by pvmo.id desc ");

		// The last two arguments ask the dao for the first result only (start 0, at most 1).
		List<ProdutoValorMoeda> result = this.dao.query(hql.toString(), param.toArray(), 0, 1);

		if (CollectionsUtil.isEmpty(result)) {
			return null;
		}
		return result.get(0);
	}

	/**
	 * Returns the first row from getAll with no ordering, and throws AntaraException with the
	 * product and unit in the message when there is none, so unidadeMedida must be non-null on
	 * that path.
	 */
	public ProdutoValorMoeda getFirst(Empresa empresa,Produto produto, IndiceEconomico indiceEconomico, UnidadeMedida unidadeMedida) {
		List<ProdutoValorMoeda> valores = this.getAll(empresa, produto, indiceEconomico, unidadeMedida);

		// The empty case is an exception here, unlike the Integer overload of getFirst, which
		// returns null.
		if (valores.size() == 0) {
			throw new AntaraException(DefaultMessages.formatMessage(DefaultMessages.get("PRODUTO_X_SEM_PRODUTO_VALOR_MOEDA_PARA_UNIDADE_MEDIDA_Y"), new String[]{produto.toFormattedString(),unidadeMedida.getCdUnidadeMedida()}));
		}

		return valores.get(0);
	}

    /**
     * Returns null when no row exists; otherwise the replacement value of the version in force at
     * dtHr for the first row found, or the row's current vlReposicao when the version service
     * finds no version for that moment.
     */
    public Double getValorReposicao(Empresa empresa,Produto produto, IndiceEconomico indiceEconomico, UnidadeMedida unidadeMedida, LocalDateTime dtHr){

	List<ProdutoValorMoeda> produtosValoresMoedas = getAll(empresa, produto, indiceEconomico, unidadeMedida);

	if(CollectionsUtil.isEmpty(produtosValoresMoedas) ){
	    return null;
	}

	ProdutoValorMoeda produtoValorMoeda = produtosValoresMoedas.get(0);

	// Only the first row from getAll is considered, even if several match.
	ProdutoValorMoedaVersao versao = produtoValorMoedaVersaoService.getVersaoEmVigorNaDataHora(produtoValorMoeda, dtHr);

	// A version found with a null vlReposicao is returned as null; the row's value is used only
	// when there is no version at all.
	return (versao != null) ? versao.getVlReposicao() : produtoValorMoeda.getVlReposicao();
    }

    /**
     * Copies one kind of value from rows of the filter's origin index to rows of its destination
     * index, multiplied by the filter's vlIndiceEconomico through DecimalUtil.multiplicar. The
     * value is picked by dmTipoCusto: "1" replacement, "2" last purchase (plus its date on
     * existing rows), "3" cash price, "4" list price, "5" special price; any other code changes no
     * value but every row is still saved.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void saveProdutoValorMoedaEmLote(ProdutoValorMoedaEmLoteFilter filter) throws AntaraException{

	// Origin and destination share the group, product and unit filters, so they differ only by
	// index.
	List<ProdutoValorMoeda> listProdutoValorMoedaOrigem = searchProdutoValorMoeda(filter.getIndiceEconomicoOrigem(),filter.getGrupoProduto(),	filter.getProduto(), filter.getUnidadeMedida());
	List<ProdutoValorMoeda> listProdutoValorMoedaDestino = searchProdutoValorMoeda(filter.getIndiceEconomicoDestino(),filter.getGrupoProduto(),	filter.getProduto(), filter.getUnidadeMedida());

	ProdutoValorMoeda prvmAtual;

	// Each origin row ends up saved exactly once as prvmAtual: either the matching destination row
	// or a new one.
	for (ProdutoValorMoeda prvmOrigem : listProdutoValorMoedaOrigem) {
	    prvmAtual = null;
	    //procura o produtoValorMoedaDestino...
	    for (ProdutoValorMoeda prvmDestino : listProdutoValorMoedaDestino) {
		// A destination matches on company code, product code and unit id; the first match ends
		// the inner loop, so destination rows with no origin counterpart are never touched.
		if ( prvmOrigem.getEmpresa().getCdEmpresa().equals(prvmDestino.getEmpresa().getCdEmpresa().intValue()) &&
			prvmOrigem.getProduto().getCdProduto().equals(prvmDestino.getProduto().getCdProduto()) &&
			prvmOrigem.getUnidadeMedida().getIdUnidadeMedida().equals(prvmDestino.getUnidadeMedida().getIdUnidadeMedida()) ){

		    prvmAtual = prvmDestino;

		    // se achou o item destino calcula os valores a partir da origem.
		    if ("1".equals(filter.getDmTipoCusto())){
			prvmDestino.setVlReposicao(DecimalUtil.multiplicar(prvmOrigem.getVlReposicao()	,	filter.getVlIndiceEconomico()));
		    }

		    // Last purchase is the only type that also copies the origin's date onto an existing
		    // destination row.
		    if ("2".equals(filter.getDmTipoCusto())){
			prvmDestino.setVlUltimaCompra(DecimalUtil.multiplicar(prvmOrigem.getVlUltimaCompra(),filter.getVlIndiceEconomico()));
			prvmDestino.setDtUltimaCompra(prvmOrigem.getDtUltimaCompra());
		    }

		    if ("3".equals(filter.getDmTipoCusto())){
			prvmDestino.setVlPrecoAVista(DecimalUtil.multiplicar(prvmOrigem.getVlPrecoAVista(),filter.getVlIndiceEconomico()));
		    }

		    if ("4".equals(filter.getDmTipoCusto())){
			prvmDestino.setVlPrecoLista(DecimalUtil.multiplicar(prvmOrigem.getVlPrecoLista()	,filter.getVlIndiceEconomico()));
		    }

		    if ("5".equals(filter.getDmTipoCusto())){
			prvmDestino.setVlPrecoEspecial(DecimalUtil.multiplicar(prvmOrigem.getVlPrecoEspecial(),filter.getVlIndiceEconomico()));
		    }

		    // Stops after the first matching destination.
		    break;
		}
	    }

	    // No destination row exists yet for this company, product and unit, so one is created from
	    // the origin row.
	    if (prvmAtual == null) { //Se não achou o destino cria um novo item e calcula os valores.

		prvmAtual = new ProdutoValorMoeda();
		BeanUtils.copy(prvmOrigem, prvmAtual);
		// Clearing the id makes save treat the copy as new and insert it instead of updating the
		// origin row; the stamp is cleared too.
		prvmAtual.setIdProdutoValorMoeda(null);
		prvmAtual.setDataStamp(null);

			// The new row gets the parametroIndexador of the filter's destination index.
			IndiceEconomico indice = filter.getIndiceEconomicoDestino();
			prvmAtual.setParametroIndexador(parametroIndexadorBO.getParametroIndexador(prvmAtual.getEmpresa()
						.getCdEmpresa(), indice.getIdIndiceEconomico()));
		
		// Marks the new row with origin code "I", then defaults a missing average cost to 0.0.
		prvmAtual.setDmOrigemAtualizacao("I");
		atualizaValorCustoMedio(prvmAtual);

		// Same type selection as for an existing destination, but no date is set explicitly for
		// type "2" here.
		if ("1".equals(filter.getDmTipoCusto())) {
		    prvmAtual.setVlReposicao(DecimalUtil.multiplicar(prvmOrigem.getVlReposicao(), filter.getVlIndiceEconomico()));
		}

		if ("2".equals(filter.getDmTipoCusto())) {
		    prvmAtual.setVlUltimaCompra(DecimalUtil.multiplicar(prvmOrigem.getVlUltimaCompra(), filter.getVlIndiceEconomico()));
		}

		if ("3".equals(filter.getDmTipoCusto())) {
		    prvmAtual.setVlPrecoAVista(DecimalUtil.multiplicar(prvmOrigem.getVlPrecoAVista(), filter.getVlIndiceEconomico()));
		}

		if ("4".equals(filter.getDmTipoCusto())) {
		    prvmAtual.setVlPrecoLista(DecimalUtil.multiplicar(prvmOrigem.getVlPrecoLista(), filter.getVlIndiceEconomico()));
		}

		if ("5".equals(filter.getDmTipoCusto())) {
		    prvmAtual.setVlPrecoEspecial(DecimalUtil.multiplicar(prvmOrigem.getVlPrecoEspecial(), filter.getVlIndiceEconomico()));
		}
	    }

	    // save also writes a version of each row, new or updated.
	    save(prvmAtual);
	}
	// Flushed inside the REQUIRED transaction so all rows are written before the method returns.
	dao.flush();
    }

    /**
     * Single write path for rows: a new bean is stored first, then its version is registered for
     * the current date and time, then it is saved again with whatever the version step left on it.
     */
    @Override
    @AntaraTransactional
    public ProdutoValorMoeda save(ProdutoValorMoeda bean) {
	// The first save runs only for new beans, so the row is already persisted when the version
	// service receives it.
	if (bean.getIdProdutoValorMoeda() == null) {
	    dao.save(bean);
	}

	// Called on every save, so saving the same bean twice registers two version updates.
	produtoValorMoedaVersaoService.updateVersao(bean, new LocalDateTime());

	dao.save(bean);

	return bean;
    }

    /**
     * Removes the row's versions, flushes those deletes, and only then deletes the row itself.
     */
    @Override
    @AntaraTransactional
    public void delete(ProdutoValorMoeda produtoValorMoeda) {
	produtoValorMoedaVersaoService.deleteVersoes(produtoValorMoeda);
	// Forces the version deletes to be issued before the delete of the row.
	dao.flush();
	dao.delete(produtoValorMoeda);
    }


	/**
	 * Used only by the batch copy: returns every row of one economic index, optionally narrowed by
	 * group code, product and unit, with its associations fetched in the same query.
	 * indiceEconomico must be non-null.
	 */
	private List<ProdutoValorMoeda> searchProdutoValorMoeda(IndiceEconomico indiceEconomico, GrupoProduto grupoProduto,
			Produto produto, UnidadeMedida unidadeMedida) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		List<Object> param = new ArrayList<Object>();
		hql.append(" select prvm ");
		hql.append(" from ProdutoValorMoeda as prvm ");
		// Fetch joins load the ParametroIndexador, index, company, product, group and unit
		// together with the rows, which the batch loop reads for matching and copying.
		hql.append(" inner join fetch prvm.parametroIndexador as pain ");
		hql.append(" inner join fetch pain.indiceEconomico as inec ");
		hql.append(" inner join fetch prvm.empresa as empr ");
		hql.append(" inner join fetch prvm.produto as prod ");
		hql.append(" inner join fetch prod.grupoProduto as grpr ");
		hql.append(" inner join fetch prvm.unidadeMedida as unme ");
		// Here the group filter compares the group code exactly, while the queryByExample family
		// filters by structure-code prefix.
		hql.append(" where inec.idIndiceEconomico = ? ");
		param.add(indiceEconomico.getIdIndiceEconomico());
		if (grupoProduto != null) {
			hql.append("  and grpr.cdGrupoProduto = ? ");
			param.add(grupoProduto.getCdGrupoProduto());
		}
		if (produto != null) {
			hql.append("  and prod = ? ");
			param.add(produto);
		}
		if (unidadeMedida != null) {
			hql.append("  and unme = ? ");
			param.add(unidadeMedida);
		}
		List<ProdutoValorMoeda> result = this.dao.query(hql.toString(), param.toArray());
		for (ProdutoValorMoeda produtoValorMoeda : result) {
			this.dao.initialize(produtoValorMoeda.getParametroIndexador());
			this.dao.initialize(produtoValorMoeda.getParametroIndexador().getIndiceEconomico());
			this.dao.initialize(produtoValorMoeda.getEmpresa());
			this.dao.initialize(produtoValorMoeda.getProduto());
		}
		return result;
	}

	/**
	 * Atualiza ProdutoValorMoeda a partir de um fornecedor produto incluido ou salvo
	 * 
	 * @param fornecedorProduto
	 * @param empresa
	 * @param unidadeMedida
	 */
	public void atualizaTabelaFromFornecedorProduto(FornecedorProduto fornecedorProduto, Empresa empresa, UnidadeMedida unidadeMedida) {
		// Resolves the ParametroIndexador of the supplier product's index for this company, then
		// either reprices the existing rows for the product and unit or, when there are none,
		// creates one row per ParametroIndexador of the company.
		ParametroIndexador parametroIndexadorFornecedorProduto = parametroIndexadorBO.getParametroIndexador(empresa.getCdEmpresa(), fornecedorProduto.getIndiceEconomico().getIdIndiceEconomico());

		// Pesquisa os valores do produto do fornecedor
		List<ProdutoValorMoeda> result = getAll(empresa, fornecedorProduto.getProduto(), unidadeMedida);

		// Atualiza os valores de reposicao de todos os indices economicos
		if (this.validateCollection(result)) {
			// Existing rows of every index are repriced from the supplier price; the rows' other
			// values are not changed here.
			this.atualizaValorReposicao(empresa, fornecedorProduto, parametroIndexadorFornecedorProduto, result);
		} else {
			// Only reached when the product has no row at all for this company and unit.
			this.criaProdutoValorMoeda(fornecedorProduto, empresa, parametroIndexadorFornecedorProduto, unidadeMedida);
		}
	}

	/**
	 * Cria um novo ProdutoValorMoeda
	 * 
	 * @param fornecedorProduto
	 * @param empresa
	 * @param painFornProduto
	 */
	private void criaProdutoValorMoeda(FornecedorProduto fornecedorProduto, Empresa empresa, ParametroIndexador painFornProduto, UnidadeMedida unidadeMedida) {
		// One new row per ParametroIndexador of the company, each valued in its own index.
		List<ParametroIndexador> parametrosIndexadores = parametroIndexadorBO.getParametrosIndexadores(empresa);
		for (ParametroIndexador parametroIndexador : parametrosIndexadores) {
			// The supplier price is converted from the supplier product's index to this
			// ParametroIndexador's index as of today, with indiceEconomicoBO.get(empresa) as the
			// second argument.
			Double valor = indiceEconomicoBO.converteValor(new LocalDate(), this.indiceEconomicoBO.get(empresa), painFornProduto.getIndiceEconomico(), 
					parametroIndexador.getIndiceEconomico(), fornecedorProduto.getVlPreco());
			ProdutoValorMoeda criarProdutoValorMoeda = produtoValorMoedaFactory.criarProdutoValorMoeda(fornecedorProduto, empresa, parametroIndexador, unidadeMedida, valor);
			this.save(criarProdutoValorMoeda);
		}
	}

	/**
	 * Atualiza os valores de reposicao a partir do fornecedor produto
	 * 
	 * @param empresa
	 * @param fornecedorProduto
	 * @param parametroIndexadorFornecedorProduto
	 * @param result
	 */
	private void atualizaValorReposicao(Empresa empresa, FornecedorProduto fornecedorProduto, ParametroIndexador parametroIndexadorFornecedorProduto, List<ProdutoValorMoeda> result) {
		// Each row gets the supplier price converted from the supplier's index into that row's own
		// index as of today, and is saved one by one.
		for (ProdutoValorMoeda produtoValorMoeda : result) {
			Double precoConvertido = indiceEconomicoBO.converteValor(new LocalDate(), this.indiceEconomicoBO.get(empresa), 
					parametroIndexadorFornecedorProduto.getIndiceEconomico(),
					produtoValorMoeda.getParametroIndexador().getIndiceEconomico(), fornecedorProduto.getVlPreco());
			produtoValorMoeda.setVlReposicao(precoConvertido);
			this.save(produtoValorMoeda);
		}
	}

	/**
	 * Valida collection de ProdutoValorMoeda
	 * @param result
	 * @return
	 */
	private boolean validateCollection(List<ProdutoValorMoeda> result) {
		// False for both null and empty, which sends the caller to the creation branch.
		return result != null && result.size() > 0;
	}	
	
	/**
	 * Salva lista de ProdutoValorMoeda
	 * 
	 * @param listProdutoValorMoeda
	 *            List<ProdutoValorMoeda>
	 * @throws AntaraException
	 */
	public void saveListProdutoValorMoeda(List<ProdutoValorMoeda> listProdutoValorMoeda ) throws AntaraException {
		// Each bean goes through save, so each gets a version; a failure part way leaves the
		// earlier ones saved unless an outer transaction rolls back.
		for(ProdutoValorMoeda bean : listProdutoValorMoeda) {
			this.save(bean);
		}
	}

	/**
	 * Consulta a lista de produtoValorMoeda
	 * @param example
	 * @param idIndiceEconomico
	 * @param gruposProdutos
	 * @param dtPesquisa
	 * @return
	 * @throws PersistenceMechanismException
	 */
	public List<ProdutoValorMoedaView> queryByExampleConsultaProdutoValorMoeda(ProdutoValorMoeda example, Integer idIndiceEconomico, List<GrupoProduto> gruposProdutos,  LocalDate dtPesquisa)	throws PersistenceMechanismException{
		// Keyed by Produto, so only one view per product survives: a later entry for the same
		// product replaces an earlier one, whether it comes from the current rows or from the
		// historical query.
		HashMap<Produto, ProdutoValorMoedaView> map = new HashMap<Produto, ProdutoValorMoedaView>();

		// Current values come from queryByExample without a situation filter.
		List<ProdutoValorMoedaView> listFromProdutosValoresMoedas = queryByExample(example, idIndiceEconomico, gruposProdutos);

		if(listFromProdutosValoresMoedas != null && listFromProdutosValoresMoedas.size() > 0){
			for (ProdutoValorMoedaView produtoValorMoedaView : listFromProdutosValoresMoedas) {

				// Current rows are stamped with today's date as last-purchase date before being
				// merged.
				produtoValorMoedaView.setDtUltimaCompra(new LocalDate());
				map.put(produtoValorMoedaView.getProduto(), produtoValorMoedaView);
			}

			// Only a date strictly before today triggers the historical lookup; null, today or a
			// future date keep the current values.
			if(dtPesquisa != null && dtPesquisa.isBefore(new LocalDate())){

				EstoqueReportBO estoqueReportBO = (EstoqueReportBO) XMLBusinessFactory.create("EstoqueReportBO");
				List<ProdutoValorMoedaView> listFromMovimentosEstoquesMoedas = estoqueReportBO.queryProdutoValorMoedaView(example, idIndiceEconomico, gruposProdutos, dtPesquisa);
				


				for (ProdutoValorMoedaView produtoValorMoedaView : listFromMovimentosEstoquesMoedas) {
					map.put(produtoValorMoedaView.getProduto(), produtoValorMoedaView);
				}

			}

			// The map's values lose the order of the original query, so the list is sorted again
			// below.
			listFromProdutosValoresMoedas = new ArrayList<ProdutoValorMoedaView>(map.values());

			// Sorted by product code only; codes are compared with String.compareTo, so "10" sorts
			// before "9".
			Collections.sort(listFromProdutosValoresMoedas, new Comparator<ProdutoValorMoedaView>() {
				@Override
				public int compare(ProdutoValorMoedaView o1, ProdutoValorMoedaView o2) {
					String ordenacaoProduto1 = o1.getProduto().getCdProduto();
					String ordenacaoProduto2 = o2.getProduto().getCdProduto();
					return ordenacaoProduto1.compareTo(ordenacaoProduto2);
				}
			});
		}

		return listFromProdutosValoresMoedas;
	}



	/**
	 * Suggests which unit a new row should use: the product's own unit when no row exists for it,
	 * otherwise its gerencial unit when none exists for that, otherwise null. The passed object is
	 * changed along the way and keeps the last unit tried.
	 */
	public UnidadeMedida getSugestaoUnidadeMedida(ProdutoValorMoeda produtoValorMoeda, IndiceEconomico indiceEconomico) {
		// Cleared on the passed object before it serves as query example.
		produtoValorMoeda.setDmOrigemAtualizacao(null);
		Integer idIndiceEconomico = (indiceEconomico == null) ? null : indiceEconomico.getIdIndiceEconomico();

		// The example's unit is overwritten with the product's unit before each query; this is the
		// value returned when that query finds nothing.
		produtoValorMoeda.setUnidadeMedida(produtoValorMoeda.getProduto().getUnidadeMedida());
		List<ProdutoValorMoedaView> queryResult = queryByExample(produtoValorMoeda, idIndiceEconomico, null);
		if (CollectionsUtil.isEmpty(queryResult)) {
			return produtoValorMoeda.getUnidadeMedida();
		}

		// Second try, with the product's gerencial unit.
		produtoValorMoeda.setUnidadeMedida(produtoValorMoeda.getProduto().getUnidadeMedidaGerencial());
		queryResult = queryByExample(produtoValorMoeda, idIndiceEconomico, null);
		if (CollectionsUtil.isEmpty(queryResult)) {
			return produtoValorMoeda.getUnidadeMedida();
		}

		// Both units already have a row for this index, so no suggestion is returned.
		return null;
	}


	/**
	 * Verifica se existe produto valor moeda de acordo com o cdproduto e unidadeMedida.<br/>
	 * @param cdProduto
	 * @param idUnidadeMedida
	 * @return <b>true</b> se existir o ProdutoValorMoeda
	 */
	public boolean verificaExistenciaProdutoValorMoedaPorProdutoEUnidadeMedida(String cdProduto, Integer idUnidadeMedida) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select count(prvm) ");
		hql.append("from ProdutoValorMoeda prvm ");
		hql.append("inner join prvm.unidadeMedida as unme ");
		hql.append("inner join prvm.produto as prod ");
		hql.append("where 1=1 ");

		hql.append("and unme.idUnidadeMedida = :idUnidadeMedida ");
		parameters.put("idUnidadeMedida", idUnidadeMedida);

		hql.append("and prod.cdProduto = :cdProduto ");
		parameters.put("cdProduto", cdProduto);

		// The count comes back as a Long; any value above zero means at least one row exists for
		// this product code and unit id, across all companies and indices.
		return ((Long) this.dao.uniqueNamedQuery(hql.toString(),	parameters)).intValue() > 0 ;
	}
	
	/**
	 * Pesquisa produtoValorMoeda pelo codigo do produto
	 * 
	 * @param cdProduto
	 * @param cdEmpresa
	 * @param idIndiceEconomico
	 * 
	 * @return List<ProdutoValorMoeda>
	 */
	public List<ProdutoValorMoeda> pesquisaProdutoValorMoedaPeloCodigoProduto(String cdProduto, Integer cdEmpresa, Integer idIndiceEconomico) {

		HashMap<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select prvm ");
		hql.append("from ProdutoValorMoeda as prvm ");
		hql.append("inner join prvm.unidadeMedida as unid ");
		hql.append("inner join prvm.empresa as empr ");
		hql.append("inner join prvm.produto as prod ");
		hql.append("inner join prvm.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("inner join prod.unidadeMedida as punid ");
		hql.append("where 1=1 ");
		// Keeps only rows whose unit is the product's own unit, so rows in other units are
		// excluded.
		hql.append("and punid.idUnidadeMedida = unid.idUnidadeMedida ");
		
		hql.append("and prod.cdProduto = :cdProduto ");
		parameters.put("cdProduto", cdProduto);
		
		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", cdEmpresa);
		
		hql.append("and inec.idIndiceEconomico = :idIndiceEconomico ");
		parameters.put("idIndiceEconomico", idIndiceEconomico );
		
		// All three named parameters are always bound, including nulls passed in by the caller.
		List<ProdutoValorMoeda> result = this.dao.namedQuery(hql.toString(), parameters);

		if(CollectionsUtil.isNotEmpty(result)) {
			for (ProdutoValorMoeda produtoValorMoeda : result) {
				dao.initialize(produtoValorMoeda);
				dao.initialize(produtoValorMoeda.getParametroIndexador());
				dao.initialize(produtoValorMoeda.getParametroIndexador().getIndiceEconomico());
			}
		}
		return result;
	}
		
	
	/**
	 * Consulta a lista de produtoValorMoeda para consulta
	 * @param example
	 * @param idIndiceEconomico
	 * @param gruposProdutos
	 * @return List<ProdutoValorMoedaSearch>
	 * @throws PersistenceMechanismException
	 */
	public List<ProdutoValorMoedaSearch> queryByExampleSearch(ProdutoValorMoeda example,Integer idIndiceEconomico, List<GrupoProduto> gruposProdutos)
	throws PersistenceMechanismException {


		List<Object> param = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		// Flat projection into ProdutoValorMoedaSearch with the same example, index and
		// group-prefix filters as queryByExample; since only scalar columns are selected, no
		// initialization follows.
		hql.append("select pvmo.idProdutoValorMoeda as idProdutoValorMoeda "); 
		hql.append("      ,prod.cdProduto as cdProduto ");
		hql.append("      ,prod.nmProduto as nmProduto "); 
		hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("      ,inec.nmIndiceEconomico as nmIndiceEconomico ");
		hql.append("      ,pvmo.vlReposicao as vlReposicao "); 
		hql.append("      ,pvmo.vlUltimaCompra as vlUltimaCompra "); 
		hql.append("      ,pvmo.vlIndEconomico as vlIndEconomico "); 
		hql.append("      ,pvmo.dtIndEconomico as dtIndEconomico");
		hql.append("      ,pvmo.dmOrigemAtualizacao as dmOrigemAtualizacao "); 

		hql.append("from ProdutoValorMoeda as pvmo ");
		hql.append("inner join pvmo.produto as prod ");
		hql.append("inner join pvmo.unidadeMedida as unme ");
		hql.append("inner join prod.grupoProduto as grpr ");
		hql.append("inner join pvmo.parametroIndexador pain ");
		hql.append("inner join pain.indiceEconomico as inec ");

		// As in queryByExample, the conditions below are appended with "and" after the clause
		// built from the example.
		hql.append(this.dao.createWhere(ProdutoValorMoeda.class, example, "pvmo", param));


		if(idIndiceEconomico != null){
			hql.append("and inec.idIndiceEconomico = ? ");
			param.add(idIndiceEconomico);
		}

		if(gruposProdutos != null && gruposProdutos.size() > 0){

			hql.append(" and ( ");
			int count =0;
			for(GrupoProduto grpr :gruposProdutos){
				count++;

				if(isUltimo(gruposProdutos.size(), count)){
					hql.append(" grpr.cdEstruturaEditado like ? ) ");
				}else{					
					hql.append(" grpr.cdEstruturaEditado like ? or ");
				}
				param.add(grpr.getCdEstruturaEditado() + "%");

			}

		}

		hql.append(" order by prod.cdProduto, unme.cdUnidadeMedida, inec.idIndiceEconomico ");

		List<ProdutoValorMoedaSearch> result = this.dao.query(ProdutoValorMoedaSearch.class, hql.toString(),
				param.toArray());

		return result;

	}

	/**
	 * Expects at most one row for company, product and unit, optionally narrowed to one index;
	 * uniqueNamedQuery is used, so the query must not return several rows. All three first
	 * arguments are required, since each is dereferenced to bind its parameter.
	 */
	public ProdutoValorMoeda queryUniqueProdutoValorMoeda(Empresa empresa, Produto produto, UnidadeMedida unidadeMedida,
			IndiceEconomico indiceEconomico) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> param = new HashMap<String, Object>();
		hql.append(" select prvm ");
		hql.append(" from ProdutoValorMoeda as prvm ");
		hql.append(" inner join fetch prvm.parametroIndexador as pain ");
		hql.append(" inner join fetch pain.indiceEconomico as inec ");
		hql.append(" inner join fetch prvm.empresa as empr ");
		hql.append(" inner join fetch prvm.produto as prod ");
		hql.append(" inner join fetch prvm.unidadeMedida as unme ");
		hql.append(" where empr.cdEmpresa = :cdEmpresa ");
		param.put("cdEmpresa", empresa.getCdEmpresa());
		hql.append("  and prod.cdProduto = :cdProduto ");
		param.put("cdProduto", produto.getCdProduto());
		hql.append("  and unme.idUnidadeMedida = :idUnidadeMedida ");
		param.put("idUnidadeMedida", unidadeMedida.getIdUnidadeMedida());
		if (indiceEconomico != null) {
			hql.append("and inec.idIndiceEconomico = :idIndiceEconomico ");
			param.put("idIndiceEconomico", indiceEconomico.getIdIndiceEconomico());
		}
		// Associations are fetched by the query and initialized again below, so the result is read
		// as-is by the caller.
		ProdutoValorMoeda result = (ProdutoValorMoeda) this.dao.uniqueNamedQuery(hql.toString(), param);

		this.dao.initialize(result.getEmpresa());
		this.dao.initialize(result.getProduto());
		this.dao.initialize(result.getParametroIndexador().getIndiceEconomico());
		return result;
	}

	/**
	 * Returns all rows for one company, product and unit across every index, with the
	 * ParametroIndexador, index, company, product and unit fetched in the same query.
	 */
	public List<ProdutoValorMoeda> searchProdutosValoresMoedas(Empresa empresa,Produto produto, UnidadeMedida unidadeMedida) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		List<Object> param = new ArrayList<Object>();
		hql.append(" select prvm ");
		hql.append(" from ProdutoValorMoeda as prvm ");
		hql.append(" inner join fetch prvm.parametroIndexador as pain ");
		hql.append(" inner join fetch pain.indiceEconomico as inec ");
		hql.append(" inner join fetch prvm.empresa as empr ");
		hql.append(" inner join fetch prvm.produto as prod ");
		hql.append(" inner join fetch prvm.unidadeMedida as unme ");
		hql.append(" where empr.cdEmpresa = ? ");
		param.add(empresa.getCdEmpresa());
		hql.append("  and prod.cdProduto = ? ");
		param.add(produto.getCdProduto());
		hql.append("  and unme.idUnidadeMedida = ? ");
		param.add(unidadeMedida.getIdUnidadeMedida());
		List<ProdutoValorMoeda> result = this.dao.query(hql.toString(), param.toArray());

        if(CollectionsUtil.isNotEmpty(result)) {
            for (ProdutoValorMoeda produtoValorMoeda : result) {

                this.dao.initialize(produtoValorMoeda.getEmpresa());
                this.dao.initialize(produtoValorMoeda.getProduto());
                this.dao.initialize(produtoValorMoeda.getParametroIndexador().getIndiceEconomico());

            }
        }

		return result;
	}


	/**
	 * Report query driven by text filters: each non-empty filter string is turned by
	 * HQLRangeParser into a condition on one column, joined with "and"; empty filters add nothing.
	 */
	public List<ProdutoValorMoedaRepView> reportProdutoValorMoedaQuery(ProdutoValorMoedaRepFilter filter){
		StringBuffer hql = new StringBuffer();

		hql.append("select pvmo.vlReposicao as vlReposicao ");
		hql.append("      ,pvmo.vlPrecoLista as vlPrecoLista ");
		hql.append("      ,pvmo.vlIndEconomico as vlIndEconomico ");
		hql.append("      ,pvmo.vlPrecoEspecial as vlPrecoEspecial ");
		hql.append("      ,pvmo.vlUltimaCompra as vlUltimaCompra ");
		hql.append("      ,pvmo.vlCustoMedio as vlCustoMedio ");
		hql.append("      ,pvmo.dtIndEconomico as dtIndEconomico");
		hql.append("      ,pvmo.dmOrigemAtualizacao as dmOrigemAtualizacao ");
		hql.append("      ,pvmo.idProdutoValorMoeda as idProdutoValorMoeda ");
		hql.append("      ,pvmo.dtUltimaCompra as dtUltimaCompra ");
		hql.append("      ,prod.nmProduto as nmProduto ");
		hql.append("      ,prod.cdProduto as cdProduto ");
		hql.append("      ,inec.nmMoedaPlural as nmIndiceEconomico");
		hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("from ProdutoValorMoeda as pvmo ");
		hql.append("inner join pvmo.produto as prod ");
		hql.append("inner join pvmo.unidadeMedida as unme ");
		hql.append("inner join prod.grupoProduto as grpr ");
		hql.append("inner join pvmo.parametroIndexador pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("inner join pvmo.empresa as empr ");
		// "1=1" lets every range condition be appended with " and ".
		hql.append("where 1=1 ");

		if (StringUtils.isNotEmpty(filter.getCdsEmpresas())) {
			HQLRangeParser parser = new HQLRangeParser();
			// The third argument to parse is true for the numeric columns (company code, group
			// code, index id) and false for product and unit codes.
			parser.parse("empr.cdEmpresa", filter.getCdsEmpresas(), true);
			hql.append(" and " + parser.hql());
		}
		if (StringUtils.isNotEmpty(filter.getCdsProdutos())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("prod.cdProduto", filter.getCdsProdutos(), false);
			hql.append(" and " + parser.hql());
		}
		if (StringUtils.isNotEmpty(filter.getCdsGruposProdutos())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("grpr.cdGrupoProduto", filter.getCdsGruposProdutos(), true);
			hql.append(" and " + parser.hql());
		}
		if (StringUtils.isNotEmpty(filter.getCdsUnidadesMedidas())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("unme.cdUnidadeMedida", filter.getCdsUnidadesMedidas(), false);
			hql.append(" and " + parser.hql());
		}
		if (StringUtils.isNotEmpty(filter.getIdsIndicesEconomicos())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("inec.idIndiceEconomico", filter.getIdsIndicesEconomicos(), true);
			hql.append(" and " + parser.hql());
		}
		// No named parameters are passed, so each filter condition must come complete from
		// parser.hql().
		return dao.namedQuery(ProdutoValorMoedaRepView.class, hql.toString(), new HashMap());
	}

	/**
	 * Returns one of three values of the row for this product, chosen by the price formation's
	 * cost type: average cost, replacement or last purchase. Any other cost type returns 0.0.
	 */
	public Double getValorProdutoToFormacaoPrecoVendaFt(Map<Produto, ProdutoValorMoeda> valoresProdutos,Produto produto, FormacaoPrecoVenda formacaoPrecoVenda) {

		ProdutoValorMoeda produtoValorMoeda = getProdutoValorMoedaToFormacaoPrecoVenda(valoresProdutos, produto, formacaoPrecoVenda);

		// The row comes from the shared map, or from getFirst on first use, which throws
		// AntaraException when the product has no row.
		switch (formacaoPrecoVenda.getDmTipoValorCustoQuimico()) {
		case CUSTO_MEDIO:
			return produtoValorMoeda.getVlCustoMedio();
		case CUSTO_PRECO_REPOSICAO:
			return produtoValorMoeda.getVlReposicao();
		case CUSTO_ULTIMA_COMPRA:
			return produtoValorMoeda.getVlUltimaCompra();
		}
		// Reached only for a cost type outside the three listed cases.
		return 0.0;
	}

	/**
	 * Caches rows per product in the caller's map, so repeated products in one price formation hit
	 * the database once. Lookup uses the price formation's company, index and its KG unit.
	 */
	private ProdutoValorMoeda getProdutoValorMoedaToFormacaoPrecoVenda(
			Map<Produto, ProdutoValorMoeda> valoresProdutos,
			Produto produto,
			FormacaoPrecoVenda formacaoPrecoVenda) {
		Empresa empresa = formacaoPrecoVenda.getEmpresa();
		IndiceEconomico indiceEconomico = formacaoPrecoVenda.getIndiceEconomico();
		UnidadeMedida unidadeMedida = formacaoPrecoVenda.getUnidadeMedidaKG();
		// Checks the key rather than a null value; getFirst either returns a row or throws, so no
		// null is stored.
		if (!valoresProdutos.containsKey(produto)) {
			ProdutoValorMoeda produtoValorMoeda = getFirst(empresa, produto, indiceEconomico, unidadeMedida);
			valoresProdutos.put(produto, produtoValorMoeda);
			return produtoValorMoeda;
		}
		return valoresProdutos.get(produto);
	}

	/**
	 * Exact match on product code, company code, index id and unit id through uniqueNamedQuery;
	 * all four arguments are dereferenced, and the result is returned without initializing any
	 * association.
	 */
	public ProdutoValorMoeda findByEmpresaAndProdutoAndIndiceAndUnidadeMedida(Empresa empresa, Produto produto,
			IndiceEconomico indiceEconomico, UnidadeMedida unidadeMedida) {
		Map<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select prvm ");
		hql.append("from ProdutoValorMoeda as prvm ");
		hql.append("inner join prvm.unidadeMedida as unid ");
		hql.append("inner join prvm.empresa as empr ");
		hql.append("inner join prvm.produto as prod ");
		hql.append("inner join prvm.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("where prod.cdProduto = :cdProduto ");
		parameters.put("cdProduto", produto.getCdProduto());

		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", empresa.getCdEmpresa());

		hql.append("and inec.idIndiceEconomico = :idIndiceEconomico ");
		parameters.put("idIndiceEconomico", indiceEconomico.getIdIndiceEconomico());

		hql.append("and unid.idUnidadeMedida = :idUnidadeMedida ");
		parameters.put("idUnidadeMedida", unidadeMedida.getIdUnidadeMedida());

		// uniqueNamedQuery expects at most one row for this combination.
		ProdutoValorMoeda result = (ProdutoValorMoeda) this.dao.uniqueNamedQuery(hql.toString(), parameters);
		return result;
	}

	/**
	 * Pesquisa o custo medio do produto de acordo com os filtros informados
	 *
	 * @param produto
	 * @param unidadeMedida
	 * @param empresa
	 * @param indiceEconomico
	 * @return
	 */
	public ValorUnitarioDTO pesquisaCustoMedio(Produto produto, UnidadeMedida unidadeMedida, Empresa empresa, IndiceEconomico indiceEconomico) {
		// Returns the average cost and the row's ParametroIndexador as a ValorUnitarioDTO, or null
		// when no row matches; all four arguments are required.
		HQLBuilder hql = new HQLBuilder();
		hql.append("select prvm.vlCustoMedio as vlUnitario ");
		hql.append(", pain as parametroIndexador ");
		hql.append("from ProdutoValorMoeda prvm ");
		hql.append("inner join prvm.parametroIndexador pain ");
		// Each append with a value also registers that value under its named parameter, which
		// toNamedParameters hands to the query below.
		hql.append("where prvm.produto.cdProduto = :cdProduto ", produto.getCdProduto());
		hql.append("and prvm.empresa.cdEmpresa = :cdEmpresa ", empresa.getCdEmpresa());
		hql.append("and prvm.unidadeMedida.idUnidadeMedida = :idUnidadeMedida ", unidadeMedida.getIdUnidadeMedida());
		hql.append("and pain.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ", indiceEconomico.getIdIndiceEconomico());
		// With several matches only the first is used; the others are ignored.
		List<ValorUnitarioDTO> valoresUnitarios = this.dao.namedQuery(ValorUnitarioDTO.class, hql.toString(), hql.toNamedParameters());
		if (CollectionsUtil.isEmpty(valoresUnitarios)) {
			return null;
		}
		// The ParametroIndexador and its index are initialized so the caller can read them from
		// the DTO.
		ValorUnitarioDTO valorUnitarioDTO = valoresUnitarios.get(0);
		this.dao.initialize(valorUnitarioDTO.getParametroIndexador());
		this.dao.initialize(valorUnitarioDTO.getParametroIndexador().getIndiceEconomico());
		return valorUnitarioDTO;
	}

	/**
	 * Pesquisa o valor da ultima compra do produto de acordo com os filtros informados
	 *
	 * @param produto
	 * @param unidadeMedida
	 * @param empresa
	 * @param indiceEconomico
	 * @return
	 */
	public ValorUnitarioDTO pesquisaValorUltimaCompra(Produto produto, UnidadeMedida unidadeMedida, Empresa empresa, IndiceEconomico indiceEconomico) {
		// Same lookup as pesquisaCustoMedio, returning the last-purchase value instead of the
		// average cost, or null when no row matches.
		HQLBuilder hql = new HQLBuilder();
		hql.append("select prvm.vlUltimaCompra as vlUnitario ");
		hql.append(", pain as parametroIndexador ");
		hql.append("from ProdutoValorMoeda prvm ");
		hql.append("inner join prvm.parametroIndexador pain ");
		hql.append("where prvm.produto.cdProduto = :cdProduto ", produto.getCdProduto());
		hql.append("and prvm.empresa.cdEmpresa = :cdEmpresa ", empresa.getCdEmpresa());
		hql.append("and prvm.unidadeMedida.idUnidadeMedida = :idUnidadeMedida ", unidadeMedida.getIdUnidadeMedida());
		hql.append("and pain.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ", indiceEconomico.getIdIndiceEconomico());
		// The named parameters registered by the appends above are passed here, and the first row,
		// if any, is kept.
		List<ValorUnitarioDTO> valoresUnitarios = this.dao.namedQuery(ValorUnitarioDTO.class, hql.toString(), hql.toNamedParameters());
		if (CollectionsUtil.isEmpty(valoresUnitarios)) {
			return null;
		}
		ValorUnitarioDTO valorUnitarioDTO = valoresUnitarios.get(0);
		this.dao.initialize(valorUnitarioDTO.getParametroIndexador());
		this.dao.initialize(valorUnitarioDTO.getParametroIndexador().getIndiceEconomico());
		return valorUnitarioDTO;
	}

}
