/*
 * Business object for cash-flow values (ValorFluxo): it loads flows with their associations
 * initialized, searches them through HQL and criteria, and builds new flows, movements and their
 * per-index companion records. Each flow gets one ValorFluxoIdx and each movement one
 * MovimentoValorFluxoIdx per indexing parameter of the company, holding the amounts converted into
 * that index. The ajusta methods then copy the amounts for one chosen index back into the flow and
 * movement headers. On save, the accounting pre-posting origins already attached to the flow are
 * read first. The opening movement is then replaced, the origins are rebuilt per movement, and the
 * flow is saved and flushed before the old origins are deleted. The collaborator BOs are created
 * lazily, and one conversion list is cached in a field and reused across calls on the same
 * instance.
 */
package com.belrifen.antara.financeiro.fluxocaixa.bo;

import com.belrifen.antara.contabil.contabilidade.SistemaOrigemPreLancamentoService;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabilIdx;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoGerencialIdx;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabilConta;
import com.belrifen.antara.enums.OrigemContabilEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.fluxocaixa.GeradorVariacaoCambiaFluxo;
import com.belrifen.antara.financeiro.fluxocaixa.MovimentoValorFluxoBuilder;
import com.belrifen.antara.financeiro.fluxocaixa.OrigemPreLancamentoValorFluxoBuilder;
import com.belrifen.antara.financeiro.fluxocaixa.domain.LiquidacaoValorFluxo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.MovimentoValorFluxo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.MovimentoValorFluxoIdx;
import com.belrifen.antara.financeiro.fluxocaixa.domain.PesquisaValorFluxo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxoBuilder;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxoIdx;
import com.belrifen.antara.geral.bo.FeriadoBO;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPeso;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPesoEndosso;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPesoEndossoParcela;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPesoValorFluxo;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.lookup.compartilhado.LookupContext;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.transactional.annotation.AntaraTransactional;
import com.belrifen.util.BeanUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

/**
 * Service for ValorFluxo persistence and assembly; every database access goes through the dao
 * inherited from BOTemplate, and the save/delete overloads here build on BOTemplate's own save and
 * delete.
 */
public class ValorFluxoBO extends BOTemplate implements ValorFluxoRepositorio {
	
	/**
	 * Used only by criaIdxValorFluxo to build the per-index records of a flow that has none.
	 */
	@Resource(name = "ValorFluxoBuilder")
	private ValorFluxoBuilder valorFluxoBuilder;
	/**
	 * Turns one movement into an OrigemPreLancamento during save; a null result means that
	 * movement gets no origin and nothing is generated for it.
	 */
	@Resource(name = "OrigemPreLancamentoValorFluxoBuilder")
	private OrigemPreLancamentoValorFluxoBuilder origemPreLancamentoValorFluxoBuilder;
	/**
	 * Persists each origin built for a movement before the movement is linked to it.
	 */
	@Resource
	private SistemaOrigemPreLancamentoService sistemaOrigemPreLancamentoService;
	/**
	 * Injected by name, but initializeIndiceEconomicoBO also creates it through XMLBusinessFactory
	 * when injection left it null, so call that first before use.
	 */
	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;

	/**
	 * Created on first use by initializeFeriadoBO.
	 */
	private FeriadoBO feriadoBO;
	/**
	 * Created on first use by initializeParametroFinanceiroBO; its per-company parameter decides
	 * whether saving applies exchange variation.
	 */
	private ParametroFinanceiroBO parametroFinanceiroBO;
	/**
	 * Cache filled on the first carregaValorFluxoIdx or carregaMovimentoValorFluxoIdx call and
	 * then reused by later calls on this instance, so the currency list is taken from the first
	 * call's company and value.
	 */
	List<ValorIndiceConvertido> valoresConvertidos;
	
	/**
	 * Loads a flow by id and initializes the associations that screens read: company, person,
	 * index and each movement's event and accounting suggestion.
	 */
	public ValorFluxo get(Integer id) throws AntaraException {
		ValorFluxo result = dao.load(ValorFluxo.class, id);

		// These initialize calls force lazy associations to load before the entity is returned, so
		// later reads do not depend on the loading session.
		dao.initialize(result.getEmpresa());
		dao.initialize(result.getPessoa());
		dao.initialize(result.getIndiceEconomico());
		for (MovimentoValorFluxo movimentoValorFluxo : result.getMovimentosValoresFluxos()) {
			dao.initialize(movimentoValorFluxo.getEventoFinanceiro());
			dao.initialize(movimentoValorFluxo.getSugestaoContabil());

		}

		return result;
	}

	/**
	 * Removes the flow together with its order-item links in one transaction.
	 */
	@AntaraTransactional
	public void delete(ValorFluxo valorFluxo) {
		// Native SQL delete that runs first, so no VALORES_FLUXOS_ITENS_PEDIDOS row still points
		// at this flow when BOTemplate deletes the flow itself.
		dao.currenSession().createSQLQuery("delete from VALORES_FLUXOS_ITENS_PEDIDOS where ID_VALORES_FLUXO = :id")
				.setParameter("id", valorFluxo.getIdValoresFluxo()).executeUpdate();
		super.delete(valorFluxo);
	}

	/**
	 * Deletes a flow and then the pre-posting origins the caller collected beforehand, since those
	 * origins cannot be read from the flow once it is gone.
	 */
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public void delete(ValorFluxo valorFluxo, List<OrigemPreLancamento> origensPreLancamentos) throws AntaraException{
		// Reloads by id so the delete acts on a persistent instance rather than on the possibly
		// detached object passed in.
		valorFluxo = dao.get(ValorFluxo.class, valorFluxo.getIdValoresFluxo());
		dao.delete(valorFluxo);
		// Only origins that have no accounting suggestion or that come from the FLUXO_CAIXA_14
		// origin system are deleted here.
		clearOrigemPreLancamento(origensPreLancamentos);
	}

	/**
	 * Método responsável por retornar um ValorFluxo com todos seus ValorFluxoIdx associados, bem como seus objetos associados.
	 * Caso o ValorFluxo não possua ValorFluxoIdx, os mesmos são construídos e o ValorFluxo é salvo.
	 * @param id
	 * @return
	 * @throws AntaraException
	 */
	public ValorFluxo getComIdx(Integer id) throws AntaraException {
		ValorFluxo valorFluxo = get(id);
		// If neither the flow nor any of its movements has per-index records, they are built and
		// the flow is saved before the graph is initialized below.
		if (!valorFluxoPossuiIdx(valorFluxo)) {
			valorFluxo = criaIdxValorFluxo(valorFluxo);
		}
		// Each per-index record's indexing parameter index is loaded so the screen can label every
		// converted amount.
		for (ValorFluxoIdx idx : valorFluxo.getValoresFluxosIdx()) {
			dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
		}
		for (MovimentoValorFluxo movimentoValorFluxo : valorFluxo.getMovimentosValoresFluxos()) {
			dao.initialize(movimentoValorFluxo.getEventoFinanceiro());
			dao.initialize(movimentoValorFluxo.getSugestaoContabil());

			// The suggestion's accounts are walked only when the movement has a suggestion; a
			// movement without one skips this block.
			if (movimentoValorFluxo.getSugestaoContabil() != null) {
				dao.initialize(movimentoValorFluxo.getSugestaoContabil().getOrigemSistema());
				dao.initialize(movimentoValorFluxo.getSugestaoContabil().getSugestoesContabeisContas());
				for (SugestaoContabilConta sugestaoContabilConta : movimentoValorFluxo.getSugestaoContabil().getSugestoesContabeisContas()) {
					dao.initialize(sugestaoContabilConta.getSugestaoContabil());
					dao.initialize(sugestaoContabilConta.getContaContabil());
					dao.initialize(sugestaoContabilConta.getValorContabil());
				}
			}
			
			dao.initialize(movimentoValorFluxo.getOrigemPreLancamento());
			// For movements that already produced an origin, the whole pre-posting tree is loaded:
			// accounting entries, their per-index records, and the managerial entries with their
			// own per-index records.
			if(movimentoValorFluxo.getOrigemPreLancamento() != null){
				dao.initialize(movimentoValorFluxo.getOrigemPreLancamento().getPreLancamentosContabeis());
				dao.initialize(movimentoValorFluxo.getOrigemPreLancamento().getEmpresa());
				
				for (PreLancamentoContabil preLc : movimentoValorFluxo.getOrigemPreLancamento().getPreLancamentosContabeis()) {
					dao.initialize(preLc.getHistoricoPadrao());
					dao.initialize(preLc.getTipoRateio());
					dao.initialize(preLc.getPreLancamentosContabeisIdx());
					for (PreLancamentoContabilIdx preLcIdx : preLc.getPreLancamentosContabeisIdx()) {
						dao.initialize(preLcIdx.getParametroIndexador());
						dao.initialize(preLcIdx.getParametroIndexador().getIndiceEconomico());
					}
					
					dao.initialize(preLc.getPreLancamentosGerenciais());
					for(PreLancamentoGerencial preLg : preLc.getPreLancamentosGerenciais()){
						dao.initialize(preLg.getPreLancamentosGerenciaisIdx());
						for (PreLancamentoGerencialIdx preLgIdx : preLg.getPreLancamentosGerenciaisIdx()) {
							dao.initialize(preLgIdx.getParametroIndexador());
							dao.initialize(preLgIdx.getParametroIndexador().getIndiceEconomico());
						}
					}
				}
				dao.initialize(movimentoValorFluxo.getOrigemPreLancamento().getPreLancamentosContabeis());
				dao.initialize(movimentoValorFluxo.getOrigemPreLancamento().getOrigemSistema());
			}

			
			// A null per-index list is tolerated here, while the flow-level loop above assumes the
			// list exists.
			if (movimentoValorFluxo.getMovimentosValoresFluxosIdx() != null) {
				for (MovimentoValorFluxoIdx idx : movimentoValorFluxo.getMovimentosValoresFluxosIdx()) {
					dao.initialize(idx.getParametroIndexador());
				}
			}
		}
		return valorFluxo;
	}
	
	/**
	 * Método que através do objeto passado por parâmetro utiliza o {@link ValorFluxoBuilder} para construir
	 * os objetos {@link ValorFluxoIdx}, e dar um save no ValorFluxo passado por parametro.
	 * Retorna o ValorFluxo construído pelo builder.
	 * @param valorFluxo
	 * @return
	 * @throws AntaraException
	 */	
	private ValorFluxo criaIdxValorFluxo(ValorFluxo valorFluxo) throws AntaraException {
		// Builds the per-index records through the builder and saves the flow that was passed in;
		// the returned object is the builder's result.
		ValorFluxo valorFluxoComIdx = valorFluxoBuilder.buildValorFluxo(valorFluxo);
		dao.save(valorFluxo);
		return valorFluxoComIdx;
	}
	
