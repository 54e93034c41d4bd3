/*
 * Builds RecuperoIva records for a period and saves them. It loads effectivated romaneios, follows
 * each volume's batches back to the production orders that made them, and follows those orders'
 * opening items to earlier orders. It then fetches the chemical and dye costs consumed in
 * weighings and mixtures for those orders. It groups the consumed kilograms by formula, chemical
 * product, operation and final product. Finally it fills in the kilograms sold of each final
 * product. generateRecuperoIva returns null rather than an empty list when there are no romaneios,
 * no traced orders, or no cost data.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.consumo.bo.MisturaBO;
import com.belrifen.antara.industrial.consumo.bo.PesagemBO;
import com.belrifen.antara.industrial.consumo.domain.PesagemOrdemProducao;
import com.belrifen.antara.industrial.custo.domain.CustoMisturaOrdemProducao;
import com.belrifen.antara.industrial.custo.domain.CustoPesagemOrdemProducao;
import com.belrifen.antara.industrial.custo.domain.CustoProducaoFilter;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.expedicao.dao.VolumeDAO;
import com.belrifen.antara.industrial.formulacao.domain.Formula;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.romaneio.domain.RecuperoIva;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.antara.venda.romaneio.domain.RomaneioItem;
import com.belrifen.antara.venda.romaneio.domain.RomaneioVolume;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;

/**
 * Classe de Serviço para prover funcionalidades para recupero de IVA
 */
@AntaraService
public class RecuperoIvaFacadeImpl implements RecuperoIvaFacade {

	/**
	 * Used to load referenced entities by id, to query romaneios by example, to run the weighing
	 * HQL, and to save the results.
	 */
	@Resource
	protected DaoManager dao;

	/**
	 * Gives the volume-to-batch links that connect each romaneio volume to the batches it was
	 * packed from.
	 */
	@Resource(name = "volumeDAOImpl")
	private VolumeDAO volumeDao;

	/**
	 * Supplies weighing costs per production order, filtered by weighing ids; misturaBO below
	 * supplies mixture costs filtered by order ids.
	 */
	@Resource
	private PesagemBO pesagemBO;

	@Resource
	private MisturaBO misturaBO;

	/**
	 * Runs in a fixed order: romaneios, then traced orders, then their ids, then both cost lists,
	 * then the grouped records, then the sales totals. The sales step only fills a field on
	 * records that already exist, so it must come last. The date range narrows the romaneios only
	 * when both dates are non-null.
	 */
	@Override
	public List<RecuperoIva> generateRecuperoIva(LocalDate dtInicial, LocalDate dtFinal,
		IndiceEconomico indiceEconomico, Empresa empresa, String usuarioStamp) {
		List<Romaneio> romaneios = this.findRomaneioRecuperoIva(dtInicial, dtFinal);

		if (CollectionsUtil.isNotEmpty(romaneios)) {
			// busca ordens de producoes envolvidas nos romaneios
			Set<OrdemProducao> setOrdensProducoes = this.buscaOpsRomaneio(romaneios);

			if (CollectionsUtil.isNotEmpty(setOrdensProducoes)) {
				Set<Integer> idsOrdensProducoes = this.extractIdsOrdemProducao(
					setOrdensProducoes);

				// consultar os custos dos produtos quimicos/corantes que
				// foram consumidos na pesagem
				List<CustoPesagemOrdemProducao> custosPesagensPorOp
					= this.findCustoPesagemOrdemProducao(indiceEconomico, empresa, idsOrdensProducoes);

				// consultar os custos dos produtos quimicos/corantes que
				// foram consumidos na mistura
				List<CustoMisturaOrdemProducao> custosMisturasPorOp
					= this.findCustoMisturaOrdemProducao(idsOrdensProducoes, empresa);

				// The weighing list is null when the orders have no weighings, so this branch also
				// covers orders with neither weighings nor mixture costs.
				if (CollectionsUtil.isEmpty(custosPesagensPorOp) &&
					CollectionsUtil.isEmpty(custosMisturasPorOp)) {
					return null;
				}

				// Weighing and mixture costs go into one map, so a key that appears in both
				// sources adds into a single record.
				Map<String, RecuperoIva> mapRecuperosIva = this.createMapRecuperoIva(dtInicial,
					usuarioStamp, custosPesagensPorOp, custosMisturasPorOp);

				Map<String, Double> mapQtVenda = this.createMapQtVenda(romaneios);

				// Sales are keyed by final product code alone. If product P was sold as 100 and 50
				// kg, every record whose final product is P gets 150, whatever its chemical or
				// formula.
				this.populateQtVendaRecuperoIva(mapRecuperosIva, mapQtVenda);

				// The list follows HashMap iteration order, which is not sorted.
				return new ArrayList<RecuperoIva>(mapRecuperosIva.values());
			}
		}

		return null;

	}

