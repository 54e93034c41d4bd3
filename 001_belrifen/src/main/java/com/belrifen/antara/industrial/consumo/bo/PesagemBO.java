/*
 * Loads, saves, numbers, posts and searches weighings (Pesagem) with their items, formulas and
 * linked production orders. It also builds the HQL behind the cost analysis and the printouts.
 * Read methods call dao.initialize on every association a caller or report will touch, so those
 * associations are loaded while the persistence session is still open. A weighing counts as posted
 * once its dtAtualizacao is set in the database. savePesagem and deletePesagem refuse posted
 * weighings, saveEfetivacao posts stock and documents only when the date is set, and
 * estornaMovimento reverses them and clears it. Query builders add a condition only for each
 * filter field that is not null.
 */
package com.belrifen.antara.industrial.consumo.bo;

import com.belrifen.antara.custo.repository.MovimentoLoteCustoRepository;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.documento.service.DocumentoService;
import com.belrifen.antara.documento.service.ProcessadorDocumento;
import com.belrifen.antara.enums.OrigemMovimentoEstoque;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.bo.ParametroPesagensBO;
import com.belrifen.antara.geral.domain.ClienteSHConstants;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.UsuarioProgramaDTO;
import com.belrifen.antara.geral.service.AlteracaoDadosSenhaUsuarioProgramaService;
import com.belrifen.antara.industrial.consumo.domain.FormacaoPesoFulao;
import com.belrifen.antara.industrial.consumo.domain.Pesagem;
import com.belrifen.antara.industrial.consumo.domain.PesagemFormula;
import com.belrifen.antara.industrial.consumo.domain.PesagemItem;
import com.belrifen.antara.industrial.consumo.domain.PesagemItemChemicalBatch;
import com.belrifen.antara.industrial.consumo.domain.PesagemItemRepView;
import com.belrifen.antara.industrial.consumo.domain.PesagemOrdemProducao;
import com.belrifen.antara.industrial.consumo.domain.PesagemOrdemProducaoView;
import com.belrifen.antara.industrial.consumo.domain.PesagemQueryView;
import com.belrifen.antara.industrial.consumo.domain.PesquisaPesagem;
import com.belrifen.antara.industrial.consumo.domain.PesquisaPesagensByExampleFilter;
import com.belrifen.antara.industrial.consumo.report.PesagemOPReportView;
import com.belrifen.antara.industrial.consumo.report.PesagemReportView;
import com.belrifen.antara.industrial.controleproducao.domain.ConsumoAgua;
import com.belrifen.antara.industrial.custo.bo.CustoProducaoBO;
import com.belrifen.antara.industrial.custo.bo.ParametroCustoBO;
import com.belrifen.antara.industrial.custo.domain.CustoPesagemOrdemProducao;
import com.belrifen.antara.industrial.custo.domain.CustoProducaoFilter;
import com.belrifen.antara.industrial.custo.domain.ParametroCusto;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoItem;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoVersao;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCor;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorAdicao;
import com.belrifen.antara.industrial.formulacao.domain.FormulaItem;
import com.belrifen.antara.industrial.formulacao.domain.FormulaVersao;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroOrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroOrdemProducao;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.estoque.batch.ChemicalBatchInitializer;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.bo.EstoqueBO;
import com.belrifen.antara.materiais.estoque.bo.saldo.SaldoService;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.ProdutoPericulosidade;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.Request;
import com.belrifen.system.report.ReportContext;
import com.belrifen.transactional.annotation.AntaraTransactional;
import com.belrifen.util.BeanUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

/**
 * The dao query methods return raw lists that are cast to typed lists throughout the class, which
 * is why unchecked warnings are suppressed at class level.
 */
@SuppressWarnings("unchecked")
public class PesagemBO extends BOTemplate {
	
	/**
	 * Posts stock movements for a weighing in saveEfetivacao and reverses them in
	 * estornaMovimento.
	 */
	@Resource
	protected EstoqueBO estoqueBO;
	
	@Resource
	protected ParametroPesagensBO parametroPesagensBO;
	
	/**
	 * Links the used drum weight formations to a weighing in savePesagem and unlinks them in
	 * deletePesagem before the row is removed.
	 */
	@Resource
	protected FormacaoPesoFulaoService formacaoPesoFulaoService;
	
	@Resource
	protected ParametroCustoBO parametroCustoBO;
	
	@Resource
	protected CustoProducaoBO custoProducaoBO;
	
	@Resource(name = "movimentoLoteCustoRepositoryImpl")
	protected MovimentoLoteCustoRepository movimentoLoteCustoRepository;
	
	/**
	 * Injected by bean name. It is called from the background thread started in
	 * enviaEmailExclusao, so it runs outside the caller's thread.
	 */
	@Resource(name = "Email")
	protected Email eMail;
	
	@Resource
	protected AlteracaoDadosSenhaUsuarioProgramaService alteracaoDadosSenhaUsuarioProgramaService;
	
	@Resource
	protected ParametroOrdemProducaoBO parametroOrdemProducaoBO;
	
	@Resource 
	protected DocumentoService documentoService;
	
	/**
	 * Generates the document after posting in saveEfetivacao and cancels it in estornaMovimento.
	 */
	@Resource 
	protected ProcessadorDocumento processadorDocumento;
	
	/**
	 * Its cache is updated with the weighing just before the stock movement is processed in
	 * saveEfetivacao.
	 */
	@Resource 
	protected SaldoService saldoService;
	
	@Resource
	protected ParametroIndustrialBO parametroIndustrialBO;
	
	/**
	 * Source of the grouped rows that consultaCustoPesagemOp passes to the cost calculation in
	 * place of the local HQL query.
	 */
	@Resource
	private CustoPesagemOPDAO custoPesagemOpDAO;
	
	/**
	 * Runs the follow-up query in queryByExampleView whose <set> placeholder is bound to the ids
	 * of the rows already found.
	 */
	@Resource
	private SessionQueryHelperService sessionQueryHelperService;
	
	
	/**
	 * Returns the weighing item with the given id only when its product has dmCategoriaProduto
	 * 'Q', with the weighing, drum, composition, operator, packaging, scale and chemical batches
	 * loaded. Otherwise it returns null.
	 */
	public PesagemItem getPesagemItemComProdutoQuimico(Integer id) throws AntaraException{
		StringBuilder hql = new StringBuilder(" SELECT item from PesagemItem item ");		
		hql.append(" inner join item.produto prod ");
		hql.append(" WHERE item.idPesagemItem = ? ");
		hql.append(" AND prod.dmCategoriaProduto = 'Q' ");
		// The inner join on produto together with the category test means that an existing item
		// whose product is not 'Q', or which has no product, gives null just like an unknown id.
		PesagemItem result = (PesagemItem) dao.uniqueResult(hql.toString(), id);
		if(result != null){
			dao.initialize(result.getProduto());
			dao.initialize(result.getPesagem());
			dao.initialize(result.getPesagem().getEmpresa());
			dao.initialize(result.getPesagem().getPesagensItens());
			dao.initialize(result.getPesagem().getFulao());
			dao.initialize(result.getPesagem().getComposicaoVersao());
			// Requires the parent weighing to have a composicaoVersao; a null one would fail on
			// getComposicao.
			dao.initialize(result.getPesagem().getComposicaoVersao().getComposicao());
			dao.initialize(result.getOperador());
			dao.initialize(result.getEmbalagem());
			dao.initialize(result.getBalanca());
			// Each linked chemical batch is loaded through ChemicalBatchInitializer and not with
			// dao.initialize.
			if(CollectionsUtil.isNotEmpty(result.getPesagensItensChemicalBatches())){
				for (PesagemItemChemicalBatch pesagemItemChemicalBatch : result.getPesagensItensChemicalBatches()) {
					ChemicalBatchInitializer.initialize(pesagemItemChemicalBatch.getChemicalBatch());
				}
			}
		}
		return result;
	}
	
	/**
	 * Loads a weighing with everything the posting screen reads. On top of initializePesagem it
	 * loads the company's country, each linked order, and for every item its stock operation,
	 * locations with their default chemical batch, batches, movements, scale, operator and
	 * packaging.
	 */
	public Pesagem getPesagemEfetivacao(Integer id) throws AntaraException{
		Pesagem pesagem = dao.load(Pesagem.class, id);
		this.initializePesagem(pesagem);
		// Walks empresa → cidade → unidadeFederativa → pais, so every link in that chain must be
		// non-null or the call fails.
		dao.initialize(pesagem.getEmpresa().getCidade().getUnidadeFederativa().getPais());
		for (PesagemOrdemProducao pesagemOrdemProducao : pesagem.getPesagensOrdensProducoes()) {
			this.initializeOrdemProducao(pesagemOrdemProducao.getOrdemProducao());
		}
		for (PesagemItem item : pesagem.getPesagensItens()) {
			dao.initialize(item.getOperacaoEstoque());
			// Destination and origin locations, and their default chemical batches, are only
			// loaded for items that have a stock operation. Items without one skip both.
			if (item.getOperacaoEstoque() != null){
				LocalizacaoEstoque localizacaoDestino = item.getOperacaoEstoque().getLocalizacaoDestino();
				if (localizacaoDestino != null) {
					dao.initialize(localizacaoDestino);
					dao.initialize(localizacaoDestino.getDefaultChemicalBatch());
				}
				LocalizacaoEstoque localizacaoEstoqueOrigem = item.getLocalizacaoEstoqueOrigem();
				if (localizacaoEstoqueOrigem != null) {
					dao.initialize(localizacaoEstoqueOrigem);
					dao.initialize(localizacaoEstoqueOrigem.getDefaultChemicalBatch());
				}
			}
			dao.initialize(item.getOperacaoMaquina());
			dao.initialize(item.getProduto());
			dao.initialize(item.getPesagensItensChemicalBatches());
			if (null != item.getPesagensItensChemicalBatches()) {
				for (PesagemItemChemicalBatch rowi : item.getPesagensItensChemicalBatches()) {
					dao.initialize(rowi.getChemicalBatch());
					dao.initialize(rowi.getPesagemItem());				
				}
			}
			dao.initialize(item.getProdutoOriginal());
			dao.initialize(item.getPesagemFormula()); 
			if(item.getProduto()!= null) {
				dao.initialize(item.getProduto().getUnidadeMedida());
				dao.initialize(item.getProduto().getUnidadeMedidaGerencial());
			}
			// Every item must carry a formulaVersao, since getFormula is called on it without a
			// null check.
			dao.initialize(item.getFormulaVersao().getFormula());
			if (item.getOperacaoEstoque() != null) {
				dao.initialize(item.getOperacaoEstoque());
				if (item.getLocalizacaoEstoque() != null) {
					dao.initialize(item.getLocalizacaoEstoque());
					if (item.getLocalizacaoEstoque().getDefaultChemicalBatch() != null) {
						dao.initialize(item.getLocalizacaoEstoque().getDefaultChemicalBatch());
					}
				}
			}
			// Each stock movement already linked to the item is loaded one by one, so posting and
			// reversal can read existing movements.
			for (MovimentoEstoque movimentoEstoque : item.getPesagensItensMovimentos()) {
				dao.initialize(movimentoEstoque);
			}
			dao.initialize(item.getBalanca());
			dao.initialize(item.getOperador());
			dao.initialize(item.getEmbalagem());
		}
		// Each weighing formula must reach a composition through composicaoItem and
		// composicaoVersao. A missing link fails here.
		for (PesagemFormula pesagemFormula : pesagem.getPesagensFormulas()) {
			dao.initialize(pesagemFormula.getComposicaoItem().getComposicaoVersao().getComposicao());
		}
		return pesagem;
	}
	
	
	/**
	 * Loads a weighing for the edit screen. Unlike getPesagemEfetivacao it also loads the colour
	 * formula version of each item and the full order details (units, operation, colour, tanning,
	 * thicknesses). It does not load location batches, scale, operator or packaging.
	 */
	public Pesagem getPesagem(Integer id) throws AntaraException{
		Pesagem pesagem = dao.load(Pesagem.class, id);
		this.initializePesagem(pesagem);
		for (PesagemItem item : pesagem.getPesagensItens()){
			dao.initialize(item.getOperacaoEstoque());
			dao.initialize(item.getOperacaoMaquina());
			dao.initialize(item.getProduto());
			dao.initialize(item.getPesagemFormula()); 
			dao.initialize(item.getFormulaCorVersao());
			if(item.getProduto()!= null) {
				dao.initialize(item.getProduto().getUnidadeMedida());
				dao.initialize(item.getProduto().getUnidadeMedidaGerencial());
			}
			dao.initialize(item.getFormulaVersao().getFormula());
			if (item.getOperacaoEstoque() != null) {
				dao.initialize(item.getOperacaoEstoque());
				if (item.getLocalizacaoEstoque() != null) {
					dao.initialize(item.getLocalizacaoEstoque());
				}
			}
			
			dao.initialize(item.getPesagensItensChemicalBatches());
			dao.initialize(item.getPesagensItensMovimentos());
		}
		// Each linked order row must have an opOperacional, because its operation is read without
		// a null check.
		for (PesagemOrdemProducao pesagemOrdemProducao : pesagem.getPesagensOrdensProducoes()) {
			dao.initialize(pesagemOrdemProducao.getUnidadeMedida());
			dao.initialize(pesagemOrdemProducao.getUnidadeMedidaGer());
			dao.initialize(pesagemOrdemProducao.getOpOperacional().getOperacao());
			this.initializeOrdemProducao(pesagemOrdemProducao.getOrdemProducao());
			this.initializeDetalhe(pesagemOrdemProducao.getOrdemProducao().getCor());
			this.initializeDetalhe(pesagemOrdemProducao.getOrdemProducao().getTingimento());
			this.initializeDetalhe(pesagemOrdemProducao.getOrdemProducao().getEspessuraInicial());
			this.initializeDetalhe(pesagemOrdemProducao.getOrdemProducao().getEspessuraFinal());
			dao.initialize(pesagemOrdemProducao.getOrdemProducao().getUnidadeMedida());
			dao.initialize(pesagemOrdemProducao.getOrdemProducao().getUnidadeMedidaGer());
		}
		for (PesagemFormula pesagemFormula : pesagem.getPesagensFormulas()) {
			dao.initialize(pesagemFormula.getComposicaoItem().getComposicaoVersao().getComposicao());
		}
		return pesagem;
	}
	
