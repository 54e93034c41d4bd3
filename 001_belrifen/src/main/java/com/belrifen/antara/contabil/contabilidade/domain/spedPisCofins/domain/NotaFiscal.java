/*
 * Builds one C100 line for the SPED PIS/COFINS file from one of three sources: a fiscal-book entry
 * note, a supplier note or a fiscal-book exit note. A constructor maps the header: operation and
 * emitter indicators, model, series, number, a situation code derived from the source's situation
 * and, for regular situations, participant, dates, payment and freight indicators and the
 * discount. Money totals are not read from the header. The caller passes each item to the matching
 * addItem overload, which adds its values onto running totals. toString then lays out the fixed
 * column sequence through SpedHelper's LineWriter.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.enums.IndicadorTipoFrete;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemSaidaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaSaidaEscrita;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

import org.joda.time.LocalDate;

/**
 * Mutable record whose state is finished in two steps, constructor then addItem calls, so toString
 * must come last: it formats the fields exactly as they stand when called.
 */
public class NotaFiscal implements Registro {

    //tp_operacao
    private String indOperacao;

    //tp_emitente
    private String indEmitente;

    /**
     * Person code of the counterpart; stays null outside the regular-situation branch and is then
     * written as REGISTRO_FACULTATIVO.
     */
    private Integer cdParticipante;

    //cd_modelo_documento
    private String cdModeloDocumento;

    //cd_situacao
    private String cdSituacao;

    private String serie;
    private String nrDocumento;
    private LocalDate dtDocumento;
    private LocalDate dtEntradaSaida;
    /**
     * The totals cleared by zeraValores grow through addItem, while vlDesconto is copied from the
     * note header instead.
     */
    private Double vlDocumento;
    private String indPagamento;
    private Double vlDesconto;
    private Double vlMercadorias;
    private String indFrt;
    private Double vlBcIcms;
    private Double vlIcms;
    private Double vlIpi;
    private String chaveNfe;
    private Double vlPis;
    private Double vlCofins;
    private Double vlFrete;
    private Double vlDespesasAcessorias;
    private Double vlSeguro;

    public NotaFiscal() {
    }

