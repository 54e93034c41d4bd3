package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.enums.ParcialTotal;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoItem;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoVersao;
import com.belrifen.antara.industrial.formulacao.domain.FormulaBaseCor;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCor;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorAdicao;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorProduto;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorVersao;
import com.belrifen.antara.industrial.formulacao.domain.FormulaItem;
import com.belrifen.antara.industrial.formulacao.domain.FormulaVersao;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.DetalheInitializer;
import com.belrifen.dao.hibernate.HQLBuilder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;

public class OrdemProducaoBO extends BOTemplate {
	@Resource
	protected ValidadorOrdemProducao validadorOrdemProducao;
	
	/**
	 * Counts orders with a programming on this operation; no situation filter is applied, so any
	 * order counts, not only active ones.
	 */
	public boolean existeOrdemAtivaContendoAOperacao (Operacao operacao){
		
		StringBuffer	hql = new StringBuffer();
		hql.append(" select count(orpr.idOrdemProducao) ");
		hql.append(" from OrdemProducao as orpr ");
		hql.append(" inner join orpr.programacoes as opop ");
		hql.append(" inner join opop.operacao as oper ");
		hql.append(" where oper = ? ");
		
		Number count = (Number)dao.uniqueResult(hql.toString(), operacao);
		return (count != null && count.intValue() > 0);
	}	
	

	protected void saveOrdemProducao(OrdemProducao ordemProducao) {
		// Validation runs before the audit fields are filled and before anything is written, so a
		// rejected order leaves no partial save.
		validadorOrdemProducao.validaVinculoPedidoOp(ordemProducao);
		updateUsuarioCriacao(ordemProducao);
		updateQuantidadesOriginais(ordemProducao);
		dao.save(ordemProducao);
		
		if (ordemProducao.getOrdemProducaoObservacao() != null) {
			dao.flush();
			dao.save(ordemProducao.getOrdemProducaoObservacao());
		}
	}

	/**
	 * The original quantities are set only once, on first save; later saves keep the first
	 * recorded values even if the current quantities change.
	 */
	private void updateQuantidadesOriginais(OrdemProducao ordemProducao) {
		if (ordemProducao.getQtPrincipalOriginal() == null) {
			ordemProducao.setQtPrincipalOriginal(ordemProducao.getQtPrincipal());
		}
		if (ordemProducao.getQtGerencialOriginal() == null) {
			ordemProducao.setQtGerencialOriginal(ordemProducao.getQtGerencial());
		}
	}
	
	/**
	 * The creating user is filled from the stamp user only when empty, so re-saving an order never
	 * overwrites who created it.
	 */
	private void updateUsuarioCriacao(OrdemProducao ordemProducao){
		if (StringUtils.isEmpty(ordemProducao.getNmUsuarioCriacao())) {
			ordemProducao.setNmUsuarioCriacao(ordemProducao.getUsuarioStamp());
		}
	}
	
