package com.belrifen.antara.financeiro.pagar.bo;

import com.belrifen.antara.enums.DebitoCredito;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.financeiro.CalculadoraDiasUteis;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.pagar.MovimentoFornecedorAberturaBuilder;
import com.belrifen.antara.financeiro.pagar.domain.ConversaoAceite;
import com.belrifen.antara.financeiro.pagar.domain.LiquidacaoConversaoAceiteService;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.pagar.domain.TituloPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloPagarConversao;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagarIdx;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorIdx;
import com.belrifen.antara.materiais.recebimento.domain.TituloNotaFornecedor;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.dao.BOTemplate;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.transactional.annotation.AntaraTransactional;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

public class TituloPagarBO extends BOTemplate {

    @Resource
    private IndiceEconomicoBO indiceEconomicoBO;

    @Resource
    private CalculadoraDiasUteis calculadoraDiasUteis;

    /**
     * Fills the fixed defaults for a new parcela. Feriado and financial-parameter BOs are
     * initialized first.
     */
    private TituloParcelaPagar setDadosTituloParcelaPagar(TituloParcelaPagar tituloParcelaPagar) throws AntaraException {
        initializeFeriadoBO();
        initializeParametroFinanceiroBO();

        tituloParcelaPagar.setDmVendor("N");
        tituloParcelaPagar.setDmSituacao("0");
        tituloParcelaPagar.setDmBloqueado("N");
        tituloParcelaPagar.setDmConvertido("N");
        tituloParcelaPagar.setDmDebitoEmConta("N");
        tituloParcelaPagar.setDmNotaDuplicata("D");
        tituloParcelaPagar.setVlPago(new Double(0));
        tituloParcelaPagar.setVlImposto(new Double(0));
        tituloParcelaPagar.setVlRetencao(new Double(0));
        tituloParcelaPagar.setDmLancamentoEfetivado("S");
        tituloParcelaPagar.setDtAceite(new LocalDate());
        // The entry date is the title's issue date. Acceptance and processing dates are today.
        tituloParcelaPagar.setDtEntrada(tituloParcelaPagar.getTituloPagar().getDtEmissao());
        tituloParcelaPagar.setUsuaIdLancamentoEfetivado(new Integer(1));
        tituloParcelaPagar.setDtProcessamento(new LocalDate());

        // The expected payment date is the due date moved to the next working day, using the title
        // company's calendar.
        tituloParcelaPagar.setDtPrevistaPagamento(calculadoraDiasUteis.retornaProximaDataUtil(tituloParcelaPagar.getDtVencimento(), tituloParcelaPagar.getTituloPagar().getEmpresa()));

        // A null discount or surcharge becomes zero. A value that is already set is kept.
        if (tituloParcelaPagar.getVlDescontoAcrescimo() == null)
            tituloParcelaPagar.setVlDescontoAcrescimo(new Double(0));

        return tituloParcelaPagar;
    }

    public void criaMovimentoFornecedorAbertura(TituloParcelaPagar tituloParcelaPagar,
                                                EventoFinanceiro eventoAbertura) throws AntaraException {
        // The title's own index comes first. Only when it has none is the company's default index
        // used.
        IndiceEconomico indice = tituloParcelaPagar.getTituloPagar().getIndiceEconomico() == null
                ? indiceEconomicoBO.get(tituloParcelaPagar.getTituloPagar().getEmpresa())
                : tituloParcelaPagar.getTituloPagar().getIndiceEconomico();
        MovimentoFornecedorAberturaBuilder movimentoFornecedorBuilder = new MovimentoFornecedorAberturaBuilder(indice);
        MovimentoFornecedor movimentoFornecedor = movimentoFornecedorBuilder.build(tituloParcelaPagar);
        // Each index line is pointed back at its movement, because the builder's lines do not
        // carry that reference.
        movimentoFornecedor.getMovimentosFornecedoresIdx().forEach(idx -> idx.setMovimentoFornecedor(movimentoFornecedor));
        movimentoFornecedor.setEventoFinanceiro(eventoAbertura);
        // The flow account is the event's destination account.
        movimentoFornecedor.setContaFluxo(eventoAbertura.getContaFluxoDestino());
    }

    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public TituloPagar saveTituloPagar(TituloPagar tituloPagar) throws AntaraException {
        try {
            // Orphans are deleted and flushed before the save, so the rows removed from the graph
            // are gone from the database before the new state is written. Saving first could meet
            // constraints still held by the old children.
            dao.deleteOrphansFirst(tituloPagar);

            // The flush sends the orphan deletes now rather than leaving the session to order them
            // against the inserts and updates of the save.
            dao.flush();

            dao.save(tituloPagar);
            return tituloPagar;
        } catch (AntaraException e) {
            throw e;
        } catch (Exception e) {
            throw new SystemException(e);
        }
    }

