/*
 * Persists and queries weighing records (FormacaoPesoFulao) through the Hibernate DAO, and loads
 * their lazy associations before returning them. Records are linked to a Pesagem and marked
 * consumed, and unlinked again to make them available. saveFormacaoPesoFulaoAutomatico turns one
 * record into stock movements: it first builds and runs one EncerramentoOP per distinct production
 * order among the record's items. It then opens the record's own order with an AberturaOP, adding
 * one item per closing. That item draws from the batch the closing created, so closings must run
 * before the opening. The remaining methods append raw serial scale traffic to a log file.
 */
package com.belrifen.antara.industrial.consumo.bo;

import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.enums.ParcialTotal;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.consumo.domain.FormacaoPesoFulao;
import com.belrifen.antara.industrial.consumo.domain.FormacaoPesoFulaoItem;
import com.belrifen.antara.industrial.consumo.domain.FormacaoPesoFulaoViewer;
import com.belrifen.antara.industrial.consumo.domain.Pesagem;
import com.belrifen.antara.industrial.formulacao.domain.Fulao;
import com.belrifen.antara.industrial.ordemproducao.bo.AberturaOPFacade;
import com.belrifen.antara.industrial.ordemproducao.bo.EncerramentoOPFacade;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.dto.InformacaoSaldoBatchItemAberturaOP;
import com.belrifen.antara.industrial.programacaoproducao.domain.LogProgramacaoProducao;
import com.belrifen.antara.materiais.estoque.batch.dao.BatchDAO;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.bo.SugestaoOperacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.SugestaoOperacaoEstoque;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

@AntaraService
public class FormacaoPesoFulaoService {

	/**
	 * Shared session access used for every save, query, bulk update and lazy initialization in
	 * this service.
	 */
	@Resource
	private HibernateDaoManager dao;
	
	@Resource 
	private SugestaoOperacaoEstoqueBO sugestaoOperacaoEstoqueBO;
	
	@Resource(name="batchDAOImpl") 
	private BatchDAO batchDAO;
	
	@Resource(name="saldoProdutoDAOImpl") 
	private SaldoProdutoDAO saldoProdutoDAO;
	
	@Resource
	private EncerramentoOPFacade encerramentoOPFacade;
	
	@Resource
	private AberturaOPFacade aberturaOPFacade;
	
	/**
	 * Saves and returns the same instance; unlike get and query it does not initialize
	 * associations.
	 */
	public FormacaoPesoFulao save(FormacaoPesoFulao bean) {
		dao.save(bean);
		return bean;
	}

	public List<FormacaoPesoFulao> query(FormacaoPesoFulao bean) {
		return query(bean, null, null);
	}

	/**
	 * createWhere turns the bean's filled properties into conditions and appends their values to
	 * params. The date range is added with "and" after that clause, and only when dtInicial is
	 * non-null, with dtFinal bound as given. Rows are ordered by reading date, with ties broken by
	 * id.
	 */
	public List<FormacaoPesoFulao> query(FormacaoPesoFulao bean, LocalDate dtInicial, LocalDate dtFinal) {
		List<Object> params = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();
		
		hql.append("select fpfu "); 
		hql.append("from FormacaoPesoFulao as fpfu ");
		hql.append(dao.createWhere(FormacaoPesoFulao.class, bean, "fpfu", params));
		
		if(dtInicial != null) {
			hql.append("and fpfu.dtLeitura between ? and ? "); 
			params.add(dtInicial);
			params.add(dtFinal);
		}
		
		hql.append("order by fpfu.dtLeitura, fpfu.idFormacaoPesoFulao");			

		// Each result is initialized so callers can navigate its associations after the query
		// returns.
		List<FormacaoPesoFulao> result = dao.query(hql.toString(), params.toArray());
		for(FormacaoPesoFulao pesoFulao : result)
			initialize(pesoFulao);
		return result;
	}

	public FormacaoPesoFulao get(Long idFormacaoPesoFulao) {
		FormacaoPesoFulao pesoFulao = dao.get(FormacaoPesoFulao.class, idFormacaoPesoFulao); 
		initialize(pesoFulao);
		return pesoFulao;
	}
	
