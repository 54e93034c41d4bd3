/*
 * Moves a customer invoice's multi-currency values to a new emission date and rebuilds everything
 * computed from them. Quotes are read for the new date. Each group of index rows (note, each item,
 * note taxes) is then rewritten in two passes. First, the company-index row becomes the kept-index
 * row times the request's rate. Then every other index row becomes the company value divided by
 * that index's quote. After that, item values, taxes, note totals, receivable titles and customer
 * movements are rebuilt in that order, all by changing the loaded NotaCliente graph in place.
 * Values are copied between rows by reflection, matching @IdxUpdater fields by name.
 */
package com.belrifen.antara.venda.faturamento.service;

import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.enums.TipoValorComissaoEnum;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.financeiro.CalculadoraDiasUteis;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.InterfaceIdx;
import com.belrifen.antara.geral.domain.ParcelaCondicaoPagto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.component.IdxUpdater;
import com.belrifen.antara.venda.faturamento.bo.ImpostoNotaClienteBuilder;
import com.belrifen.antara.venda.faturamento.bo.MovimentoClienteNotaSaidaBuilder;
import com.belrifen.antara.venda.faturamento.bo.TituloNotaClienteBuilder;
import com.belrifen.antara.venda.faturamento.domain.AlteraDataNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteImpostoIdx;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class AlteraDataEmissaoNotaClienteMoedaManager {

    @Resource
    protected IndiceEconomicoBO indiceEconomicoBO;

    @Resource(name = "ParametroFinanceiroBO")
    protected ParametroFinanceiroBO parametroFinanceiroBO;

    @Resource
    protected CalculadoraDiasUteis calculadoraDiasUteis;

    @Resource
    private ImpostoNotaClienteBuilder impostoNotaClienteBuilder;

    @Resource
    private TituloNotaClienteBuilder tituloNotaClienteBuilder;

    @Resource
    private MovimentoClienteNotaSaidaBuilder movimentoClienteNotaSaidaBuilder;

    @Resource
    protected DaoManager dao;

    /**
     * Entry point that runs the whole recalculation. The request must carry the note, the new
     * date, the kept index with its rate and the company index. Any non-empty group of index rows
     * without a row for the kept index or the company index stops the run with a
     * BusinessRuleException.
     */
    public void atualizarIdxPeloIndice(AlteraDataNotaCliente alteraDataNotaCliente) {

        NotaCliente notaCliente = alteraDataNotaCliente.getNotaCliente();

        /*Recria indexadores com nova cotação*/
        Map<IndiceEconomico, Double> cotacoes = indiceEconomicoBO.getCotacoes(alteraDataNotaCliente.getNovaDtEmissao());

        List<NotaClienteIdx> indexadoresNotaCliente = notaCliente.getNotasClientesIdx();
        if (CollectionsUtil.isNotEmpty(indexadoresNotaCliente)) {
            // The company pass must come before the other pass. The other indexes are divided from
            // the company row, so swapping the calls would derive them from the company values of
            // the old date.
            alterarIndexadoresEmpresa(alteraDataNotaCliente, indexadoresNotaCliente);
            alterarIndexadoresRestantes(alteraDataNotaCliente, indexadoresNotaCliente, cotacoes);
        }

        List<ItemNotaCliente> itensNotasClientes = notaCliente.getItensNotasClientes();
        if (CollectionsUtil.isNotEmpty(itensNotasClientes)) {
            for (ItemNotaCliente itemNotaCliente : itensNotasClientes) {
                // No emptiness check is needed here, because both methods return at once on an
                // empty list.
                alterarIndexadoresEmpresa(alteraDataNotaCliente, itemNotaCliente.getItensNotasClientesIdx());
                alterarIndexadoresRestantes(alteraDataNotaCliente, itemNotaCliente.getItensNotasClientesIdx(), cotacoes);
            }
        }

        List<NotaClienteImpostoIdx> notasClientesImpostosIdx = notaCliente.getNotasClientesImpostosIdx();
        if (CollectionsUtil.isNotEmpty(notasClientesImpostosIdx)) {
            alterarIndexadoresEmpresa(alteraDataNotaCliente, notasClientesImpostosIdx);
            alterarIndexadoresRestantes(alteraDataNotaCliente, notasClientesImpostosIdx, cotacoes);
        }

        // Item values are rebuilt after the index rows are rewritten, so they use each row's
        // current unit price and discount.
        atualizaValorItens(notaCliente);

        // Taxes are regenerated from the updated item values. Note totals come next because they
        // read each item's tax.
        recreateImpostos(notaCliente, notaCliente.getIndiceEconomico());

        atualizaNotaClienteIdx(notaCliente, notaCliente.getIndiceEconomico());

        // Titles are built with the request's index, while taxes and totals above use the note's
        // own index.
        recreateFinanceiro(notaCliente, alteraDataNotaCliente.getIndiceEconomico());

        recreateMovimentoCliente(notaCliente);
    }

    /**
     * Customer movements are built from the first title only. A note without titles gets none.
     */
    private void recreateMovimentoCliente(NotaCliente notaCliente) {
        if (CollectionsUtil.isNotEmpty(notaCliente.getTitulosNotasClientes())) {
            movimentoClienteNotaSaidaBuilder.insertMovimentosClientes(notaCliente.getTitulosNotasClientes().get(0));
        }
    }

    /**
     * The receivable is saved only when titles were inserted, that is, when some item is invoiced.
     */
    private void recreateFinanceiro(NotaCliente notaCliente, IndiceEconomico indiceEconomico) {
        if (deveCriarTitulos(notaCliente)) {
            tituloNotaClienteBuilder.insertTitulos(notaCliente, indiceEconomico);
            dao.save(notaCliente.getTituloReceber());
        }
    }

    /**
     * Returns true as soon as any item's nature has invoicing flag "S". An empty item list gives
     * false.
     */
    private boolean deveCriarTitulos(NotaCliente nota) {
        for (ItemNotaCliente itemNotaCliente : nota.getItensNotasClientes()) {
            if ("S".equals(itemNotaCliente.getItemNatureza().getDmFaturamento())) {
                return true;
            }
        }
        return false;
    }

    /**
     * For each note index row, rebuilds its totals from the item rows of the same index. The
     * starting values are freight plus accessory expenses from the note row for that index, plus
     * insurance rounded to 4 places unless the CFOP is an export one. Example for a non-export
     * note: freight 10, expenses 5 and insurance 2 start both billed and total at 17. One invoiced
     * item with value 100 and tax 8 brings both to 125. Item insurance of 2 then gives a billed
     * value of 127 and a note value of 125.
     */
    private void atualizaNotaClienteIdx(NotaCliente notaCliente, IndiceEconomico ignore) {
        for (NotaClienteIdx notaClienteIdx : notaCliente.getNotasClientesIdx()) {
            IndiceEconomico indiceFaturamento = notaClienteIdx.getParametroIndexador().getIndiceEconomico();

            double vlProduto = 0.0d;
            double vlServico = 0.0d;
            double vlBaseVenda = 0.0d;
            double vlFaturado = DecimalUtil.somar(2, notaCliente.getNotaClienteIdx(indiceFaturamento).getVlFrete(),
                    notaCliente.getNotaClienteIdx(indiceFaturamento).getVlDespesasAcessorias());

            if (!notaCliente.isCFOPExportacao()) {
                vlFaturado += DecimalUtil.roundDouble(notaCliente.getNotaClienteIdx(indiceFaturamento).getVlSeguro(), 4);
            }

            double vlTotal = vlFaturado;
            double vlDescontoAcrescimo = 0.0d;
            double vlFrete = 0.0d;
            double vlSerguro = 0.0d;
            double vlDespesaAcessorias = 0.0d;

            for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {

                // vlImposto starts from zero for each item, so it holds only this item's tax and
                // is added to the totals for every matching index row.
                double vlImposto = impostoNotaClienteBuilder.getVlImposto(indiceFaturamento, 0D, itemNotaCliente);

                // Items whose nature has no commission type are treated as sales.
                TipoValorComissaoEnum dmTipoValorComissao = TipoValorComissaoEnum.VENDA;

                if (itemNotaCliente.getItemNatureza().getDmTipoValorComissao() != null) {
                    dmTipoValorComissao = itemNotaCliente.getItemNatureza().getDmTipoValorComissao();
                }

                for (ItemNotaClienteIdx itemNotaClienteIdx : itemNotaCliente.getItensNotasClientesIdx()) {
                    // Only item rows of the same index as the note row count, so each currency's
                    // totals stay separate.
                    if (indiceFaturamento.equals(itemNotaClienteIdx.getParametroIndexador().getIndiceEconomico())) {
                        vlFrete = DecimalUtil.somar(2, vlFrete, itemNotaClienteIdx.getVlFrete());
                        vlSerguro = DecimalUtil.somar(2, vlSerguro, itemNotaClienteIdx.getVlSeguro());
                        vlDespesaAcessorias = DecimalUtil.somar(2, vlDespesaAcessorias, itemNotaClienteIdx.getVlDespesasAcessorias());

                        // For service commissions the service value is set from the item value
                        // before it is summed into vlServico below.
                        if (TipoValorComissaoEnum.SERVICO.equals(dmTipoValorComissao)) {
                            itemNotaClienteIdx.setVlServico(itemNotaClienteIdx.getVlItem());
                        }

                        if ("S".equals(itemNotaCliente.getItemNatureza().getDmFaturamento()))
                            vlFaturado = DecimalUtil.somar(2, vlFaturado, itemNotaClienteIdx.getVlItem().doubleValue(), vlImposto);

                        // The product total takes items with positive quantity, plus any item
                        // whose operation-nature code begins with 7 whatever its quantity.
                        if (itemNotaCliente.getQtItem() > 0
                                || "7".equals(itemNotaCliente.getItemNatureza().getNaturezaOperacao().getCdNaturezaOperacao().toString().substring(0, 1)))
                            vlProduto = DecimalUtil.somar(2, vlProduto, itemNotaClienteIdx.getVlItem());

                        vlDescontoAcrescimo = DecimalUtil.somar(2, vlDescontoAcrescimo, itemNotaClienteIdx.getVlDescontoAcrescimo());

                        vlServico = DecimalUtil.somar(2, vlServico, itemNotaClienteIdx.getVlServico());

                        vlTotal = DecimalUtil.somar(2, vlTotal, itemNotaClienteIdx.getVlItem(), vlImposto);

                        // Only sale operations feed the sales base, which adds the item value, its
                        // expenses, its freight and its tax.
                        if (TipoOperacaoFiscal.VENDA == itemNotaCliente.getItemNatureza().getDmOperacao()) {
                            vlBaseVenda = DecimalUtil.somar(2, vlBaseVenda, itemNotaClienteIdx.getVlItem(),
                                    itemNotaClienteIdx.getVlDespesasAcessorias(), itemNotaClienteIdx.getVlFrete(),
                                    vlImposto);
                        }
                    }
                }

            }

            // Item insurance is added only to the billed value, not to the note value.
            double newVlFaturado = DecimalUtil.somar(2, vlFaturado, vlSerguro);
            notaClienteIdx.setVlProduto(vlProduto);
            notaClienteIdx.setVlServico(vlServico);
            notaClienteIdx.setVlBaseVenda(vlBaseVenda);
            notaClienteIdx.setVlDescontoAcrescimo(vlDescontoAcrescimo);
            notaClienteIdx.setVlFaturado(newVlFaturado);
            notaClienteIdx.setVlNota(vlTotal);
            notaClienteIdx.setVlFrete(vlFrete);
        }
    }

    /**
     * Each item's tax index list is emptied before regeneration, so the builder starts from empty
     * lists rather than adding to the old taxes.
     */
    private void recreateImpostos(NotaCliente notaCliente, IndiceEconomico indiceEconomico) {
        notaCliente.getItensNotasClientes()
                .stream()
                .map(ItemNotaCliente::getItensNotasClientesImpostosIdx)
                .forEach(List::clear);


        impostoNotaClienteBuilder.geraImpostosNotaCliente(notaCliente, indiceEconomico);
    }

    /**
     * Each row's value is its unit price times the item quantity (15 places), plus its discount or
     * surcharge, rounded to 2 places. For example, 12.5 × 3 = 37.5 plus -2.5 gives 35.0.
     */
    private void atualizaValorItens(NotaCliente notaCliente) {
        for (ItemNotaCliente item : notaCliente.getItensNotasClientes()) {
            for (ItemNotaClienteIdx itemIdx : item.getItensNotasClientesIdx()) {
                itemIdx.setVlItem(
                        DecimalUtil.somar(2,
                                DecimalUtil.multiplicar(15, itemIdx.getVlUnitario(), item.getQtItem()),
                                itemIdx.getVlDescontoAcrescimo()));
            }
        }
    }

    private void alterarIndexadoresRestantes(AlteraDataNotaCliente alteraDataNotaCliente,
                                             List<? extends InterfaceIdx> idxs,
                                             Map<IndiceEconomico, Double> cotacoes) {
        if (CollectionsUtil.isEmpty(idxs)) return;

        InterfaceIdx idxEmpresa = idxs.stream()
                .filter(idx1 -> idx1.getParametroIndexador().getIndiceEconomico()
                        .equals(alteraDataNotaCliente.getIndiceEconomicoEmpresa()))
                .findFirst()
                .orElseThrow(() -> new BusinessRuleException("Indice não encontrado"));

        // The company row and the kept row are skipped because the first pass has already set
        // both.
        for (InterfaceIdx idx : idxs) {
            IndiceEconomico indiceEconomico = idx.getParametroIndexador().getIndiceEconomico();
            if (indiceEconomico.equals(alteraDataNotaCliente.getIndiceEconomicoEmpresa())
                    || indiceEconomico.equals(alteraDataNotaCliente.getIndiceEconomico())) continue;

            Field[] declaredFields = idxEmpresa.getClass().getDeclaredFields();

            Double vlIndiceEconomico = cotacoes.get(indiceEconomico);

            idx.setVlIndEconomico(vlIndiceEconomico);

            for (Field field : declaredFields) {
                IdxUpdater annotation = field.getAnnotation(IdxUpdater.class);

                if (annotation != null) {
                    field.setAccessible(true);

                    // An exception on one field is printed and skipped, and the remaining fields
                    // and rows are still processed.
                    try {

                        Object fieldValue = field.get(idxEmpresa);

                        if (fieldValue != null) {
                            Double vlBase = (Double) fieldValue;
                            Double vlIndexador = DecimalUtil.dividir(vlBase, vlIndiceEconomico, 10);
                            insereVlIndexadorPeloField(vlIndexador, idx, field.getName());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    private void alterarIndexadoresEmpresa(AlteraDataNotaCliente alteraDataNotaCliente,
                                           List<? extends InterfaceIdx> idxs) {
        if (CollectionsUtil.isEmpty(idxs)) return;

        InterfaceIdx idxAManterValor = idxs.stream()
                .filter(idx1 -> idx1.getParametroIndexador().getIndiceEconomico()
                        .equals(alteraDataNotaCliente.getIndiceEconomico()))
                .findFirst()
                .orElseThrow(() -> new BusinessRuleException("Indice não encontrado"));

        idxAManterValor.setVlIndEconomico(alteraDataNotaCliente.getVlIndiceEconomico());
        for (InterfaceIdx idx : idxs) {
            if (!idx.getParametroIndexador().getIndiceEconomico()
                    .equals(alteraDataNotaCliente.getIndiceEconomicoEmpresa())) continue;

            // getDeclaredFields returns only fields declared on the row's own class, so inherited
            // fields are never copied.
            Field[] declaredFields = idxAManterValor.getClass().getDeclaredFields();

            for (Field field : declaredFields) {
                IdxUpdater annotation = field.getAnnotation(IdxUpdater.class);

                if (annotation != null) {
                    field.setAccessible(true);

                    try {

                        Object fieldValue = field.get(idxAManterValor);

                        if (fieldValue != null) {
                            Double vlBase = (Double) fieldValue;
                            Double vlIndexador = DecimalUtil.multiplicar(vlBase, alteraDataNotaCliente.getVlIndiceEconomico(), 10);
                            insereVlIndexadorPeloField(vlIndexador, idx, field.getName());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * The field is looked up by name on the target's own class. A name missing there throws, and
     * the caller prints the error and skips that field.
     */
    private void insereVlIndexadorPeloField(Double vlIndexador, Object idx, String name) throws Exception {
        Field field = idx.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(idx, vlIndexador);
    }

    /**
     * Resets one receivable installment to the new date. It does nothing if the note has no
     * payment condition or none at this index. The due date is the new date plus the installment's
     * term in days, so a 30-day term from the new date falls 30 days later. The expected payment
     * date is the next business day found from the due date, using the company's cash-flow days.
     */
    private void alterarDatas(AlteraDataNotaCliente alteraDataNotaCliente, TituloParcelaReceber tituloParcelaReceber,
                              int indexParcela) {
        CondicaoPagamento condicaoPagamento = alteraDataNotaCliente.getNotaCliente()
                .getCondicaoPagamento();

        if (condicaoPagamento == null) return;

        ParcelaCondicaoPagto parcelaCondicaoPagto = condicaoPagamento.getParcelaByIndex(indexParcela);

        if (parcelaCondicaoPagto == null) return;

        tituloParcelaReceber.getTituloReceber().setDtEmissao(alteraDataNotaCliente.getNovaDtEmissao());
        tituloParcelaReceber.setDtCadastro(alteraDataNotaCliente.getNovaDtEmissao());

        LocalDate dtVencimento = alteraDataNotaCliente.getNovaDtEmissao().plusDays(parcelaCondicaoPagto.getNrPrazo());
        tituloParcelaReceber.setDtVencimento(dtVencimento);

        Integer nrDiasFluxo = parametroFinanceiroBO.getThrowingException(
                alteraDataNotaCliente.getEmpresa().getCdEmpresa()).getNrDiasFluxo();

        LocalDate dtPrevista = calculadoraDiasUteis.retornaProximaDataUtil(dtVencimento,
                alteraDataNotaCliente.getEmpresa(), nrDiasFluxo);

        tituloParcelaReceber.setDtPrevistaPagamento(dtPrevista);

    }

}