    /**
     * Entry-side constructor: operation "0" and emitter "1" are defaults, with the emitter
     * switched to "0" further down when the supplier note has a linked entry invoice.
     */
    public NotaFiscal(NotaEntradaEscrita notaEntradaEscrita, IndiceEconomico indiceEmpresa) {

        indOperacao = "0";
        indEmitente = "1";
        cdModeloDocumento = notaEntradaEscrita.getEspecieNotaFiscal().getModeloDocumento().getValue();
        serie = notaEntradaEscrita.getNrSerieFornecedor();
        nrDocumento = notaEntradaEscrita.getNrNotaFiscalFornecedor();
        // Stays REGISTRO_FACULTATIVO when the situation is neither "9" nor "1"; "9" maps to "02",
        // and "1" maps to "06" for note type "3" and to "00" for any other type.
        cdSituacao = REGISTRO_FACULTATIVO;

        if ("9".equals(notaEntradaEscrita.getDmSituacao())) {
            cdSituacao = "02";
        } else if ("1".equals(notaEntradaEscrita.getDmSituacao())) {
            if ("3".equals(notaEntradaEscrita.getNotaFornecedor().getTipoNota().getDmTipoNota())) {
                cdSituacao = "06";
            } else {
                cdSituacao = "00";
            }
            // Participant, dates, payment, freight and totals are filled only for situation "1"; a
            // note in situation "9" keeps them unset, so toString writes REGISTRO_FACULTATIVO for
            // participant and dates.
            cdParticipante = notaEntradaEscrita.getPessoa().getCdPessoa();
            dtDocumento = notaEntradaEscrita.getDtEmissao();
            dtEntradaSaida = notaEntradaEscrita.getDtEntrada();
            // zeraValores also sets vlDesconto to zero, so it has to run before the discount is
            // assigned at the end of this branch; moving it lower would wipe the discount.
            zeraValores();

            indPagamento = REGISTRO_FACULTATIVO;

            // No payment condition gives "2", an average term of 0 gives "0", and any other term,
            // for example 30, gives "1".
            if (notaEntradaEscrita.getNotaFornecedor().getCondicaoPagamento() == null) {
                indPagamento = "2";
            } else if (notaEntradaEscrita.getNotaFornecedor().getCondicaoPagamento().getNrPrazoMedio().intValue() == 0) {
                indPagamento = "0";
            } else {
                indPagamento = "1";
            }

            // No freight type means SEM_COBRANCA_DE_FRETE; a freight type whose indicator is unset
            // yields null; otherwise its indicator value is used.
            indFrt = (notaEntradaEscrita.getNotaFornecedor().getTipoFrete() == null ?
                    IndicadorTipoFrete.SEM_COBRANCA_DE_FRETE.getValue()
                    : (notaEntradaEscrita.getNotaFornecedor().getTipoFrete().getDmIndicadorTipoFrete() == null ? null : notaEntradaEscrita.getNotaFornecedor().getTipoFrete().getDmIndicadorTipoFrete().getValue()));

            // The header's discount/surcharge is stored as its absolute value, so -12.50 and 12.50
            // both become 12.50.
            vlDesconto = Math.abs(notaEntradaEscrita.getNotaFornecedor().getIndexador(indiceEmpresa).getVlDescontoAcrescimo().doubleValue());

        }
        // Runs for every situation: a linked entry invoice supplies the access key and switches
        // indEmitente to "0"; otherwise the key comes from the supplier note's own key field.
        if (notaEntradaEscrita.getNotaFornecedor() != null && notaEntradaEscrita.getNotaFornecedor().getNotaFiscalEntrada() != null) {
            indEmitente = "0";
            chaveNfe = notaEntradaEscrita.getNotaFornecedor().getNotaFiscalEntrada().getChaveNFe();
        } else if (notaEntradaEscrita.getNotaFornecedor() != null) {
            chaveNfe = notaEntradaEscrita.getNotaFornecedor().getNrChaveNfe();
        }
    }

    /**
     * Supplier-note constructor. Unlike the other two, it calls zeraValores before the situation
     * check, so totals start at zero even for situation "9", and every situation other than "9"
     * takes the full branch.
     */
    public NotaFiscal(NotaFornecedor notaFornecedor, IndiceEconomico indiceEmpresa) {

        indOperacao = "0";
        indEmitente = "1";
        cdModeloDocumento = notaFornecedor.getEspecieNotaFiscal().getModeloDocumento().getValue();
        serie = notaFornecedor.getNrSerieFornecedor();
        nrDocumento = notaFornecedor.getNrNotaFiscalFornecedor();
        cdSituacao = REGISTRO_FACULTATIVO;
        zeraValores();
        if ("9".equals(notaFornecedor.getDmSituacao())) {
            cdSituacao = "02";
        } else {
            if ("3".equals(notaFornecedor.getTipoNota().getDmTipoNota())) {
                cdSituacao = "06";
            } else {
                cdSituacao = "00";
            }
            cdParticipante = notaFornecedor.getEmitente().getCdPessoa();
            dtDocumento = notaFornecedor.getDtEmissao();
            dtEntradaSaida = notaFornecedor.getDtRecebimento();

            indPagamento = REGISTRO_FACULTATIVO;

            if (notaFornecedor.getCondicaoPagamento() == null) {
                indPagamento = "2";
            } else if (notaFornecedor.getCondicaoPagamento().getNrPrazoMedio().intValue() == 0) {
                indPagamento = "0";
            } else {
                indPagamento = "1";
            }

            indFrt = (notaFornecedor.getTipoFrete() == null ?
                    IndicadorTipoFrete.SEM_COBRANCA_DE_FRETE.getValue()
                    : (notaFornecedor.getTipoFrete().getDmIndicadorTipoFrete() == null ? null : notaFornecedor.getTipoFrete().getDmIndicadorTipoFrete().getValue()));

            // The discount arrives boxed; a negative value is flipped, giving the same absolute
            // value as the other constructors, e.g. -8.0 becomes 8.0.
            vlDesconto = notaFornecedor.getIndexador(indiceEmpresa).getVlDescontoAcrescimo();
            if (vlDesconto < 0) {
                vlDesconto = vlDesconto * -1;
            }
        }

        // As in the other constructors, the access key and emitter indicator are filled for every
        // situation, including "9".
        if (notaFornecedor != null && notaFornecedor.getNotaFiscalEntrada() != null) {
            indEmitente = "0";
            chaveNfe = notaFornecedor.getNotaFiscalEntrada().getChaveNFe();
        } else if (notaFornecedor != null) {
            chaveNfe = notaFornecedor.getNrChaveNfe();
        }
    }


