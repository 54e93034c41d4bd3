/*
 * Keeps management figures for receivables, one entry per client and company: first purchase date,
 * last and largest billing, average delay and accumulated sales value. It also answers lookups
 * over these entries through HQL run on the inherited dao. Billing figures are updated in two
 * ways: atualizaInformacoesGerenciaisFaturamento patches the entry matching one issued note, while
 * atualizaInformacaoGerencial rebuilds them from every stored note through the private find
 * helpers. Both finish by recomputing average delay and accumulated value with their own queries.
 * Other methods read the limit flags, import balances, check whether a person-company pair is
 * already used and turn entries into report rows.
 */
package com.belrifen.antara.financeiro.receber.bo;

import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.receber.domain.InformacaoGerencial;
import com.belrifen.antara.financeiro.receber.domain.InformacaoGerencialReport;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.PessoaBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.TipoPessoa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;
import com.belrifen.antara.venda.pedido.bo.PedidoBO;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.system.XMLBusinessFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

public class InformacaoGerencialBO extends BOTemplate {
    /**
     * Created on first use by getPedidoBO; only calculaAtrazoMedio needs it, to find a fallback
     * date for items that have no confirmation date.
     */
    private PedidoBO pedidoBO;
    /**
     * Created on first use by getIndiceEconomicoBO and reused afterwards; the billing update
     * method builds its own instance through the factory instead of using this field.
     */
    private IndiceEconomicoBO indiceEconomicoBO;

    /**
     * Injected by the container rather than built through the factory; importaDados uses it to
     * look up a person registered with type "C".
     */
    @Resource
    private PessoaBO pessoaBO;

    /**
     * Lazy getter: the first call asks the factory for the business object by name, and later
     * calls return the same cached instance.
     */
    private IndiceEconomicoBO getIndiceEconomicoBO() {
        if (indiceEconomicoBO == null) {
            indiceEconomicoBO = (IndiceEconomicoBO) XMLBusinessFactory.create("IndiceEconomicoBO");
        }
        return indiceEconomicoBO;
    }

    private PedidoBO getPedidoBO() {
        if (pedidoBO == null) {
            pedidoBO = (PedidoBO) XMLBusinessFactory.create("PedidoBO");
        }
        return pedidoBO;
    }

    /**
     * Fetch-joins the client with its addresses, representative data and complement, the company
     * with its image, and the optional economic index, so one query loads everything a form needs.
     * The client and company are inner joins, so an entry missing either is not found.
     */
    public InformacaoGerencial get(Integer id) throws AntaraException {

        StringBuilder hql = new StringBuilder();

        hql.append("select inge ");
        hql.append("from InformacaoGerencial inge ");
        hql.append("inner join fetch inge.pessoa as clie ");
        hql.append("left join fetch clie.enderecoEntrega ");
        hql.append("left join fetch clie.enderecoCobranca ");
        hql.append("left join fetch clie.dadoRepresentante ");
        hql.append("left join fetch clie.complementoPessoa ");
        hql.append("inner join fetch inge.empresa as empr ");
        hql.append("left  join fetch empr.empresaImagem ");
        hql.append("left join fetch inge.indiceEconomico ");
        hql.append("where inge.idInformacaoGerencial = ? ");

        InformacaoGerencial result = (InformacaoGerencial) dao.uniqueResult(hql.toString(), id);

        // Forces both associations to load before the caller can touch them outside the session.
        dao.initialize(result.getEmpresa());
        dao.initialize(result.getPessoa());

        return result;

    }

    /**
     * Returns the entries of one client, restricted to the companies described by cdEmpresas. Only
     * the person is bound as a positional parameter; the company condition is whatever text the
     * range parser produces.
     */
    public List<InformacaoGerencial> loadInformacoesGerenciais(Pessoa pessoa, String cdEmpresas) throws AntaraException {

        HQLRangeParser parser = new HQLRangeParser();
        List<Object> params = new ArrayList<Object>();
        StringBuilder hql = new StringBuilder();

        hql.append("select inge ");
        hql.append("from InformacaoGerencial inge ");
        hql.append("inner join fetch inge.pessoa as clie ");
        hql.append("left join fetch clie.enderecoEntrega ");
        hql.append("left join fetch clie.enderecoCobranca ");
        hql.append("left join fetch clie.dadoRepresentante ");
        hql.append("left join fetch clie.complementoPessoa ");
        hql.append("inner join fetch inge.empresa as empr ");
        hql.append("left  join fetch empr.empresaImagem ");
        hql.append("where clie = ? ");

        params.add(pessoa);

        // The parser turns the cdEmpresas expression into a condition on empr.cdEmpresa, which is
        // joined to the fixed where clause with "and".
        parser.parse("empr.cdEmpresa", cdEmpresas, true);
        hql.append(" and " + parser.hql());

        return dao.query(hql.toString(), params.toArray());
    }