	/**
	 * Forces loading of the whole operation and composition graph so the returned operational can
	 * be used after the session closes. A null id returns null rather than failing in load.
	 */
	public OpOperacional initializeOpOperacional(Integer idOpOperacional){
			
		if (idOpOperacional == null){
			return null;
		}
		
		OpOperacional opOperacional = dao.load(OpOperacional.class, idOpOperacional);
		dao.initialize(opOperacional.getOrdemProducao());
		dao.initialize(opOperacional.getOperacao());
		dao.initialize(opOperacional.getOperacao().getTipoOperacao());
		if (CollectionsUtil.isNotEmpty(opOperacional.getOperacao().getOperacoesEmpresas())){
			for (OperacaoEmpresa operacaoEmpresa: opOperacional.getOperacao().getOperacoesEmpresas()){
				dao.initialize(operacaoEmpresa);
				dao.initialize(operacaoEmpresa.getEmpresa());
				dao.initialize(operacaoEmpresa.getEstruturaGerencial());
				if (operacaoEmpresa.getEstruturaGerencial() != null){
					dao.initialize(operacaoEmpresa.getEstruturaGerencial().getTipoEstrutura());
				}
			}
		}
		dao.initialize(opOperacional.getCriticidadeOperacao());
		dao.initialize(opOperacional.getComposicao());
		
		if (opOperacional.getComposicao() != null){
			ComposicaoVersao composicaoVersao = opOperacional.getComposicao().getComposicaoVersaoAtual();
			if (composicaoVersao != null){
				for (ComposicaoItem composicaoItem : composicaoVersao.getComposicoesItens()){
					dao.initialize(composicaoItem.getFormula());
					// The formula is assumed present on every composition item; only the chemical
					// product is optional.
					if (composicaoItem.getFormula().getProdutoQuimico() != null){
						dao.initialize(composicaoItem.getFormula().getProdutoQuimico().getUnidadeMedida());
						dao.initialize(composicaoItem.getFormula().getProdutoQuimico().getUnidadeMedidaGerencial());
					}
					FormulaVersao formulaVersao = composicaoItem.getFormula().getFormulaVersaoAtual();
					if (formulaVersao != null){
						for (FormulaItem formulaItem : formulaVersao.getFormulasItens()){
							dao.initialize(formulaItem.getOperacaoMaquina());
							if(formulaItem.getProduto() != null){
								dao.initialize(formulaItem.getProduto().getUnidadeMedida());
								dao.initialize(formulaItem.getProduto().getUnidadeMedidaGerencial());
							}
						}
					}
					
					if (CollectionsUtil.isNotEmpty(composicaoItem.getFormulasCores())){
						for (FormulaCor formulaCor: composicaoItem.getFormulasCores()){
							DetalheInitializer.initializeDetalhe(formulaCor.getCor());
							// The colour formula versions are initialized before being iterated
							// below, so the nested additions and products can be reached.
							dao.initialize(formulaCor.getFormulasCoresVersoes());
							if (formulaCor.getCompanhia() != null){
								dao.initialize(formulaCor.getCompanhia());
							}
							for (FormulaCorVersao formulaCorVersao: formulaCor.getFormulasCoresVersoes()){
								for (FormulaCorAdicao formulaCorAdicao:formulaCorVersao.getFormulasCoresAdicoes()){
									for (FormulaCorProduto formulaCorProduto: formulaCorAdicao.getFormulasCoresProdutos()){
										dao.initialize(formulaCorProduto);
										dao.initialize(formulaCorProduto.getProduto());
									}
								}
							}
							for (FormulaBaseCor formulaBaseCor: formulaCor.getFormulasBasesCores()){
								dao.initialize(formulaBaseCor);
								dao.initialize(formulaBaseCor.getFormula());
							}
						}	
					}
				}
			}
		}
		return opOperacional;
	}
	
	/**
	 * The batch is matched by its id; only non-cancelled total closings count. The count is
	 * assumed non-null, as count queries always return a row.
	 */
	public Boolean possuiEncerramentoTotal(OrdemProducaoBatch ordemProducaoBatch) {
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select count(enop) from EncerramentoOP enop ");
		hql.append(" inner join enop.ordemProducaoBatch opba ");
		hql.append(" where 1=1 ");
		hql.append(" and opba.idBatch = :idOpBatch ", ordemProducaoBatch.getIdBatch());
		hql.append(" and enop.parcialTotal = :parcialTotal ", ParcialTotal.TOTAL);
		hql.append(" and enop.dmSituacao = :dmSituacao ", NormalCancelado.NORMAL);
		Number result = (Number)dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		return result.doubleValue() > 0;
	}
	
