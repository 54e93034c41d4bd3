/*
 * Turns a ResumoExpedienteQueryDTO row into a ResumoExpedienteReportView by copying descriptors
 * and computing per-piece, per-kilogram and per-area unit values from the lot value. It also
 * attaches the apportioned additional lot value and a grouping key from QuebraResumoExpediente.
 * The static create factory fixes the area unit for the report. For square feet, the base hooks
 * pass quantities and values through unchanged. For square metres, an anonymous subclass overrides
 * both area hooks with a conversion factor derived from the company's industrial parameters, and
 * execute handles one row per call.
 */
package com.belrifen.antara.materiais.comprascouro.report;

import com.belrifen.antara.exceptions.I18nExceptionFactory;
import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaService;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

public class ResumoExpedienteReportConverter {

    private final QuebraResumoExpediente quebra;

    public static ResumoExpedienteReportConverter create(ResumoExpedienteReportFilter filter,
                                                         ConversorUnidadeMedidaService conversorUnidadeMedidaService,
                                                         ParametroIndustrialBO parametroIndustrialBO) {
        // A unit other than the two handled cases returns null instead of a converter.
        switch (filter.getUnidade()) {
            case METROS_QUADRADOS:
                return createConverterParaMetros(filter, conversorUnidadeMedidaService, parametroIndustrialBO);
            case PES_QUADRADOS:
                return new ResumoExpedienteReportConverter(filter.getQuebra());
            default:
                return null;
        }
    }

    /**
     * Needs the company's industrial parameter and both its M2 and P2 units, throwing an i18n
     * exception that names the missing item otherwise. The factor is the M2 equivalent of one P2
     * unit; it is computed once and captured by the anonymous subclass.
     */
    private static ResumoExpedienteReportConverter createConverterParaMetros(ResumoExpedienteReportFilter filter,
                                                                             ConversorUnidadeMedidaService conversorUnidadeMedidaService,
                                                                             ParametroIndustrialBO parametroIndustrialBO) {
        ParametroIndustrial parametroIndustrial = parametroIndustrialBO.get(filter.getEmpresa(), true);
        validaParametroIndustrial(parametroIndustrial);
        UnidadeMedida unidadeMedidaM2 = parametroIndustrial.getUnidadeMedidaM2();
        UnidadeMedida unidadeMedidaP2 = parametroIndustrial.getUnidadeMedidaP2();
        validaUnidadeM2(unidadeMedidaM2);
        validaUnidadeP2(unidadeMedidaP2);
        Number padraoConversao = conversorUnidadeMedidaService.valorConvertido(unidadeMedidaP2, unidadeMedidaM2, 1);
        return new ResumoExpedienteReportConverter(filter.getQuebra()) {
            @Override
            protected Double calculaQuantidadeArea(Double quantidadeNaoConvertida) {
                // Quantities scale by the factor, rounded to 4 decimals: with a factor of 0.5, 200
                // P2 becomes 100 M2.
                return DecimalUtil.multiplicar(quantidadeNaoConvertida, padraoConversao, 4);
            }

            @Override
            protected Double calculaValorArea(Double valorNaoConvertido) {
                // Per-area values move the opposite way because the unit grows: with a factor of
                // 0.5, a value of 4 per P2 becomes 8 per M2.
                return DecimalUtil.dividir(valorNaoConvertido, padraoConversao, 4);
            }
        };
    }

    private static void validaUnidadeP2(UnidadeMedida unidadeMedidaP2) {
        if (unidadeMedidaP2 == null) {
            throw I18nExceptionFactory.xNaoPossuiYI18nException("PARAMETRO_INDUSTRIAL", "UNIDADE_MEDIDA_P2");
        }
    }

    private static void validaUnidadeM2(UnidadeMedida unidadeMedidaM2) {
        if (unidadeMedidaM2 == null) {
            throw I18nExceptionFactory.xNaoPossuiYI18nException("PARAMETRO_INDUSTRIAL", "UNIDADE_MEDIDA_M2");
        }
    }

    private static void validaParametroIndustrial(ParametroIndustrial parametroIndustrial) {
        if (parametroIndustrial == null) {
            throw I18nExceptionFactory.xNaoPossuiYI18nException("EMPRESA", "PARAMETRO_INDUSTRIAL");
        }
    }