    /**
     * Builds the where clause from the non-empty properties of the example through the dao helper,
     * which also fills params in matching order. The joins fetch only the client and company.
     */
    public List<InformacaoGerencial> queryByExample(InformacaoGerencial example) throws AntaraException {

        List<Object> params = new ArrayList<Object>();
        StringBuilder hql = new StringBuilder();

        hql.append("select inge ");
        hql.append("from InformacaoGerencial inge ");
        hql.append("inner join fetch inge.pessoa as clie ");
        hql.append("inner join fetch inge.empresa as empr ");
        hql.append(dao.createWhere(InformacaoGerencial.class, example, "inge", params));

        return dao.query(hql.toString(), params.toArray());
    }

    /**
     * Reads the stored average delay of the entry for one company and client. With no matching
     * entry the result is 0; with several, the first row returned wins.
     */
    public Integer diasAtraso(Integer cdEmpresa, Integer cdCliente) throws AntaraException {
        List<Object> params = new ArrayList<Object>();

        StringBuffer hql = new StringBuffer();
        hql.append("select inge.atrazoMedio ");
        hql.append("from InformacaoGerencial as inge ");

        hql.append("inner join inge.empresa as empr ");
        hql.append("inner join inge.pessoa as clie ");

        hql.append("where empr.cdEmpresa = ? ");
        params.add(cdEmpresa);

        hql.append("  and clie.cdPessoa = ? ");
        params.add(cdCliente);

        List<Number> result = dao.query(hql.toString(), params.toArray());

        if (result != null && result.size() > 0) {
            return (Integer) result.get(0);
        }

        return new Integer(0);

    }

    /**
     * Applies one issued note to the entry of its client that belongs to the note's company. It
     * returns that entry after updating it, or null when the client has no entry for that company.
     * Only the first matching entry is changed, because the loop returns at once.
     */
    public InformacaoGerencial atualizaInformacoesGerenciaisFaturamento(NotaCliente notaCliente) throws AntaraException {
        Pessoa pessoa = notaCliente.getPessoa();
        // The lock is taken on the person before any entry is read, so the figures are not changed
        // concurrently while this update runs.
        dao.lock(pessoa);//bloqueia alteracao dos dados da InformaçãoGerencial enquanto não tiver terminado sua atualizacao.
        for (InformacaoGerencial infGer : pessoa.getInformacoesGerenciais()) {
            if (infGer.getEmpresa().getCdEmpresa().equals(notaCliente.getEmpresa().getCdEmpresa())) {
                // The first purchase date is set only once; later notes never move it.
                if (infGer.getDtPrimeiraCompra() == null) {
                    infGer.setDtPrimeiraCompra(notaCliente.getDtEmissao());
                }

                IndiceEconomicoBO indiceEconomicoBo = (IndiceEconomicoBO) XMLBusinessFactory.create("IndiceEconomicoBO");
                // The entry's own index is reloaded, and the note's value expressed in that index
                // is what feeds the last and largest billing fields.
                IndiceEconomico indiceEconomico = indiceEconomicoBo.get(infGer.getIndiceEconomico().getIdIndiceEconomico());
                NotaClienteIdx notaIdx = notaCliente.getNotaClienteIdx(indiceEconomico);
                infGer.setVlUltimoFaturamento(notaIdx.getVlNota());
                infGer.setDtUltimoFaturamento(notaCliente.getDtEmissao());
                infGer.setNrUltimoFaturamento(notaCliente.getNrNotaFiscalCliente().toString());

                // A missing largest value counts as smaller than any note. Example: stored 1000
                // and note 1200 replaces it; a note of 900 leaves it unchanged.
                if ((infGer.getVlMaiorFaturamento() == null || infGer.getVlMaiorFaturamento() < notaIdx.getVlNota())) {
                    atualizaMaiorFaturamentoInformacaoGerencial(notaCliente, infGer, notaIdx);
                }
                // Both figures are recalculated by database queries over the stored notes, not
                // derived from this single note.
                infGer.setAtrazoMedio(this.calculaAtrazoMedio(infGer));
                infGer.setVlAcumulado(this.calculaValorReceberAcumulado(infGer));
                return infGer;
            }
        }
        return null;
    }

