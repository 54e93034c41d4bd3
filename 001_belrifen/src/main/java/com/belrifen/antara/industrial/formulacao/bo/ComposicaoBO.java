/*
 * Business operations for compositions: saving with a per-company code check and release
 * validation, deleting, loading with their lazy associations forced, copying or merging test
 * compositions into versions, and querying compositions, versions, items and colour-formula
 * products with HQL or Criteria through the inherited dao. Reads that return entity graphs first
 * load the root and then call initializeComposicao and initializeComposicaoItem, so callers can
 * walk the graph afterwards. Writes go through save, which runs existeCodigoComposicaoPorEmpresa
 * and then validateLiberacaoComposicao for every company the composition is released to. Release
 * and inactivation reload the composition, change its ComposicaoEmpresa rows, save it, and
 * reinitialize it with ComposicaoLiberacaoInitializer.
 */
package com.belrifen.antara.industrial.formulacao.bo;

import com.belrifen.antara.enums.CriarNovaOuMesclarEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.custo.bo.CustoProducaoBO;
import com.belrifen.antara.industrial.custo.domain.CustoComposicao;
import com.belrifen.antara.industrial.custo.domain.CustoProducaoFilter;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.industrial.engenharia.lookup.ComposicaoLiberacaoInitializer;
import com.belrifen.antara.industrial.formulacao.domain.Composicao;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoEmpresa;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoItem;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoItemView;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoVersao;
import com.belrifen.antara.industrial.formulacao.domain.Formula;
import com.belrifen.antara.industrial.formulacao.domain.FormulaBaseCor;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCor;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorAdicao;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorProduto;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorVersao;
import com.belrifen.antara.industrial.formulacao.domain.FormulaEmpresa;
import com.belrifen.antara.industrial.formulacao.domain.FormulaItem;
import com.belrifen.antara.industrial.formulacao.domain.FormulaVersao;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.estoque.domain.ProdutoEmpresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.DetalheInitializer;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.Request;
import com.belrifen.system.report.ReportContext;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.hibernate.Hibernate;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;
import org.joda.time.LocalDate;

/**
 * Stateless apart from the injected collaborators, so one instance can serve many callers; every
 * query goes through the dao field inherited from BOTemplate.
 */
public class ComposicaoBO extends BOTemplate {
	
	/**
	 * Injected by the container under the resource name "CustoProducaoBO".
	 */
	@Resource(name="CustoProducaoBO")
	private CustoProducaoBO custoProducaoBO;
	
	/**
	 * Runs inside a transaction, so the code check, the validations and the save commit or fail
	 * together.
	 */
	@AntaraTransactional
	@IntegrationPoint(value="ComposicaoBO", methodAlias = "save")
	public Composicao save(Composicao composicao) throws AntaraException {
		// The code must be unique among compositions owned by the same company; the composition's
		// own id is excluded, so re-saving an existing one does not clash with itself.
		if(existeCodigoComposicaoPorEmpresa(composicao)){
			throw new BusinessRuntimeException("CODIGO_COMPOSICAO_JA_UTILIZADO", true);
		}
		
		// Every company the composition is released to must know the details, operation, product
		// and formulas it references; the first one missing throws, and nothing is saved.
		if(composicao.getComposicoesEmpresas() != null){
			for(ComposicaoEmpresa composicaoEmpresa: composicao.getComposicoesEmpresas()){
				this.validateLiberacaoComposicao(composicao, composicaoEmpresa.getEmpresa());
			}
		}
		
		dao.save(composicao);
		return composicao;
	}
	
	@AntaraTransactional
	public void delete(Composicao composicao) throws AntaraException {
		dao.delete(composicao);
	}
	
	public Composicao get(Integer id) throws AntaraException {
		// Loads the composition by id; the rest of the method only forces lazy associations and
		// sets one flag, without querying any further.
		Composicao result = dao.load(Composicao.class, id);
		this.initializeComposicao(result);
		
		// Items are touched only when the composition has at least one version and the current
		// version has items; otherwise the composition comes back with just its own associations
		// loaded.
		if( result.getComposicoesVersoes() != null && result.getComposicoesVersoes().size() > 0 &&
			result.getComposicaoVersaoAtual().getComposicoesItens() != null && result.getComposicaoVersaoAtual().getComposicoesItens().size() > 0){
			for(ComposicaoItem composicaoItem : result.getComposicaoVersaoAtual().getComposicoesItens()){
				// Derives the S/N flag from the item's colour formulas: an item with two
				// FormulaCor gets "S", an item with an empty or null list gets "N".
				composicaoItem.setDmPossuiFormulaCor(composicaoItem.getFormulasCores() != null && composicaoItem.getFormulasCores().size() > 0 ? "S" : "N");
				this.initializeComposicaoItem(composicaoItem);
			}
		}
		
		return result;
	}
	
