/*
 * Reads and writes Operacao entities together with their per-company links (OperacaoEmpresa) and
 * ordered detail rows, using the dao inherited from BOTemplate and HQL built in place. Read
 * methods pass the associations their callers will touch to dao.initialize before returning, and
 * each method initializes a different set. save fills missing origin links, runs the in-use checks
 * when the operation is being inactivated, then deletes orphans, flushes and saves in one
 * @AntaraTransactional call. The in-use checks stop at the first hit with a BusinessRuleException.
 */
package com.belrifen.antara.industrial.engenharia.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.IntegrityException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.custo.bo.ParametroCustoBO;
import com.belrifen.antara.industrial.custo.domain.ParametroCusto;
import com.belrifen.antara.industrial.engenharia.domain.FluxoOperacional;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoDetalhe;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoQueryView;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoReportView;
import com.belrifen.antara.industrial.engenharia.fichatecnica.bo.FichaTecnicaDAO;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoBO;
import com.belrifen.dao.BOTemplate;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

public class OperacaoBO extends BOTemplate {

	/**
	 * The first three collaborators serve only the in-use checks behind verificaAtivo;
	 * parametroCustoBO serves only isOperacaoImpregnacao.
	 */
	@Resource
	private FichaTecnicaDAO fichaTecnicaDAO;

	@Resource
	private FluxoOperacionalBO fluxoOperacionalBO;

	@Resource
	private OrdemProducaoBO ordemProducaoBO;

	@Resource
	protected ParametroCustoBO parametroCustoBO;

	/**
	 * Hands back dao.load's result with no association initialized; get is the variant that
	 * prepares type, details and company links.
	 */
	public Operacao load(Integer id) {
		return dao.load(Operacao.class, id);
	}

	/**
	 * Returns null when dao.load finds nothing; otherwise initializes the type, each detail's
	 * instruction grouping, instruction and unit, and for each company link its empresa with
	 * cidade, its estrutura gerencial (with tipo when present) and its origin.
	 */
	public Operacao get(Integer id) throws AntaraException {
		Operacao result = dao.load(Operacao.class, id);
		if (result != null) {
			dao.initialize(result.getTipoOperacao());
			dao.initialize(result.getOperacoesEmpresas());
			for (final OperacaoDetalhe operacaoDetalhe : result.getOperacoesDetalhes()) {
				dao.initialize(operacaoDetalhe.getAgrupamentoOperacaoInstrucao());
				dao.initialize(operacaoDetalhe.getOperacaoInstrucao());
				dao.initialize(operacaoDetalhe.getUnidadeMedida());
			}
			for (final OperacaoEmpresa operacaoEmpresa : result.getOperacoesEmpresas()) {
				dao.initialize(operacaoEmpresa.getEmpresa());
				dao.initialize(operacaoEmpresa.getEmpresa().getCidade());
				dao.initialize(operacaoEmpresa.getEstruturaGerencial());
				if (operacaoEmpresa.getEstruturaGerencial() != null) {
					dao.initialize(operacaoEmpresa.getEstruturaGerencial().getTipoEstrutura());
				}
				dao.initialize(operacaoEmpresa.getOperacaoOrigem());
			}
		} else {
			return null;
		}
		return result;
	}

	/**
	 * Example query with the property name cdOperacao passed to the DAO; each result gets its type
	 * and the empresa of each company link initialized, while details stay as loaded.
	 */
	public List<Operacao> queryByExample(Operacao example) throws AntaraException {
		List<Operacao> result = dao.queryByExample(
			Operacao.class, example, new String[] {
				"cdOperacao"
			});
		for (Operacao operacao : result) {
			dao.initialize(operacao.getTipoOperacao());
			for (OperacaoEmpresa operacaoEmpresa : operacao.getOperacoesEmpresas()) {
				dao.initialize(operacaoEmpresa.getEmpresa());
			}
		}
		return result;
	}

	/**
	 * Projects five aliased columns into OperacaoQueryView rows instead of loading whole entities;
	 * the inner join drops operations without a tipoOperacao.
	 */
	public List<OperacaoQueryView> queryByExampleInitial(Operacao example) throws AntaraException {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select oper.idOperacao as idOperacao ");
		hql.append("      ,oper.cdOperacao as cdOperacao ");
		hql.append("      ,oper.nmOperacao as nmOperacao ");
		hql.append("      ,tiop.nmTipoOperacao as nmTipoOperacao ");
		hql.append("      ,oper.dmSituacao as dmSituacao ");
		hql.append("from Operacao as oper ");
		hql.append("inner join oper.tipoOperacao as tiop ");
		// createWhereNamed builds the example's where clause on alias oper and stores its named
		// values in parameters; that same map must reach namedQuery, and the clause must sit
		// between the join and order by.
		hql.append(dao.createWhereNamed(Operacao.class, example, "oper", parameters));
		hql.append("order by oper.cdOperacao ");
		return dao.namedQuery(OperacaoQueryView.class, hql.toString(), parameters);
	}