	@Override
	@IntegrationPoint(value = "RecuperoIvaIntegration", methodAlias = "save")
	public void save(List<RecuperoIva> recuperosIva) {
		// Each record is saved on its own call in list order; an empty list saves nothing.
		for (RecuperoIva recuperoIva : recuperosIva) {
			this.dao.save(recuperoIva);
		}
	}

	private void populateQtVendaRecuperoIva(Map<String, RecuperoIva> mapRecuperosIva,
		Map<String, Double> mapQtVenda) {
		// A final product with no romaneio item in the period gets 0 rather than staying null.
		for (RecuperoIva recuperoIva : mapRecuperosIva.values()) {
			if (mapQtVenda.containsKey(recuperoIva.getProdutoFinal().getCdProduto())) {
				Double qtVenda = mapQtVenda.get(recuperoIva.getProdutoFinal().getCdProduto());
				recuperoIva.setKgVenda(qtVenda);
			} else {
				recuperoIva.setKgVenda(0.);
			}
		}

	}

	/**
	 * Sums qtVenda per product code over every item of every romaneio. For items A=10.5, A=4.5 and
	 * B=3, the result is A=15.0 and B=3.0. The first value for a key is copied into a new Double,
	 * and later values are added with DecimalUtil.somar.
	 */
	private Map<String, Double> createMapQtVenda(List<Romaneio> romaneios) {
		Map<String, Double> mapQtVenda = new HashMap<String, Double>();

		for (Romaneio romaneio : romaneios) {
			for (RomaneioItem romaneioItem : romaneio.getRomaneiosItens()) {
				String key = romaneioItem.getProduto().getCdProduto();
				if (mapQtVenda.containsKey(key)) {
					Double qtVenda = DecimalUtil.somar(mapQtVenda.get(key),
						romaneioItem.getQtVenda());
					mapQtVenda.put(key, qtVenda);
				} else {
					Double qtVenda = new Double(romaneioItem.getQtVenda().doubleValue());
					mapQtVenda.put(romaneioItem.getProduto().getCdProduto(), qtVenda);
				}
			}
		}

		return mapQtVenda;
	}

	/**
	 * Weighing costs are applied before mixture costs. The order only matters in that the first
	 * entry to see a key creates the record, and the others add to it.
	 */
	private Map<String, RecuperoIva> createMapRecuperoIva(LocalDate dtPeriodo, String usuarioStamp,
		List<CustoPesagemOrdemProducao> custosPesagensPorOp,
		List<CustoMisturaOrdemProducao> custosMisturasPorOp) {
		Map<String, RecuperoIva> mapRecuperosIva = new HashMap<String, RecuperoIva>();

		if (CollectionsUtil.isNotEmpty(custosPesagensPorOp)) {
			this.populaMapRecuperosIvaByCustoPesagemOrdemProducao(dtPeriodo, usuarioStamp,
				custosPesagensPorOp, mapRecuperosIva);
		}

		if (CollectionsUtil.isNotEmpty(custosMisturasPorOp)) {
			this.populaMapRecuperosIvaByCustoMisturaOrdemProducao(dtPeriodo, usuarioStamp,
				custosMisturasPorOp, mapRecuperosIva);
		}

		return mapRecuperosIva;
	}

