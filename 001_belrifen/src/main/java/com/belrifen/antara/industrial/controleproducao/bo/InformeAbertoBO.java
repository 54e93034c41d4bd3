/*
 * Drives the life cycle of production reports: a work or a stop is opened as an InformeAberto, and
 * closing it turns it into one saved Informe plus one child Informe per linked production order,
 * after which the open record is deleted or saved back. Opening validates the orders through
 * ApontamentoBusinessRules, rejects duplicates, reloads each order with its programmings and
 * operationals, runs the quality inspection, stamps server time and requires a shift before saving
 * and sending the stop and alert e-mails. Closing first runs the automatic stop services and then
 * saveInforme, which applies the sequence, date and fiscal cost checks before saving. The
 * remaining methods are HQL queries for barcode labels, operational cost, report listings and
 * operator lookups. They share the inherited dao and the repository, which is wired by setter
 * rather than injected.
 */
package com.belrifen.antara.industrial.controleproducao.bo;

import com.belrifen.antara.enums.AbertoFechadoEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SimNaoComSenhaEnum;
import com.belrifen.antara.enums.TipoCodigoPessoa;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.service.AlteracaoDadosSenhaUsuarioProgramaService;
import com.belrifen.antara.industrial.controleproducao.domain.EncerramentoInformeAberto;
import com.belrifen.antara.industrial.controleproducao.domain.EstatisticaDiaOperador;
import com.belrifen.antara.industrial.controleproducao.domain.Informe;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAberto;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAbertoDTO;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAbertoOrdemProducao;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAbertoPessoa;
import com.belrifen.antara.industrial.controleproducao.domain.InformeQueryView;
import com.belrifen.antara.industrial.controleproducao.domain.InformeReport;
import com.belrifen.antara.industrial.controleproducao.domain.MailEventoParadaManutencao;
import com.belrifen.antara.industrial.controleproducao.domain.ParametroInforme;
import com.belrifen.antara.industrial.controleproducao.domain.PesquisaInforme;
import com.belrifen.antara.industrial.controleproducao.domain.ValorRealProducao;
import com.belrifen.antara.industrial.controleproducao.report.CodigoBarraFilter;
import com.belrifen.antara.industrial.controleproducao.report.CodigoBarraInformeView;
import com.belrifen.antara.industrial.controleproducao.report.ConsultaInformeFuncionarioView;
import com.belrifen.antara.industrial.controleproducao.report.InformeFuncionarioFilter;
import com.belrifen.antara.industrial.controleproducao.report.InformeRepFilter;
import com.belrifen.antara.industrial.custo.domain.CustoOperacionalOrdemProducao;
import com.belrifen.antara.industrial.custo.domain.CustoProducaoFilter;
import com.belrifen.antara.industrial.custo.facade.CustoIntegradoFiscalValidator;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.bo.ProgramacaoProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.FaseDesclassificacao;
import com.belrifen.antara.industrial.ordemproducao.domain.FaseDesclassificacaoOperacao;
import com.belrifen.antara.industrial.ordemproducao.domain.FaseDesclassificacaoOperacaoFacade;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperInstrucao;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OpPesoIntermediario;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.RefiloOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.enums.TipoBloqueioQualidade;
import com.belrifen.antara.industrial.ordemproducao.service.ValoresMedicaoRecorteService;
import com.belrifen.antara.industrial.programacaoproducao.domain.Turno;
import com.belrifen.antara.industrial.programacaoproducao.domain.TurnoItem;
import com.belrifen.antara.industrial.qualidade.domain.LiberacaoQualidadeInspecaoDTO;
import com.belrifen.antara.industrial.qualidade.domain.LiberacaoQualidadeInspecaoFactory;
import com.belrifen.antara.industrial.qualidade.service.InspecaoQualidadeValidationDefinition;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.ServerBO;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRException;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDateTime;

/**
 * dao and getDtHrServidor are not declared in this class, so they come from BOTemplate; the HQL
 * methods run through that dao, while opening and closing mostly go through the repository.
 */
public class InformeAbertoBO extends BOTemplate {

	private InformeAbertoRepository repository;

	private ServerBO serverBO;

	@Resource
	private ParametroInformeBO parametroInformeBO;
	@Resource
	private ProgramacaoProducaoBO programacaoProducaoBO;
	@Resource
	private ParadaAutomaticaInformeService paradaAutomaticaService;
	@Resource
	private ApontamentoTempoInformeService apontamentoTempoInformeService;
	@Resource
	private CustoIntegradoFiscalValidator custoIntegradoFiscalValidator;
	@Resource
	private FaseDesclassificacaoOperacaoFacade daseDesclassificacaoOperacaoFacade;
	@Resource
	private ValoresMedicaoRecorteService valoresMedicaoRecorteService;
	@Resource
	private ApontamentoBusinessRules apontamentoBusinessRules;
	@Resource
	private MailEventoParadaService mailEventoParadaService;
	/**
	 * The bean name decides which InspecaoQualidadeValidationDefinition implementation is
	 * injected; create(TipoBloqueioQualidade.APONTAMENTO) on it returns the validator that can
	 * block an opening or reopening on a quality hold.
	 */
	@Resource(name = "inspecaoQualidadeValidationFactoryImpl") private InspecaoQualidadeValidationDefinition inspecaoQualidadeValidationDefinition;

	/**
	 * Named bean that sends the alert e-mail when a work is opened whose operation type has its
	 * e-mail alert flag at SIM.
	 */
	@Resource(name = "aberturaInformeOperacaoOrdemProducaoMailServiceImpl") private AberturaInformeOperacaoOrdemProducaoMailService aberturaInformeOperacaoOrdemProducaoMailService;
	
	@Resource(name="OrdemProducaoBO") private OrdemProducaoBO ordemProducaoBO;
	
	@Resource private AlteracaoDadosSenhaUsuarioProgramaService alteracaoDadosSenhaUsuarioProgramaService;

	/**
	 * Builds the barcode label list by appending, in a fixed order, the rows of each entity whose
	 * filter field is not empty: operations, machines, employees, stop events, shifts, packagings,
	 * operation variants, action barcodes, subproduct classification models, cut models and
	 * maintenance events. A filter with only machine and shift codes yields all machine rows
	 * followed by all shift rows, and an all-empty filter returns an empty list. Each row carries
	 * a constant two-letter key that tells which query produced it.
	 */
	public List<CodigoBarraInformeView> reportCodigoBarra(CodigoBarraFilter filter) throws AntaraException, JRException {
		List<CodigoBarraInformeView> result = new ArrayList<CodigoBarraInformeView>();
		if (StringUtils.isNotEmpty(filter.getCdOperacao())) {
			// Only the operation rows are sorted in Java; every other group keeps the order of its
			// own HQL, or none.
			result.addAll(ordenaListaOperacao(queryOperacao(filter)));
		}
		if (StringUtils.isNotEmpty(filter.getCdMaquina())) {
			result.addAll(queryMaquina(filter));
		}
		if (StringUtils.isNotEmpty(filter.getCdFuncionarios())) {
			result.addAll(queryFuncionario(filter));
		}
		if (StringUtils.isNotEmpty(filter.getCdEventoParada())) {
			result.addAll(queryEventoParada(filter));
		}
		if (StringUtils.isNotEmpty(filter.getCdTurno())) {
			result.addAll(queryTurno(filter));
		}
		if (StringUtils.isNotEmpty(filter.getCdEmbalagem())) {
			result.addAll(queryEmbalagem(filter));
		}
		if (StringUtils.isNotEmpty(filter.getCdVarianteOperacao())) {
			result.addAll(queryVarianteOperacao(filter));
		}
		if (StringUtils.isNotEmpty(filter.getCdActionBarcode())) {
			result.addAll(queryActionBarcode(filter));
		}
		if (StringUtils.isNotEmpty(filter.getIdModeloClassificacaoSubProduto())) {
			result.addAll(queryModeloClassificacaoSubproduto(filter));
		}
		if (StringUtils.isNotEmpty(filter.getIdsModeloAproveitamentoCorte())) {
			result.addAll(queryModeloAproveitamentoCorte(filter));
		}
		if (StringUtils.isNotEmpty(filter.getCdEventoManutencao())) {
			result.addAll(queryEventoManutencao(filter));
		}
		return result;
	}

	/**
	 * Cut models are matched on their id, because the filter field holds ids rather than codes.
	 */
	private List<CodigoBarraInformeView> queryModeloAproveitamentoCorte(CodigoBarraFilter filter) {
		StringBuffer hql = new StringBuffer();
		HQLRangeParser parser = new HQLRangeParser();
		hql.append(" select ");
		hql.append("   moac.idModeloAproveitamentoCorte as idCodigoBarraInforme ");
		hql.append(" , moac.nmModeloAproveitamento as nmCodigoBarraInforme ");
		// The id is cast to string so that the code column, which the other queries fill from a
		// code field, still gets a value for this entity.
		hql.append(" , cast(moac.idModeloAproveitamentoCorte as string) as cdCodigoBarraInforme ");
		hql.append(" , 'MG' as key ");
		hql.append(" from ModeloAproveitamentoCorte as moac ");
		// "where 1=1" gives the range condition a fixed " and " prefix, the same pattern that
		// every barcode query here follows.
		hql.append("where 1=1 ");

		// HQLRangeParser turns the filter text into a condition on the named column, and hql()
		// returns it as text that is appended to the query; this is why the parameter map passed
		// to namedQuery below is null.
		parser.parse("moac.idModeloAproveitamentoCorte", filter.getIdsModeloAproveitamentoCorte(), false);
		hql.append(" and ").append(parser.hql()).append(" ");

		return dao.namedQuery(CodigoBarraInformeView.class, hql.toString(), null);
	}

	/**
	 * Same shape as the cut model query, but matched on the subproduct model id and tagged with
	 * its own key.
	 */
	private List<CodigoBarraInformeView> queryModeloClassificacaoSubproduto(CodigoBarraFilter filter) {
		StringBuffer hql = new StringBuffer();
		HQLRangeParser parser = new HQLRangeParser();
		hql.append(" select ");
		hql.append("  mocsp.idModeloClassificacaoSubproduto as idCodigoBarraInforme ");
		hql.append(" , mocsp.nmModeloClassificacaoSubproduto as nmCodigoBarraInforme ");
		hql.append(" , mocsp.cdModeloClassificacaoSubproduto as cdCodigoBarraInforme ");
		hql.append(" , 'SP' as key ");
		hql.append(" from ModeloClassificacaoSubproduto as mocsp ");
		hql.append("where 1=1 ");

		parser.parse("mocsp.idModeloClassificacaoSubproduto", filter.getIdModeloClassificacaoSubProduto(), false);
		hql.append(" and ").append(parser.hql()).append(" ");

		return dao.namedQuery(CodigoBarraInformeView.class, hql.toString(), null);
	}

	/**
	 * Maintenance events are matched on their code rather than their id, unlike the two model
	 * queries above.
	 */
	private List<CodigoBarraInformeView> queryEventoManutencao(CodigoBarraFilter filter) {
		StringBuffer hql = new StringBuffer();
		HQLRangeParser parser = new HQLRangeParser();
		hql.append(" select ");
		hql.append("  evma.idEventoManutencao as idCodigoBarraInforme ");
		hql.append(" ,evma.nmEventoManutencao as nmCodigoBarraInforme ");
		hql.append(" ,evma.cdEventoManutencao as cdCodigoBarraInforme ");
		hql.append(" ,'EO' as key ");
		hql.append(" from EventoManutencao as evma ");
		hql.append("where 1=1 ");

		parser.parse("evma.cdEventoManutencao", filter.getCdEventoManutencao(), false);
		hql.append(" and ").append(parser.hql()).append(" ");

		return dao.namedQuery(CodigoBarraInformeView.class, hql.toString(), null);
	}

	/**
	 * Metodo para ordenar a lista de operacoes que sera impresso o codigo de barra, para que seja ordenado pela descricao da operacao
	 * 
	 * @param result
	 * @return
	 */
	private List<CodigoBarraInformeView> ordenaListaOperacao(List<CodigoBarraInformeView> result) {
		// Sorts the list in place by label text with String.compareTo. Rows with a name come
		// before rows without one, and two null names compare equal. queryOperacao builds the
		// label as code, hyphen and name, so the order follows the code read as text: "10-X" sorts
		// before "2-Y" because '1' is lower than '2'.
		Collections.sort(result, new Comparator<CodigoBarraInformeView>(){
			@Override
			public int compare(CodigoBarraInformeView o1, CodigoBarraInformeView o2){
				int result = 0;
				if ((o1.getNmCodigoBarraInforme()!=null) && (o2.getNmCodigoBarraInforme()==null)) {return -1;}
				if ((o1.getNmCodigoBarraInforme()==null) && (o2.getNmCodigoBarraInforme()!=null)) {return 1;}
				if ((o1.getNmCodigoBarraInforme()!=null) && (o2.getNmCodigoBarraInforme()!=null)) {result = o1.getNmCodigoBarraInforme().compareTo(o2.getNmCodigoBarraInforme());}
				return result;
			}
		});
		// Returns the same list object that was passed in, now reordered.
		return result;
	}