	/**
	 * Requires an ordemProducao on the record and on every item, because each is dereferenced
	 * without a null check.
	 */
	private void initialize(FormacaoPesoFulao pesoFulao) {
		dao.initialize(pesoFulao.getPessoaClassificador());
		dao.initialize(pesoFulao.getBalanca());
		dao.initialize(pesoFulao.getEmbalagem());
		dao.initialize(pesoFulao.getPesagem());
		dao.initialize(pesoFulao.getFulao());
		dao.initialize(pesoFulao.getOrdemProducao().getAnimalBase());
		dao.initialize(pesoFulao.getOrdemProducao().getEmpresa());
		dao.initialize(pesoFulao.getOrdemProducao().getLetraAno());
		dao.initialize(pesoFulao.getOrdemProducao().getTipoOrdemProducao());
		
		for(FormacaoPesoFulaoItem item : pesoFulao.getFormacaoPesoFulaoItens()) {
			dao.initialize(item.getFormacaoPesoFulao());
			dao.initialize(item.getOrdemProducao().getLetraAno());
			dao.initialize(item.getOrdemProducao().getEmpresa());
			dao.initialize(item.getOrdemProducao().getTipoOrdemProducao());
		}
	}

	public void delete(FormacaoPesoFulao bean) {
		dao.delete(bean);
	}
	
	public List<FormacaoPesoFulaoViewer> report(FormacaoPesoFulao bean) {
		return report(bean, null, null);
	}

	/**
	 * Starts from the item side, so a record with three items yields three rows that repeat the
	 * header columns. The inner joins drop records missing a scale, packaging, fulao or order. The
	 * left join keeps records with no weighing yet, whose nrPesagem is then null. The fetch joins
	 * load the order's company, year letter and type into the returned ordemProducao.
	 */
	public List<FormacaoPesoFulaoViewer> report(FormacaoPesoFulao bean, LocalDate dtInicial, LocalDate dtFinal) {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select fpfu.idFormacaoPesoFulao as idFormacaoPesoFulao ");																		
		hql.append("	,fpfi.nrSequencia as nrSequencia ");																						
		hql.append("	,fpfi.qtPecas as qtPecas ");																									
		hql.append("	,fpfi.qtPeso as qtPeso ");																									
		hql.append("	,fpfu.dtLeitura as dataLeitura ");																							
		hql.append("	,fpfu.consumido as consumido ");																							
		hql.append("	,fula.cdMaquina as cdFulao ");																								
		hql.append("	,fula.nmMaquina as nmFulao ");																								
		hql.append("	,bala.cdMaquina as cdBalanca ");																								
		hql.append("	,bala.nmMaquina as nmBalanca ");																							
		hql.append("	,emba.cdEmbalagem as cdEmbalagem ");																						
		hql.append("	,emba.nmEmbalagem as nmEmbalagem ");																						
		hql.append("	,pesa.nrPesagem as nrPesagem ");	
		hql.append("	,orpr as ordemProducao ");																						
		hql.append("from FormacaoPesoFulaoItem as fpfi ");																							
		hql.append("inner join fpfi.formacaoPesoFulao as fpfu ");																					
		hql.append("inner join fpfu.balanca as bala ");																								
		hql.append("inner join fpfu.embalagem as emba ");																							
		hql.append("inner join fpfu.fulao as fula ");
		hql.append("inner join fpfu.ordemProducao as orpr ");	
		hql.append("inner join fetch orpr.empresa as empr ");
		hql.append("inner join fetch orpr.letraAno as lean ");
		hql.append("inner join fetch orpr.tipoOrdemProducao as tiop ");
		hql.append("left join fpfu.pesagem as pesa ");
		hql.append(dao.createWhere(FormacaoPesoFulao.class, bean, "fpfu", params));							
		
		if(dtInicial != null) {
			hql.append("and fpfu.dtLeitura between ? and ? "); 
			params.add(dtInicial);
			params.add(dtFinal);
		}
		
		hql.append("order by fpfu.dtLeitura, fpfu.idFormacaoPesoFulao, fpfi.nrSequencia");			
		
		return dao.query(FormacaoPesoFulaoViewer.class, hql.toString(), params.toArray());
	}

