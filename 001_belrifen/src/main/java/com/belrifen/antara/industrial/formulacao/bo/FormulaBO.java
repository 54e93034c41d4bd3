package com.belrifen.antara.industrial.formulacao.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.bo.ParametroPesagensBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroPesagens;
import com.belrifen.antara.industrial.custo.bo.CustoProducaoBO;
import com.belrifen.antara.industrial.custo.domain.CustoComposicao;
import com.belrifen.antara.industrial.custo.domain.CustoProducaoFilter;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.industrial.formulacao.domain.Composicao;
import com.belrifen.antara.industrial.formulacao.domain.ConsultaComposicaoVersaoView;
import com.belrifen.antara.industrial.formulacao.domain.Formula;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCor;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorAdicao;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorProduto;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorVersao;
import com.belrifen.antara.industrial.formulacao.domain.FormulaEmpresa;
import com.belrifen.antara.industrial.formulacao.domain.FormulaItem;
import com.belrifen.antara.industrial.formulacao.domain.FormulaQueryView;
import com.belrifen.antara.industrial.formulacao.domain.FormulaVersao;
import com.belrifen.antara.industrial.formulacao.lookup.FormulaLiberacaoInitializer;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoEmpresa;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

public class FormulaBO extends BOTemplate {

	/**
	 * Used only by `reportQueryFromList`, whose query text carries a `<set>` placeholder that is
	 * passed to this helper together with the id set.
	 */
	@Resource
	private SessionQueryHelperService sessionQueryHelperService;

	/**
	 * Obter uma Formula com todas as FormulaVersao e FormulaItem inicializadas.
	 * Se não quiser inicializar itens & versões utilizar o metodo this.dao.get(Formula.class, id);
	 * @param id
	 * @return
	 * @throws AntaraException
	 */
	public Formula get(Integer id) throws AntaraException{
		// `initializeFormula` has already loaded the version and item collections by the time the
		// loops below run; the loops then reach into each item's product, operation and units.
		Formula result = this.dao.load(Formula.class, id);
		initializeFormula( result );
		// This guard covers every version-based step below; the company and operation steps after
		// it run on their own.
		if(result.getFormulasVersoes() != null){
			for(FormulaVersao versao : result.getFormulasVersoes()){
				this.dao.initialize(versao);
				for(FormulaItem formulaItem : versao.getFormulasItens()){
					initializeFormulaItem( formulaItem );
				}
			}
			// The current version and the one waiting for release are walked explicitly, so their
			// items are ready for a detached caller however those getters find the version.
			if(result.getFormulaVersaoAtual() != null){
				for( FormulaItem formulaItem : result.getFormulaVersaoAtual().getFormulasItens() ){
					initializeFormulaItem( formulaItem );
				}
			}
			// `getFormulaVersaoEsperandoLiberacao` is dereferenced only when the formula reports a
			// version waiting for release.
			if(result.isEsperandoLiberacao()){
				for( FormulaItem formulaItem : result.getFormulaVersaoEsperandoLiberacao().getFormulasItens() ){
					initializeFormulaItem( formulaItem );
				}
			}
		}
		// Each company linked to the formula is loaded along with the link collection, so company
		// names can be read without a session.
		if(result.getFormulasEmpresas() != null){
			this.dao.initialize(result.getFormulasEmpresas());
			for( FormulaEmpresa formulaEmpresa : result.getFormulasEmpresas() ){
				this.dao.initialize( formulaEmpresa.getEmpresa() );
			}
		}
		// The operation's per-company entries and their companies are loaded too; an entry with no
		// company is skipped.
		if(result.getOperacao() != null){
			dao.initialize(result.getOperacao());
			if (result.getOperacao().getOperacoesEmpresas() != null){
				for ( OperacaoEmpresa oper : result.getOperacao().getOperacoesEmpresas() ){
					dao.initialize(oper);
					if (oper.getEmpresa() != null)
						dao.initialize(oper.getEmpresa());
				}
			}
		}
		return result;
	}

	/**
	 * Loads one version, prepares its parent formula through `initializeFormula`, and then
	 * prepares the references of this version's own items.
	 */
	public FormulaVersao getFormulaVersao(Integer id) throws AntaraException{
		FormulaVersao formulaVersao = this.dao.load(FormulaVersao.class, id);
		initializeFormula( formulaVersao.getFormula() );
		for( FormulaItem formulaItem : formulaVersao.getFormulasItens() ){
			initializeFormulaItem( formulaItem );
		}
		return formulaVersao;
	}

	/**
	 * Shared by `get` and `getFormulaVersao(Integer)`. It loads every version with its item
	 * collection, then the single-valued references of the formula. `initializeDetalhe` is used
	 * for the characteristic details: artigo, cor, espessura final and tonalidade.
	 */
	private void initializeFormula( Formula result ) throws PersistenceMechanismException, AntaraException{
		this.dao.initialize(result.getFormulasVersoes());
		for(FormulaVersao formulaVersao : result.getFormulasVersoes()){
			this.dao.initialize(formulaVersao.getFormulasItens());
		}
		this.dao.initialize(result.getEmpresa());
		this.dao.initialize(result.getOperacao());
		this.dao.initialize(result.getPessoa());
		this.initializeDetalhe(result.getArtigo());
		// The chemical product is optional. When it is set, both of its units and the company
		// behind each of its `ProdutoEmpresa` records are loaded.
		if (result.getProdutoQuimico() != null){
			this.dao.initialize(result.getProdutoQuimico().getUnidadeMedida());
			this.dao.initialize(result.getProdutoQuimico().getUnidadeMedidaGerencial());
			if (result.getProdutoQuimico().getProdutosEmpresas() != null){
				for (ProdutoEmpresa produtoEmpresa : result.getProdutoQuimico().getProdutosEmpresas() ){
					this.dao.initialize(produtoEmpresa.getEmpresa());
				}
			}
		}
		this.initializeDetalhe(result.getCor());
		dao.initialize(result.getFaseProducao());
		this.initializeDetalhe(result.getEspessuraFinal());
		this.initializeDetalhe(result.getTonalidade());
		this.dao.initialize(result.getFormulaAlternativa());
		dao.initialize(result.getFtUtilizacao());
	}

	/**
	 * Prepares what screens read from an item: the cor flag object, the machine operation, the
	 * product, the product's two units, and the company of each `ProdutoEmpresa` record.
	 */
	private void initializeFormulaItem( FormulaItem formulaItem ) throws PersistenceMechanismException {
		this.dao.initialize(formulaItem.getDmFormulaCor());
		this.dao.initialize(formulaItem.getOperacaoMaquina());
		this.dao.initialize(formulaItem.getProduto());
		// The units are reached only through a non-null product, since an item may have no
		// product.
		if(null != formulaItem.getProduto()){
			this.dao.initialize(formulaItem.getProduto().getUnidadeMedida());
			this.dao.initialize(formulaItem.getProduto().getUnidadeMedidaGerencial());
		}

		if (formulaItem.getProduto() != null && formulaItem.getProduto().getProdutosEmpresas() != null){
			for (ProdutoEmpresa produtoEmpresa : formulaItem.getProduto().getProdutosEmpresas() ){
				this.dao.initialize(produtoEmpresa.getEmpresa());
			}
		}
	}

	/**
	 * Returns the item with only its product loaded; versions and the formula stay as `load` left
	 * them.
	 */
	public FormulaItem getFormulaItem(Integer id) throws AntaraException{
		FormulaItem result =  this.dao.load(FormulaItem.class, id);
		dao.initialize(result.getProduto());
		return result;
	}
	/**
	 * Plain query-by-example on `Formula`, with no company filter and no lazy initialization.
	 */
	public List<Formula> getFormulasByExample(Formula example){
		List<Formula> found =  this.dao.queryByExample(Formula.class, example);
		return found;
	}