	/**
	 * Ao testar uma composição de um grão(original) vc pode gerar uma nova composição(destino) ou mesclar o resultado com outra composição existente: deQuem(RASPA, WET BLUE)
	 * A nova composição é gerada com o ComposicaoCopier
	 */
	@AntaraTransactional
	public Composicao copiaTesteEmVersaoDeComposicaoCriaNovaComposicaoPeloTeste(Composicao original/*deOnde*/
			,CriarNovaOuMesclarEnum acao
			,Composicao destino/*cp destino*/
			,String cdComposicaoDestino
			,String usuarioStamp){
		//validação do preenchimento dos parametros
		if(null==original){throw new BusinessRuleException( DefaultMessages.get("COMPOSICAO_ORIGINAL_ESTA_NULA") );}
		// The action and user stamp are always required; which target argument is required depends
		// on the action chosen below.
		if(null==acao){throw new BusinessRuleException( DefaultMessages.get("ACAO_MESCLAR_OU_ADD_COMO_VERSAO_ESTA_NULA") );}
		if(null==usuarioStamp){throw new BusinessRuleException( DefaultMessages.get("USUARIO_STAMP_ESTA_NULO") );}
		// CRIAR_NOVA needs only the new code, and MESCLAR_EM_EXISTENTE needs only the existing
		// target, so the unused argument may be null.
		if(CriarNovaOuMesclarEnum.CRIAR_NOVA.equals(acao)){
			if(null==cdComposicaoDestino){throw new BusinessRuleException( DefaultMessages.get("CODIGO_DA_COMPOSICAO_DESTINO_ESTA_NULA") );}
		}else if(CriarNovaOuMesclarEnum.MESCLAR_EM_EXISTENTE.equals(acao)){
			if(null==destino){throw new BusinessRuleException( DefaultMessages.get("COMPOSICAO_DESTINO_ESTA_NULA") );}
		}
		// copiaComposicao already saves the copy; it is then marked as not being a test and saved
		// a second time through save, which repeats the code check and release validations.
		if(CriarNovaOuMesclarEnum.CRIAR_NOVA.equals(acao)){
			//se for criar nova, copia a composicao passando o codigo de destino
			Composicao gerada = copiaComposicao(original, cdComposicaoDestino, usuarioStamp);
			gerada.setComposicaoDeTeste(SimNao.NAO);
			return save(gerada);
		}
		if(CriarNovaOuMesclarEnum.MESCLAR_EM_EXISTENTE.equals(acao)){
			// Both sides are reloaded through get, so the merge works on fully initialized graphs
			// rather than on the objects passed in.
			return mergeComposicaoDeTesteEmOutra( get( original.getIdComposicao() ), get( destino.getIdComposicao() ) , usuarioStamp);
		}
		// Reached only when the action is neither of the two enum values handled above.
		throw new BusinessRuleException( DefaultMessages.get("NENHUMA_ACAO_FOI_FEITA") );
	}
	
	//Cria no alvo uma nova versao com os itens da versao atual da composicao de testes
	private Composicao mergeComposicaoDeTesteEmOutra(Composicao deTestes, Composicao alvo, String usuarioStamp ) {
		// The source of the merge is the test composition's current version; its other versions
		// are not copied.
		ComposicaoVersao versaoAtual = deTestes.getVersaoAtual();
		//cria uma nova versao na composicao
		ComposicaoVersao vCopiadaDoTeste = new ComposicaoVersao();
		vCopiadaDoTeste.setComposicao(alvo);
		// The new version takes the number after the target's current one: a target at version 3
		// gets version 4.
		vCopiadaDoTeste.setNrVersao( alvo.getVersaoAtual().getNrVersao().intValue()+1 );
		// Release flag, observation and items come from the test version, while the creation date
		// is today and the stamp is the caller's user.
		vCopiadaDoTeste.setDmLiberado( versaoAtual.getDmLiberado() );
		vCopiadaDoTeste.setDtCriacao(new LocalDate());
		vCopiadaDoTeste.setTxObservacao(versaoAtual.getTxObservacao());
		vCopiadaDoTeste.setUsuarioStamp(usuarioStamp);
		//Copia os itens para a nova versao!
		List<ComposicaoItem> itensAtual = versaoAtual.getComposicoesItens();
		// Each item is rebuilt field by field with the same sequence, formula, factor, category,
		// setup weight and waste percentage, and is linked to the new version.
		for( ComposicaoItem itemAtual : itensAtual ){
			//cria uma item igual ao atual
			ComposicaoItem vCpItem  = new ComposicaoItem();
			vCpItem.setPeFatorFormula( itemAtual.getPeFatorFormula() );
			vCpItem.setUsuarioStamp(usuarioStamp);
			vCpItem.setComposicaoVersao(vCopiadaDoTeste);
			vCpItem.setSqComposicaoItem(itemAtual.getSqComposicaoItem());
			vCpItem.setFormula(itemAtual.getFormula());
			vCpItem.setDmPossuiFormulaCor( itemAtual.getDmPossuiFormulaCor() );
			vCpItem.setDmCategoriaItem( itemAtual.getDmCategoriaItem() );
			vCpItem.setKgSetupMaquina(itemAtual.getKgSetupMaquina());
			vCpItem.setDesperdicioPorcentagem(itemAtual.getDesperdicioPorcentagem());
			//reaponta as formulas cores para o novo item
			List<FormulaCor> fcItemAtual = itemAtual.getFormulasCores();
			List<FormulaCor> listFc = new ArrayList<FormulaCor>();
			// The FormulaCor instances are not duplicated: the same objects are repointed to the
			// new item and restamped, then collected in a fresh list.
			for(FormulaCor fcAtual:fcItemAtual){
				FormulaCor vCpFc = fcAtual;
				vCpFc.setComposicaoItem( vCpItem );
				vCpFc.setUsuarioStamp(usuarioStamp);
				listFc.add( vCpFc );
			}
			vCpItem.setFormulasCores(listFc);
			//adiciona a copia à nova versao
			vCopiadaDoTeste.addItem( vCpItem );
		}
		//adiciona a versao cópia ao cp alvo
		alvo.addNovaVersao( vCopiadaDoTeste );
		// Persists the target through save, so the new version is added only if the code check and
		// release validations still pass.
		return save(alvo);
	}
	
	/**
	 * Este método é usado para copiar uma composição
	 * */
	@AntaraTransactional
	public Composicao copiaComposicao (Composicao composicaoOrigem, String cdComposicaoDestino, String usuarioStamp) {
		// Reloads the source with get so the copier sees every association already initialized.
		composicaoOrigem = get(composicaoOrigem.getIdComposicao());
		ComposicaoCopier copier = new ComposicaoCopier(usuarioStamp);
		Composicao novaComposicao = copier.copy(composicaoOrigem, cdComposicaoDestino);
		// Saved through save, so the copy's code must not already exist in its owning company.
		this.save(novaComposicao);
		return novaComposicao;
	}
	
	public ComposicaoVersao getComposicaoVersao (Integer id) throws AntaraException {
		// Loads the version and initializes its parent composition and each of its items, so the
		// whole version can be read after loading.
		ComposicaoVersao composicaoVersao = dao.load(ComposicaoVersao.class, id);
		
		this.initializeComposicao(composicaoVersao.getComposicao());
		
		for(ComposicaoItem composicaoItem : composicaoVersao.getComposicoesItens()){
			this.initializeComposicaoItem(composicaoItem);
		}
		
		return composicaoVersao;
	}
	