	/**
	 * Packagings are matched on their code with no company restriction.
	 */
	private List<CodigoBarraInformeView> queryEmbalagem(CodigoBarraFilter filter) {
		StringBuffer hql = new StringBuffer();
		HQLRangeParser parser = new HQLRangeParser();
		hql.append("select emba.idEmbalagem as idCodigoBarraInforme ");
		hql.append("	  ,emba.nmEmbalagem as nmCodigoBarraInforme ");
		hql.append("	  ,emba.cdEmbalagem as cdCodigoBarraInforme ");
		hql.append("	  ,'EM' as key ");
		hql.append("from Embalagem as emba ");
		hql.append("where 1=1 ");
		parser.parse("emba.cdEmbalagem", filter.getCdEmbalagem(), false);

		hql.append(" and ").append(parser.hql()).append(" ");
		return dao.namedQuery(CodigoBarraInformeView.class, hql.toString(), null);
	}

	/**
	 * Action barcodes are matched on their code, with no company restriction and no ordering.
	 */
	private List<CodigoBarraInformeView> queryActionBarcode(CodigoBarraFilter filter) {
		StringBuffer hql = new StringBuffer();
		HQLRangeParser parser = new HQLRangeParser();

		hql.append("select acbc.idActionBarcode as idCodigoBarraInforme ");
		hql.append("	  ,acbc.nmActionBarcode as nmCodigoBarraInforme ");
		hql.append("	  ,acbc.cdActionBarcode as cdCodigoBarraInforme ");
		hql.append("	  ,'AC' as key ");
		hql.append("from ActionBarcode as acbc ");
		hql.append("where 1=1 ");
		parser.parse("acbc.cdActionBarcode", filter.getCdActionBarcode(), false);

		hql.append(" and ").append(parser.hql()).append(" ");
		return dao.namedQuery(CodigoBarraInformeView.class, hql.toString(), null);
	}

	/**
	 * Shifts are limited to the filter's company through :cdEmpresa, so filter.getEmpresa() must
	 * not be null whenever a shift code is given.
	 */
	private List<CodigoBarraInformeView> queryTurno(CodigoBarraFilter filter) {
		StringBuffer hql = new StringBuffer();
		HQLRangeParser parser = new HQLRangeParser();

		hql.append("select turn.idTurno as idCodigoBarraInforme ");
		hql.append("	  ,turn.nmTurno as nmCodigoBarraInforme ");
		hql.append("	  ,turn.cdTurno as cdCodigoBarraInforme ");
		hql.append("	  ,'TU' as key ");
		hql.append("from Turno as turn ");
		hql.append("where turn.empresa.cdEmpresa = :cdEmpresa ");

		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		parser.parse("turn.cdTurno", filter.getCdTurno(), false);

		hql.append(" and ").append(parser.hql()).append(" ");
		return dao.namedQuery(CodigoBarraInformeView.class, hql.toString(), parameters);
	}

	/**
	 * Stop events are matched on their id using the text of the cdEventoParada field and are
	 * ordered by name; no code column is selected, so cdCodigoBarraInforme stays unset in these
	 * rows.
	 */
	private List<CodigoBarraInformeView> queryEventoParada(CodigoBarraFilter filter) {
		StringBuffer hql = new StringBuffer();
		HQLRangeParser parser = new HQLRangeParser();
		hql.append("select evpa.idEventoParada as idCodigoBarraInforme ");
		hql.append("	  ,evpa.nmEventoParada as nmCodigoBarraInforme ");
		hql.append("	  ,'PA' as key ");
		hql.append("from EventoParada as evpa ");
		hql.append("where 1 = 1 ");

		parser.parse("evpa.idEventoParada", filter.getCdEventoParada(), true);
		hql.append(" and ").append(parser.hql()).append(" ");
		hql.append(" order by evpa.nmEventoParada ");

		return dao.namedQuery(CodigoBarraInformeView.class, hql.toString(), null);
	}

	/**
	 * Reads the company's ParametroInforme only to choose which person code goes into the barcode
	 * id; the set of rows is the same either way.
	 */
	private List<CodigoBarraInformeView> queryFuncionario(CodigoBarraFilter filter) {
		ParametroInforme parametroInforme = parametroInformeBO.get(filter.getEmpresa());
		StringBuffer hql = new StringBuffer();
		HQLRangeParser parser = new HQLRangeParser();

		// With CODIGO_PESSOA_CLIENTE the barcode takes cdPessoaCliente and codigoBarrasString is
		// 'S'; any other type takes cdPessoa with 'N'.
		if (parametroInforme.getTipoCodigoPessoa() == TipoCodigoPessoa.CODIGO_PESSOA_CLIENTE) {
			hql.append("select funcionario.cdPessoaCliente as idCodigoBarraInforme ");
			hql.append(", 'S' as codigoBarrasString ");
		} else {
			hql.append("select funcionario.cdPessoa as idCodigoBarraInforme ");
			hql.append(", 'N' as codigoBarrasString ");
		}
		// The label always shows the internal cdPessoa and the fantasy name, whichever code the
		// barcode carries, and the range filter further down also matches on cdPessoa.
		hql.append("	  ,cast(funcionario.cdPessoa as string) ||'-'|| funcionario.nmFantasia as nmCodigoBarraInforme ");
		hql.append("	  ,'FU' as key ");
		hql.append("from Pessoa as funcionario ");
		// Only persons with a TipoPessoa row of type 'U' qualify, and the situation condition
		// further down also limits the list to dmSituacaoPessoa 'A'.
		hql.append("where exists(select tipe.dmTipoPessoa from TipoPessoa as tipe ");
		hql.append("			 where tipe.pessoa = funcionario and ");
		hql.append("			 tipe.dmTipoPessoa = 'U' ) ");
		parser.parse("funcionario.cdPessoa", filter.getCdFuncionarios(), true);

		hql.append(" and ").append(parser.hql()).append(" ");
		hql.append(" and funcionario.dmSituacaoPessoa = 'A' ");
		hql.append(" order by funcionario.nmFantasia ");

		return dao.namedQuery(CodigoBarraInformeView.class, hql.toString(), null);
	}

	/**
	 * Machines of the filter's company, matched on machine code, so filter.getEmpresa() must be
	 * set here as well.
	 */
	private List<CodigoBarraInformeView> queryMaquina(CodigoBarraFilter filter) {
		StringBuffer hql = new StringBuffer();
		HQLRangeParser parser = new HQLRangeParser();

		hql.append("select maqu.idMaquina as idCodigoBarraInforme ");
		hql.append("	  ,maqu.cdMaquina||'-'||maqu.nmMaquina as nmCodigoBarraInforme ");
		hql.append("	  ,maqu.cdMaquina as cdCodigoBarraInforme ");
		hql.append("	  ,'MA' as key ");
		hql.append("from Maquina as maqu ");
		hql.append("where maqu.empresa.cdEmpresa = :cdEmpresa ");

		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		parser.parse("maqu.cdMaquina", filter.getCdMaquina(), false);
		hql.append(" and ").append(parser.hql()).append(" ");
		// Grouping on all three selected columns without any aggregate removes repeated rows, in
		// the same way as a distinct.
		hql.append("group by maqu.idMaquina, maqu.nmMaquina, maqu.cdMaquina ");
		
		// Ordered by name first, with code and id breaking ties so that the order is stable.
		hql.append("order by maqu.nmMaquina, maqu.cdMaquina, maqu.idMaquina ");
		
		return dao.namedQuery(CodigoBarraInformeView.class, hql.toString(), parameters);
	}

	/**
	 * Operations are listed only when an OperacaoEmpresa links them to the filter's company; the
	 * HQL has no ordering because reportCodigoBarra sorts this group afterwards.
	 */
	private List<CodigoBarraInformeView> queryOperacao(CodigoBarraFilter filter) {
		StringBuffer hql = new StringBuffer();
		HQLRangeParser parser = new HQLRangeParser();

		hql.append("select operacao.idOperacao as idCodigoBarraInforme ");
		hql.append("	  ,cast(operacao.cdOperacao as string) ||'-'|| operacao.nmOperacao as nmCodigoBarraInforme ");
		// The code goes to cdOperacao rather than to cdCodigoBarraInforme, unlike the other
		// barcode queries.
		hql.append("	  ,operacao.cdOperacao as cdOperacao ");
		hql.append("	  ,'FA' as key ");
		hql.append("from Operacao as operacao ");
		hql.append("where exists ( select opem.idOperacaoEmpresa  ");
		hql.append("			   from OperacaoEmpresa as opem ");
		hql.append("			   where opem.operacao = operacao ");
		hql.append("			   and   opem.empresa.cdEmpresa = :cdEmpresa ");
		hql.append("			 )");
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		parser.parse("operacao.cdOperacao", filter.getCdOperacao(), true);

		hql.append(" and ").append(parser.hql()).append(" ");
		return dao.namedQuery(CodigoBarraInformeView.class, hql.toString(), parameters);
	}


	/**
	 * Public entry for operational cost rows; it only delegates to the per-order query.
	 */
	public List<CustoOperacionalOrdemProducao> queryCustosOperacionais(CustoProducaoFilter custoProducaoFilter) throws AntaraException {
		return queryCustoOperacionalPorOp(custoProducaoFilter);
	}