	/**
	 * Lists versions of the formulas that match the example, one row per version, projected into
	 * `CustoComposicao` through the select aliases.
	 */
	public List<CustoComposicao> queryByExampleVersao(Formula example, FormulaVersao formVersao, LocalDate dtInicial, LocalDate dtFinal) throws AntaraException {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuilder hql = new StringBuilder();
		// The caller's example is changed here: its empresa is cleared before the generic where
		// clause is built, and the company is applied by the explicit owner-or-link clause
		// instead.
		Empresa empresa = example.getEmpresa();
		example.setEmpresa(null);
		hql.append("select fove.idFormulaVersao as idFormulaVersao ");
		hql.append("      ,form.cdFormula as cdFormula ");
		hql.append("      ,form.nmFormula as nmFormula ");
		hql.append("      ,fove.nrVersao as nrVersao ");
		hql.append("      ,fove.dtCriacao as dtCriacao ");
		hql.append("      ,fove.dmLiberado as dmLiberado ");
		hql.append("from FormulaVersao as fove ");
		hql.append("inner join fove.formula as form ");
		hql.append(this.dao.createWhereNamed(Formula.class, example, "form", parameters));
		// The clause starts with "and", so it relies on `createWhereNamed` having already opened a
		// where clause. `:cdEmpresa` appears twice but is bound once, so a formula passes when the
		// company owns it or a `FormulaEmpresa` row links the two.
		hql.append("and (form.empresa.cdEmpresa = :cdEmpresa or form in (select foem.formula ");
		hql.append("                                  from FormulaEmpresa foem ");
		hql.append("                                  where foem.formula = form ");
		hql.append("                                    and foem.empresa.cdEmpresa = :cdEmpresa)) ");
		parameters.put("cdEmpresa", empresa.getCdEmpresa());

		// A version number in `formVersao` narrows the result to that number in every matching
		// formula.
		if (formVersao.getNrVersao() != null){
			hql.append(" and fove.nrVersao = :nrVersao ");
			parameters.put("nrVersao", formVersao.getNrVersao());
		}
		// With both dates the creation date must fall inclusively between them. With only one date
		// the match is exact: if only `dtFinal` is given, only versions created on that very day
		// come back, not everything up to it.
		if (dtInicial != null && dtFinal != null){
			hql.append(" and fove.dtCriacao between :dtInicial and :dtFinal ");
			parameters.put("dtInicial", dtInicial);
			parameters.put("dtFinal", dtFinal);
		}else if (dtInicial != null && dtFinal == null){
			hql.append(" and fove.dtCriacao = :dtCriacao ");
			parameters.put("dtCriacao", dtInicial);
		}else if (dtInicial == null && dtFinal != null){
			hql.append(" and fove.dtCriacao = :dtCriacao ");
			parameters.put("dtCriacao", dtFinal);
		}
		// Rows are grouped by formula code, with the newest version number first inside each
		// formula.
		hql.append(" order by form.cdFormula, fove.nrVersao desc ");
		List<CustoComposicao> result = dao.namedQuery(CustoComposicao.class, hql.toString(), parameters);
		return result;
	}

	/**
	 * With REQUIRED propagation, the save joins a transaction that is already running or opens
	 * one. `passaUltimaVersaoDeUmaFormulaDeTesteComoItensDeUmaVersaoNaoTeste` reuses it.
	 */
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	@IntegrationPoint(value="FormulaBO", methodAlias="save")
	public void save(Formula formula, String clienteSH) throws AntaraException {
		// All checks run before `dao.save`, so any rule failure throws and nothing is written. The
		// version check comes first and is the only one that throws `BusinessRuntimeException`
		// rather than `BusinessRuleException`.
		validarUniqueVersao(formula);
		validarUniqueFormula(formula);
		validarRegras(formula, clienteSH);
		// Each company linked through `FormulaEmpresa` must have the product, characteristic and
		// item-product records the formula needs. A formula with no links skips this step.
		if (formula.getFormulasEmpresas() != null ){
			for (FormulaEmpresa formulaEmpresa : formula.getFormulasEmpresas() ){
				this.validateLiberacaoFormula(formula, formulaEmpresa.getEmpresa() );
			}
		}
		this.dao.save(formula);
	}

	/**
	 * Valida se não existe o codigo da Formula já cadastrado
	 * @param formula
	 */
	private void validarUniqueFormula( Formula formula ){
		// Passing the formula's own id excludes it from the search, so re-saving an existing
		// formula does not clash with itself. For a new formula the id is null, so any formula
		// with the same code in the owner's company counts as a duplicate.
		if( this.existsCodigo(formula.getCdFormula(), formula.getEmpresa().getCdEmpresa(), formula.getIdFormula() ) ){
			throw new BusinessRuleException("CODIGO_FORMULA_JA_CADASTRADO", true);
		}
	}

	/**
	 * Valida se não existe numeros repetidos das Versões existentes no objeto Formula
	 * @param formula
	 */
	private void validarUniqueVersao( Formula formula ){
		// Compares every pair of versions held in memory, not what is in the database. Skipping
		// the same object by reference keeps a version from matching itself; for example, versions
		// numbered 1, 2, 2 throw when the second 2 is compared with the first.
		for( FormulaVersao versaoToCompare : formula.getFormulasVersoes() ){
			for( FormulaVersao versao : formula.getFormulasVersoes() ){
				if( versaoToCompare == versao ){
					//verifica a versao fonte com ela mesma, ignora por completo.
					continue;
				}
				if( versao.getNrVersao().equals( versaoToCompare.getNrVersao() ) ){
					throw new BusinessRuntimeException("O_NUMERO_DA_VERSAO_DEVE_SER_UNICO_POR_FORMULA", true);
				}
			}
		}
	}

	/**
	 * For each item the parent version is saved before the item itself. A version shared by
	 * several items is saved once per item. A null list does nothing.
	 */
	public void updateItens(List<FormulaItem> formulasItens) throws AntaraException {
		if(formulasItens != null){
			for(FormulaItem formulaItem : formulasItens){
				this.dao.save(formulaItem.getFormulaVersao());
				this.dao.save(formulaItem);
			}
		}
	}

	@AntaraTransactional
	public void delete(Formula formula) throws AntaraException {
		this.dao.delete(formula);
	}

	/**
	 * The flush pushes the delete to the database at once, so a constraint failure surfaces from
	 * this call instead of at commit.
	 */
	public void remove(FormulaVersao formulaVersao)throws AntaraException{
		this.dao.delete(formulaVersao);
		this.dao.flush();
	}

	/**
	 * Reports whether a version is referenced by weighing items (`PesagemItem`) or mixes
	 * (`MisturaFormula`); callers can use it before removing a version. An unsaved version (null
	 * id) returns false without running a query.
	 */
	public boolean formulaVersaoJaUtilizada(FormulaVersao formulaVersao) throws AntaraException{
		if(formulaVersao.getIdFormulaVersao() == null){
			return false;
		}
		StringBuffer hql_pesagem  = new StringBuffer("select count(pesagemItem) from PesagemItem as pesagemItem where pesagemItem.formulaVersao.idFormulaVersao = ? ");
		StringBuffer hql_mistura = new StringBuffer("select count(misturaFormula) from MisturaFormula as misturaFormula where misturaFormula.formulaVersao.idFormulaVersao = ?");

		List list_pesagem = this.dao.query(hql_pesagem.toString(), formulaVersao.getIdFormulaVersao());
		List list_mistura = this.dao.query(hql_mistura.toString(), formulaVersao.getIdFormulaVersao());

		// Each count query yields exactly one row holding a `Long`, so reading index 0 of each
		// list is enough.
		Long count_pesagem = (Long) list_pesagem.get(0);
		Long count_mistura = (Long) list_mistura.get(0);

		if( count_pesagem >0 || count_mistura>0 )
			return true;
		else
			return false;
	}

	/**
	 * Checks only the current version. `sortItens` reorders that version's items in place before
	 * the save that follows. A version with no items is rejected. When `dmTipoFormula` is "F`,
	 * every item needs a machine operation.
	 */
	private void validarRegras(Formula formula, String clienteSH) throws AntaraException {
		FormulaVersao versao = formula.getFormulaVersaoAtual();
		versao.sortItens();
		boolean existeFormulaCor = false;
		if (versao.getFormulasItens().size() == 0) {
			throw new BusinessRuleException(DefaultMessages.get("DEVE_SER_CONFIRMADO_UM_VALOR_PARA_ITENS"));
		} else {
			for ( FormulaItem item : versao.getFormulasItens() ){
				if (formula.getDmTipoFormula() != null && formula.getDmTipoFormula().equals("F")) {
					if (item.getOperacaoMaquina() == null) {
						throw new BusinessRuleException("ESPECIFICAR_OPERACAO_MAQUINA", true);
					} else {
						// Only when `clienteSH` equals "107" is the cor flag limited to one item.
						// For example, items flagged S, N, S throw on the third; items flagged S,
						// N, N pass.
						if ("107".equals(clienteSH)) {
							if (item.getDmFormulaCor()!=null && item.getDmFormulaCor().equals("S")) {
								if (existeFormulaCor) {
									throw new BusinessRuleException("SOMENTE_UM_FORMULA_COR", true);
								}else {
									existeFormulaCor = true;
								}
							}
						}
					}
				}
			}
		}

	}

	/**
	 * Unlike `getByCodeAndCompany`, this looks up the code without any company restriction.
	 */
	public Formula getByCodigo(String cdFormula) {
		DetachedCriteria criteria = DetachedCriteria.forClass(Formula.class);
		criteria.add( Restrictions.eq("cdFormula", cdFormula) );
		Formula formula = (Formula) this.dao.uniqueResultByDetachedCriteria( criteria );
		return formula;
	}