    /**
     * Each parcela is liquidated and saved in list order. An empty list does nothing.
     */
    public void liquidaTituloPagarConversaoAceite(List<TituloParcelaPagar> list, LiquidacaoConversaoAceiteService liquidacaoConversaoAceiteService, ConversaoAceite conversaoAceite) throws AntaraException {
        try {
            for (TituloParcelaPagar tituloParcelaPagar : list) {
                tituloParcelaPagar.setDmSituacao("2");
                tituloParcelaPagar.setDmConvertido("S");
                tituloParcelaPagar.setDtPagamento(new LocalDate());
                tituloParcelaPagar.setDtAceite(new LocalDate());
                // The paid amount is set to the full title value, and the situation becomes "2"
                // before the liquidation service runs.
                tituloParcelaPagar.setVlPago(tituloParcelaPagar.getVlTitulo());
                // Liquidation runs before the save, so any state the service sets on the parcela
                // is persisted with it.
                liquidacaoConversaoAceiteService.liquidar(tituloParcelaPagar, conversaoAceite);
                dao.save(tituloParcelaPagar);
            }
        } catch (AntaraException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            throw new SystemException(e);
        }
    }

    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void cancelaMovimentoAberturaExcluindoDemaisMovtos(TituloParcelaPagar tituloParcelaPagar) throws AntaraException {
        try {
            Iterator<MovimentoFornecedor> iterator = tituloParcelaPagar.getMovimentosFornecedores().iterator();
            while (iterator.hasNext()) {
                MovimentoFornecedor movimentoFornecedor = iterator.next();
                // mantem apenas os movimentos de credito nao estornados
                if (movimentoFornecedor.getDmDebitoCredito() != DebitoCredito.CREDITO || !"N".equals(movimentoFornecedor.getDmLancamentoEstornado()))
                    iterator.remove();
            }
            // The abertura movement is marked "C" after the loop. It is read through its own
            // getter, so it changes even if the loop removed it from the collection.
            tituloParcelaPagar.getMovimentoAbertura().setDmLancamentoEstornado("C");
        } catch (AntaraException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            throw new SystemException(e);
        }
    }

    private List<TituloParcelaPagar> criaTituloPagarConversao(List<TituloParcelaPagar> listTitulosParcelasAtuais, Set<Integer> idTitulosLiquidado) throws AntaraException {
        try {

            HashMap<String, Object> mapLiquidado = new HashMap<String, Object>();
            StringBuffer hqlLiquidado = new StringBuffer();

            hqlLiquidado.append("select tipp ");
            hqlLiquidado.append("from TituloParcelaPagar as tipp ");
            hqlLiquidado.append("inner join tipp.tituloPagar as tipa ");
            hqlLiquidado.append("inner join tipa.fornecedor as forn ");
            hqlLiquidado.append("inner join tipa.empresa as empr ");

            // The ids come from the set passed in. Ids that match no parcela are skipped, so the
            // returned list can be shorter than the set.
            hqlLiquidado.append("where tipp.idTituloParcelaPagar in (:idTitulosLiquidado) ");
            mapLiquidado.put("idTitulosLiquidado", idTitulosLiquidado);

            List<TituloParcelaPagar> listLiquidado = dao.namedQuery(hqlLiquidado.toString(), mapLiquidado);

            // Every current parcela is linked to every liquidated parcela found. With 2 current
            // and 3 liquidated this saves 6 conversion rows.
            for (TituloParcelaPagar tituloParcelaAtual : listTitulosParcelasAtuais) {
                for (TituloParcelaPagar tituloParcelaLiquidado : listLiquidado) {
                    TituloPagarConversao tituloPagarConversao = new TituloPagarConversao();
                    tituloPagarConversao.setTituloParcelaPagarAtual(tituloParcelaAtual);
                    tituloPagarConversao.setTituloParcelaPagar(tituloParcelaLiquidado);
                    tituloPagarConversao.setDataStamp(DateUtils.truncatedToday());
                    // The conversion row takes its user stamp from the current parcela, not from
                    // the liquidated one.
                    tituloPagarConversao.setUsuarioStamp(tituloParcelaAtual.getUsuarioStamp());

                    dao.save(tituloPagarConversao);
                }
            }
            return listLiquidado;
        } catch (AntaraException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            throw new SystemException(e);
        }
    }