	/**
	 * Returns one row per closed report of the logged company, with order, article, client,
	 * operation, machine, worker, shift, variant and stop data flattened into
	 * CustoOperacionalOrdemProducao for cost calculation.
	 */
	private List<CustoOperacionalOrdemProducao> queryCustoOperacionalPorOp(CustoProducaoFilter custoProducaoFilter) {

		HashMap<String, Object> map = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select orpr.idOrdemProducao as idOrdemProducao ");
		hql.append("      ,orpr.nrOrdemProducao as orprNrOrdemProducao ");
		hql.append("      ,orpr.qtGerencial as orprQtGerencial ");
		hql.append("      ,orpr.qtPrincipal as orprQtPrincipal ");
		hql.append("      ,unme.idUnidadeMedida as idUnidadeMedida ");
		hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("      ,unmg.idUnidadeMedida as idUnidadeMedidaGer ");
		hql.append("      ,unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append("      ,tiop.cdTipoOrdemProducao as tiopCdTipoOrdemProducao ");
		hql.append("      ,tiop.nmTipoOrdemProducao as tiopNmTipoOrdemProducao ");
		hql.append("      ,arti.cdDetalheCaracteristica as artiCdDetalheCaracteristica ");
		hql.append("      ,arti.nmDetalheCaracteristica as artiNmDetalheCaracteristica ");
		hql.append("      ,cor.cdDetalheCaracteristica as corCdDetalheCaracteristica ");
		hql.append("      ,cor.nmDetalheCaracteristica as corNmDetalheCaracteristica ");
		hql.append("      ,esfi.cdDetalheCaracteristica as esfiCdDetalheCaracteristica ");
		hql.append("      ,esfi.nmDetalheCaracteristica as esfiNmDetalheCaracteristica ");
		hql.append("      ,lean.idLetraAno as leanIdLetraAno ");
		hql.append("      ,lean.txLetraAno as leanTxLetraAno ");
		hql.append("      ,emop.cdLetraEmpresa as emopCdLetraEmpresa ");
		hql.append("      ,emop.cdEmpresa as emopCdEmpresa ");
		hql.append("      ,clop.cdPessoa as clopCdPessoa ");
		hql.append("      ,clop.nmFantasia as clopNmFantasia ");
		hql.append("      ,anba.cdDetalheCaracteristica as anbaCdDetalheCaracteristica ");
		hql.append("      ,anba.nmDetalheCaracteristica as anbaNmDetalheCaracteristica ");
		hql.append("      ,pais.cdPais as paisCdPais ");
		hql.append("      ,pais.nmPais as paisNmPais ");
		hql.append("      ,orpr.qtPesQuadrados as orprQtPesQuadrados ");
		hql.append("      ,orpr.qtExpedicaoGer as orprQtExpedicaoGer ");
		hql.append("      ,oper.cdOperacao as cdOperacao ");
		hql.append("      ,oper.nmOperacao as nmOperacao ");
		hql.append("      ,esge.idEstruturaGerencial as idEstruturaGerencial ");
		hql.append("      ,esge.cdEstruturaGerencial as cdEstruturaGerencial ");
		hql.append("      ,esge.dsEstruturaGerencial as dsEstruturaGerencial ");
		hql.append("      ,maqu.cdMaquina as cdMaquina ");
		hql.append("      ,maqu.nmMaquina as nmMaquina ");
		hql.append("      ,func.cdPessoa as cdFuncionario ");
		hql.append("      ,func.nmFantasia as nmFuncionario ");
		hql.append("      ,turn.cdTurno as cdTurno ");
		hql.append("      ,turn.nmTurno as nmTurno ");
		hql.append("      ,info.dtInforme as dtInforme ");
		hql.append("      ,info.qtPeles as qtPrincipal ");
		hql.append("      ,info.dtInformeSaida as dtInformeSaida ");
		hql.append("      ,info.nrVezes as infNrVezes ");
		hql.append("      ,info.dmTipoEncerramentoOp as infDmTipoEncerramentoOp ");
		hql.append("      ,info.idInforme as idInforme ");
		hql.append("      ,opop.idOpOperacional as idOpOperacional ");
		hql.append("      ,oper.idOperacao as idOperacao ");
		hql.append("      ,opor.idOperacao as idSetor ");
		hql.append("      ,opor.cdOperacao as cdSetor ");
		hql.append("      ,opor.nmOperacao as nmSetor ");
		hql.append("      ,info.nrMinTrabalhados as nrMinutos ");
		hql.append("      ,info.qtGerencial as qtGerencial ");
		hql.append("      ,info.nrVezes as nrVezes ");
		hql.append(" 	  ,vaop.cdVarianteOperacao as cdVarianteOperacao ");
		hql.append(" 	  ,vaop.nmVarianteOperacao as nmVarianteOperacao ");
		hql.append("	  ,evpa.nmEventoParada as nmEventoParada ");
		hql.append("	  ,opop.dmRetrabalho as dmRetrabalho ");
		// Inner joins drop any report that lacks an order, order type, year letter, company,
		// either unit, article, client or person; the other associations are left joins and come
		// back as nulls.
		hql.append("from Informe as info ");
		hql.append("inner join info.ordemProducao as orpr ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("inner join orpr.letraAno as lean ");
		hql.append("inner join orpr.empresa as emop ");
		hql.append("inner join orpr.unidadeMedida as unme ");
		hql.append("inner join orpr.unidadeMedidaGer as unmg ");
		hql.append("inner join orpr.artigo as arti ");
		hql.append("inner join orpr.cliente as clop ");
		hql.append("left join orpr.cor as cor ");
		hql.append("left join orpr.espessuraFinal as esfi ");
		hql.append("left join orpr.animalBase as anba ");
		hql.append("left join orpr.pais as pais ");
		hql.append("left join info.maquina as maqu ");
		hql.append("left join info.eventoParada evpa ");
		hql.append("inner join info.pessoa as func ");
		hql.append("left join info.turno as turn ");
		hql.append("left join info.operacao as oper ");
		hql.append("left join info.opOperacional as opop ");
		hql.append("left join oper.operacoesEmpresas opem ");
		hql.append("left join opem.estruturaGerencial as esge ");
		hql.append("left join opem.operacaoOrigem as opor ");
		hql.append("left join info.varianteOperacao as vaop ");
		// Only closed reports count, so both the entry and the exit date must be set.
		hql.append("where (info.dtInforme is not null and info.dtInformeSaida is not null) ");
		hql.append("  and info.empresa.cdEmpresa = :cdEmpresaLogada ");

		map.put("cdEmpresaLogada", custoProducaoFilter.getCdEmpresaLogada());

		// The date range applies only when a start date is given; an end date on its own adds no
		// condition.
		if (custoProducaoFilter.getDtEmissaoDe() != null) {
			map.put("dtEmissaoDe",
					custoProducaoFilter.getDtEmissaoDe().toDateTimeAtStartOfDay().toDate());
			hql.append("  and info.dtInforme between :dtEmissaoDe and :dtEmissaoAte ");
			// Moves the end date to 23:59:59 of that day so the between includes every report
			// entered on the last day, for example 10/05 becomes 10/05 23:59:59. When only a start
			// date is given, the start date is the last day, so every report of that day matches.
			map.put("dtEmissaoAte", (custoProducaoFilter.getDtEmissaoAte() != null
					? custoProducaoFilter.getDtEmissaoAte() : custoProducaoFilter.getDtEmissaoDe())
					.toDateTimeAtStartOfDay().plusHours(23).plusMinutes(59).plusSeconds(59)
					.toDate());
		}

		// The operation is left-joined to all of its OperacaoEmpresa rows, so this keeps only the
		// logged company's row, or reports with no row at all, which stops a report from repeating
		// once per company that uses the operation; the scalar subquery expects at most one row
		// per operation and company.
		hql.append("  and (opem is null or opem.idOperacaoEmpresa = (select opem1.idOperacaoEmpresa ");
		hql.append("                                                 from OperacaoEmpresa as opem1 ");
		hql.append("                                                 inner join opem1.operacao as oper1 ");
		hql.append("                                                 inner join opem1.empresa as empr1 ");
		hql.append("                                                 where oper.idOperacao = oper1.idOperacao ");
		hql.append("                                                   and empr1.cdEmpresa = :cdEmpresaLogada )) ");

		// When a collection of order ids is given, HQLUtil.hugeInHQL appends the restriction on
		// orpr.idOrdemProducao to hql and its values to map, working on an ArrayList copy; a null
		// collection means every order.
		if (custoProducaoFilter.getIdOrdensProducoes() != null) {
			HQLUtil.hugeInHQL(new ArrayList(custoProducaoFilter.getIdOrdensProducoes()), "orpr.idOrdemProducao", hql, map);
		}

		// Rows of one order are contiguous and follow entry-date order within it.
		hql.append("order by orpr.idOrdemProducao, info.dtInforme ");

		return dao.namedQuery(CustoOperacionalOrdemProducao.class, hql.toString(), map);
	}


	/**
	 * Abre um trabalho, gerando um informeAberto.
	 * 
	 * @param informeAberto
	 * @return o informe aberto salvo.
	 * @throws AntaraException
	 */
	@AntaraTransactional @IntegrationPoint(value = "InformeAbertoBO", methodAlias = "abrirTrabalho")
	public InformeAberto abrirTrabalho(InformeAberto informeAberto) throws AntaraException {
		
		// Opening runs its steps in a fixed order, and any failure throws before the save: rule
		// validation of the linked orders, duplicate check, reload of the order, quality
		// inspection, sequence and pending-weighing checks, timestamp configuration on the record
		// and each linked order, and the shift check. Only then is the record saved, the stop
		// e-mail sent, earlier unrealized operations saved and the operation alert e-mail sent. A
		// false response from the rules throws BusinessRuleException with the message found under
		// the response key.
		ApontamentoResponse result = apontamentoBusinessRules.validateOrdensProducaoInformeAberto(informeAberto);
		if (result.getResponse()) {
			// A record with a stop event is compared against open stops, any other record against
			// open works, and either kind of duplicate raises MSG_REGISTRO_JA_EXISTENTE.
			if (informeAberto.getEventoParada() != null) {
				verificarExistenciaParada(informeAberto);
			} else {
				verificaExistenciaDeTrabalhoAberto(informeAberto);
			}
			// The e-mail descriptor is built up front with the ABERTO state and is sent only after
			// the save.
			MailEventoParadaManutencao mailEventoParadaManutencao = new MailEventoParadaManutencao(informeAberto.getEventoParada(), AbertoFechadoEnum.ABERTO);
			ParametroInforme parametroInforme = parametroInformeBO.get(informeAberto.getEmpresa());

			// Entry time comes from the server clock, not from the caller; the same instant is
			// passed as a Date and as a Joda LocalDateTime to every configureAberturaTrabalho
			// call, so the record and its linked orders share one start.
			Date dtEntrada = DateUtils.convertData(getDtHrServidor(false));
			LocalDateTime dtEntradaLocalDateTime = LocalDateTime.fromDateFields(dtEntrada);

			if (informeAberto.getOrdemProducao() != null) {
				// The order is replaced by a copy loaded with its programmings and operationals,
				// which the quality DTO and the later configuration read.
				informeAberto.setOrdemProducao(repository.getOrdemProducaoOpProgramacoesOpOperacionais(informeAberto.getOrdemProducao().getIdOrdemProducao(), informeAberto.getEmpresa()));
				LiberacaoQualidadeInspecaoDTO liberacaoQualidadeInspecaoDTO = LiberacaoQualidadeInspecaoFactory.fromInformeAberto(informeAberto);
				inspecaoQualidadeValidationDefinition.create(TipoBloqueioQualidade.APONTAMENTO).validate(liberacaoQualidadeInspecaoDTO);
				
				// The sequence check runs only when the parameter exists and its flag is exactly
				// SIM; any other SimNaoComSenhaEnum value skips it.
				if ((parametroInforme != null) && (SimNaoComSenhaEnum.SIM == parametroInforme.getDmValidaSequenciaOperacional()) && (!operacaoEstaNaOrdemCorreta(informeAberto))) {
					throw new BusinessRuntimeException(I18nMessage.create().concatI18n("OPERACAO_ANTERIOR_DO_FLUXO_NAO_ESTA_EM_PROCESSO").end());
				}
				
				// Reached only when the record has an order, since the weighing lookup needs one.
				verificaPesagemPendenteParaOP(informeAberto, parametroInforme);
				
			}

			// Configuration takes the parameter and both forms of the entry time, and runs after
			// every check on the main order has passed.
			informeAberto.configureAberturaTrabalho(parametroInforme, dtEntrada, dtEntradaLocalDateTime);

			// Each linked order gets the same reload and the same entry time as the main record.
			if (informeAberto.getInformesAbertosOrdensProducoes() != null) {
				for (InformeAbertoOrdemProducao iaop : informeAberto.getInformesAbertosOrdensProducoes()) {
					if (iaop.getOrdemProducao() != null) {
						iaop.setOrdemProducao(repository.getOrdemProducaoOpProgramacoesOpOperacionais(iaop.getOrdemProducao().getIdOrdemProducao(), informeAberto.getEmpresa()));
					}

					iaop.configureAberturaTrabalho(parametroInforme, dtEntrada, dtEntradaLocalDateTime);
				}
			}

			// A missing shift throws BusinessRuntimeException with the required-field message;
			// this comes after configuration but before anything is saved by this method.
			if (informeAberto.getTurno() != null) {
				repository.save(informeAberto);
				mailEventoParadaService.enviaMailEventoParada(informeAberto, mailEventoParadaManutencao);
				// Earlier operations of the flow are written only when the record points at a
				// specific operational.
				if (null != informeAberto.getOpOperacional()) {
					updateOperacoesAnterioresNaoRealizadas(informeAberto);
				}
				// Only a record with an operation can send the alert e-mail; a stop record without
				// an operation sends none.
				boolean deveEnviarEmail = (informeAberto.getOperacao() != null) && SimNao.SIM.equals(informeAberto.getOperacao().getTipoOperacao().getDmAlertaPorEmail());
				if (deveEnviarEmail) {
					aberturaInformeOperacaoOrdemProducaoMailService.enviaMail(informeAberto);
				}
				return informeAberto;
			} else {
				throw new BusinessRuntimeException(DefaultMessages.formatMessage(DefaultMessages.get("DIALOG_CAMPO_REQUERIDO"), new String[] { DefaultMessages.get("TURNO") }));
			}
			
			
		} else {
			throw new BusinessRuleException(DefaultMessages.get(result.getMsg()));
			
		}
		
	}

	/**
	 * Public so it can also be called on its own; it throws OP_POSSUI_PESAGENS_PENDENTES when the
	 * company parameter blocks on unconfirmed weighings and the order still has at least one
	 * pending weighing number.
	 */
	public void verificaPesagemPendenteParaOP(InformeAberto informeAberto, ParametroInforme parametroInforme) {
		if (SimNao.SIM.equals(parametroInforme.getBloqueiaInformeSeHouverPesagemNaoEfetivada())) {
			List<Integer> nrsPesagemNaoEfetivadas = ordemProducaoBO.getNrsPesagemNaoEfetivadas(informeAberto.getOrdemProducao());
			if (!nrsPesagemNaoEfetivadas.isEmpty()) {
				throw new BusinessRuleException("OP_POSSUI_PESAGENS_PENDENTES", true);
			}
		}
	}
	
	/**
	 * Salva as operações do fluxo operacional que ainda não foram realizadas.
	 * 
	 * @param informeAberto
	 */
	private void updateOperacoesAnterioresNaoRealizadas(InformeAberto informeAberto) {
		// Saves the operationals that the repository reports as not yet realized along this
		// record's flow; a null or empty list skips the save.
		List<OpOperacional> operacionaisNaoRealizados = repository.getOpOperacionaisRespeitandoFluxoOperacionalNaoRealizados(informeAberto);
		if (CollectionsUtil.isNotEmpty(operacionaisNaoRealizados)) {
			repository.save(operacionaisNaoRealizados);
		}

	}

	/**
	 * Both duplicate checks raise the same message key, so the user sees one message whether an
	 * open work or an open stop already exists.
	 */
	private void verificaExistenciaDeTrabalhoAberto(InformeAberto informeAberto) {
		if (repository.existeTrabalhoAberto(informeAberto)) {
			throw new BusinessRuleException("MSG_REGISTRO_JA_EXISTENTE", true);
		}
	}

	private void verificarExistenciaParada(InformeAberto informeAberto) {
		if (repository.existeParadaAberto(informeAberto)) {
			throw new BusinessRuleException("MSG_REGISTRO_JA_EXISTENTE", true);
		}
	}

	/**
	 * Abre um trabalho, gerando um informeAberto.
	 * 
	 * @param informeAberto
	 *            , dtEntrada
	 * @return o informe aberto salvo.
	 * @throws AntaraException
	 */
	@AntaraTransactional @IntegrationPoint(value = "InformeAbertoBO", methodAlias = "abrirTrabalho")
	public InformeAberto abrirTrabalho(InformeAberto informeAberto, Date dtEntrada) throws AntaraException {
		// Variant with a caller-supplied entry date: unlike the other abrirTrabalho it runs no
		// rule validation, duplicate, sequence or pending-weighing check and sends no operation
		// alert e-mail, but it still runs the quality inspection, the shift check, the saves and
		// the stop e-mail.
		MailEventoParadaManutencao mailEventoParadaManutencao = new MailEventoParadaManutencao(informeAberto.getEventoParada(), AbertoFechadoEnum.ABERTO);
		ParametroInforme parametroInforme = parametroInformeBO.get(informeAberto.getEmpresa());

		LocalDateTime dtEntradaLocalDateTime = LocalDateTime.fromDateFields(dtEntrada);

		if (informeAberto.getOrdemProducao() != null) {
			informeAberto.setOrdemProducao(repository.getOrdemProducaoOpProgramacoesOpOperacionais(informeAberto.getOrdemProducao().getIdOrdemProducao(), informeAberto.getEmpresa()));
			LiberacaoQualidadeInspecaoDTO liberacaoQualidadeInspecaoDTO = LiberacaoQualidadeInspecaoFactory.fromInformeAberto(informeAberto);
			inspecaoQualidadeValidationDefinition.create(TipoBloqueioQualidade.APONTAMENTO).validate(liberacaoQualidadeInspecaoDTO);
		}

		informeAberto.configureAberturaTrabalho(parametroInforme, dtEntrada, dtEntradaLocalDateTime);

		
		if (informeAberto.getInformesAbertosOrdensProducoes() != null) {
			for (InformeAbertoOrdemProducao iaop : informeAberto.getInformesAbertosOrdensProducoes()) {
				if (iaop.getOrdemProducao() != null) {
					iaop.setOrdemProducao(repository.getOrdemProducaoOpProgramacoesOpOperacionais(iaop.getOrdemProducao().getIdOrdemProducao(), informeAberto.getEmpresa()));
				}

				iaop.configureAberturaTrabalho(parametroInforme, dtEntrada, dtEntradaLocalDateTime);
			}
		}
		
		if (informeAberto.getTurno() != null) {
				repository.save(informeAberto);
				mailEventoParadaService.enviaMailEventoParada(informeAberto, mailEventoParadaManutencao);
				if(null != informeAberto.getOpOperacional()) {
					updateOperacoesAnterioresNaoRealizadas(informeAberto);
				}
				return informeAberto;
		} else {
			throw new BusinessRuntimeException(DefaultMessages.formatMessage(DefaultMessages.get("DIALOG_CAMPO_REQUERIDO"), new String[] { DefaultMessages.get("TURNO") }));
		}
	}

	/**
	 * Tells whether the record's operational may start: true when there is no operational, when it
	 * is first in sequence, or when the previous operational has a status that is neither null nor
	 * "N". Example: with operationals at sequences 1, 2 and 3 and the record on 3, the one at 2 is
	 * checked; a status of "N" or null gives false and abrirTrabalho throws.
	 */
	private boolean operacaoEstaNaOrdemCorreta(InformeAberto informeAberto) throws AntaraException {
		if (informeAberto.getOpOperacional() == null) {
			return true;
		}

		OrdemProducao op = informeAberto.getOpOperacional().getOrdemProducao();
		// Sorting the order's operationals by sequence in place is what makes the index and the
		// previous element meaningful.
		op.orderOpOperacionaisBySq();

		// indexOf finds the record's operational through OpOperacional equality in the sorted
		// list.
		int indexOfOpOperacional = op.getOperacionais().indexOf(informeAberto.getOpOperacional());
		if (indexOfOpOperacional == 0) {
			return true;
		}

		OpOperacional previewOpOperacional = null;

		previewOpOperacional = informeAberto.getOpOperacional().getOrdemProducao().getOperacionais().get(indexOfOpOperacional - 1);
		if (!"N".equals(previewOpOperacional.getDmStatusOperacao()) && (previewOpOperacional.getDmStatusOperacao() != null)) {
			return true;
		}
		return false;
	}

	/**
	 * Encerra o trabalho.
	 * 
	 * @param encerramentoInformeAberto
	 * @throws AntaraException
	 */
	@AntaraTransactional @IntegrationPoint(value = "InformeAbertoBO", methodAlias = "encerrarTrabalho")
	public List<Informe> encerrarTrabalho(EncerramentoInformeAberto encerramentoInformeAberto) throws AntaraException, Exception {
		// Closing entry that carries extra data: after rule validation it writes the real
		// instruction values and a trim record, then closes the work at the record's
		// dtEncerramento, passes the created reports to atualizaQtTripaPeleCrua and finally saves
		// the password authorizations. A false response from the rules throws before any of these
		// writes.
		ApontamentoResponse result = apontamentoBusinessRules.validateOrdensProducaoInformeAberto(encerramentoInformeAberto.getInformeAberto());
		if (result.getResponse()) {
			if (encerramentoInformeAberto.hasInstrucoes()) {
				atualizaOperacoesInstrucoes(encerramentoInformeAberto.getValoresReaisProducao());
			}
			if (encerramentoInformeAberto.hasRefilo()){
				atualizaRefiloOrdemProducao(encerramentoInformeAberto.getInformeAberto());
			}
			InformeAberto informeAberto = encerramentoInformeAberto.getInformeAberto();
			List<Informe> encerrarTrabalho = encerrarTrabalho(informeAberto, informeAberto.getDtEncerramento());
			valoresMedicaoRecorteService.atualizaQtTripaPeleCrua(encerrarTrabalho);
			
			alteracaoDadosSenhaUsuarioProgramaService.saveAll(informeAberto.getLiberacoesPorSenha());
			
			return encerrarTrabalho;
		} else {
			throw new BusinessRuleException(DefaultMessages.get(result.getMsg()));
		}
		
	}

	/**
	 * Encerra o trabalho.
	 * 
	 * @param informeAberto
	 * @throws AntaraException
	 */
	@AntaraTransactional
	public List<Informe> encerrarTrabalho(InformeAberto informeAberto) throws AntaraException, Exception {

		// A null end date makes saveInforme take the server time as the exit.
		return encerrarTrabalho(informeAberto, null);
	}

	/**
	 * Encerra o trabalho.
	 * 
	 * @param informeAberto
	 * @param dtFinal
	 * @throws AntaraException
	 */
	@AntaraTransactional
	@IntegrationPoint(value = "InformeAbertoBO", methodAlias = "encerrarTrabalhoDtFinal")
	public List<Informe> encerrarTrabalho(InformeAberto informeAberto, Date dtFinal) throws AntaraException, Exception {
		
		// The automatic lunch stop is handled before the reports are built, and the open record is
		// deleted only after saveInforme returns, so a check that throws leaves the open record in
		// place.
		paradaAutomaticaService.realizacaoParadaAutomaticaAlmocoAoEncerrarTrabalho(informeAberto, dtFinal);
		List<Informe> savedInformes = saveInforme(informeAberto, false, dtFinal);
		repository.deleteInformeAberto(informeAberto);
		
		return savedInformes;
	}

	@IntegrationPoint(value = "InformeAbertoBO", methodAlias = "encerrarParadaDtFinal")
	public List<Informe> encerrarParada(InformeAberto informeAberto, Date dtFinal) throws AntaraException, Exception {
		// Delegates with removerParadaDoInforme set to true, so the stop settings are always
		// cleared from the record.
		return encerrarParada(informeAberto, dtFinal, true);
	}

	@AntaraTransactional
	@IntegrationPoint(value = "InformeAbertoBO", methodAlias = "encerrarParadaDtFinal")
	public List<Informe> encerrarParada(InformeAberto informeAberto, Date dtFinal, boolean removerParadaDoInforme) throws AntaraException, Exception {
		// When the automatic stop service splits the stop around lunch and returns reports, those
		// become the result and saveInforme is skipped; an empty or null list falls back to one
		// report closed at dtFinal.
		MailEventoParadaManutencao mailEventoParadaManutencao = new MailEventoParadaManutencao(informeAberto.getEventoParada(), AbertoFechadoEnum.FECHADO);
		List<Informe> savedInformes = paradaAutomaticaService.realizaParAutAntesDepoisDuranteAlmoco(informeAberto, dtFinal);

		if (CollectionsUtil.isEmpty(savedInformes)) {
			savedInformes = saveInforme(informeAberto, true, dtFinal);

		}
		// With false the record keeps its stop settings because configureEncerramentoParada is not
		// called.
		if(removerParadaDoInforme) {
			informeAberto.configureEncerramentoParada();
		}
		
		// deleteAfterStopEnding decides whether the open record is deleted here or saved back with
		// its changes.
		if (informeAberto.deleteAfterStopEnding()) {
			repository.deleteInformeAberto(informeAberto);
		} else {
			repository.save(informeAberto);
		}
		// The FECHADO e-mail is sent after the record has been deleted or saved.
		mailEventoParadaService.enviaMailEventoParada(informeAberto, mailEventoParadaManutencao);
		
		return savedInformes;
	}

	/**
	 * Opens a stop at server time after rule validation and an open-stop duplicate check; unlike
	 * abrirTrabalho there is no quality inspection and no shift requirement.
	 */
	public InformeAberto abrirParada(InformeAberto informeAberto) throws AntaraException {
		ApontamentoResponse result = apontamentoBusinessRules.validateOrdensProducaoInformeAberto(informeAberto);
		if (result.getResponse()) {
			verificarExistenciaParada(informeAberto);
			MailEventoParadaManutencao mailEventoParadaManutencao = new MailEventoParadaManutencao(informeAberto.getEventoParada(), AbertoFechadoEnum.ABERTO);

			Date dtEntradaParada = DateUtils.convertData(getDtHrServidor(false));

			if (informeAberto.getOrdemProducao() != null) {
				informeAberto.setOrdemProducao(repository.getOrdemProducaoOpProgramacoesOpOperacionais(informeAberto.getOrdemProducao().getIdOrdemProducao(), informeAberto.getEmpresa()));
			}

			// Stop configuration uses only the entry date, and each linked order receives the same
			// date.
			informeAberto.configureAberturaParada(dtEntradaParada);

			if (informeAberto.getInformesAbertosOrdensProducoes() != null) {
				for (InformeAbertoOrdemProducao iaop : informeAberto.getInformesAbertosOrdensProducoes()) {
					if (iaop.getOrdemProducao() != null) {
						iaop.setOrdemProducao(repository.getOrdemProducaoOpProgramacoesOpOperacionais(iaop.getOrdemProducao().getIdOrdemProducao(), informeAberto.getEmpresa()));
					}

					iaop.configureAberturaParada(dtEntradaParada);
				}
			}

			repository.save(informeAberto);
			mailEventoParadaService.enviaMailEventoParada(informeAberto, mailEventoParadaManutencao);
			
			return informeAberto;
		} else {
			throw new BusinessRuleException(DefaultMessages.get(result.getMsg()));
		}
	}

	/**
	 * Abre uma parada, gerando um informeAberto.
	 * 
	 * @param informeAberto
	 *            , dtEntradaParada
	 * @return o informe aberto salvo.
	 * @throws AntaraException
	 */
	public InformeAberto abrirParada(InformeAberto informeAberto, Date dtEntradaParada) throws AntaraException {
		// Same steps as abrirParada, but with the caller's entry date and without the rule
		// validation or the duplicate check.
		MailEventoParadaManutencao mailEventoParadaManutencao = new MailEventoParadaManutencao(informeAberto.getEventoParada(), AbertoFechadoEnum.ABERTO);

		if (informeAberto.getOrdemProducao() != null) {
			informeAberto.setOrdemProducao(repository.getOrdemProducaoOpProgramacoesOpOperacionais(informeAberto.getOrdemProducao().getIdOrdemProducao(), informeAberto.getEmpresa()));
		}

		informeAberto.configureAberturaParada(dtEntradaParada);

		if (informeAberto.getInformesAbertosOrdensProducoes() != null) {
			for (InformeAbertoOrdemProducao iaop : informeAberto.getInformesAbertosOrdensProducoes()) {
				if (iaop.getOrdemProducao() != null) {
					iaop.setOrdemProducao(repository.getOrdemProducaoOpProgramacoesOpOperacionais(iaop.getOrdemProducao().getIdOrdemProducao(), informeAberto.getEmpresa()));
				}

				iaop.configureAberturaParada(dtEntradaParada);
			}
		}

		repository.save(informeAberto);
		mailEventoParadaService.enviaMailEventoParada(informeAberto, mailEventoParadaManutencao);
		return informeAberto;
	}

	/**
	 * Encerra a parada.
	 * 
	 * @param informeAberto
	 * @throws AntaraException
	 */
	@AntaraTransactional
	public List<Informe> encerrarParada(InformeAberto informeAberto) throws AntaraException, Exception {
		// Same steps as encerrarParada with a date and the removal flag, using null as end so the
		// server time applies, and always clearing the stop.
		MailEventoParadaManutencao mailEventoParadaManutencao = new MailEventoParadaManutencao(informeAberto.getEventoParada(), AbertoFechadoEnum.FECHADO);
		List<Informe> savedInformes = paradaAutomaticaService.realizaParAutAntesDepoisDuranteAlmoco(informeAberto, null);

		if (CollectionsUtil.isEmpty(savedInformes)) {
			savedInformes = saveInforme(informeAberto, true, null);
		}

		informeAberto.configureEncerramentoParada();

		if (informeAberto.deleteAfterStopEnding()) {
			repository.deleteInformeAberto(informeAberto);
		} else {
			repository.save(informeAberto);
		}

		mailEventoParadaService.enviaMailEventoParada(informeAberto, mailEventoParadaManutencao);

		return savedInformes;
	}

	/**
	 * Cria uma medição de peso intermediário na OP ao encerrar o apontamento, quando o tipo de operação requer medição.
	 */
	private void criaMedicaoPesoIntermediarioPeloEncerramentoApontamento(InformeAberto informeAberto, Date dtFinal) {
		// Runs only for non-manual records whose operation type requires a measurement at
		// reporting; such a record must therefore have an operation and an order.
		if (!SimNao.SIM.equals(informeAberto.getDmInformeManual()) && SimNao.SIM.equals(informeAberto.getOperacao().getTipoOperacao().getDmRequerMedicaoNoApontamento())) {
			// Loads a fresh order and initializes its intermediate weights so the new entry is
			// added to a loaded collection before the order is saved.
			OrdemProducao op = dao.load(OrdemProducao.class, informeAberto.getOrdemProducao().getIdOrdemProducao());
			dao.initialize(op.getOpPesoIntermediario());

			// The phase is the one mapped to this operation and company, or otherwise the company
			// default.
			FaseDesclassificacao fase = getFaseDesclassificacao(informeAberto.getOperacao(), informeAberto.getEmpresa());
			OpPesoIntermediario pesoIntermediario = new OpPesoIntermediario();
			pesoIntermediario.setOrigemInformeProducao(SimNao.SIM);
			pesoIntermediario.setEmpresa(informeAberto.getEmpresa());
			// Only the calendar day of dtFinal is kept.
			pesoIntermediario.setDtMedicao(DateUtils.convertDateToLocalDate(dtFinal));
			pesoIntermediario.setFaseDesclassificacao(fase);
			pesoIntermediario.setMaquina(informeAberto.getMaquina());
			pesoIntermediario.setOrdemProducao(informeAberto.getOrdemProducao());
			pesoIntermediario.setQtdeGerencial(informeAberto.getQtMedidaArea());
			pesoIntermediario.setQtdeKgRecorte(0.0);
			// intValue truncates, so a qtPeles of 12.7 is stored as 12.
			pesoIntermediario.setQtdePrincipal(informeAberto.getQtPeles().intValue());
			pesoIntermediario.setUsuarioStamp(informeAberto.getUsuarioStamp());
			op.getOpPesoIntermediario().add(pesoIntermediario);
			// The new entry is saved through its order rather than on its own.
			dao.save(op);
		}
	}

	/**
	 * Looks up the phase mapped to the operation and company by example. With no mapping it
	 * returns the company parameter's default phase for intermediate weights, and with several
	 * mappings it takes the first one the facade returns.
	 */
	public FaseDesclassificacao getFaseDesclassificacao(Operacao operacao, Empresa empresa) {
		FaseDesclassificacaoOperacao example = new FaseDesclassificacaoOperacao();
		example.setEmpresa(empresa);
		example.setOperacao(operacao);
		List<FaseDesclassificacaoOperacao> found = daseDesclassificacaoOperacaoFacade.query(example);
		if (found.isEmpty()) {
			ParametroInforme parametroInforme = parametroInformeBO.get(empresa);

			return parametroInforme.getFaseDesclassificacaoPadraoPesosIntermediarios();
		}

		return found.get(0).getFaseDesclassificacao();
	}

	/**
	 * @param informeAberto
	 * @throws Exception
	 */
	@AntaraTransactional
	public List<Informe> saveInforme(InformeAberto informeAberto, Boolean encerramentoParada, Date dtFinal) throws Exception {

		// Turns an open record into saved reports: it validates, builds and configures the main
		// Informe, corrects shift programmings, splits time, adds persons, checks sequence, exit
		// date and fiscal cost, saves it, then builds and saves one child per linked order
		// pointing back to it. The returned list holds the main report first, followed by the
		// children in the order of the linked list.
		if (((!"P".equals(informeAberto.getDmTipoEncerramentoOp())) && (informeAberto.getEventoParada() == null))) {
			// The earlier-open check is skipped for closing type "P" and for stops.
			validaDtEntradaInformeAbertoAnterior(informeAberto);
		}
		// Stops also skip the area measurement check.
		if ((informeAberto.getEventoParada() == null)) {
			validaTipoOperacaoTemValorMedicaoAreaInformada(informeAberto);
		}

		List<Informe> savedInformes = new ArrayList<Informe>();
		ParametroInforme parametroInforme = parametroInformeBO.get(informeAberto.getEmpresa());

		// A null end date is replaced by the server time, and this one dtFinal is then used for
		// the weight entry, the main report and every child.
		if (dtFinal == null) {
			dtFinal = DateUtils.convertData(getDtHrServidor(false));
		}

		// The intermediate weight is recorded for work closings only, before any report is built.
		if ((informeAberto.getEventoParada() == null)) {
			criaMedicaoPesoIntermediarioPeloEncerramentoApontamento(informeAberto, dtFinal);
		}

		Informe informe = ApontamentoFactory.createInforme(informeAberto, encerramentoParada, dtFinal, informeAberto.getOpOperacional(), informeAberto.getOrdemProducao(), informeAberto.getLoteExpediente(), informeAberto.getVolume());
		// Closing a stop always records zero qtPeles, whatever the open record holds.
		informe.setQtPeles(encerramentoParada ? 0.0 : informeAberto.getQtPeles());
		informe.setNrVezes(informeAberto.getNrVezes());
		informe.setQtMedidaArea(informeAberto.getQtMedidaArea());
		informe.setDmTipoEncerramentoOp(informeAberto.getDmTipoEncerramentoOp());
		informe.setQtPelesDefeituosas(informeAberto.getQtPelesDefeituosas());
		informe.setQtRefiloWetBlue(informeAberto.getQtRefiloWetBlue());
		informe.setQtRefiloSemiAcabado(informeAberto.getQtRefiloSemiAcabado());
		informe.setQtRefiloAcabado(informeAberto.getQtRefiloAcabado());

		if (informe.getOrdemProducao() != null) {
			// The reloaded order gives configureInforme and the sequence lookup the operationals
			// they read.
			informe.setOrdemProducao(repository.getOrdemProducaoOpProgramacoesOpOperacionais(informe.getOrdemProducao().getIdOrdemProducao(), informe.getEmpresa()));
		}

		informe.configureInforme(parametroInforme);

		// Corrige as programacoes dos turnos quando o setor da programacao ja foi realizado
		if ((informe.getOpOperacional() != null) && (informe.getOpOperacional().getOpProgramacao() != null) && (encerrouSetorProgramacao(informe.getOpOperacional().getOpProgramacao()))) {
			programacaoProducaoBO.corrigeProgramacoesTurnosDias(informe.getOpOperacional().getOpProgramacao());
		}

		// The total is computed once and passed to every updateTempoTrabalhoOuParada call, for the
		// main report and each child, so all of them split the same total.
		Double qtTotalInformeAberto = apontamentoTempoInformeService.getQtTotalInformesVinculados(informe, informeAberto, encerramentoParada);
		apontamentoTempoInformeService.updateTempoTrabalhoOuParada(informeAberto, informe, qtTotalInformeAberto);

		// Persons are taken from the open record and attached to the report before it is saved.
		ApontamentoFactory.createInformesPessoas(informe, informeAberto);

		// Sequence rule: with the parameter at SIM and an operational beyond sequence 1, the
		// operational one sequence earlier must have a closing type accepted by
		// StrUtil.validateString, and a "T" closing also needs that earlier one at status "E".
		// Example: closing sequence 4 with "T" while sequence 3 has status "N" throws. Records
		// with a stop skip the rule.
		if ((informe.getOrdemProducao() != null) && (SimNaoComSenhaEnum.SIM == parametroInforme.getDmValidaSequenciaOperacional())) {
			OpOperacional opOperacional = informe.getOpOperacional();

			if ((opOperacional != null) && (opOperacional.getSqOpOperacional().intValue() > 1)) {
				OpOperacional previousOpOperacional = informe.getOrdemProducao().getOpOperacionalBySequence(opOperacional.getSqOpOperacional().intValue() - 1);

				if ((previousOpOperacional != null) && (!informeAberto.hasParada())) {
					if (!StrUtil.validateString(previousOpOperacional.getDmTipoEncerramento())) {
						I18nMessage message = I18nMessage.create();
						message.concatI18n("EXISTE_OPERACAO_ANTERIOR_NAO_FINALIZADA");

						throw new BusinessRuleException(message);
					}

					if ("T".equals(opOperacional.getDmTipoEncerramento()) && (!"E".equals(previousOpOperacional.getDmStatusOperacao()))) {
						throw new BusinessRuleException(DefaultMessages.get("OPERACAO_ANTERIOR_FOI_ENCERRADA_PARCIALMENTE"));
					}
				}
			}
		}

		// dtInformeSaida comes from the report built above from dtFinal, so an end date supplied
		// by the caller is held against the server clock here.
		this.validaDtInformeSaida(informe);
		
		// The fiscal cost validator runs last, just before the main report is saved.
		this.validaCustoFiscal(informe);
		
		repository.saveInforme(informe);

		savedInformes.add(informe);

		// Each linked order becomes a child report that shares the main report's dtFinal, persons
		// and time total but carries its own quantities, variant, authorization type and closing
		// type.
		for (InformeAbertoOrdemProducao informeAbertoOP : informeAberto.getInformesAbertosOrdensProducoes()) {
			Informe inf = ApontamentoFactory.createInforme(informeAberto, encerramentoParada, dtFinal, informeAbertoOP.getOpOperacional(), informeAbertoOP.getOrdemProducao(), informeAbertoOP.getLoteExpediente(), informeAbertoOP.getVolume());
			
			inf.setDmTipoInformeAutorizado(informeAbertoOP.getDmTipoInformeAutorizado());
			// The back-reference to the main report is what lets informesOperadorByMachine leave
			// out the children of an excluded report.
			inf.setInformeMultiPartida(informe);
			inf.setQtPeles(encerramentoParada ? 0.0 : informeAbertoOP.getQtPeles());
			inf.setNrVezes(informeAbertoOP.getNrVezes());
			inf.setVarianteOperacao(informeAbertoOP.getVarianteOperacaoSelecionado());
			inf.setDmTipoEncerramentoOp(informeAbertoOP.getDmTipoEncerramentoOp());
			inf.setQtPelesDefeituosas(informeAbertoOP.getQtPelesDefeituosas());

			if (inf.getOrdemProducao() != null) {
				inf.setOrdemProducao(repository.getOrdemProducaoOpProgramacoesOpOperacionais(inf.getOrdemProducao().getIdOrdemProducao(), informe.getEmpresa()));
			}

			inf.configureInforme(parametroInforme);

			// Corrige as programacoes dos turnos quando o setor da programacao ja foi realizado
			if ((inf.getOpOperacional() != null) && (inf.getOpOperacional().getOpProgramacao() != null) && (encerrouSetorProgramacao(inf.getOpOperacional().getOpProgramacao()))) {
				programacaoProducaoBO.corrigeProgramacoesTurnosDias(inf.getOpOperacional().getOpProgramacao());
			}

			// Uses the total computed for the main report rather than computing one per child.
			apontamentoTempoInformeService.updateTempoTrabalhoOuParada(informeAbertoOP, inf, qtTotalInformeAberto);

			ApontamentoFactory.createInformesPessoas(inf, informeAberto);

			repository.saveInforme(inf);

			savedInformes.add(inf);
		}

		return savedInformes;
	}

	private void validaCustoFiscal(Informe informe) {
		custoIntegradoFiscalValidator.validate(informe);
	}

	/**
	 * Rejects an exit later than the server clock. Example: with the server at 10:00 and an exit
	 * at 10:05 it throws a message listing entry, exit, current time and the leader's name, plus
	 * machine, operation and stop event when each is present.
	 */
	private void validaDtInformeSaida(Informe informe) {
		Date dataAtual = DateUtils.convertData(getDtHrServidor(false));
		
		if (dataAtual.before(informe.getDtInformeSaida())){
			I18nMessage message = I18nMessage.create();
			// Dates in the message use two-digit day, month and year followed by hours and
			// minutes.
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yy HH:mm");
			
			message.concatI18n("NAO_E_POSSIVEL_ENCERRAR_INFORME_APOS_DATA_ATUAL").concat("\n");
			
			message.concatI18n("DATA_ENTRADA").concat(": ").concat(dateFormat.format(informe.getDtInforme()))
			.concat("\n");
			message.concatI18n("DATA_SAIDA").concat(": ").concat(dateFormat.format(informe.getDtInformeSaida()))
			.concat("\n");
			message.concatI18n("DATA_ATUAL").concat(": ").concat(dateFormat.format(dataAtual)).concat("\n");
			message.concatI18n("OPERADOR_LIDER").concat(": ").concat(informe.getPessoa().getNmRazaoSocial()).concat("\n");
			
			if (informe.getMaquina()!=null){
				message.concatI18n("MAQUINA").concat(": ").concat(informe.getMaquina().toFormattedString()).concat("\n");
			}
			
			if (informe.getOperacao()!=null){
				message.concatI18n("OPERACAO").concat(": ").concat(informe.getOperacao().toFormattedString()).concat("\n");
			}
			
			if (informe.getEventoParada()!=null){
				message.concatI18n("EVENTO_PARADA").concat(": ").concat(informe.getEventoParada().getNmEventoParada());
			}
			
			throw new BusinessRuntimeInternationalizedException(message);
		}
	}

	/**
	 * For non-manual work closings whose operation type requires a measurement, a null area
	 * measure throws QUANTIDADE_MEDIADA_NAO_INFORMADA_TIPO_REQUER.
	 */
	private void validaTipoOperacaoTemValorMedicaoAreaInformada(InformeAberto informeAberto) {
		if (!SimNao.SIM.equals(informeAberto.getDmInformeManual()) && SimNao.SIM.equals(informeAberto.getOperacao().getTipoOperacao().getDmRequerMedicaoNoApontamento()) && (null == informeAberto.getQtMedidaArea())) {
			throw new BusinessRuleException(I18nMessage.create().concatI18n("QUANTIDADE_MEDIADA_NAO_INFORMADA_TIPO_REQUER").end());
		}

	}

	/**
	 * Blocks closing when another open record of the same order, entered earlier, is on a lower
	 * sequence. Example: closing sequence 3 entered at 09:00 while sequence 2 of that order is
	 * still open since 08:00 throws EXISTE_OPERACAO_ANTERIOR_NAO_FINALIZADA; had sequence 2 been
	 * entered at 09:30 it would pass.
	 */
	private void validaDtEntradaInformeAbertoAnterior(InformeAberto informeAberto) {
		if ((informeAberto.getOrdemProducao() != null) && (informeAberto.getOpOperacional() != null)) {
			List<InformeAberto> informesAbertos = repository.getInformeAbertos(informeAberto.getOrdemProducao());

			if (CollectionsUtil.isNotEmpty(informesAbertos)) {
				for (InformeAberto inab : informesAbertos) {
					
					dao.evict(inab); // não passar pelo dirty check.
					// The record being closed appears in the list too and is skipped by comparing
					// ids.
					if (inab.getIdInformeAberto().intValue()!=informeAberto.getIdInformeAberto().intValue()){
					if ((inab.getDtEntrada() != null) && (inab.getDtEntrada().before(informeAberto.getDtEntrada())) && (inab.getOpOperacional().getSqOpOperacional().intValue() < informeAberto.getOpOperacional().getSqOpOperacional().intValue())) {
						I18nMessage message = I18nMessage.create();
						message.concatI18n("EXISTE_OPERACAO_ANTERIOR_NAO_FINALIZADA");

						throw new BusinessRuleException(message);
					}}
				}
			}
		}
	}

	/**
	 * A programming counts as done once dtRealizada is set.
	 */
	private boolean encerrouSetorProgramacao(OpProgramacao opProgramacao) {
		return(opProgramacao.getDtRealizada() != null);
	}

	public Double getQtRealizadaOperacaoOrdemProducao(Operacao operacao, OpOperacional opOperacional, OrdemProducao ordemProducao, Empresa empresa) throws AntaraException {
		return repository.getQtRealizadaOperacaoOrdemProducao(operacao, opOperacional, ordemProducao, empresa);
	}

	public List<InformeAberto> queryByExample(InformeAberto example) throws AntaraException {
		return repository.queryByExample(example);
	}

	public List<InformeAberto> getInformesAbertosByPessoa(Pessoa id, Boolean withSugestionsForEnding) throws AntaraException {
		return repository.getInformesAbertosByPessoa(id, withSugestionsForEnding);
	}

	public InformeAberto getInformeAberto(Integer id) throws AntaraException {
		return repository.getInformeAberto(id);
	}

	public List<InformeAberto> operatorIsAuxiliary(Pessoa operador) throws AntaraException {
		return repository.operatorIsAuxiliary(operador);
	}

	public List<InformeAberto> operatorIsAuxiliary(Pessoa operador, Informe informeAberto) throws AntaraException {
		return repository.operatorIsAuxiliary(operador, informeAberto);
	}

	public List<InformeAberto> machineIsWorking(Maquina maquina, Boolean secadorAereo) throws AntaraException {
		return repository.machineIsWorking(maquina, secadorAereo);
	}

	public List<InformeAberto> operatorIsLeader(Pessoa operador) throws AntaraException {
		return repository.operatorIsLeader(operador);
	}

	public Boolean existsMaquinaOperacao(Maquina maquina, Operacao operacao) throws AntaraException {
		return repository.existsMaquinaOperacao(maquina, operacao);
	}

	public EstatisticaDiaOperador getEstatisticaDiaOperador(Pessoa operador, Turno turno, Date date) throws AntaraException {
		return repository.getEstatisticaDiaOperador(operador, turno, date);
	}

	/**
	 * Picks the shift item from the record's shift and its entry date.
	 */
	public TurnoItem getTurnoItem(InformeAberto informeAberto) throws AntaraException {
		return repository.getTurnoItem(informeAberto.getTurno(), informeAberto.getDtEntrada());
	}

	public List<OpOperacional> getOpOperacionais(OrdemProducao ordemProducao) throws AntaraException {
		return repository.getOpOperacionais(ordemProducao);
	}

	/**
	 * Lists reports with order, machine, operation and stop details, one row per report,
	 * optionally limited by company, order, date range and machine codes.
	 */
	public List<InformeReport> reportInforme(InformeRepFilter filter) throws AntaraException {
		List<Object> parameters = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();

		hql.append("select info.dtInforme as dtInforme ");
		hql.append("      ,info.dtInformeSaida as dtInformeSaida ");
		hql.append("      ,info.dtInformeAjustada as dtInformeAjustada ");
		hql.append("      ,info.nrVezes as nrVezes ");
		hql.append("      ,info.nrMinTrabalhados as nrMinTrabalhados ");
		hql.append("      ,info.qtPeles as qtPeles ");
		hql.append("      ,info.dmTipoEncerramentoOp as dmTipoEncerramentoOp ");
		hql.append("      ,maqu.cdMaquina as cdMaquina ");
		hql.append("      ,maqu.nmMaquina as nmMaquina ");
		hql.append("      ,oper.cdOperacao as cdOperacao ");
		hql.append("      ,oper.nmOperacao as nmOperacao ");
		hql.append("      ,turn.cdTurno as cdTurno ");
		hql.append("      ,evpa.nmEventoParada as nmEventoParada ");
		hql.append("      ,evpa.dmSiglaMaquina as dmSiglaMaquina ");
		hql.append("	  ,orpr.nrOrdemProducao as nrOrdemProducao ");
		hql.append("	  ,(trim(str(orpr.nrOrdemProducao)) || '-' || orprEmpr.cdLetraEmpresa || '-' || orprLean.txLetraAno || '-' || orprTiop.cdTipoOrdemProducao) as txOrdemProducao ");
		hql.append("      ,orpr.qtFator as qtFator ");
		hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append("      ,cor.nmDetalheCaracteristica as nmCor ");
		hql.append("      ,loex.idLoteExpediente as idLoteExpediente ");
		hql.append("      ,volu.idVolume as idVolume ");
		// Counts the linked persons plus one for the leader; the left join gives 1 when there are
		// no extra persons.
		hql.append("      ,count(inpe)+1 as qtOperarios ");
		hql.append("from Informe as info ");
		hql.append("inner join info.pessoa as func ");
		hql.append("left join info.turno as turn ");
		hql.append("left join info.opOperacional as opop  ");
		hql.append("left join info.ordemProducao as orpr ");
		hql.append("left join orpr.empresa as orprEmpr ");
		hql.append("left join orpr.letraAno as orprLean ");
		hql.append("left join orpr.tipoOrdemProducao as orprTiop ");
		hql.append("left join orpr.cor as cor ");
		hql.append("left join orpr.artigo as arti ");
		hql.append("left join info.loteExpediente as loex  ");
		hql.append("left join info.volume as volu ");
		hql.append("left join info.maquina as maqu ");
		hql.append("left join info.operacao as oper ");
		hql.append("left join info.eventoParada as evpa ");
		hql.append("left join info.informesPessoas as inpe ");
		hql.append("where 1 = 1 ");

		// Positional parameters are added in the same order as their '?' in the text, so any new
		// condition must keep that order.
		if (filter.getEmpresa() != null) {
			hql.append(" and info.empresa.cdEmpresa = ? ");
			parameters.add(filter.getEmpresa().getCdEmpresa());
		}
		if (filter.getOrdemProducao() != null) {
			hql.append(" and orpr.idOrdemProducao = ? ");
			parameters.add(filter.getOrdemProducao().getIdOrdemProducao());
		}
		// The date range applies only when both dates are present.
		if ((filter.getDataInicial() != null) && (filter.getDataFinal() != null)) {
			hql.append("and info.dtInforme between ? and ? ");
			parameters.add(filter.getDataInicial());
			parameters.add(filter.getDataFinal());
		}

		HQLRangeParser parser = new HQLRangeParser();
		// Machine codes are parsed with the OR operator.
		if (filter.hasMaquinas()) {
			parser.parse("maqu.cdMaquina", filter.getCdsMaquinas(), false, HQLRangeParser.Operator.OR);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		// Every selected column that is not aggregated is grouped, so the count is taken per
		// report.
		hql.append("group by info.dtInforme ");
		hql.append("        ,info.dtInformeSaida ");
		hql.append("        ,info.dtInformeAjustada ");
		hql.append("        ,info.nrVezes ");
		hql.append("        ,info.nrMinTrabalhados ");
		hql.append("        ,info.qtPeles ");
		hql.append("        ,info.dmTipoEncerramentoOp ");
		hql.append("        ,maqu.cdMaquina ");
		hql.append("        ,maqu.nmMaquina ");
		hql.append("        ,oper.cdOperacao ");
		hql.append("        ,oper.nmOperacao ");
		hql.append("        ,turn.cdTurno ");
		hql.append("        ,evpa.nmEventoParada ");
		hql.append("        ,evpa.dmSiglaMaquina ");
		hql.append("        ,orpr.nrOrdemProducao ");
		hql.append("	    ,orprEmpr.cdLetraEmpresa ");
		hql.append("	    ,orprLean.txLetraAno ");		
		hql.append("        ,orprTiop.cdTipoOrdemProducao ");
		hql.append("        ,orpr.qtFator ");
		hql.append("        ,arti.nmDetalheCaracteristica ");
		hql.append("        ,cor.nmDetalheCaracteristica ");
		hql.append("        ,loex.idLoteExpediente ");
		hql.append("        ,volu.idVolume ");
		hql.append("order by maqu.cdMaquina, info.dtInforme ");

		List<InformeReport> result = dao.query(InformeReport.class, hql.toString(), parameters.toArray());

		// Re-sorts in Java by machine code padded by StrUtil.lpad to width 10 with "0", followed
		// by the entry date as text, so shorter codes come first: "5" becomes "0000000005" and
		// sorts before "12" as "0000000012", unlike the text order of the HQL.
		Collections.sort(result, new Comparator<InformeReport>(){
			@Override
			public int compare(InformeReport o1, InformeReport o2){
				String str1 = StrUtil.lpad(o1.getCdMaquina(), 10, "0");
				str1 = str1+o1.getDtInforme();
				
				String str2 = StrUtil.lpad(o2.getCdMaquina(), 10, "0");
				str2 = str2+o2.getDtInforme().toString();
				
				return str1.compareTo(str2);
			}
		});
		return result;
	}

	/**
	 * Searches reports by optional date range, company, employee, machine, operation and stop
	 * event, newest first.
	 */
	public List<InformeQueryView> pesquisaInforme(PesquisaInforme bean) throws AntaraException {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select info.idInforme as idInforme ");
		hql.append("      ,info.dtInforme as dtInforme ");
		hql.append("      ,info.dtInformeSaida as dtInformeSaida ");
		hql.append("      ,func.nmFantasia as nmFuncionario ");
		hql.append("      ,maqu.nmMaquina as nmMaquina ");
		hql.append("      ,oper.nmOperacao as nmOperacao ");
		hql.append("      ,evpa.nmEventoParada as nmEventoParada ");
		hql.append("from Informe as info ");
		hql.append("inner join info.empresa as empr ");
		hql.append("inner join info.pessoa as func ");
		hql.append("left  join info.maquina as maqu ");
		hql.append("left  join info.operacao as oper ");
		hql.append("left  join info.eventoParada as evpa ");
		hql.append("where 1 = 1 ");

		if (bean.getDtInformeInicial() != null) {
			// The start is parsed from the start date's string form, and the end is the last hour
			// of the chosen day as returned by DateUtils.retornaUltimaHoraDoDia.
			parameters.put("dtInicial", DateUtils.convertData(bean.getStrDtInformeInicial()));

			// Without a final date the range ends at the last hour of the initial date.
			hql.append(" and info.dtInforme between :dtInicial and :dtFinal ");
			String strDtFinal = bean.getDtInformeFinal() != null ? bean.getStrDtInformeFinal() : bean.getStrDtInformeInicial();
			parameters.put("dtFinal", DateUtils.retornaUltimaHoraDoDia(DateUtils.convertDateToLocalDate(DateUtils.convertData(strDtFinal))));
		}

		if (bean.getEmpresa() != null) {
			hql.append(" and empr.cdEmpresa = :cdEmpresa ");
			parameters.put("cdEmpresa", bean.getEmpresa().getCdEmpresa());
		}
		if (bean.getFuncionario() != null) {
			hql.append(" and func.cdPessoa = :cdFuncionario ");
			parameters.put("cdFuncionario", bean.getFuncionario().getCdPessoa());
		}
		if (bean.getMaquina() != null) {
			hql.append(" and maqu.idMaquina = :idMaquina ");
			parameters.put("idMaquina", bean.getMaquina().getIdMaquina());
		}
		if (bean.getOperacao() != null) {
			hql.append(" and oper.idOperacao = :idOperacao ");
			parameters.put("idOperacao", bean.getOperacao().getIdOperacao());
		}
		if (bean.getEventoParada() != null) {
			hql.append(" and evpa.idEventoParada = :idEventoParada ");
			parameters.put("idEventoParada", bean.getEventoParada().getIdEventoParada());
		}

		hql.append(" order by info.dtInforme DESC ");
		return dao.namedQuery(InformeQueryView.class, hql.toString(), parameters);
	}

	/**
	 * Loads one report with its associations fetched and then initialized, so they can be read
	 * afterwards; returns null when no report has that id.
	 */
	public Informe getPesquisaInforme(Serializable idInforme) throws AntaraException {
		List<Object> parameters = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select info ");
		hql.append("from Informe as info ");
		hql.append("inner join fetch info.empresa ");
		hql.append("inner join fetch info.pessoa ");

		hql.append("left  join fetch info.ordemProducao as orpr ");
		hql.append("left  join fetch orpr.empresa ");
		hql.append("left  join fetch orpr.letraAno ");
		hql.append("left  join fetch orpr.tipoOrdemProducao ");
		hql.append("left  join fetch orpr.animalBase ");

		hql.append("left  join fetch info.loteExpediente as loex ");
		hql.append("left  join fetch loex.expediente as expe ");
		hql.append("left  join fetch loex.animalBase ");
		hql.append("left  join fetch expe.empresa ");

		hql.append("left  join fetch info.volume as volu ");
		hql.append("left  join fetch info.ordemServico ");
		hql.append("left  join fetch info.maquina ");
		hql.append("left  join fetch info.operacao ");
		hql.append("left  join fetch info.opOperacional ");
		hql.append("left  join fetch info.informeMultiPartida ");
		hql.append("left  join fetch info.eventoParada ");
		hql.append("where info.idInforme = ? ");

		parameters.add(idInforme);

		List<Informe> result = dao.query(hql.toString(), parameters.toArray());
		Informe informe = null;

		// Only the first row is used.
		if ((result != null) && (result.size() > 0)) {
			informe = result.get(0);
			dao.initialize(informe.getEmpresa());
			dao.initialize(informe.getPessoa());
			initializeOrdemProducao(informe.getOrdemProducao());
			initializeLoteExpediente(informe.getLoteExpediente());
			dao.initialize(informe.getVolume());
			dao.initialize(informe.getOrdemServico());
			dao.initialize(informe.getMaquina());
			dao.initialize(informe.getOperacao());
			dao.initialize(informe.getOpOperacional());
			dao.initialize(informe.getInformeMultiPartida());
			dao.initialize(informe.getEventoParada());
		}

		return informe;
	}

	/**
	 * Lists reports of the filter's company inside the date range in which the employee is the
	 * leader or one of the linked persons; company, both dates and employee must all be set.
	 */
	public List<ConsultaInformeFuncionarioView> consultaInformeFuncionario(InformeFuncionarioFilter filter) throws AntaraException {
		Map<String, Object> map = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select info.idInforme as infoIdInforme ");
		// Builds a display text from expedient number, year, company letter and lot sequence
		// joined by hyphens, next to a similar text for the order.
		hql.append("     ,(trim(str(expe.nrExpediente)) || '-' || trim(str(expe.nrAno)) || '-' || emprExpe.cdLetraEmpresa || '-' || trim(str(loex.sqLoteExpediente))) as txExpediente ");
		hql.append("     ,(trim(str(orpr.nrOrdemProducao)) || '-' || emprOrpr.cdLetraEmpresa || '-' || lean.txLetraAno || '-' || tiop.cdTipoOrdemProducao) as txOrdemProducao ");

		hql.append("      ,info.dtInforme as infoDtInforme ");
		hql.append("      ,info.dtInformeSaida as infoDtInformeSaida ");
		hql.append("      ,oper.nmOperacao as operNmOperacao ");
		hql.append("      ,maqu.nmMaquina as maquNmMaquina ");
		hql.append("      ,volu.idVolume as voluIdVolume ");
		hql.append("      ,evpa.nmEventoParada as evpaNmEventoParada ");
		hql.append("      ,evpa.dmSiglaHomem as evpaDmSiglaHomem ");
		hql.append("      ,info.nrMinTrabalhados as infoNrMinTrabalhados ");
		hql.append("      ,info.nrVezes as infoNrVezes ");
		hql.append("      ,info.dmTipoHora as infoDmTipoHora ");
		hql.append("      ,info.qtPeles as infoQtPeles ");
		hql.append("	  ,vaop.cdVarianteOperacao as cdVarianteOperacao ");
		hql.append("	  ,vaop.nmVarianteOperacao as nmVarianteOperacao ");

		hql.append("from Informe as info ");
		hql.append("inner join info.empresa as empr ");
		hql.append("left  join info.operacao as oper ");
		hql.append("left  join info.maquina as maqu ");
		hql.append("left  join info.pessoa as func ");
		hql.append("left  join info.ordemProducao as orpr ");
		hql.append("left  join orpr.tipoOrdemProducao as tiop ");
		hql.append("left  join orpr.letraAno as lean ");
		hql.append("left  join orpr.empresa as emprOrpr ");
		hql.append("left  join info.loteExpediente as loex ");
		hql.append("left  join loex.expediente as expe ");
		hql.append("left  join expe.empresa as emprExpe ");
		hql.append("left  join info.volume as volu ");
		hql.append("left  join info.eventoParada as evpa ");
		hql.append("left  join info.varianteOperacao as vaop ");
		hql.append("where empr.cdEmpresa = :cdEmpresa ");

		map.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		hql.append("  and info.dtInforme between :dataInicial and :dataFinal ");
		map.put("dataInicial", filter.getDataInicial());
		map.put("dataFinal", filter.getDataFinal());

		// The OR with the InformePessoa subquery brings in reports where the employee only took
		// part.
		hql.append(" and ");
		hql.append(" ( ");
		hql.append(" 	func.cdPessoa = :cdFuncionario ");
		hql.append(" 	or exists (from InformePessoa as iInPes ");
		hql.append(" 		inner join iInPes.informe as iInfo ");
		hql.append(" 		inner join iInPes.pessoa as iPess ");
		hql.append("	 	where  ");
		hql.append("        iInfo.idInforme = info.idInforme ");
		hql.append(" 		and iPess.cdPessoa = :cdFuncionario ");
		hql.append("     ) ");
		hql.append(" ) ");
		map.put("cdFuncionario", filter.getFuncionario().getCdPessoa());

		hql.append("order by info.dtInforme ASC ");

		return dao.namedQuery(ConsultaInformeFuncionarioView.class, hql.toString(), map);
	}

	/**
	 * Valida se a ordem de produção pode ser encerrada com o tipo de encerramento informado.
	 * 
	 * @param ordemProducao
	 * @param dmTipoEncerramento
	 * @throws AntaraException
	 */
	public void productionOrderIsWorking(OrdemProducao ordemProducao, String dmTipoEncerramento) throws AntaraException {
		 // Delegates the closing-type validation of the order to the repository.
		 repository.validateProductionOrderToEndingPO(ordemProducao, dmTipoEncerramento);
	}

	public ParametroInforme getParametroInforme(Empresa empresa) throws AntaraException {
		return repository.getParametroInforme(empresa);
	}

	/**
	 * Setter wiring for the repository; see the field for why it must run first.
	 */
	public void setRepository(InformeAbertoRepository repository) {
		this.repository = repository;
	}

	public void setServerBO(ServerBO serverBO) {
		this.serverBO = serverBO;
	}

	public Empresa getEmpresa(Integer companyCode) throws AntaraException {
		return repository.getEmpresa(companyCode);
	}

	/**
	 * True when the operation code on that order has a closed report with closing type 'T' or any
	 * open record; the second count runs only when the first finds none.
	 */
	public boolean operacaoJaRealizada(Integer cdOperacao, Integer idOp) {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select count(*) from Informe info ");
		hql.append("inner join info.operacao oper ");
		hql.append("inner join info.ordemProducao orpr ");
		hql.append("where info.dmTipoEncerramentoOp = 'T' ");
		hql.append("and oper.cdOperacao = ? ");
		params.add(cdOperacao);
		hql.append("and orpr.idOrdemProducao = ? ");
		params.add(idOp);

		Long result = (Long) dao.uniqueResult(hql.toString(), params.toArray());
		if ((result != null) && (result > 0)) {
			return true;
		}

		hql = new StringBuffer();
		params = new ArrayList<Object>();
		hql.append("select count(*) from InformeAberto info ");
		hql.append("inner join info.operacao oper ");
		hql.append("inner join info.ordemProducao orpr ");

		hql.append("where oper.cdOperacao = ? ");
		params.add(cdOperacao);
		hql.append("and orpr.idOrdemProducao = ? ");
		params.add(idOp);

		result = (Long) dao.uniqueResult(hql.toString(), params.toArray());
		if ((result != null) && (result > 0)) {
			return true;
		}
		return false;
	}

	public List<Informe> informesOperadorByDate(Informe informe) {
		return informesOperadorByDate(informe, null);
	}

	/**
	 * Finds the person's reports whose entry or exit falls inside this report's interval,
	 * optionally excluding one id. A stored report that starts before and ends after the interval
	 * matches neither bound: with 08:00 to 09:00 given, 07:00 to 10:00 is not returned, while
	 * 08:30 to 10:00 is.
	 */
	public List<Informe> informesOperadorByDate(Informe informe, Integer idInformeDesconsiderar) {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select info from Informe info ");
		hql.append(" where 1 = 1 ");
		hql.append(" and info.pessoa = ? ");
		params.add(informe.getPessoa());
		// The same two dates are bound twice, once for each between.
		hql.append(" and ((info.dtInforme between ? and ?) or (info.dtInformeSaida between ? and ?))");
		params.add(informe.getDtInforme());
		params.add(informe.getDtInformeSaida());
		params.add(informe.getDtInforme());
		params.add(informe.getDtInformeSaida());

		if (idInformeDesconsiderar != null) {
			hql.append(" and info.idInforme <> ? ");
			params.add(idInformeDesconsiderar);
		}

		// Operation type and machine are initialized only for reports that have an operation.
		List<Informe> result = dao.query(hql.toString(), params.toArray());
		if (result != null) {
			for (Informe info : result) {
				if (info.getOperacao() != null) {
					dao.initialize(info.getOperacao().getTipoOperacao());
					dao.initialize(info.getMaquina());
				}
			}
		}
		return result;
	}

	public List<Informe> informesOperadorByMachine(Informe informe) {
		return informesOperadorByMachine(informe, null);
	}

	/**
	 * Same overlap rule applied per machine; the excluded id also drops children whose main report
	 * has that id.
	 */
	public List<Informe> informesOperadorByMachine(Informe informe, Integer idInformeDesconsiderar) {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select info from Informe info ");
		hql.append("left join info.informeMultiPartida inmp ");
		hql.append(" where 1 = 1 ");
		hql.append(" and info.maquina = ? ");
		params.add(informe.getMaquina());
		hql.append(" and ((info.dtInforme between ? and ?) or (info.dtInformeSaida between ? and ?))");
		params.add(informe.getDtInforme());
		params.add(informe.getDtInformeSaida());
		params.add(informe.getDtInforme());
		params.add(informe.getDtInformeSaida());

		if (idInformeDesconsiderar != null) {
			hql.append(" and info.idInforme <> ? ");
			hql.append(" and (inmp is null or inmp.idInforme <> ?) ");
			params.add(idInformeDesconsiderar);
			params.add(idInformeDesconsiderar);
		}

		List<Informe> result = dao.query(hql.toString(), params.toArray());
		if (result != null) {
			for (Informe info : result) {
				if (info.getOperacao() != null) {
					dao.initialize(info.getOperacao().getTipoOperacao());
					dao.initialize(info.getMaquina());
				}
			}
		}
		return result;
	}

	public List<Pessoa> getDemaisOperadoresUltimoInforme(Pessoa pessoa) {
		return getDemaisOperadoresUltimoInformeOuInformeAberto(pessoa, true);
	}

	/**
	 * Prefers the companions from the leader's latest open work, and only when there are none
	 * falls back to the latest closed report.
	 */
	public List<Pessoa> getDemaisOperadoresUltimoInformeOuInformeAberto(Pessoa pessoa,
			boolean informesEncerradosSemPessoasComInformesAbertos) {
		List<Pessoa> demaisOperadoresUltimoInformeAberto = getDemaisOperadoresUltimoInformeAberto(pessoa);
		if (CollectionsUtil.isNotEmpty(demaisOperadoresUltimoInformeAberto)) {
			return demaisOperadoresUltimoInformeAberto;
		}
		List<Pessoa> demaisOperadoresUltimoInformeEncerrado = getDemaisOperadoresUltimoInforme(pessoa, informesEncerradosSemPessoasComInformesAbertos);
		return demaisOperadoresUltimoInformeEncerrado;
	}

	/**
	 * Returns null for a null person; otherwise returns the distinct persons linked to the
	 * person's latest non-stop report, where several reports sharing that latest entry time all
	 * count.
	 */
	public List<Pessoa> getDemaisOperadoresUltimoInforme(Pessoa pessoa, boolean somentePessoasSemInformesAbertos) {
		if (pessoa == null) {
			return null;
		}
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select distinct inpe.pessoa ");
		hql.append(" from Informe info ");
		hql.append(" left join info.informesPessoas inpe ");
		hql.append(" where 1 = 1 ");
		hql.append(" and info.pessoa.cdPessoa = :cdPessoa ");
		hql.append(" and info.eventoParada is null ");
		hql.append(" and info.dtInforme = (select max(info2.dtInforme) from Informe info2 ");
		hql.append(" 					   left join info2.informesPessoas inpe2 ");
		hql.append(" 					   where 1 = 1 ");
		hql.append(" 						and info2.pessoa.cdPessoa = :cdPessoa ");
		hql.append(" 						and info2.eventoParada is null )");

		// With the flag set, persons who are leader or auxiliary in any open non-stop record are
		// dropped.
		if (somentePessoasSemInformesAbertos) {
			hql.append(" and not exists(select info3.operadorLider ");
			hql.append("                 from InformeAberto info3 ");
			hql.append("                 left join info3.informesAbertosPessoas inap ");
			hql.append("                 where (info3.operadorLider = inpe.pessoa ");
			hql.append("                         or inap.pessoa = inpe.pessoa) ");
			hql.append("                 and info3.eventoParada is null) ");
		}
		parameters.put("cdPessoa", pessoa.getCdPessoa());
		return dao.namedQuery(hql.toString(), parameters);
	}

	/**
	 * Persons attached to the leader's open non-stop records with the latest entry; several
	 * records with the same latest entry all contribute, and distinct removes repeats.
	 */
	private List<Pessoa> getDemaisOperadoresUltimoInformeAberto(Pessoa pessoa) {

		StringBuffer hql = new StringBuffer();

		hql.append("select distinct iap.pessoa ");
		hql.append(" from InformeAbertoPessoa iap ");

		hql.append(" inner join iap.informeAberto inab ");
		hql.append("where inab.operadorLider.cdPessoa = :cdPessoa ");
		hql.append(" and inab.eventoParada is null ");
		hql.append(" and inab.dtEntrada = (select max(inab2.dtEntrada) from InformeAberto inab2 ");
		hql.append(" 			where inab2.operadorLider.cdPessoa = :cdPessoa ");
		hql.append(" 			  and inab2.eventoParada is null ) ");

		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("cdPessoa", pessoa.getCdPessoa());

		return dao.namedQuery(hql.toString(), parameters);
	}

	public List<InformeAbertoDTO> queryByExampleDTO(InformeAberto example) throws AntaraException {
		return repository.queryByExampleDTO(example);
	}

	public InformeAberto getInformeFromIdInformeAbertoDTO(Integer idInformeAbertoDTO) throws AntaraException {
		return repository.getInformeFromIdInformeAbertoDTO(idInformeAbertoDTO);
	}

	/**
	 * Buscar os apontamentos abertos pela OpOperacional
	 * 
	 * @param operacional
	 * @return lista com registros de InformeAberto, vazia caso nenhum seja encontrado
	 */
	public List<InformeAberto> getInformeAbertoByOpOperacional(OpOperacional operacional) {
		// Open records of the given operational, each with its operational's operation initialized
		// before return.
		HQLBuilder builder = new HQLBuilder();
		builder.append("select inab  ");
		builder.append("from InformeAberto inab ");
		builder.append("inner join inab.opOperacional opop ");
		builder.append("where opop.idOpOperacional = :idOpoperacional ", operacional.getIdOpOperacional());

		List<InformeAberto> informesAbertos = dao.namedQuery(builder.toString(), builder.toNamedParameters());
		for (InformeAberto informeAberto : informesAbertos) {
			if (informeAberto.getOpOperacional() != null) {
				dao.initialize(informeAberto.getOpOperacional().getOperacao());
			}
		}

		return informesAbertos;
	}

	public void deleteInformeAberto(InformeAberto informeAberto) {
		repository.deleteInformeAberto(informeAberto);
	}

	/**
	 * Verificar se existem informes da mesma pessoa que cobrem o periodo do informe passado. Este método deverá ser utilizado para saber se o informe de saida será uma parada ou não
	 * 
	 * @param informe
	 * @return
	 */
	public List<Informe> informeParaParada(Informe informe) {
		// Finds the person's reports that fully cover this report's period and match each of its
		// non-null operational, operation, machine and order, excluding itself by id. Example:
		// 08:00 to 09:00 matches a stored 07:30 to 09:30 but not 08:30 to 09:30.
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select info ");
		hql.append(" from Informe info ");
		hql.append(" left join info.opOperacional opop ");
		hql.append(" left join info.operacao oper ");
		hql.append(" left join info.maquina maqu ");
		hql.append(" left join info.ordemProducao orpr ");
		hql.append(" where 1 = 1 ");

		hql.append(" and info.pessoa = ? ");
		params.add(informe.getPessoa());
		
		if (informe.getOpOperacional() != null) {
			hql.append(" and opop = ? ");
			params.add(informe.getOpOperacional());
		}
		
		if (informe.getOperacao() != null) {
			hql.append(" and oper = ? ");
			params.add(informe.getOperacao());
		}
		
		if (informe.getMaquina() != null) {
			hql.append(" and maqu = ? ");
			params.add(informe.getMaquina());
		}
		
		if (informe.getOrdemProducao() != null) {
			hql.append(" and orpr = ? ");
			params.add(informe.getOrdemProducao());
		}
		
		// Both bounds are inclusive, so a stored report with exactly the same times also matches.
		hql.append(" and (info.dtInforme <= ? and info.dtInformeSaida >= ? ) ");
		params.add(informe.getDtInforme());
		params.add(informe.getDtInformeSaida());
		
		if (informe.getIdInforme() != null) {
			hql.append(" and info.idInforme <> ? ");
			params.add(informe.getIdInforme());
		}

		List<Informe> result = dao.query(hql.toString(), params.toArray());
		if (result != null) {
			for (Informe info : result) {
				if (info.getOperacao() != null) {
					dao.initialize(info.getOperacao().getTipoOperacao());
					dao.initialize(info.getMaquina());
				}
			}
		}
		return result;
	}

	/**
	 * Overwrites the real value of each instruction loaded by id and saves them one by one.
	 */
	private void atualizaOperacoesInstrucoes(List<ValorRealProducao> valoresReaisProducao) {
		for (ValorRealProducao valorRealProducao : valoresReaisProducao) {
			OpOperInstrucao opOperInstrucao = dao.get(OpOperInstrucao.class, valorRealProducao.getIdOpOperInstrucao());
			opOperInstrucao.setVlReal(valorRealProducao.getVlReal());
			dao.save(opOperInstrucao);
		}
	}

	/**
	 * Writes one trim record per closing with the order, company, leader, machine, retalho
	 * kilograms and the day of the adjusted date.
	 */
	private void atualizaRefiloOrdemProducao(InformeAberto informeAberto) {
		RefiloOrdemProducao refiloOrdemProducao = new RefiloOrdemProducao();
		refiloOrdemProducao.setOrdemProducao(informeAberto.getOrdemProducao());
		refiloOrdemProducao.setEmpresa(informeAberto.getEmpresa());
		refiloOrdemProducao.setDtRefilo(DateUtils.convertDateToLocalDate(informeAberto.getDtInformeAjustada()));
		refiloOrdemProducao.setFuncionario(informeAberto.getOperadorLider());
		refiloOrdemProducao.setVlPesoRefilo(informeAberto.getQtQuilosRetalho());
		refiloOrdemProducao.setMaquina(informeAberto.getMaquina());
		refiloOrdemProducao.setUsuarioStamp(informeAberto.getUsuarioStamp());
		dao.save(refiloOrdemProducao);
	}

	/**
	 * Operation variants are matched on their code with no company restriction.
	 */
	private List<CodigoBarraInformeView> queryVarianteOperacao(CodigoBarraFilter filter) {
		StringBuilder hql = new StringBuilder();
		HQLRangeParser parser = new HQLRangeParser();

		hql.append("select vaop.idVarianteOperacao as idCodigoBarraInforme ");
		hql.append("	  ,vaop.nmVarianteOperacao as nmCodigoBarraInforme ");
		hql.append("	  ,vaop.cdVarianteOperacao as cdCodigoBarraInforme ");
		hql.append("	  ,'VA' as key ");
		hql.append("from VarianteOperacao as vaop ");
		hql.append("where 1=1 ");

		parser.parse("vaop.cdVarianteOperacao", filter.getCdVarianteOperacao(), false);
		hql.append(" and ").append(parser.hql()).append(" ");

		return dao.namedQuery(CodigoBarraInformeView.class, hql.toString(), null);
	}

	/**
	 * Consulta todos os informe aberto de um operador/auxiliar com data de entrada menor ou igual à data passada como parâmetro
	 * @param pessoa
	 * @param dtHr
	 * @return
	 */
	public List<InformeAberto> queryInformesAbertosComDataAnterior(Pessoa pessoa, Date dtHr) {
		// Open records of a person as leader or as auxiliary with entry at or before dtHr,
		// inclusive, with the associations the caller reads initialized.
		HQLBuilder hql = new HQLBuilder();
		hql.append("select distinct inab ");
		hql.append("from InformeAberto inab ");
		
		// People are matched only in the subquery below, so open records without any
		// InformeAbertoPessoa are returned when the person is the leader.
		hql.append("where inab.dtEntrada <= :dtHr ", dtHr);
		
		hql.append("and ( ");
		hql.append("	exists (select 1 from InformeAberto inab1 where inab1.id = inab.id and inab1.operadorLider.id = :cdPessoa) ", pessoa.getCdPessoa());
		hql.append("	or exists (select 1 from InformeAberto inab2 inner join inab2.informesAbertosPessoas iape2 where inab2.id = inab.id and iape2.pessoa.id = :cdPessoa) ");
		hql.append(") ");
		
		List<InformeAberto> result = dao.namedQuery(hql.toString(), hql.toNamedParameters());
		
		// Forces loading of machine, leader, order article and colour, and each person entry, for
		// every record returned.
		for (InformeAberto informeAberto : result) {
			dao.initialize(informeAberto.getMaquina());
			dao.initialize(informeAberto.getOperadorLider());
			if (informeAberto.getOrdemProducao() != null){
				dao.initialize(informeAberto.getOrdemProducao().toFormatedString());
				dao.initialize(informeAberto.getOrdemProducao().getArtigo());
				dao.initialize(informeAberto.getOrdemProducao().getCor());
			}
			if (informeAberto.getOperacao() != null){
				dao.initialize(informeAberto.getOperacao().toFormattedString());
			}
			if (informeAberto.getEventoParada() != null){
				dao.initialize(informeAberto.getEventoParada().toFormattedString());
			}
			for (InformeAbertoPessoa informeAbertoPessoa : informeAberto.getInformesAbertosPessoas()) {
				dao.initialize(informeAbertoPessoa);
				dao.initialize(informeAbertoPessoa.getPessoa());
			}
		}

		return result;
	}}
