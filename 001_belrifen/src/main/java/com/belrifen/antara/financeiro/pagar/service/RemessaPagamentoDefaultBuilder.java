/*
 * Builds a remittance file for banks other than Banrisul by grouping titulos into batches by forma
 * de lançamento. Input is validated first, so blank barcodes on liquidation titulos and DOC/TED
 * suppliers missing agency, portador or account stop generation with a business exception before
 * anything is written. Each group becomes one batch carrying A and B segments for DOC/TED or a J
 * segment otherwise. All batches are added to a single register built from company, parameters and
 * account, and that register's text is the result.
 */
package com.belrifen.antara.financeiro.pagar.service;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.exceptions.ErrorCode;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.financeiro.PagCobEscrituralRegistro;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.pagar.domain.ParametroPagamentoEscritural;
import com.belrifen.antara.financeiro.pagar.domain.RemessaPagamento;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.pagar.pagamentoEscritural.PagCobEscrituralPagamentoRegistro;
import com.belrifen.antara.financeiro.pagar.pagamentoEscritural.PagForRegisterDetalheA;
import com.belrifen.antara.financeiro.pagar.pagamentoEscritural.PagForRegisterDetalheB;
import com.belrifen.antara.financeiro.pagar.pagamentoEscritural.PagForRegisterDetalheJ;
import com.belrifen.antara.financeiro.pagar.pagamentoEscritural.SegmentoDetalheDTO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ModalidadePagamento;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.Portador;
import com.belrifen.util.Collector;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang.StringUtils;

public class RemessaPagamentoDefaultBuilder implements RemessaPagamentoBuilder {

    @Override
    public String generate(RemessaPagamentoParameter parameters) {

        Empresa empresa = parameters.getEmpresa();
        RemessaPagamento remessaPagamento = parameters.getRemessaPagamento();
        List<TituloParcelaPagar> listTitulos = parameters.getListTitulos();
        ContaCorrente contaCorrente = remessaPagamento.getContaCorrente();
        ParametroPagamentoEscritural parametro = parameters.getParametro();

        Portador portador = contaCorrente.getAgencia().getPortador();
        // Pads the bank code to three digits, e.g. 41 becomes 041, so it can be compared with the
        // first three barcode characters.
        String codigoPortador = StringUtils.leftPad(portador.getCdPortador().toString(), 3, '0');

        // Must run before grouping: extractFormaLancamento reads the barcode prefix under the same
        // condition this check covers.
        validaRegistros(listTitulos);

        PagCobEscrituralRegistro registro = new PagCobEscrituralRegistro(empresa, parametro, contaCorrente);

        // Keys are forma de lançamento codes; titulos sharing a code go into the same batch.
        Map<String, List<TituloParcelaPagar>> mapTitulos =
                Collector.groupBy(listTitulos, tipp -> extractFormaLancamento(tipp, codigoPortador));

        mapTitulos.forEach((formaLancamento, titulosFormaLancamento) -> {

            // The batch number is the key's 1-based position in the map's key order, e.g. keys 30
            // then 03 give batches 1 and 2, so numbering follows that iteration order.
            registro.add(geraLote(parameters, titulosFormaLancamento,
                    new ArrayList<>(mapTitulos.keySet()).indexOf(formaLancamento) + 1, formaLancamento));

        });

        return registro.toString();
    }

    /**
     * Rejects titulos with no modality or a liquidation modality whose barcode is blank, listing
     * all of them in one message, and only then checks DOC/TED suppliers.
     */
    private void validaRegistros(List<TituloParcelaPagar> listTitulos) {
        String parcelasSemCodigoBarra = listTitulos.stream()
                .filter(parcela -> ((parcela.getModalidadePagamento() == null || parcela.getModalidadePagamento().isLiquidacaoTitulo())
                                && StringUtils.isBlank(parcela.getTxBarra())))
                .map(TituloParcelaPagar::toFormattedString)
                .collect(Collectors.joining(","));

        if (StringUtils.isNotBlank(parcelasSemCodigoBarra)) {
            throw new BusinessRuntimeException(
                    ErrorCode.create("FN-1001"),
                    I18nMessage.create()
                            .concatI18n("TITULOS_NAO_POSSUEM_CODIGO_BARRA")
                            .with(parcelasSemCodigoBarra)
                            .end());
        }

        validaRegistrosDOCTED(listTitulos);
    }