	/**
	 * Expects the item to have a formula with a non-null list of versions; chemical-product units
	 * and per-company formula rows are loaded only when the formula has a chemical product.
	 */
	private void initializeComposicaoItem(ComposicaoItem composicaoItem) throws PersistenceMechanismException, AntaraException {
		dao.initialize(composicaoItem.getFormula().getFormulasEmpresas());
		
		if((composicaoItem.getFormula().getProdutoQuimico() != null)){
			dao.initialize(composicaoItem.getFormula().getProdutoQuimico().getUnidadeMedida());
			dao.initialize(composicaoItem.getFormula().getProdutoQuimico().getUnidadeMedidaGerencial());
			
			if(composicaoItem.getFormula().getFormulasEmpresas() != null){
				for(FormulaEmpresa formulaEmpresa : composicaoItem.getFormula().getFormulasEmpresas()){
					dao.initialize(formulaEmpresa.getEmpresa());
				}
			}
		}
		
		for(FormulaVersao formulaVersao : composicaoItem.getFormula().getFormulasVersoes()){
			// Null entries in the version list are skipped; for every formula item the product,
			// machine operation and, when present, the product's two units are loaded.
			if(formulaVersao != null){
				for(FormulaItem formulaItem : formulaVersao.getFormulasItens()){
					dao.initialize(formulaItem.getProduto());
					dao.initialize(formulaItem.getOperacaoMaquina());
					dao.initialize(formulaItem.getProduto());
					if(formulaItem.getProduto() != null){
						dao.initialize(formulaItem.getProduto().getUnidadeMedida());
						dao.initialize(formulaItem.getProduto().getUnidadeMedidaGerencial());
					}
				}
			}
		}
		
		// Colour formulas are walked only when the item has at least one; for each, the colour
		// detail, versions, product with its units, company and the nested additions and products
		// are loaded.
		if(CollectionsUtil.isNotEmpty(composicaoItem.getFormulasCores())){
			for(FormulaCor formulaCor : composicaoItem.getFormulasCores()){
				DetalheInitializer.initializeDetalhe(formulaCor.getCor());
				Hibernate.initialize(formulaCor.getFormulasCoresVersoes());
				Hibernate.initialize(formulaCor.getProduto());
				if(formulaCor.getProduto() != null){
					Hibernate.initialize(formulaCor.getProduto().getUnidadeMedida());
					Hibernate.initialize(formulaCor.getProduto().getUnidadeMedidaGerencial());
				}
				if(formulaCor.getCompanhia() != null){
					Hibernate.initialize(formulaCor.getCompanhia());					
				}
				
				for(FormulaCorVersao formulaCorVersao : formulaCor.getFormulasCoresVersoes()){
					for(FormulaCorAdicao formulaCorAdicao : formulaCorVersao.getFormulasCoresAdicoes()){
						for(FormulaCorProduto formulaCorProduto : formulaCorAdicao.getFormulasCoresProdutos()){
							Hibernate.initialize(formulaCorProduto);
							Hibernate.initialize(formulaCorProduto.getProduto());
						}
					}
				}
				
				// Base-colour rows and their formulas are loaded as well, so the whole
				// colour-formula tree is readable after loading.
				for(FormulaBaseCor formulaBaseCor : formulaCor.getFormulasBasesCores()){
					Hibernate.initialize(formulaBaseCor);
					Hibernate.initialize(formulaBaseCor.getFormula());
				}
			}
		}
	}
	
	/**
	 * Finds an item by the chemical product's code, the formula code, the composition code and the
	 * item sequence.
	 */
	@SuppressWarnings("unchecked")
	public ComposicaoItemView getComposicaoItemFromItemFormulaMistura(String cdProduto, String cdFormula, String cdComposicao, Integer sequencia){
		List<Object> params = new ArrayList<>();
		StringBuffer hql;
		
		hql = new StringBuffer();
		hql.append(" select  compit.kgSetupMaquina as kgSetupMaquina,  ");
		hql.append(" compit.desperdicioPorcentagem as desperdicioPorcentagem, ");
		hql.append(" compit.peFatorFormula as peFatorItemComposicao ");
		hql.append(" from ComposicaoItem as compit ");
		hql.append(" inner join compit.composicaoVersao as compitver ");
		hql.append(" where ");
		hql.append(" compit.formula.produtoQuimico.cdProduto = ?");
		params.add(cdProduto);
		hql.append(" and compit.composicaoVersao.composicao.cdComposicao = ?");
		params.add(cdComposicao);
		hql.append(" and compit.formula.cdFormula = ?");
		params.add(cdFormula);
		hql.append(" and compit.sqComposicaoItem = ?");
		params.add(sequencia);
		// Sorting by version number descending makes the first row the matching item from the
		// newest version that contains it; with rows from versions 2 and 5, version 5 is returned.
		hql.append(" order by compitver.nrVersao desc");
        
        List<ComposicaoItemView> result = dao.query(ComposicaoItemView.class, hql.toString(), params.toArray());
        
        if(result != null && !result.isEmpty()){
        	return result.get(0);
        }
        
        // No match at all yields null rather than an empty view.
        return null;
		
	}
	
	/**
	 * Forces every association of the composition that a caller may read, including the companies
	 * of its operation, its product and its release rows, each only when the owning side is
	 * present.
	 */
	private void initializeComposicao(Composicao result) throws PersistenceMechanismException, AntaraException {
		dao.initialize(result.getOperacao());
		if(result.getOperacao() != null){
			for(OperacaoEmpresa operacaoEmpresa : result.getOperacao().getOperacoesEmpresas()){
				dao.initialize(operacaoEmpresa.getEmpresa());
			}
		}
		dao.initialize(result.getCliente());
		dao.initialize(result.getPais());
		dao.initialize(result.getFaseProducao());
		initializeDetalhe(result.getEspessuraFinal());
		initializeDetalhe(result.getTonalidade());
		initializeDetalhe(result.getArtigo());
		// Loads the version collection so getComposicaoVersaoAtual and the item loops in get and
		// getComposicaoVersao can walk it.
		dao.initialize(result.getComposicoesVersoes());
		initializeDetalhe(result.getAnimalBase());
		initializeDetalhe(result.getTipoAcabado());
		dao.initialize(result.getEmpresa());
		dao.initialize(result.getUnidadeMedida());
		dao.initialize(result.getProduto());
		if (result.getProduto() != null && result.getProduto().getProdutosEmpresas() != null) {
			for (ProdutoEmpresa produtoEmpresa : result.getProduto().getProdutosEmpresas()) {
				dao.initialize(produtoEmpresa.getEmpresa());
			}
		}
		dao.initialize(result.getFtUtilizacao());
		dao.initialize(result.getComposicaoAlternativa());
		
		if(result.getComposicoesEmpresas() != null){
			for(ComposicaoEmpresa composicaoEmpresa : result.getComposicoesEmpresas()){
				dao.initialize(composicaoEmpresa.getEmpresa());
			}
		}
	}

