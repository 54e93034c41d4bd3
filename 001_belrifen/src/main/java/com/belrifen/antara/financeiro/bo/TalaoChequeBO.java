/*
 * Reads, saves and deletes TalaoCheque records and answers number queries about them. Each record
 * covers a number range from nrPrimeiroCheque to nrUltimoCheque on one ContaCorrente, with
 * nrProximoCheque as its next number. save runs validaNumerosTalao, which uses
 * getOutrosTaloesCheque to reject a range overlapping another TalaoCheque of the same account, and
 * getCheque to reject a next number already held by a ChequeEmitido. The read methods either
 * fetch-join or initialize the ContaCorrente, Agencia and Portador chain so callers can navigate
 * it. The number queries select by account and sqTalaoCheque.
 */
package com.belrifen.antara.financeiro.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.financeiro.domain.Agencia;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.domain.TalaoCheque;
import com.belrifen.antara.financeiro.tesouraria.domain.ChequeEmitido;
import com.belrifen.antara.geral.domain.Portador;
import com.belrifen.dao.BOTemplate;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.Request;

import java.util.ArrayList;
import java.util.List;

public class TalaoChequeBO extends BOTemplate
{
    /**
     * Loads by id and initializes the ContaCorrente, Agencia and Portador chain. Unlike
     * queryByExample it has no null checks, so the TalaoCheque must have a ContaCorrente with an
     * Agencia, or navigation throws a NullPointerException.
     */
    public TalaoCheque get(Integer idTalaoCheque) throws AntaraException
    {
        TalaoCheque talaoCheque = this.dao.load(TalaoCheque.class, idTalaoCheque);
        this.dao.initialize(talaoCheque.getContaCorrente());
        this.dao.initialize(talaoCheque.getContaCorrente().getAgencia());
        this.dao.initialize(talaoCheque.getContaCorrente().getAgencia().getPortador());
        this.dao.initialize(talaoCheque.getDmTipoTalaoCheque());
        this.dao.initialize(talaoCheque.getDtCadastro());
        this.dao.initialize(talaoCheque.getIdTalaoCheque());
        this.dao.initialize(talaoCheque.getNrPrimeiroCheque());
        this.dao.initialize(talaoCheque.getNrProximoCheque());
        this.dao.initialize(talaoCheque.getNrUltimoCheque());
        this.dao.initialize(talaoCheque.getSqTalaoCheque());

        return talaoCheque;
    }

    /**
     * Each result is initialized down to the Portador, stopping at the first null link, so
     * TalaoCheque records without a ContaCorrente or Agencia are still returned.
     */
    public List<TalaoCheque> queryByExample(TalaoCheque example) throws AntaraException
    {
        List<TalaoCheque> result = this.dao.queryByExample(TalaoCheque.class, example);

        for (TalaoCheque talaoCheque : result)
        {
            if (talaoCheque != null && talaoCheque.getContaCorrente() != null)
            {
                this.dao.initialize(talaoCheque.getContaCorrente());
                if (talaoCheque.getContaCorrente().getAgencia() != null)
                {
                    this.dao.initialize(talaoCheque.getContaCorrente().getAgencia());

                    if (talaoCheque.getContaCorrente().getAgencia().getPortador() != null)
                    {
                        this.dao.initialize(talaoCheque.getContaCorrente().getAgencia().getPortador());
                    }
                }
            }
        }

        return result;
    }

    public List<TalaoCheque> queryByExampleSimplificado(TalaoCheque example, Portador portador, Agencia agencia) throws AntaraException
    {
        List<TalaoCheque> result = new ArrayList<TalaoCheque>();

        List<Object> params = new ArrayList<Object>();
        // createWhere turns the example's set fields into conditions on the alias tach and appends
        // their values to params. The optional filters below add theirs afterwards, keeping params
        // in the same order as the ? placeholders.
        String whereHql = this.dao.createWhere(TalaoCheque.class, example, "tach", params);

        StringBuffer hql = new StringBuffer();

        hql.append("select tach ");
        hql.append("from TalaoCheque as tach ");
        hql.append("left join fetch  tach.contaCorrente as coco ");
        hql.append("left join fetch coco.agencia as agen ");
        hql.append("left join fetch agen.portador as port ");
        hql.append(whereHql.toString());
        // Every clause added from here starts with "and", so it relies on whereHql having opened a
        // where clause. This fixed condition sits between that clause and the optional filters.
        hql.append("and tach is not null ");

        // Filtering on port or agen also drops TalaoCheque rows whose left-joined chain is
        // missing, since a null never matches the comparison.
        if (portador != null)
        {
            hql.append("and port.cdPortador = ? ");
            params.add(portador.getCdPortador());
        }

        if (agencia != null)
        {
            hql.append("and agen.idAgencia = ? ");
            params.add(agencia.getIdAgencia());
        }

        result = this.dao.query(hql.toString(), params.toArray());

        return result;
    }

    /**
     * Validation runs before dao.save, so a conflicting range throws a BusinessRuntimeException
     * and nothing is written.
     */
    public void save(TalaoCheque talaoCheque) throws AntaraException
    {
        validaNumerosTalao(talaoCheque);

        this.dao.save(talaoCheque);
    }