    /**
     * Records the note as the largest billing. When the index of the note's indexer differs from
     * the entry's index, the value is first converted between them at today's date, using the
     * company's index as the reference for the conversion.
     */
    public void atualizaMaiorFaturamentoInformacaoGerencial(NotaCliente notaCliente, InformacaoGerencial infGer, NotaClienteIdx notaIdx) {
        Double vlMaiorFaturamento = notaIdx.getVlNota();
        IndiceEconomico indiceEconomicoNotaFiscal = notaIdx.getParametroIndexador().getIndiceEconomico();
        IndiceEconomico indiceEconomicoInformacaoGerencial = infGer.getIndiceEconomico();
        if (!indiceEconomicoNotaFiscal.equals(indiceEconomicoInformacaoGerencial)) {
            IndiceEconomico indiceEconomicoEmpresa = getIndiceEconomicoBO().get(infGer.getEmpresa());
            vlMaiorFaturamento = getIndiceEconomicoBO().converteValor(new LocalDate(), indiceEconomicoEmpresa, indiceEconomicoNotaFiscal, indiceEconomicoInformacaoGerencial, vlMaiorFaturamento);
        }
        infGer.setVlMaiorFaturamento(vlMaiorFaturamento);
        // The date stored is today, not the note's issue date, unlike atualizaInformacaoGerencial,
        // which stores the issue date.
        infGer.setDtMaiorFaturamento(new LocalDate());
        infGer.setNrMaiorFaturamento(notaCliente.getNrNotaFiscalCliente());
    }


    /**
     * Resets last and largest billing to zero with today's date and no note number, so that a
     * later note with any positive value becomes the largest.
     */
    public void zeraValoresUltimoEMaiorFaturamento(InformacaoGerencial informacaoGerencial) {
        informacaoGerencial.setVlUltimoFaturamento(0d);
        informacaoGerencial.setDtUltimoFaturamento(new LocalDate());
        informacaoGerencial.setNrUltimoFaturamento(null);


        informacaoGerencial.setVlMaiorFaturamento(0d);
        informacaoGerencial.setDtMaiorFaturamento(new LocalDate());
        informacaoGerencial.setNrMaiorFaturamento(null);
    }

    /**
     * Sums item value, discount or surcharge, freight, insurance and accessory expenses over every
     * sale item of notes with situation '1' for this company and person, counting only the index
     * rows of the entry's index. An aggregate sum over no rows yields null, so a client without
     * such sales gets a null accumulated value.
     */
    private Double calculaValorReceberAcumulado(InformacaoGerencial informacaoGerencial) {
        HQLBuilder hql = new HQLBuilder();
        List<Object> params = new ArrayList<Object>();
        hql.append("select sum(idx.vlItem                ");
        hql.append("         + idx.vlDescontoAcrescimo   ");
        hql.append("         + idx.vlFrete               ");
        hql.append("         + idx.vlSeguro              ");
        hql.append("         + idx.vlDespesasAcessorias) ");
        hql.append("from ItemNotaClienteIdx        as idx ");
        hql.append("inner join idx.itemNotaCliente as itnc ");
        hql.append("inner join itnc.notaCliente    as nocl ");
        hql.append("where nocl.dmSituacao = '1' ");

        hql.append("  and itnc.itemNatureza.dmOperacao = ? ");
        params.add(TipoOperacaoFiscal.VENDA);
        hql.append("  and nocl.empresa.cdEmpresa = ? ");
        params.add(informacaoGerencial.getEmpresa().getCdEmpresa());
        hql.append("  and nocl.pessoa.cdPessoa = ? ");
        params.add(informacaoGerencial.getPessoa().getCdPessoa());
        hql.append("  and idx.parametroIndexador.indiceEconomico.idIndiceEconomico = ? ");
        params.add(informacaoGerencial.getIndiceEconomico().getIdIndiceEconomico());

        return (Double) dao.uniqueResult(hql.toString(), params.toArray());
    }

