/*
 * Assembles purchase result report data from the DAO and attaches size, grade and defect
 * classification records to each purchase row. getListReport returns the purchase rows as loaded.
 * getListReport2 matches cross-view records to rows by idLoteExpediente, then merges repeated
 * column/line entries and sorts them. getListReport3 loads sizes, classes, defects and
 * product-size rows through a temporary set of ids kept by sessionQueryHelperService, links them
 * per purchase and product, computes the remaining balance and converts quantities into the
 * purchase's unit. It can then filter rows by classified percentage. The tamanho and classe
 * characteristics are instance state set through setters, and mapUnidades is a unit cache rebuilt
 * on every conversion pass.
 */
package com.belrifen.antara.materiais.comprascouro.services;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.report.Classe;
import com.belrifen.antara.materiais.comprascouro.report.Defeito;
import com.belrifen.antara.materiais.comprascouro.report.InformacaoCompra;
import com.belrifen.antara.materiais.comprascouro.report.InformacaoCompraRepView;
import com.belrifen.antara.materiais.comprascouro.report.InformacaoDefeitoCrossView;
import com.belrifen.antara.materiais.comprascouro.report.InformacaoDefeitosRepView;
import com.belrifen.antara.materiais.comprascouro.report.InformacaoGradeSelectionCrossView;
import com.belrifen.antara.materiais.comprascouro.report.InformacaoGradeSelectionRepView;
import com.belrifen.antara.materiais.comprascouro.report.InformacaoSizeSelectionCrossView;
import com.belrifen.antara.materiais.comprascouro.report.InformacaoSizeSelectionRepView;
import com.belrifen.antara.materiais.comprascouro.report.ProdutoTamanho;
import com.belrifen.antara.materiais.comprascouro.report.ResultadoComprasCrossView;
import com.belrifen.antara.materiais.comprascouro.report.ResultadoComprasFilter;
import com.belrifen.antara.materiais.comprascouro.report.ResultadoComprasRepView;
import com.belrifen.antara.materiais.comprascouro.report.Tamanho;
import com.belrifen.antara.materiais.estoque.bo.DetalheCaracteristicaBO;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.bo.UnidadeMedidaBO;
import com.belrifen.antara.materiais.estoque.domain.Caracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class ResultadoComprasService {

    @Resource
    private ResultadoComprasDAO resultadoComprasDAO;

    @Resource
    private SizeSelectionRegisterService sizeSelectionService;

    @Resource
    private GradeSelectionRegisterService gradeSelectionService;

    @Resource
    private DefeitosRegisterService defeitosService;

    @Resource(name = "DetalheCaracteristicaBO")
    private DetalheCaracteristicaBO detalheCaracteristicaBO;

    @Resource
    private FatorConversaoBO fatorConversaoBO;

    @Resource
    private UnidadeMedidaBO unidadeMedidaBO;

    /**
     * Size characteristic passed to the DAO size-selection query by getRegistrosSizeSelection and
     * adicionaRegistrosSizeSelection; it holds whatever setCaracteristicaTamanho last stored, or
     * null if that setter was never called.
     */
    private Caracteristica tamanho;

    /**
     * Grade characteristic passed to the DAO grade-selection query by getRegistrosGradeSelection
     * and adicionaRegistrosGradeSelection; it is set only through setCaracteristicaClasse.
     */
    private Caracteristica classe;

    @Resource
    private SessionQueryHelperService sessionQueryHelperService;

    /**
     * Cache of units keyed by unit code, filled lazily by getUnidadeMedida; convertValores assigns
     * a new empty map at the start of each run, so cached units last for one conversion pass only.
     */
    private HashMap<String, UnidadeMedida> mapUnidades;

    /**
     * Returns a one-element list whose single ResultadoComprasRepView holds every purchase row the
     * DAO found for the filter.
     */
    public List<ResultadoComprasRepView> getListReport(ResultadoComprasFilter filter) {

        ResultadoComprasRepView resultado = new ResultadoComprasRepView();

        List<InformacaoCompraRepView> listInformacaoCompraRepView = resultadoComprasDAO.getInformacoesCompras(filter);
        resultado.setListInformacoesCompras(listInformacaoCompraRepView);

        // Reads idBatchRastreabilidade from every row, so each row needs a non-null value there or
        // intValue throws.
        criaListIdsRastreabilidades(listInformacaoCompraRepView);

        List<ResultadoComprasRepView> resultados = new ArrayList<>();

        resultados.add(resultado);

        return resultados;
    }

    /**
     * Steps must keep this order: rows are loaded and completed first, the three cross lists are
     * fetched, the relacionar methods give each row fresh lists, agrupar merges those lists, and
     * ordernar sorts the merged result, since agrupar returns entries in HashMap order.
     */
    public List<ResultadoComprasRepView> getListReport2(ResultadoComprasFilter filter) {

        ResultadoComprasRepView resultado = new ResultadoComprasRepView();

        // The traceability ids come from their own DAO query using the same filter, not from the
        // loaded rows.
        List<Long> idsRastreabilidade = resultadoComprasDAO.getIdsRastreabilidade(filter);

        List<InformacaoCompraRepView> listInformacaoCompraRepView = resultadoComprasDAO.getInformacoesCompras2(filter);

        setNrOrdemProducaoIfNecessary(listInformacaoCompraRepView);

        resultado.setListInformacoesCompras(listInformacaoCompraRepView);

        // Each cross list covers every traceability id; matching to individual rows happens
        // afterwards by idLoteExpediente.
        List<InformacaoSizeSelectionCrossView> listSizeSelection = getRegistrosSizeSelection(resultado, idsRastreabilidade);

        List<InformacaoGradeSelectionCrossView> listGradeSelection = getRegistrosGradeSelection(resultado, idsRastreabilidade);

        List<InformacaoDefeitoCrossView> listDefeitos = getRegistrosDefeitos(resultado, idsRastreabilidade);

        // Each relacionar call replaces the row's list with a new one, so a row with no matching
        // records ends with an empty list rather than null, which agrupar and ordernar then
        // iterate.
        relacionarSizeSelection(listInformacaoCompraRepView, listSizeSelection);

        relacionarGradeSelection(listInformacaoCompraRepView, listGradeSelection);

        relacionarDefeitos(listInformacaoCompraRepView, listDefeitos);


        List<ResultadoComprasRepView> resultados = new ArrayList<>();

        resultados.add(resultado);

        agrupar(resultados);

        ordernar(resultados);

        return resultados;
    }

    /**
     * When the DAO returns no purchase rows, that result is returned as it is and no further
     * queries run.
     */
    public List<InformacaoCompra> getListReport3(ResultadoComprasFilter filter) {

        List<InformacaoCompra> informacoesCompras = resultadoComprasDAO.getInformacoesCompras3(filter);

        if(CollectionsUtil.isNotEmpty(informacoesCompras)) {

            List<Long> idsRastreabilidade = resultadoComprasDAO.getIdsRastreabilidade(filter);

            // This uuid names a temporary id set on the session helper; the four queries in the
            // try block read the traceability ids through it instead of receiving the list.
            String uuid = sessionQueryHelperService.getSessionQueryHelperID();

            List<ProdutoTamanho> produtosTamanho = null;
            List<Tamanho> tamanhos = null;
            List<Classe> classes = null;
            List<Defeito> defeitos = null;
            try {
                // Wrapping the ids in a HashSet drops duplicates before they are stored under the
                // uuid.
                sessionQueryHelperService.createIdentifierNumeric(uuid, new HashSet<Long>(idsRastreabilidade));
                tamanhos = resultadoComprasDAO.getSizeSelection(uuid, filter.getIdTamanho());
                classes = resultadoComprasDAO.getGradeSelection(uuid, filter.getIdClasse());
                defeitos = resultadoComprasDAO.getDefeitos3(uuid);
                produtosTamanho = resultadoComprasDAO.getProdutosTamanho(uuid, filter.getIdTamanho());
            } finally {
                // Runs even when one of the queries throws, so the stored id set is removed in
                // every case before the exception propagates.
                sessionQueryHelperService.delete(uuid);
            }

            // Ordering matters: this step sets idOrdemProducao, which relacionaProdutoTamanho
            // compares, and statusOrdemProducao, which filterPeClassificado reads; product rows
            // must be linked before balances are computed, and balances must exist before
            // convertValores converts them.
            setNrOrdemProducaoIfNecessary3(informacoesCompras);

            relacionaProdutoTamanho(informacoesCompras, produtosTamanho);

            updateSaldoProdutoTamanho(filter, informacoesCompras);

            relacionaTamanhoClasseDefeito(informacoesCompras, tamanhos, classes, defeitos);

            convertValores(informacoesCompras);

            // The percentage filter is optional; when set, a new list holding only the rows that
            // pass is returned.
            if(filter.getPeClassificado() != null) {
                return filterPeClassificado(informacoesCompras, filter);
            }

        }

        return informacoesCompras;
    }

    /**
     * Gives every purchase its own list of product-size rows and sets each matched row's
     * back-reference to the purchase, which convertValores later reads; a row matching several
     * purchases keeps the last one. For example, a purchase with lote 10 and no OP takes every
     * lote 10 row, while one with OP 5 takes only the lote 10 rows of OP 5. A purchase with no
     * match receives a single placeholder, so later steps always find at least one entry.
     */
    private void relacionaProdutoTamanho(List<InformacaoCompra> informacoesCompras, List<ProdutoTamanho> produtosTamanho) {

        for(InformacaoCompra informacaoCompra : informacoesCompras){

            List<ProdutoTamanho> list = new ArrayList<>();

            for(ProdutoTamanho produtoTamanho: produtosTamanho){
                //Mesmo idLoteExpediente; a ordem de produção só é comparada quando a informação de compra possui uma.
                if(produtoTamanho.getIdLoteExpediente().equals(informacaoCompra.getIdLoteExpediente()) &&
                  (informacaoCompra.getIdOrdemProducao() == null || informacaoCompra.getIdOrdemProducao().equals(produtoTamanho.getIdOrdemProducao()))){

                    produtoTamanho.setInformacaoCompra(informacaoCompra);
                    list.add(produtoTamanho);
                }
            }

            if(CollectionsUtil.isNotEmpty(list)){
                informacaoCompra.setProdutosTamanho(list);
            }else{
                // Arrays.asList gives a fixed-size list, so nothing may add to or remove from this
                // purchase's product list afterwards.
                informacaoCompra.setProdutosTamanho(Arrays.asList(createNewProdutoTamanho(informacaoCompra)));
            }

        }

    }

    /**
     * For every product-size row, picks the sizes, classes and defects whose idLoteExpediente and
     * cdProduto both equal the row's own and stores them as new lists, empty when nothing matches
     * but never null, which convertValores relies on. Only Classe receives a back-reference to its
     * product-size row.
     */
    private void relacionaTamanhoClasseDefeito(List<InformacaoCompra> informacoesCompras, List<Tamanho> tamanhos, List<Classe> classes,
                                               List<Defeito> defeitos) {

        for(InformacaoCompra informacaoCompra : informacoesCompras) {
            for(ProdutoTamanho produtoTamanho : informacaoCompra.getProdutosTamanho()) {

                List<Tamanho> listTamanhos = new ArrayList<>();
                for(Tamanho tamanho : tamanhos) {
                    if(produtoTamanho.getIdLoteExpediente().equals(tamanho.getIdLoteExpediente()) &&
                            produtoTamanho.getCdProduto().equals(tamanho.getCdProduto())) {

                        listTamanhos.add(tamanho);
                    }
                }
                produtoTamanho.setTamanhos(listTamanhos);

                List<Classe> listClasses = new ArrayList<>();
                for(Classe classe : classes) {
                    if(produtoTamanho.getIdLoteExpediente().equals(classe.getIdLoteExpediente()) &&
                            produtoTamanho.getCdProduto().equals(classe.getCdProduto())) {

                        classe.setProdutoTamanho(produtoTamanho);
                        listClasses.add(classe);
                    }
                }
                produtoTamanho.setClasses(listClasses);

                List<Defeito> listDefeitos = new ArrayList<>();
                for(Defeito defeito : defeitos) {
                    if(produtoTamanho.getIdLoteExpediente().equals(defeito.getIdLoteExpediente()) &&
                            produtoTamanho.getCdProduto().equals(defeito.getCdProduto())) {

                        listDefeitos.add(defeito);
                    }
                }
                produtoTamanho.setDefeitos(listDefeitos);
            }
        }
    }

    /**
     * Only purchases with a non-empty contract number get a balance. For each of their products
     * the balance is the DAO's open quantity minus the quantity already classified in pre-volumes,
     * rounded to 2 decimals, for example 150.25 minus 20 gives 130.25. Each product costs two DAO
     * queries; products of other purchases keep the balance they already had.
     */
    private void updateSaldoProdutoTamanho(ResultadoComprasFilter filter, List<InformacaoCompra> informacoesCompras) {

        for(InformacaoCompra informacaoCompra : informacoesCompras) {

            if(StringUtils.isNotEmpty(informacaoCompra.getNrContrato())) {

                for(ProdutoTamanho prodTamanho : informacaoCompra.getProdutosTamanho()) {

                    Double qtSaldo = resultadoComprasDAO.getQtSaldoOpProduto(informacaoCompra, prodTamanho.getCdProduto(), filter);
                    Long qtClassificadaPreVolume = resultadoComprasDAO.getQtClassificadaPreVolume(informacaoCompra, prodTamanho.getCdProduto());

                    prodTamanho.setSaldoClassificacao(DecimalUtil.subtrair(qtSaldo, qtClassificadaPreVolume, 2));
                }
            }

        }

    }

    /**
     * Converts each product-size row's quantities from the row's principal unit into the
     * purchase's unit, and only when the two unit ids differ. A placeholder row built by
     * createNewProdutoTamanho takes the purchase's unit as its principal unit, so it is never
     * converted.
     */
    private void convertValores(List<InformacaoCompra> informacoesCompras) {
        mapUnidades = new HashMap<>();

        for (InformacaoCompra informacaoCompra : informacoesCompras) {

            //Converte os resultados para a unidade de medida da informação de compra.
            for (ProdutoTamanho produtoTamanho : informacaoCompra.getProdutosTamanho()) {

                // Reads the purchase through the back-reference set by relacionaProdutoTamanho or
                // createNewProdutoTamanho.
                UnidadeMedida unidadeMedidaInfo = getUnidadeMedida(produtoTamanho.getInformacaoCompra().getCdUnidadeMedida());
                UnidadeMedida unidadeMedidaProdTam = getUnidadeMedida(produtoTamanho.getCdUnidadeMedidaPrincipal());

                if (!unidadeMedidaInfo.getIdUnidadeMedida().equals(unidadeMedidaProdTam.getIdUnidadeMedida())) {

                    for (Tamanho tamanho : produtoTamanho.getTamanhos()) {
                        tamanho.setQtPrincipal(fatorConversaoBO.converteValor(unidadeMedidaProdTam, unidadeMedidaInfo, tamanho.getQtPrincipal()).doubleValue());
                    }

                    for (Classe classe : produtoTamanho.getClasses()) {
                        classe.setQtPrincipal(fatorConversaoBO.converteValor(unidadeMedidaProdTam, unidadeMedidaInfo, classe.getQtPrincipal()).doubleValue());
                    }

                    for (Defeito defeito : produtoTamanho.getDefeitos()) {
                        defeito.setQtPrincipal(fatorConversaoBO.converteValor(unidadeMedidaProdTam, unidadeMedidaInfo, defeito.getQtPrincipal()).doubleValue());
                    }

                    // The balance is converted as well, so it ends in the same unit as the size,
                    // class and defect quantities it is compared with.
                    produtoTamanho.setSaldoClassificacao(fatorConversaoBO.converteValor(unidadeMedidaProdTam, unidadeMedidaInfo, produtoTamanho.getSaldoClassificacao()).doubleValue());
                }
            }
        }
    }

    /**
     * Asks unidadeMedidaBO only on the first request for a code in the current pass; later
     * requests for that code come from the map. A null result is cached too, because containsKey
     * is then true for that code.
     */
    private UnidadeMedida getUnidadeMedida(String cdUnidadeMedida) {
        if(mapUnidades.containsKey(cdUnidadeMedida)) {
            return mapUnidades.get(cdUnidadeMedida);
        } else{
            mapUnidades.put(cdUnidadeMedida, unidadeMedidaBO.get(cdUnidadeMedida));
            return mapUnidades.get(cdUnidadeMedida);
        }
    }

    /**
     * Keeps a row when totalClasses times 100, divided by a base quantity, both to 3 decimals, is
     * at least the filter value. For example, totalClasses 45 on a base of 60 gives 4500 / 60 =
     * 75.000, which passes a filter of 70 and fails one of 80. The status decides which base
     * quantity is used.
     */
    private List<InformacaoCompra> filterPeClassificado(List<InformacaoCompra> informacoesCompras, ResultadoComprasFilter filter) {
        List<InformacaoCompra> listReturn = new ArrayList<>();
        for(InformacaoCompra informacaoCompra : informacoesCompras) {
            if("1".equals(informacaoCompra.getStatusOrdemProducao())) { //Status "1": TOTAL CLASSES / TOTALQTPRINCIPALTAMANHO
                Double qtTotalClasses = DecimalUtil.multiplicar(informacaoCompra.getTotalClasses(), 100, 3);
                Double peClassificado = DecimalUtil.dividir(qtTotalClasses, informacaoCompra.getTotalQtPrincipalTamanho(), 3);
                if(peClassificado >= filter.getPeClassificado()) listReturn.add(informacaoCompra);
            } else {
                Double qtTotalClasses = DecimalUtil.multiplicar(informacaoCompra.getTotalClasses(), 100, 3);
                Double peClassificado = DecimalUtil.dividir(qtTotalClasses, informacaoCompra.getQtPrincipal(), 3);
                if(peClassificado >= filter.getPeClassificado()) listReturn.add(informacaoCompra);
            }
        }
        return listReturn;
    }

    /**
     * Builds the placeholder product-size row for a purchase with no matching rows: it copies the
     * purchase's product, units and lote, starts with empty mutable lists for sizes, classes and
     * defects, and points back to the purchase. No OP id is set on it.
     */
    private ProdutoTamanho createNewProdutoTamanho(InformacaoCompra informacaoCompra) {
        ProdutoTamanho produtoTamanho = new ProdutoTamanho();
        produtoTamanho.setCdProduto(informacaoCompra.getCdProduto());
        produtoTamanho.setNmProduto(informacaoCompra.getNmProduto());
        produtoTamanho.setCdUnidadeMedidaPrincipal(informacaoCompra.getCdUnidadeMedida());
        produtoTamanho.setCdUnidadeMedidaGerencial(informacaoCompra.getCdUnidadeMedidaGer());
        produtoTamanho.setIdLoteExpediente(informacaoCompra.getIdLoteExpediente());

        produtoTamanho.setTamanhos(new ArrayList<>());
        produtoTamanho.setClasses(new ArrayList<>());
        produtoTamanho.setDefeitos(new ArrayList<>());

        produtoTamanho.setInformacaoCompra(informacaoCompra);
        return produtoTamanho;
    }

    /**
     * Only rows with a non-empty contract number are looked up, one DAO query per row. When no OP
     * comes back, the formatted OP, status and OP id keep their loaded values, so a null OP id
     * makes relacionaProdutoTamanho match on lote alone.
     */
    private void setNrOrdemProducaoIfNecessary3(List<InformacaoCompra> listInfoCompra) {

        for(InformacaoCompra infoCompra : listInfoCompra){
            if(StringUtils.isNotEmpty(infoCompra.getNrContrato())){
                OrdemProducao orpr = resultadoComprasDAO.getInfoOrdemProducao3(infoCompra.getIdLoteExpediente());
                if(orpr != null) {
                    infoCompra.setOrdemProducaoFormated(orpr.toFormatedString());
                    infoCompra.setStatusOrdemProducao(orpr.getDmSituacao());
                    infoCompra.setIdOrdemProducao(orpr.getIdOrdemProducao());
                }
            }
        }
    }

    /**
     * For rows with a contract number, the DAO array holds the OP number at index 0 and the
     * situation code at index 1; the code is turned into its display meaning through the situation
     * domain from DomainFactory.
     */
    private void setNrOrdemProducaoIfNecessary(List<InformacaoCompraRepView> listInformacaoCompraRepView) {

        for(InformacaoCompraRepView infoView : listInformacaoCompraRepView){
            if(StringUtils.isNotEmpty(infoView.getNrContrato())){
                Object[] objects = resultadoComprasDAO.getInfoOrdemProducao(infoView.getIdLoteExpediente());
                infoView.setNrOrdemProducao((Integer) objects[0]);
                infoView.setDmSituacaoOP(DomainFactory.situacaoOrdemProducao().getDomainOption((String) objects[1]).getMeaning().toString());
            }
        }
    }

    /**
     * Os registros considerados iguais são aqueles que possuem nmColuna e nmLinha iguais; seus valores são somados.
     */
    private void agrupar(List<ResultadoComprasRepView> resultados) {
        // Works on the lists that the relacionar methods created and swaps each one for its merged
        // version.
        for(ResultadoComprasRepView resultadoComprasRepView: resultados){

                for (InformacaoCompraRepView infoView : resultadoComprasRepView.getListInformacoesCompras()) {
                    infoView.setListClassificoesTamanho(agruparColunasLinhas(infoView.getListClassificoesTamanho()));
                    infoView.setListClassificoesClasse(agruparColunasLinhas(infoView.getListClassificoesClasse()));
                    infoView.setListInformacaoDefeitos(agruparColunasLinhas(infoView.getListInformacaoDefeitos()));
                }
            }
    }

    /**
     * The first entry seen for a key stays in the map and has each later duplicate's value added
     * to it, rounded to 4 decimals, so the input objects themselves are changed. For example, two
     * entries with column A and line X holding 1.5 and 2.25 become one entry holding 3.75. The
     * returned list follows HashMap order, not input order.
     */
    private List<ResultadoComprasCrossView> agruparColunasLinhas(List<ResultadoComprasCrossView> listClassificoesTamanho) {
        HashMap<String, ResultadoComprasCrossView> map = new HashMap<>();
        for (ResultadoComprasCrossView view : listClassificoesTamanho) {
            if (map.containsKey(getKey(view))) {
                ResultadoComprasCrossView object = map.get(getKey(view));
                object.setValor(DecimalUtil.somar(view.getValor(), object.getValor(), 4));
            } else {
                map.put(getKey(view), view);
            }
        }
        return new ArrayList<>(map.values());
    }

    /**
     * The key is nmColuna immediately followed by nmLinha; string concatenation turns a null part
     * into the text null.
     */
    private String getKey(ResultadoComprasCrossView view) {
        return view.getNmColuna() + view.getNmLinha() ;
    }

    /**
     * Only the class and size lists are sorted; defect lists keep the order agrupar produced.
     */
    private void ordernar(List<ResultadoComprasRepView> resultados) {
        for(ResultadoComprasRepView resultadoComprasRepView: resultados){
            for(InformacaoCompraRepView infoView : resultadoComprasRepView.getListInformacoesCompras()){
                ordenarColunaLinha(infoView.getListClassificoesClasse());
                ordenarColunaLinha(infoView.getListClassificoesTamanho());
            }
        }
    }

    /**
     * Sorts in place by nmColuna alone, so a null column name throws. Collections.sort is stable,
     * so entries sharing a column keep their relative order from agrupar.
     */
    private void ordenarColunaLinha(List<ResultadoComprasCrossView> list) {
        Collections.sort(list, new Comparator<ResultadoComprasCrossView>() {
            @Override
            public int compare(ResultadoComprasCrossView o1, ResultadoComprasCrossView o2) {
                return o1.getNmColuna().compareTo(o2.getNmColuna());
            }
        });
    }

    /**
     * Appends to a row the records of every size cross view with the same idLoteExpediente; the
     * row's principal unit code is passed to getListReport, and rows without a match keep an empty
     * list.
     */
    private void relacionarSizeSelection(List<InformacaoCompraRepView> listInformacaoCompraRepView,
                                          List<InformacaoSizeSelectionCrossView> listSizeSelection) {

        for(InformacaoCompraRepView informacaoView : listInformacaoCompraRepView){

            informacaoView.setListClassificoesTamanho(new ArrayList<ResultadoComprasCrossView>());

            for(InformacaoSizeSelectionCrossView informacaoSizeSelectionCrossView : listSizeSelection){
                if(informacaoView.getIdLoteExpediente().equals(informacaoSizeSelectionCrossView.getIdLoteExpediente())){
                    informacaoView.getListClassificoesTamanho().addAll(informacaoSizeSelectionCrossView.getListReport(informacaoView.getCdUnidadePrincipal()));
                }
            }
        }
    }

    /**
     * Same matching as relacionarSizeSelection for grade records, but getListReport takes no unit
     * code here.
     */
    private void relacionarGradeSelection(List<InformacaoCompraRepView> listInformacaoCompraRepView,
                                         List<InformacaoGradeSelectionCrossView> listGradeSelection) {

        for(InformacaoCompraRepView informacaoView : listInformacaoCompraRepView){

            informacaoView.setListClassificoesClasse(new ArrayList<ResultadoComprasCrossView>());

            for(InformacaoGradeSelectionCrossView informacaoGradeSelectionCrossView : listGradeSelection){
                if(informacaoView.getIdLoteExpediente().equals(informacaoGradeSelectionCrossView.getIdLoteExpediente())){
                    informacaoView.getListClassificoesClasse().addAll(informacaoGradeSelectionCrossView.getListReport());
                }
            }
        }
    }

    /**
     * Same matching by idLoteExpediente for defect records, appending every matching view's report
     * entries to the row.
     */
    private void relacionarDefeitos(List<InformacaoCompraRepView> listInformacaoCompraRepView,
                                          List<InformacaoDefeitoCrossView> listDefeitos) {

        for(InformacaoCompraRepView informacaoView : listInformacaoCompraRepView){

            informacaoView.setListInformacaoDefeitos(new ArrayList<ResultadoComprasCrossView>());

            for(InformacaoDefeitoCrossView informacaoDefeitoCrossView : listDefeitos){
                if(informacaoView.getIdLoteExpediente().equals(informacaoDefeitoCrossView.getIdLoteExpediente())){
                    informacaoView.getListInformacaoDefeitos().addAll(informacaoDefeitoCrossView.getListReport());
                }
            }
        }
    }

    /**
     * Queries size records for all ids using the tamanho characteristic and reshapes them into
     * cross views through sizeSelectionService.
     */
    private List<InformacaoSizeSelectionCrossView> getRegistrosSizeSelection(ResultadoComprasRepView resultado, List<Long> idsRastreabilidades) {

        List<InformacaoSizeSelectionRepView> listInformacaoSizeSelectionRepView =
                resultadoComprasDAO.getSizeSelection(idsRastreabilidades, tamanho);

        return sizeSelectionService.ajustaInformacaoParaCross(listInformacaoSizeSelectionRepView);
    }

    /**
     * Queries grade records for all ids using the classe characteristic and reshapes them through
     * gradeSelectionService.
     */
    private List<InformacaoGradeSelectionCrossView> getRegistrosGradeSelection(ResultadoComprasRepView resultado, List<Long> idsRastreabilidades) {

        List<InformacaoGradeSelectionRepView> listInformacaoGradeSelectionRepView =
                resultadoComprasDAO.getGradeSelection(idsRastreabilidades, classe);

        return gradeSelectionService.ajustaInformacaoParaCross(listInformacaoGradeSelectionRepView);
    }

    /**
     * Queries defect records for all ids and reshapes them through defeitosService; no
     * characteristic is involved.
     */
    private List<InformacaoDefeitoCrossView> getRegistrosDefeitos(ResultadoComprasRepView resultado, List<Long> idsRastreabilidades) {

        List<InformacaoDefeitosRepView> listDefeitosRepView =
                resultadoComprasDAO.getDefeitos(idsRastreabilidades);

        return defeitosService.ajustaInformacaoParaCross(listDefeitosRepView);
    }

    /**
     * Unlike the relacionar methods, adds every size record to the report-level list rather than
     * to a row, and passes null as the unit code.
     */
    private void adicionaRegistrosSizeSelection(ResultadoComprasRepView resultado, List<Long> idsRastreabilidades) {

        List<InformacaoSizeSelectionRepView> listInformacaoSizeSelectionRepView =
                resultadoComprasDAO.getSizeSelection(idsRastreabilidades, tamanho);

        List<InformacaoSizeSelectionCrossView> listRegisterSizeSelection = sizeSelectionService.ajustaInformacaoParaCross(listInformacaoSizeSelectionRepView);

        for(InformacaoSizeSelectionCrossView registerTamanho : listRegisterSizeSelection){
            resultado.addClassificoesTamanho(registerTamanho.getListReport(null));
        }

    }

    /**
     * Adds every defect record to the report-level defect list instead of to individual rows.
     */
    private void adicionaRegistrosDefeitos(ResultadoComprasRepView resultado, List<Long> idsRastreabilidades) {

        List<InformacaoDefeitosRepView> listDefeitosRepView =
                resultadoComprasDAO.getDefeitos(idsRastreabilidades);

        List<InformacaoDefeitoCrossView> listRegister = defeitosService.ajustaInformacaoParaCross(listDefeitosRepView);

        for(InformacaoDefeitoCrossView register : listRegister){
            resultado.addDefeitos(register.getListReport());
        }
    }

    /**
     * Adds every grade record to the report-level class list instead of to individual rows.
     */
    private void adicionaRegistrosGradeSelection(ResultadoComprasRepView resultado, List<Long> idsRastreabilidades) {

        List<InformacaoGradeSelectionRepView> listInformacaoGradeSelectionRepView =
                resultadoComprasDAO.getGradeSelection(idsRastreabilidades, classe);

        List<InformacaoGradeSelectionCrossView> listRegister = gradeSelectionService.ajustaInformacaoParaCross(listInformacaoGradeSelectionRepView);

        for(InformacaoGradeSelectionCrossView registerTamanho : listRegister){
            resultado.addClassificoesClasse(registerTamanho.getListReport());
        }

    }

    /**
     * Converts each row's Long traceability id with intValue, which keeps only the low 32 bits, so
     * ids beyond the int range change value.
     */
    private List<Integer> criaListIdsRastreabilidades(List<InformacaoCompraRepView> listInformacaoCompraRepView) {
        List<Integer> list = new ArrayList<>();
        for (InformacaoCompraRepView informacaoCompraRepView : listInformacaoCompraRepView) {
            list.add(informacaoCompraRepView.getIdBatchRastreabilidade().intValue());
        }
        return list;
    }

    /**
     * Stores the size characteristic later passed to the DAO size-selection queries.
     */
    public void setCaracteristicaTamanho(Caracteristica tamanho) {
        this.tamanho = tamanho;
    }

    /**
     * Stores the grade characteristic later passed to the DAO grade-selection queries.
     */
    public void setCaracteristicaClasse(Caracteristica classe) {
        this.classe = classe;
    }

    /**
     * Returns the final class codes exactly as detalheCaracteristicaBO supplies them.
     */
    public List<String> getListCdsClassesFinais() {
        return detalheCaracteristicaBO.getCdsClassesFinais();
    }
}
