/*
 * Turns production order ids into printable traceability lines. Rows from the DAO query are
 * enriched one by one. The product is loaded to copy its class, subtype, size, skin and measure
 * characteristics, and the item's batch is loaded to find the order or expediente it ultimately
 * came from. When grouping is requested, rows that share order, origin, class, subtype, size and
 * expediente are merged and their quantities added. The list is then sorted, and the two public
 * methods wrap each row in their own view type.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.enums.BatchType;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.BasicComparator;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

/**
 * Builds the traceability lines for production orders. It adds product characteristics and origin,
 * merges the lines when asked to group, then sorts them.
 */
@AntaraService
public class RastreabilidadeMateriaPrimaOPService {

	@Resource
	private RastreabilidadeMateriaPrimaOPDAO rastreabilidadeMateriaPrimaOPDAO;

	/**
	 * Wraps each row in OPItemMovimentoCouroReportView, keeping the sorted order produced by
	 * getRastreabilidadesOPs.
	 */
	public List<OPItemMovimentoCouroReportView> getListaRastreabilidadeMateriaPrimaPorOP(List<Integer> listIdsOrdensProducoes, boolean agrupar) {
		List<OPItemMovimentoCouroReportView> impressaoRastreabilidadeOP = new ArrayList<OPItemMovimentoCouroReportView>();

		List<ImpressaoRastreabilidadeOP> rastreabilidades = this.getRastreabilidadesOPs(listIdsOrdensProducoes, agrupar);

		for (ImpressaoRastreabilidadeOP rastreabilidadeOP : rastreabilidades) {
			impressaoRastreabilidadeOP.add(new OPItemMovimentoCouroReportView(rastreabilidadeOP));
		}

		return impressaoRastreabilidadeOP;
	}

	private List<ImpressaoRastreabilidadeOP> getRastreabilidadesOPs(List<Integer> listIdsOrdensProducoes, boolean agrupar) {
		// An empty id list returns a new empty list at once, without querying.
		if (listIdsOrdensProducoes.isEmpty()) {
			return new ArrayList<>();
		}
		List<ImpressaoRastreabilidadeOP> rastreabilidadesOPs = rastreabilidadeMateriaPrimaOPDAO.consultaRastreabilidadeMateriaPrimaOP(listIdsOrdensProducoes);

		for (ImpressaoRastreabilidadeOP impressaoRastreabilidadeOP : rastreabilidadesOPs) {
			// Each row costs one product load and one batch load, so the number of DAO calls grows
			// with the number of query rows.
			Produto produto = rastreabilidadeMateriaPrimaOPDAO.carregaProduto(impressaoRastreabilidadeOP.getCdProduto());

			// A missing characteristic leaves its code, name and order fields unset. Null class,
			// subtype and size codes then take part in the grouping key, and null order numbers
			// take part in the sort.
			DetalheCaracteristica classe = produto.getClasse();
			if (classe != null) {
				impressaoRastreabilidadeOP.setCdClasse(classe.getCdDetalheCaracteristica());
				impressaoRastreabilidadeOP.setNmClasse(classe.getNmDetalheCaracteristica());
				impressaoRastreabilidadeOP.setNrOrdemClasse(classe.getNrOrdem());
			}
			DetalheCaracteristica subtipo = produto.getSubTipo();
			if (subtipo != null) {
				impressaoRastreabilidadeOP.setCdSubtipo(subtipo.getCdDetalheCaracteristica());
				impressaoRastreabilidadeOP.setNmSubtipo(subtipo.getNmDetalheCaracteristica());
				impressaoRastreabilidadeOP.setNrOrdemSubtipo(subtipo.getNrOrdem());
			}
			DetalheCaracteristica tamanho = produto.getTamanho();
			if (tamanho != null) {
				impressaoRastreabilidadeOP.setCdTamanho(tamanho.getCdDetalheCaracteristica());
				impressaoRastreabilidadeOP.setNmTamanho(tamanho.getNmDetalheCaracteristica());
				impressaoRastreabilidadeOP.setNrOrdemTamanho(tamanho.getNrOrdem());
			}
			DetalheCaracteristica caracteristicaPele = produto.getCaracteristicaPele();
			if (caracteristicaPele != null) {
				impressaoRastreabilidadeOP.setCdCaracteristicaPele(caracteristicaPele.getCdDetalheCaracteristica());
				impressaoRastreabilidadeOP.setNmCaracteristicaPele(caracteristicaPele.getNmDetalheCaracteristica());
			}
			DetalheCaracteristica subCaracteristicaPele = produto.getSubCaracteristicaPele();
			if (subCaracteristicaPele != null) {
				impressaoRastreabilidadeOP.setCdSubCaracteristicaPele(subCaracteristicaPele.getCdDetalheCaracteristica());
				impressaoRastreabilidadeOP.setNmSubCaracteristicaPele(subCaracteristicaPele.getNmDetalheCaracteristica());
			}
			DetalheCaracteristica caracteristicaMedida = produto.getCaracteristicaMedida();
			if (caracteristicaMedida != null) {
				impressaoRastreabilidadeOP.setCdCaracteristicaMedida(caracteristicaMedida.getCdDetalheCaracteristica());
				impressaoRastreabilidadeOP.setNmCaracteristicaMedida(caracteristicaMedida.getNmDetalheCaracteristica());
			}

			Batch batch = rastreabilidadeMateriaPrimaOPDAO.carregaBatch(impressaoRastreabilidadeOP.getIdBatchItemAbertura());

			// The origin text must be set before grouping, because the grouping key reads it.
			impressaoRastreabilidadeOP.setTxLoteOuOrdemProducao(pesquisaPrimeiraOPOuExpedienteOrigem(batch));
		}

		// Grouping runs only after every row is enriched, since its key reads the class, subtype,
		// size and origin fields set above.
		if (agrupar) {
			rastreabilidadesOPs = agrupaPorOrigemClasseTamanhoSubtipoExpediente(rastreabilidadesOPs);
		}

		// Sorting comes last because the grouped list is built from HashMap values, whose order is
		// not defined.
		ordenaResultado(rastreabilidadesOPs);

		return rastreabilidadesOPs;
	}