    /**
     * Exit-side constructor: operation "1", and the emitter stays "0" whatever the note links to.
     * The situation mapping matches the entry constructor but reads the note type from the client
     * note.
     */
    public NotaFiscal(NotaSaidaEscrita notaSaidaEscrita, IndiceEconomico indiceEmpresa) {

        indOperacao = "1";
        indEmitente = "0";
        cdModeloDocumento = notaSaidaEscrita.getNotaCliente().getEspecieNotaFiscal().getModeloDocumento().getValue();
        serie = notaSaidaEscrita.getNrSerieCliente();
        nrDocumento = notaSaidaEscrita.getNrNotaFiscalCliente();
        cdSituacao = REGISTRO_FACULTATIVO;

        if ("9".equals(notaSaidaEscrita.getDmSituacao())) {
            cdSituacao = "02";
        } else if ("1".equals(notaSaidaEscrita.getDmSituacao())) {
            if ("3".equals(notaSaidaEscrita.getNotaCliente().getDmTipoNota())) {
                cdSituacao = "06";
            } else {
                cdSituacao = "00";
            }
            cdParticipante = notaSaidaEscrita.getPessoa().getCdPessoa();
            dtDocumento = notaSaidaEscrita.getDtEmissao();
            dtEntradaSaida = notaSaidaEscrita.getNotaCliente().getDtSaida();

            zeraValores();
            indPagamento = REGISTRO_FACULTATIVO;

            if (notaSaidaEscrita.getNotaCliente().getCondicaoPagamento() == null) {
                indPagamento = "2";
            } else if (notaSaidaEscrita.getNotaCliente().getCondicaoPagamento().getNrPrazoMedio().intValue() == 0) {
                indPagamento = "0";
            } else {
                indPagamento = "1";
            }

            // Absolute discount/surcharge taken from the client note's indexed values for the
            // given index.
            vlDesconto = Math.abs(notaSaidaEscrita.getNotaCliente().getNotaClienteIdx(indiceEmpresa).getVlDescontoAcrescimo().doubleValue());

            // Consumer-final electronic models always get SEM_COBRANCA_DE_FRETE, even when the
            // client note carries a freight type; otherwise freight follows the same null rules as
            // the entry constructors.
            boolean isConsumidorFinal = notaSaidaEscrita.getEspecieNotaFiscal().getModeloDocumento().isNotaEletronicaConsumidorFinal();
            boolean tipoFreteIsNull = notaSaidaEscrita.getNotaCliente().getTipoFrete() == null;

            indFrt = (isConsumidorFinal || tipoFreteIsNull ?
                    IndicadorTipoFrete.SEM_COBRANCA_DE_FRETE.getValue()
                    : (notaSaidaEscrita.getNotaCliente().getTipoFrete().getDmIndicadorTipoFrete() == null ? null : notaSaidaEscrita.getNotaCliente().getTipoFrete().getDmIndicadorTipoFrete().getValue()));
        }
        // The key comes from the linked exit invoice when present, falling back to the client
        // note's own key.
        if (notaSaidaEscrita.getNotaCliente() != null && notaSaidaEscrita.getNotaCliente().getNotaFiscalSaida() != null) {
            chaveNfe = notaSaidaEscrita.getNotaCliente().getNotaFiscalSaida().getChaveNFe();
        } else if (notaSaidaEscrita.getNotaCliente() != null) {
            chaveNfe = notaSaidaEscrita.getNotaCliente().getChaveNFe();
        }
    }