    @SuppressWarnings("unchecked")
    private Integer calculaAtrazoMedio(InformacaoGerencial informacaoGerencial) {
        HQLBuilder hql = new HQLBuilder();

        hql.append("select mope ");
        hql.append("from NotaCliente as nocl ");
        hql.append("inner join nocl.itensNotasClientes itnc  ");
        hql.append("inner join itnc.movimentosPedidos as mope ");
        hql.append("inner join mope.itemPedido as itpe ");
        // Named parameters are registered with the text, so the later named query binds the
        // company and person entities directly.
        hql.append("where nocl.empresa = :empresa ", informacaoGerencial.getEmpresa());
        hql.append("and nocl.pessoa = :pessoa ", informacaoGerencial.getPessoa());
        hql.append("and nocl.dmTipoNota = '1' ");
        hql.append("and nocl.dmSituacao = '1' ");
        hql.append("and mope.dmTipoMovimentoPedido = '4' ");
        // atraso médio é em RELAÇÃO AO PEDIDO, não a data de confirmação do item
        int somaDiasAtrazo = 0;
        int qtEntregasAtraso = 0;
        List<MovimentoPedido> result = (List<MovimentoPedido>) dao.namedQuery(hql.toString(), hql.toNamedParameters());
        for (MovimentoPedido movimentoPedido : result) {
            LocalDate dtRetornoPrevisto = movimentoPedido.getItemPedido().getDtConfirmacaoPedido();
            LocalDate dtRetornoPedido = movimentoPedido.getDtMovimento();
            // Without a confirmation date on the order item, the latest order date known to the
            // order business object is used; if that is also null, the movement is skipped.
            if (dtRetornoPrevisto == null) {
                LocalDate dtConfirmacao = this.getPedidoBO().getMaxDtPedido(movimentoPedido.getItemPedido(), null);
                if (dtConfirmacao != null) {
                    dtRetornoPrevisto = dtConfirmacao;
                }
            }

            if (dtRetornoPrevisto != null) {
                int aux = DateUtils.diferencaEmDias(dtRetornoPrevisto, dtRetornoPedido);
                if (aux > 0) {
                    somaDiasAtrazo += aux;
                    qtEntregasAtraso++;
                }
            }
        }
        // Guards the division: with no late deliveries the result is 0 rather than an arithmetic
        // error.
        if (qtEntregasAtraso > 0) {
            return somaDiasAtrazo / qtEntregasAtraso;
        } else {
            return 0;
        }
    }

    /**
     * Each filter is optional; "where 1=1" lets every condition be appended with "and". The left
     * joins keep clients with no person types, and distinct removes the duplicate entries those
     * joins produce when a client has several types or groups.
     */
    public List<InformacaoGerencialReport> reportQuery(Integer cdPessoa, Integer cdEmpresa,
                                                       Integer cdGrupoPessoa) throws AntaraException {
        List<InformacaoGerencial> result = new ArrayList<InformacaoGerencial>();

        StringBuffer hql = new StringBuffer();
        List<Object> params = new ArrayList<Object>();

        hql.append("select distinct inge ");
        hql.append("from InformacaoGerencial as inge ");
        hql.append("inner join fetch inge.pessoa as pess ");
        hql.append("inner join inge.empresa as empr ");
        hql.append("left join pess.tiposPessoas as tipe ");
        hql.append("left join tipe.grupoPessoa as grpe ");
        hql.append("left join fetch inge.indiceEconomico as idx ");
        hql.append("where 1=1 ");

        if (cdPessoa != null) {
            hql.append("and pess.cdPessoa = ? ");
            params.add(cdPessoa);
        }

        if (cdEmpresa != null) {
            hql.append("and empr.cdEmpresa = ? ");
            params.add(cdEmpresa);
        }

        if (cdGrupoPessoa != null) {
            hql.append("and grpe.cdGrupoPessoa = ? ");
            params.add(cdGrupoPessoa);
        }

        result = dao.query(hql.toString(), params.toArray());

        // The person, its types and each type's group are initialized here, so the report can read
        // them after the session closes.
        for (InformacaoGerencial bean : result) {
            dao.initialize(bean.getPessoa());

            if (bean.getPessoa() != null) {
                dao.initialize(bean.getPessoa().getTiposPessoas());
                if (bean.getPessoa().getTiposPessoas() != null) {
                    for (TipoPessoa tipe : bean.getPessoa().getTiposPessoas()) {
                        dao.initialize(tipe.getGrupoPessoa());
                    }
                }
            }
        }

        return montaInformacaoGerencialReport(result);
    }