	/**
	 * Walks the item costs nested in each per-order cost. Each item loads its production order to
	 * get the final product and the company. The key pads the four parts to 15, 20, 5 and 20
	 * characters, so a formula code "12" becomes "000000000000012". In this source the operation
	 * part comes from getIdOperacaoFulao.
	 */
	private void populaMapRecuperosIvaByCustoPesagemOrdemProducao(LocalDate dtPeriodo,
		String usuarioStamp, List<CustoPesagemOrdemProducao> custosPesagensPorOp,
		Map<String, RecuperoIva> mapRecuperosIva) {
		for (CustoPesagemOrdemProducao custoOp : custosPesagensPorOp) {
			// formarKey - LPAD(cdFormula, 15, '0') +
			// LPAD(cdProduto, 20, '0') + LPAD(idProcesso, 5, '0') + LPAD(cdProdutoVenda,20,'0'))
			for (CustoPesagemOrdemProducao custoPesagemOrdemProducao : custoOp.getCustosPesagensItens()) {
				// The order is loaded again for every item, even when consecutive items belong to
				// the same order.
				OrdemProducao ordemProducao = this.dao.load(OrdemProducao.class,
					custoPesagemOrdemProducao.getIdOrdemProducao());
				String keyRecuperoIva = StrUtil.lpad(custoPesagemOrdemProducao.getCdFormula(), 15,
					"0") + StrUtil.lpad(custoPesagemOrdemProducao.getCdProduto(), 20, "0") +
					StrUtil.lpad(custoPesagemOrdemProducao.getIdOperacaoFulao().toString(), 5, "0") +
					StrUtil.lpad(ordemProducao.getProduto().getCdProduto(), 20, "0");
				StrUtil.lpad(ordemProducao.getEmpresa().getCdEmpresa().toString(), 10, "0");
				// A key seen before only adds qtItem to kgConsumidos. Otherwise a new record is
				// built, and it references entities loaded by the item's product, operation,
				// formula and company ids.
				if (mapRecuperosIva.containsKey(keyRecuperoIva)) {
					RecuperoIva recuperoIva = mapRecuperosIva.get(keyRecuperoIva);
					recuperoIva.setKgConsumidos(DecimalUtil.somar(recuperoIva.getKgConsumidos(),
						custoPesagemOrdemProducao.getQtItem()));

				} else {
					RecuperoIva newRecuperoIva = new RecuperoIva();
					newRecuperoIva.setDtPeriodo(dtPeriodo);
					newRecuperoIva.setProdutoFinal(ordemProducao.getProduto());
					newRecuperoIva.setProdutoQuimico(
						this.dao.load(Produto.class, custoPesagemOrdemProducao.getCdProduto()));
					newRecuperoIva.setKgConsumidos(custoPesagemOrdemProducao.getQtItem().doubleValue());
					newRecuperoIva.setProcesso(this.dao.load(Operacao.class,
						custoPesagemOrdemProducao.getIdOperacaoFulao()));
					newRecuperoIva.setFormula(this.dao.load(Formula.class,
						custoPesagemOrdemProducao.getIdFormula()));
					newRecuperoIva.setEmpresa(
						this.dao.load(Empresa.class, ordemProducao.getEmpresa().getCdEmpresa()));
					newRecuperoIva.setUsuarioStamp(usuarioStamp);

					mapRecuperosIva.put(keyRecuperoIva, newRecuperoIva);
				}
			}
		}
	}

	/**
	 * Mirrors the weighing method one level deeper, from mixture to mixture formula to item. The
	 * operation comes from getIdOperacao, and kilograms for the same key keep adding into the
	 * shared map.
	 */
	private void populaMapRecuperosIvaByCustoMisturaOrdemProducao(LocalDate dtPeriodo,
		String usuarioStamp, List<CustoMisturaOrdemProducao> custosMisturasPorOp,
		Map<String, RecuperoIva> mapRecuperosIva) {
		for (CustoMisturaOrdemProducao custoMistura : custosMisturasPorOp) {
			for (CustoMisturaOrdemProducao custoMisturaOrdemProducao : custoMistura.getCustosMisturasOPMisturasFormulas()) {
				for (CustoMisturaOrdemProducao custoMisturaItem : custoMisturaOrdemProducao.getCustosMisturasOPMisturasFormulasItens()) {
					OrdemProducao ordemProducao = this.dao.load(OrdemProducao.class,
						custoMisturaItem.getIdOrdemProducao());
					String keyRecuperoIva = StrUtil.lpad(custoMisturaItem.getCdFormula(), 15, "0") +
						StrUtil.lpad(custoMisturaItem.getCdProduto(), 20, "0") +
						StrUtil.lpad(custoMisturaItem.getIdOperacao().toString(), 5, "0") +
						StrUtil.lpad(ordemProducao.getProduto().getCdProduto(), 20, "0");
					StrUtil.lpad(ordemProducao.getEmpresa().getCdEmpresa().toString(), 10, "0");
					if (mapRecuperosIva.containsKey(keyRecuperoIva)) {
						RecuperoIva recuperoIva = mapRecuperosIva.get(keyRecuperoIva);
						recuperoIva.setKgConsumidos(
							DecimalUtil.somar(recuperoIva.getKgConsumidos(),
								custoMisturaItem.getQtItem()));
					} else {
						RecuperoIva newRecuperoIva = new RecuperoIva();
						newRecuperoIva.setDtPeriodo(dtPeriodo);
						newRecuperoIva.setProdutoFinal(ordemProducao.getProduto());
						newRecuperoIva.setProdutoQuimico(
							this.dao.load(Produto.class, custoMisturaItem.getCdProduto()));
						newRecuperoIva.setKgConsumidos(custoMisturaItem.getQtItem().doubleValue());
						newRecuperoIva.setProcesso(this.dao.load(Operacao.class,
							custoMisturaItem.getIdOperacao()));
						newRecuperoIva.setFormula(this.dao.load(Formula.class,
							custoMisturaItem.getIdFormula()));
						newRecuperoIva.setEmpresa(
							this.dao.load(Empresa.class, ordemProducao.getEmpresa().getCdEmpresa()));
						newRecuperoIva.setUsuarioStamp(usuarioStamp);

						mapRecuperosIva.put(keyRecuperoIva, newRecuperoIva);
					}
				}
			}
		}
	}

