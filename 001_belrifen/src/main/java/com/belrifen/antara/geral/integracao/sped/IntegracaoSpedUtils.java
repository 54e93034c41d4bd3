/*
 * Resolves codes read from SPED integration records into persisted entities such as people,
 * products, units, accounts, cities and tax data, and saves or deletes the results. Most lookups
 * share one pattern: a blank code returns null or throws depending on a flag, then a business
 * object or DAO query runs, and some methods fall back to IntegracaoSpedLazyCache bound to the
 * Hibernate session from getSession. Failures are reported as
 * BusinessRuntimeInternationalizedException built from i18n message keys. Configuration,
 * imported-line and integration lookups go straight to IntegracaoSpedDAO, and writes are flushed
 * at once so later lookups in the same session see them.
 */
package com.belrifen.antara.geral.integracao.sped;

import com.belrifen.antara.contabil.contabilidade.bo.ContaContabilBO;
import com.belrifen.antara.contabil.contabilidade.bo.OrigemPreLancamentoBO;
import com.belrifen.antara.contabil.contabilidade.dao.EstruturaGerencialDeParaDAO;
import com.belrifen.antara.contabil.contabilidade.dao.HistoricoPadraoDeParaDAO;
import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.contabilidade.domain.ContaContabilDePara;
import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencialDePara;
import com.belrifen.antara.contabil.contabilidade.domain.HistoricoPadrao;
import com.belrifen.antara.contabil.contabilidade.domain.HistoricoPadraoDePara;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedConstants;
import com.belrifen.antara.exceptions.ApplicationException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.Message;
import com.belrifen.antara.fiscal.escritafiscal.domain.Tributacao;
import com.belrifen.antara.geral.bo.CidadeBO;
import com.belrifen.antara.geral.bo.GeralBO;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.MunicipioIbgeBO;
import com.belrifen.antara.geral.bo.PessoaBO;
import com.belrifen.antara.geral.bo.PessoaRepresentanteBO;
import com.belrifen.antara.geral.bo.UnidadeFederativaBO;
import com.belrifen.antara.geral.domain.Cidade;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.MunicipioIbge;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.PessoaAdministradoraCartao;
import com.belrifen.antara.geral.domain.PessoaRepresentante;
import com.belrifen.antara.geral.domain.UnidadeFederativa;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.materiais.estoque.bo.ClassificacaoFiscalBO;
import com.belrifen.antara.materiais.estoque.bo.ProdutoBO;
import com.belrifen.antara.materiais.estoque.bo.UnidadeMedidaBO;
import com.belrifen.antara.materiais.estoque.domain.ClassificacaoFiscal;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.bo.SerieNotaFiscalBO;
import com.belrifen.antara.venda.faturamento.domain.SerieNotaFiscal;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Session;
import org.joda.time.LocalDate;

/**
 * Injected service holding no per-call state besides its injected collaborators, so its lookups
 * can be shared by the different SPED record importers.
 */
@AntaraService
public class IntegracaoSpedUtils {

	/**
	 * Used directly only for evicting, saving, deleting and flushing; every read goes through the
	 * business objects or DAOs below.
	 */
	@Resource
	private DaoManager dao;

	@Resource
	private GeralBO geralBO;

	/**
	 * Null when the municipality narrows the example, so a differing spelled name does not
	 * exclude the match; without it the city is looked up by name.
	 */
	@Resource
	private PessoaBO pessoaBO;

	@Resource
	private PessoaRepresentanteBO pessoaRepresentanteBO;

	/**
	 * Bound by bean name, as are the other DAO fields; getAdministradoraCartao is its only user.
	 */
	@Resource(name = "pessoaAdministradoraCartaoDAOImpl")
	private PessoaAdministradoraCartaoDAO pessoaCartaoDAO;

	@Resource
	private UnidadeMedidaBO unidadeMedidaBO;

	@Resource
	private ProdutoBO produtoBO;