	/**
	 * Loads by id without initializing anything, for callers that need only the composition's own
	 * fields.
	 */
	public Composicao getSimples(Integer id) throws AntaraException {
		Composicao result = dao.load(Composicao.class, id);
		return result;
	}
	
	/**
	 * Lists compositions visible to the logged company, one row per composition, with the highest
	 * version number among the versions that pass the filters.
	 */
	@SuppressWarnings("unchecked")
	public List<CustoComposicao> queryByExample(Composicao example, Empresa empresaLogada, LocalDate dtInicial, LocalDate dtFinal, SimNao dmLiberado) throws AntaraException {
		// Clears the example's company so the generated where clause does not filter on it;
		// company visibility is handled by the explicit condition that follows.
		example.setEmpresa(null);
		
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuilder hql = new StringBuilder();
		
		hql.append(" select comp.idComposicao as idComposicao ");
		hql.append("       ,comp.cdComposicao as cdComposicao ");
		hql.append("       ,comp.nmComposicao as nmComposicao ");
		hql.append("       ,comp.dmTipoComposicao as dmTipoComposicao ");
		hql.append("       ,comp.composicaoDeTeste as composicaoDeTeste ");
		hql.append("       ,prod.cdProduto as cdProduto ");
		hql.append("       ,prod.nmProduto as nmProduto ");
		hql.append("      ,max(cove.nrVersao) as nrVersao ");
		hql.append("from ComposicaoVersao as cove ");
		hql.append("inner join cove.composicao as comp ");
		hql.append(" left join comp.produto as prod ");
		// The conditions appended after this fragment start with "and", so they rely on it already
		// holding a where clause.
		hql.append(dao.createWhereNamed(Composicao.class, example, "comp", parameters));
		// A composition is visible when the company owns it or when it has a ComposicaoEmpresa row
		// for that company.
		hql.append(" and ( comp.empresa.cdEmpresa = :cdEmpresa or comp in ");
		hql.append("       (select coem.composicao from ComposicaoEmpresa as coem where coem.composicao = comp and coem.empresa.cdEmpresa = :cdEmpresa) )");
		parameters.put("cdEmpresa", empresaLogada.getCdEmpresa());
		
		// Both dates give a range; a single date matches versions created exactly on that day, so
		// only dtInicial 2024-03-01 matches versions created on March 1 and no other day.
		if(dtInicial != null && dtFinal != null){
			hql.append(" and cove.dtCriacao between :dtInicial and :dtFinal ");
			parameters.put("dtInicial", dtInicial);
			parameters.put("dtFinal", dtFinal);
		}else if(dtInicial != null && dtFinal == null){
			hql.append(" and cove.dtCriacao = :dtCriacao ");
			parameters.put("dtCriacao", dtInicial);
		}else if(dtInicial == null && dtFinal != null){
			hql.append(" and cove.dtCriacao = :dtCriacao ");
			parameters.put("dtCriacao", dtFinal);
		}
		
		// The release filter checks only the latest version, taken as the one with the highest id,
		// so a composition whose newest version is unreleased is excluded from a "released" search
		// even if older versions were released.
		if(dmLiberado != null){
			hql.append(" AND EXISTS (SELECT 1 FROM ComposicaoVersao cove2 ");
			hql.append("\t\t\t\tINNER JOIN cove2.composicao comp2 ");
			hql.append("\t\t\t\tWHERE comp2.idComposicao = comp.idComposicao AND cove2.dmLiberado = :dmLiberado ");
			hql.append("\t\t\t\tAND cove2.idComposicaoVersao = (SELECT MAX(cove3.idComposicaoVersao) FROM ComposicaoVersao cove3 WHERE cove3.composicao = comp2 ) ");
			hql.append("\t\t\t\tGROUP BY comp2.idComposicao ) ");
			parameters.put("dmLiberado", dmLiberado.getValue());
		}
		
        // Grouping by the composition and product columns is what turns max(nrVersao) into one row
        // per composition.
        hql.append("group by comp.idComposicao ");
        hql.append("       ,comp.cdComposicao ");
        hql.append("       ,comp.nmComposicao ");
        hql.append("       ,comp.dmTipoComposicao ");
        hql.append("       ,comp.composicaoDeTeste ");
        hql.append("       ,prod.cdProduto ");
        hql.append("       ,prod.nmProduto ");
        hql.append(" order by comp.cdComposicao ");
        
        List<CustoComposicao> queryResult = dao.namedQuery(CustoComposicao.class, hql.toString(), parameters);
        // Rows are sorted by code, so the first row for each code is kept and any later row with
        // the same code is dropped.
        this.removerComposicoesDuplicadas(queryResult);
        	
		return queryResult;
		
	}
	
	/**
	 * Keeps the first row of each composition code: Set.add returns false for a code already seen,
	 * so rows A(1), A(2), B(3) remove A(2).
	 */
	private void removerComposicoesDuplicadas(List<CustoComposicao> queryResult) {
        List<CustoComposicao> linhasExcluir = new ArrayList<CustoComposicao>();
        
        Set<String> cdsComposicoes = new HashSet<>();
        for(CustoComposicao view: queryResult){
        	boolean add = cdsComposicoes.add(view.getCdComposicao());
        	if(!add){
        		linhasExcluir.add(view);
        	}
        }
        
        // removeAll drops every element equal to a collected row, using CustoComposicao's equals.
        queryResult.removeAll(linhasExcluir);
	}
	
