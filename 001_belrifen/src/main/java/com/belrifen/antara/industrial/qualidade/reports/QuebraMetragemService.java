/*
 * Builds the QuebraMetragemRep report rows and a second-part variant of them. reportQuebraMetragem
 * loads rows from QuebraMetragemDAO and sums the closing quantities of each production order. It
 * copies those sums onto the rows, converts gerencial and principal quantities into the filter's
 * units, and for report type "M" attaches intermediate measurements. reportQuebraMetragemParte2
 * reuses that result and adds article compensation values and the released items of each order.
 * Grouping must run before updateQuebraMetragemQuantidades, because that method converts the
 * qtGerencialExpedicao written during grouping.
 */
package com.belrifen.antara.industrial.qualidade.reports;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.engenharia.report.ArtigoCompensacaoRepView;
import com.belrifen.antara.industrial.ordemproducao.domain.OpPesoIntermediario;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraMetragemBeneficiamentoRep;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraMetragemRep;
import com.belrifen.antara.industrial.ordemproducao.report.EncerramentoOpDetalheView;
import com.belrifen.antara.industrial.ordemproducao.report.ItemAberturaOpRepView;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.bo.UnidadeMedidaBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class QuebraMetragemService implements Serializable  {

    /**
     * Every database query in this class goes through this DAO; the report methods only merge and
     * convert what it returns.
     */
    @Resource
    private QuebraMetragemDAO quebraMetragemDao;

    /**
     * Used in two forms: by unit id (getValorConvertido on ids, converteValores) and by
     * UnidadeMedida entity in updateQuebraMetragemQuantidades.
     */
    @Resource
    private FatorConversaoBO fatorConversaoBO;

    /**
     * Resolves a UnidadeMedida from its code when the per-call cache in
     * updateQuebraMetragemQuantidades has no entry for it.
     */
    @Resource
    private UnidadeMedidaBO unidadeMedidaBO;

    /**
     * Passes the filter straight to the DAO; these rows get no grouping or unit conversion.
     */
    public List<QuebraMetragemBeneficiamentoRep> reportQuebraBeneficiamento(QuebraMetragemFilter filter) throws AntaraException {
        return this.quebraMetragemDao.queryQuebraBeneficiamento(filter);
    }

    /**
     * Returns the DAO list itself, with its rows changed in place; an empty query result is
     * returned as is, with no further query.
     */
    public List<QuebraMetragemRep> reportQuebraMetragem(QuebraMetragemFilter filter) throws AntaraException {
        List<QuebraMetragemRep> listQuebraMetragem = this.quebraMetragemDao.queryQuebraMetragem(filter);
        if (CollectionsUtil.isNotEmpty(listQuebraMetragem)) {
            // A null principal unit in the filter makes each order's own unit (umop) the target
            // for closing quantities, and qtPrincipal is later left unconverted.
            Integer idUnidadePrincipalFilter = filter.getUnidadePrincipal() == null ? null : filter.getUnidadePrincipal().getIdUnidadeMedida();
            // Busca os OPs do relatório
            Set<Integer> idOrdensProducoes = this.getIdsOrdensProducoes(listQuebraMetragem);
            // The order ids form a set, so an order that spans several report rows is queried
            // once.
            List<EncerramentoOpDetalheView> result = this.quebraMetragemDao.queryQuebraMetragemEncerramentoOP(idOrdensProducoes);

            if (CollectionsUtil.isNotEmpty(result)) {
                // Acumulador das Quantidades de Items Encerrados
                HashMap<Integer, EncerramentoOpDetalheView> hashAgrupaOP =
                        new HashMap<Integer, EncerramentoOpDetalheView>();
                for (EncerramentoOpDetalheView view : result) {
                    // Iniciando Quantidade Encerramento
                    Double qtdeEncerramento = view.getSumIeopQuantidade();
                    // Only the principal closing quantity is converted below; the gerencial one is
                    // summed as read and converted later with the other gerencial fields.
                    Double qtdeGerencialEncerramento = view.getSumIeopQuantidadeGerencial();
                    // Converter Quantidade de Acordo com a unidade de Medida da OP ou do Filtro enviado
                    Integer idUnidadeMedidaEntrada = idUnidadePrincipalFilter != null ?
                            idUnidadePrincipalFilter : view.getUmopIdUnidadeMedida();
                    // Converts from the umpr unit to the target chosen above only when they
                    // differ; e.g. with no filter unit and umpr equal to umop, the value is kept
                    // as read.
                    if (!view.getUmprIdUnidadeMedida().equals(idUnidadeMedidaEntrada))
                        qtdeEncerramento = this.fatorConversaoBO.getValorConvertido(view.getUmprIdUnidadeMedida(),
                                idUnidadeMedidaEntrada, qtdeEncerramento);

                    // Several detail lines can belong to one order; the first builds a fresh view
                    // keyed by the order id, so the views returned by the DAO are not modified.
                    EncerramentoOpDetalheView viewAgrupado = hashAgrupaOP.get(view.getOrprIdOrdemProducao());
                    if (viewAgrupado == null) {
                        viewAgrupado = new EncerramentoOpDetalheView();
                        viewAgrupado.setOrprIdOrdemProducao(view.getOrprIdOrdemProducao());
                        viewAgrupado.setSumIeopQuantidade(qtdeEncerramento);
                        viewAgrupado.setSumIeopQuantidadeGerencial(qtdeGerencialEncerramento);
                        hashAgrupaOP.put(view.getOrprIdOrdemProducao(), viewAgrupado);
                    } else {
                        // Later lines for the same order are added through DecimalUtil.somar with
                        // 2 as its last argument; e.g. lines of 10.5 and 4.25 give the order
                        // 14.75.
                        viewAgrupado.setSumIeopQuantidade(DecimalUtil.somar(viewAgrupado.getSumIeopQuantidade(), qtdeEncerramento, 2));
                        viewAgrupado.setSumIeopQuantidadeGerencial(DecimalUtil.somar(viewAgrupado.getSumIeopQuantidadeGerencial(), qtdeGerencialEncerramento, 2));
                    }
                }

                // Acumulado de Ordens de Produção Encerradas
                Set<Map.Entry<Integer, EncerramentoOpDetalheView>> hashEntrySet = hashAgrupaOP.entrySet();
                // Copies each order's totals onto the report rows; an order id with no matching
                // row changes nothing.
                for (Map.Entry<Integer, EncerramentoOpDetalheView> hashObject : hashEntrySet) {
                    Integer idOrdemProducao = hashObject.getKey();
                    EncerramentoOpDetalheView view = hashObject.getValue();
                    for (QuebraMetragemRep listaQuebMetr : listQuebraMetragem) {
                        if (listaQuebMetr.getIdOrdemProducao().intValue() == idOrdemProducao.intValue()) {
                            listaQuebMetr.setQtExpedicao(view.getSumIeopQuantidade());
                            listaQuebMetr.setQtGerencialExpedicao(view.getSumIeopQuantidadeGerencial());
                            // Stops at the first row with that order id, so when an order has
                            // several rows only the earliest in list order receives the expedition
                            // totals.
                            break;
                        }
                    }
                }
            }
            // Must run after the totals are copied, since it converts qtGerencialExpedicao
            // together with the other gerencial quantities into the filter's output unit.
            this.updateQuebraMetragemQuantidades(listQuebraMetragem, filter);
            // Quando o tipo de relatório for "M", busca as medições intermediárias das OPs
            if (CollectionsUtil.isNotEmpty(listQuebraMetragem) && "M".equals(filter.buscaTipoRelatorio())) {
                // Reuses the same order id set; each row collects every measurement whose order id
                // matches its own.
                List<OpPesoIntermediario> list = quebraMetragemDao.searchOpPesoIntermediario(idOrdensProducoes);
                if (CollectionsUtil.isNotEmpty(list)) {
                    for (QuebraMetragemRep report : listQuebraMetragem) {
                        for (OpPesoIntermediario opPesoIntermediario : list) {
                            if (report.getIdOrdemProducao() != null && report.getIdOrdemProducao().equals(opPesoIntermediario.getOrdemProducao().getIdOrdemProducao())){
                                // A new OpPesoIntermediario is filled with five fields instead of
                                // attaching the loaded one, so the attached object has no order
                                // set.
                                OpPesoIntermediario pesoIntermediario = new OpPesoIntermediario();
                                pesoIntermediario.setDtMedicao(opPesoIntermediario.getDtMedicao());
                                pesoIntermediario.setQtdeGerencial(opPesoIntermediario.getQtdeGerencial());
                                pesoIntermediario.setQtdePrincipal(opPesoIntermediario.getQtdePrincipal());
                                pesoIntermediario.setQtdeKgRecorte(opPesoIntermediario.getQtdeKgRecorte());
                                pesoIntermediario.setFaseDesclassificacao(opPesoIntermediario.getFaseDesclassificacao());
                                // Created only on the first match, so a row with no matching
                                // measurement is not given an empty list here.
                                if (report.getListOpPesoIntermediario() == null) {
                                    report.setListOpPesoIntermediario(new ArrayList<OpPesoIntermediario>());
                                }
                                report.getListOpPesoIntermediario().add(pesoIntermediario);
                            }
                        }
                    }
                }
            }
        }

        return listQuebraMetragem;
    }

    /**
     * Converts each row in place: gerencial quantities into the filter's output unit, and
     * qtPrincipal into the filter's principal unit when one is given. filter.getUnidadeMedida()
     * must be non-null, as it is dereferenced at once.
     */
    private void updateQuebraMetragemQuantidades(List<QuebraMetragemRep> resultQuebra, QuebraMetragemFilter filter)
            throws AntaraException {
        // Cache of units by code for this call, seeded with the output unit so rows already in
        // that unit never reach unidadeMedidaBO; each other code is loaded once.
        Map<String, UnidadeMedida> unidades = new HashMap<String, UnidadeMedida>();
        UnidadeMedida unSaida = filter.getUnidadeMedida();
        unidades.put(unSaida.getCdUnidadeMedida(), unSaida);

        Integer idUnidadePrincipalFilter = filter.getUnidadePrincipal() == null ? null : filter.getUnidadePrincipal().getIdUnidadeMedida();

        for (QuebraMetragemRep quebraMetragemRep : resultQuebra) {

            UnidadeMedida unEntradaPri = unidades.get(quebraMetragemRep.getUnCdUnidadeMedida());
            UnidadeMedida unEntradaGer = unidades.get(quebraMetragemRep.getUngCdUnidadeMedida());

            if (unEntradaGer == null) {
                unEntradaGer = this.unidadeMedidaBO.get(quebraMetragemRep.getUngCdUnidadeMedida());
                unidades.put(quebraMetragemRep.getUngCdUnidadeMedida(), unEntradaGer);
            }

            if (unEntradaPri == null) {
                unEntradaPri = this.unidadeMedidaBO.get(quebraMetragemRep.getUnCdUnidadeMedida());
                unidades.put(quebraMetragemRep.getUnCdUnidadeMedida(), unEntradaPri);
            }

            // Compared by code against the output unit; when equal, all six gerencial-side values
            // stay as they are. qtExpedicao is not touched in this method, since it was converted
            // during grouping.
            if (!quebraMetragemRep.getUngCdUnidadeMedida().equals(filter.getUnidadeMedida().getCdUnidadeMedida())) {
                quebraMetragemRep.setQtFator(this.fatorConversaoBO.getValorConvertido(unEntradaGer, unSaida,
                        quebraMetragemRep.getQtFator()));

                quebraMetragemRep.setQtFatorSemi(this.fatorConversaoBO.getValorConvertido(unEntradaGer, unSaida,
                        quebraMetragemRep.getQtFatorSemi()));

                quebraMetragemRep.setQtFatorReal(this.fatorConversaoBO.getValorConvertido(unEntradaGer, unSaida,
                        quebraMetragemRep.getQtFatorReal()));

                quebraMetragemRep.setQtGerencial(this.fatorConversaoBO.getValorConvertido(unEntradaGer, unSaida,
                        quebraMetragemRep.getQtGerencial()));

                quebraMetragemRep.setQtGerencialSemi(this.fatorConversaoBO.getValorConvertido(unEntradaGer,
                        unSaida, quebraMetragemRep.getQtGerencialSemi()));

                quebraMetragemRep.setQtGerencialExpedicao(this.fatorConversaoBO.getValorConvertido(unEntradaGer,
                        unSaida, quebraMetragemRep.getQtGerencialExpedicao()));
            }

            // Uses converteValores with ids rather than the entity form used above; with no
            // principal unit in the filter, qtPrincipal stays in the row's own unit.
            if (idUnidadePrincipalFilter != null)
                quebraMetragemRep.setQtPrincipal(this.fatorConversaoBO.converteValores(unEntradaPri.getIdUnidadeMedida(),
                        idUnidadePrincipalFilter, quebraMetragemRep.getQtPrincipal()));

        }
    }

    /**
     * Collects distinct order ids; a null id from any row ends up as a single null element.
     */
    private Set<Integer> getIdsOrdensProducoes(List<QuebraMetragemRep> list) {
        Set<Integer> set = new HashSet<Integer>();
        for (QuebraMetragemRep bean : list) {
            set.add(bean.getIdOrdemProducao());
        }
        return set;
    }

    /**
     * Same pattern for the article detail ids used to look up compensation values.
     */
    private Set<Integer> getIdsDetalheCaracteristica(List<QuebraMetragemRep> list) {
        Set<Integer> set = new HashSet<Integer>();
        for (QuebraMetragemRep bean : list) {
            set.add(bean.getIdDetalheCaracteristaArtigo());
        }
        return set;
    }

    /**
     * Builds on reportQuebraMetragem, so all conversions are already applied. When part one is
     * empty a new empty list is returned; when no released items exist, the part-one list is
     * returned with compensation values but without item lists.
     */
    public List<QuebraMetragemRep> reportQuebraMetragemParte2(QuebraMetragemFilter filter) throws AntaraException {
        List<QuebraMetragemRep> listQuebraMetragemParte2 = new ArrayList<QuebraMetragemRep>();

        // Buscando o Report A Primeira Parte do Relatorio de Quebra de Metragem
        List<QuebraMetragemRep> resultQuebraMetragem = reportQuebraMetragem(filter);
        if (CollectionsUtil.isNotEmpty(resultQuebraMetragem)) {
            Set<Integer> idOrdensProducoes = this.getIdsOrdensProducoes(resultQuebraMetragem);
            // Buscando os Ids dos Detalhes das Características
            Set<Integer> idsDetalheCaracteristica = getIdsDetalheCaracteristica(resultQuebraMetragem);
            // Buscando os Valores de Rendimento Padrão Artigo pelo o Id do Detalhe Característica
            List<ArtigoCompensacaoRepView> resultRendimentoPadraoArtigo =
                    this.quebraMetragemDao.searchArtigoCompensacao(idsDetalheCaracteristica);
            // Informando os Valores de Rendimento Padrão Artigo no Relatório
            for (QuebraMetragemRep quebraMetragemRep : resultQuebraMetragem) {
                // Defaults to 0 so a row without a matching compensation entry still carries a
                // number.
                quebraMetragemRep.setPeArtigoCompensacao(0d);
                if (CollectionsUtil.isNotEmpty(resultRendimentoPadraoArtigo)) {
                    for (ArtigoCompensacaoRepView rendimentoPadraoArtigo : resultRendimentoPadraoArtigo) {
                        // Matches the row's detail characteristic id against the view's
                        // getIdArtigo; the first match wins.
                        if (quebraMetragemRep.getIdDetalheCaracteristaArtigo().intValue() ==
                                rendimentoPadraoArtigo.getIdArtigo().intValue()) {
                            quebraMetragemRep.setPeArtigoCompensacao(rendimentoPadraoArtigo.getPeArtigoCompensacao());
                            break;
                        }
                    }
                }
            }
            // Fetched once for all orders and split per row below, rather than queried row by row.
            List<ItemAberturaOpRepView> resultItemsLiberados =
                    this.quebraMetragemDao.searchAberturaOp(idOrdensProducoes);
            // Sem itens liberados, retorna o resultado da primeira parte
            if (!CollectionsUtil.isNotEmpty(resultItemsLiberados)) return resultQuebraMetragem;
            // Pecorrendo a coleção anterior e adicionando o filho na coleção pai
            for (QuebraMetragemRep quebraMetragemRep : resultQuebraMetragem) {
                // Every row gets a list, possibly empty; e.g. items for orders 10, 10 and 11 give
                // the row of order 10 two items and a row of order 12 none. Rows keep their
                // part-one order in the returned list.
                List<ItemAberturaOpRepView> listItemsLiberados = new ArrayList<ItemAberturaOpRepView>();
                // Pecorrendo a coleção a ser setada na coleção pai
                for (ItemAberturaOpRepView itemLiberado: resultItemsLiberados) {
                    // Verificando se o item a ser inserido no pai pertence a ele mesmo
                    if (itemLiberado.getIdOrdemProducao().intValue() == quebraMetragemRep.getIdOrdemProducao().intValue()) {
                        // Adicionando o item na coleção de filhos
                        listItemsLiberados.add(itemLiberado);
                    }
                }
                // Setando a coleção de filhos no pai
                quebraMetragemRep.setListItemsLiberados(listItemsLiberados);
                // Adicionando na coleção de retorno da parte 2
                listQuebraMetragemParte2.add(quebraMetragemRep);
            }
        }

        // Retornando a coleção de resultado
        return listQuebraMetragemParte2;
    }

}
