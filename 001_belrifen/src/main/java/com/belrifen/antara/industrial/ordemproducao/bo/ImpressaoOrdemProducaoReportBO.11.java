package com.belrifen.antara.industrial.ordemproducao.bo;
import com.belrifen.antara.enums.SituacaoOrdemProducao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtMateriaPrima;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.MateriaPrimaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ImpressaoOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.UsuarioTipoOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.report.OPPedidoReportView;
import com.belrifen.antara.industrial.ordemproducao.report.OrdemProducaoReportView;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ModulacaoItemPedido;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemMateriaPrima;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.system.report.ReportContext;
import com.belrifen.transactional.annotation.AntaraTransactional;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class ImpressaoOrdemProducaoReportBO extends BOTemplate<OrdemProducaoReportView> {

    @Resource
    HibernateDaoManager dao;

    private List<OPPedidoReportView> createImpressaoOpPedidoOpFull(List<Integer> idsOrdensProducoes) throws AntaraException {
        HashMap<String, Object> params = new HashMap<>();
        StringBuffer hql = new StringBuffer();

        hql.append("select orpr.idOrdemProducao as orprIdOrdemProducao ");
        hql.append("      ,pedi.nrPedido as pediNrPedido ");
        hql.append("      ,tipe.idTipoPedido as tipeIdTipoPedido ");
        hql.append("      ,tipe.nmTipoPedido as tipeNmTipoPedido ");
        hql.append("      ,pedi.nrPedidoCliente as pediNrPedidoCliente ");
        hql.append("      ,roip.sqRoteiroItemPedido as roipSqRoteiroItemPedido ");
        hql.append("      ,itpe.qtPedido as itpeQtPedido ");
        hql.append("      ,itpe.idItemPedido as itpeIdItemPedido ");
        hql.append("      ,itpe.sqItemPedido as itpeSqItemPedido ");
        hql.append("      ,ipmo.cdDetalheCaracteristica as ipmoCdDetalheCaracteristica ");
        hql.append("      ,ipmo.nmDetalheCaracteristica as ipmoNmDetalheCaracteristica ");
        hql.append("      ,unmeg.cdUnidadeMedida as unmegCdUnidadeMedida ");
        hql.append("      ,itpe.qtPedidoGer as itpeQtPedidoGer ");
        hql.append("      ,itpe.qtPedido as itpeQtPedido ");
        hql.append("      ,unme.cdUnidadeMedida as unmeCdUnidadeMedida ");
        hql.append("      ,itpe.nrPedidoCliente as itpeNrPedidoCliente ");
        hql.append("      ,clie.nmFantasia as clieNmFantasia ");
        hql.append("      ,tran.nmFantasia as tranNmFantasia ");
        hql.append("      ,prod.cdProduto as prodCdProduto ");
        hql.append("      ,prod.nmProduto as prodNmProduto ");
        hql.append("      ,peop.qtGerencial as peopQtGerencial ");
        hql.append("      ,peop.qtPrincipal as peopQtPrincipal ");
        hql.append("      ,orpr.qtPrincipal as orprQtPrincipal ");
        hql.append("      ,orpr.qtGerencial as orprQtGerencial ");
        hql.append("      ,itpe.txUrlFoto as itpeTxUrlFoto ");
        hql.append("      ,tope.nmToleranciaPedido as topeNmToleranciaPedido ");
        hql.append("      ,repr.nmFantasia as reprNmFantasia ");
        hql.append("      ,itpe.peQuebra as itpePeQuebra ");
        hql.append("      ,peob.txObservacao as pediTxObservacao ");
        hql.append("      ,itpe.txModeloCliente as itpeTxModeloCliente ");
        hql.append("      ,itpe.txObservacao as itpeObservacao ");
        hql.append("      ,arti.cdDetalheCaracteristica as artiCdDetalheCaracteristica ");
        hql.append("      ,arti.nmDetalheCaracteristica as artiNmDetalheCaracteristica ");
        hql.append("      ,clen.nmFantasia as clenNmFantasia ");
        hql.append("      ,artCli.nmArtigoCliente as artCliNmArtigoCliente ");
        hql.append("      ,clie.cdPessoa as clieCdPessoa ");
        hql.append("      ,cart.cdCartelaCliente as cartCdCartelaCliente ");
        hql.append("      ,cart.txObservacao as cartTxObservacao ");
        hql.append("      ,itpe.dtConfirmacaoPedido as itpeDtConfirmacaoPedido ");
        hql.append("      ,itpe.dtEntrega as itpeDtEntrega ");
        hql.append("      ,itpe.txObservacaoInterna as itpeTxObservacaoInterna ");
        hql.append("      ,cout.nmCodigoUtilizado as coutNmCodigoUtilizado ");
        hql.append("      ,tipe.cdSigla as tipeCdSigla ");
        hql.append("      ,itpe.txCorCliente as itpeTxCorCliente ");
        hql.append("      ,itpe.txArtigoCliente as itpeTxArtigoCliente ");
        hql.append("      ,tama.cdDetalheCaracteristica as tamaCdDetalheCaracteristica ");
        hql.append("      ,comp.nmCompanhia as compNmCompanhia ");
        hql.append("      ,cart.cdCartela as cartCdCartela ");
        hql.append("      ,itpe.dmInspecaoFabrica as dmInspecaoFabrica ");
        hql.append("\t  ,pedi.nrAno as pediNrAno ");
        hql.append("from PedidoOp as peop ");
        hql.append("inner join peop.ordemProducao orpr ");
        hql.append("inner join peop.roteiroItemPedido as roip ");
        hql.append("inner join roip.itemPedido as itpe ");
        hql.append("left join itpe.toleranciaPedido as tope ");
        hql.append("left join itpe.produto as prod ");
        hql.append("left join itpe.unidadeMedidaGer unmeg ");
        hql.append("left join itpe.unidadeMedida unme ");
        hql.append("left join itpe.artigo as arti ");
        hql.append("inner join itpe.pedido as pedi ");
        hql.append("left join itpe.artigoCliente as artCli ");
        hql.append("left join pedi.clienteEntrega as clen ");
        hql.append("left join itpe.modulo ipmo ");
        hql.append("inner join pedi.tipoPedido tipe ");
        hql.append("inner join pedi.cliente clie ");
        hql.append("inner join pedi.representante as repr ");
        hql.append("left join pedi.companhia as comp ");
        hql.append("left join pedi.pedidosTransportes petr ");
        hql.append("left join petr.transportadora as tran ");
        hql.append("left join itpe.cartela as cart ");
        hql.append("left join itpe.codigoUtilizado as cout ");
        hql.append("left join itpe.tamanho as tama ");
        hql.append("left join pedi.observacao as peob ");
        hql.append("where 1=1 ");
        HQLUtil.hugeInHQL(idsOrdensProducoes, "orpr.idOrdemProducao", hql, params);

        List<OPPedidoReportView> result = dao.namedQuery(OPPedidoReportView.class, hql.toString(), params);

        if (result != null && result.size() > 0) {
            inicializaModulacaoItemPedido(result);
        }
        return result;
    }

    private List<OPPedidoReportView> createImpressaoOpPedidoOpSimple(List<Integer> idsOrdensProducoes) throws AntaraException {
        HashMap<String, Object> params = new HashMap<>();
        StringBuffer hql = new StringBuffer();

        hql.append("select orpr.idOrdemProducao as orprIdOrdemProducao ");
        hql.append("      ,itpe.sqItemPedido as itpeSqItemPedido ");
        hql.append("      ,itpe.nrPedidoCliente as itpeNrPedidoCliente ");
        hql.append("      ,pedi.nrPedido as pediNrPedido ");
        hql.append("      ,tipe.cdSigla as tipeCdSigla ");
        hql.append("      ,itpe.txArtigoCliente as itpeTxArtigoCliente ");
        hql.append("      ,itpe.txCorCliente as itpeTxCorCliente ");
        hql.append("      ,pedi.nrPedidoCliente as pediNrPedidoCliente ");
        hql.append("      ,itpe.qtPedido as itpeQtPedido ");
        hql.append("      ,unme.cdUnidadeMedida as unmeCdUnidadeMedida ");
        hql.append("      ,moit.peModulacao as moitPeModulacao ");
        hql.append("      ,clas.cdDetalheCaracteristica as clasCdDetalheCaracteristica ");
        hql.append("      ,tama.cdDetalheCaracteristica as tamaCdDetalheCaracteristica ");
        hql.append("\t  ,pedi.nrAno as pediNrAno ");
        hql.append("from PedidoOp as peop ");
        hql.append("inner join peop.ordemProducao orpr ");
        hql.append("inner join peop.roteiroItemPedido as roip ");
        hql.append("inner join roip.itemPedido as itpe ");
        hql.append("inner join itpe.pedido as pedi ");
        hql.append("left join itpe.unidadeMedida unme ");
        hql.append("inner join pedi.tipoPedido tipe ");
        hql.append("left join itpe.tamanho as tama ");
        hql.append("left join itpe.modulacoesItensPedidos as moit ");
        hql.append("left join moit.classe as clas ");
        hql.append("where 1=1 ");
       	HQLUtil.hugeInHQL(idsOrdensProducoes, "orpr.idOrdemProducao", hql, params);

       	List<OPPedidoReportView> result = dao.namedQuery(OPPedidoReportView.class, hql.toString(), params);

        return result;
    }

    private void inicializaModulacaoItemPedido(List<OPPedidoReportView> result) {
        for (OPPedidoReportView obj : result) {
            Integer idItemPedido = obj.getItpeIdItemPedido();
            ItemPedido itpe = dao.load(ItemPedido.class, idItemPedido);

            List<ModulacaoItemPedido> listModulacao = new ArrayList<>();
            for (ModulacaoItemPedido moip : itpe.getModulacoesItensPedidos()) {
                dao.initialize(moip.getClasse());
                dao.initialize(moip.getProduto());
                listModulacao.add(moip);
            }

            //ordena a lista de Modulação
            ordenaListaModulacao(listModulacao);

            obj.setListModulacao(listModulacao);
        }
    }

    //ordena a lista de modulação pelo peModulacao percentual da classe
    private void ordenaListaModulacao(List<ModulacaoItemPedido> listModulacao) {
        Collections.sort(listModulacao, new Comparator<ModulacaoItemPedido>() {
            @Override
            public int compare(ModulacaoItemPedido o1, ModulacaoItemPedido o2) {

                if (o1.getPeModulacao() == null && o2.getPeModulacao() == null) {
                    return 0;

                } else if (o1.getPeModulacao() == null && o2.getPeModulacao() != null) {
                    return 1;

                } else if (o1.getPeModulacao() != null && o2.getPeModulacao() == null) {
                    return -1;

                }
                int compare = o1.getPeModulacao().compareTo(o2.getPeModulacao());
                if (compare == 0) {
                    return 0;
                } else if (compare == -1) {
                    return 1;
                } else if (compare == 1) {
                    return -1;
                }
                return compare;
            }
        });
    }

    private void montaListaMateriaPrima(List<FtMateriaPrima> listMateriasPrimasFicha, List<RoteiroItemMateriaPrima> listRoteiroMateriaPrima, ImpressaoOrdemProducao impressaoOrdemProducao) {
        boolean adicionarMateriaPrimaFicha = true;

        for (RoteiroItemMateriaPrima rtMateriaPrima: listRoteiroMateriaPrima) {
            if (impressaoOrdemProducao.getIdFichaTecnica() != null) {
                try {
                    if (impressaoOrdemProducao.getIdFichaTecnica().intValue() == ((PedidoOp) rtMateriaPrima.getRoteiroItemPedido().getPedidosOp().get(0)).getOrdemProducao().getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica().getIdFichaTecnica().intValue()) {
                        MateriaPrimaOP materiaPrimaOP = new MateriaPrimaOP();
                        inititializeDetalhesRtMateriaPrima(rtMateriaPrima);
                        materiaPrimaOP.setFase(rtMateriaPrima.getRoteiroItemPedido().getFaseProducaoInicial().getNmFaseProducao());
                        materiaPrimaOP.setClasse(rtMateriaPrima.getClasse());
                        materiaPrimaOP.setSubTipo(rtMateriaPrima.getSubTipo());
                        materiaPrimaOP.setTamanho(rtMateriaPrima.getTamanho());
                        materiaPrimaOP.setTipoPelo(rtMateriaPrima.getTipoPelo());
                        materiaPrimaOP.setPeMateriaPrima(rtMateriaPrima.getPeMateriaPrima());
                        
                        impressaoOrdemProducao.getMateriasPrimaOps().add(materiaPrimaOP);

                        adicionarMateriaPrimaFicha = false;
                    }
                } catch (Exception e) {
                    System.out.println(e);
                }

                if (adicionarMateriaPrimaFicha) {
                    for (FtMateriaPrima ftMateriaPrima: listMateriasPrimasFicha) {

                        if (impressaoOrdemProducao.getIdFichaTecnica().intValue() == ftMateriaPrima.getFtOperacionalItem().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica().getIdFichaTecnica().intValue()) {
                            MateriaPrimaOP materiaPrimaOP = new MateriaPrimaOP();
                            materiaPrimaOP.setFase(ftMateriaPrima.getFtOperacionalItem().getFtTonalidade().getFtProcedencia().getFtFase().getFaseProducaoInicial().getNmFaseProducao());
                            materiaPrimaOP.setClasse(ftMateriaPrima.getClasse());
                            materiaPrimaOP.setSubTipo(ftMateriaPrima.getSubTipo());
                            materiaPrimaOP.setTamanho(ftMateriaPrima.getTamanho());
                            materiaPrimaOP.setTipoPelo(ftMateriaPrima.getTipoPelo());
                            materiaPrimaOP.setPeMateriaPrima(ftMateriaPrima.getPeMateriaPrima());
                            
                            impressaoOrdemProducao.getMateriasPrimaOps().add(materiaPrimaOP);
                        }
                    }
                }
            }
        }
    }

    private void inititializeDetalhesRtMateriaPrima(RoteiroItemMateriaPrima rtMateriaPrima) {
        initializeDetalhe(rtMateriaPrima.getClasse());
        initializeDetalhe(rtMateriaPrima.getSubTipo());
        initializeDetalhe(rtMateriaPrima.getTamanho());
        initializeDetalhe(rtMateriaPrima.getTipoPelo());
    }

    private List<RoteiroItemMateriaPrima> createImpressaoOpRoteiroMateriaPrima(List<Integer> idsOrdensProducoes) {
        HashMap<String, Object> params = new HashMap<>();
        StringBuffer hql = new StringBuffer();

        hql.append("select distinct rimp   ");
        hql.append("from OrdemProducao as orpr ");
        hql.append("inner join orpr.pedidosOp peop ");
        hql.append("inner join peop.roteiroItemPedido roip ");
        hql.append("inner join roip.faseProducaoInicial fapi ");
        hql.append("inner join roip.roteirosItensMatPrimas rimp ");
        hql.append("where 1=1 ");
        HQLUtil.hugeInHQL(idsOrdensProducoes, "orpr.idOrdemProducao", hql, params);

        return dao.namedQuery(hql.toString(), params);
    }

    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void atualizarDmImpresso(ReportContext context, AtualizaImpressaoOpPolicy atualizaImpressaoOpPolicy) throws AntaraException {
        List<ImpressaoOrdemProducao> list = retornaListaOps(context);
        if (list != null) {
            StringBuffer idOrdensProducoes = preparaIdsOps(list);

            StringBuffer hql = new StringBuffer("select orpr from OrdemProducao orpr where orpr.idOrdemProducao in (" + idOrdensProducoes.toString() + ")");
            List<OrdemProducao> listOps = dao.query(hql.toString());
            for (OrdemProducao ordemProducao : listOps) {
                if (atualizaImpressaoOpPolicy.permiteAtualizar(ordemProducao)) {
                    if ("N".equals(ordemProducao.getDmImpresso())) {
                        ordemProducao.setDtPrimeiraImpressao((LocalDateTime) context.getParameterValue("DT_IMPRESSAO_LOCALDATETIME"));
                    }
                    ordemProducao.setDmImpresso("S");
                    dao.save(ordemProducao);
                }
            }
        }
    }

    public List<ImpressaoOrdemProducao> retornaListaOps(ReportContext context) throws AntaraException {

        return retornaListaOps(context, null);
    }

    public List<ImpressaoOrdemProducao> retornaListaOps(ReportContext context, List<UsuarioTipoOrdemProducao> listUsuarioTipoOp) throws AntaraException {

        StringBuffer hql = new StringBuffer();
        hql.append("select orpr.idOrdemProducao ");
        hql.append("      ,empr.nmFantasia ");
        hql.append("      ,lean.txLetraAno ");
        hql.append("      ,orpr.nrOrdemProducao ");
        hql.append("      ,tiop.nmTipoOrdemProducao ");
        hql.append("      ,orpr.dmSituacao ");
        hql.append("      ,orpr.qtPrincipal ");
        hql.append("      ,orpr.qtGerencial ");
        hql.append("      ,orpr.dtEntrada ");
        hql.append("      ,orpr.nrContrato ");
        hql.append("      ,unmg.nrDigitoDecimal ");
        hql.append("from OrdemProducao orpr ");
        hql.append("inner join orpr.empresa empr ");
        hql.append("inner join orpr.unidadeMedidaGer unmg ");
        hql.append("inner join orpr.letraAno lean ");
        hql.append("inner join orpr.tipoOrdemProducao tiop ");

        List<Object> params = new ArrayList<>();

        hql.append(" where 1 = 1 ");
        if (context.getParameterValue("idOrdemProducao") != null) {
            hql.append("and orpr.idOrdemProducao = ? ");
            params.add(context.getParameterValue("idOrdemProducao"));
        }
        if (context.getParameterValue("nrOrdemProducaoInicial") != null) {
            if (context.getParameterValue("nrOrdemProducaoFinal") != null) {
                hql.append("and orpr.nrOrdemProducao between ? and ? ");
                params.add(context.getParameterValue("nrOrdemProducaoInicial"));
                params.add(context.getParameterValue("nrOrdemProducaoFinal"));
            } else {
                hql.append("and orpr.nrOrdemProducao = ? ");
                params.add(context.getParameterValue("nrOrdemProducaoInicial"));
            }
        } else if (context.getParameterValue("nrOrdemProducaoFinal") != null) {
            hql.append("and orpr.nrOrdemProducao = ? ");
            params.add(context.getParameterValue("nrOrdemProducaoFinal"));
        }
        if (context.getParameterValue("tipoOrdemProducao") != null) {
            hql.append("and tiop = ? ");
            params.add(context.getParameterValue("tipoOrdemProducao"));
            
        } else if (listUsuarioTipoOp != null) {
            //montar a condição de usuario tipo ordem
            Set<Integer> ids = new HashSet<>();
            for (UsuarioTipoOrdemProducao usuarioTipoOp : listUsuarioTipoOp) {
                ids.add(usuarioTipoOp.getTipoOrdemProducao().getIdTipoOrdemProducao());
            }
            hql.append(" and tiop.idTipoOrdemProducao in (" + ids.toString().replaceAll(" ", "").replace("[", "").replace("]", "") + ") ");
        }
        if (context.getParameterValue("dtAberturaInicial") != null && context.getParameterValue("dtAberturaFinal") != null) {
            hql.append("and orpr.dtEntrada between ? and ? ");
            params.add(context.getParameterValue("dtAberturaInicial"));
            params.add(context.getParameterValue("dtAberturaFinal"));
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
            params.add(((SituacaoOrdemProducao) context.getParameterValue("situacaoOP")).getValue());
        }
        hql.append(" order by orpr.nrOrdemProducao ");
        List<Object[]> result = dao.query(hql.toString(), params.toArray());

        List<ImpressaoOrdemProducao> list = null;

        if (result != null && result.size() > 0) {
            list = new ArrayList<>();
            for (Object[] obj : result) {
                ImpressaoOrdemProducao impressaoOp = new ImpressaoOrdemProducao();
                impressaoOp.setDmSelecionada("N");
                impressaoOp.setIdOrdemProducao((Integer) obj[0]);
                impressaoOp.setNmEmpresa((String) obj[1]);
                impressaoOp.setTxLetraAno((String) obj[2]);
                impressaoOp.setNrOrdemProducao((Integer) obj[3]);
                impressaoOp.setNmTipoOrdemProducao((String) obj[4]);
                impressaoOp.setDmSituacao((String) obj[5]);
                impressaoOp.setQtPrincipal((Double) obj[6]);
                impressaoOp.setQtGerencial((Double) obj[7]);
                impressaoOp.setDtEntrada((LocalDate) obj[8]);
                impressaoOp.setNrContrato((String) obj[9]);
                impressaoOp.setQtDigitos((Integer) obj[10]);
                list.add(impressaoOp);
            }
        }

        return list;
    }
}