	/**
	 * Orders are reduced to their ids; orders with the same id collapse into one entry.
	 */
	private Set<Integer> extractIdsOrdemProducao(Set<OrdemProducao> setOrdensProducoes) {
		Set<Integer> idsOrdensProducoes = new HashSet<Integer>();
		for (OrdemProducao ordemProducao : setOrdensProducoes) {
			idsOrdensProducoes.add(ordemProducao.getIdOrdemProducao());
		}

		return idsOrdensProducoes;
	}

	/**
	 * The mixture cost filter uses only the order ids and the logged company, with no economic
	 * index.
	 */
	private List<CustoMisturaOrdemProducao> findCustoMisturaOrdemProducao(
		Set<Integer> idsOrdensProducoes, Empresa empresa) {
		CustoProducaoFilter custoProducaoFilter = new CustoProducaoFilter();
		custoProducaoFilter.setIdOrdensProducoes(idsOrdensProducoes);
		custoProducaoFilter.setCdEmpresaLogada(empresa.getCdEmpresa());

		return this.misturaBO.custoMisturaPorOP(custoProducaoFilter);
	}

	/**
	 * Weighing costs are requested by weighing id, so the order ids are first turned into the ids
	 * of their weighings. The same index id fills both the company index and the economic index
	 * fields. The method returns null when no weighing is linked to the orders.
	 */
	private List<CustoPesagemOrdemProducao> findCustoPesagemOrdemProducao(
		IndiceEconomico indiceEconomico, Empresa empresa, Set<Integer> idsOrdensProducoes) {
		Set<Integer> idsPesagens = this.findPesagemOrdemProducao(idsOrdensProducoes);

		if (CollectionsUtil.isNotEmpty(idsPesagens)) {
			CustoProducaoFilter custoFilter = new CustoProducaoFilter();
			custoFilter.setIdPesagens(idsPesagens);
			custoFilter.setCdEmpresaLogada(empresa.getCdEmpresa());
			custoFilter.setIdIndiceEmpresa(indiceEconomico.getIdIndiceEconomico());
			custoFilter.setIdIndiceEconomico(indiceEconomico.getIdIndiceEconomico());
			custoFilter.setDmTipoValorCusto("0");//Custo Medio

			List<CustoPesagemOrdemProducao> custosPesagensPorOp = this.pesagemBO.custoPesagemPorOp(
				custoFilter);

			return custosPesagensPorOp;
		}

		return null;
	}

	/**
	 * Several order-weighing links that point to the same weighing give one id.
	 */
	private Set<Integer> findPesagemOrdemProducao(Set<Integer> idsOrdensProducoes) {
		List<PesagemOrdemProducao> pesagensOps = this.findPesagemOps(idsOrdensProducoes);

		Set<Integer> idsPesagens = new HashSet<Integer>();
		for (PesagemOrdemProducao pesagemOp : pesagensOps) {
			idsPesagens.add(pesagemOp.getPesagem().getIdPesagem());
		}

		return idsPesagens;
	}