	/**
	 * Convenience overload that excludes no formula id, for checking a code before the formula
	 * exists.
	 */
	public boolean existsCodigo(String cdFormula, Integer cdEmpresa) throws AntaraException{
		return this.existsCodigo(cdFormula, cdEmpresa, null);
	}

	/**
	 * Matches on code and owning company only; linked companies are not considered. The third
	 * argument, when given, removes that formula from the result so an update can keep its own
	 * code.
	 */
	public boolean existsCodigo(String cdFormula, Integer cdEmpresa, Integer idFormula) throws AntaraException{
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		hql.append("select formula from Formula as formula ");
		hql.append("inner join formula.empresa as empresa ");
		hql.append("where formula.cdFormula = ? ");
		params.add(cdFormula);
		hql.append("and empresa.cdEmpresa = ? ");
		params.add(cdEmpresa);
		if( idFormula != null ){
			hql.append(" and formula.idFormula <> ? ");
			params.add(idFormula);
		}
		List<Formula> result = this.dao.query(hql.toString(), params.toArray());
		// Any row means the code is taken; an empty or null result means it is free.
		return (result==null)? false: !result.isEmpty();
	}

	/**
	 * Faz a cópia de uma Formula qualquer adicionando o Produto que a mesma representará e o código da
	 * nova Formula
	 * @param empresaLogada Deve ser a empresaLogada.
	 * @param idFormula Id da Formula que será copiada
	 * @param cdFormulaNovo Código para a nova fórmula
	 * @param produto Produto que é representado pela nova Formula
	 * @param usuario Email/Usuario que fez esta ação
	 * @return A nova formula, após ter sido copiada da idFormula informada
	 * @throws AntaraException
	 */
	public Formula duplicarFormula(Empresa empresaLogada, Integer idFormula, String cdFormulaNovo, Produto produto, String usuario) throws AntaraException {
		//LOAD: Procurando Formula Original Transiente
		StringBuffer hql = new StringBuffer();
		// Loads the source formula by query. If no row is found, the else branch at the end throws
		// `CODIGO_DE_FORMULA_INFORMADO_INEXISTENTE`.
		hql.append(" select form ");
		hql.append(" from Formula as form ");
		hql.append(" where form.idFormula = ? ");
		List<Formula> result = this.dao.query( hql.toString(), idFormula);
		if( result != null && !result.isEmpty() ){
			Formula formulaBase = result.get(0);
			// Versions, current items, item units and company links are loaded before `evict`.
			// Once the object is detached, lazy collections can no longer be fetched, and the copy
			// code below walks all of them.
			this.dao.initialize(formulaBase.getFormulasVersoes());
			FormulaVersao versao = formulaBase.getFormulaVersaoAtual();
			if (versao != null) {
				this.dao.initialize(versao.getFormulasItens());
				for( FormulaItem formulaItem : versao.getFormulasItens() ){
					if (formulaItem.getProduto() != null )
						this.dao.initialize(formulaItem.getProduto().getUnidadeMedida());
				}
			}
			this.dao.initialize(formulaBase.getFormulasEmpresas());

			// After `evict`, the session no longer tracks the object. Clearing the id makes
			// `dao.save` store it as a new formula, and the new code, today's validity start,
			// stamp and product are applied to that copy.
			this.dao.evict(formulaBase);
			formulaBase.setIdFormula(null);
			formulaBase.setCdFormula(cdFormulaNovo);
			formulaBase.setDtValidadeInicial(new LocalDate());
			formulaBase.setUsuarioStamp(usuario);
			formulaBase.setProdutoQuimico(produto);

			// When the source belongs to the logged company, its links are carried over as new
			// rows: ids and data stamps are cleared and each link points at the copy. When it
			// belongs to another company, the logged company becomes the owner and no links are
			// kept.
			if ( formulaBase.getEmpresa().equals(empresaLogada) ){
				List<FormulaEmpresa> formulasEmpresas = formulaBase.getFormulasEmpresas();
				// The list is swapped for an empty one first, so that `addFormulaEmpresa` rebuilds
				// it from the saved entries without iterating the list being filled.
				formulaBase.setFormulasEmpresas(new ArrayList<>());
				if (formulasEmpresas != null){
					for ( FormulaEmpresa formulaEmpresa : formulasEmpresas ){
						formulaEmpresa.setIdFormulaEmpresa(null);
						formulaEmpresa.setDataStamp(null);
						formulaEmpresa.setFormula(formulaBase);
						formulaBase.addFormulaEmpresa(formulaEmpresa);
					}
				}
			}else{
				formulaBase.setEmpresa(empresaLogada);
				formulaBase.setFormulasEmpresas(null);
			}

			// Only the current version is copied. It is renumbered 1 with today's date, and its
			// items lose their ids. It becomes the single entry of `formulasVersoes`, so the
			// source's other versions are not copied. If there is no current version, the loaded
			// list is left as it is.
			if(versao != null){
				versao.setIdFormulaVersao(null);
				versao.setNrVersao(new Integer(1));
				versao.setUsuarioStamp(usuario);
				versao.setDtCriacao(new LocalDate());
				versao.setProvenienteIntegracao(false);
				List<FormulaItem> lista = versao.getFormulasItens();
				versao.setFormulasItens(new ArrayList<>());
				if( lista != null ){
					for( FormulaItem item : lista ){
						item.setIdFormulaItem(null);
						item.setUsuarioStamp(usuario);
						versao.addItem(item);
					}
				}
				ArrayList<FormulaVersao> versoes = new ArrayList<>();
				versoes.add(versao);
				formulaBase.setFormulasVersoes(versoes);
			}
			// Only the same-company branch leaves links, so only in that case are the copied links
			// checked against each company before saving.
			if (formulaBase.getFormulasEmpresas() != null) {
				for (FormulaEmpresa formulaEmpresa : formulaBase.getFormulasEmpresas()) {
					this.validateLiberacaoFormula(formulaBase, formulaEmpresa.getEmpresa());
				}
			}
			dao.save(formulaBase);
			return formulaBase;

		}else{
			throw new BusinessRuleException("CODIGO_DE_FORMULA_INFORMADO_INEXISTENTE", true);
		}
	}

	/**
	 * Faz a obtenção dos custos das Formulas que fazem parte de uma Composição
	 * @param custoProducaoFilter
	 * @return
	 * @throws AntaraException
	 */
	public List<CustoComposicao> custoItensFormulasVersaoAtual(final CustoProducaoFilter custoProducaoFilter) throws AntaraException{
		// Gets the cost rows per formula from `itensFormulasVersaoAtual` and then computes each
		// item's final cost as item total times factor, summed into the formula's final cost.
		List<CustoComposicao> custos = this.itensFormulasVersaoAtual( custoProducaoFilter );

		ParametroPesagensBO parametroPesagensBO = (ParametroPesagensBO) XMLBusinessFactory.create("parametroPesagensBO");
		// The weighing parameters of the logged company decide whether formulas other than type
		// "A" keep their own factor. A missing parameter record counts as "do not apply".
		ParametroPesagens parametroPesagens = parametroPesagensBO.get(custoProducaoFilter.getCdEmpresaLogada());
		for( CustoComposicao custo : custos ){
			// Both accumulators restart for every formula, so each formula's total covers only its
			// own items.
			double vlCustoFinal = 0.0d;
			double vlCustoComposicao = 0.0d;
			for( CustoComposicao custoItem : custo.getCustosComposicoesItens() ){
				//Se não for formula de acabamento e o parametro não manda aplicar o fator em formula fulão, o fator é 1
				if( !"A".equals( custoItem.getDmTipoFormula() ) ){
					if(parametroPesagens == null || parametroPesagens.deveAplicarFatorEmFormulaFulao()==false){
						custoItem.setPeFatorFormula( new Double(1D) );
					}
				}
				if( custoItem.getPeFatorFormula() == null ){
					custoItem.setPeFatorFormula( new Double( 1D ) );
				}
				// The factor actually used is copied to `vlFator`, so the row shows the value that
				// entered the product.
				custoItem.setVlFator( custoItem.getPeFatorFormula() );
				// For example, an item with total 10.5 and factor 2 gets final cost 21.0. Two
				// items of 21.0 and 4.0 give the formula a final cost of 25.0.
				vlCustoComposicao = DecimalUtil.multiplicar( custoItem.getVlTotal(), custoItem.getPeFatorFormula(), 4 );
				custoItem.setVlCustoFinal( vlCustoComposicao );
				vlCustoFinal = DecimalUtil.somar( new Double( vlCustoFinal ), new Double( vlCustoComposicao ), 4 );
			}
			custo.setVlCustoFinal( vlCustoFinal );
		}
		return custos;
	}