    /**
     * Only records that already have an id are checked; a new TalaoCheque is saved without this
     * validation. For an existing one, each number from nrPrimeiroCheque through nrUltimoCheque,
     * both included, issues one query for another TalaoCheque of the same account covering it,
     * excluding itself. A range of 1 to 20 means up to 20 queries, and the first hit aborts with
     * that record's id in the message. If nrPrimeiroCheque exceeds nrUltimoCheque the loop does
     * nothing. Both must be non-null, because they are unboxed to int.
     */
    private void validaNumerosTalao(TalaoCheque talaoChequeAtual) throws AntaraException
    {
        if (talaoChequeAtual.getIdTalaoCheque() != null)
        {
            for (int i = talaoChequeAtual.getNrPrimeiroCheque(); i <= talaoChequeAtual.getNrUltimoCheque(); i++)
            {
                TalaoCheque talao = getOutrosTaloesCheque(i, talaoChequeAtual.getContaCorrente(), talaoChequeAtual.getIdTalaoCheque());

                if (talao != null)
                    throw new BusinessRuntimeException(DefaultMessages.get("ESSA_NUMERACAO_CONFLITA_COM_OUTRO_TALAO", Request.getCurrentContext().getLocale()) + " - " + talao.getIdTalaoCheque());
            }

            // After the range check, nrProximoCheque is rejected if a ChequeEmitido with that
            // number already exists on the account.
            ChequeEmitido cheque = getCheque(talaoChequeAtual.getNrProximoCheque(), talaoChequeAtual.getContaCorrente());

            if (cheque != null)
                throw new BusinessRuntimeException(DefaultMessages.get("ESSA_NUMERACAO_CONFLITA_COM_CHEQUE_JA_IMPRESSO", Request.getCurrentContext().getLocale()) + " - " + cheque.getNrCheque() + " - "
                        + cheque.getContaCorrente().getSqTalaoCheque());
        }
    }

    public void delete(TalaoCheque talaoCheque) throws AntaraException
    {
        this.dao.delete(talaoCheque);
    }

    /**
     * Returns the account's TalaoCheque with the highest sqTalaoCheque. The account is bound
     * twice, once for the outer query and once for the subquery. With no TalaoCheque on the
     * account, the max is null, no row matches and the result is null.
     */
    public TalaoCheque getMaiorTalaoCheque(ContaCorrente contaCorrente) throws AntaraException
    {
        StringBuffer hql = new StringBuffer();

        hql.append("select tach ");
        hql.append("from TalaoCheque as tach ");
        hql.append("where tach.contaCorrente = ? ");
        hql.append("  and tach.sqTalaoCheque = (select max(tach1.sqTalaoCheque) ");
        hql.append("                            from TalaoCheque tach1 ");
        hql.append("                            where tach1.contaCorrente = ? ) ");

        return (TalaoCheque) this.dao.uniqueResult(hql.toString(), new Object[] { contaCorrente, contaCorrente });
    }

    /**
     * Reads nrProximoCheque as stored in the database for the account and sqTalaoCheque, so
     * unsaved changes on the argument are not reflected.
     */
    public Integer getProximoNumeroTalaoCheque(TalaoCheque talaoCheque) throws AntaraException
    {
        StringBuffer hql = new StringBuffer();

        hql.append("select tach.nrProximoCheque ");
        hql.append("from TalaoCheque as tach ");
        hql.append("where tach.contaCorrente = ? ");
        hql.append("  and tach.sqTalaoCheque = ?  ");

        return (Integer) this.dao.uniqueResult(hql.toString(), new Object[] { talaoCheque.getContaCorrente(), talaoCheque.getSqTalaoCheque() });
    }

    /**
     * Counts the remaining numbers as nrUltimoCheque minus (nrProximoCheque - 1). With next 15 and
     * last 20 the result is 20 - 14 = 6, the numbers 15 to 20; when next is last + 1 the result is
     * 0. The TalaoCheque must exist in the database, since a missing row leaves result null and
     * indexing it throws.
     */
    public Integer getQntNumerosDisponiveis(TalaoCheque talaoCheque) throws AntaraException
    {
        StringBuffer hql = new StringBuffer();

        hql.append("select tach.nrProximoCheque, tach.nrUltimoCheque ");
        hql.append("from TalaoCheque as tach ");
        hql.append("where tach.contaCorrente = ? ");
        hql.append("  and tach.sqTalaoCheque = ?  ");

        Object[] result = (Object[]) this.dao.uniqueResult(hql.toString(), new Object[] { talaoCheque.getContaCorrente(), talaoCheque.getSqTalaoCheque() });

        Integer nrChequeAtual = (Integer) result[0] - 1;

        Integer nrUltimoCheque = (Integer) result[1];

        return nrUltimoCheque - nrChequeAtual;
    }