	@Resource
	private ClassificacaoFiscalBO classificacaoFiscalBO;

	@Resource
	private OrigemPreLancamentoBO origemPreLancamentoBO;

	@Resource
	private ContaContabilBO contaContabilBO;

	@Resource(name = "historicoPadraoDeParaDAOImpl")
	private HistoricoPadraoDeParaDAO historicoPadraoDeParaDAO;

	@Resource(name = "estruturaGerencialDeParaDAOImpl")
	private EstruturaGerencialDeParaDAO estruturaGerencialDeParaDAO;

	@Resource
	private SerieNotaFiscalBO serieNotaFiscalBO;

	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;

	@Resource
	private UnidadeFederativaBO unidadeFederativaBO;

	@Resource
	private MunicipioIbgeBO municipioBO;

	@Resource
	private CidadeBO cidadeBO;

	/**
	 * Besides configuration and imported-line queries, this DAO supplies the session that every
	 * IntegracaoSpedLazyCache fallback is created with.
	 */
	@Resource(name = "integracaoSpedDAOImpl")
	private IntegracaoSpedDAO integracaoSpedDAO;


	/**
	 * Finds a person by CNPJ/CPF, trying pessoaBO first and then the lazy cache on the dmCnpjCpf
	 * property; with throwException false a blank or unknown document yields null.
	 */
	public Pessoa getPessoaWithCPNJ(String dmCnpjCpf, boolean throwException){

		if(StringUtils.isBlank(dmCnpjCpf)){
			if(throwException){
				Message message = I18nMessage
						.create()
						.concatI18n("E_NECESSARIO_INFORMAR")
						.concat(" ")
						.concatI18n("CNPJ")
						.concat(" ")
						.concatI18n("PESSOA");
				throw new BusinessRuntimeInternationalizedException(message.end());
			}
			return null;
		}

		// An all-zero document such as "00000000000" parses to 0 and is rewritten as "0", while
		// other values keep their leading zeros; any non-digit text makes Long.parseLong throw
		// NumberFormatException before the lookup.
		if(Long.parseLong(dmCnpjCpf) == 0){
			dmCnpjCpf = String.valueOf(Long.parseLong(dmCnpjCpf));
		}

		Pessoa pessoa = pessoaBO.getPessoaByCNPJ(dmCnpjCpf);

		// The lazy cache is consulted only when the business object finds nothing, and the
		// not-found error is raised only after both have failed.
		if(pessoa == null){
			pessoa = IntegracaoSpedLazyCache
					.create(getSession())
					.get(Pessoa.class, dmCnpjCpf, "dmCnpjCpf");
			if(pessoa == null && throwException){
				I18nMessage message = I18nMessage
						.create()
						.concatI18n("PESSOA")
						.concat(" ")
						.concatI18n("NAO_CADASTRADA_OU_INCORRETA").
						concat(": " + dmCnpjCpf).end();
				throw new BusinessRuntimeInternationalizedException(message);
			}

		}

		return pessoa;
	}

	/**
	 * Looks a person up by the client code stored in cdPessoaCliente, not by the internal
	 * cdPessoa; StringUtils.isEmpty means a code of only spaces is still searched.
	 */
	public Pessoa getPessoa(String cdPessoa, boolean throwException){

		if(StringUtils.isEmpty(cdPessoa)){
			if(throwException){
				Message message = I18nMessage
						.create()
						.concatI18n("E_NECESSARIO_INFORMAR")
						.concat(" ")
						.concatI18n("CODIGO")
						.concat(" ")
						.concatI18n("PESSOA");
				throw new BusinessRuntimeInternationalizedException(message.end());
			}
			return null;
		}

		Pessoa example = new Pessoa();
		example.setCdPessoaCliente(cdPessoa);

		Pessoa pessoa = null;

		// Query by example matches only the fields set on the example, here just the client code;
		// when several people share it, the first row returned wins.
		List<Pessoa> pessoas = pessoaBO.queryByExample(example);

		// The cache fallback runs only when the query returns nothing, so a database hit always
		// takes precedence over a cached entity.
		if(CollectionsUtil.isEmpty(pessoas)){
			pessoa = IntegracaoSpedLazyCache
					.create(getSession())
					.get(Pessoa.class, cdPessoa.toString(), "cdPessoaCliente");
		}
		else{
			pessoa = pessoas.get(0);
		}

		if(pessoa == null && throwException){
			I18nMessage message = I18nMessage
					.create()
					.concatI18n("PESSOA")
					.concat(" ")
					.concatI18n("NAO_CADASTRADA_OU_INCORRETA")
					.concat(": " + cdPessoa).end();
			throw new BusinessRuntimeInternationalizedException(message);
		}

		return pessoa;
	}

