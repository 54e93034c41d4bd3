package com.belrifen.antara.financeiro.pagar.bo;
import com.belrifen.antara.enums.DebitoCredito;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nExceptionFactory;
import com.belrifen.antara.financeiro.CalculadoraDiasUteis;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.pagar.domain.ConversaoAceite;
import com.belrifen.antara.financeiro.pagar.domain.LiquidacaoConversaoAceiteFactory;
import com.belrifen.antara.financeiro.pagar.domain.LiquidacaoConversaoAceiteService;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorIdx;
import com.belrifen.antara.financeiro.pagar.domain.TituloPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagarIdx;
import com.belrifen.antara.financeiro.pagar.report.ConversaoAceitePagarFilter;
import com.belrifen.antara.financeiro.validation.ValidadorDataVariacaoCambial;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.ConversaoAceitePagar;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParcelaCondicaoPagto;
import com.belrifen.antara.materiais.estoque.bo.ParametroMaterialBO;
import com.belrifen.antara.materiais.estoque.domain.ParametroMaterial;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.TituloNotaFornecedor;
import com.belrifen.antara.util.component.CurrencyIdxUpdate;
import com.belrifen.antara.util.component.CurrencyTaxEvent;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.transactional.annotation.AntaraTransactional;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;
import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

public class TituloPagarBO extends BOTemplate {

    @Resource
    private IndiceEconomicoBO indiceEconomicoBO;

    @Resource
    private CalculadoraDiasUteis calculadoraDiasUteis;

    @Resource
    private ValidadorDataVariacaoCambial validadorDataVariacaoCambial;

    
    private ParametroMaterialBO parametroMaterialBO;

    private ParametroFinanceiroBO parametroFinanceiroBO;

    private TituloParcelaPagar configuraPropriedadesParcelaPagar(TituloParcelaPagar tituloParcelaPagar,
                                                                 ParcelaCondicaoPagto parcelaCondicaoPagamento,
                                                                 NotaFornecedor notaFornecedor,
                                                                 ParametroFinanceiro parametroFinanceiro) throws AntaraException {

        tituloParcelaPagar.setDmLancamentoEfetivado("N");
        tituloParcelaPagar.setNrParcela(parcelaCondicaoPagamento.getSqParcela().toString());
        tituloParcelaPagar.setDmTipoParcela(parcelaCondicaoPagamento.getDmTipoParcela());
        // With automatic acceptance the parcel is accepted on the receipt date; otherwise it has
        // no acceptance date and is marked "N" for note or duplicate until accepted.
        if ("S".equals(parametroFinanceiro.getDmAceiteAutomatico())) {
            tituloParcelaPagar.setDtAceite(notaFornecedor.getDtRecebimento());
        } else {
            tituloParcelaPagar.setDtAceite(null);
            tituloParcelaPagar.setDmNotaDuplicata("N");
        }
        // The due date is the issue date plus the term in days; for example, issued on the 10th
        // with a 30-day term gives a due date 30 days later, and the planned payment date is then
        // moved to the next working day.
        tituloParcelaPagar.setDtVencimento(notaFornecedor.getDtEmissao().plusDays(parcelaCondicaoPagamento.getNrPrazo().intValue()));
        tituloParcelaPagar.setDtPrevistaPagamento(calculadoraDiasUteis.retornaProximaDataUtil(tituloParcelaPagar.getDtVencimento(), notaFornecedor.getEmpresa() ));

        IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(notaFornecedor.getEmpresa());
        for (TituloParcelaPagarIdx idx : tituloParcelaPagar.getTitulosParcelasPagarIdx()) {
            // Every index value is converted at the note's issue date, not the due date, so all
            // parcels of one note share the same rate.
            idx.setVlTitulo(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao()
                    , indiceEmpresa
                    , notaFornecedor.getIndiceEconomico()
                    , idx.getParametroIndexador().getIndiceEconomico()
                    , tituloParcelaPagar.getVlTitulo()));

            idx.setVlImposto(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao()
                    , indiceEmpresa
                    , notaFornecedor.getIndiceEconomico()
                    , idx.getParametroIndexador().getIndiceEconomico()
                    , tituloParcelaPagar.getVlImposto() != null ? tituloParcelaPagar.getVlImposto() : new Double(0)
            ));

