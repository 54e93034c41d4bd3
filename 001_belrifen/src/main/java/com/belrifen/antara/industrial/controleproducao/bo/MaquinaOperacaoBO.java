/*
 * Manages the MaquinaOperacao records that link a machine to an operation. It loads them with
 * their machine, operation and company data filled in, creates and removes links, and checks which
 * operations of a list of OpOperacional entries a machine is linked to. It also keeps a single
 * default machine per operation through the dmPadrao flag. Link and unlink both save through the
 * inherited dao, then reload the machine by id and pass it through
 * MaquinaOperacaoVincularInitializer before returning it. Default selection runs in two steps:
 * findSelecaoMaquinaOperacao feeds the selection rows, and saveMaquinaOperacaoPadrao writes them
 * back.
 */
package com.belrifen.antara.industrial.controleproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.controleproducao.domain.MaquinaOperacao;
import com.belrifen.antara.industrial.controleproducao.domain.MaquinaOperacaoResultDTO;
import com.belrifen.antara.industrial.controleproducao.lookup.MaquinaOperacaoVincularInitializer;
import com.belrifen.antara.industrial.controleproducao.view.ConsultaMaquinaOperacaoPadraoView;
import com.belrifen.antara.industrial.controleproducao.view.SelecaoMaquinaOperacaoPadrao;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.industrial.formulacao.bo.MaquinaBO;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

public class MaquinaOperacaoBO extends BOTemplate {

	/**
	 * Used only by pesquisaMaquinaPelaOperacao, to initialize the machine it returns.
	 */
	@Resource(name="MaquinaBO") private MaquinaBO maquinaBO;
	
	public MaquinaOperacaoBO() {

	}

	/**
	 * Loads the link by id and forces loading of its machine, its operation and the company of
	 * each OperacaoEmpresa of that operation. A link whose operation is null fails with a
	 * NullPointerException at the loop.
	 */
	public MaquinaOperacao get(Integer id) throws AntaraException {

		MaquinaOperacao result = dao.load(MaquinaOperacao.class, id);

		dao.initialize(result.getMaquina());
		dao.initialize(result.getOperacao());

		for (OperacaoEmpresa operacaoEmpresa : result.getOperacao().getOperacoesEmpresas()) {
			dao.initialize(operacaoEmpresa.getEmpresa());
		}
		return result;
	}

	/**
	 * Runs the dao's example query, initializes the same associations as get for every match, and
	 * then returns a new list. With a null empresa the list holds every match; otherwise only the
	 * links kept by filterMaquinasOperacoesByEmpresa.
	 */
	public List<MaquinaOperacao> queryByExample(MaquinaOperacao example, Empresa empresa) throws AntaraException {

		List<MaquinaOperacao> maquinasOperacoes = (List<MaquinaOperacao>) dao.queryByExample(MaquinaOperacao.class,
				example, new String[] { "maquina", "operacao" });

		for (MaquinaOperacao maquinaOperacao : maquinasOperacoes) {
			dao.initialize(maquinaOperacao.getMaquina());
			dao.initialize(maquinaOperacao.getOperacao());

			for (OperacaoEmpresa operacaoEmpresa : maquinaOperacao.getOperacao().getOperacoesEmpresas()) {
				dao.initialize(operacaoEmpresa.getEmpresa());
			}

		}
		List<MaquinaOperacao> result = new ArrayList<MaquinaOperacao>();

		if (empresa != null) {
			result.addAll(filterMaquinasOperacoesByEmpresa(empresa, maquinasOperacoes));
		} else {
			result.addAll(maquinasOperacoes);
		}

		return result;
	}

