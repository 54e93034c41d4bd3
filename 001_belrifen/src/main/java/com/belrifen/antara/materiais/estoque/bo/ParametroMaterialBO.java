/*
 * Loads, caches, validates and saves a company's material parameter record, and also rewrites its
 * closing date in bulk. Reads go through the get overloads down to getBasico, which keeps one
 * loaded entity per thread in localCache. getBasico refetches that entity, with its associations
 * initialized, when the company changes or the current session no longer holds it. save first
 * reads the stored closing date and passes it with the new one to the e-mail service. It then
 * checks the new date against the latest fiscal integrated cost generation, and only after that
 * writes the record and its password releases.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.service.AlteracaoDadosSenhaUsuarioProgramaService;
import com.belrifen.antara.geral.service.EmailAlteracaoDataEncerramentoService;
import com.belrifen.antara.materiais.estoque.domain.ClassificacaoFiscal;
import com.belrifen.antara.materiais.estoque.domain.FatorConversaoUnidadeTributavelClassificacaoFiscal;
import com.belrifen.antara.materiais.estoque.domain.ParametroMaterial;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.resources.DefaultMessages;

import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.hibernate.FetchMode;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;

public class ParametroMaterialBO {

	/**
	 * Holds one entity per thread, for whichever company was read last. Reading another company
	 * replaces it, and an empty query result leaves the previous entry in place.
	 */
	private ThreadLocal<ParametroMaterial> localCache = new ThreadLocal<ParametroMaterial>();

	@Resource
	private AlteracaoDadosSenhaUsuarioProgramaService alteracaoDadosSenhaUsuarioProgramaService;
	
	@Resource
	private EmailAlteracaoDataEncerramentoService emailAlteracaoDataEncerramentoService;	

	@Resource
	private DaoManager dao;

	/**
	 * The previous closing date is read before dao.save, so the query returns the stored value
	 * rather than the one being saved. A failed validation throws before dao.save is reached, so
	 * nothing is written here.
	 */
	public void save(ParametroMaterial parametroMaterial) {

		// Procurando Data de Encerramento anterior do parametro
		LocalDate dtEncerramentoAnterior = this.getDtEncerramento(parametroMaterial.getCdEmpresaParametro());

		// Enviando E-Mail de Alteracao da Data de Encerramento
		// do Estoque (Parametro de Estoque)
		emailAlteracaoDataEncerramentoService.enviaEmailSeDataFoiAlterada(parametroMaterial.getEmpresa(), DefaultMessages.get("DATA_ENCERRAMENTO") + " " + DefaultMessages.get("PARAMETRO_MATERIAL"), dtEncerramentoAnterior, parametroMaterial.getDtEncerramento());
				
		// Validacoes da Data de Encerramento de Estoque
		validaDtEncerramento(parametroMaterial);
		
		dao.save(parametroMaterial);

		// Salvando AlteracaoDadoSenhaUsuarioPrograma
		if (CollectionsUtil.isNotEmpty(parametroMaterial.getLiberacoesSenha())) {
			// Password releases are saved one at a time, after the parameter itself; the
			// isNotEmpty check guards the loop.
			parametroMaterial.getLiberacoesSenha().forEach(l -> alteracaoDadosSenhaUsuarioProgramaService.save(l));
		}
	}
	
	// Validacoes da data de encerramento de material:
	// nao pode ser anterior a ultima data de geracao de custo integrado fiscal
	private void validaDtEncerramento(ParametroMaterial parametroMaterial) {
		LocalDate dtUltimoGeradorCusto = getUltimaDtFinalGeradorCustoIntegradoFiscal(parametroMaterial.getCdEmpresaParametro());
		// With no generation on record the maximum is null and no check is made. isBefore is
		// strict, so a closing date equal to the latest final date passes, while one day earlier
		// is rejected.
		if(dtUltimoGeradorCusto != null && parametroMaterial.getDtEncerramento().isBefore(dtUltimoGeradorCusto)) {
			I18nMessage message = I18nMessage.create();
			message.concatI18n("X_NAO_PODE_SER_ANTERIOR_A_ULTIMA_DATA_DE_GERACAO_CUSTO_INTEGRADO_FISCAL").withI18n("DATA_ENCERRAMENTO");
			throw new BusinessRuntimeInternationalizedException(message);
		}
	}
	
	private LocalDate getUltimaDtFinalGeradorCustoIntegradoFiscal(Integer cdEmpresa) {
		StringBuffer hql = new StringBuffer();
		// Takes the latest final date among all cost generations of the company, with the company
		// bound through the positional parameter.
		hql.append("select max(gcif.dtFinal) from GeradorCustoIntegradoFiscal gcif ");
		hql.append("inner join gcif.empresa empr ");
		hql.append("where empr.cdEmpresa = ? ");
		return (LocalDate) dao.uniqueResult(hql.toString(),	cdEmpresa);
	}
	
	

	/**
	 * Retorna dtEncerramento atual
	 */
	private LocalDate getDtEncerramento(Integer cdEmpresa) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select para.dtEncerramento ");
		hql.append("from ParametroMaterial para ");
		hql.append("where para.cdEmpresa = :cdEmpresa ", cdEmpresa);

		List<LocalDate> result = dao.namedQuery(hql.toString(), hql.toNamedParameters());

		// Takes the first row if several match. Returns null when the company has no parameter
		// record, and the e-mail service then receives null as the previous date.
		return CollectionsUtil.isNotEmpty(result) ? result.get(0) : null;
	}

	/**
	 * Overloads that take an Empresa unwrap cdEmpresa. The shorter ones fill in defaults (geraErro
	 * false, cache true) until the four-argument get is reached.
	 */
	public ParametroMaterial get(Empresa empresa) throws AntaraException {
		return get(empresa.getCdEmpresa());
	}

	public ParametroMaterial get(Integer cdEmpresa) throws AntaraException {
		return get(cdEmpresa, new Boolean(false));
	}

	public ParametroMaterial get(Empresa empresa, Boolean geraErro) throws AntaraException {
		return get(empresa.getCdEmpresa(), geraErro);
	}

	public ParametroMaterial get(Integer cdEmpresa, Boolean geraErro) throws AntaraException {
		return get(cdEmpresa, geraErro, new Boolean(true));
	}

	public ParametroMaterial get(Empresa empresa, Boolean geraErro, Boolean cache) throws AntaraException {
		return get(empresa.getCdEmpresa(), geraErro, cache);
	}

	public ParametroMaterial get(Integer cdEmpresa, Boolean geraErro, Boolean cache) throws AntaraException {
		ParametroMaterial result = getBasico(cdEmpresa);

		// With geraErro true, a missing record raises BusinessRuleException; otherwise the caller
		// must handle a null result.
		if (geraErro && result == null) {
			throw new BusinessRuleException("DEVE_EXISTIR_PARAMETRO_MATERIAL_PARA_EMPRESA_LOGADA", true);
		}
		return result;
	}

	/**
	 * The cached entity is reused only while it is still attached to the current session.
	 * Otherwise it is queried again. It is also queried again when the cached entity belongs to a
	 * different company.
	 */
	public ParametroMaterial getBasico(Integer cdEmpresa) throws AntaraException {

		// Starts as needing a query. It turns false only when the cached entity belongs to the
		// same company and the current session still contains it; Objects.equals also matches two
		// null codes.
		boolean requerConsulta = true;

		if (localCache.get() != null && Objects.equals(localCache.get().getCdEmpresaParametro(), cdEmpresa)) {
			requerConsulta = !dao.currenSession().contains(localCache.get());
		}

		if (requerConsulta) {

			// The JOIN fetch modes load the listed associations in the same query. The initialize
			// calls below resolve any that are still proxies, so callers can read them without
			// further lazy loading.
			DetachedCriteria criteria = DetachedCriteria.forClass(ParametroMaterial.class);
			criteria.setFetchMode("eventoFinanceiro", FetchMode.JOIN);
			criteria.setFetchMode("empresa", FetchMode.JOIN);
			criteria.setFetchMode("tipoFrete", FetchMode.JOIN);
			criteria.setFetchMode("produto", FetchMode.JOIN);
			criteria.setFetchMode("produto.unidadeMedida", FetchMode.JOIN);
			criteria.setFetchMode("produto.unidadeMedidaGerencial", FetchMode.JOIN);
			criteria.setFetchMode("produto.classificacaoFiscal", FetchMode.JOIN);
			criteria.setFetchMode("pessoa", FetchMode.JOIN);
			criteria.setFetchMode("pessoa.enderecoCobranca", FetchMode.JOIN);
			criteria.setFetchMode("pessoa.dadoRepresentante", FetchMode.JOIN);
			criteria.setFetchMode("pessoa.complementoPessoa", FetchMode.JOIN);
			criteria.setFetchMode("pessoa.enderecoEntrega", FetchMode.JOIN);
			criteria.setFetchMode("modalidadePagamento", FetchMode.JOIN);
			criteria.setFetchMode("especieNotaFiscal", FetchMode.JOIN);
			criteria.add(Restrictions.eq("cdEmpresa", cdEmpresa));

			List<ParametroMaterial> list = dao.findByDetachedCriteria(criteria, true);

			if (list == null || list.isEmpty()) {
				return null;
			}

			// Efetivando Proxys e cache
			ParametroMaterial result = list.get(0);
			dao.initialize(result, "eventoFinanceiro");
			dao.initialize(result, "empresa");
			dao.initialize(result, "tipoFrete");
			dao.initialize(result, "produto.unidadeMedida");
			dao.initialize(result, "produto.unidadeMedidaGerencial");
			dao.initialize(result, "produto.classificacaoFiscal");
			dao.initialize(result, "pessoa.enderecoCobranca");
			dao.initialize(result, "pessoa.dadoRepresentante");
			dao.initialize(result, "pessoa.complementoPessoa");
			dao.initialize(result, "pessoa.enderecoEntrega");
			dao.initialize(result, "modalidadePagamento");

			// The tax unit and each conversion factor's origin unit sit one level below the
			// fetched classificacaoFiscal, so they are initialized here. Iterating
			// getFatoresConversaoUnidadeTributavel also loads that collection.
			Produto produto = result.getProduto();
			if (produto != null) {
				ClassificacaoFiscal classificacaoFiscal = produto.getClassificacaoFiscal();
				if (classificacaoFiscal != null) {
					dao.initialize(classificacaoFiscal.getUnidadeMedidaTributavel());

					for (FatorConversaoUnidadeTributavelClassificacaoFiscal f : classificacaoFiscal.getFatoresConversaoUnidadeTributavel()) {
						dao.initialize(f.getUnidadeOrigem());
					}
				}
			}
			// The cache is filled only after initialization. Apart from the empty-result return,
			// both branches return localCache.get(), so callers receive the cached instance.
			localCache.set(result);
		}

		return localCache.get();
	}

	/**
	 * Runs a plain HQL query by company, without fetch modes, initialize calls or the thread
	 * cache, and returns the first row or null.
	 */
	public ParametroMaterial getSemInitialize(Empresa empresa) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		hql.append("select pama ");
		hql.append("from ParametroMaterial as pama ");
		hql.append("where pama.empresa.cdEmpresa = ? ");

		List<ParametroMaterial> list = dao.query(hql.toString(), empresa.getCdEmpresa());

		if (list != null && !list.isEmpty()) {
			return list.get(0);
		}

		return null;
	}

	public void zerarDtEncerramentoTodasEmpresas() {
		// new LocalDate(0L) turns epoch instant zero into a local date in the default time zone,
		// so the stored value depends on that zone.
		updateDtEncerramentoTodasEmpresas(new LocalDate(0L));
	}

	public void updateDtEncerramentoTodasEmpresas(LocalDate dtEncerramento) {
		// Has no where clause, so it writes every ParametroMaterial row, and skips the validation
		// and e-mail that save performs.
		dao.update("update ParametroMaterial set dtEncerramento = ? ", new Object[] { dtEncerramento });
	}

	public void updateDtEncerramento(Empresa empresa, LocalDate dtEncerramento) {
		dao.update("update ParametroMaterial set dtEncerramento = ? where empresa.cdEmpresa = ? ", new Object[] { dtEncerramento, empresa.getCdEmpresa() });
		// Unlike the all-companies update, this one flushes the session right after the statement.
		dao.flush();
	}
}