            idx.setVlRetencao(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao()
                    , indiceEmpresa
                    , notaFornecedor.getIndiceEconomico()
                    , idx.getParametroIndexador().getIndiceEconomico()
                    , tituloParcelaPagar.getVlRetencao() != null ? tituloParcelaPagar.getVlRetencao() : new Double(0)
            ));
        }//for (TituloParcelaPagarIdx idx : tituloParcelaPagar.getTitulosParcelasPagarIdx())


        // Replaces any existing movements, so each call leaves exactly one opening movement on the
        // parcel.
        tituloParcelaPagar.setMovimentosFornecedores(new ArrayList<MovimentoFornecedor>());

        MovimentoFornecedor movimentoFornecedor;
        // The note's own financial event wins; the material parameter's event is the fallback, and
        // when neither exists the note cannot produce a payable.
        if (notaFornecedor.getEventoFinanceiro() != null){
            movimentoFornecedor = criaMovimentoFornecedorNotaEntrada(tituloParcelaPagar,notaFornecedor.getEventoFinanceiro());
        } else {
            initializeParametroMaterialBO();
            ParametroMaterial parametroMaterial = parametroMaterialBO.get(notaFornecedor.getEmpresa());
            if (parametroMaterial.getEventoFinanceiro() == null ){
                throw I18nExceptionFactory.xNaoPossuiYI18nException("NOTA_FORNECEDOR", "EVENTO_FINANCEIRO");
            }
            movimentoFornecedor = criaMovimentoFornecedorNotaEntrada(tituloParcelaPagar,parametroMaterial.getEventoFinanceiro());
        }

        tituloParcelaPagar.getMovimentosFornecedores().add(movimentoFornecedor);

        return tituloParcelaPagar;
    }


    /**
     * Marks every title, parcel and movement of the note as effective on the receipt date and
     * saves each title; a note with no titles is left untouched.
     */
    public void liberaPagamentos(NotaFornecedor notaFornecedor) throws AntaraException {
        if (notaFornecedor.getTitulosNotasFornecedores() != null
                &&  notaFornecedor.getTitulosNotasFornecedores().size() > 0) {
            for (TituloNotaFornecedor tituloNotaFornecedor : notaFornecedor.getTitulosNotasFornecedores()){
                tituloNotaFornecedor.getTituloPagar().setDmLancamentoEfetivado("S");
                tituloNotaFornecedor.getTituloPagar().setDmNotaLiberada("S");
                for(TituloParcelaPagar tituloParcelaPagar :  tituloNotaFornecedor.getTituloPagar().getTitulosParcelasPagar()){
                    tituloParcelaPagar.setDmLancamentoEfetivado("S");
                    tituloParcelaPagar.setDtEntrada(notaFornecedor.getDtRecebimento());
                    for (MovimentoFornecedor movFornecedor : tituloParcelaPagar.getMovimentosFornecedores()){
                        movFornecedor.setDmLancamentoEfetivado("S");
                        movFornecedor.setDtLancamento(notaFornecedor.getDtRecebimento());
                        // A movement that already has a flow account keeps it; otherwise the
                        // parcel's event comes before the movement's own event, and with neither
                        // the account stays null.
                        if (movFornecedor.getContaFluxo() == null){
                            if (tituloParcelaPagar.getEventoFinanceiro() != null){
                                movFornecedor.setContaFluxo(tituloParcelaPagar.getEventoFinanceiro().getContaFluxoDestino());
                            } else if (movFornecedor.getEventoFinanceiro() != null){
                                movFornecedor.setContaFluxo(movFornecedor.getEventoFinanceiro().getContaFluxoDestino());
                            }
                        }
                    } //for (MovimentoFornecedor movFornecedor : tituloParcelaPagar.getMovimentosFornecedores())
                } //for (TituloParcelaPagar tituloParcelaPagar : tituloNotaFornecedor.getTituloPagar().getTitulosParcelasPagar())

                dao.save(tituloNotaFornecedor.getTituloPagar());
            }//for (TituloNotaFornecedor tituloNotaFornecedor : notaFornecedor.getTitulosNotasFornecedores())
        } //if (notaFornecedor.getTitulosNotasFornecedores() != null && notaFornecedor.getTitulosNotasFornecedores().size() > 0)
    }

    public void cancelaTitulosAPagar(NotaFornecedor notaFornecedor , String dmCancelaAnula) throws AntaraException{
        initializeParametroFinanceiroBO();
        ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO.getThrowingException(notaFornecedor.getEmpresa().getCdEmpresa());

        // Receipt dates on or before the payables closing date are rejected; a null closing date
        // means payables were never closed and any date may be cancelled.
        if (parametroFinanceiro != null &&
                parametroFinanceiro.getDtEncerraContasPagar() != null &&
                (notaFornecedor.getDtRecebimento().isBefore(parametroFinanceiro.getDtEncerraContasPagar()) ||
                        notaFornecedor.getDtRecebimento().isEqual(parametroFinanceiro.getDtEncerraContasPagar()))) {
            throw new BusinessRuleException("CONTAS_A_PAGAR_JA_ENCERRADO", true);
        }

        validadorDataVariacaoCambial.validateNotaFornecedor(notaFornecedor,true);

        for (TituloNotaFornecedor tituloNota : notaFornecedor.getTitulosNotasFornecedores()) {
            TituloPagar tituloPagar = tituloNota.getTituloPagar();
            tituloPagar.setDmLancamentoEfetivado("N");
            for (TituloParcelaPagar tituloParcelaPagar : tituloPagar.getTitulosParcelasPagar()) {
                tituloParcelaPagar.setDmLancamentoEfetivado("N");
                // Any situation other than "0" stops the whole cancellation, but flags already set
                // to "N" on earlier parcels and titles stay changed in memory, so the caller's
                // transaction must roll back on this exception.
                if (!"0".equals(tituloParcelaPagar.getDmSituacao())) {
                    throw new BusinessRuleException("TITULO_PAGAR_COM_LIQUIDACAO_PARCIAL_OU_TOTAL", true);
                }
                for (MovimentoFornecedor mofo : tituloParcelaPagar.getMovimentosFornecedores()) {
                    mofo.setDmLancamentoEfetivado("N");
                }
            }
            // For "E" or "C" the title and its link to the note are deleted; any other value only
            // marks the title and its parcels and movements as not effective and updates it.
            if ("E".equals(dmCancelaAnula) || "C".equals(dmCancelaAnula)) {
                // The history is deleted before the link and again after the flush, so rows
                // created in between are removed as well; the title itself is deleted only after
                // both flushes, so no dependent row still points at it.
                this.deletaHistoricoTitulo(tituloPagar);

                this.dao.delete(tituloNota);

                dao.flush();
                this.deletaHistoricoTitulo(tituloPagar);

                dao.flush();
                this.dao.delete(tituloPagar);
            } else {
                this.dao.update(tituloPagar);
            }
        }
    }

    public MovimentoFornecedor criaMovimentoFornecedorNotaEntrada(TituloParcelaPagar tituloParcelaPagar, EventoFinanceiro eventoFinanceiro) throws AntaraException{

        // Uses a separately created business object rather than the injected field, so this method
        // also works when the class is built outside the container.
        IndiceEconomicoBO indiceEconomicoBO = (IndiceEconomicoBO) XMLBusinessFactory.create("IndiceEconomicoBO");

        IndiceEconomico indiceEmpresaLogada  = indiceEconomicoBO.get(tituloParcelaPagar.getTituloPagar().getEmpresa());
        IndiceEconomico indiceNota = tituloParcelaPagar.getTituloPagar().getIndiceEconomico();

        //Cria Movimento Fornecedor
        MovimentoFornecedor mvtoFornecedor = new MovimentoFornecedor();
        List<MovimentoFornecedorIdx> listMovimentosFornecedoresIdx = new ArrayList<MovimentoFornecedorIdx>();
        listMovimentosFornecedoresIdx = criaMovimentoFornecedorIdx(tituloParcelaPagar.getTituloPagar().getEmpresa(), tituloParcelaPagar.getTituloPagar().getDtEmissao());
        for (MovimentoFornecedorIdx mvtoFornecedorIdx : listMovimentosFornecedoresIdx) {
            mvtoFornecedorIdx.setMovimentoFornecedor(mvtoFornecedor);
            mvtoFornecedorIdx.setUsuarioStamp(tituloParcelaPagar.getUsuarioStamp());
            // Copies the rate already stored on the parcel for this index so the movement and the
            // parcel use the same rate; with no matching parcel row the movement row keeps its own
            // rate.
            TituloParcelaPagarIdx tituloParcelaPagarIdx = tituloParcelaPagar.getTituloParcelaPagarIdx(mvtoFornecedorIdx.getIndice());
            if (tituloParcelaPagarIdx != null) {
                mvtoFornecedorIdx.setVlIndEconomico(tituloParcelaPagarIdx.getVlIndEconomico());
            }
            mvtoFornecedorIdx.setVlLancamento(indiceEconomicoBO.converteValor(tituloParcelaPagar.getTituloPagar().getDtEmissao(), indiceEmpresaLogada, indiceNota,
                    mvtoFornecedorIdx.getParametroIndexador().getIndiceEconomico(), tituloParcelaPagar.getVlTitulo(indiceNota)));

        }


        IndiceEconomico indiceEconomico = tituloParcelaPagar.getTituloPagar().getIndiceEconomico();
        TituloParcelaPagarIdx tituloParcelaPagarIdx = tituloParcelaPagar.getTituloParcelaPagarIdx(indiceEconomico);
        // Requires an index row for the note's own currency; if none exists the lookup returns
        // null and this line fails with a NullPointerException.
        CurrencyTaxEvent event = new CurrencyTaxEvent(indiceEconomico, tituloParcelaPagarIdx.getVlIndEconomico(), indiceEconomico);
        event.setIndiceBase(indiceEmpresaLogada);
        CurrencyIdxUpdate currencyIdxUpdate = new CurrencyIdxUpdate();
        // Recomputes vlLancamento of every index row from the note currency's rate, replacing the
        // converted values set in the loop above.
        currencyIdxUpdate.update(event, listMovimentosFornecedoresIdx, "vlLancamento");


        mvtoFornecedor.setMovimentosFornecedoresIdx(listMovimentosFornecedoresIdx);

        // Always the first movement of the parcel, a credit, not reversed and not exported;
        // interest, discount, surcharge, variations and amount paid start at zero.
        mvtoFornecedor.setSqMovimentoFornecedor(new Integer(1));
        mvtoFornecedor.setDmLancamentoEfetivado("N");
        mvtoFornecedor.setDmDebitoCredito(DebitoCredito.CREDITO);
        mvtoFornecedor.setDmLancamentoEstornado("N");
        mvtoFornecedor.setDmConfirmaExportacao("N");
        mvtoFornecedor.setDmNotaDuplicata("D");
        mvtoFornecedor.setDtFluxo(tituloParcelaPagar.getDtPrevistaPagamento());
        mvtoFornecedor.setDtLancamento(tituloParcelaPagar.getDtEntrada());
        // Processing date is the server's current date, not the note's date.
        mvtoFornecedor.setDtProcessamento(new LocalDate());
        mvtoFornecedor.setEventoFinanceiro(eventoFinanceiro);
        mvtoFornecedor.setTituloParcelaPagar(tituloParcelaPagar);
        mvtoFornecedor.setUsuaIdLancamentoEfetivado(new Integer(1));
        mvtoFornecedor.setUsuarioStamp(tituloParcelaPagar.getUsuarioStamp());
        mvtoFornecedor.setVlJuro(new Double(0));
        mvtoFornecedor.setVlDesconto(new Double(0));
        mvtoFornecedor.setVlAcrescimo(new Double(0));
        mvtoFornecedor.setVlVariacaoAtiva(new Double(0));
        mvtoFornecedor.setVlOutrasDespesas(new Double(0));
        mvtoFornecedor.setVlVariacaoPassiva(new Double(0));
        mvtoFornecedor.setVlIndEconomico(tituloParcelaPagar.getVlIndEconomico());
        mvtoFornecedor.setVlLancamento(tituloParcelaPagar.getVlTitulo());
        mvtoFornecedor.setVlImposto(tituloParcelaPagar.getVlImposto() != null ? tituloParcelaPagar.getVlImposto() : new Double(0));
        mvtoFornecedor.setVlRetencao(tituloParcelaPagar.getVlRetencao() != null ? tituloParcelaPagar.getVlRetencao() : new Double(0));
        mvtoFornecedor.setVlPago(new Double(0));
        mvtoFornecedor.setIndiceEconomico(indiceNota);


        return mvtoFornecedor;
    }

    /**
     * Lists only parcels still open (situation "0"), not yet converted and from released notes,
     * sorted by issue date, title number and parcel number; the date range applies only when both
     * ends are given.
     */
    public List<ConversaoAceitePagar> pesquisaTituloConversaoAceite(ConversaoAceitePagarFilter filter)throws AntaraException{
        List<ConversaoAceitePagar> list = new ArrayList<ConversaoAceitePagar>();

        // Prepara o HQL
        HQLBuilder hql = new HQLBuilder();
        hql.append("select tipa.idTituloPagar ");
        hql.append("      ,tipa.nrTituloFornecedor ");
        hql.append("      ,tipa.dtEmissao ");
        hql.append("      ,tipp.dtVencimento ");
        hql.append("      ,empr.cdEmpresa ");
        hql.append("      ,port.cdPortador ");
        hql.append("      ,port.nmFantasia ");
        hql.append("      ,forn.cdPessoa ");
        hql.append("      ,forn.nmRazaoSocial ");
        hql.append("      ,tippIdx.vlTitulo ");
        hql.append("      ,tippIdx.vlDescontoAcrescimo ");
        hql.append("      ,tipp.vlTitulo ");
        hql.append("      ,tipp.vlDescontoAcrescimo ");
        hql.append("      ,tipp.nrParcela ");
        hql.append("      ,tipp.idTituloParcelaPagar ");
        hql.append("      ,tipa.nrSerieTituloFornecedor ");

        hql.append("from TituloPagar as tipa ");
        hql.append("inner join tipa.titulosParcelasPagar as tipp ");
        hql.append("left join tipp.titulosParcelasPagarIdx as tippIdx ");
        hql.append("inner join tipa.fornecedor as forn ");
        hql.append("inner join tipp.portador as port ");
        hql.append("inner join tipa.empresa as empr ");
        hql.append("left join tippIdx.parametroIndexador as pain ");
        hql.append("left join pain.indiceEconomico as inec ");
        hql.append("where empr.cdEmpresa = :cdEmpresa ", filter.getEmpresa().getCdEmpresa());
        hql.appendParser("forn.cdPessoa", filter.getFornecedores(), true);

        if (filter.getDtInicial() != null && filter.getDtFinal() != null) {
            hql.append("   and tipa.dtEmissao between :dtInicial ", filter.getDtInicial());
            hql.append(" and :dtFinal ", filter.getDtFinal());
        }
        if (filter.getIndiceEconomico() != null) {
            // The null test keeps parcels that have no index row; without it the left join would
            // behave like an inner join and drop them.
            hql.append("   and (inec is null or inec.idIndiceEconomico = :idIndice ) ", filter.getIndiceEconomico().getIdIndiceEconomico());
        }
        hql.append("   and tipp.dmSituacao = \'0\'");
        hql.append("   and tipp.dmConvertido = 'N' ");
        hql.append("   and tipa.dmNotaLiberada = 'S' ");
        hql.append("order by tipa.dtEmissao, tipa.nrTituloFornecedor, tipp.nrParcela ");


        List<Object[]> list1 = this.dao.namedQuery(hql.toString(), hql.toNamedParameters());

        List<ConversaoAceitePagar> result = new ArrayList<ConversaoAceitePagar>();
        for (Object[ ] obj : list1) {
            ConversaoAceitePagar conversaoAceite = new ConversaoAceitePagar();
            conversaoAceite.setDmSelecionada("N");
            conversaoAceite.setIdTituloPagar((Integer)obj[0]);
            // Column positions follow the select list: 0 title id, 13 parcel number, 14 parcel id,
            // 15 series; adding or reordering a selected field shifts every index here.
            conversaoAceite.setIdTituloParcelaPagar((Integer)obj[14]);
            conversaoAceite.setNrTituloFornecedor((String)obj[1]);
            conversaoAceite.setNrParcela((String) obj[13]);
            conversaoAceite.setDtEmissao((LocalDate)obj[2]);
            conversaoAceite.setDtVencimento((LocalDate)obj[3]);
            conversaoAceite.setCdEmpresa((Integer)obj[4]);
            conversaoAceite.setCdPortador((Integer)obj[5]);
            conversaoAceite.setNmPortador((String)obj[6]);
            conversaoAceite.setCdFornecedor((Integer)obj[7]);
            conversaoAceite.setNmFornecedor((String)obj[8]);
            // A parcel with no index row comes back from the left join with nulls in columns 9 and
            // 10, so the parcel's own value and discount or surcharge in columns 11 and 12 are
            // used instead.
            conversaoAceite.setVlTitulo(obj[9] != null ? (Double)obj[9] : (Double)obj[11]);
            conversaoAceite.setVlDescontoAcrescimo(obj[10] != null ? (Double)obj[10] : (Double)obj[12]);
            conversaoAceite.setNrSerieTituloFornecedor((String)obj[15]);
            result.add(conversaoAceite);
        }
        return result;
    }


    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public TituloPagar geraConversaoAceite(TituloPagar tituloPagar, Set<Integer> idTitulosLiquidar, ConversaoAceite conversaoAceite) {
        // Configura propriedades da tituloPagar.
        TituloPagar tituloPagarSave = tituloPagar;
        // Changes the given object in place, so the caller's title gets these flags and loses its
        // links to supplier notes.
        tituloPagarSave.setDmTipoMoeda("N");
        tituloPagarSave.setDmNotaLiberada("S");
        tituloPagarSave.setDmAdiantamento("N");
        tituloPagarSave.setDmLancamentoEfetivado("S");
        tituloPagarSave.setCredor(tituloPagar.getFornecedor());
        tituloPagarSave.setUsuaIdLancamentoEfetivado(conversaoAceite.getUsuarioAntara().getIdUsuario());
        tituloPagarSave.setTitulosNotasFornecedores(new ArrayList<TituloNotaFornecedor>());

        // Gera o AP da conversão
        for (TituloParcelaPagar tituloParcelaPagar : tituloPagarSave.getTitulosParcelasPagar()) {
            // configura TituloAPagar
            this.setDadosTituloParcelaPagar(tituloParcelaPagar);
            // gera MovimentoFornecedor de Abertura
            this.criaMovimentoFornecedorAbertura(tituloParcelaPagar, conversaoAceite.getEventoFinanceiroAbertura());
        }

        // Grava TituloPagar
        this.saveTituloPagar(tituloPagarSave);

        // recupera a lista de parcelas para liquidar
        List<TituloParcelaPagar> listTitulosParcelasAtuais = new ArrayList<TituloParcelaPagar>();
        // Takes the parcels after saving so the copy holds the stored parcels used for the
        // conversion.
        for (TituloParcelaPagar tituloParcelaPagar : tituloPagarSave.getTitulosParcelasPagar()) {
            listTitulosParcelasAtuais.add(tituloParcelaPagar);
        }

        // Gera TituloPagar para liquidar
        List<TituloParcelaPagar> listLiq = criaTituloPagarConversao(listTitulosParcelasAtuais, idTitulosLiquidar);

        // Liquida os AP selecionados
        ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO.get(tituloPagar.getEmpresa().getCdEmpresa());
        // The settlement strategy depends on the company's financial parameters.
        LiquidacaoConversaoAceiteService liquidacaoConversaoAceiteService = LiquidacaoConversaoAceiteFactory.get(parametroFinanceiro);
        this.liquidaTituloPagarConversaoAceite(listLiq, liquidacaoConversaoAceiteService, conversaoAceite);

        return tituloPagarSave;
    }

}