	/**
	 * Only unconsumed records qualify. Each non-null argument adds an equality filter, so passing
	 * both requires both to match. Passing neither returns every unconsumed record, newest id
	 * first.
	 */
	public List<FormacaoPesoFulao> getByOPOrFulao(OrdemProducao ordemProducao, Fulao fulao) {
		DetachedCriteria criteria = DetachedCriteria.forClass(FormacaoPesoFulao.class);
		criteria.add(Restrictions.eq("consumido", SimNao.NAO));
		
		if(ordemProducao != null) {
			criteria.add(Restrictions.eq("ordemProducao", ordemProducao));
		}
		if(fulao != null) {
			criteria.add(Restrictions.eq("fulao", fulao));
		}
		
		criteria.addOrder(Order.desc("idFormacaoPesoFulao"));
		
		List<FormacaoPesoFulao> result = dao.findByDetachedCriteria(criteria);
		
		for(FormacaoPesoFulao formacaoPesoFulao : result) {
			initializeForOpcaoFulao(formacaoPesoFulao);
		}
		
		return result;
	}
	
	/**
	 * The management structure is optional on a fulao, so its type is loaded only when the
	 * structure exists.
	 */
	private void initializeForOpcaoFulao(FormacaoPesoFulao formacaoPesoFulao) {
		dao.initialize(formacaoPesoFulao.getFulao());
		if(formacaoPesoFulao.getFulao().getEstruturaGerencial()!=null){
			dao.initialize(formacaoPesoFulao.getFulao().getEstruturaGerencial().getTipoEstrutura());
		}
		dao.initialize(formacaoPesoFulao.getOrdemProducao().getEmpresa());
		dao.initialize(formacaoPesoFulao.getOrdemProducao().getLetraAno());	
		dao.initialize(formacaoPesoFulao.getOrdemProducao().getTipoOrdemProducao());
	
		for(FormacaoPesoFulaoItem item : formacaoPesoFulao.getFormacaoPesoFulaoItens()) {
			dao.initialize(item);
		}
	}

	/**
	 * Bulk reverse of linkPesagem: every record pointing at this weighing is set back to
	 * unconsumed with no weighing, so getByOPOrFulao returns it again. A null weighing, or one not
	 * yet saved (no id), does nothing. The flush sends pending session work to the database right
	 * after the statement.
	 */
	public void unlinkPesagem(Pesagem pesagem) {
		if(pesagem == null || pesagem.getIdPesagem() == null) 
			return;
		
		String hql = "update FormacaoPesoFulao set consumido = ?, pesagem = null where pesagem.id = ?";
		dao.update(hql, new Object[]{SimNao.NAO, pesagem.getIdPesagem()});
		dao.flush();
	}

	/**
	 * Marks each record consumed and attaches the weighing, saving them one at a time; consumed
	 * records drop out of getByOPOrFulao. A null list does nothing.
	 */
	public void linkPesagem(List<FormacaoPesoFulao> pesosFuloes, Pesagem pesagem) {
		if(pesosFuloes == null) {
			return;
		}
		
		for(FormacaoPesoFulao formacaoPesoFulao : pesosFuloes) {
			formacaoPesoFulao.setPesagem(pesagem);
			formacaoPesoFulao.setConsumido(SimNao.SIM);
			dao.save(formacaoPesoFulao);
		}
	}