	/**
	 * Lists every version, not one per composition, of the compositions visible to the example's
	 * company, with an optional version number and date filter.
	 */
	@SuppressWarnings("unchecked")
	public List<CustoComposicao> queryByExampleVersao(Composicao example, ComposicaoVersao compVersao, LocalDate dtInicial, LocalDate dtFinal) throws AntaraException {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuilder hql = new StringBuilder();
		// The company is read before being cleared from the example, so the example must carry a
		// company; clearing stops the generated where clause from adding its own company
		// condition.
		Empresa empresa = example.getEmpresa();
		example.setEmpresa(null);
		
		hql.append("select cove.idComposicaoVersao as idComposicaoVersao ");
		hql.append("      ,comp.cdComposicao as cdComposicao ");
		hql.append("      ,comp.nmComposicao as nmComposicao ");
		hql.append("      ,cove.nrVersao as nrVersao ");
		hql.append("      ,cove.dtCriacao as dtCriacao ");
		hql.append("      ,cove.dmLiberado as dmLiberado ");
		hql.append("from ComposicaoVersao as cove ");
		hql.append("inner join cove.composicao as comp ");
		hql.append(dao.createWhereNamed(Composicao.class, example, "comp", parameters));
		hql.append("and (comp.empresa.cdEmpresa = :cdEmpresa or comp in (select coem.composicao ");
		hql.append("                                  from ComposicaoEmpresa coem ");
		hql.append("                                  where coem.composicao = comp ");
		hql.append("                                    and coem.empresa.cdEmpresa = :cdEmpresa)) ");
		parameters.put("cdEmpresa", empresa.getCdEmpresa());
		
		// compVersao must not be null; a null version number leaves all versions in.
		if(compVersao.getNrVersao() != null){
			hql.append(" and cove.nrVersao = :nrVersao ");
			parameters.put("nrVersao", compVersao.getNrVersao());
		}
		
		// Same date rule as queryByExample: a range when both dates are given, an exact day when
		// only one is.
		if(dtInicial != null && dtFinal != null){
			hql.append("and cove.dtCriacao between :dtInicial and :dtFinal ");
			parameters.put("dtInicial", dtInicial);
			parameters.put("dtFinal", dtFinal);
		}else if(dtInicial != null && dtFinal == null){
			hql.append("and cove.dtCriacao = :dtCriacao ");
			parameters.put("dtCriacao", dtInicial);
		}else if(dtInicial == null && dtFinal != null){
			hql.append("and cove.dtCriacao = :dtCriacao ");
			parameters.put("dtCriacao", dtFinal);
		}
		
        // Each composition's newest version comes first within its code.
        hql.append("order by comp.cdComposicao, cove.nrVersao desc ");
        
        List<CustoComposicao> queryResult = dao.namedQuery(CustoComposicao.class, hql.toString(), parameters);
        	
		return queryResult;
	}
	
	/**
	 * Finds items matching the example and loads the formula, version, composition, operation,
	 * details and versions each report row reads.
	 */
	public List<ComposicaoItem> reportQuery(ComposicaoItem example) throws AntaraException {
		List<ComposicaoItem> result = dao.queryByExample(ComposicaoItem.class, example);
		if (result != null) {
			for (ComposicaoItem composicaoItem : result) {
				dao.initialize(composicaoItem.getFormula());
				dao.initialize(composicaoItem.getComposicaoVersao());
				Composicao composicao = composicaoItem.getComposicaoVersao().getComposicao();
				dao.initialize(composicao);
				dao.initialize(composicao.getOperacao());
				
				initializeDetalhe(composicao.getArtigo());
				initializeDetalhe(composicao.getEspessuraFinal());
				initializeDetalhe(composicao.getTonalidade());
				
				dao.initialize(composicao.getComposicoesVersoes());
			}
		}
		return result;
	}

    /**
     * A version counts as used when at least one Pesagem or Mistura points to it; a null or
     * unsaved version is never used.
     */
    public boolean composicaoVersaoJaUtilizada(ComposicaoVersao composicaoVersao) throws AntaraException {	
    	if (composicaoVersao == null || composicaoVersao.getIdComposicaoVersao() == null) {
    		return false;
		} 
    		
    	StringBuffer hql_pesagem = new StringBuffer("select count(pesagem) from Pesagem as pesagem where pesagem.composicaoVersao.idComposicaoVersao = ? ");
		StringBuffer hql_mistura = new StringBuffer("select count(mistura) from Mistura as mistura where mistura.composicaoVersao.idComposicaoVersao = ? ");
		
		List list_pesagem = dao.query(hql_pesagem.toString(), composicaoVersao.getIdComposicaoVersao());
		List list_mistura = dao.query(hql_mistura.toString(), composicaoVersao.getIdComposicaoVersao());
		
		// A count query always returns exactly one row, so get(0) holds the count even when it is
		// zero.
		Long count_pesagem = (Long) list_pesagem.get(0);
		Long count_mistura = (Long) list_mistura.get(0);
		
    	if(count_pesagem.intValue() > 0 || count_mistura.intValue() > 0){
    		return true;
    	}
    	
    	return false;
	}

	/**
	 * Returns one version of the filter's composition, with the composition and its unit of
	 * measure fetched in the same query.
	 */
	public ComposicaoVersao getComposicaoVersaoAtual(CustoProducaoFilter custoProducaoFilter) throws AntaraException {
		// TODO Criar projection
		List<Object> parameters = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select cove ");
		hql.append("from ComposicaoVersao as cove ");
		hql.append("inner join fetch cove.composicao as comp ");
		hql.append("left  join fetch comp.unidadeMedida as unme  ");
		hql.append("where comp.idComposicao = ? ");
		parameters.add(custoProducaoFilter.getIdComposicao());
		
		// sem versao informada, busca a maior versao da composicao
		if(custoProducaoFilter.getNrVersao() == null){
			hql.append("and cove.nrVersao = (select max(versao.nrVersao) ");
			hql.append("                     from ComposicaoVersao as versao ");
			hql.append("                     where versao.composicao.idComposicao = comp.idComposicao) ");
		}else{
			hql.append("and cove.nrVersao = ? ");
			parameters.add(custoProducaoFilter.getNrVersao());
		}
		// uniqueResult yields null when no version matches.
		Object result = dao.uniqueResult(hql.toString(), parameters.toArray());
		return (ComposicaoVersao) result;
	}
	