	/**
	 * Verifica se o {@link ValorFluxo} passado por parâmetro possui {@link ValorFluxoIdx}.
	 * @param valorFluxo
	 * @return
	 */
	private boolean valorFluxoPossuiIdx(ValorFluxo valorFluxo) {
		// A flow counts as indexed when it has its own per-index records, or, failing that, when
		// at least one movement has some. Example: no flow records but the second of three
		// movements has two, gives true.
		if(valorFluxo.getValoresFluxosIdx() != null && valorFluxo.getValoresFluxosIdx().size() > 0){
			return true;
		} else if(valorFluxo.getMovimentosValoresFluxos() != null && valorFluxo.getMovimentosValoresFluxos().size() > 0){
			for(MovimentoValorFluxo movimentoValorFluxo : valorFluxo.getMovimentosValoresFluxos()){
				if(movimentoValorFluxo.getMovimentosValoresFluxosIdx() != null && movimentoValorFluxo.getMovimentosValoresFluxosIdx().size() > 0){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Query by example with the flow's company, person, index and each per-index record's index
	 * initialized.
	 */
	public List<ValorFluxo> queryByExample(ValorFluxo example) throws AntaraException {

		List<ValorFluxo> result = dao.queryByExample(ValorFluxo.class, example);
		if (result != null) {
			for (ValorFluxo valorFluxo : result) {
				dao.initialize(valorFluxo.getEmpresa());
				dao.initialize(valorFluxo.getPessoa());
				dao.initialize(valorFluxo.getIndiceEconomico());
				for (ValorFluxoIdx valorFluxoIdx : valorFluxo.getValoresFluxosIdx()) {
					dao.initialize(valorFluxoIdx.getParametroIndexador().getIndiceEconomico());
				}
			}
		}
		return result;
	}
	
	/**
	 * Flows whose entry date lies in the closed range; the other two date pairs are passed as
	 * null.
	 */
	public List<ValorFluxo> queryByExamplePeriodoValorFluxoEntrada(ValorFluxo example, LocalDate dtInicialValorFluxo, LocalDate dtFinalValorFluxo) throws AntaraException {
		return queryByExample (example, dtInicialValorFluxo, dtFinalValorFluxo, null, null, null, null);
		
	}
	
	/**
	 * Flows whose expected date lies in the closed range.
	 */
	public List<ValorFluxo> queryByExamplePeriodoValorFluxoPrevista(ValorFluxo example, LocalDate dtInicialValorFluxo, LocalDate dtFinalValorFluxo) throws AntaraException {
		return queryByExample (example, null, null, dtInicialValorFluxo, dtFinalValorFluxo, null, null);
		
	}

	
	/**
	 * Flows with at least one movement posted in the closed range.
	 */
	public List<ValorFluxo> queryByExamplePeriodoMovimentoFluxo(ValorFluxo example, LocalDate dtInicioMovimento, LocalDate dtFimMovimento) throws AntaraException {
		return queryByExample( example, null, null, null, null, dtInicioMovimento, dtFimMovimento);
		
	}
	
	 /**
	  * Shared search behind the three period queries above.
	  */
	 private List<ValorFluxo> queryByExample(ValorFluxo example, LocalDate dtInicialEntrada, LocalDate dtFinalEntrada, LocalDate dtInicialPrevista, LocalDate dtFinalPrevista, LocalDate dtInicioMovimento, LocalDate dtFimMovimento) throws AntaraException {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		// distinct is needed because the inner join to movements returns one row per movement, and
		// a flow with three movements would otherwise appear three times.
		hql.append(" select distinct vafl ");
		hql.append(" from ValorFluxo as vafl ");
		// Being inner joins, these drop flows that have no movement, or whose movements have no
		// financial event.
		hql.append(" inner join vafl.movimentosValoresFluxos movf ");
		hql.append(" inner join movf.eventoFinanceiro evfi ");
		// The conditions appended below start with "and", so they extend the clause that
		// createWhere builds from the example's filled properties.
		hql.append(dao.createWhere(ValorFluxo.class, example, "vafl", params));
		// Only one date pair is used: entry dates win, then expected dates. When neither pair is
		// complete, the movement-date condition is always added, even if its two values are null.
		if (dtInicialEntrada != null && dtFinalEntrada != null) {
			hql.append(" and vafl.dtEntrada between ? and ? ");
			params.add(dtInicialEntrada);
			params.add(dtFinalEntrada);
		}else if(dtInicialPrevista != null && dtFinalPrevista != null){
			hql.append(" and vafl.dtPrevisto between ? and ? ");
			params.add(dtInicialPrevista);
			params.add(dtFinalPrevista);
		}else{
			hql.append(" and movf.dtLancamento between ? and ? ");
			params.add(dtInicioMovimento);
			params.add(dtFimMovimento);
		}
		
		// The event lives on the movements, so this matches flows with at least one movement of
		// the example's event.
		if (example.getEventoFinanceiro() != null) {
			hql.append(" and evfi.idEventoFinanceiro = ? ");
			params.add(example.getEventoFinanceiro().getIdEventoFinanceiro());
		}

		// Each result gets its person, movements and per-index indexes initialized before
		// returning.
		List<ValorFluxo> result = dao.query(hql.toString(), params.toArray());
		if (result != null) {
			for (ValorFluxo valorFluxo : result) {
				dao.initialize(valorFluxo.getPessoa());
				dao.initialize(valorFluxo.getMovimentosValoresFluxos());
				for (ValorFluxoIdx valorFluxoIdx : valorFluxo.getValoresFluxosIdx()) {
					dao.initialize(valorFluxoIdx.getParametroIndexador().getIndiceEconomico());
				}
			}
		}		
		return result;
	}


	/**
	 * Lookup query; the :empresa condition is always added, while the :id condition only appears
	 * when the context carries an identifier, and dao.lookupQuery receives the context with the
	 * HQL.
	 */
	public List<ValorFluxo> lookupQuery(LookupContext context) throws AntaraException {
		StringBuffer hql = new StringBuffer("select vafl from ValorFluxo as vafl ");
		hql.append(" where 1 = 1 ");
		if (context.getIdentifier() != null) {
			hql.append(" and vafl.idValoresFluxo = :id");
		}
		hql.append(" and vafl.empresa.cdEmpresa = :empresa");

		return dao.lookupQuery(hql.toString(), context);
	}

	/**
	 * Builds an unsaved, already effective movement for the full expected amount of the flow,
	 * posted on the expected date. It gets per-index records copied from the flow's own per-index
	 * amounts and rates.
	 */
	public MovimentoValorFluxo createMovimentoValorFluxo(ValorFluxo valorFluxo, EventoFinanceiro eventoFinanceiro, String dmDebitoCredito)
			throws AntaraException {
		MovimentoValorFluxo movimentoValorFluxo = new MovimentoValorFluxo();
		movimentoValorFluxo.setDmDebitoCredito(dmDebitoCredito);
		movimentoValorFluxo.setDmLancamentoEfetivado("S");
		movimentoValorFluxo.setDmLancamentoEstornado("N");
		// The posting date is the flow's expected date, while the opening variant further down
		// posts on the entry date.
		movimentoValorFluxo.setDtLancamento(valorFluxo.getDtPrevisto());
		movimentoValorFluxo.setEventoFinanceiro(eventoFinanceiro);
		movimentoValorFluxo.setOrigemPreLancamento(null);
		movimentoValorFluxo.setSugestaoContabil(null);
		movimentoValorFluxo.setTxObservacao(valorFluxo.getTxObservacao());
		movimentoValorFluxo.setUsuaIdLancamentoEfetivado(new Integer(1));
		movimentoValorFluxo.setUsuarioStamp(valorFluxo.getUsuarioStamp());
		movimentoValorFluxo.setValorFluxo(valorFluxo);
		movimentoValorFluxo.setVlAcrescimo(new Double(0));
		movimentoValorFluxo.setVlDesconto(new Double(0));
		movimentoValorFluxo.setVlIndEconomico(new Double(0));
		movimentoValorFluxo.setVlJuro(new Double(0));
		movimentoValorFluxo.setVlLancamento(valorFluxo.getVlPrevisto());
		movimentoValorFluxo.setVlOutrasDespesas(new Double(0));
		movimentoValorFluxo.setVlVariacaoAtiva(new Double(0));
		movimentoValorFluxo.setVlVariacaoPassiva(new Double(0));
		movimentoValorFluxo.setDmTipoMoeda(valorFluxo.getDmTipoMoeda());
		movimentoValorFluxo.setIndiceEconomico(valorFluxo.getIndiceEconomico());
		//criando os indices para o movimento
		movimentoValorFluxo.setMovimentosValoresFluxosIdx(createMovimentoValorFluxoIdx(valorFluxo.getEmpresa(), valorFluxo.getDtEntrada()));
		Iterator<MovimentoValorFluxoIdx> iterator = movimentoValorFluxo.getMovimentosValoresFluxosIdx().iterator();
		while(iterator.hasNext()){
			MovimentoValorFluxoIdx movimentoValorFluxoIdx = iterator.next();
			movimentoValorFluxoIdx.setUsuarioStamp(movimentoValorFluxo.getUsuarioStamp());
			movimentoValorFluxoIdx.setMovimentoValorFluxo(movimentoValorFluxo);
			
			// Indexes for which the flow has no per-index record are dropped from the movement.
			// Example: with company parameters for two indexes but a flow record only for the
			// first, the movement keeps one record.
			if (valorFluxo.getValorFluxoIdx(movimentoValorFluxoIdx.getParametroIndexador().getIndiceEconomico()) == null) {
				iterator.remove();
			} else {
				movimentoValorFluxoIdx.setVlLancamento(valorFluxo.getValorFluxoIdx(movimentoValorFluxoIdx.getParametroIndexador().getIndiceEconomico())
						.getVlPrevisto());
				movimentoValorFluxoIdx.setVlIndEconomico(valorFluxo.getValorFluxoIdx(movimentoValorFluxoIdx.getParametroIndexador().getIndiceEconomico())
						.getVlIndEconomico());
			}
		}
		return movimentoValorFluxo;
	}

	/**
	 * Builds the opening movement of a flow. It is posted on the entry date for the full expected
	 * amount, carries the given accounting suggestion, and has per-index records taken from the
	 * flow with all adjustments set to zero.
	 */
	public MovimentoValorFluxo createMovimentoValorFluxoAbertura(ValorFluxo valorFluxo, EventoFinanceiro eventoFinanceiro, String dmDebitoCredito, SugestaoContabil sugestaoContabil)
			throws AntaraException {
		MovimentoValorFluxo movimentoValorFluxo;
		movimentoValorFluxo = new MovimentoValorFluxo();
		movimentoValorFluxo.setDmDebitoCredito(dmDebitoCredito);
		movimentoValorFluxo.setDmLancamentoEfetivado("S");
		movimentoValorFluxo.setDmLancamentoEstornado("N");
		movimentoValorFluxo.setDtLancamento(valorFluxo.getDtEntrada());
		movimentoValorFluxo.setEventoFinanceiro(eventoFinanceiro);
		movimentoValorFluxo.setOrigemPreLancamento(null);
		movimentoValorFluxo.setSugestaoContabil(sugestaoContabil);
		movimentoValorFluxo.setTxObservacao(valorFluxo.getTxObservacao());
		movimentoValorFluxo.setUsuaIdLancamentoEfetivado(new Integer(1));
		movimentoValorFluxo.setUsuarioStamp(valorFluxo.getUsuarioStamp());
		movimentoValorFluxo.setValorFluxo(valorFluxo);
		movimentoValorFluxo.setVlAcrescimo(new Double(0));
		movimentoValorFluxo.setVlDesconto(new Double(0));
		movimentoValorFluxo.setVlIndEconomico(new Double(0));
		movimentoValorFluxo.setVlJuro(new Double(0));
		movimentoValorFluxo.setVlLancamento(valorFluxo.getVlPrevisto());
		movimentoValorFluxo.setVlOutrasDespesas(new Double(0));
		movimentoValorFluxo.setVlVariacaoAtiva(new Double(0));
		movimentoValorFluxo.setVlVariacaoPassiva(new Double(0));
		movimentoValorFluxo.setDmTipoMoeda(valorFluxo.getDmTipoMoeda());
		movimentoValorFluxo.setIndiceEconomico(valorFluxo.getIndiceEconomico());
		movimentoValorFluxo.setDmTipoMoeda(valorFluxo.getDmTipoMoeda());

		//criando os indices para o movimento		
		movimentoValorFluxo.setMovimentosValoresFluxosIdx(createMovimentoValorFluxoIdx(valorFluxo.getEmpresa(), valorFluxo.getDtEntrada()));
		// Unlike createMovimentoValorFluxo, no record is removed here; every company indexing
		// parameter must have a matching flow record, because getValorFluxoIdx is read directly.
		for (MovimentoValorFluxoIdx movimentoValorFluxoIdx : movimentoValorFluxo.getMovimentosValoresFluxosIdx()) {
			movimentoValorFluxoIdx.setUsuarioStamp(movimentoValorFluxo.getUsuarioStamp());
			movimentoValorFluxoIdx.setMovimentoValorFluxo(movimentoValorFluxo);
			movimentoValorFluxoIdx.setVlLancamento(valorFluxo.getValorFluxoIdx(movimentoValorFluxoIdx.getParametroIndexador().getIndiceEconomico())
					.getVlPrevisto());
			movimentoValorFluxoIdx.setVlIndEconomico(valorFluxo.getValorFluxoIdx(movimentoValorFluxoIdx.getParametroIndexador().getIndiceEconomico())
					.getVlIndEconomico());
			movimentoValorFluxoIdx.setVlJuro(new Double(0));
			movimentoValorFluxoIdx.setVlAcrescimo(new Double(0));
			movimentoValorFluxoIdx.setVlDesconto(new Double(0));
			movimentoValorFluxoIdx.setVlVariacaoAtiva(new Double(0));
			movimentoValorFluxoIdx.setVlVariacaoPassiva(new Double(0));
		}

		return movimentoValorFluxo;
	}

	/**
	 * Builds an unsaved flow with zero expected, confirmed and paid values. New flows start in
	 * situation "0", which the lot liquidation query keeps because it only excludes situation "2"
	 * by default.
	 */
	public ValorFluxo createValorFluxo(Empresa empresa, IndiceEconomico indiceEconomico, Pessoa pessoa, LocalDate dtEntrada, String usuarioStamp, String dmTipoMoeda,
			String dmTipoValorFluxo) throws AntaraException {
		ValorFluxo valorFluxo = new ValorFluxo();
		valorFluxo.setEmpresa(empresa);
		valorFluxo.setDmLancamentoEfetivado("S");
		valorFluxo.setDmSituacao("0");
		valorFluxo.setDmTipoMoeda(dmTipoMoeda);
		valorFluxo.setDmTipoValorFluxo(dmTipoValorFluxo);
		valorFluxo.setDtEntrada(dtEntrada);
		valorFluxo.setIndiceEconomico(indiceEconomico);
		valorFluxo.setPessoa(pessoa);
		valorFluxo.setUsuaIdLancamentoEfetivado(new Integer(1));
		valorFluxo.setUsuarioStamp(usuarioStamp);
		valorFluxo.setVlConfirmado(new Double(0));
		valorFluxo.setVlPago(new Double(0));
		valorFluxo.setVlPrevisto(new Double(0));
		valorFluxo.setDmExtratoFichaSaldoPeriodo("S");

		// The per-index list uses rates for the entry date and can be null when the company has no
		// indexing parameters.
		List<ValorFluxoIdx> listValoresFluxosIdx = createValorFluxoIdx(empresa, dtEntrada);
		valorFluxo.setValoresFluxosIdx(listValoresFluxosIdx);

		return valorFluxo;
	}

	/**
	 * Creates one per-index record per indexing parameter of the company, with zero amounts and
	 * the rate on dtCotacao. It returns null, not an empty list, when no parameters are found.
	 */
	public List<ValorFluxoIdx> createValorFluxoIdx(Empresa empresa, LocalDate dtCotacao) throws AntaraException {
		ParametroIndexadorBO parametroIndexadorBo = (ParametroIndexadorBO) XMLBusinessFactory.create("ParametroIndexadorBO");
		IndiceEconomicoBO indiceBo = (IndiceEconomicoBO) XMLBusinessFactory.create("IndiceEconomicoBO");
		List<ParametroIndexador> list = parametroIndexadorBo.getParametrosIndexadores(empresa);
		List<ValorFluxoIdx> result = null;
		if (list != null) {
			result = new ArrayList<ValorFluxoIdx>();
			IndiceEconomico indiceEmpresa = indiceBo.get(empresa);
			for (ParametroIndexador parametroIndexador : list) {
				ValorFluxoIdx valorFluxoIdx = new ValorFluxoIdx();
				valorFluxoIdx.setParametroIndexador(parametroIndexador);
				
				ValorIndiceEconomico id = new ValorIndiceEconomico();
				id.setDtValorIndEconomico(dtCotacao);
				id.setIndiceEconomico(valorFluxoIdx.getParametroIndexador().getIndiceEconomico());

				// The company's own index always gets rate 1, so it needs no stored quote. Any
				// other index takes its value recorded for dtCotacao.
				Double vlIndEconomico = new Double(1);
				if (!id.getIndiceEconomico().equals(indiceEmpresa)) {
					vlIndEconomico = indiceBo.get(id).getVlIndEconomico();
				}
				valorFluxoIdx.setVlIndEconomico(vlIndEconomico);
				valorFluxoIdx.setVlPrevisto(new Double(0));
				valorFluxoIdx.setVlConfirmado(new Double(0));
				valorFluxoIdx.setVlPago(new Double(0));

				result.add(valorFluxoIdx);
			}
		}
		return result;
	}

	/**
	 * Movement counterpart of createValorFluxoIdx with every amount zeroed; this one returns an
	 * empty list rather than null when the company has no parameters.
	 */
	public List<MovimentoValorFluxoIdx> createMovimentoValorFluxoIdx(Empresa empresa, LocalDate dtCotacao) throws AntaraException {
		ParametroIndexadorBO parametroIndexadorBo = (ParametroIndexadorBO) XMLBusinessFactory.create("ParametroIndexadorBO");
		IndiceEconomicoBO indiceBo = (IndiceEconomicoBO) XMLBusinessFactory.create("IndiceEconomicoBO");
		List<ParametroIndexador> list = parametroIndexadorBo.getParametrosIndexadores(empresa);
		// Callers can iterate the result without a null check, since the list is created before
		// the parameters are examined.
		List<MovimentoValorFluxoIdx> result = new ArrayList<MovimentoValorFluxoIdx>();
		if (list != null) {
			IndiceEconomico indiceEmpresa = indiceBo.get(empresa);
			for (ParametroIndexador pain : list) {
				MovimentoValorFluxoIdx movtoValorFluxoIdx = new MovimentoValorFluxoIdx();
				movtoValorFluxoIdx.setParametroIndexador(pain);
				
				ValorIndiceEconomico id = new ValorIndiceEconomico();
				id.setDtValorIndEconomico(dtCotacao);
				id.setIndiceEconomico(movtoValorFluxoIdx.getParametroIndexador().getIndiceEconomico());

				Double vlIndEconomico = new Double(1);
				if (!id.getIndiceEconomico().equals(indiceEmpresa)) {
					vlIndEconomico = indiceBo.get(id).getVlIndEconomico();
				}

				movtoValorFluxoIdx.setVlAcrescimo(new Double(0));
				movtoValorFluxoIdx.setVlDesconto(new Double(0));
				movtoValorFluxoIdx.setVlIndEconomico(vlIndEconomico);
				movtoValorFluxoIdx.setVlJuro(new Double(0));
				movtoValorFluxoIdx.setVlLancamento(new Double(0));
				movtoValorFluxoIdx.setVlOutrasDespesas(new Double(0));
				movtoValorFluxoIdx.setVlVariacaoAtiva(new Double(0));
				movtoValorFluxoIdx.setVlVariacaoPassiva(new Double(0));

				result.add(movtoValorFluxoIdx);
			}
		}
		return result;
	}

	/**
	 * Lazy creators for the collaborator BOs; each is a no-op once its field is set, so calling it
	 * repeatedly is cheap.
	 */
	private void initializeIndiceEconomicoBO() {
		if (indiceEconomicoBO == null) indiceEconomicoBO = (IndiceEconomicoBO) XMLBusinessFactory.create("IndiceEconomicoBO");
	}
	
	private void initializeFeriadoBO() {
		if (feriadoBO == null) feriadoBO = (FeriadoBO) XMLBusinessFactory.create("FeriadoBO");
	}

	private void initializeParametroFinanceiroBO() {
		if (parametroFinanceiroBO == null) parametroFinanceiroBO = (ParametroFinanceiroBO) XMLBusinessFactory.create("ParametroFinanceiroBO");
	}
	
	/**
	 * For each weight-loss endorsement, builds one flow per installment and links each through a
	 * new QuebraPesoValorFluxo. Any links set earlier on the endorsement are discarded. Nothing is
	 * saved here.
	 */
	public void geraFluxoDeCaixa(List<QuebraPesoEndosso> endossosFluxoGerar) throws AntaraException {
		initializeIndiceEconomicoBO();

		for (QuebraPesoEndosso quebraPesoEndosso : endossosFluxoGerar) {
			// The link list is replaced, not appended to, so running this twice leaves only the
			// second run's links.
			quebraPesoEndosso.setQuebrasPesosValoresFluxos(new ArrayList<QuebraPesoValorFluxo>());
			BigDecimal totalParcial = new BigDecimal("0");
			for (QuebraPesoEndossoParcela parcela : quebraPesoEndosso.getQuebrasPesosEndossosParcelas()) {
				QuebraPesoValorFluxo quebraPesoValorFluxo = new QuebraPesoValorFluxo();
				quebraPesoValorFluxo.setUsuarioStamp(quebraPesoEndosso.getQuebraPeso().getUsuarioStamp());
				quebraPesoValorFluxo.setQuebraPesoEndosso(quebraPesoEndosso);
				ValorFluxo valorFluxo = geraValorFluxoParaParcelaEndosso(quebraPesoEndosso, parcela, totalParcial);
				// The running total is summed in BigDecimal from the double's decimal text, so 0.1
				// and 0.2 add to exactly 0.3 rather than to a binary approximation.
				totalParcial = totalParcial.add(new BigDecimal(valorFluxo.getVlPrevisto().toString()));
				quebraPesoValorFluxo.setValorFluxo(valorFluxo);
				quebraPesoEndosso.getQuebrasPesosValoresFluxos().add(quebraPesoValorFluxo);
			}
		}
	}

	/**
	 * Builds one installment flow. Its value is the installment amount in the company index, its
	 * dates are the receipt and expected payment dates, and a single movement covers the full
	 * amount. The flow and its movement are unsaved.
	 */
	private ValorFluxo geraValorFluxoParaParcelaEndosso(QuebraPesoEndosso quebraPesoEndosso, QuebraPesoEndossoParcela parcela, BigDecimal totalParcial) throws AntaraException {
		initializeParametroFinanceiroBO();
		initializeFeriadoBO();
		
		QuebraPeso quebraPeso = quebraPesoEndosso.getQuebraPeso();
		
		IndiceEconomico indiceEconomico = indiceEconomicoBO.get(quebraPeso.getEmpresa());
		
		// Currency type "N", and flow type "R" when the payment type is "D" and "D" for any other
		// payment type.
		ValorFluxo valorFluxo = createValorFluxo(quebraPeso.getEmpresa(), indiceEconomico, quebraPesoEndosso.getPessoaEndosso(), 
				quebraPesoEndosso.getDtRecebimento(), quebraPesoEndosso.getUsuarioStamp(), "N",
				"D".equals(quebraPesoEndosso.getDmTipoPagamento()) ? "R" : "D");

		valorFluxo.setVlIndEconomico(new Double(1));
		valorFluxo.setUsuarioStamp(quebraPesoEndosso.getUsuarioStamp());
		// Document number is installment number, "RN", person code, "-" and endorsement id, cut to
		// 15 characters. Example: installment 2, person 1234, id 56789 gives "2RN1234-56789" (13
		// characters, kept whole).
		String nrDocumento =  parcela.getNrParcela() + "RN" + quebraPesoEndosso.getPessoaEndosso().getCdPessoa() + "-" + quebraPesoEndosso.getIdQuebraPesoEndosso();
		valorFluxo.setNrDocumento(nrDocumento.substring(0, Math.min(15, nrDocumento.length())));
		
		String txObs = "";
		String nmProduto = quebraPesoEndosso.getProduto() == null ? "" : quebraPesoEndosso.getProduto().getNmProduto();
		
		
		// For payment type "O" the note takes the first supplier invoice number found on a "P"
		// endorsement of the same weight-loss record, followed by the event name. Example: "4471 -
		// Freight" when found, or just the event name when none is found.
		if ("O".equals(quebraPesoEndosso.getDmTipoPagamento())) {
			String txNrNotaFornecedor = "";
			for (QuebraPesoEndosso quebraPesoEndossoPagar : quebraPesoEndosso.getQuebraPeso().getQuebrasPesosEndossos()) {
				if ("P".equals(quebraPesoEndossoPagar.getDmTipoPagamento()) 
						&& quebraPesoEndossoPagar.getNrNotaFiscalFornecedor() != null
						&& !"".equals(quebraPesoEndossoPagar.getNrNotaFiscalFornecedor())) {
					txNrNotaFornecedor = quebraPesoEndossoPagar.getNrNotaFiscalFornecedor();
					break;
				}
			}		
			
			txObs = (!"".equals(txNrNotaFornecedor) ? txNrNotaFornecedor + " - " : "") + quebraPesoEndosso.getEventoFinanceiro().getNmEventoFinanceiro();
		} else {
			// Other payment types describe the goods. Example: quantity 10, product Hide, weight
			// 250.5, unit price 3.2 gives "10 Hide C/ 250.5 KG x 3.2". A missing product leaves an
			// empty name between the spaces.
			txObs = quebraPesoEndosso.getQtPele() + " " + nmProduto + " C/ " + quebraPesoEndosso.getVlPeso() + " KG x " + quebraPesoEndosso.getQuebraPeso().getVlUnitario();
		}
		// The note is capped at 50 characters, and the confirmed date and value mirror the
		// expected ones.
		valorFluxo.setTxObservacao(txObs.substring(0, Math.min(50, txObs.length())));
		valorFluxo.setDtPrevisto(parcela.getDtPrevistaPagamento());
		valorFluxo.setDtConfirmado(valorFluxo.getDtPrevisto());
		
		valorFluxo.setDtEntrada(quebraPesoEndosso.getDtRecebimento());
		valorFluxo.setVlPrevisto(parcela.getVlTitulo());
		valorFluxo.setVlConfirmado(valorFluxo.getVlPrevisto());
		for (ValorFluxoIdx idx : valorFluxo.getValoresFluxosIdx()) {
			idx.setValorFluxo(valorFluxo);
			idx.setUsuarioStamp(valorFluxo.getUsuarioStamp());
			// Each per-index expected value is the installment amount converted from the company
			// index into that record's index at the receipt date, so the company index record
			// keeps the amount itself at rate 1.
			idx.setVlPrevisto(indiceEconomicoBO.converteValor(quebraPesoEndosso.getDtRecebimento() ,indiceEconomico, indiceEconomico, idx.getParametroIndexador().getIndiceEconomico(), valorFluxo.getVlPrevisto()));
			idx.setVlConfirmado(idx.getVlPrevisto());
		}
		
		valorFluxo.setMovimentosValoresFluxos(new ArrayList<MovimentoValorFluxo>());
		// The movement's debit/credit flag comes from the endorsement event's
		// dmLancamentoDiarioAux.
		MovimentoValorFluxo movimentoValorFluxo = createMovimentoValorFluxo(valorFluxo, quebraPesoEndosso.getEventoFinanceiro(), quebraPesoEndosso.getEventoFinanceiro().getDmLancamentoDiarioAux());

		valorFluxo.getMovimentosValoresFluxos().add(movimentoValorFluxo);
		
		return valorFluxo;
	}

	/**
	 * Saves qntMovimentos flows in one transaction: the first is the given flow, and each later
	 * one is a copy shifted one more month. A count of zero or less saves nothing.
	 */
	@AntaraTransactional(propagation= Propagation.REQUIRED)
	public void save(ValorFluxo valorFluxo, EventoFinanceiro eventoFinanceiro, SugestaoContabil sugestaoContabil, IndiceEconomico indiceEconomico, int qntMovimentos, Integer cdEmpresa)
			throws AntaraException {

		ValorFluxo valorFluxoGerado = valorFluxo;
		// Dates are read from the previously saved flow, so copy i is i-1 months after the
		// original. Joda clamps month ends, so Jan 31 gives Feb 28 and then Mar 28, because each
		// step starts from the previous copy.
		for (int i = 1; i <= qntMovimentos; i++) {
			LocalDate dtEntrada = valorFluxoGerado.getDtEntrada();
			LocalDate dtPrevisto = valorFluxoGerado.getDtPrevisto();
			if (i > 1) {
				// Copies are always taken from the original flow, after its own save has already
				// rewritten its movements and values.
				valorFluxoGerado = copiaValorFluxoAlterandoDatas(valorFluxo, dtEntrada, dtPrevisto, i);
			}
			criaSalvaValorFluxo(valorFluxoGerado, eventoFinanceiro, sugestaoContabil, indiceEconomico, cdEmpresa);
		}
	}
	
	/**
	 * Saves edits to one existing or new flow through the same routine as save.
	 */
	@AntaraTransactional(propagation= Propagation.REQUIRED)
	public void salvaAlteracoesValorFluxo(ValorFluxo valorFluxo, EventoFinanceiro eventoFinanceiro, SugestaoContabil sugestaoContabil, IndiceEconomico indiceEconomico, Integer cdEmpresa) throws Exception{
		criaSalvaValorFluxo(valorFluxo, eventoFinanceiro, sugestaoContabil, indiceEconomico, cdEmpresa);
	}

	/**
	 * Rebuilds a flow's opening movement and pre-posting origins, copies one index's values into
	 * the headers, and saves. Old origins are deleted at the end. The company parameter decides
	 * whether exchange variation is applied.
	 */
	private void criaSalvaValorFluxo(ValorFluxo valorFluxo, EventoFinanceiro eventoFinanceiro, SugestaoContabil sugestaoContabil, IndiceEconomico indiceEconomico, Integer cdEmpresa)
			throws AntaraException {
		initializeParametroFinanceiroBO();
		// Neither branch below runs when this flag is neither SIM nor NAO; in that case only the
		// old-origin cleanup at the end happens.
		SimNao dmVariCambValoFlux = parametroFinanceiroBO.get(cdEmpresa).getDmVariCambValoFlux();
		
		//Pega as origens de pré lançamento para serem limpas depois do save ser concluido.
		List<OrigemPreLancamento> origensPreLancamentos = null;
		// Old origins must be read before the save, because the loop below replaces each
		// movement's origin and the old ones could not be found afterwards.
		if(valorFluxo.getIdValoresFluxo() != null){
			origensPreLancamentos = getOrigensByValorFluxo(valorFluxo.getIdValoresFluxo());
		}
		
		if (SimNao.SIM.equals(dmVariCambValoFlux)) {

			MovimentoValorFluxo movimentoValorFluxoAbertura = createMovimentoValorFluxoAbertura(valorFluxo, eventoFinanceiro, eventoFinanceiro.getDmLancamentoDiarioAux(), sugestaoContabil);
			// The opening movement is replaced first so that the variation and paid totals below
			// see the new one.
			substituiMovimentoAberturaAntigo(valorFluxo, movimentoValorFluxoAbertura);
			// Paid values are reset and then summed again from the liquidation movements, so
			// repeated saves do not double-count.
			for (ValorFluxoIdx valorFluxoIdx : valorFluxo.getValoresFluxosIdx()) {
				valorFluxoIdx.setVlPago(0.0);
			}
			
			for (MovimentoValorFluxo movimentoValorFluxo : valorFluxo.getMovimentosValoresFluxos()) {
				// Movements carrying a suggestion from any origin system other than FLUXO_CAIXA_14
				// are skipped entirely: no variation, no new origin and no header adjustment.
				if (movimentoValorFluxo.getSugestaoContabil() != null) {
					if (!OrigemContabilEnum.FLUXO_CAIXA_14.equals(movimentoValorFluxo.getSugestaoContabil().getOrigemSistema().getOrigemContabil())) {
						//Ignora esse movimento e vai para o proximo
						continue;
					}
				}
				// Only non-opening movements get exchange variation and add to the paid totals.
				if(!movimentoValorFluxo.eMovimentoDeAbertura()){
					
					new GeradorVariacaoCambiaFluxo(valorFluxo, movimentoValorFluxo).calcularVariacao();
					
					for (MovimentoValorFluxoIdx movimentoValorFluxoIdx : movimentoValorFluxo.getMovimentosValoresFluxosIdx()) {
						ValorFluxoIdx valorFluxoIdx = valorFluxo.getValorFluxoIdx(movimentoValorFluxoIdx.getParametroIndexador().getIndiceEconomico());
						// Each movement's per-index posted amount is added to the same index on
						// the flow, rounded to 2 decimals. Example: liquidations of 100.00 and
						// 50.25 give a paid value of 150.25.
						valorFluxoIdx.setVlPago(DecimalUtil.somar(valorFluxoIdx.getVlPago(), movimentoValorFluxoIdx.getVlLancamento(), 2));
					}
				}
				// The origin is rebuilt for every movement not skipped above, opening ones
				// included, and is persisted before the movement is linked to it.
				OrigemPreLancamento origemPreLancamento = origemPreLancamentoValorFluxoBuilder.build(movimentoValorFluxo);
				if (origemPreLancamento != null) sistemaOrigemPreLancamentoService.gerarOrigemPreLancamento(origemPreLancamento);
				movimentoValorFluxo.setOrigemPreLancamento(origemPreLancamento);
				// The movement header takes the values of the per-index record for the
				// indiceEconomico argument.
				ajustaValoresMovimentosParaPL(movimentoValorFluxo, movimentoValorFluxo.getMovimentoValorFluxoIdx(indiceEconomico));
			}
			// The flow header uses the flow's own index when set, else the argument. This runs
			// after the per-movement step, so its movement values win when the two indexes differ.
			valorFluxo = ajustaValorFluxoPL(valorFluxo, valorFluxo.getIndiceEconomico() != null ? valorFluxo.getIndiceEconomico() : indiceEconomico);
			
			dao.save(valorFluxo);
			dao.flush();
		} else if (SimNao.NAO.equals(dmVariCambValoFlux)) {

			// A null event is allowed in this branch and yields an empty debit/credit flag for the
			// opening movement.
			String debitoCredito = "";
			if (eventoFinanceiro != null) {
				debitoCredito = eventoFinanceiro.getDmLancamentoDiarioAux();
			}

			MovimentoValorFluxo movimentoValorFluxoAbertura = createMovimentoValorFluxoAbertura(valorFluxo, eventoFinanceiro, debitoCredito, sugestaoContabil);
			substituiMovimentoAberturaAntigo(valorFluxo, movimentoValorFluxoAbertura);

			// Without exchange variation every movement gets a new origin, whatever origin system
			// its suggestion comes from, and paid values are left as they are.
			for (MovimentoValorFluxo movimentoValorFluxo : valorFluxo.getMovimentosValoresFluxos()) {
				OrigemPreLancamento origemPreLancamento = origemPreLancamentoValorFluxoBuilder.build(movimentoValorFluxo);
				if (origemPreLancamento != null) sistemaOrigemPreLancamentoService.gerarOrigemPreLancamento(origemPreLancamento);
				movimentoValorFluxo.setOrigemPreLancamento(origemPreLancamento);
				ajustaValoresMovimentosParaPL(movimentoValorFluxo, movimentoValorFluxo.getMovimentoValorFluxoIdx(indiceEconomico));
			}
			valorFluxo = ajustaValorFluxoPL(valorFluxo, valorFluxo.getIndiceEconomico() != null ? valorFluxo.getIndiceEconomico() : indiceEconomico);
			dao.save(valorFluxo);
			dao.flush();
		}
		// Runs after the save and flush, so the movements already point to their new origins when
		// the old ones are removed.
		clearOrigemPreLancamento(origensPreLancamentos);
	}

	/**
	 * Shallow-copies the flow through BeanUtils, then gives it dates one month later and rebuilds
	 * its movement and per-index lists as new rows linked to the copy. Example: document "NF10"
	 * with nrValor 3 becomes "NF10-3".
	 */
	private ValorFluxo copiaValorFluxoAlterandoDatas(ValorFluxo valorFluxo, LocalDate dtEntrada, LocalDate dtPrevisto, Integer nrValor) {
		dtEntrada = dtEntrada.plusMonths(1);
		dtPrevisto = dtPrevisto.plusMonths(1);

		ValorFluxo valorFluxoGerado = new ValorFluxo();
		BeanUtils.copy(valorFluxo, valorFluxoGerado);
		valorFluxoGerado.setDtEntrada(dtEntrada);
		valorFluxoGerado.setDtPrevisto(dtPrevisto);
		// Clearing the id and stamp makes the copy persist as a new row instead of overwriting the
		// original.
		valorFluxoGerado.setIdValoresFluxo(null);
		valorFluxoGerado.setDataStamp(null);
		valorFluxoGerado.setMovimentosValoresFluxos(copiaListaMovimentoValorFluxo(valorFluxo, valorFluxoGerado));
		valorFluxoGerado.setValoresFluxosIdx(copiaListaValorFluxoIdx(valorFluxo, valorFluxoGerado));
		valorFluxoGerado.setNrDocumento(valorFluxo.getNrDocumento() + "-" + nrValor);

		return valorFluxoGerado;
	}

	/**
	 * Copies every per-index record, clearing id and stamp and pointing it at the new flow.
	 */
	private List<ValorFluxoIdx> copiaListaValorFluxoIdx(ValorFluxo valorFluxo, ValorFluxo valorFluxoGerado) {
		List<ValorFluxoIdx> listIdx = new ArrayList<ValorFluxoIdx>();
		for (ValorFluxoIdx valorFluxoIdx : valorFluxo.getValoresFluxosIdx()) {
			ValorFluxoIdx idx = new ValorFluxoIdx();
			BeanUtils.copy(valorFluxoIdx, idx);
			idx.setDataStamp(null);
			idx.setIdValorFluxoIdx(null);
			idx.setValorFluxo(valorFluxoGerado);
			listIdx.add(idx);
		}
		return listIdx;
	}

	/**
	 * Copies every movement with its per-index records, giving each the new flow's entry date as
	 * posting date and clearing ids so all rows are inserted anew.
	 */
	private List<MovimentoValorFluxo> copiaListaMovimentoValorFluxo(ValorFluxo valorFluxo, ValorFluxo valorFluxoGerado) {
		List<MovimentoValorFluxo> listMovimentos = new ArrayList<MovimentoValorFluxo>();
		for (MovimentoValorFluxo movimentoValorFluxo : valorFluxo.getMovimentosValoresFluxos()) {
			MovimentoValorFluxo copiaMovimento = new MovimentoValorFluxo();
			BeanUtils.copy(movimentoValorFluxo, copiaMovimento);
			copiaMovimento.setDtLancamento(valorFluxoGerado.getDtEntrada());
			copiaMovimento.setDataStamp(null);
			copiaMovimento.setIdMovimentoValorFluxo(null);
			List<MovimentoValorFluxoIdx> listIdx = new ArrayList<MovimentoValorFluxoIdx>();
			for (MovimentoValorFluxoIdx movimentoValorFluxoIdx : copiaMovimento.getMovimentosValoresFluxosIdx()) {
				MovimentoValorFluxoIdx movimentoIdx = new MovimentoValorFluxoIdx();
				BeanUtils.copy(movimentoValorFluxoIdx, movimentoIdx);
				movimentoIdx.setDataStamp(null);
				movimentoIdx.setIdMovimentoValorFluxoIdx(null);
				movimentoIdx.setMovimentoValorFluxo(copiaMovimento);
				listIdx.add(movimentoIdx);
			}
			copiaMovimento.setMovimentosValoresFluxosIdx(listIdx);
			copiaMovimento.setValorFluxo(valorFluxoGerado);
			listMovimentos.add(copiaMovimento);
		}
		return listMovimentos;
	}

	/**
	 * Copies the amounts of one per-index record into the movement header. Variation and rate are
	 * not copied here but in ajustaValorFluxoPL.
	 */
	private void ajustaValoresMovimentosParaPL(MovimentoValorFluxo movimentoValorFluxo, MovimentoValorFluxoIdx movimentoValorFluxoIdx) {
		movimentoValorFluxo.setVlLancamento(movimentoValorFluxoIdx.getVlLancamento());
		movimentoValorFluxo.setVlAcrescimo(movimentoValorFluxoIdx.getVlAcrescimo());
		movimentoValorFluxo.setVlDesconto(movimentoValorFluxoIdx.getVlDesconto());
		movimentoValorFluxo.setVlJuro(movimentoValorFluxoIdx.getVlJuro());
		movimentoValorFluxo.setVlOutrasDespesas(movimentoValorFluxoIdx.getVlOutrasDespesas());
	}

	/**
	 * Removes the flow's current opening movement, adds the new one at the end of the list, and
	 * saves and flushes at once, within the caller's transaction.
	 */
	public void substituiMovimentoAberturaAntigo(ValorFluxo valorFluxo, MovimentoValorFluxo movimentoAberturaNew) throws AntaraException {
		MovimentoValorFluxo movimentoAberturaOld = null;
		for (MovimentoValorFluxo movimentoValorFluxo : valorFluxo.getMovimentosValoresFluxos()) {
			// The first movement that matches the opening rule of eMovimentoDeAbertura is taken as
			// the old opening.
			if (eMovimentoDeAbertura(movimentoValorFluxo)) {
				movimentoAberturaOld = movimentoValorFluxo;
				break;
			}
		}
		
		// With no match, the movement with the lowest id is treated as the opening. Sorting
		// reorders the flow's own list, and an empty list leaves nothing to remove.
		if (movimentoAberturaOld == null) {
			Collections.sort(valorFluxo.getMovimentosValoresFluxos(), new Comparator<MovimentoValorFluxo>() {
				@Override
				public int compare(MovimentoValorFluxo mov1, MovimentoValorFluxo mov2) {

					return mov1.getIdMovimentoValorFluxo().compareTo(mov2.getIdMovimentoValorFluxo());
				}
			});
			if (valorFluxo.getMovimentosValoresFluxos() != null && valorFluxo.getMovimentosValoresFluxos().size() > 0) {
				movimentoAberturaOld = valorFluxo.getMovimentosValoresFluxos().get(0);
			}
		}

		if (movimentoAberturaOld != null) valorFluxo.getMovimentosValoresFluxos().remove(movimentoAberturaOld);
		valorFluxo.getMovimentosValoresFluxos().add(movimentoAberturaNew);

		dao.save(valorFluxo);
		dao.flush();
	}

	/**
	 * The opening movement is a debit on "R" flows and a credit on any other flow type. Example:
	 * on a "D" flow a "C" movement is the opening, while on an "R" flow a "D" movement is.
	 */
	public boolean eMovimentoDeAbertura(MovimentoValorFluxo movimentoValorFluxo) {
		if ("R".equals(movimentoValorFluxo.getValorFluxo().getDmTipoValorFluxo())) {
			return "D".equals(movimentoValorFluxo.getDmDebitoCredito());
		} else {
			return "C".equals(movimentoValorFluxo.getDmDebitoCredito());
		}
	}
	
	/**
	 * Deletes old origins that have no suggestion or come from FLUXO_CAIXA_14; null entries and
	 * origins from other systems are kept. Always flushes, even for a null or empty list.
	 */
	private void clearOrigemPreLancamento(List<OrigemPreLancamento> origensPreLancamentos) throws AntaraException{
		if(origensPreLancamentos != null && origensPreLancamentos.size() > 0){
			for(OrigemPreLancamento origemPreLancamento: origensPreLancamentos){
				if(origemPreLancamento != null){
					if(origemPreLancamento.getSugestaoContabil() == null || (OrigemContabilEnum.FLUXO_CAIXA_14.equals(origemPreLancamento.getSugestaoContabil().getOrigemSistema().getOrigemContabil()))){
						deleteOrigemPreLancamento(origemPreLancamento);
					}
				}
			}
		}
		dao.flush();
	}
	
	/**
	 * Deletes the accounting pre-postings before their origin, so the origin is removed last.
	 */
	public void deleteOrigemPreLancamento(OrigemPreLancamento origemPreLancamento) throws AntaraException{
		if(origemPreLancamento != null){
			if(origemPreLancamento.getPreLancamentosContabeis() != null && origemPreLancamento.getPreLancamentosContabeis().size() > 0){
				for(PreLancamentoContabil prlc : origemPreLancamento.getPreLancamentosContabeis()){
					dao.delete(prlc);
				}
			}
			dao.delete(origemPreLancamento);
		}
	}

	/**
	 * Copies the chosen index's confirmed, rate, paid and expected values into the flow, and sets
	 * that index on it. Example: with the dollar chosen, vlPrevisto becomes the dollar record's
	 * expected amount.
	 */
	private ValorFluxo ajustaValorFluxoPL(ValorFluxo valorFluxo, IndiceEconomico indiceEconomico) {
		valorFluxo.setVlConfirmado(valorFluxo.getValorFluxoIdx(indiceEconomico).getVlConfirmado());
		valorFluxo.setVlIndEconomico(valorFluxo.getValorFluxoIdx(indiceEconomico).getVlIndEconomico());
		valorFluxo.setVlPago(valorFluxo.getValorFluxoIdx(indiceEconomico).getVlPago());
		valorFluxo.setVlPrevisto(valorFluxo.getValorFluxoIdx(indiceEconomico).getVlPrevisto());
		valorFluxo.setIndiceEconomico(indiceEconomico);

		// Every movement header is then refreshed from its record for the same index, including
		// the rate, which ajustaValoresMovimentosParaPL leaves untouched.
		if (valorFluxo.getMovimentosValoresFluxos() != null && valorFluxo.getMovimentosValoresFluxos().size() > 0) {
			for (MovimentoValorFluxo movimentoValorFluxo : valorFluxo.getMovimentosValoresFluxos()) {
				movimentoValorFluxo.setVlAcrescimo(movimentoValorFluxo.getMovimentoValorFluxoIdx(indiceEconomico).getVlAcrescimo());
				movimentoValorFluxo.setVlDesconto(movimentoValorFluxo.getMovimentoValorFluxoIdx(indiceEconomico).getVlDesconto());
				movimentoValorFluxo.setVlIndEconomico(movimentoValorFluxo.getMovimentoValorFluxoIdx(indiceEconomico).getVlIndEconomico());
				movimentoValorFluxo.setVlJuro(movimentoValorFluxo.getMovimentoValorFluxoIdx(indiceEconomico).getVlJuro());
				movimentoValorFluxo.setVlLancamento(movimentoValorFluxo.getMovimentoValorFluxoIdx(indiceEconomico).getVlLancamento());
				movimentoValorFluxo.setVlOutrasDespesas(movimentoValorFluxo.getMovimentoValorFluxoIdx(indiceEconomico).getVlOutrasDespesas());
			}
		}
		return valorFluxo;
	}

	/**
	 * Repository save for a single movement, delegating to BOTemplate.
	 */
	@Override
	public void save(MovimentoValorFluxo movimentoValorFluxo) {
		saveMovimentoValorFluxo(movimentoValorFluxo);
	}

	private void saveMovimentoValorFluxo(Object object) {
		try {
			super.save(object);
		} catch (AntaraException e) {
			// The checked exception is turned into an unchecked business error, and the original
			// cause is not attached.
			throw new BusinessRuntimeException("Erro ao salvar objeto !!! ");
		}

	}
	
	
	/**
	 * Returns true when no other flow of the same person has this document number. When the flow
	 * has an id, it is excluded from the count so it does not conflict with itself.
	 */
	public boolean verificaNumeroDocumento(ValorFluxo valorFluxo) throws PersistenceMechanismException{
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select count(vafl) from ValorFluxo as vafl ");
		hql.append("inner join vafl.pessoa as pess ");
		hql.append("where vafl.nrDocumento = ? ");
		params.add(valorFluxo.getNrDocumento());
		hql.append("and pess.cdPessoa = ? ");
		params.add(valorFluxo.getPessoa().getCdPessoa());

		if(valorFluxo.getIdValoresFluxo() != null){
			hql.append("and vafl.idValoresFluxo <> ? ");
			params.add(valorFluxo.getIdValoresFluxo());
		}

		Long result = (Long) dao.uniqueResult(hql.toString(), params.toArray());

		// Example: one other flow of person 1234 already numbered "NF10" gives count 1, so false.
		return result == 0;
	}

	/**
	 * Returns the origin of every movement of the flow and initializes the accounting values
	 * needed before those origins are deleted.
	 */
	public List<OrigemPreLancamento> getOrigensByValorFluxo(Integer idValorFluxo) throws PersistenceMechanismException {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select orpl ");
		hql.append(" from ValorFluxo as vlfl ");
		// Left joins give one row per movement, and a null entry for each movement without origin,
		// which is why the loop below checks for null.
		hql.append(" left join vlfl.movimentosValoresFluxos as mvfl ");
		hql.append(" left join mvfl.origemPreLancamento as orpl ");
		hql.append(" where vlfl.idValoresFluxo = ? ");
		params.add(idValorFluxo);
		
		List<OrigemPreLancamento> result = dao.query(hql.toString(), params.toArray());
		
		if (result != null && result.size() > 0) {
			for (OrigemPreLancamento origemPreLancamento : result) {
				if(origemPreLancamento != null){
					if (origemPreLancamento.getSugestaoContabil() != null) {
						if (origemPreLancamento.getSugestaoContabil().getSugestoesContabeisContas() != null && origemPreLancamento.getSugestaoContabil().getSugestoesContabeisContas().size() > 0) {
							for (SugestaoContabilConta sugestaoContabilConta : origemPreLancamento.getSugestaoContabil().getSugestoesContabeisContas()) {
								dao.initialize(sugestaoContabilConta.getValorContabil());
							}
						}
					}
					if (origemPreLancamento.getPreLancamentosContabeis() != null && origemPreLancamento.getPreLancamentosContabeis().size() > 0 ) {
						for (PreLancamentoContabil preLancamentoContabil : origemPreLancamento.getPreLancamentosContabeis()) {
							dao.initialize(preLancamentoContabil.getValorContabil());
						}
					}
				}
			}
		}
		return result;
	}

	
	/**
	 * Builds one unsaved liquidation movement per open flow of the company whose person has type
	 * "F". Each movement carries the outstanding balance of its flow in the flow's index.
	 */
	public List<MovimentoValorFluxo> buscaCriaMovimentosValoresFluxosLiquidar(ValorFluxo example, LocalDate dtInicialValorFluxo, LocalDate dtFinalValorFluxo, Empresa empresaLogada, IndiceEconomico indiceEmpresa, LocalDate dtPrevistoInicial, LocalDate dtPrevistoFinal) throws AntaraException {
		initializeIndiceEconomicoBO();
		// A local list converting zero into every currency as of today; it only supplies the
		// currency list for the builder and is separate from the cached field.
		List<ValorIndiceConvertido> valoresConvertidos = indiceEconomicoBO.converteTodasMoedas(empresaLogada, indiceEmpresa, new Double(0), new LocalDate());
		List<MovimentoValorFluxo> resultMovimentos = new ArrayList<MovimentoValorFluxo>();
		List<ValorFluxo> resultQuery = liquidacaoValorFluxoEmLoteQuery(example, dtInicialValorFluxo, dtFinalValorFluxo, empresaLogada, indiceEmpresa, dtPrevistoInicial, dtPrevistoFinal, "F");
		if (resultQuery != null) {
			for (ValorFluxo valorFluxo : resultQuery) {
				MovimentoValorFluxo movimentoValorFluxo = MovimentoValorFluxoBuilder.criaMovimentoValorFluxo(valoresConvertidos, valorFluxo.getDmTipoMoeda(), valorFluxo.getIndiceEconomico());
				movimentoValorFluxo.setValorFluxo(valorFluxo);
				calculaSaldoValorFluxo(movimentoValorFluxo);
				resultMovimentos.add(movimentoValorFluxo);
			}
		}
		return resultMovimentos;
	}
	
	/**
	 * Outstanding balance is expected minus paid in the flow's own index, rounded to 2 decimals,
	 * and it becomes both the posted and the paid value of the movement. Example: 1000.00 expected
	 * and 350.40 paid give 649.60.
	 */
	private void calculaSaldoValorFluxo(MovimentoValorFluxo bean) {
		IndiceEconomico indiceEconomico = bean.getValorFluxo().getIndiceEconomico();
		Double vlTitulo = bean.getValorFluxo().getValoresFluxosIdx()!=null ? 
				bean.getValorFluxo().getValorFluxoIdx(indiceEconomico).getVlPrevisto() : bean.getValorFluxo().getVlPrevisto(); 
		Double vlPago = bean.getValorFluxo().getValoresFluxosIdx()!=null ?
				bean.getValorFluxo().getValorFluxoIdx(indiceEconomico).getVlPago() : bean.getValorFluxo().getVlPago();
		double saldo = DecimalUtil.subtrair(vlTitulo,vlPago, 2);
		bean.getMovimentoValorFluxoIdx(indiceEconomico).setVlLancamento(saldo);
		bean.getMovimentoValorFluxoIdx(indiceEconomico).setVlPago(saldo);
	}

	/**
	 * Overload without expected-date range or person type filter.
	 */
	public List<ValorFluxo> liquidacaoValorFluxoEmLoteQuery(ValorFluxo valorFluxo, LocalDate dtInicialValorFluxo, LocalDate dtFinalValorFluxo, Empresa empresaLogada, IndiceEconomico indiceEmpresa) throws AntaraException {
		return liquidacaoValorFluxoEmLoteQuery(valorFluxo, dtInicialValorFluxo, dtFinalValorFluxo, empresaLogada, indiceEmpresa, null, null, null);
	}
	
	/**
	 * Finds flows to liquidate in a lot. It filters on the example's type, index, situation,
	 * person, document and dates, and on company, person type and optional ranges. Flows lacking
	 * per-index records get them built before the result is initialized.
	 */
	public List<ValorFluxo> liquidacaoValorFluxoEmLoteQuery(ValorFluxo valorFluxo, LocalDate dtInicialValorFluxo, LocalDate dtFinalValorFluxo, Empresa empresaLogada, IndiceEconomico indiceEmpresa, LocalDate dtPrevistoInicial, LocalDate dtPrevistoFinal, String dmTipoPessoa) throws AntaraException {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append(" select distinct vlfl ");
		hql.append(" from ValorFluxo as vlfl ");
		// Fetch joins load person, index and per-index data with the flows. distinct removes the
		// duplicate rows these joins and the person-type join produce.
		hql.append(" inner join fetch vlfl.pessoa as pess ");
		hql.append(" inner join pess.tiposPessoas as tipe ");
		hql.append(" inner join fetch vlfl.indiceEconomico as inec ");
		hql.append(" left join fetch vlfl.valoresFluxosIdx vidx ");
		hql.append(" left join vlfl.movimentosValoresFluxos mvvf ");
		hql.append(" left join fetch vidx.parametroIndexador as pain ");
		hql.append(" left join fetch pain.indiceEconomico as inde ");
		hql.append(" where vlfl.dmTipoValorFluxo = ? ");
		params.add(valorFluxo.getDmTipoValorFluxo());
		
		// When the requested index is the logged company's own index, flows with no index also
		// match, so flows without an index are treated as being in the company index.
		if(valorFluxo.getIndiceEconomico() != null){
			IndiceEconomico indiceEmpresaLogada = indiceEconomicoBO.get(empresaLogada);
			if(valorFluxo.getIndiceEconomico().equals(indiceEmpresaLogada)){
				hql.append(" and (vlfl.indiceEconomico is null or vlfl.indiceEconomico.idIndiceEconomico = ?) ");
			} else {
				hql.append(" and vlfl.indiceEconomico.idIndiceEconomico = ? ");
			}
			params.add(valorFluxo.getIndiceEconomico().getIdIndiceEconomico());
		}

		if(dmTipoPessoa != null){
			hql.append(" and tipe.dmTipoPessoa = ? ");
			params.add(dmTipoPessoa);
		}
		
		if (empresaLogada != null) {
			hql.append(" and vlfl.empresa.cdEmpresa = ? ");
			params.add(empresaLogada.getCdEmpresa());
		}
		// Without a situation in the example, every situation except "2" is returned.
		if(valorFluxo.getDmSituacao() == null){
			hql.append(" and vlfl.dmSituacao <> '2' ");
		}else{
			hql.append(" and vlfl.dmSituacao = ? ");
			params.add(valorFluxo.getDmSituacao());
		}
		
		if(valorFluxo.getPessoa() != null){
			hql.append(" and vlfl.pessoa = ? ");
			params.add(valorFluxo.getPessoa());
		}
		if(valorFluxo.getDtEntrada() != null){
			hql.append(" and vlfl.dtEntrada = ? ");
			params.add(valorFluxo.getDtEntrada());
		}
		if (valorFluxo.getNrDocumento() != null) {
			hql.append(" and vlfl.nrDocumento = ? ");
			params.add(valorFluxo.getNrDocumento());
		}


		if(valorFluxo.getDtConfirmado() != null){
			hql.append(" and vlfl.dtConfirmado = ? ");
			params.add(valorFluxo.getDtConfirmado());
		} 
		if(valorFluxo.getDtPrevisto() != null){
			hql.append(" and vlfl.dtPrevisto = ? ");
			params.add(valorFluxo.getDtPrevisto());
		} 
		if (dtInicialValorFluxo != null && dtFinalValorFluxo != null) {
			hql.append(" and vlfl.dtEntrada between ? and ? ");
			params.add(dtInicialValorFluxo);
			params.add(dtFinalValorFluxo);
		}
		//Considerando para liquidar o que está dentro do filtro de dtPrevistoInicial e dtPrevistoFinal, se preenchido
		if (dtPrevistoInicial != null && dtPrevistoFinal != null) {
			hql.append(" and vlfl.dtPrevisto between ? and ? ");
			params.add(dtPrevistoInicial);
			params.add(dtPrevistoFinal);
		}
		
		List<ValorFluxo> result = dao.query(hql.toString(), params.toArray());		
		// Flows with neither flow nor movement per-index records get them built and the flow
		// saved, as in getComIdx.
		result.stream().filter(vlFluxo -> !valorFluxoPossuiIdx(vlFluxo))
			.forEach(this::criaIdxValorFluxo);
		
		return initializeValorFluxo(result);
	}

	/**
	 * Initializes per-index records, index, company and each movement's suggestion, event and
	 * per-index indexes for every flow in the list.
	 */
	public List<ValorFluxo> initializeValorFluxo(List<ValorFluxo> result) throws AntaraException {
		for (ValorFluxo valorFluxo : result) {
			dao.initialize(valorFluxo.getValoresFluxosIdx());
			dao.initialize(valorFluxo.getIndiceEconomico());
			dao.initialize(valorFluxo.getEmpresa());
			for (ValorFluxoIdx valorFluxoIdx : valorFluxo.getValoresFluxosIdx()) {
				dao.initialize(valorFluxoIdx.getParametroIndexador().getIndiceEconomico());
			}
			for (MovimentoValorFluxo movimentoValorFluxo : valorFluxo.getMovimentosValoresFluxos()) {
				dao.initialize(movimentoValorFluxo.getSugestaoContabil());
				dao.initialize(movimentoValorFluxo.getEventoFinanceiro());
				for (MovimentoValorFluxoIdx movimentoValorFluxoIdx : movimentoValorFluxo.getMovimentosValoresFluxosIdx()) {
					dao.initialize(movimentoValorFluxoIdx.getParametroIndexador().getIndiceEconomico());
				}
			}
		}
		return result;
	}
		
	/**
	 * Creates an unsaved blank movement for the company, with zero amounts and per-index records
	 * priced at the expected date and linked back to it.
	 */
	public MovimentoValorFluxo newMovimento(Empresa empresaLogada, String usuarioStamp, LocalDate dtPrevisto) throws AntaraException  {
		MovimentoValorFluxo movimentoValorFluxo = new MovimentoValorFluxo();
		List<MovimentoValorFluxoIdx> movimentosValoresFluxosIdx = new ArrayList<MovimentoValorFluxoIdx>();
		movimentosValoresFluxosIdx = createMovimentoValorFluxoIdx(empresaLogada, dtPrevisto);
		if(movimentosValoresFluxosIdx != null){
			Iterator<MovimentoValorFluxoIdx> it = movimentosValoresFluxosIdx.iterator();
			while(it.hasNext()){
				MovimentoValorFluxoIdx idx = it.next();
				idx.setUsuarioStamp(usuarioStamp);
				idx.setMovimentoValorFluxo(movimentoValorFluxo);
			}
		}
		movimentoValorFluxo.setVlAcrescimo(new Double(0));
		movimentoValorFluxo.setVlDesconto(new Double(0));
		movimentoValorFluxo.setVlJuro(new Double(0));
		movimentoValorFluxo.setVlLancamento(new Double(0));
		movimentoValorFluxo.setVlOutrasDespesas(new Double(0));
		movimentoValorFluxo.setVlVariacaoAtiva(new Double(0));
		movimentoValorFluxo.setVlVariacaoPassiva(new Double(0));
		movimentoValorFluxo.setMovimentosValoresFluxosIdx(movimentosValoresFluxosIdx);
		return movimentoValorFluxo;
	}

	/**
	 * Replaces the flow's per-index list with fresh records priced at its expected date. The list
	 * becomes null when the company has no indexing parameters.
	 */
	public ValorFluxo configuraIdx(ValorFluxo valorFluxo, Empresa empresaLogada, String usuarioStamp) throws AntaraException {
		List<ValorFluxoIdx> valoresFluxosIdx = new ArrayList<ValorFluxoIdx>();
		valoresFluxosIdx = createValorFluxoIdx(empresaLogada, valorFluxo.getDtPrevisto());
		if(valoresFluxosIdx != null){
			for(ValorFluxoIdx idx : valoresFluxosIdx){
				idx.setUsuarioStamp(usuarioStamp);
				idx.setValorFluxo(valorFluxo);
			}
		}
		valorFluxo.setValoresFluxosIdx(valoresFluxosIdx);
		return valorFluxo;
	}
	
	
	/**
	 * Converts valor from the company index into each index the flow has a record for, at today's
	 * rate. It writes the result as posted value only when nomeValorCarregar is
	 * "VALOR_LANCAMENTO", but returns the touched records either way.
	 */
	public List<ValorFluxoIdx> carregaValorFluxoIdx(ValorFluxo bean, Empresa empresaLogada, String nomeValorCarregar, Double valor) {
		try {
			List<ValorFluxoIdx> lista = new ArrayList<ValorFluxoIdx>();
			initializeIndiceEconomicoBO();
			IndiceEconomico indice = indiceEconomicoBO.get(empresaLogada);
			// The conversion list is built only when the cache field is empty, so later calls
			// reuse the first call's list.
			if (valoresConvertidos == null) valoresConvertidos = indiceEconomicoBO.converteTodasMoedas(empresaLogada, indice, valor, new LocalDate());

			for (ValorIndiceConvertido valorIndiceConvertido : valoresConvertidos) {
				ValorFluxoIdx idx = bean.getValorFluxoIdx(valorIndiceConvertido.getIndiceEconomico());
				if (idx != null) {
					// Example: 100.00 in the company index with a dollar rate of 5.00 would be
					// written as the dollar record's converted amount; the company index record
					// itself stays at the same amount.
					Double valorAtualizado = indiceEconomicoBO.converteValor(new LocalDate(), indice, indice, valorIndiceConvertido.getIndiceEconomico(), valor);
					if ("VALOR_LANCAMENTO".equals(nomeValorCarregar)) idx.setVlLancamento(valorAtualizado);
					lista.add(idx);
				}
			}

			return lista;
		} catch (AntaraException e) {
			e.printStackTrace();
			return null;
		}

	}
	
	/**
	 * Movement counterpart of carregaValorFluxoIdx. nomeValorCarregar picks which field gets the
	 * converted value, and a name not listed below changes nothing but still returns the records.
	 */
	public List<MovimentoValorFluxoIdx> carregaMovimentoValorFluxoIdx(MovimentoValorFluxo bean, Empresa empresaLogada, String nomeValorCarregar, Double valor) {
		try {
			List<MovimentoValorFluxoIdx> lista = new ArrayList<MovimentoValorFluxoIdx>();
			initializeIndiceEconomicoBO();
			IndiceEconomico indice = indiceEconomicoBO.get(empresaLogada);
			if (valoresConvertidos == null) valoresConvertidos = indiceEconomicoBO.converteTodasMoedas(empresaLogada, indice, valor, new LocalDate());

			for (ValorIndiceConvertido valorIndiceConvertido : valoresConvertidos) {
				MovimentoValorFluxoIdx idx = bean.getMovimentoValorFluxoIdx(valorIndiceConvertido.getIndiceEconomico());
				if (idx != null) {
					Double valorAtualizado = indiceEconomicoBO.converteValor(new LocalDate(), indice, indice, valorIndiceConvertido.getIndiceEconomico(), valor);
					if ("VALOR_LANCAMENTO".equals(nomeValorCarregar)) idx.setVlLancamento(valorAtualizado);
					if ("VALOR_ACRESCIMO".equals(nomeValorCarregar)) idx.setVlAcrescimo(valorAtualizado);
					if ("VALOR_DESCONTO".equals(nomeValorCarregar)) idx.setVlDesconto(valorAtualizado);
					if ("VALOR_JURO".equals(nomeValorCarregar)) idx.setVlJuro(valorAtualizado);
					if ("VALOR_OUTRAS_DESPESAS".equals(nomeValorCarregar)) idx.setVlOutrasDespesas(valorAtualizado);
					if ("VALOR_PAGAMENTO".equals(nomeValorCarregar)) idx.setVlPago(valorAtualizado);
					lista.add(idx);
				}
			}
			return lista;
		} catch (AntaraException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Lists the movements that a lot reversal can undo, in a date range and index when given. Each
	 * is initialized and marked as not selected.
	 */
	public List<MovimentoValorFluxo> estornoLoteLiquidacoesValorFluxoQuery(LocalDate dtInicial, LocalDate dtFinal, IndiceEconomico indice) throws PersistenceMechanismException {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append(" select distinct movf ");
		hql.append(" from MovimentoValorFluxo as movf ");
		hql.append(" inner join movf.valorFluxo as vlfl ");
		hql.append(" inner join vlfl.pessoa as pess ");
		// Inner join to the index leaves out flows that have none.
		hql.append(" inner join vlfl.indiceEconomico as inec ");
		
		hql.append(" where 1=1 ");


		if (dtInicial != null && dtFinal != null) {
			hql.append(" and movf.dtLancamento between ? and ? ");
			params.add(dtInicial);
			params.add(dtFinal);
		}

		if(indice != null){
			hql.append(" and inec.idIndiceEconomico = ? ");
			params.add(indice.getIdIndiceEconomico());
		} 


		// Debits on "D" flows and credits on "R" flows are the opposite of the opening rule in
		// eMovimentoDeAbertura, so only liquidation movements are returned.
		hql.append("and ((movf.dmDebitoCredito = 'D' ");
			hql.append("and vlfl.dmTipoValorFluxo = 'D') "); 

		hql.append("or (movf.dmDebitoCredito = 'C' ");
		hql.append("and vlfl.dmTipoValorFluxo = 'R'))");


		List<MovimentoValorFluxo> listaMovimentos = dao.query(hql.toString(), params.toArray());

		for(MovimentoValorFluxo movimentoValorFluxo : listaMovimentos){
			movimentoValorFluxo = initializeMovimento(movimentoValorFluxo);
			// Each row starts unselected, so the user picks the reversals explicitly.
			movimentoValorFluxo.setDmSelecionada("N");
		}
		
		return listaMovimentos;
	}

	/**
	 * Initializes a movement's bank movement, event, suggestion, flow with its per-index data and
	 * sibling movements, its own per-index indexes and its origin. Returns the same instance.
	 */
	public MovimentoValorFluxo initializeMovimento(MovimentoValorFluxo movimentoValorFluxo) throws PersistenceMechanismException {

		dao.initialize(movimentoValorFluxo.getMovimentoBancario());
		dao.initialize(movimentoValorFluxo.getEventoFinanceiro());
		dao.initialize(movimentoValorFluxo.getSugestaoContabil());

		dao.initialize(movimentoValorFluxo.getValorFluxo());
		if (movimentoValorFluxo.getValorFluxo() != null) {
			dao.initialize(movimentoValorFluxo.getValorFluxo().getValoresFluxosIdx());
			dao.initialize(movimentoValorFluxo.getValorFluxo().getIndiceEconomico());
			dao.initialize(movimentoValorFluxo.getValorFluxo().getMovimentosValoresFluxos());

			if (movimentoValorFluxo.getValorFluxo().getValoresFluxosIdx() != null) {
				for (ValorFluxoIdx idx : movimentoValorFluxo.getValorFluxo().getValoresFluxosIdx()) {
					dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
				}
			}
		}
		dao.initialize(movimentoValorFluxo.getMovimentosValoresFluxosIdx());
		if (movimentoValorFluxo.getMovimentosValoresFluxosIdx() != null) {
			for (MovimentoValorFluxoIdx idx : movimentoValorFluxo.getMovimentosValoresFluxosIdx()) {
				dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
			}
		}

		dao.initialize(movimentoValorFluxo.getOrigemPreLancamento());
		if (movimentoValorFluxo.getOrigemPreLancamento() != null) {
			dao.initialize(movimentoValorFluxo.getOrigemPreLancamento().getPreLancamentosContabeis());
			dao.initialize(movimentoValorFluxo.getOrigemPreLancamento().getEmpresa());
		}

		return movimentoValorFluxo;

	}
	
	/**
	 * Builds a search projection into PesquisaValorFluxo, with each filter added only when filled.
	 * Blank strings count as unfilled through StringUtils.isEmpty.
	 */
	public List<PesquisaValorFluxo> pesquisaValorFluxo(PesquisaValorFluxo pesquisaValorFluxo) throws AntaraException {
		List<Object> parameters = new ArrayList<Object>();
		
		StringBuffer hql = new StringBuffer();

		// The aliases name the PesquisaValorFluxo properties that dao.query fills from each row.
		hql.append(" select vafl.idValoresFluxo as idValoresFluxo ");
		hql.append("       ,vafl.nrDocumento as nrDocumento ");
		hql.append("       ,vafl.dtEntrada as dtEntrada ");
		hql.append("       ,vafl.dtPrevisto as dtPrevisto ");
		hql.append("       ,vafl.dmTipoValorFluxo as dmTipoValorFluxo ");
		hql.append("       ,vafl.dmSituacao as dmSituacao ");
		hql.append("       ,pess.cdPessoa as cdPessoa ");
		hql.append("       ,pess.nmRazaoSocial as nmPessoa ");
		
		hql.append(" from ValorFluxo as vafl ");
		hql.append(" inner join vafl.pessoa as pess ");
		hql.append(" where 1 = 1 ");

		if(!StringUtils.isEmpty(pesquisaValorFluxo.getNrDocumento())){
			hql.append(" and vafl.nrDocumento = ? ");
			parameters.add(pesquisaValorFluxo.getNrDocumento());
		}
		
		if(pesquisaValorFluxo.getDtEntrada() != null){
			hql.append(" and vafl.dtEntrada = ? ");
			parameters.add(pesquisaValorFluxo.getDtEntrada());
		}
		
		if(pesquisaValorFluxo.getDtPrevisto() != null){
			hql.append(" and vafl.dtPrevisto = ? ");
			parameters.add(pesquisaValorFluxo.getDtPrevisto());
		}
		
		if(!StringUtils.isEmpty(pesquisaValorFluxo.getDmTipoValorFluxo())){
			hql.append(" and vafl.dmTipoValorFluxo = ? ");
			parameters.add(pesquisaValorFluxo.getDmTipoValorFluxo());
		}
		
		if(!StringUtils.isEmpty(pesquisaValorFluxo.getDmSituacao())){
			hql.append(" and vafl.dmSituacao = ? ");
			parameters.add(pesquisaValorFluxo.getDmSituacao());
		}
		
		if(pesquisaValorFluxo.getPessoa() != null){
			hql.append(" and pess.cdPessoa = ? ");
			parameters.add(pesquisaValorFluxo.getPessoa().getCdPessoa());
		}

		// Newest flows first, ordered by descending id.
		hql.append(" order by vafl.idValoresFluxo desc");

		return dao.query(PesquisaValorFluxo.class, hql.toString(), parameters.toArray());
	}
	
	
	/**
	 * Flows recorded as created by the given lot liquidation.
	 */
	public List<ValorFluxo> getFluxosCriadosStored(LiquidacaoValorFluxo liquidacaoValorFluxo) {
		StringBuffer hql = new StringBuffer();
		hql.append(" select flcr ");
		hql.append(" from LiquidacaoValorFluxo as livf ");
		hql.append(" inner join livf.fluxosCriados as flcr ");
		hql.append(" where livf.idLiquidacaoValorFluxo = ? ");
		
		List<ValorFluxo> listaMovimentos = dao.query(hql.toString(), liquidacaoValorFluxo.getIdLiquidacaoValorFluxo());
		return listaMovimentos;
	}
	
	/**
	 * Movements recorded as liquidated by the given lot liquidation.
	 */
	public List<MovimentoValorFluxo> getMovimentosfluxosLiquidadosStored(LiquidacaoValorFluxo liquidacaoValorFluxo) {
		StringBuffer hql = new StringBuffer();
		hql.append(" select mofl ");
		hql.append(" from LiquidacaoValorFluxo as livf ");
		hql.append(" inner join livf.movimentosfluxosLiquidados as mofl ");
		hql.append(" where livf.idLiquidacaoValorFluxo = ? ");
		
		List<MovimentoValorFluxo> listaMovimentos = dao.query(hql.toString(), liquidacaoValorFluxo.getIdLiquidacaoValorFluxo());
		return listaMovimentos;
	}
	
	/**
	 * Finds the flow owning the movement linked to the given origin. It projects the movement's
	 * flow and asks for a unique result, so at most one movement is expected per origin.
	 */
	public ValorFluxo findByOrigemPreLancamento(OrigemPreLancamento origemPreLancamento){
		DetachedCriteria criteria = DetachedCriteria.forClass(MovimentoValorFluxo.class);
		criteria.add(Restrictions.eq("origemPreLancamento", origemPreLancamento));
		criteria.setProjection(Projections.property("valorFluxo"));
		return (ValorFluxo) dao.uniqueResultByDetachedCriteria(criteria);
	}
}