	@AntaraTransactional
	public void saveFormacaoPesoFulaoAutomatico(FormacaoPesoFulao formacaoPesoFulao, LogProgramacaoProducao parameters) {
		this.dao.save(formacaoPesoFulao);
		
		// Replaces the order reference with one loaded by id, so the order type and quantities
		// read below come from the persistent order.
		formacaoPesoFulao.setOrdemProducao(dao.load(OrdemProducao.class, formacaoPesoFulao.getOrdemProducao().getIdOrdemProducao()));
		
		// 403 is the menu id used to look up the stock operation suggestion
		SugestaoOperacaoEstoque sugestaoOperacaoEstoque = this.sugestaoOperacaoEstoqueBO.getPrimeiraSugestaoOperacao(formacaoPesoFulao.getEmpresa(), 
				403L, formacaoPesoFulao.getOrdemProducao().getTipoOrdemProducao(), true);
		// The header starts with the order's current quantities; those are overwritten with the
		// item totals before the opening is executed.
		AberturaOP aberturaOP = createAberturaOPByFormacaoPesoFulao(formacaoPesoFulao, sugestaoOperacaoEstoque);
		
		// Each closing is executed before its opening item is built. The item reads the batch of
		// the closing's single item, which createItemEncerramentoOP created.
		List<EncerramentoOP> encerramentosOps = getEncerramentosOpsByFormacaoPesoFulao(formacaoPesoFulao);
		for(EncerramentoOP encerramentoOP : encerramentosOps){
			this.encerramentoOPFacade.encerrarOP(encerramentoOP, parameters);
			ItemAberturaOP itemAberturaOP = createItemAberturaOPByFormacaoPesoFulao(formacaoPesoFulao, sugestaoOperacaoEstoque, encerramentoOP);
			aberturaOP.addItemAberturaOP(itemAberturaOP);
		}
		
		// Sums the opening items. For example, items of 30 and 20 pieces with 410.5 and 300.0 as
		// managerial quantity give qtPrincipal 50 and qtGerencial 710.5.
		double qtPrincipal=0;
		double qtGerencial=0;
		
		for(ItemAberturaOP item : aberturaOP.getItensAbertura()){
			qtPrincipal += item.getQuantidade();
			qtGerencial += item.getQuantidadeGer();
		}
		
		aberturaOP.setQtPrincipal(qtPrincipal);
		aberturaOP.setQtGerencial(qtGerencial);
		
		this.aberturaOPFacade.abrirOP(aberturaOP,null, parameters);

		// After opening, the same totals are copied to the production order and saved.
		OrdemProducao ordemProducao = aberturaOP.getOrdemProducao();
		ordemProducao.setQtPrincipal(qtPrincipal);
		ordemProducao.setQtGerencial(qtGerencial);
		this.dao.save(ordemProducao);
	}

	/**
	 * Takes its quantities from the closing totals: pieces from qtEncerramento and the managerial
	 * quantity from qtAreaPele, the summed weight. The stock location is the origin of the
	 * suggestion's output operation. The balance information is filled from this item, so it is
	 * computed only after the other fields are set.
	 */
	private ItemAberturaOP createItemAberturaOPByFormacaoPesoFulao(FormacaoPesoFulao bean, SugestaoOperacaoEstoque sugestaoOperacaoEstoque, EncerramentoOP encerramentoOP) {
		ItemAberturaOP itemAberturaOP = new ItemAberturaOP();
		itemAberturaOP.setBatch(encerramentoOP.getItensEncerramentosOps().get(0).getBatch());
		itemAberturaOP.setLocalizacaoEstoque(sugestaoOperacaoEstoque.getOperacaoEstoqueSaida().getLocalizacaoOrigem());
		itemAberturaOP.setOperacaoEstoque(sugestaoOperacaoEstoque.getOperacaoEstoqueSaida());
		itemAberturaOP.setProduto(encerramentoOP.getItensEncerramentosOps().get(0).getBatch().getProduto());
		itemAberturaOP.setQuantidade(encerramentoOP.getQtEncerramento());
		itemAberturaOP.setQuantidadeGer(encerramentoOP.getQtAreaPele());
		itemAberturaOP.setInformacaoSaldoBatchItemAberturaOP(InformacaoSaldoBatchItemAberturaOP.create().fill(itemAberturaOP).calcular());
		itemAberturaOP.setUsuarioStamp(bean.getUsuarioStamp());
		return itemAberturaOP;
	}