	/**
	 * Searches by origin operation: buscaPorOperacao false makes idOperacaoOrigem match
	 * opem.operacaoOrigem.
	 */
	public List<OperacaoEmpresa> operacoesEmpresas(Integer cdEmpresa, Integer idOperacaoOrigem)
		throws AntaraException {

		return this.operacoesEmpresas(cdEmpresa, idOperacaoOrigem, new Boolean(false));
	}

	/**
	 * With buscaPorOperacao true the id matches the link's own operation, otherwise its origin; a
	 * null cdEmpresa means all companies. Each result gets its operation with type, its empresa
	 * and its origin initialized.
	 */
	public List<OperacaoEmpresa> operacoesEmpresas(Integer cdEmpresa, Integer idOperacao, Boolean buscaPorOperacao)
		throws AntaraException {
		StringBuffer hql = new StringBuffer("select opem from OperacaoEmpresa as opem ");
		// The constant condition lets every later clause start with and, whichever of them are
		// appended.
		hql.append(" where 1 = 1 ");
		if (cdEmpresa != null) {
			hql.append(" and opem.empresa.cdEmpresa = ? ");
		}
		if (buscaPorOperacao) {
			hql.append(" and opem.operacao.idOperacao = ? ");
		} else {
			hql.append(" and opem.operacaoOrigem IS NOT NULL and opem.operacaoOrigem.idOperacao = ? ");
		}
		// The empresa parameter is only bound when its clause was added
		Object[] param = cdEmpresa != null ? new Object[] {
			cdEmpresa, idOperacao
		} : new Object[] {
			idOperacao
		};

		// Example: cdEmpresa 3, id 7, buscaPorOperacao false gives "... and opem.empresa.cdEmpresa
		// = ? and opem.operacaoOrigem IS NOT NULL and opem.operacaoOrigem.idOperacao = ?" bound to
		// [3, 7].
		List<OperacaoEmpresa> result = dao.query(hql.toString(), param);
		for (OperacaoEmpresa operacaoempresa : result) {
			dao.initialize(operacaoempresa.getOperacao());
			dao.initialize(operacaoempresa.getOperacao().getTipoOperacao());
			dao.initialize(operacaoempresa.getEmpresa());
			dao.initialize(operacaoempresa.getOperacaoOrigem());
		}
		return result;
	}

	/**
	 * Returns the operation's detail rows ordered by sqOperacaoDetalhe, binding the Operacao
	 * entity itself as the parameter, and initializes each row's instruction grouping, instruction
	 * and unit.
	 */
	public List<OperacaoDetalhe> getOperacoesDetalhes(Operacao operacao) throws AntaraException {
		List<Object> params = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();
		hql.append(" select opde ");
		hql.append(" from OperacaoDetalhe as opde ");
		hql.append(" where opde.operacao = ? ");
		hql.append(" order by opde.sqOperacaoDetalhe ");

		params.add(operacao);

		List<OperacaoDetalhe> result = dao.query(hql.toString(), params.toArray());

		if (result != null && result.size() > 0) {
			for (final OperacaoDetalhe operacaoDetalhe : result) {
				dao.initialize(operacaoDetalhe.getAgrupamentoOperacaoInstrucao());
				dao.initialize(operacaoDetalhe.getOperacaoInstrucao());
				dao.initialize(operacaoDetalhe.getUnidadeMedida());
			}
		}
		return result;
	}

	@AntaraTransactional
	public void save(Operacao operacao) throws AntaraException {
		try {

			// Company links without an origin inherit the first link's origin: origins [X, null,
			// Y] become [X, X, Y]; if the first link has none, nothing changes.
			if (operacao.getOperacoesEmpresas() != null) {
				for (final OperacaoEmpresa operacaoEmpresa : operacao.getOperacoesEmpresas()) {
					if (operacaoEmpresa.getOperacaoOrigem() == null) {
						operacaoEmpresa.setOperacaoOrigem(operacao.getOperacoesEmpresas().get(0).getOperacaoOrigem());
					}
				}
			}
			// verificaAtivo runs only on inactivation, and its BusinessRuleException is not caught
			// here, so it reaches the caller before anything is deleted or saved.
			if (operacao.estaSendoInativada()) {
				// Verifica se a operação está sendo usada em algum fluxo, ficha técnica ou ordem de produção ativa.
				this.verificaAtivo(operacao);
			}
			// Orphans are deleted and flushed before the save, so those deletions reach the
			// database ahead of whatever the save writes.
			dao.deleteOrphansFirst(operacao);
			dao.flush();
			dao.save(operacao);
		} catch (final IntegrityException ie) {
			log.warn(ie);
			throw new AntaraException(DefaultMessages.get("MSG_OPERACAO_DETALHE_UNICO_POR_OPERACAO"));
		}

	}