    //Retorna uma lista de títulos a partir de uma lista de parcelas a pagar.
    public List<TituloPagar> retornaTitulos(Set<Integer> listIdsSelecionados) throws AntaraException {
        HashMap<String, Object> map = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();

        hql.append("select tipa ");
        hql.append("from TituloPagar as tipa ");
        hql.append("inner join tipa.titulosParcelasPagar as tipp ");

        hql.append("where tipp.idTituloParcelaPagar in (:listIdsSelecionados) ");
        map.put("listIdsSelecionados", listIdsSelecionados);

        // Titles come back ordered by issue date. A title with several selected parcelas comes
        // from the join once for each of them.
        hql.append(" order by tipa.dtEmissao ");

        return dao.namedQuery(hql.toString(), map);
    }

    public List<TituloParcelaPagarIdx> criaTituloParcelaPagarIdx(Empresa empresa, Date data) throws AntaraException {
        // These BOs are created through the factory, not injected.
        ParametroIndexadorBO parametroIndexadorBo = (ParametroIndexadorBO) XMLBusinessFactory.create("ParametroIndexadorBO");
        IndiceEconomicoBO indiceBo = (IndiceEconomicoBO) XMLBusinessFactory.create("IndiceEconomicoBO");

        List<ParametroIndexador> list = parametroIndexadorBo.getParametrosIndexadores(empresa);

        // Stays null when there are no indexer parameters, so callers must tell null apart from an
        // empty list.
        List<TituloParcelaPagarIdx> result = null;

        if (list != null) {
            result = new ArrayList<TituloParcelaPagarIdx>();
            IndiceEconomico indiceEmpresa = indiceBo.get(empresa);
            for (ParametroIndexador parametroIndexador : list) {
                TituloParcelaPagarIdx tituloParcelaPagarIdx = new TituloParcelaPagarIdx();

                tituloParcelaPagarIdx.setParametroIndexador(parametroIndexador);

                ValorIndiceEconomico id = new ValorIndiceEconomico();

                id.setDtValorIndEconomico(data);
                id.setIndiceEconomico(parametroIndexador.getIndiceEconomico());

                // o indice da propria empresa vale sempre 1
                Double vlIndEconomico = new Double(1);

                // The company's own index keeps the value 1. Any other index is looked up by index
                // and date, so a missing rate for that date surfaces from indiceBo.get, not here.
                if (!id.getIndiceEconomico().equals(indiceEmpresa)) {
                    vlIndEconomico = indiceBo.get(id).getVlIndEconomico();
                }

                tituloParcelaPagarIdx.setVlIndEconomico(vlIndEconomico);

                // Every amount starts at zero. Only the index parameter and its rate are filled in
                // here.
                tituloParcelaPagarIdx.setVlTitulo(new Double(0));
                tituloParcelaPagarIdx.setVlDescontoAcrescimo(new Double(0));
                tituloParcelaPagarIdx.setVlPago(new Double(0));
                tituloParcelaPagarIdx.setVlImposto(new Double(0));
                tituloParcelaPagarIdx.setVlVariacaoAtiva(new Double(0));
                tituloParcelaPagarIdx.setVlVariacaoPassiva(new Double(0));
                tituloParcelaPagarIdx.setVlRetencao(new Double(0));

                result.add(tituloParcelaPagarIdx);
            }
        }

        return result;
    }

    public String retornaPrimeiraParcelaFornecedor(Integer cdPessoa) throws AntaraException {
        List<Object> params = new ArrayList<Object>();
        String nrParcela = null;

        StringBuffer hql = new StringBuffer();
        // The minimum is taken on nrParcela as stored, whatever ordering its column type gives.
        hql.append("select min(tipp.nrParcela) ");
        hql.append("from TituloParcelaPagar as tipp ");
        hql.append("inner join tipp.tituloPagar as tipa ");
        hql.append("inner join tipa.fornecedor as forn ");

        hql.append("where forn.cdPessoa = ? ");
        params.add(cdPessoa);

        List<String> result = dao.query(hql.toString(), params.toArray());

        // The min() query returns a single row, which holds null when the supplier has no
        // parcelas. The result is then null.
        if (result != null && result.size() > 0) {
            if (result.get(0) != null)
                nrParcela = result.get(0);
        }

        return nrParcela;
    }