	/**
	 * Keeps a link only when both sides belong to the company. The machine's company must equal
	 * empresa, and the operation must have an OperacaoEmpresa entry for it. A machine of company 1
	 * whose operation is registered only for company 2 is dropped.
	 */
	private List<MaquinaOperacao> filterMaquinasOperacoesByEmpresa(Empresa empresa,
			List<MaquinaOperacao> maquinasOperacoes) {

		List<MaquinaOperacao> result = new ArrayList<MaquinaOperacao>();

		for (MaquinaOperacao maquinaOperacao : maquinasOperacoes) {
			if (maquinaOperacao.getMaquina().getEmpresa().equals(empresa)
					&& maquinaOperacao.getOperacao().getOperacaoEmpresa(empresa) != null) {
				result.add(maquinaOperacao);
			}
		}

		return result;
	}

	public MaquinaOperacao save(MaquinaOperacao maquinaOperacao) throws AntaraException {
		dao.save(maquinaOperacao);
		return maquinaOperacao;
	}

	/**
	 * Matches on both machine and operation with no company filter. Any failure, including checked
	 * AntaraException, is rethrown as BusinessRuntimeException, so callers do not need to handle
	 * checked exceptions.
	 */
	public boolean estaVinculado(Maquina maquina, Operacao operacao) {
		try {

			MaquinaOperacao example = new MaquinaOperacao();
			example.setMaquina(maquina);
			example.setOperacao(operacao);

			List<MaquinaOperacao> result = queryByExample(example, (Empresa) null);

			return (result != null && result.size() > 0);

		} catch (Exception e) {
			e.printStackTrace();
			throw new BusinessRuntimeException(e.getMessage(), e);
		}
	}

	/**
	 * Matches on the machine alone, so it is true as soon as the machine is linked to any
	 * operation.
	 */
	public boolean possuiVinculos(Maquina maquina) {
		try {

			MaquinaOperacao example = new MaquinaOperacao();
			example.setMaquina(maquina);

			List<MaquinaOperacao> result = queryByExample(example, (Empresa) null);

			return (result != null && result.size() > 0);

		} catch (Exception e) {
			e.printStackTrace();
			throw new BusinessRuntimeException(e.getMessage(), e);
		}
	}

	/**
	 * A machine with no links at all counts as available for every operational. Otherwise it must
	 * be linked to the operation of at least one entry. For example, a machine linked only to
	 * operation X returns true for operationals [Y, X] and false for [Y]. It also returns false
	 * for an empty list. Each check runs its own query.
	 */
	public boolean maquinaEstaDisponivelNosOperacionais(Maquina maquina, List<OpOperacional> operacionais) {

		if (possuiVinculos(maquina)) {
			for (OpOperacional operacional : operacionais) {
				if (estaVinculado(maquina, operacional.getOperacao())) {
					return true;
				}
			}
		} else {
			return true;
		}

		return false;
	}

	/**
	 * validateMaquinaOperacao either throws or returns true, so once it returns the link is always
	 * created. Null arguments end in a BusinessRuleException before anything is saved.
	 */
	public Maquina vincularMaquinaOperacao(Maquina maquina, Operacao operacao, String usuarioStamp)
			throws AntaraException {

		if (validateMaquinaOperacao(maquina, operacao)) {

			MaquinaOperacao maquinaOperacao = new MaquinaOperacao();
			maquinaOperacao.setOperacao(operacao);
			maquinaOperacao.setMaquina(maquina);
			// Adds the new link to the machine's own collection, so the in-memory machine matches
			// what is saved next.
			maquina.addMaquinaOperacao(maquinaOperacao);
			maquinaOperacao.setUsuarioStamp(usuarioStamp);
			// New links start with situation "A"; dmPadrao is not set here.
			maquinaOperacao.setDmSituacao("A");

			dao.save(maquinaOperacao);
			dao.save(maquina);

			MaquinaOperacaoVincularInitializer initializer = new MaquinaOperacaoVincularInitializer();

			// Reloads the machine by id and runs it through the initializer, so the caller gets
			// the reloaded machine back.
			maquina = dao.get(Maquina.class, maquina.getIdMaquina());

			maquina = initializer.initialize(maquina);
		}
		return maquina;
	}