	/**
	 * Builds the opening header from the suggestion's entry operation and its destination
	 * location, plus a new batch for the order dated by the reading date. The batch product is the
	 * order's product in elaboration; if the order has none, it is taken through the thickness
	 * item, thickness and colour chain.
	 */
	private AberturaOP createAberturaOPByFormacaoPesoFulao(FormacaoPesoFulao bean, SugestaoOperacaoEstoque sugestaoOperacaoEstoque) {
		AberturaOP aberturaOP = new AberturaOP();
		aberturaOP.setDmSituacao(NormalCancelado.NORMAL);
		aberturaOP.setDtAberturaOp(bean.getDtLeitura());
		aberturaOP.setLocalizacaoEstoque(sugestaoOperacaoEstoque.getOperacaoEstoqueEntrada().getLocalizacaoDestino());
		aberturaOP.setOperacaoEstoque(sugestaoOperacaoEstoque.getOperacaoEstoqueEntrada());
		aberturaOP.setOrdemProducao(bean.getOrdemProducao());
		
		OrdemProducaoBatch ordemProducaoBatch = new OrdemProducaoBatch(); 
		ordemProducaoBatch.setOrdemProducao(bean.getOrdemProducao());
		ordemProducaoBatch.setDtCriacao(bean.getDtLeitura());
		ordemProducaoBatch.setNrAno(bean.getDtLeitura().getYear());
		ordemProducaoBatch.setEmpresa(bean.getEmpresa());
		ordemProducaoBatch.setUsuarioStamp(bean.getUsuarioStamp());
		
		OrdemProducao ordemProducao = dao.load(OrdemProducao.class, bean.getOrdemProducao().getIdOrdemProducao());
		if(ordemProducao.getProdutoEmElaboracao() != null) {
			ordemProducaoBatch.setProduto(ordemProducao.getProdutoEmElaboracao());
		} else {
			ordemProducaoBatch.setProduto(ordemProducao.getFtEspessuraItem().getFtEspessura().getFtCor().getProdutoEmElaboracao());
		}
		
		aberturaOP.setOrdemProducaoBatch(ordemProducaoBatch);
		aberturaOP.setQtPrincipal(bean.getOrdemProducao().getQtPrincipal());
		aberturaOP.setQtGerencial(bean.getOrdemProducao().getQtGerencial());
		aberturaOP.setUsuarioStamp(bean.getUsuarioStamp());
		return aberturaOP;
	}
	
	/**
	 * Groups items by production order using OrdemProducao as a HashMap key. The first item of an
	 * order creates its closing; later ones only add pieces and weight. For example, (A, 10,
	 * 120.0), (A, 5, 60.0) and (B, 8, 90.0) give A 15 pieces and 180.0, and B 8 pieces and 90.0.
	 * Result order follows map iteration, not item order.
	 */
	private List<EncerramentoOP> getEncerramentosOpsByFormacaoPesoFulao(FormacaoPesoFulao bean) {
		List<EncerramentoOP> result = new ArrayList<EncerramentoOP>();
		
		Map<OrdemProducao, ItemEncerramentoOP> mapOrdensProducoesEncerramento = new HashMap<OrdemProducao, ItemEncerramentoOP>();
		for(FormacaoPesoFulaoItem item : bean.getFormacaoPesoFulaoItens()){
			ItemEncerramentoOP cached = mapOrdensProducoesEncerramento.get(item.getOrdemProducao());
			if( cached == null ){
				
				ItemEncerramentoOP itemEncerramentoOP = createItemEncerramentoOP( item );
				
				mapOrdensProducoesEncerramento.put(item.getOrdemProducao(),itemEncerramentoOP );
			} else {
				
				cached.setQuantidade( cached.getQuantidade() + item.getQtPecas().intValue() );
				cached.setQuantidadeGerencial(cached.getQuantidadeGerencial() + item.getQtPeso());
			}
		}
		
		// Copies the grouped totals onto the closing header and reloads the balance from the
		// order's getSaldoOp. This replaces the balance set from saldoProdutoDAO when the closing
		// was created. Regularization starts at zero.
		for(ItemEncerramentoOP itemEncerramentoOP:mapOrdensProducoesEncerramento.values()){
			EncerramentoOP encerramentoOP = itemEncerramentoOP.getEncerramentoOP();
			encerramentoOP.setQtEncerramento( itemEncerramentoOP.getQuantidade() );
			encerramentoOP.setQtAreaPele( itemEncerramentoOP.getQuantidadeGerencial() );
			encerramentoOP.setQtSaldoOp( encerramentoOP.getOrdemProducao().getSaldoOp() );
			encerramentoOP.setQtRegularizacao( 0d );
			
			
			// A regularization operation is set only from the first item of each order, since
			// later items only add quantities. When present, the closing is always TOTAL and the
			// regularization quantity and location are computed; otherwise the
			// quantity-versus-balance check decides.
			if (encerramentoOP.getOperacaoEstoqueRegularizacao() != null){
				encerramentoOP.calcularQtRegularizacao();
				encerramentoOP.setParcialTotal( ParcialTotal.TOTAL );
				encerramentoOP.atualizarLocalizacaoEstoqueRegularizacao();
			} else {
				encerramentoOP.setParcialTotal(verificaEncerramentoParcialTotal(encerramentoOP));
			}

			result.add(encerramentoOP);
		}
		
		return result;
	}

