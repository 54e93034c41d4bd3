/*
 * Persists and reads monthly fiscal stock value records (ValorEstoqueFiscal) with their items,
 * converts amounts between economic indices, builds report rows, and merges stock summary items
 * into a month's record. Saving a new record first checks that no record exists for the same
 * company, value type, year and month. converteTodasMoedas goes through the company's own index:
 * the amount is converted into that index, then from it into each indexer configured for the
 * company, using today's quotations. It stores the company index and the indexer list in instance
 * fields, and each call overwrites them. saveFromControleEstoqueRepFrm finds the month's record by
 * example and ends in save, so it uses the same uniqueness rule.
 */
package com.belrifen.antara.materiais.estoquecouro.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.materiais.estoquecouro.domain.ValorEstoqueFiscal;
import com.belrifen.antara.materiais.estoquecouro.domain.ValorEstoqueFiscalItem;
import com.belrifen.antara.materiais.estoquecouro.report.ValorEstoqueFiscalItemRepView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

public class ValorCouroBO extends BOTemplate {

    /**
     * The indexers of the company given to converteTodasMoedas, which sets and iterates it.
     */
    private List<ParametroIndexador> listParametrosIndexadores;
    /**
     * Created lazily by verificaBO through XMLBusinessFactory; every method here that reads it
     * calls verificaBO first, so it is never read while still null.
     */
    private IndiceEconomicoBO indiceEconomicoBO;
    /**
     * Index that converteTodasMoedas sets and treats as the local currency of the company.
     */
    private IndiceEconomico indiceEmpresa;

    /**
     * Recupera um objeto ValorEstoqueFiscal.
     * 
     * @param id
     *            - o id para busca.
     * @return o valor de estoque fiscal, devidamente com as listas inicializadas.
     * @throws AntaraException
     */
    public ValorEstoqueFiscal getValorEstoqueFiscal(Integer id) throws AntaraException {
        // After loading, the company and each item's associations are initialized, so the returned
        // graph has its lists filled; animal base, skin state and module class are optional and
        // skipped when null, but every item must have a product.
        ValorEstoqueFiscal result = dao.load(ValorEstoqueFiscal.class, id);

        dao.initialize(result.getEmpresa());
        for (ValorEstoqueFiscalItem valorEstoqueFiscalItem : result.getValoresEstoquesFiscaisItens()) {
            if (valorEstoqueFiscalItem.getAnimalBase() != null) {
                initializeDetalhe(valorEstoqueFiscalItem.getAnimalBase());
            }

            if (valorEstoqueFiscalItem.getEstadoPele() != null) {
                initializeDetalhe(valorEstoqueFiscalItem.getEstadoPele());
            }

            if (valorEstoqueFiscalItem.getModuloClasse() != null) {
                initializeDetalhe(valorEstoqueFiscalItem.getModuloClasse());
            }

            dao.initialize(valorEstoqueFiscalItem.getLocalizacaoEstoque());
            dao.initialize(valorEstoqueFiscalItem.getProduto().getUnidadeMedida());
            dao.initialize(valorEstoqueFiscalItem.getProduto().getUnidadeMedidaGerencial());

            for (ProdutoDetalhe produtoDetalhe : valorEstoqueFiscalItem.getProduto().getProdutosDetalhes()) {
                dao.initialize(produtoDetalhe);
            }
        }

        return result;
    }

    /**
     * Retorna uma lista de valor estoque fiscal.
     * 
     * @param example
     *            - para a pesquisa
     * @return a lista resultante da pesquisa
     * @throws AntaraException
     */
    public List<ValorEstoqueFiscal> queryByExampleValorEstoqueFiscal(ValorEstoqueFiscal example) throws AntaraException {
        // Newest first: year descending, then month descending within the year.
        return dao.queryByExample(ValorEstoqueFiscal.class, example, new String[] { "nrAno desc", "nrMes desc" });
    }

