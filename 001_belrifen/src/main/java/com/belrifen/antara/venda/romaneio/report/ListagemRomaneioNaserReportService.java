/*
 * Produces the romaneio listing report rows and fills in each row's cost. Rows come from the
 * report DAO: the analytic or synthetic query is chosen by the filter's report type, and the
 * detailed listing has its own query. Each listing then makes one VolumeDAO call for integrated
 * cost data and copies the matching value onto each row, matched by volume id or by volume batch
 * id. generateReportList then sorts the rows according to the filter's analytic/synthetic mode and
 * its break (quebra) flags. Last, it gives every row a reference to the whole list. Rows are
 * changed in place, and the list the DAO returned is the one handed back.
 */
package com.belrifen.antara.venda.romaneio.report;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.enums.PedidoCusto;
import com.belrifen.antara.industrial.custo.bo.TipoValorCusto;
import com.belrifen.antara.industrial.expedicao.dao.VolumeDAO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class ListagemRomaneioNaserReportService {
    /**
     * Injected by bean name. It supplies the analytic, synthetic and detailed queries that produce
     * the rows this service then changes.
     */
    @Resource(name = "listagemRomaneioNaserReportDAOImpl")
    protected ListagemRomaneioNaserReportDAO listagemRomaneioReportDAO;

    /**
     * Source of the integrated cost DTOs, looked up either by volume id or by volume batch id.
     */
    @Resource(name = "volumeDAOImpl")
    protected VolumeDAO volumeDAO;

    /**
     * Detailed rows always get their cost by batch id, and the value is chosen by the filter's
     * PedidoCusto rather than by its TipoValorCusto.
     */
    public List<ListagemDetalhadaRomaneioReportView> generateReportListDetalhado(ListagemRomaneioReportFilter filter) {
        List<ListagemDetalhadaRomaneioReportView> result = listagemRomaneioReportDAO.listagemDetalhadaQuery(filter);
        insereCustoPorVolumeDetalhada(result, filter);
        return result;
    }

    public List<ListagemRomaneioReportView> generateReportList(ListagemRomaneioReportFilter filter) {
        // The cast is unchecked because query returns a list of a subtype. The cost and sort steps
        // below use only getters of the base view.
        List<ListagemRomaneioReportView> queryResult = (List<ListagemRomaneioReportView>) query(filter);

        // When the result is empty, cost filling and sorting are skipped, but the list is still
        // returned.
        if (CollectionsUtil.isNotEmpty(queryResult)) {

            // The report type (TipoListagemRomaneioReportNaser) picks the cost key: synthetic
            // matches by volume id, and any other type matches by volume batch id. The separate
            // analiticoSintetico field below picks only the sort order.
            if (TipoListagemRomaneioReportNaser.SINTETICO.equals(filter.getTipoRelatorio())) {
                insereCustoPorVolume(queryResult, filter);
            } else {
                insereCustoPorVolumeBatch(queryResult, filter);
            }
            if (AnaliticoSintetico.SINTETICO.equals(filter.getAnaliticoSintetico())) {
                Collections.sort(queryResult, new Comparator<ListagemRomaneioReportView>() {
                    @Override
                    public int compare(ListagemRomaneioReportView o1, ListagemRomaneioReportView o2) {
                        // The key is the client code left-padded with zeros to 10 characters,
                        // followed by the product code left-padded to 18, so numeric codes of
                        // different lengths compare by value. For example, client 42 with product
                        // "7" gives "0000000042" followed by "000000000000000007". A null client
                        // pads to ten zeros and sorts with client 0. Longer codes are not cut.
                        String st1 = StringUtils.leftPad(o1.getCdCliente() == null ? "" : o1.getCdCliente().toString(), 10, '0') + StringUtils.leftPad(o1.getCdProduto(), 18, '0');
                        String st2 = StringUtils.leftPad(o2.getCdCliente() == null ? "" : o2.getCdCliente().toString(), 10, '0') + StringUtils.leftPad(o2.getCdProduto(), 18, '0');
                        return st1.compareTo(st2);
                    }
                });
            } else if (AnaliticoSintetico.ANALITICO.equals(filter.getAnaliticoSintetico())) {
                // quebraTodos is tested first, so it overrides the single break flags. The order
                // is client name, then romaneio number, then class name, then product name. Null
                // names compare as "" and a null number compares as 0.
                if (filter.isQuebraTodos()) {
                    Collections.sort(queryResult, new Comparator<ListagemRomaneioReportView>() {
                        public int compare(ListagemRomaneioReportView o1, ListagemRomaneioReportView o2) {
                            int result = (o1.getNmCliente() == null ? "" : o1.getNmCliente()).compareTo((o2.getNmCliente() == null ? "" : o2.getNmCliente()));
                            if (result == 0) {
                                result = (o1.getNrRomaneio() == null ? new Integer(0) : o1.getNrRomaneio()).compareTo((o2.getNrRomaneio() == null ? new Integer(0) : o2.getNrRomaneio()));
                                if (result == 0) {
                                    result = (o1.getNmClasse() == null ? "" : o1.getNmClasse()).compareTo((o2.getNmClasse() == null ? "" : o2.getNmClasse()));
                                    if (result == 0) {
                                        result = (o1.getNmProduto() == null ? "" : o1.getNmProduto()).compareTo((o2.getNmProduto() == null ? "" : o2.getNmProduto()));
                                    }
                                }
                            }
                            return result;
                        }
                    });
                } else if (filter.isQuebraClasse() && filter.isQuebraCliente() && filter.isQuebraRomaneio()) {
                    Collections.sort(queryResult, new Comparator<ListagemRomaneioReportView>() {
                        public int compare(ListagemRomaneioReportView o1, ListagemRomaneioReportView o2) {
                            int result = (o1.getNmCliente() == null ? "" : o1.getNmCliente()).compareTo((o2.getNmCliente() == null ? "" : o2.getNmCliente()));
                            if (result == 0) {
                                result = (o1.getNrRomaneio() == null ? new Integer(0) : o1.getNrRomaneio()).compareTo((o2.getNrRomaneio() == null ? new Integer(0) : o2.getNrRomaneio()));
                                if (result == 0) {
                                    result = (o1.getNmClasse() == null ? "" : o1.getNmClasse()).compareTo((o2.getNmClasse() == null ? "" : o2.getNmClasse()));
                                    if (result == 0) {
                                        result = (o1.getNmProduto() == null ? "" : o1.getNmProduto()).compareTo((o2.getNmProduto() == null ? "" : o2.getNmProduto()));
                                    }
                                }
                            }
                            return result;
                        }
                    });
                } else if (filter.isQuebraClasse() && filter.isQuebraCliente()) {
                    Collections.sort(queryResult, new Comparator<ListagemRomaneioReportView>() {
                        public int compare(ListagemRomaneioReportView o1, ListagemRomaneioReportView o2) {
                            int result = (o1.getNmCliente() == null ? "" : o1.getNmCliente()).compareTo((o2.getNmCliente() == null ? "" : o2.getNmCliente()));
                            if (result == 0) {
                                result = (o1.getNmClasse() == null ? "" : o1.getNmClasse()).compareTo((o2.getNmClasse() == null ? "" : o2.getNmClasse()));
                            }
                            return result;
                        }
                    });
                } else if (filter.isQuebraClasse() && filter.isQuebraRomaneio()) {
                    Collections.sort(queryResult, new Comparator<ListagemRomaneioReportView>() {
                        public int compare(ListagemRomaneioReportView o1, ListagemRomaneioReportView o2) {
                            int result = (o1.getNrRomaneio() == null ? new Integer(0) : o1.getNrRomaneio()).compareTo((o2.getNrRomaneio() == null ? new Integer(0) : o2.getNrRomaneio()));
                            if (result == 0) {
                                result = (o1.getNmClasse() == null ? "" : o1.getNmClasse()).compareTo((o2.getNmClasse() == null ? "" : o2.getNmClasse()));
                            }
                            return result;
                        }
                    });
                } else if (filter.isQuebraCliente() && filter.isQuebraRomaneio()) {
                } else {
                    // When no break flag is set, or for any other combination, rows fall back to
                    // the full four-key order.
                    Collections.sort(queryResult, new Comparator<ListagemRomaneioReportView>() {
                        public int compare(ListagemRomaneioReportView o1, ListagemRomaneioReportView o2) {
                            int result = (o1.getNmCliente() == null ? "" : o1.getNmCliente()).compareTo((o2.getNmCliente() == null ? "" : o2.getNmCliente()));
                            if (result == 0) {
                                result = (o1.getNrRomaneio() == null ? new Integer(0) : o1.getNrRomaneio()).compareTo((o2.getNrRomaneio() == null ? new Integer(0) : o2.getNrRomaneio()));
                                if (result == 0) {
                                    result = (o1.getNmClasse() == null ? "" : o1.getNmClasse()).compareTo((o2.getNmClasse() == null ? "" : o2.getNmClasse()));
                                    if (result == 0) {
                                        result = (o1.getNmProduto() == null ? "" : o1.getNmProduto()).compareTo((o2.getNmProduto() == null ? "" : o2.getNmProduto()));
                                    }
                                }
                            }
                            return result;
                        }
                    });
                }
            }
        }

        // Each row gets a reference to the whole, now sorted, list. This runs even when the result
        // was empty or no sort was applied.
        for (ListagemRomaneioReportView view : queryResult) {
            view.setList(queryResult);
        }

        return queryResult;
    }

    /**
     * ANALITICO is compared by identity. Any other value, including null, runs the synthetic
     * query.
     */
    private List<? extends ListagemRomaneioReportView> query(ListagemRomaneioReportFilter filter) {
        if (TipoListagemRomaneioReportNaser.ANALITICO == filter.getTipoRelatorio()) {
            return listagemRomaneioReportDAO.listagemAnaliticaQuery(filter);
        } else {
            return listagemRomaneioReportDAO.listagemSinteticaQuery(filter);
        }
    }

    /**
     * Collects the non-null batch ids, makes one DAO call, then matches each row against each DTO
     * in a nested loop. If several DTOs share a batch id, the last one in the list sets the cost.
     * Rows with a null batch id or no matching DTO keep their current vlCusto.
     */
    private void insereCustoPorVolumeBatch(List<? extends ListagemRomaneioReportView> queryResult, ListagemRomaneioReportFilter filter) {
        Set<Long> idsVolumesBatches = getIdsVolumesBatches(queryResult);

        List<RomaneioVolumeCustoIntegradoReportDTO> listCusto = volumeDAO.getCustoIntegradoRomaneioByIdsBatches(idsVolumesBatches);
        if (CollectionsUtil.isNotEmpty(listCusto)) {
            for (ListagemRomaneioReportView view : queryResult) {
                for (RomaneioVolumeCustoIntegradoReportDTO dto : listCusto) {
                    if (view.getIdVolumeBatch() != null && view.getIdVolumeBatch().equals(dto.getIdVolumeBatch())) {
                        view.setVlCusto(getValorCusto(filter.getTipoCusto(), dto));
                    }
                }
            }
        }
    }

    private void insereCustoPorVolume(List<? extends ListagemRomaneioReportView> queryResult, ListagemRomaneioReportFilter filter) {
        // Null volume ids are dropped and the set removes duplicates, so each volume is requested
        // once.
        Set<Integer> idsVolumes = queryResult.stream().map(ListagemRomaneioReportView::getIdVolume).filter(i -> i != null).collect(Collectors.toSet());

        // When the lookup returns nothing, every row keeps its current cost.
        List<RomaneioVolumeCustoIntegradoReportDTO> listCusto = volumeDAO.getCustoIntegradoRomaneioByIdsVolumes(idsVolumes);
        if (CollectionsUtil.isNotEmpty(listCusto)) {
            for (ListagemRomaneioReportView view : queryResult) {
                for (RomaneioVolumeCustoIntegradoReportDTO dto : listCusto) {
                    if (view.getIdVolume() != null && view.getIdVolume().equals(dto.getIdVolume())) {
                        view.setVlCusto(getValorCusto(filter.getTipoCusto(), dto));
                    }
                }
            }
        }
    }

    /**
     * Only rows whose batch id matches a DTO get vlCusto and pedidoCusto. Unmatched rows keep both
     * fields unchanged.
     */
    private void insereCustoPorVolumeDetalhada(List<ListagemDetalhadaRomaneioReportView> queryResult, ListagemRomaneioReportFilter filter) {
        Set<Long> idsVolumesBatches = getIdsVolumesBatchesDetalhada(queryResult);

        List<RomaneioVolumeCustoIntegradoReportDTO> listCusto = volumeDAO.getCustoIntegradoRomaneioByIdsBatches(idsVolumesBatches);
        if (CollectionsUtil.isNotEmpty(listCusto)) {
            for (ListagemDetalhadaRomaneioReportView view : queryResult) {
                for (RomaneioVolumeCustoIntegradoReportDTO dto : listCusto) {
                    if (view.getIdVolumeBatch().equals(dto.getIdVolumeBatch())) {
                        view.setVlCusto(getValorCusto(filter.getPedidoCusto(), dto, view));
                        view.setPedidoCusto(filter.getPedidoCusto());
                    }
                }
            }
        }
    }

    /**
     * Maps the filter's cost type to the matching DTO field as a double. Cost types not listed in
     * the switch return 0.0.
     */
    private Double getValorCusto(TipoValorCusto tipoValorCusto, RomaneioVolumeCustoIntegradoReportDTO dto) {
        switch (tipoValorCusto) {
            case CUSTO_MEDIO:
                return dto.getValorCustoMedio().doubleValue();
            case VALOR_REPOSICAO:
                return dto.getValorPrecoReposicao().doubleValue();
            case VALOR_ULTIMA_COMPRA:
                return dto.getValorUltimaCompra().doubleValue();
        }
        return (double) 0;
    }

    /**
     * CUSTO_MEDIO uses the DTO's average cost. Any other PedidoCusto value, including null, uses
     * the row's own unit value, so the DTO matters here only for the average cost.
     */
    private Double getValorCusto(PedidoCusto pedidoCusto, RomaneioVolumeCustoIntegradoReportDTO dto, ListagemDetalhadaRomaneioReportView view) {
        if (PedidoCusto.CUSTO_MEDIO == pedidoCusto) {
            return dto.getValorCustoMedio().doubleValue();
        } else {
            return view.getVlUnitario().doubleValue();
        }
    }

    /**
     * Skips null batch ids. The set removes duplicates, so rows that share a batch lead to a
     * single lookup entry.
     */
    private Set<Long> getIdsVolumesBatches(List<? extends ListagemRomaneioReportView> queryResult) {
        Set<Long> ids = new HashSet<>();

        for (ListagemRomaneioReportView view : queryResult) {
            if (view.getIdVolumeBatch() != null) {
                ids.add(view.getIdVolumeBatch());
            }
        }

        return ids;
    }

    /**
     * Puts each row's batch id into a set, so each batch appears once in the cost lookup.
     */
    private Set<Long> getIdsVolumesBatchesDetalhada(List<ListagemDetalhadaRomaneioReportView> queryResult) {
        Set<Long> ids = new HashSet<>();

        for (ListagemDetalhadaRomaneioReportView view : queryResult) {
            ids.add(view.getIdVolumeBatch());
        }

        return ids;
    }
}