	/**
	 * Faz a recuperação das Composições conforme filtro solicitado pelo usuário do Calculo de Custo de uma determinada empresa
	 * @param custoProducaoFilter
	 * @return
	 * @throws AntaraException
	 */
	public List<CustoComposicao> itensFormulasVersaoAtual(final CustoProducaoFilter custoProducaoFilter) throws AntaraException{
		// Builds one row per item of a released formula version, with the formula's product,
		// characteristics and customer. The rows are then passed to
		// `CustoProducaoBO.getCustosFormulasItens`, whose output is returned.
		final HQLRangeParser parser = new HQLRangeParser();
		//params
		Map<String, Object> parameters = new HashMap<String, Object>();
		//query
		StringBuffer hql = new StringBuffer();
		hql.append("select form.idFormula as idFormula ");
		hql.append("      ,form.cdFormula as cdFormula ");
		hql.append("      ,form.nmFormula as nmFormula ");
		hql.append("      ,form.dmTipoFormula as dmTipoFormula ");
		hql.append("      ,prod.cdProduto as cdProduto ");
		hql.append("      ,prod.nmProduto as nmProduto ");
		hql.append("      ,foit.peMaterial as peMaterial ");
		hql.append("      ,fove.nrVersao as nrVersao ");
		hql.append("      ,arti.idDetalheCaracteristica as idArtigo ");
		hql.append("      ,arti.cdDetalheCaracteristica as cdArtigo ");
		hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append("      ,cor.idDetalheCaracteristica as idCor ");
		hql.append("      ,cor.cdDetalheCaracteristica as cdCor ");
		hql.append("      ,cor.nmDetalheCaracteristica as nmCor ");
		hql.append("      ,esfi.idDetalheCaracteristica as idEspessuraFinal ");
		hql.append("      ,esfi.cdDetalheCaracteristica as cdEspessuraFinal ");
		hql.append("      ,esfi.nmDetalheCaracteristica as nmEspessuraFinal ");
		hql.append("      ,clie.cdPessoa as cdClienteInteger ");
		hql.append("      ,clie.nmFantasia as nmCliente ");
		hql.append("      ,foit.idFormulaItem as idFormulaItem ");
		hql.append("from FormulaItem as foit ");
		hql.append("inner join foit.formulaVersao as fove ");
		hql.append("inner join fove.formula as form ");
		// The inner join on product drops items without a product. The characteristics and
		// customer are left-joined, so formulas lacking them still appear with nulls.
		hql.append("inner join foit.produto as prod ");
		hql.append("left join form.artigo as arti ");
		hql.append("left join form.cor as cor ");
		hql.append("left join form.espessuraFinal as esfi ");
		hql.append("left join form.pessoa as clie ");
		hql.append("where fove.dmLiberado = 'S' ");

		// Without a logged company, formulas of every company are included. With one, the same
		// owner-or-link rule used elsewhere applies.
		if (custoProducaoFilter.getCdEmpresaLogada() != null){
			hql.append(" and (form.empresa.cdEmpresa = :cdEmpresaLogada or form in (select foem.formula ");
			hql.append("                                             from FormulaEmpresa as foem ");
			hql.append("                                             where foem.formula = form ");
			hql.append("                                               and foem.empresa.cdEmpresa = :cdEmpresaLogada)) ");
			parameters.put("cdEmpresaLogada", custoProducaoFilter.getCdEmpresaLogada());
		}
		if (custoProducaoFilter.getIdFormula() != null){
			hql.append( "and form.idFormula = :idFormula " );
			parameters.put("idFormula", custoProducaoFilter.getIdFormula() );
		}
		// With no version number in the filter, each formula contributes its highest released
		// version. With a number, that exact version is used, and it must also be released because
		// of the `dmLiberado` condition above.
		if (custoProducaoFilter.getNrVersao() == null){
			hql.append("and fove.nrVersao = (select max(versao.nrVersao) ");
			hql.append("                     from FormulaVersao as versao ");
			hql.append("                     where versao.formula.idFormula = form.idFormula ");
			hql.append("                       and versao.dmLiberado = 'S') ");
		}else{
			hql.append("and fove.nrVersao = :nrVersao ");
			parameters.put("nrVersao", custoProducaoFilter.getNrVersao() );
		}
		if( custoProducaoFilter.getDmTipoFormula() != null ){
			hql.append("  and form.dmTipoFormula = :dmTipoFormula ");
			parameters.put("dmTipoFormula", custoProducaoFilter.getDmTipoFormula() );
		}

		// Each filter field is a range expression over a code column; the parser collects them
		// into one condition.
		parser.parse("form.cdFormula", custoProducaoFilter.getHqlFormula(), false);
		parser.parse("clie.cdPessoa", custoProducaoFilter.getHqlCliente(), false);
		parser.parse("arti.cdDetalheCaracteristica", custoProducaoFilter.getHqlArtigo(), false );
		parser.parse("cor.cdDetalheCaracteristica", custoProducaoFilter.getHqlCor(), false );
		parser.parse("esfi.cdDetalheCaracteristica", custoProducaoFilter.getHqlEspessuraFinal(), false );

		// `parser.hql()` is appended after "and" whatever the filter holds, so its output must be
		// a valid condition even when every range is empty.
		hql.append(" and ").append(parser.hql()).append(" ");
		//order
		hql.append("order by form.idFormula, fove.idFormulaVersao, foit.sqFormulaItem ");

		List<CustoComposicao> result = this.dao.namedQuery(CustoComposicao.class, hql.toString(), parameters);
		CustoProducaoBO custoProducaoBO = (CustoProducaoBO) XMLBusinessFactory.create("CustoProducaoBO");
		return custoProducaoBO.getCustosFormulasItens(result, custoProducaoFilter);
	}

	/**
	 * Retornar a versão atual liberada de uma Formula para calcular o seu custo.
	 * @param custoProducaoFilter Vai conter pelo menos o id da Formula em questão
	 * @param inicializaFormulaItens
	 * @return
	 * @throws AntaraException
	 */
	public FormulaVersao getFormulaVersaoAtual(CustoProducaoFilter custoProducaoFilter, Boolean inicializaFormulaItens) throws AntaraException{
		//params
		List<Object> parameters = new ArrayList<Object>();

		//query
		StringBuffer hql = new StringBuffer();
		// Returns the highest-numbered released version of the filter's formula, or null when the
		// formula has none released.
		hql.append("select fove ");
		hql.append("from FormulaVersao as fove ");
		hql.append("inner join fove.formula as form ");
		hql.append("where form.idFormula = ? ");
		parameters.add( custoProducaoFilter.getIdFormula() );
		hql.append("  and fove.dmLiberado = 'S' ");
		hql.append("  and fove.nrVersao = (select max(versao.nrVersao) ");
		hql.append("                       from FormulaVersao as versao ");
		hql.append("                       where versao.formula.idFormula = form.idFormula ");
		hql.append("                         and versao.dmLiberado = 'S') ");

		Object result = this.dao.uniqueResult( hql.toString(), parameters.toArray() );
		FormulaVersao formulaVersao = (FormulaVersao) result;
		// Items are loaded only on request and only when a version was found.
		if(inicializaFormulaItens && formulaVersao != null){
			this.dao.initialize( formulaVersao.getFormulasItens() );
		}
		return formulaVersao;
	}

	/***
	 * Retorna a FormulaVersao liberada conforme os filtros idFormula e nrVersao; sem nrVersao, a ultima versão liberada
	 * @param custoProducaoFilter
	 * @param inicializaFormulaItens
	 * @return
	 * @throws AntaraException
	 */
	public FormulaVersao getFormulaVersao(CustoProducaoFilter custoProducaoFilter, Boolean inicializaFormulaItens) throws AntaraException {
		//query
		HQLBuilder hql = new HQLBuilder();
		// `HQLBuilder` records each value passed with a fragment and returns the bindings from
		// `toNamedParameters`.
		hql.append(" SELECT fove ");
		hql.append(" FROM FormulaVersao as fove ");
		hql.append(" INNER JOIN fove.formula as form ");
		hql.append(" WHERE form.idFormula = :idFormula ", custoProducaoFilter.getIdFormula());
		hql.append("   AND fove.dmLiberado = 'S' ");
		// With a version number, that exact released version is returned. Without one, this
		// behaves like `getFormulaVersaoAtual`.
		if(custoProducaoFilter.getNrVersao() != null){
			hql.append("  AND fove.nrVersao = :nrVersao ", custoProducaoFilter.getNrVersao());
		}else{
			hql.append("  AND fove.nrVersao = (SELECT MAX(versao.nrVersao) ");
			hql.append("                       FROM FormulaVersao versao ");
			hql.append("                       WHERE versao.formula.idFormula = form.idFormula ");
			hql.append("                         AND versao.dmLiberado = 'S') ");
		}
		FormulaVersao formulaVersao = (FormulaVersao) this.dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		if( inicializaFormulaItens ){
			this.dao.initialize( formulaVersao.getFormulasItens() );
		}
		return formulaVersao;
	}

