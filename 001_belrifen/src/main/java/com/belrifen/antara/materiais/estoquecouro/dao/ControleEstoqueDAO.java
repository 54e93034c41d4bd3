/*
 * Computes stock balances for products of category 'C' from normal-situation stock movements.
 * getResumosControlesEstoques turns a ControleEstoqueRepFilter into one HQL aggregate that nets
 * entries against exits per product, batch, location and related entities up to a balance date,
 * and keeps only groups whose net quantity is nonzero. A location filter stores its ids in a
 * session helper table under an id taken at the start of the call, and that id's rows are deleted
 * once the query returns. Each result then has its batch graph initialized through the private
 * initialize helpers. Its product is replaced by one loaded, with its associations, in a second
 * bulk query.
 */
package com.belrifen.antara.materiais.estoquecouro.dao;

import com.belrifen.antara.enums.DataFiltroEnum;
import com.belrifen.antara.enums.MaiorMenorIgual;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.ordemproducao.domain.LetraAno;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.bo.LocalizacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.bo.ProdutoInitializer;
import com.belrifen.antara.materiais.estoque.domain.Deposito;
import com.belrifen.antara.materiais.estoque.domain.GrupoProdutoEmpresa;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.PosicaoDeposito;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoquecouro.domain.ControleEstoqueRepFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.GrupoProdutoCdEstruturadoView;
import com.belrifen.antara.materiais.estoquecouro.domain.ResumoControleEstoque;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

/**
 * Data access object exposed as an Antara service; namedQuery, get, initialize and
 * createGroupByForBean come from HibernateDaoManager.
 */
@AntaraService
public class ControleEstoqueDAO extends HibernateDaoManager {

	/**
	 * Resolves location codes and expands a location into its analytic locations; here only the
	 * location filter uses it.
	 */
	@Resource(name = "LocalizacaoEstoqueBO")
	private LocalizacaoEstoqueBO localizacaoEstoqueBO;

	/**
	 * Holds the location ids read by the location subquery, keyed by an id requested at the start
	 * of each call.
	 */
	@Resource
	private SessionQueryHelperService sessionQueryHelperService;

