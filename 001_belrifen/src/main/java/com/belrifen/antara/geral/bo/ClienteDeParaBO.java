/*
 * Data access for ClienteDePara records through the inherited dao. Single loads and example
 * queries both initialize each record's Pessoa before returning, so callers can read it without a
 * later lazy load. save first runs an example query keyed only on the Pessoa and refuses to store
 * a second record for that Pessoa, raising an ApplicationException with the
 * MSG_CODIGO_JA_CADASTRADO message. lookupQuery and getClienteDeParaPessoa build their HQL text
 * directly, and the latter reads a single row per Pessoa.
 */
package com.belrifen.antara.geral.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.ApplicationException;
import com.belrifen.antara.geral.domain.ClienteDePara;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.dao.BOTemplate;
import com.belrifen.lookup.compartilhado.LookupContext;
import com.belrifen.resources.DefaultMessages;

import java.util.List;

public class ClienteDeParaBO extends BOTemplate{

    public ClienteDePara get(Integer id) throws AntaraException {
        ClienteDePara result = dao.load(ClienteDePara.class, id);
        // Loads the Pessoa association now, so the caller can read it without a later lazy load.
        dao.initialize(result.getPessoa());
        return result;
    }

    public List<ClienteDePara> queryByExample(ClienteDePara example) throws AntaraException {
        List<ClienteDePara> result = dao.queryByExample(ClienteDePara.class,example);
        for(ClienteDePara clienteDePara : result){
            dao.initialize(clienteDePara.getPessoa());
        }
        return result;
    }

    public void save(ClienteDePara clienteDePara) throws AntaraException {
        // Rejects the save when any other ClienteDePara already points to the same Pessoa; the
        // record being saved is not counted against itself.
        if(verificaUnicidade(clienteDePara)){
                throw new ApplicationException(DefaultMessages.get("MSG_CODIGO_JA_CADASTRADO"));
        }
        dao.save(clienteDePara);
    }

    /**
     * Returns true when at least one other ClienteDePara shares this Pessoa, matching only on the Pessoa
     * set in the example.
     */
    private boolean verificaUnicidade(ClienteDePara clienteDePara){
        ClienteDePara example = new ClienteDePara();
        example.setPessoa(clienteDePara.getPessoa());
        // Goes through the public queryByExample, so each match also gets its Pessoa initialized.
        // The raw List is cast element by element below.
        List result = queryByExample(example);
        if(result != null){
            for(Object o : result){
                ClienteDePara existente = (ClienteDePara) o;
                // A record with a null id conflicts with any match, while an existing record
                // conflicts only with a match whose id differs. For example, saving id 7 when the
                // query returns ids 7 and 9 returns true at 9. If only 7 comes back, the result is
                // false.
                if(clienteDePara.getIdClienteDePara() == null
                        || !clienteDePara.getIdClienteDePara().equals(existente.getIdClienteDePara())){
                    return true;
                }
            }
        }
        return false;
    }

    public List<ClienteDePara> lookupQuery(LookupContext context) throws AntaraException {

        StringBuffer hql = new StringBuffer("select clienteDePara from ClienteDePara as clienteDePara ");
        if (context.hasCriterion())
            hql.append("where ");

        // The :id placeholder is left for dao.lookupQuery to bind from the context.
        if (context.getIdentifier() != null)
            hql.append("clienteDePara.idClienteDePara = :id ");

        return dao.lookupQuery(hql.toString(),context);
    }

    public ClienteDePara getClienteDeParaPessoa(Pessoa pessoa) throws AntaraException {

        StringBuffer hql = new StringBuffer();

        hql.append("select cdep ");
        hql.append("from ClienteDePara as cdep ");
        // Positional parameter bound to the given Pessoa. uniqueResult expects one row, and the
        // uniqueness check in save is what keeps a Pessoa to a single record.
        hql.append("where cdep.pessoa = ? ");

        return (ClienteDePara) dao.uniqueResult(hql.toString(),pessoa);
    }

}
