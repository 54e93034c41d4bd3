/*
 * Builds and runs an HQL search over Cartela records for one company and returns flat
 * PesquisaCartelaView rows. pesquisaCartela starts from a fixed select and join list, then adds
 * one "and" clause for each filter set in the PesquisaCartela argument. Each clause that names a
 * parameter is appended with its value, so the builder can pass the named parameters to the query.
 * The injected DaoManager runs the finished text and maps each row onto the view by its column
 * aliases. Unset filters add nothing, so an argument with only the company set returns every
 * cartela of that company, highest cdCartela first.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class PesquisaCartelaService {

    @Resource
    private DaoManager dao;
    
    /**
     * Empresa is the one required filter: getEmpresa() is dereferenced with no check, so a null
     * company throws NullPointerException before any query runs. Every other field of parametros
     * may be null, which skips its clause.
     */
    public List<PesquisaCartelaView> pesquisaCartela(PesquisaCartela parametros) throws AntaraException{

        HQLBuilder hql = new HQLBuilder();
        // Each alias in this select list must match a property name of PesquisaCartelaView,
        // because the rows are mapped onto that class by alias.
        hql.append("select cart.idCartela as idCartela ");
        hql.append("      ,cart.cdCartela as cdCartela ");
        hql.append("      ,cart.cdCartelaCliente as cdCartelaCliente ");
        hql.append("      ,cart.dtCadastro as dtCadastro ");
        hql.append("      ,tica.nmTipoCartela as nmTipoCartela ");
        hql.append("      ,comp.nmCompanhia as nmCompanhia ");
        hql.append("      ,clie.nmFantasia as nmCliente ");
        hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ");
        hql.append("      ,cor.nmDetalheCaracteristica as nmCor ");
        hql.append("      ,mopr.nmModeloProduto as nmModeloProduto ");
        hql.append("from Cartela as cart ");
        hql.append("inner join cart.tipoCartela as tica ");
        hql.append("inner join cart.empresa as empr ");
        // Left joins keep cartelas that lack these relations; the names selected from them then
        // come back null.
        hql.append("left join cart.companhia as comp ");
        hql.append("left join cart.pessoa as clie ");
        hql.append("left join cart.artigo as arti ");
        hql.append("left join cart.cor as cor ");
        hql.append("left join cart.modeloProduto as mopr ");
        hql.append("left join cart.produto as prod ");
        hql.append("left join cart.animalBase as anba ");
        hql.append("left join cart.artigo as arti ");
        hql.append("left join cart.cor as cor ");
        hql.append("left join cart.toque as toqu ");
        hql.append("left join cart.corFundo as corf ");
        hql.append("left join cart.brilho as bril ");
        hql.append("left join cart.pigmento as pigm ");
        hql.append("left join cart.fixacao as fixa ");
        hql.append("left join cart.tipoAcabado as tiac ");
        hql.append("left join cart.tingimento as ting ");
        hql.append("left join cart.espessura as espe ");
        // The cartelasEmpresas join together with "caem = empr" keeps a cartela only when its own
        // empresa appears among its cartelasEmpresas, and the next clause requires that empresa to
        // have the requested cdEmpresa.
        hql.append("inner join cart.cartelasEmpresas as caem ");
        hql.append("where caem = empr ");
        hql.append("  and empr.cdEmpresa = :cdEmpresa ",parametros.getEmpresa().getCdEmpresa());
        
        if (parametros.getDmSituacao() != null){
            hql.append(" and cart.dmSituacao = :dmSituacao ", parametros.getDmSituacao());
        }

        // dmCartelaDisponivel has three states: null skips the availability filter, "N" keeps only
        // cartelas with an open movement, and any other non-null value, including lowercase "n",
        // keeps the rest. Example: a cartela with one returned movement and one whose dtDevolucao
        // is null matches "N" and is excluded by the other branch. A cartela with no movements
        // matches only the other branch.
        if (parametros.getDmCartelaDisponivel() != null){

            if ("N".equals(parametros.getDmCartelaDisponivel())){

                //Cartelas Indisponíveis, ou seja, se existem movimentos de cartelas sem data de devolução
                hql.append(" and exists (select moca.idMovimentoCartela ");
                hql.append("                                 from MovimentoCartela as moca ");
                hql.append("                                 where moca.cartela = cart ");
                hql.append("                                 and moca.dtDevolucao is null) ");
            
            }else{
            
                //Cartelas Disponíveis, ou seja, não há movimentos de cartelas
                //ou todos os movimentos de cartelas tem data de devolução
                hql.append(" and ( not exists (select moca from MovimentoCartela moca where moca.cartela = cart ) ");
                hql.append(" \t   or not exists ( select moca from MovimentoCartela moca ");
                hql.append("\t\t\t\t\t   where moca.cartela = cart ");
                hql.append("\t\t\t\t\t   and moca.dtDevolucao is null) )");
            }
        }


        // With both dates the range includes each end, as HQL between does. With only the start
        // date the clause matches that exact dtCadastro. A final date with no start date adds no
        // date clause.
        if (parametros.getDtCadastroInicial() != null){
            if (parametros.getDtCadastroFinal() != null){
                hql.append(" and cart.dtCadastro between :dtInicio ", parametros.getDtCadastroInicial());
                hql.append(" and :dtFim ",parametros.getDtCadastroFinal());
            }else{
                hql.append(" and cart.dtCadastro = :dtInicio ", parametros.getDtCadastroInicial());
            }
        }
        
        if (parametros.getCdCartela() != null){
            hql.append(" and cart.cdCartela = :cdCartela ",parametros.getCdCartela());
        }

        // isNotBlank makes an empty or whitespace-only client code act as unset, so it never
        // matches blank codes.
        if (StringUtils.isNotBlank(parametros.getCdCartelaCliente())){
            hql.append(" and cart.cdCartelaCliente = :cdCartelaCliente ", parametros.getCdCartelaCliente());
        }
        
        // The filters from here on compare only the id or code of each given entity, so the object
        // passed in needs that key set. A filter on a left-joined alias also drops cartelas that
        // lack that relation, because their null column fails the equality.
        if (parametros.getTipoCartela() != null){
            hql.append(" and tica.idTipoCartela = :idTipoCartela ",parametros.getTipoCartela().getIdTipoCartela());
        }

        if (parametros.getPessoa() != null){
            hql.append(" and clie.cdPessoa = :cdCliente ", parametros.getPessoa().getCdPessoa());
        }
        
        if (parametros.getCompanhia() != null){
            hql.append(" and comp.idCompanhia = :idCompanhia ",parametros.getCompanhia().getIdCompanhia());
        }

        if (parametros.getProduto() != null){
        	hql.append(" and prod.cdProduto = :cdProduto ",parametros.getProduto().getCdProduto());
        }

        if (parametros.getModeloProduto() != null){
            hql.append(" and mopr.idModeloProduto = :idModeloProduto ",parametros.getModeloProduto().getIdModeloProduto());
        }

        if (parametros.getAnimalBase() != null){
            hql.append(" and anba.idDetalheCaracteristica = :idAnimalBase ",parametros.getAnimalBase().getIdDetalheCaracteristica());
        }
        
        if (parametros.getArtigo() != null){
            hql.append(" and arti.idDetalheCaracteristica = :idArtigo ",parametros.getArtigo().getIdDetalheCaracteristica());
        }
        
        if (parametros.getCor() != null){
            hql.append(" and cor.idDetalheCaracteristica = :idCor ",parametros.getCor().getIdDetalheCaracteristica());
        }
        
        if (parametros.getToque() != null){
            hql.append(" and toqu.idDetalheCaracteristica = :idToque ",parametros.getToque().getIdDetalheCaracteristica());
        }
        
        if (parametros.getCorFundo() != null){
            hql.append(" and corf.idDetalheCaracteristica = :idCorFundo ",parametros.getCorFundo().getIdDetalheCaracteristica());
        }
        
        if (parametros.getBrilho() != null){
            hql.append(" and bril.idDetalheCaracteristica = :idBrilho ",parametros.getBrilho().getIdDetalheCaracteristica());
        }
        
        if (parametros.getPigmento() != null){
            hql.append(" and pigm.idDetalheCaracteristica = :idPigmento ",parametros.getPigmento().getIdDetalheCaracteristica());
        }
        
        if (parametros.getFixacao() != null){
            hql.append(" and fixa.idDetalheCaracteristica = :idFixacao ",parametros.getFixacao().getIdDetalheCaracteristica());
        }
        
        if (parametros.getTipoAcabado() != null){
            hql.append(" and tiac.idDetalheCaracteristica = :idTipoAcabado ",parametros.getTipoAcabado().getIdDetalheCaracteristica());
        }

        if (parametros.getTingimento() != null){
            hql.append(" and ting.idDetalheCaracteristica = :idTingimento ",parametros.getTingimento().getIdDetalheCaracteristica());
        }
        
        if (parametros.getEspessura() != null){
            hql.append(" and espe.idDetalheCaracteristica = :idEspessura ",parametros.getEspessura().getIdDetalheCaracteristica());
        }
        
        // The order clause is appended after every where clause. It sorts by cdCartela descending,
        // so the highest codes come first.
        hql.append(" order by cart.cdCartela desc ");
        
        // namedQuery receives the query text and the parameter values gathered by the append
        // calls, and returns each row as a PesquisaCartelaView filled from the aliases.
        return dao.namedQuery(PesquisaCartelaView.class,hql.toString(),hql.toNamedParameters());

    }
    

}
