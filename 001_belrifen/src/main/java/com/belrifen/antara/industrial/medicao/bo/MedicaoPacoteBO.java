/*
 * Loads, searches, numbers, validates and saves measured leather packages (MedicaoPacote), and
 * builds the report views over them. The query methods put together HQL strings, either with
 * positional parameter lists or with named parameter maps, and run them through the inherited dao.
 * The entity loaders then force the associations a caller will read, so that no further lazy
 * loading is needed. reportQueryMedicaoPacote runs one main query and then refines the rows in
 * memory by turn-based date windows and shift items, before two follow-up queries that stage their
 * key sets in SessionQueryHelper rows. Saving always goes through save(MedicaoPacote), which lines
 * up dtHoraMedicao with dtMedicao; saveWithVolumeDTO first creates a Volume and takes its number.
 */
package com.belrifen.antara.industrial.medicao.bo;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.MedicaoEncerramento;
import com.belrifen.antara.enums.SemQuebraAnimalUbicacao;
import com.belrifen.antara.enums.TipoInicioTurnoInformeProducao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.classificacao.dao.LinhaNumeracaoVolumeDAO;
import com.belrifen.antara.industrial.controleproducao.bo.ParametroInformeBO;
import com.belrifen.antara.industrial.controleproducao.domain.ParametroInforme;
import com.belrifen.antara.industrial.expedicao.bo.NumeracaoVolumeService;
import com.belrifen.antara.industrial.expedicao.bo.VolumeTransformer;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.industrial.formulacao.domain.Medidora;
import com.belrifen.antara.industrial.medicao.domain.MedicaoPacote;
import com.belrifen.antara.industrial.medicao.domain.MedicaoPacoteBatch;
import com.belrifen.antara.industrial.medicao.domain.MedicaoPacoteFilter;
import com.belrifen.antara.industrial.medicao.domain.MedicaoPacoteResumoOp;
import com.belrifen.antara.industrial.medicao.domain.MedicaoPacoteView;
import com.belrifen.antara.industrial.medicao.domain.MedicaoPele;
import com.belrifen.antara.industrial.medicao.dto.EncerramentoOPMedicaoPacoteFormView;
import com.belrifen.antara.industrial.medicao.dto.MedicaoPeleView;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.programacaoproducao.domain.TurnoItem;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoIdx;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;
import org.springframework.transaction.annotation.Propagation;

/**
 * Business object for MedicaoPacote on top of BOTemplate, whose dao field runs every query, load,
 * merge and initialize call here; the injected services below take part only in volume numbering,
 * turn windows and staged id sets.
 */
public class MedicaoPacoteBO extends BOTemplate
{

	/**
	 * Turns a package's VolumeDTO into the Volume that geraVolume returns; it is only called when
	 * a package is saved without a volume yet.
	 */
	@Resource
	protected VolumeTransformer volumeTransformer;

	@Resource
	LinhaNumeracaoVolumeDAO linhaNumeracaoVolumeDAO;

	/**
	 * The bean named "numeracaoGeralVolumeService"; geraVolume asks it for the next volume number
	 * when the DTO has no number yet.
	 */
	@Resource(name = "numeracaoGeralVolumeService")
	private NumeracaoVolumeService numeracaoVolumeService;

	/**
	 * Stages sets of product codes or package ids under one helper id, so a query can read them
	 * through a subquery instead of a long literal list; each staging is deleted right after its
	 * query.
	 */
	@Resource
	private SessionQueryHelperService sessionQueryHelperService;

	/**
	 * Supplies the per-company ParametroInforme whose turn start settings turn filter dates into
	 * the date/time windows of reportQueryMedicaoPacote.
	 */
	@Resource
	private ParametroInformeBO parametroInformeBO;

	/**
	 * Loads one package by id and then initializes each association that screens read: detail
	 * characteristics, product, company, packaging, measuring machine, production order, order
	 * route, units, generated volume and the per-skin measurements.
	 */
	public MedicaoPacote get(final Integer id) throws AntaraException
	{
		MedicaoPacote result = dao.load(MedicaoPacote.class, id);
		// initializeDetalhe and initializeProdutoDetalhe are inherited helpers; they are called
		// here in the same way as dao.initialize for the other associations.
		initializeDetalhe(result.getQualidade());
		initializeProdutoDetalhe(result.getProduto());
		initializeDetalhe(result.getArtigo());
		initializeDetalhe(result.getClasse());
		initializeDetalhe(result.getCor());
		initializeDetalhe(result.getTamanho());
		initializeDetalhe(result.getTipoAcabado());
		initializeDetalhe(result.getUbicacao());
		dao.initialize(result.getEmpresa());
		dao.initialize(result.getEmbalagem());
		dao.initialize(result.getMedidora());
		initializeOrdemProducao(result.getOrdemProducao());
		initializeRoteiroItemPedido(result.getRoteiroItemPedido());
		dao.initialize(result.getUnidadeMedidaGer());
		dao.initialize(result.getUnidadeMedida());
		
		// The generated volume is optional, so it and its packaging and numbering line are only
		// touched when it is present.
		if (result.getVolumeGerado() != null)
		{
			dao.initialize(result.getVolumeGerado());
			dao.initialize(result.getVolumeGerado().getEmbalagem());
			dao.initialize(result.getVolumeGerado().getLinhaNumeracaoVolume());			
		}

		// Each per-skin measurement needs its classifier and unit loaded as well, because the
		// entity loads only the skin collection itself.
		for (MedicaoPele medicaoPele : result.getMedicoesPeles())
		{
			dao.initialize(medicaoPele.getClassificador());
			dao.initialize(medicaoPele.getUnidadeMedida());
		}

		for(MedicaoPele medicaoPele : result.getMedicoesPeles())
		{
			dao.initialize(medicaoPele.getClassificador());
			dao.initialize(medicaoPele.getUnidadeMedida());
		}
		return result;
	}

	/**
	 * Initializes the order route chain for a package: the route's manufacturing company, the
	 * order item, every route of that item with its manufacturing company, then the order with its
	 * company and order type. A null route returns at once; a non-null route is assumed to have an
	 * item, and the item an order.
	 */
	private void initializeRoteiroItemPedido(RoteiroItemPedido roteiroItemPedido)
	{
		if (roteiroItemPedido == null)
			return;

		dao.initialize(roteiroItemPedido.getEmpresaFabricacao());
		dao.initialize(roteiroItemPedido.getItemPedido());
		dao.initialize(roteiroItemPedido.getItemPedido().getRoteirosItensPedidos());

		// The sibling routes are walked only when the collection has elements, so an item with no
		// routes skips straight to the order.
		if (CollectionsUtil.isNotEmpty(roteiroItemPedido.getItemPedido().getRoteirosItensPedidos()))
			for (RoteiroItemPedido roit : roteiroItemPedido.getItemPedido().getRoteirosItensPedidos())
			{
				dao.initialize(roit);
				dao.initialize(roit.getEmpresaFabricacao());
			}

		dao.initialize(roteiroItemPedido.getItemPedido().getPedido());
		dao.initialize(roteiroItemPedido.getItemPedido().getPedido().getEmpresa());
		dao.initialize(roteiroItemPedido.getItemPedido().getPedido().getTipoPedido());
	}

	/**
	 * Query-by-example: dao.createWhere turns the example into a where clause on alias mepa and
	 * fills the positional params list that is passed to dao.query. The fetch joins load the
	 * production order, client and the package's detail characteristics in the same select.
	 */
	@SuppressWarnings("unchecked")
	public List<MedicaoPacote> queryByExample(final MedicaoPacote example) throws AntaraException
	{
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		hql.append("select mepa ");
		hql.append("from MedicaoPacote as mepa ");
		// These are inner fetch joins, so a package without a production order, client, year
		// letter, order type or management unit is left out of the result even if it matches the
		// example.
		hql.append("inner join fetch mepa.ordemProducao as orpr ");
		hql.append("inner join fetch orpr.cliente as clie ");
		hql.append("left join fetch clie.enderecoEntrega ");
		hql.append("left join fetch clie.enderecoCobranca ");
		hql.append("left join fetch clie.dadoRepresentante ");
		hql.append("left join fetch clie.complementoPessoa ");
		hql.append("inner join fetch orpr.letraAno ");
		hql.append("inner join fetch orpr.tipoOrdemProducao ");
		hql.append("inner join fetch mepa.unidadeMedidaGer ");
		hql.append("left join fetch mepa.medidora  ");
		hql.append("left join fetch mepa.artigo ");
		hql.append("left join fetch mepa.classe ");
		hql.append("left join fetch mepa.cor ");
		hql.append("left join fetch mepa.tamanho ");
		hql.append("left join fetch mepa.qualidade ");
		hql.append("left join fetch mepa.tipoAcabado ");
		hql.append(dao.createWhere(MedicaoPacote.class, example, "mepa", params));

		List<MedicaoPacote> result = dao.query(hql.toString(), params.toArray());

		for (MedicaoPacote medicaoPacote : result)
		{
			dao.initialize(medicaoPacote.getMedidora());
			initializeOrdemProducao(medicaoPacote.getOrdemProducao());

			initializeDetalhe(medicaoPacote.getArtigo());
			initializeDetalhe(medicaoPacote.getClasse());
			initializeDetalhe(medicaoPacote.getTamanho());
			initializeDetalhe(medicaoPacote.getQualidade());
			initializeDetalhe(medicaoPacote.getTipoAcabado());
			initializeDetalhe(medicaoPacote.getCor());

			dao.initialize(medicaoPacote.getUnidadeMedidaGer());
			dao.initialize(medicaoPacote.getUnidadeMedida());

			// The order's PedidoOp list is initialized before the loop below walks it; each
			// PedidoOp must reach a route and an order item, because their index lines are read
			// without null checks.
			dao.initialize(medicaoPacote.getOrdemProducao().getPedidosOp());

			for (MedicaoPele medicao : medicaoPacote.getMedicoesPeles())
			{
				dao.initialize(medicao.getClassificador());
				dao.initialize(medicao.getUnidadeMedida());
			}
			for (PedidoOp pedidoOp : medicaoPacote.getOrdemProducao().getPedidosOp())
			{
				dao.initialize(pedidoOp.getRoteiroItemPedido().getItemPedido().getItensPedidosIdx());
				for (ItemPedidoIdx itemPedidoIdx : pedidoOp.getRoteiroItemPedido().getItemPedido().getItensPedidosIdx())
				{
					dao.initialize(itemPedidoIdx.getParametroIndexador());
				}
			}
		}

		// The HQL has no order by, so the list is sorted here by nrPacote in ascending order; a
		// package with a null nrPacote would throw in compareTo.
		Collections.sort(result, new Comparator<MedicaoPacote>()
		{
			@Override
			public int compare(MedicaoPacote medicaoPacote1, MedicaoPacote medicaoPacote2)
			{
				return medicaoPacote1.getNrPacote().compareTo(medicaoPacote2.getNrPacote());
			};
		});
		return result;
	}