    /**
     * Wraps each entry in a report row with its person and index. The group is taken from the
     * person's type "C" and left null when the person has no such type.
     */
    private List<InformacaoGerencialReport> montaInformacaoGerencialReport(List<InformacaoGerencial> result) {

        List<InformacaoGerencialReport> listaRetorno = new ArrayList<InformacaoGerencialReport>();
        for (InformacaoGerencial bean : result) {
            InformacaoGerencialReport informacaoGerencialReport = new InformacaoGerencialReport();
            informacaoGerencialReport.setInformacaoGerencial(bean);
            informacaoGerencialReport.setPessoa(bean.getPessoa());
            informacaoGerencialReport.setIndiceEconomico(bean.getIndiceEconomico());

            TipoPessoa tipoPessoa = bean.getPessoa().getTipoPessoa("C");
            informacaoGerencialReport.setGrupoPessoa(tipoPessoa != null ? tipoPessoa.getGrupoPessoa() : null);

            listaRetorno.add(informacaoGerencialReport);
        }

        return listaRetorno;

    }

    /**
     * Returns true when any entry for the company and client has dmLimiteValor equal to "S". No
     * entry, or any other flag value including null, gives false.
     */
    public boolean exigeLimiteCredito(Integer cdEmpresa, Integer cdCliente) throws AntaraException {

        StringBuffer hql = new StringBuffer();
        hql.append("select inge ");
        hql.append("from InformacaoGerencial as inge ");
        hql.append("inner join inge.empresa as empr ");
        hql.append("inner join inge.pessoa as clie ");
        hql.append("where empr.cdEmpresa = ? ");
        hql.append("  and clie.cdPessoa = ? ");

        List<Object> params = new ArrayList<Object>();
        params.add(cdEmpresa);
        params.add(cdCliente);

        List<InformacaoGerencial> result = dao.query(hql.toString(), params.toArray());

        boolean retorno = false;
        if (result != null && result.size() > 0) {
            for (InformacaoGerencial informeG : result) {
                if ("S".equals(informeG.getDmLimiteValor())) {
                    retorno = true;
                    break;
                }
            }
        }

        return retorno;

    }

    /**
     * Same rule as exigeLimiteCredito, applied to dmLimiteVencimento.
     */
    public boolean exigeLimiteVencimento(Integer cdEmpresa, Integer cdCliente) throws AntaraException {

        StringBuffer hql = new StringBuffer();
        hql.append("select inge ");
        hql.append("from InformacaoGerencial as inge ");
        hql.append("inner join inge.empresa as empr ");
        hql.append("inner join inge.pessoa as clie ");
        hql.append("where empr.cdEmpresa = ? ");
        hql.append("  and clie.cdPessoa = ? ");

        List<Object> params = new ArrayList<Object>();
        params.add(cdEmpresa);
        params.add(cdCliente);

        List<InformacaoGerencial> result = dao.query(hql.toString(), params.toArray());

        boolean retorno = false;
        if (result != null && result.size() > 0) {
            for (InformacaoGerencial informeG : result) {
                if ("S".equals(informeG.getDmLimiteVencimento())) {
                    retorno = true;
                    break;
                }
            }
        }

        return retorno;

    }

