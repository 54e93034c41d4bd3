/*
 * Works out the base amount on which a representative's commission is computed, either for a whole
 * receivable title or for a single invoice item. The title-level buscaValorBase walks the title's
 * linked invoices, reloads each invoice through the DAO and adds up the bases of items whose
 * nature generates commission. A title with no linked invoices falls back to summing its
 * installments. The item-level overloads take the base either from the item value or from the
 * accounting formula of the commission version, converting it with the given economic index in
 * both cases.
 */
package com.belrifen.antara.financeiro.comissao.service;

import com.belrifen.antara.contabil.contabilidade.domain.ValorContabil;
import com.belrifen.antara.contabil.contabilidade.valor.DataSetFactory;
import com.belrifen.antara.enums.OrigemContabilEnum;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.financeiro.comissao.domain.ComissaoRepresentante;
import com.belrifen.antara.financeiro.comissao.domain.ComissaoRepresentanteVersao;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.formula.FormulaDataSet;
import com.belrifen.antara.util.formula.FormulaParser;
import com.belrifen.antara.util.formula.IndexedValue;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteComissaoRepresentante;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.TituloNotaCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;

@AntaraService
public class ComissaoRepresentanteValorBaseService {

    @Resource
    private DaoManager dao;

    /**
     * Returns the economic index of the first receivable title, linked to the item's invoice, that
     * has one; when no linked title carries an index, or the invoice has no titles, the invoice's
     * own index is returned.
     */
    public IndiceEconomico buscaIndiceEconomico(ItemNotaCliente itemNotaCliente) {

        NotaCliente notaCliente = itemNotaCliente.getNotaCliente();
        List<TituloNotaCliente> titulosNotasClientes = notaCliente.getTitulosNotasClientes();

        if (CollectionsUtil.isNotEmpty(titulosNotasClientes)) {
            for (TituloNotaCliente tituloNotaCliente : titulosNotasClientes) {
                TituloReceber tituloReceber = tituloNotaCliente.getTituloReceber();
                if (tituloReceber != null && tituloReceber.getIndiceEconomico() != null) {
                    return tituloReceber.getIndiceEconomico();
                }
            }
        }

        return notaCliente.getIndiceEconomico();
    }

    /**
     * The title's economic index is applied to every item and installment, not each invoice's own
     * index; with no invoice links and an empty installment list the result stays 0.
     */
    public Double buscaValorBase(TituloReceber titulo, ComissaoRepresentante comissaoRepresentante) {
        IndiceEconomico indiceEconomico = titulo.getIndiceEconomico();
        Double valorBaseComissao = 0D;


        if (CollectionUtils.isNotEmpty(titulo.getTitulosNotasClientes())) {
            ComissaoRepresentanteVersao versaoAtual = comissaoRepresentante.getVersaoAtual();


            for (TituloNotaCliente tituloNotaCliente : titulo.getTitulosNotasClientes()) {

                // Each invoice is reloaded by id and written back onto the link, so the item loop
                // reads the DAO's instance and the link object is changed as a side effect.
                NotaCliente notaCliente = dao.get(NotaCliente.class, tituloNotaCliente.getNotaCliente().getIdNotaCliente());
                tituloNotaCliente.setNotaCliente(notaCliente);

                for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
                    // Only items whose nature generates commission count, e.g. items worth 100 and
                    // 40 where only the first qualifies and the version is null give a base of
                    // 100.
                    if (itemNotaCliente.getItemNatureza().geraComissao()) {
                        Double valor = buscaValorBase(itemNotaCliente, indiceEconomico, versaoAtual);
                        valorBaseComissao = DecimalUtil.somar(2, valorBaseComissao, valor);
                    }
                }
            }

        } else {

            // Without linked invoices the base is the sum of installment values in the title's
            // index, e.g. installments of 60 and 40 give 100.
            for (TituloParcelaReceber parcela : titulo.getTitulosParcelasReceber()) {
                valorBaseComissao = DecimalUtil.somar(2, valorBaseComissao, parcela.getVlTitulo(indiceEconomico));
            }
        }


        return valorBaseComissao;
    }

    /**
     * Takes the version from the item's commission link and delegates, so a null version there
     * yields the plain item value.
     */
    public Double buscaValorBase(ItemNotaCliente itemNotaCliente, IndiceEconomico indiceEconomico, ItemNotaClienteComissaoRepresentante itemNotaClienteComissaoRepresentante) {

        ComissaoRepresentanteVersao comissaoRepresentanteVersao = itemNotaClienteComissaoRepresentante.getComissaoRepresentanteVersao();

        return buscaValorBase(itemNotaCliente, indiceEconomico, comissaoRepresentanteVersao);
    }

    public Double buscaValorBase(ItemNotaCliente itemNotaCliente, IndiceEconomico indiceEconomico, ComissaoRepresentanteVersao comissaoRepresentanteVersao) {


        // A null version means no formula applies, and the item's value converted by the index is
        // the base.
        if (comissaoRepresentanteVersao == null) {
            return itemNotaCliente.getVlItem(indiceEconomico);
        } else {
            ValorContabil valorContabil = comissaoRepresentanteVersao.getValorContabil();
            // A version without an accounting value cannot be evaluated, so a business exception
            // with an internationalized required-value message is thrown instead of returning a
            // default.
            if (valorContabil == null) {

                I18nMessage message = I18nMessage.create()
                        .concatI18n("REPRESENTANTE_COMISSAO")
                        .concat(": ").concatI18n("X_IS_REQUIRED").withI18n("VALOR_CONTABIL")
                        .end();
                throw new BusinessRuntimeInternationalizedException(message);
            }

            // The formula text is parsed against a data set built from the item for the
            // NOTA_CLIENTE_6 origin, and the result is converted with the same economic index.
            FormulaDataSet dataSet = DataSetFactory.createFatory(OrigemContabilEnum.NOTA_CLIENTE_6).createDataSet(itemNotaCliente);
            FormulaParser formulaParser = new FormulaParser(dataSet);
            IndexedValue indexedValue = formulaParser.parseValue(valorContabil.getTxFormula());
            return indexedValue.toDouble(indiceEconomico);
        }

    }

}