	/**
	 * Returns true or throws; it never returns false. The message names the missing field, machine
	 * first.
	 */
	public Boolean validateMaquinaOperacao(Maquina maquina, Operacao operacao) throws BusinessRuleException {

		if (maquina == null) {
			throw new BusinessRuleException(
					DefaultMessages.get("DIALOG_CAMPO_REQUERIDO") + ": " + DefaultMessages.get("MAQUINA"));
		}

		if (operacao == null) {
			throw new BusinessRuleException(
					DefaultMessages.get("DIALOG_CAMPO_REQUERIDO") + ": " + DefaultMessages.get("OPERACAO"));
		}

		return new Boolean(true);

	}

	/**
	 * Deletes the link to the given operation. It then drops the link, matched by id, from the
	 * machine's own list, so the saved machine no longer holds the deleted row. The machine is
	 * then reloaded and initialized the same way as in vincularMaquinaOperacao.
	 */
	public Maquina desvincularMaquinaOperacao(Maquina maquina, Operacao operacao, String usuarioStamp)
			throws AntaraException {

		MaquinaOperacao maquinaOperacaoADeletar = maquina.getMaquinaOperacao(operacao);
		dao.delete(maquina.getMaquinaOperacao(operacao));

		List<MaquinaOperacao> maquinaOperacaoList = maquina.getMaquinasOperacoes();

		Iterator<MaquinaOperacao> iterator = maquinaOperacaoList.iterator();
		// Realiza a remoção do MaquinaOperacao que era associada a Operação do objeto
		// Maquina
		while (iterator.hasNext()) {
			MaquinaOperacao maquinaOperacao = iterator.next();
			if (maquinaOperacao.getIdMaquinaOperacao().equals(maquinaOperacaoADeletar.getIdMaquinaOperacao())) {
				iterator.remove();
			}
		}

		dao.save(maquina);

		maquina = dao.get(Maquina.class, maquina.getIdMaquina());

		MaquinaOperacaoVincularInitializer initializer = new MaquinaOperacaoVincularInitializer();

		maquina = initializer.initialize(maquina);

		return maquina;
	}

	/**
	 * Returns the operation of each operational the machine is not linked to, in list order. If
	 * two operationals share an unlinked operation, it appears twice. Each entry costs one query
	 * through estaVinculado.
	 */
	public List<Operacao> getOperacoesNaoVinculadas(Maquina maquina, List<OpOperacional> operacionais) {

		List<Operacao> operacoesList = new ArrayList<Operacao>();

		for (OpOperacional operacional : operacionais) {
			if (!estaVinculado(maquina, operacional.getOperacao())) {
				operacoesList.add(operacional.getOperacao());
			}
		}

		return operacoesList;

	}

	/**
	 * Fetches only the first row. Ordering by dmPadrao descending puts a link flagged "S" ahead of
	 * one flagged "N", and ties fall back to the lowest id. The company filter is added only when
	 * empresa is not null. Returns null when the operation has no linked machine.
	 */
	public Maquina pesquisaMaquinaPelaOperacao(Operacao operacao, Empresa empresa) {

		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();

		hql.append("select maqu ");
		hql.append("from MaquinaOperacao as maop ");
		hql.append("inner join maop.maquina as maqu ");

		hql.append("inner join maop.operacao as oper ");

		hql.append("where oper.idOperacao = ? ");
		params.add(operacao.getIdOperacao());

		if (empresa != null) {

			hql.append(" and maqu.empresa.cdEmpresa = ? ");
			params.add(empresa.getCdEmpresa());
		}

		// The leading space keeps this clause apart from the optional company condition above it.
		hql.append(" order by maop.dmPadrao desc, maop.id ");
		List<Maquina> maquinas = (List<Maquina>) dao.query(hql.toString(), params.toArray(), 0, 1);

		if (CollectionsUtil.isNotEmpty(maquinas)) {
			Maquina maquina = maquinas.get(0);
			maquinaBO.initializeMaquina(maquina);

			return maquina;
		}

		return null;
	}

