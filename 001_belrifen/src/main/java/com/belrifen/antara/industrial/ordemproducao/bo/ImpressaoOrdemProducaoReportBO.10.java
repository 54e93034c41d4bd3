package com.belrifen.antara.industrial.ordemproducao.bo;
import com.belrifen.antara.enums.AberturaLiberacao;
import com.belrifen.antara.enums.SituacaoOrdemProducao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.industrial.ordemproducao.domain.ImpressaoOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.OpObservacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.report.OrdemProducaoReportView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.system.report.ReportContext;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;
import org.apache.commons.lang.StringUtils;

@AntaraService
public class ImpressaoOrdemProducaoReportBO extends BOTemplate<OrdemProducaoReportView> {

    @Resource
    HibernateDaoManager dao;

    private void updateObservacoesToOrdensProducao(List<ImpressaoOrdemProducao> impressaoOrdensProducao) {

        Map<Integer, StringBuilder> observacoesPorOP = this.getObservacoesFromIdsOrdensProducao(impressaoOrdensProducao);

        for (ImpressaoOrdemProducao impressaoOrdemProducao : impressaoOrdensProducao) {
            Integer idOrdemProducao = impressaoOrdemProducao.getIdOrdemProducao();
            String observacoes = (observacoesPorOP.containsKey(idOrdemProducao)) ? observacoesPorOP.get(idOrdemProducao).toString() : "";
            if (StringUtils.isNotBlank(observacoes)) {
                impressaoOrdemProducao.setTxObservacao(observacoes);
            }
        }
    }

    protected Map<Integer, StringBuilder> getObservacoesFromIdsOrdensProducao(List<ImpressaoOrdemProducao> impressaoOrdensProducao) {
        Set<Integer> idsOrdensProducao = new HashSet<Integer>();
        for (ImpressaoOrdemProducao impressaoOrdemProducao : impressaoOrdensProducao) {
            idsOrdensProducao.add(impressaoOrdemProducao.getIdOrdemProducao());
        }

        return getObservacoesFromIdsOrdensProducao(idsOrdensProducao);
    }

    protected Map<Integer, StringBuilder> getObservacoesFromIdsOrdensProducao(Set<Integer> idsOrdensProducao) {

        List<OpObservacao> observacoes = this.queryObservacoesFromIdsOrdensProducao(idsOrdensProducao);
        Map<Integer, StringBuilder> result = new HashMap<Integer, StringBuilder>();
        for (OpObservacao opObservacao : observacoes) {
            Integer idOrdemProducao = opObservacao.getOrdemProducao().getIdOrdemProducao();
            StringBuilder observacoesAsString = result.get(idOrdemProducao);
            // Primeira Op. do Join
            if (observacoesAsString == null) {
                observacoesAsString = new StringBuilder(opObservacao.toFormattedString());
            } // Outra
            else {
                observacoesAsString.append("\n").append(opObservacao.toFormattedString());
            }
            result.put(idOrdemProducao, observacoesAsString);
        }

        return result;
    }

    private List<OpObservacao> queryObservacoesFromIdsOrdensProducao(Set<Integer> idsOrdensProducao) {

        StringBuilder hql = new StringBuilder();

        hql.append("select opobs from OpObservacao as opobs ");
        // Juntando Ordem Produção para usar as cláusulas do Range
        hql.append(" inner join opobs.ordemProducao as orpr ");

        // utilizando o HQLRangeParser para lista
        HQLRangeParser parser = new HQLRangeParser();
        parser.parse("orpr.idOrdemProducao", idsOrdensProducao, true);

        hql.append(" where ").append(parser.hql());
        hql.append(" order by opobs.dtObservacao desc, opobs.idOpObservacao desc");

        List<OpObservacao> observacoes = dao.query(hql.toString());
        return observacoes;
    }