    //Verifica se determinado EF possui TipoOperacaoBanco.
    public boolean verificaExistenciaTipoOperacaoBanco(EventoFinanceiro eventoFinanceiro) throws AntaraException {
        List<Object[]> list = new ArrayList<Object[]>();
        StringBuffer hql = new StringBuffer();
        hql.append("select evfi ");
        hql.append("from EventoFinanceiro as evfi ");
        hql.append("inner join evfi.tipoOperacaoBco as tiop ");
        hql.append("where tiop.idTipoOperacaoBco is not null ");
        hql.append("and evfi.idEventoFinanceiro = ? ");

        list = (List<Object[]>) dao.query(hql.toString(), eventoFinanceiro.getIdEventoFinanceiro());

        // True when the event is joined to a bank operation type with a non-null id.
        if (list != null && list.size() > 0)
            return true;
        else
            return false;
    }

    public boolean verificaExistenciaVariosMovimentosFornecedoresVinculados(MovimentoFornecedor movimentoFornecedor) {
        // Counts only when the event has a bank operation type and the bank movement is shared by
        // more than one supplier movement.
        if (verificaExistenciaTipoOperacaoBanco(movimentoFornecedor.getEventoFinanceiro())) {
            MovimentoBancario movimentoBancario = movimentoFornecedor.getMovimentoBancario();

            if (movimentoBancario != null && movimentoBancario.getMovimentosFornecedores().size() > 1)
                return true;
        }

        return false;
    }

    /**
     * Busca por documentos com mesmo nrTitulo, nrSerie, credor, dtEmissao
     *
     * @param tituloPagar
     * @return true se nao existir outro documento com os mesmos dados
     * @throws AntaraException
     */
    public boolean verificaTituloFornecedor(TituloPagar tituloPagar) throws AntaraException {
        List<Object> params = new ArrayList<Object>();
        StringBuilder hql = new StringBuilder();

        hql.append("select 1 ");
        hql.append("from TituloPagar as titu ");

        hql.append("where titu.empresa = ? ");
        params.add(tituloPagar.getEmpresa());

        hql.append("and titu.nrTituloFornecedor = ? ");
        params.add(tituloPagar.getNrTituloFornecedor());

        // A null or empty series matches only titles whose series is null. A series of "" in the
        // database is not matched by this branch.
        if (tituloPagar.getNrSerieTituloFornecedor() != null && !"".equals(tituloPagar.getNrSerieTituloFornecedor())) {
            hql.append("and titu.nrSerieTituloFornecedor = ? ");
            params.add(tituloPagar.getNrSerieTituloFornecedor());
        } else
            hql.append("and titu.nrSerieTituloFornecedor is null ");

        hql.append("and titu.credor = ? ");
        params.add(tituloPagar.getCredor());

        hql.append("and titu.dtEmissao = ? ");
        params.add(tituloPagar.getDtEmissao());

        // When the title is already persisted, it is left out so it does not count as its own
        // duplicate.
        if (tituloPagar.getIdTituloPagar() != null) {
            hql.append("and titu.idTituloPagar <> ? ");
            params.add(tituloPagar.getIdTituloPagar());
        }

        // Any row means another title has the same company, number, series, creditor and issue
        // date, so the result is false.
        List<Object> result = dao.query(hql.toString(), params.toArray());
        if (result != null && result.size() > 0)
            return false;

        return true;

    }

    public List<TituloNotaFornecedor> getTitulosNotasFornecedor(TituloPagar tituloPagar) throws AntaraException {

        DetachedCriteria criteria = DetachedCriteria.forClass(TituloNotaFornecedor.class);
        criteria.add(Restrictions.eq("tituloPagar", tituloPagar));

        List<TituloNotaFornecedor> result = (List<TituloNotaFornecedor>) dao.findByDetachedCriteria(criteria);

        if (result != null) {
            for (TituloNotaFornecedor tituloNotaFornecedor : result) {
                // Associations are initialized while the session is open, so the returned graph
                // can be read after it closes.
                dao.initialize(tituloNotaFornecedor.getTituloPagar().getFornecedor());
                dao.initialize(tituloNotaFornecedor.getTituloPagar().getTitulosParcelas());
                for (TituloParcelaPagar tituloParcelaPagar : tituloNotaFornecedor.getTituloPagar().getTitulosParcelasPagar()) {
                    dao.initialize(tituloParcelaPagar);
                    for (TituloParcelaPagarIdx tituloParcelaPagarIdx : tituloParcelaPagar.getTitulosParcelasPagarIdx()) {
                        dao.initialize(tituloParcelaPagarIdx.getParametroIndexador());
                        dao.initialize(tituloParcelaPagarIdx.getParametroIndexador().getIndiceEconomico());
                    }
                }

                dao.initialize(tituloNotaFornecedor.getNotaFornecedor().getEmitente());
                // Index lines of the note are touched only when the collection is not null.
                if (tituloNotaFornecedor.getNotaFornecedor().getNotasFornecedoresIdx() != null)
                    for (NotaFornecedorIdx notaFornecedorIdx : tituloNotaFornecedor.getNotaFornecedor().getNotasFornecedoresIdx())
                        dao.initialize(notaFornecedorIdx.getParametroIndexador().getIndiceEconomico());
            }
        }

        return result;
    }