    private void validaRegistrosDOCTED(List<TituloParcelaPagar> listTitulos) {

        // DOC/TED titulos are those whose modality's forma de lançamento has original value 03;
        // titulos without a modality or forma are left out.
        Stream<TituloParcelaPagar> docTeds = listTitulos.stream()
                .filter(parcela ->
                        parcela.getModalidadePagamento() != null
                                && parcela.getModalidadePagamento().getFormaLancamento() != null
                                && "03".equals(parcela.getModalidadePagamento().getFormaLancamento().getOriginalValue()));

        // Each supplier is checked once even if it has several titulos.
        List<Pessoa> fornecedoresDocTed = docTeds
                .map(parcela -> parcela.getTituloPagar().getFornecedor())
                .distinct()
                .collect(Collectors.toList());

        String fornecedoresSemAgencia = fornecedoresDocTed.stream()
                .filter(fornecedor -> fornecedor.getAgencia() == null)
                .map(forn -> forn.getCdPessoa().toString())
                .collect(Collectors.joining(","));

        String fornecedoresSemPortador = fornecedoresDocTed.stream()
                .filter(fornecedor -> fornecedor.getPortador() == null)
                .map(forn -> forn.getCdPessoa().toString())
                .collect(Collectors.joining(","));

        String fornecedoresSemContaCorrente = fornecedoresDocTed.stream()
                .filter(fornecedor -> StringUtils.isEmpty(fornecedor.getContaCorrente()))
                .map(forn -> forn.getCdPessoa().toString())
                .collect(Collectors.joining(","));

        // The three checks run in the order agency, portador, account, and the first non-empty
        // list throws, so one call reports only one missing field; with no DOC/TED titulos all
        // lists are empty and nothing is thrown.
        if (StringUtils.isNotEmpty(fornecedoresSemAgencia)) {
            throw new BusinessRuleException(

                    I18nMessage.create()
                            .concatI18n("X_DEVE_ESTAR_PREENCHIDO_PARA_OS_SEGUINTES_FORNECEDORES_Y")
                            .withI18n("AGENCIA")
                            .with(fornecedoresSemAgencia)
                            .end());
        }

        if (StringUtils.isNotEmpty(fornecedoresSemPortador)) {
            throw new BusinessRuleException(
                    I18nMessage.create()
                            .concatI18n("X_DEVE_ESTAR_PREENCHIDO_PARA_OS_SEGUINTES_FORNECEDORES_Y")
                            .withI18n("PORTADOR")
                            .with(fornecedoresSemPortador)
                            .end());
        }

        if (StringUtils.isNotEmpty(fornecedoresSemContaCorrente)) {
            throw new BusinessRuleException(
                    I18nMessage.create()
                            .concatI18n("X_DEVE_ESTAR_PREENCHIDO_PARA_OS_SEGUINTES_FORNECEDORES_Y")
                            .withI18n("CONTA_CORRENTE")
                            .with(fornecedoresSemContaCorrente)
                            .end());
        }
    }

    /**
     * Builds one batch from a shared DTO holding the parameters, this batch's titulos, its forma
     * and its batch number; the DTO decides whether A and B segments or a J segment are written.
     */
    private PagCobEscrituralPagamentoRegistro geraLote(RemessaPagamentoParameter parameters, List<TituloParcelaPagar> titulos, int loteCorrente, String formaLancamento) {

        SegmentoDetalheDTO dto = new SegmentoDetalheDTO(parameters, titulos, formaLancamento, loteCorrente);
        PagCobEscrituralPagamentoRegistro registro = new PagCobEscrituralPagamentoRegistro(dto);

        if (dto.isDocOrTed()) {
            PagForRegisterDetalheA detalheA = new PagForRegisterDetalheA(dto);
            registro.add(detalheA);

            PagForRegisterDetalheB detalheB = new PagForRegisterDetalheB(dto);
            registro.add(detalheB);
        } else {
            PagForRegisterDetalheJ detalhe = new PagForRegisterDetalheJ(dto);
            registro.add(detalhe);
        }

        return registro;
    }

    /**
     * Uses the modality's forma de lançamento when a non-liquidation modality is set; otherwise it
     * compares the barcode prefix with the account's bank code, e.g. bank 041 with a barcode
     * starting 041 gives 30, and a barcode starting 237 gives 31.
     */
    public String extractFormaLancamento(TituloParcelaPagar tituloParcelaPagar, String codigoPortador) {
        ModalidadePagamento modalidadePagamento = tituloParcelaPagar.getModalidadePagamento();

        if (modalidadePagamento != null && !modalidadePagamento.isLiquidacaoTitulo()) {
            return modalidadePagamento.getFormaLancamento().getOriginalValue();
        } else {
            return codigoPortador.equals(tituloParcelaPagar.getTxBarra().substring(0, 3)) ? "30" : "31";
        }
    }
}