	/**
	 * Returns one flat row per product of each addition of the item's colour formulas for one
	 * colour, along with the formula, composition, article, thickness and client data.
	 */
	@SuppressWarnings("unchecked")
	public List<CustoComposicao> itensFormulasCores(Long idComposicaoItem, Integer idCor) throws AntaraException {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select form.idFormula as idFormula ");
		hql.append("      ,form.cdFormula as cdFormula ");
		hql.append("      ,form.nmFormula as nmFormula ");
		hql.append("      ,form.dmTipoFormula as dmTipoFormula ");
		hql.append("      ,prod.cdProduto as cdProduto ");
		hql.append("      ,prod.nmProduto as nmProduto ");
		hql.append("      ,focopro.peMaterial as peMaterial ");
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
		hql.append("      ,comp.idComposicao as idComposicao ");
		hql.append("      ,comp.cdComposicao as cdComposicao ");
		hql.append("      ,comp.nmComposicao as nmComposicao ");
		hql.append("      ,comp.dmTipoComposicao as dmTipoComposicao ");
		hql.append("      ,coit.idComposicaoItem as idComposicaoItem ");
		hql.append("      ,coit.sqComposicaoItem as sqComposicaoItem ");
		hql.append("      ,coit.peFatorFormula as peFatorFormula ");
		hql.append("      ,foco.idFormulaCor as idFormulaCor ");
		hql.append("      ,cove.nrVersao as nrVersao ");
		hql.append("      ,focoad.nrAdicao as nrAdicao ");
		
		hql.append("from ComposicaoItem coit ");
		hql.append("inner join coit.formulasCores foco ");
		hql.append("inner join coit.formula form ");
		hql.append("inner join foco.formulasCoresVersoes focove ");
		hql.append("inner join focove.formulasCoresAdicoes focoad ");
		hql.append("inner join focoad.formulasCoresProdutos focopro ");
		hql.append("inner join focopro.produto prod ");
		hql.append("inner join coit.composicaoVersao cove ");
		hql.append("inner join cove.composicao comp ");
		hql.append("inner join foco.cor cor  ");
		hql.append("left join comp.artigo as arti  ");
		hql.append("left join comp.espessuraFinal as esfi  ");
		hql.append("left join comp.cliente as clie  ");
		// The item id and the colour's detail id narrow the rows to one item's formulas for that
		// colour.
		hql.append("where coit.idComposicaoItem = :idComposicaoItem ");
		parameters.put("idComposicaoItem", idComposicaoItem);
		hql.append("  and cor.idDetalheCaracteristica = :idCor ");
		parameters.put("idCor", idCor);
		
		// apenas as formulas cores com a versao liberada mais atual
		hql.append("and focove.nrVersao = (select MAX( fcv.nrVersao ) ");
		hql.append("\t\t\t\tfrom FormulaCorVersao fcv  ");
		hql.append("\t\t\t\tinner join fcv.formulaCor fc  ");
		hql.append("\t\t\t\twhere fc.idFormulaCor = foco.idFormulaCor  ");
		hql.append("\t\t\t\tand fcv.dmLiberado = 'S') ");
		
		// Ordered by colour formula and then product sequence, so each formula's products come out
		// in their defined order.
		hql.append("order by foco.idFormulaCor, focopro.sqFormulaCorProduto ");
		
		return dao.namedQuery(CustoComposicao.class, hql.toString(), parameters);
	}
	
	/**
	 * Export report: items of compositions visible to the report's company, optionally restricted
	 * by export stamp.
	 */
	@SuppressWarnings("unchecked")
	public List<ComposicaoItem> retornaComposicoesItens(ReportContext context) throws PersistenceMechanismException {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		hql.append("select coit ");
		hql.append("from ComposicaoItem as coit ");
		hql.append("inner join coit.composicaoVersao as cove ");
		hql.append("inner join cove.composicao as comp ");
		hql.append(" where (comp.empresa.cdEmpresa = ? or comp in (select coem.composicao ");
		hql.append("                                             from ComposicaoEmpresa as coem ");
		hql.append("                                             where coem.composicao = comp ");
		hql.append("                                               and coem.empresa.cdEmpresa = ?)) ");
		
		// The company code is added twice because the visibility condition has two positional
		// placeholders.
		params.add(((Empresa) context.getParameterValue("empresa")).getCdEmpresa());
		params.add(((Empresa) context.getParameterValue("empresa")).getCdEmpresa());
		
		// "naoExportado" keeps compositions never stamped, "diaEspecifico" keeps those stamped on
		// dtExportacao, and any other value applies no export filter.
		if (context.getParameterValue("opcaoExportacao").equals("naoExportado")) {
			hql.append("  and comp.dataStamp is null ");
		} else if (context.getParameterValue("opcaoExportacao").equals("diaEspecifico")) {
			hql.append("  and comp.dataStamp = ? ");
			params.add(((LocalDate) context.getParameterValue("dtExportacao")));
		}
		
		hql.append("order by comp.cdComposicao ");

		List<ComposicaoItem> result = dao.query(hql.toString(), params.toArray());
		// Loads the composition's company and every formula item's product and operation so the
		// report can read them.
		for (ComposicaoItem composicaoItem : result) {
			dao.initialize(composicaoItem.getComposicaoVersao().getComposicao().getEmpresa());
			for (FormulaVersao formulaVersao : composicaoItem.getFormula().getFormulasVersoes()) {
				for (FormulaItem formulaItem : formulaVersao.getFormulasItens()) {
					dao.initialize(formulaItem.getProduto());
					dao.initialize(formulaItem.getOperacaoMaquina());
				}				
			}
		}
		
		return result;
	}
	
