package com.belrifen.antara.venda.faturamento.bo;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.fiscal.escritafiscal.domain.DocumentoFiscalReferenciado;
import com.belrifen.antara.fiscal.nota.nfpaulista.ArquivoDigitalNotaPaulista;
import com.belrifen.antara.fiscal.nota.nfpaulista.NotaFiscalPaulista;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.PessoaRepresentante;
import com.belrifen.antara.geral.domain.Portador;
import com.belrifen.antara.geral.domain.RepresentanteComissao;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeItem;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristicaEmpresa;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.beneficiamento.domain.ItemBeneficiamento;
import com.belrifen.antara.venda.beneficiamento.domain.ItemBeneficiamentoIdx;
import com.belrifen.antara.venda.beneficiamento.domain.MovimentoBeneficiamento;
import com.belrifen.antara.venda.beneficiamento.domain.MovimentoBeneficiamentoIdx;
import com.belrifen.antara.venda.faturamento.domain.ImpressaoNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.report.MaiorPrecoVendaFilter;
import com.belrifen.antara.venda.faturamento.report.MaiorPrecoVendaReportViewer;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoIdx;
import com.belrifen.antara.venda.pedido.domain.ModulacaoItemPedido;
import com.belrifen.antara.venda.pedido.domain.ModulacaoItemPedidoIdx;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.range.HQLRangeParser;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;