	/**
	 * Same rule as the closing check: only non-cancelled total disqualifications of this batch
	 * count.
	 */
	public Boolean possuiDesclassificacaoTotal(OrdemProducaoBatch ordemProducaoBatch) {
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select count(deop) from DesclassificacaoOP deop ");
		hql.append(" inner join deop.ordemProducaoBatch opba ");
		hql.append(" where 1=1 ");
		hql.append(" and opba.idBatch = :idOpBatch ", ordemProducaoBatch.getIdBatch());
		hql.append(" and deop.parcialTotal = :parcialTotal ", ParcialTotal.TOTAL);
		hql.append(" and deop.dmSituacao = :dmSituacao ", NormalCancelado.NORMAL);
		Number result = (Number)dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		return result.doubleValue() > 0;
	}

	public OpOperacional buscaPrimeiraOpOperacionalSemPesagemOuAUltimaOpOperacionalDeFulao(OrdemProducao ordemProducao) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
			hql.append("select opop ");
			hql.append("from OpOperacional opop ");
			hql.append("inner join opop.ordemProducao orpr ");
			hql.append("inner join opop.operacao oper ");
			hql.append("inner join oper.tipoOperacao tioper ");
			hql.append("where tioper.dmTipoFormula = 'F' ");
			hql.append("and( ");
			hql.append("	not exists( ");
			hql.append("		from PesagemOrdemProducao peop ");
			hql.append("		inner join peop.opOperacional oppe ");
			hql.append("		where 1=1 ");
			hql.append("		and oppe.idOpOperacional = opop.idOpOperacional ");
			hql.append("		) OR ");
			// Matches either a fulão-type operational ('F') that has no weighing yet, or the one
			// with the highest sequence among the order's 'F' operationals. Ordering by sequence
			// makes the first row the earliest unweighed one; the last one is returned only when
			// all are weighed.
			hql.append("	opop.sqOpOperacional= ( ");
			hql.append("				select MAX( opop2.sqOpOperacional ) ");
			hql.append("				from OpOperacional opop2 ");
			hql.append("				inner join opop2.ordemProducao orpr2 ");
			hql.append("				inner join opop2.operacao oper2 ");
			hql.append("				inner join oper2.tipoOperacao tioper2 ");
			hql.append("				where tioper2.dmTipoFormula = 'F' ");
			hql.append("				and orpr2.idOrdemProducao = orpr.idOrdemProducao ");
			hql.append("				) ");
			hql.append(") ");
			hql.append("and orpr.idOrdemProducao = :idOrdemProducao ");
			parameters.put("idOrdemProducao", ordemProducao.getIdOrdemProducao());
			hql.append("order by opop.sqOpOperacional ");
		
		// An empty result, when the order has no 'F' operationals, is returned as null.
		List<OpOperacional> result = dao.namedQuery(hql.toString(), parameters);
		
		if (CollectionsUtil.isNotEmpty(result)) {
			return result.get(0);
		}
		