	/**
	 * Unlike most lookups here there is no flag: an empty or unknown card administrator code
	 * always throws.
	 */
	public PessoaAdministradoraCartao getAdministradoraCartao(String cdAdministradoraCartao){

		if(StringUtils.isEmpty(cdAdministradoraCartao)){
			Message message = I18nMessage
					.create()
					.concatI18n("E_NECESSARIO_INFORMAR")
					.concat(" ")
					.concatI18n("CODIGO_ADMINISTRADORA_CARTAO");

			throw new BusinessRuntimeInternationalizedException(message.end());
		}

		// The second argument passed to the DAO is fixed to true for every call.
		PessoaAdministradoraCartao pessoaCartao = pessoaCartaoDAO.get(cdAdministradoraCartao, true);

		if(pessoaCartao == null){
			Message message = I18nMessage
					.create()
					.concatI18n("CODIGO_ADMINISTRADORA_CARTAO")
					.concat(" " + cdAdministradoraCartao + " ");

			message.concatI18n("NAO_INCULADO_A")
				   .concat(" ")
				   .concatI18n("PESSOA");

			throw new BusinessRuntimeInternationalizedException(message.end());
		}

		return pessoaCartao;
	}

	/**
	 * Returns the representative of the first PessoaRepresentante link found for the client; when
	 * a client has several, the order of getRepresentantesCliente decides which one is used.
	 */
	public Pessoa getRepresentante(Pessoa pessoa, boolean throwException){

		List<PessoaRepresentante> pessoasRepresentates = pessoaRepresentanteBO.getRepresentantesCliente(pessoa);
		if(CollectionsUtil.isNotEmpty(pessoasRepresentates)){
			return pessoasRepresentates.get(0).getRepresentante();
		}

		if(throwException){
			Message message = I18nMessage
					.create()
					.concatI18n("PESSOA")
					.concat(" ")
					.concatI18n("REPRESENTANTE")
					.concat(" ")
					.concatI18n("NAO_CADASTRADA_OU_INCORRETA");
			// The message names the client by cdPessoa and company name, so pessoa must be
			// non-null on this path or the concatenation fails.
			message.concat(" ").concatI18n("PARA").concat(" ").concatI18n("CLIENTE").concat(": " + pessoa.getCdPessoa() + " - " + pessoa.getNmRazaoSocial());
			throw new BusinessRuntimeInternationalizedException(message.end());
		}

		return null;
	}