    /**
     * Returns true when a record already exists with the same company, value type, year and month;
     * save uses it only for records without an id.
     */
    private Boolean verificaUnicidade(ValorEstoqueFiscal valorEstoqueFiscal) {
        StringBuffer hql = new StringBuffer();
        List<Object> params = new ArrayList<Object>();

        hql.append("select vaef ");
        hql.append("from ValorEstoqueFiscal as vaef ");
        hql.append("where vaef.empresa = ? ");
        params.add(valorEstoqueFiscal.getEmpresa());

        hql.append("and vaef.dmTipoValor = ? ");
        params.add(valorEstoqueFiscal.getDmTipoValor());

        hql.append("and vaef.nrAno = ? ");
        params.add(valorEstoqueFiscal.getNrAno());

        hql.append("and vaef.nrMes = ? ");
        params.add(valorEstoqueFiscal.getNrMes());
        // The ? placeholders bind positionally in the order params was filled, so any new
        // condition must append its value at the matching point.
        ValorEstoqueFiscal result = (ValorEstoqueFiscal) dao.uniqueResult(hql.toString(), params.toArray());

        return result != null;
    }

    @AntaraTransactional
    public void delete(ValorEstoqueFiscal bean) {
        dao.delete(bean);
    }

    /**
     * The duplicate check runs only for new records (null id), so updating an existing record
     * never hits the BusinessRuleException.
     */
    public ValorEstoqueFiscal save(ValorEstoqueFiscal valorEstoqueFiscal) throws Exception {
        if (valorEstoqueFiscal.getIdValorEstoqueFiscal() == null) {
            if (verificaUnicidade(valorEstoqueFiscal)) {
                throw new BusinessRuleException("Valor Estoque Fiscal ja existente para este mes, ano, empresa. Insira os itens no registro ja existente.");
            }
        }
        dao.save(valorEstoqueFiscal);

        return valorEstoqueFiscal;
    }

    private Double retornaValorIndiceEconomico(ValorIndiceEconomico valorIndiceEconomico, Integer idIndiceEconomico) throws AntaraException {
        verificaBO();
        return indiceEconomicoBO.get(valorIndiceEconomico).getVlIndEconomico();
    }

    /**
     * Lazy lookup shared by all conversion methods; repeated calls reuse the first instance.
     */
    private void verificaBO() {

        if (indiceEconomicoBO == null) {
            indiceEconomicoBO = (IndiceEconomicoBO) XMLBusinessFactory.create("IndiceEconomicoBO");
        }
    }

    /**
     * Each returned entry holds an indexer's index, the amount converted into it, and that index's
     * quotation for today; an empty indexer list yields an empty result.
     */
    public List<ValorIndiceConvertido> converteTodasMoedas(Empresa empresa, IndiceEconomico indiceOriginal, Double vlConverter) throws AntaraException {
        verificaBO();
        indiceEmpresa = indiceEconomicoBO.get(empresa);
        listParametrosIndexadores = ((ParametroIndexadorBO) XMLBusinessFactory.create("ParametroIndexadorBO")).getParametrosIndexadores(empresa);
        List<ValorIndiceConvertido> valoresConvertidos = new ArrayList<ValorIndiceConvertido>();
        // converte primeiro o valor para o indice da empresa, que serve de indexador da moeda local.
        Double vlConverterEmpresa = converteValor(indiceEmpresa, indiceOriginal, indiceEmpresa, vlConverter);

        for (ParametroIndexador parametroIndexador : listParametrosIndexadores) {
            ValorIndiceConvertido valorIndiceConvertido = new ValorIndiceConvertido();
            valorIndiceConvertido.setIndiceEconomico(parametroIndexador.getIndiceEconomico());
            // The input is already the company index, so this only divides by the target indexer's
            // quotation, or returns the value unchanged when the indexer is the company index.
            valorIndiceConvertido.setValor(converteValor(indiceEmpresa, indiceEmpresa, parametroIndexador.getIndiceEconomico(), vlConverterEmpresa));
            // The quotation is looked up for new LocalDate(), today's date, not for any date tied
            // to the amount.
            valorIndiceConvertido.setVlIndiceEconomico(retornaValorIndiceEconomico(
                    indiceEconomicoBO.getCotacao(parametroIndexador.getIndiceEconomico().getIdIndiceEconomico(), new LocalDate()),
                    parametroIndexador.getIndiceEconomico().getIdIndiceEconomico()));
            valoresConvertidos.add(valorIndiceConvertido);
        }

        return valoresConvertidos;
    }