	private void verificaFichaTecnicaAtiva(Operacao operacao) {
		if (fichaTecnicaDAO.existeFichaAtivaContendoAOperacao(operacao)) {
			throw new BusinessRuleException("OPERACAO_JA_UTILIZADA_EM_ALGUMA_FICHA", true);
		}
	}

	private void verificaFluxoOperacionalAtivo(Operacao operacao) {
		if (fluxoOperacionalBO.existeFluxoOperacionalAtivoContendoAOperacao(operacao)) {
			throw new BusinessRuleException("OPERACAO_JA_UTILIZADA_EM_ALGUM_FLUXO", true);
		}
	}

	/**
	 * Lists, for one company, each linked operation with its origin; the inner join on
	 * operacaoOrigem keeps only links that have one, ordered by origin code, then operation code.
	 */
	public List<OperacaoReportView> reportQueryOpVinculadas(Empresa empresa) throws AntaraException {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select oper.cdOperacao as cdOperacao, ");
		hql.append(" oper.nmOperacao as nmOperacao, ");
		hql.append(" opor.cdOperacao as cdOperacaoOrigem, ");
		hql.append(" opor.nmOperacao as nmOperacaoOrigem ");
		hql.append(" from OperacaoEmpresa as opem ");
		hql.append(" inner join opem.operacao as oper ");
		hql.append(" inner join opem.operacaoOrigem as opor ");
		hql.append(" where opem.empresa.cdEmpresa = ? ");
		params.add(empresa.getCdEmpresa());
		hql.append(" order by opor.cdOperacao, oper.cdOperacao ");

		return dao.query(OperacaoReportView.class, hql.toString(), params.toArray());
	}

	/**
	 * Lists, for one company, operations with no origin link whose type has dmTipoFluxo 'O',
	 * ordered by code; only code and name are projected.
	 */
	public List<OperacaoReportView> reportQueryOpNaoVinculadas(Empresa empresa) throws AntaraException {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select oper.cdOperacao as cdOperacao , ");
		hql.append(" oper.nmOperacao as nmOperacao ");
		hql.append(" from OperacaoEmpresa as opem ");
		hql.append(" inner join opem.operacao as oper ");
		hql.append(" left join opem.operacaoOrigem as opor ");
		hql.append(" inner join oper.tipoOperacao as tiop ");
		hql.append(" where opem.empresa.cdEmpresa = ? ");
		params.add(empresa.getCdEmpresa());
		hql.append(" and tiop.dmTipoFluxo = 'O' ");
		hql.append(" and opem.operacaoOrigem is null  ");
		hql.append(" order by oper.cdOperacao ");

		return dao.query(OperacaoReportView.class, hql.toString(), params.toArray());
	}

	/**
	 * Returns the company's flows whose items include the operation; with no distinct, a flow
	 * appears once for each matching item.
	 */
	public List<FluxoOperacional> operacaoEmpresaUsada(Operacao operacao, Empresa empresa) throws AntaraException {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		hql.append(" select flop ");
		hql.append(" from FluxoOperacionalItem as foit ");
		hql.append(" inner join foit.fluxoOperacional flop ");
		hql.append(" where flop.empresa.cdEmpresa = ? ");
		params.add(empresa.getCdEmpresa());
		hql.append(" and foit.operacao.idOperacao = ? ");
		params.add(operacao.getIdOperacao());

		return dao.query(hql.toString(), params.toArray());
	}

	/**
	 * Finds one operation by code, or null when none matches; only the empresa of each company
	 * link is initialized. getById below does the same by idOperacao.
	 */
	public Operacao getByCd(Integer cdOperacao) throws AntaraException {
		String hql = "select oper from Operacao as oper where oper.cdOperacao = ?";
		List<Object> params = new ArrayList<Object>();
		params.add(cdOperacao);

		Operacao operacao = (Operacao) dao.uniqueResult(hql, params.toArray());

		if (operacao != null) {
			for (OperacaoEmpresa operacaoEmpresa : operacao.getOperacoesEmpresas()) {
				dao.initialize(operacaoEmpresa.getEmpresa());
			}
		}

		return operacao;
	}

	public Operacao getById(Integer idOperacao) throws AntaraException {
		String hql = "select oper from Operacao as oper where oper.idOperacao = ?";
		List<Object> params = new ArrayList<Object>();
		params.add(idOperacao);

		Operacao operacao = (Operacao) dao.uniqueResult(hql, params.toArray());

		if (operacao != null) {
			for (OperacaoEmpresa operacaoEmpresa : operacao.getOperacoesEmpresas()) {
				dao.initialize(operacaoEmpresa.getEmpresa());
			}
		}

		return operacao;
	}