	/**
	 * Same two-step resolution as getPessoaWithCPNJ: unidadeMedidaBO by code, then the lazy cache
	 * on cdUnidadeMedida, throwing only when both miss and the flag is set.
	 */
	public UnidadeMedida getUnidadeMedida(String cdUnidadeMedida, boolean throwExpcetion){

		if(StringUtils.isBlank(cdUnidadeMedida)){
			if(throwExpcetion){
				Message message = I18nMessage
						.create()
						.concatI18n("E_NECESSARIO_INFORMAR")
						.concat(" ")
						.concatI18n("CODIGO")
						.concat(" ")
						.concatI18n("UNIDADE_MEDIDA");
				throw new BusinessRuntimeInternationalizedException(message.end());
			}
			return null;
		}

		UnidadeMedida unidade = unidadeMedidaBO.get(cdUnidadeMedida);
		
		if(unidade == null){
			unidade = IntegracaoSpedLazyCache
					.create(getSession())
					.get(UnidadeMedida.class, cdUnidadeMedida, "cdUnidadeMedida");

			if(unidade == null  && throwExpcetion ){
				I18nMessage message = I18nMessage
						.create()
						.concatI18n("UNIDADE_MEDIDA")
						.concat(" ")
						.concatI18n("NAO_CADASTRADA_OU_INCORRETA")
						.concat(": " + cdUnidadeMedida).end();
				throw new BusinessRuntimeInternationalizedException(message);
			}
		}
		
		
		return unidade;
	}
	
	/**
	 * Returns true only when getProduto finds no product for this code, including when the code is
	 * empty, so a product already registered or cached yields false.
	 */
	public boolean isProdutoValid(Produto produto){
		return getProduto(produto.getCdProduto(),false) == null;
	}

	/**
	 * Resolves a product code through produtoBO and then the lazy cache on cdProduto; an empty
	 * code returns null or throws according to throwExpcetion.
	 */
	public Produto getProduto(String cdProduto, boolean throwExpcetion){
		if(StringUtils.isEmpty(cdProduto)){
			if(throwExpcetion){
				Message message = I18nMessage
						.create()
						.concatI18n("E_NECESSARIO_INFORMAR")
						.concat(" ")
						.concatI18n("CODIGO_PRODUTO");
				throw new BusinessRuntimeInternationalizedException(message.end());
			}
			return null;
		}
		
		Produto produto = produtoBO.get(cdProduto);
		
		if(produto == null){
			produto = IntegracaoSpedLazyCache
					.create(getSession())
					.get(Produto.class, cdProduto, "cdProduto");

			// A failed lookup message carries the code as an extra labelled part after a period,
			// unlike the single-suffix messages of the other lookups.
			if(produto == null  && throwExpcetion ){
				Message message = I18nMessage.create()
						.concatI18n("PRODUTO")
						.concat(" ")
						.concatI18n("NAO_CADASTRADO_OU_INCORRETO")
						.concat(". ");
				message.concatI18n("CODIGO_PRODUTO").concat(": " + cdProduto);
				throw new BusinessRuntimeInternationalizedException(message.end());
			}
		}
		

		return produto;
	}


	/**
	 * The argument is matched against the NCM number of ClassificacaoFiscal, not a name; there is
	 * no cache fallback, and with several matches the first is returned.
	 */
	public ClassificacaoFiscal getClassficacaoFiscal(String nmClassficacao, boolean throwException) {

		if(StringUtils.isBlank(nmClassficacao)){
			if(throwException){
				Message message = I18nMessage
						.create()
						.concatI18n("E_NECESSARIO_INFORMAR")
						.concat(" ")
						.concatI18n("CLASSIFICACAO_FISCAL");
				throw new BusinessRuntimeInternationalizedException(message.end());
			}
			return null;
		}

		ClassificacaoFiscal classificacao = new ClassificacaoFiscal();
		classificacao.setNrNcm(nmClassficacao);
		List<ClassificacaoFiscal> classificacoes = classificacaoFiscalBO.queryByExample(classificacao);

		if(CollectionsUtil.isEmpty(classificacoes)){

			if(throwException){
				Message message = I18nMessage
						.create()
						.concatI18n("CLASSIFICACAO_FISCAL")
						.concat(" ")
						.concatI18n("NAO_CADASTRADA_OU_INCORRETA");
				message.concat(": " + nmClassficacao);

				throw new BusinessRuntimeInternationalizedException(message.end());
			}
			return null;
		}

		return classificacoes.get(0);
	}

