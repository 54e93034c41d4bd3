/*
 * Turns a NotaCliente into a TituloReceber with its parcels, per-index parcel values, and one
 * client movement per parcel with commissions. buildTitulo is the entry point. insertTitulos
 * creates the title and splits the note's billed value over the parcels through the two
 * geraTituloParcelaReceber overloads. It then links the title to the note through a single
 * TituloNotaCliente, and insertMovimentosClientes walks the parcels to build the movements. Parcel
 * values are kept per economic index in TituloParcelaRecebIdx entries, and the entries for the
 * note's own index are copied onto the parcel and movement header fields. The movement step reads
 * the dates, entries and header amounts set during title generation, so it must run after
 * insertTitulos.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SituacaoTituloParcelaPagarEnum;
import com.belrifen.antara.enums.TipoCobranca;
import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.financeiro.CalculadoraDiasUteis;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.receber.bo.PeriodoFeriasClienteBO;
import com.belrifen.antara.financeiro.receber.bo.TituloReceberBO;
import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteComissao;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteIdx;
import com.belrifen.antara.financeiro.receber.domain.MovimentoComissaoFluxo;
import com.belrifen.antara.financeiro.receber.domain.MovimentoComissaoPagar;
import com.belrifen.antara.financeiro.receber.domain.PeriodoFeriasCliente;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaRecebIdx;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.geral.bo.FeriadoBO;
import com.belrifen.antara.geral.bo.ParametroGenericoBO;
import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParcelaCondicaoPagto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteComissao;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteImpostoIdx;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.antara.venda.faturamento.domain.TituloNotaCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.system.HibernateListModelWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class TituloReceberGeneratorService {

    /**
     * Loads the payment condition's parcels on demand inside insertTitulos.
     */
    @Resource(name = "NotaClienteBO")
    private NotaClienteBO notaClienteBO;
    /**
     * Per-company sales parameters; nrParcelaUnica and dmTipoParcela decide how parcels are
     * numbered.
     */
    @Resource(name = "parametroVendaService")
    private ParametroVendaServer parametroVendaServer;
    /**
     * Per-company financial parameters that supply the portador and the switch for client vacation
     * control.
     */
    @Resource(name = "ParametroFinanceiroBO")
    private ParametroFinanceiroBO parametroFinanceiroBO;

    @Resource(name = "FeriadoBO")
    private FeriadoBO feriadoBO;
    /**
     * Looks up the client vacation periods that contain a given date.
     */
    @Resource(name = "PeriodoFeriasClienteBO")
    private PeriodoFeriasClienteBO periodoFeriasClienteBO;
    /**
     * Seeds a parcel's index entries for a company and emission date.
     */
    @Resource(name = "TituloReceberBO")
    private TituloReceberBO tituloReceberBO;

    @Resource(name = "ParametroGenericoBO")
    private ParametroGenericoBO parametroGenericoBO;
    /**
     * Supplies the predicted payment date for a due date and company.
     */
    @Resource
    private CalculadoraDiasUteis calculadoraDiasUteis;

    /**
     * Generates the receivable only when at least one item's nature has dmFaturamento "S". The
     * title list is reset to empty first, so a note with no billable item leaves with an empty
     * list and no movements. Only the first link feeds insertMovimentosClientes, which matches
     * insertTitulos leaving exactly one link on the note.
     */
    public void buildTitulo(NotaCliente notaCliente) {
        boolean deveGerarTitulo = notaCliente.getItensNotasClientes().stream()
                .anyMatch(it -> "S".equals(it.getItemNatureza().getDmFaturamento()));
        notaCliente.setTitulosNotasClientes(new ArrayList<>());
        if (deveGerarTitulo)
            insertTitulos(notaCliente);
        if (CollectionsUtil.isNotEmpty(notaCliente.getTitulosNotasClientes())) {
            TituloNotaCliente tituloNotaCliente = notaCliente.getTitulosNotasClientes().get(0);
            insertMovimentosClientes(tituloNotaCliente);
        }
    }

    /**
     * Creates the title, fills its parcels and returns the TituloNotaCliente that ties it to the
     * note. Parcels come from those already on the title, with percentages derived from their
     * current values. When the title has none, they come from the note's payment condition, one
     * parcel per condition entry in list order.
     */
    public TituloNotaCliente insertTitulos(NotaCliente notaCliente) throws AntaraException {
        IndiceEconomico indiceEconomico = notaCliente.getIndiceEconomico();
        String usuarioStamp = notaCliente.getUsuarioStamp();
        TituloReceber tituloReceber = createTituloReceberDefault(notaCliente, indiceEconomico, usuarioStamp);
        // numero do titulo derivado da hora atual (HHmmss)
        Calendar diaHora = new GregorianCalendar();
        SimpleDateFormat df = new SimpleDateFormat("HHmmss");
        // At 09:03:07 the formatted text is "090307", which Integer.valueOf reads as 90307; two
        // calls within the same second yield the same number.
        tituloReceber.setNrTituloReceber(Integer.valueOf(df.format(diaHora.getTime())));
        if (tituloReceber.getTitulosParcelasReceber() != null
                && tituloReceber.getTitulosParcelasReceber().size() > 0) {
            geraOutrasParcelas(notaCliente, tituloReceber, indiceEconomico);
        } else {
            Integer idCondicaoPagamento = notaCliente.getCondicaoPagamento().getIdCondicaoPagamento();
            Object initializeBean = notaClienteBO.initializeBean(CondicaoPagamento.class, idCondicaoPagamento,
                    "parcelasCondicoesPagtos");
            List<ParcelaCondicaoPagto> parcelasCondicoesPagtos = ((CondicaoPagamento) initializeBean)
                    .getParcelasCondicoesPagtos();
            // Stored back on the note's condition because the three-argument overload reads this
            // list's size to decide which parcel is the last.
            notaCliente.getCondicaoPagamento().setParcelasCondicoesPagtos(parcelasCondicoesPagtos);
            // nrParcela is 1-based; with a three-entry condition the numbers run 1, 2, 3 and only
            // 3 is the last parcel.
            int nrParcela = 1;
            for (ParcelaCondicaoPagto parcelaCondicaoPagto : notaCliente.getCondicaoPagamento()
                    .getParcelasCondicoesPagtos()) {
                geraTituloParcelaReceber(notaCliente, tituloReceber, parcelaCondicaoPagto, nrParcela);
                nrParcela ++;
            }
        }
        TituloNotaCliente tituloNotaCliente = null;
        // An unsaved title gets a fresh link, while a saved one reuses the note's first existing
        // link. Clearing the list afterwards leaves the note holding only this link.
        if (tituloReceber.getIdTituloReceber() == null) {
            tituloNotaCliente = new TituloNotaCliente();
        } else {
            tituloNotaCliente = notaCliente.getTitulosNotasClientes().get(0);
        }
        notaCliente.getTitulosNotasClientes().clear();
        notaCliente.getTitulosNotasClientes().add(tituloNotaCliente);
        tituloNotaCliente.setNotaCliente(notaCliente);
        tituloNotaCliente.setTituloReceber(tituloReceber);
        tituloNotaCliente.setUsuarioStamp(usuarioStamp);

        return tituloNotaCliente;
    }

    /**
     * Adapts a payment-condition entry to the full overload: percentage, term and parcel type come
     * from the condition, no existing parcel is passed and the extra tax is 0.
     */
    private void geraTituloParcelaReceber(NotaCliente notaCliente, TituloReceber tituloReceber,
                                          ParcelaCondicaoPagto parcelaCondicaoPagto, int nrParcela) throws AntaraException {
        ParcelaCondicaoPagto pcp = parcelaCondicaoPagto;
        boolean isUltimaParcela = notaCliente.getCondicaoPagamento().getParcelasCondicoesPagtos().size() == nrParcela;
        geraTituloParcelaReceber(notaCliente, tituloReceber, pcp.getPeParcela(), nrParcela,
                pcp.getNrPrazo(), isUltimaParcela, pcp.getDmTipoParcela(), null, 0);
    }

    /**
     * Regenerates parcels already attached to the title. Each parcel's percentage is its share of
     * the title's total in the note's index, and the term of -1 keeps their existing due and
     * predicted dates.
     */
    private void geraOutrasParcelas(NotaCliente notaCliente, TituloReceber tituloReceber,
                                    IndiceEconomico indiceNotaCliente) throws AntaraException {
        int nrParcela = 1;
        double peParcela = 0;
        double vlTotalTitulo = 0;
        boolean isUltimaParcela = false;
        // The first pass totals the parcels in the note's index; the second turns each parcel into
        // a percentage of that total.
        for (TituloParcelaReceber tituloParcelaReceber : tituloReceber.getTitulosParcelasReceber()) {
            vlTotalTitulo += tituloParcelaReceber.getTituloParcelaRecebIdx(indiceNotaCliente).getVlTitulo();
        }
        for (TituloParcelaReceber tituloParcelaReceber : tituloReceber.getTitulosParcelasReceber()) {
            // Example: parcel values 300 and 700 give a total of 1000 and percentages of 30 and
            // 70.
            peParcela = (tituloParcelaReceber.getTituloParcelaRecebIdx(indiceNotaCliente).getVlTitulo() * 100)
                    / vlTotalTitulo;
            // The last parcel is the one at the final list position; it later absorbs the rounding
            // remainder.
            isUltimaParcela = nrParcela == tituloReceber.getTitulosParcelasReceber().size();
            geraTituloParcelaReceber(notaCliente, tituloReceber, peParcela, nrParcela, -1, isUltimaParcela,
                    tituloParcelaReceber.getDmTipoParcela(), tituloParcelaReceber, 0);
            nrParcela ++;
        }
    }

    /**
     * Fills one parcel. It creates and appends the parcel when none is given, seeds its index
     * entries, numbers it, sets its dates and shifts them past client vacation periods when that
     * control is on. It then applies default flags and computes the parcel value for every index
     * of the note. Parcels other than the last take peParcela percent of the billed value; the
     * last takes what the earlier parcels left, so rounding differences end up there.
     */
    private void geraTituloParcelaReceber(NotaCliente notaCliente, TituloReceber tituloReceber,
                                          double peParcela, int nrParcela, int nrPrazo, boolean isUltimaParcela, String dmTipoParcela,
                                          TituloParcelaReceber tituloParcelaReceber, double vlImposto) throws BusinessRuleException {
        // Both parameter sets are fetched for the note's company on every parcel, not once per
        // title.
        ParametroVenda parametroVenda = parametroVendaServer.get(notaCliente.getEmpresa());
        ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO.get(notaCliente.getEmpresa().getCdEmpresa());
        LocalDate ldDtVencimento = new LocalDate();
        // A new parcel is appended to the title at once; getTotalTituloParcelaReceberNrParcela
        // relies on the parcel being filled sitting last in that list.
        if (tituloParcelaReceber == null) {
            tituloParcelaReceber = new TituloParcelaReceber();
            tituloParcelaReceber.setTituloReceber(tituloReceber);
            tituloReceber.getTitulosParcelasReceber().add(tituloParcelaReceber);
        }
        // Parcels without index entries are seeded from tituloReceberBO for the company and
        // emission date. Each entry is linked back to the parcel and given the note's user and
        // vlIndEconomico. createTituloParcelaRecebIdxDefault later looks entries up by economic
        // index.
        if (CollectionsUtil.isEmpty(tituloParcelaReceber.getTitulosParcelasRecebIdx())) {
            List<TituloParcelaRecebIdx> titulosParcelasRecebidx = new ArrayList<>();
            titulosParcelasRecebidx = tituloReceberBO.createTituloParcelaRecebIdx(notaCliente.getEmpresa(), notaCliente.getDtEmissao());
            for (TituloParcelaRecebIdx tituloParcelaRecebIdx : titulosParcelasRecebidx) {
                tituloParcelaRecebIdx.setUsuarioStamp(notaCliente.getUsuarioStamp());
                tituloParcelaRecebIdx.setTituloParcelaReceber(tituloParcelaReceber);
                tituloParcelaRecebIdx.setVlIndEconomico(notaCliente.getVlIndEconomico());
            }
            tituloParcelaReceber.setTitulosParcelasRecebIdx(titulosParcelasRecebidx);
        }
        // Only a title with a single parcel, both last and number 1, uses the configured
        // nrParcelaUnica. A null or blank value throws a BusinessRuleException and stops
        // generation.
        if (isUltimaParcela && nrParcela == 1) {
            if (parametroVenda.getNrParcelaUnica() == null || "".equals(parametroVenda.getNrParcelaUnica().trim())) {
                throw new BusinessRuleException("nrParcelaUnica nao cadastrado nos paramentros de venda");
            }
            tituloParcelaReceber.setNrParcelaReceber(parametroVenda.getNrParcelaUnica());
        } else {
            // dmTipoParcela "N" numbers parcels as 1, 2, 3; any other value switches to letters.
            if ("N".equals(parametroVenda.getDmTipoParcela())) {
                tituloParcelaReceber.setNrParcelaReceber(String.valueOf(nrParcela));
            } else {
                // parcelas identificadas por letras: 1 -> A, 2 -> B, ...
                tituloParcelaReceber.setNrParcelaReceber(String.valueOf(Character.forDigit(9 + nrParcela, 36)).toUpperCase());
            }
        }
        // A term of -1 means the parcel's existing dates are kept. Otherwise the due date is the
        // emission date plus nrPrazo days, so a 30-day term lands 30 days after emission. The
        // predicted payment date is whatever retornaProximaDataUtil returns for that due date and
        // the note's company.
        if (nrPrazo != -1) {
            ldDtVencimento = notaCliente.getDtEmissao().plusDays(nrPrazo);
            LocalDate dtPrevista = calculadoraDiasUteis.retornaProximaDataUtil(ldDtVencimento, notaCliente.getEmpresa());
            tituloParcelaReceber.setDtVencimento(ldDtVencimento);
            tituloParcelaReceber.setDtPrevistaPagamento(dtPrevista);
        }

        // With vacation control on, both the due date and the predicted date are checked against
        // the client's vacation periods. A hit on the due date takes priority; otherwise the
        // predicted date's period is used. In either case the due date becomes the day after the
        // first matching period's dtFinal, and the predicted date is recomputed from it.
        if (SimNao.SIM.equals(parametroFinanceiro.getDmControlaFeriasCliente())) {
            List<PeriodoFeriasCliente> periodosDataVencimento = periodoFeriasClienteBO.buscaPeriodoFeriasClientes(
                    tituloParcelaReceber.getDtVencimento(),
                    tituloParcelaReceber.getTituloReceber().getCliente());
            List<PeriodoFeriasCliente> periodosDataPrevista = periodoFeriasClienteBO.buscaPeriodoFeriasClientes(
                    tituloParcelaReceber.getDtPrevistaPagamento(),
                    tituloParcelaReceber.getTituloReceber().getCliente());
            if ((periodosDataVencimento != null && periodosDataVencimento.size() > 0) ||
                    (periodosDataPrevista != null && periodosDataPrevista.size() > 0)) {
                if (periodosDataVencimento != null && periodosDataVencimento.size() > 0) {
                    ldDtVencimento = periodosDataVencimento.get(0).getDtFinal().plusDays(1);
                } else {
                    ldDtVencimento = periodosDataPrevista.get(0).getDtFinal().plusDays(1);
                }
                LocalDate dtPrevista = calculadoraDiasUteis.retornaProximaDataUtil(ldDtVencimento, notaCliente.getEmpresa());
                tituloParcelaReceber.setDtVencimento(ldDtVencimento);
                tituloParcelaReceber.setDtPrevistaPagamento(dtPrevista);
            }
        }
        // Every generated parcel starts open, with normal billing, no bank collection, no
        // interest, not printed and not yet posted. It carries the company's portador from the
        // financial parameters.
        tituloParcelaReceber.setPortador(parametroFinanceiro.getPortador());
        tituloParcelaReceber.setDmLancamentoEfetivado("N");
        tituloParcelaReceber.setDmSituacao(SituacaoTituloParcelaPagarEnum.ABERTO.getValue());
        tituloParcelaReceber.setDmCobranca(TipoCobranca.NORMAL);
        tituloParcelaReceber.setDmCobrancaBancaria("N");
        tituloParcelaReceber.setDmCobrarJuros("N");
        tituloParcelaReceber.setDmImpressao("N");
        tituloParcelaReceber.setDmTipoParcela(dmTipoParcela);
        // dtCadastro takes the title's emission date, which createTituloReceberDefault copied from
        // the note.
        tituloParcelaReceber.setDtCadastro(tituloReceber.getDtEmissao());
        tituloParcelaReceber.setUsuarioStamp(notaCliente.getUsuarioStamp());
        // Collects the index entries for a new title; for a saved title the existing entries are
        // updated in place instead.
        List<TituloParcelaRecebIdx> listTitulosParcelasRecebIdx = new ArrayList<>();

        // Runs once per economic index on the note, so a note priced in two indexes produces two
        // values per parcel.
        if (notaCliente.getNotasClientesIdx() != null) {
            for (NotaClienteIdx notaClienteIdx : notaCliente.getNotasClientesIdx()) {
                // The billed amount is the sum of the item values in this entry's index, kept at 4
                // decimals. Each parcel's value is rounded to 2 decimals afterwards.
                Double vlFaturado = 0.0;
                for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
                    Double vlItem = itemNotaCliente.getItemNotaClienteIdx(notaClienteIdx.getParametroIndexador().getIndiceEconomico()).getVlItem();
                    vlFaturado = DecimalUtil.somar(vlFaturado, vlItem, 4);
                }
                // The entry is looked up by this note entry's economic index, then linked to its
                // ParametroIndexador and zeroed before vlTitulo is set.
                TituloParcelaRecebIdx tituloParcelaRecebIdx = createTituloParcelaRecebIdxDefault(notaCliente,
                        tituloParcelaReceber, notaClienteIdx);
                // New titles include vlImposto in the base, and the callers in this class pass 0.
                // Saved titles use the billed value alone.
                if (tituloReceber.getIdTituloReceber() == null) {
                    if (isUltimaParcela) {
                        // Example: 100.00 billed over three parcels of 33.33 percent gives 33.33
                        // and 33.33, and the last takes 100.00 - 66.66 = 33.34, so the parcels add
                        // up exactly.
                        double totalTituloParcelaReceber = getTotalTituloParcelaReceberNrParcela(tituloReceber, notaClienteIdx);
                        tituloParcelaRecebIdx.setVlTitulo(
                                DecimalUtil.roundDouble((vlFaturado + vlImposto) - totalTituloParcelaReceber, 2));
                    } else {
                        tituloParcelaRecebIdx.setVlTitulo(
                                DecimalUtil.roundDouble(((vlFaturado + vlImposto) * peParcela) / 100, 2));
                    }
                } else {
                    if (isUltimaParcela) {
                        // For a saved title the remainder excludes the current parcel by equality
                        // rather than by its list position.
                        double totalTituloParcelaReceber = getTotalTituloParcelaReceber(tituloReceber, tituloParcelaReceber, notaClienteIdx);
                        tituloParcelaRecebIdx.setVlTitulo(DecimalUtil.roundDouble(vlFaturado - totalTituloParcelaReceber, 2));
                    } else {
                        tituloParcelaRecebIdx.setVlTitulo(DecimalUtil.roundDouble((vlFaturado * peParcela) / 100, 2));
                    }
                }
                if (tituloReceber.getIdTituloReceber() == null) {
                    listTitulosParcelasRecebIdx.add(tituloParcelaRecebIdx);
                }
                // Only the note's own index is copied onto the parcel's header fields; other
                // indexes live only in the entries.
                if (notaClienteIdx.getParametroIndexador().getIndiceEconomico().equals(notaCliente.getIndiceEconomico())) {
                    transform(tituloParcelaReceber, tituloParcelaRecebIdx);
                }
            }
        }

        // For a new title the parcel ends up holding exactly the entries built in the loop above,
        // one per note index.
        if (tituloReceber.getIdTituloReceber() == null)
            tituloParcelaReceber.setTitulosParcelasRecebIdx(listTitulosParcelasRecebIdx);
    }

    /**
     * Sums vlTitulo for the given index over every parcel other than the given one; entries match
     * on ParametroIndexador equality.
     */
    private double getTotalTituloParcelaReceber(TituloReceber tituloReceber, TituloParcelaReceber tituloParcelaReceber,
                                                NotaClienteIdx notaClienteIdx) {
        double totalTituloParcelaReceber = 0.00;
        for (TituloParcelaReceber tituloPR : tituloReceber.getTitulosParcelasReceber()) {
            for (TituloParcelaRecebIdx tituloParcelaReceberIdx : tituloPR.getTitulosParcelasRecebIdx()) {
                if (!tituloParcelaReceber.equals(tituloPR)
                        && tituloParcelaReceberIdx.getParametroIndexador().equals(notaClienteIdx.getParametroIndexador())) {
                    totalTituloParcelaReceber += tituloParcelaReceberIdx.getVlTitulo();
                }
            }
        }
        return totalTituloParcelaReceber;
    }

    /**
     * Sums vlTitulo for the given index over all parcels except the one at the last list position.
     * Because the parcel being filled was appended last, this is the total of the parcels before
     * it; with three parcels it adds positions 1 and 2.
     */
    private double getTotalTituloParcelaReceberNrParcela(TituloReceber tituloReceber, NotaClienteIdx notaClienteIdx) {
        double totalTituloParcelaReceber = 0.0d;
        int nrParcelaTeste = 1;
        for (TituloParcelaReceber tituloPR : tituloReceber.getTitulosParcelasReceber()) {
            if (nrParcelaTeste < tituloReceber.getTitulosParcelasReceber().size()) {
                for (TituloParcelaRecebIdx tituloParcelaReceberIdx : tituloPR.getTitulosParcelasRecebIdx()) {
                    if (tituloParcelaReceberIdx.getParametroIndexador().equals(notaClienteIdx.getParametroIndexador())) {
                        totalTituloParcelaReceber += tituloParcelaReceberIdx.getVlTitulo();
                    }
                }
            }
            nrParcelaTeste ++;
        }
        return totalTituloParcelaReceber;
    }

    /**
     * Copies an index entry's amounts onto the parcel's header fields, so the parcel shows its
     * values in the note's own index. vlVariacaoAtiva and vlVariacaoPassiva are not copied.
     */
    private void transform(TituloParcelaReceber tituloParcelaReceber,
                           TituloParcelaRecebIdx tituloParcelaRecebIdx) {
        tituloParcelaReceber.setVlCofinsApropriado(tituloParcelaRecebIdx.getVlCofinsApropriado());
        tituloParcelaReceber.setVlComissaoServico(tituloParcelaRecebIdx.getVlComissaoServico());
        tituloParcelaReceber.setVlComissaoVenda(tituloParcelaRecebIdx.getVlComissaoVenda());
        tituloParcelaReceber.setVlDesconto(tituloParcelaRecebIdx.getVlDesconto());
        tituloParcelaReceber.setVlEncargoFinanceiro(tituloParcelaRecebIdx.getVlEncargoFinanceiro());
        tituloParcelaReceber.setVlFaturaServico(tituloParcelaRecebIdx.getVlFaturaServico());
        tituloParcelaReceber.setVlFaturaVenda(tituloParcelaRecebIdx.getVlFaturaVenda());
        tituloParcelaReceber.setVlIcmsApropriado(tituloParcelaRecebIdx.getVlIcmsApropriado());
        tituloParcelaReceber.setVlImposto(tituloParcelaRecebIdx.getVlImposto());
        tituloParcelaReceber.setVlIndEconomico(tituloParcelaRecebIdx.getVlIndEconomico());
        tituloParcelaReceber.setVlJuroDevido(tituloParcelaRecebIdx.getVlJuroDevido());
        tituloParcelaReceber.setVlJuroPago(tituloParcelaRecebIdx.getVlJuroPago());
        tituloParcelaReceber.setVlJurosAMais(tituloParcelaRecebIdx.getVlJurosAMais());
        tituloParcelaReceber.setVlPisApropriado(tituloParcelaRecebIdx.getVlPisApropriado());
        tituloParcelaReceber.setVlRecebido(tituloParcelaRecebIdx.getVlRecebido());
        tituloParcelaReceber.setVlRetencao(tituloParcelaRecebIdx.getVlRetencao());
        tituloParcelaReceber.setVlTitulo(tituloParcelaRecebIdx.getVlTitulo());
    }

    /**
     * Takes the parcel's entry for the index and resets it. Links, the note's user and the index's
     * vlIndEconomico are set and every amount is zeroed, so a reused entry starts from zero before
     * its value is computed.
     */
    private TituloParcelaRecebIdx createTituloParcelaRecebIdxDefault(NotaCliente notaCliente,
                                                                     TituloParcelaReceber tituloParcelaReceber, NotaClienteIdx notaClienteIdx) {
        TituloParcelaRecebIdx tituloParcelaRecebIdx = tituloParcelaReceber.getTituloParcelaRecebIdx(notaClienteIdx
                .getParametroIndexador().getIndiceEconomico());
        tituloParcelaRecebIdx.setUsuarioStamp(notaCliente.getUsuarioStamp());
        tituloParcelaRecebIdx.setParametroIndexador(notaClienteIdx.getParametroIndexador());
        tituloParcelaRecebIdx.setTituloParcelaReceber(tituloParcelaReceber);
        tituloParcelaRecebIdx.setVlCofinsApropriado(0.0D);
        tituloParcelaRecebIdx.setVlComissaoServico(0.0D);
        tituloParcelaRecebIdx.setVlComissaoVenda(0.0D);
        tituloParcelaRecebIdx.setVlDesconto(0.0D);
        tituloParcelaRecebIdx.setVlEncargoFinanceiro(0.0D);
        tituloParcelaRecebIdx.setVlFaturaServico(0.0D);
        tituloParcelaRecebIdx.setVlFaturaVenda(0.0D);
        tituloParcelaRecebIdx.setVlIcmsApropriado(0.0D);
        tituloParcelaRecebIdx.setVlIndEconomico(notaClienteIdx.getVlIndEconomico());
        tituloParcelaRecebIdx.setVlJuroDevido(0.0D);
        tituloParcelaRecebIdx.setVlJuroPago(0.0D);
        tituloParcelaRecebIdx.setVlJurosAMais(0.0D);
        tituloParcelaRecebIdx.setVlPisApropriado(0.0D);
        tituloParcelaRecebIdx.setVlRecebido(0.0D);
        tituloParcelaRecebIdx.setVlRetencao(0.0D);
        tituloParcelaRecebIdx.setVlTitulo(0.0D);
        tituloParcelaRecebIdx.setVlVariacaoAtiva(0.0D);
        tituloParcelaRecebIdx.setVlVariacaoPassiva(0.0D);
        tituloParcelaRecebIdx.setVlImposto(0.0D);
        return tituloParcelaRecebIdx;
    }

    /**
     * Builds an unsaved title header from the note, with an empty parcel list, series, company,
     * emission date, today's import date, currency and index.
     */
    private TituloReceber createTituloReceberDefault(NotaCliente notaCliente, IndiceEconomico indiceEconomico,
                                                     String usuarioStamp) {
        TituloReceber tituloReceber = new TituloReceber();
        tituloReceber.setTitulosParcelasReceber(new HibernateListModelWrapper<TituloParcelaReceber>(new ArrayList<TituloParcelaReceber>()));
        tituloReceber.setNrSerieCliente(notaCliente.getSerieNotaFiscal().getNrSerie());
        tituloReceber.setEmpresa(notaCliente.getEmpresa());
        tituloReceber.setDtEmissao(notaCliente.getDtEmissao());
        tituloReceber.setDtImportacao(new LocalDate());
        // A client person without representatives stops title creation with a
        // BusinessRuleException before any parcel is built.
        if (notaCliente.getPessoa().getPessoasRepresentantes().size() == 0)
            throw new BusinessRuleException("CLIENTE_DEVE_POSSUIR_REPRESENTANTE", true);
        tituloReceber.setRepresentante(notaCliente.getPessoa());
        tituloReceber.setCliente(notaCliente.getPessoa());
        tituloReceber.setDmLancamentoEfetivado("N");
        tituloReceber.setDmTipoMoeda(notaCliente.getDmTipoMoeda());
        tituloReceber.setIndiceEconomico(indiceEconomico);
        tituloReceber.setUsuaIdLancamentoEfetivado(Integer.valueOf(1));
        tituloReceber.setUsuarioStamp(usuarioStamp);
        return tituloReceber;
    }


    /**
     * Builds one MovimentoCliente per parcel of the linked title, with its commissions and
     * per-index values. Existing movements and index entries are reused only when the parcel is
     * already persisted; otherwise new ones come from TituloReceberBO. It expects parcels to
     * already carry the dates, index entries and header amounts set by geraTituloParcelaReceber.
     */
    public void insertMovimentosClientes(TituloNotaCliente tituloNotaCliente) throws AntaraException {
        TituloReceber tituloReceber = tituloNotaCliente.getTituloReceber();
        NotaCliente notaCliente = tituloNotaCliente.getNotaCliente();
        // Fails before any change when the note's financial event exists but is not a debit.
        validaEventoFinanceiroDebitoParaMovimentoAbertura(notaCliente);
        if (notaCliente.getNotasClientesComissoes() == null)
            notaCliente.setNotasClientesComissoes(new ArrayList<>());
        // sequencia numbers the movements 1, 2, 3 in parcel order.
        double peParcela = 0.0;
        int sequencia = 0;

        IndiceEconomico indiceNotaCliente = tituloNotaCliente.getNotaCliente().getIndiceEconomico();
        String nmUsuarioStamp = tituloNotaCliente.getNotaCliente().getUsuarioStamp();

        for (TituloParcelaReceber tituloParcelaReceber : tituloReceber.getTitulosParcelasReceber()) {
            // The current parcel percentage applies only while the title still has a positive
            // receivable in the note's index. Otherwise the parcel's tax and any new commissions
            // are prorated to zero.
            if (tituloReceber.getVlReceber(indiceNotaCliente).signum() > 0) {
                peParcela = tituloParcelaReceber.getPeParcelaAtual().doubleValue();
            } else {
                peParcela = 0;
            }
            NotaClienteImpostoIdx notaClienteImpostoIdx = tituloNotaCliente.getNotaCliente().getNotaClienteImpostoIdx(indiceNotaCliente, TipoImpostoEnum.ICMS);
            if (notaClienteImpostoIdx != null) {
                // Example: ICMS of 1200.00 on the note and a 25 percent parcel give a parcel tax
                // of 300.00.
                tituloParcelaReceber.setVlImposto(new Double((notaClienteImpostoIdx.getVlImposto() * peParcela) / 100));
            }

            MovimentoCliente movimentoCliente = null;
            // A persisted parcel with movements reuses its first movement, so a rerun updates that
            // movement instead of adding another.
            if (tituloParcelaReceber.getIdTituloParcelaReceber() != null
                    && tituloParcelaReceber.getMovimentosClientes() != null
                    && tituloParcelaReceber.getMovimentosClientes().size() != 0) {
                movimentoCliente = tituloParcelaReceber.getMovimentosClientes().get(0);
            } else {
                movimentoCliente = TituloReceberBO.createMovimentoCliente();
            }
            // Header data comes from the title and note: the index, the predicted payment date as
            // flow date, the event, and the emission date as launch date.
            movimentoCliente.setIndiceEconomico(tituloReceber.getIndiceEconomico());
            movimentoCliente.setUsuarioStamp(nmUsuarioStamp);
            movimentoCliente.setDtFluxo(tituloParcelaReceber.getDtPrevistaPagamento());
            movimentoCliente.setEventoFinanceiro(notaCliente.getEventoFinanceiro());
            movimentoCliente.setDtLancamento(notaCliente.getDtEmissao());

            // Without a financial event the movement is a debit; with one, the earlier validation
            // has already required it to be "D".
            movimentoCliente.setDmDebitoCredito(notaCliente.getEventoFinanceiro() != null ? notaCliente.getEventoFinanceiro().getDmLancamentoDiarioAux() : "D");
            sequencia++;
            movimentoCliente.setSqMovimentoCliente(new Integer(sequencia));
            movimentoCliente.setCliente(tituloReceber.getCliente());
            movimentoCliente.setTituloParcelaReceber(tituloParcelaReceber);
            // Existing commissions are recalculated as percentage × launch amount / 100, using the
            // parcel's value in the note's index, which the movement takes over further below.
            if (movimentoCliente.getMovimentosClientesComissoes() != null
                    && movimentoCliente.getMovimentosClientesComissoes().size() > 0) {
                for (MovimentoClienteComissao movimentoClienteComissao : movimentoCliente
                        .getMovimentosClientesComissoes()) {
                    movimentoClienteComissao.setVlComissao(new Double((movimentoClienteComissao.getPeComissao() * tituloParcelaReceber
                            .getTituloParcelaRecebIdx(indiceNotaCliente).getVlTitulo()) / 100));
                }
            } else {
                List<MovimentoClienteComissao> movimentosClientesComissoes = new ArrayList<>();
                for (NotaClienteComissao notaClienteComissao : notaCliente.getNotasClientesComissoes()) {
                    // Example: a note commission of 500.00 in the note's index and a 40 percent
                    // parcel give 200.00.
                    double valorComissao = (notaClienteComissao.getNotasClientesComissoesIdx(indiceNotaCliente)
                            .getVlComissao() * peParcela) / 100;
                    MovimentoClienteComissao mvtoClienteComissao = new MovimentoClienteComissao();
                    mvtoClienteComissao.setDmPagamentoComissao(notaClienteComissao.getDmPagamentoComissao());
                    mvtoClienteComissao.setMovimentoCliente(movimentoCliente);
                    // Commissions paid as "R" get a single MovimentoComissaoFluxo; every other
                    // payment mode gets a single MovimentoComissaoPagar.
                    if ("R".equals(notaClienteComissao.getDmPagamentoComissao())) {
                        MovimentoComissaoFluxo mvtoComissaoFluxo = new MovimentoComissaoFluxo();
                        mvtoComissaoFluxo.setMovimentoClienteComissao(mvtoClienteComissao);
                        mvtoComissaoFluxo.setUsuarioStamp(nmUsuarioStamp);
                        List<MovimentoComissaoFluxo> movimentosComissoesFluxos = new ArrayList<>();
                        movimentosComissoesFluxos.add(mvtoComissaoFluxo);
                        mvtoClienteComissao.setMovimentosComissoesFluxos(movimentosComissoesFluxos);
                    }
                    else {
                        MovimentoComissaoPagar mvtoComissaoPagar = new MovimentoComissaoPagar();
                        mvtoComissaoPagar.setMovimentoClienteComissao(mvtoClienteComissao);
                        mvtoComissaoPagar.setUsuarioStamp(nmUsuarioStamp);
                        List<MovimentoComissaoPagar> mvtosComissoesPagar = new ArrayList<>();
                        mvtosComissoesPagar.add(mvtoComissaoPagar);
                        mvtoClienteComissao.setMovimentosComissoesPagar(mvtosComissoesPagar);
                    }
                    mvtoClienteComissao.setPeComissao(notaClienteComissao.getPeComissao());
                    mvtoClienteComissao.setRepresentante(notaClienteComissao.getRepresentante());
                    mvtoClienteComissao.setVlComissao(new Double(valorComissao));
                    mvtoClienteComissao.setUsuarioStamp(nmUsuarioStamp);
                    if (movimentoCliente.getMovimentosClientesComissoes() != null
                            && movimentoCliente.getMovimentosClientesComissoes().size() > 0) {
                        movimentosClientesComissoes = movimentoCliente.getMovimentosClientesComissoes();
                    }
                    movimentosClientesComissoes.add(mvtoClienteComissao);
                }
                movimentoCliente.setMovimentosClientesComissoes(movimentosClientesComissoes);
            }

            // Index entries are collected into a new list on each run, which replaces the
            // movement's previous list at the end.
            List<MovimentoClienteIdx> listMovimentosClientesIdx = new ArrayList<>();

            // The parcel's header tax and commissions are in the note's index, and dividing by
            // each entry's vlIndEconomico converts them. Example: a tax of 180.00 with
            // vlIndEconomico 3.6 becomes 50.00.
            for (TituloParcelaRecebIdx tituloParcelaRecebIdx : tituloParcelaReceber.getTitulosParcelasRecebIdx()) {
                tituloParcelaRecebIdx.setVlImposto(
                        DecimalUtil.roundDouble(
                                tituloParcelaReceber.getVlImposto() / tituloParcelaRecebIdx.getVlIndEconomico(), 2));
                tituloParcelaRecebIdx.setVlComissaoServico(DecimalUtil.roundDouble(tituloParcelaReceber.getVlComissaoServico()
                        / tituloParcelaRecebIdx.getVlIndEconomico(), 2));
                tituloParcelaRecebIdx.setVlComissaoVenda(DecimalUtil.roundDouble(tituloParcelaReceber.getVlComissaoVenda()
                        / tituloParcelaRecebIdx.getVlIndEconomico(), 2));
                // When the parcel carries a sale or service invoice amount, the entry's matching
                // field takes the parcel's vlTitulo.
                if (tituloParcelaReceber.getVlFaturaServico() > 0) {
                    tituloParcelaRecebIdx.setVlFaturaServico(DecimalUtil.roundDouble(tituloParcelaReceber.getVlTitulo(), 2));
                }
                if (tituloParcelaReceber.getVlFaturaVenda() > 0) {
                    tituloParcelaRecebIdx.setVlFaturaVenda(DecimalUtil.roundDouble(tituloParcelaReceber.getVlTitulo(), 2));
                }

                MovimentoClienteIdx movimentoClienteIdx = null;
                // Entries on a persisted parcel reuse the movement's entry for the same economic
                // index when one exists.
                if (tituloParcelaReceber.getIdTituloParcelaReceber() != null
                        && movimentoCliente.getMovimentoClienteIdx(tituloParcelaRecebIdx.getParametroIndexador()
                        .getIndiceEconomico()) != null) {
                    movimentoClienteIdx = movimentoCliente.getMovimentoClienteIdx(tituloParcelaRecebIdx
                            .getParametroIndexador().getIndiceEconomico());
                } else {
                    movimentoClienteIdx = TituloReceberBO.createMovimentoClienteIdx();
                }

                movimentoClienteIdx.setParametroIndexador(tituloParcelaRecebIdx.getParametroIndexador());
                // The commission falls back to the service commission when the sale commission is
                // zero.
                movimentoClienteIdx.setVlComissao(tituloParcelaRecebIdx
                        .getVlComissaoVenda() == 0 ? tituloParcelaRecebIdx
                        .getVlComissaoServico() : tituloParcelaRecebIdx
                        .getVlComissaoVenda());
                movimentoClienteIdx.setVlDesconto(tituloParcelaRecebIdx.getVlDesconto());
                movimentoClienteIdx.setVlEncargoFinanceiro(tituloParcelaRecebIdx.getVlEncargoFinanceiro());
                movimentoClienteIdx.setVlImposto(tituloParcelaRecebIdx.getVlImposto());
                movimentoClienteIdx.setVlIndEconomico(tituloParcelaRecebIdx.getVlIndEconomico());
                movimentoClienteIdx.setVlJurosDevido(tituloParcelaRecebIdx.getVlJuroDevido());
                movimentoClienteIdx.setVlLancamento(tituloParcelaRecebIdx.getVlTitulo());
                movimentoClienteIdx.setMovimentoCliente(movimentoCliente);
                movimentoClienteIdx.setUsuarioStamp(nmUsuarioStamp);
                // Only the note's own index feeds the movement header fields.
                if (movimentoClienteIdx.getParametroIndexador().getIndiceEconomico()
                        .equals(indiceNotaCliente)) {
                    movimentoCliente.setVlOutrasDespesas(movimentoClienteIdx.getVlOutrasDespesas());
                    movimentoCliente.setVlDesconto(movimentoClienteIdx.getVlDesconto());
                    movimentoCliente.setVlJuro(movimentoClienteIdx.getVlJuro());
                    movimentoCliente.setVlRecebido(movimentoClienteIdx.getVlRecebido());
                    movimentoCliente.setVlLancamento(movimentoClienteIdx.getVlLancamento());
                    movimentoCliente.setVlEncargoFinanceiro(movimentoClienteIdx.getVlEncargoFinanceiro());
                    movimentoCliente.setVlJurosDevido(movimentoClienteIdx.getVlJurosDevido());
                    movimentoCliente.setVlVariacao(movimentoClienteIdx.getVlVariacao());
                    movimentoCliente.setVlImposto(movimentoClienteIdx.getVlImposto());
                    movimentoCliente.setVlIndEconomico(movimentoClienteIdx.getVlIndEconomico());
                    movimentoCliente.setVlRetencao(movimentoClienteIdx.getVlRetencao());
                    movimentoCliente.setVlComissao(movimentoClienteIdx.getVlComissao());
                }
                listMovimentosClientesIdx.add(movimentoClienteIdx);
            }
            movimentoCliente.setMovimentosClientesIdx(listMovimentosClientesIdx);
            // New parcels receive a one-element movement list; persisted parcels keep their own
            // list, where the reused movement already sits.
            if (tituloParcelaReceber.getIdTituloParcelaReceber() == null) {
                List<MovimentoCliente> listMovimentoCliente = new ArrayList<>();
                listMovimentoCliente.add(movimentoCliente);
                tituloParcelaReceber.setMovimentosClientes(listMovimentoCliente);
            }
        }
    }

    /**
     * Accepts a null event; any other event must have dmLancamentoDiarioAux "D", or a
     * BusinessRuleException is thrown.
     */
    private void validaEventoFinanceiroDebitoParaMovimentoAbertura(NotaCliente notaCliente) {
        if (notaCliente.getEventoFinanceiro() != null && !"D".equals(notaCliente.getEventoFinanceiro().getDmLancamentoDiarioAux()))
            throw new BusinessRuleException("EVENTO_FINANCEIRO_PARA_ABERTURA_DE_TITULOS_RECEBER_DEVE_SER_DE_DEBITO", true);
    }
}