    /**
     * Clears the totals that addItem accumulates, plus the discount; vlFrete, vlSeguro and
     * vlDespesasAcessorias are not touched here.
     */
    private void zeraValores() {
        vlDocumento = 0D;
        vlDesconto = 0D;
        vlMercadorias = 0D;
        vlBcIcms = 0D;
        vlIcms = 0D;
        vlIpi = 0D;
        vlPis = 0D;
        vlCofins = 0D;
    }

    @Override
    public String toString() {

        LineWriter writer = SpedHelper.createWriter();
        // Writes 29 columns in fixed order, identifier first. Positions 15, 23, 24, 28 and 29 are
        // always REGISTRO_FACULTATIVO, so adding or removing an append shifts every later column.
        // Null participant and dates become REGISTRO_FACULTATIVO, and series and number go through
        // stringMaxLength with limits 3 and 9.
        writer.appendColumn(getIdentificador())
                .appendColumn(indOperacao)
                .appendColumn(indEmitente)
                .appendColumn(cdParticipante == null ? REGISTRO_FACULTATIVO : String.valueOf(cdParticipante))
                .appendColumn(cdModeloDocumento)
                .appendColumn(cdSituacao)
                .appendColumn(SpedHelper.stringMaxLength(serie, 3))
                .appendColumn(SpedHelper.stringMaxLength(nrDocumento, 9))
                .appendColumn(chaveNfe)
                .appendColumn(dtDocumento == null ? REGISTRO_FACULTATIVO : SpedHelper.format(dtDocumento))
                .appendColumn(dtEntradaSaida == null ? REGISTRO_FACULTATIVO : SpedHelper.format(dtEntradaSaida))
                .appendColumn(SpedHelper.formatDecimal(vlDocumento))
                .appendColumn(indPagamento)
                .appendColumn(SpedHelper.formatDecimal(vlDesconto))
                .appendColumn(REGISTRO_FACULTATIVO)
                .appendColumn(SpedHelper.formatDecimal(vlMercadorias))
                .appendColumn(indFrt)
                .appendColumn(SpedHelper.formatDecimal(vlFrete))
                .appendColumn(SpedHelper.formatDecimal(vlSeguro))
                .appendColumn(SpedHelper.formatDecimal(vlDespesasAcessorias))
                .appendColumn(SpedHelper.formatDecimal(vlBcIcms))
                .appendColumn(SpedHelper.formatDecimal(vlIcms))
                .appendColumn(REGISTRO_FACULTATIVO)
                .appendColumn(REGISTRO_FACULTATIVO)
                .appendColumn(SpedHelper.formatDecimal(vlIpi))
                .appendColumn(SpedHelper.formatDecimal(vlPis))
                .appendColumn(SpedHelper.formatDecimal(vlCofins))
                .appendColumn(REGISTRO_FACULTATIVO)
                .appendColumn(REGISTRO_FACULTATIVO);
        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        // Record type, written as the first column by toString.
        return "C100";
    }