	/**
	 * Goes from romaneio to item, to volume, to the volume's batches. Only a batch whose origin is
	 * an OrdemProducaoBatch starts a trace; other origins and null origins are skipped. Every
	 * trace adds into the same set.
	 */
	private Set<OrdemProducao> buscaOpsRomaneio(List<Romaneio> romaneios) {
		Set<OrdemProducao> setOrdensProducoes = new HashSet<OrdemProducao>();
		// busca ordens de producoes envolvidas nos romaneios
		for (Romaneio romaneio : romaneios) {
			for (RomaneioItem romaneioItem : romaneio.getRomaneiosItens()) {
				for (RomaneioVolume romaneioVolume : romaneioItem.getRomaneiosVolumes()) {
					List<VolumeBatch> volumesBatches = this.volumeDao.getVolumesBatchesFromVolume(
						romaneioVolume.getVolume());

					for (VolumeBatch volumeBatch : volumesBatches) {
						if (volumeBatch.getBatchOrigem() != null) {
							if (volumeBatch.getBatchOrigem() instanceof OrdemProducaoBatch) {
								OrdemProducaoBatch ordemProducaoBatch
									= (OrdemProducaoBatch) volumeBatch.getBatchOrigem();

								setOrdensProducoes = this.buscaRastreabilidadeOp(setOrdensProducoes,
									ordemProducaoBatch);
							}
						}
					}
				}
			}
		}

		return setOrdensProducoes;
	}

	/**
	 * Adds the order, then recurses into every opening item whose batch is itself an
	 * OrdemProducaoBatch. This pulls in the orders whose output was consumed as input. If A
	 * consumed a batch from B, and B consumed one from C, the set ends up holding A, B and C.
	 */
	private Set<OrdemProducao> buscaRastreabilidadeOp(Set<OrdemProducao> setOrdensProducoes,
		OrdemProducaoBatch ordemProducaoBatch) {
		if (ordemProducaoBatch != null) {
			OrdemProducao ordemProducao = ordemProducaoBatch.getOrdemProducao();
			setOrdensProducoes.add(ordemProducao);

			// busca itens de aberturas da op
			List<ItemAberturaOP> itensAberturasOp = ordemProducao.getAberturaOP().getItensAbertura();

			for (ItemAberturaOP itemAberturaOP : itensAberturasOp) {
				Batch batch = itemAberturaOP.getBatch();

				if (batch instanceof OrdemProducaoBatch) {
					OrdemProducaoBatch opBatch = (OrdemProducaoBatch) batch;
					setOrdensProducoes = this.buscaRastreabilidadeOp(setOrdensProducoes, opBatch);
				}
			}
		}

		return setOrdensProducoes;
	}

	/**
	 * Atributos obrigatorios para busca: DmEfetivado = S
	 *
	 * @param dtInicial date inicial
	 * @param dtFinal   date final
	 * @return lista de romaneio
	 */
	private List<Romaneio> findRomaneioRecuperoIva(LocalDate dtInicial, LocalDate dtFinal) {
		// Only romaneios with dmEfetivado "S" match. When either date is null, no between
		// criterion is built and null is passed in its place.
		Romaneio example = new Romaneio();
		example.setDmEfetivado("S");

		Criterion between = null;

		if ((dtInicial != null) && (dtFinal != null)) {
			between = Restrictions.between("dtEmissao", dtInicial, dtFinal);
		}

		List<Romaneio> result = this.dao.queryByExample(Romaneio.class, example,
			new String[]{"dtEmissao"}, between);

		return result;
	}

	/**
	 * "where 1 = 1" gives the condition built by HQLUtil.hugeInHQL a where clause to attach to.
	 * The set is copied into a List because hugeInHQL takes one. "distinct" removes repeated links
	 * that the join could produce.
	 */
	private List<PesagemOrdemProducao> findPesagemOps(Set<Integer> idsOrdemProducao) {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> params = new HashMap<String, Object>();

		hql.append(" select distinct peop ");
		hql.append(" from PesagemOrdemProducao peop ");
		hql.append(" inner join peop.ordemProducao orpr ");
		hql.append(" where 1 = 1 ");

		List<Integer> ids = new ArrayList<Integer>();

		for (Integer idOp : idsOrdemProducao) {
			ids.add(idOp);
		}

		HQLUtil.hugeInHQL(ids, "orpr.idOrdemProducao", hql, params);

		// Runs the built HQL string with the parameters that hugeInHQL filled.
		List<PesagemOrdemProducao> pesagensOp = this.dao.namedQuery(hql.toString(), params);

		return pesagensOp;
	}
}
