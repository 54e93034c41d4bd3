/*
 * Loads, filters and validates stock-operation suggestions for a company. Each suggestion links up
 * to five stock operations (entry, exit, entry and exit regularization, transfer) with a program,
 * production-order type, packaging and management structure. Read methods fetch suggestions
 * through the inherited dao and then initialize the associations their callers read, and each
 * method touches a different subset. Every other getSugestaoOperacao overload fills its missing
 * arguments with null and ends in the nine-argument version, which builds one HQL query and loads
 * locations and default chemical batches per row. salvar runs the location-type rules through
 * validaSugestao before handing the bean to the inherited save.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.enums.EntradaSaidaTransferencia;
import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedDetailException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.Message;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.ChemicalBatchInitializer;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.SugestaoOperacaoEstoque;
import com.belrifen.antara.usuario.domain.ProgramaIdioma;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class SugestaoOperacaoEstoqueBO extends BOTemplate {

    /**
     * Loads the suggestion by id, then initializes the company, every operation slot, the program
     * with its languages, packaging, order type and the estadoPele detail. The operations'
     * locations are not loaded here, unlike in getSugestao.
     */
    public SugestaoOperacaoEstoque get(Integer id) throws AntaraException{
        SugestaoOperacaoEstoque bean = dao.load(SugestaoOperacaoEstoque.class,id);

        initializeSugestao(bean);
        return bean;
    }

    /**
     * Shared by get and queryByExample. The bean must have a company, since getIdioma is called on
     * it without a check. Only the company language and the program languages are guarded by null
     * checks; the other initialize calls receive whatever the getters return.
     */
    private void initializeSugestao(SugestaoOperacaoEstoque bean) throws PersistenceMechanismException, AntaraException{
        dao.initialize(bean.getEmpresa());
        if (bean.getEmpresa().getIdioma() != null){
            dao.initialize(bean.getEmpresa().getIdioma());
        }
        dao.initialize(bean.getEstruturaGerencial());
        dao.initialize(bean.getOperacaoEstoqueEntrada());
        dao.initialize(bean.getOperacaoEstoqueSaida());
        dao.initialize(bean.getOperacaoEstoqueRegularizacaoEntrada());
        dao.initialize(bean.getOperacaoEstoqueRegularizacaoSaida());
        dao.initialize(bean.getOperacaoEstoqueTransferencia());
        dao.initialize(bean.getPrograma());
        dao.initialize(bean.getEmbalagem());

        if (bean.getPrograma() != null){
            dao.initialize(bean.getPrograma().getProgramasIdiomas());
        }

        dao.initialize(bean.getTipoOrdemProducao());
        this.initializeDetalhe(bean.getEstadoPele());
    }

    /**
     * Returns the first suggestion whose company has the given code, or null when none exists. The
     * query gives no ordering, so with several matches the one returned is whichever row comes
     * first.
     */
    public SugestaoOperacaoEstoque getSugestaoEmpresa(Integer cdEmpresa) throws AntaraException{
        List<SugestaoOperacaoEstoque> resul = dao.query("select soes from SugestaoOperacaoEstoque as soes where soes.empresa.cdEmpresa = ? ",
                                                        cdEmpresa);
        SugestaoOperacaoEstoque bean = null;
        if ( resul.size() > 0 ){
            bean = resul.get(0);
            // The exit locations and the management structure with its structure type are
            // initialized only when an exit operation is set. Otherwise the bean comes back with
            // those associations untouched.
            if ( bean.getOperacaoEstoqueSaida()!=null ){
                dao.initialize(bean.getOperacaoEstoqueSaida().getLocalizacaoDestino());
                dao.initialize(bean.getOperacaoEstoqueSaida().getLocalizacaoOrigem());
                dao.initialize(bean.getEstruturaGerencial());
                if ( bean.getEstruturaGerencial()!=null )
                    dao.initialize(bean.getEstruturaGerencial().getTipoEstrutura());
            }

        }
        return bean;
    }

    /**
     * Loads by id and initializes the destination and origin locations of each of the five
     * operations that is set, then the estadoPele detail and the packaging. Company, program and
     * order type are left as loaded.
     */
    public SugestaoOperacaoEstoque getSugestao(Integer id) throws AntaraException{
        SugestaoOperacaoEstoque bean = dao.load(SugestaoOperacaoEstoque.class,id);

        if ( bean.getOperacaoEstoqueEntrada()!=null ){
            dao.initialize(bean.getOperacaoEstoqueEntrada().getLocalizacaoDestino());
            dao.initialize(bean.getOperacaoEstoqueEntrada().getLocalizacaoOrigem());
        }
        if ( bean.getOperacaoEstoqueTransferencia()!=null ){
            dao.initialize(bean.getOperacaoEstoqueTransferencia().getLocalizacaoDestino());
            dao.initialize(bean.getOperacaoEstoqueTransferencia().getLocalizacaoOrigem());
        }
        if ( bean.getOperacaoEstoqueSaida()!=null ) {
            dao.initialize(bean.getOperacaoEstoqueSaida().getLocalizacaoDestino());
            dao.initialize(bean.getOperacaoEstoqueSaida().getLocalizacaoOrigem());
        }
        if ( bean.getOperacaoEstoqueRegularizacaoEntrada()!=null ){
            dao.initialize(bean.getOperacaoEstoqueRegularizacaoEntrada().getLocalizacaoDestino());
            dao.initialize(bean.getOperacaoEstoqueRegularizacaoEntrada().getLocalizacaoOrigem());
        }
        if ( bean.getOperacaoEstoqueRegularizacaoSaida()!=null ){
            dao.initialize(bean.getOperacaoEstoqueRegularizacaoSaida().getLocalizacaoDestino());
            dao.initialize(bean.getOperacaoEstoqueRegularizacaoSaida().getLocalizacaoOrigem());
        }

        this.initializeDetalhe(bean.getEstadoPele());
        dao.initialize(bean.getEmbalagem());

        return bean;
    }

    /**
     * Runs the dao's example query and initializes each hit the same way get does. A null result
     * is passed back unchanged, and an empty list comes back empty.
     */
    public List<SugestaoOperacaoEstoque> queryByExample(SugestaoOperacaoEstoque example) throws AntaraException{
        List<SugestaoOperacaoEstoque> result = dao.queryByExample(SugestaoOperacaoEstoque.class,example);
        if ( result != null ){
            for (SugestaoOperacaoEstoque bean : result) {
                initializeSugestao(bean);
            }
        }
        return result;
    }

    /**
     * Forwards to the seven-argument overload with no operation, so no dmMovimento restriction is
     * applied.
     */
    public List<SugestaoOperacaoEstoque> getSugestaoOperacao(Empresa empresa, String programa, Long idPrograma, TipoOrdemProducao tipoOrdemProducao,
                                                             String stringTiposOrdensProducoes, Set<Integer> ids) throws AntaraException {

        return this.getSugestaoOperacao(empresa,programa, idPrograma,tipoOrdemProducao, stringTiposOrdensProducoes, null, ids);
    }

    /**
     * Filters by program code instead of by name or id. cdPrograma goes to its own slot of the
     * nine-argument overload, and a blank code adds no condition there.
     */
    public List<SugestaoOperacaoEstoque> getSugestaoOperacao(Empresa empresa, String cdPrograma, Set<Integer> ids, TipoOrdemProducao tipoOrdemProducao) throws AntaraException {

        return this.getSugestaoOperacao(empresa,null, null, cdPrograma, tipoOrdemProducao, null, null, ids, null);
    }



    /**
     * Returns the suggestion with the lowest id for the company, program id and order type,
     * because the underlying query orders by idSugestaoOperEstoque. When nothing matches,
     * geraExcessao decides the outcome: true throws a BusinessRuleException with the
     * SUGESTAO_OPERACAO_ESTOQUE_INEXISTENTE_PARA_EMPRESA key, and false returns null.
     */
    public SugestaoOperacaoEstoque getPrimeiraSugestaoOperacao(Empresa empresa, Long idPrograma, TipoOrdemProducao tipoOrdemProducao, boolean geraExcessao) throws AntaraException {
        List<SugestaoOperacaoEstoque> sugestaoOperacaoEstoques = this.getSugestaoOperacao(empresa, null, idPrograma, tipoOrdemProducao,null,null,null);
        if (CollectionsUtil.isEmpty(sugestaoOperacaoEstoques)){
            if (geraExcessao){
                throw new BusinessRuleException("SUGESTAO_OPERACAO_ESTOQUE_INEXISTENTE_PARA_EMPRESA",true);
            } else {
                return null;
            }
        }

        return sugestaoOperacaoEstoques.get(0);
    }

    /**
     * Collects the ids of the stock operations linked to the user through UsuarioOperacaoEstoque,
     * limited to operations of the given company. The HashSet drops repeated ids, and an empty set
     * is returned when the user has no links.
     */
    public Set<Integer> getOperacoesPorUsuario(Empresa empresa, Integer usuario){
        StringBuffer hql = new StringBuffer();
        List<Object> param = new ArrayList();
        Set<Integer> result = new HashSet<Integer>();

        hql.append("select opes.idOperacaoEstoque ");
        hql.append("from UsuarioOperacaoEstoque as usoe ");
        hql.append("inner join usoe.operacaoEstoque as opes ");
        hql.append("inner join opes.empresa as empr ");
        hql.append("inner join usoe.usuarioAntara usan ");
        hql.append("where usan.idUsuario = " + usuario + " ");
        hql.append("and empr.cdEmpresa = ? ");

        param.add(empresa.getCdEmpresa());

        // Each row is one selected id, so the raw list is cast to Integer and copied into the set.
        List<Integer> resultado = (List<Integer>) dao.query(hql.toString(),param.toArray());
        for(int i = 0 ; i < resultado.size() ; i++){
            result.add(resultado.get(i));
        }



        return result;
    }

    /**
     * Shortcut that filters by program name only. It calls the six-argument overload, which passes
     * null for every remaining filter.
     */
    public List<SugestaoOperacaoEstoque> getSugestaoOperacao(Empresa empresa, String programa){
        return getSugestaoOperacao( empresa, programa, null, null, null, null);
    }

    /**
     * Applies the same filters as the full version, with no program code and no requirement on
     * which operation slot is filled.
     */
    public List<SugestaoOperacaoEstoque> getSugestaoOperacao(Empresa empresa, String programa, Long idPrograma,
                                                             TipoOrdemProducao tipoOrdemProducao, String stringTiposOrdensProducoes, OperacaoEstoque operacaoEstoque, Set<Integer> ids) throws AntaraException{
        return this.getSugestaoOperacao(empresa, programa, idPrograma, null, tipoOrdemProducao, stringTiposOrdensProducoes, operacaoEstoque, ids, null);
    }

    /**
     * Adds the operation-kind filter while leaving the program code empty.
     */
    public List<SugestaoOperacaoEstoque> getSugestaoOperacao(Empresa empresa, String programa, Long idPrograma,
                                                             TipoOrdemProducao tipoOrdemProducao, String stringTiposOrdensProducoes, OperacaoEstoque operacaoEstoque, Set<Integer> ids, EntradaSaidaTransferencia tipoSugestaoOperacaoEstoque) throws AntaraException{

        return this.getSugestaoOperacao(empresa, programa, idPrograma, null, tipoOrdemProducao, stringTiposOrdensProducoes, operacaoEstoque, ids, tipoSugestaoOperacaoEstoque);
    }

    /**
     * Builds the HQL step by step. The company condition is always present, and each non-null
     * argument appends one AND clause with a named parameter, so a call with only a company
     * returns all of its suggestions. Example: programa "X" and order type T produce "where
     * soes.empresa.cdEmpresa = :cdEmpresa and soes.programa.nmPrograma = :nmPrograma and tiop =
     * :tipoOp", followed by the range clause and the ordering.
     */
    public List<SugestaoOperacaoEstoque> getSugestaoOperacao(Empresa empresa, String programa, Long idPrograma, String cdPrograma,
                                                             TipoOrdemProducao tipoOrdemProducao, String stringTiposOrdensProducoes, OperacaoEstoque operacaoEstoque, Set<Integer> ids, EntradaSaidaTransferencia tipoSugestaoOperacaoEstoque) throws AntaraException {
        HQLRangeParser parser = new HQLRangeParser();
        StringBuffer hql = new StringBuffer();
        Map<String, Object> param = new HashMap<String, Object>();

        hql.append("select soes ");
        hql.append("from SugestaoOperacaoEstoque as soes ");
        // Left fetch joins keep suggestions that lack an entry, exit or transfer operation,
        // location or company, and return the fetched associations in the same query. The two
        // regularization operations are not in these joins and are reached later in the loop.
        hql.append("left join fetch soes.operacaoEstoqueEntrada as opee ");
        hql.append("left join fetch opee.localizacaoOrigem as loorE ");
        hql.append("left join fetch loorE.empresa ");
        hql.append("left join fetch opee.localizacaoDestino as lodeE ");
        hql.append("left join fetch lodeE.empresa as emprE ");
        hql.append("left join fetch emprE.empresaImagem ");
        hql.append("left join fetch soes.operacaoEstoqueSaida as opes ");
        hql.append("left join fetch opes.localizacaoOrigem as loorS ");
        hql.append("left join fetch loorS.empresa ");
        hql.append("left join fetch opes.localizacaoDestino as lodeS ");
        hql.append("left join fetch lodeS.empresa as emprS ");
        hql.append("left join fetch emprS.empresaImagem ");
        hql.append("left join fetch soes.operacaoEstoqueTransferencia as opet ");
        hql.append("left join fetch opet.localizacaoOrigem as loorT ");
        hql.append("left join fetch loorT.empresa ");
        hql.append("left join fetch opet.localizacaoDestino as lodeT ");
        hql.append("left join fetch lodeT.empresa as emprT ");
        hql.append("left join fetch emprT.empresaImagem ");
        hql.append("left join fetch soes.estruturaGerencial as esge ");
        hql.append("left join fetch esge.tipoEstrutura ");
        hql.append("left join fetch soes.tipoOrdemProducao as tiop ");
        hql.append("left join fetch tiop.linhaNumeracaoVolume ");
        hql.append("left join fetch soes.estadoPele ");
        // The company code is the only mandatory filter. empresa must be non-null, because its
        // code is read without a check.
        hql.append("where soes.empresa.cdEmpresa = :cdEmpresa ");

        param.put("cdEmpresa", empresa.getCdEmpresa());

        // A suggestion matches when any of its five operations has an id in the set. A null or
        // empty set adds no condition.
        if(ids!= null && !ids.isEmpty()){
            hql.append("and (soes.operacaoEstoqueSaida.idOperacaoEstoque in (:ids) or ");
            hql.append(" soes.operacaoEstoqueEntrada.idOperacaoEstoque in (:ids) or ");
            hql.append(" soes.operacaoEstoqueRegularizacaoSaida.idOperacaoEstoque in (:ids) or ");
            hql.append(" soes.operacaoEstoqueRegularizacaoEntrada.idOperacaoEstoque in (:ids) or ");
            hql.append(" soes.operacaoEstoqueTransferencia.idOperacaoEstoque in (:ids)) ");
            param.put("ids", ids);
        }

        // Program name, id and code are independent filters, and giving more than one ANDs them
        // together. Only the code is tested with isNotBlank, so an empty name still adds a
        // condition.
        if (programa != null){
            hql.append(" and soes.programa.nmPrograma = :nmPrograma ");
            param.put("nmPrograma",programa);
        }

        if (idPrograma != null){
            hql.append(" and soes.programa.idPrograma = :idPrograma ");
            param.put("idPrograma",idPrograma);
        }

        if (StringUtils.isNotBlank(cdPrograma)){
            hql.append(" and soes.programa.cdPrograma = :cdPrograma ");
            param.put("cdPrograma",cdPrograma);
        }

        // Compares the fetched order type with the given entity, which HQL resolves by identifier.
        if ( tipoOrdemProducao != null ){
            hql.append("  and tiop = :tipoOp ");
            param.put("tipoOp",tipoOrdemProducao);
        }


        // The movement filter applies only to the entry alias opee. Whenever an operation with
        // dmMovimento is given, suggestions without an entry operation drop out, because the
        // compared value is null for them.
        if ( operacaoEstoque!=null && operacaoEstoque.getDmMovimento()!=null ){
            hql.append("  and opee.dmMovimento = :dmMovimento ");param.put("dmMovimento",operacaoEstoque.getDmMovimento());
        }

        // Requires the entry, exit or transfer slot to be filled, depending on the value. Any
        // other enum value adds no clause.
        if (tipoSugestaoOperacaoEstoque !=null){
            if (EntradaSaidaTransferencia.ENTRADA.equals(tipoSugestaoOperacaoEstoque)){
                hql.append(" AND opee IS NOT NULL ");
            } else if (EntradaSaidaTransferencia.SAIDA.equals(tipoSugestaoOperacaoEstoque)){
                hql.append(" AND opes IS NOT NULL ");
            } else if (EntradaSaidaTransferencia.TRANSFERENCIA.equals(tipoSugestaoOperacaoEstoque)){
                hql.append(" AND opet IS NOT NULL ");
            }
        }

        // A null range string is replaced by an empty one. The parser's hql() output is appended
        // after "and" on every call.
        parser.parse("tiop.idTipoOrdemProducao", stringTiposOrdensProducoes == null ? "" : stringTiposOrdensProducoes,true);
        hql.append(" and ").append(parser.hql()).append(" ");

        // Ordering by id makes the first element the lowest-id suggestion, and
        // getPrimeiraSugestaoOperacao depends on this.
        hql.append(" order by soes.idSugestaoOperEstoque ");

        // The map holds exactly the parameter names appended above, and each one is bound by name
        // here.
        List<SugestaoOperacaoEstoque> result = dao.namedQuery(hql.toString(),param);


        // For each row, loads the associations the fetch joins do not cover. These are the program
        // and its languages, the packaging, the companies and default chemical batches of each
        // operation's locations, the order type and the management structure. Every step is
        // guarded by its own null check, and null rows are skipped.
        for (SugestaoOperacaoEstoque sugestaoOpEstoque : result) {
            if (sugestaoOpEstoque == null){
                continue;
            }
            // Recupera o programa e seus idiomas
            if (sugestaoOpEstoque.getPrograma() != null){
                dao.initialize(sugestaoOpEstoque.getPrograma());
                if (sugestaoOpEstoque.getPrograma().getProgramasIdiomas() != null){
                    for (ProgramaIdioma programaIdioma : sugestaoOpEstoque.getPrograma().getProgramasIdiomas()) {
                        dao.initialize(programaIdioma);
                    }
                }
            }
            if (sugestaoOpEstoque.getEmbalagem() != null){
                dao.initialize(sugestaoOpEstoque.getEmbalagem());
            }
            // Recupera as empresas e lotes padrão das localizações de cada operação de estoque
            if (sugestaoOpEstoque.getOperacaoEstoqueEntrada() != null){
                if (sugestaoOpEstoque.getOperacaoEstoqueEntrada().getLocalizacaoDestino() != null){
                    dao.initialize(sugestaoOpEstoque.getOperacaoEstoqueEntrada().getLocalizacaoDestino().getEmpresa());
                    ChemicalBatchInitializer.initialize(sugestaoOpEstoque.getOperacaoEstoqueEntrada().getLocalizacaoDestino().getDefaultChemicalBatch());
                }
                if (sugestaoOpEstoque.getOperacaoEstoqueEntrada().getLocalizacaoOrigem() != null){
                    dao.initialize(sugestaoOpEstoque.getOperacaoEstoqueEntrada().getLocalizacaoOrigem().getEmpresa());
                    ChemicalBatchInitializer.initialize(sugestaoOpEstoque.getOperacaoEstoqueEntrada().getLocalizacaoOrigem().getDefaultChemicalBatch());
                }
            }
            if (sugestaoOpEstoque.getOperacaoEstoqueSaida() != null){
                if (sugestaoOpEstoque.getOperacaoEstoqueSaida().getLocalizacaoDestino() != null){
                    dao.initialize(sugestaoOpEstoque.getOperacaoEstoqueSaida().getLocalizacaoDestino().getEmpresa());
                    ChemicalBatchInitializer.initialize(sugestaoOpEstoque.getOperacaoEstoqueSaida().getLocalizacaoDestino().getDefaultChemicalBatch());
                }
                if (sugestaoOpEstoque.getOperacaoEstoqueSaida().getLocalizacaoOrigem() != null){
                    dao.initialize(sugestaoOpEstoque.getOperacaoEstoqueSaida().getLocalizacaoOrigem().getEmpresa());
                    ChemicalBatchInitializer.initialize(sugestaoOpEstoque.getOperacaoEstoqueSaida().getLocalizacaoOrigem().getDefaultChemicalBatch());
                }
            }
            // The regularization operations were not in the fetch joins, so they and their
            // locations are reached here through the getters, with the same null guards as the
            // other slots.
            if (sugestaoOpEstoque.getOperacaoEstoqueRegularizacaoEntrada() != null){
                if (sugestaoOpEstoque.getOperacaoEstoqueRegularizacaoEntrada().getLocalizacaoDestino() != null){
                    dao.initialize(sugestaoOpEstoque.getOperacaoEstoqueRegularizacaoEntrada().getLocalizacaoDestino().getEmpresa());
                    ChemicalBatchInitializer.initialize(sugestaoOpEstoque.getOperacaoEstoqueRegularizacaoEntrada().getLocalizacaoDestino().getDefaultChemicalBatch());
                }
                if (sugestaoOpEstoque.getOperacaoEstoqueRegularizacaoEntrada().getLocalizacaoOrigem() != null){
                    dao.initialize(sugestaoOpEstoque.getOperacaoEstoqueRegularizacaoEntrada().getLocalizacaoOrigem().getEmpresa());
                    ChemicalBatchInitializer.initialize(sugestaoOpEstoque.getOperacaoEstoqueRegularizacaoEntrada().getLocalizacaoOrigem().getDefaultChemicalBatch());
                }
            }
            if (sugestaoOpEstoque.getOperacaoEstoqueRegularizacaoSaida() != null){
                if (sugestaoOpEstoque.getOperacaoEstoqueRegularizacaoSaida().getLocalizacaoDestino() != null){
                    dao.initialize(sugestaoOpEstoque.getOperacaoEstoqueRegularizacaoSaida().getLocalizacaoDestino().getEmpresa());
                    ChemicalBatchInitializer.initialize(sugestaoOpEstoque.getOperacaoEstoqueRegularizacaoSaida().getLocalizacaoDestino().getDefaultChemicalBatch());
                }
                if (sugestaoOpEstoque.getOperacaoEstoqueRegularizacaoSaida().getLocalizacaoOrigem() != null){
                    dao.initialize(sugestaoOpEstoque.getOperacaoEstoqueRegularizacaoSaida().getLocalizacaoOrigem().getEmpresa());
                    ChemicalBatchInitializer.initialize(sugestaoOpEstoque.getOperacaoEstoqueRegularizacaoSaida().getLocalizacaoOrigem().getDefaultChemicalBatch());
                }
            }
            if (sugestaoOpEstoque.getOperacaoEstoqueTransferencia() != null){
                if (sugestaoOpEstoque.getOperacaoEstoqueTransferencia().getLocalizacaoDestino() != null){
                    dao.initialize(sugestaoOpEstoque.getOperacaoEstoqueTransferencia().getLocalizacaoDestino().getEmpresa());
                    ChemicalBatchInitializer.initialize(sugestaoOpEstoque.getOperacaoEstoqueTransferencia().getLocalizacaoDestino().getDefaultChemicalBatch());
                }
                if (sugestaoOpEstoque.getOperacaoEstoqueTransferencia().getLocalizacaoOrigem() != null){
                    dao.initialize(sugestaoOpEstoque.getOperacaoEstoqueTransferencia().getLocalizacaoOrigem().getEmpresa());
                    ChemicalBatchInitializer.initialize(sugestaoOpEstoque.getOperacaoEstoqueTransferencia().getLocalizacaoOrigem().getDefaultChemicalBatch());
                }
            }

            if (sugestaoOpEstoque.getTipoOrdemProducao() != null){
                dao.initialize(sugestaoOpEstoque.getTipoOrdemProducao());
            }

            if (sugestaoOpEstoque.getEstruturaGerencial() != null){
                dao.initialize(sugestaoOpEstoque.getEstruturaGerencial());
            }

            // The estadoPele detail is passed to initializeDetalhe without a null check, as in get
            // and getSugestao.
            this.initializeDetalhe(sugestaoOpEstoque.getEstadoPele());
        }

        return result;
    }



    /**
     * Recupera a sugesta&atilde;o de opera&ccedil;&atilde;o de estoque, utilizada para a gera&ccedil;&atilde;o da estrutura gerencial.
     */
    public SugestaoOperacaoEstoque buscaSugestaoParaIntegracaoGER(Empresa empresa, Long idPrograma, Integer idTipoOP) {

        // Inner joins mean only suggestions with a program, an exit operation with an origin
        // location, an entry operation with a destination location, a company and an order type
        // can match. The where 1=1 lets every filter start with "and", and all three filters are
        // always added.
        HashMap<String, Object> parameters = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();

        hql.append("select suoe ");
        hql.append("from SugestaoOperacaoEstoque as suoe ");
            hql.append("inner join suoe.programa as prog ");
            hql.append("inner join suoe.operacaoEstoqueSaida as said ");
                hql.append("inner join said.localizacaoOrigem as saor ");
            hql.append("inner join suoe.operacaoEstoqueEntrada entr ");
                hql.append("inner join entr.localizacaoDestino as ende ");
            hql.append("inner join suoe.empresa as empr ");
            hql.append("inner join suoe.tipoOrdemProducao as tiop ");
        hql.append("where 1=1 ");
        hql.append("and empr.cdEmpresa = :cdEmpresa ");
        parameters.put("cdEmpresa",empresa.getCdEmpresa());

        hql.append("and prog.idPrograma = :idPrograma ");
        parameters.put("idPrograma",idPrograma);

        hql.append("and tiop.idTipoOrdemProducao = :idTipoOP ");
        parameters.put("idTipoOP",idTipoOP);

        // Takes the first row without checking the list, so a call with no matching suggestion
        // fails on get(0). With several matches the result is whichever row comes first, since no
        // order is given.
        SugestaoOperacaoEstoque sugestaoOperacaoEstoque = (SugestaoOperacaoEstoque) dao.namedQuery(hql.toString(), parameters).get(0);
        // Entry destination and exit origin are dereferenced without checks, and the inner joins
        // guarantee they exist for the returned row. The regularization operations and the
        // packaging are passed to initialize as they are.
        dao.initialize(sugestaoOperacaoEstoque.getOperacaoEstoqueEntrada());
        dao.initialize(sugestaoOperacaoEstoque.getOperacaoEstoqueEntrada().getLocalizacaoDestino());
        dao.initialize(sugestaoOperacaoEstoque.getOperacaoEstoqueEntrada().getLocalizacaoDestino().getEmpresa());
        dao.initialize(sugestaoOperacaoEstoque.getOperacaoEstoqueSaida());
        dao.initialize(sugestaoOperacaoEstoque.getOperacaoEstoqueSaida().getLocalizacaoOrigem());
        dao.initialize(sugestaoOperacaoEstoque.getOperacaoEstoqueSaida().getLocalizacaoOrigem().getEmpresa());
        dao.initialize(sugestaoOperacaoEstoque.getOperacaoEstoqueRegularizacaoEntrada());
        dao.initialize(sugestaoOperacaoEstoque.getOperacaoEstoqueRegularizacaoSaida());
        dao.initialize(sugestaoOperacaoEstoque.getEmbalagem());

        return sugestaoOperacaoEstoque;
    }

    /**
     * Validation runs before the save. A rule violation throws
     * BusinessRuntimeInternationalizedDetailException, and the bean is then never handed to save.
     */
    public void salvar(SugestaoOperacaoEstoque sugestaoOperacaoEstoque) {
        validaSugestao(sugestaoOperacaoEstoque);
        super.save(sugestaoOperacaoEstoque);
    }

    /**
     *
     * Faz a validação de um Bean
     * @param sugestaoOperacaoEstoque
     * @throws BusinessRuntimeInternationalizedDetailException
     */
    protected void validaSugestao(SugestaoOperacaoEstoque sugestaoOperacaoEstoque) {
        // All checks are skipped when no order type is set. The entry, exit and both
        // regularization operations are checked in that order, and the first violation stops the
        // rest. The transfer operation is not passed to the check.
        if (sugestaoOperacaoEstoque.getTipoOrdemProducao() != null){
            this.avaliaLocalizacaoEstoque(sugestaoOperacaoEstoque.getTipoOrdemProducao(), sugestaoOperacaoEstoque.getOperacaoEstoqueEntrada());
            this.avaliaLocalizacaoEstoque(sugestaoOperacaoEstoque.getTipoOrdemProducao(), sugestaoOperacaoEstoque.getOperacaoEstoqueSaida());
            this.avaliaLocalizacaoEstoque(sugestaoOperacaoEstoque.getTipoOrdemProducao(), sugestaoOperacaoEstoque.getOperacaoEstoqueRegularizacaoEntrada());
            this.avaliaLocalizacaoEstoque(sugestaoOperacaoEstoque.getTipoOrdemProducao(), sugestaoOperacaoEstoque.getOperacaoEstoqueRegularizacaoSaida());
        }

    }

    /**
     * Se o tipo da ordem produ&ccedil;&atilde;o tiver benefici&atilde;mento = N
     * ent&atilde;o a localiza&ccedil;&atilde;o tem que ser do tipo PROPRIO
     * Caso contr&aacute;rio, ira dar erro.
     *
     * @param tipoOrdemProducao
     * @param operacaoEstoque
     */
    private void avaliaLocalizacaoEstoque(TipoOrdemProducao tipoOrdemProducao, OperacaoEstoque operacaoEstoque) {
        // With a null operation or order type there is nothing to compare, so the method returns
        // without error.
        if (operacaoEstoque == null || tipoOrdemProducao == null){
            return;
        }

        // Replaces the argument with the operation loaded again by id. The locations and control
        // mode checked are therefore the persisted ones, not any unsaved changes on the passed
        // bean.
        operacaoEstoque = this.getOperacaoEstoque(operacaoEstoque);

        // The rules depend on the beneficiamento flag. "S" requires TERCEIRO locations unless the
        // operation's dmControleEstoque is "O". "N" requires PROPRIO locations. Any other value,
        // including null, requires nothing. Example: flag "N" with an origin marked TERCEIRO fails
        // the first test because the flag is not "S", matches the else branch and throws with
        // PROPRIO filled in.
        String dmBeneficiamento = tipoOrdemProducao.getDmBeneficiamento();
        LocalizacaoEstoque localizacaoOrigem = operacaoEstoque.getLocalizacaoOrigem();
        LocalizacaoEstoque localizacaoDestino = operacaoEstoque.getLocalizacaoDestino();

        // Both messages are built up front but receive their remaining arguments only in the
        // branch that throws. message gets the required location type, and detail gets the
        // location's formatted text followed by that type.
        Message message = I18nMessage.create().concatI18n("PARA_OP_DE_TIPO_X_E_OBRIGATORIO_A_UTILIZACAO_DE_LOCALIZACAO_ESTOQUE_DO_TIPO_Y").with(tipoOrdemProducao.toFormattedString());
        Message detail = I18nMessage.create().concatI18n("LOCALIZACAO_X_DEVE_SER_TIPO_ESTOQUE_Y");

        // The origin is checked before the destination, so when both are wrong the error names the
        // origin.
        if (localizacaoOrigem != null){

            // Opera&ccedil;&otilde;es com controle de estoque "O" n&atilde;o validam o estoque de terceiros
            if (!"O".equals(operacaoEstoque.getDmControleEstoque()) &&
                    "S".equals(dmBeneficiamento) &&
                    !ProprioTerceiro.TERCEIRO.equals(localizacaoOrigem.getProprioTerceiro())){

                message.with(ProprioTerceiro.TERCEIRO.toString());
                detail.with(localizacaoOrigem.toFormatedString()).with(ProprioTerceiro.TERCEIRO.toString());
                throw new BusinessRuntimeInternationalizedDetailException(message.end(), detail.end() );
            } else if ("N".equals(dmBeneficiamento) &&
                    !ProprioTerceiro.PROPRIO.equals(localizacaoOrigem.getProprioTerceiro())){

                message.with(ProprioTerceiro.PROPRIO.toString());
                detail.with(localizacaoOrigem.toFormatedString()).with(ProprioTerceiro.PROPRIO.toString());
                throw new BusinessRuntimeInternationalizedDetailException(message.end(), detail.end() );
            }
        }

        // Applies the same two rules as for the origin, now to the destination. This is reached
        // only when the origin passed or is null.
        if (localizacaoDestino != null){

            // Opera&ccedil;&otilde;es com controle de estoque "O" n&atilde;o validam o estoque de terceiros
            if (!"O".equals(operacaoEstoque.getDmControleEstoque()) &&
                    "S".equals(dmBeneficiamento) &&
                    !ProprioTerceiro.TERCEIRO.equals(localizacaoDestino.getProprioTerceiro())){

                message.with(ProprioTerceiro.TERCEIRO.toString());
                detail.with(localizacaoDestino.toFormatedString()).with(ProprioTerceiro.TERCEIRO.toString());
                throw new BusinessRuntimeInternationalizedDetailException(message.end(), detail.end() );
            } else if ("N".equals(dmBeneficiamento) &&
                    !ProprioTerceiro.PROPRIO.equals(localizacaoDestino.getProprioTerceiro())){

                message.with(ProprioTerceiro.PROPRIO.toString());
                detail.with(localizacaoDestino.toFormatedString()).with(ProprioTerceiro.PROPRIO.toString());
                throw new BusinessRuntimeInternationalizedDetailException(message.end(), detail.end() );
            }
        }
    }

    /**
     * Este método somente carrega a tabela operacaoEstoque do hibernate!
     * @param operacaoEstoque
     * @return
     */
    protected OperacaoEstoque getOperacaoEstoque(OperacaoEstoque operacaoEstoque) {
        // Looks the operation up again by its id through the dao. Only the id is used, so the
        // argument must carry one.
        return dao.get(OperacaoEstoque.class, operacaoEstoque.getIdOperacaoEstoque());
    }
}