	/**
	 * Saves the packages of each OP summary in one REQUIRED transaction, which joins a running
	 * transaction or starts one. Of the many stock operation and location arguments, this body
	 * reads only medicoesResumos.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void save(final Empresa empresa, final OperacaoEstoque operacaoEstoque,
			final LocalizacaoEstoque localizacaoEstoqueOrigem, final LocalizacaoEstoque localizacaoEstoqueDestino,
			final List<MedicaoPacoteResumoOp> medicoesResumos, final DetalheCaracteristica estadoPele,
			final OperacaoEstoque operacaoReconversao, final LocalizacaoEstoque localizacaoReconversaoOrigem,
			final LocalizacaoEstoque localizacaoReconversaoDestino, final LocalDate dtMovimento,
			final OperacaoEstoque operacaoEstoqueRegEntrada, final LocalizacaoEstoque localizacaoEstoqueRegEntrada,
			final OperacaoEstoque operacaoEstoqueRegSaida, final LocalizacaoEstoque localizacaoEstoqueRegSaida,
			final LocalizacaoEstoque localizacaoEstoqueReconversao, final String textoEntrada) throws AntaraException
	{
		// All production orders are merged first, and each summary is handed the managed copy that
		// merge returns in place of its detached order, before any package is saved.
		for (MedicaoPacoteResumoOp resumo : medicoesResumos)
		{
			OrdemProducao ordemProducao = resumo.getOrdemProducao();
			resumo.setOrdemProducao((OrdemProducao) dao.merge(ordemProducao));
		}

		for (MedicaoPacoteResumoOp resumo : medicoesResumos)
		{
			for (MedicaoPacote medicaoPacote : resumo.getMedicoesPacotes())
			{
				// Every package in the summary is marked dmFaturado "N" before the summary's whole
				// list goes to the inherited list save.
				medicaoPacote.setDmFaturado("N");
			}

			save(resumo.getMedicoesPacotes());
		}
	}

	/**
	 * Next package number for a company and year: the highest stored nrPacote plus one. No stored
	 * package gives a null max, so numbering starts at 1; for example, a stored max of 57 returns
	 * 58.
	 */
	public Long getProximoNumeroPacote(final Integer cdEmpresa, final Integer ano) throws AntaraException
	{
		StringBuffer hql = new StringBuffer();
		hql.append("select max(mepa.nrPacote) from MedicaoPacote as mepa ");
		hql.append("where mepa.empresa.cdEmpresa = ? ");
		hql.append("and   mepa.nrAno = ? ");
		Number result = (Number) dao.uniqueResult(hql.toString(), cdEmpresa, ano);
		if (result != null)
			return result.longValue() + 1;
		return 1L;
	}

	/**
	 * Returns true when some other package already matches every non-null argument, so true means
	 * the number is taken. Each null argument drops its condition; with all of them null, any
	 * stored package at all makes the result true.
	 */
	public Boolean validaPacoteRepetido(final Integer cdEmpresa, final Long nrPacote, final Integer idEmbalagem,
			final Integer nrAno, final Integer idMedicaoPacote)
	{
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		hql.append("select mepa ");
		hql.append("from MedicaoPacote as mepa ");
		hql.append("inner join mepa.empresa as empr ");
		// Packaging is left-joined, so packages without packaging still match whenever idEmbalagem
		// is null.
		hql.append("left join mepa.embalagem as emb ");
		// The constant 1=1 lets each optional filter below start with "and" whether or not any
		// filter came before it.
		hql.append("where 1=1 ");

		if (cdEmpresa != null)
		{
			hql.append("and empr.cdEmpresa = ? ");
			params.add(cdEmpresa);
		}

		if (nrPacote != null)
		{
			hql.append("and mepa.nrPacote = ? ");
			params.add(nrPacote);
		}

		if (idEmbalagem != null)
		{
			hql.append("and emb.idEmbalagem = ? ");
			params.add(idEmbalagem);
		}

		if (nrAno != null)
		{
			hql.append("and mepa.nrAno = ? ");
			params.add(nrAno);
		}

		// Excluding the package's own id keeps an edit of an existing package from counting itself
		// as a repeat.
		if (idMedicaoPacote != null)
		{
			hql.append("and mepa.idMedicaoPacote <> ? ");
			params.add(idMedicaoPacote);
		}

		@SuppressWarnings("unchecked")
		List<MedicaoPacote> result = dao.query(hql.toString(), params.toArray());
		if (CollectionsUtil.isNotEmpty(result))
			return new Boolean(true);
		return new Boolean(false);
	}

	/**
	 * Returns false when a package with the same company, production order and number already
	 * exists, and true when the number is free. This is the reverse of validaPacoteRepetido, where
	 * true means a duplicate.
	 */
	public Boolean validaNumeroPacote(final Integer cdEmpresa, final Integer idOrdemProducao, final Integer nrPacote)
			throws AntaraException
	{
		StringBuffer hql = new StringBuffer();
		hql.append("select mepa ");
		hql.append("from MedicaoPacote as mepa ");
		hql.append("inner join mepa.empresa as empr ");
		hql.append("inner join mepa.ordemProducao as orpr ");
		hql.append("where empr.cdEmpresa = ? ");
		hql.append("and orpr.idOrdemProducao = ? ");
		hql.append("and mepa.nrPacote = ?  ");

		Object result = dao.uniqueResult(hql.toString(), cdEmpresa, idOrdemProducao, nrPacote);
		if (result != null)
			return new Boolean(false);
		return new Boolean(true);
	}

	/**
	 * Lists a company's packages ordered by number, optionally restricted to one production order
	 * and one ubicacao detail. The empresa argument is required, because its code is read without
	 * a null check.
	 */
	@SuppressWarnings("unchecked")
	public List<MedicaoPacote> getMedicoesPacotes(final OrdemProducao ordemProducao,
			final DetalheCaracteristica ubicacao, final Empresa empresa) throws AntaraException
	{
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		hql.append("select mepa ");
		hql.append("from MedicaoPacote as mepa ");
		hql.append("inner join fetch mepa.ordemProducao as orpr ");
		hql.append("inner join fetch orpr.cliente as clie ");
		hql.append("left join fetch mepa.artigo as arti ");
		hql.append("left join fetch mepa.cor as cor ");
		hql.append("left join fetch mepa.classe as clas ");
		hql.append("left join fetch mepa.tamanho as tama ");
		hql.append("left join fetch mepa.ubicacao as ubic ");

		hql.append("where mepa.empresa.cdEmpresa = ? ");
		params.add(empresa.getCdEmpresa());

		if (ordemProducao != null)
		{
			hql.append("and orpr.idOrdemProducao = ? ");
			params.add(ordemProducao.getIdOrdemProducao());
		}

		if (ubicacao != null)
		{
			hql.append("and ubic.idDetalheCaracteristica = ? ");
			params.add(ubicacao.getIdDetalheCaracteristica());
		}

		hql.append(" order by mepa.nrPacote ");

		List<MedicaoPacote> result = dao.query(hql.toString(), params.toArray());
		return initializeBean(result);

	}

	/**
	 * Initializes the ubicacao detail of each package; a null or empty list is handed back
	 * unchanged.
	 */
	private List<MedicaoPacote> initializeBean(final List<MedicaoPacote> result)
	{

		if (result != null && result.size() > 0)
		{
			for (MedicaoPacote medicaoPacote : result)
			{
				initializeDetalhe(medicaoPacote.getUbicacao());
			}
		}
		return result;
	}

	/**
	 * Lists packages that are still dmFaturado 'N' and are not referenced by any
	 * ItemNotaMedicaoPacote, filtered by the optional entries of the parameters map. Object
	 * entries must have the expected types: artigo, classe, tamanho and cor must be
	 * DetalheCaracteristica, cliente a Pessoa and empresa an Empresa, while medidora and
	 * ordemProducao are bound as entities.
	 */
	@SuppressWarnings("unchecked")
	public List<MedicaoPacote> listMedicaoPacote(final Map<String, Object> parameters) throws AntaraException
	{
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		hql.append("select mepa ");
		hql.append("from MedicaoPacote as mepa ");

		hql.append("inner join fetch mepa.ordemProducao as orpr ");
		hql.append("inner join fetch orpr.animalBase ");
		hql.append("left join fetch orpr.estadoPeleFinal ");

		hql.append("inner join fetch orpr.cliente as clie ");
		hql.append("left join fetch clie.enderecoEntrega ");
		hql.append("left join fetch clie.enderecoCobranca ");
		hql.append("left join fetch clie.dadoRepresentante ");
		hql.append("left join fetch clie.complementoPessoa ");

		hql.append("inner join fetch orpr.letraAno ");
		hql.append("inner join fetch orpr.tipoOrdemProducao ");
		hql.append("inner join fetch mepa.unidadeMedidaGer ");
		hql.append("left join fetch mepa.medidora  ");
		hql.append("left join fetch mepa.artigo ");
		hql.append("left join fetch mepa.classe ");
		hql.append("left join fetch mepa.cor ");
		hql.append("left join fetch mepa.tamanho ");
		hql.append("left join fetch mepa.qualidade ");
		hql.append("left join fetch mepa.tipoAcabado ");

		hql.append("where 1=1 ");

		hql.append(" and mepa.dmFaturado = 'N' ");
		// The not-exists subquery leaves out every package that already appears on an invoice
		// item, even when its flag is still 'N'.
		hql.append(" and not exists (select it.idItemNotaMedicaoPacote ");
		hql.append("                 from   ItemNotaMedicaoPacote as it ");
		hql.append(" where it.medicaoPacote.idMedicaoPacote = mepa.idMedicaoPacote) ");

		// For each range pair only the initial key is checked; the final key is bound as found, so
		// a missing final value goes into the between as null.
		if (parameters.get("periodoInicial") != null)
		{
			hql.append("and mepa.dtMedicao between ? and ? ");
			params.add(parameters.get("periodoInicial"));
			params.add(parameters.get("periodoFinal"));
		}

		if (parameters.get("artigo") != null)
		{
			hql.append("and mepa.artigo.idDetalheCaracteristica = ? ");
			params.add(((DetalheCaracteristica) parameters.get("artigo")).getIdDetalheCaracteristica());
		}

		if (parameters.get("classe") != null)
		{
			hql.append("and mepa.classe.idDetalheCaracteristica = ? ");
			params.add(((DetalheCaracteristica) parameters.get("classe")).getIdDetalheCaracteristica());
		}

		if (parameters.get("tamanho") != null)
		{
			hql.append("and mepa.tamanho.idDetalheCaracteristica = ? ");
			params.add(((DetalheCaracteristica) parameters.get("tamanho")).getIdDetalheCaracteristica());
		}

		if (parameters.get("cor") != null)
		{
			hql.append("and mepa.cor.idDetalheCaracteristica = ? ");
			params.add(((DetalheCaracteristica) parameters.get("cor")).getIdDetalheCaracteristica());
		}

		if (parameters.get("cliente") != null)
		{
			hql.append("and clie.cdPessoa = ? ");
			params.add(((Pessoa) parameters.get("cliente")).getCdPessoa());
		}

		if (parameters.get("medidora") != null)
		{
			hql.append("and mepa.medidora = ? ");
			params.add(parameters.get("medidora"));
		}

		if (parameters.get("nrPacoteInicial") != null)
		{
			hql.append("and mepa.nrPacote between ? and ? ");
			params.add(parameters.get("nrPacoteInicial"));
			params.add(parameters.get("nrPacoteFinal"));
		}

		if (parameters.get("empresa") != null)
		{
			hql.append("and mepa.empresa.cdEmpresa = ? ");
			params.add(((Empresa) parameters.get("empresa")).getCdEmpresa());
		}

		if (parameters.get("ordemProducao") != null)
		{
			hql.append("and orpr = ? ");
			params.add(parameters.get("ordemProducao"));
		}

		if (parameters.get("idPacoteInicial") != null)
		{
			hql.append("and mepa.idMedicaoPacote between ? and ? ");
			params.add(parameters.get("idPacoteInicial"));
			params.add(parameters.get("idPacoteFinal"));
		}

		hql.append(" order by mepa.nrPacote ");

		List<MedicaoPacote> result = dao.query(hql.toString(), params.toArray());
		for (MedicaoPacote medicaoPacote : result)
		{
			initializeOrdemProducao(medicaoPacote.getOrdemProducao());

			dao.initialize(medicaoPacote.getUnidadeMedidaGer());
			dao.initialize(medicaoPacote.getMedidora());

			initializeDetalhe(medicaoPacote.getOrdemProducao().getEstadoPeleFinal());

			// The order's PedidoOp list is initialized before being walked; each PedidoOp must
			// have a route and an item, and each index line a parameter, since these are read
			// without null checks.
			dao.initialize(medicaoPacote.getOrdemProducao().getPedidosOp());
			if (medicaoPacote.getOrdemProducao().getPedidosOp() != null)
			{
				for (PedidoOp pedidoOp : medicaoPacote.getOrdemProducao().getPedidosOp())
				{
					dao.initialize(pedidoOp.getRoteiroItemPedido().getItemPedido().getItensPedidosIdx());
					if (pedidoOp.getRoteiroItemPedido().getItemPedido().getItensPedidosIdx() != null)
					{
						for (ItemPedidoIdx itemPedidoIdx : pedidoOp.getRoteiroItemPedido().getItemPedido()
								.getItensPedidosIdx())
						{
							dao.initialize(itemPedidoIdx.getParametroIndexador().getIndiceEconomico());
						}
					}
				}
			}

			initializeDetalhe(medicaoPacote.getClasse());
			initializeDetalhe(medicaoPacote.getTamanho());
			initializeDetalhe(medicaoPacote.getCor());
			initializeDetalhe(medicaoPacote.getTipoAcabado());
			initializeDetalhe(medicaoPacote.getQualidade());
			initializeDetalhe(medicaoPacote.getArtigo());
		}

		return result;
	}