    /**
     * Quotations act as company-currency units per unit of an index. Example: 100 in an index
     * quoted at 5 becomes 500 in the company index, and converting that into an index quoted at 4
     * gives 125.
     */
    public Double converteValor(IndiceEconomico indiceEmpresa, IndiceEconomico indiceEntrada, IndiceEconomico indiceSaida, Double vlReferencia)
            throws AntaraException {
        verificaBO();
        // Same input and output index: the value comes back untouched, with no quotation lookup.
        if (indiceSaida.equals(indiceEntrada) == false) {
            double vlReferenciaEmpresa = vlReferencia;
            if (indiceEmpresa.equals(indiceEntrada) == false) {
                // Skipped when the input already is the company index, whose value needs no
                // scaling.
                vlReferenciaEmpresa *= retornaValorIndiceEconomico(
                        indiceEconomicoBO.getCotacao(indiceEntrada.getIdIndiceEconomico(), new LocalDate()), indiceEntrada.getIdIndiceEconomico());
            }
            if (indiceEmpresa.equals(indiceSaida) == false) {
                // Division on double does not throw, so a zero quotation gives Infinity or NaN
                // instead of an exception.
                double vlReferenciaSaida = vlReferenciaEmpresa
                        / retornaValorIndiceEconomico(indiceEconomicoBO.getCotacao(indiceSaida.getIdIndiceEconomico(), new LocalDate()), indiceSaida.getIdIndiceEconomico());
                return new Double(vlReferenciaSaida);
            }
            return new Double(vlReferenciaEmpresa);
        }
        return vlReferencia;
    }

    /**
     * The company code is always a filter, while year and month are added only when non-null, so a
     * null month returns every month of the given year. Left joins keep items that lack an animal
     * base, skin state, location, module class or product.
     */
    public List<ValorEstoqueFiscalItemRepView> reportValorEstoqueFiscalRep(ValorEstoqueFiscal valorEstoqueFiscal) throws AntaraException {

        Map<String, Object> parameters = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();
        hql.append("select empr.cdEmpresa as cdEmpresa ");
        hql.append("      ,vaef.idValorEstoqueFiscal as idValorEstoqueFiscal ");
        hql.append("      ,vaef.dmTipoValor as dmTipoValor ");
        hql.append("      ,vaef.nrAno as nrAno ");
        hql.append("      ,vaef.nrMes as nrMes ");
        hql.append("      ,vefi.qtPrincipal as qtPrincipal ");
        hql.append("      ,vefi.qtGerencial as qtGerencial ");
        hql.append("      ,vefi.vlPrecoMedio as vlPrecoMedio ");
        hql.append("      ,vefi.vlPrecoLiquido as vlPrecoLiquido ");
        hql.append("      ,vefi.vlTotal as vlTotal ");
        hql.append("\t  ,(loes.cdLocalizacaoEstoque || '-' || loes.nmLocalizacaoEstoque) as txLocalizacaoEstoque ");
        hql.append("\t  ,(anba.cdDetalheCaracteristica || '-' || anba.nmDetalheCaracteristica) as txAnimalBase ");
        hql.append("\t  ,(espe.cdDetalheCaracteristica || '-' || espe.nmDetalheCaracteristica) as txEstadoPele ");
        hql.append("\t  ,(mocl.cdDetalheCaracteristica || '-' || mocl.nmDetalheCaracteristica) as txModuloClasse ");
        hql.append("\t  ,(prod.cdProduto || '-' || prod.nmProduto) as txProduto ");
        hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
        hql.append("from ValorEstoqueFiscalItem vefi "); // vefi = valorEstoqueFiscalItem
        hql.append("inner join vefi.valorEstoqueFiscal as vaef "); // vaef = valorEstoqueFiscal
        hql.append("left join vefi.animalBase as anba "); // anba = animalBase
        hql.append("left join vefi.estadoPele as espe "); // espe = estadoPele
        hql.append("left join vefi.localizacaoEstoque as loes "); // loes = localizacaoEstoque
        hql.append("left join vefi.moduloClasse as mocl "); // mocl = moduloClasse
        hql.append("left join vefi.produto as prod "); // prod = produto
        hql.append("left join prod.unidadeMedida as unme "); // unme = unidadeMedida
        hql.append("inner join vaef.empresa as empr "); // empr = empresa
        // Named parameters are bound from the map, so their order does not matter, unlike
        // verificaUnicidade.
        hql.append("where empr.cdEmpresa = :cdEmpresa ");
        parameters.put("cdEmpresa", valorEstoqueFiscal.getEmpresa().getCdEmpresa());

        if (valorEstoqueFiscal.getNrAno() != null) {
            hql.append("  and vaef.nrAno = :nrAno ");
            parameters.put("nrAno", valorEstoqueFiscal.getNrAno());
        }

        if (valorEstoqueFiscal.getNrMes() != null) {
            hql.append("  and vaef.nrMes = :nrMes ");
            parameters.put("nrMes", valorEstoqueFiscal.getNrMes());
        }

        // Rows come out grouped by animal base order, then location code, then module class order.
        hql.append("order by anba.nrOrdem, loes.cdLocalizacaoEstoque, mocl.nrOrdem ");

        return dao.namedQuery(ValorEstoqueFiscalItemRepView.class, hql.toString(), parameters);
    }