	/**
	 * Builds one SelecaoMaquinaOperacaoPadrao per link of the operation in the company, mapping
	 * each column alias to a property. dmPadrao comes back as dmSelecionada, which
	 * saveMaquinaOperacaoPadrao reads. The left join keeps machines with no estruturaGerencial,
	 * leaving dsEstruturaGerencial null. empresa must not be null.
	 */
	public List<SelecaoMaquinaOperacaoPadrao> findSelecaoMaquinaOperacao(Operacao operacao, Empresa empresa) {

		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<String, Object>();

		hql.append(" select ");
		hql.append(" maop.idMaquinaOperacao as idMaquinaOperacao ");
		hql.append(" ,maop.dmPadrao as dmSelecionada ");
		hql.append(" ,maop.dmSituacao as dmSituacaoMaquinaOperacao ");

		hql.append(" ,maqu.idMaquina as idMaquina ");
		hql.append(" ,maqu.cdMaquina as cdMaquina ");
		hql.append(" ,maqu.nmMaquina as nmMaquina ");
		hql.append(" ,maqu.dmSituacao as dmSituacaoMaquina ");
		hql.append(" ,maqu.dmTipoCentroTrabalho as dmTipoCentroTrabalho ");

		hql.append(" ,esge.dsEstruturaGerencial as dsEstruturaGerencial ");

		hql.append(" from MaquinaOperacao maop ");
		hql.append(" inner join maop.maquina maqu ");
		hql.append(" left join maqu.estruturaGerencial as esge ");
		hql.append(" inner join maop.operacao oper ");
		hql.append(" inner join maqu.empresa empr ");
		hql.append(" where ");

		hql.append(" oper.idOperacao = :operacao ");
		parameters.put("operacao", operacao.getIdOperacao());

		hql.append(" and empr.cdEmpresa = :empresa ");
		parameters.put("empresa", empresa.getCdEmpresa());

		return dao.namedQuery(SelecaoMaquinaOperacaoPadrao.class, hql.toString(),
				parameters);
	}

	/**
	 * Collects the id of every row and checks that at most one row is marked "S"; a second "S"
	 * throws. For example, rows 10 "N", 11 "S" and 12 "N" give the ids {10, 11, 12} with 11 as the
	 * default.
	 */
	@AntaraTransactional
	public void saveMaquinaOperacaoPadrao(List<SelecaoMaquinaOperacaoPadrao> list) {

		Integer idMaquinaOperacaoPadrao = null;
		Set<Integer> idsMaquinasOperacoes = new HashSet<Integer>();

		for (SelecaoMaquinaOperacaoPadrao selecaoMaquinaOperacaoPadrao : list) {
			if ("S".equals(selecaoMaquinaOperacaoPadrao.getDmSelecionada())) {
				if (idMaquinaOperacaoPadrao != null) {
					throw new BusinessRuleException("APENAS_UMA_MAQUINA_PODE_SER_DEFINIDA_COMO_PADRAO", true);
				}
				idMaquinaOperacaoPadrao = selecaoMaquinaOperacaoPadrao.getIdMaquinaOperacao();
			}

			idsMaquinasOperacoes.add(selecaoMaquinaOperacaoPadrao.getIdMaquinaOperacao());
		}

		atualizaMaquinaOperacao(idsMaquinasOperacoes, idMaquinaOperacaoPadrao);
	}

	private void atualizaMaquinaOperacao(Set<Integer> idsMaquinasOperacoes, Integer idMaquinaOperacaoPadrao) {

		// Rejects a list where no row was marked "S", so a saved set of links always ends with
		// exactly one default.
		if (idMaquinaOperacaoPadrao == null) {
			throw new BusinessRuleException("SELECIONE_UMA_MAQUINA_PARA_DEFINIR_COMO_PADRAO", true);
		}

		List<MaquinaOperacao> listToUpdate = findByIds(idsMaquinasOperacoes);

		// Each loaded row is first reset to "N", and only the chosen id is set back to "S". Links
		// of the operation whose ids were not in the list keep their old flag.
		for (MaquinaOperacao maquinaOperacao : listToUpdate) {
			maquinaOperacao.setDmPadrao("N");
			if (idMaquinaOperacaoPadrao.equals(maquinaOperacao.getIdMaquinaOperacao())) {
				maquinaOperacao.setDmPadrao("S");
			}

			dao.save(maquinaOperacao);
		}
	}