public class NotaClienteBO
        extends BOTemplate {

    @Resource
    private IndiceEconomicoBO indiceEconomicoBO;

    public NotaCliente getNotaClienteVinculada(Integer idNotaFiscal) {

        DetachedCriteria criteria = DetachedCriteria.forClass(NotaCliente.class);
        criteria.createAlias("notaFiscalSaida", "nfsa");
        criteria.add(Restrictions.eq("nfsa.id", idNotaFiscal));
        return (NotaCliente) dao.uniqueResultByDetachedCriteria(criteria);
    }

    public List<DocumentoFiscalReferenciado> getInformacoesComplementares(Integer idNotaCliente) throws AntaraException {
        StringBuffer hql = new StringBuffer();
        hql.append("select docs  ");
        hql.append("from NotaCliente as nocl ");
        hql.append("inner join nocl.informacoesComplementaresNotaFiscal as info ");
        hql.append("inner join info.listaDocumentosFiscaisReferenciados docs ");
        hql.append("where nocl.idNotaCliente = ? ");
        List<DocumentoFiscalReferenciado> result = dao.query(hql.toString(), idNotaCliente);
        return result;
    }

    public List<TituloReceber> getTitulosReceberApartirNotaFiscal(Integer idNotaFiscal) throws AntaraException {
        StringBuffer hql = new StringBuffer();
        hql.append("select tire ");
        hql.append("from TituloReceber as tire ");
        hql.append("inner join tire.titulosNotasClientes as tncl ");
        hql.append("inner join tncl.notaCliente as nocl ");
        hql.append("inner join nocl.notaFiscalSaida nfsa ");
        hql.append("where nfsa.idNotaFiscal = ? ");
        List<TituloReceber> result = dao.query(hql.toString(), idNotaFiscal);
        ordenaTituloParcelaReceber(result);
        return result;
    }

    private void ordenaTituloParcelaReceber(List<TituloReceber> listTitulos) {
        if (listTitulos != null) {
            for (TituloReceber tituloReceber : listTitulos) {
                Collections.sort(tituloReceber.getTitulosParcelasReceber(), new Comparator<TituloParcelaReceber>() {
                    @Override
                    public int compare(TituloParcelaReceber t1, TituloParcelaReceber t2) {
                        TituloParcelaReceber tituloParcelaReceber1 = t1;
                        TituloParcelaReceber tituloParcelaReceber2 = t2;
                        return StrUtil.lpad(tituloParcelaReceber1.getNrParcelaReceber(), 2, "0").compareTo(StrUtil.lpad(tituloParcelaReceber2.getNrParcelaReceber(), 2, "0"));
                    }
                });
            }
        }


    }

    public List<ImpressaoNotaCliente> impressaoNotaPaulista(Empresa empresaLogada, LocalDate dtInicial, LocalDate dtFinal) {
        List<Object> params = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer();

        hql.append("select nocl.dmSituacao as dmSituacao ");

        hql.append("      ,nocl.idNotaCliente as idNotaCliente ");
        hql.append("      ,nocl.nrNotaFiscalCliente as nrNotaFiscalCliente ");
        hql.append("      ,senf.nrSerie as nrSerieNotaFiscal ");
        hql.append("      ,nocl.dtEmissao as dtEmissao ");
        hql.append("      ,noci.vlNota as vlNota ");
        hql.append("      ,pess.nmRazaoSocial as nmRazaoSocial ");
        hql.append("      ,tran.nmRazaoSocial as nmRazaoSocialTransp ");
        hql.append("      ,nocl.nmMotorista as nmMotorista ");
        hql.append("      ,cida.nmCidade as nmCidade ");


        hql.append("from NotaClienteIdx as noci ");
        hql.append("inner join noci.notaCliente as nocl ");
        hql.append("inner join nocl.itensNotasClientes as itnc ");
        hql.append("inner join itnc.itemNatureza as itna ");
        hql.append("inner join itna.naturezaOperacao as naop ");
        hql.append("inner join nocl.serieNotaFiscal as senf ");
        hql.append("inner join nocl.pessoa as pess ");
        hql.append("inner join pess.cidade as cida ");
        hql.append("inner join noci.parametroIndexador as pain ");
        hql.append("left join nocl.pessoaTransportadora as tran ");

        hql.append("where nocl.dtEmissao between ? and ? ");
        params.add(dtInicial);
        params.add(dtFinal);
        hql.append(" and nocl.empresa.cdEmpresa = ? ");
        params.add(empresaLogada.getCdEmpresa());
        hql.append(" and pain.indiceEconomico = ? ");
        params.add(indiceEconomicoBO.get(empresaLogada));
        hql.append(" and nocl.dmSituacao = '1' ");
        hql.append(" and naop.cdNaturezaOperacao not between 7000 and 7999 ");

        hql.append("group by nocl.dmSituacao ");
        hql.append("      ,nocl.idNotaCliente ");
        hql.append("      ,nocl.nrNotaFiscalCliente ");
        hql.append("      ,senf.nrSerie  ");
        hql.append("      ,nocl.dtEmissao  ");
        hql.append("      ,noci.vlNota ");
        hql.append("      ,pess.nmRazaoSocial  ");
        hql.append("      ,tran.nmRazaoSocial  ");
        hql.append("      ,nocl.nmMotorista  ");
        hql.append("      ,cida.nmCidade  ");


        hql.append("order by nocl.nrNotaFiscalCliente ");

        List<ImpressaoNotaCliente> result = dao.query(ImpressaoNotaCliente.class, hql.toString(), params.toArray());


        return result;

    }

    public ArquivoDigitalNotaPaulista imprimeNotaFiscalPaulista(Empresa empresa, List<ImpressaoNotaCliente> listSelecionados) {
        List<NotaCliente> listNotasClientes = new ArrayList<NotaCliente>();
        for (ImpressaoNotaCliente impressaoNotaCliente : listSelecionados) {
            listNotasClientes.add(getPaulista(impressaoNotaCliente.getIdNotaCliente()));
        }
        IndiceEconomico indiceEconomico = indiceEconomicoBO.get(empresa);
        NotaFiscalPaulista notaFiscalPaulista = new NotaFiscalPaulista();
        ArquivoDigitalNotaPaulista arquivoDigitalNotaPaulista = notaFiscalPaulista.gerarNFPaulista(empresa, listNotasClientes, indiceEconomico);

        return arquivoDigitalNotaPaulista;
    }

    public List<PessoaRepresentante> pesquisaPessoasRepresentantes(Integer cdPessoa) throws AntaraException {
        Pessoa cliente = dao.load(Pessoa.class, cdPessoa);
        dao.initialize(cliente.getPessoasRepresentantes());
        if (cliente.getPessoasRepresentantes() != null
                && cliente.getPessoasRepresentantes().size() > 0) {
            for (PessoaRepresentante pessoaRepresentante : cliente.getPessoasRepresentantes()) {
                dao.initialize(pessoaRepresentante.getRepresentante());
            }
        }
        return cliente.getPessoasRepresentantes();
    }

    public Volume pesquisaEspessuraVolume(Integer idVolume) throws AntaraException {
        Volume volume = dao.load(Volume.class, idVolume);
        dao.initialize(volume.getVolumesItens());
        if (volume.getVolumesItens() != null
                && volume.getVolumesItens().size() > 0) {
            for (VolumeItem volumeItem : volume.getVolumesItens()) {
                initializeDetalhe(volumeItem.getEspessura());
                dao.initialize(volumeItem.getEspessura().getDetalhesEmpresas());
                if (volumeItem.getEspessura().getDetalhesEmpresas() != null
                        && volumeItem.getEspessura().getDetalhesEmpresas().size() > 0) {
                    for (DetalheCaracteristicaEmpresa detalheCaracteristicaEmpresa : volumeItem.getEspessura().getDetalhesEmpresas()) {
                        dao.initialize(detalheCaracteristicaEmpresa.getEmpresa());
                    }
                }
            }
        }
        return volume;
    }

    public RepresentanteComissao pesquisaRepresentanteComissao(Integer idRepresentanteComissao) throws AntaraException {
        RepresentanteComissao representanteComissao = dao.load(RepresentanteComissao.class, idRepresentanteComissao);
        dao.initialize(representanteComissao.getRepresComissoesItens());
        dao.initialize(representanteComissao.getRepresentante());
        return representanteComissao;
    }

    public ItemPedido pesquisaItemPedidoClasse(Integer idItemPedido) throws AntaraException {
        ItemPedido itemPedido = dao.load(ItemPedido.class, idItemPedido);
        dao.initialize(itemPedido.getModulacoesItensPedidos());
        dao.initialize(itemPedido.getPedido().getIndiceEconomico());
        if (itemPedido.getModulacoesItensPedidos() != null
                && itemPedido.getModulacoesItensPedidos().size() > 0) {
            for (ModulacaoItemPedido modulacaoItemPedido : itemPedido.getModulacoesItensPedidos()) {
                initializeDetalhe(modulacaoItemPedido.getClasse());
                dao.initialize(modulacaoItemPedido.getClasse().getDetalhesEmpresas());
                dao.initialize(modulacaoItemPedido.getProduto());
                for (ModulacaoItemPedidoIdx modulacaoItemPedidoIdx : modulacaoItemPedido.getModulacoesItensPedidosIdx()) {
                    dao.initialize(modulacaoItemPedidoIdx.getParametroIndexador().getIndiceEconomico());
                }
                if (modulacaoItemPedido.getClasse().getDetalhesEmpresas() != null
                        && modulacaoItemPedido.getClasse().getDetalhesEmpresas().size() > 0) {
                    for (DetalheCaracteristicaEmpresa detalheCaracteristicaEmpresa : modulacaoItemPedido.getClasse().getDetalhesEmpresas()) {
                        dao.initialize(detalheCaracteristicaEmpresa.getEmpresa());
                    }
                }
            }
        }

        return itemPedido;
    }

    public Portador pesquisaPortadorPessoa(Integer cdPessoa) throws AntaraException {
        Pessoa pessoa = dao.load(Pessoa.class, cdPessoa);
        dao.initialize(pessoa.getPortador());
        return pessoa.getPortador();
    }

    public Pessoa pesquisaPessoa(Integer cdPessoa) throws AntaraException {
        Pessoa pessoa = dao.load(Pessoa.class, cdPessoa);
        dao.initialize(pessoa.getCondicaoPagamento());
        dao.initialize(pessoa.getTipoFrete());
        dao.initialize(pessoa.getIndiceEconomico());
        return pessoa;
    }

    public ItemPedido pesquisaItemPedidoMovimentosPedidos(Integer idItemPedido) throws AntaraException {
        ItemPedido itemPedido = dao.load(ItemPedido.class, idItemPedido);
        initializeDetalhe(itemPedido.getEstadoPele());
        dao.initialize(itemPedido.getPedido().getItensPedidos());
        dao.initialize(itemPedido.getMovimentosPedidos());
        return itemPedido;
    }

    public OrdemProducao pesquisaOrdemProducao(Integer idOrdemProducao) throws AntaraException {
        OrdemProducao ordemProducao = dao.load(OrdemProducao.class, idOrdemProducao);
        initializeDetalhe(ordemProducao.getArtigo());
        initializeDetalhe(ordemProducao.getCor());
        initializeDetalhe(ordemProducao.getTipoAcabado());
        return ordemProducao;
    }

    public ItemPedido pesquisaItemPedidoIdx(Integer idItemPedido) throws AntaraException {
        ItemPedido itemPedido = dao.load(ItemPedido.class, idItemPedido);
        initializeDetalhe(itemPedido.getEstadoPele());
        dao.initialize(itemPedido.getPedido().getItensPedidos());
        dao.initialize(itemPedido.getMovimentosPedidos());
        dao.initialize(itemPedido.getItensPedidosIdx());
        for (ItemPedidoIdx itemPedidoIdx : itemPedido.getItensPedidosIdx()) {
            dao.initialize(itemPedidoIdx.getParametroIndexador().getIndiceEconomico());
        }
        return itemPedido;
    }

    public List<ItemBeneficiamentoIdx> pesquisaItensBeneficiamentosIdx(Integer idItemBeneficiamento) throws AntaraException {
        ItemBeneficiamento itemBeneficiamento = dao.load(ItemBeneficiamento.class, idItemBeneficiamento);
        dao.initialize(itemBeneficiamento.getItensBeneficiamentosIdx());

        return itemBeneficiamento.getItensBeneficiamentosIdx();
    }

    public List<MovimentoBeneficiamentoIdx> pesquisaMovimentosBeneficiamentosIdx(Integer idMovimentoBeneficiamento) throws AntaraException {
        MovimentoBeneficiamento movimentoBeneficiamento = dao.load(MovimentoBeneficiamento.class, idMovimentoBeneficiamento);
        dao.initialize(movimentoBeneficiamento.getMovimentosBeneficiamentosIdx());

        return movimentoBeneficiamento.getMovimentosBeneficiamentosIdx();
    }

    public List<MaiorPrecoVendaReportViewer> maiorPrecoVendaReportViewer(MaiorPrecoVendaFilter maiorPrecoVendaFilter) {
        StringBuffer hql = new StringBuffer();
        List<Object> params = new ArrayList<Object>();

        hql.append(" select naop.cdNaturezaOperacao  as cdNaturezaOperacao ");
        hql.append("      , cfop.sqItemNatureza      as sqItemNatureza ");
        hql.append("      , nocl.nrNotaFiscalCliente as nrNotaFiscalCliente ");
        hql.append("      , nocl.dtEmissao           as dtEmissao ");
        hql.append("      , unid.cdUnidadeMedida     as cdUnidadeMedida ");
        hql.append("      , inci.vlUnitario          as vlUnitario ");
        hql.append("      , prod.cdProduto           as cdProduto ");
        hql.append("      , prod.nmProduto           as nmProduto ");

        if ("A".equals(maiorPrecoVendaFilter.getDmTipoRelatorio())) {
            hql.append("  , arti.cdDetalheCaracteristica as cdDetalheCaracteristica ");
            hql.append("  , arti.nmDetalheCaracteristica as nmDetalheCaracteristica ");
        }
        hql.append(" from ItemNotaCliente                 as itnc  ");
        hql.append(" inner join itnc.produto              as prod  ");
        hql.append(" left join prod.grupoProduto          as grpr  ");
        hql.append(" inner join itnc.notaCliente          as nocl  ");
        hql.append(" inner join itnc.itemNatureza         as cfop  ");
        hql.append(" inner join cfop.naturezaOperacao     as naop  ");
        hql.append(" inner join itnc.unidadeMedida        as unid  ");
        hql.append(" left join itnc.itensNotasClientesIdx as inci  ");
        hql.append(" left join inci.parametroIndexador    as pain  ");
        hql.append(" left join pain.indiceEconomico       as inec  ");
        hql.append(" left join nocl.notasClientesIdx      as nofx  ");
        hql.append(" left join nofx.parametroIndexador    as painn ");
        hql.append(" left join painn.indiceEconomico      as inecn ");

        if ("A".equals(maiorPrecoVendaFilter.getDmTipoRelatorio())) {
            hql.append(" inner join prod.produtosDetalhes as prde ");
            hql.append(" inner join prde.detalheCaracteristica as arti ");
            hql.append(" inner join prde.caracteristica as cara ");
        }

        hql.append(" where nocl.dmSituacao = '1' ");

        if ("A".equals(maiorPrecoVendaFilter.getDmTipoRelatorio())) {
            hql.append(" and cara.idCaracteristica = 4 ");
        }

        if ((maiorPrecoVendaFilter.getDtEmissaoInicial() != null) && (maiorPrecoVendaFilter.getDtEmissaoFinal() != null)) {
            hql.append(" and nocl.dtEmissao between ? and ? ");
            params.add(maiorPrecoVendaFilter.getDtEmissaoInicial());
            params.add(maiorPrecoVendaFilter.getDtEmissaoFinal());
        }

        if (maiorPrecoVendaFilter.getIndiceEconomico() != null) {
            hql.append(" and inec = ? ");
            hql.append(" and inecn = inec ");
            params.add(maiorPrecoVendaFilter.getIndiceEconomico());
        }

        if (maiorPrecoVendaFilter.getFaixaArtigo() != null) {
            HQLRangeParser parser = new HQLRangeParser();
            if ("A".equals(maiorPrecoVendaFilter.getDmTipoRelatorio())) {
                parser.parse("arti.cdDetalheCaracteristica", maiorPrecoVendaFilter.getFaixaArtigo(), false);
                hql.append(" and ").append(parser.hql());
            } else {
                hql.append(" and exists ( select deca from ProdutoDetalhe prde ");
                hql.append("               inner join prde.detalheCaracteristica deca ");
                hql.append("               inner join deca.caracteristica cara ");
                hql.append("               where prde.produto = prod ");
                hql.append("                 and cara.idCaracteristica = 4  ");
                parser.parse("deca.cdDetalheCaracteristica", maiorPrecoVendaFilter.getFaixaArtigo(), false);
                hql.append(" and ").append(parser.hql()).append(" ) ");
            }
        }

        if (maiorPrecoVendaFilter.getFaixaCFOP() != null) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("naop.cdNaturezaOperacao", maiorPrecoVendaFilter.getFaixaCFOP(), true);
            hql.append(" and ").append(parser.hql());
        }

        if (maiorPrecoVendaFilter.getTipoOperacao() != null) {
            hql.append(" and cfop.dmOperacao = ? ");
            params.add(maiorPrecoVendaFilter.getTipoOperacao());
        }

        if (maiorPrecoVendaFilter.getGrupoProduto() != null
                && maiorPrecoVendaFilter.getGrupoProduto().trim().length() > 0) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("grpr.cdGrupoProduto", maiorPrecoVendaFilter.getGrupoProduto(), true);
            hql.append(" and ").append(parser.hql());
        }

        if (maiorPrecoVendaFilter.getFaixaItem() != null) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("prod.cdProduto", maiorPrecoVendaFilter.getFaixaItem(), false);
            hql.append(" and ").append(parser.hql());
        }

        hql.append(" order by prod.nmProduto, inci.vlUnitario, nocl.dtEmissao ");
        List<MaiorPrecoVendaReportViewer> result = dao.query(MaiorPrecoVendaReportViewer.class, hql.toString(), params.toArray());

        return retornaListaMaiorValor(result);
    }

    // Keeps, per product, the row with the highest unit value; rows arrive grouped by product.
    private List<MaiorPrecoVendaReportViewer> retornaListaMaiorValor(List<MaiorPrecoVendaReportViewer> query) {
        List<MaiorPrecoVendaReportViewer> maioresValoresPrecoVenda = new ArrayList<MaiorPrecoVendaReportViewer>();
        MaiorPrecoVendaReportViewer maiorPrecoVendaComparator = null;
        for (MaiorPrecoVendaReportViewer maiorPrecoVendaReportViewer : query) {
            if (maiorPrecoVendaComparator == null) {
                maiorPrecoVendaComparator = maiorPrecoVendaReportViewer;
            }
            if (!maiorPrecoVendaComparator.getCdProduto().equals(maiorPrecoVendaReportViewer.getCdProduto())) {
                maioresValoresPrecoVenda.add(maiorPrecoVendaComparator);
                maiorPrecoVendaComparator = maiorPrecoVendaReportViewer;
            }
            if (maiorPrecoVendaComparator.getVlUnitario() < maiorPrecoVendaReportViewer.getVlUnitario()) {
                maiorPrecoVendaComparator = maiorPrecoVendaReportViewer;
            }
            if (maiorPrecoVendaReportViewer.equals(query.get(query.size() - 1))) {
                maioresValoresPrecoVenda.add(maiorPrecoVendaComparator);
            }
        }
        return maioresValoresPrecoVenda;
    }
    
}