	/**
	 * The code is parsed as an int primary key for geralBO.get, so "10" loads Tributacao with id
	 * 10, while non-numeric text throws NumberFormatException whatever the flag says.
	 */
	public Tributacao getTributacao(String codigo, boolean throwException) {

		if(StringUtils.isBlank(codigo)){

			if(throwException){
				Message message = I18nMessage
						.create()
						.concatI18n("E_NECESSARIO_INFORMAR")
						.concat(" ")
						.concatI18n("TRIBUTACAO");
				throw new BusinessRuntimeInternationalizedException(message.end());
			}
			return null;
		}
		Tributacao tributacao = geralBO.get(Tributacao.class, Integer.valueOf(Integer.parseInt(codigo)));

		if(tributacao == null){

			if(throwException){
				Message message = I18nMessage
						.create()
						.concatI18n("TRIBUTACAO")
						.concat(" ")
						.concatI18n("NAO_CADASTRADA_OU_INCORRETA");
				message.concat(": " + codigo);
				throw new BusinessRuntimeInternationalizedException(message.end());
			}
			return null;
		}

		return tributacao;
	}

	/**
	 * Finds the pre-posting origin for a monthly posting number, year-month and company; null
	 * arguments simply leave those criteria out of the example.
	 */
	public OrigemPreLancamento getOrigemPreLancamento(Integer nrLancamentoMes, Integer nrAnoMes, Empresa _empresa){
		OrigemPreLancamento example = new OrigemPreLancamento();
		example.setNrLancamentoMes(nrLancamentoMes);
		example.setNrAnoMes(nrAnoMes);
		example.setEmpresa(_empresa);
		List<OrigemPreLancamento> result = origemPreLancamentoBO.queryByExample(example);

		// The first match is evicted before it is returned, so it is handed back after that
		// eviction and the caller works with it in that state.
		if(CollectionsUtil.isNotEmpty(result)){
			dao.evict(result.get(0));
		}

		return CollectionsUtil.isNotEmpty(result) ? result.get(0) : null;
	}

	/**
	 * Translates an external account code through the ContaContabilDePara mapping (cdContaLefarc)
	 * and returns the mapped account of the first mapping row found.
	 */
	public ContaContabil getContaContabil(String cdContaContabil, boolean throwException){

		if(StringUtils.isBlank(cdContaContabil)){
			if(throwException){
				Message message = I18nMessage
						.create()
						.concatI18n("E_NECESSARIO_INFORMAR")
						.concat(" ")
						.concatI18n("CODIGO");
						message.concat(" ").concatI18n("CONTA_CONTABIL");
				throw new BusinessRuntimeInternationalizedException(message.end());
			}
			return null;
		}

		ContaContabilDePara dePara = new ContaContabilDePara();
		dePara.setCdContaLefarc(cdContaContabil);
		List<ContaContabilDePara> contas = contaContabilBO.queryByExampleContaContabilDePara(dePara);
		if(CollectionsUtil.isEmpty(contas)){

			if(throwException){
				I18nMessage message = I18nMessage
						.create()
						.concatI18n("CONTA_CONTABIL")
						.concat(" ")
						.concatI18n("NAO_CADASTRADA_OU_INCORRETA")
						.concat(": " + cdContaContabil).end();
				throw new BusinessRuntimeInternationalizedException(message);
			}
			return null;
		}

		// A mapping row whose getContaContabil is null is returned as null here without raising
		// the not-found error.
		return contas.get(0).getContaContabil();
	}

