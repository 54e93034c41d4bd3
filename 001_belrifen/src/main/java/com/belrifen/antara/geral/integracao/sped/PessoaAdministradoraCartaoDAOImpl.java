/*
 * Hibernate DAO for PessoaAdministradoraCartao. vincula sets the person and saves; desvincula
 * deletes and clears the id on the returned object. When a record arrives without an id,
 * desvincula and getVendaCartao first reload it by cdAdministradoraCartao, the same lookup
 * isCodeAvailable uses. The list queries initialize each record's Pessoa before returning.
 */
package com.belrifen.antara.geral.integracao.sped;

import com.belrifen.antara.financeiro.receber.domain.VendaCartao;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.PessoaAdministradoraCartao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import org.hibernate.FetchMode;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

@AntaraService
public class PessoaAdministradoraCartaoDAOImpl extends HibernateDaoManager implements PessoaAdministradoraCartaoDAO{

    @Override
    @AntaraTransactional
    public PessoaAdministradoraCartao vincula(Pessoa pessoa, PessoaAdministradoraCartao pessoaCartao){
        pessoaCartao.setPessoa(pessoa);
        save(pessoaCartao);
        return pessoaCartao;
    }

    @Override
    @AntaraTransactional
    public PessoaAdministradoraCartao desvincula(PessoaAdministradoraCartao pessoaCartao) {
        if( pessoaCartao.getIdPessoaAdministradora() == null ){
            // Without an id the record is reloaded by code, uninitialized; if no record has that
            // code, null is returned and nothing is deleted.
            pessoaCartao = get(pessoaCartao.getCdAdministradoraCartao(), false);
            if( pessoaCartao == null )
                return pessoaCartao;
        }
        delete(pessoaCartao);
        // The id is cleared after deletion, on the reloaded object when it was resolved by code
        // rather than on the argument.
        pessoaCartao.setIdPessoaAdministradora(null);
        return pessoaCartao;
    }

    @Override
    public List<PessoaAdministradoraCartao> findAll(){
        // super.findAll may return null, so initialization is skipped and null is passed on.
        List<PessoaAdministradoraCartao> result = super.findAll(PessoaAdministradoraCartao.class);

        if( result != null )
            for( PessoaAdministradoraCartao pessoaCartao : result )
                initialize(pessoaCartao);
        return result;
    }

    @Override
    public List<PessoaAdministradoraCartao> get(Pessoa pessoa) {
        DetachedCriteria criteria = DetachedCriteria.forClass(PessoaAdministradoraCartao.class, "adca");
        // The person is join-fetched and filtered by cdPessoa, so pessoa must be non-null.
        criteria.setFetchMode("adca.pessoa", FetchMode.JOIN);
        criteria.createAlias("adca.pessoa", "pess");
        criteria.add(Restrictions.eq("pess.cdPessoa", pessoa.getCdPessoa()));

        List<PessoaAdministradoraCartao> result = findByDetachedCriteria(criteria);
        if( CollectionsUtil.isNotEmpty(result) )
            for( PessoaAdministradoraCartao pessoaCartao : result )
                initialize(pessoaCartao);
        return result;
    }

    @Override
    public PessoaAdministradoraCartao get(String cdAdministradoraCartao, boolean initialize) {
        DetachedCriteria criteria = DetachedCriteria.forClass(PessoaAdministradoraCartao.class, "adca");
        // Matches on cdAdministradoraCartao; a unique result is expected, and null comes back when
        // no record has the code.
        criteria.add(Restrictions.eq("cdAdministradoraCartao", cdAdministradoraCartao));

        PessoaAdministradoraCartao result = (PessoaAdministradoraCartao)uniqueResultByDetachedCriteria(criteria);
        return initialize ? initialize( result ) : result;
    }

    @Override
    public List<VendaCartao> getVendaCartao(PessoaAdministradoraCartao pessoaCartao){
        // Unlike desvincula, an unknown code here makes the method return null instead of an empty
        // list.
        if( pessoaCartao.getIdPessoaAdministradora() == null )
            pessoaCartao = get(pessoaCartao.getCdAdministradoraCartao(), false);
        if( pessoaCartao != null ){
            DetachedCriteria criteria = DetachedCriteria.forClass(VendaCartao.class, "veca");
            criteria.setFetchMode("veca.pessoaAdministradoraCartao", FetchMode.JOIN);
            criteria.createAlias("veca.pessoaAdministradoraCartao", "paca");
            // Sales are matched by the administrator's id, which is set on every path that reaches
            // this point.
            criteria.add(Restrictions.eq("paca.idPessoaAdministradora", pessoaCartao.getIdPessoaAdministradora()));
            return findByDetachedCriteria(criteria);
        }
        return null;
    }

    @Override
    public boolean isCodeAvailable(String cdPessoaAdministradoraCartao) {
        // Looks up without initializing, since only the existence of a record matters.
        return get( cdPessoaAdministradoraCartao, false ) == null;
    }

    private PessoaAdministradoraCartao initialize(PessoaAdministradoraCartao pessoaCartao) {
        // Only the linked Pessoa is initialized; a null record passes straight through.
        if( pessoaCartao != null )
            initialize(pessoaCartao.getPessoa());
        return pessoaCartao;
    }

}
