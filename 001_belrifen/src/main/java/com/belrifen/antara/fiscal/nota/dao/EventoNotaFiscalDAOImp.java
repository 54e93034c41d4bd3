/*
 * Implements the event DAO with HQL queries, and every method delegates to the injected
 * DaoManager. Saving a carta first numbers the envio events that lack a sequence, counting per
 * nota, and then saves and flushes. The loaders fetch an entity and initialize its nota fiscal,
 * empresa, série, emitente and event lists so callers can read them. Queries are built as HQL
 * strings with named or positional parameters. The key and lote lookups return null when nothing
 * matches, while the version query returns 0.
 */
package com.belrifen.antara.fiscal.nota.dao;

import com.belrifen.antara.fiscal.nota.EventoNotaFiscal;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.CartaCorrecaoNfe;
import com.belrifen.antara.fiscal.nota.nfe.CartaCorrecaoNfeEventoEnvio;
import com.belrifen.antara.fiscal.nota.nfe.CartaCorrecaoNfeEventoRetorno;
import com.belrifen.antara.fiscal.nota.nfe.CartaCorrecaoRetornoRepView;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class EventoNotaFiscalDAOImp
        implements EventoNotaFiscalDAO
{

    /**
     * Injected by the container; every query, load, save and delete in this class goes through
     * this one instance.
     */
    @Resource
    protected DaoManager dao;

    @Override
    public EventoNotaFiscal load(Integer idEventoNotaFiscal)
    {
        EventoNotaFiscal eventoNotaFiscal = this.dao.load(EventoNotaFiscal.class, idEventoNotaFiscal);
        // Only the nota fiscal association is initialized; other associations of the event are
        // left as the load returned them.
        this.dao.initialize(eventoNotaFiscal.getNotaFiscal());
        return eventoNotaFiscal;
    }

    @Override
    public EventoNotaFiscal save(EventoNotaFiscal evento)
    {
        // Returns the same instance it was given, so callers can keep using it after the save.
        this.dao.save(evento);
        return evento;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<CartaCorrecaoRetornoRepView> buscaRetornosCartaCorrecao(Integer idNotaFiscal)
    {
        Map<String, Object> parameters = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();
        hql.append("select nofi.idNotaFiscal as idNotaCliente ");
        hql.append(", nofi.nrNotaFiscal as nrNotaFiscalCliente ");
        hql.append(", ccre.nrVersaoAplicacao as nrVersaoAplicacao ");
        hql.append(", ccee.txCorrecao as txCorrecao ");
        hql.append(", ccre.txDescResposta as txDescricaoResposta ");
        hql.append(", ccre.nrProtocolo as nrProtocolo ");
        hql.append(", ccre.dtRegistro as dtRegistro ");

        hql.append("from CartaCorrecaoNfeEventoEnvio ccee ");
        hql.append("inner join ccee.cartaCorrecaoNfe caco ");
        hql.append("inner join caco.notaFiscal nofi ");
        // The left join keeps envio events that have no retorno, with the retorno columns null,
        // while the inner joins drop envios whose carta or nota is missing.
        hql.append("left join caco.listEventoRetorno ccre ");
        hql.append("where 1=1 ");

        hql.append("and nofi.idNotaFiscal = :idNotaFiscal ");
        parameters.put("idNotaFiscal", idNotaFiscal);

        // Ordering by envio id and then retorno id keeps each correction's returns together, in id
        // order.
        hql.append("order by ccee.idEvento, ccre.idEvento ");
        // The select aliases must match the property names of CartaCorrecaoRetornoRepView, the
        // class each row is mapped into.
        List<CartaCorrecaoRetornoRepView> retorno = this.dao.namedQuery(CartaCorrecaoRetornoRepView.class,
                                                                        hql.toString(), parameters);

        return retorno;
    }

    @Override
    @AntaraTransactional
    public void save(final CartaCorrecaoNfe cartaCorrecaoNfe)
    {
        // Sequence numbers are set before the save, so the saved envio events already carry their
        // sqEvento; the flush then sends the changes to the database before returning.
        this.insereSequenciaPorNota(cartaCorrecaoNfe);

        this.dao.save(cartaCorrecaoNfe);
        this.dao.flush();
    }

    /**
     * Gives every envio event with a null sqEvento the next number for the carta's nota, counting
     * up in list order, while events that already have one keep it. For example, a stored max of 3
     * turns envios [null, 2, null] into [4, 2, 5].
     */
    public void insereSequenciaPorNota(CartaCorrecaoNfe carta)
    {
        Integer proximaSequencia = buscaProximaSequencia(carta.getNotaFiscal());
        for (CartaCorrecaoNfeEventoEnvio cartaCorrecaoNfeEventoEnvio : carta.getListEventoEnvio())
        {
            if (cartaCorrecaoNfeEventoEnvio.getSqEvento() == null)
            {
                cartaCorrecaoNfeEventoEnvio.setSqEvento(proximaSequencia);
                proximaSequencia++;
            }
        }
    }

    /**
     * Returns the highest sqEvento among the envio events of every carta on this nota, plus one,
     * or 1 when there are none. A max of 7 gives 8, and no rows gives 1 through coalesce.
     */
    private Integer buscaProximaSequencia(NotaFiscal notaFiscal)
    {
        StringBuilder hql = new StringBuilder();
        Map<String, Object> parameters = new HashMap<String, Object>();

        hql.append("select coalesce((max(envi.sqEvento)+1), 1) ");
        hql.append("from CartaCorrecaoNfeEventoEnvio envi ");
        hql.append("inner join envi.cartaCorrecaoNfe cart ");
        hql.append("inner join cart.notaFiscal nofi ");
        hql.append("where nofi.idNotaFiscal = :idNotaFiscal ");
        parameters.put("idNotaFiscal", notaFiscal.getIdNotaFiscal());

        // notaFiscal must not be null, because its id is read to bind the parameter.
        Number sequencia = (Number) this.dao.uniqueNamedQuery(hql.toString(), parameters);

        // The value is read through Number so that whichever integer type the query yields
        // converts to Integer.
        return sequencia.intValue();
    }

    @Override
    public Integer getVersaoCartaCorrecaoNfe(Integer idNotaFiscal, Empresa empresa)
    {
        StringBuffer hql = new StringBuffer();
        List<Object> params = new ArrayList<Object>();

        hql.append("select max(ccnf.nrVersaoCartaCorrecao) ");
        hql.append("from CartaCorrecaoNfe ccnf ");
        hql.append("inner join ccnf.notaFiscal nofi ");
        hql.append("inner join ccnf.empresa empr ");
        hql.append("where nofi.idNotaFiscal = ? ");
        hql.append("and empr.cdEmpresa = ? ");

        // The positional ? parameters are bound in the order they are added here: nota first, then
        // empresa.
        params.add(idNotaFiscal);
        params.add(empresa.getCdEmpresa());

        Integer uniqueResult = (Integer) this.dao.uniqueResult(hql.toString(), params.toArray());
        if (uniqueResult == null)
        {
            uniqueResult = 0;
        }

        return uniqueResult;
    }

    @Override
    public CartaCorrecaoNfe carregaCartaCorrecaoNfe(Integer idCartaCorrecao)
    {
        // Loads the carta and then initializes its nota, empresa and both event lists; série and
        // emitente are only initialized when the carta has a nota.
        CartaCorrecaoNfe bean = this.dao.load(CartaCorrecaoNfe.class, idCartaCorrecao);
        this.dao.initialize(bean.getNotaFiscal());
        this.dao.initialize(bean.getEmpresa());

        if (bean.getNotaFiscal() != null)
        {
            this.dao.initialize(bean.getNotaFiscal().getNrSerie());
            this.dao.initialize(bean.getNotaFiscal().getPessoaEmitente());
        }

        // Each list is initialized before isNotEmpty checks it, and then each element is
        // initialized on its own.
        this.dao.initialize(bean.getListEventoEnvio());
        if (CollectionsUtil.isNotEmpty(bean.getListEventoEnvio()))
        {
            for (CartaCorrecaoNfeEventoEnvio envio : bean.getListEventoEnvio())
            {
                this.dao.initialize(envio);
            }
        }
        this.dao.initialize(bean.getListEventoRetorno());
        if (CollectionsUtil.isNotEmpty(bean.getListEventoRetorno()))
        {
            for (CartaCorrecaoNfeEventoRetorno retorno : bean.getListEventoRetorno())
            {
                this.dao.initialize(retorno);
            }
        }
        return bean;
    }

    @Override
    public CartaCorrecaoNfe carregaCartaCorrecaoNfePelaChave(String chaveNfe)
    {
        Map<String, Object> parameters = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();
        List<?> result = null;

        hql.append("select caco ");
        hql.append("from CartaCorrecaoNfe caco ");
        hql.append("inner join caco.notaFiscal nofi ");
        hql.append("where 1=1 ");
        // Only cartas with dmSituacao '1' qualify, and the descending version order puts the
        // highest version first, which is the row returned.
        hql.append("and caco.dmSituacao = '1' and ");
        hql.append("nofi.chaveNFe = :chaveNfe ");
        parameters.put("chaveNfe", chaveNfe);
        hql.append(" order by caco.nrVersaoCartaCorrecao desc ");

        result = this.dao.namedQuery(hql.toString(), parameters);
        if (result == null || result.isEmpty())
        {
            return null;
        }

        CartaCorrecaoNfe bean = (CartaCorrecaoNfe) result.get(0);
        if (bean != null)
        {
            this.dao.initialize(bean.getNotaFiscal());
            this.dao.initialize(bean.getEmpresa());
            // The nota is not null-checked here because the inner join on notaFiscal in the query
            // means any matched carta has one.
            this.dao.initialize(bean.getNotaFiscal().getNrSerie());
            this.dao.initialize(bean.getNotaFiscal().getPessoaEmitente());

            this.dao.initialize(bean.getListEventoEnvio());
            if (CollectionsUtil.isNotEmpty(bean.getListEventoEnvio()))
            {
                for (CartaCorrecaoNfeEventoEnvio envio : bean.getListEventoEnvio())
                {
                    this.dao.initialize(envio);
                }
            }
            this.dao.initialize(bean.getListEventoRetorno());
            if (CollectionsUtil.isNotEmpty(bean.getListEventoRetorno()))
            {
                for (CartaCorrecaoNfeEventoRetorno retorno : bean.getListEventoRetorno())
                {
                    this.dao.initialize(retorno);
                }
            }
            return bean;
        }
        return null;

    }

    public void deletarCartaCorrecaoNfe(CartaCorrecaoNfe cartaCorrecaoNfe)
    {
        this.dao.delete(cartaCorrecaoNfe);
    }

    @Override
    public List<CartaCorrecaoNfe> queryByExampleCartaCorrecaoNfe(CartaCorrecaoNfe cartaCorrecaoNfe)
    {
        // Returns the cartas that match the example; for each, the nota is initialized below along
        // with its série, emitente and number when the nota is present.
        List<CartaCorrecaoNfe> result = this.dao.queryByExample(CartaCorrecaoNfe.class, cartaCorrecaoNfe,
                                                                new String[] { "idCartaCorrecao desc", "notaCliente",
                                                                "nrVersaoCartaCorrecao" });
        for (CartaCorrecaoNfe cartaCorrecaoNfe2 : result)
        {
            this.dao.initialize(cartaCorrecaoNfe2.getNotaFiscal());
            if (cartaCorrecaoNfe2.getNotaFiscal() != null)
            {
                this.dao.initialize(cartaCorrecaoNfe2.getNotaFiscal().getNrSerie());
                this.dao.initialize(cartaCorrecaoNfe2.getNotaFiscal().getPessoaEmitente());
                this.dao.initialize(cartaCorrecaoNfe2.getNotaFiscal().getNrNotaFiscal());
            }
        }
        return result;
    }

    public String getDmCnpjCpfNotaCliente(String chaveNFe)
    {
        StringBuffer hql = new StringBuffer();
        List<Object> params = new ArrayList<Object>();

        // Returns the emitente's dmCnpjCpf for the nota with this NF-e key; because of the inner
        // join, a nota without an emitente yields no value.
        hql.append("select pess.dmCnpjCpf ");
        hql.append("from NotaFiscal nofi ");
        hql.append("inner join nofi.pessoaEmitente pess ");
        hql.append("where nofi.chaveNFe = ?");

        params.add(chaveNFe);

        String dmCnpjCpf = (String) this.dao.uniqueResult(hql.toString(), params.toArray());

        return dmCnpjCpf;
    }

    @SuppressWarnings("unchecked")
    @Override
    public EventoNotaFiscal queryByEventoNotaFiscalByIdLote(Long idLote)
    {
        Map<String, Object> parameters = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();
        List<EventoNotaFiscal> result = null;

        hql.append(" select evnf ");
        hql.append(" from EventoNotaFiscal evnf ");
        hql.append(" inner join evnf.notaFiscal as nofa ");
        hql.append(" where 1=1 ");
        hql.append(" and evnf.idLote = :idLote ");
        // The lote is bound as an Integer through intValue, so idLote must not be null.
        parameters.put("idLote", idLote.intValue());

        result = (List<EventoNotaFiscal>) this.dao.namedQuery(hql.toString(), parameters);
        // With no order by, the event returned is the last row in whatever order the query yields,
        // or null when none match.
        return result == null || result.isEmpty() ? null : result.get(result.size() - 1);
    }

    @Override
    public void deleteEventos(NotaFiscal notaFiscal)
    {
        // A single bulk HQL delete removes every event whose nota id equals this nota's id.
        String hql = "delete from EventoNotaFiscal evnf where evnf.notaFiscal.id = ?";
        this.dao.delete(hql, new Object[] { notaFiscal.getIdNotaFiscal() });
    }

}
