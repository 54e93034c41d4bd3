/*
 * Formats values and derives field codes for SPED text records from fiscal notes, their items and
 * operation natures (ItemNatureza). The formatting methods pad, cut and uppercase strings, numbers
 * and Joda dates into the fixed shapes that the pipe-separated writer from createWriter carries.
 * Null input mostly becomes an empty, blank or zero field. The lookup methods resolve per-item
 * accounting codes, PIS/COFINS/IPI/ICMS tax situations and rates, CT-e types and general text ids.
 * They fall back from the item to its operation nature, then to company parameters or
 * pre-lançamentos, and throw BusinessRuleException when a required nature setting is missing.
 * Every member is static, and the only state that calls share is the DecimalFormat and symbols
 * pair that formatDecimal rewrites on each call.
 */
package com.belrifen.antara.contabil.contabilidade.domain.sped;

import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.PisCofinsController;
import com.belrifen.antara.enums.MetodoLocalizacaoContaContabilSped;
import com.belrifen.antara.enums.ModeloDocumento;
import com.belrifen.antara.enums.SituacaoTributariaCofins;
import com.belrifen.antara.enums.SituacaoTributariaPis;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.fiscal.escritafiscal.domain.DocumentoFiscalReferenciado;
import com.belrifen.antara.fiscal.escritafiscal.domain.InformacaoComplementarNotaFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemSaidaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaSaidaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.Tributacao;
import com.belrifen.antara.fiscal.nota.nfe.TributacaoICMS;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.GrupoProdutoEmpresa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.resources.DefaultMessages;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class SpedHelper {

    /**
     * Prints day, month and four-digit year with no separators, so any date with a four-digit year
     * gives an eight-character field.
     */
    private static DateTimeFormatter dateFormat = DateTimeFormat.forPattern("ddMMyyyy");
    /**
     * Prints only month and four-digit year, six characters, for period fields.
     */
    private static DateTimeFormatter periodFormat = DateTimeFormat.forPattern("MMyyyy");
    /**
     * Rebuilt on every formatDecimal call from the pattern passed in, so it only holds the last
     * call's pattern.
     */
    private static DecimalFormat format;
    /**
     * Shared by every formatDecimal call; each call overwrites its decimal separator before
     * building the format.
     */
    private static DecimalFormatSymbols symbols = new DecimalFormatSymbols();

    /**
     * SPED records are pipe-delimited, so the writer gets "|" as its separator.
     */
    public static LineWriter createWriter() {
        return new LineWriter("|");
    }

    /**
     * A missing date becomes an empty field rather than an exception.
     */
    public static String format(LocalDate date) {
        return date == null ? "" : dateFormat.print(date);
    }

    /**
     * Null counts as zero before left-padding, so null with size 3 gives "000" and 7 with size 3
     * gives "007".
     */
    public static String format(Number value, int size) {
        return StrUtil.lpad(value == null ? "0" : value.toString(), size, "0");
    }
    public static String formatPeriod(LocalDate date) {
        return date == null ? "" : periodFormat.print(date);
    }

    /**
     * Keeps the leftmost size digits, so 123456 with size 4 gives "1234"; toString is called
     * directly, so value must not be null.
     */
    public static String formatMaxSize(Integer value, int size) {
        return ((value.toString().length() <= size) ? value.toString() : value.toString().substring(0, size));
    }

    /**
     *
     * @param value
     * @param size
     * Tamanho Máximo do retorno
     * @return Valores Str com o tamanho Máximo Informado no Parametro
     */
    public static String stringMaxLength(String value, int size) {
        // Null returns an empty string before any cleaning or cutting is attempted.
        if (value == null)
            return new String("");

        // Cleaning runs before the length test, so the limit applies to the cleaned text, not the
        // raw input.
        value = StrUtil.removeCharInvalido(value);
        return value.length() <= size ? value : value.substring(0, size);
    }

    /**
     *
     * @param value
     * @param size
     * Tamanho fixo da String, caso o valor seja menor adiciona zeros a esquerda da String
     * @return Valores Str com o tamanho fixo Informado no Parametro
     */
    public static String stringFixedLength(String value, int size) {
        if (value == null)
            return new String("");

        // Cleaned text shorter than size is zero-filled on the left ("ab" with size 4 gives
        // "00ab"); longer text keeps its first size characters.
        value = StrUtil.removeCharInvalido(value);
        return value.length() <= size ? StrUtil.lpad(value == null ? "0" : value.toString(), size, "0")
                : value.substring(0, size);
    }

    /**
     * Formats first, then fixes the width: 12.5 with size 8 becomes "12,50" and then "00012,50"; a
     * longer result keeps its leftmost size characters.
     */
    public static String formatDecimal(Double vlDecimal, int size) {
        return stringFixedLength(formatDecimal(vlDecimal, ',', "#####0.00"), size);
    }

    /**
     * Uses comma as decimal separator and exactly two decimals, so 7 gives "7,00"; null gives "".
     */
    public static String formatDecimal(Double vlDecimal) {
        return formatDecimal(vlDecimal, ',', "#####0.00");
    }

    /**
     * The pattern decides digits and grouping: "#####0.00" keeps at least one integer digit, no
     * thousands separator and two decimals, so 1234.5 becomes "1234,50" with the comma separator.
     */
    public static String formatDecimal(Double vlDecimal, char decimalSeparator, String decimalFormat) {
        if (vlDecimal == null)
            return "";

        // The separator must be set before the DecimalFormat is built, because the format takes
        // the symbols in its constructor.
        symbols.setDecimalSeparator(decimalSeparator);

        // A new format is made on each call, so the pattern and separator of one call never leak
        // into the next result.
        format = new DecimalFormat(decimalFormat, symbols);
        return format.format(vlDecimal);
    }

    /**
     * Null becomes a single space rather than empty, and the regex replaces only line-feed
     * characters with spaces after uppercasing.
     */
    public static String formatText(String value) {
        String str =
                (value == null ? " " : StrUtil.removeCharInvalido(value)).toUpperCase();
        return str.replaceAll("\\n", " ");
    }

    /**
     * Same cleaning as the one-argument version, then right-padded with spaces to size; a null
     * value starts as one space before padding.
     */
    public static String formatText(String value, int size) {
        String str =
                (value == null ? " " : StrUtil.removeCharInvalido(value)).toUpperCase();
        str = str.replaceAll("\\n", " ");

        return StrUtil.rpad(str, size, " ");
    }

    /**
     * A – Ativo, P – Passivo, N – Patrimônio Líquido, R – Resultado.
     * Retorna null para os tipos sem código correspondente.
     */
    public static String getTpGrupoContaSped(String tpGrupoConta) {
        // Maps a group type letter to a two-digit code: "A" gives "01", "P" gives "02", "R" gives
        // "04".
        if ("A".equals(tpGrupoConta))
            return "01";
        else if ("P".equals(tpGrupoConta))
            return "02";
        else if ("R".equals(tpGrupoConta))
            return "04"; // Resultado
        return null;
    }

    /**
     * The account passed in must not be null; when it has no referential account, the
     * optional-field marker is returned instead of a code.
     */
    public static String getCdContaReferencial(ContaContabil contaContabil) {
        ContaContabil contaContabilReferencial = contaContabil.getContaContabilReferencial();
        if (contaContabilReferencial != null)
            return contaContabilReferencial.getCdConta().toString();
        return Registro.REGISTRO_FACULTATIVO;
    }

    /**
     * Returns the enum's value string, or null when the nature has no credit calculation base.
     */
    public static String getCdBaseDeCalculoCredito(ItemNatureza itemNatureza) {

        return itemNatureza.getBaseDeCalculoCredito() == null ? null
                : itemNatureza.getBaseDeCalculoCredito().getValue();
    }

    /**
     * Joins the product's origin with the ICMS situation converted from the taxation, giving
     * origin followed by the tax code as one string.
     */
    public static String getSituacaoTributariaIcms(Produto produto, Tributacao tributacao) {
        if (tributacao == null)
            throw new BusinessRuleException("Natureza operacao sem Tributacao");

        return produto.getDmOrigemProduto() + TributacaoICMS.convert(tributacao).getValue();
    }

    /**
     * Same join as the Tributacao overload, but reads the taxation from the nature and puts the
     * nature's formatted text in the error.
     */
    public static String getSituacaoTributariaIcms(Produto produto, ItemNatureza itemNatureza) {
        if (itemNatureza.getTributacao() == null)
            throw new BusinessRuleException(
                    "Natureza operacao sem Tributacao: " + itemNatureza.toFormattedString());

        return produto.getDmOrigemProduto() + TributacaoICMS.convert(itemNatureza.getTributacao()).getValue();
    }

    /**
     * A nature without freight nature is treated as bad setup and stops processing with a
     * BusinessRuleException instead of returning null.
     */
    public static String getCdIndicadornaturezaFrete(ItemNatureza itemNatureza) {
        if (itemNatureza.getNaturezaFrete() == null)
            throw new BusinessRuleException(DefaultMessages.get("NATUREZA_OPERACAO_SEM_NATUREZA_FRETE")
                    + ": " + itemNatureza.toFormattedString());

        return itemNatureza.getNaturezaFrete().getValue();
    }


    /**
     * Localiza a Conta Contabil do primeiro item da nota.
     *
     * @param notaEntradaEscrita
     * @param parametroSped
     *
     * @return Codigo da conta contabil ou null se não encontrada.
     */
    public static String getCdContaContabil(NotaEntradaEscrita notaEntradaEscrita, ParametroSped parametroSped) {
        // Only the first item decides the account; a note whose item list is empty makes get(0)
        // throw.
        return getCdContaContabil(notaEntradaEscrita.getItensEntradasEscritas().get(0), parametroSped);
    }

    /**
     * Localiza a Conta Contabil do primeiro item da nota.
     *
     * @param notaSaidaEscrita
     * @param parametroSped
     *
     * @return Codigo da conta contabil ou null se não encontrada.
     */
    public static String getCdContaContabil(NotaSaidaEscrita notaSaidaEscrita, ParametroSped parametroSped) {
        // Same first-item rule as the entry overload, delegating to the outbound item version.
        return getCdContaContabil(notaSaidaEscrita.getItensSaidasEscritas().get(0), parametroSped);
    }

    /**
     * Tentará localizar a Conta Contabil atráves do Grupo de Produto Empresa, conforme parametro;
     * caso não encontre, usa a conta contabil do item ou, na falta dela, busca um pré-lançamento
     * contábil de débito com TP Grupo R.
     *
     * @param itemEntradaEscrita
     * @param parametroSped
     *
     * @return Codigo da conta contabil ou null se não encontrada.
     */
    public static String getCdContaContabil(ItemEntradaEscrita itemEntradaEscrita, ParametroSped parametroSped) {

        // Walks from item to escrita note to supplier note, so both links must be present; the
        // item's own account is passed as the preferred fallback.
        NotaFornecedor notaFornecedor = itemEntradaEscrita.getNotaEntradaEscrita().getNotaFornecedor();
        Produto produto = itemEntradaEscrita.getProduto();
        ContaContabil contaContabil = itemEntradaEscrita.getContaContabil();

        return getCdContaContabil(notaFornecedor, produto, contaContabil, parametroSped);

    }

    /**
     * Tentará localizar a Conta Contabil atráves do Grupo de Produto Empresa, conforme parametro;
     * caso não encontre, usa a conta contabil do item ou, na falta dela, busca um pré-lançamento
     * contábil de crédito com TP Grupo R.
     *
     * @param itemSaidaEscrita
     * @param parametroSped
     *
     * @return Codigo da conta contabil ou null se não encontrada.
     */
    public static String getCdContaContabil(ItemSaidaEscrita itemSaidaEscrita, ParametroSped parametroSped) {

        // Walks from item to escrita note to customer note; the item's account is passed so it
        // takes priority over pre-lançamento lookup.
        NotaCliente notaCliente = itemSaidaEscrita.getNotaSaidaEscrita().getNotaCliente();
        Produto produto = itemSaidaEscrita.getProduto();
        ContaContabil contaContabil = itemSaidaEscrita.getContaContabil();

        return getCdContaContabil(notaCliente, produto, contaContabil, parametroSped);
    }
    /**
     * Tentará localizar a Conta Contabil atráves do Grupo de Produto Empresa, conforme parametro;
     * caso não encontre, busca um pré-lançamento contábil de crédito com TP Grupo R.
     *
     * @param itemNotaCliente
     * @param parametroSped
     *
     * @return Codigo da conta contabil ou null se não encontrada.
     */
    public static String getCdContaContabil(ItemNotaCliente itemNotaCliente, ParametroSped parametroSped) {

        // No item account exists at this level, so passing null makes the pre-lançamento scan the
        // only fallback after the product group.
        NotaCliente notaCliente = itemNotaCliente.getNotaCliente();
        Produto produto = itemNotaCliente.getProduto();
        ContaContabil contaContabil = null;

        return getCdContaContabil(notaCliente, produto, contaContabil, parametroSped);
    }

    /**
     * Resolution order: product group account (only under the group method), then, if the item has
     * no account, the first credit pre-lançamento on a result-group account, then the item
     * account, else null. For example, with the group method off, no item account, and
     * pre-lançamentos [D/R, C/A, C/R], the third one's code is returned.
     */
    private static String getCdContaContabil(NotaCliente notaCliente, Produto produto, ContaContabil contaContabil,
                                             ParametroSped parametroSped) {

        // Only this parameter value enables the product group step; any other method skips
        // straight to the pre-lançamento and item-account steps.
        if (MetodoLocalizacaoContaContabilSped.GRUPO_PRODUTO_EMPRESA_ORIGEM_PRE_LANCAMENTO
                == parametroSped.getDmMetodoLocalizacaoContaContail()) {

            GrupoProdutoEmpresa grupoProdutoEmpresa = getGrupoProdutoEmpresa(produto, notaCliente.getEmpresa());

            // A group that exists but has no account falls through to the next steps instead of
            // returning null.
            if (grupoProdutoEmpresa != null && grupoProdutoEmpresa.getContaContabil() != null)
                return grupoProdutoEmpresa.getContaContabil().getCdConta().toString();
        }

        OrigemPreLancamento origemPreLancamento = notaCliente.getOrigemPreLancamento();
        // An item account suppresses the scan entirely, so it wins over any pre-lançamento; the
        // scan reads each entry's account group directly, so every pre-lançamento needs an
        // account.
        if (origemPreLancamento != null && contaContabil == null) {
            List<PreLancamentoContabil> preLancamentosContabeis = origemPreLancamento.getPreLancamentosContabeis();
            if (CollectionsUtil.isNotEmpty(preLancamentosContabeis)) {
                for (PreLancamentoContabil preLancamentoContabil : preLancamentosContabeis) {
                    String tpDebitoCredito = preLancamentoContabil.getTpDebitoCredito();
                    ContaContabil contaPreLancamento = preLancamentoContabil.getContaContabil();
                    String tpGrupoConta = contaPreLancamento.getTpGrupoConta();
                    // The first credit entry on a result-group account wins; later matches are
                    // never examined.
                    if ("C".equals(tpDebitoCredito) && "R".equals(tpGrupoConta)) { // Conta de credito e tp grupo
                        // resultado
                        return contaPreLancamento.getCdConta().toString();
                    }
                }

            }
        }

        // Reached when no earlier step returned; null means no account could be found.
        return (contaContabil != null) ? contaContabil.getCdConta().toString() : null;

    }

    /**
     * A product without a group yields null, which the callers treat as "no group account" and
     * move on.
     */
    private static GrupoProdutoEmpresa getGrupoProdutoEmpresa(Produto produto, Empresa empresa) {
        if (produto.getGrupoProduto() != null) {
            return produto.getGrupoProduto().getGrupoProdutoEmpresa(empresa);
        }
        return null;
    }

    /**
     * Tentará localizar a Conta Contabil atráves do Grupo de Produto Empresa, conforme parametro;
     * caso não encontre, busca um pré-lançamento contábil de débito com TP Grupo R.
     *
     * @param itemNotaFornecedor
     * @param parametroSped
     *
     * @return Codigo da conta contabil ou null se não encontrada.
     */
    public static String getCdContaContabil(ItemNotaFornecedor itemNotaFornecedor, ParametroSped parametroSped) {

        // Starts from the supplier note, so resolution uses debit pre-lançamentos rather than the
        // credit ones used for customer notes.
        NotaFornecedor notaFornecedor = itemNotaFornecedor.getNotaFornecedor();
        Produto produto = itemNotaFornecedor.getProduto();
        ContaContabil contaContabil = null;

        return getCdContaContabil(notaFornecedor, produto, contaContabil, parametroSped);
    }
    /**
     * Mirrors the customer-note resolution step for step, except that the scan accepts debit ("D")
     * entries on result-group accounts.
     */
    private static String getCdContaContabil(NotaFornecedor notaFornecedor, Produto produto,
                                             ContaContabil contaContabil, ParametroSped parametroSped) {
        if (MetodoLocalizacaoContaContabilSped.GRUPO_PRODUTO_EMPRESA_ORIGEM_PRE_LANCAMENTO
                == parametroSped.getDmMetodoLocalizacaoContaContail()) {
            GrupoProdutoEmpresa grupoProdutoEmpresa = getGrupoProdutoEmpresa(produto, notaFornecedor.getEmpresa());

            if (grupoProdutoEmpresa != null && grupoProdutoEmpresa.getContaContabil() != null)
                return grupoProdutoEmpresa.getContaContabil().getCdConta().toString();
        }

        // With no origin, or when an item account was given, the method goes straight to the final
        // item-account-or-null return.
        OrigemPreLancamento origemPreLancamento = notaFornecedor.getOrigemPreLancamento();
        if (origemPreLancamento != null && contaContabil == null) {
            List<PreLancamentoContabil> preLancamentosContabeis = origemPreLancamento.getPreLancamentosContabeis();
            if (CollectionsUtil.isNotEmpty(preLancamentosContabeis)) {
                for (PreLancamentoContabil preLancamentoContabil : preLancamentosContabeis) {
                    String tpDebitoCredito = preLancamentoContabil.getTpDebitoCredito();
                    ContaContabil contaPreLancamento = preLancamentoContabil.getContaContabil();
                    String tpGrupoConta = contaPreLancamento.getTpGrupoConta();
                    if ("D".equals(tpDebitoCredito) && "R".equals(tpGrupoConta)) {// Conta de debito e tp grupo
                        // resultado
                        return contaPreLancamento.getCdConta().toString();
                    }
                }

            }
        }

        return (contaContabil != null) ? contaContabil.getCdConta().toString() : null;

    }

    /**
     * A rate on the operation nature takes precedence; only when it is absent does the company's
     * sales parameter rate apply.
     */
    public static Double getPeAliquotaPis(PisCofinsController controller,
                                          ItemEntradaEscrita itemEntradaEscrita) {

        ItemNatureza itemNatureza = itemEntradaEscrita.getItemNatureza();
        if (itemNatureza != null && itemNatureza.getPePis() != null)
            return itemNatureza.getPePis();

        return getPeAliquotaPis(controller, itemEntradaEscrita.getNotaEntradaEscrita().getNotaFornecedor());
    }

    private static Double getPeAliquotaPis(PisCofinsController controller, NotaFornecedor notaFornecedor) {
        // Looks up the note's company in the controller's map, so that company must already be a
        // key with a sales parameter, or the chain fails.
        return controller.getMapEmpresaNotas().get(notaFornecedor.getEmpresa()).getParametroVenda().getPePis();
    }

    public static Double getPeAliquotaCofins(PisCofinsController controller,
                                             ItemEntradaEscrita itemEntradaEscrita) {

        // Same precedence as the PIS rate: the nature's COFINS rate first, then the company
        // default from the controller.
        ItemNatureza itemNatureza = itemEntradaEscrita.getItemNatureza();
        if (itemNatureza != null && itemNatureza.getPeCofins() != null) {
            return itemNatureza.getPeCofins();
        }
        return getPeAliquotaCofins(controller, itemEntradaEscrita.getNotaEntradaEscrita().getNotaFornecedor());
    }

    private static Double getPeAliquotaCofins(PisCofinsController controller, NotaFornecedor notaFornecedor) {
        return controller.getMapEmpresaNotas().get(notaFornecedor.getEmpresa()).getParametroVenda().getPeCofins();
    }

    /**
     * Shortens by input length: three characters keep the first two, four keep the first three,
     * five drop the first and last ("12345" gives "234"); any other length, or null, is returned
     * unchanged.
     */
    public static String transformCdPaisIbgeToCdPaisSixcomex(String cdPaisIbge) {
        if (cdPaisIbge != null) {
            switch (cdPaisIbge.length()) {
                case 3:
                    return cdPaisIbge.substring(0, 2);
                case 4:
                    return cdPaisIbge.substring(0, 3);
                case 5:
                    return cdPaisIbge.substring(1, 4);
            }
        }
        return cdPaisIbge;
    }
    /**
     * A missing IPI situation is a setup error, reported with the nature's formatted text, instead
     * of an empty field.
     */
    public static String getCdSituacaoTributariaIPI(ItemNatureza itemNatureza) {
        if (itemNatureza.getSituacaoTribIPI() == null)
            throw new BusinessRuleException(DefaultMessages.get("SITUACAO_TRIBUTARIA_IPI")
                    + " " + DefaultMessages.get("NAO_ENCONTRADO")
                    + ". " + DefaultMessages.get("NATUREZA_OPERACAO")
                    + ": " + itemNatureza.toFormattedString());

        return itemNatureza.getSituacaoTribIPI().getValue();
    }

    /**
     * The item's own PIS situation overrides the nature's; the exception only fires when both are
     * missing, and the nature must be non-null to be read.
     */
    public static String getSituacaoTributariaPis(ItemEntradaEscrita itemEntradaEscrita) {
        SituacaoTributariaPis situacaoTributariaPis = getSituacaoTributariaPis(itemEntradaEscrita.getSituacaoTributariaPis(), itemEntradaEscrita.getItemNatureza());
        if (situacaoTributariaPis == null)
            throw new BusinessRuleException(
                    "Natureza operacao sem Situacao Tributaria Pis: " + itemEntradaEscrita.getItemNatureza()
                            .toFormattedString());

        return situacaoTributariaPis.getValue();
    }

    /**
     * Same override rule for COFINS: item value first, then the nature's value, else an exception
     * naming the nature.
     */
    public static String getSituacaoTributariaCofins(ItemEntradaEscrita itemEntradaEscrita) {
        SituacaoTributariaCofins situacaoTributariaCofins = getSituacaoTributariaCofins(itemEntradaEscrita.getSituacaoTributariaCofins(), itemEntradaEscrita.getItemNatureza());
        if (situacaoTributariaCofins == null)
            throw new BusinessRuleException(
                    "Natureza operacao sem Situacao Tributaria Cofins: " + itemEntradaEscrita.getItemNatureza()
                            .toFormattedString());

        return situacaoTributariaCofins.getValue();
    }

    /**
     * Same item-over-nature rule as the entry item, applied to an outbound escrita item.
     */
    public static String getSituacaoTributariaPis(ItemSaidaEscrita itemSaidaEscrita) {
        SituacaoTributariaPis situacaoTributariaPis = getSituacaoTributariaPis(itemSaidaEscrita.getSituacaoTributariaPis(), itemSaidaEscrita.getItemNatureza());
        if (situacaoTributariaPis == null)
            throw new BusinessRuleException(
                    "Natureza operacao sem Situacao Tributaria Pis: " + itemSaidaEscrita.getItemNatureza()
                            .toFormattedString());

        return situacaoTributariaPis.getValue();
    }

    public static String getSituacaoTributariaCofins(ItemSaidaEscrita itemSaidaEscrita) {
        SituacaoTributariaCofins situacaoTributariaCofins = getSituacaoTributariaCofins(itemSaidaEscrita.getSituacaoTributariaCofins(), itemSaidaEscrita.getItemNatureza());
        if (situacaoTributariaCofins == null)
            throw new BusinessRuleException(
                    "Natureza operacao sem Situacao Tributaria Cofins: " + itemSaidaEscrita.getItemNatureza()
                            .toFormattedString());

        return situacaoTributariaCofins.getValue();
    }

    /**
     * Shared fallback for all PIS lookups: a non-null explicit value wins, otherwise the nature's
     * value, which may itself be null.
     */
    public static SituacaoTributariaPis getSituacaoTributariaPis(SituacaoTributariaPis situacaoTributariaPis, ItemNatureza itemNatureza) {
        return situacaoTributariaPis == null ? itemNatureza.getSituacaoTributariaPis() : situacaoTributariaPis;
    }

    /**
     * COFINS counterpart of the PIS fallback; callers decide whether a null result is an error.
     */
    public static SituacaoTributariaCofins getSituacaoTributariaCofins(SituacaoTributariaCofins situacaoTributariaCofins, ItemNatureza itemNatureza) {
        return situacaoTributariaCofins == null ? itemNatureza.getSituacaoTributariaCofins() : situacaoTributariaCofins;
    }

    /**
     * Passes null as the explicit value, so only the nature's situation is ever used for
     * customer-note items.
     */
    public static String getSituacaoTributariaPis(ItemNotaCliente itemNotaCliente) {
        ItemNatureza itemNatureza = itemNotaCliente.getItemNatureza();

        SituacaoTributariaPis situacaoTributariaPis = getSituacaoTributariaPis(null, itemNotaCliente.getItemNatureza());

        if (situacaoTributariaPis == null)
            throw new BusinessRuleException(DefaultMessages.get("SITUACAO_TRIBUTARIA_PIS")
                    + " " + DefaultMessages.get("NAO_ENCONTRADO")
                    + ". " + DefaultMessages.get("NATUREZA_OPERACAO")
                    + ": " + itemNatureza.toFormattedString());

        return situacaoTributariaPis.getValue();
    }

    public static String getSituacaoTributariaCofins(ItemNotaCliente itemNotaCliente) {
        ItemNatureza itemNatureza = itemNotaCliente.getItemNatureza();
        SituacaoTributariaCofins situacaoTributariaCofins = getSituacaoTributariaCofins(null, itemNotaCliente.getItemNatureza());

        if (situacaoTributariaCofins == null)
            throw new BusinessRuleException(DefaultMessages.get("SITUACAO_TRIBUTARIA_COFINS")
                    + " " + DefaultMessages.get("NAO_ENCONTRADO")
                    + ". " + DefaultMessages.get("NATUREZA_OPERACAO")
                    + ": " + itemNatureza.toFormattedString());

        return situacaoTributariaCofins.getValue();
    }

    /**
     * Supplier-note items also rely only on the nature's PIS situation, since null is passed as
     * the explicit value.
     */
    public static String getSituacaoTributariaPis(ItemNotaFornecedor itemNotaFornecedor) {
        ItemNatureza itemNatureza = itemNotaFornecedor.getItemNatureza();
        SituacaoTributariaPis situacaoTributariaPis = getSituacaoTributariaPis(null, itemNotaFornecedor.getItemNatureza());

        if (situacaoTributariaPis == null)
            throw new BusinessRuleException(DefaultMessages.get("SITUACAO_TRIBUTARIA_PIS")
                    + " " + DefaultMessages.get("NAO_ENCONTRADO")
                    + ". " + DefaultMessages.get("NATUREZA_OPERACAO")
                    + ": " + itemNatureza.toFormattedString());

        return situacaoTributariaPis.getValue();
    }

        /**
         * Nature-only COFINS lookup for supplier-note items, failing with a message built from the
         * default messages.
         */
        public static String getSituacaoTributariaCofins(ItemNotaFornecedor itemNotaFornecedor) {
            ItemNatureza itemNatureza = itemNotaFornecedor.getItemNatureza();
            SituacaoTributariaCofins situacaoTributariaCofins = getSituacaoTributariaCofins(null, itemNotaFornecedor.getItemNatureza());
            if (situacaoTributariaCofins == null)
                throw new BusinessRuleException(DefaultMessages.get("SITUACAO_TRIBUTARIA_COFINS")
                        + " " + DefaultMessages.get("NAO_ENCONTRADO")
                        + ". " + DefaultMessages.get("NATUREZA_OPERACAO")
                        + ": " + itemNatureza.toFormattedString());

            return situacaoTributariaCofins.getValue();
        }

    /**
     * Nature rate first, then the supplier note's company default, the same as the entry-item
     * version.
     */
    public static Double getPeAliquotaPis(PisCofinsController controller, ItemNotaFornecedor itemNotaFornecedor) {
        ItemNatureza itemNatureza = itemNotaFornecedor.getItemNatureza();
        if (itemNatureza != null && itemNatureza.getPePis() != null) {
            return itemNatureza.getPePis();
        }
        return getPeAliquotaPis(controller, itemNotaFornecedor.getNotaFornecedor());
    }

    /**
     * COFINS counterpart: nature rate if set, otherwise the company default read through the
     * controller map.
     */
    public static Double getPeAliquotaCofins(PisCofinsController controller, ItemNotaFornecedor itemNotaFornecedor) {
        ItemNatureza itemNatureza = itemNotaFornecedor.getItemNatureza();
        if (itemNatureza != null && itemNatureza.getPeCofins() != null)
            return itemNatureza.getPeCofins();

        return getPeAliquotaCofins(controller, itemNotaFornecedor.getNotaFornecedor());
    }
    /**
     * Tipo do CT-e: 0 - Normal; 1 - Complementar; 2 - Anulação (escrita cancelada);
     * 3 - Substituto (CT-e referenciado cancelado). Para documentos que não são CT-e
     * retorna o registro facultativo.
     */
    public static String getTipoCTE(NotaEntradaEscrita notaEntradaEscrita) {
        // Documents that are not CT-e or CT-e OS keep this optional-field marker as their result.
        String tipoCTE = Registro.REGISTRO_FACULTATIVO;
        List<InformacaoComplementarNotaFiscal> informacoesComplementaresNotaFiscal =
                notaEntradaEscrita.getNotaFornecedor()
                        .getInformacoesComplementaresNotaFiscal();
        // Gathers the referenced documents from every complementary information entry into one
        // list; a null information list gives an empty one.
        List<DocumentoFiscalReferenciado> referenciados =
                informacoesComplementaresNotaFiscal != null
                        ? informacoesComplementaresNotaFiscal.stream()
                        .filter(infcpl -> CollectionsUtil.isNotEmpty(infcpl.getListaDocumentosFiscaisReferenciados()))
                        .flatMap(infcpl -> infcpl.getListaDocumentosFiscaisReferenciados().stream())
                        .collect(Collectors.toList())
                        : new ArrayList<>();

        // Only the two CT-e models receive a numeric type; every other model skips all the checks
        // below.
        if (ModeloDocumento.CONHECIMENTO_TRANSPORTE_ELETRONICO_CTE
                .equals(notaEntradaEscrita.getEspecieNotaFiscal().getModeloDocumento())
                || ModeloDocumento.CONHECIMENTO_TRANSPORTE_ELETRONICO_CTE_OS
                .equals(notaEntradaEscrita.getEspecieNotaFiscal().getModeloDocumento())) {

            tipoCTE = "0";
            final String dmTipoNotaComplementar = "3";
            final String dmSituacaoEscritaCancelada = "9";
            // Checks run in priority order: a cancelled escrita ("9") gives "2" even if it also
            // references a cancelled CT-e, which would otherwise give "3"; only then does a
            // complementary note type give "1", and "0" remains otherwise.
            if (dmSituacaoEscritaCancelada.equals(notaEntradaEscrita.getDmSituacao()))
                tipoCTE = "2";
            else if (isCTEReferenciadoCancelado(referenciados))
                tipoCTE = "3";
            else if (dmTipoNotaComplementar
                    .equals(notaEntradaEscrita.getNotaFornecedor().getTipoNota().getDmTipoNota()))
                tipoCTE = "1";
        }

        return tipoCTE;
    }

    /**
     * Tipo do CT-e: 0 - Normal; 1 - Complementar (referencia CT-e não cancelado);
     * 2 - Anulação (escrita cancelada); 3 - Substituto (CT-e referenciado cancelado).
     * Para documentos que não são CT-e retorna o registro facultativo.
     */
    public static String getTipoCTE(NotaSaidaEscrita notaSaidaEscrita) {
        // Starts as the optional-field marker, which stays for non-CT-e models.
        String tipoCTE = Registro.REGISTRO_FACULTATIVO;

        if (ModeloDocumento.CONHECIMENTO_TRANSPORTE_ELETRONICO_CTE
                .equals(notaSaidaEscrita.getEspecieNotaFiscal().getModeloDocumento())
                || ModeloDocumento.CONHECIMENTO_TRANSPORTE_ELETRONICO_CTE_OS
                .equals(notaSaidaEscrita.getEspecieNotaFiscal().getModeloDocumento())) {
            tipoCTE = "0";
            final String dmSituacaoEscritaCancelada = "9";
            // Unlike the entry version, references are only gathered once the model is known to be
            // a CT-e.
            List<InformacaoComplementarNotaFiscal> informacoesComplementaresNotaFiscal =
                    notaSaidaEscrita.getNotaCliente()
                            .getInformacoesComplementaresNotaFiscal();
            List<DocumentoFiscalReferenciado> referenciados =
                    informacoesComplementaresNotaFiscal != null
                            ? informacoesComplementaresNotaFiscal.stream()
                            .filter(infcpl -> CollectionsUtil.isNotEmpty(infcpl.getListaDocumentosFiscaisReferenciados()))
                            .flatMap(infcpl -> infcpl.getListaDocumentosFiscaisReferenciados().stream())
                            .collect(Collectors.toList())
                            : new ArrayList<>();

            // Same priority as the entry version: cancellation first, then a cancelled referenced
            // CT-e, then the complementary check.
            if (dmSituacaoEscritaCancelada.equals(notaSaidaEscrita.getDmSituacao()))
                tipoCTE = "2";
            else if (isCTEReferenciadoCancelado(referenciados))
                tipoCTE = "3";
            else if (CollectionsUtil.isNotEmpty(referenciados)) {
                // Follows each reference to its customer note's escritas, so every referenced
                // document here needs a customer note; it keeps the non-cancelled CT-e or CT-e OS
                // escritas.
                List<NotaSaidaEscrita> nseRef = referenciados.stream()
                        .flatMap(ref -> ref.getNotaCliente().getNotasSaidasEscritas().stream())
                        .filter(nse -> !dmSituacaoEscritaCancelada.equals(nse.getDmSituacao())
                                &&
                                (ModeloDocumento.CONHECIMENTO_TRANSPORTE_ELETRONICO_CTE
                                        .equals(nse.getEspecieNotaFiscal()
                                                .getModeloDocumento()) ||
                                        ModeloDocumento.CONHECIMENTO_TRANSPORTE_ELETRONICO_CTE_OS
                                                .equals(nse.getEspecieNotaFiscal()
                                                        .getModeloDocumento())))
                        .collect(Collectors.toList());

                // At least one live referenced CT-e makes this a complementary CT-e ("1");
                // references to other document kinds leave "0".
                if (CollectionsUtil.isNotEmpty(nseRef))
                    tipoCTE = "1";
            }
        }

        return tipoCTE;
    }

    /**
     * True when any referenced CT-e or CT-e OS has a cancelled ("9") first escrita on its customer
     * note or its supplier note; other models are ignored and an empty list gives false.
     */
    private static boolean isCTEReferenciadoCancelado(
            List<DocumentoFiscalReferenciado> referenciados) {
        boolean b = false;
        if (CollectionsUtil.isNotEmpty(referenciados)) {
            for (DocumentoFiscalReferenciado documentoFiscalReferenciado : referenciados) {

                if (ModeloDocumento.CONHECIMENTO_TRANSPORTE_ELETRONICO_CTE
                        .equals(documentoFiscalReferenciado.getModeloDocumento())
                        || ModeloDocumento.CONHECIMENTO_TRANSPORTE_ELETRONICO_CTE_OS
                        .equals(documentoFiscalReferenciado.getModeloDocumento())) {
                    NotaCliente notaCliente = documentoFiscalReferenciado.getNotaCliente();
                    NotaFornecedor notaFornecedor = documentoFiscalReferenciado.getNotaFornecedor();

                    if (notaCliente != null && CollectionsUtil
                            .isNotEmpty(notaCliente.getNotasSaidasEscritas())) {
                        // Only the first escrita of the referenced note is checked; later ones do
                        // not affect the result.
                        NotaSaidaEscrita notaSaidaEscrita = notaCliente.getNotasSaidasEscritas().get(0);
                        boolean isNotaCancelada = "9".equals(notaSaidaEscrita.getDmSituacao());
                        if (isNotaCancelada)
                            b = true;
                    }
                    if (notaFornecedor != null && CollectionsUtil
                            .isNotEmpty(notaFornecedor.getNotasEntradasEscritas())) {
                        NotaEntradaEscrita notaEntradaEscrita = notaFornecedor.getNotasEntradasEscritas().get(0);
                        boolean isNotaCancelada = "9".equals(notaEntradaEscrita.getDmSituacao());
                        if (isNotaCancelada)
                            b = true;

                    }

                }
            }
        }
        return b;
    }

    /**
     * The information list must not be null here; returns the id of the first entry that has a
     * general text, or null when none has one.
     */
    public static Integer getIdTextoGeralInformacaoComplementar(NotaEntradaEscrita notaEntradaEscrita) {
        NotaFornecedor notaFornecedor = notaEntradaEscrita.getNotaFornecedor();

        List<InformacaoComplementarNotaFiscal> informacoesComplementaresNotaFiscal =
                notaFornecedor.getInformacoesComplementaresNotaFiscal();

        return informacoesComplementaresNotaFiscal.stream()
                .filter(infclp -> infclp.getTextoGeral() != null)
                .map(infclp -> infclp.getTextoGeral().getIdTextoGeral()).findFirst().orElse(null);
    }
    /**
     * Same first-match rule as the entry version, read from the customer note's complementary
     * information.
     */
    public static Integer getIdTextoGeralInformacaoComplementar(NotaSaidaEscrita notaSaidaEscrita) {
        NotaCliente notaCliente = notaSaidaEscrita.getNotaCliente();

        List<InformacaoComplementarNotaFiscal> informacoesComplementaresNotaFiscal =
                notaCliente.getInformacoesComplementaresNotaFiscal();

        return informacoesComplementaresNotaFiscal.stream()
                .filter(infclp -> infclp.getTextoGeral() != null)
                .map(infclp -> infclp.getTextoGeral().getIdTextoGeral()).findFirst().orElse(null);
    }
    /**
     * Retorna zero quando a natureza não gera ICMS, possui ajuste de documento fiscal
     * ou transfere ICMS; caso contrário retorna o valor informado.
     */
    public static Double getValorIcms(Double vlIcms, ItemNatureza itemNatureza) {
        // The three checks are independent and each returns zero, so their order does not change
        // the result.
        if (!itemNatureza.geraIcms()) {
            return 0D;
        }
        if (itemNatureza.getAjusteDocumentoFiscal() != null) {
            return 0D;
        }
        if (itemNatureza.transfereICMS()) {
            return 0D;
        }
        // The given value is passed through unchanged, including null, when no rule zeroes it.
        return vlIcms;
    }

}