    /**
     * Private constructor, so instances come only from create, either directly or through the
     * anonymous square-metre subclass.
     */
    private ResumoExpedienteReportConverter(QuebraResumoExpediente quebra) {
        this.quebra = quebra;
    }

    /**
     * Area conversion hook; the base version is the identity used for square feet, and the
     * square-metre converter overrides it.
     */
    protected Double calculaQuantidadeArea(Double quantidadeNaoConvertida) {
        return quantidadeNaoConvertida;
    }

    protected Double calculaValorArea(Double valorNaoConvertido) {
        return valorNaoConvertido;
    }

    /**
     * Builds a fresh view per call, filling descriptors, then values, then the grouping key, all
     * read from the same DTO.
     */
    public ResumoExpedienteReportView execute(ResumoExpedienteQueryDTO dto, CalculadoraRateioLoteResumoExpediente calculadoraRateioExpedientes) {
        ResumoExpedienteReportView view = new ResumoExpedienteReportView();
        preencheDados(dto, view);
        preencheValores(dto, view, calculadoraRateioExpedientes);
        preencheQuebra(dto, view);
        return view;
    }

    private void preencheQuebra(ResumoExpedienteQueryDTO dto, ResumoExpedienteReportView view) {
        // The grouping key for the row comes from the QuebraResumoExpediente chosen in the filter
        // when the converter was created.
        view.setQuebra(quebra.quebra(dto));
    }

    private void preencheValores(ResumoExpedienteQueryDTO dto, ResumoExpedienteReportView view, CalculadoraRateioLoteResumoExpediente calculadoraRateioExpedientes) {
        Double valorLote = dto.getValorLote();
        // Each unit value divides valorLote by a quantity at 3 decimals, and gives 0 when that
        // quantity is zero; for example, 1000 over 400 pieces gives 2.500.
        Double valorUnitarioPeca = dto.getQuantidadePeca() != 0 ? DecimalUtil.dividir(valorLote, dto.getQuantidadePeca(), 3).doubleValue() : 0d;
        view.setValorUnitarioPeca(valorUnitarioPeca);
        Double valorUnitarioKg = dto.getQuantidadeKg() != 0 ? DecimalUtil.dividir(valorLote, dto.getQuantidadeKg(), 3).doubleValue() : 0d;
        view.setValorUnitarioPeso(valorUnitarioKg);
        Double valorUnitarioP2 = dto.getQuantidadeP2() != 0 ? DecimalUtil.dividir(valorLote, dto.getQuantidadeP2(), 3).doubleValue() : 0d;
        // The area unit value is computed per P2 first and then converted, so the 3-decimal
        // rounding happens before the 4-decimal conversion.
        view.setValorUnitarioArea(calculaValorArea(valorUnitarioP2));
        view.setQuantidadePeca(dto.getQuantidadePeca());
        view.setQuantidadePeso(dto.getQuantidadeKg());
        // The area quantity goes through the quantity hook, so it stays consistent with the
        // converted unit value above.
        view.setQuantidadeArea(calculaQuantidadeArea(dto.getQuantidadeP2()));
        view.setValorLote(dto.getValorLote());
        // The additional lot value comes from the apportioning calculator, keyed by lot id, not
        // from the DTO's own cost fields.
        view.setValorAdicionalLote(calculadoraRateioExpedientes.getVlLote(dto.getIdLoteExpediente()));
    }

    private void preencheDados(ResumoExpedienteQueryDTO dto, ResumoExpedienteReportView view) {
        view.setIdExpediente(dto.getIdExpediente());
        view.setIdLoteExpediente(dto.getIdLoteExpediente());
        view.setNrExpediente(dto.getNrExpediente());
        view.setDtExpediente(dto.getDtExpediente());
        view.setSqLoteExpediente(dto.getSqLoteExpediente());
        view.setNrPedidoCompraCouro(dto.getNrPedidoCompraCouro());
        view.setNmFornecedor(dto.getNmFornecedor());
        view.setNmPais(dto.getNmPais());
        view.setCdProduto(dto.getCdProduto());
        view.setNmProduto(dto.getNmProduto());
        view.setNrNotaFiscalFornecedor(dto.getNrNotaFiscalFornecedor());
    }
}