	/**
	 * Resolves a standard history through its per-company mapping; a mapping row that exists but
	 * has no HistoricoPadrao is treated exactly like a missing row.
	 */
	public HistoricoPadrao getHistorico(String codigo, Empresa empresa, boolean throwException){

		if(StringUtils.isBlank(codigo)){

			if(throwException){
				Message message = I18nMessage
						.create()
						.concatI18n("E_NECESSARIO_INFORMAR")
						.concat(" ")
						.concatI18n("CODIGO");
				message.concat(" ").concatI18n("HISTORICO_PADRAO_DE_PARA");
				throw new BusinessRuntimeInternationalizedException(message.end());
			}
			return null;
		}

		HistoricoPadraoDePara historico = historicoPadraoDeParaDAO.get(codigo, empresa);

		if(historico != null && historico.getHistoricoPadrao() != null){
			return historico.getHistoricoPadrao();
		}

		if(throwException){
			I18nMessage message = I18nMessage
					.create()
					.concatI18n("HISTORICO_PADRAO_DE_PARA")
					.concat(" ")
					.concatI18n("NAO_CADASTRADO_OU_INCORRETO")
					.concat(": " + codigo).end();
			throw new BusinessRuntimeInternationalizedException(message);
		}

		return null;
	}

	/**
	 * Same mapping resolution as getHistorico, applied to the management structure mapping for the
	 * given company.
	 */
	public EstruturaGerencial getEstruturaGerencial(String codigo, Empresa empresa, boolean throwException){

		if(StringUtils.isBlank(codigo)){

			if(throwException){
				Message message = I18nMessage
						.create()
						.concatI18n("E_NECESSARIO_INFORMAR")
						.concat(" ")
						.concatI18n("CODIGO");
				message.concat(" ").concatI18n("ESTRUTURA_GERENCIAL_DE_PARA");
				throw new BusinessRuntimeInternationalizedException(message.end());
			}
			return null;
		}

		EstruturaGerencialDePara estrutura = estruturaGerencialDeParaDAO.get(codigo, empresa);

		if(estrutura != null  && estrutura.getEstruturaGerencial() != null){
			return estrutura.getEstruturaGerencial();
		}

		if(throwException){
			I18nMessage message = I18nMessage
					.create()
					.concatI18n("ESTRUTURA_GERENCIAL_DE_PARA")
					.concat(" ")
					.concatI18n("NAO_CADASTRADA_OU_INCORRETA")
					.concat(": " + codigo).end();
			throw new BusinessRuntimeInternationalizedException(message);
		}

		return null;
	}

	/**
	 * Finds the invoice series by document model code; with throwException false an unknown model
	 * returns the null from serieNotaFiscalBO unchanged.
	 */
	public SerieNotaFiscal getSerieNotaFiscal(String cdModeloDocumento, boolean throwException){

		if(StringUtils.isBlank(cdModeloDocumento)){

			if(throwException){
				Message message = I18nMessage
						.create()
						.concatI18n("E_NECESSARIO_INFORMAR")
						.concat(" ")
						.concatI18n("CODIGO");
				message.concat(" ").concatI18n("MODELO_DOCUMENTO");
				throw new BusinessRuntimeInternationalizedException(message.end());
			}
			return null;
		}

		SerieNotaFiscal serie = serieNotaFiscalBO.getByCdModeloDocumento(cdModeloDocumento);
		if(serie == null && throwException){
			I18nMessage message = I18nMessage
					.create()
					.concatI18n("SERIE_NOTA_FISCAL")
					.concat(" ")
					.concatI18n("NAO_CADASTRADA_OU_INCORRETA")
					.concat(": " + cdModeloDocumento).end();
			throw new BusinessRuntimeInternationalizedException(message);
		}

		return serie;
	}

	/**
	 * Both index helpers delegate straight to indiceEconomicoBO with no blank or null checks of
	 * their own.
	 */
	public IndiceEconomico getIndiceEmpresa(Empresa empresa){
		return indiceEconomicoBO.get(empresa);
	}

	/**
	 * Reads the quotation of the given index on the given date by its id; a null indice fails on
	 * getIdIndiceEconomico.
	 */
	public ValorIndiceEconomico getVlIndiceEconomico(IndiceEconomico indice, LocalDate date){
		return indiceEconomicoBO.getCotacao(indice.getIdIndiceEconomico(), date);
	}