	/**
	 * Builds a closing with exactly one item for the item's production order. Operations and
	 * locations come from the suggestion found for the order's type. The closing's source batch is
	 * the order's opening batch.
	 */
	private ItemEncerramentoOP createItemEncerramentoOP(FormacaoPesoFulaoItem item) {
		FormacaoPesoFulao formacaoPesoFulao = item.getFormacaoPesoFulao();
		
		EncerramentoOP encerramentoOP = new EncerramentoOP();
		encerramentoOP.setClassificador(formacaoPesoFulao.getPessoaClassificador());
		encerramentoOP.setDmSituacao(NormalCancelado.NORMAL);
		encerramentoOP.setDtEncerramento(formacaoPesoFulao.getDtLeitura());
		encerramentoOP.setEmpresa(formacaoPesoFulao.getEmpresa());
		encerramentoOP.setGerarVolume(item.getOrdemProducao().getTipoOrdemProducao().gerarVolume());

		// 489 is the menu id used to look up the stock operation suggestion
		SugestaoOperacaoEstoque sugestaoOperacaoEstoque = this.sugestaoOperacaoEstoqueBO.getPrimeiraSugestaoOperacao(formacaoPesoFulao.getEmpresa(), 
				489L, item.getOrdemProducao().getTipoOrdemProducao(), true);
		encerramentoOP.setLocalizacaoEstoque(sugestaoOperacaoEstoque.getOperacaoEstoqueSaida().getLocalizacaoOrigem());
		encerramentoOP.setOperacaoEstoque(sugestaoOperacaoEstoque.getOperacaoEstoqueSaida());
		
		// Only an item flagged SIM gets the regularization output operation; otherwise it stays
		// null, and the closing later follows the partial/total check.
		if (item.getRegularizar() == SimNao.SIM){
			encerramentoOP.setOperacaoEstoqueRegularizacao(sugestaoOperacaoEstoque.getOperacaoEstoqueRegularizacaoSaida());
		}
		
		SaldoProdutoDTO saldoOp = this.saldoProdutoDAO.buscaSaldoOp(item.getOrdemProducao());
		encerramentoOP.setQtSaldoOp(saldoOp.getQtEstoque());
		
		OrdemProducaoBatch ordemProducaoBatch = this.batchDAO.getOpOpeningBatch(item.getOrdemProducao());
		encerramentoOP.setOrdemProducaoBatch(ordemProducaoBatch);

		encerramentoOP.setUsuarioStamp(formacaoPesoFulao.getUsuarioStamp());
		
		ItemEncerramentoOP itemEncerramentoOP = new ItemEncerramentoOP();
		encerramentoOP.addItemEncerramentoOP(itemEncerramentoOP);
		
		Batch batch = null;
		// When the order type generates volumes, the output is a VolumeBatch originating from the
		// opening batch and carrying the record's volume data. Otherwise it is a new batch of the
		// order itself. Both kinds take the year from the current date, not from the reading date.
		if (encerramentoOP.deveGerarVolume()) {
			batch = new VolumeBatch();
			((VolumeBatch)batch).setBatchOrigem(encerramentoOP.getOrdemProducaoBatch());
			
			batch.setEmpresa(formacaoPesoFulao.getEmpresa());
			batch.setDtCriacao(formacaoPesoFulao.getDtLeitura());
			batch.setUsuarioStamp(formacaoPesoFulao.getUsuarioStamp());
			batch.setNrAno((new LocalDate()).getYear());
			batch.setProduto(encerramentoOP.getOrdemProducao().getProduto());
			itemEncerramentoOP.setVolumeDTO(formacaoPesoFulao.getVolumeDTO());
		} else {
			batch = new OrdemProducaoBatch();
			((OrdemProducaoBatch)batch).setOrdemProducao(encerramentoOP.getOrdemProducao());
			
			batch.setEmpresa(formacaoPesoFulao.getEmpresa());
			batch.setDtCriacao(formacaoPesoFulao.getDtLeitura());
			batch.setUsuarioStamp(formacaoPesoFulao.getUsuarioStamp());
			batch.setNrAno((new LocalDate()).getYear());
			batch.setProduto(encerramentoOP.getOrdemProducao().getProduto());
		}
		
		itemEncerramentoOP.setBatch(batch);
		itemEncerramentoOP.setLocalizacaoEstoqueDestino(sugestaoOperacaoEstoque.getOperacaoEstoqueEntrada().getLocalizacaoDestino());
		itemEncerramentoOP.setOperacaoEstoque(sugestaoOperacaoEstoque.getOperacaoEstoqueEntrada());
		itemEncerramentoOP.setProduto(item.getOrdemProducao().getProduto());
		itemEncerramentoOP.setQuantidade(item.getQtPecas().doubleValue());
		itemEncerramentoOP.setQuantidadeGerencial(item.getQtPeso());
		itemEncerramentoOP.setUsuarioStamp(formacaoPesoFulao.getUsuarioStamp());
		return itemEncerramentoOP;
	}
	