    private List<ImpressaoOrdemProducao> selecionaImpressoesOrdensProducaoHaasTriage(ReportContext context) throws PersistenceMechanismException {

        final StringBuffer hql = new StringBuffer();
        final List<Object> params = new ArrayList<Object>();

        hql.append("select orpr.idOrdemProducao as idOrdemProducao ");
        hql.append("      ,orpr.nrOrdemProducao as nrOrdemProducao ");
        hql.append("      ,orpr.qtGerencial as qtGerencial ");
        hql.append("      ,orpr.qtPrincipal as qtPrincipal ");
        hql.append("      ,orpr.dtEntrada as dtEntrada ");
        hql.append("      ,orpr.dtEmbarque as dtEmbarque ");
        hql.append("      ,arti.cdDetalheCaracteristica as cdArtigo ");
        hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ");
        hql.append("      ,cor.cdDetalheCaracteristica as cdCor ");
        hql.append("      ,cor.nmDetalheCaracteristica as nmCor ");
        hql.append("      ,esfi.cdDetalheCaracteristica as cdEspessuraFinal ");
        hql.append("      ,esfi.nmDetalheCaracteristica as nmEspessuraFinal ");
        hql.append("      ,anba.cdDetalheCaracteristica as cdAnimalBase ");
        hql.append("      ,anba.nmDetalheCaracteristica as nmAnimalBase ");
        hql.append("      ,pais.cdPais as cdPais ");
        hql.append("      ,pais.nmPais as nmPais ");
        hql.append("      ,espe.cdDetalheCaracteristica as cdEstadoPele ");
        hql.append("      ,espe.nmDetalheCaracteristica as nmEstadoPele ");
        hql.append("      ,empr.cdLetraEmpresa as cdLetraEmpresa ");
        hql.append("      ,lean.txLetraAno as txLetraAno ");
        hql.append("      ,tiop.cdTipoOrdemProducao as cdTipoOrdemProducao ");
        hql.append("      ,clie.cdPessoa as cdCliente ");
        hql.append("      ,clie.nmFantasia as nmCliente ");
        hql.append("      ,cast(opob.txObservacao as string)  as txObservacao ");
        hql.append("      ,empr.cdEmpresa as cdEmpresa ");
        hql.append("      ,empr.nmFantasia as nmEmpresa ");
        hql.append("      ,tiop.nmTipoOrdemProducao as nmTipoOrdemProducao ");
        hql.append("      ,orpr.txTamanhoPrevisto as txTamanhoPrevisto ");
        hql.append("      ,proc.idProcedencia as idProcedencia ");
        hql.append("      ,proc.nmProcedencia as nmProcedencia ");
        hql.append("      ,toqu.cdDetalheCaracteristica as cdToque ");
        hql.append("      ,toqu.nmDetalheCaracteristica as nmToque ");
        hql.append("      ,ting.cdDetalheCaracteristica as cdTingimento ");
        hql.append("      ,ting.nmDetalheCaracteristica as nmTingimento ");
        hql.append("      ,esin.cdDetalheCaracteristica as cdEspessuraInicial ");
        hql.append("      ,esin.nmDetalheCaracteristica as nmEspessuraInicial ");
        hql.append("      ,bri.cdDetalheCaracteristica as cdBrilho ");
        hql.append("      ,bri.nmDetalheCaracteristica as nmBrilho ");
        hql.append("      ,comp.idCompanhia as idCompanhia ");
        hql.append("      ,comp.nmCompanhia as nmCompanhia ");
        hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
        hql.append("      ,orpr.vlPesoReal as vlPesoReal ");
        hql.append("      ,orpr.vlPesoTeorico as vlPesoTeorico ");
        hql.append("      ,prod.cdProduto as cdProduto ");
        hql.append("      ,prod.nmProduto as nmProduto ");
        hql.append("      ,orpr.qtGerencial as qtGerencialPedidoOp ");
        hql.append("      ,unmeg.cdUnidadeMedida as cdUnidadeMedidaGer ");
        hql.append("      ,fite.nrFichaTecnica as nrFichaTecnica ");
        hql.append("      ,fite.nrVersao as nrVersao ");
        hql.append("      ,fite.idFichaTecnica as idFichaTecnica ");
        hql.append("      ,orpr.txFulao as txFulao ");
        hql.append("      ,tiac.cdDetalheCaracteristica as cdTipoAcabado ");
        hql.append("      ,tiac.nmDetalheCaracteristica as nmTipoAcabado ");
        hql.append("      ,qual.cdDetalheCaracteristica as cdQualidade ");
        hql.append("      ,qual.nmDetalheCaracteristica as nmQualidade ");
        hql.append("      ,tipr.idTipoProduto as idTipoProdutoFicha ");
        hql.append("      ,tipr.nmTipoProduto as nmTipoProdutoFicha ");
        hql.append("      ,fite.dtInicialValidade as dtInicialValidadeFicha ");
        hql.append("      ,fite.txObservacao as txObservacaoFicha ");
        hql.append("      ,orpr.dtCurtimento as dtCurtimento ");
        hql.append("      ,cart.cdCartelaCliente as cdCartelaCliente ");
        hql.append("      ,cart.txObservacao as txObservacaoCartela ");
        hql.append("      ,orpr.dtEntregaOriginal as dtEntregaOriginal ");
        hql.append("      ,fix.cdDetalheCaracteristica as cdFixacao ");
        hql.append("      ,fix.nmDetalheCaracteristica as nmFixacao ");
        hql.append("      ,pema.nmFantasia as matriz ");
        hql.append("      ,exfo.nmFantasia as fornecedor ");
        hql.append("      ,coalesce(pefo.txObs, exfo.txObs) as observacao ");
        hql.append(" from BatchRastreabilidade bara ");
        hql.append(" inner join bara.batch batc ");
        hql.append(" left join bara.loteExpediente loex ");
        hql.append(" left join loex.expediente expe ");
        hql.append(" left join expe.pessoaFornecedor exfo ");
        hql.append(" left join loex.pessoaFornecedor pefo ");
        hql.append(" left join pefo.pessoaMatriz pema ");
        hql.append(" inner join batc.ordemProducao orpr ");
        hql.append("inner join orpr.empresa empr ");
        hql.append("inner join orpr.letraAno lean ");
        hql.append("inner join orpr.tipoOrdemProducao tiop ");
        hql.append("inner join orpr.cliente clie ");
        hql.append("left join orpr.artigo as arti ");
        hql.append("left join orpr.cor as cor ");
        hql.append("left join orpr.espessuraFinal esfi ");
        hql.append("left join orpr.animalBase anba ");
        hql.append("left join orpr.pais pais ");
        hql.append("left join orpr.estadoPeleFinal espe ");
        hql.append("left join orpr.procedencia proc ");
        hql.append("left join orpr.toque toqu ");
        hql.append("left join orpr.tingimento ting ");
        hql.append("left join orpr.espessuraInicial esin ");
        hql.append("left join orpr.brilho bri ");
        hql.append("left join orpr.tipoAcabado tiac ");
        hql.append("left join orpr.qualidade qual ");
        hql.append("left join orpr.companhia comp ");
        hql.append("left join orpr.unidadeMedida unme ");
        hql.append("left join orpr.unidadeMedidaGer unmeg ");
        hql.append("left join orpr.produto prod ");
        hql.append("left join orpr.ftEspessuraItem as ftei ");
        hql.append("left join orpr.fixacao as fix ");
        hql.append("left join ftei.ftEspessura as ftes ");
        hql.append("left join ftes.ftCor as ftco ");
        hql.append("left join ftco.ftTonalidade as ftto ");
        hql.append("left join ftto.ftProcedencia as ftpr ");
        hql.append("left join ftpr.ftFase as ftfa ");
        hql.append("left join ftfa.fichaTecnica as fite ");
        hql.append("left join fite.tipoProduto as tipr ");
        hql.append("left join orpr.pedidosOp as peop ");
        hql.append("left join peop.roteiroItemPedido as roip ");
        hql.append("left join roip.itemPedido as itpe ");
        hql.append("left join itpe.cartela as cart ");
        hql.append("left join orpr.ordemProducaoObservacao opob ");
        hql.append(" where 1 = 1 ");
        hql.append("and (peop is null or peop.idPedidoOp = (select min(peop1.idPedidoOp) from PedidoOp as peop1 where peop1.ordemProducao = orpr))  ");
        if (context.getParameterValue("idOrdemProducao") != null) {
            hql.append("and orpr.idOrdemProducao = ? ");
            params.add(context.getParameterValue("idOrdemProducao"));
        }

        if (context.getParameterValue("nrOrdemProducaoInicial") != null) {
            params.add(context.getParameterValue("nrOrdemProducaoInicial"));
            if (context.getParameterValue("nrOrdemProducaoFinal") != null) {
                hql.append("and orpr.nrOrdemProducao between ? and ? ");
                params.add(context.getParameterValue("nrOrdemProducaoFinal"));
            } else {
                hql.append("and orpr.nrOrdemProducao = ? ");
            }
        } else if (context.getParameterValue("nrOrdemProducaoFinal") != null) {
            hql.append("and orpr.nrOrdemProducao = ? ");
            params.add(context.getParameterValue("nrOrdemProducaoFinal"));
        }

        if (context.getParameterValue("tipoOrdemProducao") != null) {
            hql.append("and tiop = ? ");
            params.add(context.getParameterValue("tipoOrdemProducao"));
        }

        if (context.getParameterValue("dtAberturaInicial") != null || context.getParameterValue("dtAberturaFinal") != null) {
            if (context.getParameterValue("tipoData") != null && context.getParameterValue("tipoData") == AberturaLiberacao.LIBERACAO) {
                if (context.getParameterValue("dtAberturaInicial") != null) {
                    params.add(context.getParameterValue("dtAberturaInicial"));
                    if (context.getParameterValue("dtAberturaFinal") != null) {
                        hql.append("and orpr.dtEstoque between ? and ? ");
                        params.add(context.getParameterValue("dtAberturaFinal"));
                    } else {
                        hql.append("and orpr.dtEstoque = ? ");
                    }
                } else if (context.getParameterValue("dtAberturaFinal") != null) {
                    hql.append("and orpr.dtEstoque = ? ");
                    params.add(context.getParameterValue("dtAberturaFinal"));
                }
            } else {
                if (context.getParameterValue("dtAberturaInicial") != null) {
                    params.add(context.getParameterValue("dtAberturaInicial"));
                    if (context.getParameterValue("dtAberturaFinal") != null) {
                        hql.append("and orpr.dtEntrada between ? and ? ");
                        params.add(context.getParameterValue("dtAberturaFinal"));
                    } else {
                        hql.append("and orpr.dtEntrada = ? ");
                    }
                } else if (context.getParameterValue("dtAberturaFinal") != null) {
                    hql.append("and orpr.dtEntrada = ? ");
                    params.add(context.getParameterValue("dtAberturaFinal"));
                }
            }
        }

        if (context.getParameterValue("letraAno") != null) {
            hql.append("and lean = ? ");
            params.add(context.getParameterValue("letraAno"));
        }

        if (context.getParameterValue("tipoFaseOp") != null) {
            hql.append("and orpr.dmTipoFaseOp = ? ");
            params.add(context.getParameterValue("tipoFaseOp"));
        }

        if (context.getParameterValue("empresa") != null) {
            hql.append("and empr = ? ");
            params.add(context.getParameterValue("empresa"));
        }

        if (context.getParameterValue("dmImpresso") != null) {
            hql.append("and orpr.dmImpresso = ? ");
            params.add(context.getParameterValue("dmImpresso"));
        }

        if (context.getParameterValue("situacaoOP") != null) {
            hql.append("and orpr.dmSituacao = ? ");
            params.add(((SituacaoOrdemProducao) context.getParameterValue("situacaoOP"))
                    .getValue());
        }

        hql.append(" group by orpr.idOrdemProducao ");
        hql.append("      ,orpr.nrOrdemProducao ");
        hql.append("      ,orpr.qtGerencial ");
        hql.append("      ,orpr.qtPrincipal ");
        hql.append("      ,orpr.dtEntrada ");
        hql.append("      ,orpr.dtEmbarque ");
        hql.append("      ,arti.cdDetalheCaracteristica ");
        hql.append("      ,arti.nmDetalheCaracteristica ");
        hql.append("      ,cor.cdDetalheCaracteristica ");
        hql.append("      ,cor.nmDetalheCaracteristica ");
        hql.append("      ,esfi.cdDetalheCaracteristica ");
        hql.append("      ,esfi.nmDetalheCaracteristica ");
        hql.append("      ,anba.cdDetalheCaracteristica ");
        hql.append("      ,anba.nmDetalheCaracteristica ");
        hql.append("      ,pais.cdPais ");
        hql.append("      ,pais.nmPais ");
        hql.append("      ,espe.cdDetalheCaracteristica ");
        hql.append("      ,espe.nmDetalheCaracteristica ");
        hql.append("      ,empr.cdLetraEmpresa ");
        hql.append("      ,lean.txLetraAno ");
        hql.append("      ,tiop.cdTipoOrdemProducao ");
        hql.append("      ,clie.cdPessoa ");
        hql.append("      ,clie.nmFantasia ");
        hql.append("      ,cast(opob.txObservacao as string)  ");
        hql.append("      ,empr.cdEmpresa ");
        hql.append("      ,empr.nmFantasia ");
        hql.append("      ,tiop.nmTipoOrdemProducao ");
        hql.append("      ,orpr.txTamanhoPrevisto ");
        hql.append("      ,proc.idProcedencia ");
        hql.append("      ,proc.nmProcedencia ");
        hql.append("      ,toqu.cdDetalheCaracteristica ");
        hql.append("      ,toqu.nmDetalheCaracteristica ");
        hql.append("      ,ting.cdDetalheCaracteristica ");
        hql.append("      ,ting.nmDetalheCaracteristica ");
        hql.append("      ,esin.cdDetalheCaracteristica ");
        hql.append("      ,esin.nmDetalheCaracteristica ");
        hql.append("      ,bri.cdDetalheCaracteristica ");
        hql.append("      ,bri.nmDetalheCaracteristica ");
        hql.append("      ,comp.idCompanhia ");
        hql.append("      ,comp.nmCompanhia ");
        hql.append("      ,unme.cdUnidadeMedida ");
        hql.append("      ,orpr.vlPesoReal ");
        hql.append("      ,orpr.vlPesoTeorico ");
        hql.append("      ,prod.cdProduto ");
        hql.append("      ,prod.nmProduto ");
        hql.append("      ,unmeg.cdUnidadeMedida ");
        hql.append("      ,fite.nrFichaTecnica ");
        hql.append("      ,fite.nrVersao ");
        hql.append("      ,fite.idFichaTecnica ");
        hql.append("      ,orpr.txFulao ");
        hql.append("      ,tiac.cdDetalheCaracteristica ");
        hql.append("      ,tiac.nmDetalheCaracteristica ");
        hql.append("      ,qual.cdDetalheCaracteristica ");
        hql.append("      ,qual.nmDetalheCaracteristica ");
        hql.append("      ,tipr.idTipoProduto ");
        hql.append("      ,tipr.nmTipoProduto ");
        hql.append("      ,fite.dtInicialValidade ");
        hql.append("      ,fite.txObservacao ");
        hql.append("      ,orpr.dtCurtimento ");
        hql.append("      ,cart.cdCartelaCliente ");
        hql.append("      ,cart.txObservacao ");
        hql.append("      ,orpr.dtEntregaOriginal ");
        hql.append("      ,fix.cdDetalheCaracteristica ");
        hql.append("      ,fix.nmDetalheCaracteristica ");
        hql.append("\t  ,pema.nmFantasia        ");
        hql.append("      ,pefo.nmFantasia        ");
        hql.append("      ,pefo.txObs  ");
        hql.append("\t  ,exfo.nmFantasia ");
        hql.append("\t  ,exfo.txObs ");
        hql.append(" order by orpr.nrOrdemProducao ");

        final List<ImpressaoOrdemProducao> listOrdensProducoes = dao.query(ImpressaoOrdemProducao.class, hql.toString(), params.toArray());

        return listOrdensProducoes;

    }

    private List<OpProgramacao> createImpressaoOpProgramacao(List<Integer> idsOrdensProducoes) throws AntaraException {

        HashMap<String, Object> params = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();
        hql.append("select programacao ");
        hql.append("from OpProgramacao as programacao ");
        hql.append("inner join programacao.operacao as oper ");
        hql.append("inner join programacao.ordemProducao as orpr ");
        hql.append("left join oper.operacoesEmpresas opem ");
        hql.append("where (opem is null or opem.empresa = orpr.empresa)");
        // restringe às ordens de produção informadas
        HQLUtil.hugeInHQL(idsOrdensProducoes, "orpr.idOrdemProducao", hql, params);
        hql.append("order by programacao.sqOpProgramacao, orpr.nrOrdemProducao ");

        return dao.namedQuery(hql.toString(), params);
    }
}