	/**
	 * Needs a municipality code or a city name; the municipality, when resolved, narrows the
	 * search, and the state is matched by its name rather than its code.
	 */
	public Cidade getCidade(String cdMunicipio, String nmCidade, String nmUnidadeFederativa, boolean throwExpcetion) {

		if(StringUtils.isEmpty(nmCidade) && StringUtils.isEmpty(cdMunicipio)){
			if(throwExpcetion){
				throw new ApplicationException("E_NECESSARIO_INFORMAR_NOME_CIDADE_OU_CODIGO_MUNICIPIO_IBGE",true);
			}
			return null;
		}

		Cidade cidade = new Cidade();

		// getMunicipio throws on a code it cannot find even when throwExpcetion is false, and
		// returns null for empty, "0" and the two special SpedConstants codes.
		cidade.setMunicipioIbge(getMunicipio(cdMunicipio));
		// A non-blank state name that matches nothing makes getUnidadeFederativa throw, again
		// regardless of throwExpcetion.
		cidade.setUnidadeFederativa(StringUtils.isBlank(nmUnidadeFederativa) ? null : getUnidadeFederativa(nmUnidadeFederativa, false));
		// Without municipality, search by the city name
		cidade.setNmCidade(cidade.getMunicipioIbge() == null ? nmCidade : null);

		// For example "3550308" with name "Sao Paulo" searches by municipality and state only,
		// while "0" with the same name searches by the name.
		List<Cidade> cidades = cidadeBO.queryByExample(cidade);

		boolean isEmpty = CollectionsUtil.isEmpty(cidades);

		if(isEmpty && throwExpcetion){

			Message message = I18nMessage
					.create()
					.concatI18n("CIDADE_NAO_CADASTRADA_OU_INCORRETA")
					.concat(": " + nmCidade);

			// The municipality detail is appended only when the search used it, since only then
			// did the name play no part in the failed match.
			if(cidade.getMunicipioIbge() != null){
				message.concat(", ").concatI18n("MUNICIPIO").concat(": "+cidade.getMunicipioIbge().getCdMunicipioIbge() + " - " +  cidade.getMunicipioIbge().getNmMunicipioIbge());
			}

			throw new BusinessRuntimeInternationalizedException(message.end());
		}

		// When several cities match, the first is returned.
		return isEmpty ? null : cidades.get(0);
	}

	/**
	 * Normalises a numeric code by stripping leading zeros, so "03550308" becomes "3550308" before
	 * comparison and lookup, while non-numeric codes pass through unchanged.
	 */
	public MunicipioIbge getMunicipio(String cdMunicipio){
		MunicipioIbge municipio = null;

		cdMunicipio = StringUtils.isNotEmpty(cdMunicipio) && StringUtils.isNumeric(cdMunicipio) ? String.valueOf(Long.parseLong(cdMunicipio)) : cdMunicipio;

		// After normalisation "0000000" can no longer arrive here from a numeric input, so
		// "9999999" and "0" are the values that yield a null municipality without a lookup. A null
		// or empty code also skips the lookup and returns null.
		if(StringUtils.isNotEmpty(cdMunicipio) && !SpedConstants.MUNICIPIO_EXTERIOR.equals(cdMunicipio) && ! SpedConstants.MUNICIPIO_INVALIDO.equals(cdMunicipio) && ! "0".equals(cdMunicipio)){
			// Any code left after the exclusions must exist in municipioBO; there is no flag to
			// suppress the error.
			municipio = municipioBO.get(cdMunicipio);
			if(municipio == null){
				throw new BusinessRuntimeInternationalizedException(
						I18nMessage.create()
						.concatI18n("MUNICIPIO_IBGE")
						.concat(" ")
						.concatI18n("NAO_CADASTRADO_OU_INCORRETO")
						.concat(": " +cdMunicipio).end());
			}
		}

		return municipio;
	}