	/**
	 * For each OP summary, sets qtSaldoOp to zero and then marks the production order dmSituacao
	 * "1" when the summary's qtSaldo is zero or less, and "0" otherwise. For example, a qtSaldo of
	 * 0.0 gives "1" and a qtSaldo of 3 gives "0". qtSaldo must not be null. The same list is
	 * returned.
	 */
	public List<MedicaoPacoteResumoOp> insereSaldoResumo(final Integer cdEmpresa,
			final List<MedicaoPacoteResumoOp> resumosOp, final LocalDate dtEstoque,
			final LocalizacaoEstoque localizacaoEstoque) throws AntaraException
	{
		for (MedicaoPacoteResumoOp resumo : resumosOp)
		{
			int qtPeles = 0;

			resumo.setQtSaldoOp(new Integer(qtPeles));

			OrdemProducao ordemProducao = resumo.getOrdemProducao();

			if (resumo.getQtSaldo().doubleValue() <= 0.0)
			{
				ordemProducao.setDmSituacao("1");
			} else
			{
				ordemProducao.setDmSituacao("0");
			}

		}
		return resumosOp;
	}

	/**
	 * Sets qtSaldoOp to zero on each summary and returns the same list; the production orders are
	 * not touched.
	 */
	public List<MedicaoPacoteResumoOp> insereSaldoResumoMaster(final Integer cdEmpresa,
			final List<MedicaoPacoteResumoOp> resumosOp, final LocalDate dtEstoque,
			final LocalizacaoEstoque localizacaoEstoque) throws AntaraException
	{
		for (MedicaoPacoteResumoOp resumo : resumosOp)
		{
			int qtPeles = 0;
			resumo.setQtSaldoOp(new Integer(qtPeles));
		}
		return resumosOp;
	}

	/**
	 * Lists packages that are still dmFaturado 'N' and have qtMedicao above zero, ordered by
	 * number. The medicoesPeles collection is fetch-joined together with the other associations.
	 */
	@SuppressWarnings("unchecked")
	public List<MedicaoPacote> pesquisaMedidas(final OrdemProducao ordemProducao, final LocalDate dtMedicao,
			final LocalDate dtMedicaoFim, final Medidora medidora, final Empresa empresa) throws AntaraException
	{
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		hql.append("select mepa ");
		hql.append("from MedicaoPacote as mepa ");
		hql.append("inner join fetch mepa.ordemProducao as orpr ");
		hql.append("inner join fetch orpr.cliente as clie ");
		hql.append("inner join fetch orpr.letraAno ");
		hql.append("inner join fetch orpr.tipoOrdemProducao ");
		hql.append("inner join fetch mepa.unidadeMedidaGer ");
		hql.append("left join fetch mepa.medidora as medi ");
		hql.append("left join fetch mepa.produto ");
		hql.append("left join fetch mepa.empresa as empr ");
		hql.append("left join fetch mepa.artigo ");
		hql.append("left join fetch mepa.classe ");
		hql.append("left join fetch mepa.cor ");
		hql.append("left join fetch mepa.qualidade ");
		hql.append("left join fetch mepa.tipoAcabado ");
		hql.append("left join fetch mepa.tamanho ");
		hql.append("left join fetch mepa.medicoesPeles ");
		hql.append("left join fetch clie.enderecoEntrega ");
		hql.append("left join fetch clie.enderecoCobranca ");
		hql.append("left join fetch clie.dadoRepresentante ");
		hql.append("left join fetch clie.complementoPessoa ");
		hql.append("where mepa.dmFaturado = 'N' ");
		hql.append("and mepa.qtMedicao > 0 ");

		// The date range applies only when both bounds are given; a single bound is ignored rather
		// than used as an open range.
		if (dtMedicao != null && dtMedicaoFim != null)
		{
			hql.append("and mepa.dtMedicao between ? and ? ");
			params.add(dtMedicao);
			params.add(dtMedicaoFim);
		}
		if (medidora != null)
		{
			hql.append("and medi.cdMedidora = ? ");
			params.add(medidora.getCdMedidora());
		}
		if (empresa != null)
		{
			hql.append("and empr.cdEmpresa = ? ");
			params.add(empresa.getCdEmpresa());
		}
		if (ordemProducao != null)
		{
			hql.append("and orpr.idOrdemProducao = ? ");
			params.add(ordemProducao.getIdOrdemProducao());
		}

		hql.append(" order by mepa.nrPacote ");

		List<MedicaoPacote> result = dao.query(hql.toString(), params.toArray());

		for (MedicaoPacote medicaoPacote : result)
		{
			initializeOrdemProducao(medicaoPacote.getOrdemProducao());

			dao.initialize(medicaoPacote.getUnidadeMedida());
			dao.initialize(medicaoPacote.getUnidadeMedidaGer());
			dao.initialize(medicaoPacote.getMedidora());
			dao.initialize(medicaoPacote.getMedicoesPeles());

			initializeDetalhe(medicaoPacote.getArtigo());
			initializeDetalhe(medicaoPacote.getCor());
			initializeDetalhe(medicaoPacote.getClasse());
			initializeDetalhe(medicaoPacote.getTipoAcabado());
			initializeDetalhe(medicaoPacote.getQualidade());
			initializeDetalhe(medicaoPacote.getTamanho());
		}
		return result;
	}

	/**
	 * Finds packages that can still be closed: dmFaturado 'N', no dtEncerramento and qtMedicao
	 * above zero, optionally limited to the bean's company and production order. The named
	 * parameter map goes to dao.namedQuery.
	 */
	@SuppressWarnings("unchecked")
	public List<MedicaoPacote> pesquisaMedidasParaEncerramento(EncerramentoOPMedicaoPacoteFormView bean)
			throws AntaraException
	{
		StringBuffer hql = new StringBuffer();
		Map<String, Object> params = new HashMap<String, Object>();

		hql.append("select mepa ");
		hql.append("from MedicaoPacote as mepa ");
		hql.append("inner join fetch mepa.ordemProducao as orpr ");
		hql.append("inner join fetch orpr.letraAno ");
		hql.append("inner join fetch orpr.tipoOrdemProducao ");
		hql.append("left join fetch mepa.produto as prod ");
		hql.append("left join fetch mepa.empresa as empr ");
		hql.append("left join fetch mepa.classe ");
		hql.append("where mepa.dmFaturado = 'N' ");

		hql.append(" and mepa.dtEncerramento is null ");
		hql.append(" and mepa.qtMedicao > 0 ");

		if (bean.getEmpresa() != null)
		{
			hql.append("and empr.cdEmpresa = :cdEmpresa ");
			params.put("cdEmpresa", bean.getEmpresa().getCdEmpresa());
		}
		if (bean.getOrdemProducao() != null)
		{
			hql.append("and orpr.idOrdemProducao = :idOrdemProducao ");
			params.put("idOrdemProducao", bean.getOrdemProducao().getIdOrdemProducao());
		}

		if (CollectionsUtil.isNotEmpty(bean.getMedicoesPacotesParaIgnorar()))
		{
			// HQLUtil.hugeNotInHQL appends an exclusion of the packages the bean lists to ignore,
			// on alias mepa, and adds the values it needs to params; the "mdus" argument is passed
			// as given.
			HQLUtil.hugeNotInHQL(bean.getMedicoesPacotesParaIgnorar(), "mepa", hql, params, "mdus");
		}

		hql.append(" order by mepa.nrPacote ");

		List<MedicaoPacote> result = dao.namedQuery(hql.toString(), params);

		for (MedicaoPacote medicaoPacote : result)
		{
			initializeOrdemProducao(medicaoPacote.getOrdemProducao());
			// The numbering line of the order's type is loaded here as well, because the order
			// type is fetch-joined while its numbering line is not.
			dao.initialize(medicaoPacote.getOrdemProducao().getTipoOrdemProducao().getLinhaNumeracaoVolume());

			dao.initialize(medicaoPacote.getUnidadeMedida());
			dao.initialize(medicaoPacote.getUnidadeMedidaGer());
			dao.initialize(medicaoPacote.getMedidora());
			dao.initialize(medicaoPacote.getMedicoesPeles());
			dao.initialize(medicaoPacote.getEmbalagem());

			// The product is optional; when it is present, both of its units are loaded.
			if (medicaoPacote.getProduto() != null)
			{
				dao.initialize(medicaoPacote.getProduto().getUnidadeMedida());
				dao.initialize(medicaoPacote.getProduto().getUnidadeMedidaGerencial());
			}

			if (medicaoPacote.getVolumeGerado() != null)
			{
				dao.initialize(medicaoPacote.getVolumeGerado());
				dao.initialize(medicaoPacote.getVolumeGerado().getEmbalagem());
				dao.initialize(medicaoPacote.getVolumeGerado().getLinhaNumeracaoVolume());
			}

			initializeDetalhe(medicaoPacote.getClasse());

			for (MedicaoPele medicaoPele : medicaoPacote.getMedicoesPeles())
			{
				dao.initialize(medicaoPele.getClassificador());
				dao.initialize(medicaoPele.getUnidadeMedida());
			}
		}
		return result;
	}