    /**
     * Imports financial balances. An existing entry for the client and company only gets its
     * balance replaced. Otherwise a new entry is created, but only when the person is registered
     * with type "C"; clients that are not go to the "listSemIG" list unsaved. Saved entries are
     * returned under "listImp".
     */
    public HashMap<String, List<InformacaoGerencial>> importaDados(List<InformacaoGerencial> list) {
        List<InformacaoGerencial> listImportados = new ArrayList<InformacaoGerencial>();
        List<InformacaoGerencial> listSemIG = new ArrayList<InformacaoGerencial>();

        for (InformacaoGerencial inge : list) {

            InformacaoGerencial infger = getByCdCliente(inge.getPessoa().getCdPessoa(), inge.getEmpresa().getCdEmpresa());
            if (infger != null) {
                infger.setVlSaldoFinanceiro(inge.getVlSaldoFinanceiro());
                dao.save(infger);
                listImportados.add(infger);
            } else {
                infger = new InformacaoGerencial();

                // The new entry references the person loaded here, not the one carried by the
                // imported object.
                Pessoa cliente = pessoaBO.getByTipo(inge.getPessoa().getCdPessoa(), "C");
                if (cliente != null) {
                    infger.setPessoa(cliente);
                    infger.setVlSaldoFinanceiro(inge.getVlSaldoFinanceiro());
                    infger.setEmpresa(inge.getEmpresa());
                    infger.setUsuarioStamp(inge.getUsuarioStamp());
                    dao.save(infger);
                    listImportados.add(infger);
                } else {
                    listSemIG.add(inge);
                }

            }
        }

        HashMap<String, List<InformacaoGerencial>> hm = new HashMap<String, List<InformacaoGerencial>>();
        hm.put("listImp", listImportados);
        hm.put("listSemIG", listSemIG);

        return hm;
    }

    /**
     * Parameters are added company first and client second to match the placeholder order, even
     * though the method signature takes the client first. uniqueResult is used, so at most one
     * entry per pair is expected.
     */
    public InformacaoGerencial getByCdCliente(Integer cdCliente, Integer cdEmpresa) {
        StringBuffer hql = new StringBuffer();
        hql.append("select inge ");
        hql.append("from InformacaoGerencial as inge ");
        hql.append("inner join inge.empresa as empr ");
        hql.append("inner join inge.pessoa as clie ");
        hql.append("where empr.cdEmpresa = ? ");
        hql.append("  and clie.cdPessoa = ? ");

        List<Object> params = new ArrayList<Object>();
        params.add(cdEmpresa);
        params.add(cdCliente);

        return (InformacaoGerencial) dao.uniqueResult(hql.toString(), params.toArray());
    }

    /**
     * Counts entries that already use the same person and company. It returns true only when the
     * count is zero, meaning the pair is still free.
     */
    public boolean validaIngeUK(InformacaoGerencial informacaoGerencial) {
        List<Object> params = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer();
        hql.append(" select count(*) ");
        hql.append(" from InformacaoGerencial inge ");

        hql.append(" where inge.pessoa = ? ");
        params.add(informacaoGerencial.getPessoa());

        hql.append(" and inge.empresa = ? ");
        params.add(informacaoGerencial.getEmpresa());


        Long result = (Long) dao.uniqueResult(hql.toString(), params.toArray());

        return result <= 0 ? true : false;
    }

    /**
     * Rebuilds the billing figures of the entry from all stored notes of situation '1'. The first
     * purchase date is always overwritten and becomes null when no note exists. The last and
     * largest fields are changed only when a note is found, so with none they keep their previous
     * values.
     */
    public InformacaoGerencial atualizaInformacaoGerencial(InformacaoGerencial informacaoGerencial) {
        Pessoa cliente = informacaoGerencial.getPessoa();
        informacaoGerencial.setDtPrimeiraCompra(this.findDtPrimeiraCompra(cliente, informacaoGerencial.getEmpresa()));

        NotaCliente ultimaNota = this.findUltimoFaturamento(cliente, informacaoGerencial.getEmpresa());
        if (ultimaNota != null) {
            informacaoGerencial.setDtUltimoFaturamento(ultimaNota.getDtEmissao());
            informacaoGerencial.setNrUltimoFaturamento(ultimaNota.getNrNotaFiscalCliente().toString());
            // The note value is read in the entry's index, so last and largest billing share one
            // currency basis.
            informacaoGerencial.setVlUltimoFaturamento(ultimaNota.getVlNota(informacaoGerencial.getIndiceEconomico()));
        }
        NotaCliente maiorNota = this.findMaiorFaturamento(cliente, informacaoGerencial.getEmpresa(), informacaoGerencial.getIndiceEconomico());
        if (maiorNota != null) {
            informacaoGerencial.setDtMaiorFaturamento(maiorNota.getDtEmissao());
            informacaoGerencial.setNrMaiorFaturamento(maiorNota.getNrNotaFiscalCliente());
            informacaoGerencial.setVlMaiorFaturamento(maiorNota.getVlNota(informacaoGerencial.getIndiceEconomico()));
        }
        informacaoGerencial.setAtrazoMedio(calculaAtrazoMedio(informacaoGerencial));
        informacaoGerencial.setVlAcumulado(this.calculaValorReceberAcumulado(informacaoGerencial));
        return informacaoGerencial;
    }