	/**
	 * The flag selects which field the example is matched on: true matches cdUnidadeFederativa,
	 * false matches nmUnidadeFederativa.
	 */
	public UnidadeFederativa getUnidadeFederativa(String unidadeString, boolean isCodigo){

		if(StringUtils.isEmpty(unidadeString)){
			Message message = I18nMessage
					.create()
					.concatI18n("E_NECESSARIO_INFORMAR")
					.concat(" ")
					.concatI18n("UNIDADE_FEDERATIVA");
			message.concat("/").concatI18n("ESTADO").concat("/").concatI18n("PAIS");
			throw new BusinessRuntimeInternationalizedException(message.end());
		}

		UnidadeFederativa unidade = new UnidadeFederativa();

		if(isCodigo) {
			unidade.setCdUnidadeFederativa(unidadeString);
		}
		else {
			unidade.setNmUnidadeFederativa(unidadeString);
		}

		// Empty input and no match both always throw, so callers never get null back; with several
		// matches the first is used.
		List<UnidadeFederativa> unidades = unidadeFederativaBO.queryByExample(unidade);

		if(CollectionsUtil.isEmpty(unidades)){
			I18nMessage message = I18nMessage
					.create()
					.concatI18n("UNIDADE_FEDERATIVA")
					.concat(" ")
					.concatI18n("NAO_CADASTRADA_OU_INCORRETA")
					.concat(": " + unidadeString).end();
			throw new BusinessRuntimeInternationalizedException(message);
		}

		return unidades.get(0);
	}


	/**
	 * The remaining methods are thin delegations to IntegracaoSpedDAO and the DaoManager.
	 */
	public LinhaImportadaSped getLinhaImportada(String txLinha,String nmArquivo){
		return integracaoSpedDAO.getLinhaImportada(txLinha, nmArquivo);
	}

	/**
	 * A null integration is reported as false without calling the DAO.
	 */
	public boolean validaIntegracaoImportada(IntegracaoSped integracao){
		return integracao == null ? false : integracaoSpedDAO.validaRegistroImportado(integracao);
	}

	public ConfiguracaoIntegracaoSped getConfiguration(Empresa empresa){
		return integracaoSpedDAO.getConfiguracao(empresa);
	}

	/**
	 * Scans the company configuration's per-record settings in order and returns the first whose
	 * record type equals registroSped, or null when none matches.
	 */
	public ConfiguracaoIntegracaoRegistroSped getConfigurationRegistroSped(RegistroSpedEnum registroSped, Empresa empresa){
		ConfiguracaoIntegracaoSped configuration = integracaoSpedDAO.getConfiguracao(empresa);

		for (ConfiguracaoIntegracaoRegistroSped configRegistroSped : configuration.getConfiguracoesRegistrosSped()) {
			if(registroSped.equals(configRegistroSped.getRegistroSped())){
				return configRegistroSped;
			}
		}

		return null;
	}


	/**
	 * Looks up an integration by record type, origin identifier and company through the DAO.
	 */
	public IntegracaoSped getIntegracao(RegistroSpedEnum registroSped, String identificadorOrigem,Empresa empresa){
		return integracaoSpedDAO.get(registroSped, identificadorOrigem, empresa);
	}

	/**
	 * Flushes right after saving so the insert or update reaches the database within the current
	 * transaction, letting later queries see it.
	 */
	public void defaultSave(Object object){
		dao.save(object);
		dao.flush();
	}

	/**
	 * Orphans are deleted before the object itself, and the flush then sends both deletions to the
	 * database at once.
	 */
	public void delete(Object object){
		dao.deleteOrphansFirst(object);
		dao.delete(object);
		dao.flush();;
	}

	/**
	 * Every IntegracaoSpedLazyCache fallback in this class is created on the session returned
	 * here.
	 */
	public Session getSession(){
		return integracaoSpedDAO.getCurrentSession();
	}



}