		return null;
	}
	
	/**
	 * True when any formula of a mix linked to the order has no update date yet, meaning it has
	 * not been made effective.
	 */
	public boolean possuiMisturasNaoEfetivadas(OrdemProducao ordemProducao) {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select count(morp) ");
		hql.append(" from MisturaOrdemProducao morp ");
		hql.append(" inner join morp.ordemProducao orpr ");
		hql.append(" inner join morp.mistura mist ");
		hql.append(" inner join mist.misturasFormulas mifo ");
		hql.append(" where mifo.dtAtualizacao is null ");
		
		hql.append(" and orpr.idOrdemProducao = ? ");
		params.add(ordemProducao.getIdOrdemProducao());

		Number number = (Number) dao.uniqueResult(hql.toString(),params.toArray());
		
		return number != null && number.doubleValue() > 0;
	}
	
	/**
	 * Returns every programming of the order that owns the given programming, with each operation
	 * loaded, not just the one requested.
	 */
	public List<OpProgramacao> loadOpProgramacoesFromOpProgramacao(Integer idOpProgramacao) {
		OpProgramacao result = dao.load(OpProgramacao.class, idOpProgramacao);
		dao.initialize(result.getOrdemProducao());
		dao.initialize(result.getOrdemProducao().getProgramacoes());
		for (OpProgramacao opProgramacao : result.getOrdemProducao().getProgramacoes()) {
			dao.initialize(opProgramacao.getOperacao());
		}
		
		return result.getOrdemProducao().getProgramacoes();
	}
	
	/**
	 * The order's pedido link with the lowest id is taken as the first one; null when the order
	 * has none.
	 */
	public PedidoOp getMenorPedidoOp(OrdemProducao ordemProducao){
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		
		hql.append("select peop ");
		hql.append("from PedidoOp peop ");
		hql.append("where peop.idPedidoOp = ( ");
		hql.append("	select min(peop1.idPedidoOp) ");
		hql.append("	from PedidoOp peop1 ");
		hql.append("	inner join peop1.ordemProducao orpr ");
		hql.append("	where orpr.idOrdemProducao = ? ");
		hql.append(") ");
		
		params.add(ordemProducao.getIdOrdemProducao());
		
		return (PedidoOp) dao.uniqueResult(hql.toString(), params.toArray());
	}

	public Pessoa getFornecedorOrdemProducao(OrdemProducao ordemProducao) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
			hql.append("select forn.cdPessoa ");
			hql.append(", sum(rast.peLoteExpediente) ");
			hql.append("from AberturaOP abop ");
			hql.append("inner join abop.ordemProducaoBatch orba ");
			hql.append("inner join orba.rastreabilidade rast ");
			hql.append("inner join rast.loteExpediente loex ");
			hql.append("inner join loex.expediente expe ");
			hql.append("inner join expe.pessoaFornecedor forn ");
			hql.append("inner join orba.ordemProducao op ");
			hql.append("where 1=1 ");
			hql.append("and op.idOrdemProducao = :idOrdemProducao ");
			parameters.put("idOrdemProducao", ordemProducao.getIdOrdemProducao());
			// Suppliers are grouped and ranked by their summed lot share, so the first row is the
			// supplier contributing most to the order's opened batches; ties fall to whatever
			// order the database gives.
			hql.append("group by forn.cdPessoa ");
			hql.append("order by sum(rast.peLoteExpediente) desc ");
			
			List<Object[]> result = dao.namedQuery(hql.toString(), parameters);
			
			if(CollectionsUtil.isNotEmpty(result)) {
				Object[] object = result.get(0);
				// Only the supplier code is selected, so the entity is loaded and initialized here
				// to be usable outside the session.
				Pessoa fornecedor = dao.load(Pessoa.class, (Integer)object[0]);
				dao.initialize(fornecedor);
				return fornecedor;
			}
			
			return null;
	}
	
	/**
	 * Open informs may link to an order through the link entity or directly; both are checked by
	 * the caller.
	 */
	private boolean possuiInformesAbertosOrdensProducoesPorOP(Integer idOrdemProducao){
		HQLBuilder hql = new HQLBuilder();
		hql.append("select count(iaop)  ");
		hql.append("from InformeAbertoOrdemProducao iaop  ");
		hql.append("inner join iaop.ordemProducao orpr  ");
		hql.append("where orpr.idOrdemProducao = :idOrdemProducao", idOrdemProducao);
		
		Long result = (Long)dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		return result != null && result > 0L;
	}
	
	private boolean possuiInformesAbertosPorOP(Integer idOrdemProducao) {
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select count(info) ");
		hql.append(" from InformeAberto as info ");
		hql.append(" inner join info.ordemProducao as orpr ");
		hql.append(" where orpr.idOrdemProducao = :idOrdemProducao", idOrdemProducao);
		Long result = (Long)dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		return result != null && result > 0L;
	}
	
	private boolean possuiInformes(Integer idOrdemProducao){
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select count(info) ");
		hql.append(" from Informe as info ");
		hql.append(" inner join info.ordemProducao as orpr ");
		hql.append(" where orpr.idOrdemProducao = :idOrdemProducao", idOrdemProducao);
		Long result = (Long)dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		return result != null && result > 0L;
	}
	
	/**
	 * Short-circuits: the direct open-inform query runs only when the linked one finds nothing.
	 */
	public boolean possuiApontamentosEmAberto(Integer idOrdemProducao){
		return possuiInformesAbertosOrdensProducoesPorOP(idOrdemProducao) 
				|| possuiInformesAbertosPorOP(idOrdemProducao);
	}
	
	/**
	 * A null id means an unsaved order, which cannot have informs, so no query is run.
	 */
	public boolean possuiApontamentos(Integer idOrdemProducao) {
		if (idOrdemProducao == null) {
			return false;
		}
		
		return possuiApontamentosEmAberto(idOrdemProducao)
				|| possuiInformes(idOrdemProducao);
	}
	
	/**
	 * Only weighings updated strictly after the closing date are returned; ones on the same date
	 * are excluded.
	 */
	public List<VerificaPesagemMisturaDTO> pesquisaPesagensEfetivadasPosteriorAoEncerramento(OrdemProducao ordemProducao, LocalDate dtEncerramento) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select pesa.nrPesagem as nrPesagem ");
		hql.append(", pesa.dtAtualizacao as dtEfetivacao ");
		hql.append("from PesagemOrdemProducao peop ");
		hql.append("inner join peop.pesagem pesa ");
		hql.append("where peop.ordemProducao.idOrdemProducao = :idOrdemProducao ", ordemProducao.getIdOrdemProducao());
		hql.append("and pesa.dtAtualizacao > :dtEncerramento ", dtEncerramento);
		return dao.namedQuery(VerificaPesagemMisturaDTO.class, hql.toString(), hql.toNamedParameters());
	}
	
	public List<VerificaPesagemMisturaDTO> pesquisaMisturasEfetivadasPosteriorAoEncerramento(OrdemProducao ordemProducao, LocalDate dtEncerramento) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select mist.nrMistura as nrMistura ");
		hql.append(", mifo.dtAtualizacao as dtEfetivacao ");
		hql.append("from MisturaOrdemProducao morp ");
		hql.append("inner join morp.ordemProducao orpr ");
		hql.append("inner join morp.mistura mist ");
		hql.append("inner join mist.misturasFormulas mifo ");
		hql.append("where orpr.idOrdemProducao = :idOrdemProducao ", ordemProducao.getIdOrdemProducao());
		hql.append("and mifo.dtAtualizacao > :dtEncerramento ", dtEncerramento);
		return dao.namedQuery(VerificaPesagemMisturaDTO.class, hql.toString(), hql.toNamedParameters());
	}
	
	public List<PedidoOp> getPedidosOpsFromMateriaPrima(Batch batchMateriaPrima) {
	
		if (batchMateriaPrima == null) {
			return Collections.emptyList();
		}
		
		Batch batch = dao.load(Batch.class, batchMateriaPrima.getIdBatch());
		
		// Volumes are traced back to the batch they were split from
		if (batch instanceof VolumeBatch) {
			// Recurses through volume origins until a non-volume batch is reached; a null origin
			// ends with an empty list through the null check above.
			return getPedidosOpsFromMateriaPrima(((VolumeBatch) batch).getBatchOrigem());
		}
		
		if (batch instanceof OrdemProducaoBatch) {
			Integer idOrdemProducao = ((OrdemProducaoBatch)batch).getOrdemProducao().getIdOrdemProducao();
			OrdemProducao op = get(idOrdemProducao);
			return op.getPedidosOp();
		}
		
		// Batches that are neither volumes nor production-order batches have no linked orders; a
		// new mutable list is returned here, while a null input returns the immutable empty list.
		return new ArrayList<PedidoOp>();
	}
	
	/**
	 * Walks the technical-sheet chain from thickness item up to the sheet; any missing link makes
	 * the inner joins return no row, and so null.
	 */
	public String getDmTipoFichaTecnicaByOrdemProducao(Integer idOrdemProducao) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select ft.dmTipoFichaTecnica ");
		hql.append("from OrdemProducao orpr ");
		hql.append("inner join orpr.ftEspessuraItem ftei ");
		hql.append("inner join ftei.ftEspessura ftes ");
		hql.append("inner join ftes.ftCor ftco ");
		hql.append("inner join ftco.ftTonalidade ftto ");
		hql.append("inner join ftto.ftProcedencia ftpr ");
		hql.append("inner join ftpr.ftFase ftfa ");
		hql.append("inner join ftfa.fichaTecnica ft ");
		hql.append("where orpr.idOrdemProducao = ? ", idOrdemProducao);
		return (String) dao.uniqueResult(hql.toString(), hql.toParameters().toArray());
	}

	public OrdemProducao get(Integer nrOrdemProducao, Integer cdEmpresa, String txLetraAno, String cdTipoOrdemProducao) {
		HQLBuilder hql = new HQLBuilder();
		List<Object> params = new ArrayList<Object>();
		
		hql.append(" select orpr from OrdemProducao orpr ");
		hql.append(" inner join orpr.tipoOrdemProducao tiop ");
		hql.append(" inner join orpr.letraAno lean ");
		hql.append(" where 1=1 ");
		
		if (nrOrdemProducao != null) {
			hql.append(" and orpr.nrOrdemProducao = ? ");
			params.add(nrOrdemProducao);
		}
		
		if (cdEmpresa != null) {
			hql.append(" and orpr.empresa.id = ? ");
			params.add(cdEmpresa);
		}
		
		if (txLetraAno != null) {
			hql.append(" and lean.txLetraAno = ? ");
			params.add(txLetraAno);
		}
		
		if (cdTipoOrdemProducao != null) {
			hql.append(" and tiop.cdTipoOrdemProducao = ? ");
			params.add(cdTipoOrdemProducao);
		}
		
		// At most two rows are fetched: only a single unambiguous match is returned
		List<OrdemProducao> result = dao.query(hql.toString(), params.toArray(), 0, 2); 
		
		// A single-row lookup would fail on duplicates, so two rows are fetched and anything other
		// than exactly one match (zero or several, e.g. when all four filters are null) yields
		// null instead of an arbitrary order.
		if (result.size() != 1) {
			return null;
		}
		
		OrdemProducao ordemProducao = result.get(0);
		
		return ordemProducao;
	}
	
	public boolean deveMovimentarEstoque(OrdemProducao ordemProducao) {
		
		OrdemProducao op = dao.load(OrdemProducao.class, ordemProducao.getIdOrdemProducao());
		
		// Loads the order and reports true as soon as any composition formula item uses a product
		// whose stock-control flag is "S". Operationals without a composition are skipped, but a
		// composition without a current version, or a formula without one, is dereferenced as is.
		return op.getOperacionais().stream()
			.filter(opop -> opop.getComposicao() != null)		
			.flatMap(opop -> opop.getComposicao().getComposicaoVersaoAtual().getComposicoesItens().stream())
			.flatMap(coit -> coit.getFormula().getFormulaVersaoAtual().getFormulasItens().stream())
			.filter(item -> item.getProduto() != null && "S".equals(item.getProduto().getDmControlaEstoque()))
			.count() > 0;
				
	}
	
	/**
	 * True only when the order exists and its situation is in the allowed list.
	 */
	public boolean isSituacaoOPPermitida(Integer idOrdemProducao, List<String> situacoesPerimitidas) {
		DetachedCriteria criteria = DetachedCriteria.forClass(OrdemProducao.class);
		criteria.add(Restrictions.eq("id", idOrdemProducao));
		criteria.add(Restrictions.in("dmSituacao", situacoesPerimitidas));
		criteria.setProjection(Projections.rowCount());
		Number count = (Number)dao.uniqueResultByDetachedCriteria(criteria);
		return count.intValue() > 0;
	}
}