    /**
     * Salva no estoque fiscal a partir do resumo realizado no relatório de controle de estoque.
     * 
     * @param empresaLogada
     * @param resumos
     * @param dtSaldo
     * @param nmUsuario
     */
    public void saveFromControleEstoqueRepFrm(Empresa empresaLogada, List<ValorEstoqueFiscalItem> resumos, LocalDate dtSaldo, String nmUsuario) {
        try {

            // Carrega em memoria o ValorFiscalItem, verificando se ja nao existe um ValorFiscal para a data passada.
            ValorEstoqueFiscal valorEstoqueFiscal = new ValorEstoqueFiscal();
            valorEstoqueFiscal.setEmpresa(empresaLogada);
            // The year and month come from dtSaldo, forming the same key that verificaUnicidade
            // checks.
            valorEstoqueFiscal.setNrAno(dtSaldo.getYear());
            valorEstoqueFiscal.setNrMes(dtSaldo.getMonthOfYear());
            valorEstoqueFiscal.setDmTipoValor("F");
            List<ValorEstoqueFiscal> list = queryByExampleValorEstoqueFiscal(valorEstoqueFiscal);

            valorEstoqueFiscal.setUsuarioStamp(nmUsuario);

            // Se nao existir, devemos criar.
            if (CollectionsUtil.isNotEmpty(list)) {
                // The first match is taken; after the filters on company, type, year and month, it
                // is the record the uniqueness rule allows.
                valorEstoqueFiscal = list.get(0);

                // Como ja deve haver itens em memoria, devemos acumular os resumos dentro dos itens ja existentes.
                for (ValorEstoqueFiscalItem itemResumoFor : resumos) {
                    itemResumoFor.setValorEstoqueFiscal(valorEstoqueFiscal);
                    boolean adicionar = true;
                    for (ValorEstoqueFiscalItem itemFor : valorEstoqueFiscal.getValoresEstoquesFiscaisItens()) {
                        // Only the principal quantity, the management quantity and the total are
                        // accumulated (3, 3 and 2 are passed as scale); the average and net prices
                        // of the existing item are left as they were. The break stops a summary
                        // from being added to more than one item.
                        if (itemFor.equalsLocalProduto(itemResumoFor)) {
                            itemFor.setQtPrincipal(DecimalUtil.somar(itemResumoFor.getQtPrincipal(), itemFor.getQtPrincipal(), 3));
                            itemFor.setQtGerencial(DecimalUtil.somar(itemResumoFor.getQtGerencial(), itemFor.getQtGerencial(), 3));
                            itemFor.setVlTotal(DecimalUtil.somar(itemResumoFor.getVlTotal(), itemFor.getVlTotal(), 2));
                            adicionar = false;
                            break;
                        }
                    }

                    // A summary with no matching location and product is attached as a new item of
                    // the existing record.
                    if (adicionar) {
                        itemResumoFor.setValorEstoqueFiscal(valorEstoqueFiscal);
                        valorEstoqueFiscal.addValorEstoqueFiscalItem(itemResumoFor);
                    }
                }
            } else {
                // simplesmente copia os resumos como os novos itens.
                valorEstoqueFiscal.setValoresEstoquesFiscaisItens(new ArrayList<ValorEstoqueFiscalItem>());
                // The summary objects themselves become the items, so later changes to them also
                // change the record.
                valorEstoqueFiscal.getValoresEstoquesFiscaisItens().addAll(resumos);
            }

            // Sets the parent on every summary, including those from the new-record branch, whose
            // back-reference is not set before this point.
            for (ValorEstoqueFiscalItem itemResumoFor : resumos) {
                itemResumoFor.setValorEstoqueFiscal(valorEstoqueFiscal);
            }

            save(valorEstoqueFiscal);
        } catch (BusinessRuleException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new SystemException(e);
        }
    }

}