	/**
	 * Looks up by code and the current request's company, whether it owns the composition or has
	 * it released; more than one match cannot be returned as a single result.
	 */
	public Composicao getByCodigo(String cdComposicao) {
		DetachedCriteria criteria = DetachedCriteria.forClass(Composicao.class);
		criteria.add(Restrictions.eq("cdComposicao", cdComposicao));
		// A code is unique only per company: the logged company's own composition or one released to it.
		Integer cdEmpresa = Request.getCurrentContext().getCompanyCode();
		// Subquery projecting the ids of compositions released to the company, used with "in" on
		// the next line.
		DetachedCriteria liberadas = DetachedCriteria.forClass(ComposicaoEmpresa.class).add(Restrictions.eq("empresa.cdEmpresa", cdEmpresa)).setProjection(Projections.property("composicao.idComposicao"));
		criteria.add(Restrictions.or(Restrictions.eq("empresa.cdEmpresa", cdEmpresa), Subqueries.propertyIn("idComposicao", liberadas)));
		return (Composicao) dao.uniqueResultByDetachedCriteria(criteria);
	}

	
	/**
	 * Matches only compositions owned by the given company, not those released to it; returns null
	 * when none matches.
	 */
	public Composicao buscaComposicaoPeloCodigoEEmpresa(String cdComposicao, Integer cdEmpresa) {	
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuilder hql = new StringBuilder();
		hql.append("select comp ");
		hql.append("from Composicao comp ");
		hql.append("inner join comp.empresa empr ");
		hql.append("where 1=1");		
		hql.append("and comp.cdComposicao = :cdComposicao ");
		parameters.put("cdComposicao", cdComposicao);
		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", cdEmpresa);
		return (Composicao) dao.uniqueNamedQuery(hql.toString(), parameters);
	}
	
	
	/**
	 * Tells whether another composition owned by the company already uses the code; a null code is
	 * never taken.
	 */
	@SuppressWarnings("unchecked")
	public Boolean existsCodigo(Composicao composicao, String cdComposicao, Empresa empresa) throws AntaraException {
		List<Object> params = new ArrayList<>();

		if(cdComposicao == null){
			return false;
		}else{
			String hql = " select comp from Composicao as comp  ";
			hql += " inner join comp.empresa as emp ";
			hql += " where comp.cdComposicao = ? ";
			params.add(cdComposicao);
			
			hql += " and emp.cdEmpresa = ? ";
			params.add(empresa.getCdEmpresa());
			
			// When the composition already has an id it is excluded, so checking its own code
			// while editing returns false.
			if (null != composicao && null != composicao.getIdComposicao()) {
				hql += "      and comp <> ? ";
				params.add(composicao);
			}
			
			List<Composicao> result = dao.query(hql, params.toArray());
	     
	        return result == null ? false : !result.isEmpty();
		}
	}

	/**
	 * Returns the first fulão-type ("F") composition that has an item using the formula in any of
	 * its versions, or null if none does.
	 */
	@SuppressWarnings("unchecked")
	public Composicao getComposicaoFulaoByFormula(Formula formula) throws AntaraException {
		DetachedCriteria criteria = DetachedCriteria.forClass(Composicao.class);
		criteria.createAlias("composicoesVersoes", "cv");
		criteria.createAlias("cv.composicoesItens", "ci");
		criteria.add(Restrictions.eq("dmTipoComposicao", "F"));
		criteria.add(Restrictions.eq("ci.formula.idFormula", formula.getIdFormula()));

		List<Composicao> composicoes = dao.findByDetachedCriteria(criteria);
		return CollectionsUtil.isNotEmpty(composicoes) ? composicoes.get(0) : null;
	}

	/**
	 * Releases the composition to a company: reloads it, validates, then creates or reactivates
	 * the company row.
	 */
	public Composicao liberarComposicaoEmpresa(Composicao composicao, Empresa empresa, String usuarioStamp) throws AntaraException {
		composicao = this.dao.get(Composicao.class, composicao.getIdComposicao());

		// Valida liberação da composição na empresa
		if (this.validateLiberacaoComposicao(composicao, empresa)) {
			ComposicaoEmpresa composicaoEmpresa = composicao.getComposicaoEmpresa(empresa);

			// Reuses an existing row, which may have been inactivated, and creates one only when
			// the company has none.
			if (composicaoEmpresa == null) {
				composicaoEmpresa = new ComposicaoEmpresa();
				composicaoEmpresa.setEmpresa(empresa);
				composicaoEmpresa.setComposicao(composicao);
				composicao.addComposicaoEmpresa(composicaoEmpresa);
			}

			composicaoEmpresa.setUsuarioStamp(usuarioStamp);
			// "A" marks the release as active; it is set on new and reused rows alike.
			composicaoEmpresa.setDmSituacao("A");

			dao.save(composicao);

			ComposicaoLiberacaoInitializer initializer = new ComposicaoLiberacaoInitializer();
			// Reinitializes after saving so the returned composition has its release data loaded.
			composicao = initializer.initialize(composicao);
		}

		return composicao;
	}