    @SuppressWarnings("unchecked")
    private LocalDate findDtPrimeiraCompra(Pessoa pessoa, Empresa empresa) {
        HQLBuilder hql = new HQLBuilder();
        hql.append("select min( nocl.dtEmissao ) ");
        hql.append("from NotaCliente nocl ");
        hql.append("where nocl.empresa.cdEmpresa = :cdEmpresa ", empresa.getCdEmpresa());
        hql.append("  and nocl.pessoa = :pessoa ", pessoa);
        hql.append("  and nocl.dmSituacao = '1' ");
        return (LocalDate) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
    }

    @SuppressWarnings("unchecked")
    private NotaCliente findUltimoFaturamento(Pessoa cliente, Empresa empresa) {
        StringBuffer hql = new StringBuffer();
        hql.append("select nocl ");
        hql.append("from NotaCliente nocl ");
        hql.append("where nocl.empresa.cdEmpresa = :cdEmpresa ");
        hql.append("  and nocl.pessoa = :pessoa ");
        hql.append("  and nocl.dmSituacao = '1' ");
        hql.append("  and nocl.dtEmissao = (select max(nocl2.dtEmissao) from NotaCliente nocl2 ");
        hql.append("                        where nocl2.empresa.cdEmpresa = :cdEmpresa ");
        hql.append("                          and nocl2.pessoa = :pessoa ");
        hql.append("                          and nocl2.dmSituacao = '1') ");
        hql.append("order by nocl.idNotaCliente desc ");

        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("cdEmpresa", empresa.getCdEmpresa());
        parameters.put("pessoa", cliente);

        List<NotaCliente> result = dao.namedQuery(hql.toString(), parameters);
        if (CollectionsUtil.isNotEmpty(result)) {
            return result.get(0);
        } else {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private NotaCliente findMaiorFaturamento(Pessoa cliente, Empresa empresa, IndiceEconomico indiceEconomico) {
        StringBuffer hql = new StringBuffer();
        hql.append("select nocl ");
        hql.append("from NotaClienteIdx idx ");
        hql.append("inner join idx.notaCliente nocl ");
        hql.append("where nocl.empresa.cdEmpresa = :cdEmpresa ");
        hql.append("  and nocl.pessoa = :pessoa ");
        hql.append("  and nocl.dmSituacao = '1' ");
        // All notes whose value in the entry's index equals the maximum are returned. Ordering by
        // id descending makes the newest of them win a tie.
        hql.append("  and idx.parametroIndexador.indiceEconomico = :indiceEconomico ");
        // The subquery correlates on the outer row's index, so the maximum is taken within the
        // same index as the value it is compared with.
        hql.append("  and idx.vlNota = (select max(idx2.vlNota) from NotaClienteIdx idx2 ");
        hql.append("                        inner join idx2.notaCliente nocl2 ");
        hql.append("                        where nocl2.empresa.cdEmpresa = :cdEmpresa ");
        hql.append("                          and nocl2.pessoa = :pessoa ");
        hql.append("                          and nocl2.dmSituacao = '1' ");
        hql.append("                          and idx2.parametroIndexador.indiceEconomico = idx.parametroIndexador.indiceEconomico) ");
        hql.append("order by nocl.idNotaCliente desc ");

        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("cdEmpresa", empresa.getCdEmpresa());
        parameters.put("pessoa", cliente);
        parameters.put("indiceEconomico", indiceEconomico);
        List<NotaCliente> result = dao.namedQuery(hql.toString(), parameters);
        if (CollectionsUtil.isNotEmpty(result)) {
            return result.get(0);
        } else {
            return null;
        }
    }
}