	/**
	 * Builds flat MedicaoPacoteView rows for a query-by-example report: OP label, package number,
	 * ticket, quantities and units. Artigo, classe, tamanho and cor come from the package itself,
	 * falling back through coalesce to the product detail of the same characteristic. The skin
	 * measurements of every row are then attached to it.
	 */
	@SuppressWarnings("unchecked")
	public List<MedicaoPacoteView> reportQuery(MedicaoPacote example) throws AntaraException
	{
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuilder hql = new StringBuilder();
		// The OP label joins the order number, the company letter, the year letter and the type
		// code, separated by hyphens.
		hql.append("select concat(str(orpr.nrOrdemProducao), '-', empr.cdLetraEmpresa, '-', lean.txLetraAno, '-', tiop.cdTipoOrdemProducao) as ordemProducao ");
		hql.append("     , mepa.idMedicaoPacote         as idMedicaoPacote ");
		hql.append("     , mepa.cdPrefixoVolume         as cdPrefixoVolume ");
		hql.append("     , trim(str(mepa.nrPacote))     as nrPacote ");
		hql.append("     , mepa.nrTicket                as nrTicket ");
		hql.append("     , coalesce(arti.nmDetalheCaracteristica, arti2.nmDetalheCaracteristica) as nmArtigo ");
		hql.append("     , coalesce(clas.nmDetalheCaracteristica, clas2.nmDetalheCaracteristica) as nmClasse ");
		hql.append("     , coalesce(tama.nmDetalheCaracteristica, tama2.nmDetalheCaracteristica) as nmTamanho ");
		hql.append("     , coalesce(cor.nmDetalheCaracteristica, cor2.nmDetalheCaracteristica)  as nmCor ");
		hql.append("     , mepa.qtPeles                 as qtPeles ");
		hql.append("     , mepa.qtMedicao               as qtMedicao ");
		hql.append("     , mepa.qtPesQuadrados          as qtPesQuadrados ");
		hql.append("     , unme.cdUnidadeMedida         as cdUnidadeMedida ");
		hql.append("     , unmg.cdUnidadeMedida         as cdUnidadeMedidaGer ");
		hql.append("from MedicaoPacote                mepa ");
		hql.append("inner join mepa.ordemProducao     orpr ");
		hql.append("inner join orpr.letraAno          lean ");
		hql.append("inner join orpr.empresa           empr ");
		hql.append("inner join orpr.tipoOrdemProducao tiop ");
		// Product and both units are inner-joined, so packages without any of them do not appear
		// in this report.
		hql.append("inner join mepa.produto           prod ");
		hql.append("inner join mepa.unidadeMedida     unme ");
		hql.append("inner join mepa.unidadeMedidaGer  unmg ");
		hql.append("left join mepa.artigo            arti ");
		hql.append("left join mepa.cor               cor ");
		hql.append("left join mepa.classe            clas ");
		hql.append("left join mepa.tamanho           tama ");
		// Each product detail join is restricted by its with clause to a single characteristic id,
		// taken from CaracteristicaEnum, so each product-side alias yields at most the detail of
		// that one characteristic.
		hql.append("left join prod.produtosDetalhes pdca with pdca.caracteristica.idCaracteristica = :artigo ");
		parameters.put("artigo", CaracteristicaEnum.ARTIGO.getIdCaracteristica());
		hql.append("left join pdca.detalheCaracteristica arti2 ");
		hql.append("left join prod.produtosDetalhes pdco with pdco.caracteristica.idCaracteristica = :cor ");
		parameters.put("cor", CaracteristicaEnum.COR.getIdCaracteristica());
		hql.append("left join pdco.detalheCaracteristica cor2 ");
		hql.append("left join prod.produtosDetalhes pdcl with pdcl.caracteristica.idCaracteristica = :classe ");
		parameters.put("classe", CaracteristicaEnum.CLASSE.getIdCaracteristica());
		hql.append("left join pdcl.detalheCaracteristica clas2 ");
		hql.append("left join prod.produtosDetalhes pdct with pdct.caracteristica.idCaracteristica = :tamanho ");
		parameters.put("tamanho", CaracteristicaEnum.TAMANHO.getIdCaracteristica());
		hql.append("left join pdct.detalheCaracteristica tama2 ");
		// dao.createWhereNamed adds the example's conditions and their named values to the same
		// parameters map that already holds the four characteristic ids.
		hql.append(dao.createWhereNamed(MedicaoPacote.class, example, "mepa", parameters));
		hql.append(" order by orpr.idOrdemProducao, mepa.nrPacote  ");
		List<MedicaoPacoteView> result = dao.namedQuery(MedicaoPacoteView.class, hql.toString(), parameters);

		// Collects the package ids of the result rows into a set, which is the input of the skin
		// query.
		Set<Integer> idsMedicoesPacotes = CollectionsUtil.hashSet(result, "idMedicaoPacote");
		List<MedicaoPeleView> medicoesPeles = reportQueryMedicoesPeles(idsMedicoesPacotes);
		// Each skin view is attached to the package view with the same id by a nested scan over
		// both lists.
		for (MedicaoPacoteView medicaoPacoteView : result)
		{
			for (MedicaoPeleView medicaoPeleView : medicoesPeles)
			{
				if (medicaoPacoteView.getIdMedicaoPacote().equals(medicaoPeleView.getIdMedicaoPacote()))
				{
					medicaoPacoteView.addMedicaoPele(medicaoPeleView);
				}
			}
		}

		return result;
	}

	/**
	 * Fetches sequence number and measurement of every skin of the given packages, ordered by
	 * package and sequence. HQLRangeParser builds the id condition; the parameters map stays
	 * empty, so the parser's hql() text is used as it is.
	 */
	@SuppressWarnings("unchecked")
	private List<MedicaoPeleView> reportQueryMedicoesPeles(Set<Integer> idsMedicoesPacotes)
	{
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuilder hql = new StringBuilder();
		hql.append("select mepe.sqMedicaoPele   as sqMedicaoPele ");
		hql.append("     , mepe.qtMedicao       as qtMedicao ");
		hql.append("     , mepa.idMedicaoPacote as idMedicaoPacote ");
		hql.append("from MedicaoPele mepe ");
		hql.append("inner join mepe.medicaoPacote mepa ");
		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("mepa.idMedicaoPacote", idsMedicoesPacotes, true);
		hql.append("where ").append(parser.hql());
		hql.append(" order by mepa.idMedicaoPacote, mepe.sqMedicaoPele  ");
		return dao.namedQuery(MedicaoPeleView.class, hql.toString(), parameters);
	}