    public boolean getTitulosNotasFornecedor(Pessoa fornecedor, Integer idNotaFornecedor) throws AntaraException {

        StringBuffer hql = new StringBuffer();
        List<Object> params = new ArrayList<Object>();

        hql.append("select tinf ");
        hql.append("from TituloNotaFornecedor as tinf ");
        hql.append("inner join tinf.tituloPagar as tipa ");
        hql.append("inner join tinf.notaFornecedor as nofo ");
        hql.append("where tipa.fornecedor = ? ");

        params.add(fornecedor);
        hql.append( " and nofo.idNotaFornecedor = ? " );
        params.add(idNotaFornecedor);

        return ( dao.query(hql.toString(), params.toArray())==null );
    }

    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public TituloNotaFornecedor removeVinculoTituloNota(TituloNotaFornecedor tituloNotaFornecedor, Empresa empresa) throws AntaraException {
        // Validation happens before the delete, so a rejected unlink leaves the link in place.
        validateDesvincularTituloNota(tituloNotaFornecedor, empresa);
        dao.delete(tituloNotaFornecedor);
        return tituloNotaFornecedor;
    }

    private void validateDesvincularTituloNota(TituloNotaFornecedor tituloNotaFornecedor, Empresa empresa) throws BusinessRuleException {
        // When the parameter is "N", a link to a released note ("S") may not be removed.
        if("N".equals(getParametroFinanceiro(empresa).getDmVinculaTituloNotaLiberada()) &&
                "S".equals(tituloNotaFornecedor.getNotaFornecedor().getDmNotaLiberada()))
            throw new BusinessRuleException(DefaultMessages.get("NOTA_NAO_PODE_ESTAR_LIBERADA") + "! " +
                    DefaultMessages.get("NOTA_FORNECEDOR") + ": " + tituloNotaFornecedor.getNotaFornecedor().getNrNotaFiscal() + ". \n" +
                    DefaultMessages.get("PARAMETRO_FINANCEIRO_NAO_PERMITE"));
    }

    /**
     * Adiciona um vinculo de NF e TP
     * se nota fornecedor jah estah adicionada, nao deve poder ser adicionada novamente
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public TituloNotaFornecedor vinculaTituloNota(TituloNotaFornecedor tituloNotaFornecedor, Empresa empresa, IndiceEconomico indiceEconomico) throws AntaraException {
        // The link is saved only after validation passes.
        validateVincularTituloNota(tituloNotaFornecedor, empresa, indiceEconomico);
        dao.save(tituloNotaFornecedor);
        return tituloNotaFornecedor;
    }

    private void validateVincularTituloNota(TituloNotaFornecedor tituloNotaFornecedor, Empresa empresa, IndiceEconomico indiceEconomico) throws BusinessRuleException {
        //se prop eh false e nota esta liberada, nao deve permitir vincular
        if("N".equals(getParametroFinanceiro(empresa).getDmVinculaTituloNotaLiberada()) &&
           "S".equals(tituloNotaFornecedor.getNotaFornecedor().getDmNotaLiberada()))
            throw new BusinessRuleException(DefaultMessages.get("PARAMETRO_FINANCEIRO_NAO_PERMITE_VINCULAR_TITULO_COM_NOTA_LIBERADA"));

        for(TituloNotaFornecedor tituloNotaForn: tituloNotaFornecedor.getTituloPagar().getTitulosNotasFornecedores())
            if( (tituloNotaForn.getNotaFornecedor().getIdNotaFornecedor().intValue() == tituloNotaFornecedor.getNotaFornecedor().getIdNotaFornecedor().intValue()) &&
                (tituloNotaForn.getTituloPagar() == tituloNotaFornecedor.getTituloPagar()) )
                throw new BusinessRuleException(DefaultMessages.get("VINCULO_JA_EXISTE"));

        // Value checks run only after the parameter and duplicate checks pass.
        validateValues(tituloNotaFornecedor, indiceEconomico);
    }



}