	/**
	 * Each referenced detail, operation and product must have a record for the company, and the
	 * first missing one throws with its name and the company's trade name.
	 */
	public Boolean validateLiberacaoComposicao(Composicao composicao, Empresa empresa) throws BusinessRuleException {
		// Valida tipo acabamento
		if (composicao.getTipoAcabado() != null && composicao.getTipoAcabado().getDetalheEmpresa(empresa) == null) {
			throw new BusinessRuleException(composicao.getTipoAcabado().getNmDetalheCaracteristica() + " - " + DefaultMessages.get("NAO_EXISTE_TIPO_ACABAMENTO_PARA_ESTA_EMPRESA") + " : " + empresa.getNmFantasia());
		}

		// Valida artigo
		if (composicao.getArtigo() != null && composicao.getArtigo().getDetalheEmpresa(empresa) == null) {
			throw new BusinessRuleException(composicao.getArtigo().getNmDetalheCaracteristica() + " - " + DefaultMessages.get("ARTIGO_NAO_EXISTE_PARA_ESTA_EMPRESA") + " : " + empresa.getNmFantasia());
		}

		// Valida tonalidade
		if (composicao.getTonalidade() != null && composicao.getTonalidade().getDetalheEmpresa(empresa) == null) {
			throw new BusinessRuleException(composicao.getTonalidade().getNmDetalheCaracteristica() + " - " + DefaultMessages.get("TONALIDADE_NAO_EXISTE_PARA_ESTA_EMPRESA") + " : " + empresa.getNmFantasia());
		}

		// Valida animal base
		if (composicao.getAnimalBase() != null && composicao.getAnimalBase().getDetalheEmpresa(empresa) == null) {
			throw new BusinessRuleException(composicao.getAnimalBase().getNmDetalheCaracteristica() + " - " + DefaultMessages.get("ANIMAL_BASE_NAO_EXISTE_PARA_ESTA_EMPRESA") + " : " + empresa.getNmFantasia());
		}

		// Valida espessura final
		if (composicao.getEspessuraFinal() != null && composicao.getEspessuraFinal().getDetalheEmpresa(empresa) == null) {
			throw new BusinessRuleException(composicao.getEspessuraFinal().getNmDetalheCaracteristica() + " - " + DefaultMessages.get("ESPESSURA_FINAL_NAO_EXISTE_PARA_ESTA_EMPRESA") + " : " + empresa.getNmFantasia());
		}

		// Valida operação
		if (composicao.getOperacao() != null && composicao.getOperacao().getOperacaoEmpresa(empresa) == null) {
			throw new BusinessRuleException(composicao.getOperacao().getNmOperacao() + " - " + DefaultMessages.get("NAO_EXISTE_OPERACAO_PARA_ESTA_EMPRESA") + " : " + empresa.getNmFantasia());
		}

		// Valida produto
		if (composicao.getProduto() != null && composicao.getProduto().getProdutoEmpresa(empresa) == null) {
			throw new BusinessRuleException(composicao.getProduto().getCdProduto() + " - " + DefaultMessages.get("PRODUTO_NAO_EXISTE_PARA_ESTA_EMPRESA") + " : " + empresa.getNmFantasia());
		}

		// Valida composicao alternativa
		if (composicao.getComposicaoAlternativa() != null && !composicao.getComposicaoAlternativa().getEmpresa().equals(empresa)) {
			if (composicao.getComposicaoAlternativa().getComposicoesEmpresas() != null && composicao.getComposicaoAlternativa().getActiveComposicaoEmpresa(empresa) == null) {
				throw new BusinessRuleException(composicao.getComposicaoAlternativa().getCdComposicao() + " - " + DefaultMessages.get("FORMULA_ALTERNATIVA_NAO_EXISTE_PARA_EMPRESA") + " : " + empresa.getNmFantasia());
			}
		}

		// Formulas from another company used by the current version's items must have a
		// FormulaEmpresa row for this company; the check again runs only when that list is not
		// null.
		for (ComposicaoItem composicaoItem : composicao.getComposicaoVersaoAtual().getComposicoesItens()) {
			if (!composicaoItem.getFormula().getEmpresa().equals(empresa)) {
				if (composicaoItem.getFormula().getFormulasEmpresas() != null && composicaoItem.getFormula().getFormulaEmpresa(empresa) == null) {
					throw new BusinessRuleException(composicaoItem.getFormula().getCdFormula() + " - " + DefaultMessages.get("FORMULA_NAO_EXISTE_PARA_EMPRESA") + " : " + empresa.getNmFantasia());
				}
			}
		}

		// Reached only when every check passed.
		return new Boolean(true);
	}

	/**
	 * Inactivates the release for a company other than the owner; the owning company's link cannot
	 * be removed this way.
	 */
	public Composicao inativarComposicaoEmpresa(Composicao composicao, Empresa empresa, String usuarioStamp) throws AntaraException {
		composicao = this.dao.get(Composicao.class, composicao.getIdComposicao());

		if (empresa.equals(composicao.getEmpresa())) {
			throw new BusinessRuleException(DefaultMessages.get("NAO_E_PERMITIDO_EXCLUIR_ESTA_COMPOSICAO"));
		}

		// The entity's inativeComposicaoEmpresa receives the company's release row and the user
		// stamp.
		composicao.inativeComposicaoEmpresa(composicao.getComposicaoEmpresa(empresa), usuarioStamp);

		dao.save(composicao);

		ComposicaoLiberacaoInitializer initializer = new ComposicaoLiberacaoInitializer();
		composicao = initializer.initialize(composicao);

		return composicao;
	}
	
	/**
	 * Owner-only lookup by code and company; released compositions are not matched, and null comes
	 * back when nothing matches.
	 */
	public Composicao getComposicaoByCodeAndCompany(String cdComposicao, Empresa empresa) {
		List<Object> params = new ArrayList<>();

		StringBuffer hql = new StringBuffer();
		hql.append(" select comp ");
		hql.append(" from Composicao comp ");
		hql.append(" inner join comp.empresa empr ");
		hql.append(" where empr.cdEmpresa = ? ");
		params.add(empresa.getCdEmpresa());
		hql.append(" and comp.cdComposicao = ? ");
		params.add(cdComposicao);

		return (Composicao) this.dao.uniqueResult(hql.toString(), params.toArray());
	}
	
	/**
	 * Counts compositions owned by the same company with the same code; the composition must carry
	 * its company.
	 */
	private boolean existeCodigoComposicaoPorEmpresa(Composicao composicao) {	
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select  count(*) ");	
        hql.append("from Composicao comp " );
        hql.append("inner join comp.empresa empr " );
        hql.append("where comp.cdComposicao = :cdComposicao ");
        parameters.put("cdComposicao", composicao.getCdComposicao());	
        hql.append("and empr.cdEmpresa = :cdEmpresa ");        
        Empresa empresa = composicao.getEmpresa();     
        parameters.put("cdEmpresa", empresa.getCdEmpresa());	
        
		// A saved composition excludes its own id, so only another row with the code counts as a
		// clash.
		if (composicao.getIdComposicao() != null) {
			hql.append("and comp.idComposicao <> :idComposicao ");
			parameters.put("idComposicao", composicao.getIdComposicao());	
		}
		
		Long result = (Long) dao.uniqueNamedQuery(hql.toString(), parameters);
		// Any count above zero, such as 1 for one other composition, means the code is taken.
		return result > 0L;
	}
	 
}
