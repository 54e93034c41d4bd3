/*
 * Entry point for the manifest screens. Queries go to ManifestoDocumentoFiscalDAO and are
 * post-processed here, and generation is delegated to one builder for sales views and another for
 * supplier-note views. save drops unselected vehicles and drivers before persisting, and it is the
 * only method marked @AntaraTransactional.
 */
package com.belrifen.antara.fiscal.nota.mdfe.domain;

import com.belrifen.antara.fiscal.nota.mdfe.dao.ManifestoDocumentoFiscalDAO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

@AntaraService
public class ManifestoDocumentoFiscalService {

    @Resource
    private ManifestoDocumentoFiscalDAO manifestoDocumentoFiscalDAO;

    @Resource
    private ManifestoDocumentoFiscalBuilder manifestoDocumentoFiscalBuilder;

    @Resource
    private ManifestoDocumentoFiscalNotaFornecedorBuilder manifestoDocFiscalNotaFornecedorBuilder;

    /**
     * Consulta as notas fiscais de saída e de entrada.
     */
    public List<NotaFiscalView> queryNotas(ManifestoDocumentoFiscalFilter filter) {
        // Runs both queries with the same filter, combines them and sorts by note number; a null
        // note number makes the comparator throw NullPointerException.
        List<NotaFiscalView> resultNotaSaida = manifestoDocumentoFiscalDAO.queryNotaSaida(filter);
        List<NotaFiscalView> resultNotaEntrada = manifestoDocumentoFiscalDAO.queryNotaEntrada(filter);

        List<NotaFiscalView> result = CollectionsUtil.union(resultNotaSaida, resultNotaEntrada);
        result.sort(Comparator.comparing(NotaFiscalView::getNrNotaFiscal));
        return result;
    }

    /**
     * Consulta notas fiscais de compra.
     */
    public List<NotaFornecedorView> queryNotasFornecedores(ManifestoDocumentoFiscalFilter filter){
        return manifestoDocumentoFiscalDAO.queryNotasFornecedores(filter);
    }

    /**
     * Regra de geração da MDFe das notas fiscais.
     * @return ManifestoDocumentoFiscal
     */
    public ManifestoDocumentoFiscal gerar(List<NotaFiscalView> selectedViews){
        return this.manifestoDocumentoFiscalBuilder.build(selectedViews);
    }

    /**
     * Regra de geração da MDFe das notas de entrada.
     * @return ManifestoDocumentoFiscal
     */
    public ManifestoDocumentoFiscal gerarFromNotaFornecedor(List<NotaFornecedorView> selectedViews){
        return this.manifestoDocFiscalNotaFornecedorBuilder.build(selectedViews);
    }

    /**
     * Each DAO row pairs a manifest with one note number; rows are grouped by id, and the first
     * row of each group is reused with the numbers of all its rows joined. For example, rows (7,
     * "101") and (7, "102") become one view 7 with "101,102".
     */
    public List<ManifestoDocumentoFiscalView> queryMDFes(ManifestoDocumentoFiscalFilter filter) {
        List<ManifestoDocumentoFiscalView> queryResult = this.manifestoDocumentoFiscalDAO.queryMDFes(filter);

        Map<Integer, List<ManifestoDocumentoFiscalView>> resultById = queryResult.stream().collect(Collectors.groupingBy(bean -> bean.getIdManifestoDocFiscal()));
        List<ManifestoDocumentoFiscalView> result = resultById.values().stream().map(list -> {
            ManifestoDocumentoFiscalView view = list.stream().findFirst().get();
            view.setNrNotasFiscais(list.stream().map(v -> v.getNrNotasFiscais()).collect(Collectors.joining(",")));
            return view;
        }).collect(Collectors.toList());

        // groupingBy gives no order, so sorting happens here: manifests without a number come
        // first, then ascending number, with ties broken by id. For example, numbers 5, null, 3
        // sort as null, 3, 5.
        result.sort(Comparator
                .comparing(ManifestoDocumentoFiscalView::getNrMDFe, Comparator.nullsFirst(Comparator.naturalOrder()))
                .thenComparing(ManifestoDocumentoFiscalView::getIdManifestoDocFiscal));
        return result;
    }

    public ManifestoDocumentoFiscal load(Integer idManifestoDocFiscal){
        return manifestoDocumentoFiscalDAO.load(idManifestoDocFiscal);
    }

    @AntaraTransactional
    public void save(ManifestoDocumentoFiscal bean) {

        //remover itens não selecionados pra gravar no banco.
        List<VeiculoDocFiscal> veiculosSelecionados = bean.getVeiculos().stream()
                .filter(VeiculoDocFiscal::isSelected)
                .collect(Collectors.toList());
        // Cleared and refilled in place instead of replacing the list, so the bean keeps the same
        // collection object.
        bean.getVeiculos().clear();
        bean.getVeiculos().addAll(veiculosSelecionados);

        // The same pruning for drivers: only those marked selected stay.
        List<PessoaDocFiscal> pessoaSelecionados = bean.getCondutores().stream()
                .filter(PessoaDocFiscal::isSelected)
                .collect(Collectors.toList());
        bean.getCondutores().clear();
        bean.getCondutores().addAll(pessoaSelecionados);

        // A rejected manifest goes back to DIGITADA when saved again; any other state is stored
        // unchanged.
        if(SituacaoMDFe.REJEITADA.equals(bean.getSituacaoMDFe())){
            bean.setSituacaoMDFe(SituacaoMDFe.DIGITADA);
        }

        // Persisted after pruning, so vehicles and drivers that are not selected are not saved
        // with it.
        manifestoDocumentoFiscalDAO.save(bean);

    }

    public Integer getNrSerieGravado(Integer idManifesto){
       return manifestoDocumentoFiscalDAO.getNrSerie(idManifesto);
    }

}