	/**
	 * Loads all given ids in one IN query; the set has already merged duplicate ids.
	 */
	private List<MaquinaOperacao> findByIds(Set<Integer> idsMaquinasOperacoes) {

		DetachedCriteria criteria = DetachedCriteria.forClass(MaquinaOperacao.class);
		criteria.add(Restrictions.in("idMaquinaOperacao", idsMaquinasOperacoes));

		return dao.findByDetachedCriteria(criteria);
	}

	/**
	 * Lists only default links (dmPadrao "S") of the bean's company, which is required. Operation
	 * codes and machine codes narrow the result only when they are not blank. HQLRangeParser turns
	 * each code string into a condition on its column. The left join keeps machines without an
	 * estruturaGerencial.
	 */
	public List<MaquinaOperacaoResultDTO> findMaquinaOperacaoPadrao(ConsultaMaquinaOperacaoPadraoView bean) {

		StringBuffer hql = new StringBuffer();
		Map<String, Object> params = new HashMap<String, Object>();

		hql.append(" select maqu.nmMaquina as nmMaquina ");
		hql.append("       ,oper.nmOperacao as nmOperacao ");
		hql.append("       ,empr.nmFantasia as nmFantasia ");
		hql.append("       ,maop.dmSituacao as dmSituacaoMaquinaOperacao ");
		hql.append("       ,maqu.dmSituacao as dmSituacaoMaquina ");

		hql.append("       ,esge.dsEstruturaGerencial as dsEstruturaGerencial ");

		hql.append(" from MaquinaOperacao maop ");
		hql.append(" inner join maop.operacao oper ");
		hql.append(" inner join maop.maquina maqu ");
		hql.append(" inner join maqu.empresa empr ");
		hql.append(" left join maqu.estruturaGerencial as esge ");
		hql.append(" where maop.dmPadrao = 'S' ");

		hql.append(" and empr.cdEmpresa = :empresa ");
		params.put("empresa", bean.getEmpresa().getCdEmpresa());

		if (StringUtils.isNotBlank(bean.getCdsOperacoes())) {

			HQLRangeParser parserOperacao = new HQLRangeParser();
			parserOperacao.parse("oper.cdOperacao", bean.getCdsOperacoes(), true);

			hql.append(" and ").append(parserOperacao.hql());
		}

		if (StringUtils.isNotBlank(bean.getCdsMaquinas())) {
			HQLRangeParser parserMaquina = new HQLRangeParser();
			parserMaquina.parse("maqu.cdMaquina", bean.getCdsMaquinas(), false);

			hql.append(" and ").append(parserMaquina.hql());
		}

		List<MaquinaOperacaoResultDTO> result = dao
				.namedQuery(MaquinaOperacaoResultDTO.class, hql.toString(), params);

		return result;
	}

	/**
	 * Returns every machine linked to the operation, with no company or situation filter.
	 * HQLBuilder takes the parameter value together with its clause and hands it back through
	 * toNamedParameters.
	 */
	public List<Maquina> getMaquinasParaOperacao(Operacao oper) {

		HQLBuilder hql = new HQLBuilder();

		hql.append("SELECT maq  ");
		hql.append(" FROM MaquinaOperacao maop ");
		hql.append("  INNER JOIN maop.maquina maq ");
		hql.append("  INNER JOIN maop.operacao oper ");
		hql.append(" WHERE oper.idOperacao = :idOperacao ", oper.getIdOperacao());

		return (List<Maquina>) dao.namedQuery(hql.toString(), hql.toNamedParameters());
	}
}