	/**
	 * Loads the link, then initializes its empresa, its origin and, when that origin exists, the
	 * empresa of each of the origin's company links.
	 */
	public OperacaoEmpresa initializeOperacaoEmpresa(Integer idOperacaoEmpresa) throws AntaraException {
		OperacaoEmpresa operacaoEmpresa = dao.load(OperacaoEmpresa.class, idOperacaoEmpresa);
		dao.initialize(operacaoEmpresa.getEmpresa());
		dao.initialize(operacaoEmpresa.getOperacaoOrigem());
		if (operacaoEmpresa.getOperacaoOrigem() != null) {
			for (OperacaoEmpresa operEmpresa : operacaoEmpresa.getOperacaoOrigem().getOperacoesEmpresas()) {
				dao.initialize(operEmpresa.getEmpresa());
			}
		}

		return operacaoEmpresa;

	}

	public List<Operacao> findAll() throws AntaraException {
		return dao.findAll(Operacao.class);
	}

	/**
	 * True when no other operation uses codigoGER. With idOperacao null every match counts; with
	 * idOperacao 5 the row with id 5 is excluded, so an operation keeps its own code when saved
	 * again.
	 */
	public boolean codigoGERIsUnique(String codigoGER, Integer idOperacao) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuilder hql = new StringBuilder();
		hql.append("select count( oper ) ");
		hql.append("from Operacao as oper ");
		hql.append("where oper.codigoGER = :cdGER ");
		parameters.put("cdGER", codigoGER);
		if (idOperacao != null) {
			hql.append("and oper.idOperacao <> :idOperacao ");
			parameters.put("idOperacao", idOperacao);
		}

		return (Long) dao.uniqueNamedQuery(hql.toString(), parameters) == 0L;
	}

	/**
	 * Checks flows, then technical sheets, then production orders; the first active use found
	 * throws, so only that message reaches the caller and later checks do not run.
	 */
	public void verificaAtivo(Operacao operacao) {
		verificaFluxoOperacionalAtivo(operacao);
		verificaFichaTecnicaAtiva(operacao);
		verificaOrdemProducaoAtiva(operacao);
	}

	private void verificaOrdemProducaoAtiva(Operacao operacao) {
		if (ordemProducaoBO.existeOrdemAtivaContendoAOperacao(operacao)) {
			throw new BusinessRuleException("OPERACAO_JA_UTILIZADA_EM_ALGUMA_ORDEM_PRODUCAO", true);
		}
	}

	/**
	 * true selects dmAcaoAjuste 'S' and false selects 'N'; operations with any other or null value
	 * are returned by neither.
	 */
	public List<Operacao> buscaOperacoesAcaoAjuste(boolean comAcaoAjuste) {
		StringBuffer hql = new StringBuffer();
		hql.append(" select oper ");
		hql.append(" from Operacao as oper ");
		hql.append(" where 1=1 ");
		if (comAcaoAjuste) {
			hql.append(" and oper.dmAcaoAjuste = 'S' ");
		} else {
			hql.append(" and oper.dmAcaoAjuste = 'N' ");
		}
		return dao.find(hql.toString());
	}

	/**
	 * Compares the operation with the operacaoImpregnacao set in the company's ParametroCusto,
	 * using Operacao.equals.
	 */
	public boolean isOperacaoImpregnacao(Operacao operacao, Empresa empresa) {
		ParametroCusto parametroCusto = parametroCustoBO.get(empresa);
		return operacao.equals(parametroCusto.getOperacaoImpregnacao());
	}

	/**
	 * Returns the company's operations with dmSituacao 'A', ordered by code, dropping those
	 * without a type; each gets its type and the empresa of all its company links initialized, not
	 * only the queried company's.
	 */
	public List<Operacao> getOperacoesAtivasFromEmpresa(Empresa empresa) throws AntaraException {

		List<Object> parameters = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select oper ");
		hql.append("from OperacaoEmpresa as opem ");
		hql.append("inner join opem.operacao as oper ");
		hql.append("inner join opem.empresa as empr ");
		hql.append("inner join oper.tipoOperacao as tiop ");
		hql.append(" where empr.cdEmpresa = ? ");
		parameters.add(empresa.getCdEmpresa());
		hql.append(" and oper.dmSituacao = 'A' ");
		hql.append("order by oper.cdOperacao ");

		List<Operacao> list = dao.query(hql.toString(), parameters.toArray());

		for (Operacao operacao : list) {
			dao.initialize(operacao.getTipoOperacao());
			for (OperacaoEmpresa operacaoEmpresa : operacao.getOperacoesEmpresas()) {
				dao.initialize(operacaoEmpresa.getEmpresa());
			}
		}

		return list;
	}

}