	/**
	 * Next weighing number for the company: the largest nrPesagem stored for that cdEmpresa plus
	 * one. For example, a highest number of 41 gives 42, and a company with no weighings gets 1
	 * because max returns null.
	 */
	public Integer getNovoNumeroPesagem(Empresa empresa) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		hql.append("select max(pesagem.nrPesagem) from Pesagem as pesagem ");
		hql.append("where pesagem.empresa.cdEmpresa = ? ");
		Object result = dao.uniqueResult(hql.toString(), empresa.getCdEmpresa());
		if (result != null) {
			return new Integer(((Integer) result).intValue() + 1);
		}
		else {
			return new Integer(1);
		}
	}
	
	/**
	 * Loads the weighing's composition tree. That is every version of its composition, each
	 * version's items, their formulas with all formula versions and items, and the colour formulas
	 * with the additions and products of their current version.
	 */
	private void initializePesagem(Pesagem pesagem) throws AntaraException {
		dao.initialize(pesagem.getComposicaoVersao().getComposicao());
		dao.initialize(pesagem.getEstruturaGerencial());
		dao.initialize(pesagem.getFulao());
		dao.initialize(pesagem.getPessoa());
		dao.initialize(pesagem.getEmpresa());
		dao.initialize(pesagem.getPesagensItens());
		dao.initialize(pesagem.getComposicaoVersao().getComposicao());
		dao.initialize(pesagem.getComposicaoVersao().getComposicao().getComposicoesVersoes());
		// All versions of the composition are walked, not only the one the weighing uses, so the
		// screen can move between versions without further queries.
		for (ComposicaoVersao compVer : pesagem.getComposicaoVersao().getComposicao().getComposicoesVersoes()) {
			dao.initialize(compVer.getComposicoesItens());
			for (ComposicaoItem compItem : compVer.getComposicoesItens()) {
				dao.initialize(compItem.getFormula());
				dao.initialize(compItem.getFormula().getFormulasVersoes());
				dao.initialize(compItem.getFormulasCores());
				if (CollectionsUtil.isNotEmpty(compItem.getFormulasCores())) {
					for (FormulaCor formulaCor : compItem.getFormulasCores()) {
						dao.initialize(formulaCor.getCor());
						// Each colour formula must have a current version (getVersaoAtual) or this
						// line fails.
						if (CollectionsUtil.isNotEmpty(formulaCor.getVersaoAtual().getFormulasCoresAdicoes())) {
							for (FormulaCorAdicao formulaCorAdicao : formulaCor.getVersaoAtual().getFormulasCoresAdicoes()) {
								dao.initialize(formulaCorAdicao.getFormulasCoresProdutos());
							}
						}
					}
				}
				for (FormulaVersao forVer : compItem.getFormula().getFormulasVersoes()) {
					dao.initialize(forVer.getFormulasItens());
				}
			}
		}
		// The items of the weighing's own composition version are loaded last, after the whole
		// composition has been walked.
		dao.initialize(pesagem.getComposicaoVersao().getComposicoesItens());
	}
	
	
	/**
	 * Runs dao.queryByExample on the example weighing and loads client, composition, management
	 * structure, drum and, per item, product, unit, stock locations and machine operation. The
	 * result is sorted by nrPesagem ascending.
	 */
	public List<Pesagem> queryByExampleHuni(Pesagem example, String opcao) throws AntaraException {
		List<Pesagem> result = dao.queryByExample(Pesagem.class, example);
		
		List<Pesagem> pesagens = new ArrayList<>();
		for (Pesagem pesagem : result) {			
			dao.initialize(pesagem.getPessoa());
			dao.initialize(pesagem.getComposicaoVersao().getComposicao());
			dao.initialize(pesagem.getEstruturaGerencial());
			dao.initialize(pesagem.getPesagensItens());
			dao.initialize(pesagem.getFulao());
			for (PesagemItem pesagemItem : pesagem.getPesagensItens()) {
				dao.initialize(pesagemItem.getProduto());
				if (pesagemItem.getProduto() != null) {
					dao.initialize(pesagemItem.getProduto().getUnidadeMedida());
				}
				// Origin and destination locations are read through the stock operation, so items
				// without one only get their own localizacaoEstoque loaded.
				if (pesagemItem.getOperacaoEstoque() != null) {
					dao.initialize(pesagemItem.getOperacaoEstoque().getLocalizacaoOrigem());
					dao.initialize(pesagemItem.getOperacaoEstoque().getLocalizacaoDestino());
				}
				dao.initialize(pesagemItem.getLocalizacaoEstoque());
				dao.initialize(pesagemItem.getOperacaoMaquina());
			}
			
			pesagens.add(pesagem);
		}
		
		// The sort runs on the copied list, in ascending weighing number. Two weighings with the
		// same number keep their relative order because Collections.sort is stable.
		Collections.sort(pesagens, new Comparator<Pesagem>() {	        
			public int compare(Pesagem pesagem1, Pesagem pesagem2) {
				
				return pesagem1.getNrPesagem().compareTo(pesagem2.getNrPesagem());
	        }	
		});
			
		return pesagens;
	}
	
	/**
	 * Lists a company's weighings for the posting screen, filtered by number, quantity, opening
	 * date and posted state. The newest opening date comes first, then the highest number.
	 */
	public List<Pesagem> buscaPesagemEfetivacao(
			Empresa empresa, Integer nrPesagem, LocalDate dtInicial,
			LocalDate dtFinal, String opcaoEfetivado, Double qtPesagem) throws AntaraException{
		
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select pesa ");
		hql.append("from Pesagem pesa ");
		// Fetch joins bring drum, client with addresses and representative data, and composition
		// in the same query. Because the joins on fulao, pessoa and composition are inner,
		// weighings lacking any of them are not returned.
		hql.append("inner join fetch pesa.fulao as fulao ");
		hql.append("inner join fetch pesa.pessoa as pess ");
		hql.append("left join fetch pess.enderecoEntrega ");
		hql.append("left join fetch pess.enderecoCobranca ");
		hql.append("left join fetch pess.dadoRepresentante ");
		hql.append("left join fetch pess.complementoPessoa ");
		hql.append("inner join fetch pesa.composicaoVersao as cove ");
		hql.append("inner join fetch cove.composicao as comp ");
		hql.append("where pesa.empresa.cdEmpresa = ? ");
		params.add(empresa.getCdEmpresa());
		
		if (nrPesagem != null) {
			hql.append("and pesa.nrPesagem = ? ");
			params.add(nrPesagem);
		}
		
		if (qtPesagem != null) {
			hql.append("and pesa.qtPesagem = ? ");
			params.add(qtPesagem);
		}
		
		// Both dates give an inclusive range. A single date, start or end, is matched exactly:
		// dtInicial 2 Jan alone finds only weighings opened on 2 Jan.
		if (dtInicial != null && dtFinal != null) {
			hql.append("and pesa.dtAbertura between ? and ? ");
			params.add(dtInicial);
			params.add(dtFinal);
		}
		else if (dtInicial != null && dtFinal == null) {
			hql.append("and pesa.dtAbertura = ? ");
			params.add(dtInicial);
		}
		else if (dtInicial == null && dtFinal != null) {
			hql.append("and pesa.dtAbertura = ? ");
			params.add(dtFinal);
		}
		
		hql.append("and pesa.fulao = fulao ");
				
		// "S" keeps weighings whose dtAtualizacao is set, "N" those where it is null, and any
		// other value, null included, adds no condition.
		if ("S".equals(opcaoEfetivado)) {
			hql.append("and pesa.dtAtualizacao is not null ");
		}
		else if ("N".equals(opcaoEfetivado)) {
			hql.append("and pesa.dtAtualizacao is null ");
		}
		
		hql.append("order by pesa.dtAbertura DESC, pesa.nrPesagem DESC ");
		
		List<Pesagem> result = dao.query(hql.toString(), params.toArray());
		
		for (Pesagem pesagem : result) {
			dao.initialize(pesagem.getPessoa());
			dao.initialize(pesagem.getEstruturaGerencial());
			dao.initialize(pesagem.getFulao());
		}
		
		return result;
	}
	
	/**
	 * Deletes an unposted weighing inside the caller's transaction. It first unlinks the drum
	 * weight formations, then deletes and flushes, and finally emails the deletion. Each step is
	 * written to ExclusaoPesagemLogger before and after it runs.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void deletePesagem(Pesagem pesagem, String nmUsuarioLogado) throws AntaraException {
		// Posted state is read from the database by isPesagemEfetivada, so a posted weighing
		// cannot be deleted even if the caller's copy has no dtAtualizacao.
		if(this.isPesagemEfetivada(pesagem)){
			I18nMessage message = I18nMessage.create().concatI18n("PESAGEM_NAO_PODE_SER_ALTERADA_POIS_JA_FOI_EFETIVADA").end();
			throw new BusinessRuleException(message); 
		
		}
		ExclusaoPesagemLogger logger = new ExclusaoPesagemLogger(pesagem,nmUsuarioLogado);
		logger.logBefore("Exclusao do Vinculo Formacao Peso Fulao");
		// The formation links go first so no formation is left pointing at the weighing being
		// deleted.
		formacaoPesoFulaoService.unlinkPesagem(pesagem); 
		logger.logAfter("Exclusao do Vinculo Formacao Peso Fulao");
		logger.logBefore("Exclusao Pesagem");
		dao.delete(pesagem);
		// Flushing sends the delete to the database at this point, so a constraint failure
		// surfaces here and the email below is not sent.
		dao.flush();
		logger.logAfter("Exclusao Pesagem");
		
		logger.logBefore("Envio email");
		enviaEmailExclusao(pesagem, nmUsuarioLogado);
		logger.logAfter("Envio email");
	}
	
	/**
	 * Builds an HTML body from message keys, with the company's trade name, weighing number, id,
	 * opening date and user, and sends it as type A036_EXCLUSAO_PESAGEM.
	 */
	private void enviaEmailExclusao(Pesagem pesagem, String nmUsuarioLogado) throws AntaraException{
		final Empresa empresa = pesagem.getEmpresa();
		String corpoTexto = DefaultMessages.get("CONFIRMA_EXCLUSAO") + 
		  				 " - " + DefaultMessages.get("PESAGEM") + 
						 " <br><b> " + DefaultMessages.get("EMPRESA") + ": </b>" + empresa.getNmFantasia() +
						 "<br><b> " + DefaultMessages.get("PESAGEM") + ": </b>" + pesagem.getNrPesagem() +
						 "<br><b> " + DefaultMessages.get("CONTROLE") + ": </b>" + pesagem.getIdPesagem() +
						 "<br><b> " + DefaultMessages.get("DATA_ABERTURA") + ": </b>" + pesagem.getDtAbertura() +
						 "<br><b> " + DefaultMessages.get("USUARIO") + ": </b>" + nmUsuarioLogado;
		// Sending runs on a new thread, so the delete returns without waiting for it. An exception
		// thrown while sending stays in that thread and never reaches the caller. The fields are
		// read before the thread starts.
		new Thread() {
			@Override
			public void run() {
				Logger.getLogger(this.getClass()).info(
						"Enviando e-mail de exclusao de pesagem");
				eMail.enviaMail(empresa, null,
						TipoMailEnum.A036_EXCLUSAO_PESAGEM, corpoTexto, null, null, null);
			}
		}.start();
		
	}
	
	/**
	 * Saves a weighing and, when dtAtualizacao is set, posts it. Posting means building the
	 * document, updating the balance cache, processing the stock movement and generating the
	 * document. The method is synchronized, so calls on the same instance run one at a time.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	@IntegrationPoint(value = "PesagemBO", methodAlias = "saveEfetivacao")
	public synchronized void saveEfetivacao(Pesagem pesagem) throws AntaraException {
		// Both checks run before anything is saved. A weighing linked to a pre-OP, or to a closed
		// order when the industrial parameter forbids it, is rejected with nothing written.
		verificaExistenciaPreOp(pesagem); 
		validaEncerramentoOp(pesagem);
		dao.save(pesagem);
		// The flush writes the weighing before it is evicted, so the posting steps below see it in
		// the database.
		dao.flush();
		dao.evict(pesagem);
		
		// With dtAtualizacao null the call is a plain save. Only a set date triggers stock and
		// document processing.
		if(pesagem.getDtAtualizacao() != null) {
			Documento documento = documentoService.getDocumentoFrom(pesagem);
			saldoService.updateCache(pesagem);
			// The weighing number, as text, is the movement reference, and the origin is
			// EFETIVA_PESAGENS. The document from the line above is passed along with the
			// movement.
			estoqueBO.processaMovimento(pesagem, pesagem.getNrPesagem().toString(), OrigemMovimentoEstoque.EFETIVA_PESAGENS.getValue(), "N",documento);
			// The weighing is saved again after the stock posting, and only then does document
			// generation run.
			dao.save(pesagem);
			processadorDocumento.processarGeracao(documento);
		}
	}

	/**
	 * Collects every linked order whose dmSituacao is '3' and throws one BusinessRuleException.
	 * The message starts with OPERACAO_NAO_PERMITIDA_PARA_PRE_OP and then lists each order as
	 * PRE_OP plus its formatted number on its own line.
	 */
	private void verificaExistenciaPreOp(Pesagem pesagem) {
		boolean existsPreOps = false ;
		I18nMessage warningPreOp = I18nMessage.create();
		for ( PesagemOrdemProducao pesagemOrdemProducao: pesagem.getPesagensOrdensProducoes() ){
			OrdemProducao ordemProducao = pesagemOrdemProducao.getOrdemProducao();
			// '3' = 'Pre_op'
			if ( "3".equals(ordemProducao.getDmSituacao()) ){
				I18nMessage warningPreOpLocal = I18nMessage
												.create()
												.concatI18n("PRE_OP")
												.concat(": ")
												.concat( ordemProducao.toFormatedString() )
												.concat("\n")
												.end();
				warningPreOp.copyMessagesFrom( warningPreOpLocal );
				existsPreOps=true;
			}
		}
		// The operation warning is copied first and the per-order lines after it, so the message
		// reads as a heading followed by the list.
		if ( existsPreOps ){
			I18nMessage warningOperacao = I18nMessage
											.create()
											.concatI18n("OPERACAO_NAO_PERMITIDA_PARA_PRE_OP")
											.concat("\n\n")
											.end();
			I18nMessage warningMessage = I18nMessage.create();
			warningMessage.copyMessagesFrom( warningOperacao );
			warningMessage.copyMessagesFrom( warningPreOp );
			throw new BusinessRuleException( warningMessage );
		}
		
	}
	
	
	/**
	 * When the company's industrial parameter has dmPermiteConsumoOpEncerrada "N", it rejects
	 * weighings linked to orders with dmSituacao '1' and lists their numbers. Any other parameter
	 * value skips the check.
	 */
	private void validaEncerramentoOp(Pesagem pesagem) {
		ParametroIndustrial parametroIndustrial = parametroIndustrialBO.getSemInitialize(pesagem.getEmpresa());
		if( "N".equals(parametroIndustrial.getDmPermiteConsumoOpEncerrada() )){
			StringBuffer nrOrdensProducoes = new StringBuffer();
			for (PesagemOrdemProducao peop : pesagem.getPesagensOrdensProducoes()) {
				if ("1".equals(peop.getOrdemProducao().getDmSituacao())) {
					// Numbers are comma-joined with no space: orders 12 and 15 give "12,15" in the
					// NAO_PERMITIDO_CONSUMO_PESAGEM_OP_ENCERRADA message.
					if(nrOrdensProducoes.length()>0){
						nrOrdensProducoes.append(","+peop.getOrdemProducao().getNrOrdemProducao());
					}else{
						nrOrdensProducoes.append(peop.getOrdemProducao().getNrOrdemProducao());
					}
				}	
			}
			
			if (nrOrdensProducoes.length()>0){
				I18nMessage message = I18nMessage.create().concatI18n("NAO_PERMITIDO_CONSUMO_PESAGEM_OP_ENCERRADA").concat("\n")
						.concatI18n("ORDENS_PRODUCOES").concat(": ").concat(nrOrdensProducoes.toString()).concat("\n").end();
				throw new BusinessRuleException(message);
			}
		}
		
	}
	
	
	/**
	 * Saves a weighing from the weighing screen. It refuses posted weighings, zeroes
	 * repeated-sequence minutes, links the used drum weight formations and then numbers and saves.
	 * The usuarioAntara argument is not read.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public Pesagem savePesagem(Pesagem pesagem,List<FormacaoPesoFulao> pesosFuloesUtilizados,UsuarioAntara usuarioAntara) throws AntaraException {
		if(this.isPesagemEfetivada(pesagem)){
			I18nMessage message = I18nMessage.create().concatI18n("PESAGEM_NAO_PODE_SER_ALTERADA_POIS_JA_FOI_EFETIVADA").end();
			throw new BusinessRuleException(message);
		}
	    
		zeraQtMinutos(pesagem);
		formacaoPesoFulaoService.linkPesagem(pesosFuloesUtilizados, pesagem);
		// A new weighing is numbered and saved here, after the formations were linked to it.
		Pesagem pesagemResponse = saveComNrPesagem(pesagem);
		
		return pesagemResponse ;
		
	}


	/**
	 * A number is assigned only when the weighing has no id yet, so an existing weighing keeps its
	 * nrPesagem on every later save.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	private Pesagem saveComNrPesagem(Pesagem pesagem) throws AntaraException {
		if ( pesagem.getIdPesagem() == null ) {
		    pesagem.setNrPesagem( getNovoNumeroPesagem(pesagem.getEmpresa() ) );
		}
		
		dao.save(pesagem);
		return pesagem;
	}
	
	/**
	 * Same zeroing, numbering and saving as savePesagem but with no posted check and no formation
	 * linking, for callers that handle those themselves.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public Pesagem save(Pesagem pesagem) throws AntaraException {
		zeraQtMinutos(pesagem);
		Pesagem pesagemResponse = saveComNrPesagem(pesagem);
		return pesagemResponse;
	}
	
	/**
	 * Saves the item with no user for scale-selection release.
	 */
	public void savePesagemItem(PesagemItem pesagemItem) {
		savePesagemItem(pesagemItem,null);
	}
	
	/**
	 * Saves the item and then records it with alteracaoDadosSenhaUsuarioProgramaService, passing
	 * the user who released scale selection, which may be null.
	 */
	public void savePesagemItem(PesagemItem pesagemItem,UsuarioProgramaDTO usuarioLiberacaoSelecaoDeBalancas ) {
		dao.save(pesagemItem);
		alteracaoDadosSenhaUsuarioProgramaService.saveFromConferenciaPesoProduto(pesagemItem,usuarioLiberacaoSelecaoDeBalancas);
	}
	
	/**
	 * Clears dtAtualizacao for the weighing with this number in the company from the current
	 * request context. It uses a bulk update, so no stock movement or document is reversed here,
	 * unlike estornaMovimento.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void removeLiberacao(Integer nrPesagem) throws AntaraException {
		
		Integer cdEmpresa = Request.getCurrentContext().getCompanyCode();
		List<Pesagem> result = dao.query("from Pesagem where nrPesagem = " + nrPesagem + " and empresa.cdEmpresa = ?", cdEmpresa);
		
		// The update runs only when a matching weighing was found. With no match nothing is
		// written and no error is raised.
		if (result != null && !result.isEmpty()) {
			dao.update("update Pesagem set dtAtualizacao = null where nrPesagem = " + nrPesagem + " and empresa.cdEmpresa = ?", new Object[] { cdEmpresa });
		}
	
	}

	/**
	 * Within each run of consecutive items that share a sqPesagemItem, the first item keeps its
	 * qtMinutos and the rest get 0. Sequences 1,1,2,2 zero the second and fourth item. Because the
	 * tracker starts at 0, a first item with sequence 0 is also zeroed. Every item needs a
	 * non-null sqPesagemItem.
	 */
	private void zeraQtMinutos(Pesagem pesagem) {
		if (pesagem != null && pesagem.getPesagensItens() != null) {
			int seqAnterior = 0;
			for (PesagemItem pesagemItem : pesagem.getPesagensItens()) {
				if (seqAnterior != pesagemItem.getSqPesagemItem().intValue()) {
					seqAnterior = pesagemItem.getSqPesagemItem();
					continue;
				}
				pesagemItem.setQtMinutos(new Integer(0));
			}
		}
	}
	
	/**
	 * Reverses a posted weighing inside the caller's transaction. Closed-order checks run first,
	 * then stock reversal, a lock, document cancellation, clearing dtAtualizacao, save, flush and
	 * evict.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	@IntegrationPoint(value = "PesagemBO", methodAlias = "estornaMovimento")
	public void estornaMovimento(Pesagem pesagem) {
		verificaOrdensProducaoEncerradasNaPesagem(pesagem);
		this.verificaOrdensProducaoEncerradasNaPesagem(pesagem);
		// Stock is reversed before the document is cancelled and before the date is cleared, so
		// both reversals see the weighing still posted.
		estoqueBO.estornaMovimento(pesagem);
		dao.lock(pesagem);
		processadorDocumento.processarCancelamento(pesagem);
		// Clearing the date is what makes isPesagemEfetivada return false, so the weighing can
		// again be edited or deleted.
		pesagem.setDtAtualizacao(null);
		dao.save(pesagem);
		dao.flush();
		dao.evict(pesagem);
	}
	
	/**
	 * Throws when the weighing is linked to closed orders and the company either blocks closing
	 * orders without posted weighings (flag "S") or forbids consuming closed orders ("N"). With no
	 * order parameter, nothing is checked.
	 */
	protected void verificaOrdensProducaoEncerradasNaPesagem(Pesagem pesagem){
		ParametroOrdemProducao parametroOrdemProducao = parametroOrdemProducaoBO.get(pesagem.getEmpresa());
		ParametroIndustrial parametroIndustrial = parametroIndustrialBO.getSemInitialize(pesagem.getEmpresa());
		if(parametroOrdemProducao != null && 
				("S".equals(parametroOrdemProducao.getDmBloqueiaEncerramentoSemPesagemEfetivada().getValue()) 
						||"N".equals(parametroIndustrial.getDmPermiteConsumoOpEncerrada()))){
			// A non-null result lists the closed orders, which are named in the
			// ESTE_MOVIMENTO_NAO_PODE_SER_ESTORNADO message under the OP_ENCERRADAS reason.
			String txOrdensProducoes = possuiOrdensProducaoEncerradasNaPesagem(pesagem);
			if(txOrdensProducoes != null){
				I18nMessage message = I18nMessage.create().concatI18n("ESTE_MOVIMENTO_NAO_PODE_SER_ESTORNADO").concat(" \n")
									  .concatI18n("MOTIVO").concat(": ").concatI18n("OP_ENCERRADAS").concat(" \n")
									  .concatI18n("ORDENS_PRODUCOES").concat(": ").concat(txOrdensProducoes).end();
				throw new BusinessRuleException(message);
			}
		}
	}
	
	/**
	 * Returns the formatted numbers of this weighing's orders with dmSituacao '1', joined with ",
	 * ", or null when there are none.
	 */
	protected String possuiOrdensProducaoEncerradasNaPesagem(Pesagem pesagem){
		HashMap<String, Object> map = new HashMap<String, Object>(); 
		StringBuilder hql = new StringBuilder();
		
		// Each order is rendered as number-companyLetter-yearLetter-type. Number 123, company
		// letter A, year letter B and type 4 give "123-A-B-4".
		hql.append(" select orpr.idOrdemProducao, (trim(str(orpr.nrOrdemProducao)) || '-' || empr.cdLetraEmpresa || '-' || lean.txLetraAno || '-' || tiop.cdTipoOrdemProducao) as txOrdemProducao ");
		hql.append(" from PesagemOrdemProducao peop ");
		hql.append(" inner join peop.ordemProducao as orpr ");
		hql.append(" inner join peop.pesagem as pesa ");
		hql.append(" inner join orpr.empresa as empr ");
		hql.append(" inner join orpr.letraAno as lean ");
		hql.append(" inner join orpr.tipoOrdemProducao as tiop ");
		hql.append(" where orpr.dmSituacao = '1' ");
		hql.append("   and pesa.idPesagem = :idPesagem ");
		map.put("idPesagem", pesagem.getIdPesagem());
		
		List<Object[]> list = (List<Object[]>)dao.namedQuery(hql.toString(), map);
		if(CollectionsUtil.isNotEmpty(list)){
			return buildTxOrdensProducoes(list);
		}
		
		return null;
	}
	
	/**
	 * Joins the second column of each row with ", " between entries and none after the last: rows
	 * "a" and "b" give "a, b", and an empty list gives "".
	 */
	protected String buildTxOrdensProducoes(List<Object[]> list) {
		String txOrdensProducoes = "";
		int count = 0;
		for(Object[] obj: list){
			txOrdensProducoes += (String)obj[1];
			
			count++;
			if(count != list.size()){
				txOrdensProducoes += ", ";
			}
		}
		return txOrdensProducoes;
	}
	
	/**
	 * Items of the report query, without a date range, turned into label rows through
	 * getItensPesagemComProduto.
	 */
	public List<PesagemItem> reportQuerySemControleProcessosComProduto(Pesagem pesagem, String faixa) {
		List<PesagemItem> queryResult = this.reportQuerySemControleProcessos(pesagem, faixa, null, null);
		return this.getItensPesagemComProduto(queryResult);
	}
	
	/**
	 * Builds copies of the items that have a product that is not water. Each copy carries the most
	 * recent non-empty txIdentificacao seen so far in list order.
	 */
	private List<PesagemItem> getItensPesagemComProduto(List<PesagemItem> pesagensItens) {
		List<PesagemItem> resultBarcode =  new ArrayList<>();
		String txIdentificacao = "";
		for (PesagemItem pesagemItem : pesagensItens) {
			// The identification carries forward: items X with "A", Y blank and Z water give
			// copies of X and Y, both with "A". Z is skipped but could still have set the carried
			// value.
			if(pesagemItem.getTxIdentificacao() != null && !"".equals(pesagemItem.getTxIdentificacao())) {
				txIdentificacao = pesagemItem.getTxIdentificacao();
			}
			if(pesagemItem.getProduto() != null) {
				if(!pesagemItem.isProdutoAgua()) {
					PesagemItem pesagemItemNew = new PesagemItem();
					// Copying leaves the loaded entities' own txIdentificacao untouched while the
					// copies receive the carried value.
					BeanUtils.copy(pesagemItem, pesagemItemNew);
					pesagemItemNew.setTxIdentificacao(txIdentificacao);
					resultBarcode.add(pesagemItemNew);
				}
			}
		}
		return resultBarcode;
	}
	
	/**
	 * Entry point with no dates, no aniline filter and no sequence filter.
	 */
	public List<PesagemItem> reportQuerySemControleProcessos(Pesagem pesagem,String faixa){
		return this.reportQuerySemControleProcessos(pesagem, faixa, null, null);
	}
	
	/**
	 * Adds the date range but keeps the aniline and sequence filters off.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public List<PesagemItem> reportQuerySemControleProcessos(Pesagem pesagem, String faixa, LocalDate dtInicio, LocalDate dtFim) throws AntaraException {
		return this.reportQuerySemControleProcessos(pesagem, faixa, dtInicio, dtFim, Boolean.FALSE, null);
	}
	
	/**
	 * Loads weighing items for the process report. Filters come from the example weighing,
	 * optional aniline products, item sequence, range mode and dates. Each weighing's order graph
	 * is loaded once, and some items get their minutes zeroed.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public List<PesagemItem> reportQuerySemControleProcessos(Pesagem pesagem, String faixa, LocalDate dtInicio, LocalDate dtFim,
			boolean isProdutoAnilina, Integer sequenciaItem) throws AntaraException{
		List<Object> parameters= new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select           peit                 ");
		hql.append("from             PesagemItem  as peit ");
		hql.append("inner join fetch peit.pesagem as pesa ");
		hql.append(" left join fetch peit.produto as prod ");
		hql.append(" left join prod.consumosAgua  as coag ");
		// dao.createWhere turns the example weighing into the where clause under alias pesa and
		// adds its values to parameters. The fragments below start with and, so they extend that
		// clause.
		hql.append(dao.createWhere(Pesagem.class, pesagem, "pesa",parameters));
		// Keeps only items whose product has a ProdutoAniline row.
		if(isProdutoAnilina){
			hql.append(" and exists(from ProdutoAnilina prodAn where prodAn.produto.id = prod.id ) ");
		}
		if( sequenciaItem != null ){
			hql.append(" and peit.sqPesagemItem = ? ");
	 		parameters.add(sequenciaItem);
		}
		
		//no relatorio unico a faixa nao eh necessaria.
		if (!faixa.equals("UNICO")) {
			// Both dates give an inclusive opening-date range and a start date alone an exact day.
			// An end date alone adds nothing. The faixa passed in must not be null.
			if (dtInicio != null && dtFim != null) {
				hql.append(" and pesa.dtAbertura between ? and ? ");
				parameters.add(dtInicio);
				parameters.add(dtFim);
				
			} else if (dtInicio != null && dtFim == null) {
				hql.append(" and pesa.dtAbertura = ? ");
				parameters.add(dtInicio);
			}
			
			
			// "S" and "T" require an opening date, "N" keeps unposted weighings, and any other
			// value is treated as a list of weighing numbers.
			if("S".equals(faixa) || "T".equals(faixa)){
				hql.append(" and pesa.dtAbertura is not null ");
			}else if("N".equals(faixa)){
				hql.append(" and pesa.dtAtualizacao is null ");
				
			}else{
				// The result of geraFaixaPesquisa loses its last character, is split on commas,
				// and each non-blank piece becomes an Integer parameter. "10,11,12," gives
				// "in(?,?,?)" with 10, 11 and 12. A non-numeric piece throws
				// NumberFormatException.
				faixa = geraFaixaPesquisa(faixa);
				StringBuilder nrsPesagemFaixa = new StringBuilder();
				for (String nrFaixa : faixa.substring(0,faixa.length()-1).split(",")) {
					if (nrFaixa.trim().isEmpty()) {
						continue;
					}
					if (nrsPesagemFaixa.length() > 0) {
						nrsPesagemFaixa.append(",");
					}
					nrsPesagemFaixa.append("?");
					parameters.add(Integer.valueOf(nrFaixa.trim()));
				}
				hql.append(" and pesa.nrPesagem in(" + nrsPesagemFaixa + ")"); 
			}
		}
		// Items whose product has no water-consumption row are kept, and items whose product does
		// have one are matched against ConsumoAgua through the subquery.
		hql.append(" and (coag is null or coag.produto = (select prod1 ");
		hql.append("                                      from ConsumoAgua coag1 ");
		hql.append("                                      inner join coag1.produto prod1 ");
		hql.append("                                      where prod1 = prod)) ");
		
		// The loop below depends on this order: items of one weighing are adjacent and in
		// sequence, which the previous-item rule relies on.
		hql.append("order by pesa.idPesagem, peit.sqPesagemItem ");
				
		List<PesagemItem> result = (List<PesagemItem>) dao.query(hql.toString(), parameters.toArray());
		
		if (result != null) {
			boolean isFormulaCor = false;
			PesagemItem pesagemItemAnterior = null;
			Set<Integer> idsPesagens = new HashSet<Integer>();
			boolean inicializar = false;
			for (PesagemItem pesoItem : result) {
				if (pesoItem.getProduto() != null) {
					dao.initialize(pesoItem.getProduto());
					dao.initialize(pesoItem.getProduto().getConsumosAgua());
					if(pesoItem.getProduto().getConsumosAgua() != null){
						for(ConsumoAgua coag : pesoItem.getProduto().getConsumosAgua()){
							dao.initialize(coag.getProduto());
						}
					}
				}
				// The composition's operation is loaded for every item, before the per-weighing
				// check below.
				dao.initialize(pesoItem.getPesagem().getComposicaoVersao().getComposicao().getOperacao());
				inicializar = true;
				
				if (pesoItem.getPesagem() != null) {
					Pesagem pesagem2 = pesoItem.getPesagem();
					
					// idsPesagens records weighings already initialized, so their orders, batches
					// and requests are loaded only for the first item of each weighing.
					for (Integer idPesagem : idsPesagens) {
						if (idPesagem.equals(pesagem2.getIdPesagem())) {
							inicializar = false;
							break;
						}
					}
					
					if (inicializar) {
						dao.initialize(pesagem2.getFulao());
						dao.initialize(pesagem2.getPessoa());
						dao.initialize(pesagem2.getComposicaoVersao().getComposicao());
						if(pesagem2.getEstruturaGerencial()!=null) {
							dao.initialize(pesagem2.getEstruturaGerencial().getTipoEstrutura());
						}
						for(PesagemOrdemProducao pesOrdemProducao: pesagem2.getPesagensOrdensProducoes()){
							dao.initialize(pesOrdemProducao.getUnidadeMedida());
							dao.initialize(pesOrdemProducao.getUnidadeMedidaGer());
							dao.initialize(pesOrdemProducao.getOrdemProducao());
							dao.initialize(pesOrdemProducao.getOrdemProducao().getAberturaOP());
							dao.initialize(pesOrdemProducao.getOrdemProducao().getTipoOrdemProducao());
							dao.initialize(pesOrdemProducao.getOrdemProducao().getLetraAno());
							dao.initialize(pesOrdemProducao.getOrdemProducao().getEmpresa());
							// Opening items may point to a shipment lot, another order or a volume
							// batch, and each kind has its own associations loaded after casting.
							if(pesOrdemProducao.getOrdemProducao().getAberturaOP() != null){
								for(ItemAberturaOP itab : pesOrdemProducao.getOrdemProducao().getAberturaOP().getItensAbertura()){
									if(itab.getBatch() != null){
										if(itab.getBatch().isLoteExpedienteBatch()){
											LoteExpedienteBatch loteExpedienteBatch = (LoteExpedienteBatch)itab.getBatch();
											dao.initialize(loteExpedienteBatch.getLoteExpediente().getExpediente().getEmpresa());
										}else if(itab.getBatch().isOrdemProducaoBatch()){
											OrdemProducaoBatch ordemProducaoBatch = (OrdemProducaoBatch)itab.getBatch();
											dao.initialize(ordemProducaoBatch.getOrdemProducao().getEmpresa());
											dao.initialize(ordemProducaoBatch.getOrdemProducao().getLetraAno());
											dao.initialize(ordemProducaoBatch.getOrdemProducao().getTipoOrdemProducao());
										}else if(itab.getBatch().isVolumeBatch()){
											VolumeBatch volumeBatch = (VolumeBatch)itab.getBatch();
											dao.initialize(volumeBatch.getVolume().getEmbalagem());
										}
									}
								}
							}
							initializeOrdemProducao(pesOrdemProducao.getOrdemProducao());
							if (pesOrdemProducao.getOrdemProducao().getCor() != null) {
								initializeDetalhe(pesOrdemProducao.getOrdemProducao().getCor());
							}
							if (pesOrdemProducao.getOrdemProducao().getTingimento() != null) {
								initializeDetalhe(pesOrdemProducao.getOrdemProducao().getTingimento());
							}
							if (pesOrdemProducao.getOrdemProducao().getEspessuraFinal() != null) {
								initializeDetalhe(pesOrdemProducao.getOrdemProducao().getEspessuraFinal());
							}
							if (pesOrdemProducao.getOrdemProducao().getEspessuraInicial() != null) {
								initializeDetalhe(pesOrdemProducao.getOrdemProducao().getEspessuraInicial());
							}
							// For orders tied to requests, the request and its type are loaded
							// through the item route. Routes without a roteiroItemPedido are
							// skipped.
							if(pesOrdemProducao.getOrdemProducao() != null && CollectionsUtil.isNotEmpty(pesOrdemProducao.getOrdemProducao().getPedidosOp())){
								for(PedidoOp pedidoOp : pesOrdemProducao.getOrdemProducao().getPedidosOp()){
									if(pedidoOp.getRoteiroItemPedido() != null){
										dao.initialize(pedidoOp.getRoteiroItemPedido().getItemPedido().getPedido());
										if(pedidoOp.getRoteiroItemPedido().getItemPedido().getPedido() != null){
											dao.initialize(pedidoOp.getRoteiroItemPedido().getItemPedido().getPedido().getTipoPedido());
										}
									}
								}
							}
							dao.initialize(pesOrdemProducao.getOrdemProducao().getFtEspessuraItem());
						}
					}
					idsPesagens.add(pesagem2.getIdPesagem());
				}
				if (pesoItem.getOperacaoMaquina() != null) {
					dao.initialize(pesoItem.getOperacaoMaquina());
				}
				
				dao.initialize(pesoItem.getFormulaVersao().getFormulasItens());
				dao.initialize(pesoItem.getFormulaVersao().getFormula());
				
				// Applies only to companies whose cdClienteSh equals the constant tested. When the
				// item's formula version has any colour item (dmFormulaCor "S"), the previous item
				// with the same sqFormula gets 0 minutes. Items 5 and 6 of formula 3 leave item 5
				// at 0.
				if (pesoItem.getPesagem().getEmpresa().getCdClienteSh() == ClienteSHConstants.CD_COBRASIL) {
					isFormulaCor = false;
					
					for (FormulaItem formulaItem : pesoItem.getFormulaVersao().getFormulasItens()) {
						if ("S".equals(formulaItem.getDmFormulaCor())) {
							isFormulaCor = true;
							break;
						}
					}
					
					if (isFormulaCor) {
						if (pesagemItemAnterior != null && pesagemItemAnterior.getSqFormula().equals(pesoItem.getSqFormula())) {
							pesagemItemAnterior.setQtMinutos(new Integer(0));
						}
					}
				}
				// The previous item moves forward on every row, colour formula or not, so the
				// comparison is always with the row just before.
				pesagemItemAnterior = pesoItem;
			}		
		}
		return result;
	}
	
	/**
	 * Builds the OP-cost report rows. Cost item nodes are taken from the computed tree, each
	 * parent OP total is set to the sum of its items, and the rows are sorted by article, colour,
	 * thickness and formatted order.
	 */
	public List<CustoPesagemOrdemProducao> analiseCustoPesagemPorOPReport(CustoProducaoFilter  custoProducaoFilter)throws AntaraException{
		List<CustoPesagemOrdemProducao> custosPesagens = custoProducaoBO.custoPesagemPorOp(custoProducaoFilter, queryCustoPesagemPorOp(custoProducaoFilter));
		
		// Inicio: Montando a árvore de nós: OP -> Item
		List<CustoPesagemOrdemProducao> custosPesagensOpsItens = new ArrayList<CustoPesagemOrdemProducao>();
		
		// The tree has three levels: top node, OP nodes and item nodes. Only item nodes are
		// collected. With an order in the filter, only items whose OP id equals it are kept,
		// compared as strings.
		for (CustoPesagemOrdemProducao custoPesagemOrdemProducao :  custosPesagens) {
			for(CustoPesagemOrdemProducao custoPesagemOrdemProducao2: custoPesagemOrdemProducao.getCustosPesagensOrdensProducoes()){
				OrdemProducao ordemProducao = custoProducaoFilter.getOrdemProducao() ;
				if( ordemProducao != null) {
					// Imprimir a OP selecionada no filtro do relatorio
					String idOrdemProducao =  ordemProducao.getIdOrdemProducao().toString() ;
					if( idOrdemProducao.equals( custoPesagemOrdemProducao2.getIdOrdemProducao().toString() ) ){
						for(CustoPesagemOrdemProducao custoPesagemOrdemProducao3: custoPesagemOrdemProducao2.getCustosPesagensItens()){
							if( idOrdemProducao.equals( custoPesagemOrdemProducao3.getIdOrdemProducao().toString() ) ){
								custosPesagensOpsItens.add(custoPesagemOrdemProducao3);
							}
						}
					}
				}
				else {
					// Imprimir sem filtro de ordens, todos itens de consumos de produtos presentes nas pesagens.
					for(CustoPesagemOrdemProducao custoPesagemOrdemProducao3: custoPesagemOrdemProducao2.getCustosPesagensItens()){
						custosPesagensOpsItens.add(custoPesagemOrdemProducao3);
					}
				}
			}
		}
		
		// An empty collection returns an empty list with no totals or sort.
		if(CollectionsUtil.isNotEmpty(custosPesagensOpsItens) ){
			Set<Integer> setOps = new HashSet<Integer>();
			for (CustoPesagemOrdemProducao custo : custosPesagensOpsItens) {
				CustoPesagemOrdemProducao custoPai = (CustoPesagemOrdemProducao)custo.getObjetoPai();
				// Parent totals are reset first so the value the cost calculation left there is
				// replaced by the sum below.
				custoPai.setVlTotal(0.0);
				setOps.add(custoPai.getIdOrdemProducao());
			}
			//Fazendo a soma do total consumido por ordem de producao.
			for (Integer idOrdemProducao : setOps) {
				Map<Integer,Double> mapOps = new HashMap<Integer,Double>();
				mapOps.put(idOrdemProducao, 0.0);
				for (CustoPesagemOrdemProducao custo : custosPesagensOpsItens) {
					if ( idOrdemProducao.toString().equals(custo.getIdOrdemProducao().toString()) ){
						Double vlTotal = mapOps.get(idOrdemProducao);
						vlTotal = DecimalUtil.somar(2, vlTotal,custo.getVlTotal());
						mapOps.put(idOrdemProducao, vlTotal);
					}
				}
				
				for (CustoPesagemOrdemProducao custo : custosPesagensOpsItens) {
					if ( idOrdemProducao.toString().equals(custo.getIdOrdemProducao().toString()) ){
						Double vlTotal = mapOps.get(idOrdemProducao);
						CustoPesagemOrdemProducao custoPai = (CustoPesagemOrdemProducao)custo.getObjetoPai();
						custoPai.setVlTotal(vlTotal);
					}
				}
			}
			
			// Sorting compares concatenated text, so a null name becomes "null" in the key and the
			// order is alphabetical, not numeric.
			Collections.sort(custosPesagensOpsItens, new Comparator<CustoPesagemOrdemProducao>() {	        
				public int compare(CustoPesagemOrdemProducao custo1, CustoPesagemOrdemProducao custo2) {
					return (custo1.getNmArtigo()+custo1.getNmCor()+custo1.getNmEspessuraFinal()+custo1.toFormatedString()).compareTo(custo2.getNmArtigo()+custo2.getNmCor()+custo2.getNmEspessuraFinal()+custo2.toFormatedString());
		        }	
			});
		}
		
		return custosPesagensOpsItens;
	}
	
	/**
	 * OP cost rows built by custoProducaoBO from the item rows of queryCustoPesagemPorOp.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public List<CustoPesagemOrdemProducao> custoPesagemPorOp(CustoProducaoFilter  custoProducaoFilter) throws AntaraException{
		return custoProducaoBO.custoPesagemPorOp(custoProducaoFilter, queryCustoPesagemPorOp(custoProducaoFilter));
	}
	
	/**
	 * OP cost rows from the grouped query of custoPesagemOpDAO in place of the per-item HQL.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public List<CustoPesagemOrdemProducao> consultaCustoPesagemOp(CustoProducaoFilter  custoProducaoFilter) {
		return custoProducaoBO.custoPesagemPorOp(custoProducaoFilter, custoPesagemOpDAO.queryCustoPesagemOPAgrupada(custoProducaoFilter));
	}
	
	
		
	/**
	 * Per-item cost query. Each row is one weighed product with its weighing, composition,
	 * formula, operation, order, request and movement value. Rows come back as
	 * CustoPesagemOrdemProducao through the select aliases. Filters come from the filter and the
	 * company cost parameter.
	 */
	private List<CustoPesagemOrdemProducao> queryCustoPesagemPorOp(CustoProducaoFilter  custoProducaoFilter){
		ParametroCusto parametroCusto = parametroCustoBO.get(custoProducaoFilter.getCdEmpresaLogada());
		HashMap<String, Object> map = new HashMap<String, Object>(); 
		HQLRangeParser parser = new HQLRangeParser();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select distinct ");
		hql.append("       'PesagemItem' as nmObjeto ");
		hql.append("      ,peit.idPesagemItem as idPesagemItem ");
		hql.append("      ,pesa.idPesagem as idPesagem ");
		hql.append("      ,comp.idComposicao as idComposicao ");
		hql.append("      ,comp.cdComposicao as cdComposicao ");
		hql.append("      ,comp.nmComposicao as nmComposicao ");
		hql.append("      ,form.idFormula as idFormula ");
		hql.append("      ,form.cdFormula as cdFormula ");
		hql.append("      ,form.nmFormula as nmFormula ");
		hql.append("      ,pesa.dtAtualizacao as dtAtualizacaoLocalDate ");
		hql.append("      ,peit.qtItem as qtItem ");
		hql.append("      ,peit.qtExplosao as qtExplosao ");
		hql.append("      ,prod.cdProduto as cdProduto ");
		hql.append("      ,prod.nmProduto as nmProduto ");
		hql.append("      ,peit.sqFormula as sqFormula ");
		hql.append("      ,peit.sqPesagemItem as sqPesagemItem ");
		hql.append("      ,oper.idOperacao as idOperacao ");
		hql.append("      ,oper.cdOperacao as cdOperacao ");
		hql.append("      ,oper.nmOperacao as nmOperacao ");
		hql.append("      ,pesa.nrPesagem as nrPesagem ");
		hql.append("      ,peit.qtItemGer as qtItemGer ");
		hql.append("      ,peit.qtItemGer as qtGerencial ");
		hql.append("      ,pesa.dtAbertura as dtAberturaLocalDate ");
		hql.append("      ,pesa.qtPesagem as qtPesagem ");
		hql.append("      ,peit.txIdentificacao as txIdentificacao ");
		hql.append("      ,peit.peMaterial as peMaterial ");
		hql.append("	  ,anba.cdDetalheCaracteristica as cdAnimalBase ");
		hql.append("	  ,anba.nmDetalheCaracteristica as nmAnimalBase ");
		hql.append("	  ,tiop.cdTipoOrdemProducao as cdTipoOrdemProducao ");
		hql.append("	  ,tiop.nmTipoOrdemProducao as nmTipoOrdemProducao ");
		hql.append("      ,unmeOP.cdUnidadeMedida as cdUnidadeMedidaOP ");
		hql.append("      ,umgeOP.cdUnidadeMedida as cdUnidadeMedidaGerOP ");
		hql.append("      ,orpr.idOrdemProducao as idOrdemProducao ");
		hql.append("      ,operFulao.idOperacao as idOperacaoFulao ");
		hql.append("      ,unmg.cdUnidadeMedida as cdUnidadeMedidaGerPesagemItem ");
		hql.append("      ,orpr.nrOrdemProducao as nrOrdemProducao ");
		hql.append("      ,arti.cdDetalheCaracteristica as cdArtigo ");
		hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append("      ,cor.cdDetalheCaracteristica as cdCor ");
		hql.append("      ,cor.nmDetalheCaracteristica as nmCor ");
		hql.append("      ,espe.cdDetalheCaracteristica as cdEspessuraFinal ");
		hql.append("      ,espe.nmDetalheCaracteristica as nmEspessuraFinal ");
		hql.append("      ,tiop.cdTipoOrdemProducao as cdTipoOrdemProducao ");
		hql.append("      ,lean.txLetraAno as txLetraAno ");
		hql.append("      ,empr.cdLetraEmpresa as cdLetraEmpresa ");
		hql.append("      ,pais.nmPais as nmPais ");
		hql.append("      ,orpr.qtPrincipal as qtPrincipalOp ");
		hql.append("      ,orpr.qtGerencial as qtGerencialOp "); 
		hql.append("      ,orpr.qtExpedicaoGer as qtExpedicaoOp "); 
		hql.append("      ,clie.nmFantasia as nmCliente "); 
		hql.append("      ,pedi.nrPedido as nrPedido "); 
		hql.append("      ,itpe.sqItemPedido as sqItemPedido "); 
		hql.append("      ,tipe.cdSigla as cdSiglaTipoPedido "); 
		hql.append("      ,moem.vlMovimento as vlTotal ");
		hql.append("      ,orpr.qtPrincipalSemi as qtPrincipalSemiOp "); 
		hql.append("      ,orpr.qtGerencialSemi as qtGerencialSemiOp "); 
		hql.append("from PesagemItem as peit ");
		hql.append("inner join peit.pesagem as pesa ");
		hql.append("inner join pesa.empresa as empr ");
		hql.append("inner join peit.produto as prod ");
		hql.append("left join prod.unidadeMedidaGerencial as unmg ");
		hql.append("inner join pesa.composicaoVersao as cove ");
		hql.append("inner join cove.composicao as comp ");
		hql.append("inner join peit.formulaVersao as fove ");
		hql.append("inner join fove.formula as form ");
		hql.append("left  join form.operacao as oper ");
		hql.append("left  join pesa.pesagensOrdensProducoes as peop ");
		hql.append("left  join peop.opOperacional as opop ");
		hql.append("left  join opop.operacao as operFulao ");
		hql.append("left  join peop.ordemProducao as orpr ");
		hql.append("left  join orpr.unidadeMedida as unmeOP ");
		hql.append("left  join orpr.unidadeMedidaGer as umgeOP ");
		hql.append("left  join orpr.pedidosOp as pdop ");
		hql.append("left  join pdop.roteiroItemPedido as roip ");
		hql.append("left  join roip.itemPedido as itpe ");
		hql.append("left  join itpe.pedido as pedi ");
		hql.append("left  join pedi.tipoPedido as tipe ");
		hql.append("left  join orpr.tipoOrdemProducao as tiop ");
		hql.append("left  join orpr.artigo as arti ");
		hql.append("left  join orpr.cliente as clie ");
		hql.append("left  join orpr.cor as cor ");
		hql.append("left  join orpr.espessuraFinal espe ");
		hql.append("left  join orpr.pais as pais ");
		hql.append("left  join orpr.empresa empr ");
		hql.append("left  join orpr.letraAno lean ");
		hql.append("left  join orpr.animalBase as anba ");
		hql.append("left  join peit.pesagensItensMovimentos moes ");
		hql.append("left  join moes.movimentosEstoquesMoedas moem ");
		hql.append("left  join moem.parametroIndexador pain ");
		hql.append("left  join pain.indiceEconomico inec ");
		hql.append("where empr.cdEmpresa = :cdEmpresaLogada ");
		map.put("cdEmpresaLogada", custoProducaoFilter.getCdEmpresaLogada());
		// Items with no movement are kept. Those with movements keep only dmMovimento 'S' rows
		// valued in the filter's economic index.
		hql.append("and ( moes is null or moes.dmMovimento = 'S' ) ");
		hql.append("and ( moes is null or inec.idIndiceEconomico = :idIndiceEconomico ) ");
		map.put("idIndiceEconomico", custoProducaoFilter.getIdIndiceEconomico());
		// Only the lowest idPedidoOp of each order is joined, so an order linked to several
		// requests yields one row per item and not one per request.
		hql.append(    " and (pdop is null or pdop.idPedidoOp = ");
		hql.append(    "             (select min(pdop1.idPedidoOp) ");	
		hql.append(    "              from PedidoOp as pdop1 ");
		hql.append(    "              inner join pdop1.ordemProducao as orpr2 ");
		hql.append(    "              where orpr2.idOrdemProducao = orpr.idOrdemProducao)) ");	
		

		// Order ids take priority over weighing ids, which take priority over a single order. Only
		// the first one present restricts the query.
		if( custoProducaoFilter.getIdOrdensProducoes() != null){
			HQLUtil.hugeInHQL(new ArrayList<Object>(custoProducaoFilter.getIdOrdensProducoes()), "orpr.idOrdemProducao", hql, map);
		}else if(custoProducaoFilter.getIdPesagens() != null) {
			HQLUtil.hugeInHQL(new ArrayList<Object>(custoProducaoFilter.getIdPesagens()), "pesa.idPesagem", hql, map);
		}else if(custoProducaoFilter.getOrdemProducao() != null){
			hql.append(" and orpr = :ordemProducao");
			map.put("ordemProducao", custoProducaoFilter.getOrdemProducao());
		}
		
		// Without an end date the range runs from the start date on.
		if (custoProducaoFilter.getDtEmissaoDe() != null ) {
			hql.append(custoProducaoFilter.getDtEmissaoAte() != null ? "  and pesa.dtAbertura between :nrEmissaoDe and :nrEmissaoAte " : "  and pesa.dtAbertura >= :nrEmissaoDe ");
			map.put("nrEmissaoDe", custoProducaoFilter.getDtEmissaoDe() );
			map.put("nrEmissaoAte", custoProducaoFilter.getDtEmissaoAte() );
		}
		// A single weighing in the filter adds an id condition on top of any list restriction
		// above.
		if (custoProducaoFilter.getPesagem() != null ) {
			hql.append("  and pesa.idPesagem = :idPesagem ");	
			map.put("idPesagem", custoProducaoFilter.getPesagem().getIdPesagem() );
		}
		// Both bounds give an inclusive range. One bound alone matches that order number exactly.
		if (custoProducaoFilter.getNrOrdemProducaoInicial() != null && custoProducaoFilter.getNrOrdemProducaoFinal() != null) {
			hql.append("  and orpr.nrOrdemProducao between :nrOrdemInicial and :nrOrdemFinal ");	
			map.put("nrOrdemInicial", custoProducaoFilter.getNrOrdemProducaoInicial() );
			map.put("nrOrdemFinal", custoProducaoFilter.getNrOrdemProducaoFinal() );
		} else if (custoProducaoFilter.getNrOrdemProducaoInicial() != null) {
			hql.append("  and orpr.nrOrdemProducao = :nrOrdemInicial ");
			map.put("nrOrdemInicial", custoProducaoFilter.getNrOrdemProducaoInicial() );
		} else if (custoProducaoFilter.getNrOrdemProducaoFinal() != null) {
			hql.append("  and orpr.nrOrdemProducao = :nrOrdemFinal ");
			map.put("nrOrdemFinal", custoProducaoFilter.getNrOrdemProducaoFinal() );
		}
		if (custoProducaoFilter.getDmSituacaoOp() != null) {
			hql.append("  and orpr.dmSituacao = :situacaoOp ");
			map.put("situacaoOp", custoProducaoFilter.getDmSituacaoOp());
		}
		
		// Range texts for composition, order type, client, article and colour are parsed into one
		// expression, appended after the other conditions.
		parser.parse("comp.cdComposicao", custoProducaoFilter.getHqlComposicao() , false );
		parser.parse("tiop.cdTipoOrdemProducao", custoProducaoFilter.getHqlTipoOrdemProducao() , false );
		parser.parse("clie.cdPessoa", custoProducaoFilter.getHqlCliente() , false );
		parser.parse("arti.cdDetalheCaracteristica", custoProducaoFilter.getHqlArtigo() , false );
		parser.parse("cor.cdDetalheCaracteristica", custoProducaoFilter.getHqlCor(), false );
		if (custoProducaoFilter.getIdLetraAno() != null) {
			hql.append("  and orpr.letraAno.idLetraAno = :idLetraAno ");
			map.put("idLetraAno", custoProducaoFilter.getIdLetraAno());
		}
		if(custoProducaoFilter.getIdPedido() != null) {
			hql.append("  and pedi.idPedido = :idPedido ");
			map.put("idPedido", custoProducaoFilter.getIdPedido());
		}
		hql.append(" and ").append(parser.hql()).append(" ");
		// When the company's cost parameter has dmConsideraEfetivado "E", only posted weighings
		// are costed. Otherwise unposted ones count too.
		if ( "E".equals( parametroCusto.getDmConsideraEfetivado() ) ) {
			hql.append("and pesa.dtAtualizacao is not null ");
		}
		// Ordered by weighing, formula sequence and item sequence, the order in which the rows
		// reach the cost calculation.
		hql.append("order by pesa.idPesagem, peit.sqFormula, peit.sqPesagemItem ");
		
		return dao.namedQuery(CustoPesagemOrdemProducao.class, hql.toString(),map);
	}
	
	
	/**
	 * Rows of weighing-order links with quantities, units, order attributes, client, first request
	 * and weighing data. They can be restricted to given order ids and/or weighing ids, and an
	 * empty or null set adds no restriction.
	 */
	public List<PesagemOrdemProducaoView> pesagensOrdensProducoes(Set<Integer> idOrdensProducoes, Set<Integer> idPesagens)throws AntaraException{
		HashMap<String, Object> map = new HashMap<String, Object>(); 
		StringBuffer hql = new StringBuffer();
		hql.append("select  orpr.idOrdemProducao as idOrdemProducao ");
		hql.append("      ,orpr.nrOrdemProducao as nrOrdemProducao ");
		hql.append("      ,orpr.qtGerencial as qtGerencialOrpr ");
		hql.append("      ,orpr.qtGerencialSemi as qtGerencialSemiOP ");
		hql.append("      ,orpr.qtPrincipalSemi as qtPrincipalSemiOP ");
		hql.append("      ,peop.qtPrincipal as qtPrincipalPeop ");
		hql.append("      ,unmg.idUnidadeMedida as idUnidadeMedidaGerOrpr ");
		hql.append("      ,unmg.cdUnidadeMedida as cdUnidadeMedidaGerOrpr ");
		hql.append("      ,tiop.cdTipoOrdemProducao as cdTipoOrdemProducao ");
		hql.append("      ,tiop.nmTipoOrdemProducao as nmTipoOrdemProducao ");
		hql.append("      ,arti.cdDetalheCaracteristica as cdArtigo ");
		hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append("      ,cor.cdDetalheCaracteristica as cdCor ");
		hql.append("      ,cor.nmDetalheCaracteristica as nmCor ");
		hql.append("      ,esfi.cdDetalheCaracteristica as cdEspessuraFinal ");
		hql.append("      ,esfi.nmDetalheCaracteristica as nmEspessuraFinal ");
		hql.append("      ,lean.idLetraAno as idLetraAno ");
		hql.append("      ,lean.txLetraAno as txLetraAno ");
		hql.append("      ,emop.cdLetraEmpresa as cdLetraEmpresa ");
		hql.append("      ,emop.cdEmpresa as cdEmpresa ");
		hql.append("      ,clie.cdPessoa as cdPessoa ");
		hql.append("      ,clie.nmFantasia as nmFantasia ");
		hql.append("      ,anba.cdDetalheCaracteristica as cdAnimalBase ");
		hql.append("      ,anba.nmDetalheCaracteristica as nmAnimalBase ");
		hql.append("      ,pais.cdPais as cdPais ");
		hql.append("      ,pais.nmPais as nmPais ");
		hql.append("      ,orpr.qtFator as qtFatorOrpr ");
		hql.append("      ,orpr.qtFatorReal as qtFatorRealOrpr ");
		hql.append("      ,orpr.qtPesQuadrados as qtPesQuadradosOrpr ");
		hql.append("      ,orpr.dmSituacao as dmSituacaoOrpr ");
		hql.append("      ,orpr.qtExpedicaoGer as qtExpedicaoGerOrpr ");
		hql.append("      ,pedi.nrPedido as nrPedido ");
		hql.append("      ,tipe.cdSigla as cdSigla ");
		hql.append("      ,itpe.sqItemPedido as sqItemPedido ");
		hql.append("      ,pesa.nrPesagem as nrPesagem ");
		hql.append("      ,pesa.qtPesagem as qtPesagem ");
		hql.append("      ,pesa.dtAtualizacao as dtAtualizacao ");
		hql.append("      ,peop.qtPrincipal as qtPrincipalPeop ");
		hql.append("      ,upme.cdUnidadeMedida as cdUnidadeMedidaPeop ");
		hql.append("      ,peop.qtGerencial as qtGerencialPeop ");
		hql.append("      ,upmg.cdUnidadeMedida as cdUnidadeMedidaGerPeop ");
		hql.append("      ,peop.idPesagemOrdemProducao as idPesagemOrdemProducao ");
		hql.append("      ,pesa.idPesagem as idPesagem ");
		hql.append("      ,peop.qtPeso as qtPeso ");
		hql.append("      ,pedi.nrPedidoCliente as nrPedidoCliente ");
		hql.append("	  ,opop.idOpOperacional as idOpOperacional ");
		hql.append("from PesagemOrdemProducao as peop ");
		// The inner joins drop links whose order lacks a type, year letter, company, management
		// unit, article or client, or whose link lacks units.
		hql.append("inner join peop.unidadeMedida as upme ");
		hql.append("inner join peop.unidadeMedidaGer as upmg ");
		hql.append("inner join peop.pesagem as pesa ");
		hql.append("left join peop.opOperacional opop ");
		hql.append("inner join peop.ordemProducao as orpr ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("inner join orpr.letraAno as lean ");
		hql.append("inner join orpr.empresa as emop ");
		hql.append("inner join orpr.unidadeMedidaGer as unmg ");
		hql.append("inner join orpr.artigo as arti ");
		hql.append("inner join orpr.cliente as clie ");
		hql.append("left  join orpr.cor as cor ");
		hql.append("left  join orpr.espessuraFinal as esfi ");
		hql.append("left  join orpr.animalBase as anba ");
		hql.append("left  join orpr.pais as pais ");
		hql.append("left  join orpr.pedidosOp as pdop ");
		hql.append("left  join pdop.roteiroItemPedido as roip ");
		hql.append("left  join roip.itemPedido as itpe ");
		hql.append("left  join itpe.pedido as pedi ");
		hql.append("left  join pedi.tipoPedido as tipe ");
		// Only the order's lowest idPedidoOp is joined, so each link appears once even when its
		// order serves several requests.
		hql.append("where (pdop is null or pdop.idPedidoOp = ");
		hql.append("             (select min(pdop1.idPedidoOp) ");	
		hql.append("              from PedidoOp as pdop1 ");
		hql.append("              inner join pdop1.ordemProducao as orpr2 ");
		hql.append("              where orpr2.idOrdemProducao = orpr.idOrdemProducao)) ");
		
		if(idOrdensProducoes != null && idOrdensProducoes.size() > 0){
			HQLUtil.hugeInHQL(new ArrayList<Object>(idOrdensProducoes), "orpr.idOrdemProducao", hql, map);
		}
		if(idPesagens != null && idPesagens.size() > 0){
			HQLUtil.hugeInHQL(new ArrayList<Object>(idPesagens), "pesa.idPesagem", hql, map);
		}
		hql.append("order by pesa.idPesagem, orpr.idOrdemProducao");
		return  dao.namedQuery(PesagemOrdemProducaoView.class, hql.toString(),map);
	}
	
	
	private String prepareQueryPesagensOrdensProducoes(StringBuffer toAppend) {
		
		StringBuffer hql = new StringBuffer();
		hql.append("select  orpr.idOrdemProducao ");
		hql.append("      ,orpr.nrOrdemProducao ");
		hql.append("      ,orpr.qtGerencial ");
		hql.append("      ,peop.qtPrincipal");
		hql.append("      ,unmg.idUnidadeMedida ");
		hql.append("      ,unmg.cdUnidadeMedida ");
		hql.append("      ,tiop.cdTipoOrdemProducao ");
		hql.append("      ,tiop.nmTipoOrdemProducao ");
		hql.append("      ,arti.cdDetalheCaracteristica ");
		hql.append("      ,arti.nmDetalheCaracteristica ");
		hql.append("      ,cor.cdDetalheCaracteristica ");
		hql.append("      ,cor.nmDetalheCaracteristica ");
		hql.append("      ,esfi.cdDetalheCaracteristica ");
		hql.append("      ,esfi.nmDetalheCaracteristica ");
		hql.append("      ,lean.idLetraAno ");
		hql.append("      ,lean.txLetraAno ");
		hql.append("      ,emop.cdLetraEmpresa ");
		hql.append("      ,emop.cdEmpresa ");
		hql.append("      ,clie.cdPessoa ");
		hql.append("      ,clie.nmFantasia ");
		hql.append("      ,anba.cdDetalheCaracteristica ");
		hql.append("      ,anba.nmDetalheCaracteristica ");
		hql.append("      ,pais.cdPais ");
		hql.append("      ,pais.nmPais ");
		hql.append("      ,orpr.qtFator ");
		hql.append("      ,orpr.qtFatorReal ");
		hql.append("      ,orpr.qtPesQuadrados ");
		hql.append("      ,orpr.dmSituacao ");
		hql.append("      ,orpr.qtExpedicaoGer ");
		hql.append("      ,pedi.nrPedido ");
		hql.append("      ,tipe.cdSigla ");
		hql.append("      ,itpe.sqItemPedido ");
		hql.append("      ,pesa.nrPesagem ");
		hql.append("      ,pesa.qtPesagem ");
		hql.append("      ,peop.qtPrincipal ");
		hql.append("      ,upme.cdUnidadeMedida ");
		hql.append("      ,peop.qtGerencial ");
		hql.append("      ,upmg.cdUnidadeMedida ");
		hql.append("      ,peop.idPesagemOrdemProducao ");
		hql.append("      ,pesa.idPesagem ");
		hql.append("      ,peop.qtPeso ");
		hql.append("from PesagemOrdemProducao as peop ");
		hql.append("inner join peop.unidadeMedida as upme ");
		hql.append("inner join peop.unidadeMedidaGer as upmg ");
		hql.append("inner join peop.pesagem as pesa ");
		hql.append("inner join peop.ordemProducao as orpr ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("inner join orpr.letraAno as lean ");
		hql.append("inner join orpr.empresa as emop ");
		hql.append("inner join orpr.unidadeMedidaGer as unmg ");
		hql.append("inner join orpr.artigo as arti ");
		hql.append("inner join orpr.cliente as clie ");
		hql.append("left  join orpr.cor as cor ");
		hql.append("left  join orpr.espessuraFinal as esfi ");
		hql.append("left  join orpr.animalBase as anba ");
		hql.append("left  join orpr.pais as pais ");
		hql.append("left  join orpr.pedidosOp as pdop ");
		hql.append("left  join pdop.roteiroItemPedido as roip ");
		hql.append("left  join roip.itemPedido as itpe ");
		hql.append("left  join itpe.pedido as pedi ");
		hql.append("left  join pedi.tipoPedido as tipe ");
		hql.append("where (pdop is null or pdop.idPedidoOp = ");
		hql.append("             (select min(pdop1.idPedidoOp) ");	
		hql.append("              from PedidoOp as pdop1 ");
		hql.append("              inner join pdop1.ordemProducao as orpr2 ");
		hql.append("              where orpr2.idOrdemProducao = orpr.idOrdemProducao)) ");
		hql.append(toAppend);
		hql.append("order by pesa.idPesagem, orpr.idOrdemProducao");
		return hql.toString();
	}

	/**
	 * Builds a warning listing up to 10 weighing numbers already linked to the order, newest
	 * weighing first, followed by a prompt to continue. It returns null when the order has no
	 * weighings.
	 */
	public I18nMessage getOrdensProducoes(OrdemProducao ordemProducao)throws AntaraException{
		StringBuffer hql = new StringBuffer();
		hql.append("select popr.pesagem ");
		hql.append("from PesagemOrdemProducao as popr ");
		hql.append("where popr.ordemProducao.idOrdemProducao = ? ");
		hql.append("order by popr.pesagem desc ");
		
		List<Pesagem> pesagens = (List<Pesagem>)dao.query(hql.toString(), ordemProducao.getIdOrdemProducao());
		
		String msg = "";
		int count = 1;
		
		// count starts at 1 and stops the loop after the tenth number is appended, so the message
		// lists at most 10 weighings.
		for(Pesagem pesagem : pesagens){
			msg += ", " + pesagem.getNrPesagem();
			if(count >= 10){
				break;
			}
			count++;
		}
		if (msg.length() > 0){
			// Dropping the first character removes the leading comma: ", 12, 10" becomes " 12,
			// 10".
			msg = msg.substring(1, msg.length());
			return I18nMessage.create().concatI18n("ORDEM_PRODUCAO_JA_UTILIZADA_NAS_PESAGENS").concat(": " + msg + ". ").concatI18n("DESEJA_CONTINUAR").end();
		}else{
			return null;
		}
	}
	
	/**
	 * Weighing search returning id, number, opening date, composition name, quantity and posting
	 * date, with the highest number first. Every filter field is optional.
	 */
	public List<PesagemQueryView> pesquisaPesagem(PesquisaPesagem bean) throws AntaraException {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select pesa.idPesagem as idPesagem ");
		hql.append("      ,pesa.nrPesagem as nrPesagem ");
		hql.append("      ,pesa.dtAbertura as dtAbertura ");
		hql.append("      ,comp.nmComposicao as nmComposicao ");
		hql.append("      ,pesa.qtPesagem as qtPesagem ");
		hql.append("      ,pesa.dtAtualizacao as dtAtualizacao ");
		hql.append("from Pesagem as pesa ");
		hql.append("inner join pesa.composicaoVersao.composicao as comp ");
		hql.append("inner join pesa.empresa as empr ");
		hql.append("left  join pesa.pessoa as clie ");
		// 1 = 1 gives the where clause a start, so every optional condition can begin with and.
		hql.append("where 1 = 1 ");
		
		// dmEfetivado and dmAtualizado both test dtAtualizacao. When both are set, both conditions
		// are added, and opposite values return nothing.
		if (bean.getDmEfetivado() != null) {
			if (SimNao.NAO.equals(bean.getDmEfetivado())) {
				hql.append(" and pesa.dtAtualizacao is null ");
			} else {
				hql.append(" and pesa.dtAtualizacao is not null ");
			}
		}
		
		if (bean.getDmAtualizado() != null && "S".equals(bean.getDmAtualizado())) {
			hql.append(" and pesa.dtAtualizacao is not null ");
		} else if (bean.getDmAtualizado() != null && "N".equals(bean.getDmAtualizado())) {
			hql.append(" and pesa.dtAtualizacao is null ");
		}
		
		// A start date alone is matched exactly. An end date without a start date is ignored.
		if (bean.getDtAberturaInicial() != null) {
			parameters.put("dtAberturaInicial", bean.getDtAberturaInicial());
			if(bean.getDtAberturaFinal() != null) {
				hql.append(" and pesa.dtAbertura between :dtAberturaInicial and :dtAberturaFinal ");
				parameters.put("dtAberturaFinal", bean.getDtAberturaFinal());
			} else {
				hql.append(" and pesa.dtAbertura = :dtAberturaInicial ");
			}
		}
		
		if (bean.getEmpresa() != null) {
			hql.append(" and empr.cdEmpresa = :cdEmpresa ");
			parameters.put("cdEmpresa", bean.getEmpresa().getCdEmpresa());
		}
		
		if (bean.getComposicao() != null) {
			hql.append(" and comp.idComposicao = :idComposicao ");
			parameters.put("idComposicao", bean.getComposicao().getIdComposicao());
		}
		
		if (bean.getNrPesagem() != null) {
			hql.append(" and pesa.nrPesagem = :nrPesagem ");
			parameters.put("nrPesagem", bean.getNrPesagem());
		}
		
		if (bean.getMatizador() != null) {
			hql.append(" and clie.cdPessoa = :cdPessoa ");
			parameters.put("cdPessoa", bean.getMatizador().getCdPessoa());
		}
		hql.append(" order by pesa.nrPesagem desc ");
		
		return dao.namedQuery(PesagemQueryView.class, hql.toString(), parameters);
	}
	
	/**
	 * Loads the weighing with the given id through its items, with composition, company image,
	 * drum, management structure and client addresses fetched in one query. It returns null when
	 * no item row matches.
	 */
	@SuppressWarnings({ "deprecation" })
	public Pesagem getPesquisaPesagem(Serializable idPesagem) throws AntaraException {
		List<Object> parameters = new ArrayList<>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select peit ");
		hql.append("from PesagemItem as peit ");
		// The inner fetch joins on produto, pessoa and fulao mean a weighing without items, or
		// whose items lack a product, gives null.
		hql.append("inner join fetch peit.produto as prod ");
		hql.append("left join fetch peit.localizacaoEstoque as loes ");
		hql.append("left join fetch peit.operacaoEstoque as opes ");
		hql.append("left join fetch peit.operacaoMaquina as opma ");
		hql.append("inner join fetch peit.pesagem as pesa ");
		hql.append("inner join fetch pesa.composicaoVersao as cove ");
		hql.append("inner join fetch cove.composicao as comp ");
		hql.append("inner join fetch pesa.empresa as empr ");
		hql.append("left join fetch empr.empresaImagem ");
		hql.append("inner join fetch pesa.fulao as fula ");
		hql.append("left join fetch pesa.estruturaGerencial as esge ");
		hql.append("left join fetch esge.tipoEstrutura as ties ");
		hql.append("inner join fetch pesa.pessoa as pess ");
		hql.append("left join fetch pess.enderecoEntrega ");
		hql.append("left join fetch pess.enderecoCobranca ");
		hql.append("left join fetch pess.dadoRepresentante ");
		hql.append("left join fetch pess.complementoPessoa ");
		hql.append("where pesa.idPesagem = ? ");
		
		parameters.add(idPesagem);
		List<PesagemItem> result = (List<PesagemItem>) dao.query(hql.toString(), parameters.toArray());
		Pesagem pesagem = null;
		if (result != null && result.size() > 0) {
			// Only the first item is used to reach the weighing. Its item collection and linked
			// orders are then loaded in full.
			PesagemItem pesagemItem = result.get(0);
			
			dao.initialize(pesagemItem.getPesagem());
			pesagem = pesagemItem.getPesagem();
			dao.initialize(pesagem.getComposicaoVersao().getComposicao());
			dao.initialize(pesagem.getPesagensItens());
			dao.initialize(pesagem.getPesagensOrdensProducoes());
			dao.initialize(pesagem.getEmpresa());
			dao.initialize(pesagem.getEstruturaGerencial());
			dao.initialize(pesagem.getFulao());
			dao.initialize(pesagem.getPessoa());
			dao.initialize(pesagemItem.getProduto());
			dao.initialize(pesagemItem.getLocalizacaoEstoque());
			dao.initialize(pesagemItem.getOperacaoEstoque());
			dao.initialize(pesagemItem.getOperacaoMaquina());
			dao.initialize(pesagem.getOrdensProducoesToFormattedString());
		}
		
		return pesagem;
	}

	/**
	 * Rows for the weighing printout. A weighing id in the context picks that one weighing.
	 * Otherwise number, client, structure, opening date, range mode and a list of numbers filter
	 * the rows. The order rows are attached when a list of numbers was given.
	 */
	public List<PesagemReportView> reportPesagem(ReportContext context) throws PersistenceMechanismException {
		
		List<Integer> nrsPesagens = (List<Integer>) context.getParameterValue("nrsPesagens");
		StringBuffer hql = new StringBuffer();

		HashMap<String, Object> parameters = new HashMap<String, Object>(); 
		hql.append("select peit.qtExplosao as qtExplosao ");
		hql.append("	,prod.cdProduto as cdProduto ");
		hql.append("	,prod.nmProduto as nmProduto ");
		hql.append("	,peit.peMaterial as peMaterial ");
		hql.append("	,peit.qtMinutos as qtMinutos ");
		hql.append("	,peit.nrTemperatura as nrTemperatura ");
		hql.append("	,peit.txPh as txPh ");
		hql.append("	,peit.txObservacao as txObservacao ");
		hql.append("	,pesa.nrPesagem as nrPesagem ");
		hql.append("	,pesa.qtPesagem as qtPesagem ");
		hql.append("	,fula.nmMaquina as nmFulao ");
		hql.append("	,opma.dmOperacaoMaquina as nmOperacao ");
		hql.append("	,pesa.dtAbertura as dtAbertura ");
		hql.append("    ,comp.cdComposicao as cdComposicao ");
		hql.append("	,comp.nmComposicao as nmComposicao ");
		hql.append("	,peit.txIdentificacao as txIdentificacao ");
		hql.append("	,form.cdFormula as cdFormula ");
		hql.append("	,peit.nrDiluicao1 as nrDiluicao1 ");
		hql.append("	,peit.nrDiluicao2 as nrDiluicao2 ");
		hql.append("	,str(peit.nrTemperaturaDiluicao) as nrTemperaturaDiluicao ");
		hql.append("	,esge.cdEstruturado as cdEstruturado ");
		hql.append("	,esge.dsEstruturaGerencial as dsEstruturaGerencial ");
		hql.append("	,ties.cdTipoEstrutura as cdTipoEstrutura ");
		hql.append("	,ties.dsTipoEstrutura as dsTipoEstrutura ");
		hql.append("	,peit.sqPesagemItem as sqPesagemItem ");
		hql.append("	,prod.consumosAgua.size as ehConsumoAgua ");
		hql.append("	,form.nmFormula as nmFormula ");
		hql.append("	,peit.txRastreabilidadeLote as txRastreabilidadeLote ");
		hql.append("    ,peit.qtItem as qtItem ");
		hql.append("	,opma.nmOperacaoMaquina as nmOperacaoMaquina ");
		hql.append(" from PesagemItem as peit ");
		hql.append(" inner join peit.pesagem as pesa ");
		hql.append(" left join pesa.estruturaGerencial as esge ");
		hql.append(" left join esge.tipoEstrutura as ties ");
		hql.append(" left join peit.produto as prod ");
		hql.append(" left join prod.consumosAgua as coag ");
		hql.append(" inner join pesa.fulao as fula ");
		// The inner join on operacaoMaquina leaves out items that have no machine operation.
		hql.append(" inner join peit.operacaoMaquina as opma ");
		hql.append(" inner join pesa.composicaoVersao as cove ");
		hql.append(" inner join cove.composicao as comp ");
		hql.append(" inner join peit.formulaVersao as fove ");
		hql.append(" inner join fove.formula as form ");
		// Same water-consumption filter as the process report: products without water rows always
		// pass.
		hql.append(" where (coag is null or coag.produto = (select prod1 ");
		hql.append("                                      from ConsumoAgua coag1 ");
		hql.append("                                      inner join coag1.produto prod1 ");
		hql.append("                                      where prod1 = prod)) ");
		
		final Pesagem pesagem = (Pesagem) context.getParameterValue("pesagem");
		// With an id set, every other field of the example, the range mode and the number list are
		// ignored.
		if (pesagem.getIdPesagem() != null) {
			hql.append(" and pesa.idPesagem = :idPesagem ");
			parameters.put("idPesagem", pesagem.getIdPesagem());
		} else {
			if (pesagem.getNrPesagem() != null) {
				hql.append(" 	and pesa.nrPesagem = :nrPesagem ");
				parameters.put("nrPesagem", pesagem.getNrPesagem());
			}
			if(pesagem.getPessoa() != null) {
				hql.append(" 	and pesa.pessoa = :pessoa ");
				parameters.put("pessoa", pesagem.getPessoa());
			}
			if(pesagem.getEstruturaGerencial() != null) {
				hql.append(" 	and pesa.estruturaGerencial = :estruturaGerencial ");
				parameters.put("estruturaGerencial", pesagem.getEstruturaGerencial());
			}
			if(pesagem.getDtAbertura() != null) {
				hql.append(" 	and pesa.dtAbertura = :dtAbertura ");
				parameters.put("dtAbertura", pesagem.getDtAbertura());
			}
			String faixa = (String) context.getParameterValue("faixa");
			if ("S".equals(faixa) || "T".equals(faixa)) {
				hql.append(" and pesa.dtAbertura is not null ");
			} else if("N".equals(faixa)) {
				hql.append(" and pesa.dtAtualizacao is null ");
			}
			if(CollectionsUtil.isNotEmpty(nrsPesagens)) {
				HQLUtil.hugeInHQL(nrsPesagens, "pesa.nrPesagem", hql, parameters);
			}
		}
		
		
		hql.append(" order by pesa.idPesagem, peit.sqPesagemItem ");
		
		List<PesagemReportView> result = dao.namedQuery(PesagemReportView.class, hql.toString(),parameters);
		// Order rows are attached only when numbers were given, and they are matched to report
		// rows by nrPesagem.
		if (CollectionsUtil.isNotEmpty(nrsPesagens)) {
			this.bindToParents(result, this.getPesagensOPs(nrsPesagens));
		}
		return result; 
	}

	/**
	 * Gives each report row the order rows with its weighing number. A number with no orders gets
	 * null, not an empty list.
	 */
	private void bindToParents(List<PesagemReportView> pesagens, List<PesagemOPReportView> pesagensOPs) {
		HashMap<Integer, List<PesagemOPReportView>> map = getMapPesagensOPsRepViews(pesagensOPs);
		for (PesagemReportView pesagemReportView : pesagens) {
			pesagemReportView.setPesagensOPs(map.get(pesagemReportView.getNrPesagem()));
		}
	}

	/**
	 * Groups order rows by weighing number and keeps their query order inside each list.
	 */
	private HashMap<Integer, List<PesagemOPReportView>> getMapPesagensOPsRepViews(List<PesagemOPReportView> pesagensOPs) {
		HashMap<Integer, List<PesagemOPReportView>> map = new HashMap<Integer, List<PesagemOPReportView>>();
		for (PesagemOPReportView pesagemOPReportView : pesagensOPs) {
			List<PesagemOPReportView> list = map.get(pesagemOPReportView.getNrPesagem());
			if ( list == null ){
				list = new ArrayList<PesagemOPReportView>();
			}
			list.add(pesagemOPReportView);
			map.put(pesagemOPReportView.getNrPesagem(), list);
		}
		return map;
	}

	/**
	 * Order rows (number, article, colour, thickness, type, letters, quantities, client) for the
	 * given weighing numbers. The list should not be empty, since it is the only restriction.
	 */
	@SuppressWarnings("deprecation")
	private List<PesagemOPReportView> getPesagensOPs(List<Integer> nrsPesagens)
			throws PersistenceMechanismException {
		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> params = new HashMap<String, Object>();
		
		hql.append(" select 	pesa.nrPesagem as nrPesagem " );
		hql.append("	,orpr.nrOrdemProducao as nrOrdemProducao " );
		hql.append("	,arti.nmDetalheCaracteristica as nmArtigo " );
		hql.append("	,corr.nmDetalheCaracteristica as nmCor " );
		hql.append("	,esfi.nmDetalheCaracteristica as nmEspessuraFinal " );
		hql.append("	,tiop.cdTipoOrdemProducao as cdTipoOrdemProducao " );
		hql.append("	,empr.cdLetraEmpresa as cdLetraEmpresa " );
		hql.append("	,orpr.qtPesQuadrados as qtTotalP2 " );
		hql.append("	,orpr.qtPrincipal as qtTotalPeles " );
		hql.append("	,orpr.qtPrincipal as qtPrincipal " );
		hql.append("	,lean.txLetraAno as txLetraAno " );
		hql.append("	,clie.nmFantasia as nmCliente " );
		hql.append("	,orpr.qtGerencial as qtGerencial " );
		hql.append(" from PesagemOrdemProducao as peop " );
		hql.append("	inner join peop.pesagem as pesa " );
		hql.append("	inner join peop.ordemProducao as orpr " );
		hql.append("	inner join orpr.tipoOrdemProducao as tiop " );
		hql.append("	left join orpr.artigo as arti " );
		hql.append("	left join orpr.cor as corr " );
		hql.append("	left join orpr.espessuraFinal as esfi " );
		hql.append("	inner join orpr.empresa as empr " );
		hql.append("	inner join orpr.cliente as clie " );
		hql.append("	left join orpr.letraAno as lean " );
		hql.append(" where 1 = 1 " );
		HQLUtil.hugeInHQL(nrsPesagens, "pesa.nrPesagem", hql, params);
		
		return dao.namedQuery(PesagemOPReportView.class, hql.toString(),params);
	}

	/**
	 * Sum of qtPesagem over the weighings linked to the order. With no links there is no group and
	 * null is returned. A weighing linked twice to the order is counted twice.
	 */
	public Double getSumQtPesagensByOP(Integer idOP) {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		
		hql.append("select sum(pesa.qtPesagem) ");
		hql.append("from PesagemOrdemProducao as peop ");
		hql.append("inner join peop.ordemProducao as orpr ");
		hql.append("inner join peop.pesagem as pesa ");
		hql.append("where 1 = 1 ");
		
		hql.append("and orpr.idOrdemProducao = ? ");
		params.add(idOP);
		
		hql.append("group by orpr.idOrdemProducao ");
		hql.append("order by orpr.idOrdemProducao ");
		
		return (Double) dao.uniqueResult(hql.toString(), params.toArray());
	}
	
	/**
	 * Report entry that reads pesagem, faixa, dates, SOMENTE_ANILINA and SEQUENCIA_ITEM from the
	 * context, runs the process query and returns views that each hold the context.
	 */
	public List<PesagemItemRepView> pesagemReport(ReportContext context){
		Pesagem pesagem = (Pesagem) context.getParameterValue("pesagem");
		String faixa = (String) context.getParameterValue("faixa");
		LocalDate dtInicio = (LocalDate) context.getParameterValue("dtInicial");
		LocalDate dtFim = (LocalDate) context.getParameterValue("dtFinal");
		// A missing SOMENTE_ANILINA parameter means no aniline filter.
		Boolean isAnilina = context.getParameterValue("SOMENTE_ANILINA") == null ? false : (Boolean) context.getParameterValue("SOMENTE_ANILINA");
		Integer sqItem = (Integer) context.getParameterValue("SEQUENCIA_ITEM");
		List<PesagemItem> pesagensItens =  this.reportQuerySemControleProcessos(pesagem, faixa, dtInicio, dtFim, isAnilina, sqItem);
		List<PesagemItemRepView> result = createListPesagensItemRepView(pesagensItens);
		result.forEach(view -> view.setReportContext(context));
		return result;
	}
	
	/**
	 * Turns each item into a view and gives every view the list of all views of its own weighing,
	 * in item order. Items of weighings 1,1,2 give two views sharing one list of two and a third
	 * holding a list of one.
	 */
	protected List<PesagemItemRepView> createListPesagensItemRepView(List<PesagemItem> pesagensItens) {
		List<PesagemItemRepView> result = new ArrayList<>();
		Map<Integer, List<PesagemItemRepView>> itensPesagensViewGroup = new HashMap<Integer, List<PesagemItemRepView>>();
		for (PesagemItem pesagemItem : pesagensItens) {
			PesagemItemRepView pesagemItemRepView = pesagemItem.toPesagemItemRepView();
			if (!itensPesagensViewGroup.containsKey(pesagemItem.getPesagem().getIdPesagem())) {
				itensPesagensViewGroup.put(pesagemItem.getPesagem().getIdPesagem(),  new ArrayList<PesagemItemRepView>());
			}
			itensPesagensViewGroup.get(pesagemItem.getPesagem().getIdPesagem()).add(pesagemItemRepView);
			result.add(pesagemItemRepView);
		}
		// The lists are assigned after the loop, so each view sees every sibling and not only
		// those before it.
		for (PesagemItemRepView pesagemItemRepView : result) {
			pesagemItemRepView.setListPesagensItens(itensPesagensViewGroup.get(pesagemItemRepView.getIdPesagem()));
		}
		
		return result;
	}
	
	/**
	 * Items of weighings whose posting date falls in the filter period, for tracing a lot text.
	 * The optional filters are company, orders, weighings, order state and code ranges, and rows
	 * are ordered by weighing, formula and item.
	 */
	public List<PesagemReportView> queryPesagemRastreabilidadeLote(CustoProducaoFilter custoProducaoFilter, String txLote) throws AntaraException {
		HashMap<String, Object> map = new HashMap<String, Object>(); 
		HQLRangeParser parser = new HQLRangeParser();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select peit.qtExplosao as qtExplosao ");
		hql.append("	,prod.cdProduto as cdProduto ");
		hql.append("	,prod.nmProduto as nmProduto ");
		hql.append("	,peit.peMaterial as peMaterial ");
		hql.append("	,peit.qtMinutos as qtMinutos ");
		hql.append("	,peit.nrTemperatura as nrTemperatura ");
		hql.append("	,peit.txPh as txPh ");
		hql.append("	,peit.txObservacao as txObservacao ");
		hql.append("	,pesa.nrPesagem as nrPesagem ");
		hql.append("	,pesa.qtPesagem as qtPesagem ");
		hql.append("	,fula.nmMaquina as nmFulao ");
		hql.append("	,opma.dmOperacaoMaquina as nmOperacao ");
		hql.append("	,pesa.dtAbertura as dtAbertura ");
		hql.append("    ,comp.cdComposicao as cdComposicao ");
		hql.append("	,comp.nmComposicao as nmComposicao ");
		hql.append("	,peit.txIdentificacao as txIdentificacao ");
		hql.append("	,form.cdFormula as cdFormula ");
		hql.append("	,peit.nrDiluicao1 as nrDiluicao1 ");
		hql.append("	,peit.nrDiluicao2 as nrDiluicao2 ");
		hql.append("	,str(peit.nrTemperaturaDiluicao) as nrTemperaturaDiluicao ");
		hql.append("	,esge.cdEstruturado as cdEstruturado ");
		hql.append("	,esge.dsEstruturaGerencial as dsEstruturaGerencial ");
		hql.append("	,ties.cdTipoEstrutura as cdTipoEstrutura ");
		hql.append("	,ties.dsTipoEstrutura as dsTipoEstrutura ");
		hql.append("	,peit.sqPesagemItem as sqPesagemItem ");
		hql.append("	,prod.consumosAgua.size as ehConsumoAgua ");
		hql.append("	,form.nmFormula as nmFormula ");
		hql.append("	,peit.txRastreabilidadeLote as txRastreabilidadeLote ");
		hql.append("    ,peit.qtItem as qtItem ");
		hql.append("	,pesa.dtAtualizacao as dtAtualizacao ");
		hql.append(" from PesagemItem as peit ");
		hql.append(" inner join peit.pesagem as pesa ");
		hql.append(" left join pesa.estruturaGerencial as esge ");
		hql.append(" left join esge.tipoEstrutura as ties ");
		hql.append(" inner join peit.produto as prod ");
		hql.append(" inner join pesa.fulao as fula ");
		hql.append(" inner join peit.operacaoMaquina as opma ");
		hql.append(" inner join pesa.composicaoVersao as cove ");
		hql.append(" inner join cove.composicao as comp ");
		hql.append(" inner join peit.formulaVersao as fove ");
		hql.append(" inner join fove.formula as form ");
		hql.append(" inner join pesa.empresa as empr ");
		// Orders are left-joined through the weighing, so an item appears once per linked order
		// and once when there are none.
		hql.append(" left  join pesa.pesagensOrdensProducoes as peop ");
		hql.append(" left  join peop.ordemProducao as orpr ");
		hql.append(" left  join orpr.tipoOrdemProducao as tiop ");
		hql.append(" left  join orpr.artigo as arti ");
		hql.append(" left  join orpr.cliente as clie ");
		hql.append(" left  join orpr.cor as cor ");
		hql.append(" left  join orpr.animalBase as anba ");
		hql.append("where empr.cdEmpresa = :cdEmpresaLogada ");
		map.put("cdEmpresaLogada", custoProducaoFilter.getCdEmpresaLogada());
		
		// Unlike the cost query, the order-id and weighing-id lists can both apply at the same
		// time.
		if( custoProducaoFilter.getIdOrdensProducoes() != null){
			HQLUtil.hugeInHQL(new ArrayList<Object>(custoProducaoFilter.getIdOrdensProducoes()), "orpr.idOrdemProducao", hql, map);
		}
		if(custoProducaoFilter.getIdPesagens() != null) {
			HQLUtil.hugeInHQL(new ArrayList<Object>(custoProducaoFilter.getIdPesagens()), "pesa.idPesagem", hql, map);
		}
		
		if(custoProducaoFilter.getPesagem() != null ) {
			hql.append("  and pesa.idPesagem = :idPesagem ");	
			map.put("idPesagem", custoProducaoFilter.getPesagem().getIdPesagem() );
		}
		// The period here applies to dtAtualizacao, the posting date, so unposted weighings drop
		// out whenever a start date is given.
		if (custoProducaoFilter.getDtEmissaoDe() != null ) {
			hql.append(custoProducaoFilter.getDtEmissaoAte() != null ? " and (pesa.dtAtualizacao between :nrEmissaoDe and :nrEmissaoAte) " : " and pesa.dtAtualizacao >= :nrEmissaoDe ");
			map.put("nrEmissaoDe", custoProducaoFilter.getDtEmissaoDe() );
			map.put("nrEmissaoAte", custoProducaoFilter.getDtEmissaoAte() );
		}
		if (custoProducaoFilter.getDmSituacaoOp() != null) {
			hql.append("  and orpr.dmSituacao = :situacaoOp ");
			map.put("situacaoOp", custoProducaoFilter.getDmSituacaoOp());
		}
		// txLote is bound unchanged to like, so any wildcard must come from the caller. Null or
		// empty adds no condition.
		if (StringUtils.isNotEmpty(txLote)) {
			hql.append("  and peit.txRastreabilidadeLote like :txLote ");
			map.put("txLote", txLote);
		}
		
		parser.parse("comp.cdComposicao", custoProducaoFilter.getHqlComposicao() , false );
		parser.parse("tiop.cdTipoOrdemProducao", custoProducaoFilter.getHqlTipoOrdemProducao() , false );
		parser.parse("clie.cdPessoa", custoProducaoFilter.getHqlCliente() , false );
		parser.parse("arti.cdDetalheCaracteristica", custoProducaoFilter.getHqlArtigo() , false );
		parser.parse("cor.cdDetalheCaracteristica", custoProducaoFilter.getHqlCor(), false );
		hql.append(" and ").append(parser.hql()).append(" ");
		hql.append("order by pesa.idPesagem, peit.sqFormula, peit.sqPesagemItem ");
		List<PesagemReportView> result = dao.namedQuery(PesagemReportView.class, hql.toString(), map);
		return result;
	}
	
	/**
	 * Hazard data of the products with the given codes, ordered by product code. A null or empty
	 * set returns every ProdutoPericulosidade.
	 */
	public List<ProdutoPericulosidade> getProdutosPericulosidades(Set<String> cdProdutos) throws AntaraException{
		HashMap<String, Object> map = new HashMap<String, Object>(); 
		StringBuffer hql = new StringBuffer();
		hql.append("select prpe ");
		hql.append("from ProdutoPericulosidade as prpe ");
		hql.append("inner join fetch prpe.produto as prod ");
		hql.append("where 1 = 1 ");
		if(cdProdutos != null && cdProdutos.size() > 0){
			HQLUtil.hugeInHQL(new ArrayList<Object>(cdProdutos), "prod.cdProduto", hql, map);
		}
		hql.append("order by prod.cdProduto ");
		return (List<ProdutoPericulosidade>) dao.namedQuery(hql.toString(), map);
	}
	
	/**
	 * Plain save of the weighing and its order links, with no posted check, numbering or minute
	 * zeroing.
	 */
	@AntaraTransactional
	public void saveManutencaoPesagemOrdemProducao(Pesagem pesagem) throws AntaraException{
		dao.save(pesagem);
	}
	
	/**
	 * Weighings of the given weighing's company that carry its cdIntegracao.
	 */
	public List<Pesagem> getListWeighingByCdIntegracao(Pesagem pesagem){
		Map<String, Object> map = new HashMap<>(); 
		StringBuffer hql = new StringBuffer();
		
		hql.append("select pesa from Pesagem as pesa ");
		hql.append("where pesa.empresa.cdEmpresa = :cdEmpresa ");
		map.put("cdEmpresa", pesagem.getEmpresa().getCdEmpresa());
		
		hql.append("  and pesa.cdIntegracao = :cdIntegracao ");
		map.put("cdIntegracao", pesagem.getCdIntegracao());
		
		List<Pesagem> list = (List<Pesagem>) dao.namedQuery(hql.toString(), map);
		
		return list;
	}
	
	/**
	 * Search by example returning one view row per weighing and linked order, with the highest
	 * number first. Each row then gets the comma-joined formatted numbers of all orders of its
	 * weighing.
	 */
	public List<PesagemQueryView> queryByExampleView(PesquisaPesagensByExampleFilter filter) throws AntaraException{
		Map<String, Object> params = new HashMap<String, Object>();
		// The example's dates are cleared, and so changed for the caller too, so createWhereNamed
		// adds no equality on them. Dates are applied below from the filter's own fields.
		filter.getExample().setDtAbertura(null);
		filter.getExample().setDtAtualizacao(null);
		
		StringBuffer hql = new StringBuffer("");
		hql.append("select pesa.idPesagem as idPesagem ");
		hql.append("      ,pesa.nrPesagem as nrPesagem ");
		hql.append("      ,pesa.qtPesagem as qtPesagem ");
		hql.append("      ,pess.nmFantasia as nmFantasia ");
		hql.append("      ,pesa.dtAbertura as dtAbertura ");
		hql.append("      ,pesa.dtAtualizacao as dtAtualizacao ");
		hql.append("	   ,(trim(str(orpr.nrOrdemProducao)) || '-' || emprOP.cdLetraEmpresa || '-' || leanOP.txLetraAno || '-' || tiopOP.cdTipoOrdemProducao) as txOrdemProducao ");
		hql.append("	   ,(trim(str(oper.cdOperacao)) || '-' || oper.nmOperacao) as txOperacao ");
		hql.append("	  ,corOp.cdDetalheCaracteristica as cdCor ");
		hql.append("	  ,corOp.nmDetalheCaracteristica as nmCor ");
		hql.append("	  ,artigoOp.nmDetalheCaracteristica as nmArtigo ");
		hql.append("	  ,clienteOp.nmFantasia as nmCliente ");
		hql.append("from Pesagem as pesa ");
		hql.append("left join pesa.pessoa as pess ");
		hql.append("left join pesa.pesagensOrdensProducoes peop ");
		hql.append("left join pesa.composicaoVersao cove ");
		hql.append("left join cove.composicao comp ");
		hql.append("left join peop.opOperacional opop ");
		hql.append("left join opop.operacao oper ");
		hql.append("left join peop.ordemProducao orpr ");
		hql.append("left join orpr.empresa emprOP ");
		hql.append("left join orpr.letraAno leanOP ");
		hql.append("left join orpr.tipoOrdemProducao tiopOP ");
		hql.append("left join orpr.cor as corOp ");
		hql.append("left join orpr.artigo as artigoOp ");
		hql.append("left join orpr.cliente as clienteOp ");
		hql.append(dao.createWhereNamed(Pesagem.class, filter.getExample(), "pesa", params));
		
		// Both dates give an inclusive range, and either one alone is matched exactly.
		if (filter.getDtInicial() != null && filter.getDtFinal() != null) {
			hql.append(" and pesa.dtAbertura between :dtInicial and :dtFinal ");
			params.put("dtInicial", filter.getDtInicial());
			params.put("dtFinal", filter.getDtFinal());
		} else if (filter.getDtInicial() != null && filter.getDtFinal() == null) {
			hql.append("and pesa.dtAbertura = :dtInicial ");
			params.put("dtInicial", filter.getDtInicial());
		} else if (filter.getDtInicial() == null && filter.getDtFinal() != null) {
			hql.append("and pesa.dtAbertura = :dtFinal ");
			params.put("dtFinal", filter.getDtFinal());
		}
		
		if (filter.getDtAbertura() != null) {
			hql.append(" and pesa.dtAbertura = :dtAbertura ");
			params.put("dtAbertura", filter.getDtAbertura());
		}
		
		if (filter.getDtAtualizacao() != null) {
			hql.append(" and pesa.dtAtualizacao = :dtAtualizacao ");
			params.put("dtAtualizacao", filter.getDtAtualizacao());
		}
		
		if (null != filter.getCdIntegracao()) {
			hql.append(" and pesa.cdIntegracao = :cdIntegracao ");
			params.put("cdIntegracao", filter.getCdIntegracao());
		}
		
		if ("S".equals(filter.getOpcao())) {
			hql.append(" and pesa.dtAtualizacao is not null ");
		}
		else if ("N".equals(filter.getOpcao())) {
			hql.append(" and pesa.dtAtualizacao is null ");
		}
		
		if(filter.getCorOp() != null) {
			hql.append(" and corOp.idDetalheCaracteristica = :idCor ");
			params.put("idCor", filter.getCorOp().getIdDetalheCaracteristica());
		}
		if(filter.getArtigoOp() != null) {
			hql.append(" and artigoOp.idDetalheCaracteristica = :idArtigo ");
			params.put("idArtigo", filter.getArtigoOp().getIdDetalheCaracteristica());
		}
		if(filter.getClienteOp() != null) {
			hql.append(" and clienteOp.cdPessoa = :cdCliente ");
			params.put("cdCliente", filter.getClienteOp().getCdPessoa());
		}
		if(filter.getComposicao() != null) {
			hql.append(" and comp.idComposicao = :idComposicaoParam ");
			params.put("idComposicaoParam", filter.getComposicao().getIdComposicao());
		}
		
		// The order, order-type and operation filters are applied inside an exists subquery on the
		// weighing's order links.
		if(filter.possuiFiltroOrdemProducao()) {
			hql.append(" and exists ( ");
			hql.append(" 	from PesagemOrdemProducao peop ");
			hql.append(" 	inner join peop.opOperacional opop ");
			hql.append(" 	inner join peop.ordemProducao orpr ");
			hql.append("	where peop.pesagem = pesa ");
			if(filter.getOrdemProducao() != null) {
				hql.append(" and orpr.idOrdemProducao = :idOrdemProducao ");
				params.put("idOrdemProducao", filter.getOrdemProducao().getIdOrdemProducao());
			}
			if(filter.getTipoOrdemProducao() != null) {
				hql.append(" and tiopOP.idTipoOrdemProducao = :idTipoOrdemProducao ");
				params.put("idTipoOrdemProducao", filter.getTipoOrdemProducao().getIdTipoOrdemProducao());
			}
			if(filter.getOperacao() != null) {
				hql.append(" and oper.idOperacao = :idOperacao ");
				params.put("idOperacao", filter.getOperacao().getIdOperacao());
			}
			
			hql.append(" ) ");
			
		}
		
		hql.append(" order by pesa.nrPesagem desc ");
		List<PesagemQueryView> found = dao.namedQuery(PesagemQueryView.class, hql.toString(), params);
		
		
		// A second query loads the order links of all weighings found at once, and they are
		// grouped by weighing id to fill each row.
		Set<Integer> idsPesagem = found.stream().map(PesagemQueryView::getIdPesagem).collect(Collectors.toSet());
		List<PesagemOrdemProducao> pesagensOP = sessionQueryHelperService.find("select pop from PesagemOrdemProducao pop where pop.pesagem.id in (<set>)", idsPesagem );
		Map<Integer, List<PesagemOrdemProducao>> collect = pesagensOP.stream().collect(Collectors.groupingBy(po-> po.getPesagem().getIdPesagem()));
		
		for (PesagemQueryView rowPesagem : found) {
			// pesagens sem ordem de producao nao aparecem no agrupamento
			List<PesagemOrdemProducao> pesagensOrdensProducoes = collect.getOrDefault(rowPesagem.getIdPesagem(), Collections.emptyList());
			String ordens = pesagensOrdensProducoes
				.stream()
				.map(popr-> popr.getOrdemProducao().toFormatedString())
				.collect(Collectors.joining(","));
			rowPesagem.setOrdensProducao(ordens);
		}
		return found;
	}

	/**
	 * True only when the weighing has an id and its stored row has dtAtualizacao set. The
	 * in-memory value is not consulted, and a new weighing is never posted.
	 */
	public boolean isPesagemEfetivada(Pesagem pesagem) {
		if (pesagem == null || pesagem.getIdPesagem() == null) {
			return false;
		}
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();
		hql.append(" select count(pesa.id) from Pesagem pesa ");
		hql.append(" where pesa.id = ? ");
		params.add(pesagem.getIdPesagem());
		hql.append(" and pesa.dtAtualizacao is not null ");
		
		// count returns one number per query, and a missing result is treated as not posted.
		Number result = (Number) dao.uniqueResult(hql.toString(), params.toArray());
		if (result==null) {
			return false;
		}
		return result.intValue() > 0;
	}

	/**
	 * True when at least one weighing linked to the order still has a null dtAtualizacao. A count
	 * of 0 gives false.
	 */
	public boolean ordemProducaoPossuiPesagemNaoEfetivada(OrdemProducao ordemProducao) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();
		hql.append(" select count(pesa) ");
		hql.append(" from Pesagem pesa ");
		hql.append(" inner join pesa.pesagensOrdensProducoes peop ");
		hql.append(" where peop.ordemProducao.id = ? ");
		params.add(ordemProducao.getIdOrdemProducao());
		hql.append(" and pesa.dtAtualizacao is null ");
		
		Number count = (Number) dao.uniqueResult(hql.toString(), params.toArray());
		return count.doubleValue() !=0 ;
	}

}