	private void ordenaResultado(List<ImpressaoRastreabilidadeOP> rastreabilidadesOPs) {
		Collections.sort(rastreabilidadesOPs, new Comparator<ImpressaoRastreabilidadeOP>() {
			@Override
			public int compare(ImpressaoRastreabilidadeOP o1, ImpressaoRastreabilidadeOP o2) {
				// Rows compare by order id, then by class, subtype and size order numbers, each
				// collected into a BasicComparator.
				BasicComparator basic1 = new BasicComparator().addValue(o1.getIdOrdemProducao())
						.addValue(o1.getNrOrdemClasse())
						.addValue(o1.getNrOrdemSubtipo())
						.addValue(o1.getNrOrdemTamanho());

				BasicComparator basic2 = new BasicComparator().addValue(o2.getIdOrdemProducao())
						.addValue(o2.getNrOrdemClasse())
						.addValue(o2.getNrOrdemSubtipo())
						.addValue(o2.getNrOrdemTamanho());

				return basic1.compareTo(basic2);
			}
		});
	}

	/**
	 * The first row seen for a key becomes the merged row and is changed in place; later rows only
	 * add their quantity. For example, two rows with the same order, origin, class, subtype, size
	 * and expediente and quantities 10 and 5 become one row of 15. That row keeps the first row's
	 * batch id, product and expediente numbers. Rows that differ in batch or product but match on
	 * the key are merged too.
	 */
	private List<ImpressaoRastreabilidadeOP> agrupaPorOrigemClasseTamanhoSubtipoExpediente(List<ImpressaoRastreabilidadeOP> rastreabilidadesOPs) {
		Map<GenericKey, ImpressaoRastreabilidadeOP> agrupado = new HashMap<>();

		for (ImpressaoRastreabilidadeOP rastreabilidade : rastreabilidadesOPs) {
			GenericKey key = new GenericKey(rastreabilidade.getIdOrdemProducao(), rastreabilidade.getTxLoteOuOrdemProducao(), rastreabilidade.getCdClasse(), rastreabilidade.getCdSubtipo(), rastreabilidade.getCdTamanho(), rastreabilidade.getIdExpediente());

			if (agrupado.containsKey(key)) {
				ImpressaoRastreabilidadeOP impressaoRastreabilidadeOP = agrupado.get(key);
				impressaoRastreabilidadeOP.setQuantidade(DecimalUtil.somar(8, impressaoRastreabilidadeOP.getQuantidade(), rastreabilidade.getQuantidade()));
			} else {
				agrupado.put(key, rastreabilidade);
			}
		}

		return new ArrayList<>(agrupado.values());
	}

	/**
	 * Follows a batch back to its origin. An order batch gives the order's formatted text, and a
	 * lot batch gives its expediente's formatted text. Any other batch is treated as a VolumeBatch
	 * and resolved through its origin batch, recursing through chains of volumes until one of the
	 * first two types is reached.
	 */
	private String pesquisaPrimeiraOPOuExpedienteOrigem(Batch batch) {
		if (BatchType.ORDEM_PRODUCAO == batch.getType()) {
			OrdemProducaoBatch ordemProducaoBatch = (OrdemProducaoBatch) batch;
			return ordemProducaoBatch.getOrdemProducao().toFormatedString();
		} else if (BatchType.LOTE_EXPEDIENTE == batch.getType()) {
			LoteExpedienteBatch loteExpedienteBatch = (LoteExpedienteBatch) batch;
			return loteExpedienteBatch.getLoteExpediente().getExpediente().toFormattedString();
		} else { // BatchType.VOLUME
			VolumeBatch volumeBatch = (VolumeBatch) batch;
			return pesquisaPrimeiraOPOuExpedienteOrigem(volumeBatch.getBatchOrigem());
		}
	}


	/**
	 * Always groups, unlike getListaRastreabilidadeMateriaPrimaPorOP, and wraps each row in
	 * ClasseTamanhoImpressaoOp.
	 */
	public List<ClasseTamanhoImpressaoOp> getListaRastreabilidadeMateriaPrimaEncerramentoOP(List<Integer> listIdsOrdensProducoes) {
		List<ClasseTamanhoImpressaoOp> impressaoRastreabilidadeOP = new ArrayList<ClasseTamanhoImpressaoOp>();

		List<ImpressaoRastreabilidadeOP> rastreabilidades = this.getRastreabilidadesOPs(listIdsOrdensProducoes, true);

		for (ImpressaoRastreabilidadeOP rastreabilidadeOP : rastreabilidades) {
			impressaoRastreabilidadeOP.add(new ClasseTamanhoImpressaoOp(rastreabilidadeOP));
		}

		return impressaoRastreabilidadeOP;
	}
}