    /**
     * Adds one fiscal-book entry item onto the totals through DecimalUtil.somar: accounting value,
     * goods value for the given index, ICMS base, ICMS, IPI, PIS and COFINS. Call once per item,
     * after construction and before toString.
     */
    public void addItem(ItemEntradaEscrita itemEntradaEscrita, IndiceEconomico indiceEconomico) {
        vlDocumento = DecimalUtil.somar(vlDocumento, itemEntradaEscrita.getVlContabil(), 4);
        vlMercadorias = DecimalUtil.somar(vlMercadorias, itemEntradaEscrita.getVlMercadorias(indiceEconomico), 4);
        vlBcIcms = DecimalUtil.somar(vlBcIcms, itemEntradaEscrita.getVlBaseIcms(), 4);
        vlIcms = DecimalUtil.somar(vlIcms, itemEntradaEscrita.getVlIcms(), 4);
        vlIpi = DecimalUtil.somar(vlIpi, itemEntradaEscrita.getVlIpi(), 4);
        vlPis = DecimalUtil.somar(vlPis, itemEntradaEscrita.getVlPis(), 4);
        vlCofins = DecimalUtil.somar(vlCofins, itemEntradaEscrita.getVlCofins(), 4);
    }


    /**
     * Supplier-item overload: every value is read from the item's indexed record for the given
     * index, with the item total feeding vlDocumento and the item value feeding vlMercadorias.
     */
    public void addItem(ItemNotaFornecedor itemEntradaEscrita, IndiceEconomico indiceEconomico) {
        vlDocumento = DecimalUtil.somar(vlDocumento, itemEntradaEscrita.getItemNotaFornecedorIdx(indiceEconomico).getVlTotalItem(), 4);
        vlMercadorias = DecimalUtil.somar(vlMercadorias, itemEntradaEscrita.getItemNotaFornecedorIdx(indiceEconomico).getVlItem(), 4);
        vlBcIcms = DecimalUtil.somar(vlBcIcms, itemEntradaEscrita.getItemNotaFornecedorIdx(indiceEconomico).getVlBaseIcms(), 4);
        vlIcms = DecimalUtil.somar(vlIcms, itemEntradaEscrita.getItemNotaFornecedorIdx(indiceEconomico).getVlIcms(), 4);
        vlIpi = DecimalUtil.somar(vlIpi, itemEntradaEscrita.getItemNotaFornecedorIdx(indiceEconomico).getVlIpi(), 4);
        vlPis = DecimalUtil.somar(vlPis, itemEntradaEscrita.getItemNotaFornecedorIdx(indiceEconomico).getVlPis(), 4);
        vlCofins = DecimalUtil.somar(vlCofins, itemEntradaEscrita.getItemNotaFornecedorIdx(indiceEconomico).getVlCofins(), 4);
    }


    /**
     * Exit-item overload. Besides the shared totals, it is the only overload that also adds
     * freight, insurance and accessory expenses; goods, PIS and those three are read for the given
     * index.
     */
    public void addItem(ItemSaidaEscrita itemSaidaEscrita, IndiceEconomico indiceEconomico) {
        vlDocumento = DecimalUtil.somar(vlDocumento, itemSaidaEscrita.getVlContabil(), 4);
        vlMercadorias = DecimalUtil.somar(vlMercadorias, itemSaidaEscrita.getVlItem(indiceEconomico), 4);
        vlBcIcms = DecimalUtil.somar(vlBcIcms, itemSaidaEscrita.getVlBaseIcms(), 4);
        vlIcms = DecimalUtil.somar(vlIcms, itemSaidaEscrita.getVlIcms(), 4);
        vlIpi = DecimalUtil.somar(vlIpi, itemSaidaEscrita.getVlIpi(), 4);
        vlPis = DecimalUtil.somar(vlPis, itemSaidaEscrita.getVlPis(indiceEconomico), 4);
        vlCofins = DecimalUtil.somar(vlCofins, itemSaidaEscrita.getVlCofins(), 4);
        vlFrete = DecimalUtil.somar(vlFrete, itemSaidaEscrita.getVlFrete(indiceEconomico), 4);
        vlDespesasAcessorias = DecimalUtil.somar(vlDespesasAcessorias, itemSaidaEscrita.getVlDespesasAcessorias(indiceEconomico), 4);
        vlSeguro = DecimalUtil.somar(vlSeguro, itemSaidaEscrita.getVlSeguro(indiceEconomico), 4);
    }
}