	/**
	 * Report of packages with qtMedicao above zero for the filter's company. After the main query,
	 * each row gets its adjusted date and time of measurement; only rows inside the filter's
	 * date/time window are kept, and then rows outside the selected shifts are dropped. The rest
	 * are enriched with their count of skins with conservation problems and their product's
	 * espessura. filter.getEmpresa() is required.
	 */
	@SuppressWarnings("unchecked")
	public List<MedicaoPacoteView> reportQueryMedicaoPacote(MedicaoPacoteFilter filter) throws AntaraException
	{
		List<MedicaoPacoteView> result = new ArrayList<MedicaoPacoteView>();
		// The company's ParametroInforme is loaded first; both the HQL date bounds and the
		// in-memory window are derived from it.
		ParametroInforme parametroInforme = parametroInformeBO.get(filter.getEmpresa());
		HQLRangeParser parser = null;
		StringBuffer hql = new StringBuffer();
		Map<String, Object> params = new HashMap<String, Object>();
		hql.append("select mepa.idMedicaoPacote as idMedicaoPacote ");
		hql.append("      ,trim(str(mepa.nrPacote)) as nrPacote ");
		hql.append("      ,(trim(str(orpr.nrOrdemProducao)) || '-' || emor.cdLetraEmpresa || '-' || lean.txLetraAno || '-' || tiop.cdTipoOrdemProducao) as ordemProducao ");
		hql.append("      ,prod.cdProduto as cdProduto ");
		hql.append("      ,prod.nmProduto as nmProduto ");
		hql.append("      ,anba.idDetalheCaracteristica as idAnimalBase ");
		hql.append("      ,anba.nmDetalheCaracteristica as nmAnimal ");
		hql.append("      ,coalesce(arti.nmDetalheCaracteristica, artiProd.nmDetalheCaracteristica) as nmArtigo ");
		hql.append("      ,coalesce(coro.nmDetalheCaracteristica, coroProd.nmDetalheCaracteristica)  as nmCor ");
		hql.append("      ,coalesce(clas.nmDetalheCaracteristica, clasProd.nmDetalheCaracteristica)  as nmClasse ");
		hql.append("      ,coalesce(tama.nmDetalheCaracteristica, tamaProd.nmDetalheCaracteristica)  as nmTamanho ");
		hql.append("      ,clie.nmFantasia as nmCliente ");
		hql.append("      ,ubic.idDetalheCaracteristica as idUbicacao ");
		hql.append("      ,ubic.nmDetalheCaracteristica as nmUbicacao ");
		hql.append("      ,mepa.nrCaixa as nrCaixa ");
		hql.append("      ,mepa.qtPeles as qtPeles ");
		hql.append("      ,mepa.qtMedicao as qtMedicao ");
		hql.append("      ,mepa.qtPesQuadrados as qtPesQuadrados ");
		hql.append("      ,mepa.dmFaturado as dmFaturado ");
		hql.append("      ,mepa.dmSituacao as dmSituacao ");
		hql.append("      ,mepa.qtPesoBruto as qtPeso ");
		hql.append("      ,mepa.dtEncerramento as dtEncerramento ");
		hql.append("      ,mepa.dtMedicao as dtMedicao ");
		hql.append("      ,unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("      ,mepa.qtPesoBruto as qtPesoBruto ");
		hql.append("      ,mepa.qtPesoLiquido as qtPesoLiquido ");
		hql.append("      ,mepa.txObservacaoEnvio as txObservacaoEnvio ");
		hql.append("      ,medi.idMaquina as idMedidora ");
		hql.append("      ,medi.cdMaquina as cdMedidora ");
		hql.append("      ,medi.nmMaquina as nmMedidora ");
		hql.append("      ,mepa.dataStamp as dataStamp ");
		hql.append("      ,mepa.cdPrefixoVolume as cdPrefixoVolume ");
		hql.append("      ,mepa.dtHoraMedicao as dtHoraMedicao ");
		hql.append("from MedicaoPacote mepa ");
		hql.append("inner join mepa.ordemProducao orpr ");
		hql.append("inner join orpr.cliente as clie ");
		hql.append("inner join orpr.letraAno as lean ");
		hql.append("inner join orpr.empresa as emor ");
		hql.append("inner join orpr.animalBase as anba ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("inner join mepa.empresa as empr ");
		hql.append("left join mepa.ubicacao as ubic ");
		hql.append("left join mepa.artigo as arti ");
		hql.append("left join mepa.cor as coro ");
		hql.append("left join mepa.classe as clas ");
		hql.append("left join mepa.tamanho as tama ");
		hql.append("left join mepa.produto as prod ");
		hql.append("left join mepa.unidadeMedidaGer as unmg ");
		hql.append("left join mepa.unidadeMedida as unme ");
		hql.append("left join mepa.medidora as medi ");
		// The product-side detail joins here use literal characteristic ids given as strings,
		// where reportQuery takes them from CaracteristicaEnum.
		hql.append("left join prod.produtosDetalhes as prdeArti with prdeArti.caracteristica.idCaracteristica = '4' ");
		hql.append("left join prdeArti.detalheCaracteristica artiProd ");
		hql.append("left join prod.produtosDetalhes as prdeCoro with prdeCoro.caracteristica.idCaracteristica = '14' ");
		hql.append("left join prdeCoro.detalheCaracteristica coroProd ");
		hql.append("left join prod.produtosDetalhes as prdeClas with prdeClas.caracteristica.idCaracteristica = '60' ");
		hql.append("left join prdeClas.detalheCaracteristica clasProd ");
		hql.append("left join prod.produtosDetalhes as prdeTama with prdeTama.caracteristica.idCaracteristica = '88' ");
		hql.append("left join prdeTama.detalheCaracteristica tamaProd ");
		hql.append("where mepa.qtMedicao > 0 ");

		// There are three period modes. AJUSTE compares dataStamp with turn-adjusted dates.
		// MEDICAO compares dtHoraMedicao with the turn window, or dataStamp when dtHoraMedicao is
		// null. Any other mode compares dtEncerramento with the raw filter dates.
		if (MedicaoEncerramento.AJUSTE.equals(filter.getDmPeriodo()))
		{
			hql.append(" and mepa.dataStamp between :dataInicial and :dataFinal ");
			params.put("dataInicial", parametroInforme.getDateInicialFromHrInicioTurnoDia(filter.getDtInicial()));
			params.put("dataFinal", parametroInforme.getDateFinalFromHrInicioTurnoDia(filter.getDtFinal()));
		} else if (MedicaoEncerramento.MEDICAO.equals(filter.getDmPeriodo()))
		{
			hql.append(" and  ( (mepa.dtHoraMedicao between :localDateTimeInicial and :localDateTimeFinal) ");
			hql.append("        or ( mepa.dtHoraMedicao is null and (mepa.dataStamp between :dateInicial and :dateFinal) ) ) ");
			params.put("dateInicial", parametroInforme.getDateInicialFromHrInicioTurnoDia(filter.getDtInicial()));
			params.put("dateFinal", parametroInforme.getDateFinalFromHrInicioTurnoDia(filter.getDtFinal()));
			params.put("localDateTimeInicial", parametroInforme.getLocalDateTimeInicial(filter.getDtInicial()));
			params.put("localDateTimeFinal", parametroInforme.getLocalDateTimeFinal(filter.getDtFinal()));
		} else
		{
			hql.append(" and mepa.dtEncerramento ");
			hql.append(" between :dtInicial and :dtFinal ");
			params.put("dtInicial", filter.getDtInicial());
			params.put("dtFinal", filter.getDtFinal());
		}

		if (filter.getArtigo() != null)
		{
			hql.append(" and arti.idDetalheCaracteristica = :idArtigo ");
			params.put("idArtigo", filter.getArtigo().getIdDetalheCaracteristica());
		}
		if (filter.getCor() != null)
		{
			hql.append(" and coro.idDetalheCaracteristica = :idCor ");
			params.put("idCor", filter.getCor().getIdDetalheCaracteristica());
		}
		if (filter.getAnimal() != null)
		{
			hql.append(" and anba.idDetalheCaracteristica = :idAnimal ");
			params.put("idAnimal", filter.getAnimal().getIdDetalheCaracteristica());
		}
		if (filter.getUbicacao() != null)
		{
			hql.append(" and ubic.idDetalheCaracteristica = :idUbicacao ");
			params.put("idUbicacao", filter.getUbicacao().getIdDetalheCaracteristica());
		}
		// Each non-empty code list adds a subquery that keeps only products having a detail of
		// that characteristic whose code matches the list; see appendDetalheSearch.
		if (StringUtils.isNotEmpty(filter.getCdsClasses()))
		{
			appendDetalheSearch(hql, filter.getCdsClasses(), CaracteristicaEnum.CLASSE);
		}
		if (StringUtils.isNotEmpty(filter.getCdsTamanhos()))
		{
			appendDetalheSearch(hql, filter.getCdsTamanhos(), CaracteristicaEnum.TAMANHO);
		}
		if (StringUtils.isNotEmpty(filter.getCdsEspessuras()))
		{
			appendDetalheSearch(hql, filter.getCdsEspessuras(), CaracteristicaEnum.ESPESSURA);
		}
		if (StringUtils.isNotEmpty(filter.getCdsEstadosPeles()))
		{
			appendDetalheSearch(hql, filter.getCdsEstadosPeles(), CaracteristicaEnum.ESTADO_PELE);
		}
		// Medidora codes are turned into a condition on medi.cdMedidora by HQLRangeParser and
		// appended as text.
		if (StringUtils.isNotEmpty(filter.getCdsMedidoras()))
		{
			parser = new HQLRangeParser();
			parser.parse("medi.cdMedidora", filter.getCdsMedidoras(), true);
			hql.append(" and ").append(parser.hql());
		}
		if (filter.getDmFaturado() != null)
		{
			hql.append("  and mepa.dmFaturado = :dmFaturado ");
			params.put("dmFaturado", filter.getDmFaturado().getValue());
		}
		if (StringUtils.isNotEmpty(filter.getDmSituacao()))
		{
			hql.append("  and mepa.dmSituacao = :dmSituacao ");
			params.put("dmSituacao", filter.getDmSituacao());
		}
		// The company condition is always added, so the filter must carry a company.
		hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		if (filter.getOrdemProducao() != null)
		{
			hql.append(" and orpr.idOrdemProducao = :idOrdemProducao ");
			params.put("idOrdemProducao", filter.getOrdemProducao().getIdOrdemProducao());
		}
		if (filter.getNrPacote() != null)
		{
			hql.append("and mepa.nrPacote = :nrPacote ");
			params.put("nrPacote", filter.getNrPacote());
		}
		hql.append(" order by mepa.nrPacote, orpr.nrOrdemProducao ");

		List<MedicaoPacoteView> resultMedicoesPacotesView = dao.namedQuery(MedicaoPacoteView.class, hql.toString(),
				params);

		if (CollectionsUtil.isNotEmpty(resultMedicoesPacotesView))
		{
			// The window used to keep rows is computed once from the filter dates through
			// ParametroInforme; it is the same for every row.
			LocalDateTime lDataInicial = parametroInforme.getLocalDateTimeInicial(filter.getDtInicial());
			LocalDateTime lDataFinal = parametroInforme.getLocalDateTimeFinal(filter.getDtFinal());
			for (MedicaoPacoteView dto : resultMedicoesPacotesView)
			{
				// Trata para ajuste.
				if (MedicaoEncerramento.AJUSTE.equals(filter.getDmPeriodo()))
					configureDatasPeriodoAjuste(dto);

				// This order is required: the AJUSTE step rewrites dtMedicao from the stamps, the
				// default step then copies dtMedicao into dtAjustada and sets hrMedicao, and the
				// HORA step rebuilds dtAjustada from both. Swapping the steps would derive
				// dtAjustada from stale values.
				configureDatasDefault(dto);
				configureDatasTipoInicioTurnoHora(parametroInforme, dto);
				// Only rows that pass the window check are copied into result; the raw query list
				// is not returned.
				validaAddMedicaoPacoteViewResult(lDataInicial, lDataFinal, result, dto);
			}
		}

		if (CollectionsUtil.isNotEmpty(result))
		{
			// The shift filter runs on the rows that passed the window and needs their dtAjustada,
			// so it must come after the loop above.
			if (StringUtils.isNotEmpty(filter.getCdsTurnos()))
			{
				removeByTurnos(filter, result);
			}
			// Product codes and package ids are gathered into sets so that each follow-up query
			// runs once for the whole result rather than once per row.
			Set<String> cdProdutos = new HashSet<>();
			Set<Integer> idMedicoesPacotes = new HashSet<>();
			for (MedicaoPacoteView view : result)
			{
				cdProdutos.add(view.getCdProduto());
				idMedicoesPacotes.add(view.getIdMedicaoPacote());
			}
			List<MedicaoPacoteView> queryResultMedicoesComProblemaConservacao = queryTotalMedicoesPelesComProblemaConservacao(idMedicoesPacotes);
			List<MedicaoPacoteView> queryResultProdutosEspessuras = queryEspessuraFromProduto(cdProdutos);
			for (MedicaoPacoteView view : result)
			{
				// The conservation list shrinks as matches are removed, so the guard skips the
				// scan once it is empty.
				if (CollectionsUtil.isNotEmpty(queryResultMedicoesComProblemaConservacao))
					removeViewConservacao(queryResultMedicoesComProblemaConservacao, view);
				configureNmEspessura(queryResultProdutosEspessuras, view);
			}
		}
		return result;
	}

	/**
	 * Copies to the view the espessura name of the first staged row with the same product code;
	 * the list is ordered by product code, and a view with no match keeps its current value.
	 */
	private void configureNmEspessura(List<MedicaoPacoteView> queryResultProdutosEspessuras, MedicaoPacoteView view)
	{
		if (CollectionsUtil.isNotEmpty(queryResultProdutosEspessuras))
		{
			for (MedicaoPacoteView viewEspessura : queryResultProdutosEspessuras)
			{
				if (view.getCdProduto().equals(viewEspessura.getCdProduto()))
				{
					view.setNmEspessura(viewEspessura.getNmEspessura());
					break;
				}
			}
		}
	}

	/**
	 * Copies the problem-skin count of the matching package into the view and removes that entry
	 * from the list, so later views scan fewer rows. The grouped query yields one row per package
	 * id. With no match, remove(null) leaves the list unchanged.
	 */
	private void removeViewConservacao(List<MedicaoPacoteView> queryResultMedicoesComProblemaConservacao,
			MedicaoPacoteView view)
	{
		MedicaoPacoteView viewConservacaoREMOVER = null;
		for (MedicaoPacoteView viewConservacao : queryResultMedicoesComProblemaConservacao)
		{
			if (view.getIdMedicaoPacote().equals(viewConservacao.getIdMedicaoPacote()))
			{
				viewConservacaoREMOVER = viewConservacao;
				view.setQtPelesComProblemaConservacao(viewConservacao.getQtPelesComProblemaConservacao());
				break;
			}
		}
		queryResultMedicoesComProblemaConservacao.remove(viewConservacaoREMOVER);
	}

	/**
	 * Drops each view whose measurement time falls in none of the selected shift items. For each
	 * item, a window is built on the view's dtAjustada from the item's start and end hours; the
	 * view is kept at the first window that contains it, and removed once the last item has
	 * failed. With no shift items the inner loop never runs, so nothing is removed.
	 */
	private void removeByTurnos(MedicaoPacoteFilter filter, List<MedicaoPacoteView> result)
	{
		List<TurnoItem> turnosItens = buscaTurnosItens(filter.getCdsTurnos());
		Iterator<MedicaoPacoteView> iterator = result.iterator();
		while (iterator.hasNext())
		{
			MedicaoPacoteView dto = iterator.next();
			Iterator<TurnoItem> iterator3 = turnosItens.iterator();
			while (iterator3.hasNext())
			{
				TurnoItem turnoItem = iterator3.next();
				LocalDateTime ldtInicial = dto.getDtAjustada()
						.toLocalDateTime(LocalTime.fromDateFields(turnoItem.getHrInicio()));
				LocalDateTime ldtFinal = dto.getDtAjustada()
						.toLocalDateTime(LocalTime.fromDateFields(turnoItem.getHrFim()));

				// When the item's start day differs from its end day, the window starts on the day
				// before. For example, an item from 22:00 to 06:00 on a view adjusted to the 10th
				// spans the 9th at 22:00 to the 10th at 06:00, so a measurement at 03:00 on the
				// 10th is kept.
				if (!turnoItem.getNrDiaInicio().equals(turnoItem.getNrDiaFim()))
					ldtInicial = ldtInicial.minusDays(1);

				// Both ends are strict here, so a measurement exactly at the start or end of a
				// shift does not count as inside it.
				if (dto.getDtHrMedicao().isAfter(ldtInicial) && dto.getDtHrMedicao().isBefore(ldtFinal))
					break;
				else if (!iterator3.hasNext())
					iterator.remove();
			}
		}
	}

	/**
	 * Adds the view to result when its measurement time is within the window, with both bounds
	 * inclusive, unlike the strict bounds of the shift check.
	 */
	private void validaAddMedicaoPacoteViewResult(LocalDateTime lDataInicial, LocalDateTime lDataFinal,
			List<MedicaoPacoteView> result, MedicaoPacoteView dto)
	{
		if ((dto.getDtHrMedicao().isEqual(lDataInicial) || dto.getDtHrMedicao().isAfter(lDataInicial))
				&& (dto.getDtHrMedicao().isEqual(lDataFinal) || dto.getDtHrMedicao().isBefore(lDataFinal)))
		{
			result.add(dto);
		}
	}

	/**
	 * Starts dtAjustada from dtMedicao and takes the time of measurement from dataStamp; when
	 * dtHoraMedicao is present, its time replaces the stamp time.
	 */
	private void configureDatasDefault(MedicaoPacoteView dto)
	{
		dto.setDtAjustada(dto.getDtMedicao());
		dto.setHrMedicao(new LocalTime(dto.getDataStamp()));
		if (dto.getDtHoraMedicao() != null)
		{
			dto.setHrMedicao(new LocalTime(dto.getDtHoraMedicao()));
		}
	}

	/**
	 * Only when the company starts turns by hour: dtMedicao is combined with hrMedicao, using
	 * midnight when no time is set, and ParametroInforme turns that moment into the turn's
	 * adjusted date.
	 */
	private void configureDatasTipoInicioTurnoHora(ParametroInforme parametroInforme, MedicaoPacoteView dto)
	{
		if (TipoInicioTurnoInformeProducao.HORA.equals(parametroInforme.getDmTipoInicioTurno()))
		{
			if (dto.getHrMedicao() == null)
				dto.setHrMedicao(new LocalTime(0, 0, 0, 0));
			LocalDateTime dataHoraEncerramento = dto.getDtMedicao().toLocalDateTime(dto.getHrMedicao());
			dto.setDtAjustada(parametroInforme.getDataAjustadaLocalDateTime(dataHoraEncerramento).toLocalDate());
		}
	}

	/**
	 * In AJUSTE mode the measured date and time come from dataStamp, or from dtHoraMedicao when
	 * that is present, replacing the dtMedicao returned by the query.
	 */
	private void configureDatasPeriodoAjuste(MedicaoPacoteView dto)
	{
		dto.setDtMedicao(new LocalDate(dto.getDataStamp()));
		dto.setHrMedicao(new LocalTime(dto.getDataStamp()));

		if (dto.getDtHoraMedicao() != null)
		{
			dto.setDtMedicao(new LocalDate(dto.getDtHoraMedicao()));
			dto.setHrMedicao(new LocalTime(dto.getDtHoraMedicao()));
		}
	}

	/**
	 * Loads the shift items of the given turn codes, restricted to items with nrDiaInicio = 2. The
	 * turn codes are parsed by HQLRangeParser into a condition on t.cdTurno; the query text has no
	 * parameters.
	 */
	@SuppressWarnings("unchecked")
	private List<TurnoItem> buscaTurnosItens(String parameterValue)
	{
		HQLRangeParser parser = new HQLRangeParser();

		StringBuffer hql = new StringBuffer();
		hql.append(" select ti ");
		hql.append(" from TurnoItem ti ");
		hql.append(" inner join ti.turno as t ");
		hql.append(" where ti.nrDiaInicio = 2 ");

		parser.parse("t.cdTurno", parameterValue, false);

		hql.append(" and ").append(parser.hql()).append(" ");

		return dao.find(hql.toString());
	}

	/**
	 * Returns product code and espessura detail name for the given products. The codes are staged
	 * under a fresh helper id and read back through a subquery, and the staged rows are deleted
	 * after the query. The characteristic id is a literal in the HQL.
	 */
	@SuppressWarnings("unchecked")
	private List<MedicaoPacoteView> queryEspessuraFromProduto(Set<String> cdProdutos)
	{
		String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();
		StringBuffer hql = new StringBuffer();
		Map<String, Object> params = new HashMap<String, Object>();

		sessionQueryHelperService.createIdentifierString(sessionQueryHelperID, cdProdutos);

		hql.append("select prod.cdProduto as cdProduto ");
		hql.append("      ,deca.nmDetalheCaracteristica as nmEspessura ");
		hql.append("from ProdutoDetalhe prde ");
		hql.append("inner join prde.produto as prod ");
		hql.append("inner join prde.detalheCaracteristica as deca ");
		hql.append("inner join deca.caracteristica as cara ");
		hql.append("where cara.idCaracteristica = 5 ");
		hql.append(" and prod.cdProduto in ( select seqh.identifierString ");
		hql.append("                         from SessionQueryHelper seqh  ");
		hql.append("                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");
		params.put("sessionQueryHelperID", sessionQueryHelperID);
		hql.append("order by prod.cdProduto ");

		List<MedicaoPacoteView> queryResultProdutosEspessuras = dao.namedQuery(MedicaoPacoteView.class, hql.toString(),
				params);

		sessionQueryHelperService.delete(sessionQueryHelperID);

		return queryResultProdutosEspessuras;
	}

	/**
	 * Counts, for each package, the skins with dmConservacao 'S'. Ids are staged like the product
	 * codes above and deleted after the query. Packages without such skins are absent from the
	 * result, so their views keep their current count.
	 */
	@SuppressWarnings("unchecked")
	private List<MedicaoPacoteView> queryTotalMedicoesPelesComProblemaConservacao(Set<Integer> idMedicoesPacotes)
	{
		String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();
		StringBuffer hql = new StringBuffer();
		Map<String, Object> params = new HashMap<String, Object>();

		sessionQueryHelperService.createIdentifierNumeric(sessionQueryHelperID, idMedicoesPacotes);

		hql.append("select mepa.idMedicaoPacote as idMedicaoPacote ");
		hql.append("      ,count(mepe.dmConservacao) as qtPelesComProblemaConservacao ");
		hql.append("from MedicaoPele mepe ");
		hql.append("inner join mepe.medicaoPacote mepa ");
		hql.append("where mepe.dmConservacao = 'S' ");
		hql.append(" and mepa.idMedicaoPacote in ( select seqh.identifierNumeric ");
		hql.append("                         from SessionQueryHelper seqh  ");
		hql.append("                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");
		params.put("sessionQueryHelperID", sessionQueryHelperID);
		hql.append("group by mepa.idMedicaoPacote ");
		hql.append("order by mepa.idMedicaoPacote ");

		List<MedicaoPacoteView> queryResultMedicoesComProblemaConservacao = dao.namedQuery(MedicaoPacoteView.class,
				hql.toString(), params);

		sessionQueryHelperService.delete(sessionQueryHelperID);

		return queryResultMedicoesComProblemaConservacao;
	}

	/**
	 * Appends a subquery that limits prod.cdProduto to products having a detail of the given
	 * characteristic whose code matches the parsed code list. The characteristic id is
	 * concatenated into the text, and the caller's query must define the alias prod.
	 */
	public void appendDetalheSearch(StringBuffer hql, String cdCaracteristica, CaracteristicaEnum caracteristica)
	{
		HQLRangeParser parser = new HQLRangeParser();

		hql.append(" and prod.cdProduto in ");
		hql.append(" (select prod2.cdProduto from ProdutoDetalhe as prde2 ");
		hql.append(" inner join prde2.produto as prod2 ");
		hql.append(" inner join prde2.detalheCaracteristica as deca2 ");
		hql.append(" inner join prde2.caracteristica as cara2 ");
		hql.append(" where cara2.idCaracteristica = " + caracteristica.getIdCaracteristica() + " ");

		parser.parse("deca2.cdDetalheCaracteristica", cdCaracteristica, false);
		hql.append(" and " + parser.hql() + " ) ");
	}

	/**
	 * True when the production order still has at least one package that is dmFaturado 'N' and has
	 * no dtEncerramento; it counts rows with a criteria projection instead of loading entities.
	 */
	public boolean verificaExistenciaPacotes(OrdemProducao ordemProducao)
	{
		DetachedCriteria criteria = DetachedCriteria.forClass(MedicaoPacote.class, "mepa");

		criteria.add(Restrictions.eq("mepa.ordemProducao", ordemProducao));
		criteria.add(Restrictions.eq("mepa.dmFaturado", "N"));
		criteria.add(Restrictions.isNull("mepa.dtEncerramento"));
		criteria.setProjection(Projections.rowCount());

		return ((Number) dao.uniqueResultByDetachedCriteria(criteria)).longValue() > 0;
	}

	/**
	 * Loads the package-batch links whose batch is in the given list, using a criteria in
	 * restriction.
	 */
	@SuppressWarnings( "unchecked")
	public List<MedicaoPacoteBatch> getMedicoesPacotesBatch(List<Batch> batchs)
	{
		DetachedCriteria criteria = DetachedCriteria.forClass(MedicaoPacoteBatch.class, "mepb");

		criteria.add(Restrictions.in("mepb.batch", batchs));
		List<MedicaoPacoteBatch> result = (List<MedicaoPacoteBatch>) dao.findByDetachedCriteria(criteria);

		return result;
	}

	/**
	 * Builds the sort key for the stock report: dtEncerramento as text padded on the left to 8
	 * with "0" (empty when null), followed by the animal or ubicacao name padded on the right to
	 * 50 with spaces. Any other report type yields an empty key.
	 */
	private String montaChaveMedicaoPacote(MedicaoPacoteView view, SemQuebraAnimalUbicacao dmTipoRelatorio)
	{
		String dtEncerramento = view.getDtEncerramento() != null ? StrUtil
				.lpad(view.getDtEncerramento().toString(), 8, "0") : "";

		switch (dmTipoRelatorio)
		{
			case SEM_QUEBRA:
				return dtEncerramento;
			case ANIMAL:
				return dtEncerramento + StrUtil.rpad(view.getNmAnimal(), 50, " ");
			case UBICACAO:
				return dtEncerramento + StrUtil.rpad(view.getNmUbicacao(), 50, " ");
		}
		return "";
	}

	/**
	 * Runs the stock query and then sorts it in memory by the date and grouping key.
	 * Collections.sort is stable, so rows with equal keys keep the order the query gave them.
	 */
	public List<MedicaoPacoteView> reportQueryMedicaoPacoteEstoque(MedicaoPacoteFilter filter) throws Exception
	{
		List<MedicaoPacoteView> list = queryMedicaoPacoteEstoque(filter);
		final SemQuebraAnimalUbicacao opcaoQuebra = filter.getDmTipoRelatorio();

		Collections.sort(list, new Comparator<MedicaoPacoteView>()
		{
			@Override
			public int compare(MedicaoPacoteView o1, MedicaoPacoteView o2)
			{
				return montaChaveMedicaoPacote(o1, opcaoQuebra).compareTo(montaChaveMedicaoPacote(o2, opcaoQuebra));
			}
		});

		return list;
	}

	/**
	 * Stock report query for the filter's company, restricted by the date mode and by package
	 * situation. DIA compares dtMedicao with dtInicial, DATA_LIMITE keeps dtMedicao up to dtFinal,
	 * and PERIODO takes the range between both; any other mode adds no condition on dtMedicao.
	 */
	@SuppressWarnings("unchecked")
	private List<MedicaoPacoteView> queryMedicaoPacoteEstoque(MedicaoPacoteFilter filter) throws Exception
	{
		StringBuffer hql = new StringBuffer();
		Map<String, Object> params = new HashMap<String, Object>();

		hql.append("select trim(str(mepa.nrPacote)) as nrPacote ");
		hql.append("      ,prod.cdProduto as cdProduto ");
		hql.append("      ,prod.nmProduto as nmProduto ");
		hql.append("      ,anba.idDetalheCaracteristica as idAnimalBase ");
		hql.append("      ,anba.nmDetalheCaracteristica as nmAnimal ");
		hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append("      ,coro.nmDetalheCaracteristica as nmCor ");
		hql.append("      ,clas.nmDetalheCaracteristica as nmClasse ");
		hql.append("      ,tama.nmDetalheCaracteristica as nmTamanho ");
		hql.append("      ,clie.nmFantasia as nmCliente ");
		hql.append("      ,ubic.idDetalheCaracteristica as idUbicacao ");
		hql.append("      ,ubic.nmDetalheCaracteristica as nmUbicacao ");
		hql.append("      ,mepa.nrCaixa as nrCaixa ");
		hql.append("      ,mepa.qtPeles as qtPeles ");
		hql.append("      ,mepa.qtMedicao as qtMedicao ");
		hql.append("      ,mepa.qtPesQuadrados as qtPesQuadrados ");
		hql.append("      ,mepa.dmFaturado as dmFaturado ");
		hql.append("      ,mepa.dmSituacao as dmSituacao ");
		hql.append("      ,mepa.qtPesoBruto as qtPeso ");
		hql.append("      ,mepa.dtEncerramento as dtEncerramento ");
		hql.append("      ,mepa.dtMedicao as dtMedicao ");
		hql.append("      ,(trim(str(orpr.nrOrdemProducao)) || '-' || emor.cdLetraEmpresa || '-' || lean.txLetraAno || '-' || tiop.cdTipoOrdemProducao) as ordemProducao ");
		hql.append(" from      MedicaoPacote          as mepa ");
		hql.append("inner join mepa.ordemProducao     as orpr ");
		hql.append("inner join orpr.cliente           as clie ");
		hql.append("inner join orpr.letraAno          as lean ");
		hql.append("inner join orpr.empresa           as emor ");
		hql.append("inner join orpr.animalBase        as anba ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("inner join mepa.empresa           as empr ");
		hql.append(" left join mepa.ubicacao          as ubic ");
		hql.append(" left join mepa.artigo            as arti ");
		hql.append(" left join mepa.cor               as coro ");
		hql.append(" left join mepa.classe            as clas ");
		hql.append(" left join mepa.tamanho           as tama ");
		hql.append(" left join mepa.produto           as prod ");
		hql.append("where mepa.qtMedicao > 0 ");
		hql.append("  and mepa.empresa = :empresa ");
		params.put("empresa", filter.getEmpresa());

		if ("DIA".equals(filter.getDmTipoData()))
		{
			hql.append(" and mepa.dtMedicao = :dtInicial ");
		} else if ("DATA_LIMITE".equals(filter.getDmTipoData()))
		{
			hql.append(" and mepa.dtMedicao <= :dtFinal ");
			params.put("dtFinal", filter.getDtFinal());
		} else if ("PERIODO".equals(filter.getDmTipoData()))
		{
			hql.append(" and mepa.dtMedicao between :dtInicial and :dtFinal ");
			params.put("dtFinal", filter.getDtFinal());
		}
		// Keeps packages whose situation is 'A', or packages with situation 'E' closed on or after
		// the start date. The start date is bound here, once for every date mode.
		hql.append("  and (mepa.dmSituacao = 'A' or (mepa.dtEncerramento >= :dtInicial and mepa.dmSituacao = 'E')) ");
		params.put("dtInicial", filter.getDtInicial());

		// The optional filters bind whole entities, compared by identity in the HQL.
		if (filter.getOrdemProducao() != null)
		{
			hql.append("  and orpr = :orpr ");
			params.put("orpr", filter.getOrdemProducao());
		}
		if (filter.getAnimal() != null)
		{
			hql.append("  and anba = :anba ");
			params.put("anba", filter.getAnimal());
		}
		if (filter.getArtigo() != null)
		{
			hql.append("  and arti = :arti ");
			params.put("arti", filter.getArtigo());
		}
		if (filter.getCor() != null)
		{
			hql.append("  and coro = :coro ");
			params.put("coro", filter.getCor());
		}
		if (filter.getUbicacao() != null)
		{
			hql.append("  and ubic = :ubic ");
			params.put("ubic", filter.getUbicacao());
		}
		// The order by follows the report type value, "U" by ubicacao code and "A" by animal; a
		// null report type would throw here.
		if ("U".equals(filter.getDmTipoRelatorio().getValue()))
		{
			hql.append("order by ubic.cdDetalheCaracteristica, mepa.nrPacote, orpr.nrOrdemProducao ");
		} else if ("A".equals(filter.getDmTipoRelatorio().getValue()))
		{
			hql.append("order by anba, mepa.nrPacote, orpr.nrOrdemProducao ");
		} else
		{
			hql.append("order by mepa.nrPacote, orpr.nrOrdemProducao ");
		}

		return dao.namedQuery(MedicaoPacoteView.class, hql.toString(), params);
	}

	/**
	 * Searches by example with an optional date range. When either bound is given, the example's
	 * own dtMedicao is cleared first, so the caller's object is modified and that date is not sent
	 * to createWhereNamed. Both bounds give a range, and a single bound gives an exact match on
	 * that date.
	 */
	public List<MedicaoPacote> pesquisaMedicaoPacote(MedicaoPacote medicaoPacote, LocalDate dtInicial,
			LocalDate dtFinal)
	{
		if (dtInicial != null || dtFinal != null)
		{
			medicaoPacote.setDtMedicao(null);
		}
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select mepa ");
		hql.append("from MedicaoPacote as mepa ");
		hql.append("inner join fetch mepa.unidadeMedidaGer as unmg ");
		hql.append("inner join fetch mepa.ordemProducao as orpr ");
		hql.append("inner join fetch orpr.letraAno as lean ");
		hql.append("inner join fetch orpr.empresa as emor ");
		hql.append("inner join fetch orpr.tipoOrdemProducao as tiop ");
		hql.append("inner join fetch orpr.cliente as clie ");
		hql.append("left  join fetch mepa.medidora as medi ");
		hql.append("left  join fetch mepa.produto as prod ");
		hql.append(dao.createWhereNamed(MedicaoPacote.class, medicaoPacote, "mepa", parameters));

		if (dtInicial != null && dtFinal != null)
		{
			hql.append(" and mepa.dtMedicao between :dtInicial and :dtFinal ");
			parameters.put("dtInicial", dtInicial);
			parameters.put("dtFinal", dtFinal);
		} else if (dtInicial != null && dtFinal == null)
		{
			hql.append(" and mepa.dtMedicao = :dtInicial ");
			parameters.put("dtInicial", dtInicial);
		} else if (dtInicial == null && dtFinal != null)
		{
			hql.append(" and mepa.dtMedicao = :dtFinal ");
			parameters.put("dtFinal", dtFinal);
		}
		// Newest year and date come first, and within a date the packages are in ascending number.
		hql.append(" order by mepa.nrAno desc, mepa.dtMedicao desc, mepa.nrPacote ");
		return dao.namedQuery(hql.toString(), parameters);
	}

	/**
	 * Finds the volume that shares a batch with the package, by joining VolumeBatch and
	 * MedicaoPacoteBatch on the batch id. When several match, the first in query order is returned
	 * with its packaging loaded; null when none match.
	 */
	public Volume getVolume(Integer idMedicaoPacote)
	{
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select volu ");
		hql.append("from VolumeBatch voba ");
		hql.append("inner join voba.volume volu ");
		hql.append("    ,MedicaoPacoteBatch mpb ");
		hql.append("inner join mpb.medicaoPacote mppi ");
		hql.append("where mpb.batch.idBatch = voba.idBatch ");
		hql.append("  and mppi.idMedicaoPacote = :idMedicaoPacote ");
		parameters.put("idMedicaoPacote", idMedicaoPacote);

		List<Volume> volumes = dao.namedQuery(hql.toString(), parameters);
		Volume volume = null;
		if (volumes != null && volumes.size() > 0)
		{
			volume = volumes.get(0);
			dao.initialize(volume.getEmbalagem());
		}
		return volume;
	}

	/**
	 * Saves through save(MedicaoPacote), so the date/time alignment still applies, but it is not
	 * marked with IntegrationPoint like delete and saveWithVolumeDTO.
	 */
	public void saveNoIntegration(MedicaoPacote medicaoPacote)
	{
		save(medicaoPacote);
	}

	/**
	 * Transactional delete delegated to BOTemplate and marked as the integration point "delete" of
	 * "MedicaoPacoteBO".
	 */
	@IntegrationPoint(value = "MedicaoPacoteBO", methodAlias = "delete")
	@AntaraTransactional
	public void delete(MedicaoPacote medicaoPacote)
	{
		super.delete(medicaoPacote);
	}

	/**
	 * Makes dtHoraMedicao fall on the same day as dtMedicao before saving. When it is null or on
	 * another day, it is replaced by dtMedicao at the current time of day; a value already on the
	 * right day is kept. dtMedicao must not be null.
	 */
	public MedicaoPacote save(MedicaoPacote medicaoPacote)
	{
		if (medicaoPacote.getDtHoraMedicao() == null
				|| !medicaoPacote.getDtHoraMedicao().toLocalDate().isEqual(medicaoPacote.getDtMedicao()))
		{
			medicaoPacote.setDtHoraMedicao(medicaoPacote.getDtMedicao().toLocalDateTime(new LocalTime()));
		}
		return (MedicaoPacote) super.save(medicaoPacote);
	}

	/**
	 * Saves a package that may still need a volume. When none is linked, a volume is generated
	 * from the package's VolumeDTO and dated with dtMedicao; a missing nrPacote then takes the
	 * volume's number, so package and volume share one number.
	 */
	@AntaraTransactional
	@IntegrationPoint(value = "MedicaoPacoteBO", methodAlias = "saveWithVolumeDTO")
	public MedicaoPacote saveWithVolumeDTO(MedicaoPacote medicaoPacote)
	{
		if (medicaoPacote.getVolumeGerado() == null)
		{
			Volume volumeGerado = geraVolume(medicaoPacote);
			volumeGerado.setDtVolume(medicaoPacote.getDtMedicao());
			medicaoPacote.setVolumeGerado(volumeGerado);
		}
		if (medicaoPacote.getNrPacote() == null)
		{
			medicaoPacote.setNrPacote(medicaoPacote.getVolumeGerado().getNrVolume());
		}
		return save(medicaoPacote);
	}

	/**
	 * Builds and saves the volume from the package's VolumeDTO, which must be present. The DTO is
	 * stamped with the package's user, gets the next number from numeracaoVolumeService for its
	 * year, packaging, company and numbering line if it has none, and then goes to
	 * volumeTransformer.
	 */
	private Volume geraVolume(MedicaoPacote medicaoPacote)
	{
		VolumeDTO volumeDTO = medicaoPacote.getVolumeDTO();
		volumeDTO.setUsuarioStamp(medicaoPacote.getUsuarioStamp());
		if (volumeDTO.getNrVolume() == null)
		{
			Long proximoNumero = numeracaoVolumeService.getProximoNr(volumeDTO.getNrAno(), volumeDTO.getEmbalagem(),
					volumeDTO.getEmpresa(), volumeDTO.getLinhaNumeracaoVolume());
			volumeDTO.setNrVolume(proximoNumero);
		}
		return volumeTransformer.transformToSavedVolume(volumeDTO);
	}

	/**
	 * Lists the romaneios holding a volume whose number equals the package number and whose
	 * prefix, company and packaging match the package's; company and packaging must be set.
	 */
	@SuppressWarnings("unchecked")
	public List<Romaneio> verificaExistenciaEmRomaneios(MedicaoPacote medicaoPacote)
	{
		List<Object> params = new ArrayList<Object>();

		StringBuffer hql = new StringBuffer();
		hql.append(" select roma ");
		hql.append(" from RomaneioVolume rovo ");
		hql.append(" inner join rovo.volume volu ");
		hql.append(" inner join rovo.romaneioItem roit ");
		hql.append(" inner join roit.romaneio roma ");
		hql.append(" inner join volu.embalagem emba ");
		hql.append(" inner join volu.empresa empr ");

		hql.append(" where volu.nrVolume = ? ");
		params.add(medicaoPacote.getNrPacote());

		hql.append(" and volu.cdPrefixo = ? ");
		params.add(medicaoPacote.getCdPrefixoVolume());

		hql.append(" and empr.cdEmpresa = ? ");
		params.add(medicaoPacote.getEmpresa().getCdEmpresa());

		hql.append(" and emba.idEmbalagem = ? ");
		params.add(medicaoPacote.getEmbalagem().getIdEmbalagem());

		return dao.query(hql.toString(), params.toArray());
	}

	/**
	 * Returns the packages whose generated volume is the given one, with volume, packaging,
	 * product and units initialized; HQLBuilder collects the bound value next to the text.
	 */
	@SuppressWarnings("unchecked")
	public List<MedicaoPacote> findMedicoesByVolume(Volume volume)
	{
		HQLBuilder hql = new HQLBuilder();
		hql.append("select mepa from MedicaoPacote mepa where mepa.volumeGerado = ?", volume);

		List<MedicaoPacote> result = dao.query(hql.toString(), hql.toParameters().toArray());

		if (CollectionsUtil.isNotEmpty(result))
		{
			result.forEach(medicaoPacote ->
			{
				dao.initialize(medicaoPacote.getVolumeGerado());
				dao.initialize(medicaoPacote.getEmbalagem());
				dao.initialize(medicaoPacote.getProduto());
				dao.initialize(medicaoPacote.getUnidadeMedida());
				dao.initialize(medicaoPacote.getUnidadeMedidaGer());
			});
		}
		return result;
	}

	/**
	 * Retorna a média de pés quadrados por pele medida no período, para o artigo, a cor e a espessura informados.
	 */
	@SuppressWarnings("unchecked")
	public Double getMedicaoMedia(Empresa empresa, LocalDate dtInicial, LocalDate dtFinal, DetalheCaracteristica artigo,
			DetalheCaracteristica cor, DetalheCaracteristica espessura)
	{
		// Sums skins and square feet over the company's packages measured in the inclusive date
		// range whose product has all three requested details. The subquery joins produtosDetalhes
		// three times, each with its own literal characteristic id, so a product must match on all
		// three.
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		hql.append("select sum(mepa.qtPeles), sum(mepa.qtPesQuadrados) ");
		hql.append("from MedicaoPacote mepa ");
		hql.append("where mepa.empresa.id = ? ");
		params.add(empresa.getCdEmpresa());
		hql.append("and mepa.dtMedicao >= ? ");
		params.add(dtInicial);
		hql.append("and mepa.dtMedicao <= ? ");
		params.add(dtFinal);
		hql.append("and mepa.produto.id in ( ");
		hql.append("	select prod.id ");
		hql.append("	from Produto prod ");
		hql.append("	inner join prod.produtosDetalhes art ");
		hql.append("	inner join prod.produtosDetalhes cor ");
		hql.append("	inner join prod.produtosDetalhes esp ");
		hql.append("	where art.caracteristica.id = 4 and art.detalheCaracteristica.id = ? ");
		params.add(artigo.getIdDetalheCaracteristica());
		hql.append("	and cor.caracteristica.id = 14 and cor.detalheCaracteristica.id = ? ");
		params.add(cor.getIdDetalheCaracteristica());
		hql.append("	and esp.caracteristica.id= 5 and esp.detalheCaracteristica.id = ? ");
		params.add(espessura.getIdDetalheCaracteristica());
		hql.append(") ");
		// Aggregates without matching rows come back as nulls, and zero or fewer skins would make
		// the division meaningless; both cases return 0. For example, 40 skins and 250 square feet
		// give 250 / 40 = 6.25, and 2 is passed to DecimalUtil.dividir as its scale argument.
		Object[] qr = (Object[]) dao.uniqueResult(hql.toString(), params.toArray());
		Number qtPeles = (Number) qr[0];
		Number qtPesQuadrados = (Number) qr[1];
		if (qtPeles == null || qtPesQuadrados == null)
			return 0D;
		else if (qtPeles.doubleValue() <= 0D)
			return 0D;
		return DecimalUtil.dividir(qtPesQuadrados, qtPeles, 2);
	}

	/**
	 * Returns the package with the highest id among those of the production order, found through a
	 * max subquery on the id.
	 */
	public MedicaoPacote getUltimaMedicaoPacoteByOp(Integer idOrdemProducao)
	{
		HQLBuilder hql = new HQLBuilder();
		hql.append("select mepa ");
		hql.append("from MedicaoPacote mepa ");
		hql.append("where mepa.idMedicaoPacote = ( ");
		hql.append("	select max(mepa1.id) ");
		hql.append("	from MedicaoPacote mepa1 ");
		hql.append("	inner join mepa1.ordemProducao orpr ");
		hql.append("	where orpr.idOrdemProducao = ? ", idOrdemProducao);
		hql.append(") ");

		return (MedicaoPacote) dao.uniqueResult(hql.toString(), hql.toParameters().toArray());
	}

	/**
	 * Lists every package with this number in the production order; the number is not treated as
	 * unique here, so the result can hold several packages.
	 */
	@SuppressWarnings("unchecked")
	public List<MedicaoPacote> findByNrPacoteAndIdOrdemProducao(Long nrPacote, Integer idOrdemProducao)
	{
		HQLBuilder hql = new HQLBuilder();
		hql.append("select mepa ");
		hql.append("from MedicaoPacote mepa ");
		hql.append("inner join mepa.ordemProducao orpr ");
		hql.append("where orpr.idOrdemProducao = ? ", idOrdemProducao);
		hql.append("and mepa.nrPacote = ? ", nrPacote);
		return dao.query(hql.toString(), hql.toParameters().toArray());
	}

}