    /**
     * Returns null for a null argument. Otherwise it returns the stored nrUltimoCheque, or null
     * when no row matches the account and sqTalaoCheque.
     */
    public Integer getMaiorNumeroTalaoCheque(TalaoCheque talaoCheque) throws AntaraException
    {
        if (talaoCheque != null)
        {
            StringBuffer hql = new StringBuffer();

            hql.append("select tach.nrUltimoCheque ");
            hql.append("from TalaoCheque as tach ");
            hql.append("where tach.contaCorrente = ? ");
            hql.append("  and tach.sqTalaoCheque = ?  ");

            return (Integer) this.dao.uniqueResult(hql.toString(), new Object[] { talaoCheque.getContaCorrente(), talaoCheque.getSqTalaoCheque() });
        }

        return null;
    }

    /**
     * Finds a TalaoCheque of the account whose range contains nrCheque, both ends included. The
     * query has no ordering, so if several ranges contain the number, which one comes first is not
     * fixed. Returns null when none does.
     */
    public TalaoCheque getTalaoCheque(Integer nrCheque, ContaCorrente contaCorrente) throws AntaraException
    {
        StringBuffer hql = new StringBuffer();

        hql.append("select tach ");
        hql.append("from TalaoCheque as tach ");
        hql.append("where tach.contaCorrente = ? ");
        hql.append("  and tach.nrPrimeiroCheque <= ?   ");
        hql.append("  and tach.nrUltimoCheque >= ?   ");

        List<TalaoCheque> listaResult = this.dao.query(hql.toString(), new Object[] { contaCorrente, nrCheque, nrCheque });

        if (listaResult != null && listaResult.size() > 0)
        {
            return listaResult.get(0);
        }

        return null;
    }

    /**
     * Same range test as getTalaoCheque but excludes idTalaoAtual, so validaNumerosTalao does not
     * match the record being saved against itself.
     */
    public TalaoCheque getOutrosTaloesCheque(Integer nrCheque, ContaCorrente contaCorrente, Integer idTalaoAtual) throws AntaraException
    {
        StringBuffer hql = new StringBuffer();

        hql.append("select tach                       ");
        hql.append("  from TalaoCheque as tach        ");
        hql.append(" where tach.contaCorrente     = ? ");
        hql.append("   and tach.nrPrimeiroCheque <= ? ");
        hql.append("   and tach.nrUltimoCheque   >= ? ");
        hql.append("   and tach.idTalaoCheque    <> ? ");

        List<TalaoCheque> listaResult = this.dao.query(hql.toString(), contaCorrente, nrCheque, nrCheque, idTalaoAtual);

        if (listaResult != null && listaResult.size() > 0)
            return listaResult.get(0);

        return null;
    }

    /**
     * Looks for another ChequeEmitido with the same number on the account, excluding idCheque.
     * contaCorrente must be non-null, because its id is read here to bind the query.
     */
    public ChequeEmitido getChequeRepetido(Integer nrCheque, ContaCorrente contaCorrente, Integer idCheque) throws AntaraException
    {
        StringBuffer hql = new StringBuffer();

        hql.append("select chem ");
        hql.append("from ChequeEmitido as chem ");
        hql.append("inner join chem.contaCorrente as coco ");
        hql.append("where coco.idContaCorrente = ? ");
        hql.append("and chem.nrCheque = ? ");
        hql.append("and chem.idChequeEmitido <> ? ");

        List<ChequeEmitido> listaChequesEmitidos = this.dao.query(hql.toString(), new Object[] { contaCorrente.getIdContaCorrente(), nrCheque, idCheque });

        if (listaChequesEmitidos != null && listaChequesEmitidos.size() > 0)
        {
            return listaChequesEmitidos.get(0);
        }

        return null;
    }

    /**
     * The inner join means every result has a ContaCorrente. The Portador is then initialized
     * through its Agencia, which is read without a null check.
     */
    public List<ChequeEmitido> getListaCheques(Integer nrCheque, ContaCorrente contaCorrente) throws AntaraException
    {
        StringBuffer hql = new StringBuffer();

        hql.append("select chem ");
        hql.append("from ChequeEmitido as chem ");
        hql.append("inner join chem.contaCorrente as coco ");
        hql.append("where coco.idContaCorrente = ? ");
        hql.append("and chem.nrCheque = ? ");

        List<ChequeEmitido> result = this.dao.query(hql.toString(), new Object[] { contaCorrente.getIdContaCorrente(), nrCheque });

        for (ChequeEmitido chequeEmitido : result)
        {
            this.dao.initialize(chequeEmitido.getContaCorrente());
            if (chequeEmitido.getContaCorrente() != null)
            {
                this.dao.initialize(chequeEmitido.getContaCorrente().getAgencia().getPortador());
            }
        }

        return result;
    }

    /**
     * Returns the first ChequeEmitido with that number on the account, already initialized by
     * getListaCheques, or null when there is none.
     */
    public ChequeEmitido getCheque(Integer nrCheque, ContaCorrente contaCorrente) throws AntaraException
    {
        List<ChequeEmitido> listaChequesEmitidos = getListaCheques(nrCheque, contaCorrente);

        if (listaChequesEmitidos != null && listaChequesEmitidos.size() > 0)
        {
            return listaChequesEmitidos.get(0);
        }

        return null;
    }
}