	/**
	 * Finds items that use the given product, optionally with exactly the given percentage, in
	 * each formula's current version. The subquery takes the highest version not waiting for
	 * release, whether or not it is released. The released check then applies to that version, so
	 * a formula whose newest such version is unreleased returns nothing, even if an older version
	 * is released.
	 */
	public List<FormulaItem> getFormulaItemVersaoAtual(Produto produto, Double peMaterial) throws AntaraException {
		//params
		List<Object> parameters = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select item ");
		hql.append("from FormulaItem as item ");
		// Fetch joins load version, formula, chemical product, versions and product in the same
		// query. The `fover` alias is tied to `fove` by a condition further down.
		hql.append("inner join fetch item.formulaVersao as fove ");
		hql.append("inner join fetch fove.formula as form ");
		hql.append("left join fetch form.produtoQuimico as prqu ");
		hql.append("inner join fetch form.formulasVersoes as fover  ");
		hql.append("inner join fetch item.produto as prod ");
		hql.append("where item.produto = ? " );
		parameters.add( produto );
		if(peMaterial != null){
			hql.append("  and item.peMaterial = ? ");
			parameters.add( peMaterial );
		}
		hql.append("  and fove.nrVersao = (select max(versao.nrVersao) ");
		hql.append("                       from FormulaVersao as versao ");
		hql.append("                       where versao.formula.idFormula = form.idFormula and (versao.esperandoLiberacao is null or versao.esperandoLiberacao = 'N')  ) ");
		hql.append("  and fover = fove ");
		hql.append("  and fove.dmLiberado = 'S' ");
		// Results are sorted by version number first and formula code second, not grouped by
		// formula.
		hql.append("order by fove.nrVersao, form.cdFormula ");
		List<FormulaItem> result = this.dao.query(hql.toString(), parameters.toArray() );
		//Inicializar as depencencias utilizadas
		if (result != null){
			// Only the company of each link of the item's formula needs loading here; the rest
			// came in through the fetch joins.
			for ( FormulaItem item : result ){
				if (item.getFormulaVersao().getFormula().getFormulasEmpresas() != null){
					for ( FormulaEmpresa formulaEmpresa : item.getFormulaVersao().getFormula().getFormulasEmpresas() ){
						dao.initialize(formulaEmpresa.getEmpresa());
					}
				}
			}
		}
		return result;
	}

	/**
	 * True when the current released version has at least one item flagged "S" for cor; false when
	 * it has none or there is no released version.
	 */
	public Boolean possuiFormulaCor(CustoProducaoFilter custoProducaoFilter) throws AntaraException {
		FormulaVersao formulaVersao = this.getFormulaVersaoAtual( custoProducaoFilter, new Boolean(true) );
		if (formulaVersao != null && formulaVersao.getFormulasItens() != null){
			for (FormulaItem formulaItem : formulaVersao.getFormulasItens() ){
				if ( "S".equals(formulaItem.getDmFormulaCor()) ){
					return new Boolean(true);
				}
			}
		}
		return new Boolean (false);
	}

	/**
	 * Lists the compositions whose items use the formula of the given item, but only when that
	 * item is flagged "S" for cor. The company filter uses the formula's owner.
	 */
	public List<Composicao> getListaComposicoesComFormulaItem(FormulaItem formulaItem) throws AntaraException {
		//params
		List<Object> parameters = new ArrayList<Object>();
		//query
		StringBuffer hql = new StringBuffer();
		hql.append(" select comp ");
		// `FormulaItem` and `ComposicaoItem` are crossed in the from clause and linked only
		// through `coit.formula`, bound below to the item's formula.
		hql.append(" from FormulaItem as foit, ");
		hql.append("     ComposicaoItem as coit  ");
		hql.append(" inner join foit.formulaVersao as fove ");
		hql.append(" inner join fove.formula as form ");
		hql.append(" inner join coit.composicaoVersao as cove ");
		hql.append(" inner join cove.composicao as comp ");
		hql.append(" where (form.empresa.cdEmpresa = ? or form in (select foem.formula ");
		hql.append("                                             from FormulaEmpresa as foem ");
		hql.append("                                             where foem.formula = form ");
		hql.append("                                               and foem.empresa.cdEmpresa = ?)) ");

		// Positional parameters have to be supplied in order, so the owner's company code is added
		// once for each placeholder.
		parameters.add( formulaItem.getFormulaVersao().getFormula().getEmpresa().getCdEmpresa() );
		parameters.add( formulaItem.getFormulaVersao().getFormula().getEmpresa().getCdEmpresa() );
		hql.append(" and foit.idFormulaItem = ? ");
		parameters.add( formulaItem.getIdFormulaItem() );
		hql.append(" and foit.dmFormulaCor = ? ");
		parameters.add( "S" );
		hql.append(" and fove.nrVersao = ? ");
		parameters.add( formulaItem.getFormulaVersao().getNrVersao() );
		hql.append(" and form.cdFormula = ? ");
		parameters.add( formulaItem.getFormulaVersao().getFormula().getCdFormula() );
		hql.append(" and coit.formula = ? ");
		parameters.add( formulaItem.getFormulaVersao().getFormula() );

		return this.dao.query(hql.toString(), parameters.toArray() );
	}

	/**
	 * Returns the distinct ids of compositions owned by the formula's company whose newest version
	 * is released and contains the formula. If the newest version is unreleased, the composition
	 * is left out even when an older version is released.
	 */
	public List<Integer> getIdsComposicoesComFormula(Formula formula) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		hql.append(" select distinct comp.idComposicao ");
		hql.append(" from ComposicaoItem as coit ");
		hql.append(" inner join coit.composicaoVersao as cove ");
		hql.append(" inner join cove.composicao as comp ");
		hql.append(" inner join coit.formula as form ");
		hql.append(" where cove.dmLiberado = 'S' ");
		hql.append("   and comp.empresa.cdEmpresa = ? " );
		params.add( formula.getEmpresa().getCdEmpresa() );
		hql.append(" and cove.nrVersao =  ");
		hql.append("                   (select max(cv.nrVersao)  ");
		hql.append("                    from ComposicaoVersao as cv  ");
		hql.append("                    where cv.composicao.idComposicao = comp.idComposicao ) ");
		hql.append(" and form.idFormula = ? " );
		params.add( formula.getIdFormula() );