	/**
	 * Each row carries qtPeles and qtGerencial as the signed sums of qtMovimento and
	 * qtMovimentoGer, the first and last entry dates, the lowest entry movement id, the last
	 * movement date, and the grouped entities. The filter passed in is modified when location
	 * codes are given, because the resolved locations are added to its list.
	 */
	public List<ResumoControleEstoque> getResumosControlesEstoques(ControleEstoqueRepFilter controleEstoqueFilter) {
		// Requested before any filter is applied so the same id keys the helper rows and the
		// delete after the query, whether or not the location filter ran.
		String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();

		// criar o HQL
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		// Entries add, exits subtract, and movements whose dmAtualizaQtde is not 'S' add 0; e.g.
		// entries of 10 and 4 with an exit of 6 give qtPeles 8.
		hql.append(" select sum(CASE WHEN moes.dmAtualizaQtde = 'S'  ");
		hql.append("	THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento  ");
		hql.append("		WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento  ");
		hql.append("			END)  ");
		hql.append("		ELSE 0  ");
		hql.append("	END) as qtPeles  ");
		hql.append("	,sum(CASE WHEN moes.dmAtualizaQtde = 'S'  ");
		hql.append("		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer  ");
		hql.append("			WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer  ");
		hql.append("		 		END)  ");
		hql.append("		 	ELSE 0  ");
		hql.append("	 	END) as qtGerencial  ");
		// Only entry movements supply dtMovimento; exit rows give null, which min and max skip, so
		// a group with exits only gets null dates.
		hql.append("  	,min(CASE WHEN moes.dmSituacao = 'N' ");
		hql.append("  		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.dtMovimento END) ELSE batc.dtCriacao END) as dtMenorEntrada ");
		hql.append("  	,max(CASE WHEN moes.dmSituacao = 'N' ");
		hql.append("  		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.dtMovimento END) ELSE batc.dtCriacao END) as dtMaiorEntrada ");
		// Lowest id among the group's entry movements, null when the group holds only exits.
		hql.append("	,min(case when moes.dmMovimento = 'E' then moes.idMovimentoEstoque else null end) as idMovimentoEstoque ");
		// Latest movement date in the group, no later than the balance date because of the date
		// filter below.
		hql.append("	,max(moes.dtMovimento) as dtSaldo ");
		hql.append("	,prod as produto ");
		hql.append("	,batc as batch ");
		hql.append("	,loes as localizacaoEstoque ");
		hql.append("	,pode as posicaoDeposito ");
		hql.append("	,depo as deposito ");
		hql.append("    ,empr as empresa ");
		hql.append(" from MovimentoEstoque as moes   ");
		// Batch is left joined so movements without a batch still count; product, location and
		// company are inner joins, so movements missing any of them are left out.
		hql.append("	left join moes.batch as batc  ");
		hql.append("	inner join moes.produto as prod   ");
		hql.append("	inner join moes.localizacaoEstoque as loes   ");
		hql.append("	inner join loes.empresa as empr  ");
		// The fetch joins load the supplier lot, expedition and production order graphs with the
		// batch; each of these aliases is also listed in the group by below.
		hql.append("	left join fetch batc.loteExpediente as loex ");
		hql.append("	left join fetch loex.pessoaFornecedor as pefoLoex ");
		hql.append("	left join fetch loex.expediente as expe ");
		hql.append("	left join fetch expe.pessoaFornecedor as pefo ");
		hql.append("	left join fetch expe.empresa as emex ");
		hql.append("    left join batc.volume as volu ");
		hql.append("    left join volu.posicaoDeposito as pode ");
		hql.append("    left join loes.deposito as depo ");
		// The origin batch's production order lets the production order filter also match batches
		// derived from it.
		hql.append("    left join batc.batchOrigem as batchOrigem ");
		hql.append("    left join batchOrigem.ordemProducao as opOrigem ");
		hql.append("	left join fetch batc.ordemProducao as orpr ");
		hql.append("	left join fetch orpr.tipoOrdemProducao as tiop ");
		hql.append("	left join fetch orpr.empresa as emop ");
		hql.append("	left join fetch orpr.letraAno as lean ");
		// Only movements in situation 'N' and products of category 'C' are counted.
		hql.append(" where moes.dmSituacao = 'N' ");
		hql.append(" and prod.dmCategoriaProduto = 'C' ");
		// A company code range string takes priority; otherwise the single company set on the
		// filter is required.
		if (StringUtils.isNotEmpty(controleEstoqueFilter.getCdsEmpresas())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("empr.cdEmpresa", controleEstoqueFilter.getCdsEmpresas(), true);
			hql.append("and ").append(parser.hql()).append(" ");
		} else {
			hql.append(" and empr = :empresa ");
			parameters.put("empresa", controleEstoqueFilter.getEmpresa());
		}

		// The balance is cumulative: every movement up to and including dtSaldo counts.
		hql.append(" and moes.dtMovimento <= :dtMovimento ");
		parameters.put("dtMovimento", controleEstoqueFilter.getDtSaldo());

		// When the lot already has a batch, that batch is matched; otherwise rows are matched by
		// the lot alias.
		if (controleEstoqueFilter.getLoteExpediente() != null) {
			if (controleEstoqueFilter.getLoteExpediente().getBatch() != null) {
				hql.append("and batc = :loteExpedienteBatch ");
				parameters.put("loteExpedienteBatch", controleEstoqueFilter.getLoteExpediente().getBatch());
			} else {
				hql.append("and loex = :loteExpediente ");
				parameters.put("loteExpediente", controleEstoqueFilter.getLoteExpediente());
			}
		}

		if (controleEstoqueFilter.getSomenteComPosicaoDeposito()) {
			hql.append("	and pode is not null ");
		}

		if (controleEstoqueFilter.getGruposProduto() != null
				&& StringUtils.isNotEmpty(controleEstoqueFilter.getGruposProduto())) {

			// Two steps: resolve the given group codes to their structured codes, then fetch every
			// group whose structured code starts with one of them, so a parent group brings in its
			// descendants.
			List<GrupoProdutoCdEstruturadoView> codigosEstruturados = getEstruturadoFromGrupoProdutos(controleEstoqueFilter.getGruposProduto());
			List<GrupoProdutoCdEstruturadoView> codigosDosGrupos = getFullTreeFromCodigosEstruturados(codigosEstruturados);

			if (!codigosDosGrupos.isEmpty()) {
				// Builds a list such as "10,12,15," from the found group codes for the range
				// parser.
				String fullCodigosValidos = "";
				for (GrupoProdutoCdEstruturadoView cdGrupo : codigosDosGrupos) {
					if (fullCodigosValidos.isEmpty()) {
						fullCodigosValidos = (cdGrupo.getCdGrupoProduto() + ",");
					} else {
						fullCodigosValidos += (cdGrupo.getCdGrupoProduto() + ",");
					}
				}
				HQLRangeParser parser = new HQLRangeParser();
				parser.parse("prod.grupoProduto.cdGrupoProduto", fullCodigosValidos, true);
				hql.append(" and " + parser.hql());
			}

		}

		// Location codes are resolved for the filter's company and added to the filter's own
		// location list, so the caller's filter object changes.
		if (StringUtils.isNotEmpty(controleEstoqueFilter.getCdsLocalizacoes())
				|| CollectionsUtil.isNotEmpty(controleEstoqueFilter.getLocalizacoesEstoques())) {
			if (StringUtils.isNotEmpty(controleEstoqueFilter.getCdsLocalizacoes())) {
				List<LocalizacaoEstoque> l = localizacaoEstoqueBO.getLocalizacoesByCd(controleEstoqueFilter.getCdsLocalizacoes(),
						controleEstoqueFilter.getEmpresa().getCdEmpresa());
				if (CollectionsUtil.isEmpty(controleEstoqueFilter.getLocalizacoesEstoques())) {
					controleEstoqueFilter.setLocalizacoesEstoques(new ArrayList<LocalizacaoEstoque>());
				}
				controleEstoqueFilter.getLocalizacoesEstoques().addAll(l);

			}

			// Each chosen location is expanded into its analytic locations; the set drops ids
			// repeated when choices overlap.
			Set<Integer> idsLocalizacoesEstoques = new HashSet<Integer>(0);
			for (LocalizacaoEstoque localizacaoEstoque : controleEstoqueFilter.getLocalizacoesEstoques()) {

				List<LocalizacaoEstoque> localizacoesEstoquesAnaliticas = localizacaoEstoqueBO.getLocalizacoesEstoquesAnaliticas(localizacaoEstoque);

				for (LocalizacaoEstoque loes : localizacoesEstoquesAnaliticas) {
					idsLocalizacoesEstoques.add(loes.getIdLocalizacaoEstoque());
				}
			}

			// Stored under this call's helper id so the subquery below reads exactly these ids.
			sessionQueryHelperService.createIdentifierNumeric(sessionQueryHelperID, idsLocalizacoesEstoques);

			hql.append(" and loes.idLocalizacaoEstoque in ( select seqh.identifierNumeric ");
			hql.append("                         from SessionQueryHelper seqh  ");
			hql.append("                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");

			parameters.put("sessionQueryHelperID", sessionQueryHelperID);
		}

		if (controleEstoqueFilter.getInternoExterno() != null) {
			hql.append("	and loes.internoExterno = :internoExterno ");
			parameters.put("internoExterno", controleEstoqueFilter.getInternoExterno());
		}

		if (controleEstoqueFilter.getProprioTerceiro() != null) {
			hql.append("	and loes.proprioTerceiro = :proprioTerceiro ");
			parameters.put("proprioTerceiro", controleEstoqueFilter.getProprioTerceiro());
		}

		if (controleEstoqueFilter.getProduto() != null) {
			hql.append("	and prod = :produto ");
			parameters.put("produto", controleEstoqueFilter.getProduto());
		}

		if (controleEstoqueFilter.getVolume() != null) {
			hql.append("	and volu = :volume ");
			parameters.put("volume", controleEstoqueFilter.getVolume());
		}

		if (controleEstoqueFilter.getOrdemProducao() != null) {
			// Matches batches of the order itself or batches whose origin batch belongs to the
			// order.
			hql.append("	and (orpr = :ordemProducao or opOrigem = :ordemProducao) ");
			parameters.put("ordemProducao", controleEstoqueFilter.getOrdemProducao());
		}

		if (controleEstoqueFilter.getBatch() != null) {
			hql.append("	and batc = :batch ");
			parameters.put("batch", controleEstoqueFilter.getBatch());
		}

		// Each detail adds its own subquery with a numbered parameter (idDetalhe1, idDetalhe2,
		// ...), so a product must carry all selected details, not just one.
		if (controleEstoqueFilter.possuiDetalhes()) {
			Integer parameterNameAdd = 1;
			Set<Integer> idsDetalhes = controleEstoqueFilter.getIdsDetalhes();
			for (Integer idDetalhe : idsDetalhes) {
				hql.append(" and prod.cdProduto in (select prod2.cdProduto from ProdutoDetalhe as prde2 inner join prde2.produto as prod2 inner join prde2.detalheCaracteristica as deca2 where deca2.idDetalheCaracteristica = :idDetalhe"
						+ parameterNameAdd + " ) ");

				parameters.put("idDetalhe" + parameterNameAdd, idDetalhe);
				parameterNameAdd++;
			}
		}

		if (controleEstoqueFilter.getPais() != null) {
			// Rows without an expedition or production order pass; whichever of the two is present
			// must have the given country.
			hql.append("	and ((expe is null or expe.pais = :pais ) and (orpr is null or orpr.pais = :pais )) ");
			parameters.put("pais", controleEstoqueFilter.getPais());
		}

		if (controleEstoqueFilter.getDeposito() != null) {
			// Compared by id, so only getIdDeposito of the filter's deposit is used.
			hql.append("	and depo.idDeposito = :deposito ");
			parameters.put("deposito", controleEstoqueFilter.getDeposito().getIdDeposito());
		}

		if (controleEstoqueFilter.getPosicaoDeposito() != null) {
			hql.append("	and pode.cdPosicaoDeposito = :cdPosicaodeposito ");
			parameters.put("cdPosicaodeposito", controleEstoqueFilter.getPosicaoDeposito().getCdPosicaoDeposito());
		}

		// Height, row and column are each applied only when given as a non-empty value.
		if ((controleEstoqueFilter.getNrAltura() != null) && (!"".equals(controleEstoqueFilter.getNrAltura()))) {
			hql.append("	and pode.nrAltura = :nrAltura ");
			parameters.put("nrAltura", controleEstoqueFilter.getNrAltura());
		}

		if ((controleEstoqueFilter.getNrFila() != null) && (!"".equals(controleEstoqueFilter.getNrFila()))) {
			hql.append("	and pode.nrFila = :nrFila ");
			parameters.put("nrFila", controleEstoqueFilter.getNrFila());
		}

		if ((controleEstoqueFilter.getNrColuna() != null) && (!"".equals(controleEstoqueFilter.getNrColuna()))) {
			hql.append("	and pode.nrColuna = :nrColuna ");
			parameters.put("nrColuna", controleEstoqueFilter.getNrColuna());
		}

		// The reference day is today minus qtDiasAntiguidade; e.g. 30 gives the day 30 days ago,
		// bounded by 00:00:00 and 23:59:59 of that day.
		if (controleEstoqueFilter.filtrarPorAntiguidade()) {
			LocalDate dtEntradaEstoque = new LocalDate().minusDays(controleEstoqueFilter.getQtDiasAntiguidade());
			LocalDateTime dtHrInicial = DateUtils.convertLocalDateToLocalDateTime(dtEntradaEstoque, 0, 0, 0);
			LocalDateTime dtHrFinal = DateUtils.convertLocalDateToLocalDateTime(dtEntradaEstoque, 23, 59, 59);

			hql.append(" and ( ");

			// Receipt and balance date modes compare date-only values; a null mode or DATA_ENTRADA
			// uses the entry date, compared as full date-times.
			if ((null != controleEstoqueFilter.getPorQualDataFiltrar())
					&& (!DataFiltroEnum.DATA_ENTRADA.equals(controleEstoqueFilter.getPorQualDataFiltrar()))) {
				if (DataFiltroEnum.DATA_RECEBIMENTO.equals(controleEstoqueFilter.getPorQualDataFiltrar())) {
					if (controleEstoqueFilter.getTipoQtDiasAntiguidade() == MaiorMenorIgual.IGUAL_A) {
						hql.append(" batc.dtRecebimento >= :dtRecebimento and batc.dtRecebimento <= :dtRecebimento ");
						parameters.put("dtRecebimento", dtHrInicial.toLocalDate());
						parameters.put("dtRecebimento", dtHrFinal.toLocalDate());
					} else if (controleEstoqueFilter.getTipoQtDiasAntiguidade() == MaiorMenorIgual.MAIOR_QUE) {
						hql.append(" batc.dtRecebimento < :dtRecebimento ");
						parameters.put("dtRecebimento", dtHrInicial.toLocalDate());
					} else if (controleEstoqueFilter.getTipoQtDiasAntiguidade() == MaiorMenorIgual.MENOR_QUE) {
						hql.append(" batc.dtRecebimento > :dtRecebimento ");
						parameters.put("dtRecebimento", dtHrFinal.toLocalDate());
					}
				} else if (DataFiltroEnum.DATA_SALDO.equals(controleEstoqueFilter.getPorQualDataFiltrar())) {
					if (controleEstoqueFilter.getTipoQtDiasAntiguidade() == MaiorMenorIgual.IGUAL_A) {
						hql.append(" moes.dtMovimento >= :dtMovimentoFilter and moes.dtMovimento <= :dtMovimentoFilter ");
						parameters.put("dtMovimentoFilter", dtHrInicial.toLocalDate());
						parameters.put("dtMovimentoFilter", dtHrFinal.toLocalDate());
					} else if (controleEstoqueFilter.getTipoQtDiasAntiguidade() == MaiorMenorIgual.MAIOR_QUE) {
						hql.append(" moes.dtMovimento < :dtMovimentoFilter ");
						parameters.put("dtMovimentoFilter", dtHrInicial.toLocalDate());
					} else if (controleEstoqueFilter.getTipoQtDiasAntiguidade() == MaiorMenorIgual.MENOR_QUE) {
						hql.append(" moes.dtMovimento > :dtMovimentoFilter ");
						parameters.put("dtMovimentoFilter", dtHrFinal.toLocalDate());
					}
				}
			} else {
				// IGUAL_A keeps entry timestamps within the whole reference day, using separate
				// start and end parameters.
				if (controleEstoqueFilter.getTipoQtDiasAntiguidade() == MaiorMenorIgual.IGUAL_A) {
					hql.append(" batc.dtEntradaEstoque >= :dtEntradaEstoqueInicial and batc.dtEntradaEstoque <= :dtEntradaEstoqueFinal ");
					parameters.put("dtEntradaEstoqueInicial", dtHrInicial);
					parameters.put("dtEntradaEstoqueFinal", dtHrFinal);
				} else if (controleEstoqueFilter.getTipoQtDiasAntiguidade() == MaiorMenorIgual.MAIOR_QUE) {
					hql.append(" batc.dtEntradaEstoque < :dtEntradaEstoque ");
					parameters.put("dtEntradaEstoque", dtHrInicial);
				} else if (controleEstoqueFilter.getTipoQtDiasAntiguidade() == MaiorMenorIgual.MENOR_QUE) {
					hql.append(" batc.dtEntradaEstoque > :dtEntradaEstoque ");
					parameters.put("dtEntradaEstoque", dtHrFinal);
				}
			}
			hql.append(" ) ");
		}

		// The text is bound to like unchanged, so the caller must supply any wildcards.
		if (StringUtils.isNotBlank(controleEstoqueFilter.getTxObservacaoVolume())) {
			hql.append(" and volu.txObservacao like :txObservacaoVolume ");
			parameters.put("txObservacaoVolume", controleEstoqueFilter.getTxObservacaoVolume());
		}

		// Each selected or fetched alias is added to the group by through createGroupByForBean, so
		// each distinct combination of these entities yields one row.
		hql.append(" group by ");
		hql.append(createGroupByForBean(Produto.class, "prod")).append(",");
		hql.append(createGroupByForBean(Batch.class, "batc")).append(",");
		hql.append(createGroupByForBean(LocalizacaoEstoque.class, "loes")).append(",");

		hql.append(createGroupByForBean(LoteExpediente.class, "loex")).append(",");
		hql.append(createGroupByForBean(Pessoa.class, "pefoLoex")).append(",");

		hql.append(createGroupByForBean(Expediente.class, "expe")).append(",");
		hql.append(createGroupByForBean(Pessoa.class, "pefo")).append(",");

		hql.append(createGroupByForBean(OrdemProducao.class, "orpr")).append(",");
		hql.append(createGroupByForBean(TipoOrdemProducao.class, "tiop")).append(",");
		hql.append(createGroupByForBean(Empresa.class, "emop")).append(",");
		hql.append(createGroupByForBean(Empresa.class, "emex")).append(",");
		hql.append(createGroupByForBean(LetraAno.class, "lean")).append(",");

		hql.append(createGroupByForBean(PosicaoDeposito.class, "pode")).append(",");
		hql.append(createGroupByForBean(Deposito.class, "depo")).append(",");
		hql.append(createGroupByForBean(Empresa.class, "empr"));

		// Repeats the qtPeles expression so groups netting to zero, e.g. an entry of 5 and an exit
		// of 5, are dropped; a nonzero qtGerencial alone does not keep a row.
		hql.append("having	(sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("		            THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("			                   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("			              END) ");
		hql.append("		            ELSE 0 ");
		hql.append("		       END) != 0 )");

		// executar

		List<ResumoControleEstoque> list = namedQuery(ResumoControleEstoque.class, hql.toString(), parameters);
		// The delete runs after the results are in memory, even when no location filter inserted
		// rows.
		sessionQueryHelperService.delete(sessionQueryHelperID);

		// Batches are initialized row by row and distinct product codes are collected for one bulk
		// product load.
		if (list != null && list.size() > 0) {

			Set<String> cdsProdutos = new HashSet<>();

			for (ResumoControleEstoque resumoControleEstoque : list) {
				initializeBatch(resumoControleEstoque.getBatch());
				cdsProdutos.add(resumoControleEstoque.getProduto().getCdProduto());
			}

			if (cdsProdutos.size() > 0) {
				Map<String, Object> parametros = new HashMap<String, Object>();

				StringBuffer hql2 = new StringBuffer();
				hql2.append("select distinct prod  ");
				hql2.append("from Produto as prod ");
				hql2.append("inner join fetch prod.unidadeMedida unme ");
				hql2.append("inner join fetch prod.unidadeMedidaGerencial unmg ");
				hql2.append("left join fetch prod.produtosDetalhes prde ");
				hql2.append("left join fetch prde.caracteristica cara ");
				hql2.append("left join fetch prde.detalheCaracteristica deca ");
				hql2.append("inner join fetch prod.grupoProduto grpr ");
				hql2.append("where 1=1");

				// Appends the product code restriction to hql2 and puts its parameters into
				// parametros.
				HQLUtil.hugeInHQL(new ArrayList<>(cdsProdutos), "prod.cdProduto", hql2, parametros);

				List<Produto> prods = this.namedQuery(hql2.toString(), parametros);

				// Besides the fetch joins, each product's group companies with their accounting
				// accounts, valuation method and units are initialized.
				for (Produto produto : prods) {
					ProdutoInitializer.initialize(produto);
					this.initialize(produto.getGrupoProduto().getGrupoProdutoEmpresas());
					if (CollectionsUtil.isNotEmpty(produto.getGrupoProduto().getGrupoProdutoEmpresas())) {
						for (GrupoProdutoEmpresa grpe : produto.getGrupoProduto().getGrupoProdutoEmpresas()) {
							this.initialize(grpe.getContaContabil());
						}
					}

					this.initialize(produto.getGrupoProduto().getMetodoValorizacao());
					this.initialize(produto.getUnidadeMedida());
					this.initialize(produto.getUnidadeMedidaGerencial());
				}

				// Rows are matched to loaded products by cdProduto; a row whose code is not found
				// keeps the product from the first query.
				for (ResumoControleEstoque resumoControleEstoque : list) {
					for (Produto produto : prods) {
						if (produto.getCdProduto().equals(resumoControleEstoque.getProduto().getCdProduto())) {
							resumoControleEstoque.setProduto(produto);
							break;
						}
					}
				}

			}

		}

		return list;
	}

	/**
	 * A volume batch loads its volume and packaging, then follows its origin batch, recursing when
	 * the origin is another volume batch. Supplier lot batches load their lot, and production
	 * order batches load the lot of each traceability entry. A null or other batch type loads
	 * nothing.
	 */
	private void initializeBatch(Batch batch) {
		if (batch instanceof VolumeBatch) {
			VolumeBatch volumeBatch = (VolumeBatch) batch;
			if (volumeBatch.getVolume() != null) {
				initialize(volumeBatch.getVolume());
				initialize(volumeBatch.getVolume().getEmbalagem());
			}

			if (volumeBatch.getBatchOrigem() != null) {
				Batch batchOrigem = volumeBatch.getBatchOrigem();
				if (batchOrigem instanceof LoteExpedienteBatch) {
					initializeLoteExpedienteFromBatch((LoteExpedienteBatch) batchOrigem);
				} else if (batchOrigem instanceof OrdemProducaoBatch) {
					OrdemProducaoBatch ordemProducaoBatch = (OrdemProducaoBatch) batchOrigem;
					if (ordemProducaoBatch.getRastreabilidade() != null) {
						for (BatchRastreabilidade opRastreabilidade : ordemProducaoBatch.getRastreabilidade()) {
							initializeLoteExpediente(opRastreabilidade.getLoteExpediente());
						}
					}
				} else if (batchOrigem instanceof VolumeBatch) {
					initializeBatch(batchOrigem);
				}
			}
		} else if (batch instanceof LoteExpedienteBatch) {
			initializeLoteExpedienteFromBatch((LoteExpedienteBatch) batch);
		} else if (batch instanceof OrdemProducaoBatch) {
			OrdemProducaoBatch ordemProducaoBatch = (OrdemProducaoBatch) batch;
			if (ordemProducaoBatch.getRastreabilidade() != null) {
				for (BatchRastreabilidade opRastreabilidade : ordemProducaoBatch.getRastreabilidade()) {
					initializeLoteExpediente(opRastreabilidade.getLoteExpediente());
				}
			}
		}
	}

	/**
	 * Returns every group whose structured code starts with one of the given codes, the given
	 * groups included. The query reads "like :p0 or like :p1 or 1=2"; the false 1=2 only closes
	 * the trailing "or". E.g. codes "01" and "03.02" become patterns "01%" and "03.02%". An empty
	 * list returns without querying.
	 */
	private List<GrupoProdutoCdEstruturadoView> getFullTreeFromCodigosEstruturados(List<GrupoProdutoCdEstruturadoView> listSearch) {
		if (listSearch.isEmpty()) {
			return new ArrayList<GrupoProdutoCdEstruturadoView>();
		}

		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer("");

		hql.append("select grup2.cdEstruturaEditado as cdEstruturaEditado ");
		hql.append("      , grup2.cdGrupoProduto as cdGrupoProduto  ");
		hql.append(" from GrupoProduto as grup2 where ");

		int indice = 0;
		for (GrupoProdutoCdEstruturadoView cdEstruturado : listSearch) {
			hql.append(" grup2.cdEstruturaEditado like :cdEstruturaEditado" + indice + " or ");
			parameters.put("cdEstruturaEditado" + indice, cdEstruturado.getCdEstruturaEditado() + "%");
			indice++;
		}

		hql.append(" 1=2 ");

		List<GrupoProdutoCdEstruturadoView> listFound = namedQuery(GrupoProdutoCdEstruturadoView.class, hql.toString(), parameters);

		return listFound;

	}

	/**
	 * Reads the structured code and code of the groups in the given range string; the range goes
	 * into the text from parser.hql(), and no parameters are bound.
	 */
	private List<GrupoProdutoCdEstruturadoView> getEstruturadoFromGrupoProdutos(String cdsEntreVirgulas) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer("");

		hql.append("select grup.cdEstruturaEditado as cdEstruturaEditado ");
		hql.append("  , grup.cdGrupoProduto as cdGrupoProduto ");
		hql.append(" from GrupoProduto as grup where ");

		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("grup.cdGrupoProduto", cdsEntreVirgulas, true);
		hql.append(parser.hql());

		List<GrupoProdutoCdEstruturadoView> list = namedQuery(GrupoProdutoCdEstruturadoView.class, hql.toString(), parameters);

		return list;
	}

	/**
	 * Batches without a lot are skipped.
	 */
	private void initializeLoteExpedienteFromBatch(LoteExpedienteBatch loteExpedienteBatch) {
		if (loteExpedienteBatch.getLoteExpediente() != null) {
			initializeLoteExpediente(loteExpedienteBatch.getLoteExpediente());
		}
	}

	/**
	 * Loads the lot's supplier and packaging, and its expedition's supplier and company; a null
	 * lot is ignored.
	 */
	private void initializeLoteExpediente(LoteExpediente loteExpediente) {
		if (loteExpediente != null) {
			initialize(loteExpediente.getPessoaFornecedor());
			initialize(loteExpediente.getEmbalagem());
			initialize(loteExpediente.getExpediente().getPessoaFornecedor());
			initialize(loteExpediente.getExpediente().getEmpresa());
		}
	}

	/**
	 * Returns the movement's dmOrigemMovimento, or null when get finds no movement for the id.
	 */
	public String getOrigemMovimentoEstoque(Integer idMovimento) {
		MovimentoEstoque movimentoEstoque = get(MovimentoEstoque.class, idMovimento);
		if (movimentoEstoque != null) {
			return movimentoEstoque.getDmOrigemMovimento();
		}
		return null;
	}

}