	/**
	 * TOTAL when the closed quantity reaches the order balance. For example, 15 closed against a
	 * balance of 20 gives PARCIAL, while 20 or more gives TOTAL.
	 */
	private static ParcialTotal verificaEncerramentoParcialTotal(EncerramentoOP encerramentoOP) {
		return (encerramentoOP.getQtEncerramento() >= encerramentoOP.getQtSaldoOp()) ? ParcialTotal.TOTAL : ParcialTotal.PARCIAL;
	}

	/**
	 * Joins the server base directory system property with a fixed relative log file name.
	 */
	private String getPathToLog() {
		String part1 = System.getProperty("jboss.server.base.dir");
		String part2 = "/log/serialBalancaRB.log";
		return part1 + part2;
	}
	
	/**
	 * Appends a timestamp and label, then passes each byte to write(int) as one character. No line
	 * break is added, so consecutive entries run together unless the data contains one. An
	 * IOException is printed and swallowed, so the caller is never interrupted.
	 */
	public void logWriteSerialBalancaRB(byte[] write) {
		try {
			File file = new File(getPathToLog());
			FileWriter writer = new FileWriter(file, true);
			writer.write(new LocalDateTime().toString() + " Write: ");
			
			for(byte b : write) {
				writer.write(b);
			}

			writer.flush();
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as logWriteSerialBalancaRB, writing to the same file with a "Read: " label.
	 */
	public void logReadSerialBalancaRB(byte[] read) {
		try {
			File file = new File(getPathToLog());
			FileWriter writer = new FileWriter(file, true);
			writer.write(new LocalDateTime().toString() + " Read: ");
			
			for(byte b : read) {
				writer.write(b);
			}

			writer.flush();
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