		List<Integer> result = this.dao.query(hql.toString(), params.toArray() );
		return result;
	}

	/**
	 * Dada uma empresa, o que esta rotina faz é:
	 * - Verifica se a formula pode ser válida para esta empresa
	 * - Inclui a formula na empresa informada colocando a mesma de forma liberada.
	 * @param formula
	 * @param empresa
	 * @param usuarioStamp
	 * @return A Formula carregada do Hibernate especialmente para GUI
	 * @throws AntaraException
	 */
	public Formula liberarFormulaEmpresa(Formula formula, Empresa empresa, String usuarioStamp) throws AntaraException {
		// The formula is reloaded by id, so only its identity comes from the caller; unsaved
		// changes on the passed object are not used.
		formula = dao.get(Formula.class, formula.getIdFormula());
		// `validateLiberacaoFormula` either throws or returns true, so this block runs whenever
		// validation gets through.
		if ( this.validateLiberacaoFormula(formula, empresa) ){
			// An existing link for the company is reused and switched to situation "A"; otherwise
			// a new link is created and attached to the formula.
			FormulaEmpresa formulaEmpresa = formula.getFormulaEmpresa(empresa);
			if (formulaEmpresa == null){
				formulaEmpresa = new FormulaEmpresa();
				formulaEmpresa.setEmpresa(empresa);
				formulaEmpresa.setFormula(formula);
				formula.addFormulaEmpresa(formulaEmpresa);
			}
			formulaEmpresa.setUsuarioStamp(usuarioStamp);
			formulaEmpresa.setDmSituacao("A");
			this.dao.save(formula);
			FormulaLiberacaoInitializer initializer = new FormulaLiberacaoInitializer();
			formula = initializer.initialize(formula);
		}
		return formula;
	}

	/**
	 * Throws a message that names the first reference with no record for the company: the chemical
	 * product, then cor, espessura final, artigo and tonalidade, and finally each product of the
	 * current version's items. It returns true when all references are present.
	 */
	public Boolean validateLiberacaoFormula(Formula formula, Empresa empresa) throws BusinessRuleException {
		//Se o produtoEmpresa não existe -> exception
		if (formula.getProdutoQuimico() != null && formula.getProdutoQuimico().getProdutoEmpresa(empresa) == null ) {

			throw new BusinessRuleException(formula.getProdutoQuimico().getCdProduto() +" "+ DefaultMessages.get("PRODUTO_NAO_EXISTE_PARA_ESTA_EMPRESA" ) + ": "+empresa.getNmFantasia());
		}
		if(formula.getCor()!= null && formula.getCor().getDetalheEmpresa(empresa) == null){
			throw new BusinessRuleException(formula.getCor().getCdDetalheCaracteristica() + " - "+ formula.getCor().getNmDetalheCaracteristica() + " " + DefaultMessages.get("COR_NAO_EXISTE_PARA_ESTA_EMPRESA") + ": "+empresa.getNmFantasia()  );
		}
		if(formula.getEspessuraFinal()!= null && formula.getEspessuraFinal().getDetalheEmpresa(empresa) == null){
			throw new BusinessRuleException(formula.getEspessuraFinal().getCdDetalheCaracteristica() + " - "+ formula.getEspessuraFinal().getNmDetalheCaracteristica() + " " + DefaultMessages.get("ESPESSURA_NAO_EXISTE_PARA_ESTA_EMPRESA")+ ": "+empresa.getNmFantasia() );
		}
		if(formula.getArtigo()!= null && formula.getArtigo().getDetalheEmpresa(empresa) == null){
			throw new BusinessRuleException(formula.getArtigo().getCdDetalheCaracteristica() + " - "+ formula.getArtigo().getNmDetalheCaracteristica() + " " + DefaultMessages.get("ARTIGO_NAO_EXISTE_PARA_ESTA_EMPRESA") + ": "+empresa.getNmFantasia() );
		}
		if(formula.getTonalidade()!= null && formula.getTonalidade().getDetalheEmpresa(empresa) == null){
			throw new BusinessRuleException(formula.getTonalidade().getCdDetalheCaracteristica() + " - "+ formula.getTonalidade().getNmDetalheCaracteristica() + " " + DefaultMessages.get("TONALIDADE_NAO_EXISTE_PARA_ESTA_EMPRESA") + ": "+empresa.getNmFantasia() );
		}
		// The alternative formula is checked only when another company owns it and it has a link
		// list. In that case the company must have an active link to it.
		if ( formula.getFormulaAlternativa() != null && !formula.getFormulaAlternativa().getEmpresa().equals(empresa) && formula.getFormulaAlternativa().getFormulasEmpresas() != null && formula.getFormulaAlternativa().getActiveFormulaEmpresa(empresa) == null){
			throw new BusinessRuleException(formula.getFormulaAlternativa().getCdFormula() + " " + DefaultMessages.get("FORMULA_ALTERNATIVA_NAO_EXISTE_PARA_EMPRESA") + ": " + empresa.getNmFantasia());
		}
		// Only the current version's items are checked; older versions may use products the
		// company lacks.
		for (FormulaItem formulaItem : formula.getFormulaVersaoAtual().getFormulasItens() ){
			this.validateFormulaItem(empresa, formulaItem);
		}
		return new Boolean(true);
	}

	private void validateFormulaItem(Empresa empresa, FormulaItem formulaItem) throws BusinessRuleException {
		//Se o produtoEmpresa não existe -> exception
		if ( formulaItem.getProduto() != null && formulaItem.getProduto().getProdutoEmpresa(empresa) == null ){
			throw new BusinessRuleException(formulaItem.getProduto().getCdProduto() + " " + DefaultMessages.get("PRODUTO_NAO_EXISTE_PARA_ESTA_EMPRESA") + ": "+empresa.getNmFantasia() );
		}
	}

	/**
	 * A regra la em Formula faz a verificação da inativação
	 */
	public Formula inativarFormulaEmpresa(Formula formula, Empresa empresa, String usuarioStamp) throws AntaraException {
		// The owning company's link cannot be deactivated. For any other company, the deactivation
		// rule is left to `Formula.inativeFormulaEmpresa`.
		formula = dao.get(Formula.class, formula.getIdFormula());
		if ( empresa.equals(formula.getEmpresa()) ){
			throw new BusinessRuleException ( DefaultMessages.get("NAO_E_PERMITIDO_EXCLUIR_ESTA_FORMULA"));
		}
		formula.inativeFormulaEmpresa(formula.getFormulaEmpresa(empresa), usuarioStamp);
		this.dao.save(formula);
		FormulaLiberacaoInitializer initializer = new FormulaLiberacaoInitializer();
		formula = initializer.initialize(formula);
		return formula;
	}

	/**
	 * Finds the version that holds the item by going through the version's item collection, using
	 * only the item's id.
	 */
	public FormulaVersao getFormulaVersao(FormulaItem formulaItem) throws PersistenceMechanismException {
		StringBuffer hql = new StringBuffer();
		hql.append("select fove ");
		hql.append("from FormulaVersao as fove ");
		hql.append("inner join fove.formulasItens as foit ");
		hql.append("where foit.idFormulaItem = ? ");
		return (FormulaVersao) this.dao.uniqueResult(hql.toString(), formulaItem.getIdFormulaItem());
	}

	/**
	 * Método que traz FormulaCorProduto de acordo com algumas especificações
	 * @param produto deve ser o produto parametrizado para FormulaCorProduto
	 * @param peMaterial
	 * @return
	 * @throws AntaraException
	 */
	public List<FormulaCorProduto> getFormulaCorProduto(Produto produto, Double peMaterial, Empresa empresa) throws AntaraException {
		//params
		List<Object> parameters = new ArrayList<Object>();

		//query
		StringBuffer hql = new StringBuffer();
		// `distinct` removes the repeated root rows the fetch joins can produce. Only the highest
		// released version of each FormulaCor is considered, narrowed to the product's code, the
		// FormulaCor's company and, optionally, the exact percentage.
		hql.append(" select distinct fcit ");
		hql.append(" from FormulaCorProduto as fcit ");
		hql.append(" inner join fetch fcit.formulaCorAdicao as fcad ");
		hql.append(" inner join fetch fcad.formulaCorVersao as fcve ");
		hql.append(" inner join fetch fcve.formulaCor as foco ");
		hql.append(" inner join foco.empresa as empr ");
		hql.append(" inner join fetch fcit.produto as prod ");
		hql.append(" where fcve.dmLiberado = 'S' ");
		hql.append("   and fcve.nrVersao = (select max(versao.nrVersao) ");
		hql.append("                        from FormulaCorVersao as versao  ");
		hql.append("                        inner join versao.formulaCor as vefc  ");
		hql.append("                        where vefc.idFormulaCor = foco.idFormulaCor ");
		hql.append("                          and versao.dmLiberado = 'S') ");
		hql.append("and prod.cdProduto = ? ");
		parameters.add( produto.getCdProduto() );
		hql.append(" and empr.cdEmpresa  = ? ");
		parameters.add(empresa.getCdEmpresa());
		if(peMaterial != null){
			hql.append("and fcit.peMaterial = ? ");
			parameters.add( peMaterial );
		}

		List<FormulaCorProduto> result = this.dao.query(hql.toString(), parameters.toArray() );
		// For each match, the whole graph of its FormulaCor is loaded: every version, every
		// addition of those versions, and the product of every line, not just the matched version.
		for (FormulaCorProduto formulaCorProduto: result){
			this.dao.initialize(formulaCorProduto.getProduto());
			this.dao.initialize(formulaCorProduto.getFormulaCorAdicao().getFormulaCorVersao().getFormulaCor());
			this.dao.initialize(formulaCorProduto.getFormulaCorAdicao().getFormulaCorVersao().getFormulaCor().getFormulasCoresVersoes());
			for ( FormulaCorVersao formulaCorVersao: formulaCorProduto.getFormulaCorAdicao().getFormulaCorVersao().getFormulaCor().getFormulasCoresVersoes() ){
				this.dao.initialize(formulaCorVersao.getFormulasCoresAdicoes());
				for ( FormulaCorAdicao formulaCorAdicao: formulaCorVersao.getFormulasCoresAdicoes() ){
					for (FormulaCorProduto formulaCorProd: formulaCorAdicao.getFormulasCoresProdutos()){
						this.dao.initialize(formulaCorProd.getProduto());
					}
				}
			}
		}

		return result;
	}

	@AntaraTransactional
	@IntegrationPoint(value="AlteraFormula", methodAlias="saveAlteracaoFormulaCor")
	public void saveAlteracaoFormulaCor(List<FormulaCor> list) throws Exception {
		// Every entry is saved inside the transaction opened by the annotation; an empty list
		// saves nothing.
		for( FormulaCor formulaCor : list ){
			dao.save(formulaCor);
		}
	}

	/**
	 * Returns one composition code per composition item that uses the formula, across all versions
	 * and companies; there is no `distinct`, so codes can repeat.
	 */
	public List<String> getNrsComposicoes(Integer idFormula) {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		hql.append("select comp.cdComposicao from Composicao comp ");
		hql.append("inner join comp.composicoesVersoes cove ");
		hql.append("inner join cove.composicoesItens coit ");
		hql.append("inner join coit.formula form ");
		hql.append("where form.idFormula = ? ");
		params.add(idFormula);

		return dao.query( hql.toString(), params.toArray() );
	}

	/**
	 * Exact match on code and owning company; a formula that is only linked to the company is not
	 * found.
	 */
	public Formula getByCodeAndCompany(String cdFormula, Empresa empresa){
		HQLBuilder hql = new HQLBuilder();
		hql.append("select f ")
				.append(" from Formula f ")
				.append(" where f.cdFormula = :cdFormula ", cdFormula)
				.append(" and f.empresa.cdEmpresa = :cdEmpresa ", empresa.getCdEmpresa());
		return (Formula) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
	}

	/**
	 * Lists one row per matching formula for the logged company, showing the highest qualifying
	 * version number. As in `queryByExampleVersao`, the caller's example loses its empresa.
	 */
	public List<FormulaQueryView> queryByExampleView(Formula example, Empresa empresaLogada, Boolean isSearchOnlyEsperandoLiberado, LocalDate dtInicial, LocalDate dtFinal, SimNao dmLiberado) throws AntaraException{
		example.setEmpresa(null);
		Map<String, Object> params = new HashMap<String, Object>();
		StringBuilder hql = new StringBuilder();
		hql.append("select form.idFormula as idFormula");
		hql.append("      ,form.cdFormula as cdFormula ");
		hql.append("      ,form.nmFormula as nmFormula ");
		hql.append("      ,form.dmFormulaDeTeste as dmFormulaTestes ");
		hql.append("      ,prod.cdProduto as cdProduto ");
		hql.append("      ,prod.nmProduto as nmProduto ");
		hql.append("      ,max(fove.nrVersao) as nrVersao ");
		hql.append("from FormulaVersao as fove ");
		hql.append("inner join fove.formula as form ");
		hql.append("left join form.produtoQuimico as prod ");

		hql.append( this.dao.createWhereNamed(Formula.class, example, "form", params ));

		// The subquery picks the highest version whose waiting-for-release flag matches the
		// request. False accepts false or null, and true accepts only true. The flag is written
		// into the query as a literal.
		hql.append(" and fove.nrVersao = (select max(fove2.nrVersao) from FormulaVersao fove2 ");
		hql.append(" \t\t\t\t\t\tinner join fove2.formula form2 ");
		hql.append("\t\t\t\t\t\twhere form2.idFormula = form.idFormula ");
		if(isSearchOnlyEsperandoLiberado == false){
			hql.append(" and (fove2.esperandoLiberacao =  "+isSearchOnlyEsperandoLiberado.booleanValue() +" or fove2.esperandoLiberacao = null) ");
		} else {
			hql.append(" and fove2.esperandoLiberacao =  "+isSearchOnlyEsperandoLiberado.booleanValue() );
		}
		
		hql.append(" ) ");

		// The date rule matches `queryByExampleVersao`: both dates give an inclusive range, and a
		// single date means that exact creation day. It applies to the version chosen above, so a
		// formula whose chosen version falls outside the dates drops out.
		if (dtInicial != null && dtFinal != null){
			hql.append(" and fove.dtCriacao between :dtInicial and :dtFinal ");
			params.put("dtInicial", dtInicial);
			params.put("dtFinal", dtFinal);
		}else if (dtInicial != null && dtFinal == null){
			hql.append(" and fove.dtCriacao = :dtCriacao ");
			params.put("dtCriacao", dtInicial);
		}else if (dtInicial == null && dtFinal != null){
			hql.append(" and fove.dtCriacao = :dtCriacao ");
			params.put("dtCriacao", dtFinal);
		}

		hql.append(" and ( form.empresa.cdEmpresa = :cdEmpresa or form in ");
		hql.append("       (select foem.formula from FormulaEmpresa as foem where foem.formula = form and foem.empresa.cdEmpresa = :cdEmpresa) ) ");

		params.put("cdEmpresa", empresaLogada.getCdEmpresa() );

		// The released filter looks at the version with the highest `idFormulaVersao`, not the
		// highest `nrVersao`. That version's `dmLiberado` must equal the requested value.
		if(dmLiberado != null){
			hql.append(" AND EXISTS (SELECT 1 FROM FormulaVersao fove2 "
					+ "\t\t\t\tINNER JOIN fove2.formula form2 "
					+ "\t\t\t\tWHERE form2.idFormula = form.idFormula AND fove2.dmLiberado = :dmLiberadoParam "
					+ "\t\t\t\tAND fove2.idFormulaVersao = (SELECT MAX(fove3.idFormulaVersao) FROM FormulaVersao fove3 WHERE fove3.formula = form2 ) "
					+ "\t\t\t\tGROUP BY form2.idFormula ) ");
			params.put("dmLiberadoParam", dmLiberado.getValue());
		}


		// Grouping by every non-aggregated column gives one row per formula, with
		// `max(fove.nrVersao)` as its version.
		hql.append(" group by form.idFormula ");
		hql.append("      ,form.cdFormula ");
		hql.append("      ,form.nmFormula ");
		hql.append("      ,form.dmFormulaDeTeste ");
		hql.append("      ,prod.cdProduto ");
		hql.append("      ,prod.nmProduto ");

		hql.append(" order by form.cdFormula");

		return dao.namedQuery(FormulaQueryView.class, hql.toString(), params);
	}

	/*
	 * Copia a ultima versão de uma formula de teste de origem como uma nova versão da formula de destino,
	 * que deve ser do mesmo tipo de formula (fulao/acabamento).
	 * Cada execução cria uma nova versão na formula de destino.*/
	@AntaraTransactional
	public void passaUltimaVersaoDeUmaFormulaDeTesteComoItensDeUmaVersaoNaoTeste(Formula formulaTesteOrigem, Formula formulaNaoTesteDestino , String usuarioStamp){

		// Both formulas must share `dmTipoFormula`; otherwise nothing is copied.
		if(!formulaTesteOrigem.getDmTipoFormula().equals(formulaNaoTesteDestino.getDmTipoFormula())){
			throw new BusinessRuleException(DefaultMessages.get("AMBAS_AS_FORMULAS_DEVEM_SER_DO_MESMO_TIPO_FULAO_OU_ACABAMENTO"));
		}

		FormulaVersao ultimaVersaoDaTeste = formulaTesteOrigem.getUltimaFormulaVersao();

		FormulaVersao versaoNova = new FormulaVersao();
		versaoNova.setFormula(formulaNaoTesteDestino);
		// The new version takes the destination's last number plus one; for example, if the last
		// is 4, the new one is 5. Its creation date, release flags, note and stamp come from the
		// source's last version.
		versaoNova.setNrVersao(formulaNaoTesteDestino.getUltimaFormulaVersao().getNrVersao()+1);
		versaoNova.setDtCriacao(ultimaVersaoDaTeste.getDtCriacao());
		versaoNova.setDmLiberado(ultimaVersaoDaTeste.getDmLiberado());
		versaoNova.setEsperandoLiberacao(ultimaVersaoDaTeste.isEsperandoLiberacao());
		versaoNova.setProvenienteIntegracao(ultimaVersaoDaTeste.isProvenienteIntegracao());
		versaoNova.setTxObservacao(ultimaVersaoDaTeste.getTxObservacao());
		versaoNova.setUsuarioStamp(ultimaVersaoDaTeste.getUsuarioStamp());

		List<FormulaItem> itensDaversaoTeste = ultimaVersaoDaTeste.getFormulasItens();
		FormulaItem itemNovo;
		// Each source item becomes a new item of the new version. Every field is copied, including
		// `sqFormulaItem`, so the order is preserved, and the stamp comes from the source item.
		for(FormulaItem itemDaVersaoTeste : itensDaversaoTeste){
			itemNovo = new FormulaItem();
			itemNovo.setFormulaVersao(versaoNova);
			itemNovo.setProduto(itemDaVersaoTeste.getProduto());
			itemNovo.setOperacaoMaquina(itemDaVersaoTeste.getOperacaoMaquina());
			itemNovo.setSqFormulaItem(itemDaVersaoTeste.getSqFormulaItem());
			itemNovo.setNrTempoAviso(itemDaVersaoTeste.getNrTempoAviso());
			itemNovo.setNrVezesRotacao(itemDaVersaoTeste.getNrVezesRotacao());
			itemNovo.setNrDiluicao2(itemDaVersaoTeste.getNrDiluicao2());
			itemNovo.setNrDiluicao1(itemDaVersaoTeste.getNrDiluicao1());
			itemNovo.setNrTemperaturaDiluicao(itemDaVersaoTeste.getNrTemperaturaDiluicao());
			itemNovo.setNrTempoAuxiliar(itemDaVersaoTeste.getNrTempoAuxiliar());
			itemNovo.setQtMinutos(itemDaVersaoTeste.getQtMinutos());
			itemNovo.setPeMaterial(itemDaVersaoTeste.getPeMaterial());
			itemNovo.setQtMaterial(itemDaVersaoTeste.getQtMaterial());
			itemNovo.setNrTemperatura(itemDaVersaoTeste.getNrTemperatura());
			itemNovo.setDmFormaAdicao(itemDaVersaoTeste.getDmFormaAdicao());
			itemNovo.setDmDreno(itemDaVersaoTeste.getDmDreno());
			itemNovo.setNrTempoPrincipal(itemDaVersaoTeste.getNrTempoPrincipal());
			itemNovo.setTxIdentificacao(itemDaVersaoTeste.getTxIdentificacao());
			itemNovo.setTxPh(itemDaVersaoTeste.getTxPh());
			itemNovo.setTxObservacao(itemDaVersaoTeste.getTxObservacao());
			itemNovo.setDmFormulaCor(itemDaVersaoTeste.getDmFormulaCor());
			itemNovo.setDmFormulaCorAnterior(itemDaVersaoTeste.getDmFormulaCorAnterior());
			itemNovo.setDmSentido(itemDaVersaoTeste.getDmSentido());
			itemNovo.setDmExigeProduto(itemDaVersaoTeste.getDmExigeProduto());
			itemNovo.setDmCategoriaItem(itemDaVersaoTeste.getDmCategoriaItem());
			itemNovo.setVlUnitario(itemDaVersaoTeste.getVlUnitario());
			itemNovo.setVlTotal(itemDaVersaoTeste.getVlTotal());
			itemNovo.setDmSelecionada(itemDaVersaoTeste.getDmSelecionada());
			itemNovo.setUsuarioStamp(itemDaVersaoTeste.getUsuarioStamp());
			itemNovo.setDmSomaTempoProcesso(itemDaVersaoTeste.getDmSomaTempoProcesso());
			versaoNova.addItem(itemNovo);
		}

		// The new version joins the destination and the whole formula goes through `save`. Version
		// uniqueness, item rules for the current version and company checks can therefore still
		// reject it.
		formulaNaoTesteDestino.addFormulaVersao(versaoNova);

		this.save(formulaNaoTesteDestino );

	}

	/**
	 * Consulta as composições da empresa que usam a formula do item informado (item de formula cor)
	 * @param formulaItem
	 * @param empresa
	 * @return
	 * @throws AntaraException
	 */
	public List<ConsultaComposicaoVersaoView> reportQueryFromFormula(FormulaItem formulaItem, Empresa empresa) throws AntaraException {
		// Lists the lines of the company's compositions that use the formula of the given item,
		// with the composition's operation and characteristics. It returns rows only when the item
		// is flagged "S" for cor.
		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> parameters = new HashMap<String, Object>();

		hql.append("select comp.cdComposicao as cdComposicao ");
		hql.append("      ,comp.nmComposicao as nmComposicao ");
		hql.append("      ,oper.nmOperacao as nmOperacao ");
		hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append("      ,esfi.nmDetalheCaracteristica as nmEspessuraFinal ");
		hql.append("      ,tona.nmDetalheCaracteristica as nmTonalidade ");
		hql.append("      ,comp.txObservacao as txObservacao ");
		hql.append("      ,coit.sqComposicaoItem as sqComposicaoItem ");
		hql.append("      ,form.nmFormula as nmFormula ");
		hql.append("      ,coit.peFatorFormula as peFatorFormula ");
		hql.append("      ,cove.nrVersao as nrVersao ");
		hql.append("from FormulaItem as foit ");
		hql.append("    ,ComposicaoItem as coit ");
		hql.append("inner join foit.formulaVersao as fove   "); //--joins entre FormulaEFormulaItem
		hql.append("inner join fove.formula as form1 "); //--joins entre FormulaEFormulaItem
		hql.append("inner join coit.composicaoVersao as cove "); //-- ComposicaoItem (Cruzamento do Composicao
		hql.append("inner join coit.formula as form "); //  Composicao Item --> Formula
		hql.append("inner join cove.composicao as comp ");
		hql.append("inner join comp.empresa as empr ");
		hql.append("left join comp.operacao as oper ");
		hql.append("left join comp.artigo as arti ");
		hql.append("left join comp.espessuraFinal as esfi ");
		hql.append("left join comp.tonalidade as tona ");
		hql.append("where empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", empresa.getCdEmpresa());
		// `FormulaItem` and `ComposicaoItem` are crossed in the from clause. This equality on
		// formula is what ties the composition line to the item's formula.
		hql.append("  and form = form1 ");//-Se for igual formula = FormulaItem->FormulaVersao->Formula
		hql.append("  and foit.dmFormulaCor = 'S' ");
		hql.append("  and foit.idFormulaItem = '"+formulaItem.getIdFormulaItem()+"' ");
		hql.append("  and fove.nrVersao = '"+formulaItem.getFormulaVersao().getNrVersao()+"' ");
		hql.append("  and form1.idFormula = '"+formulaItem.getFormulaVersao().getFormula().getIdFormula()+"' ");

		List<ConsultaComposicaoVersaoView> list = dao.namedQuery(ConsultaComposicaoVersaoView.class, hql.toString(), parameters);

		return list;

	}

	/**
	 * Reports the lines of the newest version of each listed composition owned by the company,
	 * whether or not that version is released.
	 */
	public List<ConsultaComposicaoVersaoView> reportQueryFromList(Set<Integer> idsComposicoes, Empresa empresa) throws AntaraException {

		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> parameters = new HashMap<String, Object>();

		hql.append("select comp.cdComposicao as cdComposicao ");
		hql.append("      ,comp.nmComposicao as nmComposicao ");
		hql.append("      ,oper.nmOperacao as nmOperacao ");
		hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append("      ,esfi.nmDetalheCaracteristica as nmEspessuraFinal ");
		hql.append("      ,tona.nmDetalheCaracteristica as nmTonalidade ");
		hql.append("      ,comp.txObservacao as txObservacao ");
		hql.append("      ,coit.sqComposicaoItem as sqComposicaoItem ");
		hql.append("      ,form.nmFormula as nmFormula ");
		hql.append("      ,coit.peFatorFormula as peFatorFormula ");
		hql.append("      ,cove.nrVersao as nrVersao ");
		hql.append("      ,form.cdFormula as cdFormula ");
		hql.append("      ,cor.cdDetalheCaracteristica as cdCor ");
		hql.append("      ,cor.nmDetalheCaracteristica as nmCor ");
		hql.append("from ComposicaoItem as coit ");  //-- ComposicaoItem (Cruzamento do Composicao
		hql.append("inner join coit.composicaoVersao as cove "); //-- ComposicaoItem (Cruzamento do Composicao
		hql.append("inner join cove.composicao as comp ");
		hql.append("left join comp.operacao as oper ");
		hql.append("left join comp.artigo as arti ");
		hql.append("left join comp.espessuraFinal as esfi ");
		hql.append("left join comp.tonalidade as tona ");
		// Formula and cor are left-joined, so composition lines without a formula or a FormulaCor
		// still show up with those columns null.
		hql.append("left join coit.formulasCores as foco ");
		hql.append("left join coit.formula as form ");
		hql.append("left join foco.cor as cor ");
		hql.append("inner join comp.empresa as empr ");
		hql.append("where empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", empresa.getCdEmpresa());
		hql.append("  and comp.idComposicao in (<set>) ");
		hql.append("  and cove.nrVersao = (select max(versao.nrVersao) ");
		hql.append("                       from ComposicaoVersao as versao ");
		hql.append("                       where versao.composicao.idComposicao = comp.idComposicao) ");
		hql.append("order by comp.cdComposicao, cove.nrVersao, coit.sqComposicaoItem");
		// Recupera a ultima versão da composição.

		List<ConsultaComposicaoVersaoView> list = sessionQueryHelperService.find(ConsultaComposicaoVersaoView.class, hql.toString(), parameters, idsComposicoes);

		return list;
	}

}
