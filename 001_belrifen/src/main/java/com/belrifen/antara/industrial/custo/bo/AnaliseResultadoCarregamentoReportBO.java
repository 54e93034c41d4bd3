/*
 * Builds the management report of shipped results per sales order. Rows come from the report DAO
 * and batch cost summaries from the cost DAO. Each row's batch is traced back through volume
 * batches to its production order, and the rows are then filtered by production order type and id.
 * Rows are merged per order and batch, batch costs are prorated to shipped quantity, and rows are
 * merged again per order and production order. Quantities are then converted to the filter's unit,
 * and the result is sorted and passed to AnaliseResultadoBuilder. All steps mutate the same
 * AnaliseResultado objects in place, and the first row seen for a key becomes the accumulator for
 * the others.
 */
package com.belrifen.antara.industrial.custo.bo;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.enums.BatchType;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.custo.domain.AnaliseResultado;
import com.belrifen.antara.industrial.custo.domain.AnaliseResultadoFilter;
import com.belrifen.antara.industrial.custo.domain.AnaliseResultadoPedidoFilter;
import com.belrifen.antara.industrial.custo.report.AnaliseResultadoBuilder;
import com.belrifen.antara.industrial.custo.report.AnaliseResultadoGerencialRepView;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class AnaliseResultadoCarregamentoReportBO {

    @Resource
    private AnaliseResultadoCarregamentoCustoDAO analiseResultadoCarregamentoCustoDAO;

    @Resource(name = "analiseResultadoCarregamentoReportDAOImpl")
    private AnaliseResultadoReportDAO<AnaliseResultadoPedidoFilter> analiseResultadoCarregamentoReportDAOImpl;

    @Resource
    private CustoIntegradoDAO custoIntegradoDAO;

    @Resource
    private FatorConversaoBO fatorConversaoBO;

    /**
     * Returns null when the DAO yields no rows. Every row must carry a non-null batch, because
     * both the cost lookup and the merge key dereference it.
     */
    public AnaliseResultadoGerencialRepView reportAnaliseResultadoGerencialCarregamento(AnaliseResultadoPedidoFilter filter) {
        List<AnaliseResultado> reportList = analiseResultadoCarregamentoReportDAOImpl.reportList(filter);
        if (CollectionsUtil.isEmpty(reportList)) {
            return null;
        }

        Map<GenericKey, AnaliseResultado> mapAnalise = new HashMap<GenericKey, AnaliseResultado>();
        // Costs are fetched in one DAO call before filtering, so the batch ids include those of
        // rows that the filter later removes.
        List<AnaliseResultadoCarregamentoResumoCustoView> listResumosCustosBatch = createListResumosCustosOP(reportList, filter.getEmpresa());

        // Tracing must run before filtraResultadosOps, because the filter reads the production
        // order id and type that this step writes.
        for (AnaliseResultado analiseResultado : reportList) {
            defineOpAnaliseResultadoDaRastreabilidadeDoBatch(analiseResultado);
        }
        filtraResultadosOps(reportList, filter);

        // Merges rows that share the zero-padded order text and the batch id.
        for (AnaliseResultado analiseResultado : reportList) {

            GenericKey chave = buildKeyPedido(analiseResultado);

            // Only the three OP quantities are summed into the first row; every other field, NF
            // quantity included, keeps the first row's value. The sums unbox Double, so the
            // quantities must be non-null.
            if (mapAnalise.containsKey(chave)) {
                mapAnalise.get(chave).setQtPrincipalOp(analiseResultado.getQtPrincipalOp() + mapAnalise.get(chave).getQtPrincipalOp());
                mapAnalise.get(chave).setQtGerencialOp(analiseResultado.getQtGerencialOp() + mapAnalise.get(chave).getQtGerencialOp());
                mapAnalise.get(chave).setQtExpedicaoOp(analiseResultado.getQtExpedicaoOp() + mapAnalise.get(chave).getQtExpedicaoOp());

            } else {
                // The first row for a key takes the NF management unit as its OP unit, so the
                // later conversion treats OP quantities as being in that unit.
                analiseResultado.setIdUnidadeMedidaGerencialOP(analiseResultado.getIdUnidadeMedidaGerencialNf());
                analiseResultado.setNmArtigoOP(analiseResultado.getNmArtigo());
                analiseResultado.setNmCorOP(analiseResultado.getNmCor());
                mapAnalise.put(chave, analiseResultado);
            }
        }
        // Prorates a batch cost to the shipped quantity: unit value = cost / batch output, with 10
        // passed to DecimalUtil, then multiplied by qtExpedicaoOp, with 9 passed. Example: cost
        // 500, output 200 gives 2.5; 40 shipped gives 100.
        CalculaCustoBase calculadora = new CalculaCustoBase() {

            @Override
            public Double calcular(AnaliseResultado analiseResultado, Double qtdeSaidaBatch, Double vlCusto) {
                Double valorUnitarioOP = DecimalUtil.dividir(vlCusto, qtdeSaidaBatch, 10);
                return DecimalUtil.multiplicar(9, analiseResultado.getQtExpedicaoOp(), valorUnitarioOP);
            }
        };

        // Runs on merged rows, so qtExpedicaoOp is already summed per order and batch before costs
        // are prorated. A batch without a cost summary keeps its cost fields untouched.
        for (Map.Entry<GenericKey, AnaliseResultado> entry : mapAnalise.entrySet()) {
            Batch batch = entry.getValue().getBatch();
            AnaliseResultadoCarregamentoResumoCustoView resumoCustoBatch = getResumoCustoOp(listResumosCustosBatch, batch.getIdBatch());
            setValoresResumoCustoOP(entry.getValue(), resumoCustoBatch, calculadora);
        }

        // The second merge combines the different batches of one production order within the same
        // order; the result is unsorted until buildView sorts it.
        List<AnaliseResultado> resultados = agrupaResultadosPorPedidoEOrdemProducao(mapAnalise.values());
        return buildView(resultados, filter);
    }

    /**
     * Keeps a row only when both its type code and its production order id are accepted. An empty
     * criteria list accepts everything. Rows are removed through the iterator because removing
     * from the list during a for-each would throw ConcurrentModificationException.
     */
    private void filtraResultadosOps(List<AnaliseResultado> reportList, AnaliseResultadoPedidoFilter filter) {
        FilterList<String> filterTipoOp = new FilterList<String>(filter.getCdsTiposOrdensProducoesList());
        FilterList<Integer> filterIdOp = new FilterList<Integer>(filter.getIdsOrdensProducoesList());
        Iterator<AnaliseResultado> iterator = reportList.iterator();
        while(iterator.hasNext()){
            AnaliseResultado analiseResultado = iterator.next();
            boolean acceptTipoOp = filterTipoOp.accept(analiseResultado.getCdTipoOrdemProducao());
            boolean acceptIdOp = filterIdOp.accept(analiseResultado.getIdOrdemProducao());
            if (acceptIdOp && acceptTipoOp){
                continue;
            }
            iterator.remove();
        }
    }

	/**
	 * Follows getBatchOrigem while the batch is a volume. The chain must end at a non-volume batch
	 * or at null for the loop to stop. If it ends at a production order batch, the formatted text,
	 * id and type code of that order are copied into the row; otherwise the row is left as it was.
	 */
	private void defineOpAnaliseResultadoDaRastreabilidadeDoBatch(AnaliseResultado analiseResultado) {
		Batch batch = analiseResultado.getBatch();
        // sobe pelos volumes até o batch de origem
        while(batch != null && batch.getType() == BatchType.VOLUME){
            batch = ((VolumeBatch)batch).getBatchOrigem();
        }
        if (batch != null && batch.getType() == BatchType.ORDEM_PRODUCAO) {
            OrdemProducaoBatch ordemProducaoBatch = (OrdemProducaoBatch) batch;
            analiseResultado.setTxOrdemProducao(ordemProducaoBatch.getOrdemProducao().toFormatedString());
            analiseResultado.setIdOrdemProducao(ordemProducaoBatch.getOrdemProducao().getIdOrdemProducao());
            analiseResultado.setCdTipoOrdemProducao(ordemProducaoBatch.getOrdemProducao().getTipoOrdemProducao().getCdTipoOrdemProducao());
        }
	}

    /**
     * The set holds each batch id once, so duplicated batches across rows do not repeat in the
     * cost query.
     */
    private List<AnaliseResultadoCarregamentoResumoCustoView> createListResumosCustosOP(List<AnaliseResultado> reportList, Empresa empresa) {
        Set<Long> idsBatches = new HashSet<Long>();

        for (AnaliseResultado analiseResultado : reportList) {
            Batch batch = analiseResultado.getBatch();
            idsBatches.add(batch.getIdBatch());
        }
        return analiseResultadoCarregamentoCustoDAO.getCustos(idsBatches);
    }

	/**
	 * Rows whose units can reach the filter unit get converted quantities. Other rows go
	 * unconverted to the builder's second list.
	 */
	private AnaliseResultadoGerencialRepView buildView(Collection<AnaliseResultado> hashAnalise, AnaliseResultadoFilter filter) {
	    List<AnaliseResultado> listAnaliseResultado = new ArrayList<AnaliseResultado>();
	    List<AnaliseResultado> listSemAnalise = new ArrayList<AnaliseResultado>();

        for (AnaliseResultado analiseResultado : hashAnalise) {
            // The unit check sits inside the loop, so an empty collection returns a view without
            // throwing even when no unit is set.
            if( filter.getUnidadeMedida() == null) {
                 throw new BusinessRuleException(DefaultMessages.get("UNIDADE_MEDIDA") + " " + DefaultMessages.get("NAO_INFORMADO"));
            }
            if(existeConversao(analiseResultado, filter.getUnidadeMedida().getIdUnidadeMedida())) {
                // OP quantities are converted from the OP unit and the NF quantity from the NF
                // unit, both to the filter unit.
                Double qtGerencialOp = fatorConversaoBO.converteValores(analiseResultado.getIdUnidadeMedidaGerencialOP(), filter.getUnidadeMedida().getIdUnidadeMedida(), analiseResultado.getQtGerencialOp());
                Double qtPrincipalNf = fatorConversaoBO.converteValores(analiseResultado.getIdUnidadeMedidaGerencialNf(), filter.getUnidadeMedida().getIdUnidadeMedida(), analiseResultado.getQtPrincipalNf());
                Double qtExpedicaoOP = fatorConversaoBO.converteValores(analiseResultado.getIdUnidadeMedidaGerencialOP(), filter.getUnidadeMedida().getIdUnidadeMedida(), analiseResultado.getQtExpedicaoOp());
                analiseResultado.setQtGerencialOp(qtGerencialOp);
                analiseResultado.setQtPrincipalNf(qtPrincipalNf);
                // Keeps the expedition quantity as it was before conversion, since the next line
                // overwrites it.
                analiseResultado.setQtExpedicaoOpOriginal(analiseResultado.getQtExpedicaoOp());
                analiseResultado.setQtExpedicaoOp(qtExpedicaoOP);
                listAnaliseResultado.add(analiseResultado);
            }
            else {
                listSemAnalise.add(analiseResultado);
            }
        }
		// Only the converted rows are sorted; rows without a conversion stay in merge order.
		Collections.sort(listAnaliseResultado, new AnaliseResultadoReportComparator());
		return new AnaliseResultadoBuilder(listAnaliseResultado, listSemAnalise, filter).buildReportResult();
	}

	/**
	 * Left-pads the order text with zeros to 50 characters, so "123" becomes 47 zeros followed by
	 * "123", and pairs it with the batch id.
	 */
	private GenericKey buildKeyPedido(AnaliseResultado analiseResultado) {
		return new GenericKey(StrUtil.lpad(analiseResultado.getTxPedidoVenda(), 50, "0"), analiseResultado.getBatch().getIdBatch());
	}

	/**
	 * True when both units already equal the filter unit, or when each of them has its own path to
	 * it. The first check spares the factor lookups in the common case.
	 */
	private boolean existeConversao(AnaliseResultado analiseResultado, Integer idUnidadeTela) {
		return mesmaUnidade(analiseResultado, idUnidadeTela) || possuiConversao(analiseResultado, idUnidadeTela);
	}

	/**
	 * Both the OP unit and the NF unit must pass; one failing sends the row to the list without
	 * analysis.
	 */
	private boolean possuiConversao(AnaliseResultado analiseResultado, Integer idUnidadeTela) {
		return verificaConversaoUnMed(analiseResultado.getIdUnidadeMedidaGerencialOP(), idUnidadeTela) && verificaConversaoUnMed(analiseResultado.getIdUnidadeMedidaGerencialNf(), idUnidadeTela);
	}

	/**
	 * Compares with intValue so that equal ids held in distinct Integer objects still match. The
	 * ids must be non-null.
	 */
	private boolean mesmaUnidade(AnaliseResultado analiseResultado, Integer idUnidadeTela) {
		return analiseResultado.getIdUnidadeMedidaGerencialOP().intValue() == idUnidadeTela.intValue() && analiseResultado.getIdUnidadeMedidaGerencialNf().intValue() == idUnidadeTela.intValue();
	}

	/**
	 * Equal ids count as convertible without asking FatorConversaoBO.
	 */
	private boolean verificaConversaoUnMed(Integer idIn, Integer idOut) {
	    if(idIn.intValue() == idOut.intValue()) {
	        return true;
	    }
        return fatorConversaoBO.existeFatorConversao(idIn, idOut);
	}

    /**
     * A null summary leaves every cost field unchanged. Otherwise each of the 27 fields, nine cost
     * groups of three price bases, is the matching summary cost prorated by the same rule against
     * the batch's qtdeSaidaBatchGer.
     */
    private void setValoresResumoCustoOP(AnaliseResultado analiseResultado, AnaliseResultadoCarregamentoResumoCustoView resumoCustoBatch, CalculaCustoBase regraCalculo) {
        if (resumoCustoBatch != null) {
            analiseResultado.setVlCustoMedioMateriaPrima    ( regraCalculo.calcular(analiseResultado, resumoCustoBatch.getQtdeSaidaBatchGer(), resumoCustoBatch.getVlCustoMedioMateriaPrima()) );
            analiseResultado.setVlPrecoReposicaoMateriaPrima( regraCalculo.calcular(analiseResultado, resumoCustoBatch.getQtdeSaidaBatchGer(), resumoCustoBatch.getVlPrecoReposicaoMateriaPrima()) );
            analiseResultado.setVlUltimaCompraMateriaPrima  ( regraCalculo.calcular(analiseResultado, resumoCustoBatch.getQtdeSaidaBatchGer(), resumoCustoBatch.getVlUltimaCompraMateriaPrima()) );

            analiseResultado.setVlCustoMedioRecurtimento    ( regraCalculo.calcular(analiseResultado, resumoCustoBatch.getQtdeSaidaBatchGer(), resumoCustoBatch.getVlCustoMedioRecurtimento()) );
            analiseResultado.setVlPrecoReposicaoRecurtimento( regraCalculo.calcular(analiseResultado, resumoCustoBatch.getQtdeSaidaBatchGer(), resumoCustoBatch.getVlPrecoReposicaoRecurtimento()) );
            analiseResultado.setVlUltimaCompraRecurtimento  ( regraCalculo.calcular(analiseResultado, resumoCustoBatch.getQtdeSaidaBatchGer(), resumoCustoBatch.getVlUltimaCompraRecurtimento()) );

            analiseResultado.setVlCustoMedioAcabamento      ( regraCalculo.calcular(analiseResultado, resumoCustoBatch.getQtdeSaidaBatchGer(), resumoCustoBatch.getVlCustoMedioAcabamento()) );
            analiseResultado.setVlPrecoReposicaoAcabamento  ( regraCalculo.calcular(analiseResultado, resumoCustoBatch.getQtdeSaidaBatchGer(), resumoCustoBatch.getVlPrecoReposicaoAcabamento()) );
            analiseResultado.setVlUltimaCompraAcabamento    ( regraCalculo.calcular(analiseResultado, resumoCustoBatch.getQtdeSaidaBatchGer(), resumoCustoBatch.getVlUltimaCompraAcabamento()) );

            analiseResultado.setVlCustoMedioOperacional      ( regraCalculo.calcular(analiseResultado, resumoCustoBatch.getQtdeSaidaBatchGer(), resumoCustoBatch.getVlCustoMedioOperacional()) );
            analiseResultado.setVlPrecoReposicaoOperacional  ( regraCalculo.calcular(analiseResultado, resumoCustoBatch.getQtdeSaidaBatchGer(), resumoCustoBatch.getVlPrecoReposicaoOperacional()) );
            analiseResultado.setVlUltimaCompraOperacional    ( regraCalculo.calcular(analiseResultado, resumoCustoBatch.getQtdeSaidaBatchGer(), resumoCustoBatch.getVlUltimaCompraOperacional()) );

            analiseResultado.setVlCustoMedioOperacionalIndireta      ( regraCalculo.calcular(analiseResultado, resumoCustoBatch.getQtdeSaidaBatchGer(), resumoCustoBatch.getVlCustoMedioOperacionalIndireto()) );
            analiseResultado.setVlPrecoReposicaoOperacionalIndireta  ( regraCalculo.calcular(analiseResultado, resumoCustoBatch.getQtdeSaidaBatchGer(), resumoCustoBatch.getVlPrecoReposicaoOperacionalIndireto()) );
            analiseResultado.setVlUltimaCompraOperacionalIndireta    ( regraCalculo.calcular(analiseResultado, resumoCustoBatch.getQtdeSaidaBatchGer(), resumoCustoBatch.getVlUltimaCompraOperacionalIndireto()) );

            analiseResultado.setVlCustoMedioBeneficiamento  ( regraCalculo.calcular(analiseResultado, resumoCustoBatch.getQtdeSaidaBatchGer(), resumoCustoBatch.getVlCustoMedioBeneficiamento()) );
            analiseResultado.setVlPrecoReposicaoBeneficiamento( regraCalculo.calcular(analiseResultado, resumoCustoBatch.getQtdeSaidaBatchGer(), resumoCustoBatch.getVlPrecoReposicaoBeneficiamento()) );
            analiseResultado.setVlUltimaCompraBeneficiamento( regraCalculo.calcular(analiseResultado, resumoCustoBatch.getQtdeSaidaBatchGer(), resumoCustoBatch.getVlUltimaCompraBeneficiamento()) );

            analiseResultado.setVlCustoMedioDesvalorizacao        ( regraCalculo.calcular(analiseResultado, resumoCustoBatch.getQtdeSaidaBatchGer(), resumoCustoBatch.getVlCustoMedioDesvalorizacao()) );
            analiseResultado.setVlPrecoReposicaoDesvalorizacao    ( regraCalculo.calcular(analiseResultado, resumoCustoBatch.getQtdeSaidaBatchGer(), resumoCustoBatch.getVlPrecoReposicaoDesvalorizacao()) );
            analiseResultado.setVlUltimaCompraDesvalorizacao      ( regraCalculo.calcular(analiseResultado, resumoCustoBatch.getQtdeSaidaBatchGer(), resumoCustoBatch.getVlUltimaCompraDesvalorizacao()) );

            analiseResultado.setVlCustoMedioSubProduto            ( regraCalculo.calcular(analiseResultado, resumoCustoBatch.getQtdeSaidaBatchGer(), resumoCustoBatch.getVlCustoMedioSubProduto()) );
            analiseResultado.setVlPrecoReposicaoSubProduto        ( regraCalculo.calcular(analiseResultado, resumoCustoBatch.getQtdeSaidaBatchGer(), resumoCustoBatch.getVlPrecoReposicaoSubProduto()) );
            analiseResultado.setVlUltimaCompraSubProduto          ( regraCalculo.calcular(analiseResultado, resumoCustoBatch.getQtdeSaidaBatchGer(), resumoCustoBatch.getVlUltimaCompraSubProduto()) );

            analiseResultado.setVlCustoMedioDesvalorizacaoDesclassificacao        ( regraCalculo.calcular(analiseResultado, resumoCustoBatch.getQtdeSaidaBatchGer(), resumoCustoBatch.getVlCustoMedioDesvalorizacaoDesclassificacao()) );
            analiseResultado.setVlPrecoReposicaoDesvalorizacaoDesclassificacao    ( regraCalculo.calcular(analiseResultado, resumoCustoBatch.getQtdeSaidaBatchGer(), resumoCustoBatch.getVlPrecoReposicaoDesvalorizacaoDesclassificacao()) );
            analiseResultado.setVlUltimaCompraDesvalorizacaoDesclassificacao      ( regraCalculo.calcular(analiseResultado, resumoCustoBatch.getQtdeSaidaBatchGer(), resumoCustoBatch.getVlUltimaCompraDesvalorizacaoDesclassificacao()) );
        }
    }

	/**
	 * Linear search returning the first summary whose batch id equals the given one, compared with
	 * equals on Long, or null when none matches.
	 */
	private AnaliseResultadoCarregamentoResumoCustoView getResumoCustoOp(List<AnaliseResultadoCarregamentoResumoCustoView> listResumosCustosBatch, Long idBatch) {
		for (AnaliseResultadoCarregamentoResumoCustoView custoBatch : listResumosCustosBatch) {
			if (custoBatch.getBatch().getIdBatch().equals(idBatch)) {
				return custoBatch;
			}
		}
		return null;
	}

	/**
	 * Keys on the unpadded order text and the formatted production order text. Matching rows add
	 * their three quantities and, through somaVlCustos, their costs into the first row kept. The
	 * result follows HashMap iteration order.
	 */
	private List<AnaliseResultado> agrupaResultadosPorPedidoEOrdemProducao(Collection<AnaliseResultado> resultados) {
		Map<GenericKey, AnaliseResultado> agrupados = new HashMap<GenericKey, AnaliseResultado>();
		for (AnaliseResultado resultado : resultados) {
			GenericKey key = new GenericKey(resultado.getTxPedidoVenda(), resultado.getTxOrdemProducao());
			if(agrupados.containsKey(key)) {
				AnaliseResultado agrupado = agrupados.get(key);
				agrupado.setQtPrincipalOp(resultado.getQtPrincipalOp() + agrupado.getQtPrincipalOp());
				agrupado.setQtGerencialOp(resultado.getQtGerencialOp() + agrupado.getQtGerencialOp());
				agrupado.setQtExpedicaoOp(resultado.getQtExpedicaoOp() + agrupado.getQtExpedicaoOp());
				agrupado.somaVlCustos(resultado);
			} else {
				agrupados.put(key, resultado);
			}
		}
		return new ArrayList<AnaliseResultado>(agrupados.values());
	}

    /**
     * Strategy used by setValoresResumoCustoOP for each cost field; the report method supplies the
     * prorating implementation.
     */
    private static interface CalculaCustoBase {
        Double calcular(AnaliseResultado analiseResultado, Double qtdeSaidaBatch, Double vlCusto);
    }

    /**
     * Inner class used as a membership test: an empty list accepts any value, otherwise the value
     * must be in the list by equals.
     */
    class FilterList<T> {
        private List<T> list;

        public FilterList(List<T> list){
            this.list = list;
        }

        public boolean accept(T valueToFilter){
            return CollectionsUtil.isEmpty(list) || list.contains(valueToFilter);
        }
    }
}
